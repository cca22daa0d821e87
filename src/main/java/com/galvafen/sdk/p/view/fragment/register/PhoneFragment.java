/*
 * Screen for registering with a phone number, an SMS code and a password. The code button
 * validates the number and requests a code with a CaptchaCallback, whose success calls
 * startCountdown to lock the button for 60 seconds while CaptchaCountDownTimer updates its text.
 * The register button checks agreement, validates phone, password and code, then posts them with
 * the MD5 password to a LoginCallback; the account button stacks AccountFragment for username
 * registration. A UserEventListener registered on EventBus for UserEntity finishes the activity on
 * a user event, and onDestroy unregisters it and cancels the timer.
 */
package com.galvafen.sdk.p.view.fragment.register;

import android.os.CountDownTimer;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.encryption.MD5;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.base.CommonRequestParam;
import com.galvafen.sdk.p.entity.UserEntity;
import com.galvafen.sdk.session.EventBus;
import com.galvafen.sdk.session.EventListener;
import com.galvafen.sdk.session.LoadingDialogManager;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.view.fragment.LoginCallback;
import com.galvafen.sdk.ui.view.fragment.mcenter.InputValidator;
import com.galvafen.sdk.utils.http.HttpUtils;

import java.util.Map;

/**
 * 手机号注册fragment
 */
public class PhoneFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(viewId = R.dimen.compat_control_corner_material)
    private EditText phoneInput;
    @InjectView(viewId = R.dimen.tooltip_vertical_padding)
    private EditText codeInput;
    @InjectView(viewId = R.dimen.abc_text_size_headline_material)
    private EditText passwordInput;
    @InjectView(
            viewId = 2131034123,
            clickable = true
    )
    private View closeButton;
    /**
     * Package-private so that the timer's tick and finish runnables can change its text and state.
     */
    @InjectView(
            viewId = R.dimen.abc_dialog_title_divider_material,
            clickable = true
    )
    Button captchaButton;
    @InjectView(
            viewId = R.dimen.abc_action_bar_icon_vertical_padding_material,
            clickable = true
    )
    private View agreeCheckBox;
    @InjectView(
            viewId = R.dimen.abc_dialog_list_padding_top_no_title,
            clickable = true
    )
    private View showPasswordButton;
    @InjectView(
            viewId = R.dimen.hint_pressed_alpha_material_dark,
            clickable = true
    )
    private View agreementButton;
    @InjectView(
            viewId = R.dimen.notification_action_text_size,
            clickable = true
    )
    private View registerButton;
    @InjectView(
            viewId = R.dimen.abc_action_bar_default_padding_start_material,
            clickable = true
    )
    private View accountButton;

    /**
     * Kept as a field so that onDestroy can unregister the same instance that was registered.
     */
    EventListener listener = new UserEventListener(this);
    /**
     * Null until the first successful code request; each later success replaces it with a new
     * timer.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.drawable.abc_ic_star_half_black_36dp;
    }

    /**
     * Subscribes to UserEntity events; a non-null event finishes the host activity.
     */
    @Override
    public void registerUserListener() {
        EventBus.getInstance().register(UserEntity.class,listener);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Close pops this fragment off the back stack.
        if (viewId == ResourceIdResolver.getResourceId(2131034123)) {
            getFragmentManager().popBackStack();

        } else if (viewId == ResourceIdResolver.getResourceId(R.dimen.abc_dialog_title_divider_material)) {
            String phone = phoneInput.getText().toString();

            // An invalid number stops here, and no request is sent.
            boolean b = InputValidator.validatePhone(getActivity(), phone);
            if (!b) {
                return;
            }

            requestCaptcha(phone);

        } else if (viewId == ResourceIdResolver.getResourceId(R.dimen.abc_dialog_list_padding_top_no_title)) {
            // Selected means the password is shown; the click switches to the other input type and
            // flips the state.
            boolean selected = v.isSelected();
            passwordInput.setInputType(selected ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                    : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            v.setSelected(!selected);
            String text = passwordInput.getText().toString();
            // Keeps the cursor after the last character once the input type changes.
            passwordInput.setSelection(text.length());

        } else if (viewId == ResourceIdResolver.getResourceId(R.dimen.abc_action_bar_icon_vertical_padding_material)) {
            agreeCheckBox.setSelected(!agreeCheckBox.isSelected());

        } else if (viewId == ResourceIdResolver.getResourceId(R.dimen.hint_pressed_alpha_material_dark)) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(ResourceIdResolver.getResourceId(2131034237), new AgreementFragment());
            transaction.addToBackStack(AgreementFragment.class.getName());
            transaction.commitAllowingStateLoss();

        } else if (viewId == ResourceIdResolver.getResourceId(R.dimen.notification_action_text_size)) {
            // Nothing is sent until the agreement box is selected.
            if (!agreeCheckBox.isSelected()) {
                GalvaFenToast.showToastShort(getActivity(), "请阅读并同意《用户服务协议》");
                return;
            }

            String phone = phoneInput.getText().toString();
            String code = codeInput.getText().toString();
            String password = passwordInput.getText().toString();

            // Checks run in the order phone, password, code and stop at the first one that returns
            // false.
            boolean b = InputValidator.validatePhone(getActivity(), phone)
                    && InputValidator.validatePassword(getActivity(), password)
                    && InputValidator.validateCode(getActivity(), code);
            if (!b) {
                return;
            }

            // Only the MD5 hash of the password is posted.
            registerByPhone(phone, code, MD5.md5(password));

        } else if (viewId == ResourceIdResolver.getResourceId(R.dimen.abc_action_bar_default_padding_start_material)) {
            // Username registration is stacked on top with a back-stack entry, so leaving it
            // returns here.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(ResourceIdResolver.getResourceId(2131034237), new AccountFragment());
            transaction.addToBackStack(AccountFragment.class.getName());
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * The hashed password goes both into the request and to LoginCallback.
     */
    private void registerByPhone(String phone, String code, String password) {
        Map<String, String> params = new CommonRequestParam();
        params.put("mobile", phone);
        params.put("password", password);
        params.put("code", code);
        HttpUtils.getInstance().httpPost(
                Constant.SDK.URL.Register.REGISTER_BY_PHONE,
                params, new LoginCallback(getActivity(), password));
    }

    /**
     * Only the number is sent. The countdown begins in CaptchaCallback.onSuccess, not here, so a
     * failed request leaves the button usable.
     */
    private void requestCaptcha(String phone) {
        Map<String, String> params = new CommonRequestParam();
        params.put("mobile", phone);
        HttpUtils.getInstance().httpPost(
                Constant.SDK.URL.Universal.GET_CAPTCHA,
                params, new CaptchaCallback(this));
    }

    /**
     * 开始倒计时。
     */
    final void startCountdown() {
        // The button stays disabled, unclickable and pressed until FinishRunnable reverses all
        // three.
        captchaButton.setEnabled(false);
        captchaButton.setClickable(false);
        captchaButton.setPressed(true);
        // Runs for 60000 ms with a tick every 1000 ms, and each tick shows the remaining whole
        // seconds.
        countDownTimer = new CaptchaCountDownTimer(this, 1000 * 60, 1000);
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        // Hides a loading dialog that an unfinished code request may still be showing.
        LoadingDialogManager.getInstance().hide(getActivity());
        // Stops user events from reaching this fragment after it is destroyed.
        EventBus.getInstance().unregister(UserEntity.class, listener);
        // Cancelling stops further tick and finish callbacks from touching the button once the
        // fragment is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean isBackEnabled() {
        // Back is offered only in portrait; in landscape this returns false.
        return !isLandscape();
    }
}
