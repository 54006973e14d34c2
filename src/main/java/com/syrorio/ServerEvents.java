/*
 * Runs the server side of a chaos mod. Each server tick advances the shared counters and flags
 * held as static fields on SDVGMod. When the main timer runs out, fireChaos runs one weighted
 * event for a random online player. Start methods set their flag, duration and cooldown, and often
 * call syncAll so clients get a fresh StateSyncPacket; the tick handler applies the running effect
 * and ends it when its counter reaches zero. Builders place a village, flying islands with one
 * structure each, and a backrooms maze, mostly through safeSetBlock. Further handlers react to
 * block breaks and placement, crafting, attacks, deaths, joins, respawns and sleep, and three
 * commands are registered.
 */
package com.syrorio;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.syrorio.entity.HostileChickenEntity;
import com.syrorio.entity.ManiacVillagerManager;
import com.syrorio.entity.ModEntities;
import com.syrorio.entity.RedSkeletonEntity;
import com.syrorio.entity.ZombieBowAttackGoal;
import com.syrorio.network.BackroomsScreamerPacket;
import com.syrorio.network.ModNetwork;
import com.syrorio.network.StateSyncPacket;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.decoration.Painting;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ServerEvents {
    /**
     * Junk pool for dropItem, keyed by registry path. All 19 entries weigh 10, so the total is 190
     * and each item comes up with chance 10/190, about 5.3%. The LinkedHashMap keeps insertion
     * order, which is the order pickWeightedItem walks when it maps a roll to an entry.
     */
    private static final Map<String,Integer> JUNK_WEIGHTS=new LinkedHashMap<>();
    static{
        // Keys carry no namespace, so new ResourceLocation(key) resolves them in the minecraft
        // namespace; an entry from another namespace would need the full "ns:path" form.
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
     * Valuable pool for the 20% branch of dropItem. Weights sum to 81, so a 10-weight entry such
     * as diamond has chance 10/81 (about 12%) and nether_star only 2/81 (about 2.5%).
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
     * Block pool for placeBlock. The 30 weights sum to 248, so ancient_debris (3) comes up about
     * 1.2% of the time and each 10-weight block about 4%.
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

    /**
     * Cumulative-weight roll: roll is uniform in [0, total) and the first positive entry whose
     * running sum exceeds it wins. With JUNK_WEIGHTS, roll 25 passes dirt (cum 10) and gravel (cum
     * 20) and stops at sand (cum 30). Weights of 0 or less are left out of both the total and the
     * walk, so they can never be picked.
     */
    private Item pickWeightedItem(Map<String,Integer> weights){
        // rng.nextInt throws on a bound of 0 or below, which is why the total is checked before
        // rolling.
        int total=weights.values().stream().mapToInt(Integer::intValue).filter(v->v>0).sum();
        // An empty map, or one with no positive weight, returns the fallback item without rolling.
        if(total<=0) return Items.f_42329_;
        int roll=rng.nextInt(total);int cum=0;
        for(Map.Entry<String,Integer> e:weights.entrySet()){
            if(e.getValue()<=0) continue;
            cum+=e.getValue();
            if(roll<cum){
                // The registry lookup happens only for the winning key, so an unknown key only
                // matters when it wins.
                Item item=ForgeRegistries.ITEMS.getValue(new ResourceLocation(e.getKey()));
                // A null lookup is replaced by the same fallback item, so callers never receive
                // null.
                return item!=null?item:Items.f_42329_;
            }
        }
        // Reached only if the walk ends without a hit; with the roll below the positive total this
        // cannot happen, but the method still needs a return.
        return Items.f_42329_;
    }

    /**
     * Block counterpart of pickWeightedItem with the same roll and fallback rules; with
     * BLOCK_WEIGHTS the rolls 0..4 (5 of 248 values) yield diamond_ore, the first entry.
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
                // A key the block registry returns null for falls back to the same block used for
                // empty maps.
                return b!=null?b:Blocks.f_50493_;
            }
        }
        return Blocks.f_50493_;
    }

    /**
     * Hostile pool: spawnMonster picks one of the 21 types uniformly (about 4.8% each), and the
     * day-walkers pass uses contains() on it to decide which mobs get its effect.
     */
    private static final List<EntityType<?>> MONSTERS=Arrays.asList(
        EntityType.f_20501_,EntityType.f_20524_,EntityType.f_20558_,EntityType.f_20479_,
        EntityType.f_20495_,EntityType.f_20566_,EntityType.f_20551_,EntityType.f_20518_,
        EntityType.f_217015_,EntityType.f_20568_,EntityType.f_20493_,EntityType.f_20509_,
        EntityType.f_20562_,EntityType.f_20458_,EntityType.f_20481_,EntityType.f_20513_,
        EntityType.f_20512_,EntityType.f_20456_,EntityType.f_20500_,EntityType.f_20523_,
        EntityType.f_20554_);
    /**
     * Pool of 21 types for spawnMob, picked uniformly; only the last entry's type is given a
     * weapon there.
     */
    private static final List<EntityType<?>> MOBS=Arrays.asList(
        EntityType.f_20557_,EntityType.f_20510_,EntityType.f_20520_,EntityType.f_20555_,
        EntityType.f_20457_,EntityType.f_20499_,EntityType.f_20553_,EntityType.f_20452_,
        EntityType.f_20507_,EntityType.f_20514_,EntityType.f_20550_,EntityType.f_147035_,
        EntityType.f_20517_,EntityType.f_20490_,EntityType.f_147039_,EntityType.f_20460_,
        EntityType.f_20528_,EntityType.f_20559_,EntityType.f_20504_,EntityType.f_20466_,
        EntityType.f_20511_);

    /**
     * Default equipment pool of 24 items for equipRandomWeaponOrTool; each main-hand pick has
     * chance 1/24.
     */
    private static final List<Item> RANDOM_WEAPONS_TOOLS=Arrays.asList(
        Items.f_42420_,Items.f_42425_,Items.f_42383_,Items.f_42430_,Items.f_42388_,
        Items.f_42393_,Items.f_42423_,Items.f_42428_,Items.f_42386_,Items.f_42433_,
        Items.f_42391_,Items.f_42422_,Items.f_42427_,Items.f_42385_,Items.f_42432_,
        Items.f_42390_,Items.f_42421_,Items.f_42424_,Items.f_42387_,Items.f_42411_,
        Items.f_42717_,Items.f_42713_,Items.f_42740_,Items.f_42523_);

    /**
     * Two-item pool used only by spawnRedSkeleton, giving a 50/50 pick; both items also appear in
     * the default pool.
     */
    private static final List<Item> RED_SKELETON_WEAPONS=Arrays.asList(
        Items.f_42411_,Items.f_42717_);

    /**
     * Overload that uses the 24-item default pool.
     */
    private void equipRandomWeaponOrTool(Entity e){
        equipRandomWeaponOrTool(e,RANDOM_WEAPONS_TOOLS);
    }

    /**
     * Only Mob instances get gear; any other Entity passes through with no change and no roll
     * consumed.
     */
    private void equipRandomWeaponOrTool(Entity e,List<Item> pool){
        if(e instanceof Mob mob){
            // The main hand always receives one uniformly chosen pool item, replacing whatever it
            // held.
            Item weapon=pool.get(rng.nextInt(pool.size()));
            mob.m_8061_(EquipmentSlot.MAINHAND,new ItemStack(weapon));
            // Each slot filled here gets the same 2.0F per-slot value right after its item.
            mob.m_21409_(EquipmentSlot.MAINHAND,2.0F);
            // nextInt(100) < 25 covers 0..24, a 25% chance of also filling the off hand with one
            // fixed item.
            if(rng.nextInt(100)<25){
                mob.m_8061_(EquipmentSlot.OFFHAND,new ItemStack(Items.f_42740_));
                mob.m_21409_(EquipmentSlot.OFFHAND,2.0F);
            }
        }
    }

    /**
     * Top-layer choices for flying islands; buildFlyingIsland picks one of the seven uniformly per
     * island.
     */
    private static final Block[] ISLAND_GROUND={
        Blocks.f_50440_,Blocks.f_50493_,Blocks.f_50599_,Blocks.f_50195_,
        Blocks.f_152544_,Blocks.f_50546_,Blocks.f_152549_};

    /**
     * Underside choices, picked per island independently of the ground block, so any pairing can
     * occur.
     */
    private static final Block[] ISLAND_STONE={
        Blocks.f_50069_,Blocks.f_50652_,Blocks.f_50079_,Blocks.f_152550_,
        Blocks.f_152551_,Blocks.f_50334_,Blocks.f_50228_};

    /**
     * Wood palette for floors and accents in the castle, cottage and tower builders.
     */
    private static final Block[] BUILDING_WOOD={
        Blocks.f_50705_,Blocks.f_50741_,Blocks.f_50745_,Blocks.f_50743_,
        Blocks.f_50742_,Blocks.f_220865_};

    /**
     * Log palette, drawn only by buildBeautifulCottage.
     */
    private static final Block[] BUILDING_LOG={
        Blocks.f_49999_,Blocks.f_50000_,Blocks.f_50004_,Blocks.f_50002_,
        Blocks.f_50001_,Blocks.f_220832_};

    /**
     * Stone palette. The castle draws wall, accent and roof from it in three independent rolls, so
     * two or all three may be the same block.
     */
    private static final Block[] BUILDING_STONE={
        Blocks.f_50222_,Blocks.f_50223_,Blocks.f_50224_,Blocks.f_50652_,
        Blocks.f_50079_,Blocks.f_152589_,Blocks.f_50197_,Blocks.f_50730_};

    /**
     * Fills all six equipment slots with fixed items. spawnMonster calls it after
     * equipRandomWeaponOrTool, so the random hand items are overwritten, and the off hand is
     * always filled here whatever the earlier 25% roll gave.
     */
    private void equipPillagerFullGear(Mob pillager){
        pillager.m_8061_(EquipmentSlot.HEAD,new ItemStack(Items.f_42468_));
        pillager.m_8061_(EquipmentSlot.CHEST,new ItemStack(Items.f_42469_));
        pillager.m_8061_(EquipmentSlot.LEGS,new ItemStack(Items.f_42470_));
        pillager.m_8061_(EquipmentSlot.FEET,new ItemStack(Items.f_42471_));
        pillager.m_8061_(EquipmentSlot.MAINHAND,new ItemStack(Items.f_42383_));
        pillager.m_8061_(EquipmentSlot.OFFHAND,new ItemStack(Items.f_42740_));
        // Each of the six slots then gets the same 2.0F per-slot value.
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
     * Track return sign block positions and which player's UUID is hunted.
     * Keys are stored as immutable positions, so the map holds its own BlockPos key rather than
     * the loop-updated one. Keyed by BlockPos, so this relies on the value equality of positions;
     * a second sign at the same position replaces the earlier UUID.
     */
    private final Map<BlockPos,UUID> returnSignPositions=new HashMap<>();
    /**
     * One unseeded Random serves every roll in this class, so outcomes differ between runs and
     * cannot be replayed.
     */
    private final Random rng=new Random();

    private static final String[] VILLAGE_STRUCTURES={
        "village_plains","village_savanna","village_snowy","village_taiga","village_desert"};

    /**
     * Each row is one full chest fill: placeTreasureChest picks a row uniformly and tries to
     * insert every entry. Repeated ids in a row, as in the rare and epic tables, are separate
     * insertions.
     */
    private static final String[][] TREASURE_LOOT_COMMON={
        {"iron_ingot","gold_ingot","emerald","bread","arrow"},
        {"book","iron_sword","cooked_beef","torch","leather"},
        {"gold_nugget","redstone","lapis_lazuli","string","coal"}};

    /**
     * Rare tier, chosen for rolls 60..89, 30% of chests.
     */
    private static final String[][] TREASURE_LOOT_RARE={
        {"diamond","diamond","gold_ingot","ender_pearl","experience_bottle"},
        {"diamond_sword","golden_apple","emerald","shulker_shell","amethyst_shard"},
        {"diamond_helmet","diamond_chestplate","obsidian","ender_pearl","gold_ingot"}};

    /**
     * Epic tier, chosen for rolls 90..99, 10% of chests.
     */
    private static final String[][] TREASURE_LOOT_EPIC={
        {"netherite_ingot","enchanted_golden_apple","totem_of_undying","diamond","diamond"},
        {"elytra","nether_star","netherite_ingot","ancient_debris","diamond"},
        {"totem_of_undying","enchanted_book","netherite_scrap","diamond","emerald"}};

    /**
     * Class key to allied entity types. Keys must match the /ally literals and
     * ALLIANCE_DISPLAY_NAMES; onLivingAttackAlliance reads the player's stored key here both to
     * cancel attacks from these types and to pick defenders, and does nothing when the key has no
     * entry.
     */
    private static final Map<String,List<EntityType<?>>> ALLIANCE_CLASSES=new LinkedHashMap<>();
    static{
        // The lists are fixed-size Arrays.asList views and are only read through contains().
        ALLIANCE_CLASSES.put("skeleton",Arrays.asList(EntityType.f_20524_,EntityType.f_20481_));
        ALLIANCE_CLASSES.put("zombie",Arrays.asList(
            EntityType.f_20501_,EntityType.f_20562_,EntityType.f_20458_,EntityType.f_20530_));
        ALLIANCE_CLASSES.put("spider",Arrays.asList(EntityType.f_20479_,EntityType.f_20554_));
        ALLIANCE_CLASSES.put("enderman",Arrays.asList(EntityType.f_20566_));
    }

    /**
     * Menu text per class key, with § formatting codes; sendAllianceMenu prints them in insertion
     * order, and /ally shows the raw key when a lookup misses.
     */
    private static final Map<String,String> ALLIANCE_DISPLAY_NAMES=new LinkedHashMap<>();
    static{
        ALLIANCE_DISPLAY_NAMES.put("skeleton","§7💀 Скелеты §8(Скелет, Страйи)");
        ALLIANCE_DISPLAY_NAMES.put("zombie","§2🧟 Зомби §8(Зомби, Утопленник, Хаск)");
        ALLIANCE_DISPLAY_NAMES.put("spider","§5🕷 Пауки §8(Паук, Пещерный паук)");
        ALLIANCE_DISPLAY_NAMES.put("enderman","§5👁 Эндермен");
    }

    /**
     * 36 names for onVillagerJoinLevel, picked uniformly through randomVillagerName.
     */
    private static final String[] VILLAGER_NAMES={"Борис","Степан","Фёдор","Архип","Тимофей",
        "Прохор","Никифор","Евстафий","Ермолай","Афанасий","Силантий","Никодим","Гавриил",
        "Мефодий","Лукьян","Поликарп","Зосима","Агафон","Варлаам","Пантелей",
        "Кузьмич","Митрофан","Елисей","Дормидонт","Феофан","Иннокентий","Созонт",
        "Ипатий","Христофор","Харитон","Евтихий","Гурий","Фотий","Макарий",
        "Иларион","Нафанаил"};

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

    /** Items the screamer painting can give. */
    private static final List<Item> BACKROOMS_GIFT_POOL=Arrays.asList(
        Items.f_42415_,Items.f_42616_,Items.f_42436_,Items.f_42437_,
        Items.f_42418_,Items.f_42741_,Items.f_42747_,Items.f_42388_,
        Items.f_42390_,Items.f_42473_,Items.f_42584_,Items.f_42585_,
        Items.f_42586_,Items.f_42612_,Items.f_42701_,Items.f_42686_,
        Items.f_42065_,Items.f_42265_,Items.f_42713_,Items.f_42416_,
        Items.f_42417_,Items.f_42534_);

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent evt){
        SDVGMod.resetState();
    }

    private boolean isManiac(Entity entity){
        if(entity==null) return false;
        for(ManiacVillagerManager mgr:activeManiacs)
            if(mgr.getVillagerUUID().equals(entity.m_20148_())) return true;
        return false;
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        SDVGMod.tickCounter++;
        if (SDVGMod.tickCounter < 0) SDVGMod.tickCounter = 0;

        // Party countdown + day/night cycle
        if (SDVGMod.partyActive) {
            SDVGMod.partyTicksLeft--;
            SDVGMod.partyDayNightTick++;
            MinecraftServer srv = ServerLifecycleHooks.getCurrentServer();
            if (srv != null && SDVGMod.partyDayNightTick % 60 == 0) {
                long t = srv.m_129783_().m_46468_() % 24000;
                srv.m_129783_().m_8615_(t < 12000 ? 13000 : 1000);
            }
            if (SDVGMod.partyTicksLeft <= 0) {
                SDVGMod.partyActive = false;
                SDVGMod.partyCooldown = SDVGMod.PARTY_COOLDOWN;
                MinecraftServer srv2 = ServerLifecycleHooks.getCurrentServer();
                if (srv2 != null) {
                    srv2.m_129783_().m_8615_(6000);
                    srv2.m_6846_().m_240416_(Component.m_237113_(
                        "§6🎉 Вечеринка закончилась! День вернулся."), false);
                }
                // The next chaos event is set for the normal interval (45 seconds) after the party
                // ends, instead of any shorter value left over from party mode.
                SDVGMod.timerTicks = SDVGMod.BASE_INTERVAL;
            }
        }

        // Party cooldown
        if (SDVGMod.partyCooldown > 0) SDVGMod.partyCooldown--;

        // Accelerated mode: random event every 2 seconds for random player
        if (SDVGMod.acceleratedActive) {
            SDVGMod.acceleratedTicksLeft--;
            if (SDVGMod.tickCounter % 40 == 0) {
                MinecraftServer srv = ServerLifecycleHooks.getCurrentServer();
                if (srv != null) {
                    List<ServerPlayer> players = srv.m_6846_().m_11314_();
                    if (!players.isEmpty()) {
                        ServerPlayer p = players.get(rng.nextInt(players.size()));
                        fireRandomEvent((ServerLevel) p.m_9236_(), p);
                    }
                }
            }
            if (SDVGMod.acceleratedTicksLeft <= 0) {
                SDVGMod.acceleratedActive = false;
                MinecraftServer srv = ServerLifecycleHooks.getCurrentServer();
                if (srv != null) {
                    srv.m_6846_().m_240416_(Component.m_237113_(
                        "§c⚡ Ускорение закончилось!"), false);
                }
            }
        }

        // Day walkers cooldown
        if (SDVGMod.dayWalkersCooldown > 0) SDVGMod.dayWalkersCooldown--;

        // Day walkers effect application every 40 ticks
        if (SDVGMod.dayWalkersActive) {
            SDVGMod.dayWalkersTicksLeft--;
            if (SDVGMod.tickCounter % 40 == 0) {
                MinecraftServer srv = ServerLifecycleHooks.getCurrentServer();
                if (srv != null) {
                    for (ServerPlayer p : srv.m_6846_().m_11314_()) {
                        ServerLevel lvl = (ServerLevel) p.m_9236_();
                        List<Mob> nearbyMobs = new ArrayList<>(lvl.m_45976_(Mob.class,
                            new AABB(p.m_20183_().m_7918_(-128, -32, -128),
                                     p.m_20183_().m_7918_(128, 32, 128))));
                        for (Mob mob : nearbyMobs) {
                            try {
                                if (!mob.m_6084_() || mob.m_6095_() == EntityType.f_20566_) continue;
                                if (!MONSTERS.contains(mob.m_6095_())) continue;
                                // Monsters stop burning in daylight
                                mob.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 100, 0, false, false));
                                mob.m_20095_();
                            } catch (Exception ignored) {}
                        }
                    }
                }
            }
            if (SDVGMod.dayWalkersTicksLeft <= 0) {
                SDVGMod.dayWalkersActive = false;
                // 48000 ticks, which is 40 minutes at 20 ticks per second.
                SDVGMod.dayWalkersCooldown = SDVGMod.DAY_WALKERS_COOLDOWN; // 40 min
                MinecraftServer srv2 = ServerLifecycleHooks.getCurrentServer();
                if (srv2 != null) {
                    srv2.m_6846_().m_240416_(Component.m_237113_(
                        "§a☀ Монстры снова боятся солнца! §7(Следующий ивент не раньше чем через 40 минут)"), false);
                }
            }
        }

        // Club dance effect — every tick when active
        if (SDVGMod.spinActive) {
            SDVGMod.spinTicksLeft--;
            
            // Cycle day/night every 10 ticks
            if (SDVGMod.tickCounter % 10 == 0) {
                MinecraftServer srvClub = ServerLifecycleHooks.getCurrentServer();
                if (srvClub != null) {
                    long t = srvClub.m_129783_().m_46468_() % 24000;
                    srvClub.m_129783_().m_8615_(t < 12000 ? 13000 : 1000);
                }
            }

            // Spin every single tick to make them dance crazily
            MinecraftServer srv = ServerLifecycleHooks.getCurrentServer();
            if (srv != null) {
                for (ServerPlayer p : srv.m_6846_().m_11314_()) {
                    ServerLevel lvl = (ServerLevel) p.m_9236_();
                    lvl.m_45976_(Mob.class,
                        new AABB(p.m_20183_().m_7918_(-64, -32, -64),
                                 p.m_20183_().m_7918_(64, 32, 64)))
                        .forEach(target -> {
                            try {
                                if (!target.m_6084_()) return;
                                if (isManiac(target)) return;
                                
                                // Crazy spin
                                target.m_146922_(target.m_146908_() + 18.0f); // 360 in 20 ticks
                                target.f_20885_ = target.m_146908_();
                                target.f_20883_ = target.m_146908_();

                                // Nausea
                                target.m_7292_(new MobEffectInstance(
                                    MobEffects.f_19604_, 40, 2, false, false));

                                // Random jumps
                                if (target.m_20096_() && rng.nextInt(20) == 0) {
                                    double jumpHeight = 0.25 + rng.nextDouble() * 0.10;
                                    target.m_20334_(target.m_20184_().f_82479_, jumpHeight,
                                                   target.m_20184_().f_82481_);
                                    // Reset fall distance
                                    target.f_19789_ = 0;
                                }
                            } catch (Exception ignored) {}
                        });
                }
            }
            if (SDVGMod.spinTicksLeft <= 0) {
                SDVGMod.spinActive = false;
                syncClub();
                // Start the finale — mobs fly up for 1 second
                SDVGMod.clubFinale = true;
                SDVGMod.clubFinaleTicksLeft = 20; // 1 second
                SDVGMod.clubFinalePhase = 0;
                MinecraftServer srv2 = ServerLifecycleHooks.getCurrentServer();
                if (srv2 != null) {
                    srv2.m_6846_().m_240416_(Component.m_237113_(
                        "§c🌀 ФИНАЛ КЛУБА! Мобы взлетают!"), false);
                }
            }
        }

        // Club finale — mobs are lifted and damaged
        if (SDVGMod.clubFinale) {
            SDVGMod.clubFinaleTicksLeft--;
            MinecraftServer srv = ServerLifecycleHooks.getCurrentServer();
            if (srv != null) {
                for (ServerPlayer p : srv.m_6846_().m_11314_()) {
                    ServerLevel lvl = (ServerLevel) p.m_9236_();
                    List<Mob> mobs = new ArrayList<>(lvl.m_45976_(Mob.class,
                        new AABB(p.m_20183_().m_7918_(-64, -32, -64),
                                 p.m_20183_().m_7918_(64, 64, 64))));
                    for (Mob mob : mobs) {
                        try {
                            if (isManiac(mob)) continue;
                            mob.m_20242_(true); // no gravity
                            mob.m_20334_(mob.m_20184_().f_82479_, 0.6,
                                        mob.m_20184_().f_82481_); // push up
                            mob.m_6469_(lvl.m_269111_().m_268989_(), 1000f); // kill
                        } catch (Exception ignored) {}
                    }
                }
            }
            if (SDVGMod.clubFinaleTicksLeft <= 0) {
                // Close club
                if (srv != null) {
                    for (ServerPlayer p : srv.m_6846_().m_11314_()) {
                        ServerLevel lvl = (ServerLevel) p.m_9236_();
                        lvl.m_45976_(Mob.class,
                            new AABB(p.m_20183_().m_7918_(-64, -64, -64),
                                     p.m_20183_().m_7918_(64, 64, 64)))
                            .forEach(target -> {
                                try {
                                    if (isManiac(target)) return;
                                    target.m_20242_(false);
                                    target.m_6469_(lvl.m_269111_().m_268989_(), 1000f);
                                } catch (Exception ignored) {}
                            });
                    }
                }
                SDVGMod.clubFinale = false;
                SDVGMod.clubFinalePhase = 0;
                syncClub();
                MinecraftServer srv2 = ServerLifecycleHooks.getCurrentServer();
                if (srv2 != null) {
                    srv2.m_129783_().m_8615_(6000);
                    srv2.m_6846_().m_240416_(Component.m_237113_("§a☀ Клуб закрылся. День вернулся."), false);
                }
            }
        }

        // Server overload protection — every 100 ticks check avg tick time
        if (SDVGMod.tickCounter % 100 == 0) {
            MinecraftServer srv = ServerLifecycleHooks.getCurrentServer();
            if (srv != null) {
                double avgTickMs = srv.m_129903_();
                for (ServerPlayer op : srv.m_6846_().m_11314_()) {
                    ServerLevel olvl = (ServerLevel) op.m_9236_();
                    List<Mob> nearMobs = new ArrayList<>(olvl.m_45976_(Mob.class,
                        new AABB(op.m_20183_().m_7918_(-128, -32, -128),
                                 op.m_20183_().m_7918_(128, 32, 128))));
                    if (nearMobs.size() >= 50 && avgTickMs > 66.0) {
                        Collections.shuffle(nearMobs, rng);
                        int toKill = (int)(nearMobs.size() * 0.75);
                        for (int i = 0; i < toKill; i++) {
                            try {
                                nearMobs.get(i).m_6469_(
                                    olvl.m_269111_().m_287172_(), Float.MAX_VALUE);
                            } catch (Exception ignored) {}
                        }
                        broadcast(olvl,
                            "§c⚠ §fЛаги! §e" + toKill + " §fмобов убито для стабилизации сервера.");
                        break;
                    }
                }
            }
        }

        // Sheep colors change every 2 ticks
        if (SDVGMod.tickCounter % 2 == 0) {
            MinecraftServer sheepServer = ServerLifecycleHooks.getCurrentServer();
            if (sheepServer != null) {
                DyeColor[] colors = DyeColor.values();
                for (ServerPlayer sp : sheepServer.m_6846_().m_11314_()) {
                    ServerLevel sl = (ServerLevel) sp.m_9236_();
                    sl.m_45976_(Sheep.class,
                        new AABB(sp.m_20183_().m_7918_(-64, -16, -64),
                                 sp.m_20183_().m_7918_(64, 16, 64)))
                       .forEach(sheep ->
                            sheep.m_29855_(colors[rng.nextInt(colors.length)]));
                }
            }
        }

        // Maniac hunts
        if (!activeManiacs.isEmpty()) {
            MinecraftServer maniacServer = ServerLifecycleHooks.getCurrentServer();
            if (maniacServer != null) {

            ServerLevel overworld = maniacServer.m_129783_();

            activeManiacs.removeIf(m -> {
                if (SDVGMod.backroomsPlayers.containsKey(m.getPlayerUUID())) {
                    m.killMobsInOverworld(overworld, maniacServer);
                    return false;
                }

                ServerPlayer hunted = maniacServer.m_6846_().m_11259_(m.getPlayerUUID());
                ServerLevel huntedLevel = hunted != null ? (ServerLevel) hunted.m_9236_() : overworld;
                boolean alive = m.tick(huntedLevel);
                // If manager killed the hunted player during the hunt, place return sign at death spot
                if (!alive && m.huntFinishedByKill()) {
                    placeReturnSign(huntedLevel, m.getKillPos(), m.getPlayerUUID());
                }
                return !alive;
            });
            }
        }

        // No-sleep countdown
        if (SDVGMod.noSleepActive) {
            SDVGMod.noSleepTicksLeft--;
            if (SDVGMod.noSleepTicksLeft % 20 == 0) syncNoSleep();
            if (SDVGMod.noSleepTicksLeft <= 0) {
                SDVGMod.noSleepDaysLeft--;
                if (SDVGMod.noSleepDaysLeft <= 0) {
                    SDVGMod.noSleepActive = false;
                    SDVGMod.noSleepDaysLeft = 0;
                    SDVGMod.noSleepTicksLeft = 0;
                    syncNoSleep();
                    MinecraftServer nsServer = ServerLifecycleHooks.getCurrentServer();
                    if (nsServer != null) nsServer.m_6846_().m_240416_(
                        Component.m_237113_("§a😴 Бессонница закончилась! Кровати снова доступны."), false);
                } else {
                    // 24000 ticks, one full Minecraft day, before the next day is taken off the
                    // count.
                    SDVGMod.noSleepTicksLeft = SDVGMod.NO_SLEEP_DAY_TICKS; // reset one day
                    syncNoSleep();
                    MinecraftServer nsServer = ServerLifecycleHooks.getCurrentServer();
                    if (nsServer != null) nsServer.m_6846_().m_240416_(
                        Component.m_237113_("§5😴 Бессонница: кровати недоступны ещё §f" + SDVGMod.noSleepDaysLeft + " §5дн."), false);
                }
            }
        }

        // Craft event — per-day countdown
        if (SDVGMod.craftEventActive) {
            SDVGMod.craftEventDayTicks--;
            if (SDVGMod.craftEventDayTicks <= 0) {
                SDVGMod.craftEventDaysLeft--;
                if (SDVGMod.craftEventDaysLeft <= 0) {
                    SDVGMod.craftEventActive = false;
                    SDVGMod.craftEventDaysLeft = 0;
                    SDVGMod.craftEventDayTicks = 0;
                    MinecraftServer crServer = ServerLifecycleHooks.getCurrentServer();
                    if (crServer != null) crServer.m_6846_().m_240416_(
                        Component.m_237113_("§6🔨 Ивент крафта закончился!"), false);
                } else {
                    SDVGMod.craftEventDayTicks = SDVGMod.CRAFT_EVENT_DAY_TICKS; // reset one day
                    MinecraftServer crServer = ServerLifecycleHooks.getCurrentServer();
                    if (crServer != null) crServer.m_6846_().m_240416_(
                        Component.m_237113_("§6🔨 Ивент крафта: осталось §e" + SDVGMod.craftEventDaysLeft + " §6дн."), false);
                }
            }
        }

        // Random craft event countdown
        if (SDVGMod.randomCraftActive) {
            SDVGMod.randomCraftTicksLeft--;
            if (SDVGMod.randomCraftTicksLeft <= 0) {
                SDVGMod.randomCraftActive = false;
                MinecraftServer rcServer = ServerLifecycleHooks.getCurrentServer();
                if (rcServer != null) rcServer.m_6846_().m_240416_(
                    Component.m_237113_("§6🎲 Случайный крафт закончился!"), false);
            }
        }

        // Draft — doors open/close every 10 ticks
        if (SDVGMod.draftActive) {
            SDVGMod.draftTicksLeft--;
            SDVGMod.draftDoorTick++;
            if (SDVGMod.draftDoorTick % 20 == 0 || SDVGMod.draftDoorTick % 20 == 10) {
                boolean open = (SDVGMod.draftDoorTick % 20 == 0);
                MinecraftServer draftServer = ServerLifecycleHooks.getCurrentServer();
                if (draftServer != null) {
                    for (ServerPlayer dp : draftServer.m_6846_().m_11314_()) {
                        ServerLevel dl = (ServerLevel) dp.m_9236_();
                        BlockPos dpPos = dp.m_20183_();
                        for (int dx = -64; dx <= 64; dx += 2)
                            for (int dy = -8; dy <= 8; dy++)
                                for (int dz = -64; dz <= 64; dz += 2) {
                                    BlockPos bp = dpPos.m_7918_(dx, dy, dz);
                                    BlockState bs = dl.m_8055_(bp);
                                    if (bs.m_60734_() instanceof DoorBlock door) {
                                        try {
                                            if (bs.m_61138_(BlockStateProperties.f_61446_)
                                                    && bs.m_61143_(BlockStateProperties.f_61446_) != open) {
                                                door.m_153165_(null, dl, bs, bp, open);
                                            }
                                        } catch (Exception ignored) {}
                                    }
                                }
                    }
                }
            }
            if (SDVGMod.draftTicksLeft <= 0) {
                SDVGMod.draftActive = false;
                SDVGMod.draftDoorTick = 0;
                // Close all doors
                MinecraftServer draftServer = ServerLifecycleHooks.getCurrentServer();
                if (draftServer != null) {
                    for (ServerPlayer dp : draftServer.m_6846_().m_11314_()) {
                        ServerLevel dl = (ServerLevel) dp.m_9236_();
                        BlockPos dpPos = dp.m_20183_();
                        for (int dx = -64; dx <= 64; dx += 2)
                            for (int dy = -8; dy <= 8; dy++)
                                for (int dz = -64; dz <= 64; dz += 2) {
                                    BlockPos bp = dpPos.m_7918_(dx, dy, dz);
                                    BlockState bs = dl.m_8055_(bp);
                                    if (bs.m_60734_() instanceof DoorBlock door) {
                                        try {
                                            if (bs.m_61138_(BlockStateProperties.f_61446_)
                                                    && bs.m_61143_(BlockStateProperties.f_61446_)) {
                                                door.m_153165_(null, dl, bs, bp, false);
                                            }
                                        } catch (Exception ignored) {}
                                    }
                                }
                    }
                    draftServer.m_6846_().m_240416_(
                        Component.m_237113_("§7💨 Сквозняк утих. Двери снова тихо."), false);
                }
            }
        }

        // Tree rain countdown
        if (SDVGMod.treeRainActive) {
            SDVGMod.treeRainTicksLeft--;
            if (SDVGMod.treeRainTicksLeft <= 0) {
                SDVGMod.treeRainActive = false;
                MinecraftServer trServer = ServerLifecycleHooks.getCurrentServer();
                if (trServer != null) trServer.m_6846_().m_240416_(
                    Component.m_237113_("§2🌲 Ивент деревьев закончился."), false);
            }
        }

        // Blindness tick down
        if (SDVGMod.blindnessActive) {
            SDVGMod.blindnessTicksLeft--;
            if (SDVGMod.blindnessTicksLeft <= 0) {
                SDVGMod.blindnessActive = false;
                // 24000 ticks of cooldown, which is 20 minutes.
                SDVGMod.blindnessCooldown = SDVGMod.BLINDNESS_COOLDOWN; // 20 min cooldown
                MinecraftServer blServer = ServerLifecycleHooks.getCurrentServer();
                if (blServer != null) {
                    for (ServerPlayer p : blServer.m_6846_().m_11314_())
                        p.m_21195_(MobEffects.f_19610_);
                    blServer.m_6846_().m_240416_(
                        Component.m_237113_("§f🕶 Тьма отступила. Слепота снята."), false);
                }
            } else if (SDVGMod.blindnessTicksLeft % 100 == 0) {
                // Keep reapplying blindness every 5 seconds
                MinecraftServer blServer = ServerLifecycleHooks.getCurrentServer();
                if (blServer != null) {
                    for (ServerPlayer p : blServer.m_6846_().m_11314_())
                        p.m_7292_(new MobEffectInstance(
                            MobEffects.f_19610_,
                            Math.min(SDVGMod.blindnessTicksLeft + 100, SDVGMod.BLINDNESS_DURATION), 0, false, false));
                }
            }
        }
        if (SDVGMod.blindnessCooldown > 0) SDVGMod.blindnessCooldown--;

        // Slowness tick down
        if (SDVGMod.slownessActive) {
            SDVGMod.slownessTicksLeft--;
            if (SDVGMod.slownessTicksLeft <= 0) {
                SDVGMod.slownessActive = false;
                SDVGMod.slownessCooldown = SDVGMod.SLOWNESS_COOLDOWN; // 20 min cooldown
                MinecraftServer slServer = ServerLifecycleHooks.getCurrentServer();
                if (slServer != null) {
                    for (ServerPlayer p : slServer.m_6846_().m_11314_())
                        p.m_21195_(MobEffects.f_19597_);
                    slServer.m_6846_().m_240416_(
                        Component.m_237113_("§b🐢 Медляк закончился. Скорость восстановлена."), false);
                }
            } else if (SDVGMod.slownessTicksLeft % 100 == 0) {
                MinecraftServer slServer = ServerLifecycleHooks.getCurrentServer();
                if (slServer != null) {
                    for (ServerPlayer p : slServer.m_6846_().m_11314_())
                        p.m_7292_(new MobEffectInstance(
                            MobEffects.f_19597_,
                            Math.min(SDVGMod.slownessTicksLeft + 100, SDVGMod.SLOWNESS_DURATION), 2, false, true));
                }
            }
        }
        if (SDVGMod.slownessCooldown > 0) SDVGMod.slownessCooldown--;

        // Loot randomizer countdown
        if (SDVGMod.lootRandomizerActive) {
            SDVGMod.lootRandomizerTicksLeft--;
            if (SDVGMod.lootRandomizerTicksLeft <= 0) {
                SDVGMod.lootRandomizerActive = false;
                MinecraftServer endServer = ServerLifecycleHooks.getCurrentServer();
                if (endServer != null) {
                    endServer.m_6846_().m_240416_(
                        Component.m_237113_("§a🎲 РАНДОМАЙЗЕР закончился! Блоки снова дропают нормально."), false);
                }
            }
        }

        // Backrooms timed exit countdown
        if (SDVGMod.backroomsExitPending) {
            SDVGMod.backroomsExitTicks--;
            if (SDVGMod.backroomsExitTicks <= 0) {
                SDVGMod.backroomsExitPending = false;
                MinecraftServer brServer = ServerLifecycleHooks.getCurrentServer();
                if (brServer != null) {
                    for (Map.Entry<UUID, BlockPos> entry : new ArrayList<>(SDVGMod.backroomsPlayers.entrySet())) {
                        ServerPlayer bp = brServer.m_6846_().m_11259_(entry.getKey());
                        if (bp != null) {
                            BlockPos returnPos = entry.getValue();
                            ServerLevel bpLevel = (ServerLevel) bp.m_9236_();
                            // Returning players are placed at the center of the saved block in the
                            // level they are in, where the maze was built, keeping their rotation.
                            bp.m_8999_(bpLevel,
                                returnPos.m_123341_() + 0.5, returnPos.m_123342_(), returnPos.m_123343_() + 0.5,
                                bp.m_146908_(), bp.m_146909_());
                            bp.m_5661_(Component.m_237113_("§a👁 Ты вырвался из Бэкрумс!"), false);
                            // Bring this player's maniac back behind them
                            for (ManiacVillagerManager mgr : activeManiacs) {
                                if (!mgr.getPlayerUUID().equals(bp.m_20148_())) continue;
                                for (Entity entity : bpLevel.m_8583_()) {
                                    if (!entity.m_20148_().equals(mgr.getVillagerUUID())) continue;
                                    if (!(entity instanceof Villager maniac)) continue;
                                    // Teleport maniac behind player
                                    Vec3 look = bp.m_20154_().m_82541_();
                                    Vec3 behind = bp.m_20182_()
                                        .m_82520_(-look.f_82479_ * 5, 0, -look.f_82481_ * 5);
                                    BlockPos tp = new BlockPos((int)behind.f_82479_, (int)behind.f_82480_, (int)behind.f_82481_);
                                    // Find ground
                                    for (int dy = 0; dy >= -5; dy--) {
                                        if (!bpLevel.m_8055_(tp.m_7918_(0, dy-1, 0)).m_60795_()
                                                && bpLevel.m_8055_(tp.m_7918_(0, dy, 0)).m_60795_()) {
                                            tp = tp.m_7918_(0, dy, 0); break;
                                        }
                                    }
                                    maniac.m_6021_(tp.m_123341_() + 0.5, tp.m_123342_(), tp.m_123343_() + 0.5);
                                    maniac.m_21573_().m_26573_();
                                    bpLevel.m_5594_(null, tp, SoundEvents.f_11852_,
                                        SoundSource.HOSTILE, 1.0f, 0.7f);
                                    bp.m_5661_(Component.m_237113_("§c🔪 Маньяк ждал тебя..."), true);
                                    break;
                                }
                            }
                        }
                    }
                    SDVGMod.backroomsPlayers.clear();
                    SDVGMod.backroomsActive = false;
                    syncAll();
                }
            }
        }

        // Timer — counts down ONLY when at least 1 player is online
        MinecraftServer timerServer = ServerLifecycleHooks.getCurrentServer();
        if (timerServer != null && !timerServer.m_6846_().m_11314_().isEmpty()) {
            SDVGMod.timerTicks--;
        }
        if (SDVGMod.timerTicks <= 0) {
            if (SDVGMod.partyActive) {
                // Party mode: events every 3 sec (SDVG) or 10 sec
                SDVGMod.timerTicks = SDVGMod.sdvgDifficulty ? SDVGMod.SDVG_FULL_INTERVAL : SDVGMod.SDVG_INTERVAL;
            } else {
                // SDVG: events every 10 sec, accelerated: 15 sec, normal: 45 sec
                if (SDVGMod.sdvgDifficulty) {
                    SDVGMod.timerTicks = SDVGMod.SDVG_INTERVAL;
                } else {
                    SDVGMod.timerTicks = SDVGMod.acceleratedActive ? 20 * 15 : SDVGMod.BASE_INTERVAL;
                }
            }
            fireChaos();
        }
    }



    // ── Fire event ────────────────────────────────────────────────────────────

    private void fireChaos() {
        // BACKROOMS mode: no random events while trapped there
        if (SDVGMod.backroomsActive) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        List<ServerPlayer> players = server.m_6846_().m_11314_();
        if (players.isEmpty()) return;
        ServerPlayer player = players.get(rng.nextInt(players.size()));
        ServerLevel level = (ServerLevel) player.m_9236_();

        // Веса определяют частоту: 100 = стандарт, 200 = вдвое чаще, 50 = вдвое реже, 0 = отключено
        int[] weights = {
                100, // 0. СПАВН МОНСТРОВ РЯДОМ
                100, // 1. БЛОК
                100, // 2. СЮРПРИЗ: ПРЕДМЕТ
                100, // 3. СПАВН ДОБРОГО МОБА
                100, // 4. ПОГОДА
                100, // 5. ДЕРЕВНЯ
                100,  //  6. ВЕЧЕРИНКА 🎉
                100,  //  7. ЛЕТАЮЩИЕ ОСТРОВА 🏝
                100,  //  8. ВСЕ СПУСТЯ СЕКУНДУ НАЧНУТ АТАКОВАТЬ ТЕБЯ 🌞
                40,  //  9. ВРАЩЕНИЕ КАМЕРЫ 🌀
                40,  // 10. БЕССОННИЦА 🌙
                100,  // 11. МЕСТЬ ЖИТЕЛЕЙ 👹
                100,  // 12. ДОЖДЬ ИЗ ДЕРЕВЬЕВ 🌴
                0,  // 13. Крафт-квест (отключён)
                80,  // 14. СЛУЧАЙНЫЙ КРАФТ 🎲
                80,  // 15. ДРАФТ
                150,  // 16. ВХОД В БЭКРУМС 🚪
                0,  // 17. (нет события)
                30,  // 18. СЛЕПОТА
                30,  // 19. ЗАМЕДЛЕННОСТЬ
                80,  // 20. РАНДОМАЙЗЕР ЛУТА
                50   // 21. АЛЬЯНС
        };

        int totalWeight = 0;
        for (int w : weights) if (w > 0) totalWeight += w;
        if (totalWeight <= 0) { spawnMonster(level, player); return; }

        int choice = rng.nextInt(totalWeight);
        int cumulative = 0;
        int index = 0;
        for (int i = 0; i < weights.length; i++) {
            if (weights[i] > 0) {
                cumulative += weights[i];
                if (choice < cumulative) { index = i; break; }
            }
        }

        switch (index) {
            case 0: spawnMonster(level, player); break;
            case 1: placeBlock(level, player); break;
            case 2: dropItem(level, player); break;
            case 3: spawnMob(level, player); break;
            case 4: changeWeather(level, player); break;
            case 5: spawnVillage(level, player); break;
            case 6: startParty(level, player); break;
            case 7: spawnFlyingIslands(level, player); break;
            case 8: startDayWalkers(level, player); break;
            case 9: startSpin(level, player); break;
            case 10: startNoSleep(level, player); break;
            case 11: startKillerVillager(level, player); break;
            case 12: startTreeRain(level, player); break;
            case 13: startCraftEvent(level, player); break;
            case 14: startRandomCraft(level, player); break;
            case 15: startDraft(level, player); break;
            case 16: startBackrooms(level, player); break;
            case 18: startBlindness(level, player); break;
            case 19: startSlowness(level, player); break;
            case 20: startLootRandomizer(level, player); break;
            case 21: startAllianceEvent(level, player); break;
        }
    }

    private void fireRandomEvent(ServerLevel level, ServerPlayer player) {
        int type = rng.nextInt(6);
        switch (type) {
            case 0 -> spawnMonster(level, player);
            case 1 -> placeBlock(level, player);
            case 2 -> dropItem(level, player);
            case 3 -> spawnMob(level, player);
            case 4 -> changeWeather(level, player);
            case 5 -> spawnFlyingIslands(level, player);
        }
    }

    // ── 1. Монстр перед игроком ───────────────────────────────────────────────

    private void spawnMonster(ServerLevel level, ServerPlayer player) {
        if (rng.nextInt(100) < 15) { spawnRedSkeleton(level, player); return; }
        EntityType<?> monsterType = MONSTERS.get(rng.nextInt(MONSTERS.size()));
        Vec3 look = player.m_20154_().m_82541_().m_82490_(3.0);
        BlockPos center = player.m_20183_().m_7918_((int) look.f_82479_, 0, (int) look.f_82481_);
        // The count ranges from 1 to 10.
        int count = 1 + rng.nextInt(10);
        for (int i = 0; i < count; i++) {
            Entity mob = monsterType.m_20615_(level);
            if (mob == null) continue;
            BlockPos candidate = center.m_7918_(rng.nextInt(6) - 3, 0, rng.nextInt(6) - 3);
            // Wardens are placed on the surface; other monsters spawn at the jittered height.
            BlockPos pos;
            if (monsterType == EntityType.f_217015_) {
                int wx = candidate.m_123341_(), wz = candidate.m_123343_();
                int wy = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, wx, wz);
                pos = new BlockPos(wx, wy, wz);
            } else {
                pos = candidate;
            }
            mob.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, rng.nextFloat() * 360f, 0f);
            if (mob instanceof Mob mobEntity) {
                mobEntity.m_6518_(level, level.m_6436_(pos),
                        MobSpawnType.EVENT, null, null);
                equipRandomWeaponOrTool(mobEntity);
                if (mobEntity instanceof Pillager pillager) {
                    equipPillagerFullGear(pillager);
                    pillager.m_6710_(player);
                    pillager.m_21561_(true);
                    pillager.m_21530_();
                }
            }
            level.m_7967_(mob);
        }
        broadcast(level, "§c⚡ ИВЕНТ: §f" + monsterType.m_20676_().getString()
                + " §7x" + count + "§f появились перед §e" + player.m_7755_().getString() + "§f!");
    }

    // ── 1б. Красный Скелет перед игроком ─────────────────────────────────────

    private void spawnRedSkeleton(ServerLevel level, ServerPlayer player) {
        Vec3 look = player.m_20154_().m_82541_().m_82490_(4.0);
        BlockPos pos = player.m_20183_().m_7918_((int) look.f_82479_, 0, (int) look.f_82481_);
        RedSkeletonEntity rs = ModEntities.RED_SKELETON.get().m_20615_(level);
        if (rs == null) return;
        rs.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, rng.nextFloat() * 360f, 0f);
        rs.m_6518_(level, level.m_6436_(pos),
                MobSpawnType.EVENT, null, null);
        equipRandomWeaponOrTool(rs, RED_SKELETON_WEAPONS);
        rs.m_6593_(Component.m_237113_("§c☠ Красный Скелет ☠"));
        rs.m_20340_(true);
        level.m_7967_(rs);
        broadcast(level, "§c💀 РЕДКИЙ ИВЕНТ: §fКРАСНЫЙ СКЕЛЕТ§f появился прямо перед §e"
                + player.m_7755_().getString() + "§f! §7(Осторожно — он опасен!)");
    }

    // ── 2. Блок перед игроком ─────────────────────────────────────────────────

    private void placeBlock(ServerLevel level, ServerPlayer player) {
        Block block = pickWeightedBlock(BLOCK_WEIGHTS);
        Vec3 look = player.m_20154_().m_82541_().m_82490_(3.0);
        BlockPos pos = player.m_20183_().m_7918_((int) look.f_82479_, 1, (int) look.f_82481_);
        level.m_7731_(pos, block.m_49966_(), 3);
        broadcast(level, "§e⚡ ИВЕНТ: §fБлок §7[" + block.m_49954_().getString()
                + "]§f появился перед §e" + player.m_7755_().getString() + "§f!");
    }

    // ── 3. Предмет выпал ─────────────────────────────────────────────────────

    private void dropItem(ServerLevel level, ServerPlayer player) {
        Item item;
        int count;
        // 80% шанс мусора, 20% — ценное
        if (rng.nextInt(100) < 80) {
            item  = pickWeightedItem(JUNK_WEIGHTS);
            // Junk stacks hold 1..32 items and valuable stacks 1..3.
            count = 1 + rng.nextInt(32);
        } else {
            item  = pickWeightedItem(VALUABLE_WEIGHTS);
            count = 1 + rng.nextInt(3);
        }
        Vec3 look = player.m_20154_().m_82541_().m_82490_(2.0);
        Vec3 pos  = player.m_20182_().m_82520_(look.f_82479_, 1.0, look.f_82481_);
        ItemStack stack = new ItemStack(item, count);
        ItemEntity entity =
                new ItemEntity(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, stack);
        entity.m_32010_(0); // мгновенно можно подобрать
        level.m_7967_(entity);
        broadcast(level, "§b⚡ ИВЕНТ: §f" + count + "x §7[" + item.m_41466_().getString()
                + "]§f выпало перед §e" + player.m_7755_().getString() + "§f!");
    }

    // ── 4. Дружелюбный моб ────────────────────────────────────────────────────

    private void spawnMob(ServerLevel level, ServerPlayer player) {
        EntityType<?> mobType = MOBS.get(rng.nextInt(MOBS.size()));
        Vec3 look = player.m_20154_().m_82541_().m_82490_(4.0);
        BlockPos center = player.m_20183_().m_7918_((int) look.f_82479_, 1, (int) look.f_82481_);
        // Стая: 1–10 мобов одного типа, разброс -3..+2 блока
        int count = 1 + rng.nextInt(10);
        for (int i = 0; i < count; i++) {
            Entity e = mobType.m_20615_(level);
            if (e != null) {
                BlockPos pos = center.m_7918_(rng.nextInt(6) - 3, 0, rng.nextInt(6) - 3);
                e.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, rng.nextFloat() * 360f, 0f);
                if (e instanceof Mob mob) {
                    mob.m_6518_(level, level.m_6436_(pos),
                            MobSpawnType.EVENT, null, null);
                    // Только этот тип получает оружие/инструмент
                    if (mobType == EntityType.f_20511_) {
                        equipRandomWeaponOrTool(mob);
                    }
                }
                level.m_7967_(e);
            }
        }
        broadcast(level, "§a⚡ ИВЕНТ: §fСтадо §7[" + mobType.m_20676_().getString()
                + " x" + count + "]§f появилось!");
    }

    // ── 5. Смена погоды ───────────────────────────────────────────────────────

    private void changeWeather(ServerLevel level, ServerPlayer player) {
        int w = rng.nextInt(3);
        String name;
        switch (w) {
            case 0 -> { level.m_8606_(6000, 0, false, false); name = "Ясно ☀"; }
            case 1 -> { level.m_8606_(0, 6000, true, false);  name = "Дождь 🌧"; }
            default -> { level.m_8606_(0, 6000, true, true);  name = "Гроза ⚡"; }
        }
        broadcast(level, "§d⚡ ИВЕНТ: §fПогода — §7[" + name + "]");
    }

    // ── 6. Деревня перед игроком ──────────────────────────────────────────────
    // 50% шанс на перевёрнутый вариант.

    private void spawnVillage(ServerLevel level, ServerPlayer player) {
        // Ставим деревню в 45 блоках от игрока по направлению взгляда
        Vec3 look =
                player.m_20154_().m_82541_().m_82490_(45.0);
        BlockPos center = findGround(level,
                player.m_20183_().m_7918_((int) look.f_82479_, 0, (int) look.f_82481_));
        boolean flipped = rng.nextBoolean();
        buildCustomVillage(level, center, flipped);
        String tag = flipped ? "§cПЕРЕВЁРНУТАЯ деревня" : "§aДеревня";
        broadcast(level, "§6⚡ ИВЕНТ: §f" + tag + "§f появилась перед §e" + player.m_7755_().getString() + "§f!");
    }



    // ── Кастомная деревня ────────────────────────────────────────────────────

    /**
     * Строит кастомную деревню вокруг точки center.
     * flipped = true → деревня перевёрнута вверх ногами (крыши внизу, пол вверху)
     * flipped = false → обычная деревня
     */
    private void buildCustomVillage(ServerLevel level, BlockPos center, boolean flipped) {
        // Блоки для постройки
        Block LOG = Blocks.f_49999_;
        Block PLANK = Blocks.f_50705_;
        Block SLAB = Blocks.f_50398_;
        Block SLOG = Blocks.f_50000_;
        Block SPLANK = Blocks.f_50741_;
        Block STONE = Blocks.f_50652_;
        Block MSTONE = Blocks.f_50079_;
        Block STONEBRICK = Blocks.f_50222_;
        Block DIRT = Blocks.f_50493_;
        Block GRASS = Blocks.f_50440_;
        Block PATH = Blocks.f_152481_;
        Block FENCE = Blocks.f_50132_;
        Block GATE = Blocks.f_50192_;
        Block GLASS = Blocks.f_50058_;
        Block LANTERN = Blocks.f_50681_;
        Block TORCH = Blocks.f_50081_;
        Block WATER = Blocks.f_49990_;

        // Площадь: 61x61 блок

        // 1. Fill terrain — утрамбованная земля
        for (int x = -30; x <= 30; x++) {
            for (int z = -30; z <= 30; z++) {
                level.m_7731_(center.m_7918_(x, 0, z), GRASS.m_49966_(), 3);
                level.m_7731_(center.m_7918_(x, -1, z), DIRT.m_49966_(), 3);
                // Очистить от растительности
                for (int y = 1; y <= 14; y++) {
                    level.m_7731_(center.m_7918_(x, y, z), Blocks.f_50016_.m_49966_(), 3); // air
                }
            }
        }

        // 2. Дороги — широкие, 3 блока
        // Центральный перекрёст (3 блока шириной)
        for (int z = -30; z <= 30; z++) {
            level.m_7731_(center.m_7918_(-1, 1, z), PATH.m_49966_(), 3);
            level.m_7731_(center.m_7918_(0, 1, z), PATH.m_49966_(), 3);
            level.m_7731_(center.m_7918_(1, 1, z), PATH.m_49966_(), 3);
        }
        for (int x = -30; x <= 30; x++) {
            level.m_7731_(center.m_7918_(x, 1, -1), PATH.m_49966_(), 3);
            level.m_7731_(center.m_7918_(x, 1, 0), PATH.m_49966_(), 3);
            level.m_7731_(center.m_7918_(x, 1, 1), PATH.m_49966_(), 3);
        }

        // Кольцевая дорога на расстоянии 24 от центра
        for (int x = -24; x <= 24; x++) {
            level.m_7731_(center.m_7918_(x, 1, -24), PATH.m_49966_(), 3);
            level.m_7731_(center.m_7918_(x, 1, 24), PATH.m_49966_(), 3);
        }
        for (int z = -24; z <= 24; z++) {
            level.m_7731_(center.m_7918_(-24, 1, z), PATH.m_49966_(), 3);
            level.m_7731_(center.m_7918_(24, 1, z), PATH.m_49966_(), 3);
        }

        // 3. Дома — 8 домов
        buildPlayerHouse(level, center.m_7918_(-12, 1, -12), 8, 5, 6, LOG, PLANK, STONE, GLASS, TORCH);
        buildPlayerHouse(level, center.m_7918_(5, 1, -12), 6, 4, 5, SLOG, SPLANK, MSTONE, GLASS, TORCH);
        buildPlayerHouse(level, center.m_7918_(5, 1, 5), 7, 5, 6, LOG, SPLANK, STONEBRICK, GLASS, TORCH);
        buildPlayerHouse(level, center.m_7918_(-10, 1, 5), 5, 4, 5, SLOG, PLANK, STONE, GLASS, TORCH);
        buildPlayerHouse(level, center.m_7918_(-26, 1, -26), 7, 5, 6, LOG, PLANK, STONE, GLASS, TORCH);
        buildPlayerHouse(level, center.m_7918_(18, 1, -26), 6, 4, 5, SLOG, SPLANK, MSTONE, GLASS, TORCH);
        buildPlayerHouse(level, center.m_7918_(18, 1, 18), 8, 5, 6, LOG, SPLANK, STONEBRICK, GLASS, TORCH);
        buildPlayerHouse(level, center.m_7918_(-26, 1, 18), 6, 4, 5, SLOG, PLANK, STONE, GLASS, TORCH);

        // 4. Колодец в центре
        buildWell(level, center.m_7918_(0, 1, 0), STONE, MSTONE, FENCE, WATER);

        // 5. Огороды
        // 4 огорода
        buildFarm(level, center.m_7918_(-22, 1, -8), 6, 4);
        buildFarm2(level, center.m_7918_(14, 1, 8), 5, 5);
        buildFarm(level, center.m_7918_(8, 1, -22), 6, 4);
        buildFarm2(level, center.m_7918_(-22, 1, 14), 5, 5);

        // 6. Ограждение деревни (забор по периметру с воротами)
        for (int x = -30; x <= 30; x++) {
            level.m_7731_(center.m_7918_(x, 1, -30), FENCE.m_49966_(), 3);
            level.m_7731_(center.m_7918_(x, 1, 30), FENCE.m_49966_(), 3);
        }
        for (int z = -29; z <= 29; z++) {
            level.m_7731_(center.m_7918_(-30, 1, z), FENCE.m_49966_(), 3);
            level.m_7731_(center.m_7918_(30, 1, z), FENCE.m_49966_(), 3);
        }
        // Ворота на всех 4 сторонах
        level.m_7731_(center.m_7918_(-1, 1, -30), GATE.m_49966_(), 3);
        level.m_7731_(center.m_7918_(0, 1, -30), GATE.m_49966_(), 3);
        level.m_7731_(center.m_7918_(1, 1, -30), GATE.m_49966_(), 3);

        level.m_7731_(center.m_7918_(-1, 1, 30), GATE.m_49966_(), 3);
        level.m_7731_(center.m_7918_(0, 1, 30), GATE.m_49966_(), 3);
        level.m_7731_(center.m_7918_(1, 1, 30), GATE.m_49966_(), 3);

        level.m_7731_(center.m_7918_(-30, 1, -1), GATE.m_49966_(), 3);
        level.m_7731_(center.m_7918_(-30, 1, 0), GATE.m_49966_(), 3);

        level.m_7731_(center.m_7918_(30, 1, -1), GATE.m_49966_(), 3);
        level.m_7731_(center.m_7918_(30, 1, 0), GATE.m_49966_(), 3);

        // 7. Фонари на столбах (уличное освещение)
        placeStreetLantern(level, center.m_7918_(-3, 1, -5), FENCE, LANTERN);
        placeStreetLantern(level, center.m_7918_(3, 1, -5), FENCE, LANTERN);
        placeStreetLantern(level, center.m_7918_(-3, 1, 5), FENCE, LANTERN);
        placeStreetLantern(level, center.m_7918_(3, 1, 5), FENCE, LANTERN);
        placeStreetLantern(level, center.m_7918_(-3, 1, 0), FENCE, LANTERN);
        placeStreetLantern(level, center.m_7918_(3, 1, 0), FENCE, LANTERN);
        placeStreetLantern(level, center.m_7918_(0, 1, -5), FENCE, LANTERN);
        placeStreetLantern(level, center.m_7918_(0, 1, 5), FENCE, LANTERN);
        placeStreetLantern(level, center.m_7918_(-3, 1, -22), FENCE, LANTERN);
        placeStreetLantern(level, center.m_7918_(3, 1, -22), FENCE, LANTERN);
        placeStreetLantern(level, center.m_7918_(-3, 1, 22), FENCE, LANTERN);
        placeStreetLantern(level, center.m_7918_(3, 1, 22), FENCE, LANTERN);
        placeStreetLantern(level, center.m_7918_(-22, 1, -3), FENCE, LANTERN);
        placeStreetLantern(level, center.m_7918_(-22, 1, 3), FENCE, LANTERN);
        placeStreetLantern(level, center.m_7918_(22, 1, -3), FENCE, LANTERN);
        placeStreetLantern(level, center.m_7918_(22, 1, 3), FENCE, LANTERN);

        // 8. Мирные обитатели
        // Жители деревни (8-13, граница цикла пересчитывается на каждой итерации)
        for (int i = 0; i < rng.nextInt(6) + 8; i++) {
            Villager v = EntityType.f_20492_.m_20615_(level);
            if (v != null) {
                BlockPos vp = center.m_7918_(rng.nextInt(50) - 25, 2, rng.nextInt(50) - 25);
                while (!level.m_8055_(vp).m_60795_()) vp = vp.m_7494_();
                // Adding 0.5 centres the mob on the block; y is layer 2, one above the path, or
                // the first air above, such as over a house wall.
                v.m_7678_(vp.m_123341_() + 0.5, vp.m_123342_(), vp.m_123343_() + 0.5,
                        rng.nextFloat() * 360f, 0f);
                level.m_7967_(v);
            }
        }
        // Железные голема
        for (int i = 0; i < 2; i++) {
            IronGolem golem = EntityType.f_20460_.m_20615_(level);
            if (golem != null) {
                BlockPos gp = center.m_7918_(i == 0 ? -10 : 10, 2, 0); // on the road, clear of the houses
                golem.m_7678_(gp.m_123341_() + 0.5, gp.m_123342_(), gp.m_123343_() + 0.5, 0f, 0f);
                level.m_7967_(golem);
            }
        }

        // 9. Если flipped — переворачиваем всю деревню вверх ногами
        if (flipped) {
            int radius = 31;
            int height = 16;
            int yBase = center.m_123342_();
            // Снимок области, затем запись с отражением по вертикали
            BlockState[][][] snap = new BlockState[radius * 2 + 1][height + 1][radius * 2 + 1];
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    for (int y = 0; y <= height; y++) {
                        snap[x + radius][y][z + radius] = level.m_8055_(new BlockPos(center.m_123341_() + x, yBase + y,
                                center.m_123343_() + z));
                    }
                }
            }
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    for (int y = 0; y <= height; y++) {
                        level.m_7731_(new BlockPos(center.m_123341_() + x, yBase + y, center.m_123343_() + z),
                                snap[x + radius][height - y][z + radius], 3);
                    }
                }
            }
        }
    }

    /**
     * Строит дом игрока. w=ширина, h=этажи высота(стены), d=глубина.
     */
    private void buildPlayerHouse(ServerLevel level, BlockPos base, int w, int h, int d,
            Block log, Block plank, Block stone, Block glass, Block torch) {
        // ── Фундамент под всем домом ──
        for (int x = 0; x <= w; x++)
            for (int z = 0; z <= d; z++)
                safeSetBlock(level, base.m_7918_(x, 0, z), stone);

        // ── Пол ──
        for (int x = 1; x < w; x++)
            for (int z = 1; z < d; z++)
                safeSetBlock(level, base.m_7918_(x, 0, z), plank);

        // ── Стены по краю (только 1 слой, рамка) ──
        for (int y = 1; y <= h; y++) {
            for (int x = 0; x <= w; x++) {
                for (int z = 0; z <= d; z++) {
                    boolean edge = (x == 0 || x == w || z == 0 || z == d);
                    if (edge) {
                        // Углы, нижний и верхний ряды из бревна
                        boolean corner = (x == 0 || x == w) && (z == 0 || z == d);
                        boolean logRow = (y == 1 || y == h);
                        Block b = (corner || logRow) ? log : plank;
                        safeSetBlock(level, base.m_7918_(x, y, z), b);
                    }
                }
            }
        }

        // ── Окна ──
        int midY = h / 2 + 1;
        // Переднее окно
        for (int x = 2; x < w; x += 2)
            safeSetBlock(level, base.m_7918_(x, midY, 0), glass);
        // Заднее окно
        for (int x = 2; x < w; x += 2)
            safeSetBlock(level, base.m_7918_(x, midY, d), glass);
        // Левое окно
        for (int z = 2; z < d; z += 2)
            safeSetBlock(level, base.m_7918_(0, midY, z), glass);
        // Правое окно
        for (int z = 2; z < d; z += 2)
            safeSetBlock(level, base.m_7918_(w, midY, z), glass);

        // ── Входная дверь (заменяет стену по центру на сторону 0) ──
        safeSetBlock(level, base.m_7918_(w / 2, 1, 0), Blocks.f_50016_); // очищаем
        safeSetBlock(level, base.m_7918_(w / 2, 2, 0), Blocks.f_50016_);
        // Дверь: нижняя и верхняя половины
        level.m_7731_(base.m_7918_(w / 2, 1, 0),
                Blocks.f_50154_.m_49966_().m_61124_(BlockStateProperties.f_61401_, DoubleBlockHalf.LOWER), 3);
        level.m_7731_(base.m_7918_(w / 2, 2, 0),
                Blocks.f_50154_.m_49966_().m_61124_(BlockStateProperties.f_61401_, DoubleBlockHalf.UPPER), 3);
        // Факелы у дверей
        safeSetBlock(level, base.m_7918_(w / 2 - 1, 2, 0), torch);
        safeSetBlock(level, base.m_7918_(w / 2 + 1, 2, 0), torch);

        // ── Двускатная крыша из брёвен (торцы по оси Z) ──
        // Базовая высота крыши
        int roofStart = h + 1;

        for (int layer = 0; layer <= w / 2 + 1; layer++) {
            for (int z = -1; z <= d + 1; z++) {
                if (base.m_123341_() + layer <= base.m_123341_() + w / 2) {
                    // Левый скат
                    safeSetBlock(level, base.m_7918_(layer, roofStart + layer, z), log);
                }
                if (base.m_123341_() + w - layer >= base.m_123341_() + w / 2) {
                    // Правый скат (симметрично)
                    safeSetBlock(level, base.m_7918_(w - layer, roofStart + layer, z), log);
                }
            }
        }
        // Гребень крыши
        for (int z = -1; z <= d + 1; z++) {
            safeSetBlock(level, base.m_7918_(w / 2, roofStart + w / 2 + 1, z), log);
        }

        // ── Дымоход (справа) ──
        for (int y = roofStart; y <= roofStart + w / 2 + 2; y++) {
            safeSetBlock(level, base.m_7918_(w - 1, y, 1), Blocks.f_50076_);
        }
        safeSetBlock(level, base.m_7918_(w - 1, roofStart + w / 2 + 2, 1), Blocks.f_50683_); // верх дымохода

        // ── Факел внутри дома ──
        safeSetBlock(level, base.m_7918_(w / 2, 1, d / 2), torch);
    }

    private void buildWell(ServerLevel level, BlockPos base, Block stone, Block mstone, Block fence, Block water) {
        // Основание 5x5
        for (int x = -2; x <= 2; x++)
            for (int z = -2; z <= 2; z++)
                safeSetBlock(level, base.m_7918_(x, 0, z), stone);
        // Стены 5x5, 2 высоты, с пустотой внутри
        for (int x = -2; x <= 2; x++) {
            safeSetBlock(level, base.m_7918_(x, 1, -2), mstone);
            safeSetBlock(level, base.m_7918_(x, 1, 2), mstone);
            safeSetBlock(level, base.m_7918_(x, 2, -2), mstone);
            safeSetBlock(level, base.m_7918_(x, 2, 2), mstone);
        }
        for (int z = -1; z <= 1; z++) {
            safeSetBlock(level, base.m_7918_(-2, 1, z), mstone);
            safeSetBlock(level, base.m_7918_(2, 1, z), mstone);
            safeSetBlock(level, base.m_7918_(-2, 2, z), mstone);
            safeSetBlock(level, base.m_7918_(2, 2, z), mstone);
        }
        // Вода
        safeSetBlock(level, base.m_7918_(0, 1, 0), water);
        safeSetBlock(level, base.m_7918_(1, 1, 0), water);
        safeSetBlock(level, base.m_7918_(-1, 1, 0), water);
        safeSetBlock(level, base.m_7918_(0, 1, 1), water);
        safeSetBlock(level, base.m_7918_(0, 1, -1), water);
        // Угловые столбы
        safeSetBlock(level, base.m_7918_(-2, 3, -2), fence);
        safeSetBlock(level, base.m_7918_(2, 3, -2), fence);
        safeSetBlock(level, base.m_7918_(-2, 3, 2), fence);
        safeSetBlock(level, base.m_7918_(2, 3, 2), fence);
        // Крыша колодца
        for (int x = -2; x <= 2; x++) {
            safeSetBlock(level, base.m_7918_(x, 4, -2), Blocks.f_49999_);
            safeSetBlock(level, base.m_7918_(x, 4, 2), Blocks.f_49999_);
        }
        safeSetBlock(level, base.m_7918_(0, 4, 0), Blocks.f_50681_); // фонарь в центре
    }

    /**
     * Огород 1: грядки с двумя культурами в шахматном порядке,
     * вода в центре, ограда и декор у ограды.
     */
    private void buildFarm(ServerLevel level, BlockPos base, int w, int d) {
        for (int x = 0; x < w; x++) {
            for (int z = 0; z < d; z++) {
                safeSetBlock(level, base.m_7918_(x, 0, z), Blocks.f_50093_);
                // Культуры чередуются в шахматном порядке
                Block crop = (x + z) % 2 == 0 ? Blocks.f_50092_ : Blocks.f_50249_;
                safeSetBlock(level, base.m_7918_(x, 1, z), crop);
            }
        }
        // Вода в центре поля
        safeSetBlock(level, base.m_7918_(w / 2, 0, d / 2), Blocks.f_49990_);
        // Ограда
        for (int x = -1; x <= w; x++) {
            safeSetBlock(level, base.m_7918_(x, 1, -1), Blocks.f_50132_);
            safeSetBlock(level, base.m_7918_(x, 1, d), Blocks.f_50132_);
        }
        for (int z = 0; z < d; z++) {
            safeSetBlock(level, base.m_7918_(-1, 1, z), Blocks.f_50132_);
            safeSetBlock(level, base.m_7918_(w, 1, z), Blocks.f_50132_);
        }
        // Декор у ограды
        safeSetBlock(level, base.m_7918_(w / 2, 1, 0), Blocks.f_50335_);
        safeSetBlock(level, base.m_7918_(w / 2, 2, 0), Blocks.f_50143_);
    }

    /**
     * Огород 2: две культуры рядами, вода в центре, ограда.
     */
    private void buildFarm2(ServerLevel level, BlockPos base, int w, int d) {
        for (int x = 0; x < w; x++) {
            for (int z = 0; z < d; z++) {
                safeSetBlock(level, base.m_7918_(x, 0, z), Blocks.f_50093_);
                // Культуры чередуются по рядам
                Block crop = x % 2 == 0 ? Blocks.f_50250_ : Blocks.f_50444_;
                safeSetBlock(level, base.m_7918_(x, 1, z), crop);
            }
        }
        safeSetBlock(level, base.m_7918_(w / 2, 0, d / 2), Blocks.f_49990_);
        for (int x = -1; x <= w; x++) {
            safeSetBlock(level, base.m_7918_(x, 1, -1), Blocks.f_50132_);
            safeSetBlock(level, base.m_7918_(x, 1, d), Blocks.f_50132_);
        }
        for (int z = 0; z < d; z++) {
            safeSetBlock(level, base.m_7918_(-1, 1, z), Blocks.f_50132_);
            safeSetBlock(level, base.m_7918_(w, 1, z), Blocks.f_50132_);
        }
    }

    /** Уличный фонарь: столб из забора + фонарь наверху */
    private void placeStreetLantern(ServerLevel level, BlockPos base, Block fence, Block lantern) {
        safeSetBlock(level, base.m_7918_(0, 1, 0), fence);
        safeSetBlock(level, base.m_7918_(0, 2, 0), fence);
        safeSetBlock(level, base.m_7918_(0, 3, 0), lantern);
    }

    // ── Вечеринка ────────────────────────────────────────────────────────────

    private void startParty(ServerLevel level, ServerPlayer player) {
        if (SDVGMod.partyActive) {
            chickenRevenge(level, player);
            return;
        }

        if (SDVGMod.partyCooldown > 0) {
            int mins = (int) Math.ceil(SDVGMod.partyCooldown / 1200.0);
            broadcast(level, "§7🎉 Вечеринка на перерыве ещё §f" + mins + " мин§7. Другой ивент...");
            spawnMonster(level, player);
            return;
        }

        SDVGMod.partyActive = true;
        SDVGMod.partyTicksLeft = SDVGMod.PARTY_DURATION; // 2 минуты
        SDVGMod.partyDayNightTick = 0;
        // The event interval is 60 ticks (3 s) in SDVG mode and 200 ticks (10 s) otherwise,
        // matching the broadcast text.
        SDVGMod.timerTicks = SDVGMod.sdvgDifficulty ? SDVGMod.SDVG_FULL_INTERVAL : SDVGMod.SDVG_INTERVAL;

        String partyInterval = SDVGMod.sdvgDifficulty ? "3 секунды" : "10 секунд";
        broadcast(level, "§e🎉 ИВЕНТ: §6ВЕЧЕРИНКА! §f2 минуты! День/ночь меняются! Ивенты каждые "
                + partyInterval + "!");

        syncAll();
    }




    /* ========================================================================
     * КУРИНАЯ МЕСТЬ — 10 hostile chickens spawn in front of the player.
     * ======================================================================== */
    private void chickenRevenge(ServerLevel level, ServerPlayer player) {
        int count = 10;
        Vec3 look = player.m_20154_().m_82541_().m_82490_(4.0);
        BlockPos center = player.m_20183_().m_7918_(
                (int) look.f_82479_, 0, (int) look.f_82481_);
        for (int i = 0; i < count; i++) {
            HostileChickenEntity chicken = ModEntities.HOSTILE_CHICKEN.get().m_20615_(level);
            if (chicken != null) {
                BlockPos pos = center.m_7918_(rng.nextInt(6) - 3, 0, rng.nextInt(6) - 3);
                chicken.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, rng.nextFloat() * 360f, 0);
                // Custom name and glowing so they are easy to see
                chicken.m_6593_(Component.m_237113_("\u00a7c\u2620 \u041c\u0415\u0421\u0422\u042c \u2620"));
                chicken.m_20340_(true);
                level.m_7967_(chicken);
                chicken.m_6710_(player);
            }
        }
        broadcast(level, "\u00a7c\ud83d\udc14 \u0418\u0412\u0415\u041d\u0422: \u00a7f\u041a\u0423\u0420\u0418\u041d\u0410\u042f "
                + "\u041c\u0415\u0421\u0422\u042c! \u00a7c10 \u00a7f\u043a\u0443\u0440\u0438\u0446 "
                + "\u0430\u0442\u0430\u043a\u0443\u044e\u0442 \u00a7e"
                + player.m_7755_().getString() + "\u00a7f!");
    }

    /* ========================================================================
     * ЛЕТАЮЩИЕ ОСТРОВА — 2-4 islands in the sky ahead of the player
     * ======================================================================== */
    private void spawnFlyingIslands(ServerLevel level, ServerPlayer player) {
        Vec3 look = player.m_20154_().m_82541_().m_82490_(20.0);
        int baseX = player.m_20183_().m_123341_() + (int) look.f_82479_;
        int baseZ = player.m_20183_().m_123343_() + (int) look.f_82481_;
        int baseY = Math.min(200, Math.max(50, player.m_20183_().m_123342_() + 40 + rng.nextInt(20)));
        int islandCount = 2 + rng.nextInt(3); // 2 to 4 islands
        int built = 0;
        BlockPos firstIslandTop = null;
        for (int isl = 0; isl < islandCount; isl++) {
            try {
                int ox = rng.nextInt(40) - 20;
                int oz = rng.nextInt(40) - 20;
                int oy = rng.nextInt(16) - 8;
                int finalY = Math.min(200, Math.max(50, baseY + oy));
                BlockPos islandCenter = new BlockPos(baseX + ox, finalY, baseZ + oz);
                int size = 4 + rng.nextInt(4);
                buildFlyingIsland(level, islandCenter, size);
                if (firstIslandTop == null) {
                    firstIslandTop = islandCenter.m_7494_();
                }
                built++;
            } catch (Exception ex) {
                // Игнорируем ошибки одного острова — остальные всё равно создадутся
                SDVGMod.LOGGER.warn("[SDVG] Island build failed: " + ex.getMessage());
            }
        }
        // Remember the top of the first island built
        SDVGMod.flyingIslandSpawnPos = firstIslandTop;
        broadcast(level, "\u00a75\u26a1 \u0418\u0412\u0415\u041d\u0422: \u00a7f\u041b\u0415\u0422\u0410\u042e\u0429\u0418\u0415 "
                + "\u041e\u0421\u0422\u0420\u041e\u0412\u0410 \u00a77(" + built + " "
                + "\u0448\u0442\u0443\u043a)\u00a7f \u043f\u043e\u044f\u0432\u0438\u043b\u0438\u0441\u044c \u0432 "
                + "\u043d\u0435\u0431\u0435 \u043d\u0430\u0434 \u00a7e"
                + player.m_7755_().getString() + "\u00a7f!");
    }

    /**
     * Build a single flying island: ground top, dirt layer, tapering stone
     * bottom, vegetation, and one randomly chosen structure on it.
     */
    private void buildFlyingIsland(ServerLevel level, BlockPos center, int radius) {
        Block groundBlock = ISLAND_GROUND[rng.nextInt(ISLAND_GROUND.length)];
        Block stoneBlock = ISLAND_STONE[rng.nextInt(ISLAND_STONE.length)];
        // Build the island body: wide at top, tapers down
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                double distXZ = Math.sqrt(x * x + z * z);
                if (distXZ > radius) continue;
                // Top layer (y=0): ground block
                safeSetBlock(level, center.m_7918_(x, 0, z), groundBlock);
                // Second layer (y=-1): dirt
                level.m_7731_(center.m_7918_(x, -1, z), Blocks.f_50493_.m_49966_(), 3);
                // Below: stone, tapering down
                int depth = (int) (2 + (radius - distXZ) * 1.8);
                for (int y = 2; y <= depth; y++) {
                    double tapR = radius * (1.0 - (double) y / (depth + 2));
                    if (distXZ <= tapR) {
                        safeSetBlock(level, center.m_7918_(x, -y, z), stoneBlock);
                    }
                }
            }
        }
        // Vegetation on top
        for (int i = 0; i < radius * 3; i++) {
            int gx = rng.nextInt(radius * 2 + 1) - radius;
            int gz = rng.nextInt(radius * 2 + 1) - radius;
            if (Math.sqrt(gx * gx + gz * gz) >= radius - 1) continue;
            BlockPos gp = center.m_7918_(gx, 1, gz);
            if (level.m_8055_(gp).m_60795_()) {
                int r = rng.nextInt(6);
                Block[] decor = {Blocks.f_50034_, Blocks.f_50035_, Blocks.f_50073_, Blocks.f_50072_,
                        Blocks.f_50036_, Blocks.f_50276_};
                if (r < decor.length) {
                    safeSetBlock(level, gp, decor[r]);
                }
            }
        }
        // One of 13 structures on the island
        int buildType = rng.nextInt(13);
        switch (buildType) {
            case 0: buildBeautifulCastle(level, center, radius); break;
            case 1: buildBeautifulCottage(level, center, radius); break;
            case 2: buildBeautifulTower(level, center, radius); break;
            case 3: buildJapaneseTemple(level, center, radius); break;
            case 4: buildCrystalSanctuary(level, center, radius); break;
            case 5: buildAncientRuins(level, center, radius); break;
            case 6: buildMushroomVillage(level, center, radius); break;
            case 7: buildLighthouse(level, center, radius); break;
            case 8: buildGlassGreenhouse(level, center, radius); break;
            case 9: buildNetherFortress(level, center, radius); break;
            case 10: buildElvenTreehouse(level, center, radius); break;
            case 11: buildPyramid(level, center, radius); break;
            case 12: buildObservatoryDome(level, center, radius); break;
        }
    }

    /* ========================================================================
     * JAPANESE TEMPLE — garden, three-tier pagoda, lantern gate posts
     * ======================================================================== */
    private void buildJapaneseTemple(ServerLevel level, BlockPos base, int r) {
        // Foundation circle
        for (int x = -r; x <= r; x++) {
            for (int z = -r; z <= r; z++) {
                if (Math.sqrt(x * x + z * z) <= r) {
                    safeSetBlock(level, base.m_7918_(x, 1, z), Blocks.f_49994_);
                }
            }
        }
        // Central walkway
        for (int z = -r + 1; z <= r - 1; z++) {
            safeSetBlock(level, base.m_7918_(0, 1, z), Blocks.f_50222_);
            safeSetBlock(level, base.m_7918_(1, 1, z), Blocks.f_50222_);
        }
        // Decorative rocks (like Japanese garden)
        int[][] rocks = {{-3, 2}, {3, -3}, {-4, -2}, {4, 3}, {2, 4}, {-2, -4}};
        for (int[] rc : rocks) {
            safeSetBlock(level, base.m_7918_(rc[0], 1, rc[1]), Blocks.f_50079_);
            safeSetBlock(level, base.m_7918_(rc[0], 2, rc[1]), Blocks.f_50079_);
        }
        // Small trees: trunk with a leaf cap
        int[][] bamboo = {{-5, 0}, {5, 0}, {0, -5}, {0, 5}};
        for (int[] b : bamboo) {
            if (Math.sqrt(b[0] * b[0] + b[1] * b[1]) > r - 1) continue;
            for (int y = 1; y <= 5; y++) {
                safeSetBlock(level, base.m_7918_(b[0], y, b[1]), Blocks.f_49999_);
            }
            // Leaves at top
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    safeSetBlock(level, base.m_7918_(b[0] + dx, 6, b[1] + dz), Blocks.f_50050_);
                }
            }
        }
        // Pagoda (3 tiers)
        int pagodaY = 1;
        buildPagodaTier(level, base.m_7918_(0, pagodaY, 0), 4, Blocks.f_50004_, Blocks.f_50745_, Blocks.f_50504_);
        buildPagodaTier(level, base.m_7918_(0, pagodaY + 4, 0), 3, Blocks.f_50004_, Blocks.f_50745_, Blocks.f_50504_);
        buildPagodaTier(level, base.m_7918_(0, pagodaY + 8, 0), 2, Blocks.f_50004_, Blocks.f_50745_, Blocks.f_50504_);
        // Tall spire
        for (int y = 12; y <= 15; y++) {
            safeSetBlock(level, base.m_7918_(0, y, 0), Blocks.f_50004_);
        }
        safeSetBlock(level, base.m_7918_(0, 16, 0), Blocks.f_50681_);
        // Gate posts at the front, topped with lanterns
        safeSetBlock(level, base.m_7918_(-2, 1, r - 1), Blocks.f_50132_);
        safeSetBlock(level, base.m_7918_(-2, 2, r - 1), Blocks.f_50132_);
        safeSetBlock(level, base.m_7918_(-2, 3, r - 1), Blocks.f_50681_);
        safeSetBlock(level, base.m_7918_(2, 1, r - 1), Blocks.f_50132_);
        safeSetBlock(level, base.m_7918_(2, 2, r - 1), Blocks.f_50132_);
        safeSetBlock(level, base.m_7918_(2, 3, r - 1), Blocks.f_50681_);
        placeTreasureChest(level, base.m_7918_(1, 2, 1));
    }

    private void buildPagodaTier(ServerLevel level, BlockPos base, int size,
                                    Block log, Block plank, Block roof) {
        // Floor
        for (int x = -size; x <= size; x++) {
            for (int z = -size; z <= size; z++) {
                safeSetBlock(level, base.m_7918_(x, 0, z), plank);
            }
        }
        // Walls: log on the bottom row and at the corners
        for (int y = 1; y <= 3; y++) {
            for (int x = -size; x <= size; x++) {
                safeSetBlock(level, base.m_7918_(x, y, -size), y == 1 || x == size || x == -size ? log : plank);
                safeSetBlock(level, base.m_7918_(x, y, size), y == 1 || x == size || x == -size ? log : plank);
                safeSetBlock(level, base.m_7918_(-size, y, x), y == 1 || x == size || x == -size ? log : plank);
                safeSetBlock(level, base.m_7918_(size, y, x), y == 1 || x == size || x == -size ? log : plank);
            }
        }
        // Roof, one block wider than the walls
        for (int x = -size - 1; x <= size + 1; x++) {
            for (int z = -size - 1; z <= size + 1; z++) {
                safeSetBlock(level, base.m_7918_(x, 4, z), roof);
            }
        }
        // Upturned corners
        safeSetBlock(level, base.m_7918_(-size - 1, 5, -size - 1), roof);
        safeSetBlock(level, base.m_7918_(size + 1, 5, -size - 1), roof);
        safeSetBlock(level, base.m_7918_(-size - 1, 5, size + 1), roof);
        safeSetBlock(level, base.m_7918_(size + 1, 5, size + 1), roof);
        // Lanterns on the roof corners
        safeSetBlock(level, base.m_7918_(-size, 5, -size), Blocks.f_50681_);
        safeSetBlock(level, base.m_7918_(size, 5, -size), Blocks.f_50681_);
        safeSetBlock(level, base.m_7918_(-size, 5, size), Blocks.f_50681_);
        safeSetBlock(level, base.m_7918_(size, 5, size), Blocks.f_50681_);
    }

    /* ========================================================================
     * CRYSTAL SANCTUARY — crystal pillars around an altar under a dome
     * ======================================================================== */
    private void buildCrystalSanctuary(ServerLevel level, BlockPos base, int r) {
        // Floor (circle)
        for (int x = -r + 1; x <= r - 1; x++) {
            for (int z = -r + 1; z <= r - 1; z++) {
                if (Math.sqrt(x * x + z * z) <= r - 1) {
                    safeSetBlock(level, base.m_7918_(x, 1, z), Blocks.f_152490_);
                }
            }
        }
        // Pillars at 8 compass directions
        double[] angles = {0, 45, 90, 135, 180, 225, 270, 315};
        for (double ang : angles) {
            int cx = (int) (Math.cos(Math.toRadians(ang)) * (r - 2));
            int cz = (int) (Math.sin(Math.toRadians(ang)) * (r - 2));
            int h = 3 + rng.nextInt(5);
            for (int y = 1; y <= h; y++) {
                safeSetBlock(level, base.m_7918_(cx, y, cz), Blocks.f_152490_);
            }
            // Crystal on top
            safeSetBlock(level, base.m_7918_(cx, h + 1, cz), Blocks.f_152491_);
        }
        // Central altar
        safeSetBlock(level, base.m_7918_(0, 1, 0), Blocks.f_50723_);
        safeSetBlock(level, base.m_7918_(0, 2, 0), Blocks.f_50723_);
        safeSetBlock(level, base.m_7918_(0, 3, 0), Blocks.f_50273_);
        // Ring around the altar
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                double d = Math.sqrt(dx * dx + dz * dz);
                if (d >= 1.8 && d <= 2.2) {
                    safeSetBlock(level, base.m_7918_(dx, 1, dz), Blocks.f_152497_);
                }
            }
        }
        // Dome shell
        for (int y = 1; y <= 5; y++) {
            for (int x = -3; x <= 3; x++) {
                for (int z = -3; z <= 3; z++) {
                    double d = Math.sqrt(x * x + (y - 3) * (y - 3) * 0.8 + z * z);
                    if (d >= 2.7 && d <= 3.3) {
                        safeSetBlock(level, base.m_7918_(x, y + 3, z), Blocks.f_152498_);
                    }
                }
            }
        }
        // Lights at the top of the dome
        safeSetBlock(level, base.m_7918_(0, 9, 0), Blocks.f_50681_);
        safeSetBlock(level, base.m_7918_(0, 8, 0), Blocks.f_50184_);
        safeSetBlock(level, base.m_7918_(2, 7, 0), Blocks.f_50184_);
        safeSetBlock(level, base.m_7918_(-2, 7, 0), Blocks.f_50184_);
        placeTreasureChest(level, base.m_7918_(-1, 2, -1));
    }

    /* ========================================================================
     * ANCIENT RUINS — mossy and cracked stone, broken walls
     * ======================================================================== */
    private void buildAncientRuins(ServerLevel level, BlockPos base, int r) {
        Block stone = Blocks.f_50225_;
        Block mossy = Blocks.f_50223_;
        Block crack = Blocks.f_50224_;
        Block pillar = Blocks.f_50194_;
        // Floor
        for (int x = -r + 1; x <= r - 1; x++) {
            for (int z = -r + 1; z <= r - 1; z++) {
                if (Math.sqrt(x * x + z * z) <= r - 1) {
                    Block fl = ((x + z) % 3 == 0) ? mossy : ((x * z) % 3 == 0 ? crack : stone);
                    safeSetBlock(level, base.m_7918_(x, 1, z), fl);
                }
            }
        }
        // Corner pillars
        int[][] cols = {{-3, -3}, {3, -3}, {-3, 3}, {3, 3}};
        for (int[] c : cols) {
            for (int y = 1; y <= 8; y++) {
                safeSetBlock(level, base.m_7918_(c[0], y, c[1]), stone);
            }
            safeSetBlock(level, base.m_7918_(c[0], 9, c[1]), Blocks.f_50222_);
        }
        // Walls with gaps and moss
        for (int x = -3; x <= 3; x++) {
            if (rng.nextInt(3) > 0) safeSetBlock(level, base.m_7918_(x, 2, -3), mossy);
            if (rng.nextInt(3) > 0) safeSetBlock(level, base.m_7918_(x, 3, -3), crack);
            if (rng.nextInt(4) > 0) safeSetBlock(level, base.m_7918_(x, 2, 3), mossy);
        }
        for (int z = -3; z <= 3; z++) {
            if (rng.nextInt(3) > 0) safeSetBlock(level, base.m_7918_(-3, 2, z), mossy);
            if (rng.nextInt(4) > 0) safeSetBlock(level, base.m_7918_(3, 2, z), crack);
        }
        // Broken arch
        safeSetBlock(level, base.m_7918_(-1, 4, -3), stone);
        safeSetBlock(level, base.m_7918_(0, 5, -3), stone);
        safeSetBlock(level, base.m_7918_(1, 4, -3), stone);
        // Fallen column
        for (int x = -1; x <= 4; x++) {
            safeSetBlock(level, base.m_7918_(x, 1, 1), crack);
        }
        // Plants growing in ruins
        for (int i = 0; i < 8; i++) {
            int gx = rng.nextInt(2 * r - 2) - (r - 1);
            int gz = rng.nextInt(2 * r - 2) - (r - 1);
            if (Math.sqrt(gx * gx + gz * gz) < r - 1)
                safeSetBlock(level, base.m_7918_(gx, 2, gz), Blocks.f_50035_);
        }
        // Central block with the treasure on top
        safeSetBlock(level, base.m_7918_(0, 2, 0), Blocks.f_50079_);
        placeTreasureChest(level, base.m_7918_(0, 3, 0));
        // Decorations beside the pillar tops
        for (int[] c : cols)
            safeSetBlock(level, base.m_7918_(c[0], 9, c[1] + 1), Blocks.f_50081_);
    }

    /* ========================================================================
     * MUSHROOM VILLAGE — giant mushroom houses
     * ======================================================================== */
    private void buildMushroomVillage(ServerLevel level, BlockPos base, int r) {
        // Ground
        for (int x = -r; x <= r; x++) {
            for (int z = -r; z <= r; z++) {
                if (Math.sqrt(x * x + z * z) <= r) {
                    safeSetBlock(level, base.m_7918_(x, 0, z), Blocks.f_50195_);
                    safeSetBlock(level, base.m_7918_(x, 1, z), Blocks.f_50195_);
                }
            }
        }
        // Giant mushrooms
        // Type 1: Red mushroom house
        buildMushroomHouse(level, base.m_7918_(-4, 1, -3), Blocks.f_50181_, Blocks.f_50182_); // red
        // Type 2: Brown mushroom
        buildMushroomHouse(level, base.m_7918_(3, 1, -2), Blocks.f_50180_, Blocks.f_50182_); // brown block
        // Type 3: Small red
        buildMushroomHouse(level, base.m_7918_(-1, 1, 3), Blocks.f_50181_, Blocks.f_50182_);
        // Scattered small plants on ground
        for (int i = 0; i < 12; i++) {
            int gx = rng.nextInt(2 * r - 2) - (r - 1);
            int gz = rng.nextInt(2 * r - 2) - (r - 1);
            if (Math.sqrt(gx * gx + gz * gz) < r - 1)
                safeSetBlock(level, base.m_7918_(gx, 2, gz), rng.nextBoolean() ? Blocks.f_50073_ : Blocks.f_50072_);
        }
        // Paths between mushrooms
        for (int z = -r + 2; z <= r - 2; z++)
            safeSetBlock(level, base.m_7918_(0, 1, z), Blocks.f_50182_);
        for (int x = -r + 2; x <= r - 2; x++)
            safeSetBlock(level, base.m_7918_(x, 1, 0), Blocks.f_50182_);
        // Treasure in the middle
        placeTreasureChest(level, base.m_7918_(0, 2, 0));
    }

    /**
     * A single mushroom house: stem pillar + cap dome + door hole.
     */
    private void buildMushroomHouse(ServerLevel level, BlockPos base, Block cap, Block stem) {
        // Stem (4 blocks tall)
        for (int y = 1; y <= 4; y++)
            safeSetBlock(level, base.m_7918_(0, y, 0), stem);
        // Cap dome (spheroid)
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                for (int y = 0; y <= 2; y++) {
                    double d = Math.sqrt(x * x + (y - 1.5) * (y - 1.5) * 2.0 + z * z);
                    if (d <= 2.3)
                        safeSetBlock(level, base.m_7918_(x, 4 + y, z), cap);
                }
            }
        }
        // Door hole beside the stem
        safeSetBlock(level, base.m_7918_(0, 1, -1), Blocks.f_50016_);
        safeSetBlock(level, base.m_7918_(0, 2, -1), Blocks.f_50016_);
        // Decoration next to the door
        safeSetBlock(level, base.m_7918_(1, 3, -1), Blocks.f_50185_);
        safeSetBlock(level, base.m_7918_(1, 1, -1), Blocks.f_50681_); // light
    }


    // ─── Lighthouse ───────────────────────────────────────────────────────────

    /**
     * Lighthouse: round base, hollow striped tower, glass beacon room with
     * sea lanterns, roof and spire on top.
     */
    private void buildLighthouse(ServerLevel level, BlockPos base, int r) {
        Block dark  = Blocks.f_50714_;
        Block gold  = Blocks.f_50504_;
        Block glass = Blocks.f_50058_;      // glass

        int towerH = 18;

        // Round base
        for (int x = -r + 1; x <= r - 1; x++)
            for (int z = -r + 1; z <= r - 1; z++)
                if (Math.sqrt(x * x + z * z) <= r - 1)
                    safeSetBlock(level, base.m_7918_(x, 1, z), Blocks.f_50470_);

        // Entry path at ground level
        for (int z = -r + 2; z <= -2; z++)
            safeSetBlock(level, base.m_7918_(0, 2, z), Blocks.f_50405_);

        // Tower column – bands alternate every three blocks
        for (int y = 2; y <= towerH; y++) {
            Block b = ((y / 3) % 2 == 0) ? dark : gold;
            for (int x = -2; x <= 2; x++) {
                for (int z = -2; z <= 2; z++) {
                    // Cells with x*x+z*z<4 are the interior; the wall cell where the entry path
                    // ends stays open as the way in.
                    if (x * x + z * z < 4 || (x == 0 && z == -2)) continue; // hollow interior
                    if (Math.abs(x) == 2 || Math.abs(z) == 2)
                        safeSetBlock(level, base.m_7918_(x, y, z), b);
                }
            }
        }

        // Beacon room at top
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                for (int y = towerH + 1; y <= towerH + 3; y++) {
                    boolean isWall = Math.abs(x) == 2 || Math.abs(z) == 2;
                    if (isWall) safeSetBlock(level, base.m_7918_(x, y, z), glass);
                }
            }
        }

        // Sea-lantern beacon light (centre of the beacon room)
        safeSetBlock(level, base.m_7918_(0, towerH + 2, 0), Blocks.f_50386_);
        safeSetBlock(level, base.m_7918_(0, towerH + 3, 0), Blocks.f_50386_);

        // Roof over beacon
        for (int x = -2; x <= 2; x++)
            for (int z = -2; z <= 2; z++)
                safeSetBlock(level, base.m_7918_(x, towerH + 4, z), dark);
        safeSetBlock(level, base.m_7918_(0, towerH + 5, 0), Blocks.f_152587_); // spire

        // Balcony ring at the top of the column
        for (int x = -3; x <= 3; x++) {
            safeSetBlock(level, base.m_7918_(x, towerH, -3), Blocks.f_50132_);
            safeSetBlock(level, base.m_7918_(x, towerH,  3), Blocks.f_50132_);
        }
        for (int z = -3; z <= 3; z++) {
            safeSetBlock(level, base.m_7918_(-3, towerH, z), Blocks.f_50132_);
            safeSetBlock(level, base.m_7918_( 3, towerH, z), Blocks.f_50132_);
        }

        // Planks on the base edge, chest inside the tower
        safeSetBlock(level, base.m_7918_(r - 2, 2, 0), Blocks.f_50705_);
        safeSetBlock(level, base.m_7918_(r - 1, 2, 0), Blocks.f_50705_);
        placeTreasureChest(level, base.m_7918_(1, 2, 1));
    }

    // ─── Glass Greenhouse ─────────────────────────────────────────────────────

    /**
     * Glass greenhouse: plank floor, walls of alternating log frame and glass
     * panes, arched glass roof, planting beds, water strip, lanterns at both ends.
     */
    private void buildGlassGreenhouse(ServerLevel level, BlockPos base, int r) {
        Block wall  = Blocks.f_49999_;  // oak log
        Block glass = Blocks.f_50185_;  // glass pane
        Block gls   = Blocks.f_50058_;  // glass block (roof)

        // Small footprint: 9×11
        int hw = 4; // half-width
        int hl = 5; // half-length
        int wallH = 4;

        // Floor
        for (int x = -hw; x <= hw; x++)
            for (int z = -hl; z <= hl; z++)
                safeSetBlock(level, base.m_7918_(x, 1, z), Blocks.f_50705_); // plank floor

        // Walls: alternating log frame and glass panes
        for (int x = -hw; x <= hw; x++) {
            for (int y = 2; y <= 1 + wallH; y++) {
                safeSetBlock(level, base.m_7918_(x, y, -hl), x % 2 == 0 ? wall : glass);
                safeSetBlock(level, base.m_7918_(x, y,  hl), x % 2 == 0 ? wall : glass);
            }
        }
        for (int z = -hl; z <= hl; z++) {
            for (int y = 2; y <= 1 + wallH; y++) {
                safeSetBlock(level, base.m_7918_(-hw, y, z), z % 2 == 0 ? wall : glass);
                safeSetBlock(level, base.m_7918_( hw, y, z), z % 2 == 0 ? wall : glass);
            }
        }

        // Arched glass roof, one block thick, highest (3 above y6) in the middle
        for (int x = -hw; x <= hw; x++) {
            for (int z = -hl; z <= hl; z++) {
                double arch = 3.5 - Math.abs(x) * 0.4;
                for (int y = 6; y <= (int)(6 + arch); y++) {
                    if (y == (int)(6 + arch)) safeSetBlock(level, base.m_7918_(x, y, z), gls);
                }
            }
        }

        // Planting beds, cycling through the plant list
        Block[] plants = {Blocks.f_50357_, Blocks.f_50355_, Blocks.f_50356_,
                Blocks.f_50358_, Blocks.f_50116_, Blocks.f_50113_,
                Blocks.f_50114_, Blocks.f_50115_, Blocks.f_50121_,
                Blocks.f_50071_};
        int pidx = 0;
        for (int x = -hw + 1; x <= hw - 1; x += 2) {
            safeSetBlock(level, base.m_7918_(x, 1, -hl + 1), Blocks.f_50093_);
            safeSetBlock(level, base.m_7918_(x, 1,  -hl + 3), Blocks.f_50093_);
            safeSetBlock(level, base.m_7918_(x, 1,  0), Blocks.f_50093_);
            safeSetBlock(level, base.m_7918_(x, 1,  hl - 3), Blocks.f_50093_);
            safeSetBlock(level, base.m_7918_(x, 1,  hl - 1), Blocks.f_50093_);
            safeSetBlock(level, base.m_7918_(x, 2, -hl + 1), plants[pidx++ % plants.length]);
            safeSetBlock(level, base.m_7918_(x, 2, -hl + 3), plants[pidx++ % plants.length]);
            safeSetBlock(level, base.m_7918_(x, 2,  0), plants[pidx++ % plants.length]);
            safeSetBlock(level, base.m_7918_(x, 2,  hl - 3), plants[pidx++ % plants.length]);
            safeSetBlock(level, base.m_7918_(x, 2,  hl - 1), plants[pidx++ % plants.length]);
        }

        // Lanterns at both ends
        safeSetBlock(level, base.m_7918_(0, 2, -hl), Blocks.f_50681_);
        safeSetBlock(level, base.m_7918_(0, 2, hl), Blocks.f_50681_);

        // Water strip through center
        safeSetBlock(level, base.m_7918_(0, 1, 0), Blocks.f_49990_);
        safeSetBlock(level, base.m_7918_(0, 1, 1), Blocks.f_49990_);
        safeSetBlock(level, base.m_7918_(0, 1, -1), Blocks.f_49990_);

        // Chest in corner plant area
        placeTreasureChest(level, base.m_7918_(-hw + 1, 2, -hl + 1));
    }

    // ─── Nether Fortress ──────────────────────────────────────────────────────

    /**
     * Nether compound: round two-layer ground with random patches, banded
     * tower with crenellations and a doorway, inner floor, centre column
     * and corner posts.
     */
    private void buildNetherFortress(ServerLevel level, BlockPos base, int r) {
        // Ground
        for (int x = -r; x <= r; x++)
            for (int z = -r; z <= r; z++)
                if (Math.sqrt(x * x + z * z) <= r) {
                    safeSetBlock(level, base.m_7918_(x, 0, z), Blocks.f_50134_);
                    safeSetBlock(level, base.m_7918_(x, 1, z), Blocks.f_50134_);
                }

        // Random patches
        for (int i = 0; i < 6; i++) {
            int fx = rng.nextInt(r * 2 - 2) - (r - 1);
            int fz = rng.nextInt(r * 2 - 2) - (r - 1);
            if (Math.sqrt(fx * fx + fz * fz) < r - 1)
                safeSetBlock(level, base.m_7918_(fx, 2, fz), Blocks.f_50083_);
        }

        // Tower walls (y2–y12), banded every third layer
        for (int y = 2; y <= 12; y++) {
            for (int x = -3; x <= 3; x++) {
                for (int z = -3; z <= 3; z++) {
                    boolean wall = Math.abs(x) == 3 || Math.abs(z) == 3;
                    if (!wall) continue;
                    Block b = (y % 3 == 0) ? Blocks.f_50198_ : Blocks.f_50197_;
                    safeSetBlock(level, base.m_7918_(x, y, z), b);
                }
            }
        }
        // Tower top crenellations
        for (int x = -3; x <= 3; x += 2) {
            safeSetBlock(level, base.m_7918_(x, 13, -3), Blocks.f_50197_);
            safeSetBlock(level, base.m_7918_(x, 13,  3), Blocks.f_50197_);
        }
        for (int z = -3; z <= 3; z += 2) {
            safeSetBlock(level, base.m_7918_(-3, 13, z), Blocks.f_50197_);
            safeSetBlock(level, base.m_7918_( 3, 13, z), Blocks.f_50197_);
        }
        // Doorway cut into the tower wall
        safeSetBlock(level, base.m_7918_(0, 2, -3), Blocks.f_50016_);
        safeSetBlock(level, base.m_7918_(0, 3, -3), Blocks.f_50016_);
        safeSetBlock(level, base.m_7918_(0, 4, -3), Blocks.f_50016_);

        // Blocks either side of the doorway
        safeSetBlock(level, base.m_7918_(-2, 2, -3), Blocks.f_50084_);
        safeSetBlock(level, base.m_7918_( 2, 2, -3), Blocks.f_50084_);

        // Inner floor
        for (int x = -2; x <= 2; x++)
            for (int z = -2; z <= 2; z++)
                safeSetBlock(level, base.m_7918_(x, 1, z), Blocks.f_50450_);

        // Centre column
        safeSetBlock(level, base.m_7918_(0, 2, 0), Blocks.f_50197_);
        safeSetBlock(level, base.m_7918_(0, 3, 0), Blocks.f_50723_);
        safeSetBlock(level, base.m_7918_(0, 4, 0), Blocks.f_49998_);

        // Corner posts
        int[][] fcorners = {{-2,-2},{2,-2},{-2,2},{2,2}};
        for (int[] fc : fcorners) {
            safeSetBlock(level, base.m_7918_(fc[0], 2, fc[1]), Blocks.f_50135_);
            safeSetBlock(level, base.m_7918_(fc[0], 3, fc[1]), Blocks.f_50568_);
        }

        // Chest in tower base interior
        placeTreasureChest(level, base.m_7918_(1, 2, 1));
    }

    // ─── Elven Treehouse ──────────────────────────────────────────────────────

    /**
     * Elven treehouse: oak log trunk with root flares, leaf canopy,
     * plank hut at y10 with leaf roof, ladder column and flowers in the hut.
     */
    private void buildElvenTreehouse(ServerLevel level, BlockPos base, int r) {
        Block log   = Blocks.f_49999_;  // oak log
        Block leaf  = Blocks.f_50050_;  // oak leaves
        Block plank = Blocks.f_50705_;  // oak planks

        // Trunk
        for (int y = 1; y <= 10; y++)
            safeSetBlock(level, base.m_7918_(0, y, 0), log);
        // Root flares
        int[][] roots = {{2,2},{-2,2},{2,-2},{-2,-2}};
        for (int[] rt : roots) {
            for (int y = 1; y <= 4; y++) safeSetBlock(level, base.m_7918_(rt[0], y, rt[1]), log);
            safeSetBlock(level, base.m_7918_(rt[0]/2, 5, rt[1]/2), log);
        }

        // Leaf canopy, an ellipsoid centred at y11
        for (int x = -5; x <= 5; x++)
            for (int z = -5; z <= 5; z++)
                for (int y = 8; y <= 14; y++) {
                    double d = Math.sqrt(x * x + (y - 11) * (y - 11) * 0.5 + z * z);
                    // The trunk column and the hut's inside above its platform at y10 are skipped.
                    if (d <= 4.5 && !(x == 0 && z == 0) && !(y > 10 && Math.abs(x) <= 2 && Math.abs(z) <= 2))
                        safeSetBlock(level, base.m_7918_(x, y, z), leaf);
                }

        // Elven hut on top of tower
        int ty = 10;
        // 7×7 platform
        for (int x = -3; x <= 3; x++)
            for (int z = -3; z <= 3; z++)
                safeSetBlock(level, base.m_7918_(x, ty, z), plank);
        // Hut walls (4 high, 7×7)
        for (int y = ty + 1; y <= ty + 4; y++) {
            for (int x = -3; x <= 3; x++) {
                safeSetBlock(level, base.m_7918_(x, y, -3), x % 2 == 0 ? log : plank);
                safeSetBlock(level, base.m_7918_(x, y,  3), x % 2 == 0 ? log : plank);
                safeSetBlock(level, base.m_7918_(-3, y, x), x % 2 == 0 ? log : plank);
                safeSetBlock(level, base.m_7918_( 3, y, x), x % 2 == 0 ? log : plank);
            }
        }
        // Glass pane windows
        safeSetBlock(level, base.m_7918_(-1, ty + 2, -3), Blocks.f_50185_);
        safeSetBlock(level, base.m_7918_( 1, ty + 2, -3), Blocks.f_50185_);
        safeSetBlock(level, base.m_7918_(-1, ty + 2,  3), Blocks.f_50185_);
        safeSetBlock(level, base.m_7918_( 1, ty + 2,  3), Blocks.f_50185_);

        // Leaf roof
        for (int x = -4; x <= 4; x++)
            for (int z = -4; z <= 4; z++)
                safeSetBlock(level, base.m_7918_(x, ty + 5, z), leaf);
        safeSetBlock(level, base.m_7918_(0, ty + 6, 0), leaf);

        // Ladder column from ground to hut floor
        for (int y = 1; y <= ty - 1; y++)
            safeSetBlock(level, base.m_7918_(3, y, 0), Blocks.f_50132_);

        // Flowers on the hut floor, never on the trunk position
        Block[] flowers = {Blocks.f_50111_, Blocks.f_50112_, Blocks.f_50113_, Blocks.f_50121_};
        for (int i = 0; i < 8; i++) {
            int gx = rng.nextInt(5) - 2;
            int gz = rng.nextInt(5) - 2;
            if (gx == 0 && gz == 0) continue;
            safeSetBlock(level, base.m_7918_(gx, ty + 1, gz), flowers[i % flowers.length]);
        }

        // Lanterns on the four sides at y12
        safeSetBlock(level, base.m_7918_(-4, 12, 0), Blocks.f_50681_);
        safeSetBlock(level, base.m_7918_( 4, 12, 0), Blocks.f_50681_);
        safeSetBlock(level, base.m_7918_( 0, 12, -4), Blocks.f_50681_);
        safeSetBlock(level, base.m_7918_( 0, 12, 4), Blocks.f_50681_);

        // Chest inside the hut
        placeTreasureChest(level, base.m_7918_(-2, ty + 1, -2));
    }

    // ─── Pyramid with Treasure ────────────────────────────────────────────────

    /**
     * Pyramid (up to 8 layers) with an entrance corridor and a central chamber.
     */
    private void buildPyramid(ServerLevel level, BlockPos base, int r) {
        Block sand  = Blocks.f_50062_;
        Block qtz   = Blocks.f_50471_;
        Block cqtz  = Blocks.f_50063_;

        int size  = Math.min(r + 1, 7);

        // Build layer by layer
        for (int layer = 0; layer <= size; layer++) {
            int s = size - layer;
            for (int x = -s; x <= s; x++)
                for (int z = -s; z <= s; z++) {
                    Block b = (layer == 0) ? sand : (layer == size ? cqtz : qtz);
                    safeSetBlock(level, base.m_7918_(x, layer + 1, z), b);
                }
        }

        // ── Entrance on the -z face ───────────────────────────────────────
        int ey = 2;
        safeSetBlock(level, base.m_7918_(0, ey, -size), Blocks.f_50016_);
        safeSetBlock(level, base.m_7918_(0, ey + 1, -size), Blocks.f_50016_);

        // ── Corridor (hollow, 2 high, 1 wide) to the centre ───────────────
        for (int z = -size + 1; z <= 0; z++) {
            safeSetBlock(level, base.m_7918_(0, ey, z), Blocks.f_50016_);
            safeSetBlock(level, base.m_7918_(0, ey + 1, z), Blocks.f_50016_);
        }

        // ── Central burial chamber (5×5 shell, hollow inside) ─────────────
        for (int x = -2; x <= 2; x++)
            for (int z = -2; z <= 2; z++)
                for (int y = 2; y <= 4; y++) {
                    if (Math.abs(x) == 2 || Math.abs(z) == 2 || y == 2 || y == 4)
                        safeSetBlock(level, base.m_7918_(x, y, z), cqtz);
                    else
                        level.m_7731_(base.m_7918_(x, y, z), Blocks.f_50016_.m_49966_(), 3);
                }
        // Torches in chamber
        safeSetBlock(level, base.m_7918_(-1, 3, -1), Blocks.f_50081_);
        safeSetBlock(level, base.m_7918_( 1, 3, -1), Blocks.f_50081_);
        safeSetBlock(level, base.m_7918_(-1, 3,  1), Blocks.f_50081_);
        safeSetBlock(level, base.m_7918_( 1, 3,  1), Blocks.f_50081_);

        // ── Perimeter ring at y2 ──────────────────────────────────────────
        for (int x = -size; x <= size; x++) {
            safeSetBlock(level, base.m_7918_(x, 2, -size), cqtz);
            safeSetBlock(level, base.m_7918_(x, 2,  size), cqtz);
        }
        for (int z = -size; z <= size; z++) {
            safeSetBlock(level, base.m_7918_(-size, 2, z), cqtz);
            safeSetBlock(level, base.m_7918_(size, 2, z), cqtz);
        }

        // Capstone blocks at top of pyramid
        safeSetBlock(level, base.m_7918_(0, size + 2, 0), Blocks.f_50074_);
        safeSetBlock(level, base.m_7918_(0, size + 3, 0), Blocks.f_152587_);

        // Treasure chest in the chamber
        placeTreasureChest(level, base.m_7918_(0, 3, 0));
    }

    // ─── Observatory with Glass Dome ─────────────────────────────────────────

    /**
     * Cylindrical observatory: round floor, ring wall up to y5,
     * glass dome on top, telescope axis through the centre.
     */
    private void buildObservatoryDome(ServerLevel level, BlockPos base, int r) {
        Block wall  = Blocks.f_50472_;
        Block accent= Blocks.f_50283_;
        Block glass = Blocks.f_50058_;  // glass

        // Cylindrical base wall, height 5 to dome
        for (int y = 2; y <= 5; y++) {
            for (int x = -(r - 1); x <= r - 1; x++) {
                for (int z = -(r - 1); z <= r - 1; z++) {
                    double d = Math.sqrt(x * x + z * z);
                    if (d < r - 2 || d > r - 1) continue;
                    safeSetBlock(level, base.m_7918_(x, y, z), y == 2 || y == 5 ? accent : wall);
                }
            }
        }

        // Round floor
        for (int x = -r + 1; x <= r - 1; x++)
            for (int z = -r + 1; z <= r - 1; z++)
                if (Math.sqrt(x * x + z * z) <= r - 1)
                    safeSetBlock(level, base.m_7918_(x, 1, z), wall);

        // Glass dome shell above y5
        int dr = r - 2; // dome slightly smaller than base
        for (int x = -dr; x <= dr; x++)
            for (int z = -dr; z <= dr; z++)
                for (int y = 0; y <= dr; y++) {
                    double d = Math.sqrt(x * x + y * y + z * z);
                    if (d >= dr - 0.6 && d <= dr + 0.1)
                        safeSetBlock(level, base.m_7918_(x, 5 + y, z), glass);
                }

        // Telescope axis through dome centre
        for (int y = 2; y <= 8; y++)
            safeSetBlock(level, base.m_7918_(0, y, 0), accent);
        // Telescope lens piece at top of axis
        safeSetBlock(level, base.m_7918_(0, 9, 0), Blocks.f_50681_); // lantern
        safeSetBlock(level, base.m_7918_(1, 9, 0), Blocks.f_50183_);
        safeSetBlock(level, base.m_7918_(-1, 9, 0), Blocks.f_50183_);

        // Four blocks around the axis
        safeSetBlock(level, base.m_7918_( 2, 2, 0), Blocks.f_50060_);
        safeSetBlock(level, base.m_7918_(-2, 2, 0), Blocks.f_50060_);
        safeSetBlock(level, base.m_7918_( 0, 2, 2), Blocks.f_50060_);
        safeSetBlock(level, base.m_7918_( 0, 2, -2), Blocks.f_50060_);

        // Blocks set into both side walls
        safeSetBlock(level, base.m_7918_(r - 2, 3, 0), Blocks.f_50078_);
        safeSetBlock(level, base.m_7918_(r - 2, 4, 0), Blocks.f_50078_);
        safeSetBlock(level, base.m_7918_(-(r - 2), 3, 0), Blocks.f_50078_);
        safeSetBlock(level, base.m_7918_(-(r - 2), 4, 0), Blocks.f_50078_);

        // Sea lanterns on top of them
        safeSetBlock(level, base.m_7918_(r - 2, 5, 0), Blocks.f_50386_);
        safeSetBlock(level, base.m_7918_(-(r - 2), 5, 0), Blocks.f_50386_);

        // Top wall ring redone in the main wall block
        for (int x = -(r - 1); x <= r - 1; x++) {
            for (int z = -(r - 1); z <= r - 1; z++) {
                double d = Math.sqrt(x * x + z * z);
                if (d >= r - 2 && d <= r - 1)
                    safeSetBlock(level, base.m_7918_(x, 5, z), wall);
            }
        }

        // Chest beside the axis
        placeTreasureChest(level, base.m_7918_(-1, 2, -1));
    }



    private void buildBeautifulCastle(ServerLevel level,BlockPos base,int islandR){
        Block mainWall=BUILDING_STONE[rng.nextInt(BUILDING_STONE.length)];
        Block accent=BUILDING_STONE[rng.nextInt(BUILDING_STONE.length)];
        Block roofBlock=BUILDING_STONE[rng.nextInt(BUILDING_STONE.length)];
        Block floorBlock=BUILDING_WOOD[rng.nextInt(BUILDING_WOOD.length)];
        int W=12,D=10,H=8;
        int sx=-W/2,sz=-D/2;
        for(int x=sx+1;x<sx+W;x++)for(int z=sz+1;z<sz+D;z++)
            safeSetBlock(level,base.m_7918_(x,1,z),floorBlock);
        for(int y=2;y<=H;y++){
            for(int x=sx;x<=sx+W;x++){
                setWallBlock(level,base.m_7918_(x,y,sz),mainWall,accent,x,y);
                setWallBlock(level,base.m_7918_(x,y,sz+D),mainWall,accent,x,y);
            }
            for(int z=sz+1;z<sz+D;z++){
                setWallBlock(level,base.m_7918_(sx,y,z),mainWall,accent,z,y);
                setWallBlock(level,base.m_7918_(sx+W,y,z),mainWall,accent,z,y);
            }
        }
        for(int x=sx;x<=sx+W;x+=2){
            safeSetBlock(level,base.m_7918_(x,H+1,sz),mainWall);
            safeSetBlock(level,base.m_7918_(x,H+1,sz+D),mainWall);
        }
        for(int z=sz;z<=sz+D;z+=2){
            safeSetBlock(level,base.m_7918_(sx,H+1,z),mainWall);
            safeSetBlock(level,base.m_7918_(sx+W,H+1,z),mainWall);
        }
        int[][] corners={{sx-1,sz-1},{sx+W+1,sz-1},{sx-1,sz+D+1},{sx+W+1,sz+D+1}};
        for(int[] c:corners)
            buildCornerTower(level,base.m_7918_(c[0],0,c[1]),2,H+5,mainWall,accent,roofBlock);
        int gx=sx+W/2;
        level.m_7731_(base.m_7918_(gx-1,2,sz),Blocks.f_50016_.m_49966_(),3);
        level.m_7731_(base.m_7918_(gx,  2,sz),Blocks.f_50016_.m_49966_(),3);
        level.m_7731_(base.m_7918_(gx+1,2,sz),Blocks.f_50016_.m_49966_(),3);
        level.m_7731_(base.m_7918_(gx-1,3,sz),Blocks.f_50016_.m_49966_(),3);
        level.m_7731_(base.m_7918_(gx,  3,sz),Blocks.f_50016_.m_49966_(),3);
        level.m_7731_(base.m_7918_(gx+1,3,sz),Blocks.f_50016_.m_49966_(),3);
        safeSetBlock(level,base.m_7918_(gx,4,sz),accent);
        level.m_7731_(base.m_7918_(gx-1,2,sz),Blocks.f_50183_.m_49966_(),3);
        level.m_7731_(base.m_7918_(gx,  2,sz),Blocks.f_50183_.m_49966_(),3);
        level.m_7731_(base.m_7918_(gx+1,2,sz),Blocks.f_50183_.m_49966_(),3);
        buildCornerTower(level,base.m_7918_(0,0,0),3,H+8,accent,mainWall,roofBlock);
        for(int x=sx+2;x<sx+W;x+=3){
            level.m_7731_(base.m_7918_(x,5,sz),Blocks.f_50058_.m_49966_(),3);
            level.m_7731_(base.m_7918_(x,5,sz+D),Blocks.f_50058_.m_49966_(),3);
        }
        for(int z=sz+2;z<sz+D;z+=3){
            level.m_7731_(base.m_7918_(sx,5,z),Blocks.f_50058_.m_49966_(),3);
            level.m_7731_(base.m_7918_(sx+W,5,z),Blocks.f_50058_.m_49966_(),3);
        }
        level.m_7731_(base.m_7918_(gx,2,sz+1),Blocks.f_50081_.m_49966_(),3);
        level.m_7731_(base.m_7918_(0,H+10,0),Blocks.f_50681_.m_49966_(),3);
        for(int[] c:corners)
            level.m_7731_(base.m_7918_(c[0],H+7,c[1]),Blocks.f_50681_.m_49966_(),3);
        // Treasure chest
        placeTreasureChest(level,base.m_7918_(1,1,1));
    }

    private void buildCornerTower(ServerLevel level,BlockPos center,int r,int height,Block wall,Block accent,Block roof){
        for(int y=1;y<=height;y++)for(int x=-r;x<=r;x++)for(int z=-r;z<=r;z++){
            boolean isEdge=x==-r||x==r||z==-r||z==r;
            if(isEdge){boolean isCorner=(x==-r||x==r)&&(z==-r||z==r);
                safeSetBlock(level,center.m_7918_(x,y,z),isCorner||y%5==0?accent:wall);}
        }
        for(int y=0;y<=r+2;y++){
            int rr=r+1-y;if(rr<0)rr=0;
            for(int x=-rr;x<=rr;x++)for(int z=-rr;z<=rr;z++)
                if(Math.sqrt(x*x+z*z)<=rr)safeSetBlock(level,center.m_7918_(x,height+1+y,z),roof);
        }
        for(int x=-r-1;x<=r+1;x+=2){safeSetBlock(level,center.m_7918_(x,height+1,-r-1),wall);
            safeSetBlock(level,center.m_7918_(x,height+1,r+1),wall);}
        for(int z=-r-1;z<=r+1;z+=2){safeSetBlock(level,center.m_7918_(-r-1,height+1,z),wall);
            safeSetBlock(level,center.m_7918_(r+1,height+1,z),wall);}
        level.m_7731_(center.m_7918_(0,height+r+4,0),Blocks.f_50681_.m_49966_(),3);
    }

    private void setWallBlock(ServerLevel level,BlockPos pos,Block main,Block accent,int coord,int y){
        safeSetBlock(level,pos,(coord%4==0||y==2)?accent:main);
    }

    private void buildBeautifulCottage(ServerLevel level,BlockPos base,int islandR){
        Block log=BUILDING_LOG[rng.nextInt(BUILDING_LOG.length)];
        Block plank=BUILDING_WOOD[rng.nextInt(BUILDING_WOOD.length)];
        Block stone=BUILDING_STONE[rng.nextInt(BUILDING_STONE.length)];
        int W=7,D=6,H=4;int sx=-W/2,sz=-D/2;
        for(int x=sx;x<=sx+W;x++)for(int z=sz;z<=sz+D;z++)safeSetBlock(level,base.m_7918_(x,1,z),stone);
        for(int x=sx+1;x<sx+W;x++)for(int z=sz+1;z<sz+D;z++)safeSetBlock(level,base.m_7918_(x,2,z),plank);
        for(int y=3;y<=3+H;y++)for(int x=sx;x<=sx+W;x++)for(int z=sz;z<=sz+D;z++){
            boolean isEdge=x==sx||x==sx+W||z==sz||z==sz+D;
            if(isEdge){boolean isCorner=(x==sx||x==sx+W)&&(z==sz||z==sz+D);
                safeSetBlock(level,base.m_7918_(x,y,z),isCorner?log:(y%2==0?log:plank));}
        }
        int roofY=3+H+1;
        for(int layer=0;layer<=W/2+1;layer++)for(int z=sz-1;z<=sz+D+1;z++){
            if(sx+layer<=sx+W/2)safeSetBlock(level,base.m_7918_(sx+layer,roofY+layer,z),log);
            if(sx+W-layer>=sx+W/2)safeSetBlock(level,base.m_7918_(sx+W-layer,roofY+layer,z),log);
        }
        for(int z=sz-1;z<=sz+D+1;z++)safeSetBlock(level,base.m_7918_(0,roofY+W/2+1,z),log);
        level.m_7731_(base.m_7918_(sx,  3,0),Blocks.f_50016_.m_49966_(),3);
        level.m_7731_(base.m_7918_(sx,  4,0),Blocks.f_50016_.m_49966_(),3);
        level.m_7731_(base.m_7918_(sx,  3,0),Blocks.f_50154_.m_49966_().m_61124_(BlockStateProperties.f_61401_,DoubleBlockHalf.LOWER),3);
        level.m_7731_(base.m_7918_(sx,  4,0),Blocks.f_50154_.m_49966_().m_61124_(BlockStateProperties.f_61401_,DoubleBlockHalf.UPPER),3);
        level.m_7731_(base.m_7918_(sx,  5,-1),Blocks.f_50058_.m_49966_(),3);
        level.m_7731_(base.m_7918_(sx,  5,1), Blocks.f_50058_.m_49966_(),3);
        level.m_7731_(base.m_7918_(sx+W,5,-1),Blocks.f_50058_.m_49966_(),3);
        level.m_7731_(base.m_7918_(sx+W,5,1), Blocks.f_50058_.m_49966_(),3);
        for(int y=3;y<=roofY+W/2+3;y++)level.m_7731_(base.m_7918_(sx+W-1,y,sz+1),Blocks.f_50076_.m_49966_(),3);
        level.m_7731_(base.m_7918_(sx+W-1,roofY+W/2+3,sz+1),Blocks.f_50683_.m_49966_(),3);
        level.m_7731_(base.m_7918_(sx,5,0),Blocks.f_50681_.m_49966_(),3);
        level.m_7731_(base.m_7918_(sx-1,5,-1),Blocks.f_50116_.m_49966_(),3);
        level.m_7731_(base.m_7918_(sx-1,5,1), Blocks.f_50111_.m_49966_(),3);
        placeTreasureChest(level,base.m_7918_(sx+1,2,sz+1));
    }

    private void buildBeautifulTower(ServerLevel level,BlockPos base,int islandR){
        Block wall=BUILDING_STONE[rng.nextInt(BUILDING_STONE.length)];
        Block accent=BUILDING_STONE[rng.nextInt(BUILDING_STONE.length)];
        Block wood=BUILDING_WOOD[rng.nextInt(BUILDING_WOOD.length)];
        int r=3,h=14+rng.nextInt(6);
        for(int x=-r-1;x<=r+1;x++)for(int z=-r-1;z<=r+1;z++){
            if(Math.sqrt(x*x+z*z)<=r+1)safeSetBlock(level,base.m_7918_(x,1,z),accent);
        }
        for(int y=2;y<=h;y++){
            for(int x=-r;x<=r;x++)for(int z=-r;z<=r;z++){
                double dist=Math.sqrt(x*x+z*z);
                // Only cells at a distance between r-0.6 and r+0.5 from the axis count as wall,
                // which gives a one-block-thick round shell.
                boolean isWall=dist>=r-0.6&&dist<=r+0.5;
                if(isWall)safeSetBlock(level,base.m_7918_(x,y,z),y%4==0?accent:wall);
            }
        }
        int midH=h/2;
        for(int x=-r-1;x<=r+1;x++)for(int z=-r-1;z<=r+1;z++){
            if(Math.sqrt(x*x+z*z)>=r&&Math.sqrt(x*x+z*z)<=r+1.5)
                safeSetBlock(level,base.m_7918_(x,midH,z),wood);
        }
        for(int x=-r-1;x<=r+1;x++)for(int z=-r-1;z<=r+1;z++){
            if(Math.sqrt(x*x+z*z)>=r+0.8&&Math.sqrt(x*x+z*z)<=r+1.5)
                level.m_7731_(base.m_7918_(x,midH+1,z),Blocks.f_50132_.m_49966_(),3);
        }
        for(int y=4;y<h;y+=3){
            level.m_7731_(base.m_7918_(-r,y,0),Blocks.f_50185_.m_49966_(),3);
            level.m_7731_(base.m_7918_(r,y,0),Blocks.f_50185_.m_49966_(),3);
            level.m_7731_(base.m_7918_(0,y,-r),Blocks.f_50185_.m_49966_(),3);
            level.m_7731_(base.m_7918_(0,y,r),Blocks.f_50185_.m_49966_(),3);
        }
        for(int x=-r-1;x<=r+1;x++)for(int z=-r-1;z<=r+1;z++){
            double dist=Math.sqrt(x*x+z*z);
            if(dist>=r-0.5&&dist<=r+1.2)safeSetBlock(level,base.m_7918_(x,h+1,z),wall);
            if(dist>=r-0.5&&dist<=r+1.2&&(x+z)%2==0)safeSetBlock(level,base.m_7918_(x,h+2,z),wall);
        }
        for(int y=0;y<=r+3;y++){
            int rr=r-y+2;if(rr<0)break;
            for(int x=-rr;x<=rr;x++)for(int z=-rr;z<=rr;z++)
                if(Math.sqrt(x*x+z*z)<=rr)safeSetBlock(level,base.m_7918_(x,h+3+y,z),accent);
        }
        level.m_7731_(base.m_7918_(0,h+r+5,0),Blocks.f_50681_.m_49966_(),3);
        level.m_7731_(base.m_7918_(0,h+r+4,0),Blocks.f_50184_.m_49966_(),3);
        level.m_7731_(base.m_7918_(-r,2,0),Blocks.f_50016_.m_49966_(),3);
        level.m_7731_(base.m_7918_(-r,3,0),Blocks.f_50016_.m_49966_(),3);
        level.m_7731_(base.m_7918_(-r,2,0),Blocks.f_50154_.m_49966_().m_61124_(BlockStateProperties.f_61401_,DoubleBlockHalf.LOWER),3);
        level.m_7731_(base.m_7918_(-r,3,0),Blocks.f_50154_.m_49966_().m_61124_(BlockStateProperties.f_61401_,DoubleBlockHalf.UPPER),3);
        level.m_7731_(base.m_7918_(-r-1,2,0),Blocks.f_50081_.m_49966_(),3);
        level.m_7731_(base.m_7918_(-r-1,3,0),Blocks.f_50081_.m_49966_(),3);
        placeTreasureChest(level,base.m_7918_(1,2,0));
    }

    // ── TREASURE CHEST ────────────────────────────────────────────────────────




    private void placeTreasureChest(ServerLevel level, BlockPos pos) {
        try{
            safeSetBlock(level, pos, Blocks.f_50087_);
            BlockEntity be = level.m_7702_(pos);
            if(!(be instanceof ChestBlockEntity chest)) return;
            // Randomly pick loot table weighted by rarity
            int roll = rng.nextInt(100);
            String[][] pool;
            if(roll < 60) pool = TREASURE_LOOT_COMMON;
            else if(roll < 90) pool = TREASURE_LOOT_RARE;
            else pool = TREASURE_LOOT_EPIC;
            String[] loot = pool[rng.nextInt(pool.length)];
            for(String itemId : loot){
                Item item =
                    ForgeRegistries.ITEMS.getValue(
                        new ResourceLocation(itemId));
                if(item != null && item != Items.f_41852_){
                    int count = 1 + rng.nextInt(item.m_41459_()>1 ? Math.min(8,item.m_41459_()) : 1);
                    int slot  = rng.nextInt(27);
                    chest.m_6836_(slot, new ItemStack(item, count));
                }
            }
            chest.m_6596_();
        } catch(Exception ex){
            SDVGMod.LOGGER.warn("[SDVG] Failed to place treasure chest: "+ex.getMessage());
        }
    }

    // ─── Find ground ───────────────────────────────────────────────────────────

    private BlockPos findGround(ServerLevel level,BlockPos pos){
        int startY=Math.min(level.m_151558_()-1,pos.m_123342_()+30);
        for(int y=startY;y>level.m_141937_();y--){
            BlockPos p=new BlockPos(pos.m_123341_(),y,pos.m_123343_());
            if(!level.m_8055_(p).m_60795_()&&level.m_8055_(p.m_7494_()).m_60795_())
                return p.m_7494_();
        }
        return pos;
    }

    // ── DAY WALKERS ──────────────────────────────────────────────────────────

    private void startDayWalkers(ServerLevel level,ServerPlayer player){
        if(SDVGMod.dayWalkersActive){ spawnMonster(level,player); return; }
        if(SDVGMod.dayWalkersCooldown>0){
            int mins=(int)Math.ceil(SDVGMod.dayWalkersCooldown/1200.0);
            broadcast(level,"§7☀ Дневные монстры на перерыве ещё §f"+mins+" мин§7. Другой ивент...");
            spawnMonster(level,player); return;
        }
        SDVGMod.dayWalkersActive=true;
        SDVGMod.dayWalkersTicksLeft=24000;
        broadcast(level,"§6☀ ИВЕНТ: §cДНЕВНЫЕ МОНСТРЫ! §f20 минут — монстры не горят на солнце!");
        syncAll();
        spawnMonster(level,player);
    }

    // ── SPIN ─────────────────────────────────────────────────────────────────

    private void startSpin(ServerLevel level,ServerPlayer player){
        if(SDVGMod.spinActive){ spawnMonster(level,player); return; }
        SDVGMod.spinActive=true;
        SDVGMod.spinTicksLeft=2400;
        syncClub();
        broadcast(level,"§d🌀 ИВЕНТ: §5КЛУБ! §f2 минуты — мобы кружатся и прыгают, день и ночь меняются!");
        // Apply an effect to nearby mobs
        List<Mob> nearby=new ArrayList<>(level.m_45976_(Mob.class,
            new AABB(player.m_20183_().m_7918_(-64,-32,-64),
                     player.m_20183_().m_7918_(64,32,64))));
        for(Mob mob:nearby)
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19604_,200,2,false,false));
    }

    private void startBlindness(ServerLevel level, ServerPlayer player) {
        if (SDVGMod.blindnessCooldown > 0 || SDVGMod.blindnessActive) {
            spawnMonster(level, player);
            return;
        }
        SDVGMod.blindnessActive   = true;
        // 6000 ticks is 5 minutes at 20 ticks per second. This matches the effect duration below.
        SDVGMod.blindnessTicksLeft = SDVGMod.BLINDNESS_DURATION;
        broadcast(level, "§0🕶 ИВЕНТ: §8ТЬМА! §fВсе игроки ослеплены на §c5 минут§f!");
        syncAll();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null)
            for (ServerPlayer p : server.m_6846_().m_11314_())
                p.m_7292_(new MobEffectInstance(MobEffects.f_19610_, SDVGMod.BLINDNESS_DURATION, 0, false, false));
    }

    private void startSlowness(ServerLevel level, ServerPlayer player) {
        if (SDVGMod.slownessCooldown > 0 || SDVGMod.slownessActive) {
            spawnMonster(level, player);
            return;
        }
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        SDVGMod.slownessActive   = true;
        SDVGMod.slownessTicksLeft = SDVGMod.SLOWNESS_DURATION;
        for (ServerPlayer p : server.m_6846_().m_11314_())
            p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SDVGMod.SLOWNESS_DURATION, 2, false, true));
        broadcast(level, "§9🐢 ИВЕНТ: §bМЕДЛЯК! §fВсе игроки замедлены на §c5 минут§f!");
        syncAll();
    }

    private void startAllianceEvent(ServerLevel level, ServerPlayer player) {
        if (SDVGMod.allianceEventUsed) {
            spawnMonster(level, player);
            return;
        }
        SDVGMod.allianceEventUsed = true;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            if (SDVGMod.playerAlliances.containsKey(p.m_20148_())) continue;
            SDVGMod.alliancePending.add(p.m_20148_());
            sendAllianceMenu(p);
        }
        broadcast(level, "§6⚔ ИВЕНТ: §eПАКТ С МОНСТРАМИ! §fКаждый игрок может выбрать §6класс союзников§f. " +
            "Пропишите §e/ally <класс>§f!");
    }

    private void sendAllianceMenu(ServerPlayer player) {
        player.m_213846_(Component.m_237113_(""));
        player.m_213846_(Component.m_237113_("\u00a76\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550 \u00a7e\u2694 \u041f\u0410\u041a\u0422 \u0421 \u041c\u041e\u041d\u0421\u0422\u0420\u0410\u041c\u0418 \u00a76\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550"));
        player.m_213846_(Component.m_237113_("§fВыберите класс монстров-союзников."));
        player.m_213846_(Component.m_237113_("§fОни §aне будут вас атаковать §fи §aзащитят от других§f."));
        player.m_213846_(Component.m_237113_("§cКрасный скелет §cне входит ни в один альянс§f!"));
        player.m_213846_(Component.m_237113_(""));
        // Iteration follows the insertion order of ALLIANCE_DISPLAY_NAMES, a LinkedHashMap.
        for (var entry : ALLIANCE_DISPLAY_NAMES.entrySet()) {
            player.m_213846_(Component.m_237113_(
                "§e/ally " + entry.getKey() + " §f→ " + entry.getValue()));
        }
        player.m_213846_(Component.m_237113_("\u00a76\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550"));
        player.m_213846_(Component.m_237113_(""));
    }

    private void startLootRandomizer(ServerLevel level, ServerPlayer player) {
        if (SDVGMod.lootRandomizerActive) {
            SDVGMod.lootRandomizerTicksLeft = SDVGMod.LOOT_RANDOMIZER_DURATION;
            broadcast(level, "§d🎲 РАНДОМАЙЗЕР усилился! Ещё 2 минуты случайного лута при добыче!");
            return;
        }
        SDVGMod.lootRandomizerActive   = true;
        SDVGMod.lootRandomizerTicksLeft = SDVGMod.LOOT_RANDOMIZER_DURATION;
        broadcast(level, "§d🎲 ИВЕНТ: §5РАНДОМАЙЗЕР ДОБЫЧИ! §f2 минуты — §dлюбой блок дропает случайный предмет!");
        syncAll();
    }

    /** Бессонница — кровати закрыты на 1-5 игровых дней */
    private void startNoSleep(ServerLevel level, ServerPlayer player) {
        if (SDVGMod.noSleepActive) {
            spawnMonster(level, player);
            return;
        }
        int days = 1 + rng.nextInt(5);
        SDVGMod.noSleepActive   = true;
        SDVGMod.noSleepDaysLeft = days;
        // ticksLeft = 24000 тиков = ровно 1 день MC = 20 мин реального времени
        SDVGMod.noSleepTicksLeft = SDVGMod.NO_SLEEP_DAY_TICKS;
        syncNoSleep();
        broadcast(level, "§5😴 ИВЕНТ: §dБЕССОННИЦА! §fКровати недоступны §c" + days + " §fдн.!");
    }

    @SubscribeEvent
    public void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp), StateSyncPacket.fromCurrentState());
            SDVGMod.LOGGER.info("[SDVG] Sent full state sync to joining player: {}", sp.m_7755_().getString());
        }
    }

    @SubscribeEvent
    public void onPlayerSleep(PlayerSleepInBedEvent event) {
        if (SDVGMod.noSleepActive) {
            event.setResult(Player.BedSleepingProblem.OTHER_PROBLEM);
            if (event.getEntity() instanceof ServerPlayer sp)
                sp.m_5661_(
                    Component.m_237113_("§c😴 Бессонница! Кровать недоступна ещё §f" + SDVGMod.noSleepDaysLeft + " §cдн."),
                    true);
        }
    }

    private void syncAll() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        ModNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), StateSyncPacket.fromCurrentState());
    }
    private void syncClub()    { syncAll(); }
    private void syncNoSleep() { syncAll(); }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
            LiteralArgumentBuilder.<CommandSourceStack>literal("вика")
                .executes(ctx -> {
                    CommandSourceStack src = ctx.getSource();
                    // Both getter calls throw when the source is not a player, and the catch turns
                    // that into the error message. The player gets a painting of the mod's variant.
                    try {
                        ServerPlayer p = src.m_81375_();
                        src.m_81372_();
                        ItemStack painting = new ItemStack(Items.f_42487_);
                        painting.m_41698_("EntityTag").m_128359_("variant", ModEntities.VIKA_PAINTING.getId().toString());
                        if (!p.m_150109_().m_36054_(painting)) {
                            ItemEntity ie = new ItemEntity(p.m_9236_(), p.m_20185_(), p.m_20186_(), p.m_20189_(), painting);
                            ie.m_32010_(0);
                            p.m_9236_().m_7967_(ie);
                        }
                        src.m_288197_(() -> Component.m_237113_(
                            "§d✨ §fКартина §d«Вика в кинотеатре»§f выдана!"), false);
                    } catch (Exception e) {
                        src.m_81352_(Component.m_237113_("§cНужно быть игроком!"));
                    }
                    return 1;
                })
        );

        event.getDispatcher().register(
            LiteralArgumentBuilder.<CommandSourceStack>literal("sdvg")
                .requires(src -> src.m_6761_(2))
                .executes(ctx -> {
                    CommandSourceStack src = ctx.getSource();
                    SDVGMod.sdvgDifficulty = !SDVGMod.sdvgDifficulty;
                    if (SDVGMod.sdvgDifficulty) {
                        SDVGMod.timerTicks = SDVGMod.SDVG_INTERVAL;
                        src.m_81377_().m_6846_().m_240416_(
                            Component.m_237113_("§c☠ §4[SDVG] §cРежим SDVG активирован! Ивенты каждые 10 секунд."),
                            false);
                    } else {
                        SDVGMod.timerTicks = SDVGMod.BASE_INTERVAL;
                        src.m_81377_().m_6846_().m_240416_(
                            Component.m_237113_("§a✔ §2[SDVG] §aРежим SDVG отключён. Обычный интервал восстановлен."),
                            false);
                    }
                    return 1;
                })
        );

        LiteralArgumentBuilder<CommandSourceStack> allyCmd =
            LiteralArgumentBuilder.literal("ally");
        for (String cls : new String[]{ "skeleton", "zombie", "spider", "enderman" }) {
            allyCmd = allyCmd.then(
                LiteralArgumentBuilder.<CommandSourceStack>literal(cls)
                    .executes(ctx -> {
                        CommandSourceStack src = ctx.getSource();
                        try {
                            ServerPlayer p = src.m_81375_();
                            UUID uid = p.m_20148_();
                            if (!SDVGMod.alliancePending.contains(uid)) {
                                if (SDVGMod.playerAlliances.containsKey(uid)) {
                                    src.m_81352_(Component.m_237113_("§cУ тебя уже есть альянс: §e" +
                                        ALLIANCE_DISPLAY_NAMES.getOrDefault(
                                            SDVGMod.playerAlliances.get(uid),
                                            SDVGMod.playerAlliances.get(uid))));
                                    return 0;
                                }
                                src.m_81352_(Component.m_237113_("§cИвент «Пакт с монстрами» сейчас не активен."));
                                return 0;
                            }
                            SDVGMod.alliancePending.remove(uid);
                            SDVGMod.playerAlliances.put(uid, cls);
                            String displayName = ALLIANCE_DISPLAY_NAMES.getOrDefault(cls, cls);
                            p.m_213846_(Component.m_237113_(
                                "§a⚔ Пакт заключён! §fТвои союзники: §e" + displayName));
                            p.m_213846_(Component.m_237113_(
                                "§7Они не будут тебя атаковать и защитят от врагов рядом!"));
                            if (p.m_9236_() instanceof ServerLevel sl)
                                broadcast(sl, "§6⚔ §e" + p.m_7755_().getString() +
                                    " §fзаключил пакт с §e" + displayName + "§f!");
                        } catch (Exception e) {
                            src.m_81352_(Component.m_237113_("§cНужно быть игроком!"));
                        }
                        return 1;
                    })
            );
        }
        event.getDispatcher().register(allyCmd);
    }

    private void placeReturnSign(ServerLevel level, Vec3 pos, UUID huntedPlayerUUID) {
        if (pos == null) return;
        BlockPos signPos = new BlockPos(
            Mth.m_14107_(pos.f_82479_), Mth.m_14107_(pos.f_82480_), Mth.m_14107_(pos.f_82481_));
        // опускаем табличку не более чем на 3 блока, пока под ней воздух
        for (int i = 0; i < 3; i++) {
            BlockState below = level.m_8055_(signPos.m_7495_());
            if (!below.m_60795_()) break;
            signPos = signPos.m_7495_();
        }
        BlockState current = level.m_8055_(signPos);
        if (!current.m_60795_() && !current.m_60713_(Blocks.f_50095_))
            signPos = signPos.m_7494_();

        level.m_7731_(signPos, Blocks.f_50095_.m_49966_(), 3);
        if (level.m_7702_(signPos) instanceof SignBlockEntity sign) {
            SignText text = new SignText()
                .m_276913_(0, Component.m_237113_("§4Я вернусь"))
                .m_276913_(1, Component.m_237113_("§4за тобой"))
                .m_277132_(true);
            sign.m_276956_(text, true);
            sign.m_6596_();
            level.m_7260_(signPos, current, level.m_8055_(signPos), 3);
        }
        returnSignPositions.put(signPos.m_7949_(), huntedPlayerUUID);
    }

    private String randomVillagerName() {
        return VILLAGER_NAMES[rng.nextInt(VILLAGER_NAMES.length)];
    }



    private void startKillerVillager(ServerLevel level, ServerPlayer player) {
        if (!activeManiacs.isEmpty()) return;
        // Try to find a villager – prefer one not visible to the player
        Villager maniac = null;
        List<Villager> villagers = new ArrayList<>(level.m_6443_(
                Villager.class,
                player.m_20191_().m_82400_(256),
                v -> v.m_6084_()));
        if (!villagers.isEmpty()) {
            // Prefer villagers outside player's view cone; fallback to anyone
            List<Villager> candidates = new ArrayList<>();
            for (Villager v : villagers) {
                if (!isInPlayerView(player, v)) candidates.add(v);
            }
            List<Villager> pool = candidates.isEmpty() ? villagers : candidates;
            maniac = pool.get(rng.nextInt(pool.size()));
        } else {
            // No villagers found – spawn one behind the player
            Villager v = EntityType.f_20492_.m_20615_(level);
            if (v != null) {
                Vec3 behind = player.m_20154_().m_82541_().m_82490_(-6);
                BlockPos spawnPos = player.m_20183_().m_7918_((int)behind.f_82479_, 0, (int)behind.f_82481_);
                v.m_7678_(spawnPos.m_123341_()+0.5, spawnPos.m_123342_(), spawnPos.m_123343_()+0.5, rng.nextFloat()*360, 0);
                level.m_7967_(v);
                maniac = v;
            }
        }
        if (maniac == null) { spawnMonster(level, player); return; }
        maniac.m_6593_(Component.m_237113_("§4☠ Маньяк ☠"));
        maniac.m_20340_(true);
        activeManiacs.add(new ManiacVillagerManager(maniac.m_20148_(), player.m_20148_()));
        broadcast(level, "§4\uD83D\uDD2A ИВЕНТ: §cМаньяк§f выбрал жертву: §e" + player.m_7755_().getString() + "§f!");
    }

    private boolean isInPlayerView(ServerPlayer player, Entity target) {
        Vec3 toTarget = target.m_20182_().m_82546_(player.m_20182_()).m_82541_();
        Vec3 look = player.m_20154_().m_82541_();
        double dot = look.m_82526_(toTarget);  // cos(angle between them)
        return dot > 0.5;  // within ~60° of the look direction
    }

    // ---- helpers ----

    /** Item weight for tree rain – lower = rarer. Weights follow the order of TREE_RAIN_ITEMS. */
    private int treeRainItemWeight(int idx) {
        if (idx < 8) return 40;   // common
        if (idx < 18) return 20;  // uncommon
        if (idx < 25) return 5;   // rare
        if (idx < 28) return 1;   // very rare
        if (idx == 28) return 1;  // rarest
        return 25;
    }

    /** Takes up to the crafted stack's count of that item out of the player's inventory. */
    private void removeCraftedFromInventory(ServerPlayer player, ItemStack crafted) {
        int remaining = crafted.m_41613_();
        Item craftedItem = crafted.m_41720_();
        Inventory inv = player.m_150109_();
        for (int i = 0; i < inv.m_6643_() && remaining > 0; i++) {
            ItemStack stack = inv.m_8020_(i);
            if (stack.m_41619_() || !stack.m_150930_(craftedItem)) continue;
            int take = Math.min(remaining, stack.m_41613_());
            stack.m_41774_(take);
            remaining -= take;
            if (stack.m_41619_()) inv.m_6836_(i, ItemStack.f_41583_);
        }
    }


    @SubscribeEvent
    public void onBlockBreakLootRandomizer(BlockEvent.BreakEvent event) {
        if (!SDVGMod.lootRandomizerActive) return;
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        if (player.m_7500_()) return; // creative mode – vanilla behaviour

        BlockPos pos = event.getPos().m_7949_();
        event.setCanceled(true);

        // Remove the block without its normal drops
        level.m_7471_(pos, false);
        level.m_5594_(null, pos, event.getState().m_60827_().m_56775_(), SoundSource.BLOCKS, 1f, 1f);

        // Pick a random item
        List<Item> allItems = new ArrayList<>(ForgeRegistries.ITEMS.getValues());
        allItems.removeIf(it -> it == Items.f_41852_);
        Item randomItem = allItems.get(rng.nextInt(allItems.size()));
        int count = 1 + rng.nextInt(Math.min(4, Math.max(1, randomItem.m_41459_())));
        ItemStack drop = new ItemStack(randomItem, count);

        ItemEntity ie = new ItemEntity(level,
                pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, drop);
        ie.m_32010_(0);
        level.m_7967_(ie);

        player.m_5661_(Component.m_237113_("§d\uD83C\uDFB2 §f" + count + "x §d" + randomItem.m_41466_().getString()), true);
    }

    // ---- Return Sign Reverse Event ----

    @SubscribeEvent
    public void onReturnSignBreak(BlockEvent.BreakEvent event) {
        if (!event.getState().m_60713_(Blocks.f_50095_)) return;
        BlockPos pos = event.getPos().m_7949_();
        UUID huntedUUID = returnSignPositions.remove(pos);
        if (huntedUUID == null) return; // not one of our ReturnSigns

        if (!(event.getPlayer() instanceof ServerPlayer breaker)) return;
        if (!(breaker.m_9236_() instanceof ServerLevel level)) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        ServerPlayer hunted = server.m_6846_().m_11259_(huntedUUID);
        if (hunted == null) return;

        hunted.m_5661_(Component.m_237113_("§4\uD83D\uDD2A [Маньяк]: §cТЫ ОФИГЕЛ ПРИДУРОК?!"), false);
        if (hunted.m_9236_() instanceof ServerLevel huntedLevel) {
            startKillerVillager(huntedLevel, hunted);
        }
    }

    // ---- Tree Rain Event ----

    @SubscribeEvent
    public void onTreeBreak(BlockEvent.BreakEvent event) {
        if (!SDVGMod.treeRainActive) return;
        if (!event.getState().m_204336_(BlockTags.f_13106_)) return; // not a log
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        BlockPos pos = event.getPos();

        // Weighted random item selection
        int totalW = 0;
        for (int j = 0; j < TREE_RAIN_ITEMS.length; j++) totalW += treeRainItemWeight(j);
        int roll = rng.nextInt(totalW);
        int cum = 0; String chosen = TREE_RAIN_ITEMS[0];
        for (int j = 0; j < TREE_RAIN_ITEMS.length; j++) {
            cum += treeRainItemWeight(j);
            if (roll < cum) { chosen = TREE_RAIN_ITEMS[j]; break; }
        }

        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(chosen));
        if (item == null || item == Items.f_41852_) return;

        ItemEntity drop = new ItemEntity(level,
                pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                new ItemStack(item));
        drop.m_20334_((rng.nextDouble() - 0.5) * 0.3, 0.2 + rng.nextDouble() * 0.2, (rng.nextDouble() - 0.5) * 0.3);
        drop.m_32010_(10);
        level.m_7967_(drop);
    }

    // ---- Alliance / Friendly Fire ----

    @SubscribeEvent
    public void onLivingAttackAlliance(LivingAttackEvent event) {
        // ---- Allied mobs can't hurt the player ----
        if (SDVGMod.playerAlliances.isEmpty()) return;

        if (event.getEntity() instanceof ServerPlayer victim) {
            String allianceCls = SDVGMod.playerAlliances.get(victim.m_20148_());
            if (allianceCls == null) return;

            Entity src = event.getSource().m_7639_();
            Entity directSrc = event.getSource().m_7640_();
            Entity effectiveSrc = src != null ? src : directSrc;
            if (effectiveSrc == null) return;

            List<EntityType<?>> alliedTypes = ALLIANCE_CLASSES.get(allianceCls);
            if (alliedTypes != null && alliedTypes.contains(effectiveSrc.m_6095_())) {
                event.setCanceled(true);
                if (effectiveSrc instanceof Mob mob) {
                    mob.m_6710_(null);
                }
            }
        }
        // ---- Allied mobs fight back when player is hurt ----
        if (event.getEntity() instanceof ServerPlayer victim) {
            String allianceCls = SDVGMod.playerAlliances.get(victim.m_20148_());
            if (allianceCls == null) return;
            Entity attacker = event.getSource().m_7639_();
            if (attacker == null) return;
            List<EntityType<?>> alliedTypes = ALLIANCE_CLASSES.get(allianceCls);
            if (alliedTypes == null) return;
            // Don't fight back if the attacker is itself the allied entity
            if (alliedTypes.contains(attacker.m_6095_())) return;
            if (!(victim.m_9236_() instanceof ServerLevel level)) return;
            List<Mob> allies = level.m_6443_(
                Mob.class, victim.m_20191_().m_82400_(20),
                e -> alliedTypes.contains(e.m_6095_()));
            for (Mob ally : allies) {
                if (attacker instanceof LivingEntity living) {
                    ally.m_6710_(living);
                }
            }
        }
    }

    private void startCraftEvent(ServerLevel level, ServerPlayer player) {
        // Delegates to random craft
        startRandomCraft(level, player);
    }

    @SubscribeEvent
    public void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (!SDVGMod.randomCraftActive) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        ItemStack crafted = event.getCrafting();
        if (crafted.m_41619_()) return;
        String craftedName = crafted.m_41786_().getString();

        // The crafted stack itself is emptied, so the player gets only the random item below
        crafted.m_41774_(crafted.m_41613_());

        // Pick a completely random item (excluding air)
        List<Item> allItems = new ArrayList<>(ForgeRegistries.ITEMS.getValues());
        allItems.removeIf(it -> it == Items.f_41852_);
        Item swap = allItems.get(rng.nextInt(allItems.size()));
        int count = 1 + rng.nextInt(Math.min(8, Math.max(1, swap.m_41459_())));
        ItemStack swapStack = new ItemStack(swap, count);

        // Give the random item to the player (or drop if full)
        if (!player.m_150109_().m_36054_(swapStack)) {
            Vec3 pos = player.m_20182_().m_82520_(0, 1, 0);
            ItemEntity ie = new ItemEntity(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, swapStack);
            ie.m_32010_(0);
            level.m_7967_(ie);
        }

        // Random bonus: 15% double items, 2% explosion, 10% effect, 3% teleport
        int roll = rng.nextInt(100);
        if (roll < 15) {
            // 15% chance: double items!
            ItemStack bonus = new ItemStack(swap, count);
            Vec3 pos = player.m_20182_().m_82520_(0, 1, 0);
            ItemEntity ie = new ItemEntity(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, bonus);
            ie.m_32010_(0);
            level.m_7967_(ie);
            player.m_5661_(Component.m_237113_("§a\uD83C\uDFB2 Крафтил §f" + craftedName + "§a → получил §fx2 "
                    + count + "x " + swap.m_41466_().getString() + "§a! Двойная удача!"), true);
        } else if (roll < 17) {
            // 2% chance: explosion!
            level.m_255391_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    1.0f, false, Level.ExplosionInteraction.NONE);
            player.m_5661_(Component.m_237113_("§c\uD83D\uDCA5 Крафтил §f" + craftedName + "§c → получил §f" + count + "x "
                    + swap.m_41466_().getString() + "§c, но верстак рванул!"), true);
        } else if (roll < 27) {
            // 10% chance: random effect
            MobEffect[] effects = {
                MobEffects.f_19596_, MobEffects.f_19598_, MobEffects.f_19600_,
                MobEffects.f_19605_, MobEffects.f_19604_, MobEffects.f_19610_,
                MobEffects.f_19620_
            };
            MobEffect eff = effects[rng.nextInt(effects.length)];
            player.m_7292_(new MobEffectInstance(eff, 600, 0, false, true));
            player.m_5661_(Component.m_237113_("§e\uD83C\uDFB2 Крафтил §f" + craftedName + "§e → получил §f" + count + "x "
                    + swap.m_41466_().getString() + "§e + эффект: §d" + eff.m_19482_().getString()), true);
        } else if (roll < 30) {
            // 3% chance: teleport to random location
            double tx = player.m_20185_() + (rng.nextInt(33) - 16);
            double tz = player.m_20189_() + (rng.nextInt(33) - 16);
            // The target lies up to ±16 blocks on X and Z, at the top surface height ignoring
            // leaves. The coordinates are floored to the column for the heightmap lookup but
            // teleported as doubles.
            double ty = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(tx), (int) Math.floor(tz));
            player.m_6021_(tx, ty, tz);
            player.m_5661_(Component.m_237113_("§b\uD83C\uDFB2 Крафтил §f" + craftedName + "§b → получил §f" + count + "x "
                    + swap.m_41466_().getString() + "§b, но тебя телепортировало!"), true);
        } else {
            // Normal random swap
            player.m_5661_(Component.m_237113_("§e\uD83C\uDFB2 Крафтил §f" + craftedName + "§e → получил §f"
                    + count + "x " + swap.m_41466_().getString() + "§e!"), true);
        }
    }

    private void startRandomCraft(ServerLevel level, ServerPlayer player) {
        if (SDVGMod.randomCraftActive) {
            SDVGMod.randomCraftTicksLeft = SDVGMod.RANDOM_CRAFT_DURATION;
            broadcast(level, "§6\uD83C\uDFB2 Случайный верстак разгорелся сильнее! Ещё 3 минуты.");
            return;
        }
        SDVGMod.randomCraftActive = true;
        SDVGMod.randomCraftTicksLeft = SDVGMod.RANDOM_CRAFT_DURATION;
        broadcast(level, "§6\uD83C\uDFB2 ИВЕНТ: §eСЛУЧАЙНЫЙ ВЕРСТАК! §f3 минуты — крафти что угодно, но получишь случайный предмет!");
        syncAll();
    }

    private void startDraft(ServerLevel level, ServerPlayer player) {
        if (SDVGMod.draftActive) {
            SDVGMod.draftTicksLeft = SDVGMod.DRAFT_DURATION;
            broadcast(level, "§b\uD83D\uDCA8 Сквозняк усилился! Ещё 10 минут.");
            return;
        }
        SDVGMod.draftActive = true;
        SDVGMod.draftTicksLeft = SDVGMod.DRAFT_DURATION;
        SDVGMod.draftDoorTick = 0;
        broadcast(level, "§b\uD83D\uDCA8 ИВЕНТ: §fСКВОЗНЯК! §710 минут — все двери хлопают сами по себе!");
        syncAll();
    }

    private void startTreeRain(ServerLevel level, ServerPlayer player) {
        if (SDVGMod.treeRainActive) {
            SDVGMod.treeRainTicksLeft = SDVGMod.TREE_RAIN_DURATION;
            broadcast(level, "§2\uD83C\uDF32 Деревья разбушевались сильнее!");
            return;
        }
        SDVGMod.treeRainActive = true;
        SDVGMod.treeRainTicksLeft = SDVGMod.TREE_RAIN_DURATION;
        broadcast(level, "§2\uD83C\uDF32 ИВЕНТ: §aРУБИ ДЕРЕВЬЯ — ПОЛУЧАЙ ВЕЩИ! §75 минут");
        syncAll();
    }




    /**
     * Safe setBlock that verifies position is within world height bounds.
     */
    private void safeSetBlock(ServerLevel level, BlockPos pos, Block block) {
        try {
            if (pos.m_123342_() < level.m_141937_() || pos.m_123342_() >= level.m_151558_()) {
                return; // Out of build height — skip silently
            }
            level.m_7731_(pos, block.m_49966_(), 3);
        } catch (Exception ignored) {
            // Failures are ignored
        }
    }

    @SubscribeEvent
    public void onManiacVillagerDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getEntity() instanceof Villager villager)) return;
        if (!isManiac(villager)) return;
        if (villager.m_9236_() instanceof ServerLevel deathLevel) {
            // ── при смерти маньяка выпадает железный меч ──
            ItemEntity swordDrop = new ItemEntity(deathLevel,
                    villager.m_20185_(), villager.m_20186_() + 0.5, villager.m_20189_(),
                    new ItemStack(Items.f_42383_));
            swordDrop.m_32060_(); // стандартная задержка подбора
            deathLevel.m_7967_(swordDrop);
        }

        activeManiacs.removeIf(mgr -> mgr.getVillagerUUID().equals(villager.m_20148_()));
    }

    @SubscribeEvent
    public void onVillagerJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof Villager v)) return;
        if (v.m_7770_() != null) return;
        v.m_6593_(Component.m_237113_("§7" + randomVillagerName()));
        v.m_20340_(true);
    }

    // ── Backrooms: смерть игрока в Бэкрумс ────────────────

    @SubscribeEvent
    public void onPlayerDeathInBackrooms(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!SDVGMod.backroomsActive) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!SDVGMod.backroomsPlayers.containsKey(player.m_20148_())) return;

        // ── СБРОС ИНВЕНТАРЯ как при обычной смерти (если keepInventory не включён) ──
        boolean keepInventory = player.m_9236_().m_46469_().m_46207_(GameRules.f_46133_);
        if (!keepInventory) {
            // Выбрасываем весь инвентарь рядом с игроком
            Inventory inv = player.m_150109_();
            Vec3 pos = player.m_20182_();
            ServerLevel level = (ServerLevel) player.m_9236_();
            for (int i = 0; i < inv.m_6643_(); i++) {
                ItemStack stack = inv.m_8020_(i);
                if (!stack.m_41619_()) {
                    ItemEntity drop =
                            new ItemEntity(
                                    level, pos.f_82479_, pos.f_82480_ + 0.5, pos.f_82481_, stack.m_41777_());
                    drop.m_32010_(40);
                    level.m_7967_(drop);
                    inv.m_6836_(i, ItemStack.f_41583_);
                }
            }
            player.m_5661_(Component.m_237113_("§c💀 §fТы умер в Бэкрумс — §cинвентарь потерян!"), false);
        } else {
            player.m_5661_(Component.m_237113_("§c💀 §fТы умер в Бэкрумс — §aинвентарь сохранён (keepInventory)!"), false);
        }

        SDVGMod.backroomsPlayers.remove(player.m_20148_());
        if (SDVGMod.backroomsPlayers.isEmpty()) {
            SDVGMod.backroomsActive = false;
            SDVGMod.backroomsExitPending = false;
            SDVGMod.backroomsExitTicks = 0;
            syncAll();
        }
    }

    // ── Respawn: маньяк появляется позади игрока ────────────
    @SubscribeEvent
    @SuppressWarnings("null")
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // Сброс позиции спавна летающего острова
        SDVGMod.flyingIslandSpawnPos = null;

        if (activeManiacs.isEmpty()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        for (ManiacVillagerManager mgr : activeManiacs) {
            if (!mgr.getPlayerUUID().equals(player.m_20148_())) continue;
            for (Entity entity : level.m_8583_()) {
                if (!entity.m_20148_().equals(mgr.getVillagerUUID())) continue;
                if (!(entity instanceof Villager maniac)) continue;
                Vec3 look = player.m_20154_().m_82541_();
                Vec3 behind = player.m_20182_()
                        .m_82520_(-look.f_82479_ * 5, 0, -look.f_82481_ * 5);
                BlockPos tp = new BlockPos((int) behind.f_82479_, (int) behind.f_82480_, (int) behind.f_82481_);
                for (int dy = 0; dy >= -5; dy--) {
                    if (!level.m_8055_(tp.m_7918_(0, dy - 1, 0)).m_60795_())
                        if (level.m_8055_(tp.m_7918_(0, dy, 0)).m_60795_()) {
                            tp = tp.m_7918_(0, dy, 0);
                            break;
                        }
                }
                maniac.m_6021_(tp.m_123341_() + 0.5, tp.m_123342_(), tp.m_123343_() + 0.5);
                maniac.m_21573_().m_26573_();
                level.m_5594_(null, tp, SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0f, 0.7f);
                player.m_5661_(Component.m_237113_("§c🔪 Маньяк не забыл тебя..."), true);
                break;
            }
        }
    }

    /** Sends a system message to all players on the server. */
    @SuppressWarnings("null")
    private void broadcast(ServerLevel level, String msg) {
        try {
            level.m_7654_().m_6846_().m_240416_(
                Component.m_237113_(msg), false);
        } catch (Exception ex) {
            SDVGMod.LOGGER.warn("[SDVG] Broadcast failed: " + ex.getMessage());
        }
    }

    // ════════════════════════════════════════════════════════════════
    // ── BACKROOMS ────────────────────────────────────────────────────
    // Создаётся случайный лабиринт стен. Картина лежит в сундуке —
    // повесить её рядом с факелом → скример и подарок.
    // ════════════════════════════════════════════════════════════════

    @SuppressWarnings("null")
    private void startBackrooms(ServerLevel level, ServerPlayer player) {
        if (SDVGMod.backroomsActive) return;
        BlockPos returnPos = player.m_20183_();
        SDVGMod.backroomsPlayers.put(player.m_20148_(), returnPos);
        SDVGMod.backroomsActive = true;
        SDVGMod.backroomsExitPending = false;
        SDVGMod.backroomsExitTicks = 0;
        syncAll();

        // Лабиринт на расстоянии 500+ блоков от игрока
        // Высота ограничена пределами мира
        int mazeX = player.m_20183_().m_123341_() + 500 + rng.nextInt(200);
        int mazeY = Math.max(level.m_141937_() + 5, Math.min(player.m_20183_().m_123342_(), level.m_151558_() - 20));
        int mazeZ = player.m_20183_().m_123343_() + 500 + rng.nextInt(200);

        buildBackroomsMaze(level, mazeX, mazeY, mazeZ);

        // Телепортируем игрока в лабиринт
        player.m_8999_(level, mazeX + 1.5, mazeY + 1, mazeZ + 1.5, 0f, 0f);
        player.m_21219_();

        broadcast(level, "§e👁 §f" + player.m_7755_().getString() + " §e провалился в Бэкрумс! Найди картину в сундуке и повесь её.");
    }

    /** Строит лабиринт с факелом и сундуком с картиной. */
    @SuppressWarnings("null")
    private void buildBackroomsMaze(ServerLevel level, int ox, int oy, int oz) {
        int W = 25, H = 3, D = 25; // размер лабиринта
        int[][] maze = generateMaze(W, D);

        // Строим стены
        for (int x = 0; x < W + 2; x++) {
            for (int z = 0; z < D + 2; z++) {
                for (int y = 0; y <= H + 1; y++) {
                    BlockPos pos = new BlockPos(ox + x, oy + y, oz + z);
                    // Границы и стены лабиринта
                    if (y == 0 || y == H + 1 || x == 0 || x == W + 1 || z == 0 || z == D + 1) {
                        safeSetBlock(level, pos, Blocks.f_50494_);
                    } else {
                        boolean isWall = (maze[x - 1][z - 1] == 0);
                        if (isWall) {
                            safeSetBlock(level, pos, Blocks.f_50494_);
                        } else {
                            safeSetBlock(level, pos, Blocks.f_50016_); // AIR
                        }
                    }
                }
                // Потолочные факелы каждые 5 блоков в коридорах
                if (x > 0 && x < W + 1 && z > 0 && z < D + 1
                    && x % 5 == 0 && z % 5 == 0
                    && maze[Math.min(x - 1, W - 1)][Math.min(z - 1, D - 1)] == 1) {
                    safeSetBlock(level, new BlockPos(ox + x, oy + H, oz + z), Blocks.f_50081_); // TORCH
                }
            }
        }

        // Находим самую дальнюю клетку прохода → ставим там факел
        int torchX = -1, torchZ = -1;
        for (int x = W - 1; x >= 0 && torchX < 0; x--) {
            for (int z = D - 1; z >= 0; z--) {
                if (maze[x][z] == 1) { torchX = x; torchZ = z; break; }
            }
        }
        if (torchX < 0) { torchX = W / 2; torchZ = D / 2; }

        int wx = ox + 1 + torchX, wz = oz + 1 + torchZ;
        safeSetBlock(level, new BlockPos(wx, oy + 2, wz), Blocks.f_50081_); // TORCH
        SDVGMod.backroomsTorchPos = new BlockPos(wx, oy + 2, wz);

        // Сундук в соседней клетке прохода
        int cxOff = 0, czOff = 0;
        int[][] dirs = {{1,0},{-1,0},{0,1},{0,-1}};
        for (int[] d : dirs) {
            int nx = torchX + d[0], nz = torchZ + d[1];
            if (nx >= 0 && nx < W && nz >= 0 && nz < D && maze[nx][nz] == 1) {
                cxOff = d[0]; czOff = d[1]; break;
            }
        }
        BlockPos chestPos = new BlockPos(wx + cxOff, oy + 1, wz + czOff);
        safeSetBlock(level, chestPos, Blocks.f_50087_); // CHEST

        BlockEntity be = level.m_7702_(chestPos);
        if (be instanceof ChestBlockEntity chest) {
            ItemStack paintingStack = new ItemStack(Items.f_42487_);
            chest.m_6836_(0, paintingStack);
        }

        SDVGMod.backroomsEntryPaintingPos = SDVGMod.backroomsTorchPos;
    }

    /** Генерация лабиринта DFS — возвращает grid: 1=проход, 0=стена */
    private int[][] generateMaze(int w, int d) {
        int[][] grid = new int[w][d];
        boolean[][] visited = new boolean[w][d];
        Deque<int[]> stack = new ArrayDeque<>();
        // Стартовая клетка — угол (0, 0)
        grid[0][0] = 1; visited[0][0] = true;
        stack.push(new int[]{0, 0});
        int[] lastDir = null; // {dx, dz} предыдущее направление DFS
        int[][] dirs = {{2,0},{-2,0},{0,2},{0,-2}};
        while (!stack.isEmpty()) {
            int[] cur = stack.peek();
            List<int[]> neighbors = new ArrayList<>();
            for (int[] d2 : dirs) {
                int nx = cur[0]+d2[0], nz = cur[1]+d2[1];
                if (nx >= 0 && nx < w && nz >= 0 && nz < d && !visited[nx][nz])
                    neighbors.add(new int[]{nx, nz, cur[0]+d2[0]/2, cur[1]+d2[1]/2, d2[0], d2[1]});
            }
            if (!neighbors.isEmpty()) {
                // Предпочитаем продолжать в том же направлении (~50%)
                int[] sameDirOption = null;
                if (lastDir != null) {
                    for (int[] n : neighbors) {
                        if (n[4] == lastDir[0] && n[5] == lastDir[1]) {
                            sameDirOption = n;
                            break;
                        }
                    }
                }
                int[] next;
                if (sameDirOption != null && rng.nextInt(100) < 50) {
                    next = sameDirOption; // 50% шанс — длинные коридоры
                } else {
                    next = neighbors.get(rng.nextInt(neighbors.size()));
                }
                visited[next[0]][next[1]] = true;
                grid[next[0]][next[1]] = 1;
                grid[next[2]][next[3]] = 1;
                lastDir = new int[]{next[4], next[5]};
                stack.push(new int[]{next[0], next[1]});
            } else { stack.pop(); lastDir = null; }
        }
        return grid;
    }

    @SubscribeEvent
    @SuppressWarnings("null")
    public void onBlockBreakInBackrooms(BlockEvent.BreakEvent event) {
        if (!SDVGMod.backroomsActive) return;
        if (!(event.getPlayer() instanceof ServerPlayer sp)) return;
        if (SDVGMod.backroomsPlayers.containsKey(sp.m_20148_())) {
            event.setCanceled(true);
            sp.m_5661_(Component.m_237113_("§c👁 В Бэкрумс нельзя ломать блоки!"), true);
        }
    }

    @SubscribeEvent
    public void onBlockPlaceInBackrooms(BlockEvent.EntityPlaceEvent event) {
        if (!SDVGMod.backroomsActive) return;
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        if (!SDVGMod.backroomsPlayers.containsKey(sp.m_20148_())) return;
        event.setCanceled(true);
        sp.m_5661_(Component.m_237113_("§c👁 В Бэкрумс нельзя ставить блоки!"), true);
    }

    @SubscribeEvent
    public void onPaintingPlace(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (!SDVGMod.backroomsActive) return;
        if (!(event.getEntity() instanceof Painting painting)) return;
        BlockPos paintingPos = painting.m_20183_();
        BlockPos torchPos = SDVGMod.backroomsTorchPos;
        if (torchPos == null) return;
        // Картина должна быть в радиусе 5 блоков от факела
        if (paintingPos.m_123331_(torchPos) > 25.0) return;

        // SCREAMER — подарок и скример первому игроку Бэкрумс в радиусе 10 блоков
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        for (UUID uuid : SDVGMod.backroomsPlayers.keySet()) {
            ServerPlayer bp = server.m_6846_().m_11259_(uuid);
            if (bp == null || bp.m_20183_().m_123331_(paintingPos) > 100.0) continue;
            giveRandomBackroomsGift(bp, (ServerLevel) bp.m_9236_());
            ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> bp), new BackroomsScreamerPacket());
            SDVGMod.backroomsExitPending = true;
            SDVGMod.backroomsExitTicks = 80;
            break;
        }
    }


    @SuppressWarnings("null")
    private void giveRandomBackroomsGift(ServerPlayer player, ServerLevel level) {
        Item gift = BACKROOMS_GIFT_POOL.get(rng.nextInt(BACKROOMS_GIFT_POOL.size()));
        int count = 1;
        // Для этих предметов выдаётся 1-8 штук
        if (gift == Items.f_42415_) count = 1 + rng.nextInt(8);
        if (gift == Items.f_42616_) count = 1 + rng.nextInt(8);
        if (gift == Items.f_42416_) count = 1 + rng.nextInt(8);
        if (gift == Items.f_42417_) count = 1 + rng.nextInt(8);
        if (gift == Items.f_42534_) count = 1 + rng.nextInt(8);
        if (gift == Items.f_42612_) count = 1 + rng.nextInt(8);

        ItemStack giftStack = new ItemStack(gift, count);
        if (!player.m_150109_().m_36054_(giftStack)) {
            Vec3 pos = player.m_20182_();
            ItemEntity ie = new ItemEntity(level, pos.f_82479_, pos.f_82480_ + 0.5, pos.f_82481_, giftStack);
            ie.m_32010_(10);
            level.m_7967_(ie);
        }
        broadcast(level, "§e🎁 §fСкример подарил §e" + player.m_7755_().getString() + "§f: §b" + count + "x " + gift.m_41466_().getString() + "§f!");
    }

    @SubscribeEvent
    public void onZombieJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof Mob mob)) return;
        if (!(mob instanceof Zombie)) return;

        // Добавляем зомби стрельбу из лука, если эта цель ещё не добавлена
        boolean alreadyHasGoal = mob.f_21345_.m_148105_().stream()
                .anyMatch(wrapped -> wrapped.m_26015_() instanceof ZombieBowAttackGoal);
        if (alreadyHasGoal) return;

        mob.f_21345_.m_25352_(2, new ZombieBowAttackGoal(mob, 1.0, 20, 15.0f));
    }

}
