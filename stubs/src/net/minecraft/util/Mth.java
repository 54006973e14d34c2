// Stand-in for Minecraft 1.20.1 (not the real game): math helpers the mod uses.
package net.minecraft.util;

public class Mth {
    /** floor */
    public static int m_14107_(double v) { return (int) Math.floor(v); }
}
