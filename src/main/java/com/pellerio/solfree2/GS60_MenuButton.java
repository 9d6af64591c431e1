/*
 * Holds one menu entry's label, its navigation targets, its id and value, and its colours. SetText
 * keeps the long scrolling label non-null by falling back to the short name.
 */
package com.pellerio.solfree2;

/********************************************************************************************
//
// C L A S S :        GS60_MenuButton
//
********************************************************************************************/
class GS60_MenuButton
{
	public int icon_index;
	public String short_name;
	public String long_scrolling_name;
	public int scrolling_char;
	public int next_scrolling_char;
	public int pix_width;
	public int navigate_to_menu;
	public int button_id;
	public int button_value;
	public int flags;
	public boolean selectable;
	public int focused_color;
	public int unfocused_color;
	public int focused_bg_color;
	public int unfocused_bg_color;
	public int navigate_to_menu_left;
	public int navigate_to_menu_right;
	public int toggle_arrow_left_x;
	public int toggle_arrow_right_x;
	public int sb_select_override;
	public int user_int_1;
	public int starting_time;
	
	
	public GS60_MenuButton(
			String _short_name,
			String _long_scrolling_name,
			int _navigate_to_menu,
			int _button_id,
			int _button_value,
			int _flags
			)
	{
		flags = _flags;
		long_scrolling_name = null;
		short_name = null;
		SetText(_short_name, _long_scrolling_name);
		
		navigate_to_menu = _navigate_to_menu;
		button_id = _button_id;
		button_value = _button_value;
		scrolling_char = 0;
		next_scrolling_char = 0;
		selectable = true;
		// Colours are 0xRRGGBB values; focused entries get dark text on white, unfocused ones
		// white text on a dark red background.
		focused_color = 0x6C0000;
		unfocused_color = 0xFFFFFF;		
		focused_bg_color = 0xFFFFFF;
		unfocused_bg_color = 0x880202;
		navigate_to_menu_left = 0;
		navigate_to_menu_right = 0;
		// These far-out defaults stay in place until the arrow positions are set elsewhere.
		toggle_arrow_left_x = -99999;
		toggle_arrow_right_x = 99999;
		sb_select_override = -1;
		user_int_1 = 0;
	}
	
	
	public void SetText(String _short_name, String _long_scrolling_name)
	{
		starting_time = 0;

		// A null long label falls back to the short label, so long_scrolling_name is null only
		// when both are null.
		if(_long_scrolling_name == null)
		{
			_long_scrolling_name = _short_name;
		}
		
		short_name = _short_name;
		long_scrolling_name = _long_scrolling_name;
		// Changing the text resets the width to -1 and the start time to 0, so values computed for
		// the old text are not reused.
		pix_width = -1;
	}
}
