/*
 * Shows the user's avatar, name and balance from UserSession, and opens three further pages
 * through FragmentNavigator: the user info page, the exercise list and the InfoFragment from the
 * extract package. loadData picks the container by orientation and fills the views; a
 * UserInfoObserver registered in onCreate and removed in onDestroy calls loadData again on each
 * user event, so the page redraws when user data changes.
 */
package com.galvafen.sdk.p.view.fragment.mcenter.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.picasso.CircleTransform;
import com.galvafen.sdk.common.picasso.Picasso;
import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.p.entity.UserEntity;
import com.galvafen.sdk.session.EventBus;
import com.galvafen.sdk.session.EventListener;
import com.galvafen.sdk.session.UserSession;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.ui.view.fragment.mcenter.FragmentNavigator;
import com.galvafen.sdk.internal.view.fragment.mcenter.mine.exercise.ExerciseFragment;
import com.galvafen.sdk.p.view.fragment.mcenter.mine.info.InfoFragment;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(viewId = R.dimen.tooltip_corner_radius)
    private ImageView avatarView;
    @InjectView(viewId = R.dimen.tooltip_horizontal_padding)
    private TextView nicknameView;
    @InjectView(viewId = R.dimen.abc_text_size_title_material_toolbar)
    private TextView cashLabelView;
    @InjectView(viewId = R.dimen.abc_text_size_title_material)
    private TextView balanceView;
    @InjectView(viewId = R.dimen.abc_action_bar_default_height_material, clickable = true)
    private View infoButton;
    @InjectView(viewId = R.dimen.abc_text_size_display_1_material, clickable = true)
    private View exerciseButton;
    @InjectView(viewId = R.dimen.compat_button_inset_horizontal_material, clickable = true)
    private View extractButton;
    /**
     * Set by loadData to one of the same two ids ExerciseAdapter.getContainerId chooses between.
     */
    private int containerId;
    private EventListener userObserver;

    public MineFragment() {
        // Built in the constructor so the same instance is registered in onCreate and later
        // unregistered in onDestroy.
        userObserver = new UserInfoObserver(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getInstance().register(UserEntity.class, userObserver);
    }

    @Override
    public int getLayoutId() {
        return R.drawable.abc_ic_go_search_api_material;
    }

    @Override
    public void loadData() {
        //横屏与竖屏使用不同的容器
        if (isLandscape()) {
            // Landscape and portrait resolve to different containers, so this must run before any
            // click.
            containerId = ResourceIdResolver.getResourceId(R.dimen.abc_action_button_min_width_overflow_material);
        } else {
            containerId = ResourceIdResolver.getResourceId(R.dimen.abc_action_bar_content_inset_with_nav);
        }
        //设置用户基本信息
        final UserEntity.UserExtend user = UserSession.getInstance().getUserExtend();
        // With an empty avatar nothing is loaded, so a reload keeps whatever image avatarView
        // already shows.
        if (!StringUtils.isEmpty(user.getAvatar())) {
            // The avatar path is appended directly to Constant.DomainSdkImg, with no separator
            // added.
            String url = Constant.DomainSdkImg+ user.getAvatar();
            //圆形处理头像
            CircleTransform transformation = new CircleTransform(true, DeviceUtils.Density.dip2px(getActivity(), 1));
            Picasso.get().load(url).transform(transformation).into(avatarView);
        }
        nicknameView.setText(user.getUserName());
        cashLabelView.setText("我的现金");
        // Two decimals: a balance of 12.5 shows as ￥12.50.
        balanceView.setText(String.format("￥%.2f", user.getBalance()));
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if(resId == ResourceIdResolver.getResourceId(R.dimen.abc_action_bar_default_height_material)){
            // The info and exercise pages pass isLandscape() as the last argument; the extract
            // page always passes true.
            FragmentNavigator.getInstance().showCachedFragment(InfoFragment.class, containerId, isLandscape());
        }else if(resId == ResourceIdResolver.getResourceId(R.dimen.abc_text_size_display_1_material)){
            FragmentNavigator.getInstance().showCachedFragment(ExerciseFragment.class, containerId, isLandscape());
        }else if(resId == ResourceIdResolver.getResourceId(R.dimen.compat_button_inset_horizontal_material)){

            FragmentNavigator.getInstance().showCachedFragment(com.galvafen.sdk.internal.view.fragment.mcenter.mine.extract.InfoFragment.class, containerId, true);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so the bus no longer routes user events to this
        // fragment's loadData.
        EventBus.getInstance().unregister(UserEntity.class, userObserver);
        super.onDestroy();
    }
}
