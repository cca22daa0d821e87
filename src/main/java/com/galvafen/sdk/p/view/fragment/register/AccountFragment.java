/*
 * Screen for registering an account with a username and password. onClick dispatches by comparing
 * the view id with ResourceIdResolver lookups of the same ids used in the annotations. Back and
 * close pop the back stack, the two eye buttons toggle password visibility, the check box toggles
 * agreement, and the agreement button stacks AgreementFragment. The register button checks
 * agreement, validates the three inputs and that the passwords match, then posts the username and
 * the MD5 of the password with a LoginCallback.
 */
package com.galvafen.sdk.p.view.fragment.register;

import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.encryption.MD5;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.base.CommonRequestParam;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.view.fragment.LoginCallback;
import com.galvafen.sdk.ui.view.fragment.mcenter.InputValidator;
import com.galvafen.sdk.utils.http.HttpUtils;

import java.util.Map;

/**
 * 账号注册fragment
 */
public class AccountFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(viewId = R.dimen.abc_action_bar_default_padding_end_material)
    private EditText usernameInput;
    @InjectView(viewId = R.dimen.abc_text_size_headline_material)
    private EditText passwordInput;
    @InjectView(viewId = R.dimen.abc_text_size_large_material)
    private EditText confirmPasswordInput;
    @InjectView(
            viewId = 2131034123,
            clickable = true
    )
    private View closeButton;
    @InjectView(
            viewId = R.dimen.abc_dialog_list_padding_top_no_title,
            clickable = true
    )
    private View showPasswordButton;
    @InjectView(
            viewId = R.dimen.abc_dialog_min_width_major,
            clickable = true
    )
    private View showConfirmPasswordButton;
    /**
     * Its selected state is the agreement flag checked before registering.
     */
    @InjectView(
            viewId = R.dimen.abc_action_bar_icon_vertical_padding_material,
            clickable = true
    )
    private View agreeCheckBox;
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

    @InjectView(viewId = R.dimen.disabled_alpha_material_light,clickable = true)
    private View backButton;

    @Override
    public int getLayoutId() {
        return 2131099673;
    }

    /**
     * Back is offered only in portrait; in landscape this returns false.
     */
    @Override
    public boolean isBackEnabled() {
        return !isLandscape();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the back and close views leave this screen by popping the fragment back stack.
        if (id == ResourceIdResolver.getResourceId(R.dimen.disabled_alpha_material_light) || id == ResourceIdResolver.getResourceId(2131034123)) {
            getFragmentManager().popBackStack();

        } else if (id == ResourceIdResolver.getResourceId(R.dimen.abc_dialog_list_padding_top_no_title)) {
            // Selected means the password is currently shown: a selected button switches the field
            // back to hidden text, an unselected one switches it to visible text, and then the
            // state flips.
            boolean selected = v.isSelected();
            passwordInput.setInputType(selected ?
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD :
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            v.setSelected(!selected);
            String text = passwordInput.getText().toString();
            // Places the cursor after the last character, so typing continues at the end after the
            // input type changes.
            passwordInput.setSelection(text.length());

        } else if (id == ResourceIdResolver.getResourceId(R.dimen.abc_dialog_min_width_major)) {
            // The same toggle as above, applied to the confirmation field.
            boolean selected = v.isSelected();
            confirmPasswordInput.setInputType(selected ?
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                    : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            v.setSelected(!selected);
            String text = confirmPasswordInput.getText().toString();
            confirmPasswordInput.setSelection(text.length());

        } else if (id == ResourceIdResolver.getResourceId(R.dimen.abc_action_bar_icon_vertical_padding_material)) {
            agreeCheckBox.setSelected(!agreeCheckBox.isSelected());

        } else if (id == ResourceIdResolver.getResourceId(R.dimen.hint_pressed_alpha_material_dark)) {
            // The agreement page is added on top with a back-stack entry, so its close button pops
            // back to this form.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(ResourceIdResolver.getResourceId(2131034237), new AgreementFragment());
            transaction.addToBackStack(AgreementFragment.class.getName());
            transaction.commitAllowingStateLoss();

        } else if (id == ResourceIdResolver.getResourceId(R.dimen.notification_action_text_size)) {
            // Registration stops with a toast until the agreement box is selected.
            if (!agreeCheckBox.isSelected()) {
                GalvaFenToast.showToastShort(getActivity(), "请阅读并同意《用户服务协议》");
                return;
            }

            String username = usernameInput.getText().toString();
            String password = passwordInput.getText().toString();
            String confirmPassword = confirmPasswordInput.getText().toString();


            // The && chain stops at the first check that returns false, so later fields are not
            // validated; both password fields go through the same password rule.
            boolean b = InputValidator.validateUsername(getActivity(), username)
                    && InputValidator.validatePassword(getActivity(), password)
                    && InputValidator.validatePassword(getActivity(), confirmPassword);
            if (!b) {
                return;
            }

            // The two passwords are compared only after every field has passed on its own; a
            // mismatch shows a toast and sends nothing.
            if (!password.equals(confirmPassword)) {
                GalvaFenToast.showToastShort(getActivity(), "两次输入的密码不一致！");
                return;
            }

            // Only the MD5 hash of the password is passed on, both to the request and to
            // LoginCallback.
            registerByUsername(username, MD5.md5(password));
        }

    }

    /**
     * Expects password to be already hashed by the caller, as onClick does. The response goes to a
     * LoginCallback bound to the current activity and the same hashed password.
     */
    public void registerByUsername(String username, String password) {
        Map<String, String> params = new CommonRequestParam();
        params.put("username", username);
        params.put("password", password);
        HttpUtils.getInstance().httpPost(
                Constant.SDK.URL.Register.REGISTER_BY_USERNAME,
                params, new LoginCallback(getActivity(), password));
    }
}
