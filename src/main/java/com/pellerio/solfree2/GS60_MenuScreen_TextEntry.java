/*
 * Implements a menu screen for typing a short string, drawing its own touchscreen keyboard unless
 * showKeyboard reports the platform keyboard, plus a box showing as much of the text's tail as
 * fits. Each paint hands the work to ts_keypad_paint, which lays out a four-row key grid along the
 * bottom of the screen, draws the text box and the keys, and hit-tests the touch last recorded by
 * touchEvent against each drawn key. Characters reach body either through keyPressed for hardware
 * or platform keys or through TS_Keypad__DrawKey for on-screen keys, and both paths append only
 * characters found in chars while body is shorter than max_text_entry_characters. Clr/Back and
 * Done taps are queued as flags and replayed through keyPressed after all keys are drawn, so
 * erasing, cancelling to cancel_menu and committing to select_menu follow one set of rules. The
 * TS_Keypad__Convert helpers map layout rectangles to screen coordinates for four rotation
 * settings.
 */
package com.pellerio.solfree2;

import android.os.SystemClock;

/**
 * The layout fields x and width are rewritten by ts_keypad_paint on every frame, while the
 * ts_keypad__ booleans carry touch and mode state from touchEvent and key drawing into the end of
 * the same or the next paint.
 */
class GS60_MenuScreen_TextEntry extends GS60_Canvas
{
    /**
     * Constructor flags: bit 0x10 opens the keyboard on the symbol page, and the value is also
     * given, with 0x1000 added, to the title button.
     */
    private int flags;
    private GS60_Menu_Mgr menu_mgr;
    private GS60_MenuButton title;
    private StringBuffer body; // string being entered
    /**
     * Menu id activated on erase when body is empty; 0 disables cancelling, so that key then does
     * nothing and the on-screen key reads Clr rather than Back.
     */
    private int cancel_menu;
    private int softbutton_text_back;
    /**
     * Menu id activated after the text has been handed to menu_mgr.PROJ_TextEntered.
     */
    private int select_menu;
    private int softbutton_text_advance;
    /**
     * Upper bound checked before every append; the starting body is not trimmed to it.
     */
    private int max_text_entry_characters;
    private String chars; // chars that can be entered
    /**
     * Compared against the raw or tapped character before it is looked up in chars.
     */
    private char separator_char;
    /**
     * Uptime in milliseconds truncated to int; the constructor and every erase set it 1201 ms
     * before the current time, so a test of now < last_key_press_time + 1200 is false straight
     * after either.
     */
    private int last_key_press_time;
    private boolean cursor_flasher;
    /**
     * Integer.MAX_VALUE means not yet computed; DynamicRotation_NotifyAspectRatioChange puts that
     * value back.
     */
    private int cur_y; // current draw y of text being typed in (used for scrolling)
    /**
     * 0 is the not-yet-computed value set by the constructor and the rotation handler;
     * ts_keypad_paint overwrites it each frame with the text box width.
     */
    private int width; // width of the text entry area
    private int x; // x value of text being typed in

    private int cursor_x;
    private int cursor_y; // cursor is only drawn when > 0
    private int cursor_h;


    public GS60_MenuScreen_TextEntry(GS60_Applet applet,
                                     GS60_Menu_Mgr _menu_mgr,
                                     String _title,
                                     String _starting_body,
                                     int _cancel_menu,
                                     int _softbutton_text_back,
                                     int _select_menu,
                                     int _softbutton_text_advance,
                                     int _max_text_entry_characters,
                                     String _chars,
                                     char _separator_char, // character that is never appended to the body
                                     int _flags)
    {
        super(applet);

        flags = _flags;

        menu_mgr                      = _menu_mgr;
        title                         = new GS60_MenuButton(null, _title, 0, 0, 0, flags | 0x1000);

        // The capacity is only a size hint; the starting body is appended without a length check,
        // so one already at or past max_text_entry_characters blocks all typing until characters
        // are erased.
        body                          = new StringBuffer(_max_text_entry_characters);
        body.append(_starting_body);

        cancel_menu                   = _cancel_menu;
        softbutton_text_back          = _softbutton_text_back;
        select_menu                   = _select_menu;
        softbutton_text_advance       = _softbutton_text_advance;
        max_text_entry_characters     = _max_text_entry_characters;
        chars                         = _chars;
        separator_char                = _separator_char;

        // Puts the last key press 1201 ms in the past, the same value keyPressed writes after each
        // erase.
        last_key_press_time           = (int) SystemClock.uptimeMillis() - 1200 - 1;
        cursor_flasher                = false;
        // Integer.MAX_VALUE here and width 0 below mark the scroll position and box width as not
        // yet computed.
        cur_y                         = Integer.MAX_VALUE;

        is_menu                       = true;
        width                         = 0;

        ts_keypad__no_symbol_page     = false;
        ts_keypad__no_text_page       = false;
        ts_keypad__only_caps          = false;
        ts_keypad__no_caps            = false;
        ts_keypad__caps_lock          = false;
        ts_keypad__symbol_mode        = (flags & 0x10) != 0; // start on the symbol page
        // The pending mode must start equal to the live one, because ts_keypad_paint copies the
        // pending value over the live one after each frame; a mismatch would flip the page on the
        // first frame.
        ts_keypad__new_symbol_mode    = ts_keypad__symbol_mode;
        ts_keypad__new_caps_lock      = false;
        ts_keypad__ts_held            = false;
        ts_keypad__ts_released        = false;
        ts_keypad__backspace_pressed  = false;
        ts_keypad__enter_pressed      = false;
        ts_keypad__font_rotation_flags = 0;

        ts_keypad__font_rotation_flags = 0;

        // showKeyboard(true) asks the view for the platform keyboard; when its result is true,
        // ts_keypad_paint draws neither the on-screen keys nor their backdrop.
        using_oem_keypad              = GS60_Android_Main.gs60_android_main.gs60_android_view.showKeyboard(true);
    }

    @Override // GS60_Canvas
    public void showNotify(int show_mode)
    {
    }

    @Override // GS60_Canvas
    public void hideNotify(int hide_mode)
    {
        // The text-entry box and key images are released here. ts_keypad_paint and
        // TS_Keypad__DrawKey reload them whenever they are null or report not loaded.
        if (ts_keypad__text_entry_box_img != null) { ts_keypad__text_entry_box_img.ReleaseImage(); }
        if (ts_keypad__key_img != null) { ts_keypad__key_img.ReleaseImage(); }
    }

    /**
     * Appends without any checks; callers test the length limit, separator_char and membership in
     * chars first.
     */
    public void AppendChar(char ch)
    {
        body.append(ch);
    }

