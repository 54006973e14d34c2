// Stand-in for Minecraft 1.20.1 (not the real game): common part of target goals (keep a live target within follow range).
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected LivingEntity targetMob;

    protected TargetGoal(Mob mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    protected double followRange() {
        AttributeInstance a = mob.m_21051_(Attributes.f_22277_);
        return a == null ? 16.0 : a.m_22115_();
    }

    protected boolean canTarget(LivingEntity e) {
        if (e == null || e == mob || !e.m_6084_()) return false;
        if (e instanceof Player p && p.m_7500_()) return false;
        double r = followRange();
        return mob.m_20275_(e.m_20185_(), e.m_20186_(), e.m_20189_()) <= r * r;
    }

    /** As in the game: a target cleared from outside is put back while it stays valid. */
    @Override
    public boolean m_8045_() {
        LivingEntity t = mob.m_5448_() != null ? mob.m_5448_() : targetMob;
        // Unlike the game, there is no team or line-of-sight check: only life, creative mode and
        // range count.
        if (!canTarget(t)) return false;
        mob.m_6710_(t);
        return true;
    }

    @Override
    public void m_8056_() { mob.m_6710_(targetMob); }

    @Override
    public void m_8041_() {
        mob.m_6710_(null);
        targetMob = null;
    }
}
