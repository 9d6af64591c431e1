/*
 * Shows a menu page made of a title, a wrapped and scrollable body text, softbuttons and a scroll
 * bar, and moves to other menus on keys or swipes. paint runs every 50 ms through a one-shot
 * timer. It draws through drawPage, which also measures the text height and visible height that
 * decide whether scrolling is allowed. Keys and touch drags change scrolling_y_off, and
 * SmoothScrolling_Process, run at the end of each paint, springs it back into range and applies
 * the decaying fling set when a touch is released. The second paint starts a background load, and
 * keys are ignored until then.
 */
package com.pellerio.solfree2;

import android.os.SystemClock;

// Splash screens and other menu items with text
class GS60_MenuScreen_Text extends GS60_Canvas 
{
	// Fields Common to all Menu Screens
	private int flags;
	private GS60_Menu_Mgr menu_mgr;

	// Common Text Menu Info
	private GS60_MenuButton title;
	private String body;
	/**
	 * 0 means no target; keyPressed does nothing for that key.
	 */
	public int cancel_menu, select_menu;
	
	/**
	 * Pixels scrolled down into the body; dragging can push it below 0 or past the last page until
	 * the spring pulls it back.
	 */
	public int scrolling_y_off;
	/**
	 * Starts at -1 so nothing counts as scrollable until drawPage has measured the text.
	 */
	private int scrolling_text_h;
	private int scrolling_draw_area_h;
	/**
	 * True while a finger drags the text; it suspends the spring and the fling.
	 */
	private boolean scrolling_ts_held;
	private	int scrolling_ts_fling_velocity;
	private boolean up_hit, down_hit, up_held, down_held;
	/**
	 * The last four touch samples, with index 0 the oldest and index 3 the newest, used to compute
	 * the fling speed on release.
	 */
	private	int []scrolling_ts_buf_time = new int[4];
	private	int []scrolling_ts_buf_y = new int[4];
	private	int button_title_height;
	
	/**
	 * A value of -1 disables the matching softkey in keyPressed.
	 */
	private int softbutton_text_advance, softbutton_text_back;
	private int frame_counter_for_triggering_background_load;
	private int restart_with_this_char_on_screen;
	
	/**
	 * Clears held states so a hold left over from a missed release cannot block touch input or
	 * keep scrolling.
	 */
	public void showNotify(int mode)
	{
		scrolling_ts_held = false; //if page refresh happens fast, this might get stuck...causing touch events to never happen on that menu.
		down_held = false; //and dragging
		up_held = false; //and dragging
	}
	
	public void keyReleased(int keyCode)
	{
		down_held = false;
		up_held = false;
	}
	
	public void keyPressed(int keyCode)
	{
		// The counter is advanced by paint, so input is accepted only from the second frame, once
		// the background load has been started.
		if (frame_counter_for_triggering_background_load < 2) return;
		
		// Map numeric keypad keys to navigation keys
		if (keyCode == 56)
			keyCode = 11;
		if (keyCode == 50)
			keyCode = 10;
		if (keyCode == 53)
			keyCode = 1;
		if (keyCode == 52)
			keyCode = 12;
		if (keyCode == 54)
			keyCode = 13;
		
		// Check for softkey remapping
		if (keyCode == 4)
		{
			if (softbutton_text_advance == -1)
				return;
			keyCode = 1;
		}
		if (keyCode == 3)
		{
			if (softbutton_text_back == -1)
				return;
			keyCode = 2;
		}

		if (keyCode == 2)
		{
			if (cancel_menu != 0)
			{
				menu_mgr.play_cancel_sound = true;
				menu_mgr.ActivateMenu(cancel_menu);
			}
		}
		else if (keyCode == 1)
		{
			if (select_menu != 0)
			{
				menu_mgr.ActivateMenu(select_menu);
				applet.m_GS60_SoundMgr.Play(applet.Sound_MenuSelect, 50, 0);
			}
		}
		else if (keyCode == 12)
		{
			// The left and right targets come from SetLeftRightNavigation.
			if (title.navigate_to_menu_left != 0)
			{
				menu_mgr.ActivateMenu(title.navigate_to_menu_left);
				applet.m_GS60_SoundMgr.Play(applet.Sound_MenuSelect, 50, 0);
			}
		}
		else if (keyCode == 13)
		{
			if (title.navigate_to_menu_right != 0)
			{
				menu_mgr.ActivateMenu(title.navigate_to_menu_right);
				applet.m_GS60_SoundMgr.Play(applet.Sound_MenuSelect, 50, 0);
			}
		}
		else if (keyCode == 10)
		{
			// up_hit guarantees one scroll step even if the key is released before the next paint,
			// and up_held keeps stepping each frame until keyReleased.
			up_hit = true;
			up_held = true;
			applet.ForceRepaint();
		}
		else if (keyCode == 11)
		{
			down_hit = true;
			down_held = true;
			applet.ForceRepaint();
		}
	}

