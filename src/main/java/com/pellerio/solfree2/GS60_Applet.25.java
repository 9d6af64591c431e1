package com.pellerio.solfree2;
import android.os.SystemClock;

class GS60_Applet {

  public PROJ_LeaderboardMgr m_GS60_Leaderboard   = new PROJ_LeaderboardMgr();
  private GS60_Applet       applet;
  public GS60_Renderer_OpenGL gs60_renderer = new GS60_Renderer_OpenGL();
  public sCustomSolitaireGameBase      custom_game;
  public GS60_Canvas          cur_canvas;
  public sStats               cur_game_stats;
  public PROJ_Canvas_Solitaire proj_canvas;
  public PROJ_Menu_Mgr        menu_mgr;
  GS60_Android_Image[]             menu_credit_bar_bg = new GS60_Android_Image[5+1];
  GS60_Android_Image                menu_credit_bar_digits;
  GS60_Android_Image                daily_menu_credit_icon;
  GS60_Android_Image                menu_credit_bar_bg_free;
  GS60_Android_Image                menu_text_label;

  public int     achievements_available_reward_points;
  public int     achievements_last_reward_points;
  public byte    consecutive_login;
  public boolean contacted_leaderboard_server_this_launch;
  public int     daily_deals_played_bitmask;
  public String  facebook__userid;
  public String  fb_username_on_db;
  public short   last_selected_game_button_index;
  public int     new_date_detection_state;
  public String  notification_text__14day;
  public String  notification_text__30day;
  public String  notification_text__3day;
  public String  notification_text__7day;
  public String  notification_text__x2_multiplier;
  public String  notification_text__x3_multiplier;
  public String  notification_text__x4_keep_multiplier;
  public String  notification_text__x4_multiplier;
  public int     piggy_back_score_bitmask;
  public boolean proj_ad_mgr__ads_disabled_by_vip;
  public boolean push_notification_is_off;
  public int     rc_box_flash_time;
  public int     second_until_mid_night;
  public int     time_when_second_until_mid_night_is_set;
  public int     wheel_last_spin_time__calendar_time;
  public boolean will_move_to_new_day_rollover_message;
  public int[]     winnable_game_numbers;
  public byte[]    winnable_game_play_style;
  public int[]     daily_deal_best_scores;
  public byte[]    daily_deal_game_type;
  public int[]     daily_deal_score;
  public int[]     daily_deal_piggy_back_score;
  public boolean[] facebook__feed_post_question_prompted;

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

}
