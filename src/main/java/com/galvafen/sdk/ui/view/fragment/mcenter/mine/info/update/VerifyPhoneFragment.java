/*
 * Screen that checks a code sent to the user's currently bound phone before the phone can be
 * changed. The send button requests an SMS. SendSmsCallback then calls startCountDown, which locks
 * the button and runs a 60-second SendCodeCountDown. The tick and reset tasks reach the button
 * through that countdown's fragment reference. The submit button validates the code and posts it
 * with UnbindPhoneCallback, which opens PhoneFragment in containerId on success.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter.mine.info.update;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.base.CommonRequestParam;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.p.entity.UserEntity;
import com.galvafen.sdk.ui.view.fragment.mcenter.InputValidator;
import com.galvafen.sdk.session.UserSession;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.utils.http.HttpUtils;

import java.util.Map;

public class VerifyPhoneFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Package-private; CountDownTickTask and ResetSendCodeTask change its label and state from
     * outside this class.
     */
    @InjectView(viewId = R.dimen.abc_dialog_title_divider_material, clickable = true)
    Button sendCodeButton;
    @InjectView(viewId = R.dimen.compat_control_corner_material)
    private TextView phoneTextView;
    @InjectView(viewId = R.dimen.tooltip_vertical_padding)
    private EditText codeInput;
    @InjectView(viewId = R.dimen.abc_text_size_display_3_material,clickable = true)
    private Button submitButton;
    @InjectView(viewId = R.dimen.abc_action_button_min_height_material, clickable = true)
    private View backView;

    /**
     * Container id handed to FragmentNavigator for PhoneFragment on success; chosen once in
     * initView by orientation.
     */
    int containerId;

    /**
     * At most one timer runs: startCountDown cancels the old one before starting another, and
     * onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return 2131099672;
    }

    @Override
    public void initView() {
        // Resolved per orientation so the next screen opens in the matching container.
        containerId = isLandscape() ? ResourceIdResolver.getResourceId(R.dimen.abc_action_button_min_width_overflow_material) : ResourceIdResolver.getResourceId(R.dimen.abc_action_bar_content_inset_with_nav);
        UserEntity.UserExtend userExtend = UserSession.getInstance().getUserExtend();
        // Shows the bound phone from the session's extended user data, which initView expects to
        // be present.
        phoneTextView.setText(userExtend.getAuthPhone());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIdResolver.getResourceId(R.dimen.abc_action_button_min_height_material)) {
            getFragmentManager().popBackStack();
        } else if(id == ResourceIdResolver.getResourceId(R.dimen.abc_dialog_title_divider_material)) {
            sendSmsCode();
        }else if(id == ResourceIdResolver.getResourceId(R.dimen.abc_text_size_display_3_material)) {
            String code = codeInput.getText().toString();
            // InputValidator checks the code first, and only a passing code is sent.
            if(InputValidator.validateCode(getActivity(),code)) {
                verifyCode(code);
            }
        }
    }

    private void verifyCode(final String code) {
        if(StringUtils.isEmpty(code)) {
            GalvaFenToast.showToastShort(getActivity(),"请输入验证码");
        } else {
            Map<String,Object> params = new CommonRequestParam();
            // The uid here comes from CoreInnerSDK, while sendSmsCode takes it from the
            // UserSession user.
            params.put("uid", CoreInnerSDK.getInstance().getSdkUserId());
            params.put("code",code);
            HttpUtils.getInstance().httpPost(Constant.SDK.URL.ChangePhone.UNBIND_PHONE,params,new UnbindPhoneCallback(this));
        }
    }

    private void sendSmsCode() {
        final Map<String,Object> params = new CommonRequestParam();
        params.put("uid",UserSession.getInstance().getUser().getSdkUserID());
        HttpUtils.getInstance().httpPost(Constant.SDK.URL.ChangePhone.SEND_SMS_TO_BIND_PHONE, params,new SendSmsCallback(this));
    }

    final void startCountDown () {
        // Locking the button before the timer starts keeps a second tap from sending another SMS
        // during the countdown; ResetSendCodeTask unlocks it.
        sendCodeButton.setEnabled(false);
        sendCodeButton.setClickable(false);
        sendCodeButton.setPressed(true);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Passes a 60000 ms total and a 1000 ms step; the tick task shows millisUntilFinished in
        // whole seconds, e.g. 45000 as 45s.
        countDownTimer = new SendCodeCountDown(this,60000L, 1000L).start();
    }

    @Override
    public boolean onBackPressed() {
        getFragmentManager().popBackStack();
        return true;
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks from reaching the button after the fragment is destroyed.
        if(countDownTimer!=null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
