// Stand-in for Minecraft 1.20.1 (not the real game): sound categories the mod uses.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER, RECORDS, HOSTILE, BLOCKS
}
