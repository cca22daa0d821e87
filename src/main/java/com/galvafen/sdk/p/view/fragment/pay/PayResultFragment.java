/*
 * Final screen of a payment. It shows success, failure or processing for the result code passed to
 * newInstance, and reports the matching SDK code when confirmed. initView picks the background
 * colour and the message, adds an extra note for processing, and stores the SDK code as the
 * confirm button's tag. onClick reads that tag back, reports it with an empty message and finishes
 * the activity.
 */
package com.galvafen.sdk.p.view.fragment.pay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.GalvaFenCode;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.support.ResourceIdResolver;

public class PayResultFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument key written by newInstance and read by initView.
     */
    public static final String RESULT_KEY = "RESULT_MAKE";

    /**
     * Screen-level result codes for newInstance; initView maps 200, 201 and 202 to
     * CODE_PAY_SUCCESS, CODE_PAY_FAIL and CODE_PAY_WAIT, and any other value matches no case.
     */
    public static final int RESULT_SUCCESS = 200;
    public static final int RESULT_FAIL = 201;
    public static final int RESULT_PROCESSING = 202;

    @InjectView(viewId = R.dimen.abc_text_size_small_material)
    private View background;
    @InjectView(viewId = R.dimen.abc_text_size_menu_material)
    private TextView messageText;

    @InjectView(viewId = R.id.galvafen_result_no_text2)
    private TextView processingText;

    @InjectView(viewId = R.dimen.abc_action_bar_subtitle_bottom_margin_material, clickable = true)
    private View confirmButton;

    public static Fragment newInstance(int result) {
        PayResultFragment fragment = new PayResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(RESULT_KEY, result);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.drawable.abc_ic_star_half_black_16dp;
    }

    @Override
    public void initView() {
        int result = getArguments().getInt(RESULT_KEY);
        switch (result) {
            case RESULT_SUCCESS:
                background.setBackgroundResource(ResourceIdResolver.getResourceId(R.color.ripple_material_light));
                messageText.setText("交易处理成功");
                // The tag carries the SDK result code that onClick reports.
                confirmButton.setTag(GalvaFenCode.CODE_PAY_SUCCESS);
                break;
            case RESULT_FAIL:
                background.setBackgroundResource(ResourceIdResolver.getResourceId(R.color.ripple_material_dark));
                messageText.setText("交易处理失败");
                confirmButton.setTag(GalvaFenCode.CODE_PAY_FAIL);
                break;
            case RESULT_PROCESSING:
                background.setBackgroundResource(ResourceIdResolver.getResourceId(R.color.secondary_text_default_material_dark));
                messageText.setText("交易正在处理中");
                confirmButton.setTag(GalvaFenCode.CODE_PAY_WAIT);
                // Only the processing case shows this extra text.
                processingText.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIdResolver.getResourceId(R.dimen.abc_action_bar_subtitle_bottom_margin_material)) {
            // Unboxes the SDK code stored by initView, e.g. CODE_PAY_FAIL after a RESULT_FAIL
            // screen.
            int result = (int) v.getTag();
            CoreInnerSDK.getInstance().onResult(result,"");
            getActivity().finish();
        }
    }

    @Override
    public boolean isBackEnabled() {
        return !isLandscape();
    }
}
