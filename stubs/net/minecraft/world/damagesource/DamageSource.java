// Stand-in for the game (Minecraft 1.20.1), not the game: a hit and the entity behind it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity attacker;

    public DamageSource(Entity attacker) {
        this.attacker = attacker;
    }

    /** getEntity: the attacker, or null */
    public Entity m_7640_() {
        return attacker;
    }
}
