/*
 * Runs one solitaire table screen: each paint() call updates usage counters, draws the background,
 * the soft-button bar with the score box, the game, the game-over fade, fireworks, the top dialog
 * and the banner shade, then flips the page. showNotify() loads the shared images, sets the
 * soft-button symbol sizes and, once per card load, sizes the cards through
 * recalcCardSizesAndOffsets(), whose xoff_within_play_area and yoff_within_play_area paint() reads
 * back. keyPressed() and touchEvent() send input to the top dialog, the autodeal, a card slide,
 * menus or the game's key handlers, and touches may become keyPressed(1). All of this state lives
 * in applet fields (dialogs, custom_game, images), so showNotify() must run before the first
 * paint() to fill in the symbol and digit widths.
 */
package com.pellerio.solfree2;

import android.os.SystemClock;

class PROJ_Canvas_Solitaire extends GS60_Canvas {
	/**
	 * Reads the icon strip's height, so applet.sbIconImage must already exist and be loaded when
	 * this is called; sb_bar_h later decides how far the bar slides and how much height the card
	 * layout leaves for it.
	 */
	public void OneTimeInit() {
		ingame_avatar_dialog_index = 0;
		sb_bar_h = applet.sbIconImage.getHeight();
	}

	// plaintext tips
	private int[] dlg_start_line = new int[8];
	private int[] dlg_line_len = new int[8];

	// indexes for graphical tips
	public int ingame_avatar_dialog_index;

