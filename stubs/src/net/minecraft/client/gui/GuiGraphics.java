// Stand-in for Minecraft 1.20.1 (not the real game): GuiGraphics, records what is drawn instead of drawing.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    /** Host: one line per draw call, in order. */
    public final List<String> ops = new ArrayList<>();
    /** Host: the texts drawn, in order. */
    public final List<String> texts = new ArrayList<>();
    /** Host: the item stacks drawn. */
    public final List<ItemStack> items = new ArrayList<>();

    public PoseStack m_280168_() { return pose; }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        ops.add(String.format("fill %d,%d..%d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        ops.add("blit " + texture + " at " + x + "," + y + " size " + w + "x" + h);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        items.add(stack);
        ops.add("item " + stack + " at " + x + "," + y);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
        float s = pose.hostScale()[0];
        ops.add(String.format("text \"%s\" at %d,%d #%08X%s", text, x, y, color, s == 1f ? "" : " scale " + s));
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        m_280056_(font, text, centerX - font.m_92895_(text) / 2, y, color, true);
    }
}
