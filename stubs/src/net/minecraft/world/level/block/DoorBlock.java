// Stand-in for Minecraft 1.20.1 (not the real game): a door with OPEN and HALF properties.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

public class DoorBlock extends Block {
    public DoorBlock() {
        // Only OPEN and HALF here; the game's door also has FACING, HINGE and POWERED.
        registerDefaultState(new BlockState(this, Map.of(
                BlockStateProperties.f_61446_, false,
                BlockStateProperties.f_61401_, DoubleBlockHalf.LOWER)));
    }

    /**
     * setOpen: sets OPEN on this half through setBlock; the other half of the door follows, as the
     * game's neighbour update would do.
     */
    public void m_153165_(Entity entity, Level level, BlockState state, BlockPos pos, boolean open) {
        if (!state.m_60713_(this) || state.m_61143_(BlockStateProperties.f_61446_) == open) return;
        level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61446_, open), 10);
        BlockPos other = state.m_61143_(BlockStateProperties.f_61401_) == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_();
        BlockState os = level.m_8055_(other);
        if (os.m_60713_(this) && os.m_61143_(BlockStateProperties.f_61446_) != open)
            level.m_7731_(other, os.m_61124_(BlockStateProperties.f_61446_, open), 10);
    }
}
