/*
 * Phone verification screen. It shows the bound number from the PHONE_NUMBER extra, sends an SMS
 * code for the account and checks the code the user types. Sending posts to SEND_SMS_BY_ACCOUNT
 * with SendCodeCallback, which calls startCountDown on success. Checking posts to VALID_BIND_PHONE
 * with VerifyPhoneCallback, which opens the reset screen. Both requests send the account name from
 * the NAME extra, not the phone number on screen.
 */
package com.galvafen.sdk.passport.view.fragment.retrieve;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.base.CommonRequestParam;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.ui.view.fragment.mcenter.InputValidator;
import com.galvafen.sdk.utils.http.HttpUtils;

import java.util.Map;

public class VerifyPhoneNumberFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.drawable.abc_item_background_holo_light;
    }

    @InjectView(R.dimen.compat_control_corner_material)
    private TextView phoneText;

    @InjectView(R.dimen.tooltip_vertical_padding)
    private EditText codeInput;

    /**
     * startCountDown disables this button when a code has been sent.
     */
    @InjectView(clickable = true, value = R.dimen.abc_dialog_title_divider_material)
    Button sendCodeButton;

    @InjectView(clickable = true, value = R.id.galvafen_back)
    private View backButton;

    @InjectView(clickable = true, value = R.dimen.abc_text_size_display_3_material)
    private View nextButton;

    @Override
    public void initViews() {
        Intent intent = getActivity().getIntent();
        String phoneNumber = intent.getStringExtra(FindAccountExtras.PHONE_NUMBER);
        phoneText.setText(phoneNumber);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == ResourceIdResolver.getResourceId(R.id.galvafen_back)) {
            // Pops only the top entry, which returns to the forgot-password screen underneath.
            getFragmentManager().popBackStack();
        } else if(id == ResourceIdResolver.getResourceId(R.dimen.abc_dialog_title_divider_material)) {
            String username = getActivity().getIntent().getStringExtra(FindAccountExtras.NAME);
            // The request names only the account; the phone number on screen is not sent.
            sendSmsCode(username);
        } else if(id == ResourceIdResolver.getResourceId(R.dimen.abc_text_size_display_3_material)) {
            String code = codeInput.getText().toString();
            // Nothing is sent when validateCode rejects the typed code.
            if(InputValidator.validateCode(getActivity(), code)) {
                String username = getActivity().getIntent().getStringExtra(FindAccountExtras.NAME);
                validateBindPhone(username, code);
            }
        }
    }

    private void validateBindPhone(String username, String code) {
        Map<String, String> param = new CommonRequestParam();
        param.put("username", username);
        param.put("code", code);

        HttpUtils.getInstance().httpPost(Constant.SDK.URL.PasswordFind.VALID_BIND_PHONE, param, new VerifyPhoneCallback(this));
    }

    private void sendSmsCode(String username) {
        Map<String, String> param = new CommonRequestParam();
        param.put("username", username);

        HttpUtils.getInstance().httpPost(Constant.SDK.URL.PasswordFind.SEND_SMS_BY_ACCOUNT, param, new SendCodeCallback(this));
    }

    /**
     * Stays null until the first successful send, which is why onDestroy checks it before
     * cancelling.
     */
    private CountDownTimer countDownTimer;

    // disables the send button and starts a 60 second countdown
    final void startCountDown() {
        // Disabling the button, making it non-clickable and holding its pressed look together stop
        // further send taps while the countdown runs.
        sendCodeButton.setEnabled(false);
        sendCodeButton.setClickable(false);
        sendCodeButton.setPressed(true);
        // The arguments are 60 * 1000 = 60000 ms and 1000 ms, and the started timer is kept in the
        // field so it can be cancelled.
        countDownTimer = new CountDownCallback(this, 60 * 1000, 1000).start();
    }

    @Override
    public void onDestroy() {
        if(countDownTimer != null) {
            // Cancelling here stops the timer from firing after the fragment is destroyed.
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        getFragmentManager().popBackStack();
        return true;
    }

    @Override
    public boolean isBackEnabled() {
        return !isLandscape();
    }
}
