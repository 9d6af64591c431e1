package com.pellerio.solfree2;

import android.os.SystemClock;

// Custom menu icons and key handling, game data loading, email and password checks,
// and microtransaction callbacks and item purchase handling.
class PROJ_Menu_Mgr extends GS60_Menu_Mgr {
    public int facebook__connect_back_menu;
    public int facebook__connect_next_menu;
    private boolean in_a_network_transaction;
    public int item_in_transaction;
    private int menu_id__help__return_menu;
    private int menu_id__next_from_flag_user;
    public int menu_id__select_user__return_menu;
    public boolean network_updates__allow_bl_after_download;
    public boolean network_updates__allow_bl_gmg;
    public boolean network_updates__forced_check;
    public int network_updates__menu_id__return_from_update;
    public int proj_menu_id_next_from_register_success;
    private int return_menu_from_get_more_credits;
    private int return_menu_from_vip_info;
    private int return_menu_id_from_sync_with_facebook;
    public int rewards_cur_item_id;
    public int selected_get_more_credit_option;
    private int selected_global_text;
    public int unlocked_game_bitmask;
    public String get_more_credits_price_id[] = new String[16];
    public int get_more_credits_amount[];
    private int[] leaderboard_num_entries;
    private int[] leaderboard_first_entry;
    public GS60_Android_Image[] menu_bg_obj;
    private String entered_password;
    private String entered_email;
    public int current_leaderboard_period;
    public int current_leaderboard_filter;

    /**
     * @return for menus 173, 6 and 172 the width of one big menu icon in the upper 16 bits, else 0
     */
    @Override
    public int PROJ_DrawCustomMenuIcon_Right(int menu_id, boolean draw, int x, int y, int button_index,
        int recommended_height, int expected_rows_at_this_height) {
        int return_val = 0;
        if (menu_id == 173 || menu_id == 6 || menu_id==172) {
            // Only the upper 16 bits are used, and the lower 16 stay 0. The icon strip's width is
            // divided by 27.
            return_val += (applet.menu_icon_big.getWidth() / 27) << 16;
        }
        return return_val;
    }

