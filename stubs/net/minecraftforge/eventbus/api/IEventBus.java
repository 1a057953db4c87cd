// Stand-in for Forge's IEventBus: listeners for each event type.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class IEventBus {
    private record Listener(Class<?> type, Consumer<Event> handler) {}
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    /** Each static @SubscribeEvent method of the class hears the events of its parameter type. */
    public void register(Class<?> subscriber) {
        for (Method m : subscriber.getDeclaredMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1) continue;
            m.setAccessible(true);
            listeners.add(new Listener(m.getParameterTypes()[0], e -> {
                try {
                    m.invoke(null, e);
                } catch (InvocationTargetException x) {
                    throw x.getCause() instanceof RuntimeException r ? r : new RuntimeException(x.getCause());
                } catch (IllegalAccessException x) {
                    throw new RuntimeException(x);
                }
            }));
        }
    }
    /** The listener's event type is not known from a lambda: events it does not take are skipped by its own cast. */
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add(new Listener(Event.class, e -> {
            try {
                ((Consumer<Event>) listener).accept(e);
            } catch (ClassCastException x) {
                // Thrown by the lambda's own cast (its frame is hidden), not inside the listener.
                StackTraceElement[] at = x.getStackTrace();
                if (at.length == 0 || !at[0].getClassName().equals(IEventBus.class.getName())) throw x;
            }
        }));
    }
    /** Calls every listener of the event's type; true when the event ends cancelled. */
    public boolean post(Event event) {
        // Later listeners still run after a cancel in this stub, while Forge skips them unless
        // they receive cancelled events.
        for (Listener l : listeners) if (l.type().isInstance(event)) l.handler().accept(event);
        return event.isCanceled();
    }
}
