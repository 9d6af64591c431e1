package com.pellerio.solfree2;

import java.util.Vector;

/**
 * No constructor is declared, so Java supplies a default one. Every field without an initializer
 * starts as 0, false or null and stays that way until other code sets it.
 */
class GS60_Applet {

	/**
	 * Being static, this field holds one value shared by every instance. It is separate from the
	 * per-instance applet field below.
	 */
	static GS60_Applet static_applet;

	private GS60_Applet applet;

	private GS60_Android_Image PROJ_menuTitleImage;
	GS60_Android_Image menu_icon_big;
	GS60_Android_Image menu_icon_lit;

	public GS60_SoundMgr m_GS60_SoundMgr;
	/**
	 * This line declares two fields: the card select sound and an unrelated boolean,
	 * no_bg_color_shift, which starts false.
	 */
	public GS60_Sound Sound_CardSelect; public boolean no_bg_color_shift;
	public GS60_Sound Sound_MoveBad;
	public GS60_Sound Sound_MoveGood;
	public GS60_Sound Sound_MoveUndo;
	public GS60_Sound Sound_MoveHome;
	public GS60_Sound Sound_MenuBack;
	public GS60_Sound Sound_MenuSelect;
	public GS60_Sound Sound_WinMusic;
	boolean sound_enabled;

	public int default_bg_number;
	public int default_cb_number;
	public int[] winnable_game_numbers;
	public byte[] winnable_game_play_style;
	public int bg_fill_color;
	public GS60_Android_Image tutorial_arrowImage;
	public int tutorial_prompt_to_view_text_bitmask;
	public GS60_Android_Image handImage;

	public GS60_Android_Image hudImage;
	public GS60_Android_Image numbersImage;
	public GS60_Android_Image pileNumbersImage;
	public int numbers_subimage_width;
	public int numbers_subimage_height;
	
	public GS60_Android_Image tableImage;
	public int tableImage__LowDeltaHue;
	public int tableImage__HighDeltaHue;
	public int tableImage__LastDeltaHue;
	public int tableImage_x;
	public int tableImage_y;
	public int tableImage_ElapsedTimeForColoringPurposes;
	public int tableImage_LastTimeForColoringPurposes;
	public byte[] tableImage_RLE;

	public byte[] custom_game_table_lightmap;
	public int custom_game_table_lightmap__lower_limit;
	public int custom_game_table_lightmap__upper_limit;
	public int custom_game_table_lightmap__y_center__bot_of_range;
	public int custom_game_table_lightmap__y_center__top_of_range;

	/**
	 * The table is fixed at 129 entries, so valid indices run from 0 to 128. All entries start at
	 * 0 until filled.
	 */
	public short[] sin_table = new short[129];
	int rng;

	public int arrow_modulation_factor;
	public int empty_pile_line_color;
	public int empty_pile_fill_color;
	public int empty_pile_line_highlighted_color;
	public int empty_pile_fill_highlighted_color;
	public int cur_empty_pile_line_color;
	public int cur_empty_pile_highlighted_color;
	public int cur_empty_pile_line_highlighted_color;
	public int cur_empty_pile_color;
	public String empty_pile_text;
	public int dynamic_cur_table_colors;
	public boolean dynamic_table_recoloring__last_gameover_state;
	public int dynamic_table_recoloring__paint_count;

	public int pile_compression_none;
	public int pile_compression_rate;
													 
	public int ignore_ads_refcount;
	public boolean proj_ad_mgr__ads_disabled_by_vip;

	public GS60_AdMgr ad_mgr;
	public GS60_MicrotransactionMgr m_GS60_MicrotransactionMgr;
	public int rc_box_flash_time;
	public int rc_cost_to_play_arcade_game;
	int[] rewards_store_num;
	public boolean shown_first_time_arcade_game_text;
	public boolean shown_first_time_rewards_store_text;
	public boolean contacted_leaderboard_server_this_launch;
	public boolean shown_first_daily_deal_text;
	public int selected_opponent;

	int share_box_fb_x;
	int share_box_fb_y;
	int share_box_twit_x;
	int share_box_twit_y;

