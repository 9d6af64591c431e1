/*
 * Implements Canfield solitaire on the shared solitaire game base. The constructor sets pile
 * positions, hotkeys and the deal template, and the overridden hooks handle clicks, automatic
 * moves, cursor stops, card offsets, autodeal and achievements. A stock click slides up to three
 * cards onto pile 6, and autoMoveOpportunity folds them onto the waste, so pile 6 only holds cards
 * in passing. The base rank is read from the bottom card of foundation 0 by foundation moves, pile
 * labels and win detection. Saved value 0 records that the reserve emptied while the stock still
 * had cards, and checkCustomAchievements reads it.
 */
package com.pellerio.solfree2;

// Piles: 0-3 foundations, 4 stock, 5 waste, 6 cards just dealt from the stock,
// 7 reserve, 8-11 tableau.
class Canfield extends sCustomSolitaireGameBase 
{
	
	/**
	 * The second and third sPileInfo arguments match the coordinates that ChangeLayout's
	 * left-adjusted branch sets, in columns 1000 apart and rows 1100 apart, so the two must be
	 * kept in step.
	 */
	public Canfield(GS60_Applet the_applet)
	{
		super(the_applet);
		
		final int           num_piles              =   12;
		final int           num_decks              =    1;
		
		final int[]         pile_spacing_thresholds_v  =    new int[]{             0, ( 140), 999999};
		final int[]         pile_spacing_thresholds_h  =    new int[]{             0, 99999999};
		final int[]         top_gap_thresholds      =    new int[]   {    66,   131,  150, 999999   };
		
		sLayoutInfo li  =  new sLayoutInfo(num_piles);
		li.SetPileInfo(  0  ,  new sPileInfo(   1,  3000,     0 ));
		li.SetPileInfo(  1  ,  new sPileInfo(   1,  4000,     0 ));
		li.SetPileInfo(  2  ,  new sPileInfo(   1,  5000,     0 ));
		li.SetPileInfo(  3  ,  new sPileInfo(   1,  6000,     0 ));
		li.SetPileInfo(  4  ,  new sPileInfo(  65,     0,  1100 ));
		li.SetPileInfo(  5  ,  new sPileInfo( 160,  1000,  1100 ));
		li.SetPileInfo(  6  ,  new sPileInfo( 400,  1000,  1100 ));
		li.SetPileInfo(  7  ,  new sPileInfo(  66,     0,     0 ));
		li.SetPileInfo(  8  ,  new sPileInfo(  66,  3000,  1100 ));
		li.SetPileInfo(  9  ,  new sPileInfo(  66,  4000,  1100 ));
		li.SetPileInfo( 10  ,  new sPileInfo(  66,  5000,  1100 ));
		li.SetPileInfo( 11  ,  new sPileInfo(  66,  6000,  1100 ));
		
		sLayout layout = CreateLayout();
		
		initialize(li , layout , num_decks , 7000 , 3700 , 0 ,
			2 , 11 , 17 ,
		 	66 , 65 , 630 , 688 , 0 , 0 , 35 ,
		 	(((applet.dph_screen_h__use_macro_instead < 140) ? ( 1024) : ( 512)) | 0x112), pile_spacing_thresholds_v, pile_spacing_thresholds_h,
			top_gap_thresholds, 4,  1000, 
		 	-200,
		 	-5,
			-25,
		 	30,
			0);
		
		// ChangeLayout runs after initialize so its positions overwrite the ones just set; when
		// layout_right_adjustify is false the defaults above already equal its other branch.
		if (applet.layout_right_adjustify)
			ChangeLayout();
			
		SET_HOME_PILE(  4 );      //  stock
		
		// All four foundations share key '9'; only foundation 0 has true as the second argument
		// and 1725 as the seventh.
		for (int b=0; b<=3; b++)
		{
			SET_PILE_HOTKEY_DATA( b ,  b == 0 ,       0 , 1 ,  '9', 0 , 1725, -1 , 0 );
		}
		
		// Tableau piles 8 to 11 get keys '1'+b-8, that is '1' to '4'.
		for (int b=8; b<=11; b++)
		{
			SET_PILE_HOTKEY_DATA( b ,  true ,        0 , 2 , '1'+b-8, 0 , 0, -1 , 0 );
		}
		
		SET_PILE_HOTKEY_DATA( 4 ,  true ,           0 , 2 , '0', 0 , 0, -1 , 0 );
		
		SET_PILE_HOTKEY_DATA( 
			 7 ,  
			 true ,                      
			 0 , 
			 1 ,  
			 '#', 
			 0,
			 0, 
			 -1 , 
			 0 );    

		SET_PILE_HOTKEY_DATA( 
			 5 ,  
			 true ,                      
			 0 , 
			 2 ,  
			 '*'       , 
			 0,
			 500, 
			 -1 , 
			 0 );    

		// Unlike every other pile, pile 6 gets false and key -999; it holds cards only between a
		// stock click and the next autoMoveOpportunity.
		SET_PILE_HOTKEY_DATA( 
			 6 ,  
			 false ,                
			 0 ,      
			 2 ,  
			 -999 , 
			 0, 
			 500, 
			 -1 , 
			 0 );    
		
		SYSOPT_HOTKEY_INTERFACE = true;
		
		// Autodeal takes its cards from the stock: AutodealCustomInitLayout draws from this pile
		// and AutodealGetCurrentCardIndex never deals into it.
		autodeal__starting_pile = 4;	
	} 


