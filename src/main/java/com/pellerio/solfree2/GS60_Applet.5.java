package com.pellerio.solfree2;

import android.os.SystemClock;
import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Owns the engine managers, the renderer and the positional data tables, and tears them all down
 * in destroyApp.
 */
class GS60_Applet {
	public GS60_AdMgr ad_mgr;
	PROJ_AnchorPointMgr anchor_point_mgr;
	private GS60_Applet applet;
	public GS60_Canvas cur_canvas;
	public GS60_Canvas cur_canvas__secondary;
	public boolean destroy_app_called;
	public boolean dph_draw_softbuttons;
	public GS60_SoundMgr m_GS60_SoundMgr;
	public PROJ_Menu_Mgr menu_mgr;
	public int[][] positional_data;
	private int[][] positional_data__files;
	public boolean termination_save_performed;
	private String[] positional_data__filenames = new String[1];
	private int[] positional_data__num_rows = new int[1];
	public GS60_FacebookConnectMgr m_GS60_FBConnectMgr = new GS60_FacebookConnectMgr();
	public GS60_ExternalText external_text_mgr = new GS60_ExternalText();
	public PROJ_LeaderboardMgr m_GS60_Leaderboard = new PROJ_LeaderboardMgr();
	public Vector dialogs = new Vector<>();
	public GS60_Renderer_OpenGL gs60_renderer = new GS60_Renderer_OpenGL();

	public void destroyApp(boolean unconditional) {
		destroy_app_called = true;

		// Failures here are swallowed so the save, tracking flush and thread shutdown below still
		// run; a throw skips the rest of this block.
		try {
			applet.m_GS60_SoundMgr.Music_StopAndUnload();
			applet.m_GS60_SoundMgr.StopAll();

			if (cur_canvas != null) {
				cur_canvas.hideNotify(2);
				cur_canvas = null;
			}
			if (cur_canvas__secondary != null) {
				cur_canvas__secondary.hideNotify(2);
				cur_canvas__secondary = null;
			}
			if (dialogs != null) {
				dialogs.removeAllElements();
				dialogs = null;
			}
			external_text_mgr.Destroy();

			ad_mgr.Shutdown();
			ad_mgr = null;

			m_GS60_FBConnectMgr.Release();
			
			anchor_point_mgr.Release();
			anchor_point_mgr = null;
			
			if (applet.m_GS60_MicrotransactionMgr != null) {
				applet.m_GS60_MicrotransactionMgr.Release();
				applet.m_GS60_MicrotransactionMgr = null;
			}
		} catch (Exception e) 					{ }
		
		try {
			UsageTracking_Increment(0, 100014, 1);
			
			UsageTracking_Timeline__FlushBufferToFile();
			
			// The flag makes the termination save run at most once even if destroyApp is reached
			// again.
			if (termination_save_performed == false)
			{
				PROJ_terminationSave();
			}
			termination_save_performed = true;
	
			try {
				PROJ_destroyApp();
			} catch (Exception e) 					{}

			menu_mgr = null;
	
			m_GS60_Leaderboard.Destroy();
			
			if(applet.m_GS60_Net != null) { 
				applet.m_GS60_Net.Release();
				applet.m_GS60_Net = null;
			}

			m_GS60_SoundMgr.Release();
			
			gs60_renderer.Release();
		} 
		catch(Exception e) { }

		// Outside both try blocks, so the background thread is stopped and positional data
		// released even after a failure above.
		TerminateBackgroundThread();

		PositionalData_Release__EngineUseOnly();
	}

	private void GS60_CalculateCustomSettings() 
	{
		dph_draw_softbuttons = true;
	}
	
	/**
	 * This only records the name; the data is read on the next reload.
	 */
	public void PositionalData_LoadFile__Dont_Call_Directly__Use_Macro(String fname, int file_index) {
		positional_data__filenames[file_index] = fname;
	}

