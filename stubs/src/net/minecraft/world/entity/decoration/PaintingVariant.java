// Stand-in for Minecraft 1.20.1 (not the real game): a painting motive with its size in pixels (16 per block).
package net.minecraft.world.entity.decoration;

public class PaintingVariant {
    private final int width, height;

    public PaintingVariant(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int width() { return width; }
    public int height() { return height; }
}
