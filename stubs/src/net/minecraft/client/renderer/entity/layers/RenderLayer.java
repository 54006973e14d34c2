// Stand-in for Minecraft 1.20.1 (not the real game): a layer drawn on top of an entity's model (nothing is drawn).
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.Entity;

public abstract class RenderLayer<T extends Entity, M extends EntityModel<T>> {
    private final RenderLayerParent<T, M> parent;

    protected RenderLayer(RenderLayerParent<T, M> parent) { this.parent = parent; }

    /** Host: the renderer this layer belongs to. */
    public RenderLayerParent<T, M> parent() { return parent; }
}
