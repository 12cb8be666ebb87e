/*
 * Groups int ids into static nested classes by the kind each class name gives, and they are read
 * as AppResources.IdRes.tvTitle and so on. Every constructor is private, so neither the outer
 * class nor any nested class can be instantiated. The fields are public static but not final, so
 * they are not compile-time constants: they cannot serve as switch case labels, and any assignment
 * changes the value for every reader. Within each group the values rise in the order the names
 * sort as Java strings, and each group lies above the previous one, so no two fields share a
 * value.
 */
package xyz.talvenor.shakeshare;

/**
 * Final with a private constructor, so the class only serves as a namespace for its nested groups.
 */
public final class AppResources {
    /**
     * Eight values in two runs: the four dialog_ fields are consecutive from 2130772013 to
     * 2130772016, and the four slide_ fields from 2130772054 to 2130772057.
     */
    public static final class AnimRes {
        public static int dialog_in_from_bottom = 2130772013;
        public static int dialog_in_from_top = 2130772014;
        public static int dialog_out_from_bottom = 2130772015;
        public static int dialog_out_from_top = 2130772016;
        /**
         * slide_in_left and slide_in_right differ by 1, but select each by its own field rather
         * than by an offset, since the step from dialog_out_from_top at 2130772016 to
         * slide_in_left at 2130772054 is 38.
         */
        public static int slide_in_left = 2130772054;
        public static int slide_in_right = 2130772055;
        public static int slide_out_left = 2130772056;
        public static int slide_out_right = 2130772057;

        /**
         * Private so AnimRes cannot be instantiated; every other group and the outer class repeat
         * this.
         */
        private AnimRes() {}
    }

    /**
     * Single field, 2131034113, which lies above every AnimRes value and below every ColorRes
     * value.
     */
    public static final class BoolRes {
        public static int abc_config_actionMenuItemAllCaps = 2131034113;

        private BoolRes() {}
    }

    /**
     * Fifteen values from 2131099704 to 2131100475, and they are not contiguous: black to
     * colorAccent already jumps by 15.
     */
    public static final class ColorRes {
        public static int black = 2131099704;
        public static int colorAccent = 2131099719;
        public static int colorPrimary = 2131099720;
        public static int colorPrimaryDark = 2131099721;
        public static int purple_200 = 2131100445;
        public static int purple_500 = 2131100446;
        public static int purple_700 = 2131100447;
        /**
         * tabChecked and tabNormal sit next to each other at 2131100466 and 2131100467, with the
         * checked one lower because its name sorts first.
         */
        public static int tabChecked = 2131100466;
        public static int tabNormal = 2131100467;
        public static int teal_200 = 2131100468;
        public static int teal_700 = 2131100469;
        public static int textColor = 2131100470;
        public static int transparent = 2131100473;
        public static int vibratingColor = 2131100474;
        public static int white = 2131100475;

        private ColorRes() {}
    }

