/*
 * Event listener that repaints an InfoFragment by calling its initData whenever an event arrives,
 * ignoring the event's data.
 */
package com.galvafen.sdk.p.view.fragment.mcenter.mine.info;

import com.galvafen.sdk.session.EventListener;

class InfoDataListener implements EventListener {

    final InfoFragment fragment;

    InfoDataListener(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(Object data) {
        fragment.initData();
    }
}