	/**
	 * Height of the whole soft-button bar. recalcCardSizesAndOffsets() takes it off the screen
	 * height to get the play height, and the slide-out animation uses it as its travel distance.
	 */
	public int sb_bar_h;
	/**
	 * One fifth of the icon strip's width. assignSoftButton() sets it, treating the strip as five
	 * side-by-side symbols of this width.
	 */
	private int sb_symbol_w;
	private int sb_symbol_h;
	private int sb_bar_bevel_h;
	private int sb_bar_text_off;
	/**
	 * Pixel offsets into the icon strip, always a multiple of sb_symbol_w. The strip is drawn this
	 * far to the left of the button window, so the chosen symbol lines up with the window.
	 */
	private int sb1_symbol_index;
	private int sb2_symbol_index;
	/**
	 * Width of one glyph in the digits image, which is split into 13 equal glyphs. Digits 0 to 9
	 * sit at their own index and the minus sign at index 12.
	 */
	private int sb_numbers_subimage_w;
	private int sb_numbers_subimage_h;
	private int sb_numbers_subimage_stride;
	/**
	 * Loads the two soft-button images if needed, then draws one of three things: in tutorial mode
	 * a centred OK image plus a help symbol, otherwise the menu and undo symbols plus the score
	 * box. Every symbol also gets a touch hotspot. When the buttons are hidden and the bar may
	 * slide out, the whole job is handed to SlideOutSoftbuttons().
	 */
	private void DrawSoftbuttonBar(int score, int yoff) {
        if (applet.sbIconImage == null || !applet.sbIconImage.isLoaded()) {
            if (applet.sbIconImage == null) {
                applet.sbIconImage = new GS60_Android_Image();
            }
            applet.sbIconImage.LoadImage("/menu_sb.png");
        }

        if (applet.sbOkImage == null || !applet.sbOkImage.isLoaded()) {
            if (applet.sbOkImage == null) {
                applet.sbOkImage = new GS60_Android_Image();
            }
            applet.sbOkImage.LoadImage("/menu_ok.png");
        }

		// The symbols sit flush with the bottom of the screen; the added (0) changes nothing.
		final int sb_y = applet.dph_screen_h__use_macro_instead - sb_symbol_h +
			(0);

		// In this case nothing else is drawn, and that includes the score box.
		if (!applet.dph_draw_softbuttons && applet.dph_sb_bar_willing_to_slide_out) {
			applet.SlideOutSoftbuttons();
		}
		else {
			if (applet.custom_game.tutorial_mode) {
				// Subtraction binds tighter than >>, so this is (screen width - image width) / 2.
				// For example, a 480-pixel screen and a 96-pixel image give x = 192.
				applet.gs60_renderer.DrawImage(applet.sbOkImage,
					applet.dph_screen_w__use_macro_instead - applet.sbOkImage.getWidth() >> 1,
					sb_y,
					0xFFFFFF,
					0);

                // tutorial help button
				applet.gs60_renderer.DrawSubImage(applet.sbIconImage,
					(applet.positional_data == null) ? 1 : applet.positional_data[0][336],
					sb_y,
					sb_symbol_w,
					sb_symbol_h,
					((applet.positional_data == null) ? 1 : applet.positional_data[0][336]) - (sb_symbol_w * 3),
					sb_y,
					0xFFFFFF,
					0);
				// NoClip() follows every sub-image draw, which resets the clip window used to cut
				// one symbol out of the strip.
				applet.NoClip();
				// The hotspot reaches 10 pixels past each edge of the symbol, giving a (w+20) by
				// (h+20) touch area, registered with id 2. Here, as in every other use in this
				// file, positional_data[0][336] falls back to 1 when positional_data is null.
				applet.Touchscreen_HotspotRegistry_AddHotspot(
					((applet.positional_data == null) ? 1 : applet.positional_data[0][336]) - 10,
					sb_y - 10,
					sb_symbol_w + 20,
					sb_symbol_h + 20,
					2,
					24);
			}
			else {
				// Top of the full bar: the screen height minus the bar height, plus the margin
				// from positional_data[0][10].
				final int sb_bar_y = applet.dph_screen_h__use_macro_instead - sb_bar_h +
					((applet.positional_data == null) ? 1 : applet.positional_data[0][10]);
				// While the tutorial prompt (dialog_id 2) is on top, assignSoftButton(true)
				// switches to the yes/no symbols just before they are read below.
				if (applet.dph_draw_softbuttons) {
					// assign softbutton graphics
					if (applet.dialogs.size() != 0 && applet.dialogs.firstElement().dialog_id == 2) {
						// tutorial prompt dialog is present
						assignSoftButton(true);
					}
					// These offsets come from the last assignSoftButton() call.
					final int left_ofs = sb1_symbol_index;
					final int right_ofs = sb2_symbol_index;

					// left softbutton...menu button
                    if (applet.dialogs.size() == 0 || applet.dialogs.firstElement().dialog_id != 1) {
						// The left (menu) button is not drawn or registered while dialog 1 is on
						// top.
						applet.gs60_renderer.DrawSubImage(applet.sbIconImage,
							((applet.positional_data == null) ? 1 : applet.positional_data[0][336]),
							sb_y,
							sb_symbol_w,
							sb_symbol_h,
							((applet.positional_data == null) ? 1 : applet.positional_data[0][336]) - left_ofs,
							sb_y,
							0xFFFFFF,
							0);
						applet.NoClip();
						applet.Touchscreen_HotspotRegistry_AddHotspot(
							((applet.positional_data == null) ? 1 : applet.positional_data[0][336]) - 10,
							sb_y - 10,
							sb_symbol_w + 20,
							sb_symbol_h + 20,
							3,
							24);
					}

					// right softbutton...undo button
					applet.gs60_renderer.DrawSubImage(applet.sbIconImage,
                            applet.dph_screen_w__use_macro_instead - ((applet.positional_data == null) ? 1 : applet.positional_data[0][336]) -
							    sb_symbol_w,
						sb_y,
						sb_symbol_w,
						sb_symbol_h,
						applet.dph_screen_w__use_macro_instead -
							((applet.positional_data == null) ? 1 : applet.positional_data[0][336]) - sb_symbol_w -
							right_ofs,
						sb_y,
						0xFFFFFF,
						0);
					applet.NoClip();
					// The right button mirrors the left one: its window starts at screen width -
					// margin - sb_symbol_w, and its hotspot (id 4) again reaches 10 pixels past
					// each edge.
					applet.Touchscreen_HotspotRegistry_AddHotspot(applet.dph_screen_w__use_macro_instead -
						((applet.positional_data == null) ? 1 : applet.positional_data[0][336]) - sb_symbol_w -
						10,
						sb_y - 10,
						sb_symbol_w + 20,
						sb_symbol_h + 20,
						4,
						24);
				}

                // should HUD draw or not?
                if (!applet.dph_sb_bar_willing_to_slide_out) {
                    // number of digits
                    int nchars = 0;
                    // hud_w grows by one glyph width for each character, so the box fits the
                    // number.
                    int hud_w = 0;
                    boolean negative = false;

                    // is the score negative?
                    if (score < 0) {
                        // A minus sign takes one extra character slot. The value is made positive
                        // so the digit loop below only handles 0 to 9.
                        negative = true;
                        score = -score;
                        ++nchars;
                        hud_w += sb_numbers_subimage_w;
                    }

                    // calculate number of digits
                    int temp_score = score;
                    // A do-while, so a score of 0 still counts one digit. For example, -305 gives
                    // one slot for the sign plus three passes (305, 30, 3), so nchars = 4 and
                    // hud_w = 4 glyph widths.
                    do {
                        ++nchars;
                        temp_score /= 10;
                        hud_w += sb_numbers_subimage_w;
                    } while (temp_score != 0);

                    // Adds four margins of padding, two on each side, since the box is drawn
                    // starting two margins to the left of x_pos.
                    hud_w += ((applet.positional_data == null) ? 1 : applet.positional_data[0][10]) << 2;

                    // now calculate where the HUD should be drawn
                    final int x_pos = (applet.dph_screen_w__use_macro_instead - (sb_numbers_subimage_stride * nchars)) >> 1;

                    // load the images used for HUD drawing
                    if (applet.hudImage == null || !applet.hudImage.isLoaded()) {
                        if (applet.hudImage == null) {
                            applet.hudImage = new GS60_Android_Image();
                        }

                        applet.hudImage.LoadImage("/hud.png");
                    }

                    if (applet.sbOkImage == null || !applet.sbOkImage.isLoaded()) {
                        if (applet.sbOkImage == null) {
                            applet.sbOkImage = new GS60_Android_Image();
                        }

                        applet.sbOkImage.LoadImage("/menu_ok.png");
                    }

                    if (applet.numbersImage == null || !applet.numbersImage.isLoaded()) {
                        if (applet.numbersImage == null) {
                            applet.numbersImage = new GS60_Android_Image();
                        }

                        applet.numbersImage.LoadImage("/hud_numbers.png");
                    }

                    // draw the box
                    applet.DrawExpandingBoxEx(applet.hudImage,
                            x_pos - (((applet.positional_data == null) ? 1 : applet.positional_data[0][10]) << 1),
                            sb_bar_y - ((applet.positional_data == null) ? 1 : applet.positional_data[0][10]),
                            hud_w,
                            applet.sbIconImage.getHeight(),
                            applet.hudImage.getWidth(),
                            applet.hudImage.getHeight(),
                            (applet.positional_data == null) ? 1 : applet.positional_data[0][11],
                            (applet.positional_data == null) ? 1 : applet.positional_data[0][12],
                            1);

                    // draw the numbers
                    // calculate y pos of numbers
                    final int text_y_pos = (sb_bar_y -
                            ((applet.positional_data == null) ? 1 : applet.positional_data[0][10])) +
                            ((applet.sbIconImage.getHeight() - sb_numbers_subimage_h + 1) >> 1);

                    // is it negative
                    if(negative) {
                        // The minus sign is glyph 12 and goes in the leftmost slot, at x_pos.
                        applet.gs60_renderer.DrawSubImage(applet.numbersImage,
                                x_pos,
                                text_y_pos,
                                sb_numbers_subimage_w,
                                sb_numbers_subimage_h,
                                x_pos - (sb_numbers_subimage_w * 12),
                                text_y_pos,
                                0xFFFFFF,
                                0);
                        applet.NoClip();
                    }

                    // draw them separately
                    int x_pos1 = x_pos + (sb_numbers_subimage_stride * nchars);
                    // Digits are drawn from right to left: each pass steps one stride left from
                    // the right end and draws the lowest remaining digit. For -305 that puts 5 in
                    // slot 3, 0 in slot 2 and 3 in slot 1, with the minus sign already in slot 0.
                    do {
                        x_pos1 -= sb_numbers_subimage_stride;
                        // The digit value is also its glyph index, so the strip is shifted left by
                        // digit × glyph width.
                        final int cur_digit = score % 10;
                        score /= 10;

                        applet.gs60_renderer.DrawSubImage(applet.numbersImage,
                                x_pos1,
                                text_y_pos,
                                sb_numbers_subimage_w,
                                sb_numbers_subimage_h,
                                x_pos1 - (sb_numbers_subimage_w * cur_digit),
                                text_y_pos,
                                0xFFFFFF,
                                0);
                        applet.NoClip();
                    } while (score != 0);
                }
			}

		}
	}

	/**
	 * Play-area margins set at the end of recalcCardSizesAndOffsets(). xoff and yoff are copied
	 * from them at the start of every paint(), and recalcCardSizesAndOffsets() also uses xoff and
	 * yoff as working values.
	 */
	public int xoff_within_play_area;
	public int yoff_within_play_area;
	public int xoff;
	public int yoff;

	/**
	 * Uptime, cut to int, of the previous paint; it is used to measure how long each frame took.
	 */
	private int time__last_paint;