	/**
	 * Builds the deal template with 13 reserve cards, 1 on foundation 0, 34 in the stock and 1 on
	 * each tableau pile, 13+1+34+4 = 52, the whole single deck. The autodeal methods compare live
	 * pile sizes against these counts.
	 */
	private sLayout CreateLayout()
	{
		sLayout layout = new sLayout(12,1,1);
		sCard down_card = new sCard(  (byte)(0), (byte)0,false);
		sCard up_card = new sCard(  (byte)(0), (byte)0,true);

		// reserve: 12 face down, 1 face up
		layout.AddCards( 7  /* pile num*/,  12 , down_card );
		layout.AddCards( 7  /* pile num*/,   1 , up_card );
		// first foundation card sets the base rank
		layout.AddCards( 0  /* pile num*/,   1 , up_card );
	
		layout.AddCards( 4  /* pile num*/,  34 , down_card );
	
		for (int w=0; w<4; w++)
			layout.AddCards(   8+w  /* pile num*/,   1 , up_card );
		
		return layout;
	}
	

	/**
	 * Fills the stats entry at out_idx and returns the next free index, so calls for several games
	 * can be chained.
	 */
	public static int initStatStructure(sStats[] statArray, int out_idx)
	{
		statArray[out_idx].game_name = 17;
		statArray[out_idx].play_mode_name = -1;
		statArray[out_idx].game_id = 11;
		return out_idx +1;
	}
	

