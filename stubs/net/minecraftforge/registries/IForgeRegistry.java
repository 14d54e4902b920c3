// Stand-in for the loader (Forge 47), not the loader: a registry of ids and their values.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new HashMap<>();
    private final Map<V, ResourceLocation> keys = new HashMap<>();

    public void register(ResourceLocation key, V value) {
        values.put(key, value);
        keys.put(value, key);
    }

    /** The id of the value, or null for an unregistered one. */
    public ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    /** The value under the id, or null for an unknown one. */
    public V getValue(ResourceLocation key) {
        return values.get(key);
    }
}
