package com.pellerio.solfree2;

import android.os.SystemClock;

class PROJ_Menu_Mgr extends GS60_Menu_Mgr
{
	public boolean is_there_a_saved_game;
	///network updates
	public int network_updates__menu_id__return_from_update;
	private boolean network_update_check_from_store_update;

	public boolean failed_to_initiate_network_check;

	public int daily_deal_connect_from;

	/**
	 * Index into the per-game arrays, which hold 16 entries. Menu 186 clamps negative values to 0.
	 */
	public int cur_selected_game = 0;

	public int item_in_transaction;

	public int selected_get_more_credit_option;
	public int []get_more_credits_amount;
	/**
	 * Holds 16 entries, parallel to get_more_credits_amount. The loop in menu 211 needs
	 * num_of_get_more_credits to be at most 16.
	 */
	public String []get_more_credits_price_id = new String [16];

	// rewards store variables
	public int unlocked_game_bitmask;
	public int cur_selected_item_type;
	public int cur_selected_rewards_item_on_page;
	public int rewards_cur_item_row_num;
	public int rewards_cur_item_icon_index;
	public int rewards_cur_item_id;
	public int cur_selected_slot;
	private int time_entered_rewards_store;
	private int cur_item_description_menu_id;
	private int items_on_page_num;
	private int menu_id__return_from_rewards_store;
	private boolean return_to_my_stuff_from_my_look;
	public int previous_menu_id_for_customize;

	public int proj_menu_id_next_from_register_success;

	public int saved_leaderboard_selected_deal;

	public int return_menu_from_get_incentivized_free_credits;

	public int connection_status_text_id;

	private boolean apply_purchase_to_all_games;

	private boolean removed_ads_called_from_get_more_credits;
	private int return_menu_from_get_more_credits;
	private boolean in_a_network_transaction;

	private int no_internet_warning_flag;
	private int menu_id__return_from_my_username;
	public boolean show_menu_header;

	// facebook menus
	public int facebook__activation_menu;
	public int facebook__connect_back_menu;
	public int facebook__connect_next_menu;
	public int facebook__feed_post_back_menu;
	private int facebook__feed_post_next_menu;

	/**
	 * Shared scratch buffers reused by many screens. Callers that need a fresh string clear them
	 * with setLength(0) first.
	 */
	public StringBuffer sb_large = new StringBuffer(16383);
	public StringBuffer sb_small = new StringBuffer(255);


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
}
