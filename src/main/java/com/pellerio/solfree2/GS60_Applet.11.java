package com.pellerio.solfree2;
import android.content.Context;
import android.os.SystemClock;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Holds app-wide state for the solitaire app: fonts, card sizes, stats, achievements and drawing
 * state. It also holds the big-endian load/save helpers used for its files.
 */
class GS60_Applet {

	// PROJECT SPECIFIC
	public PROJ_Canvas_Solitaire proj_canvas;

	public sCustomSolitaireGameBase custom_game;

	private GS60_Android_Image PROJ_menuTitleImage;

	public GS60_GraphicalFont graphical_font, graphical_font_text,
			graphical_font_header, graphical_font_text_small,
			graphical_font_menu_reg, graphical_font_title, game_font;

	public int default_cb_number;
	public int default_bg_number;
	public String empty_pile_text;
	public int vip_expired_time;

	public int[][] card_info;
	public int wheel_last_spin_time__calendar_time;
	public int total_wheel_spin_bonus;
	private int timer_trigger_time;

	int[] wheel_values;

	public boolean proj_ad_mgr__ads_disabled_by_vip;

	public byte[] network_updates__check_file;

	public GS60_Android_Image preview_cards_layout;
	public int[] card_size_available;
	public int pile_compression_none, pile_compression_rate;

	public sStats[] stats;
	public int tracking__time_focus_time;

	public int current_preview_image_loaded;
	public int preview_arrow_offset, preview_arrow_cur_time, preview_arrow_degree;

	public int[] achievements_total_complete_count;
	public int[] achievements_last_complete_count;
	public int[] achievements_reward_points;
	public String[] achievements_names = new String[32];
	public byte[] achievements_tracker;
	public byte[] achievements_maximum;
	public byte[] achievements_type;
	public byte[] achievements_cur_completion;
	public int achievements_cur_reward_points;
	public PROJ_LeaderboardMgr m_GS60_Leaderboard = new PROJ_LeaderboardMgr();
	public String net_post_data;

	public boolean select_user_menu_not_shown;
	public boolean contacted_leaderboard_server_this_launch;
	public boolean allow_key_control;

	public boolean connected_to_daily_deal_server_today;
	public boolean init_game_data_called;

	public boolean need_to_display_wheel;
	public boolean need_to_check_for_day_rollover;
	private int NetworkingSWID_word0;
	private int NetworkingSWID_word1;

	public int current_rewards_store_dl_thumbnails_strip;
	public int rc_box_flash_time;

	public PROJ_Menu_Mgr menu_mgr;
	
	// New Date Detection
	public int new_date_detection_state;

	int current_preview_store_icon_index;

	public String facebook__userid;
	public String fb_username_on_db;

	private GS60_Applet applet;

	public GS60_Renderer_OpenGL gs60_renderer = new GS60_Renderer_OpenGL();
	private boolean clip_rect_valid = false;
	private int clip_rect_x;
	private int clip_rect_y;
	private int clip_rect_w;
	private int clip_rect_h;
	public boolean exit_requested;
	int cur_color;
	GS60_GraphicalFont cur_font;
	private boolean next_canvas__secondary__needs_swapping;
	public boolean drawwrappedtext_avoidance_box_active;
	public int drawwrappedtext_avoidance_box_x, drawwrappedtext_avoidance_box_y,
			drawwrappedtext_avoidance_box_w, drawwrappedtext_avoidance_box_y2;
	public GS60_Canvas next_canvas;
	public GS60_Canvas next_canvas__secondary;

	public String notification_text__x2_multiplier;
	public String notification_text__x3_multiplier;
	public String notification_text__x4_multiplier;
	
	public String notification_text__x4_keep_multiplier;
	
