// Stand-in for Minecraft 1.20.1 (not the real game): records a mob's strafing wish (nothing moves).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class MoveControl {
    private float strafeForwards, strafeRight;
    private boolean strafing;

    public MoveControl(Mob mob) {}

    public void m_24988_(float forwards, float right) {
        strafeForwards = forwards;
        strafeRight = right;
        strafing = true;
    }

    /** Host: last strafe request. */
    public boolean strafing() { return strafing; }
    public float strafeForwards() { return strafeForwards; }
    public float strafeRight() { return strafeRight; }
}
