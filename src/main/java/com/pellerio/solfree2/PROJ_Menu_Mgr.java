package com.pellerio.solfree2;

import android.os.SystemClock;

/**
 * Builds each project screen from its menu id and keeps the menus to return to after network,
 * store, Facebook and VIP screens.
 */
/**
 * Builds the screens for the network update check, achievement details and rewards store.
 * PROJ_ActivateMenu8 returns the screen to show, or null when it has already switched with
 * ActivateMenu or has nothing to show for that id.
 */
/**
 * Project menu manager. Each menu id starts its background work here: update and item downloads,
 * purchases, leaderboard queries and Facebook steps.
 */
/**
 * Project menu manager that draws the custom menu buttons: selection bars, checkboxes, daily deal
 * panels, price buttons and leaderboard rows. It also keeps the leaderboard tables and the entered
 * account fields shown in the sign-in menus.
 */
// Custom menu icons and key handling, game data loading, email and password checks,
// and microtransaction callbacks and item purchase handling.
class PROJ_Menu_Mgr extends GS60_Menu_Mgr {


	/***************************************************************************
	 * Variables
	 ***************************************************************************/

	private boolean already_registered_a_gs60account;

	public GS60_Android_Image arcade_16_upsell;

	public GS60_Android_Image game_splash_bg, game_title_1, game_title_2;
	public int gmg_index;

	public GS60_Android_Image arcade_select_dots;
	public int cur_selected_slot;

	// stats related
	public int view_stats_index;
	public boolean draw_left_right_arrow;

	// shop related
	public int item_in_transaction;

	// global text
	private int selected_global_text;
	private boolean [] leaderboard_more_entry;
	public int ingame_options__max_num_card_back;
	public int ingame_options__cur_card_back_index;

	// Register related
	public int proj_menu_id_next_from_register_success;
	private int facebook__logout_next_menu;
	private int network_cancel_return_menu;

	// rewards store related
	public int rewards_store_current_category;
	public int rewards_cur_item_icon_index;
	private int items_on_page_num;

	private int cur_item_description_menu_id;

	private int cur_achievement_num;
	public int last_suit_falling_time;

	public int cur_selected_item_type;

	public int previous_menu_id_for_customize;
	public int previous_menu_id_for_purchases_list;

	private boolean skip_demographic;

	private int focused_button;
	private int net_back_sb;
	private int net_next_menu;

	public boolean FileDownload_ExtractStringParameter (String tag,
			byte[] file, int file_len, StringBuffer output) {
		return applet.ServerResponseParser_ExtractStringParameter( tag, file, file_len, output );
	}

	// reports a missing parameter through connection_status_text_id
	public boolean FileDownload_TestExistenceOfStringParameter (String tag,
			byte[] file, int file_len) {
		// This overwrites sb_large, so an extracted value does not survive the check. The status
		// is only set when the tag is missing and never cleared here.
		boolean found = false;
		sb_large.setLength(0);
		if (FileDownload_ExtractStringParameter( tag, file, file_len, sb_large ) == false) {
			connection_status_text_id = 1115;
		} else {
			found = true;
		}
		return found;
	}

	/**
	 * Callers pass a sentinel they test for afterwards (-99, -99999 or 0), so it must be a value
	 * the file cannot legitimately hold.
	 */
	public int FileDownload_ConvertStringBufferToInt (StringBuffer sb, int error_retval) {
		return applet.ConvertStringBufferToInt( sb, error_retval );
	}

	/**
	 * Handles the finished marketing check download. State is reset first whatever the result, and
	 * only result 0 parses the file. Menu 143 is opened at the end in every case, subject to the
	 * splash count.
	 */
	public void FileDownload_Mktg_Check_Callback (int result,
			byte[] file, int file_len) {
		applet.gs60_activity_indicator__like_iphones__enable = false;
		applet.usage_tracking__active_count = 0;

		network_updates__last_result = result;

		applet.network_updates__check_file = null;

		failed_to_initiate_network_check = false;

		// When daily_deal_connect_from is 1 the response is not handed to the leaderboard.
		if (daily_deal_connect_from != 1) {
			applet.m_GS60_Leaderboard.PROJ_ReplicateServerResponse( file, file_len );
		}

		// Fallback next check is two days out (172800 s = 48 h). It is replaced only when
		// SOL4_NextCheckSeconds is read further down.
		applet.network_updates__next_check_time__specified_by_script = (int)( System.currentTimeMillis() / 1000L ) + 172800;

		// Result 9 gets its own status text, any other nonzero result gets 1115, and 0 means the
		// file is usable.
		if (result == 9) {
			connection_status_text_id = 1122;
		} else if (result != 0) {
			connection_status_text_id = 1115;
		} else {

			// All parameters below are read from this copy, not from the callback's buffer.
			applet.network_updates__check_file = new byte[file_len];
			applet.network_updates__check_file_len = file_len;
			for (int i = 0; i < file_len; i += 1) {
				applet.network_updates__check_file[i] = file[i];
			}
			connection_status_text_id = 0;

			// number of "get more credits" offers
			sb_large.setLength(0);
			FileDownload_ExtractStringParameter( "Sol_Free_MoreCreditNum", applet.network_updates__check_file, file_len, sb_large );
			int tmp = FileDownload_ConvertStringBufferToInt( sb_large, 0 );
			if (tmp > 0) {
				// Clamp to the smaller array so indexes 0..tmp-1 stay in bounds, e.g. 20 offers
				// with 16 slots keeps 16. A count of zero or less leaves num_of_get_more_credits
				// as it was and skips the whole block below, including the price ids and
				// notification texts.
				tmp = Math.min( tmp, Math.min( get_more_credits_price_id.length, get_more_credits_amount.length ) );
				applet.num_of_get_more_credits = tmp;
			}
			if (tmp > 0) {

				for (int i = 0; i < applet.num_of_get_more_credits; i += 1) {
					sb_large.setLength(0);
					sb_small.setLength(0);
					sb_small.append( "Sol_Free_MoreCreditID" );
					// Tag numbers are 1-based: Sol_Free_MoreCreditID1 fills index 0.
					sb_small.append( i + 1 );
					FileDownload_ExtractStringParameter( sb_small.toString(), applet.network_updates__check_file, file_len, sb_large );

					get_more_credits_price_id[i] = null;
					get_more_credits_price_id[i] = sb_large.toString();

					sb_large.setLength(0);
					sb_small.setLength(0);
					sb_small.append( "Sol_Free_MoreCreditAmount" );
					sb_small.append( i + 1 );
					FileDownload_ExtractStringParameter( sb_small.toString(), applet.network_updates__check_file, file_len, sb_large );
					// An unparseable amount is stored as 0.
					get_more_credits_amount[i] = FileDownload_ConvertStringBufferToInt( sb_large, 0 );

				}
				sb_large.setLength(0);
				FileDownload_ExtractStringParameter( "Sol_Free_DoublePayout", applet.network_updates__check_file, file_len, sb_large );
				// Values of one character or fewer are ignored and the previous id stays.
				if (sb_large.length() > 1) {
					double_payout_price_id = null;
					double_payout_price_id = sb_large.toString();
				}

				sb_large.setLength(0);
				FileDownload_ExtractStringParameter( "Sol_Free_RemoveAds", applet.network_updates__check_file, file_len, sb_large );
				if (sb_large.length() > 1) {
					remove_ads_price_id = null;
					remove_ads_price_id = sb_large.toString();
				}

				sb_large.setLength(0);
				FileDownload_ExtractStringParameter( "Sol_Free_RemoveAds", applet.network_updates__check_file, file_len, sb_large );
				if (sb_large.length() > 1) {
					remove_ads_price_id = null;
					remove_ads_price_id = sb_large.toString();
				}

				sb_large.setLength(0);
				FileDownload_ExtractStringParameter( "Sol_Free_OnSale", applet.network_updates__check_file, file_len, sb_large );
				if (sb_large.length() > 1) {
					applet.on_sale_bitmask = 0;
					// Character i being '1' sets bit i, e.g. "0101" gives bits 1 and 3, value 10.
					// Java uses only the low five bits of an int shift count, so characters past
					// the 32nd land on bits already used.
					for (int i = 0; i < sb_large.length(); i +=1) {
						boolean bval =  sb_large.charAt(i) == '1';
						if (bval) applet.on_sale_bitmask |= (1 << i);
					}
				}

				sb_large.setLength(0);
				FileDownload_ExtractStringParameter( "Sol_Free_BonusRemoveAds", applet.network_updates__check_file, file_len, sb_large );
				if (sb_large.length() > 1) {
					// Any parse failure stores 0.
					try { applet.free_rewards_credit_given_with_game_purchase = Integer.parseInt( sb_large.toString()); }
					catch (Exception e)  { applet.free_rewards_credit_given_with_game_purchase = 0; }
				}



				sb_large.setLength(0);
				// These texts are replaced whenever the tag is found, even if its value is empty;
				// a missing tag keeps the previous text.
				if (FileDownload_ExtractStringParameter( "Notification_x2", applet.network_updates__check_file, file_len, sb_large ) == true) {
					// push notification specific text
					applet.notification_text__x2_multiplier = null;
					applet.notification_text__x2_multiplier = sb_large.toString();

				} 
				sb_large.setLength(0);
				if (FileDownload_ExtractStringParameter( "Notification_x3", applet.network_updates__check_file, file_len, sb_large ) == true) {
					applet.notification_text__x3_multiplier = null;
					applet.notification_text__x3_multiplier = sb_large.toString();
				}
				sb_large.setLength(0);
				if (FileDownload_ExtractStringParameter( "Notification_x4", applet.network_updates__check_file, file_len, sb_large ) == true) {
					applet.notification_text__x4_multiplier = null;
					applet.notification_text__x4_multiplier = sb_large.toString();
				}
				sb_large.setLength(0);
				if (FileDownload_ExtractStringParameter( "Notification_keep_x4", applet.network_updates__check_file, file_len, sb_large ) == true) {
					applet.notification_text__x4_keep_multiplier = null;
					applet.notification_text__x4_keep_multiplier = sb_large.toString();
				}
				sb_large.setLength(0);
				if (FileDownload_ExtractStringParameter( "Notification_3day", applet.network_updates__check_file, file_len, sb_large ) == true) {
					applet.notification_text__3day = null;
					applet.notification_text__3day = sb_large.toString();
				}
				sb_large.setLength(0);
				if (FileDownload_ExtractStringParameter( "Notification_7day", applet.network_updates__check_file, file_len, sb_large ) == true) {
					applet.notification_text__7day = null;
					applet.notification_text__7day = sb_large.toString();
				}
				sb_large.setLength(0);
				if (FileDownload_ExtractStringParameter( "Notification_14day", applet.network_updates__check_file, file_len, sb_large ) == true) {
					applet.notification_text__14day = null;
					applet.notification_text__14day = sb_large.toString();
				}
				sb_large.setLength(0);
				if (FileDownload_ExtractStringParameter( "Notification_30day", applet.network_updates__check_file, file_len, sb_large ) == true) {
					applet.notification_text__30day = null;
					applet.notification_text__30day = sb_large.toString();
				}


			}


			sb_large.setLength(0);
			FileDownload_ExtractStringParameter( "Sol_Free_ArcadePayout", applet.network_updates__check_file, file_len, sb_large );
			// payouts are parsed from the end of the list backwards, last game and play style first
			parse_payout: if (sb_large.length() > 1) {
				// Slots total the sum of num_of_game_opt_var over all 16 games. Parsing stops once
				// that many values are stored, so extra values at the front of the list are never
				// read.
				int s_total_count = 0;
				int s_multiplier = 1;
				int s_payout = 0;
				int s_current_parse_idx = sb_large.length() -1;
				int s_local_game_index = 15;
				int s_local_playstyle_index = applet.num_of_game_opt_var[s_local_game_index] - 1;	

				for (int a = 0; a < 16; a++) {
					s_total_count += applet.num_of_game_opt_var[a];
				}

				char s_cur_char;
				boolean s_is_integer;

				do {
					if (s_total_count <= 0) {
						break parse_payout;
					}

					s_cur_char = sb_large.charAt(s_current_parse_idx);
					s_is_integer = false;
					if ('0' <= s_cur_char && s_cur_char <= '9'){
						// Digits are read right to left, so the multiplier grows by 10 each step.
						// For "7,12", '2' gives 2, '1' adds 10 for 12, ',' stores 12 in the last
						// play style of game 15, and '7' is stored after the loop.
						s_payout += (s_cur_char - '0') * s_multiplier;
						s_is_integer = true;
						s_multiplier *= 10;
					}

					// Any non-digit ends a value, so two separators in a row store 0 in a slot.
					if (!s_is_integer){
						arcade_game_payout[s_local_game_index][s_local_playstyle_index] = s_payout;
						s_multiplier = 1;
						s_total_count--;
						s_payout = 0;
						if (s_total_count <= 0) {
							break parse_payout;
						}
						// After the first play style of a game, move on to the last play style of
						// the game before it.
						if (s_local_playstyle_index > 0) {
							s_local_playstyle_index--;
						}
						else {
							s_local_game_index--;
							s_local_playstyle_index = applet.num_of_game_opt_var[s_local_game_index] - 1;
						}
					}
				} while (--s_current_parse_idx >= 0);
				// The leftmost value has no separator before it, so it is stored here once the
				// loop runs out of characters.
				arcade_game_payout[s_local_game_index][s_local_playstyle_index] = s_payout;
			}


			sb_large.setLength(0);
			// check that a marketing version tag exists in the file
			if (  FileDownload_ExtractStringParameter ("MKTG_Version", applet.network_updates__check_file,
					file_len, sb_large) == false ) {
				connection_status_text_id = 1115;
			} else {
				// -99 marks an unparseable version; a version of -1 from the file keeps
				// applet.network_updates__cur_mktg_version_downloaded.
				network_updates__mktg_version_just_now_downloaded = FileDownload_ConvertStringBufferToInt( sb_large, -99); 
				if (network_updates__mktg_version_just_now_downloaded == -99) {
					// we failed to convert the text to a number
					connection_status_text_id = 1115;
				} else {
					// all OK, continue
					if ( network_updates__mktg_version_just_now_downloaded == -1)
						network_updates__mktg_version_just_now_downloaded = applet.network_updates__cur_mktg_version_downloaded;

					sb_large.setLength(0);
					if (FileDownload_ExtractStringParameter ("MKTG_Description", applet.network_updates__check_file,
							file_len, sb_large) == false) {
						// uh-oh, no description 
						connection_status_text_id = 1115;
					} else {
						// all OK
						if( applet.network__userid == 0 ){
							sb_large.setLength(0);
							FileDownload_ExtractStringParameter ("SOL4_UserID", applet.network_updates__check_file, file_len, sb_large);
							applet.network__userid = FileDownload_ConvertStringBufferToInt( sb_large, 0);
						}

						sb_large.setLength(0);
						FileDownload_ExtractStringParameter ("S16_CMSHOP_ID__GMG", applet.network_updates__check_file, applet.network_updates__check_file_len, sb_large);
						applet.network_updates__cmshop_id__gmg = FileDownload_ConvertStringBufferToInt( sb_large, 0);

						sb_large.setLength(0);
						FileDownload_ExtractStringParameter ("S16_CMSHOP_ID__GMG_2", applet.network_updates__check_file, applet.network_updates__check_file_len, sb_large);
						applet.network_updates__cmshop_id__gmg_2 = FileDownload_ConvertStringBufferToInt( sb_large, 0);

						sb_large.setLength(0);
						FileDownload_ExtractStringParameter ("GMG_URL", applet.network_updates__check_file, file_len, sb_large);
						applet.i3_downloaded_gmg_url = sb_large.toString();


						// make sure the file contains the critical keys before reading the next check time

						if( FileDownload_TestExistenceOfStringParameter ("MKTG_Description",
								applet.network_updates__check_file, file_len) &&
								FileDownload_TestExistenceOfStringParameter ("SOL4_DownloadScript",
										applet.network_updates__check_file, file_len)                  )					
						{
							sb_large.setLength(0);
							if (FileDownload_ExtractStringParameter ("SOL4_NextCheckSeconds", applet.network_updates__check_file, file_len, sb_large) == false ) {
								// uh-oh
								connection_status_text_id = 1115;
							} else {
								int sec_til_next_download = FileDownload_ConvertStringBufferToInt( sb_large, -99999);

								// Cap at 30 days (2,592,000 s). Negative values become 0, so the
								// next check always falls between now and 30 days out.
								final int MAX_TIME_TO_NEXT_DOWNLOAD__SEC = ( 86400 * 30);

								if (sec_til_next_download == -99999)
									connection_status_text_id = 1115;

								if (sec_til_next_download > MAX_TIME_TO_NEXT_DOWNLOAD__SEC)
									sec_til_next_download = MAX_TIME_TO_NEXT_DOWNLOAD__SEC;
								if (sec_til_next_download < 0)
									sec_til_next_download = 0;

								applet.network_updates__next_check_time__specified_by_script = (int)( System.currentTimeMillis()/ 1000) + sec_til_next_download;
							}

						}

					}
				}
			}

		}


		// Counter 1012 counts failures. Counter 1013 is set to result by adding the difference,
		// e.g. a stored 4 with result 9 adds 5.
		if (connection_status_text_id == 1115) {
			applet.UsageTracking_Increment( 0, 1012, 1 );  // increment
			applet.UsageTracking_Increment( 0, 1013, result - applet.UsageTracking_GetVal( 0, 1013 ) );  // set
		}


		if (daily_deal_connect_from == 0) {
			// With daily_deal_connect_from 0, menu 143 opens only on the second completed splash
			// event; the first completion only counts.
			if (count_completed_splash_events > 0) {
				count_completed_splash_events++;
				if (count_completed_splash_events >= 2) {
					ActivateMenu( 143 );
				}
			} else {
				count_completed_splash_events++;
			}
		} else {
			// Any other source opens menu 143 straight away.
			ActivateMenu( 143 );
		}

		applet.net_post_data = null;
	} // end callback



    private int return_menu_from_vip_info;
    private int time_entered_rewards_store;
    private boolean return_to_main_menu_from_rewards_store;
    public int network_updates__last_result;
    public int network_updates__mktg_version_just_now_downloaded;
    public int connection_status_text_id;
    public boolean network_updates__forced_check;
    public byte saved_game_playstyle;
    public int facebook__feed_post_back_menu;
    private int facebook__feed_post_next_menu;
    private int menu_id__return_from_rewards_store;
    private boolean in_a_network_transaction;
    private int time_launch_last_splash;

    
    public void FileDownload_Mktg_Download_Callback(int result, byte[] retval_bytes, int content_len) {
		applet.gs60_activity_indicator__like_iphones__enable = false;

		network_updates__last_result = result;
		// The default is a retry 2 days (172800 s) from now. Only a successful download replaces
		// it with the script-specified time.
		applet.network_updates__next_check_time = (int)(System.currentTimeMillis() / 1000) + 86400 * 2;
		if (result == 9) {
			connection_status_text_id = 1122;
		} else if (result != 0) {
			connection_status_text_id = 1115;
		} else {
			applet.network_updates__last_mktg_version_downloaded = network_updates__mktg_version_just_now_downloaded;
			applet.network_updates__cur_mktg_version_downloaded = network_updates__mktg_version_just_now_downloaded;
			applet.network_updates__next_check_time = applet.network_updates__next_check_time__specified_by_script;
			connection_status_text_id = 0;
			GS60_AssetMgr.Clear();
			if (applet != null)
			{
			    applet.PositionalData_ReloadPossiblyNewFile__EngineUseOnly();
			}

			// On a fresh download, state 2 is reset to 1.
			if (applet.text_screen_after_first_win_shown == 2) {
				applet.text_screen_after_first_win_shown = 1;
			}


			applet.ReloadText_Mktg(2);
			applet.new_icon_bitmask |= 0x20000;
			applet.new_icon_bitmask |= 0x8000;

			applet.GetRewardsStoreListInfo();
			// The counts only ever grow, so a new icon bit is set only when the store list has
			// more items than already recorded.
			if (applet.num_of_current_cardbacks < applet.rewards_store_num[0]) {
				applet.num_of_current_cardbacks = applet.rewards_store_num[0];
				applet.new_icon_bitmask |= 0x40000;
			}
			if (applet.num_of_current_bgs < applet.rewards_store_num[1]) {
				applet.num_of_current_bgs = applet.rewards_store_num[1];
				applet.new_icon_bitmask |= 0x80000;
			}

			// Award the free points named in the downloaded text, if any
			sb_small.setLength(0);
			applet.external_text_mgr.AppendStringBuffer(sb_small, 1, 24);
			if (sb_small.length() > 0) {
				int free_points = 0;

				try {
					// A value that does not parse leaves free_points at 0, but the flash below
					// still fires. A signed value such as "-5" parses and is added as it stands.
					free_points = Integer.parseInt(sb_small.toString());
				} catch (Exception e) {}
				applet.achievements_available_reward_points += free_points;
				applet.achievements_last_reward_points += free_points;

				applet.rc_box_flash_time = (int)SystemClock.uptimeMillis();
			}


		}  // "if result = 0"

		if (connection_status_text_id == 1115) {
			applet.UsageTracking_Increment(0, 1014, 1);
			// Counter 1015 is set to the failing result code by adding the difference. For
			// example, if it holds 3 and result is 5, it gains 2 and ends at 5.
			applet.UsageTracking_Increment(0, 1015, result - applet.UsageTracking_GetVal(0, 1015));
		}

		// Save now, for phones that don't call destroyApp
		applet.SaveGame_NastySaveForPhonesThatDontCallDestroyApp();

		// Menu 145 opens for success and failure alike. The status text id tells them apart.
		ActivateMenu(145);
	}

    public void FileDownload_Item_Download_Callback(int result, byte[] retval_bytes, int content_len) {
		applet.gs60_activity_indicator__like_iphones__enable = false;

		network_updates__last_result = result;

		// Status is cleared first so a success shows no error text. Unlike the marketing download,
		// no next check time is set.
		connection_status_text_id = 0;
		if (result == 9) {
			connection_status_text_id = 1122;
		} else if (result != 0) {
			connection_status_text_id = 1115;
		} else {
			GS60_AssetMgr.Clear();
			if (applet != null)
			{
			    applet.PositionalData_ReloadPossiblyNewFile__EngineUseOnly();
			}
		}

		ActivateMenu(183);
	}

    /**
     * With exactly one provider holding content, it opens directly. With both, menu 250 opens.
     * With none, nothing happens.
     */
    public void IncentivizedGetFreeCredits__ShowMenu_Or_GoDirectlyToAdProviderIfOnlyOneHasContent() {
		int num_available_codes = 0;
		int last_menu = 0;

		if (IncentivizedGetFreeCredits__ContentAvailableForButton(121)) {
			num_available_codes++;
			last_menu = 121;
		}

		if (IncentivizedGetFreeCredits__ContentAvailableForButton(122)) {
			num_available_codes++;
			last_menu = 122;
		}

		if (num_available_codes == 1) {
			IncentivizedGetFreeCredits__ShowContentForButton(last_menu);
		} else if (num_available_codes > 1) {
			ActivateMenu(250);
		}
	}

    public boolean IncentivizedGetFreeCredits__ContentAvailableForButton(int button_selected) {
		// The weight must match the one in ShowContentForButton so the availability check predicts
		// what is shown.
		int item_wt = 7;

		boolean retval = false;
		switch (button_selected)
		{
			case 121:
				retval = applet.ad_mgr.Interstitial_WouldShow("ivideos", item_wt);
				break;
			case 122:
				retval = applet.ad_mgr.Interstitial_WouldShow("ioffers", item_wt);
				break;
		}
		return retval;
	}

    public void IncentivizedGetFreeCredits__ShowContentForButton(int button_selected) {
		int item_wt = 7;

		switch (button_selected)
		{
			case 121:
				applet.ad_mgr.Interstitial_ShowEx("ivideos", 0, 0, item_wt);
				break;
			case 122:
				applet.ad_mgr.Interstitial_ShowEx("ioffers", 0, 0, item_wt);
				break;
		}
	}

    @Override
    protected int PROJ_ActivateMenu_PreCallFilter(int next_menu_id) {
		// Only 570 returns 0. Every other id returns 1.
		int EXIT_CODE__RETURN_FROM_FUNCTION = 0;
		switch (next_menu_id) {
		default: break;


		case 570: // (custom game entry)
			applet.custom_game.autodeal__delayed_due_to_ad_being_showed = false;
			return EXIT_CODE__RETURN_FROM_FUNCTION;
		}

		return 1;
	}

    @Override
    protected GS60_Canvas PROJ_ActivateMenu(int next_menu_id) {
	 // On a day rollover, these menus wait for a network date check first
	 if (applet.new_date_detection_state != 0
				 && applet.need_to_check_for_day_rollover) {
			if (next_menu_id == 6 // game main
					|| next_menu_id == 201 // daily deal hub
					|| next_menu_id == 7
					|| next_menu_id == 300
					|| next_menu_id == 311) {
				if (GS60_Net.GetCurrentNetworkType() != 0) {
					applet.last_menu_id_before_jumping_to_new_day_rolling = next_menu_id;
					applet.PROJ_ToggleBannerAds(false);
					ActivateMenu(370);
					return null;
				} else {
					applet.new_date_detection_state = 0;
					applet.time_when_second_until_mid_night_is_set = (int)(System.currentTimeMillis() / 1000);
					applet.second_until_mid_night = 300;
				}
			}
		}


		show_menu_header = true;
		draw_small_header_logo = true;
		sb_large.setLength(0);
		sb_small.setLength(0);
		applet.dynamic_little_boxes__cur_index = 0;
		// These four steps always leave default_icon_index at 0x0001B002, whatever it held before:
		// the low 12 bits become 2 and the bits above become 0x1B000. Later "&= 0x00000FFF" steps
		// keep those low bits and only swap the upper icon bits.
		default_icon_index &= ~0x00000FFF;
		default_icon_index |= 0x00000002;
		default_icon_index &= 0x00000FFF;
		default_icon_index |= 0x0001B000;
		in_a_network_transaction = false;
		// VIP counts as active up to and including the second it expires, so ads stay disabled
		// through that second.
		applet.proj_ad_mgr__ads_disabled_by_vip = (applet.vip_expired_time - (int)(System.currentTimeMillis() / 1000) < 0 ? false : true);

		// The toggle flag survives only when menu 7 is entered again.
		if (next_menu_id != 7) {
			play_style_just_toggled = false;
		}

		GS60_Canvas retval;

		// Each PROJ_ActivateMenuN returns null for ids it does not build, so the first non-null
		// screen wins and the order decides any overlapping id. Null also comes back when a case
		// has already switched menus itself.
		retval = PROJ_ActivateMenu1(next_menu_id);
			if (retval == null)
				retval = PROJ_ActivateMenu2(next_menu_id);
			if (retval == null)
				retval = PROJ_ActivateMenu3(next_menu_id);
			if (retval == null)
				retval = PROJ_ActivateMenu4(next_menu_id);
			if (retval == null)
				retval = PROJ_ActivateMenu5(next_menu_id);
			if (retval == null)
				retval = PROJ_ActivateMenu6(next_menu_id);
			if (retval == null)
				retval = PROJ_ActivateMenu7(next_menu_id);
			if (retval == null)
				retval = PROJ_ActivateMenu8(next_menu_id);
			if (retval == null)
				retval = PROJ_ActivateMenu9(next_menu_id);

return retval;
	}

    protected GS60_Canvas PROJ_ActivateMenu1(
		int next_menu_id
		) {
	 GS60_MenuScreen_Standard g = null;
	 GS60_MenuScreen_Text t = null;
	 GS60_Canvas retval = null; // stays null if this id isn't handled here

		switch (next_menu_id) {

		 case 1:
		 	applet.gs60_activity_indicator__like_iphones__portrait_x = 8192;
			applet.gs60_activity_indicator__like_iphones__portrait_y = 13653;
			applet.gs60_activity_indicator__like_iphones__landscape_x = 8192;
			applet.gs60_activity_indicator__like_iphones__landscape_y = 13653;
			applet.gs60_activity_indicator__like_iphones__enable = true;
			retval = new GS60_MenuScreen_Graphic(
					applet, applet.menu_mgr, 0xffffff, 1000, 2000, -1,
					2, 2, "/s_mobdlx.png",
					16
				);
			break;

		 case 2: // Splash
		 	time_launch_last_splash = (int)SystemClock.uptimeMillis();
		 	applet.gs60_activity_indicator__like_iphones__portrait_x = 8192;
			applet.gs60_activity_indicator__like_iphones__portrait_y = 13653;
			applet.gs60_activity_indicator__like_iphones__landscape_x = 8192;
			applet.gs60_activity_indicator__like_iphones__landscape_y = 13653;
			applet.gs60_activity_indicator__like_iphones__enable = true;
			retval = new GS60_MenuScreen_Graphic(
					applet, applet.menu_mgr, 0xffffff, 1000, 2000, -1,
					0, 0, "/s_title_bg.png",
					16
				);
			break;

		 case 3:
		 	applet.gs60_activity_indicator__like_iphones__portrait_x = 8192;
			applet.gs60_activity_indicator__like_iphones__portrait_y = 13653;
			applet.gs60_activity_indicator__like_iphones__landscape_x = 8192;
			applet.gs60_activity_indicator__like_iphones__landscape_y = 13653;
			applet.gs60_activity_indicator__like_iphones__enable = true;
			retval = new GS60_MenuScreen_Graphic(
					applet, applet.menu_mgr, 0xffffff, 1000, 2000, -1,
					1, 1, "/gs60logo.png",
					0
				);
			break;

		case 6: // game main
			applet.RateGamePrompt_ConsiderShowingPrompt();
			applet.gs60_activity_indicator__like_iphones__enable = false;
			draw_small_header_logo = false;
			applet.need_to_check_for_day_rollover = true;
			applet.dynamic_little_boxes__cur_index = 5;
			applet.PROJ_ToggleBannerAds(true);
			applet.not_first_launch_ever = true;

			// Time spent in the rewards store is logged in uptime milliseconds when the player
			// returns here.
			if (return_to_main_menu_from_rewards_store) {
				applet.UsageTracking_Increment(1, 2000, (int)SystemClock.uptimeMillis() - time_entered_rewards_store);
				return_to_main_menu_from_rewards_store = false;
			}

			options_from_my_settings = false;

			applet.dynamic_little_boxes__cur_index = 2;
			show_menu_header = false;

			applet.m_GS60_SoundMgr.Music_LoadAndPlay("/menu_music");

			// (Setup background music preview)
			applet.preview_last_game_in_focus = applet.last_selected_game_button_index;
			applet.preview_text_scroll_h = 0;
			applet.preview_delta_movement = 0;
			applet.preview_held = false;

			applet.network_updates__check_file = null;
			network_updates__forced_check = true;

			// Sub-screens opened from the main menu return to it.
			exit_confirm_return_menu = next_menu_id;

			g = new GS60_MenuScreen_Standard(applet, applet.menu_mgr,
					null, 85, 0,
					0x80000
					);

			retval = g;

			default_icon_index &= 0x00000FFF; // clear
			default_icon_index |= 0x00000000;

			g.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(
							0, 110),
							null, 201,
							97, 0,
							4));
			return_menu_from_get_more_credits = next_menu_id;
			default_icon_index &= 0x00000FFF; // clear
			default_icon_index |= 0x00002000;


