// Stand-in for Minecraft 1.20.1 (not the real game): the bow item and its draw-power curve.
package net.minecraft.world.item;

public class BowItem extends Item {
    public BowItem(Item.Properties properties) { super(properties); }

    /** getPowerForTime: power after drawing for the given ticks, (f^2 + 2f) / 3 with f = ticks / 20, capped at 1. */
    public static float m_40661_(int ticks) {
        float f = ticks / 20.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        return Math.min(f, 1.0F);
    }
}
