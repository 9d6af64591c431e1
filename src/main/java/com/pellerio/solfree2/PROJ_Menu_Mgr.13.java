package com.pellerio.solfree2;

import android.os.SystemClock;

class PROJ_Menu_Mgr extends GS60_Menu_Mgr {
   public  int daily_deal_connect_from;
   private boolean        prompt_username_change;
   private int      current_daily_deal_summary_page;

   public StringBuffer      sb_large                         = new StringBuffer(16383);
   public StringBuffer      sb_small                         = new StringBuffer(255);
   public String            get_more_credits_price_id[]      = new String[16];
   public int               get_more_credits_amount[]        = new int[16];

   private int[][]          leaderboard_fbindex;

   private String[][]       leaderboard_fbid;
   private String[][]       leaderboard_user_names;
   private int[][]          leaderboard_user_scores;
   private int[][]          leaderboard_user_id;
   private boolean[][]      leaderboard_user_vip;
   private boolean[]        leaderboard_more_entry;
   private int[]            leaderboard_num_entries;
   private int[]            leaderboard_first_entry;
   private int[]            leaderboard_own_score;
   private int[]            leaderboard_own_rank;

   public int[] ingame_options__thumbnail;
   public int[] ingame_options__card_back;

   public GS60_Android_Image[] menu_bg_obj             = new GS60_Android_Image[4];
   public int[]          menu_bg_obj_off_x         = new int[10];
   public int[]          menu_bg_obj_off_y         = new int[10];
   public byte[]         menu_bg_obj_type          = new byte[10];
   public int[]          menu_bg_obj_speed         = new int[10];
   public int[][]        arcade_game_payout        = new int[16][4];

   public int called_anchor_point_menu;

   private String                entered_name                                  = null;
   private String                entered_password                              = null;
   private String                entered_email                                 = null;

   private boolean return_to_main_menu_from_rewards_store;
   private boolean return_to_my_stuff_from_my_look;
   public int current_leaderboard_period;
   public int current_leaderboard_filter;
   private boolean startup_network_called;

   public void PROJ_InitNetworkUpdateCheck() {
      sb_large.setLength(0);

      if(applet.m_GS60_Net == null) {
         applet.m_GS60_Net = new GS60_Net();
         if (applet.m_GS60_Net != null) {
            // A nonzero Init result discards the object, so the next call retries Init from
            // scratch.
            int retval = applet.m_GS60_Net.Init(applet, applet.ExternalParam_GetFilename__DontCallMe_UseMacroInstead("PROJ_DL_Server", ""));
            if (retval != 0) {
               applet.m_GS60_Net = null;
            }
         }
      }

      sb_large.append(applet.ExternalParam_GetString__DontCallMe_UseMacroInstead("PROJ_DL_Path", ""));
      sb_large.append(applet.ExternalParam_GetString__DontCallMe_UseMacroInstead("PROJ_DL_URL", ""));

      sb_large.append("?rnd=");
      int rnd = (int)SystemClock.uptimeMillis();
      // Keeps the low 16 bits of uptime times (userid + 1), so the value is 0..65535 and a userid
      // of 0 does not zero it. Example: uptime 1234567 ms with userid 0 gives 1234567 & 0xFFFF =
      // 54919.
      rnd = (rnd * (applet.network__userid + 1)) & 0xFFFF;
      sb_large.append(rnd);

      String f = sb_large.toString();
      applet.m_GS60_Net.GetFileInit(f, 80, 2);
      // The URL string has already been taken, so the same buffer is reused to build the POST
      // body.
      sb_large.setLength(0);

      sb_large.append("zdlkmgp23wl94h=alkjbires4o5j&heap=");
      sb_large.append(applet.ExternalParam_GetInt__DontCallMe_UseMacroInstead("PROJ_Heap", 10000000));
      sb_large.append("&build=");
      sb_large.append(applet.ExternalParam_GetString__DontCallMe_UseMacroInstead("PROJ_DL_Param", ""));
      sb_large.append("&lang=eng");

      sb_large.append("&mktg_ver_last_dl=");
      sb_large.append(applet.network_updates__last_mktg_version_downloaded);
      sb_large.append("&mktg_ver_cur=");
      sb_large.append(applet.network_updates__cur_mktg_version_downloaded);

      sb_large.append("&app_version=");
      sb_large.append(34603776);
      sb_large.append("&userid=");
      sb_large.append(applet.network__userid);
      sb_large.append("&pid=");
      sb_large.append(23001);
      sb_large.append("&datasize=");
      sb_large.append(applet.ExternalParam_GetInt__DontCallMe_UseMacroInstead("MIDlet-Data-Size", 100000));

      // Bring the tracked reward points up to the currently available total
      applet.UsageTracking_Increment(0, 1022, applet.achievements_available_reward_points - applet.UsageTracking_GetVal(0, 1022));
      sb_large.append("&ad_track=");
      applet.UsageTracking_AppendStatsToSB(1, 1000, sb_large);
      sb_large.append("&imp_track=");
      applet.UsageTracking_AppendStatsToSB(0, 1, sb_large);

      // From source 1, the leaderboard query is left out and the summary page and rename prompt
      // keep their state.
      if(daily_deal_connect_from != 1) {
         current_daily_deal_summary_page = 0;
         prompt_username_change = false;

         applet.m_GS60_Leaderboard.PROJ_CustomQuery(0, false);
         // The leaderboard query is appended to an existing key=value body, so it needs its own
         // separator.
         sb_large.append("&");
         sb_large.append(applet.m_GS60_Leaderboard.leaderboard_query.toString());
      }

      applet.net_post_data = null;
      applet.net_post_data = sb_large.toString();

      // Must match the &-joined key=value body built above.
      applet.m_GS60_Net.GetFile_SetHeaderData("Content-Type", "application/x-www-form-urlencoded");
      applet.m_GS60_Net.GetFile_SetHeaderData("Content-Language", "en-US");
      applet.m_GS60_Net.GetFile_SetHeaderData("User-Agent", "Profile/MIDP-1.0 Configuration/CLDC-1.0");
      applet.m_GS60_Net.GetFile_SetHeaderData("Connection", "close");
      applet.m_GS60_Net.GetFile_SetPostData_Text(applet.net_post_data);

      // While the net object is busy, no second download starts; the callback gets status 2 with
      // no data right away.
      if (applet.m_GS60_Net.Idle() == true){
         // Must be final so the anonymous Runnable can capture it; GetFileExecute receives null.
         final String temp = null;
         // Download on a background thread; the callback runs under the main sync lock
         Thread t_temp = new Thread(new Runnable() {
            public void run()  {
               int retval;
               try {
                  retval = applet.m_GS60_Net.GetFileExecute(temp);

               } catch (Exception e2) {
                  try {
                     // A failed execute is reported as -8 with the data buffer cleared, so the
                     // callback never sees stale bytes.
                     retval = -8;
                     applet.m_GS60_Net.file_data = null;
                     applet.m_GS60_Net.file_data_len = 0;
                  } catch (Exception e3) {
                     return;
                  }
               }

               try {
                  // The callback runs on the download thread, so it takes the main sync lock.
                  // file_data is dropped afterwards so the buffer is not kept.
                  synchronized (GS60_Android_Main.gs60_android_main.sync) {
                     FileDownload_Mktg_Check_Callback(retval, applet.m_GS60_Net.file_data, applet.m_GS60_Net.file_data_len);
                     applet.m_GS60_Net.file_data = null;
                  }
               } catch (Exception e) {
               }
            }
         });
         // Below Thread.NORM_PRIORITY (5), so the download yields to the UI thread.
         t_temp.setPriority(3);
         t_temp.start();
      }
      else {
         FileDownload_Mktg_Check_Callback(2, null, 0);
      }
   }

