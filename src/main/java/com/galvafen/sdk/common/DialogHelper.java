package com.galvafen.sdk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.WindowManager;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;

import java.lang.reflect.Field;

/**
 * Dialog factories that use the "xy_dialog" style. getStyle looks the style up by that name, so
 * renaming the style resource breaks every dialog built here.
 */
public class DialogHelper {

    public static Dialog createDialog(Activity context) {
        return new Dialog(context, GalvaFenResourceUtils.getStyle(context, "xy_dialog"));
    }

    public static Dialog createDialogWithLayout(Activity context, int layout) {
        // setContentView is called before the dialog is returned, so callers can look up views in
        // the layout right away.
        Dialog dialog = new Dialog(context, GalvaFenResourceUtils.getStyle(context, "xy_dialog"));
        dialog.setContentView(layout);
        return dialog;
    }

    public static Dialog createOverlayDialog(Context context) {
        Dialog dialog = new Dialog(context, GalvaFenResourceUtils.getStyle(context, "xy_dialog"));
        // An overlay window needs the overlay permission; from Android 8 on only
        // TYPE_APPLICATION_OVERLAY is allowed for it.
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        return dialog;
    }

    /**
     * 通过反射设置对话框的mShowing标记
     *
     * @param dialogInterface 对话框
     * @param flag            mShowing的新值
     */
    public void setDialogShowing(DialogInterface dialogInterface, Boolean flag) {
        Field field = null;
        try {
            field = Dialog.class.getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialogInterface, flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示对话框
     *
     * @param context 上下文
     * @param title   弹出对话框标题
     * @param msg     弹出对话框提示消息
     */
    public static AlertDialog showAlertDialog(Context context, String title, String msg) {
        // Has no buttons and can be cancelled. Same behaviour as GalvaFenDialog.showAlertDialog with
        // three arguments.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .show();
        return dialog;
    }


    /**
     * 显示带ok按钮对话框
     *
     * @param context  上下文
     * @param title    弹出对话框标题
     * @param msg      弹出对话框提示消息
     * @param listener 点击按钮触发事件
     */
    public static AlertDialog showConfirmDialog(Context context, String title, String msg, DialogInterface.OnClickListener listener) {
        // Not cancelable, so closing always goes through OK and its listener.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
        return dialog;
    }


    /**
     * 显示带标题头对话框
     *
     * @param context    上下文
     * @param titleResId 弹出对话框资源号
     * @param msg        弹出对话框提示消息
     * @param listener   点击按钮触发事件
     */
    public static AlertDialog showTitledDialog(Context context, int titleResId, String msg, DialogInterface.OnClickListener listener) {
        // getString throws if titleResId is not a valid resource. This dialog stays cancelable.
        String title = context.getResources().getString(titleResId);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton(android.R.string.ok, listener).show();
        return dialog;
    }

    /**
     * 显示带选择对话框
     *
     * @param context  上下文
     * @param title    弹出对话框标题
     * @param msg      弹出对话框提示消息
     * @param listener 点击<按钮1>触发事件
     */
    public static AlertDialog showChoiceDialog(Context context, String title, String msg, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener cancelListener, DialogInterface.OnDismissListener dismissListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, cancelListener)
                .show();
        // A dismiss listener is attached only when one is supplied. It runs for OK, cancel and
        // back alike.
        if (null != dismissListener) {
            dialog.setOnDismissListener(dismissListener);
        }
        return dialog;
    }

    /**
     * 显示带选择对话框
     *
     * @param context  上下文
     * @param title    弹出对话框标题
     * @param msg      弹出对话框提示消息
     * @param listener 点击<按钮1>触发事件
     */
    public static AlertDialog showChoiceDialogWithButtons(Context context, String title, String msg, String okBtnTxt, String cancelBtnTxt, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener cancelListener, DialogInterface.OnDismissListener dismissListener) {
        // Like showChoiceDialog, but the caller supplies the button texts. A null text hides that
        // button.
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

    /**
     * 带加载条进度对话框
     *
     * @param context  上下文
     * @param title    标题号
     * @param message  消息内容
     * @param listener 监听事件
     */
    public static ProgressDialog showProgressDialog(Context context, int title, String message, DialogInterface.OnCancelListener listener) {
        // Throws if title is not a valid string resource, then delegates to the String overload.
        String txtTitle = context.getResources().getString(title);
        return showProgressDialog(context, txtTitle, message, listener);
    }


    /**
     * 带加载条进度对话框 可取消
     *
     * @param context  上下文
     * @param title    标题
     * @param message  消息内容
     * @param listener 监听事件
     */
    public static ProgressDialog showProgressDialog(Context context, String title, String message, DialogInterface.OnCancelListener listener) {
        // The two true arguments make the dialog indeterminate (a spinner with no progress value)
        // and cancelable. The listener is set after show, so it covers any cancel that happens
        // afterwards.
        ProgressDialog pd = ProgressDialog.show(context, title, message, true, true);
        pd.setOnCancelListener(listener);
        return pd;
    }


}
