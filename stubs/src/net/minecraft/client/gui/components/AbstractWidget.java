// Stand-in for Minecraft 1.20.1 (not the real game): a widget with position, size, message and visibility.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/**
 * A left click inside the bounds runs onPress without the click sound Minecraft's widgets play,
 * and no active flag can block it.
 */
public abstract class AbstractWidget implements GuiEventListener {
    public boolean f_93624_ = true;
    /** Host: position and size. */
    public final int x, y, width, height;
    private final Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x; this.y = y; this.width = width; this.height = height;
        this.message = message;
    }

    public Component m_6035_() { return message; }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) return;
        g.m_280509_(x, y, x + width, y + height, 0xFF555555);
        g.m_280137_(Minecraft.m_91087_().f_91062_, message.getString(), x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
    }

    /** Host: what the widget does when clicked. */
    public void onPress() {}

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!f_93624_ || button != 0) return false;
        if (mouseX < x || mouseX >= x + width || mouseY < y || mouseY >= y + height) return false;
        onPress();
        return true;
    }
}
