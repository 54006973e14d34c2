/*
 * Tests the maniac villager event. hunts() reads the event's list of active hunts by reflection,
 * and maniacs() finds living villagers whose name is exactly MANIAC. hunt() spawns a single
 * villager in front of the player, fires startKillerVillager and asserts that this villager became
 * the maniac. The tests cover the choice of villager, movement, block breaking, hits with their
 * cooldown, the warp when stuck, other dimensions, the sign left after a kill, the return after a
 * respawn and the sword drop. The player stands at (0.5, -60, 0.5) and faces +Z, so a negative z
 * is behind them.
 */
package com.syrorio;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 6: the maniac villager. The test player stands at (0.5, -60, 0.5) looking along +Z. */
class ManiacTest {

    /**
     * The exact name, colour code included, that marks a villager as the maniac.
     */
    private static final String MANIAC = "§4☠ Маньяк ☠";

    @AfterEach
    void console() {
        // Runs after each test, whether it passed or failed, so the console is restored even when
        // an assertion throws.
        TestGame.restoreConsole();
    }

    private static List<?> hunts() {
        return (List<?>) TestGame.field(TestGame.events(), "activeManiacs");
    }

    private static <T extends Entity> T spawned(TestGame g, Class<T> cls, String line) {
        // Relies on the console spawn putting the new entity at the end of the entity list.
        g.game.line(line);
        List<Entity> all = g.game.level.entities();
        return cls.cast(all.get(all.size() - 1));
    }

    private static List<Villager> maniacs(TestGame g) {
        // Only living villagers count, so a dead maniac drops out of the list.
        return g.game.level.entities().stream().filter(e -> e instanceof Villager && e.m_6084_()
                && MANIAC.equals(e.m_7770_().getString())).map(e -> (Villager) e).toList();
    }

    /** Starts a hunt with the only villager, standing at (0.5, -60, z). */
    private static Villager hunt(TestGame g, double z) {
        Villager v = spawned(g, Villager.class, "spawn villager 0.5 -60 " + z);
        g.fire("startKillerVillager");
        assertEquals(List.of(v), maniacs(g));
        return v;
    }

    @Test
    void startTakesAVillagerOutOfViewOrSpawnsOneBehind() {
        // The choice among candidates is random, so six runs make sure the villager in front (z
        // 5.5) is never picked over the one behind (z -4.5).
        for (int i = 0; i < 6; i++) { // the pick among candidates is random
            TestGame g = TestGame.start();
            spawned(g, Villager.class, "spawn villager 0.5 -60 5.5");
            Villager behind = spawned(g, Villager.class, "spawn villager 0.5 -60 -4.5");
            g.fire("startKillerVillager");
            assertEquals(List.of(behind), maniacs(g));
            assertEquals(1, hunts().size());
        }

        TestGame g = TestGame.start();
        // With no villager in the level, one is spawned at z -5.5, six blocks behind the player.
        g.fire("startKillerVillager");
        List<Villager> m = maniacs(g);
        assertEquals(1, m.size());
        assertEquals(0.5, m.get(0).m_20185_());
        assertEquals(-5.5, m.get(0).m_20189_(), "six blocks behind");
        // A second start while a hunt runs neither adds a hunt nor spawns another villager.
        g.fire("startKillerVillager"); // one hunt at a time
        assertEquals(1, hunts().size());
        assertEquals(1, g.game.level.entities().stream().filter(e -> e instanceof Villager).count());
    }

