// Stand-in for Minecraft 1.20.1 (not the real game): extra data attached to a block position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    private final BlockPos pos;

    protected BlockEntity(BlockPos pos, BlockState state) {
        // The state is not kept here, unlike the game's BlockEntity.
        this.pos = pos;
    }

    public BlockPos getBlockPos() { return pos; }

    /** setChanged (nothing to save here) */
    public void m_6596_() {}
}
