/*
 * Implements a solitaire variant on eleven piles: foundations 0–3, a stock (4) with a face-up
 * discard pile (5), and five single-card piles (6–10) placed in a cross. Each deal puts one card
 * on pile 0, and its rank becomes the starting rank of every foundation. Foundations build up by
 * suit and wrap from king to ace, while the discard and cross piles build down regardless of suit,
 * also wrapping. Clicking the stock turns one card onto pile 5. Drops and double-clicks share
 * attemptMoveHome for foundation plays, and autoMoveOpportunity signals only once all four
 * foundations hold 13 cards.
 */
package com.pellerio.solfree2;

class VanishingCross extends sCustomSolitaireGameBase
{
	//----------------------------------------------------------------------------
	// VanishingCross

	public VanishingCross( GS60_Applet applet)
	{
		super(applet);
		
		// define spacing rules
		//    |space between    |# vert
		//    |cards in pixels  |cards
		// h
		final int [] pile_spacing_thresholds_v =
		{
				0, 0,
				999999
		};
		final int [] pile_spacing_thresholds_h =
		{
				0, 0,
				999999
		};
		

		// The positions set here already match the right-adjustified branch of ChangeLayout, so
		// ChangeLayout is only called below when that option is off.
		sLayoutInfo li = new sLayoutInfo(11);
		li.SetPileInfo( 0, new sPileInfo( 65, 200, 200 ) );
		li.SetPileInfo( 1, new sPileInfo( 65, 2600, 200 ) );
		li.SetPileInfo( 2, new sPileInfo( 65, 200, 2600 ) );
		li.SetPileInfo( 3, new sPileInfo( 65, 2600, 2600 ) );
		
		li.SetPileInfo( 4, new sPileInfo( 64, 4100, 200 ) );
		li.SetPileInfo( 5, new sPileInfo( 64, 4100, 2600 ) );
		
		li.SetPileInfo( 6, new sPileInfo( 64, 1400, 200 ) );
		li.SetPileInfo( 7, new sPileInfo( 64, 1400, 1400 ) );
		li.SetPileInfo( 8, new sPileInfo( 64, 1400, 2600 ) );
		li.SetPileInfo( 9, new sPileInfo( 64, 200, 1400 ) );
		li.SetPileInfo( 10, new sPileInfo( 64, 2600, 1400 ) );
		
		sLayout layout = CreateLayout();
		
		initialize( li, layout, 1 /*expansions*/,
            5300 /*w*/, 3800 /*h*/,
            0 /*xo*/, 4 /*yo*/,
            12 /*dorig_cardw*/, 18 /*dorig_cardh*/,
				69 /*deck_w*/, 68 /*deck_h*/, 689 /*card_pitch_x*/, 730 /*card_pitch_y*/, 0, 0 /*card_space_x, card_space_y */,
            36 /*dorig_ydelta_facedown*/,
            // card size flag depends on the screen height
            (applet.dph_screen_h__use_macro_instead < 131 ? 1024 : 512) | 0x2140,
            pile_spacing_thresholds_v,
            pile_spacing_thresholds_h,
            /*top_gap_thresholds*/
            null,
            4, 1000,
            -200, -5, -25, 30,
            0 );
		
		if (!applet.layout_right_adjustify)
			ChangeLayout();
		
		SET_HOME_PILE( 4 );
		
		// hotkeys
		SET_PILE_HOTKEY_DATA( 0, true, 0, 1,  49, 0, 0, -1, 0 );
		SET_PILE_HOTKEY_DATA( 1, true, 0, 1,  51, 0, 0, -1, 0 );
		SET_PILE_HOTKEY_DATA( 2, true, 0, 3,  55, 0, 0, -1, 0 );
		SET_PILE_HOTKEY_DATA( 3, true, 0, 3,  57, 0, 0, -1, 0 );
		
		SET_PILE_HOTKEY_DATA( 6, true, 0, 1,  50, 0, 0, -1, 0 );
		SET_PILE_HOTKEY_DATA( 7, true, 0, 2,  53, 0, 0, -1, 0 );
		SET_PILE_HOTKEY_DATA( 8, true, 0, 3,  56, 0, 0, -1, 0 );
		SET_PILE_HOTKEY_DATA( 9, true, 0, 2,  52, 0, 0, -1, 0 );
		SET_PILE_HOTKEY_DATA(10, true, 0, 2, 54, 0, 0, -1, 0 );
		
		SET_PILE_HOTKEY_DATA( 4, true, 0, 1,  48, 0, 0, -1, 0 );	// stock
		SET_PILE_HOTKEY_DATA( 5, true, 0, 3, 42, 0, 0, -1, 0 );
		
		SYSOPT_HOTKEY_INTERFACE = true;
		
		// Autodeal begins from the stock, and AutodealCustomInitLayout takes pile 0's base card
		// from it.
		autodeal__starting_pile = 4;
	}
	//----------------------------------------------------------------------------
	private sLayout CreateLayout()
	{
		int p;
		// The deal pattern holds 1 + 45 + 1 + 5 = 52 cards. Only the stock receives cD templates;
		// every other pile receives cU.
		sLayout layout = new sLayout(11, 0, 1);
		sCard cD = new sCard( (byte)0, (byte)0, false );
		sCard cU = new sCard( (byte)0, (byte)0, true );
		
		// Pile 0 starts with one card, the base card whose rank every foundation must start from
		// (see attemptMoveHome).
		layout.AddCards( 0, 1, cU );
		
		// stock
		layout.AddCards( 4, 45, cD );
		layout.AddCards( 5, 1, cU );
		
		for (p= 6; p<= 10; p++)
			layout.AddCards(p, 1, cU);
			
		return layout;
	}
	// static initialization
	//----------------------------------------------------------------------------
	public static int initStatStructure(sStats [] stat_array, int num_added_so_far)
	{
		// The post-increment gives this game slot num_added_so_far and hands the caller the next
		// free index, e.g. 5 in, slot 5 filled, 6 returned.
		final int this_game_num = num_added_so_far++;
		stat_array[this_game_num].game_name = 18;
		stat_array[this_game_num].play_mode_name = -1;
		stat_array[this_game_num].game_id = 12;
		return num_added_so_far;
	}
	//----------------------------------------------------------
	private int attemptMoveHome(int DownPileNum, int DownCardNum, int UpPileNum, boolean dbl_click)
	{
		// Stays 128 unless a move is made; either click style then returns 66.
		int r=128;
		
		// With no drop target (a double-click passes -1), a foundation is chosen here. The first
		// empty one is remembered, but a non-empty foundation whose bottom card shares the suit
		// takes priority and ends the search, e.g. empty pile 1 plus a matching suit on pile 3
		// picks 3.
		if ( UpPileNum < 0 )
		{
			for ( int x=0; x<=3; x++ )
			{
				if ( PILE_EMPTY(x) && UpPileNum < 0 ) UpPileNum = x;
				
				if ( !PILE_EMPTY(x) && SAME_SUIT(GET_CARD(DownPileNum, DownCardNum), GET_CARD(x, 0) )  )
				{
					UpPileNum = x;
					break;
				}
			}
		}
		if ( IS_TOP_OF_PILE(DownPileNum, DownCardNum) )
		{
			boolean can_move = false;
			
			if ( PILE_EMPTY(UpPileNum) )
			{
				// An empty foundation only takes a card of the base rank, read from the bottom
				// card of pile 0.
				if ( RANK(GET_CARD(DownPileNum, DownCardNum)) == RANK(GET_CARD(0, 0)) ) can_move = true;
				
				// Easy play forces foundations to be started in order: any empty foundation with a
				// lower index blocks this one, e.g. target 2 is refused while pile 1 is empty.
				if ( EasyPlayMode() ) 
					for (int x=0; x<UpPileNum; x++)
						if (PILE_EMPTY(x))
							can_move = false;
			}
			else
			{
				// Suit is checked against the foundation's bottom card, and rank must be one above
				// its top card. A king-to-ace wrap (13 then 1) lets a sequence that starts
				// mid-rank still reach 13 cards.
				if ( SAME_SUIT(GET_CARD(DownPileNum, DownCardNum), GET_CARD(UpPileNum, 0)) )
				{
					if (RANK(GET_CARD(DownPileNum, DownCardNum)) == RANK(GET_TOP_CARD(UpPileNum)) + 1) can_move = true;
					if ( RANK(GET_CARD(DownPileNum, DownCardNum)) == 1 && RANK(GET_TOP_CARD(UpPileNum)) == 13 ) can_move = true;
				}
			}
			if ( can_move )
			{
				if ( dbl_click )
				{
					// The card slides home at (h<<14)/1000*19660>>14, about 19.66 per unit of
					// screen height; e.g. h = 1000 gives 16384000/1000 = 16384, ×19660 >> 14 =
					// 19660.
					INFO_DIALOG_CONTROL__DOUBLE_CLICK_USED_TO_MOVE_HOME();
					// fast slam, speed scaled to the screen height
					SLIDE_CARDS( DownPileNum, UpPileNum, 1, 33,
							(int) ((applet.dph_screen_h__use_macro_instead << 14) / 1000 * 19660L >> 14), 0 );
					r = 66;
				}
				else	// single click
				{
					INFO_DIALOG_CONTROL__SINGLE_CLICK_USED_TO_MOVE_HOME();
					// IS_TOP_OF_PILE already held, so moving from DownCardNum moves one card.
					MOVE_CARDS( DownPileNum, DownCardNum, UpPileNum, 32 );
					r = 66;
				}
			}
		}
		
		return r;
	}
	//----------------------------------------------------------------------------	
	@Override
	public int customNewGame(boolean really_loading_saved_game)
	{
		// Labels foundations 1–3 with the empty_pile_text character for the base rank, indexed by
		// rank-1, e.g. a base 7 uses charAt(6). Pile 0 is never empty here, so it gets no label.
		int rank = RANK( GET_CARD(0,0) );
		char text_tmp =  applet.empty_pile_text.charAt(rank-1);
		for ( int i=1; i<=3; i++)
			SET_PILE_TEXT(i, text_tmp);
		return 0;
	}	
	//----------------------------------------------------------------------------	
	@Override
	public int customScoringCardCount()
	{
		return HELPER__KLONDIKE_LIKE_SCORING(0, 3) - 1;
	}
	//----------------------------------------------------------------------------
	@Override
	public int autoMoveOpportunity()
	{
		// With 52 cards in play, thirteen on each of piles 0–3 means every card is on a
		// foundation; any other count returns 0.
		for ( int p=0; p<=3; p++ )
			if (NUM_CARDS(p) != 13) return 0;
		return 16;
	}
	//----------------------------------------------------------------------------
	@Override
	public int clickDown(int PileNum, int CardNum)
	{
		int r;

		// Foundations never yield a card (132). Piles 5–10 can be picked up only at their top card
		// (32), and empty piles or lower cards give 132.
		if ( PileNum > 3 )
		{
			if (PileNum == 4)	//draw from stock
			{
				// Clicking the stock always returns 68. When the stock is non-empty, one card also
				// slides to pile 5 at about two thirds of the double-click speed (×10922>>14),
				// e.g. h = 1000 gives 19660, then 13105.
				if (PILE_EMPTY(4))
					r =  68;
				else
				{
					SLIDE_CARDS( 4, 5, 1, 1,
							(int) ((int) ((applet.dph_screen_h__use_macro_instead << 14) / 1000 * 19660L >> 14) * 10922L
							>> 14), 0 );
					r = 68;
				}
			}
			else 
				r = PILE_EMPTY(PileNum) || !IS_TOP_OF_PILE(PileNum, CardNum) ? 132 : 32;
		}
		else
			r = 132;
		return r;		
	}
	//----------------------------------------------------------------------------
	@Override
	public int clickUp(int DownPileNum, int DownCardNum, int UpPileNum)
	{
		// Only sources above pile 4, the discard and cross piles, can move; any other source keeps
		// 132.
		int r = 132;
		
		if (DownPileNum > 4)
		{
			if (UpPileNum == 4 || UpPileNum == 5)	// no drops onto the stock piles
				r =  128;
			else if ( IS_TOP_OF_PILE(DownPileNum, DownCardNum) )
			{
				// Foundation drops go through attemptMoveHome with the chosen target, so the
				// base-rank, suit and wrap rules apply there.
				if (UpPileNum <= 3)
				{
					r = attemptMoveHome(DownPileNum, DownCardNum, UpPileNum, false);
				}
				else if (PILE_EMPTY(UpPileNum))
				{
					// Any top card may fill an empty cross pile.
					MOVE_CARDS( DownPileNum, DownCardNum, UpPileNum, 0 );
					r = 64;
				}
				else
				{
					// Builds down one rank regardless of suit, with a wrap that lets a king go
					// onto an ace: 7 onto 8, 13 onto 1.
					if ( RANK(GET_CARD(DownPileNum, DownCardNum))+1 == RANK(GET_TOP_CARD(UpPileNum)) ||
							(RANK(GET_CARD(DownPileNum, DownCardNum)) == 13 && RANK(GET_TOP_CARD(UpPileNum))==1) )
					{
						MOVE_CARDS( DownPileNum, DownCardNum, UpPileNum, 0 );
						r = 64;
					}
					else
						r =  128;
				}			
			} 
		}
		return r;
	}
	//----------------------------------------------------------------------------
	@Override
	public int clickDouble(int PileNum, int CardNum)
	{
		int r;

		// no double-click moves from the foundations or the stock
		if ( PileNum <= 4 )
			r = 132;
		else if ( IS_TOP_OF_PILE(PileNum, CardNum) )
		{
			// Passes -1 so attemptMoveHome picks the foundation itself; only piles 5–10 reach this
			// call.
			r = attemptMoveHome(PileNum, CardNum, -1, true);
		}
		else					// dbl click not over top card of pile
			r = 132;

		return r;
	}
	//------------------------------------------------------------------------------
	@Override
	public int getCursorMoveScore(boolean first_move, int SrcPileNum, int DestPileNum, int dir_x, int dir_y)
	{
		// Distances are measured in pixels from the source to the target card, using the top card
		// of the stock and the first card of every other pile.
		int dx, dy;
		int src_card, dest_card;

		if (DestPileNum == 4)
			dest_card = NUM_CARDS(DestPileNum)-1;
		else
			dest_card = 0;

		if (SrcPileNum == 4)
			src_card = NUM_CARDS(SrcPileNum)-1;
		else
			src_card = 0;

		dx = GET_CARD_PIXEL_X( DestPileNum, dest_card ) - GET_CARD_PIXEL_X( SrcPileNum, src_card );
		dy = GET_CARD_PIXEL_Y( DestPileNum, dest_card ) - GET_CARD_PIXEL_Y( SrcPileNum, src_card );

		// Horizontal moves: dx is turned to the requested direction, and zero or backward values
		// get 10000 added. dy dominates through its 10000 factor, e.g. dx 1200 with dy 0 scores
		// 1201, while each unit of dy adds 10000.
		if (dir_x != 0)	// horizontal axis
		{
			// ignore the vertical distance to the stock unless coming from the bottom row with cards on pile 5
			if (DestPileNum == 4)
			{
				// For the stock as target, dy is kept only when the source shares pile 3's row and
				// pile 5 holds cards; otherwise it is zeroed.
				if (GET_CARD_PIXEL_Y(SrcPileNum, 0) != GET_CARD_PIXEL_Y(3, 0) )
					dy = 0;
				else if (PILE_EMPTY(5))
					dy = 0;
			}
			
			// ignore the vertical distance to pile 5 while the stock is empty
			if (DestPileNum == 5)
			{
				if (PILE_EMPTY(4))
					dy = 0;
			}
			
			if (dir_x < 0)
				dx = -dx;
			if (dx <= 0)
				dx += 10000;
			
			// penalize targets above, except when leaving the stock
			if (dy < 0)
			{
				// Targets above the source get +10000, except when leaving the stock, where only
				// the magnitude of dy counts.
				if ( SrcPileNum == 4 )
					dy = -dy;
				else
					dy += 10000;
			}

			return 1 + dx + 10000*(dy);
		}
		else
		{
			// Vertical moves: dy is turned to the requested direction and zero or backward values
			// get 10000 added, while dx counts by magnitude. Moving between the stock and pile 5
			// scores 1, and reaching either from any other pile costs 0x7F000000 plus dy.
			if (dir_y < 0)
				dy = -dy;
			if (dx < 0)
				dx = -dx;
			if (dy <= 0)
				dy += 10000;

			if (DestPileNum == 4 || DestPileNum == 5)
			{
				if (SrcPileNum == 4 || SrcPileNum == 5 )
					return 1;
				else
					return 0x7F000000 + dy;
			}
			else
				return 1 + dx + 10000*(dy);
		}
	}
	//----------------------------------------------------------------------------
	@Override
	public boolean canCursorBeHere(int PileNum, int first_move_pile, boolean easy_play_mode )
	{
		// With a negative first_move_pile, easy play allows only non-empty piles outside 0–3;
		// otherwise only an empty stock is excluded.
		if (first_move_pile < 0)
		{
			// easy play mode: only non-empty piles outside the foundations
			if ( easy_play_mode ) 
			{
				return !PILE_EMPTY(PileNum) && (PileNum < 0 || PileNum > 3);
			}
			else
			{
				if (PileNum == 4 && PILE_EMPTY(4) )
					return false;
			}
		}
		else
		{
			// Once first_move_pile is set, the stock is never allowed, and pile 5 only when the
			// move began there.
			if (PileNum == 4 || // stock is not a target
					(PileNum == 5 && first_move_pile != 5) ) 
				return false;
		}
		return true;
	}
	//----------------------------------------------------------------------------
	@Override
	public long customGetCardOffset(sPile pile, int pilenum, int c)
	{
		// The value is returned as-is, so 560 sits in the low 32 bits (Yukon packs dx into the
		// high 32). Every other pile stacks with zero offset.
		long offset = 0;
		
		// stock cards are spread vertically
		if (pilenum == 4 )
			offset = 560;
		
		return offset;
	}
	//----------------------------------------------------------------------------
	@Override
	public void AutodealCustomInitLayout()
	{
		// Deals the base card: the top stock card goes to pile 0 and is turned face up, matching
		// CreateLayout's single face-up card there.
		MOVE_TOP_CARD( autodeal__starting_pile, 0 );
		TURN_FACE_UP(GET_TOP_CARD(0));
	}
	//----------------------------------------------------------------------------
	@Override
	public void checkCustomAchievements() {
		// A win increments achievement 939 and sets bit 0x800 in both per-game masks; bits already
		// set stay as they are.
		if (gamewon)
			applet.incrementAchievement(939);
		if (gamewon && (applet.achievements_mask_win_each_game_once & 0x800) == 0)
			applet.achievements_mask_win_each_game_once |= 0x800;
		if (gamewon && (applet.achievements_mask_win_every_game_mode_once & 0x800) == 0)
			applet.achievements_mask_win_every_game_mode_once |= 0x800;	
	}
	//----------------------------------------------------------------------------
	@Override
	public void TutorialCustomTerminate() 
	{
		// Restores the base-rank labels on foundations 1–3 in the same way as customNewGame.
		int rank = RANK( GET_CARD(0,0) );
		char text_tmp =  applet.empty_pile_text.charAt(rank-1);
		for ( int i=1; i<=3; i++)
			SET_PILE_TEXT(i, text_tmp);
	}
	////////////////////////////////////////////////////////////////////////////////
	@Override
	public void ChangeLayout() 
	{
		//Stock
		layout_info.GetPileInfo(4).SetPixelXY(applet.layout_right_adjustify ? 4100 : 0, 200);
		// Right-adjustified places the stock and discard at x = 4100 with the cross starting at
		// 200. Otherwise they move to x = 0 and every other pile shifts right by 1300, e.g. pile 0
		// goes from 200 to 1500 and pile 1 from 2600 to 3900.
		layout_info.GetPileInfo(5).SetPixelXY(applet.layout_right_adjustify ? 4100 : 0, 2600);

		//Foundations
		layout_info.GetPileInfo(0).SetPixelXY(applet.layout_right_adjustify ? 200 : 1500, 200);
		layout_info.GetPileInfo(1).SetPixelXY(applet.layout_right_adjustify ? 2600 : 3900, 200);
		layout_info.GetPileInfo(2).SetPixelXY(applet.layout_right_adjustify ? 200 : 1500, 2600);
		layout_info.GetPileInfo(3).SetPixelXY(applet.layout_right_adjustify ? 2600 : 3900, 2600);

		//Middle column
		layout_info.GetPileInfo(6).SetPixelXY(applet.layout_right_adjustify ? 1400 : 2700, 200);
		layout_info.GetPileInfo(7).SetPixelXY(applet.layout_right_adjustify ? 1400 : 2700, 1400);
		layout_info.GetPileInfo(8).SetPixelXY(applet.layout_right_adjustify ? 1400 : 2700, 2600);

		//Middle row
		layout_info.GetPileInfo(9).SetPixelXY(applet.layout_right_adjustify ? 200 : 1500, 1400);
		layout_info.GetPileInfo(10).SetPixelXY(applet.layout_right_adjustify ? 2600: 3900, 1400);
	}	
}
