/*
 * Refreshes the adapter's rows whenever a GiftEntity is posted on the event bus; the posted entity
 * itself is ignored.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.gift;

import com.galvafen.sdk.session.EventListener;

class GiftDataObserver implements EventListener<GiftEntity> {
    final GiftAdapter adapter;

    GiftDataObserver(GiftAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onEvent(GiftEntity event) {
        adapter.notifyDataSetChanged();
    }
}