	public String notification_text__3day;
	public String notification_text__7day;
	public String notification_text__14day;
	public String notification_text__30day;

	
	/**
	 * Parses decimal digits. A '-' anywhere in the buffer makes the result negative, so "4-2"
	 * gives -42 just as "-42" does. Any other non-digit returns default_value, an empty buffer
	 * returns 0, and values beyond the long range wrap without notice.
	 */
	public long ConvertStringBufferToInt64( StringBuffer sb, long default_value )
	{
		long retval = 0;
		long multiplier = 1;

		for ( int i = 0; i < sb.length(); ++i )
		{
			char cur_digit = sb.charAt(i);
			if ( cur_digit == '-' )
			{
				multiplier = -1;
				continue;
			}
			if ( cur_digit < '0' || cur_digit > '9' )
			{
				return default_value;
			}
			retval = retval * 10;
			retval += cur_digit - '0';
		}
		return retval * multiplier;
	}

	/**
	 * Returns one word of a per-install identifier pair: 0 selects the first word, any other value
	 * the second. A pair of zeros means not yet loaded, so the file is read only while both words
	 * are still zero.
	 */
	public int GetNetworkingSWID( int which_word )
	{
		if ( NetworkingSWID_word0 == 0 && NetworkingSWID_word1 == 0 )
		{
			InputStream load_handle = null;
			try
			{ 
				// The file holds the check byte 53, then two big-endian 32-bit words. A missing
				// file or a different first byte leaves load_handle null.
				load_handle = new BufferedInputStream( GS60_Android_Main.gs60_android_main.openFileInput( "net_swid.sav" ) );
				if ( load_handle != null )
				{
					int checkbyte;
					checkbyte = applet.LoadSave_ReadU8( load_handle );
					if ( checkbyte != 53 )
					{
						if ( load_handle != null )
						{ 
							try { load_handle.close(); } catch ( Exception c ) {}
						}
						load_handle = null;						
					}
				}
			}
			catch ( Exception e )
			{
				load_handle = null;				
			}
			
			try
			{
				// With a null handle both reads return 0, which sends the code on to make a new
				// pair.
				NetworkingSWID_word0 = applet.LoadSave_ReadS32( load_handle );
				NetworkingSWID_word1 = applet.LoadSave_ReadS32( load_handle );
			}
			catch (Exception e)
			{}
			
			if ( load_handle != null )
			{ 
				try { load_handle.close(); } catch ( Exception c ) {}
			}
			if ( NetworkingSWID_word0 == 0 && NetworkingSWID_word1 == 0 )
			{
				// Zero in both words is the unset marker, so the loop repeats until at least one
				// word is nonzero. Masking off bit 31 keeps both words non-negative.
				do
				{
					NetworkingSWID_word0 = (int)( System.currentTimeMillis() / 1000 ) & 0x7fffffff;//mask off bit 31
					NetworkingSWID_word1 = (int)SystemClock.uptimeMillis() & 0x7fffffff;//mask off bit 31
				} while ( NetworkingSWID_word0 == 0 && NetworkingSWID_word1 == 0 );
				OutputStream save_handle = null;
				try 
				{ 	// write the swid to the settings file.
					save_handle = new BufferedOutputStream( GS60_Android_Main.gs60_android_main.openFileOutput( "net_swid.sav", Context.MODE_PRIVATE ) );
					// The check byte goes first so the next load accepts the file. If opening
					// failed, save_handle is null and the writes below do nothing, so the pair
					// lives in memory for this run only.
					applet.LoadSave_Write8( save_handle, 53 );
				} 
				catch (Exception x) 
				{
					save_handle = null;
				}
				try 
				{
					applet.LoadSave_Write32( save_handle, NetworkingSWID_word0 );
					applet.LoadSave_Write32( save_handle, NetworkingSWID_word1 );
				} 
				catch (Exception e) 
				{}
				if ( save_handle != null )
				{ 
					try { save_handle.close(); } catch ( Exception c ) {}
				}
			}
		}
		return (which_word==0)?NetworkingSWID_word0:NetworkingSWID_word1;
	}

	public void SetColor(int color) {
		cur_color = color;
	}

	/**
	 * The rectangle applies only while clip_rect_valid is set. NoClip clears the flag and keeps
	 * the stored values.
	 */
	void SetClip(int x, int y, int w, int h) {
		clip_rect_x = x;
		clip_rect_y = y;
		clip_rect_w = w;
		clip_rect_h = h;
		clip_rect_valid = true;
	}