			// rewards store
			menu_id__return_from_rewards_store = next_menu_id;

			g.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 992),
							null, 173, 72, 0,
							4));

			default_icon_index &= 0x00000FFF; // clear
			default_icon_index |= 0x00003000;


				g.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0,
										1035),
									null,
									20,
									0,
									0,
									4
									));



			return_menu_id_from_sync_with_facebook = next_menu_id;
			default_icon_index &= 0x00000FFF; // clear
			default_icon_index |= 0x00005000;

			facebook__feed_post_next_menu = next_menu_id;
			facebook__feed_post_back_menu = next_menu_id;
			facebook__connect_back_menu = next_menu_id;
			facebook__connect_next_menu = next_menu_id;
			applet.facebook__publish_feed_condition = 0;
			facebook__activation_menu = 532;
				g.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0,
										1253),
									null,
									facebook__activation_menu,
									80 + 6,
									0,
									4
									));

			default_icon_index &= 0x00000FFF; // clear
			default_icon_index |= 0x00014000;

				g.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(1, 6),
									null,
									0,
									77,
									0,
									4));
				// Styling targets the last button added (size() - 1), so it must come right after
				// that AddButton.
				g.SetButtonTextColor(
					g.button.size() - 1, 
					0x6c0000,
					0
					);
				g.SetButtonBgColor(
					g.button.size() - 1, 
					0xffffff,
					0xffffff
					);

				default_icon_index &= 0x00000FFF; // clear
				default_icon_index |= 0x00015000;

					g.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0,
											1049),
										null,
										85,
										0,
										0,
										4
										));

			// Debugging garbage
			String debug_delete_savefile = applet.ExternalParam_GetString__DontCallMe_UseMacroInstead("DEBUG_DELETE_SAVE_FILE", "0");
			char debug_delete_savefile_char = debug_delete_savefile.charAt(0);
			// Any first character other than '0' adds the debug buttons.
			if (debug_delete_savefile_char != '0')
			{
				g.AddButton(new GS60_MenuButton("DEBUG: Delete Save File", null,
							404, 0, 0, 0));
				g.AddButton(new GS60_MenuButton("DEBUG: Earn 1000 points", null,
							415, 0, 0, 0));
			}

			break;


		case 201: // Daily Deal / tracker (hub)

			leaderboard_selected_deal_in_menu = -1;
			daily_deal_connect_from = 1;
			applet.menu_play_selected_button = -1; // no play button selected
			applet.PROJ_ToggleBannerAds(true);
			t = new GS60_MenuScreen_Text(applet, applet.menu_mgr,
							null,
							null,
							6,
							0,
							0, -1,
							128
													);
			retval = t;

			break;

		case 238:

		{
			applet.UnloadCardImages(false);


			applet.DestroyGame();

			// Restore the saved game selection
			leaderboard_selected_deal = saved_leaderboard_selected_deal;
			applet.last_selected_product = (short)saved_game_index;
			applet.last_selected_game_button_index = applet.last_selected_product;
			applet.last_played_game_button_index = applet.last_selected_product;
			// The index comes from saved_game_index and must be a valid index into
			// play_style__last_selected.
			applet.play_style__last_selected[applet.last_selected_game_button_index] = saved_game_playstyle;

			PROJ_ButtonUsed(
				7,
				applet.last_selected_game_button_index,
				1,
				0,
				applet.last_selected_game_button_index + 10,
				0,
				true
				);
			if (applet.custom_game.opt_vars != null)
			{
					applet.custom_game.opt_vars[0] = saved_game_playstyle;
					applet.custom_game.opt_vars_backup[0] = saved_game_playstyle;
			}



			applet.UsageTracking_Increment(0,
										6006,
										1);

			applet.game_really_start__done_intro_and_tutorial[applet.custom_game.game_id] = true;
			applet.custom_game.ProcessRetval(applet.custom_game.autoMoveOpportunity());

					 // Dialogs are drained from the front, and each one unloads its assets before
					 // removal.
					 while (applet.dialogs.size() != 0)
			 {
				 applet.dialog_needs_repaint = true;
				 applet.dialogs.firstElement().UnloadAssets();
				 applet.dialogs.removeElementAt(0);
			 }

			ActivateMenu(9);



		}
			// Returns null because menu 9 has already been activated.
			return null;



		case 243: // VIP info
		{
			int time = applet.vip_expired_time - (int)(System.currentTimeMillis() / 1000);
			// Once VIP has expired, this screen is skipped and the return menu opens instead. Zero
			// seconds left still shows it.
			if (time < 0) {
				ActivateMenu(return_menu_from_vip_info);
				retval = null;
				break;
			}

				retval = new GS60_MenuScreen_Text(
									applet, applet.menu_mgr, applet.external_text_mgr
									.GetString(0, 1313),
									" ",
									return_menu_from_vip_info,
									0,
									0,
									-1,
									136
				);

			break;
		}

		case 246:
			applet.dynamic_little_boxes__cur_index = 5;
			g = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1253), 6, 0, 0);
			retval = g;

			default_icon_index &= 0x00000FFF;
			default_icon_index |= 0x00005000;

				g.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1254),
						null, 246, 85,
						0,
						4
						));

			default_icon_index &= 0x00000FFF;
			default_icon_index |= 0x00016000;

			g.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1255),
					null, 246, 91,
					0,
					4
					));

			break;

		case 343:


			g = new GS60_MenuScreen_Standard(applet, applet.menu_mgr,
					applet.external_text_mgr.GetString(0, 1157),
					leaderboard_return_menu, 0, 8);

			retval = g;

			// The register button appears only without a username. Register success leads on to
			// leaderboard_return_menu.
			if (applet.m_GS60_Leaderboard.username == null)
			{
				menu_id__select_user__return_menu = next_menu_id;
				proj_menu_id_next_from_register_success = leaderboard_return_menu;

							g.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1135), null, 438, 0, 0, 4));
			}


			int link_facebook_txt = 344;
			// The button goes to 521 when a user id is set and the status check reports 2, and to
			// 344 otherwise.
			if (applet.facebook__userid != null && applet.m_GS60_FBConnectMgr.statusCheckResultType() == 2)
			{
				link_facebook_txt = 521;
			}
			g.AddButton(new GS60_MenuButton(
						applet.external_text_mgr.GetString(0, 1158),
						null,
						link_facebook_txt,
						0,
						0,
						4
			));




			break;

		case 561:
			// Both counters are offset by the feed condition. For example, condition 1 updates
			// counters 7005 and 7201.
			applet.UsageTracking_Increment(0, applet.facebook__publish_feed_condition + 7005 - 1, 1);
			applet.UsageTracking_Increment(0, applet.facebook__publish_feed_condition + 7200, 1);
			// The save runs before connecting, so the counters are stored first.
			applet.SaveGame_NastySaveForPhonesThatDontCallDestroyApp();
			applet.FacebookFeedPosting_PublishFeedSetCaption(applet.facebook__publish_feed_condition);
			applet.m_GS60_FBConnectMgr.Connect(0, 0, 9, 2);
			ActivateMenu(246);
			break;

		}

