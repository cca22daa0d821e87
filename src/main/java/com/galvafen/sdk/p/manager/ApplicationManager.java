/*
 * Eager singleton that stores the Application passed to init; the field stays null until init
 * runs.
 */
package com.galvafen.sdk.p.manager;

import android.app.Application;

/**
 * 持有 Application
 */
public class ApplicationManager {

    private static final ApplicationManager instance = new ApplicationManager();
    private Application application;

    public static ApplicationManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }
}
