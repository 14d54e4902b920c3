// Stand-in for the game (Minecraft 1.20.1), not the game: only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

public class AttributeModifier {
    public enum Operation {
        /** The value is multiplied by 1 + amount. */
        MULTIPLY_TOTAL
    }
}
