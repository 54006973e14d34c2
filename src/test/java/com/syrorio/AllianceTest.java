/*
 * Tests the alliance event through the TestGame harness. A first trigger for a player with no
 * alliance puts their id into alliancePending and sends a chat line for each of four mob classes.
 * A second trigger sends no menu and adds entities instead. A player allied with zombies takes no
 * harm from a zombie, and zombies within 20 blocks turn on whatever hurt that player.
 */
package com.syrorio;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 8: the alliance. */
class AllianceTest {

    @AfterEach
    void console() {
        TestGame.restoreConsole();
    }

    /**
     * Takes the newest entity, which relies on the level listing entities in the order they were
     * added.
     */
    private static Entity last(TestGame g) {
        List<Entity> all = g.game.level.entities();
        return all.get(all.size() - 1);
    }

    @Test
    void playersWithoutAllianceGetTheMenuOnceThenMonstersCome() {
        TestGame g = TestGame.start();
        UUID id = g.game.player.m_20148_();
        g.fire("startAllianceEvent");
        assertTrue(SDVGMod.alliancePending.contains(id));
        for (String cls : new String[]{"skeleton", "zombie", "spider", "enderman"})
            assertTrue(g.out().contains("[chat -> Tester] §e/ally " + cls + " §f→ "), cls);

        int entities = g.game.level.entities().size();
        g.clearOut();
        g.fire("startAllianceEvent");
        // The repeat trigger must produce no chat line for the player at all.
        assertFalse(g.out().contains("[chat -> Tester]"), g.out());
        assertTrue(g.game.level.entities().size() > entities, "a second trigger brings monsters");
    }

    @Test
    void alliesSpareTheirPlayerAndTurnOnWhoeverHurtsIt() {
        TestGame g = TestGame.start();
        ServerPlayer p = g.game.player;
        SDVGMod.playerAlliances.put(p.m_20148_(), "zombie");
        g.game.line("spawn zombie 15.5 -60 0.5");
        Zombie near = (Zombie) last(g);
        g.game.line("spawn zombie 30.5 -60 0.5");
        Zombie far = (Zombie) last(g);

        // A zombie hurting a player allied with zombies does no damage: health stays at 20 both
        // for the command and for the direct hit, and the attacker's target is cleared.
        g.game.line("hurt zombie");
        assertEquals(20f, p.m_21223_());
        near.m_6710_(p);
        p.m_6469_(g.game.level.m_269111_().m_269333_(near), 3);
        assertEquals(20f, p.m_21223_());
        assertNull(near.m_5448_(), "its target is cleared");

        // A skeleton's hit does land, and the near zombie, 15 blocks from the player at x 0.5,
        // switches its target to that skeleton.
        g.game.line("hurt skeleton");
        Mob skeleton = (Mob) last(g);
        assertTrue(p.m_21223_() < 20f);
        assertSame(skeleton, near.m_5448_());
        // The far zombie at x 30.5 is 30 blocks away, beyond the 20-block reach, so it keeps no
        // target.
        assertNull(far.m_5448_(), "beyond 20 blocks");
    }
}