    /**
     * Requires a non-empty body, since deleteCharAt(-1) throws StringIndexOutOfBoundsException;
     * keyPressed calls it only after checking body.length() > 0.
     */
    public void EraseLastChar()
    {
        body.deleteCharAt(body.length() - 1);
    }

    @Override // GS60_Canvas
    public int getCanvasType()
    {
        return 3;
    }

    /**
     * Maps a key code onto the screen's actions: 2 and 3 erase or cancel, 1 and 4 commit, and
     * anything else tries to append the character from applet.last_raw_keycode. ts_keypad_paint
     * also calls it with 2 and 1 to replay on-screen Clr/Back and Done taps, so the same erase,
     * cancel and commit rules hold for both input paths.
     */
    @Override // GS60_Canvas
    public void keyPressed(int keyCode)
    {
        // After the flasher reset, a printable raw key (ASCII 32 to 126) has keyCode replaced by
        // -1, so it can never reach the erase, cancel or commit branches; 5 and 12 become erase
        // only while there is text, and otherwise fall through to the character lookup.
        cursor_flasher = false;

        // printable raw key codes are handled as plain characters
        if (applet.last_raw_keycode >= 32 && applet.last_raw_keycode <= 126) { keyCode = -1; }

        // treat it as a backspace while there is text to erase
        if (keyCode == 5 && body.length() > 0) { keyCode = 2; }

        // treat it as a backspace while there is text to erase
        if (keyCode == 12 && body.length() > 0) { keyCode = 2; }

        // handle left and right soft-key buttons
        if (keyCode == 2 || keyCode == 3)
        {
            // With text present the key erases exactly one character; with an empty body it
            // cancels instead.
            if (body.length() > 0)
            {
                EraseLastChar();
                // Moves the last key press 1201 ms into the past, matching the constructor.
                last_key_press_time = (int) SystemClock.uptimeMillis() - 1200 - 1;
            }
            else
            {
                // With an empty body and cancel_menu equal to 0 the key is ignored.
                if (cancel_menu != 0)
                {
                    // Hides the platform keyboard before another menu takes over.
                    GS60_Android_Main.gs60_android_main.gs60_android_view.showKeyboard(false);
                    menu_mgr.play_cancel_sound = true;
                    menu_mgr.ActivateMenu(cancel_menu);
                }
            }
        }
        else
        {
            // Keys 1 and 4 commit even when body is empty.
            if (keyCode == 1 || keyCode == 4)
            {
                GS60_Android_Main.gs60_android_main.gs60_android_view.showKeyboard(false);
                // Passes the StringBuffer object itself rather than a String built from it.
                menu_mgr.PROJ_TextEntered(menu_mgr.cur_menu_id, body);

                menu_mgr.ActivateMenu(select_menu);
                applet.m_GS60_SoundMgr.Play(applet.Sound_MenuSelect, 50, 0);
            }
            else
            {
                // try to match keyCode to a valid character

                boolean boolean_temp_valid_character_found = false;
                // Starts from the raw key's character, whatever its code; keyCode is only tried on
                // the last pass.
                char temp_char = (char) applet.last_raw_keycode;

                // try to add the character IF we are under the max_text_entry_characters

                if (body.length() < max_text_entry_characters && temp_char != separator_char)
                {
                    // At most three lookups: pass 0 tries the raw character, pass 1 the same
                    // letter in the other case, pass 2 the character cast from keyCode. With chars
                    // holding only capitals, a raw 'q' fails pass 0, becomes 'Q' and is appended
                    // on pass 1. A non-letter is unchanged by the case flip, so pass 1 repeats
                    // pass 0.
                    search_loop:
                    for (int pass = 0; pass < 3; pass++)
                    {
                        // scan through available chars for the one we want
                        for (int i = chars.length() - 1; i >= 0; --i)
                        {
                            // Scans chars from its end; the first match appends and ends the scan.
                            if (temp_char == chars.charAt(i))
                            {
                                AppendChar(temp_char);
                                boolean_temp_valid_character_found = true;
                                break;
                            }
                        }

                        if (boolean_temp_valid_character_found)
                        {
                            // Leaves all passes once a character is appended, so one key press
                            // adds at most one character.
                            break search_loop;
                        }

                        // if we are here, then we didn't find the character in the allowed character list
                        // decide which pass we are doing

                        if (pass == 0)
                        {
                            // try the other letter case
                            if (temp_char >= 'a' && temp_char <= 'z')
                                temp_char -= (char) ('a' - 'A');
                            else if (temp_char >= 'A' && temp_char <= 'Z')
                                temp_char += (char) ('a' - 'A');
                        }
                        else
                        {
                            // fall back to the key code itself
                            temp_char = (char) keyCode;
                        }
                    }
                }
            }
        }
    }