	/**
	 * Checks and performs a one-card move onto a foundation, returning 66 after a move and 128
	 * when nothing moves. Example: with base rank 5 and a foundation holding 5 to K of hearts, an
	 * ace of hearts is accepted through the king-to-ace wrap, and then the 2.
	 */
	private int attemptMoveHome(
		int DownPileNum,
		int DownCardNum,
		int UpPileNum,                                  // -1 picks a foundation automatically
		boolean dbl_click ) 
	{
		// The first empty foundation is kept only until a non-empty one whose bottom card matches
		// the suit turns up; that one wins and ends the search.
		if ( UpPileNum < 0) 
		{
			// prefer the foundation already holding this suit, else the first empty one
			for ( int w=0; w<=3; w++)
			{	
				if ( PILE_EMPTY( w ) && UpPileNum < 0) {
					UpPileNum = w;
				}
				if (!PILE_EMPTY( w ) && SAME_SUIT(GET_CARD(DownPileNum, DownCardNum), GET_CARD(w, 0)))
				{
					UpPileNum = w;
					break;
				}
				
			}
		}
		
		
		if(!IS_TOP_OF_PILE(DownPileNum,DownCardNum)) 
		{
			return 128;
		} 
		else 
		{
			boolean ok = false;
	
			// Foundation cards can never be picked up again, so GET_CARD(0, 0) keeps the base rank
			// for the whole game.
			if ( PILE_EMPTY( UpPileNum) ) {
	
				// an empty foundation takes only the base rank
				if ( RANK(GET_CARD(DownPileNum, DownCardNum)) == RANK(GET_CARD(0, 0)) ) {
					ok = true;
				}
	
				// in easy play, foundations are filled left to right
				if (EasyPlayMode())
				{
					// Any empty foundation to the left of the target rejects the move, even when
					// the rank matches.
					for ( int w = 0; w < UpPileNum; w++) {
						if (PILE_EMPTY(w)) {
							ok = false;
						}
					}
				}
				
			} else {
				// same suit, one rank up, wrapping from king to ace
				if ( SAME_SUIT( GET_CARD(DownPileNum, DownCardNum), GET_CARD(UpPileNum, 0)) ) {
					// Suit is compared with the foundation's bottom card, but rank is compared
					// with its top card.
					if (RANK(GET_CARD(DownPileNum, DownCardNum)) == RANK(GET_TOP_CARD(UpPileNum)) + 1) {
						ok = true;
					}
					if ((RANK(GET_CARD(DownPileNum, DownCardNum)) == 1) && (RANK(GET_TOP_CARD(UpPileNum)) == 13)) {
						ok = true;
					}
				}
	
			}
	
	
			if (ok) 
			{
				// With a screen height of 1000 the slide value is (1000 << 14) / 1000 = 16384, and
				// times 19660 >> 14 that gives 19660, about 1.2 in 14-bit fixed point.
				if ( dbl_click) 
				{
					INFO_DIALOG_CONTROL__DOUBLE_CLICK_USED_TO_MOVE_HOME();
					
					// slide duration scales with screen height (14-bit fixed point)
					SLIDE_CARDS(DownPileNum, UpPileNum, 1, 33,
							(int) ((applet.dph_screen_h__use_macro_instead << 14) / 1000 * 19660L >> 14), 0); 
				} 
				else 
				{
					INFO_DIALOG_CONTROL__SINGLE_CLICK_USED_TO_MOVE_HOME();
					MOVE_CARDS(DownPileNum, DownCardNum, UpPileNum, 32);
				}
				// Older waste cards lie face down (see autoMoveOpportunity), so the card uncovered
				// by taking the waste top must be turned up.
				if (!PILE_EMPTY(5)) {
					TURN_FACE_UP(GET_TOP_CARD(5));
				}
	
				// When the card came from a reserve that still has cards, the new reserve top is
				// slid onto itself with 1 << 14, which is 1.0.
				if (!PILE_EMPTY(DownPileNum) && DownPileNum == 7) { 
					SLIDE_CARDS(DownPileNum, DownPileNum, 1,  1, 1 << 14, 0);
				}
				
				// an emptied tableau pile is refilled from the reserve
				if ((DownPileNum >= 8 && DownPileNum <= 11) && (PILE_EMPTY(DownPileNum) && !PILE_EMPTY(7)))
				{
					// This value is the double-click one scaled by 13107 >> 14, about 0.8: for a
					// height of 1000, 19660 becomes 15727.
					SLIDE_CARDS(7, DownPileNum, 1, 1,
							(int) ((int) ((applet.dph_screen_h__use_macro_instead << 14) / 1000 * 19660L >> 14) * 13107L >> 14), 0);
		
					if (!PILE_EMPTY(7)) 		
					{
						SLIDE_CARDS(7, 7, 1, 1, 1 << 14, 0);
					}
					// Only this branch sets saved value 0 here; a home move that empties the
					// reserve directly leaves it unchanged.
					if (PILE_EMPTY(7)&&!PILE_EMPTY(4))
						SET_SV(0, 1);
				}
				return 66;
			}
			return 128;
		}
	} 


