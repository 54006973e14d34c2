// Stand-in for Minecraft 1.20.1 (not the real game): a block kind with its default state; its id comes from the registry.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block {
    private static int nextId = 0;

    /**
     * Every state of a block shares this number, unlike the game's per-state id.
     */
    private final int numericId = nextId++;
    private BlockState defaultState = new BlockState(this, Map.of());

    public Block() {}

    protected void registerDefaultState(BlockState state) { defaultState = state; }

    /** defaultBlockState */
    public BlockState m_49966_() { return defaultState; }

    /** getName: the id's path in title case ("oak_log" -> "Oak Log"). */
    public Component m_49954_() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return Component.m_237113_(id == null ? "Block" : Item.titleCase(id.getPath()));
    }

    /** getId: a number for the state (here: the block's creation index). */
    public static int m_49956_(BlockState state) { return state == null ? 0 : state.m_60734_().numericId; }

    @Override public String toString() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return id == null ? super.toString() : id.toString();
    }
}
