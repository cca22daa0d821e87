/*
 * First retrieval screen. It takes an account name, checks it with InputValidator and posts it to
 * the account-status endpoint. ForgetPasswordCallback handles the reply and opens either phone
 * verification or the customer-service screen. The close button opens customer chat behind a
 * loading dialog, and onResume hides that dialog again. Back, from the button or the system, pops
 * only the top back stack entry.
 */
package com.galvafen.sdk.passport.view.fragment.retrieve;

import android.view.View;
import android.widget.EditText;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.base.CommonRequestParam;
import com.galvafen.sdk.session.LoadingDialogManager;
import com.galvafen.sdk.support.QQChatHelper;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.ui.view.fragment.mcenter.InputValidator;
import com.galvafen.sdk.utils.http.HttpUtils;

import java.util.Map;

public class ForgetPasswordFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.drawable.abc_ic_voice_search_api_material;
    }

    @InjectView(R.dimen.abc_action_bar_default_padding_end_material)
    private EditText accountInput;

    @InjectView(clickable = true, value = R.id.galvafen_back)
    private View backButton;

    @InjectView(clickable = true, value = R.dimen.abc_text_size_display_3_material)
    private View nextButton;

    @InjectView(clickable = true, value = R.dimen.abc_dialog_min_width_minor)
    private View closeButton;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == ResourceIdResolver.getResourceId(R.id.galvafen_back)) {
            getFragmentManager().popBackStack();
        } else if(id == ResourceIdResolver.getResourceId(R.dimen.abc_text_size_display_3_material)) {

            // The text is sent exactly as typed, and nothing is sent when validateUsername returns
            // false.
            String username = accountInput.getText().toString();
            if(InputValidator.validateUsername(getActivity(), username)) {
                queryAccountStatus(username);
            }
        } else if(id == ResourceIdResolver.getResourceId(R.dimen.abc_dialog_min_width_minor)) {
            // The loading dialog covers the time until the chat opens, and onResume hides it when
            // the user comes back to this screen.
            LoadingDialogManager.getInstance().show(getActivity());
            QQChatHelper.openCustomerChat(getActivity());
        }
    }

    private void queryAccountStatus(String username) {
        Map<String, String> param = new CommonRequestParam();
        param.put("username", username);

        // The typed username is also handed to the callback, which stores it as the intent extra
        // that the later screens read.
        HttpUtils.getInstance().httpPost(Constant.SDK.URL.PasswordFind.QUERY_ACCOUNT_STATUS, param,
                new ForgetPasswordCallback(this, username));
    }

    @Override
    public void onResume() {
        super.onResume();
        LoadingDialogManager.getInstance().hide(getActivity());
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
