// Stand-in for Minecraft 1.20.1 (not the real game): animal; also the plain animal for vanilla types without their own class.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Animal extends PathfinderMob {
    public Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    /** Breeding food; the stand-in's plain animal eats nothing. */
    public boolean m_6898_(ItemStack stack) { return false; }
}