	void NoClip() {
		clip_rect_valid = false;
	}

	void FillRect(int x, int y, int w, int h) {
		gs60_renderer.FillRect(x, y, w, h);
	}

	void FillQuad(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
		gs60_renderer.FillQuad(x1, y1, x2, y2, x3, y3, x4, y4);
	}

	void DrawLine(int x1, int y1, int x2, int y2) {
		gs60_renderer.DrawLine(x1, y1, x2, y2);
	}

	int GetFontHeight() {
		return cur_font.font_height;
	}

	int GetFontHeight(GS60_GraphicalFont gs60_font) {
		return gs60_font.font_height;
	}

	int GetSubstringWidth(String str, int offset, int len) {
		return cur_font.GetSubstringWidth(str, offset, len);
	}

	int GetStringWidth(String str) {
		return cur_font.GetStringWidth(str);
	}

	int GetStringWidth(String str, int offset, int len) {
		return cur_font.GetSubstringWidth(str, offset, len);
	}

	/**
	 * Alignment 0 draws from x,y as given; 1 shifts by half the substring width; any other value
	 * shifts by the full width. The shift follows the font rotation: rotations 0 and 1 subtract
	 * from x or y, and 2 and 3 add to it. For a width of 80 with alignment 1 and rotation 0, x
	 * moves left by 40.
	 */
	void DrawSubstring(String str, int offset, int len, int x, int y, int alignment) {
		if (alignment != 0) {
			int w = cur_font.GetSubstringWidth(str, offset, len);
			if (alignment == 1)
				w = w >> 1;

			switch (cur_font.GetRotation()) {
			case 0:
				x += -w;
				break;
			case 1:
				y += -w;
				break;
			case 2:
				x -= -w;
				break;
			case 3:
				y -= -w;
				break;
			}
		}

		// Only the vertical clip range reaches the font, and -1 for both ends means no clip is
		// set.
		int clip_y0;
		int clip_y1;
		if (!clip_rect_valid) {
			clip_y0 = -1;
			clip_y1 = -1;
		} else {
			clip_y0 = clip_rect_y;
			clip_y1 = clip_rect_y + clip_rect_h;
		}
		cur_font.DrawSubstring(str, offset, len, x, y, clip_y0, clip_y1);
	}

	void DrawString(String str, int x, int y, int alignment) {
		int len = str.length();
		DrawSubstring(str, 0, len, x, y, alignment);
	}

	/**
	 * Returns 0 for a null handle, end of stream or a read error, so a truncated file reads as
	 * zeros that look like stored zeros.
	 */
	public int LoadSave_ReadU8( InputStream handle )
	{
		if ( handle == null ) return 0;

		int result = 0;

		try
		{
			result = handle.read();
			if ( result < 0 ) result = 0;
		}
		catch (Exception e)
		{
			result = 0;
		}
		return result;
	}

	/**
	 * Bytes 128 to 255 come back negative, so 0xFF reads as -1.
	 */
	public byte LoadSave_ReadS8( InputStream handle )
	{
		return (byte)LoadSave_ReadU8( handle );
	}

	/**
	 * Big-endian: the bytes 0x01 0x02 give 258.
	 */
	public int LoadSave_ReadU16( InputStream handle )
	{
		if ( handle == null ) return 0;

		int result = 0;

		try
		{
			result = LoadSave_ReadU8( handle );
			result = result << 8;
			result += LoadSave_ReadU8( handle );
		}
		catch (Exception e)
		{
			result = 0;
		}
		return result;
	}

	/**
	 * 0xFFFF reads as -1.
	 */
	public short LoadSave_ReadS16( InputStream handle )
	{
		return (short)LoadSave_ReadU16( handle );
	}

	/**
	 * Big-endian over four bytes: 0x00 0x00 0x01 0x00 gives 256, and four 0xFF bytes give -1
	 * through int overflow.
	 */
	public int LoadSave_ReadS32( InputStream handle )
	{
		if ( handle == null ) return 0;

		int result = 0;

		try
		{
			for (int i=0;i<4;i++)
			{
				result = result << 8;
				result += (int)LoadSave_ReadU8( handle );
			}
		}
		catch (Exception e)
		{
			result = 0;
		}
		return result;
	}

