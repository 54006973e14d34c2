// Stand-in for Minecraft 1.20.1 (not the real game): attribute suppliers by entity type (mod ones, else a plain vanilla default).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class DefaultAttributes {
    /** Filled by EntityAttributeCreationEvent (the launcher passes this map). */
    public static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> MOD = new HashMap<>();

    private static final AttributeSupplier VANILLA = new AttributeSupplier.Builder()
            .m_22268_(Attributes.f_22276_, 20.0)
            .m_22268_(Attributes.f_22279_, 0.25)
            .m_22268_(Attributes.f_22277_, 16.0)
            .m_22268_(Attributes.f_22281_, 2.0)
            .m_22268_(Attributes.f_22284_, 0.0)
            .m_22265_();

    public static AttributeSupplier getSupplier(EntityType<?> type) {
        AttributeSupplier s = MOD.get(type);
        // An unregistered type gets this fallback, unlike the game, whose lookup gives null.
        return s != null ? s : VANILLA;
    }
}
