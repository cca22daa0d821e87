/*
 * Hosts SDK pages in one activity. On first creation it adds the fragment that matches
 * MAIN_ACTION_MAKE from the intent; after a restore, the fragment manager brings the fragment back
 * instead. The phone-binding page also registers a listener for UserEntity events, which onDestroy
 * removes. Back presses go first to the topmost BaseFragment, which may consume them.
 */
package com.galvafen.sdk.p.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.p.entity.UserEntity;
import com.galvafen.sdk.p.view.fragment.exit.ExitFragment;
import com.galvafen.sdk.p.view.fragment.login.LoginFragment;
import com.galvafen.sdk.p.view.fragment.pay.PayFragment;
import com.galvafen.sdk.presentation.view.fragment.mcenter.mine.info.bind.PhoneFragment;
import com.galvafen.sdk.session.EventBus;
import com.galvafen.sdk.session.EventListener;
import com.galvafen.sdk.ui.view.fragment.mcenter.AccountCenterFragment;
import com.galvafen.sdk.view.fragment.bind.UserCardFragment;
import com.priravex.cwct.galvafen.R;

/**
 * SDK 页面的宿主：按 MAIN_ACTION_MAKE 在 xy_main_view 中显示对应页面
 * 201 账户中心，202 登录，203 支付，204 实名认证，205 绑定身份证，206 绑定手机（BIND_MAKE 100002 时再绑定身份证），207 退出
 */
public class GalvaFenMainActivity extends FragmentActivity {

    public static final String MAIN_ACTION_MAKE = "MAIN_ACTION_MAKE";
    /**
     * Created with the activity, so the same instance is registered in createFragment and
     * unregistered in onDestroy.
     */
    private final EventListener phoneBoundListener = new PhoneBoundListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xy_activity_main_layout);
        // Skipped on restore; otherwise a second copy of the page would be added on top of the
        // restored one.
        if (savedInstanceState == null) {
            Fragment fragment = createFragment(getIntent().getIntExtra(MAIN_ACTION_MAKE, 0));
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().add(R.id.xy_main_view, fragment).commit();
            }
        }
    }

    private Fragment createFragment(int action) {
        switch (action) {
            case 201:
                return new AccountCenterFragment();
            case 202:
                return new LoginFragment();
            case 203:
                return new PayFragment();
            case 204:
            case 205:
                return new UserCardFragment();
            case 206:
                EventBus.getInstance().register(UserEntity.class, phoneBoundListener);
                return new PhoneFragment();
            case 207:
                return new ExitFragment();
            default:
                // An unknown or missing action (the intent default is 0) adds no page and leaves
                // the container empty.
                return null;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the listener so that bind events arriving after this activity is gone do not
        // reach it.
        EventBus.getInstance().unregister(UserEntity.class, phoneBoundListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 支付的取消确认层和网页支付页加在 xy_main_content 上，先问最后加入的那一个
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.xy_main_content);
        if (top == null) {
            top = getSupportFragmentManager().findFragmentById(R.id.xy_main_view);
        }
        // If the fragment's onBackPressed returns true, the press is consumed; otherwise the
        // activity handles it, which may finish the activity.
        if (top instanceof BaseFragment && ((BaseFragment) top).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