    /**
     * @param menu_id  Menu which receives the key press
     * @param key_pressed
     * @return True, means the key press is handled here
     */
    @Override
    public boolean PROJ_HijackKeyPress(int menu_id, int key_pressed) {
        boolean return_value = false;
        
        int next_menu;
        
        // This block never sets return_value or returns, so the checks below still run for the
        // same key press.
        if(applet.menu_mgr.cur_menu_id == 201) {
            if(key_pressed == 1) {
    			switch(applet.menu_play_selected_button){
    			case 0:{
    		        ActivateMenu(238);	//go to diff select			
	        		break;
    			}
    			case 1:{
    				next_menu = 300;
    				// Seconds left until midnight have run out since they were set
    				if(applet.connected_to_daily_deal_server_today == false  ||
    						applet.second_until_mid_night < (int)(System.currentTimeMillis()/1000) - applet.time_when_second_until_mid_night_is_set){
    					// Without a server connection today, or once the countdown has run out,
    					// menu 301 is opened instead of 300.
    					next_menu = 301;
    				}
    				ActivateMenu(next_menu);
	        		break;
    			}
    			case 2:{
    				ActivateMenu(7);
	        		break;
    			}
    			default:{
    				break;
    			}
    			}
    		}
        }   
            
        if(menu_id == 145 && key_pressed == 42 && network_updates__allow_bl_after_download ) {
            ActivateMenu(148);//go to install progress
            return_value = true;
        }else if (menu_id == 239 && (key_pressed == 1 || key_pressed == 4) && applet.wheel_spin_state == 3) {
            // The wheel images are released before leaving, but only once the spin state is 3.
            // Each one is checked for null first.
            if (applet.wheel_frames!=null) applet.wheel_frames.ReleaseImage();
            if (applet.wheel_digits!=null) applet.wheel_digits.ReleaseImage();
            if (applet.wheel_squares!=null) applet.wheel_squares.ReleaseImage();
            if (applet.wheel_arrows!=null) applet.wheel_arrows.ReleaseImage();
            if (applet.wheel_spin!=null) applet.wheel_spin.ReleaseImage();
            if (applet.wheel_streak!=null) applet.wheel_streak.ReleaseImage();
            applet.need_to_display_wheel = false;
            ActivateMenu(367);
            return_value = true;
        } else if (key_pressed==10009) {
            // The current menu is remembered so that the VIP info menu can return to it.
            return_menu_from_vip_info = menu_id;
            ActivateMenu(243);
            return_value = true;
        } else {

        	/// Key that opens the help text for the current menu ////
        	int key_to_show_help;
        	// Menus 314-330 open help with key 42 and all other menus with key 48. Canvas type 3
        	// gets -1 instead of a real key code.
        	if(applet.menu_mgr.cur_menu_id >=314 && (applet.menu_mgr.cur_menu_id <=330) ) 
        		key_to_show_help = 42;
        	else
        		key_to_show_help = 48;
        	if (applet.cur_canvas.getCanvasType() == 3)
        		key_to_show_help = -1;
        	//////////////////
        	
            if (key_pressed==key_to_show_help) {
                int help_string = -1;
                switch (menu_id) {
                case 313:
                case 314:
                case 323:
                case 324:
                case 325:
                case 326:
                case 327:
                case 329:
                case 355:
                case 438:
                    help_string = 126;
                    break;
                case 300:
                    help_string = 132;
                    break;
                case 307:
                    help_string = 134;
                    break;
                case 185:
                    help_string = 138;
                    break;
                case 6:
                    help_string = 116;
                    break;
                case 173:
                case 189:
                    help_string = 140;
                    break;
                case 165:
                	help_string = 136;
                	break;
                }
    
                // The method returns at once, so a help key press never reaches the branches
                // below.
                if (help_string!=-1) {                                     
                    applet.UsageTracking_Increment(0, 5204, 1);
                    selected_global_text = help_string;                
                    menu_id__help__return_menu = menu_id;
                    ActivateMenu(23);//go to Help
                    return true;
                }
            }
            
            if(key_pressed==42  && menu_id == 414)  {                
                if(network_updates__allow_bl_gmg ) {
                    ActivateMenu(413);//go to install progress
                }
                return_value = true;
            }else if (key_pressed == 10010 || key_pressed == 10011)
            {
            	current_leaderboard_filter = key_pressed - 10010;

                // Because && binds tighter than ||, key 10011 always opens 307, while key 10010
                // opens it only for a Facebook user whose status check result is 2. Otherwise the
                // user goes through menu 500 first and then on to 521.
                if (applet.facebook__userid != null  && applet.m_GS60_FBConnectMgr.statusCheckResultType() == 2 /* connected */ || key_pressed != 10010) {
                	ActivateMenu(307);  // View Leader Board                	
                }else{                
                    menu_id__select_user__return_menu = 307;//View leader Board menu
                    facebook__connect_back_menu = 307;//View leader Board Menu
                    facebook__connect_next_menu = 521;
                    proj_menu_id_next_from_register_success = 521;
                    
                    ActivateMenu(500);//go to Sync with facebook
                }
                return_value = true;
            } else if (key_pressed == 42 && menu_id == 307 ) {                
                menu_id__next_from_flag_user = menu_id;
                // The three periods for each filter are stored together, so period 2 with filter 1
                // gives index 5.
                int ldb_index = current_leaderboard_period + current_leaderboard_filter * 3;
                int entry_index;
                // The focus is one row ahead of the entry when leaderboard_first_entry[ldb_index] > 0.
                if( ((GS60_MenuScreen_Standard) applet.cur_canvas).focus == 0
                        && leaderboard_first_entry[ldb_index] > 0)
                	entry_index = -1;
                else
                	entry_index = ((GS60_MenuScreen_Standard) applet.cur_canvas).focus
                		- (leaderboard_first_entry[ldb_index] > 0 ? 1 : 0);
                // Index -1, the first row when it is not an entry, fails this check. The key then
                // falls through and false is returned.
                if (0 <= entry_index && entry_index < leaderboard_num_entries[ldb_index]) {
                	applet.selected_opponent = entry_index;
                    ActivateMenu(361);//go to flag user for inappropriate name
                    return true;
                }
            } else if(key_pressed==9999 && menu_id!=210 && menu_id!=211 && menu_id!=212 && menu_id!=213 && menu_id!=214 && menu_id!=215 && menu_id!=231 && menu_id!=233 
                    && menu_id!=220 && menu_id!=223 && menu_id!=218 && menu_id!=219 && !in_a_network_transaction) {
                
                // The current menu is kept so the get-more-credits flow can return to it.
                return_menu_from_get_more_credits = menu_id;
                
                applet.UsageTracking_Increment(0, 6001, 1);
                ActivateMenu(211);//go to get more credits menu
                return_value = true;
            } else if ( (menu_id == 311 || menu_id == 300 ) && key_pressed == 10000) {
                
                if(applet.facebook__userid!=null && applet.m_GS60_FBConnectMgr.statusCheckResultType()==2/* connected */) {
    
                    // With a username set, menu 408 opens, otherwise 407.
                    return_menu_id_from_sync_with_facebook = menu_id;
                    if (applet.m_GS60_Leaderboard.username != null)
                    	ActivateMenu(408);
                    else
                    	ActivateMenu(407);
                }
                else
                    {
                        // When not connected, the menu that sent the key is used as the back, next
                        // and register-success target.
                        proj_menu_id_next_from_register_success = menu_id;
                        facebook__connect_back_menu = menu_id;
                        facebook__connect_next_menu = menu_id;
                        ActivateMenu(500);//go to Sync with facebook
                    }
                    
                return_value = true;
            }
        }
        
        return return_value;
    }

