package com.pellerio.solfree2;

import android.os.SystemClock;

/**
 * Project menu manager. Each menu id starts its background work here: update and item downloads,
 * purchases, leaderboard queries and Facebook steps.
 */
class PROJ_Menu_Mgr extends GS60_Menu_Mgr
{
    public boolean failed_to_initiate_network_check;
    
    /**
     * Shared scratch buffers. Every use starts with setLength(0), and contents are copied out with
     * toString() before another step reuses them.
     */
    public StringBuffer sb_large    = new StringBuffer(16383);
    public StringBuffer sb_small    = new StringBuffer(255);
    
    private boolean network_update_check_from_store_update;
    
    private int count_completed_splash_events;
    public int daily_deal_connect_from;
    
    private int current_daily_deal_summary_page;
    
    public int network_updates__menu_id__return_from_update;
    public int network_updates__mktg_version_just_now_downloaded;
    
    public String remove_ads_price_id;
    public String double_payout_price_id;
    public String get_more_credits_price_id[] = new String[16];
    public int selected_get_more_credit_option;
    
    private boolean prompt_username_change;
    
    public int facebook__connect_back_menu;
    public int facebook__connect_next_menu;
    private int facebook__feed_post_next_menu;
    public int facebook__feed_post_back_menu;
    
    private int menu_id__next_from_flag_user;
    private boolean already_registered_a_gs60account;
    
    private int leaderboard__retry_menu;
    private String entered_name;
    private String entered_password;
    private String entered_email;
    private boolean return_user;
    public int current_leaderboard_period;
    public int current_leaderboard_filter;
    private int leaderboard_user_id   [][];
    /**
     * Six paging offsets, two filters by three periods, indexed filter*3+period.
     */
    private int leaderboard_first_entry[];
    
    public int leaderboard_selected_deal;
    
    public int unlocked_game_bitmask;
    
    public int  rewards_cur_item_row_num;
    
    private boolean startup_network_called;
    
