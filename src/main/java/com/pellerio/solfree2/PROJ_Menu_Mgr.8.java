package com.pellerio.solfree2;

import android.os.SystemClock;

/**
 * Builds the screens for the network update check, achievement details and rewards store.
 * PROJ_ActivateMenu8 returns the screen to show, or null when it has already switched with
 * ActivateMenu or has nothing to show for that id.
 */
class PROJ_Menu_Mgr extends GS60_Menu_Mgr {

	public int cur_selected_rewards_item_on_page;
	public int cur_selected_item_type;
	private int items_on_page_num;
	public int rewards_store_current_category;
	public int rewards_cur_item_row_num;
	public int rewards_cur_item_id;

	/**
	 * Shared text buffer, capacity 16*1024-1 = 16383 chars. Several cases read text left here by
	 * an earlier case: 145 tests its length, and 358 fills it before falling into 176.
	 */
	public StringBuffer sb_large = new StringBuffer(16*1024 - 1);
	public StringBuffer sb_small = new StringBuffer(256 - 1);

	private int net_back_menu;
	private int net_back_sb;
	private int net_next_menu;
	private boolean network_update_check_from_store_update; // user checks for update from the store screen or not.

	private int no_internet_warning_flag;
	private int return_menu_from_get_more_credits;
	public int previous_menu_id_for_customize;
	private int cur_achievement_num;
	
	public boolean failed_to_initiate_network_check;
	
	private boolean return_to_main_menu_from_rewards_store;
	
	private int time_entered_rewards_store;
	
	private int menu_id__return_from_rewards_store;
	
	public int network_updates__last_result;
	public int network_updates__mktg_version_just_now_downloaded;
	public int network_updates__menu_id__return_from_update;

	public int connection_status_text_id;
	
	public boolean network_updates__allow_bl_after_download;
	
	public boolean show_menu_header;

