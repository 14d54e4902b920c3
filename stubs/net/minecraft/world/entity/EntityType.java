// Stand-in for the game (Minecraft 1.20.1), not the game: a kind of entity and how to make one.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    private final EntityFactory<T> factory;

    public EntityType(EntityFactory<T> factory) {
        this.factory = factory;
    }

    /** create: a new entity of this type in the level, not yet added to it. */
    public T m_20615_(Level level) {
        return factory.create(this, level);
    }
}
