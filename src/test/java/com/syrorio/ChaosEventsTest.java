/*
 * Tests each chaos event when it is started by name through TestGame: monster spawns, a random
 * block, a dropped item, a friendly herd, weather, a village, the party, flying islands and their
 * structures, day walkers and the club. Random outcomes are covered by repeating a trigger until
 * every expected case has been seen or a loop limit is reached, then asserting that all cases
 * appeared. Positions are checked against the player's start at (0.5, -60, 0.5) facing +z. The
 * output is cleared before a trigger, so the chat and actionbar text found afterwards belongs to
 * that trigger.
 */
package com.syrorio;

import static org.junit.jupiter.api.Assertions.*;

import com.syrorio.entity.HostileChickenEntity;
import com.syrorio.entity.RedSkeletonEntity;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 4, part A: the chaos events from monsters to the club, each started as fireChaos starts it. */
class ChaosEventsTest {

    @AfterEach
    void console() {
        TestGame.restoreConsole();
    }

    /** The entities that the action added to the world. */
    private static List<Entity> added(TestGame g, Runnable action) {
        List<Entity> before = new ArrayList<>(g.game.level.entities());
        action.run();
        List<Entity> now = new ArrayList<>(g.game.level.entities());
        now.removeAll(before);
        return now;
    }

    /**
     * Starts the named event and returns the entities it spawned.
     */
    private static List<Entity> fire(TestGame g, String start) {
        return added(g, () -> g.fire(start));
    }

    /**
     * The block type at pos, ignoring the block state's properties.
     */
    private static Block block(TestGame g, BlockPos pos) {
        return g.game.level.m_8055_(pos).m_60734_();
    }

