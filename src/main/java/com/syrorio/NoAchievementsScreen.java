/*
 * Stands in for the advancements screen: it shows a fixed centred message and a back button, and
 * on closing returns to the screen it was given as parent.
 */
package com.syrorio;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class NoAchievementsScreen extends Screen {

    private static final String MESSAGE = "Достижений пока нет в этой версии :(";
    private final Screen parent;

    public NoAchievementsScreen(Screen parent) {
        super(Component.m_237113_("Достижения"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The button is 200 wide, centred, 40 px below the middle; its action calls the same close
        // method as Escape, so both paths return to parent.
        m_142416_(Button.m_253074_(Component.m_237113_("Назад"), b -> m_7379_())
                .m_252987_(this.f_96543_ / 2 - 100, this.f_96544_ / 2 + 40, 200, 20)
                .m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        // The message sits 10 px above centre, and super then draws the button over the
        // background.
        graphics.m_280137_(this.f_96547_, MESSAGE, this.f_96543_ / 2, this.f_96544_ / 2 - 10, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        // Reopens the stored parent instead of the default close.
        this.f_96541_.m_91152_(parent);
    }

    @Override
    public boolean m_7043_() {
        return true;
    }
}
