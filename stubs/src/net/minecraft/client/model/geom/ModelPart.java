// Stand-in for Minecraft 1.20.1 (not the real game): a baked model part; only remembers its layer.
package net.minecraft.client.model.geom;

public class ModelPart {
    /** Host: the layer this part was baked from. */
    public final ModelLayerLocation layer;

    public ModelPart(ModelLayerLocation layer) { this.layer = layer; }
}
