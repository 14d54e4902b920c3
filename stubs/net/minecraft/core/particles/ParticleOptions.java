// Stand-in for the game (Minecraft 1.20.1), not the game: a particle kind, known by its name.
package net.minecraft.core.particles;

public record ParticleOptions(String name) {
}
