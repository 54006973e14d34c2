/*
 * Runs a bow attack for a Mob holding a BowItem in its main hand, and claims the MOVE and LOOK
 * flags. Each m_8037_ call updates seeTime, a signed count of ticks with or without sight of the
 * target. If the target is within range and has been seen for 20 ticks, navigation stops and
 * strafingTime counts up; otherwise the mob paths toward the target and strafingTime stays at -1.
 * attackTime holds back the next m_6672_ call after shoot() fires, and m_8041_ resets all three
 * counters.
 */
package com.syrorio.entity;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * AI goal letting any Mob that holds a BowItem in its main hand strafe,
 * shoot arrows when close enough, and chase the target when too far.
 */
public class ZombieBowAttackGoal extends Goal {

    private final Mob mob;
    private final double speedModifier;
    private final int attackIntervalTicks;
    private final float attackRadius;
    /**
     * Compared directly with dist in m_8037_, so dist is handled as a squared distance; a radius
     * of 15 gives 225.
     */
    private final float attackRadiusSqr;
    /**
     * Ticks left before m_6672_ may be called again; starts at -1 and is set to
     * attackIntervalTicks after each shot.
     */
    private int attackTime = -1;
    private int seeTime;
    private boolean strafingClockwise;
    private boolean strafingBackwards;
    /**
     * -1 while chasing; counts up while in range and is reset to 0 every 20 ticks, after a chance
     * to flip the strafe direction.
     */
    private int strafingTime = -1;

    public ZombieBowAttackGoal(Mob mob, double speedModifier, int attackIntervalTicks, float attackRadius) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.attackIntervalTicks = attackIntervalTicks;
        this.attackRadius = attackRadius;
        this.attackRadiusSqr = attackRadius * attackRadius;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    private boolean isHoldingBow() {
        ItemStack stack = mob.m_21120_(InteractionHand.MAIN_HAND);
        return !stack.m_41619_() && stack.m_41720_() instanceof BowItem;
    }

    @Override
    public boolean m_8036_() {
        return mob.m_5448_() != null && mob.m_5448_().m_6084_() && isHoldingBow();
    }

    @Override
    public boolean m_8045_() {
        return (this.m_8036_() || !mob.m_21573_().m_26571_()) && isHoldingBow();
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        mob.m_21561_(true);
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        mob.m_21561_(false);
        this.seeTime = 0;
        // Resetting attackTime to -1 lets the first check after a restart pass at once, since it
        // is decremented to -2.
        this.attackTime = -1;
        this.strafingTime = -1;
        mob.m_5810_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) return;
        if (!isHoldingBow()) {
            mob.m_5810_();
            return;
        }

        double dist = mob.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        boolean canSee = mob.m_21574_().m_148306_(target);
        // Any change of visibility restarts the run at 0, so a seeTime of -40 becomes 1 on the
        // first tick the target is seen.
        boolean prevCanSee = this.seeTime > 0;
        if (canSee != prevCanSee) {
            this.seeTime = 0;
        }
        if (canSee) {
            ++this.seeTime;
        } else {
            --this.seeTime;
        }

        // Move: stop when close enough, otherwise chase with the navigation
        if (dist <= this.attackRadiusSqr && this.seeTime >= 20) {
            mob.m_21573_().m_26573_();
            ++this.strafingTime;
        } else {
            mob.m_21573_().m_5624_(target, this.speedModifier);
            this.strafingTime = -1;
        }

        // Each strafe direction flips on its own when its random draw is below 0.3.
        if (this.strafingTime >= 20) {
            if (mob.m_217043_().m_188501_() < 0.3) {
                this.strafingClockwise = !this.strafingClockwise;
            }
            if (mob.m_217043_().m_188501_() < 0.3) {
                this.strafingBackwards = !this.strafingBackwards;
            }
            this.strafingTime = 0;
        }

        if (this.strafingTime > -1) {
            // Distance overrides the random choice: beyond 75% of attackRadiusSqr the mob strafes
            // forward, and below 25% it strafes backward; with a radius of 15 these limits are
            // 168.75 and 56.25.
            if (dist > this.attackRadiusSqr * 0.75F) {
                this.strafingBackwards = false;
            } else if (dist < this.attackRadiusSqr * 0.25F) {
                this.strafingBackwards = true;
            }
            mob.m_21566_().m_24988_(
                this.strafingBackwards ? -0.5F : 0.5F,
                this.strafingClockwise ? 0.5F : -0.5F
            );
            mob.m_21391_(target, 30.0F, 30.0F);
        } else {
            mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        }

        if (mob.m_6117_()) {
            // After more than 60 ticks without sight, the use is stopped with m_5810_ and no arrow
            // is fired.
            if (!canSee && this.seeTime < -60) {
                mob.m_5810_();
            } else if (canSee) {
                int useTime = mob.m_21252_();
                // Below 20 the mob keeps waiting; at 20 or more the count is turned into power by
                // BowItem.m_40661_.
                if (useTime >= 20) {
                    mob.m_5810_();
                    this.shoot(target, BowItem.m_40661_(useTime));
                    this.attackTime = this.attackIntervalTicks;
                }
            }
        } else if (--this.attackTime <= 0 && this.seeTime >= -60) {
            // attackTime is decremented only on ticks when m_6117_ is false, and the target must
            // have been seen within the last 60 ticks.
            mob.m_6672_(InteractionHand.MAIN_HAND);
        }
    }

    private void shoot(LivingEntity target, float power) {
        try {
            // Spawn the arrow from the mob's own position
            AbstractArrow arrow = ProjectileUtil.m_37300_(
                mob, new ItemStack(Items.f_42412_), power
            );

            // Calculate target delta from mob position toward target
            double dx = target.m_20185_() - mob.m_20185_();
            double dy = target.m_20227_(0.3333333333333333) - arrow.m_20186_();
            double dz = target.m_20189_() - mob.m_20189_();
            double horizontalDist = Math.sqrt(dx * dx + dz * dz);
            if (horizontalDist < 0.001) horizontalDist = 0.001;
            // A lift of 0.2 per horizontal block is added to dy, so a target 10 blocks away is
            // aimed 2 higher; the last argument is 14 minus 4 times the difficulty's m_19028_
            // value.
            arrow.m_6686_(dx, dy + horizontalDist * 0.2, dz, 1.6F,
                14 - mob.m_9236_().m_46791_().m_19028_() * 4);

            mob.m_9236_().m_7967_(arrow);
            mob.m_5496_(SoundEvents.f_12382_, 1.0F,
                1.0F / (mob.m_217043_().m_188501_() * 0.4F + 0.8F));
        } catch (Exception e) {
            // Silently ignore failures while spawning the arrow
        }
    }
}