	@Override
	public void paint() {
		xoff = xoff_within_play_area + (0);
		yoff = yoff_within_play_area + (0);

		// time tracking
        int now = (int) SystemClock.uptimeMillis();
		// Clamped to 400 ms when it is negative (the int cast wrapped around) or after a long gap,
		// so one late frame cannot add a large jump to the counters or the game clock.
		int delta_time = now - time__last_paint;
		time__last_paint = now;

		if (delta_time < 0 || delta_time > 400) {
			delta_time = 400;
		}
		// Counter 4102 gets the milliseconds since tracking__time_focus_time, and that mark is
		// then moved to now, so each frame adds only its own share.
		applet.UsageTracking_Increment(1, 4102, now - applet.tracking__time_focus_time);
		applet.tracking__time_focus_time = now;

		// increment playing time during game
		applet.UsageTracking_Increment(1, 1001, delta_time);
		// Per-game counters are offset by game_id - 1. For example, game_id 1 adds to 4000, and to
		// 4101 in landscape or 4100 in portrait.
		applet.UsageTracking_Increment(1, applet.custom_game.game_id + 4000 - 1, delta_time);

		if (applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead) {
			applet.UsageTracking_Increment(1, applet.custom_game.game_id + 4101 - 1, delta_time);
		}
		else {
			applet.UsageTracking_Increment(1, applet.custom_game.game_id + 4100 - 1, delta_time);
		}

		if (applet.tracking__table_graphic_tracking_slot >= 0) {
			applet.UsageTracking_Increment(1, applet.tracking__table_graphic_tracking_slot, delta_time);
		}

		// The card-back counter is only added to on frames where some drawing set the flag. The
		// flag is cleared here, so drawing has to set it again on each frame it applies.
		if (applet.tracking__card_back_drawn) {
			applet.tracking__card_back_drawn = false;
			applet.UsageTracking_Increment(1, applet.cur_card_back + 1070, delta_time);
		}
		applet.UsageTracking_Increment(1, applet.cur_bg_number + 3000, delta_time);

		// The request is copied into this frame's flag and cleared. Anything below that sets
		// full_redraw again (such as the slide animation) is asking for another full redraw next
		// frame.
		applet.full_redraw_this_frame = applet.full_redraw;
		applet.full_redraw = false;
		int score = applet.custom_game.Scoring_DetermineOverallScore();

		applet.drawGameBackground();

		// remember when the first frame was rendered
		if (first_render_time == 0) {
			first_render_time = (int) SystemClock.uptimeMillis();
		}
		final boolean softbutton_ok_to_draw = true;
		int softbutton_y_offset = 0;
		// Slide-out begins 5 seconds after the first frame and lasts 1500 ms. The offset grows in
		// proportion to time; for example, sb_bar_h 60 at 750 ms gives 30. Once the time is up the
		// bar is no longer drawn. delta_time is reused here for this elapsed time.
		if (applet.dph_slide_out_softbuttons && (int) SystemClock.uptimeMillis() - first_render_time > 5000) {
			boolean sb_on_screen = false;

			if (first_softbutton_slide_out_time == 0) {
				first_softbutton_slide_out_time = (int) SystemClock.uptimeMillis();
			}
			delta_time = (int) SystemClock.uptimeMillis() - first_softbutton_slide_out_time;
			if (delta_time < 1500) {
				sb_on_screen = true;
				softbutton_y_offset = (sb_bar_h * delta_time) / 1500;
				applet.full_redraw = true;
			}

			if (sb_on_screen) {
				DrawSoftbuttonBar(score, softbutton_y_offset);
			}
		}
		else {
			if (softbutton_ok_to_draw) {
				DrawSoftbuttonBar(score, softbutton_y_offset);
			}
		}

		// The game is drawn after the bar and before the fade, fireworks and dialogs, which are
		// all drawn over it.
		applet.custom_game.draw();

		// slow fade to black
		if (applet.custom_game.gameover) {
			// Time since the last fade step is kept between 0 and 60 ms. A gap over 5000 ms counts
			// as only 10 ms, so the fade after resuming from a pause does not jump.
			int delta = (int) SystemClock.uptimeMillis() - applet.custom_game.gameover_last_fade_time;
			applet.custom_game.gameover_last_fade_time = (int) SystemClock.uptimeMillis();
			if (delta < 0) {
				delta = 0;
			}
			if (delta > 5000) {
				delta = 10;
			}
			if (delta > 60) {
				delta = 60;
			}
			// The fade clock stands still while sparkles run. When it reaches 0, the finish
			// interstitial is requested, once, through first_time_for_ad.
			if (!applet.custom_game.sparkle__active) {
				applet.custom_game.gameover_fade_time_remaining -= delta;

				if (applet.custom_game.gameover_fade_time_remaining <= 0 && applet.custom_game.first_time_for_ad) {
					// check for interstitial for game win/lose
					applet.showInterstitial_GameFinish(applet.custom_game.is_daily_deal, applet.custom_game.gamewon);
					applet.custom_game.first_time_for_ad = false;
				}
			}
			if (applet.custom_game.gameover_fade_time_remaining < 0) {
				applet.custom_game.gameover_fade_time_remaining = 0;
			}
			// Darkness climbs from 0 to 80 percent over 500 ms and is then scaled to 0 to 255. For
			// example, 250 ms remaining gives 40 percent, so cur_alpha = 102; 0 remaining gives
			// 204.
			int alpha = ((500 - applet.custom_game.gameover_fade_time_remaining) * 80) /
				500;

			applet.gs60_renderer.cur_alpha = (alpha * 255) / 100;
			applet.SetColor(0x000000);
			// The full-screen fill sits between IgnoreAdsWhenDrawing true and false, and alpha
			// goes back to 255 so later drawing is opaque again.
			applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead(true);
			applet.FillRect(0, 0, applet.dph_screen_w__use_macro_instead,
				applet.dph_screen_h__use_macro_instead);
			applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead(false);
			applet.gs60_renderer.cur_alpha = 255;
		}

		// fireworks
		if (fireworks != null) {
			fireworks.paint();
			// The win tune starts once, on the first frame when the sound manager is idle, so it
			// does not cut off a sound that is still playing.
			if (!played_win_sound_already && applet.m_GS60_SoundMgr.IsIdle())
			{
                played_win_sound_already = true;
                // One linear congruential step on the uptime, masked to stay non-negative. The low
                // 8 bits are dropped, and % 4 picks a file from victory1 to victory4.
                int rng = ((int) SystemClock.uptimeMillis()) & 0x7FFFFFFF;
                rng = (1664525 * rng + 1013904223) & 0x7FFFFFFF;
                int random_sound_number = (rng >> 8);

                // pick one of the victory tunes
                random_sound_number %= 4;
                applet.m_GS60_SoundMgr.Unload(applet.Sound_WinMusic);
                applet.m_GS60_SoundMgr.Load(applet.Sound_WinMusic, "/victory" + (random_sound_number + 1), false);
                applet.m_GS60_SoundMgr.Play(applet.Sound_WinMusic, 100, 0);
            }
		}
		else {
			if (applet.custom_game.gameover && applet.custom_game.gamewon) {
				if (!applet.custom_game.sparkle__active && applet.custom_game.gameover_fade_time_remaining == 0) {
					// Fireworks are only created after a win, once sparkles have ended and the
					// fade has reached 0. hideNotify() sets them back to null.
					fireworks = new PROJ_Fireworks(applet);
				}
			}
		}

		// The selection highlight is only drawn when no dialog is open and no cards are sliding.
		if (applet.dialogs.size() == 0 && !applet.custom_game.SlideCards_InProgress()) {
			applet.custom_game.drawHighlight();
		}

		// draw dialogs
		if (applet.dialogs.size() != 0) {
			// Only the top dialog is painted. It waits until card slides finish and the autodeal
			// is done, unless that autodeal is really a card slide.
			if (!applet.custom_game.SlideCards_InProgress() && (applet.custom_game.AutodealDone() ||
				!applet.custom_game.autodeal__really_a_card_slide)) {
				applet.dialogs.firstElement().paint();
			}
		}

		// decide if should, or should not, tally player's time for scoring purposes
		int elapsed_game_time = delta_time;
		// The game clock does not run while a dialog is shown, the banner is expanded, a real deal
		// is running, or the tutorial is active.
		if (applet.dialogs.size() != 0) {
			// don't tally time if a dialog is present
			elapsed_game_time = 0;
		}
		if (applet.ad_mgr.Banner_IsExpanded()) {
			// don't tally time if the banner is expanded
			elapsed_game_time = 0;
		}
        if (!applet.custom_game.AutodealDone() && !applet.custom_game.autodeal__really_a_card_slide) {
            // don't tally time while dealing
            elapsed_game_time = 0;
        }
        if (applet.custom_game.tutorial_mode) {
            // don't tally time if this is tutorial mode
            elapsed_game_time = 0;
        }

		// Adds delta_time as it stands at this point, unless one of the checks above set the
		// amount to zero.
		applet.custom_game.scoring_helper__elapsed_msec += elapsed_game_time;

		// darken the area behind the banner ad
		if (applet.ad_mgr.Banner_IsShown()) {
			applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead(true);
			final int h = applet.ad_mgr.Banner_GetHeight();
			// Banner position 0 shades a strip at the top of the screen; any other position shades
			// the bottom h pixels.
			final int i = ((applet.ad_mgr == null ? 0 : applet.ad_mgr.Banner_GetPosition()) == 0) ? 0 : applet.dph_screen_h__use_macro_instead - h;
			applet.gs60_renderer.cur_alpha = 128;
			applet.SetColor(0x000000);
			applet.FillRect(0, i, applet.dph_screen_w__use_macro_instead, h);
			applet.gs60_renderer.cur_alpha = 255;
			applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead(false);
		}

		applet.PageFlip();

		// The timer is set again on every frame, with 100 instead of 5 while the game is over.
		applet.ResetOneShotTimer(applet.custom_game.gameover ? 100 : 5, true);

		// Only while a leaderboard deal is selected (not -1), a detected day change opens menu
		// 370.
		if (applet.menu_mgr.leaderboard_selected_deal != -1) {
			applet.CheckForDayRollOver(2);
			if (applet.new_date_detection_state != 0) {
				applet.menu_mgr.ActivateMenu(370);
			}
		}
	}

