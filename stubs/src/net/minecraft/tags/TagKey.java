// Stand-in for Minecraft 1.20.1 (not the real game): a tag; here it also holds its members.
package net.minecraft.tags;

import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public class TagKey<T> {
    private final ResourceLocation location;
    private final Set<T> members;

    public TagKey(ResourceLocation location, Set<T> members) {
        this.location = location;
        this.members = members;
    }

    public ResourceLocation location() { return location; }
    public boolean contains(T value) { return members.contains(value); }

    @Override public String toString() { return "TagKey[" + location + "]"; }
}