	public void SmoothScrolling_Process()
	{
		// Runs only when the text overflows and no finger is down.
		if (!scrolling_ts_held && (scrolling_text_h > scrolling_draw_area_h))
		{
			//Stretchy Bands
			{
				int master_velocity = 0;
				// master_velocity is the distance back into range, moved 40% per frame with at
				// least 1 px. Example: -50 goes to -30, -18, and so on, while 650 with a maximum
				// of 600 goes to 630.
				if (scrolling_y_off < 0)
					master_velocity = -scrolling_y_off;
				
				if (scrolling_y_off > scrolling_text_h - scrolling_draw_area_h)
					master_velocity = -(scrolling_y_off - (scrolling_text_h - scrolling_draw_area_h));
				
				if (master_velocity != 0)
				{
					int decay = 40;
					int velocity_with_gravity = (master_velocity * decay)/100;
					
					if (velocity_with_gravity == 0)
					{
						if (master_velocity < 0)
							velocity_with_gravity = -1;
						else
							velocity_with_gravity = 1;
					}
					
					scrolling_y_off += velocity_with_gravity;
				}
			}
			
			//When let go, slosh the scroll region around until it decays
			if (scrolling_ts_fling_velocity != 0)
			{
				int temp = scrolling_ts_fling_velocity;

				// The velocity decays before it is applied, and truncation ends it. Example: 10
				// applies 8, 6, 4, 3, 2, 1, then reaches 0, for 24 px in total.
				scrolling_ts_fling_velocity = (scrolling_ts_fling_velocity * 80)/100;
				
				if (temp == scrolling_ts_fling_velocity)
					temp = scrolling_ts_fling_velocity = 0;
				
				scrolling_y_off += scrolling_ts_fling_velocity;				
			}
		}
	}
	
	private void drawPage(int cur_page, boolean really_draw, boolean scroll_bar, int title_height)
	{
		// The text box is the current dynamic box, inset on each side by positional_data[0][65] (1
		// without data), 2 px below the button-area title at the top, and 4 px overall in height.
		int button_x_value = applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index];					
		int x = button_x_value + (applet.positional_data != null?applet.positional_data[0][65]:1) + applet.menu_bg_screen_xoff;
		int y = applet.dynamic_little_boxes__button_y[applet.dynamic_little_boxes__cur_index] + 2 + button_title_height + applet.menu_bg_screen_yoff;
		int w = applet.dynamic_little_boxes__button_w[applet.dynamic_little_boxes__cur_index] - ((applet.positional_data != null?applet.positional_data[0][65]:1)<<1);
		int h = applet.dynamic_little_boxes__button_h[applet.dynamic_little_boxes__cur_index] - 4 - button_title_height;	
		applet.drawwrappedtext_dont_draw_straddler_at_bottom = true;
		
		int dwtm = 0;
		
		// Centered body text
		if ((flags & 0x8000) != 0)
		{
			dwtm = 1;
			x += w>>1;
		}
		
		// In a measure-only call, a previously active avoidance box is saved and written back
		// afterwards, so measuring leaves those applet fields as they were.
		boolean restore_avoidance_box = !really_draw && applet.drawwrappedtext_avoidance_box_active;
		int avbox_x = applet.drawwrappedtext_avoidance_box_x, 
			avbox_y = applet.drawwrappedtext_avoidance_box_y, 
			avbox_w = applet.drawwrappedtext_avoidance_box_w, 
			avbox_y2 = applet.drawwrappedtext_avoidance_box_y2;
	
		// These two heights decide scrollability for input, the spring and the scroll bar until
		// the next drawPage.
		scrolling_draw_area_h = h;
		scrolling_text_h = applet.DrawWrappedText(really_draw, body, x, y, w, h, scrolling_y_off, 0, applet.GetFontHeight() / 2, 0, dwtm, -1);
		
