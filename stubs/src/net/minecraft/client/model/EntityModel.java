// Stand-in for Minecraft 1.20.1 (not the real game): an entity model (nothing is drawn).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> {
    /** Host: the baked root part. */
    public final ModelPart root;

    protected EntityModel(ModelPart root) { this.root = root; }
}
