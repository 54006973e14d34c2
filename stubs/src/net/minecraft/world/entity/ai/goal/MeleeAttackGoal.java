// Stand-in for Minecraft 1.20.1 (not the real game): chase the target (recorded only) and hit it when within reach.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private int ticksUntilNextAttack;

    /**
     * The last argument is ignored here, whereas in the game it decides whether the chase
     * continues while the target is out of sight.
     */
    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity t = mob.m_5448_();
        return t != null && t.m_6084_() && !(t instanceof Player p && p.m_7500_());
    }

    @Override
    public void m_8056_() {
        mob.m_21573_().m_5624_(mob.m_5448_(), speedModifier);
        mob.m_21561_(true);
        ticksUntilNextAttack = 0;
    }

    @Override
    public void m_8041_() {
        mob.m_21561_(false);
        mob.m_21573_().m_26573_();
    }

    @Override public boolean m_183429_() { return true; }

    @Override
    public void m_8037_() {
        LivingEntity t = mob.m_5448_();
        if (t == null) return;
        mob.m_21563_().m_24960_(t, 30.0f, 30.0f);
        mob.m_21573_().m_5624_(t, speedModifier);
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        double w = mob.m_6095_().width() * 2.0;
        double reachSqr = w * w + t.m_6095_().width();
        if (ticksUntilNextAttack <= 0 && mob.m_20275_(t.m_20185_(), t.m_20186_(), t.m_20189_()) <= reachSqr) {
            ticksUntilNextAttack = 20;
            AttributeInstance dmg = mob.m_21051_(Attributes.f_22281_);
            // This hurts the target directly with base attack damage, whereas the game uses
            // doHurtTarget, which also adds enchantment damage and knockback.
            t.m_6469_(mob.m_9236_().m_269111_().m_269333_(mob), dmg == null ? 0.0f : (float) dmg.m_22115_());
        }
    }
}
