/*
 * Holds the mod's shared event state and wires up registration when the mod loads. Every event
 * flag, countdown, cooldown and per-player collection is a public static field, so whatever code
 * reads or writes them works on one shared copy. resetState puts all of it back to a starting
 * point and applies any difficulty chosen beforehand. The constructor attaches the registries, the
 * attribute and creative-tab listeners, networking and the server event handler, and adds the
 * client handler only on the client; the nested subscriber registers renderers on the client.
 */
package com.syrorio;

import com.syrorio.entity.HostileChickenEntity;
import com.syrorio.entity.HostileChickenRenderer;
import com.syrorio.entity.ModEntities;
import com.syrorio.entity.RedSkeletonEntity;
import com.syrorio.entity.RedSkeletonRenderer;
import com.syrorio.network.ModNetwork;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("sdvg")
public class SDVGMod {

    public static final String MODID = "sdvg";
    public static final Logger LOGGER = LogManager.getLogger();

    /**
     * These are the values resetState picks for timerTicks: 900 for CLASSIC or no choice, 200 for
     * FULL.
     */
    public static final int BASE_INTERVAL = 900;
    public static final int SDVG_INTERVAL = 200;
    public static final int SDVG_FULL_INTERVAL = 60;

    /**
     * pendingDifficulty is a choice waiting to be applied; resetState reads it once, sets
     * sdvgDifficulty and timerTicks from it, then sets it back to NONE.
     */
    public static boolean sdvgDifficulty = false;
    public static enum SDVGDifficultyMode { NONE, CLASSIC, FULL }
    public static SDVGDifficultyMode pendingDifficulty = SDVGDifficultyMode.NONE;
    /**
     * Starts at BASE_INTERVAL, the same value resetState gives when no difficulty is pending.
     */
    public static int timerTicks = BASE_INTERVAL;
    public static int tickCounter = 0;

    public static boolean partyActive = false;
    public static int partyTicksLeft = 0;
    /**
     * Minecraft normally runs 20 ticks per second, so 2400 ticks is two minutes, and the
     * 72000-tick cooldown is three in-game days of 24000 ticks.
     */
    public static final int PARTY_DURATION = 2400;
    public static int partyDayNightTick = 0;
    public static int partyCooldown = 0;
    public static final int PARTY_COOLDOWN = 72000;

    public static boolean acceleratedActive = false;
    public static int acceleratedTicksLeft = 0;
    public static final int ACCELERATED_DURATION = 200;

    public static boolean dayWalkersActive = false;
    public static int dayWalkersTicksLeft = 0;
    public static int dayWalkersCooldown = 0;
    public static final int DAY_WALKERS_COOLDOWN = 48000;

    public static boolean treeRainActive = false;
    public static int treeRainTicksLeft = 0;
    public static final int TREE_RAIN_DURATION = 6000;

    public static boolean noSleepActive = false;
    public static int noSleepDaysLeft = 0;
    public static int noSleepTicksLeft = 0;
    /**
     * 24000 ticks is one full in-game day, the same length as CRAFT_EVENT_DAY_TICKS.
     */
    public static final int NO_SLEEP_DAY_TICKS = 24000;

    public static boolean craftEventActive = false;
    public static int craftEventDaysLeft = 0;
    public static int craftEventDayTicks = 0;
    public static final int CRAFT_EVENT_DURATION_DAYS = 5;
    public static final int CRAFT_EVENT_DAY_TICKS = 24000;

    public static boolean randomCraftActive = false;
    public static int randomCraftTicksLeft = 0;
    public static final int RANDOM_CRAFT_DURATION = 3600;

    public static boolean draftActive = false;
    public static int draftTicksLeft = 0;
    public static int draftDoorTick = 0;
    public static final int DRAFT_DURATION = 12000;

    public static boolean frogDevourerActive = false;
    public static int frogDevourerTicksLeft = 0;
    public static final int FROG_DEVOURER_DURATION = 9000;
    /**
     * null means no entity is recorded; resetState restores null here and 1.0f for the scale.
     */
    public static UUID frogDevourerUUID = null;
    public static float frogDevourerScale = 1.0f;
    public static int frogDevourerCooldown = 0;

    public static boolean backroomsActive = false;
    /**
     * These collections are final and never reassigned; resetState clears them in place, so any
     * code holding a reference sees the emptied collection.
     */
    public static final Map<UUID, BlockPos> backroomsPlayers = new HashMap<>();
    public static final Set<UUID> backroomsScreamerPendingPlayers = new HashSet<>();
    public static boolean backroomsScreamerPending = false;
    public static int backroomsScreamerTicks = 0;
    public static boolean backroomsExitPending = false;
    public static int backroomsExitTicks = 0;
    public static BlockPos backroomsEntryPaintingPos = null;
    public static BlockPos backroomsTorchPos = null;

    public static BlockPos flyingIslandSpawnPos = null;

    public static boolean spinActive = false;
    public static int spinTicksLeft = 0;

    public static boolean blindnessActive = false;
    public static int blindnessTicksLeft = 0;
    public static int blindnessCooldown = 0;
    public static final int BLINDNESS_DURATION = 6000;
    public static final int BLINDNESS_COOLDOWN = 24000;

    public static boolean slownessActive = false;
    public static int slownessTicksLeft = 0;
    public static int slownessCooldown = 0;
    public static final int SLOWNESS_DURATION = 6000;
    public static final int SLOWNESS_COOLDOWN = 24000;

