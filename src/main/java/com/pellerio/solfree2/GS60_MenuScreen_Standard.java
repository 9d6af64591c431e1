/*
 * Shows a vertical, scrollable list of menu buttons with a title, optional per-row icons, toggle
 * arrows, softbutton labels and a scroll bar. showNotify(1) computes the layout: row height, how
 * many rows fit, the first visible row and the starting focus. The first paint after that computes
 * the text column and moves start_y and text_x into screen coordinates. keyPressed and touchEvent
 * share focus and top_button. They either move them or hand the chosen button to the menu manager,
 * which may switch menus. Buttons must be added, and ForceFocus or ForceTopButton called, before
 * showNotify(1), because the layout reads them only then.
 */
package com.pellerio.solfree2;

import android.os.SystemClock;

import java.util.Vector;

class GS60_MenuScreen_Standard extends GS60_Canvas {


	
	/**
	 * Vector order is display order. The indices stored in focus, top_button, selected_button and
	 * forced_focus all point into this vector.
	 */
	public Vector button = new Vector(); //Hold GS60_MenuButton objects
	
	/**
	 * Bits read here: 0x10000 skips drawing the list, title and scroll bar; 0x200000 allows
	 * centering the text column; 0x10 forces the select label; 0x80000 picks back label 3 in
	 * paint.
	 */
	private int flags;
	
	private GS60_Menu_Mgr menu_mgr; //Necessary for callback into the menu manager to notify it when a button has navigated to another menu.
	
	private GS60_MenuButton title;
		
	public boolean allow_key_controls; //When false, up/down scroll the list instead of moving a highlighted focus (default)
	
	private int cancel_menu; //Menu to activate when backing out of this screen.  0 means there is no back option, -1 marks the back softbutton as not processed.
	public int focus;
	/**
	 * A value of -1 makes the next paint recompute the text column. After that paint it holds a
	 * screen x.
	 */
	private int text_x;
	/**
	 * -1 until showNotify(1) centers the focused row. A value of 0 or more set beforehand is kept
	 * and only clamped.
	 */
	public int top_button;
	private int menu_button_spacing;
	private int menu_highlight_height;
	public int buttons_that_fit;
	public int total_buttons;
	public boolean draw_highlight_bar;
	/**
	 * Y of the first visible row. It is relative to the box until the first paint adds
	 * menu_bg_screen_yoff, and it is reset by every showNotify(1).
	 */
	private int start_y;
	/**
	 * Time of the last focus change. For the first 500 ms paint shows the focused text truncated
	 * with an ellipsis; after that it scrolls it.
	 */
	private int focus_time;
	private boolean scroll_bar; //True if a scroll bar should be drawn
	private int icon_w; //Extra width to add to the base text_x dimension due to drawing an icon for the menu.
	private int icon_h;
	
	private int starting_useable_height;
	private int button_title_height;
	private int button_title_y;
	
	private int recommended_icon_h;
	private int text_voff_due_to_icon; //Vertical text offset used when the icon is taller than the button row.  The text is always shifted down, never up.

	public int default_toggle_button_arrow_spacing; //Default arrow spacing for toggle buttons.  Gets read in from the positional_data table.
	
	
	private int type; //Type of menu.  0 currently only.
	private int hotbutton_w; //Width reserved for a hot button.  Currently always 0.
	
	private int selected_button; //Index of the button matching the selected enum value, or -1
	
	private int forced_focus; //A way to allow dynamic-size menus to stick on the same button across a relayout.
	
	private boolean ts_held; //Whether or not the user's chosen button may currently be drawn as "held" while their finger is on the screen
	
	//Icon sizing
	//-----------
	//The button row height is the header font height plus 14.
	//The recommended icon height is that row height minus 2.
	//PROJ_DrawCustomMenuIcon() returns the icon width in the high 16 bits and the icon height in the low 16 bits.
	public GS60_MenuScreen_Standard(GS60_Applet applet, GS60_Menu_Mgr _menu_mgr, String _title, int _cancel_menu, int _type, int _flags) {
		// The title is itself a GS60_MenuButton built with the screen flags plus 0x1000. Its
		// navigate_to_menu_left and navigate_to_menu_right fields carry left/right menu
		// navigation.
		super(applet);
		
		flags = _flags;
		
		menu_mgr = _menu_mgr;
		
		cancel_menu = _cancel_menu;
		type = _type;
		draw_highlight_bar = false;
		
		type = 0;
		
		selected_button = 0;
		
		forced_focus = 0;
		
		// -1 asks showNotify(1) to center the focused row instead of keeping a preset first row.
		top_button = -1;
		
	    title = new GS60_MenuButton(null, _title,0, 0, 0, flags|0x1000);
	    
	    is_menu = true;
	    
	    // If there is no positional table, the minimum toggle-arrow spacing falls back to 1.
	    default_toggle_button_arrow_spacing = applet.positional_data != null ? applet.positional_data[0][338] : 1;
	    
	    ts_held = false;
	    
	    allow_key_controls = false;
	    
	}
	