    /**
     * All drawing, hit testing and replaying of on-screen taps happens inside ts_keypad_paint, so
     * a touch recorded by touchEvent only takes effect when a frame is painted.
     */
    @Override // GS60_Canvas
    public void paint()
    {
        ts_keypad_paint(); // draws the whole screen, including the touchscreen keypad

        boolean silly_j2me_hack = true;

        if (!silly_j2me_hack)
        {
            int bevel_y = 0;
            int bevel_h = 0;

            applet.DrawMenuTitle(title, title.flags);

            applet.DrawMenuBackground();

            // cursor_x, cursor_y and cursor_h are set after the text is drawn, from the DrawWrappedText results
            if (cursor_flasher && cursor_y > 0)
            {
                applet.SetColor(0);
                applet.FillRect(cursor_x, cursor_y, 1, cursor_h);
            }

            cursor_flasher = !cursor_flasher;

            applet.graphical_font_menu_reg.SetFontAndColor(394758, 16777215, 0);

            final int draw_area_height = applet.dynamic_little_boxes__button_h[applet.dynamic_little_boxes__cur_index]
                                         -
                                             (
                                                 2*
                                                 (
                                                       (applet.positional_data==null?1:applet.positional_data[0][339])
                                                       +
                                                       (applet.positional_data==null?1:applet.positional_data[0][340])
                                                       +
                                                       (applet.positional_data==null?1:applet.positional_data[0][341])
                                                 )
                                             )
                                          ;

            if (cur_y == Integer.MAX_VALUE) // reset after dynamic rotate and initially
            {
                cur_y = applet.dynamic_little_boxes__button_y[applet.dynamic_little_boxes__cur_index] + applet.menu_bg_screen_yoff;
            }

            if (width == 0) // reset after dynamic rotate and initially
            {
                {
                    final int dynamic_little_boxes__button_w = applet.dynamic_little_boxes__button_w[applet.dynamic_little_boxes__cur_index];
                    final int text_margin = (applet.dph_screen_w__use_macro_instead + 128 >> 7) + (applet.positional_data==null?1:applet.positional_data[0][339]);

                    width =
                        dynamic_little_boxes__button_w
                        - 2*
                        (
                              text_margin
                              +
                              (applet.positional_data==null?1:applet.positional_data[0][340])
                        )
                      ;

                    final int x_offset = -1;

                    x = (applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] +
                          applet.menu_bg_screen_xoff +
                          x_offset +
                          text_margin
                          +
                          (applet.positional_data==null?1:applet.positional_data[0][340])
                    );

                    // narrow the box to what max_text_entry_characters of the widest char need, keeping it centered
                    {
                        char char_most_wide = ' ';

                        int char_most_wide_width = 0;
                        int temp1;

                        for (int i = 0; i < chars.length(); i++)
                        {
                            temp1 = applet.GetStringWidth(chars, i, 1);
                            if (temp1 > char_most_wide_width)
                            {
                                char_most_wide_width = temp1;
                                char_most_wide = chars.charAt(i);
                            }
                        }

                        // kerning-correct string width computation
                        {
                            StringBuffer temp_buf = new StringBuffer(2);

                            temp_buf.append(char_most_wide);
                            temp1 = applet.GetStringWidth(temp_buf.toString());

                            temp_buf.append(char_most_wide);
                            temp1 = (applet.GetStringWidth(temp_buf.toString())-temp1)*(max_text_entry_characters-1) + temp1;
                        }

                        if (width > temp1)
                        {
                            x += (width - temp1) >> 1;
                            width = temp1;
                        }
                    }
                }
            }

            final int text_margin = (applet.positional_data==null?1:applet.positional_data[0][339])
                              +
                              (applet.positional_data==null?1:applet.positional_data[0][340])
                              +
                              (applet.positional_data==null?1:applet.positional_data[0][341])
                            ;

            int temp_text_y = (applet.dynamic_little_boxes__button_y[applet.dynamic_little_boxes__cur_index] + applet.menu_bg_screen_yoff) + text_margin;

            // draw twice. first with no scrolling. if text is too long to show, the 2nd call scrolls it.
            for (int i = 1; i >= 0; --i)
            {
                int total_text_height =
                   applet.DrawWrappedText
                   (
                      (i == 0),
                      body.toString(),
                      x,
                      temp_text_y,
                      width,
                      (i == 0) ? draw_area_height : 5000,
                      ((applet.dynamic_little_boxes__button_y[applet.dynamic_little_boxes__cur_index] + applet.menu_bg_screen_yoff) + (applet.positional_data==null?1:applet.positional_data[0][339]) + (applet.positional_data==null?1:applet.positional_data[0][340])) + (applet.positional_data==null?1:applet.positional_data[0][341]) - cur_y,
                      0,
                      applet.GetFontHeight() / 2,
                      0,
                      0,
                      -1
                   )
                ;

                if (total_text_height > draw_area_height)
                {
                    cur_y = (applet.dynamic_little_boxes__button_y[applet.dynamic_little_boxes__cur_index] + applet.menu_bg_screen_yoff) + (applet.positional_data==null?1:applet.positional_data[0][339]) + (applet.positional_data==null?1:applet.positional_data[0][340]) + (applet.positional_data==null?1:applet.positional_data[0][341]) + draw_area_height - total_text_height;

                    bevel_y = applet.dynamic_little_boxes__button_y[applet.dynamic_little_boxes__cur_index] + applet.menu_bg_screen_yoff + (applet.positional_data==null?1:applet.positional_data[0][340]);

                    bevel_h = draw_area_height + ((applet.positional_data==null?1:applet.positional_data[0][339]) + (applet.positional_data==null?1:applet.positional_data[0][341]) << 1);
                }
                else
                {
                    {
                        cur_y = (applet.dynamic_little_boxes__button_y[applet.dynamic_little_boxes__cur_index] + applet.menu_bg_screen_yoff) + (applet.positional_data==null?1:applet.positional_data[0][339]) + (applet.positional_data==null?1:applet.positional_data[0][340]) + (applet.positional_data==null?1:applet.positional_data[0][341]) + ((draw_area_height - total_text_height)>>1);

                        bevel_y = cur_y - (applet.positional_data==null?1:applet.positional_data[0][339]) - (applet.positional_data==null?1:applet.positional_data[0][341]);

                        bevel_h = total_text_height + ((applet.positional_data==null?1:applet.positional_data[0][339]) + (applet.positional_data==null?1:applet.positional_data[0][341]) << 1);
                    }
                }

                if( GS60_Android_Main.gs60_android_main.gs60_android_view.softKeyboardIsShown() )
                {
                   final int fake_margin = applet.dynamic_little_boxes__title_y[applet.dynamic_little_boxes__cur_index]
                                           + total_text_height + (applet.positional_data==null?1:applet.positional_data[0][339])
                                           + (applet.positional_data==null?1:applet.positional_data[0][341]);

                   int new_bevel_y = fake_margin;
                   if( applet.dph_screen_w__use_macro_instead <= applet.dph_screen_h__use_macro_instead  )
                   {  // specifically for portrait mode
                      new_bevel_y = ( 2*(fake_margin) + bevel_y ) / 3;
                   }

                   final int shift_y = new_bevel_y - bevel_y;

                   bevel_y = new_bevel_y;

                   temp_text_y += shift_y;
                }

            } // of the 2 pass text render method.

            cursor_x = applet.drawwrappedtext_end_of_text_x + (applet.dph_screen_w__use_macro_instead>>7);

            if ((int) SystemClock.uptimeMillis() < last_key_press_time + 1200)
            {
                cursor_x -= applet.drawwrappedtext_last_char_width;
            }

            cursor_y = applet.drawwrappedtext_end_of_text_y;
            cursor_h = applet.drawwrappedtext_font_height;

            // Defines the bevel
            final int x_bevel = TS_Keypad__ConvertX((x - (applet.dph_screen_w__use_macro_instead + 128 >> 7) - (applet.positional_data==null?1:applet.positional_data[0][339])), bevel_y, (width - 1) + 2*((applet.dph_screen_w__use_macro_instead + 128 >> 7) + (applet.positional_data==null?1:applet.positional_data[0][340])), bevel_h);
            final int y_bevel = TS_Keypad__ConvertY((x - (applet.dph_screen_w__use_macro_instead + 128 >> 7) - (applet.positional_data==null?1:applet.positional_data[0][339])), bevel_y, (width - 1) + 2*((applet.dph_screen_w__use_macro_instead + 128 >> 7) + (applet.positional_data==null?1:applet.positional_data[0][340])), bevel_h);
            final int w_bevel = TS_Keypad__ConvertW( (width - 1) + 2*((applet.dph_screen_w__use_macro_instead + 128 >> 7) + (applet.positional_data==null?1:applet.positional_data[0][340])), bevel_h);
            final int h_bevel = TS_Keypad__ConvertH( (width - 1) + 2*((applet.dph_screen_w__use_macro_instead + 128 >> 7) + (applet.positional_data==null?1:applet.positional_data[0][340])), bevel_h);

            drawBeveledBox(
                           x_bevel,                                                                         // x
                           y_bevel,                                                                         // y
                           w_bevel,
                           h_bevel,
                           (applet.positional_data==null?1:applet.positional_data[0][339]),                 // bevel_w
                           7566195,                                                                         // color_upper_left
                           0                                                                                // color_lower_right
                          );

            {
                applet.DrawMenuTitle(title, title.flags | 0x4000);

                int local_cancel_sb = softbutton_text_back;

                if ( body.length() == 0 && cancel_menu == 0)
                {
                    // don't allow the softbutton.
                    local_cancel_sb = -1;
                }

                applet.DrawSoftbuttons(4339893,
                                       16777215,
                                       local_cancel_sb,
                                       softbutton_text_advance,
                                       0);

                applet.PROJ_DrawMenuBackgroundOverlayAfterButtons();
                applet.PageFlip();

                applet.ResetOneShotTimer(100, true);
            }
        }
    }

    /**
     * Draws bevel_w nested one-pixel rings, the top and left lines in color_upper_left and the
     * bottom and right lines in color_lower_right. Ring i lies i pixels in from each edge, though
     * its top line still starts at x and its left line at y. With x=0, y=0, w=10, h=6 and
     * bevel_w=2, ring 1 draws the top row at y=1 over x 0 to 8 and the right column at x=8 over y
     * 1 to 5.
     */
    public void drawBeveledBox(int x,         int y,              int w,               int h,               // specify the full-size rectangle
                               int bevel_w,   // in pixels, how many px wide the bevel per side
                               int color_upper_left, int color_lower_right)
    {
        for (int i = 0; i < bevel_w; i++)
        {
            // upper-left bevel
            applet.SetColor(color_upper_left);
            applet.FillRect(x,       y + i,   w - i, 1);
            applet.FillRect(x + i,   y,       1,      h - i - 1);

            // lower right bevel
            applet.SetColor(color_lower_right);
            // The lower-right colour is drawn after the upper-left in each ring, so it wins the
            // one pixel where the top line meets the right column.
            applet.FillRect(x + i,         y + h - i - 1,   w - i - 1,  1);
            applet.FillRect(x + w - i - 1,       y + i,   1,      h - i);
        }
    }

