// Stand-in for the game (Minecraft 1.20.1), not the game: a player with a game mode, who keeps and
// prints the messages sent to it.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public final List<String> messages = new ArrayList<>();
    public boolean creative;
    public boolean spectator;

    public Player(EntityType<?> type, Level level) {
        super(type, level);
    }

    /** isCreative */
    public boolean m_7500_() {
        return creative;
    }

    /** isSpectator */
    public boolean m_5833_() {
        return spectator;
    }

    /** displayClientMessage */
    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message.toString());
        System.out.println("[message to player] " + message);
    }
}
