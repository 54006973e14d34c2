// Stand-in for Minecraft 1.20.1 (not the real game): a sign's front and back text.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class SignBlockEntity extends BlockEntity {
    private SignText front = new SignText();
    private SignText back = new SignText();

    public SignBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }

    /** setText: returns whether the text changed. */
    public boolean m_276956_(SignText text, boolean isFront) {
        SignText old = isFront ? front : back;
        // No block update is sent here, unlike the game.
        if (isFront) front = text; else back = text;
        return old != text;
    }

    public SignText getText(boolean isFront) { return isFront ? front : back; }
}
