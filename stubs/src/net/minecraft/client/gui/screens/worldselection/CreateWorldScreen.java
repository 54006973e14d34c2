// Stand-in for Minecraft 1.20.1 (not the real game): the create-world screen with its Game / World / More tabs.
package net.minecraft.client.gui.screens.worldselection;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Copies the create-world tabs by hiding the widgets of tabs that are not selected. Its option
 * buttons do nothing when pressed, unlike Minecraft's, which change settings or open other
 * screens.
 */
public class CreateWorldScreen extends Screen {
    private static final String[] TABS = {"Game", "World", "More"};
    private static final String[][] TAB_WIDGETS = {
        {"Game Mode: Survival", "Difficulty: Normal", "Allow Cheats: OFF"},
        {"World Type: Default", "Generate Structures: ON"},
        {"Game Rules", "Data Packs"},
    };
    private final List<List<AbstractWidget>> tabWidgets = new ArrayList<>();
    private int tab = 0;

    public CreateWorldScreen() { super(Component.m_237113_("Create New World")); }

    @Override
    protected void m_7856_() {
        tabWidgets.clear();
        int cx = f_96543_ / 2;
        for (int i = 0; i < TABS.length; i++) {
            int t = i;
            m_142416_(button(TABS[i], cx - 105 + 70 * i, 0, 70, 24, () -> hostSelectTab(t)));
        }
        for (String[] labels : TAB_WIDGETS) {
            List<AbstractWidget> widgets = new ArrayList<>();
            for (int j = 0; j < labels.length; j++) {
                widgets.add(m_142416_(button(labels[j], cx - 105, 60 + 24 * j, 210, 20, () -> {})));
            }
            tabWidgets.add(widgets);
        }
        // Minecraft creates and enters the world here. This button only closes the screen, and
        // with no level loaded that reopens the title screen.
        m_142416_(button("Create New World", cx - 155, f_96544_ - 28, 150, 20, () -> f_96541_.m_91152_(null)));
        m_142416_(button("Cancel", cx + 5, f_96544_ - 28, 150, 20, this::m_7379_));
        hostSelectTab(tab);
    }

    /** Host: show tab 0 (Game), 1 (World) or 2 (More); the other tabs' widgets become invisible. */
    public void hostSelectTab(int index) {
        tab = index;
        for (int i = 0; i < tabWidgets.size(); i++) {
            for (AbstractWidget w : tabWidgets.get(i)) w.f_93624_ = i == index;
        }
    }

    private static Button button(String label, int x, int y, int w, int h, Runnable action) {
        return Button.m_253074_(Component.m_237113_(label), b -> action.run()).m_252987_(x, y, w, h).m_253136_();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
