// Stand-in for Minecraft 1.20.1 (not the real game): a particle kind as sent to clients.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
