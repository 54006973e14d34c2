// Stand-in for Forge 47 (not the real Forge): entity renderer registration (mod bus).
package net.minecraftforge.client.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;

public abstract class EntityRenderersEvent extends Event {

    public static class RegisterRenderers extends EntityRenderersEvent {
        private final Map<EntityType<?>, EntityRendererProvider<?>> providers = new LinkedHashMap<>();

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
            providers.put(type, provider);
        }

        /** Host: the providers registered, by entity type. */
        public Map<EntityType<?>, EntityRendererProvider<?>> providers() { return Collections.unmodifiableMap(providers); }

        /** Host: builds the renderer registered for the type (null if none). */
        public EntityRenderer<?> hostCreate(EntityType<?> type) {
            EntityRendererProvider<?> provider = providers.get(type);
            return provider == null ? null : provider.create(new EntityRendererProvider.Context());
        }
    }
}
