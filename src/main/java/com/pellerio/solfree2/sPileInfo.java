/*
 * Holds one pile's layout position, its display flags decoded from a bit mask, and its hotkey
 * label settings. Positions below 732805818 are scaled by 16384/1000, so 500 becomes 8192; larger
 * values are stored unchanged. starting_private_x/y keep the value last set by the constructor or
 * SetPixelXY.
 */
package com.pellerio.solfree2;

class sPileInfo {
	public int private_x;
	public int starting_private_x;
	public int private_y;
	public int starting_private_y;
	public boolean draw_border;
	public boolean can_be_cursored_up;
	public boolean can_be_focused;		
	/**
	 * sPile.draw returns early for unrendered piles unless an autodeal is running.
	 */
	public boolean is_rendered;
	public boolean draw_down_cards;
	public boolean down_cards_drawn_up;
	public boolean kick_cursor_off;		
	/**
	 * getClickLoc returns -2 when this is set, or when cant_be_ts_clicked_when_empty is set and
	 * the pile is empty.
	 */
	public boolean cant_be_ts_clicked;
	public boolean cant_be_ts_clicked_when_empty;
	public int kick_cursor_off_x_dir; 	//-1 for left, 0 for none, 1 for right
	public char text;
	public int hotkey_id;
	public int pile_dy_due_to_hotkey;
	public int pile_dx_due_to_hotkey;
	public boolean draw_hotkey;
	public int hotkey_x;
	public int hotkey_y;
	public int hotkey_x_off;
	public int hotkey_y_off;
	public int hotkey_x_pos;
	public int hotkey_y_pos;
	
	public sPileInfo(int pile_flags, int _x, int _y) {
		private_x = (_x<732805818)? ((_x<<14)/1000):_x;
		starting_private_x = private_x;
		private_y = (_y<732805818)? ((_y<<14)/1000):_y;
		starting_private_y = private_y;
		
		private_x = (_x<732805818)? ((_x<<14)/1000):_x;
		private_y = (_y<732805818)? ((_y<<14)/1000):_y;

		draw_border = ((pile_flags&1)!=0);
		can_be_cursored_up = ((pile_flags&2)!=0);
		// can_be_focused, is_rendered and draw_down_cards are true when their flag bits (4, 8,
		// 0x10) are clear.
		can_be_focused = ((pile_flags&4)==0);
		
		
		is_rendered = ((pile_flags&8)==0);
		draw_down_cards = ((pile_flags&0x10)==0);
		down_cards_drawn_up = ((pile_flags&0x20)!=0);
		kick_cursor_off = ((pile_flags&0xC0)!=0);
		cant_be_ts_clicked = ((pile_flags&0x100)!=0);
		cant_be_ts_clicked_when_empty = ((pile_flags&0x200)!=0);

		kick_cursor_off_x_dir = 0;	//ensure that we initially say "no"
		// Either bit 0x40 or 0x80 turns kicking on; if both are set, 0x40 is checked last and the
		// direction is 1.
		if ((pile_flags&0x80)!=0) { kick_cursor_off_x_dir = -1; }
		if ((pile_flags&0x40)!=0) { kick_cursor_off_x_dir = 1; }

		text = ' ';
		
		hotkey_id = 0;
		pile_dy_due_to_hotkey = 0;
		pile_dx_due_to_hotkey = 0;
		draw_hotkey = false;
		
		hotkey_x = 0;
		hotkey_y = 0;
		
		hotkey_x_off = 0;
		hotkey_y_off = 0;
		
		hotkey_x_pos = 0;
		hotkey_y_pos = -1;
	}
	
	
	public int GetPixelX(){
		return private_x;
	}

	public int GetPixelY(){
		return private_y;
	}
	
	public void SetPixelXY(int _x, int _y){
 		private_x = (_x<732805818)? ((_x<<14)/1000):_x;
		starting_private_x = private_x;
		private_y = (_y<732805818)? ((_y<<14)/1000):_y;
		starting_private_y = private_y;
	}
	
	public void SetText(char _text) {
		text = _text;
	}
	
	/**
	 * Offsets are scaled by 16384/1000 with no threshold, so an x_off of 250 becomes 4096;
	 * positions and pile shifts are kept as given.
	 */
	public void SetHotkeyData(boolean draw, int pile_xoff, int pile_yoff, int key_id, int x_pos, int x_off, int y_pos, int y_off) {
		draw_hotkey = draw;
		pile_dy_due_to_hotkey = pile_yoff;
		pile_dx_due_to_hotkey = pile_xoff;
		hotkey_id = key_id;
		
		hotkey_x_off = (x_off<<14)/1000;
		hotkey_y_off = (y_off<<14)/1000;
		
		hotkey_x_pos = x_pos;
		hotkey_y_pos = y_pos;
	}
	
}
