// Stand-in for Minecraft 1.20.1 (not the real game): keys of the registries the mod names.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.decoration.PaintingVariant;

public class Registries {
    /** PAINTING_VARIANT */
    public static final ResourceKey<Registry<PaintingVariant>> f_256836_ =
            new ResourceKey<>(new ResourceLocation("root"), new ResourceLocation("painting_variant"));
}
