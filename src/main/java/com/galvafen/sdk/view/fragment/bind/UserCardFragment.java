package com.galvafen.sdk.view.fragment.bind;

import android.view.View;
import android.widget.EditText;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.base.CommonRequestParam;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.ui.view.fragment.mcenter.InputValidator;
import com.galvafen.sdk.utils.http.HttpUtils;
import com.priravex.cwct.galvafen.R;

import java.util.Map;

/**
 * 实名认证：提交姓名和身份证号，结果由 AgeVerifyCallback 处理
 */
public class UserCardFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(viewId = R.id.name)
    private EditText nameEdit;
    @InjectView(viewId = R.id.id_card)
    private EditText idCardEdit;
    @InjectView(viewId = R.id.sure, clickable = true)
    private View confirmButton;

    @Override
    public int getLayoutId() {
        return R.layout.xy_fragment_authentication;
    }

    @Override
    public void onClick(View v) {
        String name = nameEdit.getText().toString();
        String idCard = idCardEdit.getText().toString();
        if (!(InputValidator.validateName(getActivity(), name) && InputValidator.validateIdCard(getActivity(), idCard))) {
            return;
        }
        Map params = new CommonRequestParam();
        params.put("uid", CoreInnerSDK.getInstance().getSdkUserId());
        params.put("real_name", name);
        params.put("idcard", idCard);
        HttpUtils.getInstance().httpPost(Constant.SDK.URL.ADDICTION, params, new AgeVerifyCallback(this));
    }
}
