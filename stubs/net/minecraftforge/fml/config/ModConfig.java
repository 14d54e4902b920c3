// Stand-in for the loader (Forge 47), not the loader: only what the mod calls.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type {
        COMMON
    }
}
