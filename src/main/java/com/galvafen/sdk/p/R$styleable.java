/*
 * Groups attribute IDs from R$attr into two int arrays, one per styled view, and gives each array
 * slot a named index constant. A style lookup fills its result in array order, and the index
 * constants pick entries back out; an index only has meaning with the array whose name prefixes
 * it. Both arrays list IDs in ascending order, matching the index numbering.
 */
package com.galvafen.sdk.p;

public final class R$styleable {
    /**
     * Index 0 points at xy_pager_sliding_tab_strip[0], 2130837504, which is
     * R$attr.pstsDividerColor; indices 0 to 15 follow the array element by element.
     */
    public static final int xy_pager_sliding_tab_strip_pstsDividerColor = 0;
    public static final int xy_pager_sliding_tab_strip_pstsDividerPadding = 1;
    public static final int xy_pager_sliding_tab_strip_pstsIndicatorColor = 2;
    public static final int xy_pager_sliding_tab_strip_pstsIndicatorHeight = 3;
    public static final int xy_pager_sliding_tab_strip_pstsMaxLineWidth = 4;
    public static final int xy_pager_sliding_tab_strip_pstsScrollOffset = 5;
    public static final int xy_pager_sliding_tab_strip_pstsShouldExpand = 6;
    public static final int xy_pager_sliding_tab_strip_pstsTabBackground = 7;
    public static final int xy_pager_sliding_tab_strip_pstsTabPaddingLeftRight = 8;
    public static final int xy_pager_sliding_tab_strip_pstsTextAllCaps = 9;
    public static final int xy_pager_sliding_tab_strip_pstsUnderlineColor = 10;
    public static final int xy_pager_sliding_tab_strip_pstsUnderlineHeight = 11;
    public static final int xy_pager_sliding_tab_strip_selectedTabTextColor = 12;
    public static final int xy_pager_sliding_tab_strip_tabTextColor = 13;
    public static final int xy_pager_sliding_tab_strip_tabTextSize = 14;
    public static final int xy_pager_sliding_tab_strip_underlineMarginTop = 15;
    /**
     * The twinkling indices restart at 0 because they address the other array; this 0 and the tab
     * strip 0 are unrelated slots.
     */
    public static final int xy_twinkling_refresh_layout_tr_autoLoadMore = 0;
    public static final int xy_twinkling_refresh_layout_tr_bottomView = 1;
    public static final int xy_twinkling_refresh_layout_tr_bottom_height = 2;
    public static final int xy_twinkling_refresh_layout_tr_enable_keepIView = 3;
    public static final int xy_twinkling_refresh_layout_tr_enable_loadmore = 4;
    public static final int xy_twinkling_refresh_layout_tr_enable_overscroll = 5;
    public static final int xy_twinkling_refresh_layout_tr_enable_refresh = 6;
    public static final int xy_twinkling_refresh_layout_tr_floatRefresh = 7;
    public static final int xy_twinkling_refresh_layout_tr_head_height = 8;
    public static final int xy_twinkling_refresh_layout_tr_headerView = 9;
    public static final int xy_twinkling_refresh_layout_tr_max_bottom_height = 10;
    public static final int xy_twinkling_refresh_layout_tr_max_head_height = 11;
    public static final int xy_twinkling_refresh_layout_tr_overscroll_bottom_show = 12;
    public static final int xy_twinkling_refresh_layout_tr_overscroll_height = 13;
    public static final int xy_twinkling_refresh_layout_tr_overscroll_top_show = 14;
    public static final int xy_twinkling_refresh_layout_tr_pureScrollMode_on = 15;
    public static final int xy_twinkling_refresh_layout_tr_showLoadingWhenOverScroll = 16;
    public static final int xy_twinkling_refresh_layout_tr_showRefreshingWhenOverScroll = 17;
    /**
     * Worked example: index 9, pstsTextAllCaps, reads element 2130837513, equal to
     * R$attr.pstsTextAllCaps. The last element, 2130837537, is R$attr.underlineMarginTop, placed
     * at index 15 because its ID is higher than the fifteen values before it.
     */
    public static final int[] xy_pager_sliding_tab_strip = new int[]{
            2130837504, 2130837505, 2130837506, 2130837507, 2130837508, 2130837509, 2130837510, 2130837511, 2130837512, 2130837513, 2130837514, 2130837515, 2130837516, 2130837517, 2130837518, 2130837537
    };
    /**
     * Eighteen elements, 2130837519 through 2130837536 in order, so element k equals 2130837519
     * plus k; for index 17, showRefreshingWhenOverScroll, that gives 2130837536.
     */
    public static final int[] xy_twinkling_refresh_layout = new int[]{
            2130837519, 2130837520, 2130837521, 2130837522, 2130837523, 2130837524, 2130837525, 2130837526, 2130837527, 2130837528, 2130837529, 2130837530, 2130837531, 2130837532, 2130837533, 2130837534, 2130837535, 2130837536
    };
}
