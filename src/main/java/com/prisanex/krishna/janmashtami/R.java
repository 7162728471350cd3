package com.prisanex.krishna.janmashtami;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int gnt_template_type = 2130969054;

        private attr() {
        }
    }

    public static final class color {
        public static int bgBlueindicator = 2131099681;
        public static int bgRed = 2131099682;
        public static int black = 2131099683;
        public static int gnt_ad_green = 2131099766;
        public static int gnt_black = 2131099767;
        public static int gnt_blue = 2131099768;
        public static int gnt_gray = 2131099769;
        public static int gnt_green = 2131099770;
        public static int gnt_outline = 2131099771;
        public static int gnt_red = 2131099772;
        public static int gnt_test_background_color = 2131099773;
        public static int gnt_test_background_color_2 = 2131099774;
        public static int gnt_white = 2131099775;
        public static int ic_launcher_background = 2131099778;
        public static int purple_200 = 2131100256;
        public static int purple_500 = 2131100257;
        public static int purple_700 = 2131100258;
        public static int teal_200 = 2131100272;
        public static int teal_700 = 2131100273;
        public static int trans = 2131100279;
        public static int white = 2131100280;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165266;
        public static int activity_vertical_margin = 2131165267;
        public static int gnt_ad_indicator_bar_height = 2131165372;
        public static int gnt_ad_indicator_bottom_margin = 2131165373;
        public static int gnt_ad_indicator_height = 2131165374;
        public static int gnt_ad_indicator_text_size = 2131165375;
        public static int gnt_ad_indicator_top_margin = 2131165376;
        public static int gnt_ad_indicator_width = 2131165377;
        public static int gnt_default_margin = 2131165378;
        public static int gnt_media_view_weight = 2131165379;
        public static int gnt_medium_cta_button_height = 2131165380;
        public static int gnt_medium_template_bottom_weight = 2131165381;
        public static int gnt_medium_template_top_weight = 2131165382;
        public static int gnt_no_margin = 2131165383;
        public static int gnt_no_size = 2131165384;
        public static int gnt_small_cta_button_height = 2131165385;
        public static int gnt_text_row_weight = 2131165386;
        public static int gnt_text_size_large = 2131165387;
        public static int gnt_text_size_small = 2131165388;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int gnt_outline_shape = 2131230920;
        public static int gnt_rounded_corners_shape = 2131230921;
        public static int heder = 2131230924;
        public static int hederbg = 2131230925;
        public static int ic_about = 2131230926;
        public static int ic_back_arrow = 2131230927;
        public static int ic_background = 2131230928;
        public static int ic_btn_play = 2131230929;
        public static int ic_download = 2131230931;
        public static int ic_fullscreen = 2131230932;
        public static int ic_google = 2131230933;
        public static int ic_home_white_24dp = 2131230934;
        public static int ic_left = 2131230936;
        public static int ic_logout = 2131230937;
        public static int ic_menu = 2131230941;
        public static int ic_moreapp = 2131230942;
        public static int ic_newwallpaper = 2131230947;
        public static int ic_privacypolicy = 2131230949;
        public static int ic_remove_ads = 2131230950;
        public static int ic_right = 2131230951;
        public static int ic_share = 2131230952;
        public static int ic_star = 2131230953;
        public static int ic_term_condition = 2131230954;
        public static int ic_wallpaper = 2131230955;
        public static int logo = 2131230956;
        public static int mainbg = 2131230965;
        public static int tlogo = 2131231001;

        private drawable() {
        }
    }

    public static final class id {
        public static int ad_notification_view = 2131361864;
        public static int back_press = 2131361885;
        public static int background = 2131361886;
        public static int body = 2131361893;
        public static int bt_back = 2131361904;
        public static int bt_download = 2131361905;
        public static int bt_download1 = 2131361906;
        public static int bt_home = 2131361907;
        public static int bt_home1 = 2131361908;
        public static int bt_next = 2131361909;
        public static int bt_set_wall = 2131361910;
        public static int bt_wall_share = 2131361911;
        public static int bt_wall_share1 = 2131361912;
        public static int btn_back_top = 2131361913;
        public static int btn_fullscreen = 2131361914;
        public static int center_progress = 2131361925;
        public static int content = 2131361949;
        public static int cta = 2131361956;
        public static int drawer_layout = 2131361990;
        public static int exoplayer = 2131362053;
        public static int full_wall_container = 2131362077;
        public static int full_wallpaper = 2131362078;
        public static int get_started = 2131362079;
        public static int grid_subcat = 2131362086;
        public static int headline = 2131362092;
        public static int hide_image = 2131362093;
        public static int icon = 2131362099;
        public static int image = 2131362105;
        public static int imagelist = 2131362106;
        public static int iv_temp = 2131362114;
        public static int land_view = 2131362118;
        public static int media_view = 2131362153;
        public static int middle = 2131362155;
        public static int native_ad_view = 2131362195;
        public static int native_view = 2131362197;
        public static int nav_view = 2131362198;
        public static int navigation_drawer = 2131362205;
        public static int portarate_view = 2131362242;
        public static int primary = 2131362245;
        public static int privacy_web = 2131362246;
        public static int progressbar = 2131362249;
        public static int rating_bar = 2131362251;
        public static int recycler_statusview = 2131362254;
        public static int recycler_video = 2131362255;
        public static int row_two = 2131362263;
        public static int secondary = 2131362284;
        public static int subcat_img = 2131362325;
        public static int tablayout = 2131362331;
        public static int terms_condtion_web = 2131362345;
        public static int txt_header_view = 2131362383;
        public static int txt_home = 2131362384;
        public static int txt_logout = 2131362385;
        public static int txt_more = 2131362386;
        public static int txt_privacy_policy = 2131362387;
        public static int txt_rate = 2131362388;
        public static int txt_share = 2131362389;
        public static int txt_teem_condition = 2131362390;
        public static int video_thumb = 2131362398;
        public static int viewpager = 2131362405;
        public static int wall_center_progress = 2131362408;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_full_video = 2131558428;
        public static int activity_full_wallpaper = 2131558429;
        public static int activity_intro_pages = 2131558430;
        public static int activity_main = 2131558431;
        public static int activity_privacy_policy = 2131558432;
        public static int activity_splash = 2131558433;
        public static int activity_terms_condition = 2131558434;
        public static int fragment_image = 2131558466;
        public static int fragment_status = 2131558467;
        public static int fragment_video = 2131558468;
        public static int gnt_medium_template_view = 2131558469;
        public static int gnt_small_template_view = 2131558471;
        public static int item_full_view = 2131558472;
        public static int my_image_view = 2131558519;
        public static int navigation_category = 2131558520;
        public static int navigation_drawaer = 2131558521;
        public static int recycler_item = 2131558538;
        public static int wallpaper_list_item = 2131558558;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;

        private mipmap() {
        }
    }

    public static final class string {
        public static int APP_id = 2131820544;
        public static int app_name = 2131820573;
        public static int hello_blank_fragment = 2131820663;
        public static int navigation_drawer_close = 2131820752;
        public static int navigation_drawer_open = 2131820753;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_KrishnaWallpaperForJanmashtami = 2131886618;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] TemplateView = {2130969054};
        public static int TemplateView_gnt_template_type = 0;

        private styleable() {
        }
    }
}
