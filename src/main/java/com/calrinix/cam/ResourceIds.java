/*
 * Maps resource names to fixed int ids, grouped by kind of resource into nested classes, so
 * callers can pass a named number to any platform call that takes a resource id. Drawable2,
 * Color2, Attr, Id, Style, Anim, Dimen, Bool, Layout and Strings each cover their own band of
 * values, and the bands do not overlap, so a value taken from one class never equals a value from
 * another. Styleable is the one class that ties others together: its int arrays list Attr ids for
 * a custom view, and its index constants give the slot where each attribute lands in the
 * TypedArray a caller gets back from obtainStyledAttributes. Nothing here holds changing state or
 * needs calls in any order; every field is static final and set once.
 */
package com.calrinix.cam;

/**
 * Declares no fields of its own, only static nested classes, so every id is reached as
 * ResourceIds.Kind.name. Each int field has a literal or constant initializer and is therefore a
 * compile-time constant: javac copies the number into every class that reads it, so changing a
 * value here leaves older compiled users holding the old number until they are rebuilt. The same
 * simple name can sit in several nested classes with unrelated values (background, black,
 * transparent, line, title), and only the enclosing class tells them apart.
 */
public final class ResourceIds {
	/**
	 * Holds 669 drawable ids. Going down the list, the values climb by one from a0_bgtopbar_normal
	 * at 2130837504 to yindao04 at 2130838163, a run of 660 values. Nine entries stand outside
	 * that run and take 2130838164 through 2130838172 in this order: ltgray, ltyellow, black,
	 * transparent, widget_edit_block_bg_normal, transparent_background, list_background,
	 * namcard_picker_bkg_normal, namcard_picker_bkg_hover. A new id should not reuse any value in
	 * either range.
	 */
	public static final class Drawable2 {
		/**
		 * Start of the sequential run. Skipping the nine high-valued entries, an entry k places
		 * further down holds 2130837504 + k; for example a0_btnpopwindowedit_normal, two places
		 * down, holds 2130837506.
		 */
		public static final int a0_bgtopbar_normal = 2130837504;
		public static final int a0_bgtopbar_press = 2130837505;
		/**
		 * Two places after the run's start, so 2130837504 + 2 = 2130837506, matching the rule that
		 * each entry in the run adds one.
		 */
		public static final int a0_btnpopwindowedit_normal = 2130837506;
		public static final int about_cart = 2130837507;
		public static final int about_feedback = 2130837508;
		public static final int about_help = 2130837509;
		public static final int about_lock = 2130837510;
		public static final int about_social = 2130837511;
		public static final int about_tools = 2130837512;
		public static final int about_user = 2130837513;
		public static final int about_video_demo = 2130837514;
		public static final int action_item_btn = 2130837515;
		public static final int action_item_selected = 2130837516;
		public static final int add_device = 2130837517;
		public static final int add_device_blue = 2130837518;
		public static final int add_device_layout_background = 2130837519;
		public static final int add_device_normal = 2130837520;
		public static final int add_device_pressed = 2130837521;
		public static final int add_device_top = 2130837522;
		public static final int alarm_message_del = 2130837523;
		public static final int alarm_unread_message = 2130837524;
		public static final int album_play = 2130837525;
		public static final int albums_logo = 2130837526;
		public static final int alert_left_selector = 2130837527;
		public static final int alert_rigth_selector = 2130837528;
		/**
		 * Example of the run rule: a0_bgtopbar_normal is entry 0 at 2130837504 and app_logo is
		 * entry 25, so it holds 2130837504 + 25 = 2130837529.
		 */
		public static final int app_logo = 2130837529;
		public static final int arrow_down = 2130837530;
		public static final int arrow_left = 2130837531;
		public static final int arrow_left_normal = 2130837532;
		public static final int arrow_left_pressed = 2130837533;
		public static final int arrow_up = 2130837534;
		public static final int arrows_right = 2130837535;
		/**
		 * Color2.background is a separate constant with the value 2131230735; the two fields only
		 * share a name, so the class written before the dot decides which resource a call
		 * receives.
		 */
		public static final int background = 2130837536;
		public static final int background_login = 2130837537;
		public static final int background_login_div_bg = 2130837538;
		public static final int background_oblate_bg = 2130837539;
		public static final int bakvideo = 2130837540;
		public static final int bg_body = 2130837541;
		public static final int bg_list_item_bot_normal = 2130837542;
		public static final int bg_list_item_bot_pressed = 2130837543;
		public static final int bg_list_item_mid_normal = 2130837544;
		public static final int bg_list_item_mid_pressed = 2130837545;
		public static final int bg_list_item_top_normal = 2130837546;
		public static final int bg_list_item_top_pressed = 2130837547;
		public static final int bind_device = 2130837548;
		public static final int bind_device_q = 2130837549;
		public static final int bind_mobile = 2130837550;
		public static final int bind_send_sw_btn = 2130837551;
		/**
		 * Lies outside the sequential run: its value 2130838166 is above yindao04's 2130838163, so
		 * the next entry, btn_alert_bg, carries the run on at 2130837552 straight after
		 * bind_send_sw_btn's 2130837551. Color2.black, with 2131230721, is a different constant.
		 */
		public static final int black = 2130838166;
		/**
		 * Resumes the run after black: bind_send_sw_btn holds 2130837551 and this entry holds
		 * 2130837552, so black's value lies outside the run and is not counted.
		 */
		public static final int btn_alert_bg = 2130837552;
		public static final int btn_back = 2130837553;
		public static final int btn_back_down = 2130837554;
		public static final int btn_bg = 2130837555;
		public static final int btn_bitrate_bq = 2130837556;
		public static final int btn_bitrate_bq_grey = 2130837557;
		public static final int btn_bitrate_gq = 2130837558;
		public static final int btn_bitrate_gq_grey = 2130837559;
		public static final int btn_bitrate_lc = 2130837560;
		public static final int btn_bitrate_lc_grey = 2130837561;
		public static final int btn_code_lock_default_holo = 2130837562;
		public static final int btn_code_lock_touched_holo = 2130837563;
		public static final int btn_deldevice = 2130837564;
		public static final int btn_deldevice_down = 2130837565;
		public static final int btn_fullscreen = 2130837566;
		public static final int btn_fullscreen_down = 2130837567;
		public static final int btn_know = 2130837568;
		public static final int btn_loosen_hear = 2130837569;
		public static final int btn_next = 2130837570;
		public static final int btn_next_down = 2130837571;
		public static final int btn_p_fullscreen = 2130837572;
		public static final int btn_p_fullscreen_down = 2130837573;
		public static final int btn_screenshot = 2130837574;
		public static final int btn_screenshot_down = 2130837575;
		public static final int btn_sound = 2130837576;
		public static final int btn_sound_2 = 2130837577;
		public static final int btn_sound_down = 2130837578;
		public static final int btn_sound_down_2 = 2130837579;
		public static final int btn_talk = 2130837580;
		public static final int btn_talk_dis = 2130837581;
		public static final int btn_talk_down = 2130837582;
		public static final int btn_video_muted_disabled = 2130837583;
		public static final int btn_video_muted_normal = 2130837584;
		public static final int btn_video_muted_pressed = 2130837585;
		public static final int btn_video_unmuted_disabled = 2130837586;
		public static final int btn_video_unmuted_normal = 2130837587;
		public static final int btn_video_unmuted_pressed = 2130837588;
		public static final int btn_vp_pause = 2130837589;
		public static final int btn_vp_play = 2130837590;
		/**
		 * Distinct from button2 just below and from Id.button1 through Id.button5; the values
		 * 2130837591 and 2130837592 are drawable ids and never fall in Id's band, which starts at
		 * 2131165184.
		 */
		public static final int button = 2130837591;
		public static final int button2 = 2130837592;
		public static final int button_enable_bg = 2130837593;
		public static final int button_select_bg = 2130837594;
		public static final int buttonbg = 2130837595;
		public static final int checkbox_checked = 2130837596;
		public static final int checkbox_checked_unclickable = 2130837597;
		public static final int checkbox_disable_checked = 2130837598;
		public static final int checkbox_disable_unchecked = 2130837599;
		public static final int checkbox_normal = 2130837600;
		public static final int checkbox_unchecked = 2130837601;
		public static final int chooser_bottom = 2130837602;
		public static final int chooser_middle = 2130837603;
		public static final int chooser_single = 2130837604;
		public static final int chooser_top = 2130837605;
		public static final int composer_button = 2130837606;
		public static final int composer_icn_plus = 2130837607;
		public static final int connect_wifi1_blank = 2130837608;
		public static final int connect_wifi2_blank = 2130837609;
		public static final int connect_wifi3_blank = 2130837610;
		public static final int connect_wifi4_blank = 2130837611;
		public static final int customshape = 2130837612;
		public static final int d_shape = 2130837613;
		public static final int default_fail = 2130837614;
		public static final int del_image = 2130837615;
		public static final int del_image_down = 2130837616;
		public static final int del_name_pass = 2130837617;
		public static final int deldev = 2130837618;
		public static final int demo_image_backgroud = 2130837619;
		public static final int detail_icon_schedule_ball = 2130837620;
		public static final int dev_info_delete = 2130837621;
		public static final int device_setting = 2130837622;
		public static final int device_z1 = 2130837623;
		public static final int edittext1 = 2130837624;
		public static final int error = 2130837625;
		public static final int failure_wifi_blank = 2130837626;
		public static final int griditems_bg = 2130837627;
		public static final int griditems_share_board_bg = 2130837628;
		public static final int guide_dot_black = 2130837629;
		public static final int guide_dot_white = 2130837630;
		public static final int guide_round = 2130837631;
		public static final int help_logo = 2130837632;
		public static final int help_top = 2130837633;
		public static final int home_add_device_left_img = 2130837634;
		public static final int home_btn_bg = 2130837635;
		public static final int home_btn_bg_d = 2130837636;
		public static final int home_btn_bg_n = 2130837637;
		public static final int home_btn_bg_s = 2130837638;
		public static final int home_device_list_large = 2130837639;
		public static final int home_device_list_settings = 2130837640;
		public static final int home_device_list_thumbnails = 2130837641;
		public static final int home_device_list_video = 2130837642;
		public static final int home_device_list_video2 = 2130837643;
		public static final int home_video_left_btn = 2130837644;
		public static final int home_video_right_btn = 2130837645;
		/**
		 * The i1_, i2_, q1_, q1w_, q2_ and q2w_ families list their variants in name order (blue,
		 * off, on), and their values follow that order, e.g. i1_blue 2130837646, i1_off
		 * 2130837647, i1_on 2130837648, i1_on_blue 2130837649.
		 */
		public static final int i1_blue = 2130837646;
		public static final int i1_off = 2130837647;
		public static final int i1_on = 2130837648;
		public static final int i1_on_blue = 2130837649;
		public static final int i2_blue = 2130837650;
		public static final int i2_off = 2130837651;
		public static final int i2_on = 2130837652;
		public static final int i2_on_blue = 2130837653;
		/**
		 * Referred to by the platform launcher only through the manifest, not through this field;
		 * the constant is still a normal drawable id usable in Java.
		 */
		public static final int ic_launcher = 2130837654;
		public static final int ic_switch_off = 2130837655;
		public static final int ic_switch_on = 2130837656;
		public static final int icn_settings_arrow = 2130837657;
		public static final int icn_settings_arrow_pressed = 2130837658;
		public static final int icon = 2130837659;
		public static final int icon_1_n = 2130837660;
		public static final int icon_2_n = 2130837661;
		public static final int icon_3_n = 2130837662;
		/**
		 * image_help_1 and image_help_2 take consecutive values 2130837663 and 2130837664, so code
		 * that steps through the help images by adding one to the first id reaches the second.
		 */
		public static final int image_help_1 = 2130837663;
		public static final int image_help_2 = 2130837664;
		public static final int image_progress = 2130837665;
		public static final int image_share = 2130837666;
		/**
		 * The five code-lock indicator entries run consecutively from 2130837667 to 2130837671,
		 * drag-direction ones first, then the three point-area variants.
		 */
		public static final int indicator_code_lock_drag_direction_green_up = 2130837667;
		public static final int indicator_code_lock_drag_direction_red_up = 2130837668;
		public static final int indicator_code_lock_point_area_default_holo = 2130837669;
		public static final int indicator_code_lock_point_area_green_holo = 2130837670;
		public static final int indicator_code_lock_point_area_red_holo = 2130837671;
		public static final int info = 2130837672;
		public static final int infoicon = 2130837673;
		public static final int init_background = 2130837674;
		/**
		 * Sits out of name order between init_background and layout_bg1, yet its value 2130837675
		 * still follows init_background's 2130837674 and precedes layout_bg1's 2130837676, so list
		 * position here follows the value sequence rather than the name.
		 */
		public static final int solrinor_gesture_guide_pic = 2130837675;
		public static final int layout_bg1 = 2130837676;
		public static final int leave_message_unread = 2130837677;
		/**
		 * The leba_bg_ family lists bottom, mid, single and top groups, each with selected,
		 * selector and unselected variants, and the values rise through them in that order from
		 * 2130837678 to 2130837689.
		 */
		public static final int leba_bg_bottom_selected = 2130837678;
		public static final int leba_bg_bottom_selector = 2130837679;
		public static final int leba_bg_bottom_unselected = 2130837680;
		public static final int leba_bg_mid_selected = 2130837681;
		public static final int leba_bg_mid_selector = 2130837682;
		public static final int leba_bg_mid_unselected = 2130837683;
		public static final int leba_bg_single_selected = 2130837684;
		public static final int leba_bg_single_selector = 2130837685;
		public static final int leba_bg_single_unselected = 2130837686;
		public static final int leba_bg_top_selected = 2130837687;
		public static final int leba_bg_top_selector = 2130837688;
		public static final int leba_bg_top_unselected = 2130837689;
		public static final int leba_shape_bg = 2130837690;
		public static final int leba_shape_bg_2 = 2130837691;
		public static final int leba_shape_line = 2130837692;
		public static final int line = 2130837693;
		public static final int line_shape = 2130837694;
		/**
		 * Lies outside the sequential run at 2130838170, seventh of the nine high-valued entries,
		 * after transparent_background at 2130838169.
		 */
		public static final int list_background = 2130838170;
		public static final int list_divider = 2130837695;
		public static final int listen = 2130837696;
		public static final int listhead_customshape = 2130837697;
		public static final int login_backgroud = 2130837698;
		public static final int login_btn = 2130837699;
		public static final int login_btn_down = 2130837700;
		public static final int login_demo = 2130837701;
		public static final int login_edit = 2130837702;
		public static final int login_edit_backgroud = 2130837703;
		public static final int login_list_backgourd = 2130837704;
		public static final int login_logo = 2130837705;
		public static final int login_more = 2130837706;
		public static final int login_more_up = 2130837707;
		public static final int login_pass_image = 2130837708;
		public static final int login_textview_states = 2130837709;
		public static final int login_user_image = 2130837710;
		/**
		 * First of the nine high-valued entries: 2130838164, one past yindao04's 2130838163.
		 * ltyellow follows at 2130838165.
		 */
		public static final int ltgray = 2130838164;
		/**
		 * Second high-valued entry at 2130838165; black continues the block at 2130838166.
		 */
		public static final int ltyellow = 2130838165;
		public static final int mail_icon = 2130837711;
		public static final int main_demo = 2130837712;
		public static final int maintab_toolbar_bg = 2130837713;
		public static final int message_center_cancel = 2130837714;
		public static final int message_center_download = 2130837715;
		public static final int message_date_text_bk = 2130837716;
		public static final int message_dev = 2130837717;
		public static final int message_sys_notic = 2130837718;
		public static final int messages_user = 2130837719;
		public static final int mm_trans = 2130837720;
		public static final int mmfooter_bg = 2130837721;
		public static final int more_close = 2130837722;
		public static final int more_config = 2130837723;
		public static final int more_pass = 2130837724;
		public static final int more_setting = 2130837725;
		public static final int more_wifi = 2130837726;
		/**
		 * Listed before namcard_picker_bkg_normal but holds the larger value, 2130838172, the
		 * highest in this class; normal holds 2130838171.
		 */
		public static final int namcard_picker_bkg_hover = 2130838172;
		/**
		 * Holds 2130838171, one below the hover variant declared just above it, so list order and
		 * value order differ for this pair.
		 */
		public static final int namcard_picker_bkg_normal = 2130838171;
		public static final int nav_back = 2130837727;
		public static final int new_message_backgroud = 2130837728;
		public static final int next_device_button = 2130837729;
		public static final int no_listen = 2130837730;
		public static final int no_talk = 2130837731;
		public static final int offline = 2130837732;
		public static final int pair_play_voice = 2130837733;
		public static final int pair_play_voice_press = 2130837734;
		public static final int pause = 2130837735;
		public static final int pause_audio = 2130837736;
		public static final int photo_wall_bottom_del_top_draw = 2130837737;
		public static final int photo_wall_checkbox_checked = 2130837738;
		public static final int photo_wall_checkbox_normal = 2130837739;
		public static final int photo_wall_del_dis = 2130837740;
		public static final int photo_wall_del_normal = 2130837741;
		public static final int photo_wall_del_pres = 2130837742;
		public static final int photo_wall_share_normal = 2130837743;
		/**
		 * play, play_big and play_small hold 2130837744 to 2130837746 in name order; a lookup must
		 * use the exact field, since the values are unrelated to Id.play (2131165894).
		 */
		public static final int play = 2130837744;
		public static final int play_big = 2130837745;
		public static final int play_small = 2130837746;
		public static final int pls_talk = 2130837747;
		public static final int pop_colors = 2130837748;
		public static final int popup = 2130837749;
		public static final int prev_device_button = 2130837750;
		public static final int progress_holo_light = 2130837751;
		public static final int progressbar_mini = 2130837752;
		public static final int q1_blue = 2130837753;
		public static final int q1_off = 2130837754;
		public static final int q1_on = 2130837755;
		public static final int q1w_blue = 2130837756;
		public static final int q1w_off = 2130837757;
		public static final int q1w_on = 2130837758;
		public static final int q2_blue = 2130837759;
		public static final int q2_off = 2130837760;
		public static final int q2_on = 2130837761;
		public static final int q2w_blue = 2130837762;
		public static final int q2w_off = 2130837763;
		public static final int q2w_on = 2130837764;
		public static final int qidong = 2130837765;
		public static final int qrbind_half = 2130837766;
		public static final int record_hint_image = 2130837767;
		public static final int refresh = 2130837768;
		public static final int refresh_arrow_down = 2130837769;
		public static final int refresh_arrow_up = 2130837770;
		public static final int ring_selector_backgroud = 2130837771;
		public static final int scrollbar_handle_vertical = 2130837772;
		public static final int seekbar_thumb_normal = 2130837773;
		public static final int seekbar_thumb_pressed = 2130837774;
		public static final int segment_radio_left = 2130837775;
		public static final int segment_radio_right = 2130837776;
		/**
		 * Drawable id only; Color2 has no field of this name, so there is no clash of names here.
		 */
		public static final int selected = 2130837777;
		public static final int selector_add_device_btn = 2130837778;
		public static final int selector_adddevice_btn = 2130837779;
		public static final int selector_alarm_left_button = 2130837780;
		public static final int selector_alarm_right_button = 2130837781;
		public static final int selector_alarm_video_down_btn = 2130837782;
		/**
		 * Color2.selector_blue_white holds 2131230798 and is a separate id; picking the Drawable2
		 * field hands a call the drawable band value 2130837783 instead.
		 */
		public static final int selector_blue_white = 2130837783;
		public static final int selector_checkbox = 2130837784;
		public static final int selector_checkbox_photo = 2130837785;
		public static final int selector_deivce_list = 2130837786;
		public static final int selector_del_image_btn = 2130837787;
		public static final int selector_deldevice_btn = 2130837788;
		public static final int selector_delete_device_btn = 2130837789;
		public static final int selector_device = 2130837790;
		public static final int selector_exit_app = 2130837791;
		public static final int selector_exit_btn = 2130837792;
		public static final int selector_exit_btn_2 = 2130837793;
		public static final int selector_experience_btn = 2130837794;
		public static final int selector_fullscreen_btn = 2130837795;
		public static final int selector_gray_white_button = 2130837796;
		public static final int selector_list_item_bot = 2130837797;
		public static final int selector_list_item_mid = 2130837798;
		public static final int selector_list_item_top = 2130837799;
		public static final int selector_login_btn = 2130837800;
		public static final int selector_p_fullscreen_btn = 2130837801;
		public static final int selector_pref_more = 2130837802;
		public static final int selector_record_btn = 2130837803;
		public static final int selector_record_landscape_btn = 2130837804;
		public static final int selector_record_stop_btn = 2130837805;
		public static final int selector_record_stop_landscape_btn = 2130837806;
		public static final int selector_screenshot_btn = 2130837807;
		public static final int selector_screenshot_landscape_btn = 2130837808;
		public static final int selector_share_image_btn = 2130837809;
		public static final int selector_stepbackward_btn = 2130837810;
		public static final int selector_stepforward_btn = 2130837811;
		public static final int selector_submit_question = 2130837812;
		public static final int selector_talk_btn = 2130837813;
		public static final int selector_talk_landscape_btn = 2130837814;
		public static final int selector_text_detail = 2130837815;
		public static final int selector_text_title = 2130837816;
		public static final int selector_title_back_image = 2130837817;
		public static final int selector_title_back_l = 2130837818;
		public static final int selector_video_definition = 2130837819;
		public static final int selector_voice_off_btn = 2130837820;
		public static final int selector_voice_on_btn = 2130837821;
		public static final int selector_vp_pause_btn = 2130837822;
		public static final int selector_vp_play_btn = 2130837823;
		/**
		 * Color2.selector_white_blue holds 2131230799; the two share the name but live in
		 * different bands.
		 */
		public static final int selector_white_blue = 2130837824;
		public static final int selector_white_gray_button = 2130837825;
		public static final int selector_work_mode_off = 2130837826;
		public static final int selector_work_mode_on = 2130837827;
		/**
		 * Last values before the long tab_ and terminal_ groups: setting_arrow 2130837828, setup
		 * 2130837829, shape 2130837830.
		 */
		public static final int setting_arrow = 2130837828;
		public static final int setup = 2130837829;
		public static final int shape = 2130837830;
		public static final int shape_my_dialog = 2130837831;
		public static final int shape_video_record_time = 2130837832;
		public static final int share_image = 2130837833;
		public static final int share_image_down = 2130837834;
		public static final int show_pass_normal = 2130837835;
		public static final int show_pass_pressed = 2130837836;
		public static final int sign_up_show_pass = 2130837837;
		public static final int social_talk_yes_bt_0 = 2130837838;
		public static final int social_talk_yes_bt_1 = 2130837839;
		public static final int social_weixin = 2130837840;
		public static final int sound_line = 2130837841;
		public static final int sound_line1 = 2130837842;
		public static final int stepbackward = 2130837843;
		public static final int stepbackward_down = 2130837844;
		public static final int stepforward = 2130837845;
		public static final int stepforward_down = 2130837846;
		public static final int success = 2130837847;
		public static final int swbind_half = 2130837848;
		/**
		 * The tab_ drawables run from tab_albums at 2130837849 to tab_unread_bg at 2130837872,
		 * with pressed, selected and normal variants in name order.
		 */
		public static final int tab_albums = 2130837849;
		public static final int tab_albums_selected = 2130837850;
		public static final int tab_bg = 2130837851;
		public static final int tab_bg_halo = 2130837852;
		public static final int tab_gateway = 2130837853;
		public static final int tab_gateway_normal = 2130837854;
		public static final int tab_gateway_selected = 2130837855;
		public static final int tab_home = 2130837856;
		public static final int tab_home_normal = 2130837857;
		public static final int tab_main_selected = 2130837858;
		public static final int tab_message_normal = 2130837859;
		public static final int tab_message_selected = 2130837860;
		public static final int tab_messages = 2130837861;
		public static final int tab_more_normal = 2130837862;
		public static final int tab_more_selected = 2130837863;
		public static final int tab_photo = 2130837864;
		public static final int tab_photo_normal = 2130837865;
		public static final int tab_photo_pressed = 2130837866;
		public static final int tab_settings = 2130837867;
		public static final int tab_settings_normal = 2130837868;
		public static final int tab_settings_normal_2 = 2130837869;
		public static final int tab_settings_pressed = 2130837870;
		public static final int tab_settings_pressed_2 = 2130837871;
		public static final int tab_unread_bg = 2130837872;
		public static final int talk = 2130837873;
		public static final int talk_ring = 2130837874;
		public static final int tel = 2130837875;
		/**
		 * The terminal_ drawables hold 2130837876 to 2130837892; terminal_unknown and
		 * terminal_unknown_blue are the only pair in this group with both a plain and a _blue form
		 * apart from terminal_cz and terminal_wg.
		 */
		public static final int terminal_add = 2130837876;
		public static final int terminal_cz = 2130837877;
		public static final int terminal_cz_blue = 2130837878;
		public static final int terminal_home_blue = 2130837879;
		public static final int terminal_jj_blue = 2130837880;
		public static final int terminal_kg_blue = 2130837881;
		public static final int terminal_led_blue = 2130837882;
		public static final int terminal_mj_blue = 2130837883;
		public static final int terminal_ml_blue = 2130837884;
		public static final int terminal_rq_blue = 2130837885;
		public static final int terminal_rt_blue = 2130837886;
		public static final int terminal_sgbj_blue = 2130837887;
		public static final int terminal_unknown = 2130837888;
		public static final int terminal_unknown_blue = 2130837889;
		public static final int terminal_wg = 2130837890;
		public static final int terminal_wg_blue = 2130837891;
		public static final int terminal_yw_blue = 2130837892;
		public static final int test = 2130837893;
		public static final int tick = 2130837894;
		public static final int title_bar = 2130837895;
		public static final int toast_border = 2130837896;
		/**
		 * Lies outside the run at 2130838167, fourth of the nine high-valued entries.
		 * Color2.transparent, 2131230720, is the lowest color id and a different constant.
		 */
		public static final int transparent = 2130838167;
		/**
		 * Sixth high-valued entry at 2130838169, two above transparent because
		 * widget_edit_block_bg_normal sits between them at 2130838168.
		 */
		public static final int transparent_background = 2130838169;
		/**
		 * First of a contiguous block of 200 entries, umeng_common_gradient_green at 2130837897
		 * through umeng_update_wifi_disable at 2130838096, with no other name mixed in; the count,
		 * 2130838096 - 2130837897 + 1 = 200, matches the number of umeng_ fields.
		 */
		public static final int umeng_common_gradient_green = 2130837897;
		public static final int umeng_common_gradient_orange = 2130837898;
		public static final int umeng_common_gradient_red = 2130837899;
		/**
		 * The umeng_fb_ drawables occupy 2130837900 to 2130837931 inside the umeng_ block, between
		 * the three umeng_common_ gradients and the umeng_socialize_ entries.
		 */
		public static final int umeng_fb_arrow_right = 2130837900;
		public static final int umeng_fb_back_normal = 2130837901;
		public static final int umeng_fb_back_selected = 2130837902;
		public static final int umeng_fb_back_selector = 2130837903;
		public static final int umeng_fb_bar_bg = 2130837904;
		public static final int umeng_fb_btn_bg_selector = 2130837905;
		public static final int umeng_fb_conversation_bg = 2130837906;
		public static final int umeng_fb_dev_bubble = 2130837907;
		public static final int umeng_fb_gradient_green = 2130837908;
		public static final int umeng_fb_gradient_orange = 2130837909;
		public static final int umeng_fb_gray_frame = 2130837910;
		public static final int umeng_fb_list_item = 2130837911;
		public static final int umeng_fb_list_item_pressed = 2130837912;
		public static final int umeng_fb_list_item_selector = 2130837913;
		public static final int umeng_fb_logo = 2130837914;
		public static final int umeng_fb_point_new = 2130837915;
		public static final int umeng_fb_point_normal = 2130837916;
		public static final int umeng_fb_reply_left_bg = 2130837917;
		public static final int umeng_fb_reply_right_bg = 2130837918;
		public static final int umeng_fb_see_list_normal = 2130837919;
		public static final int umeng_fb_see_list_pressed = 2130837920;
		public static final int umeng_fb_see_list_selector = 2130837921;
		public static final int umeng_fb_statusbar_icon = 2130837922;
		public static final int umeng_fb_submit_selector = 2130837923;
		public static final int umeng_fb_tick_normal = 2130837924;
		public static final int umeng_fb_tick_selected = 2130837925;
		public static final int umeng_fb_tick_selector = 2130837926;
		public static final int umeng_fb_top_banner = 2130837927;
		public static final int umeng_fb_user_bubble = 2130837928;
		public static final int umeng_fb_write_normal = 2130837929;
		public static final int umeng_fb_write_pressed = 2130837930;
		public static final int umeng_fb_write_selector = 2130837931;
		/**
		 * The umeng_socialize_ drawables continue the block from 2130837932 to 2130838065.
		 */
		public static final int umeng_socialize_action_back = 2130837932;
		public static final int umeng_socialize_action_back_normal = 2130837933;
		public static final int umeng_socialize_action_back_selected = 2130837934;
		public static final int umeng_socialize_action_comment_normal = 2130837935;
		public static final int umeng_socialize_action_comment_selected = 2130837936;
		public static final int umeng_socialize_action_item_bg = 2130837937;
		public static final int umeng_socialize_action_like = 2130837938;
		public static final int umeng_socialize_action_personal_icon = 2130837939;
		public static final int umeng_socialize_action_personal_normal = 2130837940;
		public static final int umeng_socialize_action_personal_selected = 2130837941;
		public static final int umeng_socialize_action_share_icon = 2130837942;
		public static final int umeng_socialize_action_share_normal = 2130837943;
		public static final int umeng_socialize_action_share_selected = 2130837944;
		public static final int umeng_socialize_action_unlike = 2130837945;
		public static final int umeng_socialize_actionbar_bg = 2130837946;
		public static final int umeng_socialize_at_button = 2130837947;
		public static final int umeng_socialize_at_label_bg = 2130837948;
		public static final int umeng_socialize_at_normal = 2130837949;
		public static final int umeng_socialize_at_search_bg = 2130837950;
		public static final int umeng_socialize_at_selected = 2130837951;
		public static final int umeng_socialize_bind_bg = 2130837952;
		public static final int umeng_socialize_bind_bt = 2130837953;
		public static final int umeng_socialize_bind_select_bg = 2130837954;
		public static final int umeng_socialize_button_blue = 2130837955;
		public static final int umeng_socialize_button_grey = 2130837956;
		public static final int umeng_socialize_button_grey_blue = 2130837957;
		public static final int umeng_socialize_button_login = 2130837958;
		public static final int umeng_socialize_button_login_normal = 2130837959;
		public static final int umeng_socialize_button_login_pressed = 2130837960;
		public static final int umeng_socialize_button_red = 2130837961;
		public static final int umeng_socialize_button_red_blue = 2130837962;
		public static final int umeng_socialize_button_white = 2130837963;
		public static final int umeng_socialize_button_white_blue = 2130837964;
		public static final int umeng_socialize_checked = 2130837965;
		public static final int umeng_socialize_comment_bg = 2130837966;
		public static final int umeng_socialize_comment_icon = 2130837967;
		public static final int umeng_socialize_comment_item_bg_shape = 2130837968;
		public static final int umeng_socialize_comment_normal = 2130837969;
		public static final int umeng_socialize_comment_selected = 2130837970;
		public static final int umeng_socialize_commnet_header_bg = 2130837971;
		public static final int umeng_socialize_default_avatar = 2130837972;
		public static final int umeng_socialize_divider_line = 2130837973;
		public static final int umeng_socialize_douban_off = 2130837974;
		public static final int umeng_socialize_douban_on = 2130837975;
		public static final int umeng_socialize_facebook = 2130837976;
		public static final int umeng_socialize_facebook_off = 2130837977;
		public static final int umeng_socialize_fetch_image = 2130837978;
		public static final int umeng_socialize_fetch_image_disabled = 2130837979;
		public static final int umeng_socialize_fetch_location = 2130837980;
		public static final int umeng_socialize_fetch_location_disabled = 2130837981;
		public static final int umeng_socialize_follow_check = 2130837982;
		public static final int umeng_socialize_follow_off = 2130837983;
		public static final int umeng_socialize_follow_on = 2130837984;
		public static final int umeng_socialize_gmail = 2130837985;
		public static final int umeng_socialize_gmail_off = 2130837986;
		public static final int umeng_socialize_gmail_on = 2130837987;
		public static final int umeng_socialize_google = 2130837988;
		public static final int umeng_socialize_input_bar = 2130837989;
		public static final int umeng_socialize_light_bar_bg = 2130837990;
		public static final int umeng_socialize_light_bar_bg_pad = 2130837991;
		public static final int umeng_socialize_location_grey = 2130837992;
		public static final int umeng_socialize_location_ic = 2130837993;
		public static final int umeng_socialize_location_mark = 2130837994;
		public static final int umeng_socialize_location_off = 2130837995;
		public static final int umeng_socialize_location_on = 2130837996;
		public static final int umeng_socialize_nav_bar_bg = 2130837997;
		public static final int umeng_socialize_nav_bar_bg_pad = 2130837998;
		public static final int umeng_socialize_oauth_check = 2130837999;
		public static final int umeng_socialize_oauth_check_off = 2130838000;
		public static final int umeng_socialize_oauth_check_on = 2130838001;
		public static final int umeng_socialize_pulltorefresh_arrow = 2130838002;
		public static final int umeng_socialize_pv = 2130838003;
		public static final int umeng_socialize_qq_login = 2130838004;
		public static final int umeng_socialize_qq_off = 2130838005;
		public static final int umeng_socialize_qq_on = 2130838006;
		public static final int umeng_socialize_qzone_off = 2130838007;
		public static final int umeng_socialize_qzone_on = 2130838008;
		public static final int umeng_socialize_refersh = 2130838009;
		public static final int umeng_socialize_renren_off = 2130838010;
		public static final int umeng_socialize_renren_on = 2130838011;
		public static final int umeng_socialize_search_icon = 2130838012;
		public static final int umeng_socialize_shape_bt = 2130838013;
		public static final int umeng_socialize_shape_cyan = 2130838014;
		public static final int umeng_socialize_shape_hollow_grey = 2130838015;
		public static final int umeng_socialize_shape_red = 2130838016;
		public static final int umeng_socialize_shape_solid_black = 2130838017;
		public static final int umeng_socialize_shape_solid_grey = 2130838018;
		public static final int umeng_socialize_shape_yellow = 2130838019;
		public static final int umeng_socialize_share_music = 2130838020;
		public static final int umeng_socialize_share_pic = 2130838021;
		public static final int umeng_socialize_share_to_button = 2130838022;
		public static final int umeng_socialize_share_transparent_corner = 2130838023;
		public static final int umeng_socialize_share_video = 2130838024;
		public static final int umeng_socialize_shareboard_item_background = 2130838025;
		public static final int umeng_socialize_sidebar_normal = 2130838026;
		public static final int umeng_socialize_sidebar_selected = 2130838027;
		public static final int umeng_socialize_sidebar_selector = 2130838028;
		public static final int umeng_socialize_sina_off = 2130838029;
		public static final int umeng_socialize_sina_on = 2130838030;
		public static final int umeng_socialize_slate_bg = 2130838031;
		public static final int umeng_socialize_sms = 2130838032;
		public static final int umeng_socialize_sms_off = 2130838033;
		public static final int umeng_socialize_sms_on = 2130838034;
		public static final int umeng_socialize_switchbutton_bottom = 2130838035;
		public static final int umeng_socialize_switchbutton_btn_pressed = 2130838036;
		public static final int umeng_socialize_switchbutton_btn_unpressed = 2130838037;
		public static final int umeng_socialize_switchbutton_frame = 2130838038;
		public static final int umeng_socialize_switchbutton_mask = 2130838039;
		public static final int umeng_socialize_switchimage_choose = 2130838040;
		public static final int umeng_socialize_switchimage_unchoose = 2130838041;
		public static final int umeng_socialize_title_back_bt = 2130838042;
		public static final int umeng_socialize_title_back_bt_normal = 2130838043;
		public static final int umeng_socialize_title_back_bt_selected = 2130838044;
		public static final int umeng_socialize_title_right_bt = 2130838045;
		public static final int umeng_socialize_title_right_bt_normal = 2130838046;
		public static final int umeng_socialize_title_right_bt_selected = 2130838047;
		public static final int umeng_socialize_title_tab_button_left = 2130838048;
		public static final int umeng_socialize_title_tab_button_right = 2130838049;
		public static final int umeng_socialize_title_tab_left_normal = 2130838050;
		public static final int umeng_socialize_title_tab_left_pressed = 2130838051;
		public static final int umeng_socialize_title_tab_right_normal = 2130838052;
		public static final int umeng_socialize_title_tab_right_pressed = 2130838053;
		public static final int umeng_socialize_twitter = 2130838054;
		public static final int umeng_socialize_tx_off = 2130838055;
		public static final int umeng_socialize_tx_on = 2130838056;
		public static final int umeng_socialize_ucenter_hbg = 2130838057;
		public static final int umeng_socialize_wechat = 2130838058;
		public static final int umeng_socialize_wechat_gray = 2130838059;
		public static final int umeng_socialize_whatsapp = 2130838060;
		public static final int umeng_socialize_whatsapp_gray = 2130838061;
		public static final int umeng_socialize_window_shadow_pad = 2130838062;
		public static final int umeng_socialize_wxcircle = 2130838063;
		public static final int umeng_socialize_wxcircle_gray = 2130838064;
		public static final int umeng_socialize_x_button = 2130838065;
		/**
		 * The umeng_update_ drawables close the block from 2130838066 to 2130838096.
		 */
		public static final int umeng_update_btn_check_off_focused_holo_light = 2130838066;
		public static final int umeng_update_btn_check_off_holo_light = 2130838067;
		public static final int umeng_update_btn_check_off_pressed_holo_light = 2130838068;
		public static final int umeng_update_btn_check_on_focused_holo_light = 2130838069;
		public static final int umeng_update_btn_check_on_holo_light = 2130838070;
		public static final int umeng_update_btn_check_on_pressed_holo_light = 2130838071;
		public static final int umeng_update_button_cancel_bg_focused = 2130838072;
		public static final int umeng_update_button_cancel_bg_normal = 2130838073;
		public static final int umeng_update_button_cancel_bg_selector = 2130838074;
		public static final int umeng_update_button_cancel_bg_tap = 2130838075;
		public static final int umeng_update_button_cancel_normal = 2130838076;
		public static final int umeng_update_button_cancel_selector = 2130838077;
		public static final int umeng_update_button_cancel_tap = 2130838078;
		public static final int umeng_update_button_cancle_normal = 2130838079;
		public static final int umeng_update_button_cancle_tap = 2130838080;
		public static final int umeng_update_button_check_selector = 2130838081;
		public static final int umeng_update_button_close_bg_selector = 2130838082;
		public static final int umeng_update_button_ok_bg_focused = 2130838083;
		public static final int umeng_update_button_ok_bg_normal = 2130838084;
		public static final int umeng_update_button_ok_bg_selector = 2130838085;
		public static final int umeng_update_button_ok_bg_tap = 2130838086;
		public static final int umeng_update_button_ok_normal = 2130838087;
		public static final int umeng_update_button_ok_selector = 2130838088;
		public static final int umeng_update_button_ok_tap = 2130838089;
		public static final int umeng_update_cancle_selector = 2130838090;
		public static final int umeng_update_close_bg_normal = 2130838091;
		public static final int umeng_update_close_bg_tap = 2130838092;
		public static final int umeng_update_dialog_bg = 2130838093;
		public static final int umeng_update_ok_selector = 2130838094;
		public static final int umeng_update_title_bg = 2130838095;
		/**
		 * Last entry of the umeng_ block at 2130838096; verity_text_backgroud resumes the other
		 * names at 2130838097.
		 */
		public static final int umeng_update_wifi_disable = 2130838096;
		public static final int verity_text_backgroud = 2130838097;
		public static final int video_btn_screenshot = 2130838098;
		public static final int video_btn_screenshot_down = 2130838099;
		public static final int video_definition = 2130838100;
		public static final int video_icon = 2130838101;
		public static final int video_lock = 2130838102;
		public static final int vidoe_back = 2130838103;
		public static final int voice_rcd_hint_bg = 2130838104;
		public static final int volumn_bg = 2130838105;
		public static final int volumn_front = 2130838106;
		public static final int volumn_primary = 2130838107;
		/**
		 * The vp_ entries form a contiguous stretch of 43 values, vp_back_black at 2130838108
		 * through vp_snap_normal at 2130838150, with landscape and portrait sets in that order.
		 */
		public static final int vp_back_black = 2130838108;
		public static final int vp_back_white = 2130838109;
		public static final int vp_landscape_black = 2130838110;
		/**
		 * Within each vp_landscape_ and vp_portrait_ action the variants follow name order
		 * (disable, highlight, normal, selected), and so do the values, e.g. talk_disable
		 * 2130838124, talk_highlight 2130838125, talk_normal 2130838126, talk_selected 2130838127.
		 */
		public static final int vp_landscape_pause_highlight = 2130838111;
		public static final int vp_landscape_pause_normal = 2130838112;
		public static final int vp_landscape_play_disable = 2130838113;
		public static final int vp_landscape_play_highlight = 2130838114;
		public static final int vp_landscape_play_normal = 2130838115;
		public static final int vp_landscape_record_disable = 2130838116;
		public static final int vp_landscape_record_highlight = 2130838117;
		public static final int vp_landscape_record_normal = 2130838118;
		public static final int vp_landscape_snap_disable = 2130838119;
		public static final int vp_landscape_snap_highlight = 2130838120;
		public static final int vp_landscape_snap_normal = 2130838121;
		public static final int vp_landscape_stoprecord_highlight = 2130838122;
		public static final int vp_landscape_stoprecord_normal = 2130838123;
		public static final int vp_landscape_talk_disable = 2130838124;
		public static final int vp_landscape_talk_highlight = 2130838125;
		public static final int vp_landscape_talk_normal = 2130838126;
		public static final int vp_landscape_talk_selected = 2130838127;
		public static final int vp_landscape_white = 2130838128;
		public static final int vp_portrait_black = 2130838129;
		public static final int vp_portrait_pause_highlight = 2130838130;
		public static final int vp_portrait_pause_normal = 2130838131;
		public static final int vp_portrait_play_disable = 2130838132;
		public static final int vp_portrait_play_highlight = 2130838133;
		public static final int vp_portrait_play_normal = 2130838134;
		public static final int vp_portrait_record_disable = 2130838135;
		public static final int vp_portrait_record_highlight = 2130838136;
		public static final int vp_portrait_record_normal = 2130838137;
		public static final int vp_portrait_stoprecord_highlight = 2130838138;
		public static final int vp_portrait_stoprecord_normal = 2130838139;
		public static final int vp_portrait_talk_disable = 2130838140;
		public static final int vp_portrait_talk_highlight = 2130838141;
		public static final int vp_portrait_talk_normal = 2130838142;
		public static final int vp_portrait_talk_selected = 2130838143;
		public static final int vp_portrait_white = 2130838144;
		public static final int vp_reconnect_highlight = 2130838145;
		public static final int vp_reconnect_normal = 2130838146;
		public static final int vp_refresh_button = 2130838147;
		public static final int vp_snap_disable = 2130838148;
		public static final int vp_snap_highlight = 2130838149;
		public static final int vp_snap_normal = 2130838150;
		public static final int web = 2130838151;
		public static final int wechat = 2130838152;
		public static final int weibo = 2130838153;
		public static final int wheel_bg = 2130838154;
		public static final int wheel_val = 2130838155;
		/**
		 * Lies outside the run at 2130838168, between transparent (2130838167) and
		 * transparent_background (2130838169) in value, though far from them in name order.
		 */
		public static final int widget_edit_block_bg_normal = 2130838168;
		public static final int wifi_body_ripple = 2130838156;
		public static final int wifi_failed = 2130838157;
		public static final int y1_off = 2130838158;
		public static final int y1_preview = 2130838159;
		public static final int yanshi = 2130838160;
		public static final int yanshi_voice = 2130838161;
		public static final int yanshi_voice_2 = 2130838162;
		/**
		 * End of the sequential run at 2130838163 = 2130837504 + 659, i.e. the 660th run entry;
		 * everything above this value in the class belongs to the nine high-valued entries.
		 */
		public static final int yindao04 = 2130838163;
	}
	/**
	 * Holds 81 color ids between transparent at 2131230720 and tv_colors at 2131230801. The list
	 * follows name order, so the values jump about; the nine highest, 2131230793 to 2131230801, go
	 * to btn_tv_color, call_btn, mm_tab_btn, radio_colors, segnebt_radio_tv_colors,
	 * selector_blue_white, selector_white_blue, title_btn_tv_color and tv_colors, in that order.
	 */
	public static final class Color2 {
		/**
		 * Also a name in Style (2131361794); the color and the style are unrelated ids in
		 * different bands.
		 */
		public static final int StatusBarBackground = 2131230741;
		public static final int about_tv_color = 2131230764;
		public static final int alarmTextColor = 2131230730;
		public static final int aoubt_sign_out_normal = 2131230765;
		public static final int aoubt_sign_out_pressed = 2131230766;
		/**
		 * Shares its name with Drawable2.background (2130837536); this one is 2131230735 and names
		 * a color resource.
		 */
		public static final int background = 2131230735;
		/**
		 * Second-lowest color value, 2131230721, right after transparent; white follows at
		 * 2131230722 and white_transparency at 2131230723.
		 */
		public static final int black = 2131230721;
		public static final int blue = 2131230744;
		public static final int btnBack = 2131230743;
		public static final int btn_text_color = 2131230734;
		/**
		 * One of the nine top color values, 2131230793; these nine come after every other color
		 * value in the class.
		 */
		public static final int btn_tv_color = 2131230793;
		public static final int button_selected = 2131230748;
		public static final int call_btn = 2131230794;
		public static final int control_back = 2131230738;
		/**
		 * definition_transparency_normal and _pressed hold consecutive values 2131230769 and
		 * 2131230770, normal first.
		 */
		public static final int definition_transparency_normal = 2131230769;
		public static final int definition_transparency_pressed = 2131230770;
		/**
		 * The four delete_device_ colors are listed by name, but their values run normal
		 * 2131230757, pressed 2131230758, focused 2131230759, enabled_false 2131230760, so name
		 * order and value order differ here.
		 */
		public static final int delete_device_enabled_false = 2131230760;
		public static final int delete_device_focused = 2131230759;
		public static final int delete_device_normal = 2131230757;
		public static final int delete_device_pressed = 2131230758;
		public static final int deviceStatu = 2131230739;
		public static final int filter = 2131230736;
		/**
		 * gray (2131230774) and grey (2131230726) are two different constants; a lookup must use
		 * the exact spelling it wants.
		 */
		public static final int gray = 2131230774;
		public static final int green = 2131230733;
		public static final int grey = 2131230726;
		public static final int grey_white = 2131230727;
		/**
		 * Listed by name as focused, normal, pressed, but the values run normal 2131230761,
		 * pressed 2131230762, focused 2131230763.
		 */
		public static final int home_add_device_btn_focused = 2131230763;
		public static final int home_add_device_btn_normal = 2131230761;
		public static final int home_add_device_btn_pressed = 2131230762;
		public static final int image_checked_bg = 2131230772;
		public static final int light_gray = 2131230724;
		public static final int line = 2131230750;
		/**
		 * Same pattern as the delete and add-device groups: normal 2131230754, pressed 2131230755,
		 * focused 2131230756, while the list shows focused first.
		 */
		public static final int login_button_focused = 2131230756;
		public static final int login_button_normal = 2131230754;
		public static final int login_button_pressed = 2131230755;
		public static final int markRead_grey = 2131230729;
		public static final int menu_seleced = 2131230745;
		public static final int mm_tab_btn = 2131230795;
		public static final int navigation = 2131230768;
		public static final int new_blue = 2131230773;
		public static final int possible_result_points = 2131230777;
		public static final int pref_category = 2131230731;
		public static final int question = 2131230767;
		public static final int quick_item_backgroud = 2131230753;
		public static final int radio_colors = 2131230796;
		public static final int red = 2131230732;
		public static final int result_view = 2131230775;
		/**
		 * Attr.roundProgressColor holds 2130771969 and is the attribute a RoundProgressBar reads
		 * through Styleable; this field, 2131230771, is a color id and a separate constant.
		 */
		public static final int roundProgressColor = 2131230771;
		public static final int sc_button_selected = 2131230746;
		public static final int segnebt_radio_tv_colors = 2131230797;
		/**
		 * Drawable2.selector_blue_white holds 2130837783; this Color2 field is 2131230798, one of
		 * the nine top color values.
		 */
		public static final int selector_blue_white = 2131230798;
		public static final int selector_white_blue = 2131230799;
		public static final int shape_line = 2131230749;
		public static final int tip = 2131230740;
		public static final int title_btn_tv_color = 2131230800;
		public static final int tiyan = 2131230751;
		public static final int tiyan_press = 2131230752;
		/**
		 * Lowest color value, 2131230720; it shares the name transparent with
		 * Drawable2.transparent (2130838167).
		 */
		public static final int transparent = 2131230720;
		public static final int tvStatus = 2131230742;
		public static final int tv_colors = 2131230801;
		/**
		 * Declared before the pressed variant but holds the higher value: normal 2131230779,
		 * pressed 2131230778.
		 */
		public static final int umeng_fb_color_btn_normal = 2131230779;
		public static final int umeng_fb_color_btn_pressed = 2131230778;
		/**
		 * The umeng_socialize_ colors hold 2131230780 to 2131230792, just below the nine top color
		 * values.
		 */
		public static final int umeng_socialize_color_group = 2131230781;
		public static final int umeng_socialize_comments_bg = 2131230780;
		public static final int umeng_socialize_divider = 2131230784;
		public static final int umeng_socialize_edit_bg = 2131230791;
		public static final int umeng_socialize_grid_divider_line = 2131230792;
		public static final int umeng_socialize_list_item_bgcolor = 2131230783;
		public static final int umeng_socialize_list_item_textcolor = 2131230782;
		public static final int umeng_socialize_text_friends_list = 2131230787;
		public static final int umeng_socialize_text_share_content = 2131230788;
		public static final int umeng_socialize_text_time = 2131230785;
		public static final int umeng_socialize_text_title = 2131230786;
		public static final int umeng_socialize_text_ucenter = 2131230790;
		public static final int umeng_socialize_ucenter_bg = 2131230789;
		public static final int videoinfo_background = 2131230737;
		public static final int viewfinder_mask = 2131230776;
		public static final int water_black = 2131230725;
		public static final int white = 2131230722;
		public static final int white_grey = 2131230728;
		public static final int white_transparency = 2131230723;
		public static final int window_bg = 2131230747;
	}

