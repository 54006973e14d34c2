// Stand-in for Minecraft 1.20.1 (not the real game): something on a screen that can take input.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    /** Host: a mouse click; true when it was handled. */
    default boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }
}