    @Override
    public void PROJ_SplashScreenBackgroundLoad(int menu_id)
    {
        initGameData();
        
        // Runs once per instance and only for menu ids up to 2. The flag is set before any work so
        // a second splash id cannot restart the check.
        if (!startup_network_called)
        if (menu_id <= 2)  //check for updates in the background, on game start
        {
            startup_network_called = true;
            
            count_completed_splash_events = 0;
            
            daily_deal_connect_from = 0;
            
            if (applet.m_GS60_Net != null)
            {
                // Download progress is cleared only when the net object exists, since case 182 may
                // create it later.
                applet.m_GS60_Net.cur_download__cur = 0;
                applet.m_GS60_Net.cur_download__len = 0;
            }
            
            if (GS60_Net.GetCurrentNetworkType() != 0)
            {
                network_update_check_from_store_update = false;
                PROJ_InitNetworkUpdateCheck();
            }
        }
        
        switch(menu_id)
        {
        case 2:
            initGameData();
            loadGameAssets();
            
            if (GS60_Net.GetCurrentNetworkType() != 0)
            {
                // Pre-increment: menu 143 opens only on the second completed event, and this case
                // supplies one of them. The count is reset only by the startup block above.
                if (++count_completed_splash_events >= 2)
                {
                    ActivateMenu(143);
                }
            }
            else
            {
                // No network: record now in epoch seconds and set a 300 second (5 minute)
                // countdown, then return to the menu the update check would have returned to.
                applet.gs60_activity_indicator__like_iphones__enable = false;
                
                applet.time_when_second_until_mid_night_is_set = (int)(System.currentTimeMillis()/1000);
                applet.second_until_mid_night                  = 300;
                
                failed_to_initiate_network_check = true;
                
                ActivateMenu(network_updates__menu_id__return_from_update);
            }
            break;
            
        case 3:
            initGameData();
            break;
            
        case 140:
            PROJ_InitNetworkUpdateCheck();
            break;
        
        case 141:
        case 142:
        case 312:
            // This only raises a flag for the net layer to act on. A transaction that is not
            // cancelable runs to completion.
            if (applet.m_GS60_Net.transaction_is_cancelable)
                applet.m_GS60_Net.terminate_transaction = true;
            break;
        
        case 144:
            {
                // Old updates are removed before the new download. The URL is taken from sb_large
                // as a String before the buffer is cleared and reused for the post data.
                sb_large.setLength(0);
                applet.FileDownload_RemoveUpdates();
                sb_large.append(applet.ExternalParam_GetString__DontCallMe_UseMacroInstead("PROJ_DL_Path",""));
                
                FileDownload_ExtractStringParameter("SOL4_DownloadScript",applet.network_updates__check_file,applet.network_updates__check_file_len,sb_large);
                
                String url1 = sb_large.toString();
                
                applet.m_GS60_Net.GetFileInit(url1, 80, 6);
                
                sb_large.setLength(0);
                
                sb_large.append("zdlkmgp23wl94h=YOUR_DOWNLOAD_KEY&filename=");
                
                int version = network_updates__mktg_version_just_now_downloaded;
                    
                sb_small.setLength(0);
                FileDownload_ExtractStringParameter("MKTG_File",applet.network_updates__check_file,applet.network_updates__check_file_len,sb_small);
                sb_large.append(sb_small.toString());
                sb_large.append("&userid=");
                sb_large.append(applet.network__userid);
                sb_large.append("&version=");
                sb_large.append(version);
                
                applet.net_post_data = null;
                applet.net_post_data = sb_large.toString();
                
                applet.m_GS60_Net.GetFile_SetHeaderData("Content-Type","application/x-www-form-urlencoded");
                applet.m_GS60_Net.GetFile_SetHeaderData("Content-Language","en-US");
                applet.m_GS60_Net.GetFile_SetHeaderData("User-Agent","Profile/MIDP-1.0 Configuration/CLDC-1.0");
                applet.m_GS60_Net.GetFile_SetHeaderData("Connection","close");
                
                applet.m_GS60_Net.GetFile_SetPostData_Text(applet.net_post_data);
                
                // A download thread starts only when the net layer is idle. Otherwise the callback
                // gets result 2 at once, so the menu flow still moves on.
                if (applet.m_GS60_Net.Idle())
                {
                    Thread t = new Thread(new Runnable() { public void run () 
                    {
                    // Any exception from the download becomes result -8 with the data cleared. If
                    // even the clearing throws, the thread exits without calling the callback.
                    int retval; try{ 
                        retval = applet.m_GS60_Net.GetFileExecute("dl_general.sav");
                    } catch (Exception e) {retval = -8; try{applet.m_GS60_Net.file_data = null; applet.m_GS60_Net.file_data_len = 0;}catch(Exception e2){return;}}
                    try{ 
                        // The callback runs under the main sync lock so it cannot interleave with
                        // the main thread. file_data is dropped afterwards so the downloaded
                        // buffer is not held.
                        synchronized (GS60_Android_Main.gs60_android_main.sync) 
                        {
                            FileDownload_Mktg_Download_Callback(retval,applet.m_GS60_Net.file_data,applet.m_GS60_Net.file_data_len);
                            applet.m_GS60_Net.file_data = null;
                        }
                    } catch (Exception e) {}
                    }}); t.setPriority(Thread.NORM_PRIORITY-2); t.start();
                }
                else
                {
                    FileDownload_Mktg_Download_Callback(2,null,0);
                }
            }
            break;
            
        case 182:   //item download for the rewards store
            {
                // The net object is created lazily. A nonzero Init result counts as failure and
                // leaves it null.
                if (applet.m_GS60_Net == null)
                {
                    applet.m_GS60_Net = new GS60_Net();

                    if (applet.m_GS60_Net != null)
                    if (applet.m_GS60_Net.Init(applet, applet.ExternalParam_GetFilename__DontCallMe_UseMacroInstead("PROJ_DL_Server","")) != 0)
                        applet.m_GS60_Net = null;
                }
                
                {
                    sb_large.setLength(0);
                    sb_large.append(applet.ExternalParam_GetString__DontCallMe_UseMacroInstead("PROJ_DL_Path",""));
                    sb_large.append(applet.ExternalParam_GetString__DontCallMe_UseMacroInstead("PROJ_ITEM_URL",""));
                    
                    sb_large.append("?rnd=");
                    
                    // Uptime times (userid+1), kept to the low 16 bits, so the value is 0..65535
                    // and the URL varies between requests: uptime 123456 with userid 2 gives
                    // 370368, and 370368 & 0xffff = 42688. The +1 keeps the factor nonzero for
                    // userid 0.
                    int rnd = (int)SystemClock.uptimeMillis();
                    rnd *= (applet.network__userid+1);
                    rnd &= 0xffff;
                    sb_large.append(rnd);
                    
                    String url1 = sb_large.toString();
                    applet.m_GS60_Net.GetFileInit(url1, 80, 6);
                    
                    sb_large.setLength(0);
                    sb_large.append("zdlkmgp23wl94h=YOUR_DOWNLOAD_KEY");

                    sb_small.setLength(0);
                    // Item rows sit in text table 2: the id is at row offset +4, and case 221
                    // reads the price id at +8.
                    applet.external_text_mgr.AppendStringBuffer(sb_small,2,rewards_cur_item_row_num+4);
                    int item_id = applet.convertStringBufferToInt(sb_small);
                    
                    sb_large.append("&itemid=");
                    sb_large.append(item_id);
                    
                    sb_large.append("&build=");
                    
                    String append_param = "";
                        
                    // Only ids 4000..4999 may use the override parameter. It falls back to
                    // PROJ_DL_Param when the override is empty or the id is outside that range.
                    if (item_id>=4000 && item_id<5000)
                        append_param = applet.ExternalParam_GetString__DontCallMe_UseMacroInstead("PROJ_DL_Param_BG_Override","");
                    
                    if (append_param.length() == 0)
                        append_param = applet.ExternalParam_GetString__DontCallMe_UseMacroInstead("PROJ_DL_Param","");
                    
                    sb_large.append(append_param);
                        
                    sb_large.append("&pid=");
                    sb_large.append(23001);
                    sb_large.append("&datasize=");
                    sb_large.append(applet.ExternalParam_GetInt__DontCallMe_UseMacroInstead("MIDlet-Data-Size",100000));
                    sb_large.append("&app_version=");
                    sb_large.append(34603776);
                    
                    applet.net_post_data = null;
                    applet.net_post_data = sb_large.toString();
                    
                    applet.m_GS60_Net.GetFile_SetHeaderData("Content-Type","application/x-www-form-urlencoded");
                    applet.m_GS60_Net.GetFile_SetHeaderData("Content-Language","en-US");
                    applet.m_GS60_Net.GetFile_SetHeaderData("User-Agent","Profile/MIDP-1.0 Configuration/CLDC-1.0");
                    applet.m_GS60_Net.GetFile_SetHeaderData("Connection","close");
                    
                    applet.m_GS60_Net.GetFile_SetPostData_Text(applet.net_post_data);
                    
                    sb_small.setLength(0);
                    sb_small.append("dl_item_");
                    sb_small.append(item_id);
                    sb_small.append(".bin");
                    
                    // The name is snapshotted into a final String, e.g. "dl_item_4012.bin",
                    // because the anonymous Runnable can only capture final locals and sb_small is
                    // reused.
                    final String HACK_last_name = sb_small.toString();

                    if (applet.m_GS60_Net.Idle())
                    {
                        final String HACK__name = HACK_last_name;
                        Thread t = new Thread(new Runnable() { public void run () 
                        {
                        int retval; try{ 
                            retval = applet.m_GS60_Net.GetFileExecute(HACK__name);
                        } catch (Exception e) {retval = -8; try{applet.m_GS60_Net.file_data = null; applet.m_GS60_Net.file_data_len = 0;}catch(Exception e2){return;}}
                        try{ 
                            synchronized (GS60_Android_Main.gs60_android_main.sync) 
                            {
                                FileDownload_Item_Download_Callback(retval,applet.m_GS60_Net.file_data,applet.m_GS60_Net.file_data_len);
                                applet.m_GS60_Net.file_data = null;
                            }
                        } catch (Exception e) {}
                        }}); t.setPriority(Thread.NORM_PRIORITY-2); t.start();
                    }
                    else
                    {
                        FileDownload_Item_Download_Callback(2,null,0);
                    }
                }
            }
            break;
            
        case 214:
            // The purchase code is 100 plus the option, so the 16 price slots map to codes
            // 100..115.
            applet.m_GS60_MicrotransactionMgr.purchase(get_more_credits_price_id[selected_get_more_credit_option], 100+selected_get_more_credit_option);
            break;
            
        case 221:
            {
                sb_small.setLength(0);
                applet.external_text_mgr.AppendStringBuffer(sb_small,2,rewards_cur_item_row_num+4);
                // A missing or non-numeric id parses to 0.
                int item_id = 0; try{item_id = Integer.parseInt(sb_small.toString());}catch(Exception e){}
                
                // Every item type except 2 is applied automatically after purchase.
                applet.rewards_store_item_auto_apply = ((applet.getRewardsStoreItemType(item_id)) != 2);
                
                // An item already owned skips the store purchase and goes straight to menu 177.
                if (applet.rewardsStoreItemIsPurchased(item_id))
                {
                    applet.gs60_activity_indicator__like_iphones__enable = false;
                    ActivateMenu(177);
                }
                else
                {
                    sb_small.setLength(0);
                    applet.external_text_mgr.AppendStringBuffer(sb_small,2,rewards_cur_item_row_num+8);
                    String price_id = sb_small.toString();
                    
                    applet.m_GS60_MicrotransactionMgr.purchase(price_id,item_id);
                }
            }
            break;
                    
        case 232:
            applet.m_GS60_MicrotransactionMgr.purchase(remove_ads_price_id,17);
            break;
            
        case 234:
            applet.m_GS60_MicrotransactionMgr.purchase(double_payout_price_id,18);
            break;
            
        case 235:
            applet.m_GS60_Leaderboard.Init_SetCallbacks(236,237);
            applet.m_GS60_Leaderboard.PROJ_CustomQuery(5, true);
            break;
        
        case 301:   //daily deal
            {
                current_daily_deal_summary_page = 0;
                
                prompt_username_change = false;
                applet.m_GS60_Leaderboard.Init_SetCallbacks(306,303);
                applet.m_GS60_Leaderboard.PROJ_CustomQuery(0, true);
            }
            break;
            
        case 336:   //gs60 registration
            applet.m_GS60_Leaderboard.leaderboard_query.append("&uname=");      applet.m_GS60_Leaderboard.leaderboard_query.append(entered_name);
            applet.m_GS60_Leaderboard.leaderboard_query.append("&pwd=");        applet.m_GS60_Leaderboard.leaderboard_query.append(entered_password);
            applet.m_GS60_Leaderboard.leaderboard_query.append("&preregistered=");
            applet.m_GS60_Leaderboard.leaderboard_query.append(return_user?1:0);
            
            // The email goes out only when one was entered, and the informed flag only along with
            // it.
            if (entered_email != null) 
            {
                applet.m_GS60_Leaderboard.leaderboard_query.append("&email=");   applet.m_GS60_Leaderboard.leaderboard_query.append(entered_email);
                if (applet.keep_informed)
                {
                    applet.m_GS60_Leaderboard.leaderboard_query.append("&informed=1");
                }
            }
            
            applet.m_GS60_Leaderboard.leaderboard_query.append("&free_rc="); applet.m_GS60_Leaderboard.leaderboard_query.append(2000);
            
            if (applet.total_wheel_spin_bonus > 0)
            {
                applet.m_GS60_Leaderboard.leaderboard_query.append("&spin_bonus="); applet.m_GS60_Leaderboard.leaderboard_query.append(applet.total_wheel_spin_bonus);
            }
            
            {
                // 887 is 0x377 and has bit 0x80 clear, so an unlocked game raises it to 1015 and
                // sets the unlimited play piggy-back flag. Case 504 builds the same mask.
                int mask = 887;
                
                if (unlocked_game_bitmask != 0)
                {
                    mask |= 0x80;
                    applet.need_to_piggy_back_unlimited_play = true;
                }
                
                applet.m_GS60_Leaderboard.PROJ_AddSynchronousData(mask);
            }
            
            applet.m_GS60_Leaderboard.Init_SetCallbacks(337,338);
            applet.m_GS60_Leaderboard.InitiateNetTransaction_Registration(0,0);
            break;
            
        case 340:   //post score
            {
            applet.m_GS60_Leaderboard.Init_SetCallbacks(342,341);
            
            // Negative scores are posted as 0.
            int score = applet.custom_game.Scoring_DetermineOverallScore();
            if (score < 0)
                score   = 0;
            
            applet.m_GS60_Leaderboard.leaderboard_query.append("&score="); applet.m_GS60_Leaderboard.leaderboard_query.append(score);
            applet.m_GS60_Leaderboard.leaderboard_query.append("&version="); applet.m_GS60_Leaderboard.leaderboard_query.append(applet.current_daily_deal_version);
            applet.m_GS60_Leaderboard.leaderboard_query.append("&app="); applet.m_GS60_Leaderboard.leaderboard_query.append("free_sol");
            
            // A char plus an int is an int, so this appends a number, not a letter: deal 7 gives
            // 74+1 = "75", and FltrParamB gives 7%5 = 2, so deals are grouped in fives.
            applet.m_GS60_Leaderboard.leaderboard_query.append("&FltrParamA="); applet.m_GS60_Leaderboard.leaderboard_query.append('J'+leaderboard_selected_deal/5);
            applet.m_GS60_Leaderboard.leaderboard_query.append("&FltrParamB="); applet.m_GS60_Leaderboard.leaderboard_query.append(leaderboard_selected_deal%5);
            
            {
                int mask = 68;
                
                // Adds 0x10 when a pending score bit exists for a deal other than the selected
                // one: bitmask 0b101 with deal 0 leaves 0b100, so the mask becomes 68|0x10 = 84.
                // Deal numbers must stay below 32, as Java masks int shift counts to 5 bits.
                if ((applet.piggy_back_score_bitmask & ~(1<<leaderboard_selected_deal)) != 0)
                mask |= 0x10;
                
                applet.m_GS60_Leaderboard.PROJ_AddSynchronousData(mask);
            }
            applet.m_GS60_Leaderboard.InitiateNetTransaction_PostScore(0,0);
            break;
            }
        // Falls through: 344 counts a usage event and then builds the same leaderboard query as
        // 345.
        case 344:
            applet.UsageTracking_Increment(0,6005,1);
        case 345:   //leaderboards
            {
            applet.m_GS60_Leaderboard.leaderboard_query.append("&num_entry="); applet.m_GS60_Leaderboard.leaderboard_query.append(25);
            
            applet.m_GS60_Leaderboard.leaderboard_query.append("&FltrParamA="); applet.m_GS60_Leaderboard.leaderboard_query.append(79);
            applet.m_GS60_Leaderboard.leaderboard_query.append("&FltrOwnScore="); applet.m_GS60_Leaderboard.leaderboard_query.append('1');
            
            if (menu_id == 345)
            {
                // Period 0, 1 and 2 map to D, W and M. Any other value sends A.
                applet.m_GS60_Leaderboard.leaderboard_query.append("&time_p=");      applet.m_GS60_Leaderboard.leaderboard_query.append
                (
                      (current_leaderboard_period+1==1)?'D'
                    :((current_leaderboard_period+1==2)?'W'
                    :((current_leaderboard_period+1==3)?'M'
                                                       :'A'))
                );
                applet.m_GS60_Leaderboard.leaderboard_query.append("&force_gs60id=1&ForceLDBType="); applet.m_GS60_Leaderboard.leaderboard_query.append(2);
                applet.m_GS60_Leaderboard.leaderboard_query.append("&x_val_name=" + "s16_facebook__SUBSCRIBE_TIME");
                applet.m_GS60_Leaderboard.leaderboard_query.append("&x_val_default=0");
                
                applet.m_GS60_Leaderboard.leaderboard_query.append("&ForceFBID=1");   //facebook names whenever possible
                
                // Paging offsets are stored per filter and period at filter*3+period: filter 1,
                // period 2 uses slot 5, the last of six.
                applet.m_GS60_Leaderboard.leaderboard_query.append("&first_entry="); applet.m_GS60_Leaderboard.leaderboard_query.append(leaderboard_first_entry[current_leaderboard_filter*3+current_leaderboard_period]);
                applet.m_GS60_Leaderboard.Init_SetCallbacks(346,349);
                // Filter 0 goes through custom query 12. Other filters use the plain leaderboard
                // request.
                if   (current_leaderboard_filter == 0) applet.m_GS60_Leaderboard.PROJ_CustomQuery(12, true);
                else                                   applet.m_GS60_Leaderboard.InitiateNetTransaction_GetLeaderboard(0,0);
            }
            else
            {
                // Entering through 344 resets all six paging offsets and starts from the first
                // entry.
                for (int dummy_i=0;dummy_i<6;dummy_i++) leaderboard_first_entry[dummy_i] = 0;
            
                applet.m_GS60_Leaderboard.leaderboard_query.append("&first_entry="); applet.m_GS60_Leaderboard.leaderboard_query.append(0);
                applet.m_GS60_Leaderboard.Init_SetCallbacks(348,347);
                applet.m_GS60_Leaderboard.PROJ_CustomQuery(4, true);
            }
            
            // The opponent selection is reset so a later flag request (362) starts from row 0 of
            // the new list.
            applet.selected_opponent = 0;
            }
            break;
    
        case 351:
            applet.m_GS60_Leaderboard.Init_SetCallbacks(352,353);
            applet.m_GS60_Leaderboard.PROJ_CustomQuery(1, true);
            break;
            
        case 356:
            applet.m_GS60_Leaderboard.Init_SetCallbacks(357,175);
            applet.m_GS60_Leaderboard.PROJ_CustomQuery(2, true);
            break;
        
        case 362:   //flag user
            {
                applet.m_GS60_Leaderboard.Init_SetCallbacks(363,menu_id__next_from_flag_user);
                applet.m_GS60_Leaderboard.leaderboard_query.append("&report_uid="); 
                
                // The reported id comes from the same filter*3+period slot, at the selected
                // opponent's row.
                applet.m_GS60_Leaderboard.leaderboard_query.append(leaderboard_user_id[current_leaderboard_filter*3+current_leaderboard_period][applet.selected_opponent]);
                
                applet.m_GS60_Leaderboard.InitiateNetTransaction_FlagUser();
            }
            break;
            
        case 367:
            applet.m_GS60_Leaderboard.Init_SetCallbacks(368,369);
            applet.m_GS60_Leaderboard.PROJ_CustomQuery(9, true);
            break;
            
        case 408:
            // Result 2 is the state that cases 500, 507 and 521 treat as already connected.
            if (applet.m_GS60_FBConnectMgr.statusCheckResultType() == 2)
            {
                applet.m_GS60_FBConnectMgr.Connect(0,0,4,0);
            }
            
            applet.UsageTracking_Increment(0,5205,1);
            applet.m_GS60_Leaderboard.Init_SetCallbacks(411,412);
            applet.m_GS60_Leaderboard.PROJ_CustomQuery(3, true);
            break;
            
        case 500:   //facebook connect logic
            if (applet.facebook__userid != null && applet.m_GS60_FBConnectMgr.statusCheckResultType() == 2)
            {   //already connected, skip the connect step
                ActivateMenu(facebook__connect_back_menu);
            }
            else
            {
                applet.m_GS60_FBConnectMgr.Connect(501, 502, 1, 1);
            }
            break;
            
        case 504:   //facebook -> gs60 association
            {
                // Records which menu to re-enter if this request is retried.
                leaderboard__retry_menu = 504;
                applet.m_GS60_Leaderboard.Init_SetCallbacks(506,505);
                
                // A userid of 0 registers the account through Facebook.
                if (applet.network__userid == 0/*unregistered?*/)
                {
                    applet.m_GS60_Leaderboard.leaderboard_query.append("&account=fb");
                }
                
                applet.m_GS60_Leaderboard.leaderboard_query.append("&fbid=");
                applet.m_GS60_Leaderboard.leaderboard_query.append(applet.facebook__userid);
                
                {
                    int mask = 887;

                    if (unlocked_game_bitmask != 0)
                    {
                        mask |= 0x80;
                        applet.need_to_piggy_back_unlimited_play = true;
                    }

                    applet.m_GS60_Leaderboard.PROJ_AddSynchronousData(mask);
                }
                
                applet.m_GS60_Leaderboard.InitiateNetTransaction_Registration(0,0);
            }
            break;
            
        case 507: //post facebook dialog
            {
                // A username of "--FACEBOOK--" does not count as an existing registered account.
                already_registered_a_gs60account = applet.m_GS60_Leaderboard.username != null 
                && applet.m_GS60_Leaderboard.username.compareTo("--FACEBOOK--") != 0;
                
                // The old id is cleared before the new one is read.
                applet.facebook__userid = null;
                
                // Going through sb_small yields a non-null String even when getUserUid gives null,
                // so the branch below is decided by statusCheckResultType.
                sb_small.setLength(0);
                sb_small.append(applet.m_GS60_FBConnectMgr.getUserUid(0,0));
                applet.facebook__userid = sb_small.toString();
                
                if (applet.facebook__userid != null && applet.m_GS60_FBConnectMgr.statusCheckResultType() == 2)
                {
                    applet.m_GS60_Leaderboard.Init_SetCallbacks(509,508);
                    applet.m_GS60_Leaderboard.PROJ_CustomQuery(6, true);
                }
                else
                {
                    ActivateMenu(509);
                }
            }
            break;
            
        case 510:
            leaderboard__retry_menu = 510;
            
            // Without a username the query is skipped and the flow goes straight to 512.
            if (applet.m_GS60_Leaderboard.username == null)
            {
                ActivateMenu(512);
            }
            else
            {
                applet.m_GS60_Leaderboard.Init_SetCallbacks(512,511);
                applet.m_GS60_Leaderboard.PROJ_CustomQuery(7, true);
            }
            break;
            
        case 513:
            leaderboard__retry_menu = 513;
            applet.m_GS60_Leaderboard.Init_SetCallbacks(515,514);
            applet.m_GS60_Leaderboard.PROJ_CustomQuery(8, true);
            break;
        
        case 521:
            
            if (applet.facebook__userid != null && applet.m_GS60_FBConnectMgr.statusCheckResultType() == 2)
            {
                applet.m_GS60_FBConnectMgr.Connect(522, 523, 6, 1);
            }
            else
            {
                applet.m_GS60_FBConnectMgr.Connect(501, 502, 1, 1);
            }
            break;
        
        case 524:   //update friends list
            applet.m_GS60_FBConnectMgr.queryStringOtherUsers__complete();
            applet.m_GS60_FBConnectMgr.Connect(525, 526, 10, 1);
            break;

        case 527:
            applet.m_GS60_Leaderboard.Init_SetCallbacks(529,528);
            applet.m_GS60_Leaderboard.PROJ_CustomQuery(10, true);
            break;
            
        case 532:   //feed post
            // Not logged in: connect first via 500, which comes back to 532 to post.
            if (applet.m_GS60_FBConnectMgr.isLoggedIn() == false)
            {
                facebook__connect_back_menu = facebook__feed_post_back_menu;
                facebook__connect_next_menu = 532;
                ActivateMenu(500);
            }
            else
            {
                // Each feed condition bumps two counters: condition 3 gives 7007 and 7203.
                applet.UsageTracking_Increment(0,applet.facebook__publish_feed_condition+7005-1,1);
                applet.UsageTracking_Increment(0,applet.facebook__publish_feed_condition+7200,1);
                // The game is saved before the feed request is handed off.
                applet.SaveGame_NastySaveForPhonesThatDontCallDestroyApp();
                applet.FacebookFeedPosting_PublishFeedSetCaption(applet.facebook__publish_feed_condition);
                // The post is not waited on: the callbacks are 0 and the next menu opens at once.
                applet.m_GS60_FBConnectMgr.Connect(0, 0, 9, 2);
                ActivateMenu(facebook__feed_post_next_menu);
            }
            break;
            
        case 543:
        case 544:
            // Both ids share callbacks and retry handling. Only the query number differs (3 or
            // 11).
            leaderboard__retry_menu = menu_id;
            applet.m_GS60_Leaderboard.Init_SetCallbacks(546,545);
            
            if   (menu_id == 543)   applet.m_GS60_Leaderboard.PROJ_CustomQuery(3, true);
            else                    applet.m_GS60_Leaderboard.PROJ_CustomQuery(11, true);
            break;
        }
    }
}
