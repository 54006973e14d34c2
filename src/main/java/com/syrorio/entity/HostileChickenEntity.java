/*
 * Defines a chicken that fights players. It keeps the Chicken body but builds its own attribute
 * set and replaces the inherited goals with swimming, melee, wandering and player-targeting goals.
 * When hurt by a living attacker it makes that attacker its target through m_6710_.
 */
package com.syrorio.entity;

import java.lang.reflect.Field;
import java.util.Set;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class HostileChickenEntity extends Chicken {

    public HostileChickenEntity(EntityType<? extends Chicken> type, Level level) {
        super(type, level);
        m_21530_();
    }

    /**
     * Returns an unfinished builder; SDVGMod completes it with m_22265_. Four attributes are set
     * on top of Mob.m_21552_: 8.0, 0.42, 2.5 and 24.0.
     */
    public static AttributeSupplier.Builder m_28263_() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 8.0)
                .m_22268_(Attributes.f_22279_, 0.42)
                .m_22268_(Attributes.f_22281_, 2.5)
                .m_22268_(Attributes.f_22277_, 24.0);
    }

    @Override
    protected void m_8099_() {
        // Clear any goals already registered before adding our own
        try {
            // The goal sets are reached by field name through reflection. If the lookup or cast
            // throws, the exception is ignored and the goals below are still added, alongside any
            // already present.
            Field f = GoalSelector.class.getDeclaredField("availableGoals");
            f.setAccessible(true);
            ((Set<?>) f.get(f_21345_)).clear();
            ((Set<?>) f.get(f_21346_)).clear();
        } catch (Exception ignored) {}

        // Lower priority numbers run first. The FloatGoal at 0 keeps the chicken afloat before
        // anything else, and false on the melee goal means it does not keep chasing a target it
        // cannot see.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.5D, false));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 1.2D));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        // The true target is the nearest player without needing line of sight, since the flag is
        // false; whatever last hurt it comes second.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, false));
        this.f_21346_.m_25352_(2, new HurtByTargetGoal(this));
    }

    @Override
    public MobType m_6336_() {
        // Gives the same MobType.f_21640_ for every instance.
        return MobType.f_21640_;
    }

    @Override
    public boolean m_6898_(ItemStack stack) {
        // Returns false for every stack, whatever the item.
        return false;
    }

    @Override
    protected void m_6475_(DamageSource source, float amount) {
        // super runs first, so the damage is already applied before any retaliation. instanceof
        // filters out null and non-living sources, and any exception after that is ignored.
        super.m_6475_(source, amount);
        try {
            if (source.m_7639_() instanceof LivingEntity attacker) {
                m_6710_(attacker);
            }
        } catch (Exception ignored) {}
    }
}