return retval;

	}




				public boolean										network_updates__allow_bl_gmg;
				public int													facebook__connect_back_menu;
				public int													facebook__connect_next_menu;

				public int													daily_deal_connect_from;

				public int													next_menu_from_spin_wheel;

				public int													return_menu_from_get_incentivized_free_credits;

				// PROJ_ActivateMenu() resources
				private int												num_of_deals;

				private int												current_daily_deal_summary_page;
				private boolean										prompt_username_change;
				// Account Sync
				public int menu_id__select_user__return_menu;
				private boolean										return_user;
				private int												return_menu_id_from_sync_with_facebook;

				// leaderboard themes
				public int												current_leaderboard_period;
				public int												current_leaderboard_filter;
				public boolean										draw_small_header_logo;
				public int												leaderboard_return_menu;
				public int												leaderboard_selected_game;


				/**
				 * This routine sets up the menus.
				 * 
				 * @param menu_id
				 *          The ID of the menu to activate
				 * @return the canvas of the activated menu, or null when another menu was activated instead
				 */
				protected GS60_Canvas PROJ_ActivateMenu2(int menu_id) {
					int text_id;
					GS60_MenuScreen_Standard m;
					GS60_Canvas new_canvas = null;


					switch (menu_id) {

					//Daily Deal
					case 300: {

							draw_small_header_logo = false;

							applet.need_to_check_for_day_rollover = true;

							applet.PROJ_ToggleBannerAds(false);

							applet.dynamic_little_boxes__cur_index = 7;

							int next_menu;
							facebook__connect_back_menu = menu_id;			//Facebook: Save back menu
							m = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1153), 201, 0, 8);

							new_canvas = m;

							int i;
							// Buttons are added with arguments 2, 1, 0. After the loop i is 3, and
							// the icon button below reuses it.
							for (i = 0; i < (3); i++) {
									m.AddButton(new GS60_MenuButton(" ", null, 311, 61, (2 - i), 0));
							}

							// The low 12 bits of default_icon_index are kept and the upper bits
							// are replaced.
							default_icon_index &= 0xFFF;
							default_icon_index |= 0x9000;
							leaderboard_return_menu = menu_id;
							current_leaderboard_period = 0;
							current_leaderboard_filter = 1;

							// Facebook status 2 leads to 521. Status 1 leads to 540, with back and
							// next menus set up for the connect flow. Anything else leads to 344.
							next_menu = (applet.facebook__userid != null && applet.m_GS60_FBConnectMgr.statusCheckResultType() == 2) ? 521 : 344;
							if (applet.facebook__userid != null && applet.m_GS60_FBConnectMgr.statusCheckResultType() == 1) {
								facebook__connect_back_menu = 344;
		                        menu_id__select_user__return_menu = 344;
	                            facebook__connect_next_menu = 521;
	                            next_menu = 540; 
	                            // With no username, or one starting with '-', backing out of the
	                            // Facebook flow returns to this menu instead of 344.
	                            if(applet.m_GS60_Leaderboard.username == null || applet.m_GS60_Leaderboard.username.charAt(0) == '-')
	                            	facebook__connect_back_menu = menu_id;
								}


							// ICON
		                      m.AddButton(new GS60_MenuButton(" ", null, (applet.m_GS60_Leaderboard.username == null)? 343: next_menu, 0, i, 0));

							return_menu_from_get_incentivized_free_credits = menu_id;

							m.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1326), null,0, 120, menu_id,
									4));
					}
						break;
						
					case 303: {
		                applet.total_wheel_spin_bonus = 0;
		                applet.need_to_display_wheel = true;
		                
		                
						sb_small.setLength(0);
						applet.m_GS60_Leaderboard.ParseResponse_GetString("NewUsername", sb_small);
						// The new-username prompt appears at most once. Case 360 sets
						// prompt_username_change and then leads back here, so the second pass
						// carries on past the prompt.
						boolean prompt_new_username = (sb_small.length() > 0) && !prompt_username_change;

						if (prompt_new_username) {
						

							applet.m_GS60_Leaderboard.username = null;
							applet.m_GS60_Leaderboard.username = sb_small.toString();


							ActivateMenu(360);
							new_canvas = null;
							break;
						}

						applet.m_GS60_Leaderboard.ParseResponse_GetInt("pages", 0);
						current_daily_deal_summary_page++;
						
						// The "prank" message is checked only before the first successful contact
						// this launch. Screen 305 then continues to 304, and 304 sets the
						// contacted flag.
						if (!applet.contacted_leaderboard_server_this_launch) {
							applet.m_GS60_Leaderboard.ParseResponse_GetString("prank", sb_small);
							
							if(sb_small.length() > 0)
							{
								ActivateMenu(305); 
								new_canvas = null;
								break;
							}
						}

						ActivateMenu(304);
						new_canvas = null;
					}
						break;

					case 304: {
							applet.contacted_leaderboard_server_this_launch = true;

							// mid_night in seconds
							int mid_night = applet.m_GS60_Leaderboard.ParseResponse_GetInt("mid_night", -1);
							// -1 means the response had no value, so the previous countdown and
							// its timestamp are kept.
							if (mid_night != -1) { // Only set it when returned
								applet.second_until_mid_night = mid_night;
								// The timestamp is in whole seconds, the same unit as mid_night.
								applet.time_when_second_until_mid_night_is_set = (int) (System.currentTimeMillis() / 1000);
							}

							int version = applet.m_GS60_Leaderboard.ParseResponse_GetInt("version", 0);
							// Check for updated version
							if ((version > 0) && (version != applet.current_daily_deal_version)) {
							
								// A saved game on a deal from the old set is thrown away. Its
								// stored save data is cleared first.
								if (is_there_a_saved_game && (saved_leaderboard_selected_deal != -1)) {

									// If VIP is expired add coins refunds before resetting all online data
									if ((int) (System.currentTimeMillis() / 1000) - applet.vip_expired_time > 0) {
										applet.achievements_available_reward_points += applet.daily_deal_cost[saved_leaderboard_selected_deal];
										applet.achievements_last_reward_points += applet.daily_deal_cost[saved_leaderboard_selected_deal];
									}
									is_there_a_saved_game = false;
									for (int i = 0; i < 439; i++) {
										applet.per_game_save_data[i] = 0;
									}
									saved_leaderboard_selected_deal = -1;
									applet.was_a_saved_game = false;
									
									applet.DestroyGame();

								}

								applet.current_daily_deal_version = version;
								applet.daily_deals_played_bitmask = 0;
								applet.daily_deals_seen_bitmask = 0;
								for (int i = 0; i < 15; i++) {
									applet.facebook__feed_post_question_prompted[i] = false;
								}
								// Only the low 16 bits are cleared; the upper bits of
								// new_icon_bitmask keep their meaning.
								applet.new_icon_bitmask &= ~0xFFFF; //Clean 16 bits
								applet.daily_deals_seen_bitmask_since_last_sync = 0;

								// Daily Deal scoring
								applet.piggy_back_score_bitmask = 0;
								for (int i = 0; i < 15; i++) {
									applet.daily_deal_piggy_back_score[i] = 0;
									applet.daily_deal_score[i] = 0;									
								}
								for (int i = 0; i < 3; i++)
									applet.daily_deal_best_scores[i] = 0;

							}

							// A version of 0 means the response had none. The deal arrays are then
							// left as they were and the connected flag is not set.
							if (version > 0) {
								applet.connected_to_daily_deal_server_today = true;

								int i_daily = 0;
								num_of_deals = i_daily;
								while (true) {
									// cost, game type, play type + game num
									sb_small.setLength(0);
									applet.m_GS60_Leaderboard.ParseResponse_GetString_Indexed("daily", i_daily, sb_small);

									// Each deal takes three consecutive "daily" entries (cost,
									// game type, play type plus game number), so the deal index is
									// the entry index divided by 3. For example, entry 6 starts
									// deal 2. Because this runs before the increment, on exit
									// num_of_deals is the count of complete deals, or the index of
									// the deal left partly filled.
									num_of_deals = i_daily / 3;
									i_daily++;

									if (sb_small.length() <= 0)
										break;
									// Parsing stops at the first deal that would not fit in every
									// one of the four arrays. The arrays are never written out of
									// range.
									if (num_of_deals >= applet.daily_deal_cost.length || num_of_deals >= applet.daily_deal_game_type.length
											|| num_of_deals >= applet.daily_deal_play_type.length || num_of_deals >= applet.daily_deal_game_num.length)
										break;
									{// Parse cost variable
										int cost = 0;
										// A cost that cannot be parsed is stored as 0 rather than
										// ending the list.
										try {
											cost = (Integer.parseInt(sb_small.toString()));
										} catch (Exception e) {
										}

										// Fill daily deals arrays
										applet.daily_deal_cost[num_of_deals] = cost;
									}

									sb_small.setLength(0);
									applet.m_GS60_Leaderboard.ParseResponse_GetString_Indexed("daily", i_daily++, sb_small);
									if (sb_small.length() <= 0)
										break;
									{// Parse game_type variable
										int game_type = 0;
										try {
											game_type = (Integer.parseInt(sb_small.toString()));
										} catch (Exception e) {
										}
										applet.daily_deal_game_type[num_of_deals] = (byte) game_type;
									}

									sb_small.setLength(0);
									sb_large.setLength(0);
									applet.m_GS60_Leaderboard.ParseResponse_GetString_Indexed("daily", i_daily++, sb_small);
									// The third entry needs at least two characters: the first two
									// digits give the play type and the rest give the game number.
									// For example, "0312" gives play type 3 and game 12. "03"
									// gives an empty rest, which fails to parse and leaves game 0.
									if (sb_small.length() < 2)
										break;
									{
										// Parse play type variable (digit + game number)

										applet.daily_deal_play_type[num_of_deals] = (byte) (((sb_small.charAt(0) - '0') * 10) + (sb_small
												.charAt(1) - '0')); // First 2 digits

										for (int i = 2; i < sb_small.length(); i++) {
											sb_large.append(sb_small.charAt(i));
										}
										try {
											applet.daily_deal_game_num[num_of_deals] = Integer.parseInt(sb_large.toString());
										} catch (Exception e) {
											applet.daily_deal_game_num[num_of_deals] = 0;
										}
									}

								}

							}

							// Reset always the array but not bitmask
							for (int i = 0; i < 16; i++) {
								applet.winnable_game_numbers[i] = 0;
							}

							if (applet.network__userid > 0) {
								applet.m_GS60_Leaderboard.PROJ_ParseSynchronousData(true);
							}

							applet.need_to_display_wheel = (applet.m_GS60_Leaderboard.ParseResponse_GetInt("firstlogtoday", 0) == 1) ? true : false;

							// Get if consecutive logins
							applet.consecutive_login = (byte) applet.m_GS60_Leaderboard.ParseResponse_GetInt("consecutive_logins", 1);

							// The login streak is clamped to the range 1..4. A missing value
							// defaults to 1.
							if (applet.consecutive_login > 4)
								applet.consecutive_login = 4;
							if (applet.consecutive_login < 1)
								applet.consecutive_login = 1;

							// daily_deal_connect_from decides where the wheel leads: 0, 3 and 4 go
							// to 6, 1 goes to 300, and anything else goes back to the menu left at
							// day rollover.
							if (	daily_deal_connect_from == 0 || 
									daily_deal_connect_from == 4 ||
									daily_deal_connect_from == 3) {
								next_menu_from_spin_wheel = 6;
							} else if (daily_deal_connect_from == 1) {
								next_menu_from_spin_wheel = 300;
							} else {
								next_menu_from_spin_wheel = applet.last_menu_id_before_jumping_to_new_day_rolling;
							}
							// The wheel (245) is shown only when "firstlogtoday" was 1. Otherwise
							// the wheel's destination is opened directly.
							ActivateMenu(applet.need_to_display_wheel ? 245 : next_menu_from_spin_wheel); //Go to wheel
							new_canvas = null;
							break;
						}
						
					case 305:{
						this.applet.PROJ_ToggleBannerAds(false);
						new_canvas = new GS60_MenuScreen_Text(this.applet, this.applet.menu_mgr, this.applet.external_text_mgr.GetString(0, 1309), null, 0, -1, 304, 2,
								72);
					}
					break;


					case 311: {
							draw_small_header_logo = false;

							applet.need_to_check_for_day_rollover = true;

							applet.dynamic_little_boxes__cur_index = 7;

							
							// Deals are grouped in fives per selected game. For example, game 2
							// reads deal entries 10 to 14, and the first one supplies the title
							// and cost.
							byte play_type = applet.daily_deal_game_type[(leaderboard_selected_game * 5)];
							text_id = play_type + 7;
							applet.external_text_mgr.AppendStringBuffer(sb_small, 0, text_id);                            
		                     // The cost is added to the title only when the VIP time has passed.
		                     if ((int) (System.currentTimeMillis() / 1000) - applet.vip_expired_time > 0) {
		                     applet.external_text_mgr.AppendStringBuffer(sb_small, 0, 1310);
		                     sb_small.append(applet.daily_deal_cost[leaderboard_selected_game * 5]);                      
		                     applet.external_text_mgr.AppendStringBuffer(sb_small, 0, 1296);      
		                     }
							m = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, sb_small.toString(), 300, 0, 8);
							new_canvas = m;

							//Daily Deals icons
							for (int i = 0; i < 5; i++) {
								m.AddButton(new GS60_MenuButton(" ", null, 310,60, i, 0));
							}
						}
						break;

					// 314 falls through to 323 after marking a returning user. 323 on its own
					// keeps return_user unchanged.
					case 314:
							return_user = true;
					case 323:{
							if (entered_name != null) {
								sb_small.append(entered_name);
							}

							new_canvas = new GS60_MenuScreen_TextEntry(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 	return_user ? 1138 : 1136), sb_small.toString(),
									return_user ? 320: 316, 0, 324,
									2, 10,
									"0;1;abcABC2;defDEF3;ghiGHI4;jklJKL5;mnoMNO6;pqrsPQRS7;tuvTUV8;wxyzWXYZ9;;;", ';', 232);
							break;
						}

						case 315:
						case 319:{

							applet.PROJ_ToggleBannerAds(false);

							// 319 is the returning-user form and 315 is the new-player form. The
							// same screen code serves both.
							return_user = menu_id == 319;

							int first_item_to_select = 0;

							m = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, menu_id == 315 ? 1132: 1133), 437, 0, 8);
							new_canvas = m;

							// Focus moves to the first empty field, but only along the chain name,
							// password, email. For example, name set, password empty and email set
							// gives focus 1.
							if (entered_name != null) {
								first_item_to_select = 1;
							}
							m.AddButton(new GS60_MenuButton(" ", null, 323, 92, 0, 0));

							if (entered_password != null) {
								if (first_item_to_select == 1)
									first_item_to_select = 2;
							}
							m.AddButton(new GS60_MenuButton(" ", null, 325, 93, 0, 0));

							if (menu_id == 315) {// Only if new player
								if (entered_email != null) {
									if (first_item_to_select == 2)
										first_item_to_select = 3;
								}
								m.AddButton(new GS60_MenuButton(" ", null, 327, 94, 0, 0));
								
								// Only the low 12 bits are replaced here; the upper bits set
								// elsewhere stay.
								default_icon_index &= ~0xFFF;
								default_icon_index |=	(applet.keep_informed ? 0x1 : 0x0);
								m.AddButton(new GS60_MenuButton(" ", null, (applet.keep_informed) ? 331: 332, 0, 0, 0));
							}

							default_icon_index &= ~0xFFF;
							default_icon_index |=	0x2;
							m.AddButton(new GS60_MenuButton(" ", null, 0, 0, 0, 131072));

							// The create account button
							m.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, return_user ? 1134 : 1135), null, 335, 0, 0, 4));

							// Set the focus to the first unfilled field
							m.ForceFocus(first_item_to_select);

						}
						break;

					case 316:
					case 317:
					case 318:
						// Clears the chosen field of the new-player form and reopens that form.
						if (menu_id == 316) {
							entered_name = null;
						} else if (menu_id == 317) {
							entered_password = null;
						} else {
							entered_email = null;
						}
						ActivateMenu(315);
						new_canvas = null;
						break;

					case 320:
					case 321:
					case 322:
						// Clears the chosen field of the returning-user form and reopens that
						// form.
						if (menu_id == 320) {
							entered_name = null;
						} else if (menu_id == 321) {
							entered_password = null;
						} else {
							entered_email = null;
						}
						ActivateMenu(319);
						new_canvas = null;
						break;

					case 324: {
							text_id = 1178;
							int next_menu = 0;

							// Verification of username
							if (return_user) {
								if ((entered_name != null) && (entered_name.length() != 0)) {
									if (entered_name.length() >= 3)
										next_menu = 319;
								} else {
									text_id = 1147;
								}
							} else if ((entered_name != null) && (entered_name.length() >= 3)) {
								next_menu = 315;
							}
							// Go to next page
							if (next_menu != 0) {
								ActivateMenu(next_menu);
								new_canvas = null;
								break;
							}

							new_canvas = new GS60_MenuScreen_Text(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, return_user ? 1138 : 1136),
									applet.external_text_mgr.GetString(0, text_id), 323, 0, 0, -1, 168);
							break;
						}

						case 325:{
								if (entered_password != null)
								sb_small.append(entered_password);
								
								new_canvas = new GS60_MenuScreen_TextEntry(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, return_user? 1139: 1137), sb_small
										.toString(), return_user ? 321: 317, 0, 326, 2,
										10,
										"0;1;abcABC2;defDEF3;ghiGHI4;jklJKL5;mnoMNO6;pqrsPQRS7;tuvTUV8;wxyzWXYZ9;;;", ';', 232);
								break;
							}

					case 326: {
							text_id = 1177;
							int next_menu = 0;

							// Verification of password
							if (return_user) {

								// An empty password for a returning user gets message 1148. A
								// password that fails ValidatePassword gets 1177.
								if ((entered_password != null) && (entered_password.length() != 0)) {
									if (ValidatePassword())
										next_menu = 319;
								} else {
									text_id = 1148;
								}
							} else if (ValidatePassword()) {
								next_menu = 315;
							}
							// Go to next page
							if (next_menu != 0) {
								ActivateMenu(next_menu);
								new_canvas = null;
								break;
							}

							new_canvas = new GS60_MenuScreen_Text(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, return_user ? 1139 : 1137),
									applet.external_text_mgr.GetString(0, text_id), 325, 0, 0, -1, 168);
							break;
						}

						case 327:{
								if (entered_email != null)
									sb_small.append(entered_email);
								
								new_canvas = new GS60_MenuScreen_TextEntry(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1141), sb_small
										.toString(), return_user ? 322: 318, 0, 328, 2,
										64,
										"0;@.1_-+;abcABC2;defDEF3;ghiGHI4;jklJKL5;mnoMNO6;pqrsPQRS7;tuvTUV8;wxyzWXYZ9;@._-+;@._-+;", ';', 232);
								break;
							}

						case 328:{
								boolean incorrect_email = false;
								if (entered_email != null)
									incorrect_email = ValidateEmailAddress();
								
								// A null email leaves incorrect_email false, so the length check
								// is skipped and cannot fail on null. An empty email also never
								// leads to error screen 329.
								int next_menu = (incorrect_email && (entered_email.length() > 0))? 329: (return_user ? 319 : 315);
									
								ActivateMenu(next_menu);
								new_canvas = null;
								break;
							}

					case 329:
						new_canvas = new GS60_MenuScreen_Text(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1141),
								applet.external_text_mgr.GetString(0, 1179), 327, 0, 0, -1, 168);
						break;

					case 331:
						new_canvas = new GS60_MenuScreen_Text(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1142),
								applet.external_text_mgr.GetString(0, 1145), 333, 0, 0, -1, 168);
						break;

					case 332:
					case 333:
						applet.keep_informed = (menu_id == 332 ? true : false);
						ActivateMenu(315);
						new_canvas = null;
						break;

					case 334:
						new_canvas = new GS60_MenuScreen_Text(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1133),
								applet.external_text_mgr.GetString(0, 1146), 315, 0, 315, 2, 232);
						break;

					case 335: {
							// The checks run in order: name, then password, then email. The first
							// failure opens the screen that reports it, and only a fully valid
							// form reaches 336.
							int next_menu = 336;

							if ((entered_name != null) && (entered_name.length() != 0)) {
								if (entered_name.length() < 3)
									next_menu = 324;
							} else {
								next_menu = 324;
							}

							if (next_menu == 336 && !ValidatePassword())
								next_menu = 326;

							// A new player asking to be kept informed needs an email
							if (!return_user && next_menu == 336 && applet.keep_informed && entered_email == null)
								next_menu = 334;

							ActivateMenu(next_menu);
							new_canvas = null;
							break;
						}

					case 338:
					case 505: {
							// Only 338 records the sign-up tracking, the Facebook id and auto
							// posting. 505 shares just the sync and the message.
							if (menu_id == 338) {
								if (!return_user) {
									if (applet.keep_informed)
										applet.UsageTracking_Increment(0, 8306, 1);
									else
										applet.UsageTracking_Increment(0, 8307, 1);
								}
								sb_small.setLength(0);
								if (applet.m_GS60_Leaderboard.ParseResponse_GetString("facebook_id", sb_small)) {
									applet.facebook__userid = null;
									applet.facebook__userid = sb_small.toString();
								}
								applet.auto_score_posting = true;
							}
							applet.m_GS60_Leaderboard.PROJ_ParseSynchronousData(true);
							applet.m_GS60_Leaderboard.ParseResponse_GetString("msg", sb_large);
							applet.total_wheel_spin_bonus = 0;
							// For an account that is not merged, a backslash and an extra text are
							// appended to the server message.
							if (!applet.is_account_merged) {
								sb_large.append("\\");
								applet.external_text_mgr.AppendStringBuffer(sb_large, 1, 4);
							}
							// When the next menu is 521, the success message is skipped.
							if (proj_menu_id_next_from_register_success == 521) {
								ActivateMenu(521);
								new_canvas = null;
								break;
							}
							new_canvas = new GS60_MenuScreen_Text(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1180), sb_large.toString(), 0, -1,
									proj_menu_id_next_from_register_success, 2, 104);
							break;
						}

					case 360: {
							// This is set before the message is shown, so returning to 303 does
							// not prompt again.
							prompt_username_change = true;
							applet.m_GS60_Leaderboard.ParseResponse_GetString("startup", sb_large);
							new_canvas = new GS60_MenuScreen_Text(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1153), sb_large.toString(), 0, -1,
									303, 2, 104);
							break;
						}

					case 404:
						// Each delete has its own try, so a failure on the first file does not
						// stop the second.
						try {
							GS60_Android_Main.gs60_android_main.deleteFile("global.sav");
						} catch (Exception e) {
						}
						try {
							GS60_Android_Main.gs60_android_main.deleteFile("dl_general.sav");
						} catch (Exception e) {
						}
						applet.gs60_save_data_loaded = false;
						applet.Exit();
						new_canvas = null;
						break;

					case 407: {
							int next_menu = 0;
							int tag = 168;
							// Without a username the screen gets tag bit 0x40 and offers 438. The
							// return and after-registration menus are saved for that flow.
							if (applet.m_GS60_Leaderboard.username == null) {
								tag |= 0x40;
								next_menu = 438;
								menu_id__select_user__return_menu = menu_id;
								proj_menu_id_next_from_register_success = return_menu_id_from_sync_with_facebook;
							}
							new_canvas = new GS60_MenuScreen_Text(applet, applet.menu_mgr, applet.external_text_mgr.GetString(1, 2),
									applet.external_text_mgr.GetString(1, applet.m_GS60_Leaderboard.username == null ? 3 : 4),
									return_menu_id_from_sync_with_facebook, 0, next_menu, next_menu == 0 ? -1 : 2, tag);
							break;
						}

					case 412:
						show_menu_header = false;
						applet.m_GS60_Leaderboard.PROJ_ParseSynchronousData(true);
						// An account that is not merged goes on to 407 instead of the merged
						// message.
						if (!applet.is_account_merged) {
							ActivateMenu(407);
							new_canvas = null;
							break;
						}
						new_canvas = new GS60_MenuScreen_Text(applet, applet.menu_mgr, null,
								applet.external_text_mgr.GetString(1, 5), 0, -1, return_menu_id_from_sync_with_facebook, 2, 96);
						break;

					case 414	: {
							int next_menu_id = 0;
							int select_button_id = -1;
							if(applet.network_updates__cur_mktg_version_downloaded == 0)
								applet.UsageTracking_Increment(0, 1016, 1);
							else
								applet.UsageTracking_Increment(0, 1018, 1);
							
							network_updates__allow_bl_gmg = false;
							int disclaimer_id = 0;
							if (network_updates__allow_bl_gmg) {
								ActivateMenu(413);
								new_canvas = null;
								break;
							}
							new_canvas = new GS60_MenuScreen_Text(applet, applet.menu_mgr, null,
									applet.external_text_mgr.GetString(1,disclaimer_id),
									6, 0, next_menu_id, select_button_id,
									160);
						}
						break;
						
					case 418:
							ActivateMenu(414);
							new_canvas = null;
						 break;	

					case 437: {
							int next_menu;
							// After user selection, 171 and 174 lead to 359, 551 returns to 551,
							// and everything else goes to 313.
							if (menu_id__select_user__return_menu == 171 || menu_id__select_user__return_menu == 174) {
								next_menu = 359;
							} else if (menu_id__select_user__return_menu == 551) {
								next_menu = 551;
							} else {
								next_menu = 313;
							}
							ActivateMenu(next_menu);
							new_canvas = null;
							break;
						}

					default : new_canvas = null;
						break;
							
					}
					
					// This is null whenever the case activated another menu itself or the id is
					// not handled here.
					return new_canvas; 
					
				}				
	

    private int menu_id__network_connect_retry_menu;
	private int    leaderboard_user_id   [][];
	

	protected GS60_Canvas PROJ_ActivateMenu3( int id )
	{
		GS60_Canvas item;

		switch ( id )
		{
            case 214:
            case 221:
            case 224:
            case 232:
            case 234:
            case 235:
            case 301:
            case 336:
            case 340:
            case 344:
            case 345:
            case 351:
            case 356:
            case 362:
            case 367:
            case 408:
            {
                in_a_network_transaction = true;
                applet.gs60_activity_indicator__like_iphones__enable = true;
                applet.m_GS60_Leaderboard.leaderboard_query.setLength(0);
                menu_id__network_connect_retry_menu = id;

                item = new GS60_MenuScreen_Text(applet,
                    applet.menu_mgr,
                    applet.external_text_mgr.GetString(0, 1171),
                    applet.external_text_mgr.GetString(0, 1172),
                    id != 232 && id != 234 && id != 224 && id != 214 && id != 221 ? 312 : 216,
                    -1,
                    0,
                    -1,
                    40);
                break;
            }

            case 216:
            {
                applet.gs60_activity_indicator__like_iphones__enable = false;

                item = new GS60_MenuScreen_Text(applet,
                    applet.menu_mgr,
                    null,
                    applet.external_text_mgr.GetString(0, 1215),
                    0,
                    -1,
                    0,
                    -1,
                    32);
                break;
            }

            case 306:
            case 337:
            case 342:
            case 346:
            case 348:
            case 352:
            case 357:
            case 363:
            case 368:
            case 411:
            case 506:
            case 509:
            case 512:
            case 515:
            case 546:
            {
                applet.gs60_activity_indicator__like_iphones__enable = false;
                int return_menu = 6;
                int choices = 160;

                int error = 0;
                int error_code = applet.m_GS60_Leaderboard.transaction_status;

                // the server's own result is only meaningful once a response was parsed
                boolean get_actual_error = applet.m_GS60_Leaderboard.server_response_result != 9 && ( error_code == 1 );

                int actual_error_code;

                if ( get_actual_error )
                {
                    actual_error_code = applet.m_GS60_Leaderboard.server_response_result;
                }
                else
                {
                    actual_error_code = error_code;
                }

                int msg = 0;

                switch ( id )
                {
                    case 306:
                    {
                        msg = 1323;
                        break;
                    }

                    case 337:
                    {
                        applet.PROJ_ToggleBannerAds( true );
                        error = applet.m_GS60_Leaderboard.ParseResponse_GetInt("status", 0);

                        if ( error != 2 && error != 3 && error != 10 )
                        {
                            error = 0;
                        }

                        if ( return_user )
                        {
                            return_menu = 319;
                        }
                        else
                        {
                            return_menu = 315;
                        }

                        skip_demographic = true;
                        break;
                    }

                    case 342:
                    {
                        return_menu = 55;
                        msg = 1322;
                        break;
                    }

                    case 346:
                    case 348:
                    {
                        return_menu = leaderboard_return_menu;
                        msg = 1321;
                        break;
                    }

                    case 352:
                    {
                        return_menu = 300;
                        break;
                    }

                    case 357:
                    {
                        return_menu = 174;
                        break;
                    }

                    case 363:
                    {
                        return_menu = menu_id__next_from_flag_user;
                        break;
                    }

                    case 368:
                    {
                        return_menu = next_menu_from_spin_wheel;
                        break;
                    }

                    case 411:
                    {
                        return_menu = return_menu_id_from_sync_with_facebook;
                        msg = 1320;
                        break;
                    }

                    case 509:
                    {
                        if ( applet.facebook__userid != null )
                        {
                            applet.facebook__userid = null;
                        }

                        if ( applet.m_GS60_FBConnectMgr.isLoggedIn() )
                        {
                            applet.m_GS60_FBConnectMgr.Connect( 509, facebook__connect_back_menu, 2, 1 );
                            return null;
                        }

                        error_code        = applet.m_GS60_Leaderboard.ParseResponse_GetInt("actual_status", 0);
                        actual_error_code = error_code;
                        error             = error_code;
                    }
                    // falls through
                    case 506:
                    case 512:
                    case 515:
                    {
                        menu_id__network_connect_retry_menu = 0;

                        if ( error_code == 13 )
                        {
                            applet.m_GS60_FBConnectMgr.Connect( 0, 0, 2, 1 );
                            applet.facebook__userid = null;
                            return_menu = facebook__connect_back_menu;
                        }
                        else
                        {
                            return_menu = facebook__connect_back_menu;
                        }

                        if ( id == 506 )
                        {
                            applet.UsageTracking_Increment( 0, 7001, actual_error_code - applet.UsageTracking_GetVal( 0, 7001 ) );
                        }
                        else
                        {
                            applet.UsageTracking_Increment( 0, 7003, actual_error_code - applet.UsageTracking_GetVal( 0, 7003 ) );
                        }

                        break;
                    }

                    case 546:
                    {
                        return_menu = facebook__connect_back_menu;
                        break;
                    }

                    default:
                        break;
                }

                if ( error == 0 )
                {
                    choices |= 0x40;
                }

                if (msg == 0)
                {
                    if (id == 509)
                    {
                        applet.m_GS60_Leaderboard.ParseResponse_GetString( "err_msg", sb_small );
                        sb_large.append(sb_small.toString());
                    }
                    else if (applet.m_GS60_Leaderboard.error_msg != null)
                    {
                        sb_large.append(applet.m_GS60_Leaderboard.error_msg);
                    }
                }
                else
                {
                    applet.external_text_mgr.AppendStringBuffer( sb_large, 0, msg );
                }

                item = new GS60_MenuScreen_Text(applet,
                    applet.menu_mgr,
                    null,
                    sb_large.toString(),
                    return_menu,
                    0,
                    error==0?menu_id__network_connect_retry_menu:0,
                    error==0&&menu_id__network_connect_retry_menu!=0?2:-1, choices);

                show_menu_header = false;
                break;
            }

            case 307:
            {
                if ( applet.facebook__userid == null || ( applet.m_GS60_FBConnectMgr.statusCheckResultType() != 2 ) )
                {
                    current_leaderboard_filter = 1;
                }

                applet.dynamic_little_boxes__cur_index = 8;
                int leaderboard_index     = current_leaderboard_filter * 3 + current_leaderboard_period;

                int num_of_entries = leaderboard_num_entries[leaderboard_index];
                int first_entry    = leaderboard_first_entry[leaderboard_index];

                applet.leaderboard_button_pressed = -1;

                if ( num_of_entries > 0 )
                {
                    GS60_MenuScreen_Standard menu;
                    item = menu = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, null, leaderboard_return_menu, 0, 0);

                    int space_diff = applet.GetStringWidth("  ") - applet.GetStringWidth(" ");
                    sb_small.setLength(0);

                    if ( first_entry > 0 )
                    {
                        menu.AddButton(new GS60_MenuButton(" ", null, 345, 67, 0, 0));
                    }

                    for ( int jj=0; jj<num_of_entries; ++jj )
                    {
                        if (leaderboard_user_names[leaderboard_index][jj] != null)
                        {
                            menu.AddButton(new GS60_MenuButton(" ", null, 0, 68, jj, 0));
                        }
                    }

                    if ( leaderboard_more_entry[leaderboard_index] )
                    {
                        menu.AddButton(new GS60_MenuButton(" ", null, 345, 66, 0, 0));
                    }

                    if ( leaderboard_own_rank[leaderboard_index] != -1 )
                    {
                        int top_score_rank    = leaderboard_own_rank[leaderboard_index] - (applet.dph_screen_w__use_macro_instead>applet.dph_screen_h__use_macro_instead?1:2 ) - 1;

                        if ( top_score_rank > first_entry )
                        {
                            menu.top_button = top_score_rank - first_entry;
                        }
                    }

                    menu.ForceFocus( applet.selected_opponent + ((first_entry>0)?(first_entry>=25?1:0):0) );
                }
                else
                {
                    item = new GS60_MenuScreen_Text(applet,
                        applet.menu_mgr,
                        null,
                        applet.external_text_mgr.GetString(0, 1201),
                        leaderboard_return_menu,
                        0,
                        0,
                        -1,
                        160);
                }

                break;
            }

            case 310:
            {
                applet.need_to_check_for_day_rollover = false;

                if ( is_there_a_saved_game )
                {
                    if ( saved_leaderboard_selected_deal != leaderboard_selected_deal_in_menu )
                    {
                        menu_id__cancel_from_resignation = 311;
                        menu_id__select_from_resignation = 310;

                        ActivateMenu( 70 );
                    }
                    else
                    {
                        ActivateMenu( 238 );
                    }

                    item=null;
                }
                else
                {
                    if ( ((int)(System.currentTimeMillis()/1000)-applet.vip_expired_time) > 0 && applet.achievements_available_reward_points < applet.daily_deal_cost[leaderboard_selected_deal_in_menu] )
                    {
                        // user doesn't have enough points
                        ActivateMenu( 431 );
                        item=null;
                        break;
                    }

                    applet.new_icon_bitmask                  |= (1 << leaderboard_selected_deal_in_menu);
                    applet.daily_deals_seen_bitmask          |= (1 << leaderboard_selected_deal_in_menu);
                    applet.daily_deals_seen_bitmask_since_last_sync |= (1 << leaderboard_selected_deal_in_menu);

                    entered_seed                             = applet.daily_deal_game_num  [leaderboard_selected_deal_in_menu];

                    applet.UnloadCardImages(false);
                    applet.DestroyGame();

                    applet.last_selected_game_button_index   = (short)applet.daily_deal_game_type[leaderboard_selected_deal_in_menu];
                    applet.last_played_game_button_index     = applet.last_selected_game_button_index;
                    applet.play_style__last_selected[applet.last_selected_game_button_index] = applet.daily_deal_play_type [leaderboard_selected_deal_in_menu];

                    PROJ_ButtonUsed( 7, applet.daily_deal_game_type [leaderboard_selected_deal_in_menu], 1, 0, 10 + applet.daily_deal_game_type[leaderboard_selected_deal_in_menu], 0, true );

                    if ( applet.custom_game.num_opt_vars > 0 )
                    {
                        applet.custom_game.opt_vars       [0] = applet.daily_deal_play_type [leaderboard_selected_deal_in_menu];
                        applet.custom_game.opt_vars_backup[0] = applet.daily_deal_play_type [leaderboard_selected_deal_in_menu];
                    }

                    ActivateMenu( 12 );
                    item=null;
                }
                break;
            }

            case 347:
            case 349:
            {
                if ( id == 347 || current_leaderboard_filter == 1 )
                {
                    for ( int filter=1; filter < 2; ++filter )
                    {
                        for ( int period=0; period < 3; ++period )
                        {
                            int leaderboard_index;

                            if ( id == 347 )
                            {
                                leaderboard_index = filter*3 + period;
                            }
                            else
                            {
                                leaderboard_index = current_leaderboard_filter*3 + current_leaderboard_period;
                            }

                            sb_small.setLength(0);

                            if ( id == 347 )
                            {
                                applet.m_GS60_Leaderboard.PROJ_ParseSynchronousData( true );

                                sb_small.setLength(0);
                                sb_small.append( period==0?'D':(period==1?'W':'M') );
                                sb_small.append( filter==0?'0':'2' );

                                sb_large.setLength(0);
                                sb_large.append("own_rank");
                                sb_large.append( sb_small.toString() );

                                leaderboard_own_rank[leaderboard_index] = applet.m_GS60_Leaderboard.ParseResponse_GetInt(sb_large.toString(), -1);
                            }
                            else
                            {
                                leaderboard_own_rank[leaderboard_index] = -1;
                            }

                            sb_large.setLength(0);
                            sb_large.append("num_entry");
                            sb_large.append( sb_small.toString() );

                            leaderboard_num_entries[leaderboard_index] = applet.m_GS60_Leaderboard.ParseResponse_GetInt(sb_large.toString(), 0);

                            int array_start_search_index = applet.m_GS60_Leaderboard.last_search_itr;
                            StringBuffer sb = new StringBuffer(16);

                            sb_large.setLength(0);
                            sb_large.append("name");
                            sb_large.append( sb_small.toString() );

                            for ( int j=0; j<leaderboard_num_entries[leaderboard_index]; ++j )
                            {
                                applet.m_GS60_Leaderboard.last_search_itr = array_start_search_index;
                                sb.setLength(0);
                                applet.m_GS60_Leaderboard.ParseResponse_GetString_Indexed( sb_large.toString(), j, sb );

                                leaderboard_user_names[leaderboard_index][j] = null;

                                if ( sb.charAt(0) == '-' )
                                {
                                    sb.setLength(0);
                                    applet.external_text_mgr.AppendStringBuffer( sb, 0, 1281 );
                                }

                                leaderboard_user_names[leaderboard_index][j] = sb.toString();
                            }

                            sb_large.setLength(0);
                            sb_large.append("fbid");
                            sb_large.append( sb_small.toString() );

                            for ( int j=0; j<leaderboard_num_entries[leaderboard_index]; ++j )
                            {
                                applet.m_GS60_Leaderboard.last_search_itr = array_start_search_index;
                                sb.setLength(0);
                                applet.m_GS60_Leaderboard.ParseResponse_GetString_Indexed( sb_large.toString(), j, sb );

                                leaderboard_fbid[leaderboard_index][j] = null;
                                leaderboard_fbid[leaderboard_index][j] = sb.toString();
                            }

                            array_start_search_index = applet.m_GS60_Leaderboard.last_search_itr;
                            sb_large.setLength(0);
                            sb_large.append("score");
                            sb_large.append( sb_small.toString() );

                            for ( int j=0; j<leaderboard_num_entries[leaderboard_index]; ++j )
                            {
                                applet.m_GS60_Leaderboard.last_search_itr = array_start_search_index;
                                leaderboard_user_scores[leaderboard_index][j] = applet.m_GS60_Leaderboard.ParseResponse_GetInt_Indexed(sb_large.toString(), j, 0);
                            }

                            array_start_search_index = applet.m_GS60_Leaderboard.last_search_itr;
                            sb_large.setLength(0);
                            sb_large.append("id_list");
                            sb_large.append( sb_small.toString() );

                            for ( int j=0; j<leaderboard_num_entries[leaderboard_index]; ++j )
                            {
                                applet.m_GS60_Leaderboard.last_search_itr = array_start_search_index;
                                leaderboard_user_id[leaderboard_index][j] = applet.m_GS60_Leaderboard.ParseResponse_GetInt_Indexed(sb_large.toString(), j, 0);
                            }

                            array_start_search_index = applet.m_GS60_Leaderboard.last_search_itr;
                            sb_large.setLength(0);
                            sb_large.append("ext_val");
                            sb_large.append( sb_small.toString() );

                            for ( int j=0; j<leaderboard_num_entries[leaderboard_index]; ++j )
                            {
                                applet.m_GS60_Leaderboard.last_search_itr = array_start_search_index;
                                leaderboard_user_vip[leaderboard_index][j] = applet.m_GS60_Leaderboard.ParseResponse_GetInt_Indexed(sb_large.toString(), j, 0) > 0;
                            }

                            sb_large.setLength(0);
                            sb_large.append("first_entry");
                            sb_large.append( sb_small.toString() );

                            leaderboard_first_entry[leaderboard_index] = applet.m_GS60_Leaderboard.ParseResponse_GetInt(sb_large.toString(), 0);

                            sb_large.setLength(0);
                            sb_large.append("more");
                            sb_large.append( sb_small.toString() );

                            leaderboard_more_entry[leaderboard_index] = applet.m_GS60_Leaderboard.ParseResponse_GetInt(sb_large.toString(), 0) != 0;

                            if ( id == 349 )
                            {
                                break;
                            }
                        }

                        if ( id == 349 )
                        {
                            break;
                        }
                    }
                }

                if ( applet.facebook__userid != null && ( applet.m_GS60_FBConnectMgr.statusCheckResultType() == 2 ) && ( id == 347 || current_leaderboard_filter == 0 ) )
                {
                    for ( int search_id=0; search_id < 3; ++search_id )
                    {
                        int leaderboard_index = id == 347?search_id:current_leaderboard_filter*3 + current_leaderboard_period;

                        sb_small.setLength(0);
                        sb_small.append( leaderboard_index==0?'D':(leaderboard_index==1?'W':'M') );

                        sb_large.setLength(0);
                        sb_large.append("friend_rank");
                        sb_large.append( sb_small.toString() );

                        leaderboard_own_rank[leaderboard_index] = applet.m_GS60_Leaderboard.ParseResponse_GetInt(sb_large.toString(), -1);

                        sb_large.setLength(0);
                        sb_large.append("friend_count");
                        sb_large.append( sb_small.toString() );

                        leaderboard_num_entries[leaderboard_index] = applet.m_GS60_Leaderboard.ParseResponse_GetInt(sb_large.toString(), 0);

                        int last_search_itr = applet.m_GS60_Leaderboard.last_search_itr;
                        StringBuffer sb = new StringBuffer(32);

                        sb_large.setLength(0);
                        sb_large.append("rank");
                        sb_large.append( sb_small.toString() );

                        // each friend entry takes four consecutive values: fbid, score, vip flag, user id
                        for ( int i = 0, j=0; j<leaderboard_num_entries[leaderboard_index]; ++j )
                        {
                            leaderboard_user_names[leaderboard_index][j] = null;
                            leaderboard_user_names[leaderboard_index][j] = new String( "Facebook User" );

                            sb.setLength(0);
                            applet.m_GS60_Leaderboard.ParseResponse_GetString_Indexed( sb_large.toString(), i, sb );
                            leaderboard_fbid[leaderboard_index][j] = null;
                            leaderboard_fbid[leaderboard_index][j] = sb.toString();
                            ++i;

                            leaderboard_user_scores[leaderboard_index][j] = applet.m_GS60_Leaderboard.ParseResponse_GetInt_Indexed(sb_large.toString(), i, 0);
                            ++i;

                            leaderboard_user_vip[leaderboard_index][j] = applet.m_GS60_Leaderboard.ParseResponse_GetInt_Indexed(sb_large.toString(), i, 0) > 0;
                            ++i;

                            leaderboard_user_id[leaderboard_index][j] = applet.m_GS60_Leaderboard.ParseResponse_GetInt_Indexed(sb_large.toString(), i, 0);
                            ++i;
                        }

                        sb_large.setLength(0);
                        sb_large.append("friend_first_entry");
                        sb_large.append( sb_small.toString() );

                        leaderboard_first_entry[leaderboard_index] = applet.m_GS60_Leaderboard.ParseResponse_GetInt(sb_large.toString(), 0);

                        sb_large.setLength(0);
                        sb_large.append("more_friend");
                        sb_large.append( sb_small.toString() );

                        leaderboard_more_entry[leaderboard_index] = applet.m_GS60_Leaderboard.ParseResponse_GetInt(sb_large.toString(), 0) != 0;

                        if ( id == 349 )
                        {
                            break;
                        }
                    }
                }

                if ( LeaderboardData_SetupFacebookQuery_OtherUsers() )
                {
                    ActivateMenu( 524 );
                }
                else
                {
                    ActivateMenu( 307 );
                }

                item = null;
                break;
            }

            case 350:
            {
                item = new GS60_MenuScreen_Text(applet,
                    applet.menu_mgr,
                    applet.external_text_mgr.GetString(0, 1157),
                    applet.external_text_mgr.GetString(0, 1201),
                    leaderboard_return_menu,
                    0,
                    leaderboard_return_menu,
                    2,
                    232);
                break;
            }

            case 353:
            {
                for (int ii=74; ii<=77; ++ii)
                {
                    for (int jj=0; jj<3; ++jj)
                    {
                        if (jj!=0&&ii!=77)
                        {
                            continue;
                        }

                        sb_small.setLength(0);
                        sb_small.append("r");
                        sb_small.append( jj==0?'D':(jj==1?'W':'M') );
                        sb_small.append( ii );

                        int rank = applet.m_GS60_Leaderboard.ParseResponse_GetInt(sb_small.toString(), 0);

                        if ( rank > 0 )
                        {
                            if ( ii < 77 )
                            {
                                applet.external_text_mgr.AppendStringBuffer( sb_large, 0, 7 + applet.daily_deal_game_type[ii-74] );
                            }
                            else
                            {
                                applet.external_text_mgr.AppendStringBuffer( sb_large, 0, 1194 + jj );
                            }

                            sb_large.append(":}");
                            sb_large.append(rank);
                            sb_large.append("\\");
                        }
                    }
                }

                if (sb_large.length()==0)
                {
                    applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1203);
                }

                item = new GS60_MenuScreen_Text(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1156), sb_large.toString(), 300, 0, 0, -1,
                    168);
                break;
            }

            case 431:
            {
                return_menu_from_get_more_credits = 300;

                GS60_MenuScreen_Standard menu;
                item = menu = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1153), return_menu_from_get_more_credits, 0, 8);

                menu.AddButton(new GS60_MenuButton( applet.external_text_mgr.GetString(0, 1060), null, 7, 0, 0, 4 ));
                menu.AddButton(new GS60_MenuButton( applet.external_text_mgr.GetString(0, 1214), null, 212, 0, 0, 4 ));
                break;
            }

			default:
				{
					item = null;
				}
				break;
		}

		return item;
	}


    public int facebook__connect_offline_access_request_next_menu;
    private int last_top_button_index;
    private int menu_id__return_from_my_username;
    private int no_internet_warning_flag;
    public boolean score_posted;
    /**
     * The first index is one of the 6 leaderboards walked in case 525. The second runs up to
     * leaderboard_num_entries for that board.
     */
    // leaderboard related
    private int[][] leaderboard_fbindex;

    // Builds the canvas for a given menu id, covering the options, Facebook connect,
    // feed posting and leaderboard screens.
    protected GS60_Canvas PROJ_ActivateMenu4(int menu_id) {
        // Cases that move on with ActivateMenu, and unknown ids, return null. Only cases that
        // build a screen return it.
        GS60_Canvas result;
        int i;
        switch (menu_id) {
            case 341:
                applet.daily_deals_played_bitmask &= Short.MAX_VALUE;
                // Copies the low 15 bits into bits 15 to 29 after the first line drops everything
                // above bit 14. For example, 0b101 becomes 0b101 | (0b101 << 15).
                applet.daily_deals_played_bitmask |= applet.daily_deals_played_bitmask << 15;
                score_posted = true;
                int[] score_rank = new int[6];
                this.sb_large.append("World Rank :\\\\");
                int rank_to_show = -1;
                // Six values come in pairs: an even k is the rank and the following odd k is its
                // "of" total. Pairs 0, 2 and 4 are labelled Daily, Weekly and Monthly.
                for (int k = 0; k < 6; k++) {
                    score_rank[k] = applet.m_GS60_Leaderboard.ParseResponse_GetInt_Indexed("worldrank", k, 1);
                    if (k == 0) {
                        this.sb_large.append("Daily ");
                        applet.leaderboard_current_daily_rank = score_rank[k];
                    } else if (k == 2) {
                        this.sb_large.append("Weekly ");
                    } else if (k == 4) {
                        this.sb_large.append("Monthly ");
                    }
                    if (k % 2 == 0) {
                        this.sb_large.append(": ").append(score_rank[k]);
                        if (score_rank[k] == 1) {
                            // Gives 0, 1 or 2 for a first place. If several periods rank 1, the
                            // latest pair wins, so Monthly beats Daily.
                            rank_to_show = k / 2;
                        }
                    } else {
                        this.sb_large.append(" of ").append(score_rank[k]).append("\\");
                    }
                }
                applet.m_GS60_Leaderboard.PROJ_ParseSynchronousData(true);
                // Index rank_to_show + 1 (1 to 3) must match facebook__publish_feed_condition set
                // below, because cases 533 and 535 mark that same slot as prompted. No prompt is
                // shown without a first place, after an earlier prompt for that period, or with
                // network type 0.
                if (rank_to_show == -1 || applet.facebook__feed_post_question_prompted[rank_to_show + 1] || GS60_Net.GetCurrentNetworkType() == 0) {
                    ActivateMenu(55);
                    result = null;
                    break;
                }
                // Every follow-up path after the feed prompt returns to menu 55.
                this.facebook__feed_post_next_menu = 55;
                this.facebook__feed_post_back_menu = 55;
                this.facebook__connect_back_menu = 55;
                this.facebook__connect_next_menu = 55;
                applet.facebook__publish_feed_condition = rank_to_show + 1;
                ActivateMenu(535);
                result = null;
                break;
            case 312:
                // When the transaction cannot be cancelled, no screen is built and null is
                // returned.
                if (!applet.m_GS60_Net.transaction_is_cancelable) {
                    result = null;
                    break;
                }
                result = new GS60_MenuScreen_Text(applet, applet.menu_mgr, null, applet.external_text_mgr.GetString(0, 1175), 0, -1, 0, -1, 32);
                this.show_menu_header = false;
                break;
            case 20:
                this.last_top_button_index = 0;
                GS60_MenuScreen_Standard msm = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1035), 6, 0, 8);
                result = msm;
                msm.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1325), null, 372, 0, 0, 4));
                msm.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1045), null, 22, 0, 0, 4));
                msm.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1047), null, 24, 0, 0, 4));
                // Without a username, the register option is offered, and registering or selecting
                // a user returns here to menu 20.
                if (applet.m_GS60_Leaderboard.username == null) {
                    this.menu_id__select_user__return_menu = menu_id;
                    this.proj_menu_id_next_from_register_success = menu_id;
                    msm.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1135), null, 438, 0, 0, 4));
                }
                msm.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 111), null, 52, 0, 0, 4));
                msm.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 142), null, 166, 0, 0, 4));
                // The username button appears only for a set name that does not start with '-'.
                if (!(applet.m_GS60_Leaderboard.username == null || applet.m_GS60_Leaderboard.username.charAt(0) == '-')) {
                    this.menu_id__return_from_my_username = menu_id;
                    msm.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 986), null, 355, 0, 0, 4));
                }
                msm.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 989), null, 86, 0, 0, 4));
                break;
            case 369:
                // The wheel bonus raises both available and last reward points before the
                // synchronous data is parsed.
                applet.achievements_available_reward_points += applet.total_wheel_spin_bonus;
                applet.achievements_last_reward_points += applet.total_wheel_spin_bonus;
                applet.m_GS60_Leaderboard.PROJ_ParseSynchronousData(true);
                ActivateMenu(this.next_menu_from_spin_wheel);
                result = null;
                break;
            case 500:
                if (applet.facebook__userid == null || applet.m_GS60_FBConnectMgr.statusCheckResultType() != 2) {
                    // 501 and 502 are the menus handled below for the two connect outcomes. The
                    // back menu is activated right away without waiting for them.
                    applet.m_GS60_FBConnectMgr.Connect(501, 502, 1, 1);
                }
                ActivateMenu(this.facebook__connect_back_menu);
                result = null;
                break;
            case 501:
                // Compares the connected Facebook user id with the one stored before
                this.sb_small.append(applet.m_GS60_FBConnectMgr.getUserUid(0, 0));
                boolean bad_account = false;
                if (applet.facebook__userid == null) {
                    applet.facebook__userid = null;
                    // The first successful connect stores the id and saves at once, so later
                    // connects are compared against it.
                    applet.facebook__userid = this.sb_small.toString();
                    applet.SaveGame_NastySaveForPhonesThatDontCallDestroyApp();
                } else if (this.sb_small.length() > 1 && this.sb_small.length() == applet.facebook__userid.length()) {
                    for (i = 0; i < this.sb_small.length(); i++) {
                        if (applet.facebook__userid.charAt(i) != this.sb_small.charAt(i)) {
                            bad_account = true;
                            break;
                        }
                    }
                } else {
                    bad_account = true;
                }
                if (bad_account) {
                    applet.m_GS60_FBConnectMgr.Connect(539, 539, 2, 1);
                    result = null;
                    break;
                }
                applet.user_acknowledged_fb_session_lost = false;
                ActivateMenu(507);
                result = null;
                break;
            case 502:
            case 523:
            case 526:
            case 534:
                // 502 523 526 534
                if (menu_id == 502) {
                    applet.m_GS60_FBConnectMgr.Connect(0, 0, 2, 1);
                }
                // Adding menu_id minus the current value leaves counter 7006 equal to menu_id. For
                // example, a stored 502 and menu 526 adds 24.
                applet.UsageTracking_Increment(0, 7006, menu_id - applet.UsageTracking_GetVal(0, 7006));
                if (applet.m_GS60_FBConnectMgr.statusCheckResultType() == 1) {
                    applet.UsageTracking_Increment(0, 7012, 1);
                    applet.external_text_mgr.AppendStringBuffer(this.sb_large, 0, 1316);
                } else if (applet.m_GS60_FBConnectMgr.connectionResultCode() == 1) {
                    this.sb_large.append("Canceled!");
                } else {
                    applet.UsageTracking_Increment(0, 7013, 1);
                    applet.external_text_mgr.AppendStringBuffer(this.sb_large, 0, 1315);
                }
                // Only 534, the feed-post path, returns to the feed-post back menu. The other
                // failures return to the connect back menu.
                result = new GS60_MenuScreen_Text(applet, applet.menu_mgr, "", this.sb_large.toString(), menu_id == 534 ? this.facebook__feed_post_back_menu : this.facebook__connect_back_menu, 0, 0, -1, 160);
                break;
            case 503:
                // 503
                applet.m_GS60_FBConnectMgr.Connect(this.facebook__connect_offline_access_request_next_menu, this.facebook__connect_offline_access_request_next_menu, 8, 8);
                result = null;
                break;
            case 504:
            case 507:
            case 510:
            case 513:
            case 543:
            case 544:
                // 504 507 510 513 543 544
                switch (menu_id) {
                    case 543:
                    // Cases 543 and 544 use text 1280, and all other ids in this group use 1172.
                    case 544:
                        i = 1280;
                        break;
                    default:
                        i = 1172;
                        break;
                }
                result = new GS60_MenuScreen_Text(applet, applet.menu_mgr, null, applet.external_text_mgr.GetString(0, i), 0, -1, 0, -1, 32800);
                break;
            case 508:
                // 508
                int type_of_account = applet.m_GS60_Leaderboard.ParseResponse_GetInt("account_type", 0);
                int goto_menu;
                if (type_of_account == 3) {
                    ActivateMenu(509);
                    result = null;
                    break;
                }
                if (type_of_account == 0) {
                    applet.UsageTracking_Increment(0, 7000, 1);
                } else {
                    applet.UsageTracking_Increment(0, 7002, 1);
                }
                goto_menu = this.facebook__connect_next_menu;
                int new_id = applet.m_GS60_Leaderboard.ParseResponse_GetInt("new_uid", -999);
                int bonus_amount = applet.m_GS60_Leaderboard.ParseResponse_GetInt("bonus", 0);
                // With an existing account, type 0 goes to 513 and pays the bonus, 1 goes to 510
                // and 2 goes to 543. Any other type keeps facebook__connect_next_menu. Type 3
                // never gets here because of the early return above.
                if (this.already_registered_a_gs60account) {
                    if (type_of_account == 0) {
                        goto_menu = 513;
                        applet.achievements_last_reward_points += bonus_amount;
                        applet.achievements_available_reward_points += bonus_amount;
                    } else if (type_of_account == 1) {
                        goto_menu = 510;
                    } else if (type_of_account == 2) {
                        goto_menu = 543;
                    }
                } else {
                    if (type_of_account == 0) {
                        goto_menu = 504;
                        applet.achievements_last_reward_points += bonus_amount;
                        applet.achievements_available_reward_points += bonus_amount;
                    } else {
                        // -999 is the default passed to ParseResponse_GetInt, so network__userid
                        // is kept when the response has no new_uid.
                        if (new_id != -999) {
                            applet.network__userid = new_id;
                        }
                        if (applet.m_GS60_Leaderboard.username == null) {
                            // This runs before username is overwritten a few lines down, so it
                            // only fires when no username existed before this response.
                            applet.achievements_last_reward_points = applet.achievements_available_reward_points;
                        }
                        this.sb_small.setLength(0);
                        applet.m_GS60_Leaderboard.ParseResponse_GetString("new_uname", this.sb_small);
                        if (applet.m_GS60_Leaderboard.username != null) {
                            applet.m_GS60_Leaderboard.username = null;
                        }
                        applet.m_GS60_Leaderboard.username = this.sb_small.toString();
                        this.sb_small.setLength(0);
                        applet.m_GS60_Leaderboard.ParseResponse_GetString("new_pass", this.sb_small);
                        if (applet.m_GS60_Leaderboard.userpassword != null) {
                            applet.m_GS60_Leaderboard.userpassword = null;
                        }
                        applet.m_GS60_Leaderboard.userpassword = this.sb_small.toString();
                        goto_menu = 544;
                    }
                    // Set for every account type in the new-account branch, including type 0.
                    applet.auto_score_posting = true;
                }
                ActivateMenu(goto_menu);
                result = null;
                break;
            case 511:
            case 514:
                // 511 514
                ActivateMenu(543);
                result = null;
                break;
            case 521:
            case 524:
            case 532:
                // 521 524 532
                this.in_a_network_transaction = true;
                if (GS60_Net.GetCurrentNetworkType() == 0) {
                    this.no_internet_warning_flag = 4;
                    ActivateMenu(419);
                    result = null;
                    break;
                }
                result = new GS60_MenuScreen_Text(applet, applet.menu_mgr, null, applet.external_text_mgr.GetString(0, 1279), 0, -1, 0, -1, 32800);
                break;
            case 522:
                // 522
                ActivateMenu(344);
                result = null;
                break;
            case 525:
                for (i = 0; i < 6; i++) {
                    for (int j = 0; j < this.leaderboard_num_entries[i]; j++) {
                        if (this.leaderboard_fbid[i][j] != null && this.leaderboard_fbid[i][j].length() > 1) {
                            this.sb_small.setLength(0);
                            this.sb_small.append(this.leaderboard_fbid[i][j]);
                            this.leaderboard_fbindex[i][j] = applet.m_GS60_FBConnectMgr.convertFacebookIDtoIndex(2, this.sb_small);
                            // A negative index clears the id, so the next pass skips that entry.
                            // Ids of length 0 or 1 are never converted.
                            if (this.leaderboard_fbindex[i][j] < 0) {
                                this.leaderboard_fbid[i][j] = null;
                            }
                        }
                    }
                }
                ActivateMenu(307);
                result = null;
                break;
            case 533:
                // Marks the current feed condition as prompted so that case 341 will not ask again
                // for that period.
                applet.facebook__feed_post_question_prompted[applet.facebook__publish_feed_condition] = true;
                ActivateMenu(this.facebook__feed_post_next_menu);
                result = null;
                break;
            case 535:
                // 535
                applet.m_GS60_SoundMgr.Music_LoadAndPlay("/menu_music");
                applet.facebook__feed_post_question_prompted[applet.facebook__publish_feed_condition] = true;
                // A later activation of the Facebook flow starts from 532.
                this.facebook__activation_menu = 532;
                ActivateMenu(this.facebook__feed_post_back_menu);
                result = null;
                break;
            case 537:
                applet.m_GS60_FBConnectMgr.Connect(538, 538, 2, 1);
                result = null;
                break;
            case 538:
                if (applet.facebook__userid != null) {
                    applet.facebook__userid = null;
                }
                ActivateMenu(this.facebook__connect_back_menu);
                result = null;
                break;
            case 539:
                result = new GS60_MenuScreen_Text(applet, applet.menu_mgr, "", applet.external_text_mgr.GetString(0, 1319), this.facebook__connect_back_menu, 0, 0, -1, 160);
                break;
            case 540:
                applet.UsageTracking_Increment(0, 7009, 1);
                if (GS60_Net.GetCurrentNetworkType() == 0) {
                    this.no_internet_warning_flag = 4;
                    ActivateMenu(419);
                    result = null;
                    break;
                }
                GS60_MenuScreen_Standard standard = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, null, 541, 0, 0);
                result = standard;
                // 500 starts a Facebook connect and 541 records that the lost session was
                // acknowledged. 541 is also this screen's back target.
                standard.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1305), null, 500, 0, 0, 4));
                standard.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1304), null, 541, 0, 0, 4));
                break;
            case 541:
                applet.user_acknowledged_fb_session_lost = true;
                applet.UsageTracking_Increment(0, 7011, 1);
                ActivateMenu(this.facebook__connect_back_menu);
                result = null;
                break;
            case 545:
                applet.m_GS60_Leaderboard.PROJ_ParseSynchronousData(true);
                ActivateMenu(this.facebook__connect_next_menu);
                result = null;
                break;
            case 550:
                i = 69;
                applet.FacebookFeedPosting_PostGameCriteriaCheck();
                // Both the next and back targets for the feed-post flow are 69, whatever the
                // criteria check decides.
                this.facebook__feed_post_next_menu = i;
                this.facebook__feed_post_back_menu = i;
                // 9999 means the post-game check left no feed condition, so the menu goes straight
                // to 69 without a feed prompt.
                if (applet.facebook__publish_feed_condition != 9999) {
                    i = 535;
                }
                ActivateMenu(i);
                result = null;
                break;
            default:
                result = null;
                break;
        }
        return result;
    }



    private int entered_seed ;
    private boolean options_from_my_settings ;
    private int menu_id__cancel_from_resignation ;
    private int menu_id__select_from_resignation ;
    private boolean from_pause_menu ;		// if we're called from the pause menu.. (going back to the last page)
    public int saved_game_index ;
    public boolean is_there_a_saved_game ;
    private boolean pre_game_from_game_select ;
    private int return_menu_from_get_more_credits ;
    private boolean removed_ads_called_from_get_more_credits ;
    private boolean play_style_just_toggled ;
    /**
     * -1 means no daily deal is selected; any other value indexes daily_deal_game_type and
     * daily_deal_cost.
     */
    public int leaderboard_selected_deal ;
    public int leaderboard_selected_deal_in_menu ;
    // rewards store variables
    public int unlocked_game_bitmask ;
    private int exit_confirm_return_menu ;
    // Daily Deal purchase
    public int saved_leaderboard_selected_deal ;
    public boolean show_menu_header ;

    /**
     * Builds the screen for a menu id. A null return means no screen is built here, often because
     * ActivateMenu was already called for another id.
     */
    protected GS60_Canvas PROJ_ActivateMenu5( int id ) {
        GS60_Canvas menu = null ;
        GS60_MenuScreen_Standard menu_standard ;

        switch( id ) {
            case 13:
                menu = new GS60_MenuScreen_TextEntry( applet, applet.menu_mgr, applet.external_text_mgr.GetString( 0, 1021 ), "", 19, 0, 14, 2, 6, "0;1;2;3;4;5;6;7;8;9;;;", ';', 216 ) ;
                break ;
            case 14:
                // A seed of 0 gets the message screen; any other seed goes straight to 11 to start
                // a game with it, leaving menu null.
                if( entered_seed == 0 )
                    menu = new GS60_MenuScreen_Text( applet, applet.menu_mgr, applet.external_text_mgr.GetString( 0, 1021 ), applet.external_text_mgr.GetString( 0, 1022 ), 13, -1, 13, 2, 168 ) ;
                else {
                    ActivateMenu( 11 ) ;
                }
                break ;
            // Falls through on purpose: a daily deal copies the deal picked in the menu, then
            // shares the new-game path of 9 to 11.
            case 12://daily deal
                this.leaderboard_selected_deal = this.leaderboard_selected_deal_in_menu ;
            case 9:
            case 10:
            case 11:
                // Ids 10 and 11 are not daily deals, so both deal fields become -1, which the
                // tracking and cost checks below read as no deal.
                if( id == 10 || id == 11 ) {//not a daily deal
                    this.leaderboard_selected_deal_in_menu =
                    this.leaderboard_selected_deal = -1 ;
                }

                // Id 10 starts with seed 0, while id 11 keeps the seed typed on screen 13.
                if( id == 10 )
                    entered_seed = 0 ;

                // Id 9 resumes the current game without dealing a new one.
                if( id == 9 ) {
                    ActivateMenu( 18 ) ;
                } else {
                    if( 12 == id )
                        applet.custom_game.is_daily_deal = true ;
                    else
                        applet.custom_game.is_daily_deal = false ;

                    applet.custom_game.newGame( entered_seed, true, applet.was_a_saved_game ) ;
                                        
                    // The auto-deal is held back only when an interstitial is shown, which never
                    // happens for a daily deal.
                    if( ! applet.custom_game.is_daily_deal ) {
                    	applet.custom_game.autodeal__delayed_due_to_ad_being_showed = true ;
                        applet.showInterstitial_GameStart( applet.custom_game.is_daily_deal ) ;
                    } else {
                    	applet.custom_game.autodeal__delayed_due_to_ad_being_showed = false ;
                    }
                    
                    // The seed is used once; the next entry starts from 0 again.
                    entered_seed = 0 ;

                    int index ;
                    for( index = 0; index < GS60_Applet.MAX_ACHIEVEMENTS; ++index ) {
                        applet.achievements_cur_completion[ index ] = 0 ;
                        applet.achievements_cur_reward_points = 0 ;
                    }

                    // Example id: game_id 3, variant 1 gives 2031.
                    this.applet.UsageTracking_Increment( 0, 2000 + applet.cur_game_stats.game_id * 10 + applet.cur_game_stats.game_variant, 1 ) ;
                    
                    // index is the zero-based game id. 6300 counts daily deal starts; 6100 counts
                    // locked games outside a deal, and 6200 everything else.
                    index = applet.cur_game_stats.game_id - 1 ;
                    if( this.leaderboard_selected_deal != -1 )
                        this.applet.UsageTracking_Increment( 0, 6300 + index, 1 ) ;
                    
                    if( ((unlocked_game_bitmask >> index) & 1) == 0 && this.leaderboard_selected_deal == -1 )
                        this.applet.UsageTracking_Increment( 0,  6100 + index, 1 ) ;
                    else
                        this.applet.UsageTracking_Increment( 0,  6200 + index, 1 ) ;
                    
                    // The deal cost is charged only when VIP has expired (current epoch seconds
                    // past vip_expired_time) and a deal is selected. leaderboard_selected_deal
                    // must then be a valid index into daily_deal_cost.
                    if( ( (int)(System.currentTimeMillis()/1000) - applet.vip_expired_time > 0 && // vip expired?
                          this.leaderboard_selected_deal != -1 ) ) {//doing a daily deal?
                        applet.achievements_last_reward_points -= applet.daily_deal_cost[ this.leaderboard_selected_deal ] ;
                        applet.achievements_available_reward_points -= applet.daily_deal_cost[ this.leaderboard_selected_deal ] ;
                        applet.rc_box_flash_time = (int)SystemClock.uptimeMillis() ;
                    }
                    ActivateMenu( 18 ) ;
                }
                break ;
            case 7:
                // Always true, since only case 7 reaches here.
                if( id == 7 ) {
                    applet.need_to_check_for_day_rollover = true ;
                    this.pre_game_from_game_select = true ;
                    applet.UnloadCardImages( false ) ;
                    applet.DestroyGame() ;
                    applet.last_selected_game_button_index = applet.last_selected_product ;
                    menu = menu_standard = new GS60_MenuScreen_Standard( applet, applet.menu_mgr, null, 201, 0, 0 ) ;
                    this.return_menu_from_get_more_credits = id ;

                    // Product 16 is the ad-free item; once bit 17 is set, it is skipped and
                    // selection resets to product 0. menu is nulled because ActivateMenu(7) has
                    // already built the screen.
                    if( applet.last_selected_product != 16 ) {//not adfree
                        if( applet.num_of_game_opt_var[applet.last_selected_product] > 1 ) {
                            int res_id = -1 ;
                            if( applet.last_selected_product == 0 )
                                res_id = 26 ;
                            else if( applet.last_selected_product == 1 )
                                res_id = 48 ;
                            else if( applet.last_selected_product == 4 )
                                res_id = 60 ;
                            else if( applet.last_selected_product == 9 )
                                res_id = 74 ;

                            // The label id is the product's base string id plus its last selected
                            // play style.
                            menu_standard.AddButton( new GS60_MenuButton( applet.external_text_mgr.GetString( 0, res_id + (byte)applet.play_style__last_selected[applet.last_selected_product] ), null, 7, 88, 0, 0x0400004 ) ) ;
                        }
                        // Keeps only the low 12 bits of default_icon_index before adding buttons;
                        // 279 does the opposite and clears them.
                        this.default_icon_index = this.default_icon_index & 0xfff ;
                        this.default_icon_index |= 0 ;
                        menu_standard.AddButton( new GS60_MenuButton( applet.external_text_mgr.GetString( 0, 1233 ), null, 164, 83, 0, 0x0400004 ) ) ;

                        // After a play-style toggle, focus stays on the toggle button; otherwise
                        // it goes to the last button. The flag is always cleared here.
                        if( ! this.play_style_just_toggled )
                            menu_standard.ForceFocus( menu_standard.button.size() - 1 ) ;
                        this.play_style_just_toggled = false ;                        
                    } else if( ( ( this.unlocked_game_bitmask >> 17 ) & 1 ) != 0 ) {
                        applet.last_selected_product = 0 ;
                        ActivateMenu( 7 ) ;
                        menu = null ;
                        break ;
                    } else {
                        this.removed_ads_called_from_get_more_credits = false ;
                        this.default_icon_index = this.default_icon_index & 0xfff ;
                        this.default_icon_index |= 0x2000 ;
                        menu_standard.AddButton( new GS60_MenuButton( applet.external_text_mgr.GetString( 0, 1238 ), null, 231, 81, 0, 0x0400004 ) ) ;
                    }

                    menu_standard.SetLeftRightNavigation( 162, 163 ) ;
                }
        			break;
            case 162:
                {
                    int game_count ;
                    // With bit 17 clear, the ad-free product 16 is included in the cycle; with it
                    // set, only products 0 to 15 are.
                    if( ( ( this.unlocked_game_bitmask >> 17 ) & 1 ) == 0 )
                        game_count = 17 ;
                    else
                        game_count = 16 ;
                    // Adding game_count - 1 instead of subtracting 1 keeps the operand
                    // non-negative, so index 0 wraps to the last game; with 17 games, (0 + 16) %
                    // 17 = 16.
                    applet.last_selected_game_button_index = (short)((applet.last_selected_game_button_index + game_count - 1) % game_count) ;
                    applet.last_selected_product = applet.last_selected_game_button_index ;
                    ActivateMenu( 7 ) ;
               }
	            break ;
            case 163:
                {
                    int game_count ;
                    if( ( ( this.unlocked_game_bitmask >> 17 ) & 1 ) == 0 )
                        game_count = 17 ;
                    else
                        game_count = 16 ;
                    // Wraps forward, so with 17 games index 16 goes back to 0.
                    applet.last_selected_game_button_index = (short)((applet.last_selected_game_button_index + 1) % game_count) ;
                    applet.last_selected_product = applet.last_selected_game_button_index ;
                    ActivateMenu( 7 ) ;
                }
                break ;
            case 164:
                // With a saved game present, confirmation 70 comes first. Cancel returns to 7 and
                // a completed resignation comes back to 164 to start the game.
                applet.need_to_check_for_day_rollover = false ;
                if( this.is_there_a_saved_game ) {
                    this.menu_id__cancel_from_resignation = 7 ;
                    this.menu_id__select_from_resignation = 164 ;
                    ActivateMenu( 70 ) ;
                    return null ;
                }
                PROJ_ButtonUsed( 7, applet.last_selected_game_button_index, 1, 0, applet.last_selected_game_button_index + 10, 0, true ) ;
                if( applet.custom_game.num_opt_vars > 0 )
                    applet.custom_game.opt_vars[0] = applet.custom_game.opt_vars_backup[0] = (byte)applet.play_style__last_selected[applet.last_selected_game_button_index];
                ActivateMenu( 19 ) ;
                return null ;
            // Start over records a loss and, for a daily deal without VIP, charges the deal cost
            // again. If points are short, it goes to 431 without restarting. Otherwise it saves at
            // once and falls through to resume the game.
            case 402:
                applet.cur_game_stats.UpdateLoss( applet ) ;
                if( (int)(System.currentTimeMillis()/1000) - applet.vip_expired_time > 0 &&
                        this.leaderboard_selected_deal >= 0 ) {
                    if( applet.achievements_available_reward_points < applet.daily_deal_cost[ this.leaderboard_selected_deal ] ) {//not enough points for the deal
                        ActivateMenu( 431 ) ;
                        return null ;
                    }
                    this.applet.UsageTracking_Increment( 0, applet.cur_game_stats.game_id + 6700 - 1, 1 ) ;
                    applet.achievements_last_reward_points -= applet.daily_deal_cost[ this.leaderboard_selected_deal ] ;
                    applet.achievements_available_reward_points -= applet.daily_deal_cost[ this.leaderboard_selected_deal ] ;
                    applet.rc_box_flash_time = (int)SystemClock.uptimeMillis() ;
                    applet.SaveGame_NastySaveForPhonesThatDontCallDestroyApp() ;
                }
                applet.custom_game.startOver() ;
            case 18://returning to main game...
            case 244:
                applet.m_GS60_SoundMgr.Music_StopAndUnload() ;//kill the tutorial music if it was playing
                applet.custom_game.tutorial_mode = false ;
                applet.proj_canvas.assignSoftButton( false ) ;
                // Bit 16 clear means ads are not removed. During a daily deal, the banner is
                // hidden.
                if( ( ( this.unlocked_game_bitmask >> 16 ) & 1 ) == 0 ) {//if not ad free, show the ads
                    if( this.leaderboard_selected_deal != -1 )//if in middle of daily deal, killll banner asaps
                      applet.PROJ_ToggleBannerAds( false ) ;
                    else
                      applet.PROJ_ToggleBannerAds( true ) ;
                }
                applet.ActivateCanvas( applet.proj_canvas );//activate game
                return null ;
            case 19:
                this.menu_id__cancel_from_resignation = 19 ;
                this.from_pause_menu = false ;
                ActivateMenu( 10 ) ;
                return null ;
            case 70:
            case 71:
                // 70 leads to resigning the saved game (72); 71 leads to 241, which only records a
                // loss for the current game.
                ActivateMenu( id == 70 ? 72 : 241 ) ;
                return null ;
            // The saved game's deal and product are swapped in only so that PROJ_ButtonUsed and
            // UpdateLoss record the loss against the saved game; the current selections are put
            // back right after.
            case 72://resign the saved game
                //change available params
                    int save_leaderboard_selected_deal = this.leaderboard_selected_deal ;
                    int save_last_selected_product = applet.last_selected_product ;
                    int save_last_selected_game_button_index = applet.last_selected_game_button_index ;
                    this.leaderboard_selected_deal = this.saved_leaderboard_selected_deal ;
                    applet.last_selected_product = (short)this.saved_game_index ;
                    applet.last_selected_game_button_index = (short)this.saved_game_index ;
                    PROJ_ButtonUsed( 7, (short)this.saved_game_index, 1, 0, (short)this.saved_game_index + 10, 0, true ) ;
                //increment loss count
                applet.cur_game_stats.UpdateLoss( applet ) ;
                //reset available params back to orginal
                    this.leaderboard_selected_deal = save_leaderboard_selected_deal ;
                    applet.last_selected_product = (short)save_last_selected_product ;
                    applet.last_selected_game_button_index = (short)save_last_selected_game_button_index ;
                // Both saved-game flags are cleared before going on, so a return to 164 does not
                // ask again.
                this.is_there_a_saved_game = false ;
                applet.was_a_saved_game = false ;
                ActivateMenu( this.menu_id__select_from_resignation ) ;
                return null ;
            case 241:
                applet.cur_game_stats.UpdateLoss( applet ) ;
                ActivateMenu( this.menu_id__select_from_resignation ) ;
                return null ;
            case 85://exit confirm
                menu = new GS60_MenuScreen_Text( applet, applet.menu_mgr, null, applet.external_text_mgr.GetString( 0, 1017 ), this.exit_confirm_return_menu, 0, -1, 2, 224 ) ;
                this.show_menu_header = false ;
                break ;
            case 405://confirm resetting prompts
                menu = new GS60_MenuScreen_Text( applet, applet.menu_mgr, applet.external_text_mgr.GetString( 0, 1076 ), applet.external_text_mgr.GetString( 0, 1075 ), 86, 0, 406, 2, 232 ) ;
                break ;
            case 406://reset all prompts
                applet.tutorial_prompt_to_view_text_bitmask = 0 ;
                applet.shown_first_time_arcade_game_text = false ;
                applet.shown_first_time_rewards_store_text = false ;
                applet.shown_first_daily_deal_text = false ;
                applet.not_first_launch_ever = false ;
                applet.entered_get_more_credits = false ;
                // Setting the next prompt time to now makes that prompt due right away.
                applet.next_auto_post_score_prompt_time = (int)(System.currentTimeMillis()/1000) ;
                ActivateMenu( 86 ) ;
                return null ;
            case 86:
                // Tells 417 to return to this settings screen rather than the game's option
                // screen.
                options_from_my_settings = true ;
                menu = menu_standard = new GS60_MenuScreen_Standard( applet, applet.menu_mgr, applet.external_text_mgr.GetString( 0, 989 ), 20, 0, 8 ) ;
                menu_standard.AddButton( new GS60_MenuButton( applet.external_text_mgr.GetString( 0, 1040 ), null, 417, 0, 0, 0x0000004 ) ) ;
                menu_standard.AddButton( new GS60_MenuButton( applet.external_text_mgr.GetString( 0, 1066 ), null, 50,  0, 0, 0x0000004 ) ) ;
                menu_standard.AddButton( new GS60_MenuButton( applet.external_text_mgr.GetString( 0, 1187 ), null, 426, 0, 0, 0x0000004 ) ) ;
                menu_standard.AddButton( new GS60_MenuButton( applet.external_text_mgr.GetString( 0, 1037 ), null, 48, 0, 0, 0x0000004 ) ) ;
                if( GS60_Android_Main.notificationAvailable() ) {
                	// sb_small is reused for each notification label; toString copies the text
                	// into the button.
                	this.sb_small.setLength(0) ;
	                if( !applet.push_notification_is_off )
	                	this.sb_small.append("Turn off Notifications") ;
	                else
	                	this.sb_small.append("Turn on Notifications") ;
	                menu_standard.AddButton( new GS60_MenuButton( this.sb_small.toString(), null, 86, 99, 0, 0x0000004 ) ) ;
	            }	
                menu_standard.AddButton( new GS60_MenuButton( applet.external_text_mgr.GetString( 0, 1076 ), null, 405, 0, 0, 0x0000004 ) ) ;
                menu_standard.AddButton( new GS60_MenuButton( applet.external_text_mgr.GetString( 0, 1065 ), null, 51, 0, 0, 0x0000004 ) ) ;
                break ;
            case 417:
                menu = menu_standard = new GS60_MenuScreen_Standard( applet, applet.menu_mgr, applet.external_text_mgr.GetString( 0, 1040 ), options_from_my_settings ? 86 : applet.custom_game.opt_menu_screen_id, 1, 8 ) ;
                this.default_icon_index = this.default_icon_index & ~0xfff ;
                // Icon 1 marks the active layout. Button 1041 carries value 1 (right-justified)
                // and 1042 value 0.
                this.default_icon_index |= applet.layout_right_adjustify ? 1 : 0 ;
                menu_standard.AddButton( new GS60_MenuButton( applet.external_text_mgr.GetString( 0, 1041 ), null, options_from_my_settings ? 86 : applet.custom_game.opt_menu_screen_id, 74, 1, 0x0000004 ) ) ;
                this.default_icon_index = this.default_icon_index & ~0xfff ;
                this.default_icon_index |= applet.layout_right_adjustify ? 0 : 1 ;
                menu_standard.AddButton( new GS60_MenuButton( applet.external_text_mgr.GetString( 0, 1042 ), null, options_from_my_settings ? 86 : applet.custom_game.opt_menu_screen_id, 74, 0, 0x0000004 ) ) ;
                menu_standard.SetSelectedEnum( applet.layout_right_adjustify ? 1 : 0 ) ;
                menu_standard.ForceFocus( applet.layout_right_adjustify ? 1 : 0 ) ;
                break ;
        }

        return menu ;
    }


    private boolean from_pause_menu_to_save;
    private boolean high_score_menu_is_passthrough;
    private int menu_id__help__return_menu;
    private int menu_id__return_from_stats;

    /**
     * Builds the screen for a menu id. It returns null when the case hands off through
     * ActivateMenu, shows in-game dialogs instead, or the id has no case here.
     */
    protected GS60_Canvas PROJ_ActivateMenu6(int id)
    {
        GS60_Canvas menu = null;
        switch (id)
        {
            case 8:
            {
                // Banner ads show only outside a daily deal.
                applet.PROJ_ToggleBannerAds(leaderboard_selected_deal == -1);
                applet.need_to_check_for_day_rollover = false;
                menu_id__cancel_from_resignation = 8;
                entered_seed = 0;
                from_pause_menu = true;
                from_pause_menu_to_save = true;
                options_from_my_settings = false;
                pre_game_from_game_select = false;
                if (leaderboard_selected_deal != -1)
                {
                    // The title is the game-type text (type + 7), a space, text 1086 and the deal
                    // number. Custom games use game_id + 6 instead.
                    applet.external_text_mgr.AppendStringBuffer(sb_large, 0, (applet.daily_deal_game_type[leaderboard_selected_deal] + 7));
                    sb_large.append(' ');
                    applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1086);
                    // The deal number shown is 1-based within groups of five: deal 7 gives (7 % 5)
                    // + 1 = 3, and deals 0 to 4 give 1 to 5.
                    sb_large.append(((leaderboard_selected_deal % 5) + 1));
                }
                else
                {
                    applet.external_text_mgr.AppendStringBuffer(sb_large, 0, (applet.custom_game.game_id + 6));
                }
                GS60_MenuScreen_Standard pause_screen = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, sb_large.toString(), 18, 0, 8);
                menu = pause_screen;
                applet.game_really_start__done_intro_and_tutorial[applet.custom_game.game_id] = true;
                if (!applet.proj_canvas.minimal_pause_menu_due_to_loss)
                    pause_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1031), null, 244, 0, 0, 4));
                // The button leading to case 73 is left out during a daily deal.
                if (leaderboard_selected_deal == -1)
                    pause_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1032), null, 73, 0, 0, 4));
                pause_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1033), null, 402, 0, 0, 4));
                pause_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1035), null, 240, 0, 0, 4));
                // Set just before the button to 173, so the rewards store returns to this pause
                // menu.
                this.menu_id__return_from_rewards_store = id;
                pause_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 992), null, 173, 73, 0, 4));
                // Leaving the pause menu goes to 6 normally and to 300 during a daily deal.
                int back_menu_from_game_pause = 6;
                if (leaderboard_selected_deal != -1)
                    back_menu_from_game_pause = 300;
                pause_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1048), null, back_menu_from_game_pause, 0, 0, 4));
                break;
            }
            // Options that need a reshuffle on a saved game get a confirm screen: back (16)
            // restores the old options and advance (17) deals anew. On an unsaved game it goes
            // straight to 17.
            case 15:
                if (applet.custom_game.OptVars_ChangeRequiresShuffle())
                {
                    if (applet.was_a_saved_game)
                    {
                        GS60_MenuScreen_Text opt_message_screen =
                        new GS60_MenuScreen_Text(applet, applet.menu_mgr,
                                applet.external_text_mgr.GetString(0, 1080),
                                applet.external_text_mgr.GetString(0, 1082),
                                16, 0, 17, 2, 232);
                        menu = opt_message_screen;
                    }
                    else
                    {
                        ActivateMenu(17);
                    }
                }
                else
                {
                    // With no reshuffle needed, the current options are backed up so 16 can
                    // restore them later.
                    applet.custom_game.OptVars_Backup();
                    ActivateMenu(applet.custom_game.opt_menu_screen_id);
                }
                break;
            case 16:
                applet.custom_game.OptVars_Restore();
                ActivateMenu(applet.custom_game.opt_menu_screen_id);
                break;
            case 17:
                // The backup is taken before the new deal, so a later restore returns to the
                // options just applied rather than older ones.
                applet.custom_game.OptVars_Backup();
                // The usage key is game_id * 10 + variant + 2000, so game 3 variant 1 gives 2031.
                // Keys stay distinct per game only while the variant is below 10.
                applet.UsageTracking_Increment(0, (applet.cur_game_stats.game_id * 10) + applet.cur_game_stats.game_variant + 2000, 1);
                applet.custom_game.newGame(0, true, applet.was_a_saved_game);
                // This must come after newGame, which still receives the old value of this flag.
                applet.was_a_saved_game = false;		// we've started a new game, so turn off that flag
                // A new deal started from the pause menu returns to the pause menu; otherwise it
                // returns to the options screen.
                ActivateMenu(from_pause_menu ? 18 : applet.custom_game.opt_menu_screen_id);
                break;
            case 21:
            {
                // The buffer is sized for the title and body strings joined.
                int len = (applet.external_text_mgr.GetStringLen(0, applet.custom_game.help_string) +
                        applet.external_text_mgr.GetStringLen(0, applet.custom_game.help_string + 1));
                StringBuffer temp_sb = new StringBuffer(len);
                applet.external_text_mgr.AppendStringBuffer(temp_sb, 0, (applet.custom_game.help_string));
                applet.external_text_mgr.AppendStringBuffer(temp_sb, 0, (applet.custom_game.help_string + 1));
                // From the pause menu, help is shown as two in-game dialogs (text 107, then the
                // rules) before returning to 18, so no screen is built.
                if (from_pause_menu)
                {
                    // shown in game as dialogs, then back to the pause menu
                    applet.custom_game.CREATE_SOLITAIRE_DIALOG(applet.external_text_mgr.GetString(0, 107), true, true);
                    applet.custom_game.CREATE_SOLITAIRE_DIALOG(temp_sb.toString(), true, true);
                    ActivateMenu(18);
                    menu = null;
                }
                else
                {
                    menu = new GS60_MenuScreen_Text(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1046), temp_sb.toString(), 19, 0, 19, 2, 168);
                }
                break;
            }
            case 22:
            {
                // The topic shown by case 23 uses this text as its title and the next id as its
                // body.
                selected_global_text = 116;
                menu_id__help__return_menu = id;
                GS60_MenuScreen_Standard help_menu_screen = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1045), 20, 0, 8);
                menu = help_menu_screen;
                // help topics come in title/body pairs
                for (int i = 116; i <= 142; i += 2)
                    help_menu_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, i), null, 23, 28, i, 4));
                help_menu_screen.ForceTopButton(last_top_button_index);
                // The index of a title/body pair is (text id - 116) >> 1, e.g. 120 gives 2. Since
                // the id was just set to 116, focus always starts on the first topic.
                help_menu_screen.ForceFocus((selected_global_text - 116) >> 1);
                break;
            }
            case 23:
                applet.UsageTracking_Increment(0, 1005, 1);
                menu = new GS60_MenuScreen_Text(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, selected_global_text), applet.external_text_mgr.GetString(0, selected_global_text + 1), menu_id__help__return_menu, 0, menu_id__help__return_menu, 2, 8360);
                break;
            case 24:
            {
                applet.UsageTracking_Increment(0, 1004, 1);
                applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1014);
                applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1015);
                sb_large.append("2.10.3");
                applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1016);
                // A nonzero DEBUG parameter adds a build timestamp after the version.
                if (applet.ExternalParam_GetInt__DontCallMe_UseMacroInstead("DEBUG", 0) != 0)
                {
                    sb_large.append("\\\\\\(");
                    String ftemp = "Dec 17 2014";
                    sb_large.append(ftemp);
                    sb_large.append(" ");
                    ftemp = "12:56:10";
                    sb_large.append(ftemp);
                    sb_large.append(")");
                }
                menu = new GS60_MenuScreen_Text(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1047), sb_large.toString(), 20, 0, 0, -1, 168);
                break;
            }
            // Ids 25 to 40 share one settings screen. Only 25, 29, 31 and 34 add a game option
            // button, each to its own screen 41 to 44, and only outside a daily deal.
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            {
                applet.custom_game.OptVars_Backup();
                // Back goes to the pause options (240) when opened from the pause menu, otherwise
                // to 19.
                GS60_MenuScreen_Standard settings_screen = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1036), from_pause_menu ? 240 : 19, 0, 8);
                menu = settings_screen;
                if (leaderboard_selected_deal == -1)
                {
                    if (id == 25)
                        settings_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1023), null, 41, 0, 0, 4));
                    if (id == 29)
                        settings_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1023), null, 42, 0, 0, 4));
                    if (id == 31)
                        settings_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1023), null, 43, 0, 0, 4));
                    if (id == 34)
                        settings_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1023), null, 44, 0, 0, 4));
                }
                // Each set bit in custom_game_flags hides one entry.
                if ((applet.custom_game.custom_game_flags & 0x40000) == 0)
                    settings_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1067), null, 420, 0, 0, 4));
                if ((applet.custom_game.custom_game_flags & 0x20000) == 0)
                    settings_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1040), null, 417, 0, 0, 4));
                if ((applet.custom_game.custom_game_flags & 0x4000) == 0)
                    settings_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1066), null, 50, 0, 0, 4));
                settings_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1037), null, 46, 0, 0, 4));
                if ((applet.custom_game.custom_game_flags & 0x2000) == 0)
                    settings_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1065), null, 51, 0, 0, 4));
                break;
            }
            case 41:
            {
                // Each button returns to 15 and carries the value it sets in opt_vars[0] as its
                // parameter, so the order on screen need not match the value order.
                GS60_MenuScreen_Standard opt_screen = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1023), applet.custom_game.opt_menu_screen_id, 1, 8);
                menu = opt_screen;
                // low 12 bits hold the icon of the next button added
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.custom_game.opt_vars[0] == 0 ? 1 : 0);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 26), null, 15, 9, 0, 4));
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.custom_game.opt_vars[0] == 1 ? 1 : 0);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 27), null, 15, 9, 1, 4));
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.custom_game.opt_vars[0] == 2 ? 1 : 0);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 28), null, 15, 9, 2, 4));
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.custom_game.opt_vars[0] == 3 ? 1 : 0);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 29), null, 15, 9, 3, 4));
                opt_screen.SetSelectedEnum(applet.custom_game.opt_vars[0]);
                break;
            }
            case 42:
            {
                GS60_MenuScreen_Standard opt_screen = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1023), applet.custom_game.opt_menu_screen_id, 1, 8);
                menu = opt_screen;
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.custom_game.opt_vars[0] == 0 ? 1 : 0);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 48), null, 15, 9, 0, 4));
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.custom_game.opt_vars[0] == 1 ? 1 : 0);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 49), null, 15, 9, 1, 4));
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.custom_game.opt_vars[0] == 2 ? 1 : 0);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 50), null, 15, 9, 2, 4));
                opt_screen.SetSelectedEnum(applet.custom_game.opt_vars[0]);
                break;
            }
            case 43:
            {
                GS60_MenuScreen_Standard opt_screen = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1023), applet.custom_game.opt_menu_screen_id, 1, 8);
                menu = opt_screen;
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.custom_game.opt_vars[0] == 1 ? 1 : 0);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 61), null, 15, 9, 1, 4));
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.custom_game.opt_vars[0] == 0 ? 1 : 0);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 60), null, 15, 9, 0, 4));
                opt_screen.SetSelectedEnum(applet.custom_game.opt_vars[0]);
                break;
            }
            case 44:
            {
                GS60_MenuScreen_Standard opt_screen = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1023), applet.custom_game.opt_menu_screen_id, 1, 8);
                menu = opt_screen;
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.custom_game.opt_vars[0] == 0 ? 1 : 0);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 74), null, 15, 9, 0, 4));
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.custom_game.opt_vars[0] == 1 ? 1 : 0);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 75), null, 15, 9, 1, 4));
                opt_screen.SetSelectedEnum(applet.custom_game.opt_vars[0]);
                break;
            }
            case 45:
            case 46:
            case 47:
            case 48:
            {
                // 45 advances to 6 and backs to 0, 47 uses 6 for both, 48 uses 86 for both, and 46
                // returns to the game options screen.
                int advance_menu_id;
                int back_menu_id;
                switch (id)
                {
                case 45:
                    advance_menu_id = 6;
                    // Only the first-launch sound prompt records itself as the exit-confirm return
                    // menu.
                    exit_confirm_return_menu = id;
                    back_menu_id = 0;
                    // the sound prompt is only shown on the very first launch
                    if (applet.not_first_launch_ever)
                    {
                        ActivateMenu(advance_menu_id);
                        return null;
                    }
                    break;
                case 47:
                    advance_menu_id = 6;
                    back_menu_id = 6;
                    break;
                case 48:
                    advance_menu_id = 86;
                    back_menu_id = 86;
                    break;
                default:
                    advance_menu_id = applet.custom_game.opt_menu_screen_id;
                    back_menu_id = applet.custom_game.opt_menu_screen_id;
                    break;
                }
                GS60_MenuScreen_Standard opt_screen = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1038), back_menu_id, 1, 8);
                menu = opt_screen;
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.m_GS60_SoundMgr.IsSoundEnabled() ? 1 : 0);
                // On (parameter 1) comes before Off (parameter 0), so ForceFocus(1 - enum_index)
                // puts focus on On when sound is enabled and on Off when it is not.
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1043), null, advance_menu_id, 4, 1, 4));
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.m_GS60_SoundMgr.IsSoundEnabled() ? 0 : 1);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1044), null, advance_menu_id, 4, 0, 4));
                int enum_index = applet.m_GS60_SoundMgr.IsSoundEnabled() ? 1 : 0;
                // On first launch the selection follows applet.sound_enabled rather than the sound
                // manager.
                if (id == 45)
                    enum_index = applet.sound_enabled ? 1 : 0;
                opt_screen.SetSelectedEnum(enum_index);
                opt_screen.ForceFocus(1 - enum_index);
                break;
            }
            case 50:
            {
                // Back and both buttons go to 86 when opened from settings, otherwise to the game
                // options screen. Case 8 clears this flag.
                GS60_MenuScreen_Standard opt_screen = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1066), options_from_my_settings ? 86 : applet.custom_game.opt_menu_screen_id, 1, 8);
                menu = opt_screen;
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.option_easy_play ? 1 : 0);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1043), null, options_from_my_settings ? 86 : applet.custom_game.opt_menu_screen_id, 7, 1, 4));
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.option_easy_play ? 0 : 1);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1044), null, options_from_my_settings ? 86 : applet.custom_game.opt_menu_screen_id, 7, 0, 4));
                opt_screen.SetSelectedEnum(applet.option_easy_play ? 1 : 0);
                break;
            }
            case 51:
            {
                GS60_MenuScreen_Standard opt_screen = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1065), options_from_my_settings ? 86 : applet.custom_game.opt_menu_screen_id, 1, 8);
                menu = opt_screen;
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.option_auto_win ? 1 : 0);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1043), null, options_from_my_settings ? 86 : applet.custom_game.opt_menu_screen_id, 8, 1, 4));
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.option_auto_win ? 0 : 1);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1044), null, options_from_my_settings ? 86 : applet.custom_game.opt_menu_screen_id, 8, 0, 4));
                opt_screen.SetSelectedEnum(applet.option_auto_win ? 1 : 0);
                break;
            }
            // Return targets are 20 for 52, 240 for 53 and 19 for 54. 55 never builds this screen.
            case 52:
            case 53:
            case 54:
            case 55:
            {
                high_score_menu_is_passthrough = false;
                menu_id__return_from_stats = id;
                int high_score_menu_return = 0;
                int high_score_menu_title = 111;
                switch (id)
                {
                case 52:
                    high_score_menu_return = 20;
                    break;
                case 53:
                    high_score_menu_return = 240;
                    break;
                case 54:
                    high_score_menu_return = 19;
                    break;
                default:
                    break;
                }

                // Figure out which stat we're looking at
                view_stats_index = applet.GetCurStatIndex();

                // 55 goes straight to the leaderboard, and the stats detail screen will then
                // return to 300.
                if (id == 55)
                {
                    menu_id__return_from_stats = 300;
                    ActivateMenu(64);
                    menu = null;
                    break;
                }
                GS60_MenuScreen_Standard high_score_menu_screen = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, high_score_menu_title), high_score_menu_return, 0, 8);
                menu = high_score_menu_screen;
                high_score_menu_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 112), null, 61, 0, 0, 4));
                high_score_menu_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1073), null, 58, 0, 0, 4));
                if (id != 55)
                    high_score_menu_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1074), null, 56, 0, 0, 4));
                break;
            }
            // The text depends on which stats menu opened this screen. 55 is handled like 53, and
            // the play mode name is added only when the game has more than one play style.
            case 56:
                switch (menu_id__return_from_stats)
                {
                case 52:
                    applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1077);
                    break;
                case 53:
                case 55:
                    applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1078);
                    applet.external_text_mgr.AppendStringBuffer(sb_large, 0, applet.stats[view_stats_index].game_name);
                    if (applet.stats[view_stats_index].num_playstyles > 1)
                    {
                        sb_large.append(" - ");
                        applet.external_text_mgr.AppendStringBuffer(sb_large, 0, applet.stats[view_stats_index].play_mode_name);
                    }
                    break;
                case 54:
                    applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1078);
                    applet.external_text_mgr.AppendStringBuffer(sb_large, 0, applet.stats[view_stats_index].game_name);
                    break;
                default:
                    break;
                }
                // Back returns to the stats menu that opened this screen; advance goes to 57.
                menu = new GS60_MenuScreen_Text(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1074), sb_large.toString(), menu_id__return_from_stats, 0, 57, 2, 232);
                break;
            case 64:
            // The leaderboard index is reset to -1 and box index 9 is set before the blank text
            // screen appears. Banner ads are turned on only outside a daily deal.
            case 242:
                if (leaderboard_selected_deal == -1)
                    applet.PROJ_ToggleBannerAds(true);
                applet.leaderboard_button_pressed = -1;
                applet.dynamic_little_boxes__cur_index = 9;
                menu = new GS60_MenuScreen_Text(applet, applet.menu_mgr, null, " ", 0, -1, 0, -1, 0);
                break;
            // Once the game is over a new deal starts at once; otherwise the resign confirmation
            // (71) runs, cancelling back to 8 or confirming to 10.
            case 73:
                if (applet.custom_game.gameover)
                {
                    applet.was_a_saved_game = false;
                    entered_seed = 0;
                    ActivateMenu(10);
                }
                else
                {
                    menu_id__cancel_from_resignation = 8;
                    menu_id__select_from_resignation = 10;
                    ActivateMenu(71);
                }
                menu = null;
                break;
            case 240:
            {
                GS60_MenuScreen_Standard pause_options_screen = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1035), 8, 0, 8);
                menu = pause_options_screen;
                if (!applet.proj_canvas.minimal_pause_menu_due_to_loss)
                    pause_options_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1036), null, applet.custom_game.opt_menu_screen_id, 0, 0, 4));
                pause_options_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 111), null, 53, 0, 0, 4));
                pause_options_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1045), null, 424, 0, 0, 4));
                break;
            }
            case 372:
                // Network type 0 is treated as no connection, and the warning screen 419 is shown
                // with flag 5 instead of opening the browser.
                if (GS60_Net.GetCurrentNetworkType() == 0)
                {
                    no_internet_warning_flag = 5;
                    ActivateMenu(419);
                    menu = null;
                    break;
                }
                GS60_Android_Main.gs60_android_main.BrowserLaunch("http://support.example/");
                menu = null;
                break;
            case 401:
                if (leaderboard_selected_deal != -1)
                {
                    // The cost text shows only once the current time in seconds is past
                    // vip_expired_time; until then text 1011 shows, as it does with no deal
                    // selected.
                    if (leaderboard_selected_deal == -1 || (((int)(System.currentTimeMillis() / 1000L)) - applet.vip_expired_time) > 0)
                    {
                        applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1012);
                        sb_large.append(applet.daily_deal_cost[leaderboard_selected_deal]);
                        applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1013);
                    }
                    else
                        applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1011);
                }
                else
                    applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1011);
                menu = new GS60_MenuScreen_Text(applet, applet.menu_mgr, null, sb_large.toString(), 8, 0, 402, 2, 160);
                // This text screen is shown without the menu header.
                show_menu_header = false;
                break;
            case 420:
            {
                // Back and both buttons all go to 421, which decides whether a warning is needed.
                // The button parameter is the new mode: 0 or 1.
                GS60_MenuScreen_Standard opt_screen = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1067), 421, 1, 8);
                menu = opt_screen;
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.custom_game.TapTapMode() ? 0 : 1);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1068), null, 421, 75, 0, 4));
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.custom_game.TapTapMode() ? 1 : 0);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1069), null, 421, 75, 1, 4));
                break;
            }
            case 421:
                // The warning appears only when touch and key control are both in use and tap mode
                // is off.
                if (applet.TouchAndKeycontrol() && !applet.custom_game.TapTapMode())
                {
                    menu = new GS60_MenuScreen_Text(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1080), applet.external_text_mgr.GetString(0, 1070), 0, -1, options_from_my_settings ? 86 : applet.custom_game.opt_menu_screen_id, 2, 104);
                    break;
                }
                ActivateMenu(options_from_my_settings ? 86 : applet.custom_game.opt_menu_screen_id);
                menu = null;
                break;
            case 424:
            {
                GS60_MenuScreen_Standard help_screen = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1045), 240, 1, 8);
                menu = help_screen;
                help_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1046), null, 21, 0, 0, 4));
                // The button to 161 is offered only while the game is still running.
                if (!applet.custom_game.gameover)
                    help_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1064), null, 161, 0, 0, 4));
                break;
            }
            default:
                menu = null;
                break;
        }

        return menu;
    }





	public int cur_selected_rewards_item_on_page;

	/**
	 * Shared text buffer, capacity 16*1024-1 = 16383 chars. Several cases read text left here by
	 * an earlier case: 145 tests its length, and 358 fills it before falling into 176.
	 */
	/**
	 * Shared scratch buffers for every parameter lookup. Each use clears them first, so a value
	 * never carries over from an earlier tag.
	 */
	/**
	 * These are scratch buffers shared by all cases. Their content stays between
	 * calls, so a case that needs an empty buffer clears it with setLength(0).
	 */
	/**
	 * Cases 8, 24, 56 and 401 only append to this buffer and never empty it, so each relies on it
	 * being empty when it starts.
	 */
	/**
	 * Shared scratch buffers reused by many screens. Callers that need a fresh string clear them
	 * with setLength(0) first.
	 */
	/**
	 * Shared scratch buffers. Every use starts with setLength(0), and contents are copied out with
	 * toString() before another step reuses them.
	 */
	/**
	 * Shared scratch buffers, reused by many draws. Every use clears them with setLength(0) first.
	 * The sizes are only starting capacities: 0x3fff is 16383 chars and 0xff is 255.
	 */
	public StringBuffer sb_large = new StringBuffer(16*1024 - 1);
	public StringBuffer sb_small = new StringBuffer(256 - 1);

	private int net_back_menu;
	private boolean network_update_check_from_store_update; // user checks for update from the store screen or not.

	/**
	 * Side effect of a used menu button, run before the menu moves on to the button's target.
	 * GS60_MenuScreen_Standard passes the menu id, focused row, row count, top row, button id and
	 * button value. Menus 164, 238, 72 and 310 call it directly with menu 7 and button id 10 + game
	 * index to create that game.
	 */
	@Override
	public void PROJ_ButtonUsed(int menu_id, int focus, int total_buttons, int top_button, int button_id, int button_value, boolean is_touch)
	{
		// Game factory: index 0..15 is the game whose game_id is index + 1. The game screen is
		// created first, because each game's initialize() writes to it.
		if (menu_id == 7 && button_id >= 10 && button_id < 26)
		{
			int game_index = button_id - 10;
			// A new deal takes the play style of the last played game; TriPeaks already reads it
			// when it builds its layout.
			applet.last_played_game_button_index = (short)game_index;
			applet.proj_canvas = new PROJ_Canvas_Solitaire(applet);
			applet.proj_canvas.OneTimeInit();
			switch (game_index)
			{
			case 0: applet.custom_game = new Klondike(applet); break;
			case 1: applet.custom_game = new Spider(applet); break;
			case 2: applet.custom_game = new FreeCell(applet); break;
			case 3: applet.custom_game = new Pyramid(applet); break;
			case 4: applet.custom_game = new TriPeaks(applet); break;
			case 5: applet.custom_game = new Chinese(applet); break;
			case 6: applet.custom_game = new KingsInTheCorners(applet); break;
			case 7: applet.custom_game = new Scorpion(applet); break;
			case 8: applet.custom_game = new Yukon(applet); break;
			case 9: applet.custom_game = new Golf(applet); break;
			case 10: applet.custom_game = new Canfield(applet); break;
			case 11: applet.custom_game = new VanishingCross(applet); break;
			case 12: applet.custom_game = new Russian(applet); break;
			case 13: applet.custom_game = new Harp(applet); break;
			case 14: applet.custom_game = new Spiderette(applet); break;
			default: applet.custom_game = new Poker(applet); break;
			}
			// The saved game is loaded back when there is one (resume from 238, and the loss that 72
			// records against it); otherwise a new deal is laid out.
			applet.custom_game.LoadGame_GameData(applet.per_game_save_data, applet.per_game_save_data__cur_game_index, !is_there_a_saved_game);
			return;
		}

		switch (button_id)
		{
		case 4: // sound on (1) or off (0)
			applet.sound_enabled = button_value == 1;
			applet.m_GS60_SoundMgr.EnableSound(applet.sound_enabled);
			applet.m_GS60_SoundMgr.EnableMusic(applet.sound_enabled);
			if (!applet.sound_enabled)
				applet.m_GS60_SoundMgr.Music_StopAndUnload();
			break;
		case 7: // easy play on (1) or off (0)
			applet.option_easy_play = button_value == 1;
			break;
		case 8: // auto win on (1) or off (0)
			applet.option_auto_win = button_value == 1;
			break;
		case 9: // play style; menu 15 then compares it with the backup
			applet.custom_game.opt_vars[0] = (byte)button_value;
			break;
		case 28: // help topic: 23 shows this title and the next text as its body
			selected_global_text = button_value;
			last_top_button_index = top_button;
			break;
		case 43: // store item (171) or purchased item (190): the row of table 2 it is read from
		case 50:
			rewards_cur_item_row_num = button_value;
			sb_small.setLength(0);
			applet.external_text_mgr.AppendStringBuffer(sb_small, 2, button_value + 3);
			rewards_cur_item_icon_index = applet.convertStringBufferToInt(sb_small);
			sb_small.setLength(0);
			applet.external_text_mgr.AppendStringBuffer(sb_small, 2, button_value + 4);
			rewards_cur_item_id = applet.convertStringBufferToInt(sb_small);
			cur_selected_rewards_item_on_page = focus;
			break;
		case 44: // store category
			rewards_store_current_category = button_value;
			break;
		case 45: // slot that menu 198 replaces
			cur_selected_slot = focus;
			break;
		case 46: // game that menu 193 applies the item to
			cur_selected_game = focus;
			break;
		case 47: // card backs
			cur_selected_item_type = 0;
			break;
		case 48: // backgrounds
			cur_selected_item_type = 1;
			break;
		case 60: // daily deal: five deals per game
			leaderboard_selected_deal_in_menu = leaderboard_selected_game * 5 + button_value;
			break;
		case 61: // daily deal game
			leaderboard_selected_game = button_value;
			break;
		case 66: // next and previous page of 25 leaderboard entries, fetched again by 345
			leaderboard_first_entry[current_leaderboard_filter * 3 + current_leaderboard_period] += 25;
			break;
		case 67:
			leaderboard_first_entry[current_leaderboard_filter * 3 + current_leaderboard_period] -= 25;
			break;
		case 74: // layout: 1 right-justified, 0 not; the game lays out again on return
			applet.layout_right_adjustify = button_value == 1;
			if (applet.custom_game != null)
			{
				applet.custom_game.ChangeLayout();
				applet.UnloadCardImages(false);
			}
			break;
		case 75: // tap-tap (1) or drag (0) for the current game, one bit per game id
			if (button_value == 1)
				applet.bit_array__option_touch_control_tap_tap_mode |= (1 << applet.custom_game.game_id);
			else
				applet.bit_array__option_touch_control_tap_tap_mode &= ~(1 << applet.custom_game.game_id);
			break;
		case 77: // main menu marketing button: the downloaded GMG_URL
			GS60_Android_Main.gs60_android_main.BrowserLaunch(applet.i3_downloaded_gmg_url);
			break;
		case 80: // credit pack that menu 213 buys
			selected_get_more_credit_option = button_value;
			break;
		case 88: // play style of the product shown in menu 7, which is built again
			applet.play_style__last_selected[applet.last_selected_product] = (applet.play_style__last_selected[applet.last_selected_product] + 1) % applet.num_of_game_opt_var[applet.last_selected_product];
			play_style_just_toggled = true;
			break;
		case 99: // notifications on/off; menu 86 is built again with the other label
			applet.push_notification_is_off = !applet.push_notification_is_off;
			break;
		case 120: // free credits
			IncentivizedGetFreeCredits__ShowMenu_Or_GoDirectlyToAdProviderIfOnlyOneHasContent();
			break;
		case 121:
		case 122:
			IncentivizedGetFreeCredits__ShowContentForButton(button_id);
			break;
		default:
			break;
		}

		// Achievement row of menu 166 for the details screen 167
		if (menu_id == 166)
			cur_achievement_num = button_value;
		// "Yes" on the restore prompt 426
		if (menu_id == 426 && button_value == 1)
			applet.m_GS60_MicrotransactionMgr.restoreTransactions();
	}

	@Override
	public void PROJ_ButtonToggled(GS60_MenuButton button, int menu_id, int focus, int total_buttons, int top_button, int button_id, int button_value, int step)
	{
		// Empty: no button sets the toggle flag 0x40000, so this is never called; 88 steps in PROJ_ButtonUsed.
	}

	/**
	 * Text typed on a GS60_MenuScreen_TextEntry, passed before its select menu opens: the deal
	 * number (13, checked by 14) and the account fields (name 314/323, password 325, e-mail 327,
	 * checked by 324, 326 and 328).
	 */
	@Override
	public void PROJ_TextEntered(int menu_id, StringBuffer sb)
	{
		switch (menu_id)
		{
		case 13:
			// An empty entry gives 0, which 14 answers with its message.
			entered_seed = applet.ConvertStringBufferToInt(sb, 0);
			break;
		case 314:
		case 323:
			entered_name = sb.toString();
			break;
		case 325:
			entered_password = sb.toString();
			break;
		case 327:
			entered_email = sb.toString();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the screens that menus reach but no other PROJ_ActivateMenuN builds: statistics reset
	 * (57) and views (58 and 61, stepped by 59/60 and 62/63 from their arrows), the step after a won
	 * deal (69), an update check with nothing to download (146), the achievements list (166), the
	 * account choice before registering (222, 313, 359, 438, 551), the flag-user prompt (361) and
	 * the restore prompt of the settings (426). Returns null for other ids and when it has moved on
	 * with ActivateMenu.
	 */
	protected GS60_Canvas PROJ_ActivateMenu7(int id)
	{
		switch (id)
		{
		case 57:
			// The reset that 56 asked for: every game from 52, every play style of the viewed game
			// from 54, the viewed statistics only from 53 and 55.
			for (int i = 0; i < 23; i++)
			{
				if (menu_id__return_from_stats == 52 || i == view_stats_index
						|| (menu_id__return_from_stats == 54 && applet.stats[i].game_id == applet.stats[view_stats_index].game_id))
					applet.stats[i].ClearStats();
			}
			ActivateMenu(menu_id__return_from_stats);
			return null;

		case 59:
		case 60:
		case 62:
		case 63:
			// The left (59, 62) and right (60, 63) arrows of 58 and 61 step through the 23 stats.
			view_stats_index = (view_stats_index + ((id == 59 || id == 62) ? 22 : 1)) % 23;
			ActivateMenu(id < 61 ? 58 : 61);
			return null;

		case 58:
		case 61:
		{
			// Named as 56 names it: the game, and its play style when it has several.
			sStats s = applet.stats[view_stats_index];
			applet.external_text_mgr.AppendStringBuffer(sb_large, 0, s.game_name);
			if (s.num_playstyles > 1)
			{
				sb_large.append(" - ");
				applet.external_text_mgr.AppendStringBuffer(sb_large, 0, s.play_mode_name);
			}
			sb_large.append("\\\\");
			if (id == 61)
			{
				// the five high scores
				for (int i = 0; i < 5; i++)
				{
					sb_large.append(i + 1);
					sb_large.append(". ");
					sb_large.append(s.high_scores[i]);
					sb_large.append("\\");
				}
			}
			else
			{
				// the best values the results screen (64) lists, in the same words
				applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1278);
				sb_large.append(s.high_scores[0]);
				sb_large.append("\\");
				applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1087);
				if (s.fastest_time != 0)
				{
					sb_large.append(s.fastest_time / 60);
					sb_large.append(":");
					if (s.fastest_time % 60 < 10)
						sb_large.append("0");
					sb_large.append(s.fastest_time % 60);
				}
				else
					applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1093);
				sb_large.append("\\");
				applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1089);
				sb_large.append(s.total_wins);
				sb_large.append(" ");
				applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1088);
				if (s.total_games != 0)
				{
					sb_large.append((s.total_wins * 200 + 1) / (s.total_games * 2));
					applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1094);
				}
				else
					applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1093);
				sb_large.append("\\");
				applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1091);
				sb_large.append(s.longest_winning_streak);
			}
			GS60_MenuScreen_Text stats_screen = new GS60_MenuScreen_Text(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, id == 58 ? 1073 : 112), sb_large.toString(), menu_id__return_from_stats, 0, 0, -1, 168);
			stats_screen.SetLeftRightNavigation(id == 58 ? 59 : 62, id == 58 ? 60 : 63);
			return stats_screen;
		}

		case 69:
			// After a won deal (550, or the feed prompt it opens): the results of the game just won.
			view_stats_index = applet.GetCurStatIndex();
			ActivateMenu(64);
			return null;

		case 146:
			// Nothing to download (144): as when 143 finds no new version, keep the scripted check
			// time and go back.
			applet.network_updates__next_check_time = applet.network_updates__next_check_time__specified_by_script;
			ActivateMenu(network_updates__menu_id__return_from_update);
			return null;

		case 166:
		{
			// One row per named achievement, its box checked once earned; 167 shows the one chosen
			// and returns here.
			GS60_MenuScreen_Standard standard = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, null, 20, 0, 0);
			int icons = default_icon_index;
			for (int i = 0; i < GS60_Applet.MAX_ACHIEVEMENTS; i++)
			{
				default_icon_index = (icons & ~0xfff) | (applet.achievements_total_complete_count[i] > 0 ? 1 : 0);
				if (applet.achievements_names[i].length() > 0)
					standard.AddButton(new GS60_MenuButton(applet.achievements_names[i], null, 167, 0, i, 4));
			}
			default_icon_index = icons;
			return standard;
		}

		case 222:
		case 359:
			// Reached from a store item (174) without a user name: back returns to that item, and
			// a purchase with credits (359, also 552) goes on to 356 once registered. For 222 the
			// caller has set 221.
			menu_id__select_user__return_menu = cur_item_description_menu_id;
			if (id == 359)
				proj_menu_id_next_from_register_success = 356;
			// falls through
		case 313:
		case 438:
		case 551:
		{
			// Account choice: a new player fills in 315, a returning one starts with the name (314).
			// The texts above the rows and the back button are drawn by the icon and touch code of
			// these ids; back goes to menu_id__select_user__return_menu.
			GS60_MenuScreen_Standard standard = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1135), menu_id__select_user__return_menu, 0, 8);
			standard.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1132), null, 315, 0, 0, 4));
			standard.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1133), null, 314, 0, 0, 4));
			return standard;
		}

		case 361:
			// Key 42 on a leaderboard row (307): report that user's name (362) or go back.
			return new GS60_MenuScreen_Text(applet, applet.menu_mgr, leaderboard_user_names[current_leaderboard_filter * 3 + current_leaderboard_period][applet.selected_opponent],
					applet.external_text_mgr.GetString(0, 1202), menu_id__next_from_flag_user, 0, 362, 2, 232);

		case 426:
		{
			// Yes/no prompt of the settings (86), its question (1188) drawn above the rows by
			// PROJ_DrawButtonAreaTitle; yes restores the purchases (PROJ_ButtonUsed).
			GS60_MenuScreen_Standard standard = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, null, 86, 0, 0);
			default_icon_index &= ~0xfff;
			default_icon_index |= 2;
			standard.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1230), null, 86, 0, 1, 4));
			standard.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1229), null, 86, 0, 0, 4));
			return standard;
		}

		default:
			return null;
		}
	}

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

			if (items_on_page_num <= cur_selected_rewards_item_on_page)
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


	///network updates
	public int network_updates__menu_id__return_from_update;

	/**
	 * Index into the per-game arrays, which hold 16 entries. Menu 186 clamps negative values to 0.
	 */
	public int cur_selected_game = 0;
	/**
	 * Holds 16 entries, parallel to get_more_credits_amount. The loop in menu 211 needs
	 * num_of_get_more_credits to be at most 16.
	 */
	/**
	 * Price ids for the credit packs, indexed by a price button's button_value when that value is
	 * 0 or more. Values -1 and -2 use the two ids below instead.
	 */
	public String []get_more_credits_price_id = new String [16];

	private boolean apply_purchase_to_all_games;

	// facebook menus
	public int facebook__activation_menu;


	/**
	 * Builds the screen for menu id. Returns null when it hands off to another canvas or redirects
	 * through ActivateMenu, and also for ids it does not handle.
	 */
	protected GS60_Canvas PROJ_ActivateMenu9(int id)
	{
		switch (id)
		{
		case 161:
			applet.custom_game.TutorialStartup();
			applet.ActivateCanvas (applet.proj_canvas);
			return null;

		case 165:
		{
			if(return_to_my_stuff_from_my_look)
			{
				// Records the milliseconds spent in the store before going back to My Stuff. The
				// flag is cleared so the time is only counted once per visit.
				applet.UsageTracking_Increment(1, 2001, (int) SystemClock.uptimeMillis() - time_entered_rewards_store);
				return_to_my_stuff_from_my_look = false;
			}

			GS60_MenuScreen_Standard standard = new GS60_MenuScreen_Standard (applet, applet.menu_mgr, applet.external_text_mgr.GetString (0, 985), 173, 0, 8);
			// Remembering 165 here makes menu 186 go back to 165 rather than 171.
			previous_menu_id_for_customize = id;
			standard.AddButton (new GS60_MenuButton (applet.external_text_mgr.GetString(0, 996), null, 190, 47, 0, 4	));
			standard.AddButton (new GS60_MenuButton (applet.external_text_mgr.GetString(0, 997), null, 190, 48, 0, 4	));
			return standard;
		}

		case 174:
		case 184:
		{
			applet.PROJ_ToggleBannerAds(true);
			cur_item_description_menu_id = id;
			int back = 171;

			// No network: flag 1 makes menu 419 show text 1125 and continue to menu 6.
			if(GS60_Net.GetCurrentNetworkType() == 0)
			{
				no_internet_warning_flag = 1;								///see menu id 419
				ActivateMenu(419);
				return null;
			}

			sb_small.setLength(0);
			applet.external_text_mgr.AppendStringBuffer (sb_small, 2, rewards_cur_item_row_num + 8);

			int next_menu_id;
			// More than two characters in row +8 sends the flow through the store. Otherwise it
			// goes to the leaderboard connect menus, 359 with no username and 356 with one.
			if (sb_small.length() > 2)
			{
				if (!applet.m_GS60_MicrotransactionMgr.statusQueryResult_Complete())
				{
					next_menu_id = 217;
					return_menu_from_get_more_credits = 171;
				}
				else
				{
					proj_menu_id_next_from_register_success = 221;
					if(applet.m_GS60_Leaderboard.username == null)
						next_menu_id = 222;
					else
						next_menu_id = 221;
					// The transaction code is 5000 for item type 0 and 4000 for other types. Menus
					// 218 and 219 read this value.
					item_in_transaction = (cur_selected_item_type == 0) ? 5000 : 4000;
				}
			}
			else if(applet.m_GS60_Leaderboard.username == null)
				next_menu_id = 359;
			else
				next_menu_id = 356;

			int ui_flags = 160;
			// Menu 184 gets no forward button: next id 0 makes the button argument -1, and back
			// goes to 190. Only menu 174 adds flag 0x40.
			if(id == 184)
			{
				back = 190;
				next_menu_id = 0;
			}
			else
			{
				ui_flags |= 0x40;
			}

			applet.external_text_mgr.AppendStringBuffer (sb_large, 2, rewards_cur_item_row_num + 1);

			return new GS60_MenuScreen_Text (applet, applet.menu_mgr, null, sb_large.toString(), back, 0, next_menu_id, (next_menu_id == 0) ? -1:2,
				ui_flags);
		}

		case 182:
		{
			// m_GS60_Net may be null here, so the download counters are only reset when it exists.
			if(applet.m_GS60_Net != null)
			{
				applet.m_GS60_Net.cur_download__cur = 0;
				applet.m_GS60_Net.cur_download__len = 0;
			}
			applet.gs60_activity_indicator__like_iphones__enable = true;
			GS60_MenuScreen_Text text_screen = new GS60_MenuScreen_Text (applet, applet.menu_mgr, null, applet.external_text_mgr.GetString (0, 1212), 142, -1, 0, -1, 224);
			show_menu_header = false;
			return text_screen;
		}

		case 183:
		{
			// With no status text the wait screen is skipped: usage is counted per item type and
			// the flow goes straight to menu 197.
			if(connection_status_text_id == 0)
			{
				applet.UsageTracking_Increment(0, (cur_selected_item_type == 0) ? 5002 : 5003, 1);
				ActivateMenu(197);
				return null;
			}
			GS60_MenuScreen_Text text_screen = new GS60_MenuScreen_Text (applet, applet.menu_mgr, null, applet.external_text_mgr.GetString (0, 1213), 190, 0, 182, 2, 224);
			show_menu_header = false;
			return text_screen;
		}

		case 186:
		{
			apply_purchase_to_all_games = false;
			int title_text_id;
			if(cur_selected_item_type == 0)
				title_text_id = 996;
			else
				title_text_id = 997;

			int back = 165;
			// When entered from 176, back goes to 171 and left/right type switching is not
			// offered.
			if(previous_menu_id_for_customize == 176)
				back = 171;

			GS60_MenuScreen_Standard standard = new GS60_MenuScreen_Standard (applet, applet.menu_mgr, applet.external_text_mgr.GetString (0, title_text_id), back, 0, 8);

			///one button per game, refreshing each game's current icon index
			for(int i = 0; i < 16; i++)
			{
				// Each game's icon index is read from row +3 of its current card back or
				// background row.
				sb_small.setLength(0);
				if(cur_selected_item_type == 0)
				{
					applet.external_text_mgr.AppendStringBuffer (sb_small, 2, applet.each_game__cur_card_back_row_num[i] + 3);
					applet.each_game__cur_card_back_icon_index[i] = (short) applet.convertStringBufferToInt(sb_small);
				}
				else
				{
					applet.external_text_mgr.AppendStringBuffer (sb_small, 2, applet.each_game__cur_background_row_num[i] + 3);
					applet.each_game__cur_background_icon_index[i] = (short) applet.convertStringBufferToInt(sb_small);
				}
				standard.AddButton (new GS60_MenuButton (applet.external_text_mgr.GetString (0, i + 7), null, 190, 46, 0, 4	));
			}

			if(previous_menu_id_for_customize != 176)
				standard.SetLeftRightNavigation(187, 188);

			if(cur_selected_game < 0)
				cur_selected_game = 0;
			standard.ForceFocus(cur_selected_game);
			return standard;
		}

		case 187:
			// Adding 3 before % keeps the operand non-negative, since Java's % can return -1.
			// Example: type 0 becomes 2, and type 2 becomes 1.
			cur_selected_item_type = (cur_selected_item_type + 3 - 1) % 3;
			ActivateMenu(186);
			return null;

		case 188:
			// Wraps forward through the three types: 2 becomes 0.
			cur_selected_item_type = (cur_selected_item_type + 1) % 3;
			ActivateMenu(186);
			return null;

		case 190:
		{
			int title_text_id;
			if(cur_selected_item_type == 0)
				title_text_id = 996;
			else
				title_text_id = 997;

			int back = 165;
			GS60_MenuScreen_Standard standard = new GS60_MenuScreen_Standard (applet, applet.menu_mgr, applet.external_text_mgr.GetString (0, title_text_id), back, 0, 8);

			int item_row_total_num = applet.rewards_store_num[cur_selected_item_type];
			int count = 0;
			int item_row_num = 7;
			items_on_page_num = 0;

			///store rows are 9 lines apart, list only the purchased items of the selected type
			while(count < item_row_total_num)
			{
				sb_small.setLength(0);
				applet.external_text_mgr.AppendStringBuffer (sb_small, 2, item_row_num + 4);
				int item_id = applet.convertStringBufferToInt(sb_small);
				applet.getRewardsStoreItemIndex(item_id);
				if(applet.getRewardsStoreItemType(item_id) == cur_selected_item_type)
				{
					if(applet.rewardsStoreItemIsPurchased(item_id))
					{
						standard.AddButton (new GS60_MenuButton (applet.external_text_mgr.GetString (2, item_row_num + 0), null, 196, 50, item_row_num, 4	));
						items_on_page_num++;
					}
					count++;
				}
				item_row_num += 9;
			}

			standard.ForceTopButton(cur_selected_rewards_item_on_page);
			return standard;
		}

		// Menu 194 applies the choice to all 16 games. Menu 193 keeps the flag's last value, which
		// only menu 186 clears.
		case 194:
			apply_purchase_to_all_games = true;
			// falls through
		case 193:
		{
			applet.UsageTracking_Increment(0, (cur_selected_item_type == 0) ? 5201 : 5202, 1);

			sb_small.setLength(0);
			applet.external_text_mgr.AppendStringBuffer (sb_small, 2, rewards_cur_item_row_num + 4);
			int item_id = applet.convertStringBufferToInt(sb_small);
			int item_index = applet.getRewardsStoreItemIndex(item_id);

			if(applet.itemExist(item_id, rewards_cur_item_row_num))
			{
				if(cur_selected_item_type == 0)
				{
					if(!apply_purchase_to_all_games)
					{
						applet.each_game__cur_card_back_row_num[cur_selected_game] = (short) rewards_cur_item_row_num;
						applet.each_game__cur_card_back_icon_index[cur_selected_game] = (short) rewards_cur_item_icon_index;
						applet.each_game__cur_card_back_id[cur_selected_game] = (short) rewards_cur_item_id;
					}
					else
					{
						for(int j = 0; j < 16; j++)
						{
							applet.each_game__cur_card_back_row_num[j] = (short) rewards_cur_item_row_num;
							applet.each_game__cur_card_back_icon_index[j] = (short) rewards_cur_item_icon_index;
							applet.each_game__cur_card_back_id[j] = (short) rewards_cur_item_id;
						}
					}

					// Index 0 falls back to default_cb_number.
					if(item_index == 0)
						item_index = applet.default_cb_number;
					applet.cur_card_back = item_index;

					if(menu_id__return_from_rewards_store == 8)
						applet.UnloadCardImages(false);
				}
				else if(cur_selected_item_type == 1)
				{
					if(!apply_purchase_to_all_games)
					{
						applet.each_game__cur_background_row_num[cur_selected_game] = (short) rewards_cur_item_row_num;
						applet.each_game__cur_background_icon_index[cur_selected_game] = (short) rewards_cur_item_icon_index;
						applet.each_game__cur_background_id[cur_selected_game] = (short) rewards_cur_item_id;
					}
					else
					{
						for(int j = 0; j < 16; j++)
						{
							applet.each_game__cur_background_row_num[j] = (short) rewards_cur_item_row_num;
							applet.each_game__cur_background_icon_index[j] = (short) rewards_cur_item_icon_index;
							applet.each_game__cur_background_id[j] = (short) rewards_cur_item_id;
						}
					}

					// The displayed background follows last_selected_game_button_index, not
					// cur_selected_game. Its data row is 5 past the item row.
					int cur_bg_row_num = applet.each_game__cur_background_row_num[applet.last_selected_game_button_index];
					int bg_index = applet.getBackgroundImageNumber(cur_bg_row_num);
					applet.cur_bg_data_row_num = cur_bg_row_num + 5;
					if(bg_index == 0)
						bg_index = applet.default_bg_number;
					applet.cur_bg_number = bg_index;

					// Only when returning to menu 8: if applying the table color for a non-default
					// item returns false, it is applied again with true.
					if(menu_id__return_from_rewards_store == 8
						&& !applet.custom_game.ApplyDataDrivenTableColor(item_index == 0) && item_index != 0)
						applet.custom_game.ApplyDataDrivenTableColor(true);
				}

				// Saves at once, so the new selection persists even if the app is not shut down
				// normally.
				applet.SaveGame_NastySaveForPhonesThatDontCallDestroyApp();

				if(previous_menu_id_for_customize == 176)
					ActivateMenu(171);
				else
					ActivateMenu(190);
			}
			else
			{
				ActivateMenu(182);
			}
			return null;
		}

		case 197:
			PROJ_ButtonUsed(197, 0, 1, 0, 45,
				(cur_selected_item_type == 0) ? applet.rewards_slots_row_num_card_back[0] : applet.rewards_slots_row_num_background[0], true);
			ActivateMenu(198);
			return null;

		// The old slot rows must be compared before they are overwritten below. Backgrounds are
		// also replaced in any game whose current background no longer exists.
		case 198:
			///replace the item of the selected slot in every game using it
			for(int i = 0; i < 16; i++)
			{
				if(cur_selected_item_type == 0)
				{
					if(applet.each_game__cur_card_back_row_num[i] == applet.rewards_slots_row_num_card_back[cur_selected_slot])
					{
						applet.each_game__cur_card_back_row_num[i] = (short) rewards_cur_item_row_num;
						applet.each_game__cur_card_back_id[i] = (short) rewards_cur_item_id;
					}
				}
				else if(applet.each_game__cur_background_row_num[i] == applet.rewards_slots_row_num_background[cur_selected_slot]
						|| !applet.itemExist(applet.each_game__cur_background_id[i], applet.each_game__cur_background_row_num[i]))
				{
					applet.each_game__cur_background_row_num[i] = (short) rewards_cur_item_row_num;
					applet.each_game__cur_background_id[i] = (short) rewards_cur_item_id;
				}
			}

			if(cur_selected_item_type == 0)
			{
				applet.rewards_slots_row_num_card_back[cur_selected_slot] = (short) rewards_cur_item_row_num;
				applet.rewards_slots_id_card_back[cur_selected_slot] = (short) rewards_cur_item_id;
			}
			else
			{
				applet.rewards_slots_row_num_background[cur_selected_slot] = (short) rewards_cur_item_row_num;
				applet.rewards_slots_id_background[cur_selected_slot] = (short) rewards_cur_item_id;
			}
			ActivateMenu(194);
			return null;

		case 212:
			if(return_menu_from_get_more_credits == 300)
				applet.UsageTracking_Increment(0, 6004, 1);
			else if(return_menu_from_get_more_credits == 7)
				applet.UsageTracking_Increment(0, 6003, 1);
			else if(return_menu_from_get_more_credits == 173 || return_menu_from_get_more_credits == 171)
				applet.UsageTracking_Increment(0, 6002, 1);
			// falls through
		case 211:
		{
			if(!applet.m_GS60_MicrotransactionMgr.statusQueryResult_Complete())
			{
				ActivateMenu(217);
				return null;
			}

			return_menu_from_get_more_credits = PROJ_CheckReturnMenuIfItWasCalledFromAnAnchorPoint(return_menu_from_get_more_credits);

			applet.dynamic_little_boxes__cur_index = 6;
			GS60_MenuScreen_Standard last_scr = new GS60_MenuScreen_Standard (applet, applet.menu_mgr,
				applet.external_text_mgr.GetString (0, 1214), return_menu_from_get_more_credits, 0, 8	);

			// Each of these buttons is shown only while its bit, 18 or 17, in
			// unlocked_game_bitmask is clear.
			if(((unlocked_game_bitmask >> 18) & 0x01) == 0)
				last_scr.AddButton (new GS60_MenuButton (applet.external_text_mgr.GetString (0, 1235), null, 233
				, 0, -2, 8	));
			if(((unlocked_game_bitmask >> 17) & 0x01) == 0)
			{
				removed_ads_called_from_get_more_credits = true;
				sb_large.setLength(0);

				applet.external_text_mgr.AppendStringBuffer (sb_large, 0, 1236);
				if(applet.free_rewards_credit_given_with_game_purchase > 0)
				{
					sb_large.append(" + ");
					// Amounts under 1000 are shown as they are. Larger ones are shown as whole
					// thousands, so 2500 appears as "2K".
					if(applet.free_rewards_credit_given_with_game_purchase < 1000)
						sb_large.append(applet.free_rewards_credit_given_with_game_purchase);
					else
					{
						sb_large.append(applet.free_rewards_credit_given_with_game_purchase / 1000);
						sb_large.append("K");
					}

					applet.external_text_mgr.AppendStringBuffer (sb_large, 0, 1296);
				}

				last_scr.AddButton (new GS60_MenuButton (sb_large.toString(), null, 231
				, 0, -1, 8	));
			}

			// Lets menu 250 go back to whichever of 211 or 212 opened it.
			return_menu_from_get_incentivized_free_credits = id;
			last_scr.AddButton (new GS60_MenuButton (applet.external_text_mgr.GetString (0, 1326), null, 0
			, 120, -3, 4	));

			///only show the credit packs the store has confirmed
			for(int i2 = 0; i2 < applet.num_of_get_more_credits; ++i2)
			{
				if(applet.m_GS60_MicrotransactionMgr.statusQueryResult_IsItemValid(get_more_credits_price_id[i2]))
				{
					sb_small.setLength(0);

					applet.AppendIntegerWithComma(sb_small, get_more_credits_amount[i2]);
					applet.external_text_mgr.AppendStringBuffer (sb_small, 0, 1296);

					last_scr.AddButton (new GS60_MenuButton (sb_small.toString(), null, 213
					, 80, i2, 8	));
				}
			}

			return last_scr;
		}

		case 213:
		case 220:
		case 223:
		case 226:
		case 231:
		case 233:
		{
			// Menus 213, 231 and 233 each set a transaction code (100, 17 or 18) and go on to
			// their purchase menu. Menus 218, 236, 237 and 219 branch on that code.
			if(id == 213)
			{
				item_in_transaction = 100;
				applet.UsageTracking_Increment(0, selected_get_more_credit_option + 6800, 1);
				ActivateMenu(214);
				return null;
			}

			if(id == 231)
			{
				applet.UsageTracking_Increment(0, 6901, 1);
				item_in_transaction = 17;
				ActivateMenu(232);
				return null;
			}

			if(id == 233)
			{
				applet.UsageTracking_Increment(0, 6902, 1);
				item_in_transaction = 18;
				ActivateMenu(234);
				return null;
			}

			int return_menu = 171;

			proj_menu_id_next_from_register_success = 221;
			int next_menui;
			if(applet.m_GS60_Leaderboard.username == null)
				next_menui = 222;
			else
				next_menui = 221;

			item_in_transaction = (cur_selected_item_type == 0) ? 5000 : 4000;
			if(!applet.m_GS60_MicrotransactionMgr.statusQueryResult_Complete())
			{
				ActivateMenu(217);
				return null;
			}

			// Menu 220 gets title 998 or 999 and flags 8. Menus 223 and 226 get no title and flags
			// 0.
			GS60_MenuScreen_Standard last_scr = new GS60_MenuScreen_Standard (applet, applet.menu_mgr,
			(
						id != 231 &&
						id != 233 &&
						id != 223 && id != 226)  ? applet.external_text_mgr.GetString (0,

				(id == 213) ? 1214 : ((cur_selected_item_type == 0) ? 998 : 999)
				) : null,

				return_menu, 0,

		(id != 231 &&
						id != 233 &&
						id != 223 && id != 226) ? 8 : 0);

			// Replaces only the low 12 bits of default_icon_index with 2 and keeps the upper bits.
			default_icon_index &= ~0xfff;
			default_icon_index |= 2;

			last_scr.AddButton (new GS60_MenuButton (applet.external_text_mgr.GetString (0, 1230), null, next_menui, 0, 0, 4	));
			last_scr.AddButton (new GS60_MenuButton (applet.external_text_mgr.GetString (0, 1229), null, return_menu, 0, 0, 4	));

			return last_scr;
		}

		case 217:
			applet.UsageTracking_Increment(0, 8301, 1);
			in_a_network_transaction = true;
			return new GS60_MenuScreen_Text (applet, applet.menu_mgr, null, applet.external_text_mgr.GetString (0, 1221), return_menu_from_get_more_credits, 0, 0,
				-1, 160);

		case 237:
			applet.need_to_piggy_back_unlimited_play = false;
			// falls through
		case 218:
		case 236:
		{
			int next_menui = 0;

			applet.external_text_mgr.AppendStringBuffer (sb_large, 0, 1223);

			// Codes 100 to 3999 describe a credit pack. Codes 17 and 18 have their own texts.
			// Codes 4000 and 5000 add nothing after text 1223, and the next menu stays 0.
			if(item_in_transaction >= 100 &&
				item_in_transaction < 4000)
			{
				applet.AppendIntegerWithComma(sb_large, get_more_credits_amount[selected_get_more_credit_option]);
				applet.external_text_mgr.AppendStringBuffer (sb_large, 0, 1224);
				next_menui = 211;
			}
			else if(item_in_transaction == 17 ||
					item_in_transaction == 18)
			{
				if(item_in_transaction == 17)
				{
					applet.external_text_mgr.AppendStringBuffer (sb_large, 0, 1228);
					if(removed_ads_called_from_get_more_credits)
						next_menui = 211;
					else
						next_menui = 7;
				}
				else
				{
					applet.external_text_mgr.AppendStringBuffer (sb_large, 0, 1227);
					next_menui = 211;
				}
			}

			return new GS60_MenuScreen_Text (applet, applet.menu_mgr, null, sb_large.toString(), next_menui, 0, next_menui, 2,
				224);
		}

		case 219:
		{
			int return_menu;
			// Item purchases (4000 and 5000) return to 173. Every other code returns to 211.
			if(item_in_transaction != 5000 && item_in_transaction != 4000)
				return_menu = 211;
			else
				return_menu = 173;

			int next_menui = 221;
			if(item_in_transaction == 18)
				next_menui = 234;
			else if(item_in_transaction == 100)
				next_menui = 214;
			else if(item_in_transaction == 17)
				next_menui = 232;

			// Result code 1 skips this screen and returns directly.
			if(applet.m_GS60_MicrotransactionMgr.getNetworkResultCode() == 1)
			{
				ActivateMenu(return_menu);
				return null;
			}

			return new GS60_MenuScreen_Text (applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1115), applet.external_text_mgr.GetString (0, 1324), return_menu, 0, next_menui, 2,
			232);
		}

		case 227:
			applet.last_selected_game_button_index = applet.last_selected_product = applet.previous_selected_product;
			ActivateMenu(7);
			return null;

		case 245:
			// Marks the current id as 239 before the shared blank screen below is built. The wheel
			// state is reset so each visit starts from zero.
			cur_menu_id = 239;
			applet.PROJ_Force_NotifyAspectRatioChange();

			applet.UsageTracking_Increment(0, 8302, 1);
			applet.PROJ_ToggleBannerAds(false);

			applet.wheel_dist = 0;
			applet.wheel_spin_speed = 0;
			applet.wheel_spin_state = 0;
			applet.total_wheel_spin_bonus = 0;

			facebook__feed_post_next_menu = 239;
			facebook__feed_post_back_menu = 239;

			facebook__connect_back_menu = 239;
			facebook__connect_next_menu = 239;
			applet.facebook__publish_feed_condition = 13;
			facebook__activation_menu = 532;
			// falls through
		case 239:
			return new GS60_MenuScreen_Text (applet, applet.menu_mgr, " ", " ", 0, -1, 0, -1, 0);

		case 250:
		{
			GS60_MenuScreen_Standard standard = new GS60_MenuScreen_Standard (applet, applet.menu_mgr, applet.external_text_mgr.GetString (0, 1326),
				return_menu_from_get_incentivized_free_credits, 0, 8);
			if(IncentivizedGetFreeCredits__ContentAvailableForButton(121))
				standard.AddButton (new GS60_MenuButton (applet.external_text_mgr.GetString (0, 1327), null, 0, 121, 0, 8));
			if(IncentivizedGetFreeCredits__ContentAvailableForButton(122))
				standard.AddButton (new GS60_MenuButton (applet.external_text_mgr.GetString (0, 1328), null, 0, 122, 0, 8));
			return standard;
		}

		case 355:
			applet.external_text_mgr.AppendStringBuffer (sb_small, 0, 987);
			sb_small.append(applet.m_GS60_Leaderboard.username);
			if(applet.m_GS60_Leaderboard.userpassword != null)
			{
				applet.external_text_mgr.AppendStringBuffer (sb_small, 0, 988);
				sb_small.append(applet.m_GS60_Leaderboard.userpassword);
			}
			return new GS60_MenuScreen_Text (applet, applet.menu_mgr, applet.external_text_mgr.GetString (0, 986), sb_small.toString(),
				menu_id__return_from_my_username, 0, 0, -1, 168);

		case 370:
		{
			network_update_check_from_store_update = false;
			int text_id = 1306;

			daily_deal_connect_from = 4;
			if(applet.new_date_detection_state == 1)
			{
				daily_deal_connect_from = 2;
				text_id = 1307;

			}
			else if(applet.new_date_detection_state == 2)
			{
				daily_deal_connect_from = 3;
				text_id = 1308;
			}

			// The saved deal's cost is refunded only when vip_expired_time, in seconds, lies in
			// the past. The deal is then cleared so it is refunded once.
			if(is_there_a_saved_game)
				if(saved_leaderboard_selected_deal != -1)
				{
					int server_time = (int) (System.currentTimeMillis() / 1000);
					int diff = server_time - applet.vip_expired_time;
					if (diff > 0) {
						applet.achievements_available_reward_points += applet.daily_deal_cost[saved_leaderboard_selected_deal];
						applet.achievements_last_reward_points += applet.daily_deal_cost[saved_leaderboard_selected_deal];
					}

					is_there_a_saved_game = false;
					saved_leaderboard_selected_deal = -1;
					applet.was_a_saved_game = false;
				}

			network_updates__menu_id__return_from_update = 303;
			// Reset after the text is chosen, so a new-date state affects only one visit.
			applet.new_date_detection_state = 0;

			if(failed_to_initiate_network_check)
			{
				this.ActivateMenu(140);
				return null;
			}

			return new GS60_MenuScreen_Text (applet, applet.menu_mgr, null, applet.external_text_mgr.GetString (0, text_id), 0, -1, 140, 2,
			96);
		}

		case 419:			//no internet connection
		{
			applet.gs60_activity_indicator__like_iphones__enable = false;

			int no_net__text_id = 0;
			int no_net__next_menu_id = 0;

			// Flag 1 comes from menus 174 and 184. Any flag not listed leaves text id 0 and next
			// menu 0.
			switch(no_internet_warning_flag)
			{
			case 1:
				no_net__text_id = 1125;
				no_net__next_menu_id = 6;
				break;

			case 2:
				no_net__text_id = 1126;
				no_net__next_menu_id = 6;
				break;

			case 3:
				no_net__text_id = 1127;
				no_net__next_menu_id = network_updates__menu_id__return_from_update;
				break;

			case 4:
				no_net__text_id = 1123;
				no_net__next_menu_id = facebook__connect_back_menu;
				break;

			case 5:
				no_net__text_id = 1126;
				no_net__next_menu_id = 20;
				break;

			// text id and next menu stay 0.
			default:
				break;
			}

			applet.external_text_mgr.AppendStringBuffer (sb_large, 0, no_net__text_id);

			return new GS60_MenuScreen_Text (applet, applet.menu_mgr, applet.external_text_mgr.GetString (0, 1080), sb_large.toString(), 0, -1, no_net__next_menu_id, 2,
				104);
		}

		case 552:
		{
			int connect_menu_id = 356;

			if (applet.m_GS60_Leaderboard.username == null)
				connect_menu_id = 359;

			applet.external_text_mgr.AppendStringBuffer (sb_large, 0, 1216);
			applet.external_text_mgr.AppendStringBuffer (sb_large, 2, rewards_cur_item_row_num + 0	);

			applet.external_text_mgr.AppendStringBuffer (sb_large, 0, 1218);

			applet.external_text_mgr.AppendStringBuffer (sb_large, 2, rewards_cur_item_row_num + 2	);
			applet.external_text_mgr.AppendStringBuffer (sb_large, 0, 1296);

			sb_large.append("?");

			return new GS60_MenuScreen_Text (applet, applet.menu_mgr, null, sb_large.toString(), 174, 0, connect_menu_id, 2,
					224);
		}

		default:
			return null;
		}
	}



    public boolean failed_to_initiate_network_check;
    
    private int count_completed_splash_events;
    
    public String remove_ads_price_id;
    public String double_payout_price_id;
    public int selected_get_more_credit_option;
    
    private int menu_id__next_from_flag_user;
    
    private int leaderboard__retry_menu;
    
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
                if (applet.m_GS60_Net == null)
                {
                    FileDownload_Item_Download_Callback(2,null,0);
                    break;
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
                        Thread t = new Thread(new Runnable() { public void run () 
                        {
                        int retval; try{ 
                            retval = applet.m_GS60_Net.GetFileExecute(HACK_last_name);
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
                applet.m_GS60_Leaderboard.leaderboard_query.append("&email=");   applet.m_GS60_Leaderboard.leaderboard_query.append(entered_email.replace("+", "%2B"));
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
                proj_menu_id_next_from_register_success = 532;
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



    /**
     * Each leaderboard table is indexed as [filter * 3 + period][entry]. Period must therefore
     * stay within 0..2. Example: filter 1, period 2 gives row 5.
     */
    private int[][] leaderboard_user_scores;
    /**
     * Zero-based position of the first shown entry in each filter/period row. The displayed rank
     * adds the row's button_value plus one to it.
     */
    /**
     * Six paging offsets, two filters by three periods, indexed filter*3+period.
     */
    private int[] leaderboard_first_entry;

    /*
     * Draws the background and icons of a custom menu button. The returned value holds the reserved
     * left space in its upper 16 bits and the button height in its lower bits.
     */
    @Override
    public int PROJ_DrawCustomMenuIcon(int menu_id, boolean draw, int baseline_x_16, int baseline_y_16, int button_index, int recommended_height, int expected_rows_at_this_height) {
        // Only valid while the current canvas is a GS60_MenuScreen_Standard. Any other canvas
        // fails the cast.
        GS60_MenuButton button = (GS60_MenuButton) ((GS60_MenuScreen_Standard) applet.cur_canvas).button.elementAt(button_index);
        GS60_MenuScreen_Standard menu = (GS60_MenuScreen_Standard) applet.cur_canvas;

        int icon_index = button.icon_index;
        // icon_index is packed: the low 12 bits hold the left (checkbox) frame and bits 12..27
        // hold the right icon frame. Example: (5 << 12) | 1 gives left 1, right 5. Left 2 means no
        // checkbox, and right 27 means no right icon.
        int icon_index_left = icon_index & 0xFFF;
        int icon_index_right = (icon_index >> 12) & 0xFFFF;
        int button_value = button.button_value;
        boolean highlight_this = (button_index == menu.focus);
        int icon_size_x, icon_size_y;
        int button_bg_height = 1;
        // Dynamic box layouts 2 and 5 take the width from positional_data[0][58]; the others take
        // the layout's own button width. Throughout this method a missing positional_data table
        // makes every layout value 1.
        int button_bg_width = (applet.dynamic_little_boxes__cur_index == 5 || applet.dynamic_little_boxes__cur_index == 2) ? (applet.positional_data != null ? applet.positional_data[0][58] : 1) : applet.dynamic_little_boxes__button_w[applet.dynamic_little_boxes__cur_index];

        // draw the selection box
        int shift_button_bg_down = 0;
        int shift_button_bg_right;
        // Buttons flagged 0x20000 or 0x40000 get no background. highlight_this is then not cleared
        // for a hidden highlight bar.
        if (draw
                && ((button.flags & 0x20000) == 0 && (button.flags & 0x40000) == 0)) {
            if (applet.menu_icon_lit == null || !applet.menu_icon_lit.isLoaded()) {
                if (applet.menu_icon_lit == null)
                    applet.menu_icon_lit = new GS60_Android_Image();
                applet.menu_icon_lit.LoadImage("/menu_checked.png");
            }
            // menu_checked.png holds two checkbox frames side by side, so one frame is half the
            // width. The +1 adds a pixel gap. A left icon of 2 means no checkbox and reserves no
            // space.
            int checkbox_size = (icon_index_left != 2 ? applet.menu_icon_lit.getWidth() / 2 + 1 : 0);
            int checkbox_height = applet.menu_icon_lit.getHeight();

            if (button.button_id == 67 || button.button_id == 66) {
                // no checkbox space for these buttons
                checkbox_size = 0;
            }

            // choose correct box
            int box_img = 6;
            // box_img N selects /menu_bar<N>.png, which is stored at menu_button_bg[N - 1]; 0
            // means no bar is drawn. Rows 0..2 of menu 315 and rows 0..1 of menu 319 use bar 3, or
            // bar 4 when highlighted.
            if ((menu_id == 315 && button_index >= 0 && button_index <= 2) || (menu_id == 319 && button_index >= 0 && button_index <= 1)) {
                box_img = 3;
            } else if (menu_id == 315 && button_index == 3) {
                // no selection box, this button is drawn manually
                box_img = 0;
            } else if (menu_id == 7 && button.button_id == 88) {
                box_img = 7;
            }

            // The daily deal menus override the choice above: row 0 gets bar 6 and every other row
            // gets bar 12. Highlighting later decrements these to 5 and 11.
            if (menu_id == 551 || menu_id == 222 || menu_id == 225 || menu_id == 359 || menu_id == 313 || menu_id == 438) {
                // daily deal special case
                if (button_index == 0) {
                    box_img = 6;
                } else {
                    box_img = 12;
                }
            }
            if (applet.positional_data != null) {
                button_bg_height = applet.positional_data[0][115];
            }
            // adjust backgrounds based on menu type
            shift_button_bg_right = (icon_index_left == 2) ? 0 : (checkbox_size + (applet.positional_data != null ? applet.positional_data[0][2] : 1));
            if (menu_id == 201 || menu_id == 173 || menu_id == 6 || menu_id == 246 || menu_id == 172 || menu_id == 7
                    || menu_id == 171 || menu_id == 190 || menu_id == 300) {
                if (applet.positional_data != null) {
                    button_bg_height = applet.positional_data[0][138];
                }
                // Centers the bar inside the taller row. Example: row 60 and bar 50 give a shift
                // of (60 - 50) >> 1 = 5.
                shift_button_bg_down = ((applet.positional_data != null ? applet.positional_data[0][139] : 1) - (applet.positional_data != null ? applet.positional_data[0][138] : 1)) >> 1;
            } else if (menu_id == 551 || menu_id == 222 || menu_id == 225 || menu_id == 359 || menu_id == 313 || menu_id == 438) {
                if (applet.positional_data != null) {
                    button_bg_height = applet.positional_data[0][320];
                }
                shift_button_bg_down = ((applet.positional_data != null ? applet.positional_data[0][321] : 1) - (applet.positional_data != null ? applet.positional_data[0][320] : 1)) >> 1;
            } else if (menu_id == 211 || menu_id == 212) {
                if (applet.positional_data != null) {
                    button_bg_height = applet.positional_data[0][138];
                }
                shift_button_bg_down = ((applet.positional_data != null ? applet.positional_data[0][139] : 1) - (applet.positional_data != null ? applet.positional_data[0][138] : 1)) >> 1;
                button_bg_width = (applet.positional_data != null ? applet.positional_data[0][58] : 1);
            } else if (menu_id == 311) {
                button_bg_width = applet.dynamic_little_boxes__button_w[applet.dynamic_little_boxes__cur_index];
                if (applet.positional_data != null) {
                    button_bg_height = applet.positional_data[0][236];
                }
            } else if (menu_id == 307) {
                if (button.button_id == 68) {
                    // leaderboard entry
                    if (applet.positional_data != null) {
                        button_bg_height = applet.positional_data[0][282];
                    }
                }
                if (button.button_id == 67) {
                    // Button 67 keeps the standard bar height from positional_data[0][115]. It is
                    // pushed down by the difference to the leaderboard entry height, so its bottom
                    // lines up with an entry row.
                    shift_button_bg_down = ((applet.positional_data != null ? applet.positional_data[0][282] : 1) - button_bg_height);
                }
            }

            // With the highlight bar hidden, the focused button is drawn like any other. This
            // assignment only runs when the background is drawn, so the plain-button branch below
            // recomputes it.
            if (menu.draw_highlight_bar == false) {
                highlight_this = false;
            }

            // The highlight choice must come after the base choice, because the daily deal case
            // decrements the base value.
            if (highlight_this) {
                if ((menu_id == 315 && button_index >= 0 && button_index <= 2) || (menu_id == 319 && button_index >= 0 && button_index <= 1)) {
                    box_img = 4; // highlighted
                } else if (menu_id == 315 && button_index == 3) {
                    // no selection box, this button is drawn manually
                    box_img = 0;
                } else if (menu_id == 551 || menu_id == 222 || menu_id == 225 || menu_id == 359 || menu_id == 313 || menu_id == 438) {
                    // Bar 6 becomes 5 and bar 12 becomes 11.
                    box_img--;
                } else if (menu_id == 7 && button.button_id == 88) {
                    box_img = 8;
                } else {
                    box_img = 5;
                }
            }

            // Buttons 77 and 78 use bars 11/12 whatever the menu, overriding every choice above.
            if (button.button_id == 77 || button.button_id == 78) {
                if (highlight_this) {
                    box_img = 11;
                } else {
                    box_img = 12;
                }
            }

            // Button 120 follows the same 11/12 rule as 77 and 78.
            if (button.button_id == 120) {
                if (highlight_this) {
                    box_img = 11;
                } else {
                    box_img = 12;
                }
            }

            // Button value 5 in menus 300 and 311 never gets a bar, even when highlighted.
            if (menu_id == 300 && button_value == 5) {
                box_img = 0; // no box for this button
            } else if (menu_id == 311 && button_value == 5) {
                box_img = 0; // no box for this button
            } else {

                // standard height buttons use the smaller bar images
                if (button_bg_height == (applet.positional_data != null ? applet.positional_data[0][115] : 1) &&
                        !(menu_id == 307 && button.button_id == 68)) {
                    // Only bars 5 and 6 have smaller variants (1 and 2). Other bar numbers keep
                    // their image even at the standard height.
                    if (box_img == 5) {
                        box_img = 1;
                    } else if (box_img == 6) {
                        box_img = 2;
                    }
                }

                // leaderboard scores, make my own rank stand out
                if (menu_id == 307 && button.button_id == 68) {
                    // Bar 10 marks the row whose stored user id equals the signed-in user's id;
                    // all other rows get bar 9. button_value is the entry index within the table
                    // row.
                    if (applet.network__userid == leaderboard_user_id[(current_leaderboard_filter * 3) + current_leaderboard_period][button_value]) {
                        box_img = 10; // highlight me button
                    } else {
                        box_img = 9; // don't highlight my button
                    }
                }

                if (box_img != 0) {
                    // draw the selection box
                    if (applet.menu_button_bg[box_img - 1] == null || !applet.menu_button_bg[box_img - 1].isLoaded()) {
                        // Images load lazily and are loaded again whenever isLoaded() reports
                        // false. menu_button_bg needs at least 12 slots, because box_img reaches
                        // 12.
                        if (applet.menu_button_bg[box_img - 1] == null)
                            applet.menu_button_bg[box_img - 1] = new GS60_Android_Image();
                        applet.menu_button_bg[box_img - 1].LoadImage("/menu_bar" + box_img + ".png");
                    }
                    // The bar starts positional_data[0][41] left of the button (after any checkbox
                    // space). Its width grows by twice that amount, so it overhangs both sides
                    // equally. The stretch margins are a third of the source image in each
                    // direction.
                    applet.DrawExpandingBoxEx(
                            applet.menu_button_bg[box_img - 1],
                            applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] + shift_button_bg_right
                                    - (applet.positional_data != null ? applet.positional_data[0][41] : 1),
                            baseline_y_16 + shift_button_bg_down,
                            button_bg_width - shift_button_bg_right + ((applet.positional_data != null ? applet.positional_data[0][41] : 1) * 2),
                            button_bg_height,
                            applet.menu_button_bg[box_img - 1].getWidth(),
                            applet.menu_button_bg[box_img - 1].getHeight(), applet.menu_button_bg[box_img - 1].getWidth() / 3,
                            applet.menu_button_bg[box_img - 1].getHeight() / 3, 1);
                }
            }
        }

        if (draw && menu_id == 315 && button_index == 3) {
            // draw the text of this button manually, pulsing when highlighted
            applet.graphical_font_header.SetFontAndColor(0xffffff, 0x6c0000, 0);
            sb_small.setLength(0);
            applet.external_text_mgr.AppendStringBuffer(sb_small, 0, 1143);
            if (highlight_this) {
                if (menu.draw_highlight_bar) {
                    // Pulse phase: uptime << 5 masked to 0x3fff keeps only the low 9 bits of the
                    // millisecond count. The pulse therefore repeats every 512 ms, since 512 << 5
                    // = 0x4000.
                    int cur_time = (int) SystemClock.uptimeMillis();
                    cur_time <<= 5;
                    cur_time &= 0x3fff;
                    int cur_sin = applet.Sin(cur_time);
                    // Maps the sine to brightness. cur_sin = 16384 gives 16384, which is alpha
                    // 255. cur_sin = -16384 gives 8192, which is alpha 127. cur_sin = 0 gives
                    // 12288, which is alpha 191.
                    int cur_brightness = (cur_sin + 16384) / 4 + 8192;
                    if (cur_brightness > 255 * 16384) {
                        cur_brightness = 255 * 16384;
                    }
                    int final_byte = cur_brightness * 255 / 16384;
                    applet.gs60_renderer.cur_alpha = final_byte;
                }
            }
            applet.graphical_font_text.SetFontAndColor(0x060606, 0xffffff, 0);
            if (applet.menu_icon_lit == null || !applet.menu_icon_lit.isLoaded()) {
                if (applet.menu_icon_lit == null)
                    applet.menu_icon_lit = new GS60_Android_Image();
                applet.menu_icon_lit.LoadImage("/menu_checked.png");
            }
            int checkbox_size = applet.menu_icon_lit.getWidth() / 2;
            int checkbox_height = applet.menu_icon_lit.getHeight();
            applet.DrawWrappedText(true, sb_small.toString(), applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] + checkbox_size + (applet.positional_data != null ? applet.positional_data[0][2] : 1),
                    baseline_y_16 + (applet.GetFontHeight() / 2),
                    applet.dynamic_little_boxes__button_w[applet.dynamic_little_boxes__cur_index]
                            - (applet.positional_data != null ? applet.positional_data[0][2] : 1) - checkbox_size,
                            applet.dynamic_little_boxes__button_h[applet.dynamic_little_boxes__cur_index], 0, 0, (applet.GetFontHeight() >> 1), 0, 0, 0xffffffff);
            // Alpha must return to full here. Otherwise the pulse fade carries over to everything
            // drawn after this button.
            applet.gs60_renderer.cur_alpha = 255;
        }

        if (draw && (menu_id == 315 || menu_id == 319)) {
            sb_small.setLength(0);
            if (button.button_id == 92) {
                // A null entered value shows a prompt text instead. return_user picks the prompt
                // for a returning player over the one for a new account.
                if (entered_name == null) {
                    applet.external_text_mgr.AppendStringBuffer(sb_small, 0, (return_user ? 1138 : 1136));
                } else {
                    sb_small.append(entered_name);
                }
            } else if (button.button_id == 93) {
                if (entered_password == null) {
                    applet.external_text_mgr.AppendStringBuffer(sb_small, 0, (return_user ? 1139 : 1137));
                } else {
                    sb_small.append(entered_password);
                }
            } else if (button.button_id == 94) {
                if (entered_email == null) {
                    applet.external_text_mgr.AppendStringBuffer(sb_small, 0, (1141));
                } else {
                    sb_small.append(entered_email);
                }
            }
            // This shift stays in baseline_y_16 for the rest of the call. The checkbox drawn later
            // for these menus uses the moved baseline.
            baseline_y_16 += (applet.positional_data != null ? applet.positional_data[0][333] : 1);
            applet.graphical_font_menu_reg.SetFontAndColor(0xffffff, 0x6c0000, 0);
            applet.DrawString_Ellipsis(sb_small.toString(), applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index], baseline_y_16, applet.dynamic_little_boxes__button_w[applet.dynamic_little_boxes__cur_index], 0);
        }
        // draws the icons inside a button
        if (menu_id == 171 || menu_id == 190 || menu_id == 197) {
            if (draw) {
                // draw item thumbnail
                sb_small.setLength(0);
                // Text table 2, entry button_value + 3 holds the thumbnail number as digits. It is
                // parsed back into an int.
                applet.external_text_mgr.AppendStringBuffer(sb_small, 2, button.button_value + 3);
                applet.DrawThumbnails(applet.convertStringBufferToInt(sb_small), 0, applet.dph_screen_w__use_macro_instead
                        - (applet.positional_data != null ? applet.positional_data[0][13] : 1) -
                        applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index]
                                - (applet.positional_data != null ? applet.positional_data[0][116] : 1),
                                baseline_y_16 + ((applet.positional_data != null ? applet.positional_data[0][138] : 1) - (applet.positional_data != null ? applet.positional_data[0][13] : 1) >> 1), false);
            }
            // The upper 16 bits are zero, so no left space is reserved; only the row height from
            // positional_data[0][139] is returned.
            return (applet.positional_data != null ? applet.positional_data[0][139] : 1);
        } else if (menu_id == 300) {
            // daily deal view deal menu
            if (draw && button.button_id != 120) {
                // find the correct game image for this button
                int img_y = 3;
                // daily_deal_game_type has five deals per game, so button_value * 5 is the game's
                // first deal. img_y picks the row in the title and preview strips. It stays 3 for
                // the button with value 3 and for types other than 0, 3 and 4.
                if (button_value < 3) {
                    if (applet.daily_deal_game_type[(button_value * 5)] == 0) {
                        img_y = 0;
                    } else if (applet.daily_deal_game_type[(button_value * 5)] == 3) {
                        img_y = 1;
                    } else if (applet.daily_deal_game_type[(button_value * 5)] == 4) {
                        img_y = 2;
                    }
                }

                // The button with value 3 shows a text label in place of the title image and best
                // score.
                if (button_value == 3) {
                    if (highlight_this) {
                        applet.graphical_font_header.SetFontAndColor(0xffffff, 0x6c0000, 0);
                    } else {
                        applet.graphical_font_header.SetFontAndColor(0x880202, 0xffffff, 0);
                    }
                    sb_large.setLength(0);
                    applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1157);
                    applet.DrawString(
                            sb_large.toString(),
                            (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][244] : 1)) >> 1,
                            baseline_y_16 + (applet.positional_data != null ? applet.positional_data[0][314] : 1), 0);
                } else {
                    // selected mode image
                    if (applet.daily_menu_game_titles == null || !applet.daily_menu_game_titles.isLoaded()) {
                        if (applet.daily_menu_game_titles == null)
                            applet.daily_menu_game_titles = new GS60_Android_Image();
                        applet.daily_menu_game_titles.LoadImage("/menu_dealgames.png");
                    }
                    icon_size_x = applet.daily_menu_game_titles.getWidth();
                    // menu_dealgames.png stacks three titles vertically.
                    icon_size_y = applet.daily_menu_game_titles.getHeight() / 3;
                    // Frame selection used throughout: the sheet is positioned frame * size before
                    // the draw point, so only that frame lands inside the icon_size_x by
                    // icon_size_y window. Example: row 2 with 30 px rows puts the sheet 60 px
                    // higher.
                    applet.gs60_renderer.DrawSubImage(applet.daily_menu_game_titles,
                            (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][244] : 1)) >> 1,
                            baseline_y_16 + (applet.positional_data != null ? applet.positional_data[0][245] : 1),
                                    icon_size_x,
                                    icon_size_y,
                                    (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][244] : 1)) >> 1,
                                    baseline_y_16 + (applet.positional_data != null ? applet.positional_data[0][245] : 1)
                                    - img_y * icon_size_y, 0xffffff, 0);
                                    applet.NoClip();
                                    // draw score bar
                                    if (applet.menu_score_bar_bg == null || !applet.menu_score_bar_bg.isLoaded()) {
                                        if (applet.menu_score_bar_bg == null)
                                            applet.menu_score_bar_bg = new GS60_Android_Image();
                                        applet.menu_score_bar_bg.LoadImage("/menu_scorebar.png");
                                    }
                                    icon_size_x = applet.menu_score_bar_bg.getWidth();
                                    icon_size_y = applet.menu_score_bar_bg.getHeight();
                                    applet.DrawExpandingBoxEx(
                                            applet.menu_score_bar_bg,
                                            baseline_x_16
                                            + (applet.positional_data != null ? applet.positional_data[0][58] : 1)
                                            - (applet.positional_data != null ? applet.positional_data[0][247] : 1),
                                            baseline_y_16 + (applet.positional_data != null ? applet.positional_data[0][248] : 1),
                                            (applet.positional_data != null ? applet.positional_data[0][249] : 1),
                                            (applet.positional_data != null ? applet.positional_data[0][250] : 1), icon_size_x,
                                            icon_size_y, icon_size_x / 3, icon_size_y / 3, 1);
                                    applet.draw_small_digits(
                                            applet.daily_deal_best_scores[button_value],
                                            baseline_x_16
                                                    + (applet.positional_data != null ? applet.positional_data[0][58] : 1)
                                                    - (applet.positional_data != null ? applet.positional_data[0][247] : 1)
                                                    + (applet.positional_data != null ? applet.positional_data[0][249] : 1)
                                                    + (applet.positional_data != null ? applet.positional_data[0][251] : 1),
                                            baseline_y_16 + (applet.positional_data != null ? applet.positional_data[0][248] : 1)
                                                    + (applet.positional_data != null ? applet.positional_data[0][252] : 1), 0, 2, false);

                }
                // draw game mode preview image
                if (applet.daily_menu_game_previews == null || !applet.daily_menu_game_previews.isLoaded()) {
                    if (applet.daily_menu_game_previews == null)
                        applet.daily_menu_game_previews = new GS60_Android_Image();
                    applet.daily_menu_game_previews.LoadImage("/menu_dealpreviews.png");
                }
                icon_size_x = applet.daily_menu_game_previews.getWidth();
                // menu_dealpreviews.png stacks four previews. The fourth (img_y 3) is also moved
                // right by positional_data[0][246].
                icon_size_y = applet.daily_menu_game_previews.getHeight() / 4;
                applet.gs60_renderer.DrawSubImage(
                        applet.daily_menu_game_previews,
                        baseline_x_16
                                + ((applet.dph_screen_w__use_macro_instead >> 1) - (applet.positional_data != null ? applet.positional_data[0][242] : 1)
                                        + (img_y == 3 ? (applet.positional_data != null ? applet.positional_data[0][246] : 1) : 0)),
                                        baseline_y_16 + shift_button_bg_down + (applet.positional_data != null ? applet.positional_data[0][243] : 1),
                                        icon_size_x,
                                        icon_size_y,
                                        baseline_x_16
                                                + ((applet.dph_screen_w__use_macro_instead >> 1) - (applet.positional_data != null ? applet.positional_data[0][242] : 1)
                                                        + (img_y == 3 ? (applet.positional_data != null ? applet.positional_data[0][246] : 1) : 0)),
                                                        baseline_y_16 + shift_button_bg_down
                                                        + (applet.positional_data != null ? applet.positional_data[0][243] : 1) - img_y * icon_size_y, 0xffffff, 0);
                                        applet.NoClip();

            }

            // Returns height only (positional_data[0][240]), with no reserved left space.
            return (applet.positional_data != null ? applet.positional_data[0][240] : 1);
        } else if (menu_id == 311) { // daily deal option menu
            if (draw) {
                // Button value 5 draws nothing here. Values 0..4 pick one of the five frames of
                // dd_numbers.png.
                if (button_value != 5) {
                    // draw the number image for this button
                    if (applet.daily_deal_menu_numbers == null || !applet.daily_deal_menu_numbers.isLoaded()) {
                        if (applet.daily_deal_menu_numbers == null)
                            applet.daily_deal_menu_numbers = new GS60_Android_Image();
                        applet.daily_deal_menu_numbers.LoadImage("/dd_numbers.png");
                    }
                    icon_size_x = applet.daily_deal_menu_numbers.getWidth() / 5;
                    icon_size_y = applet.daily_deal_menu_numbers.getHeight();
                    // The number frame is chosen horizontally: the sheet is shifted left by
                    // button_value frame widths.
                    applet.gs60_renderer.DrawSubImage(applet.daily_deal_menu_numbers,
                            baseline_x_16
                                    + (applet.positional_data != null ? applet.positional_data[0][238] : 1),
                                    baseline_y_16 + (applet.positional_data != null ? applet.positional_data[0][239] : 1),
                                    icon_size_x,
                                    icon_size_y,
                                    baseline_x_16
                                            + (applet.positional_data != null ? applet.positional_data[0][238] : 1)
                                            - (button_value) * icon_size_x,
                                            baseline_y_16 + (applet.positional_data != null ? applet.positional_data[0][239] : 1), 0xffffff, 0);
                                            applet.NoClip();

                                            // draw item icon, second frame once played or seen
                                            if (applet.daily_deal_menu_icons == null || !applet.daily_deal_menu_icons.isLoaded()) {
                                                if (applet.daily_deal_menu_icons == null)
                                                    applet.daily_deal_menu_icons = new GS60_Android_Image();
                                                applet.daily_deal_menu_icons.LoadImage("/dd_icons.png");
                                            }
                                            icon_size_x = applet.daily_deal_menu_icons.getWidth() / 2;
                                            icon_size_y = applet.daily_deal_menu_icons.getHeight();
                                            // Each game owns five bits in the played and seen
                                            // masks, at game * 5 + button_value, because + binds
                                            // tighter than >>. Example: game 2, value 3 tests bit
                                            // 13. The first icon frame shows only when neither bit
                                            // is set.
                                            if (((applet.daily_deals_played_bitmask >> (leaderboard_selected_game * 5) + button_value) & 1) != 1
                                                    && ((applet.daily_deals_seen_bitmask >> (leaderboard_selected_game * 5) + button_value) & 1) != 1) {
                                                applet.gs60_renderer.DrawSubImage(applet.daily_deal_menu_icons,
                                                        (applet.dph_screen_w__use_macro_instead >> 1) - (icon_size_x >> 1),
                                                        (((applet.positional_data != null ? applet.positional_data[0][236] : 1) >> 1) + baseline_y_16)
                                                        - (icon_size_y / 2), icon_size_x, icon_size_y,

                                                        (applet.dph_screen_w__use_macro_instead >> 1) - (icon_size_x >> 1),
                                                        ((applet.positional_data != null ? applet.positional_data[0][236] : 1) >> 1)
                                                                + baseline_y_16 - (icon_size_y >> 1), 0xffffff, 0);
                                                applet.NoClip();
                                            } else {
                                                applet.gs60_renderer.DrawSubImage(applet.daily_deal_menu_icons,
                                                        (applet.dph_screen_w__use_macro_instead >> 1) - (icon_size_x >> 1),
                                                        (((applet.positional_data != null ? applet.positional_data[0][236] : 1) >> 1) + baseline_y_16)
                                                        - (icon_size_y / 2), icon_size_x, icon_size_y,

                                                        (applet.dph_screen_w__use_macro_instead >> 1) - (icon_size_x >> 1)
                                                        - icon_size_x, ((applet.positional_data != null ? applet.positional_data[0][236] : 1) >> 1)
                                                                + baseline_y_16 - (icon_size_y / 2), 0xffffff, 0);
                                                applet.NoClip();

                                            }

                                            // draw score bar
                                            if (applet.menu_score_bar_bg == null || !applet.menu_score_bar_bg.isLoaded()) {
                                                if (applet.menu_score_bar_bg == null)
                                                    applet.menu_score_bar_bg = new GS60_Android_Image();
                                                applet.menu_score_bar_bg.LoadImage("/menu_scorebar.png");
                                            }
                                            icon_size_x = applet.menu_score_bar_bg.getWidth();
                                            icon_size_y = applet.menu_score_bar_bg.getHeight();
                                            applet.DrawExpandingBoxEx(
                                                    applet.menu_score_bar_bg,
                                                    baseline_x_16
                                                            + applet.dynamic_little_boxes__button_w[applet.dynamic_little_boxes__cur_index]
                                                            - (applet.positional_data != null ? applet.positional_data[0][255] : 1)
                                                            - (applet.positional_data != null ? applet.positional_data[0][253] : 1),
                                                            baseline_y_16 + (applet.positional_data != null ? applet.positional_data[0][256] : 1),
                                                            (applet.positional_data != null ? applet.positional_data[0][249] : 1),
                                                            (applet.positional_data != null ? applet.positional_data[0][250] : 1), icon_size_x,
                                                            icon_size_y, icon_size_x / 3, icon_size_y / 3, 1);
                                            // daily_deal_score uses the same game * 5 +
                                            // button_value layout as the masks.
                                            applet.draw_small_digits(
                                                    applet.daily_deal_score[leaderboard_selected_game * 5 + button_value],
                                                    baseline_x_16
                                                    + applet.dynamic_little_boxes__button_w[applet.dynamic_little_boxes__cur_index]
                                                    - (applet.positional_data != null ? applet.positional_data[0][255] : 1)
                                                    - (applet.positional_data != null ? applet.positional_data[0][253] : 1)
                                                    + (applet.positional_data != null ? applet.positional_data[0][249] : 1)
                                                    + (applet.positional_data != null ? applet.positional_data[0][251] : 1),
                                                    baseline_y_16 + (applet.positional_data != null ? applet.positional_data[0][256] : 1)
                                                    + (applet.positional_data != null ? applet.positional_data[0][252] : 1), 0, 2, false);
                }
            }
            // Both widths are the same entry, so chosen_x is always 0. The return value is just
            // the height from positional_data[0][237].
            int chosen_x = ((applet.dynamic_little_boxes__button_w[applet.dynamic_little_boxes__cur_index] - applet.dynamic_little_boxes__button_w[applet.dynamic_little_boxes__cur_index]) >> 1) << 16;
            return (chosen_x + (applet.positional_data != null ? applet.positional_data[0][237] : 1));
        } else if (menu_id == 307) {
            if (draw) {
                if (button.button_id == 67 || button.button_id == 66) { // buttons with a text label
                    sb_large.setLength(0);
                    applet.external_text_mgr.AppendStringBuffer(sb_large, 0, button.button_id == 66 ? 1199 : 1200);
                    applet.DrawString(sb_large.toString(), applet.dph_screen_w__use_macro_instead >> 1, (applet.positional_data != null ? applet.positional_data[0][315] : 1)
                            + (baseline_y_16 + shift_button_bg_down), 1);
                } else if (button.button_id == 68) {
                    // leaderboard entry: profile picture, rank, name, vip star and score
                    int leaderboard_filter_period_offset = (current_leaderboard_filter * 3) + current_leaderboard_period;
                    sb_small.setLength(0);
                    int icon_x = baseline_x_16 + (applet.positional_data != null ? applet.positional_data[0][293] : 1);
                    int icon_y = baseline_y_16 + (applet.positional_data != null ? applet.positional_data[0][294] : 1);
                    // The profile picture and name come from the connect manager only when a user
                    // id is set, the status check type is 2, and the entry's id is longer than one
                    // character. Otherwise an empty picture and the stored name are used.
                    // leaderboard_fbindex must match the manager's list for index 2.
                    if (applet.facebook__userid != null && applet.m_GS60_FBConnectMgr.statusCheckResultType() == 2
                            && leaderboard_fbid[leaderboard_filter_period_offset][button_value] != null && leaderboard_fbid[leaderboard_filter_period_offset][button_value].length() > 1) {
                        applet.m_GS60_FBConnectMgr.drawUserProfilePictureAndScaleTo(icon_x, icon_y,
                                (applet.positional_data != null ? applet.positional_data[0][292] : 1),
                                (applet.positional_data != null ? applet.positional_data[0][292] : 1),
                                2, leaderboard_fbindex[leaderboard_filter_period_offset][button_value], false);
                        sb_small.append(applet.m_GS60_FBConnectMgr.getUserName(2,
                                leaderboard_fbindex[leaderboard_filter_period_offset][button_value]));
                    } else {
                        applet.m_GS60_FBConnectMgr.drawEmptyProfilePictureAndScaleTo(icon_x, icon_y,
                                (applet.positional_data != null ? applet.positional_data[0][292] : 1),
                                (applet.positional_data != null ? applet.positional_data[0][292] : 1));
                        sb_small.append(leaderboard_user_names[leaderboard_filter_period_offset][button_value]);
                    }
                    // draw rank circle
                    if (applet.leaderboard_rank_circle == null || !applet.leaderboard_rank_circle.isLoaded()) {
                        if (applet.leaderboard_rank_circle == null)
                            applet.leaderboard_rank_circle = new GS60_Android_Image();
                        applet.leaderboard_rank_circle.LoadImage("/menu_rankcircle.png");
                    }
                    applet.gs60_renderer.DrawImage(applet.leaderboard_rank_circle,
                            baseline_x_16 + (applet.positional_data != null ? applet.positional_data[0][295] : 1),
                            baseline_y_16 + (applet.positional_data != null ? applet.positional_data[0][296] : 1), 0xffffff, 0);
                    // draw leaderboard number
                    sb_large.setLength(0);
                    // Ranks are 1-based. Example: first entry 20 and button_value 4 give rank 25.
                    int leaderboard_rank = 1 + leaderboard_first_entry[leaderboard_filter_period_offset] + button_value;
                    sb_large.append(leaderboard_rank);
                    // Ranks of four or more digits switch to the smaller font with their own
                    // offsets (299/300 instead of 297/298).
                    if (leaderboard_rank > 999) {
                        applet.graphical_font.SetFontAndColor(0x880202, 0xffffff, 0);
                        applet.DrawString(sb_large.toString(), baseline_x_16
                                + (applet.positional_data != null ? applet.positional_data[0][295] : 1)
                                + (applet.positional_data != null ? applet.positional_data[0][299] : 1), baseline_y_16
                                + (applet.positional_data != null ? applet.positional_data[0][296] : 1)
                                + (applet.positional_data != null ? applet.positional_data[0][300] : 1), 1);
                        // Both branches leave graphical_font_header set up the same way before the
                        // name is drawn.
                        applet.graphical_font_header.SetFontAndColor(0x880202, 0xffffff, 0);
                    } else {
                        applet.graphical_font_header.SetFontAndColor(0x880202, 0xffffff, 0);
                        applet.DrawString(sb_large.toString(), baseline_x_16
                                + (applet.positional_data != null ? applet.positional_data[0][295] : 1)
                                + (applet.positional_data != null ? applet.positional_data[0][297] : 1), baseline_y_16
                                + (applet.positional_data != null ? applet.positional_data[0][296] : 1)
                                + (applet.positional_data != null ? applet.positional_data[0][298] : 1), 1);
                    }
                    // draw user name
                    applet.DrawString_Ellipsis(sb_small.toString(), baseline_x_16
                            + (applet.positional_data != null ? applet.positional_data[0][284] : 1), baseline_y_16
                            + (applet.positional_data != null ? applet.positional_data[0][285] : 1),
                            applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index]
                                    + applet.dynamic_little_boxes__button_w[applet.dynamic_little_boxes__cur_index]
                                    - (applet.positional_data != null ? applet.positional_data[0][284] : 1) - baseline_x_16,
                                    0);
                    // if player is vip, draw vip star
                    if (leaderboard_user_vip[leaderboard_filter_period_offset][button_value]) {
                        if (applet.leaderboard_vip == null || !applet.leaderboard_vip.isLoaded()) {
                            if (applet.leaderboard_vip == null)
                                applet.leaderboard_vip = new GS60_Android_Image();
                            applet.leaderboard_vip.LoadImage("/menu_vipstar.png");
                        }
                        // menu_vipstar.png holds two frames; the star uses the second one.
                        icon_size_x = applet.leaderboard_vip.getWidth() / 2;
                        icon_size_y = applet.leaderboard_vip.getHeight();
                        applet.gs60_renderer.DrawSubImage(applet.leaderboard_vip,
                                baseline_x_16 + (applet.positional_data != null ? applet.positional_data[0][301] : 1),
                                baseline_y_16 + (applet.positional_data != null ? applet.positional_data[0][302] : 1),
                                icon_size_x,
                                icon_size_y,
                                baseline_x_16
                                        + (applet.positional_data != null ? applet.positional_data[0][301] : 1)
                                        - icon_size_x,
                                        baseline_y_16 + (applet.positional_data != null ? applet.positional_data[0][302] : 1), 0xffffff, 0);
                                        applet.NoClip();

                    }
                    // draw score
                    sb_small.setLength(0);
                    // sb_small can be cleared only after the name has been drawn, since it held
                    // the name.
                    applet.AppendIntegerWithComma(sb_small, leaderboard_user_scores[leaderboard_filter_period_offset][button_value]);
                    // The score bar is the text width plus padding on both sides, but never
                    // narrower than positional_data[0][288]. Example: text 70 and padding 8 give
                    // 86; a minimum of 100 raises it to 100.
                    int score_width = (applet.GetStringWidth(sb_small.toString()) + ((applet.positional_data != null ? applet.positional_data[0][290] : 1) << 1));
                    if (score_width < (applet.positional_data != null ? applet.positional_data[0][288] : 1)) {
                        score_width = (applet.positional_data != null ? applet.positional_data[0][288] : 1);
                    }
                    if (applet.menu_score_bar_bg == null || !applet.menu_score_bar_bg.isLoaded()) {
                        if (applet.menu_score_bar_bg == null)
                            applet.menu_score_bar_bg = new GS60_Android_Image();
                        applet.menu_score_bar_bg.LoadImage("/menu_scorebar.png");
                    }
                    icon_size_x = applet.menu_score_bar_bg.getWidth();
                    icon_size_y = applet.menu_score_bar_bg.getHeight();
                    // The bar is right-aligned: it ends positional_data[0][286] before the button
                    // width from positional_data[0][58], and grows leftward as the score widens.
                    int score_bar_x = baseline_x_16
                            + (applet.positional_data != null ? applet.positional_data[0][58] : 1)
                            - (applet.positional_data != null ? applet.positional_data[0][286] : 1) - score_width;
                    baseline_y_16 += (applet.positional_data != null ? applet.positional_data[0][287] : 1);
                    applet.DrawExpandingBoxEx(applet.menu_score_bar_bg, score_bar_x, baseline_y_16, score_width,
                            (applet.positional_data != null ? applet.positional_data[0][289] : 1), icon_size_x, icon_size_y,
                            icon_size_x / 3, icon_size_y / 3, 1);
                    // The text's x is the bar's right edge minus the same padding used in the
                    // width above.
                    applet.DrawString(sb_small.toString(), score_bar_x + score_width
                            - (applet.positional_data != null ? applet.positional_data[0][290] : 1), baseline_y_16
                            + (applet.positional_data != null ? applet.positional_data[0][291] : 1), 2);
                }
            }
            // Returns height only (positional_data[0][283]).
            return (applet.positional_data != null ? applet.positional_data[0][283] : 1);
        } else {
            // space reserved on the left for the checkbox
            int chosen_x = 0;

            // draw checkbox if needed
            if (applet.menu_icon_lit == null || !applet.menu_icon_lit.isLoaded()) {
                if (applet.menu_icon_lit == null)
                    applet.menu_icon_lit = new GS60_Android_Image();
                applet.menu_icon_lit.LoadImage("/menu_checked.png");
            }
            // Recomputed because the earlier highlight test only ran when a background was drawn.
            highlight_this = (button_index == menu.focus && menu.draw_highlight_bar);
            icon_size_y = applet.menu_icon_lit.getHeight();
            if (icon_index_left != 2) {
                if (applet.menu_icon_lit == null || !applet.menu_icon_lit.isLoaded()) {
                    if (applet.menu_icon_lit == null)
                        applet.menu_icon_lit = new GS60_Android_Image();
                    applet.menu_icon_lit.LoadImage("/menu_checked.png");
                }
                // One checkbox frame is half the image width. It is reserved even for buttons 66
                // and 67, whose checkbox is not drawn.
                chosen_x = applet.menu_icon_lit.getWidth() / 2;
                if (draw) {
                    GS60_Android_Image icon_img = applet.menu_icon_lit;
                    if (!(button.button_id == 67 || button.button_id == 66)) {
                        // The frame is selected by icon_index_left, and the checkbox is centered
                        // on the standard row height. The - binds before >>, so the offset is
                        // ([115] - icon height) >> 1. Example: (50 - 30) >> 1 = 10.
                        applet.gs60_renderer.DrawSubImage(
                                icon_img,
                                baseline_x_16,
                                (baseline_y_16)
                                        + ((applet.positional_data != null ? applet.positional_data[0][115] : 1) - icon_size_y >> 1),
                                        chosen_x, icon_size_y, baseline_x_16 - (icon_index_left) * chosen_x,
                                        (baseline_y_16) + ((applet.positional_data != null ? applet.positional_data[0][115] : 1) - icon_size_y >> 1), 0xffffff, 0);
                        applet.NoClip();
                    }
                }
                chosen_x = chosen_x + (applet.positional_data != null ? applet.positional_data[0][2] : 1);
            }

            // menus with a right icon and daily deal texts
            if (menu_id == 7 || menu_id == 173 || menu_id == 6 || menu_id == 172 || menu_id == 246
                    || menu_id == 551 || menu_id == 222 || menu_id == 225 || menu_id == 359 || menu_id == 313 || menu_id == 438) {
                // draw right icon
                if (draw && icon_index_right != 27) {
                    if (applet.menu_icon_big == null || !applet.menu_icon_big.isLoaded()) {
                        if (applet.menu_icon_big == null)
                            applet.menu_icon_big = new GS60_Android_Image();
                        applet.menu_icon_big.LoadImage("/menu_icons.png");
                    }
                    // menu_icons.png is a strip of 27 icons, so right index 27 is the "none" value
                    // skipped above.
                    icon_size_x = applet.menu_icon_big.getWidth() / 27;
                    icon_size_y = applet.menu_icon_big.getHeight();
                    applet.gs60_renderer.DrawSubImage(
                            applet.menu_icon_big,
                            applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] + button_bg_width
                                    + (applet.positional_data != null ? applet.positional_data[0][141] : 1),
                                    baseline_y_16 + shift_button_bg_down + (applet.positional_data != null ? applet.positional_data[0][142] : 1),
                                    icon_size_x,
                                    icon_size_y,
                                    applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] + button_bg_width
                                    + (applet.positional_data != null ? applet.positional_data[0][141] : 1) - (icon_index_right) * icon_size_x,
                                    baseline_y_16 + shift_button_bg_down
                                    + (applet.positional_data != null ? applet.positional_data[0][142] : 1), 0xffffff, 0);
                    applet.NoClip();
                }
                if (menu_id == 551 || menu_id == 222 || menu_id == 225 || menu_id == 359 || menu_id == 313 || menu_id == 438) {
                    // daily deal text
                    if (button_index == 0) { // draw flavor text for deal
                        // The flavor text is first measured with a non-drawing pass. It is then
                        // drawn that many pixels higher, so it ends just above row 0. The
                        // measuring pass must come first.
                        applet.graphical_font_text.SetFontAndColor(0xa80000, 0xffffff, 0);
                        sb_small.setLength(0);
                        if (menu_id == 359) {
                            applet.external_text_mgr.AppendStringBuffer(sb_small, 0, 1299);
                        } else {
                            // Menu 551 with no selected deal (-1) shows text 1300; the other deal
                            // menus show 1301.
                            applet.external_text_mgr.AppendStringBuffer(sb_small, 0, menu_id == 551
                                    && leaderboard_selected_deal == -1 ? 1300 : 1301);
                        }
                        // get height of box
                        int flavor_height = applet.DrawWrappedText(
                                false, sb_small.toString(), applet.dph_screen_w__use_macro_instead >> 1,
                                baseline_y_16, (applet.positional_data != null ? applet.positional_data[0][264] : 1)
                                + button_bg_width, applet.dph_screen_h__use_macro_instead, 0, 0,
                                        applet.GetFontHeight() >> 1, 0, 1, 0xffffffff);
                        // draw the text above the button
                        applet.DrawWrappedText(
                                draw,
                                sb_small.toString(),
                                applet.dph_screen_w__use_macro_instead >> 1,
                                baseline_y_16 - flavor_height,
                                (applet.positional_data != null ? applet.positional_data[0][264] : 1)
                                        + button_bg_width, applet.dph_screen_h__use_macro_instead, 0,
                                        0, applet.GetFontHeight() >> 1, 0, 1, 0xffffffff);
                    } else if (button_index == 1) { // draw instructions text
                        applet.graphical_font_text.SetFontAndColor(0xa80000, 0xffffff, 0);
                        sb_small.setLength(0);
                        applet.external_text_mgr.AppendStringBuffer(sb_small, 0, 1302);
                        // In landscape, when the menu has scrolled so row 1 is the top button, the
                        // instructions move a further positional_data[0][318].
                        baseline_y_16 += (applet.positional_data != null ? applet.positional_data[0][317] : 1);
                        int y_offset = 0;
                        if (applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead) {
                            // landscape mode
                            if (menu.top_button == 1) {
                                y_offset = (applet.positional_data != null ? applet.positional_data[0][318] : 1);
                            }
                        }
                        applet.DrawString(sb_small.toString(), applet.dph_screen_w__use_macro_instead >> 1, baseline_y_16
                                + y_offset, 1);
                    }
                    // Packs the reserved left space above the height. Example: 24 px checkbox plus
                    // a 6 px gap with height 50 gives 30 * 65536 + 50 = 1966130.
                    chosen_x = (chosen_x << 16) + (applet.positional_data != null ? applet.positional_data[0][321] : 1);
                } else {
                    chosen_x = (chosen_x << 16) + (applet.positional_data != null ? applet.positional_data[0][139] : 1);
                }
            } else if (menu_id == 211 || menu_id == 212) {
                // price buttons
                if (draw && button.button_id != 120) {
                    // notch up text color if item is highlighted
                    if (highlight_this) {
                        applet.graphical_font_header.SetFontAndColor(0xffffff, 0x6c0000, 0);
                    } else {
                        applet.graphical_font_header.SetFontAndColor(0x880202, 0xffffff, 0);
                    }
                    // draw price box
                    baseline_y_16 = baseline_y_16 + (applet.positional_data != null ? applet.positional_data[0][272] : 1)
                            + (applet.positional_data != null ? applet.positional_data[0][274] : 1);
                    // Sale bits are offset by two so negative button values fit. -2 tests bit 0,
                    // -1 tests bit 1, and 0 tests bit 2.
                    int translated_index = button_value + 2;
                    if (((applet.on_sale_bitmask >> (translated_index)) & 1) == 1) {
                        // draw sale icon if it's on sale
                        if (applet.sale_tag == null || !applet.sale_tag.isLoaded()) {
                            if (applet.sale_tag == null)
                                applet.sale_tag = new GS60_Android_Image();
                            applet.sale_tag.LoadImage("/menu_sale.png");
                        }
                        applet.gs60_renderer.DrawImage(applet.sale_tag,
                                applet.dph_screen_w__use_macro_instead - baseline_x_16
                                        + (applet.positional_data != null ? applet.positional_data[0][278] : 1),
                                        baseline_y_16 + (applet.positional_data != null ? applet.positional_data[0][279] : 1), 0xffffff, 0);
                    }
                    sb_small.setLength(0);

                    // retrieve the price and parse its digits into a number
                    if (button_value >= 0) {
                        // 0 or more picks a credit pack, -1 removes ads, and -2 doubles payout.
                        // Any other value leaves the buffer empty, so the price shown is 0.
                        sb_small.append(applet.m_GS60_MicrotransactionMgr.statusQueryResult_GetItemPrice(get_more_credits_price_id[button_value]));
                    } else if (button_value == -1) {
                        sb_small.append(applet.m_GS60_MicrotransactionMgr.statusQueryResult_GetItemPrice(remove_ads_price_id));
                    } else if (button_value == -2) {
                        sb_small.append(applet.m_GS60_MicrotransactionMgr.statusQueryResult_GetItemPrice(double_payout_price_id));
                    }
                    // Builds an int from the price's digits only, reading right to left and
                    // skipping symbols and separators. Example: "$1.99" gives 199 and "1,299.00"
                    // gives 129900. More than nine digits can overflow int.
                    int ghetto_multiplier = 1;
                    int digits_value = 0;
                    // This reads applet.menu_mgr.sb_small, which is the buffer filled above only
                    // when applet.menu_mgr is this object.
                    int char_index = applet.menu_mgr.sb_small.length() - 1;
                    while (char_index >= 0) {
                        char test_char = applet.menu_mgr.sb_small.charAt(char_index);

                        if (test_char >= '0' && test_char <= '9') {
                            digits_value += (test_char - '0') * ghetto_multiplier;
                            ghetto_multiplier *= 10;
                        }
                        char_index--;
                    }
                    applet.draw_small_digits(digits_value, applet.dph_screen_w__use_macro_instead - baseline_x_16,
                            baseline_y_16 + (applet.positional_data != null ? applet.positional_data[0][277] : 1),
                            0, 2, true);
                }
                // Price buttons return height only (positional_data[0][139]). The checkbox space
                // computed above is dropped.
                chosen_x = (applet.positional_data != null ? applet.positional_data[0][139] : 1);
            } else if (menu_id == 7 || (menu_id == 223 && button.button_id == 84)) {
                // Menu 7 uses row height positional_data[0][84]. Button 84 of menu 223 uses
                // positional_data[0][139].
                chosen_x = (chosen_x << 16)
                        + (menu_id == 7 ? (applet.positional_data != null ? applet.positional_data[0][84] : 1)
                                : (applet.positional_data != null ? applet.positional_data[0][139] : 1));
            } else {
                // normal button handling
                chosen_x = (chosen_x << 16) + (applet.positional_data != null ? applet.positional_data[0][115] : 1);
            }

            // Upper 16 bits hold the reserved left space and the lower bits the row height, as in
            // the packing example above.
            return chosen_x;
        }
    }



    public boolean network_updates__allow_bl_after_download;
    public int rewards_cur_item_id;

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

    // Scatters the ten falling menu background objects over the screen, each with a random image
    // and speed, as the menu background draw gives one that has fallen out of view.
    public void ResetRandomBgObj() {
      final int lnTotalScreenSpace = ( ( applet.dph_screen_h__use_macro_instead + applet.dph_screen_w__use_macro_instead ) << 14 );
      final int lnPartialMinSpeed = lnTotalScreenSpace / 600;
      for( int i = 0; i < 10; i++ ) {
        applet.rng = ( applet.rng * 1664525 + 1013904223 ) & 0x7fffffff;
        menu_bg_obj_off_x[ i ] = ( ( applet.rng >> 8 ) % applet.dph_screen_w__use_macro_instead ) << 14;
        applet.rng = ( applet.rng * 1664525 + 1013904223 ) & 0x7fffffff;
        menu_bg_obj_off_y[ i ] = ( ( applet.rng >> 8 ) % applet.dph_screen_h__use_macro_instead ) << 14;
        applet.rng = ( applet.rng * 1664525 + 1013904223 ) & 0x7fffffff;
        menu_bg_obj_type[ i ] = (byte)( ( applet.rng >> 8 ) % 4 );
        applet.rng = ( applet.rng * 1664525 + 1013904223 ) & 0x7fffffff;
        menu_bg_obj_speed[ i ] = lnPartialMinSpeed + ( ( ( applet.rng >> 8 ) % ( ( lnTotalScreenSpace / 200 - lnPartialMinSpeed ) >> 14 ) ) << 14 );
      }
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



   public int               get_more_credits_amount[]        = new int[16];

   private String[][]       leaderboard_fbid;
   private String[][]       leaderboard_user_names;
   private boolean[][]      leaderboard_user_vip;
   private int[]            leaderboard_num_entries;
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

   // network registration related variables
   private String                entered_name                                  = null;
   private String                entered_password                              = null;
   private String                entered_email                                 = null;
   private boolean return_to_my_stuff_from_my_look;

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

      if (applet.m_GS60_Net == null) {
         FileDownload_Mktg_Check_Callback(2, null, 0);
         return;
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
         // Download on a background thread; the callback runs under the main sync lock
         Thread t_temp = new Thread(new Runnable() {
            public void run()  {
               int retval;
               try {
                  retval = applet.m_GS60_Net.GetFileExecute(null);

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
