package com.pellerio.solfree2;

import android.os.SystemClock;

class GS60_Applet
{

	private GS60_Applet applet;

	public int dph_screen_w__use_macro_instead;
	// timestamp for vip membership
	public int vip_expired_time;

	int rng;

	public int[][] positional_data;

	// leaderboard vip icon
	GS60_Android_Image leaderboard_vip;
	// menu background
	public GS60_Android_Image menu_bg;
	GS60_Android_Image menu_bg_top;

	int[] dynamic_little_boxes__title_y = new int[11];

	public int dynamic_little_boxes__cur_index;
	
	public GS60_Renderer_OpenGL gs60_renderer = new GS60_Renderer_OpenGL();
	
	public PROJ_Menu_Mgr menu_mgr;
	
	public void DrawWheelNumber( int ax, int ay, int ayClipTop, int ayClipBot, int anNumberToDraw )
	{
		// ---- get dimensions of a number
		int lnNumberWidth = wheel_digits.getWidth() / 10;
		int lnNumberHeight = wheel_digits.getHeight();
		// ---- if 3 digits, shift x
		if( anNumberToDraw > 99 )
		{
			// Three-digit numbers start further right, so their last digit ends past where a
			// two-digit number would.
			ax += ( ( lnNumberWidth * 3 ) / 2 ) + ( applet.positional_data != null ? applet.positional_data[ 0 ][ 149 ] : 1 ) -
					lnNumberWidth;
		}
		else
		{
			ax += ( ( applet.positional_data != null ? applet.positional_data[ 0 ][ 149 ] : 1 ) / 2 );
		}
		int lnNumSourceStartY = ay;
		// ---- clip
		int lnNumHeightToDraw = lnNumberHeight;
		// Only one of top or bottom clipping is applied per call.
		if( ayClipTop > ay )
		{
			lnNumHeightToDraw -= ayClipTop - ay;
			ay = ayClipTop;
		}
		else if( ayClipBot < ( ay + lnNumberHeight ) )
		{
			lnNumHeightToDraw -= ( ay + lnNumberHeight ) - ayClipBot;
		}
		// ---- draw each number
		while( anNumberToDraw > 0 )
		{
			int lnNumberToDraw = anNumberToDraw % 10;
			// ---- draw digit
			applet.gs60_renderer.DrawSubImage( wheel_digits,
					ax,
					ay,
					lnNumberWidth,
					lnNumHeightToDraw,
					ax - ( lnNumberWidth * lnNumberToDraw ),
					lnNumSourceStartY,
					0xFFFFFF,
					0 );
			applet.NoClip();
			// ---- get next number to draw
			anNumberToDraw /= 10;
			// Steps left by one digit width plus the spacing from entry 149.
			ax -= ( applet.positional_data != null ? applet.positional_data[ 0 ][ 149 ] : 1 ) + lnNumberWidth;
		}
	}
	public GS60_Android_Image wheel_digits;
	