	@Override
	public int customScoringCardCount()
	{
		return HELPER__KLONDIKE_LIKE_SCORING(0, 3)- 1;
	}
	
	
	@Override
	public int customNewGame(boolean really_loading_saved_game)
	{
		// label the empty foundations with the base rank
		int rank = RANK(GET_CARD(0, 0));
		// Ranks 1 to 13 index characters 0 to 12 of empty_pile_text. Foundation 0 gets no label
		// because it is never empty.
		char c = applet.empty_pile_text.charAt(rank-1);
		for (int i =1; i <= 3; i++)
			SET_PILE_TEXT(i, c);
		SET_PILE_TEXT(4, '~');
		
		// Skipped when loading, so the restored flag survives.
		if (!really_loading_saved_game)
		{
			SET_SV(0, 0);    // set once the reserve empties while the stock still has cards
		}
		
		return 0;
	}
	
	
	@Override
	public int autoMoveOpportunity()
	{
			// Pile 6 holds the cards from the last stock click. Turning every current waste card
			// down before the merge leaves only those new cards face up, and customGetCardOffset
			// fans them out. The loop repeats until pile 6 is empty.
			if (NUM_CARDS(6) > 0)
			{
				// merge the freshly dealt cards into the waste; older waste cards are turned down
				for (int r=0; r<NUM_CARDS(5); r++)
					TURN_FACE_DOWN(GET_CARD(5,r));
				
				while(!PILE_EMPTY(6))
					MOVE_CARDS(6, 0, 5,  0);
			}
			
		// Win detection is given the base rank from foundation 0.
		return HELPER__KLONDIKE_LIKE_WIN_DETECTION(0,3,  RANK(GET_CARD(0,0)));
	}		
			
	
	@Override
	public int clickDown(
			int PileNum, int CardNum) 
	{
		if (PileNum <= 3)
			return 132;
		
		if (PileNum == 4)
		{
			// empty stock: turn the waste back over
			if (PILE_EMPTY(4))
			{
				// Each pass moves the waste top onto the stock face down, which reverses the
				// order: the waste's bottom card ends on top of the stock and is dealt first
				// again. No limit on redeals is kept here.
				while (!PILE_EMPTY(5))
				{
					MOVE_CARDS(5, NUM_CARDS(5)-1, 4,  0);
					TURN_FACE_DOWN(GET_TOP_CARD(4));
				}
				return 68;
			}
			
			// deal up to three cards
			int num = NUM_CARDS(4);
			if (num > 3)
				num = 3;
			if (num > NUM_CARDS(4))
				num = NUM_CARDS(4);
			// Example: with 2 cards left, num is 2 and two one-card slides go to pile 6. For a
			// height of 1000 the slide value is 19660 * 27306 >> 14 = 32765, about 2.0.
			for (int i=0; i<num; i++)
				SLIDE_CARDS(4 /*from*/,  6, 1 /*num*/, 1, 
						(int) ((int) ((applet.dph_screen_h__use_macro_instead << 14) / 1000 * 19660L >> 14) * 27306L >> 14), 0);
			return 68;
		}

		// Tableau cards at any depth pass this check; clickUp then lets a tableau pile move only
		// from its bottom card.
		if (PILE_EMPTY(PileNum) ||             
			  ((PileNum == 5 || PileNum == 7)                               &&  (!IS_TOP_OF_PILE(PileNum, CardNum))    )           )  
			return 132;

		return 32;
	}
	
	
	@Override
	public int clickUp(  
			 int DownPileNum, int DownCardNum,
			 int UpPileNum)
	{
		// Rejects taking a card from a foundation or the stock, dropping onto pile 6, and picking
		// a face-down card.
		if (DownPileNum <= 4 ||                                      // foundation or stock
		    UpPileNum == 6 ||
		    FACE_DOWN(GET_CARD(DownPileNum, DownCardNum))
		   )
			return 132;

		// can't drop onto the stock, waste or reserve
		if (UpPileNum == 4 || UpPileNum == 5 || UpPileNum == 7)
			return 128;

		// only the top card of the waste or reserve can move
		if ((DownPileNum == 5 || DownPileNum == 7) && !IS_TOP_OF_PILE(DownPileNum, DownCardNum))
			return 132;

		if (UpPileNum < 4)
		{
			return attemptMoveHome( DownPileNum, DownCardNum, UpPileNum, false);
		}

		// Any single top card may fill an empty tableau pile, whatever its rank; a tableau source
		// emptied this way is not refilled from the reserve here.
		if (PILE_EMPTY( UpPileNum))            
		{
				if (!IS_TOP_OF_PILE(DownPileNum, DownCardNum))
					return 132;
				
				MOVE_CARDS(DownPileNum, DownCardNum, UpPileNum,         0);
				if (!PILE_EMPTY(5))
					TURN_FACE_UP(GET_TOP_CARD(5));
					
				if (DownPileNum == 7 && !PILE_EMPTY(DownPileNum)) {
					SLIDE_CARDS(DownPileNum, DownPileNum, 1,  1, 1 << 14, 0);		
				}
				if (PILE_EMPTY(7)&&!PILE_EMPTY(4))
					SET_SV(0, 1);
				return 64;
		} 
		else 
		{
			// a whole tableau pile or a single top card, alternating color, one rank down, wrapping from ace to king
			if ( ((DownPileNum >= 8 && DownPileNum <= 11) ? DownCardNum == 0 : IS_TOP_OF_PILE(DownPileNum, DownCardNum)) &&
				 !SAME_COLOR(GET_CARD(DownPileNum, DownCardNum), GET_TOP_CARD(UpPileNum)) )
			{
				// Example: a 7 of spades goes on an 8 of hearts, and a king of clubs goes on an
				// ace of diamonds through the wrap.
				if ( (RANK(GET_CARD(DownPileNum, DownCardNum)) + 1 == RANK(GET_TOP_CARD(UpPileNum))  ) ||
					  (RANK(GET_CARD(DownPileNum, DownCardNum)) == 13 && (RANK(GET_TOP_CARD(UpPileNum)) == 1))                 )
					{
						MOVE_CARDS(DownPileNum, DownCardNum, UpPileNum,  0);
						if (!PILE_EMPTY(5)) 
							TURN_FACE_UP(GET_TOP_CARD(5));

						// an emptied tableau pile is refilled from the reserve
						if ((DownPileNum >= 8 && DownPileNum <= 11) && (PILE_EMPTY(DownPileNum) && !PILE_EMPTY(7)))
							{
							// Unlike in attemptMoveHome, this refill slide uses the unscaled 1.2
							// value.
							SLIDE_CARDS(7, DownPileNum, 1, 1,
									(int) ((applet.dph_screen_h__use_macro_instead << 14) / 1000 * 19660L >> 14), 0);
		
								if (!PILE_EMPTY(7)) 		
								{
								SLIDE_CARDS(7, 7, 1, 1, 1 << 14, 0);
								}
							}
						else 
						 if (DownPileNum == 7 && !PILE_EMPTY(DownPileNum)) { 
								SLIDE_CARDS(DownPileNum, DownPileNum, 1,  1, 1 << 14, 0);
							}
						if (PILE_EMPTY(7)&&!PILE_EMPTY(4))
							SET_SV(0, 1);
						return 64;
					}
			}
		}

		return 128;
	}
	
	
	@Override
	public int clickDouble(
			int PileNum, int CardNum) 
	{
		// Pile 6 passes this check as well as the waste, reserve and tableau; -1 lets
		// attemptMoveHome choose the foundation.
		if (PileNum > 4 && IS_TOP_OF_PILE(PileNum, CardNum))
			return attemptMoveHome(PileNum, CardNum,  -1 /* any foundation */, true);
		
		return 132;
	}

	
	@Override
	public int getCursorMoveScore( boolean first_move,   
			                                int SrcPileNum , int DestPileNum , int dir_x , int dir_y)
	{
		return HELPER__KLONDIKE_LIKE_CURSOR_MOVE_SCORING(5,7,
				SrcPileNum, DestPileNum,  dir_x,  dir_y);
	}
	

