/*
 * Draws RedSkeletonEntity with the skeleton model, a fixed texture from the sdvg namespace and a
 * held-item layer so its bow shows, scaling the model by 1.1 on every axis before drawing.
 */
package com.syrorio.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class RedSkeletonRenderer extends MobRenderer<RedSkeletonEntity, SkeletonModel<RedSkeletonEntity>> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("sdvg", "textures/entity/red_skeleton.png");

    public RedSkeletonRenderer(EntityRendererProvider.Context context) {
        // The third argument, 0.5, is the shadow radius.
        super(context, new SkeletonModel<>(context.m_174023_(ModelLayers.f_171236_)), 0.5f);
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(RedSkeletonEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(RedSkeletonEntity entity, PoseStack poseStack, float partialTick) {
        // Увеличиваем размер модели в 1.1 раза
        poseStack.m_85841_(1.1F, 1.1F, 1.1F);
    }
}
