/*
 * Username and password login screen. initData fills in the saved username and subscribes to
 * UserEntity events on EventBus and to shared preference changes, and onDestroy removes both.
 * Clicks toggle password visibility, validate the input and send a login with the MD5 of the
 * password, start a guest login, or push the phone registration or password recovery fragment onto
 * the back stack. A non-null UserEntity event reaching LoginResultListener finishes the activity.
 */
package com.galvafen.sdk.p.view.fragment.login;

import android.content.SharedPreferences;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.common.encryption.MD5;
import com.galvafen.sdk.common.utils.GalvaFenSharedPUtils;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.p.entity.UserEntity;
import com.galvafen.sdk.session.EventBus;
import com.galvafen.sdk.session.EventListener;
import com.galvafen.sdk.session.UserSession;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.ui.view.fragment.mcenter.InputValidator;
import com.galvafen.sdk.p.view.fragment.register.PhoneFragment;
import com.galvafen.sdk.passport.view.fragment.retrieve.ForgetPasswordFragment;

public class LoginFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(viewId = R.dimen.abc_action_bar_default_padding_end_material)
    EditText usernameInput;
    /**
     * Created once per fragment. The same instance must be passed to removeChangeListener in
     * onDestroy or the registration stays behind.
     */
    SharedPreferences.OnSharedPreferenceChangeListener prefsListener = new LoginPreferenceListener(this);
    EventListener loginResultListener = new LoginResultListener(this);
    @InjectView(viewId = R.dimen.abc_dialog_list_padding_top_no_title, clickable = true)
    private View passwordToggleButton;
    @InjectView(viewId = R.dimen.abc_text_size_headline_material)
    private EditText passwordInput;
    @InjectView(viewId = R.dimen.abc_text_size_button_material, clickable = true)
    private View loginButton;
    @InjectView(viewId = R.dimen.notification_action_text_size, clickable = true)
    private View registerButton;
    @InjectView(viewId = R.dimen.abc_edit_text_inset_top_material, clickable = true)
    private View guestLoginButton;
    @InjectView(viewId = R.dimen.abc_dialog_padding_material, clickable = true)
    private View forgetPasswordButton;

    @Override
    public int getLayoutId() {
        return R.drawable.abc_ic_star_black_16dp;
    }

    @Override
    public void initData() {
        String userName = UserSession.getInstance().getSavedUserName();
        usernameInput.setText(userName);
        // Puts the cursor after the prefilled name, e.g. "alice" gives selection 5.
        usernameInput.setSelection(userName.length());

        // Paired with the unregister in onDestroy, which uses the same listener object and event
        // class.
        EventBus.getInstance().register(UserEntity.class, loginResultListener);
        GalvaFenSharedPUtils.addChangeListener(getContext(), prefsListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIdResolver.getResourceId(R.dimen.abc_dialog_list_padding_top_no_title)) {
            // Selected means the password is currently shown. A selected toggle switches back to
            // masked input and clears the selection, so the first click on an unselected toggle
            // reveals the password.
            boolean isSelected = v.isSelected();
            passwordInput.setInputType(isSelected ? InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            v.setSelected(!isSelected);

            //当点击查看密码按钮密码后,光标重新定位到最后,
            String show_pwd = passwordInput.getText().toString();
            // Changing the input type moves the cursor, so it is placed back after the last
            // character.
            passwordInput.setSelection(show_pwd.length());

        } else if (id == ResourceIdResolver.getResourceId(R.dimen.abc_text_size_button_material)) {
            String username = usernameInput.getText().toString();
            String password = passwordInput.getText().toString();

            // 验证
            if (InputValidator.validateUsername(getActivity(), username) && InputValidator.validatePassword(getActivity(), password)) {
                // The server receives only the MD5 of the password, and the same hash is handed to
                // LoginCallback. Nothing is sent unless both validators pass.
                LoginRequests.loginWithPassword(getActivity(), username, MD5.md5(password));
            }
        } else if (id == ResourceIdResolver.getResourceId(R.dimen.notification_action_text_size)) {
            // Adds rather than replaces, so the login screen stays underneath. The back stack
            // entry is named after the class, so back pops PhoneFragment.
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(ResourceIdResolver.getResourceId(2131034237), new PhoneFragment());
            ft.addToBackStack(PhoneFragment.class.getName());
            ft.commitAllowingStateLoss();
        } else if (id == ResourceIdResolver.getResourceId(R.dimen.abc_edit_text_inset_top_material)) {
            // Guest login skips input validation.
            LoginRequests.loginAsGuest(getActivity());
        } else if (id == ResourceIdResolver.getResourceId(R.dimen.abc_dialog_padding_material)) {
            // Same add-on-top pattern as registration, using the same container key.
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(ResourceIdResolver.getResourceId(2131034237), new ForgetPasswordFragment());
            ft.addToBackStack(ForgetPasswordFragment.class.getName());
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        // Both subscriptions are removed before super.onDestroy.
        GalvaFenSharedPUtils.removeChangeListener(getContext(), prefsListener);
        EventBus.getInstance().unregister(UserEntity.class, loginResultListener);
        super.onDestroy();
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public boolean isBackEnabled() {
        // Back is enabled in portrait only.
        return !isLandscape();
    }
}
