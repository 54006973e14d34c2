// Stand-in for Minecraft 1.20.1 (not the real game): the vanilla sound events the mod uses.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    /** ENDERMAN_TELEPORT */
    public static final SoundEvent f_11852_ = SoundEvent.m_262824_(new ResourceLocation("entity.enderman.teleport"));
    /** SKELETON_SHOOT */
    public static final SoundEvent f_12382_ = SoundEvent.m_262824_(new ResourceLocation("entity.skeleton.shoot"));
    /** SKELETON_STEP */
    public static final SoundEvent f_12383_ = SoundEvent.m_262824_(new ResourceLocation("entity.skeleton.step"));
}