    /**
     * 0 means "not started yet"; the first slide-out frame sets it.
     */
    private int first_softbutton_slide_out_time = 0;
    private int first_render_time = 0;
    /**
     * null until paint() creates it after a won game has faded out.
     */
    private PROJ_Fireworks fireworks = null;
	public int tryCardSizes_retval__card_width;
	public int tryCardSizes_retval__card_height;
	private int tryCardSizes_retval__card_res_id;
	private int tryCardSizes_retval__card_back_base_res_id;
	private int i3_tracking__table_graphic_image_index;
	private int last_table_color_index;
	/**
	 * Set when the victory tune starts, so it plays only once.
	 */
	public boolean played_win_sound_already;
	/**
	 * true when the loss menu (242) was opened with a select key, false when it was opened with a
	 * menu key or the pause menu.
	 */
	public boolean minimal_pause_menu_due_to_loss;

	@Override
	public void showNotify(int show_mode) {
		// hotspot tracking
		applet.UsageTracking_Increment(0, 1023, applet.cur_game_stats.game_id);

		// Releases the menu assets, re-shows the win/lose dialog if the game already ended, and
		// swaps in the table graphic before the game images are loaded.
		applet.UnloadMenuAssets();

		applet.was_a_saved_game = true;

		if (applet.custom_game.gameover) {
			applet.custom_game.DisplayWinOrLoseDialog(false);
		}

		applet.full_redraw = true;
		if (applet.tableImage != null) {
			applet.tableImage.ReleaseImage();
		}

		if (applet.tableImage != null) {
			applet.tableImage.ReleaseImage();
		}

        // if the first attempt fails, try again with the other option
        if (!applet.custom_game.ApplyDataDrivenTableColor(false)) {
            applet.custom_game.ApplyDataDrivenTableColor(true);
        }

        if (applet.flipAgainImage == null || !applet.flipAgainImage.isLoaded()) {
            if (applet.flipAgainImage == null) {
                applet.flipAgainImage = new GS60_Android_Image();
            }

            applet.flipAgainImage.LoadImage("/fliparrow.png");
        }

        if (applet.numbersImage == null || !applet.numbersImage.isLoaded()) {
            if (applet.numbersImage == null) {
                applet.numbersImage = new GS60_Android_Image();
            }

            applet.numbersImage.LoadImage("/hud_numbers.png");
        }

        if (applet.hudImage == null || !applet.hudImage.isLoaded()) {
            if (applet.hudImage == null) {
                applet.hudImage = new GS60_Android_Image();
            }

            applet.hudImage.LoadImage("/hud.png");
        }

		applet.numbers_subimage_width = applet.numbersImage.getWidth();
		applet.numbers_subimage_height = applet.numbersImage.getHeight();
		applet.numbers_subimage_width /= 13;
		applet.hotkey_box_size = (applet.numbers_subimage_height >
			applet.numbers_subimage_width) ? applet.numbers_subimage_height : applet.numbers_subimage_width;
		applet.hotkey_box_size += ((applet.positional_data == null) ? 1 : applet.positional_data[0][10]) << 1;
		applet.numbers_subimage_width = 0;
		applet.numbers_subimage_height = 0;
		applet.hotkey_box_size = 0;

        if (applet.sbOkImage == null || !applet.sbOkImage.isLoaded()) {
            if (applet.sbOkImage == null) {
                applet.sbOkImage = new GS60_Android_Image();
            }

            applet.sbOkImage.LoadImage("/menu_ok.png");
        }

		// Each of the 13 digit glyphs is a fixed width, and the step between them equals that
		// width, so there is no gap.
		sb_numbers_subimage_h = applet.numbersImage.getHeight();
		sb_numbers_subimage_w = applet.numbersImage.getWidth() / 13;
		sb_numbers_subimage_stride = sb_numbers_subimage_w;

        final int table_w = applet.tableImage.getWidth();
        final int table_h = applet.tableImage.getHeight();

		// Cards are sized only once per cards_loaded flag; a layout change goes through
		// dynamicallyRecalcCardSizesAndOffsets() instead.
		if (!applet.cards_loaded) {
			recalcCardSizesAndOffsets();
			applet.cards_loaded = true;
		}

		// tutorial prompt
		applet.custom_game.done_showing_intro = true;
		// Each game_id has one bit in this mask (game 3 uses bit 8). The first showing of a game
		// sets its bit and, if no dialog is open, shows prompt text 144 as dialog 2 and marks the
		// game as not really started.
		if (((applet.tutorial_prompt_to_view_text_bitmask >> applet.custom_game.game_id) & 1) == 0) {
			applet.tutorial_prompt_to_view_text_bitmask |= (1 << applet.custom_game.game_id);
			if (applet.dialogs.size() == 0) {
				applet.game_really_start__done_intro_and_tutorial[applet.custom_game.game_id] = false;
				applet.custom_game.CREATE_SOLITAIRE_DIALOG(applet.external_text_mgr.GetString(0, 144)
					, true, true);
				applet.dialogs.firstElement().dialog_id = 2;
			}
		}

		if (show_mode == 0 && !applet.ad_mgr.Interstitial_RecentlyDismissed()) {
		}
		// This also sets sb_symbol_w and sb_symbol_h, which DrawSoftbuttonBar() needs.
		assignSoftButton(false);

		applet.custom_game.sparkle__active = false;
		// Clears 260 sparkle slots, so the sparkle array must hold at least that many.
		for (int i = 0; i < 260; ++i) {
			applet.custom_game.sparkle[i].remaining_time = 0;
		}
	}