    @Override
    public void PROJ_DrawCustomSplashScreen(int create_menu_id) {
    }
    
    /**
     * Loads the global game data, texts, fonts and menu background images once.
    */
   public void initGameData() {
       // The flag is set before any loading, so a second call returns at once even if this one has
       // not finished.
       if (applet.init_game_data_called) return;
       applet.init_game_data_called = true;
       
       network_updates__menu_id__return_from_update = 303;
       network_updates__forced_check = false;
       
       if(applet.text_frame==null) applet.text_frame = new GS60_Android_Image();
       applet.text_frame.LoadImage("/text_frame.png");        

       // The decompressor and the global text file both use slot 0. Both are loaded before the
       // strings read at the end of this method.
       applet.external_text_mgr.LoadDecompressor(0, "/huffman_data_");
       applet.external_text_mgr.LoadFile(0,0, "/text_global_");
       
       
       applet.graphical_font_title.Init(applet, "/g_font_title.fnt", 0, 1, 0);
       applet.graphical_font_title.Tint(0x60606, 0xffffff, 0);
       
       applet.graphical_font.Init(applet, "/g_font_menu.fnt", 0, 1, 0);
       applet.graphical_font.Tint(0x60606, 0xffffff, 0);
               
       applet.graphical_font_header.Init(applet, "/g_font_header.fnt", 0, 1, 0);
       applet.graphical_font_header.Tint(0x60606, 0xffffff, 0);
       
       applet.graphical_font_text.Init(applet, "/g_font_text.fnt", 0, 1, 0);
       applet.graphical_font_text.Tint(0x60606, 0xffffff, 0);
       
       applet.graphical_font_text_small.Init(applet, "/g_font_small.fnt", 0, 1, 0);
       applet.graphical_font_text_small.Tint(0x60606, 0xffffff, 0);
    
       applet.graphical_font_menu_reg.Init(applet, "/g_font_reg_menu.fnt", 0, 1, 0);
       applet.graphical_font_menu_reg.Tint(0x60606, 0xffffff, 0);

       
       applet.ReloadText_Mktg(0);

       applet.facebook__userid = null;
       applet.LoadGame_GlobalData();
       applet.GetRewardsStoreListInfo();
       
      // File numbers are 1-4 and array slots 0-3, so menu_bg_obj needs at least four slots. Only
      // images that are missing or not loaded are loaded.
      for(int i=1; i<=4;i++) {
          if (menu_bg_obj[i-1]== null|| !menu_bg_obj[i-1].isLoaded())
              {
                  if (menu_bg_obj[i-1]== null) menu_bg_obj[i-1] = new GS60_Android_Image();
                  menu_bg_obj[i-1].LoadImage("/menu_bg_obj" +i+ ".png");
              }
          
      }
      
      ResetRandomBgObj();

      applet.UsageTracking_Increment(0, 1001, 1);
      
      applet.ConditionallyCleanupExtraDownloadedAssets();

      applet.empty_pile_text = applet.external_text_mgr.GetString(0, 108);       
      applet.ParseAchievementData();  
    }

