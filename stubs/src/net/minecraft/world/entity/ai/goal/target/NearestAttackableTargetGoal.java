// Stand-in for Minecraft 1.20.1 (not the real game): target the nearest living entity of a class within follow range.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        super(mob);
        this.targetType = targetType;
    }

    @Override
    public boolean m_8036_() {
        // mustSee is ignored and the search runs on every call, whereas the game searches on about
        // one call in ten.
        double r = followRange();
        AABB box = new AABB(mob.m_20185_() - r, mob.m_20186_() - 4.0, mob.m_20189_() - r,
                mob.m_20185_() + r, mob.m_20186_() + mob.m_20206_() + 4.0, mob.m_20189_() + r);
        LivingEntity best = null;
        double bestD = Double.MAX_VALUE;
        for (T e : mob.m_9236_().m_45976_(targetType, box)) {
            if (!canTarget(e)) continue;
            double d = mob.m_20275_(e.m_20185_(), e.m_20186_(), e.m_20189_());
            if (d < bestD) { bestD = d; best = e; }
        }
        targetMob = best;
        return best != null;
    }
}
