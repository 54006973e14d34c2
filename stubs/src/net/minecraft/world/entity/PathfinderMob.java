// Stand-in for Minecraft 1.20.1 (not the real game): a mob that can path-find (no path-finding here); also the plain creature for vanilla types.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/**
 * Concrete here, whereas the game's class is abstract.
 */
public class PathfinderMob extends Mob {
    public PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }
}