	/**
	 * Holds 18 attribute ids, one value each from 2130771968 to 2130771985. The list follows name
	 * order, but the values follow Styleable's arrays: roundColor through style take 2130771968 to
	 * 2130771975 in RoundProgressBar order, aspect takes 2130771976, and ptr_header through
	 * ptr_rotate_ani_time take 2130771977 to 2130771985 in PtrFrameLayout order, ending with the
	 * PtrClassicHeader entry.
	 */
	public static final class Attr {
		/**
		 * Only attribute of Styleable.LockPatternView, so it is read at index 0 of that array; its
		 * value 2130771976 sits between the RoundProgressBar and pull-to-refresh attributes.
		 */
		public static final int aspect = 2130771976;
		/**
		 * Sixth entry of Styleable.RoundProgressBar, after roundColor, roundProgressColor,
		 * roundWidth, textColor and textSize, which is why RoundProgressBar_max is 5; its value
		 * 2130771973 is 2130771968 + 5 for the same reason.
		 */
		public static final int max = 2130771973;
		/**
		 * Second entry of Styleable.PtrFrameLayout, so PtrFrameLayout_ptr_content is 1; its value
		 * 2130771978 is one above ptr_header's.
		 */
		public static final int ptr_content = 2130771978;
		public static final int ptr_duration_to_close = 2130771981;
		public static final int ptr_duration_to_close_header = 2130771982;
		public static final int ptr_header = 2130771977;
		/**
		 * Last entry of Styleable.PtrFrameLayout: PtrFrameLayout_ptr_keep_header_when_refresh is
		 * 7, and the value 2130771984 is ptr_header's 2130771977 + 7.
		 */
		public static final int ptr_keep_header_when_refresh = 2130771984;
		public static final int ptr_pull_to_fresh = 2130771983;
		/**
		 * Fourth entry of Styleable.PtrFrameLayout, read at index 3; value 2130771980 = 2130771977
		 * + 3.
		 */
		public static final int ptr_ratio_of_header_height_to_refresh = 2130771980;
		public static final int ptr_resistance = 2130771979;
		/**
		 * Highest attribute value, 2130771985, and the only entry of Styleable.PtrClassicHeader,
		 * so it is read at index 0 of that array rather than at any PtrFrameLayout index.
		 */
		public static final int ptr_rotate_ani_time = 2130771985;
		/**
		 * Lowest attribute value and the first RoundProgressBar entry, so
		 * RoundProgressBar_roundColor is 0.
		 */
		public static final int roundColor = 2130771968;
		/**
		 * Second RoundProgressBar entry, index 1; the Color2 field with the same name (2131230771)
		 * is a different id.
		 */
		public static final int roundProgressColor = 2130771969;
		public static final int roundWidth = 2130771970;
		/**
		 * Last RoundProgressBar entry, index 7, value 2130771975 = 2130771968 + 7; it is an
		 * attribute in this app's own band, not a platform attribute.
		 */
		public static final int style = 2130771975;
		/**
		 * Fourth RoundProgressBar entry, index 3; textIsDisplayable sits at index 6 and textSize
		 * at 4, so the three text attributes are not adjacent in the array.
		 */
		public static final int textColor = 2130771971;
		public static final int textIsDisplayable = 2130771974;
		public static final int textSize = 2130771972;
	}
	/**
	 * Pairs each custom view's attribute list with index constants. A caller passes an array such
	 * as RoundProgressBar to obtainStyledAttributes and reads slot RoundProgressBar_roundWidth (2)
	 * of the returned TypedArray to get the roundWidth value. The multi-entry arrays list their
	 * Attr ids in ascending value order, and every index constant equals its attribute's position
	 * in that list, so reordering or inserting an entry means renumbering the indices too. final
	 * fixes only the array reference, so the contents are expected to stay as written.
	 */
	public static final class Styleable {
		/**
		 * Holds one literal attribute id rather than a named field; the only index into it is
		 * CompoundButton_android_button, 0.
		 */
		public static final int[] CompoundButton = {16843015};
		/**
		 * Slot 0 is the only slot, since the array above has a single element; an index of 1 would
		 * throw ArrayIndexOutOfBoundsException on the TypedArray read.
		 */
		public static final int CompoundButton_android_button = 0;
		/**
		 * Takes its single id from the platform's android.R.attr rather than from Attr, so the
		 * value is whatever that platform constant holds when this class is compiled.
		 */
		public static final int[] Gallery = {android.R.attr.galleryItemBackground};
		/**
		 * Index of galleryItemBackground in the one-element Gallery array.
		 */
		public static final int Gallery_android_galleryItemBackground = 0;
		/**
		 * One-element array built from Attr.aspect; since Attr.aspect is itself a compile-time
		 * constant, the element is 2130771976.
		 */
		public static final int[] LockPatternView = {Attr.aspect};
		/**
		 * Slot of aspect in LockPatternView; always 0 because the array has one element.
		 */
		public static final int LockPatternView_aspect = 0;
		/** Attributes that can be used with a PtrClassicHeader.
         <p>Includes the following attributes:</p>
         <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Attribute</th><th>Description</th></tr>
          <tr><td><code>{@link #PtrClassicHeader_ptr_rotate_ani_time com.calrinix.cam:ptr_rotate_ani_time}</code></td><td></td></tr>
          </table>
          @see #PtrClassicHeader_ptr_rotate_ani_time
         */
		public static final int[] PtrClassicHeader = {
				Attr.ptr_rotate_ani_time
		};
		/**
		 * <p>This symbol is the offset where the {@link Attr#ptr_rotate_ani_time}
		 * attribute's value can be found in the {@link #PtrClassicHeader} array.
		 */
		public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;
		/** Attributes that can be used with a PtrFrameLayout.
         <p>Includes the following attributes:</p>
         <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Attribute</th><th>Description</th></tr>
          <tr><td><code>{@link #PtrFrameLayout_ptr_content com.calrinix.cam:ptr_content}</code></td><td></td></tr>
          <tr><td><code>{@link #PtrFrameLayout_ptr_duration_to_close com.calrinix.cam:ptr_duration_to_close}</code></td><td></td></tr>
          <tr><td><code>{@link #PtrFrameLayout_ptr_duration_to_close_header com.calrinix.cam:ptr_duration_to_close_header}</code></td><td></td></tr>
          <tr><td><code>{@link #PtrFrameLayout_ptr_header com.calrinix.cam:ptr_header}</code></td><td></td></tr>
          <tr><td><code>{@link #PtrFrameLayout_ptr_keep_header_when_refresh com.calrinix.cam:ptr_keep_header_when_refresh}</code></td><td></td></tr>
          <tr><td><code>{@link #PtrFrameLayout_ptr_pull_to_fresh com.calrinix.cam:ptr_pull_to_fresh}</code></td><td></td></tr>
          <tr><td><code>{@link #PtrFrameLayout_ptr_ratio_of_header_height_to_refresh com.calrinix.cam:ptr_ratio_of_header_height_to_refresh}</code></td><td></td></tr>
          <tr><td><code>{@link #PtrFrameLayout_ptr_resistance com.calrinix.cam:ptr_resistance}</code></td><td></td></tr>
          </table>
          @see #PtrFrameLayout_ptr_content
          @see #PtrFrameLayout_ptr_duration_to_close
          @see #PtrFrameLayout_ptr_duration_to_close_header
          @see #PtrFrameLayout_ptr_header
          @see #PtrFrameLayout_ptr_keep_header_when_refresh
          @see #PtrFrameLayout_ptr_pull_to_fresh
          @see #PtrFrameLayout_ptr_ratio_of_header_height_to_refresh
          @see #PtrFrameLayout_ptr_resistance
         */
		public static final int[] PtrFrameLayout = {
				Attr.ptr_header,
				Attr.ptr_content,
				Attr.ptr_resistance,
				Attr.ptr_ratio_of_header_height_to_refresh,
				Attr.ptr_duration_to_close,
				Attr.ptr_duration_to_close_header,
				Attr.ptr_pull_to_fresh,
				Attr.ptr_keep_header_when_refresh
		};
		/**
		 * <p>This symbol is the offset where the {@link Attr#ptr_content}
		 * attribute's value can be found in the {@link #PtrFrameLayout} array.
		 */
		public static final int PtrFrameLayout_ptr_content = 1;
		/**
		 * <p>This symbol is the offset where the {@link Attr#ptr_duration_to_close}
		 * attribute's value can be found in the {@link #PtrFrameLayout} array.
		 */
		public static final int PtrFrameLayout_ptr_duration_to_close = 4;
		/**
		 * <p>This symbol is the offset where the {@link Attr#ptr_duration_to_close_header}
		 * attribute's value can be found in the {@link #PtrFrameLayout} array.
		 */
		public static final int PtrFrameLayout_ptr_duration_to_close_header = 5;
		/**
		 * <p>This symbol is the offset where the {@link Attr#ptr_header}
		 * attribute's value can be found in the {@link #PtrFrameLayout} array.
		 */
		public static final int PtrFrameLayout_ptr_header = 0;
		/**
		 * <p>This symbol is the offset where the {@link Attr#ptr_keep_header_when_refresh}
		 * attribute's value can be found in the {@link #PtrFrameLayout} array.
		 */
		public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 7;
		/**
		 * <p>This symbol is the offset where the {@link Attr#ptr_pull_to_fresh}
		 * attribute's value can be found in the {@link #PtrFrameLayout} array.
		 */
		public static final int PtrFrameLayout_ptr_pull_to_fresh = 6;
		/**
		 * <p>This symbol is the offset where the {@link Attr#ptr_ratio_of_header_height_to_refresh}
		 * attribute's value can be found in the {@link #PtrFrameLayout} array.
		 */
		public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 3;
		/**
		 * <p>This symbol is the offset where the {@link Attr#ptr_resistance}
		 * attribute's value can be found in the {@link #PtrFrameLayout} array.
		 */
		public static final int PtrFrameLayout_ptr_resistance = 2;
		/** Attributes that can be used with a RoundProgressBar.
         <p>Includes the following attributes:</p>
         <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Attribute</th><th>Description</th></tr>
          <tr><td><code>{@link #RoundProgressBar_max com.calrinix.cam:max}</code></td><td></td></tr>
          <tr><td><code>{@link #RoundProgressBar_roundColor com.calrinix.cam:roundColor}</code></td><td></td></tr>
          <tr><td><code>{@link #RoundProgressBar_roundProgressColor com.calrinix.cam:roundProgressColor}</code></td><td></td></tr>
          <tr><td><code>{@link #RoundProgressBar_roundWidth com.calrinix.cam:roundWidth}</code></td><td></td></tr>
          <tr><td><code>{@link #RoundProgressBar_style com.calrinix.cam:style}</code></td><td></td></tr>
          <tr><td><code>{@link #RoundProgressBar_textColor com.calrinix.cam:textColor}</code></td><td></td></tr>
          <tr><td><code>{@link #RoundProgressBar_textIsDisplayable com.calrinix.cam:textIsDisplayable}</code></td><td></td></tr>
          <tr><td><code>{@link #RoundProgressBar_textSize com.calrinix.cam:textSize}</code></td><td></td></tr>
          </table>
          @see #RoundProgressBar_max
          @see #RoundProgressBar_roundColor
          @see #RoundProgressBar_roundProgressColor
          @see #RoundProgressBar_roundWidth
          @see #RoundProgressBar_style
          @see #RoundProgressBar_textColor
          @see #RoundProgressBar_textIsDisplayable
          @see #RoundProgressBar_textSize
         */
		public static final int[] RoundProgressBar = {
				Attr.roundColor,
				Attr.roundProgressColor,
				Attr.roundWidth,
				Attr.textColor,
				Attr.textSize,
				Attr.max,
				Attr.textIsDisplayable,
				Attr.style
		};
		/**
		 * <p>This symbol is the offset where the {@link Attr#max}
		 * attribute's value can be found in the {@link #RoundProgressBar} array.
		 */
		public static final int RoundProgressBar_max = 5;
		/**
		 * <p>This symbol is the offset where the {@link Attr#roundColor}
		 * attribute's value can be found in the {@link #RoundProgressBar} array.
		 */
		public static final int RoundProgressBar_roundColor = 0;
		/**
		 * <p>This symbol is the offset where the {@link Attr#roundProgressColor}
		 * attribute's value can be found in the {@link #RoundProgressBar} array.
		 */
		public static final int RoundProgressBar_roundProgressColor = 1;
		/**
		 * <p>This symbol is the offset where the {@link Attr#roundWidth}
		 * attribute's value can be found in the {@link #RoundProgressBar} array.
		 */
		public static final int RoundProgressBar_roundWidth = 2;
		/**
		 * <p>This symbol is the offset where the {@link Attr#style}
		 * attribute's value can be found in the {@link #RoundProgressBar} array.
		 */
		public static final int RoundProgressBar_style = 7;
		/**
		 * <p>This symbol is the offset where the {@link Attr#textColor}
		 * attribute's value can be found in the {@link #RoundProgressBar} array.
		 */
		public static final int RoundProgressBar_textColor = 3;
		/**
		 * <p>This symbol is the offset where the {@link Attr#textIsDisplayable}
		 * attribute's value can be found in the {@link #RoundProgressBar} array.
		 */
		public static final int RoundProgressBar_textIsDisplayable = 6;
		/**
		 * <p>This symbol is the offset where the {@link Attr#textSize}
		 * attribute's value can be found in the {@link #RoundProgressBar} array.
		 */
		public static final int RoundProgressBar_textSize = 4;
	}
	/**
	 * Holds 934 view and tag ids from 2131165184 to 2131166117. Names are sorted by character
	 * code, so names starting with a capital come first and BACKVIDEO_END sorts before
	 * BACKVIDEOlIST_DATAERROR because an underscore has a lower code than a lowercase l; the
	 * values do not follow that order.
	 */
	public static final class Id {
		/**
		 * Belongs to a block of capitalised names that share this class with the view ids; they
		 * are plain int constants like the rest, drawn from the same value band, so each one is
		 * distinct from every other Id field's value only where the listed numbers differ.
		 */
		public static final int ACQUIRE_USERLIST_ERROR = 2131165264;
		public static final int ACQUIRE_USERLIST_OK = 2131165263;
		public static final int ADDUSER_FAIL = 2131165269;
		public static final int ADDUSER_NOUSER = 2131165268;
		public static final int ADDUSER_OUTMAX = 2131165266;
		public static final int ADDUSER_REPEAT = 2131165267;
		public static final int ADDUSER_SUCC = 2131165265;
		public static final int ALARMMESS_REMOVE_ERROR = 2131165281;
		public static final int ALARMMESS_REMOVE_NODEV = 2131165279;
		public static final int ALARMMESS_REMOVE_NOPOWER = 2131165280;
		public static final int ALARMMESS_REMOVE_OK = 2131165278;
		public static final int ALARM_BEFORHAND = 2131165275;
		public static final int ALARM_SOUND_ERROR = 2131165311;
		public static final int ALARM_SOUND_FAILED = 2131165309;
		public static final int ALARM_SOUND_OFFLINE = 2131165312;
		public static final int ALARM_SOUND_OK = 2131165310;
		public static final int ALARM_TIME_ERROR = 2131165301;
		public static final int ALARM_TIME_FAILED = 2131165302;
		public static final int ALARM_TIME_OFFLINE = 2131165303;
		public static final int ALARM_TIME_OK = 2131165300;
		public static final int AUTO_REFRESH = 2131165304;
		/**
		 * Example of values not following names: BACKPLAYTIME_CHANGED is 2131165207, while
		 * BACKVIDEOFILE_EMPTY just below is 2131165205 and PROGRESS_CHANGED elsewhere is
		 * 2131165206.
		 */
		public static final int BACKPLAYTIME_CHANGED = 2131165207;
		public static final int BACKVIDEOFILE_EMPTY = 2131165205;
		public static final int BACKVIDEO_END = 2131165219;
		public static final int BACKVIDEO_REW = 2131165218;
		public static final int BACKVIDEO_SPEED = 2131165217;
		public static final int BACKVIDEO_TIME = 2131165216;
		/**
		 * Sorts after every BACKVIDEO_ name because the lowercase l in BACKVIDEOlIST compares
		 * greater than the underscore; the BACKVIDEOlIST_ values still run from 2131165209
		 * (SUCCESS) to 2131165215 (FAIL).
		 */
		public static final int BACKVIDEOlIST_DATAERROR = 2131165214;
		public static final int BACKVIDEOlIST_ERROR = 2131165210;
		public static final int BACKVIDEOlIST_FAIL = 2131165215;
		public static final int BACKVIDEOlIST_NOLIST = 2131165212;
		public static final int BACKVIDEOlIST_NOSDCARD = 2131165213;
		public static final int BACKVIDEOlIST_OFFLINE = 2131165211;
		public static final int BACKVIDEOlIST_SUCCESS = 2131165209;
		public static final int BINDSMARTLINK_WAIT = 2131165242;
		public static final int BINDVOICE_FAIL = 2131165247;
		public static final int BINDVOICE_WAIT = 2131165241;
		public static final int BIND_BINDED = 2131165243;
		public static final int BIND_FAIL = 2131165245;
		/**
		 * BIND_START_ANIMATION_01 (2131165323), BIND_START_ANIMATION_02 (2131165324),
		 * BIND_SHOW_BUTTON (2131165325), BIND_MODE_VICOE_WAIT (2131165326) and BIND_MODE_QR_WAIT
		 * (2131165327) are consecutive values, though spread over the list by name.
		 */
		public static final int BIND_MODE_QR_WAIT = 2131165327;
		public static final int BIND_MODE_VICOE_WAIT = 2131165326;
		public static final int BIND_OK = 2131165239;
		public static final int BIND_OUTMAX = 2131165246;
		public static final int BIND_REPEAT = 2131165244;
		public static final int BIND_SHOW_BUTTON = 2131165325;
		public static final int BIND_START_ANIMATION_01 = 2131165323;
		public static final int BIND_START_ANIMATION_02 = 2131165324;
		public static final int BIND_WAIT = 2131165240;
		public static final int CAMERA_OFFLINE = 2131165328;
		public static final int CLEAR_LOCK_ERROR = 2131165262;
		public static final int CLEAR_LOCK_OK = 2131165261;
		public static final int CODE_ERROR = 2131165223;
		public static final int COMMITAPN_ERROR = 2131165271;
		public static final int COMMITAPN_NETFAIL = 2131165273;
		public static final int COMMITAPN_NOUSR = 2131165272;
		public static final int COMMITAPN_OK = 2131165270;
		public static final int DELDEV_ERRORPSD = 2131165226;
		public static final int DELDEV_FAIL = 2131165225;
		public static final int DELDEV_SUCCESS = 2131165224;
		/**
		 * Sorts after DELDEV_SUCCESS because a capital E (69) has a lower code than a lowercase e
		 * (101); its value is 2131165204.
		 */
		public static final int Device_Not_Available = 2131165204;
		/**
		 * Second-lowest Id value, 2131165185, one above STROKE's 2131165184; the two begin the
		 * band.
		 */
		public static final int FILL = 2131165185;
		public static final int FORCED_UPDATING = 2131165259;
		public static final int GETALARM_ERROR = 2131165276;
		public static final int GETALARM_NOUSR = 2131165277;
		public static final int GETALARM_OK = 2131165274;
		public static final int HIDETIPWINDOW = 2131165228;
		public static final int HIDE_CONTROLWINDOW = 2131165229;
		public static final int INITNOQUESTION = 2131165236;
		public static final int INITPASSWORDERRORANSWER = 2131165238;
		public static final int INITPASSWORKNOUSER = 2131165237;
		public static final int INITPASSWORKOK = 2131165235;
		public static final int INIT_MEIDA_AUDIO = 2131165313;
		public static final int MEDIA_CONNECT_CAMERA = 2131165290;
		public static final int MEDIA_CONNECT_DD = 2131165289;
		public static final int MEDIA_CONNECT_DKYS = 2131165288;
		public static final int MEDIA_CONNECT_NWZL = 2131165287;
		public static final int MEDIA_CONNECT_YW = 2131165285;
		public static final int MEDIA_CONNECT_ZZ = 2131165286;
		public static final int MEDIA_ERROR = 2131165295;
		public static final int MEDIA_LOADING = 2131165291;
		public static final int MEDIA_NET_CHECK_START = 2131165314;
		public static final int MEDIA_NODEV = 2131165294;
		public static final int MEDIA_NOT_ONLINE = 2131165292;
		public static final int MEDIA_NO_SDCARD = 2131165293;
		public static final int MEDIA_ZOOM_IN_OR_OUT = 2131165318;
		public static final int MEDIA_ZOOM_TIP = 2131165317;
		public static final int MESSAGE_DELETE_ALL_ERROR = 2131165322;
		public static final int MESSAGE_DELETE_ALL_OK = 2131165321;
		public static final int MESSAGE_MARK_ALL_ERROR = 2131165320;
		public static final int MESSAGE_MARK_ALL_OK = 2131165319;
		public static final int NOTICE_ERROR = 2131165251;
		public static final int NOTICE_NOUSR = 2131165252;
		public static final int NOTICE_OK = 2131165250;
		/**
		 * Sorts after NOTICE_OK because a capital O has a lower code than a lowercase a; its value
		 * 2131165199 is among the lowest in the class.
		 */
		public static final int NatChectFail = 2131165199;
		public static final int OFFLINE_ERROR = 2131165297;
		public static final int OFFLINE_FAIL = 2131165299;
		public static final int OFFLINE_NOSDCARD = 2131165298;
		public static final int OFFLINE_OK = 2131165296;
		/**
		 * OK_btn (2131165789), okBtn (2131165397), ok_btn (2131165833) and btnOK (2131165629) are
		 * four separate ids because Java names are case-sensitive; a findViewById call gets a view
		 * only for the one its layout actually used.
		 */
		public static final int OK_btn = 2131165789;
		public static final int PHONE_NO_SDCARD = 2131165332;
		public static final int PLAYVOICE_ALERTINFO = 2131165256;
		public static final int PLAYVOICE_PROGRESS = 2131165253;
		public static final int PLAYVOICE_PROGRESS_START = 2131165254;
		public static final int PLAYVOICE_PROGRESS_STOP = 2131165255;
		public static final int PLAYVOICE_PROMPT = 2131165257;
		public static final int PLAYVOICE_START = 2131165258;
		public static final int PROGRESS_CHANGED = 2131165206;
		public static final int PROGRESS_WALK = 2131165208;
		public static final int REGISTUSER_FAIL = 2131165221;
		public static final int REGISTUSER_REPEAT = 2131165222;
		public static final int REGISTUSER_SUCCESS = 2131165220;
		public static final int SAVE_MP4_OK = 2131165333;
		public static final int SCREENSHOT_SUCCESS = 2131165227;
		public static final int SETQUESTIONERRORANSWER = 2131165234;
		public static final int SETQUESTIONFAIL = 2131165232;
		public static final int SETQUESTIONNOUSER = 2131165233;
		public static final int SETQUESTIONOK = 2131165231;
		/**
		 * Lowest Id value, 2131165184; FILL follows at 2131165185 and main_radio at 2131165186.
		 */
		public static final int STROKE = 2131165184;
		public static final int SYSMESS_ERROR = 2131165283;
		public static final int SYSMESS_NOUSR = 2131165284;
		public static final int SYSMESS_OK = 2131165282;
		public static final int Start_Render_Vedio = 2131165230;
		public static final int THIRDPART_STATUS_ERROR = 2131165306;
		public static final int THIRDPART_STATUS_FAIL = 2131165307;
		public static final int THIRDPART_STATUS_OK = 2131165305;
		public static final int Titletext = 2131165356;
		public static final int VERIFY_FAIL = 2131165249;
		public static final int VERIFY_OK = 2131165248;
		public static final int VIDEOBITRATE_OK = 2131165260;
		public static final int VIDEO_UPDATE_RECORD_TIME = 2131165331;
		public static final int ViewPager = 2131165603;
		public static final int about_device_edit_next = 2131165536;
		public static final int about_device_edit_title = 2131165535;
		public static final int about_version_code = 2131165348;
		public static final int abs_tv = 2131165737;
		public static final int addDeviceTip_image = 2131165374;
		public static final int addDeviceTip_tv = 2131165375;
		public static final int addDevice_devName_edit = 2131165385;
		public static final int addDevice_net_label = 2131165570;
		public static final int addDevice_netname_edit = 2131165381;
		public static final int addDevice_password_edit = 2131165384;
		public static final int addDevice_tip2_label = 2131165569;
		public static final int addDevice_tip_label = 2131165388;
		public static final int addUser_code_button = 2131165407;
		public static final int addUser_code_edit = 2131165406;
		public static final int addUser_code_lable = 2131165405;
		public static final int addUser_uid_edit = 2131165404;
		public static final int addUser_uid_label = 2131165403;
		public static final int add_btn = 2131165402;
		public static final int add_tv = 2131165865;
		public static final int admin_tip_label = 2131165703;
		public static final int alarm = 2131165496;
		/**
		 * The alarm-grade ids pair up view then text: view01 2131165827, tv01 2131165828, view02
		 * 2131165829, tv02 2131165830, view03 2131165831, tv03 2131165832.
		 */
		public static final int alarmGrade_01_tv = 2131165828;
		public static final int alarmGrade_02_tv = 2131165830;
		public static final int alarmGrade_03_tv = 2131165832;
		public static final int alarmGrade_view01 = 2131165827;
		public static final int alarmGrade_view02 = 2131165829;
		public static final int alarmGrade_view03 = 2131165831;
		public static final int alarmListView = 2131165422;
		public static final int alarmNoDisturbSwitch = 2131165439;
		public static final int alarmNoDisturbingTip = 2131165441;
		public static final int alarmSoundPhone = 2131165434;
		public static final int alarmSoundSwitch = 2131165431;
		public static final int alarmSwitch = 2131165428;
		public static final int alarmTime = 2131165443;
		public static final int alarm_grade_line = 2131165436;
		public static final int alarm_grade_ll = 2131165437;
		public static final int alarm_grade_status_tv = 2131165438;
		public static final int alarm_new_message_imageV = 2131165419;
		public static final int alarm_new_tv = 2131165598;
		public static final int alarm_no_message_tv = 2131165426;
		public static final int alarm_notic_list_date_header = 2131165408;
		public static final int alarm_set_ll = 2131165430;
		public static final int answer_1_edt = 2131165710;
		public static final int answer_2_edt = 2131165714;
		public static final int arrow_down = 2131165907;
		public static final int arrow_up = 2131165906;
		/**
		 * auto_focus through search_book_contents_succeeded form a consecutive run 2131165334 to
		 * 2131165345 in name order: auto_focus, decode, decode_failed, decode_succeeded,
		 * encode_failed, encode_succeeded, launch_product_query, quit, restart_preview,
		 * return_scan_result, search_book_contents_failed, search_book_contents_succeeded.
		 */
		public static final int auto_focus = 2131165334;
		/**
		 * back (2131165355), backBtn (2131165390) and button_back (2131165754) are three different
		 * ids; Drawable2 has btn_back and nav_back as separate drawables.
		 */
		public static final int back = 2131165355;
		public static final int backBtn = 2131165390;
		public static final int backVideo_LL = 2131165682;
		public static final int bindDevice_qr_image = 2131165454;
		public static final int bindTipTxt = 2131165447;
		public static final int bitRateTv_H = 2131165808;
		public static final int bitRateTv_V = 2131165675;
		public static final int bitRate_LL_H = 2131165807;
		public static final int bitRate_LL_V = 2131165674;
		public static final int bottom_layout = 2131165579;
		public static final int bqImg = 2131165524;
		public static final int bq_tv = 2131165523;
		/**
		 * bt1 and bt2 hold consecutive values 2131165818 and 2131165819.
		 */
		public static final int bt1 = 2131165818;
		public static final int bt2 = 2131165819;
		public static final int btnBackward = 2131165899;
		public static final int btnCPSW = 2131165588;
		public static final int btnDelAlarmMess = 2131165410;
		public static final int btnForward = 2131165900;
		public static final int btnFull = 2131165901;
		public static final int btnNo = 2131165843;
		public static final int btnOK = 2131165629;
		public static final int btnQuestSubmit = 2131165715;
		public static final int btnRecord = 2131165799;
		public static final int btnScreen = 2131165801;
		public static final int btnSend = 2131165478;
		public static final int btnTurnDown = 2131166110;
		/**
		 * The four turn buttons are listed Down, Left, Right, Up, but the values run Left
		 * 2131166107, Right 2131166108, Up 2131166109, Down 2131166110.
		 */
		public static final int btnTurnLeft = 2131166107;
		public static final int btnTurnRight = 2131166108;
		public static final int btnTurnUp = 2131166109;
		public static final int btn_initDevVoice = 2131165387;
		public static final int btn_initPassword = 2131165534;
		public static final int btn_line = 2131165844;
		public static final int btn_login = 2131165584;
		public static final int btn_next = 2131165548;
		public static final int btn_public = 2131165765;
		public static final int btn_register = 2131165700;
		public static final int btn_select = 2131165762;
		public static final int button1 = 2131165794;
		public static final int button2 = 2131165795;
		public static final int button3 = 2131165796;
		public static final int button4 = 2131165797;
		public static final int button5 = 2131165798;
		public static final int button_back = 2131165754;
		public static final int button_ll = 2131165514;
		public static final int buyBtn = 2131165394;
		public static final int call_ll = 2131165565;
		/**
		 * cancel (2131165793), cancel_btn (2131165788) and cancle_btn (2131165836) are three
		 * distinct ids; each must be used exactly as spelled.
		 */
		public static final int cancel = 2131165793;
		public static final int cancel_btn = 2131165788;
		public static final int cancle_btn = 2131165836;
		public static final int center_LL = 2131165758;
		public static final int changWifi_ll = 2131165729;
		public static final int changeLock = 2131165593;
		public static final int changePass = 2131165716;
		public static final int changeQuestion_button = 2131165546;
		public static final int changeWifiLL = 2131165507;
		public static final int checkNat_finish = 2131165192;
		public static final int checkShow = 2131165628;
		public static final int chongshiTxt = 2131165448;
		public static final int ckPublicWIFI = 2131165386;
		public static final int closeOffLine_ll = 2131165730;
		public static final int code_edt = 2131165399;
		public static final int color_progressBar2 = 2131165908;
		public static final int conn_tranS_success = 2131165203;
		public static final int connectBtn = 2131165393;
		public static final int content_view_image = 2131165886;
		public static final int content_view_progress = 2131165888;
		public static final int content_view_text1 = 2131165887;
		public static final int controlBar = 2131165671;
		public static final int controlBar_02 = 2131165678;
		public static final int controlView_LL = 2131165669;
		public static final int copyMac_button = 2131165365;
		public static final int countdownTxt = 2131165445;
		public static final int cursor = 2131165602;
		public static final int d_info = 2131165826;
		public static final int d_title = 2131165825;
		public static final int datalist = 2131165646;
		public static final int date = 2131165879;
		public static final int day = 2131165954;
		/**
		 * Part of the consecutive run starting at auto_focus; decode, decode_failed and
		 * decode_succeeded are 2131165335 to 2131165337.
		 */
		public static final int decode = 2131165335;
		public static final int decode_failed = 2131165336;
		public static final int decode_succeeded = 2131165337;
		public static final int definitionLL = 2131165518;
		public static final int definitionTip_tv = 2131165662;
		public static final int deivce_img = 2131165821;
		public static final int delImage = 2131165889;
		public static final int delete_gateway_btn = 2131165621;
		public static final int delete_imgbtn = 2131165587;
		public static final int delete_terminal_btn = 2131165753;
		public static final int demoListView = 2131165486;
		public static final int demo_deviceName = 2131165480;
		public static final int demo_img = 2131165481;
		public static final int devInfo = 2131165414;
		public static final int devLock = 2131165503;
		public static final int devName = 2131165357;
		public static final int devName_edit = 2131165537;
		public static final int devOfflineMode = 2131165510;
		public static final int devStatus = 2131165489;
		public static final int dev_info_delete_btn = 2131165512;
		public static final int deviceImg = 2131165446;
		public static final int deviceName = 2131165416;
		public static final int deviceStatus = 2131165417;
		public static final int device_listview_grid = 2131165720;
		public static final int device_ll = 2131165820;
		public static final int device_tv = 2131165822;
		public static final int dialog_exit = 2131165817;
		public static final int dialog_title_image = 2131165622;
		public static final int dialog_title_tv = 2131165834;
		public static final int direction_LL_H = 2131165804;
		public static final int dismiss_failDia = 2131165202;
		public static final int duration = 2131165898;
		public static final int dwon_video_btn = 2131165418;
		public static final int email_img = 2131165564;
		public static final int email_ll = 2131165563;
		public static final int enable_btn = 2131165529;
		/**
		 * Continues the run after decode_succeeded: encode_failed 2131165338, encode_succeeded
		 * 2131165339.
		 */
		public static final int encode_failed = 2131165338;
		public static final int encode_succeeded = 2131165339;
		public static final int end_progress = 2131165787;
		public static final int exit_btn = 2131165354;
		public static final int fail_alarm_tip_ll = 2131165423;
		public static final int fail_sys_tip_ll = 2131165732;
		public static final int feedBack = 2131165938;
		public static final int feedBack_line_view = 2131165939;
		public static final int first_column = 2131165638;
		public static final int flipstat_LL = 2131165500;
		public static final int flipstat_donw_img = 2131165841;
		public static final int flipstat_down_view = 2131165840;
		public static final int flipstat_line_view = 2131165499;
		public static final int flipstat_status_tv = 2131165501;
		public static final int flipstat_up_img = 2131165839;
		public static final int flipstat_up_view = 2131165838;
		public static final int forgotPassTip_image = 2131165539;
		public static final int forgotPassTip_tv = 2131165540;
		public static final int forgotPass_answer_edit = 2131165547;
		public static final int forgotPass_name_edit = 2131165543;
		public static final int forgotPass_newPass_edit = 2131165635;
		public static final int forgotPass_newPass_image = 2131165634;
		public static final int forgotPass_showPass_image = 2131165636;
		public static final int forgot_div = 2131165541;
		public static final int forgot_newPass_div = 2131165633;
		public static final int forgot_tip_image = 2131165631;
		public static final int forgot_tip_tv = 2131165632;
		public static final int formcustomspinner_list = 2131165849;
		public static final int frame = 2131165450;
		public static final int frameAlert = 2131165485;
		public static final int frameVicoeBtn = 2131165728;
		public static final int fullImg_H = 2131165810;
		public static final int full_LL_H = 2131165809;
		public static final int gallery = 2131165573;
		public static final int gateway_add_btn = 2131165608;
		public static final int gateway_alarm_switch_ll = 2131165613;
		public static final int gateway_alarm_switch_tv = 2131165614;
		public static final int gateway_alarmtime_ll = 2131165615;
		public static final int gateway_alarmtime_tv = 2131165616;
		public static final int gateway_device_listview_grid = 2131165609;
		public static final int gateway_img = 2131165852;
		public static final int gateway_ip_tv = 2131165619;
		public static final int gateway_list_root = 2131165604;
		public static final int gateway_listview = 2131165607;
		public static final int gateway_mac_ll = 2131165617;
		public static final int gateway_mac_tv = 2131165618;
		public static final int gateway_name_tv = 2131165853;
		public static final int gateway_status_tv = 2131165854;
		public static final int gateway_version_tv = 2131165620;
		public static final int gqImg = 2131165527;
		public static final int gq_tv = 2131165526;
		public static final int gridview = 2131165346;
		public static final int has_played = 2131165895;
		public static final int hdLl = 2131165525;
		public static final int hd_Radio = 2131165774;
		public static final int headLL = 2131165878;
		/**
		 * The head_ ids run contentLayout 2131165858, arrowImageView 2131165859, progressBar
		 * 2131165860, tipsTextView 2131165861, lastUpdatedTextView 2131165862, an order that
		 * differs from the name order here.
		 */
		public static final int head_arrowImageView = 2131165859;
		public static final int head_contentLayout = 2131165858;
		public static final int head_lastUpdatedTextView = 2131165862;
		public static final int head_progressBar = 2131165860;
		public static final int head_tipsTextView = 2131165861;
		/**
		 * Differs from Attr.ptr_header and Layout.head; ids for views never collide with attribute
		 * or layout values because their bands do not overlap.
		 */
		public static final int header = 2131166034;
		public static final int help = 2131165942;
		public static final int home_add_device_btn = 2131165864;
		public static final int home_buy_device_tv = 2131165866;
		public static final int home_list_settings_btn = 2131165516;
		public static final int home_list_video_btn = 2131165515;
		public static final int hour = 2131165955;
		public static final int id_content = 2131165596;
		public static final int id_tab_albums = 2131165947;
		/**
		 * The tab ids pair each tab with its image: home 2131165943, img_home 2131165944, message
		 * 2131165945, img_message 2131165946, albums 2131165947, img_albums 2131165948, more
		 * 2131165949, img_more 2131165950.
		 */
		public static final int id_tab_home = 2131165943;
		public static final int id_tab_img_albums = 2131165948;
		public static final int id_tab_img_home = 2131165944;
		public static final int id_tab_img_message = 2131165946;
		public static final int id_tab_img_more = 2131165950;
		public static final int id_tab_message = 2131165945;
		public static final int id_tab_more = 2131165949;
		public static final int imagV_play = 2131165451;
		public static final int image = 2131165845;
		public static final int imageAlert = 2131165379;
		public static final int imageView = 2131165912;
		public static final int image_1 = 2131165550;
		public static final int image_2 = 2131165626;
		public static final int imageswitcher = 2131165575;
		public static final int img = 2131165395;
		public static final int imgBtn_back = 2131165802;
		public static final int img_dev_type = 2131165487;
		public static final int img_ll = 2131165411;
		public static final int include1 = 2131165475;
		public static final int indicator = 2131165926;
		/**
		 * Drawable2.info (2130837672) is an unrelated constant with the same name; this view id is
		 * 2131166106.
		 */
		public static final int info = 2131166106;
		public static final int initDev_proNumber_edit = 2131165571;
		public static final int initDev_provingNumber_button = 2131165572;
		public static final int init_ll = 2131165502;
		public static final int itemText = 2131165870;
		public static final int item_container = 2131165876;
		public static final int item_root = 2131165875;
		public static final int item_text = 2131165890;
		public static final int iv_icon = 2131165350;
		public static final int launch_product_query = 2131165340;
		public static final int lcImg = 2131165521;
		public static final int lc_tv = 2131165520;
		public static final int led = 2131165491;
		public static final int led_LL = 2131165490;
		public static final int led_line = 2131165493;
		public static final int left_btn = 2131165589;
		/**
		 * Drawable2.line (2130837693) and this Id.line (2131165736) share only the name.
		 */
		public static final int line = 2131165736;
		public static final int line1 = 2131165513;
		public static final int line2 = 2131165383;
		public static final int line_01 = 2131165612;
		public static final int line_gone_0 = 2131165433;
		public static final int line_gone_1 = 2131165442;
		public static final int line_gone_2 = 2131165505;
		public static final int link_timeout = 2131165193;
		public static final int link_timeout_start_zz = 2131165194;
		public static final int list = 2131165891;
		/**
		 * listView (2131166002) and listview (2131165647) are different ids; Layout.listview is a
		 * third, separate constant.
		 */
		public static final int listView = 2131166002;
		public static final int listview = 2131165647;
		public static final int llDevLock = 2131165591;
		public static final int load_more_tv = 2131165847;
		public static final int load_more_view = 2131165846;
		public static final int load_probar = 2131165667;
		public static final int loading_layout = 2131165848;
		public static final int lock_pattern = 2131165578;
		public static final int loginPreBar = 2131165595;
		public static final int login_div = 2131165376;
		public static final int login_logo_big = 2131165760;
		public static final int login_logo_small = 2131165761;
		public static final int loginpage = 2131165757;
		public static final int logoImg = 2131165759;
		public static final int mContentView = 2131165784;
		public static final int mGrid = 2131165880;
		public static final int mImageView = 2131165823;
		public static final int mLogoImageView = 2131165782;
		public static final int mTextView = 2131165824;
		public static final int mTimeView = 2131165785;
		public static final int mTitleView = 2131165783;
		public static final int macLL = 2131165363;
		public static final int magic_box_item_img = 2131165850;
		public static final int magic_box_name_txt = 2131165851;
		/**
		 * main_radio (2131165186) is followed in value by radio_button0 to radio_button3 at
		 * 2131165187 to 2131165190.
		 */
		public static final int main_radio = 2131165186;
		public static final int main_tab_group = 2131165739;
		public static final int main_tab_setting_new_tv = 2131165743;
		public static final int mcode_edt = 2131165401;
		public static final int message_center_alarma_dwon_progress = 2131165420;
		public static final int message_root = 2131165597;
		public static final int min = 2131165956;
		public static final int monitor_countDown = 2131165197;
		public static final int monitor_exit = 2131165198;
		public static final int month = 2131165953;
		public static final int myListView = 2131165731;
		public static final int my_content_view = 2131165308;
		public static final int my_omnidirectionalScrollView = 2131165656;
		public static final int my_scroll_view = 2131165637;
		public static final int mydialog_title = 2131165884;
		public static final int nameArrow = 2131165488;
		public static final int nameMoreImg = 2131165359;
		public static final int name_edit = 2131165531;
		public static final int name_edt = 2131165837;
		public static final int name_line = 2131165544;
		public static final int name_ll = 2131165610;
		public static final int name_tv = 2131165611;
		public static final int net_penetrate_start = 2131165195;
		public static final int net_penetrate_success = 2131165196;
		public static final int netbreakImg = 2131165779;
		public static final int netbreakMode = 2131165778;
		public static final int networingMode = 2131165776;
		public static final int networkingImg = 2131165777;
		public static final int newPassTip_ll = 2131165630;
		public static final int next = 2131165373;
		public static final int nextBtn = 2131165471;
		public static final int next_device_img_btn = 2131165581;
		public static final int notic_ll = 2131165585;
		public static final int notice_count_text = 2131165882;
		public static final int notice_listview = 2131165586;
		public static final int notice_re = 2131165881;
		public static final int offline_img = 2131165413;
		public static final int okBtn = 2131165397;
		public static final int ok_btn = 2131165833;
		public static final int order = 2131165574;
		public static final int pAdmin_provingNumber_button = 2131165702;
		public static final int pAdmin_provingNumber_edit = 2131165701;
		public static final int partingLine_01 = 2131165670;
		public static final int partingLine_02 = 2131165677;
		public static final int pass2_edit = 2131165533;
		public static final int passQuestion = 2131165717;
		public static final int pass_edit = 2131165532;
		public static final int pass_image = 2131165697;
		public static final int pathText = 2131165528;
		public static final int phoneImg = 2131165449;
		public static final int photo_no_photo_tv = 2131165641;
		public static final int photo_wall_del_btn = 2131165893;
		public static final int photo_wall_item_cb = 2131165857;
		public static final int photo_wall_item_photo_img = 2131165855;
		public static final int photo_wall_play_img = 2131165856;
		public static final int photo_wall_root = 2131165642;
		public static final int photo_wall_share_btn = 2131165892;
		public static final int photo_wall_title_left_tv = 2131165643;
		public static final int photo_wall_title_right_tv = 2131165645;
		public static final int play = 2131165894;
		public static final int playImg_V = 2131165688;
		public static final int play_img = 2131165412;
		public static final int play_status_txt = 2131165452;
		public static final int play_time = 2131165191;
		public static final int popup_switch = 2131165719;
		public static final int popup_switch_ll = 2131165718;
		public static final int prev_device_img_btn = 2131165580;
		public static final int previewImg = 2131165658;
		public static final int preview_view = 2131165473;
		public static final int prgreBarAlert = 2131165378;
		public static final int pro = 2131165885;
		public static final int proGress = 2131165911;
		public static final int proTv = 2131165668;
		public static final int proView = 2131165664;
		public static final int pro_refresh = 2131165484;
		public static final int process_view_layout = 2131165657;
		public static final int progress = 2131165372;
		public static final int progressBar = 2131165883;
		public static final int progress_bar_parent = 2131166049;
		/**
		 * Only the ptr id; the classic header's own child ids follow as the
		 * ptr_classic_header_rotate_view_ group.
		 */
		public static final int ptr = 2131165606;
		/**
		 * The classic-header ids run header_text 2131165812, header_title 2131165813,
		 * header_last_update 2131165814, rotate_view 2131165815, progressbar 2131165816, so the
		 * rotate view itself sits fourth by value although it is listed first.
		 */
		public static final int ptr_classic_header_rotate_view = 2131165815;
		public static final int ptr_classic_header_rotate_view_header_last_update = 2131165814;
		public static final int ptr_classic_header_rotate_view_header_text = 2131165812;
		public static final int ptr_classic_header_rotate_view_header_title = 2131165813;
		public static final int ptr_classic_header_rotate_view_progressbar = 2131165816;
		/**
		 * pull_to_load_ ids run progress 2131165919, image 2131165920, text 2131165921, then
		 * pull_to_refresh_ progress 2131165922, image 2131165923, text 2131165924, updated_at
		 * 2131165925; pull_to_refresh_header is 2131165909, outside that run.
		 */
		public static final int pull_to_load_image = 2131165920;
		public static final int pull_to_load_progress = 2131165919;
		public static final int pull_to_load_text = 2131165921;
		public static final int pull_to_refresh_header = 2131165909;
		public static final int pull_to_refresh_image = 2131165923;
		public static final int pull_to_refresh_progress = 2131165922;
		public static final int pull_to_refresh_text = 2131165924;
		public static final int pull_to_refresh_updated_at = 2131165925;
		public static final int pushTalkMicImg_H = 2131165800;
		public static final int pushTalkMicImg_V = 2131165680;
		public static final int qualityRadioGroup = 2131165771;
		public static final int queryTxt = 2131165463;
		/**
		 * question_01_tv through question_06_tv hold 2131165913 to 2131165918, one per number.
		 */
		public static final int question_01_tv = 2131165913;
		public static final int question_02_tv = 2131165914;
		public static final int question_03_tv = 2131165915;
		public static final int question_04_tv = 2131165916;
		public static final int question_05_tv = 2131165917;
		public static final int question_06_tv = 2131165918;
		/**
		 * The question form ids run question_1_LL 2131165707, question_1_tv 2131165708,
		 * question_1_img 2131165709, answer_1_edt 2131165710, then the same four for question 2 at
		 * 2131165711 to 2131165714, ending with btnQuestSubmit at 2131165715.
		 */
		public static final int question_1_LL = 2131165707;
		public static final int question_1_img = 2131165709;
		public static final int question_1_tv = 2131165708;
		public static final int question_2_LL = 2131165711;
		public static final int question_2_img = 2131165713;
		public static final int question_2_tv = 2131165712;
		public static final int question_view = 2131165706;
		public static final int quit = 2131165341;
		/**
		 * radar_ray_1 to radar_ray_3 hold 2131166114 to 2131166116; only zoom_image_view,
		 * 2131166117, is higher in this class.
		 */
		public static final int radar_ray_1 = 2131166114;
		public static final int radar_ray_2 = 2131166115;
		public static final int radar_ray_3 = 2131166116;
		public static final int radio_LL = 2131165770;
		/**
		 * First of four consecutive ids, radio_button0 to radio_button3 at 2131165187 to
		 * 2131165190, directly after main_radio.
		 */
		public static final int radio_button0 = 2131165187;
		public static final int radio_button1 = 2131165188;
		public static final int radio_button2 = 2131165189;
		public static final int radio_button3 = 2131165190;
		public static final int recordVideo_VB_H = 2131165902;
		public static final int recordView_rt_img_V = 2131165679;
		public static final int recordView_vb_img_V = 2131165687;
		public static final int record_img = 2131166111;
		public static final int refresh_hint = 2131165927;
		public static final int refresh_img_btn = 2131165665;
		public static final int refresh_root = 2131165421;
		public static final int refresh_time = 2131165928;
		public static final int remark = 2131165360;
		public static final int remarkMoreImg = 2131165362;
		public static final int replyListView = 2131165479;
		public static final int restart_preview = 2131165342;
		public static final int retry_btn = 2131165467;
		public static final int return_scan_result = 2131165343;
		public static final int right_btn = 2131165590;
		public static final int ringTv = 2131165435;
		public static final int rl_bottom = 2131165476;
		public static final int roundProgressBar = 2131165453;
		public static final int safetyCenter = 2131165936;
		public static final int scalePanel_H = 2131165896;
		public static final int scalePanel_V = 2131165685;
		public static final int screenshotImg_V = 2131165681;
		public static final int screenshotImg_VB_H = 2131165903;
		public static final int screenshotImg_VB_V = 2131165689;
		public static final int scroll = 2131165353;
		public static final int scroller = 2131165904;
		public static final int sdLL = 2131165522;
		public static final int sd_Radio = 2131165773;
		public static final int search_animation_wf_main = 2131165464;
		public static final int search_book_contents_failed = 2131165344;
		public static final int search_book_contents_succeeded = 2131165345;
		public static final int search_text = 2131166001;
		public static final int second_column = 2131165639;
		public static final int section = 2131165997;
		public static final int seekbar = 2131165897;
		public static final int selectWIFI_button = 2131165382;
		public static final int send_scroll = 2131165316;
		public static final int serialNumber = 2131165415;
		public static final int server_LL = 2131165552;
		public static final int set_layout_02 = 2131165749;
		public static final int settingBindUser_btn = 2131165873;
		public static final int settingInitDevice_btn = 2131165874;
		public static final int shareImg_btn = 2131165868;
		public static final int share_gridview = 2131165869;
		public static final int show_controller_popwindow = 2131165315;
		public static final int show_loading_dialog = 2131165200;
		public static final int signUp_line = 2131165693;
		public static final int signUp_line02 = 2131165696;
		public static final int signUp_name_edit = 2131165692;
		public static final int signUp_pass_edit = 2131165698;
		public static final int signUp_showPass_image = 2131165699;
		public static final int signUp_user_edit02 = 2131165695;
		public static final int signUptip_image = 2131165690;
		public static final int signUptip_tv = 2131165691;
		public static final int simple_item_1 = 2131165930;
		public static final int simple_item_2 = 2131165929;
		public static final int simple_item_3 = 2131165931;
		public static final int slideBar = 2131166003;
		public static final int smartBindTip_01_tv = 2131165465;
		public static final int smartBindTip_02_tv = 2131165468;
		public static final int smartBind_countdown_tv = 2131165466;
		public static final int smartlink_device_img = 2131165455;
		public static final int smartlink_fail_tv = 2131165457;
		public static final int smartlink_retry_btn = 2131165458;
		public static final int smartlink_wifi_img = 2131165456;
		public static final int smoothLL = 2131165519;
		public static final int smooth_Radio = 2131165772;
		public static final int sn_edt = 2131165400;
		public static final int social = 2131165940;
		public static final int social_line_view = 2131165941;
		public static final int softWareVersion = 2131165934;
		public static final int spinner = 2131165545;
		public static final int split = 2131165349;
		public static final int ssidTxt = 2131166113;
		public static final int start_bind_tv = 2131165842;
		public static final int start_progress = 2131165786;
		public static final int status_img = 2131165835;
		public static final int status_tip_tv = 2131165666;
		public static final int switchQrLL = 2131165461;
		public static final int switchQrTxt = 2131165462;
		public static final int switchTv = 2131165705;
		public static final int switchVoiceLL = 2131165459;
		public static final int switchVoiceTxt = 2131165460;
		public static final int switch_LL = 2131165704;
		public static final int switch_qr = 2131165470;
		public static final int sys_no_message_tv = 2131165733;
		public static final int sys_notic_date = 2131165735;
		public static final int sys_notic_list_date_header = 2131165734;
		public static final int system_new_tv = 2131165599;
		public static final int tab_gateway = 2131165741;
		public static final int tab_home = 2131165740;
		public static final int tab_message = 2131165742;
		public static final int tab_second = 2131165744;
		public static final int tab_settings = 2131165745;
		/**
		 * tag_first and tag_second hold consecutive values 2131165329 and 2131165330.
		 */
		public static final int tag_first = 2131165329;
		public static final int tag_second = 2131165330;
		public static final int tel_img = 2131165566;
		public static final int terminal_bind_line = 2131165751;
		public static final int terminal_bind_ll = 2131165752;
		public static final int terminal_rel_listview = 2131165747;
		public static final int terminal_rel_ll = 2131165750;
		public static final int terminal_status_ll = 2131165748;
		public static final int textview1 = 2131165600;
		public static final int textview2 = 2131165601;
		public static final int textview_title = 2131165755;
		public static final int third_column = 2131165640;
		public static final int time = 2131165444;
		/**
		 * timePicker1 (2131165951) is followed in value by year 2131165952, month 2131165953, day
		 * 2131165954, hour 2131165955 and min 2131165956, so the date fields run largest unit to
		 * smallest.
		 */
		public static final int timePicker1 = 2131165951;
		public static final int time_v_rt_txt = 2131165676;
		public static final int time_vb_tv = 2131165683;
		public static final int time_vb_tv_H = 2131165811;
		public static final int tip01 = 2131165391;
		public static final int tip02 = 2131165392;
		public static final int tip03 = 2131165396;
		public static final int tip04 = 2131165781;
		public static final int tip05 = 2131165780;
		public static final int tip1_tv = 2131165727;
		public static final int tip_image = 2131165530;
		public static final int tip_img = 2131165389;
		public static final int tip_ll = 2131165538;
		public static final int tip_top_tv = 2131165517;
		public static final int tip_tv = 2131165424;
		public static final int titile_layout = 2131165398;
		/**
		 * Style.title (2131361834) and Layout.title (2130903183) are separate constants with the
		 * same name.
		 */
		public static final int title = 2131165352;
		public static final int title_btn_left = 2131165482;
		public static final int title_btn_left_ll = 2131165863;
		public static final int title_btn_right = 2131165483;
		public static final int title_btn_right_ll = 2131165605;
		public static final int title_center_ll = 2131165652;
		public static final int title_center_txt = 2131165653;
		public static final int title_layout = 2131165427;
		public static final int title_left_img = 2131165651;
		public static final int title_left_ll = 2131165650;
		public static final int title_right_img = 2131165655;
		public static final int title_right_ll = 2131165654;
		public static final int title_root = 2131165649;
		public static final int title_tv = 2131165576;
		public static final int tracks = 2131165905;
		public static final int try_btn = 2131165425;
		public static final int tv1 = 2131165877;
		public static final int tvAlarm = 2131165429;
		public static final int tvAlarmSound = 2131165432;
		public static final int tvAlarmTime = 2131165409;
		public static final int tvAlert = 2131165380;
		public static final int tvDevLockStatus = 2131165504;
		public static final int tvDevName = 2131165358;
		public static final int tvDevVer = 2131165370;
		public static final int tvHeadTitle = 2131165910;
		public static final int tvIP = 2131165366;
		public static final int tvInfo_1 = 2131165624;
		public static final int tvInfo_2 = 2131165625;
		public static final int tvInfo_3 = 2131165627;
		public static final int tvLed = 2131165492;
		public static final int tvLockSwitch = 2131165592;
		public static final int tvLockTip = 2131165577;
		public static final int tvNoDisturb = 2131165440;
		public static final int tvOffline = 2131165511;
		public static final int tvRemark = 2131165361;
		public static final int tvSDStatus = 2131165371;
		public static final int tvSid = 2131165364;
		public static final int tvTitle = 2131165623;
		public static final int tvUid = 2131165933;
		public static final int tvVer = 2131165935;
		public static final int tvVoice = 2131165495;
		public static final int tv_adr = 2131165871;
		public static final int tv_bq = 2131165791;
		public static final int tv_chongshi = 2131165472;
		public static final int tv_copyright = 2131165568;
		public static final int tv_gq = 2131165790;
		public static final int tv_lc = 2131165792;
		public static final int tv_name = 2131165746;
		public static final int tv_time = 2131165872;
		public static final int tv_title = 2131165351;
		public static final int tv_titled = 2131165644;
		public static final int txtSid = 2131165803;
		public static final int txtTip = 2131165594;
		public static final int txt_countDown = 2131165660;
		public static final int txt_tip = 2131165663;
		public static final int txt_video_timer = 2131165659;
		/**
		 * The umeng_common_ ids run from icon_view at 2131165957 to progress_bar at 2131165964,
		 * right after min's 2131165956.
		 */
		public static final int umeng_common_icon_view = 2131165957;
		public static final int umeng_common_notification = 2131165961;
		public static final int umeng_common_notification_controller = 2131165958;
		public static final int umeng_common_progress_bar = 2131165964;
		public static final int umeng_common_progress_text = 2131165963;
		public static final int umeng_common_rich_notification_cancel = 2131165960;
		public static final int umeng_common_rich_notification_continue = 2131165959;
		public static final int umeng_common_title = 2131165962;
		/**
		 * The umeng_fb_ ids occupy 2131165965 to 2131165979 in a listed order that differs from
		 * their value order.
		 */
		public static final int umeng_fb_back = 2131165966;
		public static final int umeng_fb_contact_header = 2131165965;
		public static final int umeng_fb_contact_info = 2131165968;
		public static final int umeng_fb_contact_update_at = 2131165969;
		public static final int umeng_fb_conversation_contact_entry = 2131165971;
		public static final int umeng_fb_conversation_header = 2131165970;
		public static final int umeng_fb_conversation_list_wrapper = 2131165972;
		public static final int umeng_fb_conversation_umeng_logo = 2131165977;
		public static final int umeng_fb_list_reply_header = 2131165978;
		public static final int umeng_fb_reply_content = 2131165976;
		public static final int umeng_fb_reply_content_wrapper = 2131165974;
		public static final int umeng_fb_reply_date = 2131165979;
		public static final int umeng_fb_reply_list = 2131165973;
		public static final int umeng_fb_save = 2131165967;
		public static final int umeng_fb_send = 2131165975;
		/**
		 * The umeng_socialize_ ids start at 2131165980 (funcation_area) and reach 2131166098
		 * (divider), but other names such as section, search_text, listView, slideBar, header,
		 * webView and progress_bar_parent take values inside that span.
		 */
		public static final int umeng_socialize_action_comment_im = 2131165982;
		public static final int umeng_socialize_action_comment_tv = 2131165983;
		public static final int umeng_socialize_action_like_tv = 2131165987;
		public static final int umeng_socialize_action_pv_im = 2131165995;
		public static final int umeng_socialize_action_pv_tv = 2131165996;
		public static final int umeng_socialize_action_share_im = 2131165990;
		public static final int umeng_socialize_action_share_tv = 2131165991;
		public static final int umeng_socialize_action_user_center_im = 2131165993;
		public static final int umeng_socialize_action_user_center_tv = 2131165994;
		public static final int umeng_socialize_alert_body = 2131166006;
		public static final int umeng_socialize_alert_button = 2131166008;
		public static final int umeng_socialize_alert_footer = 2131166007;
		public static final int umeng_socialize_avatar_imv = 2131165998;
		public static final int umeng_socialize_bind_cancel = 2131166015;
		public static final int umeng_socialize_bind_douban = 2131166013;
		public static final int umeng_socialize_bind_no_tip = 2131166014;
		public static final int umeng_socialize_bind_qzone = 2131166009;
		public static final int umeng_socialize_bind_renren = 2131166012;
		public static final int umeng_socialize_bind_sina = 2131166011;
		public static final int umeng_socialize_bind_tel = 2131166010;
		public static final int umeng_socialize_comment_avatar = 2131166018;
		public static final int umeng_socialize_comment_bt = 2131165981;
		public static final int umeng_socialize_comment_item = 2131166016;
		public static final int umeng_socialize_comment_item_content = 2131166020;
		public static final int umeng_socialize_comment_item_has_location = 2131166022;
		public static final int umeng_socialize_comment_item_name = 2131166019;
		public static final int umeng_socialize_comment_item_profile_gp = 2131166017;
		public static final int umeng_socialize_comment_item_time = 2131166021;
		public static final int umeng_socialize_comment_list = 2131166032;
		public static final int umeng_socialize_comment_list_progress = 2131166033;
		public static final int umeng_socialize_comment_more_root = 2131166026;
		public static final int umeng_socialize_comment_write = 2131166031;
		public static final int umeng_socialize_content = 2131166027;
		public static final int umeng_socialize_divider = 2131166098;
		public static final int umeng_socialize_first_area = 2131166038;
		public static final int umeng_socialize_first_area_title = 2131166037;
		public static final int umeng_socialize_follow = 2131166046;
		public static final int umeng_socialize_follow_check = 2131166047;
		public static final int umeng_socialize_follow_layout = 2131166065;
		public static final int umeng_socialize_full_alert_dialog_divider = 2131166044;
		public static final int umeng_socialize_full_alert_dialog_item_icon = 2131166041;
		public static final int umeng_socialize_full_alert_dialog_item_status = 2131166043;
		public static final int umeng_socialize_full_alert_dialog_item_text = 2131166042;
		public static final int umeng_socialize_funcation_area = 2131165980;
		public static final int umeng_socialize_ic = 2131166086;
		public static final int umeng_socialize_icon = 2131166095;
		public static final int umeng_socialize_info = 2131166025;
		public static final int umeng_socialize_like_bt = 2131165984;
		public static final int umeng_socialize_like_bt_progress = 2131165988;
		public static final int umeng_socialize_like_bt_show = 2131165985;
		public static final int umeng_socialize_like_icon = 2131165986;
		public static final int umeng_socialize_line_edit = 2131166030;
		public static final int umeng_socialize_line_serach = 2131166000;
		public static final int umeng_socialize_load_error = 2131166084;
		public static final int umeng_socialize_location_ic = 2131166055;
		public static final int umeng_socialize_location_progressbar = 2131166056;
		public static final int umeng_socialize_loginAddr = 2131166091;
		public static final int umeng_socialize_loginButton = 2131166090;
		public static final int umeng_socialize_loginNm = 2131166088;
		public static final int umeng_socialize_login_switch = 2131166089;
		public static final int umeng_socialize_map = 2131166023;
		public static final int umeng_socialize_map_invisable = 2131166024;
		public static final int umeng_socialize_msg = 2131166096;
		public static final int umeng_socialize_pb = 2131166029;
		public static final int umeng_socialize_post_comment_bottom_area = 2131166051;
		public static final int umeng_socialize_post_comment_edittext = 2131166058;
		public static final int umeng_socialize_post_comment_fetch_img = 2131166052;
		public static final int umeng_socialize_post_comment_location = 2131166053;
		public static final int umeng_socialize_post_comment_previewImg = 2131166054;
		public static final int umeng_socialize_post_comment_titlebar = 2131166050;
		public static final int umeng_socialize_post_cws_ic = 2131166059;
		public static final int umeng_socialize_post_cws_selected = 2131166060;
		public static final int umeng_socialize_post_fetch_image = 2131166064;
		public static final int umeng_socialize_post_ws_area = 2131166057;
		public static final int umeng_socialize_progress = 2131166004;
		public static final int umeng_socialize_second_area = 2131166040;
		public static final int umeng_socialize_second_area_title = 2131166039;
		public static final int umeng_socialize_share_area = 2131166092;
		public static final int umeng_socialize_share_at = 2131166067;
		public static final int umeng_socialize_share_bottom_area = 2131166063;
		public static final int umeng_socialize_share_bt = 2131165989;
		public static final int umeng_socialize_share_config_area = 2131166094;
		public static final int umeng_socialize_share_edittext = 2131166071;
		public static final int umeng_socialize_share_location = 2131166066;
		public static final int umeng_socialize_share_previewImg = 2131166068;
		public static final int umeng_socialize_share_previewImg_progressbar = 2131166070;
		public static final int umeng_socialize_share_previewImg_remove = 2131166069;
		public static final int umeng_socialize_share_root = 2131166061;
		public static final int umeng_socialize_share_titlebar = 2131166062;
		public static final int umeng_socialize_share_tv = 2131166093;
		public static final int umeng_socialize_share_word_num = 2131166072;
		public static final int umeng_socialize_shareboard_image = 2131166073;
		public static final int umeng_socialize_shareboard_pltform_name = 2131166074;
		public static final int umeng_socialize_spinner_img = 2131166075;
		public static final int umeng_socialize_spinner_txt = 2131166076;
		public static final int umeng_socialize_text = 2131166028;
		public static final int umeng_socialize_text_view = 2131165999;
		public static final int umeng_socialize_tipinfo = 2131166005;
		public static final int umeng_socialize_title = 2131166035;
		public static final int umeng_socialize_title_bar_leftBt = 2131166077;
		public static final int umeng_socialize_title_bar_middleTv = 2131166078;
		public static final int umeng_socialize_title_bar_middle_tab = 2131166079;
		public static final int umeng_socialize_title_bar_rightBt = 2131166082;
		public static final int umeng_socialize_title_bar_rightBt_progress = 2131166083;
		public static final int umeng_socialize_title_middle_left = 2131166080;
		public static final int umeng_socialize_title_middle_right = 2131166081;
		public static final int umeng_socialize_title_tv = 2131166087;
		public static final int umeng_socialize_titlebar = 2131166045;
		public static final int umeng_socialize_toggle = 2131166097;
		public static final int umeng_socialize_ucenter_info = 2131166085;
		public static final int umeng_socialize_user_center_bt = 2131165992;
		/**
		 * The umeng_update_ ids hold 2131166099 to 2131166105, starting with wifi_indicator and
		 * ending with id_ignore.
		 */
		public static final int umeng_update_content = 2131166101;
		public static final int umeng_update_id_cancel = 2131166104;
		public static final int umeng_update_id_check = 2131166102;
		public static final int umeng_update_id_close = 2131166100;
		public static final int umeng_update_id_ignore = 2131166105;
		public static final int umeng_update_id_ok = 2131166103;
		public static final int umeng_update_wifi_indicator = 2131166099;
		public static final int umeng_xp_ScrollView = 2131166036;
		public static final int unRead_imageV = 2131165738;
		public static final int updateDev_ll = 2131165509;
		public static final int updateDev_ll_ll = 2131165508;
		public static final int userListView = 2131165756;
		public static final int userLogin_bind_link = 2131165763;
		public static final int userLogin_forgotPass_link = 2131165764;
		public static final int userLogin_name_edit = 2131165582;
		public static final int userLogin_password_edit = 2131165583;
		public static final int userManage = 2131165506;
		public static final int userReplyContentEdit = 2131165477;
		public static final int user_agreement_txt = 2131165567;
		public static final int user_image = 2131165542;
		public static final int user_image02 = 2131165694;
		public static final int vb_controlBar = 2131165686;
		public static final int vb_line_03 = 2131165684;
		public static final int versionTv = 2131165551;
		public static final int version_ll = 2131165549;
		public static final int videoDemo_ll = 2131165932;
		public static final int videoDynamicSwitch_txt = 2131165769;
		public static final int videoDynamic_LL = 2131165768;
		public static final int videoLL = 2131165497;
		public static final int videoStatus = 2131165498;
		public static final int videoSwitch_LL = 2131165766;
		public static final int videoSwitch_txt = 2131165767;
		public static final int video_chat_root = 2131165648;
		public static final int video_loading_success = 2131165201;
		public static final int video_record_time_txt = 2131166112;
		public static final int view1 = 2131165661;
		public static final int view_pager = 2131165867;
		public static final int viewfinder_view = 2131165474;
		public static final int vocieSettings_ll = 2131165937;
		public static final int voice = 2131165494;
		public static final int voiceImg_H = 2131165806;
		public static final int voiceImg_V = 2131165673;
		public static final int voiceSwitch_LL_H = 2131165805;
		public static final int voiceSwitch_LL_V = 2131165672;
		public static final int voice_rcd_hint_alert = 2131165377;
		public static final int webTv = 2131165555;
		/**
		 * webView (2131166048) and webview (2131165347) are different ids; a layout's view is
		 * found only by the one it declares.
		 */
		public static final int webView = 2131166048;
		public static final int web_img = 2131165554;
		public static final int website_ll = 2131165553;
		public static final int webview = 2131165347;
		public static final int wechat_img = 2131165562;
		public static final int wechat_line = 2131165560;
		public static final int wechat_ll = 2131165561;
		public static final int weiboTv = 2131165559;
		public static final int weibo_img = 2131165558;
		public static final int weibo_line = 2131165556;
		public static final int weibo_ll = 2131165557;
		public static final int weixin_social = 2131165721;
		public static final int wifiResult = 2131165775;
		public static final int wifi_img = 2131165469;
		public static final int wifi_name_LL = 2131165367;
		public static final int wifi_name_line_view = 2131165369;
		public static final int wifi_name_tv = 2131165368;
		public static final int wxSocial_btn = 2131165724;
		public static final int wxStatus = 2131165722;
		public static final int wxSwitch = 2131165723;
		public static final int yindaoImg = 2131165726;
		public static final int yindaoScroll = 2131165725;
		/**
		 * Sits after timePicker1's value: year 2131165952 leads the run month, day, hour, min.
		 */
		public static final int year = 2131165952;
		/**
		 * Highest Id value, 2131166117.
		 */
		public static final int zoom_image_view = 2131166117;
	}
	/**
	 * Holds 63 style ids from AppBaseTheme at 2131361792 to umeng_socialize_edit_padding at
	 * 2131361854; the list follows name order, so values jump about.
	 */
	public static final class Style {
		public static final int Animation = 2131361838;
		public static final int Animation_OnScreenHint = 2131361839;
		public static final int Animations = 2131361803;
		public static final int Animations_PopDownMenu = 2131361804;
		public static final int Animations_PopDownMenu_Center = 2131361805;
		public static final int Animations_PopDownMenu_Left = 2131361806;
		/**
		 * Listed before _Right but holds the higher value: _Right is 2131361807, _Reflect
		 * 2131361808. The PopUpMenu group repeats the pattern with 2131361812 and 2131361813.
		 */
		public static final int Animations_PopDownMenu_Reflect = 2131361808;
		public static final int Animations_PopDownMenu_Right = 2131361807;
		public static final int Animations_PopUpMenu = 2131361809;
		public static final int Animations_PopUpMenu_Center = 2131361810;
		public static final int Animations_PopUpMenu_Left = 2131361811;
		public static final int Animations_PopUpMenu_Reflect = 2131361813;
		public static final int Animations_PopUpMenu_Right = 2131361812;
		/**
		 * Lowest style value; AppTheme follows at 2131361793 and StatusBarBackground at
		 * 2131361794, which also names a Color2 id (2131230741).
		 */
		public static final int AppBaseTheme = 2131361792;
		public static final int AppTheme = 2131361793;
		public static final int CustomMenu = 2131361832;
		public static final int MMTabButton = 2131361798;
		public static final int MyDialog = 2131361830;
		public static final int MyDialog_exit = 2131361831;
		public static final int OnScreenHintTextAppearance = 2131361836;
		public static final int OnScreenHintTextAppearance_Small = 2131361837;
		public static final int OnscreenActionIcon = 2131361840;
		public static final int ProgressBar_Mini = 2131361841;
		public static final int StatusBarBackground = 2131361794;
		/**
		 * Theme_UMDialog (2131361850) holds the lower value of the two UM themes although it is
		 * listed second.
		 */
		public static final int Theme_UMDefault = 2131361851;
		public static final int Theme_UMDialog = 2131361850;
		public static final int XTheme = 2131361795;
		public static final int animation = 2131361799;
		public static final int animation2 = 2131361800;
		public static final int animation3 = 2131361801;
		/**
		 * Layout.dialog (2130903129) is a different constant in the layout band.
		 */
		public static final int dialog = 2131361802;
		/**
		 * The leba_bg_ styles hold 2131361814 to 2131361829, starting with leba_bg_layout and
		 * leba_bg_layout_2 and ending with leba_bg_single_layout_2.
		 */
		public static final int leba_bg_base_layout = 2131361816;
		public static final int leba_bg_base_layout_2 = 2131361819;
		public static final int leba_bg_base_layout_switch = 2131361817;
		public static final int leba_bg_base_layout_switch_tip = 2131361818;
		public static final int leba_bg_bottom_layout = 2131361822;
		public static final int leba_bg_bottom_layout_switch = 2131361826;
		public static final int leba_bg_layout = 2131361814;
		public static final int leba_bg_layout_2 = 2131361815;
		public static final int leba_bg_mid_layout = 2131361821;
		public static final int leba_bg_mid_layout_switch = 2131361824;
		public static final int leba_bg_mid_layout_switch_tip = 2131361825;
		public static final int leba_bg_single_layout = 2131361828;
		public static final int leba_bg_single_layout_2 = 2131361829;
		public static final int leba_bg_single_layout_switch = 2131361827;
		public static final int leba_bg_top_layout = 2131361820;
		public static final int leba_bg_top_layout_switch = 2131361823;
		public static final int main_tab_bottom = 2131361797;
		public static final int normalText = 2131361796;
		public static final int textview = 2131361833;
		public static final int title = 2131361834;
		public static final int title_heigh = 2131361835;
		public static final int umeng_socialize_action_bar_item_im = 2131361843;
		public static final int umeng_socialize_action_bar_item_tv = 2131361844;
		public static final int umeng_socialize_action_bar_itemlayout = 2131361842;
		public static final int umeng_socialize_dialog_anim_fade = 2131361848;
		public static final int umeng_socialize_dialog_animations = 2131361847;
		public static final int umeng_socialize_divider = 2131361852;
		public static final int umeng_socialize_edit_padding = 2131361854;
		public static final int umeng_socialize_list_item = 2131361853;
		public static final int umeng_socialize_popup_dialog = 2131361846;
		public static final int umeng_socialize_popup_dialog_anim = 2131361845;
		public static final int umeng_socialize_shareboard_animation = 2131361849;
	}