	@Override
	public boolean canCursorBeHere( int x , int first_move_pile , boolean easy_play_mode)
	{
		// Pile 6 shares the waste's position and is never a cursor stop.
		if (x == 6)
			return false;
		
		if (first_move_pile < 0)      // nothing picked up yet
		{
			if (easy_play_mode)
			{
				// With nothing picked up in easy play, the stock stays reachable even when empty,
				// since clicking it turns the waste over.
				if (x != 4 && PILE_EMPTY(x))
					return false;
				if (x >= 0 && x <= 3)    // foundation
					return false;
			}
			
			return true;
		}
		
		// Once a card is picked up, the stock is skipped, and the waste or reserve is allowed only
		// if the move started there.
		if (x == 4)
			return false;
		if (x == 7 && first_move_pile != 7)
			return false;

		if (x == 5 && first_move_pile != 5)
			return false;
		
		return true;
	}

	
	@Override
	public long customGetCardOffset(sPile pile, int pile_num , int card_num)
	{
		// x goes into the high 32 bits of the result and y into the low 32 bits.
		int x =  0; 
		int y =  0;

		if (pile_num == 5 || pile_num == 6)
		{
			// Only face-up cards on the waste and pile 6 shift right, so just the latest dealt
			// cards fan out while face-down waste cards stack.
			if (FACE_UP(GET_CARD(pile_num,card_num )))
				x =  6553;
		}
		else if ((pile_num >= 8 && pile_num <= 11) )
		{
			y = card_spacing_y;
		}
		else if (pile_num == 7)
			x = 2400;

		 return (((long)x) << 32) + y;
	}