	public int PositionalData_GetOffsetDueToFlags(int flags)
	{
		// Bit 1 set means an absolute position with no offset; bit 2 measures against height
		// instead of width; 4 adds half the size, 8 the full size, and both or neither add
		// nothing. Width 480 with flags 4 gives 240.
		int offset = 0;
		if ((flags & (1)) == 0) {
			switch(flags & (4 | 8))
			{
			case 4:	//center
				offset = ((flags & (2)) != 0) ? (applet.dph_screen_h__use_macro_instead >> 1) : (applet.dph_screen_w__use_macro_instead >> 1);					
				break;
			case 8:	//right
				offset = ((flags & (2)) != 0) ? (applet.dph_screen_h__use_macro_instead) : (applet.dph_screen_w__use_macro_instead);					
				break;
			default:
				offset = 0;
			}
		}
		return offset;
	}
		
	public void PositionalData_SetDataSetDueToOrientationChangeOrWhatever__EngineUseOnly() {
		int set_num;			
		//pick the data set for the orientation (landscape or portrait) and for ad banner shown or not
		if (applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead) {
			set_num = 0;
		} else {
			set_num = 2;
		}

		if (ad_mgr != null) {		
			if (ad_mgr.Banner_GetHeight() != 0) {
				set_num ++;
			}
		}

		if (positional_data__files == null) {
			return;
		}
		for(int file = 0; file < positional_data__filenames.length; file++)
		{
			if (positional_data__files[file] == null) {
				continue;
			}
			
			int cur_offset = 0;
			
			int token, token_modifier, num_tokens, token_param;
			token = positional_data__files[file][cur_offset++];
			token_modifier = positional_data__files[file][cur_offset++];	//not used so far
			num_tokens = positional_data__files[file][cur_offset++];
			token_param = positional_data__files[file][cur_offset++];		//not used so far
			
			//realloc positional_data[current] so we can have the correct number of elements
			if (num_tokens > positional_data__num_rows[file]) {
				positional_data[file] = null;	//free this up before we make the new one

				positional_data[file] = new int[num_tokens];
				
				positional_data__num_rows[file] = num_tokens;
			}

			int stride = 1;	//one packed value (position and flags) per row
			
			// The file starts with four header ints (token, modifier, count, param), then four
			// sets of num_tokens packed values each, so set 3 with 10 tokens starts at 4 + 3 * 10
			// = 34.
			cur_offset += set_num * stride * num_tokens;
			
			for(int cur_token = 0; cur_token < num_tokens; cur_token++)
			{
				//position in the upper 24 bits, flags in the low byte
				int cached_loc = (positional_data__files[file][cur_offset + 0] >> 8);

				int flags = (positional_data__files[file][cur_offset + 0] & 0xff);
				cached_loc += PositionalData_GetOffsetDueToFlags(flags);
				
				
				positional_data[file][cur_token] = cached_loc;						
				
				cur_offset += stride;
			}
		}
	}

	public void PositionalData_ReloadPossiblyNewFile__EngineUseOnly()	{
	
		if (positional_data__files == null) {
			positional_data__files = new int[positional_data__filenames.length][];
			
			positional_data = new int[positional_data__filenames.length][];
			
			for (int cur = 0; cur < positional_data__filenames.length; cur++) {
				positional_data[cur] = null;
				positional_data__files[cur] = null;
				positional_data__num_rows[cur] = 0;
			}
		}
		
		for(int cur = 0; cur < positional_data__filenames.length; cur++)
		{
			if(positional_data__filenames[cur] == null) {
				continue;
			}
		
			positional_data__files[cur] = null;	//trash old version, if there
		
			byte[] pd_file = GS60_AssetMgr.LoadBinaryDataIntoNewByteBuffer_DontCallMe_UseMacroInstead(positional_data__filenames[cur]);
			int pd_file_len = 0;
			if(pd_file != null)
			{
				int cur_offset = 0;
				// The element count comes from the length of the last asset load, so any 1 to 3
				// trailing bytes are ignored.
				pd_file_len = applet.gs60_load_binary_data__last_load_length__dont_use_directly__use_macro_instead/4;
				
				positional_data__files[cur] = new int[pd_file_len];
		
				//the file stores little-endian 32 bit values
				for(int cur_elem = 0; cur_elem < pd_file_len; cur_elem++)
				{
					int moved_num;
					
					// Bytes 0x10, 0x00, 0x00, 0x00 assemble to 16.
					moved_num = (int) ((int)(pd_file[cur_offset + 3] & 0xFF));
					moved_num = (int) ((moved_num << 8) + ((int)(pd_file[cur_offset + 2] & 0xFF)) );
					moved_num = (int) ((moved_num << 8) + ((int)(pd_file[cur_offset + 1] & 0xFF)) );
					moved_num = (int) ((moved_num << 8) + ((int)(pd_file[cur_offset + 0] & 0xFF)) );

					cur_offset += 4;				
		
					positional_data__files[cur][cur_elem] = moved_num;
				}
			}
			
		}
		
		// The raw file is reloaded, so the set for the current orientation and banner must be
		// reapplied.
		PositionalData_SetDataSetDueToOrientationChangeOrWhatever__EngineUseOnly();
	}
	
