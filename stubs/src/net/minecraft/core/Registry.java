// Stand-in for Minecraft 1.20.1 (not the real game): marker type for registry keys (Registries.*).
package net.minecraft.core;

public interface Registry<T> {
}
