package com.pellerio.solfree2;
import android.os.SystemClock;

class GS60_Applet {
	public GS60_ExternalText external_text_mgr = new GS60_ExternalText();
	public GS60_Renderer_OpenGL gs60_renderer = new GS60_Renderer_OpenGL();
	public GS60_GraphicalFont graphical_font;
	public GS60_GraphicalFont graphical_font_header;
	public GS60_GraphicalFont graphical_font_text;
	/**
	 * Truncated uptime of the previous overlay draw, used for the capped elapsed time.
	 */
	private int time__last_draw_menu_bg_overlay;
	public int tracking__time_focus_time;
	private GS60_Applet applet;
	public int new_date_detection_state;
	public boolean need_to_check_for_day_rollover;
	public PROJ_Menu_Mgr menu_mgr;
	public int[][] positional_data;
	public int dph_screen_w__use_macro_instead;
	public int dph_screen_h__use_macro_instead;
	public int wheel_spin_state;
	public byte consecutive_login;
	public int total_wheel_spin_bonus;
	public int leaderboard_button_pressed;
	public int[] daily_deal_best_scores;
	int share_box_fb_x;
	int share_box_twit_x;

	GS60_Android_Image menu_title_logo;
	GS60_Android_Image menu_title_logo_sm;
	GS60_Android_Image menu_score_bar_bg;
	GS60_Android_Image menu_text_label;
	GS60_Android_Image menu_label_sync_score;
	GS60_Android_Image menu_credit_bar_bg_overlay;
	/**
	 * Six flash frames, which matches the % 6 cycle in the credit bar animation.
	 */
	GS60_Android_Image[] menu_credit_bar_bg = new GS60_Android_Image[6];
	GS60_Android_Image menu_bar_icon;
	GS60_Android_Image[] menu_button_bg = new GS60_Android_Image[13];
	GS60_Android_Image[] menu_button;
	int[] dynamic_little_boxes__title_x = new int[10+1];
	int[] dynamic_little_boxes__title_y = new int[10+1];
	int[] dynamic_little_boxes__button_x = new int[10+1];
	int[] dynamic_little_boxes__button_y = new int[10+1];
	public int dynamic_little_boxes__cur_index;// points to which row of
												// dynamic_little_boxes__*[]
												// we're using
	public int rc_box_flash_time;
	public int achievements_available_reward_points;

