/*
 * Keeps LoginFragment's username field in step with the stored username whenever the
 * "galvafen_key_username" preference changes.
 */
package com.galvafen.sdk.p.view.fragment.login;

import android.content.SharedPreferences;

import com.galvafen.sdk.session.UserSession;

class LoginPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final LoginFragment loginFragment;

    LoginPreferenceListener(LoginFragment fragment) {
        loginFragment = fragment;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A null key is ignored before the string comparison.
        if (key == null) {
            return;
        }

        if ("galvafen_key_username".equals(key)) {
            // The value is read from UserSession, not from the SharedPreferences passed in.
            loginFragment.usernameInput.setText(UserSession.getInstance().getSavedUserName());
        }
    }
}
