// Stand-in for Minecraft 1.20.1 (not the real game): creature kind of a mob (undead etc.).
package net.minecraft.world.entity;

/**
 * The game's arthropod, illager and water kinds are absent.
 */
public class MobType {
    public static final MobType f_21640_ = new MobType("undefined");
    public static final MobType f_21641_ = new MobType("undead");

    private final String name;

    private MobType(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
