// Stand-in for Minecraft 1.20.1 (not the real game): runs a mob's goals by priority each tick.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    public GoalSelector() {}

    /**
     * The same goal added twice runs as two entries, unlike the game, whose WrappedGoal compares
     * by goal.
     */
    public void m_25352_(int priority, Goal goal) { availableGoals.add(new WrappedGoal(priority, goal)); }

    public Set<WrappedGoal> m_148105_() { return availableGoals; }

    /**
     * Host: one tick. Running goals that cannot continue stop; then, by priority, a goal starts when
     * canUse and no running goal of the same or higher priority holds one of its flags (a running goal
     * of lower priority holding a shared flag is stopped); then every running goal ticks.
     */
    public void hostTick() {
        List<WrappedGoal> goals = new ArrayList<>(availableGoals);
        goals.sort(Comparator.comparingInt(WrappedGoal::priority));
        for (WrappedGoal g : goals) {
            if (g.running && !g.m_26015_().m_8045_()) stop(g);
        }
        for (WrappedGoal g : goals) {
            if (g.running || !availableGoals.contains(g)) continue;
            List<WrappedGoal> holders = new ArrayList<>();
            boolean blocked = false;
            for (WrappedGoal o : availableGoals) {
                if (o == g || !o.running || !sharesFlag(o, g)) continue;
                if (o.priority() <= g.priority()) { blocked = true; break; }
                holders.add(o);
            }
            if (blocked || !g.m_26015_().m_8036_()) continue;
            for (WrappedGoal o : holders) stop(o);
            g.running = true;
            g.m_26015_().m_8056_();
        }
        for (WrappedGoal g : goals) {
            if (g.running && availableGoals.contains(g)) g.m_26015_().m_8037_();
        }
    }

    private static boolean sharesFlag(WrappedGoal a, WrappedGoal b) {
        for (Goal.Flag f : a.m_26015_().flags()) if (b.m_26015_().flags().contains(f)) return true;
        return false;
    }

    private static void stop(WrappedGoal g) {
        g.running = false;
        g.m_26015_().m_8041_();
    }
}