		if (restore_avoidance_box)
		{
			applet.drawwrappedtext_avoidance_box_active = true;
			applet.drawwrappedtext_avoidance_box_x  = avbox_x;
			applet.drawwrappedtext_avoidance_box_y  = avbox_y;
			applet.drawwrappedtext_avoidance_box_w  = avbox_w;
			applet.drawwrappedtext_avoidance_box_y2 = avbox_y2;		
		}
	}
	
    public void paint()
	{
		frame_counter_for_triggering_background_load++;
		
		// Fires exactly once, because the counter keeps counting past 2.
		if (frame_counter_for_triggering_background_load == 2) // start the background load on the 2nd frame
		{
			menu_mgr.PROJ_SplashScreenBackgroundLoad(menu_mgr.cur_menu_id);
		}
		
		int title_height = applet.DrawMenuTitle(title, title.flags);
		
		applet.DrawMenuBackground();
		
		if ((flags & 0x10000) == 0)
		{
			button_title_height = applet.PROJ_DrawButtonAreaTitle(true, 
					applet.menu_bg_screen_xoff+applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index],
					applet.menu_bg_screen_yoff+applet.dynamic_little_boxes__button_y[applet.dynamic_little_boxes__cur_index],
					applet.dynamic_little_boxes__button_w[applet.dynamic_little_boxes__cur_index],
					applet.dynamic_little_boxes__button_h[applet.dynamic_little_boxes__cur_index]);
		}
		
		if ((flags & 0x10000) == 0)
		{
			applet.graphical_font_text.SetFontAndColor(0x060606, 0xffffff, 0);
			
			if (scrolling_text_h > scrolling_draw_area_h)
			{
				//Process Held Keys, etc
				if (up_held || up_hit)
					scrolling_y_off -= applet.dph_screen_h__use_macro_instead * 1 * 50 / (1 * 1000);
	
				if (down_held || down_hit)
					scrolling_y_off += applet.dph_screen_h__use_macro_instead * 1 * 50 / (1 * 1000);
				
				up_hit = false;
				down_hit = false;				
			}
			
			applet.graphical_font_text.SetFontAndColor(0x060606, 0xffffff, 0);
			drawPage(0, true, false, title_height);
		}

		applet.DrawSoftbuttons(0x4238b5, 0xffffff, softbutton_text_back, softbutton_text_advance, 0);

		if ((flags & 0x10000) == 0)
		{
			applet.DrawMenuTitle(title, title.flags | 0x4000);

			// Draw the scroll bar
			int scroll_x = applet.menu_bg_screen_xoff+applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] + (applet.dynamic_little_boxes__button_w[applet.dynamic_little_boxes__cur_index]>>1);					
			int button_y = applet.dynamic_little_boxes__button_y[applet.dynamic_little_boxes__cur_index];					
			int scroll_y = button_y + (applet.positional_data != null?applet.positional_data[0][334]:1) + applet.menu_bg_screen_yoff;
			int scroll_h = applet.dynamic_little_boxes__button_h[applet.dynamic_little_boxes__cur_index] - ((applet.positional_data != null?applet.positional_data[0][334]:1)<<1);
			
			// Top hotspot is 3 when the text overflows, otherwise 1. Bottom is 0 at or above the
			// top, 2 when the last line is in view, otherwise 1.
			int top_hotspot = 1; 
			
			if (scrolling_text_h > scrolling_draw_area_h)
			{
				top_hotspot = 3;
			}
			
			int bottom_hotspot = 1;
			
			if (scrolling_y_off <= 0)
			{
				bottom_hotspot = 0; 
			}
			else
			{
				if (scrolling_y_off + scrolling_draw_area_h >= scrolling_text_h)
				{
					bottom_hotspot = 2; 
				}
			}
			
			applet.DrawScrollBar(top_hotspot, bottom_hotspot, 1, 1, scroll_x, scroll_y + button_title_height, scroll_h - (button_title_height), 0x4238b5, 0xffffff, 0xc31313, 0xedcb05, 0xc31313);
		}
		
		applet.PROJ_DrawMenuBackgroundOverlayAfterButtons();
		
		// Runs after drawing, so its changes appear on the next frame.
		SmoothScrolling_Process();
		
		applet.PageFlip();
	
		// Make this a one-shot timer
		applet.ResetOneShotTimer(50, true);
	}
	
	public void touchEvent(int operation)
	{
		switch (operation)
		{
			case 0:
			{
				// A drag is tracked only when the text overflows. All four samples are seeded with
				// the press so an early release gives a zero fling.
				if (scrolling_text_h > scrolling_draw_area_h)
				{
					scrolling_ts_held = true;
					for (int i = 0; i < 4; i++)
					{
						scrolling_ts_buf_y[i] = applet.touchscreen__cur_y;
						scrolling_ts_buf_time[i] = applet.touchscreen__cur_time;
					}
				}
				break;				
			}
			
			case 1:
			{
				if (scrolling_ts_held)
				{     
					// Handle scrolling
					int diff = applet.touchscreen__cur_y - applet.touchscreen__prev_y;
					// Outside the valid range a drag moves the text by half, giving a rubber-band
					// feel.
					if ((scrolling_y_off < 0) || (scrolling_y_off > scrolling_text_h - scrolling_draw_area_h))
						diff /= 2; // Spring
					scrolling_y_off -= diff;

					for (int i = 1; i < 4; i++)
					{
						scrolling_ts_buf_y[i-1] = scrolling_ts_buf_y[i];
						scrolling_ts_buf_time[i-1] = scrolling_ts_buf_time[i];
					}
					scrolling_ts_buf_y[3] = applet.touchscreen__cur_y;
					scrolling_ts_buf_time[3] = applet.touchscreen__cur_time;
				}
				break;				
			}

			case 2:
			case 3:
			{
				// Fling
				if (scrolling_ts_held)
				{
					// Velocity is measured from the oldest sample to now. Example: the finger
					// rises 120 px over 200 ms, giving 30, which applies as 24 px on the first
					// frame. If no time has elapsed, the previous velocity is kept.
					int elapsed_time = (int)SystemClock.uptimeMillis() - scrolling_ts_buf_time[0];
					int delta_y = scrolling_ts_buf_y[3] - scrolling_ts_buf_y[0];
					int scrolling_px_per_sec = 50;

					if (elapsed_time > 0)
						scrolling_ts_fling_velocity = (-delta_y * scrolling_px_per_sec) / elapsed_time;

					scrolling_ts_held = false;
				}
				
				break;				
			}
		}
		
		// A horizontal swipe navigates to the adjacent page
		if (operation == 2 && !applet.touchscreen_gesture__release_in_place
				&& applet.touchscreen_gesture__significant_delta_y == 0
				&& applet.touchscreen_gesture__significant_delta_x != 0)
		{
			if (applet.touchscreen_gesture__significant_delta_x == -1)
				applet.propagateKeyPressedAndReleased(13);
			else
				applet.propagateKeyPressedAndReleased(12);
		}
	}
	
	public void DynamicRotation_NotifyAspectRatioChange()
	{
		// Wrapping changes with the aspect ratio, so the text scrolls back to its top.
		scrolling_y_off = 0;
	}
	
	public GS60_MenuScreen_Text(
		GS60_Applet applet, 
		GS60_Menu_Mgr _menu_mgr, String _title, String _body, int _cancel_menu, int _softbutton_text_back,
		int _select_menu, int _softbutton_text_advance, int _flags)
	{
		super(applet);

		flags = _flags;
		menu_mgr = _menu_mgr;
		// The title button gets the screen flags plus 0x1000.
		title = new GS60_MenuButton(null, _title, 0, 0, 0, flags | 0x1000);

		body = _body;
		cancel_menu = _cancel_menu;
		select_menu = _select_menu;
		
		scrolling_y_off = 0;
		scrolling_text_h = -1;
		scrolling_ts_held = false;
		scrolling_ts_fling_velocity = 0;
		up_hit = false;
		down_hit = false;
		
		softbutton_text_advance = _softbutton_text_advance;
		softbutton_text_back = _softbutton_text_back;
		
		frame_counter_for_triggering_background_load = 0;
		
		is_menu = true;
		restart_with_this_char_on_screen = 0;
	}

	public void SetLeftRightNavigation(int left_nav_id, int right_nav_id)
	{	
		title.navigate_to_menu_left = left_nav_id;
		title.navigate_to_menu_right = right_nav_id;
	}

	public int getCanvasType() { return 2; }
}
