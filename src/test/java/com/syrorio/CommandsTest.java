/*
 * Tests the server side of the mod: the /sdvg, /ally and /вика commands, the state packet sent to
 * a player who logs in, villager names and the zombie bow goal. Commands go through TestGame's
 * console as the test player, or through runCommand with a null source, and their replies are read
 * from the captured output. statePacketsSentDuring swaps the channel's registered handler for the
 * state packet by reflection, collects every packet sent while an action runs, and restores the
 * real handler afterwards. The captured packet is then fed to StateSyncPacket.handle after
 * resetState, and the state read back must equal the server's snapshot.
 */
package com.syrorio;

import static org.junit.jupiter.api.Assertions.*;

import com.syrorio.entity.ZombieBowAttackGoal;
import com.syrorio.network.ModNetwork;
import com.syrorio.network.StateSyncPacket;
import java.lang.reflect.Constructor;
import java.lang.reflect.RecordComponent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.simple.SimpleChannel;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 9 to 12: the commands, the state sent on join, villager names, the zombie's bow goal. */
class CommandsTest {

    @AfterEach
    void console() {
        // Runs after each test, whether it passed or failed, so the console is restored even when
        // an assertion throws.
        TestGame.restoreConsole();
    }

    @Test
    void sdvgTogglesTheModeForAnOperatorOnly() {
        TestGame g = TestGame.start();
        // The first /sdvg turns the mode on with a 200-tick interval, and the second turns it off
        // again with 900.
        g.game.line("/sdvg");
        assertTrue(SDVGMod.sdvgDifficulty);
        assertEquals(200, SDVGMod.timerTicks);
        assertTrue(g.out().contains("[chat] §c☠ §4[SDVG] §cРежим SDVG активирован! Ивенты каждые 10 секунд."), g.out());
        g.game.line("/sdvg");
        assertFalse(SDVGMod.sdvgDifficulty);
        assertEquals(900, SDVGMod.timerTicks);
        assertTrue(g.out().contains("[chat] §a✔ §2[SDVG] §aРежим SDVG отключён."), g.out());

        // With permission level 0 the command is refused and the mode stays off.
        g.game.player.permissionLevel = 0;
        g.clearOut();
        g.game.line("/sdvg");
        assertFalse(SDVGMod.sdvgDifficulty);
        assertTrue(g.out().startsWith("[command error]"), g.out());
    }

    @Test
    void allyMakesThePactOnceAndRefusesOthers() {
        TestGame g = TestGame.start();
        // Alliances and pending pacts are keyed by the player's UUID.
        UUID id = g.game.player.m_20148_();
        // Outside the pact event the command is refused and no alliance is recorded.
        g.game.line("/ally zombie");
        assertTrue(g.out().contains("[command error] §cИвент «Пакт с монстрами» сейчас не активен."), g.out());
        assertTrue(SDVGMod.playerAlliances.isEmpty());

        g.fire("startAllianceEvent");
        // Inside the event the choice is stored and the player leaves the pending set.
        g.game.line("/ally zombie");
        assertEquals("zombie", SDVGMod.playerAlliances.get(id));
        assertFalse(SDVGMod.alliancePending.contains(id));
        assertTrue(g.out().contains("[chat -> Tester] §a⚔ Пакт заключён! §fТвои союзники: §e§2🧟 Зомби"), g.out());

        g.clearOut();
        // A second pact is refused, and the first one is kept.
        g.game.line("/ally skeleton");
        assertEquals("zombie", SDVGMod.playerAlliances.get(id));
        assertTrue(g.out().contains("[command error] §cУ тебя уже есть альянс: §e§2🧟 Зомби"), g.out());

        // Putting the player back in the pending set leaves the missing player source as the only
        // reason for the refusal below.
        SDVGMod.alliancePending.add(id);
        g.clearOut();
        // A null source runs the command with no player behind it.
        g.game.server.runCommand(null, "ally spider");
        assertEquals("[command error] §cНужно быть игроком!", g.out().strip());
        assertEquals("zombie", SDVGMod.playerAlliances.get(id));
    }

    @Test
    void vikaGivesAPlayerTheModsPaintingAndRefusesTheConsole() {
        TestGame g = TestGame.start();
        g.game.line("/вика");
        assertTrue(g.out().contains("[command] §d✨ §fКартина §d«Вика в кинотеатре»§f выдана!"), g.out());
        // The painting goes into the first inventory slot.
        ItemStack painting = g.game.player.m_150109_().m_8020_(0);
        assertTrue(painting.m_150930_(Items.f_42487_), painting.toString());
        // The variant is carried in the stack's EntityTag.
        assertEquals("sdvg:mira", painting.m_41698_("EntityTag").getString("variant"));
        // Filling all 36 slots with full stacks leaves no room, so the second painting must be
        // dropped into the world as an item entity.
        for (int i = 0; i < 36; i++) g.game.player.m_150109_().m_6836_(i, new ItemStack(Items.f_42415_, 64));
        g.game.line("/вика");
        assertTrue(g.game.level.entities().stream().anyMatch(e -> e instanceof ItemEntity i
                && i.item().m_150930_(Items.f_42487_)), "a full inventory gets it dropped");

        g.clearOut();
        // With no player the command is refused.
        g.game.server.runCommand(null, "вика");
        assertEquals("[command error] §cНужно быть игроком!", g.out().strip());
    }

