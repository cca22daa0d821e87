/*
 * On each user-change event, resets the fragment to page 1 and reloads, so the callback replaces
 * the list rather than appending to it.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter.mine.extract.water;

import com.galvafen.sdk.session.EventListener;

class WaterRecordUserListener implements EventListener {

    final WaterRecordFragment fragment;

    WaterRecordUserListener(WaterRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(Object user) {
        fragment.page = 1;
        fragment.loadPage(fragment.page);
    }
}