	/**
	 * Holds 58 animation ids, and the values climb by one down the list from alphain at 2130968576
	 * to zoomout at 2130968633; e.g. grow_from_bottom, eight places down, is 2130968584.
	 */
	public static final class Anim {
		public static final int alphain = 2130968576;
		public static final int ani_in = 2130968577;
		public static final int ani_out = 2130968578;
		public static final int cycle = 2130968579;
		public static final int disappear = 2130968580;
		public static final int enter = 2130968581;
		public static final int exit = 2130968582;
		public static final int fade_in = 2130968583;
		/**
		 * grow_from_ and shrink_from_ families mirror each other in name order; grow_ takes
		 * 2130968584 to 2130968589 and shrink_ 2130968608 to 2130968613.
		 */
		public static final int grow_from_bottom = 2130968584;
		public static final int grow_from_bottomleft_to_topright = 2130968585;
		public static final int grow_from_bottomright_to_topleft = 2130968586;
		public static final int grow_from_top = 2130968587;
		public static final int grow_from_topleft_to_bottomright = 2130968588;
		public static final int grow_from_topright_to_bottomleft = 2130968589;
		public static final int on_screen_hint_enter = 2130968590;
		public static final int on_screen_hint_exit = 2130968591;
		public static final int pulse = 2130968592;
		public static final int pump_bottom = 2130968593;
		public static final int pump_top = 2130968594;
		public static final int push_down_in = 2130968595;
		public static final int push_down_out = 2130968596;
		public static final int push_up_in = 2130968597;
		public static final int push_up_out = 2130968598;
		public static final int rail = 2130968599;
		public static final int scalein = 2130968600;
		public static final int shake = 2130968601;
		public static final int shake_x = 2130968602;
		public static final int shake_x_cycle = 2130968603;
		public static final int shot_enter = 2130968604;
		public static final int shot_enter2 = 2130968605;
		public static final int shot_exit = 2130968606;
		public static final int shot_exit2 = 2130968607;
		public static final int shrink_from_bottom = 2130968608;
		public static final int shrink_from_bottomleft_to_topright = 2130968609;
		public static final int shrink_from_bottomright_to_topleft = 2130968610;
		public static final int shrink_from_top = 2130968611;
		public static final int shrink_from_topleft_to_bottomright = 2130968612;
		public static final int shrink_from_topright_to_bottomleft = 2130968613;
		public static final int slide_down_out = 2130968614;
		public static final int slide_left_in = 2130968615;
		public static final int slide_left_out = 2130968616;
		public static final int slide_no_in = 2130968617;
		public static final int slide_no_out = 2130968618;
		public static final int slide_right_in = 2130968619;
		public static final int slide_right_out = 2130968620;
		public static final int slide_up_in = 2130968621;
		/**
		 * The umeng_ animations occupy the ten values 2130968622 to 2130968631; zoomin and zoomout
		 * close the class after them.
		 */
		public static final int umeng_fb_slide_in_from_left = 2130968622;
		public static final int umeng_fb_slide_in_from_right = 2130968623;
		public static final int umeng_fb_slide_out_from_left = 2130968624;
		public static final int umeng_fb_slide_out_from_right = 2130968625;
		public static final int umeng_socialize_fade_in = 2130968626;
		public static final int umeng_socialize_fade_out = 2130968627;
		public static final int umeng_socialize_shareboard_animation_in = 2130968628;
		public static final int umeng_socialize_shareboard_animation_out = 2130968629;
		public static final int umeng_socialize_slide_in_from_bottom = 2130968630;
		public static final int umeng_socialize_slide_out_from_bottom = 2130968631;
		public static final int zoomin = 2130968632;
		public static final int zoomout = 2130968633;
	}
	/**
	 * Holds 19 dimension ids from 2131296256 to 2131296274, listed by name, so the values are not
	 * in list order.
	 */
	public static final class Dimen {
		public static final int activity_horizontal_margin = 2131296256;
		public static final int activity_vertical_margin = 2131296257;
		public static final int alphabet_size = 2131296272;
		public static final int appwidget_height = 2131296263;
		public static final int appwidget_width = 2131296262;
		public static final int bottom_tab_font_size = 2131296258;
		/**
		 * Holds 2131296260, one above bottom_tab_padding_up (2131296259) even though it is listed
		 * first; bottom_tab_font_size precedes both at 2131296258.
		 */
		public static final int bottom_tab_padding_drawable = 2131296260;
		public static final int bottom_tab_padding_up = 2131296259;
		public static final int camera_control_button_gap = 2131296271;
		/**
		 * camera_width (2131296264) comes before camera_height (2131296265) in value, the reverse
		 * of the listed order.
		 */
		public static final int camera_height = 2131296265;
		public static final int camera_photo_preview_grid = 2131296266;
		/**
		 * Item height 2131296268 follows item width 2131296267, and the vertical space 2131296269
		 * precedes the horizontal space 2131296270.
		 */
		public static final int camera_photo_preview_grid_item_h = 2131296268;
		public static final int camera_photo_preview_grid_item_h_space = 2131296270;
		public static final int camera_photo_preview_grid_item_v_space = 2131296269;
		public static final int camera_photo_preview_grid_item_w = 2131296267;
		public static final int camera_width = 2131296264;
		public static final int hint_y_offset = 2131296261;
		/**
		 * The pad window height (2131296273) and width (2131296274) close the class.
		 */
		public static final int umeng_socialize_pad_window_height = 2131296273;
		public static final int umeng_socialize_pad_window_width = 2131296274;
	}

