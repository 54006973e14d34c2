// Stand-in for Minecraft 1.20.1 (not the real game): an entity attribute with its id and default value.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String id;
    private final double defaultValue;

    public Attribute(String id, double defaultValue) {
        this.id = id;
        this.defaultValue = defaultValue;
    }

    public String id() { return id; }
    public double defaultValue() { return defaultValue; }

    @Override public String toString() { return id; }
}
