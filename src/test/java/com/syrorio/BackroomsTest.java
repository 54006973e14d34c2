/*
 * Tests the backrooms event. It checks the maze built far from the start with the player inside,
 * blocks that cannot be broken or placed there, and the torch with a chest beside it. It also
 * checks the exit started by a painting near the torch, the return to the start position and the
 * start dimension, and what a death inside does to the inventory and to the event.
 */
package com.syrorio;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 7: the backrooms. The test player starts at (0.5, -60, 0.5). */
class BackroomsTest {

    @AfterEach
    void console() {
        TestGame.restoreConsole();
    }

    /**
     * True when the block at (x, y, z) is the given block.
     */
    private static boolean is(TestGame g, int x, int y, int z, net.minecraft.world.level.block.Block block) {
        return g.game.level.m_8055_(new BlockPos(x, y, z)).m_60713_(block);
    }

    @Test
    void theMazeIsBuiltFarAwayWithTorchAndChestAndCannotBeChanged() {
        TestGame g = TestGame.start();
        ServerPlayer p = g.game.player;
        g.fire("startBackrooms");
        assertTrue(SDVGMod.backroomsActive);
        // The maze corner is taken one block below the player and one block back on x and z, so
        // the player starts at (ox + 1, oy + 1, oz + 1), one step in from the corner. Both ox and
        // oz must be at least 500, far from the start at 0.5.
        int ox = (int) Math.floor(p.m_20185_()) - 1, oy = (int) p.m_20186_() - 1, oz = (int) Math.floor(p.m_20189_()) - 1;
        assertTrue(ox >= 500 && oz >= 500, ox + " " + oz);
        // Checks i from 0 to 26, so the maze spans 27 blocks on each axis: the floor along one
        // diagonal at oy, the ceiling along the other at oy + 4, and two outer walls at mid height
        // oy + 2.
        for (int i = 0; i <= 26; i++) {
            assertTrue(is(g, ox + i, oy, oz + 26 - i, Blocks.f_50494_), "floor");
            assertTrue(is(g, ox + i, oy + 4, oz + i, Blocks.f_50494_), "ceiling");
            assertTrue(is(g, ox + i, oy + 2, oz, Blocks.f_50494_) && is(g, ox + 26, oy + 2, oz + i, Blocks.f_50494_), "walls");
        }
        assertTrue(g.game.level.m_8055_(p.m_20183_()).m_60795_(), "the player stands in a passage");
        // The torch sits at (ox + 25, oy + 2, oz + 25), the inner corner diagonally opposite the
        // player's start.
        BlockPos torch = new BlockPos(ox + 25, oy + 2, oz + 25);
        assertEquals(torch, SDVGMod.backroomsTorchPos, "the far end");
        assertTrue(is(g, torch.m_123341_(), torch.m_123342_(), torch.m_123343_(), Blocks.f_50081_));
        ChestBlockEntity chest = null;
        // The chest is looked for one block below the torch and one step toward -x or -z; either
        // spot is accepted.
        for (int[] d : new int[][]{{-1, 0}, {0, -1}})
            if (g.game.level.m_7702_(torch.m_7918_(d[0], -1, d[1])) instanceof ChestBlockEntity c) chest = c;
        assertNotNull(chest);
        assertTrue(chest.m_8020_(0).m_150930_(Items.f_42487_));

        g.clearOut();
        // The corner block must survive a break, and a place at the player's feet must leave air;
        // each attempt must produce its own actionbar message.
        g.game.line("break " + ox + " " + oy + " " + oz);
        assertTrue(is(g, ox, oy, oz, Blocks.f_50494_));
        BlockPos feet = p.m_20183_();
        g.game.line("place stone " + feet.m_123341_() + " " + feet.m_123342_() + " " + feet.m_123343_());
        assertTrue(g.game.level.m_8055_(feet).m_60795_());
        assertTrue(g.out().contains("[actionbar -> Tester] §c👁 В Бэкрумс нельзя ломать блоки!"), g.out());
        assertTrue(g.out().contains("[actionbar -> Tester] §c👁 В Бэкрумс нельзя ставить блоки!"), g.out());
    }

