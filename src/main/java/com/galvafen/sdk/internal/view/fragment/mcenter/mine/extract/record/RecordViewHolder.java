/*
 * Holds the four text views of one withdrawal record row. The constructor fills the annotated
 * fields from the row view through ViewInjector, and WithdrawalRecordAdapter keeps each holder as
 * its row's tag for reuse.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.mine.extract.record;

import android.view.View;
import android.widget.TextView;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.inject.ViewInjector;

public class RecordViewHolder {

    @InjectView(viewId = R.dimen.xy_download_margin_15dip)
    TextView titleText;

    @InjectView(viewId = R.dimen.xy_download_margin_10dip)
    TextView timeText;

    @InjectView(viewId = R.dimen.upsdk_master_body_2)
    TextView amountText;

    @InjectView(viewId = R.dimen.upsdk_master_subtitle)
    TextView statusText;

    final WithdrawalRecordAdapter owner;

    public RecordViewHolder(WithdrawalRecordAdapter owner, View view) {
        this.owner = owner;
        ViewInjector.injectViews(this, view);
    }
}