	public void DrawCustomMenuBackground()
	{
		// ---- if there's an image, draw it
		// ---- load if not already in mem
		if( ( menu_bg == null ) ||
			( menu_bg.isLoaded() == false ) )
		{
			if( menu_bg == null )
			{
				menu_bg = new GS60_Android_Image();
			}
			menu_bg.LoadImage( "/menu_bg.png" );
		}
		// ---- if loaded
		
		if( ( menu_bg != null ) &&
			( menu_bg.isLoaded() == true ) )
		{
			// Must be turned back off after the tiles, as done below.
			applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead( true );
			// ---- get height to draw
			int lnHeightToDraw = applet.dph_screen_h__use_macro_instead;
			// ---- get width to draw so that the ratio remains the same
			final int lnImageWidthToDraw = ( applet.dph_screen_h__use_macro_instead * menu_bg.getWidth() ) / menu_bg.getHeight();
			// ---- draw
			for( int lnX = 0; lnX < applet.dph_screen_w__use_macro_instead; lnX += lnImageWidthToDraw )
			{
				applet.gs60_renderer.DrawScaledSubImage( menu_bg,
					( lnX ) << 14,
					( 0 ) << 14,
					( lnX + lnImageWidthToDraw ) << 14,
					( 0 ) << 14,
					( lnX ) << 14,
					( lnHeightToDraw ) << 14,
					( lnX + lnImageWidthToDraw ) << 14,
					( lnHeightToDraw ) << 14,
					0,
					0,
					menu_bg.getWidth() << 14,
					menu_bg.getHeight() << 14,
					0xFFFFFF,
					0 );
			}
			applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead( false );
		}

		// Menu 64 with a selected leaderboard deal uses its own side padding (entry 34 instead of
		// 33).
		final int lnPaddingLeftRight = ( applet.menu_mgr.cur_menu_id == 64 &&
				menu_mgr.leaderboard_selected_deal > -1 ? ( applet.positional_data != null ? applet.positional_data[ 0 ][ 34 ] : 1 ) :
					( applet.positional_data != null ? applet.positional_data[ 0 ][ 33 ] : 1 ) );
		final int lnStartX = ( ( applet.dph_screen_w__use_macro_instead - ( applet.positional_data != null ? applet.positional_data[ 0 ][ 58 ] : 1 ) ) >> 1 ) - lnPaddingLeftRight;
		final int lnStartY = applet.dynamic_little_boxes__title_y[ applet.dynamic_little_boxes__cur_index ] -
				( applet.positional_data != null ? applet.positional_data[ 0 ][ 35 ] : 1 );
		final int lnWidthToDraw = lnPaddingLeftRight * 2 + ( applet.positional_data != null ? applet.positional_data[ 0 ][ 58 ] : 1 );
		final int lnHeightToDraw = applet.dynamic_little_boxes__button_h[ applet.dynamic_little_boxes__cur_index ] +
				applet.dynamic_little_boxes__button_y[ applet.dynamic_little_boxes__cur_index ] -
				applet.dynamic_little_boxes__title_y[ applet.dynamic_little_boxes__cur_index ] +
				( applet.positional_data != null ? applet.positional_data[ 0 ][ 35 ] : 1 ) +
				( applet.positional_data != null ? applet.positional_data[ 0 ][ 36 ] : 1 );
		
		// ---- draw rectangle to fill in the bg
		SetColor( 11010048 );
		// Insets the fill by the frame margins: entry 38 on each side, 39 at the top and 40 at the
		// bottom. The falling objects use the same inner area.
		FillRect( lnStartX + ( applet.positional_data != null ? applet.positional_data[ 0 ][ 38 ] : 1 ),
			  lnStartY + ( applet.positional_data != null ? applet.positional_data[ 0 ][ 39 ] : 1 ),
			  lnWidthToDraw - ( ( applet.positional_data != null ? applet.positional_data[ 0 ][ 38 ] : 1 ) << 1 ),
			  lnHeightToDraw - ( ( applet.positional_data != null ? applet.positional_data[ 0 ][ 39 ] : 1 ) + 
					  ( applet.positional_data != null ? applet.positional_data[ 0 ][ 40 ] : 1 ) ) );
		// ---- get border image of menu_bg
		// ---- load if not already in mem
		if( ( menu_bg_top == null ) ||
			( menu_bg_top.isLoaded() == false ) )
		{
			if( menu_bg_top == null )
			{
				menu_bg_top = new GS60_Android_Image();
			}
			menu_bg_top.LoadImage( "/menu_frame.png" );
		}
		final int lnBorderImageWidth = menu_bg_top.getWidth();
		final int lnBorderImageHeight = menu_bg_top.getHeight();
		// ---- draw
		// ---- stretch edges to fit
		DrawExpandingBoxEx( menu_bg_top,
			lnStartX,
			lnStartY,
			lnWidthToDraw,
			lnHeightToDraw,
			lnBorderImageWidth,
			lnBorderImageHeight,
			lnBorderImageWidth / 3,
			lnBorderImageHeight / 3,
			1 );
		// ---- get inner area inside the border
		final int lnButtonStartX = lnStartX + ( applet.positional_data != null ? applet.positional_data[ 0 ][ 38 ] : 1 );
		final int lnButtonStartY = lnStartY + ( applet.positional_data != null ? applet.positional_data[ 0 ][ 39 ] : 1 );
		final int lnButtonWidthSpacer = ( ( applet.positional_data != null ? applet.positional_data[ 0 ][ 38 ] : 1 ) << 1 );
		final int lnButtonHeightSpacer = ( applet.positional_data != null ? applet.positional_data[ 0 ][ 39 ] : 1 ) +
				( applet.positional_data != null ? applet.positional_data[ 0 ][ 40 ] : 1 );
		final int lnButtonWidthToDraw = lnWidthToDraw - lnButtonWidthSpacer;
		final int lnButtonHeightToDraw = lnHeightToDraw - lnButtonHeightSpacer;
		// ---- load imgs
		for( int lnIndex = 1; lnIndex <= 4; ++lnIndex )
		{
			// ---- load falling object image if not already in mem
			if( ( menu_mgr.menu_bg_obj[ lnIndex -1 ] == null ) ||
				( menu_mgr.menu_bg_obj[ lnIndex -1 ].isLoaded() == false ) )
			{
				if( menu_mgr.menu_bg_obj[ lnIndex -1 ] == null )
				{
					menu_mgr.menu_bg_obj[ lnIndex -1 ] = new GS60_Android_Image();
				}
				menu_mgr.menu_bg_obj[ lnIndex -1 ].LoadImage( "/menu_bg_obj" + lnIndex + ".png" );
			}
		}
		// ---- create obj's and animate them
		final int lnNow = (int)SystemClock.uptimeMillis();
		int lnTimePassed = lnNow - menu_mgr.last_suit_falling_time;
		
		// ---- if time passed is too much, cap to some amount
		if( lnTimePassed > 250 )
		{
			lnTimePassed = 250;
		}
		// ---- convert time passed to 18.14 fixed point units of 30 ms
		lnTimePassed = ( lnTimePassed << 14 ) / 30;
		// ---- reset timer
		menu_mgr.last_suit_falling_time = lnNow;
		// ---- convert x,y,w,h to 18.14 for easier math
		final int lnXDrawFixed = lnButtonStartX << 14;
		final int lnYDrawFixed = lnButtonStartY << 14;
		final int lnWDrawFixed = lnButtonWidthToDraw << 14;
		final int lnHDrawFixed = lnButtonHeightToDraw << 14;
		// ---- falling items
		for( int lnIndex = 0; lnIndex < 10; ++lnIndex )
		{
			// ---- get w and h
			final int lnOffsetWDrawFixed = ( menu_mgr.menu_bg_obj[ menu_mgr.menu_bg_obj_type[ lnIndex ] ].getWidth() << 14 );
			final int lnOffsetHDrawFixed = ( menu_mgr.menu_bg_obj[ menu_mgr.menu_bg_obj_type[ lnIndex ] ].getHeight() << 14 );
			// ---- get offset ie where to start blitting the image
			final int lnOffsetXDrawFixed =  menu_mgr.menu_bg_obj_off_x[ lnIndex ] < lnXDrawFixed ? lnXDrawFixed : menu_mgr.menu_bg_obj_off_x[ lnIndex ];
			final int lnOffsetYDrawFixed =  menu_mgr.menu_bg_obj_off_y[ lnIndex ] < lnYDrawFixed ? lnYDrawFixed : menu_mgr.menu_bg_obj_off_y[ lnIndex ];
			// ---- get amount to draw ie fill up as much of the offset as we can
			final int lnAmountOffsetWillDrawFixed = ( menu_mgr.menu_bg_obj_off_x[ lnIndex ] < lnXDrawFixed ? lnOffsetWDrawFixed - lnXDrawFixed + menu_mgr.menu_bg_obj_off_x[ lnIndex ] :
				( menu_mgr.menu_bg_obj_off_x[ lnIndex ] > lnXDrawFixed + lnWDrawFixed - lnOffsetWDrawFixed ?
					lnXDrawFixed + lnWDrawFixed - menu_mgr.menu_bg_obj_off_x[ lnIndex ] : lnOffsetWDrawFixed ) );
			final int lnAmountOffsetWillDrawFixedHeight = ( menu_mgr.menu_bg_obj_off_y[ lnIndex ] < lnYDrawFixed ? lnOffsetHDrawFixed - lnYDrawFixed + menu_mgr.menu_bg_obj_off_y[ lnIndex ] :
				( menu_mgr.menu_bg_obj_off_y[ lnIndex ] > lnYDrawFixed + lnHDrawFixed - lnOffsetHDrawFixed ?
					lnYDrawFixed + lnHDrawFixed - menu_mgr.menu_bg_obj_off_y[ lnIndex ] : lnOffsetHDrawFixed ) );
			// ---- draw
			applet.gs60_renderer.DrawSubImage( menu_mgr.menu_bg_obj[ menu_mgr.menu_bg_obj_type[ lnIndex ] ],
				lnOffsetXDrawFixed >> 14,
				lnOffsetYDrawFixed >> 14,
				lnAmountOffsetWillDrawFixed >> 14,
				lnAmountOffsetWillDrawFixedHeight >> 14,
				menu_mgr.menu_bg_obj_off_x[ lnIndex ] >> 14,
				menu_mgr.menu_bg_obj_off_y[ lnIndex ] >> 14,
				0xFFFFFF,
				0 );
			applet.NoClip();
			// ---- get new y
			menu_mgr.menu_bg_obj_off_y[ lnIndex ] += (int)( ( (long)lnTimePassed * menu_mgr.menu_bg_obj_speed[ lnIndex ] ) >> 14 );
			// ---- if off screen, reposition
			if( menu_mgr.menu_bg_obj_off_y[ lnIndex ] > lnYDrawFixed + lnHDrawFixed )
			{
				// ---- rand a new spot
				rng = ( rng * 1664525 + 1013904223 ) & 0x7fffffff;
				int lnRand = rng >> 8;
				lnRand %= lnButtonWidthToDraw;
				menu_mgr.menu_bg_obj_off_x[ lnIndex ] = ( lnRand + lnButtonStartX - menu_mgr.menu_bg_obj[ menu_mgr.menu_bg_obj_type[ lnIndex ] ].getWidth() / 2 ) << 14;
				// ---- rand a new spot
				rng = ( rng * 1664525 + 1013904223 ) & 0x7fffffff;
				lnRand = rng >> 8;
				lnRand %= lnButtonHeightToDraw;
				// Respawns above the inner area, up to one area height plus the object's height
				// above it, so the object falls into view rather than popping in.
				menu_mgr.menu_bg_obj_off_y[ lnIndex ] = ( lnRand + lnButtonStartY - lnButtonHeightToDraw  - menu_mgr.menu_bg_obj[ menu_mgr.menu_bg_obj_type[ lnIndex ] ].getHeight() ) << 14;
				// ---- reset img bg
				applet.rng = ( applet.rng * 1664525 + 1013904223 ) & 0x7fffffff;
				lnRand = applet.rng >> 8;
				lnRand = lnRand % 4;
				// The type is 0..3, matching the four images menu_bg_obj1..4 loaded into slots
				// 0..3.
				menu_mgr.menu_bg_obj_type[ lnIndex ] = (byte)lnRand;
				// ---- reset speed
				applet.rng = ( applet.rng * 1664525 + 1013904223 ) & 0x7fffffff;
				lnRand = applet.rng >> 8;
				final int lnTotalScreenSpace = ( ( applet.dph_screen_h__use_macro_instead + applet.dph_screen_w__use_macro_instead ) << 14 ); // will have to change based on desired speed
				final int lnPartialMinSpeed = lnTotalScreenSpace / 600; // will have to change based on desired speed
				final int lnPartialMaxSpeed = lnTotalScreenSpace / 200; // will have to change based on desired speed
				// Example: an 800x480 screen gives 1280 << 14; the minimum is 34952 (about 2.13 px
				// per 30 ms), the maximum is 104857 (6.4 px), so lnRand is 0..3 whole pixels added
				// to the minimum.
				lnRand = lnRand % ( ( lnPartialMaxSpeed - lnPartialMinSpeed ) >> 14 );
				menu_mgr.menu_bg_obj_speed[ lnIndex ] = lnPartialMinSpeed + ( lnRand << 14 );
			}
		}
	}
	
