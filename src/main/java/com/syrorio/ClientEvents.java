/*
 * Client-side Forge event handlers that turn flags and counters kept in SDVGMod into sounds, HUD
 * drawing and screen changes. The tick handler starts or stops a looping music sound as spinActive
 * and clubFinale change, and arms an 80-tick screamer when backroomsScreamerPending is set. The
 * overlay handlers then draw that screamer and a top-centre status bar whose text and colours
 * depend on which SDVGMod event flag is set. Screen handlers swap AdvancementsScreen for
 * NoAchievementsScreen and draw and hit-test a difficulty toggle on the Game tab of
 * CreateWorldScreen. A left click on a matching title-screen splash opens a web page and shows a
 * one-time toast recorded in a config file; all this state is static and shared between the
 * handlers.
 */
package com.syrorio;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.advancements.AdvancementsScreen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod.EventBusSubscriber(modid = "sdvg", value = Dist.CLIENT)
public class ClientEvents {

    // ─── Music ────────────────────────────────────────────────────────────────
    private static boolean musicPlaying = false;
    /**
     * Holds the playing music so the stop branch can pass the same object to m_120399_;
     * musicPlaying keeps a second copy from starting on every tick while spinActive stays true.
     */
    private static SoundInstance currentMusic = null;

    // ─── Screamer ─────────────────────────────────────────────────────────────
    private static int screamerTicksLeft = 0;
    /**
     * screamerTicksLeft counts down once per client tick and is also read by onRenderGui to draw
     * the screamer; screamerSoundPlayed makes the sound start only on the first of those ticks.
     */
    private static boolean screamerSoundPlayed = false;

    // ─── MC splash link ───────────────────────────────────────────────────────
    // Клик по splash-тексту, содержащему одно из trigger-слов,
    // открывает поиск Yandex.
    private static final String SPLASH_TRIGGER_1 = "белостома";
    /**
     * Both triggers are compared with the lower-cased splash text, so they must stay lower case to
     * ever match.
     */
    private static final String SPLASH_TRIGGER_2 = "беластома";
    /**
     * Opened through m_137646_ on a matching click in onMouseClickTitleScreen.
     */
    private static final String SPLASH_URL = "https://yandex.ru/search?text=беластома&source=tabbar&lr=64";

    // ─── Client tick ──────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so this logic runs once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Without f_91074_ nothing happens, and both countdowns stay paused, because each sound is
        // placed at coordinates read from it.
        if (mc.f_91074_ == null) return;

        // Club music
        if (SDVGMod.spinActive && !musicPlaying) {
            // The flag is set as the sound starts so later ticks with spinActive still true queue
            // no other copy; the instance loops (the first true) and has no attenuation, so its
            // volume does not depend on distance.
            musicPlaying = true;
            currentMusic = new SimpleSoundInstance(
                new ResourceLocation("sdvg", "club_music"),
                SoundSource.RECORDS, 1.0f, 1.0f,
                RandomSource.m_216327_(), true, 0,
                SoundInstance.Attenuation.NONE,
                mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(), true);
            mc.m_91106_().m_120367_(currentMusic);
        }
        // Music keeps playing while clubFinale is set even after spinActive goes false, and stops
        // only when both are false; for example, spin ends with the finale on, and the music runs
        // on until the finale clears.
        if (!SDVGMod.spinActive && !SDVGMod.clubFinale && musicPlaying) {
            musicPlaying = false;
            if (currentMusic != null) {
                mc.m_91106_().m_120399_(currentMusic);
                currentMusic = null;
            }
        }

