/*
 * Implements Yukon on twelve piles: foundations 0–3 in a top row, tableau 4–10 below, and pile 11,
 * the autodeal start pile, which is never a drop target or cursor stop. Tableau piles get a
 * growing number of face-down cards under five face-up ones, with a single card on pile 4. Only
 * face-up cards can be dropped: kings fill empty piles, and other cards build down one rank in
 * alternating color, or in suit when isStandardYukon is false. Foundations start with an ace at
 * the slot GET_FOUNDATION_POS gives its suit and build up in suit. Drops and double-clicks also
 * slide the source pile after any move that leaves it non-empty.
 */
package com.pellerio.solfree2;

class Yukon extends sCustomSolitaireGameBase
{
	/**
	 * Selects the tableau rule in clickUp: alternating color when true, same suit when false. The
	 * main constructor sets it to true.
	 */
	public boolean isStandardYukon;

	//----------------------------------------------------------------------------
	public Yukon(GS60_Applet applet, boolean really_russian)
	{
		super(applet);
	}
	//----------------------------------------------------------------------------
	public Yukon( GS60_Applet applet)
	{
		super(applet);
		
		// define spacing rules
		//    |space between    |# vert
		//    |cards in pixels  |cards
		// h
		final int [] top_gap_thresholds =
		{
			66, 131,
			150, 999999
		};
		final int [] pile_spacing_thresholds_v =
		{
				0, 140,
				999999
		};
		final int [] pile_spacing_thresholds_h =
		{
				0, 99999999,
		
		};
		
		// Foundations sit 1000 apart starting at x = 1500, and tableau piles 1000 apart starting
		// at x = 0, all one row lower.
		sLayoutInfo li = new sLayoutInfo(12);
		li.SetPileInfo( 0, new sPileInfo( 1, 1500, 0 ) );
		li.SetPileInfo( 1, new sPileInfo( 1, 2500, 0 ) );
		li.SetPileInfo( 2, new sPileInfo( 1, 3500, 0 ) );
		li.SetPileInfo( 3, new sPileInfo( 1, 4500, 0 ) );
		li.SetPileInfo( 4, new sPileInfo( 66, 0, 1100 ) );
		li.SetPileInfo( 5, new sPileInfo( 66, 1000, 1100 ) );
		li.SetPileInfo( 6, new sPileInfo( 66, 2000, 1100 ) );
		li.SetPileInfo( 7, new sPileInfo( 66, 3000, 1100 ) );
		li.SetPileInfo( 8, new sPileInfo( 66, 4000, 1100 ) );
		li.SetPileInfo( 9, new sPileInfo( 66, 5000, 1100 ) );
		li.SetPileInfo( 10, new sPileInfo( 66, 6000, 1100 ) );
		
		
		// stock
		li.SetPileInfo( 11, new sPileInfo( 76, 3500, 43*256*256*256
					+ 173*256*256
					+ 186*256
					+ 189 ) );
		
		sLayout layout = CreateLayout();

		initialize( li, layout, 1 /*expansions*/,
                7000 /*w*/, 3700 /*h*/,
	            0 /*xo*/, 1 /*yo*/,
	            9 /*dorig_cardw*/, 15 /*dorig_cardh*/,
	            77 /*deck_w*/, 76 /*deck_h*/, 552 /*card_pitch_x*/, 600 /*card_pitch_y*/, 0, 0 /*card_space_x, card_space_y */,
	            33 /*dorig_ydelta_facedown*/,
	            // card size flag depends on the screen height
	            0x20000 | ((applet.dph_screen_h__use_macro_instead < 140 ? 1024 : 512) | 0x8112),
	            pile_spacing_thresholds_v,
	            pile_spacing_thresholds_h,
	            top_gap_thresholds,
				4, 1000,
	            -200, -5, -25, 30,
	            0 );
			
		
		// hotkeys
		for ( int i=0; i<=3; i++ )
			SET_PILE_HOTKEY_DATA( i, i == 0 ? true : false, 0, 0, 57, -1, 0, 0, 0 );
		
		// Tableau piles 4–10 get consecutive key codes 49–55 (49 + i − 4). The foundations all
		// share 57, and only pile 0 is flagged true.
		for ( int i=4; i<=10; i++ )
			SET_PILE_HOTKEY_DATA( i, true, 0, 1, 49 + i - 4, 0, 0, -1, 0 );
		
		SYSOPT_HOTKEY_INTERFACE = true;

		
		// Fixed labels for the four empty foundations, unlike VanishingCross's rank-based ones.
		SET_PILE_TEXT(0, '$');
		SET_PILE_TEXT(1, '%');
		SET_PILE_TEXT(2, '^');
		SET_PILE_TEXT(3, '&');
		
		isStandardYukon = true;
		
		autodeal__starting_pile = 11;
	}
	//----------------------------------------------------------------------------
	public sLayout CreateLayout()
	{
		// Pile 4 gets one card, and pile 4+p gets p cD then 5 cU templates for p = 1..6, e.g. pile
		// 10 holds 6 + 5. That totals 21 face-down plus 31 face-up, 52 cards.
		sLayout layout = new sLayout(12, 0, 1);
		sCard cD = new sCard( (byte)0, (byte)0, false );
		sCard cU = new sCard( (byte)0, (byte)0, true );
		
		layout.AddCards( 4, 1, cU );
		for ( int p=1; p<7; p++ )
		{
			layout.AddCards( p+4, p, cD );
			layout.AddCards( p+4, 5, cU );
		}

		return layout;
	}
	// static initialization
	//----------------------------------------------------------------------------
	public static int initStatStructure(sStats [] stat_array, int num_added_so_far)
	{
		// Writes slot num_added_so_far and returns that index plus one.
		final int this_game_num = num_added_so_far++;

		stat_array[this_game_num].game_name = 15;
		stat_array[this_game_num].play_mode_name = -1;
		stat_array[this_game_num].game_id = 9;

		return num_added_so_far;
	}	
	//----------------------------------------------------------------------------	
	@Override
	public int customScoringCardCount()
	{
		return HELPER__KLONDIKE_LIKE_SCORING(0, 3);
	}
	//----------------------------------------------------------------------------	
	@Override
	public int customNewGame(boolean really_loading_saved_game)
	{
		return 0;
	}	
	//----------------------------------------------------------------------------
	@Override
	public int autoMoveOpportunity()
	{	
		return HELPER__KLONDIKE_LIKE_WIN_DETECTION(0, 3, 1);
	}
	//----------------------------------------------------------------------------
	@Override
	public int clickDown(int PileNum, int CardNum)
	{
		int r;

		// Any card of a non-empty pile above 3 can be picked up (32), including face-down ones,
		// which clickUp then refuses.
		if ( PileNum > 3 )
			r =  PILE_EMPTY(PileNum) ? 132 : 32;
		else	// foundations
			r = 132;
		
		return r;		 
	}
	//----------------------------------------------------------------------------
	@Override
	public int clickUp(int DownPileNum, int DownCardNum, int UpPileNum)
	{
		int r = 128;	// abort
		
		// Drops onto pile 11 and drags of face-down cards return 132 rather than the default 128.
		if (UpPileNum == 11)
			r = 132;
		else if ( FACE_DOWN(GET_CARD(DownPileNum, DownCardNum)) )
			r = 132;
		else if ( UpPileNum <= 3 )
		{
			// Only a pile's top card goes to a foundation; a lower card leaves r at 128.
			if ( IS_TOP_OF_PILE(DownPileNum, DownCardNum) )
			{
				boolean can_move=false;

				if ( PILE_EMPTY(UpPileNum) )
				{
					// An ace may start only the foundation that GET_FOUNDATION_POS assigns its
					// suit, so each suit has a fixed home slot.
					if ( RANK(GET_CARD(DownPileNum, DownCardNum)) == 1 && GET_FOUNDATION_POS(SUIT(GET_CARD(DownPileNum, DownCardNum))) == UpPileNum + 0 ) 
						can_move = true;
				}
				else
				{
					if ( SAME_SUIT(GET_CARD(DownPileNum, DownCardNum), GET_CARD(UpPileNum, 0)) )
						if (RANK(GET_CARD(DownPileNum, DownCardNum)) == RANK(GET_TOP_CARD(UpPileNum)) + 1) can_move = true;
				}
				
				if ( can_move )
				{
					INFO_DIALOG_CONTROL__SINGLE_CLICK_USED_TO_MOVE_HOME();
					MOVE_CARDS( DownPileNum, DownCardNum, UpPileNum, 32 );
					// The self-slide of the source pile runs only when cards remain on it, here
					// and after every other move.
					if (!PILE_EMPTY(DownPileNum))
						SLIDE_CARDS( DownPileNum, DownPileNum, 1, 1, 16384, 0 );
					r = 66;
				}
				else
					r = 128;	// abort
			}
		}
		else if ( RANK(GET_CARD(DownPileNum, DownCardNum)) == 13 )
		{
			// A king may go only to an empty pile, and it is refused on an occupied one.
			if ( PILE_EMPTY(UpPileNum) )
			{
				MOVE_CARDS( DownPileNum, DownCardNum, UpPileNum, 0 );
				if (!PILE_EMPTY(DownPileNum))
					SLIDE_CARDS( DownPileNum, DownPileNum, 1, 1, 16384, 0 );
				r =  64;
			}
			else
				r =  128;	// abort
		}
		else	// normal card on top of another
		{
			// standard Yukon builds down in alternating colors, otherwise by suit
			if ( !PILE_EMPTY(UpPileNum) &&
					(isStandardYukon ?
							!SAME_COLOR(GET_CARD(DownPileNum, DownCardNum), GET_TOP_CARD(UpPileNum))
						:
							SAME_SUIT(GET_CARD(DownPileNum, DownCardNum), GET_TOP_CARD(UpPileNum))
					)
				)
			{
				// Rank must be one below the target's top card, e.g. a red 6 on a black 7 in
				// standard mode. There is no king-on-ace wrap, unlike VanishingCross.
				if (RANK(GET_CARD(DownPileNum, DownCardNum))+1 == RANK(GET_TOP_CARD(UpPileNum)) )
				{
					MOVE_CARDS( DownPileNum, DownCardNum, UpPileNum, 0 );
					if (!PILE_EMPTY(DownPileNum))
						SLIDE_CARDS( DownPileNum, DownPileNum, 1, 1, 16384, 0 );
					r =  64;
				}
				else
					r =  128;	// abort
			}
			else
				r =  128;	// abort
		}
		
		return r;
	}
	//----------------------------------------------------------------------------
	@Override
	public int clickDouble(int PileNum, int CardNum)
	{
		int r;

		// no double-click moves from the foundations
		if ( PileNum <= 3 )
			r =  132;
		else if ( IS_TOP_OF_PILE(PileNum, CardNum) )
		{
			// Non-aces look for a foundation whose top card has the same suit and one rank less.
			// The loop leaves x at 4 when none matches, which gives 132.
			if (RANK(GET_CARD(PileNum, CardNum)) != 1)
			{
				int x;
				for ( x=0; x<=3; x++ )
					if (	!PILE_EMPTY(x) 
							&& SAME_SUIT(GET_TOP_CARD(x),GET_CARD(PileNum, CardNum)) 
							&& RANK(GET_TOP_CARD(x)) + 1 == RANK(GET_CARD(PileNum, CardNum))
						)
						break;

				if (x<4)
				{
					INFO_DIALOG_CONTROL__DOUBLE_CLICK_USED_TO_MOVE_HOME();
					
					// slide speed scaled to the screen height
					SLIDE_CARDS( PileNum, x, 1, 33,
							(int) ((applet.dph_screen_h__use_macro_instead << 14) / 1000 * 19660L >> 14), 0 );
					if (!PILE_EMPTY(PileNum))
						SLIDE_CARDS( PileNum, PileNum, 1, 1, 16384, 0 );
					r =  66;
				}
				else
					r =  132;
			}
			else	// ace
			{
				INFO_DIALOG_CONTROL__DOUBLE_CLICK_USED_TO_MOVE_HOME();
				// Aces go straight to their suit's foundation slot at a faster slide, ×27306>>14
				// of the base speed, e.g. h = 1000 turns 19660 into 32765.
				SLIDE_CARDS( PileNum, GET_FOUNDATION_POS(SUIT(GET_CARD(PileNum, CardNum))), 1, 33,
						(int) ((int) ((applet.dph_screen_h__use_macro_instead << 14) / 1000 * 19660L >> 14) * 27306L >> 14),
						0 );
				if (!PILE_EMPTY(PileNum))
					SLIDE_CARDS( PileNum, PileNum, 1, 1, 16384, 0 );
				r =  66;
			}
		}
		else	// dbl click not over top card of pile
			r =  132;

		return r;
	}
	//------------------------------------------------------------------------------
	@Override
	public int getCursorMoveScore(boolean first_move, int SrcPileNum, int DestPileNum, int dir_x, int dir_y)
	{
		return HELPER__KLONDIKE_LIKE_CURSOR_MOVE_SCORING(-1, -1, SrcPileNum, DestPileNum, dir_x, dir_y);
	}