    /**
     * Seventy-nine values from 2131231034 to 2131231514, with gaps between neighbours.
     */
    public static final class DrawableRes {
        public static int bind_dialog_top = 2131231034;
        public static int bind_req_msg = 2131231035;
        public static int btn_gradient_purple_round_10dp = 2131231040;
        public static int btn_gradient_purple_round_4dp = 2131231041;
        public static int btn_gradient_round_8dp = 2131231042;
        public static int btn_login = 2131231043;
        public static int btn_mine_unlock = 2131231044;
        public static int btn_wxlogin_bg = 2131231049;
        public static int chk_bg = 2131231050;
        public static int edittext_bottom_line = 2131231058;
        public static int good_recommend = 2131231062;
        public static int goods_layout_top = 2131231063;
        public static int ic_add_circle_outline_24dp = 2131231065;
        public static int ic_advance_bg = 2131231066;
        public static int ic_agreement = 2131231067;
        public static int ic_back = 2131231069;
        public static int ic_browser = 2131231070;
        public static int ic_cancel_24dp = 2131231077;
        public static int ic_cancel_account = 2131231078;
        public static int ic_checked = 2131231079;
        public static int ic_contact = 2131231082;
        public static int ic_dot = 2131231083;
        public static int ic_douyin = 2131231084;
        public static int ic_feedback = 2131231085;
        public static int ic_head_half = 2131231086;
        public static int ic_head_my = 2131231087;
        public static int ic_heart = 2131231088;
        public static int ic_list = 2131231090;
        /**
         * ic_mode_1 to ic_mode_12 sort as strings, so ic_mode_10, ic_mode_11 and ic_mode_12
         * (2131231095 to 2131231097) come before ic_mode_2 (2131231098). A mode number n cannot be
         * turned into its icon by adding n - 1 to ic_mode_1; for example, n = 2 would give
         * 2131231095, which is ic_mode_10.
         */
        public static int ic_mode_1 = 2131231094;
        public static int ic_mode_10 = 2131231095;
        public static int ic_mode_11 = 2131231096;
        public static int ic_mode_12 = 2131231097;
        public static int ic_mode_2 = 2131231098;
        public static int ic_mode_3 = 2131231099;
        public static int ic_mode_4 = 2131231100;
        public static int ic_mode_5 = 2131231101;
        public static int ic_mode_6 = 2131231102;
        public static int ic_mode_7 = 2131231103;
        public static int ic_mode_8 = 2131231104;
        public static int ic_mode_9 = 2131231105;
        public static int ic_mode_lock = 2131231106;
        public static int ic_mode_running = 2131231107;
        public static int ic_permission = 2131231112;
        public static int ic_plus = 2131231113;
        public static int ic_policy = 2131231114;
        public static int ic_qq = 2131231115;
        public static int ic_right_arrow = 2131231116;
        public static int ic_seekbar_lock = 2131231118;
        public static int ic_strong = 2131231120;
        /**
         * Each tab icon has a plain field and a _checked field, consecutive with the plain one
         * lower, e.g. ic_tab_index 2131231121 and ic_tab_index_checked 2131231122; still, select
         * each by its own field.
         */
        public static int ic_tab_index = 2131231121;
        public static int ic_tab_index_checked = 2131231122;
        public static int ic_tab_mine = 2131231123;
        public static int ic_tab_mine_checked = 2131231124;
        public static int ic_tab_share = 2131231125;
        public static int ic_tab_share_checked = 2131231126;
        public static int ic_toggle_off = 2131231127;
        public static int ic_toggle_on = 2131231128;
        public static int ic_uncheck = 2131231129;
        public static int ic_vibrate = 2131231130;
        public static int ic_weak = 2131231131;
        public static int ic_weak_strong_indicator = 2131231132;
        public static int ic_wechat = 2131231133;
        public static int input_bg = 2131231136;
        public static int item_bg = 2131231137;
        /**
         * login_bg at 2131231405 lies 268 above item_bg at 2131231137, so the number of fields
         * says nothing about how wide a range is.
         */
        public static int login_bg = 2131231405;
        public static int logo = 2131231406;
        public static int mine_bg = 2131231429;
        public static int mine_vip_bg = 2131231430;
        public static int setting_items_bg = 2131231485;
        public static int share_img = 2131231486;
        public static int title_bar_bg = 2131231495;
        /**
         * vip_item_1 to vip_item_4 are consecutive, 2131231507 to 2131231510, because single-digit
         * suffixes sort in numeric order.
         */
        public static int vip_item_1 = 2131231507;
        public static int vip_item_2 = 2131231508;
        public static int vip_item_3 = 2131231509;
        public static int vip_item_4 = 2131231510;
        public static int vip_top = 2131231511;
        public static int white_round_10dp_bg = 2131231512;
        public static int white_round_4dp_bg = 2131231513;
        public static int white_round_8dp_bg = 2131231514;

        private DrawableRes() {}
    }

