/*
 * Draws the hostile chicken with the vanilla chicken model layer and texture, so it looks like an
 * ordinary chicken, with a 0.3 shadow radius.
 */
package com.syrorio.entity;

import net.minecraft.client.model.ChickenModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class HostileChickenRenderer extends MobRenderer<HostileChickenEntity, ChickenModel<HostileChickenEntity>> {

    /**
     * A single static location shared by all renderer instances, pointing into the minecraft
     * namespace rather than this mod's assets.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("minecraft", "textures/entity/chicken.png");

    public HostileChickenRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new ChickenModel<>(ctx.m_174023_(ModelLayers.f_171277_)), 0.3f);
    }

    @Override
    public ResourceLocation m_5478_(HostileChickenEntity entity) {
        return TEXTURE;
    }
}
