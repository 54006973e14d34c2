// Stand-in for Minecraft 1.20.1 (not the real game): sheep with a wool colour.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;

public class Sheep extends Animal {
    private DyeColor color = DyeColor.values()[0];   // white

    public Sheep(EntityType<? extends Sheep> type, Level level) {
        super(type, level);
    }

    public void m_29855_(DyeColor color) { this.color = color; }

    /** Host: current wool colour. */
    public DyeColor color() { return color; }
}
