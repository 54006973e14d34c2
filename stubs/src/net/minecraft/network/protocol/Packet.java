// Stand-in for Minecraft 1.20.1 (not the real game): a network packet (never really sent).
package net.minecraft.network.protocol;

/**
 * No write or handle methods here, unlike the game's.
 */
public interface Packet<T> {
}
