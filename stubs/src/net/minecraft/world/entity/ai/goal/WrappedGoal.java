// Stand-in for Minecraft 1.20.1 (not the real game): a goal with its priority and running state inside a GoalSelector.
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal {
    private final int priority;
    private final Goal goal;
    boolean running;

    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    public Goal m_26015_() { return goal; }
    public int priority() { return priority; }
    public boolean isRunning() { return running; }

    @Override public String toString() { return priority + ":" + goal.getClass().getSimpleName() + (running ? "*" : ""); }
}
