/*
 * Shared click handler for gift rows. It finds the entity by the position tag. A tap on the claim
 * button claims the gift at once; a tap anywhere else on the row opens GiftInfoFragment in the
 * orientation-dependent container.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.gift;

import android.view.View;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.ui.view.fragment.mcenter.FragmentNavigator;

class GiftItemClickListener implements View.OnClickListener {
    final GiftAdapter adapter;

    GiftItemClickListener(GiftAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // GiftAdapter.getView sets tag -3 on both the row and its button.
        int position = (int) v.getTag(-3);
        GiftEntity giftEntity = adapter.gifts.get(position);
        // This id matches the actionButton in ViewHolder.
        if (v.getId() == ResourceIdResolver.getResourceId(R.dimen.hint_pressed_alpha_material_light)) {
            adapter.receiveGift(giftEntity);
        } else {
            FragmentNavigator.getInstance().addFragment(GiftInfoFragment.newInstance(giftEntity), adapter.getContainerId());
        }
    }
}
