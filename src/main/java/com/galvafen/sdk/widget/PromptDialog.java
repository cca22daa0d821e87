/*
 * Non-cancellable prompt window that fills the screen, anchored at the bottom, and shows a
 * message. Its close button ends the process through PromptCloseListener. show displays it only
 * when the constructor received a non-empty message.
 */
package com.galvafen.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;

public class PromptDialog extends Dialog {

    boolean hasPrompt = false;

    public PromptDialog(@NonNull Context context, String msg) {
        super(context, GalvaFenResourceUtils.getStyle(context, "xy_dialog"));
        setupView(msg);
    }

    private void setupView(String msg) {
        // hasPrompt is decided once, here in the constructor, and is never reset, so the message
        // cannot be changed afterwards.
        if (!StringUtils.isEmpty(msg))
            hasPrompt = true;
        setContentView(GalvaFenResourceUtils.getLayout(getContext(), "xy_dialog_prompt"));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(GalvaFenResourceUtils.getId(getContext(), "prompt_msg"))).setText("       " + msg);
        findViewById(GalvaFenResourceUtils.getId(getContext(), "close")).setOnClickListener(new PromptCloseListener(this));
        // MATCH_PARENT for both sizes makes the window fill the screen; the bottom gravity sets
        // its anchor.
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void show() {
        // With an empty message the call does nothing.
        if (hasPrompt)
            super.show();
    }
}
