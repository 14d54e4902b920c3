// Stand-in for the game (Minecraft 1.20.1), not the game: the server's world.
package net.minecraft.server.level;

import java.util.ArrayList;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    /** getServer */
    public MinecraftServer m_7654_() {
        return server;
    }

    /** sendParticles: to every player in the level; gives how many it was sent to. */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        record("particle " + particle.name(), x, y, z);
        return m_6907_().size();
    }

    @Override
    public boolean m_5776_() {
        return false;
    }

    /** One game tick: the server's queued tasks, then every living entity still in the level. */
    public void tick() {
        server.runTasks();
        for (Entity entity : new ArrayList<>(entities)) {
            if (entity instanceof LivingEntity living && !living.isRemoved()) {
                living.tick();
            }
        }
    }
}
