// Stand-in for Minecraft 1.20.1 (not the real game): base entity with id, position, rotation and removal; no physics.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public int f_19797_;      // tickCount
    public float f_19789_;    // fallDistance

    private final EntityType<?> type;
    private Level level;
    private final UUID uuid = UUID.randomUUID();
    private final RandomSource random = RandomSource.m_216327_();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    /**
     * Starts true and nothing here ever changes it, unlike the game, where each move recomputes
     * whether the entity stands on a block.
     */
    private boolean onGround = true;
    private boolean noGravity;
    private int fireTicks;
    private Component customName;
    private boolean customNameVisible;
    private boolean removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    /** Host: one server tick of this entity. */
    public void hostTick() { f_19797_++; }

    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public UUID m_20148_() { return uuid; }
    public RandomSource m_217043_() { return random; }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double m_20227_(double scale) { return y + m_20206_() * scale; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public Vec3 m_146892_() { return new Vec3(x, y + eyeHeight(), z); }
    protected float eyeHeight() { return m_20206_() * 0.85f; }
    public float m_20206_() { return type.height(); }

    public AABB m_20191_() {
        double w = type.width() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + type.height(), z + w);
    }

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    protected void setXRotHost(float xRot) { this.xRot = xRot; }

    /** Unit view vector from yRot/xRot (degrees), as the game computes it. */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        double cp = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * cp, -Math.sin(pitch), Math.cos(yaw) * cp);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.x = x; this.y = y; this.z = z; this.yRot = yRot; this.xRot = xRot;
    }

    public void m_6021_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    /** Host: move this entity to another level (keeps it in exactly one level's list). */
    protected void changeLevelHost(Level to) {
        if (to == level) return;
        if (level != null) level.entities().remove(this);
        level = to;
        if (to != null && !to.entities().contains(this)) to.entities().add(this);
    }

    public double m_20275_(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20275_(other.x, other.y, other.z)); }

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20334_(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }

    public boolean m_20096_() { return onGround; }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    public boolean isNoGravity() { return noGravity; }
    public void m_20095_() { fireTicks = 0; }

    public void m_6593_(Component name) { customName = name; }
    public Component m_7770_() { return customName; }
    public void m_20340_(boolean visible) { customNameVisible = visible; }
    public boolean isCustomNameVisible() { return customNameVisible; }

    public Component m_7755_() { return customName != null ? customName : type.m_20676_(); }

    /** Messages to a non-player entity go nowhere. */
    public void m_213846_(Component message) {}

    /** Sounds have no effect on the stand-in world. */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {}

    public boolean m_6084_() { return !removed; }
    /**
     * Only sets a flag, so the entity stays in its level's list, whereas the game also takes a
     * discarded entity out of the world.
     */
    public void m_146870_() { removed = true; }
    public boolean isRemoved() { return removed; }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + m_7755_().getString() + " @ " + x + ", " + y + ", " + z + "]";
    }
}
