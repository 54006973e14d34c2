// Stand-in for Minecraft 1.20.1 (not the real game): a sound instance holding its settings.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/**
 * Only stores the given settings and drops the random source. Minecraft's sound instances keep
 * that source to pick among a sound event's variants.
 */
public class SimpleSoundInstance implements SoundInstance {
    public final ResourceLocation location;
    public final SoundSource source;
    public final float volume, pitch;
    public final boolean looping;
    public final int delay;
    public final Attenuation attenuation;
    public final double x, y, z;
    public final boolean relative;

    public SimpleSoundInstance(ResourceLocation location, SoundSource source, float volume, float pitch,
                               RandomSource random, boolean looping, int delay, Attenuation attenuation,
                               double x, double y, double z, boolean relative) {
        this.location = location; this.source = source; this.volume = volume; this.pitch = pitch;
        this.looping = looping; this.delay = delay; this.attenuation = attenuation;
        this.x = x; this.y = y; this.z = z; this.relative = relative;
    }

    @Override
    public ResourceLocation location() { return location; }
}
