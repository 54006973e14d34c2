// Stand-in for Minecraft 1.20.1 (not the real game): the particle types the mod uses.
package net.minecraft.core.particles;

public class ParticleTypes {
    /** LARGE_SMOKE */
    public static final SimpleParticleType f_123755_ = new SimpleParticleType("large_smoke");
    /** DAMAGE_INDICATOR */
    public static final SimpleParticleType f_123798_ = new SimpleParticleType("damage_indicator");
}
