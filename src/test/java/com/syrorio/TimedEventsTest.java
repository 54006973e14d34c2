/*
 * Drives the mod's timed chaos events through TestGame and checks the SDVGMod static state, the
 * world and the chat lines printed. Most tests start an event by calling its private start method
 * reflectively (fire), then type commands and run ticks on the test world. Remaining ticks are
 * usually forced to 1, so that a single tick shows the end message and the world behaving normally
 * again. Helpers read and write SDVGMod's public static fields by name, count live item drops and
 * mobs, and post a bed event on the Forge bus. The last tests cover repeat triggers, the lag guard
 * that kills mobs, and sheep recolouring.
 */
package com.syrorio;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 4 (insomnia, tree rain, random craft, draft, blindness/slowness, loot randomizer) and 5 (upkeep). */
class TimedEventsTest {

    @AfterEach
    void console() {
        TestGame.restoreConsole();
    }

    private static List<ItemEntity> drops(TestGame g) {
        // Removed entities may still be listed in the level, so they are filtered out; otherwise a
        // drop discarded earlier in a loop would be counted again.
        return g.game.level.entities().stream().filter(e -> e instanceof ItemEntity && !e.isRemoved())
                .map(e -> (ItemEntity) e).toList();
    }

    private static long mobs(TestGame g) {
        return g.game.level.entities().stream().filter(e -> e instanceof Mob && !e.isRemoved()).count();
    }