//
// Touchscreen keyboard drawn by this screen.
//
// Special keys:
//
//    ABC    = leave symbol mode
//    @123   = go to symbol mode
//    aA     = toggle caps lock mode
//    Clr / Back = backspace, or cancel when the text is empty
//    Done   = commit and advance
//

    private boolean using_oem_keypad;

    /**
     * Height of the menu font cached at the start of each ts_keypad_paint, used to centre key
     * labels vertically.
     */
    private int ts_keypad__font_h;

    // images stretched by DrawExpandingBoxEx
    public  GS60_Android_Image  ts_keypad__key_img;
    public  GS60_Android_Image  ts_keypad__text_entry_box_img;


    /**
     * Last touch position in screen coordinates, copied from the applet by touchEvent and compared
     * with rotated key rectangles.
     */
    private int ts_keypad__ts_x;
    private int ts_keypad__ts_y;

    /**
     * Keypad layout recomputed at the start of every ts_keypad_paint: left edge of the centred
     * ten-key grid, top of row 0 before its upward shift, and the pitch of one key including the
     * gap.
     */
    private int ts_keypad__button_x;
    private int ts_keypad__button_y;
    private int ts_keypad__button_w;
    private int ts_keypad__button_h;

    private int last_key_press_key;

    private boolean ts_keypad__no_symbol_page;
    private boolean ts_keypad__no_text_page;
    private boolean ts_keypad__only_caps;
    private boolean ts_keypad__no_caps;
    private boolean ts_keypad__caps_lock;
    private boolean ts_keypad__symbol_mode;
    /**
     * Pending page and caps state: taps toggle these while keys are drawn, and ts_keypad_paint
     * copies them into the live flags only after every key has been drawn, so one frame's labels
     * never mix two pages.
     */
    private boolean ts_keypad__new_symbol_mode;
    private boolean ts_keypad__new_caps_lock;
    /**
     * ts_held mirrors applet.touchscreen_gesture__release_in_place while a touch lasts;
     * ts_released is set when a touch ends with that flag true and is consumed by the first key
     * containing the point.
     */
    private boolean ts_keypad__ts_held;
    private boolean ts_keypad__ts_released;
    /**
     * Set by the Clr/Back and Done keys while they are drawn and replayed through keyPressed at
     * the end of ts_keypad_paint.
     */
    private boolean ts_keypad__backspace_pressed;
    private boolean ts_keypad__enter_pressed;
    /**
     * Selects the mapping used by the TS_Keypad__Convert helpers and is passed to SetFontAndColor;
     * 0 leaves coordinates unchanged.
     */
    private int ts_keypad__font_rotation_flags;

    /**
     * Draws one key and, if the latest touch lies on it, highlights it and performs its action on
     * release. _x counts half-key columns, so rows can be staggered by half a key; _y is the row 0
     * to 3 and _w the width in whole keys. Bits in flags: 1 types the label's first character, 2
     * types a space, 4 toggles caps, 8 toggles the symbol page, 0x10 commits and 0x20 erases. This
     * flags is the parameter, shadowing the screen's field.
     */
    private void TS_Keypad__DrawKey(int _x, int _y, int _w, String str, int flags)
    {
        int x = ts_keypad__button_x;
        {
            final int w = ts_keypad__button_w;
            // Half-key steps: with button_w 48 and _x 5, x moves 240 >> 1 = 120 pixels right of
            // the grid's left edge.
            x += w*_x >> 1;
        }

        // Width is _w key pitches minus positional_data[0][349] (1 when positional_data is null),
        // leaving that many pixels between neighbouring keys; the row height below loses the same
        // amount.
        int w = _w * ts_keypad__button_w - (applet.positional_data==null?1:applet.positional_data[0][349]);


        int y = ts_keypad__button_y;
        {
            final int h = ts_keypad__button_h;
            // Row _y starts _y key heights below button_y and then moves up by
            // positional_data[0][351] times (4 - _y), row 0 by four units and row 3 by one, which
            // adds one unit of space between consecutive rows.
            y += h*_y;

            // push down the upper rows of buttons
            y -= (applet.positional_data==null?1:applet.positional_data[0][351])*(4-_y);
        }
        int h = ts_keypad__button_h - (applet.positional_data==null?1:applet.positional_data[0][349]);

        // Hit testing uses the converted rectangle because touch coordinates arrive in screen
        // space.
        final int converted_x = TS_Keypad__ConvertX(x, y, w, h);
        final int converted_y = TS_Keypad__ConvertY(x, y, w, h);
        final int converted_w = TS_Keypad__ConvertW(w, h);
        final int converted_h = TS_Keypad__ConvertH(w, h);

        boolean highlight = false;

        // Only a touch that is held or has just ended can highlight a key; the test excludes the
        // rectangle's right and bottom edges.
        if (ts_keypad__ts_held || ts_keypad__ts_released)
        {
            if (ts_keypad__ts_x >= converted_x && ts_keypad__ts_x < converted_x + converted_w &&
                ts_keypad__ts_y >= converted_y && ts_keypad__ts_y < converted_y + converted_h)
            {
                highlight = true;
            }
        }

        // Created and loaded on first use, and loaded again after hideNotify has released it.
        if( ts_keypad__key_img == null || ts_keypad__key_img.isLoaded() == false ) // INITIALIZE IF NEED TO.
        {
            if( ts_keypad__key_img == null )
            {
                ts_keypad__key_img = new GS60_Android_Image();
            }

            ts_keypad__key_img.LoadImage( "/text_key.png" );
        }

        final int temp_img_w = ts_keypad__key_img.getWidth();

        final int temp_img_h =
                        ts_keypad__key_img.getHeight();


        // A highlighted key is drawn wider by positional_data[0][347] on each side and taller by
        // positional_data[0][348] upward only, since y moves up by the same amount the height
        // grows and the bottom edge stays put; positional_data[0][339] pads every key on all
        // sides.
        applet.DrawExpandingBoxEx
        (
           ts_keypad__key_img,
           converted_x
           -
           (applet.positional_data==null?1:applet.positional_data[0][339])
           -
           (highlight?
            (applet.positional_data==null?1:applet.positional_data[0][347])
            :0
           ),
           converted_y
           -
           (applet.positional_data==null?1:applet.positional_data[0][339])
           -
           (highlight?
            (applet.positional_data==null?1:applet.positional_data[0][348])
            :0
           ),
           converted_w
           +
           2*(
              (applet.positional_data==null?1:applet.positional_data[0][339])
              +
              (highlight?
               (applet.positional_data==null?1:applet.positional_data[0][347])
               :0
              )
           ),
           converted_h
           +
           2*(applet.positional_data==null?1:applet.positional_data[0][339])
           +
           (highlight?
            (applet.positional_data==null?1:applet.positional_data[0][348])
            :0
           ),
           temp_img_w,
           temp_img_h,
           temp_img_w/3,
           temp_img_h/3,
           /*draw_center=*/ 1
        );


        {
            // Label centre x and vertically centred top; the shift applies to the whole
            // difference, so with h=44 and a 20-pixel font text_draw_y = y + 12.
            int text_draw_x = x + (w >> 1);
            int text_draw_y = y + (h - ts_keypad__font_h >> 1);

            // Raised by the same amount as the highlighted key's top so the label moves with it.
            text_draw_y -= highlight ? applet.positional_data==null?1:applet.positional_data[0][348] : 0;

            applet.DrawString(str, TS_Keypad__ConvertX(text_draw_x, text_draw_y, 0, 0), TS_Keypad__ConvertY(text_draw_x, text_draw_y, 0, 0), 1);
        }

        if (highlight)
        {
            applet.SetColor(0);

            // Clearing ts_released here means at most one key acts on a release, whichever
            // matching key is drawn first.
            if (ts_keypad__ts_released)
            {
                ts_keypad__ts_released = false;

                // space key
                if ((flags & 2) != 0)
                {
                    // Turning the space key into a plain character key labelled " " lets it share
                    // the append path below.
                    flags = 1;

                    str = " ";
                }

                // add character
                if (body.length() < max_text_entry_characters && (flags & 1) != 0)
                {
                    // On-screen characters are appended only if they appear in chars exactly;
                    // unlike keyPressed there is no case retry, so with a capitals-only chars and
                    // caps lock off, lowercase taps are dropped.
                    final char ch = str.charAt(0);

                    if (body.length() < max_text_entry_characters && ch != separator_char)
                    {
                        for (int i = chars.length() - 1; i >= 0; --i)
                        {
                            if (ch == chars.charAt(i))
                            {
                                AppendChar(ch);
                                break;
                            }
                        }
                    }
                }

                // toggle symbol mode
                if ((flags & 8) != 0)
                {
                    // Toggles only the pending state; the visible page changes after this frame's
                    // keys are all drawn.
                    ts_keypad__new_symbol_mode = !ts_keypad__new_symbol_mode;
                }

                // toggle caps lock
                if ((flags & 4) != 0)
                {
                    ts_keypad__new_caps_lock = !ts_keypad__new_caps_lock;
                }

                // commit
                if ((flags & 0x10) != 0)
                {
                    ts_keypad__enter_pressed = true;
                }

                // backspace
                if ((flags & 0x20) != 0)
                {
                    ts_keypad__backspace_pressed = true;
                }
            }
        }
    }


    /**
     * Draws one whole frame and applies any touch released since the last one: lays out a four-row
     * key grid at the bottom of the screen, draws the text box with as much of body's tail as
     * fits, draws the keys unless the platform keyboard is in use, then applies mode toggles and
     * replays erase and commit taps through keyPressed.
     */
    private void ts_keypad_paint()
    {
        applet.PROJ_DrawMenuBackgroundOverlay();
        applet.DrawMenuTitle(title, title.flags | 0x4000);

        applet.graphical_font_menu_reg.SetFontAndColor(8553090, 0, ts_keypad__font_rotation_flags);


        // Cached here because TS_Keypad__DrawKey centres labels with it.
        ts_keypad__font_h = applet.GetFontHeight();

        applet.graphical_font_header.SetFontAndColor(8553090, 0, ts_keypad__font_rotation_flags);

        applet.SetColor(16777215);

        // Screen size in layout space; for rotation settings other than 0 and 2 the helpers swap
        // width and height.
        final int temp_w = TS_Keypad__ConvertW(applet.dph_screen_w__use_macro_instead, applet.dph_screen_h__use_macro_instead);
        final int temp_h = TS_Keypad__ConvertH(applet.dph_screen_w__use_macro_instead, applet.dph_screen_h__use_macro_instead);
        // Layout width for the ten-key row: the width when it is the smaller side, otherwise the
        // mean of width and height, because ?: binds looser than >>. For 800x480, temp_w_h = 1280
        // >> 1 = 640.
        final int temp_w_h = temp_w < temp_h ? temp_w : temp_w + temp_h >> 1;

        // --- Text Entry Box ---

        int temp_text_entry_h;

        {
            // w = screen width / 10 keys

            final int font_h = applet.GetFontHeight();

            // One font line plus twice (positional_data[0][339] + positional_data[0][341]), since
            // the sum is shifted left as a whole.
            final int temp_textbox_h =  font_h + ((applet.positional_data==null?1:applet.positional_data[0][339]) + (applet.positional_data==null?1:applet.positional_data[0][341]) << 1);


            // Ten equal keys across temp_w_h less one gap; for temp_w_h 640 and a gap of 4,
            // button_w = 636 / 10 = 63.
            ts_keypad__button_w = (temp_w_h - (applet.positional_data==null?1:applet.positional_data[0][349])) / 10;

            // Centres the ten keys: with temp_w 800 and button_w 63, button_x = (800 - 630) >> 1 =
            // 85.
            ts_keypad__button_x = (temp_w - ts_keypad__button_w*10 >> 1);

            // The loop pre-decrements, so the first height tried equals button_w, giving square
            // keys when space allows.
            int temp_h_temp = ts_keypad__button_w + 1;

            // shrink the key height until the space above the keypad leaves a large enough gap
            while (true)
            {
                // Each step takes one pixel off the key height, moving the top of the four rows
                // down four pixels, until a third of the space above the rows, less a font line
                // and the text box, reaches positional_data[0][350]. For temp_h 480, button_w 63,
                // font_h 20 and a 28-pixel box: h=63 gives button_y 228, free space 180 and margin
                // 60, so the first try is kept.
                ts_keypad__button_h = --temp_h_temp;

                ts_keypad__button_y = temp_h - ts_keypad__button_h*4;

                int temp_free_space = ts_keypad__button_y - font_h - temp_textbox_h;

                final int margin = (temp_free_space/3);

                if( margin < (applet.positional_data==null?1:applet.positional_data[0][350]) )
                {
                   continue;
                }
                else
                {
                   break;
                }

            }


            applet.graphical_font_menu_reg.SetFontAndColor(8553090, 0, ts_keypad__font_rotation_flags);

            temp_text_entry_h = temp_textbox_h;
        }

        final String tempstr2 = body.toString();

        // skip leading characters until the rest of the text fits inside the text entry box
        int start = -1;
        // Scrolls by dropping leading characters: the first round measures the whole string from
        // start 0, and each further round skips one more until the width is under remaining_l. For
        // "ABCDE" with 10-pixel letters and remaining_l 35, it stops at start 2, remaining 3,
        // width 30.
        int remaining = tempstr2.length() + 1;
        final int remaining_l = applet.dynamic_little_boxes__button_w[applet.dynamic_little_boxes__cur_index]
                                -   (2*
                                     (
                                           (applet.positional_data==null?1:applet.positional_data[0][339])
                                         +
                                           (applet.positional_data==null?1:applet.positional_data[0][340])
                                         +
                                           (applet.positional_data==null?1:applet.positional_data[0][341])
                                     )
                                    );

        do
        {
            width = applet.GetStringWidth(tempstr2, ++start, --remaining);
        }
        while (width >= remaining_l);

        // While scrolled, the box keeps the full available width instead of shrinking to the shown
        // substring.
        if (start > 0)
        {
            width = remaining_l;
        }

        // Otherwise the box follows the text width but is never narrower than a quarter of temp_w,
        // and is then centred in the current little-box button.
        if( width < (temp_w >> 2) ) { width = (temp_w >> 2); }

        x = (applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index]) + (((applet.dynamic_little_boxes__button_w[applet.dynamic_little_boxes__cur_index])-width)>>1);

        applet.SetColor(8553090);
        // Top of the keyboard backdrop: row 0 is raised by four positional_data[0][351] units, so
        // this starts a quarter key height above row 0's top.
        int temp_y__for_softkeyboard_rect = ts_keypad__button_y - (ts_keypad__button_h >> 2) - 4*(applet.positional_data==null?1:applet.positional_data[0][351]);
        if (using_oem_keypad == false) applet.FillRect(0, temp_y__for_softkeyboard_rect, applet.dph_screen_w__use_macro_instead, applet.dph_screen_h__use_macro_instead - temp_y__for_softkeyboard_rect);

        // draw the text entry box

        int temp_min_y__for_textbox = (applet.dynamic_little_boxes__button_y[applet.dynamic_little_boxes__cur_index]);
        // The box is centred between the top and bottom of the current little-box button, with the
        // bottom pulled up to the keyboard backdrop when they overlap; the clamp applies even when
        // the platform keyboard is used and no backdrop is drawn.
        int temp_max_y__for_textbox = (applet.dynamic_little_boxes__button_y[applet.dynamic_little_boxes__cur_index]+applet.dynamic_little_boxes__button_h[applet.dynamic_little_boxes__cur_index]);

        if(temp_max_y__for_textbox > temp_y__for_softkeyboard_rect)
        {
           temp_max_y__for_textbox = temp_y__for_softkeyboard_rect;
        }


        final int temp_textbox_y__for_textbox = (temp_min_y__for_textbox+temp_max_y__for_textbox-temp_text_entry_h)/2;

        // Box rectangle: the text area widened on each side by (screen width + 128) >> 7, roughly
        // screen width / 128, plus positional_data[0][352]; for a 480-pixel screen the first term
        // is 608 >> 7 = 4.
        final int x_bevel = TS_Keypad__ConvertX((x - (applet.dph_screen_w__use_macro_instead + 128 >> 7) - (applet.positional_data==null?1:applet.positional_data[0][352])), temp_textbox_y__for_textbox, (width - 1) + 2*((applet.dph_screen_w__use_macro_instead + 128 >> 7) + (applet.positional_data==null?1:applet.positional_data[0][352])), temp_text_entry_h);
        final int y_bevel = TS_Keypad__ConvertY((x - (applet.dph_screen_w__use_macro_instead + 128 >> 7) - (applet.positional_data==null?1:applet.positional_data[0][352])), temp_textbox_y__for_textbox, (width - 1) + 2*((applet.dph_screen_w__use_macro_instead + 128 >> 7) + (applet.positional_data==null?1:applet.positional_data[0][352])), temp_text_entry_h);
        final int w_bevel = TS_Keypad__ConvertW( (width - 1) + 2*((applet.dph_screen_w__use_macro_instead + 128 >> 7) + (applet.positional_data==null?1:applet.positional_data[0][352])), temp_text_entry_h);
        final int h_bevel = TS_Keypad__ConvertH( (width - 1) + 2*((applet.dph_screen_w__use_macro_instead + 128 >> 7) + (applet.positional_data==null?1:applet.positional_data[0][352])), temp_text_entry_h);

        if( ts_keypad__text_entry_box_img == null || ts_keypad__text_entry_box_img.isLoaded() == false ) // INITIALIZE IF NEED TO.
        {
            if( ts_keypad__text_entry_box_img == null )
            {
                ts_keypad__text_entry_box_img = new GS60_Android_Image();
            }

            ts_keypad__text_entry_box_img.LoadImage( "/text_entry.png" );
        }

        final int temp_img_w = ts_keypad__text_entry_box_img.getWidth();
        final int temp_img_h = ts_keypad__text_entry_box_img.getHeight();

        applet.DrawExpandingBoxEx
        (
           ts_keypad__text_entry_box_img,
           x_bevel,
           y_bevel,
           w_bevel,
           h_bevel,
           temp_img_w,
           temp_img_h,
           temp_img_w/3,
           temp_img_h/3,
           /*draw_center=*/ 1
        );

        // Refreshed on every frame, so the view always holds the box's current screen rectangle.
        GS60_Android_Main.gs60_android_main.gs60_android_view.setKeyboardToggleRect( x_bevel,
                                                                                    y_bevel,
                                                                                    w_bevel,
                                                                                    h_bevel );


        // Draw the body.
        applet.DrawSubstring(tempstr2, start, remaining, TS_Keypad__ConvertX(x, temp_textbox_y__for_textbox + (applet.positional_data==null?1:applet.positional_data[0][352]) + (applet.positional_data==null?1:applet.positional_data[0][341]), 0, 0), TS_Keypad__ConvertY(x, temp_textbox_y__for_textbox + (applet.positional_data==null?1:applet.positional_data[0][352]) + (applet.positional_data==null?1:applet.positional_data[0][341]), 0, 0), 0);

        // --- Draw the keys ---

        applet.graphical_font_menu_reg.SetFontAndColor(8553090,
                                                       0,
                                                       ts_keypad__font_rotation_flags);




        // --- If we're using the OEM keyboard, don't draw the softkeyboard. ---
        if (using_oem_keypad == false)
        {
            // Columns are half-key units, so the symbol page's row 1, from 4 to 14, is six keys
            // starting two keys in.
            if (ts_keypad__symbol_mode)
            {
                TS_Keypad__DrawKey(0, 0, 1, "1", 1);
                TS_Keypad__DrawKey(2, 0, 1, "2", 1);
                TS_Keypad__DrawKey(4, 0, 1, "3", 1);
                TS_Keypad__DrawKey(6, 0, 1, "4", 1);
                TS_Keypad__DrawKey(8, 0, 1, "5", 1);
                TS_Keypad__DrawKey(10, 0, 1, "6", 1);
                TS_Keypad__DrawKey(12, 0, 1, "7", 1);
                TS_Keypad__DrawKey(14, 0, 1, "8", 1);
                TS_Keypad__DrawKey(16, 0, 1, "9", 1);
                TS_Keypad__DrawKey(18, 0, 1, "0", 1);

                TS_Keypad__DrawKey(4, 1, 1, "@", 1);
                TS_Keypad__DrawKey(6, 1, 1, "&", 1);
                TS_Keypad__DrawKey(8, 1, 1, "%", 1);
                TS_Keypad__DrawKey(10, 1, 1, "?", 1);
                TS_Keypad__DrawKey(12, 1, 1, ".", 1);
                TS_Keypad__DrawKey(14, 1, 1, "=", 1);

                TS_Keypad__DrawKey(5, 2, 1, "_", 1);
                TS_Keypad__DrawKey(7, 2, 1, ":", 1);
                TS_Keypad__DrawKey(9, 2, 1, "/", 1);
                TS_Keypad__DrawKey(11, 2, 1, "-", 1);
                TS_Keypad__DrawKey(13, 2, 1, "+", 1);

                TS_Keypad__DrawKey(4, 3, 2, "ABC", 8);
                // The erase key reads Back only when there is nothing to erase and a cancel menu
                // exists, matching keyPressed, which then leaves for that menu.
                if  (body.length() > 0 || cancel_menu == 0)
                {
                    TS_Keypad__DrawKey(12, 3, 2, "Clr ", 32);
                }
                else
                {
                    TS_Keypad__DrawKey(12, 3, 2, "Back", 32);
                }
                TS_Keypad__DrawKey(16, 3, 2, "Done", 16);
            }
            else
            {
                // Letter labels follow the live caps flag, and a tap types the label's first
                // character, so caps lock decides which case must appear in chars.
                TS_Keypad__DrawKey(0, 0, 1, ts_keypad__caps_lock ? "Q" : "q", 1);
                TS_Keypad__DrawKey(2, 0, 1, ts_keypad__caps_lock ? "W" : "w", 1);
                TS_Keypad__DrawKey(4, 0, 1, ts_keypad__caps_lock ? "E" : "e", 1);
                TS_Keypad__DrawKey(6, 0, 1, ts_keypad__caps_lock ? "R" : "r", 1);
                TS_Keypad__DrawKey(8, 0, 1, ts_keypad__caps_lock ? "T" : "t", 1);
                TS_Keypad__DrawKey(10, 0, 1, ts_keypad__caps_lock ? "Y" : "y", 1);
                TS_Keypad__DrawKey(12, 0, 1, ts_keypad__caps_lock ? "U" : "u", 1);
                TS_Keypad__DrawKey(14, 0, 1, ts_keypad__caps_lock ? "I" : "i", 1);
                TS_Keypad__DrawKey(16, 0, 1, ts_keypad__caps_lock ? "O" : "o", 1);
                TS_Keypad__DrawKey(18, 0, 1, ts_keypad__caps_lock ? "P" : "p", 1);

                TS_Keypad__DrawKey(1, 1, 1, ts_keypad__caps_lock ? "A" : "a", 1);
                TS_Keypad__DrawKey(3, 1, 1, ts_keypad__caps_lock ? "S" : "s", 1);
                TS_Keypad__DrawKey(5, 1, 1, ts_keypad__caps_lock ? "D" : "d", 1);
                TS_Keypad__DrawKey(7, 1, 1, ts_keypad__caps_lock ? "F" : "f", 1);
                TS_Keypad__DrawKey(9, 1, 1, ts_keypad__caps_lock ? "G" : "g", 1);
                TS_Keypad__DrawKey(11, 1, 1, ts_keypad__caps_lock ? "H" : "h", 1);
                TS_Keypad__DrawKey(13, 1, 1, ts_keypad__caps_lock ? "J" : "j", 1);
                TS_Keypad__DrawKey(15, 1, 1, ts_keypad__caps_lock ? "K" : "k", 1);
                TS_Keypad__DrawKey(17, 1, 1, ts_keypad__caps_lock ? "L" : "l", 1);

                TS_Keypad__DrawKey(3, 2, 1, ts_keypad__caps_lock ? "Z" : "z", 1);
                TS_Keypad__DrawKey(5, 2, 1, ts_keypad__caps_lock ? "X" : "x", 1);
                TS_Keypad__DrawKey(7, 2, 1, ts_keypad__caps_lock ? "C" : "c", 1);
                TS_Keypad__DrawKey(9, 2, 1, ts_keypad__caps_lock ? "V" : "v", 1);
                TS_Keypad__DrawKey(11, 2, 1, ts_keypad__caps_lock ? "B" : "b", 1);
                TS_Keypad__DrawKey(13, 2, 1, ts_keypad__caps_lock ? "N" : "n", 1);
                TS_Keypad__DrawKey(15, 2, 1, ts_keypad__caps_lock ? "M" : "m", 1);

                // Two-wide keys at half-key columns 0, 4, 8, 12 and 16 fill the whole ten-key row.
                TS_Keypad__DrawKey(0, 3, 2, "aA", 4);
                TS_Keypad__DrawKey(4, 3, 2, "@123", 8);
                TS_Keypad__DrawKey(8, 3, 2, " ", 2);
                if  (body.length() > 0 || cancel_menu == 0)
                {
                    TS_Keypad__DrawKey(12, 3, 2, "Clr ", 32);
                }
                else
                {
                    TS_Keypad__DrawKey(12, 3, 2, "Back", 32);
                }
                TS_Keypad__DrawKey(16, 3, 2, "Done", 16);
            }
        }

        // Applying the pending toggles only after every key is drawn keeps all labels in this
        // frame on one page and case.
        ts_keypad__caps_lock = ts_keypad__new_caps_lock;
        ts_keypad__symbol_mode = ts_keypad__new_symbol_mode;

        // ALWAYS do commit commands LAST.
        if (ts_keypad__backspace_pressed) { ts_keypad__backspace_pressed = false; keyPressed(2); }
        // keyPressed(2) applies the hardware-key rules, erasing one character or cancelling on an
        // empty body, and keyPressed(1) commits and activates select_menu.
        if (ts_keypad__enter_pressed) { ts_keypad__enter_pressed = false; keyPressed(1); }

        // commit changes
        ts_keypad__ts_released = false;

        // With ts_released cleared just before, a release that hit no key is dropped instead of
        // carrying over to a later frame.
        applet.PageFlip();

        applet.ResetOneShotTimer(100, true );

    }

    /**
     * Records the touch position and the held and released flags read by the next ts_keypad_paint.
     * Event type 2 ends the touch and counts as a key release only if
     * applet.touchscreen_gesture__release_in_place is set. Any other event keeps a key highlighted
     * only while that flag stays true, so a touch that stops qualifying loses its highlight and
     * types nothing when it ends.
     */
    @Override // GS60_Canvas
    public void touchEvent(int event_type)
    {
        ts_keypad__ts_x = applet.touchscreen__cur_x;
        ts_keypad__ts_y = applet.touchscreen__cur_y;

        // 2 = released
        if (event_type == 2) { if (applet.touchscreen_gesture__release_in_place) ts_keypad__ts_released = true; ts_keypad__ts_held = false; }
        else if (applet.touchscreen_gesture__release_in_place) { ts_keypad__ts_held = true; }
        else { ts_keypad__ts_held = false; }
    }

   /**
    * Layout-to-screen width: settings 0 and 2 keep it, any other value swaps in the height, as a
    * quarter turn does.
    */
   private int TS_Keypad__ConvertW(int in_w, int in_h)
   {
    switch (ts_keypad__font_rotation_flags)
    {
        case 0:
        case 2:
            return in_w;

        default:
            return in_h;
    }
   }

   /**
    * Mirror of TS_Keypad__ConvertW, returning the layout width for the swapped settings.
    */
   private int TS_Keypad__ConvertH(int in_w, int in_h)
   {
    switch (ts_keypad__font_rotation_flags)
    {
        case 0:
        case 2:
            return in_h;

        default:
            return in_w;
    }
   }

   /**
    * Maps a layout rectangle's left edge to screen space: 2 mirrors both axes, 1 and 3 swap the
    * axes and mirror one of them. For a 480x800 screen and the rectangle x=10, y=20, w=30, h=40,
    * setting 1 gives 480 - 20 - 40 = 420 and setting 2 gives 480 - 10 - 30 = 440.
    */
   private int TS_Keypad__ConvertX(int in_x, int in_y, int in_w, int in_h)
   {
    switch (ts_keypad__font_rotation_flags)
    {
        case 1:
            return applet.dph_screen_w__use_macro_instead - in_y - in_h;

        case 2:
            return applet.dph_screen_w__use_macro_instead - in_x - in_w;

        case 3:
            return in_y;

        default:
            return in_x;
    }
   }

   /**
    * Companion of TS_Keypad__ConvertX; subtracting the size as well as the position returns the
    * corner with the smallest screen coordinates. For the same rectangle, setting 1 gives y 10 and
    * setting 2 gives 800 - 20 - 40 = 740.
    */
   private int TS_Keypad__ConvertY(int in_x, int in_y, int in_w, int in_h)
   {
    switch (ts_keypad__font_rotation_flags)
    {
        case 1:
            return in_x;

        case 2:
            return applet.dph_screen_h__use_macro_instead - in_y - in_h;

        case 3:
            return applet.dph_screen_h__use_macro_instead - in_x - in_w;

        default:
            break;
    }
    return in_y;
   }

   /**
    * Puts cur_y and width back to the not-yet-computed values the constructor uses;
    * ts_keypad_paint recomputes width on the next frame anyway.
    */
   @Override // GS60_Canvas
   public void DynamicRotation_NotifyAspectRatioChange()
   {
       cursor_flasher = false;
       cur_y = Integer.MAX_VALUE;
       width = 0;
   }
}
