/*
 * Draws a countdown as an optional day label followed by hours, minutes and seconds, each in a
 * rounded coloured box with colons in the gaps. setDownTime stores the remaining seconds, and
 * startCountDown builds the texts and pixel size, requests layout and posts message 0 after one
 * second to a TimerHandler built with this view. onMeasure reports only the size updateTimeText
 * computed, so without that call the view measures 0 by 0. onDraw walks left to right, with each
 * drawing step returning the x where the next starts.
 */
package com.galvafen.sdk.p.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galvafen.sdk.common.utils.DeviceUtils;

public class DownTimerTextView extends TextView {
    /**
     * These defaults are replaced in initPaints with dp-based pixel values.
     */
    private int horizontalPadding = 10, verticalPadding = 20, unitSpacing = 20;
    private int cornerRadius = 8;
    /**
     * Fill for the boxes; backgroundPaint also draws the day label and colons in this colour.
     */
    private int backgroundColor = Color.parseColor("#e84a2d");
    private Paint backgroundPaint;
    private Paint textPaint;

    private String dayText;
    private String hourText;
    private String minuteText;
    private String secondText;
    /**
     * Drawn centred in the unitSpacing gap after the hour and minute boxes.
     */
    private final String separator = ":";

    public DownTimerTextView(Context context) {
        super(context);
        initPaints();
    }

    public DownTimerTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public DownTimerTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Every constructor runs this; text size is read from the TextView at construction, and
     * measureText reapplies it before measuring.
     */
    private void initPaints() {
        horizontalPadding = DeviceUtils.Density.dip2px(getContext(), 4);
        verticalPadding = DeviceUtils.Density.dip2px(getContext(), 6);
        unitSpacing = DeviceUtils.Density.dip2px(getContext(), 6);
        cornerRadius = DeviceUtils.Density.dip2px(getContext(), 4);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        backgroundPaint.setAntiAlias(true);
        // backgroundPaint does double duty as the measuring paint and the day/separator text
        // paint, so it needs the text size.
        backgroundPaint.setTextSize(getTextSize());
        backgroundPaint.setStrokeWidth(1);
        backgroundPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getTextSize());
        textPaint.setStrokeWidth(1);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    public void startCountDown() {
        // With zero or negative seconds nothing is built or scheduled and the size stays at
        // whatever it was.
        if (downTimeSeconds > 0) {
            updateTimeText();
            requestLayout();
            // Clearing any queued tick first keeps repeated calls from stacking several one-second
            // timers.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * Builds the texts and the view size from downTimeSeconds: 90061 gives "1天", "01", "01", "01".
     */
    public void updateTimeText() {
        // Width and height are rebuilt from scratch on every call.
        measuredWidth = 0;
        measuredHeight = 0;

        long _timeSeconds = downTimeSeconds;
        dayText = _timeSeconds / (24 * 60 * 60) + "";
        // A zero day count leaves dayText empty, which drawTimeUnit skips; the trailing
        // unitSpacing is added only when the label is shown.
        if ("0".equals(dayText)) {
            dayText = "";
        } else {
            dayText += "天";
            int[] _size = measureText(dayText);
            measuredWidth += _size[0];
            if (measuredHeight < _size[1]) {
                measuredHeight = _size[1];
            }
            _timeSeconds %= (24 * 60 * 60);
            measuredWidth += unitSpacing;
        }

        hourText = _timeSeconds / (60 * 60) + "";
        // Two digits are enough: hours stay below 24 after the day is taken out, and minutes and
        // seconds below 60.
        if (hourText.length() == 1) {
            hourText = "0" + hourText;
        }
        int[] _size;
        _size = measureText(hourText);
        measuredWidth += _size[0];
        if (measuredHeight < _size[1]) {
            measuredHeight = _size[1];
        }
        _timeSeconds %= (60 * 60);


        // Each boxed unit adds its text width plus horizontal padding on both sides, and the hour
        // and minute boxes also add the gap that holds a colon, matching the x steps in
        // drawTimeUnit.
        measuredWidth += unitSpacing + 2 * horizontalPadding;

        minuteText = _timeSeconds / (60) + "";
        if (minuteText.length() == 1) {
            minuteText = "0" + minuteText;
        }
        _size = measureText(minuteText);
        measuredWidth += _size[0];
        if (measuredHeight < _size[1]) {
            measuredHeight = _size[1];
        }
        _timeSeconds %= (60);

        measuredWidth += unitSpacing + 2 * horizontalPadding;

        secondText = _timeSeconds + "";
        if (secondText.length() == 1) {
            secondText = "0" + secondText;
        }

        _size = measureText(secondText);
        measuredWidth += _size[0];
        measuredWidth += 2 * horizontalPadding;
        if (measuredHeight < _size[1]) {
            measuredHeight = _size[1];
        }

        // Height is the tallest text plus vertical padding above and below; the boxes span this
        // full height.
        measuredHeight += 2 * verticalPadding;
    }

    private int measuredWidth, measuredHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs from the parent are ignored; the view always asks for its precomputed
        // size.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int _curMeasure;
        _curMeasure = drawTimeUnit(canvas, false, dayText, 0);
        _curMeasure = drawTimeUnit(canvas, true, hourText, _curMeasure);
        drawSeparator(canvas, _curMeasure);
        _curMeasure = drawTimeUnit(canvas, true, minuteText, _curMeasure);
        drawSeparator(canvas, _curMeasure);
        drawTimeUnit(canvas, true, secondText, _curMeasure);
    }

    public int drawTimeUnit(Canvas canvas, boolean hasBackground, String timeUnitText, int curMeasure) {
        if (!TextUtils.isEmpty(timeUnitText)) {
            if (hasBackground) {
                int[] _size = measureText(timeUnitText);
                // The box spans the whole view height, from the current x to past the text plus
                // padding on both sides.
                RectF rectF = new RectF(curMeasure, 0, curMeasure + _size[0] + 2 * horizontalPadding, getHeight());
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, backgroundPaint);
                float baseLine;
                // ascent is negative, so half of |ascent + descent| added to the centre line puts
                // the text's middle at mid-height. Example: ascent -30 and descent 8 give 11, so
                // the baseline is at height/2 + 11.
                baseLine = Math.abs(textPaint.ascent() + textPaint.descent()) / 2f;
                canvas.drawText(timeUnitText, curMeasure + horizontalPadding, baseLine + getHeight() / 2, textPaint);
                // The next unit starts after this box and one gap; drawSeparator uses that gap.
                curMeasure = curMeasure + _size[0] + 2 * horizontalPadding + unitSpacing;
            } else {
                int[] _size = measureText(timeUnitText);
                float baseLine;
                baseLine = Math.abs(backgroundPaint.ascent() + backgroundPaint.descent()) / 2f;
                // The unboxed day label is drawn in the box colour directly on the view
                // background.
                canvas.drawText(timeUnitText, curMeasure, baseLine + getHeight() / 2, backgroundPaint);
                curMeasure = curMeasure + _size[0] + unitSpacing;
            }
        }
        return curMeasure;
    }