	public void PROJ_DrawMenuBackgroundOverlayAfterButtons()
	{
		if( ( applet.menu_mgr.cur_menu_id == 300 ||
				applet.menu_mgr.cur_menu_id == 311 ) )
		{
			
			// ---- seconds of vip membership left
			final int lnSecondsLeft = applet.vip_expired_time - (int)( System.currentTimeMillis() / 1000 );
			// ---- if left..
			if( lnSecondsLeft > 0 )
			{
				// ---- if image isnt loaded, load it
				if( ( leaderboard_vip == null ) ||
					( leaderboard_vip.isLoaded() == false ) )
				{
					if( leaderboard_vip == null )
					{
						leaderboard_vip = new GS60_Android_Image();
					}
					leaderboard_vip.LoadImage( "/menu_vipstar.png" );
				}
				// ---- draw
				final int lnVipStarWidth = ( leaderboard_vip.getWidth() / 2 );
				final int lnVipStarHeight = leaderboard_vip.getHeight();
				int lnDrawX;
				int lnDrawY;
				int lnSrcX;
				int lnSrcY;
				
					lnDrawX = ( applet.dph_screen_w__use_macro_instead >> 1 ) + ( applet.positional_data != null ? applet.positional_data[ 0 ][ 123 ] : 1 );
					lnDrawX += ( applet.positional_data != null ? applet.positional_data[ 0 ][ 117 ] : 1 ) - lnVipStarWidth;
					lnDrawY = applet.dynamic_little_boxes__title_y[ applet.dynamic_little_boxes__cur_index ] - ( applet.positional_data != null ? applet.positional_data[ 0 ][ 45 ] : 1 );
					lnDrawY -= ( applet.positional_data != null ? applet.positional_data[ 0 ][ 124 ] : 1 ) -
							( applet.positional_data != null ? applet.positional_data[ 0 ][ 118 ] : 1 );
					lnDrawY += ( applet.positional_data != null ? applet.positional_data[ 0 ][ 216 ] : 1 );
					lnSrcX = ( applet.dph_screen_w__use_macro_instead >> 1 ) + ( applet.positional_data != null ? applet.positional_data[ 0 ][ 123 ] : 1 );
					// The image position is one frame width left of the draw rect, so the second
					// frame shows through.
					lnSrcX += ( applet.positional_data != null ? applet.positional_data[ 0 ][ 117 ] : 1 ) - lnVipStarWidth * 2;
					lnSrcY = applet.dynamic_little_boxes__title_y[ applet.dynamic_little_boxes__cur_index ] - ( applet.positional_data != null ? applet.positional_data[ 0 ][ 45 ] : 1 );
					lnSrcY -= ( applet.positional_data != null ? applet.positional_data[ 0 ][ 124 ] : 1 ) -
							( applet.positional_data != null ? applet.positional_data[ 0 ][ 118 ] : 1 );
					lnSrcY += ( applet.positional_data != null ? applet.positional_data[ 0 ][ 216 ] : 1 );
				
				
				applet.gs60_renderer.DrawSubImage( leaderboard_vip,
					lnDrawX,
					lnDrawY,
					lnVipStarWidth,
					lnVipStarHeight,
					lnSrcX,
					lnSrcY,
					0xFFFFFF,
					0 );
				applet.NoClip();
				// ---- add hotspot to draw a popup window describing vip membership
				int lnDrawX2;
				int lnDrawY2;
				
					lnDrawX2 = ( applet.dph_screen_w__use_macro_instead >> 1 ) + ( applet.positional_data != null ? applet.positional_data[ 0 ][ 123 ] : 1 );
					lnDrawX2 += ( applet.positional_data != null ? applet.positional_data[ 0 ][ 117 ] : 1 ) - lnVipStarWidth;
					lnDrawY2 = applet.dynamic_little_boxes__title_y[ applet.dynamic_little_boxes__cur_index ] - ( applet.positional_data != null ? applet.positional_data[ 0 ][ 45 ] : 1 );
					lnDrawY2 -= ( applet.positional_data != null ? applet.positional_data[ 0 ][ 124 ] : 1 ) -
							( applet.positional_data != null ? applet.positional_data[ 0 ][ 118 ] : 1 );
					lnDrawY2 += ( applet.positional_data != null ? applet.positional_data[ 0 ][ 216 ] : 1 );
				
				
				// The hotspot covers the same rectangle as the drawn star.
				applet.Touchscreen_HotspotRegistry_AddHotspot( lnDrawX2,
						lnDrawY2,
						lnVipStarWidth,
						lnVipStarHeight,
						10009,
						24 );
			}
		}	
	}
}
