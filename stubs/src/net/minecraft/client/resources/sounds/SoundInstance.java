// Stand-in for Minecraft 1.20.1 (not the real game): a sound to be played on the client.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    /** Host: the sound's id. */
    ResourceLocation location();

    /**
     * Only NONE; the game also has LINEAR.
     */
    enum Attenuation { NONE }
}
