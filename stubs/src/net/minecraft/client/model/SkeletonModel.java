// Stand-in for Minecraft 1.20.1 (not the real game): the skeleton model.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Mob;

public class SkeletonModel<T extends Mob> extends EntityModel<T> {
    public SkeletonModel(ModelPart root) { super(root); }
}
