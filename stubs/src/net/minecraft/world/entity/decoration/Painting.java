// Stand-in for Minecraft 1.20.1 (not the real game): a painting hanging at a block position.
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Painting extends Entity {
    public Painting(EntityType<? extends Painting> type, Level level) {
        super(type, level);
    }

    /** Host: a painting placed at a block (as when a player hangs one). */
    public Painting(Level level, BlockPos pos) {
        super(EntityType.PAINTING, level);
        m_6021_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
    }
}