    public void loadGameAssets() {
    	applet.LoadPermanentAssets();
    }

    // Returns false when the address has the form of an e-mail address, true otherwise.
    public boolean ValidateEmailAddress() {
        int num_ac=0;
        int pos_ac=0;
        int pos_point=0;
        int len = entered_email.length();
        for(int i=0;i<len;i++) {            
                if (entered_email.charAt(i) == '@') {
                    num_ac++;
                    pos_ac = i;
                }
                if (entered_email.charAt(i) == '.') {
                    pos_point = i;
                }
            
        }
        if(num_ac==1 && pos_ac!=0 && pos_ac!=len-1 && pos_point>=pos_ac && pos_point!=len-1 && pos_point!=0) {
            return false;
        }
        return true;
    }
    
    public boolean ValidatePassword() {
        int[] used_char_bitmask = new int[4];
        int num_of_distint_chars = 0;
        
        // A null password, or one shorter than 5 characters, fails before any character is
        // examined.
        if(entered_password==null || entered_password.length()<5) {
            return false;
        }
        
        for(int i=0;i<4;i++) {
            used_char_bitmask[i] = 0;
        }
        
        for(int j=0;j<entered_password.length();j++) {
            int entered_char = 0; 
            char entered_c = entered_password.charAt(j);
            if(entered_c>='a' && entered_c <= 'z') {
                entered_char = entered_c - 'a';
            } else if(entered_c >= 'A' && entered_c <= 'Z') {
                // Letters map to 0-25 and 26-51, and digits to 72-81.
                entered_char = entered_c - 'A' + 26;
            } else if(entered_c >='0' && entered_c <= '9') {
                entered_char = entered_c - '0' + 72;
            }
            
            
            // The four ints give 128 bits, one per character index. Any character that is not a
            // letter or digit maps to index 0, the same as 'a', so "a!" counts as one distinct
            // character.
            if( ( (used_char_bitmask[entered_char / 32] >> (entered_char % 32) ) & 1) == 0) {
                num_of_distint_chars++;//not seen before
                used_char_bitmask[entered_char / 32] |= 1 << (entered_char % 32);
            }    
        }
        // At least three distinct characters are required, so "aaaab" fails even though its length
        // passes.
        if(num_of_distint_chars<3) return false;
        return true;
    }
    
