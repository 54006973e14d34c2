// Stand-in for Minecraft 1.20.1 (not the real game): an enum-valued block-state property.
package net.minecraft.world.level.block.state.properties;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    public EnumProperty(String name) { super(name); }
}
