// Stand-in for Minecraft 1.20.1 (not the real game): local difficulty handed to finalizeSpawn (just the world difficulty).
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty difficulty;

    public DifficultyInstance(Difficulty difficulty) { this.difficulty = difficulty; }

    public Difficulty difficulty() { return difficulty; }
}
