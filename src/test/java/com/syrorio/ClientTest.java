/*
 * Drives the client side of the mod through TestGame and checks what the player would see and
 * hear. Each test begins with TestGame.start(), then drives the game with console lines, fired
 * events, direct writes to SDVGMod's static fields, or packets sent on ModNetwork.CHANNEL. It
 * reads back the console output (the [hud], [sound] and [url] lines) and the draw ops of the last
 * HUD frame. The hud helper runs one tick before it captures the drawn texts, and hudText and
 * hudOps narrow that capture to one prefix. console() runs after every test to put the console
 * back.
 */
package com.syrorio;

import static org.junit.jupiter.api.Assertions.*;

import com.syrorio.network.BackroomsScreamerPacket;
import com.syrorio.network.BackroomsSyncPacket;
import com.syrorio.network.ClubSyncPacket;
import com.syrorio.network.ModNetwork;
import com.syrorio.network.NoSleepSyncPacket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 16 to 22: the client side (ClientEvents, NoAchievementsScreen, the packets). */
class ClientTest {

    /**
     * Prefix of the countdown text. It is the HUD text when no event runs, and it follows " | "
     * after an event's label.
     */
    private static final String TIMER = "До ивента: ";

    @AfterEach
    void console() {
        // JUnit runs this after each test, whether it passed or threw, so the console is restored
        // even when an assertion fails.
        TestGame.restoreConsole();
    }

    /** One game tick (server, client, frame), then the console's {@code hud}: the texts drawn. */
    private static List<String> hud(TestGame g) {
        // The tick comes first so that state set just before this call shows in the frame.
        // clearOut then drops earlier output, so only this frame's [hud] lines are parsed.
        g.game.line("wait 1");
        g.clearOut();
        g.game.line("hud");
        // substring(6) removes the six characters of "[hud] ", so a line "[hud] X" yields "X".
        return g.out().lines().filter(l -> l.startsWith("[hud] ")).map(l -> l.substring(6)).toList();
    }

    /** The one HUD text starting with the prefix. */
    private static String hudText(TestGame g, String prefix) {
        List<String> found = hud(g).stream().filter(t -> t.startsWith(prefix)).toList();
        // Fails when the prefix matches no text or more than one, and the message lists every
        // match found.
        assertEquals(1, found.size(), prefix + " in " + found);
        return found.get(0);
    }

    /**
     * Counts lines equal to the whole given string, so a sound logged twice gives 2 rather than
     * true.
     */
    private static long count(String out, String line) {
        return out.lines().filter(line::equals).count();
    }

    /** The ops of the last HUD frame drawing text that starts with the prefix. */
    private static List<String> hudOps(String textPrefix) {
        // Matches the op's text from its opening quote, so a prefix can only match at the start of
        // the drawn string. Callers read the colour after the last '#' and the position after " at
        // ".
        return Minecraft.m_91087_().lastHudFrame.ops.stream()
                .filter(o -> o.startsWith("text \"" + textPrefix)).toList();
    }

