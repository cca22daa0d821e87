/*
 * Shows a claimed gift code with close and copy actions. The code is read from the host activity's
 * intent extra, which GiftReceiveCallback sets, each time it is needed. The screen therefore shows
 * whichever code was stored last. The close button and the back button both pop this fragment.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.gift;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.inject.InjectView;

/**
 * 账号中心-礼包领取成功界面
 */
public class SuccessFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The key that GiftReceiveCallback writes the code under.
     */
    public static final String EXTRA_GIFT_CODE = "KEY_GIFT_CODE";

    @InjectView(viewId = R.id.gift_index_close, clickable = true)
    private View closeView;

    @InjectView(viewId = R.dimen.abc_disabled_alpha_material_light)
    private TextView codeView;

    @InjectView(viewId = R.dimen.abc_button_padding_vertical_material, clickable = true)
    private View copyButton;

    @Override
    public int getLayoutId() {
        return R.drawable.abc_ic_clear_material;
    }

    @Override
    public void initViews() {
        // Filled once, when the views are set up.
        codeView.setText(getGiftCode());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIdResolver.getResourceId(R.id.gift_index_close)) {
            getFragmentManager().popBackStack();
        } else if (id == ResourceIdResolver.getResourceId(R.dimen.abc_button_padding_vertical_material)) {
            // The copy action reads the code from the intent again, not from codeView.
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里
            cm.setText(getGiftCode());
            GalvaFenToast.showToastShort(getActivity(), "已复制！");
        }
    }

    public String getGiftCode() {
        // Returns null when no code has been stored under the key.
        return getActivity().getIntent().getStringExtra(EXTRA_GIFT_CODE);
    }

    @Override
    public boolean onBackPressed() {
        getFragmentManager().popBackStack();
        return true;
    }
}
