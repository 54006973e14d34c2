// Stand-in for Minecraft 1.20.1 (not the real game): boolean game rules (keepInventory, default false).
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    /** RULE_KEEPINVENTORY */
    public static final Key f_46133_ = new Key("keepInventory");

    private final Map<Key, Boolean> values = new HashMap<>();

    /** getBoolean */
    public boolean m_46207_(Key key) { return values.getOrDefault(key, false); }

    /** Host setter (the game sets rules through /gamerule). */
    public void set(Key key, boolean value) { values.put(key, value); }

    public static final class Key {
        private final String id;

        Key(String id) { this.id = id; }

        @Override public String toString() { return id; }
    }
}
