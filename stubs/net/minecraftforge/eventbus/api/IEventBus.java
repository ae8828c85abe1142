// Stand-in for Forge's IEventBus: listeners by event type, called on post.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Calls matching listeners in registration order; unlike Forge, it has no listener priorities.
 */
public interface IEventBus {
    /**
     * A Class registers its static @SubscribeEvent methods, any other object its instance ones.
     */
    void register(Object target);

    boolean post(Event event);

    static IEventBus create() {
        List<Object[]> listeners = new CopyOnWriteArrayList<>();
        return new IEventBus() {
            @Override
            public void register(Object target) {
                Class<?> type = target instanceof Class<?> clazz ? clazz : target.getClass();
                for (Method method : type.getDeclaredMethods()) {
                    boolean isStatic = Modifier.isStatic(method.getModifiers());
                    if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1
                            && isStatic == (target instanceof Class<?>)) {
                        method.setAccessible(true);
                        listeners.add(new Object[] { isStatic ? null : target, method });
                    }
                }
            }

            @Override
            public boolean post(Event event) {
                for (Object[] listener : listeners) {
                    Method method = (Method) listener[1];
                    if (!method.getParameterTypes()[0].isInstance(event)) {
                        continue;
                    }
                    try {
                        method.invoke(listener[0], event);
                    } catch (InvocationTargetException exception) {
                        if (exception.getCause() instanceof RuntimeException runtime) {
                            throw runtime;
                        }
                        throw new IllegalStateException(exception.getCause());
                    } catch (IllegalAccessException exception) {
                        throw new IllegalStateException(exception);
                    }
                }
                // Always false here, while Forge's post returns whether the event was cancelled.
                return false;
            }
        };
    }
}
