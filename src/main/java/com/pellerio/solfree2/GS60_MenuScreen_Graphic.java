/*
 * Shows a full-screen splash or graphic menu page and advances to another menu after a timed wait,
 * once a background load has finished. showNotify loads the image when the screen is shown,
 * hideNotify releases it, and paint draws it on each timer tick. paint also starts the background
 * load by writing the current menu id to the applet, and measures how long the screen has been up.
 * keyPressed and the auto-advance at the end of paint only leave the screen once that id has been
 * cleared back to 0 and the timing allows it.
 */
package com.pellerio.solfree2;

import android.os.SystemClock;

// Splash screens and other menu items that require the whole screen
class GS60_MenuScreen_Graphic extends GS60_Canvas 
{
	// Graphic Menu Info
	private int bg_fill_color;
	/**
	 * Millisecond limits compared against uptimeMillis differences: min_time gates key input and
	 * max_time triggers auto-advance.
	 */
	private int min_time, max_time;
	/**
	 * Menu ids passed to ActivateMenu; all three are zeroed as soon as one of them is activated
	 * from a key.
	 */
	private int cancel_menu, select_menu, other_menu;
	private String j2me_image_fname;
	private int width, height;
	/**
	 * Stays true unless showNotify loaded a ".png" name into img_regular; it decides which image
	 * hideNotify releases and paint draws.
	 */
	private boolean is_big_image;
	private GS60_Image_Big img_big = new GS60_Image_Big();
	private GS60_Android_Image img_regular;
	private int flags;
	/**
	 * start_time 0 means no frame has been shown yet; up_time is the elapsed time measured at the
	 * end of the last paint.
	 */
	private int start_time, up_time;
	/**
	 * Records a key that came too early so paint can later force an early advance.
	 */
	private boolean key_pressed;
	private int frame_counter_for_triggering_background_load;
	
	// Fields Common to all Menu Screens
	private GS60_Menu_Mgr menu_mgr;
	private boolean drew_loading_indicator;
	
	public GS60_MenuScreen_Graphic(
		GS60_Applet applet, GS60_Menu_Mgr _menu_mgr, int _bg_fill_color, 
		int _min_time, int _max_time, int _cancel_menu, int _select_menu, int _other_menu, String _j2me_image_fname,
		int _flags)
	{
		super(applet);
		
		menu_mgr							= _menu_mgr;
		bg_fill_color						= _bg_fill_color;
		min_time							= _min_time;
		max_time 							= _max_time;
		cancel_menu							= _cancel_menu;
		select_menu							= _select_menu; 
		other_menu 							= _other_menu;
		j2me_image_fname = _j2me_image_fname;
		is_big_image						= true;
		flags = _flags;
		start_time = 0;
		up_time = 0;
		key_pressed = false;
		drew_loading_indicator = false;
		frame_counter_for_triggering_background_load = 0;
		background_load_initiated = false;
		
		is_menu = true;
	}
	
	public int getCanvasType() { return 4; }
	
	/**
	 * Set once by paint and never reset here; keyPressed and auto-advance both require it.
	 */
	private boolean background_load_initiated;	
	
	/**
	 * Only mode 1 loads, and bit 0x10000 skips loading because paint then draws a custom splash
	 * instead of an image.
	 */
	public void showNotify(int mode)
	{		
		if (mode == 1)
		{
			if ((flags & 0x10000) == 0)
			{
				if (j2me_image_fname.endsWith(".png"))
				{
					if (img_regular == null)
					{
						img_regular = new GS60_Android_Image();
					}
					img_regular.LoadImage(j2me_image_fname);
					width = img_regular.getWidth();
					height = img_regular.getHeight();
					is_big_image = false;
				}
				else
				{
					int img_flags;
	
					// Image placement flags depend on the screen style
					if ((flags & 0x100) != 0)
					{
						img_flags = 1;
					}
					else
					{
						img_flags = 3;
					}				
	
					// The half-screen width and height are passed along with the placement flags;
					// bit 0x100 selects placement 1, otherwise 3.
					img_big.LoadImage(applet, j2me_image_fname, img_flags, applet.dph_screen_w__use_macro_instead>>1, applet.dph_screen_h__use_macro_instead>>1);
					width = img_big.width;
					height = img_big.height;
				}
			}
		}
	}
	