   /**
    * Not logged in, or status other than 2: writes text entry 1281. Logged in with a negative
    * index: leaves sb empty.
    */
   private void Leaderboard_GetFacebookUsername(int fb_type, int fb_index, StringBuffer sb) {
      sb.setLength(0);

      if(applet.facebook__userid == null || applet.m_GS60_FBConnectMgr.statusCheckResultType() != 2) {
         applet.external_text_mgr.AppendStringBuffer(sb, 0, 1281);
      }
      else if(fb_index >= 0) {
         sb.append(applet.m_GS60_FBConnectMgr.getUserName(fb_type, fb_index));
      }
   }

   /**
    * Gathers Facebook ids from all 6 boards into one query. The uid slot index runs on across
    * boards, and ids shorter than 2 characters are skipped. Returns true only if at least one id
    * was added.
    */
   private boolean LeaderboardData_SetupFacebookQuery_OtherUsers() {
      boolean need_getting_info_from_facebook_server = false;

      if(applet.facebook__userid != null && applet.m_GS60_FBConnectMgr.statusCheckResultType() == 2) {
         int num_of_fbusers = 0;
         applet.m_GS60_FBConnectMgr.queryStringOtherUsers__init();
         for(int i = 0; i < 6; i++) {
            for(int j = 0; j < leaderboard_num_entries[i]; j++) {
               if(leaderboard_fbid[i][j] != null && leaderboard_fbid[i][j].length() > 1) {
                  need_getting_info_from_facebook_server = true;

                  sb_small.setLength(0);
                  sb_small.append(leaderboard_fbid[i][j]);
                  applet.m_GS60_FBConnectMgr.queryStringOtherUsers__setUid(sb_small, num_of_fbusers);
                  num_of_fbusers++;
               }
            }
         }
      }

      return need_getting_info_from_facebook_server;
   }
   
   /**
    * One-shot: returns the stored anchor menu and clears it, so a second call yields default_menu.
    * 0 means none stored.
    */
   private int PROJ_CheckReturnMenuIfItWasCalledFromAnAnchorPoint(int default_menu) {
      if(called_anchor_point_menu != 0) {
         int tmp = called_anchor_point_menu;
         called_anchor_point_menu = 0;
         return tmp;
      }
      
      return default_menu;
   }

   public PROJ_Menu_Mgr(GS60_Applet app) {
     super(app);
     for(int jj = 0; jj < 16; jj++) {
        // Every slot starts as an empty, non-null string.
        get_more_credits_price_id[jj] = new String();
     }
     // 6 boards of 25 entries each; the loops over boards and entries use these same bounds.
     leaderboard_fbindex    = new int[6][25];
     leaderboard_fbid       = new String[6][25];
     leaderboard_user_names = new String[6][25];
     leaderboard_user_scores = new int[6][25];
     leaderboard_user_id    = new int[6][25];
     leaderboard_user_vip   = new boolean[6][25];
     leaderboard_more_entry  = new boolean[6];
     leaderboard_num_entries = new int[6];
     leaderboard_first_entry = new int[6];
     leaderboard_own_score   = new int[6];
     leaderboard_own_rank    = new int[6];

     ingame_options__thumbnail = new int[256];
     ingame_options__card_back = new int[256];

     entered_name = null;
     entered_password = null;
     entered_email = null;

     current_leaderboard_period = 0;
     current_leaderboard_filter = 1;

     for(int i = 0; i < 6; i++) {
        for(int j = 0; j < 25; j++) {
           leaderboard_user_names[i][j] = null;
           leaderboard_fbid[i][j] = null;
        }
     }

     return_to_main_menu_from_rewards_store = false;
     return_to_my_stuff_from_my_look = false;
     startup_network_called = false;
   }
}