	public GS60_Android_Image[] cardFaceImage;
	public GS60_Android_Image cardBackImage;
	public GS60_Android_Image cardShadowImage;
	public GS60_Android_Image cardGlowImage;
	public int cardback_w__unscaled;
	public int cardback_h__unscaled;
	public int cardfront_w__unscaled;
	public int cardfront_h__unscaled;
	public boolean cards_loaded;
	public GS60_Android_Image emptySpotImage_Club;
	public GS60_Android_Image emptySpotImage_Diamond;
	public GS60_Android_Image emptySpotImage_Heart;
	public GS60_Android_Image emptySpotImage_Spade;
	public GS60_Android_Image flipAgainImage;
	public int cur_bg_number;
	public int cur_bg_data_row_num;
	public int num_of_current_bgs;
	public int cur_card_back;
	public int num_of_current_cardbacks;
	public int old_applied_background;
	public int old_applied_background_row_num;
	public int old_applied_cardback;
	public int old_applied_cardback_row_num;
	public int spin_date;
	public int num_of_get_more_credits;

	GS60_Android_Image banner_icon;
	GS60_Android_Image banner;
	GS60_Android_Image leaderboard_vip;
	GS60_Android_Image leaderboard_rank_circle;
	public int leaderboard_current_daily_rank;
	public int leaderboard_button_pressed;

	PROJ_AnchorPointMgr anchor_point_mgr;

	public int touchscreen__prev_x;
	public int touchscreen__prev_y;
	public int touchscreen__prev_time;
	public int touchscreen__cur_x;
	public int touchscreen__cur_y;
	public int touchscreen__cur_time;
	public boolean touchscreen__held;
	public int touchscreen__press_time;
	public int touchscreen__press_x;
	public int touchscreen__press_y;
	public int touchscreen_gesture__significant_delta_x;
	public int touchscreen_gesture__significant_delta_y;
	public boolean touchscreen_gesture__release_in_place;
	public boolean touchscreen__key_was_really_a_hotspot_click;
	public int touchscreen__hotspot_registry__count;
	/**
	 * All six hotspot arrays are allocated with 32 slots, so any index used in them must stay
	 * within 0 to 31 or Java throws ArrayIndexOutOfBoundsException. They share one size, so
	 * changing the limit means changing all six.
	 */
	public int[] touchscreen__hotspot_registry__x = new int[32];
	public int[] touchscreen__hotspot_registry__y = new int[32];
	public int[] touchscreen__hotspot_registry__w = new int[32];
	public int[] touchscreen__hotspot_registry__h = new int[32];
	public int[] touchscreen__hotspot_registry__keycode = new int[32];
	public int[] touchscreen__hotspot_registry__flags = new int[32];
	/**
	 * Six slots, indices 0 to 5, all null until assigned.
	 */
	GS60_Android_Image[] menu_credit_bar_bg = new GS60_Android_Image[6];
	GS60_Android_Image menu_credit_bar_bg_free;
	GS60_Android_Image menu_credit_bar_digits;
	public GS60_Android_Image menu_bg;
	GS60_Android_Image menu_bg_top;
	GS60_Android_Image sale_tag;
	GS60_Android_Image menu_bar_icon;
	GS60_Android_Image menu_credit_bar_bg_overlay;
	GS60_Android_Image menu_text_label;
	public GS60_Android_Image menu_big_digits;
	GS60_Android_Image menu_score_bar_icon;
	GS60_Android_Image menu_score_bar_bg;
	GS60_Android_Image menu_frame;
	GS60_Android_Image text_frame;
	public GS60_Android_Image[] feed_icons;
	public GS60_Android_Image feed_icon_glow;
 
	public PROJ_Menu_Mgr menu_mgr;
	public int version_number_for_the_loaded_save_file;
	byte[] num_of_game_opt_var;
	/**
	 * Each element is a short, so stored values are limited to -32768 to 32767. A wider value must
	 * be cast and wraps the same way.
	 */
	public short[] each_game__cur_card_back_icon_index;
	public short[] each_game__cur_background_icon_index;
	public short[] each_game__cur_card_back_row_num;
	public short[] each_game__cur_background_row_num;
	public short[] each_game__cur_card_back_id;
	
	short[] rewards_slots_row_num_card_back;
	short[] rewards_slots_id_card_back;
	short[] rewards_slots_row_num_background;
	short[] rewards_slots_id_background;
	public GS60_Android_Image rewards_store_builtin_thumbnails;
	public int current_rewards_store_dl_thumbnails_strip;
	public int current_preview_image_loaded;

	public boolean rewards_store_item_auto_apply;
	public int on_sale_bitmask;
	public int new_icon_bitmask;
	public sCustomSolitaireGameBase custom_game;
	public byte[] huffman_table;
	/**
	 * The bit stream reader exists from construction, while huffman_table above stays null until
	 * assigned.
	 */
	public GS60_BitStreamReader huffman_bitstream = new GS60_BitStreamReader();