	public void PositionalData_Release__EngineUseOnly() {
		// Names are cleared first so a later reload finds nothing to load.
		for(int cur_dont_care = 0; cur_dont_care < positional_data__filenames.length; cur_dont_care++)
		{
			positional_data__filenames[cur_dont_care] = null;
		}

		
		for(int current = 0; current < positional_data__filenames.length; current++)
		{
			if(positional_data__files[current] != null)
			{
				positional_data[current] = null;
				positional_data__files[current] = null;
			}
		}
		positional_data__files = null;
		positional_data = null;
	}

	//the response holds parts of the form key=value separated by "~~~"
	public boolean ServerResponseParser_ExtractStringParameter(String key, byte[] server_response, int server_response_len, StringBuffer parameter)
	{
		if (server_response_len == 0 || server_response == null) {
			return false;
		}
		int start_parse = 0;

		while (true)
		{
			//find the separator that opens the next part
			while (start_parse < (server_response_len - 3))
			{
				if ((server_response[start_parse + 0] == "~~~".charAt(0)) 
						&& (server_response[start_parse + 1] == "~~~".charAt(1)) 
						&& (server_response[start_parse + 2] == "~~~".charAt(2)))
				{
					start_parse += 3;
					break;
				}
				start_parse++;
			}

			//find the separator that closes it
			boolean full_msg_found = false;
			int stop_parse;
			for (stop_parse = start_parse + 1; stop_parse < (server_response_len - 3); stop_parse++)
			{
				if ((server_response[stop_parse + 0] == "~~~".charAt(0)) 
						&& (server_response[stop_parse + 1] == "~~~".charAt(1)) 
						&& (server_response[stop_parse + 2] == "~~~".charAt(2)))
				{
					full_msg_found = true;
					break;
				}
			}

			if(full_msg_found == false) return false;
			
			// Needs room for the key plus '='; continuing searches from this part's start, so its
			// closing separator becomes the next part's opening one.
			if (stop_parse - start_parse < key.length() + 1) {
				continue;	//too short for this key, try the next part
			}
			
			boolean key_found = true;
			int cur;
			for (cur = start_parse; cur < start_parse + key.length(); cur++) {
				// Bytes are compared with chars, so the key must be ASCII.
				if (server_response[cur] != key.charAt(cur - start_parse)) {
					key_found = false;
					break;
				}
			}
			if (key_found == false) {
				continue;
			}
			
			cur++;
			// The loop leaves cur at the byte after the key; after the increment cur - 1 is that
			// byte, which must be '='.
			if (server_response[cur - 1] != (byte)'=') {
				continue;
			}
			for(int i = cur; i < stop_parse; i++)
			{
				// Appends to parameter without clearing it first.
				parameter.append((char)server_response[i]);
			}

			applet.UnicodeConvert_DontCallThisDirectly_UseTheMacro(parameter);
			
			return true;
		}
	}



