package com.pellerio.solfree2;

import java.util.Vector;
import android.os.SystemClock;
import android.util.Log;
import java.io.BufferedOutputStream;
import java.io.OutputStream;
import android.content.Context;
import android.os.Build;
import java.io.BufferedInputStream;
import java.io.InputStream;
import android.util.DisplayMetrics;
import java.io.File;

/**
 * No constructor is declared, so Java supplies a default one. Every field without an initializer
 * starts as 0, false or null and stays that way until other code sets it.
 */
/**
 * Holds the app-wide state and managers. startApp wires them up in a fixed order, and several
 * later steps depend on fields that earlier steps set.
 */
/**
 * Owns the engine managers, the renderer and the positional data tables, and tears them all down
 * in destroyApp.
 */
/**
 * Every helper call here goes through the applet field rather than this, so that field must be set
 * before any method below runs.
 */
/**
 * Holds app-wide state for the solitaire app: fonts, card sizes, stats, achievements and drawing
 * state. It also holds the big-endian load/save helpers used for its files.
 */
/**
 * Holds the image, sound and per-game state of the solitaire app, and loads and releases them in
 * groups: permanent assets, menu assets and card images. Each load creates its image holder only
 * when it is null, so a load after an unload reuses the same object.
 */
/**
 * Holds global settings, statistics, achievements, shop and daily-deal state, and writes them all
 * to the private file "global.sav" in one fixed binary layout.
 */
/**
 * Menu screen drawing for the game-select page, drawn through the separate applet object that
 * holds the screen size, layout table, fonts and hotspots.
 */
/**
 * Touch handling for the menu screens. Hit boxes come from row 0 of positional_data, and every
 * lookup falls back to 1 when that table is null.
 */
/**
 * Holds eleven title and button rectangles, one per layout index 0 to 10, kept as parallel x, y, w
 * and h arrays so that entry i of each array describes the same box.
 */
/**
 * Holds the shared image, font and layout state, plus helpers that reset card backs, map pile
 * positions to pixels and reload graphics. The fixed loop counts in these methods assume the
 * arrays here are at least that long.
 */
class GS60_Applet {


	/**
	 * Being static, this field holds one value shared by every instance. It is separate from the
	 * per-instance applet field below.
	 */
	static GS60_Applet static_applet;

	private GS60_Android_Image PROJ_menuTitleImage;
	public int bg_fill_color;
	public int numbers_subimage_width;
	public int numbers_subimage_height;
	public int tableImage__LowDeltaHue;
	public int tableImage__HighDeltaHue;
	public int tableImage__LastDeltaHue;
	public int tableImage_x;
	public int tableImage_y;
	public int tableImage_ElapsedTimeForColoringPurposes;
	public int tableImage_LastTimeForColoringPurposes;

	public byte[] custom_game_table_lightmap;
	public int custom_game_table_lightmap__lower_limit;
	public int custom_game_table_lightmap__upper_limit;
	public int custom_game_table_lightmap__y_center__bot_of_range;
	public int custom_game_table_lightmap__y_center__top_of_range;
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
	public int selected_opponent;
	int share_box_fb_y;
	int share_box_twit_y;

	GS60_Android_Image banner_icon;
	GS60_Android_Image banner;
	public int leaderboard_current_daily_rank;
	public byte[] huffman_table;
	/**
	 * The bit stream reader exists from construction, while huffman_table above stays null until
	 * assigned.
	 */
	public GS60_BitStreamReader huffman_bitstream = new GS60_BitStreamReader();
	int cur_color;
	public int game_font_height;
	/**
	 * These are shorts, limited to -32768 to 32767. Assigning an int needs a cast, which silently
	 * truncates larger values; for example, (short)40000 gives -25536.
	 */
	public short last_selected_game_button_index;

	/**
	 * Thirteen slots, indices 0 to 12, all null until assigned.
	 */
	GS60_Android_Image[] menu_button_bg = new GS60_Android_Image[13];
	public int achievements_cur_reward_points;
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
	public int drawwrappedtext_last_char_width;
	public int drawwrappedtext_font_height;
	public int drawwrappedtext_what_character_first_draws_at_or_below_this_height__output__char;

	public boolean preview_held;
	public int preview_delta_movement;
	public int preview_text_scroll_h;
	public int preview_text_scroll_dir;
	public int preview_arrow_cur_time;
	public int preview_arrow_degree;
	public int preview_arrow_offset;
	public int preview_last_game_in_focus;
	public short previous_selected_product;
	public int hotkey_box_size;
	public int wheel_dist;

	public int app_start_date;
	public boolean keep_informed;
	/**
	 * A byte holds -128 to 127, so incrementing past 127 wraps to -128.
	 */
	public byte consecutive_login;
	public boolean need_to_check_for_day_rollover;
	public int last_menu_id_before_jumping_to_new_day_rolling;

	public boolean exit_requested;
	public int gs60_load_binary_data__last_load_length__dont_use_directly__use_macro_instead;

	public boolean init_game_data_called;
	/**
	 * The declared type is the raw Vector, so elements come back as Object and every read needs a
	 * cast. Vector synchronizes each method on its own, so a size check followed by a get is not
	 * atomic as a pair.
	 */
	public Vector<GS60_DialogBox> dialogs = new Vector<>();
	/**
	 * Field initializers like this one run in the order written each time a GS60_Applet is
	 * constructed, before any constructor body. The renderer, leaderboard manager, external text
	 * manager and Facebook connect manager therefore all exist from construction onward.
	 */
	public GS60_Renderer_OpenGL gs60_renderer = new GS60_Renderer_OpenGL();

	private int clip_rect_x;
	private int clip_rect_y;
	private int clip_rect_w;
	private int clip_rect_h;
	private boolean clip_rect_valid = false;
	public int menu_bg_screen_yoff;
	
	public int inhibit_softbutton_drawing_count;
	public boolean allow_key_control;

	public boolean connected_to_daily_deal_server_today;
	public boolean dph_dont_allow_number_key_navigation_in_menu;
	/**
	 * A byte, so only -128 to 127 fit here.
	 */
	public byte text_screen_after_first_win_shown;
	public GS60_Android_Image post_score_button_bg_hilight;
	public String net_post_data;
	public int network_updates__check_file_len;
	public int network_updates__next_check_time__specified_by_script;
	public String i3_downloaded_gmg_url;

	public GS60_Android_Image menu_toggle_button_background;
	
	public int ts_shadow_and_pile_xoff;
	public int ts_shadow_and_pile_yoff;
	public boolean dph_sb_bar_willing_to_slide_out;
	public int softbutton_font_height;

	public boolean dialog_needs_repaint;
	public boolean dph_allow_menu_music;

	public int daily_deal_selected_game;

	/**
	 * The three usage tracking arrays have 1000 slots each, indices 0 to 999.
	 * usage_tracking__active_count has no bound of its own, so wherever it indexes these arrays it
	 * must stay below 1000.
	 */
	public int[] usage_tracking__item = new int[1000];
	private int game_table_preview__focus_x;
	private int game_table_preview__focus_y;
	private int game_table_preview__focus_h;
	private int game_table_preview__focus_w;

	String shareString;
   
	public String notification_text__3day;
   
	public int network__userid;

	public int[][] positional_data;
	public int tracking__table_graphic_tracking_slot;
	private int positional_data__files[][];
	/**
	 * Both arrays have exactly one slot, so only index 0 is valid. positional_data__files above
	 * stays null until assigned.
	 */
	private String positional_data__filenames[] = new String[1];
	private int positional_data__num_rows[] = new int[1];

	/**
	 * One flag for each index 0 to 16, all false at construction.
	 */
	boolean[] game_really_start__done_intro_and_tutorial = new boolean[17];
	



  //--------------------------------------------------------------------------------------------------
  // Touchscreen hotspot registry
  //--------------------------------------------------------------------------------------------------
  public static final int MAX_HOTSPOTS_PER_MENU = 32;
  /**
   * All six hotspot arrays are allocated with 32 slots, so any index used in them must stay
   * within 0 to 31 or Java throws ArrayIndexOutOfBoundsException. They share one size, so
   * changing the limit means changing all six.
   */
  /**
   * The hotspot registry holds at most 32 entries, indexed 0 to count - 1.
   */
  public int[] touchscreen__hotspot_registry__x = new int[MAX_HOTSPOTS_PER_MENU];
  public int[] touchscreen__hotspot_registry__y = new int[MAX_HOTSPOTS_PER_MENU];
  public int[] touchscreen__hotspot_registry__w = new int[MAX_HOTSPOTS_PER_MENU];
  public int[] touchscreen__hotspot_registry__h = new int[MAX_HOTSPOTS_PER_MENU];
  public int[] touchscreen__hotspot_registry__keycode = new int[MAX_HOTSPOTS_PER_MENU];
  public int[] touchscreen__hotspot_registry__flags = new int[MAX_HOTSPOTS_PER_MENU];
  public boolean destroy_app_called;

  //--------------------------------------------------------------------------------------------------
  //--------------------------------------------------------------------------------------------------
  public GS60_SoundMgr m_GS60_SoundMgr;

  //--------------------------------------------------------------------------------------------------
  //--------------------------------------------------------------------------------------------------
  Thread background_thread = null;
  boolean background_thread__terminate = false;

  // Background threaded load operation data
  int background_thread__background_load__menu_id =  0;

  //--------------------------------------------------------------------------------------------------
  // Enable/disable ads
  //--------------------------------------------------------------------------------------------------
  public int ignore_ads_refcount;
  public int dph_screen_y_offset_due_to_ad_banners__backup_value_for_forcing_fullscreen;

  //--------------------------------------------------------------------------------------------------
  //--------------------------------------------------------------------------------------------------
  public static final int MAX_ACHIEVEMENTS = 32;
  /**
   * 32 entries, all null until assigned, so reading one before it is set yields null.
   */
  public String[] achievements_names = new String[MAX_ACHIEVEMENTS];

  //--------------------------------------------------------------------------------------------------
  //--------------------------------------------------------------------------------------------------

  byte[] num_of_game_opt_var = new byte[16];
  // awards for wheel spin.
  int[] wheel_values = new int[16];
  //--------------------------------------------------------------------------------------------------
  //--------------------------------------------------------------------------------------------------
  public void Touchscreen_HotspotRegistry_Clear()
  {
    // Only the count is reset; stale array entries stay but are never read, because lookups scan
    // only up to the count.
    touchscreen__hotspot_registry__count = 0;
  }

  //--------------------------------------------------------------------------------------------------
  //--------------------------------------------------------------------------------------------------
  public boolean Touchscreen_HotspotRegistry_AddHotspot(int x, int y, int w, int h, int keycode, int flags)
  {
    // If ignoring ads, then screen coordinate spaces are different! Compensate for that.
    if (ignore_ads_refcount > 0) y -= dph_screen_y_offset_due_to_ad_banners__backup_value_for_forcing_fullscreen;

    // No bounds check: at most MAX_HOTSPOTS_PER_MENU (32) hotspots fit between clears, and the
    // 33rd add throws ArrayIndexOutOfBoundsException.
    touchscreen__hotspot_registry__x[touchscreen__hotspot_registry__count] = x;
    touchscreen__hotspot_registry__y[touchscreen__hotspot_registry__count] = y;
    touchscreen__hotspot_registry__w[touchscreen__hotspot_registry__count] = w;
    touchscreen__hotspot_registry__h[touchscreen__hotspot_registry__count] = h;
    touchscreen__hotspot_registry__keycode[touchscreen__hotspot_registry__count] = keycode;
    touchscreen__hotspot_registry__flags[touchscreen__hotspot_registry__count] = flags;
    ++touchscreen__hotspot_registry__count;
    // Reports whether the held touch is inside the rectangle, using the already adjusted y. Left
    // and top edges are inclusive and right and bottom are exclusive, so x=10, w=20 matches
    // 10..29.
    return (touchscreen__held && touchscreen__cur_x >= x && touchscreen__cur_y >= y && touchscreen__cur_x < x + w && touchscreen__cur_y < y + h);
  }

  //--------------------------------------------------------------------------------------------------
  //--------------------------------------------------------------------------------------------------
  public int Touchscreen_HotspotRegistry_LookupIndexForKeycode(int keycode)
  {
    // Returns the first registered hotspot with this keycode, or -1 when none matches or the
    // registry is empty.
    for (int i = 0; i < touchscreen__hotspot_registry__count; ++i)
      if (touchscreen__hotspot_registry__keycode[i] == keycode)
        return i;
    return -1;
  }

  //--------------------------------------------------------------------------------------------------
  // Background thread: performs splash screen background loads and sound manager background tasks
  //--------------------------------------------------------------------------------------------------
  void LaunchBackgroundThread()
  {
    // Only one background thread at a time; repeated launches do nothing.
    if (background_thread != null) return;

    background_thread = new Thread(new Runnable() {
      @Override
      public void run()
      {
        try {
          while (!background_thread__terminate) {
            if (background_thread__background_load__menu_id != 0) {
              try {
                applet.menu_mgr.PROJ_SplashScreenBackgroundLoad(background_thread__background_load__menu_id);
              } catch (Exception e) {}
              // Cleared even when the load threw, so a failing load runs once instead of retrying
              // every 50 ms.
              background_thread__background_load__menu_id = 0;
            }
            try {
              if (m_GS60_SoundMgr != null) m_GS60_SoundMgr.BackgroundTask__Process();
            } catch (Exception e) {}
            try {
              Thread.sleep(50L);
            } catch (Exception e) {}
          }
        } catch (Exception e) {}
      }
    });
    // Runs below the default thread priority of 5, so loading and sound work yield to the UI
    // thread.
    background_thread.setPriority(3);
    background_thread.start();
  }

  //--------------------------------------------------------------------------------------------------
  //--------------------------------------------------------------------------------------------------
  void TerminateBackgroundThread()
  {
    if (background_thread == null) return;

    background_thread__terminate = true;
    try {
      // Waits for the current loop pass to finish, which can include up to 50 ms of sleep plus one
      // sound task.
      background_thread.join();
    } catch (Exception e) {}
    background_thread = null;
  }

  //--------------------------------------------------------------------------------------------------
  //--------------------------------------------------------------------------------------------------

  GS60_Android_Image[] rewards_store_dl_thumbnails = new GS60_Android_Image[ 32 ];
  int[][] rewards_store_purchased_list = new int [ 3 ][ 8 ];
  short[] rewards_slots_row_num_card_back  = new short[ 1 ];
  short[] rewards_slots_row_num_background = new short[ 1 ];
  short[] rewards_slots_id_card_back       = new short[ 1 ];
  short[] rewards_slots_id_background      = new short[ 1 ];
  int [] rewards_store_num   = new int [ 3 ];

  GS60_Android_Image[] menu_button = new GS60_Android_Image[ 6 ];
  
  public int[] winnable_game_numbers = new int[ 16 ];
  
  public byte[] winnable_game_play_style = new byte[ 16 ];

  public int[] daily_deal_best_scores = new int[ 3 ];
  public byte[] daily_deal_selected_deal = new byte[ 3 ];
  public byte[] daily_deal_game_type = new byte[ 15 ];
  public int[] daily_deal_game_num = new int[ 15 ];
  public byte[] daily_deal_play_type = new byte[ 15 ];
  public int[] daily_deal_cost = new int[ 15 ];
  public int[] daily_deal_score = new int[ 15 ];
  public int[] daily_deal_piggy_back_score = new int[ 15 ];

  public GS60_GraphicalFont graphical_font = new GS60_GraphicalFont();
  public GS60_GraphicalFont graphical_font_text = new GS60_GraphicalFont();
  public GS60_GraphicalFont graphical_font_header = new GS60_GraphicalFont();
  public GS60_GraphicalFont graphical_font_text_small = new GS60_GraphicalFont();
  public GS60_GraphicalFont graphical_font_menu_reg = new GS60_GraphicalFont();
  public GS60_GraphicalFont graphical_font_title = new GS60_GraphicalFont();
  public GS60_GraphicalFont game_font = new GS60_GraphicalFont();
  
  public byte[] per_game_save_data = new byte[ 439 ];

  /**
   * This line declares two fields: the card select sound and an unrelated boolean,
   * no_bg_color_shift, which starts false.
   */
  public GS60_Sound Sound_CardSelect = new GS60_Sound();
  public GS60_Sound Sound_MoveBad = new GS60_Sound();
  public GS60_Sound Sound_MoveGood = new GS60_Sound();
  public GS60_Sound Sound_MoveUndo = new GS60_Sound();
  public GS60_Sound Sound_MoveHome = new GS60_Sound();
  public GS60_Sound Sound_WinMusic = new GS60_Sound();
  public GS60_Sound Sound_MenuBack = new GS60_Sound();
  public GS60_Sound Sound_MenuSelect = new GS60_Sound();

  //--------------------------------------------------------------------------------------------------
  //--------------------------------------------------------------------------------------------------
  public GS60_Android_Image[] feed_icons =  new GS60_Android_Image[ 10 ];
  public boolean[] facebook__feed_post_question_prompted = new boolean[ 16 ];

  public GS60_Android_Image[] cardFaceImage = new GS60_Android_Image[4];
  
  /**
   * Each element is a short, so stored values are limited to -32768 to 32767. A wider value must
   * be cast and wraps the same way.
   */
  public short[] each_game__cur_card_back_icon_index = new short[ 16 ];
  public short[] each_game__cur_background_icon_index = new short[ 16 ];
  public short[] each_game__cur_card_back_row_num  = new short[ 16 ];
  public short[] each_game__cur_background_row_num = new short[ 16 ];
  /**
   * Must hold at least 16 entries, because PROJ_ResetCardbackToDefault writes indexes 0 to 15.
   */
  public short[] each_game__cur_card_back_id = new short [ 16 ];
  public short[] each_game__cur_background_id = new short[ 16 ];
  
  public boolean full_redraw;
  public int[][] card_info = new int[ 23 ][ 4 ];
  public int[] card_size_available = new int[ 23 ];
  
  //--------------------------------------------------------------------------------------------------
  // Screen transitions
  //--------------------------------------------------------------------------------------------------
  public boolean advanced_canvas_transitions__in_progress;
  
  //--------------------------------------------------------------------------------------------------
  // New-style full-screen app timer event
  //--------------------------------------------------------------------------------------------------
  int timer_thread__desired_wake_time;
  
  //--------------------------------------------------------------------------------------------------
  // Here's the new way of handling timer events
  //--------------------------------------------------------------------------------------------------
  private void CancelTimer()
  {
    // Push the desired wake time far into the future
    timer_thread__desired_wake_time = ((int) SystemClock.uptimeMillis()) + 0x7FFFFFFF;
    // Times are uptime truncated to int. Differences between two such values stay correct across
    // wraparound as long as intervals are short.
    timer_trigger_time = ((int) SystemClock.uptimeMillis());
  }

  //--------------------------------------------------------------------------------------------------
  // And here's the public interface for it:
  //--------------------------------------------------------------------------------------------------
  void UserCallback_TriggerPaint()
  {
    // Protect ourselves against this getting called asynchronously when the game is being destroyed and
    // various other subsystems are no longer initialized.
    if (destroy_app_called) return;

    // Marks when this paint started. ResetOneShotTimer measures elapsed frame time from here.
    timer_trigger_time = ((int) SystemClock.uptimeMillis());
    applet.m_GS60_SoundMgr.Sound_Process();
    ConsiderSwappingTheCanvas(true);
    prePaintProcessing();
    AdvancedCanvasTransitions_Paint();
    PrivatePageFlip();
    // These counters count down once per painted frame, so a value of N covers the next N paints.
    if (inhibit_softbutton_drawing_count > 0) --inhibit_softbutton_drawing_count;
    if (consume_keypresses_to_avoid_buffering_them_during_loading_and_other_long_operations!=0) --consume_keypresses_to_avoid_buffering_them_during_loading_and_other_long_operations;
    ConsiderSwappingTheCanvas(true);
  }

  //--------------------------------------------------------------------------------------------------
  //--------------------------------------------------------------------------------------------------
  public void ResetOneShotTimer(int frame_period_msec, boolean _full_redraw) {
    // Frame period is never under 15 ms. Exiting and screen transitions force this fastest rate
    // whatever the caller asked for.
    if (frame_period_msec < 15) frame_period_msec = 15;
    if (exit_requested) frame_period_msec = 15;
    if (advanced_canvas_transitions__in_progress) frame_period_msec = 15;
    if (_full_redraw) full_redraw = true;

    int cur_time = ((int) SystemClock.uptimeMillis());
    // Subtracts the time already used since the last paint so frames keep a steady rate. For
    // example, with a 33 ms period and a paint 20 ms ago, the delay is 13 ms. An overdue frame
    // goes negative and is raised to 5 below.
    int how_long_to_delay = (frame_period_msec - (cur_time - timer_trigger_time));
    // Must come after the delay is computed, because CancelTimer overwrites timer_trigger_time
    // with the current time.
    CancelTimer();
    if (how_long_to_delay < 5)
      how_long_to_delay = 5;
    timer_thread__desired_wake_time = cur_time + how_long_to_delay;

    // Triangle wave between 0 and 400 over an 800 msec period
    arrow_modulation_factor = (((int) SystemClock.uptimeMillis()) & 0x7FFFFFFF) % 800;
    if (arrow_modulation_factor >= 400) {
      arrow_modulation_factor = 800 - arrow_modulation_factor;
    }
  }

  /**
   * Smallest power of two not below i. For example, 5 gives 8 and 8 gives 8; any i of 1 or less
   * gives 1.
   */
  public int HELPER_RoundUpToPow2(int i)
  {
    int retval = 1;
    while (i > retval) retval <<= 1;
    return retval;
  }
  
  GS60_Applet() {
    int i;
    // Achievement names start as empty strings rather than null.
    for ( i = 0; i < MAX_ACHIEVEMENTS; ++i ) achievements_names[ i ] = new String();
  }



	/**
	 * This must be non-null before initialization runs, because every layout value is read through
	 * it.
	 */
	private GS60_Applet applet;

	//~~~~~~~~~~~~~~~~
	//dynamic_little_boxes stuff
	public int 		dph_screen_w__previous_value_for_detecting_change;
	/**
	 * This is 0 when softbuttons are not drawn. Otherwise it is derived from the softbutton image
	 * height.
	 */
	public int 		dph_softbutton_bar_height;
	/**
	 * This is the index of the box currently in use. Initialization resets it to 0.
	 */
	public int			dynamic_little_boxes__cur_index;// points to which row of
												// dynamic_little_boxes__*[]
												// we're using

	/**
	 * This loads positional data and fills the eight layout arrays for all eleven box kinds. It
	 * then sizes the softbutton bar and forces the screen dimensions to be recomputed. Running it
	 * again recomputes every box from the current screen size.
	 */
	public void startApp_Helper__DelayedAssetInitialization()
	{
		// The positional data must be loaded before any box is laid out, because every value below
		// reads row 0 of applet.positional_data. When that array is non-null, the row must reach
		// index 337.
		PositionalData_LoadFile__Dont_Call_Directly__Use_Macro("/positional_data__general.bin",0);
		PositionalData_ReloadPossiblyNewFile__EngineUseOnly();

		//~~~~~~~
		//layout of each kind of little box, taken from the positional data (1 wherever no data is loaded)
		final int dynamic_little_boxes__index__info = 0;
		// These indices must stay in the range 0 to 10 to fit the eleven-slot arrays.
		final int dynamic_little_boxes__index__info_tutorial = 1;
		final int dynamic_little_boxes__index__btclient_populate = 2;
		final int dynamic_little_boxes__index__picker_directory_selection = 3;
		final int dynamic_little_boxes__index__picker_file_selection = 4;
		final int dynamic_little_boxes__index__picker_accept = 5;
		final int dynamic_little_boxes__index__yes_no_dialog = 6;
		final int dynamic_little_boxes__index__3_button = 7;
		final int dynamic_little_boxes__index__json_text_box = 8;
		final int dynamic_little_boxes__index__text_entry = 9;
		final int dynamic_little_boxes__index__ok_cancel = 10;

		//~~~~~~~
		dynamic_little_boxes__cur_index = 0;

		// W is subtracted from itself, so this is just p57 >> 1. Together with the width W - p57
		// below, the title is centered with half of p57 on each side. Example: W = 240 and p57 =
		// 20 give x = 10 and width 220. With no data loaded, 1 >> 1 makes x = 0 and the width W -
		// 1.
		dynamic_little_boxes__title_x[dynamic_little_boxes__index__info] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[dynamic_little_boxes__index__info] = applet.positional_data != null ? applet.positional_data[0][42] : 1;
		dynamic_little_boxes__title_w[dynamic_little_boxes__index__info] = applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1);
		dynamic_little_boxes__title_h[dynamic_little_boxes__index__info] = applet.positional_data != null ? applet.positional_data[0][43] : 1;
		// This centers a button of width p58. Example: W = 240 and p58 = 200 give x = 20. The
		// shift rounds down, so an odd leftover pixel goes to the right side. If p58 is wider than
		// the screen, x goes negative.
		dynamic_little_boxes__button_x[dynamic_little_boxes__index__info] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		dynamic_little_boxes__button_y[dynamic_little_boxes__index__info] = (applet.positional_data != null ? applet.positional_data[0][52] : 1) - (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		dynamic_little_boxes__button_w[dynamic_little_boxes__index__info] = applet.positional_data != null ? applet.positional_data[0][58] : 1;
		// The (p43 + p47) term is added and then subtracted again, so this height is H - p49 + 2 *
		// p46. Example: screen height 320, p49 = 60 and p46 = 4 give 268. With no data loaded
		// every term is 1, which gives H + 1.
		dynamic_little_boxes__button_h[dynamic_little_boxes__index__info] = applet.dph_screen_h__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][49] : 1) + ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1)) + (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2 - ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1));

		// The ok_cancel box (index 10) is filled out of index order. Each kind writes only its own
		// slot, so the order among kinds does not matter. Its button uses width p59 where most
		// kinds use p58.
		dynamic_little_boxes__title_x[dynamic_little_boxes__index__ok_cancel] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[dynamic_little_boxes__index__ok_cancel] = applet.positional_data != null ? applet.positional_data[0][42] : 1;
		dynamic_little_boxes__title_w[dynamic_little_boxes__index__ok_cancel] = applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1);
		dynamic_little_boxes__title_h[dynamic_little_boxes__index__ok_cancel] = applet.positional_data != null ? applet.positional_data[0][43] : 1;
		dynamic_little_boxes__button_x[dynamic_little_boxes__index__ok_cancel] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][59] : 1)) >> 1;
		dynamic_little_boxes__button_y[dynamic_little_boxes__index__ok_cancel] = (applet.positional_data != null ? applet.positional_data[0][52] : 1) - (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		dynamic_little_boxes__button_w[dynamic_little_boxes__index__ok_cancel] = applet.positional_data != null ? applet.positional_data[0][59] : 1;
		dynamic_little_boxes__button_h[dynamic_little_boxes__index__ok_cancel] = applet.dph_screen_h__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][49] : 1) + ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1)) + (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2 - ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1));

		dynamic_little_boxes__title_x[dynamic_little_boxes__index__info_tutorial] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[dynamic_little_boxes__index__info_tutorial] = applet.positional_data != null ? applet.positional_data[0][42] : 1;
		dynamic_little_boxes__title_w[dynamic_little_boxes__index__info_tutorial] = applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1);
		dynamic_little_boxes__title_h[dynamic_little_boxes__index__info_tutorial] = applet.positional_data != null ? applet.positional_data[0][43] : 1;
		dynamic_little_boxes__button_x[dynamic_little_boxes__index__info_tutorial] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		// The tutorial and btclient boxes take their button top from p54. Every other kind uses
		// p52.
		dynamic_little_boxes__button_y[dynamic_little_boxes__index__info_tutorial] = (applet.positional_data != null ? applet.positional_data[0][54] : 1) - (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		dynamic_little_boxes__button_w[dynamic_little_boxes__index__info_tutorial] = applet.positional_data != null ? applet.positional_data[0][58] : 1;
		// Unlike the info box, this subtracts p48 instead of the second (p43 + p47). The title
		// band therefore stays in the height: H - p49 + p43 + p47 + 2 * p46 - p48.
		dynamic_little_boxes__button_h[dynamic_little_boxes__index__info_tutorial] = applet.dph_screen_h__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][49] : 1) + ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1)) + (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2 - (applet.positional_data != null ? applet.positional_data[0][48] : 1);

		dynamic_little_boxes__title_x[dynamic_little_boxes__index__btclient_populate] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[dynamic_little_boxes__index__btclient_populate] = applet.positional_data != null ? applet.positional_data[0][42] : 1;
		dynamic_little_boxes__title_w[dynamic_little_boxes__index__btclient_populate] = applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1);
		dynamic_little_boxes__title_h[dynamic_little_boxes__index__btclient_populate] = applet.positional_data != null ? applet.positional_data[0][43] : 1;
		dynamic_little_boxes__button_x[dynamic_little_boxes__index__btclient_populate] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		dynamic_little_boxes__button_y[dynamic_little_boxes__index__btclient_populate] = (applet.positional_data != null ? applet.positional_data[0][54] : 1) - (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		// The width is trimmed by p61, but the x just above still centers the untrimmed p58 width.
		// The button keeps the full-width left edge, and the trimmed amount comes off its right
		// side.
		dynamic_little_boxes__button_w[dynamic_little_boxes__index__btclient_populate] = (applet.positional_data != null ? applet.positional_data[0][58] : 1) - (applet.positional_data != null ? applet.positional_data[0][61] : 1);
		dynamic_little_boxes__button_h[dynamic_little_boxes__index__btclient_populate] = applet.dph_screen_h__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][49] : 1) + ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1)) + (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2 - (applet.positional_data != null ? applet.positional_data[0][48] : 1);

		dynamic_little_boxes__title_x[dynamic_little_boxes__index__picker_directory_selection] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[dynamic_little_boxes__index__picker_directory_selection] = applet.positional_data != null ? applet.positional_data[0][42] : 1;
		dynamic_little_boxes__title_w[dynamic_little_boxes__index__picker_directory_selection] = applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1);
		dynamic_little_boxes__title_h[dynamic_little_boxes__index__picker_directory_selection] = applet.positional_data != null ? applet.positional_data[0][43] : 1;
		// The directory picker is widened by p13. Unlike the trimmed kinds, it is centered on the
		// widened width. Example: W = 240, p58 = 200 and p13 = 20 give x = 10.
		dynamic_little_boxes__button_x[dynamic_little_boxes__index__picker_directory_selection] = (applet.dph_screen_w__use_macro_instead - ((applet.positional_data != null ? applet.positional_data[0][58] : 1) + (applet.positional_data != null ? applet.positional_data[0][13] : 1))) >> 1;
		dynamic_little_boxes__button_y[dynamic_little_boxes__index__picker_directory_selection] = (applet.positional_data != null ? applet.positional_data[0][52] : 1) - (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		dynamic_little_boxes__button_w[dynamic_little_boxes__index__picker_directory_selection] = (applet.positional_data != null ? applet.positional_data[0][58] : 1) + (applet.positional_data != null ? applet.positional_data[0][13] : 1);
		dynamic_little_boxes__button_h[dynamic_little_boxes__index__picker_directory_selection] = applet.dph_screen_h__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][49] : 1) + ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1)) + (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2 - ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1));

		dynamic_little_boxes__title_x[dynamic_little_boxes__index__picker_file_selection] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[dynamic_little_boxes__index__picker_file_selection] = applet.positional_data != null ? applet.positional_data[0][42] : 1;
		dynamic_little_boxes__title_w[dynamic_little_boxes__index__picker_file_selection] = applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1);
		dynamic_little_boxes__title_h[dynamic_little_boxes__index__picker_file_selection] = applet.positional_data != null ? applet.positional_data[0][43] : 1;
		dynamic_little_boxes__button_x[dynamic_little_boxes__index__picker_file_selection] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		dynamic_little_boxes__button_y[dynamic_little_boxes__index__picker_file_selection] = (applet.positional_data != null ? applet.positional_data[0][52] : 1) - (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		dynamic_little_boxes__button_w[dynamic_little_boxes__index__picker_file_selection] = applet.positional_data != null ? applet.positional_data[0][58] : 1;
		dynamic_little_boxes__button_h[dynamic_little_boxes__index__picker_file_selection] = applet.dph_screen_h__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][49] : 1) + ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1)) + (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2 - ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1));
		// This must come after the assignment above, which would otherwise overwrite it. It makes
		// the file picker p112 taller than the directory picker.
		dynamic_little_boxes__button_h[dynamic_little_boxes__index__picker_file_selection] += applet.positional_data != null ? applet.positional_data[0][112] : 1;

		dynamic_little_boxes__title_x[dynamic_little_boxes__index__picker_accept] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[dynamic_little_boxes__index__picker_accept] = applet.positional_data != null ? applet.positional_data[0][42] : 1;
		dynamic_little_boxes__title_w[dynamic_little_boxes__index__picker_accept] = applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1);
		dynamic_little_boxes__title_h[dynamic_little_boxes__index__picker_accept] = applet.positional_data != null ? applet.positional_data[0][43] : 1;
		dynamic_little_boxes__button_x[dynamic_little_boxes__index__picker_accept] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		dynamic_little_boxes__button_y[dynamic_little_boxes__index__picker_accept] = (applet.positional_data != null ? applet.positional_data[0][52] : 1) - (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		// This is trimmed by p61 against an x centered on p58, the same left-edge rule as the
		// btclient box.
		dynamic_little_boxes__button_w[dynamic_little_boxes__index__picker_accept] = (applet.positional_data != null ? applet.positional_data[0][58] : 1) - (applet.positional_data != null ? applet.positional_data[0][61] : 1);
		dynamic_little_boxes__button_h[dynamic_little_boxes__index__picker_accept] = applet.dph_screen_h__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][49] : 1) + ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1)) + (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2 - ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1));

		dynamic_little_boxes__title_x[dynamic_little_boxes__index__yes_no_dialog] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[dynamic_little_boxes__index__yes_no_dialog] = applet.positional_data != null ? applet.positional_data[0][42] : 1;
		dynamic_little_boxes__title_w[dynamic_little_boxes__index__yes_no_dialog] = applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1);
		dynamic_little_boxes__title_h[dynamic_little_boxes__index__yes_no_dialog] = applet.positional_data != null ? applet.positional_data[0][43] : 1;
		dynamic_little_boxes__button_x[dynamic_little_boxes__index__yes_no_dialog] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		dynamic_little_boxes__button_y[dynamic_little_boxes__index__yes_no_dialog] = (applet.positional_data != null ? applet.positional_data[0][52] : 1) - (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		// This is trimmed by p62 against an x centered on p58, so the left edge matches the
		// full-width button.
		dynamic_little_boxes__button_w[dynamic_little_boxes__index__yes_no_dialog] = (applet.positional_data != null ? applet.positional_data[0][58] : 1) - (applet.positional_data != null ? applet.positional_data[0][62] : 1);
		dynamic_little_boxes__button_h[dynamic_little_boxes__index__yes_no_dialog] = applet.dph_screen_h__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][49] : 1) + ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1)) + (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2 - ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1));

		dynamic_little_boxes__title_x[dynamic_little_boxes__index__3_button] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[dynamic_little_boxes__index__3_button] = applet.positional_data != null ? applet.positional_data[0][42] : 1;
		dynamic_little_boxes__title_w[dynamic_little_boxes__index__3_button] = applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1);
		dynamic_little_boxes__title_h[dynamic_little_boxes__index__3_button] = applet.positional_data != null ? applet.positional_data[0][43] : 1;
		dynamic_little_boxes__button_x[dynamic_little_boxes__index__3_button] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		// The three-button box raises its button top by a further p53 compared with the other
		// kinds.
		dynamic_little_boxes__button_y[dynamic_little_boxes__index__3_button] = (applet.positional_data != null ? applet.positional_data[0][52] : 1) - (applet.positional_data != null ? applet.positional_data[0][46] : 1) - (applet.positional_data != null ? applet.positional_data[0][53] : 1);
		dynamic_little_boxes__button_w[dynamic_little_boxes__index__3_button] = applet.positional_data != null ? applet.positional_data[0][58] : 1;
		// Only the landscape branch subtracts p50, and a square screen (W == H) takes the portrait
		// branch. The trailing (p43 + p47) cancels the one inside each branch, so landscape gives
		// H - p49 + 2 * p46 - p50 and portrait gives H - p49 + 2 * p46. Example: 320x240 landscape
		// with p49 = 60, p46 = 4 and p50 = 30 gives 240 - 60 + 8 - 30 = 148.
		dynamic_little_boxes__button_h[dynamic_little_boxes__index__3_button] = (applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead ? applet.dph_screen_h__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][49] : 1) + ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1)) + (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2 - (applet.positional_data != null ? applet.positional_data[0][50] : 1) : applet.dph_screen_h__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][49] : 1) + ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1)) + (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2) - ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1));

		dynamic_little_boxes__title_x[dynamic_little_boxes__index__text_entry] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[dynamic_little_boxes__index__text_entry] = applet.positional_data != null ? applet.positional_data[0][42] : 1;
		dynamic_little_boxes__title_w[dynamic_little_boxes__index__text_entry] = applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1);
		dynamic_little_boxes__title_h[dynamic_little_boxes__index__text_entry] = applet.positional_data != null ? applet.positional_data[0][43] : 1;
		dynamic_little_boxes__button_x[dynamic_little_boxes__index__text_entry] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		dynamic_little_boxes__button_y[dynamic_little_boxes__index__text_entry] = (applet.positional_data != null ? applet.positional_data[0][52] : 1) - (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		dynamic_little_boxes__button_w[dynamic_little_boxes__index__text_entry] = applet.positional_data != null ? applet.positional_data[0][58] : 1;
		// Once the (p43 + p47) terms cancel, this comes to H - p49 + 2 * p46 - p51.
		dynamic_little_boxes__button_h[dynamic_little_boxes__index__text_entry] = applet.dph_screen_h__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][49] : 1) + ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1)) + (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2 - (applet.positional_data != null ? applet.positional_data[0][51] : 1) - ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1));

		dynamic_little_boxes__title_x[dynamic_little_boxes__index__json_text_box] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[dynamic_little_boxes__index__json_text_box] = applet.positional_data != null ? applet.positional_data[0][42] : 1;
		dynamic_little_boxes__title_w[dynamic_little_boxes__index__json_text_box] = applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1);
		dynamic_little_boxes__title_h[dynamic_little_boxes__index__json_text_box] = applet.positional_data != null ? applet.positional_data[0][43] : 1;
		dynamic_little_boxes__button_x[dynamic_little_boxes__index__json_text_box] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		dynamic_little_boxes__button_y[dynamic_little_boxes__index__json_text_box] = (applet.positional_data != null ? applet.positional_data[0][52] : 1) - (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		dynamic_little_boxes__button_w[dynamic_little_boxes__index__json_text_box] = applet.positional_data != null ? applet.positional_data[0][58] : 1;
		// This uses the same height rule as the three-button box, but the button top is not raised
		// by p53.
		dynamic_little_boxes__button_h[dynamic_little_boxes__index__json_text_box] = (applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead ? applet.dph_screen_h__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][49] : 1) + ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1)) + (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2 - (applet.positional_data != null ? applet.positional_data[0][50] : 1) : applet.dph_screen_h__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][49] : 1) + ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1)) + (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2) - ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1));


		
		if (dph_draw_softbuttons == false)
		{
			// With no softbuttons drawn, the bar takes no height.
			dph_softbutton_bar_height = 0;
		}
		else
		{
			// The image object is created once and then reused. menu_mgr must be non-null whenever
			// dph_draw_softbuttons is true.
			if (menu_mgr.menuGraphicalSoftbuttons == null)
			{
				menu_mgr.menuGraphicalSoftbuttons = new GS60_Android_Image();
			}
	
			// The image is reloaded on every call, even when the object already existed.
			menu_mgr.menuGraphicalSoftbuttons.LoadImage("/" + "menu_sb.png");
			// The bar height is the image height plus p337 plus a fixed 2. With no data loaded,
			// that adds 3. Example: a 24-pixel image and p337 = 4 give 30.
			dph_softbutton_bar_height = menu_mgr.menuGraphicalSoftbuttons.getHeight() + (applet.positional_data != null ? applet.positional_data[0][337] : 1) + 0  + 2;
		}
		// Every box value above uses the screen size as it stands before this recalculation. After
		// the bump, the stored width differs from its last value, so a comparison against the
		// current width reports a change.
		dph_screen_w__previous_value_for_detecting_change++; //fool the engine into thinking it needs to recompute.
		applet.forceRecalcScreenDimensions_DontCallDirectly_UseMacroInstead(false);
	}



    public int cur_screen_orientation;
    public GS60_Net m_GS60_Net;
    public boolean need_to_restart_timer;
    public boolean termination_save_performed;
    public GS60_MicrotransactionMgr m_GS60_MicrotransactionMgr;
    public boolean gs60_save_data_loaded;
    public boolean suspend_flag;
    public boolean background_flag;
    PROJ_AnchorPointMgr anchor_point_mgr;
    public boolean consume_all_user_input__be_careful_with_this;
    int gs60_activity_indicator__like_iphones__portrait_x;
    int gs60_activity_indicator__like_iphones__portrait_y;
    int gs60_activity_indicator__like_iphones__landscape_x;
    int gs60_activity_indicator__like_iphones__landscape_y;
    private int NetworkingSWID_word0;
    private int NetworkingSWID_word1;
    private boolean next_canvas__secondary__needs_swapping;
    int[] dynamic_little_boxes__title_w = new int[11];
    int[] dynamic_little_boxes__title_h = new int[11];
    int[] dynamic_little_boxes__button_w = new int[11];
    int[] dynamic_little_boxes__button_h = new int[11];

	public void startApp() {
		
		Log.d("GS60", "Build Created: %s, %s Dec 17 2014 12:56:07");

        // Cleared when the device has no size category. Init still runs to the end, but delayed
        // asset setup, PROJ_startApp and menu activation are skipped, leaving the error alert as
        // the only interaction.
        boolean size_category_found = true;

        // Must be set first: the unsupported-device message and the layout code below read screen
        // size and positional_data through applet, not this.
        applet = this;
        gs60_save_data_loaded = false;

        // Lookup of a tag that is intentionally missing
        ExternalParam_GetString__DontCallMe_UseMacroInstead("intentionally_not_found", null);
        CalculateWhetherImATabletOrPhone();
        UsageTracking_Timeline__LoadState();

        gs60_activity_indicator__like_iphones__portrait_x = 8192;
        gs60_activity_indicator__like_iphones__portrait_y = 8192;
        gs60_activity_indicator__like_iphones__landscape_x = 8192;
        gs60_activity_indicator__like_iphones__landscape_y = 8192;
        gs60_activity_indicator__like_iphones__enable = false;
        consume_all_user_input__be_careful_with_this = false;
        NetworkingSWID_word1 = 0;
        NetworkingSWID_word0 = 0;
        // Set after the tag lookup, tablet check and timeline load have already run, so those
        // calls run before static_applet points at this instance.
        static_applet = this;
        drawwrappedtext_avoidance_box_active = false;
        next_canvas__secondary__needs_swapping = false;
        need_to_restart_timer = false;
        termination_save_performed = false;
        suspend_flag = false;
        background_flag = false;
        cur_screen_orientation = 0;

        // The ad manager is built and initialised before the custom settings are calculated and
        // before the other managers.
        ad_mgr = new GS60_AdMgr(this);
        ad_mgr.Init();
        // GS60 settings are calculated before PROJ settings; the project-level call comes second.
        GS60_CalculateCustomSettings();
        PROJ_CalculateCustomSettings();

        // No network object is created during startup; m_GS60_Net stays null until something else
        // assigns it.
        m_GS60_Net = null;
        m_GS60_Leaderboard.Init(this);
        m_GS60_FBConnectMgr.Init(this);

        RateGamePrompt_Load();

        // Initialised after the leaderboard, Facebook manager and rate prompt, and before the
        // renderer and menu manager that follow.
        anchor_point_mgr = new PROJ_AnchorPointMgr();
        anchor_point_mgr.Init(this);

        // Quarter-wave sine table: sin(i * pi / 256) * 16384, for i = 0..128
        sin_table[0] = 0;
        sin_table[1] = 201;
        sin_table[2] = 402;
        sin_table[3] = 603;
        sin_table[4] = 804;
        sin_table[5] = 1005;
        sin_table[6] = 1205;
        sin_table[7] = 1406;
        sin_table[8] = 1606;
        sin_table[9] = 1806;
        sin_table[10] = 2006;
        sin_table[11] = 2205;
        sin_table[12] = 2404;
        sin_table[13] = 2603;
        sin_table[14] = 2801;
        sin_table[15] = 2999;
        sin_table[16] = 3196;
        sin_table[17] = 3393;
        sin_table[18] = 3590;
        sin_table[19] = 3786;
        sin_table[20] = 3981;
        sin_table[21] = 4176;
        sin_table[22] = 4370;
        sin_table[23] = 4563;
        sin_table[24] = 4756;
        sin_table[25] = 4948;
        sin_table[26] = 5139;
        sin_table[27] = 5330;
        sin_table[28] = 5520;
        sin_table[29] = 5708;
        sin_table[30] = 5897;
        sin_table[31] = 6084;
        sin_table[32] = 6270;
        sin_table[33] = 6455;
        sin_table[34] = 6639;
        sin_table[35] = 6823;
        sin_table[36] = 7005;
        sin_table[37] = 7186;
        sin_table[38] = 7366;
        sin_table[39] = 7545;
        sin_table[40] = 7723;
        sin_table[41] = 7900;
        sin_table[42] = 8076;
        sin_table[43] = 8250;
        sin_table[44] = 8423;
        sin_table[45] = 8595;
        sin_table[46] = 8765;
        sin_table[47] = 8935;
        sin_table[48] = 9102;
        sin_table[49] = 9269;
        sin_table[50] = 9434;
        sin_table[51] = 9598;
        sin_table[52] = 9760;
        sin_table[53] = 9921;
        sin_table[54] = 10080;
        sin_table[55] = 10238;
        sin_table[56] = 10394;
        sin_table[57] = 10549;
        sin_table[58] = 10702;
        sin_table[59] = 10853;
        sin_table[60] = 11003;
        sin_table[61] = 11151;
        sin_table[62] = 11297;
        sin_table[63] = 11442;
        // Worked check: sin(64 * pi / 256) = sin(pi / 4), about 0.70711, and 0.70711 * 16384 gives
        // 11585.
        sin_table[64] = 11585;
        sin_table[65] = 11727;
        sin_table[66] = 11866;
        sin_table[67] = 12004;
        sin_table[68] = 12140;
        sin_table[69] = 12274;
        sin_table[70] = 12406;
        sin_table[71] = 12537;
        sin_table[72] = 12665;
        sin_table[73] = 12792;
        sin_table[74] = 12916;
        sin_table[75] = 13039;
        sin_table[76] = 13160;
        sin_table[77] = 13279;
        sin_table[78] = 13395;
        sin_table[79] = 13510;
        sin_table[80] = 13623;
        sin_table[81] = 13733;
        sin_table[82] = 13842;
        sin_table[83] = 13949;
        sin_table[84] = 14053;
        sin_table[85] = 14155;
        sin_table[86] = 14256;
        sin_table[87] = 14354;
        sin_table[88] = 14449;
        sin_table[89] = 14543;
        sin_table[90] = 14635;
        sin_table[91] = 14724;
        sin_table[92] = 14811;
        sin_table[93] = 14896;
        sin_table[94] = 14978;
        sin_table[95] = 15059;
        sin_table[96] = 15137;
        sin_table[97] = 15213;
        sin_table[98] = 15286;
        sin_table[99] = 15357;
        sin_table[100] = 15426;
        sin_table[101] = 15493;
        sin_table[102] = 15557;
        sin_table[103] = 15619;
        sin_table[104] = 15679;
        sin_table[105] = 15736;
        sin_table[106] = 15791;
        sin_table[107] = 15843;
        sin_table[108] = 15893;
        sin_table[109] = 15941;
        sin_table[110] = 15986;
        sin_table[111] = 16029;
        sin_table[112] = 16069;
        sin_table[113] = 16107;
        sin_table[114] = 16143;
        sin_table[115] = 16176;
        sin_table[116] = 16207;
        sin_table[117] = 16235;
        sin_table[118] = 16261;
        sin_table[119] = 16284;
        sin_table[120] = 16305;
        sin_table[121] = 16324;
        sin_table[122] = 16340;
        sin_table[123] = 16353;
        sin_table[124] = 16364;
        sin_table[125] = 16373;
        sin_table[126] = 16379;
        sin_table[127] = 16383;
        // The last entry is exactly 16384, the fixed-point value of 1.0, so scaled results are in
        // units of 1/16384.
        sin_table[128] = 16384;
        
        // A null size category name means the device's screen size matched none the app knows. The
        // alert passes -1 and null for its later button slots, so "Exit" is the only labelled
        // button.
        if(GS60_Android_Main.gs60_android_main.GetAndroidSizeCategory_Name() == null) {
            // The screen width and height are added to the message so the user can report their
            // resolution.
            String device_not_supported_message="Sorry, your device is not currently supported by this application. Please contact customercare@company.example and let us know what device you have. ("+applet.dph_screen_w__use_macro_instead+" x "+applet.dph_screen_h__use_macro_instead+")";
        	GS60_Android_Main.gs60_android_main.createAlert(0, "Error", 
        			device_not_supported_message,
        			"Exit", 0, 0, -1,
        			null, 0, 0, 0,
        			null, 0, 0, 0);
        	// Cleared only after the alert is queued, so the alert appears even though later setup
        	// is skipped.
        	size_category_found = false;
        }
        
        // Init comes before SetLanguage, and the language is fixed to "eng" on every start.
        external_text_mgr.Init(this);

        String temp_lang = "eng";

        applet.external_text_mgr.SetLanguage(temp_lang);

        // The background thread starts before the sound manager, renderer and menu manager exist,
        // so it runs while they are still being created.
        LaunchBackgroundThread();
        m_GS60_SoundMgr = new GS60_SoundMgr(this);

        gs60_renderer.Init(this);

        
        menu_mgr = new PROJ_Menu_Mgr(this);

        // Delayed asset setup must come before PROJ_startApp. Both are skipped on unsupported
        // devices.
        if(size_category_found) {
        	startApp_Helper__DelayedAssetInitialization();        	
        }
        
        if(size_category_found) {
            PROJ_startApp();
        }

        // Each dynamic_little_boxes index from 0 to 10 gets a title rectangle and a button
        // rectangle, built from screen size and positional_data[0] entries. Every lookup falls
        // back to 1 when positional_data is null, so the arithmetic never throws but gives
        // near-full-screen sizes. With null data, title_x is 0 (1 >> 1), title_w is width - 1, and
        // the common button_h is height + 1.
        dynamic_little_boxes__cur_index = 0;

        // This reduces to p57 >> 1, with title_w = width - p57, so the title is centred with half
        // of p57 on each side. Example: width 480 and p57 = 40 give x = 20 and w = 440. A negative
        // p57 would make x negative.
        dynamic_little_boxes__title_x[0] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][57] : 1))) >> 1;
        dynamic_little_boxes__title_y[0] = (applet.positional_data!=null ? applet.positional_data[0][42] : 1);
        dynamic_little_boxes__title_w[0] = applet.dph_screen_w__use_macro_instead - ((applet.positional_data!=null ? applet.positional_data[0][57] : 1));
        dynamic_little_boxes__title_h[0] = (applet.positional_data!=null ? applet.positional_data[0][43] : 1);
        // The button is centred horizontally: (width - p58) >> 1. Example: width 480 and p58 = 300
        // give x = 90. If p58 is wider than the screen, x goes negative, because >> rounds toward
        // minus infinity.
        dynamic_little_boxes__button_x[0] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][58] : 1)) >> 1;
        dynamic_little_boxes__button_y[0] = ((applet.positional_data!=null ? applet.positional_data[0][52] : 1)) - (applet.positional_data!=null ? applet.positional_data[0][46] : 1);
        dynamic_little_boxes__button_w[0] = (applet.positional_data!=null ? applet.positional_data[0][58] : 1);
        // The +p43 +p47 and -p43 -p47 terms cancel, so this is height - p49 + 2*p46. Example:
        // height 800, p49 = 200 and p46 = 10 give 620. The same shape recurs for indices 3, 5, 6,
        // 9 and 10 (plus p112 for 4), so keep them in step when editing one.
        dynamic_little_boxes__button_h[0] = (applet.dph_screen_h__use_macro_instead
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][49] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)+(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][46] : 1)+(applet.positional_data!=null ? applet.positional_data[0][46] : 1)
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)-(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
        );

        dynamic_little_boxes__title_x[10] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][57] : 1))) >> 1;
        dynamic_little_boxes__title_y[10] = (applet.positional_data!=null ? applet.positional_data[0][42] : 1);
        dynamic_little_boxes__title_w[10] = applet.dph_screen_w__use_macro_instead - ((applet.positional_data!=null ? applet.positional_data[0][57] : 1));
        dynamic_little_boxes__title_h[10] = (applet.positional_data!=null ? applet.positional_data[0][43] : 1);
        dynamic_little_boxes__button_x[10] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][59] : 1)) >> 1;
        dynamic_little_boxes__button_y[10] = ((applet.positional_data!=null ? applet.positional_data[0][52] : 1)) - (applet.positional_data!=null ? applet.positional_data[0][46] : 1);
        dynamic_little_boxes__button_w[10] = (applet.positional_data!=null ? applet.positional_data[0][59] : 1);
        dynamic_little_boxes__button_h[10] = (applet.dph_screen_h__use_macro_instead
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][49] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)+(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][46] : 1)+(applet.positional_data!=null ? applet.positional_data[0][46] : 1)
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)-(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
        );

        dynamic_little_boxes__title_x[1] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][57] : 1))) >> 1;
        dynamic_little_boxes__title_y[1] = (applet.positional_data!=null ? applet.positional_data[0][42] : 1);
        dynamic_little_boxes__title_w[1] = applet.dph_screen_w__use_macro_instead - ((applet.positional_data!=null ? applet.positional_data[0][57] : 1));
        dynamic_little_boxes__title_h[1] = (applet.positional_data!=null ? applet.positional_data[0][43] : 1);
        dynamic_little_boxes__button_x[1] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][58] : 1)) >> 1;
        dynamic_little_boxes__button_y[1] = ((applet.positional_data!=null ? applet.positional_data[0][54] : 1)) - (applet.positional_data!=null ? applet.positional_data[0][46] : 1);
        dynamic_little_boxes__button_w[1] = (applet.positional_data!=null ? applet.positional_data[0][58] : 1);
        // Unlike index 0, this subtracts p48 instead of p43 + p47, giving height - p49 + p43 + p47
        // + 2*p46 - p48. The button also starts at p54 rather than p52.
        dynamic_little_boxes__button_h[1] =
                (applet.dph_screen_h__use_macro_instead
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][49] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)+(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][46] : 1)+(applet.positional_data!=null ? applet.positional_data[0][46] : 1)
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][48] : 1)
        );
        
        dynamic_little_boxes__title_x[2] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][57] : 1))) >> 1;
        dynamic_little_boxes__title_y[2] = (applet.positional_data!=null ? applet.positional_data[0][42] : 1);
        dynamic_little_boxes__title_w[2] = applet.dph_screen_w__use_macro_instead - ((applet.positional_data!=null ? applet.positional_data[0][57] : 1));
        dynamic_little_boxes__title_h[2] = (applet.positional_data!=null ? applet.positional_data[0][43] : 1);
        dynamic_little_boxes__button_x[2] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][58] : 1)) >> 1;
        dynamic_little_boxes__button_y[2] = ((applet.positional_data!=null ? applet.positional_data[0][54] : 1)) - (applet.positional_data!=null ? applet.positional_data[0][46] : 1);
        // The width shrinks by p61, but x is still centred on the full p58 width, so the left edge
        // lines up with index 1 and the right edge is pulled in by p61. Index 5 does the same with
        // p61, and index 6 with p62.
        dynamic_little_boxes__button_w[2] = ((applet.positional_data!=null ? applet.positional_data[0][58] : 1))-(applet.positional_data!=null ? applet.positional_data[0][61] : 1);
        dynamic_little_boxes__button_h[2] =
                (applet.dph_screen_h__use_macro_instead
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][49] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)+(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][46] : 1)+(applet.positional_data!=null ? applet.positional_data[0][46] : 1)
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][48] : 1)
        );

        dynamic_little_boxes__title_x[3] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][57] : 1))) >> 1;
        dynamic_little_boxes__title_y[3] = (applet.positional_data!=null ? applet.positional_data[0][42] : 1);
        dynamic_little_boxes__title_w[3] = applet.dph_screen_w__use_macro_instead - ((applet.positional_data!=null ? applet.positional_data[0][57] : 1));
        dynamic_little_boxes__title_h[3] = (applet.positional_data!=null ? applet.positional_data[0][43] : 1);
        // The button is widened by p13, and the combined width p58 + p13 is centred, so x moves
        // left by about p13 / 2 compared with index 0.
        dynamic_little_boxes__button_x[3] = (applet.dph_screen_w__use_macro_instead -((applet.positional_data!=null ? applet.positional_data[0][58] : 1)+(applet.positional_data!=null ? applet.positional_data[0][13] : 1))) >> 1;
        dynamic_little_boxes__button_y[3] = ((applet.positional_data!=null ? applet.positional_data[0][52] : 1)) - (applet.positional_data!=null ? applet.positional_data[0][46] : 1);
        dynamic_little_boxes__button_w[3] = ((applet.positional_data!=null ? applet.positional_data[0][58] : 1)+(applet.positional_data!=null ? applet.positional_data[0][13] : 1));
        dynamic_little_boxes__button_h[3] =
                (applet.dph_screen_h__use_macro_instead
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][49] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)+(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][46] : 1)+(applet.positional_data!=null ? applet.positional_data[0][46] : 1)
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)-(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
        );

        dynamic_little_boxes__title_x[4] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][57] : 1))) >> 1;
        dynamic_little_boxes__title_y[4] = (applet.positional_data!=null ? applet.positional_data[0][42] : 1);
        dynamic_little_boxes__title_w[4] = applet.dph_screen_w__use_macro_instead - ((applet.positional_data!=null ? applet.positional_data[0][57] : 1));
        dynamic_little_boxes__title_h[4] = (applet.positional_data!=null ? applet.positional_data[0][43] : 1);
        dynamic_little_boxes__button_x[4] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][58] : 1)) >> 1;
        dynamic_little_boxes__button_y[4] = ((applet.positional_data!=null ? applet.positional_data[0][52] : 1)) - (applet.positional_data!=null ? applet.positional_data[0][46] : 1);
        dynamic_little_boxes__button_w[4] = (applet.positional_data!=null ? applet.positional_data[0][58] : 1);
        // Same as index 0, plus p112 added to the height.
        dynamic_little_boxes__button_h[4] = (applet.positional_data!=null ? applet.positional_data[0][112] : 1)+(applet.dph_screen_h__use_macro_instead
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][49] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)+(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][46] : 1)+(applet.positional_data!=null ? applet.positional_data[0][46] : 1)
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)-(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
        );

        dynamic_little_boxes__title_x[5] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][57] : 1))) >> 1;
        dynamic_little_boxes__title_y[5] = (applet.positional_data!=null ? applet.positional_data[0][42] : 1);
        dynamic_little_boxes__title_w[5] = applet.dph_screen_w__use_macro_instead - ((applet.positional_data!=null ? applet.positional_data[0][57] : 1));
        dynamic_little_boxes__title_h[5] = (applet.positional_data!=null ? applet.positional_data[0][43] : 1);
        dynamic_little_boxes__button_x[5] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][58] : 1)) >> 1;
        dynamic_little_boxes__button_y[5] = ((applet.positional_data!=null ? applet.positional_data[0][52] : 1)) - (applet.positional_data!=null ? applet.positional_data[0][46] : 1);
        dynamic_little_boxes__button_w[5] = (applet.positional_data!=null ? applet.positional_data[0][58] : 1)-(applet.positional_data!=null ? applet.positional_data[0][61] : 1);
        dynamic_little_boxes__button_h[5] =
                (applet.dph_screen_h__use_macro_instead
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][49] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)+(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][46] : 1)+(applet.positional_data!=null ? applet.positional_data[0][46] : 1)
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)-(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
        );

        dynamic_little_boxes__title_x[6] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][57] : 1))) >> 1;
        dynamic_little_boxes__title_y[6] = (applet.positional_data!=null ? applet.positional_data[0][42] : 1);
        dynamic_little_boxes__title_w[6] = applet.dph_screen_w__use_macro_instead - ((applet.positional_data!=null ? applet.positional_data[0][57] : 1));
        dynamic_little_boxes__title_h[6] = (applet.positional_data!=null ? applet.positional_data[0][43] : 1);
        dynamic_little_boxes__button_x[6] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][58] : 1)) >> 1;
        dynamic_little_boxes__button_y[6] = ((applet.positional_data!=null ? applet.positional_data[0][52] : 1)) - (applet.positional_data!=null ? applet.positional_data[0][46] : 1);
        dynamic_little_boxes__button_w[6] = ((applet.positional_data!=null ? applet.positional_data[0][58] : 1))-(applet.positional_data!=null ? applet.positional_data[0][62] : 1);
        dynamic_little_boxes__button_h[6] =
                (applet.dph_screen_h__use_macro_instead
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][49] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)+(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][46] : 1)+(applet.positional_data!=null ? applet.positional_data[0][46] : 1)
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)-(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
        );

        dynamic_little_boxes__title_x[7] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][57] : 1))) >> 1;
        dynamic_little_boxes__title_y[7] = (applet.positional_data!=null ? applet.positional_data[0][42] : 1);
        dynamic_little_boxes__title_w[7] = applet.dph_screen_w__use_macro_instead - ((applet.positional_data!=null ? applet.positional_data[0][57] : 1));
        dynamic_little_boxes__title_h[7] = (applet.positional_data!=null ? applet.positional_data[0][43] : 1);
        dynamic_little_boxes__button_x[7] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][58] : 1)) >> 1;
        // This button sits p53 higher than the others, which start at p52 - p46.
        dynamic_little_boxes__button_y[7] = ((applet.positional_data!=null ? applet.positional_data[0][52] : 1)) - (applet.positional_data!=null ? applet.positional_data[0][46] : 1) - (applet.positional_data!=null ? applet.positional_data[0][53] : 1);
        dynamic_little_boxes__button_w[7] = (applet.positional_data!=null ? applet.positional_data[0][58] : 1);
        // In landscape (width strictly greater than height) p50 is also subtracted; a square
        // screen takes the portrait branch. The p43 + p47 reduction that the other indices fold in
        // is applied afterwards, once, to whichever branch was chosen.
        dynamic_little_boxes__button_h[7] = (applet.dph_screen_w__use_macro_instead>applet.dph_screen_h__use_macro_instead)
                ?
                (applet.dph_screen_h__use_macro_instead
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][49] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)+(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][46] : 1)+(applet.positional_data!=null ? applet.positional_data[0][46] : 1)
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][50] : 1)
        )
                :
                (applet.dph_screen_h__use_macro_instead
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][49] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)+(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][46] : 1)+(applet.positional_data!=null ? applet.positional_data[0][46] : 1)
                );
        // This runs after the ternary, so both orientations lose p43 + p47. Moving it inside one
        // branch would change only that orientation.
        dynamic_little_boxes__button_h[7] -= ((applet.positional_data!=null ? applet.positional_data[0][43] : 1)+(applet.positional_data!=null ? applet.positional_data[0][47] : 1));

        dynamic_little_boxes__title_x[9] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][57] : 1))) >> 1;
        dynamic_little_boxes__title_y[9] = (applet.positional_data!=null ? applet.positional_data[0][42] : 1);
        dynamic_little_boxes__title_w[9] = applet.dph_screen_w__use_macro_instead - ((applet.positional_data!=null ? applet.positional_data[0][57] : 1));
        dynamic_little_boxes__title_h[9] = (applet.positional_data!=null ? applet.positional_data[0][43] : 1);
        dynamic_little_boxes__button_x[9] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][58] : 1)) >> 1;
        dynamic_little_boxes__button_y[9] = ((applet.positional_data!=null ? applet.positional_data[0][52] : 1)) - (applet.positional_data!=null ? applet.positional_data[0][46] : 1);
        dynamic_little_boxes__button_w[9] = (applet.positional_data!=null ? applet.positional_data[0][58] : 1);
        // Index 0's height with p51 also removed: height - p49 + 2*p46 - p51.
        dynamic_little_boxes__button_h[9] = (applet.dph_screen_h__use_macro_instead
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][49] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)+(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][46] : 1)+(applet.positional_data!=null ? applet.positional_data[0][46] : 1)
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][51] : 1)-(applet.positional_data!=null ? applet.positional_data[0][43] : 1)-(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
        );

        // Index 8 is filled after 9. Each index depends only on screen size and positional_data,
        // so the order among them has no effect.
        dynamic_little_boxes__title_x[8] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][57] : 1))) >> 1;
        dynamic_little_boxes__title_y[8] = (applet.positional_data!=null ? applet.positional_data[0][42] : 1);
        dynamic_little_boxes__title_w[8] = applet.dph_screen_w__use_macro_instead - ((applet.positional_data!=null ? applet.positional_data[0][57] : 1));
        dynamic_little_boxes__title_h[8] = (applet.positional_data!=null ? applet.positional_data[0][43] : 1);
        dynamic_little_boxes__button_x[8] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][58] : 1)) >> 1;
        dynamic_little_boxes__button_y[8] = ((applet.positional_data!=null ? applet.positional_data[0][52] : 1)) - (applet.positional_data!=null ? applet.positional_data[0][46] : 1);
        dynamic_little_boxes__button_w[8] = (applet.positional_data!=null ? applet.positional_data[0][58] : 1);
        // The same landscape/portrait split and later p43 + p47 subtraction as index 7, but the
        // button keeps the ordinary p52 - p46 top.
        dynamic_little_boxes__button_h[8] =  (applet.dph_screen_w__use_macro_instead>applet.dph_screen_h__use_macro_instead)
                ?
                (applet.dph_screen_h__use_macro_instead
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][49] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)+(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][46] : 1)+(applet.positional_data!=null ? applet.positional_data[0][46] : 1)
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][50] : 1)
        )
                :
                (applet.dph_screen_h__use_macro_instead
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][49] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)+(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][46] : 1)+(applet.positional_data!=null ? applet.positional_data[0][46] : 1)
                );

        dynamic_little_boxes__button_h[8] -= ((applet.positional_data!=null ? applet.positional_data[0][43] : 1)+(applet.positional_data!=null ? applet.positional_data[0][47] : 1));

        // Menu 1 is activated only when the size category was found; otherwise no menu is
        // activated.
        if(size_category_found) {

            menu_mgr.ActivateMenu(1);
        }

        // Called after the menu has been activated and the layout boxes are filled.
        ConsiderSwappingTheCanvas(true);
        // The microtransaction manager is built last, after the canvas call, and Init receives
        // this applet.
        m_GS60_MicrotransactionMgr = null;

        applet.m_GS60_MicrotransactionMgr = new GS60_MicrotransactionMgr();

        if(applet.m_GS60_MicrotransactionMgr!=null)
        {
            applet.m_GS60_MicrotransactionMgr.Init(applet);
        }
    }



	public void destroyApp(boolean unconditional) {
		destroy_app_called = true;

		// Failures here are swallowed so the save, tracking flush and thread shutdown below still
		// run; a throw skips the rest of this block.
		try {
			applet.m_GS60_SoundMgr.Music_StopAndUnload();
			applet.m_GS60_SoundMgr.StopAll();

			if (cur_canvas != null) {
				cur_canvas.hideNotify(2);
				cur_canvas = null;
			}
			if (cur_canvas__secondary != null) {
				cur_canvas__secondary.hideNotify(2);
				cur_canvas__secondary = null;
			}
			if (dialogs != null) {
				dialogs.removeAllElements();
				dialogs = null;
			}
			external_text_mgr.Destroy();

			ad_mgr.Shutdown();
			ad_mgr = null;

			m_GS60_FBConnectMgr.Release();
			
			anchor_point_mgr.Release();
			anchor_point_mgr = null;
			
			if (applet.m_GS60_MicrotransactionMgr != null) {
				applet.m_GS60_MicrotransactionMgr.Release();
				applet.m_GS60_MicrotransactionMgr = null;
			}
		} catch (Exception e) 					{ }
		
		try {
			UsageTracking_Increment(0, 100014, 1);
			
			UsageTracking_Timeline__FlushBufferToFile();
			
			// The flag makes the termination save run at most once even if destroyApp is reached
			// again.
			if (termination_save_performed == false)
			{
				PROJ_terminationSave();
			}
			termination_save_performed = true;
	
			try {
				PROJ_destroyApp();
			} catch (Exception e) 					{}

			menu_mgr = null;
	
			m_GS60_Leaderboard.Destroy();
			
			if(applet.m_GS60_Net != null) { 
				applet.m_GS60_Net.Release();
				applet.m_GS60_Net = null;
			}

			m_GS60_SoundMgr.Release();
			
			gs60_renderer.Release();
		} 
		catch(Exception e) { }

		// Outside both try blocks, so the background thread is stopped and positional data
		// released even after a failure above.
		TerminateBackgroundThread();

		PositionalData_Release__EngineUseOnly();
	}

	private void GS60_CalculateCustomSettings() 
	{
		dph_draw_softbuttons = true;
	}
	
	/**
	 * This only records the name; the data is read on the next reload.
	 */
	public void PositionalData_LoadFile__Dont_Call_Directly__Use_Macro(String fname, int file_index) {
		positional_data__filenames[file_index] = fname;
	}

	public int PositionalData_GetOffsetDueToFlags(int flags)
	{
		// Bit 1 set means an absolute position with no offset; bit 2 measures against height
		// instead of width; 4 adds half the size, 8 the full size, and both or neither add
		// nothing. Width 480 with flags 4 gives 240.
		int offset = 0;
		if ((flags & (1)) == 0) {
			switch(flags & (4 | 8))
			{
			case 4:	//center
				offset = ((flags & (2)) != 0) ? (applet.dph_screen_h__use_macro_instead >> 1) : (applet.dph_screen_w__use_macro_instead >> 1);					
				break;
			case 8:	//right
				offset = ((flags & (2)) != 0) ? (applet.dph_screen_h__use_macro_instead) : (applet.dph_screen_w__use_macro_instead);					
				break;
			default:
				offset = 0;
			}
		}
		return offset;
	}
		
	public void PositionalData_SetDataSetDueToOrientationChangeOrWhatever__EngineUseOnly() {
		int set_num;			
		//pick the data set for the orientation (landscape or portrait) and for ad banner shown or not
		if (applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead) {
			set_num = 0;
		} else {
			set_num = 2;
		}

		if (ad_mgr != null) {		
			if (ad_mgr.Banner_GetHeight() != 0) {
				set_num ++;
			}
		}

		if (positional_data__files == null) {
			return;
		}
		for(int file = 0; file < positional_data__filenames.length; file++)
		{
			if (positional_data__files[file] == null) {
				continue;
			}
			
			int cur_offset = 0;
			
			int token, token_modifier, num_tokens, token_param;
			token = positional_data__files[file][cur_offset++];
			token_modifier = positional_data__files[file][cur_offset++];	//not used so far
			num_tokens = positional_data__files[file][cur_offset++];
			token_param = positional_data__files[file][cur_offset++];		//not used so far
			
			//realloc positional_data[current] so we can have the correct number of elements
			if (num_tokens > positional_data__num_rows[file]) {
				positional_data[file] = null;	//free this up before we make the new one

				positional_data[file] = new int[num_tokens];
				
				positional_data__num_rows[file] = num_tokens;
			}

			int stride = 1;	//one packed value (position and flags) per row
			
			// The file starts with four header ints (token, modifier, count, param), then four
			// sets of num_tokens packed values each, so set 3 with 10 tokens starts at 4 + 3 * 10
			// = 34.
			cur_offset += set_num * stride * num_tokens;
			
			for(int cur_token = 0; cur_token < num_tokens; cur_token++)
			{
				//position in the upper 24 bits, flags in the low byte
				int cached_loc = (positional_data__files[file][cur_offset + 0] >> 8);

				int flags = (positional_data__files[file][cur_offset + 0] & 0xff);
				cached_loc += PositionalData_GetOffsetDueToFlags(flags);
				
				
				positional_data[file][cur_token] = cached_loc;						
				
				cur_offset += stride;
			}
		}
	}

	public void PositionalData_ReloadPossiblyNewFile__EngineUseOnly()	{
	
		if (positional_data__files == null) {
			positional_data__files = new int[positional_data__filenames.length][];
			
			positional_data = new int[positional_data__filenames.length][];
			
			for (int cur = 0; cur < positional_data__filenames.length; cur++) {
				positional_data[cur] = null;
				positional_data__files[cur] = null;
				positional_data__num_rows[cur] = 0;
			}
		}
		
		for(int cur = 0; cur < positional_data__filenames.length; cur++)
		{
			if(positional_data__filenames[cur] == null) {
				continue;
			}
		
			positional_data__files[cur] = null;	//trash old version, if there
		
			byte[] pd_file = GS60_AssetMgr.LoadBinaryDataIntoNewByteBuffer_DontCallMe_UseMacroInstead(positional_data__filenames[cur]);
			int pd_file_len = 0;
			if(pd_file != null)
			{
				int cur_offset = 0;
				// The element count comes from the length of the last asset load, so any 1 to 3
				// trailing bytes are ignored.
				pd_file_len = applet.gs60_load_binary_data__last_load_length__dont_use_directly__use_macro_instead/4;
				
				positional_data__files[cur] = new int[pd_file_len];
		
				//the file stores little-endian 32 bit values
				for(int cur_elem = 0; cur_elem < pd_file_len; cur_elem++)
				{
					int moved_num;
					
					// Bytes 0x10, 0x00, 0x00, 0x00 assemble to 16.
					moved_num = (pd_file[cur_offset + 3] & 0xFF);
					moved_num = (moved_num << 8) + (pd_file[cur_offset + 2] & 0xFF);
					moved_num = (moved_num << 8) + (pd_file[cur_offset + 1] & 0xFF);
					moved_num = (moved_num << 8) + (pd_file[cur_offset + 0] & 0xFF);

					cur_offset += 4;				
		
					positional_data__files[cur][cur_elem] = moved_num;
				}
			}
			
		}
		
		// The raw file is reloaded, so the set for the current orientation and banner must be
		// reapplied.
		PositionalData_SetDataSetDueToOrientationChangeOrWhatever__EngineUseOnly();
	}
	
	public void PositionalData_Release__EngineUseOnly() {
		// Names are cleared first so a later reload finds nothing to load.
		for(int cur_dont_care = 0; cur_dont_care < positional_data__filenames.length; cur_dont_care++)
		{
			positional_data__filenames[cur_dont_care] = null;
		}

		
		for(int current = 0; current < positional_data__filenames.length; current++)
		{
			if(positional_data__files[current] != null)
			{
				positional_data[current] = null;
				positional_data__files[current] = null;
			}
		}
		positional_data__files = null;
		positional_data = null;
	}

	//the response holds parts of the form key=value separated by "~~~"
	public boolean ServerResponseParser_ExtractStringParameter(String key, byte[] server_response, int server_response_len, StringBuffer parameter)
	{
		if (server_response_len == 0 || server_response == null) {
			return false;
		}
		int start_parse = 0;

		while (true)
		{
			//find the separator that opens the next part
			while (start_parse < (server_response_len - 3))
			{
				if ((server_response[start_parse + 0] == "~~~".charAt(0)) 
						&& (server_response[start_parse + 1] == "~~~".charAt(1)) 
						&& (server_response[start_parse + 2] == "~~~".charAt(2)))
				{
					start_parse += 3;
					break;
				}
				start_parse++;
			}

			//find the separator that closes it
			boolean full_msg_found = false;
			int stop_parse;
			for (stop_parse = start_parse + 1; stop_parse < (server_response_len - 3); stop_parse++)
			{
				if ((server_response[stop_parse + 0] == "~~~".charAt(0)) 
						&& (server_response[stop_parse + 1] == "~~~".charAt(1)) 
						&& (server_response[stop_parse + 2] == "~~~".charAt(2)))
				{
					full_msg_found = true;
					break;
				}
			}

			if(full_msg_found == false) return false;
			
			// Needs room for the key plus '='; continuing searches from this part's start, so its
			// closing separator becomes the next part's opening one.
			if (stop_parse - start_parse < key.length() + 1) {
				continue;	//too short for this key, try the next part
			}
			
			boolean key_found = true;
			int cur;
			for (cur = start_parse; cur < start_parse + key.length(); cur++) {
				// Bytes are compared with chars, so the key must be ASCII.
				if (server_response[cur] != key.charAt(cur - start_parse)) {
					key_found = false;
					break;
				}
			}
			if (key_found == false) {
				continue;
			}
			
			cur++;
			// The loop leaves cur at the byte after the key; after the increment cur - 1 is that
			// byte, which must be '='.
			if (server_response[cur - 1] != (byte)'=') {
				continue;
			}
			for(int i = cur; i < stop_parse; i++)
			{
				// Appends to parameter without clearing it first.
				parameter.append((char)server_response[i]);
			}

			applet.UnicodeConvert_DontCallThisDirectly_UseTheMacro(parameter);
			
			return true;
		}
	}



	public boolean ServerResponseParser_ExtractStringParameter__WriteDataToSaveFile(String key, byte[] server_response, int server_response_len, String filename, int flags)
	{
		if (server_response_len == 0 || server_response == null) {
			return false;
		}
		int start_parse = 0;

		while (true)
		{
			//find the separator that opens the next part
			while (start_parse < (server_response_len - 3))
			{
				if ((server_response[start_parse + 0] == "~~~".charAt(0)) 
						&& (server_response[start_parse + 1] == "~~~".charAt(1)) 
						&& (server_response[start_parse + 2] == "~~~".charAt(2)))
				{
					start_parse += 3;
					break;
				}
				start_parse++;
			}

			//find the separator that closes it
			boolean full_msg_found = false;
			int stop_parse;
			for (stop_parse = start_parse + 1; stop_parse < (server_response_len - 3); stop_parse++)
			{
				if ((server_response[stop_parse + 0] == "~~~".charAt(0)) 
						&& (server_response[stop_parse + 1] == "~~~".charAt(1)) 
						&& (server_response[stop_parse + 2] == "~~~".charAt(2)))
				{
					full_msg_found = true;
					break;
				}
			}

			if(full_msg_found == false) return false;
			
			if (stop_parse - start_parse < key.length() + 1) {
				continue;	//too short for this key, try the next part
			}
			
			boolean key_found = true;
			int cur;
			for (cur = start_parse; cur < start_parse + key.length(); cur++) {
				if (server_response[cur] != key.charAt(cur - start_parse)) {
					key_found = false;
					break;
				}
			}
			if (key_found == false) {
				continue;
			}
			
			cur++;
			if (server_response[cur - 1] != (byte)'=') {
				continue;
			}

			OutputStream os = null;
			try {
				os = new BufferedOutputStream(GS60_Android_Main.gs60_android_main.openFileOutput(filename, 0));
				
				//trash any previous data
				GS60_AssetMgr.Clear();
				if(applet != null) {
					applet.PositionalData_ReloadPossiblyNewFile__EngineUseOnly();
				}
				
			} catch (Exception e) {
				os = null;
			}
			
			// The last three bytes of the value before the closing separator are not written.
			for(int i = cur; i < stop_parse-3; i++)
			{
				applet.LoadSave_Write8(os, server_response[i]);
			}

			boolean did_error = false;

			if(os != null) {
				try {
					os.close();
				} catch (Exception e) { }
			}
			
			
			if(did_error)
			{
				try {
					GS60_Android_Main.gs60_android_main.deleteFile(filename);
				} catch (Exception e) {	}
			}

			return (!did_error);
		}
	}



	//the value holds elements separated by "%%"
	public boolean ServerResponseParser_ExtractStringParameter_Indexed(String key, int my_id, byte[] server_response, int server_response_len, StringBuffer parameter)
	{
		if (server_response_len == 0 || server_response == null) {
			return false;
		}

		int start_parse = 0;

		while (true)
		{
			//find the separator that opens the next part
			while (start_parse < (server_response_len - 3))
			{
				if ((server_response[start_parse + 0] == "~~~".charAt(0)) 
						&& (server_response[start_parse + 1] == "~~~".charAt(1)) 
						&& (server_response[start_parse + 2] == "~~~".charAt(2)))
				{
					start_parse += 3;
					break;
				}
				start_parse++;
			}

			//find the separator that closes it
			boolean full_msg_found = false;
			int stop_parse;
			for (stop_parse = start_parse + 1; stop_parse < (server_response_len - 3); stop_parse++)
			{
				if ((server_response[stop_parse + 0] == "~~~".charAt(0)) 
						&& (server_response[stop_parse + 1] == "~~~".charAt(1)) 
						&& (server_response[stop_parse + 2] == "~~~".charAt(2)))
				{
					full_msg_found = true;
					break;
				}
			}

			if(full_msg_found == false) return false;
			
			if (stop_parse - start_parse < key.length() + 1) {
				continue;	//too short for this key, try the next part
			}
			
			boolean key_found = true;
			int cur;
			for (cur = start_parse; cur < start_parse + key.length(); cur++) {
				if (server_response[cur] != key.charAt(cur - start_parse)) {
					key_found = false;
					break;
				}
			}
			if (key_found == false) {
				continue;
			}
			
			cur++;
			if (server_response[cur - 1] != (byte)'=') {
				continue;
			}

			// Starting at -1 skips the text before the first "%%": value "x%%a%%b%%" gives "a" for
			// my_id 0 and "b" for my_id 1.
			int token_num = -1;
			
			int start = cur;
			int stop = start;
			do
			{
				while(stop < stop_parse)
				{
					if ((server_response[stop + 0] == "%%".charAt(0)) && (server_response[stop + 1] == "%%".charAt(1)))
					{
						break;
					}
					stop++;
				}

				// The wanted element must be closed by a "%%" inside the part, else false is
				// returned.
				if (stop >= stop_parse) {
					return false;
				}
				
				if(token_num == my_id)
				{
					for(int i = start+2; i < stop; i++)
					{
						parameter.append((char)server_response[i]);
					}
					applet.UnicodeConvert_DontCallThisDirectly_UseTheMacro(parameter);
					return true;
				}

				token_num++;
				
				start = stop;
				stop += 2;
			
			} while (true);
		}
	}

	public int ConvertStringBufferToInt(StringBuffer value, int default_value) {
		int ret = 0;
		if (value.length() == 0) {
			return default_value;
		}
		boolean preceeding_dash = false;
		for (int i = 0; i < value.length(); i++) {
			char val = value.charAt(i);
			// A '-' counts only as the first char; any other non-digit returns default_value, a
			// lone "-" returns 0, and values past int range wrap.
			if (i == 0 && val == '-') {
				preceeding_dash = true;
				continue;
			}
			else if (val < '0' || val > '9') {
				return default_value;
			}
			
			ret *= 10;
			ret += (val - '0');
		}
		if (preceeding_dash) {
			ret *= -1;
		}
		return ret;
	}
	
	public void AppendSecondsToStringBufferFormattedAsTimer(StringBuffer value, int seconds, int drop_zero_flag) {
		
		int hours = seconds / (60 * 60);
		int remaining = seconds - (hours * 60 * 60);
		
		int minutes = remaining / 60;
		remaining = remaining - (minutes * 60);

		int seconds__2 = remaining;
		
		// Hours appear only when nonzero; minutes and seconds always take two digits: 3725 gives
		// "01:02:05", 125 gives "02:05".
		if (hours != 0) {
			if (hours < 10) {
				value.append('0');
			}
			value.append(hours);
			value.append(':');
		}
		
		if (minutes < 10) {
			value.append('0');
		}
		value.append(minutes);
		value.append(':');
		
		if (seconds__2 < 10) {
			value.append('0');
		}
		value.append(seconds__2);		
	}

	public void AppendNumberToStringBufferFormattedWithSeperator(StringBuffer value, long num, int drop_zero_flag) {
		if (num < 0) {
			value.append('-');
			num *= -1;
		}

		long power_of_ten = 10;
		int num_digits = 1;
		while (num >= power_of_ten)
		{
			num_digits++;
			power_of_ten *= 10;
		}

		while (num_digits > 0) {
			power_of_ten /= 10;
			long digit = (num / power_of_ten);
			digit += '0';
			value.append((char)digit);
			
			num = num % power_of_ten;
			
			//a separator after every group of three digits
			if (num_digits % 3 == 1 && num_digits != 1)
			{
				value.append(',');
			}
			num_digits--;
		}
	}

	/**
	 * The border lies inside w by h and edges overlap at the corners.
	 */
	public void DrawRect(int x, int y, int w, int h) 	{
		FillRect(x, y, w, 1);
		FillRect(x, y, 1, h);
		FillRect(x+w-1, y, 1, h);
		FillRect(x, y+h-1, w, 1);
	}

	public void DrawVerticalGradient(int x, int y, int w, int h, int c_top, int c_bottom) {
		int i = 0;
		while(i < h)
		{
			// One 1 pixel row per step, each with its own blended color.
			applet.SetColor(ModulateTwoColors(c_bottom, c_top, i, h));
			applet.FillRect(x, y + i, w, 1);
			i++;
		}
	}

	public void DrawHorizontalGradient(int x, int y, int w, int h, int c_left, int c_right) {
		int i = 0;
		while(i < w)
		{
			applet.SetColor(ModulateTwoColors(c_right, c_left, i, w));
			applet.FillRect(x + i, y, 1, h);
			i++;
		}
	}

	public void DrawCircle(int _x, int _y, int __r, int border_color, int fill_color, boolean filled) {
		if (filled) {
			SetColor(fill_color);
			gs60_renderer.DrawCircle(_x, _y, __r);
		}
		else {
			//outline is the ring between radius - 0.5 and radius + 0.5, in 14 bit fixed point
			int max_x = 0;
			int max_x__intermediate__squared = (__r << 14) - 8192;
			int widest_max_x__intermediate__squared = (__r << 14) + 8192;
			max_x__intermediate__squared = (int) (((long) max_x__intermediate__squared * max_x__intermediate__squared) >> 14);
			widest_max_x__intermediate__squared = (int) (((long) widest_max_x__intermediate__squared * widest_max_x__intermediate__squared) >> 14);
			
			// Only one octant is walked, from y = r down to where y meets x; the eight FillRect
			// calls mirror each row into all octants.
			for (int y = __r; y >= max_x; y--) {

				int y_squared = (int) ((((long)(y<<14)*(y<<14)) >> 14));
				if (y_squared <= max_x__intermediate__squared) {
					max_x = (8192 + applet.ComputeSqrt(max_x__intermediate__squared - y_squared)) >> 14;
				}
				else {
					max_x = 0;
				}

				int max_x_widest = (8192 + applet.ComputeSqrt(widest_max_x__intermediate__squared - y_squared)) >> 14;

				if (max_x_widest < max_x) {
					max_x = max_x_widest;
				}
	
				SetColor(border_color);

				{
					FillRect(_x+max_x,    _y+y, max_x_widest - max_x, 1);
					FillRect(_x-max_x_widest+1, _y+y, max_x_widest - max_x, 1);
					FillRect(_x+max_x,    _y-y, max_x_widest - max_x, 1);
					FillRect(_x-max_x_widest+1, _y-y, max_x_widest - max_x, 1);

					FillRect(_x+y, _y+max_x,    1, max_x_widest - max_x);
					FillRect(_x+y, _y-max_x_widest+1, 1, max_x_widest - max_x);
					FillRect(_x-y, _y+max_x,    1, max_x_widest - max_x);
					FillRect(_x-y, _y-max_x_widest+1, 1, max_x_widest - max_x);
				}

				if(filled) {
					SetColor(fill_color);
					if (max_x > 0) {
						FillRect(_x-max_x+1, _y+y, (max_x<<1)-1, 1);
						FillRect(_x-max_x+1, _y-y, (max_x<<1)-1, 1);
					}
					FillRect(_x-y, _y-max_x + 1, (y<<1)+1, (max_x<<1)-1);
				}
			}
		}
	}

	public int GetStringWidthInRect(String str, int rect_w, int rect_h) {
		int str_width = GetStringWidth(str);
		int str_height = applet.GetFontHeight();

		// Scale is the smaller of the two fits, in 14 bit fixed point: width 200, font height 20,
		// rect 100x40 gives 0.5 and returns 100. The string width and font height must be nonzero.
		int y_scale = (rect_h << 14) / str_height;
		int x_scale = (rect_w << 14) / str_width;

		int scale = (y_scale < x_scale) ? y_scale : x_scale;

		return (int) ( ((long) (str_width << 14) * (long)(scale) ) >> 14) >> 14;
	}
	
	public void DrawStringInScreenRect(String str, int draw_x, int draw_y, int rect_w, int rect_h, int fj, int flags) {
		if (str == null || str.length() == 0) {
			return;
		}
		int str_width = GetStringWidth(str);
		int str_height = applet.GetFontHeight();

		int y_scale = (rect_h << 14) / str_height;
		int x_scale = (rect_w << 14) / str_width;

		int scale = (y_scale < x_scale) ? y_scale : x_scale;

		//0 = left, 2 = right, anything else centered
		int new_x = 0;
		switch(fj)
		{
		case 0:
			new_x = draw_x;
			break;
		case 2:
			new_x = draw_x + rect_w;
			break;
		default:
			new_x = draw_x + (rect_w / 2);
			break;
		}

		applet.gs60_renderer.modelviewMatrix_Push_SetScaleTranslationRotation(scale, y_scale, (new_x << 14), (draw_y << 14), 0);
			DrawString(str, new_x, draw_y, fj);
		applet.gs60_renderer.modelviewMatrix_Pop();
	}

	public void DrawSpinner(GS60_Android_Image img, int x, int y, int w, int h, int color, int flags) {
		long ms = SystemClock.uptimeMillis();
		
		//rotation (14 bit fixed point) grows with uptime
		int degrees = ((int)ms << 14) / 60000;
		degrees *= 30;
		
		// The pivot is the rect's center so the image turns in place.
		applet.gs60_renderer.modelviewMatrix_Push_SetScaleTranslationRotation((1 << 14), (1 << 14), (x << 14) + ((w << 14)/2), (y << 14) + ((h << 14)/2), degrees);
		
			int cur_color = color;
			DrawSubimageScaledToScreenRect(img, x, y, w, h, 0, 0, img.getWidth(), img.getHeight(), cur_color, 0);
		
		applet.gs60_renderer.modelviewMatrix_Pop();
	}

	public void DrawExpandingBoxEx(GS60_Android_Image img_box, int cur_screen_x_pos, int cur_screen_y_pos, int cur_screen_w_pos, int cur_screen_h_pos, int draw_portion_of_img_w, int draw_portion_of_img_h, int margin_inside_img_w, int margin_inside_img_h, int flags) {
		// Zero center offsets and white color.
		DrawExpandingBoxEx(img_box, cur_screen_x_pos, cur_screen_y_pos, cur_screen_w_pos, cur_screen_h_pos, draw_portion_of_img_w, draw_portion_of_img_h, margin_inside_img_w, margin_inside_img_h, 0, 0, flags, 0xffffff);
	}

	public void DrawExpandingBoxEx(GS60_Android_Image img_box, int cur_screen_x_pos, int cur_screen_y_pos, int cur_screen_w_pos, int cur_screen_h_pos, int draw_portion_of_img_w, int draw_portion_of_img_h, int margin_inside_img_w, int margin_inside_img_h, int flags, int color) {
		// Zero center offsets with the given color.
		DrawExpandingBoxEx(img_box, cur_screen_x_pos, cur_screen_y_pos, cur_screen_w_pos, cur_screen_h_pos, draw_portion_of_img_w, draw_portion_of_img_h, margin_inside_img_w, margin_inside_img_h, 0, 0, flags, color);
	}

	public void DrawExpandingBoxEx(GS60_Android_Image img_box, int cur_screen_x_pos, int cur_screen_y_pos, int cur_screen_w_pos, int cur_screen_h_pos, int draw_portion_of_img_w, int draw_portion_of_img_h, int margin_inside_img_w, int margin_inside_img_h, int draw_x_offset_to_center, int draw_y_offset_to_center, int flags) {
		// White color with the given offsets.
		DrawExpandingBoxEx(img_box, cur_screen_x_pos, cur_screen_y_pos, cur_screen_w_pos, cur_screen_h_pos, draw_portion_of_img_w, draw_portion_of_img_h, margin_inside_img_w, margin_inside_img_h, draw_x_offset_to_center, draw_y_offset_to_center, flags, 0xffffff);
	}



 //DrawWrappedText can be told to keep text out of an "avoidance box", so that a second text box
 //can overlap the first one. The caller pre-sets the avoidance fields before the call; they are
 //reset when the call is done.
 //After the function is called, the caller will by the normal return value know how far it drew text.
 //The 'end_of_text_' fields will contain the X,Y where the last drawn line ended.
 //The caller can use that information to draw a second block of text adjacent to and at the same height as where the 1st block ended.
 //When this is done, the width of the last character drawn will be in 'last_char_width'.
 //members

 GS60_GraphicalFont cur_font;

 public int drawwrappedtext_what_character_first_draws_at_or_below_this_height__input__pix_h;
 public boolean drawwrappedtext_dont_draw_straddler_at_bottom; //if set, a line straddling the bottom edge ends the text early

 /**
  * Nine-slice drawing. orig_w and orig_h are the frame's size in the image, center_w and center_h
  * the corner size, and xoff and yoff the frame's position in the image. The last position pair of
  * each DrawSubImage call is where the image origin lands, so destination minus that pair is the
  * source pixel. Branches that tile need orig_w > 2*center_w and orig_h > 2*center_h, or their
  * loops never advance.
  */
 public void DrawExpandingBoxEx( GS60_Android_Image expander_img, int x, int y, int w, int h, int orig_w, int orig_h, int center_w, int center_h, int xoff, int yoff, int flags, int color)
 {
   int bar_begin,bar_step,bar_max;

   if(center_w==0&&center_h==0) //no corners case
   {
     applet.gs60_renderer.DrawSubImage(expander_img,x,y,w,h,x-xoff,y-yoff,color,0);
     applet.NoClip(); //just to be sure
     return;
   }

   if(center_w==0) //vertical-only stretch case
   {
    applet.gs60_renderer.DrawSubImage(expander_img,x,y,orig_w,center_h,x,y-yoff,color,0);
    applet.NoClip();

    int middle_bar_h      =h-center_h*2;
    int middle_bar_orig_h =orig_h-center_h*2;
    int bar_left=middle_bar_h;
    int i=0;
    while(bar_left>0)
    {
     int temp_h=bar_left<middle_bar_orig_h?bar_left:middle_bar_orig_h;
     applet.gs60_renderer.DrawSubImage(expander_img,x,y+center_h+i*middle_bar_orig_h,orig_w,temp_h,x,y + i*middle_bar_orig_h - yoff,color,0);
     applet.NoClip();
     bar_left-=middle_bar_orig_h;
     i++;
    }
    applet.gs60_renderer.DrawSubImage(expander_img,x,y+h-center_h,orig_w,center_h,x,y+h-orig_h-yoff,color,0);
    applet.NoClip();
    return;
   }


   if(center_h==0) //horizontal-only stretch case
   {
    applet.gs60_renderer.DrawSubImage(expander_img,x,y,center_w,orig_h,x-xoff,y,color,0);
    applet.NoClip();

    int middle_bar_w      =w-center_w*2;
    int middle_bar_orig_w =orig_w-center_w*2;
    int bar_left=middle_bar_w;
    int i=0;
    while(bar_left>0)
    {
     int temp_w=bar_left<middle_bar_orig_w?bar_left:middle_bar_orig_w;
     applet.gs60_renderer.DrawSubImage(expander_img,x+center_w+i*middle_bar_orig_w,y,temp_w,orig_h,x + i*middle_bar_orig_w- xoff,y,color,0);
     applet.NoClip();
     bar_left-=middle_bar_orig_w;
     i++;
    }
    applet.gs60_renderer.DrawSubImage(expander_img,x+w-center_w,y,center_w,orig_h,x+w-orig_w-xoff,y,color,0);
    applet.NoClip();
    return;
   }



   //normal case: corners, edges and middle
   if((flags&1)!=0) //let the renderer expand it
    gs60_renderer.DrawExpandingBoxEx(expander_img,x,y,w,h,orig_w,orig_h,center_w,center_h,xoff,yoff,flags,color);
   else
   {          
     int filler_w=orig_w-center_w*2;
     int filler_h=orig_h-center_h*2;

     applet.gs60_renderer.DrawSubImage(expander_img,x,y,center_w,center_h,x-xoff,y-yoff,color,0);
     applet.NoClip();

     applet.gs60_renderer.DrawSubImage(expander_img,x+w-center_w,y,center_w,center_h,x+w-orig_w-xoff,y-yoff,color,0);
     applet.NoClip();

     applet.gs60_renderer.DrawSubImage(expander_img,x,y+h-center_h,center_w,center_h,x-xoff,y+h-orig_h-yoff,color,0);
     applet.NoClip();

     applet.gs60_renderer.DrawSubImage(expander_img,x+w-center_w,y+h-center_h,center_w,center_h,x+w-orig_w-xoff,y+h-orig_h-yoff,color,0);
     applet.NoClip();
     
     // Edges are tiled with the filler strip, and the last tile is cut short. Example: w=95,
     // center_w=10, orig_w=40 gives filler 20 and tiles of 20, 20, 20, 15. The origin moves with
     // bar_begin, so every tile reads the same source columns.
     bar_begin=x+center_w;
     bar_step=filler_w;
     bar_max=w-center_w*2;
     while(bar_max>0)
     {
      int temp_w=bar_max<filler_w?bar_max:filler_w;
      
      applet.gs60_renderer.DrawSubImage(expander_img,bar_begin,y,temp_w,center_h,bar_begin-center_w-xoff,y-yoff,color,0);
      applet.NoClip();

      applet.gs60_renderer.DrawSubImage(expander_img,bar_begin,y+h-center_h,temp_w,center_h,bar_begin-center_w-xoff,y+h-orig_h-yoff,color,0);
      applet.NoClip();
      
      bar_begin+=bar_step;
      bar_max-=bar_step;
     }//top and bottom edges

     bar_begin=y+center_h;
     bar_step=filler_h;
     bar_max=h-center_h*2;
     while(bar_max>0)
     {
      int temp_h=bar_max<filler_h?bar_max:filler_h;
      
      applet.gs60_renderer.DrawSubImage(expander_img,x,bar_begin,center_w,temp_h,x-xoff,bar_begin-center_h-yoff,color,0);
      applet.NoClip();

      applet.gs60_renderer.DrawSubImage(expander_img,x+w-center_w,bar_begin,center_w,temp_h,x+w-orig_w-xoff,bar_begin-center_h-yoff,color,0);
      applet.NoClip();
      bar_begin+=bar_step;
      bar_max-=bar_step;
     }//left and right edges

     // Bit 1 lets the renderer expand, bit 2 skips the middle, and bit 4 fills it with FillRect
     // instead of tiling.
     if((flags&2)==0) //not all expanders have inner middles, some are just used as edges / frames
     {
      if((flags&4)!=0) //single color middle
      {
       FillRect(x+center_w,y+center_h,w-center_w*2,h-center_h*2);
      }
      else
      {          
       int temp_w,temp_h;

       int draw_count=0;
       int middle_begin_y=y+center_h;
       int middle_max_y=h-center_h*2;
       while(middle_max_y>0)
       {
        bar_begin=x+center_w;
        bar_max=w-center_w*2;
        while(bar_max>0)
        {
         temp_w=bar_max<filler_w?bar_max:filler_w;
         temp_h=middle_max_y<filler_h?middle_max_y:filler_h;
         
         applet.gs60_renderer.DrawSubImage(expander_img,bar_begin,middle_begin_y,temp_w,temp_h,
                   bar_begin-center_w-xoff,middle_begin_y-center_h-yoff,color,0);
         applet.NoClip();
         
         draw_count++;
         bar_begin+=filler_w;
         bar_max-=filler_w;
        }
        middle_begin_y+=filler_h;
        middle_max_y-=filler_h;
       }
      }//tiled
     }//inner middle drawn
   }//expand in place?...
}

 public void DrawExpandingBox(GS60_Android_Image expander_img, int x, int y, int w, int h, int orig_w, int orig_h,
     int center_w, int center_h)
 {
    // Flag 1 hands the corner-and-edge case to the renderer. Zero offsets mean the frame starts at
    // the image's top-left.
    DrawExpandingBoxEx(expander_img, x, y, w, h, orig_w, orig_h, center_w, center_h, 0, 0, 1,
        0xFFFFFF); //white
 }

 //scale values are fixed point with 14 fraction bits
 public int DrawSubimageScaledToScreenRect(GS60_Android_Image bitmap, int x, int y, int w, int h, int orig_x, int orig_y, int orig_w, int orig_h, int color, int flags)
 {
  int center_x = x + w / 2;  
  int center_y = y + h / 2;  

  // 1<<14 is 1.0, so w=200 with orig_w=100 gives 32768 (2.0). An orig_w or orig_h of 0 throws
  // ArithmeticException.
  int scale_x = (w << 14) / orig_w;
  int scale_y = (h << 14) / orig_h;  

  int scale = 0;
  // Flag 1 picks the larger scale so the image covers the whole rect; otherwise the smaller one,
  // so it fits inside.
  if(( flags&1)!=0)   
   scale=(scale_x>scale_y?scale_x:scale_y);  
  else   
   scale=((scale_x<scale_y)?scale_x:scale_y);
  
  int orig_center_x = orig_w/2;  
  int orig_center_y = orig_h/2;  
  
  // The image is placed unscaled and centered on the rect center, and the pushed matrix scales it
  // about that center. Push and Pop must stay paired.
  int dst_x = center_x - orig_center_x;  
  int dst_y = center_y - orig_center_y;
  
  applet.gs60_renderer.modelviewMatrix_Push_SetScaleTranslationRotation( scale,  
    scale, (center_x << 14), (center_y << 14),0);
  
  applet.gs60_renderer.DrawSubImage(bitmap, dst_x, dst_y, orig_w, orig_h, dst_x - orig_x, dst_y - orig_y, color, flags);  

  applet.NoClip();
  
  applet.gs60_renderer.modelviewMatrix_Pop();  

  //return the rendered object's width and height

  int render_w=w;
  int render_h=h;

  if((dst_x - orig_x)==x)
   render_h=(w*orig_h)/orig_w;
  else
   render_w=(h*orig_w)/orig_h;

  // Width goes in the high 16 bits and height in the low 16; unpack with >>16 and &0xFFFF.
  return (render_w<<16)+ render_h;
 }

 public void HELPER_RotatedDrawWrappedText_DrawSubstring( boolean draw, String str, int begin_index, int draw_len, int horiz_origin, int vert_origin, int fj)
 {
  // Only the first substring placed at or below the threshold is recorded. The threshold then
  // becomes Integer.MAX_VALUE so later lines cannot overwrite it. This runs even when draw is
  // false, so a measuring pass finds the character too.
  if(vert_origin>=drawwrappedtext_what_character_first_draws_at_or_below_this_height__input__pix_h)
  {
   drawwrappedtext_what_character_first_draws_at_or_below_this_height__output__char=begin_index;
   drawwrappedtext_what_character_first_draws_at_or_below_this_height__input__pix_h=Integer.MAX_VALUE;
  }
  int rotated_x;
  int rotated_y;
  // Maps the unrotated layout position back to the screen. Each case is the inverse of the
  // normalization at the top of DrawWrappedText.
  switch(cur_font.GetRotation())
  {
   case 1:
    rotated_x=applet.dph_screen_w__use_macro_instead-vert_origin;
    rotated_y=horiz_origin;
    break;
   case 2:
    rotated_x=applet.dph_screen_w__use_macro_instead-horiz_origin;
    rotated_y=applet.dph_screen_h__use_macro_instead-vert_origin;
    break;
   case 3:
    rotated_x=vert_origin;
    rotated_y=applet.dph_screen_h__use_macro_instead-horiz_origin;
    break;
   default:
    rotated_x=horiz_origin;
    rotated_y=vert_origin;
    break;
  }
  if(draw)
   DrawSubstring(str,begin_index,draw_len,rotated_x,rotated_y,fj);
 }



 public int DrawWrappedText( boolean draw, String str, int x, int y, int clip_w, int clip_h, int first_line_y_offset, int line_y_space, int paragraph_y_space , int indent, int fj, int begin_char)
 {
  int font_rotation=cur_font.GetRotation();
       

  //normalize the paragraph to an unrotated position

  switch(font_rotation)
  {
   case 1:
    {
     int swap=clip_w;
     clip_w=clip_h;
     clip_h=swap;      
     //position
     swap=y;
     y=applet.dph_screen_w__use_macro_instead-x; //remember that y is 0 based for easy comparison in checks below
     x=swap;
    }
    break;
   case 2:
    x=applet.dph_screen_w__use_macro_instead-x;
    y=applet.dph_screen_h__use_macro_instead-y; //so just reverse everything
    break;
   case 3:
    {
     int swap=clip_w;
     clip_w=clip_h;
     clip_h=swap;      
     //position
     swap=y;
     y=x;
     x=applet.dph_screen_h__use_macro_instead-swap;
    }
    break;
   default:
    break;
  }
  int original_y=y; //top of the normalized text box

  drawwrappedtext_bad_wrap_count=0;
  drawwrappedtext_line_count=0;
  int last_space=0;
  int begin_line=0;
  if(begin_char>=0)
  {
   last_space=begin_char;
   begin_line=begin_char;
  }

  // The caller's height threshold is relative to this shifted y and is made absolute below, so it
  // must be set before every call. An output of -1 means no line reached it.
  y += -first_line_y_offset;

  //and try to capture the text that will be drawn at the objectionable height
  drawwrappedtext_what_character_first_draws_at_or_below_this_height__input__pix_h+= y;
  drawwrappedtext_what_character_first_draws_at_or_below_this_height__output__char= -1;

  drawwrappedtext_end_of_text_x=x; //null setting
  drawwrappedtext_end_of_text_y=y;
  drawwrappedtext_last_char_width=0;


  char ch;
  boolean found_space=false;
  boolean new_paragraph=true; //if true, we do indentation
  boolean right_justified=false;
  int len=0;
  if(str!=null)
   len=str.length();

  drawwrappedtext_font_height=GetFontHeight(); //save off
  int font_height=drawwrappedtext_font_height+line_y_space;

  // For empty text, paging mode returns -1 (nothing left); otherwise it returns one line height.
  // For no height, paging mode returns begin_char unchanged; otherwise it returns 0. The avoidance
  // and straddler settings are cleared on every return path.
  if(str==null||len==0||clip_h<=0)
  {//everything's set
   drawwrappedtext_avoidance_box_active=false; //done
   drawwrappedtext_dont_draw_straddler_at_bottom=false;
   if(str==null||len==0)
   {
    if(begin_char>=0)
     return -1;
    else
     return font_height;
   }
   else
   {
    if(begin_char>=0)
     return begin_char;
   else
    return 0;
   }
  }

  // The clip is in unrotated coordinates, so rotated fonts drop it.
  SetClip(0,original_y,dph_screen_w__use_macro_instead,clip_h);
  if(font_rotation!=0)
   NoClip();

  {
   //the following are used for text wrapping
   int normal_x=x;
   int normal_w=clip_w;
   int trapped_x=x;
   int trapped_w=clip_w;

   // Trapped x and w narrow the column to the side of the avoidance box the text starts on.
   // Example: x=0, clip_w=200, box x=150 gives 50 pixels of overlap, so the trapped width is 150.
   // The narrowed column is used only for lines whose height overlaps box y to y2.
   if(drawwrappedtext_avoidance_box_active)
   {
    if(x<drawwrappedtext_avoidance_box_x) //new text is left of objectionable rect
    {
     int wid=x+clip_w-drawwrappedtext_avoidance_box_x;
     if(wid>0)
      trapped_w-=wid;
    }
    else
    {//else trapped-to-the- right of old box?
     int wid=drawwrappedtext_avoidance_box_x+drawwrappedtext_avoidance_box_w-x;
     if(wid>0)
     {
      trapped_w-=wid;
      trapped_x=drawwrappedtext_avoidance_box_x+drawwrappedtext_avoidance_box_w;
     }
    }

    //is the new space item even in the avoided region?
    if(drawwrappedtext_font_height+y>drawwrappedtext_avoidance_box_y&&
       y<drawwrappedtext_avoidance_box_y2)
    {
     x=trapped_x;
     clip_w=trapped_w;
    }
   }//have avoidance box


   // The loop runs to i==len and treats the end as a space, so the last line is always flushed.
   for(int i=begin_char<0?0:begin_char;i<=len;i++) //text wrapping
   {
    if(i==len) ch=' ';
    else ch=str.charAt(i);
    
    // A space ends a word, a backslash ends a paragraph, and '}' ends the left part of a line
    // whose rest is right-justified.
    if(ch==' '||ch=='\\'||ch=='}')
    {
     int wid=GetSubstringWidth(str,begin_line,i-begin_line);

     if(new_paragraph)
      wid+= indent;
     if(wid<=clip_w&&i!=len&&ch!='\\'&&ch!='}')
      found_space=true;
     else
     {//else did we exceed clip w?
      int draw_begin=begin_line;
      int draw_len;
      boolean next_is_new_paragraph=false;
      boolean next_is_right_justified=false;
      if((i==len||ch=='\\'||ch=='}')&&wid<=clip_w)
      { //at end of paragraph case    
       draw_len=(i-begin_line);
       begin_line=i+1;
       if(ch=='\\')
        next_is_new_paragraph=true;
       if(ch=='}')
        next_is_right_justified=true;
      }
      else
      { 
       // No space fit on this line, so the word is cut. Back off until the prefix fits, then
       // prefer to cut just after the last character past the line start that is not a letter or
       // digit. Each such cut counts in drawwrappedtext_bad_wrap_count.
       if(!found_space)
       {
        //this word is too long, so it gets broken
        int last_good_i=i-1;
        while(GetSubstringWidth(str,begin_line,last_good_i-begin_line)>clip_w) last_good_i--;
        for(int k=last_good_i-1;k>begin_line;k--)
        {//go back to the last character that isn't a digit or a letter
         if( (str.charAt(k)<'0'||str.charAt(k)>'9')&&
             (str.charAt(k)<'A'||str.charAt(k)>'Z')&&
             (str.charAt(k)<'a'||str.charAt(k)>'z'))
         {
          last_good_i=k+1;
          break;
         }
        }
        draw_len=(last_good_i-begin_line);
        begin_line=last_good_i;
        drawwrappedtext_bad_wrap_count++;
       }
       else //use last space found
       {
        draw_len=(last_space-begin_line);
        begin_line=last_space+1;
       }
       // Step back so the loop's increment revisits this same break character, measured again from
       // the new line start.
       i--;
      }

      if(draw_len>0)
      {
       if(right_justified)
       {
        HELPER_RotatedDrawWrappedText_DrawSubstring(draw, str, draw_begin, draw_len, x+clip_w-1, y, 2);
       }
       else
       {
        HELPER_RotatedDrawWrappedText_DrawSubstring(draw, str, draw_begin, draw_len, x+(new_paragraph?indent:0), y, fj);
       }
       drawwrappedtext_end_of_text_y=y;
       drawwrappedtext_end_of_text_x=(right_justified?clip_w-1:(new_paragraph?indent:0)+GetSubstringWidth(str,draw_begin,draw_len))+x;
       drawwrappedtext_last_char_width=GetSubstringWidth(str,draw_begin+draw_len-1,1);
      }
      drawwrappedtext_line_count++; //finished a line

      if(next_is_right_justified) //right-justification
      {//look for separator char (which is next)
       int new_pos=i;
       while(new_pos<len)
       {
        if(str.charAt(new_pos)=='\\')
         break;
        new_pos++;
       }//the substring from begin_line to new_pos-1 is the right justified part

       int part_2_width=GetSubstringWidth(str,begin_line,new_pos-begin_line);
       // The right part shares this line only if both parts plus a 3 pixel gap fit. Otherwise
       // right_justified carries it to the next line.
       if(part_2_width+wid+3<clip_w) //part two can fit on the same line
       {
        HELPER_RotatedDrawWrappedText_DrawSubstring(draw, str, begin_line, new_pos-begin_line, x+clip_w-1, y, 2);

        next_is_right_justified=false;
        i=new_pos;
        if(i<len)
         next_is_new_paragraph=true;
        begin_line= new_pos+1;
       }//can fit
      }
      y+= font_height;
      right_justified=next_is_right_justified;
      new_paragraph=false;

      if(next_is_new_paragraph)
      {
       // Each further backslash right after this one adds another paragraph_y_space and moves
       // begin_line past it.
       while(i+1<len&&str.charAt(i+1)=='\\')
       {
        i++; //move to the last \\\\\\ character
        begin_line++; //gotta make sure line points beyond too
        y+= paragraph_y_space;
       }
       new_paragraph=true;
      }//extra spacing

      if(drawwrappedtext_avoidance_box_active)
      {
       //again, is the new space item even in the avoided region?=> select clip
       if(drawwrappedtext_font_height+y>drawwrappedtext_avoidance_box_y&&
          y<drawwrappedtext_avoidance_box_y2)
       {
        x=trapped_x;
        clip_w=trapped_w;
       }
       else
       {
        x=normal_x;
        clip_w=normal_w;
       }
      }//dynamic avoidance

      // Stopping at the bottom happens only in paging mode (begin_char>=0). With begin_char<0
      // every line is laid out and the clip hides what falls below. Returns -1 when all text is
      // done, begin_line to resume on the next page, or draw_begin when the last line went past
      // the bottom, so that line is drawn again.
      if(begin_char>=0&&
         (i==len||y>=original_y+clip_h||
          (drawwrappedtext_font_height+y>original_y+clip_h&&drawwrappedtext_dont_draw_straddler_at_bottom)))
      {
       NoClip();
       drawwrappedtext_avoidance_box_active=false; //done
       drawwrappedtext_dont_draw_straddler_at_bottom=false;
       if(i!=len)
       {
        // Text remains, so the end marker is moved off screen.
        drawwrappedtext_end_of_text_y=-100;
       } //move this just out of sight
       if(y<=original_y+clip_h)
       {
        if(i==len) //just finished at bottom
         return -1;
        return begin_line;
       }
       return draw_begin; //the last line drawn goes past the bottom
      }//clipped

      found_space=false;
     }//too big - MUST be since this is in else block.
     // Set only after the wrap decision, because a wrap must use the space before this one.
     last_space=i; //must be here
    }//space or right justification
   }//text extends to right or bottom

   NoClip();
   drawwrappedtext_avoidance_box_active=false; //done

   // Height used. first_line_y_offset cancels the shift made at the start, and the trailing
   // line_y_space after the last line is removed. Example: 3 lines, font height 10, line_y_space
   // 2, offset 0 advance y by 36, so the result is 34.
   int base_return= y-original_y+first_line_y_offset;
   drawwrappedtext_dont_draw_straddler_at_bottom=false;
   return base_return-line_y_space; //then subtract add'l line-space
  }}


 public void DrawString_Ellipsis( String str, int x, int y, int w, int fj)
 {
  int tab_ch;

  int len=0;
  if(str!=null)
   len=str.length();
  int s_wid=GetStringWidth(str);

  for(tab_ch=0; tab_ch< len; tab_ch++)
  {
   if(str.charAt(tab_ch)=='}')
    break;
  }

  // '}' splits a left part from a right-justified part. The width counts both parts plus the same
  // 3 pixel gap DrawWrappedText uses.
  if(tab_ch!=len)
   s_wid=GetSubstringWidth(str,0,tab_ch)+GetSubstringWidth(str,tab_ch+1,len-tab_ch-1)+3; //compressed tab case

  if(s_wid<w)//don't need to ellipsize
  {
   // One line of height and begin_char -1, so DrawWrappedText lays out without paging.
   DrawWrappedText(true, str, x, y, w, GetFontHeight(), 0, 0, 0, 0, fj, -1);
  }
  else
  {
   int ellipsis_wid=GetStringWidth("...");
   int ellipsis_here=0;
   while(GetStringWidth(str,0,ellipsis_here)<w-ellipsis_wid)
    ellipsis_here++;

   // The loop stops at the first prefix whose width reaches w minus the ellipsis width; one less
   // is the longest that stays under.
   ellipsis_here--;

   if(ellipsis_here>0)
   {
    int str_wid=GetStringWidth(str,0,ellipsis_here);
    // Only centered text is shifted; other justifications draw from x.
    if(fj==1) //center justification case, shift left by 1/2 the width
     x-= (str_wid+ellipsis_wid)>>1;
    DrawSubstring(str,0,ellipsis_here,x,y,0);
    x+=str_wid;
    DrawString("...",x,y,0);
   }

  }//add ellipses
 }

 /**
  * Scales each channel by first/second and clamps at 255, dropping the top byte. Example: 0x808080
  * with 3/2 gives 0xC0C0C0; with 2/1 each channel clamps to 0xFF. A second value of 0 throws.
  */
 public int ModulateColor(int c, int indicator_first_value, int indicator_second_value)
 {
  int source_r=c>>16&0xFF;
  int source_g=c>>8&0xFF;
  int source_b=c&0xFF;

  int output_r=(source_r* indicator_first_value)/ indicator_second_value;
  int output_g=(source_g* indicator_first_value)/ indicator_second_value;
  int output_b=(source_b* indicator_first_value)/ indicator_second_value;

  if(output_r>255) output_r=255;
  if(output_g>255) output_g=255;
  if(output_b>255) output_b=255;

  return (output_r<<16)+(output_g<<8)+output_b;
 }

 /**
  * Linear blend: first/second is color_one's weight and the rest goes to color_two, so 1/4 gives
  * 25% color_one and 75% color_two. There is no clamp, so first must stay within 0..second to keep
  * channels in 0..255. The top byte is dropped.
  */
 public int ModulateTwoColors(int color_one, int color_two, int indicator_first_value, int indicator_second_value)
 {
  int first_r=(color_one>>16)&0xFF;
  int first_g=(color_one>>8)&0xFF;
  int first_b=(color_one&0xFF);

  int second_r=(color_two>>16)&0xFF;
  int second_g=(color_two>>8)&0xFF;
  int second_b=(color_two&0xFF);    
  int output_r=((first_r*indicator_first_value)+(second_r*(indicator_second_value-indicator_first_value)))/indicator_second_value;
  int output_g=((first_g*indicator_first_value)+(second_g*(indicator_second_value-indicator_first_value)))/indicator_second_value;
  int output_b=((first_b*indicator_first_value)+(second_b*(indicator_second_value-indicator_first_value)))/indicator_second_value;

  return (output_r<<16)+(output_g<<8)+output_b;    
 }



	/********************************************************************************
	* Member Variables
	********************************************************************************/
	public boolean dph_draw_softbuttons;
	/**
	 * The table is fixed at 129 entries, so valid indices run from 0 to 128. All entries start at
	 * 0 until filled.
	 */
	/**
	 * 129 entries, so indices 0 through 128 hold the quarter wave including both ends. The largest
	 * value, 16384, fits easily in a short.
	 */
	public short[] sin_table = new short[0x80 + 1];
	public GS60_Canvas cur_canvas__secondary;	// drawn in place of cur_canvas when set
	public int dph_screen_h__without_ad_banners;	// i.e., the value you'd get if ad banners were disabled

	// Data Members used for turning off ads and forcing them to fullscreen
	public int dph_screen_h__backup_value_for_forcing_fullscreen;
	

	public int menu_bg_screen_xoff;


	public int arrow_modulation_factor;	// Arrows pulse between two colors by this factor (out of 400)

	
	
	public GS60_FacebookConnectMgr m_GS60_FBConnectMgr = new GS60_FacebookConnectMgr();



	/********************************************************************************
	* Main Logic
	********************************************************************************/

	/*
	** SOFTBUTTONS
	*/
	public void DrawSoftbuttons( int color_bg, int color_text, int sb_text_back, int sb_text_advance, int yoff )
		{
		// Softbutton art is one row of five equal frames. sb_text_back or sb_text_advance picks
		// the frame, and a negative value draws nothing on that side.
		if ( dph_draw_softbuttons && inhibit_softbutton_drawing_count == 0 )
			{
			if ( menu_mgr.menuGraphicalSoftbuttons == null || menu_mgr.menuGraphicalSoftbuttons.isLoaded() == false )
				{
				if ( menu_mgr.menuGraphicalSoftbuttons == null )
					menu_mgr.menuGraphicalSoftbuttons = new GS60_Android_Image();
				menu_mgr.menuGraphicalSoftbuttons.LoadImage("/menu_sb.png");
				}
			SetColor( color_text );
			int subimage_w = menu_mgr.menuGraphicalSoftbuttons.getWidth() / 5;
			int subimage_h = menu_mgr.menuGraphicalSoftbuttons.getHeight() / 1;
			int subimage_frame = 0;

			// Without positional data, both buttons sit 1 pixel in from their screen edges.
			int back_x = ( applet.positional_data != null ? applet.positional_data[ 0 ][ 336 ] : 1 );
			int advance_x = dph_screen_w__use_macro_instead - ( applet.positional_data != null ? applet.positional_data[ 0 ][ 336 ] : 1 ) - subimage_w;
			int y = dph_screen_h__use_macro_instead + yoff - subimage_h;
			if ( sb_text_back >= 0 ) 
				{
				// The source origin is shifted left by frame * subimage_w, so the chosen frame
				// shows in the subimage_w by subimage_h window at back_x.
				applet.gs60_renderer.DrawSubImage( menu_mgr.menuGraphicalSoftbuttons, 
												back_x, 
												y, 
												subimage_w, 
												subimage_h, 
												back_x - subimage_w * sb_text_back, 
												y - subimage_frame * subimage_h, 
												0x00FFFFFF, 0 );
				applet.NoClip();
				// The touch area is padded by 10 pixels on every side of the drawn button.
				applet.Touchscreen_HotspotRegistry_AddHotspot( back_x - 10, y - 10, subimage_w + 20, subimage_h + 20, 3, 24 );
				}
			if ( sb_text_advance >= 0 ) 
				{
				applet.gs60_renderer.DrawSubImage( menu_mgr.menuGraphicalSoftbuttons, 
												advance_x, 
												y, 
												subimage_w, 
												subimage_h, 
												advance_x - subimage_w * sb_text_advance, 
												y - subimage_frame * subimage_h, 
												0x00FFFFFF, 0 );
				applet.NoClip();
				applet.Touchscreen_HotspotRegistry_AddHotspot( advance_x - 10, y - 10, subimage_w + 20, subimage_h + 20, 4, 24 );
				}
			}
		}


	/*
	** MENU STUFF
	*/

	public void DrawMenuBackground()
		{
		PROJ_DrawMenuBackgroundOverlay();
		}


	/**
	 * Scroll timing: the first call only stamps starting_time. The text then holds for 1250 ms,
	 * offsets by up to one font height over the next 500 ms, and then moves scrolling_char on to
	 * next_scrolling_char. After the last line (next_scrolling_char < 0), it waits another 500 ms
	 * and restarts at 0. For example, 1500 ms after the stamp, yoff = 250 * fh / 500, which is
	 * half a line.
	 */
	public void DrawVerticallyScrollingMenuButtonOrTitle( GS60_MenuButton title, int x, int y, int width, int alignment )
		{
		// The int cast wraps after about 24.8 days of uptime, but the subtraction below still
		// gives the right difference across the wrap.
		int now = (int)SystemClock.uptimeMillis();
		int duration = 1250, step_up = 500, delta_time = now - title.starting_time;
		int fh = GetFontHeight(), yoff = 0;
		if ( 0 == title.starting_time )
			{
			title.starting_time = now;
			}
		else if ( delta_time > duration ) // wait before scrolling
			{
			delta_time -= duration;
			if ( title.next_scrolling_char < 0 )
				{
				if ( delta_time > step_up )
					{
					title.scrolling_char = 0;
					title.starting_time = now;
					}
				}
			else if ( delta_time >= step_up )
				{
				title.scrolling_char = title.next_scrolling_char;
				title.starting_time = now;
				}
			else 
				{
				yoff = delta_time * fh / step_up;
				}			
			}

		if ( title.navigate_to_menu_left != 0 || title.navigate_to_menu_right != 0 )
			{
			// When drawing arrows, leave room
			width -= 10;
			}
			
		if ( title.long_scrolling_name != null )
			title.next_scrolling_char = DrawWrappedText( true, title.long_scrolling_name, x, y, width, fh, yoff, 0, 0, 0, alignment, title.scrolling_char );
		}



	public void DrawLeftRightNavigationArrows( GS60_MenuButton title, int title_height )
		{
		if ( ( title.flags & 0x400000 ) == 0 &&
				( title.navigate_to_menu_left != 0 || title.navigate_to_menu_right != 0 ) )
			{
			int left_px_start_x, right_px_start_x;
			int x = 0;
			int y;
			int height = 0;
			int pixels_to_indent_from_row_edge = 1;
			int green_dot_triangle_h_underside = 0;

			y = applet.menu_bg_screen_yoff + applet.dynamic_little_boxes__title_y[applet.dynamic_little_boxes__cur_index] + ( applet.dynamic_little_boxes__title_h[applet.dynamic_little_boxes__cur_index] >> 1) - 1;
			left_px_start_x = applet.menu_bg_screen_xoff + applet.dynamic_little_boxes__title_x[applet.dynamic_little_boxes__cur_index] + pixels_to_indent_from_row_edge;
			right_px_start_x = applet.menu_bg_screen_xoff + applet.dynamic_little_boxes__title_x[applet.dynamic_little_boxes__cur_index] + applet.dynamic_little_boxes__title_w[applet.dynamic_little_boxes__cur_index] - pixels_to_indent_from_row_edge;

			// These hotspots are for arrowing left/right.
			Touchscreen_HotspotRegistry_AddHotspot( x + left_px_start_x, y + green_dot_triangle_h_underside, 0, 0, 12, 24 );
			Touchscreen_HotspotRegistry_AddHotspot( x + right_px_start_x, y + green_dot_triangle_h_underside, 0, 0, 13, 24 );

			int lit_color = ModulateTwoColors( 0x00C31313, 0x00EDCB05, arrow_modulation_factor, 400 );

			for ( int k=0; k<height; ++k )
				{
				if ( title.navigate_to_menu_left != 0 ) SetColor( lit_color ); else SetColor( 0x00C31313 );
				FillRect( x + left_px_start_x - 1 - k, y + 1 + k, 1, ( ( height - k ) << 1 ) - 1 );
				if ( title.navigate_to_menu_right != 0 ) SetColor( lit_color ); else SetColor( 0x00C31313 );
				FillRect( x + right_px_start_x + k, y + 1 + k, 1, ( ( height - k ) << 1 ) - 1 );
				}
			}
		}

	
	/*
	** Returns the height drawn
	*/
	public int DrawMenuTitle( GS60_MenuButton title, int render_state_flags )
		{
		// Title
		boolean render_miniboxes = 0 != ( render_state_flags & 0x4000 );
		int title_height = PROJ_DrawMenuTitle( title, render_miniboxes );
		if ( 0 == title_height ) // no custom rendering done
			{
			if ( render_miniboxes )
				{
				// Title(s)
				applet.graphical_font_header.SetFontAndColor( 0x00CBC395, 0x00FFFFFF, 0 );
				DrawVerticallyScrollingMenuButtonOrTitle( title, applet.dynamic_little_boxes__title_x[applet.dynamic_little_boxes__cur_index] + menu_bg_screen_xoff + ( applet.dynamic_little_boxes__title_w[applet.dynamic_little_boxes__cur_index] >> 1 ), applet.dynamic_little_boxes__title_y[applet.dynamic_little_boxes__cur_index] + menu_bg_screen_yoff, applet.dynamic_little_boxes__title_w[applet.dynamic_little_boxes__cur_index] - 4, 1 );				
				
				// Arrows for left/right navigation between boxes
				DrawLeftRightNavigationArrows( title, applet.GetFontHeight( applet.graphical_font_header ) + 2 );
				}
			
			// Setup return value
			title_height = applet.dynamic_little_boxes__title_h[applet.dynamic_little_boxes__cur_index];
			}
		return title_height;
		}


	/**
	 * Nothing is drawn when all items fit. The arrow image is a 2 by 2 grid: the up arrow uses the
	 * left column and the down arrow the right column. The row is the half-second pulse frame.
	 */
	public void DrawScrollBar(int total_items, int top_item, int num_drawn, int focused_item, int x_right, int y_top, int ht, int color_border, int color_bar, int color_lit_arrow, int color_lit_arrow_modulator, int color_dim_arrow)
		{
		if ( num_drawn < total_items )
			{
			ModulateTwoColors( color_lit_arrow, color_lit_arrow_modulator, arrow_modulation_factor, 400 );

			/*
			** DRAW ARROWS
			*/
			int SCROLL_THUMB_X = applet.dph_screen_w__use_macro_instead >> 1;		// Arrows are centered horizontally
			int lu1, lu2, lur;
			int pulse;

			if ( menu_mgr.menuVScrollArrowImage == null || menu_mgr.menuVScrollArrowImage.isLoaded() == false )
				{
				if ( menu_mgr.menuVScrollArrowImage == null )
					menu_mgr.menuVScrollArrowImage = new GS60_Android_Image();
				menu_mgr.menuVScrollArrowImage.LoadImage("/menu_v_arrows.png");
				}

			// Alternate between the two arrow frames every half second
			if ((int)(SystemClock.uptimeMillis() & 0x7FFFFFFF) % 1000 < 500) pulse = 1; else pulse = 0;
			int h = menu_mgr.menuVScrollArrowImage.getHeight() / 2;
			int w = menu_mgr.menuVScrollArrowImage.getWidth() / 2;
			lur = y_top - h;
			// The up arrow sits one arrow height above y_top, but never above the screen top.
			if ( lur < 0 ) lur = 0;

			/*
			** UPARROW
			*/
			if ( top_item != 0 )
				{
				lu1 = SCROLL_THUMB_X;
				lu2 = lur + h;
				lu1 -= w >> 1;		// Center it based on its width
				lu2 -= h;
				applet.gs60_renderer.DrawSubImage( menu_mgr.menuVScrollArrowImage, lu1, lu2, w, h, lu1, lu2 - pulse * h, 0x00FFFFFF, 0 );
				applet.NoClip();
				Touchscreen_HotspotRegistry_AddHotspot( lu1 - 4, lu2 - 4, w + 8, h + 8, 10, 24 );
				}
			
			
			/*
			** DO DOWNARROW
			*/
			lur = y_top + ht;
			// The down arrow sits just below the list area, pulled up if needed to stay fully on
			// screen.
			if ( lur + h >= dph_screen_h__use_macro_instead ) lur = dph_screen_h__use_macro_instead - h;
			if ( top_item + num_drawn < total_items )
				{
				lu1 = SCROLL_THUMB_X;
				lu2 = lur;
				lu1 -= w >> 1;		// Center it based on its width
				applet.gs60_renderer.DrawSubImage( menu_mgr.menuVScrollArrowImage, lu1, lu2, w, h, lu1 - w, lu2 - pulse * h, 0x00FFFFFF, 0 );
				applet.NoClip();
				Touchscreen_HotspotRegistry_AddHotspot( lu1 - 4, lu2 - 4, w + 8, h + 8, 11, 24 );
				}
			}
		}



	/********************************************************************************
	* Trigonometry Lookups
	********************************************************************************/

	/*
	** Sin
	** For angles 0..0x4000 "(1<<14)"
	** Returns the table value, negated for 0x2000 .. 0x3fff
	*/
	public int Sin( int arg )
		{
		int arg1, index, retval;
		boolean flip_sign;
		// The mask also wraps negative and oversized angles, so -1 is treated as 0x3fff.
		arg1 = arg & 0x3fff; // restrict argument to 0..0x3fff
		index = arg1;
		flip_sign = false;
		if ( arg1 >= 8192 ) // second half of the period is negative
			{
			flip_sign = true;
			if ( arg1 >= 12288 ) // last quarter
				index = 16384 - arg1;
			else 
				index -= 8192;
			} 
		else if ( arg1 >= 4096 ) // second quarter
			index = 8192 - arg1;

		// Each quarter spans 4096 units, and >>5 maps it onto table indices 0..128, which is why
		// sin_table holds 0x80 + 1 entries. For example, arg 5000 falls in the second quarter,
		// mirrors to 8192 - 5000 = 3192 and reads sin_table[99]. Arg 12288 mirrors to 4096 and
		// reads the last entry, 128.
		index >>= 5;
		retval = sin_table[index];
		
		return flip_sign ? -retval : retval;
		}


	/*
	** Fixed point integer square root
	*/
	public int ComputeSqrt( int inpt )
		{
		// Bit-by-bit square root with 7 fractional bits. x collects floor(sqrt(inpt)) << 7, trying
		// one bit a per pass from 1 << 22 down to 1 << 7, and asqr stays equal to a*a >> 14. For
		// example, 1 << 30 yields (1 << 22) + 64, and 10 yields 3*128 + 64 = 448. A negative input
		// never passes the delta test and returns 64.
		int x = 0;
		int a = 1 << 22;
		int asqr = 1 << 30;
		int countdown = 9;
		int delta;

		do
			{
			delta = ( x << countdown ) + asqr;
			if ( delta <= inpt )
				{
				inpt -= delta;
				x += a;
				}

			a >>= 1;
			asqr >>= 2;
			}
		while ( --countdown != 0 );

		// From here the 2*x*a term needs a right shift instead of a left one, growing by one bit
		// each pass as countdown falls from 7.
		countdown = 7;
		do
			{
			delta = ( x >> ( 7 - countdown ) ) + asqr;
			if ( delta <= inpt )
				{
				inpt -= delta;
				x += a;
				}

			a >>= 1;
			asqr >>= 2;
			}
		while ( --countdown != 0 );

		return x + 64;	// Round off
		}


	/********************************************************************************
	* Image Drawing
	********************************************************************************/

	/*
	** Clips the destination quad against the clip rect, trimming the source rect by the same proportion (14-bit fixed point)
	*/
	public void DrawScaledSubImageClippedAgainstClipRect( GS60_Android_Image img, int dstx_ul, int dsty_ul, int dstx_ur, int dsty_ur, int dstx_ll, int dsty_ll, int dstx_lr, int dsty_lr, int srcx, int srcy, int srcw, int srch, int color, int flags, int clip_x, int clip_y, int clip_w, int clip_h )
		{
		// Only the ul/ll y values and the ul/ur x values decide the clipping, and the paired
		// corners are moved with them. The quad is therefore treated as an axis-aligned rectangle.
		int percent_retained;


		/********************************************************************************
		* SECTION: top vs bottom
		********************************************************************************/
		if ( dsty_ul < dsty_ll )
			{
			int clip_bot = clip_y + clip_h;
			// Quads entirely outside the clip rect, or with zero height, are dropped before any
			// division by their height.
			if ( dsty_ll <= clip_y || dsty_ul >= clip_bot || dsty_ll == dsty_ul ) return;

			// Top edge is above the clip region
			if ( dsty_ul < clip_y )
				{
				// percent_retained is the kept fraction of the edge in 14-bit fixed point, where
				// 16384 means all of it. The long cast keeps the << 14 from overflowing. For
				// example, ul = 90, ll = 110 and clip_y = 100 keep (10 << 14) / 20 = 8192, so srcy
				// moves down half of srch and srch halves.
				percent_retained = (int)(((long)( dsty_ll - clip_y ) << 14 ) / ( dsty_ll - dsty_ul ));
				dsty_ur = clip_y;
				dsty_ul = clip_y;
				srcy += (int)((long)srch * ( 16384 - percent_retained ) >> 14);
				srch = (int)((long)srch * percent_retained >> 14);
				}

			// Bottom edge is below the clip region
			if ( dsty_ll > clip_bot )
				{
				// This runs after the top trim, so it measures against the already moved dsty_ul
				// and scales the already shortened srch. That keeps the two trims consistent.
				percent_retained = (int)(((long)( clip_bot - dsty_ul ) << 14 ) / ( dsty_ll - dsty_ul ));
				dsty_lr = clip_bot;
				dsty_ll = clip_bot;
				srch = (int)((long)srch * percent_retained >> 14);
				}
			}
		else
			{
			// Here the quad is flipped vertically (ul below ll), so the source's top lands on the
			// bottom edge. Trimming the bottom advances srcy, while trimming the top only shortens
			// srch.
			int clip_bot = clip_y + clip_h;
			if ( dsty_ul <= clip_y || dsty_ll >= clip_bot || dsty_ll == dsty_ul ) return;

			if ( dsty_ll < clip_y )
				{
				percent_retained = (int)(((long)( dsty_ul - clip_y ) << 14 ) / ( dsty_ul - dsty_ll ));
				dsty_lr = clip_y;
				dsty_ll = clip_y;
				srch = (int)((long)srch * percent_retained >> 14);
				}

			if ( dsty_ul > clip_bot )
				{
				percent_retained = (int)(((long)( clip_bot - dsty_ll ) << 14 ) / ( dsty_ul - dsty_ll ));
				dsty_ur = clip_bot;
				dsty_ul = clip_bot;
				srcy += (int)((long)srch * ( 16384 - percent_retained ) >> 14);
				srch = (int)((long)srch * percent_retained >> 14);
				}
			}


		/********************************************************************************
		* SECTION: left vs right
		********************************************************************************/
		if ( dstx_ul < dstx_ur )
			{
			int clip_right = clip_x + clip_w;
			if ( dstx_ur <= clip_x || dstx_ul >= clip_right || dstx_ur == dstx_ul ) return;

			// Left edge is left of the clip region
			if ( dstx_ul < clip_x )
				{
				percent_retained = (int)(((long)( dstx_ur - clip_x ) << 14 ) / ( dstx_ur - dstx_ul ));
				dstx_ll = clip_x;
				dstx_ul = clip_x;
				srcx += (int)((long)srcw * ( 16384 - percent_retained ) >> 14);
				srcw = (int)((long)srcw * percent_retained >> 14);
				}

			// Right edge is right of the clip region
			if ( dstx_ur > clip_right )
				{
				percent_retained = (int)(((long)( clip_right - dstx_ul ) << 14 ) / ( dstx_ur - dstx_ul ));
				dstx_lr = clip_right;
				dstx_ur = clip_right;
				srcw = (int)((long)srcw * percent_retained >> 14);
				}
			}
		else
			{
			// A horizontally mirrored quad is handled like the flipped vertical case, so trimming
			// the right edge advances srcx.
			int clip_right = clip_x + clip_w;
			if ( dstx_ul <= clip_x || dstx_ur >= clip_right || dstx_ur == dstx_ul ) return;

			if ( dstx_ur < clip_x )
				{
				percent_retained = (int)(((long)( dstx_ul - clip_x ) << 14 ) / ( dstx_ul - dstx_ur ));
				dstx_lr = clip_x;
				dstx_ur = clip_x;
				srcw = (int)((long)srcw * percent_retained >> 14);
				}

			if ( dstx_ul > clip_right )
				{
				percent_retained = (int)(((long)( clip_right - dstx_ur ) << 14 ) / ( dstx_ul - dstx_ur ));
				dstx_ll = clip_right;
				dstx_ul = clip_right;
				srcx += (int)((long)srcw * ( 16384 - percent_retained ) >> 14);
				srcw = (int)((long)srcw * percent_retained >> 14);
				}
			}

		applet.gs60_renderer.DrawScaledSubImage( img, dstx_ul, dsty_ul, dstx_ur, dsty_ur, dstx_ll, dsty_ll, dstx_lr, dsty_lr, srcx, srcy, srcw, srch, color, flags );
		}


	/**
	 * Table layout: the first 10 bits give entry_size, and from bit 10 on each node starts with a
	 * flag bit. Flag 0 is an internal node. One bit from bs then chooses either to skip
	 * (entry_size + 1) * count bits, where count is the next entry_size-bit field, or to skip just
	 * that field. Flag 1 is a leaf holding an entry_size-bit character, and character 0 ends the
	 * string. retval starts at -1 so the terminator is not counted, and an empty string gives 0.
	 * Reading bs consumes its bits, so bs ends past the string.
	 */
	public int Huffman_GetStringLen( GS60_BitStreamReader bs )
		{
		int retval, entry_size, entries_to_skip;

		retval = -1;
		// huffman_bitstream is a shared member that Init resets, so these decoders must not run
		// interleaved.
		huffman_bitstream.Init( huffman_table );
		entry_size = huffman_bitstream.Read( 10 );
		char i;
		do
			{
			++retval;
			huffman_bitstream.SetOffset( 10 );
			while ( 0 == huffman_bitstream.Read( 1 ) )
				{
				if ( 0 != bs.Read( 1 ) )
					{
					entries_to_skip = huffman_bitstream.Read( entry_size );
					huffman_bitstream.Skip( ( entry_size + 1 ) * entries_to_skip );
					}
				else
					{
					huffman_bitstream.Skip( entry_size );
					}
				}
			i = (char)huffman_bitstream.Read( entry_size );
			} while ( 0 != i );
		return retval;
		}


	/**
	 * This does the same walk as Huffman_GetStringLen. len only sizes the buffer; decoding always
	 * runs to the 0 terminator.
	 */
	public String Huffman_ConstructString( GS60_BitStreamReader bs, int len )
		{
		StringBuffer retval;
		char i;
		retval = new StringBuffer( len );
		huffman_bitstream.Init( huffman_table );
		int entry_size = huffman_bitstream.Read( 10 );
		do
			{
			huffman_bitstream.SetOffset( 10 );
			while ( 0 == huffman_bitstream.Read( 1 ) )
				{
				if ( 0 != bs.Read( 1 ) )
					{
					int entries_to_skip = huffman_bitstream.Read( entry_size );
					huffman_bitstream.Skip( ( entry_size + 1 ) * entries_to_skip );
					}
				else
					{
					huffman_bitstream.Skip( entry_size );
					}
				}
			
			i = (char)huffman_bitstream.Read( entry_size );
			
			if ( 0 != i )
				{
 				retval.append( i );
				}
			} 
		while ( 0 != i );
		
		return retval.toString();
		}


	/* Decodes one string from bs and appends it to retval
	*/
	public void Huffman_AppendToStringBuffer( StringBuffer retval, GS60_BitStreamReader bs )
		{
		char i;
		huffman_bitstream.Init( huffman_table );
		int entry_size = huffman_bitstream.Read( 10 );
		do
			{
			huffman_bitstream.SetOffset( 10 );
			while ( 0 == huffman_bitstream.Read( 1 ) )
				{
				if ( 0 != bs.Read( 1 ) )
					{
					int entries_to_skip = huffman_bitstream.Read( entry_size );
					huffman_bitstream.Skip( ( entry_size + 1 ) * entries_to_skip );
					}
				else
					{
					huffman_bitstream.Skip( entry_size );
					}
				}
			
			i = (char)huffman_bitstream.Read( entry_size );

			if ( 0 != i )
				{
 				retval.append( i );
				}

			} while ( 0 != i );
		}


	/********************************************************************************
	* Touchscreen / Keyboard Input Pass-Throughs
	********************************************************************************/
	public void propagateKeyPressed(int keyCode)
		{
		// A press is dropped while input is consumed, while the loading counter is nonzero, when
		// there is no menu manager, or when the menu manager hijacks it. The secondary canvas,
		// when set, receives the press instead of cur_canvas, never both.
		if ( !consume_all_user_input__be_careful_with_this )
			if ( 0 == consume_keypresses_to_avoid_buffering_them_during_loading_and_other_long_operations )
				{
				// The menu manager gets a chance to consume this keypress event globally.
				if ( menu_mgr == null || menu_mgr.PROJ_HijackKeyPress( menu_mgr.cur_menu_id, keyCode ))
					return;
				
				if ( cur_canvas__secondary != null )
					{
					cur_canvas__secondary.keyPressed( keyCode );
					}
				else if ( cur_canvas != null )
					{
					cur_canvas.keyPressed( keyCode );
					}
				}
		}


	/**
	 * Releases bypass those gates, so a canvas can get a release without its press.
	 */
	public void propagateKeyReleased( int keyCode )
		{
		if ( cur_canvas__secondary != null )
			{
			cur_canvas__secondary.keyReleased( keyCode );
			}
		else if ( cur_canvas != null )
			{
			cur_canvas.keyReleased( keyCode );
			}
		}


	public void propagateKeyPressedAndReleased( int keyCode )
		{
		propagateKeyPressed( keyCode );
		propagateKeyReleased( keyCode );
		}


	/********************************************************************************
	* Pre Processing / Program Flow-Of-Control
	********************************************************************************/

	// Per-frame processing done before painting
	private void prePaintProcessing()
		{
		// Microtransactions
		applet.m_GS60_MicrotransactionMgr.process();
		
		// UsageTracking
		UsageTracking_Timeline__Process();

		// Process any pending ad operations
		ad_mgr.Process();
		
		// Facebook
		m_GS60_FBConnectMgr.Process();
		}


	/*
	** Notifies the project and the active canvases of an aspect ratio change.
	*/
	public void DynamicRotation_propagateNotifyAspectRatioChange()
		{
		PROJ_DynamicRotation_NotifyAspectRatioChange();

		// Unlike key events, aspect changes reach both canvases.
		if ( cur_canvas__secondary != null )
			{
			cur_canvas__secondary.DynamicRotation_NotifyAspectRatioChange();
			}
		if ( cur_canvas != null )
			{
			cur_canvas.DynamicRotation_NotifyAspectRatioChange();
			}
		}

	
	/********************************************************************************
	* Ads Methods
	********************************************************************************/
	/*
	** Reference counted: ads stay ignored until every enabling call is matched by a disabling call
	*/
	public void IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead( boolean ignore )
		{
		if ( ignore )
			{
			boolean do_expensive_projection_matrix_recalculate = false;
			// Only the first of nested ignore calls saves the banner offset and height and
			// switches to the full height. Only the matching last release restores them. Calls
			// must be paired: an extra release drives the count below zero, and the next ignore
			// then saves nothing. The projection matrix is rebuilt only on these transitions.
			if ( ignore_ads_refcount++ == 0 )
				{
				do_expensive_projection_matrix_recalculate = true;
				// Save the current values so they can be restored later.
				dph_screen_y_offset_due_to_ad_banners__backup_value_for_forcing_fullscreen = dph_screen_y_offset_due_to_ad_banners;
				dph_screen_h__backup_value_for_forcing_fullscreen = applet.dph_screen_h__use_macro_instead;
			
				dph_screen_y_offset_due_to_ad_banners = 0;
				applet.dph_screen_h__use_macro_instead = dph_screen_h__without_ad_banners;
				}
			
			/*
			** Update the projection matrix
			*/
			if ( do_expensive_projection_matrix_recalculate )
				{
				GS60_Android_Main.gs60_android_main.gs60_android_renderer.SetProjectionMatrix();
				}
			}
		else
			{
			boolean do_expensive_projection_matrix_recalculate = false;
			if ( --ignore_ads_refcount == 0 )
				{
				do_expensive_projection_matrix_recalculate = true;
				// Restore after use.
				dph_screen_y_offset_due_to_ad_banners = dph_screen_y_offset_due_to_ad_banners__backup_value_for_forcing_fullscreen;
				applet.dph_screen_h__use_macro_instead = dph_screen_h__backup_value_for_forcing_fullscreen;
			
				dph_screen_y_offset_due_to_ad_banners__backup_value_for_forcing_fullscreen = 0;
				}
			
			/*
			** Update the projection matrix
			*/
			if ( do_expensive_projection_matrix_recalculate )
				{
				GS60_Android_Main.gs60_android_main.gs60_android_renderer.SetProjectionMatrix();
				}
			}
		}

	
	/********************************************************************************
	* Rate the game methods
	********************************************************************************/
	public void RateGamePrompt_HappyEventOccurred()
		{
		// Must be enabled
		if ( gs60_rate_game_prompt__cur_state != -1 )
			{
			// A state of -1 counts and saves nothing. When the count reaches the required number
			// but the criteria fail, or GetCurrentNetworkType() returns 0, the increment is
			// undone. The count then stays one short, so the next happy event tries again.
			if ( ++gs60_rate_game_prompt__happy_event_count == RateGamePrompt_GetRequiredNumHappyEvents() )
				if ( !RateGamePrompt_CriteriaSatisfied() || GS60_Net.GetCurrentNetworkType() == 0 )
					--gs60_rate_game_prompt__happy_event_count;

			// Save!
			RateGamePrompt_Save();
			}
		}


	public void RateGamePrompt_AppForegrounded()
		{
		++gs60_rate_game_prompt__app_foreground_count__cur_update;
		++gs60_rate_game_prompt__app_foreground_count__all_time;
		
		// Save!
		RateGamePrompt_Save();
		}


	// Shows the rate-game alert
	public void RateGamePrompt_GeneratePrompt()
		{
		// prev_state picks the message text, and any unlisted state falls back to the state-0
		// text. The state is also logged to usage tracking as 100200 + state.
		gs60_rate_game_prompt__which_dialog_text_shown__for_i3_purposes = gs60_rate_game_prompt__prev_state;
		
		int text_row;
		switch ( gs60_rate_game_prompt__prev_state )
			{
			case 0:
					text_row = 1101;
				break;

			case 1:
					text_row = 1103;
				break;

			case 2:
					text_row = 1102;
				break;

			case 3:
					text_row = 1104;
				break;

			default:
					text_row = 1101;
				break;
			}

		applet.UsageTracking_Increment( 0, 100200 + gs60_rate_game_prompt__which_dialog_text_shown__for_i3_purposes, 1 );
			
		// sb_large is reused for each string, so it is cleared before every append and copied out
		// with toString().
		menu_mgr.sb_large.setLength( 0 );
		applet.external_text_mgr.AppendStringBuffer( menu_mgr.sb_large, 0, text_row );
		
		String msg = menu_mgr.sb_large.toString();
		menu_mgr.sb_large.setLength( 0 );
		applet.external_text_mgr.AppendStringBuffer( menu_mgr.sb_large, 0, 1105 );
		String accept_btn = menu_mgr.sb_large.toString();
		menu_mgr.sb_large.setLength( 0 );
		applet.external_text_mgr.AppendStringBuffer( menu_mgr.sb_large, 0, 1106 );
		String decline_btn = menu_mgr.sb_large.toString();
		menu_mgr.sb_large.setLength( 0 );
		applet.external_text_mgr.AppendStringBuffer( menu_mgr.sb_large, 0, 1107 );
		String later_btn = menu_mgr.sb_large.toString();
		
		// Save!
		RateGamePrompt_Save();
		
		
		GS60_Android_Main.gs60_android_main.createAlert( -10, null, msg, accept_btn, 0, 0, -11, decline_btn, 0, 0, -12, later_btn, 0, 0, -13 );
		}
	


    /**
     * A current state of -1 stops all prompting: ConsiderShowingPrompt returns early and every
     * threshold becomes 99999999. State 3 is set only by button -13 and survives an app-version
     * change in RateGamePrompt_Load.
     */
    private int gs60_rate_game_prompt__cur_state;						// -1 == never prompt
    private int gs60_rate_game_prompt__prev_state;
    private int gs60_rate_game_prompt__happy_event_count;
    private int gs60_rate_game_prompt__which_dialog_text_shown__for_i3_purposes;

    private int gs60_rate_game_prompt__app_update_time;
    private int gs60_rate_game_prompt__app_install_time;
    private int gs60_rate_game_prompt__app_foreground_count__cur_update;
    private int gs60_rate_game_prompt__app_foreground_count__all_time;
    private int gs60_rate_game_prompt__last_known_app_version;

    public void RateGamePrompt_ButtonUsed(int button_id) {
        // Any button press restarts the waiting period and both counters, so the next prompt needs
        // a fresh run of foregrounds, happy events and time. This happens even for an unrecognised
        // button_id.
        gs60_rate_game_prompt__app_update_time = (int) (System.currentTimeMillis() / 1000);
        gs60_rate_game_prompt__app_foreground_count__cur_update = 1;
        gs60_rate_game_prompt__happy_event_count = 0;

        switch (button_id) {

            case -11:
                // The dialog index is added to the base id, so each button and dialog pair gets
                // its own counter as long as the index stays below 10.
                applet.UsageTracking_Increment(0, 100210 + gs60_rate_game_prompt__which_dialog_text_shown__for_i3_purposes, 1);
                gs60_rate_game_prompt__prev_state = 2;
                // The prev_state values 2 and 1 set here pick the 10-foreground, 8-event, 3-day
                // thresholds if the state is ever reset to 0 by a version change.
                gs60_rate_game_prompt__cur_state = -1;
                GS60_Android_Main.gs60_android_main.BrowserLaunch("market://details?id=com.pellerio.solfree2");
                break;

            case -12:
                applet.UsageTracking_Increment(0, 100220 + gs60_rate_game_prompt__which_dialog_text_shown__for_i3_purposes, 1);
                gs60_rate_game_prompt__prev_state = 1;
                gs60_rate_game_prompt__cur_state = -1;
                break;

            case -13:
                applet.UsageTracking_Increment(0, 100230 + gs60_rate_game_prompt__which_dialog_text_shown__for_i3_purposes, 1);
                gs60_rate_game_prompt__prev_state = 3;
                gs60_rate_game_prompt__cur_state = 3;
                break;

        }

        // Saved immediately so the choice holds even if the app is killed before the next save.
        RateGamePrompt_Save();
    }

    public void RateGamePrompt_ConsiderShowingPrompt() {
        if (gs60_rate_game_prompt__cur_state != -1) {
            if (RateGamePrompt_CriteriaSatisfied()) {
                // Only prompt when some network is available.
                if (GS60_Net.GetCurrentNetworkType() != 0) {
                    RateGamePrompt_GeneratePrompt();
                }
            }
        }
    }

    private void RateGamePrompt_Load() {
        InputStream file = null;
        try {
            file = new BufferedInputStream(GS60_Android_Main.gs60_android_main.openFileInput("gs60_rate_game.sav"));
            if (file != null) {
                int head = applet.LoadSave_ReadU8(file);
                if (head != 53) {
                    try {
                        file.close();
                    } catch (Exception e) {
                        // just eat the exception
                    }
                    file = null;
                }
            }
        } catch (Exception e) {
            // file not found, just leave defaults
            file = null;
        }

        try {
            // The version is read but not checked. Fields must be read in the same order
            // RateGamePrompt_Save writes them.
            int save_file_format_version = applet.LoadSave_ReadS32(file);
            gs60_rate_game_prompt__last_known_app_version = applet.LoadSave_ReadS32(file);
            gs60_rate_game_prompt__app_update_time = applet.LoadSave_ReadS32(file);
            gs60_rate_game_prompt__cur_state = applet.LoadSave_ReadS32(file);
            gs60_rate_game_prompt__prev_state = applet.LoadSave_ReadS32(file);
            gs60_rate_game_prompt__app_foreground_count__cur_update = applet.LoadSave_ReadS32(file);
            gs60_rate_game_prompt__happy_event_count = applet.LoadSave_ReadS32(file);
            gs60_rate_game_prompt__app_foreground_count__all_time = applet.LoadSave_ReadS32(file);
            gs60_rate_game_prompt__app_install_time = applet.LoadSave_ReadS32(file);
            // An install time of 0 means none was stored, so the first load stamps the current
            // time.
            if (gs60_rate_game_prompt__app_install_time == 0) gs60_rate_game_prompt__app_install_time = (int) (System.currentTimeMillis() / 1000);
        } catch (Exception e) {
            // just leave defaults
        }

        if (file != null) {
            try {
                file.close();
            } catch (Exception e) {
                // just eat the exception
            }
        }

        // A different stored version counts as an app update. The timer and counters restart, and
        // a -1 (never again) state becomes 0, so the user can be asked again after an update.
        // State 3 is kept.
        if (gs60_rate_game_prompt__last_known_app_version != 34603776) {
            gs60_rate_game_prompt__app_update_time = (int) (System.currentTimeMillis() / 1000);
            if (gs60_rate_game_prompt__cur_state != 3) {
                gs60_rate_game_prompt__cur_state = 0;
            }
            gs60_rate_game_prompt__last_known_app_version = 34603776;
            gs60_rate_game_prompt__app_foreground_count__cur_update = 1;
            gs60_rate_game_prompt__happy_event_count = 0;
        } else {
            // Each call to this method counts as one foreground of the app.
            gs60_rate_game_prompt__app_foreground_count__cur_update++;
        }

        gs60_rate_game_prompt__app_foreground_count__all_time++;

        // Saved straight away so the foreground counts persist between launches.
        RateGamePrompt_Save();
    }

    private void RateGamePrompt_Save() {
        OutputStream file = null;

        try {
            file = new BufferedOutputStream(GS60_Android_Main.gs60_android_main.openFileOutput("gs60_rate_game.sav", Context.MODE_PRIVATE));
            // The leading byte 53 is the marker RateGamePrompt_Load checks before trusting the
            // rest of the file.
            applet.LoadSave_Write8(file, 53);
        } catch (Exception e) {
            file = null;
        }

        try {
            // The byte 53, then nine 32-bit values in this order. Changing the order or count
            // requires the same change in RateGamePrompt_Load.
            applet.LoadSave_Write32(file, 1); // save file format version
            applet.LoadSave_Write32(file, gs60_rate_game_prompt__last_known_app_version);
            applet.LoadSave_Write32(file, gs60_rate_game_prompt__app_update_time);
            applet.LoadSave_Write32(file, gs60_rate_game_prompt__cur_state);
            applet.LoadSave_Write32(file, gs60_rate_game_prompt__prev_state);
            applet.LoadSave_Write32(file, gs60_rate_game_prompt__app_foreground_count__cur_update);
            applet.LoadSave_Write32(file, gs60_rate_game_prompt__happy_event_count);
            applet.LoadSave_Write32(file, gs60_rate_game_prompt__app_foreground_count__all_time);
            applet.LoadSave_Write32(file, gs60_rate_game_prompt__app_install_time);
        } catch (Exception e) {
            // just eat the exception
        }

        if (file != null) {
            try {
                file.close();
            } catch (Exception e) {
                // just eat the exception
            }
        }
    }

    private int RateGamePrompt_GetRequiredNumAppForegrounds() {
        // Thresholds depend on cur_state first, then prev_state. A state pair matching none of the
        // branches keeps 99999999, which in practice is never reached.
        int retval = 99999999;
        if (gs60_rate_game_prompt__cur_state != -1) {
            if (gs60_rate_game_prompt__cur_state == 3) {
                retval = 10;
            } else {
                if (gs60_rate_game_prompt__prev_state == 1) {
                    retval = 10;
                } else {
                    if (gs60_rate_game_prompt__prev_state == 2) {
                        retval = 10;
                    } else {
                        if (gs60_rate_game_prompt__prev_state == 0) {
                            // The first prompt (prev_state still 0) needs 14 foregrounds, against
                            // 10 for a repeat.
                            retval = 14;
                        }
                    }
                }
            }
        }
        return retval;
    }

    private int RateGamePrompt_GetRequiredNumHappyEvents() {
        int retval = 99999999;
        if (gs60_rate_game_prompt__cur_state != -1) {
            if (gs60_rate_game_prompt__cur_state == 3) {
                retval = 8;
            } else {
                if (gs60_rate_game_prompt__prev_state == 1) {
                    retval = 8;
                } else {
                    if (gs60_rate_game_prompt__prev_state == 2) {
                        retval = 8;
                    } else {
                        if (gs60_rate_game_prompt__prev_state == 0) {
                            retval = 10;
                        }
                    }
                }
            }
        }
        return retval;
    }

    private int RateGamePrompt_GetRequiredSecondsSinceAppUpdate() {
        int retval = 99999999;
        if (gs60_rate_game_prompt__cur_state != -1) {
            if (gs60_rate_game_prompt__cur_state == 3) {
                // 10 days = 864000 seconds. The other branches use 3 days = 259200 seconds.
                retval = 10*24*60*60;
            } else {
                if (gs60_rate_game_prompt__prev_state == 1) {
                    retval = 3*24*60*60;
                } else {
                    if (gs60_rate_game_prompt__prev_state == 2) {
                        retval = 3*24*60*60;
                    } else {
                        if (gs60_rate_game_prompt__prev_state == 0) {
                            retval = 3*24*60*60;
                        }
                    }
                }
            }
        }
        return retval;
    }

    private boolean RateGamePrompt_CriteriaSatisfied() {
        boolean retval = false;

        boolean satisfied__appFrm = false;
        boolean satisfied__appUpdTm = false;
        boolean satisfied__happyEvnt = false;

        if (gs60_rate_game_prompt__app_foreground_count__cur_update >= RateGamePrompt_GetRequiredNumAppForegrounds()) satisfied__appFrm = true;

        int tmp_AppPageUrl = 0;
        String uri = "market://details?id=com.pellerio.solfree2";
        if (uri != null) tmp_AppPageUrl = 1;
        if (tmp_AppPageUrl != 0) {
            if (gs60_rate_game_prompt__happy_event_count >= RateGamePrompt_GetRequiredNumHappyEvents()) satisfied__happyEvnt = true;

            // Written as update time + required - now <= 0, in whole seconds since the epoch
            // truncated to int. Example: updated at T, required 259200, so this passes once now >=
            // T + 259200.
            if (gs60_rate_game_prompt__app_update_time + RateGamePrompt_GetRequiredSecondsSinceAppUpdate() - (int) (System.currentTimeMillis() / 1000) <= 0) satisfied__appUpdTm = true;
        }

        if (satisfied__appFrm &&
                satisfied__appUpdTm &&
                satisfied__happyEvnt &&
                (tmp_AppPageUrl != 0)
        ) {
            retval = true;
        }

        return retval;
    }

    public void SendEmail(int email_enc_type_bitmap,
                          String to,
                          String cc,
                          String bcc,
                          String subject,
                          String text_body) {
    }

    public void StringBuffer_AppendChar_UrlEncoded(StringBuffer sb, char c, int enc_type_bitmap) {
        // Letters, digits and this fixed punctuation set are copied as they are. '@' is copied
        // only when bit 2 of enc_type_bitmap is set. Everything else is percent-encoded.
        if (    ((c >= '0') && (c <= '9')) ||
                ((c >= 'a') && (c <= 'z')) ||
                ((c >= 'A') && (c <= 'Z')) ||
                (c == '$') ||
                (c == '-') ||
                (c == '_') ||
                (c == '.') ||
                (c == '+') ||
                (c == '!') ||
                (c == '*') ||
                (c == '\'') ||
                (c == '(') ||
                (c == ')') ||
                (c == ',') ||
                (
                        (c == '@') &&
                                ( (enc_type_bitmap &  2) != 0)
                )
        ) {
            sb.append(c);
        } else {
            // With bit 1 set, a backslash is written as %0A instead of its own hex code.
            if ((c == '\\') && ((enc_type_bitmap &  1) != 0)) {
                sb.append("%0A");
            } else {
                sb.append('%');
                // Only the low 8 bits of c are written, as two uppercase hex digits. Example: ' '
                // (0x20) gives "%20".
                int part1 = (c >> 4) & 0x0F;
                int part2 = (c) & 0x0F;
                sb.append( (char)((part1 < 10) ? (part1 + '0') : (part1 + 'A' - 10)) );
                sb.append( (char)((part2 < 10) ? (part2 + '0') : (part2 + 'A' - 10)) );
            }
        }
    }

    public void StringBuffer_AppendString_UrlEncoded(StringBuffer sb, String str, int enc_type_bitmap) {
        int len = str.length();
        for (int j = 0; j < len; j++) {
            char c = str.charAt(j);
            applet.StringBuffer_AppendChar_UrlEncoded(sb, c, enc_type_bitmap);
        }
    }

    public void UsageTracking_TrackOsVersionAndWhatnot() {
        // Passing the target minus the current value makes the increment leave the counter at the
        // target, provided UsageTracking_Increment adds its third argument.
        UsageTracking_Increment(0, 100000, 0x04 - UsageTracking_GetVal(0, 100000));
        UsageTracking_Increment(0, 100002, 0x59D9 - UsageTracking_GetVal(0, 100002));
        // Stays -1 if the SDK version cannot be read.
        int os_sdkver = -1;
        try {
            os_sdkver = Build.VERSION.SDK_INT;
        } catch (Exception e) {
            // just eat the error
        }
        UsageTracking_Increment(0, 100010, os_sdkver - UsageTracking_GetVal(0, 100010));
        UsageTracking_Increment(0, 100003, 0x02100000 - UsageTracking_GetVal(0, 100003));
        UsageTracking_Increment(0, 100004, 0x12 - UsageTracking_GetVal(0, 100004));
    }

    public int UsageTracking_AppendStatsToSB(int current_or_saved, int tag_id, StringBuffer sb) {
        return 0;
    }

    /* Flag: has the table been computed? Initially false. */
    /**
     * The flag starts false. Until something sets it, the 256-entry table below holds only zeros.
     */
    private boolean png_checksum__crc_table_computed = false;

    /* Table of CRCs of all 8-bit messages. */
    private int png_checksum__crc_table[] = new int[256];

    private void png_checksum__make_crc_table() {
        int c;
        int n, k;

        for (n = 0; n < 256; n++) {
            c = n;
            for (k = 0; k < 8; k++) {
                if ((c & 1) != 0) {
                    // 0xedb88320 is the reflected CRC-32 polynomial used by PNG and zlib. Masking
                    // after >> gives an unsigned shift, because Java's >> copies the sign bit.
                    c = 0xedb88320 ^ (((c >> 1) & 0x7fffffff));
                } else {
                    c = ((c >> 1) & 0x7fffffff);
                }
            }
            png_checksum__crc_table[n] = c;
        }
        png_checksum__crc_table_computed = true;
    }

    /**
     * CRC-32 of dat from dat_idx_start_point inclusive to dat_end_idx exclusive. The table is
     * built once on first use. An empty range returns 0.
     */
    public int png_checksum__compute_crc(byte[] dat, int dat_end_idx, int dat_idx_start_point) {
        int c;
        int n, u;

        if (!png_checksum__crc_table_computed)
            png_checksum__make_crc_table();

        int num_loops = dat_end_idx - dat_idx_start_point;
        int big_loop_ctr = num_loops >> 4;
        // The leftover bytes are handled first, then whole 16-byte blocks. Example: 37 bytes gives
        // big_loop_ctr 2 and small_loop_ctr 4, so 5 single bytes, then 32.
        int small_loop_ctr = num_loops - (big_loop_ctr << 4) - 1;

        c = 0xffffffff;
        int[] CRC_TABLE_PTR = png_checksum__crc_table;
        for (n = small_loop_ctr; n >= 0; n--) {
            u = (int) (dat[dat_idx_start_point]);
            c = (CRC_TABLE_PTR[(c ^ u) & 0xff]) ^ ((c >> 8) & 0x00ffffff);
            dat_idx_start_point++;
        }

        for (n = big_loop_ctr-1; n >= 0; n--) {
            for (int i = 0; i < 16; i++) {
                u = (int) (dat[dat_idx_start_point]);
                c = (CRC_TABLE_PTR[(c ^ u) & 0xff]) ^ ((c >> 8) & 0x00ffffff);
                dat_idx_start_point++;
            }
        }

        // The final XOR with all ones matches the starting value in c, as standard CRC-32
        // requires.
        return (c ^ 0xffffffff);
    }

    /* Compute the Adler-32 checksum of num_chars_remaining bytes of dat,
       starting at dat_idx. The checksum starts out at 1.

       Avoid excessive modulo operations by performing the modulo only
       when necessary to prevent overflow.
     */

    /* ########### Adler-32 Algorithm ########### */
    final int png_checksum__adler32_BASE = 65521;        /* largest prime smaller than 65536 */
    /**
     * 5552 is the standard zlib bound on bytes summed between modulo steps. 5552 >> 4 = 347 blocks
     * of 16 bytes cover it exactly.
     */
    final int png_checksum__adler32_NMAX = 5552;
    final int png_checksum__adler32_BIG_LOOP_MAX = png_checksum__adler32_NMAX >> 4;

    /**
     * Returns s2 << 16 | s1 in the low 32 bits. Zero bytes give 1.
     */
    public long png_checksum__adler32(byte[] dat, int dat_idx, int num_chars_remaining) {
        int u;

        long adl_s1 = 1;
        long adl_s2 = 0;

        int bigloop_ct;
        int smallloop_ct;

        while (num_chars_remaining > 0) {
            if (num_chars_remaining >= png_checksum__adler32_NMAX) {
                bigloop_ct = png_checksum__adler32_BIG_LOOP_MAX;
                smallloop_ct = 0;
                num_chars_remaining -= png_checksum__adler32_NMAX;
            } else {
                // Example: 100 bytes left gives 6 blocks of 16 plus 4 single bytes.
                smallloop_ct = num_chars_remaining;
                bigloop_ct = smallloop_ct >> 4;
                smallloop_ct = smallloop_ct - (bigloop_ct << 4);
                num_chars_remaining = 0;
            }

            while (smallloop_ct > 0) {
                smallloop_ct--;
                u = (int) (dat[dat_idx]);
                // Masking makes the byte unsigned, because Java bytes are signed.
                u = u & 0xFF;
                adl_s1 += u;
                adl_s2 += adl_s1;
                dat_idx++;
            }

            while (bigloop_ct > 0) {
                bigloop_ct--;
                for (int i = 0; i < 16; i++) {
                    u = (int) (dat[dat_idx]);
                    u = u & 0xFF;
                    adl_s1 += u;
                    adl_s2 += adl_s1;
                    dat_idx++;
                }
            }
            adl_s1 %= png_checksum__adler32_BASE;
            adl_s2 %= png_checksum__adler32_BASE;
        }

        return ((adl_s2 << 16) | adl_s1);
    }

    public int usage_tracking__active_count;
    /**
     * These parallel arrays hold at most 1000 entries, with usage_tracking__active_count of them
     * in use.
     */
    /**
     * These are parallel arrays for the usage tracking buffer, capped at 1000 entries.
     */
    public int[] usage_tracking__timestamp = new int[1000];
    public int[] usage_tracking__count = new int[1000];

    public int usage_tracking_timeline__file_io__head;
    public int usage_tracking_timeline__file_io__tail;
    private boolean usage_tracking_timeline__presently_flushing_file;
    public boolean usage_tracking_timeline__networking_in_progress;

    public void UsageTracking_Timeline__LoadState() {
        InputStream file = null;
        try {
            file = new BufferedInputStream(GS60_Android_Main.gs60_android_main.openFileInput("gs60_i3tl_state.sav"));
            if (file != null) {
                int head = applet.LoadSave_ReadU8(file);
                if (head != 53) {
                    try {
                        file.close();
                    } catch (Exception e) {
                        // just eat the exception
                    }
                    file = null;
                }
            }
        } catch (Exception e) {
            // file not found, just leave defaults
            file = null;
        }

        usage_tracking_timeline__file_io__head = applet.LoadSave_ReadS32(file);
        usage_tracking_timeline__file_io__tail = applet.LoadSave_ReadS32(file);

        if (file != null) {
            try {
                file.close();
            } catch (Exception e) {
                // just eat the exception
            }
        }

        UsageTracking_Increment(0, 100013, 1);
        UsageTracking_Increment(0, 100017, ((GS60_Net.GetCurrentNetworkType() != 0x00) ? 0x01 : 0x00));

        UsageTracking_TrackOsVersionAndWhatnot();

        usage_tracking_timeline__presently_flushing_file = false;
        usage_tracking_timeline__networking_in_progress = false;
        // Networking is held off until 10 seconds of uptime after this load.
        usage_tracking_timeline__networking_delay = (int)SystemClock.uptimeMillis() + 10000;

        // Flushing here writes whatever was counted above to a new buffer file and advances the
        // head.
        applet.UsageTracking_Timeline__FlushBufferToFile();
    }

    public void UsageTracking_Timeline__SaveState() {
        OutputStream file = null;

        try {
            file = new BufferedOutputStream(GS60_Android_Main.gs60_android_main.openFileOutput("gs60_i3tl_state.sav", Context.MODE_PRIVATE));
            applet.LoadSave_Write8(file, 53);
        } catch (Exception e) {
            file = null;
        }

        applet.LoadSave_Write32(file, usage_tracking_timeline__file_io__head);
        applet.LoadSave_Write32(file, usage_tracking_timeline__file_io__tail);

        if (file != null) {
            try {
                file.close();
            } catch (Exception e) {
                // just eat the exception
            }
        }
    }

    public void UsageTracking_Timeline__FlushBufferToFile() {
        GS60PROJ_Callback__UsageTrackingTimeline__BufferFlush();

        // Buffer files are numbered from head + 1, so with head 0 the first file is
        // gs60_i3tl_buf_1.sav.
        String fn = "gs60_i3tl_buf_" + (usage_tracking_timeline__file_io__head + 1) + ".sav";

        OutputStream file = null;

        try {
            file = new BufferedOutputStream(GS60_Android_Main.gs60_android_main.openFileOutput(fn, Context.MODE_PRIVATE));
            applet.LoadSave_Write8(file, 53);
        } catch (Exception e) {
            file = null;
        }

        int active_count = usage_tracking__active_count;

        // Layout: byte 53, the entry count, then timestamp, item and count for each entry.
        applet.LoadSave_Write32(file, active_count);

        for (int j = 0; j < active_count; j++) {
            applet.LoadSave_Write32(file, usage_tracking__timestamp[j]);
            applet.LoadSave_Write32(file, usage_tracking__item[j]);
            applet.LoadSave_Write32(file, usage_tracking__count[j]);
        }

        // The buffer is emptied whether or not the file could be opened.
        usage_tracking__active_count = 0;

        if (file != null) {
            try {
                file.close();
            } catch (Exception e) {
                // just eat the exception
            }
        }

        // The head is saved right after advancing, so the next flush never reuses a file number.
        usage_tracking_timeline__file_io__head++;
        UsageTracking_Timeline__SaveState();
    }



    public GS60_AdMgr ad_mgr;
    public int advanced_canvas_transitions__param__transition_type;
    public int advanced_canvas_transitions__param__x;
    public int advanced_canvas_transitions__param__y;
    public GS60_Canvas advanced_canvas_transitions__prev_canvas;
    public int consume_keypresses_to_avoid_buffering_them_during_loading_and_other_long_operations;
    public int dph_screen_y_offset_due_to_ad_banners;
    private int external_param__num_tag_values;
    private String[] external_param__tags;
    private String[] external_param__values_filename;
    private String[] external_param__values_string;
    public int last_raw_keycode;
    public int touchscreen__cur_time;
    public int touchscreen__cur_x;
    public int touchscreen__cur_y;
    public boolean touchscreen__held;
    public int touchscreen__hotspot_registry__count;
    public boolean touchscreen__key_was_really_a_hotspot_click;
    public int touchscreen__press_time;
    public int touchscreen__press_x;
    /**
     * Within this code this is set only on press. Gesture distances are measured from here, not
     * from the public press_x/press_y.
     */
    private int touchscreen__press_x__UNMODIFIABLE;
    public int touchscreen__press_y;
    private int touchscreen__press_y__UNMODIFIABLE;
    public int touchscreen__prev_time;
    public int touchscreen__prev_x;
    public int touchscreen__prev_y;
    public boolean touchscreen_gesture__release_in_place;
    public int touchscreen_gesture__significant_delta_x;
    public int touchscreen_gesture__significant_delta_y;

    public void UsageTracking_Timeline__Process() {
        InputStream file_handle;
        int num_entries;
        int cur_entry;
        // networking_delay holds the earliest uptime at which a send may start. A failed send sets
        // it 30 s ahead, so a deadline more than 30 s away cannot come from that path and is
        // treated as stale. An expired deadline is pulled forward to now, and in both cases
        // delta_ms becomes 0, which is the "may send now" signal checked below.
        int cur_time_ms = (int) SystemClock.uptimeMillis();
        int delta_ms = cur_time_ms - this.usage_tracking_timeline__networking_delay;
        if (delta_ms > 0 || delta_ms < -30000) {
            this.usage_tracking_timeline__networking_delay = cur_time_ms;
            delta_ms = 0;
        }
        if (!this.usage_tracking_timeline__networking_in_progress && this.applet.network__userid != 0 && this.usage_tracking_timeline__file_io__head != this.usage_tracking_timeline__file_io__tail && GS60_Net.GetCurrentNetworkType() != 0 && delta_ms == 0) {
            // tail is the last block confirmed sent. The next one to send is always tail + 1, and
            // the completion handler deletes that same index.
            int file_index = this.usage_tracking_timeline__file_io__tail + 1;
            // This stays set until UsageTracking_Timeline__NetTransmissionComplete clears it,
            // which blocks overlapping sends.
            this.usage_tracking_timeline__networking_in_progress = true;
            StringBuffer post_string = new StringBuffer(32767);
            post_string.append("userid=");
            post_string.append(this.applet.network__userid);
            post_string.append("&pid=");
            post_string.append(23001);
            post_string.append("&product=");
            post_string.append("S16");
            post_string.append("&build=");
            post_string.append(this.applet.ExternalParam_GetString__DontCallMe_UseMacroInstead("PROJ_DL_Param", "error"));
            post_string.append("&version=");
            post_string.append(34603776);
            post_string.append("&blocknum=");
            post_string.append(file_index);
            post_string.append("&data=");
            String filename_str = "gs60_i3tl_buf_" + file_index + ".sav";
            try {
                file_handle = new BufferedInputStream(GS60_Android_Main.gs60_android_main.openFileInput(filename_str));
                if (file_handle != null) {
                    // buffer files start with a marker byte of 53
                    if (53 != this.applet.LoadSave_ReadU8(file_handle)) {
                        try {
                            file_handle.close();
                        } catch (Exception e) {
                        }
                        file_handle = null;
                    }
                }
            } catch (Exception e2) {
                file_handle = null;
            }
            // The block holds an S32 count, then per entry an S32 timestamp followed by two more
            // S32 values.
            num_entries = this.applet.LoadSave_ReadS32(file_handle);
            int first_timestamp = 0;
            for (cur_entry = 0; cur_entry < num_entries; cur_entry++) {
                int timestamp = this.applet.LoadSave_ReadS32(file_handle);
                if (cur_entry <= 0) {
                    first_timestamp = timestamp;
                } else {
                    post_string.append(';');
                }
                // Timestamps go out relative to the first entry. For example, 1000, 1005, 1012 are
                // sent as 0, 5, 12. Entries are separated by ';' and fields by ','.
                post_string.append(timestamp - first_timestamp);
                post_string.append(',');
                post_string.append(this.applet.LoadSave_ReadS32(file_handle));
                post_string.append(',');
                post_string.append(this.applet.LoadSave_ReadS32(file_handle));
            }
            // This lets the receiver rebuild absolute times. It is 0 when the block has no
            // entries.
            int start_time = first_timestamp;
            if (file_handle != null) {
                try {
                    file_handle.close();
                } catch (Exception e3) {
                }
            }
            post_string.append("&start_time=");
            post_string.append(start_time);
            post_string.append("&cur_time=");
            // Seconds since the epoch, the same unit as the timestamps recorded in
            // UsageTracking_Increment.
            post_string.append((int) (System.currentTimeMillis() / 1000));
            GS60_Android_Main.gs60_android_main.CustomBackgroundNetworking_UsageTrackingTimeline(post_string);
        }
    }

    /**
     * The advanced tail is saved before the file it names is deleted. A failed delete leaves a
     * stray file but never a tail that skips an unsent block.
     */
    public void UsageTracking_Timeline__NetTransmissionComplete(boolean success) {
        if (success) {
            this.usage_tracking_timeline__file_io__tail++;
            UsageTracking_Timeline__SaveState();
            String filename_str = "gs60_i3tl_buf_" + this.usage_tracking_timeline__file_io__tail + ".sav";
            try {
                GS60_Android_Main.gs60_android_main.deleteFile(filename_str);
            } catch (Exception e) {
            }
        } else {
            // On failure the file stays in place and tail is unchanged, so the same block is
            // retried after 30 s.
            this.usage_tracking_timeline__networking_delay = ((int) SystemClock.uptimeMillis()) + 30000;
        }
        this.usage_tracking_timeline__networking_in_progress = false;
    }

    /**
     * Only category 0 is recorded. Entries beyond 1000 are dropped. From 950 entries on, every
     * call attempts a flush.
     */
    public void UsageTracking_Increment(int category, int item_index, int magnitude) {
        if (category == 0) {
            if (this.usage_tracking__active_count < 1000) {
                this.usage_tracking__item[this.usage_tracking__active_count] = item_index;
                this.usage_tracking__count[this.usage_tracking__active_count] = magnitude;
                this.usage_tracking__timestamp[this.usage_tracking__active_count] = (int) (System.currentTimeMillis() / 1000);
                this.usage_tracking__active_count++;
            }
            if (this.usage_tracking__active_count < 950 || this.usage_tracking_timeline__presently_flushing_file) {
                return;
            }
            // The flag stops a nested call during the flush from starting a second flush.
            this.usage_tracking_timeline__presently_flushing_file = true;
            UsageTracking_Timeline__FlushBufferToFile();
            this.usage_tracking_timeline__presently_flushing_file = false;
        }
    }

    /**
     * This always returns 0.
     */
    public int UsageTracking_GetVal(int category, int item) {
        return 0;
    }

    /**
     * This writes a count of 0, which UsageTracking_Load reads as an empty list.
     */
    public void UsageTracking_Save(OutputStream file_handle) throws Exception {
        this.applet.LoadSave_Write32(file_handle, 0);
    }

    /**
     * Saved entries are read and discarded to keep the stream position. Each is one S8 and two S32
     * values. UsageTracking_Save writes a count of 0, so its own output skips this loop.
     */
    public void UsageTracking_Load(InputStream file_handle) throws Exception {
        int num = this.applet.LoadSave_ReadS32(file_handle);
        for (int cur_cat = 0; cur_cat < num; cur_cat++) {
            this.applet.LoadSave_ReadS8(file_handle);
            this.applet.LoadSave_ReadS32(file_handle);
            this.applet.LoadSave_ReadS32(file_handle);
        }
    }

    /**
     * The text comes from the filename table. It accepts "0x" (lowercase x) followed by hex
     * digits, or plain decimal digits. There is no sign, and any other character returns
     * default_val. An empty string gives 0, while "0x" alone gives default_val. Values past int
     * range wrap. For example, "0x1F" gives 31 and "118" gives 118.
     */
    public int ExternalParam_GetInt__DontCallMe_UseMacroInstead(String tag, int default_val) {
        String s = ExternalParam_GetFilename__DontCallMe_UseMacroInstead(tag, null);
        if (s != null) {
            int slen = s.length();
            int value = 0;
            if (slen >= 3 && s.charAt(0) == '0' && s.charAt(1) == 'x') {
                for (int pos = 2; pos < slen; pos++) {
                    char c = s.charAt(pos);
                    int digit;
                    if (c >= 'a' && c <= 'f') {
                        // '\n' is 10, so this is c - 'a' + 10. For example, 'c' gives 12. The
                        // uppercase branch works the same way.
                        digit = (c + '\n') - 97;
                    } else if (c >= 'A' && c <= 'F') {
                        digit = (c + '\n') - 65;
                    } else if (c >= '0' && c <= '9') {
                        digit = c - '0';
                    } else {
                        return default_val;
                    }
                    value = (value * 16) + digit;
                }
                default_val = value;
            } else {
                for (int pos = 0; pos < slen; pos++) {
                    char c2 = s.charAt(pos);
                    if (c2 < '0' || c2 > '9') {
                        return default_val;
                    }
                    value = (value * 10) + (c2 - '0');
                }
                default_val = value;
            }
        }
        return default_val;
    }

    /**
     * A fixed table of 15 tags in arrays of 40 slots. The filename and string values are identical
     * for every tag. It is built on the first lookup.
     */
    private void ExternalParam_LoadFiles() {
        this.external_param__tags = new String[40];
        this.external_param__values_filename = new String[40];
        this.external_param__values_string = new String[40];
        this.external_param__num_tag_values = 0;
        this.external_param__tags[this.external_param__num_tag_values] = "GS60PROJ_BIDL_Check_URL";
        this.external_param__values_filename[this.external_param__num_tag_values] = "http://www.dl-server.example/cgi-bin/bidl_mgr/bidl_mgr_check.php";
        this.external_param__values_string[this.external_param__num_tag_values] = "http://www.dl-server.example/cgi-bin/bidl_mgr/bidl_mgr_check.php";
        this.external_param__num_tag_values++;
        this.external_param__tags[this.external_param__num_tag_values] = "GS60PROJ_BIDL_Download_URL";
        this.external_param__values_filename[this.external_param__num_tag_values] = "http://www.dl-server.example/cgi-bin/bidl_mgr/bidl_dl_passthru.php";
        this.external_param__values_string[this.external_param__num_tag_values] = "http://www.dl-server.example/cgi-bin/bidl_mgr/bidl_dl_passthru.php";
        this.external_param__num_tag_values++;
        this.external_param__tags[this.external_param__num_tag_values] = "GS60PROJ_BIDL_APP_NAME";
        this.external_param__values_filename[this.external_param__num_tag_values] = "sol_free";
        this.external_param__values_string[this.external_param__num_tag_values] = "sol_free";
        this.external_param__num_tag_values++;
        this.external_param__tags[this.external_param__num_tag_values] = "PROJ_DL_URL";
        this.external_param__values_filename[this.external_param__num_tag_values] = "sol4_dl_check.php";
        this.external_param__values_string[this.external_param__num_tag_values] = "sol4_dl_check.php";
        this.external_param__num_tag_values++;
        this.external_param__tags[this.external_param__num_tag_values] = "PROJ_ITEM_URL";
        this.external_param__values_filename[this.external_param__num_tag_values] = "sol4_item_dl.php";
        this.external_param__values_string[this.external_param__num_tag_values] = "sol4_item_dl.php";
        this.external_param__num_tag_values++;
        this.external_param__tags[this.external_param__num_tag_values] = "LEADERBOARD_DL_URL";
        this.external_param__values_filename[this.external_param__num_tag_values] = "gs60_leaderboard.php";
        this.external_param__values_string[this.external_param__num_tag_values] = "gs60_leaderboard.php";
        this.external_param__num_tag_values++;
        this.external_param__tags[this.external_param__num_tag_values] = "PROJ_DL_Server";
        this.external_param__values_filename[this.external_param__num_tag_values] = "www.dl-server.example";
        this.external_param__values_string[this.external_param__num_tag_values] = "www.dl-server.example";
        this.external_param__num_tag_values++;
        this.external_param__tags[this.external_param__num_tag_values] = "PROJ_DL_Path";
        this.external_param__values_filename[this.external_param__num_tag_values] = "/cgi-bin/sol4/";
        this.external_param__values_string[this.external_param__num_tag_values] = "/cgi-bin/sol4/";
        this.external_param__num_tag_values++;
        this.external_param__tags[this.external_param__num_tag_values] = "LEADERBOARD_DL_Server";
        this.external_param__values_filename[this.external_param__num_tag_values] = "www.dl-server.example";
        this.external_param__values_string[this.external_param__num_tag_values] = "www.dl-server.example";
        this.external_param__num_tag_values++;
        this.external_param__tags[this.external_param__num_tag_values] = "LEADERBOARD_DL_Path";
        this.external_param__values_filename[this.external_param__num_tag_values] = "/cgi-bin/leaderboard/";
        this.external_param__values_string[this.external_param__num_tag_values] = "/cgi-bin/leaderboard/";
        this.external_param__num_tag_values++;
        this.external_param__tags[this.external_param__num_tag_values] = "PROJ_DL_Param";
        this.external_param__values_filename[this.external_param__num_tag_values] = "android_androidmarket_normal";
        this.external_param__values_string[this.external_param__num_tag_values] = "android_androidmarket_normal";
        this.external_param__num_tag_values++;
        this.external_param__tags[this.external_param__num_tag_values] = "PROJ_Heap";
        this.external_param__values_filename[this.external_param__num_tag_values] = "100000000";
        this.external_param__values_string[this.external_param__num_tag_values] = "100000000";
        this.external_param__num_tag_values++;
        this.external_param__tags[this.external_param__num_tag_values] = "Version";
        this.external_param__values_filename[this.external_param__num_tag_values] = "118";
        this.external_param__values_string[this.external_param__num_tag_values] = "118";
        this.external_param__num_tag_values++;
        this.external_param__tags[this.external_param__num_tag_values] = "MT_APP_ID";
        this.external_param__values_filename[this.external_param__num_tag_values] = "solfree";
        this.external_param__values_string[this.external_param__num_tag_values] = "solfree";
        this.external_param__num_tag_values++;
        this.external_param__tags[this.external_param__num_tag_values] = "AD_MGR_CONTROL_SCRIPT";
        this.external_param__values_filename[this.external_param__num_tag_values] = "ad_controller__sol4.php";
        this.external_param__values_string[this.external_param__num_tag_values] = "ad_controller__sol4.php";
        this.external_param__num_tag_values++;
    }

    public String ExternalParam_GetFilename__DontCallMe_UseMacroInstead(String tag, String default_filename) {
        if (this.external_param__tags == null) {
            ExternalParam_LoadFiles();
        }
        for (int i = 0; i < this.external_param__num_tag_values; i++) {
            // An exact, case-sensitive match, and the first match wins. A null tag throws here.
            if (0 == tag.compareTo(this.external_param__tags[i])) {
                return this.external_param__values_filename[i];
            }
        }
        return default_filename;
    }

    public String ExternalParam_GetString__DontCallMe_UseMacroInstead(String tag, String default_string) {
        if (this.external_param__tags == null) {
            ExternalParam_LoadFiles();
        }
        for (int i = 0; i < this.external_param__num_tag_values; i++) {
            if (0 == tag.compareTo(this.external_param__tags[i])) {
                return this.external_param__values_string[i];
            }
        }
        return default_string;
    }

    /**
     * type is 0 for press, 1 for drag, 2 for release.
     */
    private void propagateTouchEvent(int type) {
        // Suppressed events reach neither the ad manager nor any hotspot or canvas.
        if (this.applet.suspend_flag || this.consume_all_user_input__be_careful_with_this || this.consume_keypresses_to_avoid_buffering_them_during_loading_and_other_long_operations != 0) {
            return;
        }
        if (this.ad_mgr != null) {
            // The ad manager sees every event before hotspots get it, and it cannot stop them.
            this.ad_mgr.AdMgr_touchEvent(type);
        }
        boolean done = false;
        // hotspots are checked in order of the priority stored in the top byte of their flags
        for (int order = 0; order <= 8 && !done; order++) {
            for (int j = 0; j < this.touchscreen__hotspot_registry__count; j++) {
                // Priority is flags >> 24, so only hotspots whose top byte is 0..8 can ever match.
                // Within one priority, registry order decides. The rectangle is half-open: x <=
                // cur_x < x + w, and likewise for y.
                if ((this.touchscreen__hotspot_registry__flags[j] >> 24) == order && this.touchscreen__cur_x >= this.touchscreen__hotspot_registry__x[j] && this.touchscreen__cur_y >= this.touchscreen__hotspot_registry__y[j] && this.touchscreen__cur_x < this.touchscreen__hotspot_registry__x[j] + this.touchscreen__hotspot_registry__w[j] && this.touchscreen__cur_y < this.touchscreen__hotspot_registry__y[j] + this.touchscreen__hotspot_registry__h[j]) {
                    // Flag 32 ends the scan of this priority level only. Later levels are still
                    // checked, and the event can still reach PROJ_touchEvent and the canvas.
                    if ((this.touchscreen__hotspot_registry__flags[j] & 32) != 0) {
                        break;
                    }
                    boolean fire_key = false;
                    if (type == 2) {
                        // Flag 16 fires on release only if the touch never left the in-place
                        // radius. Flag 64 fires on any release.
                        if (this.touchscreen_gesture__release_in_place && (this.touchscreen__hotspot_registry__flags[j] & 16) != 0) {
                            fire_key = true;
                        }
                        if ((this.touchscreen__hotspot_registry__flags[j] & 64) != 0) {
                            fire_key = true;
                        }
                    }
                    // Flag 128 sends a key press on both press and drag events, and a key release
                    // on release. Every drag over such a hotspot therefore repeats
                    // propagateKeyPressed.
                    boolean separate_press_and_release = (this.touchscreen__hotspot_registry__flags[j] & 128) != 0;
                    if (separate_press_and_release) {
                        fire_key = true;
                    }
                    if (fire_key) {
                        this.last_raw_keycode = this.touchscreen__hotspot_registry__keycode[j];
                        // This is true only while the key is being dispatched, so key handlers can
                        // tell a hotspot tap from a real key.
                        this.touchscreen__key_was_really_a_hotspot_click = true;
                        if (separate_press_and_release) {
                            if (type == 2) {
                                propagateKeyReleased(this.touchscreen__hotspot_registry__keycode[j]);
                            } else {
                                propagateKeyPressed(this.touchscreen__hotspot_registry__keycode[j]);
                            }
                        } else {
                            propagateKeyPressedAndReleased(this.touchscreen__hotspot_registry__keycode[j]);
                        }
                        this.touchscreen__key_was_really_a_hotspot_click = false;
                        done = true;
                        break;
                    }
                    // These flags swallow the event without firing a key: 8 while the touch stays
                    // in place, 1 on press, 4 on drag, 2 on release.
                    if (this.touchscreen_gesture__release_in_place && (this.touchscreen__hotspot_registry__flags[j] & 8) != 0) {
                        done = true;
                        break;
                    }
                    if (type == 0 && (this.touchscreen__hotspot_registry__flags[j] & 1) != 0) {
                        done = true;
                        break;
                    }
                    if (type == 1 && (this.touchscreen__hotspot_registry__flags[j] & 4) != 0) {
                        done = true;
                        break;
                    }
                    if (type == 2 && (this.touchscreen__hotspot_registry__flags[j] & 2) != 0) {
                        done = true;
                        break;
                    }
                }
            }
        }
        // If no hotspot consumed the event, PROJ_touchEvent gets it next. A false result passes it
        // on to the secondary canvas, which takes precedence over the primary.
        if (!done && !PROJ_touchEvent(type)) {
            if (this.cur_canvas__secondary != null) {
                this.cur_canvas__secondary.touchEvent(type);
            } else if (this.cur_canvas != null) {
                this.cur_canvas.touchEvent(type);
            }
        }
    }

    /**
     * y is shifted by the ad banner offset. Press, previous and current points and times all start
     * at the press point.
     */
    public void myPointerPressed(int raw_x, int raw_y) {
        int y = raw_y - this.dph_screen_y_offset_due_to_ad_banners;
        this.touchscreen__held = true;
        this.touchscreen_gesture__release_in_place = true;
        this.touchscreen__prev_x = raw_x;
        this.touchscreen__press_x__UNMODIFIABLE = raw_x;
        this.touchscreen__cur_x = raw_x;
        this.touchscreen__press_x = raw_x;
        this.touchscreen__prev_y = y;
        this.touchscreen__press_y__UNMODIFIABLE = y;
        this.touchscreen__cur_y = y;
        this.touchscreen__press_y = y;
        this.touchscreen__cur_time = (int) SystemClock.uptimeMillis();
        this.touchscreen__prev_time = this.touchscreen__cur_time;
        this.touchscreen__press_time = this.touchscreen__cur_time;
        propagateTouchEvent(0);
    }

    /**
     * The caller must pass y already shifted by the banner offset.
     */
    private void myPointerDraggedOrReleased_Helper(int raw_x, int raw_y) {
        this.touchscreen__prev_x = this.touchscreen__cur_x;
        this.touchscreen__prev_y = this.touchscreen__cur_y;
        this.touchscreen__prev_time = this.touchscreen__cur_time;
        this.touchscreen__cur_x = raw_x;
        this.touchscreen__cur_y = raw_y;
        this.touchscreen__cur_time = (int) SystemClock.uptimeMillis();
        int delta_x = this.touchscreen__cur_x - this.touchscreen__press_x__UNMODIFIABLE;
        int delta_y = this.touchscreen__cur_y - this.touchscreen__press_y__UNMODIFIABLE;
        // The threshold is (w + h) / 40 measured from the original press point. For example,
        // 480x800 gives 1280 / 40 = 32 px. Once exceeded, release_in_place stays false until the
        // next press.
        if (delta_x >= (this.applet.dph_screen_w__use_macro_instead + this.applet.dph_screen_h__use_macro_instead) / 40 || delta_y >= (this.applet.dph_screen_w__use_macro_instead + this.applet.dph_screen_h__use_macro_instead) / 40 || delta_x <= (-(this.applet.dph_screen_w__use_macro_instead + this.applet.dph_screen_h__use_macro_instead)) / 40 || delta_y <= (-(this.applet.dph_screen_w__use_macro_instead + this.applet.dph_screen_h__use_macro_instead)) / 40) {
            this.touchscreen_gesture__release_in_place = false;
        }
    }

    public void myPointerDragged(int raw_x, int raw_y) {
        // Drags and releases without a preceding press are ignored.
        if (this.touchscreen__held) {
            myPointerDraggedOrReleased_Helper(raw_x, raw_y - this.dph_screen_y_offset_due_to_ad_banners);
            propagateTouchEvent(1);
        }
    }

    public void myPointerReleased(int raw_x, int raw_y) {
        if (this.touchscreen__held) {
            int y = raw_y - this.dph_screen_y_offset_due_to_ad_banners;
            myPointerDraggedOrReleased_Helper(raw_x, y);
            int delta_x = raw_x - this.touchscreen__press_x__UNMODIFIABLE;
            int delta_y = y - this.touchscreen__press_y__UNMODIFIABLE;
            int mag_x = delta_x < 0 ? -delta_x : delta_x;
            int mag_y = delta_y < 0 ? -delta_y : delta_y;
            this.touchscreen_gesture__significant_delta_x = 0;
            this.touchscreen_gesture__significant_delta_y = 0;
            // Each axis reports -1, 0 or 1. The larger axis is set once either magnitude reaches
            // the threshold. The smaller axis is also set if it exceeds half the larger one. With
            // threshold 32, dx 40 and dy -25 give x 1 and y -1 (2500 > 2000), while dy -15 gives y
            // 0. On a tie the y axis counts as the larger, and x is then set as well.
            if (mag_x >= (this.applet.dph_screen_w__use_macro_instead + this.applet.dph_screen_h__use_macro_instead) / 40 || mag_y >= (this.applet.dph_screen_w__use_macro_instead + this.applet.dph_screen_h__use_macro_instead) / 40) {
                if (mag_x > mag_y) {
                    this.touchscreen_gesture__significant_delta_x = delta_x > 0 ? 1 : -1;
                    if (100 * mag_y > 50 * mag_x) {
                        this.touchscreen_gesture__significant_delta_y = delta_y > 0 ? 1 : -1;
                    }
                } else {
                    this.touchscreen_gesture__significant_delta_y = delta_y > 0 ? 1 : -1;
                    if (100 * mag_x > 50 * mag_y) {
                        this.touchscreen_gesture__significant_delta_x = delta_x > 0 ? 1 : -1;
                    }
                }
            }
            // held is cleared only after dispatch, so release handlers still see the touch as
            // held.
            propagateTouchEvent(2);
            this.touchscreen__held = false;
        }
    }

    /**
     * Types 1 and 2 start from the last touch point. Other types leave the parameters untouched.
     */
    private void AdvancedCanvasTransitions_CalcInitialParams() {
        switch (this.advanced_canvas_transitions__param__transition_type) {
            case 1:
            case 2:
                this.advanced_canvas_transitions__param__x = this.touchscreen__cur_x;
                this.advanced_canvas_transitions__param__y = this.touchscreen__cur_y;
                return;
            default:
                return;
        }
    }

    /**
     * This does nothing when no transition is running. It hides the previous canvas, optionally
     * shows the new one, then signals finishedTransitioningIn. cur_canvas must be non-null.
     */
    private void AdvancedCanvasTransitions_Terminate(boolean must_show_new_canvas) {
        if (this.advanced_canvas_transitions__in_progress) {
            if (this.advanced_canvas_transitions__prev_canvas != null) {
                this.advanced_canvas_transitions__prev_canvas.hideNotify(1);
                this.advanced_canvas_transitions__prev_canvas = null;
            }
            if (must_show_new_canvas) {
                this.cur_canvas.showNotify(1);
            }
            this.cur_canvas.finishedTransitioningIn();
            this.advanced_canvas_transitions__in_progress = false;
        }
    }

    /**
     * This puts the previous canvas back as current without calling any show or hide notification.
     */
    private void AdvancedCanvasTransitions_AbandonTransitionBeforeItEvenBegins() {
        if (this.advanced_canvas_transitions__in_progress) {
            this.advanced_canvas_transitions__in_progress = false;
            this.cur_canvas = this.advanced_canvas_transitions__prev_canvas;
            this.advanced_canvas_transitions__prev_canvas = null;
        }
    }


    public GS60_Canvas next_canvas;
    public GS60_Canvas next_canvas__secondary;
    public int advanced_canvas_transitions__start_msec;
    public boolean advanced_canvas_transitions__must_reestablish_start_msec_after_first_render;
    public int advanced_canvas_transitions__param__duration_msec;
    public int advanced_canvas_transitions__param__revolutions;
    public int advanced_canvas_transitions__param__flags;
    public int advanced_canvas_transitions__param__transition_type__next;
    public boolean advanced_canvas_transitions__drawing_old_canvas;
    public boolean is_tablet;
    private int timer_trigger_time;
    public int dph_screen_h__use_macro_instead;
    public int dph_screen_w__without_ad_banners;
    public int dph_screen_h__previous_value_for_detecting_change;

    boolean gs60_activity_indicator__like_iphones__enable;

    public int usage_tracking_timeline__networking_delay;

    public void CalculateWhetherImATabletOrPhone() {
        DisplayMetrics metrics = new DisplayMetrics();
        GS60_Android_Main.gs60_android_main.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // calculate screen diagonal in inches
        double screenInches = Math.hypot((double)metrics.widthPixels/(double)metrics.xdpi,
                                         (double)metrics.heightPixels/(double)metrics.ydpi);

        // a diagonal of about 6 inches or more counts as a tablet
        is_tablet = (screenInches >= 5.95f);
        if (is_tablet) {
        }
    }

    private int AdvancedCanvasTransitions_Process(boolean must_show_new_canvas) {
        if(advanced_canvas_transitions__in_progress) {
            if((advanced_canvas_transitions__param__transition_type == 0) ||
               (advanced_canvas_transitions__prev_canvas == null)) {
                // nothing to transition from, so just end the transition immediately!
                AdvancedCanvasTransitions_Terminate(must_show_new_canvas);
            } else {
                // Both times are cast to int before subtracting, so the difference is still
                // correct when the millisecond counter wraps past the int range.
                int diff_msec = (int)SystemClock.uptimeMillis() - advanced_canvas_transitions__start_msec;
                if(advanced_canvas_transitions__must_reestablish_start_msec_after_first_render) {
                    // Until the first frame has been rendered, the transition is held at its
                    // starting point, so a slow first paint of the new canvas does not eat into
                    // the animation. The start time is taken again once that frame is done.
                    diff_msec = 0;
                }
                if(diff_msec < 0 ||
                   diff_msec >= advanced_canvas_transitions__param__duration_msec) {
                    // elapsed time is out of range, so end the transition
                    AdvancedCanvasTransitions_Terminate(must_show_new_canvas);
                } else {
                    // Fixed point with 14 fractional bits, so 0x4000 is 1.0 and the result runs
                    // from 0 up to just below 0x4000. For example, 250 ms into a 500 ms transition
                    // gives (250 << 14) / 500 = 0x2000, which is one half. The shift stays within
                    // an int only while the duration is under 131072 ms.
                    return (diff_msec << 14)/advanced_canvas_transitions__param__duration_msec;
                }
            }
        }
        return 0;
    }
    
    private void AdvancedCanvasTransitions_DrawOldCanvas() {
        // clear out the hotspots registered by the previous paint
        Touchscreen_HotspotRegistry_Clear();

        // Temporarily makes the old canvas look current, with its own little-box config and menu
        // id, so that its paint() draws what it showed before. Everything is restored afterwards.
        // advanced_canvas_transitions__prev_canvas must not be null here.
        GS60_Canvas save_cur_canvas = cur_canvas;
        int save_menu_id = menu_mgr.cur_menu_id;
        int save_little_box_config = dynamic_little_boxes__cur_index;
        cur_canvas = advanced_canvas_transitions__prev_canvas;
        dynamic_little_boxes__cur_index = advanced_canvas_transitions__prev_canvas.little_box_config;
        menu_mgr.cur_menu_id = advanced_canvas_transitions__prev_canvas.canvas_menu_id;
        // Flag 0x10 makes the old canvas draw without ads, and flag 8 does the same for the new
        // canvas.
        if((advanced_canvas_transitions__param__flags & 0x10) != 0) {
            applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead(true);
        }
        advanced_canvas_transitions__drawing_old_canvas = true;
        advanced_canvas_transitions__prev_canvas.paint();
        advanced_canvas_transitions__drawing_old_canvas = false;
        if((advanced_canvas_transitions__param__flags & 0x10) != 0) {
            applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead(false);
        }
        // Any menu change the old canvas makes while painting is kept in its own record, not in
        // the live menu manager.
        advanced_canvas_transitions__prev_canvas.canvas_menu_id = menu_mgr.cur_menu_id;
        dynamic_little_boxes__cur_index = save_little_box_config;
        menu_mgr.cur_menu_id = save_menu_id;
        cur_canvas = save_cur_canvas;
    }
    private void AdvancedCanvasTransitions_DrawNewCanvas() {
        // clear out the hotspots registered by the previous paint
        Touchscreen_HotspotRegistry_Clear();

        if((advanced_canvas_transitions__param__flags & 8) != 0) {
            applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead(true);
        }

        cur_canvas.paint();

        // copy the menu_id into the canvas record
        cur_canvas.canvas_menu_id = menu_mgr.cur_menu_id;

        if((advanced_canvas_transitions__param__flags & 8) != 0) {
            applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead(false);
        }
    }
    private void AdvancedCanvasTransitions_Paint() {
        int percent_scaled = AdvancedCanvasTransitions_Process(false);
        if(advanced_canvas_transitions__in_progress) {
            switch(advanced_canvas_transitions__param__transition_type) {
                case 1: {
                    // echo out the old canvas
                    AdvancedCanvasTransitions_DrawOldCanvas();
                    
                    // Ads are ignored while the matrices are set up, so the screen centre is taken
                    // from the full screen, not the ad-reduced area.
                    applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead(true);

                    // setup rotation
                    int rotation = advanced_canvas_transitions__param__revolutions*percent_scaled;
                    // - rotation center
                    {
                        int x = advanced_canvas_transitions__param__x << 14;
                        int y = advanced_canvas_transitions__param__y << 14;
                        // The new canvas grows from nothing at (x, y) to full size. The two pushes
                        // here must be matched by the two pops after the draw.
                        applet.gs60_renderer.modelviewMatrix_Push_SetScaleTranslationRotation(percent_scaled, percent_scaled, x, y, 0);
                    }
                    // - rotation about the center of the screen
                    {
                        int x = (applet.dph_screen_w__use_macro_instead/2) << 14;
                        int y = (applet.dph_screen_h__use_macro_instead/2) << 14;
                        applet.gs60_renderer.modelviewMatrix_Push_SetScaleTranslationRotation(0x04000, 0x04000, x, y, rotation);
                    }

                    applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead(false);

                    // now echo out the new canvas
                    AdvancedCanvasTransitions_DrawNewCanvas();

                    applet.gs60_renderer.modelviewMatrix_Pop();
                    applet.gs60_renderer.modelviewMatrix_Pop();
                }
                break;
                case 2: {
                    // echo out the new canvas in place first prior to redrawing old (it needs to go underneath)
                    AdvancedCanvasTransitions_DrawNewCanvas();

                    // Progress is reversed, so the old canvas shrinks away over a new canvas that
                    // is already fully drawn.
                    percent_scaled = 0x04000 - percent_scaled;
                    
                    // rotation variables
                    int rotation = advanced_canvas_transitions__param__revolutions*percent_scaled;
                    
                    applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead(true);

                    // - rotation center
                    {
                        int x = advanced_canvas_transitions__param__x << 14;
                        int y = advanced_canvas_transitions__param__y << 14;
                        applet.gs60_renderer.modelviewMatrix_Push_SetScaleTranslationRotation(percent_scaled, percent_scaled, x, y, 0);
                    }
                    // - rotation about the center of the screen
                    {
                        int x = (applet.dph_screen_w__use_macro_instead/2) << 14;
                        int y = (applet.dph_screen_h__use_macro_instead/2) << 14;
                        applet.gs60_renderer.modelviewMatrix_Push_SetScaleTranslationRotation(0x04000, 0x04000, x, y, rotation);
                    }

                    applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead(false);

                    // draw the old canvas over the new
                    AdvancedCanvasTransitions_DrawOldCanvas();

                    applet.gs60_renderer.modelviewMatrix_Pop();
                    applet.gs60_renderer.modelviewMatrix_Pop();
                }
                break;

                case 3:
                case 4:
                case 5: {
                    // ok let's break down the new and old regions...
                    // remarkably easy using the scissor operations!
                    int new_scissor_x, new_scissor_y, new_scissor_w, new_scissor_h;
                    int old_scissor_x, old_scissor_y, old_scissor_w, old_scissor_h;
                    int pos_old_viewport_x = 0;
                    int pos_new_viewport_x = 0;
                    int pos_old_viewport_y = 0;
                    int pos_new_viewport_y = 0;

                    // The low two bits of the flags select the slide direction. Offsets are in
                    // 14-bit fixed point. For example, with a width of 480 and half progress, the
                    // old x is -0x2000 * 480, which is -240 pixels after the >> 14.
                    int direction = advanced_canvas_transitions__param__flags & 3;

                    // retrieve the screen dimensions as they are without the ad banners
                    applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead(true);

                    switch(direction) {
                        case 0: // left
                            pos_old_viewport_x = -percent_scaled*applet.dph_screen_w__use_macro_instead;
                            pos_new_viewport_x = (0x04000 - percent_scaled)*applet.dph_screen_w__use_macro_instead;
                            break;
                        case 1: // right
                            pos_old_viewport_x = percent_scaled*applet.dph_screen_w__use_macro_instead;
                            pos_new_viewport_x = -(0x04000 - percent_scaled)*applet.dph_screen_w__use_macro_instead;
                            break;
                        case 2: // up
                            pos_old_viewport_y = -percent_scaled*applet.dph_screen_h__use_macro_instead;
                            pos_new_viewport_y = (0x04000 - percent_scaled)*applet.dph_screen_h__use_macro_instead;
                            break;
                        case 3: // down
                            pos_old_viewport_y = percent_scaled*applet.dph_screen_h__use_macro_instead;
                            pos_new_viewport_y = -(0x04000 - percent_scaled)*applet.dph_screen_h__use_macro_instead;
                            break;
                    }

                    // The height is read while ads are ignored, so the scissor rectangles cover
                    // the full screen height. Width needs no such care, because banners only
                    // reduce the height.
                    int true_screen_h = applet.dph_screen_h__use_macro_instead;

                    // restore to our ad position adjusted region
                    applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead(false);

                    // type 5 keeps the new canvas in place underneath, type 4 keeps the old one
                    if(advanced_canvas_transitions__param__transition_type == 5) {
                        AdvancedCanvasTransitions_DrawNewCanvas();
                    }
                    if(advanced_canvas_transitions__param__transition_type == 4) {
                        AdvancedCanvasTransitions_DrawOldCanvas();
                    }
                    if(advanced_canvas_transitions__param__transition_type != 4) {
                        // Each Push/SetTranslation must be paired with a Pop, and each scissor Set
                        // with a Clr, or later frames inherit the offset and the clipping.
                        applet.gs60_renderer.modelviewMatrix_Push();
                        applet.gs60_renderer.modelviewMatrix_SetTranslation(pos_old_viewport_x, pos_old_viewport_y);

                        old_scissor_x = pos_old_viewport_x >> 14;
                        old_scissor_y = pos_old_viewport_y >> 14;
                        old_scissor_w = applet.dph_screen_w__use_macro_instead;
                        old_scissor_h = true_screen_h;
                        applet.gs60_renderer.openglScissor_Set(old_scissor_x, old_scissor_y, old_scissor_w, old_scissor_h);

                        // Draw the old canvas at distance
                        AdvancedCanvasTransitions_DrawOldCanvas();

                        applet.gs60_renderer.openglScissor_Clr();
                        applet.gs60_renderer.modelviewMatrix_Pop();
                    }

                    if(advanced_canvas_transitions__param__transition_type != 5) {
                        applet.gs60_renderer.modelviewMatrix_Push();
                        applet.gs60_renderer.modelviewMatrix_SetTranslation(pos_new_viewport_x, pos_new_viewport_y);

                        new_scissor_x = pos_new_viewport_x >> 14;
                        new_scissor_y = pos_new_viewport_y >> 14;
                        new_scissor_w = applet.dph_screen_w__use_macro_instead;
                        new_scissor_h = true_screen_h;
                        applet.gs60_renderer.openglScissor_Set(new_scissor_x, new_scissor_y, new_scissor_w, new_scissor_h);

                        // Draw the new one covering this
                        AdvancedCanvasTransitions_DrawNewCanvas();

                        applet.gs60_renderer.openglScissor_Clr();
                        applet.gs60_renderer.modelviewMatrix_Pop();
                    }
                }
                break;
            }

            // clear the hotspots registered while drawing the transition
            Touchscreen_HotspotRegistry_Clear();

            // reset the flag indicating that we must latch the transition start to after the first render
            if(advanced_canvas_transitions__must_reestablish_start_msec_after_first_render) {
                // The clock starts here, after the first transition frame, rather than at the
                // moment of the swap.
                advanced_canvas_transitions__start_msec = (int)SystemClock.uptimeMillis();
                advanced_canvas_transitions__must_reestablish_start_msec_after_first_render = false;
            }
        } else {
            // redraw the topmost canvas
            if(cur_canvas != null) {
                if(cur_canvas.canvas_menu_id != menu_mgr.cur_menu_id) {
                }
                // Hotspots are cleared before each paint. When a secondary canvas is present, only
                // its hotspots survive this frame.
                Touchscreen_HotspotRegistry_Clear();
                cur_canvas.paint();
            }
            // draw the secondary canvas after the main canvas...
            if(cur_canvas__secondary != null) {
                Touchscreen_HotspotRegistry_Clear();
                cur_canvas__secondary.paint();
            }
        }
    }
    public void AdvancedCanvasTransitions_SetParams(int type, int msec,
                                                    int x, int y,
                                                    int revolutions,
                                                    int flags) {
        // The type is only queued here and takes effect at the next canvas swap. Duration,
        // position, revolutions and flags are read on every frame, so changing them also affects a
        // transition that is already running.
        advanced_canvas_transitions__param__transition_type__next = type;
        advanced_canvas_transitions__param__duration_msec = msec;
        advanced_canvas_transitions__param__x = x;
        advanced_canvas_transitions__param__y = y;
        advanced_canvas_transitions__param__revolutions = revolutions;
        advanced_canvas_transitions__param__flags = flags;
    }

    public boolean isCorrectScreenOrientation() {
        boolean is_correct = true;
        switch(cur_screen_orientation) {
            case 1: // portrait only
                // A square screen counts as correct for both portrait and landscape. Values other
                // than 1 and 2 accept any shape.
                if(dph_screen_w__use_macro_instead > dph_screen_h__use_macro_instead) {
                    is_correct = false;
                }
                break;
            case 2: // landscape only
                if(dph_screen_w__use_macro_instead < dph_screen_h__use_macro_instead) {
                    is_correct = false;
                }
                break;
            default:
                break;
        }
        return is_correct;
    }
    /* mgmt */
    // call this after something interesting happens (a menu selection is made, etc) to determine if
    //     a transition is now in effect
    boolean ConsiderSwappingTheCanvas(boolean issue_repaint) {
        boolean canvas_has_swapped = false;

        // only swap once the screen is in the expected orientation
        if(!isCorrectScreenOrientation()) {
            return false;
        }

        // This is a loop because the swap itself, through showNotify, can queue yet another
        // canvas. Chained swaps are handled in a single call.
        while(next_canvas != null) {
            if(cur_canvas != next_canvas) {
                // ignore the next keypresses while the new canvas starts up
                consume_keypresses_to_avoid_buffering_them_during_loading_and_other_long_operations = 2;
            
                canvas_has_swapped = true;

                // terminate the current transition immediately and take the result of it.
                AdvancedCanvasTransitions_Terminate(false);

                // set up the advanced transition before the swap...
                if(cur_canvas != null) {
                    cur_canvas.startedTransitioningOut();
                }
                advanced_canvas_transitions__prev_canvas = cur_canvas;
                advanced_canvas_transitions__in_progress = true;
                // The queued type is used once and then reset to 0, so a later swap without new
                // parameters gets no transition.
                advanced_canvas_transitions__param__transition_type = advanced_canvas_transitions__param__transition_type__next;
                advanced_canvas_transitions__param__transition_type__next = 0;
                advanced_canvas_transitions__must_reestablish_start_msec_after_first_render = true;
                advanced_canvas_transitions__start_msec = (int)SystemClock.uptimeMillis();

                // calculate initial parameters based on screen size
                AdvancedCanvasTransitions_CalcInitialParams();

                cur_canvas = next_canvas;
                next_canvas = null;
                // The little-box config is recorded on the new canvas so it can be restored when
                // this canvas later becomes the old one in a transition.
                cur_canvas.little_box_config = dynamic_little_boxes__cur_index;
                
                // reprocess the transition
                AdvancedCanvasTransitions_Process(true);

                cur_canvas.canvas_menu_id = menu_mgr.cur_menu_id;
                // This runs only if the Process call above left the transition running. It does
                // not when the type is 0 or there is no previous canvas.
                if(advanced_canvas_transitions__in_progress) {
                    cur_canvas.showNotify(1);  // special value to indicate beginning of canvas at a transition
                }
                
                // No repaint is issued while another swap is still pending, because the loop
                // handles it next.
                if(next_canvas != null) {
                    // drop the transition immediately if yet another canvas is waiting
                    AdvancedCanvasTransitions_AbandonTransitionBeforeItEvenBegins();
                } else {
                    if(issue_repaint) {
                        CancelTimer();
                        timer_trigger_time = (int)SystemClock.uptimeMillis();
                        ForceRepaint();
                    }
                }
            } else {
                // eliminate the bogus attempt to swap the current canvas...
                next_canvas = null;
            }
        }
        
        // A separate flag is needed because a null next_canvas__secondary is a valid request that
        // removes the secondary canvas.
        while(next_canvas__secondary__needs_swapping) {
            if(cur_canvas__secondary != next_canvas__secondary) {
                canvas_has_swapped = true;
                // ignore the next keypresses while the new canvas starts up
                consume_keypresses_to_avoid_buffering_them_during_loading_and_other_long_operations = 2;
            
                if(cur_canvas__secondary != null) {
                    cur_canvas__secondary.hideNotify(1);
                }

                cur_canvas__secondary = next_canvas__secondary;
                next_canvas__secondary = null;
                next_canvas__secondary__needs_swapping = false;

                if(cur_canvas__secondary != null) {
                    cur_canvas__secondary.showNotify(1);
                }

                // repaint only if no further secondary canvas is waiting
                if(!next_canvas__secondary__needs_swapping && issue_repaint) {
                    CancelTimer();
                    timer_trigger_time = (int)SystemClock.uptimeMillis();
                    ForceRepaint();
                }
            } else {
                // eliminate the bogus attempt to swap the current canvas...
                next_canvas__secondary = null;
                next_canvas__secondary__needs_swapping = false;
            }
        }
        return canvas_has_swapped;
    }

    // notify the game that it should suspend, if it hasn't already done so
    public void mySuspendNotify() {
        // Guarded by suspend_flag, so repeated notifications suspend only once.
        if(!suspend_flag) {
            // suspend the flag!
            suspend_flag = true;

            // stop sound
            applet.m_GS60_SoundMgr.StopAll();

            // stop the timer right away
            CancelTimer();
            
            // let's hide the canvases
            if(cur_canvas != null) {
                // Argument 0 marks a suspend or resume, as opposed to 1, which is used for canvas
                // swaps.
                cur_canvas.hideNotify(0);
            }
            if(cur_canvas__secondary != null) {
                cur_canvas__secondary.hideNotify(0);
            }

            // project specific suspend handling
            PROJ_suspendApp();
        }
    }

    // notify the game that it should resume, if it's suspended
    public void myResumeNotify() {
        if(suspend_flag) {
            suspend_flag = false;

            // let's show with canvas_id 0 for these ones...
            if(cur_canvas != null) {
                cur_canvas.showNotify(0);
            }
            if(cur_canvas__secondary != null) {
                cur_canvas__secondary.showNotify(0);
            }
            
            // project specific resume handling
            PROJ_resumeApp();
            
            // reset the oneshot timer
            ResetOneShotTimer(5, true);

            // Applies any canvas swap that is still queued now that the game is running again.
            ConsiderSwappingTheCanvas(true);
        }

        // temporarily disable the keyboard and mouse to avoid buffering
        applet.consume_keypresses_to_avoid_buffering_them_during_loading_and_other_long_operations = 0x0004;
    }

    public void myAppMovedToBackground() {
        // Guarded by background_flag, so repeated notifications run the background steps only
        // once.
        if(!background_flag) {
            background_flag = true;
            PROJ_appMovedToBackground();
            if(cur_canvas != null) {
                cur_canvas.appMovedToBackground();
            }
            if(cur_canvas__secondary != null) {
                cur_canvas__secondary.appMovedToBackground();
            }
            
            applet.m_GS60_FBConnectMgr.appMovedToBackground();
            // Save runs after the manager has been told it is going to the background.
            applet.m_GS60_FBConnectMgr.Save();
            ad_mgr.MovedToBackground();
            UsageTracking_Increment(0, 100015, 1);
            UsageTracking_Timeline__FlushBufferToFile();
        }
    }

    public void myAppMovedToForeground() {
        if(background_flag) {
            background_flag = false;
            ad_mgr.MovedToForeground();
            applet.m_GS60_FBConnectMgr.appMovedToForeground();
            PROJ_appMovedToForeground();
            if(cur_canvas != null) {
                cur_canvas.appMovedToForeground();
            }
            if(cur_canvas__secondary != null) {
                cur_canvas__secondary.appMovedToForeground();
            }

            RateGamePrompt_AppForegrounded();
            
            UsageTracking_Increment(0, 100016, 1);
            // Records 1 when GetCurrentNetworkType reports any nonzero type.
            UsageTracking_Increment(0, 100017, ((GS60_Net.GetCurrentNetworkType()==0)?0:1));

            // hold off usage tracking networking for 10 seconds
            usage_tracking_timeline__networking_delay = (int)SystemClock.uptimeMillis() + 10000;
        }
    }

    // A little util to translate "~uXXXX" sequences to actual 16-bit unicode values
    //     directly inside the StringBuffer
    public void UnicodeConvert_DontCallThisDirectly_UseTheMacro(StringBuffer sb) {
        int len = sb.length();
        for(int i = 0; i < len; i++) {
            // A sequence takes six characters, from i to i+5, so there is no point looking for one
            // closer to the end.
            if(i+5 >= len) {
                // not enough room for a sequence to exist
                continue;
            }
            if(sb.charAt(i) == '~' &&
               sb.charAt(i+1) == 'u') {
                // validate that the next 4 characters are 0-9,a-f,A-F
                int value = 0;
                boolean sequence_is_valid = true;
                // Upper- and lower-case hex digits are both accepted. A bad digit still goes into
                // the sum, but the result is then thrown away.
                for(int j = 0; j < 4; j++) {
                    char c = sb.charAt(i+j+2);
                    if(c >= '0' && c <= '9') {
                        c -= 48;
                    } else if(c >= 'a' && c <= 'f') {
                        c += 10;
                        c -= 97;
                    } else if(c >= 'A' && c <= 'F') {
                        c += 10;
                        c -= 65;
                    } else {
                        // bad
                        sequence_is_valid = false;
                    }
                    value *= 16;
                    value += c;
                }
                if(sequence_is_valid) {
                    // do the replacement
                    sb.setCharAt(i, (char)value);
                    sb.delete(i+1, i+1+5);
                    // The length shrinks by the five characters removed, keeping the bounds check
                    // in step with the buffer.
                    len -= 5;
                }
            }
        }
    }

    /* operation */
    public void forceRecalcScreenDimensions_DontCallDirectly_UseMacroInstead(boolean startup) {
        // delegate retrieving of the screen dims to Android specific function
        //     from GS60_Android_Main.java...
        GS60_Android_Main.gs60_android_main.setScreenDimensions();
        
        // setup our simplified variables (use_macro_instead suitable)
        dph_screen_w__without_ad_banners = dph_screen_w__use_macro_instead;
        // This assumes setScreenDimensions has just stored the full screen size in the
        // use_macro_instead fields.
        dph_screen_h__without_ad_banners = dph_screen_h__use_macro_instead;
        dph_screen_y_offset_due_to_ad_banners = 0;

        int ad_banner_height = ad_mgr.Banner_GetHeight();
        int ad_banner_position = ad_mgr.Banner_GetPosition();

        // apply our ad banner constraints
        dph_screen_h__use_macro_instead -= ad_banner_height;
        switch(ad_banner_position) {
            case 0: {
                // a banner at the top pushes the drawing area down
                dph_screen_y_offset_due_to_ad_banners = ad_banner_height;
            }
            break;

            default:
            break;
        }
        
        // update the ad banner view
        GS60_Android_Main.gs60_android_main.GS60_AdMgr_Generic_BannerUpdateView();
        
        // make our projection matrix again!
        GS60_Android_Main.gs60_android_main.gs60_android_renderer.SetProjectionMatrix();
        
        // recompute the positional data for the new screen size
        PositionalData_SetDataSetDueToOrientationChangeOrWhatever__EngineUseOnly();

        // let canvases know if the aspect ratio changes!
        if(!startup && ((applet.dph_screen_w__use_macro_instead != dph_screen_w__previous_value_for_detecting_change)
                     || (applet.dph_screen_h__use_macro_instead != dph_screen_h__previous_value_for_detecting_change))) {
            applet.DynamicRotation_propagateNotifyAspectRatioChange();
        }
        dph_screen_w__previous_value_for_detecting_change = applet.dph_screen_w__use_macro_instead;
        dph_screen_h__previous_value_for_detecting_change = applet.dph_screen_h__use_macro_instead;
    }

    public void ConditionallyDrawIphoneLikeActivityIndicator() {
        if(gs60_activity_indicator__like_iphones__enable) {
            final int activity_indicator_quadrants = 8;
            final int quadrants_on_at_once = activity_indicator_quadrants;
            final int min_intensity = 0x20;
            final int intensity_range = 192;
            final int visible_msec = 200;
            final int erase_alpha = 80;
            int x, y, r, dist, intensity, c, temp_x, temp_y;
            // The bright dot moves on one place every 200 ms and wraps around after 8 places.
            int quadrant_anim_index = (int)SystemClock.uptimeMillis()/visible_msec%activity_indicator_quadrants;

            if(applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead) {
                // The anchor is a 14-bit fraction of the screen, so 0x2000 places it at the
                // centre. The dot radius is 1% of the longer side and the ring radius is 3%.
                x = (applet.dph_screen_w__use_macro_instead*gs60_activity_indicator__like_iphones__landscape_x) >> 14;
                y = (applet.dph_screen_h__use_macro_instead*gs60_activity_indicator__like_iphones__landscape_y) >> 14;
                r = (applet.dph_screen_w__use_macro_instead/100);
                dist = (applet.dph_screen_w__use_macro_instead/100)*3;
            } else {
                x = (applet.dph_screen_w__use_macro_instead*gs60_activity_indicator__like_iphones__portrait_x) >> 14;
                y = (applet.dph_screen_h__use_macro_instead*gs60_activity_indicator__like_iphones__portrait_y) >> 14;
                r = (applet.dph_screen_h__use_macro_instead/100);
                dist = (applet.dph_screen_h__use_macro_instead/100)*3;
            }
            
            // draw the dots semi-transparent
            gs60_renderer.cur_alpha = erase_alpha;
            
            // draw the dots around the circle, brightest at the current animation index
            for(int i = 0; i < quadrants_on_at_once; i++) {
                // The dot at the animation index gets 7 and the dots behind it fade out. After
                // scaling, the levels run from 0x20 + 192 = 224 down to 0x20. For example, level 6
                // gives 6 * 192 / 7 + 32 = 196.
                intensity = (activity_indicator_quadrants - 1) - ((activity_indicator_quadrants + i - quadrant_anim_index) % activity_indicator_quadrants);
                intensity *= intensity_range;
                intensity /= (activity_indicator_quadrants - 1);
                intensity += min_intensity;
                // The same level goes into all three colour channels, which gives a grey.
                c = (intensity << 16) + (intensity << 8) + intensity;
                // The dots sit 0x4000 / 8 apart in Sin units. The second Sin is shifted by a
                // quarter of 0x4000 to give the other axis. The long cast keeps the product from
                // overflowing before the shift.
                temp_x = x - (int)(((long)dist*applet.Sin(i*0x4000/activity_indicator_quadrants)) >> 14);
                temp_y = y + (int)(((long)dist*applet.Sin(i*0x4000/activity_indicator_quadrants + 0x1000)) >> 14);
                DrawCircle(temp_x, temp_y, r, c, c, true);
            }

            // undo drawing alpha mod...
            gs60_renderer.cur_alpha = 255;
        }
    }

    public void GS60_AsyncNetworking_Callback(int result, byte[] data, int data_len, int network_call_id,
                                          int cb_param_1, int cb_param_2) {
        // Non-negative values belong to the project. Negative values are reserved for engine
        // routing, and unknown negative ids are dropped without any callback.
        if(cb_param_1 >= 0)
        {
            // assume it's a standard callback
            PROJ_AsyncNetworking_Callback(result, data, data_len, network_call_id,
                                          cb_param_1, cb_param_2);
        } else
        {
            switch(cb_param_1)
            {
                case -201:
                {
                    // forward the networking callback to the ad manager's waterfall
                    applet.ad_mgr.AdMgr_Waterfall__AsyncNetworking_Callback(result, data, data_len, network_call_id,
                                                                             cb_param_1, cb_param_2);
                }
                break;
                default:
                {
                    // not understood
                }
            }
        }
    }




	// PROJECT SPECIFIC
	public PROJ_Canvas_Solitaire proj_canvas;

	public boolean proj_ad_mgr__ads_disabled_by_vip;

	public byte[] network_updates__check_file;

	public GS60_Android_Image preview_cards_layout;

	public boolean select_user_menu_not_shown;

	public boolean need_to_display_wheel;
	
	// New Date Detection
	public int new_date_detection_state;

	
	/**
	 * Parses decimal digits. A '-' anywhere in the buffer makes the result negative, so "4-2"
	 * gives -42 just as "-42" does. Any other non-digit returns default_value, an empty buffer
	 * returns 0, and values beyond the long range wrap without notice.
	 */
	public long ConvertStringBufferToInt64( StringBuffer sb, long default_value )
	{
		long retval = 0;
		long multiplier = 1;

		for ( int i = 0; i < sb.length(); ++i )
		{
			char cur_digit = sb.charAt(i);
			if ( cur_digit == '-' )
			{
				multiplier = -1;
				continue;
			}
			if ( cur_digit < '0' || cur_digit > '9' )
			{
				return default_value;
			}
			retval = retval * 10;
			retval += cur_digit - '0';
		}
		return retval * multiplier;
	}

	/**
	 * Returns one word of a per-install identifier pair: 0 selects the first word, any other value
	 * the second. A pair of zeros means not yet loaded, so the file is read only while both words
	 * are still zero.
	 */
	public int GetNetworkingSWID( int which_word )
	{
		if ( NetworkingSWID_word0 == 0 && NetworkingSWID_word1 == 0 )
		{
			InputStream load_handle = null;
			try
			{ 
				// The file holds the check byte 53, then two big-endian 32-bit words. A missing
				// file or a different first byte leaves load_handle null.
				load_handle = new BufferedInputStream( GS60_Android_Main.gs60_android_main.openFileInput( "net_swid.sav" ) );
				if ( load_handle != null )
				{
					int checkbyte;
					checkbyte = applet.LoadSave_ReadU8( load_handle );
					if ( checkbyte != 53 )
					{
						if ( load_handle != null )
						{ 
							try { load_handle.close(); } catch ( Exception c ) {}
						}
						load_handle = null;						
					}
				}
			}
			catch ( Exception e )
			{
				load_handle = null;				
			}
			
			try
			{
				// With a null handle both reads return 0, which sends the code on to make a new
				// pair.
				NetworkingSWID_word0 = applet.LoadSave_ReadS32( load_handle );
				NetworkingSWID_word1 = applet.LoadSave_ReadS32( load_handle );
			}
			catch (Exception e)
			{}
			
			if ( load_handle != null )
			{ 
				try { load_handle.close(); } catch ( Exception c ) {}
			}
			if ( NetworkingSWID_word0 == 0 && NetworkingSWID_word1 == 0 )
			{
				// Zero in both words is the unset marker, so the loop repeats until at least one
				// word is nonzero. Masking off bit 31 keeps both words non-negative.
				do
				{
					NetworkingSWID_word0 = (int)( System.currentTimeMillis() / 1000 ) & 0x7fffffff;//mask off bit 31
					NetworkingSWID_word1 = (int)SystemClock.uptimeMillis() & 0x7fffffff;//mask off bit 31
				} while ( NetworkingSWID_word0 == 0 && NetworkingSWID_word1 == 0 );
				OutputStream save_handle = null;
				try 
				{ 	// write the swid to the settings file.
					save_handle = new BufferedOutputStream( GS60_Android_Main.gs60_android_main.openFileOutput( "net_swid.sav", Context.MODE_PRIVATE ) );
					// The check byte goes first so the next load accepts the file. If opening
					// failed, save_handle is null and the writes below do nothing, so the pair
					// lives in memory for this run only.
					applet.LoadSave_Write8( save_handle, 53 );
				} 
				catch (Exception x) 
				{
					save_handle = null;
				}
				try 
				{
					applet.LoadSave_Write32( save_handle, NetworkingSWID_word0 );
					applet.LoadSave_Write32( save_handle, NetworkingSWID_word1 );
				} 
				catch (Exception e) 
				{}
				if ( save_handle != null )
				{ 
					try { save_handle.close(); } catch ( Exception c ) {}
				}
			}
		}
		return (which_word==0)?NetworkingSWID_word0:NetworkingSWID_word1;
	}

	public void SetColor(int color) {
		cur_color = color;
	}

	/**
	 * The rectangle applies only while clip_rect_valid is set. NoClip clears the flag and keeps
	 * the stored values.
	 */
	void SetClip(int x, int y, int w, int h) {
		clip_rect_x = x;
		clip_rect_y = y;
		clip_rect_w = w;
		clip_rect_h = h;
		clip_rect_valid = true;
	}

	void NoClip() {
		clip_rect_valid = false;
	}

	void FillRect(int x, int y, int w, int h) {
		gs60_renderer.FillRect(x, y, w, h);
	}

	void FillQuad(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
		gs60_renderer.FillQuad(x1, y1, x2, y2, x3, y3, x4, y4);
	}

	void DrawLine(int x1, int y1, int x2, int y2) {
		gs60_renderer.DrawLine(x1, y1, x2, y2);
	}

	int GetFontHeight() {
		return cur_font.font_height;
	}

	int GetFontHeight(GS60_GraphicalFont gs60_font) {
		return gs60_font.font_height;
	}

	int GetSubstringWidth(String str, int offset, int len) {
		return cur_font.GetSubstringWidth(str, offset, len);
	}

	int GetStringWidth(String str) {
		return cur_font.GetStringWidth(str);
	}

	int GetStringWidth(String str, int offset, int len) {
		return cur_font.GetSubstringWidth(str, offset, len);
	}

	/**
	 * Alignment 0 draws from x,y as given; 1 shifts by half the substring width; any other value
	 * shifts by the full width. The shift follows the font rotation: rotations 0 and 1 subtract
	 * from x or y, and 2 and 3 add to it. For a width of 80 with alignment 1 and rotation 0, x
	 * moves left by 40.
	 */
	void DrawSubstring(String str, int offset, int len, int x, int y, int alignment) {
		if (alignment != 0) {
			int w = cur_font.GetSubstringWidth(str, offset, len);
			if (alignment == 1)
				w = w >> 1;

			switch (cur_font.GetRotation()) {
			case 0:
				x += -w;
				break;
			case 1:
				y += -w;
				break;
			case 2:
				x -= -w;
				break;
			case 3:
				y -= -w;
				break;
			}
		}

		// Only the vertical clip range reaches the font, and -1 for both ends means no clip is
		// set.
		int clip_y0;
		int clip_y1;
		if (!clip_rect_valid) {
			clip_y0 = -1;
			clip_y1 = -1;
		} else {
			clip_y0 = clip_rect_y;
			clip_y1 = clip_rect_y + clip_rect_h;
		}
		cur_font.DrawSubstring(str, offset, len, x, y, clip_y0, clip_y1);
	}

	void DrawString(String str, int x, int y, int alignment) {
		int len = str.length();
		DrawSubstring(str, 0, len, x, y, alignment);
	}

	/**
	 * Returns 0 for a null handle, end of stream or a read error, so a truncated file reads as
	 * zeros that look like stored zeros.
	 */
	public int LoadSave_ReadU8( InputStream handle )
	{
		if ( handle == null ) return 0;

		int result = 0;

		try
		{
			result = handle.read();
			if ( result < 0 ) result = 0;
		}
		catch (Exception e)
		{
			result = 0;
		}
		return result;
	}

	/**
	 * Bytes 128 to 255 come back negative, so 0xFF reads as -1.
	 */
	public byte LoadSave_ReadS8( InputStream handle )
	{
		return (byte)LoadSave_ReadU8( handle );
	}

	/**
	 * Big-endian: the bytes 0x01 0x02 give 258.
	 */
	public int LoadSave_ReadU16( InputStream handle )
	{
		if ( handle == null ) return 0;

		int result = 0;

		try
		{
			result = LoadSave_ReadU8( handle );
			result = result << 8;
			result += LoadSave_ReadU8( handle );
		}
		catch (Exception e)
		{
			result = 0;
		}
		return result;
	}

	/**
	 * 0xFFFF reads as -1.
	 */
	public short LoadSave_ReadS16( InputStream handle )
	{
		return (short)LoadSave_ReadU16( handle );
	}

	/**
	 * Big-endian over four bytes: 0x00 0x00 0x01 0x00 gives 256, and four 0xFF bytes give -1
	 * through int overflow.
	 */
	public int LoadSave_ReadS32( InputStream handle )
	{
		if ( handle == null ) return 0;

		int result = 0;

		try
		{
			for (int i=0;i<4;i++)
			{
				result = result << 8;
				result += LoadSave_ReadU8( handle );
			}
		}
		catch (Exception e)
		{
			result = 0;
		}
		return result;
	}

	/**
	 * Any nonzero byte reads as true; LoadSave_WriteBool only ever writes 1 or 0.
	 */
	public boolean LoadSave_ReadBool( InputStream handle )
	{
		boolean result = false;
		int val = 0;
		val = LoadSave_ReadU8( handle );
		result = (val!=0);
		return result;
	}

	/**
	 * Reads until num_of_bytes have arrived or the stream ends. Bytes not delivered keep their
	 * previous contents in dest_array.
	 */
	public void LoadSave_ReadArray8( InputStream handle, byte [] dest_array, int num_of_bytes )
	{
		if ( handle == null ) return;
		try
		{
			int got, total = 0;
			while ( total < num_of_bytes && (got = handle.read( dest_array, total, num_of_bytes - total )) > 0 )
				total += got;
		}
		catch (Exception e)
		{}
	}

	public void LoadSave_Write8( OutputStream handle, int val )
	{
		if ( handle == null ) return;
		try 
		{
			handle.write( val );
		} 
		catch (Exception e) 
		{}
	}

	/**
	 * write(int) keeps only the low 8 bits, so the high byte goes out and then the low byte, the
	 * order LoadSave_ReadU16 expects.
	 */
	public void LoadSave_Write16( OutputStream handle, int val )
	{
		if ( handle == null ) return;
		int byte0 = val >> 8;
		
		try 
		{
			handle.write( byte0 );
			handle.write( val );
		} 
		catch (Exception e) 
		{}
	}

	/**
	 * Writes big-endian to match LoadSave_ReadS32, so 0x12345678 goes out as 12 34 56 78.
	 */
	public void LoadSave_Write32( OutputStream handle, int val )
	{
		if ( handle == null ) return;		
		int byte0 = val >> 24;
		try 
		{
			handle.write( byte0 );
			byte0 = val >> 16;
			handle.write( byte0 );
			byte0 = val >> 8;
			handle.write( byte0 );
			handle.write( val );
		}
		catch (Exception e) 
		{}
	}

	public void LoadSave_WriteBool( OutputStream handle, boolean val )
	{
		if ( handle == null ) return;		
		
		int int_val = (val)?1:0;

		try 
		{
			handle.write( int_val );
		}
		catch (Exception e) 
		{}
	}

	public void LoadSave_WriteArray8( OutputStream handle, byte [] src_array, int num_of_bytes )
	{
		if ( handle == null ) return;

		try 
		{
			handle.write( src_array, 0, num_of_bytes );
		} 
		catch (Exception e) 
		{}
	}

	public void PageFlip() {
	}

	private void PrivatePageFlip() {
		applet.ad_mgr.Banner_PaintHouseAd();

		ConditionallyDrawIphoneLikeActivityIndicator();
	}

	public void DrawWrappedText_SetAvoidanceBox(int x, int y, int w, int h) {
		drawwrappedtext_avoidance_box_active = true;
		drawwrappedtext_avoidance_box_x = x;
		drawwrappedtext_avoidance_box_y = y;
		drawwrappedtext_avoidance_box_w = w;
		drawwrappedtext_avoidance_box_y2 = y + h;
	}

	/**
	 * ConsiderSwappingTheCanvas(false) runs before the pending canvas is replaced.
	 */
	public void ActivateCanvas(GS60_Canvas canvas) {
		ConsiderSwappingTheCanvas(false);
		next_canvas = canvas;
	}

	public void ActivateCanvas_Secondary(GS60_Canvas canvas) {
		ConsiderSwappingTheCanvas(false);
		next_canvas__secondary = canvas;
		next_canvas__secondary__needs_swapping = true;
	}

	/**
	 * Requests a zero frame period with a full redraw.
	 */
	public void ForceRepaint() {
		int frame_period_msec = 0;
		boolean do_we_really_want_a_full_redraw = true;
		ResetOneShotTimer(frame_period_msec, do_we_really_want_a_full_redraw);
	}

	/**
	 * The flag is set before the repaint is requested.
	 */
	public void Exit() {
		exit_requested = true;
		ForceRepaint();
	}

	private void PROJ_startApp() {

		proj_canvas = null;

		custom_game = null;
		init_game_data_called=false;

		// Set the default banner placement
		applet.ad_mgr.Banner_ChangePlacement("game");

		// Option counts for the 16 game option slots.
		applet.num_of_game_opt_var[0] = 4;
		applet.num_of_game_opt_var[1] = 3;
		applet.num_of_game_opt_var[2] = 1;
		applet.num_of_game_opt_var[3] = 1;
		applet.num_of_game_opt_var[4] = 2;
		applet.num_of_game_opt_var[5] = 1;
		applet.num_of_game_opt_var[6] = 1;
		applet.num_of_game_opt_var[7] = 1;
		applet.num_of_game_opt_var[8] = 1;
		applet.num_of_game_opt_var[9] = 2;
		applet.num_of_game_opt_var[10] = 1;
		applet.num_of_game_opt_var[11] = 1;
		applet.num_of_game_opt_var[12] = 1;
		applet.num_of_game_opt_var[13] = 1;
		applet.num_of_game_opt_var[14] = 1;
		applet.num_of_game_opt_var[15] = 1;

		default_cb_number = 1;
		default_bg_number = 0xFF;
		PROJ_menuTitleImage = null;

		timer_trigger_time = 0;
		tracking__time_focus_time = (int) SystemClock.uptimeMillis();

		for (int i = 0; i < 16; i++) {
			menu_mgr.get_more_credits_price_id[i] = null;
		}

		menu_mgr.double_payout_price_id = null;
		menu_mgr.remove_ads_price_id = null;

		// Each row is one card size, with columns for width, height, card back and card number.
		// The row index is not the card number: row 6 holds number 8 and row 8 holds number 7.
		card_info[0][3] = 1; //Card number
		card_info[0][2] = 1; //Card back
		card_info[0][0] = 10; //Card width
		card_info[0][1] = 12; //Card height
		card_info[1][3] = 2;
		card_info[1][2] = 2;
		card_info[1][0] = 11;
		card_info[1][1] = 14;
		card_info[2][3] = 3;
		card_info[2][2] = 3;
		card_info[2][0] = 12;
		card_info[2][1] = 16;
		card_info[3][3] = 4;
		card_info[3][2] = 4;
		card_info[3][0] = 14;
		card_info[3][1] = 19;
		card_info[4][3] = 5;
		card_info[4][2] = 5;
		card_info[4][0] = 16;
		card_info[4][1] = 21;
		card_info[5][3] = 6;
		card_info[5][2] = 6;
		card_info[5][0] = 20;
		card_info[5][1] = 26;
		card_info[6][3] = 8;
		card_info[6][2] = 8;
		card_info[6][0] = 28;
		card_info[6][1] = 39;
		card_info[7][3] = 9;
		card_info[7][2] = 9;
		card_info[7][0] = 31;
		card_info[7][1] = 43;
		card_info[8][3] = 7;
		card_info[8][2] = 7;
		card_info[8][0] = 33;
		card_info[8][1] = 43;
		card_info[9][3] = 10;
		card_info[9][2] = 10;
		card_info[9][0] = 36;
		card_info[9][1] = 50;
		card_info[10][3] = 11;
		card_info[10][2] = 11;
		card_info[10][0] = 41;
		card_info[10][1] = 58;
		card_info[11][3] = 12;
		card_info[11][2] = 12;
		card_info[11][0] = 52;
		card_info[11][1] = 67;
		card_info[12][3] = 13;
		card_info[12][2] = 13;
		card_info[12][0] = 60;
		card_info[12][1] = 79;
		card_info[13][3] = 14;
		card_info[13][2] = 14;
		card_info[13][0] = 58;
		card_info[13][1] = 81;
		card_info[14][3] = 15;
		card_info[14][2] = 15;
		card_info[14][0] = 65;
		card_info[14][1] = 91;
		card_info[15][3] = 16;
		card_info[15][2] = 16;
		card_info[15][0] = 87;
		card_info[15][1] = 122;
		card_info[16][3] = 17;
		card_info[16][2] = 17;
		card_info[16][0] = 100;
		card_info[16][1] = 140;
		card_info[17][3] = 18;
		card_info[17][2] = 18;
		card_info[17][0] = 116;
		card_info[17][1] = 162;
		card_info[18][3] = 19;
		card_info[18][2] = 19;
		card_info[18][0] = 125;
		card_info[18][1] = 175;
		card_info[19][3] = 20;
		card_info[19][2] = 20;
		card_info[19][0] = 130;
		card_info[19][1] = 182;
		card_info[20][3] = 21;
		card_info[20][2] = 21;
		card_info[20][0] = 174;
		card_info[20][1] = 244;
		card_info[21][3] = 22;
		card_info[21][2] = 22;
		card_info[21][0] = 200;
		card_info[21][1] = 280;
		card_info[22][3] = 23;
		card_info[22][2] = 23;
		card_info[22][0] = 250;
		card_info[22][1] = 350;

		// One entry per card_info row, and all 23 start at -1.
		for (int i = 0; i < 23; i++) {
			card_size_available[i] = -1;
		}
		// 16 * 1024 = 16384.
		pile_compression_none = 16 * 1024;
		pile_compression_rate = 1920;

		int cur_stat_index = 0;

		// 23 entries, matching the bounds of the loops below.
		stats = new sStats[23];
		for (int j = 0; j < 23; j++) {
			stats[j] = new sStats();
		}

		// Each game fills its entries starting at the index it is given and returns the next free
		// one, so this call order fixes each game's stats index. All entries together must fit in
		// the 23 slots, and the value Poker returns is not used.
		cur_stat_index = Klondike.initStatStructure(stats, cur_stat_index);
		cur_stat_index = Spider.initStatStructure(stats, cur_stat_index);
		cur_stat_index = FreeCell.initStatStructure(stats, cur_stat_index);
		cur_stat_index = Pyramid.initStatStructure(stats, cur_stat_index);
		cur_stat_index = TriPeaks.initStatStructure(stats, cur_stat_index);
		cur_stat_index = Chinese.initStatStructure(stats, cur_stat_index);
		cur_stat_index = KingsInTheCorners.initStatStructure(stats, cur_stat_index);
		cur_stat_index = Scorpion.initStatStructure(stats, cur_stat_index);
		cur_stat_index = Yukon.initStatStructure(stats, cur_stat_index);
		cur_stat_index = Golf.initStatStructure(stats, cur_stat_index);
		cur_stat_index = Canfield.initStatStructure(stats, cur_stat_index);
		cur_stat_index = VanishingCross.initStatStructure(stats, cur_stat_index);
		cur_stat_index = Russian.initStatStructure(stats, cur_stat_index);
		cur_stat_index = Harp.initStatStructure(stats, cur_stat_index);
		cur_stat_index = Spiderette.initStatStructure(stats, cur_stat_index);
		Poker.initStatStructure(stats, cur_stat_index);

		// Count the play styles of each game and number each entry's play style
		for (int i = 0; i < 23; i++) {
			// playstyle counts the earlier entries with the same game_id, and num_playstyles
			// counts all of them, this entry included. Three entries for one game get playstyle 0,
			// 1 and 2, each with num_playstyles 3.
			stats[i].playstyle = 0;

			stats[i].num_playstyles = 0;

			for (int j = 0; j < 23; j++) {

				if (stats[i].game_id == stats[j].game_id) {
					stats[i].num_playstyles++;
					if (j < i) {
						stats[i].playstyle++;
					}
				}
			}

		}

		preview_arrow_offset = -1;

		preview_arrow_cur_time = 0;
		preview_arrow_degree = 30;

		// 32 slots per table, matching the size of achievements_names.
		achievements_total_complete_count = new int[MAX_ACHIEVEMENTS];
		achievements_last_complete_count = new int[MAX_ACHIEVEMENTS];
		achievements_reward_points = new int[MAX_ACHIEVEMENTS];
		achievements_tracker = new byte[MAX_ACHIEVEMENTS];
		achievements_maximum = new byte[MAX_ACHIEVEMENTS];
		achievements_type = new byte[MAX_ACHIEVEMENTS];
		achievements_cur_completion = new byte[MAX_ACHIEVEMENTS];
		achievements_cur_reward_points = 0;

		for (int j=0;j<MAX_ACHIEVEMENTS;j++) {
			achievements_cur_completion[j]=0;
		}

		m_GS60_Leaderboard.Init_SetParams("YOUR_LEADERBOARD_KEY", "YOUR_LEADERBOARD_KEY");
		m_GS60_Leaderboard.num_of_extra_parameters = 1;

		select_user_menu_not_shown = true;
		contacted_leaderboard_server_this_launch = false;

		allow_key_control = false;
		connected_to_daily_deal_server_today = false;
		// One second before now, so VIP counts as already expired at start.
		vip_expired_time = (int) (System.currentTimeMillis() / 1000) - 1;

		current_rewards_store_dl_thumbnails_strip = -1;

		applet.ad_mgr.Banner_SetPosition(1);
		proj_ad_mgr__ads_disabled_by_vip = false;

		current_preview_image_loaded = -1;

		// Set 3000 ms in the past, as if the last flash began 3 seconds ago.
		rc_box_flash_time = (((int) SystemClock.uptimeMillis() - 3000));

		need_to_display_wheel = false;
		total_wheel_spin_bonus = 0;
		wheel_last_spin_time__calendar_time = 0;
		// Values for 16 wheel segments, kept in this order.
		wheel_values[0] = 50;
		wheel_values[1] = 100;
		wheel_values[2] = 75;
		wheel_values[3] = 50;
		wheel_values[4] = 25;
		wheel_values[5] = 100;
		wheel_values[6] = 75;
		wheel_values[7] = 100;
		wheel_values[8] = 50;
		wheel_values[9] = 75;
		wheel_values[10] = 25;
		wheel_values[11] = 150;
		wheel_values[12] = 100;
		wheel_values[13] = 75;
		wheel_values[14] = 25;
		wheel_values[15] = 100;


		// New Date Detection
		new_date_detection_state = 0;
		need_to_check_for_day_rollover = false;
		menu_mgr.failed_to_initiate_network_check = false;

		menu_mgr.called_anchor_point_menu = 0;

		current_preview_store_icon_index = -1;

		notification_text__x2_multiplier = null;
		notification_text__x3_multiplier = null;
		notification_text__x4_multiplier = null;
		notification_text__x4_keep_multiplier = null;

		notification_text__3day = null; 
		notification_text__7day = null; 
		notification_text__14day = null; 
		notification_text__30day = null; 

		facebook__userid = null;
		fb_username_on_db = null;
	}

	/// Destroy the applet
	private void PROJ_destroyApp() {
		// Each font must exist before this runs, since Release is called with no null check.
		graphical_font.Release();
		graphical_font_header.Release();
		graphical_font_text.Release();
		graphical_font_text_small.Release();
		graphical_font_menu_reg.Release();
		graphical_font_title.Release();
		game_font.Release();

		UnloadMenuAssets();
		UnloadPermanentAssets();
		UnloadCardImages(true);

		empty_pile_text = null;
		if (proj_canvas != null)
		{
			proj_canvas = null;
		}

		net_post_data = null;
		network_updates__check_file = null;
		stats = null;
		PROJ_UnloadCustomMenuAssets();

		achievements_tracker=null;
		achievements_total_complete_count=null;
		achievements_last_complete_count=null;
		achievements_reward_points=null;
		achievements_maximum=null;
		achievements_type=null;
		achievements_cur_completion=null;
		for (int i=0;i<MAX_ACHIEVEMENTS;i++) {
			achievements_names[i]=null;
		}
		if ( preview_cards_layout != null )
		{
			preview_cards_layout.ReleaseImage();
		}
		if (facebook__userid!=null) {
			facebook__userid=null;
		}
		if (fb_username_on_db!=null){
			fb_username_on_db=null;
		}
		notification_text__x2_multiplier = null;
		notification_text__x3_multiplier = null;
		notification_text__x4_multiplier = null;
		notification_text__x4_keep_multiplier = null;

		notification_text__3day = null; 
		notification_text__7day = null; 
		notification_text__14day = null; 
		notification_text__30day = null; 
	}


   /** Bit n set: the tutorial text prompt applies to the game with game_id n */
   public int tutorial_prompt_to_view_text_bitmask;

   /** Set when a card back was drawn at least partly on screen */
   public boolean tracking__card_back_drawn;
   
   // graphics assets for the wheel
   // Images
   public GS60_Android_Image wheel_frames;
   public GS60_Android_Image wheel_digits;
   public GS60_Android_Image wheel_squares;
   public GS60_Android_Image wheel_arrows;
   public GS60_Android_Image wheel_icon;
   public GS60_Android_Image wheel_spin;
   public GS60_Android_Image wheel_streak;
   public GS60_Android_Image wheel_streak_lg;
   GS60_Android_Image leaderboard_rank_circle;
   public boolean will_move_to_new_day_rollover_message;

   public int dph_card_mask;

   public boolean full_redraw_this_frame;
   /**
    * Clip rect 1 is the one tested by intersectClipRect. Clip rect 2 is only copied into it.
    */
   private int partialRedrawClipRect1_x;
   private int partialRedrawClipRect1_y;
   private int partialRedrawClipRect1_w;
   private int partialRedrawClipRect1_h;
   private int partialRedrawClipRect2_x;
   private int partialRedrawClipRect2_y;
   private int partialRedrawClipRect2_w;
   private int partialRedrawClipRect2_h;

   /** Saves the current game's data and the global data. */
   public void SaveGame_NastySaveForPhonesThatDontCallDestroyApp()
   {  if( custom_game!=null)
      {
         // These state changes run before the game data is written, so the saved data reflects
         // them.
         custom_game.OptVars_Restore();
         custom_game.SlideCards_KeyPressed( true );
         custom_game.TutorialTerminate();
         // Bit game_id of the tutorial mask selects whether autodeal is pressed before this game's
         // data is saved.
         if( (tutorial_prompt_to_view_text_bitmask>>custom_game.game_id&1)!=0 )  custom_game.AutodealKeyPressed( true );
         // The game is saved as still in progress only when it is not over and it was itself
         // loaded from a save.
         custom_game.SaveGame_GameData_DontCallDirectly_Use_PERIODIC_SAVE_GAME_macro_instead( per_game_save_data, per_game_save_data__cur_game_index, custom_game.gameover==false && was_a_saved_game );
      }
      SaveGame_GlobalData_DontCallDirectly_Use_PERIODIC_SAVE_GAME_macro_instead();
   }

   /** Destroys the game and saves the global data if it was loaded.
     * @return result of the global save, or true if no save data was loaded */
   private boolean PROJ_terminationSave()
   {  boolean retval=true;
      DestroyGame();
      if( gs60_save_data_loaded==true )
      {
         retval = SaveGame_GlobalData_DontCallDirectly_Use_PERIODIC_SAVE_GAME_macro_instead();
         // Clearing the flag keeps a second termination from saving the global data again.
         gs60_save_data_loaded=false;
      }
      return retval;
   }

   private void PROJ_resumeApp()
   {
   }

   /** Releases menu assets and the win/lose dialog image. */
   private void PROJ_suspendApp()
   {  UnloadMenuAssets();
      if( win_lose_dialog_image!=null )
          win_lose_dialog_image.ReleaseImage();
      will_move_to_new_day_rollover_message=false;
   }
   
   private void PROJ_CalculateCustomSettings()
   {
      // All bits set, so every card passes the mask.
      dph_card_mask = -1;
   }

   private int PROJ_DrawMenuTitle( GS60_MenuButton title, boolean draw )
   {  return 0;
   }

   public void PROJ_UnloadCustomMenuAssets()
   {
      if( wheel_frames != null )
    	  wheel_frames.ReleaseImage();
      if( wheel_digits != null )
    	  wheel_digits.ReleaseImage();
      if( wheel_squares != null )
    	  wheel_squares.ReleaseImage();
      if( wheel_arrows != null )
    	  wheel_arrows.ReleaseImage();
      if( wheel_spin != null )
    	  wheel_spin.ReleaseImage();
      if( wheel_streak != null )
    	  wheel_streak.ReleaseImage();
      if( wheel_icon != null )
    	  wheel_icon.ReleaseImage();
      if( wheel_streak_lg != null )
    	  wheel_streak_lg.ReleaseImage();
      if( menu_big_digits != null )
    	  menu_big_digits.ReleaseImage();
      // menu_button must be non-null and hold at least six entries.
      for( int i=0; i<6; i++ ) if( menu_button[i]!=null ) menu_button[i].ReleaseImage();
      if( post_score_button_bg != null )
          post_score_button_bg.ReleaseImage();
      if( post_score_button_bg_hilight != null )
          post_score_button_bg_hilight.ReleaseImage();
      
      if( leaderboard_rank_circle != null )
          leaderboard_rank_circle.ReleaseImage();
      if( leaderboard_vip != null )
          leaderboard_vip.ReleaseImage();
   }

   /** Fills the background and draws the table image stretched over a square covering the screen. */
   public void drawGameBackground()
   {
      applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead(true);
      SetColor( applet.bg_fill_color );
      FillRect(0,0,dph_screen_w__use_macro_instead,dph_screen_h__use_macro_instead);
      if( tableImage!=null && tableImage.isLoaded() )
      {
         int table_x = (applet.dph_screen_w__use_macro_instead-applet.tableImage.getWidth())*applet.tableImage_x/8;
         int table_y = (applet.dph_screen_h__use_macro_instead-applet.tableImage.getHeight())*applet.tableImage_y/8;
         // The square side is the larger screen dimension, e.g. 800 for a 480x800 screen.
         int side = applet.dph_screen_w__use_macro_instead>applet.dph_screen_h__use_macro_instead ? applet.dph_screen_w__use_macro_instead:applet.dph_screen_h__use_macro_instead;
         // Subtraction binds before the shift, so this centres the square: (480-800)>>1 = -160,
         // cropping equally off both sides.
         int draw_x = applet.dph_screen_w__use_macro_instead-side>>1;
         int draw_y = applet.dph_screen_h__use_macro_instead-side>>1;
         // Coordinates are fixed point with 14 fractional bits, given as top-left, top-right,
         // bottom-left and bottom-right corners, then the source rectangle.
         applet.gs60_renderer.DrawScaledSubImage( tableImage, draw_x<<14, draw_y<<14, (draw_x+side)<<14, draw_y<<14, 
         draw_x<<14,( draw_y+side)<<14, (draw_x+side)<<14, (draw_y+side)<<14,
             0,0, tableImage.getWidth()<<14, tableImage.getHeight()<<14, 0xffffff, 0 );
      }
      applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead( false );
   }

   /** Draw the card shadow, offset from the given position. */
   public void drawCardShadow( int sh_x, int sh_y, int w, int h )
   {
      sh_x += applet.custom_game.card_base_shadow_offset_x;
      sh_y += applet.custom_game.card_base_shadow_offset_y;
      if( cardShadowImage!=null && cardShadowImage.isLoaded())
        applet.gs60_renderer.DrawScaledSubImage( cardShadowImage, sh_x<<14, sh_y<<14, (sh_x+w)<<14, sh_y<<14, sh_x<<14, (sh_y+h)<<14, (sh_x+w)<<14, (sh_y+h)<<14, 0, 0, cardfront_w__unscaled<<14, cardfront_h__unscaled<<14, 0xffffff, 0 );
   }

   /** Draws a card for the given pass, animating it while it is being auto-dealt.
     * @param dimmed   draw the card with a darker vertex color */
   public void drawCard( sCard c, int pix_x, int pix_y, sCard nextCard, int next_card_x, int next_card_y, boolean dimmed, int pass )
   {
      if( !custom_game.autodeal__active )  c.autodeal__start_time=0;
      boolean face_up = c.FACE_UP();
      if( custom_game.autodeal__active && c.Autodeal_Sliding(custom_game))
      {
         custom_game.autodeal__done=false;
         // (1<<30)-1 marks a duration not yet computed, so it is worked out once, on the first
         // sliding frame.
         if( c.autodeal__slide_duration==(1<<30)-1 )
         {  int d_x = (pix_x-c.autodeal__starting_x<0 ? -(pix_x-c.autodeal__starting_x) : pix_x-c.autodeal__starting_x)<<14;
            int d_y = (pix_y-c.autodeal__starting_y<0 ? -(pix_y-c.autodeal__starting_y) : pix_y-c.autodeal__starting_y)<<14;
            // The squares are taken in long because a distance of a few hundred pixels shifted
            // left 14 overflows an int when squared.
            int x2y2= applet.ComputeSqrt((int)((long)d_x*d_x>>24) + (int)((long)d_y*d_y>>24))<<5;
            int dist_whole = x2y2>>14;
            // Treating x2y2 as the distance with 14 fractional bits, this is distance*1000/screen
            // height in ms, e.g. 400 px on an 800 px screen gives 500 ms.
            c.autodeal__slide_duration = (int)(((long)(x2y2/ applet.dph_screen_h__use_macro_instead*1000)<<14)/16384L)>>14;
            int min_duration = face_up==c.autodeal__start_face_up ? 150:200;  // longer animation when flipping
            // The duration is clamped to 150 ms (200 ms when flipping) up to 500 ms.
            if( c.autodeal__slide_duration<min_duration )  c.autodeal__slide_duration=min_duration;
            if( c.autodeal__slide_duration>500 )  c.autodeal__slide_duration=500;
         }
         // Only passes 3 (shadow) and 4 (card) draw a sliding card.
         if( pass!=3 && pass!=4 && pass!=5 || pass==5 )  return;
         // Progress has 14 fractional bits, 1<<14 at the end; 100 ms of a 200 ms slide gives 8192.
         int percent_slide = (custom_game.autodeal__cur_time-c.autodeal__start_time<<14)/c.autodeal__slide_duration;
         // Linear interpolation from the start point, rounded by adding 1<<13 before the shift.
         pix_x = c.autodeal__starting_x+( (pix_x-c.autodeal__starting_x)*percent_slide+(1<<13)>>14);
         pix_y = c.autodeal__starting_y+( (pix_y-c.autodeal__starting_y)*percent_slide+(1<<13)>>14);
         // Flag 0x10 fires the start sparkle once, then is cleared.
         if( (c.autodeal__sparkle_flags&0x10)!=0 )
         {
        applet.custom_game.SparkleConstructParticles( c.autodeal__starting_x+proj_canvas.xoff, c.autodeal__starting_y+proj_canvas.yoff );
            applet.custom_game.SparkleCommit();
            c.autodeal__sparkle_flags &= ~0x10;
         }
         // height of the arc the card is lifted along while sliding
         int draw_shadow = (custom_game.card_pix_height>>(applet.custom_game.autodeal__really_a_card_slide ? 1:0))*applet.Sin( percent_slide>>1 )+(1<<13)>>14;
         if( pass==3 )
         {
            // The shadow moves down-right and the card (below) up-left by the same lift, so they
            // part as the card rises.
            pix_y += draw_shadow;
            pix_x += draw_shadow>>1;
            int shadow_w = custom_game.card_pix_width;
            if( face_up!=c.autodeal__start_face_up )
            {
               // Sin shifted by a quarter turn is the cosine, so the shadow narrows to nothing
               // mid-flip.
               int shadowfactor = applet.Sin((percent_slide>>1)+(1<<12));
               shadow_w = custom_game.card_pix_width*( shadowfactor<0 ? -shadowfactor : shadowfactor)>>14;
               // Keeps the narrowed shadow centred under the card.
               pix_x += custom_game.card_pix_width-shadow_w>>1;
            }
            drawCardShadow( proj_canvas.xoff+pix_x, proj_canvas.yoff+pix_y, shadow_w, custom_game.card_pix_height );
            return;
         }
         pix_y -= draw_shadow;
         pix_x -= draw_shadow>>1;
         if( face_up!=c.autodeal__start_face_up )
         {
            // Runs 0 to 1<<13; reversed when the card ends face down so the flip goes the other
            // way.
            int how_face_up=(percent_slide>>1);
            if( !face_up )  how_face_up = (1<<13)-how_face_up;
            drawSlidingCard( c, pix_x, pix_y, how_face_up, false );
            return;
         }
      }
      else if( custom_game.autodeal__active && c.Autodeal_AwaitingLaunch(custom_game))
		{  if( pass!=3 && pass!=4 && pass!=5 || pass==4 )  return;
         // Any card still sliding or waiting keeps the autodeal from being reported done.
         custom_game.autodeal__done=false;
         pix_x = c.autodeal__last_draw_x;
         pix_y = c.autodeal__last_draw_y;
         face_up = c.autodeal__start_face_up;
 		}
      else
      {  if( (c.autodeal__sparkle_flags&0x20)!=0 )
         {
           // Flag 0x20 fires the sparkle once on a settled card.
           applet.custom_game.SparkleConstructParticles( proj_canvas.xoff+pix_x, proj_canvas.yoff+pix_y );
            applet.custom_game.SparkleCommit();
            c.autodeal__sparkle_flags &= ~0x20;
         }
         // Settled cards are drawn only in passes 1 and 2.
         if( pass!=1 && pass!=2 )  return;
         // The settled position is kept as the launch point for a later autodeal.
         c.autodeal__last_draw_x = pix_x;  c.autodeal__last_draw_y=pix_y; c.autodeal__start_time=0;
      }
      int dx=next_card_x-pix_x,  dy=next_card_y-pix_y, w=custom_game.card_pix_width, h=custom_game.card_pix_height;
      // A card exactly covered by a non-sliding next card is skipped; a null next card always
      // draws.
      if( nextCard==null || nextCard.Autodeal_Sliding(custom_game) || dx!=0 || dy!=0 )
      {
        pix_x += proj_canvas.xoff;  pix_y += proj_canvas.yoff;
        int vertex_color = dimmed ? 0x707070 : 0xffffff;
        if( face_up )
        {
           // Each suit image is a grid seven ranks wide; rank 8 is column 0, row 1. Suits index
           // from 1.
           int src_y=cardfront_h__unscaled*((c.RANK()-1)/7), src_x=cardfront_w__unscaled*((c.RANK()-1)%7);
           applet.gs60_renderer.DrawScaledSubImage( cardFaceImage[c.SUIT()-1], pix_x<<14, pix_y<<14, (pix_x+w)<<14, pix_y<<14, pix_x<<14, (pix_y+h)<<14, (pix_x+w)<<14, (pix_y+h)<<14, src_x<<14, src_y<<14, cardfront_w__unscaled<<14, cardfront_h__unscaled<<14, vertex_color, 0 );
        }
        else
        {
           applet.gs60_renderer.DrawScaledSubImage( cardBackImage, pix_x<<14, pix_y<<14, (pix_x+w)<<14, pix_y<<14, pix_x<<14, (pix_y+h)<<14, (pix_x+w)<<14, (pix_y+h)<<14, 0, 0, cardback_w__unscaled<<14, cardback_h__unscaled<<14, vertex_color, 0 );
           // The back counts as drawn when its top-left lies within half a card of the screen.
           if( pix_x>-(custom_game.card_pix_width>>1) && pix_y>-(custom_game.card_pix_height>>1) && pix_x<dph_screen_w__use_macro_instead+(custom_game.card_pix_width>>1) && pix_y<dph_screen_h__use_macro_instead+(custom_game.card_pix_height>>1) )
              tracking__card_back_drawn=true;
        }
      }
   }

   /** Draws a card part way through a flip; 0 is face down, 1<<13 is face up. */
   public void drawSlidingCard( sCard c, int p_x, int p_y, int how_face_up_is_the_card, boolean translate_flipping_card )
   {
      p_x += proj_canvas.xoff;  p_y += proj_canvas.yoff;
      int w=custom_game.card_pix_width,  h = custom_game.card_pix_height;
      // The two end states draw without narrowing.
      if( how_face_up_is_the_card==0 )
         applet.gs60_renderer.DrawScaledSubImage( cardBackImage, p_x<<14, p_y<<14, (p_x+w)<<14, p_y<<14, p_x<<14, (p_y+h)<<14, (p_x+w)<<14, (p_y+h)<<14, 0, 0, cardback_w__unscaled<<14, cardback_h__unscaled<<14, 0xffffff, 0 );
      else if( how_face_up_is_the_card==(1<<13) )
         applet.gs60_renderer.DrawScaledSubImage( cardFaceImage[c.SUIT()-1], p_x<<14, p_y<<14, (p_x+w)<<14, p_y<<14, p_x<<14, (p_y+h)<<14, (p_x+w)<<14, (p_y+h)<<14, cardfront_w__unscaled*((c.RANK()-1)%7)<<14, cardfront_h__unscaled*((c.RANK()-1)/7)<<14, cardfront_w__unscaled<<14, cardfront_h__unscaled<<14, 0xffffff, 0 );
      else
      {
         // Past a quarter turn the cosine is negative and the face shows.
         int cosine = applet.Sin( how_face_up_is_the_card+(1<<12) );
         if( translate_flipping_card )
         {
            int sine=applet.Sin( how_face_up_is_the_card );
            p_x -=  custom_game.card_pix_width*sine/7>>14;  // translate while rotating
            p_y -=  custom_game.card_pix_width*sine/5>>14;
         }
         int offx=0, offy=0, src_w=cardback_w__unscaled, src_h=cardback_h__unscaled;
        GS60_Android_Image img;
         if( cosine<0 )
         {
            img=cardFaceImage[c.SUIT()-1];
            src_w=cardfront_w__unscaled;
            src_h=cardfront_h__unscaled;
            // Offsets are in card pixels here and converted back to source pixels in the draw
            // call.
            offx=custom_game.card_pix_width*((c.RANK()-1)%7);
            offy=custom_game.card_pix_height*((c.RANK()-1)/7);
         }
         else
            img=cardBackImage;
         // Drawn width is the card width times |cos|, rounded.
         int CUR_CARD_FLIP_ANIM_W = custom_game.card_pix_width*(cosine<0 ? -cosine : cosine)+(1<<13)>>14;
         // Centres the narrowed card over its normal position.
         p_x += custom_game.card_pix_width-CUR_CARD_FLIP_ANIM_W>>1;
         applet.gs60_renderer.DrawScaledSubImage( img, p_x<<14, p_y<<14, (p_x+CUR_CARD_FLIP_ANIM_W)<<14, p_y<<14, p_x<<14, (p_y+h)<<14, (p_x+CUR_CARD_FLIP_ANIM_W)<<14, (p_y+h)<<14, (src_w*offx/custom_game.card_pix_width)<<14, (src_h*offy/custom_game.card_pix_height)<<14, src_w<<14, src_h<<14, 0xffffff, 0 );
      }
   }

   public void drawHandCursor( int tile, int draw_x, int draw_y ) {}

   /** Draws an empty pile spot with a symbol on it.
     * @param ch   '~' flip again, '$' heart, '%' spade, '^' diamond, '&' club, otherwise a rank from the pile numbers image */
   public void drawBorder( int pix_x, int pix_y, char ch, boolean already_up )
   {
      int top_left_x = pix_x+proj_canvas.xoff;
      int top_left_y = pix_y+proj_canvas.yoff;
      // Without a full redraw, spots outside the partial-redraw clip are skipped.
      if( full_redraw_this_frame==false && intersectClipRect( top_left_x, top_left_y, custom_game.card_pix_width,custom_game.card_pix_height )==false )  return;
     int center_x, center_y;

      // The back is drawn black at alpha 0xb2 as a dim base; alpha must be restored to 0xff below,
      // since later draws use the same renderer setting.
      gs60_renderer.cur_alpha=0xb2;
      int w=custom_game.card_pix_width, h = custom_game.card_pix_height;
      applet.gs60_renderer.DrawScaledSubImage( cardBackImage, top_left_x<<14, top_left_y<<14, (top_left_x+w)<<14, top_left_y<<14, top_left_x<<14, (top_left_y+h)<<14, (top_left_x+w)<<14, (top_left_y+h)<<14, 0, 0, cardback_w__unscaled<<14, cardback_h__unscaled<<14, 0, 0 );
      
      gs60_renderer.cur_alpha=0xff;
      // Missing symbol images are loaded on demand at each call.
      if( pileNumbersImage==null || pileNumbersImage.isLoaded()==false )
      {  if( pileNumbersImage==null )  pileNumbersImage=new GS60_Android_Image();
         pileNumbersImage.LoadImage("/pile_numbers.png");
      }
      if( emptySpotImage_Heart == null || !emptySpotImage_Heart.isLoaded() ) {
          if( emptySpotImage_Heart == null ) emptySpotImage_Heart = new GS60_Android_Image();
          emptySpotImage_Heart.LoadImage( "/suit_small_heart.png" );
      }
      if( emptySpotImage_Spade == null || !emptySpotImage_Spade.isLoaded() ) {
          if( emptySpotImage_Spade == null ) emptySpotImage_Spade = new GS60_Android_Image();
          emptySpotImage_Spade.LoadImage( "/suit_small_spade.png" );
      }
      if( emptySpotImage_Diamond == null || !emptySpotImage_Diamond.isLoaded() ) {
        if( emptySpotImage_Diamond == null ) emptySpotImage_Diamond = new GS60_Android_Image();
        emptySpotImage_Diamond.LoadImage( "/suit_small_diamond.png" );
      }
      if( emptySpotImage_Club == null || !emptySpotImage_Club.isLoaded() ) {
          if( emptySpotImage_Club == null ) emptySpotImage_Club = new GS60_Android_Image();
          emptySpotImage_Club.LoadImage( "/suit_small_club.png" );
      }

      center_x = top_left_x + (custom_game.card_pix_width-1 >>1);
      center_y = top_left_y + (custom_game.card_pix_height >>1);
      GS60_Android_Image use_image=null;
      int img_offx=0, img_offy=0, img_w=0, img_h=0;
	    // flipAgainImage is not loaded here; when null, no symbol is drawn.
	    if( ch=='~' )
			   use_image = flipAgainImage;
		 else if( ch=='$' )
			   use_image = emptySpotImage_Heart;
		 else if( ch=='%' )
			   use_image = emptySpotImage_Spade;
		 else if( ch=='^' )
			   use_image = emptySpotImage_Diamond;
		 else if( ch=='&' )
				use_image = emptySpotImage_Club;
		 else
		{  // the pile numbers image is a 4x4 grid of ranks
			   // Digits map to their value and T, J, Q, K, A to 10 to 14 in the 4x4 grid; 'Q' is
			   // 12, column 0 row 3.
			   int index = ch=='T'?10:ch=='J'?11:ch=='Q'?12:ch=='K'?13:ch=='A'?14:ch-'0';
			   img_w = pileNumbersImage.getWidth()/4;
			   img_h = pileNumbersImage.getHeight()/4;
			   img_offx = index%4*img_w;
			   img_offy=index/4*img_h;
			   use_image = pileNumbersImage;
		}
      if( use_image!=null )
      {  if( img_w==0 )  img_w = use_image.getWidth();
         if( img_h==0 )  img_h = use_image.getHeight();
		   // The symbol is scaled by the same ratio as the card face.
		   int half_w = custom_game.card_pix_width*img_w/cardfront_w__unscaled/2;
		   int half_h = custom_game.card_pix_height*img_h/cardfront_h__unscaled/2;
         applet.gs60_renderer.DrawScaledSubImage( use_image, (center_x-half_w)<<14, (center_y-half_h)<<14, (center_x+half_w)<<14, (center_y-half_h)<<14, (center_x-half_w)<<14, (center_y+half_h)<<14, (center_x+half_w)<<14, (center_y+half_h)<<14, img_offx<<14, img_offy<<14, img_w<<14, img_h<<14, 0xffffff, 0 );
      }
   }

   /** Draws a two-pixel outline around a card and remembers its area for partial redraws. */
   public void drawHighlight( int hl_x, int hl_y, int color, boolean outer ) 
   {
      hl_x += proj_canvas.xoff;
      hl_y += proj_canvas.yoff;
      SetColor( color );
      DrawRect( hl_x, hl_y, custom_game.card_pix_width, custom_game.card_pix_height );
      // The second rectangle, one pixel outside, makes the outline two pixels wide.
      DrawRect( hl_x-1,hl_y-1,custom_game.card_pix_width+2, custom_game.card_pix_height+2 );
      // outer picks which of the two stored rectangles records this area, including the extra
      // pixel.
      if( outer==false )  {  partialRedrawClipRect1_x=hl_x-1;   partialRedrawClipRect1_y=hl_y-1;   partialRedrawClipRect1_w=custom_game.card_pix_width+2;   partialRedrawClipRect1_h=custom_game.card_pix_height+2;  }
      else                      {  partialRedrawClipRect2_x=hl_x-1;   partialRedrawClipRect2_y=hl_y-1;   partialRedrawClipRect2_w=custom_game.card_pix_width+2;   partialRedrawClipRect2_h=custom_game.card_pix_height+2;  }
   }



    public int dph_canvas_h;
    public boolean dph_slide_out_softbuttons;

    public GS60_Android_Image facebook_connect_btn;
    public GS60_Android_Image facebook_logout_btn;
    public GS60_Android_Image facebook_small_icon;
    
    GS60_Android_Image menu_play_button_landscape;

    public GS60_Android_Image tableImage;
    public GS60_Android_Image flipAgainImage;
    public sStats[] stats;
    public int per_game_save_data__cur_game_index;
    public boolean was_a_saved_game;

    GS60_Android_Image menu_frame;
    GS60_Android_Image text_frame;
    public GS60_Android_Image pileNumbersImage;

    public GS60_Android_Image win_lose_dialog_image;

    public int cardfront_w__unscaled;
    public int cardfront_h__unscaled;
    public int cardback_w__unscaled;
    public int cardback_h__unscaled;
    public GS60_Android_Image cardGlowImage;
    public GS60_Android_Image handImage;
    public boolean cards_loaded;
    GS60_Android_Image menu_title_logo;
    GS60_Android_Image menu_title_logo_sm;
    GS60_Android_Image menu_bg_top;
    GS60_Android_Image menu_label_report_user;
    public GS60_Android_Image emptySpotImage_Spade;
    public GS60_Android_Image emptySpotImage_Heart;
    public GS60_Android_Image emptySpotImage_Club;
    public GS60_Android_Image emptySpotImage_Diamond;

    public GS60_Android_Image firework_sparkle;
    GS60_Android_Image menu_label_sync_score;

    // Daily deal menu art
    GS60_Android_Image sale_tag;
    GS60_Android_Image daily_menu_game_titles;
    GS60_Android_Image daily_menu_game_previews;
    GS60_Android_Image daily_menu_game_hand_1;
    GS60_Android_Image daily_menu_game_hand_2;
    GS60_Android_Image daily_menu_game_hand_3;
    GS60_Android_Image daily_menu_game_hand_4;
    GS60_Android_Image daily_menu_hand_circle;
    GS60_Android_Image daily_menu_hand_circle_hilight;
    GS60_Android_Image daily_deal_menu_icons;
    GS60_Android_Image daily_deal_menu_numbers;
    public GS60_Android_Image sbOkImage;
    public GS60_Android_Image sbIconImage;
    public byte[] tableImage_RLE;
    
    public int cur_card_back;

    public void drawHotkeyText( int label, int y, int category )
    {
       
    }

    /**
     * Marks the softbuttons as slid out and gives the canvas the full screen height.
     */
    public void SlideOutSoftbuttons()
    {
        dph_slide_out_softbuttons = true;
        dph_canvas_h = applet.dph_screen_h__use_macro_instead;
    }


    /**
     * Loads menu art and sounds kept for the app's life. Most images are reloaded on every call;
     * only menu_text_label is skipped when it is already loaded. The report art is optional and
     * loaded only if its file exists.
     */
    public void LoadPermanentAssets()
    {
        // If you add sounds, be sure to unload them in UnloadPermanentAssets()

        applet.m_GS60_SoundMgr.Load( Sound_MenuBack,         "/menuback",   false );
        applet.m_GS60_SoundMgr.Load( Sound_MenuSelect,       "/menuselect", false );
        applet.m_GS60_SoundMgr.Load( Sound_CardSelect,       "/cardselect", false );
        applet.m_GS60_SoundMgr.Load( Sound_MoveBad,          "/movebad",    false );
        applet.m_GS60_SoundMgr.Load( Sound_MoveGood,         "/movegood",   false );
        applet.m_GS60_SoundMgr.Load( Sound_MoveUndo,          "/moveundo",  false );
        applet.m_GS60_SoundMgr.Load( Sound_MoveHome,          "/movehome",  false );
        
        if ( tutorial_arrowImage == null )
           tutorial_arrowImage = new GS60_Android_Image();
        tutorial_arrowImage.LoadImage( "/tutorial_arrow.png" );

        if ( sparkle__animation == null )
           sparkle__animation  = new GS60_Android_Image();
        sparkle__animation.LoadImage( "/sparkle_anim.png" );
        
        // Load the report user art only if it exists
        if ( GS60_Android_Image.ImageExists("/menu_report.png") )
        {
            if ( menu_label_report_user == null )
               menu_label_report_user  = new GS60_Android_Image();
            menu_label_report_user.LoadImage( "/menu_report.png" );
        }
        
        if ( sbOkImage == null )
            sbOkImage = new GS60_Android_Image();
         sbOkImage.LoadImage( "/menu_ok.png" );
        
        if ( daily_deal_menu_icons == null )
           daily_deal_menu_icons  = new GS60_Android_Image();
        daily_deal_menu_icons.LoadImage( "/dd_icons.png" );
        
        if ( daily_deal_menu_numbers == null )
            daily_deal_menu_numbers = new GS60_Android_Image();
         daily_deal_menu_numbers.LoadImage( "/dd_numbers.png" );
        
        if ( firework_sparkle == null )
            firework_sparkle = new GS60_Android_Image();
         firework_sparkle.LoadImage( "/fireworks.png" );
         
        if ( achievements_trophy == null )
            achievements_trophy = new GS60_Android_Image();
         achievements_trophy.LoadImage( "/menu_trophy.png" );
         
        // menu_button is not allocated here and must already hold at least six slots; the files
        // read are "/menu_bbutton1.png" to "/menu_bbutton6.png".
        for ( int k = 0; k < 6; k++ )
        {
            if ( menu_button[k] == null )
               menu_button[k] = new GS60_Android_Image();
           menu_button[k].LoadImage( "/menu_bbutton"+( k+1 )+".png" );
        }
        
        if ( menu_text_label == null || !menu_text_label.isLoaded() )
        {
            if ( menu_text_label == null )   
                menu_text_label = new GS60_Android_Image();
            menu_text_label.LoadImage( "/menu_text_labels.png" );
        }
            
        if ( daily_menu_game_previews == null )
           daily_menu_game_previews  = new GS60_Android_Image();
        daily_menu_game_previews.LoadImage( "/menu_dealpreviews.png" );
        
        if ( daily_menu_game_titles == null )
           daily_menu_game_titles  = new GS60_Android_Image();
        daily_menu_game_titles.LoadImage( "/menu_dealgames.png" );
        
        if ( menu_score_bar_bg == null )
           menu_score_bar_bg  = new GS60_Android_Image();
        menu_score_bar_bg.LoadImage( "/menu_scorebar.png" );
        
        if ( applet.sbIconImage == null )
           applet.sbIconImage  = new GS60_Android_Image();
        applet.sbIconImage.LoadImage( "/menu_sb.png" );
    }
    
    /**
     * Loads the shadow, card back and four face sheets, each only when not already loaded. The
     * size fields are read from the images after loading, so they describe the images held at that
     * point.
     */
    public void LoadCardImages_HelperForDimmedCards( int card_back_base_res_id, int card_front_res_id, int width, int height )
    {
        // The shadow image's size gives the unscaled card front size.
        if ( cardShadowImage == null || !cardShadowImage.isLoaded() )
        {
            if ( cardShadowImage == null )
               cardShadowImage   = new GS60_Android_Image();
            cardShadowImage.LoadImage( "/cs.png" );
        }
        
        cardfront_w__unscaled = cardShadowImage.getWidth();
        cardfront_h__unscaled = cardShadowImage.getHeight();
        
        // Does the art for the selected cardback exist?
        boolean cardback_found = GS60_Android_Image.ImageExists("/cb_"+cur_card_back+".png");
        // When art for cur_card_back is missing, the path below is built after
        // PROJ_ResetCardbackToDefault, so it uses the value cur_card_back holds after the reset.
        // old_applied_cardback is updated only in the other branch.
        if ( !cardback_found )
        {
           // Fall back to the default cardback
           PROJ_ResetCardbackToDefault();
           
            if ( cardBackImage == null || !cardBackImage.isLoaded() )
            {
                if ( cardBackImage == null )
                    cardBackImage = new GS60_Android_Image();
                cardBackImage.LoadImage( "/cb_"+cur_card_back+".png" );
            }
        }
        else
        {
            old_applied_cardback = cur_card_back;
            
            if ( cardBackImage == null || !cardBackImage.isLoaded() )
            {
                if ( cardBackImage == null )
                   cardBackImage = new GS60_Android_Image();
                cardBackImage.LoadImage( "/cb_"+cur_card_back+".png" );
            }
        }
        // cardBackImage is non-null here on both branches, because each creates it when needed.
        cardback_w__unscaled  = cardBackImage.getWidth();
        cardback_h__unscaled  = cardBackImage.getHeight();

        for ( int k = 0; k < 4; k++ )
        {
            if ( cardFaceImage[k] == null || !cardFaceImage[k].isLoaded() )
            {
                if ( cardFaceImage[k] == null )
                   cardFaceImage[k]  = new GS60_Android_Image();
                // For k from 0 to 3 this loads "/cf_1a.png" through "/cf_1d.png". The
                // cardFaceImage array must already have at least four slots.
                cardFaceImage[k].LoadImage( "/cf_1"+( char )( 97+k )+".png" );  // 97 is ascii for 'a'
            }
        }
    }
    
    /**
     * The card back and hand are released first, then loaded again through the helper and below.
     */
    public void LoadCardImages( int card_back_base_res_id, int card_front_res_id, int width, int height )
    {
        // Make sure not to leak images, if this is called when one was loaded before.
        if ( cardBackImage != null )
           cardBackImage.ReleaseImage();

        if ( handImage != null )
           handImage.ReleaseImage();
 
        LoadCardImages_HelperForDimmedCards( card_back_base_res_id, card_front_res_id, width, height );

        // The hand is reloaded on every call, while the glow below is loaded only when it is not
        // already loaded.
        if ( handImage == null )
           handImage  = new GS60_Android_Image();
        handImage.LoadImage( "/hand.png" );

        if ( cardGlowImage == null || !cardGlowImage.isLoaded() )
        {
           if ( cardGlowImage == null )
              cardGlowImage  = new GS60_Android_Image();
           cardGlowImage.LoadImage( "/glow.png" );
        }
    }

    /**
     * Releases the menu art. rewards_store_dl_thumbnails needs at least 32 slots and feed_icons at
     * least 10, since both loops index them without a length check.
     */
    public void UnloadMenuAssets()
    {
        if ( menu_bg != null )
           menu_bg.ReleaseImage();
        
        if ( menu_bg_top != null )
           menu_bg_top.ReleaseImage();       
        
        if ( menu_icon_lit != null )
           menu_icon_lit.ReleaseImage();
 
        if ( preview_arrow != null )
           preview_arrow.ReleaseImage();
        
        if ( rewards_store_builtin_thumbnails != null )
           rewards_store_builtin_thumbnails.ReleaseImage();
 
        for ( int k = 0; k < 32; k++ )
        {
            if ( rewards_store_dl_thumbnails[k] != null )
                rewards_store_dl_thumbnails[k].ReleaseImage();
        }
 
        if ( feed_icon_glow != null )
            feed_icon_glow.ReleaseImage();
            
        for ( int k = 0; k < 10; k++ )
        {
            if ( feed_icons[k] != null )
                feed_icons[k].ReleaseImage();
        }
        
        if ( preview_store_icon_frame != null )
           preview_store_icon_frame.ReleaseImage();
        
        if ( preview_store_large_icon != null )
           preview_store_large_icon.ReleaseImage();
        
        // Reset together with the release of preview_store_large_icon, so the index and the large
        // icon image stay in step.
        current_preview_store_icon_index = -1;
    }
    
    /**
     * Releases the long-lived art and sounds. Each image is checked for null since it may never
     * have been created.
     */
    public void UnloadPermanentAssets()
    {
        if ( menu_icon_big != null )
           menu_icon_big.ReleaseImage();
 
        if ( menu_play_button_portrait != null )
           menu_play_button_portrait.ReleaseImage();
        
        if ( menu_play_button_landscape != null )
           menu_play_button_landscape.ReleaseImage();
 
        if ( facebook_connect_btn != null )
           facebook_connect_btn.ReleaseImage();
 
        if ( facebook_logout_btn != null )
           facebook_logout_btn.ReleaseImage();
 
        if ( facebook_small_icon != null )
           facebook_small_icon.ReleaseImage();
 
         // If you add sounds in LoadPermanentAssets(), be sure to unload them here
        tableImage_RLE = null;
        if ( tableImage != null )
           tableImage.ReleaseImage();
 
        if ( flipAgainImage != null )
           flipAgainImage.ReleaseImage();
 
        if ( menu_frame != null )
           menu_frame.ReleaseImage();
 
        if ( text_frame != null )
           text_frame.ReleaseImage();
 
        if ( win_lose_dialog_image != null )
           win_lose_dialog_image.ReleaseImage();
 
        applet.m_GS60_SoundMgr.Unload( Sound_CardSelect );
        applet.m_GS60_SoundMgr.Unload( Sound_MenuBack );
        applet.m_GS60_SoundMgr.Unload( Sound_MenuSelect );
        applet.m_GS60_SoundMgr.Unload( Sound_MoveBad );
        applet.m_GS60_SoundMgr.Unload( Sound_MoveGood );
        applet.m_GS60_SoundMgr.Unload( Sound_MoveUndo );
        applet.m_GS60_SoundMgr.Unload( Sound_WinMusic );
        applet.m_GS60_SoundMgr.Unload( Sound_MoveHome );
        
        if ( tutorial_arrowImage != null )
            tutorial_arrowImage.ReleaseImage();
 
        if ( sparkle__animation != null )
            sparkle__animation.ReleaseImage();
 
        if ( menu_label_sync_score != null )
            menu_label_sync_score.ReleaseImage();
 
        if ( menu_label_report_user != null )
            menu_label_report_user.ReleaseImage();
 
        if ( sbOkImage != null )
            sbOkImage.ReleaseImage();
 
        if ( daily_deal_menu_icons != null )
            daily_deal_menu_icons.ReleaseImage();
 
        if ( daily_deal_menu_numbers != null )
            daily_deal_menu_numbers.ReleaseImage();
        
        if ( menu_title_logo != null )
           menu_title_logo.ReleaseImage();
        
        if ( menu_title_logo_sm != null )
           menu_title_logo_sm.ReleaseImage();
        
        // menu_credit_bar_bg is allocated with six slots, matching this loop.
        for ( int k = 0; k < 6; k++ )
        {
            if ( menu_credit_bar_bg[k] != null )
               menu_credit_bar_bg[k].ReleaseImage();
        }
        
        if ( menu_credit_bar_bg_overlay != null )
           menu_credit_bar_bg_overlay.ReleaseImage();
        
        if ( menu_credit_bar_bg_free != null )
            menu_credit_bar_bg_free.ReleaseImage();
        
        if ( menu_bar_icon != null )
            menu_bar_icon.ReleaseImage();
        
        if ( menu_text_label != null )
            menu_text_label.ReleaseImage();
        
        if ( menu_credit_bar_digits != null )
            menu_credit_bar_digits.ReleaseImage();
        
        if ( menu_score_bar_bg != null )
            menu_score_bar_bg.ReleaseImage();
        
        if ( menu_score_bar_icon != null )
            menu_score_bar_icon.ReleaseImage();
        
        if ( sale_tag != null )
           sale_tag.ReleaseImage();
        
        if ( daily_menu_game_titles != null )
            daily_menu_game_titles.ReleaseImage();
        
        if ( daily_menu_game_previews != null )
            daily_menu_game_previews.ReleaseImage();
        
        if ( daily_menu_game_hand_1 != null )
            daily_menu_game_hand_1.ReleaseImage();
        
        if ( daily_menu_game_hand_2 != null )
            daily_menu_game_hand_2.ReleaseImage();
        
        if ( daily_menu_game_hand_3 != null )
            daily_menu_game_hand_3.ReleaseImage();
        
        if ( daily_menu_game_hand_4 != null )
            daily_menu_game_hand_4.ReleaseImage();
        
        if ( daily_menu_arrows != null )
            daily_menu_arrows.ReleaseImage();
        
        if ( daily_menu_hand_circle != null )
            daily_menu_hand_circle.ReleaseImage();
        
        if ( daily_menu_hand_circle_hilight != null )
            daily_menu_hand_circle_hilight.ReleaseImage();
        
        if ( daily_menu_credit_icon != null )
            daily_menu_credit_icon.ReleaseImage();
        
        // menu_button_bg is allocated with 13 slots, matching this loop.
        for ( int k = 0; k < 13; k++ )
        {
            if ( menu_button_bg[k] != null )
               menu_button_bg[k].ReleaseImage();
        }
        
        if ( menu_toggle_button_background != null )
           menu_toggle_button_background.ReleaseImage();
        
        if ( firework_sparkle != null )
            firework_sparkle.ReleaseImage();
        
        if ( achievements_trophy != null )
            achievements_trophy.ReleaseImage();
        
        if ( sbIconImage != null )
            sbIconImage.ReleaseImage();
    }
    
    /**
     * With from_destroyApp false only cards_loaded is cleared and every card image stays in
     * memory; the images are released only on the destroy path.
     */
    public void UnloadCardImages( boolean from_destroyApp )
    {
        if ( !from_destroyApp )
        {
            cards_loaded = false;
        }
        else
        {
            if ( cardBackImage != null )
               cardBackImage.ReleaseImage();
 
            if ( cardShadowImage != null )
               cardShadowImage.ReleaseImage();
 
            for ( int k = 0; k < 4; k++ )
            {
                if ( cardFaceImage[k] != null )
                   cardFaceImage[k].ReleaseImage();
            }
 
            if ( cardGlowImage != null )
               cardGlowImage.ReleaseImage();
 
            if ( handImage != null )
               handImage.ReleaseImage();
 
            if ( numbersImage != null )
               numbersImage.ReleaseImage();
 
            if ( hudImage != null )
               hudImage.ReleaseImage();
 
            if ( pileNumbersImage != null )
               pileNumbersImage.ReleaseImage();
 
            if ( emptySpotImage_Heart != null )
               emptySpotImage_Heart.ReleaseImage();
 
            if ( emptySpotImage_Spade != null )
               emptySpotImage_Spade.ReleaseImage();
 
            if ( emptySpotImage_Diamond != null )
               emptySpotImage_Diamond.ReleaseImage();
 
            if ( emptySpotImage_Club != null )
               emptySpotImage_Club.ReleaseImage();
 
            cards_loaded = false;
        }
    }
    
    public sCustomSolitaireGameBase custom_game;

    public void initialize( sCustomSolitaireGameBase _custom_game )
    {
        custom_game = _custom_game;
    }

    /**
     * Tears down the current game and saves it. Options are restored and slid cards and the
     * tutorial are finished before the save, so the saved data reflects that final state.
     * custom_game is cleared afterwards, so a second call skips the game part; proj_canvas is
     * cleared either way.
     */
    public void DestroyGame()
    {
        if ( custom_game != null )
        {
            custom_game.OptVars_Restore();
            custom_game.SlideCards_KeyPressed( true );
            custom_game.TutorialTerminate();

            // Tests bit game_id of the tutorial mask; for game_id 3 this is the bit with value 8.
            if ( ( tutorial_prompt_to_view_text_bitmask >> custom_game.game_id & 1 ) != 0 )
            {
                custom_game.AutodealKeyPressed( true );
            }

            // The last argument is true only when the game is not over and was_a_saved_game is
            // set.
            custom_game.SaveGame_GameData_DontCallDirectly_Use_PERIODIC_SAVE_GAME_macro_instead( per_game_save_data, per_game_save_data__cur_game_index,
                    custom_game.gameover || !was_a_saved_game ? false : true );

            custom_game = null;
        }

        proj_canvas = null;
    }

    /**
     * Points cur_game_stats at the stats entry for one game and variant. The entries of a game
     * must be consecutive, starting at the first entry whose game_id matches, and that first entry
     * must lie within indexes 0 to 22. For example, if game_id first appears at index 5, variant 2
     * selects stats[7].
     */
    public void AssignCurGameStats( int game_id, int game_variant )
    {
        int sI;

        // Find the first stats entry for this game; the variant is an offset from it
        for ( sI = 0; sI < 23; sI++ )
        {
            if ( stats[sI].game_id == game_id )
                break;
        }

        cur_game_stats = stats[sI + game_variant];
        // The variant is narrowed to a byte when it is stored in the entry.
        stats[sI + game_variant].game_variant = ( byte )game_variant;
    }
    public GS60_Android_Image tutorial_arrowImage;
    public GS60_Android_Image sparkle__animation;
    GS60_Android_Image menu_credit_bar_bg_overlay;
    GS60_Android_Image menu_bar_icon;
    GS60_Android_Image menu_score_bar_bg;
    GS60_Android_Image menu_score_bar_icon;
    public GS60_Android_Image achievements_trophy;

    GS60_Android_Image menu_icon_lit;
    GS60_Android_Image menu_icon_big;
    GS60_Android_Image menu_play_button_portrait;
    
    public GS60_Android_Image feed_icon_glow;
    public GS60_Android_Image preview_arrow;
    GS60_Android_Image preview_store_icon_frame;
    int current_preview_store_icon_index;
    GS60_Android_Image preview_store_large_icon;
    public GS60_Android_Image numbersImage;
    public GS60_Android_Image hudImage;
    public GS60_Android_Image cardBackImage;
    
    public GS60_Android_Image rewards_store_builtin_thumbnails;


    public int[] achievements_last_complete_count;
    public int achievements_mask_win_each_game_once;
    public int[] achievements_total_complete_count;
    public int bit_array__option_touch_control_tap_tap_mode;
    public int cur_bg_number;
    public int default_bg_number;
    public boolean entered_get_more_credits;
    public String facebook__userid;
    public String fb_username_on_db;
    private boolean free_credit_given;
    public int free_rewards_credit_given_with_game_purchase;
    public boolean info_dialog_control__have_introduced_avatar;
    public short last_played_game_button_index;
    public boolean layout_right_adjustify;
    public boolean need_to_piggy_back_unlimited_play;
    public boolean network_updates__auto_check;
    public int network_updates__last_mktg_version_downloaded;
    public int network_updates__next_check_time;
    public int next_auto_post_score_prompt_time;
    public boolean no_bg_color_shift;
    public boolean not_first_launch_ever;
    public String notification_text__14day;
    public String notification_text__30day;
    public String notification_text__7day;
    public String notification_text__x3_multiplier;
    public String notification_text__x4_keep_multiplier;
    public String notification_text__x4_multiplier;
    public int num_of_current_bgs;
    public int num_of_current_cardbacks;
    public int num_of_get_more_credits;
    public int old_applied_background;
    public int old_applied_background_row_num;
    public int old_applied_cardback_row_num;
    public int on_sale_bitmask;
    public boolean option_auto_win;
    public boolean option_easy_play;
    public boolean push_notification_is_off;
    public int rc_cost_to_play_arcade_game;
    public boolean shown_first_time_arcade_game_text;
    public boolean shown_first_time_rewards_store_text;
    boolean sound_enabled;
    public int spin_date;
    public boolean user_acknowledged_fb_session_lost;

    public void LoadGame_GlobalData() {
        InputStream t_handle = null;
        StringBuffer tmpString = new StringBuffer(1024);
        this.version_number_for_the_loaded_save_file = -1;
        try {
            t_handle = new BufferedInputStream(GS60_Android_Main.gs60_android_main.openFileInput("global.sav"));
            if (t_handle != null) {
                // the save file must start with the marker byte 53
                int t_magic = this.applet.LoadSave_ReadU8(t_handle);
                if (t_magic != 53) {
                    if (t_handle != null) {
                        try {
                            t_handle.close();
                        } catch (Exception e) {
                        }
                    }
                    t_handle = null;
                }
            }
        } catch (Exception e) {
            t_handle = null;
        }
        try {
            this.version_number_for_the_loaded_save_file = this.applet.LoadSave_ReadS32(t_handle);
            this.sound_enabled = this.applet.LoadSave_ReadBool(t_handle);
            this.m_GS60_SoundMgr.EnableSound(this.sound_enabled);
            this.m_GS60_SoundMgr.EnableMusic(this.sound_enabled);
            this.option_easy_play = !this.applet.LoadSave_ReadBool(t_handle);
            this.shown_first_time_arcade_game_text = this.applet.LoadSave_ReadBool(t_handle);
            this.shown_first_time_rewards_store_text = this.applet.LoadSave_ReadBool(t_handle);
            this.time_when_second_until_mid_night_is_set = this.applet.LoadSave_ReadS32(t_handle);
            this.second_until_mid_night = this.applet.LoadSave_ReadS32(t_handle);
            this.bit_array__option_touch_control_tap_tap_mode = this.applet.LoadSave_ReadS32(t_handle);
            if (this.applet.TouchAndKeycontrol() && t_handle == null) {
                this.bit_array__option_touch_control_tap_tap_mode = -1;
            }
            this.option_auto_win = !this.applet.LoadSave_ReadBool(t_handle);
            short copy = this.applet.LoadSave_ReadS16(t_handle);
            this.last_selected_game_button_index = copy;
            this.last_selected_product = copy;
            this.last_played_game_button_index = this.applet.LoadSave_ReadS16(t_handle);
            this.info_dialog_control__have_introduced_avatar = this.applet.LoadSave_ReadBool(t_handle);
            for (int i = 0; i < 16; i++) {
                this.play_style__last_selected[i] = this.applet.LoadSave_ReadS32(t_handle);
            }
            for (int i = 0; i < 23; i++) {
                this.stats[i].longest_winning_streak = this.applet.LoadSave_ReadS16(t_handle);
                this.stats[i].current_winning_streak = this.applet.LoadSave_ReadS16(t_handle);
                this.stats[i].total_wins = this.applet.LoadSave_ReadS16(t_handle);
                this.stats[i].total_games = this.applet.LoadSave_ReadS16(t_handle);
                this.stats[i].fastest_time = this.applet.LoadSave_ReadS32(t_handle);
                for (int j = 0; j < 5; j++) {
                    this.stats[i].high_scores[j] = this.applet.LoadSave_ReadS32(t_handle);
                }
                if (this.stats[i].high_scores[0] == 0) {
                    this.stats[i].ClearStats();
                }
            }
            this.network__userid = this.applet.LoadSave_ReadS32(t_handle);
            this.network_updates__next_check_time = this.applet.LoadSave_ReadS32(t_handle);
            if (this.network_updates__next_check_time == 0) {
                this.network_updates__next_check_time = 0 + ((int) (System.currentTimeMillis() / 1000));
            }
            this.network_updates__last_mktg_version_downloaded = this.applet.LoadSave_ReadS32(t_handle);
            this.network_updates__cur_mktg_version_downloaded = this.applet.LoadSave_ReadS32(t_handle);
            if (t_handle == null) {
                this.network_updates__last_mktg_version_downloaded = 0;
                this.network_updates__cur_mktg_version_downloaded = 0;
            }
            this.network_updates__cmshop_id__gmg = this.applet.LoadSave_ReadS32(t_handle);
            this.network_updates__cmshop_id__gmg_2 = this.applet.LoadSave_ReadS32(t_handle);
            this.rc_cost_to_play_arcade_game = this.applet.LoadSave_ReadS32(t_handle);
            this.need_to_piggy_back_unlimited_play = this.applet.LoadSave_ReadBool(t_handle);
            if (this.rc_cost_to_play_arcade_game == 0) {
                this.rc_cost_to_play_arcade_game = 100;
            }
            this.free_rewards_credit_given_with_game_purchase = this.applet.LoadSave_ReadS32(t_handle);
            this.entered_get_more_credits = this.applet.LoadSave_ReadBool(t_handle);
            this.num_of_get_more_credits = this.applet.LoadSave_ReadS32(t_handle);
            if (this.num_of_get_more_credits != 0) {
                for (int i = 0; i < this.num_of_get_more_credits; i++) {
                    this.menu_mgr.get_more_credits_amount[i] = this.applet.LoadSave_ReadS32(t_handle);
                    int charIndex;
                    int len;
                    char ch;

                    tmpString.setLength(0);
                    len = this.applet.LoadSave_ReadS32(t_handle);
                    tmpString.setLength(0);
                    for (charIndex = 0; charIndex < len; charIndex++) {
                        ch = (char) this.applet.LoadSave_ReadU16(t_handle);
                        if (ch != '\u0000') {
                            tmpString.append(ch);
                        }
                    }
                    this.menu_mgr.get_more_credits_price_id[i] = null;
                    this.menu_mgr.get_more_credits_price_id[i] = tmpString.toString();
                }
                int charIndex;
                int len;
                char ch;

                tmpString.setLength(0);
                len = this.applet.LoadSave_ReadS32(t_handle);
                tmpString.setLength(0);
                for (charIndex = 0; charIndex < len; charIndex++) {
                    ch = (char) this.applet.LoadSave_ReadU16(t_handle);
                    if (ch != '\u0000') {
                        tmpString.append(ch);
                    }
                }
                this.menu_mgr.double_payout_price_id = null;
                this.menu_mgr.double_payout_price_id = tmpString.toString();
                tmpString.setLength(0);
                len = this.applet.LoadSave_ReadS32(t_handle);
                tmpString.setLength(0);
                for (charIndex = 0; charIndex < len; charIndex++) {
                    ch = (char) this.applet.LoadSave_ReadU16(t_handle);
                    if (ch != '\u0000') {
                        tmpString.append(ch);
                    }
                }
                this.menu_mgr.remove_ads_price_id = null;
                this.menu_mgr.remove_ads_price_id = tmpString.toString();
                for (int i = 0; i < 16; i++) {
                    for (int j = 0; j < this.num_of_game_opt_var[i]; j++) {
                        this.menu_mgr.arcade_game_payout[i][j] = this.applet.LoadSave_ReadS32(t_handle);
                    }
                }
            } else {
                this.free_rewards_credit_given_with_game_purchase = 5000;
                this.num_of_get_more_credits = 7;
                this.applet.menu_mgr.get_more_credits_price_id[0] = "com.pellerio.solfree.rc_2000";
                this.applet.menu_mgr.get_more_credits_price_id[1] = "com.pellerio.solfree.rc_7000";
                this.applet.menu_mgr.get_more_credits_price_id[2] = "com.pellerio.solfree.rc_20000";
                this.applet.menu_mgr.get_more_credits_price_id[3] = "com.pellerio.solfree.rc_45000";
                this.applet.menu_mgr.get_more_credits_price_id[4] = "com.pellerio.solfree.rc_100000";
                this.applet.menu_mgr.get_more_credits_price_id[5] = "com.pellerio.solfree.rc_275000";
                this.applet.menu_mgr.get_more_credits_price_id[6] = "com.pellerio.solfree.rc_1000000";
                this.applet.menu_mgr.get_more_credits_amount[0] = 2000;
                this.applet.menu_mgr.get_more_credits_amount[1] = 7000;
                this.applet.menu_mgr.get_more_credits_amount[2] = 20000;
                this.applet.menu_mgr.get_more_credits_amount[3] = 45000;
                this.applet.menu_mgr.get_more_credits_amount[4] = 100000;
                this.applet.menu_mgr.get_more_credits_amount[5] = 275000;
                this.applet.menu_mgr.get_more_credits_amount[6] = 1000000;
                this.applet.menu_mgr.double_payout_price_id = "com.pellerio.solfree.2X_arcade";
                this.applet.menu_mgr.remove_ads_price_id = "com.pellerio.solfree.removeads";
            }
            this.menu_mgr.unlocked_game_bitmask = this.applet.LoadSave_ReadS32(t_handle);
            this.applet.menu_mgr.arcade_game_payout[0][0] = 125;
            this.applet.menu_mgr.arcade_game_payout[0][1] = 125;
            this.applet.menu_mgr.arcade_game_payout[0][2] = 125;
            this.applet.menu_mgr.arcade_game_payout[0][3] = 125;

            this.applet.menu_mgr.arcade_game_payout[1][0] = 125;
            this.applet.menu_mgr.arcade_game_payout[1][1] = 125;
            this.applet.menu_mgr.arcade_game_payout[1][2] = 125;

            this.applet.menu_mgr.arcade_game_payout[2][0] = 100;

            this.applet.menu_mgr.arcade_game_payout[3][0] = 100;

            this.applet.menu_mgr.arcade_game_payout[4][0] = 25;
            this.applet.menu_mgr.arcade_game_payout[4][1] = 20;

            this.applet.menu_mgr.arcade_game_payout[5][0] = 75;

            this.applet.menu_mgr.arcade_game_payout[6][0] = 100;

            this.applet.menu_mgr.arcade_game_payout[7][0] = 150;

            this.applet.menu_mgr.arcade_game_payout[8][0] = 150;

            this.applet.menu_mgr.arcade_game_payout[9][0] = 75;
            this.applet.menu_mgr.arcade_game_payout[9][1] = 75;

            this.applet.menu_mgr.arcade_game_payout[10][0] = 100;

            this.applet.menu_mgr.arcade_game_payout[11][0] = 100;

            this.applet.menu_mgr.arcade_game_payout[12][0] = 150;

            this.applet.menu_mgr.arcade_game_payout[13][0] = 50;

            this.applet.menu_mgr.arcade_game_payout[14][0] = 150;

            this.applet.menu_mgr.arcade_game_payout[15][0] = 25;
            this.total_wheel_spin_bonus = this.applet.LoadSave_ReadS32(t_handle);
            this.spin_date = this.applet.LoadSave_ReadS32(t_handle);
            int today = (int) (System.currentTimeMillis() / 1000);
            today /= 86400;
            if (today != this.spin_date) {
                this.total_wheel_spin_bonus = 0;
            }
            for (int i = 0; i < 16; i++) {
                this.each_game__cur_card_back_row_num[i] = (short) this.applet.LoadSave_ReadU16(t_handle);
                if (t_handle == null) {
                    this.each_game__cur_card_back_row_num[i] = (short) getDefaultItemRowNum(0);
                }
                this.each_game__cur_background_row_num[i] = (short) this.applet.LoadSave_ReadU16(t_handle);
                if (t_handle == null) {
                    this.each_game__cur_background_row_num[i] = (short) getDefaultItemRowNum(1);
                }
                this.each_game__cur_card_back_id[i] = (short) this.applet.LoadSave_ReadU16(t_handle);
                if (t_handle == null) {
                    this.each_game__cur_card_back_id[i] = (short) 5001;
                }
                this.each_game__cur_background_id[i] = (short) this.applet.LoadSave_ReadU16(t_handle);
                if (t_handle == null) {
                    this.each_game__cur_background_id[i] = (short) 4255;
                }
            }
            this.menu_mgr.is_there_a_saved_game = this.applet.LoadSave_ReadBool(t_handle);
            this.menu_mgr.saved_leaderboard_selected_deal = this.applet.LoadSave_ReadS32(t_handle);
            this.menu_mgr.saved_game_index = this.applet.LoadSave_ReadS32(t_handle);
            this.menu_mgr.saved_game_playstyle = (byte) this.applet.LoadSave_ReadU8(t_handle);
            int saved_daily_deal_version = this.applet.LoadSave_ReadS32(t_handle);
            if (saved_daily_deal_version != this.current_daily_deal_version && this.current_daily_deal_version != 0) {
                this.menu_mgr.is_there_a_saved_game = false;
            }
            if (this.version_number_for_the_loaded_save_file <= 33685760 && this.menu_mgr.saved_leaderboard_selected_deal == -1) {
                this.menu_mgr.is_there_a_saved_game = false;
            }
            this.applet.LoadSave_ReadArray8(t_handle, this.per_game_save_data, 439);
            this.applet.LoadSave_ReadArray8(t_handle, this.achievements_tracker, 32);
            for (int j = 0; j < 32; j++) {
                this.achievements_total_complete_count[j] = this.applet.LoadSave_ReadS32(t_handle);
                this.achievements_last_complete_count[j] = this.applet.LoadSave_ReadS32(t_handle);
            }
            this.free_credit_given = this.applet.LoadSave_ReadBool(t_handle);
            this.achievements_available_reward_points = this.applet.LoadSave_ReadS32(t_handle);
            this.achievements_last_reward_points = this.applet.LoadSave_ReadS32(t_handle);
            if (!this.free_credit_given) {
                this.achievements_available_reward_points = 2000;
                this.achievements_last_reward_points = 2000;
                this.free_credit_given = true;
            }
            this.achievements_mask_win_each_game_once = this.applet.LoadSave_ReadS32(t_handle);
            this.achievements_mask_win_every_game_mode_once = this.applet.LoadSave_ReadS32(t_handle);
            for (int i = 0; i < 1; i++) {
                this.rewards_slots_row_num_card_back[i] = (short) this.applet.LoadSave_ReadU16(t_handle);
                this.rewards_slots_id_card_back[i] = (short) this.applet.LoadSave_ReadU16(t_handle);
            }
            for (int i = 0; i < 1; i++) {
                this.rewards_slots_row_num_background[i] = (short) this.applet.LoadSave_ReadU16(t_handle);
                this.rewards_slots_id_background[i] = (short) this.applet.LoadSave_ReadU16(t_handle);
            }
            for (int i = 0; i < 2; i++) {
                for (int j = 0; j < 8; j++) {
                    this.rewards_store_purchased_list[i][j] = this.applet.LoadSave_ReadS32(t_handle);
                }
            }
            this.num_of_current_bgs = this.applet.LoadSave_ReadS32(t_handle);
            this.num_of_current_cardbacks = this.applet.LoadSave_ReadS32(t_handle);
            if (this.num_of_current_bgs == 0) {
                GetRewardsStoreListInfo();
                this.num_of_current_cardbacks = this.rewards_store_num[0];
                this.num_of_current_bgs = this.rewards_store_num[1];
            }
            this.tutorial_prompt_to_view_text_bitmask = this.applet.LoadSave_ReadS32(t_handle);
            for (int i = 0; i < 17; i++) {
                this.game_really_start__done_intro_and_tutorial[i] = this.applet.LoadSave_ReadBool(t_handle);
            }
            PROJ_Leaderboard_Load(t_handle);
            this.text_screen_after_first_win_shown = (byte) this.applet.LoadSave_ReadU8(t_handle);

            this.no_bg_color_shift = this.applet.LoadSave_ReadBool(t_handle);
            this.layout_right_adjustify = !this.applet.LoadSave_ReadBool(t_handle);

            this.not_first_launch_ever = this.applet.LoadSave_ReadBool(t_handle);
            UsageTracking_Load(t_handle);
            this.network_updates__auto_check = this.applet.LoadSave_ReadBool(t_handle);
            this.applet.LoadSave_ReadBool(t_handle);
            for (int i = 0; i < 16; i++) {
                this.applet.facebook__feed_post_question_prompted[i] = this.applet.LoadSave_ReadBool(t_handle);
            }
            tmpString.setLength(0);
            int strLen = this.applet.LoadSave_ReadS32(t_handle);
            if (strLen > 0) {
                int charIndex;
                char ch;

                for (charIndex = 0; charIndex < strLen; charIndex++) {
                    ch = (char) this.applet.LoadSave_ReadU16(t_handle);
                    tmpString.append(ch);
                }
                this.facebook__userid = tmpString.toString();
            }
            this.next_auto_post_score_prompt_time = this.applet.LoadSave_ReadS32(t_handle);
            if (this.next_auto_post_score_prompt_time == 0) {
                this.next_auto_post_score_prompt_time = (int) (System.currentTimeMillis() / 1000);
            }
            this.user_acknowledged_fb_session_lost = this.applet.LoadSave_ReadBool(t_handle);
            this.on_sale_bitmask = this.applet.LoadSave_ReadS32(t_handle);
            for (int i = 0; i < 8; i++) {
                this.rewards_store_purchased_list[2][i] = this.applet.LoadSave_ReadS32(t_handle);
            }
            this.cur_bg_number = this.applet.LoadSave_ReadS32(t_handle);
            this.cur_card_back = this.applet.LoadSave_ReadS32(t_handle);
            this.old_applied_cardback = this.applet.LoadSave_ReadS32(t_handle);
            this.old_applied_background = this.applet.LoadSave_ReadS32(t_handle);
            this.old_applied_cardback_row_num = this.applet.LoadSave_ReadS32(t_handle);
            this.old_applied_background_row_num = this.applet.LoadSave_ReadS32(t_handle);

            // nothing applied yet: fall back to the default themes
            if (this.old_applied_cardback == 0) {
                this.old_applied_cardback = this.default_cb_number;
            }
            if (this.old_applied_background == 0) {
                this.old_applied_background = this.default_bg_number;
                this.old_applied_background_row_num = 1276;
            }

            this.applet.LoadSave_ReadBool(t_handle);
            char readChar;

            tmpString.setLength(0);
            tmpString.setLength(0);
            while (true) {
                readChar = (char) this.applet.LoadSave_ReadU16(t_handle);
                if (readChar == '\u0000') {
                    break;
                }
                tmpString.append(readChar);
            }
            this.applet.i3_downloaded_gmg_url = tmpString.toString();
            this.push_notification_is_off = this.applet.LoadSave_ReadBool(t_handle);
            this.notification_text__x2_multiplier = null;
            if (this.applet.LoadSave_ReadBool(t_handle)) {
                tmpString.setLength(0);
                tmpString.setLength(0);
                while (true) {
                    readChar = (char) this.applet.LoadSave_ReadU16(t_handle);
                    if (readChar == '\u0000') {
                        break;
                    }
                    tmpString.append(readChar);
                }
                this.notification_text__x2_multiplier = tmpString.toString();
            }
            this.notification_text__x3_multiplier = null;
            if (this.applet.LoadSave_ReadBool(t_handle)) {
                tmpString.setLength(0);
                tmpString.setLength(0);
                while (true) {
                    readChar = (char) this.applet.LoadSave_ReadU16(t_handle);
                    if (readChar == '\u0000') {
                        break;
                    }
                    tmpString.append(readChar);
                }
                this.notification_text__x3_multiplier = tmpString.toString();
            }
            this.notification_text__x4_multiplier = null;
            if (this.applet.LoadSave_ReadBool(t_handle)) {
                tmpString.setLength(0);
                tmpString.setLength(0);
                while (true) {
                    readChar = (char) this.applet.LoadSave_ReadU16(t_handle);
                    if (readChar == '\u0000') {
                        break;
                    }
                    tmpString.append(readChar);
                }
                this.notification_text__x4_multiplier = tmpString.toString();
            }
            this.notification_text__x4_keep_multiplier = null;
            if (this.applet.LoadSave_ReadBool(t_handle)) {
                tmpString.setLength(0);
                tmpString.setLength(0);
                while (true) {
                    readChar = (char) this.applet.LoadSave_ReadU16(t_handle);
                    if (readChar == '\u0000') {
                        break;
                    }
                    tmpString.append(readChar);
                }
                this.notification_text__x4_keep_multiplier = tmpString.toString();
            }
            this.notification_text__3day = null;
            if (this.applet.LoadSave_ReadBool(t_handle)) {
                tmpString.setLength(0);
                tmpString.setLength(0);
                while (true) {
                    readChar = (char) this.applet.LoadSave_ReadU16(t_handle);
                    if (readChar == '\u0000') {
                        break;
                    }
                    tmpString.append(readChar);
                }
                this.notification_text__3day = tmpString.toString();
            }
            this.notification_text__7day = null;
            if (this.applet.LoadSave_ReadBool(t_handle)) {
                tmpString.setLength(0);
                tmpString.setLength(0);
                while (true) {
                    readChar = (char) this.applet.LoadSave_ReadU16(t_handle);
                    if (readChar == '\u0000') {
                        break;
                    }
                    tmpString.append(readChar);
                }
                this.notification_text__7day = tmpString.toString();
            }
            this.notification_text__14day = null;
            if (this.applet.LoadSave_ReadBool(t_handle)) {
                tmpString.setLength(0);
                tmpString.setLength(0);
                while (true) {
                    readChar = (char) this.applet.LoadSave_ReadU16(t_handle);
                    if (readChar == '\u0000') {
                        break;
                    }
                    tmpString.append(readChar);
                }
                this.notification_text__14day = tmpString.toString();
            }
            this.notification_text__30day = null;
            if (this.applet.LoadSave_ReadBool(t_handle)) {
                tmpString.setLength(0);
                tmpString.setLength(0);
                while (true) {
                    readChar = (char) this.applet.LoadSave_ReadU16(t_handle);
                    if (readChar == '\u0000') {
                        break;
                    }
                    tmpString.append(readChar);
                }
                this.notification_text__30day = tmpString.toString();
            }
            this.wheel_last_spin_time__calendar_time = this.applet.LoadSave_ReadS32(t_handle);
            if (this.version_number_for_the_loaded_save_file > 34080000) {
                tmpString.setLength(0);
                strLen = this.applet.LoadSave_ReadS32(t_handle);
                if (strLen > 0) {
                    int charIndex;
                    char ch;

                    for (charIndex = 0; charIndex < strLen; charIndex++) {
                        ch = (char) this.applet.LoadSave_ReadU16(t_handle);
                        tmpString.append(ch);
                    }
                    this.fb_username_on_db = null;
                    this.fb_username_on_db = tmpString.toString();
                }
            }
        } catch (Exception ex) {
        }
        if (t_handle != null) {
            try {
                t_handle.close();
            } catch (Exception e) {
            }
        }
        this.gs60_save_data_loaded = true;
        if (this.version_number_for_the_loaded_save_file != 34603776) {
            FileDownload_RemoveUpdates();
        }
    }




	
	//achievements
	public int achievements_mask_win_every_game_mode_once;
	

	
	public String notification_text__x2_multiplier;
	
	public static final int per_game_save_data__size = 439;  //this is in bytes



	/**
	 * Credits the ad reward to both the available and the last reward totals by the same amount,
	 * then saves at once so the points are on file and not only in memory.
	 */
	public void PROJ_GeneralIncentivizedAdRewardCallback(int i3_provider_id, String s_item, int i4_amount)
	{
		achievements_available_reward_points += i4_amount;
		achievements_last_reward_points += i4_amount;
		applet.SaveGame_NastySaveForPhonesThatDontCallDestroyApp();
	}
	
	public boolean SaveGame_GlobalData_DontCallDirectly_Use_PERIODIC_SAVE_GAME_macro_instead()
	{
		// The save ID and the version byte head the file: version first as 8 bits, then this ID as
		// 32 bits. Everything after follows in the fixed order of the writes below, so a reader
		// must consume fields in exactly this order and width.
		int a4_save_ID = 0x02100300;
		int i3_saved_version = 53;
						
			  					  
		boolean b_success = false;
		OutputStream m_os_var = null;
		
		// Until saved data has been loaded, nothing is written and the existing file is left
		// untouched, so in-memory defaults cannot replace it.
		if (!gs60_save_data_loaded) {
			b_success = false;
			return b_success;	
		}
		
		if(b_success == false) {

				  
		//open file
 	   try {
				   // MODE_PRIVATE replaces any existing "global.sav", so each save rewrites the
				   // whole file from the start.
				   m_os_var = new BufferedOutputStream(GS60_Android_Main.gs60_android_main.
						    	openFileOutput("global" + ".sav", Context.MODE_PRIVATE));
	 	 		   
	 	 		    // save format version
		 	 		applet.LoadSave_Write8(m_os_var, i3_saved_version);
 	   } catch (Exception e) {
 		   // Nothing was opened, so the last good save stays as it is.
 		   return b_success;
 	   }
		 	 		
 	   try {
			   			    
		 	 		applet.LoadSave_Write32(m_os_var, a4_save_ID); 
				    // Gather Data For Global Settings and Statistics
				    
				    sound_enabled = m_GS60_SoundMgr.IsSoundEnabled();
				    			    
				    //Write Global Settings
				    applet.LoadSave_WriteBool(m_os_var, sound_enabled);
				    // Stored inverted: the byte is true when easy play is off. Option auto win and
				    // layout right adjustify are stored the same way.
				    applet.LoadSave_WriteBool(m_os_var, !option_easy_play);

				    applet.LoadSave_WriteBool(m_os_var, shown_first_time_arcade_game_text);
				    applet.LoadSave_WriteBool(m_os_var, shown_first_time_rewards_store_text);
				    
				    applet.LoadSave_Write32(m_os_var, time_when_second_until_mid_night_is_set);
				    applet.LoadSave_Write32(m_os_var, second_until_mid_night);

				    applet.LoadSave_Write32(m_os_var, this.bit_array__option_touch_control_tap_tap_mode); 
				    applet.LoadSave_WriteBool(m_os_var, !option_auto_win); 
				    
				    applet.LoadSave_Write16(m_os_var, last_selected_game_button_index); 
				    applet.LoadSave_Write16(m_os_var, last_played_game_button_index); 
				    applet.LoadSave_WriteBool(m_os_var, info_dialog_control__have_introduced_avatar); 
				    
				    int cur_iteration;
				    // Exactly 16 play-style entries and 23 stat records, each record with 5 high
				    // scores, are written. The arrays must be at least that long.
				    for(cur_iteration = 0; cur_iteration < 16; cur_iteration++)
				        applet.LoadSave_Write32(m_os_var, play_style__last_selected[cur_iteration]); 
				    
				    // Write Game Stats
				    for(cur_iteration = 0; cur_iteration < 23; cur_iteration++) {               
				        applet.LoadSave_Write16(m_os_var, stats[cur_iteration].longest_winning_streak); 
				        applet.LoadSave_Write16(m_os_var, stats[cur_iteration].current_winning_streak); 			     
				        applet.LoadSave_Write16(m_os_var, stats[cur_iteration].total_wins); 
				        applet.LoadSave_Write16(m_os_var, stats[cur_iteration].total_games); 
				        applet.LoadSave_Write32(m_os_var, stats[cur_iteration].fastest_time); 
				        
				        int high_score_iteration;
				        for(high_score_iteration = 0; high_score_iteration < 5; high_score_iteration++)
				            applet.LoadSave_Write32(m_os_var, stats[cur_iteration].high_scores[high_score_iteration]); 
				        
				    }

				    applet.LoadSave_Write32(m_os_var, network__userid);
				    applet.LoadSave_Write32(m_os_var, network_updates__next_check_time);
				    applet.LoadSave_Write32(m_os_var, network_updates__last_mktg_version_downloaded);    
				    applet.LoadSave_Write32(m_os_var, network_updates__cur_mktg_version_downloaded);    
				    applet.LoadSave_Write32(m_os_var, network_updates__cmshop_id__gmg);
				    applet.LoadSave_Write32(m_os_var, network_updates__cmshop_id__gmg_2);
				    applet.LoadSave_Write32(m_os_var, rc_cost_to_play_arcade_game);
				    applet.LoadSave_WriteBool(m_os_var, need_to_piggy_back_unlimited_play);
				    				    
				    StringBuffer writebuff = new StringBuffer( 1024 );
				    int i4_len;
				    									    
				    applet.LoadSave_Write32(m_os_var, free_rewards_credit_given_with_game_purchase);
				    applet.LoadSave_WriteBool(m_os_var, entered_get_more_credits);
				    applet.LoadSave_Write32(m_os_var, num_of_get_more_credits);
				    // The count is written first, then for each entry the amount, the price id
				    // length and its chars as 16-bit values. num_of_get_more_credits must not
				    // exceed the length of either menu_mgr array.
				    for (int i=0; i < num_of_get_more_credits; i++) {
					    applet.LoadSave_Write32(m_os_var, this.menu_mgr.get_more_credits_amount[i]);
					    writebuff.setLength(0);
					    writebuff.append(this.menu_mgr.get_more_credits_price_id[i]);
					    applet.LoadSave_Write32(m_os_var, writebuff.length());
					    for (i4_len=0; i4_len < writebuff.length();i4_len++) {
					    	char c1 = 0;
					    	if (i4_len < writebuff.length())
					    		c1 = writebuff.charAt(i4_len);
						    applet.LoadSave_Write16(m_os_var, (short)c1);
					    }
				    }
				    
				    // Length-prefixed string: a 32-bit char count, then one 16-bit value per char.
				    writebuff.setLength(0);
		 	 		writebuff.append(this.menu_mgr.double_payout_price_id);
		 	 		applet.LoadSave_Write32(m_os_var, writebuff.length());
				    for (i4_len=0; i4_len < writebuff.length();i4_len++) {
				    	char c1 = 0;
				    	if (i4_len < writebuff.length())
				    		c1 = writebuff.charAt(i4_len);
					    applet.LoadSave_Write16(m_os_var, (short)c1);
				    }		 	 		

				    writebuff.setLength(0);
		 	 		writebuff.append(this.menu_mgr.remove_ads_price_id);
		 	 		applet.LoadSave_Write32(m_os_var, writebuff.length());
				    for (i4_len=0; i4_len < writebuff.length();i4_len++) {
				    	char c1 = 0;
				    	if (i4_len < writebuff.length())
				    		c1 = writebuff.charAt(i4_len);
					    applet.LoadSave_Write16(m_os_var, (short)c1);
				    }		 	 		

				    int i4_num_of_payout_options;
				    for (i4_num_of_payout_options=0; i4_num_of_payout_options < 16; i4_num_of_payout_options++) {
				    	// The number of payout values per play style comes from
				    	// num_of_game_opt_var, which is not written here, so reading them back
				    	// needs the same counts.
				    	for (i4_len=0; i4_len < this.num_of_game_opt_var[i4_num_of_payout_options]; i4_len++) {
						    applet.LoadSave_Write32(m_os_var, applet.menu_mgr.arcade_game_payout[i4_num_of_payout_options][i4_len]);					    	
				    	}
				    }
				    
				    
				    applet.LoadSave_Write32(m_os_var, menu_mgr.unlocked_game_bitmask);
				    applet.LoadSave_Write32(m_os_var, total_wheel_spin_bonus);
				    int i2_days_since_1_1__1970;
				    // Whole days since the Unix epoch: seconds divided by 86,400. For example,
				    // 1,000,000,000 s gives day 11,574.
				    i2_days_since_1_1__1970 = (int) (System.currentTimeMillis()/1000L) / (60*60*24);
				    applet.LoadSave_Write32(m_os_var, i2_days_since_1_1__1970); //save days in days since 1/1/1970 
				    
				    //save each game's card back and background row num and id
				    for (i4_num_of_payout_options = 0; i4_num_of_payout_options < 16; i4_num_of_payout_options++) {
					    applet.LoadSave_Write16(m_os_var, each_game__cur_card_back_row_num[i4_num_of_payout_options]);
					    applet.LoadSave_Write16(m_os_var, each_game__cur_background_row_num[i4_num_of_payout_options]);
					    applet.LoadSave_Write16(m_os_var, each_game__cur_card_back_id[i4_num_of_payout_options]);
					    applet.LoadSave_Write16(m_os_var, each_game__cur_background_id[i4_num_of_payout_options]);
				    }
				    
					    
				    //saved game state
				    applet.LoadSave_WriteBool(m_os_var, menu_mgr.is_there_a_saved_game);
				    applet.LoadSave_Write32(m_os_var, menu_mgr.saved_leaderboard_selected_deal);
				    applet.LoadSave_Write32(m_os_var, this.menu_mgr.saved_game_index);			    
				    applet.LoadSave_Write8(m_os_var, this.menu_mgr.saved_game_playstyle);
				    
				   //additional daily deal data
				   applet.LoadSave_Write32(m_os_var, this.current_daily_deal_version);

				   
				   // Writes exactly per_game_save_data__size (439) bytes, so per_game_save_data
				   // must hold at least that many.
				   applet.LoadSave_WriteArray8(m_os_var, per_game_save_data ,per_game_save_data__size);
				   
				   
				   int achieve_iteration;
				   // 32 tracker bytes, then 32 pairs of total and last completion counts.
				   applet.LoadSave_WriteArray8(m_os_var, achievements_tracker ,32);
				   for (achieve_iteration=0; achieve_iteration < 32; achieve_iteration++) {
				   	applet.LoadSave_Write32(m_os_var, achievements_total_complete_count[achieve_iteration]); 
				   	applet.LoadSave_Write32(m_os_var, achievements_last_complete_count[achieve_iteration]); 
				   }
				   
				   applet.LoadSave_WriteBool(m_os_var, free_credit_given); 
				   applet.LoadSave_Write32(m_os_var, achievements_available_reward_points); 
				   applet.LoadSave_Write32(m_os_var, achievements_last_reward_points); 
				   applet.LoadSave_Write32(m_os_var, achievements_mask_win_each_game_once); 
				   applet.LoadSave_Write32(m_os_var, achievements_mask_win_every_game_mode_once); 
				   
				   // Only slot 0 of the card-back and background reward slots is saved.
				   applet.LoadSave_Write16(m_os_var, rewards_slots_row_num_card_back[0]); 
				   applet.LoadSave_Write16(m_os_var, rewards_slots_id_card_back[0]); 
				   
				   applet.LoadSave_Write16(m_os_var, rewards_slots_row_num_background[0]); 
				   applet.LoadSave_Write16(m_os_var, rewards_slots_id_background[0]); 
				   
				  				   

				   //2 rows of 8
				   for (int purchased_list_1st_iteration = 0; purchased_list_1st_iteration < 2; purchased_list_1st_iteration++) {
					   for (int purchased_list_2nd_iteration = 0; purchased_list_2nd_iteration < 8;  purchased_list_2nd_iteration++) {
						   applet.LoadSave_Write32(m_os_var, rewards_store_purchased_list[purchased_list_1st_iteration][purchased_list_2nd_iteration]);
					   }						   
				   }  
				   
				   applet.LoadSave_Write32(m_os_var, num_of_current_bgs); 
				   applet.LoadSave_Write32(m_os_var, num_of_current_cardbacks); 
				   
				   applet.LoadSave_Write32(m_os_var, tutorial_prompt_to_view_text_bitmask);
								   
				   int really_start_iteration;
				   // 17 flags, one more than the 16 per-game arrays, matching the array size of
				   // 17.
				   for (really_start_iteration = 0; really_start_iteration < 16+1; really_start_iteration++) {
					   applet.LoadSave_WriteBool(m_os_var, game_really_start__done_intro_and_tutorial[really_start_iteration]);
				   }
				   
				   
				   // The leaderboard block has a variable length. Changing its layout shifts every
				   // field written after it.
				   PROJ_Leaderboard_Save(m_os_var);
			   
				   applet.LoadSave_Write8(m_os_var, text_screen_after_first_win_shown);
				   
				   applet.LoadSave_WriteBool(m_os_var, no_bg_color_shift);			     
				   applet.LoadSave_WriteBool(m_os_var, !layout_right_adjustify);	
				   applet.LoadSave_WriteBool(m_os_var, not_first_launch_ever);
				   UsageTracking_Save(m_os_var);
				   applet.LoadSave_WriteBool(m_os_var, network_updates__auto_check);
				   // A constant false byte that only keeps the layout in place. The false at 384
				   // does the same.
				   applet.LoadSave_WriteBool(m_os_var, false);

				   
				   int facebook_feed_post_iteration;
				   for(facebook_feed_post_iteration = 0; facebook_feed_post_iteration < 16; facebook_feed_post_iteration++)
					   applet.LoadSave_WriteBool(m_os_var, facebook__feed_post_question_prompted[facebook_feed_post_iteration]);
				   

				   
				   
				   	// A null id is saved as length 0, the same as an empty id, so the two cannot
				   	// be told apart on reload. fb_username_on_db below behaves the same.
				   	if (facebook__userid != null) {
				   		applet.LoadSave_Write32(m_os_var, facebook__userid.length());
					    for (i4_len=0; i4_len < facebook__userid.length();i4_len++) {
					    	char c1 = 0;
					    	if (i4_len < facebook__userid.length())
					    		c1 = facebook__userid.charAt(i4_len);
							applet.LoadSave_Write16(m_os_var, (short)c1);
					    }
				   	} else {
				   		applet.LoadSave_Write32(m_os_var, 0);
				   	}
				    applet.LoadSave_Write32(m_os_var, this.next_auto_post_score_prompt_time);
				    
				   applet.LoadSave_WriteBool(m_os_var, this.user_acknowledged_fb_session_lost);
				   
				   applet.LoadSave_Write32(m_os_var, on_sale_bitmask);
				   
				   for (int purchased_list_2nd_iteration = 0; purchased_list_2nd_iteration < 8; purchased_list_2nd_iteration++) {
					   applet.LoadSave_Write32(m_os_var, rewards_store_purchased_list[2][purchased_list_2nd_iteration]);
				   }
				   
				   applet.LoadSave_Write32(m_os_var, cur_bg_number);
				   applet.LoadSave_Write32(m_os_var, cur_card_back);

				   applet.LoadSave_Write32(m_os_var, old_applied_cardback);
				   applet.LoadSave_Write32(m_os_var, old_applied_background);
				   applet.LoadSave_Write32(m_os_var, old_applied_cardback_row_num);
				   applet.LoadSave_Write32(m_os_var, old_applied_background_row_num);

			   	   applet.LoadSave_WriteBool(m_os_var, false);
				   
				    // This string has no length prefix. Its chars are followed by a 16-bit zero
				    // terminator.
				    writebuff.setLength(0);
		 	 		writebuff.append(applet.i3_downloaded_gmg_url);
		 	 		for (i4_len=0; i4_len < writebuff.length();i4_len++) {
				    	char c1 = 0;
				    	if (i4_len < writebuff.length())
				    		c1 = writebuff.charAt(i4_len);
					    applet.LoadSave_Write16(m_os_var, (short)c1);
				    }		
				    applet.LoadSave_Write16(m_os_var, 0);

				   applet.LoadSave_WriteBool(m_os_var, push_notification_is_off);
				   		   		 	 		
		 	 		// Each optional notification text is a presence flag. When present, its chars
		 	 		// follow, then a 16-bit zero terminator. When null, only a false flag is
		 	 		// written.
		 	 		if (notification_text__x2_multiplier != null) {
		 	 			applet.LoadSave_WriteBool(m_os_var, true);
		 	 			writebuff.setLength(0);
		 	 			writebuff.append(notification_text__x2_multiplier);
		 	 			for (i4_len=0; i4_len < writebuff.length(); i4_len++) {
				    		applet.LoadSave_Write16(m_os_var, (short)writebuff.charAt(i4_len));
		 	 			}		 	 		
		 	 			applet.LoadSave_Write16(m_os_var, 0x0000);
		 	 		} else {
		 	 			applet.LoadSave_WriteBool(m_os_var, false);
		 	 		}
		 	 		
		 	 		if (notification_text__x3_multiplier != null) {
		 	 			applet.LoadSave_WriteBool(m_os_var, true);
		 	 			writebuff.setLength(0);
		 	 			writebuff.append(notification_text__x3_multiplier);
		 	 			for (i4_len=0; i4_len < writebuff.length(); i4_len++) {
				    		applet.LoadSave_Write16(m_os_var, (short)writebuff.charAt(i4_len));
		 	 			}		 	 		
		 	 			applet.LoadSave_Write16(m_os_var, 0x0000);
		 	 		} else {
		 	 			applet.LoadSave_WriteBool(m_os_var, false);
		 	 		}

		 	 		if (notification_text__x4_multiplier != null) {
		 	 			applet.LoadSave_WriteBool(m_os_var, true);
		 	 			writebuff.setLength(0);
		 	 			writebuff.append(notification_text__x4_multiplier);
		 	 			for (i4_len=0; i4_len < writebuff.length(); i4_len++) {
				    		applet.LoadSave_Write16(m_os_var, (short)writebuff.charAt(i4_len));
		 	 			}		 	 		
		 	 			applet.LoadSave_Write16(m_os_var, 0x0000);
		 	 		} else {
		 	 			applet.LoadSave_WriteBool(m_os_var, false);
		 	 		}

		 	 		if (notification_text__x4_keep_multiplier != null) {
		 	 			applet.LoadSave_WriteBool(m_os_var, true);
		 	 			writebuff.setLength(0);
		 	 			writebuff.append(notification_text__x4_keep_multiplier);
		 	 			for (i4_len=0; i4_len < writebuff.length(); i4_len++) {
				    		applet.LoadSave_Write16(m_os_var, (short)writebuff.charAt(i4_len));
		 	 			}		 	 		
		 	 			applet.LoadSave_Write16(m_os_var, 0x0000);
		 	 		} else {
		 	 			applet.LoadSave_WriteBool(m_os_var, false);
		 	 		}

		 	 		if (notification_text__3day != null) {
		 	 			applet.LoadSave_WriteBool(m_os_var, true);
		 	 			writebuff.setLength(0);
		 	 			writebuff.append(notification_text__3day);
		 	 			for (i4_len=0; i4_len < writebuff.length(); i4_len++) {
				    		applet.LoadSave_Write16(m_os_var, (short)writebuff.charAt(i4_len));
		 	 			}		 	 		
		 	 			applet.LoadSave_Write16(m_os_var, 0x0000);
		 	 		} else {
		 	 			applet.LoadSave_WriteBool(m_os_var, false);
		 	 		}

		 	 		if (notification_text__7day != null) {
		 	 			applet.LoadSave_WriteBool(m_os_var, true);
		 	 			writebuff.setLength(0);
		 	 			writebuff.append(notification_text__7day);
		 	 			for (i4_len=0; i4_len < writebuff.length(); i4_len++) {
				    		applet.LoadSave_Write16(m_os_var, (short)writebuff.charAt(i4_len));
		 	 			}		 	 		
		 	 			applet.LoadSave_Write16(m_os_var, 0x0000);
		 	 		} else {
		 	 			applet.LoadSave_WriteBool(m_os_var, false);
		 	 		}

		 	 		if (notification_text__14day != null) {
		 	 			applet.LoadSave_WriteBool(m_os_var, true);
		 	 			writebuff.setLength(0);
		 	 			writebuff.append(notification_text__14day);
		 	 			for (i4_len=0; i4_len < writebuff.length(); i4_len++) {
				    		applet.LoadSave_Write16(m_os_var, (short)writebuff.charAt(i4_len));
		 	 			}		 	 		
		 	 			applet.LoadSave_Write16(m_os_var, 0x0000);
		 	 		} else {
		 	 			applet.LoadSave_WriteBool(m_os_var, false);
		 	 		}

		 	 		if (notification_text__30day != null) {
		 	 			applet.LoadSave_WriteBool(m_os_var, true);
		 	 			writebuff.setLength(0);
		 	 			writebuff.append(notification_text__30day);
		 	 			for (i4_len=0; i4_len < writebuff.length(); i4_len++) {
				    		applet.LoadSave_Write16(m_os_var, (short)writebuff.charAt(i4_len));
		 	 			}		 	 		
		 	 			applet.LoadSave_Write16(m_os_var, 0x0000);
		 	 		} else {
		 	 			applet.LoadSave_WriteBool(m_os_var, false);
		 	 		}
		 	 		
		 	 		applet.LoadSave_Write32(m_os_var, wheel_last_spin_time__calendar_time);
		 	 		
		 	 		if (fb_username_on_db == null) {
		 	 			applet.LoadSave_Write32(m_os_var, 0);
		 	 		} else {
		 	 			int fb_username_on_db__len;
		 	 			fb_username_on_db__len = fb_username_on_db.length();
		 	 			applet.LoadSave_Write32(m_os_var, fb_username_on_db__len);
		 	 			for (i4_len=0; i4_len < fb_username_on_db__len;i4_len++) {
					    	char c1 = 0;
					    	if (i4_len < fb_username_on_db__len)
					    		c1 = fb_username_on_db.charAt(i4_len);
						    applet.LoadSave_Write16(m_os_var, (short)c1);
					    }				    		
		 	 		}
		 	 		
				   b_success = true;

 	   } catch (Exception e) { 
 	   }
	   
	   // Closing the buffered stream flushes its remaining bytes to the file. Without it, the tail
	   // of the data may never be written. The write helpers drop their own errors, so a failed
	   // write shows here, where the flush fails too.
	   try {
			    if (m_os_var != null) {
			    	m_os_var.close();
			    	m_os_var = null;
				   }				   
	   } catch (Exception e) { b_success = false; }
	  
	   if (b_success == false) {
		   try {
			   //delete file
			   GS60_Android_Main.gs60_android_main.deleteFile("global" + ".sav");
		   } catch (Exception e) { }
	   }
	   
		}
		
		return b_success;
	}
	



	/**
	 * Writes the leaderboard login and daily-deal state into an already open save stream. Write
	 * errors propagate to the caller.
	 */
	public void PROJ_Leaderboard_Save(OutputStream os_file) throws Exception {
		int i4_cur_iterator;

		// With no username, only two zero lengths are written and the is_female flag is left out,
		// so a reader must skip that flag when the username length is 0.
		if (this.m_GS60_Leaderboard.username == null) {//no login data, save zero lengths
			applet.LoadSave_Write32(os_file, 0); 
			applet.LoadSave_Write32(os_file, 0); 
		} else {
			int i2_StrLen = 0;
			// A null password with a username present is saved as length 0.
			if (this.m_GS60_Leaderboard.userpassword != null) {
				i2_StrLen = this.m_GS60_Leaderboard.userpassword.length();
			}
			// Both lengths come before either string's chars. Username chars are written first,
			// then password chars.
			applet.LoadSave_Write32(os_file, this.m_GS60_Leaderboard.username.length()); 
			applet.LoadSave_Write32(os_file, i2_StrLen); 
			for (i4_cur_iterator = 0; i4_cur_iterator < m_GS60_Leaderboard.username.length(); i4_cur_iterator++) {
				applet.LoadSave_Write16(os_file, (short)m_GS60_Leaderboard.username.charAt(i4_cur_iterator));
			}
			for (i4_cur_iterator = 0; i4_cur_iterator < i2_StrLen; i4_cur_iterator++) {
				applet.LoadSave_Write16(os_file, (short)m_GS60_Leaderboard.userpassword.charAt(i4_cur_iterator));
			}
			applet.LoadSave_WriteBool(os_file, this.m_GS60_Leaderboard.is_female); 
		}
		
		applet.LoadSave_Write32(os_file, this.current_daily_deal_version);
		applet.LoadSave_Write32(os_file, this.daily_deals_played_bitmask);
		applet.LoadSave_Write32(os_file, this.daily_deals_seen_bitmask);
		applet.LoadSave_Write32(os_file, this.daily_deals_seen_bitmask_since_last_sync);
		applet.LoadSave_Write32(os_file, this.new_icon_bitmask);
		// 16 pairs of a 32-bit game number and an 8-bit play style, then 3 best scores, 15 scores
		// and 15 piggy-back scores.
		for (i4_cur_iterator = 0; i4_cur_iterator < (16); i4_cur_iterator++) {
			applet.LoadSave_Write32(os_file, winnable_game_numbers[i4_cur_iterator]); 
			applet.LoadSave_Write8(os_file, winnable_game_play_style[i4_cur_iterator]); 
		}
		for (i4_cur_iterator = 0; i4_cur_iterator < 3; i4_cur_iterator++) {
			applet.LoadSave_Write32(os_file, daily_deal_best_scores[i4_cur_iterator]); 
		}
		for (i4_cur_iterator = 0; i4_cur_iterator < 15; i4_cur_iterator++) {
			applet.LoadSave_Write32(os_file, daily_deal_score[i4_cur_iterator]); 
		}
		for (i4_cur_iterator = 0; i4_cur_iterator < 15; i4_cur_iterator++) {
			applet.LoadSave_Write32(os_file, daily_deal_piggy_back_score[i4_cur_iterator]); 
		}
		applet.LoadSave_Write32(os_file, this.piggy_back_score_bitmask);
		applet.LoadSave_WriteBool(os_file, this.auto_score_posting);
		applet.LoadSave_WriteBool(os_file, this.shown_first_daily_deal_text);
		
		applet.LoadSave_WriteBool(os_file, this.is_account_merged);

		
	}





    
    public PROJ_LeaderboardMgr m_GS60_Leaderboard =  new PROJ_LeaderboardMgr();
    public int    piggy_back_score_bitmask;
    public int    version_number_for_the_loaded_save_file;

    public int    current_daily_deal_version;
    public int    daily_deals_played_bitmask;
    public int    daily_deals_seen_bitmask;
    public int    daily_deals_seen_bitmask_since_last_sync;
    public int    new_icon_bitmask;

    public boolean auto_score_posting;

    public boolean shown_first_daily_deal_text;

    public boolean is_account_merged;

    public int    network_updates__cmshop_id__gmg;
    public int    network_updates__cmshop_id__gmg_2;
    public int    network_updates__cur_mktg_version_downloaded;

    /**
     * Fields are read in the exact order the save writer emits them, so any change here must be
     * mirrored there. Both length counts come before either string.
     */
    public void PROJ_Leaderboard_Load(InputStream handle) throws Exception {
        int   u_cnt     = applet.LoadSave_ReadS32(handle);
        int   p_cnt     = applet.LoadSave_ReadS32(handle);
        StringBuffer sb = new StringBuffer(16);
        // The password and the is_female flag are stored only when a username exists. With u_cnt
        // of 0 the stream goes straight to the daily deal fields.
        if(u_cnt > 0) {

	    int  h = 0;
	    for(h=0; h<u_cnt; h++) {
		// Each character is one 16-bit unit, so u_cnt counts UTF-16 units, not bytes.
		char c = (char)applet.LoadSave_ReadU16(handle);
		sb.append(c);
	    }
	    m_GS60_Leaderboard.username = null;
	    m_GS60_Leaderboard.username = sb.toString();

	    if(p_cnt > 0) {
		sb.setLength(0);
		for(h=0; h<p_cnt; h++) {
		    char c = (char)applet.LoadSave_ReadU16(handle);
		    sb.append(c);
		}
		m_GS60_Leaderboard.userpassword = null;
		m_GS60_Leaderboard.userpassword = sb.toString();
	    }
	    // u_cnt > 0 guarantees a non-empty username here, so charAt(0) cannot throw. Names already
	    // starting with '-' are left unchanged.
	    if (version_number_for_the_loaded_save_file < 33818624) {
		// Older saves with a plain username and no password are treated as a Facebook login.
		if (m_GS60_Leaderboard.username != null ) {

		    if (m_GS60_Leaderboard.username.charAt(0) != '-') {
			if (m_GS60_Leaderboard.userpassword == null) {
			    m_GS60_Leaderboard.username = null;
			    m_GS60_Leaderboard.username = "--FACEBOOK--";
			}
		    }
		}
	    }
	    // This flag is read only inside the username branch, matching where the writer places it.
	    m_GS60_Leaderboard.is_female = applet.LoadSave_ReadBool(handle);
	    
        }
	

        current_daily_deal_version                 = applet.LoadSave_ReadS32(handle);

        daily_deals_played_bitmask                 = applet.LoadSave_ReadS32(handle);
        daily_deals_seen_bitmask                   = applet.LoadSave_ReadS32(handle);

	daily_deals_seen_bitmask_since_last_sync   = applet.LoadSave_ReadS32(handle); 

        new_icon_bitmask                           = applet.LoadSave_ReadS32(handle);

        
	int f;
        // Counts are fixed (16, 3, 15, 15), and each winnable entry is an S32 followed by a U8.
        // The arrays are not allocated here and must already hold at least these many slots.
        for(f=0; f<16; f++) {
            winnable_game_numbers[f]    = applet.LoadSave_ReadS32(handle);
            winnable_game_play_style[f] = (byte)applet.LoadSave_ReadU8(handle);
            
        }
        for(f=0; f<3; f++) {
            daily_deal_best_scores[f]    = applet.LoadSave_ReadS32(handle);
        }
        for(f=0; f<15; f++) {
            daily_deal_score[f]    = applet.LoadSave_ReadS32(handle);
        }
        for(f=0; f<15; f++) {
            daily_deal_piggy_back_score[f]    = applet.LoadSave_ReadS32(handle);
        }

        piggy_back_score_bitmask = applet.LoadSave_ReadS32(handle);
        auto_score_posting       = applet.LoadSave_ReadBool(handle);


        shown_first_daily_deal_text = applet.LoadSave_ReadBool(handle);
        is_account_merged           = applet.LoadSave_ReadBool(handle); 
        
    }

    public void    ConditionallyCleanupExtraDownloadedAssets_Cleanup(String fname) {
    }

    public void ConditionallyCleanupExtraDownloadedAssets() {
	File myFilesDir = GS60_Android_Main.gs60_android_main.getFilesDir();
	String[] fileList = myFilesDir.list();
	// File.list() returns null on an I/O error or when the path is not a directory.
	if (fileList != null) {
	    int len = fileList.length;
	    int j;
	    for (j=0;j<len;j++) {
		ConditionallyCleanupExtraDownloadedAssets_Cleanup( fileList[j]);
	    

	    }
	}
    }

    public void DeleteAllDownloadedCardBacks() {

        // Covers ids 5000 to 5999, e.g. "dl_item_5000.bin". Missing files and exceptions are
        // ignored, so one failure doesn't stop the sweep.
        for(int i=5000; i<6000; i++) {

            String f = "dl_item_" + i + ".bin";
            try {
		GS60_Android_Main.gs60_android_main.deleteFile(f);
            }
            catch(Exception e) {
            }
        }
    }

    
    public void FileDownload_DeleteUpdateFile() {

        try {
	    GS60_Android_Main.gs60_android_main.deleteFile("dl_general.sav");
        }
        catch(Exception e) {
        }
        // Clearing the asset cache after the delete, then reloading positional data, keeps the old
        // downloaded data from staying in use.
        GS60_AssetMgr.Clear();

        if(applet != null) {
            applet.PositionalData_ReloadPossiblyNewFile__EngineUseOnly();
        }
    }

    public void FileDownload_RemoveUpdates() {
        FileDownload_DeleteUpdateFile();
            
        // These resets happen after the file delete and are persisted by the save at the end.
        network_updates__cur_mktg_version_downloaded       = 0;
        applet.ReloadText_Mktg(1);
        applet.GetRewardsStoreListInfo();

        network_updates__cmshop_id__gmg = 0;
        network_updates__cmshop_id__gmg_2 = 0;

        applet.SaveGame_NastySaveForPhonesThatDontCallDestroyApp();
    }

    public void ReloadText_Mktg(int flags) {
        // Falls back to the built-in text when the marketing decompressor can't be loaded.

        if(applet.external_text_mgr.LoadDecompressor(1, "/huffman_data_mktg_")) {
            applet.external_text_mgr.LoadFile(1, 1, "/text_mktg_update_");
	    
        } else {
            applet.external_text_mgr.LoadDecompressor(1, "/huffman_data_");
            applet.external_text_mgr.LoadFile(1, 1, "/text_builtin_mktg_update_");
        }

        if(applet.external_text_mgr.LoadDecompressor(2, "/huffman_data_mktg_")) {
            applet.external_text_mgr.LoadFile(2, 2, "/text_store_");
	    
        } else {
            applet.external_text_mgr.LoadDecompressor(2, "/huffman_data_");
            applet.external_text_mgr.LoadFile(2, 2, "/text_builtin_store_");
        }
        

    }

    // -- Begin daily deals ---------------
    GS60_Android_Image daily_menu_arrows;

    public void PROJ_DrawLeftRightArrows() {
        // Loading is retried on every call until the image reports loaded.
        if(daily_menu_arrows == null || daily_menu_arrows.isLoaded() == false) {
	    
            if(daily_menu_arrows == null) {
                daily_menu_arrows = new  GS60_Android_Image();
            }
            daily_menu_arrows.LoadImage("/menu_h_arrows.png");
        }
        // Alternates every 400 ms: at 1000 ms, 1000/400 = 2, which is even, so flashed; at 1300 ms
        // it is 3, so not. After the int cast wraps negative, % 2 gives -1 or 0, so it still
        // toggles.
        boolean flashed = ((int)SystemClock.uptimeMillis() / 400 % 2 == 0);

        // The image is a 2x2 sheet. Columns are the left and right arrows, rows are the two flash
        // frames. Shifting the draw position up by arrow_h shows the lower row through the clip.
        int arrow_w = (daily_menu_arrows.getWidth() / 2);
        int arrow_h = (daily_menu_arrows.getHeight() / 2);
        
        applet.gs60_renderer.DrawSubImage(daily_menu_arrows,
                                          applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] -  (applet.positional_data == null ? (1) : applet.positional_data[0][103]),
                                          (applet.positional_data == null ? (1) : applet.positional_data[0][104]),
                                          arrow_w,
                                          arrow_h,
                                          applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] -  (applet.positional_data == null ? (1) : applet.positional_data[0][103]),
                                          (applet.positional_data == null ? (1) : applet.positional_data[0][104]) - (flashed ? arrow_h : 0),
                                          0xffffff,
                                          0);
        applet.NoClip();
        applet.Touchscreen_HotspotRegistry_AddHotspot(applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] -  (applet.positional_data == null ? (1) : applet.positional_data[0][103]),
                                                      (applet.positional_data == null ? (1) : applet.positional_data[0][104]),
                                                      arrow_w,
                                                      arrow_h,                      
                                                      12,
                                                      24);
        
        
        // Mirrors the left arrow about the screen width. The extra arrow_w in the draw x brings
        // the right-hand column into the clip.
        applet.gs60_renderer.DrawSubImage(daily_menu_arrows,
                                          applet.dph_screen_w__use_macro_instead - (applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] -  (applet.positional_data == null ? (1) : applet.positional_data[0][103])) - arrow_w,
                                          (applet.positional_data == null ? (1) : applet.positional_data[0][104]),
                                          arrow_w,
                                          arrow_h,
                                          applet.dph_screen_w__use_macro_instead - (applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] -  (applet.positional_data == null ? (1) : applet.positional_data[0][103])) - (arrow_w*2),
                                          (applet.positional_data == null ? (1) : applet.positional_data[0][104]) - (flashed ? arrow_h : 0),
                                          0xffffff,
                                          0);
        applet.NoClip();
        applet.Touchscreen_HotspotRegistry_AddHotspot(applet.dph_screen_w__use_macro_instead - (applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] -  (applet.positional_data == null ? (1) : applet.positional_data[0][103])) - arrow_w,
                                                      (applet.positional_data == null ? (1) : applet.positional_data[0][104]),
                                                      arrow_w,
                                                      arrow_h,                      
                                                      13,
                                                      24);

    }

    public GS60_Android_Image menu_big_digits;
    public int DrawRCWithIconHeader(int reward_count, int x, int y) {

        if(menu_big_digits == null || menu_big_digits.isLoaded() == false) {
	    
            if(menu_big_digits == null) {
                menu_big_digits = new  GS60_Android_Image();
            }
            menu_big_digits.LoadImage("/menu_bigdigits.png");
        }
                                        
        // The strip has 11 equal cells: digits 0 to 9 at cells 0 to 9 and the icon at cell 10.
        int digit_w = (menu_big_digits.getWidth() / 11);
        int digit_h = menu_big_digits.getHeight();

        int digit_x = x;
        // Three or more digits push the icon one full cell plus half the spacing from
        // positional_data[0][181].
        if(reward_count < 100) {
            digit_x += digit_w / 2; // half a digit to the right for two digits or fewer
        } else {
            digit_x += digit_w + (applet.positional_data == null ? (1) : applet.positional_data[0][181]) / 2;
        }
        
        // Draw the icon (eleventh cell of the strip) first
        applet.gs60_renderer.DrawSubImage(menu_big_digits,
                                          digit_x,
                                          y,
                                          digit_w,
                                          digit_h,
                                          digit_x - (10 * digit_w),
                                          y,
                                          0xffffff,
                                          0);

        applet.NoClip();
       
        

        // Then the digits of the reward count, right to left
        digit_x -=  (applet.positional_data == null ? (1) : applet.positional_data[0][182]);
       
        int rc = reward_count;
    
        // Each step moves left by one cell plus spacing and draws rc % 10. For 125 the order is 5,
        // 2, 1. Zero or negative counts draw only the icon.
        while(rc > 0) {

            digit_x -= digit_w + (applet.positional_data == null ? (1) : applet.positional_data[0][181]);
            
            applet.gs60_renderer.DrawSubImage(menu_big_digits,
                                              digit_x,
                                              y,
                                              digit_w,
                                              digit_h,
                                              digit_x - ((rc % 10) * digit_w),
                                              y,
                                              0xffffff,
                                              0);

            applet.NoClip();
            rc = rc / 10;
        }

        // Returns the left edge of the last digit drawn. With no digits, it is the icon x minus
        // the gap from positional_data[0][182].
        return digit_x;
    }
    



	/**
	 * Value 16 selects the description page; other values select a product page.
	 */
	public short last_selected_product;

	/**
	 * Indexed by product number, so only products 0 to 15 have an entry.
	 */
	/**
	 * Sixteen entries, indices 0 to 15, all starting at 0.
	 */
	public int[] play_style__last_selected = new int[16];

	//this is required for the new zoom systems
    public PROJ_Menu_Mgr menu_mgr;				// Menu Manager
	/**
	 * Product number whose preview is held in preview_cards_layout.
	 */
	public int current_preview_image_loaded;

	/**
	 * Product 16 gets a description box and upsell image; any other product gets its title,
	 * payout, reward text and preview image. Both then get the two flip arrows and, in some
	 * layouts, the row of pips. Returns a layout height from the positional table.
	 */
	private int PROJ_DrawButtonAreaTitle__GameSelect(boolean actually_draw, int xorigin, int ytop, int width, int height)
	{
        // When positional_data is null, every layout value below falls back to 1.
        if(last_selected_product != 16)
        {
            applet.graphical_font_header.SetFontAndColor(0xA80000, 0xFFFFFF, 0);
            menu_mgr.sb_small.setLength(0);
            // The text id is the product plus 7, e.g. product 3 uses string 10.
            applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, last_selected_product != 16 ? last_selected_product + 7 : 1234);

            // Landscape places the title from values 94 and 95. Portrait centres it and uses the
            // current box's title y.
            applet.DrawString(menu_mgr.sb_small.toString(),
                    (applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead
                            ? (applet.positional_data != null ? applet.positional_data[0][94] : 1)
                            : (applet.dph_screen_w__use_macro_instead >> 1)),
                    (applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead
                            ? (applet.positional_data != null ? applet.positional_data[0][95] : 1)
                            : applet.dynamic_little_boxes__title_y[applet.dynamic_little_boxes__cur_index]),
                    1);

            //next display if the player has accumulated some R or C from their arcade payouts
            int rewards = menu_mgr.arcade_game_payout[last_selected_product][play_style__last_selected[last_selected_product]];
            // unlock bit 18 doubles the payout
            if((((menu_mgr.unlocked_game_bitmask >> 18) & 0x0001) != 0)) {
                rewards *= 2;
            }

            int reward_end_x = DrawRCWithIconHeader(rewards,
                    applet.positional_data != null ? applet.positional_data[0][90] : 1,
                    applet.positional_data != null ? applet.positional_data[0][91] : 1);
            menu_mgr.sb_small.setLength(0);
            applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, 1286);

            // The reward text starts value 92 past where the icon header ended, and value 93 below
            // its y.
            int reward_text_x = reward_end_x + (applet.positional_data != null ? applet.positional_data[0][92] : 1);
            int reward_text_y = (applet.positional_data != null ? applet.positional_data[0][91] : 1)
                    + (applet.positional_data != null ? applet.positional_data[0][93] : 1);

            applet.DrawString(menu_mgr.sb_small.toString(), reward_text_x, reward_text_y, 2);

            // Reloads when the product changed or the image is missing or not loaded, e.g. product
            // 5 reads "/preview_5.png".
            if(current_preview_image_loaded != last_selected_product
                    || preview_cards_layout == null
                    || !preview_cards_layout.isLoaded()) {
                if(preview_cards_layout == null) {
                    preview_cards_layout = new GS60_Android_Image();
                }
                preview_cards_layout.LoadImage("/preview_" + ((int)last_selected_product) + ".png");
                current_preview_image_loaded = last_selected_product;
            }

            // Turns a percentage from the table into a 14-bit fixed-point factor, e.g. 75 gives
            // (75 << 14) / 100 = 12288, which is 0.75 of 16384.
            int fixed_point_scale_factor = ((applet.positional_data != null ? applet.positional_data[0][87] : 1) << 14) / 100;

            if(applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead) {
                boolean remove_all_ads = (((menu_mgr.unlocked_game_bitmask >> 17) & 0x0001) != 0);
                // In landscape, products 0, 9 and 4 use the scale from value 88 unless bit 17 is
                // set.
                if(!remove_all_ads && (last_selected_product == 0
                        || last_selected_product == 9
                        || last_selected_product == 4)) {
                    fixed_point_scale_factor = ((applet.positional_data != null ? applet.positional_data[0][88] : 1) << 14) / 100;
                }
            }

            // Widths and heights are kept in Q14, so image sides must stay under 131072 px to fit
            // an int.
            int orig_w_fixed = preview_cards_layout.getWidth() << 14;
            int orig_h_fixed = preview_cards_layout.getHeight() << 14;
            // The product is taken in long because two Q14 values multiplied need about 28 more
            // bits. A 200 px wide image at 12288 gives 3276800 * 12288 >> 14 = 2457600, which is
            // 150 px in Q14.
            int dw_fixed = (int)(((long)orig_w_fixed * fixed_point_scale_factor) >> 14);
            int dh_fixed = (int)(((long)orig_h_fixed * fixed_point_scale_factor) >> 14);

            int dx0_frac = 0;
            int dy0_frac = 0;
            // Landscape offsets the anchor from screen centre by value 85. Portrait uses the
            // centre itself. Both take y from value 86.
            if(applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead) {
                dx0_frac = ((applet.dph_screen_w__use_macro_instead >> 1) + (applet.positional_data != null ? applet.positional_data[0][85] : 1)) << 14;
                dy0_frac = (applet.positional_data != null ? applet.positional_data[0][86] : 1) << 14;
            } else {
                dx0_frac = (applet.dph_screen_w__use_macro_instead >> 1) << 14;
                dy0_frac = (applet.positional_data != null ? applet.positional_data[0][86] : 1) << 14;
            }
            // center the preview horizontally on the anchor
            dx0_frac -= (int)(( (long)dw_fixed << 14 ) / 32768L);

            // Shifting dw_fixed up 14 bits and dividing by 32768 halves it, so a 150 px preview
            // starts 75 px left of the anchor. The four corner points form an upright rectangle,
            // and the source is the whole image.
            applet.gs60_renderer.DrawScaledSubImage(preview_cards_layout,
                                                   dx0_frac,
                                                   dy0_frac,
                                                   dx0_frac + dw_fixed,
                                                   dy0_frac,
                                                   dx0_frac,
                                                   dy0_frac + dh_fixed,
                                                   dx0_frac + dw_fixed,
                                                   dy0_frac + dh_fixed,
                                                   0,
                                                   0,
                                                   orig_w_fixed,
                                                   orig_h_fixed, 0xFFFFFF, 0);
        }
        else
        {
            menu_mgr.sb_large.setLength(0);
            applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1237);

            // Landscape swaps in values 101 and 99 below for the paragraph gap and the box top.
            int description_text_baseline_gap = (GetFontHeight() >> 1) - (applet.positional_data != null ? applet.positional_data[0][98] : 1);
            int description_box_y = ytop + (applet.positional_data != null ? applet.positional_data[0][96] : 1);
            if(applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead) {
                description_text_baseline_gap = (GetFontHeight() >> 1) - (applet.positional_data != null ? applet.positional_data[0][101] : 1);
                description_box_y = ytop + (applet.positional_data != null ? applet.positional_data[0][99] : 1);
            }

            // first pass measures the text height for the background box
            int best_yspace = DrawWrappedText(actually_draw,
                                             menu_mgr.sb_large.toString(),
                                             xorigin, //start X
                                             description_box_y, //start Y
                                             applet.dph_screen_w__use_macro_instead - (xorigin * 2), //box W
                                             applet.dynamic_little_boxes__button_h[applet.dynamic_little_boxes__cur_index], //box H
						    			0, //yoff
                                             0, //line y space
                    description_text_baseline_gap, //paragraph y space
						    			0, //paragraph indent
						    			0, //fj
                                             0xFFFFFFFF); //char offset


            if(menu_frame == null
                    || !menu_frame.isLoaded()) {
                // Reuses the image object and only reloads when it is not loaded.
                if(menu_frame == null) {
                    menu_frame = new GS60_Android_Image();
                }
                menu_frame.LoadImage("/menu_text_bg.png");
            }
            int expanding_w = menu_frame.getWidth();
            // The box grows past the text by positional value 31 on each side and value 32 above
            // and below the measured text height. Slices are one third of the frame image width.
            DrawExpandingBoxEx(menu_frame,
                               xorigin - (applet.positional_data != null ? applet.positional_data[0][31] : 1), //_x,
                               description_box_y - (applet.positional_data != null ? applet.positional_data[0][32] : 1), //_y,
                               applet.dph_screen_w__use_macro_instead - ((xorigin - (applet.positional_data != null ? applet.positional_data[0][31] : 1)) * 2), //_w,
                               best_yspace + ((applet.positional_data != null ? applet.positional_data[0][32] : 1) * 2), //_h,
                               expanding_w, //slice_w,
                               expanding_w, //slice_h,
                               expanding_w / 3, //slice_x1,
                               expanding_w / 3, //slice_y1,
                               1
            );


            // Drawn again after the expanding box so the text ends up above it.
            DrawWrappedText(actually_draw,
                                             menu_mgr.sb_large.toString(),
                                             xorigin, //start X
                                             description_box_y, //start Y
                                             applet.dph_screen_w__use_macro_instead - (xorigin * 2), //box W
                                             applet.dynamic_little_boxes__button_h[applet.dynamic_little_boxes__cur_index], //box H
						    			0, //yoff
                                             0, //line y space
                    description_text_baseline_gap, //paragraph y space
						    			0, //paragraph indent
						    			0, //fj
                                             0xFFFFFFFF); //char offset

            if(menu_mgr.arcade_16_upsell == null
                    || !menu_mgr.arcade_16_upsell.isLoaded()) {
                if(menu_mgr.arcade_16_upsell == null) {
                    menu_mgr.arcade_16_upsell = new GS60_Android_Image();
                }
                menu_mgr.arcade_16_upsell.LoadImage("/16upsell.png");
            }
            // The upsell image is drawn only in portrait, centred on half the screen width and on
            // y value 97.
            if(applet.dph_screen_w__use_macro_instead <= applet.dph_screen_h__use_macro_instead) {
                applet.gs60_renderer.DrawImage(menu_mgr.arcade_16_upsell,
                        applet.dph_screen_w__use_macro_instead / 2 - (menu_mgr.arcade_16_upsell.getWidth() >> 1),
                        (applet.positional_data != null ? applet.positional_data[0][97] : 1) - (menu_mgr.arcade_16_upsell.getHeight() >> 1),
                        0xFFFFFF, 0);
            }
        }


        // Arrow sheet is loaded lazily and holds two columns by two rows of equal cells.
        if(daily_menu_arrows == null
				|| !daily_menu_arrows.isLoaded())
		{
			if(daily_menu_arrows == null)
			{
				daily_menu_arrows = new GS60_Android_Image();
			}
			daily_menu_arrows.LoadImage("/menu_h_arrows.png");
		}

        // the arrows switch frames every 400 ms
        boolean icon_pop_up = (((int)SystemClock.uptimeMillis() / 400) % 2) == 0;
        int arrow_w = daily_menu_arrows.getWidth() / 2;
		int arrow_h = daily_menu_arrows.getHeight() / 2;
		// The source cell is the gap between the destination and the origin arguments. Here that
		// is zero horizontally and arrow_h vertically while icon_pop_up holds, so the two frames
		// come from the two rows of the sheet.
		applet.gs60_renderer.DrawSubImage(daily_menu_arrows,
									 applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] - (applet.positional_data != null ? applet.positional_data[0][103] : 1),
									 applet.positional_data != null ? applet.positional_data[0][102] : 1,
									 arrow_w,
									 arrow_h,
									 applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] - (applet.positional_data != null ? applet.positional_data[0][103] : 1),
									 (applet.positional_data != null ? applet.positional_data[0][102] : 1) - (icon_pop_up ? arrow_h : 0),
									 0xFFFFFF,
									 0);
        applet.NoClip();

        // Hotspot rectangle matches the left arrow cell and raises event 12. The right one below
        // raises event 13.
        applet.Touchscreen_HotspotRegistry_AddHotspot(applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] - (applet.positional_data != null ? applet.positional_data[0][103] : 1),
                            applet.positional_data != null ? applet.positional_data[0][102] : 1,
												arrow_w,
												arrow_h,
												12,//trigger event
												24);

        // Mirrors the left arrow, e.g. screen 480, left x 20, arrow 40 gives x 420. The origin
        // sits one more arrow width left, so this arrow uses the right column.
        applet.gs60_renderer.DrawSubImage(daily_menu_arrows,
									applet.dph_screen_w__use_macro_instead
                                                    - (applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] - (applet.positional_data != null ? applet.positional_data[0][103] : 1))
                                                    - arrow_w,
									applet.positional_data != null ? applet.positional_data[0][102] : 1,
									arrow_w,
									arrow_h,
									applet.dph_screen_w__use_macro_instead - (applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] - (applet.positional_data != null ? applet.positional_data[0][103] : 1)) - (arrow_w<<1),
									(applet.positional_data != null ? applet.positional_data[0][102] : 1) - (icon_pop_up ? arrow_h : 0),
									0xFFFFFF,
									0);
        applet.NoClip();
        applet.Touchscreen_HotspotRegistry_AddHotspot(applet.dph_screen_w__use_macro_instead - (applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] - (applet.positional_data != null ? applet.positional_data[0][103] : 1))
                                                    - arrow_w,
                                     applet.positional_data != null ? applet.positional_data[0][102] : 1,
												arrow_w,
												arrow_h,
												13,//trigger event
												24);

        final boolean REMOVE_ALL_ADS = (((menu_mgr.unlocked_game_bitmask >> 17) & 0x0001) != 0);

        //draw at the bottom using an indicator
        if(applet.dph_screen_w__use_macro_instead < applet.dph_screen_h__use_macro_instead
                || REMOVE_ALL_ADS) {
            if(menu_mgr.arcade_select_dots == null
                    || !menu_mgr.arcade_select_dots.isLoaded()) {
                if(menu_mgr.arcade_select_dots == null) {
                    menu_mgr.arcade_select_dots = new GS60_Android_Image();
                }
                menu_mgr.arcade_select_dots.LoadImage("/location_pips.png");

            }
            int full_w = menu_mgr.arcade_select_dots.getWidth() / 2;
            int full_h = menu_mgr.arcade_select_dots.getHeight();
            final int KNOT_SCREEN_PADDING = applet.positional_data != null ? applet.positional_data[0][109] : 1;
            // Pip count follows bit 17 but the spacing divisor follows bit 16. Division happens
            // before multiplying by ii, so with 480 px width and padding 20, the step is 440 / 17
            // = 25 and pip 16 lands at x = 420.
            final int DOT_COUNT = ((menu_mgr.unlocked_game_bitmask >> 17) & 0x0001) == 0 ? 17 : 16;
            for(int ii = 0; ii < DOT_COUNT; ii++) {
                int dot_x = KNOT_SCREEN_PADDING
                        + (applet.dph_screen_w__use_macro_instead - (KNOT_SCREEN_PADDING * 2))
                        / (((menu_mgr.unlocked_game_bitmask >> 16) & 0x0001) == 0 ? 17 : 16) * ii;
                // the selected product uses the left half of the pip image, the others the right half
                applet.gs60_renderer.DrawSubImage(menu_mgr.arcade_select_dots,
                        dot_x,
                        applet.dynamic_little_boxes__button_y[applet.dynamic_little_boxes__cur_index] + applet.dynamic_little_boxes__button_h[applet.dynamic_little_boxes__cur_index] - (applet.positional_data != null ? applet.positional_data[0][110] : 1),
                        full_w,
                        full_h,
                        dot_x - ((ii != last_selected_product) ? full_w : 0),
                        applet.dynamic_little_boxes__button_y[applet.dynamic_little_boxes__cur_index] + applet.dynamic_little_boxes__button_h[applet.dynamic_little_boxes__cur_index] - (applet.positional_data != null ? applet.positional_data[0][110] : 1),
                        0xFFFFFF,
                        0);
                applet.NoClip();
            }
        }

		// Reads the applet's last_selected_product, not this object's field. The `< 16` test comes
		// first so num_of_game_opt_var is never indexed at 16 or above.
		return ((applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead)
				? ((applet.last_selected_product < 16) && (applet.num_of_game_opt_var[applet.last_selected_product] > 1)
						? (applet.positional_data != null ? applet.positional_data[0][82] : 1)
						: (applet.positional_data != null ? applet.positional_data[0][83] : 1))
				: ((applet.last_selected_product < 16) && (applet.num_of_game_opt_var[applet.last_selected_product] > 1)
						? (applet.positional_data != null ? applet.positional_data[0][80] : 1)
						: (applet.positional_data != null ? applet.positional_data[0][81] : 1)));
	}



	// PUBLIC
    public GS60_ExternalText external_text_mgr = new GS60_ExternalText();
	
	// menu_state
	public int total_wheel_spin_bonus; // total bonus earned for this wheel spin.
	
	// 0 = not started, 1 = spinning, 3 = showing the result
	public int wheel_spin_state;
	
	// Stopping the wheel
	public int wheel_spin_stopped_frame_index;
	
	int share_box_fb_x;
	
	int share_box_twit_x;
	
	// ShareBox.draw
	GS60_Android_Image shareBoxImg;

	private int PROJ_DrawButtonAreaTitle__WheelSpin (boolean draw, int x, int y, int w, int h) {
		
    	if (wheel_frames == null || !wheel_frames.isLoaded()) {
    		if (wheel_frames == null) {
    			wheel_frames = new GS60_Android_Image();
    		}
    		wheel_frames.LoadImage("/menu_wheelframe.png");
    	}

    	if (wheel_digits == null || !wheel_digits.isLoaded()) {
    		if (wheel_digits == null) {
    			wheel_digits = new GS60_Android_Image();
    		}
    		wheel_digits.LoadImage("/menu_wheeldigits.png");
    	}

    	if (wheel_squares == null || !wheel_squares.isLoaded()) {
    		if (wheel_squares == null) {
    			wheel_squares = new GS60_Android_Image();
    		}
    		wheel_squares.LoadImage("/menu_wheelsquares.png");
    	}
    	
    	if (wheel_arrows == null || !wheel_arrows.isLoaded()) {
    		if (wheel_arrows == null) {
    			wheel_arrows = new GS60_Android_Image();
    		}
    		wheel_arrows.LoadImage("/menu_wheelarrow.png");
    	}
    	
    	if (wheel_spin == null || !wheel_spin.isLoaded()) {
    		if (wheel_spin == null) {
    			wheel_spin = new GS60_Android_Image();
    		}
    		wheel_spin.LoadImage("/menu_wheelspin.png");
    	}
    	
    	if (wheel_streak == null || !wheel_streak.isLoaded()) {
    		if (wheel_streak == null) {
    			wheel_streak = new GS60_Android_Image();
    		}
    		wheel_streak.LoadImage("/wheel_streak_sm.png");
    	}
    	
    	if (wheel_icon == null || !wheel_icon.isLoaded()) {
    		if (wheel_icon == null) {
    			wheel_icon = new GS60_Android_Image();
    		}
    		wheel_icon.LoadImage("/menu_wheelcoin.png");
    	}
    	
    	if (wheel_streak_lg == null || !wheel_streak_lg.isLoaded()) {
    		if (wheel_streak_lg == null) {
    			wheel_streak_lg = new GS60_Android_Image();
    		}
    		wheel_streak_lg.LoadImage("/wheel_streak_lg.png");
    	}
		
		
		// This maps consecutive_login 1, 2 and 3 to 0, 1 and 2, and any value of 4 or more to 3.
		// It selects the reward multiplier, the header text and the large streak frame.
		int streak = (consecutive_login >= 4) ? 3 : consecutive_login - 1;
		
		// Extract some/all data from positional_data
		final int fill_from_boss = 1;
		// Every layout value falls back to 1 when positional_data is null. fill_from_boss is 1, so
		// each product is the table value itself.
		int wheel_x = fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][143] : 1);
		int wheel_y = fill_from_boss * ((applet.positional_data != null ? applet.positional_data[0][144] : 1));
		
		// Define/calculate/extract some data
		int square_w = (wheel_squares.getWidth() / 5);
		int square_h = (wheel_squares.getHeight() / 2);
		int visible_square_w = (wheel_frames.getWidth() / 3);
		int visible_square_h = wheel_frames.getHeight();
		int wheel_frame_frame;
		int wheel_squares_x;
		int wheel_squares_y;
		
		// Top left of the visible squares inside the frame.
		wheel_squares_x = wheel_x + fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][150] : 1);
		wheel_squares_y = wheel_y + fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][151] : 1);
		
		int wheel_h = visible_square_h;

		int wheel_top = fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][144] : 1); // boss~wheel_frames
		// The arrow head points at this y.
		int wheel_mid = wheel_top + fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][154] : 1)+fill_from_boss*(applet.positional_data != null ? applet.positional_data[0][155] : 1);
		// The bottom is inset by twice the top offset from the frame, once to undo the offset
		// included in wheel_squares_y and once as the bottom margin.
		int wheel_bottom = wheel_squares_y + wheel_h-fill_from_boss*(applet.positional_data != null ? applet.positional_data[0][151] : 1)*2;
		
		// Calculate which square is at the top, so we can use its wheel_values
		int num_squares_offset = (int)(((long)(wheel_dist) << 14)/(square_h<<14)) >> 14;
		// This walks the 16 values backwards as the wheel moves down. An offset of 16 happens when
		// wheel_dist equals the full length, and it maps back to 0. An offset of 2 starts at index
		// 14.
		int initial_wheel_value_index = ((16-num_squares_offset)) % 16;
		int cur_wheel_value_index = initial_wheel_value_index;
		// The square image has five colour columns; value indices cycle through them.
		int wheel_square_cur_index = cur_wheel_value_index % 5;
		
		// extract the dist-within-the-first-square of the wheel.
		// also, find the total_length-of-the-wheel.
		
		int wheel_square_total_length = (square_h*16)<<14; // when the available square_y will have the be equal to total_length, then we're at the top of the wheel again.
		// 196608 is 12<<14, so this is one twelfth of the full 16-square length, still in fixed
		// point. With square_h 40, the length is 640 px, so the frame advances about every 53 px
		// of travel.
		int ticks_per_square = (int) (((long) wheel_square_total_length<<14)/(196608));

		// This is how far the top square is pushed out of view. With square_h 40 and wheel_dist
		// 100<<14, it is (640 - 100) % 40 = 20 px.
		int wheel_push_off = ((wheel_square_total_length-wheel_dist)>>14)%square_h; // part of the top square that is scrolled out of view

		boolean found_hilight_square = false;
		
		int current_wheel_square = 0;
		int samp_img_x;
		int samp_img_y;
		int pos_img_x;
		int pos_img_y;
		
		// Draw the title, unless the result is showing.
		if (wheel_spin_state != 3) {
			applet.graphical_font_title.SetFontAndColor(0x060606, 0xFFFFFF, 0x00000000);
			applet.menu_mgr.sb_small.setLength(0);
			applet.external_text_mgr.AppendStringBuffer(applet.menu_mgr.sb_small, 0, 1244);
			DrawString(menu_mgr.sb_small.toString(), fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][143] : 1) + fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][173] : 1), fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][144] : 1)+ fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][174] : 1), 1);
		}
		
		// Squares are stacked until the frame's visible bottom. Spacing after each comes from the
		// layout table.
		while (wheel_squares_y < wheel_bottom) {
			boolean draw_square_hi = false;
			int wheel_square_jump_y = square_h;
			
			// HiLITE the square under the arrow head; while spinning, remember its value index.
			
			if (wheel_mid >= wheel_squares_y && wheel_mid < wheel_squares_y+square_h) {
				draw_square_hi = true;
			}
			
			// Only the first highlighted square counts, and only while spinning, so the result
			// stays fixed once shown.
			if (draw_square_hi && wheel_spin_state == 1 && !found_hilight_square) {
				wheel_spin_stopped_frame_index = cur_wheel_value_index;
				found_hilight_square = true;
			}
            
            // The first square is partly scrolled out of the top, the last one is cut off at the bottom.
            if (current_wheel_square == 0) {
            	// The first square is shortened by the scrolled-out part, and any square that
            	// would cross wheel_bottom is trimmed to end there.
            	wheel_square_jump_y = square_h-wheel_push_off;
            } else if (wheel_squares_y > wheel_bottom - square_h) {
            	wheel_square_jump_y = wheel_bottom - wheel_squares_y;
            }
            
            samp_img_x = wheel_squares_x;
            samp_img_y = wheel_squares_y;
            // Shifting the image left selects the colour column inside the clip rectangle.
            // Shifting it up by square_h selects the highlighted lower row.
            pos_img_x = samp_img_x - (square_w*wheel_square_cur_index);
            pos_img_y = samp_img_y;
            pos_img_y-=(draw_square_hi ? square_h : 0);
            // The first square's image is also lifted by push_off so that its lower part lines up
            // with the clip.
            pos_img_y-=(current_wheel_square == 0) ? wheel_push_off : 0;
            
            applet.gs60_renderer.DrawSubImage(wheel_squares, samp_img_x, samp_img_y, square_w, wheel_square_jump_y, pos_img_x, pos_img_y, 16777215, 0);

            applet.NoClip();
            
    		// The digit is drawn inside the current square, clipped to it.
    		int wheel_digits_y = wheel_squares_y + fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][148] : 1);
    		int new_digit_y = ((current_wheel_square == 0) ? wheel_digits_y-wheel_push_off : wheel_digits_y);
    		// The first square clips the digit to a full square height from its top, which the
    		// shortened square would otherwise cut.
    		DrawWheelNumber(wheel_x+(fill_from_boss*(applet.positional_data != null ? applet.positional_data[0][147] : 1)), new_digit_y, wheel_squares_y, (current_wheel_square == 0) ? wheel_squares_y+square_h : wheel_squares_y+wheel_square_jump_y, wheel_values[cur_wheel_value_index]);
            
            // increment for next square.
            wheel_squares_y += wheel_square_jump_y+fill_from_boss*(applet.positional_data != null ? applet.positional_data[0][152] : 1);
            current_wheel_square++;
            wheel_square_cur_index = (wheel_square_cur_index+1) % 5;
            cur_wheel_value_index = (cur_wheel_value_index+1) % 16;
		}
		
		// Animate the wheel frame over its 3 frames as the wheel turns.
		wheel_frame_frame = (int)(((long)wheel_dist<<14)/(ticks_per_square)) >> 14;
		wheel_frame_frame %= 3;
    	applet.gs60_renderer.DrawSubImage(wheel_frames, fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][143] : 1), fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][144] : 1), visible_square_w, visible_square_h, fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][143] : 1) - (wheel_frame_frame * visible_square_w), fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][144] : 1), 16777215, 0);
        applet.NoClip();
		
		int awidth = wheel_arrows.getWidth();
		int aheight = wheel_arrows.getHeight();
    	DrawExpandingBoxEx(wheel_arrows, fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][143] : 1) + fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][153] : 1), fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][144] : 1) + fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][154] : 1), fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][156] : 1), fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][157] : 1), awidth, aheight, (awidth/3), (aheight/3), 1);
		
    	// Draw the coin icon on the wheel.
    	applet.gs60_renderer.DrawImage(wheel_icon, fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][143] : 1) + fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][167] : 1), fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][144] : 1) + fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][168] : 1), 16777215, 0);
		
    	int time = (int) SystemClock.uptimeMillis();
    	
		//
    	// SPIN BUTTON
    	//
    	if (wheel_spin_state == 0) { 
	    	applet.gs60_renderer.DrawImage(wheel_spin, fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][143] : 1) + fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][160] : 1), fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][144] : 1)+ fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][161] : 1), 16777215, 0);
    	} else if (wheel_spin_state == 1) {
    		
    		// Physics only steps once at least 30 ms have passed. The subtraction stays correct
    		// across int wraparound of the millisecond clock.
    		if ((time - wheel_last_spin_time) >= 30) {
    			// Speed drops by 1638 per 30 ms elapsed, which is about 0.1 px per step in 14-bit
    			// fixed point. For example, 90 ms removes 4914.
    			wheel_spin_speed -= (time - wheel_last_spin_time)*1638/30;
    			
				if (wheel_spin_speed <= 0) {
    				wheel_spin_state = 3;

    				// The stopped index was recorded by the draw loop earlier in this same call,
    				// so it matches the square under the arrow in the last drawn frame.
    				int wheel_value = wheel_values[wheel_spin_stopped_frame_index];
    				// The bonus scales with the streak. A value of 50 at streak 3 pays 200.
    				total_wheel_spin_bonus  = wheel_value * (streak + 1);
    				
    				// Save right away.
    				applet.SaveGame_NastySaveForPhonesThatDontCallDestroyApp();
    				
				} else {
					// This counts whole 30 ms steps in fixed point. wheel_last_spin_time is reset
					// to time below, so any time past the last whole step is not carried forward.
					int time_diff = (time - wheel_last_spin_time)/30 << 14;
					// The long product is shifted back to pixels<<14. The compound assignment
					// narrows it to int.
					wheel_dist += ((long)time_diff * wheel_spin_speed) >> 14;
					
					// Keep it going.
					if (wheel_dist > wheel_square_total_length) {
						// Wrapping keeps the remainder in whole pixels, so the fractional bits of
						// wheel_dist are dropped here.
						wheel_dist = ((wheel_dist>>14) % (wheel_square_total_length>>14)) << 14;
					}
				}

    			
    			wheel_last_spin_time = time;
    		}
    	} else if (wheel_spin_state == 3) {
    		// The result box is centered horizontally on the bonus digits.
    		int total_bonus_to_area = total_wheel_spin_bonus;
    		
    		int bounce_x = fill_from_boss*((applet.positional_data != null ? applet.positional_data[0][143] : 1)+(applet.positional_data != null ? applet.positional_data[0][169] : 1));
    		int bounce_y = fill_from_boss*((applet.positional_data != null ? applet.positional_data[0][144] : 1)+(applet.positional_data != null ? applet.positional_data[0][170] : 1));
    		int bounce_w = menu_credit_bar_bg[0].getWidth();
    		int bounce_h = menu_credit_bar_bg[0].getHeight();
    		
        	DrawExpandingBoxEx(menu_credit_bar_bg[0], bounce_x, bounce_y, fill_from_boss*(applet.positional_data != null ? applet.positional_data[0][171] : 1), fill_from_boss*(applet.positional_data != null ? applet.positional_data[0][172] : 1), bounce_w, bounce_h, (bounce_w/3), (bounce_h/3), 1);

    		draw_small_digits(total_bonus_to_area, bounce_x+fill_from_boss*(applet.positional_data != null ? applet.positional_data[0][171] : 1)/2, bounce_y+fill_from_boss*(applet.positional_data != null ? applet.positional_data[0][258] : 1), 0, 1, false);

			// Draw a header at the top.
			if (wheel_spin_state == 3) { 
				applet.graphical_font_title.SetFontAndColor(0x060606, 0xFFFFFF, 0x00000000);
				applet.menu_mgr.sb_small.setLength(0);
				// The header and body texts are picked by streak: 1249 + streak and 1245 + streak.
				applet.external_text_mgr.AppendStringBuffer(applet.menu_mgr.sb_small, 0,  1249+(consecutive_login >= 4 ? 3 : consecutive_login-1));
				DrawString(menu_mgr.sb_small.toString(), fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][143] : 1) + fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][173] : 1), fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][144] : 1)+ fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][174] : 1), 1);

				applet.graphical_font_text_small.SetFontAndColor(0x060606, 0xFFFFFF, 0x00000000);
				applet.menu_mgr.sb_small.setLength(0);
				applet.external_text_mgr.AppendStringBuffer(applet.menu_mgr.sb_small, 0,  1245+(consecutive_login >= 4 ? 3 : consecutive_login-1));
				DrawWrappedText(true, menu_mgr.sb_small.toString(), fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][143] : 1) + fill_from_boss*(applet.positional_data != null ? applet.positional_data[0][175] : 1) + (fill_from_boss*(applet.positional_data != null ? applet.positional_data[0][177] : 1)>>1), fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][144] : 1) + fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][176] : 1), fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][177] : 1), applet.dynamic_little_boxes__button_h[applet.dynamic_little_boxes__cur_index], 0, 0, GetFontHeight() >> 1, 0, 1, 0xFFFFFFFF);
				
				// Draw the icon at the bottom right; the whole screen becomes a hotspot.
				int sb_img_w = sbIconImage.getWidth()/5;
				int sb_img_h = sbIconImage.getHeight();
				int sb_img_x = applet.dph_screen_w__use_macro_instead - sb_img_w - fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][336] : 1);
				int sb_img_y = applet.dph_screen_h__use_macro_instead - sb_img_h;
				if (applet.sbIconImage == null || !applet.sbIconImage.isLoaded()) {
					if (applet.sbIconImage == null) {
						applet.sbIconImage = new GS60_Android_Image();
					}
					applet.sbIconImage.LoadImage("/menu_sb.png");
				}
				
				applet.gs60_renderer.DrawSubImage(applet.sbIconImage, sb_img_x, sb_img_y, sb_img_w, sb_img_h, sb_img_x-sb_img_w*2, sb_img_y, 16777215, 0);
				applet.NoClip();
				// Registers the whole screen as a single hotspot once the result is shown.
				applet.Touchscreen_HotspotRegistry_AddHotspot(0, 0, applet.dph_screen_w__use_macro_instead, applet.dph_screen_h__use_macro_instead, 1, 24);
        	}
    	}
    	
    	// Draw the login streak indicators.

    	int streak_x = 0;
    	int streak_y = 0;
    	
    	int samp_src_x = 0;
    	int samp_src_y = 0;
    	int samp_w = 0;
    	int samp_h = 0;
    	
		samp_w = wheel_streak.getWidth() / 4;
		samp_h = wheel_streak.getHeight() / 2;
		streak_y = fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][144] : 1) + fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][163] : 1);
    	
    	// There are four streak steps. Each takes one column of a 4×2 image.
    	for(int i = 0; i < 4; ++i) {
    		streak_x = fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][143] : 1) + fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][162] : 1) + (fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][164] : 1) + samp_w) * i;
    		
    		samp_src_x = streak_x;
    		samp_src_x -= samp_w * i;
    		// Reached streak steps use the lower half of the image.
    		samp_src_y = streak_y - ((i > streak) ? 0 : samp_h);
    		
        	applet.gs60_renderer.DrawSubImage(wheel_streak, streak_x, streak_y, samp_w, samp_h, samp_src_x, samp_src_y, 16777215, 0);

            applet.NoClip();
    	}
		
		samp_w = wheel_streak_lg.getWidth() / 4;
		samp_h = wheel_streak_lg.getHeight();
		streak_x = fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][143] : 1) + fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][165] : 1);
		streak_y = fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][144] : 1) + fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][166] : 1);
		samp_src_x = streak_x;
		samp_src_y = streak_y;
		// The large image has four frames, and streak picks one.
		samp_src_x -= samp_w * streak;
    	applet.gs60_renderer.DrawSubImage(wheel_streak_lg, streak_x, streak_y, samp_w, samp_h, samp_src_x, samp_src_y, 16777215, 0);

        applet.NoClip();
    	
		return 0;
	}

	private void ShareBox_Draw(int pos, int x, int y) {

        // Positions are reset on every call, so a button not drawn this time reads as -9999.
        share_box_fb_x = -9999; // -9999 means don't-draw.
        share_box_fb_y = -9999;
        share_box_twit_x = -9999;
        share_box_twit_y = -9999;

    	boolean twitter_button = false;
    	boolean facebook_button = true;
    	int buttons = (twitter_button ? 1 : 0) + (facebook_button ? 1 : 0);

        if (buttons > 0) {
			if (shareBoxImg == null || !shareBoxImg.isLoaded()) {
				if (shareBoxImg == null) {
					shareBoxImg = new GS60_Android_Image();
				}
				shareBoxImg.LoadImage("/menu_sharebox.png");
			}
			
        	if (menu_icon_big == null || !menu_icon_big.isLoaded()) {
        		if (menu_icon_big == null) {
	        		menu_icon_big = new GS60_Android_Image();
	            }
        		menu_icon_big.LoadImage("/menu_icons.png");
        	}
        	
        	// The share text is built once and cached in shareString.
        	if (shareString == null) {
        		menu_mgr.sb_small.setLength(0);
        		applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, 1253);
        		shareString = menu_mgr.sb_small.toString();
        		menu_mgr.sb_small.setLength(0);
        	}
        	
	        final int share_text_x = (applet.positional_data != null ? applet.positional_data[0][359] : 1);
	        final int share_text_y = (applet.positional_data != null ? applet.positional_data[0][360] : 1);
	        int share_icon_x = (applet.positional_data != null ? applet.positional_data[0][361] : 1);
	        final int share_icon_y = (applet.positional_data != null ? applet.positional_data[0][362] : 1);
	        final int share_icon_spacing = (applet.positional_data != null ? applet.positional_data[0][363] : 1);
	        final int share_icon_h = menu_icon_big.getHeight();
	        // menu_icons holds 27 frames. Frame 5 is drawn for the first button, frame 22 for the
	        // second.
	        final int share_icon_w = menu_icon_big.getWidth() / 27;
	        
            // The font is set before measuring so that width and height match the text as drawn.
            applet.graphical_font.SetFontAndColor(0xA80000, 0xFFFFFF, 0x00000000);
	    	int share_w = share_text_x + GetStringWidth(shareString);
	    	int share_h = share_text_y + GetFontHeight();
			
			// The icons start left of the text's right edge. A single icon is then shifted right
			// by half a slot: icon width 40 and spacing 10 give +25.
			boolean share_icon_align_center = (share_icon_x < share_w);
			
			if (share_icon_align_center && buttons < 2) {
				share_icon_x += (share_icon_w + share_icon_spacing) >> 1;
			}
			
			if ((share_icon_y + share_icon_h) > share_h) {
				share_h = share_icon_y + share_icon_h;
			}

			// With one button, this is just share_icon_x plus one icon width.
			int icons_right = share_icon_x + buttons * share_icon_w + (buttons-1) * share_icon_spacing;
			if (icons_right > share_w) {
				share_w = icons_right;
			}
			
			// Use the smaller left/top offset as the margin on the other side too.
			share_w += (share_text_x < share_icon_x) ? share_text_x : share_icon_x;
			share_h += (share_text_y < share_icon_y) ? share_text_y : share_icon_y;

	        int samp_w = shareBoxImg.getWidth();
	        int samp_h = shareBoxImg.getHeight();
	        // Both edge sizes come from the image height.
	        final int edge_w = samp_h/3;
	        
	        DrawExpandingBoxEx(shareBoxImg, x, y, share_w, share_h, samp_w, samp_h, edge_w, edge_w, 1);
	        
	        applet.DrawString(shareString, x+share_text_x, y+share_text_y, 0);
	        
	        int button_count = 0;

	        if (facebook_button) {
	        	// Slots advance by button_count, so a second button lands one icon plus spacing to
	        	// the right.
	        	share_box_fb_x = x + share_icon_x + (share_icon_w + share_icon_spacing)*button_count;
	        	share_box_fb_y = y + share_icon_y;
	        	
                applet.gs60_renderer.DrawSubImage(menu_icon_big, share_box_fb_x, share_box_fb_y, share_icon_w, share_icon_h, share_box_fb_x - share_icon_w * 5, share_box_fb_y, 16777215, 0);
                applet.NoClip();
				++button_count;

    	        applet.Touchscreen_HotspotRegistry_AddHotspot(share_box_fb_x, share_box_fb_y, share_icon_w, share_icon_h, -1, 32);
	        }
	        
	        if (twitter_button) {
	        	share_box_twit_x = x + share_icon_x + (share_icon_w + share_icon_spacing)*button_count;
	        	share_box_twit_y = y + share_icon_y;
	        	
                applet.gs60_renderer.DrawSubImage(menu_icon_big, share_box_twit_x, share_box_twit_y, share_icon_w, share_icon_h, share_box_twit_x - share_icon_w * 22, share_box_twit_y, 16777215, 0);
                applet.NoClip();
				++button_count;
			
    	        applet.Touchscreen_HotspotRegistry_AddHotspot(share_box_twit_x, share_box_twit_y, share_icon_w, share_icon_h, -1, 32);
	        }
        }
    }



	// Draws the title/info area above the buttons of the current menu; returns the height it uses
	public int PROJ_DrawButtonAreaTitle(boolean draw, int x, int y, int w, int h) {
		// This is the default font for cases that draw text without setting their own, such as
		// menus 431 and 540.
		this.applet.graphical_font_text.SetFontAndColor(11010048, 16777215, 0);
		int height;
		switch (this.applet.menu_mgr.cur_menu_id) {
			case 7:
				height = PROJ_DrawButtonAreaTitle__GameSelect(draw, x, y, w, h);
				break;
			// Menus 58 and 61 draw the arrows and then fall through to default, so they report a
			// height of 0.
			case 58:
			case 61:
				PROJ_DrawLeftRightArrows();
			default:
				height = 0;
				break;
			case 64:
			case 65:
			case 242: {
				// game_id is 1-based: game_id 1 reads row 0 of arcade_game_payout. game_id 0 would
				// index -1.
				int game_index = this.applet.custom_game.game_id - 1;
				int opt_var_index = 0;
				int x_shift_to_right = 0;
				int y_shift_score;
				// No selected deal (-1) uses row 183, and a selected deal uses row 184. Every
				// positional_data read in this method falls back to 1 when the table is absent.
				if (menu_mgr.leaderboard_selected_deal == -1) {
					if (this.applet.positional_data != null) {
						y_shift_score = this.applet.positional_data[0][183];
					} else {
						y_shift_score = 1;
					}
				} else if (this.applet.positional_data != null) {
					y_shift_score = this.applet.positional_data[0][184];
				} else {
					y_shift_score = 1;
				}
				if (custom_game.num_opt_vars > 0) {
					opt_var_index = this.applet.custom_game.opt_vars[0];
				}
				int rewards;
				// When bit 18 of unlocked_game_bitmask is set, the payout shown here is doubled.
				if ((menu_mgr.unlocked_game_bitmask >> 18 & 1) == 0) {
					rewards = menu_mgr.arcade_game_payout[game_index][opt_var_index];
				} else {
					rewards = menu_mgr.arcade_game_payout[game_index][opt_var_index] * 2;
				}
				int game_name_off_x;
				// Menu 242 takes offset 187 first, then a selected deal takes 186, and otherwise
				// 185. Later expressions repeat the same three-way choice inline, so a change here
				// must be copied there too.
				if (this.applet.menu_mgr.cur_menu_id == 242) {
					if (this.applet.positional_data != null) {
						game_name_off_x = this.applet.positional_data[0][187];
					} else {
						game_name_off_x = 1;
					}
				} else if (menu_mgr.leaderboard_selected_deal != -1) {
					if (this.applet.positional_data != null) {
						game_name_off_x = this.applet.positional_data[0][186];
					} else {
						game_name_off_x = 1;
					}
				} else if (this.applet.positional_data != null) {
					game_name_off_x = this.applet.positional_data[0][185];
				} else {
					game_name_off_x = 1;
				}
				if (this.applet.menu_mgr.cur_menu_id == 64 || this.applet.menu_mgr.cur_menu_id == 242) {
					// sb_small and sb_large are shared scratch buffers, so each use clears them
					// first. Text appended by an earlier step does not survive a later one.
					this.applet.menu_mgr.sb_small.setLength(0);
					this.applet.graphical_font_title.SetFontAndColor(394758, 16777215, 0);
					this.applet.external_text_mgr.AppendStringBuffer(this.applet.menu_mgr.sb_small, 0,
							this.applet.menu_mgr.cur_menu_id == 64 ? 1311 : 1312);
					DrawString(menu_mgr.sb_small.toString(),
							menu_mgr.leaderboard_selected_deal == -1
									? this.applet.dph_screen_w__use_macro_instead >> 1
									: this.applet.dph_screen_w__use_macro_instead >> 1,
							this.applet.positional_data != null ? this.applet.positional_data[0][178] : 1, 1);
				}
				if (this.applet.menu_mgr.cur_menu_id == 64) {
					if (menu_mgr.leaderboard_selected_deal == -1) {
						// Menu 64 without a deal moves the game name to the value returned by
						// DrawRCWithIconHeader, less the same offset (positional_data[0][185])
						// that was chosen above.
						game_name_off_x = DrawRCWithIconHeader(rewards,
								this.applet.positional_data != null ? this.applet.positional_data[0][179] : 1,
								this.applet.positional_data != null ? this.applet.positional_data[0][180] : 1)
								- (this.applet.menu_mgr.cur_menu_id == 242
										? this.applet.positional_data != null ? this.applet.positional_data[0][187] : 1
										: menu_mgr.leaderboard_selected_deal != -1
												? this.applet.positional_data != null ? this.applet.positional_data[0][186] : 1
												: this.applet.positional_data != null ? this.applet.positional_data[0][185] : 1);
						// Stats rows shift right only for menu 64 without a deal and for menu 242.
						// Otherwise they stay at 0.
						if (this.applet.positional_data != null) {
							x_shift_to_right = this.applet.positional_data[0][206];
						} else {
							x_shift_to_right = 1;
						}
					} else {
						if (post_score_button_bg == null || !post_score_button_bg.isLoaded()) {
							if (post_score_button_bg == null) {
								post_score_button_bg = new GS60_Android_Image();
							}
							post_score_button_bg.LoadImage("/menu_bar13.png");
						}
						if (post_score_button_bg_hilight == null || !post_score_button_bg_hilight.isLoaded()) {
							if (post_score_button_bg_hilight == null) {
								post_score_button_bg_hilight = new GS60_Android_Image();
							}
							post_score_button_bg_hilight.LoadImage("/menu_bar14.png");
						}
						int box_w = post_score_button_bg.getWidth();
						int box_h = post_score_button_bg.getHeight();
						// The post-score box highlights when leaderboard_button_pressed is 4. That
						// value lies outside the 0–2 range used by the three bottom buttons, so
						// this box never shares a highlight with them.
						DrawExpandingBoxEx(leaderboard_button_pressed == 4 ? post_score_button_bg_hilight
								: post_score_button_bg,
								this.applet.positional_data != null ? this.applet.positional_data[0][210] : 1,
								this.applet.positional_data != null ? this.applet.positional_data[0][211] : 1,
								this.applet.positional_data != null ? this.applet.positional_data[0][212] : 1,
								this.applet.positional_data != null ? this.applet.positional_data[0][213] : 1,
								box_w, box_h, box_w / 3, box_h / 3, 1);
						this.applet.graphical_font.SetFontAndColor(11010048, 16777215, 0);
						menu_mgr.sb_small.setLength(0);
						if (!menu_mgr.score_posted) {
							this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, 1288);
						} else {
							this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, 1290);
							menu_mgr.sb_small.append(this.applet.leaderboard_current_daily_rank);
						}
						String rank_text = menu_mgr.sb_small.toString();
						// Landscape means strictly wider than tall, so a square screen uses the
						// portrait layout.
						boolean landscape = this.applet.dph_screen_w__use_macro_instead
								> this.applet.dph_screen_h__use_macro_instead;
						// In landscape, the rank text starts at a fixed x. In portrait, it starts
						// relative to the current box's button x.
						int rank_x = landscape
								? this.applet.positional_data != null ? this.applet.positional_data[0][208] : 1
								: this.applet.dynamic_little_boxes__button_x[this.applet.dynamic_little_boxes__cur_index]
										+ (this.applet.positional_data != null ? this.applet.positional_data[0][208] : 1);
						int rank_y = this.applet.positional_data != null ? this.applet.positional_data[0][209] : 1;
						int rank_w;
						if (landscape) {
							rank_w = this.applet.dph_screen_w__use_macro_instead - rank_x
									- this.applet.dynamic_little_boxes__button_x[this.applet.dynamic_little_boxes__cur_index]
									+ (this.applet.positional_data != null ? this.applet.positional_data[0][34] : 1)
									- (this.applet.positional_data != null ? this.applet.positional_data[0][37] : 1);
						} else {
							rank_w = (this.applet.positional_data != null ? this.applet.positional_data[0][210] : 1)
									- rank_x;
						}
						DrawWrappedText(true, rank_text, rank_x, rank_y, rank_w, this.applet.dph_screen_h__use_macro_instead,
								0, 0, GetFontHeight() >> 1, 0, 0, -1);
						menu_mgr.sb_small.setLength(0);
						if (!menu_mgr.score_posted) {
							this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, 1287);
						} else {
							this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, 1289);
						}
						this.applet.DrawString(menu_mgr.sb_small.toString(),
								(this.applet.positional_data != null ? this.applet.positional_data[0][210] : 1)
										+ ((this.applet.positional_data != null ? this.applet.positional_data[0][212] : 1)
												>> 1),
								(this.applet.positional_data != null ? this.applet.positional_data[0][211] : 1)
										+ (this.applet.positional_data != null ? this.applet.positional_data[0][215] : 1),
								1);
					}
				}
				if (this.applet.menu_mgr.cur_menu_id == 64 || this.applet.menu_mgr.cur_menu_id == 242) {
					if (this.applet.menu_mgr.cur_menu_id == 242) {
						if (this.applet.positional_data != null) {
							x_shift_to_right = this.applet.positional_data[0][206];
						} else {
							x_shift_to_right = 1;
						}
					}
					if (this.applet.menu_mgr.cur_menu_id == 64) {
						if (menu_mgr.leaderboard_selected_deal != -1) {
							int cur_menu_id = this.applet.menu_mgr.cur_menu_id;
							int share_x = this.applet.positional_data != null ? this.applet.positional_data[0][353] : 1;
							int button_y = this.applet.dynamic_little_boxes__button_y[this.applet.dynamic_little_boxes__cur_index];
							ShareBox_Draw(cur_menu_id, share_x,
									(this.applet.positional_data != null ? this.applet.positional_data[0][354] : 1)
											+ button_y);
						} else {
							int cur_menu_id = this.applet.menu_mgr.cur_menu_id;
							int share_x = this.applet.positional_data != null ? this.applet.positional_data[0][355] : 1;
							int button_y = this.applet.dynamic_little_boxes__button_y[this.applet.dynamic_little_boxes__cur_index];
							ShareBox_Draw(cur_menu_id, share_x,
									(this.applet.positional_data != null ? this.applet.positional_data[0][356] : 1)
											+ button_y);
						}
					}
					if (menu_mgr.leaderboard_selected_deal != -1) {
						if (this.applet.daily_deal_menu_numbers == null
								|| !this.applet.daily_deal_menu_numbers.isLoaded()) {
							if (this.applet.daily_deal_menu_numbers == null) {
								this.applet.daily_deal_menu_numbers = new GS60_Android_Image();
							}
							this.applet.daily_deal_menu_numbers.LoadImage("/dd_numbers.png");
						}
						// the image holds 5 deal numbers side by side
						int number_w = this.applet.daily_deal_menu_numbers.getWidth() / 5;
						int number_h = this.applet.daily_deal_menu_numbers.getHeight();
						this.applet.gs60_renderer.DrawSubImage(this.applet.daily_deal_menu_numbers,
								(this.applet.menu_mgr.cur_menu_id == 242
										? this.applet.positional_data != null ? this.applet.positional_data[0][187] : 1
										: menu_mgr.leaderboard_selected_deal != -1
												? this.applet.positional_data != null ? this.applet.positional_data[0][186] : 1
												: this.applet.positional_data != null ? this.applet.positional_data[0][185] : 1)
										- (this.applet.positional_data != null ? this.applet.positional_data[0][207] : 1),
								menu_mgr.leaderboard_selected_deal != -1
										? this.applet.positional_data != null ? this.applet.positional_data[0][188] : 1
										: this.applet.positional_data != null ? this.applet.positional_data[0][189] : 1,
								number_w, number_h,
								(this.applet.menu_mgr.cur_menu_id == 242
										? this.applet.positional_data != null ? this.applet.positional_data[0][187] : 1
										: menu_mgr.leaderboard_selected_deal != -1
												? this.applet.positional_data != null ? this.applet.positional_data[0][186] : 1
												: this.applet.positional_data != null ? this.applet.positional_data[0][185] : 1)
										- (this.applet.positional_data != null ? this.applet.positional_data[0][207] : 1)
										- menu_mgr.leaderboard_selected_deal % 5 * number_w,
								menu_mgr.leaderboard_selected_deal != -1
										? this.applet.positional_data != null ? this.applet.positional_data[0][188] : 1
										: this.applet.positional_data != null ? this.applet.positional_data[0][189] : 1,
								16777215, 0);
						this.applet.NoClip();
					}
				}
				this.applet.graphical_font_header.SetFontAndColor(11010048, 16777215, 0);
				menu_mgr.sb_small.setLength(0);
				// view_stats_index must be a valid index into stats. It is read here and again for
				// every row below.
				this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0,
						stats[menu_mgr.view_stats_index].game_name);
				DrawWrappedText(true, menu_mgr.sb_small.toString(), game_name_off_x,
						menu_mgr.leaderboard_selected_deal != -1
								? this.applet.positional_data != null ? this.applet.positional_data[0][188] : 1
								: this.applet.positional_data != null ? this.applet.positional_data[0][189] : 1,
						menu_mgr.leaderboard_selected_deal != -1
								? this.applet.dph_screen_w__use_macro_instead - (this.applet.menu_mgr.cur_menu_id == 242
										? this.applet.positional_data != null ? this.applet.positional_data[0][187] : 1
										: menu_mgr.leaderboard_selected_deal != -1
												? this.applet.positional_data != null ? this.applet.positional_data[0][186] : 1
												: this.applet.positional_data != null ? this.applet.positional_data[0][185] : 1)
								: this.applet.positional_data != null ? this.applet.positional_data[0][190] : 1,
						this.applet.dph_screen_h__use_macro_instead, 0, 0, GetFontHeight() >> 1, 0,
						this.applet.menu_mgr.cur_menu_id != 242 && menu_mgr.leaderboard_selected_deal == -1 ? 2 : 0,
						-1);
				this.applet.graphical_font.SetFontAndColor(11010048, 16777215, 0);
				if (stats[menu_mgr.view_stats_index].play_mode_name >= 0) {
					menu_mgr.sb_small.setLength(0);
					this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0,
							stats[menu_mgr.view_stats_index].play_mode_name);
					DrawWrappedText(true, menu_mgr.sb_small.toString(), game_name_off_x,
							this.applet.positional_data != null ? this.applet.positional_data[0][191] : 1,
							this.applet.dph_screen_w__use_macro_instead - (this.applet.menu_mgr.cur_menu_id == 242
									? this.applet.positional_data != null ? this.applet.positional_data[0][187] : 1
									: menu_mgr.leaderboard_selected_deal != -1
											? this.applet.positional_data != null ? this.applet.positional_data[0][186] : 1
											: this.applet.positional_data != null ? this.applet.positional_data[0][185] : 1)
									- this.applet.dynamic_little_boxes__button_x[this.applet.dynamic_little_boxes__cur_index]
									- (this.applet.positional_data != null ? this.applet.positional_data[0][38] : 1)
									+ (this.applet.positional_data != null ? this.applet.positional_data[0][34] : 1)
									- (this.applet.positional_data != null ? this.applet.positional_data[0][37] : 1),
							this.applet.dph_screen_h__use_macro_instead, 0, 0, GetFontHeight() >> 1, 0,
							this.applet.menu_mgr.cur_menu_id != 242 && menu_mgr.leaderboard_selected_deal == -1 ? 2
									: 0, -1);
				}
				int row_y = (this.applet.positional_data != null ? this.applet.positional_data[0][193] : 1)
						+ y_shift_score;
				// rows: score, time, moves, undos
				for (int row = 0; row < 4; row++) {
					this.applet.graphical_font_text_small.SetFontAndColor(11010048, 16777215, 0);
					int text_id = 1096;
					int top_value_text = 1278;
					int score_value;
					if (this.applet.menu_mgr.cur_menu_id == 242) {
						score_value = 0;
					} else {
						score_value = custom_game.Scoring_DetermineOverallScore();
					}
					// This is the default for rows 0–2. Row 1 draws time instead, and row 2 builds
					// its own text, so neither uses this value.
					int top_value = stats[menu_mgr.view_stats_index].high_scores[0];
					if (row == 1) {
						text_id = 1097;
						top_value_text = 1087;
					} else if (row == 2) {
						text_id = 1098;
						top_value_text = 1089;
						score_value = custom_game.scoring__number_of_moves;
					} else if (row == 3) {
						text_id = 1099;
						top_value_text = 1091;
						score_value = custom_game.scoring__number_of_undos;
						top_value = stats[menu_mgr.view_stats_index].longest_winning_streak;
					}
					int button_x = this.applet.dynamic_little_boxes__button_x[this.applet.dynamic_little_boxes__cur_index];
					int label_x = (this.applet.positional_data != null ? this.applet.positional_data[0][192] : 1) + button_x
							+ x_shift_to_right;
					menu_mgr.sb_small.setLength(0);
					this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, text_id);
					this.applet.DrawString(menu_mgr.sb_small.toString(), label_x, row_y, 2);
					int bar_x = label_x + (this.applet.positional_data != null ? this.applet.positional_data[0][194] : 1);
					if (menu_score_bar_bg == null || !menu_score_bar_bg.isLoaded()) {
						if (menu_score_bar_bg == null) {
							menu_score_bar_bg = new GS60_Android_Image();
						}
						menu_score_bar_bg.LoadImage("/menu_scorebar.png");
					}
					int frame_w = menu_score_bar_bg.getWidth();
					int frame_h = menu_score_bar_bg.getHeight();
					DrawExpandingBoxEx(menu_score_bar_bg, bar_x,
							row_y + (this.applet.positional_data != null ? this.applet.positional_data[0][198] : 1),
							this.applet.positional_data != null ? this.applet.positional_data[0][196] : 1,
							this.applet.positional_data != null ? this.applet.positional_data[0][197] : 1, frame_w,
							frame_h, frame_w / 3, frame_h / 3, 1);
					if (row == 1) {
						menu_mgr.sb_small.setLength(0);
						int elapsed_sec = custom_game.Scoring_GetElapsedMsec() / 1000;
						int elapsed_min = elapsed_sec / 60;
						elapsed_sec %= 60;
						// digit strip holds 14 glyphs; glyph 13 is the colon
						int digit_w = menu_credit_bar_digits.getWidth() / 14;
						int digit_h = menu_credit_bar_digits.getHeight();
						int x_off = bar_x + ((this.applet.positional_data != null ? this.applet.positional_data[0][196]
								: 1) >> 1);
						int y_off = row_y
								+ (this.applet.positional_data != null ? this.applet.positional_data[0][199] : 1);
						// The colon sits at the bar centre. Minute digits go leftwards from it:
						// units first, then tens only from 10 minutes up. For example, 754 s is 12
						// min 34 s, drawn as "1", "2", ":" right to left.
						this.applet.gs60_renderer.DrawSubImage(menu_credit_bar_digits, x_off, y_off, digit_w,
								digit_h, x_off - digit_w * 13, y_off, 16777215, 0);
						this.applet.NoClip();
						x_off -= digit_w;
						this.applet.gs60_renderer.DrawSubImage(menu_credit_bar_digits, x_off, y_off, digit_w,
								digit_h, x_off - elapsed_min % 10 * digit_w, y_off, 16777215, 0);
						this.applet.NoClip();
						if (elapsed_min > 9) {
							x_off -= digit_w;
							this.applet.gs60_renderer.DrawSubImage(menu_credit_bar_digits, x_off, y_off, digit_w,
									digit_h, x_off - elapsed_min / 10 * digit_w, y_off, 16777215, 0);
							this.applet.NoClip();
						}
						// Seconds restart one glyph right of the colon, less
						// positional_data[0][129], and then run left to right: tens, then units.
						x_off = ((this.applet.positional_data != null ? this.applet.positional_data[0][196] : 1)
								>> 1) + bar_x + digit_w
								- (this.applet.positional_data != null ? this.applet.positional_data[0][129] : 1);
						this.applet.gs60_renderer.DrawSubImage(menu_credit_bar_digits, x_off, y_off, digit_w,
								digit_h, x_off - elapsed_sec / 10 * digit_w, y_off, 16777215, 0);
						this.applet.NoClip();
						x_off += digit_w;
						this.applet.gs60_renderer.DrawSubImage(menu_credit_bar_digits, x_off, y_off, digit_w,
								digit_h, x_off - elapsed_sec % 10 * digit_w, y_off, 16777215, 0);
						this.applet.NoClip();
					} else {
						draw_small_digits(score_value,
								bar_x + ((this.applet.positional_data != null ? this.applet.positional_data[0][196] : 1)
										>> 1),
								row_y + (this.applet.positional_data != null ? this.applet.positional_data[0][199] : 1),
								0, 1, false);
					}
					int value_x = bar_x + ((this.applet.positional_data != null ? this.applet.positional_data[0][194] : 1)
							+ (this.applet.positional_data != null ? this.applet.positional_data[0][196] : 1));
					menu_mgr.sb_small.setLength(0);
					this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, top_value_text);
					if (row == 1) {
						// fastest_time is in seconds, and 0 means no time is recorded, so text
						// 1093 is shown instead. For example, 125 gives "2:05", with a zero added
						// for seconds below 10.
						if (stats[menu_mgr.view_stats_index].fastest_time != 0) {
							int minutes = stats[menu_mgr.view_stats_index].fastest_time / 60;
							int seconds = stats[menu_mgr.view_stats_index].fastest_time % 60;
							menu_mgr.sb_small.append(minutes);
							menu_mgr.sb_small.append(":");
							if (seconds < 10) {
								menu_mgr.sb_small.append("0");
							}
							menu_mgr.sb_small.append(seconds);
						} else {
							this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, 1093);
						}
					} else if (row == 2) {
						menu_mgr.sb_small.append(stats[menu_mgr.view_stats_index].total_wins);
						menu_mgr.sb_small.append(" ");
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, 1088);
						if (stats[menu_mgr.view_stats_index].total_games != 0) {
							// rounded win percentage
							menu_mgr.sb_small.append((stats[menu_mgr.view_stats_index].total_wins * 200 + 1)
									/ (stats[menu_mgr.view_stats_index].total_games * 2));
							this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, 1094);
						} else {
							this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, 1093);
						}
					} else {
						menu_mgr.sb_small.append(top_value);
					}
					this.applet.DrawString(menu_mgr.sb_small.toString(), value_x, row_y, 0);
					row_y += this.applet.positional_data != null ? this.applet.positional_data[0][195] : 1;
				}
				if (menu_button[4] == null || !menu_button[4].isLoaded()) {
					if (menu_button[4] == null) {
						menu_button[4] = new GS60_Android_Image();
					}
					menu_button[4].LoadImage("/menu_bbutton5.png");
				}
				// The size of menu_bbutton5 is used as the frame size for every bottom button,
				// whichever image is drawn. That is why it is loaded first.
				int btn_w = menu_button[4].getWidth();
				int btn_h = menu_button[4].getHeight();
				// An entry of -1 means that button slot is not drawn. Slot 0 is left, 1 is centre
				// and 2 is the right mirror of slot 0.
				int[] button_color = new int[3];
				int[] text_id = new int[3];
				for (int btn = 0; btn < 3; btn++) {
					text_id[btn] = -1;
					button_color[btn] = -1;
				}
				if (this.applet.menu_mgr.cur_menu_id == 64) {
					// Menu 64 with a deal shows only the centre button. Without a deal it shows
					// left and right. Other menus show left and right with a deal, and all three
					// without.
					if (menu_mgr.leaderboard_selected_deal != -1) {
						button_color[1] = 4;
						text_id[1] = 1285;
					} else {
						button_color[0] = 0;
						button_color[2] = 4;
						text_id[0] = 1283;
						text_id[2] = 1285;
					}
				} else if (menu_mgr.leaderboard_selected_deal != -1) {
					button_color[0] = 0;
					button_color[2] = 4;
					text_id[0] = 1282;
					text_id[2] = 1285;
				} else {
					button_color[0] = 0;
					button_color[1] = 0;
					button_color[2] = 4;
					text_id[0] = 1283;
					text_id[1] = 1282;
					text_id[2] = 1285;
				}
				for (int btn = 0; btn < 3; btn++) {
					if (button_color[btn] != -1) {
						boolean highlighted;
						if (leaderboard_button_pressed == btn) {
							highlighted = true;
						} else {
							highlighted = false;
						}
						// Highlighting adds 1 to the colour index, so the drawn image is
						// menu_button[0], [1], [4] or [5]. Its file is "/menu_bbutton" + (index +
						// 1), giving 1, 2, 5 or 6. menu_button must be allocated with at least six
						// slots, because this method never creates the array.
						button_color[btn] = (highlighted ? 1 : 0) + button_color[btn];
						int x_off;
						if (btn == 0) {
							x_off = this.applet.dynamic_little_boxes__button_x[this.applet.dynamic_little_boxes__cur_index]
									- (this.applet.positional_data != null ? this.applet.positional_data[0][203] : 1);
						} else if (btn == 1) {
							x_off = (this.applet.dph_screen_w__use_macro_instead - (this.applet.positional_data
									!= null ? this.applet.positional_data[0][205] : 1)) / 2;
						} else {
							x_off = this.applet.dph_screen_w__use_macro_instead
									- (this.applet.dynamic_little_boxes__button_x[this.applet.dynamic_little_boxes__cur_index]
											- (this.applet.positional_data != null ? this.applet.positional_data[0][203] : 1))
									- (this.applet.positional_data != null ? this.applet.positional_data[0][204] : 1);
						}
						if (menu_button[button_color[btn]] == null || !menu_button[button_color[btn]].isLoaded()) {
							if (menu_button[button_color[btn]] == null) {
								menu_button[button_color[btn]] = new GS60_Android_Image();
							}
							menu_button[button_color[btn]]
									.LoadImage("/menu_bbutton" + (button_color[btn] + 1) + ".png");
						}
						DrawExpandingBoxEx(menu_button[button_color[btn]], x_off,
								this.applet.dph_screen_h__use_macro_instead
										- (this.applet.positional_data != null ? this.applet.positional_data[0][200] : 1),
								this.applet.positional_data != null ? this.applet.positional_data[0][204] : 1,
								this.applet.positional_data != null ? this.applet.positional_data[0][201] : 1,
								btn_w, btn_h, btn_w / 3, btn_h / 3, 1);
						menu_mgr.sb_small.setLength(0);
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, text_id[btn]);
						String label = menu_mgr.sb_small.toString();
						int label_x = x_off + ((this.applet.positional_data != null ? this.applet.positional_data[0][204]
								: 1) >> 1);
						int button_top = this.applet.dph_screen_h__use_macro_instead
								- (this.applet.positional_data != null ? this.applet.positional_data[0][200] : 1);
						this.applet.DrawString(label, label_x,
								(this.applet.positional_data != null ? this.applet.positional_data[0][202] : 1) + button_top,
								1);
					}
				}
				// The leaderboard layout uses fixed positions and reports a height of 0 to the
				// caller.
				height = 0;
				break;
			}
			case 174:
			case 184: {
				int space_to_shift_description_text_down = 0;
				if (draw) {
					this.applet.graphical_font_header.SetFontAndColor(394758, 16777215, 0);
					menu_mgr.sb_small.setLength(0);
					this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, 1004);
					String title = menu_mgr.sb_small.toString();
					int half_screen_w = this.applet.dph_screen_w__use_macro_instead / 2;
					DrawString(title,
							(this.applet.positional_data != null ? this.applet.positional_data[0][24] : 1) + half_screen_w,
							this.applet.dynamic_little_boxes__title_y[this.applet.dynamic_little_boxes__cur_index],
							1);
					int preview_image_x = this.applet.dph_screen_w__use_macro_instead / 2
							+ (menu_mgr.cur_selected_item_type == 0
									? this.applet.positional_data != null ? this.applet.positional_data[0][18] : 1
									: this.applet.positional_data != null ? this.applet.positional_data[0][19] : 1);
					int preview_image_y = y
							+ (this.applet.positional_data != null ? this.applet.positional_data[0][20] : 1);
					int text_x = (this.applet.positional_data != null ? this.applet.positional_data[0][21] : 1)
							+ this.applet.dph_screen_w__use_macro_instead / 2;
					int text_y = (this.applet.positional_data != null ? this.applet.positional_data[0][22] : 1) + y;
					int text_w = this.applet.dynamic_little_boxes__button_w[this.applet.dynamic_little_boxes__cur_index]
							/ 2 - (this.applet.positional_data != null ? this.applet.positional_data[0][21] : 1);
					this.applet.graphical_font.SetFontAndColor(394758, 16777215, 0);
					menu_mgr.sb_small.setLength(0);
					// Table 2 is read at three offsets from rewards_cur_item_row_num: +0 for the
					// description, +2 for the alternative price text, and +8 for the store item
					// id.
					this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 2,
							menu_mgr.rewards_cur_item_row_num + 0);
					// measure first, then draw
					int text_h = DrawWrappedText(false, this.applet.menu_mgr.sb_small.toString(), text_x, text_y,
							text_w, GetFontHeight() * 4, 0, 0, GetFontHeight(), 0, 0, -1);
					// This is only assigned while drawing. With draw false it stays 0, so the
					// clamp below raises it to the minimum, and the returned height is only the
					// layout minimum.
					space_to_shift_description_text_down = text_h
							+ (this.applet.positional_data != null ? this.applet.positional_data[0][22] : 1);
					DrawThumbnails(menu_mgr.rewards_cur_item_icon_index, menu_mgr.rewards_cur_item_id,
							preview_image_x, preview_image_y, true);
					DrawWrappedText(true, this.applet.menu_mgr.sb_small.toString(), text_x, text_y, text_w, text_h,
							0, 0, GetFontHeight(), 0, 0, 0);
					if (this.applet.menu_mgr.cur_menu_id == 174) {
						space_to_shift_description_text_down += GetFontHeight();
						menu_mgr.sb_small.setLength(0);
						menu_mgr.sb_large.setLength(0);
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 2,
								menu_mgr.rewards_cur_item_row_num + 8);
						// A string longer than two characters is treated as a store item id, and
						// its store price is shown. Until the status query completes, or if the
						// item is unknown, text 1222 is shown instead. A shorter string shows row
						// + 2 of table 2 between texts 1005 and 1296.
						if (menu_mgr.sb_small.length() > 2) {
							if (!this.applet.m_GS60_MicrotransactionMgr.statusQueryResult_Complete()) {
								this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1222);
							} else {
								String price_id = menu_mgr.sb_small.toString();
								if (this.applet.m_GS60_MicrotransactionMgr.statusQueryResult_IsItemValid(price_id)) {
									this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1005);
									menu_mgr.sb_large.append(this.applet.m_GS60_MicrotransactionMgr.statusQueryResult_GetItemPrice(price_id));
								} else {
									this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1222);
								}
							}
						} else {
							this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1005);
							this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 2,
									menu_mgr.rewards_cur_item_row_num + 2);
							this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1296);
						}
						DrawString(menu_mgr.sb_large.toString(), text_x, text_y + text_h, 0);
					}
				}
				// The title area is never shorter than rows 25 + 20. Row 23 is added on top.
				if (space_to_shift_description_text_down < (this.applet.positional_data != null
						? this.applet.positional_data[0][25] : 1)
						+ (this.applet.positional_data != null ? this.applet.positional_data[0][20] : 1)) {
					space_to_shift_description_text_down = (this.applet.positional_data != null
							? this.applet.positional_data[0][25] : 1)
							+ (this.applet.positional_data != null ? this.applet.positional_data[0][20] : 1);
				}
				height = (this.applet.positional_data != null ? this.applet.positional_data[0][23] : 1)
						+ space_to_shift_description_text_down;
				break;
			}
			case 196:
			case 213:
			case 220:
			case 223:
			case 226:
			case 231:
			case 233:
			case 425:
			case 426: {
				menu_mgr.sb_large.setLength(0);
				menu_mgr.sb_small.setLength(0);
				if (this.applet.menu_mgr.cur_menu_id == 196) {
					this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1007);
					this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0,
							menu_mgr.cur_selected_item_type == 0 ? 1001 : 1000);
					this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1008);
				} else if (this.applet.menu_mgr.cur_menu_id != 425 && this.applet.menu_mgr.cur_menu_id != 426) {
					this.applet.graphical_font_text.SetFontAndColor(394758, 16777215, 0);
					if (menu_mgr.cur_menu_id != 231 && menu_mgr.cur_menu_id != 233) {
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1216);
					}
					if (menu_mgr.cur_menu_id == 220) {
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 2,
								menu_mgr.rewards_cur_item_row_num + 0);
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1218);
						menu_mgr.sb_small.setLength(0);
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 2,
								menu_mgr.rewards_cur_item_row_num + 8);
						String price_id = menu_mgr.sb_small.toString();
						menu_mgr.sb_large.append(this.applet.m_GS60_MicrotransactionMgr.statusQueryResult_GetItemPrice(price_id));
						menu_mgr.sb_large.append("?");
					} else if (menu_mgr.cur_menu_id == 213) {
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, 1214);
						AppendIntegerWithComma(menu_mgr.sb_large,
								menu_mgr.get_more_credits_amount[menu_mgr.selected_get_more_credit_option]);
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1217);
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1218);
						menu_mgr.sb_large.append(this.applet.m_GS60_MicrotransactionMgr.statusQueryResult_GetItemPrice(menu_mgr.get_more_credits_price_id[menu_mgr.selected_get_more_credit_option]));
						menu_mgr.sb_large.append("?");
					} else if (menu_mgr.cur_menu_id == 231) {
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1219);
						menu_mgr.sb_large.append(this.applet.m_GS60_MicrotransactionMgr.statusQueryResult_GetItemPrice(menu_mgr.remove_ads_price_id));
						menu_mgr.sb_large.append("?");
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1241);
						menu_mgr.sb_large.append(free_rewards_credit_given_with_game_purchase);
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1242);
					} else if (menu_mgr.cur_menu_id == 233) {
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1220);
						menu_mgr.sb_large.append(this.applet.m_GS60_MicrotransactionMgr.statusQueryResult_GetItemPrice(menu_mgr.double_payout_price_id));
						menu_mgr.sb_large.append("?");
					} else {
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1232);
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1218);
						menu_mgr.sb_large.append(this.applet.m_GS60_MicrotransactionMgr.statusQueryResult_GetItemPrice(menu_mgr.remove_ads_price_id));
						menu_mgr.sb_large.append("?");
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1241);
						menu_mgr.sb_large.append(free_rewards_credit_given_with_game_purchase);
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1242);
					}
				} else {
					this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1188);
				}
				// For these menus the height returned is the measured text height. It is 0 only
				// when the text is empty.
				int text_height = DrawWrappedText(draw, menu_mgr.sb_large.toString(), x, y,
						this.applet.dph_screen_w__use_macro_instead - x * 2,
						this.applet.dynamic_little_boxes__button_h[this.applet.dynamic_little_boxes__cur_index], 0,
						0, GetFontHeight() >> 1, 0, 0, -1);
				height = text_height;
				break;
			}
			case 201: {
				// When only measuring, this menu takes no height and loads no images.
				if (!draw) {
					height = 0;
					break;
				}
				int shift_up = 0;
				if (menu_play_button_landscape == null || !menu_play_button_landscape.isLoaded()) {
					if (menu_play_button_landscape == null) {
						menu_play_button_landscape = new GS60_Android_Image();
					}
					menu_play_button_landscape.LoadImage("/menu_playbuttons.png");
				}
				if (menu_play_button_portrait == null || !menu_play_button_portrait.isLoaded()) {
					if (menu_play_button_portrait == null) {
						menu_play_button_portrait = new GS60_Android_Image();
					}
					menu_play_button_portrait.LoadImage("/menu_playbuttons_h.png");
				}
				this.applet.graphical_font_header.SetFontAndColor(394758, 16777215, 0);
				if (this.applet.dph_screen_w__use_macro_instead > this.applet.dph_screen_h__use_macro_instead) {
					// The play-button sheet is a 2×2 grid. The column selects the button: the
					// second button's origin is moved left one button width. The row moves down
					// one button height when that button is selected (menu_play_selected_button 1
					// or 2).
					int button_w = menu_play_button_landscape.getWidth() / 2;
					int button_h = menu_play_button_landscape.getHeight() / 2;
					int button_x = (this.applet.dph_screen_w__use_macro_instead
							- (this.applet.positional_data != null ? this.applet.positional_data[0][232] : 1)) / 2
							- button_w;
					if (menu_mgr.is_there_a_saved_game) {
						// The bar is menu_bar5 when the first button is selected and menu_bar6
						// otherwise, stored at menu_button_bg[4] or [5]. bar_num is never 0 here.
						int bar_num = menu_play_selected_button == 0 ? 5 : 6;
						if (bar_num != 0) {
							if (this.applet.menu_button_bg[bar_num - 1] == null
									|| !this.applet.menu_button_bg[bar_num - 1].isLoaded()) {
								if (this.applet.menu_button_bg[bar_num - 1] == null) {
									this.applet.menu_button_bg[bar_num - 1] = new GS60_Android_Image();
								}
								this.applet.menu_button_bg[bar_num - 1].LoadImage("/menu_bar" + bar_num + ".png");
							}
							GS60_Android_Image bar_image = this.applet.menu_button_bg[bar_num - 1];
							this.applet.DrawExpandingBoxEx(bar_image,
									(this.applet.dph_screen_w__use_macro_instead - (this.applet.positional_data
											!= null ? this.applet.positional_data[0][229] : 1)) / 2,
									this.applet.positional_data != null ? this.applet.positional_data[0][228] : 1,
									this.applet.positional_data != null ? this.applet.positional_data[0][229] : 1,
									this.applet.positional_data != null ? this.applet.positional_data[0][138] : 1,
									bar_image.getWidth(), bar_image.getHeight(), bar_image.getWidth() / 3,
									bar_image.getHeight() / 3, 1);
						}
						this.applet.menu_mgr.sb_small.setLength(0);
						this.applet.external_text_mgr.AppendStringBuffer(this.applet.menu_mgr.sb_small, 0, 1018);
						DrawString(menu_mgr.sb_small.toString(), this.applet.dph_screen_w__use_macro_instead >> 1,
								(this.applet.positional_data != null ? this.applet.positional_data[0][228] : 1)
										+ (this.applet.positional_data != null ? this.applet.positional_data[0][234] : 1),
								1);
					} else if (this.applet.positional_data != null) {
						shift_up = this.applet.positional_data[0][233];
					} else {
						shift_up = 1;
					}
					this.applet.gs60_renderer.DrawSubImage(this.applet.menu_play_button_landscape, button_x,
							(this.applet.positional_data != null ? this.applet.positional_data[0][230] : 1)
									- shift_up, button_w, button_h, button_x,
							(this.applet.positional_data != null ? this.applet.positional_data[0][230] : 1)
									- shift_up - (menu_play_selected_button == 1 ? button_h : 0), 16777215, 0);
					this.applet.NoClip();
					int right_x = this.applet.dph_screen_w__use_macro_instead - button_x - button_w;
					this.applet.gs60_renderer.DrawSubImage(this.applet.menu_play_button_landscape, right_x,
							(this.applet.positional_data != null ? this.applet.positional_data[0][231] : 1)
									- shift_up, button_w, button_h, right_x - button_w,
							(this.applet.positional_data != null ? this.applet.positional_data[0][231] : 1)
									- shift_up - (menu_play_selected_button == 2 ? button_h : 0), 16777215, 0);
					this.applet.NoClip();
				} else {
					int button_w = menu_play_button_portrait.getWidth() / 2;
					int button_h = menu_play_button_portrait.getHeight() / 2;
					int button_x = (this.applet.dph_screen_w__use_macro_instead - button_w) / 2;
					if (menu_mgr.is_there_a_saved_game) {
						int bar_num = menu_play_selected_button == 0 ? 5 : 6;
						if (bar_num != 0) {
							if (this.applet.menu_button_bg[bar_num - 1] == null
									|| !this.applet.menu_button_bg[bar_num - 1].isLoaded()) {
								if (this.applet.menu_button_bg[bar_num - 1] == null) {
									this.applet.menu_button_bg[bar_num - 1] = new GS60_Android_Image();
								}
								this.applet.menu_button_bg[bar_num - 1].LoadImage("/menu_bar" + bar_num + ".png");
							}
							GS60_Android_Image bar_image = this.applet.menu_button_bg[bar_num - 1];
							this.applet.DrawExpandingBoxEx(bar_image, button_x,
									this.applet.positional_data != null ? this.applet.positional_data[0][225] : 1,
									button_w,
									this.applet.positional_data != null ? this.applet.positional_data[0][138] : 1,
									bar_image.getWidth(), bar_image.getHeight(), bar_image.getWidth() / 3,
									bar_image.getHeight() / 3, 1);
						}
						this.applet.menu_mgr.sb_small.setLength(0);
						this.applet.external_text_mgr.AppendStringBuffer(this.applet.menu_mgr.sb_small, 0, 1018);
						DrawString(menu_mgr.sb_small.toString(), this.applet.dph_screen_w__use_macro_instead >> 1,
								(this.applet.positional_data != null ? this.applet.positional_data[0][225] : 1)
										+ (this.applet.positional_data != null ? this.applet.positional_data[0][234] : 1),
								1);
					} else if (this.applet.positional_data != null) {
						shift_up = this.applet.positional_data[0][233];
					} else {
						shift_up = 1;
					}
					this.applet.gs60_renderer.DrawSubImage(this.applet.menu_play_button_portrait, button_x,
							(this.applet.positional_data != null ? this.applet.positional_data[0][226] : 1)
									- shift_up, button_w, button_h, button_x,
							(this.applet.positional_data != null ? this.applet.positional_data[0][226] : 1)
									- shift_up - (menu_play_selected_button == 1 ? button_h : 0), 16777215, 0);
					this.applet.NoClip();
					this.applet.gs60_renderer.DrawSubImage(this.applet.menu_play_button_portrait, button_x,
							(this.applet.positional_data != null ? this.applet.positional_data[0][227] : 1)
									- shift_up, button_w, button_h, button_x - button_w,
							(this.applet.positional_data != null ? this.applet.positional_data[0][227] : 1)
									- shift_up - (menu_play_selected_button == 2 ? button_h : 0), 16777215, 0);
					this.applet.NoClip();
				}
				height = 0;
				break;
			}
			case 239:
				height = PROJ_DrawButtonAreaTitle__WheelSpin(draw, x, y, w, h);
				break;
			case 243: {
				menu_mgr.sb_large.setLength(0);
				// remaining VIP time, rounded up to the minute
				int time = vip_expired_time - (int) (System.currentTimeMillis() / 1000L) + 59;
				if (time < 0) {
					time = 0;
				}
				int mins = time / 60;
				int hrs = mins / 60;
				int days = hrs / 24;
				hrs %= 24;
				mins %= 60;
				this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1314);
				menu_mgr.sb_large.append(days);
				menu_mgr.sb_large.append(" Days, ");
				menu_mgr.sb_large.append(hrs);
				menu_mgr.sb_large.append(" hrs, ");
				menu_mgr.sb_large.append(mins);
				menu_mgr.sb_large.append(" min.");
				this.applet.graphical_font_text.SetFontAndColor(11010048, 16777215, 0);
				DrawWrappedText(draw, menu_mgr.sb_large.toString(), x, y,
						this.applet.dph_screen_w__use_macro_instead - x * 2,
						this.applet.dynamic_little_boxes__button_h[this.applet.dynamic_little_boxes__cur_index], 0,
						0, GetFontHeight() >> 1, 0, 0, -1);
				// The VIP text is drawn, but the case reports a height of 0.
				height = 0;
				break;
			}
			case 305: {
				this.applet.graphical_font_header.SetFontAndColor(11010048, 16777215, 0);
				menu_mgr.sb_small.setLength(0);
				this.applet.m_GS60_Leaderboard.ParseResponse_GetString("prank", menu_mgr.sb_small);
				DrawString(menu_mgr.sb_small.toString(), this.applet.dph_screen_w__use_macro_instead >> 1,
						this.applet.positional_data != null ? this.applet.positional_data[0][265] : 1, 1);
				int left_x = this.applet.dynamic_little_boxes__button_x[this.applet.dynamic_little_boxes__cur_index];
				int row_y;
				if (this.applet.positional_data != null) {
					row_y = this.applet.positional_data[0][266];
				} else {
					row_y = 1;
				}
				// daily, weekly and monthly rank rows
				for (int j = 0; j < 3; j++) {
					this.applet.graphical_font_header.SetFontAndColor(11010048, 16777215, 0);
					menu_mgr.sb_small.setLength(0);
					this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, j + 1194);
					DrawString(menu_mgr.sb_small.toString(), left_x, row_y, 0);
					menu_mgr.sb_small.setLength(0);
					int value = 0;
					if (j == 0) {
						this.applet.m_GS60_Leaderboard.ParseResponse_GetString("wrankD", menu_mgr.sb_small);
						value = this.applet.m_GS60_Leaderboard.ParseResponse_GetInt("rewardD", 0);
					} else if (j == 1) {
						this.applet.m_GS60_Leaderboard.ParseResponse_GetString("wrankW", menu_mgr.sb_small);
						value = this.applet.m_GS60_Leaderboard.ParseResponse_GetInt("rewardW", 0);
					} else if (j == 2) {
						this.applet.m_GS60_Leaderboard.ParseResponse_GetString("wrankM", menu_mgr.sb_small);
						value = this.applet.m_GS60_Leaderboard.ParseResponse_GetInt("rewardM", 0);
					}
					// A non-negative reward is shown with text 1296. A negative one is shown as
					// its magnitude with texts 1206 and 1208, plus 1207 only when the magnitude is
					// above 1. A missing key reads as 0.
					if (value >= 0) {
						this.applet.graphical_font_header.SetFontAndColor(11010048, 16777215, 0);
						menu_mgr.sb_large.setLength(0);
						menu_mgr.sb_large.append(value);
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1296);
					} else {
						this.applet.graphical_font.SetFontAndColor(11010048, 16777215, 0);
						value = -value;
						menu_mgr.sb_large.setLength(0);
						menu_mgr.sb_large.append(value);
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1206);
						if (value > 1) {
							this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1207);
						}
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1208);
					}
					DrawString(menu_mgr.sb_large.toString(), this.applet.dph_screen_w__use_macro_instead - left_x,
							(this.applet.positional_data != null ? this.applet.positional_data[0][267] : 1) + row_y, 2);
					this.applet.graphical_font.SetFontAndColor(11010048, 16777215, 0);
					int rank_y = row_y + (this.applet.positional_data != null ? this.applet.positional_data[0][268] : 1);
					DrawString(menu_mgr.sb_small.toString(), left_x, rank_y, 0);
					row_y = rank_y + (this.applet.positional_data != null ? this.applet.positional_data[0][269] : 1);
				}
				height = 0;
				break;
			}
			case 431: {
				menu_mgr.sb_large.setLength(0);
				this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1191);
				DrawWrappedText(draw, menu_mgr.sb_large.toString(), x, y,
						this.applet.dph_screen_w__use_macro_instead - x * 2,
						this.applet.dynamic_little_boxes__button_h[this.applet.dynamic_little_boxes__cur_index], 0,
						0, GetFontHeight() >> 1, 0, 0, -1);
				// The height comes from row 111, not from the wrapped text, so longer text is not
				// given more room.
				height = this.applet.positional_data != null ? this.applet.positional_data[0][111] : 1;
				break;
			}
			case 535: {
				// Conditions map to icons 1–10, and unmatched values keep icon 1. Icon n is cached
				// at feed_icons[n - 1], so feed_icons must hold ten slots.
				int feed_icon_index = 1;
				if (facebook__publish_feed_condition != 1 && facebook__publish_feed_condition != 4) {
					if (facebook__publish_feed_condition != 2 && facebook__publish_feed_condition != 5) {
						if (facebook__publish_feed_condition != 3 && facebook__publish_feed_condition != 6) {
							if (facebook__publish_feed_condition == 9) {
								feed_icon_index = 3;
							} else if (facebook__publish_feed_condition == 8) {
								feed_icon_index = 5;
							} else if (facebook__publish_feed_condition == 7) {
								feed_icon_index = 4;
							} else if (facebook__publish_feed_condition != 10
									&& facebook__publish_feed_condition != 11) {
								if (facebook__publish_feed_condition == 12) {
									feed_icon_index = 2;
								} else if (facebook__publish_feed_condition == 13) {
									feed_icon_index = 10;
								} else if (facebook__publish_feed_condition == 14) {
									feed_icon_index = 1;
								}
							} else {
								feed_icon_index = 6;
							}
						} else {
							feed_icon_index = 9;
						}
					} else {
						feed_icon_index = 8;
					}
				} else {
					feed_icon_index = 7;
				}
				if (feed_icon_glow == null || !feed_icon_glow.isLoaded()) {
					if (feed_icon_glow == null) {
						feed_icon_glow = new GS60_Android_Image();
					}
					feed_icon_glow.LoadImage("/fb_feed_icon_glow.png");
				}
				if (feed_icons[feed_icon_index - 1] == null || !feed_icons[feed_icon_index - 1].isLoaded()) {
					if (feed_icons[feed_icon_index - 1] == null) {
						feed_icons[feed_icon_index - 1] = new GS60_Android_Image();
					}
					feed_icons[feed_icon_index - 1].LoadImage("/fb_feed_icon_" + feed_icon_index + ".png");
				}
				this.applet.gs60_renderer.DrawImage(feed_icon_glow,
						(this.applet.dph_screen_w__use_macro_instead >> 1) - (feed_icon_glow.getWidth() >> 1),
						(this.applet.positional_data != null ? this.applet.positional_data[0][222] : 1) + y
								- (feed_icon_glow.getHeight() >> 1), 16777215, 0);
				this.applet.gs60_renderer.DrawImage(feed_icons[feed_icon_index - 1],
						(this.applet.dph_screen_w__use_macro_instead >> 1)
								- (feed_icons[feed_icon_index - 1].getWidth() >> 1),
						(this.applet.positional_data != null ? this.applet.positional_data[0][222] : 1) + y
								- (feed_icons[feed_icon_index - 1].getHeight() >> 1), 16777215, 0);
				this.applet.menu_mgr.sb_small.setLength(0);
				this.applet.graphical_font_title.SetFontAndColor(394758, 16777215, 0);
				this.applet.external_text_mgr.AppendStringBuffer(this.applet.menu_mgr.sb_small, 0, 1297);
				DrawString(menu_mgr.sb_small.toString(), this.applet.dph_screen_w__use_macro_instead >> 1,
						this.applet.positional_data != null ? this.applet.positional_data[0][223] : 1, 1);
				height = this.applet.positional_data != null ? this.applet.positional_data[0][224] : 1;
				break;
			}
			case 540:
				menu_mgr.sb_large.setLength(0);
				// Text 1318 is used only when a username exists and the select-user menu returns
				// to menu 344.
				if (m_GS60_Leaderboard.username != null && menu_mgr.menu_id__select_user__return_menu == 344) {
					this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1318);
				} else {
					this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1317);
				}
				height = DrawWrappedText(draw, menu_mgr.sb_large.toString(), x, y,
						this.applet.dph_screen_w__use_macro_instead - x * 2,
						this.applet.dynamic_little_boxes__button_h[this.applet.dynamic_little_boxes__cur_index], 0, 0,
						GetFontHeight() >> 1, 0, 0, -1);
				break;
		}
		return height;
	}


	// timestamp for vip membership
	public int vip_expired_time;

	// leaderboard vip icon
	GS60_Android_Image leaderboard_vip;
	// menu background
	public GS60_Android_Image menu_bg;
	
	public void DrawWheelNumber( int ax, int ay, int ayClipTop, int ayClipBot, int anNumberToDraw )
	{
		// ---- get dimensions of a number
		int lnNumberWidth = wheel_digits.getWidth() / 10;
		int lnNumberHeight = wheel_digits.getHeight();
		// ---- if 3 digits, shift x
		if( anNumberToDraw > 99 )
		{
			// Three-digit numbers start further right, so their last digit ends past where a
			// two-digit number would.
			ax += ( ( lnNumberWidth * 3 ) / 2 ) + ( applet.positional_data != null ? applet.positional_data[ 0 ][ 149 ] : 1 ) -
					lnNumberWidth;
		}
		else
		{
			ax += ( ( applet.positional_data != null ? applet.positional_data[ 0 ][ 149 ] : 1 ) / 2 );
		}
		int lnNumSourceStartY = ay;
		// ---- clip
		int lnNumHeightToDraw = lnNumberHeight;
		// Only one of top or bottom clipping is applied per call.
		if( ayClipTop > ay )
		{
			lnNumHeightToDraw -= ayClipTop - ay;
			ay = ayClipTop;
		}
		else if( ayClipBot < ( ay + lnNumberHeight ) )
		{
			lnNumHeightToDraw -= ( ay + lnNumberHeight ) - ayClipBot;
		}
		// ---- draw each number
		while( anNumberToDraw > 0 )
		{
			int lnNumberToDraw = anNumberToDraw % 10;
			// ---- draw digit
			applet.gs60_renderer.DrawSubImage( wheel_digits,
					ax,
					ay,
					lnNumberWidth,
					lnNumHeightToDraw,
					ax - ( lnNumberWidth * lnNumberToDraw ),
					lnNumSourceStartY,
					0xFFFFFF,
					0 );
			applet.NoClip();
			// ---- get next number to draw
			anNumberToDraw /= 10;
			// Steps left by one digit width plus the spacing from entry 149.
			ax -= ( applet.positional_data != null ? applet.positional_data[ 0 ][ 149 ] : 1 ) + lnNumberWidth;
		}
	}
	
	public void DrawCustomMenuBackground()
	{
		// ---- if there's an image, draw it
		// ---- load if not already in mem
		if( ( menu_bg == null ) ||
			( menu_bg.isLoaded() == false ) )
		{
			if( menu_bg == null )
			{
				menu_bg = new GS60_Android_Image();
			}
			menu_bg.LoadImage( "/menu_bg.png" );
		}
		// ---- if loaded
		
		if( ( menu_bg != null ) &&
			( menu_bg.isLoaded() == true ) )
		{
			// Must be turned back off after the tiles, as done below.
			applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead( true );
			// ---- get height to draw
			int lnHeightToDraw = applet.dph_screen_h__use_macro_instead;
			// ---- get width to draw so that the ratio remains the same
			final int lnImageWidthToDraw = ( applet.dph_screen_h__use_macro_instead * menu_bg.getWidth() ) / menu_bg.getHeight();
			// ---- draw
			for( int lnX = 0; lnX < applet.dph_screen_w__use_macro_instead; lnX += lnImageWidthToDraw )
			{
				applet.gs60_renderer.DrawScaledSubImage( menu_bg,
					( lnX ) << 14,
					( 0 ) << 14,
					( lnX + lnImageWidthToDraw ) << 14,
					( 0 ) << 14,
					( lnX ) << 14,
					( lnHeightToDraw ) << 14,
					( lnX + lnImageWidthToDraw ) << 14,
					( lnHeightToDraw ) << 14,
					0,
					0,
					menu_bg.getWidth() << 14,
					menu_bg.getHeight() << 14,
					0xFFFFFF,
					0 );
			}
			applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead( false );
		}

		// Menu 64 with a selected leaderboard deal uses its own side padding (entry 34 instead of
		// 33).
		final int lnPaddingLeftRight = ( applet.menu_mgr.cur_menu_id == 64 &&
				menu_mgr.leaderboard_selected_deal > -1 ? ( applet.positional_data != null ? applet.positional_data[ 0 ][ 34 ] : 1 ) :
					( applet.positional_data != null ? applet.positional_data[ 0 ][ 33 ] : 1 ) );
		final int lnStartX = ( ( applet.dph_screen_w__use_macro_instead - ( applet.positional_data != null ? applet.positional_data[ 0 ][ 58 ] : 1 ) ) >> 1 ) - lnPaddingLeftRight;
		final int lnStartY = applet.dynamic_little_boxes__title_y[ applet.dynamic_little_boxes__cur_index ] -
				( applet.positional_data != null ? applet.positional_data[ 0 ][ 35 ] : 1 );
		final int lnWidthToDraw = lnPaddingLeftRight * 2 + ( applet.positional_data != null ? applet.positional_data[ 0 ][ 58 ] : 1 );
		final int lnHeightToDraw = applet.dynamic_little_boxes__button_h[ applet.dynamic_little_boxes__cur_index ] +
				applet.dynamic_little_boxes__button_y[ applet.dynamic_little_boxes__cur_index ] -
				applet.dynamic_little_boxes__title_y[ applet.dynamic_little_boxes__cur_index ] +
				( applet.positional_data != null ? applet.positional_data[ 0 ][ 35 ] : 1 ) +
				( applet.positional_data != null ? applet.positional_data[ 0 ][ 36 ] : 1 );
		
		// ---- draw rectangle to fill in the bg
		SetColor( 11010048 );
		// Insets the fill by the frame margins: entry 38 on each side, 39 at the top and 40 at the
		// bottom. The falling objects use the same inner area.
		FillRect( lnStartX + ( applet.positional_data != null ? applet.positional_data[ 0 ][ 38 ] : 1 ),
			  lnStartY + ( applet.positional_data != null ? applet.positional_data[ 0 ][ 39 ] : 1 ),
			  lnWidthToDraw - ( ( applet.positional_data != null ? applet.positional_data[ 0 ][ 38 ] : 1 ) << 1 ),
			  lnHeightToDraw - ( ( applet.positional_data != null ? applet.positional_data[ 0 ][ 39 ] : 1 ) + 
					  ( applet.positional_data != null ? applet.positional_data[ 0 ][ 40 ] : 1 ) ) );
		// ---- get border image of menu_bg
		// ---- load if not already in mem
		if( ( menu_bg_top == null ) ||
			( menu_bg_top.isLoaded() == false ) )
		{
			if( menu_bg_top == null )
			{
				menu_bg_top = new GS60_Android_Image();
			}
			menu_bg_top.LoadImage( "/menu_frame.png" );
		}
		final int lnBorderImageWidth = menu_bg_top.getWidth();
		final int lnBorderImageHeight = menu_bg_top.getHeight();
		// ---- draw
		// ---- stretch edges to fit
		DrawExpandingBoxEx( menu_bg_top,
			lnStartX,
			lnStartY,
			lnWidthToDraw,
			lnHeightToDraw,
			lnBorderImageWidth,
			lnBorderImageHeight,
			lnBorderImageWidth / 3,
			lnBorderImageHeight / 3,
			1 );
		// ---- get inner area inside the border
		final int lnButtonStartX = lnStartX + ( applet.positional_data != null ? applet.positional_data[ 0 ][ 38 ] : 1 );
		final int lnButtonStartY = lnStartY + ( applet.positional_data != null ? applet.positional_data[ 0 ][ 39 ] : 1 );
		final int lnButtonWidthSpacer = ( ( applet.positional_data != null ? applet.positional_data[ 0 ][ 38 ] : 1 ) << 1 );
		final int lnButtonHeightSpacer = ( applet.positional_data != null ? applet.positional_data[ 0 ][ 39 ] : 1 ) +
				( applet.positional_data != null ? applet.positional_data[ 0 ][ 40 ] : 1 );
		final int lnButtonWidthToDraw = lnWidthToDraw - lnButtonWidthSpacer;
		final int lnButtonHeightToDraw = lnHeightToDraw - lnButtonHeightSpacer;
		// ---- load imgs
		for( int lnIndex = 1; lnIndex <= 4; ++lnIndex )
		{
			// ---- load falling object image if not already in mem
			if( ( menu_mgr.menu_bg_obj[ lnIndex -1 ] == null ) ||
				( menu_mgr.menu_bg_obj[ lnIndex -1 ].isLoaded() == false ) )
			{
				if( menu_mgr.menu_bg_obj[ lnIndex -1 ] == null )
				{
					menu_mgr.menu_bg_obj[ lnIndex -1 ] = new GS60_Android_Image();
				}
				menu_mgr.menu_bg_obj[ lnIndex -1 ].LoadImage( "/menu_bg_obj" + lnIndex + ".png" );
			}
		}
		// ---- create obj's and animate them
		final int lnNow = (int)SystemClock.uptimeMillis();
		int lnTimePassed = lnNow - menu_mgr.last_suit_falling_time;
		
		// ---- if time passed is too much, cap to some amount
		if( lnTimePassed > 250 )
		{
			lnTimePassed = 250;
		}
		// ---- convert time passed to 18.14 fixed point units of 30 ms
		lnTimePassed = ( lnTimePassed << 14 ) / 30;
		// ---- reset timer
		menu_mgr.last_suit_falling_time = lnNow;
		// ---- convert x,y,w,h to 18.14 for easier math
		final int lnXDrawFixed = lnButtonStartX << 14;
		final int lnYDrawFixed = lnButtonStartY << 14;
		final int lnWDrawFixed = lnButtonWidthToDraw << 14;
		final int lnHDrawFixed = lnButtonHeightToDraw << 14;
		// ---- falling items
		for( int lnIndex = 0; lnIndex < 10; ++lnIndex )
		{
			// ---- get w and h
			final int lnOffsetWDrawFixed = ( menu_mgr.menu_bg_obj[ menu_mgr.menu_bg_obj_type[ lnIndex ] ].getWidth() << 14 );
			final int lnOffsetHDrawFixed = ( menu_mgr.menu_bg_obj[ menu_mgr.menu_bg_obj_type[ lnIndex ] ].getHeight() << 14 );
			// ---- get offset ie where to start blitting the image
			final int lnOffsetXDrawFixed =  menu_mgr.menu_bg_obj_off_x[ lnIndex ] < lnXDrawFixed ? lnXDrawFixed : menu_mgr.menu_bg_obj_off_x[ lnIndex ];
			final int lnOffsetYDrawFixed =  menu_mgr.menu_bg_obj_off_y[ lnIndex ] < lnYDrawFixed ? lnYDrawFixed : menu_mgr.menu_bg_obj_off_y[ lnIndex ];
			// ---- get amount to draw ie fill up as much of the offset as we can
			final int lnAmountOffsetWillDrawFixed = ( menu_mgr.menu_bg_obj_off_x[ lnIndex ] < lnXDrawFixed ? lnOffsetWDrawFixed - lnXDrawFixed + menu_mgr.menu_bg_obj_off_x[ lnIndex ] :
				( menu_mgr.menu_bg_obj_off_x[ lnIndex ] > lnXDrawFixed + lnWDrawFixed - lnOffsetWDrawFixed ?
					lnXDrawFixed + lnWDrawFixed - menu_mgr.menu_bg_obj_off_x[ lnIndex ] : lnOffsetWDrawFixed ) );
			final int lnAmountOffsetWillDrawFixedHeight = ( menu_mgr.menu_bg_obj_off_y[ lnIndex ] < lnYDrawFixed ? lnOffsetHDrawFixed - lnYDrawFixed + menu_mgr.menu_bg_obj_off_y[ lnIndex ] :
				( menu_mgr.menu_bg_obj_off_y[ lnIndex ] > lnYDrawFixed + lnHDrawFixed - lnOffsetHDrawFixed ?
					lnYDrawFixed + lnHDrawFixed - menu_mgr.menu_bg_obj_off_y[ lnIndex ] : lnOffsetHDrawFixed ) );
			// ---- draw
			applet.gs60_renderer.DrawSubImage( menu_mgr.menu_bg_obj[ menu_mgr.menu_bg_obj_type[ lnIndex ] ],
				lnOffsetXDrawFixed >> 14,
				lnOffsetYDrawFixed >> 14,
				lnAmountOffsetWillDrawFixed >> 14,
				lnAmountOffsetWillDrawFixedHeight >> 14,
				menu_mgr.menu_bg_obj_off_x[ lnIndex ] >> 14,
				menu_mgr.menu_bg_obj_off_y[ lnIndex ] >> 14,
				0xFFFFFF,
				0 );
			applet.NoClip();
			// ---- get new y
			menu_mgr.menu_bg_obj_off_y[ lnIndex ] += (int)( ( (long)lnTimePassed * menu_mgr.menu_bg_obj_speed[ lnIndex ] ) >> 14 );
			// ---- if off screen, reposition
			if( menu_mgr.menu_bg_obj_off_y[ lnIndex ] > lnYDrawFixed + lnHDrawFixed )
			{
				// ---- rand a new spot
				rng = ( rng * 1664525 + 1013904223 ) & 0x7fffffff;
				int lnRand = rng >> 8;
				lnRand %= lnButtonWidthToDraw;
				menu_mgr.menu_bg_obj_off_x[ lnIndex ] = ( lnRand + lnButtonStartX - menu_mgr.menu_bg_obj[ menu_mgr.menu_bg_obj_type[ lnIndex ] ].getWidth() / 2 ) << 14;
				// ---- rand a new spot
				rng = ( rng * 1664525 + 1013904223 ) & 0x7fffffff;
				lnRand = rng >> 8;
				lnRand %= lnButtonHeightToDraw;
				// Respawns above the inner area, up to one area height plus the object's height
				// above it, so the object falls into view rather than popping in.
				menu_mgr.menu_bg_obj_off_y[ lnIndex ] = ( lnRand + lnButtonStartY - lnButtonHeightToDraw  - menu_mgr.menu_bg_obj[ menu_mgr.menu_bg_obj_type[ lnIndex ] ].getHeight() ) << 14;
				// ---- reset img bg
				applet.rng = ( applet.rng * 1664525 + 1013904223 ) & 0x7fffffff;
				lnRand = applet.rng >> 8;
				lnRand = lnRand % 4;
				// The type is 0..3, matching the four images menu_bg_obj1..4 loaded into slots
				// 0..3.
				menu_mgr.menu_bg_obj_type[ lnIndex ] = (byte)lnRand;
				// ---- reset speed
				applet.rng = ( applet.rng * 1664525 + 1013904223 ) & 0x7fffffff;
				lnRand = applet.rng >> 8;
				final int lnTotalScreenSpace = ( ( applet.dph_screen_h__use_macro_instead + applet.dph_screen_w__use_macro_instead ) << 14 ); // will have to change based on desired speed
				final int lnPartialMinSpeed = lnTotalScreenSpace / 600; // will have to change based on desired speed
				final int lnPartialMaxSpeed = lnTotalScreenSpace / 200; // will have to change based on desired speed
				// Example: an 800x480 screen gives 1280 << 14; the minimum is 34952 (about 2.13 px
				// per 30 ms), the maximum is 104857 (6.4 px), so lnRand is 0..3 whole pixels added
				// to the minimum.
				lnRand = lnRand % ( ( lnPartialMaxSpeed - lnPartialMinSpeed ) >> 14 );
				menu_mgr.menu_bg_obj_speed[ lnIndex ] = lnPartialMinSpeed + ( lnRand << 14 );
			}
		}
	}
	
	public void PROJ_DrawMenuBackgroundOverlayAfterButtons()
	{
		if( ( applet.menu_mgr.cur_menu_id == 300 ||
				applet.menu_mgr.cur_menu_id == 311 ) )
		{
			
			// ---- seconds of vip membership left
			final int lnSecondsLeft = applet.vip_expired_time - (int)( System.currentTimeMillis() / 1000 );
			// ---- if left..
			if( lnSecondsLeft > 0 )
			{
				// ---- if image isnt loaded, load it
				if( ( leaderboard_vip == null ) ||
					( leaderboard_vip.isLoaded() == false ) )
				{
					if( leaderboard_vip == null )
					{
						leaderboard_vip = new GS60_Android_Image();
					}
					leaderboard_vip.LoadImage( "/menu_vipstar.png" );
				}
				// ---- draw
				final int lnVipStarWidth = ( leaderboard_vip.getWidth() / 2 );
				final int lnVipStarHeight = leaderboard_vip.getHeight();
				int lnDrawX;
				int lnDrawY;
				int lnSrcX;
				int lnSrcY;
				
					lnDrawX = ( applet.dph_screen_w__use_macro_instead >> 1 ) + ( applet.positional_data != null ? applet.positional_data[ 0 ][ 123 ] : 1 );
					lnDrawX += ( applet.positional_data != null ? applet.positional_data[ 0 ][ 117 ] : 1 ) - lnVipStarWidth;
					lnDrawY = applet.dynamic_little_boxes__title_y[ applet.dynamic_little_boxes__cur_index ] - ( applet.positional_data != null ? applet.positional_data[ 0 ][ 45 ] : 1 );
					lnDrawY -= ( applet.positional_data != null ? applet.positional_data[ 0 ][ 124 ] : 1 ) -
							( applet.positional_data != null ? applet.positional_data[ 0 ][ 118 ] : 1 );
					lnDrawY += ( applet.positional_data != null ? applet.positional_data[ 0 ][ 216 ] : 1 );
					lnSrcX = ( applet.dph_screen_w__use_macro_instead >> 1 ) + ( applet.positional_data != null ? applet.positional_data[ 0 ][ 123 ] : 1 );
					// The image position is one frame width left of the draw rect, so the second
					// frame shows through.
					lnSrcX += ( applet.positional_data != null ? applet.positional_data[ 0 ][ 117 ] : 1 ) - lnVipStarWidth * 2;
					lnSrcY = applet.dynamic_little_boxes__title_y[ applet.dynamic_little_boxes__cur_index ] - ( applet.positional_data != null ? applet.positional_data[ 0 ][ 45 ] : 1 );
					lnSrcY -= ( applet.positional_data != null ? applet.positional_data[ 0 ][ 124 ] : 1 ) -
							( applet.positional_data != null ? applet.positional_data[ 0 ][ 118 ] : 1 );
					lnSrcY += ( applet.positional_data != null ? applet.positional_data[ 0 ][ 216 ] : 1 );
				
				
				applet.gs60_renderer.DrawSubImage( leaderboard_vip,
					lnDrawX,
					lnDrawY,
					lnVipStarWidth,
					lnVipStarHeight,
					lnSrcX,
					lnSrcY,
					0xFFFFFF,
					0 );
				applet.NoClip();
				// ---- add hotspot to draw a popup window describing vip membership
				int lnDrawX2;
				int lnDrawY2;
				
					lnDrawX2 = ( applet.dph_screen_w__use_macro_instead >> 1 ) + ( applet.positional_data != null ? applet.positional_data[ 0 ][ 123 ] : 1 );
					lnDrawX2 += ( applet.positional_data != null ? applet.positional_data[ 0 ][ 117 ] : 1 ) - lnVipStarWidth;
					lnDrawY2 = applet.dynamic_little_boxes__title_y[ applet.dynamic_little_boxes__cur_index ] - ( applet.positional_data != null ? applet.positional_data[ 0 ][ 45 ] : 1 );
					lnDrawY2 -= ( applet.positional_data != null ? applet.positional_data[ 0 ][ 124 ] : 1 ) -
							( applet.positional_data != null ? applet.positional_data[ 0 ][ 118 ] : 1 );
					lnDrawY2 += ( applet.positional_data != null ? applet.positional_data[ 0 ][ 216 ] : 1 );
				
				
				// The hotspot covers the same rectangle as the drawn star.
				applet.Touchscreen_HotspotRegistry_AddHotspot( lnDrawX2,
						lnDrawY2,
						lnVipStarWidth,
						lnVipStarHeight,
						10009,
						24 );
			}
		}	
	}


	/**
	 * Truncated uptime of the previous overlay draw, used for the capped elapsed time.
	 */
	private int time__last_draw_menu_bg_overlay;
	/**
	 * The eight dynamic_little_boxes arrays each have 11 slots. dynamic_little_boxes__cur_index
	 * must stay within 0 to 10 wherever it indexes them.
	 */
	/**
	 * Each array has one slot per box kind, indexed 0 to 10 in the initialization method. Adding a
	 * kind means growing all eight arrays together.
	 */
	/**
	 * Every array has length 11 and the recompute writes indexes 0 to 10, so adding a layout means
	 * growing all eight arrays together.
	 */
	int[] dynamic_little_boxes__title_x = new int[10+1];
	int[] dynamic_little_boxes__title_y = new int[10+1];
	int[] dynamic_little_boxes__button_x = new int[10+1];
	int[] dynamic_little_boxes__button_y = new int[10+1];
	public int rc_box_flash_time;

	/**
	 * Draws the per-frame menu overlay for the current menu id and registers its touch hotspots,
	 * while loading each image the first time it is needed. The menus covered are the title, score
	 * bar, credit bar, leaderboard toggles and period buttons, and the prompt button.
	 */
	public void PROJ_DrawMenuBackgroundOverlay() {
		// The day rollover check runs only while new_date_detection_state is 0 and a check is
		// pending.
		if (new_date_detection_state == 0 && need_to_check_for_day_rollover) {
			CheckForDayRollOver(0);
		}

		// usage tracking
		final int time = (int) SystemClock.uptimeMillis();
		// uptimeMillis is truncated to int, so the value can wrap. A negative delta is caught
		// below. The first call measures from 0 and is capped as well.
		int elapsedTime = time - this.time__last_draw_menu_bg_overlay;
		this.time__last_draw_menu_bg_overlay = time;
		// Caps a stalled frame at 400 ms, so a 2 s pause counts as 400. The focus-time delta below
		// is not capped.
		if (elapsedTime < 0 || elapsedTime > 400) {
			elapsedTime = 400; // in the case of really slowdowns, we cap the
								// elapsed time
		}

		applet.UsageTracking_Increment(1, 1001, elapsedTime);
		// Focus time is measured from its own timestamp, which is reset here on each call.
		applet.UsageTracking_Increment(1, 4102, time
				- tracking__time_focus_time);
		tracking__time_focus_time = time;

		DrawCustomMenuBackground();
		
		if (applet.menu_mgr.cur_menu_id == 239) {
			if (wheel_spin_state == 3 && consecutive_login == 4) {
				// Every positional_data offset here falls back to 1 while the table is null.
				ShareBox_Draw(applet.menu_mgr.cur_menu_id, applet.positional_data != null?applet.positional_data[0][357]:1, applet.dynamic_little_boxes__button_y[applet.dynamic_little_boxes__cur_index]
						+ (applet.positional_data != null?applet.positional_data[0][358]:1));
			} else {
				// The share box is not drawn on menu 239 unless wheel_spin_state is 3 and
				// consecutive_login is 4. In that case both x positions are parked at -9999.
				share_box_fb_x = -9999;
				share_box_twit_x = -9999;
			}
		}

		if (menu_mgr.draw_small_header_logo) {
			// Uses the small title if that asset exists, otherwise the full title, loaded into the
			// same slot. Once it is loaded it is not reloaded, so the first successful choice
			// sticks.
			boolean png_24_exists = GS60_AssetMgr.BinaryDataExists_DontCallMe_UseMacroInstead("/menu_title_sm.png");

			if (png_24_exists) {
				// Images are created on first use, and LoadImage is retried on every frame until
				// isLoaded reports true.
				if (menu_title_logo_sm == null || !menu_title_logo_sm.isLoaded()) {
					if (menu_title_logo_sm == null)
						menu_title_logo_sm = new GS60_Android_Image();
					menu_title_logo_sm.LoadImage("/menu_title_sm.png");
				}
			} else {
				if (menu_title_logo_sm == null || !menu_title_logo_sm.isLoaded()) {
					if (menu_title_logo_sm == null)
						menu_title_logo_sm = new GS60_Android_Image();
					menu_title_logo_sm.LoadImage("/menu_title.png");
				}
			} 
				 applet.gs60_renderer.DrawImage(menu_title_logo_sm,
						 (applet.dph_screen_w__use_macro_instead >> 1) - (applet.positional_data != null?applet.positional_data[0][113]:1),
						 applet.positional_data != null?applet.positional_data[0][114]:1,
				 0xffffff, 0);
			 }
		
		if(applet.menu_mgr.cur_menu_id == 6){
			 if (menu_title_logo == null || !menu_title_logo.isLoaded()) {
			 if (menu_title_logo == null)
			 menu_title_logo = new GS60_Android_Image();
				 menu_title_logo.LoadImage("/menu_title.png");
			 }
			 applet.gs60_renderer.DrawImage(menu_title_logo, (applet.dph_screen_w__use_macro_instead >> 1) - (applet.positional_data != null?applet.positional_data[0][113]:1), applet.positional_data != null?applet.positional_data[0][114]:1, 0xffffff, 0);
		}else if((applet.menu_mgr.cur_menu_id == 300 || applet.menu_mgr.cur_menu_id == 311)) {
			if (menu_score_bar_bg == null || !menu_score_bar_bg.isLoaded()) {
				if (menu_score_bar_bg == null)
					menu_score_bar_bg = new GS60_Android_Image();
				menu_score_bar_bg.LoadImage("/menu_scorebar.png");
			}
			int src_w = menu_score_bar_bg.getWidth();
			int src_h = menu_score_bar_bg.getHeight();
			
			// A third of the source size is passed as the last size pair. For example, a 90x60
			// image gives 30 and 20.
			applet.DrawExpandingBoxEx(menu_score_bar_bg, applet.dynamic_little_boxes__title_x[applet.dynamic_little_boxes__cur_index] + (applet.positional_data != null?applet.positional_data[0][130]:1), applet.positional_data != null?applet.positional_data[0][131]:1, applet.positional_data != null?applet.positional_data[0][132]:1, applet.positional_data != null?applet.positional_data[0][133]:1, src_w, src_h, src_w / 3, src_h / 3, 1);
			
			if (menu_text_label == null || !menu_text_label.isLoaded()) {
				if (menu_text_label == null)
					menu_text_label = new GS60_Android_Image();
				menu_text_label.LoadImage("/menu_text_labels.png");
			}
			
			src_w = menu_text_label.getWidth();
			// The label image holds four labels stacked vertically, and only one row's height is
			// drawn.
			src_h = menu_text_label.getHeight() / 4;
			// The vertical offset shifts by two label heights on menu 300 and by one on 311. For
			// example, a 200-px image gives 50-px rows, shifted by 100 or 50.
			applet.gs60_renderer.DrawSubImage(menu_text_label, applet.dynamic_little_boxes__title_x[applet.dynamic_little_boxes__cur_index] + (applet.positional_data != null?applet.positional_data[0][130]:1) + (applet.positional_data != null?applet.positional_data[0][134]:1), (applet.positional_data != null?applet.positional_data[0][131]:1) + (applet.positional_data != null?applet.positional_data[0][135]:1), src_w, src_h, applet.dynamic_little_boxes__title_x[applet.dynamic_little_boxes__cur_index] + (applet.positional_data != null?applet.positional_data[0][130]:1) + (applet.positional_data != null?applet.positional_data[0][134]:1), (applet.positional_data != null?applet.positional_data[0][131]:1) + (applet.positional_data != null?applet.positional_data[0][135]:1) - src_h * (applet.menu_mgr.cur_menu_id == 300 ? 2 : 1), 0xffffff, 0);
			
			applet.NoClip();
			
			// Menu 300 shows the sum of the first three best scores. Menu 311 indexes by
			// leaderboard_selected_game, which must be a valid index into daily_deal_best_scores.
			int draw_score = applet.menu_mgr.cur_menu_id == 300 ? daily_deal_best_scores[0] + daily_deal_best_scores[1] + daily_deal_best_scores[2]:daily_deal_best_scores[menu_mgr.leaderboard_selected_game];
			
			draw_small_digits(draw_score, applet.dynamic_little_boxes__title_x[applet.dynamic_little_boxes__cur_index] + (applet.positional_data != null?applet.positional_data[0][130]:1) + (applet.positional_data != null?applet.positional_data[0][132]:1) + (applet.positional_data != null?applet.positional_data[0][136]:1), (applet.positional_data != null?applet.positional_data[0][131]:1) + (applet.positional_data != null?applet.positional_data[0][137]:1), 0, 2, false);
			
			if (menu_label_sync_score == null || !menu_label_sync_score.isLoaded()) {
				if (menu_label_sync_score == null)
					menu_label_sync_score = new GS60_Android_Image();
				menu_label_sync_score.LoadImage("/sync_score.png");
			}
			
			src_w = menu_label_sync_score.getWidth();
			src_h = menu_label_sync_score.getHeight();
			
			// Subtraction binds tighter than >>, so this is (w - img_w) >> 1, which centres the
			// label. For example, w=480 and img_w=200 give x=140. The label is bottom-aligned.
			applet.gs60_renderer.DrawImage(menu_label_sync_score, applet.dph_screen_w__use_macro_instead - menu_label_sync_score.getWidth() >> 1, applet.dph_screen_h__use_macro_instead - menu_label_sync_score.getHeight(), 0xffffff, 0);
			
			applet.Touchscreen_HotspotRegistry_AddHotspot(applet.dph_screen_w__use_macro_instead - menu_label_sync_score.getWidth() >> 1, applet.dph_screen_h__use_macro_instead - menu_label_sync_score.getHeight(), src_w, src_h, 10000, 24);
		}
		
		// The credit bar appears on menus with id 6 or above, except 215 and 434 to 436.
		if(applet.menu_mgr.cur_menu_id >= 6 && applet.menu_mgr.cur_menu_id != 434 && applet.menu_mgr.cur_menu_id != 435 && applet.menu_mgr.cur_menu_id != 436 && applet.menu_mgr.cur_menu_id != 215) {
			 if (menu_credit_bar_bg_overlay == null ||
			 !menu_credit_bar_bg_overlay.isLoaded()) {
			 if (menu_credit_bar_bg_overlay == null)
			 menu_credit_bar_bg_overlay = new GS60_Android_Image();
			 menu_credit_bar_bg_overlay.LoadImage("/menu_rcbar_bg.png");
			 }
			 int src_w = menu_credit_bar_bg_overlay.getWidth();
			 int src_h = menu_credit_bar_bg_overlay.getHeight();
			 
			 // The static overlay is drawn first, offset by entries 119 and 120. The animated
			 // frame is drawn over it.
			 DrawExpandingBoxEx(menu_credit_bar_bg_overlay, (applet.dph_screen_w__use_macro_instead >> 1) + (applet.positional_data != null?applet.positional_data[0][123]:1) + (applet.positional_data != null?applet.positional_data[0][119]:1), applet.dynamic_little_boxes__title_y[applet.dynamic_little_boxes__cur_index] - (applet.positional_data != null?applet.positional_data[0][45]:1) - (applet.positional_data != null?applet.positional_data[0][124]:1) + (applet.positional_data != null?applet.positional_data[0][120]:1), (applet.positional_data != null?applet.positional_data[0][121]:1),(applet.positional_data != null?applet.positional_data[0][122]:1), src_w, src_h, src_w / 3, src_h / 3, 1);
			
			// flash animation frame, kept non-negative
			int cur_frame = 0;
			// The flash runs for 3000 ms after rc_box_flash_time and advances one frame every 100
			// ms, cycling 0..5. For example, 1250 ms gives 12 % 6 = 0 and 1350 ms gives 1. Outside
			// that window it stays on frame 0.
			if (time - rc_box_flash_time < 3000) {
				cur_frame = ((time - rc_box_flash_time) / 100) % 6;
				// A flash time later than now makes the difference negative, and Java's % then
				// returns a negative remainder. Flipping the sign keeps the index within the six
				// slots of menu_credit_bar_bg.
				if (cur_frame < 0)
					cur_frame = -cur_frame;
			}
			
			if (menu_credit_bar_bg[cur_frame] == null || !menu_credit_bar_bg[cur_frame].isLoaded()) {
				if (menu_credit_bar_bg[cur_frame] == null)
					menu_credit_bar_bg[cur_frame] = new GS60_Android_Image();
				// Each frame has its own file, /menu_rcbar_<frame>.png, and its own cache slot.
				menu_credit_bar_bg[cur_frame].LoadImage("/menu_rcbar_" + cur_frame + ".png");
			}
			src_w = menu_credit_bar_bg[cur_frame].getWidth();
			src_h = menu_credit_bar_bg[cur_frame].getHeight();
			 DrawExpandingBoxEx(menu_credit_bar_bg[cur_frame], (applet.dph_screen_w__use_macro_instead >> 1) + (applet.positional_data != null?applet.positional_data[0][123]:1), applet.dynamic_little_boxes__title_y[applet.dynamic_little_boxes__cur_index] - (applet.positional_data != null?applet.positional_data[0][45]:1) - (applet.positional_data != null?applet.positional_data[0][124]:1), (applet.positional_data != null?applet.positional_data[0][117]:1), (applet.positional_data != null?applet.positional_data[0][118]:1), src_w, src_h, src_w / 3, src_h / 3, 1);
			
			if (menu_bar_icon == null || !menu_bar_icon.isLoaded()) {
				if (menu_bar_icon == null)
					menu_bar_icon = new GS60_Android_Image();
				menu_bar_icon.LoadImage("/rc_icon_small.png");
			}
			 
			 
			applet.gs60_renderer.DrawImage(menu_bar_icon, (applet.dph_screen_w__use_macro_instead >> 1) + (applet.positional_data != null?applet.positional_data[0][123]:1) + (applet.positional_data != null?applet.positional_data[0][125]:1), applet.dynamic_little_boxes__title_y[applet.dynamic_little_boxes__cur_index] - (applet.positional_data != null?applet.positional_data[0][45]:1) - (applet.positional_data != null?applet.positional_data[0][124]:1) + (applet.positional_data != null?applet.positional_data[0][126]:1), 0xffffff, 0);
			
			int total_to_draw = achievements_available_reward_points;
			 
			// The wheel spin bonus is added to the displayed total only on menus 239 and 367.
			if(applet.menu_mgr.cur_menu_id == 239 || applet.menu_mgr.cur_menu_id == 367){
				total_to_draw += total_wheel_spin_bonus;
			}
			
			draw_small_digits(total_to_draw, (applet.dph_screen_w__use_macro_instead >> 1) + (applet.positional_data != null?applet.positional_data[0][123]:1) + (applet.positional_data != null?applet.positional_data[0][117]:1) - (applet.positional_data != null?applet.positional_data[0][127]:1), applet.dynamic_little_boxes__title_y[applet.dynamic_little_boxes__cur_index] - (applet.positional_data != null?applet.positional_data[0][45]:1) - (applet.positional_data != null?applet.positional_data[0][124]:1) + (applet.positional_data != null?applet.positional_data[0][128]:1), 0, 2, false);

			// Menu 250 still shows the credit bar but registers no hotspot for it.
			if (applet.menu_mgr.cur_menu_id != 250) { 
			applet.Touchscreen_HotspotRegistry_AddHotspot((applet.dph_screen_w__use_macro_instead >> 1) + (applet.positional_data != null?applet.positional_data[0][123]:1) + (applet.positional_data != null?applet.positional_data[0][119]:1), applet.dynamic_little_boxes__title_y[applet.dynamic_little_boxes__cur_index] - (applet.positional_data != null?applet.positional_data[0][45]:1) - (applet.positional_data != null?applet.positional_data[0][124]:1) + (applet.positional_data != null?applet.positional_data[0][120]:1), (applet.positional_data != null?applet.positional_data[0][121]:1), (applet.positional_data != null?applet.positional_data[0][122]:1), 9999, 24);
			}
			}
		
		// The soft button image is loaded here but not drawn in this method.
		if (menu_mgr.menuGraphicalSoftbuttons == null || !menu_mgr.menuGraphicalSoftbuttons.isLoaded()) {
			if (menu_mgr.menuGraphicalSoftbuttons == null)
				menu_mgr.menuGraphicalSoftbuttons = new GS60_Android_Image();
			menu_mgr.menuGraphicalSoftbuttons.LoadImage("/menu_sb.png");
			
		}
		
		//This portion is for the leader board toggle boxes
		if (applet.menu_mgr.cur_menu_id == 307 )  {
			if (applet.menu_button_bg[0] == null || !applet.menu_button_bg[0].isLoaded()) {
				if (applet.menu_button_bg[0] == null)
					applet.menu_button_bg[0] = new GS60_Android_Image();
				applet.menu_button_bg[0].LoadImage("/menu_bar1.png");
			}
			
			if (applet.menu_button_bg[1] == null || !applet.menu_button_bg[1].isLoaded()) {
				if (applet.menu_button_bg[1] == null)
					applet.menu_button_bg[1] = new GS60_Android_Image();
				applet.menu_button_bg[1].LoadImage("/menu_bar2.png");
				
			}
			
			int src_w, src_h, x_pos;
			
			x_pos = applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] + (applet.positional_data != null?applet.positional_data[0][303]:1) - (applet.positional_data != null?applet.positional_data[0][309]:1);
			
			for (int i = 0; i < 2; i++) {
				int cur_texture = 1;
				// The currently selected filter uses texture 0 and the other uses texture 1.
				if (menu_mgr.current_leaderboard_filter == i) {
					cur_texture = 0;
				}
				
				if (i == 0) {
					x_pos = applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] + (applet.positional_data != null?applet.positional_data[0][303]:1) - (applet.positional_data != null?applet.positional_data[0][309]:1);
				} else {
					// The second toggle mirrors the first about the screen centre, using x_pos
					// from the i==0 pass, so the loop order matters. For example, w=480, x=40 and
					// width 150 give 480-40-150=290.
					x_pos = applet.dph_screen_w__use_macro_instead - x_pos - (applet.positional_data != null?applet.positional_data[0][311]:1);
				}
				
				applet.DrawExpandingBoxEx(applet.menu_button_bg[cur_texture], x_pos, applet.dynamic_little_boxes__button_y[applet.dynamic_little_boxes__cur_index] - (applet.positional_data != null?applet.positional_data[0][310]:1), (applet.positional_data != null?applet.positional_data[0][311]:1), (applet.positional_data != null?applet.positional_data[0][312]:1), applet.menu_button_bg[cur_texture].getWidth(), applet.menu_button_bg[cur_texture].getHeight(), applet.menu_button_bg[cur_texture].getWidth() / 3, applet.menu_button_bg[cur_texture].getHeight() / 3, 1);
				menu_mgr.sb_small.setLength(0);
				applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, 1294 + i);
				applet.graphical_font_header.SetFontAndColor(0xa80000, 0xffffff, 0);
				
				applet.DrawString(menu_mgr.sb_small.toString(), x_pos + ((applet.positional_data != null?applet.positional_data[0][311]:1) >> 1), applet.dynamic_little_boxes__button_y[applet.dynamic_little_boxes__cur_index] - (applet.positional_data != null?applet.positional_data[0][310]:1) + (applet.positional_data != null?applet.positional_data[0][313]:1), 1);
				
				applet.Touchscreen_HotspotRegistry_AddHotspot(x_pos, applet.dynamic_little_boxes__button_y[applet.dynamic_little_boxes__cur_index] - (applet.positional_data != null?applet.positional_data[0][310]:1), (applet.positional_data != null?applet.positional_data[0][311]:1), (applet.positional_data != null?applet.positional_data[0][312]:1), 10010 + i, 24);
			}
			
			for (int i = 0; i < 3; i++) {
				if (i == 0) {
					x_pos = applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] + (applet.positional_data != null?applet.positional_data[0][303]:1);
				} else if (i == 1) {
					// In landscape the middle button is centred on the screen. In portrait it
					// follows the first button.
					if(applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead){
						// landscape: centered
						x_pos = (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null?applet.positional_data[0][306]:1)) / 2;
						
					}else{
						x_pos = applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] + (applet.positional_data != null?applet.positional_data[0][303]:1) + (applet.positional_data != null?applet.positional_data[0][304]:1) + (applet.positional_data != null?applet.positional_data[0][305]:1);
					}
				}
				 
				else {
					
					// In landscape the third button mirrors the first from the right edge.
					if(applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead){
						// landscape: mirrored from the right edge
						x_pos = applet.dph_screen_w__use_macro_instead - (applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] + (applet.positional_data != null?applet.positional_data[0][303]:1)) - (applet.positional_data != null?applet.positional_data[0][304]:1) ;
					}else{
						int prev_x;
						if (applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead) {
							prev_x = (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null?applet.positional_data[0][306]:1)) / 2;
						} else {
							prev_x = applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] + (applet.positional_data != null?applet.positional_data[0][303]:1) + (applet.positional_data != null?applet.positional_data[0][304]:1) + (applet.positional_data != null?applet.positional_data[0][305]:1);
						}
						// In portrait the third button sits right after the second, offset by
						// entries 306 and 307.
						x_pos = (applet.positional_data != null?applet.positional_data[0][306]:1) + prev_x + (applet.positional_data != null?applet.positional_data[0][307]:1);
					}
				}
				
				// Each period button owns a texture pair: 2i is unlit and 2i+1 is lit. The files
				// are numbered from 1, so button 0 uses menu_bbutton1/2.png. menu_button must hold
				// at least six slots.
				int cur_texture = i * 2 + 0;
				// A button is lit if it is pressed or if it is the selected period, so two buttons
				// can be lit at once.
				if (leaderboard_button_pressed == i || menu_mgr.current_leaderboard_period == i) { //Make sure it's lit up if tapped or currently selected
					cur_texture++;
				}
					
				if (menu_button[cur_texture] == null || !menu_button[cur_texture].isLoaded()) {
					if (menu_button[cur_texture] == null)
						menu_button[cur_texture] = new GS60_Android_Image();
					menu_button[cur_texture].LoadImage("/menu_bbutton" + (cur_texture + 1) + ".png");
				}
				
				src_w = menu_button[cur_texture].getWidth();
				src_h = menu_button[cur_texture].getHeight();
				
				// The drawn height is the image's own height, and the width comes from entry 304.
				DrawExpandingBoxEx(menu_button[cur_texture], x_pos, applet.dph_screen_h__use_macro_instead - (applet.positional_data != null?applet.positional_data[0][308]:1), (applet.positional_data != null?applet.positional_data[0][304]:1),src_h, src_w, src_h, src_w / 3, src_h / 3, 1);
				menu_mgr.sb_small.setLength(0);
				applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, 1291 + i);
				applet.graphical_font.SetFontAndColor(0xa80000, 0xffffff, 0);
				applet.DrawString(menu_mgr.sb_small.toString(), x_pos + ((applet.positional_data != null?applet.positional_data[0][304]:1) >> 1), applet.dph_screen_h__use_macro_instead - (applet.positional_data != null?applet.positional_data[0][308]:1) + (applet.positional_data != null?applet.positional_data[0][202]:1), 1);
			}	
			
		}
		
		//This part handles the drawing for the bottom button of the text prompt menus
		if (applet.menu_mgr.cur_menu_id == 551 || applet.menu_mgr.cur_menu_id == 222 || applet.menu_mgr.cur_menu_id == 225 || applet.menu_mgr.cur_menu_id == 359 || applet.menu_mgr.cur_menu_id == 313 || applet.menu_mgr.cur_menu_id == 438)  {
			if (menu_button[4] == null || !menu_button[4].isLoaded()) {
				if (menu_button[4] == null)
					menu_button[4] = new GS60_Android_Image();
				menu_button[4].LoadImage("/menu_bbutton5.png"); //unpressed button
			}
			
			if (menu_button[5] == null || !menu_button[5].isLoaded()) {
				if (menu_button[5] == null)
					menu_button[5] = new GS60_Android_Image();
				menu_button[5].LoadImage("/menu_bbutton6.png"); //pressed button
			}
			
			int cur_texture;
			int src_w = 0;
			int src_h = 0;
			int x_pos, y_pos, dx, dy;
			
			cur_texture = 4;
			// -1 means no press. Any other value shows the pressed texture.
			if (leaderboard_button_pressed != -1) { //look for if the button was hit or not
				cur_texture++;
			}
			
			// The size comes from the unpressed image for both states, so both images are expected
			// to share dimensions.
			src_w = menu_button[4].getWidth();
			src_h = menu_button[4].getHeight();
			
			// The button is centred horizontally and placed at a fixed offset from the bottom
			// edge.
			x_pos = (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null?applet.positional_data[0][323]:1)) >> 1;
			y_pos =applet.dph_screen_h__use_macro_instead - (applet.positional_data != null?applet.positional_data[0][322]:1) ;
			dx = (applet.positional_data != null?applet.positional_data[0][323]:1);
			dy = (applet.positional_data != null?applet.positional_data[0][324]:1);
			DrawExpandingBoxEx(menu_button[cur_texture], x_pos, y_pos, dx, dy, src_w, src_h, src_w / 3, src_h / 3, 1);
			
			
			
			applet.graphical_font_text.SetFontAndColor(0xa80000, 0xffffff, 0);
			
			menu_mgr.sb_small.setLength(0);
			applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, 1304);
			applet.DrawString(menu_mgr.sb_small.toString(), x_pos + (dx >> 1), y_pos + (applet.positional_data != null?applet.positional_data[0][325]:1), 1);
		}
		
	}
	



    public byte[] achievements_tracker;
    public byte[] achievements_maximum;
    public int[] achievements_reward_points;
    public int achievements_text_index;
    public byte[] achievements_cur_completion;
    public byte[] achievements_type;
    public int current_rewards_store_dl_thumbnails_strip;
    public int cur_bg_data_row_num;
    public boolean rewards_store_item_auto_apply;
    public int wheel_spin_speed;
    public int wheel_last_spin_time;
    int rng;

    public void PROJ_DrawCustomDialogBox(GS60_DialogBox dlg) {
        if (applet.text_frame != null && !applet.text_frame.isLoaded()) {
        }
        if (win_lose_dialog_image == null || !win_lose_dialog_image.isLoaded()) {
            if (win_lose_dialog_image == null) {
                win_lose_dialog_image = new GS60_Android_Image();
            }
            win_lose_dialog_image.LoadImage(custom_game.gamewon ? "/win.png" : "/lose.png");
        }
        int w = win_lose_dialog_image.getWidth();
        int h = win_lose_dialog_image.getHeight();
        // Center the image on the screen.
        int x = (applet.dph_screen_w__use_macro_instead - w) >> 1;
        int y = (applet.dph_screen_h__use_macro_instead - h) >> 1;
        applet.text_frame.getWidth();
        applet.text_frame.getHeight();
        // fade the dialog in as the game-over timer runs down
        int alpha = ((500 - custom_game.gameover_fade_time_remaining) * 100) / 500;
        applet.gs60_renderer.cur_alpha = (alpha * 255) / 100;
        applet.gs60_renderer.DrawSubImage(win_lose_dialog_image, x, y, w, h, x, y, 16777215, 0);
        applet.NoClip();
        // Restore full opacity so later drawing is not faded.
        applet.gs60_renderer.cur_alpha = 255;
    }

    /**
     * Item ids carry their category in the thousands: 4000-4999, 5000-5999 and 6000 upward each
     * index from zero, so 5012 gives 12. Ids below 4000 give -1, and callers skip those.
     */
    public int getRewardsStoreItemIndex(int item_id) {
        if (item_id >= 4000 && item_id < 5000) {
            return item_id - 4000;
        }
        if (item_id >= 5000 && item_id < 6000) {
            return item_id - 5000;
        }
        return item_id >= 6000 ? item_id - 6000 : -1;
    }

    /**
     * Table 2 row 6 holds three item counts. Items start at row 7 and are 9 rows apart, with the
     * item id at row + 4. The scan stops early once the card back and background of game 0 are
     * both found.
     */
    public void GetRewardsStoreListInfo() {
        int cur_cb_row = -1;
        int cur_bg_row = -1;
        int first_cb_row = -1;
        int first_bg_row = -1;
        applet.menu_mgr.sb_small.setLength(0);
        applet.external_text_mgr.AppendStringBuffer(applet.menu_mgr.sb_small, 2, 6);
        int index = 0;
        int value = 0;
        // header row holds three numbers: the item counts per category
        for (int i = 0; i < 3; i++) {
            while (index < applet.menu_mgr.sb_small.length() && applet.menu_mgr.sb_small.charAt(index) >= '0' && applet.menu_mgr.sb_small.charAt(index) <= '9') {
                value = (value * 10) + (applet.menu_mgr.sb_small.charAt(index) - '0');
                index++;
            }
            rewards_store_num[i] = value;
            index++;
            value = 0;
        }
        int row = 7;
        int count = 0;
        while (true) {
            if (count >= rewards_store_num[0] + rewards_store_num[1] + rewards_store_num[2]) {
                break;
            }
            menu_mgr.sb_small.setLength(0);
            applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 2, row + 4);
            int item_id = applet.convertStringBufferToInt(menu_mgr.sb_small);
            int item_type = applet.getRewardsStoreItemType(item_id);
            if (item_type != 6000) {
                if (item_type == 0 && first_cb_row == -1) {
                    first_cb_row = row;
                } else if (item_type == 1 && first_bg_row == -1) {
                    first_bg_row = row;
                }
                if (each_game__cur_card_back_id[0] == item_id) {
                    cur_cb_row = row;
                } else if (each_game__cur_background_id[0] == item_id) {
                    cur_bg_row = row;
                }
                if (cur_cb_row != -1 && cur_bg_row != -1) {
                    break;
                }
            }
            row += 9;
            count++;
        }
        // When the stored id is not in the list, fall back to the first row of that category.
        if (cur_cb_row == -1) {
            cur_cb_row = first_cb_row;
        }
        if (cur_bg_row == -1) {
            cur_bg_row = first_bg_row;
        }
        boolean need_to_call_save_file = false;
        // All 16 per-game slots get the same rows. The save only runs if a slot changed.
        for (int i = 0; i < 16; i++) {
            if (applet.each_game__cur_card_back_row_num[i] != (short) cur_cb_row) {
                need_to_call_save_file = true;
            }
            if (applet.each_game__cur_background_row_num[i] != (short) cur_bg_row) {
                need_to_call_save_file = true;
            }
            applet.each_game__cur_card_back_row_num[i] = (short) cur_cb_row;
            applet.each_game__cur_background_row_num[i] = (short) cur_bg_row;
        }
        this.old_applied_background_row_num = this.cur_bg_data_row_num = each_game__cur_background_row_num[0];
        // Mark the chosen rows as owned, so a fallback default is always purchased.
        applet.rewardsStoreBuyAItem(cur_cb_row);
        applet.rewardsStoreBuyAItem(cur_bg_row);
        if (need_to_call_save_file) {
            applet.SaveGame_NastySaveForPhonesThatDontCallDestroyApp();
        }
    }

    /**
     * Categories match the id ranges above: 5000s are card backs (0), 4000s backgrounds (1), 6000
     * upward combos (2), anything lower -1.
     */
    public int getRewardsStoreItemType(int item_id) {
        if (item_id >= 4000 && item_id < 5000) {
            return 1;
        }
        if (item_id >= 5000 && item_id < 6000) {
            return 0;
        }
        return item_id >= 6000 ? 2 : -1;
    }

    /**
     * Non-negative indices select the built-in sheet. Index -1 is downloaded strip 1, cell 0, and
     * -41 is strip 2, cell 0. Strip files are numbered from 1 and stored at strip - 1.
     */
    public void DrawThumbnails(int icon_index, int item_id, int x, int y, boolean draw_large_preview) {
        GS60_Android_Image rs_img;
        if (icon_index >= 0) {
            if ((this.rewards_store_builtin_thumbnails == null || !this.rewards_store_builtin_thumbnails.isLoaded()) && (this.rewards_store_builtin_thumbnails == null || !this.rewards_store_builtin_thumbnails.isLoaded())) {
                if (this.rewards_store_builtin_thumbnails == null) {
                    this.rewards_store_builtin_thumbnails = new GS60_Android_Image();
                }
                this.rewards_store_builtin_thumbnails.LoadImage("/builtin_thumbnails.jpg");
            }
            rs_img = this.rewards_store_builtin_thumbnails;
        } else {
            // negative indices refer to downloaded thumbnails, 40 per strip
            icon_index = (0 - icon_index) - 1;
            int strip = (icon_index / 40) + 1;
            icon_index %= 40;
            if (this.rewards_store_dl_thumbnails[strip - 1] == null || !this.rewards_store_dl_thumbnails[strip - 1].isLoaded()) {
                this.current_rewards_store_dl_thumbnails_strip = strip;
                if (this.rewards_store_dl_thumbnails[strip - 1] == null || !this.rewards_store_dl_thumbnails[strip - 1].isLoaded()) {
                    if (this.rewards_store_dl_thumbnails[strip - 1] == null) {
                        this.rewards_store_dl_thumbnails[strip - 1] = new GS60_Android_Image();
                    }
                    this.rewards_store_dl_thumbnails[strip - 1].LoadImage("/dl_thumbnails_" + strip + ".jpg");
                }
            }
            rs_img = this.rewards_store_dl_thumbnails[strip - 1];
        }
        if (draw_large_preview) {
            if (this.preview_store_icon_frame == null || !this.preview_store_icon_frame.isLoaded()) {
                if (this.preview_store_icon_frame == null) {
                    this.preview_store_icon_frame = new GS60_Android_Image();
                }
                this.preview_store_icon_frame.LoadImage("/rs_preview_card_frame.png");
            }
            // The large preview is reloaded only when the item changes.
            if (item_id != this.current_preview_store_icon_index) {
                if (this.preview_store_large_icon == null) {
                    this.preview_store_large_icon = new GS60_Android_Image();
                }
                this.preview_store_large_icon.LoadImage("/rs_preview_" + item_id + ".jpg");
                this.current_preview_store_icon_index = item_id;
            }
            int src_cx = this.preview_store_large_icon.getWidth();
            int src_cy = this.preview_store_large_icon.getHeight();
            // The preview height is positional_data[0][25] and the width keeps the source aspect
            // ratio. Non-square sources get one extra pixel for the truncated division.
            int draw_cy = applet.positional_data != null ? applet.positional_data[0][25] : 1;
            int draw_cx = (src_cx * (applet.positional_data != null ? applet.positional_data[0][25] : 1)) / src_cy;
            if (src_cx != src_cy) {
                draw_cx++;
            }
            int frame_cx = this.preview_store_icon_frame.getWidth();
            this.preview_store_icon_frame.getHeight();
            int x2 = x - draw_cx;
            // Only card backs get the frame drawn behind them.
            if (item_id < 6000 && item_id >= 5000) {
                applet.gs60_renderer.DrawImage(this.preview_store_icon_frame, x2 - ((frame_cx - draw_cx) >> 1), y - (applet.positional_data != null ? applet.positional_data[0][17] : 1), 16777215, 0);
            }
            applet.gs60_renderer.DrawScaledSubImage(this.preview_store_large_icon, x2 << 14, y << 14, (x2 + draw_cx) << 14, y << 14, x2 << 14, (y + draw_cy) << 14, (x2 + draw_cx) << 14, (draw_cy + y) << 14, 0, 0, src_cx << 14, src_cy << 14, 16777215, 0);
            return;
        }
        // The sheet is a grid of [15] columns. With 8 columns, cell 19 is column 3, row 2. Both
        // the source and destination are inset by 1 pixel on each side, and coordinates are
        // shifted into 14-bit fixed point.
        int img_x = icon_index % (applet.positional_data != null ? applet.positional_data[0][15] : 1);
        int img_y = icon_index / (applet.positional_data != null ? applet.positional_data[0][15] : 1);
        int img_square_size = rs_img.getWidth() / (applet.positional_data != null ? applet.positional_data[0][15] : 1);
        applet.gs60_renderer.DrawScaledSubImage(rs_img, (x + 1) << 14, (y + 1) << 14, (((applet.positional_data != null ? applet.positional_data[0][13] : 1) + x) - 2) << 14, (y + 1) << 14, (x + 1) << 14, (((applet.positional_data != null ? applet.positional_data[0][13] : 1) + y) - 2) << 14, (((applet.positional_data != null ? applet.positional_data[0][13] : 1) + x) - 2) << 14, (((applet.positional_data != null ? applet.positional_data[0][13] : 1) + y) - 2) << 14, (((img_x * img_square_size) + 1) << 14) + 0, (((img_y * img_square_size) + 1) << 14) + 0, (img_square_size - 2) << 14, (img_square_size - 2) << 14, 16777215, 0);
    }

    /**
     * Reads digits starting at achievements_text_index, then skips one separator character. No
     * digits gives 0. Each number must be followed by a non-digit, or charAt runs past the end and
     * throws.
     */
    public int getIntFromAchievementData(String s) {
        int value = 0;
        while (s.charAt(this.achievements_text_index) >= '0' && s.charAt(this.achievements_text_index) <= '9') {
            value = (value * 10) + (s.charAt(this.achievements_text_index) - '0');
            this.achievements_text_index++;
        }
        this.achievements_text_index++;
        return value;
    }

    /**
     * Achievement i comes from table 0 row 918 + i, laid out as reward points, maximum, type, then
     * the name.
     */
    public void ParseAchievementData() {
        int i = 0;
        while (i < MAX_ACHIEVEMENTS) {
            applet.menu_mgr.sb_large.setLength(0);
            applet.external_text_mgr.AppendStringBuffer(applet.menu_mgr.sb_large, 0, i + 918);
            this.achievements_text_index = 0;
            this.achievements_reward_points[i] = getIntFromAchievementData(menu_mgr.sb_large.toString());
            this.achievements_maximum[i] = (byte) getIntFromAchievementData(menu_mgr.sb_large.toString());
            this.achievements_type[i] = (byte) getIntFromAchievementData(menu_mgr.sb_large.toString());
            int j = 0;
            applet.menu_mgr.sb_small.setLength(0);
            // the rest of the line is the achievement name
            while (this.achievements_text_index < applet.menu_mgr.sb_large.length()) {
                applet.menu_mgr.sb_small.append(applet.menu_mgr.sb_large.charAt(this.achievements_text_index));
                this.achievements_text_index++;
                j++;
            }
            this.achievements_names[i] = applet.menu_mgr.sb_small.toString();
            i++;
        }
    }

    /**
     * Takes the text row number, not the index: 918 maps to slot 0. Type 0 stops counting after
     * its first completion. Type 1 resets to zero on completion, so it can complete again.
     * Completion needs the tracker to hit the maximum exactly.
     */
    public void incrementAchievement(int achi_num) {
        int achi_index = achi_num - 918;
        if (this.achievements_total_complete_count[achi_index] <= 0 || this.achievements_type[achi_index] != 0) {
            this.achievements_tracker[achi_index]++;
            if (this.achievements_tracker[achi_index] == this.achievements_maximum[achi_index]) {
                this.achievements_total_complete_count[achi_index]++;
                this.achievements_last_complete_count[achi_index]++;
                if (this.achievements_type[achi_index] == 1) {
                    this.achievements_tracker[achi_index] = 0;
                }
                this.achievements_cur_completion[achi_index] = 1;
                applet.UsageTracking_Increment(0, achi_index + 5006, 1);
            }
        }
    }

    public void checkAchievements() {
        if (this.custom_game != null) {
            this.custom_game.checkCustomAchievements();
        }
        // Count wins per game over 16 bits and per mode over 23 bits.
        int score = 0;
        for (int x = 0; x < 16; x++) {
            if ((this.achievements_mask_win_each_game_once & (1 << x)) != 0) {
                score++;
            }
        }
        int score2 = 0;
        for (int x2 = 0; x2 < 23; x2++) {
            if ((this.achievements_mask_win_every_game_mode_once & (1 << x2)) != 0) {
                score2++;
            }
        }
        if (this.custom_game != null && this.custom_game.gamewon) {
            applet.incrementAchievement(945);
        }
        if (score == 16) {
            applet.incrementAchievement(946);
        }
        if (score == 16) {
            applet.incrementAchievement(948);
        }
        if (score == 16) {
            applet.incrementAchievement(949);
        }
        // Clearing the mask means all 16 games must be won again before these achievements
        // advance.
        if (score == 16) {
            this.achievements_mask_win_each_game_once = 0;
        }
        if (score2 == 23) {
            applet.incrementAchievement(947);
        }
        applet.SaveGame_NastySaveForPhonesThatDontCallDestroyApp();
    }

    /**
     * Purchases are a bit set per category: 8 ints of 32 bits hold indices 0..255. Index 37 is
     * word 1, bit 5. Out-of-range or unknown ids report not purchased.
     */
    public boolean rewardsStoreItemIsPurchased(int item_id) {
        boolean result = true;
        int item_index = getRewardsStoreItemIndex(item_id);
        if (item_index < 0 || item_index > 255) {
            result = false;
        } else if ((this.rewards_store_purchased_list[getRewardsStoreItemType(item_id)][item_index / 32] & (1 << (item_index % 32))) == 0) {
            result = false;
        }
        return result;
    }

    public void rewardsStoreBuyAItem(int item_row_num) {
        applet.menu_mgr.sb_small.setLength(0);
        applet.external_text_mgr.AppendStringBuffer(applet.menu_mgr.sb_small, 2, item_row_num + 4);
        int item_id = convertStringBufferToInt(applet.menu_mgr.sb_small);
        int item_index = getRewardsStoreItemIndex(item_id);
        int item_type = getRewardsStoreItemType(item_id);
        if (item_index >= 0 && item_index <= 255) {
            this.rewards_store_purchased_list[item_type][item_index / 32] |= 1 << (item_index % 32);
        }
        // The combo row lists ids separated by any non-digit. A separator pair or leading
        // separator yields id 0, whose index is -1, so it is skipped.
        if (item_type == 2) {
            // a combo item also unlocks every item id listed in its next row
            this.rewards_store_item_auto_apply = false;
            int combo_item_id = 0;
            this.menu_mgr.sb_small.setLength(0);
            applet.external_text_mgr.AppendStringBuffer(this.menu_mgr.sb_small, 2, item_row_num + 5);
            int pos = 0;
            while (pos < this.menu_mgr.sb_small.length()) {
                char c = this.menu_mgr.sb_small.charAt(pos);
                if (c < '0' || c > '9') {
                    int item_index2 = getRewardsStoreItemIndex(combo_item_id);
                    int item_type2 = getRewardsStoreItemType(combo_item_id);
                    if (item_index2 >= 0 && item_index2 <= 255) {
                        this.rewards_store_purchased_list[item_type2][item_index2 / 32] |= 1 << (item_index2 % 32);
                    }
                    combo_item_id = 0;
                } else {
                    combo_item_id = (combo_item_id * 10) + (c - '0');
                }
                pos++;
            }
            // The last id has no trailing separator, so it is marked after the loop.
            int item_index3 = getRewardsStoreItemIndex(combo_item_id);
            int item_type3 = getRewardsStoreItemType(combo_item_id);
            if (item_index3 >= 0 && item_index3 <= 255) {
                this.rewards_store_purchased_list[item_type3][item_index3 / 32] |= 1 << (item_index3 % 32);
            }
            return;
        }
    }

    public void rewardsStoreBuyAItemByID(int item_id) {
        int item_index = getRewardsStoreItemIndex(item_id);
        if (item_index >= 0 && item_index <= 255) {
            this.rewards_store_purchased_list[getRewardsStoreItemType(item_id)][item_index / 32] |= 1 << (item_index % 32);
        }
    }

    /**
     * A leading '-' negates. Every other character is taken as a digit without checking. The
     * buffer must not be empty, or charAt throws.
     */
    public int convertStringBufferToInt(StringBuffer sb) {
        int index = 0;
        int value = 0;
        int multiplier = 1;
        if (sb.charAt(index) == '-') {
            multiplier = -1;
            index++;
        }
        for (int i = index; i < sb.length(); i++) {
            value = (value * 10) + (sb.charAt(index) - '0');
            index++;
        }
        return multiplier * value;
    }

    /**
     * True only when /cb_<index>.png exists and some card_info entry has a nonzero column 3.
     */
    public boolean cardBackExist(int index) {
        for (int i = 0; i < 23; i++) {
            int other_res_id = this.card_info[i][3];
            if (other_res_id != 0 && GS60_Android_Image.ImageExists("/cb_" + index + ".png")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Combos and unknown ids always report missing.
     */
    public boolean itemExist(int item_id, int item_row_num) {
        boolean result = true;
        int item_index = getRewardsStoreItemIndex(item_id);
        int type = getRewardsStoreItemType(item_id);
        if (type == 0) {
            if (!cardBackExist(item_index)) {
                result = false;
            }
        } else if (type == 1) {
            int bg_num = getBackgroundImageNumber(item_row_num);
            boolean bg_exists = GS60_Android_Image.ImageExists("/table_" + bg_num + ".png");
            result = bg_exists;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Reads the leading digits of row + 5. A row starting with a non-digit gives 0. The digits
     * must be followed by a non-digit, or charAt throws.
     */
    public int getBackgroundImageNumber(int item_row_num) {
        applet.menu_mgr.sb_small.setLength(0);
        applet.external_text_mgr.AppendStringBuffer(applet.menu_mgr.sb_small, 2, item_row_num + 5);
        int bg_num = 0;
        for (int index = 0; applet.menu_mgr.sb_small.charAt(index) >= '0' && applet.menu_mgr.sb_small.charAt(index) <= '9'; index++) {
            bg_num = (bg_num * 10) + (applet.menu_mgr.sb_small.charAt(index) - '0');
        }
        return bg_num;
    }

    /**
     * Row 7 is the first item, and 16 the second, at 7 + 9.
     */
    public int getDefaultItemRowNum(int item_type) {
        return item_type == 0 ? 7 : 16;
    }

    public void PROJ_SpinWheel(int distance_dragged) {
        // linear congruential step, kept non-negative
        this.rng = (this.rng * 1664525) + 1013904223 & 0x7fffffff;
        // Drop the low bits of the generator state, which cycle with short periods.
        int tmp = this.rng >> 8;
        // Random start offset in fixed point, from 0 up to 49/5 = 9.8 units.
        int start_speed_off = ((tmp % 50) << 14) / 5;
        this.wheel_last_spin_time = (int) SystemClock.uptimeMillis();
        this.wheel_last_spin_time__calendar_time = (int) (System.currentTimeMillis() / 1000L);
        this.wheel_spin_state = 1;
        // spin speed scales with how far the wheel was dragged (fixed point, 14 fractional bits)
        this.wheel_spin_speed = (int) (((long) (int) (((distance_dragged
                - (applet.positional_data != null ? applet.positional_data[0][158] : 1)) << 14) * 131072L >> 14) << 14)
                / (((applet.positional_data != null ? applet.positional_data[0][159] : 1)
                - (applet.positional_data != null ? applet.positional_data[0][158] : 1)) << 14)) + 65536
                + start_speed_off;
    }



    public int dph_screen_w__use_macro_instead;
    public int leaderboard_button_pressed;
    int menu_play_selected_button;

    /**
     * Returns true when the touch was consumed. A type 0 touch marks a button, and a type 2 touch
     * acts only if the same button was marked first. Returns false when menu_mgr is null or
     * nothing took the touch.
     */
    private boolean PROJ_touchEvent(int type)
    {
	if(menu_mgr == null)
	    return false;

		int share_icon_h;
		int share_icon_w;

		// tap on the facebook share icon
		if((applet.menu_mgr.cur_menu_id == 64 ||
			applet.menu_mgr.cur_menu_id == 239) &&
			type == 2
			&& menu_icon_big != null
			&& menu_icon_big.isLoaded()
		)
		{
			share_icon_h  = menu_icon_big.getHeight();
			// the big icon image holds 27 icons side by side
			share_icon_w  = menu_icon_big.getWidth()/27;

			// A tap must start below the share box's top edge and also lie inside the icon-sized
			// box.
			if(touchscreen__cur_y > share_box_fb_y)
			{
				if( touchscreen__cur_x > share_box_fb_x &&
					touchscreen__cur_y < share_box_fb_y + share_icon_h &&
					touchscreen__cur_x < share_box_fb_x + share_icon_w
				  )
				{
					menu_mgr.ActivateMenu(menu_mgr.facebook__activation_menu);
				}
			}
		}

		// play menu: saved game button (0) and the two play buttons (1, 2)
		if(applet.menu_mgr.cur_menu_id == 201
			&&
			(type == 0 || type == 2)
			)
		{
			int button_w,button_h,button_x,button_y;
			// Stays 0 when a saved game exists. Otherwise both play buttons move up by
			// positional_data[0][233], into the space the saved game button would take.
			int button_y_margin_cur = 0;

			if(applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead) // landscape
			{
				if(menu_mgr.is_there_a_saved_game)
				{
					button_x = (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null?applet.positional_data[0][229]:1)) / 2;
					button_y = (applet.positional_data!=null?applet.positional_data[0][228]:1);
					button_w = (applet.positional_data!=null?applet.positional_data[0][229]:1);
					button_h = (applet.positional_data!=null?applet.positional_data[0][138]:1);

					if( touchscreen__cur_x >= button_x &&
						touchscreen__cur_x <= button_x + button_w &&
						touchscreen__cur_y >= button_y &&
						touchscreen__cur_y <= button_y + button_h
					)
					{
						if(type == 0)
							menu_play_selected_button	= 0;
						else
						{
							if(menu_play_selected_button == 0)
								applet.menu_mgr.PROJ_HijackKeyPress(applet.menu_mgr.cur_menu_id, 1);
						}

						// A type 0 touch on a button also returns true, so the blocks below never
						// see that touch.
						return true;
					}
				}
				else
					button_y_margin_cur = (applet.positional_data!=null?applet.positional_data[0][233]:1);

				button_w = menu_play_button_landscape.getWidth() / 2;
				button_h = menu_play_button_landscape.getHeight() / 2;
				// The left button's right edge sits at (screen width - [232]) / 2. For example,
				// with width 800, [232] = 100 and button_w = 150, x = 200 and the button spans
				// 200..350.
				button_x = (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null?applet.positional_data[0][232]:1)) / 2 - button_w;
				button_y = (applet.positional_data!=null?applet.positional_data[0][230]:1) - button_y_margin_cur;
				if( touchscreen__cur_x >= button_x && touchscreen__cur_x <= button_x + button_w &&
					 touchscreen__cur_y >= button_y && touchscreen__cur_y <= button_y + button_h
				)
				{
					if (type == 0)
						menu_play_selected_button = 1;
					else
					{
						if(menu_play_selected_button == 1)
							applet.menu_mgr.PROJ_HijackKeyPress(applet.menu_mgr.cur_menu_id, 1);
					}

					return true;
				}
				// Mirrors the left button about the screen centre. In the example above, x = 800 -
				// 200 - 150 = 450, which leaves a gap of exactly [232] between the two buttons.
				button_x = (applet.dph_screen_w__use_macro_instead - button_x - button_w);
				button_y = (applet.positional_data!=null?applet.positional_data[0][231]:1) - button_y_margin_cur;

				if( touchscreen__cur_x >= button_x && touchscreen__cur_x <= button_x + button_w &&
					 touchscreen__cur_y >= button_y && touchscreen__cur_y <= button_y + button_h
				)
				{
					if (type == 0)
						menu_play_selected_button = 2;
					else
					{
						if(menu_play_selected_button == 2)
							applet.menu_mgr.PROJ_HijackKeyPress(applet.menu_mgr.cur_menu_id, 1);
					}

					return true;
				}

			}
			else // portrait other wise
			{
				button_w = menu_play_button_portrait.getWidth() / 2;
				button_x = (applet.dph_screen_w__use_macro_instead - button_w) / 2;

				if(menu_mgr.is_there_a_saved_game)
				{
					button_h = (applet.positional_data!=null?applet.positional_data[0][138]:1);
					button_y = (applet.positional_data!=null?applet.positional_data[0][225]:1);

					if( touchscreen__cur_x >= button_x &&
						touchscreen__cur_x <= button_x + button_w &&
						touchscreen__cur_y >= button_y &&
						touchscreen__cur_y <= button_y + button_h
					)
					{
						if(type == 0)
							menu_play_selected_button	= 0;
						else
						{
							if(menu_play_selected_button == 0)
								applet.menu_mgr.PROJ_HijackKeyPress(applet.menu_mgr.cur_menu_id, 1);
						}

						return true;
					}
				}
				else
				{
					button_y_margin_cur = (applet.positional_data!=null?applet.positional_data[0][233]:1);
				}

				button_h = menu_play_button_portrait.getHeight() / 2;
				button_y = (applet.positional_data!=null?applet.positional_data[0][226]:1) - button_y_margin_cur;

				if( touchscreen__cur_x >= button_x && touchscreen__cur_x <= button_x + button_w &&
					 touchscreen__cur_y >= button_y && touchscreen__cur_y <= button_y + button_h
				)
				{
					if (type == 0)
						menu_play_selected_button = 1;
					else
					{
						if(menu_play_selected_button == 1)
							applet.menu_mgr.PROJ_HijackKeyPress(applet.menu_mgr.cur_menu_id, 1);
					}

					return true;
				}

				button_y = (applet.positional_data!=null?applet.positional_data[0][227]:1) - button_y_margin_cur;

				if( touchscreen__cur_x >= button_x && touchscreen__cur_x <= button_x + button_w &&
					 touchscreen__cur_y >= button_y && touchscreen__cur_y <= button_y + button_h
				)
				{
					if (type == 0)
						menu_play_selected_button = 2;
					else
					{
						if(menu_play_selected_button == 2)
							applet.menu_mgr.PROJ_HijackKeyPress(applet.menu_mgr.cur_menu_id, 1);
					}

					return true;
				}
			}


			// A release that hits no button clears the selection, so a later release cannot fire a
			// press that started elsewhere.
			if(type == 2)
				menu_play_selected_button = -1;
		}

		// leaderboard period buttons
		if (applet.menu_mgr.cur_menu_id == 307 &&
		type == 2)
		{
			// This menu changes the period on release alone and never checks
			// leaderboard_button_pressed, so the value is only reset here.
			leaderboard_button_pressed = -1;
		}

		if (applet.menu_mgr.cur_menu_id == 307)
		{
			if (type==0 || type == 2)
			{
				// The image is loaded only to read its height, which sets the touch band's height.
				if (menu_button[0] == null || !menu_button[0].isLoaded())
				{
					if (menu_button[0] == null)
						menu_button[0] = new GS60_Android_Image();
					menu_button[0].LoadImage("/menu_bbutton1.png");
				}
				int button_h = menu_button[0].getHeight();
				// The button row's top is measured up from the screen bottom by
				// positional_data[0][308].
				if (touchscreen__cur_y >= applet.dph_screen_h__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][308] : 1) &&
				touchscreen__cur_y <= applet.dph_screen_h__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][308] : 1) + button_h)
				{
					int old_leaderboard_period=menu_mgr.current_leaderboard_period;

					int left_button_x = applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] + (applet.positional_data != null ? applet.positional_data[0][303] : 1);
					// In landscape the middle button is centred. In portrait the buttons are
					// chained left to right: left x, plus left width [304], plus gap [305].
					int middle_button_x = (applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead)
						? (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][306] : 1)) / 2
						: left_button_x + (applet.positional_data != null ? applet.positional_data[0][304] : 1) + (applet.positional_data != null ? applet.positional_data[0][305] : 1);
					// In landscape the right button mirrors the left one. In portrait it follows
					// the middle button's width [306] and the gap [307].
					int right_button_x = (applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead)
						? applet.dph_screen_w__use_macro_instead - left_button_x - (applet.positional_data != null ? applet.positional_data[0][304] : 1)
						: middle_button_x + (applet.positional_data != null ? applet.positional_data[0][306] : 1) + (applet.positional_data != null ? applet.positional_data[0][307] : 1);

					if (touchscreen__cur_x >= left_button_x &&
					touchscreen__cur_x <= left_button_x + (applet.positional_data != null ? applet.positional_data[0][304] : 1))
					{
						if (type == 0)
						{
							leaderboard_button_pressed =0;
						}
						else
						{
							menu_mgr.current_leaderboard_period=0;
						}
					}
					else if (touchscreen__cur_x >= middle_button_x &&
				    touchscreen__cur_x <= middle_button_x + (applet.positional_data != null ? applet.positional_data[0][306] : 1))
					{
						if (type == 0)
						{
							leaderboard_button_pressed =1;
						}
						else
						{
							menu_mgr.current_leaderboard_period=1;
						}
					}
					else if (touchscreen__cur_x >= right_button_x &&
					touchscreen__cur_x <= right_button_x + (applet.positional_data != null ? applet.positional_data[0][304] : 1))
					{
						if (type == 0)
						{
							leaderboard_button_pressed =2;
						}
						else
						{
							menu_mgr.current_leaderboard_period=2;
						}
					}

					// The touch is consumed only when the period actually changed. A press, or a
					// release on the period already shown, falls through to the later checks.
					if (old_leaderboard_period != menu_mgr.current_leaderboard_period)
					{
						menu_mgr.ActivateMenu(307);
						return true;
					}
				}
			}
		}

		// single centered back button
		if (applet.menu_mgr.cur_menu_id == 551
			|| applet.menu_mgr.cur_menu_id == 222
			|| applet.menu_mgr.cur_menu_id == 225
			|| applet.menu_mgr.cur_menu_id == 359
			|| applet.menu_mgr.cur_menu_id == 313
			|| applet.menu_mgr.cur_menu_id == 438
			)
		{
			if (type == 2)
			{
				leaderboard_button_pressed = -1;
			}
			if (type == 0 || type == 2)
			{
				if (menu_button[4] == null || !menu_button[4].isLoaded())
				{
					if (menu_button[4] == null)
						menu_button[4] = new GS60_Android_Image();
					menu_button[4].LoadImage("/menu_bbutton5.png");
				}
				int button_h = menu_button[4].getHeight();
				// The band is [322] up from the bottom, and the button is horizontally centred
				// with width [323].
				if ((touchscreen__cur_y >= applet.dph_screen_h__use_macro_instead - (applet.positional_data!=null?applet.positional_data[0][322]:1)) &&
					(touchscreen__cur_y <= applet.dph_screen_h__use_macro_instead - (applet.positional_data!=null?applet.positional_data[0][322]:1) + button_h) &&
					(touchscreen__cur_x  >= ((applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null?applet.positional_data[0][323]:1)) >> 1))
					&&
					(touchscreen__cur_x <= (((applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null?applet.positional_data[0][323]:1)) >> 1)+(applet.positional_data!=null?applet.positional_data[0][323]:1)))
					)
				{
					if (type == 0)
					{
						leaderboard_button_pressed =0;
					}
					else
					{
						menu_mgr.ActivateMenu(menu_mgr.menu_id__select_user__return_menu);
						return true;
					}
				}
			}
		}

		// leaderboard menus: post score box and three bottom buttons
		if (applet.menu_mgr.cur_menu_id == 65 ||
			applet.menu_mgr.cur_menu_id == 64 ||
			applet.menu_mgr.cur_menu_id == 242)
				{
					if (type == 0 || type == 2)
					{
						if (menu_button[0] == null || !menu_button[0].isLoaded())
						{
							if (menu_button[0] == null)
								menu_button[0] = new GS60_Android_Image();
							menu_button[0].LoadImage("/menu_bbutton1.png");
						}
						int button_h = menu_button[0].getHeight();
						// The post score box exists only on menu 64 with a deal selected. It is
						// tested before the bottom row, so it wins where the two overlap.
						if (applet.menu_mgr.cur_menu_id == 64 &&
						menu_mgr.leaderboard_selected_deal != -1 &&
						(touchscreen__cur_x >= (applet.positional_data!=null?applet.positional_data[0][210]:1)) &&
						(touchscreen__cur_x <= ((applet.positional_data!=null?applet.positional_data[0][210]:1) + (applet.positional_data!=null?applet.positional_data[0][212]:1))) &&
						(touchscreen__cur_y >= (applet.positional_data!=null?applet.positional_data[0][211]:1)) &&
						(touchscreen__cur_y <= ((applet.positional_data!=null?applet.positional_data[0][211]:1) + (applet.positional_data!=null?applet.positional_data[0][213]:1))))
						{
							if (type == 0)
							{
								leaderboard_button_pressed = 4;
								return true;
							}
							else if (leaderboard_button_pressed == 4)
							{
								// 340 is the destination when the score is unposted and a username
								// exists.
								int next_menu=340;
								if (!menu_mgr.score_posted)
								{
									// With no username, the touch first goes to 438. The menu
									// manager is told to continue to 340 after registration and to
									// return to 64 from user select.
									if (applet.m_GS60_Leaderboard.username == null)
									{
										menu_mgr.proj_menu_id_next_from_register_success = 340;
										menu_mgr.menu_id__select_user__return_menu=64;
										next_menu=438;
									}
								}
								else
								{
									menu_mgr.leaderboard_return_menu=64;

									// An already posted score opens 521 when the Facebook status
									// check gives 2, and 344 otherwise.
									next_menu = (facebook__userid!=null && applet.m_GS60_FBConnectMgr.statusCheckResultType() == 2) ? 521 : 344;
									if
									(
										facebook__userid!=null &&
										applet.m_GS60_FBConnectMgr.statusCheckResultType() == 1
									)
									{
										menu_mgr.facebook__connect_back_menu = 344;
										menu_mgr.menu_id__select_user__return_menu=344;
										menu_mgr.facebook__connect_next_menu = 521;

										next_menu = 540;

										// A null username, or one starting with '-', makes the
										// connect screen go back to 64 instead of 344.
										if (
											applet.m_GS60_Leaderboard.username == null || applet.m_GS60_Leaderboard.username.charAt(0)=='-'
										)
										{
											menu_mgr.facebook__connect_back_menu = 64;
										}
									}
								}
								menu_mgr.ActivateMenu(next_menu);
								return true;
							}
						}
						else if (touchscreen__cur_y >= applet.dph_screen_h__use_macro_instead - (applet.positional_data!=null?applet.positional_data[0][200]:1) &&
						touchscreen__cur_y <= applet.dph_screen_h__use_macro_instead - (applet.positional_data!=null?applet.positional_data[0][200]:1) + button_h )
						{
							if (
							touchscreen__cur_x >= applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] - (applet.positional_data!=null?applet.positional_data[0][203]:1) &&
							touchscreen__cur_x <= applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] - (applet.positional_data!=null?applet.positional_data[0][203]:1) + (applet.positional_data!=null?applet.positional_data[0][204]:1)
							)
							{
								if (type == 0)
								{
									leaderboard_button_pressed = 0;
									return true;
								}
								else if (leaderboard_button_pressed == 0)
								{
									// On menu 64 with no deal selected this opens 19. With a deal
									// selected, nothing happens here and the release falls
									// through.
									if (applet.menu_mgr.cur_menu_id == 64 &&
									menu_mgr.leaderboard_selected_deal == -1)
									{
										applet.menu_mgr.ActivateMenu(19);
										return true;
									}
									if (menu_mgr.cur_menu_id != 64)
									{
										if (menu_mgr.leaderboard_selected_deal == -1)
										{
											applet.menu_mgr.ActivateMenu(19);
										}
										else
										{
											menu_mgr.ActivateMenu(402);
										}
										return true;
									}
								}
							}
							else if (
						    (touchscreen__cur_x >= ((applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null?applet.positional_data[0][205]:1)) / 2)) &&
							(touchscreen__cur_x <= (((applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null?applet.positional_data[0][205]:1)) / 2)+(applet.positional_data!=null?applet.positional_data[0][205]:1)))
							)
							{
								if (type == 0)
								{
									leaderboard_button_pressed = 1;
									return true;
								}
								else if (leaderboard_button_pressed == 1)
								{
									if (menu_mgr.cur_menu_id == 64 &&
									menu_mgr.leaderboard_selected_deal != -1)
									{
										menu_mgr.ActivateMenu(300);
										return true;
									}
									// On menu 64 with no deal, the middle button does nothing on
									// release.
									if (applet.menu_mgr.cur_menu_id != 64 &&
									menu_mgr.leaderboard_selected_deal == -1)
									{
										menu_mgr.ActivateMenu(custom_game.gameover ? 402 : 401);
										return true;
									}
								}
							}
							else if (
							touchscreen__cur_x >= (applet.dph_screen_w__use_macro_instead - (applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] - (applet.positional_data!=null?applet.positional_data[0][203]:1)) - (applet.positional_data!=null?applet.positional_data[0][204]:1)) &&
							touchscreen__cur_x <= (applet.dph_screen_w__use_macro_instead - (applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] - (applet.positional_data!=null?applet.positional_data[0][203]:1)) - (applet.positional_data!=null?applet.positional_data[0][204]:1)) + (applet.positional_data!=null?applet.positional_data[0][204]:1)
							)
							{
								if (type == 0)
								{
									leaderboard_button_pressed = 2;
									return true;
								}
								else if (leaderboard_button_pressed == 2)
								{
									// Menus 64 and 242 go to 7 with no deal selected, or to 300
									// with one. Menu 65 goes back to 64.
									if (menu_mgr.cur_menu_id != 65)
									{
										menu_mgr.ActivateMenu(menu_mgr.leaderboard_selected_deal == -1 ? 7 : 300);
										return true;
									}
									menu_mgr.ActivateMenu(64);
									return true;
								}
							}
						}
					}
				// Reached only when no button acted, so a release anywhere else clears the marked
				// button.
				if (type == 2)
				{
					leaderboard_button_pressed = -1;
				}
			}

	//spin wheel
	if(applet.menu_mgr.cur_menu_id == 239 && wheel_spin_state == 0)
	{
		if (type==2)
		{
			// The knob is hit-tested at the press point, not the release point, and the finger
			// must have moved down more than [158] pixels.
			if (touchscreen__press_y >= (applet.positional_data!=null?applet.positional_data[0][144]:1) && touchscreen__press_y <= (applet.positional_data!=null?applet.positional_data[0][144]:1) + (applet.positional_data!=null?applet.positional_data[0][146]:1)
					&& touchscreen__press_x >= (applet.positional_data!=null?applet.positional_data[0][143]:1) && touchscreen__press_x <= (applet.positional_data!=null?applet.positional_data[0][143]:1) + (applet.positional_data!=null?applet.positional_data[0][145]:1)
					&& touchscreen__press_y< touchscreen__cur_y - (applet.positional_data!=null?applet.positional_data[0][158]:1)
				) // touch knob swipe down to spin
			{

				int distance_dragged = touchscreen__cur_y - touchscreen__press_y;

				// Caps the drag at [159]. For example, a press at y 300 and a release at y 500
				// with [159] = 150 spins with 150.
				if (distance_dragged > (applet.positional_data!=null?applet.positional_data[0][159]:1))
					distance_dragged = (applet.positional_data!=null?applet.positional_data[0][159]:1);

				PROJ_SpinWheel(distance_dragged);
			}
		}
	}

   // A spin also ends here, so the swipe is not reported as consumed.
   return false;
} // end of PROJ_touchEvent()



	// Recomputes the title and button rectangles of every little box layout from the
	// screen size; each positional value falls back to 1 while no positional data is loaded.
	private void PROJ_DynamicRotation_NotifyAspectRatioChange() {
		// Every value here comes from row 0 of positional_data, and indexes up to 112 are read, so
		// that row must hold at least 113 entries or the recompute throws
		// ArrayIndexOutOfBoundsException. This line reduces to [57] >> 1, which is half the margin
		// that title_w removes, so the title sits centred. With W=240 and [57]=20, (240 - 220) >>
		// 1 = 10. With no positional data it is 1 >> 1 = 0. The same form recurs for every layout.
		dynamic_little_boxes__title_x[0] = (applet.dph_screen_w__use_macro_instead
				- (applet.dph_screen_w__use_macro_instead
						- (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[0] = (applet.positional_data != null ? applet.positional_data[0][42] : 1);
		// The title width is W - [57], the margin that title_x splits evenly on each side. With no
		// positional data it is W - 1.
		dynamic_little_boxes__title_w[0] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][57] : 1));
		dynamic_little_boxes__title_h[0] = (applet.positional_data != null ? applet.positional_data[0][43] : 1);

		// This centres a button of width [58]. With W=240 and [58]=200, x = 20. The shift floors,
		// so if [58] exceeds the screen width the result goes negative, e.g. -5 >> 1 = -3.
		dynamic_little_boxes__button_x[0] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		// The button top is [52] - [46]. With no positional data it is 0.
		dynamic_little_boxes__button_y[0] = (applet.positional_data != null ? applet.positional_data[0][52] : 1)
				- (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		dynamic_little_boxes__button_w[0] = (applet.positional_data != null ? applet.positional_data[0][58] : 1);
		// The (43 + 47) pair is added and then subtracted again, so this equals H - [49] + 2 *
		// [46]. With H=320, [49]=60 and [46]=8 that is 276. With no positional data every term is
		// 1 and the height becomes H + 1.
		this.dynamic_little_boxes__button_h[0] = applet.dph_screen_h__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][49] : 1)
				+ ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1))
				+ (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2
				- ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1));

		dynamic_little_boxes__title_x[10] = (applet.dph_screen_w__use_macro_instead
				- (applet.dph_screen_w__use_macro_instead
						- (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[10] = (applet.positional_data != null ? applet.positional_data[0][42] : 1);
		dynamic_little_boxes__title_w[10] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][57] : 1));
		dynamic_little_boxes__title_h[10] = (applet.positional_data != null ? applet.positional_data[0][43] : 1);

		// Layout 10 differs from layout 0 only in using [59] instead of [58] for the button width
		// and its centring.
		dynamic_little_boxes__button_x[10] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][59] : 1)) >> 1;
		dynamic_little_boxes__button_y[10] = (applet.positional_data != null ? applet.positional_data[0][52] : 1)
				- (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		dynamic_little_boxes__button_w[10] = (applet.positional_data != null ? applet.positional_data[0][59] : 1);
		this.dynamic_little_boxes__button_h[10] = applet.dph_screen_h__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][49] : 1)
				+ ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1))
				+ (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2
				- ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1));

		dynamic_little_boxes__title_x[1] = (applet.dph_screen_w__use_macro_instead
				- (applet.dph_screen_w__use_macro_instead
						- (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[1] = (applet.positional_data != null ? applet.positional_data[0][42] : 1);
		dynamic_little_boxes__title_w[1] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][57] : 1));
		dynamic_little_boxes__title_h[1] = (applet.positional_data != null ? applet.positional_data[0][43] : 1);

		dynamic_little_boxes__button_x[1] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		// Layouts 1 and 2 take the button top from [54] instead of [52].
		dynamic_little_boxes__button_y[1] = (applet.positional_data != null ? applet.positional_data[0][54] : 1)
				- (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		dynamic_little_boxes__button_w[1] = (applet.positional_data != null ? applet.positional_data[0][58] : 1);
		// Unlike layout 0, only [48] is taken off at the end, so [43] + [47] stay in: H - [49] +
		// [43] + [47] + 2 * [46] - [48]. Layout 2 uses the same sum.
		this.dynamic_little_boxes__button_h[1] = applet.dph_screen_h__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][49] : 1)
				+ ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1))
				+ (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2
				- (applet.positional_data != null ? applet.positional_data[0][48] : 1);

		dynamic_little_boxes__title_x[2] = (applet.dph_screen_w__use_macro_instead
				- (applet.dph_screen_w__use_macro_instead
						- (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[2] = (applet.positional_data != null ? applet.positional_data[0][42] : 1);
		dynamic_little_boxes__title_w[2] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][57] : 1));
		dynamic_little_boxes__title_h[2] = (applet.positional_data != null ? applet.positional_data[0][43] : 1);

		// button width is the full width with a margin subtracted
		dynamic_little_boxes__button_x[2] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		dynamic_little_boxes__button_y[2] = (applet.positional_data != null ? applet.positional_data[0][54] : 1)
				- (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		// Here x is still centred on [58] while the width is [58] - [61]. The button therefore
		// keeps the left edge of layout 0 and loses width on the right. With no positional data
		// the width is 1 - 1 = 0.
		dynamic_little_boxes__button_w[2] = (applet.positional_data != null ? applet.positional_data[0][58] : 1)
				- (applet.positional_data != null ? applet.positional_data[0][61] : 1);
		this.dynamic_little_boxes__button_h[2] = applet.dph_screen_h__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][49] : 1)
				+ ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1))
				+ (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2
				- (applet.positional_data != null ? applet.positional_data[0][48] : 1);

		dynamic_little_boxes__title_x[3] = (applet.dph_screen_w__use_macro_instead
				- (applet.dph_screen_w__use_macro_instead
						- (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[3] = (applet.positional_data != null ? applet.positional_data[0][42] : 1);
		dynamic_little_boxes__title_w[3] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][57] : 1));
		dynamic_little_boxes__title_h[3] = (applet.positional_data != null ? applet.positional_data[0][43] : 1);

		// Width and centring both use [58] + [13], so this wider button stays centred. With no
		// positional data the width is 2 and x is (W - 2) >> 1.
		dynamic_little_boxes__button_x[3] = (applet.dph_screen_w__use_macro_instead
				- ((applet.positional_data != null ? applet.positional_data[0][58] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][13] : 1))) >> 1;
		dynamic_little_boxes__button_y[3] = (applet.positional_data != null ? applet.positional_data[0][52] : 1)
				- (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		dynamic_little_boxes__button_w[3] = (applet.positional_data != null ? applet.positional_data[0][58] : 1)
				+ (applet.positional_data != null ? applet.positional_data[0][13] : 1);
		this.dynamic_little_boxes__button_h[3] = applet.dph_screen_h__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][49] : 1)
				+ ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1))
				+ (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2
				- ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1));

		dynamic_little_boxes__title_x[4] = (applet.dph_screen_w__use_macro_instead
				- (applet.dph_screen_w__use_macro_instead
						- (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[4] = (applet.positional_data != null ? applet.positional_data[0][42] : 1);
		dynamic_little_boxes__title_w[4] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][57] : 1));
		dynamic_little_boxes__title_h[4] = (applet.positional_data != null ? applet.positional_data[0][43] : 1);

		dynamic_little_boxes__button_x[4] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		dynamic_little_boxes__button_y[4] = (applet.positional_data != null ? applet.positional_data[0][52] : 1)
				- (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		dynamic_little_boxes__button_w[4] = (applet.positional_data != null ? applet.positional_data[0][58] : 1);
		// the standard height plus an extra height adjustment
		this.dynamic_little_boxes__button_h[4] = applet.dph_screen_h__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][49] : 1)
				+ ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1))
				+ (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2
				- ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1))
				+ (applet.positional_data != null ? applet.positional_data[0][112] : 1);

		dynamic_little_boxes__title_x[5] = (applet.dph_screen_w__use_macro_instead
				- (applet.dph_screen_w__use_macro_instead
						- (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[5] = (applet.positional_data != null ? applet.positional_data[0][42] : 1);
		dynamic_little_boxes__title_w[5] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][57] : 1));
		dynamic_little_boxes__title_h[5] = (applet.positional_data != null ? applet.positional_data[0][43] : 1);

		// button width is the full width with a margin subtracted
		dynamic_little_boxes__button_x[5] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		dynamic_little_boxes__button_y[5] = (applet.positional_data != null ? applet.positional_data[0][52] : 1)
				- (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		dynamic_little_boxes__button_w[5] = (applet.positional_data != null ? applet.positional_data[0][58] : 1)
				- (applet.positional_data != null ? applet.positional_data[0][61] : 1);
		this.dynamic_little_boxes__button_h[5] = applet.dph_screen_h__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][49] : 1)
				+ ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1))
				+ (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2
				- ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1));

		dynamic_little_boxes__title_x[6] = (applet.dph_screen_w__use_macro_instead
				- (applet.dph_screen_w__use_macro_instead
						- (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[6] = (applet.positional_data != null ? applet.positional_data[0][42] : 1);
		dynamic_little_boxes__title_w[6] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][57] : 1));
		dynamic_little_boxes__title_h[6] = (applet.positional_data != null ? applet.positional_data[0][43] : 1);

		// button width is the full width with a margin subtracted
		dynamic_little_boxes__button_x[6] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		dynamic_little_boxes__button_y[6] = (applet.positional_data != null ? applet.positional_data[0][52] : 1)
				- (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		// Layout 6 subtracts [62] rather than [61], with x still centred on the full [58].
		dynamic_little_boxes__button_w[6] = (applet.positional_data != null ? applet.positional_data[0][58] : 1)
				- (applet.positional_data != null ? applet.positional_data[0][62] : 1);
		this.dynamic_little_boxes__button_h[6] = applet.dph_screen_h__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][49] : 1)
				+ ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1))
				+ (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2
				- ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1));

		dynamic_little_boxes__title_x[7] = (applet.dph_screen_w__use_macro_instead
				- (applet.dph_screen_w__use_macro_instead
						- (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[7] = (applet.positional_data != null ? applet.positional_data[0][42] : 1);
		dynamic_little_boxes__title_w[7] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][57] : 1));
		dynamic_little_boxes__title_h[7] = (applet.positional_data != null ? applet.positional_data[0][43] : 1);

		// doing this one with an offset in the y
		dynamic_little_boxes__button_x[7] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		// [53] moves layout 7's button up from the common top of [52] - [46].
		dynamic_little_boxes__button_y[7] = (applet.positional_data != null ? applet.positional_data[0][52] : 1)
				- (applet.positional_data != null ? applet.positional_data[0][46] : 1)
				- (applet.positional_data != null ? applet.positional_data[0][53] : 1);
		dynamic_little_boxes__button_w[7] = (applet.positional_data != null ? applet.positional_data[0][58] : 1);

		int button_h_7 = applet.dph_screen_h__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][49] : 1)
				+ ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1))
				+ (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2;
		// in landscape the height is reduced further
		if (applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead) {
			button_h_7 -= (applet.positional_data != null ? applet.positional_data[0][50] : 1);
		}
		this.dynamic_little_boxes__button_h[7] = button_h_7
				- ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1));

		dynamic_little_boxes__title_x[9] = (applet.dph_screen_w__use_macro_instead
				- (applet.dph_screen_w__use_macro_instead
						- (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[9] = (applet.positional_data != null ? applet.positional_data[0][42] : 1);
		dynamic_little_boxes__title_w[9] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][57] : 1));
		dynamic_little_boxes__title_h[9] = (applet.positional_data != null ? applet.positional_data[0][43] : 1);

		dynamic_little_boxes__button_x[9] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		dynamic_little_boxes__button_y[9] = (applet.positional_data != null ? applet.positional_data[0][52] : 1)
				- (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		dynamic_little_boxes__button_w[9] = (applet.positional_data != null ? applet.positional_data[0][58] : 1);
		// Layout 9 takes [51] off the standard height H - [49] + 2 * [46].
		this.dynamic_little_boxes__button_h[9] = applet.dph_screen_h__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][49] : 1)
				+ ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1))
				+ (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2
				- (applet.positional_data != null ? applet.positional_data[0][51] : 1)
				- ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1));

		dynamic_little_boxes__title_x[8] = (applet.dph_screen_w__use_macro_instead
				- (applet.dph_screen_w__use_macro_instead
						- (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[8] = (applet.positional_data != null ? applet.positional_data[0][42] : 1);
		dynamic_little_boxes__title_w[8] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][57] : 1));
		dynamic_little_boxes__title_h[8] = (applet.positional_data != null ? applet.positional_data[0][43] : 1);

		dynamic_little_boxes__button_x[8] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		dynamic_little_boxes__button_y[8] = (applet.positional_data != null ? applet.positional_data[0][52] : 1)
				- (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		dynamic_little_boxes__button_w[8] = (applet.positional_data != null ? applet.positional_data[0][58] : 1);

		int button_h_8 = applet.dph_screen_h__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][49] : 1)
				+ ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1))
				+ (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2;
		// in landscape the height is reduced further
		if (applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead) {
			button_h_8 -= (applet.positional_data != null ? applet.positional_data[0][50] : 1);
		}
		this.dynamic_little_boxes__button_h[8] = button_h_8
				- ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1));

		// This runs only after all eleven layouts are written. When no canvas exists yet, the
		// boxes are still updated and only the card recalculation is skipped.
		if (applet.proj_canvas != null) {
			applet.proj_canvas.dynamicallyRecalcCardSizesAndOffsets();
		}
	}

	/**
	 * This recomputes unconditionally and does not compare against a previous size, so every call
	 * redoes all layouts and the canvas recalculation.
	 */
	public void PROJ_Force_NotifyAspectRatioChange() {
		PROJ_DynamicRotation_NotifyAspectRatioChange();
	}

	public boolean TouchAndKeycontrol() {
		return (false);
	}



  public GS60_Canvas          cur_canvas;
  public sStats               cur_game_stats;
  /**
   * Six slots, indices 0 to 5, all null until assigned.
   */
  /**
   * Six flash frames, which matches the % 6 cycle in the credit bar animation.
   */
  GS60_Android_Image[]             menu_credit_bar_bg = new GS60_Android_Image[5+1];
  GS60_Android_Image                menu_credit_bar_digits;
  GS60_Android_Image                daily_menu_credit_icon;
  GS60_Android_Image                menu_credit_bar_bg_free;
  GS60_Android_Image                menu_text_label;

  public int     achievements_available_reward_points;
  public int     achievements_last_reward_points;
  public boolean contacted_leaderboard_server_this_launch;
  public int     second_until_mid_night;
  public int     time_when_second_until_mid_night_is_set;
  public int     wheel_last_spin_time__calendar_time;

  /**
   * Draws value_in_cents right to left from the small-digit sheet. text_align 0 treats x as the
   * left edge, 1 as the centre, and any other value as the right edge.
   */
  public void draw_small_digits(int value_in_cents, int x, int y, int col, int text_align, boolean include_dollar_figures) {
    // Image objects are created on first use and reloaded on any draw that finds them not loaded.
    if (menu_credit_bar_digits == null || menu_credit_bar_digits.isLoaded() == false) {
      if (menu_credit_bar_digits == null) {
        menu_credit_bar_digits = new GS60_Android_Image();
      }
      menu_credit_bar_digits.LoadImage("/small_digits.png");
    }

    //see we need to justify this field or not
    int n, digit;
    int val = value_in_cents;
    int width = 0;
    // The digit sheet holds 14 equal cells in a row: 0-9 at their own index, 10 and 11 for the
    // separators, and 12 drawn as the leftmost prefix when showing dollars.
    int z = menu_credit_bar_digits.getWidth() / 14;
    int h = menu_credit_bar_digits.getHeight();
    int offset = 0;
    // Width is counted in cells, e.g. 50 cents with dollars is 2 digits + 2 + 1 = 5 cells for
    // "$0.50".
    if ((text_align == 1) || (text_align == 0)) {
      do {
        val /= 10;
        width++;
      } while (val != 0);

      if (include_dollar_figures) {
        width += 2;
      }

      //add one to for values less than 100 cents
      if (value_in_cents < 100) {
        width++;
      }

      if (text_align == 1) {
        x += (width * z) / 2;
      } else {
        x += width * z;
      }
    }

    n = 0;
    val = value_in_cents;
    do {
      //on every third digit, if not including dollar figures, draw a comma
      //on every other 3rd digit, if including dollar figures, draw a decimal
      if (((n != 0) && ((n % 3) == 0) && !include_dollar_figures) || (((n % 3) == 2) && include_dollar_figures)) {
        // Separator cells step left by less than a full digit cell. positional_data[0][129] sets
        // that gap and defaults to 1 when no positional data is loaded.
        x -= z - (applet.positional_data == null ? 1:applet.positional_data[0][129]);
        applet.gs60_renderer.DrawSubImage(menu_credit_bar_digits, x, y, z, h, x - ((n == 2 ? 11 : 10) * z) - 1 + (applet.positional_data == null ? 1:applet.positional_data[0][129]) / 3, y - offset, 0xFFFFFF, 0);
        applet.NoClip();
      }

      x -= z;
      digit = val % 10;
      val /= 10;
      // The whole sheet is drawn shifted left by digit cells, so only that digit's cell falls
      // inside the z by h clip window. NoClip then drops the window.
      applet.gs60_renderer.DrawSubImage(menu_credit_bar_digits, x, y, z, h, x - (digit * z), y - offset, 0xFFFFFF, 0);
      applet.NoClip();

      n++;
    } while (val != 0);


    if ((value_in_cents < 100) && include_dollar_figures) {
      //values under one dollar get a decimal point and a leading zero
      x -= z - (applet.positional_data == null ? 1:applet.positional_data[0][129]);
      applet.gs60_renderer.DrawSubImage(menu_credit_bar_digits, x, y, z, h, x - (11 * z), y - offset, 0xFFFFFF, 0);
      applet.NoClip();

      x -= z;

      applet.gs60_renderer.DrawSubImage(menu_credit_bar_digits, x, y, z, h, x - (0 * z), y - offset, 0xFFFFFF, 0);
      applet.NoClip();
    }

    if (include_dollar_figures) {
      x -= z;

      applet.gs60_renderer.DrawSubImage(menu_credit_bar_digits, x, y, z, h, x - (12 * z), y - offset, 0xFFFFFF, 0);
      applet.NoClip();
    }
  }

  //draws the amount of credits the user has on the credit box
  public void DrawCreditBox(int x, int y, int w, int h, int credit, int dont_care, int currency_type) {
    //display free boxes if zero credits
    GS60_Android_Image bg;
    // Zero credits swaps in the free-bar background and a text label instead of any digits.
    bg = menu_credit_bar_bg[0];
    if (credit == 0) {
      if (menu_credit_bar_bg_free == null || menu_credit_bar_bg_free.isLoaded() == false) {
        if (menu_credit_bar_bg_free == null) {
          menu_credit_bar_bg_free = new GS60_Android_Image();
        }
        menu_credit_bar_bg_free.LoadImage("/menu_freebar.png");
      }
      bg = menu_credit_bar_bg_free;
    }
    int img_w = bg.getWidth();
    int img_h = bg.getHeight();
    applet.DrawExpandingBoxEx(bg, x, y, w, h, img_w, img_h, img_w / 3, img_h / 3, 1);

    if (credit == 0) {
      if (menu_text_label == null || menu_text_label.isLoaded() == false) {
        if (menu_text_label == null) {
          menu_text_label = new GS60_Android_Image();
        }
        menu_text_label.LoadImage("/menu_text_labels.png");
      }

      img_w = menu_text_label.getWidth();
      // The label sheet has four rows. The image is shifted up three rows so the fourth row shows
      // through the clip.
      img_h = menu_text_label.getHeight() / 4;
      applet.gs60_renderer.DrawSubImage(menu_text_label, x + (applet.positional_data == null ? 1:applet.positional_data[0][107]),
                                    y + (applet.positional_data == null ? 1:applet.positional_data[0][108]),
                                    img_w, img_h,
                                    x + (applet.positional_data == null ? 1:applet.positional_data[0][107]),
                                    y + (applet.positional_data == null ? 1:applet.positional_data[0][108]) - (img_h * 3),
                                    0xFFFFFF, 0);
      applet.NoClip();
    } else if (currency_type == 1) {
      //in this instance, the value is always credit points, and display as integer
      draw_small_digits(credit,
                        x + (applet.positional_data == null ? 1:applet.positional_data[0][257]),
                        y + (applet.positional_data == null ? 1:applet.positional_data[0][258]),
                        dont_care, 0, false);
      if (daily_menu_credit_icon == null || daily_menu_credit_icon.isLoaded() == false) {
        if (daily_menu_credit_icon == null) {
          daily_menu_credit_icon = new GS60_Android_Image();
        }
        daily_menu_credit_icon.LoadImage("/currency_reward_credits.png");
      }
      applet.gs60_renderer.DrawImage(daily_menu_credit_icon,
                        x + (applet.positional_data == null ? 1:applet.positional_data[0][259]),
                        y + (applet.positional_data == null ? 1:applet.positional_data[0][260]),
                        0xFFFFFF, 0);
    } else {
      // Centred on the anchor. currency_type 2 values are cents shown with a decimal point.
      // dont_care becomes col, which draw_small_digits doesn't read.
      draw_small_digits(credit,
                        x + (applet.positional_data == null ? 1:applet.positional_data[0][105]),
                        y + (applet.positional_data == null ? 1:applet.positional_data[0][106]),
                        dont_care, 1, currency_type == 2); //value is stored as cents and we should show in dollars

    }
  }

/**
 * Writes value with thousands commas and skips leading zeros, e.g. 1234567 gives "1,234,567" and
 * 5000 gives "5,000". Only the lowest seven digits are read, and zero or negative values print
 * "0".
 */
public void AppendIntegerWithComma(StringBuffer sb, int value) {
  if (value <= 0) {
    sb.append(0);
    return;
  }
  int needs_comma = 0;
  for (int segment = 1000000; segment > 0; segment /= 10) {
    int f = ((value / segment) % 10);
    if (f > 0) {
      needs_comma = 1;
    }
    if (needs_comma == 1) {
      sb.append(f);

      if (segment == 1000000 || segment == 1000) {
        sb.append(",");
      }
    }
  }
}

 /* ///////////////// BEGIN AD CALLBACK ////////////////////// */
  public void PROJ_AdMgrCallback_ProjHotspotClicked(int hotspot_id) {
  }

  public boolean PROJ_AdMgrCallback_CanAdBeShown(int ad_id) {
    return true;
  }
  /* ///////////////// END AD CALLBACK ////////////////////// */

  public void PROJ_SetNotificationsWhenEnteringBackground()
  {
    // Seconds left until 24 hours after the last wheel spin. This is zero or negative once the
    // wheel is ready again.
    int bonus_wheel_remaining_time = wheel_last_spin_time__calendar_time + 24*3600 - (int) (System.currentTimeMillis() / 1000);

    if (GS60_Android_Main.notificationAvailable() && push_notification_is_off == false)
    {
      // Clears earlier schedules first, so repeated trips to the background don't stack copies.
      // Each reminder below uses its own id, 1 to 5.
      GS60_Android_Main.notificationCancelAll();

      //Report when the bonus wheel is ready.
      if (wheel_last_spin_time__calendar_time != 0 && bonus_wheel_remaining_time > 0)
      {
        String bonus_wheel_prompt = null;
        // The message follows the login streak: 1, 2 and 3 pick the x2, x3 and x4 texts, and 4 or
        // more picks the keep-x4 text. A streak of 0 or a missing text schedules nothing.
        if (consecutive_login == 1 && notification_text__x2_multiplier != null)
        {
          bonus_wheel_prompt = notification_text__x2_multiplier;
        }
        else if (consecutive_login == 2 && notification_text__x3_multiplier != null)
        {
          bonus_wheel_prompt = notification_text__x3_multiplier;
        }
        else if (consecutive_login == 3 && notification_text__x4_multiplier != null)
        {
          bonus_wheel_prompt = notification_text__x4_multiplier;
        }
        else if (consecutive_login >= 4 && notification_text__x4_keep_multiplier != null)
        {
          bonus_wheel_prompt = notification_text__x4_keep_multiplier;
        }

        if (bonus_wheel_prompt != null)
        {
          Object bonus_notifications = GS60_Android_Main.notificationCreate(bonus_wheel_prompt, 0);
          GS60_Android_Main.notificationSetOneTimeDelay(bonus_notifications, bonus_wheel_remaining_time);
          GS60_Android_Main.notificationSend(bonus_notifications, 1);
        }
      }

      //Post new notifications
      if (notification_text__3day != null)
      {
        Object n3 = GS60_Android_Main.notificationCreate(notification_text__3day, 0);
        // Delays are in seconds: 86400 is one day, so this fires 259200 s after going to
        // background.
        GS60_Android_Main.notificationSetOneTimeDelay(n3, 86400*3);
        GS60_Android_Main.notificationSend(n3, 2);
      }

      if (notification_text__7day != null)
      {
        Object n7 = GS60_Android_Main.notificationCreate(notification_text__7day, 0);
        GS60_Android_Main.notificationSetOneTimeDelay(n7, 86400*7);
        GS60_Android_Main.notificationSend(n7, 3);
      }

      if (notification_text__14day != null)
      {
        Object n14 = GS60_Android_Main.notificationCreate(notification_text__14day, 0);
        GS60_Android_Main.notificationSetOneTimeDelay(n14, 86400*14);
        GS60_Android_Main.notificationSend(n14, 4);
      }

      if (notification_text__30day != null)
      {
        Object n30 = GS60_Android_Main.notificationCreate(notification_text__30day, 0);
        GS60_Android_Main.notificationSetOneTimeDelay(n30, 86400*30);
        GS60_Android_Main.notificationSend(n30, 5);
      }
    }
  }

  /**
   * Bit 17 of unlocked_game_bitmask means ads were removed. Daily deals never get the start ad,
   * and neither does a game whose tutorial bit, indexed by game id, is still clear. Whenever no ad
   * is shown, the delayed-autodeal flag is cleared, since no ad will end the delay.
   */
  public void showInterstitial_GameStart(boolean isDailyDeal) {
    //if we have already removed ads then we should not show any ads
    boolean adFreeDeviceFlag = ((menu_mgr.unlocked_game_bitmask >> 17) & 1) != 0;

    //if the tutorial hasn't been played on the current game yet, people shouldnt see ads
    int tutorialSeenFlag = (applet.tutorial_prompt_to_view_text_bitmask >> applet.custom_game.game_id) & 1;

    if (tutorialSeenFlag != 0) {
      if ((!adFreeDeviceFlag) && (!isDailyDeal)) {
        applet.ad_mgr.Interstitial_ShowEx("arcade_start", 570, 570, 0);
      } else {
        custom_game.autodeal__delayed_due_to_ad_being_showed = false;
      }
    } else {
      custom_game.autodeal__delayed_due_to_ad_being_showed = false;
    }
  }

  /**
   * Same ad rule without the tutorial check. The placement is picked by win or loss.
   */
  public void showInterstitial_GameFinish(boolean isDailyDeal, boolean gamewon) {
    //if we have already removed ads then we should not show any ads
    boolean adFreeDeviceFlag = ((menu_mgr.unlocked_game_bitmask >> 17) & 1) != 0;

    if ((!adFreeDeviceFlag) && (!isDailyDeal)) {
      if (gamewon)
        applet.ad_mgr.Interstitial_ShowEx("arcade_win", 0, 0, 0);
      else
        applet.ad_mgr.Interstitial_ShowEx("arcade_loss", 0, 0, 0);
    }
  }

  public int tracking__time_focus_time;
  public void PROJ_appMovedToBackground()
  {
    // Focus time comes from truncated int uptimes. The subtraction still gives the right
    // difference after wrap, as long as the interval is under about 24.8 days.
    applet.UsageTracking_Increment(1, 4102, (int) SystemClock.uptimeMillis() - tracking__time_focus_time);
    applet.SaveGame_NastySaveForPhonesThatDontCallDestroyApp();
    PROJ_SetNotificationsWhenEnteringBackground();
  }
  
  public void PROJ_appMovedToForeground()
  {
    // Pending reminders are dropped as soon as the app is back in front.
    GS60_Android_Main.notificationCancelAll();
    tracking__time_focus_time = (int) SystemClock.uptimeMillis();

    // Source 2 marks a return straight onto the game board during a daily deal. Every other return
    // is source 1.
    if (cur_canvas == proj_canvas && applet.menu_mgr.leaderboard_selected_deal != -1)
    {
      applet.CheckForDayRollOver(2);
    }
    else
    {
      applet.CheckForDayRollOver(1);
    }

    // A detected rollover needs the network. With one, menu 370 shows the new-day message. Without
    // one, the state is cleared and the timer is rearmed to fire again 300 s from now.
    if (applet.new_date_detection_state != 0)
    {
      if (GS60_Net.GetCurrentNetworkType() != 0)
      {
        will_move_to_new_day_rollover_message = true;
        applet.menu_mgr.ActivateMenu(370);
      }
      else
      {
        //no network: check again in 5 minutes
        time_when_second_until_mid_night_is_set = (int) (System.currentTimeMillis() / 1000);
        second_until_mid_night = 300;
        applet.new_date_detection_state = 0;
      }
    }
  }
  
  public void PROJ_ToggleBannerAds(boolean toggle)
  {
    if(toggle)
    {
      // Bit 16 or 17 of the unlock mask, or VIP status, keeps the banner hidden even when asked to
      // show it.
      boolean is_dd_game = ((applet.menu_mgr.unlocked_game_bitmask >> 16) & 1) != 0 || ((applet.menu_mgr.unlocked_game_bitmask >> 17) & 1) != 0;

      if (is_dd_game == true || proj_ad_mgr__ads_disabled_by_vip == true)
      {
        applet.ad_mgr.Banner_Hide();
      }
      else
      {
        applet.ad_mgr.Banner_Show();
      }
    }
    else
    {
      applet.ad_mgr.Banner_Hide();
    }
  }

  public int   facebook__publish_feed_condition;
  public void FacebookFeedPosting_PostGameCriteriaCheck()
  {
    int game_index = 0;

    facebook__publish_feed_condition = 14;  //default to the score caption

    //check daily event scoring first
    if (menu_mgr.leaderboard_selected_deal >= 0)
    {
      //game_index
      game_index = menu_mgr.leaderboard_selected_deal / 5;

      if (facebook__feed_post_question_prompted[12] == false)
      {
        // daily_deals_played_bitmask keeps five bits per game, one per deal, for three games. This
        // needs at least one deal played in each game.
        if ((daily_deals_played_bitmask & 0x1F) != 0 && ((daily_deals_played_bitmask >> 5) & 0x1F) != 0 && ((daily_deals_played_bitmask >> 10) & 0x1F) != 0)
        {
          facebook__publish_feed_condition = 12;  //played a deal in each of the three games
        }
      }

      //all five deals of this game played
      if (((daily_deals_played_bitmask >> (game_index *5)) & 0x1F) == 0x1F)
      {
        if (facebook__feed_post_question_prompted[game_index + 7] == false)
        {
          facebook__publish_feed_condition = game_index + 7;
        }
      }

      //all daily deals played
      if ((daily_deals_played_bitmask & 0x7FFF) == 0x7FFF)
      {
        if (facebook__feed_post_question_prompted[10] == false)
        {
          facebook__publish_feed_condition = 10;
        }
      }
    }
  }

  ////////////////////////////////////////////////////////////////
  //helper function
  public void CheckForDayRollOver(int source) //0=minute_loop, 1=background_to_foreground, 2=gotinterrupt_to_gameboardscene
  {
    int current_calendar_time = (int) (System.currentTimeMillis() / 1000);
    // Fires only once the timer has been set (nonzero) and more seconds have passed since then
    // than were left until midnight.
    if ((second_until_mid_night < (current_calendar_time - time_when_second_until_mid_night_is_set)) && (time_when_second_until_mid_night_is_set != 0))
    {
      if (source == 0)
      {
        new_date_detection_state = 1;
      }
      else if (source == 1)
      {
        new_date_detection_state = 2;
      }
      else if (source == 2)
      {
        new_date_detection_state = 3;
      }

      //reset connecting server flag to start accepting connection after reset timer and also allow retry after connection failure
      contacted_leaderboard_server_this_launch = false;

      //reset timer to the next day rollover
      second_until_mid_night = 86400 - ((current_calendar_time - time_when_second_until_mid_night_is_set - second_until_mid_night) %86400);
      time_when_second_until_mid_night_is_set = current_calendar_time;
    }
  }

  ////////////////////////////////////////////////////////////
  public void UpdateGameStats()
  {
    if (custom_game.gamewon)
    {
      //Update leaderboard score and completed daily event bitmask
      if (menu_mgr.leaderboard_selected_deal == -1)
      {
        int opt_var = 0;
        if (custom_game.num_opt_vars > 0)
          opt_var = custom_game.opt_vars[0];

        int expense_index = custom_game.game_id - 1;
        // Payout is looked up by game id minus one and the first option value, which is 0 when the
        // game has no options.
        int cash_reward = menu_mgr.arcade_game_payout[expense_index][opt_var];
        // Bit 18 of the unlock mask doubles arcade payouts.
        if (((menu_mgr.unlocked_game_bitmask >> 18) & 1) != 0) //double reward
        {
          cash_reward *= 2;
        }
        achievements_available_reward_points += cash_reward;
        achievements_last_reward_points += cash_reward;
        rc_box_flash_time = (int) SystemClock.uptimeMillis();  // let the user see the reward points increase

        // Keeps the seed and play style of the last won deal for each game.
        winnable_game_numbers[expense_index] = custom_game.saved_rand_seed;
        winnable_game_play_style[expense_index] = (byte) opt_var;
      }
      else
      {
        int daily_deal_current_score = custom_game.Scoring_DetermineOverallScore();
        int game_type = menu_mgr.leaderboard_selected_deal / 5;

        //if the new score is higher than the old saved score then save the new score.
        if (daily_deal_score[menu_mgr.leaderboard_selected_deal] < daily_deal_current_score)
          daily_deal_score[menu_mgr.leaderboard_selected_deal] = daily_deal_current_score;

        //if the new score is higher than the old saved score then save the new score.
        if (daily_deal_best_scores[game_type] < daily_deal_current_score)
          daily_deal_best_scores[game_type] = daily_deal_current_score;

        // The first score for a deal is always kept as its piggy-back score. After that, only a
        // higher score replaces it. Negative scores are stored as 0.
        if (((piggy_back_score_bitmask >> menu_mgr.leaderboard_selected_deal) &1) == 0 ||
          (((piggy_back_score_bitmask >> menu_mgr.leaderboard_selected_deal) &1) == 1 && daily_deal_piggy_back_score[menu_mgr.leaderboard_selected_deal] < daily_deal_current_score ))
        {
          if (daily_deal_current_score < 0)
            daily_deal_piggy_back_score[menu_mgr.leaderboard_selected_deal] = 0;
          else
            daily_deal_piggy_back_score[menu_mgr.leaderboard_selected_deal] = daily_deal_current_score;

          piggy_back_score_bitmask |= (1 << menu_mgr.leaderboard_selected_deal);
        }

        // One bit per deal index. FacebookFeedPosting_PostGameCriteriaCheck reads these bits.
        daily_deals_played_bitmask |= (1 << menu_mgr.leaderboard_selected_deal);

        //mark the score as not yet posted to the leaderboard
        menu_mgr.score_posted = false;
      }
      // Elapsed milliseconds are passed as whole seconds, e.g. 95400 ms becomes 95.
      cur_game_stats.UpdateWin(applet, custom_game.Scoring_DetermineOverallScore(), custom_game.Scoring_GetElapsedMsec() / 1000);
    }
    else
    {
      cur_game_stats.UpdateLoss(applet);
    }  // end if custom_game.gamewon / !gamewon
  }

  public void FacebookFeedPosting_PublishFeedGetCaption(StringBuffer caption, int count_or_index)
  {
    //caption text ids, indexed by feed condition
    int[] global_facebook_feed_post_caption = new int[]
    {
      1273,
      1258,
      1259,
      1260,
      1261,
      1262,
      1263,
      1266,
      1265,
      1264,
      1267,
      0,
      1268,
      1269,
      1270
    };

    // Indexes the caption table by feed condition. Only 14 adds the score and game name, and
    // values outside 0..14 append nothing.
    if (count_or_index == 0)
    {
      applet.external_text_mgr.AppendStringBuffer(caption, 0, global_facebook_feed_post_caption[count_or_index]);
    }
    else if (count_or_index == 1)
    {
      applet.external_text_mgr.AppendStringBuffer(caption, 0, global_facebook_feed_post_caption[count_or_index]);
    }
    else if (count_or_index == 2)
    {
      applet.external_text_mgr.AppendStringBuffer(caption, 0, global_facebook_feed_post_caption[count_or_index]);
    }
    else if (count_or_index == 3)
    {
      applet.external_text_mgr.AppendStringBuffer(caption, 0, global_facebook_feed_post_caption[count_or_index]);
    }
    else if (count_or_index == 4)
    {
      applet.external_text_mgr.AppendStringBuffer(caption, 0, global_facebook_feed_post_caption[count_or_index]);
    }
    else if (count_or_index == 5)
    {
      applet.external_text_mgr.AppendStringBuffer(caption, 0, global_facebook_feed_post_caption[count_or_index]);
    }
    else if (count_or_index == 6)
    {
      applet.external_text_mgr.AppendStringBuffer(caption, 0, global_facebook_feed_post_caption[count_or_index]);
    }
    else if (count_or_index == 9)
    {
      applet.external_text_mgr.AppendStringBuffer(caption, 0, global_facebook_feed_post_caption[count_or_index]);
    }
    else if (count_or_index == 8)
    {
      applet.external_text_mgr.AppendStringBuffer(caption, 0, global_facebook_feed_post_caption[count_or_index]);
    }
    else if (count_or_index == 7)
    {
      applet.external_text_mgr.AppendStringBuffer(caption, 0, global_facebook_feed_post_caption[count_or_index]);
    }
    else if (count_or_index == 10)
    {
      applet.external_text_mgr.AppendStringBuffer(caption, 0, global_facebook_feed_post_caption[count_or_index]);
    }
    else if (count_or_index == 11)
    {
      applet.external_text_mgr.AppendStringBuffer(caption, 0, global_facebook_feed_post_caption[count_or_index]);
    }
    else if (count_or_index == 12)
    {
      applet.external_text_mgr.AppendStringBuffer(caption, 0, global_facebook_feed_post_caption[count_or_index]);
    }
    else if (count_or_index == 13)
    {
      applet.external_text_mgr.AppendStringBuffer(caption, 0, global_facebook_feed_post_caption[count_or_index]);
    }
    else if (count_or_index == 14)
    {
      int cur_score = custom_game.Scoring_DetermineOverallScore();
      applet.external_text_mgr.AppendStringBuffer(caption, 0, global_facebook_feed_post_caption[count_or_index]);
      caption.append(cur_score);
      applet.external_text_mgr.AppendStringBuffer(caption, 0, 1271);


      if (menu_mgr.leaderboard_selected_deal >= 0)
      {
        // Game name text ids are the game type plus 7.
        applet.external_text_mgr.AppendStringBuffer(caption, 0, (daily_deal_game_type[menu_mgr.leaderboard_selected_deal] + 7));
      }
      else
      {
        applet.external_text_mgr.AppendStringBuffer(caption, 0, (last_selected_game_button_index + 7));
      }

      applet.external_text_mgr.AppendStringBuffer(caption, 0, 1272);
    }
  }

  public void FacebookLogOutCallback()
  {
    if (facebook__userid != null)
    {
      facebook__userid = null;
    }

    //drop the leaderboard name if it came from facebook
    if (m_GS60_Leaderboard.username != null && m_GS60_Leaderboard.username.compareTo("--FACEBOOK--") == 0)
    {
      m_GS60_Leaderboard.username = null;
      m_GS60_Leaderboard.username = null;
    }

    if (fb_username_on_db != null)
    {
      fb_username_on_db = null;
    }

    facebook__userid = null;
    fb_username_on_db = null;
  }



    
    public int old_applied_cardback;
    public int default_cb_number; 

    public void PROJ_ResetCardbackToDefault()
    {
        // Falls back to the default card back when the last applied one has no image, and records
        // the default as the applied one. Otherwise the last applied card back is kept.
        if(!GS60_Android_Image.ImageExists("/cb28x39_" + old_applied_cardback + ".png"))
        {
            cur_card_back = default_cb_number;
            old_applied_cardback = cur_card_back;
        }
        else
        {
            cur_card_back = old_applied_cardback;
        }
        
        // Every one of the 16 per-game slots gets the same id, offset by 5000. For example, a card
        // back of 3 stores 5003.
        for(int i_cb = 0; i_cb < 16; i_cb++)
        {
            each_game__cur_card_back_id[i_cb] = (short) (5000 + cur_card_back);
        }
        
        // Runs only after the card back ids are set, so it reads the updated values.
        GetRewardsStoreListInfo();
    }
    
    public void PROJ_AsyncNetworking_Callback(int result, byte[] data, int data_len, int network_call_id,
            int cb_param_1, int cb_param_2)
    {
    }

    public void GS60PROJ_Callback__UsageTrackingTimeline__BufferFlush()
    {
    }
    
    
    
    /**
     * Matches by reference (==), not equals(), so only the exact object held in cur_game_stats is
     * found. If nothing matches, the result is 0, the same as a match in slot 0.
     */
    public int GetCurStatIndex()
    {
        for(int i = 0; i < 23; i++)
        {
            if(applet.stats[i] == applet.cur_game_stats)
            {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns a y pixel value built from three parts: an optional fixed or screen-relative pixel
     * offset, the y position of the pile's first card, and a distance in thousandths of a card
     * step.
     */
    public int SET_LIGHTMAP_HELPER__PILE_AND_OFFSET_TO_PIXEL(int pile, int game_unit_offset, int pixel_offset)
    {
        
        int retval = 0;
        
        switch(pixel_offset)
        {
            case -1001: break; // no pixel offset
            case -1002: retval += applet.dph_screen_h__use_macro_instead - applet.proj_canvas.sb_bar_h; break; // screen bottom above the soft button bar
            case -1003: retval += applet.dph_screen_h__use_macro_instead; break; // screen bottom
            default: retval += pixel_offset;
        }
        
        // A negative pile adds no pile position, so the result uses only the two offsets.
        if(pile >= 0)
        {
            sPile p = custom_game.cur_layout.GetPile(pile);
            // The returned long packs x in the high 32 bits and y in the low 32 bits. Only y is
            // added to the result.
            long two_fix = p.getCardLoc(custom_game, pile, custom_game.layout_info.GetPileInfo(pile), 0);
            int x = (int) (two_fix >> 32);
            int y = (int) two_fix;
            retval += proj_canvas.yoff + y;
        }
        
        // Multiplies before dividing so fractions of a step are kept until the end. For example, a
        // card height of 60, spacing of 10 and offset of 500 give 500 * 70 / 1000 = 35 pixels.
        // Integer division truncates toward zero, including for negative offsets.
        return retval + (game_unit_offset) * (applet.custom_game.card_pix_height + applet.custom_game.card_y_pixel_spacing) / 1000;
    }
    
    /**
     * Every image is released first, because its texture no longer exists after the context loss.
     * The fonts are then initialised and tinted again. The arrays feed_icons,
     * rewards_store_dl_thumbnails and menu_button are not allocated here, so they must already
     * exist with at least 10, 32 and 6 entries.
     */
    public void PROJ_ReloadImagesDueToLossOfOpenGLContext()
    {
        
        graphical_font.Release();
        graphical_font_header.Release();
        graphical_font_text.Release();
        graphical_font_text_small.Release();
        graphical_font_menu_reg.Release();
        graphical_font_title.Release();
        game_font.Release();
        if(applet.tableImage != null) applet.tableImage.ReleaseImage();
        for(int i=0; i < 13; i++) if(menu_button_bg[i] != null) menu_button_bg[i].ReleaseImage();
        if(menu_title_logo != null) menu_title_logo.ReleaseImage();
        if(menu_title_logo_sm != null) menu_title_logo_sm.ReleaseImage();
        for(int i=0; i < 6; i++) if(menu_credit_bar_bg[i] != null) menu_credit_bar_bg[i].ReleaseImage();
        if(menu_play_button_portrait != null) menu_play_button_portrait.ReleaseImage();
        if(menu_play_button_landscape != null) menu_play_button_landscape.ReleaseImage();
        if(menu_bg != null) menu_bg.ReleaseImage();
        if(menu_bg_top != null) menu_bg_top.ReleaseImage();
        if(menu_icon_lit != null) menu_icon_lit.ReleaseImage();
        if(menu_icon_big != null) menu_icon_big.ReleaseImage();
        if(menu_frame != null) menu_frame.ReleaseImage();
        if(menu_credit_bar_bg_overlay != null) menu_credit_bar_bg_overlay.ReleaseImage();
        if(menu_credit_bar_bg_free != null) menu_credit_bar_bg_free.ReleaseImage();
        if(menu_bar_icon != null) menu_bar_icon.ReleaseImage();
        if(menu_credit_bar_digits != null) menu_credit_bar_digits.ReleaseImage();
        if(sale_tag != null) sale_tag.ReleaseImage();
        if(menu_label_sync_score != null) menu_label_sync_score.ReleaseImage();
        if(daily_menu_arrows != null) daily_menu_arrows.ReleaseImage();
        if(daily_menu_credit_icon != null) daily_menu_credit_icon.ReleaseImage();
        if(preview_store_icon_frame != null) preview_store_icon_frame.ReleaseImage();
        if(win_lose_dialog_image != null) win_lose_dialog_image.ReleaseImage();
        if(preview_store_large_icon != null) preview_store_large_icon.ReleaseImage();
        if(wheel_frames != null) wheel_frames.ReleaseImage();
        if(wheel_digits != null) wheel_digits.ReleaseImage();
        if(wheel_squares != null) wheel_squares.ReleaseImage();
        if(wheel_arrows != null) wheel_arrows.ReleaseImage();
        if(wheel_spin != null) wheel_spin.ReleaseImage();
        if(wheel_streak != null) wheel_streak.ReleaseImage();
        if(wheel_icon != null) wheel_icon.ReleaseImage();
        if(wheel_streak_lg != null) wheel_streak_lg.ReleaseImage();
        if(rewards_store_builtin_thumbnails != null) rewards_store_builtin_thumbnails.ReleaseImage();
        for(int i=0; i < 32; i++) if(rewards_store_dl_thumbnails[i] != null) rewards_store_dl_thumbnails[i].ReleaseImage();
        if(menu_big_digits != null) menu_big_digits.ReleaseImage();
        
        if(post_score_button_bg != null) post_score_button_bg.ReleaseImage();
        if(post_score_button_bg_hilight != null) post_score_button_bg_hilight.ReleaseImage();
        if(feed_icon_glow != null) feed_icon_glow.ReleaseImage();
        for(int i=0; i < 10; i++) if(feed_icons[i] != null) feed_icons[i].ReleaseImage();
        
        m_GS60_FBConnectMgr.UnloadImagesDueToLossOfOpenGLContext();
        
        // Read before UnloadCardImages so the earlier loaded state is still known afterwards.
        boolean cards_were_loaded = applet.cards_loaded;
        UnloadCardImages(true);
        if(cardShadowImage != null) cardShadowImage.ReleaseImage();
        // Card sizes are recalculated only if cards were loaded before. The calculation runs with
        // cards_loaded false, and the flag is then set back to true.
        if(cards_were_loaded && proj_canvas != null)
        {
            applet.cards_loaded = false;
            proj_canvas.recalcCardSizesAndOffsets();
            applet.cards_loaded = true;
        }
        if(menu_credit_bar_digits != null) menu_credit_bar_digits.ReleaseImage();
        if(shareBoxImg != null) shareBoxImg.ReleaseImage();
        if(flipAgainImage != null) flipAgainImage.ReleaseImage();
        if(facebook_small_icon != null) facebook_small_icon.ReleaseImage();
        if(facebook_connect_btn != null) facebook_connect_btn.ReleaseImage();
        if(facebook_logout_btn != null) facebook_logout_btn.ReleaseImage();
        if(menu_mgr.game_splash_bg != null) menu_mgr.game_splash_bg.ReleaseImage();
        if(menu_mgr.game_title_1 != null) menu_mgr.game_title_1.ReleaseImage();
        if(menu_mgr.game_title_2 != null) menu_mgr.game_title_2.ReleaseImage();
        if(menu_mgr.arcade_select_dots != null) menu_mgr.arcade_select_dots.ReleaseImage();
        if(menu_mgr.arcade_16_upsell != null) menu_mgr.arcade_16_upsell.ReleaseImage();
        if(menu_mgr.menuBackgroundImage != null) menu_mgr.menuBackgroundImage.ReleaseImage();
        if(menu_mgr.menuGraphicalSoftbuttons != null) menu_mgr.menuGraphicalSoftbuttons.ReleaseImage();
        if(menu_mgr.menuVScrollArrowImage != null) menu_mgr.menuVScrollArrowImage.ReleaseImage();
        
        for(int i=0; i < 6; i++) if(menu_button[i] != null) menu_button[i].ReleaseImage();
        for(int i=0; i < 4; i++) if(menu_mgr.menu_bg_obj[i] != null) menu_mgr.menu_bg_obj[i].ReleaseImage();
        if(sparkle__animation != null) sparkle__animation.ReleaseImage();
        if(tutorial_arrowImage != null) tutorial_arrowImage.ReleaseImage();
        if(sbIconImage != null) sbIconImage.ReleaseImage();
        if(sbOkImage != null) sbOkImage.ReleaseImage();
        if(daily_deal_menu_icons != null) daily_deal_menu_icons.ReleaseImage();
        if(daily_deal_menu_numbers != null) daily_deal_menu_numbers.ReleaseImage();
        if(leaderboard_rank_circle != null) leaderboard_rank_circle.ReleaseImage();
        if(leaderboard_vip != null) leaderboard_vip.ReleaseImage();
        if(menu_text_label != null) menu_text_label.ReleaseImage();
        if(daily_menu_game_titles != null) daily_menu_game_titles.ReleaseImage();
        if(daily_menu_game_previews != null) daily_menu_game_previews.ReleaseImage();
        if(firework_sparkle != null) firework_sparkle.ReleaseImage();
        if(achievements_trophy != null) achievements_trophy.ReleaseImage();
        if(menu_score_bar_bg != null) menu_score_bar_bg.ReleaseImage();
        if(preview_cards_layout != null) preview_cards_layout.ReleaseImage();
        
        
        // Each font gets Init followed by Tint with the same two colours. A font that is
        // initialised again must also be tinted again.
        applet.graphical_font_title.Init(applet, "/g_font_title.fnt", 0, 1, 0);
        applet.graphical_font_title.Tint(0x060606, 0xffffff, 0);
        applet.graphical_font.Init(applet, "/g_font_menu.fnt", 0, 1, 0);
        applet.graphical_font.Tint(0x060606, 0xffffff, 0);
        applet.graphical_font_header.Init(applet, "/g_font_header.fnt", 0, 1, 0);
        applet.graphical_font_header.Tint(0x060606, 0xffffff, 0);
        applet.graphical_font_text.Init(applet, "/g_font_text.fnt", 0, 1, 0);
        applet.graphical_font_text.Tint(0x060606, 0xffffff, 0);
        applet.graphical_font_text_small.Init(applet, "/g_font_small.fnt", 0, 1, 0);
        applet.graphical_font_text_small.Tint(0x060606, 0xffffff, 0);
        applet.graphical_font_menu_reg.Init(applet, "/g_font_reg_menu.fnt", 0, 1, 0);
        applet.graphical_font_menu_reg.Tint(0x060606, 0xffffff, 0);
        
        // only a text frame that was loaded before gets loaded again
        if(text_frame != null && text_frame.isLoaded()) 
        {
            if(text_frame != null) text_frame.ReleaseImage();
            if(text_frame == null) text_frame = new GS60_Android_Image();
            text_frame.LoadImage("/text_frame.png");
        }

        // Dialog boxes only unload their assets here and are left to load them again themselves.
        int num_elements = applet.dialogs.size();
        for (int j_db = 0; j_db < num_elements; j_db++) 
        {
            GS60_DialogBox pdb = applet.dialogs.elementAt(j_db);
            pdb.UnloadAssets();
        }
    }

    /**
     * Uses strict comparisons, so rectangles that only share an edge do not intersect. For
     * example, a clip rect at x=0 with w=10 does not meet a rect starting at x=10. A width or
     * height of zero never intersects.
     */
    private boolean intersectClipRect(int x, int y, int dx, int dy) 
    {
        return    (x < partialRedrawClipRect1_x + partialRedrawClipRect1_w)
                && (y < partialRedrawClipRect1_y + partialRedrawClipRect1_h)
                && (partialRedrawClipRect1_x < x + dx)
                && (partialRedrawClipRect1_y < y + dy);
    }
   
    public void DeselectSelectedPile()
    {
        // Copies the second clip rect over the first, so later intersectClipRect tests use the
        // second rect's bounds.
        partialRedrawClipRect1_x = partialRedrawClipRect2_x;
        partialRedrawClipRect1_y = partialRedrawClipRect2_y;
        partialRedrawClipRect1_w = partialRedrawClipRect2_w;
        partialRedrawClipRect1_h = partialRedrawClipRect2_h;
    }


    public GS60_Android_Image cardShadowImage;

    
    /**
     * Name and link are set before the caption is built, and the caption is stored before the icon
     * is chosen.
     */
    public void FacebookFeedPosting_PublishFeedSetCaption(final int id)
    {
        applet.m_GS60_FBConnectMgr.fb_attachment_layout__name = "Solitaire Deluxe";
        applet.m_GS60_FBConnectMgr.fb_attachment_layout__link = "http://www.game-links.example/post/game.php";
        
        // The capacity of 1024 is only a starting size; the buffer grows if the caption is longer.
        StringBuffer sb_large = new StringBuffer(1024);
        FacebookFeedPosting_PublishFeedGetCaption(sb_large, id);
        String mesage = sb_large.toString();
                
        applet.m_GS60_FBConnectMgr.fb_attachment_layout__caption = mesage;
        // feed icon chosen by post id
        switch(id)
        {
            case 1:
            case 4:
                applet.m_GS60_FBConnectMgr.fb_attachment_layout__iconSrc = "http://www.game-assets.example/feed/fb_feed_icon_7.png";    break;
            case 2:
            case 5: 
                applet.m_GS60_FBConnectMgr.fb_attachment_layout__iconSrc = "http://www.game-assets.example/feed/fb_feed_icon_8.png";    break;
            case 3:
            case 6:
                applet.m_GS60_FBConnectMgr.fb_attachment_layout__iconSrc = "http://www.game-assets.example/feed/fb_feed_icon_9.png";    break;
            case 9:
                applet.m_GS60_FBConnectMgr.fb_attachment_layout__iconSrc = "http://www.game-assets.example/feed/fb_feed_icon_3.png"; break;
            case 8:
                applet.m_GS60_FBConnectMgr.fb_attachment_layout__iconSrc = "http://www.game-assets.example/feed/fb_feed_icon_5.png"; break;
            case 7:
                applet.m_GS60_FBConnectMgr.fb_attachment_layout__iconSrc = "http://www.game-assets.example/feed/fb_feed_icon_4.png"; break;
            case 10:
            case 11:
                applet.m_GS60_FBConnectMgr.fb_attachment_layout__iconSrc = "http://www.game-assets.example/feed/fb_feed_icon_6.png"; break;
            case 12:
                applet.m_GS60_FBConnectMgr.fb_attachment_layout__iconSrc = "http://www.game-assets.example/feed/fb_feed_icon_2.png"; break;
            case 13:
                applet.m_GS60_FBConnectMgr.fb_attachment_layout__iconSrc = "http://www.game-assets.example/feed/fb_feed_icon_10.png"; break;
            case 14:
                applet.m_GS60_FBConnectMgr.fb_attachment_layout__iconSrc = "http://www.game-assets.example/feed/fb_feed_icon_1.png"; break;    
            case 0:
                applet.m_GS60_FBConnectMgr.fb_attachment_layout__iconSrc = "http://www.game-assets.example/feed/fb_feed_icon_11.png"; break;    
        }
        
         applet.m_GS60_FBConnectMgr.fb_attachment_layout__iconLink =  "http://www.game-links.example/post/game.php";
        
    }


public GS60_Android_Image post_score_button_bg; 


}
// end GS60_Applet
