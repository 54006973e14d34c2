// Stand-in for Minecraft 1.20.1 (not the real game): an AI goal with its control flags.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public abstract boolean m_8036_();                  // canUse
    public boolean m_8045_() { return m_8036_(); }      // canContinueToUse
    public void m_8056_() {}                            // start
    public void m_8041_() {}                            // stop
    public void m_8037_() {}                            // tick
    public boolean m_183429_() { return false; }        // requiresUpdateEveryTick (stand-in ticks every goal every tick)

    public void m_7021_(EnumSet<Flag> newFlags) {
        flags.clear();
        flags.addAll(newFlags);
    }

    /** Host: the flags this goal claims. */
    public EnumSet<Flag> flags() { return flags; }

    public enum Flag { MOVE, LOOK, JUMP, TARGET }
}
