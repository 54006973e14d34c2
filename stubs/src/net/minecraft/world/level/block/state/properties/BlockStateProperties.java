// Stand-in for Minecraft 1.20.1 (not the real game): the block-state properties the mod uses.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
    /** DOUBLE_BLOCK_HALF */
    public static final EnumProperty<DoubleBlockHalf> f_61401_ = new EnumProperty<>("half");
    /** OPEN */
    public static final BooleanProperty f_61446_ = new BooleanProperty("open");
}
