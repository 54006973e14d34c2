// Stand-in for Minecraft 1.20.1 (not the real game): a GUI element holding child listeners.
package net.minecraft.client.gui.components.events;

import java.util.List;

public interface ContainerEventHandler extends GuiEventListener {
    List<? extends GuiEventListener> m_6702_();

    /** Host: the click goes to the first child that takes it. */
    @Override
    default boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : List.copyOf(m_6702_())) {
            // Unlike the game, the child that takes the click is not made focused or dragged.
            if (child.mouseClicked(mouseX, mouseY, button)) return true;
        }
        return false;
    }
}
