package com.pellerio.solfree2;

class GS60_Applet {
	private GS60_Applet applet;
	public sCustomSolitaireGameBase custom_game;
	GS60_Android_Image daily_deal_menu_numbers;
	public int dph_screen_h__use_macro_instead;
	public int dph_screen_w__use_macro_instead;
	public int dynamic_little_boxes__cur_index;
	public int facebook__publish_feed_condition;
	public GS60_Android_Image feed_icon_glow;
	public int free_rewards_credit_given_with_game_purchase;
	public int leaderboard_button_pressed;
	public int leaderboard_current_daily_rank;
	public GS60_MicrotransactionMgr m_GS60_MicrotransactionMgr;
	GS60_Android_Image menu_credit_bar_digits;
	public PROJ_Menu_Mgr menu_mgr;
	GS60_Android_Image menu_play_button_landscape;
	GS60_Android_Image menu_play_button_portrait;
	int menu_play_selected_button;
	GS60_Android_Image menu_score_bar_bg;
	public int[][] positional_data;
	public GS60_Android_Image post_score_button_bg;
	public GS60_Android_Image post_score_button_bg_hilight;
	public sStats[] stats;
	public int vip_expired_time;
	public GS60_ExternalText external_text_mgr = new GS60_ExternalText();
	public PROJ_LeaderboardMgr m_GS60_Leaderboard = new PROJ_LeaderboardMgr();
	public GS60_Renderer_OpenGL gs60_renderer = new GS60_Renderer_OpenGL();
	int[] dynamic_little_boxes__title_y = new int[11];
	int[] dynamic_little_boxes__button_x = new int[11];
	int[] dynamic_little_boxes__button_y = new int[11];
	int[] dynamic_little_boxes__button_w = new int[11];
	int[] dynamic_little_boxes__button_h = new int[11];
	GS60_Android_Image[] menu_button_bg = new GS60_Android_Image[13];
	GS60_Android_Image[] menu_button;
	public GS60_GraphicalFont graphical_font;
	public GS60_GraphicalFont graphical_font_text;
	public GS60_GraphicalFont graphical_font_header;
	public GS60_GraphicalFont graphical_font_text_small;
	public GS60_GraphicalFont graphical_font_title;
	public GS60_Android_Image[] feed_icons;