        public int Microtransaction_ConvertItemIDToItemInTransaction(String item_id) {        
            int return_value = -1;
            StringBuffer sb_truncated_item_id = new StringBuffer(128);
            sb_truncated_item_id.setLength(0);
            
            // Keep only the part after the last '.'
            for(int i=0;i<item_id.length();i++) {
                if(item_id.charAt(i)=='.') {
                    sb_truncated_item_id.setLength(0);
                } else {
                    sb_truncated_item_id.append(item_id.charAt(i));
                }
            }
            
            String f_truncated_item_id = sb_truncated_item_id.toString();

            // Full-id checks use item_id, while the prefix checks use the truncated part.
            if(applet.m_GS60_MicrotransactionMgr.areItemIDsEqual(item_id, "com.pellerio.solfree.2X_arcade")) {
                return_value = 18;
            } else if(applet.m_GS60_MicrotransactionMgr.areItemIDsEqual(item_id, "com.pellerio.solfree.removeads")) { // No Ads
                return_value = 17;
            } else if (applet.m_GS60_MicrotransactionMgr.areItemIDsAPartialMatch(f_truncated_item_id, "rc_")) {
                // Only the price slots are compared, so the result is 100-115. If several slots
                // match, the last one wins. With no match the result stays -1.
                for(int i=0;i<16;i++) {
                    if (applet.m_GS60_MicrotransactionMgr.areItemIDsEqual(item_id, this.get_more_credits_price_id[i])) {
                        return_value = 100 + i;
                    }
                } 
            } else if (applet.m_GS60_MicrotransactionMgr.areItemIDsAPartialMatch(f_truncated_item_id, "rs_")) {
                // The digits of the truncated id form the rewards store item number
                int item_number_for_rewards_store = 0;
                int exponent_counter = 1;
                // Every digit in the truncated id is read right to left and joined, so "rs_5012"
                // gives 5012 and "rs_1a2" gives 12.
                for (int i = sb_truncated_item_id.length() - 1; i >= 0; i--) {
                    if ( (sb_truncated_item_id.charAt(i) >= '0') && (sb_truncated_item_id.charAt(i) <= '9' ) ) {
                        int cur_digit = sb_truncated_item_id.charAt(i) - '0';
                        item_number_for_rewards_store += cur_digit * exponent_counter;
                        exponent_counter *= 10;
                    }
                }
                return_value = item_number_for_rewards_store;
            }
            return return_value;
        }
        
    public void Microtransaction_ItemPurchasedOrRestored(int status, int item_in_transaction, boolean purchased_something_this_app_launch) {
        if(item_in_transaction==18 || item_in_transaction==17) {
            unlocked_game_bitmask |= 1<<item_in_transaction;
            applet.need_to_piggy_back_unlimited_play = true;
            if(item_in_transaction==17) {
                // Reward points are added and the box flashes only when status is not 2. The
                // unlock bits are set for any status.
                if(status!=2){
                    applet.achievements_available_reward_points += applet.free_rewards_credit_given_with_game_purchase;
                    applet.achievements_last_reward_points += applet.free_rewards_credit_given_with_game_purchase;
                    applet.UsageTracking_Increment(0, 6903, 1);
                    
                    applet.rc_box_flash_time = (int)SystemClock.uptimeMillis();
                }
                // Item 17 sets bits 0-16 here, plus its own bit 17 set above.
                unlocked_game_bitmask |= 0x1ffff;
                applet.PROJ_ToggleBannerAds(false);
            } else {
                applet.UsageTracking_Increment(0, 6904, 1);
            }
            if(purchased_something_this_app_launch) {
                ActivateMenu(235);
            }         
            
        } else if (item_in_transaction>=100 && item_in_transaction < 4000) {
            selected_get_more_credit_option = item_in_transaction - 100;
            
            applet.UsageTracking_Increment(0, 6400 + selected_get_more_credit_option, 1);             
        
            if(purchased_something_this_app_launch) {
                applet.achievements_available_reward_points += this.get_more_credits_amount[selected_get_more_credit_option];
                applet.achievements_last_reward_points += this.get_more_credits_amount[selected_get_more_credit_option];
                
                applet.rc_box_flash_time = (int)SystemClock.uptimeMillis();
                ActivateMenu(218);
            }  
            
        } 
        // Rewards store items
        else {
        		int reward_store_item_auto_apply;
        		// Ids of 6000 and above are not auto-applied. Ids in 5000-5999 and those below
        		// 5000 are, and each range is tracked under its own counters.
        		if(item_in_transaction >= 6000)
        			reward_store_item_auto_apply = 2;
                else if (item_in_transaction >= 5000)
                	reward_store_item_auto_apply = 0;
                else
                	reward_store_item_auto_apply = 1;
                
                rewards_cur_item_id = item_in_transaction;
                applet.rewards_store_item_auto_apply = (reward_store_item_auto_apply != 2);
                
                applet.rewardsStoreBuyAItemByID(item_in_transaction);
                if (reward_store_item_auto_apply == 2) {
            		applet.UsageTracking_Increment(0, 5207, 1);
            		// For example, item 6003 is counted as 15003, and item 5002 as 13002.
            		applet.UsageTracking_Increment(0, 15000 + item_in_transaction - 6000, 1);
            	} else if (reward_store_item_auto_apply == 0) {
            		applet.UsageTracking_Increment(0, 5000, 1);
            		applet.UsageTracking_Increment(0, 13000 + item_in_transaction - 5000, 1);                        	
            	} else {
            		applet.UsageTracking_Increment(0, 5001, 1);
            		applet.UsageTracking_Increment(0, 14000 + item_in_transaction - 4000, 1);                        	
            	}
            	
                if(purchased_something_this_app_launch) {
                    facebook__connect_next_menu = 177;                	
                    facebook__connect_back_menu = 177;
                	ActivateMenu(543);                	
                }  
            }
        
        
        // The save runs after every branch, including rewards store items.
        applet.SaveGame_NastySaveForPhonesThatDontCallDestroyApp();
    }
    
