/*
 * Holds the three views of an inflated row. ViewInjector finds them once from the annotated ids,
 * so GiftAdapter.getView can rebind recycled rows without searching the layout again.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.gift;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.inject.ViewInjector;

class ViewHolder {
    final GiftAdapter adapter;

    @InjectView(viewId = R.dimen.abc_edit_text_inset_bottom_material)
    TextView nameView;

    @InjectView(viewId = 2131034153)
    TextView introView;

    /**
     * GiftItemClickListener compares against this id to tell a claim tap from a row tap.
     */
    @InjectView(viewId = R.dimen.hint_pressed_alpha_material_light)
    Button actionButton;

    public ViewHolder(GiftAdapter adapter, View target) {
        this.adapter = adapter;
        ViewInjector.injectViews(this, target);
    }
}