	public boolean ServerResponseParser_ExtractStringParameter__WriteDataToSaveFile(String key, byte[] server_response, int server_response_len, String filename, int flags)
	{
		if (server_response_len == 0 || server_response == null) {
			return false;
		}
		int start_parse = 0;

		while (true)
		{
			//find the separator that opens the next part
			while (start_parse < (server_response_len - 3))
			{
				if ((server_response[start_parse + 0] == "~~~".charAt(0)) 
						&& (server_response[start_parse + 1] == "~~~".charAt(1)) 
						&& (server_response[start_parse + 2] == "~~~".charAt(2)))
				{
					start_parse += 3;
					break;
				}
				start_parse++;
			}

			//find the separator that closes it
			boolean full_msg_found = false;
			int stop_parse;
			for (stop_parse = start_parse + 1; stop_parse < (server_response_len - 3); stop_parse++)
			{
				if ((server_response[stop_parse + 0] == "~~~".charAt(0)) 
						&& (server_response[stop_parse + 1] == "~~~".charAt(1)) 
						&& (server_response[stop_parse + 2] == "~~~".charAt(2)))
				{
					full_msg_found = true;
					break;
				}
			}

			if(full_msg_found == false) return false;
			
			if (stop_parse - start_parse < key.length() + 1) {
				continue;	//too short for this key, try the next part
			}
			
			boolean key_found = true;
			int cur;
			for (cur = start_parse; cur < start_parse + key.length(); cur++) {
				if (server_response[cur] != key.charAt(cur - start_parse)) {
					key_found = false;
					break;
				}
			}
			if (key_found == false) {
				continue;
			}
			
			cur++;
			if (server_response[cur - 1] != (byte)'=') {
				continue;
			}

			OutputStream os = null;
			try {
				os = new BufferedOutputStream(GS60_Android_Main.gs60_android_main.openFileOutput(filename, 0));
				
				//trash any previous data
				GS60_AssetMgr.Clear();
				if(applet != null) {
					applet.PositionalData_ReloadPossiblyNewFile__EngineUseOnly();
				}
				
			} catch (Exception e) {
				os = null;
			}
			
			// The last three bytes of the value before the closing separator are not written.
			for(int i = cur; i < stop_parse-3; i++)
			{
				applet.LoadSave_Write8(os, server_response[i]);
			}

			boolean did_error = false;

			if(os != null) {
				try {
					os.close();
				} catch (Exception e) { }
			}
			
			
			if(did_error)
			{
				try {
					GS60_Android_Main.gs60_android_main.deleteFile(filename);
				} catch (Exception e) {	}
			}

			return (!did_error);
		}
	}



	//the value holds elements separated by "%%"
	public boolean ServerResponseParser_ExtractStringParameter_Indexed(String key, int my_id, byte[] server_response, int server_response_len, StringBuffer parameter)
	{
		if (server_response_len == 0 || server_response == null) {
			return false;
		}

		int start_parse = 0;

		while (true)
		{
			//find the separator that opens the next part
			while (start_parse < (server_response_len - 3))
			{
				if ((server_response[start_parse + 0] == "~~~".charAt(0)) 
						&& (server_response[start_parse + 1] == "~~~".charAt(1)) 
						&& (server_response[start_parse + 2] == "~~~".charAt(2)))
				{
					start_parse += 3;
					break;
				}
				start_parse++;
			}

			//find the separator that closes it
			boolean full_msg_found = false;
			int stop_parse;
			for (stop_parse = start_parse + 1; stop_parse < (server_response_len - 3); stop_parse++)
			{
				if ((server_response[stop_parse + 0] == "~~~".charAt(0)) 
						&& (server_response[stop_parse + 1] == "~~~".charAt(1)) 
						&& (server_response[stop_parse + 2] == "~~~".charAt(2)))
				{
					full_msg_found = true;
					break;
				}
			}

			if(full_msg_found == false) return false;
			
			if (stop_parse - start_parse < key.length() + 1) {
				continue;	//too short for this key, try the next part
			}
			
			boolean key_found = true;
			int cur;
			for (cur = start_parse; cur < start_parse + key.length(); cur++) {
				if (server_response[cur] != key.charAt(cur - start_parse)) {
					key_found = false;
					break;
				}
			}
			if (key_found == false) {
				continue;
			}
			
			cur++;
			if (server_response[cur - 1] != (byte)'=') {
				continue;
			}

			// Starting at -1 skips the text before the first "%%": value "x%%a%%b%%" gives "a" for
			// my_id 0 and "b" for my_id 1.
			int token_num = -1;
			
			int start = cur;
			int stop = start;
			do
			{
				while(stop < stop_parse)
				{
					if ((server_response[stop + 0] == "%%".charAt(0)) && (server_response[stop + 1] == "%%".charAt(1)))
					{
						break;
					}
					stop++;
				}

				// The wanted element must be closed by a "%%" inside the part, else false is
				// returned.
				if (stop >= stop_parse) {
					return false;
				}
				
				if(token_num == my_id)
				{
					for(int i = start+2; i < stop; i++)
					{
						parameter.append((char)server_response[i]);
					}
					applet.UnicodeConvert_DontCallThisDirectly_UseTheMacro(parameter);
					return true;
				}

				token_num++;
				
				start = stop;
				stop += 2;
			
			} while (true);
		}
	}