    @Test
    void hudShowsTheTimerAndTheLabelOfTheFirstActiveStateInOrder() {
        TestGame g = TestGame.start();
        // A fresh game counts down from 45 seconds (900 timer ticks, see CommandsTest).
        assertEquals(TIMER + "0:45", hudText(g, TIMER));

        g.fire("startParty");
        g.fire("startDayWalkers");
        g.fire("startSpin");
        // These states are set directly because the console has no command that starts them.
        SDVGMod.acceleratedActive = true; SDVGMod.acceleratedTicksLeft = 1000; // no console way: not a job
        SDVGMod.frogDevourerActive = true; SDVGMod.frogDevourerTicksLeft = 1000;
        SDVGMod.clubFinale = true; SDVGMod.clubFinaleTicksLeft = 1000; // never alongside the club otherwise
        // Labels run from the highest priority to the lowest. Each pass checks that only label i
        // shows, then ends state i, so the next label must take over. For example, at i=0 every
        // state is on and only the finale shows; at i=6 every state is off and only the timer
        // shows.
        String[] labels = {"🌀 КЛУБ — ФИНАЛ", "🌀 КЛУБ! ", "🐸 ПОЖИРАТЕЛЬ x", "☀ ДНЕВНЫЕ МОНСТРЫ ",
                "🎉 ВЕЧЕРИНКА! ", "⚡ УСКОРЕНИЕ! ", TIMER};
        Runnable[] ends = {() -> SDVGMod.clubFinale = false, () -> SDVGMod.spinActive = false,
                () -> SDVGMod.frogDevourerActive = false, () -> SDVGMod.dayWalkersActive = false,
                () -> SDVGMod.partyActive = false, () -> SDVGMod.acceleratedActive = false};
        for (int i = 0; i < labels.length; i++) {
            List<String> texts = hud(g);
            int at = i;
            assertTrue(texts.stream().anyMatch(t -> t.startsWith(labels[at])), labels[at] + " in " + texts);
            // The loop stops before the last label, so the timer's own text is never required to
            // be absent.
            for (int j = 0; j < labels.length - 1; j++) {
                int other = j;
                if (j != i) assertTrue(texts.stream().noneMatch(t -> t.startsWith(labels[other])), labels[j] + " in " + texts);
            }
            // The finale (i=0) and the bare timer (last) are excluded; every label in between must
            // carry the countdown after " | " in the same text.
            if (i > 0 && i < labels.length - 1)
                assertTrue(texts.stream().anyMatch(t -> t.startsWith(labels[at]) && t.contains(" | " + TIMER)), texts.toString());
            // ends has one entry fewer than labels, because the last pass has no state left to
            // end.
            if (i < ends.length) ends[i].run();
        }
    }

    @Test
    void theLastTenSecondsFlash() {
        TestGame g = TestGame.start();
        // Collects the colour part of the timer's op over ten consecutive frames.
        Set<String> colours = new HashSet<>();
        for (int i = 0; i < 10; i++) {
            hud(g);
            colours.add(hudOps(TIMER).get(0).replaceAll(".*#", ""));
        }
        assertEquals(1, colours.size(), "45 s: steady " + colours);

        // SDVG mode sets the interval to 200 ticks, so the countdown enters its last ten seconds.
        g.game.line("/sdvg"); // SDVG mode: 10 s left
        colours.clear();
        for (int i = 0; i < 10; i++) {
            // hudText also asserts that every one of these frames still reads 0:10.
            hudText(g, TIMER + "0:10");
            colours.add(hudOps(TIMER).get(0).replaceAll(".*#", ""));
        }
        // Both red and white appear within ten frames, so the colour alternates instead of staying
        // red.
        assertEquals(Set.of("00FF3333", "00FFFFFF"), colours);
    }

    @Test
    void insomniaShowsDaysAndSecondsInTheTopRightCorner() {
        TestGame g = TestGame.start();
        assertTrue(hud(g).stream().noneMatch(t -> t.startsWith("Осталось")));
        g.fire("startNoSleep");
        // The text appears only once the no-sleep event has been fired.
        String text = hudText(g, "Осталось ");
        assertEquals("Осталось " + SDVGMod.noSleepDaysLeft + " дн. (1200с)", text);
        // The text is right-aligned at 6 pixels per character plus a 6-pixel margin, with y fixed
        // at 5. For example, a width of 427 and a 20-character text give x = 427 - 120 - 6 = 301.
        int x = Minecraft.m_91087_().m_91268_().m_85445_() - 6 * text.length() - 6;
        assertTrue(hudOps("Осталось").get(0).contains(" at " + x + ",5 "), hudOps("Осталось").toString());
    }