	protected GS60_Canvas PROJ_ActivateMenu8 (int menu_id__new)
	{
	    
		GS60_MenuScreen_Text the_ms_text;
		GS60_MenuScreen_Standard the_ms_standard;
		
		GS60_Canvas ret;
		
		switch (menu_id__new)
		{


		case 140:
	    	applet.gs60_activity_indicator__like_iphones__enable = true;

			int connection_network_type = GS60_Net.GetCurrentNetworkType();
			// Network type 0 means no connection. Show warning menu 419 with flag 3 instead of
			// starting the check.
			if (connection_network_type == 0)
			{
				no_internet_warning_flag = 3;
				ActivateMenu(419);
				return null;
			}
		
    		// Tracking id is 1002 with sound off and 1003 with sound on.
    		applet.UsageTracking_Increment(0, 1002 + (applet.m_GS60_SoundMgr.IsSoundEnabled() ? 1 : 0), 1);
    		
	    	if (applet.m_GS60_Net != null)
	    	{
	    		// Resets the progress counters so the activity indicator starts from zero for this
	    		// download.
	    		applet.m_GS60_Net.cur_download__cur = applet.m_GS60_Net.cur_download__len = 0;
	    	}
	    	
	    	int now = (int)(System.currentTimeMillis() / 1000L);
	    	
			ret = new GS60_MenuScreen_Text(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1116), applet.external_text_mgr.GetString(0, 1113),
					141, -1, 0, -1, 104);
			
				
			return ret;
			

		case 141:
			// The cancel screen only exists while the transaction can be cancelled; null leaves
			// the current screen up.
			if (!applet.m_GS60_Net.transaction_is_cancelable)
				return null;
			
			ret = new GS60_MenuScreen_Text(applet, applet.menu_mgr, null, applet.external_text_mgr.GetString(0, 1121),
					0, -1, 0, -1, 32);
			
			show_menu_header = false;
			
			return ret;
		
			

		case 142:
			if (!applet.m_GS60_Net.transaction_is_cancelable)
				return null;
			
			ret = new GS60_MenuScreen_Text(applet, applet.menu_mgr, null, applet.external_text_mgr.GetString(0, 1121),
					0, -1, 0, -1, 32);
			
			show_menu_header = false;
			
			return ret;
		
			

		case 143:
			
			// A status text id of 0 means the connection succeeded. Any other value is the text id
			// of the error.
			if (connection_status_text_id == 0)
			{
				// connection was successful.
				if (network_updates__mktg_version_just_now_downloaded != applet.network_updates__cur_mktg_version_downloaded)
				{
					// new version found.
					FileDownload_ExtractStringParameter("MKTG_Description", applet.network_updates__check_file, applet.network_updates__check_file_len, this.sb_large);
					net_next_menu = 144;
					net_back_menu = 147;
					net_back_sb = 0;
					ActivateMenu(net_next_menu);
					return null;
				}
				
				// no new version found.
				FileDownload_ExtractStringParameter("MKTG_NoDL", applet.network_updates__check_file, applet.network_updates__check_file_len, this.sb_large);
				net_next_menu = network_updates__menu_id__return_from_update;
				net_back_menu = network_updates__menu_id__return_from_update;
				net_back_sb = -1;
	    		applet.network_updates__next_check_time = applet.network_updates__next_check_time__specified_by_script;
				// Fewer than 2 characters counts as no marketing message, so go straight back
				// without a screen.
				if (sb_large.length() < 2)
				{
					// There is no marketing message to display
					ActivateMenu(network_updates__menu_id__return_from_update);
					return null;
				}
			}
			else
			{
				// check not started from the store: show text 1323 and set the time until midnight.
				if (!network_update_check_from_store_update)
		    	{
					// Stores the current epoch second together with the countdown value, so both
					// are set at the same moment.
					applet.time_when_second_until_mid_night_is_set = (int)(System.currentTimeMillis() / 1000L);
					applet.second_until_mid_night = 1080;
					failed_to_initiate_network_check = true;
		    		
	    			connection_status_text_id = 1323;
		    		network_updates__menu_id__return_from_update = 6;
		    	}
				
				applet.external_text_mgr.AppendStringBuffer(sb_large, 0, connection_status_text_id);
				// Every status except 1122 gets the numeric result appended, e.g. "text (-3)".
				if (connection_status_text_id != 1122)
				{
					sb_large.append(" (");
					sb_large.append(network_updates__last_result);
					sb_large.append(")");
				}
				
				net_next_menu = network_updates__menu_id__return_from_update;
				net_back_menu = network_updates__menu_id__return_from_update;
				net_back_sb = -1;
			}
			

			int style_flags = 104;
			
			// 0x80 is added only when there is a back soft button (net_back_sb != -1): 104 | 0x80
			// = 232, the same style used by 144 and 145.
			if (net_back_sb != -1)
				style_flags |= 0x80;
			
			ret = new GS60_MenuScreen_Text(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1116), sb_large.toString(),
					net_back_menu, net_back_sb, net_next_menu, 2, style_flags);
			
			
			
	
			return ret;
		

		case 144: // MKTG Download - pre
	    	applet.gs60_activity_indicator__like_iphones__enable = true;