	public int ConvertStringBufferToInt(StringBuffer value, int default_value) {
		int ret = 0;
		if (value.length() == 0) {
			return default_value;
		}
		boolean preceeding_dash = false;
		for (int i = 0; i < value.length(); i++) {
			char val = value.charAt(i);
			// A '-' counts only as the first char; any other non-digit returns default_value, a
			// lone "-" returns 0, and values past int range wrap.
			if (i == 0 && val == '-') {
				preceeding_dash = true;
				continue;
			}
			else if (val < '0' || val > '9') {
				return default_value;
			}
			
			ret *= 10;
			ret += (val - '0');
		}
		if (preceeding_dash) {
			ret *= -1;
		}
		return ret;
	}
	
	public void AppendSecondsToStringBufferFormattedAsTimer(StringBuffer value, int seconds, int drop_zero_flag) {
		
		int hours = seconds / (60 * 60);
		int remaining = seconds - (hours * 60 * 60);
		
		int minutes = remaining / 60;
		remaining = remaining - (minutes * 60);

		int seconds__2 = remaining;
		
		// Hours appear only when nonzero; minutes and seconds always take two digits: 3725 gives
		// "01:02:05", 125 gives "02:05".
		if (hours != 0) {
			if (hours < 10) {
				value.append('0');
			}
			value.append(hours);
			value.append(':');
		}
		
		if (minutes < 10) {
			value.append('0');
		}
		value.append(minutes);
		value.append(':');
		
		if (seconds__2 < 10) {
			value.append('0');
		}
		value.append(seconds__2);		
	}

	public void AppendNumberToStringBufferFormattedWithSeperator(StringBuffer value, long num, int drop_zero_flag) {
		if (num < 0) {
			value.append('-');
			num *= -1;
		}

		long power_of_ten = 10;
		int num_digits = 1;
		while (num >= power_of_ten)
		{
			num_digits++;
			power_of_ten *= 10;
		}

		while (num_digits > 0) {
			power_of_ten /= 10;
			long digit = (num / power_of_ten);
			digit += '0';
			value.append((char)digit);
			
			num = num % power_of_ten;
			
			//a separator after every group of three digits
			if (num_digits % 3 == 1 && num_digits != 1)
			{
				value.append(',');
			}
			num_digits--;
		}
	}

	/**
	 * The border lies inside w by h and edges overlap at the corners.
	 */
	public void DrawRect(int x, int y, int w, int h) 	{
		FillRect(x, y, w, 1);
		FillRect(x, y, 1, h);
		FillRect(x+w-1, y, 1, h);
		FillRect(x, y+h-1, w, 1);
	}