	/**
	 * Draws the per-frame menu overlay for the current menu id and registers its touch hotspots,
	 * while loading each image the first time it is needed. The menus covered are the title, score
	 * bar, credit bar, leaderboard toggles and period buttons, and the prompt button.
	 */
	public void PROJ_DrawMenuBackgroundOverlay() {
		// The day rollover check runs only while new_date_detection_state is 0 and a check is
		// pending.
		if (new_date_detection_state == 0 && need_to_check_for_day_rollover) {
			CheckForDayRollOver(0);
		}

		// usage tracking
		final int time = (int) SystemClock.uptimeMillis();
		// uptimeMillis is truncated to int, so the value can wrap. A negative delta is caught
		// below. The first call measures from 0 and is capped as well.
		int elapsedTime = time - this.time__last_draw_menu_bg_overlay;
		this.time__last_draw_menu_bg_overlay = time;
		// Caps a stalled frame at 400 ms, so a 2 s pause counts as 400. The focus-time delta below
		// is not capped.
		if (elapsedTime < 0 || elapsedTime > 400) {
			elapsedTime = 400; // in the case of really slowdowns, we cap the
								// elapsed time
		}

		applet.UsageTracking_Increment(1, 1001, elapsedTime);
		// Focus time is measured from its own timestamp, which is reset here on each call.
		applet.UsageTracking_Increment(1, 4102, time
				- tracking__time_focus_time);
		tracking__time_focus_time = time;

		DrawCustomMenuBackground();
		
		if (applet.menu_mgr.cur_menu_id == 239) {
			if (wheel_spin_state == 3 && consecutive_login == 4) {
				// Every positional_data offset here falls back to 1 while the table is null.
				ShareBox_Draw(applet.menu_mgr.cur_menu_id, applet.positional_data != null?applet.positional_data[0][357]:1, applet.dynamic_little_boxes__button_y[applet.dynamic_little_boxes__cur_index]
						+ (applet.positional_data != null?applet.positional_data[0][358]:1));
			} else {
				// The share box is not drawn on menu 239 unless wheel_spin_state is 3 and
				// consecutive_login is 4. In that case both x positions are parked at -9999.
				share_box_fb_x = -9999;
				share_box_twit_x = -9999;
			}
		}

		if (menu_mgr.draw_small_header_logo) {
			// Uses the small title if that asset exists, otherwise the full title, loaded into the
			// same slot. Once it is loaded it is not reloaded, so the first successful choice
			// sticks.
			boolean png_24_exists = GS60_AssetMgr.BinaryDataExists_DontCallMe_UseMacroInstead("/menu_title_sm.png");

			if (png_24_exists) {
				// Images are created on first use, and LoadImage is retried on every frame until
				// isLoaded reports true.
				if (menu_title_logo_sm == null || !menu_title_logo_sm.isLoaded()) {
					if (menu_title_logo_sm == null)
						menu_title_logo_sm = new GS60_Android_Image();
					menu_title_logo_sm.LoadImage("/menu_title_sm.png");
				}
			} else {
				if (menu_title_logo_sm == null || !menu_title_logo_sm.isLoaded()) {
					if (menu_title_logo_sm == null)
						menu_title_logo_sm = new GS60_Android_Image();
					menu_title_logo_sm.LoadImage("/menu_title.png");
				}
			} 
				 applet.gs60_renderer.DrawImage(menu_title_logo_sm,
						 (applet.dph_screen_w__use_macro_instead >> 1) - (applet.positional_data != null?applet.positional_data[0][113]:1),
						 applet.positional_data != null?applet.positional_data[0][114]:1,
				 0xffffff, 0);
			 }
		
		if(applet.menu_mgr.cur_menu_id == 6){
			 if (menu_title_logo == null || !menu_title_logo.isLoaded()) {
			 if (menu_title_logo == null)
			 menu_title_logo = new GS60_Android_Image();
				 menu_title_logo.LoadImage("/menu_title.png");
			 }
			 applet.gs60_renderer.DrawImage(menu_title_logo, (applet.dph_screen_w__use_macro_instead >> 1) - (applet.positional_data != null?applet.positional_data[0][113]:1), applet.positional_data != null?applet.positional_data[0][114]:1, 0xffffff, 0);
		}else if((applet.menu_mgr.cur_menu_id == 300 || applet.menu_mgr.cur_menu_id == 311)) {
			if (menu_score_bar_bg == null || !menu_score_bar_bg.isLoaded()) {
				if (menu_score_bar_bg == null)
					menu_score_bar_bg = new GS60_Android_Image();
				menu_score_bar_bg.LoadImage("/menu_scorebar.png");
			}
			int src_w = menu_score_bar_bg.getWidth();
			int src_h = menu_score_bar_bg.getHeight();
			
			// A third of the source size is passed as the last size pair. For example, a 90x60
			// image gives 30 and 20.
			applet.DrawExpandingBoxEx(menu_score_bar_bg, applet.dynamic_little_boxes__title_x[applet.dynamic_little_boxes__cur_index] + (applet.positional_data != null?applet.positional_data[0][130]:1), applet.positional_data != null?applet.positional_data[0][131]:1, applet.positional_data != null?applet.positional_data[0][132]:1, applet.positional_data != null?applet.positional_data[0][133]:1, src_w, src_h, src_w / 3, src_h / 3, 1);
			
			if (menu_text_label == null || !menu_text_label.isLoaded()) {
				if (menu_text_label == null)
					menu_text_label = new GS60_Android_Image();
				menu_text_label.LoadImage("/menu_text_labels.png");
			}
			
			src_w = menu_text_label.getWidth();
			// The label image holds four labels stacked vertically, and only one row's height is
			// drawn.
			src_h = menu_text_label.getHeight() / 4;
			// The vertical offset shifts by two label heights on menu 300 and by one on 311. For
			// example, a 200-px image gives 50-px rows, shifted by 100 or 50.
			applet.gs60_renderer.DrawSubImage(menu_text_label, applet.dynamic_little_boxes__title_x[applet.dynamic_little_boxes__cur_index] + (applet.positional_data != null?applet.positional_data[0][130]:1) + (applet.positional_data != null?applet.positional_data[0][134]:1), (applet.positional_data != null?applet.positional_data[0][131]:1) + (applet.positional_data != null?applet.positional_data[0][135]:1), src_w, src_h, applet.dynamic_little_boxes__title_x[applet.dynamic_little_boxes__cur_index] + (applet.positional_data != null?applet.positional_data[0][130]:1) + (applet.positional_data != null?applet.positional_data[0][134]:1), (applet.positional_data != null?applet.positional_data[0][131]:1) + (applet.positional_data != null?applet.positional_data[0][135]:1) - src_h * (applet.menu_mgr.cur_menu_id == 300 ? 2 : 1), 0xffffff, 0);
			
			applet.NoClip();
			
			// Menu 300 shows the sum of the first three best scores. Menu 311 indexes by
			// leaderboard_selected_game, which must be a valid index into daily_deal_best_scores.
			int draw_score = applet.menu_mgr.cur_menu_id == 300 ? daily_deal_best_scores[0] + daily_deal_best_scores[1] + daily_deal_best_scores[2]:daily_deal_best_scores[menu_mgr.leaderboard_selected_game];
			
			draw_small_digits(draw_score, applet.dynamic_little_boxes__title_x[applet.dynamic_little_boxes__cur_index] + (applet.positional_data != null?applet.positional_data[0][130]:1) + (applet.positional_data != null?applet.positional_data[0][132]:1) + (applet.positional_data != null?applet.positional_data[0][136]:1), (applet.positional_data != null?applet.positional_data[0][131]:1) + (applet.positional_data != null?applet.positional_data[0][137]:1), 0, 2, false);
			
			if (menu_label_sync_score == null || !menu_label_sync_score.isLoaded()) {
				if (menu_label_sync_score == null)
					menu_label_sync_score = new GS60_Android_Image();
				menu_label_sync_score.LoadImage("/sync_score.png");
			}
			
			src_w = menu_label_sync_score.getWidth();
			src_h = menu_label_sync_score.getHeight();
			
			// Subtraction binds tighter than >>, so this is (w - img_w) >> 1, which centres the
			// label. For example, w=480 and img_w=200 give x=140. The label is bottom-aligned.
			applet.gs60_renderer.DrawImage(menu_label_sync_score, applet.dph_screen_w__use_macro_instead - menu_label_sync_score.getWidth() >> 1, applet.dph_screen_h__use_macro_instead - menu_label_sync_score.getHeight(), 0xffffff, 0);
			
			applet.Touchscreen_HotspotRegistry_AddHotspot(applet.dph_screen_w__use_macro_instead - menu_label_sync_score.getWidth() >> 1, applet.dph_screen_h__use_macro_instead - menu_label_sync_score.getHeight(), src_w, src_h, 10000, 24);
		}
		
		// The credit bar appears on menus with id 6 or above, except 215 and 434 to 436.
		if(applet.menu_mgr.cur_menu_id >= 6 && applet.menu_mgr.cur_menu_id != 434 && applet.menu_mgr.cur_menu_id != 435 && applet.menu_mgr.cur_menu_id != 436 && applet.menu_mgr.cur_menu_id != 215) {
			 if (menu_credit_bar_bg_overlay == null ||
			 !menu_credit_bar_bg_overlay.isLoaded()) {
			 if (menu_credit_bar_bg_overlay == null)
			 menu_credit_bar_bg_overlay = new GS60_Android_Image();
			 menu_credit_bar_bg_overlay.LoadImage("/menu_rcbar_bg.png");
			 }
			 int src_w = menu_credit_bar_bg_overlay.getWidth();
			 int src_h = menu_credit_bar_bg_overlay.getHeight();
			 
			 // The static overlay is drawn first, offset by entries 119 and 120. The animated
			 // frame is drawn over it.
			 DrawExpandingBoxEx(menu_credit_bar_bg_overlay, (applet.dph_screen_w__use_macro_instead >> 1) + (applet.positional_data != null?applet.positional_data[0][123]:1) + (applet.positional_data != null?applet.positional_data[0][119]:1), applet.dynamic_little_boxes__title_y[applet.dynamic_little_boxes__cur_index] - (applet.positional_data != null?applet.positional_data[0][45]:1) - (applet.positional_data != null?applet.positional_data[0][124]:1) + (applet.positional_data != null?applet.positional_data[0][120]:1), (applet.positional_data != null?applet.positional_data[0][121]:1),(applet.positional_data != null?applet.positional_data[0][122]:1), src_w, src_h, src_w / 3, src_h / 3, 1);
			
			// flash animation frame, kept non-negative
			int cur_frame = 0;
			// The flash runs for 3000 ms after rc_box_flash_time and advances one frame every 100
			// ms, cycling 0..5. For example, 1250 ms gives 12 % 6 = 0 and 1350 ms gives 1. Outside
			// that window it stays on frame 0.
			if (time - rc_box_flash_time < 3000) {
				cur_frame = ((time - rc_box_flash_time) / 100) % 6;
				// A flash time later than now makes the difference negative, and Java's % then
				// returns a negative remainder. Flipping the sign keeps the index within the six
				// slots of menu_credit_bar_bg.
				if (cur_frame < 0)
					cur_frame = -cur_frame;
			}
			
			if (menu_credit_bar_bg[cur_frame] == null || !menu_credit_bar_bg[cur_frame].isLoaded()) {
				if (menu_credit_bar_bg[cur_frame] == null)
					menu_credit_bar_bg[cur_frame] = new GS60_Android_Image();
				// Each frame has its own file, /menu_rcbar_<frame>.png, and its own cache slot.
				menu_credit_bar_bg[cur_frame].LoadImage("/menu_rcbar_" + cur_frame + ".png");
			}
			src_w = menu_credit_bar_bg[cur_frame].getWidth();
			src_h = menu_credit_bar_bg[cur_frame].getHeight();
			 DrawExpandingBoxEx(menu_credit_bar_bg[cur_frame], (applet.dph_screen_w__use_macro_instead >> 1) + (applet.positional_data != null?applet.positional_data[0][123]:1), applet.dynamic_little_boxes__title_y[applet.dynamic_little_boxes__cur_index] - (applet.positional_data != null?applet.positional_data[0][45]:1) - (applet.positional_data != null?applet.positional_data[0][124]:1), (applet.positional_data != null?applet.positional_data[0][117]:1), (applet.positional_data != null?applet.positional_data[0][118]:1), src_w, src_h, src_w / 3, src_h / 3, 1);
			
			if (menu_bar_icon == null || !menu_bar_icon.isLoaded()) {
				if (menu_bar_icon == null)
					menu_bar_icon = new GS60_Android_Image();
				menu_bar_icon.LoadImage("/rc_icon_small.png");
			}
			 
			 
			applet.gs60_renderer.DrawImage(menu_bar_icon, (applet.dph_screen_w__use_macro_instead >> 1) + (applet.positional_data != null?applet.positional_data[0][123]:1) + (applet.positional_data != null?applet.positional_data[0][125]:1), applet.dynamic_little_boxes__title_y[applet.dynamic_little_boxes__cur_index] - (applet.positional_data != null?applet.positional_data[0][45]:1) - (applet.positional_data != null?applet.positional_data[0][124]:1) + (applet.positional_data != null?applet.positional_data[0][126]:1), 0xffffff, 0);
			
			int total_to_draw = achievements_available_reward_points;
			 
			// The wheel spin bonus is added to the displayed total only on menus 239 and 367.
			if(applet.menu_mgr.cur_menu_id == 239 || applet.menu_mgr.cur_menu_id == 367){
				total_to_draw += total_wheel_spin_bonus;
			}
			
			draw_small_digits(total_to_draw, (applet.dph_screen_w__use_macro_instead >> 1) + (applet.positional_data != null?applet.positional_data[0][123]:1) + (applet.positional_data != null?applet.positional_data[0][117]:1) - (applet.positional_data != null?applet.positional_data[0][127]:1), applet.dynamic_little_boxes__title_y[applet.dynamic_little_boxes__cur_index] - (applet.positional_data != null?applet.positional_data[0][45]:1) - (applet.positional_data != null?applet.positional_data[0][124]:1) + (applet.positional_data != null?applet.positional_data[0][128]:1), 0, 2, false);

			// Menu 250 still shows the credit bar but registers no hotspot for it.
			if (applet.menu_mgr.cur_menu_id != 250) { 
			applet.Touchscreen_HotspotRegistry_AddHotspot((applet.dph_screen_w__use_macro_instead >> 1) + (applet.positional_data != null?applet.positional_data[0][123]:1) + (applet.positional_data != null?applet.positional_data[0][119]:1), applet.dynamic_little_boxes__title_y[applet.dynamic_little_boxes__cur_index] - (applet.positional_data != null?applet.positional_data[0][45]:1) - (applet.positional_data != null?applet.positional_data[0][124]:1) + (applet.positional_data != null?applet.positional_data[0][120]:1), (applet.positional_data != null?applet.positional_data[0][121]:1), (applet.positional_data != null?applet.positional_data[0][122]:1), 9999, 24);
			}
			}
		
		// The soft button image is loaded here but not drawn in this method.
		if (menu_mgr.menuGraphicalSoftbuttons == null || !menu_mgr.menuGraphicalSoftbuttons.isLoaded()) {
			if (menu_mgr.menuGraphicalSoftbuttons == null)
				menu_mgr.menuGraphicalSoftbuttons = new GS60_Android_Image();
			menu_mgr.menuGraphicalSoftbuttons.LoadImage("/menu_sb.png");
			
		}
		
		//This portion is for the leader board toggle boxes
		if (applet.menu_mgr.cur_menu_id == 307 )  {
			if (applet.menu_button_bg[0] == null || !applet.menu_button_bg[0].isLoaded()) {
				if (applet.menu_button_bg[0] == null)
					applet.menu_button_bg[0] = new GS60_Android_Image();
				applet.menu_button_bg[0].LoadImage("/menu_bar1.png");
			}
			
			if (applet.menu_button_bg[1] == null || !applet.menu_button_bg[1].isLoaded()) {
				if (applet.menu_button_bg[1] == null)
					applet.menu_button_bg[1] = new GS60_Android_Image();
				applet.menu_button_bg[1].LoadImage("/menu_bar2.png");
				
			}
			
			int src_w, src_h, x_pos;
			
			x_pos = applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] + (applet.positional_data != null?applet.positional_data[0][303]:1) - (applet.positional_data != null?applet.positional_data[0][309]:1);
			
			for (int i = 0; i < 2; i++) {
				int cur_texture = 1;
				// The currently selected filter uses texture 0 and the other uses texture 1.
				if (menu_mgr.current_leaderboard_filter == i) {
					cur_texture = 0;
				}
				
				if (i == 0) {
					x_pos = applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] + (applet.positional_data != null?applet.positional_data[0][303]:1) - (applet.positional_data != null?applet.positional_data[0][309]:1);
				} else {
					// The second toggle mirrors the first about the screen centre, using x_pos
					// from the i==0 pass, so the loop order matters. For example, w=480, x=40 and
					// width 150 give 480-40-150=290.
					x_pos = applet.dph_screen_w__use_macro_instead - x_pos - (applet.positional_data != null?applet.positional_data[0][311]:1);
				}
				
				applet.DrawExpandingBoxEx(applet.menu_button_bg[cur_texture], x_pos, applet.dynamic_little_boxes__button_y[applet.dynamic_little_boxes__cur_index] - (applet.positional_data != null?applet.positional_data[0][310]:1), (applet.positional_data != null?applet.positional_data[0][311]:1), (applet.positional_data != null?applet.positional_data[0][312]:1), applet.menu_button_bg[cur_texture].getWidth(), applet.menu_button_bg[cur_texture].getHeight(), applet.menu_button_bg[cur_texture].getWidth() / 3, applet.menu_button_bg[cur_texture].getHeight() / 3, 1);
				menu_mgr.sb_small.setLength(0);
				applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, 1294 + i);
				applet.graphical_font_header.SetFontAndColor(0xa80000, 0xffffff, 0);
				
