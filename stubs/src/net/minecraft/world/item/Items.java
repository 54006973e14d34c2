// Stand-in for Minecraft 1.20.1 (not the real game): the vanilla items the mod uses, registered under their ids.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registers each vanilla id the mod uses in the Forge item registry, mostly as plain items with a
 * stack size worked out from the id. Unlike Minecraft, no damageable item gets durability here, so
 * getMaxDamage returns 0 for tools and armour.
 */
public class Items {
    public static final Item f_41852_ = reg("air");
    public static final Item f_42412_ = reg("arrow");
    public static final Item f_42065_ = reg("beacon");
    public static final Item f_42585_ = reg("blaze_rod");
    /**
     * Only made unstackable; Minecraft's bow has a durability of 384, which here stays 0.
     */
    public static final Item f_42411_ = reg("bow", new BowItem(new Item.Properties().m_41487_(1)));
    public static final Item f_42717_ = reg("crossbow");
    public static final Item f_42415_ = reg("diamond");
    public static final Item f_42391_ = reg("diamond_axe");
    public static final Item f_42473_ = reg("diamond_chestplate");
    public static final Item f_42390_ = reg("diamond_pickaxe");
    public static final Item f_42388_ = reg("diamond_sword");
    public static final Item f_42329_ = reg("dirt");
    public static final Item f_42741_ = reg("elytra");
    public static final Item f_42616_ = reg("emerald");
    public static final Item f_42437_ = reg("enchanted_golden_apple");
    public static final Item f_42584_ = reg("ender_pearl");
    public static final Item f_42612_ = reg("experience_bottle");
    public static final Item f_42523_ = reg("fishing_rod");
    public static final Item f_42586_ = reg("ghast_tear");
    public static final Item f_42417_ = reg("gold_ingot");
    public static final Item f_42436_ = reg("golden_apple");
    public static final Item f_42433_ = reg("golden_axe");
    public static final Item f_42432_ = reg("golden_pickaxe");
    public static final Item f_42430_ = reg("golden_sword");
    public static final Item f_42386_ = reg("iron_axe");
    public static final Item f_42471_ = reg("iron_boots");
    public static final Item f_42469_ = reg("iron_chestplate");
    public static final Item f_42468_ = reg("iron_helmet");
    public static final Item f_42387_ = reg("iron_hoe");
    public static final Item f_42416_ = reg("iron_ingot");
    public static final Item f_42470_ = reg("iron_leggings");
    public static final Item f_42385_ = reg("iron_pickaxe");
    public static final Item f_42383_ = reg("iron_sword");
    public static final Item f_42534_ = reg("lapis_lazuli");
    public static final Item f_42701_ = reg("music_disc_cat");
    public static final Item f_42686_ = reg("nether_star");
    public static final Item f_42418_ = reg("netherite_ingot");
    public static final Item f_42393_ = reg("netherite_sword");
    public static final Item f_42487_ = reg("painting");
    public static final Item f_42740_ = reg("shield");
    public static final Item f_42265_ = reg("shulker_box");
    public static final Item f_42591_ = reg("spider_eye");
    public static final Item f_42428_ = reg("stone_axe");
    public static final Item f_42427_ = reg("stone_pickaxe");
    public static final Item f_42425_ = reg("stone_sword");
    public static final Item f_42747_ = reg("totem_of_undying");
    public static final Item f_42713_ = reg("trident");
    public static final Item f_42423_ = reg("wooden_axe");
    public static final Item f_42424_ = reg("wooden_hoe");
    public static final Item f_42422_ = reg("wooden_pickaxe");
    public static final Item f_42421_ = reg("wooden_shovel");
    public static final Item f_42420_ = reg("wooden_sword");

    /** Items the mod only looks up by id in the registry. */
    private static final String[] REGISTRY_ONLY = {"acacia_sapling", "amethyst_shard", "ancient_debris", "apple", "birch_leaves", "birch_sapling", "bone",
        "book", "bowl", "bread", "clay_ball", "coal", "cobblestone", "cocoa_beans", "cooked_beef",
        "dead_bush", "diamond_helmet", "enchanted_book", "feather", "flint", "gold_nugget", "gravel", "gunpowder",
        "ink_sac", "jungle_leaves", "jungle_sapling", "leather", "leather_chestplate", "netherite_scrap", "oak_leaves", "oak_log",
        "oak_sapling", "obsidian", "poisonous_potato", "redstone", "rotten_flesh", "sand", "shulker_shell", "spruce_sapling",
        "stick", "stone", "string", "sweet_berries", "torch", "wheat_seeds"};

    static {
        for (String id : REGISTRY_ONLY) reg(id);
    }

    private static Item reg(String id) {
        int max = id.matches(".*(_sword|_pickaxe|_axe|_shovel|_hoe|_helmet|_chestplate|_leggings|_boots)"
                + "|crossbow|trident|shield|fishing_rod|elytra|totem_of_undying|music_disc_.*|shulker_box|enchanted_book")
                ? 1 : id.equals("ender_pearl") ? 16 : 64;
        // Each item is a plain Item, unlike Minecraft, where swords, tools and armour are
        // instances of their own Item subclasses.
        return reg(id, new Item(new Item.Properties().m_41487_(max)));
    }

    private static Item reg(String id, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation(id), item);
        return item;
    }
}