    /**
     * Snapshot of every synced field. Arrays.asList boxes the primitives, so two snapshots compare
     * by value with equals.
     */
    private static List<Object> state() {
        return Arrays.asList(SDVGMod.timerTicks, SDVGMod.tickCounter, SDVGMod.partyActive, SDVGMod.partyTicksLeft,
                SDVGMod.acceleratedActive, SDVGMod.acceleratedTicksLeft, SDVGMod.dayWalkersActive,
                SDVGMod.dayWalkersTicksLeft, SDVGMod.spinActive, SDVGMod.spinTicksLeft, SDVGMod.clubFinale,
                SDVGMod.frogDevourerActive, SDVGMod.frogDevourerTicksLeft, SDVGMod.frogDevourerScale,
                SDVGMod.noSleepActive, SDVGMod.noSleepDaysLeft, SDVGMod.noSleepTicksLeft, SDVGMod.backroomsActive);
    }

    /** Runs the action while the channel's handler of the state packet only keeps what arrives. */
    @SuppressWarnings("unchecked")
    private static List<StateSyncPacket> statePacketsSentDuring(Runnable action) throws Exception {
        // Reads SimpleChannel's private map of registered messages, keyed by message class.
        Field f = SimpleChannel.class.getDeclaredField("messages");
        f.setAccessible(true);
        Map<Class<?>, Object> messages = (Map<Class<?>, Object>) f.get(ModNetwork.CHANNEL);
        Object old = messages.get(StateSyncPacket.class);
        // The entry is a record. Its components are copied in declaration order, so the canonical
        // constructor can rebuild it with one part replaced.
        RecordComponent[] parts = old.getClass().getRecordComponents();
        Object[] values = new Object[parts.length];
        Class<?>[] types = new Class<?>[parts.length];
        for (int i = 0; i < parts.length; i++) {
            parts[i].getAccessor().setAccessible(true);
            values[i] = parts[i].getAccessor().invoke(old);
            types[i] = parts[i].getType();
        }
        List<StateSyncPacket> sent = new ArrayList<>();
        // The last component is replaced by a consumer that only stores each packet it receives.
        values[parts.length - 1] = (BiConsumer<StateSyncPacket, ?>) (p, ctx) -> sent.add(p);
        Constructor<?> c = old.getClass().getDeclaredConstructor(types);
        c.setAccessible(true);
        // The rebuilt entry replaces the original until the action ends.
        messages.put(StateSyncPacket.class, c.newInstance(values));
        try {
            action.run();
        } finally {
            // Restored in finally, so later tests get the real handler even when the action
            // throws.
            messages.put(StateSyncPacket.class, old);
        }
        return sent;
    }

    @Test
    void aJoiningPlayerIsSentTheFullState() throws Exception {
        TestGame g = TestGame.start();
        // Every field gets its own value (101 to 108, 2.5f, 3, true), so a field read into the
        // wrong place breaks the equality below.
        SDVGMod.timerTicks = 101; SDVGMod.tickCounter = 102; SDVGMod.partyActive = true; SDVGMod.partyTicksLeft = 103;
        SDVGMod.acceleratedActive = true; SDVGMod.acceleratedTicksLeft = 104; SDVGMod.dayWalkersActive = true;
        SDVGMod.dayWalkersTicksLeft = 105; SDVGMod.spinActive = true; SDVGMod.spinTicksLeft = 106;
        SDVGMod.clubFinale = true; SDVGMod.frogDevourerActive = true; SDVGMod.frogDevourerTicksLeft = 107;
        SDVGMod.frogDevourerScale = 2.5f; SDVGMod.noSleepActive = true; SDVGMod.noSleepDaysLeft = 3;
        SDVGMod.noSleepTicksLeft = 108; SDVGMod.backroomsActive = true;
        List<Object> server = state();

        List<StateSyncPacket> sent = statePacketsSentDuring(
                () -> MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(g.game.player)));
        // Exactly one state packet must be sent per login.
        assertEquals(1, sent.size());
        // Clears the state, as on a client that has received nothing yet.
        SDVGMod.resetState(); // a client that knows nothing yet
        NetworkEvent.Context ctx = new NetworkEvent.Context();
        // The captured packet goes through the real static handler with a fresh context.
        StateSyncPacket.handle(sent.get(0), () -> ctx);
        assertEquals(server, state());
    }

    @Test
    void anUnnamedVillagerGetsAGreyNameAndANamedOneKeepsItsOwn() {
        TestGame g = TestGame.start();
        g.game.line("spawn villager 3 -60 3");
        // The console spawn puts the new villager at the end of the entity list.
        Villager v = (Villager) g.game.level.entities().get(g.game.level.entities().size() - 1);
        String name = v.m_7770_().getString();
        // The name starts with the two-character grey code, and the rest must come from the
        // VILLAGER_NAMES array, read by reflection.
        assertTrue(name.startsWith("§7"), name);
        String[] names = (String[]) TestGame.field(TestGame.events(), "VILLAGER_NAMES");
        assertTrue(Arrays.asList(names).contains(name.substring(2)), name);
        assertTrue(v.isCustomNameVisible());

        // A villager that already has a name is added straight to the level and keeps it.
        Villager named = EntityType.f_20492_.m_20615_(g.game.level);
        named.m_6593_(Component.m_237113_("Bob"));
        assertTrue(g.game.level.m_7967_(named));
        assertEquals("Bob", named.m_7770_().getString());
    }

    @Test
    void aZombieGetsTheBowGoalOnceHoweverOftenItJoins() {
        TestGame g = TestGame.start();
        g.game.line("spawn zombie 3 -60 3");
        Zombie z = (Zombie) g.game.level.entities().get(g.game.level.entities().size() - 1);
        // Posting the join event again, as when an entity is reloaded from its chunk, must not add
        // a second bow goal.
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(z, g.game.level)); // reloaded from its chunk
        assertEquals(1, z.f_21345_.m_148105_().stream()
                .filter(w -> w.m_26015_() instanceof ZombieBowAttackGoal).count());
    }
}
