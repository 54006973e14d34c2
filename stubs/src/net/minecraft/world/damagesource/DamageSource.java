// Stand-in for Minecraft 1.20.1 (not the real game): what caused some damage (type id, direct and causing entity).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    private final Entity directEntity, causingEntity;

    public DamageSource(String msgId, Entity directEntity, Entity causingEntity) {
        this.msgId = msgId;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public Entity m_7639_() { return causingEntity; }
    public Entity m_7640_() { return directEntity; }

    /** Host: damage type id ("mob", "fall", "genericKill"). */
    public String msgId() { return msgId; }

    @Override public String toString() { return "DamageSource[" + msgId + "]"; }
}
