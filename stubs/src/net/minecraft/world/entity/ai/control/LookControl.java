// Stand-in for Minecraft 1.20.1 (not the real game): records what a mob wants to look at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    private Entity lookAtEntity;
    private Vec3 wanted;

    public LookControl(Mob mob) {}

    public void m_24960_(Entity entity, float maxYRotStep, float maxXRotStep) {
        lookAtEntity = entity;
        wanted = entity.m_146892_();
    }

    /** Host: last look target. */
    public Entity lookAtEntity() { return lookAtEntity; }
    public Vec3 wanted() { return wanted; }
}
