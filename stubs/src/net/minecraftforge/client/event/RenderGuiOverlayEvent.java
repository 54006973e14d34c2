// Stand-in for Forge 47 (not the real Forge): drawing of the in-game HUD.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.eventbus.api.Event;

public abstract class RenderGuiOverlayEvent extends Event {
    private final GuiGraphics guiGraphics;

    protected RenderGuiOverlayEvent(GuiGraphics guiGraphics) { this.guiGraphics = guiGraphics; }

    public GuiGraphics getGuiGraphics() { return guiGraphics; }

    /** Posted after the HUD is drawn (once a frame here). */
    public static class Post extends RenderGuiOverlayEvent {
        /**
         * Forge posts Post once per overlay.
         */
        public Post(GuiGraphics guiGraphics) { super(guiGraphics); }
    }
}