    private static Object stat(String name) {
        try {
            // The field name is looked up at run time so that one loop can test blindness and
            // slowness by building names such as "blindnessTicksLeft".
            return SDVGMod.class.getField(name).get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setStat(String name, Object value) {
        try {
            SDVGMod.class.getField(name).set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static PlayerSleepInBedEvent sleep(TestGame g) {
        // Posts a bed event at the player's own position. The caller reads its result status: null
        // means no listener refused the bed.
        PlayerSleepInBedEvent e = new PlayerSleepInBedEvent(g.game.player, Optional.of(g.game.player.m_20183_()));
        MinecraftForge.EVENT_BUS.post(e);
        return e;
    }

    @Test
    void insomniaRefusesBedsAndCountsTheDaysDown() {
        TestGame g = TestGame.start();
        g.fire("startNoSleep");
        // The day count is random, so only its range of 1 to 5 is checked and the value is reused
        // in the expected messages.
        int days = SDVGMod.noSleepDaysLeft;
        assertTrue(SDVGMod.noSleepActive && days >= 1 && days <= 5, "days " + days);
        // 24000 ticks is one game day, the length of each insomnia day.
        assertEquals(24000, SDVGMod.noSleepTicksLeft);
        assertTrue(g.out().contains("[chat] §5😴 ИВЕНТ: §dБЕССОННИЦА! §fКровати недоступны §c" + days + " §fдн.!"), g.out());

        g.clearOut();
        g.game.line("sleep");
        assertTrue(g.out().contains("[actionbar -> Tester] §c😴 Бессонница! Кровать недоступна ещё §f" + days + " §cдн."), g.out());
        // The refusal comes back as OTHER_PROBLEM on the posted event, next to the action-bar
        // line.
        assertEquals(Player.BedSleepingProblem.OTHER_PROBLEM, sleep(g).getResultStatus());

        // A day passes: one day less, a new day of ticks, the count told.
        SDVGMod.noSleepDaysLeft = 2;
        // With one tick left in the day and two days left, the next tick should roll over to day 1
        // and refill 24000 ticks.
        SDVGMod.noSleepTicksLeft = 1;
        g.game.tick(1);
        assertEquals(1, SDVGMod.noSleepDaysLeft);
        assertEquals(24000, SDVGMod.noSleepTicksLeft);
        assertTrue(g.out().contains("[chat] §5😴 Бессонница: кровати недоступны ещё §f1 §5дн."), g.out());

        // The last day ends the insomnia; beds work again.
        SDVGMod.noSleepTicksLeft = 1;
        g.game.tick(1);
        assertFalse(SDVGMod.noSleepActive);
        assertTrue(g.out().contains("[chat] §a😴 Бессонница закончилась! Кровати снова доступны."), g.out());
        g.clearOut();
        // After the end, no listener sets a status and no action-bar warning is printed.
        assertNull(sleep(g).getResultStatus());
        assertFalse(g.out().contains("[actionbar"), g.out());
    }

    @Test
    void treeRainDropsOneListedItemFromEachBrokenLogUntilItEnds() {
        TestGame g = TestGame.start();
        g.fire("startTreeRain");
        assertTrue(SDVGMod.treeRainActive);
        assertEquals(6000, SDVGMod.treeRainTicksLeft);
        assertTrue(g.out().contains("РУБИ ДЕРЕВЬЯ — ПОЛУЧАЙ ВЕЩИ! §75 минут"), g.out());

        // The allowed drops are read from the handler's own TREE_RAIN_ITEMS array, so the test
        // follows that list when it changes.
        List<String> names = List.of((String[]) TestGame.field(TestGame.events(), "TREE_RAIN_ITEMS"));
        for (int i = 0; i < 5; i++) {
            g.game.line("place oak_log 3 -60 0");
            g.game.line("break 3 -60 0");
            assertTrue(g.game.level.m_8055_(new BlockPos(3, -60, 0)).m_60795_(), "the log is broken");
            List<ItemEntity> d = drops(g);
            assertEquals(1, d.size());
            ItemStack stack = d.get(0).item();
            assertEquals(1, stack.m_41613_());
            assertTrue(names.contains(ForgeRegistries.ITEMS.getKey(stack.m_41720_()).getPath()), stack.toString());
            // An x of 3.5 puts the drop at the centre of the block at x=3.
            assertEquals(3.5, d.get(0).m_20185_());
            // The drop is discarded so that the next round again expects exactly one live item.
            d.get(0).m_146870_();
        }
        // Only logs drop something.
        g.game.line("break 3 -61 0");
        assertTrue(drops(g).isEmpty());

        // At 1 tick left, the next tick must end the event, print the end line and stop logs from
        // dropping anything.
        SDVGMod.treeRainTicksLeft = 1;
        g.game.tick(1);
        assertFalse(SDVGMod.treeRainActive);
        assertTrue(g.out().contains("[chat] §2🌲 Ивент деревьев закончился."), g.out());
        g.game.line("place oak_log 3 -60 0");
        g.game.line("break 3 -60 0");
        assertTrue(drops(g).isEmpty());
    }

    @Test
    void randomCraftSwapsTheCraftedItemWithBonusRollsUntilItEnds() {
        TestGame g = TestGame.start();
        g.fire("startRandomCraft");
        assertTrue(SDVGMod.randomCraftActive);
        assertEquals(3600, SDVGMod.randomCraftTicksLeft);
        var inv = g.game.player.m_150109_();
        boolean doubled = false;
        // The bonus comes up by chance (15 % per craft, per the comment below), so crafting
        // repeats up to 80 times until it shows. The chance of missing it in all 80 rounds is
        // 0.85^80, about 0.000002.
        for (int i = 0; i < 80 && !doubled; i++) {
            // The inventory and ground drops are emptied before each craft, so exactly one held
            // stack means the stick was replaced and not added to.
            for (int s = 0; s < inv.m_6643_(); s++) inv.m_6836_(s, ItemStack.f_41583_);
            drops(g).forEach(e -> e.m_146870_());
            g.game.line("craft stick");
            // The crafted stick is gone; one random stack of 1..8 (capped at its stack size) instead.
            List<ItemStack> held = new java.util.ArrayList<>();
            for (int s = 0; s < inv.m_6643_(); s++) if (!inv.m_8020_(s).m_41619_()) held.add(inv.m_8020_(s));
            assertEquals(1, held.size(), held.toString());
            ItemStack got = held.get(0);
            // The upper bound is 8 or the item's own maximum stack size, whichever is smaller, so
            // an item that stacks to 1 may only come as 1.
            assertTrue(got.m_41613_() >= 1 && got.m_41613_() <= Math.min(8, got.m_41720_().m_41459_()), got.toString());
            // The bonus roll: 15 % of crafts drop the same stack again at the player.
            for (ItemEntity e : drops(g)) {
                assertEquals(got.toString(), e.item().toString());
                doubled = true;
            }
        }
        assertTrue(doubled, "the double bonus came up");

        SDVGMod.randomCraftTicksLeft = 1;
        g.game.tick(1);
        assertFalse(SDVGMod.randomCraftActive);
        assertTrue(g.out().contains("[chat] §6🎲 Случайный крафт закончился!"), g.out());
        for (int s = 0; s < inv.m_6643_(); s++) inv.m_6836_(s, ItemStack.f_41583_);
        g.game.line("craft stick");
        // Once the event has ended, crafting yields the normal single stick in the first slot.
        assertEquals("1 minecraft:stick", inv.m_8020_(0).toString());
    }

    @Test
    void draftSwingsDoorsWithin64BlocksEvery10TicksAndClosesThemAtTheEnd() {
        TestGame g = TestGame.start();
        // near is 2 blocks from the origin. edge is 64 out on both x and z, and far is 66 out on
        // x. The first two must swing and the last must not.
        BlockPos near = new BlockPos(2, -60, 0), edge = new BlockPos(-64, -60, 64), far = new BlockPos(66, -60, 0);
        for (BlockPos p : List.of(near, edge, far))
            g.game.line("place oak_door " + p.m_123341_() + " " + p.m_123342_() + " " + p.m_123343_());
        assertTrue(g.game.level.m_8055_(near).m_60734_() instanceof DoorBlock);
        g.fire("startDraft");
        assertTrue(SDVGMod.draftActive);
        assertEquals(12000, SDVGMod.draftTicksLeft);
        java.util.function.Function<BlockPos, Boolean> open =
                p -> g.game.level.m_8055_(p).m_61143_(BlockStateProperties.f_61446_);
        // No swing for 19 ticks and an open door on the 20th. Ten ticks later they are closed and
        // ten after that open again, so doors toggle every 10 ticks.
        g.game.tick(19);
        assertFalse(open.apply(near));
        g.game.tick(1);
        assertTrue(open.apply(near) && open.apply(edge));
        assertFalse(open.apply(far), "beyond 64 blocks");
        g.game.tick(10);
        assertFalse(open.apply(near) || open.apply(edge));
        g.game.tick(10);
        assertTrue(open.apply(near));

        SDVGMod.draftTicksLeft = 1;
        g.game.tick(1);
        assertFalse(SDVGMod.draftActive);
        // Ending the draft leaves every door it moved closed.
        assertFalse(open.apply(near) || open.apply(edge));
        assertTrue(g.out().contains("[chat] §7💨 Сквозняк утих. Двери снова тихо."), g.out());
    }

    @Test
    void blindnessAndSlownessHoldTheirEffectThenCoolDown() {
        for (String name : new String[]{"blindness", "slowness"}) {
            TestGame g = TestGame.start();
            MobEffect effect = name.equals("blindness") ? MobEffects.f_19610_ : MobEffects.f_19597_;
            var effects = g.game.player.activeEffects();
            g.fire(name.equals("blindness") ? "startBlindness" : "startSlowness");
            assertEquals(true, stat(name + "Active"));
            assertEquals(6000, stat(name + "TicksLeft"));
            MobEffectInstance on = effects.get(effect);
            assertNotNull(on, name);
            assertEquals(6000, on.duration());
            assertEquals(name.equals("blindness") ? 0 : 2, on.amplifier());
            // Taken off (milk), it comes back within 5 s.
            effects.clear();
            g.game.tick(100);
            assertNotNull(effects.get(effect), name + " re-applied");

            setStat(name + "TicksLeft", 1);
            g.game.tick(1);
            assertEquals(false, stat(name + "Active"));
            assertNull(effects.get(effect), name + " removed");
            // Ending starts a 24000-tick cooldown, one day, which already reads 23999 when
            // checked.
            assertEquals(24000 - 1, stat(name + "Cooldown"));
            assertTrue(g.out().contains(name.equals("blindness")
                    ? "[chat] §f🕶 Тьма отступила. Слепота снята."
                    : "[chat] §b🐢 Медляк закончился. Скорость восстановлена."), g.out());
        }
    }

    @Test
    void lootRandomizerDropsOneRandomStackPerBlockExceptForCreativePlayers() {
        TestGame g = TestGame.start();
        g.fire("startLootRandomizer");
        assertTrue(SDVGMod.lootRandomizerActive);
        assertEquals(2400, SDVGMod.lootRandomizerTicksLeft);
        g.game.line("break 3 -61 0");
        assertTrue(g.game.level.m_8055_(new BlockPos(3, -61, 0)).m_60795_());
        List<ItemEntity> d = drops(g);
        assertEquals(1, d.size());
        ItemStack stack = d.get(0).item();
        assertFalse(stack.m_41619_());
        // A randomized drop holds at most 4 items or the item's maximum stack size, whichever is
        // smaller.
        assertTrue(stack.m_41613_() <= Math.min(4, stack.m_41720_().m_41459_()), stack.toString());
        // A pickup delay of 0 means the drop can be collected at once.
        assertEquals(0, d.get(0).pickupDelay());
        d.get(0).m_146870_();

        // In creative mode the block still breaks, but the randomizer adds nothing.
        g.game.player.creative = true;
        g.game.line("break 4 -61 0");
        assertTrue(g.game.level.m_8055_(new BlockPos(4, -61, 0)).m_60795_());
        assertTrue(drops(g).isEmpty(), "creative players break blocks as usual");
        g.game.player.creative = false;

        SDVGMod.lootRandomizerTicksLeft = 1;
        g.game.tick(1);
        assertFalse(SDVGMod.lootRandomizerActive);
        assertTrue(g.out().contains("[chat] §a🎲 РАНДОМАЙЗЕР закончился! Блоки снова дропают нормально."), g.out());
        g.game.line("break 5 -61 0");
        assertTrue(drops(g).isEmpty());
    }

    @Test
    void repeatTriggersRefreshTheTimedEvents() {
        TestGame g = TestGame.start();
        // Each row holds the start method, the SDVGMod field prefix and the full duration in ticks
        // that a repeat trigger must restore.
        String[][] events = {{"startTreeRain", "treeRain", "6000"}, {"startRandomCraft", "randomCraft", "3600"},
                {"startDraft", "draft", "12000"}, {"startLootRandomizer", "lootRandomizer", "2400"}};
        for (String[] e : events) {
            g.fire(e[0]);
            // Setting 5 ticks left and firing again shows that a repeat refills the duration
            // instead of being ignored or ending the event.
            setStat(e[1] + "TicksLeft", 5);
            g.fire(e[0]);
            assertEquals(true, stat(e[1] + "Active"), e[1]);
            assertEquals(Integer.parseInt(e[2]), stat(e[1] + "TicksLeft"), e[1]);
        }
        // Refreshing these four events spawns no mobs, unlike the repeats tested below.
        assertEquals(0, mobs(g));
    }

    @Test
    void repeatInsomniaAndBlindnessOrSlownessInCooldownBringMonsters() {
        TestGame g = TestGame.start();
        g.fire("startNoSleep");
        int days = SDVGMod.noSleepDaysLeft;
        // A second insomnia keeps the same day count and spawns monsters instead.
        g.fire("startNoSleep");
        assertEquals(days, SDVGMod.noSleepDaysLeft);
        long before = mobs(g);
        assertTrue(before > 0, "monsters instead of a second insomnia");
        for (String name : new String[]{"blindness", "slowness"}) {
            // A nonzero cooldown makes the start refuse the effect and spawn more monsters.
            setStat(name + "Cooldown", 100);
            g.fire(name.equals("blindness") ? "startBlindness" : "startSlowness");
            assertEquals(false, stat(name + "Active"));
            assertTrue(mobs(g) > before, "monsters instead of " + name);
            before = mobs(g);
        }
    }

    /**
     * These statics live as long as the test JVM, so the listener is added to the Forge bus once
     * and later runs of this test reuse it.
     */
    private static int slowTicks;
    private static boolean slowListener;

    @Test
    void overloadGuardKillsThreeQuartersOfTheMobsWhenTicksAreSlow() {
        TestGame g = TestGame.start();
        if (!slowListener) {
            slowListener = true;
            // A heavy listener on the server tick, as another mod might have.
            MinecraftForge.EVENT_BUS.addListener((TickEvent.ServerTickEvent e) -> {
                if (e.phase == TickEvent.Phase.START && slowTicks > 0) {
                    slowTicks--;
                    // Each slow tick sleeps 80 ms, above the 66 ms average the guard reacts to.
                    try { Thread.sleep(80); } catch (InterruptedException ex) { throw new AssertionError(ex); }
                }
            });
        }
        // Sixty cows on a 10-by-6 grid, sent through the same command path a player would use.
        for (int i = 0; i < 60; i++) g.game.line("spawn cow " + (i % 10) + " -60 " + (i / 10));
        // The check at tick 100 with fast ticks kills nothing.
        g.game.tick(100);
        assertEquals(60, mobs(g));

        // A new world with exactly 50 mobs: one slow tick, then the check sees an average over 66 ms.
        g = TestGame.start();
        for (int i = 0; i < 50; i++) g.game.line("spawn cow " + (i % 10) + " -60 " + (i / 10));
        // From 98, two ticks reach the check at tick 100. The first of them is slow, giving an
        // average over the threshold.
        SDVGMod.tickCounter = 98;
        slowTicks = 1;
        g.game.tick(2);
        // Three quarters of 50 is 37.5, and the guard kills 37, leaving 13.
        assertEquals(50 - 37, mobs(g));
        assertTrue(g.out().contains("[chat] §c⚠ §fЛаги! §e37 §fмобов убито для стабилизации сервера."), g.out());
    }

    @Test
    void sheepNearPlayersChangeColourEverySecondTick() {
        TestGame g = TestGame.start();
        g.game.line("spawn sheep 5 -60 5");
        g.game.line("spawn sheep 80 -60 0");
        Sheep near = null, far = null;
        for (var e : g.game.level.entities())
            if (e instanceof Sheep s) { if (s.m_20185_() < 10) near = s; else far = s; }
        boolean changed = false;
        for (int i = 0; i < 10; i++) {
            // Starting on an even counter makes the next tick odd and the one after even, so each
            // round checks both.
            if (SDVGMod.tickCounter % 2 != 0) g.game.tick(1);
            near.m_29855_(DyeColor.WHITE);
            g.game.tick(1); // odd counter: no change
            assertEquals(DyeColor.WHITE, near.color());
            g.game.tick(1); // even counter
            // A random new colour may itself be white, so the test only needs one of the ten even
            // ticks to change it.
            changed |= near.color() != DyeColor.WHITE;
        }
        assertTrue(changed);
        // far stands 80 blocks out on x and keeps its colour, so only sheep within 64 blocks are
        // recoloured.
        assertEquals(DyeColor.WHITE, far.color(), "beyond 64 blocks");
    }
}
