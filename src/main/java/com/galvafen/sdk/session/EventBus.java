/*
 * A process-wide registry mapping each key class to a CopyOnWriteArrayList of listeners. register
 * and unregister change it under the instance lock. post fetches the list under the lock and hands
 * the iteration to AndroidUiExecutorUtils.execute. Nothing checks that the posted data matches the
 * key's type.
 */
package com.galvafen.sdk.session;

import com.galvafen.sdk.common.utils.AndroidUiExecutorUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 以类型为键的事件分发：post 在主线程通知该键下的所有监听
 */
public class EventBus {

    private static final EventBus instance = new EventBus();
    private final Map<Class<?>, List<EventListener>> listeners = new HashMap<>();

    public static EventBus getInstance() {
        return instance;
    }

    public synchronized void register(Class<?> key, EventListener listener) {
        List<EventListener> list = listeners.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(key, list);
        }
        // Registering the same listener twice under one key keeps a single entry.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(Class<?> key, EventListener listener) {
        List<EventListener> list = listeners.get(key);
        // Emptied lists stay in the map, so a later post still schedules a run over no listeners.
        if (list != null) {
            list.remove(listener);
        }
    }

    @SuppressWarnings("unchecked")
    public void post(Class<?> key, final Object data) {
        final List<EventListener> list;
        synchronized (this) {
            list = listeners.get(key);
        }
        if (list == null) {
            return;
        }
        AndroidUiExecutorUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The list is iterated when the task runs, not at post time, so the listeners
                // present at that moment are the ones notified.
                for (EventListener listener : list) {
                    listener.onEvent(data);
                }
            }
        });
    }
}
