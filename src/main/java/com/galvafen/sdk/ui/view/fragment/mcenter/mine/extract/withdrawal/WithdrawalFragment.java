/*
 * Lets the user withdraw part of their balance to the first stored withdrawal account. init reads
 * the session's user extension and shows the account and the balance. Clicks go back, fill the
 * input with the full balance, or validate the typed amount and post a signed withdrawal request
 * that WithdrawRequestCallback handles. A user-change subscription made in onCreate and released
 * in onDestroy re-runs init, so the shown data follows session updates.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter.mine.extract.withdrawal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.utils.DataFormatUtils;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.p.entity.UserEntity;
import com.galvafen.sdk.p.entity.UserEntity.UserExtend;
import com.galvafen.sdk.p.entity.UserEntity.WithdrawAccount;
import com.galvafen.sdk.session.EventBus;
import com.galvafen.sdk.session.EventListener;
import com.galvafen.sdk.session.UserSession;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.utils.SignUtils;
import com.galvafen.sdk.utils.http.HttpUtils;

import java.util.Map;
import java.util.TreeMap;

public class WithdrawalFragment extends BaseFragment implements View.OnClickListener{

    @InjectView(viewId = 2131034123, clickable = true)
    private View backButton;

    @InjectView(viewId = R.dimen.abc_action_bar_overflow_padding_end_material)
    private TextView accountText;

    @InjectView(viewId = R.dimen.upsdk_margin_xs, clickable = true)
    private View withdrawAllButton;

    @InjectView(viewId = R.dimen.abc_action_bar_content_inset_material)
    private TextView balanceText;

    @InjectView(viewId = R.dimen.upsdk_margin_m, clickable = true)
    private View submitButton;

    @InjectView(viewId = R.dimen.abc_switch_padding)
    private EditText amountInput;
    
    /**
     * Package-visible so WithdrawRequestCallback can read and update the balance after a
     * successful withdrawal.
     */
    UserExtend userExtend;
    
    private WithdrawAccount withdrawAccount;

    private EventListener userChangeListener = new WithdrawalUserListener(this);

    @Override
    public int getLayoutId() {
        return 2131099665;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than in init, because the listener itself re-invokes init and
        // would otherwise register again.
        EventBus.getInstance().register(UserEntity.class, userChangeListener);
    }

    @Override
    public void init() {
        userExtend = UserSession.getInstance().getUserExtend();
        // Needs at least one withdrawal account; an empty list makes get(0) throw.
        withdrawAccount = userExtend.getWithdrawAccountList().get(0);
        accountText.setText(withdrawAccount.getAccount());
        // Two decimals, e.g. a balance of 12.5 shows as "账户余额￥12.50，".
        balanceText.setText(String.format("账户余额￥%.2f，", userExtend.getBalance()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicked ids are compared with the resolved form of the same constants used in the
        // @InjectView annotations.
        if (id == ResourceIdResolver.getResourceId(2131034123)) {
            getFragmentManager().popBackStack();
        } else if (id == ResourceIdResolver.getResourceId(R.dimen.upsdk_margin_xs)) {
            String amount = DataFormatUtils.formatYuan(userExtend.getBalance());
            amountInput.setText(amount);
            // Puts the cursor at the end of the filled-in text.
            amountInput.setSelection(amount.length());
        } else if(id == ResourceIdResolver.getResourceId(R.dimen.upsdk_margin_m)) {
            // Text that cannot be converted takes the 0f fallback, which the first check then
            // rejects.
            float amount = DataFormatUtils.obj2Basis(amountInput.getText().toString(), 0f);
            // The checks run in order: zero first, then over the balance, then 1 or less. A
            // balance of 0.5 with input 0.8 gets the balance message. An input equal to the
            // balance passes, since the comparison is strict. Exactly 1, or a negative value such
            // as -5, is rejected by the last check.
            if (amount == 0.f) {
                GalvaFenToast.showToastShort(getActivity(), "请输入正确的提现金额！");
            } else if (amount > userExtend.getBalance()) {
                GalvaFenToast.showToastShort(getActivity(), "提现金额必须小于余额！");
            } else if(amount <= 1.f) {
                GalvaFenToast.showToastShort(getActivity(), "提现金额必须大于1元！");
            } else {
                requestWithdraw(amount);
            }
        }
    }

    public void requestWithdraw(float amount) {
        // TreeMap orders the parameters by key before SignUtils.sign processes them.
        Map<String, Object> param = new TreeMap<>();
        param.put("user_id", GalvaFenGameSDK.getInstance().getSdkUserId());
        param.put("app_id", GalvaFenGameSDK.getInstance().getAppId());
        param.put("time", System.currentTimeMillis() / 1000);
        param.put("amount", amount);
        param.put("withdraw_account_id", withdrawAccount.getId());
        SignUtils.sign(param);
        HttpUtils.getInstance().httpPost(Constant.SDK.URL.AccountCenter.WITHDRAW,
                param, new WithdrawRequestCallback(this, amount));
    }

    @Override
    public boolean onBackPressed() {
        getFragmentManager().popBackStack();
        return true;
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(UserEntity.class, userChangeListener);
        super.onDestroy();
    }
}
