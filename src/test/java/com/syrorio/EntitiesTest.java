/*
 * Tests the mod's entities, items and renderers. The red skeleton's attributes, mob type, bow and
 * drop chance are checked. So are its ranged attack, one arrow every three ticks within fifteen
 * blocks, and its fallback to melee beyond that range. The hostile chicken's attributes, its
 * attack on the player and its switch of target to whoever hurts it are checked too. A zombie
 * holding a bow draws for twenty ticks and then shoots, and the red bow item is checked. The
 * renderers are built through Launcher.renderers and their textures, model layers and scale are
 * checked. Entities are found in the level's entity list; listeningSkeleton subclasses the
 * skeleton to record its sounds.
 */
package com.syrorio;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.syrorio.entity.HostileChickenEntity;
import com.syrorio.entity.HostileChickenRenderer;
import com.syrorio.entity.ModEntities;
import com.syrorio.entity.RedSkeletonEntity;
import com.syrorio.entity.RedSkeletonRenderer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.ChickenModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import sdvghost.Launcher;

/** Jobs 12 (second half) to 15: the red skeleton, the hostile chicken, a zombie's bow, the red bow. */
class EntitiesTest {

    @AfterEach
    void console() {
        // Runs after each test, whether it passed or failed, so the console is restored even when
        // an assertion throws.
        TestGame.restoreConsole();
    }

    private static <T extends Entity> T only(TestGame g, Class<T> type) {
        // Fails unless exactly one entity of the type is in the level, and returns that one.
        List<T> found = g.game.level.entities().stream().filter(type::isInstance).map(type::cast).toList();
        assertEquals(1, found.size(), type.getSimpleName());
        return found.get(0);
    }

    private static List<AbstractArrow> arrows(TestGame g) {
        return g.game.level.entities().stream().filter(e -> e instanceof AbstractArrow)
                .map(e -> (AbstractArrow) e).toList();
    }

    /**
     * Arguments come in pairs of attribute and expected value. Each value must be written as a
     * double literal (60.0, not 60), because the cast from Object fails on an Integer. The message
     * names the pair index i / 2, so the pair at i = 2 is reported as "attribute 1".
     */
    private static void assertAttributes(LivingEntity e, Object... attributeAndValue) {
        for (int i = 0; i < attributeAndValue.length; i += 2)
            assertEquals((double) attributeAndValue[i + 1],
                    e.m_21051_((Attribute) attributeAndValue[i]).m_22115_(), 1e-9, e + " attribute " + i / 2);
    }

    private static boolean meleeRunning(net.minecraft.world.entity.Mob mob) {
        // True when any goal in the mob's goal list is a MeleeAttackGoal that is running.
        return mob.f_21345_.m_148105_().stream()
                .anyMatch(w -> w.m_26015_() instanceof MeleeAttackGoal && w.isRunning());
    }

    @Test
    void redSkeletonHasItsAttributesIsUndeadAndSpawnsWithABowItNeverDrops() {
        TestGame g = TestGame.start();
        g.game.line("spawn sdvg:red_skeleton 5.5 -60 0.5");
        RedSkeletonEntity skeleton = only(g, RedSkeletonEntity.class);
        assertAttributes(skeleton, Attributes.f_22276_, 60.0, Attributes.f_22279_, 0.35,
                Attributes.f_22277_, 40.0, Attributes.f_22284_, 6.0);
        // The skeleton spawns at its full 60 health.
        assertEquals(60f, skeleton.m_21223_());
        assertEquals(MobType.f_21641_, skeleton.m_6336_());

        assertSame(Items.f_42411_, skeleton.m_21120_(InteractionHand.MAIN_HAND).m_41720_());
        // A drop chance of 0 for the main hand means the bow is never dropped.
        assertEquals(0f, skeleton.dropChance(EquipmentSlot.MAINHAND));
    }

    /** A red skeleton that records the sounds it plays (the stand-in world keeps none). */
    private static RedSkeletonEntity listeningSkeleton(TestGame g, double x, List<SoundEvent> sounds) {
        // Records every sound passed to m_5496_ in the given list, instead of playing it.
        RedSkeletonEntity skeleton = new RedSkeletonEntity(ModEntities.RED_SKELETON.get(), g.game.level) {
            @Override
            public void m_5496_(SoundEvent sound, float volume, float pitch) {
                sounds.add(sound);
            }
        };
        // Placed at (x, -60, 0.5), the height and z of the test player.
        skeleton.m_7678_(x, -60, 0.5, 0f, 0f);
        g.game.level.m_7967_(skeleton);
        return skeleton;
    }

    @Test
    void redSkeletonFiresAnArrowEveryThreeTicksAtATargetWithinFifteenBlocks() {
        TestGame g = TestGame.start();
        List<SoundEvent> sounds = new ArrayList<>();
        // At x = 10.5 the skeleton is 10 blocks from the player at x = 0.5, inside the 15-block
        // range.
        RedSkeletonEntity skeleton = listeningSkeleton(g, 10.5, sounds);
        g.game.tick(9);
        assertSame(g.game.player, skeleton.m_5448_());
        List<AbstractArrow> shot = arrows(g);
        // Nine ticks give three arrows, so one arrow is fired every three ticks.
        assertEquals(3, shot.size());
        for (AbstractArrow arrow : shot) {
            assertSame(skeleton, arrow.owner());
            assertEquals(8.0, arrow.baseDamage());
            assertEquals(3, arrow.pierceLevel());
            assertEquals(2, arrow.knockback());
            // The player has the smaller x, so an arrow aimed at the player travels towards
            // negative x.
            assertTrue(arrow.shotDirection().f_82479_ < 0, "aimed at the player");
        }
        // One shooting sound per arrow.
        assertEquals(List.of(SoundEvents.f_12382_, SoundEvents.f_12382_, SoundEvents.f_12382_), sounds);
        assertFalse(meleeRunning(skeleton));
    }

