package com.pellerio.solfree2;
import android.os.SystemClock;

class GS60_Applet {
	// PUBLIC
    public GS60_ExternalText external_text_mgr = new GS60_ExternalText();
	public PROJ_Menu_Mgr menu_mgr;
	public byte consecutive_login;
	private GS60_Applet applet;
	
	// menu_state
	public int total_wheel_spin_bonus; // total bonus earned for this wheel spin.
	public int wheel_spin_speed;
	public int wheel_dist;
	
	// 0 = not started, 1 = spinning, 3 = showing the result
	public int wheel_spin_state;
	
	// Stopping the wheel
	public int wheel_spin_stopped_frame_index;
	public int wheel_last_spin_time;
	
	// awards for wheel spin.
	int[] wheel_values;
	
	// Images
	public GS60_Android_Image wheel_frames;
	public GS60_Android_Image wheel_digits;
	public GS60_Android_Image wheel_squares;
	public GS60_Android_Image wheel_arrows;
	public GS60_Android_Image wheel_spin;
	public GS60_Android_Image wheel_streak;
	public GS60_Android_Image wheel_icon;
	public GS60_Android_Image wheel_streak_lg;
	GS60_Android_Image menu_icon_big;
	public GS60_Android_Image sbIconImage;
	GS60_Android_Image[] menu_credit_bar_bg = new GS60_Android_Image[6];
	
	int share_box_fb_x;
	int share_box_fb_y;
	
	int share_box_twit_x;
	int share_box_twit_y;
	
	// ShareBox.draw
	GS60_Android_Image shareBoxImg;
	String shareString;

