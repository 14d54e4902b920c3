// Stand-in for the game (Minecraft 1.20.1), not the game: the attributes in use.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute MAX_HEALTH = new Attribute("max_health", 20.0);
    /** armor */
    public static final Attribute f_22284_ = new Attribute("armor", 0.0);
    /** movement speed */
    public static final Attribute f_22279_ = new Attribute("movement_speed", 0.7);
}
