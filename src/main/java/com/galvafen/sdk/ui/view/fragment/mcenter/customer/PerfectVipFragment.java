/*
 * A form that collects a phone number and a QQ number for VIP service. Submit first runs
 * InputValidator.validatePhone, then requires a non-empty QQ number, then posts a signed map.
 * PerfectVipCallback shows the result in containerId. The back button and system back both pop the
 * top back stack entry.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter.customer;

import android.view.View;
import android.widget.EditText;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.ui.view.fragment.mcenter.InputValidator;
import com.galvafen.sdk.utils.SignUtils;
import com.galvafen.sdk.utils.http.HttpUtils;

import java.util.Map;
import java.util.TreeMap;

public class PerfectVipFragment extends BaseFragment implements View.OnClickListener {


    @InjectView(viewId = 2131034123, clickable = true)
    private View backButton;

    @InjectView(viewId = R.dimen.hint_alpha_material_light)
    private EditText qqInput;

    @InjectView(viewId = R.dimen.compat_control_corner_material)
    private EditText phoneInput;

    @InjectView(viewId = R.dimen.abc_text_size_subtitle_material_toolbar, clickable = true)
    private View submitButton;

    @Override
    public int getLayoutId() {
        return R.drawable.abc_btn_radio_to_on_mtrl_015;
    }

    /**
     * Read by PerfectVipCallback when it adds the tip fragment, so initData must have run before a
     * submit.
     */
    int containerId;

    @Override
    public void initData() {
        // Landscape and portrait pick different containers.
        containerId = isLandscape() ? ResourceIdResolver.getResourceId(R.dimen.abc_action_button_min_width_overflow_material) : ResourceIdResolver.getResourceId(R.dimen.abc_action_bar_content_inset_with_nav);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == ResourceIdResolver.getResourceId(R.dimen.abc_text_size_subtitle_material_toolbar)) {
            String phone = phoneInput.getText().toString();
            String qq = qqInput.getText().toString();
            // validatePhone shows its own toast on failure, so nothing more is done here in that
            // case.
            if (InputValidator.validatePhone(getActivity(), phone)) {
                // The QQ number is only checked for emptiness, so "12ab" is sent as it is.
                if (StringUtils.isEmpty(qq)) {
                    GalvaFenToast.showToastShort(getActivity(), "QQ号不能为空");
                } else {
                    submitInfo(phone, qq);
                }
            }
        } else if (viewId == ResourceIdResolver.getResourceId(2131034123)) {
            getFragmentManager().popBackStack();
        }
    }

    private void submitInfo(String phone, String qq) {

        // A TreeMap keeps the keys sorted: app_id, channel_id, channel_user_id, mobile, qq, time.
        Map paramMap = new TreeMap();

        paramMap.put("channel_user_id", GalvaFenGameSDK.getInstance().getSdkUserId());
        paramMap.put("channel_id", GalvaFenGameSDK.getInstance().getMasterID());
        paramMap.put("app_id", GalvaFenGameSDK.getInstance().getAppId());
        // Seconds, not milliseconds: 1700000000123 ms becomes 1700000000.
        paramMap.put("time", System.currentTimeMillis() / 1000);
        paramMap.put("mobile", phone);
        paramMap.put("qq", qq);

        // Runs after every field is put, so a field added below this call would not be part of
        // what sign saw.
        SignUtils.sign(paramMap);

        HttpUtils.getInstance().httpPost(Constant.SDK.URL.AccountCenter.VIP_CUSTOMER_PERFECT, paramMap, new PerfectVipCallback(this));
    }

    @Override
    public boolean onBackPressed() {
        // Same effect as the back button: pops the top back stack entry.
        getFragmentManager().popBackStack();
        return true;
    }
}
