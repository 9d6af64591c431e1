package com.pellerio.solfree2;

class PROJ_Menu_Mgr extends GS60_Menu_Mgr {

				public boolean										network_updates__allow_bl_gmg;
				public int													facebook__connect_back_menu;
				public int													facebook__connect_next_menu;

				public int													daily_deal_connect_from;

				public int													next_menu_from_spin_wheel;

				public int													return_menu_from_get_incentivized_free_credits;

				public boolean										is_there_a_saved_game;
				public boolean										show_menu_header;

				// PROJ_ActivateMenu() resources
				private int												num_of_deals;
				/**
				 * These are scratch buffers shared by all cases. Their content stays between
				 * calls, so a case that needs an empty buffer clears it with setLength(0).
				 */
				public StringBuffer								sb_large										= new StringBuffer(16383);
				public StringBuffer								sb_small										= new StringBuffer(255);

				private int												current_daily_deal_summary_page;
				private boolean										prompt_username_change;
				// Account Sync
				public int menu_id__select_user__return_menu;
				private String										entered_name;
				private String										entered_password;
				private boolean										return_user;
				private String										entered_email;
				private int												return_menu_id_from_sync_with_facebook;

				// leaderboard themes
				public int												current_leaderboard_period;
				public int												current_leaderboard_filter;
				public boolean										draw_small_header_logo;
				public int												leaderboard_return_menu;
				public int												leaderboard_selected_game;

				public int												proj_menu_id_next_from_register_success;

				// Daily Deal purchase
				public int												saved_leaderboard_selected_deal;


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
	}
