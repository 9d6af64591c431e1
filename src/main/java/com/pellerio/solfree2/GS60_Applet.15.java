package com.pellerio.solfree2;
import android.content.Context;
import java.io.BufferedOutputStream;
import java.io.OutputStream;

/**
 * Holds global settings, statistics, achievements, shop and daily-deal state, and writes them all
 * to the private file "global.sav" in one fixed binary layout.
 */
class GS60_Applet {
	
	private GS60_Applet applet;

	
	//achievements
	public int achievements_mask_win_every_game_mode_once;
	public int achievements_mask_win_each_game_once;
	public int achievements_last_reward_points;
	public int achievements_available_reward_points;
	private boolean free_credit_given;
	public int[] achievements_last_complete_count;
	public int[] achievements_total_complete_count;
	public byte[] achievements_tracker;
	
	public boolean need_to_piggy_back_unlimited_play;
	byte[] num_of_game_opt_var;
	public int wheel_last_spin_time__calendar_time;
	public int time_when_second_until_mid_night_is_set;
	public int second_until_mid_night;

	
	boolean sound_enabled;
	public GS60_SoundMgr m_GS60_SoundMgr;
	public PROJ_Menu_Mgr menu_mgr;
	public PROJ_LeaderboardMgr m_GS60_Leaderboard = new PROJ_LeaderboardMgr();
	public sStats[] stats;
	
	int[][] rewards_store_purchased_list;
	

	
	public String notification_text__x2_multiplier;
	public String notification_text__x3_multiplier;
	public String notification_text__x4_multiplier;
	public String notification_text__x4_keep_multiplier;
	public String notification_text__3day;
	public String notification_text__7day;
	public String notification_text__14day;
	public String notification_text__30day;
	

	
	public int new_icon_bitmask;
	public int network__userid;
	public String facebook__userid;
	public String fb_username_on_db;
	public boolean[] facebook__feed_post_question_prompted;
	public int rc_cost_to_play_arcade_game;
	
	short[] rewards_slots_row_num_card_back;
	short[] rewards_slots_row_num_background;
	short[] rewards_slots_id_card_back;
	short[] rewards_slots_id_background;
	public int tutorial_prompt_to_view_text_bitmask;

	public byte[] per_game_save_data;

	public short[] each_game__cur_card_back_row_num;
	public short[] each_game__cur_background_row_num;
	public short[] each_game__cur_card_back_id;
	public short[] each_game__cur_background_id;

	public boolean no_bg_color_shift;
	public boolean layout_right_adjustify;
	public boolean not_first_launch_ever;
	public boolean push_notification_is_off;
	public boolean network_updates__auto_check;

	public int cur_card_back;
	public int cur_bg_number;
	public int old_applied_cardback_row_num;
	public int old_applied_background_row_num;
	public int old_applied_cardback;
	public int old_applied_background;
	public int on_sale_bitmask;

	
	public byte text_screen_after_first_win_shown;
	public boolean shown_first_time_arcade_game_text;
	public boolean shown_first_time_rewards_store_text;
	public boolean shown_first_daily_deal_text;
	public boolean info_dialog_control__have_introduced_avatar;
	public short last_selected_game_button_index;
	public short last_played_game_button_index;

	public int current_daily_deal_version;
	public int daily_deals_played_bitmask;
	public int daily_deals_seen_bitmask;
	public int daily_deals_seen_bitmask_since_last_sync;
	public int[] winnable_game_numbers;
	public byte[] winnable_game_play_style;
	public int[] daily_deal_best_scores;
	public int[] daily_deal_score;
	public int[] daily_deal_piggy_back_score;
	public int piggy_back_score_bitmask;
	public boolean auto_score_posting;
	public boolean is_account_merged;
	public int total_wheel_spin_bonus;
	public int next_auto_post_score_prompt_time;
	public boolean user_acknowledged_fb_session_lost;
	public boolean gs60_save_data_loaded;
	
	public static final int per_game_save_data__size = 439;  //this is in bytes
	
	public int[] play_style__last_selected = new int[16];
	public int network_updates__next_check_time;
	public int network_updates__last_mktg_version_downloaded;
	public int network_updates__cur_mktg_version_downloaded;
	public int network_updates__cmshop_id__gmg; 
	public int network_updates__cmshop_id__gmg_2;
	
	public int bit_array__option_touch_control_tap_tap_mode;

	boolean[] game_really_start__done_intro_and_tutorial = new boolean[17];


	public boolean option_easy_play;
	public boolean option_auto_win;
	public int num_of_current_bgs;
	public int num_of_current_cardbacks;
	public int num_of_get_more_credits;

	public boolean entered_get_more_credits;

	public int free_rewards_credit_given_with_game_purchase;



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
						
			  					  
		boolean b_success;
		OutputStream m_os_var = null;
		
		// Until saved data has been loaded, nothing is written and the existing file is left
		// untouched, so in-memory defaults cannot replace it.
		if (!gs60_save_data_loaded) {
			b_success = false;
			return b_success;	
		}
		
		if(b_success = true) {

				  
		//open file
 	   try {
				   // MODE_PRIVATE replaces any existing "global.sav", so each save rewrites the
				   // whole file from the start.
				   m_os_var = new BufferedOutputStream(GS60_Android_Main.gs60_android_main.
						    	openFileOutput("global" + ".sav", Context.MODE_PRIVATE));
	 	 		   
	 	 		    // save format version
		 	 		applet.LoadSave_Write8(m_os_var, i3_saved_version);
 	   } catch (Exception e) {
 		   m_os_var = null;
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
	   // of the data may never be written.
	   try {
			    if (m_os_var != null) {
			    	m_os_var.close();
			    	m_os_var = null;
				   }				   
	   } catch (Exception e) { }
	  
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
			applet.LoadSave_Write32(os_file, (int)i2_StrLen); 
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


}
