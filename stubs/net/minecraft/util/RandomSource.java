// Stand-in for the game (Minecraft 1.20.1), not the game: a level's random numbers.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random = new Random();

    /** nextDouble, in [0, 1) */
    public double m_188500_() {
        return random.nextDouble();
    }
}
