// Stand-in for Minecraft 1.20.1 (not the real game): the status effects the mod uses.
package net.minecraft.world.effect;

/**
 * Plain unregistered objects here; the game's effects also carry a category and colour.
 */
public class MobEffects {
    public static final MobEffect f_19596_ = new MobEffect("speed", "Speed");
    public static final MobEffect f_19597_ = new MobEffect("slowness", "Slowness");
    public static final MobEffect f_19598_ = new MobEffect("haste", "Haste");
    public static final MobEffect f_19600_ = new MobEffect("strength", "Strength");
    public static final MobEffect f_19604_ = new MobEffect("nausea", "Nausea");
    public static final MobEffect f_19605_ = new MobEffect("regeneration", "Regeneration");
    public static final MobEffect f_19607_ = new MobEffect("fire_resistance", "Fire Resistance");
    public static final MobEffect f_19610_ = new MobEffect("blindness", "Blindness");
    public static final MobEffect f_19620_ = new MobEffect("levitation", "Levitation");
}
