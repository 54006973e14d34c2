// Stand-in for Minecraft 1.20.1 (not the real game): the two hands of a living entity.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
