/*
 * Binds a list of gift entities to list rows, each showing a name, an intro and a claim button
 * drawn from the entity's status. One shared GiftItemClickListener handles both row and button
 * taps, and finds the entity through the position stored in view tag -3. receiveGift sends a
 * signed claim request whose result goes to GiftReceiveCallback. The constructor registers a
 * GiftDataObserver on the event bus so a posted GiftEntity refreshes the rows. unregisterListener
 * must be called when the list goes away, as GiftFragment.onDestroy does.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.gift;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.session.EventBus;
import com.galvafen.sdk.session.EventListener;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.utils.SignUtils;
import com.galvafen.sdk.utils.http.HttpUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class GiftAdapter extends BaseAdapter {

    /**
     * Held weakly so the adapter does not keep the activity alive; every use calls get() directly,
     * without checking for null.
     */
    WeakReference<Activity> activityRef;
    /**
     * Package-visible so GiftItemClickListener can read entries by position. addGifts appends to
     * this list in place, so it must be mutable; GiftFragment passes an ArrayList.
     */
    List<GiftEntity> gifts;

    /**
     * Registered in the constructor and removed by unregisterListener.
     */
    private EventListener<GiftEntity> dataListener = new GiftDataObserver(this);

    /**
     * One listener serves every row and every button; it tells them apart by view id.
     */
    private View.OnClickListener clickListener = new GiftItemClickListener(this);

    public GiftAdapter(List<GiftEntity> dataList, Activity activity) {
        this.gifts = dataList;
        this.activityRef = new WeakReference<Activity>(activity);
        // Each adapter instance registers its own observer, so each instance needs a matching
        // unregisterListener call.
        EventBus.getInstance().register(GiftEntity.class, dataListener);
    }

    public void addGifts(List<GiftEntity> dataList) {
        // Does not notify the list view; GiftListCallback calls notifyDataSetChanged right after
        // this.
        this.gifts.addAll(dataList);
    }

    public void setGifts(ArrayList<GiftEntity> gifts) {
        // Replaces the reference without notifying the list view.
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever entries move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view; the holder is stored under
        // tag key -2 so later binds skip the view lookup.
        if (convertView == null) {
            int resId = ResourceIdResolver.getResourceId(R.drawable.abc_list_focused_holo);
            convertView = LayoutInflater.from(activityRef.get()).inflate(resId, null, false);
            holder = new ViewHolder(this, convertView);
            convertView.setTag(-2, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(-2);
        }
        // Every field is rebound on each call because a recycled row still shows its previous
        // entity.
        GiftEntity entity = gifts.get(position);
        holder.nameView.setText(entity.getGiftName());
        holder.introView.setText(entity.getGiftIntro());

        holder.actionButton.setOnClickListener(clickListener);
        // The position is re-tagged on each bind so a recycled button reports its current row, not
        // its old one.
        holder.actionButton.setTag(-3, position);
        // Status 0 gives an enabled "领取" (claim) button; any other value gives a disabled "已领取"
        // (claimed) button with gray #c4c4c4 text. Both branches set every property so recycled
        // rows carry no stale state.
        if (entity.getStatus() == 0) {
            holder.actionButton.setBackgroundResource(ResourceIdResolver.getResourceId(R.color.colorPrimary));
            holder.actionButton.setTextColor(activityRef.get().getResources().getColorStateList(ResourceIdResolver.getResourceId(2130903046)));
            holder.actionButton.setText("领取");
            holder.actionButton.setEnabled(true);
        } else {
            holder.actionButton.setBackgroundResource(ResourceIdResolver.getResourceId(R.color.bright_foreground_inverse_material_dark));
            holder.actionButton.setTextColor(Color.parseColor("#c4c4c4"));
            holder.actionButton.setText("已领取");
            holder.actionButton.setEnabled(false);
        }


        // The whole row shares the click listener and position tag. Its id differs from the
        // button's, so a tap on the row opens the detail screen.
        convertView.setOnClickListener(clickListener);
        convertView.setTag(-3, position);

        return convertView;
    }

    /**
     * The map keys are kept in sorted order by TreeMap. Time is in whole seconds; for example,
     * 1700000000123 ms becomes 1700000000.
     */
    void receiveGift(GiftEntity gift) {
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("channel_user_id", GalvaFenGameSDK.getInstance().getSdkUserId());//渠道用户ID
        params.put("channel_id", GalvaFenGameSDK.getInstance().getMasterID());//渠道ID
        params.put("app_id", GalvaFenGameSDK.getInstance().getAppId());//游戏ID
        params.put("time", System.currentTimeMillis() / 1000);//时间戳
        params.put("gift_id", gift.getGiftId());//礼包ID
        // Signing comes after all five parameters are in the map.
        SignUtils.sign(params);

        HttpUtils.getInstance().httpPost(Constant.SDK.URL.AccountCenter.GIFT_RECEIVE, params, new GiftReceiveCallback(this, gift));
    }


    /**
     * Returns the container used for navigation: one resource in landscape, another in any other
     * orientation. Both GiftItemClickListener and GiftReceiveCallback use it.
     */
    @IdRes
    final int getContainerId() {
        return activityRef.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ResourceIdResolver.getResourceId(R.dimen.abc_action_button_min_width_overflow_material)
                : ResourceIdResolver.getResourceId(R.dimen.abc_action_bar_content_inset_with_nav);
    }

    /**
     * Without this call the event bus keeps holding the observer, and through it this adapter.
     */
    public void unregisterListener() {
        EventBus.getInstance().unregister(GiftEntity.class, dataListener);
    }
}
