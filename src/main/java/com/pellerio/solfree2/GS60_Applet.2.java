package com.pellerio.solfree2;

import android.os.SystemClock;

class GS60_Applet {
  public PROJ_Menu_Mgr menu_mgr;

  //--------------------------------------------------------------------------------------------------
  // Touchscreen hotspot registry
  //--------------------------------------------------------------------------------------------------
  public static final int MAX_HOTSPOTS_PER_MENU = 32;
  public int[] touchscreen__hotspot_registry__x = new int[MAX_HOTSPOTS_PER_MENU];
  public int[] touchscreen__hotspot_registry__y = new int[MAX_HOTSPOTS_PER_MENU];
  public int[] touchscreen__hotspot_registry__w = new int[MAX_HOTSPOTS_PER_MENU];
  public int[] touchscreen__hotspot_registry__h = new int[MAX_HOTSPOTS_PER_MENU];
  public int[] touchscreen__hotspot_registry__keycode = new int[MAX_HOTSPOTS_PER_MENU];
  public int[] touchscreen__hotspot_registry__flags = new int[MAX_HOTSPOTS_PER_MENU];
  public int touchscreen__hotspot_registry__count;

  private GS60_Applet applet;
  public boolean exit_requested;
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
  public String[] achievements_names = new String[MAX_ACHIEVEMENTS];

  //--------------------------------------------------------------------------------------------------
  //--------------------------------------------------------------------------------------------------

  byte[] num_of_game_opt_var = new byte[16];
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
  
  public short[] each_game__cur_card_back_icon_index = new short[ 16 ];
  public short[] each_game__cur_background_icon_index = new short[ 16 ];
  public short[] each_game__cur_card_back_row_num  = new short[ 16 ];
  public short[] each_game__cur_background_row_num = new short[ 16 ];
  public short[] each_game__cur_card_back_id = new short [ 16 ];
  public short[] each_game__cur_background_id = new short[ 16 ];
  
  public boolean full_redraw;
  public int[][] card_info = new int[ 23 ][ 4 ];
  public int[] card_size_available = new int[ 23 ];
  
  //--------------------------------------------------------------------------------------------------
  // Screen transitions
  //--------------------------------------------------------------------------------------------------
  public boolean advanced_canvas_transitions__in_progress;
  public int arrow_modulation_factor;
  public int inhibit_softbutton_drawing_count;
  public int consume_keypresses_to_avoid_buffering_them_during_loading_and_other_long_operations;
  
  //--------------------------------------------------------------------------------------------------
  // New-style full-screen app timer event
  //--------------------------------------------------------------------------------------------------
  int timer_thread__desired_wake_time;
  private int timer_trigger_time;
  public boolean touchscreen__held;
  public int touchscreen__cur_x;
  public int touchscreen__cur_y;
  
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
}
