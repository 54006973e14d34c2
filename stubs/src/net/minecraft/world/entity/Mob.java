// Stand-in for Minecraft 1.20.1 (not the real game): a mob with goal/target selectors, recording navigation and controls, target and drop chances.
package net.minecraft.world.entity;

import java.util.EnumMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();   // goalSelector
    public final GoalSelector f_21346_ = new GoalSelector();   // targetSelector

    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl(this);
    private final MoveControl moveControl = new MoveControl(this);
    private final Sensing sensing = new Sensing(this);
    private final EnumMap<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity target;
    private boolean aggressive;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        // Goals are registered even on a client level, unlike the game, which registers them only
        // on the server.
        m_8099_();
    }

    protected void m_8099_() {}

    /** Host tick: entity/living tick, then target selector, goal selector and walking. */
    @Override
    public void hostTick() {
        super.hostTick();
        if (!m_6084_()) return;
        f_21346_.hostTick();
        f_21345_.hostTick();
        // Sensing and the look and move controls are not ticked here, unlike in the game's AI
        // step.
        navigation.hostTick();
    }

    public static AttributeSupplier.Builder m_21552_() {
        return new AttributeSupplier.Builder()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.7)
                .m_22268_(Attributes.f_22284_, 0.0)
                .m_22268_(Attributes.f_22277_, 16.0);
    }

    public PathNavigation m_21573_() { return navigation; }
    public LookControl m_21563_() { return lookControl; }
    public MoveControl m_21566_() { return moveControl; }
    public Sensing m_21574_() { return sensing; }

    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity target) { this.target = target; }

    public void m_21561_(boolean aggressive) { this.aggressive = aggressive; }
    public boolean isAggressive() { return aggressive; }

    public void m_21530_() { persistenceRequired = true; }
    public boolean isPersistenceRequired() { return persistenceRequired; }

    public void m_21409_(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }

    /** Host: drop chance of a slot (the game's default 0.085). */
    public float dropChance(EquipmentSlot slot) { return dropChances.getOrDefault(slot, 0.085f); }

    /** Turns body, head and view toward the entity at once. */
    public void m_21391_(Entity entity, float maxYRotStep, float maxXRotStep) {
        double dx = entity.m_20185_() - m_20185_();
        double dz = entity.m_20189_() - m_20189_();
        double dy = entity.m_146892_().f_82480_ - m_146892_().f_82480_;
        float yRot = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        float xRot = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        m_146922_(yRot);
        setXRotHost(xRot);
        f_20885_ = yRot;
        f_20883_ = yRot;
    }

    public SpawnGroupData m_6518_(ServerLevel level, DifficultyInstance difficulty, MobSpawnType reason,
                                  SpawnGroupData groupData, CompoundTag tag) {
        // The base spawn call fills equipment here, whereas in the game only some subclasses do
        // that, and the base call instead adds a random follow-range bonus and sets
        // left-handedness.
        m_213945_(m_217043_(), difficulty);
        return groupData;
    }

    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {}
}