    @Test
    void aPaintingByTheTorchGivesAGiftAndTheScreamerThenThePlayerReturns() {
        TestGame g = TestGame.start();
        ServerPlayer p = g.game.player;
        g.fire("startBackrooms");
        BlockPos start = p.m_20183_();
        g.game.line("place painting " + start.m_123341_() + " " + (start.m_123342_() + 1) + " " + start.m_123343_());
        // A painting placed at the start, about 24 blocks from the torch on each axis, does not
        // begin the exit.
        assertFalse(SDVGMod.backroomsExitPending, "far from the torch");

        BlockPos torch = SDVGMod.backroomsTorchPos;
        p.m_6021_(torch.m_123341_() + 0.5, torch.m_123342_() - 1, torch.m_123343_() + 0.5);
        // This painting goes four blocks toward -z from the torch, and placing it must set the
        // screamer flag and put a gift into the player's first inventory slot.
        g.game.line("place painting " + torch.m_123341_() + " " + torch.m_123342_() + " " + (torch.m_123343_() - 4));
        assertTrue(SDVGMod.backroomsScreamerPending, "screamer packet handled");
        assertFalse(p.m_150109_().m_8020_(0).m_41619_(), "gift");
        // After 79 ticks the player is still out in the maze (x above 400). The 80th tick brings
        // them back to (0.5, -60, 0.5), ends the event and empties backroomsPlayers, so the exit
        // lands 80 ticks after the painting.
        g.game.tick(79);
        assertTrue(p.m_20185_() > 400);
        g.game.tick(1);
        assertEquals(0.5, p.m_20185_());
        assertEquals(-60, p.m_20186_());
        assertEquals(0.5, p.m_20189_());
        assertFalse(SDVGMod.backroomsActive);
        assertTrue(SDVGMod.backroomsPlayers.isEmpty());
    }

    @Test
    void aPlayerReturnsToTheDimensionTheyCameFrom() {
        TestGame g = TestGame.start();
        ServerPlayer p = g.game.player;
        // A second ServerLevel is made and the player is put into it before the event is started
        // there, so the check below can tell it apart from the test's main level.
        ServerLevel other = new ServerLevel(g.game.level.m_7654_());
        p.m_8999_(other, 0.5, -60, 0.5, 0f, 0f);
        g.call("startBackrooms", other, p);
        // Sets the exit pending with one tick left, so a single tick completes the exit without
        // needing a painting.
        SDVGMod.backroomsExitPending = true;
        SDVGMod.backroomsExitTicks = 1;
        g.game.tick(1);
        assertSame(other, p.m_9236_());
        assertEquals(0.5, p.m_20185_());
    }

    @Test
    void deathInsideDropsTheInventoryUnlessKeptAndTheLastDeathEndsTheBackrooms() {
        TestGame g = TestGame.start();
        ServerPlayer p = g.game.player;
        g.fire("startBackrooms");
        p.m_150109_().m_36054_(new ItemStack(Items.f_42415_, 3));
        SDVGMod.backroomsPlayers.put(UUID.randomUUID(), new BlockPos(0, -60, 0)); // someone else still inside
        // With this game rule set to true, the stack of 3 stays in the first slot. The event goes
        // on because the other entry remains, and only the dead player's entry is removed.
        g.game.level.m_46469_().set(GameRules.f_46133_, true);
        g.game.line("die");
        assertEquals(3, p.m_150109_().m_8020_(0).m_41613_(), "keepInventory");
        assertTrue(SDVGMod.backroomsActive);
        assertFalse(SDVGMod.backroomsPlayers.containsKey(p.m_20148_()));

        // A fresh game with the rule unset and nobody else inside. The 3 items leave the inventory
        // as exactly one ItemEntity of count 3, and the event ends because the dying player was
        // the last one inside.
        g = TestGame.start();
        p = g.game.player;
        g.fire("startBackrooms");
        p.m_150109_().m_36054_(new ItemStack(Items.f_42415_, 3));
        g.game.line("die");
        assertTrue(p.m_150109_().m_8020_(0).m_41619_());
        assertEquals(1, g.game.level.entities().stream()
                .filter(e -> e instanceof ItemEntity i && i.item().m_41613_() == 3).count());
        assertFalse(SDVGMod.backroomsActive);
    }
}
