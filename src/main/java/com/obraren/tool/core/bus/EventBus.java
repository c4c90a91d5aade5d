/*
 * Static publish-subscribe registry. subscribe and observe add entries to one shared list, and
 * post walks that list, calling every entry whose key is null or matches and whose type accepts
 * the event. Entries from subscribe stay forever and take only Integer events, while entries from
 * observe are removed when their owner reaches ON_DESTROY. Handlers run synchronously on the
 * posting thread, in subscription order.
 */
package com.obraren.tool.core.bus;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * 应用内的事件总线：按键投递事件（整数或对象），键为 null 的订阅者收到全部事件
 */
public class EventBus {

    /**
     * The list is copy-on-write, so post iterates a snapshot. A handler can subscribe, or an owner
     * can be destroyed, during delivery without a ConcurrentModificationException.
     */
    private static final List<Subscription> SUBSCRIPTIONS = new CopyOnWriteArrayList<>();

    /**
     * @param key      只接收这个键的事件；null 接收全部
     * @param consumer 事件处理
     */
    public static void subscribe(Object key, Consumer<Integer> consumer) {
        SUBSCRIPTIONS.add(new Subscription(key, Integer.class, consumer));
    }

    /**
     * 在 owner 销毁前接收这个键上 type 类型的事件
     */
    public static <T> void observe(Object key, LifecycleOwner owner, Class<T> type, Consumer<T> consumer) {
        Subscription subscription = new Subscription(key, type, consumer);
        SUBSCRIPTIONS.add(subscription);
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Removal uses this same Subscription object, so it drops exactly this entry
                    // even when another entry has the same key and consumer.
                    SUBSCRIPTIONS.remove(subscription);
                }
            }
        });
    }

    public static void post(String key, int event) {
        // The int is boxed to Integer, so it reaches subscribe handlers and any observe entry
        // whose type is Integer, Number or Object.
        post(key, (Object) event);
    }

    @SuppressWarnings("unchecked")
    public static void post(String key, Object event) {
        for (Subscription subscription : SUBSCRIPTIONS) {
            // For example, post("a", 5) reaches entries whose key is null or "a" and whose type is
            // Integer. An entry with key "b", or with type String, is skipped.
            if ((subscription.key == null || subscription.key.equals(key)) && subscription.type.isInstance(event)) {
                ((Consumer<Object>) subscription.consumer).accept(event);
            }
        }
    }

    private static final class Subscription {
        final Object key;
        final Class<?> type;
        final Consumer<?> consumer;

        Subscription(Object key, Class<?> type, Consumer<?> consumer) {
            this.key = key;
            this.type = type;
            this.consumer = consumer;
        }
    }
}
