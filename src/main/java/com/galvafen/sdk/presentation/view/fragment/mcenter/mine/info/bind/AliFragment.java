/*
 * Collects a real name, ID card number, account and verification code, and binds the account
 * through two signed requests: one asks for a code and one submits the form. Both buttons validate
 * the name and ID card first and require a non-empty account; submit also validates the code.
 * startCountdown locks the code button for a countdown, and onDestroy cancels the timer it leaves
 * in captchaTimer.
 */
package com.galvafen.sdk.presentation.view.fragment.mcenter.mine.info.bind;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.ui.view.fragment.mcenter.InputValidator;
import com.galvafen.sdk.utils.SignUtils;
import com.galvafen.sdk.utils.http.HttpUtils;

import java.util.Map;
import java.util.TreeMap;

public class AliFragment extends BaseFragment implements View.OnClickListener{

    // UI references.
    @InjectView(viewId = 2131034123, clickable = true)
    private View backView;
    @InjectView(viewId = R.dimen.tooltip_horizontal_padding)
    private EditText nameEdit;
    @InjectView(viewId = 2131034163)
    private EditText idCardEdit;
    @InjectView(viewId = R.dimen.abc_action_bar_overflow_padding_end_material)
    private EditText aliAccountEdit;
    @InjectView(viewId = R.dimen.tooltip_vertical_padding)
    private EditText codeEdit;
    /**
     * Package-private, unlike the other views, so classes in this package can reach the code
     * button.
     */
    @InjectView(viewId = R.dimen.abc_dialog_title_divider_material, clickable = true)
    Button captchaButton;
    @InjectView(viewId = R.dimen.abc_action_bar_subtitle_top_margin_material, clickable = true)
    private Button submitButton;

    /**
     * Computed in initData from the screen orientation; it is package-private, so classes in this
     * package can read it.
     */
    int containerId;

    private CountDownTimer captchaTimer;

    @Override
    public int getLayoutId() {
        return 2131099654;
    }

    @Override
    public void initData() {
        containerId = isLandscape() ? ResourceIdResolver.getResourceId(R.dimen.abc_action_button_min_width_overflow_material) : ResourceIdResolver.getResourceId(R.dimen.abc_action_bar_content_inset_with_nav);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIdResolver.getResourceId(2131034123)){
            getFragmentManager().popBackStack();
        } else if (id == ResourceIdResolver.getResourceId(R.dimen.abc_dialog_title_divider_material)){
            String realName = nameEdit.getText().toString();
            String idCard = idCardEdit.getText().toString();
            String aliAccount = aliAccountEdit.getText().toString();
            // Validation stops at the first failing check: name, then ID card, then the account
            // emptiness test below, so only one message appears per tap.
            if (!(InputValidator.validateName(getActivity(), realName) && InputValidator.validateIdCard(getActivity(), idCard))) {
                return;
            }
            if (StringUtils.isEmpty(aliAccount)){
                GalvaFenToast.showToastShort(getActivity(), "请输入支付宝账号");
            } else {
                requestCaptcha();
            }
        } else if (id == ResourceIdResolver.getResourceId(R.dimen.abc_action_bar_subtitle_top_margin_material)){
            String realName = nameEdit.getText().toString();
            String idCard = idCardEdit.getText().toString();
            String aliAccount = aliAccountEdit.getText().toString();
            String code = codeEdit.getText().toString();
            // Same checks as the code button plus the code itself; an invalid code is reported
            // before an empty account is.
            if (!(InputValidator.validateName(getActivity(), realName) && InputValidator.validateIdCard(getActivity(), idCard) && InputValidator.validateCode(getActivity(), code))) {
                return;
            }
            if (StringUtils.isEmpty(aliAccount)){
                GalvaFenToast.showToastShort(getActivity(), "请输入支付宝账号");
            } else {
                bindAliAccount(realName, idCard, aliAccount, code);
            }
        }
    }

    private void bindAliAccount(String realName, String idCard, String aliAccount, String code){
        // A TreeMap keeps the keys in sorted order, so the map iterates its fields in the same
        // order on every call.
        Map<String, Object> params = new TreeMap<>();
        params.put("channel_user_id", GalvaFenGameSDK.getInstance().getSdkUserId());
        params.put("channel_id", GalvaFenGameSDK.getInstance().getMasterID());
        params.put("app_id", GalvaFenGameSDK.getInstance().getAppId());
        params.put("real_name", realName);
        params.put("id_card", idCard);
        params.put("alipay_account", aliAccount);
        params.put("code", code);
        // Seconds, not milliseconds: for example, 12,345 ms becomes 12, because integer division
        // drops the remainder.
        params.put("time", System.currentTimeMillis() / 1000);
        // Runs after every field, time included, is in the map and before the post sends it.
        SignUtils.sign(params);
        HttpUtils.getInstance().httpPost(Constant.SDK.URL.AccountCenter.BIND_ALI_ACCOUNT_BIND, params, new AliBindCallback(this));
    }

    private void requestCaptcha(){
        // Carries only the user, channel and app ids and a time; the code request sends none of
        // the form fields.
        Map<String, Object> params = new TreeMap<>();
        params.put("channel_user_id", GalvaFenGameSDK.getInstance().getSdkUserId());
        params.put("channel_id", GalvaFenGameSDK.getInstance().getMasterID());
        params.put("app_id", GalvaFenGameSDK.getInstance().getAppId());
        params.put("time", System.currentTimeMillis() / 1000);
        SignUtils.sign(params);
        HttpUtils.getInstance().httpPost(Constant.SDK.URL.AccountCenter.BIND_ALI_ACCOUNT_GET_CAPTCHA, params, new AliRefreshCallback(this));
    }

    final void startCountdown(){
        captchaButton.setEnabled(false);
        captchaButton.setClickable(false);
        captchaButton.setPressed(true);
        // 60,000 ms in 1,000 ms steps gives 60 ticks; the started timer is kept so onDestroy can
        // cancel it.
        captchaTimer = new AliCodeTimer(this, 60 * 1000, 1000).start();
    }

    @Override
    public void onDestroy() {
        // Null if no countdown ever started; cancelling stops the timer from ticking once the
        // fragment and its button are gone.
        if (captchaTimer != null){
            captchaTimer.cancel();
            captchaTimer = null;
        }
        super.onDestroy();
    }

}
