// Stand-in for Minecraft 1.20.1 (not the real game): spawn category of an entity type.
package net.minecraft.world.entity;

/**
 * Only three of the game's categories; water, ambient and others are absent.
 */
public enum MobCategory { MONSTER, CREATURE, MISC }
