package com.pellerio.solfree2;

class PROJ_Menu_Mgr extends GS60_Menu_Mgr {

	/**
	 * Shared scratch buffers for every parameter lookup. Each use clears them first, so a value
	 * never carries over from an earlier tag.
	 */
	public StringBuffer sb_large = new StringBuffer( 16383 );
	public StringBuffer sb_small = new StringBuffer( 255 );


	/***************************************************************************
	 * Variables
	 ***************************************************************************/

	private boolean already_registered_a_gs60account;
	private boolean apply_purchase_to_all_games;

	private boolean options_from_my_settings;

	private int leaderboard__retry_menu;

	private int menu_id__next_from_flag_user;
	private int menu_id__return_from_my_username;
	private int menu_id__select_from_resignation;
	private int menu_id__cancel_from_resignation;
	private int menu_id__return_from_stats;
	private int menu_id__return_from_rewards_store;
	private int menu_id__help__return_menu;

	public GS60_Android_Image[] menu_bg_obj;
	public int[] menu_bg_obj_off_x;
	public int[] menu_bg_obj_off_y;
	public int[] menu_bg_obj_speed;
	public byte[] menu_bg_obj_type;

	public GS60_Android_Image arcade_16_upsell;

	public GS60_Android_Image game_splash_bg, game_title_1, game_title_2;

	public int cur_selected_game;
	public byte saved_game_playstyle;
	public int saved_game_index;
	public boolean is_there_a_saved_game;
	public int gmg_index;
	public int unlocked_game_bitmask;

	public GS60_Android_Image arcade_select_dots;

	private int num_of_deals;
	private int entered_seed;
	public int cur_selected_slot;

	public int selected_get_more_credit_option;
	private int return_menu_from_get_more_credits;

	// stats related
	public int view_stats_index;
	public boolean show_menu_header;
	public boolean draw_small_header_logo;
	public boolean draw_left_right_arrow;

	// shop related
	public int item_in_transaction;

	// global text
	private int selected_global_text;

	// leaderboard related
	private int[][] leaderboard_fbindex;
	private String[][] leaderboard_fbid;
	private String[][] leaderboard_user_names;
	private int[][] leaderboard_user_scores;
	private int[][] leaderboard_user_id;	
	private boolean[][] leaderboard_user_vip;
	private boolean [] leaderboard_more_entry;
	private int[] leaderboard_num_entries;
	private int[] leaderboard_first_entry;
	private int[] leaderboard_own_score;
	private int[] leaderboard_own_rank;

	public int leaderboard_selected_game;
	public int[] ingame_options__thumbnail;
	public int ingame_options__max_num_card_back;
	public int[] ingame_options__card_back;
	public int ingame_options__cur_card_back_index;

	// network registration related variables
	private String entered_name, entered_password, entered_email;

	// Register related
	public int proj_menu_id_next_from_register_success;

	private int facebook__feed_post_next_menu;
	public int facebook__feed_post_back_menu;
	public int facebook__connect_next_menu;
	public int facebook__connect_offline_access_request_next_menu;
	public int facebook__connect_back_menu;
	private int facebook__logout_next_menu;
	public int facebook__activation_menu;
	private int network_cancel_return_menu;
	public int menu_id__select_user__return_menu;

	public int leaderboard_selected_deal;
	public int leaderboard_selected_deal_in_menu;
	public int saved_leaderboard_selected_deal;
	public int leaderboard_return_menu;

	// rewards store related
	public int rewards_store_current_category;

	public int cur_selected_rewards_item_on_page;
	public int rewards_cur_item_id;
	public int rewards_cur_item_icon_index;
	public int rewards_cur_item_row_num;
	private int time_entered_rewards_store;
	private int items_on_page_num;

	private int cur_item_description_menu_id;

	private int current_daily_deal_summary_page;

	private int cur_achievement_num;

	public String double_payout_price_id;
	public String remove_ads_price_id;
	public String[] get_more_credits_price_id = new String[16];
	public int[] get_more_credits_amount; 

	public int[][] arcade_game_payout;
	private int count_completed_splash_events;
	private int time_launch_last_splash;
	public int last_suit_falling_time;

	public int cur_selected_item_type;

	public int current_leaderboard_period;
	public int current_leaderboard_filter;
	private int exit_confirm_return_menu;

	private boolean return_to_main_menu_from_rewards_store;
	private boolean return_to_my_stuff_from_my_look;

	public int previous_menu_id_for_customize;
	public int previous_menu_id_for_purchases_list;

	private boolean prompt_username_change;

	public int called_anchor_point_menu;

	public int next_menu_from_spin_wheel;

	private boolean skip_demographic;
	private boolean return_user;

	private boolean pre_game_from_game_select;
	private boolean from_pause_menu;
	private boolean from_pause_menu_to_save;

	private boolean removed_ads_called_from_get_more_credits;
	private int return_menu_id_from_sync_with_facebook;

	public int return_menu_from_get_incentivized_free_credits;

	public boolean failed_to_initiate_network_check;

	private int focused_button;
	private int last_top_button_index;

	private int return_menu_from_vip_info;

	public int daily_deal_connect_from;

	private int no_internet_warning_flag;
	public int connection_status_text_id;
	private int menu_id__network_connect_retry_menu;
	private boolean in_a_network_transaction;
	private int net_back_menu;
	private int net_back_sb;
	private int net_next_menu;
	private boolean network_update_check_from_store_update;
	public boolean network_updates__forced_check;
	public boolean network_updates__allow_bl_after_download;
	public boolean network_updates__allow_bl_gmg;
	public int network_updates__last_result;
	public int network_updates__menu_id__return_from_update;
	public int network_updates__mktg_version_just_now_downloaded;

	private boolean startup_network_called;

	public boolean score_posted;
	private boolean play_style_just_toggled;
	private boolean high_score_menu_is_passthrough;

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

								if (sec_til_next_download > MAX_TIME_TO_NEXT_DOWNLOAD__SEC)
									sec_til_next_download = MAX_TIME_TO_NEXT_DOWNLOAD__SEC;
								if (sec_til_next_download < 0)
									sec_til_next_download = 0;

								applet.network_updates__next_check_time__specified_by_script = (int)( System.currentTimeMillis()/ 1000) + sec_til_next_download;

								if (sec_til_next_download == -99999)
									connection_status_text_id = 1115;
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

}
