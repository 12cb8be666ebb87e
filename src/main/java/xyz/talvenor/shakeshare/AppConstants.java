/*
 * String keys and action names are held as interface constants, which are implicitly public static
 * final, so every user shares one spelling of each value.
 */
package xyz.talvenor.shakeshare;

public interface AppConstants {
    String POLICY_SHOWN = "policy_shown";
    String MAIN_INST_AD_SHOWING_MILLIS = "main_inst_ad_showing_millis";
    String MAIN_SPLASH_AD_SHOWING_MILLIS = "main_splash_ad_showing_millis";
    String PERSONAL_ADS_ENABLED = "personal_ads_enabled";
    String AGREE_PUSH_COLLECTION = "agree_push_collection";
    String URL = "url";
    String TITLE = "title";
    String VALUE = "value";
    String FROM_USER = "from_user";
    String CAN_OPEN_IN_BROWSER = "can_open_in_browser";
    String SHOW_CUSTOM_SPLASH_ONLY = "show_custom_splash_only";
    /**
     * The ACTION_ values are full dotted names, and the last one uses a different prefix from the
     * first two, so match them by constant rather than by prefix.
     */
    String ACTION_ON_BIND_STATE_CHANGE = "cn.mkcx.loc.ACTION_ON_BIND_STATE_CHANGE";
    String ACTION_STOP_MAIN_VIBRATE = "cn.mkcx.loc.ACTION_STOP_MAIN_VIBRATE";
    String ACTION_ON_PAY_PAGE_OPENED = "io.aegon.vibrate.ACTION_ON_PAY_PAGE_OPENED";
}
