/*
 * Tab switching strategy: onTabClick handles a clicked tab, and release undoes setup on destroy.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter;

import android.view.View;

public interface CenterTabController {
    void onTabClick(View v);

    void release();
}