    /**
     * Picks which strip symbols the two buttons show. The normal mode measures the strip and uses
     * symbol 1 on the left, and symbol 2 on the right before the game has really started or 4
     * after. Yes/no mode uses symbols 3 and 2 with the width measured earlier, so a call with
     * false has to come first.
     */
    public void assignSoftButton(boolean is_yes_no) {
        if (is_yes_no) {
            sb1_symbol_index = sb_symbol_w * 3;
            sb2_symbol_index = sb_symbol_w * 2;
        }
        else {
            sb_symbol_w = applet.sbIconImage.getWidth() / 5;
            sb_symbol_h = applet.sbIconImage.getHeight();
            sb1_symbol_index = sb_symbol_w * 1;

            if (!applet.game_really_start__done_intro_and_tutorial[applet.custom_game.game_id]) {
                sb2_symbol_index = sb_symbol_w * 2;
            }
            else {
                sb2_symbol_index = sb_symbol_w * 4;
            }
        }
    }

	/**
	 * Mode 1 releases the win/lose image. Mode 2 drops all dialogs and marks the intro and
	 * tutorial as done. In any mode, a game that has really started is saved.
	 */
	@Override
	public void hideNotify(int hide_mode) {
		// hotspot tracking
		applet.UsageTracking_Increment(0, 1024, applet.cur_game_stats.game_id);

		fireworks = null;

		if (hide_mode == 1) {
			if (applet.win_lose_dialog_image != null) {
				applet.win_lose_dialog_image.ReleaseImage();
			}
		}


		// keyPressed(2) runs while the dialog is still there, so it can react to the left button
		// before the loop below removes every dialog.
		if (hide_mode == 2) {
			if (!applet.custom_game.tutorial_mode &&
				applet.game_really_start__done_intro_and_tutorial[applet.custom_game.game_id] &&
				applet.dialogs.size() != 0 &&
				applet.dialogs.firstElement().dialog_id != 2) {
				// let the dialog logic handle the left softbutton before the dialogs are dropped
				keyPressed(2);
			}

			while (applet.dialogs.size() != 0) {
				applet.dialog_needs_repaint = true;
				applet.dialogs.firstElement().UnloadAssets();
				applet.dialogs.removeElementAt(0);
			}

			applet.tutorial_prompt_to_view_text_bitmask |= 1 << applet.custom_game.game_id;
			applet.game_really_start__done_intro_and_tutorial[applet.custom_game.game_id] = true;
		}

		if (applet.game_really_start__done_intro_and_tutorial[applet.custom_game.game_id]) {
			applet.SaveGame_NastySaveForPhonesThatDontCallDestroyApp();
		}
	}

