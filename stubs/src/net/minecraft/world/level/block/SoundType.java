// Stand-in for Minecraft 1.20.1 (not the real game): a block's sounds (only the break sound is used).
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType DEFAULT = new SoundType(SoundEvent.m_262824_(new ResourceLocation("block.stone.break")));

    private final SoundEvent breakSound;

    public SoundType(SoundEvent breakSound) { this.breakSound = breakSound; }

    /** getBreakSound */
    public SoundEvent m_56775_() { return breakSound; }
}
