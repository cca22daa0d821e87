/*
 * Binds a list of exercise entries to list rows and decides, for each entry, the action button's
 * label, background and enabled state and whether a countdown runs. The constructor registers an
 * event-bus observer under ExerciseEntity.class that redraws all rows on each event, and that
 * registration lasts until unregisterObserver is called, which ExerciseFragment does in onDestroy.
 * Each row and its button carry their entity under tag key -2, and one click listener reads it
 * back. When a countdown ends, the expiry listener disables the entity and the list is redrawn.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.mine.exercise;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.common.picasso.Picasso;
import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.session.EventBus;
import com.galvafen.sdk.session.EventListener;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.p.widget.CountdownListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ExerciseAdapter extends BaseAdapter {
    /**
     * setData keeps the caller's list object itself, so a later appendData adds into that same
     * list.
     */
    private List<ExerciseEntity> items;
    /**
     * Held weakly so the adapter does not keep the activity alive; getView and getContainerId read
     * it on each call.
     */
    private WeakReference<Activity> activityRef;
    EventListener dataObserver;
    private View.OnClickListener itemClickListener;
    private CountdownListener<ExerciseEntity> expiredListener;

    public ExerciseAdapter(Activity activity) {
        items = new ArrayList<>();
        dataObserver = new ExerciseAdapterObserver(this);
        itemClickListener = new ItemClickListener(this);
        expiredListener = new ExpiredItemListener(this);
        activityRef = new WeakReference<>(activity);
        // Pairs with unregisterObserver; until then the bus keeps dataObserver, which holds this
        // adapter.
        EventBus.getInstance().register(ExerciseEntity.class, dataObserver);
    }

    /** 行和按钮的点击交给 itemClickListener，取代默认的打开详情或报名页 */
    public ExerciseAdapter(Activity activity, View.OnClickListener itemClickListener) {
        this(activity);
        this.itemClickListener = itemClickListener;
    }

    /**
     * Does not notify the list; ExerciseListCallback calls notifyDataSetInvalidated right after.
     */
    public void setData(List<ExerciseEntity> entities) {
        items = entities;
    }

    public void appendData(List<ExerciseEntity> entities) {
        items.addAll(entities);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it changes when items shift.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered; its holder is stored under tag
        // key -1 and reused on every later bind of that view.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(activityRef.get());
            view = inflater.inflate(ResourceIdResolver.getResourceId(R.drawable.abc_list_longpressed_holo), parent, false);
            view.setTag(-1, new ExerciseViewHolder(this, view));
        }
        ExerciseViewHolder holder = (ExerciseViewHolder) view.getTag(-1);

        ExerciseEntity entity = items.get(position);
        Picasso.get().load(entity.getIconPath()).into(holder.avatarView);
        holder.nameView.setText(entity.getName());
        holder.gameNameView.setText(entity.getGameName());
        holder.serverInfoView.setText(String.format("所在区服:%s   角色名:%s", entity.getServerName(), entity.getRoleName()));
        // Disabled up front because a recycled row may still be enabled from a joinable entry;
        // only the joinable branch below turns it back on.
        holder.actionButton.setEnabled(false);
        // Only an enabled, state 0 entity is joinable; any other shows a status label: state 1, 4,
        // 2, or anything else as ended.
        if (entity.getEnable() == 0 || entity.getState() != 0) {
            if (entity.getState() == 1) {
                holder.setAction("待审核", R.color.appdownloader_s13, Color.parseColor("#1FC53D"));
            } else if (entity.getState() == 4) {
                holder.setAction("未通过", R.color.bright_foreground_material_light, Color.parseColor("#D7D7D7"));
            } else if (entity.getState() == 2) {
                holder.setAction("已领取", R.color.bright_foreground_material_light, Color.parseColor("#D7D7D7"));
            } else {
                holder.setAction("已结束", R.color.bright_foreground_material_light, Color.parseColor("#D7D7D7"));
            }
        } else {
            if (entity.getState() == 0) {
                holder.setAction("参与", R.color.colorPrimary,
                        activityRef.get().getResources().getColorStateList(ResourceIdResolver.getResourceId(2130903046)));
                holder.actionButton.setEnabled(true);
            }
        }
        // The countdown runs only for a joinable entry whose expireAt has not passed; for example,
        // with now() at 1000 and expireAt at 1090, setDownTime gets 90, in the unit
        // DeviceUtils.now() uses.
        if (entity.getExpireAt() < DeviceUtils.now() || entity.getEnable() == 0 || entity.getState() != 0) {
            holder.countdownView.setVisibility(View.GONE);
            holder.expireHintView.setVisibility(View.GONE);
        } else {
            holder.countdownView.setVisibility(View.VISIBLE);
            holder.expireHintView.setVisibility(View.VISIBLE);
            holder.countdownView.setDownTime(entity.getExpireAt() - DeviceUtils.now());
            // Tag, listener and remaining time are set on every bind, since a recycled row may
            // still hold another entry's timer setup.
            holder.countdownView.setTag(entity);
            holder.countdownView.setTimerListener(expiredListener);
            holder.countdownView.startCountDown();
        }

        // Row and button share the same listener; ItemClickListener tells them apart by view id.
        view.setTag(-2, entity);
        view.setOnClickListener(itemClickListener);

        holder.actionButton.setTag(-2, entity);
        holder.actionButton.setOnClickListener(itemClickListener);
        return view;
    }

    @IdRes
    final int getContainerId() {
        // Landscape and portrait use different containers, the same two ids MineFragment.loadData
        // picks, so pages opened from this list land where the list itself is shown.
        if (activityRef.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return ResourceIdResolver.getResourceId(R.dimen.abc_action_button_min_width_overflow_material);
        } else {
            return ResourceIdResolver.getResourceId(R.dimen.abc_action_bar_content_inset_with_nav);
        }
    }

    public void unregisterObserver() {
        EventBus.getInstance().unregister(ExerciseEntity.class, dataObserver);
    }
}
