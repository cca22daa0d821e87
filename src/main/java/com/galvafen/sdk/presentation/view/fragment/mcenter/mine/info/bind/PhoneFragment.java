/*
 * Binds a phone number to the current SDK user in two steps: send a code to the number, then
 * submit the number and code. Both requests check for an empty number and an 11-character length
 * before posting; the send step also runs InputValidator.validatePhone first. startCountdown locks
 * the send button for a countdown, onDestroy cancels that timer, and both back paths return to
 * InfoFragment's back-stack entry.
 */
package com.galvafen.sdk.presentation.view.fragment.mcenter.mine.info.bind;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.base.CommonRequestParam;
import com.galvafen.sdk.session.UserSession;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.ui.view.fragment.mcenter.InputValidator;
import com.galvafen.sdk.p.view.fragment.mcenter.mine.info.InfoFragment;
import com.galvafen.sdk.utils.http.HttpUtils;

import java.util.Map;

public class PhoneFragment extends BaseFragment implements View.OnClickListener{

    @InjectView(viewId = R.dimen.abc_action_button_min_height_material, clickable = true)
    private View backView;
    @InjectView(viewId = R.dimen.compat_control_corner_material)
    private EditText phoneEdit;
    @InjectView(viewId = R.dimen.compat_button_padding_horizontal_material, clickable = true)
    private ImageView clearButton;
    @InjectView(viewId = R.dimen.tooltip_vertical_padding)
    private EditText codeEdit;
    @InjectView(viewId = R.dimen.abc_dialog_title_divider_material, clickable = true)
    Button sendCodeButton;
    @InjectView(viewId = R.dimen.abc_button_inset_horizontal_material, clickable = true)
    private Button bindButton;

    private CountDownTimer countdownTimer;

    @Override
    public int getLayoutId() {
        return 2131099656;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIdResolver.getResourceId(R.dimen.abc_action_button_min_height_material)){
            // Flag 0 pops every entry above the one named after InfoFragment's class and keeps
            // that one, the same target as onBackPressed.
            getFragmentManager().popBackStack(InfoFragment.class.getName(), 0);
        } else if (id == ResourceIdResolver.getResourceId(R.dimen.compat_button_padding_horizontal_material)){
            // The clear icon empties only the phone field; the code field keeps its text.
            phoneEdit.setText("");
        } else if (id == ResourceIdResolver.getResourceId(R.dimen.abc_dialog_title_divider_material)){
            String phone = phoneEdit.getText().toString();
            if (InputValidator.validatePhone(getActivity(), phone)) {
                sendPhoneCode(phone);
            }
        } else if (id == ResourceIdResolver.getResourceId(R.dimen.abc_button_inset_horizontal_material)){
            // Binding skips InputValidator and relies on the checks inside bindPhone.
            bindPhone(phoneEdit.getText().toString(), codeEdit.getText().toString());
        }
    }

    private void bindPhone(String phone, String code){
        // Checks run in order and stop at the first failure: empty number, a length other than 11
        // (such as a 10-digit entry), then an empty code; each shows its own toast.
        if (StringUtils.isEmpty(phone)) {
            GalvaFenToast.showToastShort(getActivity(), "请输入手机号码");
            return;
        } else if (phone.length() != 11) {
            GalvaFenToast.showToastShort(getActivity(), "手机号有误");
            return;
        } else if (StringUtils.isEmpty(code)) {
            GalvaFenToast.showToastShort(getActivity(), "请输入验证码");
            return;
        }
        Map params = new CommonRequestParam();
        params.put("phone", phone);
        // The uid here comes from CoreInnerSDK, while sendPhoneCode takes it from UserSession's
        // user.
        params.put("uid", CoreInnerSDK.getInstance().getSdkUserId());
        params.put("code", code);
        // The bound number is handed to the callback together with this fragment.
        HttpUtils.getInstance().httpPost(Constant.SDK.URL.BIND_PHONE, params, new PhoneBindCallback(this, phone));
    }

    private void sendPhoneCode(String phone){
        // Repeats the empty and length checks, so a code is requested only for an 11-character
        // number.
        if (StringUtils.isEmpty(phone)) {
            GalvaFenToast.showToastShort(getActivity(), "请输入手机号码");
            return;
        } else if (phone.length() != 11) {
            GalvaFenToast.showToastShort(getActivity(), "手机号有误");
            return;
        }
        Map params = new CommonRequestParam();
        params.put("uid", UserSession.getInstance().getUser().getSdkUserID());
        params.put("phone", phone);
        HttpUtils.getInstance().httpPost(Constant.SDK.URL.SEND_PHONE_CODE, params, new PhoneRefreshCallback(this));
    }

    final void startCountdown(){
        sendCodeButton.setEnabled(false);
        sendCodeButton.setClickable(false);
        sendCodeButton.setPressed(true);
        // Sixty ticks of one second each; the timer is stored so onDestroy can cancel it.
        countdownTimer = new PhoneCodeTimer(this, 60 * 1000, 1000).start();
    }

    @Override
    public boolean onBackPressed() {
        getFragmentManager().popBackStack(InfoFragment.class.getName(), 0);
        return true;
    }

    @Override
    public void onDestroy() {
        // Null when no code was ever sent; cancelling stops ticks against the send button once the
        // fragment is gone.
        if (countdownTimer != null){
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }
}