	/**
	 * Holds 8 boolean ids whose values climb by one down the list, audio_check_led at 2131034112
	 * to beep at 2131034119.
	 */
	public static final class Bool {
		public static final int audio_check_led = 2131034112;
		public static final int audio_close_to_camera = 2131034113;
		public static final int audio_input_wifi_psd = 2131034114;
		public static final int audio_offline_mode = 2131034115;
		public static final int audio_qr_bind = 2131034116;
		public static final int audio_sel_device = 2131034117;
		public static final int audio_send_sound_wave = 2131034118;
		public static final int beep = 2131034119;
	}

	/**
	 * Holds 190 layout ids whose values climb by one down the list from action_item_horizontal at
	 * 2130903040 to zoom_image_layout at 2130903229; e.g. activity_main, 39 places down, is
	 * 2130903079.
	 */
	public static final class Layout {
		public static final int action_item_horizontal = 2130903040;
		public static final int action_item_vertical = 2130903041;
		public static final int activity_about = 2130903042;
		public static final int activity_about_device = 2130903043;
		public static final int activity_add_device = 2130903044;
		public static final int activity_add_device_activity01 = 2130903045;
		public static final int activity_add_device_activity02 = 2130903046;
		public static final int activity_add_device_activity03 = 2130903047;
		public static final int activity_add_terminal = 2130903048;
		public static final int activity_add_user = 2130903049;
		public static final int activity_alarm_list = 2130903050;
		public static final int activity_alarm_message = 2130903051;
		public static final int activity_alarm_set = 2130903052;
		public static final int activity_bind_device = 2130903053;
		public static final int activity_bind_device_new = 2130903054;
		public static final int activity_bind_smart_link = 2130903055;
		public static final int activity_bind_smart_link_2 = 2130903056;
		public static final int activity_bind_voice = 2130903057;
		public static final int activity_capture = 2130903058;
		public static final int activity_conversation = 2130903059;
		public static final int activity_demo_list = 2130903060;
		public static final int activity_demonstration = 2130903061;
		public static final int activity_device_info = 2130903062;
		public static final int activity_device_info_activity_2 = 2130903063;
		public static final int activity_device_list = 2130903064;
		public static final int activity_device_list_thumbnails = 2130903065;
		public static final int activity_device_offline_storage = 2130903066;
		public static final int activity_device_status_info = 2130903067;
		public static final int activity_edit_account = 2130903068;
		public static final int activity_edit_dev_info = 2130903069;
		public static final int activity_forgot_pass_word = 2130903070;
		public static final int activity_help = 2130903071;
		public static final int activity_init_device = 2130903072;
		public static final int activity_instructions = 2130903073;
		public static final int activity_lock = 2130903074;
		public static final int activity_lock_screen_popup = 2130903075;
		public static final int activity_lock_setup_01 = 2130903076;
		public static final int activity_lock_setup_02 = 2130903077;
		public static final int activity_lock_setup_03 = 2130903078;
		/**
		 * Example of the layout run: 39 entries after the start, so 2130903040 + 39 = 2130903079.
		 */
		public static final int activity_main = 2130903079;
		public static final int activity_main_fragment_tab = 2130903080;
		public static final int activity_message_center = 2130903081;
		public static final int activity_mul_gateway = 2130903082;
		public static final int activity_mul_gateway_device = 2130903083;
		public static final int activity_mul_gateway_settings = 2130903084;
		public static final int activity_my_dialog = 2130903085;
		public static final int activity_new_password = 2130903086;
		public static final int activity_photo_wall_aalls_activity_2 = 2130903087;
		public static final int activity_photowallfalls = 2130903088;
		public static final int activity_play_back_list = 2130903089;
		public static final int activity_play_video = 2130903090;
		public static final int activity_proving = 2130903091;
		public static final int activity_proving_admin = 2130903092;
		public static final int activity_psd_question = 2130903093;
		public static final int activity_safety_center = 2130903094;
		public static final int activity_select_device = 2130903095;
		public static final int activity_setting = 2130903096;
		public static final int activity_settings = 2130903097;
		public static final int activity_social = 2130903098;
		public static final int activity_social_wei_xin = 2130903099;
		public static final int activity_social_yindao = 2130903100;
		public static final int activity_sound_wave = 2130903101;
		public static final int activity_sound_wave_tools = 2130903102;
		public static final int activity_sys_message = 2130903103;
		public static final int activity_sys_message_list = 2130903104;
		public static final int activity_tab = 2130903105;
		public static final int activity_terminal_rel = 2130903106;
		public static final int activity_terminal_set = 2130903107;
		public static final int activity_time_zone = 2130903108;
		public static final int activity_title = 2130903109;
		public static final int activity_user_list = 2130903110;
		public static final int activity_user_login = 2130903111;
		public static final int activity_video_set = 2130903112;
		public static final int activity_web_view = 2130903113;
		public static final int activity_wifi_managers = 2130903114;
		public static final int activity_work_mode = 2130903115;
		public static final int alarm_notice_layout = 2130903116;
		public static final int alarm_seekbar_time = 2130903117;
		public static final int bitrate_select = 2130903118;
		public static final int call = 2130903119;
		public static final int controler = 2130903120;
		public static final int controler_bottom = 2130903121;
		public static final int controler_top = 2130903122;
		public static final int controler_top_vb = 2130903123;
		public static final int cube_ptr_classic_default_header = 2130903124;
		public static final int cube_ptr_simple_loading = 2130903125;
		public static final int d = 2130903126;
		public static final int device_grid_list = 2130903127;
		public static final int device_type_adapter = 2130903128;
		/**
		 * Style.dialog (2131361802) and Id.dialog_exit are separate constants; only this one is a
		 * layout.
		 */
		public static final int dialog = 2130903129;
		public static final int dialog_alarmgrade = 2130903130;
		public static final int dialog_binded_layout = 2130903131;
		public static final int dialog_chazuo_layout = 2130903132;
		public static final int dialog_edittext_button = 2130903133;
		public static final int dialog_flipstat = 2130903134;
		public static final int dialog_progress_layout = 2130903135;
		public static final int dialog_title_content_button = 2130903136;
		public static final int dialog_xml = 2130903137;
		public static final int extral = 2130903138;
		public static final int extral2 = 2130903139;
		public static final int footer = 2130903140;
		public static final int formcustomspinner = 2130903141;
		public static final int fragment_lock_screen_popup = 2130903142;
		public static final int gateway_device_grid_list = 2130903143;
		public static final int gateway_list_adapter = 2130903144;
		public static final int grid_list = 2130903145;
		public static final int head = 2130903146;
		public static final int home_add_devcie = 2130903147;
		public static final int horiz_separator = 2130903148;
		public static final int image_details = 2130903149;
		public static final int image_dialog = 2130903150;
		public static final int image_share_board = 2130903151;
		public static final int image_share_board_adpter = 2130903152;
		public static final int item = 2130903153;
		public static final int item_time_zone = 2130903154;
		public static final int layout_setting = 2130903155;
		public static final int list_head = 2130903156;
		public static final int listview = 2130903157;
		public static final int listviewgrid = 2130903158;
		public static final int maintabs = 2130903159;
		public static final int message_edit_layout = 2130903160;
		public static final int my_dialog = 2130903161;
		public static final int my_toast = 2130903162;
		public static final int notification_dwon_layout = 2130903163;
		public static final int option_item = 2130903164;
		public static final int options = 2130903165;
		public static final int photo_wall_bottom_popup_layout = 2130903166;
		public static final int play_audio = 2130903167;
		public static final int play_back_video_control = 2130903168;
		public static final int play_back_video_control_right = 2130903169;
		public static final int popup_horizontal = 2130903170;
		public static final int popup_vertical = 2130903171;
		public static final int progressbar = 2130903172;
		public static final int ptr_header = 2130903173;
		public static final int question_list = 2130903174;
		public static final int refresh_footer = 2130903175;
		public static final int refresh_header = 2130903176;
		public static final int refresh_top_item = 2130903177;
		public static final int row_simple_list_item = 2130903178;
		public static final int sec_pref_widget_checkbox = 2130903179;
		public static final int setting_layout = 2130903180;
		public static final int tab_bottom = 2130903181;
		public static final int timepicker = 2130903182;
		/**
		 * 143 entries after the start of the run, so 2130903040 + 143 = 2130903183; Id.title and
		 * Style.title are different ids.
		 */
		public static final int title = 2130903183;
		public static final int title_bar = 2130903184;
		/**
		 * The umeng_ layouts occupy 2130903185 to 2130903220 inside the run.
		 */
		public static final int umeng_common_download_notification = 2130903185;
		public static final int umeng_fb_activity_contact = 2130903186;
		public static final int umeng_fb_activity_conversation = 2130903187;
		public static final int umeng_fb_list_header = 2130903188;
		public static final int umeng_fb_list_item = 2130903189;
		public static final int umeng_fb_new_reply_alert_dialog = 2130903190;
		public static final int umeng_socialize_actionbar = 2130903191;
		public static final int umeng_socialize_at_item = 2130903192;
		public static final int umeng_socialize_at_overlay = 2130903193;
		public static final int umeng_socialize_at_view = 2130903194;
		public static final int umeng_socialize_base_alert_dialog = 2130903195;
		public static final int umeng_socialize_base_alert_dialog_button = 2130903196;
		public static final int umeng_socialize_bind_select_dialog = 2130903197;
		public static final int umeng_socialize_comment_content = 2130903198;
		public static final int umeng_socialize_comment_detail = 2130903199;
		public static final int umeng_socialize_comment_detail_nomap = 2130903200;
		public static final int umeng_socialize_comment_item = 2130903201;
		public static final int umeng_socialize_comment_more = 2130903202;
		public static final int umeng_socialize_comment_view = 2130903203;
		public static final int umeng_socialize_composer_header = 2130903204;
		public static final int umeng_socialize_failed_load_page = 2130903205;
		public static final int umeng_socialize_full_alert_dialog = 2130903206;
		public static final int umeng_socialize_full_alert_dialog_item = 2130903207;
		public static final int umeng_socialize_full_curtain = 2130903208;
		public static final int umeng_socialize_oauth_dialog = 2130903209;
		public static final int umeng_socialize_post_comment = 2130903210;
		public static final int umeng_socialize_post_comment_platform = 2130903211;
		public static final int umeng_socialize_post_share = 2130903212;
		public static final int umeng_socialize_pull_to_refresh_header = 2130903213;
		public static final int umeng_socialize_shareboard_item = 2130903214;
		public static final int umeng_socialize_simple_spinner_item = 2130903215;
		public static final int umeng_socialize_titile_bar = 2130903216;
		public static final int umeng_socialize_titile_bar_comment = 2130903217;
		public static final int umeng_socialize_ucenter = 2130903218;
		public static final int umeng_socialize_ucenter_platform_item = 2130903219;
		public static final int umeng_update_dialog = 2130903220;
		public static final int verity_alertdialogs = 2130903221;
		public static final int verity_unverity_list = 2130903222;
		public static final int verity_verity_list = 2130903223;
		public static final int video_direction_view = 2130903224;
		public static final int video_record_time = 2130903225;
		public static final int voice_qr_dialog = 2130903226;
		public static final int wifi_manager_ssid_list = 2130903227;
		public static final int wt_search_device_anima = 2130903228;
		/**
		 * Last layout id, 2130903040 + 189 = 2130903229.
		 */
		public static final int zoom_image_layout = 2130903229;
	}
	/**
	 * Holds 620 string ids between alisdk_message_1_name at 2131099648 and UMUpdateCheck at
	 * 2131100268. Names are sorted by character code, so the capitalised UM entries come first,
	 * though their values are the highest 14 in the class, 2131100255 to 2131100268.
	 */
	public static final class Strings {
		/**
		 * One of the 14 top string values; UMBreak_Network starts that block at 2131100255 and
		 * UMUpdateCheck ends it at 2131100268.
		 */
		public static final int UMAppUpdate = 2131100263;
		public static final int UMBreak_Network = 2131100255;
		public static final int UMDialog_InstallAPK = 2131100267;
		public static final int UMGprsCondition = 2131100261;
		public static final int UMIgnore = 2131100265;
		public static final int UMNewVersion = 2131100257;
		public static final int UMNotNow = 2131100264;
		public static final int UMTargetSize = 2131100260;
		public static final int UMToast_IsUpdating = 2131100266;
		public static final int UMUpdateCheck = 2131100268;
		public static final int UMUpdateContent = 2131100258;
		public static final int UMUpdateNow = 2131100262;
		public static final int UMUpdateSize = 2131100259;
		public static final int UMUpdateTitle = 2131100256;
		public static final int about_exit_login_btn = 2131099927;
		public static final int about_network_timeout = 2131099926;
		public static final int about_social = 2131100017;
		public static final int about_social_status_no = 2131100020;
		public static final int about_social_status_ok = 2131100019;
		public static final int about_social_weixin = 2131100018;
		public static final int about_social_weixin_authorize_cancel = 2131100022;
		public static final int about_social_weixin_authorize_error = 2131100021;
		public static final int about_social_weixin_error = 2131100023;
		public static final int about_social_weixin_fail = 2131100024;
		public static final int about_social_weixin_nouser = 2131100025;
		public static final int about_user_name = 2131099928;
		public static final int add_device_connect = 2131100040;
		public static final int add_device_connect_btn = 2131100042;
		public static final int add_device_connect_tip = 2131100041;
		public static final int add_device_input_pass = 2131099720;
		public static final int add_device_input_pass_again = 2131099721;
		public static final int add_device_name = 2131099722;
		public static final int add_device_no_pass_check = 2131099723;
		public static final int add_device_select_wifi = 2131099718;
		public static final int add_device_tip_01 = 2131100033;
		public static final int add_device_tip_03 = 2131100034;
		public static final int add_device_tip_04 = 2131100035;
		public static final int add_device_wifi_hint = 2131099719;
		public static final int add_device_y1_tip = 2131100160;
		public static final int add_terminal = 2131100102;
		public static final int add_terminal_code = 2131100105;
		public static final int add_terminal_mcode = 2131100151;
		public static final int add_terminal_qr_error = 2131100108;
		public static final int add_terminal_sn = 2131100106;
		public static final int add_terminal_sn_code_empty = 2131100104;
		public static final int alarm_all_day = 2131100000;
		public static final int alarm_del_btn = 2131099801;
		public static final int alarm_del_dev_none = 2131099802;
		public static final int alarm_del_message_tip = 2131099800;
		public static final int alarm_del_no_power = 2131099803;
		public static final int alarm_end_time = 2131099999;
		public static final int alarm_from = 2131099797;
		public static final int alarm_no_alarm_device = 2131100016;
		public static final int alarm_no_message = 2131099798;
		public static final int alarm_off = 2131100001;
		public static final int alarm_reson_tip = 2131100015;
		public static final int alarm_set_ring_title = 2131100073;
		public static final int alarm_set_time = 2131099996;
		public static final int alarm_set_time_2 = 2131099997;
		public static final int alarm_start_time = 2131099998;
		public static final int alarm_title = 2131099796;
		public static final int alarm_unread_messages = 2131099799;
		public static final int alert_model = 2131100109;
		public static final int alert_model_time = 2131100110;
		/**
		 * The alisdk_message_ entries come in groups of four whose values run name, message,
		 * action, type; for group 10002 that is 2131099664, 2131099665, 2131099666, 2131099667.
		 */
		public static final int alisdk_message_10002_action = 2131099666;
		public static final int alisdk_message_10002_message = 2131099665;
		public static final int alisdk_message_10002_name = 2131099664;
		public static final int alisdk_message_10002_type = 2131099667;
		public static final int alisdk_message_10010_action = 2131099658;
		public static final int alisdk_message_10010_message = 2131099657;
		public static final int alisdk_message_10010_name = 2131099656;
		public static final int alisdk_message_10010_type = 2131099659;
		public static final int alisdk_message_10012_action = 2131099674;
		public static final int alisdk_message_10012_message = 2131099673;
		public static final int alisdk_message_10012_name = 2131099672;
		public static final int alisdk_message_10012_type = 2131099675;
		public static final int alisdk_message_10014_action = 2131099702;
		public static final int alisdk_message_10014_message = 2131099701;
		public static final int alisdk_message_10014_name = 2131099700;
		public static final int alisdk_message_10014_type = 2131099703;
		public static final int alisdk_message_10022_action = 2131099670;
		public static final int alisdk_message_10022_message = 2131099669;
		public static final int alisdk_message_10022_name = 2131099668;
		public static final int alisdk_message_10022_type = 2131099671;
		public static final int alisdk_message_100_action = 2131099662;
		public static final int alisdk_message_100_message = 2131099661;
		public static final int alisdk_message_100_name = 2131099660;
		public static final int alisdk_message_100_type = 2131099663;
		public static final int alisdk_message_12_action = 2131099678;
		public static final int alisdk_message_12_message = 2131099677;
		public static final int alisdk_message_12_name = 2131099676;
		public static final int alisdk_message_12_type = 2131099679;
		public static final int alisdk_message_13_action = 2131099682;
		public static final int alisdk_message_13_message = 2131099681;
		public static final int alisdk_message_13_name = 2131099680;
		public static final int alisdk_message_13_type = 2131099683;
		public static final int alisdk_message_14_action = 2131099686;
		public static final int alisdk_message_14_message = 2131099685;
		public static final int alisdk_message_14_name = 2131099684;
		public static final int alisdk_message_14_type = 2131099687;
		public static final int alisdk_message_15_action = 2131099690;
		public static final int alisdk_message_15_message = 2131099689;
		public static final int alisdk_message_15_name = 2131099688;
		public static final int alisdk_message_15_type = 2131099691;
		public static final int alisdk_message_16_action = 2131099694;
		public static final int alisdk_message_16_message = 2131099693;
		public static final int alisdk_message_16_name = 2131099692;
		public static final int alisdk_message_16_type = 2131099695;
		public static final int alisdk_message_17_action = 2131099698;
		public static final int alisdk_message_17_message = 2131099697;
		public static final int alisdk_message_17_name = 2131099696;
		public static final int alisdk_message_17_type = 2131099699;
		/**
		 * Group 1 holds the lowest string values: name 2131099648, message 2131099649, action
		 * 2131099650, type 2131099651. The 14 groups together use 2131099648 to 2131099703.
		 */
		public static final int alisdk_message_1_action = 2131099650;
		public static final int alisdk_message_1_message = 2131099649;
		public static final int alisdk_message_1_name = 2131099648;
		public static final int alisdk_message_1_type = 2131099651;
		public static final int alisdk_message_2_action = 2131099654;
		public static final int alisdk_message_2_message = 2131099653;
		public static final int alisdk_message_2_name = 2131099652;
		public static final int alisdk_message_2_type = 2131099655;
		/**
		 * Holds 2131099717, one above the last cube_ptr_ string (cube_ptr_hours_ago, 2131099716).
		 */
		public static final int app_name = 2131099717;
		public static final int bind_binded_camera = 2131100140;
		public static final int bind_device_cancel = 2131100071;
		public static final int bind_device_connect_wifi = 2131100069;
		public static final int bind_device_continue = 2131100072;
		public static final int bind_device_count_down = 2131100070;
		public static final int bind_device_first_step = 2131100067;
		public static final int bind_device_http_01 = 2131100061;
		public static final int bind_device_http_02 = 2131100062;
		public static final int bind_device_qr_connect_wifi = 2131100060;
		public static final int bind_device_query = 2131100054;
		public static final int bind_device_send_vocie_agin = 2131100057;
		public static final int bind_device_send_vocie_end = 2131100056;
		public static final int bind_device_send_voice = 2131100055;
		public static final int bind_device_send_voice_connect_wifi = 2131100053;
		public static final int bind_device_succeed = 2131099724;
		public static final int bind_device_switch_qr = 2131100058;
		public static final int bind_device_switch_smarklink = 2131100091;
		public static final int bind_device_switch_vocie = 2131100059;
		public static final int bind_device_two_step = 2131100068;
		public static final int bind_play_sw_status_playings = 2131100077;
		public static final int bind_play_sw_status_press = 2131100076;
		public static final int bind_smart_bind_fial_tip = 2131100085;
		public static final int bind_smart_bind_tip_01 = 2131100084;
		public static final int bind_voice_again = 2131099726;
		public static final int bind_voice_near = 2131099725;
		public static final int com_facebook_dialogloginactivity_ok_button = 2131100190;
		public static final int com_facebook_requesterror_password_changed = 2131100191;
		public static final int com_facebook_requesterror_permissions = 2131100193;
		public static final int com_facebook_requesterror_reconnect = 2131100192;
		public static final int com_taobao_tae_sdk_alert_message = 2131099706;
		public static final int com_taobao_tae_sdk_loading_progress_message = 2131099704;
		public static final int com_taobao_tae_sdk_network_not_available_message = 2131099707;
		public static final int com_taobao_tae_sdk_system_exception = 2131099705;
		/**
		 * The cube_ptr_ strings take 2131099708 to 2131099716 with pull_down first and hours_ago
		 * last, an order that differs from the name order.
		 */
		public static final int cube_ptr_hours_ago = 2131099716;
		public static final int cube_ptr_last_update = 2131099713;
		public static final int cube_ptr_minutes_ago = 2131099715;
		public static final int cube_ptr_pull_down = 2131099708;
		public static final int cube_ptr_pull_down_to_refresh = 2131099709;
		public static final int cube_ptr_refresh_complete = 2131099712;
		public static final int cube_ptr_refreshing = 2131099711;
		public static final int cube_ptr_release_to_refresh = 2131099710;
		public static final int cube_ptr_seconds_ago = 2131099714;
		public static final int demo_list_title = 2131099860;
		public static final int dev_about_title = 2131099859;
		public static final int dev_info_alarm_grade = 2131100145;
		public static final int dev_info_alarm_grade_01 = 2131100146;
		public static final int dev_info_alarm_grade_02 = 2131100147;
		public static final int dev_info_alarm_grade_03 = 2131100148;
		public static final int dev_info_alarm_sound_default = 2131100037;
		public static final int dev_info_alarm_sound_phone = 2131100036;
		public static final int dev_info_alarm_sound_tv = 2131100026;
		public static final int dev_info_alarm_tv = 2131099851;
		public static final int dev_info_change_wifi_tv = 2131099855;
		public static final int dev_info_flipstat = 2131100142;
		public static final int dev_info_flipstat_down = 2131100144;
		public static final int dev_info_flipstat_up = 2131100143;
		public static final int dev_info_input_login_pass = 2131099845;
		public static final int dev_info_input_login_pass_tip = 2131099844;
		public static final int dev_info_ip_tv = 2131099857;
		public static final int dev_info_led_tv = 2131099849;
		/**
		 * The lock-status strings run none 2131099839, open 2131099840, close 2131099841.
		 */
		public static final int dev_info_lock_status_close = 2131099841;
		public static final int dev_info_lock_status_none = 2131099839;
		public static final int dev_info_lock_status_open = 2131099840;
		public static final int dev_info_lock_tv = 2131099854;
		public static final int dev_info_mac_tv = 2131099856;
		public static final int dev_info_name_tv = 2131099846;
		public static final int dev_info_off_line_tv = 2131099853;
		public static final int dev_info_off_tip = 2131099852;
		public static final int dev_info_operation_failure = 2131099843;
		public static final int dev_info_operation_successful = 2131099842;
		public static final int dev_info_remark_tv = 2131099847;
		/**
		 * sd_status is 2131100027, followed in value by _empty 2131100028, _unknow 2131100029 and
		 * _size 2131100030.
		 */
		public static final int dev_info_sd_status = 2131100027;
		public static final int dev_info_sd_status_empty = 2131100028;
		public static final int dev_info_sd_status_size = 2131100030;
		public static final int dev_info_sd_status_unknow = 2131100029;
		public static final int dev_info_status = 2131099848;
		public static final int dev_info_title = 2131099838;
		public static final int dev_info_update_dev = 2131100153;
		public static final int dev_info_updating = 2131100159;
		public static final int dev_info_version_tv = 2131099858;
		public static final int dev_info_video_dynamic = 2131100152;
		public static final int dev_info_video_quality = 2131100079;
		public static final int dev_info_video_tv = 2131100078;
		public static final int dev_info_voice_tv = 2131099850;
		public static final int dev_info_wifi_name = 2131100141;
		public static final int dev_list_add_devcie = 2131099827;
		public static final int dev_list_buy_links = 2131099815;
		public static final int dev_list_del_dev_pass = 2131099822;
		public static final int dev_list_del_dev_pass_tip = 2131099821;
		public static final int dev_list_del_pass_empty = 2131099820;
		public static final int dev_list_del_succeed = 2131099823;
		public static final int dev_list_dev_failed = 2131099824;
		public static final int dev_list_dev_pass_error = 2131099825;
		public static final int dev_list_head_tip = 2131099836;
		public static final int dev_list_insert_sd_card = 2131099835;
		public static final int dev_list_list_loading_failed = 2131099829;
		public static final int dev_list_live_limit = 2131099819;
		public static final int dev_list_menu_popu_del = 2131099814;
		public static final int dev_list_network_no_connection = 2131099826;
		public static final int dev_list_refresh_date = 2131099837;
		public static final int dev_list_update_data = 2131099817;
		public static final int dev_list_update_failed = 2131099818;
		public static final int dev_list_video_check_sd_card = 2131099834;
		public static final int dev_list_video_data_error = 2131099833;
		public static final int dev_list_video_no_list = 2131099831;
		public static final int dev_list_video_no_sd_card = 2131099832;
		public static final int dev_list_video_select_time = 2131099828;
		public static final int dev_list_video_timeout = 2131099830;
		public static final int dev_stack_types = 2131100149;
		public static final int dev_stack_types_tip = 2131100150;
		public static final int device_info_copy = 2131100063;
		public static final int device_info_copy_suc = 2131100064;
		public static final int device_offline_storage_closed = 2131100011;
		public static final int device_offline_storage_tip = 2131100013;
		/**
		 * The dialog strings run dialog_tip 2131099965, dialog_know 2131099966, dialog_back
		 * 2131099967, dialgo_ok 2131099968, dialgo_enter 2131099969, dialog_thanks 2131099970; the
		 * dialgo_ fields are reached only by that exact spelling.
		 */
		public static final int dialgo_enter = 2131099969;
		public static final int dialgo_ok = 2131099968;
		public static final int dialog_back = 2131099967;
		public static final int dialog_know = 2131099966;
		public static final int dialog_thanks = 2131099970;
		public static final int dialog_tip = 2131099965;
		public static final int download = 2131100080;
		public static final int download_finish = 2131100081;
		public static final int edit_account_edit_failed = 2131099941;
		public static final int edit_account_edit_pass = 2131099940;
		public static final int edit_account_input_new_pass = 2131099939;
		public static final int edit_account_input_old_pass = 2131099937;
		public static final int edit_account_pass_error = 2131099943;
		public static final int edit_account_pass_not_same = 2131099938;
		public static final int edit_account_pass_succeed = 2131099942;
		public static final int edit_devinfo_edit_succeed = 2131099948;
		public static final int edit_devinfo_input_new_name = 2131099946;
		public static final int edit_devinfo_input_remark = 2131099947;
		public static final int edit_devinfo_title_1 = 2131099944;
		public static final int edit_devinfo_title_2 = 2131099945;
		public static final int fb_send = 2131099810;
		public static final int fb_title = 2131099808;
		public static final int fb_want_say = 2131099809;
		public static final int forgot_pass_answer_tip = 2131099764;
		public static final int forgot_pass_name_none = 2131099762;
		public static final int forgot_pass_no_power = 2131099761;
		public static final int forgot_pass_question_next = 2131099763;
		public static final int forgot_pass_title_1 = 2131099760;
		public static final int gageway_alarm_volume = 2131100107;
		public static final int gageway_rel_num = 2131100101;
		public static final int gateway_add = 2131100095;
		public static final int gateway_bind_succeed = 2131100097;
		public static final int gateway_connect_wifi = 2131100096;
		public static final int gateway_delete = 2131100099;
		public static final int gateway_name = 2131100094;
		public static final int gateway_nodev = 2131100100;
		public static final int gateway_offliine = 2131100098;
		public static final int gateway_terminal_list = 2131100103;
		public static final int hd_mode = 2131099914;
		public static final int hello_world = 2131099993;
		public static final int help_copyright = 2131099962;
		public static final int help_officail_tel = 2131099958;
		public static final int help_officail_tel_call = 2131099961;
		public static final int help_officail_tel_number = 2131099959;
		public static final int help_officail_tel_tip = 2131099960;
		public static final int help_officail_wechat_name = 2131099955;
		public static final int help_official_email = 2131099956;
		public static final int help_official_email_adr = 2131099957;
		/**
		 * The help_ contact strings pair a label with its value in sequence, e.g.
		 * help_official_website 2131099950 then help_official_website_url 2131099951.
		 */
		public static final int help_official_website = 2131099950;
		public static final int help_official_website_url = 2131099951;
		public static final int help_official_wechat = 2131099954;
		public static final int help_official_weibo = 2131099952;
		public static final int help_official_weibo_name = 2131099953;
		public static final int help_title = 2131099949;
		public static final int help_user_agreement = 2131100086;
		public static final int help_user_agreement_url = 2131100087;
		public static final int home_add_device_tip = 2131099812;
		public static final int home_add_not_device = 2131099813;
		public static final int important_note = 2131100012;
		public static final int lcok_password_change_gestures = 2131099875;
		public static final int lock_clear_failed = 2131099887;
		public static final int lock_cleared = 2131099886;
		public static final int lock_confirm = 2131099873;
		public static final int lock_error_limit = 2131099884;
		public static final int lock_exception = 2131099885;
		public static final int lock_gestures_check = 2131099880;
		public static final int lock_gestures_empty = 2131099881;
		public static final int lock_gestures_lock = 2131099879;
		public static final int lock_gestures_login = 2131099877;
		public static final int lock_gestures_submit = 2131099878;
		public static final int lock_password_settings_gestures = 2131099874;
		public static final int lock_password_settings_gestures_tip = 2131099876;
		public static final int lock_scale_design = 2131099888;
		public static final int lock_scale_design_again = 2131099890;
		public static final int lock_scale_not_same = 2131099889;
		public static final int lock_show_notice = 2131100154;
		public static final int lock_try_again = 2131099872;
		public static final int lock_try_again_count = 2131099883;
		public static final int lockpattern_recording_incorrect_too_short = 2131099882;
		public static final int lockscreen_access_pattern_cell_added = 2131099893;
		public static final int lockscreen_access_pattern_cleared = 2131099892;
		public static final int lockscreen_access_pattern_detected = 2131099894;
		public static final int lockscreen_access_pattern_start = 2131099891;
		public static final int login_failed = 2131099743;
		public static final int login_forced_update = 2131099739;
		public static final int login_lable_FPass = 2131099736;
		public static final int login_name_empty = 2131099746;
		public static final int login_name_hint = 2131099737;
		public static final int login_name_none = 2131099738;
		public static final int login_pass_empty = 2131099745;
		public static final int login_pass_error = 2131099742;
		public static final int login_pass_hint = 2131099741;
		public static final int login_register = 2131099744;
		public static final int login_update = 2131099740;
		public static final int main_gateway = 2131100093;
		public static final int main_home = 2131099805;
		public static final int main_message = 2131099806;
		public static final int main_more = 2131099807;
		public static final int main_news = 2131099804;
		public static final int meadi_video_title = 2131099917;
		public static final int media_init_net_status = 2131100031;
		public static final int media_live_action_no_open = 2131099909;
		public static final int media_live_bitrate_hd = 2131099911;
		public static final int media_live_bitrate_sd = 2131099912;
		public static final int media_live_bitrate_smooth = 2131099913;
		public static final int media_live_can_speak = 2131099902;
		public static final int media_live_close_mic = 2131099901;
		public static final int media_live_close_voice = 2131099904;
		public static final int media_live_data_error = 2131099899;
		public static final int media_live_dev_offline = 2131099897;
		public static final int media_live_hear_linking = 2131099900;
		public static final int media_live_internet_not_stable = 2131099908;
		public static final int media_live_loading_failed = 2131099896;
		public static final int media_live_no_sd_card = 2131099907;
		public static final int media_live_not_find_dev = 2131099898;
		public static final int media_live_open_voice = 2131099903;
		public static final int media_live_screenshot_failed = 2131099906;
		public static final int media_live_screenshot_succeed = 2131099905;
		public static final int media_live_time_out = 2131099895;
		public static final int media_video_back_ten_seconds = 2131099924;
		public static final int media_video_fast_ten_seconds = 2131099925;
		public static final int media_video_net_error = 2131099919;
		public static final int media_video_net_have_question = 2131099920;
		public static final int media_video_no_file = 2131099921;
		public static final int media_video_play_end = 2131099918;
		public static final int media_video_play_paused = 2131099923;
		public static final int media_video_play_start = 2131099922;
		public static final int media_zoom_tip = 2131100032;
		public static final int meida_definition_change_tip = 2131099910;
		public static final int message_center_delete_all = 2131100048;
		public static final int message_center_delete_all_ok = 2131100050;
		public static final int message_center_mark_all = 2131100049;
		public static final int message_center_mark_all_error = 2131100052;
		public static final int message_center_mark_all_ok = 2131100051;
		public static final int message_center_title = 2131099930;
		public static final int message_net_fail = 2131099931;
		public static final int message_try_again = 2131099932;
		public static final int new_pass_commit_succeed = 2131099936;
		public static final int new_pass_format = 2131099934;
		public static final int new_pass_input_pass_again = 2131099935;
		public static final int new_pass_title = 2131099933;
		/**
		 * The normal_ strings hold 2131099971 (normal_on) to 2131099992 (normal_wait); year,
		 * month, day and hour take 2131099988 to 2131099991 in calendar order.
		 */
		public static final int normal_add = 2131099981;
		public static final int normal_back = 2131099976;
		public static final int normal_cancel = 2131099982;
		public static final int normal_commit = 2131099984;
		public static final int normal_day = 2131099990;
		public static final int normal_dev_offline = 2131099987;
		public static final int normal_edit = 2131099980;
		public static final int normal_exit = 2131099974;
		public static final int normal_exit_tip = 2131099973;
		public static final int normal_finish = 2131099977;
		public static final int normal_hour = 2131099991;
		public static final int normal_loaded = 2131100004;
		public static final int normal_loding = 2131100003;
		public static final int normal_modify = 2131099983;
		public static final int normal_month = 2131099989;
		public static final int normal_more = 2131100002;
		public static final int normal_network_anomalies = 2131099978;
		public static final int normal_network_error = 2131099979;
		public static final int normal_next = 2131099975;
		public static final int normal_off = 2131099972;
		public static final int normal_offline = 2131099986;
		public static final int normal_on = 2131099971;
		public static final int normal_online = 2131099985;
		public static final int normal_wait = 2131099992;
		public static final int normal_year = 2131099988;
		public static final int notice_no_message = 2131099964;
		public static final int off_offline_mode = 2131099994;
		public static final int photo_border_bottom = 2131099862;
		public static final int photo_border_top = 2131099861;
		public static final int photo_delete = 2131099869;
		public static final int photo_delete_image = 2131099865;
		public static final int photo_image_url = 2131099863;
		public static final int photo_menu = 2131099871;
		public static final int photo_no_more_pictures = 2131099866;
		public static final int photo_no_photo = 2131099864;
		public static final int photo_no_sd_card = 2131099867;
		public static final int photo_preview_picture = 2131099868;
		public static final int photo_share_photos = 2131099870;
		public static final int photo_wall_cancel_check_all = 2131100083;
		public static final int photo_wall_check_all = 2131100082;
		public static final int psd_answer_1_label = 2131099781;
		public static final int psd_answer_empty = 2131099782;
		public static final int psd_answer_verify_key = 2131099783;
		public static final int psd_qestion_tip = 2131099767;
		/**
		 * psd_question_1_1 to 1_6 hold 2131099784 to 2131099789, and psd_question_2_1 to 2_6
		 * continue at 2131099790 to 2131099795.
		 */
		public static final int psd_question_1_1 = 2131099784;
		public static final int psd_question_1_2 = 2131099785;
		public static final int psd_question_1_3 = 2131099786;
		public static final int psd_question_1_4 = 2131099787;
		public static final int psd_question_1_5 = 2131099788;
		public static final int psd_question_1_6 = 2131099789;
		/**
		 * The two question labels and the answer label are consecutive: question_1_label
		 * 2131099779, question_2_label 2131099780, answer_1_label 2131099781.
		 */
		public static final int psd_question_1_label = 2131099779;
		public static final int psd_question_2_1 = 2131099790;
		public static final int psd_question_2_2 = 2131099791;
		public static final int psd_question_2_3 = 2131099792;
		public static final int psd_question_2_4 = 2131099793;
		public static final int psd_question_2_5 = 2131099794;
		public static final int psd_question_2_6 = 2131099795;
		public static final int psd_question_2_label = 2131099780;
		public static final int psd_question_answer_empty = 2131099774;
		public static final int psd_question_answer_error = 2131099773;
		public static final int psd_question_check_question = 2131099768;
		public static final int psd_question_check_question_succeed = 2131099769;
		public static final int psd_question_commit_question = 2131099771;
		public static final int psd_question_commit_question_succeed = 2131099777;
		public static final int psd_question_confirm = 2131099772;
		public static final int psd_question_modify_succeed = 2131099778;
		public static final int psd_question_question_answer = 2131099775;
		public static final int psd_question_question_answer_tip = 2131099776;
		public static final int psd_question_reset = 2131099770;
		public static final int psd_question_title_1 = 2131099765;
		public static final int psd_question_title_2 = 2131099766;
		public static final int pull_to_refresh_footer_pull_label = 2131100009;
		public static final int pull_to_refresh_footer_refreshing_label = 2131100010;
		public static final int pull_to_refresh_footer_release_label = 2131100008;
		public static final int pull_to_refresh_pull_label = 2131100005;
		public static final int pull_to_refresh_refreshed = 2131100158;
		public static final int pull_to_refresh_refreshing_label = 2131100007;
		public static final int pull_to_refresh_release_label = 2131100006;
		/**
		 * Holds 2131100194, far from the other pull_to_refresh_ strings at 2131100005 to
		 * 2131100010.
		 */
		public static final int pull_to_refresh_tap_label = 2131100194;
		public static final int register_name_already_use = 2131099757;
		public static final int register_name_digits = 2131099811;
		public static final int register_name_format = 2131099755;
		public static final int register_name_format_disagree = 2131100039;
		public static final int register_name_format_hint = 2131099756;
		public static final int register_name_format_hint_again = 2131100038;
		public static final int register_pass_format = 2131099752;
		public static final int register_pass_format_hint = 2131099753;
		public static final int register_pass_no_same = 2131099754;
		public static final int register_register_succeed = 2131099758;
		public static final int register_sumit = 2131099759;
		public static final int register_title = 2131099751;
		public static final int rename = 2131100139;
		public static final int safety_center_title = 2131099929;
		public static final int sd_mode = 2131099915;
		public static final int select_device_type = 2131100075;
		public static final int select_device_type_title = 2131100074;
		public static final int select_email_app = 2131100155;
		public static final int smooth_mode = 2131099916;
		public static final int sys_message_title = 2131099963;
		public static final int terminal_add = 2131100117;
		public static final int terminal_add_qr = 2131100118;
		public static final int terminal_bind = 2131100120;
		public static final int terminal_bind_start = 2131100121;
		public static final int terminal_bind_stop = 2131100122;
		public static final int terminal_bind_wait = 2131100123;
		public static final int terminal_cc = 2131100125;
		public static final int terminal_cz = 2131100137;
		public static final int terminal_ddcl = 2131100132;
		public static final int terminal_ddm = 2131100133;
		public static final int terminal_delete = 2131100111;
		public static final int terminal_dzs = 2131100135;
		public static final int terminal_hwrt = 2131100126;
		public static final int terminal_led = 2131100134;
		public static final int terminal_manual = 2131100116;
		public static final int terminal_mc = 2131100124;
		public static final int terminal_ml = 2131100130;
		public static final int terminal_mq = 2131100128;
		public static final int terminal_mul = 2131100131;
		public static final int terminal_nodev = 2131100115;
		public static final int terminal_rel = 2131100119;
		public static final int terminal_sgbj = 2131100136;
		public static final int terminal_sgbj_voice_off = 2131100156;
		public static final int terminal_sgbj_voice_on = 2131100157;
		public static final int terminal_socket_off = 2131100113;
		public static final int terminal_socket_on = 2131100112;
		public static final int terminal_sos = 2131100129;
		public static final int terminal_status = 2131100114;
		public static final int terminal_unknow = 2131100138;
		public static final int terminal_yg = 2131100127;
		public static final int the_current_version = 2131100014;
		public static final int title_activity_alarm_set = 2131099995;
		/**
		 * The umeng_common_ strings occupy 2131100161 to 2131100175 in a listed order that differs
		 * from their value order.
		 */
		public static final int umeng_common_action_cancel = 2131100165;
		public static final int umeng_common_action_continue = 2131100164;
		public static final int umeng_common_action_info_exist = 2131100161;
		public static final int umeng_common_action_pause = 2131100163;
		public static final int umeng_common_download_failed = 2131100171;
		public static final int umeng_common_download_finish = 2131100172;
		public static final int umeng_common_download_notification_prefix = 2131100166;
		public static final int umeng_common_icon = 2131100175;
		public static final int umeng_common_info_interrupt = 2131100162;
		public static final int umeng_common_network_break_alert = 2131100170;
		public static final int umeng_common_patch_finish = 2131100173;
		public static final int umeng_common_pause_notification_prefix = 2131100167;
		public static final int umeng_common_silent_download_finish = 2131100174;
		public static final int umeng_common_start_download_notification = 2131100168;
		public static final int umeng_common_start_patch_notification = 2131100169;
		public static final int umeng_example_home_btn_plus = 2131100243;
		/**
		 * The umeng_fb_ strings hold 2131100176 to 2131100189.
		 */
		public static final int umeng_fb_back = 2131100178;
		public static final int umeng_fb_contact_info = 2131100181;
		public static final int umeng_fb_contact_info_hint = 2131100176;
		public static final int umeng_fb_contact_title = 2131100180;
		public static final int umeng_fb_contact_update_at = 2131100177;
		public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131100189;
		public static final int umeng_fb_notification_content_formatter_single_msg = 2131100188;
		public static final int umeng_fb_notification_ticker_text = 2131100187;
		public static final int umeng_fb_powered_by = 2131100186;
		public static final int umeng_fb_reply_content_default = 2131100184;
		public static final int umeng_fb_reply_content_hint = 2131100182;
		public static final int umeng_fb_reply_date_default = 2131100185;
		public static final int umeng_fb_send = 2131100183;
		public static final int umeng_fb_title = 2131100179;
		/**
		 * The umeng_socialize_ strings start at 2131100195 and end at 2131100249, with
		 * umeng_example_home_btn_plus at 2131100243 inside that span.
		 */
		public static final int umeng_socialize_back = 2131100198;
		public static final int umeng_socialize_cancel_btn_str = 2131100246;
		public static final int umeng_socialize_comment = 2131100196;
		public static final int umeng_socialize_comment_detail = 2131100197;
		public static final int umeng_socialize_content_hint = 2131100245;
		public static final int umeng_socialize_friends = 2131100200;
		public static final int umeng_socialize_img_des = 2131100248;
		public static final int umeng_socialize_login = 2131100211;
		public static final int umeng_socialize_login_qq = 2131100210;
		public static final int umeng_socialize_msg_hor = 2131100206;
		public static final int umeng_socialize_msg_min = 2131100205;
		public static final int umeng_socialize_msg_sec = 2131100204;
		public static final int umeng_socialize_near_At = 2131100199;
		public static final int umeng_socialize_network_break_alert = 2131100195;
		public static final int umeng_socialize_send = 2131100201;
		public static final int umeng_socialize_send_btn_str = 2131100247;
		public static final int umeng_socialize_share = 2131100249;
		public static final int umeng_socialize_share_content = 2131100209;
		public static final int umeng_socialize_text_add_custom_platform = 2131100242;
		public static final int umeng_socialize_text_authorize = 2131100213;
		public static final int umeng_socialize_text_choose_account = 2131100212;
		public static final int umeng_socialize_text_comment_hint = 2131100217;
		public static final int umeng_socialize_text_douban_key = 2131100239;
		public static final int umeng_socialize_text_friend_list = 2131100218;
		public static final int umeng_socialize_text_loading_message = 2131100233;
		public static final int umeng_socialize_text_login_fail = 2131100216;
		public static final int umeng_socialize_text_qq_key = 2131100236;
		public static final int umeng_socialize_text_qq_zone_key = 2131100237;
		public static final int umeng_socialize_text_renren_key = 2131100238;
		public static final int umeng_socialize_text_sina_key = 2131100235;
		public static final int umeng_socialize_text_tencent_key = 2131100234;
		public static final int umeng_socialize_text_tencent_no_connection = 2131100220;
		public static final int umeng_socialize_text_tencent_no_install = 2131100223;
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131100221;
		public static final int umeng_socialize_text_tencent_version_no_match = 2131100222;
		public static final int umeng_socialize_text_ucenter = 2131100215;
		public static final int umeng_socialize_text_unauthorize = 2131100214;
		public static final int umeng_socialize_text_visitor = 2131100219;
		public static final int umeng_socialize_text_waitting = 2131100224;
		public static final int umeng_socialize_text_waitting_message = 2131100232;
		public static final int umeng_socialize_text_waitting_qq = 2131100229;
		public static final int umeng_socialize_text_waitting_qzone = 2131100230;
		public static final int umeng_socialize_text_waitting_redirect = 2131100231;
		public static final int umeng_socialize_text_waitting_share = 2131100244;
		public static final int umeng_socialize_text_waitting_weixin = 2131100225;
		public static final int umeng_socialize_text_waitting_weixin_circle = 2131100226;
		public static final int umeng_socialize_text_waitting_yixin = 2131100227;
		public static final int umeng_socialize_text_waitting_yixin_circle = 2131100228;
		public static final int umeng_socialize_text_weixin_circle_key = 2131100241;
		public static final int umeng_socialize_text_weixin_key = 2131100240;
		public static final int umeng_socialize_tip_blacklist = 2131100202;
		public static final int umeng_socialize_tip_loginfailed = 2131100203;
		public static final int umeng_socialize_ucenter_login_title_guide = 2131100207;
		public static final int umeng_socialize_ucenter_login_title_platform = 2131100208;
		public static final int user_list_add_error = 2131099732;
		public static final int user_list_add_limit = 2131099729;
		public static final int user_list_add_repeat = 2131099730;
		public static final int user_list_add_user = 2131099733;
		public static final int user_list_del_tip = 2131099735;
		public static final int user_list_input_name = 2131099734;
		public static final int user_list_nonentity = 2131099731;
		public static final int user_list_tip = 2131099728;
		public static final int user_list_title = 2131099727;
		/**
		 * The video_record_ strings run saved 2131100088, failed 2131100089, saving 2131100090,
		 * memory_low 2131100092.
		 */
		public static final int video_record_failed = 2131100089;
		public static final int video_record_memory_low = 2131100092;
		public static final int video_record_saved = 2131100088;
		public static final int video_record_saving = 2131100090;
		public static final int wechat_client = 2131100252;
		public static final int weibo_url = 2131099816;
		public static final int whatsapp_content = 2131100253;
		public static final int whatsapp_no_client = 2131100251;
		public static final int whatsapp_no_content = 2131100254;
		public static final int whatsapp_showword = 2131100250;
		public static final int wifi_manager_not_support = 2131100065;
		public static final int wifi_manager_not_support_to_camer = 2131100066;
		public static final int wifi_managers_empty = 2131099749;
		public static final int wifi_managers_no_wifi = 2131099750;
		public static final int wifi_managers_scanning = 2131099748;
		public static final int wifi_managers_title = 2131099747;
		/**
		 * The work_mode_ strings hold 2131100043 to 2131100047: tip_01, tip_02, networking,
		 * netbreak, then title.
		 */
		public static final int work_mode_netbreak = 2131100046;
		public static final int work_mode_networking = 2131100045;
		public static final int work_mode_tip_01 = 2131100043;
		public static final int work_mode_tip_02 = 2131100044;
		public static final int work_mode_title = 2131100047;
	}
}
