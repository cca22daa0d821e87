/*
 * Makes a vertical LinearLayout a nested-scrolling parent that scrolls itself, hiding the views
 * above its content, before the child scrolls. Three child views named by @InjectView are handed
 * to ViewInjector after inflation; onMeasure and scrollTo use them. On first measure it makes the
 * content fill the display below the header and grows itself by the scroll range.
 * onNestedPreScroll takes a child's vertical step until the scroll reaches 0 or maxScroll, and
 * onNestedScroll takes whatever the child left unconsumed. scrollTo clamps every position to that
 * range and fades fadeView as it goes.
 */
package com.galvafen.sdk.p.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.inject.ViewInjector;

public class ExtractNestedParentLinearLayout extends LinearLayout implements NestedScrollingParent {

    /**
     * onMeasure and scrollTo dereference contentView, fadeView and headerView, which are given to
     * ViewInjector.injectViews in onFinishInflate.
     */
    @InjectView(viewId = R.dimen.xy_download_margin_20dip)
    private View contentView;

    @InjectView(viewId = R.dimen.abc_list_item_padding_horizontal_material)
    private View fadeView;

    @InjectView(viewId = R.dimen.xy_download_width_15dip)
    private View headerView;

    public ExtractNestedParentLinearLayout(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        initScrollHelpers();
    }

    public ExtractNestedParentLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        initScrollHelpers();
    }

    public ExtractNestedParentLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        initScrollHelpers();
    }

    private NestedScrollingParentHelper parentHelper;
    private OverScroller scroller;

    /**
     * Run from every constructor so both helpers exist before any nested-scroll callback.
     */
    public void initScrollHelpers(){
        parentHelper = new NestedScrollingParentHelper(this);
        scroller = new OverScroller(getContext());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ViewInjector.injectViews(this, this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs while maxScroll is not positive, normally only on the first measure. Example:
        // measured height 2000, content 1500 and header 300 give maxScroll 200.
        if(maxScroll <= 0) {
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            int height = windowManager.getDefaultDisplay().getHeight();
            maxScroll = getMeasuredHeight() - contentView.getMeasuredHeight() - headerView.getMeasuredHeight();
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            // With a 2200 px display and a 300 px header, the content is set to 1900 and this view
            // to 2400, so scrolling by maxScroll hides the other children above the content.
            layoutParams.height = height - headerView.getMeasuredHeight();
            contentView.setLayoutParams(layoutParams);

            setMeasuredDimension(getMeasuredWidth(), height + maxScroll);
        }
    }

    private int maxScroll;
    private int pendingScroll;

    @Override
    public void scrollTo(int x, int y) {
        // Clamping here covers scrollBy as well, since scrollBy goes through scrollTo.
        if(y <= 0){
            y = 0;
        }else if(y >= maxScroll){
            y = maxScroll;
        }
        super.scrollTo(x, y);
        // Alpha runs from 1 at scroll 0 to 0 at maxScroll. Example: maxScroll 200 and scrollY 50
        // give 0.75.
        fadeView.setAlpha(((maxScroll - getScrollY()) * 1f) / (maxScroll * 1f));
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts every nested scroll, on any axis, from any child.
        return true;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
        parentHelper.onNestedScrollAccepted(child, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed) {
        // The child's leftover vertical step moves this view, clamped by scrollTo; this is how
        // scrolling back toward 0 happens once the parent is at maxScroll.
        scrollBy(0, dyUnconsumed);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // At maxScroll the pre-scroll takes nothing, so the child scrolls first and only its
        // leftover reaches onNestedScroll.
        if(getScrollY() != maxScroll){
            if (dy > 0)
            {
                if (getScrollY() < maxScroll)
                {
                    int before = getScrollY();
                    scrollBy(0, dy);
                    // only what the clamped scroll took is consumed
                    consumed[1] = getScrollY() - before;
                }
            } else
            {
                if (getScrollY() > 0)
                {
                    int before = getScrollY();
                    scrollBy(0, dy);
                    // only what the clamped scroll took is consumed
                    consumed[1] = getScrollY() - before;
                }
            }
        }
    }

    @Override
    public void computeScroll() {
        // While the scroller is still moving, each frame jumps to its current position and
        // invalidates again so computeScroll runs on the next frame.
        if (scroller.computeScrollOffset())
        {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }
}
