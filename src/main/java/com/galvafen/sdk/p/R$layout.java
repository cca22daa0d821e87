/*
 * Gives each layout resource name its int ID, starting at 2131099648 and counting up by one in
 * alphabetical order across 48 fields to 2131099695. The numbers sit 65536 above the id block, so
 * a layout ID and a view ID are never equal.
 */
package com.galvafen.sdk.p;

public final class R$layout {
    /**
     * A layout ID like this one is the kind of value Android's inflate and setContentView calls
     * take; an R$id value passed instead matches no layout listed here.
     */
    public static final int xy_activity_main_layout = 2131099648;
    public static final int xy_error_no_data_page = 2131099649;
    public static final int xy_error_no_open_page = 2131099650;
    /**
     * xy_fragment_account_center heads a run of 22 names sharing its prefix, 2131099651 through
     * 2131099672; being a prefix of all the others, it sorts first among them.
     */
    public static final int xy_fragment_account_center = 2131099651;
    public static final int xy_fragment_account_center_ali_account_info = 2131099652;
    public static final int xy_fragment_account_center_bind_account = 2131099653;
    public static final int xy_fragment_account_center_bind_ali = 2131099654;
    public static final int xy_fragment_account_center_bind_id_card = 2131099655;
    public static final int xy_fragment_account_center_bind_phone = 2131099656;
    public static final int xy_fragment_account_center_customer = 2131099657;
    public static final int xy_fragment_account_center_customer_perfect_vip = 2131099658;
    public static final int xy_fragment_account_center_customer_vip_tips = 2131099659;
    public static final int xy_fragment_account_center_exercise = 2131099660;
    public static final int xy_fragment_account_center_exercise_info = 2131099661;
    public static final int xy_fragment_account_center_exercise_join = 2131099662;
    public static final int xy_fragment_account_center_extract_info = 2131099663;
    public static final int xy_fragment_account_center_extract_water_record = 2131099664;
    public static final int xy_fragment_account_center_extract_withdrawal = 2131099665;
    public static final int xy_fragment_account_center_extract_withdrawal_record = 2131099666;
    public static final int xy_fragment_account_center_gift = 2131099667;
    public static final int xy_fragment_account_center_gift_info = 2131099668;
    public static final int xy_fragment_account_center_gift_receive_success = 2131099669;
    public static final int xy_fragment_account_center_info = 2131099670;
    public static final int xy_fragment_account_center_mine = 2131099671;
    public static final int xy_fragment_account_center_update_verify_phone = 2131099672;
    /**
     * Worked example: xy_fragment_account_register is 2131099673, the first value after the
     * account_center run, because account_r sorts after account_c.
     */
    public static final int xy_fragment_account_register = 2131099673;
    public static final int xy_fragment_agreemnt = 2131099674;
    public static final int xy_fragment_authentication = 2131099675;
    public static final int xy_fragment_bind_id_card = 2131099676;
    public static final int xy_fragment_bind_phone = 2131099677;
    public static final int xy_fragment_exit = 2131099678;
    public static final int xy_fragment_login = 2131099679;
    public static final int xy_fragment_pay = 2131099680;
    public static final int xy_fragment_pay_cancel = 2131099681;
    public static final int xy_fragment_pay_result = 2131099682;
    public static final int xy_fragment_phone_register = 2131099683;
    public static final int xy_fragment_retrieve_contact_customer = 2131099684;
    public static final int xy_fragment_retrieve_forget_password = 2131099685;
    public static final int xy_fragment_retrieve_reset_password = 2131099686;
    public static final int xy_fragment_retrieve_verify_phone = 2131099687;
    public static final int xy_fragment_web_pay = 2131099688;
    /**
     * The four xy_item_ layouts take 2131099689 through 2131099692.
     */
    public static final int xy_item_gift = 2131099689;
    public static final int xy_item_join_exercise = 2131099690;
    public static final int xy_item_water_recode = 2131099691;
    public static final int xy_item_withdrawal_record = 2131099692;
    public static final int xy_proress_dialog_layout = 2131099693;
    public static final int xy_view_bezier = 2131099694;
    /**
     * Last layout, 2131099695; 695 minus 648 plus one confirms 48 entries.
     */
    public static final int xy_view_sinaheader = 2131099695;
}
