// Stand-in for Minecraft 1.20.1 (not the real game): idle wandering; no path-finding in the stand-in, so it never runs.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) { m_7021_(EnumSet.of(Flag.MOVE)); }

    @Override public boolean m_8036_() { return false; }
}