	   @Override
	public
		void AutodealCustomInitLayout()
	  {
	    // Foundation 0 is dealt first so the base rank exists. It then already matches its
	    // one-card template count, and AutodealGetCurrentCardIndex passes it by.
	    MOVE_TOP_CARD(autodeal__starting_pile,0);      // deal the base foundation card first
	    TURN_FACE_UP(GET_TOP_CARD(0));
	  }


	    @Override
	public int AutodealGetCurrentCardIndex()
	  {
			// Scans piles from autodeal__cur_dealing_pile, wrapping from the last back to 0. It
			// returns the card count of the first pile still short of its template count, which is
			// the index of that pile's next card. It returns without advancing, so the next call
			// starts at the same pile. Since pile 7 comes before 8, the reserve is held back until
			// pile 11 is full. After num_piles piles with nothing to deal it returns -1.
			int called = 0;
	      for(;;)
	      {
		      if (autodeal__cur_dealing_pile >= template_layout.num_piles)
		        autodeal__cur_dealing_pile = 0;
		      
		      int num_cards = NUM_CARDS(autodeal__cur_dealing_pile);
		      
					 if ((autodeal__cur_dealing_pile == 7 &&  
					 	     NUM_CARDS(11) == template_layout.GetPile(11 ).NUM_CARDS() &&   
					       num_cards < template_layout.GetPile(autodeal__cur_dealing_pile).NUM_CARDS())  ||
					 	 
		               (num_cards < template_layout.GetPile(autodeal__cur_dealing_pile                          ).NUM_CARDS() && 
				      (autodeal__cur_dealing_pile != autodeal__starting_pile           ) &&         // dealt from, not to
				      (autodeal__cur_dealing_pile !=  7)))        // reserve waits until the tableau is dealt
		      {
		      	return num_cards;
		      }

		      autodeal__cur_dealing_pile++;
		      
		      called++;
		      if (called >= template_layout.num_piles)
		      	return -1;             // nothing left to deal
	      }
	  }