    public void drawSeparator(Canvas canvas, int curMeasure) {
        int[] _size = measureText(separator);
        float baseLine;
        baseLine = Math.abs(backgroundPaint.ascent() + backgroundPaint.descent()) / 2f;
        // Centres the colon in the gap before curMeasure. Example: curMeasure 100, unitSpacing 12
        // and colon width 4 give x = 88 + 4 = 92.
        canvas.drawText(separator, curMeasure - unitSpacing + (unitSpacing - _size[0]) / 2, baseLine + getHeight() / 2, backgroundPaint);
    }

    /**
     * Remaining seconds; the countdown reads this field, and setDownTime alone does not redraw.
     */
    long downTimeSeconds;

    private int[] measureText(String text) {
        // Reapplying the size makes measurements follow any text size set after construction.
        backgroundPaint.setTextSize(getTextSize());
        Rect r = new Rect();
        // getTextBounds gives the tight ink bounds of the text, not the font's line height.
        backgroundPaint.getTextBounds(text, 0, text.length(), r);
        return new int[]{r.width(), r.height()};
    }

    CountdownListener timerListener;

    public void setTimerListener(CountdownListener timerListener) {
        this.timerListener = timerListener;
    }

    public void setDownTime(long downTimeSeconds) {
        this.downTimeSeconds = downTimeSeconds;
    }

    /**
     * Built with this view; startCountDown posts its one-second message here.
     */
    Handler handler = new TimerHandler(this);
}