        // Screamer
        if (SDVGMod.backroomsScreamerPending) {
            // The pending flag is consumed here, so one request arms one screamer; a new request
            // during a running one restarts it at 80 ticks and plays the sound again.
            SDVGMod.backroomsScreamerPending = false;
            // 80 ticks is four seconds at 20 ticks per second; onRenderGui draws the image while
            // this stays above zero.
            screamerTicksLeft = 80;
            screamerSoundPlayed = false;
        }
        if (screamerTicksLeft > 0) {
            screamerTicksLeft--;
            if (!screamerSoundPlayed) {
                screamerSoundPlayed = true;
                mc.m_91106_().m_120367_(new SimpleSoundInstance(
                    new ResourceLocation("sdvg", "screamer"),
                    SoundSource.MASTER, 100.0f, 1.0f,
                    RandomSource.m_216327_(), false, 0,
                    SoundInstance.Attenuation.NONE,
                    mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(), true));
            }
        }
    }

    // ─── Замена экрана достижений ─────────────────────────────────────────────

    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        // Every attempt to open AdvancementsScreen is redirected, and the screen being left
        // becomes the replacement's parent, which it reopens on close.
        if (event.getNewScreen() instanceof AdvancementsScreen) {
            event.setNewScreen(new NoAchievementsScreen(event.getCurrentScreen()));
        }
    }

    // ─── Панель сложности при создании мира ──────────────────────────────────

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        // Runs after a screen has drawn itself, so the panel and the splash toast land on top of
        // its widgets; the toast is drawn on any screen, not only TitleScreen.
        Screen screen = event.getScreen();
        if (screen == null) return;

        // Кастомная панель сложности на вкладке Game
        if (screen instanceof CreateWorldScreen
                && isOnGameTab(screen)) {
            renderCreateWorldOverlay(event);
        }

        // Тост достижения за клик по splash
        renderSplashAchievementToast(event.getGuiGraphics());
    }

    // Проверяем находимся ли мы на вкладке Game
    private static boolean isOnGameTab(GuiEventListener node) {
        // Depth-first search of the widget tree: an AbstractWidget with f_93624_ set whose message
        // contains a Game-tab label in Russian or English yields true, so detection works only
        // with text in those two languages.
        if (node instanceof AbstractWidget w && w.f_93624_) {
            String msg = w.m_6035_().getString();
            // Вкладка Game: показывает кнопки "Режим игры", "Использование читов" и т.п.
            if (msg.contains("Режим игры") || msg.contains("Game Mode")
                    || msg.contains("Использование читов") || msg.contains("Allow Cheats")) {
                return true;
            }
        }
        // A Screen is itself a container, so the top-level call walks every child listed by
        // m_6702_; false comes back only when no widget anywhere matches.
        if (node instanceof ContainerEventHandler container) {
            for (GuiEventListener child : container.m_6702_()) {
                if (isOnGameTab(child)) return true;
            }
        }
        return false;
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiOverlayEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        // Nothing on the HUD is drawn unless both f_91074_ and f_91073_ exist.
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        // ── Экран Screamer ─────────────────────────────────────────────────────
        if (screamerTicksLeft > 0) {
            // Fade: последние 10 тиков — затухание
            float alpha = screamerTicksLeft > 10 ? 1.0f : screamerTicksLeft / 10.0f;
            // Alpha stays 1 until the last 10 ticks and then falls linearly, e.g. 5 ticks left
            // gives 0.5; only the image fades, while the black fill under it stays opaque.
            int w = mc.m_91268_().m_85445_();
            int h = mc.m_91268_().m_85446_();

            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            GuiGraphics graphics = event.getGuiGraphics();
            // Чёрный фон
            graphics.m_280509_(0, 0, w, h, 0xFF000000);
            // Картинка screamer поверх
            RenderSystem.setShaderColor(1f, 1f, 1f, alpha);
            // The shader colour set above scales the texture's alpha; texture size is given as w×h
            // too, so the whole image is mapped over the full window area.
            graphics.m_280163_(
                new ResourceLocation("sdvg", "textures/screamer.png"),
                0, 0, 0.0f, 0.0f, w, h, w, h);
            // Reset to opaque white so later GUI drawing is neither tinted nor faded.
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            RenderSystem.disableBlend();
        }

        int ticks = SDVGMod.timerTicks;
        // Seconds are rounded up, so 1 to 20 remaining ticks show 0:01 and only 0 shows 0:00; e.g.
        // 1250 ticks gives 62.5, then 63 s, shown as 1:03.
        int secsTotal = (int) Math.ceil(ticks / 20.0);
        int minutes = secsTotal / 60;
        int seconds = secsTotal % 60;
        String timerText = String.format("До ивента: %d:%02d", minutes, seconds);

        String label;
        int bgColor, borderColor, textColor;

        // Flags are checked in a fixed priority order and only the first one set picks the label,
        // so with spinActive and partyActive both true only the club bar appears; the finale label
        // is the only one without the countdown.
        if (SDVGMod.clubFinale) {
            label = "🌀 КЛУБ — ФИНАЛ";
            // Background colours carry their own alpha in the top byte (0xCC), while border and
            // text are plain 0xRRGGBB and get alpha added when drawn.
            bgColor = 0xCC110011;
            borderColor = 0xFF00FF;
            textColor = 0xFF44FF;
        } else if (SDVGMod.spinActive) {
            // Таймер клуба — показываем рядом с timerText, без дублирования
            int clubSecs = (int) Math.ceil(SDVGMod.spinTicksLeft / 20.0);
            int cm = clubSecs / 60, cs = clubSecs % 60;
            label = String.format("🌀 КЛУБ! %d:%02d | %s", cm, cs, timerText);
            bgColor = 0xCC001133;
            int[] pulse = {0xAA44FF, 0xFF44FF, 0x4444FF, 0xFF00FF};
            // Border and text colours cycle by wall-clock time, not ticks: the index moves every
            // 200 ms and 150 ms, e.g. at 1000 ms the border index is 5 % 4 = 1.
            borderColor = pulse[(int)((System.currentTimeMillis() / 200L) % pulse.length)];
            int[] cols = {0xDD88FF, 0xFF66FF, 0xAA44FF, 0xFF88FF};
            textColor = cols[(int)((System.currentTimeMillis() / 150L) % cols.length)];
        } else if (SDVGMod.frogDevourerActive) {
            // Статус Пожирателя рядом с timerText
            int frSecs = (int) Math.ceil(SDVGMod.frogDevourerTicksLeft / 20.0);
            int fm = frSecs / 60, fs = frSecs % 60;
            label = String.format("🐸 ПОЖИРАТЕЛЬ x%.1f %d:%02d | %s",
                    SDVGMod.frogDevourerScale, fm, fs, timerText);
            bgColor = 0xCC003300;
            long fpulse = System.currentTimeMillis() / 300L;
            // The border alternates between two greens every 300 ms.
            borderColor = (fpulse % 2 == 0) ? 0x44FF44 : 0x00AA00;
            textColor = 0x88FF88;
        } else if (SDVGMod.dayWalkersActive) {
            int dwSecs = (int) Math.ceil(SDVGMod.dayWalkersTicksLeft / 20.0);
            int mins = dwSecs / 60;
            int secs = dwSecs % 60;
            label = String.format("☀ ДНЕВНЫЕ МОНСТРЫ %d:%02d | %s", mins, secs, timerText);
            bgColor = 0xCC220000;
            // The border flips colour every 10 counts of SDVGMod.tickCounter.
            borderColor = (SDVGMod.tickCounter % 20 < 10) ? 0xFF4400 : 0xFF0000;
            textColor = 0xFF6600;
        } else if (SDVGMod.partyActive) {
            // Вечеринка! — цветной лейбл с таймером рядом
            int partySecsLeft = (int) Math.ceil(SDVGMod.partyTicksLeft / 20.0);
            int pm = partySecsLeft / 60, ps = partySecsLeft % 60;
            label = String.format("🎉 ВЕЧЕРИНКА! %d:%02d | %s", pm, ps, timerText);
            int[] colors = {0xFF4444, 0xFF8800, 0xFFFF00, 0x44FF44, 0x4444FF, 0xFF44FF};
            long pulse = System.currentTimeMillis() / 200L;
            bgColor = 0xCC000022;
            borderColor = colors[(int)(pulse % colors.length)];
            int[] textCols = {0xFF6666, 0xFFAA44, 0xFFFF66, 0x66FF66, 0x6666FF, 0xFF66FF};
            long tPulse = System.currentTimeMillis() / 150L;
            textColor = textCols[(int)(tPulse % textCols.length)];
        } else if (SDVGMod.acceleratedActive) {
            int accSecs = (int) Math.ceil(SDVGMod.acceleratedTicksLeft / 20.0);
            // Unlike the other events, only whole seconds are shown, so 90 s reads as 90s rather
            // than 1:30.
            label = String.format("⚡ УСКОРЕНИЕ! %ds | %s", accSecs, timerText);
            bgColor = 0xCC330000;
            borderColor = 0xFF3333;
            textColor = 0xFF4444;
        } else {
            label = timerText;
            bgColor = 0xBB000000;
            // With no event running, the countdown turns orange at 20 seconds and, at 10 or fewer,
            // flashes red and white every 5 counts of tickCounter.
            if (secsTotal <= 10) {
                borderColor = (SDVGMod.tickCounter % 10 < 5) ? 0xFF3333 : 0xFFFFFF;
                textColor = (SDVGMod.tickCounter % 10 < 5) ? 0xFF3333 : 0xFFFFFF;
            } else if (secsTotal <= 20) {
                borderColor = 0xFF8800;
                textColor = 0xFF8800;
            } else {
                borderColor = 0xFF4444;
                textColor = 0xFF4444;
            }
        }

        GuiGraphics graphics = event.getGuiGraphics();
        int w = mc.m_91268_().m_85445_();
        int textW = mc.f_91062_.m_92895_(label);
        // The bar is centred: half the window width minus half the label width, e.g. width 480 and
        // label 100 gives x = 190.
        int x = w / 2 - textW / 2;
        int y = 5;

        // The background box is padded 5 px to each side and spans y-3 to y+12; two 1-px lines
        // mark its top and bottom edges, made opaque by OR-ing 0xFF000000.
        graphics.m_280509_(x - 5, y - 3, x + textW + 5, y + 12, bgColor);
        graphics.m_280509_(x - 5, y - 3, x + textW + 5, y - 2, borderColor | 0xFF000000);
        graphics.m_280509_(x - 5, y + 11, x + textW + 5, y + 12, borderColor | 0xFF000000);
        graphics.m_280056_(mc.f_91062_, label, x, y, textColor, true);
    }

    // ─── Таймер без сна (правый верхний угол) ────────────────────────────────

    @SubscribeEvent
    public static void onRenderNoSleep(RenderGuiOverlayEvent.Post event) {
        // Hidden unless noSleepActive is set and at least one day remains.
        if (!SDVGMod.noSleepActive || SDVGMod.noSleepDaysLeft <= 0) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        // Integer division plus one means the seconds never show 0: 0 to 19 ticks show 1 s, and 20
        // ticks show 2 s.
        int secsLeft = SDVGMod.noSleepTicksLeft / 20 + 1;
        String sleepText = "Осталось " + SDVGMod.noSleepDaysLeft + " дн. (" + secsLeft + "с)";

        int w = mc.m_91268_().m_85445_();
        int sw = mc.f_91062_.m_92895_(sleepText);
        // Right-aligned with a 6-px margin, at the same y as the centre bar.
        int sx = w - sw - 6;
        event.getGuiGraphics().m_280056_(mc.f_91062_, sleepText, sx, 5, 0xFF4444, true);
    }

    // ─── Панель сложности в CreateWorldScreen ────────────────────────────────

    private static void renderCreateWorldOverlay(ScreenEvent.Render.Post event) {
        // Draws a title and a toggle button in a 120-wide panel at the top right;
        // onMouseClickCreateWorld repeats these numbers for its hit box, so both must change
        // together.
        Minecraft mc = Minecraft.m_91087_();
        GuiGraphics g = event.getGuiGraphics();
        int sw = mc.m_91268_().m_85445_();

        int panelW = 120, panelH = 34;
        int px = sw - panelW - 6;
        int py = 28;
        // The button's colours and text reflect whether pendingDifficulty is FULL.
        boolean full = SDVGMod.pendingDifficulty == SDVGMod.SDVGDifficultyMode.FULL;
        // ── Заголовок (уменьшен до 0.75×) ────────────────────────────────────
        float scale = 0.75f;
        // Text drawn under the 0.75 scale has its coordinates multiplied by 1/scale, so it lands
        // at the intended screen spot; e.g. px = 354 becomes 476 in scaled space, which is 357 on
        // screen.
        float inv = 1.0f / scale;
        PoseStack ps = g.m_280168_();
        // Push and pop bracket the scale so it does not affect the rectangles drawn after it.
        ps.m_85836_();
        ps.m_85841_(scale, scale, 1.0f);
        g.m_280056_(mc.f_91062_, "§c Полный SDVG", Math.round(px * inv + 4), Math.round(py * inv + 2), 0xFFFFFFFF, true);
        ps.m_85849_();

        // ── Кнопка переключения ───────────────────────────────────────────────
        int bx = px + 1, by = py + 14, bw = panelW - 2, bh = 14;
        int bgCol = full ? 0xFF660000 : 0xFF224400;
        int topCol = full ? 0xFFAA0000 : 0xFF44AA00;
        g.m_280509_(bx, by, bx + bw, by + bh, bgCol);
        // A lighter 1-px strip along the button's top edge.
        g.m_280509_(bx, by, bx + bw, by + 1, topCol);

        // The § codes set colours inside the string; the timings in parentheses are shown as text
        // only.
        String label = full ? "§c● ВКЛ  §7(10с / 3с)" : "§a○ ВЫКЛ §7(45с)";
        ps.m_85836_();
        ps.m_85841_(scale, scale, 1.0f);
        g.m_280056_(mc.f_91062_, label, Math.round(bx * inv + 4), Math.round(by * inv + 3), 0xFFFFFFFF, false);
        ps.m_85849_();
    }

    // ─── Достижение при клике на MC-сплеш ────────────────────────────────────

    private static int splashToastTicksLeft = 0;
    /**
     * Caches the reflected field; after one failed lookup or read, splashFieldLookupFailed blocks
     * every later attempt and the splash click stays inactive for the session.
     */
    private static Field splashFieldCache = null;
    private static boolean splashFieldLookupFailed = false;

    private static String getTitleScreenSplash(TitleScreen titleScreen) {
        if (splashFieldLookupFailed) return null;
        try {
            if (splashFieldCache == null) {
                // Any exception from lookup, access or read ends up in the catch below.
                Field f = TitleScreen.class.getDeclaredField("splash");
                f.setAccessible(true);
                splashFieldCache = f;
            }
            Object value = splashFieldCache.get(titleScreen);
            // The value is turned into text with toString; a null field means there is no splash
            // to match.
            return value != null ? value.toString() : null;
        } catch (Exception ex) {
            splashFieldLookupFailed = true;
            return null;
        }
    }

    private static Path getSplashFlagFile() {
        // The unlocked state lives in a file in the config directory; only its existence is
        // checked, never its contents.
        return FMLPaths.CONFIGDIR.get().resolve("sdvg_splash_achievement.txt");
    }

    private static boolean isSplashAchievementUnlocked() {
        return Files.exists(getSplashFlagFile());
    }

    private static void unlockSplashAchievement() {
        try {
            // A failed write is swallowed, so the toast can show again on the next matching click.
            Files.writeString(getSplashFlagFile(), "1");
        } catch (Exception ignored) {}
    }

    @SubscribeEvent
    public static void onMouseClickTitleScreen(ScreenEvent.MouseButtonPressed.Pre event) {
        if (!(event.getScreen() instanceof TitleScreen titleScreen)) return;
        // Only a left click (button 0) on TitleScreen is considered.
        if (event.getButton() != 0) return;

        String splash = getTitleScreenSplash(titleScreen);
        if (splash == null) return;

        String lower = splash.toLowerCase();
        if (!lower.contains(SPLASH_TRIGGER_1) && !lower.contains(SPLASH_TRIGGER_2)) return;

        Minecraft mc = Minecraft.m_91087_();
        int sw = mc.m_91268_().m_85445_();

        // Splash на TitleScreen центрирован примерно в (sw/2 + 90, 70)
        int splashX = sw / 2 + 90;
        // The hit box is centred at (sw/2+90, 70), 20 tall and as wide as the splash plus 20 but
        // at least 60; e.g. sw = 480 and a 100-px splash give x 270 to 390 and y 60 to 80.
        int splashY = 70;
        int hitW = Math.max(60, mc.f_91062_.m_92895_(splash) + 20);
        int hitH = 20;

        double mx = event.getMouseX();
        double my = event.getMouseY();
        if (mx >= splashX - hitW / 2.0 && mx <= splashX + hitW / 2.0
                && my >= splashY - hitH / 2.0 && my <= splashY + hitH / 2.0) {

            // The page opens on every hit, while the toast is armed only when the flag file does
            // not yet exist; cancelling keeps the title screen from also handling the click.
            Util.m_137581_().m_137646_(SPLASH_URL);
            if (!isSplashAchievementUnlocked()) {
                unlockSplashAchievement();
                splashToastTicksLeft = 100;
            }
            event.setCanceled(true);
        }
    }

    private static void renderSplashAchievementToast(GuiGraphics graphics) {
        if (splashToastTicksLeft <= 0) return;
        // Decremented once per call from onScreenRender, so it counts render passes of whatever
        // screen is open rather than game ticks, and it pauses while no screen is open.
        splashToastTicksLeft--;

        Minecraft mc = Minecraft.m_91087_();
        int sw = mc.m_91268_().m_85445_();
        int toastW = 160;
        int toastH = 32;
        int x = sw - toastW - 6;
        int y = 6;

        float alpha = 1.0f;
        // Fades in over the first 10 counts and out over the last 10: with 95 left alpha is 0.5,
        // and with 5 left it is also 0.5.
        if (splashToastTicksLeft < 10) {
            alpha = splashToastTicksLeft / 10f;
        } else if (splashToastTicksLeft > 90) {
            alpha = (100 - splashToastTicksLeft) / 10f;
        }
        // Alpha becomes a 0 to 255 byte placed in the top byte of each colour, so the box, border
        // and text fade together; the item icon is drawn without it.
        int a = Math.max(0, Math.min(255, Math.round(alpha * 255f)));
        if (a <= 0) return;

        int bg = (a << 24) | 0x111111;
        int border = (a << 24) | 0xFFAA00;
        graphics.m_280509_(x, y, x + toastW, y + toastH, bg);
        graphics.m_280509_(x, y, x + toastW, y + 2, border);
        graphics.m_280509_(x, y + toastH - 2, x + toastW, y + toastH, border);

        graphics.m_280480_(new ItemStack(Items.f_42591_), x + 6, y + 8);

        int textColor = (a << 24) | 0xFFFFFF;
        int goldColor = (a << 24) | 0xFFAA00;
        graphics.m_280056_(mc.f_91062_, "Достижение получено!", x + 28, y + 6, goldColor, false);
        graphics.m_280056_(mc.f_91062_, "Моё любимое насекомое", x + 28, y + 18, textColor, false);
    }


    @SubscribeEvent
    public static void onMouseClickCreateWorld(ScreenEvent.MouseButtonPressed.Pre event) {
        // The hit box must match renderCreateWorldOverlay, which draws the panel on the Game tab only.
        if (!(event.getScreen() instanceof CreateWorldScreen) || !isOnGameTab(event.getScreen())) return;
        if (event.getButton() != 0) return;
        Minecraft mc = Minecraft.m_91087_();
        int sw = mc.m_91268_().m_85445_();
        int panelW = 120;
        int px = sw - panelW - 6;
        int py = 28;
        double mx = event.getMouseX(), my = event.getMouseY();
        // Same button rectangle as renderCreateWorldOverlay with inclusive edges; e.g. sw = 480
        // gives x 355 to 473 and y 42 to 56.
        int bx = px + 1, by = py + 14, bw = panelW - 2, bh = 14;
        if (mx >= bx && mx <= bx + bw && my >= by && my <= by + bh) {
            // A click flips FULL to NONE, and any other current value becomes FULL.
            SDVGMod.pendingDifficulty = SDVGMod.pendingDifficulty == SDVGMod.SDVGDifficultyMode.FULL
                ? SDVGMod.SDVGDifficultyMode.NONE : SDVGMod.SDVGDifficultyMode.FULL;
            event.setCanceled(true);
        }
    }
}