    @Test
    void redSkeletonFallsBackToMeleeBeyondFifteenBlocks() {
        TestGame g = TestGame.start();
        // At x = 20.5 the distance is 20 blocks, beyond the range, so the skeleton keeps its
        // target but fights in melee.
        RedSkeletonEntity skeleton = listeningSkeleton(g, 20.5, new ArrayList<>());
        g.game.tick(9);
        assertSame(g.game.player, skeleton.m_5448_());
        assertTrue(arrows(g).isEmpty());
        assertTrue(meleeRunning(skeleton));
    }

    @Test
    void hostileChickenHasItsAttributesHitsPlayersEatsNothingAndTurnsOnWhoeverHurtsIt() {
        TestGame g = TestGame.start();
        // Spawned one block from the player, inside its reach.
        g.game.line("spawn sdvg:hostile_chicken 1.5 -60 0.5");
        HostileChickenEntity chicken = only(g, HostileChickenEntity.class);
        assertAttributes(chicken, Attributes.f_22276_, 8.0, Attributes.f_22279_, 0.42,
                Attributes.f_22281_, 2.5, Attributes.f_22277_, 24.0);
        // Seeds are not food to it, so it cannot be bred or led with them.
        assertFalse(chicken.m_6898_(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("wheat_seeds")))));

        g.game.tick(1); // targets the player one block away and pecks it
        assertSame(g.game.player, chicken.m_5448_());
        // One peck removes exactly the 2.5 attack damage from the player's 20 health.
        assertEquals(20f - 2.5f, g.game.player.m_21223_(), 1e-6);

        g.game.line("spawn zombie 4.5 -60 0.5");
        Zombie zombie = only(g, Zombie.class);
        // Damage from a source with no attacker leaves the target unchanged.
        chicken.m_6469_(g.game.level.m_269111_().m_268989_(), 1f); // no attacker: target kept
        assertSame(g.game.player, chicken.m_5448_());
        // Damage caused by the zombie makes the zombie the new target.
        chicken.m_6469_(g.game.level.m_269111_().m_269333_(zombie), 1f);
        assertSame(zombie, chicken.m_5448_());
    }

    @Test
    void zombieHoldingABowDrawsForTwentyTicksThenShoots() {
        TestGame g = TestGame.start();
        // Spawned eight blocks from the player.
        g.game.line("spawn zombie 8.5 -60 0.5");
        Zombie zombie = only(g, Zombie.class);
        zombie.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_));
        zombie.m_6710_(g.game.player);
        // After twenty ticks the zombie is still drawing and no arrow exists yet.
        g.game.tick(20);
        assertTrue(zombie.m_6117_(), "drawing");
        assertTrue(arrows(g).isEmpty());
        // The 21st tick releases one arrow owned by the zombie and ends the draw.
        g.game.tick(1);
        assertEquals(1, arrows(g).size());
        assertSame(zombie, arrows(g).get(0).owner());
        assertFalse(zombie.m_6117_());
    }

    @Test
    void redBowIsABowThatStacksToOneWithSixHundredDurability() {
        TestGame.start();
        Item bow = ForgeRegistries.ITEMS.getValue(new ResourceLocation("sdvg", "red_bow"));
        assertInstanceOf(BowItem.class, bow);
        assertEquals(1, bow.m_41459_());
        assertEquals(600, bow.getMaxDamage());
    }

    @Test
    void renderersBuildOnTheClient() {
        TestGame.start();
        // Launcher.renderers builds the renderer registered for the entity type.
        RedSkeletonRenderer skeleton = (RedSkeletonRenderer) Launcher.renderers.hostCreate(ModEntities.RED_SKELETON.get());
        // The texture does not depend on the entity, so null is passed.
        assertEquals(new ResourceLocation("sdvg", "textures/entity/red_skeleton.png"), skeleton.m_5478_(null));
        assertEquals(ModelLayers.f_171236_, skeleton.model().root.layer);
        assertTrue(skeleton.layers().stream().anyMatch(l -> l instanceof ItemInHandLayer));
        PoseStack pose = new PoseStack();
        // The skeleton is scaled to 1.1 on all three axes.
        skeleton.hostScale(null, pose);
        assertArrayEquals(new float[]{1.1f, 1.1f, 1.1f}, pose.hostScale());

        HostileChickenRenderer chicken = (HostileChickenRenderer) Launcher.renderers.hostCreate(ModEntities.HOSTILE_CHICKEN.get());
        // The chicken reuses the base chicken texture and model.
        assertEquals(new ResourceLocation("minecraft", "textures/entity/chicken.png"), chicken.m_5478_(null));
        assertInstanceOf(ChickenModel.class, chicken.model());
        assertEquals(ModelLayers.f_171277_, chicken.model().root.layer);
    }
}
