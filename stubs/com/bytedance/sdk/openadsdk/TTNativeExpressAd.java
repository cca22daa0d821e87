/*
 * Stand-in for the Pangle (CSJ) ad SDK: the ad network is not reachable here, so this plain
 * stand-in lets the project's ad code run. 
 * render() succeeds at the requested size; an interstitial shows the ad's view in a plain dialog,
 * and closing that dialog reports the dismiss.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TTNativeExpressAd {

    private final View view;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.view = new View(context);
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds at the slot's size, and only if a listener is set; the Pangle SDK renders
     * the ad and can report a render failure.
     */
    public void render() {
        if (listener != null) {
            listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
        }
    }

    public void showInteractionExpressAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view, new ViewGroup.LayoutParams((int) slot.expressWidth, (int) slot.expressHeight));
        dialog.setOnDismissListener(d -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onAdShow(view, getInteractionType());
        }
    }

    public int getInteractionType() {
        return 3;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public List<FilterWord> getFilterWords() {
        return new ArrayList<>();
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
