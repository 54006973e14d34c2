// Stand-in for blaze3d (not the real library): RenderSystem, every call does nothing.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void enableBlend() {}
    public static void disableBlend() {}
    public static void defaultBlendFunc() {}
    /**
     * Ignored here, whereas blaze3d sets the shader colour multiplier.
     */
    public static void setShaderColor(float r, float g, float b, float a) {}
}
