// Stand-in for Minecraft 1.20.1 (not the real game): makes an entity renderer from a context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();

        /**
         * A fresh part on each call, not the game's baked layer.
         */
        public ModelPart m_174023_(ModelLayerLocation layer) { return new ModelPart(layer); }

        public ItemInHandRenderer m_234598_() { return itemInHandRenderer; }
    }
}
