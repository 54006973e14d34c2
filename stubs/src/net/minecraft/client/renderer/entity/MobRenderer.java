// Stand-in for Minecraft 1.20.1 (not the real game): a mob renderer with model, shadow, layers and scale.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.Mob;

public abstract class MobRenderer<T extends Mob, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    private final M model;
    private final float shadowRadius;
    private final List<RenderLayer<T, M>> layers = new ArrayList<>();

    public MobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) { return layers.add(layer); }

    protected void m_7546_(T entity, PoseStack poseStack, float partialTick) {}

    @Override
    public M model() { return model; }

    /** Host: shadow radius given at construction. */
    public float shadowRadius() { return shadowRadius; }

    /** Host: the layers added. */
    public List<RenderLayer<T, M>> layers() { return Collections.unmodifiableList(layers); }

    /** Host: applies the renderer's model scale to the pose stack. */
    public void hostScale(T entity, PoseStack poseStack) { m_7546_(entity, poseStack, 1f); }
}
