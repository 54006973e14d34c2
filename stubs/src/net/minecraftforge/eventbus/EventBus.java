// Stand-in for Forge 47 (not the real Forge): the event bus implementation behind IEventBus.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    /** A listener; type is null for an addListener consumer, whose event type is learned on the first posts. */
    private static final class Listener {
        final Class<?> type;
        final Consumer<Event> call;
        final Map<Class<?>, Boolean> fits = new HashMap<>();
        Listener(Class<?> type, Consumer<Event> call) { this.type = type; this.call = call; }
    }

    private final List<Listener> listeners = new ArrayList<>();
    private final Set<Object> registered = new HashSet<>();

    @Override
    public void register(Object target) {
        if (!registered.add(target)) return;
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        // Methods sorted by name so that the order is the same on every run.
        Method[] methods = cls.getMethods();
        Arrays.sort(methods, Comparator.comparing(Method::getName));
        for (Method m : methods) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != isClass) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take exactly one Event");
            m.setAccessible(true);
            Object receiver = isClass ? null : target;
            listeners.add(new Listener(m.getParameterTypes()[0], e -> invoke(m, receiver, e)));
        }
    }

    /** Host: the registered instance of a class (tests reach the mod's handler objects through it), or null. */
    public <T> T registered(Class<T> type) {
        for (Object o : registered) if (type.isInstance(o)) return type.cast(o);
        return null;
    }

    private static void invoke(Method m, Object receiver, Event e) {
        try {
            m.invoke(receiver, e);
        } catch (InvocationTargetException ex) {
            Throwable cause = ex.getCause();
            if (cause instanceof RuntimeException r) throw r;
            if (cause instanceof Error err) throw err;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        // Forge reads the event type from the consumer's generic signature here; this stub learns
        // it on posts by catching the cast.
        listeners.add(new Listener(null, (Consumer<Event>) consumer));
    }

    @Override
    public boolean post(Event event) {
        // Listeners run in the order added, with no priorities and no receiveCanceled, both of
        // which Forge's bus has.
        for (Listener l : new ArrayList<>(listeners)) {
            if (event.isCanceled()) break; // no listener here asks to receive cancelled events
            if (l.type != null) {
                if (l.type.isInstance(event)) l.call.accept(event);
                continue;
            }
            Class<?> cls = event.getClass();
            if (Boolean.FALSE.equals(l.fits.get(cls))) continue;
            try {
                l.call.accept(event);
                l.fits.put(cls, true);
            } catch (ClassCastException ex) {
                if (l.fits.get(cls) == null && castBeforeListener(ex)) l.fits.put(cls, false);
                else throw ex;
            }
        }
        return event.isCanceled();
    }

    /**
     * True when the exception comes from the consumer's own cast of its argument, before any of the
     * listener's code ran: a lambda's frames are hidden, so the top frame is this bus (or, for a class
     * implementing Consumer, its bridge accept method called straight from this bus).
     */
    private static boolean castBeforeListener(ClassCastException ex) {
        StackTraceElement[] st = ex.getStackTrace();
        String bus = EventBus.class.getName();
        if (st.length > 0 && st[0].getClassName().equals(bus)) return true;
        return st.length > 1 && st[0].getMethodName().equals("accept") && st[1].getClassName().equals(bus);
    }
}