	/**
	 * Any nonzero byte reads as true; LoadSave_WriteBool only ever writes 1 or 0.
	 */
	public boolean LoadSave_ReadBool( InputStream handle )
	{
		boolean result = false;
		int val = 0;
		val = LoadSave_ReadU8( handle );
		result = (val!=0);
		return result;
	}

	/**
	 * Only one read call is made, so fewer than num_of_bytes may arrive. Bytes not delivered keep
	 * their previous contents in dest_array.
	 */
	public void LoadSave_ReadArray8( InputStream handle, byte [] dest_array, int num_of_bytes )
	{
		if ( handle == null ) return;
		try
		{
			handle.read( dest_array, 0, num_of_bytes );
		}
		catch (Exception e)
		{}
	}

	public void LoadSave_Write8( OutputStream handle, int val )
	{
		if ( handle == null ) return;
		try 
		{
			handle.write( val );
		} 
		catch (Exception e) 
		{}
	}

	/**
	 * write(int) keeps only the low 8 bits, so the high byte goes out and then the low byte, the
	 * order LoadSave_ReadU16 expects.
	 */
	public void LoadSave_Write16( OutputStream handle, int val )
	{
		if ( handle == null ) return;
		int byte0 = val >> 8;
		
		try 
		{
			handle.write( byte0 );
			handle.write( val );
		} 
		catch (Exception e) 
		{}
	}

	/**
	 * Writes big-endian to match LoadSave_ReadS32, so 0x12345678 goes out as 12 34 56 78.
	 */
	public void LoadSave_Write32( OutputStream handle, int val )
	{
		if ( handle == null ) return;		
		int byte0 = val >> 24;
		try 
		{
			handle.write( byte0 );
			byte0 = val >> 16;
			handle.write( byte0 );
			byte0 = val >> 8;
			handle.write( byte0 );
			handle.write( val );
		}
		catch (Exception e) 
		{}
	}

	public void LoadSave_WriteBool( OutputStream handle, boolean val )
	{
		if ( handle == null ) return;		
		
		int int_val = (val)?1:0;

		try 
		{
			handle.write( int_val );
		}
		catch (Exception e) 
		{}
	}

	public void LoadSave_WriteArray8( OutputStream handle, byte [] src_array, int num_of_bytes )
	{
		if ( handle == null ) return;

		try 
		{
			handle.write( src_array, 0, num_of_bytes );
		} 
		catch (Exception e) 
		{}
	}

	public void PageFlip() {
	}

	private void PrivatePageFlip() {
		applet.ad_mgr.Banner_PaintHouseAd();

		ConditionallyDrawIphoneLikeActivityIndicator();
	}

	public void DrawWrappedText_SetAvoidanceBox(int x, int y, int w, int h) {
		drawwrappedtext_avoidance_box_active = true;
		drawwrappedtext_avoidance_box_x = x;
		drawwrappedtext_avoidance_box_y = y;
		drawwrappedtext_avoidance_box_w = w;
		drawwrappedtext_avoidance_box_y2 = y + h;
	}

	/**
	 * ConsiderSwappingTheCanvas(false) runs before the pending canvas is replaced.
	 */
	public void ActivateCanvas(GS60_Canvas canvas) {
		ConsiderSwappingTheCanvas(false);
		next_canvas = canvas;
	}

	public void ActivateCanvas_Secondary(GS60_Canvas canvas) {
		ConsiderSwappingTheCanvas(false);
		next_canvas__secondary = canvas;
		next_canvas__secondary__needs_swapping = true;
	}

	/**
	 * Requests a zero frame period with a full redraw.
	 */
	public void ForceRepaint() {
		int frame_period_msec = 0;
		boolean do_we_really_want_a_full_redraw = true;
		ResetOneShotTimer(frame_period_msec, do_we_really_want_a_full_redraw);
	}

