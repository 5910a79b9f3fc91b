package com.alnovex.lite.storage;

public final class R {
    public static final class attr {
        public static final int font = 2130903262;
        public static final int fontProviderAuthority = 2130903264;
        public static final int fontProviderCerts = 2130903265;
        public static final int fontProviderFetchStrategy = 2130903266;
        public static final int fontProviderFetchTimeout = 2130903267;
        public static final int fontProviderPackage = 2130903268;
        public static final int fontProviderQuery = 2130903269;
        public static final int fontStyle = 2130903270;
        public static final int fontWeight = 2130903271;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034309;
        public static final int notification_icon_bg_color = 2131034310;
        public static final int ripple_material_light = 2131034332;
        public static final int secondary_text_default_material_light = 2131034334;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099851;
        public static final int compat_button_inset_vertical_material = 2131099852;
        public static final int compat_button_padding_horizontal_material = 2131099853;
        public static final int compat_button_padding_vertical_material = 2131099854;
        public static final int compat_control_corner_material = 2131099855;
        public static final int notification_action_icon_size = 2131099958;
        public static final int notification_action_text_size = 2131099959;
        public static final int notification_big_circle_margin = 2131099960;
        public static final int notification_content_margin_start = 2131099961;
        public static final int notification_large_icon_height = 2131099962;
        public static final int notification_large_icon_width = 2131099963;
        public static final int notification_main_column_padding_top = 2131099964;
        public static final int notification_media_narrow_margin = 2131099965;
        public static final int notification_right_icon_size = 2131099966;
        public static final int notification_right_side_padding_top = 2131099967;
        public static final int notification_small_icon_background_padding = 2131099968;
        public static final int notification_small_icon_size_as_large = 2131099969;
        public static final int notification_subtext_size = 2131099970;
        public static final int notification_top_pad = 2131099971;
        public static final int notification_top_pad_large_text = 2131099972;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131166842;
        public static final int notification_bg = 2131166843;
        public static final int notification_bg_low = 2131166844;
        public static final int notification_bg_low_normal = 2131166845;
        public static final int notification_bg_low_pressed = 2131166846;
        public static final int notification_bg_normal = 2131166847;
        public static final int notification_bg_normal_pressed = 2131166848;
        public static final int notification_icon_background = 2131166849;
        public static final int notification_template_icon_bg = 2131166850;
        public static final int notification_template_icon_low_bg = 2131166851;
        public static final int notification_tile_bg = 2131166852;
        public static final int notify_panel_notification_icon_bg = 2131166853;
    }

    public static final class id {
        public static final int action_container = 2131230739;
        public static final int action_divider = 2131230741;
        public static final int action_image = 2131230743;
        public static final int action_text = 2131230758;
        public static final int actions = 2131230760;
        public static final int async = 2131230796;
        public static final int blocking = 2131230818;
        public static final int chronometer = 2131230875;
        public static final int forever = 2131231042;
        public static final int icon = 2131231077;
        public static final int icon_group = 2131231078;
        public static final int info = 2131231091;
        public static final int italic = 2131231115;
        public static final int line1 = 2131231134;
        public static final int line3 = 2131231135;
        public static final int normal = 2131231198;
        public static final int notification_background = 2131231201;
        public static final int notification_main_column = 2131231202;
        public static final int notification_main_column_container = 2131231203;
        public static final int right_icon = 2131231304;
        public static final int right_side = 2131231307;
        public static final int text = 2131231431;
        public static final int text2 = 2131231433;
        public static final int time = 2131231447;
        public static final int title = 2131231450;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131296274;
    }

    public static final class layout {
        public static final int notification_action = 2131362072;
        public static final int notification_action_tombstone = 2131362073;
        public static final int notification_template_custom_big = 2131362080;
        public static final int notification_template_icon_group = 2131362081;
        public static final int notification_template_part_chronometer = 2131362085;
        public static final int notification_template_part_time = 2131362086;
    }

    public static final class string {
        public static final int app_name = 2131623995;
        public static final int fabric_api_key = 2131624214;
        public static final int facebook_app_id = 2131624215;
        public static final int status_bar_notification_info_overflow = 2131624665;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131689769;
        public static final int TextAppearance_Compat_Notification_Info = 2131689770;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689772;
        public static final int TextAppearance_Compat_Notification_Time = 2131689775;
        public static final int TextAppearance_Compat_Notification_Title = 2131689777;
        public static final int Widget_Compat_NotificationActionContainer = 2131689905;
        public static final int Widget_Compat_NotificationActionText = 2131689906;
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130903264, 2130903265, 2130903266, 2130903267, 2130903268, 2130903269};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130903262, 2130903270, 2130903271};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }
}
