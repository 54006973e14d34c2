// Stand-in for Minecraft 1.20.1 (not the real game): living entity with attributes, health, effects, equipment and item use.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    public float f_20883_;    // yBodyRot
    public float f_20885_;    // yHeadRot

    private final Map<Attribute, AttributeInstance> attributes;
    private float health;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final EnumMap<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private ItemStack useItem;
    private InteractionHand useHand;
    private int useTicks;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = DefaultAttributes.getSupplier(type).createInstances();
        health = m_21233_();
    }

    @Override
    public void hostTick() {
        super.hostTick();
        if (!m_6084_()) return;
        // effects run out
        Iterator<MobEffectInstance> it = effects.values().iterator();
        while (it.hasNext()) if (!it.next().tickDown()) it.remove();
        // item use: stops if the hand no longer holds the item, else counts up
        if (useItem != null) {
            ItemStack now = m_21120_(useHand);
            if (now.m_41619_() || now.m_41720_() != useItem.m_41720_()) m_5810_();
            else useTicks++;
        }
    }

    // ---- attributes and health ----
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    public float m_21233_() {
        AttributeInstance a = attributes.get(Attributes.f_22276_);
        return a == null ? 20.0f : (float) a.m_22115_();
    }

    public float m_21223_() { return health; }
    public void m_21153_(float h) { health = Math.max(0.0f, Math.min(h, m_21233_())); }

    @Override
    public boolean m_6084_() { return !isRemoved() && health > 0.0f; }

    // ---- damage and death ----
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (invulnerableToHost(source)) return false;
        // Every hit lands here, while the game briefly ignores hits that are no stronger than the
        // last one.
        m_6475_(source, amount);
        // The attacker is kept until it is replaced, whereas the game forgets it when that mob
        // dies or after 100 ticks.
        if (source.m_7639_() instanceof LivingEntity attacker && attacker != this) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = f_19797_;
        }
        if (health <= 0.0f) dieHost(source);
        return true;
    }

    /** Lowers health by the amount (no armour maths in the stand-in). */
    protected void m_6475_(DamageSource source, float amount) { m_21153_(health - amount); }

    protected boolean invulnerableToHost(DamageSource source) { return false; }

    private void dieHost(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        // Removal is immediate here, whereas in the game a dead entity lingers for 20 ticks before
        // it is removed.
        onDeathHost();
    }

    /** After an uncancelled death: removed from the world (a player overrides this and stays dead). */
    protected void onDeathHost() { m_146870_(); }

    public LivingEntity lastHurtByMob() { return lastHurtByMob; }
    public int lastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }

    public MobType m_6336_() { return MobType.f_21640_; }

    // ---- effects ----
    public boolean m_7292_(MobEffectInstance effect) {
        // This always replaces the old instance and returns true, whereas the game merges with an
        // existing instance of the effect and can refuse effects the entity cannot take.
        effects.put(effect.effect(), effect);
        return true;
    }

    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }

    public boolean m_21219_() {
        boolean any = !effects.isEmpty();
        effects.clear();
        return any;
    }

    /** Host: active effects by effect. */
    public Map<MobEffect, MobEffectInstance> activeEffects() { return effects; }

    // ---- equipment ----
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    /** Host: what is in a slot (ItemStack.EMPTY if nothing). */
    public ItemStack itemInSlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }

    public ItemStack m_21120_(InteractionHand hand) {
        return itemInSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    // ---- using an item ----
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        useItem = stack;
        useHand = hand;
        // Use never completes on its own here, whereas the game finishes it after the item's use
        // duration.
        useTicks = 0;
    }

    public boolean m_6117_() { return useItem != null; }
    public int m_21252_() { return useItem == null ? 0 : useTicks; }

    public void m_5810_() {
        useItem = null;
        useHand = null;
        useTicks = 0;
    }
}