	/**
	 * The flag is set before the repaint is requested.
	 */
	public void Exit() {
		exit_requested = true;
		ForceRepaint();
	}

	private void PROJ_startApp() {

		proj_canvas = null;

		custom_game = null;
		init_game_data_called=false;

		// Set the default banner placement
		applet.ad_mgr.Banner_ChangePlacement("game");

		// Option counts for the 16 game option slots.
		applet.num_of_game_opt_var[0] = 4;
		applet.num_of_game_opt_var[1] = 3;
		applet.num_of_game_opt_var[2] = 1;
		applet.num_of_game_opt_var[3] = 1;
		applet.num_of_game_opt_var[4] = 2;
		applet.num_of_game_opt_var[5] = 1;
		applet.num_of_game_opt_var[6] = 1;
		applet.num_of_game_opt_var[7] = 1;
		applet.num_of_game_opt_var[8] = 1;
		applet.num_of_game_opt_var[9] = 2;
		applet.num_of_game_opt_var[10] = 1;
		applet.num_of_game_opt_var[11] = 1;
		applet.num_of_game_opt_var[12] = 1;
		applet.num_of_game_opt_var[13] = 1;
		applet.num_of_game_opt_var[14] = 1;
		applet.num_of_game_opt_var[15] = 1;

		default_cb_number = 1;
		default_bg_number = 0xFF;
		PROJ_menuTitleImage = null;

		timer_trigger_time = 0;
		tracking__time_focus_time = (int) SystemClock.uptimeMillis();

		for (int i = 0; i < 16; i++) {
			menu_mgr.get_more_credits_price_id[i] = null;
		}

		menu_mgr.double_payout_price_id = null;
		menu_mgr.remove_ads_price_id = null;

		// Each row is one card size, with columns for width, height, card back and card number.
		// The row index is not the card number: row 6 holds number 8 and row 8 holds number 7.
		card_info[0][3] = 1; //Card number
		card_info[0][2] = 1; //Card back
		card_info[0][0] = 10; //Card width
		card_info[0][1] = 12; //Card height
		card_info[1][3] = 2;
		card_info[1][2] = 2;
		card_info[1][0] = 11;
		card_info[1][1] = 14;
		card_info[2][3] = 3;
		card_info[2][2] = 3;
		card_info[2][0] = 12;
		card_info[2][1] = 16;
		card_info[3][3] = 4;
		card_info[3][2] = 4;
		card_info[3][0] = 14;
		card_info[3][1] = 19;
		card_info[4][3] = 5;
		card_info[4][2] = 5;
		card_info[4][0] = 16;
		card_info[4][1] = 21;
		card_info[5][3] = 6;
		card_info[5][2] = 6;
		card_info[5][0] = 20;
		card_info[5][1] = 26;
		card_info[6][3] = 8;
		card_info[6][2] = 8;
		card_info[6][0] = 28;
		card_info[6][1] = 39;
		card_info[7][3] = 9;
		card_info[7][2] = 9;
		card_info[7][0] = 31;
		card_info[7][1] = 43;
		card_info[8][3] = 7;
		card_info[8][2] = 7;
		card_info[8][0] = 33;
		card_info[8][1] = 43;
		card_info[9][3] = 10;
		card_info[9][2] = 10;
		card_info[9][0] = 36;
		card_info[9][1] = 50;
		card_info[10][3] = 11;
		card_info[10][2] = 11;
		card_info[10][0] = 41;
		card_info[10][1] = 58;
		card_info[11][3] = 12;
		card_info[11][2] = 12;
		card_info[11][0] = 52;
		card_info[11][1] = 67;
		card_info[12][3] = 13;
		card_info[12][2] = 13;
		card_info[12][0] = 60;
		card_info[12][1] = 79;
		card_info[13][3] = 14;
		card_info[13][2] = 14;
		card_info[13][0] = 58;
		card_info[13][1] = 81;
		card_info[14][3] = 15;
		card_info[14][2] = 15;
		card_info[14][0] = 65;
		card_info[14][1] = 91;
		card_info[15][3] = 16;
		card_info[15][2] = 16;
		card_info[15][0] = 87;
		card_info[15][1] = 122;
		card_info[16][3] = 17;
		card_info[16][2] = 17;
		card_info[16][0] = 100;
		card_info[16][1] = 140;
		card_info[17][3] = 18;
		card_info[17][2] = 18;
		card_info[17][0] = 116;
		card_info[17][1] = 162;
		card_info[18][3] = 19;
		card_info[18][2] = 19;
		card_info[18][0] = 125;
		card_info[18][1] = 175;
		card_info[19][3] = 20;
		card_info[19][2] = 20;
		card_info[19][0] = 130;
		card_info[19][1] = 182;
		card_info[20][3] = 21;
		card_info[20][2] = 21;
		card_info[20][0] = 174;
		card_info[20][1] = 244;
		card_info[21][3] = 22;
		card_info[21][2] = 22;
		card_info[21][0] = 200;
		card_info[21][1] = 280;
		card_info[22][3] = 23;
		card_info[22][2] = 23;
		card_info[22][0] = 250;
		card_info[22][1] = 350;

		// One entry per card_info row, and all 23 start at -1.
		for (int i = 0; i < 23; i++) {
			card_size_available[i] = -1;
		}
		// 16 * 1024 = 16384.
		pile_compression_none = 16 * 1024;
		pile_compression_rate = 1920;

		int cur_stat_index = 0;

		// 23 entries, matching the bounds of the loops below.
		stats = new sStats[23];
		for (int j = 0; j < 23; j++) {
			stats[j] = new sStats();
		}

		// Each game fills its entries starting at the index it is given and returns the next free
		// one, so this call order fixes each game's stats index. All entries together must fit in
		// the 23 slots, and the value Poker returns is not used.
		cur_stat_index = Klondike.initStatStructure(stats, cur_stat_index);
		cur_stat_index = Spider.initStatStructure(stats, cur_stat_index);
		cur_stat_index = FreeCell.initStatStructure(stats, cur_stat_index);
		cur_stat_index = Pyramid.initStatStructure(stats, cur_stat_index);
		cur_stat_index = TriPeaks.initStatStructure(stats, cur_stat_index);
		cur_stat_index = Chinese.initStatStructure(stats, cur_stat_index);
		cur_stat_index = KingsInTheCorners.initStatStructure(stats, cur_stat_index);
		cur_stat_index = Scorpion.initStatStructure(stats, cur_stat_index);
		cur_stat_index = Yukon.initStatStructure(stats, cur_stat_index);
		cur_stat_index = Golf.initStatStructure(stats, cur_stat_index);
		cur_stat_index = Canfield.initStatStructure(stats, cur_stat_index);
		cur_stat_index = VanishingCross.initStatStructure(stats, cur_stat_index);
		cur_stat_index = Russian.initStatStructure(stats, cur_stat_index);
		cur_stat_index = Harp.initStatStructure(stats, cur_stat_index);
		cur_stat_index = Spiderette.initStatStructure(stats, cur_stat_index);
		Poker.initStatStructure(stats, cur_stat_index);

		// Count the play styles of each game and number each entry's play style
		for (int i = 0; i < 23; i++) {
			// playstyle counts the earlier entries with the same game_id, and num_playstyles
			// counts all of them, this entry included. Three entries for one game get playstyle 0,
			// 1 and 2, each with num_playstyles 3.
			stats[i].playstyle = 0;

			stats[i].num_playstyles = 0;

			for (int j = 0; j < 23; j++) {

				if (stats[i].game_id == stats[j].game_id) {
					stats[i].num_playstyles++;
					if (j < i) {
						stats[i].playstyle++;
					}
				}
			}

		}

		preview_arrow_offset = -1;

		preview_arrow_cur_time = 0;
		preview_arrow_degree = 30;

		// 32 slots per table, matching the size of achievements_names.
		achievements_total_complete_count = new int[32];
		achievements_last_complete_count = new int[32];
		achievements_reward_points = new int[32];
		achievements_tracker = new byte[32];
		achievements_maximum = new byte[32];
		achievements_type = new byte[32];
		achievements_cur_completion = new byte[32];
		achievements_cur_reward_points = 0;

		for (int j=0;j<32;j++) {
			achievements_cur_completion[j]=0;
		}

		m_GS60_Leaderboard.Init_SetParams("YOUR_LEADERBOARD_KEY", "YOUR_LEADERBOARD_KEY");
		m_GS60_Leaderboard.num_of_extra_parameters = 1;

		select_user_menu_not_shown = true;
		contacted_leaderboard_server_this_launch = false;

		allow_key_control = false;
		connected_to_daily_deal_server_today = false;
		// One second before now, so VIP counts as already expired at start.
		vip_expired_time = (int) (System.currentTimeMillis() / 1000) - 1;

		current_rewards_store_dl_thumbnails_strip = -1;

		applet.ad_mgr.Banner_SetPosition(1);
		proj_ad_mgr__ads_disabled_by_vip = false;

		current_preview_image_loaded = -1;

		// Set 3000 ms in the past, as if the last flash began 3 seconds ago.
		rc_box_flash_time = (((int) SystemClock.uptimeMillis() - 3000));

		need_to_display_wheel = false;
		total_wheel_spin_bonus = 0;
		wheel_last_spin_time__calendar_time = 0;
		// Values for 16 wheel segments, kept in this order.
		wheel_values[0] = 50;
		wheel_values[1] = 100;
		wheel_values[2] = 75;
		wheel_values[3] = 50;
		wheel_values[4] = 25;
		wheel_values[5] = 100;
		wheel_values[6] = 75;
		wheel_values[7] = 100;
		wheel_values[8] = 50;
		wheel_values[9] = 75;
		wheel_values[10] = 25;
		wheel_values[11] = 150;
		wheel_values[12] = 100;
		wheel_values[13] = 75;
		wheel_values[14] = 25;
		wheel_values[15] = 100;


		// New Date Detection
		new_date_detection_state = 0;
		need_to_check_for_day_rollover = false;
		menu_mgr.failed_to_initiate_network_check = false;

		menu_mgr.called_anchor_point_menu = 0;

		current_preview_store_icon_index = -1;

		notification_text__x2_multiplier = null;
		notification_text__x3_multiplier = null;
		notification_text__x4_multiplier = null;
		notification_text__x4_keep_multiplier = null;

		notification_text__3day = null; 
		notification_text__7day = null; 
		notification_text__14day = null; 
		notification_text__30day = null; 

		facebook__userid = null;
		fb_username_on_db = null;
	}