    /**
     * Eighty-nine values from 2131296338 to 2131298058.
     */
    public static final class IdRes {
        public static int adContainer = 2131296338;
        public static int addLayout = 2131296340;
        public static int btnWXLogin = 2131296561;
        public static int chkAgree = 2131296599;
        public static int container = 2131296639;
        public static int customSplashContainer = 2131296659;
        public static int et = 2131296731;
        public static int etCode = 2131296732;
        public static int etContact = 2131296733;
        public static int etContent = 2131296734;
        public static int etPassword = 2131296736;
        public static int etPhone = 2131296737;
        public static int itemDouYin = 2131296804;
        public static int itemQQ = 2131296805;
        public static int iv = 2131296807;
        /**
         * iv1 to iv4 run consecutively from 2131296808 to 2131296811.
         */
        public static int iv1 = 2131296808;
        public static int iv2 = 2131296809;
        public static int iv3 = 2131296810;
        public static int iv4 = 2131296811;
        public static int ivAdd = 2131296813;
        public static int ivBack = 2131296815;
        public static int ivDelete = 2131296817;
        public static int ivEnd = 2131296818;
        public static int ivGoodsTop = 2131296819;
        public static int ivHalfHead = 2131296820;
        public static int ivHead = 2131296821;
        public static int ivHeart = 2131296822;
        public static int ivLogo = 2131296824;
        public static int ivMode = 2131296825;
        public static int ivMyHead = 2131296826;
        public static int ivPersonalAds = 2131296827;
        public static int ivRunning = 2131296828;
        public static int ivStrong = 2131296829;
        public static int ivTop = 2131296830;
        public static int ivVibrate = 2131296831;
        public static int ivWeak = 2131296832;
        /**
         * label at 2131297539 jumps 707 above ivWeak at 2131296832.
         */
        public static int label = 2131297539;
        public static int layoutAgree = 2131297562;
        public static int layoutBottom = 2131297563;
        public static int layoutBound = 2131297564;
        public static int layoutNow = 2131297568;
        public static int phoneBg = 2131297750;
        public static int progressBar = 2131297758;
        public static int recyclerView = 2131297767;
        public static int recyclerViewAdvance = 2131297768;
        public static int recyclerViewNormal = 2131297769;
        public static int seekBar = 2131297822;
        public static int seekBarView = 2131297823;
        public static int shape = 2131297828;
        public static int space = 2131297857;
        /**
         * tab0, tab1 and tab2 are consecutive, 2131297889 to 2131297891, in the same order as
         * their digits.
         */
        public static int tab0 = 2131297889;
        public static int tab1 = 2131297890;
        public static int tab2 = 2131297891;
        public static int titleBar = 2131297927;
        public static int tv = 2131297967;
        public static int tvAction = 2131297968;
        public static int tvAdTip = 2131297969;
        public static int tvAgreeText = 2131297970;
        public static int tvAppName = 2131297972;
        public static int tvBind = 2131297973;
        public static int tvCancel = 2131297974;
        public static int tvContent = 2131297977;
        public static int tvCustom = 2131297978;
        public static int tvDelete = 2131297979;
        public static int tvExitMgr = 2131297983;
        public static int tvIcp = 2131297986;
        public static int tvLogin = 2131297987;
        public static int tvLogout = 2131297988;
        public static int tvName = 2131297992;
        public static int tvNegative = 2131297993;
        public static int tvOriginPrice = 2131297999;
        public static int tvPay = 2131298000;
        public static int tvPerMgrTip = 2131298002;
        public static int tvPersonalAds = 2131298003;
        public static int tvPositive = 2131298004;
        public static int tvPrice = 2131298005;
        public static int tvSave = 2131298012;
        public static int tvSelectOtherType = 2131298013;
        public static int tvSubmit = 2131298018;
        public static int tvSymbol = 2131298019;
        public static int tvTest = 2131298020;
        public static int tvTip = 2131298022;
        public static int tvTitle = 2131298023;
        public static int tvUnbind = 2131298024;
        public static int tvUsername = 2131298026;
        public static int tvVersion = 2131298027;
        public static int tvVibrate = 2131298028;
        public static int tvVip = 2131298029;
        public static int webView = 2131298058;

        private IdRes() {}
    }

    /**
     * Twenty-eight values from 2131492898 to 2131493281. bind_activity, bind_phone_activity and
     * bing_req_dialog are consecutive (2131492951 to 2131492953) because their names sort in that
     * order.
     */
    public static final class LayoutRes {
        public static int add_custom_mode_item_activity = 2131492898;
        public static int bind_activity = 2131492951;
        public static int bind_phone_activity = 2131492952;
        public static int bing_req_dialog = 2131492953;
        public static int custom_mode_activity = 2131492955;
        public static int custom_mode_item = 2131492956;
        public static int feedback_activity = 2131492974;
        public static int input_name = 2131492976;
        public static int interaction_activity = 2131492977;
        public static int load_dialog = 2131493187;
        public static int login_activity = 2131493188;
        public static int main_activity = 2131493195;
        public static int mine_fragment = 2131493210;
        public static int mode_item = 2131493212;
        public static int my_alert_dialog = 2131493245;
        public static int pay_activity = 2131493255;
        public static int phone_login_activity = 2131493259;
        public static int policy_dialog = 2131493260;
        public static int privacy_settings_activity = 2131493261;
        public static int select_login_type_dialog = 2131493268;
        public static int setting_item = 2131493270;
        public static int share_fragment = 2131493271;
        public static int splash_activity = 2131493273;
        public static int title_bar = 2131493275;
        public static int vibrate_fragment = 2131493278;
        public static int vibrate_item = 2131493279;
        public static int vip_goods_item = 2131493280;
        public static int web_view_activity = 2131493281;

        private LayoutRes() {}
    }

    /**
     * Single field, 2131623959, which lies above every LayoutRes value.
     */
    public static final class MipmapRes {
        public static int my_launcher_icon = 2131623959;

        private MipmapRes() {}
    }

    /**
     * Single field holding an int, 2131820596, not the text itself.
     */
    public static final class StringRes {
        public static int app_name = 2131820596;

        private StringRes() {}
    }

    /**
     * Four values in name order, with AppTheme lowest at 2131886092 and Theme_Splash highest at
     * 2131886743.
     */
    public static final class StyleRes {
        public static int AppTheme = 2131886092;
        public static int DialogAnimFromBottom = 2131886380;
        public static int MenuStyle = 2131886415;
        public static int Theme_Splash = 2131886743;

        private StyleRes() {}
    }

    /**
     * Single field, 2132017161, the highest value in the whole class, so no group lies above it.
     */
    public static final class XmlRes {
        public static int network_security_config = 2132017161;

        private XmlRes() {}
    }

    /**
     * Private so the outer class has no instances; code reaches the ids only through the static
     * nested classes.
     */
    private AppResources() {
    }
}
