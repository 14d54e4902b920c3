// Stand-in for the game (Minecraft 1.20.1), not the game: a world with its entities. Sounds,
// particles and explosions cannot be heard or seen in a run, so they are recorded and printed.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level {
    public enum ExplosionInteraction {
        MOB
    }

    /** random */
    public final RandomSource f_46441_ = new RandomSource();
    /** What was played, spawned and set off, e.g. "sound srpsystem:nude at 0.50 64.50 0.50". */
    public final List<String> records = new ArrayList<>();
    protected final List<Entity> entities = new ArrayList<>();

    /** isClientSide */
    public abstract boolean m_5776_();

    /** addFreshEntity: posts EntityJoinLevelEvent, then adds the entity. */
    public boolean m_7967_(Entity entity) {
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity));
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    /** getEntitiesOfClass: the entities of the class whose boxes meet the box. */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.m_20191_().intersects(box)) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** players */
    public List<Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof Player player) {
                players.add(player);
            }
        }
        return players;
    }

    /** playSound at a place, heard by every player but the one given. */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
        record("sound " + sound, x, y, z);
    }

    /** playSound at the centre of a block. */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, sound, source, volume, pitch);
    }

    /** explode */
    public void m_254849_(Entity source, double x, double y, double z, float strength, ExplosionInteraction interaction) {
        record("explosion " + strength, x, y, z);
    }

    protected void record(String what, double x, double y, double z) {
        String line = String.format(Locale.ROOT, "%s at %.2f %.2f %.2f", what, x, y, z);
        records.add(line);
        System.out.println("[world] " + line);
    }
}