	/**
	 * Sixteen entries, indices 0 to 15, all starting at 0.
	 */
	public int[] play_style__last_selected = new int[16];

	GS60_GraphicalFont cur_font;
	int cur_color;
	public int game_font_height;
	public GS60_GraphicalFont game_font;
	public GS60_GraphicalFont graphical_font;
	public GS60_GraphicalFont graphical_font_text;
	public GS60_GraphicalFont graphical_font_header;
	public GS60_GraphicalFont graphical_font_text_small;
	public GS60_GraphicalFont graphical_font_menu_reg;
	public GS60_GraphicalFont graphical_font_title;
	/**
	 * These are shorts, limited to -32768 to 32767. Assigning an int needs a cast, which silently
	 * truncates larger values; for example, (short)40000 gives -25536.
	 */
	public short last_selected_game_button_index;
	public short last_played_game_button_index;

	/**
	 * Thirteen slots, indices 0 to 12, all null until assigned.
	 */
	GS60_Android_Image[] menu_button_bg = new GS60_Android_Image[13];
	GS60_Android_Image[] menu_button;
	public boolean auto_score_posting;

	public byte[] achievements_maximum;
	public sStats cur_game_stats;
	public sStats[] stats;
	public byte[] achievements_type;
	/**
	 * 32 entries, all null until assigned, so reading one before it is set yields null.
	 */
	public String[] achievements_names = new String[32];
	public int achievements_last_reward_points;
	public int achievements_cur_reward_points;
	GS60_Android_Image shareBoxImg;
	public byte[] achievements_cur_completion;
	public byte[] achievements_tracker;
	public int[] achievements_reward_points;
	public int[] achievements_last_complete_count;
	public int[] achievements_total_complete_count;
	public int achievements_mask_win_every_game_mode_once;
	public int achievements_mask_win_each_game_once;
	public GS60_Android_Image achievements_trophy;
	public GS60_Android_Image sparkle__animation;
	public GS60_Android_Image firework_sparkle;
	public GS60_Android_Image wheel_arrows;
	public GS60_Android_Image wheel_streak;
	public GS60_Android_Image wheel_streak_lg;
	public GS60_Android_Image wheel_spin;
	public GS60_Android_Image wheel_icon;
	public GS60_Android_Image wheel_frames;
	// we need to know where text should avoid.
	public boolean drawwrappedtext_avoidance_box_active;
	public int drawwrappedtext_avoidance_box_y;
	public int drawwrappedtext_avoidance_box_y2;
	public int drawwrappedtext_avoidance_box_x;
	public int drawwrappedtext_avoidance_box_w;
	public int drawwrappedtext_end_of_text_x;
	public int drawwrappedtext_end_of_text_y;
	public int drawwrappedtext_line_count;
	public int drawwrappedtext_bad_wrap_count;
	public boolean drawwrappedtext_dont_draw_straddler_at_bottom;
	public int drawwrappedtext_last_char_width;
	public int drawwrappedtext_font_height;
	public int drawwrappedtext_what_character_first_draws_at_or_below_this_height__input__pix_h;
	public int drawwrappedtext_what_character_first_draws_at_or_below_this_height__output__char;

	private int touchscreen__press_x__UNMODIFIABLE;
	private int touchscreen__press_y__UNMODIFIABLE;

	public boolean preview_held;
	public int preview_delta_movement;
	public int preview_text_scroll_h;
	public int preview_text_scroll_dir;
	public GS60_Android_Image preview_cards_layout;
	public GS60_Android_Image preview_arrow;
	public int preview_arrow_cur_time;
	public int preview_arrow_degree;
	public int preview_arrow_offset;
	public int preview_last_game_in_focus;

	int current_preview_store_icon_index;
	GS60_Android_Image preview_store_icon_frame;
	GS60_Android_Image preview_store_large_icon;

