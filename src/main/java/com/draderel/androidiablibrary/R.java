package com.draderel.androidiablibrary;

public final class R {
    public static final class attr {
        public static final int font = 0x7f02000c;
        public static final int fontProviderAuthority = 0x7f02000d;
        public static final int fontProviderCerts = 0x7f02000e;
        public static final int fontProviderFetchStrategy = 0x7f02000f;
        public static final int fontProviderFetchTimeout = 0x7f020010;
        public static final int fontProviderPackage = 0x7f020011;
        public static final int fontProviderQuery = 0x7f020012;
        public static final int fontStyle = 0x7f020013;
        public static final int fontWeight = 0x7f020014;
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f030000;
    }
    public static final class color {
        public static final int notification_action_color_filter = 0x7f04002a;
        public static final int notification_icon_bg_color = 0x7f04002b;
        public static final int notification_material_background_media_default_color = 0x7f04002c;
        public static final int primary_text_default_material_dark = 0x7f04002e;
        public static final int ripple_material_light = 0x7f04002f;
        public static final int secondary_text_default_material_dark = 0x7f040030;
        public static final int secondary_text_default_material_light = 0x7f040031;
    }
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f05001d;
        public static final int compat_button_inset_vertical_material = 0x7f05001e;
        public static final int compat_button_padding_horizontal_material = 0x7f05001f;
        public static final int compat_button_padding_vertical_material = 0x7f050020;
        public static final int compat_control_corner_material = 0x7f050021;
        public static final int notification_action_icon_size = 0x7f050022;
        public static final int notification_action_text_size = 0x7f050023;
        public static final int notification_big_circle_margin = 0x7f050024;
        public static final int notification_content_margin_start = 0x7f050025;
        public static final int notification_large_icon_height = 0x7f050026;
        public static final int notification_large_icon_width = 0x7f050027;
        public static final int notification_main_column_padding_top = 0x7f050028;
        public static final int notification_media_narrow_margin = 0x7f050029;
        public static final int notification_right_icon_size = 0x7f05002a;
        public static final int notification_right_side_padding_top = 0x7f05002b;
        public static final int notification_small_icon_background_padding = 0x7f05002c;
        public static final int notification_small_icon_size_as_large = 0x7f05002d;
        public static final int notification_subtext_size = 0x7f05002e;
        public static final int notification_top_pad = 0x7f05002f;
        public static final int notification_top_pad_large_text = 0x7f050030;
    }
    public static final class drawable {
        public static final int notification_action_background = 0x7f060076;
        public static final int notification_bg = 0x7f060077;
        public static final int notification_bg_low = 0x7f060078;
        public static final int notification_bg_low_normal = 0x7f060079;
        public static final int notification_bg_low_pressed = 0x7f06007a;
        public static final int notification_bg_normal = 0x7f06007b;
        public static final int notification_bg_normal_pressed = 0x7f06007c;
        public static final int notification_icon_background = 0x7f06007d;
        public static final int notification_template_icon_bg = 0x7f06007e;
        public static final int notification_template_icon_low_bg = 0x7f06007f;
        public static final int notification_tile_bg = 0x7f060080;
        public static final int notify_panel_notification_icon_bg = 0x7f060081;
    }
    public static final class id {
        public static final int action0 = 0x7f07000c;
        public static final int action_container = 0x7f07000d;
        public static final int action_divider = 0x7f07000e;
        public static final int action_image = 0x7f07000f;
        public static final int action_text = 0x7f070010;
        public static final int actions = 0x7f070011;
        public static final int async = 0x7f070014;
        public static final int blocking = 0x7f070016;
        public static final int cancel_action = 0x7f07001c;
        public static final int chronometer = 0x7f07001e;
        public static final int end_padder = 0x7f070039;
        public static final int forever = 0x7f07003a;
        public static final int icon = 0x7f07003b;
        public static final int icon_group = 0x7f07003c;
        public static final int info = 0x7f07003e;
        public static final int italic = 0x7f070040;
        public static final int line1 = 0x7f070044;
        public static final int line3 = 0x7f070045;
        public static final int media_actions = 0x7f070047;
        public static final int normal = 0x7f070077;
        public static final int notification_background = 0x7f070078;
        public static final int notification_main_column = 0x7f070079;
        public static final int notification_main_column_container = 0x7f07007a;
        public static final int right_icon = 0x7f07007f;
        public static final int right_side = 0x7f070080;
        public static final int status_bar_latest_event_content = 0x7f070083;
        public static final int tag_transition_group = 0x7f070084;
        public static final int text = 0x7f070085;
        public static final int text2 = 0x7f070086;
        public static final int time = 0x7f070089;
        public static final int title = 0x7f07008a;
    }
    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f080000;
        public static final int status_bar_notification_info_maxnum = 0x7f080002;
    }
    public static final class layout {
        public static final int notification_action = 0x7f09001c;
        public static final int notification_action_tombstone = 0x7f09001d;
        public static final int notification_media_action = 0x7f09001e;
        public static final int notification_media_cancel_action = 0x7f09001f;
        public static final int notification_template_big_media = 0x7f090020;
        public static final int notification_template_big_media_custom = 0x7f090021;
        public static final int notification_template_big_media_narrow = 0x7f090022;
        public static final int notification_template_big_media_narrow_custom = 0x7f090023;
        public static final int notification_template_custom_big = 0x7f090024;
        public static final int notification_template_icon_group = 0x7f090025;
        public static final int notification_template_lines_media = 0x7f090026;
        public static final int notification_template_media = 0x7f090027;
        public static final int notification_template_media_custom = 0x7f090028;
        public static final int notification_template_part_chronometer = 0x7f090029;
        public static final int notification_template_part_time = 0x7f09002a;
    }
    public static final class string {
        public static final int status_bar_notification_info_overflow = 0x7f0c0042;
    }
    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f0d0002;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0d0003;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0d0004;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0d0005;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0d0006;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f0d0007;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0d0008;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0d0009;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0d000a;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0d000b;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0d000f;
        public static final int Widget_Compat_NotificationActionText = 0x7f0d0010;
    }
    public static final class styleable {
        public static final int[] FontFamily = { 0x7f02000d, 0x7f02000e, 0x7f02000f, 0x7f020010, 0x7f020011, 0x7f020012 };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = { 0x01010532, 0x01010533, 0x0101053f, 0x7f02000c, 0x7f020013, 0x7f020014 };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
    }
}