    public static boolean clubFinale = false;
    public static int clubFinaleTicksLeft = 0;
    public static final int CLUB_FINALE_DURATION = 60;
    public static final int CLUB_FINALE_HOLD = 40;
    public static int clubFinalePhase = 0;

    public static boolean lootRandomizerActive = false;
    public static int lootRandomizerTicksLeft = 0;
    public static final int LOOT_RANDOMIZER_DURATION = 2400;

    /**
     * Being a map keyed by UUID, it holds at most one String per player; adding the same player
     * again replaces the earlier value.
     */
    public static final Map<UUID, String> playerAlliances = new HashMap<>();
    public static final Set<UUID> alliancePending = new HashSet<>();
    public static boolean allianceEventUsed = false;

    /**
     * Returns the state to a known start, picking the interval from the pending choice. For
     * example, with pendingDifficulty FULL the result is sdvgDifficulty true and timerTicks 200;
     * with CLASSIC or NONE it is false and 900.
     */
    public static void resetState() {
        if (pendingDifficulty == SDVGDifficultyMode.CLASSIC) {
            sdvgDifficulty = false;
            timerTicks = BASE_INTERVAL;
        } else if (pendingDifficulty == SDVGDifficultyMode.FULL) {
            sdvgDifficulty = true;
            timerTicks = SDVG_INTERVAL;
        } else {
            timerTicks = BASE_INTERVAL;
            sdvgDifficulty = false;
        }
        // The choice is used up here, so a later reset with nothing newly chosen falls back to the
        // base interval.
        pendingDifficulty = SDVGDifficultyMode.NONE;
        tickCounter = 0;
        // Each active flag is cleared together with its countdown and cooldown, so no event
        // carries part of its progress into the next run.
        partyActive = false; partyTicksLeft = 0; partyDayNightTick = 0; partyCooldown = 0;
        acceleratedActive = false; acceleratedTicksLeft = 0;
        dayWalkersActive = false; dayWalkersTicksLeft = 0; dayWalkersCooldown = 0;
        treeRainActive = false; treeRainTicksLeft = 0;
        noSleepActive = false; noSleepDaysLeft = 0; noSleepTicksLeft = 0;
        craftEventActive = false; craftEventDaysLeft = 0; craftEventDayTicks = 0;
        randomCraftActive = false; randomCraftTicksLeft = 0;
        draftActive = false; draftTicksLeft = 0; draftDoorTick = 0;
        frogDevourerActive = false; frogDevourerTicksLeft = 0;
        frogDevourerUUID = null; frogDevourerScale = 1.0f; frogDevourerCooldown = 0;
        backroomsActive = false;
        // Clearing in place rather than replacing is required because these fields are final.
        backroomsPlayers.clear();
        backroomsScreamerPendingPlayers.clear();
        backroomsScreamerPending = false; backroomsScreamerTicks = 0;
        backroomsExitPending = false; backroomsExitTicks = 0;
        backroomsEntryPaintingPos = null; backroomsTorchPos = null;
        flyingIslandSpawnPos = null;
        spinActive = false; spinTicksLeft = 0;
        blindnessActive = false; blindnessTicksLeft = 0; blindnessCooldown = 0;
        slownessActive = false; slownessTicksLeft = 0; slownessCooldown = 0;
        clubFinale = false; clubFinaleTicksLeft = 0; clubFinalePhase = 0;
        lootRandomizerActive = false; lootRandomizerTicksLeft = 0;
        playerAlliances.clear(); alliancePending.clear(); allianceEventUsed = false;
        // All fields of the class are covered by the steps above; a new static field needs its own
        // reset line here or it keeps its value across resets.
        LOGGER.info("[SDVG] State reset for new world.");
    }

    public SDVGMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Deferred registers have to be attached to the mod event bus during construction, before
        // the registry events fire.
        ModEntities.ENTITY_TYPES.register(modBus);
        ModEntities.ITEMS.register(modBus);
        ModEntities.PAINTING_VARIANTS.register(modBus);
        ModSounds.SOUND_EVENTS.register(modBus);
        modBus.addListener(this::onAttributeCreate);
        modBus.addListener(this::onBuildCreativeTab);
        ModNetwork.register();
        MinecraftForge.EVENT_BUS.register(new ServerEvents());
        // The nested supplier means ClientEvents is only referenced, and so only loaded, when
        // running on the client, which keeps client-only classes off a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> MinecraftForge.EVENT_BUS.register(new ClientEvents()));
        LOGGER.info("[SDVG] Mod initialized!");
    }

    @SubscribeEvent
    public void onAttributeCreate(EntityAttributeCreationEvent event) {
        // Each custom living entity type needs an attribute entry here; the static builders are
        // completed with m_22265_ before being handed over.
        event.put(ModEntities.RED_SKELETON.get(), RedSkeletonEntity.m_32166_().m_22265_());
        event.put(ModEntities.HOSTILE_CHICKEN.get(), HostileChickenEntity.m_28263_().m_22265_());
    }

    public void onBuildCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // Only the tab whose key matches CreativeModeTabs.f_256731_ gets the red skeleton spawn
        // egg; every other tab is left unchanged.
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            event.m_246326_(ModEntities.RED_SKELETON_SPAWN_EGG.get());
        }
    }

    /**
     * Subscribes automatically on the mod bus and only on the client, so renderer classes are
     * never touched on a server.
     */
    @Mod.EventBusSubscriber(modid = "sdvg", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(ModEntities.RED_SKELETON.get(), RedSkeletonRenderer::new);
            event.registerEntityRenderer(ModEntities.HOSTILE_CHICKEN.get(), HostileChickenRenderer::new);
        }
    }
}
