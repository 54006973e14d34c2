/*
 * Defines a skeleton that fires arrows in rapid bursts. Its custom goal sits at priority 2, ahead
 * of melee, and moves toward the target until it has seen it for 5 ticks within 15 blocks. It then
 * holds still and fires whenever f_19797_ is a multiple of 3. Every shot goes through the
 * overridden m_6504_, which builds an arrow with damage 8 and launch speed 1.8, and spawning
 * always equips Items.f_42411_.
 */
package com.syrorio.entity;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class RedSkeletonEntity extends AbstractSkeleton {

    /**
     * m_21409_ is given 0 for the main hand here and again after equipping in m_213945_.
     */
    public RedSkeletonEntity(EntityType<? extends RedSkeletonEntity> type, Level level) {
        super(type, level);
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
    }

    /**
     * Starts from AbstractSkeleton's builder and overrides four values: f_22276_ 60, f_22279_
     * 0.35, f_22277_ 40, f_22284_ 6.
     */
    public static AttributeSupplier.Builder m_32166_() {
        return AbstractSkeleton.m_32166_()
                .m_22268_(Attributes.f_22276_, 60.0)
                .m_22268_(Attributes.f_22279_, 0.35)
                .m_22268_(Attributes.f_22277_, 40.0)
                .m_22268_(Attributes.f_22284_, 6.0);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers run first; the bow goal claims MOVE and LOOK, so while it runs, the melee
        // goal at 3 waits until the target leaves the 15-block radius.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        // Speed modifier 1.0 and a 15-block radius, stored squared as 225.
        this.f_21345_.m_25352_(2, new MachineGunBowAttackGoal(this, 1.0, 15.0f));
        this.f_21345_.m_25352_(3, new MeleeAttackGoal(this, 1.2, false));
        this.f_21345_.m_25352_(4, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(5, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    // ==========================================
    // ⚔️ ПУЛЕМЕТНЫЙ ЛУК
    // ==========================================
    private static class MachineGunBowAttackGoal extends Goal {
        private final RedSkeletonEntity skeleton;
        private final double speedMod;
        /**
         * Kept squared so it can be compared with the squared distance from m_20275_ without a
         * square root.
         */
        private final float attackRadiusSqr;
        /**
         * Consecutive ticks with the target in sight; reset on losing sight and when the goal
         * stops.
         */
        private int seeTime;

        // Интервал между выстрелами в тиках
        private static final int FIRE_INTERVAL_TICKS = 3;

        public MachineGunBowAttackGoal(RedSkeletonEntity skeleton, double speedMod, float attackRadius) {
            this.skeleton = skeleton;
            this.speedMod = speedMod;
            this.attackRadiusSqr = attackRadius * attackRadius;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            // Starts only with a target that passes m_6084_ and lies within the radius.
            return this.skeleton.m_5448_() != null && this.skeleton.m_5448_().m_6084_()
                    && this.skeleton.m_20275_(this.skeleton.m_5448_().m_20185_(), this.skeleton.m_5448_().m_20186_(),
                            this.skeleton.m_5448_().m_20189_()) <= this.attackRadiusSqr;
        }

        @Override
        public boolean m_8045_() {
            // Keeps running after the target leaves range for as long as m_26571_ on the
            // navigation is false.
            return this.m_8036_() || !this.skeleton.m_21573_().m_26571_();
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8041_() {
            // Clearing the sight count means that after a restart the skeleton again needs 5 ticks
            // of sight before it halts.
            this.seeTime = 0;
            this.skeleton.m_21561_(false);
        }

        @Override
        public void m_8037_() {
            LivingEntity target = this.skeleton.m_5448_();
            if (target == null) return;

            double distSqr = this.skeleton.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
            boolean canSee = this.skeleton.m_21574_().m_148306_(target);

            if (canSee) { this.seeTime++; } else { this.seeTime = 0; }

            // Движение скелета
            if (distSqr > this.attackRadiusSqr || this.seeTime < 5) {
                // Example: a target 10 blocks away that has been seen for 3 ticks is still
                // approached; on the fifth tick of sight the skeleton stops.
                this.skeleton.m_21573_().m_5624_(target, this.speedMod);
            } else {
                this.skeleton.m_21573_().m_26573_();
            }

            this.skeleton.m_21563_().m_24960_(target, 30.0f, 30.0f);

            // Firing needs sight and range but not the 5-tick wait, so it can shoot while still
            // moving in.
            if (canSee && distSqr <= this.attackRadiusSqr) {
                this.skeleton.m_21561_(true);

                // Стреляем каждые 3 тика
                if (this.skeleton.f_19797_ % FIRE_INTERVAL_TICKS == 0) {
                    // Goes through the overridden m_6504_ below.
                    this.skeleton.m_6504_(target, 1.0f);
                }
            } else {
                this.skeleton.m_21561_(false);
            }
        }
    }

    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        // Runs at spawn and replaces whatever the parent would equip.
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_));
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
    }

    @Override
    public void m_32164_() {}

    @Override
    protected SoundEvent m_7878_() {
        return SoundEvents.f_12383_;
    }

    // ==========================================
    // 🔫 ПОЛЕТ СТРЕЛЫ (Скорость увеличена)
    // ==========================================
    @Override
    public void m_6504_(LivingEntity target, float power) {
        // Any exception while building or spawning the arrow is caught and ignored, so that shot
        // is skipped.
        try {
            AbstractArrow arrow = ProjectileUtil.m_37300_(this, new ItemStack(Items.f_42412_), power);

            double dx = target.m_20185_() - this.m_20185_();
            // dx and dz are taken from the skeleton's position, dy from the arrow's height up to
            // the aim point.
            double dy = target.m_20227_(0.3333333333333333D) - arrow.m_20186_();
            double dz = target.m_20189_() - this.m_20189_();
            double dist = Math.sqrt(dx * dx + dz * dz);

            // Clamped so a target straight above or below still gives a small positive arc term in
            // the next call.
            if (dist < 1.0E-3D) dist = 1.0E-3D;

            // Увеличиваем скорость вылета стрелы
            arrow.m_6686_(dx, dy + dist * 0.2D, dz, 1.8F, 1.0F);

            // Урон 8.0
            arrow.m_36781_(8.0D);

            arrow.m_36735_(2);
            arrow.m_36767_((byte) 3);

            // The arrow is added to the level only after all its settings are applied.
            this.m_9236_().m_7967_(arrow);

            // If the random float is in [0, 1), the pitch lies between 1 / 1.2 ≈ 0.83 and 1 / 0.8
            // = 1.25.
            this.m_5496_(SoundEvents.f_12382_, 1.0F, 1.0F / (this.m_217043_().m_188501_() * 0.4F + 0.8F));

        } catch (Exception e) {
        }
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }
}
