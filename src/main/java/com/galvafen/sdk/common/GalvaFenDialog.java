package com.galvafen.sdk.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Static helpers that build an AlertDialog and show it immediately. Every method must be called
 * with a Context that can host a dialog.
 */
public class GalvaFenDialog {

    /**
     * 显示对话框
     *
     * @param context 上下文
     * @param title   弹出对话框标题
     * @param msg     弹出对话框提示消息
     */
    public static AlertDialog showAlertDialog(Context context, String title, String msg) {
        // No buttons and cancelable, so the user can close it only with back or by touching
        // outside.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .show();
        return dialog;
    }

    /**
     * 显示对话框
     *
     * @param context  上下文
     * @param title    弹出对话框标题
     * @param msg      弹出对话框提示消息
     * @param listener 点击按钮触发事件
     */
    public static AlertDialog showAlertDialog(Context context, String title, String msg, DialogInterface.OnClickListener listener) {
        // Not cancelable, so the OK button is the only way out. That guarantees the listener runs
        // before the dialog closes.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
        return dialog;
    }


    /**
     * 显示对话框
     *
     * @param context    上下文
     * @param titleResId 弹出对话框资源号
     * @param msg        弹出对话框提示消息
     * @param listener   点击按钮触发事件
     */
    public static AlertDialog showAlertDialog(Context context, int titleResId, String msg, DialogInterface.OnClickListener listener) {
        // Throws Resources.NotFoundException if titleResId does not exist. Unlike the overload
        // above, this dialog stays cancelable.
        String title = context.getResources().getString(titleResId);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
        return dialog;
    }

    /**
     * 显示对话框
     *
     * @param context  上下文
     * @param title    弹出对话框标题
     * @param msg      弹出对话框提示消息
     * @param listener 点击<按钮1>触发事件
     */
    public static AlertDialog showAlertDialog(Context context, String title, String msg, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener cancelListener, DialogInterface.OnDismissListener dismissListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, cancelListener)
                .show();
        // Attached after show(). A null dismissListener leaves the dialog with no dismiss
        // callback.
        if (null != dismissListener) {
            dialog.setOnDismissListener(dismissListener);
        }
        return dialog;
    }

    /**
     * 显示对话框
     *
     * @param context  上下文
     * @param title    弹出对话框标题
     * @param msg      弹出对话框提示消息
     * @param listener 点击<按钮1>触发事件
     */
    public static AlertDialog showAlertDialog(Context context, String title, String msg, String okBtnTxt, String cancelBtnTxt, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener cancelListener, DialogInterface.OnDismissListener dismissListener) {
        // The button labels come from the caller. If a label is null, that button is not shown.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(okBtnTxt, listener)
                .setNegativeButton(cancelBtnTxt, cancelListener)
                .show();
        if (null != dismissListener) {
            dialog.setOnDismissListener(dismissListener);
        }
        return dialog;
    }
}