	@Override
	public void checkCustomAchievements()
	{
	    // Every win counts 937; 938 also needs saved value 0 to be 1; bit 0x400 is set in each
	    // mask only if it was clear.
	    if (gamewon)
	    	applet.incrementAchievement(937);
	    // won after the reserve ran out while the stock still had cards
	    if (gamewon && GET_SV(0) == 1)
	    	applet.incrementAchievement(938);
	    
	    if (gamewon && (applet.achievements_mask_win_each_game_once & 0x400) == 0)
	    {
	      applet.achievements_mask_win_each_game_once |= 0x400;
	    }
	    if (gamewon && (applet.achievements_mask_win_every_game_mode_once & 0x400) == 0)
	    {
	      applet.achievements_mask_win_every_game_mode_once |= 0x400;
	    }
	}

	
	//---------------------------------------TUTORIAL

	   @Override
	public void TutorialCustomTerminate()
	  {
			// Restores the foundation labels that customNewGame sets, leaving the stock label and
			// saved value 0 untouched.
			int rank = RANK(GET_CARD(0, 0));
			char c = applet.empty_pile_text.charAt(rank-1);
			for (int i =1; i <= 3; i++)
				SET_PILE_TEXT(i, c);
	  }


	@Override
	public void ChangeLayout() {
		// Right adjustify mirrors the default rows: foundations and tableau take columns 0 to
		// 3000, the reserve and waste take 4000, and the stock takes 6000. Piles 5 and 6 share a
		// position in both branches.
		if (applet.layout_right_adjustify) {
			layout_info.GetPileInfo(  0  ).SetPixelXY(  0 ,  0 );
			layout_info.GetPileInfo(  1  ).SetPixelXY(  1000 ,  0 );
			layout_info.GetPileInfo(  2  ).SetPixelXY(  2000  ,  0 );
			layout_info.GetPileInfo(  3  ).SetPixelXY(  3000  ,  0 );
			layout_info.GetPileInfo(  4  ).SetPixelXY(  6000  ,  1100 );    //  STOCK
	      layout_info.GetPileInfo(  5  ).SetPixelXY(  4000  ,  1100 );    //  WASTE
			layout_info.GetPileInfo(  6  ).SetPixelXY(  4000  ,  1100 );    //  WASTE
	      layout_info.GetPileInfo(  7  ).SetPixelXY(  4000  ,  0 );       //  RESERVE
	      layout_info.GetPileInfo(  8  ).SetPixelXY(  0  ,  1100 );    //  TABLEAU 0
	      layout_info.GetPileInfo(  9  ).SetPixelXY(  1000  ,  1100 );    //  TABLEAU 1
	      layout_info.GetPileInfo( 10  ).SetPixelXY(  2000  ,  1100 );    //  TABLEAU 2
	      layout_info.GetPileInfo( 11  ).SetPixelXY(  3000  ,  1100 );    //  TABLEAU 3
		}
		else {
			// This branch restores the positions the constructor gave.
			layout_info.GetPileInfo(  0  ).SetPixelXY(  3000 ,  0 );
			layout_info.GetPileInfo(  1  ).SetPixelXY(  4000 ,  0 );
			layout_info.GetPileInfo(  2  ).SetPixelXY(  5000  ,  0 );
			layout_info.GetPileInfo(  3  ).SetPixelXY(  6000  ,  0 );
			layout_info.GetPileInfo(  4  ).SetPixelXY(  0  ,  1100 );    //  STOCK
	      layout_info.GetPileInfo(  5  ).SetPixelXY(  1000  ,  1100 );    //  WASTE
			layout_info.GetPileInfo(  6  ).SetPixelXY(  1000  ,  1100 );    //  WASTE
	      layout_info.GetPileInfo(  7  ).SetPixelXY(  0  ,  0 );          //  RESERVE
	      layout_info.GetPileInfo(  8  ).SetPixelXY(  3000  ,  1100 );    //  TABLEAU 0
	      layout_info.GetPileInfo(  9  ).SetPixelXY(  4000  ,  1100 );    //  TABLEAU 1
	      layout_info.GetPileInfo( 10  ).SetPixelXY(  5000  ,  1100 );    //  TABLEAU 2
	      layout_info.GetPileInfo( 11  ).SetPixelXY(  6000  ,  1100 );    //  TABLEAU 3
		}
	}
	
}