	//The layout is computed when first_call is 1.
	public void showNotify(int first_call)
	{
		int now = (int)SystemClock.uptimeMillis();
		// Layout runs only on the first call. Later calls keep the current focus and scroll
		// position.
		if (first_call == 1) {
			total_buttons = this.button.size();
			
			applet.DrawMenuTitle(title, title.flags);
			
			// 4 pixels of the box height are reserved. start_y later adds 2 of them at the top,
			// leaving 2 at the bottom.
			starting_useable_height = applet.dynamic_little_boxes__button_h[applet.dynamic_little_boxes__cur_index] - 4;
	
			{
				// With false as the first argument the call is used for its returned title height.
				// That height is taken from the list area and added to start_y.
				button_title_height = applet.PROJ_DrawButtonAreaTitle(false, applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index], applet.dynamic_little_boxes__button_y[applet.dynamic_little_boxes__cur_index], applet.dynamic_little_boxes__button_w[applet.dynamic_little_boxes__cur_index], applet.dynamic_little_boxes__button_h[applet.dynamic_little_boxes__cur_index]);
					
			}
			
			
			int useable_height = starting_useable_height - button_title_height;
			
			menu_button_spacing = applet.GetFontHeight(applet.graphical_font_header) + 14; //Row height per button.  This may get altered in the following code.
	
			recommended_icon_h = menu_button_spacing -2;
			// The result packs the icon width in the high 16 bits and the height in the low 16
			// bits. Each half is cast to short.
			int temp = menu_mgr.PROJ_DrawCustomMenuIcon(menu_mgr.cur_menu_id, false, 0,0,0,recommended_icon_h,useable_height/menu_button_spacing); 
			icon_w = (short)(temp>>16);
			icon_h = (short)temp;
				
			// Example: a 16 px header font gives spacing 30. A 40 px icon exceeds 28, so
			// text_voff_due_to_icon becomes ((40-30)>>1)+1 = 6 and spacing becomes 42.
			if (icon_h > menu_button_spacing - 2) { //If the icon is too big to fit
				text_voff_due_to_icon = ((icon_h-menu_button_spacing)>>1)+1;
			
				menu_button_spacing = icon_h + 2; //Need 1 pixel above and 1 below for box.
				recommended_icon_h = icon_h;
			} else text_voff_due_to_icon = 0;
			
			
			if (icon_w != 0) icon_w += 3; //Gap between the icon and the text.
		
			// Example: a useable height of 200 with spacing 30 fits 6 rows.
			buttons_that_fit = useable_height / menu_button_spacing;
		
			scroll_bar = true;
		
			if (buttons_that_fit >= total_buttons) {
				buttons_that_fit = total_buttons;
				scroll_bar = false;
			}
			
			// The highlight keeps the unstretched row height while the spacing below may grow.
			menu_highlight_height = menu_button_spacing;
			if (buttons_that_fit < total_buttons) {
				int extra_gap;
				extra_gap = useable_height - (menu_button_spacing*buttons_that_fit);
				// Leftover height is shared out as extra spacing. With 10 buttons and 6 fitting,
				// extra_gap = 200-180 = 20, and 20/7 = 2 makes the spacing 32. buttons_that_fit+1
				// is never 0, even when no row fits.
				menu_button_spacing += extra_gap/(buttons_that_fit+1);
			}
			
			// Centers the block of rows in the useable height. Example: (200 - 6*32)>>1 = 4.
			start_y = applet.dynamic_little_boxes__button_y[applet.dynamic_little_boxes__cur_index] + 2 + ((useable_height-(buttons_that_fit*menu_button_spacing))>>1);
			start_y += button_title_height;
		
			text_x = -1;
			
			
			
			// forced_focus carries the focus across a relayout, for example after rotation.
			// Otherwise it is whatever ForceFocus set, or 0.
			focus = forced_focus;
			
			//Skip hidden buttons
			while ((((GS60_MenuButton)button.elementAt(focus)).flags & 0x20000) != 0) {
				// Wraps to index 0 past the end. The vector needs at least one button, or
				// elementAt throws. At least one button must lack 0x20000, or this loop never
				// ends.
				focus++; focus %= total_buttons;
			}
			
			//Center the focused button in the visible range.
			if (top_button < 0) top_button = focus - ((buttons_that_fit-1)>>1);
			while (top_button + buttons_that_fit > total_buttons) top_button--;
			if (top_button < 0) top_button = 0;
			
			focus_time = now;
		
			// The menu manager tracks the focused index as well, so it is updated whenever focus
			// moves.
			menu_mgr.cur_focused_button = focus;
			
		}
		
		
		// The bit is never cleared, so paint keeps showing back label 3 for this screen.
		if (cancel_menu == -1)
			flags |= 0x80000;
		
	}
	
	
	public void hideNotify(int first_call) {
	}
	
	
	public void keyPressed(int keyCode)
	{
		GS60_MenuButton btn;
		int now = (int)SystemClock.uptimeMillis();


		//Number keys double as direction and select keys
		if (keyCode == 56) keyCode = 11; //'8' -> down
		if (keyCode == 50) keyCode = 10; //'2' -> up
		if (keyCode == 53) keyCode = 1; //'5' -> select
		if (keyCode == 52) keyCode = 12; //'4' -> left
		if (keyCode == 54) keyCode = 13; //'6' -> right
			
		
		// Taken before any key handling. The select and toggle branches act on the button focused
		// when the key arrived.
		btn = (GS60_MenuButton)button.elementAt(focus);
		
		
		//When the user hits any key, redraw everything.
		applet.ForceRepaint();
			
		// && binds tighter than ||, so select (1 or 4) always enters this branch, and the inner
		// check makes it do nothing on a non-selectable button. Left/right (12, 13) enter only for
		// a selectable button with 0x40000. Otherwise they fall through to the title's left/right
		// navigation.
		if (( keyCode == 1 || keyCode == 4) || ((( keyCode == 12 || keyCode == 13 || keyCode == 1 || keyCode == 4)  && (btn.flags & 0x40000) != 0)) && btn.selectable) //Select, or change the value of a toggle button.
		{
			if (keyCode == 1 || keyCode == 4)
				{
				if (btn.selectable)
				{
					// The manager is told which button was used before any menu switch happens.
					menu_mgr.PROJ_ButtonUsed(menu_mgr.cur_menu_id, focus, total_buttons, top_button, btn.button_id, btn.button_value, true );
					if (btn.navigate_to_menu != 0)
					{
						menu_mgr.ActivateMenu(btn.navigate_to_menu);
					}
					applet.m_GS60_SoundMgr.Play(applet.Sound_MenuSelect, 50, 0);
				}		
			
			} else if ((btn.flags & 0x40000) != 0 && btn.selectable)
			{
				// The direction passed is -1 for left and +1 for right. The 0 case is not reached,
				// because select keys take the branch above.
				menu_mgr.PROJ_ButtonToggled(btn, menu_mgr.cur_menu_id, focus, total_buttons, top_button, btn.button_id, btn.button_value, (keyCode == 12 ? -1 : (keyCode == 13 ? 1 : 0)));
			} 
			
		} 

		 else if (cancel_menu != 0 && (keyCode == 2 || keyCode == 3))
		{ 
			
			// Set before ActivateMenu so the manager can see that this switch is a back-out.
			menu_mgr.play_cancel_sound = true; 
			
			menu_mgr.ActivateMenu(cancel_menu);
			
		} else
		
		if (keyCode == 12 && title.navigate_to_menu_left != 0)
		{
			menu_mgr.ActivateMenu(title.navigate_to_menu_left);
			applet.m_GS60_SoundMgr.Play(applet.Sound_MenuSelect, 50, 0);
		} else
		
		if (keyCode == 13 && title.navigate_to_menu_right != 0)
		{
			menu_mgr.ActivateMenu(title.navigate_to_menu_right);
			applet.m_GS60_SoundMgr.Play(applet.Sound_MenuSelect, 50, 0);
		} else
		
		if (keyCode == 10 || keyCode == 11)
		{
			// Repeats the one-step move until the focus lands on a button without the hidden bit
			// 0x20000.
			do {
			if (keyCode == 10)
			{
				// Without key controls the focus is first snapped to the top visible row, so up
				// scrolls the view. Example: top 3 gives focus 2, which is less than 3, so top
				// becomes 2.
				if (!allow_key_controls) focus = top_button;
				
				focus--;
				if (focus < 0)
				{
					// Wrapping above row 0 jumps to the last button and shows the last full page.
					focus = total_buttons-1;
					top_button = total_buttons - buttons_that_fit;
				} else
				if (focus < top_button)
				{
					top_button--;
				}
			} else
			{
				// Without key controls the focus snaps to the bottom visible row. Example: top 3
				// with 5 rows gives focus 7, then 8, which is at least 8, so top becomes 4.
				if (!allow_key_controls) focus = top_button + buttons_that_fit - 1;
				
				focus++;
				if (focus >= total_buttons)
				{
					focus = 0;
					top_button = 0;
				} else
				if (focus >= top_button + buttons_that_fit)
				{
					top_button++;
				}
			}
			} while ((((GS60_MenuButton)button.elementAt(focus)).flags & 0x20000) != 0);

			
			focus_time = now;
			
			btn = (GS60_MenuButton)button.elementAt(focus);
			// Resets the new button's scroll clock, so its long name starts scrolling from the
			// beginning after the 500 ms delay.
			btn.starting_time = 0;
			menu_mgr.cur_focused_button = focus;
		}
			
		
		
	}
	
	
	

	public void touchEvent(int gesture) {

		//0 = down, 1 = drag, 2 = up

		ts_held = gesture != 2 && applet.touchscreen_gesture__release_in_place;
		
		int i;
		
		GS60_MenuButton btn;
		
		// Gives the visible row under the press. Example: start_y 40, spacing 32, press_y 110
		// gives row 2.
		i = (applet.touchscreen__press_y - start_y)/menu_button_spacing;
		
		// The sign of press_y - start_y is tested separately because integer division truncates
		// toward zero. A press 10 px above the list would otherwise give row 0. Presses left or
		// right of the box are rejected too.
		if (i >= buttons_that_fit || applet.touchscreen__press_y - start_y < 0 || applet.touchscreen__press_x < applet.menu_bg_screen_xoff + applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] || applet.touchscreen__press_x > applet.menu_bg_screen_xoff + applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] + applet.dynamic_little_boxes__button_w[applet.dynamic_little_boxes__cur_index]) {
			i = -1; //If the tap is outside of the scroller box, ignore it
			
			ts_held = false;
		}
		
		// Touch-down moves the focus straight to the pressed row.
		if (gesture == 0 && i >= 0) focus = top_button + i;
		
		if (gesture == 2 ) {
			
		
			//We need to know if the tap up is from applet.touchscreen_gesture__release_in_place or not.
			if (applet.touchscreen_gesture__release_in_place && i >= 0) {
				btn = (GS60_MenuButton)button.elementAt(focus);
				
				// toggle_arrow_left_x and toggle_arrow_right_x are set by paint for toggle
				// buttons. A release outside them acts as a left or right key. A release between
				// them selects only a button that is neither a toggle nor hidden.
				if (applet.touchscreen__cur_x < btn.toggle_arrow_left_x)
					applet.propagateKeyPressedAndReleased(12); //left
				
				else if (applet.touchscreen__cur_x > btn.toggle_arrow_right_x)
					applet.propagateKeyPressedAndReleased(13); //right
				
				else if ((btn.flags & 0x40000) == 0 && (btn.flags & 0x20000) == 0)
					applet.propagateKeyPressedAndReleased(1); //select
			} else if (applet.touchscreen_gesture__significant_delta_y == 0 && applet.touchscreen_gesture__significant_delta_x != 0) {
				// A purely horizontal swipe with a positive delta sends left (12); any other
				// nonzero delta sends right (13).
				applet.propagateKeyPressedAndReleased(applet.touchscreen_gesture__significant_delta_x > 0 ? 12 : 13);
			}
			
		}
			

	
	if (gesture == 1) {
			
			// Positive when the finger has moved down since the press. That motion reveals earlier
			// rows.
			i = (applet.touchscreen__cur_y - applet.touchscreen__press_y);
			if (i >= menu_button_spacing) {
				if (top_button > 0) {
					top_button--;
					// Keeps the focus inside the visible rows after scrolling. At the top of the
					// list the drag moves the focus down instead.
					if (focus >= top_button + buttons_that_fit)
						focus--;
				} else if (focus < total_buttons-1 && focus < top_button + buttons_that_fit-1) focus++;
				
				
				// Moving the reference point by one row means each further full row of dragging
				// scrolls one more step. Example: with spacing 32, a 70 px drag scrolls twice over
				// later events.
				applet.touchscreen__press_y += menu_button_spacing;
				
				ts_held = false;
				
			} else if (i <= -menu_button_spacing) {
				// Scrolls only while rows remain below the last visible one. At the end the focus
				// moves up instead.
				if (top_button < total_buttons-buttons_that_fit) {
					top_button++;
					if (focus < top_button)
						focus++;
				} else if (focus > 0 && focus > top_button) focus--;
				
				
				applet.touchscreen__press_y -= menu_button_spacing;
				
				ts_held = false;
				
			}
		
		
				
		}
		
		
	}
	
	
	
		
	public void paint()
	{
		int i, j;
		
		int temp_y;
		GS60_MenuButton btn;
		int temp_icon_w;
		int temp;
		int this_icon_two_short;
		int now = (int)SystemClock.uptimeMillis();
		int cursor_w = 0;
		int cursor_h = 0;
		
		applet.graphical_font_header.SetFontAndColor(0x880202, 0xFFFFFF, 0);
		
		if (type == 1)
		{
			cursor_h = applet.GetFontHeight()-2;
			cursor_w = cursor_h;
		}
		
		
		applet.DrawMenuBackground();


		// Runs once per layout, because showNotify(1) and rotation reset text_x to -1. This also
		// ensures the screen offsets are added to start_y only once.
		if (text_x < 0) {
			hotbutton_w = 0;
			int max_x=0, w2;
			for (i = 0; i < total_buttons; i++) {
				btn = (GS60_MenuButton)button.elementAt(i);
				temp = applet.GetStringWidth(btn.short_name);
					
				
				if (temp > max_x) max_x = temp;
				w2 = applet.GetStringWidth(btn.long_scrolling_name);
				if (w2 > max_x) max_x = w2;
					
				if (w2 > temp) temp = w2;
				// pix_width caches the wider of the short and scrolling names. Toggle arrows and
				// centered icons use it later.
				btn.pix_width = temp;
			}
			
			// Centers the widest name in the box. Example: box width 200, widest 120, no icon
			// gives (200-120+6)>>1 = 43. Without flag 0x200000, or if centering leaves less room,
			// the text starts at the left margin of 6 plus the cursor and icon widths.
			text_x = ((applet.dynamic_little_boxes__button_w[applet.dynamic_little_boxes__cur_index] - max_x + 6 + cursor_w + icon_w + hotbutton_w) >> 1);
			if (text_x < 6 + cursor_w + icon_w + hotbutton_w || (flags & 0x200000) == 0) text_x = 6 + cursor_w + icon_w + hotbutton_w;
			
			start_y += applet.menu_bg_screen_yoff;
			text_x += applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] + applet.menu_bg_screen_xoff;
		}
		
		if ((flags & 0x10000) == 0) {
		
			applet.PROJ_DrawButtonAreaTitle(true, applet.menu_bg_screen_xoff + applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index], applet.menu_bg_screen_yoff + applet.dynamic_little_boxes__button_y[applet.dynamic_little_boxes__cur_index], applet.dynamic_little_boxes__button_w[applet.dynamic_little_boxes__cur_index], applet.dynamic_little_boxes__button_h[applet.dynamic_little_boxes__cur_index]);
		
			applet.graphical_font_header.SetFontAndColor(0x880202, 0xFFFFFF, 0);
	
			// The text width runs from text_x to 3 px short of the box's right edge.
			int button_w = applet.dynamic_little_boxes__button_w[applet.dynamic_little_boxes__cur_index] - 3 - (text_x - applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] - applet.menu_bg_screen_xoff);
			
			int justification; //0 = left aligned, 1 = centered
			int color_radio_fill = 0, color_radio_line = 0;
			
			temp_y = start_y;
			
			for (j = top_button; j < top_button + buttons_that_fit; j++)
			{
				int button_w_copy = button_w; //Text width for type 1 menus
				
				btn = (GS60_MenuButton)button.elementAt(j);
				
				// A negative width is measured again here, so a button without a cached width
				// still gets one before it is drawn.
				if (btn.pix_width < 0) {
					temp = applet.GetStringWidth(btn.short_name);
					int w2 = applet.GetStringWidth(btn.long_scrolling_name);
					if (w2 > temp) temp = w2;
					btn.pix_width = temp;
				}
					
				
				
				int hard_button_x_offset;
				
				
				
				//Apply constraints
				justification = 0;
				int temp_x = text_x;
				int text_w = button_w;
				
				hard_button_x_offset = ((btn.flags & 0x40000) != 0 ? 2 : 0);
				// Toggle buttons and 0x400000 buttons are centered on the box midpoint. Toggle
				// text may also use the full box width.
				if ((btn.flags & 0x40000) != 0)
				{
					justification = 1;
					text_w = applet.dynamic_little_boxes__button_w[applet.dynamic_little_boxes__cur_index] - hard_button_x_offset*2;
					temp_x = applet.menu_bg_screen_xoff + applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] + (applet.dynamic_little_boxes__button_w[applet.dynamic_little_boxes__cur_index]>>1);
				} else if ((btn.flags & 0x400000) != 0)
				{
					temp_x = applet.menu_bg_screen_xoff + applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] + (applet.dynamic_little_boxes__button_w[applet.dynamic_little_boxes__cur_index]>>1);
					justification = 1;
				}
				
				draw_highlight_bar = true;
				
				// Without key controls, the highlight appears only while a finger holds the row
				// for a release in place.
				if (!allow_key_controls && (!applet.touchscreen__held || !applet.touchscreen_gesture__release_in_place || !ts_held)) draw_highlight_bar = false;
					
				if ((btn.flags & 0x20000) != 0) draw_highlight_bar = false;
				
				if (!allow_key_controls && (btn.flags & 0x40000) != 0) draw_highlight_bar = false;
					
				if (focus == j && draw_highlight_bar)
				{
				}
		
				if (type != 1)
				{
							temp_icon_w = justification==0 ? 0 : btn.pix_width>>1;
							
							int temp_icon_x;
							
							temp_icon_x = temp_x - temp_icon_w - icon_w;
							// Flag 0x20 pins the icon at the box's left edge plus 5 px instead of
							// next to the text.
							if ((btn.flags & 0x20) != 0)
								temp_icon_x = applet.menu_bg_screen_xoff + applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] + 2 + 3;
							
							this_icon_two_short = menu_mgr.PROJ_DrawCustomMenuIcon(menu_mgr.cur_menu_id, true, temp_icon_x, ((menu_highlight_height - icon_h)>>1)+temp_y, j, recommended_icon_h, buttons_that_fit);
							
							//Left-edge icons: the text starts right after the icon and uses the rest of the width.
							if ((btn.flags & 0x20) != 0)
							{
								// With a left-pinned icon, the text is left aligned 2 px after the
								// icon and takes the rest of the box.
								int temp_w = (short)(this_icon_two_short>>16);
								short temp_x_and_attr = (short)this_icon_two_short;
								justification = 0;
								text_w = applet.dynamic_little_boxes__button_w[applet.dynamic_little_boxes__cur_index] - 6 - 2 - temp_w;
								temp_x = temp_icon_x + temp_w + 2;
							}
					
				} else
				{
					this_icon_two_short = menu_mgr.PROJ_DrawCustomMenuIcon(menu_mgr.cur_menu_id, true, text_x - icon_w, temp_y + ((menu_highlight_height - icon_h)>>1), j, recommended_icon_h, buttons_that_fit);
					
					temp = menu_mgr.PROJ_DrawCustomMenuIcon_Right(menu_mgr.cur_menu_id, true, applet.menu_bg_screen_xoff + applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] + applet.dynamic_little_boxes__button_w[applet.dynamic_little_boxes__cur_index], temp_y + ((menu_highlight_height - icon_h)>>1), j, recommended_icon_h, buttons_that_fit);
					int temp_w = (short)(temp>>16);
					short temp_h = (short)temp;
					
					//Keep the text clear of the right icon
					temp = applet.menu_bg_screen_xoff + applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] + applet.dynamic_little_boxes__button_w[applet.dynamic_little_boxes__cur_index] - temp_w - 2;
					if (text_x + button_w_copy > temp) button_w_copy = temp - text_x;
				}


				
				
				if (focus == j && draw_highlight_bar)
				{
					if (type != 0)
					{
						if (selected_button == j)
						{
							color_radio_fill = 0xFFFFFF;
							color_radio_line = 0x7C7C7C;		

						} else
						{
							// A fill of 0xFFFFFFFF means no fill. The DrawCircle call passes fill
							// != 0xFFFFFFFF as its last argument.
							color_radio_fill = 0xFFFFFFFF;
							color_radio_line = 0xFFFFFF;
						}
					}
					
					applet.graphical_font_header.SetFontAndColor(btn.focused_bg_color, btn.focused_color, 0);
		
					// After 500 ms of steady focus, the first frame stamps starting_time. That
					// stamp starts the vertical scroll of the long name.
					if ((now - focus_time) > 500) {
						if (btn.starting_time == 0) {
							btn.starting_time = now;
							btn.scrolling_char = 0;
						}
						
						// Flag 0x1000000 suppresses the button text. The row, icon and arrows are
						// still drawn.
						if ((btn.flags & 0x1000000) == 0) {
							if (type != 1)
								applet.DrawVerticallyScrollingMenuButtonOrTitle(btn, temp_x, temp_y+7+text_voff_due_to_icon, text_w, justification);
							else applet.DrawVerticallyScrollingMenuButtonOrTitle(btn, text_x, temp_y + 7 + text_voff_due_to_icon, button_w_copy, 0);
						}
					} else {
							if ((btn.flags & 0x1000000) == 0) {
								if (type != 1) applet.DrawString_Ellipsis(btn.short_name, temp_x, temp_y+7+text_voff_due_to_icon, text_w, justification);
								else applet.DrawString_Ellipsis(btn.short_name, text_x, temp_y+7+text_voff_due_to_icon, button_w_copy, 0);
							}
					}
					
				} else {
					if (selected_button == j)
					{
						color_radio_fill = 0xFFFFFF;
						color_radio_line = 0x7C7C7C;		

					} else
					{
						color_radio_fill = 0xFFFFFFFF;
						color_radio_line = 0x7C7C7C;
					}
					
					applet.graphical_font_header.SetFontAndColor(btn.unfocused_bg_color, btn.unfocused_color, 0);
					
					if ((btn.flags & 0x1000000) == 0) {
						if (type != 1) applet.DrawString_Ellipsis(btn.short_name, temp_x, temp_y + 7  + text_voff_due_to_icon, text_w, justification);
						else applet.DrawString_Ellipsis(btn.short_name, text_x, temp_y + 7  + text_voff_due_to_icon, button_w_copy, 0);
					}
				}
				
				if (type == 1)
				{
					int radio_x, radio_y, radio_r;
					radio_x = text_x - 3 - (cursor_w>>1) - icon_w;
					radio_y = temp_y + (menu_highlight_height>>1);
					radio_r = (cursor_w>>1)-1;
					applet.DrawCircle(radio_x, radio_y, radio_r, color_radio_line, color_radio_fill, color_radio_fill != 0xFFFFFFFF);
				}
				
				//Toggle button arrows
				if ((btn.flags & 0x40000) != 0 && (btn.flags & 0x80000) == 0)
				{
					int unfocused_color = btn.unfocused_color;
					int c;
					
					// The arrow color is first mixed 3/4 of the way between white and the focused
					// color. It is then modulated against the focused color by
					// arrow_modulation_factor out of 400, so it changes as that factor changes.
					c = applet.ModulateTwoColors(0xFFFFFF, btn.focused_color, 3, 4);
					c = applet.ModulateTwoColors(btn.focused_color, c, applet.arrow_modulation_factor, 400);
					applet.SetColor(c);
					int w1 = btn.pix_width;
					// The arrow gap is at least the table's default spacing and at most the text
					// width.
					if (w1 < default_toggle_button_arrow_spacing) w1 = default_toggle_button_arrow_spacing;
					if (w1 > text_w) {
						w1 = text_w;
					}
					
					int menu_box_mid = (applet.dynamic_little_boxes__button_w[applet.dynamic_little_boxes__cur_index]>>1) + applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] + applet.menu_bg_screen_xoff;
					// These x positions are stored on the button for touchEvent's hit test.
					// Example: box x 10, width 200, xoff 0 gives midpoint 110; a gap of 80 gives
					// 70 and 150.
					btn.toggle_arrow_left_x = menu_box_mid - (w1>>1);
					btn.toggle_arrow_right_x = menu_box_mid + (w1>>1);
			
					if ((btn.flags & 0x400000) == 0)
					{
						for (i = 0; i < 0; i++)
						{
							applet.FillRect(menu_box_mid - (w1>>1) - 2 - 1 - i, (menu_highlight_height>>1) + temp_y - (-1-i), 1, (0-i)*2-1);
							applet.FillRect(menu_box_mid + (w1>>1) + 2 + 1 + i, (menu_highlight_height>>1) + temp_y - (-1-i), 1, (0-i)*2-1);
									
						}
	
					}
					
				}
				
				// Rows are spaced by the possibly stretched spacing. The highlight and icons still
				// use menu_highlight_height.
				temp_y += menu_button_spacing;
					
			}
			
		}
		
		// -1 means no label. Each later rule below overrides the earlier ones, so their order
		// decides the final label.
		int sb_text_back = -1;
		int sb_text_select = -1;
		if (cancel_menu != 0) {
			
			if ((flags & 0x80000) != 0) {
				sb_text_back = 3;
			} else sb_text_back = 0;
		}
		if (((GS60_MenuButton)button.elementAt(focus)).navigate_to_menu != 0) {
			sb_text_select = 2;
		}
		
		if (!allow_key_controls) sb_text_select = -1;
		
		// A positive override on the focused button wins over the computed select label. Flag 0x10
		// then wins over both.
		int button_override_sb_select = ((GS60_MenuButton)button.elementAt(focus)).sb_select_override;
		if (button_override_sb_select > 0) sb_text_select = button_override_sb_select;
		
		if ((flags & 0x10) != 0) sb_text_select = 2;
		
		applet.DrawSoftbuttons(0x4238B5, 0xFFFFFF, sb_text_back, sb_text_select, 0);
		
		if ((flags & 0x10000) == 0)
		{
			applet.DrawMenuTitle(title, title.flags | 0x4000);
			
			//Scroll bar
			if (scroll_bar) {
				// The bar is centered on the box and inset from its top and bottom by
				// positional_data[0][334] (1 if there is no table), below the title area.
				applet.DrawScrollBar(total_buttons, top_button, buttons_that_fit, focus, applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] + (applet.dynamic_little_boxes__button_w[applet.dynamic_little_boxes__cur_index]>>1) + applet.menu_bg_screen_xoff, applet.dynamic_little_boxes__button_y[applet.dynamic_little_boxes__cur_index] + (applet.positional_data != null ? applet.positional_data[0][334] : 1)+button_title_height + applet.menu_bg_screen_yoff, applet.dynamic_little_boxes__button_h[applet.dynamic_little_boxes__cur_index] - ((applet.positional_data != null ? applet.positional_data[0][334] : 1)<<1) - button_title_height	, 0x4238B5, 0xFFFFFF, 0xC31313, 0xEDCB05, 0xC31313);
			}
		}
		
		applet.PROJ_DrawMenuBackgroundOverlayAfterButtons();
		
		applet.PageFlip();
		applet.ResetOneShotTimer(50, true);
	}
	

	
	//Set the text colors of the button at the given index.
	public void SetButtonTextColor(int button_id, int focus_text, int unfocus_text)
	{
		GS60_MenuButton btn = (GS60_MenuButton)button.elementAt(button_id);
		
		btn.focused_color = focus_text;
		btn.unfocused_color = unfocus_text;
	}
	//Make the last button added unselectable and gray.
	public void GrayOutButton()
	{
		int j = button.size() - 1;
		
		// Acts on the last button added, so it is called right after AddButton. On an empty vector
		// lastElement throws.
		GS60_MenuButton btn = (GS60_MenuButton)button.lastElement();
		btn.selectable = false;
		SetButtonTextColor(j, 0x404040, 0x787878);
		

	}
	public void SetButtonBgColor(int button_id, int focus_bg, int normal_bg)
	{
		GS60_MenuButton btn = (GS60_MenuButton)button.elementAt(button_id);
		
		btn.focused_bg_color = focus_bg;
		btn.unfocused_bg_color = normal_bg;
	}
	
	public void SetSelectedEnum(int enum_table)
	{
		GS60_MenuButton btn;
		// Uses the field itself as the loop index. It ends at the first button whose value
		// matches, so with duplicates the first one wins.
		for (selected_button = 0; selected_button < button.size(); selected_button++)
		{
			btn = (GS60_MenuButton)button.elementAt(selected_button);
			if (btn.button_value == enum_table) return;
			
			
		}
		selected_button = -1; //Didn't find it.
		
	}
	

	
	public void AddButton(GS60_MenuButton btn)
	{
		button.addElement(btn);
		
		// Overwrites any icon index the button already had with the manager's default.
		btn.icon_index = applet.menu_mgr.default_icon_index;
	}
	
	

	public void DynamicRotation_NotifyAspectRatioChange() {
		// Clearing text_x and storing the focus makes the relayout recompute the text column and
		// keep the same focused button. top_button is not reset, so its old value is only clamped.
		text_x = -1;
		forced_focus = focus;
		hideNotify(0);
		showNotify(1);
	}
	
	public void SetLeftRightNavigation(int left_menu, int right_menu)
	{
		title.navigate_to_menu_left = left_menu;
		title.navigate_to_menu_right = right_menu;
	}
	public void ForceFocus(int _focus) {
		// Read only by showNotify(1), so it must be set before the screen is shown or relaid out.
		forced_focus = _focus;
	
	}
	public void ForceTopButton(int _top_button) {
		// A value of 0 or more skips the centering in showNotify(1), but it is still clamped to
		// the last full page.
		top_button = _top_button;
	}

	public int getCanvasType() {
		return 1; //1 means a menu drawn with a menu manager.
	}
}
