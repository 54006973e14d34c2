// Stand-in for Minecraft 1.20.1 (not the real game): an NBT compound holding strings and nested compounds.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** putString */
    public void m_128359_(String key, String value) { values.put(key, value); }

    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }

    /** Nested compound under key, created when missing (used by ItemStack.getOrCreateTagElement). */
    public CompoundTag getOrCreateCompound(String key) {
        if (!(values.get(key) instanceof CompoundTag)) values.put(key, new CompoundTag());
        return (CompoundTag) values.get(key);
    }

    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        values.forEach((k, v) -> c.values.put(k, v instanceof CompoundTag t ? t.copy() : v));
        return c;
    }

    /**
     * Prints a Java map, where the game prints SNBT.
     */
    @Override public String toString() { return values.toString(); }
}
