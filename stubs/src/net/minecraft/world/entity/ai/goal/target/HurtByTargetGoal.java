// Stand-in for Minecraft 1.20.1 (not the real game): target whoever last hurt the mob.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;
    private int timestamp = -1;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob);
        this.toIgnoreDamage = toIgnoreDamage;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = mob.lastHurtByMob();
        if (attacker == null || mob.lastHurtByMobTimestamp() == timestamp) return false;
        for (Class<?> c : toIgnoreDamage) if (c.isInstance(attacker)) return false;
        return canTarget(attacker);
    }

    @Override
    public void m_8056_() {
        targetMob = mob.lastHurtByMob();
        timestamp = mob.lastHurtByMobTimestamp();
        super.m_8056_();
    }
}