	    	if (applet.m_GS60_Net != null)
	    	{
	    		applet.m_GS60_Net.cur_download__cur = applet.m_GS60_Net.cur_download__len = 0;
	    	}

			
			// Version 0 means there is nothing to download, so skip to menu 146.
			if (network_updates__mktg_version_just_now_downloaded == 0)
			{
				ActivateMenu(146);
				return null;
			}
			
			
			ret = new GS60_MenuScreen_Text(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1116), applet.external_text_mgr.GetString(0, 1114),
					142, -1, 0, -1, 232);
			
				
			return ret;

		case 145: // result message after the download.
			net_next_menu = network_updates__menu_id__return_from_update;
			network_updates__allow_bl_after_download = false;
			if (connection_status_text_id == 0)
			{
				FileDownload_ExtractStringParameter("MKTG_AfterDL", applet.network_updates__check_file, applet.network_updates__check_file_len, this.sb_large);
				
				net_next_menu = 147;
			}
			
			if (sb_large.length() == 0)
				applet.external_text_mgr.AppendStringBuffer(sb_large, 0, connection_status_text_id);
			
			ret = new GS60_MenuScreen_Text(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1116), sb_large.toString(),
					net_next_menu, -1, net_next_menu, 2, 232);
			
			return ret;


		case 147: // network update done: save and go back.
			applet.network_updates__next_check_time = applet.network_updates__next_check_time__specified_by_script;
			applet.SaveGame_NastySaveForPhonesThatDontCallDestroyApp();
			ActivateMenu(network_updates__menu_id__return_from_update);
			return null;



		case 148:
			return null;


		case 149: // user wants back automatic update check.
			applet.network_updates__auto_check = true;
			network_update_check_from_store_update = false;
			ActivateMenu(140);
			return null;


		case 167: // details on a single achievement
			
			
			sb_large.setLength(0);
			// Achievement n uses description text 950 + n.
			applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 950 + cur_achievement_num);
			
			sb_large.append("\\\\Completed: ");
			sb_large.append(applet.achievements_total_complete_count[cur_achievement_num]);
			
			
			// Only achievements above 26 show a progress line.
			if (cur_achievement_num > 26)
			{
				int cur_progress = applet.achievements_tracker[cur_achievement_num];
				int max_progress = applet.achievements_maximum[cur_achievement_num];
				
				// Adding 918 maps achievement 28 to 946 and 29 to 947. For those two, progress is
				// the count of set bits in the low 16 or 23 bits of a mask, e.g. mask 0b1011 gives
				// 3/16.
				switch (cur_achievement_num + 918)
				{
				case 946:
					max_progress = 16;
					
					cur_progress = 0;
					for (int i=0; i<max_progress; i++)
						if ((applet.achievements_mask_win_each_game_once & (1<<i)) != 0)
							cur_progress++;
					
					break;
					
				case 947:
					max_progress = 23;
					
					cur_progress = 0;
					for (int i=0; i<max_progress; i++)
						if ((applet.achievements_mask_win_every_game_mode_once & (1<<i)) != 0)
							cur_progress++;
					
					break;
				}
				
				sb_large.append("\\\\Current Progress:");
				sb_large.append(cur_progress);
				sb_large.append("/");
				sb_large.append(max_progress);
				
			
			}
			
			ret = new GS60_MenuScreen_Text(applet, applet.menu_mgr, applet.achievements_names[cur_achievement_num], sb_large.toString(),
					166, 0, 166, 2, 224);

			return ret;



		case 171:

			// Clears the "new" flag of the viewed type: type 0 clears 0x40000, type 1 clears
			// 0x80000, any other value clears 0x100000.
			applet.new_icon_bitmask &= ~(cur_selected_item_type == 0 ? 0x40000 : (cur_selected_item_type == 1 ? 0x80000 : 0x100000)); 


			
			ret = the_ms_standard = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, cur_selected_item_type == 0 ? 998 : 999), 
					172, 0, 8);

			// Upper bound on buttons for this page: items of the selected type plus combo items
			// (type 2). The scan stops once it is reached.
			int rewards_cur_category_item_num = applet.rewards_store_num[cur_selected_item_type] + applet.rewards_store_num[2];
			
			int rewards_item_total_count = 0;

			for (int scan=0; scan<3; scan++)
				rewards_item_total_count += applet.rewards_store_num[scan];
			 
			int cur_button_idx = 0;
			// Store items start at row 7 of table 2 and take 9 rows each, so item k starts at row
			// 7 + 9k. For k = 2 that is row 25, with its id at row 29.
			int rewards_item_row_num = 7;
			int index;
			
			// each store item takes 9 rows of table 2: name +0, item id +4, combo ids +5, price flag +6, category +7
			for (int rewards_item_row_num_sub=0; rewards_item_row_num_sub<rewards_item_total_count && cur_button_idx < rewards_cur_category_item_num; rewards_item_row_num_sub++)
			{
				sb_small.setLength(0);
				
				applet.external_text_mgr.AppendStringBuffer(sb_small, 2, rewards_item_row_num + 4);
				int item_id = applet.convertStringBufferToInt(sb_small);
				index = applet.getRewardsStoreItemIndex(item_id);

				boolean good = (applet.getRewardsStoreItemType(item_id) == cur_selected_item_type);
				
				// A combo item qualifies if any id listed in its row +5 has the selected type. Ids
				// are split by any non-digit character. The last id has no separator after it and
				// is checked after the loop. For "5003,4001", 5003 is checked at the comma and
				// 4001 after the loop.
				if (!good && applet.getRewardsStoreItemType(item_id) == 2)
				{
					sb_small.setLength(0);
					applet.external_text_mgr.AppendStringBuffer(sb_small, 2, rewards_item_row_num + 5);
					
					int field_num = 0;
					for (int i=0; i<sb_small.length(); i++)
					{
						char cur_char = sb_small.charAt(i);
						if (cur_char >= '0' && cur_char <= '9')
						{
							field_num = field_num * 10 + (cur_char - '0');
						}
						else
						{
							good = (applet.getRewardsStoreItemType(field_num) == cur_selected_item_type);
							
							if (good)
								break;
							
							field_num = 0;
						}
					}
					
					if (!good && field_num != 0)
						good = (applet.getRewardsStoreItemType(field_num) == cur_selected_item_type);
					
				}
				
				
				if (good)
				{
					if (!applet.rewardsStoreItemIsPurchased(item_id))
					{
						sb_small.setLength(0);
						applet.external_text_mgr.AppendStringBuffer(sb_small, 2, rewards_item_row_num + 7);
						
						if (applet.convertStringBufferToInt(sb_small) == rewards_store_current_category)
						{
							sb_small.setLength(0);
							applet.external_text_mgr.AppendStringBuffer(sb_small, 2, rewards_item_row_num + 6);
							
							// Items whose row +6 value is 1 are never listed.
							if (applet.convertStringBufferToInt(sb_small) != 1)
							{
								the_ms_standard.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(2, rewards_item_row_num + 0), null, 174,
										43 , rewards_item_row_num, 4));
								
								cur_button_idx++;
							}
						}
					}
				}
				
				rewards_item_row_num += 9;
			}
			
			
			items_on_page_num = cur_button_idx;
			
	
			// Nothing left on this page: go back to the category list.
			if (items_on_page_num == 0)
			{
				ActivateMenu(172);
				return null;
			}

			if (items_on_page_num < cur_selected_rewards_item_on_page)
				cur_selected_rewards_item_on_page = items_on_page_num-1;
			
			the_ms_standard.ForceTopButton(cur_selected_rewards_item_on_page);
			
			return ret;
		

		
		case 172:
			// Menu 172 -- purpose: select category.

			applet.dynamic_little_boxes__cur_index = 5;
			
			cur_selected_rewards_item_on_page = 0;

			// Pre-pass, figure out how many categories are NOT empty:

			int cat_mask = 0;

			ret = the_ms_standard = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, cur_selected_item_type == 0 ? 998 : 999), 
					173, 0, 8);

			rewards_item_total_count = 0;

			for (int scan=0; scan<3; scan++)
				rewards_item_total_count += applet.rewards_store_num[scan];
			 
			cur_button_idx = 0;
			rewards_item_row_num = 7;

			for (int rewards_item_row_num_sub=0; rewards_item_row_num_sub<rewards_item_total_count; rewards_item_row_num_sub++)
			{
				sb_small.setLength(0);
				applet.external_text_mgr.AppendStringBuffer(sb_small, 2, rewards_item_row_num + 4);
				int item_id = applet.convertStringBufferToInt(sb_small);
				index = applet.getRewardsStoreItemIndex(item_id);

				boolean good = (applet.getRewardsStoreItemType(item_id) == cur_selected_item_type);
				
				if (!good && applet.getRewardsStoreItemType(item_id) == 2)
				{
					sb_small.setLength(0);
					applet.external_text_mgr.AppendStringBuffer(sb_small, 2, rewards_item_row_num + 5);
					
					int field_num = 0;
					for (int i=0; i<sb_small.length(); i++)
					{
						char cur_char = sb_small.charAt(i);
						if (cur_char >= '0' && cur_char <= '9')
						{
							field_num = field_num * 10 + (cur_char - '0');
						}
						else
						{
							good = (applet.getRewardsStoreItemType(field_num) == cur_selected_item_type);
							
							if (good)
								break;
							
							field_num = 0;
						}
					}
					
					if (!good && field_num != 0)
						good = (applet.getRewardsStoreItemType(field_num) == cur_selected_item_type);
					
				}
				
				if (!good)
				{
					rewards_item_row_num += 9;
					continue;
				}
				
				sb_small.setLength(0);
				applet.external_text_mgr.AppendStringBuffer(sb_small, 2, rewards_item_row_num + 7);
				index = applet.convertStringBufferToInt(sb_small);

				// cat_mask holds one bit per category index, and each category is counted once.
				// The loop stops at 6 because only categories 0 to 5 get buttons below.
				if (((cat_mask >> index) & 1) == 0 && !applet.rewardsStoreItemIsPurchased(item_id))
				{
					sb_small.setLength(0);
					applet.external_text_mgr.AppendStringBuffer(sb_small, 2, rewards_item_row_num + 6);
					
					if (applet.convertStringBufferToInt(sb_small) != 1)
					{
						cur_button_idx++;
						cat_mask |= 1 << index;
						
						if (cur_button_idx == 6)
							break;
					}
				}
				
				rewards_item_row_num += 9;
			}
			
			if (cur_button_idx == 0)
			{
				ActivateMenu(181);
				return null;
			}
			
			// Iteration -1 maps to category 5, so category 5 is listed first, then 0 to 4.
			for (int cats=-1; cats<5; cats++)
			{
				if (cats == -1)
					index = 5;
				else index = cats;
				
				// now go through categories...
				if (((cat_mask >> index) & 1) != 0)
				{
					// Keeps the low 12 bits and puts icon 14 + index above them, e.g. category 2
					// gives 16 << 12 = 0x10000.
					default_icon_index &= 0xfff;
		    		default_icon_index |= ((14 + index) << 12); 
		
		    		the_ms_standard.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(2, index + 0), null, 171,
							44, index , 4));
				}
			}
				
				
			return ret;
		
		case 173: // rewards store main screen
			applet.dynamic_little_boxes__cur_index = 5;
			applet.PROJ_ToggleBannerAds(true);
			
			// remember when the store was first entered.
			if (!return_to_main_menu_from_rewards_store)
			{
				time_entered_rewards_store = (int)SystemClock.uptimeMillis();
				return_to_main_menu_from_rewards_store = true;
			}
			
			menu_id__return_from_rewards_store = PROJ_CheckReturnMenuIfItWasCalledFromAnAnchorPoint(menu_id__return_from_rewards_store);
			
			ret = the_ms_standard = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 992),
					menu_id__return_from_rewards_store, 0, 8);
			
			// Any update check started after this counts as started from the store. That skips the
			// failure handling in 143 that sets the midnight countdown and forces return to menu
			// 6.
			network_update_check_from_store_update = true;
			
			default_icon_index &= ~0xfff;
			default_icon_index |= 2;
			
			// item type lists (menu 172)
			default_icon_index &= 0xfff;
			default_icon_index |= 0xa000;
			the_ms_standard.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 998), null, 172,
					47, 0, 4));
			
			default_icon_index &= 0xfff;
			default_icon_index |= 0xb000;
			the_ms_standard.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 999), null, 172,
					48, 0, 4));
			
			default_icon_index &= 0xfff;
			default_icon_index |= 0x1000;
			// The "get more credits" screen (212) returns to this store screen.
			return_menu_from_get_more_credits = menu_id__new;
			the_ms_standard.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 991), null, 212,
					0, 0, 4));
			
			default_icon_index &= 0xfff;
			default_icon_index |= 0xc000;
			the_ms_standard.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 985), null, 165,
					0, 0, 4));
			
			// store update check (menu 140)
			network_updates__menu_id__return_from_update = menu_id__new;
			default_icon_index &= 0xfff;
			default_icon_index |= 0x3000;
			the_ms_standard.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 993), null, 140,
					0, 0, 4));
			
			return ret;
		
		case 175:
			applet.rewards_store_item_auto_apply = true;
			
			int available_points_int = applet.m_GS60_Leaderboard.ParseResponse_GetInt("point", -1);
			int purchase_err_code = applet.m_GS60_Leaderboard.ParseResponse_GetInt("p_code", -1);
			

			int next_menu_id = 176; // item purchased.

			applet.m_GS60_Leaderboard.PROJ_ParseSynchronousData(true);

			// -1 means p_code was not in the response. 0 keeps 176 (purchased).
			if (purchase_err_code == -1)
				next_menu_id = 357; // something went wrong!!!
			else	if (purchase_err_code == 1)
				next_menu_id = 178; // not enough points.
			else	if (purchase_err_code == 2)
				next_menu_id = 358; // show the server message.

			// The item is granted locally only for codes 0 and 2.
			if (purchase_err_code == 2 || purchase_err_code == 0)
						applet.rewardsStoreBuyAItem(rewards_cur_item_row_num);
			
			
			
			ActivateMenu(next_menu_id);
			return null;
			
		
		
		
		case 178: // Insufficient points, say so.
			return_menu_from_get_more_credits = 171;
			ret = new GS60_MenuScreen_Text(applet, applet.menu_mgr, null, applet.external_text_mgr.GetString(0, 1009),
					171, 0, 212, 2, 224);

			show_menu_header = false;
			
			return ret;
		

		
		
		// Falls through on purpose. The server message goes into sb_large, and because
		// menu_id__new is 358, the purchase tracking below is skipped.
		case 358: // purchase with a server message
			applet.m_GS60_Leaderboard.ParseResponse_GetString("p_msg", sb_large);

		case 176: // Item Purchased OK
		case 177:

			if (menu_id__new == 176)
			{
				// PURCHASED
				int item_type = applet.getRewardsStoreItemType(rewards_cur_item_id);
				
				if (item_type == 2)
				{
					applet.UsageTracking_Increment(0, 5207, 1);
					// Per-item tracking ids, e.g. type 2 item 6003 gives 12003, type 0 item 5003
					// gives 10003, and other types with item 4003 give 11003.
					applet.UsageTracking_Increment(0, 12000 + rewards_cur_item_id - 6000, 1);
				}
				else if (item_type == 0)
				{
					applet.UsageTracking_Increment(0, 5000, 1);
					applet.UsageTracking_Increment(0, 10000 + rewards_cur_item_id - 5000, 1);
				}
				else
				{
					applet.UsageTracking_Increment(0, 5001, 1);
					applet.UsageTracking_Increment(0, 11000 + rewards_cur_item_id - 4000, 1);
				}
			}
			
			// Case 175 always sets auto-apply, so that path goes on to 195.
			if (!applet.rewards_store_item_auto_apply)
			{
	    		int next_menu = 171;
	    			
		    	next_menu = PROJ_CheckReturnMenuIfItWasCalledFromAnAnchorPoint(next_menu);
	    		this.ActivateMenu(next_menu);
			}
			else
			{
				previous_menu_id_for_customize = 176;
				applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1006);
				
				menu_id__new = 195;
				ActivateMenu(menu_id__new);
			}
			return null;
			

		case 179: // prev item type

			// Adding 3 keeps the result non-negative: type 0 goes back to 2.
			cur_selected_item_type = (cur_selected_item_type+3-1) % 3;
			ActivateMenu(172);
			return null;
		

		case 180: // next item type

			cur_selected_item_type = (cur_selected_item_type+1) % 3;
			ActivateMenu(172);
			return null;
		

		case 181: // entire category sold out...
			the_ms_text = new GS60_MenuScreen_Text(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, cur_selected_item_type == 0 ? 998 : 999),
					applet.external_text_mgr.GetString(0, cur_selected_item_type == 0 ? 994 : 995),
					173, 0, 0, -1, 168);
			
			ret = the_ms_text;
			
			// Left and right switch the item type through 179 and 180.
			the_ms_text.SetLeftRightNavigation(179, 180);
			
			return ret;
			
		
		
		case 195: // go on to menu 194.
			ActivateMenu(194);
			return null;



		case 196: // two-choice prompt: 194 or 190.
			
    		show_menu_header = false;
    		    		
    		ret = the_ms_standard = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, null, 190, 0, 0);
    		
    		the_ms_standard.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1230), null, 194,
    					0 , 1, 4));
    		
    		the_ms_standard.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1229), null, 190,
					0 , 0, 4));
			
			return ret;
		


		default:
			return null;
		}
	}
}
