package com.obraren.tool.core.bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * 应用内的事件总线：按键投递整数事件，键为 null 的订阅者收到全部事件
 */
public class EventBus {

    private static final List<Subscription> SUBSCRIPTIONS = new CopyOnWriteArrayList<>();

    /**
     * @param key      只接收这个键的事件；null 接收全部
     * @param consumer 事件处理
     */
    public static void subscribe(Object key, Consumer<Integer> consumer) {
        SUBSCRIPTIONS.add(new Subscription(key, consumer));
    }

    public static void post(String key, int event) {
        for (Subscription subscription : SUBSCRIPTIONS) {
            if (subscription.key == null || subscription.key.equals(key)) {
                subscription.consumer.accept(event);
            }
        }
    }

    private static final class Subscription {
        final Object key;
        final Consumer<Integer> consumer;

        Subscription(Object key, Consumer<Integer> consumer) {
            this.key = key;
            this.consumer = consumer;
        }
    }
}
