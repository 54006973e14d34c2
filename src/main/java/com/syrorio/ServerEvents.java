package com.syrorio;

import com.syrorio.entity.ManiacVillagerManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ServerEvents {
    /**
     * Insertion order matters here: the weighted pick walks entries in this order, so reordering
     * changes which entry a given roll selects, though not the odds.
     */
    private static final Map<String,Integer> JUNK_WEIGHTS=new LinkedHashMap<>();
    static{
        JUNK_WEIGHTS.put("dirt",10);JUNK_WEIGHTS.put("gravel",10);JUNK_WEIGHTS.put("sand",10);
        JUNK_WEIGHTS.put("cobblestone",10);JUNK_WEIGHTS.put("oak_log",10);
        JUNK_WEIGHTS.put("stone",10);
        JUNK_WEIGHTS.put("rotten_flesh",10);JUNK_WEIGHTS.put("bone",10);JUNK_WEIGHTS.put("stick",10);
        JUNK_WEIGHTS.put("feather",10);JUNK_WEIGHTS.put("string",10);JUNK_WEIGHTS.put("flint",10);
        JUNK_WEIGHTS.put("clay_ball",10);JUNK_WEIGHTS.put("wheat_seeds",10);
        JUNK_WEIGHTS.put("poisonous_potato",10);JUNK_WEIGHTS.put("spider_eye",10);
        JUNK_WEIGHTS.put("ink_sac",10);JUNK_WEIGHTS.put("gunpowder",10);
        JUNK_WEIGHTS.put("bowl",10);
    }

    /**
     * Weights are relative: with a sum of 81, a weight of 2 gives about a 2.5% chance per pick.
     */
    private static final Map<String,Integer> VALUABLE_WEIGHTS=new LinkedHashMap<>();
    static{
        VALUABLE_WEIGHTS.put("diamond",10);VALUABLE_WEIGHTS.put("emerald",10);
        VALUABLE_WEIGHTS.put("gold_ingot",10);VALUABLE_WEIGHTS.put("iron_ingot",10);
        VALUABLE_WEIGHTS.put("netherite_ingot",5);VALUABLE_WEIGHTS.put("enchanted_golden_apple",3);
        VALUABLE_WEIGHTS.put("diamond_sword",10);VALUABLE_WEIGHTS.put("diamond_pickaxe",10);
        VALUABLE_WEIGHTS.put("elytra",3);VALUABLE_WEIGHTS.put("totem_of_undying",3);
        VALUABLE_WEIGHTS.put("nether_star",2);VALUABLE_WEIGHTS.put("shulker_shell",5);
    }

    /**
     * Some names repeat those in JUNK_WEIGHTS, but this map is looked up in the block registry, so
     * each name must be a valid block id.
     */
    private static final Map<String,Integer> BLOCK_WEIGHTS=new LinkedHashMap<>();
    static{
        BLOCK_WEIGHTS.put("diamond_ore",5);BLOCK_WEIGHTS.put("gold_ore",8);
        BLOCK_WEIGHTS.put("iron_ore",10);BLOCK_WEIGHTS.put("coal_ore",10);
        BLOCK_WEIGHTS.put("emerald_ore",5);BLOCK_WEIGHTS.put("lapis_ore",7);
        BLOCK_WEIGHTS.put("redstone_ore",8);BLOCK_WEIGHTS.put("copper_ore",10);
        BLOCK_WEIGHTS.put("ancient_debris",3);BLOCK_WEIGHTS.put("obsidian",8);
        BLOCK_WEIGHTS.put("netherrack",10);BLOCK_WEIGHTS.put("magma_block",8);
        BLOCK_WEIGHTS.put("glowstone",8);BLOCK_WEIGHTS.put("amethyst_block",7);
        BLOCK_WEIGHTS.put("sponge",5);BLOCK_WEIGHTS.put("tnt",6);
        BLOCK_WEIGHTS.put("slime_block",8);BLOCK_WEIGHTS.put("ice",10);
        BLOCK_WEIGHTS.put("packed_ice",8);BLOCK_WEIGHTS.put("snow_block",10);
        BLOCK_WEIGHTS.put("moss_block",10);BLOCK_WEIGHTS.put("soul_sand",8);
        BLOCK_WEIGHTS.put("crying_obsidian",6);
        BLOCK_WEIGHTS.put("dirt",10);BLOCK_WEIGHTS.put("sand",10);
        BLOCK_WEIGHTS.put("gravel",10);BLOCK_WEIGHTS.put("cobblestone",10);
        BLOCK_WEIGHTS.put("oak_log",10);BLOCK_WEIGHTS.put("stone",10);
        BLOCK_WEIGHTS.put("clay",10);
    }

    private Item pickWeightedItem(Map<String,Integer> weights){
        // Only positive weights count toward the total, and the loop below skips the same entries,
        // so zero or negative weights can never be chosen and the roll always lands inside the
        // walk.
        int total=weights.values().stream().mapToInt(Integer::intValue).filter(v->v>0).sum();
        // An empty map, or one with no positive weight, returns this fixed item instead of calling
        // nextInt(0), which would throw.
        if(total<=0) return Items.f_42329_;
        // The roll is uniform in [0, total) and entries are walked in insertion order, adding each
        // positive weight to cum; the first entry whose running sum exceeds the roll wins.
        // Example: weights 10, 5, 3 give total 18; a roll of 12 passes 10, stops at 15 and picks
        // the second entry.
        int roll=rng.nextInt(total);int cum=0;
        for(Map.Entry<String,Integer> e:weights.entrySet()){
            if(e.getValue()<=0) continue;
            cum+=e.getValue();
            if(roll<cum){
                Item item=ForgeRegistries.ITEMS.getValue(new ResourceLocation(e.getKey()));
                // A name that is not in the item registry yields the fixed fallback item rather
                // than null, so callers never get null back.
                return item!=null?item:Items.f_42329_;
            }
        }
        // Only reached if the walk finishes without a match, which the matching total and filter
        // make unreachable in practice; it keeps the method total.
        return Items.f_42329_;
    }

    /**
     * Same weighted pick as pickWeightedItem, but resolved through the block registry, with a
     * fixed block as the fallback for empty, all-nonpositive or unknown entries.
     */
    private Block pickWeightedBlock(Map<String,Integer> weights){
        int total=weights.values().stream().mapToInt(Integer::intValue).filter(v->v>0).sum();
        if(total<=0) return Blocks.f_50493_;
        int roll=rng.nextInt(total);int cum=0;
        for(Map.Entry<String,Integer> e:weights.entrySet()){
            if(e.getValue()<=0) continue;
            cum+=e.getValue();
            if(roll<cum){
                Block b=ForgeRegistries.BLOCKS.getValue(new ResourceLocation(e.getKey()));
                return b!=null?b:Blocks.f_50493_;
            }
        }
        return Blocks.f_50493_;
    }

    private static final List<EntityType<?>> MONSTERS=Arrays.asList(
        EntityType.f_20501_,EntityType.f_20524_,EntityType.f_20558_,EntityType.f_20479_,
        EntityType.f_20495_,EntityType.f_20566_,EntityType.f_20551_,EntityType.f_20518_,
        EntityType.f_217015_,EntityType.f_20568_,EntityType.f_20493_,EntityType.f_20509_,
        EntityType.f_20562_,EntityType.f_20458_,EntityType.f_20481_,EntityType.f_20513_,
        EntityType.f_20512_,EntityType.f_20456_,EntityType.f_20500_,EntityType.f_20523_,
        EntityType.f_20554_);
    private static final List<EntityType<?>> MOBS=Arrays.asList(
        EntityType.f_20557_,EntityType.f_20510_,EntityType.f_20520_,EntityType.f_20555_,
        EntityType.f_20457_,EntityType.f_20499_,EntityType.f_20553_,EntityType.f_20452_,
        EntityType.f_20507_,EntityType.f_20514_,EntityType.f_20550_,EntityType.f_147035_,
        EntityType.f_20517_,EntityType.f_20490_,EntityType.f_147039_,EntityType.f_20460_,
        EntityType.f_20528_,EntityType.f_20559_,EntityType.f_20504_,EntityType.f_20466_,
        EntityType.f_20511_);

    private static final List<Item> RANDOM_WEAPONS_TOOLS=Arrays.asList(
        Items.f_42420_,Items.f_42425_,Items.f_42383_,Items.f_42430_,Items.f_42388_,
        Items.f_42393_,Items.f_42423_,Items.f_42428_,Items.f_42386_,Items.f_42433_,
        Items.f_42391_,Items.f_42422_,Items.f_42427_,Items.f_42385_,Items.f_42432_,
        Items.f_42390_,Items.f_42421_,Items.f_42424_,Items.f_42387_,Items.f_42411_,
        Items.f_42717_,Items.f_42713_,Items.f_42740_,Items.f_42523_);

    private static final List<Item> RED_SKELETON_WEAPONS=Arrays.asList(
        Items.f_42411_,Items.f_42717_);

    private void equipRandomWeaponOrTool(Entity e){
        equipRandomWeaponOrTool(e,RANDOM_WEAPONS_TOOLS);
    }

    /**
     * Does nothing for entities that are not a Mob. The pool must not be empty, because nextInt(0)
     * throws. The drop chance of 2.0 is above the 0 to 1 range, which is meant to make the
     * equipped item always drop.
     */
    private void equipRandomWeaponOrTool(Entity e,List<Item> pool){
        if(e instanceof Mob mob){
            Item weapon=pool.get(rng.nextInt(pool.size()));
            mob.m_8061_(EquipmentSlot.MAINHAND,new ItemStack(weapon));
            mob.m_21409_(EquipmentSlot.MAINHAND,2.0F);
            // Gives a 25% chance of also filling the offhand, since nextInt(100) returns 0 to 99
            // and values 0 to 24 pass.
            if(rng.nextInt(100)<25){
                mob.m_8061_(EquipmentSlot.OFFHAND,new ItemStack(Items.f_42740_));
                mob.m_21409_(EquipmentSlot.OFFHAND,2.0F);
            }
        }
    }

    private static final Block[] ISLAND_GROUND={
        Blocks.f_50440_,Blocks.f_50493_,Blocks.f_50599_,Blocks.f_50195_,
        Blocks.f_152544_,Blocks.f_50546_,Blocks.f_152549_};

    private static final Block[] ISLAND_STONE={
        Blocks.f_50069_,Blocks.f_50652_,Blocks.f_50079_,Blocks.f_152550_,
        Blocks.f_152551_,Blocks.f_50334_,Blocks.f_50228_};

    private static final Block[] BUILDING_WOOD={
        Blocks.f_50705_,Blocks.f_50741_,Blocks.f_50745_,Blocks.f_50743_,
        Blocks.f_50742_,Blocks.f_220865_};

    private static final Block[] BUILDING_LOG={
        Blocks.f_49999_,Blocks.f_50000_,Blocks.f_50004_,Blocks.f_50002_,
        Blocks.f_50001_,Blocks.f_220832_};

    private static final Block[] BUILDING_STONE={
        Blocks.f_50222_,Blocks.f_50223_,Blocks.f_50224_,Blocks.f_50652_,
        Blocks.f_50079_,Blocks.f_152589_,Blocks.f_50197_,Blocks.f_50730_};

    /**
     * Fills all six equipment slots first and then sets a drop chance for each of them; every slot
     * set above has a matching drop-chance line.
     */
    private void equipPillagerFullGear(Mob pillager){
        pillager.m_8061_(EquipmentSlot.HEAD,new ItemStack(Items.f_42468_));
        pillager.m_8061_(EquipmentSlot.CHEST,new ItemStack(Items.f_42469_));
        pillager.m_8061_(EquipmentSlot.LEGS,new ItemStack(Items.f_42470_));
        pillager.m_8061_(EquipmentSlot.FEET,new ItemStack(Items.f_42471_));
        pillager.m_8061_(EquipmentSlot.MAINHAND,new ItemStack(Items.f_42383_));
        pillager.m_8061_(EquipmentSlot.OFFHAND,new ItemStack(Items.f_42740_));
        pillager.m_21409_(EquipmentSlot.HEAD,2.0F);
        pillager.m_21409_(EquipmentSlot.CHEST,2.0F);
        pillager.m_21409_(EquipmentSlot.LEGS,2.0F);
        pillager.m_21409_(EquipmentSlot.FEET,2.0F);
        pillager.m_21409_(EquipmentSlot.MAINHAND,2.0F);
        pillager.m_21409_(EquipmentSlot.OFFHAND,2.0F);
    }

    // ========== STATE ==========
    private final List<ManiacVillagerManager> activeManiacs=new ArrayList<>();
    /**
     * Keyed by BlockPos, so this relies on the value equality of positions; a second sign at the
     * same position replaces the earlier UUID.
     */
    private final Map<BlockPos,UUID> returnSignPositions=new HashMap<>();
    /**
     * A single unseeded generator is shared by all random picks in this instance, so results are
     * not reproducible between runs.
     */
    private final Random rng=new Random();

    private static final String[] VILLAGE_STRUCTURES={
        "village_plains","village_savanna","village_snowy","village_taiga","village_desert"};

    private static final String[][] TREASURE_LOOT_COMMON={
        {"iron_ingot","gold_ingot","emerald","bread","arrow"},
        {"book","iron_sword","cooked_beef","torch","leather"},
        {"gold_nugget","redstone","lapis_lazuli","string","coal"}};

    private static final String[][] TREASURE_LOOT_RARE={
        {"diamond","diamond","gold_ingot","ender_pearl","experience_bottle"},
        {"diamond_sword","golden_apple","emerald","shulker_shell","amethyst_shard"},
        {"diamond_helmet","diamond_chestplate","obsidian","ender_pearl","gold_ingot"}};

    private static final String[][] TREASURE_LOOT_EPIC={
        {"netherite_ingot","enchanted_golden_apple","totem_of_undying","diamond","diamond"},
        {"elytra","nether_star","netherite_ingot","ancient_debris","diamond"},
        {"totem_of_undying","enchanted_book","netherite_scrap","diamond","emerald"}};

    /**
     * Entity type lists grouped under the same keys as ALLIANCE_DISPLAY_NAMES; both maps keep
     * insertion order, so they can be listed in parallel, and the keys must stay in step.
     */
    private static final Map<String,List<EntityType<?>>> ALLIANCE_CLASSES=new LinkedHashMap<>();
    static{
        ALLIANCE_CLASSES.put("skeleton",Arrays.asList(EntityType.f_20524_,EntityType.f_20481_));
        ALLIANCE_CLASSES.put("zombie",Arrays.asList(
            EntityType.f_20501_,EntityType.f_20562_,EntityType.f_20458_,EntityType.f_20530_));
        ALLIANCE_CLASSES.put("spider",Arrays.asList(EntityType.f_20479_,EntityType.f_20554_));
        ALLIANCE_CLASSES.put("enderman",Arrays.asList(EntityType.f_20566_));
    }

    private static final Map<String,String> ALLIANCE_DISPLAY_NAMES=new LinkedHashMap<>();
    static{
        ALLIANCE_DISPLAY_NAMES.put("skeleton","§7💀 Скелеты §8(Скелет, Страйи)");
        ALLIANCE_DISPLAY_NAMES.put("zombie","§2🧟 Зомби §8(Зомби, Утопленник, Хаск)");
        ALLIANCE_DISPLAY_NAMES.put("spider","§5🕷 Пауки §8(Паук, Пещерный паук)");
        ALLIANCE_DISPLAY_NAMES.put("enderman","§5👁 Эндермен");
    }

    private static final String[] VILLAGER_NAMES={"Борис","Степан","Фёдор","Архип","Тимофей",
        "Прохор","Никифор","Евстафий","Ермолай","Афанасий","Силантий","Никодим","Гавриил",
        "Мефодий","Лукьян","Поликарп","Зосима","Агафон","Варлаам","Пантелей",
        "Кузьмич","Митрофан","Елисей","Дормидонт","Феофан","Иннокентий","Созонт",
        "Ипатий","Христофор","Харитон","Евтихий","Гурий","Фотий","Макарий",
        "Иларион","Нафанаил"};

    /**
     * Repeated names act as weights for a uniform index pick: apple appears 5 times out of 39
     * entries, about a 13% chance.
     */
    private static final String[] TREE_RAIN_ITEMS={
        "apple","apple","apple","apple","apple",
        "stick","stick","stick",
        "oak_sapling","birch_sapling","spruce_sapling","jungle_sapling","acacia_sapling",
        "oak_leaves","birch_leaves","jungle_leaves",
        "cocoa_beans","sweet_berries","golden_apple",
        "diamond","emerald","bow","arrow","iron_sword","leather_chestplate",
        "enchanted_golden_apple","elytra","netherite_ingot","totem_of_undying",
        "dirt","gravel","sand","dead_bush","rotten_flesh","bone","string",
        "cobblestone","cobblestone","cobblestone"};

    private static final List<Item> BACKROOMS_GIFT_POOL=Arrays.asList(
        Items.f_42415_,Items.f_42616_,Items.f_42436_,Items.f_42437_,
        Items.f_42418_,Items.f_42741_,Items.f_42747_,Items.f_42388_,
        Items.f_42390_,Items.f_42473_,Items.f_42584_,Items.f_42585_,
        Items.f_42586_,Items.f_42612_,Items.f_42701_,Items.f_42686_,
        Items.f_42065_,Items.f_42265_,Items.f_42713_,Items.f_42416_,
        Items.f_42417_,Items.f_42534_);

    /**
     * Resets shared mod state every time a server starts, so nothing carries over from a previous
     * world within the same process.
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent evt){
        SDVGMod.resetState();
    }

    /**
     * A linear scan by UUID over the active managers, so the cost grows with the number of
     * maniacs. A null entity is never a maniac.
     */
    private boolean isManiac(Entity entity){
        if(entity==null) return false;
        for(ManiacVillagerManager mgr:activeManiacs)
            if(mgr.getVillagerUUID().equals(entity.m_20148_())) return true;
        return false;
    }
}
