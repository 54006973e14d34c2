// Stand-in for Minecraft 1.20.1 (not the real game): navigation that walks a mob straight to where it wants to go (no path-finding, no gravity).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 target;
    private Entity targetEntity;
    private double speed;
    private boolean done = true;

    public PathNavigation(Mob mob) { this.mob = mob; }

    /**
     * Always true here; the game returns false when it finds no path.
     */
    public boolean m_26519_(double x, double y, double z, double speed) {
        target = new Vec3(x, y, z);
        targetEntity = null;
        this.speed = speed;
        done = false;
        return true;
    }

    public boolean m_5624_(Entity entity, double speed) {
        target = entity.m_20182_();
        targetEntity = entity;
        this.speed = speed;
        done = false;
        return true;
    }

    /** Done once stopped or the target is reached. */
    public boolean m_26571_() { return done; }

    public void m_26573_() {
        done = true;
        target = null;
        targetEntity = null;
    }

    /** Host: one tick of walking, straight toward the target by movement speed times the asked speed; a solid block (neither air nor liquid) stops it. */
    public void hostTick() {
        if (done) return;
        AttributeInstance speedAttribute = mob.m_21051_(Attributes.f_22279_);
        double step = (speedAttribute == null ? 0.0 : speedAttribute.m_22115_()) * speed;
        Vec3 here = mob.m_20182_();
        double distance = here.m_82554_(target);
        Vec3 next = distance <= step ? target : here.m_82549_(target.m_82546_(here).m_82490_(step / distance));
        for (int dy = 0; dy < Math.ceil(mob.m_20206_()); dy++) {
            BlockPos cell = new BlockPos((int) Math.floor(next.f_82479_), (int) Math.floor(next.f_82480_) + dy, (int) Math.floor(next.f_82481_));
            BlockState state = mob.m_9236_().m_8055_(cell);
            if (!state.m_60795_() && !state.m_278721_()) return;
        }
        mob.m_6021_(next.f_82479_, next.f_82480_, next.f_82481_);
        if (next == target) done = true;
    }

    /** Host: last requested target position (null when stopped). */
    public Vec3 target() { return target; }
    public Entity targetEntity() { return targetEntity; }
    public double speed() { return speed; }
}