	/**
	 * Maps keys to undo, menu and select, then sends the key to the first one that accepts it: the
	 * tutorial, the autodeal, a card slide, the top dialog, the game-over menus, or the game's
	 * move handlers. The result flags of a move choose the sound.
	 */
	@Override
	public void keyPressed(int keyCode) {
		if (applet.ad_mgr.Interstitial_IsShown()) {
			return;
		}

        // Key 6 is handled exactly like key 4.
        if (keyCode == 6) {
            keyCode = 4;
        }

		boolean is_undo = false;
		boolean is_menu = false;
		boolean is_select = false;

		// map ok and softbuttons
		if (keyCode == 4) {
			// Key 4 means undo once the game has really started; before that it acts as select,
			// for example to confirm the tutorial prompt.
			if (applet.game_really_start__done_intro_and_tutorial[applet.custom_game.game_id]) {
				is_undo = true;
			}
			else {
				is_select = true;
			}
		}
		if (keyCode == 2) {
			is_menu = true;
		}
		if (keyCode == 3) {
			is_menu = true;
		}
		if (keyCode == 1) {
			is_select = true;
		}

		if (applet.custom_game.tutorial_mode && applet.custom_game.done_showing_intro) {
			// In the tutorial, the select-like keys go to the dialog if one is open, otherwise to
			// the game as handler code 4. Keys 2 and 3 leave the tutorial, and keys 10 and 50 only
			// scroll a dialog.
			if (keyCode == 1 || keyCode == 11 || keyCode == 56 ||
				keyCode == 53 || keyCode == 4) {
				if (applet.dialogs.size() != 0) {
					applet.dialogs.firstElement().keyPressed(keyCode);
				}
				else {
					applet.custom_game.ConsolidatedKeyHandler(4);
				}
			}
			else if (keyCode == 2 || keyCode == 3) {
				// exit tutorial mode
				applet.game_really_start__done_intro_and_tutorial[applet.custom_game.game_id] = true;

				if (applet.dialogs.size() != 0) {
					while (applet.dialogs.size() != 0) {
						applet.dialog_needs_repaint = true;
						applet.dialogs.firstElement().UnloadAssets();
						applet.dialogs.removeElementAt(0);
					}
				}
				applet.custom_game.ConsolidatedKeyHandler(5);
			}
			else if ((keyCode == 10 || keyCode == 50) && applet.dialogs.size() != 0) {
				applet.dialogs.firstElement().keyPressed(keyCode);
			}
		}
		else {
			// A running deal takes any key, unless a dialog is open and the deal is not a card
			// slide. Tutorial mode is excluded here.
			if (!applet.custom_game.AutodealDone() && (applet.dialogs.size() == 0 || applet.custom_game.autodeal__really_a_card_slide) && !applet.custom_game.tutorial_mode) {
				applet.custom_game.AutodealKeyPressed(false);
			}
			else if (applet.custom_game.SlideCards_InProgress()) {
				applet.custom_game.SlideCards_KeyPressed(false);
			}
			else { // allow dialogs to prevent play
				if (applet.dialogs.size() != 0) {
					final int dialog_id = applet.dialogs.firstElement().dialog_id;
					if (is_undo) {
						// After a win, undo is not allowed, so the key acts as menu instead.
						if (applet.custom_game.GameOverAndWon()) {
							is_undo = false;
							is_menu = true;
						}
					}

					// controls for first dialog
					if (dialog_id == 1 && is_menu) {
						if (keyCode == 2) {
							applet.dialogs.firstElement().keyPressed(keyCode);
							while (applet.dialogs.size() != 0) {
								applet.dialog_needs_repaint = true;
								applet.dialogs.firstElement().UnloadAssets();
								applet.dialogs.removeElementAt(0);
							}
						}
					}
					else if (dialog_id == 2 && (keyCode == 11 || keyCode == 56)) {
						// ignored by the tutorial prompt
					}
					else {
						// for other dialogs
						applet.dialogs.firstElement().keyPressed(keyCode);
					}

					// If dialog 5 closed itself, an auto-move check runs. If it opened a new
					// dialog, that dialog is tagged as 5 so the same handling happens next time.
					if (dialog_id == 5) {
						if (applet.dialogs.size() == 0) {
							while (applet.dialogs.size() != 0) {
								applet.dialog_needs_repaint = true;
								applet.dialogs.firstElement().UnloadAssets();
								applet.dialogs.removeElementAt(0);
							}
							applet.custom_game.ProcessRetval(applet.custom_game.autoMoveOpportunity());
						}
						else {
							applet.dialogs.firstElement().dialog_id = 5;
						}
					}

					if (applet.dialog_needs_repaint) {
						applet.ForceRepaint();
					}

					if (applet.dialogs.size() != 0) {
						return;
					}
					else {
						// The tutorial prompt has just closed. Keys 1, 4 and 53 start the
						// tutorial; menu keys skip it and bring back the normal buttons.
						if (dialog_id == 2) {
							if (keyCode == 1 || keyCode == 4 ||
								keyCode == 53) {
								// turn on help tutorial
								applet.custom_game.done_showing_intro = true;
								applet.game_really_start__done_intro_and_tutorial[applet.custom_game.game_id] = false;
								applet.custom_game.TutorialStartup();
							}
							else if (is_menu || keyCode == 2) {
								applet.game_really_start__done_intro_and_tutorial[applet.custom_game.game_id] = true;
								assignSoftButton(false);
								applet.custom_game.done_showing_intro = true;
							}
						}
						else if (dialog_id == 1) {
							// after first dialog shown, post the tutorial prompt
							applet.tutorial_prompt_to_view_text_bitmask |= (1 << applet.custom_game.game_id);
							applet.game_really_start__done_intro_and_tutorial[applet.custom_game.game_id] = false;
							applet.custom_game.CREATE_SOLITAIRE_DIALOG(applet.external_text_mgr.GetString(0, 144)
									, true, true);
							applet.dialogs.firstElement().dialog_id = 2;
						}
					}

					// When the game is over, any key that is not undo, menu or select counts as
					// select, so it still opens a menu.
					if (applet.custom_game.gameover && !is_undo && !is_menu && !is_select) {
						is_select = true;
					}

					// A dialog stops play here unless the key is undo, or the game is over and the
					// key is menu or select.
					if (!is_undo && (!applet.custom_game.gameover || (!is_menu && !is_select))) {
						return;
					}
				}

				// A win goes to menu 550. A loss goes to menu 242, showing the current stats
				// unless destroy_app_called is set. Any key other than undo does nothing after the
				// game ends.
				if (applet.custom_game.gameover) {
					if (is_select || is_menu) {
						if (applet.custom_game.gamewon) {
							applet.menu_mgr.ActivateMenu(550);
							return;
						}
						minimal_pause_menu_due_to_loss = is_select;
						if (!applet.destroy_app_called) {
							applet.menu_mgr.view_stats_index = applet.GetCurStatIndex();
						}
						applet.menu_mgr.ActivateMenu(242);
						return;
					}
					if (!is_undo || applet.custom_game.gamewon) {
						// undo is not allowed after a win
						return;
					}
				}

				int move_retval = 0;

				if (is_undo || is_menu) {
					// While a source pile is selected, undo only cancels the selection.
					if (!is_menu && applet.custom_game.key_control_src_selected) {
						applet.custom_game.DeselectSelectedPile();
						return;
					}
					if (is_undo) {
						performUndoAction();
						return;
					}
					if (is_menu) {
						applet.m_GS60_SoundMgr.Play(applet.Sound_MenuBack, 50, 0);
						minimal_pause_menu_due_to_loss = false;
						applet.menu_mgr.ActivateMenu(8);
						return;
					}
				}

				// Keys 10 to 13 and keypad keys 50, 56, 52 and 54 give the same handler codes (2,
				// 3, 0, 1 in that order). Key 53 and select give code 4, and only those calls, or
				// the hotkey handler, set move_retval.
				switch (keyCode) {
					case 10:
						applet.custom_game.ConsolidatedKeyHandler(2);
						break;
					case 11:
						applet.custom_game.ConsolidatedKeyHandler(3);
						break;
					case 12:
						applet.custom_game.ConsolidatedKeyHandler(0);
						break;
					case 13:
						applet.custom_game.ConsolidatedKeyHandler(1);
						break;
					default:
						if (is_select) {
							move_retval = applet.custom_game.ConsolidatedKeyHandler(4);
						}
						else {
							// With the hotkey interface on, every other key goes to
							// HotkeyPressed(), and its result flags drive the sounds.
							if (applet.custom_game.SYSOPT_HOTKEY_INTERFACE) {
								move_retval = applet.custom_game.HotkeyPressed(keyCode);
								applet.full_redraw = true;
							}
							else {
								switch (keyCode) {
									case 49:
										applet.custom_game.HomeKeyPressed();
										applet.full_redraw = true;
										break;
									case 50:
										applet.custom_game.ConsolidatedKeyHandler(2);
										break;
									case 52:
										applet.custom_game.ConsolidatedKeyHandler(0);
										break;
									case 53:
										move_retval = applet.custom_game.ConsolidatedKeyHandler(4);
										break;
									case 54:
										applet.custom_game.ConsolidatedKeyHandler(1);
										break;
									case 56:
										applet.custom_game.ConsolidatedKeyHandler(3);
										break;
									default:
										applet.full_redraw = true;
								}
							}
						}
				} // end keycode switch

				// move_retval flags decide which sound to play
				if ((move_retval & 0x40) != 0) {
					// Bit 0x40 records a move. The sound chosen below also depends on that bit.
					applet.custom_game.MADE_A_MOVE();
				}
				// Checked in order, one sound at most: 0x10 home, then 0x02 home plus a sparkle
				// commit, then 0x40 good, then 0x80 good or bad depending on 0x01, then 0x20
				// select. For example, 0x42 records a move, plays the home sound and commits
				// sparkles.
				try {
					if ((move_retval & 0x10) != 0) {
						applet.m_GS60_SoundMgr.Play(applet.Sound_MoveHome, 50, 0);
					} else if ((move_retval & 0x02) != 0) {
						applet.m_GS60_SoundMgr.Play(applet.Sound_MoveHome, 50, 0);
						applet.custom_game.SparkleCommit();
					} else if ((move_retval & 0x40) != 0) {
						applet.m_GS60_SoundMgr.Play(applet.Sound_MoveGood, 50, 0);
					} else if ((move_retval & 0x80) != 0) {
						if ((move_retval & 0x01) != 0) {
							applet.m_GS60_SoundMgr.Play(applet.Sound_MoveGood, 50, 0);
						} else {
							applet.m_GS60_SoundMgr.Play(applet.Sound_MoveBad, 50, 0);
						}
					} else if ((move_retval & 0x20) != 0) {
						applet.m_GS60_SoundMgr.Play(applet.Sound_CardSelect, 40, 0);
					}
				}
				catch (Exception e) {
					// sound failures are ignored
				}
				// This runs after every move key that reaches here, even right after
				// SparkleCommit(), and then resets the one-shot timer to 0.
				applet.custom_game.SparkleCancel();
				applet.ResetOneShotTimer(0, true);
			}
		}
	}