	// Draws the title/info area above the buttons of the current menu; returns the height it uses
	public int PROJ_DrawButtonAreaTitle(boolean draw, int x, int y, int w, int h) {
		// This is the default font for cases that draw text without setting their own, such as
		// menus 431 and 540.
		this.applet.graphical_font_text.SetFontAndColor(11010048, 16777215, 0);
		int height;
		switch (this.applet.menu_mgr.cur_menu_id) {
			case 7:
				height = PROJ_DrawButtonAreaTitle__GameSelect(draw, x, y, w, h);
				break;
			// Menus 58 and 61 draw the arrows and then fall through to default, so they report a
			// height of 0.
			case 58:
			case 61:
				PROJ_DrawLeftRightArrows();
			default:
				height = 0;
				break;
			case 64:
			case 65:
			case 242: {
				// game_id is 1-based: game_id 1 reads row 0 of arcade_game_payout. game_id 0 would
				// index -1.
				int game_index = this.applet.custom_game.game_id - 1;
				int opt_var_index = 0;
				int x_shift_to_right = 0;
				int y_shift_score;
				// No selected deal (-1) uses row 183, and a selected deal uses row 184. Every
				// positional_data read in this method falls back to 1 when the table is absent.
				if (menu_mgr.leaderboard_selected_deal == -1) {
					if (this.applet.positional_data != null) {
						y_shift_score = this.applet.positional_data[0][183];
					} else {
						y_shift_score = 1;
					}
				} else if (this.applet.positional_data != null) {
					y_shift_score = this.applet.positional_data[0][184];
				} else {
					y_shift_score = 1;
				}
				if (custom_game.num_opt_vars > 0) {
					opt_var_index = this.applet.custom_game.opt_vars[0];
				}
				int rewards;
				// When bit 18 of unlocked_game_bitmask is set, the payout shown here is doubled.
				if ((menu_mgr.unlocked_game_bitmask >> 18 & 1) == 0) {
					rewards = menu_mgr.arcade_game_payout[game_index][opt_var_index];
				} else {
					rewards = menu_mgr.arcade_game_payout[game_index][opt_var_index] * 2;
				}
				int game_name_off_x;
				// Menu 242 takes offset 187 first, then a selected deal takes 186, and otherwise
				// 185. Later expressions repeat the same three-way choice inline, so a change here
				// must be copied there too.
				if (this.applet.menu_mgr.cur_menu_id == 242) {
					if (this.applet.positional_data != null) {
						game_name_off_x = this.applet.positional_data[0][187];
					} else {
						game_name_off_x = 1;
					}
				} else if (menu_mgr.leaderboard_selected_deal != -1) {
					if (this.applet.positional_data != null) {
						game_name_off_x = this.applet.positional_data[0][186];
					} else {
						game_name_off_x = 1;
					}
				} else if (this.applet.positional_data != null) {
					game_name_off_x = this.applet.positional_data[0][185];
				} else {
					game_name_off_x = 1;
				}
				if (this.applet.menu_mgr.cur_menu_id == 64 || this.applet.menu_mgr.cur_menu_id == 242) {
					// sb_small and sb_large are shared scratch buffers, so each use clears them
					// first. Text appended by an earlier step does not survive a later one.
					this.applet.menu_mgr.sb_small.setLength(0);
					this.applet.graphical_font_title.SetFontAndColor(394758, 16777215, 0);
					this.applet.external_text_mgr.AppendStringBuffer(this.applet.menu_mgr.sb_small, 0,
							this.applet.menu_mgr.cur_menu_id == 64 ? 1311 : 1312);
					DrawString(menu_mgr.sb_small.toString(),
							menu_mgr.leaderboard_selected_deal == -1
									? this.applet.dph_screen_w__use_macro_instead >> 1
									: this.applet.dph_screen_w__use_macro_instead >> 1,
							this.applet.positional_data != null ? this.applet.positional_data[0][178] : 1, 1);
				}
				if (this.applet.menu_mgr.cur_menu_id == 64) {
					if (menu_mgr.leaderboard_selected_deal == -1) {
						// Menu 64 without a deal moves the game name to the value returned by
						// DrawRCWithIconHeader, less the same offset (positional_data[0][185])
						// that was chosen above.
						game_name_off_x = DrawRCWithIconHeader(rewards,
								this.applet.positional_data != null ? this.applet.positional_data[0][179] : 1,
								this.applet.positional_data != null ? this.applet.positional_data[0][180] : 1)
								- (this.applet.menu_mgr.cur_menu_id == 242
										? this.applet.positional_data != null ? this.applet.positional_data[0][187] : 1
										: menu_mgr.leaderboard_selected_deal != -1
												? this.applet.positional_data != null ? this.applet.positional_data[0][186] : 1
												: this.applet.positional_data != null ? this.applet.positional_data[0][185] : 1);
						// Stats rows shift right only for menu 64 without a deal and for menu 242.
						// Otherwise they stay at 0.
						if (this.applet.positional_data != null) {
							x_shift_to_right = this.applet.positional_data[0][206];
						} else {
							x_shift_to_right = 1;
						}
					} else {
						if (post_score_button_bg == null || !post_score_button_bg.isLoaded()) {
							if (post_score_button_bg == null) {
								post_score_button_bg = new GS60_Android_Image();
							}
							post_score_button_bg.LoadImage("/menu_bar13.png");
						}
						if (post_score_button_bg_hilight == null || !post_score_button_bg_hilight.isLoaded()) {
							if (post_score_button_bg_hilight == null) {
								post_score_button_bg_hilight = new GS60_Android_Image();
							}
							post_score_button_bg_hilight.LoadImage("/menu_bar14.png");
						}
						int box_w = post_score_button_bg.getWidth();
						int box_h = post_score_button_bg.getHeight();
						// The post-score box highlights when leaderboard_button_pressed is 4. That
						// value lies outside the 0–2 range used by the three bottom buttons, so
						// this box never shares a highlight with them.
						DrawExpandingBoxEx(leaderboard_button_pressed == 4 ? post_score_button_bg_hilight
								: post_score_button_bg,
								this.applet.positional_data != null ? this.applet.positional_data[0][210] : 1,
								this.applet.positional_data != null ? this.applet.positional_data[0][211] : 1,
								this.applet.positional_data != null ? this.applet.positional_data[0][212] : 1,
								this.applet.positional_data != null ? this.applet.positional_data[0][213] : 1,
								box_w, box_h, box_w / 3, box_h / 3, 1);
						this.applet.graphical_font.SetFontAndColor(11010048, 16777215, 0);
						menu_mgr.sb_small.setLength(0);
						if (!menu_mgr.score_posted) {
							this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, 1288);
						} else {
							this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, 1290);
							menu_mgr.sb_small.append(this.applet.leaderboard_current_daily_rank);
						}
						String rank_text = menu_mgr.sb_small.toString();
						// Landscape means strictly wider than tall, so a square screen uses the
						// portrait layout.
						boolean landscape = this.applet.dph_screen_w__use_macro_instead
								> this.applet.dph_screen_h__use_macro_instead;
						// In landscape, the rank text starts at a fixed x. In portrait, it starts
						// relative to the current box's button x.
						int rank_x = landscape
								? this.applet.positional_data != null ? this.applet.positional_data[0][208] : 1
								: this.applet.dynamic_little_boxes__button_x[this.applet.dynamic_little_boxes__cur_index]
										+ (this.applet.positional_data != null ? this.applet.positional_data[0][208] : 1);
						int rank_y = this.applet.positional_data != null ? this.applet.positional_data[0][209] : 1;
						int rank_w;
						if (landscape) {
							rank_w = this.applet.dph_screen_w__use_macro_instead - rank_x
									- this.applet.dynamic_little_boxes__button_x[this.applet.dynamic_little_boxes__cur_index]
									+ (this.applet.positional_data != null ? this.applet.positional_data[0][34] : 1)
									- (this.applet.positional_data != null ? this.applet.positional_data[0][37] : 1);
						} else {
							rank_w = (this.applet.positional_data != null ? this.applet.positional_data[0][210] : 1)
									- rank_x;
						}
						DrawWrappedText(true, rank_text, rank_x, rank_y, rank_w, this.applet.dph_screen_h__use_macro_instead,
								0, 0, GetFontHeight() >> 1, 0, 0, -1);
						menu_mgr.sb_small.setLength(0);
						if (!menu_mgr.score_posted) {
							this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, 1287);
						} else {
							this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, 1289);
						}
						this.applet.DrawString(menu_mgr.sb_small.toString(),
								(this.applet.positional_data != null ? this.applet.positional_data[0][210] : 1)
										+ ((this.applet.positional_data != null ? this.applet.positional_data[0][212] : 1)
												>> 1),
								(this.applet.positional_data != null ? this.applet.positional_data[0][211] : 1)
										+ (this.applet.positional_data != null ? this.applet.positional_data[0][215] : 1),
								1);
					}
				}
				if (this.applet.menu_mgr.cur_menu_id == 64 || this.applet.menu_mgr.cur_menu_id == 242) {
					if (this.applet.menu_mgr.cur_menu_id == 242) {
						if (this.applet.positional_data != null) {
							x_shift_to_right = this.applet.positional_data[0][206];
						} else {
							x_shift_to_right = 1;
						}
					}
					if (this.applet.menu_mgr.cur_menu_id == 64) {
						if (menu_mgr.leaderboard_selected_deal != -1) {
							int cur_menu_id = this.applet.menu_mgr.cur_menu_id;
							int share_x = this.applet.positional_data != null ? this.applet.positional_data[0][353] : 1;
							int button_y = this.applet.dynamic_little_boxes__button_y[this.applet.dynamic_little_boxes__cur_index];
							ShareBox_Draw(cur_menu_id, share_x,
									(this.applet.positional_data != null ? this.applet.positional_data[0][354] : 1)
											+ button_y);
						} else {
							int cur_menu_id = this.applet.menu_mgr.cur_menu_id;
							int share_x = this.applet.positional_data != null ? this.applet.positional_data[0][355] : 1;
							int button_y = this.applet.dynamic_little_boxes__button_y[this.applet.dynamic_little_boxes__cur_index];
							ShareBox_Draw(cur_menu_id, share_x,
									(this.applet.positional_data != null ? this.applet.positional_data[0][356] : 1)
											+ button_y);
						}
					}
					if (menu_mgr.leaderboard_selected_deal != -1) {
						if (this.applet.daily_deal_menu_numbers == null
								|| !this.applet.daily_deal_menu_numbers.isLoaded()) {
							if (this.applet.daily_deal_menu_numbers == null) {
								this.applet.daily_deal_menu_numbers = new GS60_Android_Image();
							}
							this.applet.daily_deal_menu_numbers.LoadImage("/dd_numbers.png");
						}
						// the image holds 5 deal numbers side by side
						int number_w = this.applet.daily_deal_menu_numbers.getWidth() / 5;
						int number_h = this.applet.daily_deal_menu_numbers.getHeight();
						this.applet.gs60_renderer.DrawSubImage(this.applet.daily_deal_menu_numbers,
								(this.applet.menu_mgr.cur_menu_id == 242
										? this.applet.positional_data != null ? this.applet.positional_data[0][187] : 1
										: menu_mgr.leaderboard_selected_deal != -1
												? this.applet.positional_data != null ? this.applet.positional_data[0][186] : 1
												: this.applet.positional_data != null ? this.applet.positional_data[0][185] : 1)
										- (this.applet.positional_data != null ? this.applet.positional_data[0][207] : 1),
								menu_mgr.leaderboard_selected_deal != -1
										? this.applet.positional_data != null ? this.applet.positional_data[0][188] : 1
										: this.applet.positional_data != null ? this.applet.positional_data[0][189] : 1,
								number_w, number_h,
								(this.applet.menu_mgr.cur_menu_id == 242
										? this.applet.positional_data != null ? this.applet.positional_data[0][187] : 1
										: menu_mgr.leaderboard_selected_deal != -1
												? this.applet.positional_data != null ? this.applet.positional_data[0][186] : 1
												: this.applet.positional_data != null ? this.applet.positional_data[0][185] : 1)
										- (this.applet.positional_data != null ? this.applet.positional_data[0][207] : 1)
										- menu_mgr.leaderboard_selected_deal % 5 * number_w,
								menu_mgr.leaderboard_selected_deal != -1
										? this.applet.positional_data != null ? this.applet.positional_data[0][188] : 1
										: this.applet.positional_data != null ? this.applet.positional_data[0][189] : 1,
								16777215, 0);
						this.applet.NoClip();
					}
				}
				this.applet.graphical_font_header.SetFontAndColor(11010048, 16777215, 0);
				menu_mgr.sb_small.setLength(0);
				// view_stats_index must be a valid index into stats. It is read here and again for
				// every row below.
				this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0,
						stats[menu_mgr.view_stats_index].game_name);
				DrawWrappedText(true, menu_mgr.sb_small.toString(), game_name_off_x,
						menu_mgr.leaderboard_selected_deal != -1
								? this.applet.positional_data != null ? this.applet.positional_data[0][188] : 1
								: this.applet.positional_data != null ? this.applet.positional_data[0][189] : 1,
						menu_mgr.leaderboard_selected_deal != -1
								? this.applet.dph_screen_w__use_macro_instead - (this.applet.menu_mgr.cur_menu_id == 242
										? this.applet.positional_data != null ? this.applet.positional_data[0][187] : 1
										: menu_mgr.leaderboard_selected_deal != -1
												? this.applet.positional_data != null ? this.applet.positional_data[0][186] : 1
												: this.applet.positional_data != null ? this.applet.positional_data[0][185] : 1)
								: this.applet.positional_data != null ? this.applet.positional_data[0][190] : 1,
						this.applet.dph_screen_h__use_macro_instead, 0, 0, GetFontHeight() >> 1, 0,
						this.applet.menu_mgr.cur_menu_id != 242 && menu_mgr.leaderboard_selected_deal == -1 ? 2 : 0,
						-1);
				this.applet.graphical_font.SetFontAndColor(11010048, 16777215, 0);
				if (stats[menu_mgr.view_stats_index].play_mode_name >= 0) {
					menu_mgr.sb_small.setLength(0);
					this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0,
							stats[menu_mgr.view_stats_index].play_mode_name);
					DrawWrappedText(true, menu_mgr.sb_small.toString(), game_name_off_x,
							this.applet.positional_data != null ? this.applet.positional_data[0][191] : 1,
							this.applet.dph_screen_w__use_macro_instead - (this.applet.menu_mgr.cur_menu_id == 242
									? this.applet.positional_data != null ? this.applet.positional_data[0][187] : 1
									: menu_mgr.leaderboard_selected_deal != -1
											? this.applet.positional_data != null ? this.applet.positional_data[0][186] : 1
											: this.applet.positional_data != null ? this.applet.positional_data[0][185] : 1)
									- this.applet.dynamic_little_boxes__button_x[this.applet.dynamic_little_boxes__cur_index]
									- (this.applet.positional_data != null ? this.applet.positional_data[0][38] : 1)
									+ (this.applet.positional_data != null ? this.applet.positional_data[0][34] : 1)
									- (this.applet.positional_data != null ? this.applet.positional_data[0][37] : 1),
							this.applet.dph_screen_h__use_macro_instead, 0, 0, GetFontHeight() >> 1, 0,
							this.applet.menu_mgr.cur_menu_id != 242 && menu_mgr.leaderboard_selected_deal == -1 ? 2
									: 0, -1);
				}
				int row_y = (this.applet.positional_data != null ? this.applet.positional_data[0][193] : 1)
						+ y_shift_score;
				// rows: score, time, moves, undos
				for (int row = 0; row < 4; row++) {
					this.applet.graphical_font_text_small.SetFontAndColor(11010048, 16777215, 0);
					int text_id = 1096;
					int top_value_text = 1278;
					int score_value;
					if (this.applet.menu_mgr.cur_menu_id == 242) {
						score_value = 0;
					} else {
						score_value = custom_game.Scoring_DetermineOverallScore();
					}
					// This is the default for rows 0–2. Row 1 draws time instead, and row 2 builds
					// its own text, so neither uses this value.
					int top_value = stats[menu_mgr.view_stats_index].high_scores[0];
					if (row == 1) {
						text_id = 1097;
						top_value_text = 1087;
					} else if (row == 2) {
						text_id = 1098;
						top_value_text = 1089;
						score_value = custom_game.scoring__number_of_moves;
					} else if (row == 3) {
						text_id = 1099;
						top_value_text = 1091;
						score_value = custom_game.scoring__number_of_undos;
						top_value = stats[menu_mgr.view_stats_index].longest_winning_streak;
					}
					int button_x = this.applet.dynamic_little_boxes__button_x[this.applet.dynamic_little_boxes__cur_index];
					int label_x = (this.applet.positional_data != null ? this.applet.positional_data[0][192] : 1) + button_x
							+ x_shift_to_right;
					menu_mgr.sb_small.setLength(0);
					this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, text_id);
					this.applet.DrawString(menu_mgr.sb_small.toString(), label_x, row_y, 2);
					int bar_x = label_x + (this.applet.positional_data != null ? this.applet.positional_data[0][194] : 1);
					if (menu_score_bar_bg == null || !menu_score_bar_bg.isLoaded()) {
						if (menu_score_bar_bg == null) {
							menu_score_bar_bg = new GS60_Android_Image();
						}
						menu_score_bar_bg.LoadImage("/menu_scorebar.png");
					}
					int frame_w = menu_score_bar_bg.getWidth();
					int frame_h = menu_score_bar_bg.getHeight();
					DrawExpandingBoxEx(menu_score_bar_bg, bar_x,
							row_y + (this.applet.positional_data != null ? this.applet.positional_data[0][198] : 1),
							this.applet.positional_data != null ? this.applet.positional_data[0][196] : 1,
							this.applet.positional_data != null ? this.applet.positional_data[0][197] : 1, frame_w,
							frame_h, frame_w / 3, frame_h / 3, 1);
					if (row == 1) {
						menu_mgr.sb_small.setLength(0);
						int elapsed_sec = custom_game.Scoring_GetElapsedMsec() / 1000;
						int elapsed_min = elapsed_sec / 60;
						elapsed_sec %= 60;
						// digit strip holds 14 glyphs; glyph 13 is the colon
						int digit_w = menu_credit_bar_digits.getWidth() / 14;
						int digit_h = menu_credit_bar_digits.getHeight();
						int x_off = bar_x + ((this.applet.positional_data != null ? this.applet.positional_data[0][196]
								: 1) >> 1);
						int y_off = row_y
								+ (this.applet.positional_data != null ? this.applet.positional_data[0][199] : 1);
						// The colon sits at the bar centre. Minute digits go leftwards from it:
						// units first, then tens only from 10 minutes up. For example, 754 s is 12
						// min 34 s, drawn as "1", "2", ":" right to left.
						this.applet.gs60_renderer.DrawSubImage(menu_credit_bar_digits, x_off, y_off, digit_w,
								digit_h, x_off - digit_w * 13, y_off, 16777215, 0);
						this.applet.NoClip();
						x_off -= digit_w;
						this.applet.gs60_renderer.DrawSubImage(menu_credit_bar_digits, x_off, y_off, digit_w,
								digit_h, x_off - elapsed_min % 10 * digit_w, y_off, 16777215, 0);
						this.applet.NoClip();
						if (elapsed_min > 9) {
							x_off -= digit_w;
							this.applet.gs60_renderer.DrawSubImage(menu_credit_bar_digits, x_off, y_off, digit_w,
									digit_h, x_off - elapsed_min / 10 * digit_w, y_off, 16777215, 0);
							this.applet.NoClip();
						}
						// Seconds restart one glyph right of the colon, less
						// positional_data[0][129], and then run left to right: tens, then units.
						x_off = ((this.applet.positional_data != null ? this.applet.positional_data[0][196] : 1)
								>> 1) + bar_x + digit_w
								- (this.applet.positional_data != null ? this.applet.positional_data[0][129] : 1);
						this.applet.gs60_renderer.DrawSubImage(menu_credit_bar_digits, x_off, y_off, digit_w,
								digit_h, x_off - elapsed_sec / 10 * digit_w, y_off, 16777215, 0);
						this.applet.NoClip();
						x_off += digit_w;
						this.applet.gs60_renderer.DrawSubImage(menu_credit_bar_digits, x_off, y_off, digit_w,
								digit_h, x_off - elapsed_sec % 10 * digit_w, y_off, 16777215, 0);
						this.applet.NoClip();
					} else {
						draw_small_digits(score_value,
								bar_x + ((this.applet.positional_data != null ? this.applet.positional_data[0][196] : 1)
										>> 1),
								row_y + (this.applet.positional_data != null ? this.applet.positional_data[0][199] : 1),
								0, 1, false);
					}
					int value_x = bar_x + ((this.applet.positional_data != null ? this.applet.positional_data[0][194] : 1)
							+ (this.applet.positional_data != null ? this.applet.positional_data[0][196] : 1));
					menu_mgr.sb_small.setLength(0);
					this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, top_value_text);
					if (row == 1) {
						// fastest_time is in seconds, and 0 means no time is recorded, so text
						// 1093 is shown instead. For example, 125 gives "2:05", with a zero added
						// for seconds below 10.
						if (stats[menu_mgr.view_stats_index].fastest_time != 0) {
							int minutes = stats[menu_mgr.view_stats_index].fastest_time / 60;
							int seconds = stats[menu_mgr.view_stats_index].fastest_time % 60;
							menu_mgr.sb_small.append(minutes);
							menu_mgr.sb_small.append(":");
							if (seconds < 10) {
								menu_mgr.sb_small.append("0");
							}
							menu_mgr.sb_small.append(seconds);
						} else {
							this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, 1093);
						}
					} else if (row == 2) {
						menu_mgr.sb_small.append(stats[menu_mgr.view_stats_index].total_wins);
						menu_mgr.sb_small.append(" ");
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, 1088);
						if (stats[menu_mgr.view_stats_index].total_games != 0) {
							// rounded win percentage
							menu_mgr.sb_small.append((stats[menu_mgr.view_stats_index].total_wins * 200 + 1)
									/ (stats[menu_mgr.view_stats_index].total_games * 2));
							this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, 1094);
						} else {
							this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, 1093);
						}
					} else {
						menu_mgr.sb_small.append(top_value);
					}
					this.applet.DrawString(menu_mgr.sb_small.toString(), value_x, row_y, 0);
					row_y += this.applet.positional_data != null ? this.applet.positional_data[0][195] : 1;
				}
				if (menu_button[4] == null || !menu_button[4].isLoaded()) {
					if (menu_button[4] == null) {
						menu_button[4] = new GS60_Android_Image();
					}
					menu_button[4].LoadImage("/menu_bbutton5.png");
				}
				// The size of menu_bbutton5 is used as the frame size for every bottom button,
				// whichever image is drawn. That is why it is loaded first.
				int btn_w = menu_button[4].getWidth();
				int btn_h = menu_button[4].getHeight();
				// An entry of -1 means that button slot is not drawn. Slot 0 is left, 1 is centre
				// and 2 is the right mirror of slot 0.
				int[] button_color = new int[3];
				int[] text_id = new int[3];
				for (int btn = 0; btn < 3; btn++) {
					text_id[btn] = -1;
					button_color[btn] = -1;
				}
				if (this.applet.menu_mgr.cur_menu_id == 64) {
					// Menu 64 with a deal shows only the centre button. Without a deal it shows
					// left and right. Other menus show left and right with a deal, and all three
					// without.
					if (menu_mgr.leaderboard_selected_deal != -1) {
						button_color[1] = 4;
						text_id[1] = 1285;
					} else {
						button_color[0] = 0;
						button_color[2] = 4;
						text_id[0] = 1283;
						text_id[2] = 1285;
					}
				} else if (menu_mgr.leaderboard_selected_deal != -1) {
					button_color[0] = 0;
					button_color[2] = 4;
					text_id[0] = 1282;
					text_id[2] = 1285;
				} else {
					button_color[0] = 0;
					button_color[1] = 0;
					button_color[2] = 4;
					text_id[0] = 1283;
					text_id[1] = 1282;
					text_id[2] = 1285;
				}
				for (int btn = 0; btn < 3; btn++) {
					if (button_color[btn] != -1) {
						boolean highlighted;
						if (leaderboard_button_pressed == btn) {
							highlighted = true;
						} else {
							highlighted = false;
						}
						// Highlighting adds 1 to the colour index, so the drawn image is
						// menu_button[0], [1], [4] or [5]. Its file is "/menu_bbutton" + (index +
						// 1), giving 1, 2, 5 or 6. menu_button must be allocated with at least six
						// slots, because this method never creates the array.
						button_color[btn] = (highlighted ? 1 : 0) + button_color[btn];
						int x_off;
						if (btn == 0) {
							x_off = this.applet.dynamic_little_boxes__button_x[this.applet.dynamic_little_boxes__cur_index]
									- (this.applet.positional_data != null ? this.applet.positional_data[0][203] : 1);
						} else if (btn == 1) {
							x_off = (this.applet.dph_screen_w__use_macro_instead - (this.applet.positional_data
									!= null ? this.applet.positional_data[0][205] : 1)) / 2;
						} else {
							x_off = this.applet.dph_screen_w__use_macro_instead
									- (this.applet.dynamic_little_boxes__button_x[this.applet.dynamic_little_boxes__cur_index]
											- (this.applet.positional_data != null ? this.applet.positional_data[0][203] : 1))
									- (this.applet.positional_data != null ? this.applet.positional_data[0][204] : 1);
						}
						if (menu_button[button_color[btn]] == null || !menu_button[button_color[btn]].isLoaded()) {
							if (menu_button[button_color[btn]] == null) {
								menu_button[button_color[btn]] = new GS60_Android_Image();
							}
							menu_button[button_color[btn]]
									.LoadImage("/menu_bbutton" + (button_color[btn] + 1) + ".png");
						}
						DrawExpandingBoxEx(menu_button[button_color[btn]], x_off,
								this.applet.dph_screen_h__use_macro_instead
										- (this.applet.positional_data != null ? this.applet.positional_data[0][200] : 1),
								this.applet.positional_data != null ? this.applet.positional_data[0][204] : 1,
								this.applet.positional_data != null ? this.applet.positional_data[0][201] : 1,
								btn_w, btn_h, btn_w / 3, btn_h / 3, 1);
						menu_mgr.sb_small.setLength(0);
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, text_id[btn]);
						String label = menu_mgr.sb_small.toString();
						int label_x = x_off + ((this.applet.positional_data != null ? this.applet.positional_data[0][204]
								: 1) >> 1);
						int button_top = this.applet.dph_screen_h__use_macro_instead
								- (this.applet.positional_data != null ? this.applet.positional_data[0][200] : 1);
						this.applet.DrawString(label, label_x,
								(this.applet.positional_data != null ? this.applet.positional_data[0][202] : 1) + button_top,
								1);
					}
				}
				// The leaderboard layout uses fixed positions and reports a height of 0 to the
				// caller.
				height = 0;
				break;
			}
			case 174:
			case 184: {
				int space_to_shift_description_text_down = 0;
				if (draw) {
					this.applet.graphical_font_header.SetFontAndColor(394758, 16777215, 0);
					menu_mgr.sb_small.setLength(0);
					this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, 1004);
					String title = menu_mgr.sb_small.toString();
					int half_screen_w = this.applet.dph_screen_w__use_macro_instead / 2;
					DrawString(title,
							(this.applet.positional_data != null ? this.applet.positional_data[0][24] : 1) + half_screen_w,
							this.applet.dynamic_little_boxes__title_y[this.applet.dynamic_little_boxes__cur_index],
							1);
					int preview_image_x = this.applet.dph_screen_w__use_macro_instead / 2
							+ (menu_mgr.cur_selected_item_type == 0
									? this.applet.positional_data != null ? this.applet.positional_data[0][18] : 1
									: this.applet.positional_data != null ? this.applet.positional_data[0][19] : 1);
					int preview_image_y = y
							+ (this.applet.positional_data != null ? this.applet.positional_data[0][20] : 1);
					int text_x = (this.applet.positional_data != null ? this.applet.positional_data[0][21] : 1)
							+ this.applet.dph_screen_w__use_macro_instead / 2;
					int text_y = (this.applet.positional_data != null ? this.applet.positional_data[0][22] : 1) + y;
					int text_w = this.applet.dynamic_little_boxes__button_w[this.applet.dynamic_little_boxes__cur_index]
							/ 2 - (this.applet.positional_data != null ? this.applet.positional_data[0][21] : 1);
					this.applet.graphical_font.SetFontAndColor(394758, 16777215, 0);
					menu_mgr.sb_small.setLength(0);
					// Table 2 is read at three offsets from rewards_cur_item_row_num: +0 for the
					// description, +2 for the alternative price text, and +8 for the store item
					// id.
					this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 2,
							menu_mgr.rewards_cur_item_row_num + 0);
					// measure first, then draw
					int text_h = DrawWrappedText(false, this.applet.menu_mgr.sb_small.toString(), text_x, text_y,
							text_w, GetFontHeight() * 4, 0, 0, GetFontHeight(), 0, 0, -1);
					// This is only assigned while drawing. With draw false it stays 0, so the
					// clamp below raises it to the minimum, and the returned height is only the
					// layout minimum.
					space_to_shift_description_text_down = text_h
							+ (this.applet.positional_data != null ? this.applet.positional_data[0][22] : 1);
					DrawThumbnails(menu_mgr.rewards_cur_item_icon_index, menu_mgr.rewards_cur_item_id,
							preview_image_x, preview_image_y, true);
					DrawWrappedText(true, this.applet.menu_mgr.sb_small.toString(), text_x, text_y, text_w, text_h,
							0, 0, GetFontHeight(), 0, 0, 0);
					if (this.applet.menu_mgr.cur_menu_id == 174) {
						space_to_shift_description_text_down += GetFontHeight();
						menu_mgr.sb_small.setLength(0);
						menu_mgr.sb_large.setLength(0);
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 2,
								menu_mgr.rewards_cur_item_row_num + 8);
						// A string longer than two characters is treated as a store item id, and
						// its store price is shown. Until the status query completes, or if the
						// item is unknown, text 1222 is shown instead. A shorter string shows row
						// + 2 of table 2 between texts 1005 and 1296.
						if (menu_mgr.sb_small.length() > 2) {
							if (!this.applet.m_GS60_MicrotransactionMgr.statusQueryResult_Complete()) {
								this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1222);
							} else {
								String price_id = menu_mgr.sb_small.toString();
								if (this.applet.m_GS60_MicrotransactionMgr.statusQueryResult_IsItemValid(price_id)) {
									this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1005);
									menu_mgr.sb_large.append(this.applet.m_GS60_MicrotransactionMgr.statusQueryResult_GetItemPrice(price_id));
								} else {
									this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1222);
								}
							}
						} else {
							this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1005);
							this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 2,
									menu_mgr.rewards_cur_item_row_num + 2);
							this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1296);
						}
						DrawString(menu_mgr.sb_large.toString(), text_x, text_y + text_h, 0);
					}
				}
				// The title area is never shorter than rows 25 + 20. Row 23 is added on top.
				if (space_to_shift_description_text_down < (this.applet.positional_data != null
						? this.applet.positional_data[0][25] : 1)
						+ (this.applet.positional_data != null ? this.applet.positional_data[0][20] : 1)) {
					space_to_shift_description_text_down = (this.applet.positional_data != null
							? this.applet.positional_data[0][25] : 1)
							+ (this.applet.positional_data != null ? this.applet.positional_data[0][20] : 1);
				}
				height = (this.applet.positional_data != null ? this.applet.positional_data[0][23] : 1)
						+ space_to_shift_description_text_down;
				break;
			}
			case 196:
			case 213:
			case 220:
			case 223:
			case 226:
			case 231:
			case 233:
			case 425:
			case 426: {
				menu_mgr.sb_large.setLength(0);
				menu_mgr.sb_small.setLength(0);
				if (this.applet.menu_mgr.cur_menu_id == 196) {
					this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1007);
					this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0,
							menu_mgr.cur_selected_item_type == 0 ? 1001 : 1000);
					this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1008);
				} else if (this.applet.menu_mgr.cur_menu_id != 425 && this.applet.menu_mgr.cur_menu_id != 426) {
					this.applet.graphical_font_text.SetFontAndColor(394758, 16777215, 0);
					if (menu_mgr.cur_menu_id != 231 && menu_mgr.cur_menu_id != 233) {
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1216);
					}
					if (menu_mgr.cur_menu_id == 220) {
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 2,
								menu_mgr.rewards_cur_item_row_num + 0);
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1218);
						menu_mgr.sb_small.setLength(0);
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 2,
								menu_mgr.rewards_cur_item_row_num + 8);
						String price_id = menu_mgr.sb_small.toString();
						menu_mgr.sb_large.append(this.applet.m_GS60_MicrotransactionMgr.statusQueryResult_GetItemPrice(price_id));
						menu_mgr.sb_large.append("?");
					} else if (menu_mgr.cur_menu_id == 213) {
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, 1214);
						AppendIntegerWithComma(menu_mgr.sb_large,
								menu_mgr.get_more_credits_amount[menu_mgr.selected_get_more_credit_option]);
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1217);
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1218);
						menu_mgr.sb_large.append(this.applet.m_GS60_MicrotransactionMgr.statusQueryResult_GetItemPrice(menu_mgr.get_more_credits_price_id[menu_mgr.selected_get_more_credit_option]));
						menu_mgr.sb_large.append("?");
					} else if (menu_mgr.cur_menu_id == 231) {
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1219);
						menu_mgr.sb_large.append(this.applet.m_GS60_MicrotransactionMgr.statusQueryResult_GetItemPrice(menu_mgr.remove_ads_price_id));
						menu_mgr.sb_large.append("?");
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1241);
						menu_mgr.sb_large.append(free_rewards_credit_given_with_game_purchase);
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1242);
					} else if (menu_mgr.cur_menu_id == 233) {
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1220);
						menu_mgr.sb_large.append(this.applet.m_GS60_MicrotransactionMgr.statusQueryResult_GetItemPrice(menu_mgr.double_payout_price_id));
						menu_mgr.sb_large.append("?");
					} else {
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1232);
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1218);
						menu_mgr.sb_large.append(this.applet.m_GS60_MicrotransactionMgr.statusQueryResult_GetItemPrice(menu_mgr.remove_ads_price_id));
						menu_mgr.sb_large.append("?");
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1241);
						menu_mgr.sb_large.append(free_rewards_credit_given_with_game_purchase);
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1242);
					}
				} else {
					this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1188);
				}
				// For these menus the height returned is the measured text height. It is 0 only
				// when the text is empty.
				int text_height = DrawWrappedText(draw, menu_mgr.sb_large.toString(), x, y,
						this.applet.dph_screen_w__use_macro_instead - x * 2,
						this.applet.dynamic_little_boxes__button_h[this.applet.dynamic_little_boxes__cur_index], 0,
						0, GetFontHeight() >> 1, 0, 0, -1);
				height = text_height;
				break;
			}
			case 201: {
				// When only measuring, this menu takes no height and loads no images.
				if (!draw) {
					height = 0;
					break;
				}
				int shift_up = 0;
				if (menu_play_button_landscape == null || !menu_play_button_landscape.isLoaded()) {
					if (menu_play_button_landscape == null) {
						menu_play_button_landscape = new GS60_Android_Image();
					}
					menu_play_button_landscape.LoadImage("/menu_playbuttons.png");
				}
				if (menu_play_button_portrait == null || !menu_play_button_portrait.isLoaded()) {
					if (menu_play_button_portrait == null) {
						menu_play_button_portrait = new GS60_Android_Image();
					}
					menu_play_button_portrait.LoadImage("/menu_playbuttons_h.png");
				}
				this.applet.graphical_font_header.SetFontAndColor(394758, 16777215, 0);
				if (this.applet.dph_screen_w__use_macro_instead > this.applet.dph_screen_h__use_macro_instead) {
					// The play-button sheet is a 2×2 grid. The column selects the button: the
					// second button's origin is moved left one button width. The row moves down
					// one button height when that button is selected (menu_play_selected_button 1
					// or 2).
					int button_w = menu_play_button_landscape.getWidth() / 2;
					int button_h = menu_play_button_landscape.getHeight() / 2;
					int button_x = (this.applet.dph_screen_w__use_macro_instead
							- (this.applet.positional_data != null ? this.applet.positional_data[0][232] : 1)) / 2
							- button_w;
					if (menu_mgr.is_there_a_saved_game) {
						// The bar is menu_bar5 when the first button is selected and menu_bar6
						// otherwise, stored at menu_button_bg[4] or [5]. bar_num is never 0 here.
						int bar_num = menu_play_selected_button == 0 ? 5 : 6;
						if (bar_num != 0) {
							if (this.applet.menu_button_bg[bar_num - 1] == null
									|| !this.applet.menu_button_bg[bar_num - 1].isLoaded()) {
								if (this.applet.menu_button_bg[bar_num - 1] == null) {
									this.applet.menu_button_bg[bar_num - 1] = new GS60_Android_Image();
								}
								this.applet.menu_button_bg[bar_num - 1].LoadImage("/menu_bar" + bar_num + ".png");
							}
							GS60_Android_Image bar_image = this.applet.menu_button_bg[bar_num - 1];
							this.applet.DrawExpandingBoxEx(bar_image,
									(this.applet.dph_screen_w__use_macro_instead - (this.applet.positional_data
											!= null ? this.applet.positional_data[0][229] : 1)) / 2,
									this.applet.positional_data != null ? this.applet.positional_data[0][228] : 1,
									this.applet.positional_data != null ? this.applet.positional_data[0][229] : 1,
									this.applet.positional_data != null ? this.applet.positional_data[0][138] : 1,
									bar_image.getWidth(), bar_image.getHeight(), bar_image.getWidth() / 3,
									bar_image.getHeight() / 3, 1);
						}
						this.applet.menu_mgr.sb_small.setLength(0);
						this.applet.external_text_mgr.AppendStringBuffer(this.applet.menu_mgr.sb_small, 0, 1018);
						DrawString(menu_mgr.sb_small.toString(), this.applet.dph_screen_w__use_macro_instead >> 1,
								(this.applet.positional_data != null ? this.applet.positional_data[0][228] : 1)
										+ (this.applet.positional_data != null ? this.applet.positional_data[0][234] : 1),
								1);
					} else if (this.applet.positional_data != null) {
						shift_up = this.applet.positional_data[0][233];
					} else {
						shift_up = 1;
					}
					this.applet.gs60_renderer.DrawSubImage(this.applet.menu_play_button_landscape, button_x,
							(this.applet.positional_data != null ? this.applet.positional_data[0][230] : 1)
									- shift_up, button_w, button_h, button_x,
							(this.applet.positional_data != null ? this.applet.positional_data[0][230] : 1)
									- shift_up - (menu_play_selected_button == 1 ? button_h : 0), 16777215, 0);
					this.applet.NoClip();
					int right_x = this.applet.dph_screen_w__use_macro_instead - button_x - button_w;
					this.applet.gs60_renderer.DrawSubImage(this.applet.menu_play_button_landscape, right_x,
							(this.applet.positional_data != null ? this.applet.positional_data[0][231] : 1)
									- shift_up, button_w, button_h, right_x - button_w,
							(this.applet.positional_data != null ? this.applet.positional_data[0][231] : 1)
									- shift_up - (menu_play_selected_button == 2 ? button_h : 0), 16777215, 0);
					this.applet.NoClip();
				} else {
					int button_w = menu_play_button_portrait.getWidth() / 2;
					int button_h = menu_play_button_portrait.getHeight() / 2;
					int button_x = (this.applet.dph_screen_w__use_macro_instead - button_w) / 2;
					if (menu_mgr.is_there_a_saved_game) {
						int bar_num = menu_play_selected_button == 0 ? 5 : 6;
						if (bar_num != 0) {
							if (this.applet.menu_button_bg[bar_num - 1] == null
									|| !this.applet.menu_button_bg[bar_num - 1].isLoaded()) {
								if (this.applet.menu_button_bg[bar_num - 1] == null) {
									this.applet.menu_button_bg[bar_num - 1] = new GS60_Android_Image();
								}
								this.applet.menu_button_bg[bar_num - 1].LoadImage("/menu_bar" + bar_num + ".png");
							}
							GS60_Android_Image bar_image = this.applet.menu_button_bg[bar_num - 1];
							this.applet.DrawExpandingBoxEx(bar_image, button_x,
									this.applet.positional_data != null ? this.applet.positional_data[0][225] : 1,
									button_w,
									this.applet.positional_data != null ? this.applet.positional_data[0][138] : 1,
									bar_image.getWidth(), bar_image.getHeight(), bar_image.getWidth() / 3,
									bar_image.getHeight() / 3, 1);
						}
						this.applet.menu_mgr.sb_small.setLength(0);
						this.applet.external_text_mgr.AppendStringBuffer(this.applet.menu_mgr.sb_small, 0, 1018);
						DrawString(menu_mgr.sb_small.toString(), this.applet.dph_screen_w__use_macro_instead >> 1,
								(this.applet.positional_data != null ? this.applet.positional_data[0][225] : 1)
										+ (this.applet.positional_data != null ? this.applet.positional_data[0][234] : 1),
								1);
					} else if (this.applet.positional_data != null) {
						shift_up = this.applet.positional_data[0][233];
					} else {
						shift_up = 1;
					}
					this.applet.gs60_renderer.DrawSubImage(this.applet.menu_play_button_portrait, button_x,
							(this.applet.positional_data != null ? this.applet.positional_data[0][226] : 1)
									- shift_up, button_w, button_h, button_x,
							(this.applet.positional_data != null ? this.applet.positional_data[0][226] : 1)
									- shift_up - (menu_play_selected_button == 1 ? button_h : 0), 16777215, 0);
					this.applet.NoClip();
					this.applet.gs60_renderer.DrawSubImage(this.applet.menu_play_button_portrait, button_x,
							(this.applet.positional_data != null ? this.applet.positional_data[0][227] : 1)
									- shift_up, button_w, button_h, button_x - button_w,
							(this.applet.positional_data != null ? this.applet.positional_data[0][227] : 1)
									- shift_up - (menu_play_selected_button == 2 ? button_h : 0), 16777215, 0);
					this.applet.NoClip();
				}
				height = 0;
				break;
			}
			case 239:
				height = PROJ_DrawButtonAreaTitle__WheelSpin(draw, x, y, w, h);
				break;
			case 243: {
				menu_mgr.sb_large.setLength(0);
				// remaining VIP time, rounded up to the minute
				int time = vip_expired_time - (int) (System.currentTimeMillis() / 1000L) + 59;
				if (time < 0) {
					time = 0;
				}
				int mins = time / 60;
				int hrs = mins / 60;
				int days = hrs / 24;
				hrs %= 24;
				mins %= 60;
				this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1314);
				menu_mgr.sb_large.append(days);
				menu_mgr.sb_large.append(" Days, ");
				menu_mgr.sb_large.append(hrs);
				menu_mgr.sb_large.append(" hrs, ");
				menu_mgr.sb_large.append(mins);
				menu_mgr.sb_large.append(" min.");
				this.applet.graphical_font_text.SetFontAndColor(11010048, 16777215, 0);
				DrawWrappedText(draw, menu_mgr.sb_large.toString(), x, y,
						this.applet.dph_screen_w__use_macro_instead - x * 2,
						this.applet.dynamic_little_boxes__button_h[this.applet.dynamic_little_boxes__cur_index], 0,
						0, GetFontHeight() >> 1, 0, 0, -1);
				// The VIP text is drawn, but the case reports a height of 0.
				height = 0;
				break;
			}
			case 305: {
				this.applet.graphical_font_header.SetFontAndColor(11010048, 16777215, 0);
				menu_mgr.sb_small.setLength(0);
				this.applet.m_GS60_Leaderboard.ParseResponse_GetString("prank", menu_mgr.sb_small);
				DrawString(menu_mgr.sb_small.toString(), this.applet.dph_screen_w__use_macro_instead >> 1,
						this.applet.positional_data != null ? this.applet.positional_data[0][265] : 1, 1);
				int left_x = this.applet.dynamic_little_boxes__button_x[this.applet.dynamic_little_boxes__cur_index];
				int row_y;
				if (this.applet.positional_data != null) {
					row_y = this.applet.positional_data[0][266];
				} else {
					row_y = 1;
				}
				// daily, weekly and monthly rank rows
				for (int j = 0; j < 3; j++) {
					this.applet.graphical_font_header.SetFontAndColor(11010048, 16777215, 0);
					menu_mgr.sb_small.setLength(0);
					this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, j + 1194);
					DrawString(menu_mgr.sb_small.toString(), left_x, row_y, 0);
					menu_mgr.sb_small.setLength(0);
					int value = 0;
					if (j == 0) {
						this.applet.m_GS60_Leaderboard.ParseResponse_GetString("wrankD", menu_mgr.sb_small);
						value = this.applet.m_GS60_Leaderboard.ParseResponse_GetInt("rewardD", 0);
					} else if (j == 1) {
						this.applet.m_GS60_Leaderboard.ParseResponse_GetString("wrankW", menu_mgr.sb_small);
						value = this.applet.m_GS60_Leaderboard.ParseResponse_GetInt("rewardW", 0);
					} else if (j == 2) {
						this.applet.m_GS60_Leaderboard.ParseResponse_GetString("wrankM", menu_mgr.sb_small);
						value = this.applet.m_GS60_Leaderboard.ParseResponse_GetInt("rewardM", 0);
					}
					// A non-negative reward is shown with text 1296. A negative one is shown as
					// its magnitude with texts 1206 and 1208, plus 1207 only when the magnitude is
					// above 1. A missing key reads as 0.
					if (value >= 0) {
						this.applet.graphical_font_header.SetFontAndColor(11010048, 16777215, 0);
						menu_mgr.sb_large.setLength(0);
						menu_mgr.sb_large.append(value);
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1296);
					} else {
						this.applet.graphical_font.SetFontAndColor(11010048, 16777215, 0);
						value = -value;
						menu_mgr.sb_large.setLength(0);
						menu_mgr.sb_large.append(value);
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1206);
						if (value > 1) {
							this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1207);
						}
						this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1208);
					}
					DrawString(menu_mgr.sb_large.toString(), this.applet.dph_screen_w__use_macro_instead - left_x,
							(this.applet.positional_data != null ? this.applet.positional_data[0][267] : 1) + row_y, 2);
					this.applet.graphical_font.SetFontAndColor(11010048, 16777215, 0);
					int rank_y = row_y + (this.applet.positional_data != null ? this.applet.positional_data[0][268] : 1);
					DrawString(menu_mgr.sb_small.toString(), left_x, rank_y, 0);
					row_y = rank_y + (this.applet.positional_data != null ? this.applet.positional_data[0][269] : 1);
				}
				height = 0;
				break;
			}
			case 431: {
				menu_mgr.sb_large.setLength(0);
				this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1191);
				DrawWrappedText(draw, menu_mgr.sb_large.toString(), x, y,
						this.applet.dph_screen_w__use_macro_instead - x * 2,
						this.applet.dynamic_little_boxes__button_h[this.applet.dynamic_little_boxes__cur_index], 0,
						0, GetFontHeight() >> 1, 0, 0, -1);
				// The height comes from row 111, not from the wrapped text, so longer text is not
				// given more room.
				height = this.applet.positional_data != null ? this.applet.positional_data[0][111] : 1;
				break;
			}
			case 535: {
				// Conditions map to icons 1–10, and unmatched values keep icon 1. Icon n is cached
				// at feed_icons[n - 1], so feed_icons must hold ten slots.
				int feed_icon_index = 1;
				if (facebook__publish_feed_condition != 1 && facebook__publish_feed_condition != 4) {
					if (facebook__publish_feed_condition != 2 && facebook__publish_feed_condition != 5) {
						if (facebook__publish_feed_condition != 3 && facebook__publish_feed_condition != 6) {
							if (facebook__publish_feed_condition == 9) {
								feed_icon_index = 3;
							} else if (facebook__publish_feed_condition == 8) {
								feed_icon_index = 5;
							} else if (facebook__publish_feed_condition == 7) {
								feed_icon_index = 4;
							} else if (facebook__publish_feed_condition != 10
									&& facebook__publish_feed_condition != 11) {
								if (facebook__publish_feed_condition == 12) {
									feed_icon_index = 2;
								} else if (facebook__publish_feed_condition == 13) {
									feed_icon_index = 10;
								} else if (facebook__publish_feed_condition == 14) {
									feed_icon_index = 1;
								}
							} else {
								feed_icon_index = 6;
							}
						} else {
							feed_icon_index = 9;
						}
					} else {
						feed_icon_index = 8;
					}
				} else {
					feed_icon_index = 7;
				}
				if (feed_icon_glow == null || !feed_icon_glow.isLoaded()) {
					if (feed_icon_glow == null) {
						feed_icon_glow = new GS60_Android_Image();
					}
					feed_icon_glow.LoadImage("/fb_feed_icon_glow.png");
				}
				if (feed_icons[feed_icon_index - 1] == null || !feed_icons[feed_icon_index - 1].isLoaded()) {
					if (feed_icons[feed_icon_index - 1] == null) {
						feed_icons[feed_icon_index - 1] = new GS60_Android_Image();
					}
					feed_icons[feed_icon_index - 1].LoadImage("/fb_feed_icon_" + feed_icon_index + ".png");
				}
				this.applet.gs60_renderer.DrawImage(feed_icon_glow,
						(this.applet.dph_screen_w__use_macro_instead >> 1) - (feed_icon_glow.getWidth() >> 1),
						(this.applet.positional_data != null ? this.applet.positional_data[0][222] : 1) + y
								- (feed_icon_glow.getHeight() >> 1), 16777215, 0);
				this.applet.gs60_renderer.DrawImage(feed_icons[feed_icon_index - 1],
						(this.applet.dph_screen_w__use_macro_instead >> 1)
								- (feed_icons[feed_icon_index - 1].getWidth() >> 1),
						(this.applet.positional_data != null ? this.applet.positional_data[0][222] : 1) + y
								- (feed_icons[feed_icon_index - 1].getHeight() >> 1), 16777215, 0);
				this.applet.menu_mgr.sb_small.setLength(0);
				this.applet.graphical_font_title.SetFontAndColor(394758, 16777215, 0);
				this.applet.external_text_mgr.AppendStringBuffer(this.applet.menu_mgr.sb_small, 0, 1297);
				DrawString(menu_mgr.sb_small.toString(), this.applet.dph_screen_w__use_macro_instead >> 1,
						this.applet.positional_data != null ? this.applet.positional_data[0][223] : 1, 1);
				height = this.applet.positional_data != null ? this.applet.positional_data[0][224] : 1;
				break;
			}
			case 540:
				menu_mgr.sb_large.setLength(0);
				// Text 1318 is used only when a username exists and the select-user menu returns
				// to menu 344.
				if (m_GS60_Leaderboard.username != null && menu_mgr.menu_id__select_user__return_menu == 344) {
					this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1318);
				} else {
					this.applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1317);
				}
				height = DrawWrappedText(draw, menu_mgr.sb_large.toString(), x, y,
						this.applet.dph_screen_w__use_macro_instead - x * 2,
						this.applet.dynamic_little_boxes__button_h[this.applet.dynamic_little_boxes__cur_index], 0, 0,
						GetFontHeight() >> 1, 0, 0, -1);
				break;
		}
		return height;
	}
}
