/*
 * Assigns every drawable resource name a distinct int ID, starting at 2130968576 and rising by one
 * per field in the order written, which is alphabetical by name. The 108 fields run to 2130968683
 * with no gaps or repeats, and the block starts 65536 above the first color ID, so drawable values
 * never collide with the ID values of the other R$ classes.
 */
package com.galvafen.sdk.p;

public final class R$drawable {
    /**
     * Being static final ints set from literals, these are compile-time constants: javac copies
     * the number into each class that reads it, so changing a value here has no effect on already
     * compiled callers until they are rebuilt.
     */
    public static final int xy_account_center_ali_account_icon = 2130968576;
    public static final int xy_account_center_ali_icon = 2130968577;
    public static final int xy_account_center_arrow_left = 2130968578;
    public static final int xy_account_center_arrow_left2 = 2130968579;
    public static final int xy_account_center_arrow_left3 = 2130968580;
    public static final int xy_account_center_arrow_left4 = 2130968581;
    public static final int xy_account_center_arrow_right = 2130968582;
    public static final int xy_account_center_background = 2130968583;
    public static final int xy_account_center_close_icon = 2130968584;
    public static final int xy_account_center_customer_qq = 2130968585;
    public static final int xy_account_center_customer_tips_icon = 2130968586;
    public static final int xy_account_center_customer_vip = 2130968587;
    public static final int xy_account_center_extract_background = 2130968588;
    public static final int xy_account_center_eye_close = 2130968589;
    public static final int xy_account_center_eye_open = 2130968590;
    public static final int xy_account_center_gift_icon = 2130968591;
    public static final int xy_account_center_id_card_icon = 2130968592;
    public static final int xy_account_center_id_card_icon2 = 2130968593;
    public static final int xy_account_center_logo = 2130968594;
    public static final int xy_account_center_password_icon = 2130968595;
    public static final int xy_account_center_phone_icon = 2130968596;
    public static final int xy_account_center_qq_icon = 2130968597;
    /**
     * Lookups go by the int value, not the name: the four agreement check and checkbox fields,
     * however alike their names, carry separate IDs 2130968598 through 2130968601.
     */
    public static final int xy_agreement_check = 2130968598;
    public static final int xy_agreement_checkbox_chencked = 2130968599;
    public static final int xy_agreement_checkbox_unchencked = 2130968600;
    public static final int xy_agreement_uncheck = 2130968601;
    public static final int xy_arrow = 2130968602;
    public static final int xy_back_nomal = 2130968603;
    public static final int xy_back_pressed = 2130968604;
    /**
     * The xy_bkgd_ group fills 2130968605 through 2130968633, 29 consecutive IDs; any field
     * inserted into this list would need every later value renumbered to keep the run unbroken.
     */
    public static final int xy_bkgd_1fc53d_radius_3 = 2130968605;
    public static final int xy_bkgd_2470b3_c4c4c4_fill_radius_22 = 2130968606;
    public static final int xy_bkgd_2795fa_c4c4c4_fill_radius_22 = 2130968607;
    public static final int xy_bkgd_2795fa_c4c4c4_radius_12 = 2130968608;
    public static final int xy_bkgd_2795fa_c4c4c4_radius_17 = 2130968609;
    public static final int xy_bkgd_2795fa_c4c4c4_radius_22 = 2130968610;
    public static final int xy_bkgd_2795fa_e2e2e2_radius_4 = 2130968611;
    public static final int xy_bkgd_35d0c9_c4c4c4_fill_radius_22 = 2130968612;
    /**
     * Selector entries such as this one are ordinary drawable IDs in the same numbering; nothing
     * in the value sets them apart from plain images.
     */
    public static final int xy_bkgd_agreement_check_selector = 2130968613;
    public static final int xy_bkgd_back_selector = 2130968614;
    public static final int xy_bkgd_c4c4c4_radius_3 = 2130968615;
    public static final int xy_bkgd_cc00000_fill_radius_4 = 2130968616;
    public static final int xy_bkgd_cfcfcf_white_fill_selector = 2130968617;
    public static final int xy_bkgd_d7d7d7_radius_3 = 2130968618;
    public static final int xy_bkgd_e02020_c4c4c4_fill_radius_22 = 2130968619;
    public static final int xy_bkgd_e02020_c4c4c4_radius_22 = 2130968620;
    public static final int xy_bkgd_e3e3e3_fill_radius_2 = 2130968621;
    public static final int xy_bkgd_e61212_c4c4c4_radius_3 = 2130968622;
    public static final int xy_bkgd_e61212_radius_3 = 2130968623;
    public static final int xy_bkgd_e8e7e7_radius_half_b_10 = 2130968624;
    public static final int xy_bkgd_ededed_white_fill_selector = 2130968625;
    public static final int xy_bkgd_ff7b39_fill_radius_4 = 2130968626;
    public static final int xy_bkgd_password_selector = 2130968627;
    public static final int xy_bkgd_paymethod_state_selector = 2130968628;
    public static final int xy_bkgd_side_bar_hide_float_selector = 2130968629;
    public static final int xy_bkgd_side_bar_hide_selector = 2130968630;
    public static final int xy_bkgd_side_bar_switch_selector = 2130968631;
    public static final int xy_bkgd_white_e3ecf2_fill_radius_17 = 2130968632;
    public static final int xy_bkgd_white_radius_fill_10 = 2130968633;
    /**
     * xy_customer_blue, xy_customer_grey and xy_customer_selector sit on three adjacent IDs,
     * 2130968634 to 2130968636; the same blue, grey, selector triple recurs for the game and gift
     * names.
     */
    public static final int xy_customer_blue = 2130968634;
    public static final int xy_customer_grey = 2130968635;
    public static final int xy_customer_selector = 2130968636;
    public static final int xy_default_user_icon = 2130968637;
    public static final int xy_delete_icon = 2130968638;
    public static final int xy_error_no_open_icon = 2130968639;
    public static final int xy_game_blue_icon = 2130968640;
    public static final int xy_game_grey_icon = 2130968641;
    public static final int xy_game_selector = 2130968642;
    public static final int xy_gift_blue_icon = 2130968643;
    public static final int xy_gift_grey_icon = 2130968644;
    public static final int xy_gift_selector = 2130968645;
    public static final int xy_happy_game_icon = 2130968646;
    public static final int xy_ic_close_nor = 2130968647;
    public static final int xy_ic_float_nor = 2130968648;
    public static final int xy_ic_float_sel = 2130968649;
    /**
     * Worked example: xy_logo is 2130968650, which is 2130968576 plus 74, so it is the 75th
     * drawable in the list.
     */
    public static final int xy_logo = 2130968650;
    public static final int xy_my_exercise_icon = 2130968651;
    public static final int xy_no_data_icon = 2130968652;
    /**
     * The xy_pay_ names occupy 2130968653 through 2130968664, twelve consecutive IDs.
     */
    public static final int xy_pay_ali_icon = 2130968653;
    public static final int xy_pay_close = 2130968654;
    public static final int xy_pay_ebank_icon = 2130968655;
    public static final int xy_pay_logo = 2130968656;
    public static final int xy_pay_more_arrow = 2130968657;
    public static final int xy_pay_select_icon = 2130968658;
    public static final int xy_pay_state_fail_icon = 2130968659;
    public static final int xy_pay_state_success_icon = 2130968660;
    public static final int xy_pay_state_wait_icon = 2130968661;
    public static final int xy_pay_title_background = 2130968662;
    public static final int xy_pay_unselect_icon = 2130968663;
    public static final int xy_pay_wechat_icon = 2130968664;
    public static final int xy_phone_icon = 2130968665;
    public static final int xy_process_icon = 2130968666;
    public static final int xy_progress_drawable = 2130968667;
    public static final int xy_pwd_icon = 2130968668;
    /**
     * Its field name matches R$id.xy_refresh_arrow, yet the two hold different numbers, 2130968669
     * here and 2131034238 there; each resource kind has its own class and block, so the same name
     * in two classes never shares a value.
     */
    public static final int xy_refresh_arrow = 2130968669;
    public static final int xy_refresh_loading = 2130968670;
    /**
     * The six xy_side_bar_ entries take 2130968671 through 2130968676.
     */
    public static final int xy_side_bar_hide_float_nor = 2130968671;
    public static final int xy_side_bar_hide_float_pre = 2130968672;
    public static final int xy_side_bar_hide_nor = 2130968673;
    public static final int xy_side_bar_hide_pre = 2130968674;
    public static final int xy_side_bar_switch_nor = 2130968675;
    public static final int xy_side_bar_switch_pre = 2130968676;
    public static final int xy_success_icon = 2130968677;
    public static final int xy_user_blue_icon = 2130968678;
    public static final int xy_user_grey_icon = 2130968679;
    public static final int xy_user_grey_icon2 = 2130968680;
    public static final int xy_user_selector = 2130968681;
    public static final int xy_verify_code_icon = 2130968682;
    /**
     * Last drawable, 2130968683; with 2130968576 as the first, 683 minus 576 plus one gives the
     * count of 108 fields.
     */
    public static final int xy_white_to_f4f4f4_selector = 2130968683;
}