	@Override
	public void keyReleased(int keyCode) {

	}

	/**
	 * Returns the best height so far. If the previous height is over the limit, any smaller font
	 * is taken; otherwise a font is taken only if it fits and is taller. For example, with limit
	 * 20 and previous 16, height 18 is taken and 22 is not; with previous 30, height 25 is taken.
	 * A font that is taken becomes game_font.
	 */
	private int tryFont(GS60_GraphicalFont f, int size_limit, int previous_size) {
		int h = applet.GetFontHeight(f);
		boolean use_it = false;
		if (previous_size > size_limit) {
			if (h < previous_size) {
				use_it = true;
			}
		}
		else {
			if (h <= size_limit && h > previous_size) {
				use_it = true;
			}
		}
		if (use_it) {
			applet.game_font = f;
			applet.game_font_height = h;
		}
		else {
			h = previous_size;
		}
		return h;
	}

	private void tryFonts(int card_limit) {
		final int max_font_height = (applet.dph_canvas_h * 12) / 100;
	}


	/**
	 * Puts the spacings back to their starting values before the new layout, so that a previous
	 * fit does not limit the new one.
	 */
	public void dynamicallyRecalcCardSizesAndOffsets() {
		applet.custom_game.card_x_pixel_spacing = applet.custom_game.card_x_pixel_spacing__starting_value_for_rotation_purposes;
		applet.custom_game.card_y_pixel_spacing = applet.custom_game.card_y_pixel_spacing__starting_value_for_rotation_purposes;
		applet.custom_game.ChangeLayout();
		recalcCardSizesAndOffsets();
	}

	/**
	 * Finds the largest card height, at the fixed aspect ratio, that fits the screen above the
	 * bar, then widens the gaps and centres the layout. It publishes the margins, card size and
	 * shadow offsets, and sets the pile positions.
	 */
	public void recalcCardSizesAndOffsets() {
        // re-calculate best card size for this device
        applet.LoadCardImages(0, 0, 0, 0);

        // try and keep the aspect ratio consistent
        final int desired_ratio = (int) ((((long) applet.cardfront_w__unscaled) << 14) /
            applet.cardfront_h__unscaled);
        yoff = 0;
        xoff = 0;

		applet.custom_game.card_pix_width = applet.cardfront_w__unscaled;
		applet.custom_game.card_pix_height = applet.cardfront_h__unscaled;

        applet.custom_game.card_x_pixel_spacing = applet.custom_game.card_y_pixel_spacing = (((int) ((applet.custom_game.card_pix_width * 9L) / 100L))) >> 14;

		// The play height leaves out the soft-button bar.
		int effective_w = applet.dph_screen_w__use_macro_instead;
		int effective_h = applet.dph_screen_h__use_macro_instead -
			sb_bar_h;

		int gw = applet.custom_game.getPixWidth(applet.hotkey_box_size + 1);
		int gh = applet.custom_game.getPixHeight(applet.hotkey_box_size + 1);

		int deltaw;
		int deltah;

		deltaw = effective_w - gw;
		deltah = effective_h - gh;

		// Starts from the tighter axis: (delta + effective) / effective in fixed point. For
		// example, effective_w 480 and gw 600 give deltaw -120, so the factor is (360 << 14) / 480
		// = 12288, which is three quarters.
		int scale_factor;
		if (deltaw < deltah) {
			scale_factor = ((deltaw + effective_w) << 14) / effective_w;
		}
		else {
			scale_factor = ((deltah + effective_h) << 14) / effective_h;
		}

        applet.custom_game.card_pix_height = (int) ((((long) applet.cardfront_h__unscaled) * scale_factor) >> 14);

		// grow the cards until they no longer fit, then shrink them until they do
		boolean ascending = true;
		boolean one_last_time;
		for (;;) {
            applet.custom_game.card_pix_width = (int) ((applet.custom_game.card_pix_height * (long) desired_ratio) >> 14);
			applet.custom_game.card_y_pixel_spacing = applet.custom_game.card_x_pixel_spacing =
				((applet.custom_game.card_pix_width * 9) / 100);
			yoff = xoff = applet.custom_game.card_x_pixel_spacing;

			gw = applet.custom_game.getPixWidth(applet.hotkey_box_size + 1);
			gh = applet.custom_game.getPixHeight(applet.hotkey_box_size + 1);

			deltaw = effective_w - gw;
			deltah = effective_h - gh;
			deltaw -= xoff * 2;

			// A top-justified game needs only one vertical margin; any other game needs two.
			deltah -= yoff;
			if (!applet.custom_game.topJustified()) {
				deltah -= yoff;
			}

			if (ascending) {
				if (deltaw < 0 || deltah < 0) {
					ascending = false;
				}

				++applet.custom_game.card_pix_height;
				continue;
			} // ascending check

			if (deltaw < 0 || deltah < 0) {
				--applet.custom_game.card_pix_height;
				continue;
			}

			// Widens the horizontal gap by 1 until it overflows or goes over 30 percent of the
			// card width. It then steps back 2, and the final pass adds 1 and measures, so an
			// overflow at 12 ends at 11. xoff is set to half the space left over, which centres
			// the layout.
			for (one_last_time = false;;) {
				++applet.custom_game.card_x_pixel_spacing;
				xoff = applet.custom_game.card_x_pixel_spacing;

				// probing horizontally
				gw = applet.custom_game.getPixWidth(applet.hotkey_box_size + 1);

				deltaw = effective_w - gw;
				deltaw -= xoff * 2;

				xoff = (effective_w - gw) / 2;

				if (one_last_time) {
					break;
				}

				if (deltaw < 0 || applet.custom_game.card_x_pixel_spacing >
					(applet.custom_game.card_pix_width *
						30) / 100) {
					one_last_time = true;
					applet.custom_game.card_x_pixel_spacing -= 2;
				}
			}

			// Same search for the vertical gap. A positionGameLow game that fits is placed three
			// quarters of the way down the leftover space instead of in the middle.
			if (!applet.custom_game.topJustified()) {
				// probing vertically with the same card sizes
				for (one_last_time = false;;) {
					++applet.custom_game.card_y_pixel_spacing;
					yoff = applet.custom_game.card_y_pixel_spacing;

					gh = applet.custom_game.getPixHeight(applet.hotkey_box_size + 1);

					deltah = effective_h - gh;
					deltah -= yoff * 2;

					yoff = (effective_h - gh) / 2;

					if (!applet.custom_game.topJustified()) {
						if (applet.custom_game.positionGameLow() && effective_h >= gh) {
							yoff = ((effective_h - gh) * 3) /
								4;
						}
						else {
							yoff = (effective_h - gh) / 2;
						}
					}

					if (one_last_time) {
						break;
					}

					if (deltah < 0 || applet.custom_game.card_y_pixel_spacing > (applet.custom_game.card_pix_height * 30) / 100) {
						one_last_time = true;
						applet.custom_game.card_y_pixel_spacing -= 2;
					}
				}
			}
			else {
				// A top-justified game keeps a margin of one gap, or half a card height when more
				// than one card height of space is left over.
				yoff = applet.custom_game.card_y_pixel_spacing;
				gh = applet.custom_game.getPixHeight(applet.hotkey_box_size + 1);
				deltah = effective_h - gh - yoff * 2;
				if (deltah > applet.custom_game.card_pix_height) {
					yoff = applet.custom_game.card_pix_height / 2;
				}
			}

			// success
			break;
		}

		// These are the margins paint() copies into xoff and yoff.
		xoff_within_play_area = xoff;
		yoff_within_play_area = yoff;

		tryCardSizes_retval__card_width = applet.custom_game.card_pix_width;
		tryCardSizes_retval__card_height = applet.custom_game.card_pix_height;

		applet.custom_game.card_spacing_x = 8192;
		applet.custom_game.card_spacing_y = 8192;

        // Shadow offset is one fifteenth of the card width, at least 1, and the y offset is 1.5
        // times that. For example, width 99 gives 6 and 9.
        applet.custom_game.card_base_shadow_offset_x = tryCardSizes_retval__card_width / 15;
        if (applet.custom_game.card_base_shadow_offset_x < 1) {
            applet.custom_game.card_base_shadow_offset_x = 1;
        }
        applet.custom_game.card_base_shadow_offset_y = (applet.custom_game.card_base_shadow_offset_x * 3) / 2;

		applet.custom_game.layout_info.recalcPilePositions(applet.dph_screen_h__use_macro_instead - yoff, xoff, yoff,
			applet.numbers_subimage_width, applet.numbers_subimage_height, applet.custom_game.card_pix_height,
                applet.custom_game.card_pix_width, applet.custom_game.card_x_pixel_spacing, applet.custom_game.card_y_pixel_spacing,
			applet.numbers_subimage_width, applet.numbers_subimage_height, applet.hotkey_box_size);

		// From here on the canvas height leaves out the bar, and slide-out is turned off.
		applet.dph_canvas_h = effective_h;
		applet.dph_slide_out_softbuttons = false;
		applet.dph_sb_bar_willing_to_slide_out = false;
	}

