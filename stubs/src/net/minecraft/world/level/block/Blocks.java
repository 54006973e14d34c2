// Stand-in for Minecraft 1.20.1 (not the real game): the vanilla blocks the mod uses, registered under their ids.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Each block here except oak_door is a plain Block with no properties, and creation order sets the
 * number Block.m_49956_ gives it; the real game uses its own block classes and numbers each state,
 * not each block.
 */
public class Blocks {
    public static final Block f_50016_ = reg("air", new Block());
    public static final Block f_50114_ = reg("allium", new Block());
    public static final Block f_152490_ = reg("amethyst_block", new Block());
    public static final Block f_50334_ = reg("andesite", new Block());
    public static final Block f_50115_ = reg("azure_bluet", new Block());
    public static final Block f_50273_ = reg("beacon", new Block());
    public static final Block f_50752_ = reg("bedrock", new Block());
    public static final Block f_50444_ = reg("beetroots", new Block());
    public static final Block f_50001_ = reg("birch_log", new Block());
    public static final Block f_50742_ = reg("birch_planks", new Block());
    public static final Block f_50730_ = reg("blackstone", new Block());
    public static final Block f_50568_ = reg("blue_ice", new Block());
    public static final Block f_50113_ = reg("blue_orchid", new Block());
    public static final Block f_50078_ = reg("bookshelf", new Block());
    public static final Block f_50076_ = reg("bricks", new Block());
    public static final Block f_50072_ = reg("brown_mushroom", new Block());
    public static final Block f_50180_ = reg("brown_mushroom_block", new Block());
    public static final Block f_152491_ = reg("budding_amethyst", new Block());
    public static final Block f_152497_ = reg("calcite", new Block());
    public static final Block f_50683_ = reg("campfire", new Block());
    public static final Block f_50249_ = reg("carrots", new Block());
    public static final Block f_50143_ = reg("carved_pumpkin", new Block());
    public static final Block f_50184_ = reg("chain", new Block());
    /**
     * A plain Block here, without the facing, type and waterlogged properties of the real chest;
     * Level still attaches a chest block entity to it.
     */
    public static final Block f_50087_ = reg("chest", new Block());
    public static final Block f_50063_ = reg("chiseled_sandstone", new Block());
    public static final Block f_50225_ = reg("chiseled_stone_bricks", new Block());
    public static final Block f_50546_ = reg("coarse_dirt", new Block());
    public static final Block f_152551_ = reg("cobbled_deepslate", new Block());
    public static final Block f_50652_ = reg("cobblestone", new Block());
    public static final Block f_50121_ = reg("cornflower", new Block());
    public static final Block f_50224_ = reg("cracked_stone_bricks", new Block());
    public static final Block f_50723_ = reg("crying_obsidian", new Block());
    public static final Block f_50111_ = reg("dandelion", new Block());
    public static final Block f_50004_ = reg("dark_oak_log", new Block());
    public static final Block f_50745_ = reg("dark_oak_planks", new Block());
    public static final Block f_50036_ = reg("dead_bush", new Block());
    public static final Block f_152550_ = reg("deepslate", new Block());
    public static final Block f_152589_ = reg("deepslate_bricks", new Block());
    public static final Block f_50228_ = reg("diorite", new Block());
    public static final Block f_50493_ = reg("dirt", new Block());
    public static final Block f_152481_ = reg("dirt_path", new Block());
    public static final Block f_50093_ = reg("farmland", new Block());
    public static final Block f_50035_ = reg("fern", new Block());
    public static final Block f_50083_ = reg("fire", new Block());
    public static final Block f_50276_ = reg("flower_pot", new Block());
    public static final Block f_50058_ = reg("glass", new Block());
    public static final Block f_50185_ = reg("glass_pane", new Block());
    public static final Block f_50074_ = reg("gold_block", new Block());
    public static final Block f_50034_ = reg("grass", new Block());
    public static final Block f_50440_ = reg("grass_block", new Block());
    public static final Block f_49994_ = reg("gravel", new Block());
    public static final Block f_50335_ = reg("hay_block", new Block());
    public static final Block f_50183_ = reg("iron_bars", new Block());
    public static final Block f_50002_ = reg("jungle_log", new Block());
    public static final Block f_50743_ = reg("jungle_planks", new Block());
    public static final Block f_50681_ = reg("lantern", new Block());
    public static final Block f_50060_ = reg("lapis_block", new Block());
    public static final Block f_152587_ = reg("lightning_rod", new Block());
    public static final Block f_50356_ = reg("lilac", new Block());
    public static final Block f_50071_ = reg("lily_of_the_valley", new Block());
    public static final Block f_50450_ = reg("magma_block", new Block());
    public static final Block f_220832_ = reg("mangrove_log", new Block());
    public static final Block f_220865_ = reg("mangrove_planks", new Block());
    public static final Block f_152544_ = reg("moss_block", new Block());
    public static final Block f_50079_ = reg("mossy_cobblestone", new Block());
    public static final Block f_50223_ = reg("mossy_stone_bricks", new Block());
    public static final Block f_50182_ = reg("mushroom_stem", new Block());
    public static final Block f_50195_ = reg("mycelium", new Block());
    public static final Block f_50198_ = reg("nether_brick_fence", new Block());
    public static final Block f_50197_ = reg("nether_bricks", new Block());
    public static final Block f_49998_ = reg("nether_gold_ore", new Block());
    public static final Block f_50134_ = reg("netherrack", new Block());
    /**
     * Only OPEN and HALF here; the real door also carries facing, hinge and powered.
     */
    public static final Block f_50154_ = reg("oak_door", new DoorBlock());
    public static final Block f_50132_ = reg("oak_fence", new Block());
    public static final Block f_50192_ = reg("oak_fence_gate", new Block());
    public static final Block f_50050_ = reg("oak_leaves", new Block());
    public static final Block f_49999_ = reg("oak_log", new Block());
    public static final Block f_50705_ = reg("oak_planks", new Block());
    /**
     * A plain Block, without the rotation and waterlogged properties of the real standing sign.
     */
    public static final Block f_50095_ = reg("oak_sign", new Block());
    public static final Block f_50398_ = reg("oak_slab", new Block());
    public static final Block f_50358_ = reg("peony", new Block());
    public static final Block f_50599_ = reg("podzol", new Block());
    public static final Block f_50112_ = reg("poppy", new Block());
    public static final Block f_50250_ = reg("potatoes", new Block());
    public static final Block f_50714_ = reg("quartz_bricks", new Block());
    public static final Block f_50283_ = reg("quartz_pillar", new Block());
    public static final Block f_50504_ = reg("red_concrete", new Block());
    public static final Block f_50073_ = reg("red_mushroom", new Block());
    public static final Block f_50181_ = reg("red_mushroom_block", new Block());
    public static final Block f_50116_ = reg("red_tulip", new Block());
    public static final Block f_152549_ = reg("rooted_dirt", new Block());
    public static final Block f_50357_ = reg("rose_bush", new Block());
    public static final Block f_50062_ = reg("sandstone", new Block());
    public static final Block f_50386_ = reg("sea_lantern", new Block());
    public static final Block f_50472_ = reg("smooth_quartz", new Block());
    public static final Block f_50471_ = reg("smooth_sandstone", new Block());
    public static final Block f_50470_ = reg("smooth_stone", new Block());
    public static final Block f_50405_ = reg("smooth_stone_slab", new Block());
    public static final Block f_50084_ = reg("soul_fire", new Block());
    public static final Block f_50135_ = reg("soul_sand", new Block());
    public static final Block f_50000_ = reg("spruce_log", new Block());
    public static final Block f_50741_ = reg("spruce_planks", new Block());
    public static final Block f_50069_ = reg("stone", new Block());
    public static final Block f_50194_ = reg("stone_brick_stairs", new Block());
    public static final Block f_50222_ = reg("stone_bricks", new Block());
    public static final Block f_50355_ = reg("sunflower", new Block());
    public static final Block f_152498_ = reg("tinted_glass", new Block());
    public static final Block f_50081_ = reg("torch", new Block());
    /**
     * A plain Block with no level property, unlike the real liquid block.
     */
    public static final Block f_49990_ = reg("water", new Block());
    public static final Block f_50092_ = reg("wheat", new Block());
    public static final Block f_50494_ = reg("yellow_concrete", new Block());

    /** Blocks the mod only looks up by id in the registry. */
    private static final String[] REGISTRY_ONLY = {"ancient_debris", "clay", "coal_ore", "copper_ore", "diamond_ore", "emerald_ore", "glowstone", "gold_ore", "ice", "iron_ore", "lapis_ore", "obsidian", "packed_ice", "redstone_ore", "sand", "slime_block", "snow_block", "sponge", "tnt"};

    static {
        // These get registry entries but no fields, unlike the real Blocks class, which has a
        // field for each.
        for (String id : REGISTRY_ONLY) reg(id, new Block());
    }

    private static Block reg(String id, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation(id), block);
        return block;
    }
}
