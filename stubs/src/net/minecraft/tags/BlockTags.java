// Stand-in for Minecraft 1.20.1 (not the real game): block tags the mod uses.
package net.minecraft.tags;

import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Only six members here; the game's tag holds many more.
 */
public class BlockTags {
    /** LOGS */
    public static final TagKey<Block> f_13106_ = new TagKey<>(new ResourceLocation("logs"), Set.of(
            Blocks.f_49999_, Blocks.f_50000_, Blocks.f_50001_, Blocks.f_50002_, Blocks.f_50004_, Blocks.f_220832_));
}
