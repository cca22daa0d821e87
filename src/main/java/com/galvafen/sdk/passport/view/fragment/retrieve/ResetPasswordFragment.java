/*
 * Last retrieval screen. The user types a new password twice, can switch each field between hidden
 * and visible text, and submits. The account name comes from the FindAccountExtras.NAME intent
 * extra that ForgetPasswordCallback set. Once both entries pass validation and match, the MD5 hash
 * of the password is posted to the reset endpoint, and ResetPasswordCallback finishes the flow.
 * Back clears the whole back stack.
 */
package com.galvafen.sdk.passport.view.fragment.retrieve;

import android.support.v4.app.FragmentManager;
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
import com.galvafen.sdk.ui.view.fragment.mcenter.InputValidator;
import com.galvafen.sdk.utils.http.HttpUtils;

import java.util.Map;

public class ResetPasswordFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.drawable.abc_item_background_holo_dark;
    }

    @InjectView(clickable = true, value = R.id.galvafen_back)
    private View backButton;

    @InjectView(clickable = true, value = R.dimen.abc_dialog_list_padding_top_no_title)
    private View passwordToggle;

    @InjectView(clickable = true, value = R.dimen.abc_dialog_min_width_major)
    private View rePasswordToggle;

    @InjectView(clickable = true, value = R.id.galvafen_rl_nab_button_done)
    private View submitButton;

    @InjectView(R.dimen.abc_text_size_headline_material)
    private EditText passwordInput;

    @InjectView(R.dimen.abc_text_size_large_material)
    private EditText rePasswordInput;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == ResourceIdResolver.getResourceId(R.id.galvafen_back)) {
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else if(id == ResourceIdResolver.getResourceId(R.dimen.abc_dialog_list_padding_top_no_title)) {
            // switch between hidden and visible password text
            boolean sel = v.isSelected();
            // The toggle's selected state tracks visibility. An unselected toggle switches the
            // field to visible text and becomes selected, and a second tap hides the text again
            // and clears the selection.
            passwordInput.setInputType(sel? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD :
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            v.setSelected(!sel);
            String text = passwordInput.getText().toString();
            // Puts the caret back after the last character once the input type has changed.
            passwordInput.setSelection(text.length());
        } else if(id == ResourceIdResolver.getResourceId(R.dimen.abc_dialog_min_width_major)) {
            // The same visibility toggle as above, applied to the confirmation field.
            boolean sel = v.isSelected();
            rePasswordInput.setInputType(sel? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD :
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            v.setSelected(!sel);
            String text = rePasswordInput.getText().toString();
            rePasswordInput.setSelection(text.length());
        } else if(id == ResourceIdResolver.getResourceId(R.id.galvafen_rl_nab_button_done)) {
            String password1 = passwordInput.getText().toString();
            String password2 = rePasswordInput.getText().toString();
            // && stops at the first failing check, so the second field is validated only when the
            // first one passes.
            if(InputValidator.validatePassword(getActivity(), password1) && InputValidator.validatePassword(getActivity(), password2)) {
                // The match test compares the raw text before any hashing. A mismatch shows a
                // toast saying the two entries differ and sends nothing.
                if(!password1.equals(password2)) {
                    GalvaFenToast.showToastShort(getActivity(), "两次输入的密码不一致！");
                } else {
                    String username = getActivity().getIntent().getStringExtra(FindAccountExtras.NAME);
                    // Only the MD5 hash leaves this screen, and the callback saves that hash, not
                    // the typed password.
                    resetPassword(username, MD5.md5(password1));
                }
            }
        }
    }

    private void resetPassword(String username, String password) {
        Map<String, String> param = new CommonRequestParam();
        param.put("username", username);
        param.put("password", password);
        // rePassword carries the same hash, because the two entries were already compared above.
        param.put("rePassword", password);

        HttpUtils.getInstance().httpPost(Constant.SDK.URL.PasswordFind.RESET_PASSWORD, param,
                new ResetPasswordCallback(this, username, password));
    }

    @Override
    public boolean isBackEnabled() {
        return !isLandscape();
    }

    @Override
    public boolean onBackPressed() {
        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        return true;
    }
}
