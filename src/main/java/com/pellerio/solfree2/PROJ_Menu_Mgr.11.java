package com.pellerio.solfree2;

import android.os.SystemClock;

/**
 * Project menu manager that draws the custom menu buttons: selection bars, checkboxes, daily deal
 * panels, price buttons and leaderboard rows. It also keeps the leaderboard tables and the entered
 * account fields shown in the sign-in menus.
 */
class PROJ_Menu_Mgr extends GS60_Menu_Mgr {

    /**
     * Shared scratch buffers, reused by many draws. Every use clears them with setLength(0) first.
     * The sizes are only starting capacities: 0x3fff is 16383 chars and 0xff is 255.
     */
    public StringBuffer sb_large = new StringBuffer(0x3fff);
    public StringBuffer sb_small = new StringBuffer(0xff);

    /**
     * Price ids for the credit packs, indexed by a price button's button_value when that value is
     * 0 or more. Values -1 and -2 use the two ids below instead.
     */
    public String[] get_more_credits_price_id = new String[16];
    public String remove_ads_price_id;
    public String double_payout_price_id;
    public int leaderboard_selected_deal;
    public int leaderboard_selected_game;
    public int current_leaderboard_period;
    public int current_leaderboard_filter;

    /**
     * Each leaderboard table is indexed as [filter * 3 + period][entry]. Period must therefore
     * stay within 0..2. Example: filter 1, period 2 gives row 5.
     */
    private int[][] leaderboard_user_scores;
    private int[][] leaderboard_user_id;
    private String[][] leaderboard_user_names;
    private int[][] leaderboard_fbindex;
    private String[][] leaderboard_fbid;
    private boolean[][] leaderboard_user_vip;
    /**
     * Zero-based position of the first shown entry in each filter/period row. The displayed rank
     * adds the row's button_value plus one to it.
     */
    private int[] leaderboard_first_entry;

    private boolean return_user;

    private String entered_name;
    private String entered_password;
    private String entered_email;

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
                    int num_digits = 0;
                    // This reads applet.menu_mgr.sb_small, which is the buffer filled above only
                    // when applet.menu_mgr is this object.
                    int charAt0 = applet.menu_mgr.sb_small.length() - 1;
                    while (charAt0 >= 0) {
                        char test_char = applet.menu_mgr.sb_small.charAt(charAt0);

                        if (test_char >= '0' && test_char <= '9') {
                            num_digits += (test_char - '0') * ghetto_multiplier;
                            ghetto_multiplier *= 10;
                        }
                        charAt0--;
                    }
                    applet.draw_small_digits(num_digits, applet.dph_screen_w__use_macro_instead - baseline_x_16,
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

}
