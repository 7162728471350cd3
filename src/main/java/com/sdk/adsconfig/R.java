package com.sdk.adsconfig;

public final class R {
    private R() {
    }

    public static final class color {
        public static int gnt_ad_green = 0x7f060076;
        public static int gnt_black = 0x7f060077;
        public static int gnt_blue = 0x7f060078;
        public static int gnt_gray = 0x7f060079;
        public static int gnt_green = 0x7f06007a;
        public static int gnt_outline = 0x7f06007b;
        public static int gnt_red = 0x7f06007c;
        public static int gnt_test_background_color = 0x7f06007d;
        public static int gnt_test_background_color_2 = 0x7f06007e;
        public static int gnt_white = 0x7f06007f;

        private color() {
        }
    }

    public static final class dimen {
        public static int gnt_ad_indicator_bar_height = 0x7f0700bc;
        public static int gnt_ad_indicator_bottom_margin = 0x7f0700bd;
        public static int gnt_ad_indicator_height = 0x7f0700be;
        public static int gnt_ad_indicator_text_size = 0x7f0700bf;
        public static int gnt_ad_indicator_top_margin = 0x7f0700c0;
        public static int gnt_ad_indicator_width = 0x7f0700c1;
        public static int gnt_default_margin = 0x7f0700c2;
        public static int gnt_media_view_weight = 0x7f0700c3;
        public static int gnt_medium_cta_button_height = 0x7f0700c4;
        public static int gnt_medium_template_bottom_weight = 0x7f0700c5;
        public static int gnt_medium_template_top_weight = 0x7f0700c6;
        public static int gnt_no_margin = 0x7f0700c7;
        public static int gnt_no_size = 0x7f0700c8;
        public static int gnt_small_cta_button_height = 0x7f0700c9;
        public static int gnt_text_row_weight = 0x7f0700ca;
        public static int gnt_text_size_large = 0x7f0700cb;
        public static int gnt_text_size_small = 0x7f0700cc;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int gnt_outline_shape = 0x7f0800c8;
        public static int gnt_rounded_corners_shape = 0x7f0800c9;

        private drawable() {
        }
    }

    public static final class id {
        public static int ad_choices_container = 0x7f0a0047;
        public static int ad_notification_view = 0x7f0a0048;
        public static int ad_unit = 0x7f0a0049;
        public static int background = 0x7f0a005e;
        public static int body = 0x7f0a0065;
        public static int content = 0x7f0a009d;
        public static int cta = 0x7f0a00a4;
        public static int headline = 0x7f0a012c;
        public static int icon = 0x7f0a0133;
        public static int media_view = 0x7f0a0169;
        public static int middle = 0x7f0a016b;
        public static int native_ad_body = 0x7f0a018c;
        public static int native_ad_call_to_action = 0x7f0a018d;
        public static int native_ad_icon = 0x7f0a018e;
        public static int native_ad_media = 0x7f0a018f;
        public static int native_ad_social_context = 0x7f0a0190;
        public static int native_ad_sponsored_label = 0x7f0a0191;
        public static int native_ad_title = 0x7f0a0192;
        public static int native_ad_view = 0x7f0a0193;
        public static int native_icon_view = 0x7f0a0194;
        public static int primary = 0x7f0a01c5;
        public static int rating_bar = 0x7f0a01cb;
        public static int row_two = 0x7f0a01d7;
        public static int secondary = 0x7f0a01ec;

        private id() {
        }
    }

    public static final class layout {
        public static int fb_native_ad_layout = 0x7f0d0040;
        public static int fb_native_banner_ad_unit = 0x7f0d0041;
        public static int gnt_medium_template_view = 0x7f0d0045;
        public static int gnt_native_template_view = 0x7f0d0046;
        public static int gnt_small_template_view = 0x7f0d0047;

        private layout() {
        }
    }

    public static final class attr {
        public static int gnt_template_type = 0x7f0401de;

        private attr() {
        }
    }

    public static final class styleable {
        public static int[] TemplateView = {
                0x7f0401de
        };

        public static int TemplateView_gnt_template_type = 0;

        private styleable() {
        }
    }
}