	GS60_Android_Image[] rewards_store_dl_thumbnails;
	int[][] rewards_store_purchased_list;
	/**
	 * The eight dynamic_little_boxes arrays each have 11 slots. dynamic_little_boxes__cur_index
	 * must stay within 0 to 10 wherever it indexes them.
	 */
	int[] dynamic_little_boxes__title_x = new int[11];
	int[] dynamic_little_boxes__title_y = new int[11];
	int[] dynamic_little_boxes__title_w = new int[11];
	int[] dynamic_little_boxes__title_h = new int[11];
	int[] dynamic_little_boxes__button_x = new int[11];
	int[] dynamic_little_boxes__button_y = new int[11];
	int[] dynamic_little_boxes__button_w = new int[11];
	int[] dynamic_little_boxes__button_h = new int[11];
	public int dynamic_little_boxes__cur_index;
	public short last_selected_product;
	public short previous_selected_product;
	public int hotkey_box_size;
	public int wheel_dist;
	public int wheel_last_spin_time__calendar_time;
	public int time_when_second_until_mid_night_is_set;
	public int wheel_last_spin_time;
	public int wheel_spin_speed;
	public int wheel_spin_state;
	public int wheel_spin_stopped_frame_index;
	public int total_wheel_spin_bonus;
	int[] wheel_values;
	public GS60_Android_Image wheel_digits;
	public GS60_Android_Image wheel_squares;
	public boolean need_to_display_wheel;

	public int app_start_date;
	public boolean keep_informed;

	public int second_until_mid_night;
	/**
	 * A byte holds -128 to 127, so incrementing past 127 wraps to -128.
	 */
	public byte consecutive_login;
	public boolean need_to_check_for_day_rollover;
	public boolean will_move_to_new_day_rollover_message;
	public int new_date_detection_state;
	public int last_menu_id_before_jumping_to_new_day_rolling;

	private int gs60_rate_game_prompt__app_install_time;
	private int gs60_rate_game_prompt__app_update_time;
	private int gs60_rate_game_prompt__happy_event_count;
	private int gs60_rate_game_prompt__app_foreground_count__cur_update;
	private int gs60_rate_game_prompt__app_foreground_count__all_time;
	private int gs60_rate_game_prompt__prev_state;
	private int gs60_rate_game_prompt__cur_state;
	private int gs60_rate_game_prompt__last_known_app_version;
	private int gs60_rate_game_prompt__which_dialog_text_shown__for_i3_purposes;

	public boolean exit_requested;
	public boolean destroy_app_called;
	public boolean suspend_flag;
	public boolean full_redraw_this_frame;
	public boolean full_redraw;
	public int per_game_save_data__cur_game_index;
	public byte[] per_game_save_data;
	public boolean gs60_save_data_loaded;
	public int gs60_load_binary_data__last_load_length__dont_use_directly__use_macro_instead;
	public boolean was_a_saved_game;
	public boolean background_flag;
	public int facebook__publish_feed_condition;
	public String facebook__userid;
	public String fb_username_on_db;
	public GS60_Android_Image facebook_connect_btn;
	public GS60_Android_Image facebook_logout_btn;
	public GS60_Android_Image facebook_small_icon;
	public boolean user_acknowledged_fb_session_lost;

	public boolean init_game_data_called;
	public PROJ_Canvas_Solitaire proj_canvas;
	public GS60_Canvas cur_canvas;
	public GS60_Canvas cur_canvas__secondary;
	public GS60_Canvas next_canvas;
	public GS60_Canvas next_canvas__secondary;
	private boolean next_canvas__secondary__needs_swapping;
	public int cur_screen_orientation;
	/**
	 * The declared type is the raw Vector, so elements come back as Object and every read needs a
	 * cast. Vector synchronizes each method on its own, so a size check followed by a get is not
	 * atomic as a pair.
	 */
	public Vector dialogs = new Vector<>();
	/**
	 * Field initializers like this one run in the order written each time a GS60_Applet is
	 * constructed, before any constructor body. The renderer, leaderboard manager, external text
	 * manager and Facebook connect manager therefore all exist from construction onward.
	 */
	public GS60_Renderer_OpenGL gs60_renderer = new GS60_Renderer_OpenGL();

	public boolean advanced_canvas_transitions__in_progress;
	public boolean advanced_canvas_transitions__drawing_old_canvas;
	public boolean advanced_canvas_transitions__must_reestablish_start_msec_after_first_render;
	public int advanced_canvas_transitions__param__duration_msec;
	public int advanced_canvas_transitions__param__flags;
	public int advanced_canvas_transitions__param__revolutions;
	public int advanced_canvas_transitions__param__transition_type;
	public int advanced_canvas_transitions__param__transition_type__next;
	public int advanced_canvas_transitions__param__x;
	public int advanced_canvas_transitions__param__y;
	public GS60_Canvas advanced_canvas_transitions__prev_canvas;
	public int advanced_canvas_transitions__start_msec;