	//----------------------------------------------------------------------------
	@Override
	public boolean canCursorBeHere(int PileNum, int first_move_pile, boolean easy_play_mode )
	{
		if (PileNum == 11)
			return false;
		// easy play mode starts only on non-empty piles outside the foundations
		else if (first_move_pile < 0)
		{
			if ( easy_play_mode ) 
				return !PILE_EMPTY(PileNum) && (PileNum < 0 || PileNum > 3);
		}
		return true;
	}
	//----------------------------------------------------------------------------
	@Override
	public long customGetCardOffset(sPile pile, int pilenum, int c)
	{
		// dx is returned in the high 32 bits and dy in the low 32. Face-up tableau cards step a
		// full card_spacing_y and face-down ones half, e.g. 100 gives 50 via >> 1.
		int dx = 0, dy = 0;

		if (pilenum >= 4 && pilenum <= 10)
		{
			if (FACE_UP(pile.GET_CARD(c)))
				dy = card_spacing_y;
			else
				dy = card_spacing_y >> 1;
		}
		
		return ((long)dx<<32) + dy;
	}
	//----------------------------------------------------------------------------
	@Override
	public void checkCustomAchievements() {
		// A win increments achievement 934 and sets bit 0x100 in both per-game masks.
		if (gamewon)
			applet.incrementAchievement(934);
		if (gamewon && (applet.achievements_mask_win_each_game_once & 0x100) == 0)
			applet.achievements_mask_win_each_game_once |= 0x100;
		if (gamewon && (applet.achievements_mask_win_every_game_mode_once & 0x100) == 0)
			applet.achievements_mask_win_every_game_mode_once |= 0x100;	
	}
	//----------------------------------------------------------------------------
	@Override
	public void ChangeLayout() {}
}
