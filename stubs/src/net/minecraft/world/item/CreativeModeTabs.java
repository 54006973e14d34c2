// Stand-in for Minecraft 1.20.1 (not the real game): keys of the creative tabs the mod uses.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    /** SPAWN_EGGS */
    public static final ResourceKey<CreativeModeTab> f_256731_ =
            new ResourceKey<>(new ResourceLocation("creative_mode_tab"), new ResourceLocation("spawn_eggs"));
}
