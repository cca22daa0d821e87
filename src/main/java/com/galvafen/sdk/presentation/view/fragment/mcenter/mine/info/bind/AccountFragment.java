/*
 * Lets the user bind a username and password to the current SDK account. A toggle flips the
 * password field between hidden and visible input. The confirm button validates both fields before
 * posting them with the user id to the account-bind endpoint.
 */
package com.galvafen.sdk.presentation.view.fragment.mcenter.mine.info.bind;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.encryption.MD5;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.base.CommonRequestParam;
import com.galvafen.sdk.session.UserSession;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.ui.view.fragment.mcenter.InputValidator;
import com.galvafen.sdk.utils.http.HttpUtils;

import java.util.Map;

public class AccountFragment extends BaseFragment implements View.OnClickListener{

    @InjectView(viewId = R.dimen.abc_action_button_min_height_material, clickable = true)
    private View backView;
    @InjectView(viewId = R.dimen.tooltip_horizontal_padding)
    private EditText usernameEdit;
    @InjectView(viewId = R.dimen.abc_text_size_headline_material)
    private EditText passwordEdit;
    @InjectView(viewId = R.dimen.abc_dialog_list_padding_top_no_title, clickable = true)
    private View passwordToggle;
    @InjectView(viewId = R.dimen.abc_button_inset_horizontal_material, clickable = true)
    private View confirmButton;

    @Override
    public int getLayoutId() {
        return R.drawable.abc_btn_check_to_on_mtrl_015;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIdResolver.getResourceId(R.dimen.abc_action_button_min_height_material)){
            getFragmentManager().popBackStack();
        } else if (id == ResourceIdResolver.getResourceId(R.dimen.abc_dialog_list_padding_top_no_title)){
            // The selected state tracks visibility: selected means the text is shown, so a
            // selected toggle switches to the hidden password type and clears its selected flag,
            // and an unselected one does the opposite.
            boolean selected = v.isSelected();
            int inputType = selected ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            passwordEdit.setInputType(inputType);
            v.setSelected(!selected);
            String password = passwordEdit.getText().toString();
            // After the input type changes, the cursor is placed after the last character, for
            // example at 6 for a six-character password.
            passwordEdit.setSelection(password.length());
        } else if (id == ResourceIdResolver.getResourceId(R.dimen.abc_button_inset_horizontal_material)){
            String account = usernameEdit.getText().toString();
            String password = passwordEdit.getText().toString();
            // The && short-circuits, so the password is only validated, and can only show its own
            // message, when the username passes.
            if (!(InputValidator.validateUsername(getActivity(), account) && InputValidator.validatePassword(getActivity(), password))){
                return;
            }
            bindAccount(account, password);
        }
    }

    private void bindAccount(String account, String password){
        Map params = new CommonRequestParam();
        params.put("uid", UserSession.getInstance().getUser().getSdkUserID());
        params.put("username", account);
        // Only the MD5 hash of the password goes into the request; the plain text is handed to the
        // callback together with this fragment.
        params.put("password", MD5.md5(password));
        HttpUtils.getInstance().httpPost(Constant.SDK.URL.ACCOUNT_BIND, params, new AccountBindCallback(this, password));
    }
}
