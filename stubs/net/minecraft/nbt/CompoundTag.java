// Stand-in for the game (Minecraft 1.20.1), not the game: named values kept with an entity.
package net.minecraft.nbt;

import java.util.Map;
import java.util.TreeMap;

public class CompoundTag {
    private final Map<String, Object> values = new TreeMap<>();

    /** getBoolean: false where the key is absent. */
    public boolean m_128471_(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    /** putBoolean */
    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
