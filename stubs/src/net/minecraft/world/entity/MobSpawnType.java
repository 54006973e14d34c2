// Stand-in for Minecraft 1.20.1 (not the real game): reason a mob was spawned.
package net.minecraft.world.entity;

/**
 * Only two of the game's spawn reasons; natural, spawner and others are absent.
 */
public enum MobSpawnType { EVENT, SPAWN_EGG }