	private int PROJ_DrawButtonAreaTitle__WheelSpin (boolean draw, int x, int y, int w, int h) {
		
    	if (wheel_frames == null || !wheel_frames.isLoaded()) {
    		if (wheel_frames == null) {
    			wheel_frames = new GS60_Android_Image();
    		}
    		wheel_frames.LoadImage("/menu_wheelframe.png");
    	}

    	if (wheel_digits == null || !wheel_digits.isLoaded()) {
    		if (wheel_digits == null) {
    			wheel_digits = new GS60_Android_Image();
    		}
    		wheel_digits.LoadImage("/menu_wheeldigits.png");
    	}

    	if (wheel_squares == null || !wheel_squares.isLoaded()) {
    		if (wheel_squares == null) {
    			wheel_squares = new GS60_Android_Image();
    		}
    		wheel_squares.LoadImage("/menu_wheelsquares.png");
    	}
    	
    	if (wheel_arrows == null || !wheel_arrows.isLoaded()) {
    		if (wheel_arrows == null) {
    			wheel_arrows = new GS60_Android_Image();
    		}
    		wheel_arrows.LoadImage("/menu_wheelarrow.png");
    	}
    	
    	if (wheel_spin == null || !wheel_spin.isLoaded()) {
    		if (wheel_spin == null) {
    			wheel_spin = new GS60_Android_Image();
    		}
    		wheel_spin.LoadImage("/menu_wheelspin.png");
    	}
    	
    	if (wheel_streak == null || !wheel_streak.isLoaded()) {
    		if (wheel_streak == null) {
    			wheel_streak = new GS60_Android_Image();
    		}
    		wheel_streak.LoadImage("/wheel_streak_sm.png");
    	}
    	
    	if (wheel_icon == null || !wheel_icon.isLoaded()) {
    		if (wheel_icon == null) {
    			wheel_icon = new GS60_Android_Image();
    		}
    		wheel_icon.LoadImage("/menu_wheelcoin.png");
    	}
    	
    	if (wheel_streak_lg == null || !wheel_streak_lg.isLoaded()) {
    		if (wheel_streak_lg == null) {
    			wheel_streak_lg = new GS60_Android_Image();
    		}
    		wheel_streak_lg.LoadImage("/wheel_streak_lg.png");
    	}
		
		
		// This maps consecutive_login 1, 2 and 3 to 0, 1 and 2, and any value of 4 or more to 3.
		// It selects the reward multiplier, the header text and the large streak frame.
		int streak = (consecutive_login >= 4) ? 3 : consecutive_login - 1;
		
		// Extract some/all data from positional_data
		final int fill_from_boss = 1;
		// Every layout value falls back to 1 when positional_data is null. fill_from_boss is 1, so
		// each product is the table value itself.
		int wheel_x = fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][143] : 1);
		int wheel_y = fill_from_boss * ((applet.positional_data != null ? applet.positional_data[0][144] : 1));
		
		// Define/calculate/extract some data
		int square_w = (wheel_squares.getWidth() / 5);
		int square_h = (wheel_squares.getHeight() / 2);
		int visible_square_w = (wheel_frames.getWidth() / 3);
		int visible_square_h = wheel_frames.getHeight();
		int wheel_frame_frame;
		int wheel_squares_x;
		int wheel_squares_y;
		
		// Top left of the visible squares inside the frame.
		wheel_squares_x = wheel_x + fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][150] : 1);
		wheel_squares_y = wheel_y + fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][151] : 1);
		
		int wheel_h = visible_square_h;

		int wheel_top = fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][144] : 1); // boss~wheel_frames
		// The arrow head points at this y.
		int wheel_mid = wheel_top + fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][154] : 1)+fill_from_boss*(applet.positional_data != null ? applet.positional_data[0][155] : 1);
		// The bottom is inset by twice the top offset from the frame, once to undo the offset
		// included in wheel_squares_y and once as the bottom margin.
		int wheel_bottom = wheel_squares_y + wheel_h-fill_from_boss*(applet.positional_data != null ? applet.positional_data[0][151] : 1)*2;
		
		// Calculate which square is at the top, so we can use its wheel_values
		int num_squares_offset = (int)(((long)(wheel_dist) << 14)/(square_h<<14)) >> 14;
		// This walks the 16 values backwards as the wheel moves down. An offset of 16 happens when
		// wheel_dist equals the full length, and it maps back to 0. An offset of 2 starts at index
		// 14.
		int initial_wheel_value_index = ((16-num_squares_offset)) % 16;
		int cur_wheel_value_index = initial_wheel_value_index;
		// The square image has five colour columns; value indices cycle through them.
		int wheel_square_cur_index = cur_wheel_value_index % 5;
		
		// extract the dist-within-the-first-square of the wheel.
		// also, find the total_length-of-the-wheel.
		
		int wheel_square_total_length = (square_h*16)<<14; // when the available square_y will have the be equal to total_length, then we're at the top of the wheel again.
		// 196608 is 12<<14, so this is one twelfth of the full 16-square length, still in fixed
		// point. With square_h 40, the length is 640 px, so the frame advances about every 53 px
		// of travel.
		int ticks_per_square = (int) (((long) wheel_square_total_length<<14)/(196608));

		// This is how far the top square is pushed out of view. With square_h 40 and wheel_dist
		// 100<<14, it is (640 - 100) % 40 = 20 px.
		int wheel_push_off = ((wheel_square_total_length-wheel_dist)>>14)%square_h; // part of the top square that is scrolled out of view

		boolean found_hilight_square = false;
		
		int current_wheel_square = 0;
		int samp_img_x;
		int samp_img_y;
		int pos_img_x;
		int pos_img_y;
		
		// Draw the title, unless the result is showing.
		if (wheel_spin_state != 3) {
			applet.graphical_font_title.SetFontAndColor(0x060606, 0xFFFFFF, 0x00000000);
			applet.menu_mgr.sb_small.setLength(0);
			applet.external_text_mgr.AppendStringBuffer(applet.menu_mgr.sb_small, 0, 1244);
			DrawString(menu_mgr.sb_small.toString(), fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][143] : 1) + fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][173] : 1), fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][144] : 1)+ fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][174] : 1), 1);
		}
		
		// Squares are stacked until the frame's visible bottom. Spacing after each comes from the
		// layout table.
		while (wheel_squares_y < wheel_bottom) {
			boolean draw_square_hi = false;
			int wheel_square_jump_y = square_h;
			
			// HiLITE the square under the arrow head; while spinning, remember its value index.
			
			if (wheel_mid >= wheel_squares_y && wheel_mid < wheel_squares_y+square_h) {
				draw_square_hi = true;
			}
			
			// Only the first highlighted square counts, and only while spinning, so the result
			// stays fixed once shown.
			if (draw_square_hi && wheel_spin_state == 1 && !found_hilight_square) {
				wheel_spin_stopped_frame_index = cur_wheel_value_index;
				found_hilight_square = true;
			}
            
            // The first square is partly scrolled out of the top, the last one is cut off at the bottom.
            if (current_wheel_square == 0) {
            	// The first square is shortened by the scrolled-out part, and any square that
            	// would cross wheel_bottom is trimmed to end there.
            	wheel_square_jump_y = square_h-wheel_push_off;
            } else if (wheel_squares_y > wheel_bottom - square_h) {
            	wheel_square_jump_y = wheel_bottom - wheel_squares_y;
            }
            
            samp_img_x = wheel_squares_x;
            samp_img_y = wheel_squares_y;
            // Shifting the image left selects the colour column inside the clip rectangle.
            // Shifting it up by square_h selects the highlighted lower row.
            pos_img_x = samp_img_x - (square_w*wheel_square_cur_index);
            pos_img_y = samp_img_y;
            pos_img_y-=(draw_square_hi ? square_h : 0);
            // The first square's image is also lifted by push_off so that its lower part lines up
            // with the clip.
            pos_img_y-=(current_wheel_square == 0) ? wheel_push_off : 0;
            
            applet.gs60_renderer.DrawSubImage(wheel_squares, samp_img_x, samp_img_y, square_w, wheel_square_jump_y, pos_img_x, pos_img_y, 16777215, 0);

            applet.NoClip();
            
    		// The digit is drawn inside the current square, clipped to it.
    		int wheel_digits_y = wheel_squares_y + fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][148] : 1);
    		int new_digit_y = ((current_wheel_square == 0) ? wheel_digits_y-wheel_push_off : wheel_digits_y);
    		// The first square clips the digit to a full square height from its top, which the
    		// shortened square would otherwise cut.
    		DrawWheelNumber(wheel_x+(fill_from_boss*(applet.positional_data != null ? applet.positional_data[0][147] : 1)), new_digit_y, wheel_squares_y, (current_wheel_square == 0) ? wheel_squares_y+square_h : wheel_squares_y+wheel_square_jump_y, wheel_values[cur_wheel_value_index]);
            
            // increment for next square.
            wheel_squares_y += wheel_square_jump_y+fill_from_boss*(applet.positional_data != null ? applet.positional_data[0][152] : 1);
            current_wheel_square++;
            wheel_square_cur_index = (wheel_square_cur_index+1) % 5;
            cur_wheel_value_index = (cur_wheel_value_index+1) % 16;
		}
		
		// Animate the wheel frame over its 3 frames as the wheel turns.
		wheel_frame_frame = (int)(((long)wheel_dist<<14)/(ticks_per_square)) >> 14;
		wheel_frame_frame %= 3;
    	applet.gs60_renderer.DrawSubImage(wheel_frames, fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][143] : 1), fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][144] : 1), visible_square_w, visible_square_h, fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][143] : 1) - (wheel_frame_frame * visible_square_w), fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][144] : 1), 16777215, 0);
        applet.NoClip();
		
		int awidth = wheel_arrows.getWidth();
		int aheight = wheel_arrows.getHeight();
    	DrawExpandingBoxEx(wheel_arrows, fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][143] : 1) + fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][153] : 1), fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][144] : 1) + fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][154] : 1), fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][156] : 1), fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][157] : 1), awidth, aheight, (awidth/3), (aheight/3), 1);
		
    	// Draw the coin icon on the wheel.
    	applet.gs60_renderer.DrawImage(wheel_icon, fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][143] : 1) + fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][167] : 1), fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][144] : 1) + fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][168] : 1), 16777215, 0);
		
    	int time = (int) SystemClock.uptimeMillis();
    	
		//
    	// SPIN BUTTON
    	//
    	if (wheel_spin_state == 0) { 
	    	applet.gs60_renderer.DrawImage(wheel_spin, fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][143] : 1) + fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][160] : 1), fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][144] : 1)+ fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][161] : 1), 16777215, 0);
    	} else if (wheel_spin_state == 1) {
    		
    		// Physics only steps once at least 30 ms have passed. The subtraction stays correct
    		// across int wraparound of the millisecond clock.
    		if ((time - wheel_last_spin_time) >= 30) {
    			// Speed drops by 1638 per 30 ms elapsed, which is about 0.1 px per step in 14-bit
    			// fixed point. For example, 90 ms removes 4914.
    			wheel_spin_speed -= (time - wheel_last_spin_time)*1638/30;
    			
				if (wheel_spin_speed <= 0) {
    				wheel_spin_state = 3;

    				// The stopped index was recorded by the draw loop earlier in this same call,
    				// so it matches the square under the arrow in the last drawn frame.
    				int wheel_value = wheel_values[wheel_spin_stopped_frame_index];
    				// The bonus scales with the streak. A value of 50 at streak 3 pays 200.
    				total_wheel_spin_bonus  = wheel_value * (streak + 1);
    				
    				// Save right away.
    				applet.SaveGame_NastySaveForPhonesThatDontCallDestroyApp();
    				
				} else {
					// This counts whole 30 ms steps in fixed point. wheel_last_spin_time is reset
					// to time below, so any time past the last whole step is not carried forward.
					int time_diff = (time - wheel_last_spin_time)/30 << 14;
					// The long product is shifted back to pixels<<14. The compound assignment
					// narrows it to int.
					wheel_dist += ((long)time_diff * wheel_spin_speed) >> 14;
					
					// Keep it going.
					if (wheel_dist > wheel_square_total_length) {
						// Wrapping keeps the remainder in whole pixels, so the fractional bits of
						// wheel_dist are dropped here.
						wheel_dist = ((wheel_dist>>14) % (wheel_square_total_length>>14)) << 14;
					}
				}

    			
    			wheel_last_spin_time = time;
    		}
    	} else if (wheel_spin_state == 3) {
    		// The result box is centered horizontally on the bonus digits.
    		int total_bonus_to_area = total_wheel_spin_bonus;
    		
    		int bounce_x = fill_from_boss*((applet.positional_data != null ? applet.positional_data[0][143] : 1)+(applet.positional_data != null ? applet.positional_data[0][169] : 1));
    		int bounce_y = fill_from_boss*((applet.positional_data != null ? applet.positional_data[0][144] : 1)+(applet.positional_data != null ? applet.positional_data[0][170] : 1));
    		int bounce_w = menu_credit_bar_bg[0].getWidth();
    		int bounce_h = menu_credit_bar_bg[0].getHeight();
    		
        	DrawExpandingBoxEx(menu_credit_bar_bg[0], bounce_x, bounce_y, fill_from_boss*(applet.positional_data != null ? applet.positional_data[0][171] : 1), fill_from_boss*(applet.positional_data != null ? applet.positional_data[0][172] : 1), bounce_w, bounce_h, (bounce_w/3), (bounce_h/3), 1);

    		draw_small_digits(total_bonus_to_area, bounce_x+fill_from_boss*(applet.positional_data != null ? applet.positional_data[0][171] : 1)/2, bounce_y+fill_from_boss*(applet.positional_data != null ? applet.positional_data[0][258] : 1), 0, 1, false);

			// Draw a header at the top.
			if (wheel_spin_state == 3) { 
				applet.graphical_font_title.SetFontAndColor(0x060606, 0xFFFFFF, 0x00000000);
				applet.menu_mgr.sb_small.setLength(0);
				// The header and body texts are picked by streak: 1249 + streak and 1245 + streak.
				applet.external_text_mgr.AppendStringBuffer(applet.menu_mgr.sb_small, 0,  1249+(consecutive_login >= 4 ? 3 : consecutive_login-1));
				DrawString(menu_mgr.sb_small.toString(), fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][143] : 1) + fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][173] : 1), fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][144] : 1)+ fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][174] : 1), 1);

				applet.graphical_font_text_small.SetFontAndColor(0x060606, 0xFFFFFF, 0x00000000);
				applet.menu_mgr.sb_small.setLength(0);
				applet.external_text_mgr.AppendStringBuffer(applet.menu_mgr.sb_small, 0,  1245+(consecutive_login >= 4 ? 3 : consecutive_login-1));
				DrawWrappedText(true, menu_mgr.sb_small.toString(), fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][143] : 1) + fill_from_boss*(applet.positional_data != null ? applet.positional_data[0][175] : 1) + (fill_from_boss*(applet.positional_data != null ? applet.positional_data[0][177] : 1)>>1), fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][144] : 1) + fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][176] : 1), fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][177] : 1), applet.dynamic_little_boxes__button_h[applet.dynamic_little_boxes__cur_index], 0, 0, GetFontHeight() >> 1, 0, 1, 0xFFFFFFFF);
				
				// Draw the icon at the bottom right; the whole screen becomes a hotspot.
				int sb_img_w = sbIconImage.getWidth()/5;
				int sb_img_h = sbIconImage.getHeight();
				int sb_img_x = applet.dph_screen_w__use_macro_instead - sb_img_w - fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][336] : 1);
				int sb_img_y = applet.dph_screen_h__use_macro_instead - sb_img_h;
				if (applet.sbIconImage == null || !applet.sbIconImage.isLoaded()) {
					if (applet.sbIconImage == null) {
						applet.sbIconImage = new GS60_Android_Image();
					}
					applet.sbIconImage.LoadImage("/menu_sb.png");
				}
				
				applet.gs60_renderer.DrawSubImage(applet.sbIconImage, sb_img_x, sb_img_y, sb_img_w, sb_img_h, sb_img_x-sb_img_w*2, sb_img_y, 16777215, 0);
				applet.NoClip();
				// Registers the whole screen as a single hotspot once the result is shown.
				applet.Touchscreen_HotspotRegistry_AddHotspot(0, 0, applet.dph_screen_w__use_macro_instead, applet.dph_screen_h__use_macro_instead, 1, 24);
        	}
    	}
    	
    	// Draw the login streak indicators.

    	int streak_x = 0;
    	int streak_y = 0;
    	
    	int samp_src_x = 0;
    	int samp_src_y = 0;
    	int samp_w = 0;
    	int samp_h = 0;
    	
		samp_w = wheel_streak.getWidth() / 4;
		samp_h = wheel_streak.getHeight() / 2;
		streak_y = fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][144] : 1) + fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][163] : 1);
    	
    	// There are four streak steps. Each takes one column of a 4×2 image.
    	for(int i = 0; i < 4; ++i) {
    		streak_x = fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][143] : 1) + fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][162] : 1) + (fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][164] : 1) + samp_w) * i;
    		
    		samp_src_x = streak_x;
    		samp_src_x -= samp_w * i;
    		// Reached streak steps use the lower half of the image.
    		samp_src_y = streak_y - ((i > streak) ? 0 : samp_h);
    		
        	applet.gs60_renderer.DrawSubImage(wheel_streak, streak_x, streak_y, samp_w, samp_h, samp_src_x, samp_src_y, 16777215, 0);

            applet.NoClip();
    	}
		
		samp_w = wheel_streak_lg.getWidth() / 4;
		samp_h = wheel_streak_lg.getHeight();
		streak_x = fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][143] : 1) + fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][165] : 1);
		streak_y = fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][144] : 1) + fill_from_boss * (applet.positional_data != null ? applet.positional_data[0][166] : 1);
		samp_src_x = streak_x;
		samp_src_y = streak_y;
		// The large image has four frames, and streak picks one.
		samp_src_x -= samp_w * streak;
    	applet.gs60_renderer.DrawSubImage(wheel_streak_lg, streak_x, streak_y, samp_w, samp_h, samp_src_x, samp_src_y, 16777215, 0);

        applet.NoClip();
    	
		return 0;
	}

	private void ShareBox_Draw(int pos, int x, int y) {

        // Positions are reset on every call, so a button not drawn this time reads as -9999.
        share_box_fb_x = -9999; // -9999 means don't-draw.
        share_box_fb_y = -9999;
        share_box_twit_x = -9999;
        share_box_twit_y = -9999;

    	boolean twitter_button = false;
    	boolean facebook_button = true;
    	int buttons = (twitter_button ? 1 : 0) + (facebook_button ? 1 : 0);

        if (buttons > 0) {
			if (shareBoxImg == null || !shareBoxImg.isLoaded()) {
				if (shareBoxImg == null) {
					shareBoxImg = new GS60_Android_Image();
				}
				shareBoxImg.LoadImage("/menu_sharebox.png");
			}
			
        	if (menu_icon_big == null || !menu_icon_big.isLoaded()) {
        		if (menu_icon_big == null) {
	        		menu_icon_big = new GS60_Android_Image();
	            }
        		menu_icon_big.LoadImage("/menu_icons.png");
        	}
        	
        	// The share text is built once and cached in shareString.
        	if (shareString == null) {
        		menu_mgr.sb_small.setLength(0);
        		applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, 1253);
        		shareString = menu_mgr.sb_small.toString();
        		menu_mgr.sb_small.setLength(0);
        	}
        	
	        final int share_text_x = (applet.positional_data != null ? applet.positional_data[0][359] : 1);
	        final int share_text_y = (applet.positional_data != null ? applet.positional_data[0][360] : 1);
	        int share_icon_x = (applet.positional_data != null ? applet.positional_data[0][361] : 1);
	        final int share_icon_y = (applet.positional_data != null ? applet.positional_data[0][362] : 1);
	        final int share_icon_spacing = (applet.positional_data != null ? applet.positional_data[0][363] : 1);
	        final int share_icon_h = menu_icon_big.getHeight();
	        // menu_icons holds 27 frames. Frame 5 is drawn for the first button, frame 22 for the
	        // second.
	        final int share_icon_w = menu_icon_big.getWidth() / 27;
	        
            // The font is set before measuring so that width and height match the text as drawn.
            applet.graphical_font.SetFontAndColor(0xA80000, 0xFFFFFF, 0x00000000);
	    	int share_w = share_text_x + GetStringWidth(shareString);
	    	int share_h = share_text_y + GetFontHeight();
			
			// The icons start left of the text's right edge. A single icon is then shifted right
			// by half a slot: icon width 40 and spacing 10 give +25.
			boolean share_icon_align_center = (share_icon_x < share_w);
			
			if (share_icon_align_center && buttons < 2) {
				share_icon_x += (share_icon_w + share_icon_spacing) >> 1;
			}
			
			if ((share_icon_y + share_icon_h) > share_h) {
				share_h = share_icon_y + share_icon_h;
			}

			// With one button, this is just share_icon_x plus one icon width.
			int icons_right = share_icon_x + buttons * share_icon_w + (buttons-1) * share_icon_spacing;
			if (icons_right > share_w) {
				share_w = icons_right;
			}
			
			// Use the smaller left/top offset as the margin on the other side too.
			share_w += (share_text_x < share_icon_x) ? share_text_x : share_icon_x;
			share_h += (share_text_y < share_icon_y) ? share_text_y : share_icon_y;

	        int samp_w = shareBoxImg.getWidth();
	        int samp_h = shareBoxImg.getHeight();
	        // Both edge sizes come from the image height.
	        final int edge_w = samp_h/3;
	        
	        DrawExpandingBoxEx(shareBoxImg, x, y, share_w, share_h, samp_w, samp_h, edge_w, edge_w, 1);
	        
	        applet.DrawString(shareString, x+share_text_x, y+share_text_y, 0);
	        
	        int button_count = 0;

	        if (facebook_button) {
	        	// Slots advance by button_count, so a second button lands one icon plus spacing to
	        	// the right.
	        	share_box_fb_x = x + share_icon_x + (share_icon_w + share_icon_spacing)*button_count;
	        	share_box_fb_y = y + share_icon_y;
	        	
                applet.gs60_renderer.DrawSubImage(menu_icon_big, share_box_fb_x, share_box_fb_y, share_icon_w, share_icon_h, share_box_fb_x - share_icon_w * 5, share_box_fb_y, 16777215, 0);
                applet.NoClip();
				++button_count;

    	        applet.Touchscreen_HotspotRegistry_AddHotspot(share_box_fb_x, share_box_fb_y, share_icon_w, share_icon_h, -1, 32);
	        }
	        
	        if (twitter_button) {
	        	share_box_twit_x = x + share_icon_x + (share_icon_w + share_icon_spacing)*button_count;
	        	share_box_twit_y = y + share_icon_y;
	        	
                applet.gs60_renderer.DrawSubImage(menu_icon_big, share_box_twit_x, share_box_twit_y, share_icon_w, share_icon_h, share_box_twit_x - share_icon_w * 22, share_box_twit_y, 16777215, 0);
                applet.NoClip();
				++button_count;
			
    	        applet.Touchscreen_HotspotRegistry_AddHotspot(share_box_twit_x, share_box_twit_y, share_icon_w, share_icon_h, -1, 32);
	        }
        }
    }
}
