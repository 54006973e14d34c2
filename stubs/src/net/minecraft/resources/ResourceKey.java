// Stand-in for Minecraft 1.20.1 (not the real game): a typed key naming an entry of a registry.
package net.minecraft.resources;

/**
 * Not interned and no equals, unlike the game's keys.
 */
public class ResourceKey<T> {
    private final ResourceLocation registry;
    private final ResourceLocation location;

    public ResourceKey(ResourceLocation registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    public ResourceLocation registry() { return registry; }
    public ResourceLocation location() { return location; }

    @Override public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
}
