package com.pellerio.solfree2;

import android.os.SystemClock;

/**
 * Builds each project screen from its menu id and keeps the menus to return to after network,
 * store, Facebook and VIP screens.
 */
class PROJ_Menu_Mgr extends GS60_Menu_Mgr
{

    private int return_menu_from_get_more_credits;
    private int return_menu_from_vip_info;
    private int time_entered_rewards_store;
    private boolean return_to_main_menu_from_rewards_store;
    public int menu_id__select_user__return_menu;
    public int leaderboard_return_menu;
    public int proj_menu_id_next_from_register_success;
    public int leaderboard_selected_deal;
    public StringBuffer sb_large = new StringBuffer(16383);
    public StringBuffer sb_small = new StringBuffer(255);
    public boolean show_menu_header;
    public boolean draw_small_header_logo;
    public int network_updates__last_result;
    public int network_updates__mktg_version_just_now_downloaded;
    public int connection_status_text_id;
    public boolean network_updates__forced_check;
    public int leaderboard_selected_deal_in_menu;
    public int daily_deal_connect_from;
    public int saved_game_index;
    public byte saved_game_playstyle;
    public int saved_leaderboard_selected_deal;
    public int facebook__activation_menu;
    public int facebook__feed_post_back_menu;
    private int facebook__feed_post_next_menu;
    private int menu_id__return_from_rewards_store;
    private boolean options_from_my_settings;
    public int facebook__connect_next_menu;
    public int facebook__connect_back_menu;
    private int return_menu_id_from_sync_with_facebook;
    private boolean in_a_network_transaction;
    private boolean play_style_just_toggled;
    private int exit_confirm_return_menu;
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
			if (retval == null)
				retval = null;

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
				 ((GS60_DialogBox)applet.dialogs.firstElement()).UnloadAssets();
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
}
