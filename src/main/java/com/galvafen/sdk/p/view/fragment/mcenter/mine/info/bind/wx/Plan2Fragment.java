/*
 * Loads a QR image from the URL argument into qrImage with Picasso and lets the user save a
 * full-screen version of it, with a caption, to the gallery. onClick uses the save button's tag as
 * the load state: null means the image is still loading, true saves it, and false retries the load
 * with the same callback. Saving renders a black bitmap the size of the screen. It draws the
 * current drawing cache of qrImage centred as a 250dp square, adds a red caption naming the
 * account below it, inserts the result through MediaStore and broadcasts a media scan.
 */
package com.galvafen.sdk.p.view.fragment.mcenter.mine.info.bind.wx;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.picasso.Callback;
import com.galvafen.sdk.common.picasso.Picasso;
import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.inject.InjectView;


public class Plan2Fragment extends BaseFragment implements View.OnClickListener {

    @InjectView(viewId = R.drawable.ttdownloader_bg_appinfo_dialog)
    ImageView qrImage;

    @InjectView(viewId = R.drawable.tt_browser_progress_style, clickable = true)
    Button saveButton;

    /**
     * One callback object holds this fragment and is shared by the first load and every retry.
     */
    private Callback picassoCallback = new QrImageCallback(this);

    public final static String qrUrlKey = "qr_url";
    private static final String bindWxNameKey = "bind_wx_name";

    public static Fragment newInstance(String qrUrl, String bindWxName) {
        Fragment fragment = new Plan2Fragment();

        Bundle params = new Bundle();
        params.putString(qrUrlKey, qrUrl);
        params.putString(bindWxNameKey, bindWxName);
        fragment.setArguments(params);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return android.support.v4.R.id.action_text;
    }

    @Override
    public void initData() {
        String qrUrl = getArguments().getString(qrUrlKey);
        Picasso.get().load(qrUrl).into(qrImage, picassoCallback);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIdResolver.getResourceId(R.drawable.tt_browser_progress_style)) {

            Object tag = view.getTag();
            if (tag == null) {
                GalvaFenToast.showToastLong(getActivity(), "正在加载二维码！");
                return;
            }
            // Unboxing cast, so a tag that is not a Boolean throws ClassCastException here.
            if ((boolean) tag) {
                saveQrCode();
            } else {
                String qrUrl = getArguments().getString(qrUrlKey);
                Picasso.get().load(qrUrl).into(qrImage, picassoCallback);
            }
        }
    }

    /**
     * 保存二维码
     */
    private void saveQrCode() {

        // Any exception raised while drawing or inserting the image ends in the failure toast,
        // which asks the user to take a screenshot instead.
        try {
            Bitmap bitmap = createWatermarkedBitmap(qrImage);
            if (bitmap != null) {

                // Saves the bitmap through MediaStore; the returned content URI is logged and handed
                // to the media scanner.
                String pathImage = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, "demo", "demo_wx_scan_view");
                LogUtils.d("二维码保存到本地的路径：" + pathImage);

                // 通知图库更新
                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(pathImage));
                getActivity().sendBroadcast(scannerIntent);

                GalvaFenToast.showToastLong(getActivity(), "保存成功！");
            }

        } catch (Exception e) {
            e.printStackTrace();
            GalvaFenToast.showToastLong(getActivity(), "保存失败，请自行截图保存后绑定！");
        }
    }

    /**
     * 根据View获得Bitmap
     */
    private Bitmap createWatermarkedBitmap(View v) {


        // The output bitmap is sized to the screen in pixels, for example 1080x1920.
        int portScreenWidth = DeviceUtils.Density.getWidth(getActivity());
        int portScreenHeight = DeviceUtils.Density.getHeight(getActivity());

        String watermark = String.format("微信扫码/长按识别二维码，绑定”%s”", getArguments().getString(bindWxNameKey));


        //创建一个bitmap
        Bitmap bitmap = Bitmap.createBitmap(portScreenWidth, portScreenHeight, Bitmap.Config.ARGB_8888);
        //将该图片作为画布
        Canvas canvas = new Canvas(bitmap);


        Bitmap qrBitmap = null;
        // Builds the view's drawing cache so its current pixels can be read as a Bitmap.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache(true);
        //把一个view转换成图片
        qrBitmap = v.getDrawingCache();
        if (qrBitmap != null) {
            // Copies the cache before disabling it, because disabling the cache discards the
            // bitmap it returned.
            qrBitmap = Bitmap.createBitmap((Bitmap) qrBitmap);
            v.setDrawingCacheEnabled(false);
        }

        int textColor = Color.parseColor("#ff0000");

        Paint paint = new Paint();
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);

        float textSize = 15;
        // Converts 15sp to pixels, so the caption scales with the user's font setting.
        float textSizeSp = DeviceUtils.Density.sp2px(getContext(), textSize);
        paint.setTextSize(textSizeSp);

        int qrCodeSize = 250;
        int qrMarginSize = 40;

        // With density 3, the QR side becomes 750px and the margin 120px.
        int qrCodeSizePx = DeviceUtils.Density.dip2px(getActivity(), qrCodeSize);
        int qrMarginSizePx = DeviceUtils.Density.dip2px(getActivity(), qrMarginSize);

        Rect bounds = new Rect();
        paint.getTextBounds(watermark, 0, watermark.length(), bounds);

        int textWidth = bounds.width();
        int textHeight = bounds.height();

        // Centres the whole block of QR image, margin and caption vertically: (1920 - 750 - 120 -
        // 45) / 2 = 502 for a 45px-high caption.
        int qrMarginTop = (portScreenHeight - qrCodeSizePx - qrMarginSizePx - textHeight) / 2;

        canvas.drawColor(Color.BLACK);

        // If the drawing cache was null, qrBitmap is null here and the resulting
        // NullPointerException is reported by saveQrCode's catch block.
        Rect src = new Rect(0, 0, qrBitmap.getWidth(), qrBitmap.getHeight());
        // Centres the square horizontally: on a 1080px screen it spans 165 to 915 and runs down
        // from qrMarginTop.
        Rect dst = new Rect((portScreenWidth - qrCodeSizePx) / 2, qrMarginTop, (portScreenWidth - qrCodeSizePx) / 2 + qrCodeSizePx, qrMarginTop + qrCodeSizePx);
        canvas.drawBitmap(qrBitmap, src, dst, null);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Integer division happens before the conversion to float, so an odd remainder is dropped.
        float textX = (portScreenWidth - textWidth) / 2;
        float textY = qrMarginTop + qrCodeSizePx + qrMarginSizePx;
        // Moves the baseline so that the caption's vertical centre sits at the point one margin
        // below the QR image: baseline = y - (top + bottom) / 2.
        textY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + textY;

        canvas.drawText(watermark, textX, textY, paint);


        return bitmap;
    }

}
