/*
 * Event-bus listener that ignores the event payload and redraws every row of the adapter it was
 * built with.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.mine.exercise;

import com.galvafen.sdk.session.EventListener;

class ExerciseAdapterObserver implements EventListener {
    final ExerciseAdapter adapter;

    ExerciseAdapterObserver(ExerciseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onEvent(Object entity) {
        adapter.notifyDataSetChanged();
    }
}
