/*
 * Closes the registration activity when any non-null event reaches it; PhoneFragment subscribes it
 * to UserEntity events.
 */
package com.galvafen.sdk.p.view.fragment.register;

import com.galvafen.sdk.session.EventListener;

class UserEventListener implements EventListener {

    final PhoneFragment fragment;

    UserEventListener(PhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(Object entity) {
        if (entity != null) {
            fragment.getActivity().finish();
        }
    }
}