    @Test
    void monstersAppearArmedInFrontPillagersInGearWardenOnSurfaceOrTheRedSkeleton() {
        TestGame g = TestGame.start();
        // In the air at y = 10, facing +z: monsters appear at the player's height, the warden on the grass.
        g.game.player.m_6021_(0.5, 10, 0.5);
        // Collects the outcome kinds seen. The loop stops once four are seen or after 500 tries,
        // and the end assertion then requires all four.
        Set<Object> seen = new HashSet<>();
        for (int i = 0; i < 500 && seen.size() < 4; i++) {
            g.clearOut();
            List<Entity> spawned = fire(g, "spawnMonster");
            assertFalse(spawned.isEmpty());
            // The red skeleton comes alone, four blocks ahead at z 4.5, at the player's height of
            // 10 and on the player's x of 0.5.
            if (spawned.get(0) instanceof RedSkeletonEntity rs) {
                seen.add("red");
                assertEquals(1, spawned.size());
                assertEquals("§c☠ Красный Скелет ☠", rs.m_7770_().getString());
                assertTrue(rs.isCustomNameVisible());
                assertTrue(List.of(Items.f_42411_, Items.f_42717_).contains(rs.itemInSlot(EquipmentSlot.MAINHAND).m_41720_()));
                assertEquals(0.5, rs.m_20185_());
                assertEquals(10, rs.m_20186_());
                assertEquals(4.5, rs.m_20189_());
                assertTrue(g.out().contains("КРАСНЫЙ СКЕЛЕТ§f появился прямо перед §eTester"));
                continue;
            }
            EntityType<?> type = spawned.get(0).m_6095_();
            // The two named entity types are stored as separate entries and every other type
            // collapses to "other", so the four kinds are red, each of the two types, and other.
            seen.add(type == EntityType.f_217015_ || type == EntityType.f_20513_ ? type : "other");
            // A group is at most 10, all of one type.
            assertTrue(spawned.size() <= 10);
            for (Entity e : spawned) {
                Mob m = (Mob) e;
                assertSame(type, m.m_6095_());
                // The type checked here lands on the ground at -60 while every other type stays at
                // the player's height of 10.
                assertEquals(type == EntityType.f_217015_ ? -60 : 10, m.m_20186_(), "warden on the surface");
                // The spread allows x from -2.5 to 2.5 and z from 0.5 to 5.5, that is, from level
                // with the player to five blocks ahead.
                assertTrue(m.m_20185_() >= -2.5 && m.m_20185_() <= 2.5 && m.m_20189_() >= 0.5 && m.m_20189_() <= 5.5);
                assertFalse(m.itemInSlot(EquipmentSlot.MAINHAND).m_41619_(), "armed");
                // Every spawned monster must have this exact main-hand drop chance.
                assertEquals(2.0f, m.dropChance(EquipmentSlot.MAINHAND));
                if (m instanceof Pillager p) {
                    // gear and slots are matched by index, so entry s of each names the same slot;
                    // all six must hold that item with a drop chance of 2.0.
                    Item[] gear = {Items.f_42468_, Items.f_42469_, Items.f_42470_, Items.f_42471_, Items.f_42383_, Items.f_42740_};
                    EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS,
                            EquipmentSlot.FEET, EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND};
                    for (int s = 0; s < slots.length; s++) {
                        assertSame(gear[s], p.itemInSlot(slots[s]).m_41720_());
                        assertEquals(2.0f, p.dropChance(slots[s]));
                    }
                    // A pillager must already be targeting the player and marked aggressive when
                    // it spawns.
                    assertSame(g.game.player, p.m_5448_());
                    assertTrue(p.isAggressive());
                }
            }
            // The announcement carries the count, which must equal the number of entities actually
            // added.
            assertTrue(g.out().contains("§7x" + spawned.size() + "§f появились перед §eTester"));
        }
        assertEquals(4, seen.size(), "seen " + seen);
    }

    @Test
    void aWeightedBlockAppearsAtHeadHeightInFront() {
        TestGame g = TestGame.start();
        // Head height is one above the player's -60, three blocks ahead on +z.
        BlockPos head = new BlockPos(0, -59, 3);
        for (int i = 0; i < 150; i++) {
            // The spot is reset to air before each trigger, so a fresh block is detected every
            // time; 150 tries sample the weighted list.
            g.game.level.m_7731_(head, Blocks.f_50016_.m_49966_(), 3);
            g.clearOut();
            g.fire("placeBlock");
            BlockState s = g.game.level.m_8055_(head);
            assertFalse(s.m_60795_(), "every listed block id is a block");
            // The announcement must name the block that was actually placed.
            assertTrue(g.out().contains("[" + s.m_60734_().m_49954_().getString() + "]§f появился перед §eTester"));
        }
    }

    @Test
    void anItemDropsTwoBlocksAheadReadyToPickUp() {
        TestGame g = TestGame.start();
        for (int i = 0; i < 100; i++) {
            g.clearOut();
            List<Entity> spawned = fire(g, "dropItem");
            assertEquals(1, spawned.size());
            ItemEntity item = (ItemEntity) spawned.get(0);
            // The item lands at (0.5, -59, 2.5): head height, two blocks ahead. The 1e-9 tolerance
            // allows for double arithmetic.
            assertEquals(0.5, item.m_20185_(), 1e-9);
            assertEquals(-59, item.m_20186_(), 1e-9);
            assertEquals(2.5, item.m_20189_(), 1e-9);
            // A pickup delay of 0 lets the player take the item at once.
            assertEquals(0, item.pickupDelay());
            int count = item.item().m_41613_();
            assertFalse(item.item().m_41619_(), "every listed item id is an item");
            // Stack sizes must fall within 1 to 32.
            assertTrue(count >= 1 && count <= 32);
            assertTrue(g.out().contains(count + "x §7[" + item.item().m_41720_().m_41466_().getString() + "]§f выпало"));
        }
    }

    @Test
    void aFriendlyHerdOfOneKindAppearsAhead() {
        TestGame g = TestGame.start();
        for (int i = 0; i < 40; i++) {
            g.clearOut();
            List<Entity> herd = fire(g, "spawnMob");
            // A herd has 1 to 10 animals, all of one type, at y -59, with x from -2.5 to 2.5 and z
            // from 1.5 to 6.5.
            assertTrue(herd.size() >= 1 && herd.size() <= 10);
            EntityType<?> type = herd.get(0).m_6095_();
            for (Entity e : herd) {
                assertSame(type, e.m_6095_());
                assertEquals(-59, e.m_20186_());
                assertTrue(e.m_20185_() >= -2.5 && e.m_20185_() <= 2.5 && e.m_20189_() >= 1.5 && e.m_20189_() <= 6.5);
                // Only piglins are armed.
                assertEquals(type == EntityType.f_20511_, !((Mob) e).itemInSlot(EquipmentSlot.MAINHAND).m_41619_());
            }
            // The announcement names the type and the herd size.
            assertTrue(g.out().contains("[" + type.m_20676_().getString() + " x" + herd.size() + "]§f появилось!"));
        }
    }

    @Test
    void weatherTurnsClearRainyOrStormy() {
        TestGame g = TestGame.start();
        var level = g.game.level;
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 100 && seen.size() < 3; i++) {
            g.clearOut();
            g.fire("changeWeather");
            assertTrue(g.out().contains("Погода"));
            // Clear weather sets clearWeatherTime to 6000 with no rain or thunder; rain and storm
            // both set rainTime to 6000, and thundering tells them apart. Up to 100 tries are made
            // to see all three.
            if (!level.raining) {
                seen.add("clear");
                assertEquals(6000, level.clearWeatherTime);
                assertEquals(0, level.rainTime);
                assertFalse(level.thundering);
            } else {
                seen.add(level.thundering ? "storm" : "rain");
                assertEquals(0, level.clearWeatherTime);
                assertEquals(6000, level.rainTime);
            }
        }
        assertEquals(3, seen.size());
    }

    @Test
    void aVillage61WideStandsAheadNormalOrUpsideDown() {
        TestGame g = TestGame.start();
        Set<Boolean> seen = new HashSet<>();
        for (int i = 0; i < 30 && seen.size() < 2; i++) {
            // Each try moves the player 200 blocks along x, so a new village never lands on an
            // earlier one.
            g.game.player.m_6021_(200 * i + 0.5, -60, 0.5);
            g.clearOut();
            List<Entity> spawned = fire(g, "spawnVillage");
            // 45 blocks ahead, on the ground found there (the grass at -61, so the centre is y = -60).
            BlockPos c = new BlockPos(200 * i, -60, 45);
            // The presence of the flipped text decides which layout the block checks below expect.
            boolean flipped = g.out().contains("ПЕРЕВЁРНУТАЯ деревня");
            assertTrue(flipped || g.out().contains("§aДеревня§f появилась перед §eTester"));
            seen.add(flipped);
            // In a normal village the fence stands one above the centre at -59 and the grass
            // ground is at the centre, -60. In a flipped one the ground is 16 up and the fence 15
            // up, so fence and ground swap order and sit high above.
            int fence = flipped ? 15 : 1, ground = flipped ? 16 : 0;
            // Corners at plus and minus 30 from the centre make the ring 61 blocks wide. One block
            // further out on x, at plus or minus 31, must be air.
            for (int x : new int[]{-30, 30})
                for (int z : new int[]{-30, 30}) {
                    assertSame(Blocks.f_50132_, block(g, c.m_7918_(x, fence, z)), "fence ring at " + x + "," + z);
                    assertSame(Blocks.f_50440_, block(g, c.m_7918_(x, ground, z)));
                    assertTrue(g.game.level.m_8055_(c.m_7918_(x + Integer.signum(x), fence, z)).m_60795_(), "61 wide");
                }
            // The gate faces the player on the -z side, and the road starts three blocks inside
            // it.
            assertSame(Blocks.f_50192_, block(g, c.m_7918_(0, fence, -30)), "gate");
            assertSame(Blocks.f_152481_, block(g, c.m_7918_(0, fence, -27)), "road");
            long villagers = spawned.stream().filter(e -> e instanceof Villager).count();
            // 8 to 13 villagers and exactly two golems; the first golem stands at the centre x
            // minus 9.5, two blocks above the centre at -58.
            assertTrue(villagers >= 8 && villagers <= 13, "villagers " + villagers);
            List<Entity> golems = spawned.stream().filter(e -> e instanceof IronGolem).toList();
            assertEquals(2, golems.size());
            assertEquals(c.m_123341_() - 9.5, golems.get(0).m_20185_());
            assertEquals(-58, golems.get(0).m_20186_());
            // Villagers and golems stand in air, not in a block such as a house wall.
            if (!flipped) for (Entity e : spawned)
                assertTrue(g.game.level.m_8055_(e.m_20183_()).m_60795_(), e + " stuck in a block");
        }
        assertEquals(2, seen.size());
    }

    @Test
    void partyFlipsDayAndNightWithChickensThenEndsAtMiddayAndCoolsDownToMonsters() {
        TestGame g = TestGame.start();
        // Time starts at 1000. The party sets 2400 ticks, two minutes at 20 ticks a second, and a
        // 200-tick event timer, ten seconds.
        g.game.level.m_8615_(1000);
        g.fire("startParty");
        assertTrue(SDVGMod.partyActive);
        assertEquals(2400, SDVGMod.partyTicksLeft);
        assertEquals(200, SDVGMod.timerTicks, "events every 10 s");
        assertTrue(g.out().contains("ВЕЧЕРИНКА! §f2 минуты!"));
        // Time stays at 1000 for 59 ticks and jumps to 13000 on the 60th, then returns to 1000
        // after 60 more: day and night swap every 60 ticks.
        g.game.tick(59);
        assertEquals(1000, g.game.level.m_46468_());
        g.game.tick(1);
        assertEquals(13000, g.game.level.m_46468_());
        g.game.tick(60);
        assertEquals(1000, g.game.level.m_46468_());

        // A second trigger while it runs: 10 hostile chickens after the player; the party goes on as it was.
        List<Entity> chickens = fire(g, "startParty");
        // A trigger during the party spawns exactly 10 named chickens, each targeting the player.
        assertEquals(10, chickens.size());
        for (Entity e : chickens) {
            HostileChickenEntity c = (HostileChickenEntity) e;
            assertSame(g.game.player, c.m_5448_());
            assertNotNull(c.m_7770_());
        }
        // 2280 is 2400 minus the 120 ticks already run, so the repeat trigger did not reset the
        // countdown.
        assertEquals(2280, SDVGMod.partyTicksLeft);

        // Forcing one tick left ends the party on the next tick: time goes to 6000, the timer
        // resets and the end message is sent.
        SDVGMod.partyTicksLeft = 1;
        g.clearOut();
        g.game.tick(1);
        assertFalse(SDVGMod.partyActive);
        assertEquals(6000, g.game.level.m_46468_());
        assertEquals(899, SDVGMod.timerTicks, "back to 45 s");
        assertTrue(g.out().contains("Вечеринка закончилась! День вернулся."));

        // In its cooldown a trigger brings monsters instead.
        assertTrue(SDVGMod.partyCooldown > 0, "the party cools down");
        g.clearOut();
        assertFalse(fire(g, "startParty").isEmpty());
        assertFalse(SDVGMod.partyActive);
        assertTrue(g.out().contains("Вечеринка на перерыве ещё §f60 мин"));
    }

    @Test
    void islandsFloatAheadEachWithAStructureAndATreasureChest() {
        TestGame g = TestGame.start();
        g.fire("spawnFlyingIslands");
        // The island count is read as the first single digit that follows "(" and is followed by a
        // space in the output.
        Matcher m = Pattern.compile("\\((\\d) ").matcher(g.out());
        assertTrue(m.find());
        int built = Integer.parseInt(m.group(1));
        assertTrue(built >= 2 && built <= 4, "islands " + built);
        BlockPos top = SDVGMod.flyingIslandSpawnPos;
        // The first island's top lies between y 51 and 58, within 20 blocks on x, and from 0 to 39
        // blocks ahead on z.
        assertTrue(top.m_123342_() >= 51 && top.m_123342_() <= 58 && Math.abs(top.m_123341_()) <= 20
                && top.m_123343_() >= 0 && top.m_123343_() < 40, "first island top " + top);
        int chests = 0;
        // Scans a box wide enough to hold every island for chests. Each chest found must have at
        // least one non-empty slot among its 27.
        for (int x = -35; x <= 35; x++)
            for (int y = 30; y <= 110; y++)
                for (int z = -15; z <= 55; z++)
                    if (g.game.level.m_7702_(new BlockPos(x, y, z)) instanceof ChestBlockEntity chest) {
                        chests++;
                        boolean loot = false;
                        for (int s = 0; s < 27; s++) loot |= !chest.m_8020_(s).m_41619_();
                        assertTrue(loot, "treasure in the chest");
                    }
        // One chest a structure; a later island may cover an earlier one's.
        assertTrue(chests >= 1 && chests <= built, chests + " chests");
    }

    /** Tower, lighthouse and treehouse on an island: round walls closed, the hut hollow. */
    @Test
    void islandTowersAreClosedAndTheTreehouseHutIsHollow() {
        TestGame g = TestGame.start();
        // The three structures are built 100 blocks apart on x at y 100, each with the same
        // argument of 8, so they cannot touch each other.
        BlockPos tower = new BlockPos(0, 100, 0), lighthouse = new BlockPos(100, 100, 0), tree = new BlockPos(200, 100, 0);
        g.call("buildBeautifulTower", g.game.level, tower, 8);
        g.call("buildLighthouse", g.game.level, lighthouse, 8);
        g.call("buildElvenTreehouse", g.game.level, tree, 8);
        // Layers 2 to 13 above each base are checked.
        for (int y = 2; y <= 13; y++) {
            // Through air from the axis, no step leaves the tower's radius of 3.
            List<BlockPos> reach = new ArrayList<>(List.of(tower.m_7918_(0, y, 0)));
            for (int i = 0; i < reach.size(); i++)
                for (BlockPos n : new BlockPos[]{reach.get(i).m_7918_(1, 0, 0), reach.get(i).m_7918_(-1, 0, 0),
                        reach.get(i).m_7918_(0, 0, 1), reach.get(i).m_7918_(0, 0, -1)}) {
                    if (reach.contains(n) || !g.game.level.m_8055_(n).m_60795_()) continue;
                    assertTrue(Math.abs(n.m_123341_()) <= 3 && Math.abs(n.m_123343_()) <= 3, "tower open at " + n);
                    reach.add(n);
                }
            // The lighthouse's wall is shut but where the entry path meets it.
            for (int[] side : new int[][]{{2, 0}, {-2, 0}, {0, 2}})
                assertFalse(g.game.level.m_8055_(lighthouse.m_7918_(side[0], y, side[1])).m_60795_(), "lighthouse slit at y " + y);
        }
        // A 5 by 5 column around the treehouse axis, from y 11 to 14, must hold no block of the
        // type the message calls leaves.
        for (int x = -2; x <= 2; x++)
            for (int z = -2; z <= 2; z++)
                for (int y = 11; y <= 14; y++)
                    assertNotSame(Blocks.f_50050_, block(g, tree.m_7918_(x, y, z)), "leaves in the hut");
    }

    @Test
    void dayWalkersProtectMonstersFromTheSunThenCoolDownToMonsters() {
        TestGame g = TestGame.start();
        g.game.line("spawn zombie 5.5 -60 5.5");
        g.game.line("spawn cow -5.5 -60 5.5");
        List<Entity> mobs = new ArrayList<>(g.game.level.entities());
        Mob zombie = (Mob) mobs.stream().filter(e -> e.m_6095_() == EntityType.f_20501_).findFirst().get();
        Mob cow = (Mob) mobs.stream().filter(e -> e.m_6095_() == EntityType.f_20557_).findFirst().get();

        // The first trigger both starts the event, at 24000 ticks or 20 minutes, and spawns
        // monsters.
        assertFalse(fire(g, "startDayWalkers").isEmpty(), "monsters come with it");
        assertTrue(SDVGMod.dayWalkersActive);
        assertEquals(24000, SDVGMod.dayWalkersTicksLeft);
        assertTrue(g.out().contains("ДНЕВНЫЕ МОНСТРЫ! §f20 минут"));
        // No tick runs between the two triggers, so the unchanged 24000 only shows that the repeat
        // did not set a different count.
        assertFalse(fire(g, "startDayWalkers").isEmpty(), "a repeat brings monsters only");
        assertEquals(24000, SDVGMod.dayWalkersTicksLeft);

        // After 40 ticks the zombie carries the effect with more than 90 ticks left, while the
        // cow, not a monster, has none.
        g.game.tick(40);
        MobEffectInstance fire = zombie.activeEffects().get(MobEffects.f_19607_);
        assertNotNull(fire, "fire resistance every 2 s");
        assertTrue(fire.duration() > 90);
        assertFalse(cow.activeEffects().containsKey(MobEffects.f_19607_));

        SDVGMod.dayWalkersTicksLeft = 1;
        g.clearOut();
        g.game.tick(1);
        assertFalse(SDVGMod.dayWalkersActive);
        // Ending sets a 48000-tick cooldown, 40 minutes at 20 ticks a second; a trigger during it
        // brings monsters only and reports 40 minutes.
        assertEquals(48000, SDVGMod.dayWalkersCooldown, "40 min");
        assertTrue(g.out().contains("Монстры снова боятся солнца!"));
        assertFalse(fire(g, "startDayWalkers").isEmpty());
        assertFalse(SDVGMod.dayWalkersActive);
        assertTrue(g.out().contains("Дневные монстры на перерыве ещё §f40 мин"));
    }

    @Test
    void clubSpinsMobsWithNauseaAndJumpsThenTheFinaleKillsThemAndMiddayReturns() {
        TestGame g = TestGame.start();
        g.game.line("spawn cow 3.5 -60 3.5");
        Mob cow = (Mob) g.game.level.entities().stream().filter(e -> e.m_6095_() == EntityType.f_20557_).findFirst().get();
        g.game.level.m_8615_(1000);
        // Time starts at 1000. The club sets 2400 ticks, and the cow at once gets the effect for
        // 200 ticks.
        g.fire("startSpin");
        assertTrue(SDVGMod.spinActive);
        assertEquals(2400, SDVGMod.spinTicksLeft);
        assertTrue(g.out().contains("КЛУБ! §f2 минуты"));
        assertEquals(200, cow.activeEffects().get(MobEffects.f_19604_).duration());
        assertFalse(fire(g, "startSpin").isEmpty(), "a repeat brings monsters");
        assertEquals(2400, SDVGMod.spinTicksLeft);

        float yaw = cow.m_146908_();
        g.game.tick(10);
        // After 10 ticks the cow has turned 180 degrees, 18 a tick, and time has flipped to 13000,
        // so day and night swap every 10 ticks here.
        assertEquals(yaw + 180, cow.m_146908_(), 1e-3, "18 degrees a tick");
        assertEquals(13000, g.game.level.m_46468_(), "day and night every 10 ticks");
        assertEquals(2, cow.activeEffects().get(MobEffects.f_19604_).amplifier());
        // Ticks until the cow gains vertical speed, giving up after 400 ticks; the jump speed must
        // lie from 0.25 up to, but not including, 0.35.
        for (int i = 0; i < 400 && cow.m_20184_().f_82480_ == 0; i++) g.game.tick(1);
        double jump = cow.m_20184_().f_82480_;
        assertTrue(jump >= 0.25 && jump < 0.35, "jump " + jump);

        // Forcing one tick left ends the spin and starts the finale in the same tick: the cow
        // loses gravity and is killed.
        SDVGMod.spinTicksLeft = 1;
        g.clearOut();
        g.game.tick(1);
        assertFalse(SDVGMod.spinActive);
        assertTrue(SDVGMod.clubFinale);
        assertTrue(g.out().contains("ФИНАЛ КЛУБА! Мобы взлетают!"));
        assertTrue(cow.isNoGravity());
        assertFalse(cow.m_6084_(), "lifted and killed");
        // Twenty ticks after the spin ends, counting the one that started the finale, it is over
        // and time is back at 6000.
        g.game.tick(19);
        assertFalse(SDVGMod.clubFinale);
        assertEquals(6000, g.game.level.m_46468_());
        assertTrue(g.out().contains("Клуб закрылся. День вернулся."));
    }
}