	/**
	 * Undoes one step unless the game was won. After the step, whether it worked or not, the game
	 * is no longer over, the pile selection and all dialogs are cleared, and the screen is
	 * redrawn.
	 */
	public void performUndoAction() {
		// ok to proceed with undo
		if (!applet.custom_game.gameover || !applet.custom_game.gamewon) {
			// For each scoring card the undo removed, the streak bonus is taken back, newest
			// first. For example, a streak of 3 with 2 cards undone and multiplier 10 takes off 20
			// and then 10; the count never drops below 0.
			int consecutive_move = applet.custom_game.cur_layout.GetConsecutiveScoringMoves() - 1;
			int scoring_count_before_undo = applet.custom_game.customScoringCardCount();

			// A result of 1 means the history buffer undid a step; any other result plays the
			// bad-move sound instead.
			if (applet.custom_game.hist_buf.undo() == 1) { // success
				applet.m_GS60_SoundMgr.Play(applet.Sound_MoveUndo, 50, 0);

				applet.custom_game.scoring__number_of_undos++;

				int scoring_count_after_undo = applet.custom_game.customScoringCardCount();
				// take back the consecutive scoring move bonus for each undone scoring card
				for (int i = 0; i < scoring_count_before_undo - scoring_count_after_undo; ++i) {
					if (consecutive_move < 0) {
						consecutive_move = 0;
					}
					applet.custom_game.scoring__cumulative_consecutive_scoring_move_score -=
						(applet.custom_game.custom_scoring__multiplier__per_consecutive_scoring_move * consecutive_move);
					consecutive_move--;
				}

				if (applet.win_lose_dialog_image != null &&
					applet.win_lose_dialog_image.isLoaded()) {
					if (applet.win_lose_dialog_image != null) {
						applet.win_lose_dialog_image.ReleaseImage();
					}
				}
			}
			else {

                applet.m_GS60_SoundMgr.Play(applet.Sound_MoveBad, 50, 0);
			}

			applet.custom_game.gameover = false;
			applet.custom_game.key_control_src_selected = false;

			// dismiss dialog if present and continue with unlimited undo
			while (applet.dialogs.size() != 0) {
				applet.dialog_needs_repaint = true;
				applet.dialogs.firstElement().UnloadAssets();
				applet.dialogs.removeElementAt(0);
			}

			applet.custom_game.customUndoRedo();
			applet.custom_game.SetCursorPos(applet.custom_game.GetCursorPos());
			applet.ForceRepaint();
		} // end gameover/won check
	}

	/**
	 * Taps during a deal (when no dialog is open and the tutorial is off) and taps during a card
	 * slide become keyPressed(1). Over a dialog, a type-2 event with only a vertical swipe becomes
	 * key 11 (delta_y -1) or 10, and other type-2 events are treated as taps. Only type 0 sends
	 * that tap; every other case goes to the game's touch handler.
	 */
	@Override
	public void touchEvent(int type) {
		if (applet.ad_mgr.Interstitial_IsShown()) {
			return;
		}

		boolean pass_avk_select = false;

		if ((!applet.custom_game.AutodealDone() &&
			applet.dialogs.size() == 0 &&
			!applet.custom_game.tutorial_mode)) {
			pass_avk_select = true;
		}

		if (applet.custom_game.SlideCards_InProgress()) {
			pass_avk_select = true;
		}

		// a vertical swipe over a dialog is turned into a key press
		if (applet.dialogs.size() != 0 && type == 2) {
			if (applet.touchscreen_gesture__significant_delta_y != 0 && applet.touchscreen_gesture__significant_delta_x == 0) {
				if (applet.touchscreen_gesture__significant_delta_y == -1) {
					applet.propagateKeyPressedAndReleased(11);
				}
				else {
					applet.propagateKeyPressedAndReleased(10);
				}
			}
			else {
                pass_avk_select = true;
			}
		}

		if (pass_avk_select) {
			// handle autodeal and dialogs
			if (type == 0) {
				keyPressed(1);
			}
		}
		else {
			// handle gameplay and gamemenu
			applet.custom_game.ConsolidatedTouchEventHandler(type);
		}
	}

	/**
	 * The applet is passed to the superclass; every method here reads shared state through it.
	 */
	public PROJ_Canvas_Solitaire(GS60_Applet applet) {
		super(applet);
	}
}