				applet.DrawString(menu_mgr.sb_small.toString(), x_pos + ((applet.positional_data != null?applet.positional_data[0][311]:1) >> 1), applet.dynamic_little_boxes__button_y[applet.dynamic_little_boxes__cur_index] - (applet.positional_data != null?applet.positional_data[0][310]:1) + (applet.positional_data != null?applet.positional_data[0][313]:1), 1);
				
				applet.Touchscreen_HotspotRegistry_AddHotspot(x_pos, applet.dynamic_little_boxes__button_y[applet.dynamic_little_boxes__cur_index] - (applet.positional_data != null?applet.positional_data[0][310]:1), (applet.positional_data != null?applet.positional_data[0][311]:1), (applet.positional_data != null?applet.positional_data[0][312]:1), 10010 + i, 24);
			}
			
			for (int i = 0; i < 3; i++) {
				if (i == 0) {
					x_pos = applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] + (applet.positional_data != null?applet.positional_data[0][303]:1);
				} else if (i == 1) {
					// In landscape the middle button is centred on the screen. In portrait it
					// follows the first button.
					if(applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead){
						// landscape: centered
						x_pos = (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null?applet.positional_data[0][306]:1)) / 2;
						
					}else{
						x_pos = applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] + (applet.positional_data != null?applet.positional_data[0][303]:1) + (applet.positional_data != null?applet.positional_data[0][304]:1) + (applet.positional_data != null?applet.positional_data[0][305]:1);
					}
				}
				 
				else {
					
					// In landscape the third button mirrors the first from the right edge.
					if(applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead){
						// landscape: mirrored from the right edge
						x_pos = applet.dph_screen_w__use_macro_instead - (applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] + (applet.positional_data != null?applet.positional_data[0][303]:1)) - (applet.positional_data != null?applet.positional_data[0][304]:1) ;
					}else{
						int prev_x;
						if (applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead) {
							prev_x = (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null?applet.positional_data[0][306]:1)) / 2;
						} else {
							prev_x = applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] + (applet.positional_data != null?applet.positional_data[0][303]:1) + (applet.positional_data != null?applet.positional_data[0][304]:1) + (applet.positional_data != null?applet.positional_data[0][305]:1);
						}
						// In portrait the third button sits right after the second, offset by
						// entries 306 and 307.
						x_pos = (applet.positional_data != null?applet.positional_data[0][306]:1) + prev_x + (applet.positional_data != null?applet.positional_data[0][307]:1);
					}
				}
				
				// Each period button owns a texture pair: 2i is unlit and 2i+1 is lit. The files
				// are numbered from 1, so button 0 uses menu_bbutton1/2.png. menu_button must hold
				// at least six slots.
				int cur_texture = i * 2 + 0;
				// A button is lit if it is pressed or if it is the selected period, so two buttons
				// can be lit at once.
				if (leaderboard_button_pressed == i || menu_mgr.current_leaderboard_period == i) { //Make sure it's lit up if tapped or currently selected
					cur_texture++;
				}
					
				if (menu_button[cur_texture] == null || !menu_button[cur_texture].isLoaded()) {
					if (menu_button[cur_texture] == null)
						menu_button[cur_texture] = new GS60_Android_Image();
					menu_button[cur_texture].LoadImage("/menu_bbutton" + (cur_texture + 1) + ".png");
				}
				
				src_w = menu_button[cur_texture].getWidth();
				src_h = menu_button[cur_texture].getHeight();
				
				// The drawn height is the image's own height, and the width comes from entry 304.
				DrawExpandingBoxEx(menu_button[cur_texture], x_pos, applet.dph_screen_h__use_macro_instead - (applet.positional_data != null?applet.positional_data[0][308]:1), (applet.positional_data != null?applet.positional_data[0][304]:1),src_h, src_w, src_h, src_w / 3, src_h / 3, 1);
				menu_mgr.sb_small.setLength(0);
				applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, 1291 + i);
				applet.graphical_font.SetFontAndColor(0xa80000, 0xffffff, 0);
				applet.DrawString(menu_mgr.sb_small.toString(), x_pos + ((applet.positional_data != null?applet.positional_data[0][304]:1) >> 1), applet.dph_screen_h__use_macro_instead - (applet.positional_data != null?applet.positional_data[0][308]:1) + (applet.positional_data != null?applet.positional_data[0][202]:1), 1);
			}	
			
		}
		
		//This part handles the drawing for the bottom button of the text prompt menus
		if (applet.menu_mgr.cur_menu_id == 551 || applet.menu_mgr.cur_menu_id == 222 || applet.menu_mgr.cur_menu_id == 225 || applet.menu_mgr.cur_menu_id == 359 || applet.menu_mgr.cur_menu_id == 313 || applet.menu_mgr.cur_menu_id == 438)  {
			if (menu_button[4] == null || !menu_button[4].isLoaded()) {
				if (menu_button[4] == null)
					menu_button[4] = new GS60_Android_Image();
				menu_button[4].LoadImage("/menu_bbutton5.png"); //unpressed button
			}
			
			if (menu_button[5] == null || !menu_button[5].isLoaded()) {
				if (menu_button[5] == null)
					menu_button[5] = new GS60_Android_Image();
				menu_button[5].LoadImage("/menu_bbutton6.png"); //pressed button
			}
			
			int cur_texture;
			int src_w = 0;
			int src_h = 0;
			int x_pos, y_pos, dx, dy;
			
			cur_texture = 4;
			// -1 means no press. Any other value shows the pressed texture.
			if (leaderboard_button_pressed != -1) { //look for if the button was hit or not
				cur_texture++;
			}
			
			// The size comes from the unpressed image for both states, so both images are expected
			// to share dimensions.
			src_w = menu_button[4].getWidth();
			src_h = menu_button[4].getHeight();
			
			// The button is centred horizontally and placed at a fixed offset from the bottom
			// edge.
			x_pos = (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null?applet.positional_data[0][323]:1)) >> 1;
			y_pos =applet.dph_screen_h__use_macro_instead - (applet.positional_data != null?applet.positional_data[0][322]:1) ;
			dx = (applet.positional_data != null?applet.positional_data[0][323]:1);
			dy = (applet.positional_data != null?applet.positional_data[0][324]:1);
			DrawExpandingBoxEx(menu_button[cur_texture], x_pos, y_pos, dx, dy, src_w, src_h, src_w / 3, src_h / 3, 1);
			
			
			
			applet.graphical_font_text.SetFontAndColor(0xa80000, 0xffffff, 0);
			
			menu_mgr.sb_small.setLength(0);
			applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, 1304);
			applet.DrawString(menu_mgr.sb_small.toString(), x_pos + (dx >> 1), y_pos + (applet.positional_data != null?applet.positional_data[0][325]:1), 1);
		}
		
	}
	
}
