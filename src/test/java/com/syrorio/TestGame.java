package com.syrorio;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import sdvghost.Launcher;

/**
 * Test helper: a fresh single-player world of the stand-in host, as its launcher starts it, with
 * everything the host prints recorded.
 */
public final class TestGame {

    /**
     * This is captured at class load, before any TestGame swaps System.out, so restoreConsole
     * returns to the real console.
     */
    private static final PrintStream CONSOLE = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    public final Launcher game;

    private TestGame() {
        // The stream autoflushes, so out() sees each printed line without a manual flush.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        game = Launcher.start("Tester");
        // The mod's handler object outlives a world, as in the game; tests start from no hunts and signs.
        for (String name : new String[]{"activeManiacs", "returnSignPositions"}) {
            Object value = field(events(), name);
            // A field may hold a collection or a map; any other value is left untouched.
            if (value instanceof Collection<?> c) c.clear();
            if (value instanceof Map<?, ?> m) m.clear();
        }
    }

    public static TestGame start() {
        return new TestGame();
    }

    /** What the host printed since the start or the last clear. */
    public String out() {
        return printed.toString(StandardCharsets.UTF_8);
    }

    public void clearOut() {
        printed.reset();
    }

    public static void restoreConsole() {
        System.setOut(CONSOLE);
    }

    /** The ServerEvents object the mod registered on the Forge bus. */
    public static ServerEvents events() {
        return ((EventBus) MinecraftForge.EVENT_BUS).registered(ServerEvents.class);
    }

    /** Calls a private method of the registered ServerEvents by name (the first with that many arguments). */
    public Object call(String method, Object... args) {
        try {
            for (Method m : ServerEvents.class.getDeclaredMethods()) {
                if (!m.getName().equals(method) || m.getParameterCount() != args.length) continue;
                m.setAccessible(true);
                return m.invoke(events(), args);
            }
        } catch (ReflectiveOperationException e) {
            // Every reflective failure, including an exception thrown inside the invoked method,
            // turns into a test failure.
            throw new AssertionError(e);
        }
        throw new AssertionError("no method " + method);
    }

    /** Starts a chaos event on the test player, as fireChaos does. */
    public void fire(String startMethod) {
        call(startMethod, game.level, game.player);
    }

    public static Object field(Object owner, String name) {
        try {
            // getDeclaredField searches the owner's own class only, not its superclasses.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
