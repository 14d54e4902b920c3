// Stand-in for the game (Minecraft 1.20.1), not the game: a named value of an entity.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name, double defaultValue) {
}