    @Override
    public void PROJ_Microtransaction_Restore_Callback( boolean success, int num_transactions_restored) {
        
        String alert_text=null, alert_button = applet.external_text_mgr.GetString(0,1333);

    if(success) {
        // Zero restored transactions and a failed restore each show their own text, but all three
        // alerts share the same button text.
        if(num_transactions_restored==0) {                
                    alert_text =  applet.external_text_mgr.GetString(0,1331);
                    GS60_Android_Main.gs60_android_main.createAlert(0, null, alert_text,                             alert_button, 0, 0, 0, null, 0, 0, 0, null, 0, 0, 0);
        } else {
            
                    alert_text =  applet.external_text_mgr.GetString(0,1332);
                    GS60_Android_Main.gs60_android_main.createAlert(0, null, alert_text,                             alert_button, 0, 0, 0, null, 0, 0, 0, null, 0, 0, 0);
        }
    } else {
        alert_text =  applet.external_text_mgr.GetString(0,1334);
        GS60_Android_Main.gs60_android_main.createAlert(0, null, alert_text,                         alert_button, 0, 0, 0, null, 0, 0, 0, null, 0 ,0 ,0);
    }
    
}
    
    @Override
    public void PROJ_Microtransaction_Callback(int status, String item_id, int quantity, boolean purchased_something_this_app_launch) {
        
        if(purchased_something_this_app_launch) {
            applet.gs60_activity_indicator__like_iphones__enable = false;
        }
        
        // Status 4 is ignored and status 3 is a cancel. Every other status is treated as a
        // purchase or restore of the converted item.
        if(status != 4) {
            if(status==3) {
                    
                    applet.UsageTracking_Increment(0, 8301, 1);//IAP transaction canceled
                    
                    if(purchased_something_this_app_launch) {
                        ActivateMenu(219);
                    }      
            } else {                                
                        
                // The converted id is kept in the field as well as passed on.
                item_in_transaction = Microtransaction_ConvertItemIDToItemInTransaction(item_id);
                Microtransaction_ItemPurchasedOrRestored(status, item_in_transaction, purchased_something_this_app_launch);
               
            }
        }

        
    }

}
