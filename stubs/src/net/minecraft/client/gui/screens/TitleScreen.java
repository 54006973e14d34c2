// Stand-in for Minecraft 1.20.1 (not the real game): the title screen with its splash text.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    private String splash; // read by name through reflection

    public TitleScreen() { this(null); }

    /** Host: a title screen showing the given splash (null: none). */
    public TitleScreen(String splash) {
        super(Component.m_237113_("Minecraft"));
        this.splash = splash;
    }

    @Override
    protected void m_7856_() {
        // The game's button opens the world list first, not the create-world screen.
        m_142416_(Button.m_253074_(Component.m_237113_("Singleplayer"), b -> f_96541_.m_91152_(new CreateWorldScreen()))
                .m_252987_(f_96543_ / 2 - 100, f_96544_ / 4 + 48, 200, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280137_(f_96547_, "MINECRAFT", f_96543_ / 2, 30, 0xFFFFFF);
        // The game draws the splash tilted around (width / 2 + 90, 70).
        if (splash != null) graphics.m_280137_(f_96547_, splash, f_96543_ / 2 + 90, 70 - 4, 0xFFFF00);
        graphics.m_280056_(f_96547_, "Minecraft 1.20.1", 2, f_96544_ - 10, 0xFFFFFF, true);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
