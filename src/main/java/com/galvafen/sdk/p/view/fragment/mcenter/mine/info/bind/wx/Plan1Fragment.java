/*
 * Shows a WeChat bind code and a four-step HTML tip naming the account to follow, and copies that
 * code to the clipboard when the copy button is clicked. newInstance stores the code and account
 * name in the argument Bundle, and initData and onClick read them back from it. The fragment must
 * therefore be created through newInstance, or getArguments() returns null and both methods fail.
 */
package com.galvafen.sdk.p.view.fragment.mcenter.mine.info.bind.wx;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.inject.InjectView;

public class Plan1Fragment extends BaseFragment implements View.OnClickListener {

    @InjectView(viewId = R.drawable.tt_dislike_middle_seletor)
    private TextView tipText;

    @InjectView(viewId = android.support.v4.R.drawable.notification_tile_bg)
    private TextView codeText;

    @InjectView(viewId = R.drawable.tt_ad_logo, clickable = true)
    private View copyButton;

    /**
     * Public so other classes can use the same Bundle key, while the name key below stays private
     * to this fragment.
     */
    public final static String bindCodeKey = "bind_code";
    private static final String bindWxNameKey = "bind_wx_name";

    public static Fragment newInstance(String wxBindCode, String bindWxName) {
        Fragment fragment = new Plan1Fragment();

        Bundle params = new Bundle();
        params.putString(bindCodeKey, wxBindCode);
        params.putString(bindWxNameKey, bindWxName);
        fragment.setArguments(params);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return android.support.v4.R.id.action_image;
    }

    @Override
    public void initData() {
        String tipFormat = "1、打开微信，搜索公众号“<font color='#ff0000'>%s</font>”<br>" +
                "2、关注“<font color='#ff0000'>星辰乐园</font>”<br>" +
                "3、输入下方“<font color='#ff0000'>绑定码</font>”，进行绑定<br>" +
                "4、绑定后返回游戏，即可提现";
        // The tip has one %s, which is filled with the account name; a null name is shown as the
        // text "null".
        String tip = String.format(tipFormat, getArguments().getString(bindWxNameKey));
        // Html.fromHtml turns the font tags into red spans and each br into a line break.
        this.tipText.setText(Html.fromHtml(tip));

        this.codeText.setText(getArguments().getString(bindCodeKey));
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        // Compared against the resolved value of the same constant used in copyButton's
        // @InjectView.
        if (id == ResourceIdResolver.getResourceId(R.drawable.tt_ad_logo)) {

            ClipboardManager copy = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the code from the arguments rather than from codeText.
            copy.setText(getArguments().getString(bindCodeKey));
            GalvaFenToast.showToastShort(getActivity(), "已复制！");
        }
    }
}
