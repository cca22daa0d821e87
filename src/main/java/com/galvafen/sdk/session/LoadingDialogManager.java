/*
 * Caches one non-cancelable progress dialog per activity, keyed weakly so a collected activity's
 * entry can disappear. show reuses or creates the dialog and starts the spin only when it is not
 * already showing. hide removes the entry, so the next show builds a new dialog.
 */
package com.galvafen.sdk.session;

import android.app.Activity;
import android.app.Dialog;
import android.view.animation.AnimationUtils;

import com.priravex.cwct.galvafen.R;

import java.util.WeakHashMap;

/**
 * 每个 Activity 一个加载框：show 显示，hide 关闭（未显示或 Activity 已结束时忽略）
 */
public class LoadingDialogManager {

    private static final LoadingDialogManager instance = new LoadingDialogManager();
    private final WeakHashMap<Activity, Dialog> dialogs = new WeakHashMap<>();

    public static LoadingDialogManager getInstance() {
        return instance;
    }

    public void show(Activity activity) {
        // Null or finishing activities get no dialog, so a value read from a weak reference can be
        // passed directly.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = dialogs.get(activity);
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.xy_progress_dialog);
            dialog.setContentView(R.layout.xy_proress_dialog_layout);
            // The back key cannot close this dialog.
            dialog.setCancelable(false);
            dialogs.put(activity, dialog);
        }
        if (!dialog.isShowing()) {
            dialog.show();
            dialog.findViewById(R.id.iv_loading).startAnimation(AnimationUtils.loadAnimation(activity, R.anim.xy_progress_anim));
        }
    }

    public void hide(Activity activity) {
        Dialog dialog = activity == null ? null : dialogs.remove(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
