// Stand-in for Minecraft 1.20.1 (not the real game): an effect on an entity with duration (ticks) and amplifier.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient, visible;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
    }

    /** Host: one tick passes; false once the effect has run out. */
    public boolean tickDown() { return --duration > 0; }

    public MobEffect effect() { return effect; }
    public int duration() { return duration; }
    public int amplifier() { return amplifier; }
    public boolean ambient() { return ambient; }
    public boolean visible() { return visible; }

    @Override public String toString() { return effect + " x" + (amplifier + 1) + " " + duration + "t"; }
}
