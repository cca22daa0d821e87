/*
 * Detail screen for one gift, which is passed in as a serializable argument. initViews fills the
 * text views from that entity. Status 1 shows the gift code and turns the button into a copy
 * action; any other status makes the button claim the gift. A claim goes through
 * GiftInfoReceiveCallback. That callback updates the entity, reruns initViews and posts the entity
 * on the event bus so the list adapter refreshes.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.gift;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.utils.SignUtils;
import com.galvafen.sdk.utils.http.HttpUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 账号中心-礼包界面
 */
public class GiftInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle key shared by newInstance and every read of the argument.
     */
    private static final String ARG_GIFT_ENTITY = "GIFT_ENTITY_KEY";

    @InjectView(viewId = R.id.gift_info_time)
    private TextView timeView;

    @InjectView(viewId = 2131034153)
    private TextView introView;

    @InjectView(viewId = R.id.gift_info_describe)
    private TextView describeView;

    /**
     * Views marked clickable are the ones onClick tells apart by id.
     */
    @InjectView(viewId = R.id.gift_index_close, clickable = true)
    private View closeView;

    @InjectView(viewId = R.dimen.abc_edit_text_inset_horizontal_material, clickable = true)
    private Button actionButton;

    @InjectView(viewId = R.dimen.abc_disabled_alpha_material_light)
    private TextView codeView;

    @Override
    public int getLayoutId() {
        return R.drawable.abc_ic_arrow_drop_right_black_24dp;
    }

    /**
     * Factory used by GiftItemClickListener. Because of putSerializable, GiftEntity must be
     * Serializable.
     */
    public static Fragment newInstance(GiftEntity giftEntity) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_GIFT_ENTITY, giftEntity);

        GiftInfoFragment fragment = new GiftInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        // The argument is re-read on each call. The rerun from GiftInfoReceiveCallback shows the
        // claimed state only when this read returns the same object that the callback changed.
        GiftEntity gift = (GiftEntity) getArguments().getSerializable(ARG_GIFT_ENTITY);

        timeView.setText(gift.getTime());
        introView.setText(gift.getGiftIntro());
        describeView.setText(gift.getGiftDescribe());

        codeView.setText(gift.getGiftCode());
        // The code is visible only for status 1; GONE also removes its space from the layout.
        codeView.setVisibility(gift.getStatus() == 1 ? View.VISIBLE : View.GONE);

        // The button label is "复制礼包码" (copy gift code) for status 1 and "领取" (claim) otherwise.
        actionButton.setText(gift.getStatus() == 1 ? "复制礼包码" : "领取");
        // The status is stored boxed in the tag; onClick unboxes it to choose between copy and
        // claim.
        actionButton.setTag(gift.getStatus());
    }

    @Override
    public boolean onBackPressed() {
        getFragmentManager().popBackStack();
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each view id is compared against the id returned by ResourceIdResolver for the same
        // resource.
        if (id == ResourceIdResolver.getResourceId(R.id.gift_index_close)) {
            getFragmentManager().popBackStack();
        } else if (id == ResourceIdResolver.getResourceId(R.dimen.abc_edit_text_inset_horizontal_material)) {
            // Status 1 copies the text currently shown in codeView and shows a "已复制！" (copied)
            // toast; any other status claims the gift.
            if ((int) v.getTag() == 1) {
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(codeView.getText().toString());
                GalvaFenToast.showToastShort(getActivity(), "已复制！");
            } else {
                GiftEntity gift = (GiftEntity) getArguments().getSerializable(ARG_GIFT_ENTITY);
                receiveGift(gift);
            }
        }
    }

    /**
     * Builds the same request as GiftAdapter.receiveGift, but the result goes to
     * GiftInfoReceiveCallback for this fragment.
     */
    private void receiveGift(GiftEntity gift) {
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("channel_user_id", GalvaFenGameSDK.getInstance().getSdkUserId());//渠道用户ID
        params.put("channel_id", GalvaFenGameSDK.getInstance().getMasterID());//渠道ID
        params.put("app_id", GalvaFenGameSDK.getInstance().getAppId());//游戏ID
        params.put("time", System.currentTimeMillis() / 1000);//时间戳
        params.put("gift_id", gift.getGiftId());//礼包ID
        SignUtils.sign(params);

        HttpUtils.getInstance().httpPost(Constant.SDK.URL.AccountCenter.GIFT_RECEIVE, params, new GiftInfoReceiveCallback(this, gift));
    }
}
