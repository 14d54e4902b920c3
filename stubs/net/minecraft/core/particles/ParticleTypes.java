// Stand-in for the game (Minecraft 1.20.1), not the game: the particle kinds the mod spawns, each
// named by the field that the mod reads.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions f_123812_ = new ParticleOptions("f_123812_");
    public static final ParticleOptions f_123813_ = new ParticleOptions("f_123813_");
}
