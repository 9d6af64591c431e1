package com.pellerio.solfree2;
import android.os.SystemClock;

class GS60_Applet
	{
	/********************************************************************************
	* Member Variables
	********************************************************************************/
	public boolean dph_draw_softbuttons;
	public short[] sin_table = new short[0x80 + 1];

	
	public GS60_Canvas cur_canvas;
	public GS60_Canvas cur_canvas__secondary;	// drawn in place of cur_canvas when set
	public int inhibit_softbutton_drawing_count;
	public int ignore_ads_refcount;
	public PROJ_Menu_Mgr menu_mgr;				// Menu Manager
	private GS60_Applet	applet;

	public int dph_screen_w__use_macro_instead;
	public int dph_screen_h__use_macro_instead;
	public int dph_screen_h__without_ad_banners;	// i.e., the value you'd get if ad banners were disabled

	// Data Members used for turning off ads and forcing them to fullscreen
	public int dph_screen_h__backup_value_for_forcing_fullscreen;
	public int dph_screen_y_offset_due_to_ad_banners;
	public int dph_screen_y_offset_due_to_ad_banners__backup_value_for_forcing_fullscreen;
	

	public int menu_bg_screen_xoff;
	public int menu_bg_screen_yoff;


	public int arrow_modulation_factor;	// Arrows pulse between two colors by this factor (out of 400)
	public int consume_keypresses_to_avoid_buffering_them_during_loading_and_other_long_operations;
	public boolean consume_all_user_input__be_careful_with_this;
	
	
	
	private int gs60_rate_game_prompt__cur_state;						// -1 == never prompt
	private int gs60_rate_game_prompt__prev_state;
	private int gs60_rate_game_prompt__app_foreground_count__cur_update;
	private int gs60_rate_game_prompt__app_foreground_count__all_time;
	private int gs60_rate_game_prompt__happy_event_count;
	private int gs60_rate_game_prompt__which_dialog_text_shown__for_i3_purposes;

	
	
	public GS60_FacebookConnectMgr m_GS60_FBConnectMgr = new GS60_FacebookConnectMgr();

	public GS60_BitStreamReader huffman_bitstream = new GS60_BitStreamReader();
	public byte[] huffman_table;

	public GS60_AdMgr ad_mgr;



	/********************************************************************************
	* Main Logic
	********************************************************************************/

	/*
	** SOFTBUTTONS
	*/
	public void DrawSoftbuttons( int color_bg, int color_text, int sb_text_back, int sb_text_advance, int yoff )
		{
		// Softbutton art is one row of five equal frames. sb_text_back or sb_text_advance picks
		// the frame, and a negative value draws nothing on that side.
		if ( dph_draw_softbuttons && inhibit_softbutton_drawing_count == 0 )
			{
			if ( menu_mgr.menuGraphicalSoftbuttons == null || menu_mgr.menuGraphicalSoftbuttons.isLoaded() == false )
				{
				if ( menu_mgr.menuGraphicalSoftbuttons == null )
					menu_mgr.menuGraphicalSoftbuttons = new GS60_Android_Image();
				menu_mgr.menuGraphicalSoftbuttons.LoadImage("/menu_sb.png");
				}
			SetColor( color_text );
			int subimage_w = menu_mgr.menuGraphicalSoftbuttons.getWidth() / 5;
			int subimage_h = menu_mgr.menuGraphicalSoftbuttons.getHeight() / 1;
			int subimage_frame = 0;

			// Without positional data, both buttons sit 1 pixel in from their screen edges.
			int back_x = ( applet.positional_data != null ? applet.positional_data[ 0 ][ 336 ] : 1 );
			int advance_x = dph_screen_w__use_macro_instead - ( applet.positional_data != null ? applet.positional_data[ 0 ][ 336 ] : 1 ) - subimage_w;
			int y = dph_screen_h__use_macro_instead + yoff - subimage_h;
			if ( sb_text_back >= 0 ) 
				{
				// The source origin is shifted left by frame * subimage_w, so the chosen frame
				// shows in the subimage_w by subimage_h window at back_x.
				applet.gs60_renderer.DrawSubImage( menu_mgr.menuGraphicalSoftbuttons, 
												back_x, 
												y, 
												subimage_w, 
												subimage_h, 
												back_x - subimage_w * sb_text_back, 
												y - subimage_frame * subimage_h, 
												0x00FFFFFF, 0 );
				applet.NoClip();
				// The touch area is padded by 10 pixels on every side of the drawn button.
				applet.Touchscreen_HotspotRegistry_AddHotspot( back_x - 10, y - 10, subimage_w + 20, subimage_h + 20, 3, 24 );
				}
			if ( sb_text_advance >= 0 ) 
				{
				applet.gs60_renderer.DrawSubImage( menu_mgr.menuGraphicalSoftbuttons, 
												advance_x, 
												y, 
												subimage_w, 
												subimage_h, 
												advance_x - subimage_w * sb_text_advance, 
												y - subimage_frame * subimage_h, 
												0x00FFFFFF, 0 );
				applet.NoClip();
				applet.Touchscreen_HotspotRegistry_AddHotspot( advance_x - 10, y - 10, subimage_w + 20, subimage_h + 20, 4, 24 );
				}
			}
		}


	/*
	** MENU STUFF
	*/

	public void DrawMenuBackground()
		{
		PROJ_DrawMenuBackgroundOverlay();
		}


	/**
	 * Scroll timing: the first call only stamps starting_time. The text then holds for 1250 ms,
	 * offsets by up to one font height over the next 500 ms, and then moves scrolling_char on to
	 * next_scrolling_char. After the last line (next_scrolling_char < 0), it waits another 500 ms
	 * and restarts at 0. For example, 1500 ms after the stamp, yoff = 250 * fh / 500, which is
	 * half a line.
	 */
	public void DrawVerticallyScrollingMenuButtonOrTitle( GS60_MenuButton title, int x, int y, int width, int alignment )
		{
		// The int cast wraps after about 24.8 days of uptime, but the subtraction below still
		// gives the right difference across the wrap.
		int now = (int)SystemClock.uptimeMillis();
		int duration = 1250, step_up = 500, delta_time = now - title.starting_time;
		int fh = GetFontHeight(), yoff = 0;
		if ( 0 == title.starting_time )
			{
			title.starting_time = now;
			}
		else if ( delta_time > duration ) // wait before scrolling
			{
			delta_time -= duration;
			if ( title.next_scrolling_char < 0 )
				{
				if ( delta_time > step_up )
					{
					title.scrolling_char = 0;
					title.starting_time = now;
					}
				}
			else if ( delta_time >= step_up )
				{
				title.scrolling_char = title.next_scrolling_char;
				title.starting_time = now;
				}
			else 
				{
				yoff = delta_time * fh / step_up;
				}			
			}

		if ( title.navigate_to_menu_left != 0 || title.navigate_to_menu_right != 0 )
			{
			// When drawing arrows, leave room
			width -= 10;
			}
			
		if ( title.long_scrolling_name != null )
			title.next_scrolling_char = DrawWrappedText( true, title.long_scrolling_name, x, y, width, fh, yoff, 0, 0, 0, alignment, title.scrolling_char );
		}



	public void DrawLeftRightNavigationArrows( GS60_MenuButton title, int title_height )
		{
		if ( ( title.flags & 0x400000 ) == 0 &&
				( title.navigate_to_menu_left != 0 || title.navigate_to_menu_right != 0 ) )
			{
			int left_px_start_x, right_px_start_x;
			int x = 0;
			int y;
			int height = 0;
			int pixels_to_indent_from_row_edge = 1;
			int green_dot_triangle_h_underside = 0;

			y = applet.menu_bg_screen_yoff + applet.dynamic_little_boxes__title_y[applet.dynamic_little_boxes__cur_index] + ( applet.dynamic_little_boxes__title_h[applet.dynamic_little_boxes__cur_index] >> 1) - 1;
			left_px_start_x = applet.menu_bg_screen_xoff + applet.dynamic_little_boxes__title_x[applet.dynamic_little_boxes__cur_index] + pixels_to_indent_from_row_edge;
			right_px_start_x = applet.menu_bg_screen_xoff + applet.dynamic_little_boxes__title_x[applet.dynamic_little_boxes__cur_index] + applet.dynamic_little_boxes__title_w[applet.dynamic_little_boxes__cur_index] - pixels_to_indent_from_row_edge;

			// These hotspots are for arrowing left/right.
			Touchscreen_HotspotRegistry_AddHotspot( x + left_px_start_x, y + green_dot_triangle_h_underside, 0, 0, 12, 24 );
			Touchscreen_HotspotRegistry_AddHotspot( x + right_px_start_x, y + green_dot_triangle_h_underside, 0, 0, 13, 24 );

			int lit_color = ModulateTwoColors( 0x00C31313, 0x00EDCB05, arrow_modulation_factor, 400 );

			for ( int k=0; k<height; ++k )
				{
				if ( title.navigate_to_menu_left != 0 ) SetColor( lit_color ); else SetColor( 0x00C31313 );
				FillRect( x + left_px_start_x - 1 - k, y + 1 + k, 1, ( ( height - k ) << 1 ) - 1 );
				if ( title.navigate_to_menu_right != 0 ) SetColor( lit_color ); else SetColor( 0x00C31313 );
				FillRect( x + right_px_start_x + k, y + 1 + k, 1, ( ( height - k ) << 1 ) - 1 );
				}
			}
		}

	
	/*
	** Returns the height drawn
	*/
	public int DrawMenuTitle( GS60_MenuButton title, int render_state_flags )
		{
		// Title
		boolean render_miniboxes = 0 != ( render_state_flags & 0x4000 );
		int title_height = PROJ_DrawMenuTitle( title, render_miniboxes );
		if ( 0 == title_height ) // no custom rendering done
			{
			if ( render_miniboxes )
				{
				// Title(s)
				applet.graphical_font_header.SetFontAndColor( 0x00CBC395, 0x00FFFFFF, 0 );
				DrawVerticallyScrollingMenuButtonOrTitle( title, applet.dynamic_little_boxes__title_x[applet.dynamic_little_boxes__cur_index] + menu_bg_screen_xoff + ( applet.dynamic_little_boxes__title_w[applet.dynamic_little_boxes__cur_index] >> 1 ), applet.dynamic_little_boxes__title_y[applet.dynamic_little_boxes__cur_index] + menu_bg_screen_yoff, applet.dynamic_little_boxes__title_w[applet.dynamic_little_boxes__cur_index] - 4, 1 );				
				
				// Arrows for left/right navigation between boxes
				DrawLeftRightNavigationArrows( title, applet.GetFontHeight( applet.graphical_font_header ) + 2 );
				}
			
			// Setup return value
			title_height = applet.dynamic_little_boxes__title_h[applet.dynamic_little_boxes__cur_index];
			}
		return title_height;
		}


	/**
	 * Nothing is drawn when all items fit. The arrow image is a 2 by 2 grid: the up arrow uses the
	 * left column and the down arrow the right column. The row is the half-second pulse frame.
	 */
	public void DrawScrollBar(int total_items, int top_item, int num_drawn, int focused_item, int x_right, int y_top, int ht, int color_border, int color_bar, int color_lit_arrow, int color_lit_arrow_modulator, int color_dim_arrow)
		{
		if ( num_drawn < total_items )
			{
			ModulateTwoColors( color_lit_arrow, color_lit_arrow_modulator, arrow_modulation_factor, 400 );

			/*
			** DRAW ARROWS
			*/
			int SCROLL_THUMB_X = applet.dph_screen_w__use_macro_instead >> 1;		// Arrows are centered horizontally
			int lu1, lu2, lur;
			int pulse;

			if ( menu_mgr.menuVScrollArrowImage == null || menu_mgr.menuVScrollArrowImage.isLoaded() == false )
				{
				if ( menu_mgr.menuVScrollArrowImage == null )
					menu_mgr.menuVScrollArrowImage = new GS60_Android_Image();
				menu_mgr.menuVScrollArrowImage.LoadImage("/menu_v_arrows.png");
				}

			// Alternate between the two arrow frames every half second
			if ((int)(SystemClock.uptimeMillis() & 0x7FFFFFFF) % 1000 < 500) pulse = 1; else pulse = 0;
			int h = menu_mgr.menuVScrollArrowImage.getHeight() / 2;
			int w = menu_mgr.menuVScrollArrowImage.getWidth() / 2;
			lur = y_top - h;
			// The up arrow sits one arrow height above y_top, but never above the screen top.
			if ( lur < 0 ) lur = 0;

			/*
			** UPARROW
			*/
			if ( top_item != 0 )
				{
				lu1 = SCROLL_THUMB_X;
				lu2 = lur + h;
				lu1 -= w >> 1;		// Center it based on its width
				lu2 -= h;
				applet.gs60_renderer.DrawSubImage( menu_mgr.menuVScrollArrowImage, lu1, lu2, w, h, lu1, lu2 - pulse * h, 0x00FFFFFF, 0 );
				applet.NoClip();
				Touchscreen_HotspotRegistry_AddHotspot( lu1 - 4, lu2 - 4, w + 8, h + 8, 10, 24 );
				}
			
			
			/*
			** DO DOWNARROW
			*/
			lur = y_top + ht;
			// The down arrow sits just below the list area, pulled up if needed to stay fully on
			// screen.
			if ( lur + h >= dph_screen_h__use_macro_instead ) lur = dph_screen_h__use_macro_instead - h;
			if ( top_item + num_drawn < total_items )
				{
				lu1 = SCROLL_THUMB_X;
				lu2 = lur;
				lu1 -= w >> 1;		// Center it based on its width
				applet.gs60_renderer.DrawSubImage( menu_mgr.menuVScrollArrowImage, lu1, lu2, w, h, lu1 - w, lu2 - pulse * h, 0x00FFFFFF, 0 );
				applet.NoClip();
				Touchscreen_HotspotRegistry_AddHotspot( lu1 - 4, lu2 - 4, w + 8, h + 8, 11, 24 );
				}
			}
		}



	/********************************************************************************
	* Trigonometry Lookups
	********************************************************************************/

	/*
	** Sin
	** For angles 0..0x4000 "(1<<14)"
	** Returns the table value, negated for 0x2000 .. 0x3fff
	*/
	public int Sin( int arg )
		{
		int arg1, index, retval;
		boolean flip_sign;
		// The mask also wraps negative and oversized angles, so -1 is treated as 0x3fff.
		arg1 = arg & 0x3fff; // restrict argument to 0..0x3fff
		index = arg1;
		flip_sign = false;
		if ( arg1 >= 8192 ) // second half of the period is negative
			{
			flip_sign = true;
			if ( arg1 >= 12288 ) // last quarter
				index = 16384 - arg1;
			else 
				index -= 8192;
			} 
		else if ( arg1 >= 4096 ) // second quarter
			index = 8192 - arg1;

		// Each quarter spans 4096 units, and >>5 maps it onto table indices 0..128, which is why
		// sin_table holds 0x80 + 1 entries. For example, arg 5000 falls in the second quarter,
		// mirrors to 8192 - 5000 = 3192 and reads sin_table[99]. Arg 12288 mirrors to 4096 and
		// reads the last entry, 128.
		index >>= 5;
		retval = sin_table[index];
		
		return flip_sign ? -retval : retval;
		}


	/*
	** Fixed point integer square root
	*/
	public int ComputeSqrt( int inpt )
		{
		// Bit-by-bit square root with 7 fractional bits. x collects floor(sqrt(inpt)) << 7, trying
		// one bit a per pass from 1 << 22 down to 1 << 7, and asqr stays equal to a*a >> 14. For
		// example, 1 << 30 yields (1 << 22) + 64, and 10 yields 3*128 + 64 = 448. A negative input
		// never passes the delta test and returns 64.
		int x = 0;
		int a = 1 << 22;
		int asqr = 1 << 30;
		int countdown = 9;
		int delta;

		do
			{
			delta = ( x << countdown ) + asqr;
			if ( delta <= inpt )
				{
				inpt -= delta;
				x += a;
				}

			a >>= 1;
			asqr >>= 2;
			}
		while ( --countdown != 0 );

		// From here the 2*x*a term needs a right shift instead of a left one, growing by one bit
		// each pass as countdown falls from 7.
		countdown = 7;
		do
			{
			delta = ( x >> ( 7 - countdown ) ) + asqr;
			if ( delta <= inpt )
				{
				inpt -= delta;
				x += a;
				}

			a >>= 1;
			asqr >>= 2;
			}
		while ( --countdown != 0 );

		return x + 64;	// Round off
		}


	/********************************************************************************
	* Image Drawing
	********************************************************************************/

	/*
	** Clips the destination quad against the clip rect, trimming the source rect by the same proportion (14-bit fixed point)
	*/
	public void DrawScaledSubImageClippedAgainstClipRect( GS60_Android_Image img, int dstx_ul, int dsty_ul, int dstx_ur, int dsty_ur, int dstx_ll, int dsty_ll, int dstx_lr, int dsty_lr, int srcx, int srcy, int srcw, int srch, int color, int flags, int clip_x, int clip_y, int clip_w, int clip_h )
		{
		// Only the ul/ll y values and the ul/ur x values decide the clipping, and the paired
		// corners are moved with them. The quad is therefore treated as an axis-aligned rectangle.
		int percent_retained;


		/********************************************************************************
		* SECTION: top vs bottom
		********************************************************************************/
		if ( dsty_ul < dsty_ll )
			{
			int clip_bot = clip_y + clip_h;
			// Quads entirely outside the clip rect, or with zero height, are dropped before any
			// division by their height.
			if ( dsty_ll <= clip_y || dsty_ul >= clip_bot || dsty_ll == dsty_ul ) return;

			// Top edge is above the clip region
			if ( dsty_ul < clip_y )
				{
				// percent_retained is the kept fraction of the edge in 14-bit fixed point, where
				// 16384 means all of it. The long cast keeps the << 14 from overflowing. For
				// example, ul = 90, ll = 110 and clip_y = 100 keep (10 << 14) / 20 = 8192, so srcy
				// moves down half of srch and srch halves.
				percent_retained = (int)(((long)( dsty_ll - clip_y ) << 14 ) / ( dsty_ll - dsty_ul ));
				dsty_ur = clip_y;
				dsty_ul = clip_y;
				srcy += (int)((long)srch * ( 16384 - percent_retained ) >> 14);
				srch = (int)((long)srch * percent_retained >> 14);
				}

			// Bottom edge is below the clip region
			if ( dsty_ll > clip_bot )
				{
				// This runs after the top trim, so it measures against the already moved dsty_ul
				// and scales the already shortened srch. That keeps the two trims consistent.
				percent_retained = (int)(((long)( clip_bot - dsty_ul ) << 14 ) / ( dsty_ll - dsty_ul ));
				dsty_lr = clip_bot;
				dsty_ll = clip_bot;
				srch = (int)((long)srch * percent_retained >> 14);
				}
			}
		else
			{
			// Here the quad is flipped vertically (ul below ll), so the source's top lands on the
			// bottom edge. Trimming the bottom advances srcy, while trimming the top only shortens
			// srch.
			int clip_bot = clip_y + clip_h;
			if ( dsty_ul <= clip_y || dsty_ll >= clip_bot || dsty_ll == dsty_ul ) return;

			if ( dsty_ll < clip_y )
				{
				percent_retained = (int)(((long)( dsty_ul - clip_y ) << 14 ) / ( dsty_ul - dsty_ll ));
				dsty_lr = clip_y;
				dsty_ll = clip_y;
				srch = (int)((long)srch * percent_retained >> 14);
				}

			if ( dsty_ul > clip_bot )
				{
				percent_retained = (int)(((long)( clip_bot - dsty_ll ) << 14 ) / ( dsty_ul - dsty_ll ));
				dsty_ur = clip_bot;
				dsty_ul = clip_bot;
				srcy += (int)((long)srch * ( 16384 - percent_retained ) >> 14);
				srch = (int)((long)srch * percent_retained >> 14);
				}
			}


		/********************************************************************************
		* SECTION: left vs right
		********************************************************************************/
		if ( dstx_ul < dstx_ur )
			{
			int clip_right = clip_x + clip_w;
			if ( dstx_ur <= clip_x || dstx_ul >= clip_right || dstx_ur == dstx_ul ) return;

			// Left edge is left of the clip region
			if ( dstx_ul < clip_x )
				{
				percent_retained = (int)(((long)( dstx_ur - clip_x ) << 14 ) / ( dstx_ur - dstx_ul ));
				dstx_ll = clip_x;
				dstx_ul = clip_x;
				srcx += (int)((long)srcw * ( 16384 - percent_retained ) >> 14);
				srcw = (int)((long)srcw * percent_retained >> 14);
				}

			// Right edge is right of the clip region
			if ( dstx_ur > clip_right )
				{
				percent_retained = (int)(((long)( clip_right - dstx_ul ) << 14 ) / ( dstx_ur - dstx_ul ));
				dstx_lr = clip_right;
				dstx_ur = clip_right;
				srcw = (int)((long)srcw * percent_retained >> 14);
				}
			}
		else
			{
			// A horizontally mirrored quad is handled like the flipped vertical case, so trimming
			// the right edge advances srcx.
			int clip_right = clip_x + clip_w;
			if ( dstx_ul <= clip_x || dstx_ur >= clip_right || dstx_ur == dstx_ul ) return;

			if ( dstx_ur < clip_x )
				{
				percent_retained = (int)(((long)( dstx_ul - clip_x ) << 14 ) / ( dstx_ul - dstx_ur ));
				dstx_lr = clip_x;
				dstx_ur = clip_x;
				srcw = (int)((long)srcw * percent_retained >> 14);
				}

			if ( dstx_ul > clip_right )
				{
				percent_retained = (int)(((long)( clip_right - dstx_ur ) << 14 ) / ( dstx_ul - dstx_ur ));
				dstx_ll = clip_right;
				dstx_ul = clip_right;
				srcx += (int)((long)srcw * ( 16384 - percent_retained ) >> 14);
				srcw = (int)((long)srcw * percent_retained >> 14);
				}
			}

		applet.gs60_renderer.DrawScaledSubImage( img, dstx_ul, dsty_ul, dstx_ur, dsty_ur, dstx_ll, dsty_ll, dstx_lr, dsty_lr, srcx, srcy, srcw, srch, color, flags );
		}


	/**
	 * Table layout: the first 10 bits give entry_size, and from bit 10 on each node starts with a
	 * flag bit. Flag 0 is an internal node. One bit from bs then chooses either to skip
	 * (entry_size + 1) * count bits, where count is the next entry_size-bit field, or to skip just
	 * that field. Flag 1 is a leaf holding an entry_size-bit character, and character 0 ends the
	 * string. retval starts at -1 so the terminator is not counted, and an empty string gives 0.
	 * Reading bs consumes its bits, so bs ends past the string.
	 */
	public int Huffman_GetStringLen( GS60_BitStreamReader bs )
		{
		int retval, entry_size, entries_to_skip;

		retval = -1;
		// huffman_bitstream is a shared member that Init resets, so these decoders must not run
		// interleaved.
		huffman_bitstream.Init( huffman_table );
		entry_size = huffman_bitstream.Read( 10 );
		char i;
		do
			{
			++retval;
			huffman_bitstream.SetOffset( 10 );
			while ( 0 == huffman_bitstream.Read( 1 ) )
				{
				if ( 0 != bs.Read( 1 ) )
					{
					entries_to_skip = huffman_bitstream.Read( entry_size );
					huffman_bitstream.Skip( ( entry_size + 1 ) * entries_to_skip );
					}
				else
					{
					huffman_bitstream.Skip( entry_size );
					}
				}
			i = (char)huffman_bitstream.Read( entry_size );
			} while ( 0 != i );
		return retval;
		}


	/**
	 * This does the same walk as Huffman_GetStringLen. len only sizes the buffer; decoding always
	 * runs to the 0 terminator.
	 */
	public String Huffman_ConstructString( GS60_BitStreamReader bs, int len )
		{
		StringBuffer retval;
		char i;
		retval = new StringBuffer( len );
		huffman_bitstream.Init( huffman_table );
		int entry_size = huffman_bitstream.Read( 10 );
		do
			{
			huffman_bitstream.SetOffset( 10 );
			while ( 0 == huffman_bitstream.Read( 1 ) )
				{
				if ( 0 != bs.Read( 1 ) )
					{
					int entries_to_skip = huffman_bitstream.Read( entry_size );
					huffman_bitstream.Skip( ( entry_size + 1 ) * entries_to_skip );
					}
				else
					{
					huffman_bitstream.Skip( entry_size );
					}
				}
			
			i = (char)huffman_bitstream.Read( entry_size );
			
			if ( 0 != i )
				{
 				retval.append( i );
				}
			} 
		while ( 0 != i );
		
		return retval.toString();
		}


	/* Decodes one string from bs and appends it to retval
	*/
	public void Huffman_AppendToStringBuffer( StringBuffer retval, GS60_BitStreamReader bs )
		{
		char i;
		huffman_bitstream.Init( huffman_table );
		int entry_size = huffman_bitstream.Read( 10 );
		do
			{
			huffman_bitstream.SetOffset( 10 );
			while ( 0 == huffman_bitstream.Read( 1 ) )
				{
				if ( 0 != bs.Read( 1 ) )
					{
					int entries_to_skip = huffman_bitstream.Read( entry_size );
					huffman_bitstream.Skip( ( entry_size + 1 ) * entries_to_skip );
					}
				else
					{
					huffman_bitstream.Skip( entry_size );
					}
				}
			
			i = (char)huffman_bitstream.Read( entry_size );

			if ( 0 != i )
				{
 				retval.append( i );
				}

			} while ( 0 != i );
		}


	/********************************************************************************
	* Touchscreen / Keyboard Input Pass-Throughs
	********************************************************************************/
	public void propagateKeyPressed(int keyCode)
		{
		// A press is dropped while input is consumed, while the loading counter is nonzero, when
		// there is no menu manager, or when the menu manager hijacks it. The secondary canvas,
		// when set, receives the press instead of cur_canvas, never both.
		if ( !consume_all_user_input__be_careful_with_this )
			if ( 0 == consume_keypresses_to_avoid_buffering_them_during_loading_and_other_long_operations )
				{
				// The menu manager gets a chance to consume this keypress event globally.
				if ( menu_mgr == null || menu_mgr.PROJ_HijackKeyPress( menu_mgr.cur_menu_id, keyCode ))
					return;
				
				if ( cur_canvas__secondary != null )
					{
					cur_canvas__secondary.keyPressed( keyCode );
					}
				else if ( cur_canvas != null )
					{
					cur_canvas.keyPressed( keyCode );
					}
				}
		}


	/**
	 * Releases bypass those gates, so a canvas can get a release without its press.
	 */
	public void propagateKeyReleased( int keyCode )
		{
		if ( cur_canvas__secondary != null )
			{
			cur_canvas__secondary.keyReleased( keyCode );
			}
		else if ( cur_canvas != null )
			{
			cur_canvas.keyReleased( keyCode );
			}
		}


	public void propagateKeyPressedAndReleased( int keyCode )
		{
		propagateKeyPressed( keyCode );
		propagateKeyReleased( keyCode );
		}


	/********************************************************************************
	* Pre Processing / Program Flow-Of-Control
	********************************************************************************/

	// Per-frame processing done before painting
	private void prePaintProcessing()
		{
		// Microtransactions
		applet.m_GS60_MicrotransactionMgr.process();
		
		// UsageTracking
		UsageTracking_Timeline__Process();

		// Process any pending ad operations
		ad_mgr.Process();
		
		// Facebook
		m_GS60_FBConnectMgr.Process();
		}


	/*
	** Notifies the project and the active canvases of an aspect ratio change.
	*/
	public void DynamicRotation_propagateNotifyAspectRatioChange()
		{
		PROJ_DynamicRotation_NotifyAspectRatioChange();

		// Unlike key events, aspect changes reach both canvases.
		if ( cur_canvas__secondary != null )
			{
			cur_canvas__secondary.DynamicRotation_NotifyAspectRatioChange();
			}
		if ( cur_canvas != null )
			{
			cur_canvas.DynamicRotation_NotifyAspectRatioChange();
			}
		}

	
	/********************************************************************************
	* Ads Methods
	********************************************************************************/
	/*
	** Reference counted: ads stay ignored until every enabling call is matched by a disabling call
	*/
	public void IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead( boolean ignore )
		{
		if ( ignore )
			{
			boolean do_expensive_projection_matrix_recalculate = false;
			// Only the first of nested ignore calls saves the banner offset and height and
			// switches to the full height. Only the matching last release restores them. Calls
			// must be paired: an extra release drives the count below zero, and the next ignore
			// then saves nothing. The projection matrix is rebuilt only on these transitions.
			if ( ignore_ads_refcount++ == 0 )
				{
				do_expensive_projection_matrix_recalculate = true;
				// Save the current values so they can be restored later.
				dph_screen_y_offset_due_to_ad_banners__backup_value_for_forcing_fullscreen = dph_screen_y_offset_due_to_ad_banners;
				dph_screen_h__backup_value_for_forcing_fullscreen = applet.dph_screen_h__use_macro_instead;
			
				dph_screen_y_offset_due_to_ad_banners = 0;
				applet.dph_screen_h__use_macro_instead = dph_screen_h__without_ad_banners;
				}
			
			/*
			** Update the projection matrix
			*/
			if ( do_expensive_projection_matrix_recalculate )
				{
				GS60_Android_Main.gs60_android_main.gs60_android_renderer.SetProjectionMatrix();
				}
			}
		else
			{
			boolean do_expensive_projection_matrix_recalculate = false;
			if ( --ignore_ads_refcount == 0 )
				{
				do_expensive_projection_matrix_recalculate = true;
				// Restore after use.
				dph_screen_y_offset_due_to_ad_banners = dph_screen_y_offset_due_to_ad_banners__backup_value_for_forcing_fullscreen;
				applet.dph_screen_h__use_macro_instead = dph_screen_h__backup_value_for_forcing_fullscreen;
			
				dph_screen_y_offset_due_to_ad_banners__backup_value_for_forcing_fullscreen = 0;
				}
			
			/*
			** Update the projection matrix
			*/
			if ( do_expensive_projection_matrix_recalculate )
				{
				GS60_Android_Main.gs60_android_main.gs60_android_renderer.SetProjectionMatrix();
				}
			}
		}

	
	/********************************************************************************
	* Rate the game methods
	********************************************************************************/
	public void RateGamePrompt_HappyEventOccurred()
		{
		// Must be enabled
		if ( gs60_rate_game_prompt__cur_state != -1 )
			{
			// A state of -1 counts and saves nothing. When the count reaches the required number
			// but the criteria fail, or GetCurrentNetworkType() returns 0, the increment is
			// undone. The count then stays one short, so the next happy event tries again.
			if ( ++gs60_rate_game_prompt__happy_event_count == RateGamePrompt_GetRequiredNumHappyEvents() )
				if ( !RateGamePrompt_CriteriaSatisfied() || GS60_Net.GetCurrentNetworkType() == 0 )
					--gs60_rate_game_prompt__happy_event_count;

			// Save!
			RateGamePrompt_Save();
			}
		}


	public void RateGamePrompt_AppForegrounded()
		{
		++gs60_rate_game_prompt__app_foreground_count__cur_update;
		++gs60_rate_game_prompt__app_foreground_count__all_time;
		
		// Save!
		RateGamePrompt_Save();
		}


	// Shows the rate-game alert
	public void RateGamePrompt_GeneratePrompt()
		{
		// prev_state picks the message text, and any unlisted state falls back to the state-0
		// text. The state is also logged to usage tracking as 100200 + state.
		gs60_rate_game_prompt__which_dialog_text_shown__for_i3_purposes = gs60_rate_game_prompt__prev_state;
		
		int text_row;
		switch ( gs60_rate_game_prompt__prev_state )
			{
			case 0:
					text_row = 1101;
				break;

			case 1:
					text_row = 1103;
				break;

			case 2:
					text_row = 1102;
				break;

			case 3:
					text_row = 1104;
				break;

			default:
					text_row = 1101;
				break;
			}

		applet.UsageTracking_Increment( 0, 100200 + gs60_rate_game_prompt__which_dialog_text_shown__for_i3_purposes, 1 );
			
		// sb_large is reused for each string, so it is cleared before every append and copied out
		// with toString().
		menu_mgr.sb_large.setLength( 0 );
		applet.external_text_mgr.AppendStringBuffer( menu_mgr.sb_large, 0, text_row );
		
		String msg = menu_mgr.sb_large.toString();
		menu_mgr.sb_large.setLength( 0 );
		applet.external_text_mgr.AppendStringBuffer( menu_mgr.sb_large, 0, 1105 );
		String accept_btn = menu_mgr.sb_large.toString();
		menu_mgr.sb_large.setLength( 0 );
		applet.external_text_mgr.AppendStringBuffer( menu_mgr.sb_large, 0, 1106 );
		String decline_btn = menu_mgr.sb_large.toString();
		menu_mgr.sb_large.setLength( 0 );
		applet.external_text_mgr.AppendStringBuffer( menu_mgr.sb_large, 0, 1107 );
		String later_btn = menu_mgr.sb_large.toString();
		
		// Save!
		RateGamePrompt_Save();
		
		
		GS60_Android_Main.gs60_android_main.createAlert( -10, null, msg, accept_btn, 0, 0, -11, decline_btn, 0, 0, -12, later_btn, 0, 0, -13 );
		}
	}