	public void DrawVerticalGradient(int x, int y, int w, int h, int c_top, int c_bottom) {
		int i = 0;
		while(i < h)
		{
			// One 1 pixel row per step, each with its own blended color.
			applet.SetColor(ModulateTwoColors(c_bottom, c_top, i, h));
			applet.FillRect(x, y + i, w, 1);
			i++;
		}
	}

	public void DrawHorizontalGradient(int x, int y, int w, int h, int c_left, int c_right) {
		int i = 0;
		while(i < w)
		{
			applet.SetColor(ModulateTwoColors(c_right, c_left, i, w));
			applet.FillRect(x + i, y, 1, h);
			i++;
		}
	}

	public void DrawCircle(int _x, int _y, int __r, int border_color, int fill_color, boolean filled) {
		if (filled) {
			SetColor(fill_color);
			gs60_renderer.DrawCircle(_x, _y, __r);
		}
		else {
			//outline is the ring between radius - 0.5 and radius + 0.5, in 14 bit fixed point
			int max_x = 0;
			int max_x__intermediate__squared = (__r << 14) - 8192;
			int widest_max_x__intermediate__squared = (__r << 14) + 8192;
			max_x__intermediate__squared = (int) (((long) max_x__intermediate__squared * max_x__intermediate__squared) >> 14);
			widest_max_x__intermediate__squared = (int) (((long) widest_max_x__intermediate__squared * widest_max_x__intermediate__squared) >> 14);
			
			// Only one octant is walked, from y = r down to where y meets x; the eight FillRect
			// calls mirror each row into all octants.
			for (int y = __r; y >= max_x; y--) {

				int y_squared = (int) ((((long)(y<<14)*(y<<14)) >> 14));
				if (y_squared <= max_x__intermediate__squared) {
					max_x = (8192 + applet.ComputeSqrt(max_x__intermediate__squared - y_squared)) >> 14;
				}
				else {
					max_x = 0;
				}

				int max_x_widest = (8192 + applet.ComputeSqrt(widest_max_x__intermediate__squared - y_squared)) >> 14;

				if (max_x_widest < max_x) {
					max_x = max_x_widest;
				}
	
				SetColor(border_color);

				{
					FillRect(_x+max_x,    _y+y, max_x_widest - max_x, 1);
					FillRect(_x-max_x_widest+1, _y+y, max_x_widest - max_x, 1);
					FillRect(_x+max_x,    _y-y, max_x_widest - max_x, 1);
					FillRect(_x-max_x_widest+1, _y-y, max_x_widest - max_x, 1);

					FillRect(_x+y, _y+max_x,    1, max_x_widest - max_x);
					FillRect(_x+y, _y-max_x_widest+1, 1, max_x_widest - max_x);
					FillRect(_x-y, _y+max_x,    1, max_x_widest - max_x);
					FillRect(_x-y, _y-max_x_widest+1, 1, max_x_widest - max_x);
				}

				if(filled) {
					SetColor(fill_color);
					if (max_x > 0) {
						FillRect(_x-max_x+1, _y+y, (max_x<<1)-1, 1);
						FillRect(_x-max_x+1, _y-y, (max_x<<1)-1, 1);
					}
					FillRect(_x-y, _y-max_x + 1, (y<<1)+1, (max_x<<1)-1);
				}
			}
		}
	}

	public int GetStringWidthInRect(String str, int rect_w, int rect_h) {
		int str_width = GetStringWidth(str);
		int str_height = applet.GetFontHeight();

		// Scale is the smaller of the two fits, in 14 bit fixed point: width 200, font height 20,
		// rect 100x40 gives 0.5 and returns 100. The string width and font height must be nonzero.
		int y_scale = (rect_h << 14) / str_height;
		int x_scale = (rect_w << 14) / str_width;

		int scale = (y_scale < x_scale) ? y_scale : x_scale;

		return (int) ( ((long) (str_width << 14) * (long)(scale) ) >> 14) >> 14;
	}
	
