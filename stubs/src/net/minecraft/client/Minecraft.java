// Stand-in for Minecraft 1.20.1 (not the real game): the client (player, level, window, font, sounds, screens).
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Player f_91074_;
    public Level f_91073_;
    public final Font f_91062_ = new Font();
    /** Host: the current screen (null: none). Change it through m_91152_. */
    public Screen screen;
    /** Host: what the last hostRenderFrame drew (screen, then HUD overlay). */
    public GuiGraphics lastScreenFrame = new GuiGraphics();
    public GuiGraphics lastHudFrame = new GuiGraphics();

    /**
     * The GUI size is fixed here, while the game's follows the window and GUI scale.
     */
    private final Window window = new Window(427, 240);
    private final SoundManager soundManager = new SoundManager();
    private int mouseX, mouseY;

    private Minecraft() {}

    public static Minecraft m_91087_() { return INSTANCE; }

    public Window m_91268_() { return window; }

    public SoundManager m_91106_() { return soundManager; }

    public void m_91152_(Screen newScreen) {
        // Unlike the game, the old screen gets no removed() call and a dead player gets no death
        // screen.
        if (newScreen == null && f_91073_ == null) newScreen = new TitleScreen();
        if (newScreen != null) {
            ScreenEvent.Opening event = new ScreenEvent.Opening(screen, newScreen);
            if (MinecraftForge.EVENT_BUS.post(event)) return;
            newScreen = event.getNewScreen();
        }
        screen = newScreen;
        if (newScreen != null) newScreen.hostInit(this, window.m_85445_(), window.m_85446_());
        System.out.println("[screen] " + (newScreen == null ? "(none)" : newScreen.getClass().getSimpleName()));
    }

    /** Host: renders the current screen (then ScreenEvent.Render.Post), then the HUD overlay event when in a world. */
    public void hostRenderFrame() {
        lastScreenFrame = new GuiGraphics();
        if (screen != null) {
            screen.m_88315_(lastScreenFrame, mouseX, mouseY, 0f);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, lastScreenFrame));
        }
        lastHudFrame = new GuiGraphics();
        if (f_91073_ != null) MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(lastHudFrame));
    }

    /** Host: a left click at GUI coordinates on the current screen. */
    public void hostClick(double x, double y) {
        mouseX = (int) x;
        mouseY = (int) y;
        if (screen == null) return;
        Screen target = screen;
        if (MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(target, x, y, 0))) return;
        target.mouseClicked(x, y, 0);
    }

    /** Host: the texts drawn in the last frame (screen, then HUD overlay). */
    public List<String> hostHudTexts() {
        List<String> all = new ArrayList<>(lastScreenFrame.texts);
        all.addAll(lastHudFrame.texts);
        return all;
    }
}
