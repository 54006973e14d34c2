// Stand-in for Minecraft 1.20.1 (not the real game): navigation that records where a mob wants to go (no path-finding, no movement).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private Vec3 target;
    private Entity targetEntity;
    private double speed;
    private boolean done = true;

    public PathNavigation(Mob mob) {}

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

    /** Done only once stopped (nothing ever walks). */
    public boolean m_26571_() { return done; }

    public void m_26573_() {
        done = true;
        target = null;
        targetEntity = null;
    }

    /** Host: last requested target position (null when stopped). */
    public Vec3 target() { return target; }
    public Entity targetEntity() { return targetEntity; }
    public double speed() { return speed; }
}
