// Stand-in for Minecraft 1.20.1 (not the real game): an arrow that records its shot, damage, knockback and pierce; it does not fly.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The shot keeps exactly the given direction: inaccuracy is stored but adds no random spread,
 * unlike Minecraft, which jitters the direction in proportion to it.
 */
public abstract class AbstractArrow extends Entity {
    private Entity owner;
    private double baseDamage = 2.0;
    private int knockback;
    private byte pierceLevel;
    private Vec3 shotDirection;
    private float shotVelocity, shotInaccuracy;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    /** Starts at the shooter's eyes (minus 0.1), owned by it. */
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        super(type, level);
        owner = shooter;
        m_6021_(shooter.m_20185_(), shooter.m_146892_().f_82480_ - 0.1, shooter.m_20189_());
    }

    /** Records the shot: unit direction, speed and inaccuracy; delta movement = direction * speed. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        double len = Math.sqrt(x * x + y * y + z * z);
        shotDirection = len == 0 ? new Vec3(0, 0, 0) : new Vec3(x / len, y / len, z / len);
        shotVelocity = velocity;
        shotInaccuracy = inaccuracy;
        m_20334_(shotDirection.f_82479_ * velocity, shotDirection.f_82480_ * velocity, shotDirection.f_82481_ * velocity);
        double horiz = Math.sqrt(shotDirection.f_82479_ * shotDirection.f_82479_ + shotDirection.f_82481_ * shotDirection.f_82481_);
        m_146922_((float) Math.toDegrees(Math.atan2(shotDirection.f_82479_, shotDirection.f_82481_)));
        setXRotHost((float) Math.toDegrees(Math.atan2(shotDirection.f_82480_, horiz)));
    }

    public void m_36781_(double damage) { baseDamage = damage; }
    public void m_36735_(int knockback) { this.knockback = knockback; }
    public void m_36767_(byte pierce) { pierceLevel = pierce; }

    // Host getters
    public Entity owner() { return owner; }
    public double baseDamage() { return baseDamage; }
    public int knockback() { return knockback; }
    public byte pierceLevel() { return pierceLevel; }
    public Vec3 shotDirection() { return shotDirection; }
    public float shotVelocity() { return shotVelocity; }
    public float shotInaccuracy() { return shotInaccuracy; }
}
