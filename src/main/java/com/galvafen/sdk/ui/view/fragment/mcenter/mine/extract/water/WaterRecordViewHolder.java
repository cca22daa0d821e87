/*
 * Caches one row's three text views. ViewInjector fills them from the @InjectView ids when the
 * holder is built, so the adapter binds data without looking the views up again.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter.mine.extract.water;

import android.view.View;
import android.widget.TextView;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.inject.ViewInjector;

class WaterRecordViewHolder {

    final WaterRecordAdapter owner;

    @InjectView(viewId = R.dimen.tt_video_cover_padding_horizon)
    TextView descText;

    @InjectView(viewId = R.dimen.tt_video_container_minheight)
    TextView timeText;

    @InjectView(viewId = R.dimen.tt_video_container_maxheight)
    TextView amountText;

    public WaterRecordViewHolder(WaterRecordAdapter owner, View view) {
        this.owner = owner;
        // Injection must finish in the constructor, because the adapter reads these fields right
        // after creating the holder.
        ViewInjector.injectViews(this, view);
    }
}