	public void DrawStringInScreenRect(String str, int draw_x, int draw_y, int rect_w, int rect_h, int fj, int flags) {
		if (str == null || str.length() == 0) {
			return;
		}
		int str_width = GetStringWidth(str);
		int str_height = applet.GetFontHeight();

		int y_scale = (rect_h << 14) / str_height;
		int x_scale = (rect_w << 14) / str_width;

		int scale = (y_scale < x_scale) ? y_scale : x_scale;

		//0 = left, 2 = right, anything else centered
		int new_x = 0;
		switch(fj)
		{
		case 0:
			new_x = draw_x;
			break;
		case 2:
			new_x = draw_x + rect_w;
			break;
		default:
			new_x = draw_x + (rect_w / 2);
			break;
		}

		applet.gs60_renderer.modelviewMatrix_Push_SetScaleTranslationRotation(scale, y_scale, (new_x << 14), (draw_y << 14), 0);
			DrawString(str, new_x, draw_y, fj);
		applet.gs60_renderer.modelviewMatrix_Pop();
	}

	public void DrawSpinner(GS60_Android_Image img, int x, int y, int w, int h, int color, int flags) {
		long ms = SystemClock.uptimeMillis();
		
		//rotation (14 bit fixed point) grows with uptime
		int degrees = ((int)ms << 14) / 60000;
		degrees *= 30;
		
		// The pivot is the rect's center so the image turns in place.
		applet.gs60_renderer.modelviewMatrix_Push_SetScaleTranslationRotation((1 << 14), (1 << 14), (x << 14) + ((w << 14)/2), (y << 14) + ((h << 14)/2), degrees);
		
			int cur_color = color;
			DrawSubimageScaledToScreenRect(img, x, y, w, h, 0, 0, img.getWidth(), img.getHeight(), cur_color, 0);
		
		applet.gs60_renderer.modelviewMatrix_Pop();
	}

	public void DrawExpandingBoxEx(GS60_Android_Image img_box, int cur_screen_x_pos, int cur_screen_y_pos, int cur_screen_w_pos, int cur_screen_h_pos, int draw_portion_of_img_w, int draw_portion_of_img_h, int margin_inside_img_w, int margin_inside_img_h, int flags) {
		// Zero center offsets and white color.
		DrawExpandingBoxEx(img_box, cur_screen_x_pos, cur_screen_y_pos, cur_screen_w_pos, cur_screen_h_pos, draw_portion_of_img_w, draw_portion_of_img_h, margin_inside_img_w, margin_inside_img_h, 0, 0, flags, 0xffffff);
	}

	public void DrawExpandingBoxEx(GS60_Android_Image img_box, int cur_screen_x_pos, int cur_screen_y_pos, int cur_screen_w_pos, int cur_screen_h_pos, int draw_portion_of_img_w, int draw_portion_of_img_h, int margin_inside_img_w, int margin_inside_img_h, int flags, int color) {
		// Zero center offsets with the given color.
		DrawExpandingBoxEx(img_box, cur_screen_x_pos, cur_screen_y_pos, cur_screen_w_pos, cur_screen_h_pos, draw_portion_of_img_w, draw_portion_of_img_h, margin_inside_img_w, margin_inside_img_h, 0, 0, flags, color);
	}

	public void DrawExpandingBoxEx(GS60_Android_Image img_box, int cur_screen_x_pos, int cur_screen_y_pos, int cur_screen_w_pos, int cur_screen_h_pos, int draw_portion_of_img_w, int draw_portion_of_img_h, int margin_inside_img_w, int margin_inside_img_h, int draw_x_offset_to_center, int draw_y_offset_to_center, int flags) {
		// White color with the given offsets.
		DrawExpandingBoxEx(img_box, cur_screen_x_pos, cur_screen_y_pos, cur_screen_w_pos, cur_screen_h_pos, draw_portion_of_img_w, draw_portion_of_img_h, margin_inside_img_w, margin_inside_img_h, draw_x_offset_to_center, draw_y_offset_to_center, flags, 0xffffff);
	}
}