    @Test
    void clubMusicStartsOnceAndStopsWhenTheClubAndItsFinaleAreOver() {
        TestGame g = TestGame.start();
        g.fire("startSpin");
        g.game.line("wait 10");
        // Setting the counter to 1 makes the next tick the club's last, which starts the finale.
        SDVGMod.spinTicksLeft = 1; // the club's last tick; its finale follows
        g.game.line("wait 1");
        assertTrue(SDVGMod.clubFinale);
        // Over eleven ticks of club and the first finale tick, the music was started once and not
        // stopped, so the finale keeps the club's music playing.
        assertEquals(1, count(g.out(), "[sound] play sdvg:club_music"));
        assertEquals(0, count(g.out(), "[sound] stop sdvg:club_music"));
        // Thirty ticks later the finale is over, and exactly one stop has been logged.
        g.game.line("wait 30");
        assertFalse(SDVGMod.clubFinale);
        assertEquals(1, count(g.out(), "[sound] play sdvg:club_music"));
        assertEquals(1, count(g.out(), "[sound] stop sdvg:club_music"));
    }

    @Test
    void screamerPacketShowsTheScreamerFor80TicksAndPlaysItsSoundOnce() {
        TestGame g = TestGame.start();
        // Expected op: the screamer image stretched over the whole 427x240 HUD.
        String blit = "blit sdvg:textures/screamer.png at 0,0 size 427x240";
        // One tick before the packet shows the image is absent to begin with.
        g.game.tick(1);
        assertFalse(Minecraft.m_91087_().lastHudFrame.ops.contains(blit));
        ModNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), new BackroomsScreamerPacket());
        g.game.tick(1);
        List<String> ops = Minecraft.m_91087_().lastHudFrame.ops;
        // The black fill and the image are the frame's first two ops, so they are drawn before
        // everything else.
        assertEquals(List.of("fill 0,0..427,240 #FF000000", blit), ops.subList(0, 2));
        // After 78 more ticks (79 since the packet) the image is still drawn, and one tick later
        // it is gone.
        g.game.tick(78);
        assertTrue(Minecraft.m_91087_().lastHudFrame.ops.contains(blit), "tick 79");
        g.game.tick(1);
        assertFalse(Minecraft.m_91087_().lastHudFrame.ops.contains(blit), "tick 80");
        // The sound is logged once across all 80 ticks, not once per frame.
        assertEquals(1, count(g.out(), "[sound] play sdvg:screamer"));
    }

    @Test
    void advancementsScreenIsReplacedAndItsBackButtonReturnsToTheScreenBefore() {
        TestGame g = TestGame.start();
        // A title screen is opened first, so the advancements screen has a screen to return to.
        g.game.line("open title");
        Screen title = Minecraft.m_91087_().screen;
        g.game.line("open advancements");
        Screen shown = Minecraft.m_91087_().screen;
        assertInstanceOf(NoAchievementsScreen.class, shown);
        assertEquals("Достижения", shown.title().getString());
        assertTrue(hud(g).containsAll(List.of("Достижений пока нет в этой версии :(", "Назад")));
        // The click lands on the back button's centre.
        g.game.line("click 213 170"); // the centre of "Назад"
        // assertSame requires the very screen opened before, not a new title screen.
        assertSame(title, Minecraft.m_91087_().screen);
    }

    @Test
    void createWorldPanelTogglesTheModeThatTheNextServerStartApplies() {
        TestGame g = TestGame.start();
        g.game.line("open create_world");
        CreateWorldScreen screen = (CreateWorldScreen) Minecraft.m_91087_().screen;
        assertTrue(hud(g).containsAll(List.of("§c Полный SDVG", "§a○ ВЫКЛ §7(45с)")));
        // On the World tab the panel is not drawn, and a click at its place must not toggle it
        // either.
        screen.hostSelectTab(1);
        assertTrue(hud(g).stream().noneMatch(t -> t.contains("Полный SDVG")), "World tab");
        g.game.line("click 360 48");
        assertEquals(SDVGMod.SDVGDifficultyMode.NONE, SDVGMod.pendingDifficulty, "no hidden button on the World tab");
        screen.hostSelectTab(0);

        // a left click on the button toggles the mode and is consumed
        assertTrue(MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, 360, 48, 0)));
        assertEquals(SDVGMod.SDVGDifficultyMode.FULL, SDVGMod.pendingDifficulty);
        assertTrue(hud(g).contains("§c● ВКЛ  §7(10с / 3с)"));
        g.game.line("click 360 48");
        assertEquals(SDVGMod.SDVGDifficultyMode.NONE, SDVGMod.pendingDifficulty);
        // A click off the button leaves the mode as it is.
        g.game.line("click 360 100"); // off the button
        assertEquals(SDVGMod.SDVGDifficultyMode.NONE, SDVGMod.pendingDifficulty);
        // This leaves FULL pending for the next server start.
        g.game.line("click 360 48");

        // The first start applies the pending mode. The start after it is back to the base
        // interval, so a choice applies to one start only.
        TestGame.start();
        assertTrue(SDVGMod.sdvgDifficulty);
        assertEquals(SDVGMod.SDVG_INTERVAL, SDVGMod.timerTicks);
        TestGame.start();
        assertFalse(SDVGMod.sdvgDifficulty);
        assertEquals(SDVGMod.BASE_INTERVAL, SDVGMod.timerTicks);
    }

    @Test
    void aClickOnTheBugSplashOpensTheSearchAndTheFirstTimeUnlocksTheToast() throws Exception {
        // The flag file marks the toast as already earned, so it is deleted first to take the
        // first-time path.
        Path flag = FMLPaths.CONFIGDIR.get().resolve("sdvg_splash_achievement.txt");
        Files.deleteIfExists(flag);
        TestGame g = TestGame.start();
        String url = "[url] https://yandex.ru/search?text=беластома&source=tabbar&lr=64";
        Minecraft mc = Minecraft.m_91087_();

        // A click at the splash position on a title screen with another splash must open nothing.
        mc.m_91152_(new TitleScreen("Minecraft!"));
        g.game.line("click 303 70");
        mc.m_91152_(new TitleScreen("Я люблю Белостома!"));
        // The splash now matches, but the click is off it.
        g.game.line("click 10 10");
        assertEquals(0, count(g.out(), url), "other splash, or off the splash");

        // A click on the matching splash opens the search once, writes the flag file and shows the
        // toast.
        g.game.line("click 303 70");
        assertEquals(1, count(g.out(), url));
        assertTrue(Files.exists(flag));
        assertTrue(hud(g).contains("Достижение получено!"));
        // The toast is gone after 100 ticks.
        g.game.line("wait 100");
        assertFalse(hud(g).contains("Достижение получено!"));

        // A second accepted splash text leads to the same search.
        mc.m_91152_(new TitleScreen("беластома"));
        // Clears the earlier output, so the count below sees only this click's url.
        g.clearOut();
        g.game.line("click 303 70");
        assertEquals(1, count(g.out(), url));
        // The flag file now exists, so the search opens but no toast appears.
        assertFalse(hud(g).contains("Достижение получено!"), "the toast comes once");
    }

    @Test
    void packetsCarryTheirFieldsThroughTheChannel() {
        TestGame.start();
        var all = PacketDistributor.ALL.noArg();
        // Both boolean values are sent, so a field stuck at one value cannot pass.
        for (boolean b : new boolean[]{true, false}) {
            // The two flags get opposite values, so swapped fields would fail.
            ModNetwork.CHANNEL.send(all, new ClubSyncPacket(b, !b));
            assertEquals(List.of(b, !b), List.of(SDVGMod.spinActive, SDVGMod.clubFinale));
            // Each round uses different numbers for the day and tick counts, so a stale value from
            // the first round cannot match.
            ModNetwork.CHANNEL.send(all, new NoSleepSyncPacket(b, b ? 3 : 4, b ? 500 : 600));
            assertEquals(List.of(b, b ? 3 : 4, b ? 500 : 600),
                    List.of(SDVGMod.noSleepActive, SDVGMod.noSleepDaysLeft, SDVGMod.noSleepTicksLeft));
            ModNetwork.CHANNEL.send(all, new BackroomsSyncPacket(b));
            assertEquals(b, SDVGMod.backroomsActive);
        }
        // The screamer packet carries no fields; receiving it only sets the pending flag.
        ModNetwork.CHANNEL.send(all, new BackroomsScreamerPacket());
        assertTrue(SDVGMod.backroomsScreamerPending);
        // The state packet is carried in StartupTest.
    }
}