	/**
	 * Any nonzero mode frees whichever image showNotify loaded.
	 */
	public void hideNotify(int mode)
	{
		if (mode != 0)
		{
			if (!is_big_image)
			{
				if (img_regular != null)
					img_regular.ReleaseImage();
			}
			else
				img_big.ReleaseImage();
		}
	}
	 
	public void keyPressed(int keyCode)
	{
		// True only after min_time has passed, the load has been started, and the applet's load
		// menu id is back at 0.
		boolean time_expired = (int)SystemClock.uptimeMillis() - start_time  > min_time && background_load_initiated && (applet.background_thread__background_load__menu_id == 0);

		if (keyCode == 2)
		{
			key_pressed = true;
			
			// A cancel_menu of -1 is activated without waiting for the timing check.
			if (time_expired || cancel_menu == -1)
			{
				menu_mgr.play_cancel_sound = true;
				menu_mgr.ActivateMenu(cancel_menu);
				
				// Clearing the ids here means a second press activates menu 0 rather than
				// repeating this activation.
				other_menu = select_menu = cancel_menu = 0;
			}
		}
		else if (keyCode == 1)
		{
			key_pressed = true;
			
			if (time_expired)
			{
				applet.m_GS60_SoundMgr.Play(applet.Sound_MenuSelect, 50, 0);
				menu_mgr.ActivateMenu(select_menu);
				
				other_menu = select_menu = cancel_menu = 0;
			}
		}
		else if (other_menu != 0)
		{
			key_pressed = true;
			
			if (time_expired)
			{	
				applet.m_GS60_SoundMgr.Play(applet.Sound_MenuSelect, 50, 0);
				menu_mgr.ActivateMenu(other_menu);
				
				other_menu = select_menu = cancel_menu = 0;
			}
		}
	}
	