	private int clip_rect_x;
	private int clip_rect_y;
	private int clip_rect_w;
	private int clip_rect_h;
	private boolean clip_rect_valid = false;
	private int partialRedrawClipRect1_x;
	private int partialRedrawClipRect1_y;
	private int partialRedrawClipRect1_w;
	private int partialRedrawClipRect1_h;
	private int partialRedrawClipRect2_x;
	private int partialRedrawClipRect2_y;
	private int partialRedrawClipRect2_w;
	private int partialRedrawClipRect2_h;

	/**
	 * The flag starts false. Until something sets it, the 256-entry table below holds only zeros.
	 */
	private boolean png_checksum__crc_table_computed;
	private int[] png_checksum__crc_table = new int[256];

	public int menu_bg_screen_xoff;
	public int menu_bg_screen_yoff;
	
	public int inhibit_softbutton_drawing_count;

	private boolean free_credit_given;
	public int free_rewards_credit_given_with_game_purchase;

	GS60_Android_Image menu_play_button_portrait;
	GS60_Android_Image menu_play_button_landscape;
	int menu_play_selected_button;

	GS60_Android_Image menu_label_sync_score;
	GS60_Android_Image menu_label_report_user;
	GS60_Android_Image menu_title_logo;
	GS60_Android_Image menu_title_logo_sm;
	public boolean allow_key_control;
	public boolean layout_right_adjustify;

	public boolean connected_to_daily_deal_server_today;
	public boolean entered_get_more_credits;
	public boolean dph_dont_allow_number_key_navigation_in_menu;
	/**
	 * A byte, so only -128 to 127 fit here.
	 */
	public byte text_screen_after_first_win_shown;
	public boolean is_tablet;
	public boolean is_account_merged;
	public boolean info_dialog_control__have_introduced_avatar;
	public boolean select_user_menu_not_shown;

	public int bit_array__option_touch_control_tap_tap_mode;
	public boolean option_auto_win;
	public boolean option_easy_play;

	public PROJ_LeaderboardMgr m_GS60_Leaderboard = new PROJ_LeaderboardMgr();
	public int next_auto_post_score_prompt_time;
	public GS60_Android_Image post_score_button_bg;
	public GS60_Android_Image post_score_button_bg_hilight;
	public GS60_Android_Image win_lose_dialog_image;

	public GS60_Net m_GS60_Net;
	private int NetworkingSWID_word0;
	private int NetworkingSWID_word1;
	public String net_post_data;

	public boolean network_updates__auto_check;
	public byte[] network_updates__check_file;
	public int network_updates__check_file_len;
	public int network_updates__next_check_time;
	public int network_updates__next_check_time__specified_by_script;
	public int network_updates__cur_mktg_version_downloaded;
	public int network_updates__last_mktg_version_downloaded;
	public int network_updates__cmshop_id__gmg;
	public int network_updates__cmshop_id__gmg_2;
	public String i3_downloaded_gmg_url;

	public GS60_Android_Image menu_toggle_button_background;
	public GS60_Android_Image sbIconImage;
	public GS60_Android_Image sbOkImage;
	
	public int ts_shadow_and_pile_xoff;
	public int ts_shadow_and_pile_yoff;

	private int time__last_draw_menu_bg_overlay;

	public boolean dph_slide_out_softbuttons;
	public int dph_softbutton_bar_height;
	public boolean dph_sb_bar_willing_to_slide_out;
	public int softbutton_font_height;

	public int dph_screen_w__previous_value_for_detecting_change;
	public int dph_screen_h__previous_value_for_detecting_change;
	public int dph_screen_w__use_macro_instead;
	public int dph_screen_h__use_macro_instead;
	public int dph_screen_y_offset_due_to_ad_banners;
	public int dph_screen_y_offset_due_to_ad_banners__backup_value_for_forcing_fullscreen;
	public int dph_canvas_h;

	public int dph_screen_h__without_ad_banners;
	public int dph_screen_h__backup_value_for_forcing_fullscreen;

	public boolean dialog_needs_repaint;

	public int dph_screen_w__without_ad_banners;
	public boolean dph_allow_menu_music;
	public boolean dph_draw_softbuttons;

	public int dph_card_mask;