    @Test
    void theHuntKillsAnimalsBreaksBlocksHitsInReachAndWarpsWhenStuck() {
        TestGame g = TestGame.start();
        ServerPlayer p = g.game.player;
        Villager maniac = hunt(g, 3.5);
        Sheep sheep = spawned(g, Sheep.class, "spawn sheep 0.5 -60 4");
        // Stone at head height along z 1 to 3 blocks the path from the maniac to the player.
        for (int z = 1; z <= 3; z++) g.game.line("place stone 0 -59 " + z);
        // Health is lowered first, to show that the hunt resets it to 2000.
        maniac.m_21153_(5);
        g.game.tick(1);
        assertFalse(sheep.m_6084_(), "animal on its path");
        assertTrue(maniac.itemInSlot(EquipmentSlot.MAINHAND).m_150930_(Items.f_42383_));
        assertEquals(2000f, maniac.m_21223_());
        assertTrue(g.game.level.m_8055_(new BlockPos(0, -59, 3)).m_60795_());
        assertTrue(g.game.level.m_8055_(new BlockPos(0, -59, 2)).m_60795_());
        // In one tick it breaks the blocks at z 3 and 2 and leaves z 1, so it breaks two blocks
        // per tick.
        assertTrue(g.game.level.m_8055_(new BlockPos(0, -59, 1)).m_60713_(Blocks.f_50069_), "two blocks a time");
        // At z 3.5 the maniac is 3 blocks from the player at z 0.5, which is out of reach.
        assertEquals(20f, p.m_21223_(), "3 blocks is out of reach");

        maniac.m_6021_(0.5, -60, 2.9); // 2.4 blocks: in reach
        g.game.tick(1);
        // A hit in reach deals 6 damage (20 to 14), and the next 19 ticks bring none, so hits are
        // 20 ticks apart.
        assertEquals(14f, p.m_21223_());
        g.game.tick(19);
        assertEquals(14f, p.m_21223_());
        SDVGMod.spinActive = true;
        SDVGMod.spinTicksLeft = 1000;
        g.game.tick(1);
        // During the club a hit deals 12 damage (14 to 2).
        assertEquals(2f, p.m_21223_(), "12 in the club");
        SDVGMod.spinActive = false;

        maniac.m_6021_(0.5, -60, 20.1);
        g.game.line("place bedrock 0 -60 19"); // a wall it can neither walk through nor break
        g.game.line("place bedrock 0 -59 19");
        // The two-high bedrock wall keeps it at z 20.1 for 100 ticks, and the next tick warps it
        // to z -2.5, three blocks behind the player at ground level.
        g.game.tick(100);
        assertEquals(20.1, maniac.m_20189_());
        g.game.tick(1);
        assertEquals(-2.5, maniac.m_20189_(), "warped behind the player");
        assertEquals(-60, maniac.m_20186_());
    }

    @Test
    void aPlayerInAnotherDimensionIsNotHitThroughIt() {
        TestGame g = TestGame.start();
        hunt(g, 1.5);
        // Moves the player into another ServerLevel with the same coordinates.
        g.game.player.m_8999_(new ServerLevel(g.game.level.m_7654_()), 0.5, -60, 0.5, 0f, 0f);
        g.game.tick(1);
        assertEquals(20f, g.game.player.m_21223_());
        assertEquals(1, hunts().size(), "it waits for the player");
    }

    @Test
    void aKillLeavesTheReturnSignAndBreakingItStartsANewHunt() {
        TestGame g = TestGame.start();
        Villager maniac = hunt(g, 2.5);
        // With 6 health left, one 6-damage hit kills the player.
        g.game.player.m_21153_(6);
        g.game.tick(1);
        assertFalse(g.game.player.m_6084_());
        // The kill also removes the maniac and ends the hunt.
        assertFalse(maniac.m_6084_());
        assertTrue(hunts().isEmpty());
        // The sign stands at the block where the player died.
        BlockPos at = new BlockPos(0, -60, 0);
        SignBlockEntity sign = (SignBlockEntity) g.game.level.m_7702_(at);
        assertEquals("§4Я вернусь", sign.getText(true).getMessage(0).getString());
        assertEquals("§4за тобой", sign.getText(true).getMessage(1).getString());

        g.game.line("respawn");
        g.clearOut();
        // Breaking the sign after the respawn messages the player and starts a new hunt with a new
        // maniac.
        g.game.line("break 0 -60 0");
        assertTrue(g.game.level.m_8055_(at).m_60795_());
        assertTrue(g.out().contains("[chat -> Tester] "), g.out());
        assertEquals(1, hunts().size());
        assertEquals(1, maniacs(g).size());
    }

    @Test
    void aDeadManiacDropsItsSwordAndARespawnedPlayerFindsItBehind() {
        TestGame g = TestGame.start();
        // It starts 30 blocks away, so it cannot reach the player before the death.
        Villager maniac = hunt(g, 30.5);
        g.game.line("die");
        g.game.tick(5);
        g.game.line("respawn");
        // After the respawn the maniac stands at (0.5, -3.5), four blocks behind the player.
        assertEquals(-3.5, maniac.m_20189_());
        assertEquals(0.5, maniac.m_20185_());
        assertTrue(g.out().contains("[actionbar -> Tester] §c🔪 Маньяк не забыл тебя..."), g.out());

        // Damage of Float.MAX_VALUE kills it in one hit and ends the hunt.
        maniac.m_6469_(g.game.level.m_269111_().m_287172_(), Float.MAX_VALUE);
        assertTrue(hunts().isEmpty());
        // Searches its bounding box grown by one block for dropped items, and exactly one must be
        // the sword it held.
        List<ItemEntity> drops = g.game.level.m_45976_(ItemEntity.class, maniac.m_20191_().m_82400_(1));
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).item().m_150930_(Items.f_42383_));
    }
}
