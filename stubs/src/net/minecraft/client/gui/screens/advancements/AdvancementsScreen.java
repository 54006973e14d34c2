// Stand-in for Minecraft 1.20.1 (not the real game): the advancements screen (empty).
package net.minecraft.client.gui.screens.advancements;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Unlike Minecraft's screen, this one shows only a title and no advancement tabs.
 */
public class AdvancementsScreen extends Screen {
    public AdvancementsScreen() { super(Component.m_237113_("Advancements")); }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280137_(f_96547_, "Advancements", f_96543_ / 2, 20, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
