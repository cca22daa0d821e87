/*
 * Lists the view ID names used in this package, each bound to an int from 2131034112 up to
 * 2131034238 in alphabetical order, one apart, 127 fields in all. The block begins 65536 above the
 * first drawable ID and 65536 below the first layout ID, so a value from this class cannot equal a
 * value from any other R$ class here.
 */
package com.galvafen.sdk.p;

public final class R$id {
    /**
     * As constant ints these are inlined into compiled callers, so a view lookup made with one of
     * them keeps the number it was compiled with even if this class changes later.
     */
    public static final int account_balance = 2131034112;
    public static final int account_context = 2131034113;
    public static final int account_info = 2131034114;
    public static final int account_name = 2131034115;
    public static final int account_register = 2131034116;
    public static final int agreement_body = 2131034117;
    public static final int agreement_check = 2131034118;
    public static final int ali_account = 2131034119;
    public static final int ali_account_arrow = 2131034120;
    public static final int ali_account_group = 2131034121;
    public static final int ali_pay_group = 2131034122;
    /**
     * back and back_game are separate IDs, 2131034123 and 2131034124; code must pass the exact
     * field it needs, since a near-matching name gives a different number.
     */
    public static final int back = 2131034123;
    public static final int back_game = 2131034124;
    public static final int bind = 2131034125;
    public static final int cancel = 2131034126;
    public static final int cancel_pay = 2131034127;
    public static final int child_page_context = 2131034128;
    public static final int close = 2131034129;
    public static final int complete = 2131034130;
    public static final int contact_customer = 2131034131;
    public static final int continue_pay = 2131034132;
    public static final int copy_gift_code = 2131034133;
    public static final int customer = 2131034134;
    public static final int customer_station = 2131034135;
    public static final int data_list = 2131034136;
    public static final int describe = 2131034137;
    public static final int determine = 2131034138;
    /**
     * draweeView is the one mixed-case name in the list; it still sorts between determine and
     * ebank_pay_group and gets 2131034139.
     */
    public static final int draweeView = 2131034139;
    public static final int ebank_pay_group = 2131034140;
    public static final int exercise_down_timer = 2131034141;
    public static final int exercise_end_tip = 2131034142;
    public static final int explain = 2131034143;
    /**
     * eye and eye2 differ by one, 2131034144 and 2131034145, as do password and password2 further
     * down; each numbered pair is two separate IDs, not one ID referenced twice.
     */
    public static final int eye = 2131034144;
    public static final int eye2 = 2131034145;
    public static final int forget_account = 2131034146;
    public static final int forget_password = 2131034147;
    public static final int game_name = 2131034148;
    public static final int get_captcha = 2131034149;
    public static final int gift = 2131034150;
    public static final int gift_code = 2131034151;
    public static final int gift_describe = 2131034152;
    public static final int gift_intro = 2131034153;
    public static final int gift_station = 2131034154;
    public static final int gift_title = 2131034155;
    /**
     * git_gift sorts after gift_title because names compare character by character, and it takes
     * the next value, 2131034156.
     */
    public static final int git_gift = 2131034156;
    public static final int guest_login = 2131034157;
    public static final int guest_make = 2131034158;
    public static final int header = 2131034159;
    public static final int hide_float_view = 2131034160;
    public static final int hide_sidebar = 2131034161;
    public static final int icon = 2131034162;
    public static final int id_card = 2131034163;
    public static final int id_card_arrow = 2131034164;
    public static final int id_card_bind = 2131034165;
    public static final int id_card_group = 2131034166;
    public static final int input_amount = 2131034167;
    /**
     * Worked example: iv_loading is 2131034168, which is 2131034112 plus 56, so it is the 57th id
     * field.
     */
    public static final int iv_loading = 2131034168;
    public static final int join_state = 2131034169;
    public static final int login = 2131034170;
    public static final int mine = 2131034171;
    public static final int my_exercise = 2131034172;
    public static final int name = 2131034173;
    public static final int next_step = 2131034174;
    public static final int normal_customer = 2131034175;
    public static final int password = 2131034176;
    public static final int password2 = 2131034177;
    public static final int pay = 2131034178;
    public static final int pay_amount = 2131034179;
    public static final int pay_result = 2131034180;
    public static final int pay_result_icon = 2131034181;
    public static final int pay_type = 2131034182;
    public static final int perfect = 2131034183;
    public static final int personal_amount = 2131034184;
    public static final int personal_signature = 2131034185;
    public static final int personal_wealth = 2131034186;
    public static final int phone_bind = 2131034187;
    public static final int phone_cancel = 2131034188;
    public static final int phone_group = 2131034189;
    public static final int phone_number = 2131034190;
    public static final int phone_number_arrow = 2131034191;
    public static final int phone_register = 2131034192;
    public static final int placeholder = 2131034193;
    public static final int product_describe = 2131034194;
    public static final int product_name = 2131034195;
    public static final int prompt = 2131034196;
    public static final int qq_number = 2131034197;
    public static final int read_agreement = 2131034198;
    public static final int receive_gift = 2131034199;
    public static final int refresh_layout = 2131034200;
    public static final int register = 2131034201;
    public static final int reset = 2131034202;
    public static final int ripple = 2131034203;
    public static final int role_name = 2131034204;
    public static final int round1 = 2131034205;
    public static final int round2 = 2131034206;
    public static final int server = 2131034207;
    /**
     * sever_an_role follows server in sort order, taking 2131034208 right after server's
     * 2131034207.
     */
    public static final int sever_an_role = 2131034208;
    public static final int sure = 2131034209;
    public static final int switch_account = 2131034210;
    public static final int time_of_validity = 2131034211;
    public static final int tip_msg = 2131034212;
    public static final int title = 2131034213;
    public static final int tv = 2131034214;
    public static final int user_icon = 2131034215;
    public static final int user_name = 2131034216;
    public static final int user_name_arrow = 2131034217;
    public static final int user_name_group = 2131034218;
    public static final int user_station = 2131034219;
    public static final int verify_code = 2131034220;
    public static final int vip_customer = 2131034221;
    public static final int wait_describe = 2131034222;
    public static final int water_info = 2131034223;
    public static final int water_time = 2131034224;
    public static final int water_title = 2131034225;
    public static final int web_pay = 2131034226;
    public static final int wechat_pay_group = 2131034227;
    public static final int withdrawal = 2131034228;
    public static final int withdrawal_all = 2131034229;
    public static final int withdrawal_info = 2131034230;
    public static final int withdrawal_state = 2131034231;
    public static final int withdrawal_time = 2131034232;
    public static final int withdrawal_title = 2131034233;
    /**
     * The three xy_extract_ IDs run 2131034234 to 2131034236; they share only a naming prefix with
     * the layouts whose names contain extract, and nothing in the numbers links them.
     */
    public static final int xy_extract_context = 2131034234;
    public static final int xy_extract_title_strip = 2131034235;
    public static final int xy_extract_title_strip_groups = 2131034236;
    public static final int xy_main_view = 2131034237;
    /**
     * Last id, 2131034238, so 238 minus 112 plus one confirms 127 fields; its name equals
     * R$drawable.xy_refresh_arrow but the value differs, so passing one where the other is
     * expected selects the wrong resource.
     */
    public static final int xy_refresh_arrow = 2131034238;
}