	/// Destroy the applet
	private void PROJ_destroyApp() {
		// Each font must exist before this runs, since Release is called with no null check.
		graphical_font.Release();
		graphical_font_header.Release();
		graphical_font_text.Release();
		graphical_font_text_small.Release();
		graphical_font_menu_reg.Release();
		graphical_font_title.Release();
		game_font.Release();

		UnloadMenuAssets();
		UnloadPermanentAssets();
		UnloadCardImages(true);

		empty_pile_text = null;
		if (proj_canvas != null)
		{
			proj_canvas = null;
		}

		net_post_data = null;
		network_updates__check_file = null;
		stats = null;
		PROJ_UnloadCustomMenuAssets();

		achievements_tracker=null;
		achievements_total_complete_count=null;
		achievements_last_complete_count=null;
		achievements_reward_points=null;
		achievements_maximum=null;
		achievements_type=null;
		achievements_cur_completion=null;
		for (int i=0;i<32;i++) {
			achievements_names[i]=null;
		}
		if ( preview_cards_layout != null )
		{
			preview_cards_layout.ReleaseImage();
		}
		if (facebook__userid!=null) {
			facebook__userid=null;
		}
		if (fb_username_on_db!=null){
			fb_username_on_db=null;
		}
		notification_text__x2_multiplier = null;
		notification_text__x3_multiplier = null;
		notification_text__x4_multiplier = null;
		notification_text__x4_keep_multiplier = null;

		notification_text__3day = null; 
		notification_text__7day = null; 
		notification_text__14day = null; 
		notification_text__30day = null; 
	}
}