	boolean gs60_activity_indicator__like_iphones__enable;
	int gs60_activity_indicator__like_iphones__landscape_x;
	int gs60_activity_indicator__like_iphones__landscape_y;
	int gs60_activity_indicator__like_iphones__portrait_x;
	int gs60_activity_indicator__like_iphones__portrait_y;

	public int daily_deal_selected_game;
	
	public int current_daily_deal_version;
	
	public byte[] daily_deal_selected_deal;
	public byte[] daily_deal_game_type;
	public int[] daily_deal_game_num;
	public byte[] daily_deal_play_type;
	public int[] daily_deal_cost;
	public int[] daily_deal_score;
	public int[] daily_deal_piggy_back_score;
	
	public int[] daily_deal_best_scores;
	
	public int daily_deals_played_bitmask;
	public int daily_deals_seen_bitmask_since_last_sync;
	public int daily_deals_seen_bitmask;
	public int piggy_back_score_bitmask;
	public boolean need_to_piggy_back_unlimited_play;

	GS60_Android_Image daily_deal_menu_icons;
	GS60_Android_Image daily_deal_menu_numbers;
	GS60_Android_Image daily_menu_arrows;
	GS60_Android_Image daily_menu_credit_icon;
	GS60_Android_Image daily_menu_game_hand_1;
	GS60_Android_Image daily_menu_game_hand_2;
	GS60_Android_Image daily_menu_game_hand_3;
	GS60_Android_Image daily_menu_game_hand_4;
	GS60_Android_Image daily_menu_game_previews;
	GS60_Android_Image daily_menu_game_titles;
	GS60_Android_Image daily_menu_hand_circle;
	GS60_Android_Image daily_menu_hand_circle_hilight;
	
	public int achievements_text_index;
	public int achievements_available_reward_points;

	public int vip_expired_time;
	public boolean push_notification_is_off;

	/**
	 * The three usage tracking arrays have 1000 slots each, indices 0 to 999.
	 * usage_tracking__active_count has no bound of its own, so wherever it indexes these arrays it
	 * must stay below 1000.
	 */
	public int[] usage_tracking__item = new int[1000];
	public int[] usage_tracking__count = new int[1000];
	public int[] usage_tracking__timestamp = new int[1000];
	public int usage_tracking__active_count;
	public int usage_tracking_timeline__networking_delay;
	public boolean usage_tracking_timeline__networking_in_progress;
	public int usage_tracking_timeline__file_io__head;
	public int usage_tracking_timeline__file_io__tail;
	private boolean usage_tracking_timeline__presently_flushing_file;
	public boolean termination_save_performed;
	public int consume_keypresses_to_avoid_buffering_them_during_loading_and_other_long_operations;
	public boolean consume_all_user_input__be_careful_with_this;
		
	public GS60_ExternalText external_text_mgr = new GS60_ExternalText();
	private int game_table_preview__focus_x;
	private int game_table_preview__focus_y;
	private int game_table_preview__focus_h;
	private int game_table_preview__focus_w;

	String shareString;

	public String notification_text__14day;
	public String notification_text__30day;
	public String notification_text__x2_multiplier;
	public String notification_text__x3_multiplier;
	public String notification_text__x4_multiplier;
	public String notification_text__x4_keep_multiplier;
   
	public String notification_text__3day;
	public String notification_text__7day;
   
	public int network__userid;
	private String[] external_param__tags;
	private String[] external_param__values_string;
	private String[] external_param__values_filename;
	private int external_param__num_tag_values;
	
	public GS60_FacebookConnectMgr m_GS60_FBConnectMgr = new GS60_FacebookConnectMgr();
	
	public boolean not_first_launch_ever;

	public int[][] positional_data;
	public boolean tracking__card_back_drawn;
	public int tracking__table_graphic_tracking_slot;
	public int tracking__time_focus_time;
	private int positional_data__files[][];
	/**
	 * Both arrays have exactly one slot, so only index 0 is valid. positional_data__files above
	 * stays null until assigned.
	 */
	private String positional_data__filenames[] = new String[1];
	private int positional_data__num_rows[] = new int[1];
	
	public int last_raw_keycode;

	/**
	 * One flag for each index 0 to 16, all false at construction.
	 */
	boolean[] game_really_start__done_intro_and_tutorial = new boolean[17];

	int timer_thread__desired_wake_time;
	private int timer_trigger_time;
	public boolean need_to_restart_timer;

	Thread background_thread = null;
	boolean background_thread__terminate = false;
	int background_thread__background_load__menu_id = 0;
	
}
