/*
 * Reacts to UserEntity events while the phone-binding page is shown; it ignores the event object
 * and reads the session instead.
 */
package com.galvafen.sdk.p.view.activity;

import com.galvafen.sdk.common.AuthUser;
import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.internal.verify.AuthManager;
import com.galvafen.sdk.session.EventListener;
import com.galvafen.sdk.session.UserSession;
import com.galvafen.sdk.view.fragment.bind.UserCardFragment;
import com.priravex.cwct.galvafen.R;

/**
 * 绑定手机页面（206）：手机绑定后，BIND_MAKE 为 100002 时继续绑定身份证，否则回报绑定成功并关闭
 */
class PhoneBoundListener implements EventListener {
    final GalvaFenMainActivity activity;

    PhoneBoundListener(GalvaFenMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object user) {
        // Events that arrive before the session has a phone number are ignored, so the page stays
        // open.
        if (StringUtils.isEmpty(UserSession.getInstance().getUserExtend().getAuthPhone())) {
            return;
        }
        if (activity.getIntent().getIntExtra("BIND_MAKE", 100000) == 100002) {
            // commitAllowingStateLoss lets the page switch happen even if the event arrives after
            // the activity has saved its state.
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.xy_main_view, new UserCardFragment()).commitAllowingStateLoss();
        } else {
            AuthManager.getInstance().notifyBindResult(AuthUser.Status.AUTH_BIND_SUCCESS);
            activity.finish();
        }
    }
}
