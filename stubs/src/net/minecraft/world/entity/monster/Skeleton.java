// Stand-in for Minecraft 1.20.1 (not the real game): the plain skeleton used for the vanilla SKELETON and STRAY types.
package net.minecraft.world.entity.monster;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Skeleton extends AbstractSkeleton {
    public Skeleton(EntityType<? extends Skeleton> type, Level level) {
        super(type, level);
    }

    @Override
    protected SoundEvent m_7878_() { return SoundEvents.f_12383_; }
}
