package com.google.android.gms.a;

/**
 * Holds integer resource IDs that code uses in place of resource names. Each value is fixed when
 * the app is built and must match that build's resources; the same names can map to different
 * numbers in a different build.
 */
public final class R {

    /**
     * Drawable IDs: the open-on-phone icon, Google sign-in button icons and text backgrounds in
     * dark, light, focused, normal and disabled states, and 18-pixel Google "G" marks. The numbers
     * rise by one within the block, except for one jump between the sign-in entries and the "G"
     * marks.
     */
    public static final class drawable {
        public static final int common_full_open_on_phone = 2131230813;
        public static final int common_google_signin_btn_icon_dark = 2131230814;
        public static final int common_google_signin_btn_icon_dark_focused = 2131230815;
        public static final int common_google_signin_btn_icon_dark_normal = 2131230816;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131230817;
        public static final int common_google_signin_btn_icon_disabled = 2131230818;
        public static final int common_google_signin_btn_icon_light = 2131230819;
        public static final int common_google_signin_btn_icon_light_focused = 2131230820;
        public static final int common_google_signin_btn_icon_light_normal = 2131230821;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131230822;
        public static final int common_google_signin_btn_text_dark = 2131230823;
        public static final int common_google_signin_btn_text_dark_focused = 2131230824;
        public static final int common_google_signin_btn_text_dark_normal = 2131230825;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131230826;
        public static final int common_google_signin_btn_text_disabled = 2131230827;
        public static final int common_google_signin_btn_text_light = 2131230828;
        public static final int common_google_signin_btn_text_light_focused = 2131230829;
        public static final int common_google_signin_btn_text_light_normal = 2131230830;
        public static final int common_google_signin_btn_text_light_normal_background = 2131230831;
        public static final int googleg_disabled_color_18 = 2131230840;
        public static final int googleg_standard_color_18 = 2131230841;
    }

    /**
     * String IDs for the Play services prompts to enable, install or update, the notification
     * channel and ticker, the wear and unsupported messages, and the sign-in button labels. The
     * numbers run in order apart from one gap before the unsupported text.
     */
    public static final class string {
        public static final int common_google_play_services_enable_button = 2131755053;
        public static final int common_google_play_services_enable_text = 2131755054;
        public static final int common_google_play_services_enable_title = 2131755055;
        public static final int common_google_play_services_install_button = 2131755056;
        public static final int common_google_play_services_install_text = 2131755057;
        public static final int common_google_play_services_install_title = 2131755058;
        public static final int common_google_play_services_notification_channel_name = 2131755059;
        public static final int common_google_play_services_notification_ticker = 2131755060;
        public static final int common_google_play_services_unsupported_text = 2131755062;
        public static final int common_google_play_services_update_button = 2131755063;
        public static final int common_google_play_services_update_text = 2131755064;
        public static final int common_google_play_services_update_title = 2131755065;
        public static final int common_google_play_services_updating_text = 2131755066;
        public static final int common_google_play_services_wear_update_text = 2131755067;
        public static final int common_open_on_phone = 2131755068;
        public static final int common_signin_button_text = 2131755069;
        public static final int common_signin_button_text_long = 2131755070;
    }
}
