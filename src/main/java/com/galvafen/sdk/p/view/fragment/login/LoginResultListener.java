package com.galvafen.sdk.p.view.fragment.login;

import com.galvafen.sdk.session.EventListener;

/**
 * EventBus listener for UserEntity events registered by LoginFragment. Any non-null data finishes
 * the fragment's hosting activity.
 */
class LoginResultListener implements EventListener {
    final LoginFragment loginFragment;

    LoginResultListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onEvent(Object data) {
        // Null data leaves the login screen open.
        if (data != null) {
            loginFragment.getActivity().finish();
        }
    }
}
