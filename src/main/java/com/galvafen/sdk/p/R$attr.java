/*
 * Maps each custom attribute name to an int resource ID, one apart in alphabetical order from
 * 2130837504 to 2130837537. R$styleable builds its two arrays from exactly these values, so the
 * two files must agree.
 */
package com.galvafen.sdk.p;

public final class R$attr {
    /**
     * First value of the block, 65536 above R$anim's only entry; each following field is one
     * higher, so the order of the names fixes every value.
     */
    public static final int pstsDividerColor = 2130837504;
    public static final int pstsDividerPadding = 2130837505;
    public static final int pstsIndicatorColor = 2130837506;
    public static final int pstsIndicatorHeight = 2130837507;
    public static final int pstsMaxLineWidth = 2130837508;
    public static final int pstsScrollOffset = 2130837509;
    public static final int pstsShouldExpand = 2130837510;
    public static final int pstsTabBackground = 2130837511;
    public static final int pstsTabPaddingLeftRight = 2130837512;
    public static final int pstsTextAllCaps = 2130837513;
    public static final int pstsUnderlineColor = 2130837514;
    public static final int pstsUnderlineHeight = 2130837515;
    public static final int selectedTabTextColor = 2130837516;
    public static final int tabTextColor = 2130837517;
    public static final int tabTextSize = 2130837518;
    /**
     * The tr_ entries fill 2130837519 through 2130837536 with no gap, the same run copied into
     * R$styleable.xy_twinkling_refresh_layout.
     */
    public static final int tr_autoLoadMore = 2130837519;
    public static final int tr_bottomView = 2130837520;
    public static final int tr_bottom_height = 2130837521;
    public static final int tr_enable_keepIView = 2130837522;
    public static final int tr_enable_loadmore = 2130837523;
    public static final int tr_enable_overscroll = 2130837524;
    public static final int tr_enable_refresh = 2130837525;
    public static final int tr_floatRefresh = 2130837526;
    public static final int tr_head_height = 2130837527;
    public static final int tr_headerView = 2130837528;
    public static final int tr_max_bottom_height = 2130837529;
    public static final int tr_max_head_height = 2130837530;
    public static final int tr_overscroll_bottom_show = 2130837531;
    public static final int tr_overscroll_height = 2130837532;
    public static final int tr_overscroll_top_show = 2130837533;
    public static final int tr_pureScrollMode_on = 2130837534;
    public static final int tr_showLoadingWhenOverScroll = 2130837535;
    public static final int tr_showRefreshingWhenOverScroll = 2130837536;
    /**
     * Sorted after the tr_ names, so its value 2130837537 stands apart from the other tab strip
     * attributes and becomes element 15, the last, of R$styleable.xy_pager_sliding_tab_strip.
     */
    public static final int underlineMarginTop = 2130837537;
}
