/*
 * Startup task that initialises the user component and then the payment component, in that order,
 * through their singleton managers.
 */
package com.galvafen.sdk;

import com.galvafen.sdk.common.task.Task;
import com.galvafen.sdk.model.PayManager;
import com.galvafen.sdk.model.UserManager;

class ModelInitTask extends Task {
    final CoreInnerSDK sdk;

    ModelInitTask(CoreInnerSDK sdk, String name, boolean needContextValid) {
        super(name, needContextValid);
        this.sdk = sdk;
    }

    @Override
    public void run() {
        UserManager.getInstance().initUserComponent();
        PayManager.getInstance().initPayComponent();
    }
}
