/*
 * Binds a real name and ID card number to the current SDK user. Confirm validates the name and
 * then the card, posts both with the user id, and sends the reply to the callback returned by
 * createVerifyCallback.
 */
package com.galvafen.sdk.presentation.view.fragment.mcenter.mine.info.bind;

import android.view.View;
import android.widget.EditText;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.base.CommonRequestParam;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.ui.view.fragment.mcenter.InputValidator;
import com.galvafen.sdk.utils.http.HttpUtils;

import java.util.Map;

public class IdCardFragment extends BaseFragment implements View.OnClickListener{

    @InjectView(viewId = R.dimen.abc_action_button_min_height_material, clickable = true)
    private View backView;
    @InjectView(viewId = R.dimen.tooltip_horizontal_padding)
    private EditText nameEdit;
    @InjectView(viewId = 2131034163)
    private EditText idCardEdit;
    @InjectView(viewId = R.dimen.abc_action_bar_subtitle_top_margin_material, clickable = true)
    private View confirmButton;

    @Override
    public int getLayoutId() {
        return 2131099655;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIdResolver.getResourceId(R.dimen.abc_action_button_min_height_material)){
            // The back view pops only the top back-stack entry.
            getFragmentManager().popBackStack();
        } else if (id == ResourceIdResolver.getResourceId(R.dimen.abc_action_bar_subtitle_top_margin_material)){
            String name = nameEdit.getText().toString();
            String idCard = idCardEdit.getText().toString();
            // Because of short-circuit order, an invalid name is reported and the card is not
            // checked at all.
            if (!(InputValidator.validateName(getActivity(), name) && InputValidator.validateIdCard(getActivity(), idCard))) {
                return;
            }
            bindIdCard(name, idCard);
        }
    }

    private void bindIdCard(String name, String idCard){
        // The parameter keys here are real_name and idcard, unlike the id_card key used by the
        // account binding form.
        Map params = new CommonRequestParam();
        params.put("uid", CoreInnerSDK.getInstance().getSdkUserId());
        params.put("real_name", name);
        params.put("idcard", idCard);
        // The callback is built for each request through the overridable factory, so a subclass
        // can change what happens on reply without touching the request.
        HttpUtils.getInstance().httpPost(Constant.SDK.URL.ADDICTION, params, createVerifyCallback());
    }

    /** The account centre's binding; the real-name screen of the SDK activity verifies its own way. */
    protected SDKCallback createVerifyCallback() {
        return new IdCardVerifyCallback(this);
    }
}
