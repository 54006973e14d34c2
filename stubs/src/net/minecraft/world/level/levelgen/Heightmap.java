// Stand-in for Minecraft 1.20.1 (not the real game): heightmap kinds (all read the same plain column height here).
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES
    }
}