	public void paint()
	{
		applet.Touchscreen_HotspotRegistry_AddHotspot(0, 0, applet.dph_screen_w__use_macro_instead, applet.dph_screen_h__use_macro_instead, 1, 24);
		
		boolean okay_to_call_background_load = true;
		
		// While a canvas transition runs, the force-continue check and the load trigger are both
		// skipped.
		if (applet.advanced_canvas_transitions__in_progress)
			okay_to_call_background_load = false;

		if (okay_to_call_background_load)
		{
			//Handling force-continue
			if (key_pressed)
			{
				// Example: min 1000, max 3000, key pressed at 500 ms. Once up_time reaches 1000,
				// start_time moves back 3000, so the next up_time is about 4000. That exceeds
				// max_time and auto-advances as soon as the load is done.
				if (up_time >= min_time)
				{
					start_time -= max_time;
					key_pressed = false;
				}
			}
			
			boolean load_now = false;
			
			// With bit 0x200 the load waits until max_time has passed. Otherwise the
			// post-increment equals 1 on the second processed frame, so the load starts then.
			if ((flags & 0x200) != 0)
			{
				if (up_time > max_time)
					load_now = true;
				drew_loading_indicator = true;
			}
			else
			{
				load_now = frame_counter_for_triggering_background_load++ == 1;
				drew_loading_indicator = true;
			}

			if (load_now && !background_load_initiated && drew_loading_indicator)
			{
				applet.background_thread__background_load__menu_id = menu_mgr.cur_menu_id;
				background_load_initiated = true;
			}
		}
		
		if ((flags & 0x10000) != 0)
		{
			menu_mgr.PROJ_DrawCustomSplashScreen(menu_mgr.cur_menu_id);
		}
		else if ((flags & 0x10) != 0)
		{
			// Relies on showNotify having loaded a ".png" into img_regular.
			int img_w = img_regular.getWidth();
			int img_h = img_regular.getHeight();
			
			// Scale the image to fit the screen, preserving its aspect ratio
			int x1_float_fixed, y1_float_fixed, x2_float_fixed, y2_float_fixed;
			
			// Each value is the image-to-screen size ratio in 14-bit fixed point. Example: a
			// 600x600 image on a 480x800 screen gives 20480 (1.25) across and 12288 (0.75) down.
			int is_vertical = (int)(((long)(img_w<<14)<<14) / (applet.dph_screen_w__use_macro_instead<<14));
			int or_is_horizontal = (int)(((long)(img_h<<14)<<14) / (applet.dph_screen_h__use_macro_instead<<14));

			// Continuing the example: the image spans the full height, w is 800<<14, and x runs
			// from -160<<14 to 640<<14. The image covers the screen and the excess is split evenly
			// past both sides.
			if (is_vertical > or_is_horizontal)
			{
				y1_float_fixed = 0;
				y2_float_fixed = applet.dph_screen_h__use_macro_instead<<14;
				
				int w = ((applet.dph_screen_h__use_macro_instead * img_w) / img_h)<<14;
				
				x1_float_fixed = (applet.dph_screen_w__use_macro_instead<<14) - w;
				x1_float_fixed /= 2;
				x2_float_fixed = ((applet.dph_screen_w__use_macro_instead<<14) + w) / 2;
			}
			else
			{
				x1_float_fixed = 0;
				x2_float_fixed = applet.dph_screen_w__use_macro_instead<<14;
				
				int h = ((applet.dph_screen_w__use_macro_instead * img_h) / img_w)<<14;
				
				y1_float_fixed = (applet.dph_screen_h__use_macro_instead<<14) - h;
				y1_float_fixed /= 2;
				y2_float_fixed = ((applet.dph_screen_h__use_macro_instead<<14) + h) / 2;
			}
			
			// The destination corners go in the order top-left, top-right, bottom-left,
			// bottom-right, and the source rectangle is the whole image in the same fixed point.
			applet.gs60_renderer.DrawScaledSubImage(
					img_regular, 
					x1_float_fixed, y1_float_fixed, x2_float_fixed, y1_float_fixed, x1_float_fixed, y2_float_fixed, x2_float_fixed, y2_float_fixed, 
					0, 0, img_w<<14, img_h<<14, 0xffffff, 0);
		}
		else
		{
			// Fill the background and draw the image centered horizontally
			int draw_x = (applet.dph_screen_w__use_macro_instead - width) >> 1;
			
			//Center vertically, unless the image is taller than the screen
			int draw_y;
			// With bit 0x100, an image taller than the screen is pinned to the top instead of
			// centered.
			if ((flags & 0x100) != 0 && (applet.dph_screen_h__use_macro_instead < height))
			{
				draw_y = 0;
			}
			else
			{
				draw_y = (applet.dph_screen_h__use_macro_instead - height) >> 1;
			}
			
			applet.SetColor(bg_fill_color);
			applet.FillRect(0, 0, applet.dph_screen_w__use_macro_instead, applet.dph_screen_h__use_macro_instead);
			
			if (!is_big_image)
				applet.gs60_renderer.DrawImage(img_regular, draw_x, draw_y, 0xffffff, 0);				
			else
				img_big.DrawImage(applet, draw_x, draw_y);	
		}
		
		if ((flags & 0x40) != 0)
		{
			applet.PROJ_DrawMenuBackgroundOverlay();
		}
		
		applet.PageFlip();
	
		//this is so the time gets reset right at the start of the first frame of animation
		if (start_time == 0)
			start_time = (int)SystemClock.uptimeMillis();

		up_time = (int)SystemClock.uptimeMillis() - start_time;
		
		// Handle Auto Advance
		if (up_time > max_time && background_load_initiated && (applet.background_thread__background_load__menu_id == 0))
		{
			menu_mgr.ActivateMenu(select_menu);
		}
		else
		{			
			int frame_delay = 33;
			
			if ((flags & 0x10000) != 0)
				frame_delay = 16;
			
			applet.ResetOneShotTimer(frame_delay, true);
		}
	}
}
