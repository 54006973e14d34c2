/*
 * Boots the test world through TestGame and checks what the mod sets up when it loads and when a
 * server starts. It covers registered entities, items, the painting, sounds and creative-tab
 * contents, and the field order of the state packet. It also covers the state reset and difficulty
 * choice on each server start, and the chaos timer's countdown and restart lengths. All three
 * tests begin with TestGame.start(), which redirects System.out, so the AfterEach hook puts the
 * console back. Shared state lives in static fields of SDVGMod, which the tests set directly and
 * read back after ticks.
 */
package com.syrorio;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import com.syrorio.entity.ModEntities;
import com.syrorio.network.ModNetwork;
import com.syrorio.network.StateSyncPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.resources.ResourceKey;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import sdvghost.Launcher;

/** Jobs 1 to 3: mod load and registration, server start, the chaos timer. */
class StartupTest {

    @AfterEach
    void console() {
        // Without this, System.out would stay pointed at the last world's buffer after the test
        // and swallow the output of later tests.
        TestGame.restoreConsole();
    }

    @Test
    void modLoadRegistersEverythingOnItsBuses() {
        TestGame.start();
        for (String id : new String[]{"red_skeleton", "hostile_chicken"}) {
            var type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("sdvg", id));
            assertNotNull(type, id);
            // Each mob type must have a default attribute set and a renderer known to the
            // launcher, or it could not be spawned or drawn.
            assertTrue(DefaultAttributes.MOD.containsKey(type), "attributes of " + id);
            assertNotNull(Launcher.renderers.providers().get(type), "renderer of " + id);
        }
        assertSame(ModEntities.RED_BOW.get(), ForgeRegistries.ITEMS.getValue(new ResourceLocation("sdvg", "red_bow")));
        assertSame(ModEntities.RED_SKELETON_SPAWN_EGG.get(),
                ForgeRegistries.ITEMS.getValue(new ResourceLocation("sdvg", "red_skeleton_spawn_egg")));
        assertEquals(new ResourceLocation("sdvg", "mira"), ModEntities.VIKA_PAINTING.getId());
        assertTrue(ModEntities.VIKA_PAINTING.isPresent());
        assertEquals(32, ModEntities.VIKA_PAINTING.get().width(), "2 blocks, in pixels");
        assertEquals(48, ModEntities.VIKA_PAINTING.get().height(), "3 blocks, in pixels");
        for (String id : new String[]{"club_music", "screamer"})
            assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("sdvg", id)), id);

        // The spawn egg goes into the spawn-egg tab and no other.
        assertEquals(java.util.List.of(ModEntities.RED_SKELETON_SPAWN_EGG.get()), Launcher.spawnEggsTab.getAccepted());
        // An event for a different tab, the vanilla combat tab, posted on the mod bus: the mod's
        // tab listener must add nothing to it.
        var other = new BuildCreativeModeTabContentsEvent(
                new ResourceKey<CreativeModeTab>(new ResourceLocation("minecraft", "creative_mode_tab"),
                        new ResourceLocation("minecraft", "combat")));
        FMLJavaModLoadingContext.get().getModEventBus().post(other);
        assertTrue(other.getAccepted().isEmpty());

        // The handler object is looked up among the Forge bus registrations; null would mean it
        // was never registered.
        assertNotNull(TestGame.events(), "ServerEvents listens on the Forge bus");

        // A state packet sent on the channel sets the client's copy: each of its 7 flags gets a
        // different pattern over three sends, so a swapped field shows.
        var all = PacketDistributor.ALL.noArg();
        // The flag for index k takes bit number bit of k+1 on each send, so its three values spell
        // k+1 in binary. For example, k=2 gives 1, 1, 0, and k=3 gives 0, 0, 1. No two flags share
        // a pattern and none is false on all three sends. The last flag is sent inverted against
        // the one before it.
        for (int bit = 0; bit < 3; bit++) {
            boolean[] f = new boolean[7];
            for (int k = 0; k < 7; k++) f[k] = ((k + 1) >> bit & 1) == 1;
            ModNetwork.CHANNEL.send(all, new StateSyncPacket(101, 102, f[0], 103, f[1], 104, f[2], 105,
                    f[3], 106, f[4], f[5], 107, 1.5f, f[6], 108, 109, !f[6]));
            // The expected list mirrors the constructor order, and the actual list reads the
            // SDVGMod statics in that order. A packet field decoded into the wrong static breaks
            // the equality on at least one send.
            assertEquals(Arrays.asList(101, 102, f[0], 103, f[1], 104, f[2], 105, f[3], 106, f[4], f[5], 107, 1.5f,
                    f[6], 108, 109, !f[6]), Arrays.asList(SDVGMod.timerTicks, SDVGMod.tickCounter,
                    SDVGMod.partyActive, SDVGMod.partyTicksLeft, SDVGMod.acceleratedActive, SDVGMod.acceleratedTicksLeft,
                    SDVGMod.dayWalkersActive, SDVGMod.dayWalkersTicksLeft, SDVGMod.spinActive, SDVGMod.spinTicksLeft,
                    SDVGMod.clubFinale, SDVGMod.frogDevourerActive, SDVGMod.frogDevourerTicksLeft,
                    SDVGMod.frogDevourerScale, SDVGMod.noSleepActive, SDVGMod.noSleepDaysLeft,
                    SDVGMod.noSleepTicksLeft, SDVGMod.backroomsActive));
        }
    }

    @Test
    void serverStartResetsStateAndAppliesTheChosenModeToThatWorldOnly() {
        TestGame.start();
        SDVGMod.partyActive = true;
        SDVGMod.backroomsPlayers.put(java.util.UUID.randomUUID(), null);
        SDVGMod.playerAlliances.put(java.util.UUID.randomUUID(), "zombie");
        SDVGMod.pendingDifficulty = SDVGMod.SDVGDifficultyMode.FULL;

        // The second start must wipe the party flag and both player maps set above. It must also
        // turn the pending FULL choice into SDVG mode, whose timer starts at 200 ticks.
        TestGame.start();
        assertFalse(SDVGMod.partyActive);
        assertTrue(SDVGMod.backroomsPlayers.isEmpty() && SDVGMod.playerAlliances.isEmpty());
        assertTrue(SDVGMod.sdvgDifficulty);
        assertEquals(200, SDVGMod.timerTicks);

        // A third start with nothing pending goes back to normal mode and the 900-tick timer, so
        // the choice does not carry over to later worlds.
        TestGame.start();
        assertFalse(SDVGMod.sdvgDifficulty);
        assertEquals(900, SDVGMod.timerTicks);
    }

    @Test
    void chaosTimerCountsDownWhilePlayedAndFiresAnEvent() {
        TestGame g = TestGame.start();
        // With the test player removed, fifty ticks leave the timer at its start value.
        g.game.server.m_6846_().removePlayer(g.game.player);
        g.game.tick(50);
        assertEquals(900, SDVGMod.timerTicks, "no countdown with nobody online");

        g.game.server.m_6846_().addPlayer(g.game.player);
        g.game.tick(50);
        assertEquals(850, SDVGMod.timerTicks);

        // At 1, the next tick hits zero, fires a chaos event and restarts the timer: 900 ticks is
        // 45 s at 20 ticks per second.
        SDVGMod.timerTicks = 1;
        g.game.tick(1);
        assertEquals(900, SDVGMod.timerTicks, "restarts at 45 s");
        // The event's message may be broadcast or sent to the player alone, so either chat prefix
        // passes.
        assertTrue(g.out().contains("[chat]") || g.out().contains("[chat -> Tester]"), g.out());

        g.game.line("/sdvg");
        assertTrue(SDVGMod.sdvgDifficulty);
        SDVGMod.timerTicks = 1;
        g.game.tick(1);
        // The event fired here may itself start a party, which gives a different restart length,
        // so either outcome passes.
        assertTrue(SDVGMod.timerTicks == 200 || SDVGMod.partyActive, "10 s in SDVG mode");

        SDVGMod.partyActive = true;
        SDVGMod.partyTicksLeft = 1000;
        SDVGMod.timerTicks = 1;
        g.game.tick(1);
        // During a party, SDVG mode restarts at 60 ticks (3 s) and normal mode at 200.
        assertEquals(60, SDVGMod.timerTicks, "3 s during a party in SDVG mode");
        SDVGMod.sdvgDifficulty = false;
        SDVGMod.timerTicks = 1;
        g.game.tick(1);
        assertEquals(200, SDVGMod.timerTicks, "10 s during a party");
    }
}
