package com.pellerio.solfree2;

/**
 * Piles 0-3 are home piles, 4 is the stock, 5 the waste, 6 a no-drop pile that cards dealt from
 * the stock slide onto, and 7-13 the seven tableaus.
 */
class Klondike extends sCustomSolitaireGameBase
{
	private boolean compress_piles_irregularly;

	public Klondike(GS60_Applet applet)
	{
		super(applet);

		int pile_spacing_thresholds_v[] = {0, 140, 999999};
		int pile_spacing_thresholds_h[] = {0, 99999999};
		int card_thresholds[] = {66, 131, 150, 999999};
		// On screens under 81 pixels high, a face-up tableau card that sits on another face-up
		// card is spaced at half height (see customGetCardOffset).
		compress_piles_irregularly = (applet.dph_screen_h__use_macro_instead < 81);
		
		// KLONDIKE

		sLayoutInfo layout_info = new sLayoutInfo(14);
		// Columns are 1000 units apart and the tableau row starts at y 1100. ChangeLayout must
		// stay in step with these coordinates.
		layout_info.SetPileInfo(0, new sPileInfo(1, 3000, 0));
		layout_info.SetPileInfo(1, new sPileInfo(1, 4000, 0));
		layout_info.SetPileInfo(2, new sPileInfo(1, 5000, 0));
		layout_info.SetPileInfo(3, new sPileInfo(1, 6000, 0));
		layout_info.SetPileInfo(4, new sPileInfo(65, 0, 0));
		layout_info.SetPileInfo(5, new sPileInfo(160, 1000, 0));
		layout_info.SetPileInfo(6, new sPileInfo(400, 1000, 0));
		layout_info.SetPileInfo(7, new sPileInfo(66, 0, 1100));
		layout_info.SetPileInfo(8, new sPileInfo(66, 1000, 1100));
		layout_info.SetPileInfo(9, new sPileInfo(66, 2000, 1100));
		layout_info.SetPileInfo(10, new sPileInfo(66, 3000, 1100));
		layout_info.SetPileInfo(11, new sPileInfo(66, 4000, 1100));
		layout_info.SetPileInfo(12, new sPileInfo(66, 5000, 1100));
		layout_info.SetPileInfo(13, new sPileInfo(66, 6000, 1100));

		sLayout layout = CreateLayout();
		this.initialize(
			layout_info,  // layout info
			layout,
			1,
			7000, // width (pixels)
			3700, // height
				// X stuff
			0,
			2,
			1,
			7,
				// Y stuff
			24,
			23,
			145,
			210,
			1,
			1,
			25,
			(0x8112 | 
					(applet.dph_screen_h__use_macro_instead < 140 ? 1024 : 512)
					),
			pile_spacing_thresholds_v, 
			pile_spacing_thresholds_h,
			card_thresholds,
			4,
			1000,
			-200,
			-5,
			-25,
			100,
			0
			);

		if (applet.layout_right_adjustify)
		{
			// Puts the home piles on the left and the stock on the right.
			ChangeLayout();
		}

		SET_HOME_PILE(4); // Stock
		
		// set piles that use the standard tab-to-different-card hotkeys
		
		for (int ii = 0;  ii <= 3;  ii++)	// Home piles
		{
			SET_PILE_HOTKEY_DATA(ii, ii==0, // only home pile 0 is always valid
				0,
				1, // one group of cards
				(int)'9',
				0,
				1500,
				-1,
				0
				);
		}

		for (int ii = 7;  ii <= 13;  ii++)	// Tableau piles
		{
			SET_PILE_HOTKEY_DATA(ii, true, // always valid
				0,
				2, // two groups of cards
				ii-7+(int)'1',
				0,
				0,
				-1,
				0
				);
		}
		
		SET_PILE_HOTKEY_DATA(4, true, // always valid
			0,
			1, // one group of cards
			(int)'0',
			0,
			0,
			-1,
			0
			);

		
		// Piles 5 and 6 share the '*' key, but only pile 5 is always valid.
		SET_PILE_HOTKEY_DATA(5, true, // always valid
			0,
			1, // one group of cards
			(int)'*',
			0,
			300,
			-1,
			0
			);

		SET_PILE_HOTKEY_DATA(6, false, // *NOT* always valid
			0,
			1, // one group of cards
			(int)'*',
			0,
			300,
			-1,
			0
			);
		
		SYSOPT_HOTKEY_INTERFACE = true;

		SET_PILE_TEXT(0, '$');
		SET_PILE_TEXT(1, '%');
		SET_PILE_TEXT(2, '^');
		SET_PILE_TEXT(3, '&');
			
		autodeal__starting_pile = 4;
	}	

	private sLayout CreateLayout()
	{
		sLayout layout = new sLayout(14,14,1);

    	// The two cards differ only in the flag, which the tableau tops use.
    	sCard test_card1 = new sCard((byte)0, (byte)0, false);
    	sCard test_card2 = new sCard((byte)0, (byte)0, true);
    	
    	// 24 stock cards plus 0+1+...+6 = 21 and 7 more tableau cards make 52.
    	layout.AddCards(4, 24,  test_card1);	// stock pile
    	
    	for (int ii = 0;  ii < 7;  ii++)	// 7 tableaus
    	{
    		layout.AddCards(ii+7, ii,  test_card1);
    		layout.AddCards(ii+7, 1,  test_card2);
    	}
		return layout;
	}
	
	/**
	 * Fills four consecutive entries, one per play mode (names 26-29), and returns the next free
	 * index. The array needs at least sii+4 elements.
	 */
	public static int initStatStructure(sStats[] stats_container, int sii)
	{
		stats_container[sii].game_name = 7;
		stats_container[sii].play_mode_name = 26;
		stats_container[sii++].game_id = 1;
		stats_container[sii].game_name = 7;
		stats_container[sii].play_mode_name = 27;
		stats_container[sii++].game_id = 1;
		stats_container[sii].game_name = 7;
		stats_container[sii].play_mode_name = 28;
		stats_container[sii++].game_id = 1;
		stats_container[sii].game_name = 7;
		stats_container[sii].play_mode_name = 29;
		stats_container[sii++].game_id = 1;
		
		return sii;
	}
	
	@Override
	public int customNewGame(boolean really_loading_saved_game)
	{
		// A loaded game keeps its restored counters; only the stock label is refreshed below.
		if (!really_loading_saved_game)
		{
			SET_SV(1, 0); // number of passes through the stock
			SET_SV(2, 0); // number of stock clicks used for scoring

			// SV3..SV13 are 11 slots for the cards scored during each stock pass. Their index is
			// capped at 10 in clickDown.
			for (int ii = 0;  ii < 11;  ii++)
			{
				SET_SV(ii+3, 0); // card counts
			}

			// Option 0 uses 99 to mean unlimited; canFlipUpPileAgain and flipUpPile never check or
			// lower it in that mode.
			switch (GET_OPT(0))
			{
				case 0: SET_SV(0, 99); break;	// unlimited redeals
				case 1: SET_SV(0, 2); break; // 2 redeals
				case 2: SET_SV(0, 0); break; // no redeals
				case 3: SET_SV(0, 1); break; // 1 redeal
			}
		}

		customUndoRedo();

		return GET_OPT(0);
	}

	// Should try to be sure that this also gets *called* when loading a saved game, and when redoing moves
		@Override
		public void customUndoRedo()
		{
			int num_redeals_left = GET_SV(0);

			// 99 cannot be shown as one digit, so unlimited is shown as '~'.
			if (num_redeals_left != 99)
			{
				SET_PILE_TEXT(4, (char)('0'+num_redeals_left));
			}
			else
			{
				SET_PILE_TEXT(4, '~');
			}
		}

	private boolean canFlipUpPileAgain()
	{
		boolean bRet = true;
		if (GET_OPT(0) != 0)
		{
			if (GET_SV(0) == 0)
			{
				bRet = false;
			}
		}
		return bRet;
	}

	private void flipUpPile()
	{
		// In unlimited mode the counter stays at 99.
		if (GET_OPT(0) != 0)
		{
			int orig_num_left = GET_SV(0);
			int num_left = orig_num_left-1;
			SET_SV(0, num_left); // decrement
			SET_PILE_TEXT(4, (char)('0'+num_left));
		}
		int num_of_stock_click = GET_SV(1);
		num_of_stock_click++;
		SET_SV(1, num_of_stock_click);
		// Returns the waste to the stock one card at a time from the waste top, face down. Only
		// called while the stock is empty.
		while (!PILE_EMPTY(5))
		{
			MOVE_CARDS(5, NUM_CARDS(5)-1, 4, 0);
			TURN_FACE_DOWN(GET_TOP_CARD(4));
		}
	}

	private boolean flipThreeAtATime()
	{
		int game_version = GET_OPT(0);
		// Modes 0 and 1 deal three cards; modes 2 and 3 deal one.
		return ((game_version == 0) || (game_version == 1));
	}
	
	@Override
	public int customScoringCardCount()
	{
		return HELPER__KLONDIKE_LIKE_SCORING(0, 3); // assumes 4 home piles
	}

	@Override
	public int autoMoveOpportunity()
	{
		int bRetVal = 0;
	
		if (NUM_CARDS(6) > 0)
		{
			// move the cards slid onto pile 6 into the waste pile
			for (int ii = 0;  ii < NUM_CARDS(5);  ii++)
			{
				TURN_FACE_DOWN(GET_CARD(5, ii));
			}

			while (!PILE_EMPTY(6) )
			{
				MOVE_CARDS(6, 0, 5, 0);
			}
		}
		
		// This covers the scenario of having zero cards in the tableaus
		// and only either having a few cards in the stock and waste 
		if (NUM_CARDS(5) <= (flipThreeAtATime() ? 3 : 1))
		{
			bRetVal = HELPER__KLONDIKE_LIKE_WIN_DETECTION(0, 3, 1);
		}

		return bRetVal;
	}

	@Override
	public int clickDown(int PileNum, int CardNum)
	{
		int bRetVal;
		
		if (PileNum <= 3)
		{
			// HOME - do nothing
			bRetVal = 132;
		}
		else if (PileNum == 4)
		{
			// stock
			if (PILE_EMPTY(4))
			{
				if (canFlipUpPileAgain())
				{
					int current_num_of_stock_click;
					int previous_num_of_stock_click;
					current_num_of_stock_click = 0;
					// The cards scored since the previous redeal go into slot SV2. For example, 12
					// scored with slot 0 holding 5 puts 7 into slot 1.
					previous_num_of_stock_click = GET_SV(2);
					for (int ii = 0;  ii < previous_num_of_stock_click;  ii++)
					{
						current_num_of_stock_click += GET_SV(ii+3);
					}

					int delta;
					delta = customScoringCardCount() - current_num_of_stock_click;
					SET_SV(previous_num_of_stock_click+3, GET_SV(previous_num_of_stock_click+3) + delta);

					previous_num_of_stock_click++;
					// Slot 10 (SV13) is the last one, so every later pass adds to it.
					if (previous_num_of_stock_click > 10) previous_num_of_stock_click = 10;
					SET_SV(2, previous_num_of_stock_click);

					// refill stock
					flipUpPile();
					bRetVal = 68;
				}
				else
				{
					bRetVal = 132;
				}
			}
			else
			{
				// Turn cards over, one or 3
				int loop_count;
				if (flipThreeAtATime())
				{
					loop_count = NUM_CARDS(4);
					if (loop_count > 3)
					loop_count = 3;
				}
				else
				{
					loop_count = 1;
				}

				// Never deal more cards than the stock holds.
				if (loop_count > NUM_CARDS(4))
				{
					loop_count = NUM_CARDS(4);
				}
				
				for (int ii = 0;  ii < loop_count;  ii++)
				{
					// slide speed scaled to the screen height
					SLIDE_CARDS(4, 6, 1, 1,
						(int) ((int) ((applet.dph_screen_h__use_macro_instead << 14) / 1000 * 19660L >> 14) * 27306L >> 14),
						0);
				}

				bRetVal = 68;
			}
		}
		else
		{
			if (PILE_EMPTY(PileNum))
			{
				bRetVal = 132;
			}
			else if (PileNum == 5 && !IS_TOP_OF_PILE(5, CardNum))
			{
				// Discard pile only click on visible cards
				bRetVal = 132;
			}
			else
			{
				bRetVal = 32;
			}
		}
		
		return bRetVal;
	}

	@Override
	public int clickUp(int DownPileNum, int DownCardNum, int UpPileNum)
	{
		int bRetVal = 132;

		// HANDLE DRAGS
		if (
			(DownPileNum <= 4) // HOME or STOCK
			|| (UpPileNum == 6) // DRAG TO Pile 6 No-Drop Pile
			|| (FACE_DOWN(GET_CARD(DownPileNum, DownCardNum))) // you can NEVER drag a face-down card
		)
		{
			bRetVal = 132;
		}
		else if (
			(UpPileNum == 4) // dragging a card onto the stock pile
			|| (UpPileNum == 5) // dragging a card onto the discard pile
		)
		{
			bRetVal = 128;
		}
		else if (
			// waste pile, must be top card
			(DownPileNum == 5) 
			&& 
			(!IS_TOP_OF_PILE(DownPileNum, DownCardNum))
		)
		{
			bRetVal = 132;
		}
		else
		{
			if (UpPileNum <= 3) // home pile
			{
				if (!IS_TOP_OF_PILE(DownPileNum, DownCardNum))
				{
					// Cannot move more than one card at a time to Home piles
					bRetVal = 128;
				}
				else
				{
					boolean can_move_home = false;
			
					if (PILE_EMPTY(UpPileNum))
					{
						// An ace may only start the home pile assigned to its suit.
						if (
							(RANK(GET_CARD(DownPileNum, DownCardNum)) == 1) // ace
							&& (GET_FOUNDATION_POS(SUIT(GET_CARD(DownPileNum, DownCardNum))) == (UpPileNum+0))
						)
						{
							can_move_home = true;
						}
					}
					else
					{
						// if the suit works and the rank works, then it's valid
						if (
							(SAME_SUIT(GET_CARD(DownPileNum, DownCardNum), GET_CARD(UpPileNum, 0)))
							&& (
								(RANK(GET_CARD(DownPileNum, DownCardNum))) == 
								(RANK(GET_TOP_CARD(UpPileNum)) + 1)
							)
						)
						{
							can_move_home = true;
						}
					}
			
					if (can_move_home)
					{
						INFO_DIALOG_CONTROL__SINGLE_CLICK_USED_TO_MOVE_HOME();
						MOVE_CARDS(DownPileNum, DownCardNum, UpPileNum, 32);
						bRetVal = 66;
			
			
						// A home move can uncover a face-down waste card left by
						// autoMoveOpportunity.
						if (!PILE_EMPTY(5))
						{
							TURN_FACE_UP(GET_TOP_CARD(5));
						}
			
						if (!PILE_EMPTY(DownPileNum))
						{
							SLIDE_CARDS(DownPileNum, DownPileNum, 1, 1,  16384, 0);
						}
					}
					else
					{
						bRetVal = 128;
					}
				}
			}
			else
			{
				// PLAY RULE
		
				// Kings can move into empty spaces
		
				if (RANK(GET_CARD(DownPileNum, DownCardNum)) == 13) // if king
				{
					if (PILE_EMPTY(UpPileNum))
					{
						MOVE_CARDS(DownPileNum, DownCardNum, UpPileNum, 0);
			
						if (!PILE_EMPTY(5))
						{
							TURN_FACE_UP(GET_TOP_CARD(5));
						}
			
						if (!PILE_EMPTY(DownPileNum))
						{
							SLIDE_CARDS(DownPileNum, DownPileNum, 1, 1,  16384, 0);
						}
			
						bRetVal = 64;
					}
					else
					{
						bRetVal = 128;
					}

				}
				else // not a king
				{
			
					boolean move_valid;
			
					if (PILE_EMPTY(UpPileNum))
					{
						move_valid = false;
					}
					else
					{
					   // The moved card must be the opposite colour and one rank lower than the
					   // target's top card.
					   if ((SAME_COLOR(GET_CARD(DownPileNum, DownCardNum), GET_TOP_CARD(UpPileNum))))
						{
							move_valid = false;
						}
						else
						{
							if(RANK(GET_CARD(DownPileNum, DownCardNum)) + 1 == RANK(GET_TOP_CARD(UpPileNum)))
							{
								move_valid = true;
							}
							else
							{
								move_valid = false;
							}
						}
					}
			
					if (move_valid)
					{
						MOVE_CARDS(DownPileNum, DownCardNum, UpPileNum, 0);
						if (!PILE_EMPTY(5))
						{
							TURN_FACE_UP(GET_TOP_CARD(5));
						}
			
						if (!PILE_EMPTY(DownPileNum))
						{
							SLIDE_CARDS(DownPileNum, DownPileNum, 1, 1,  16384, 0);
						}
			
						bRetVal = 64;
					}
					else
					{
						bRetVal = 128;
					}
				}
			}
		}
		
		return bRetVal;
	}


	@Override
	public int clickDouble(int PileNum, int CardNum)
	{
		int bRetVal;

		// DOUBLE CLICK RULES 
		if (PileNum <= 4)
		{
			// disallow home and stock
			bRetVal = 132;
		}
		else
		{
			if (!IS_TOP_OF_PILE(PileNum, CardNum))
			{
				bRetVal = 132;
			}
			else
			{
				if (RANK(GET_CARD(PileNum, CardNum)) == 1) // ace
				{
					INFO_DIALOG_CONTROL__DOUBLE_CLICK_USED_TO_MOVE_HOME();
					// An ace goes straight to its suit's home pile without searching.
					SLIDE_CARDS(PileNum, GET_FOUNDATION_POS(SUIT(GET_CARD(PileNum, CardNum))), 1, 33,
						(int) ((int) ((applet.dph_screen_h__use_macro_instead << 14) / 1000 * 19660L >> 14) * 27306L >> 14),
						0);
					// if card sent home, check to flip the next card in the waste pile
					if (!PILE_EMPTY(5))
					{
						TURN_FACE_UP(GET_TOP_CARD(5));
					}

					if (!PILE_EMPTY(PileNum))
					{
						SLIDE_CARDS(PileNum, PileNum, 1, 1,  16384, 0);
					}
					bRetVal = 66;
				}
				else
				{
					boolean found_a_relative_position = false;
					int dest_pile;
					// After the break, dest_pile is the matching home pile; without a match it
					// ends at 4 and is not used.
					for (dest_pile = 0;  dest_pile <= 3;  dest_pile++)
					{
						// homepiles
						if (!PILE_EMPTY(dest_pile))
						{
							if (
								// if the suit works and the rank works, then it's valid
								(SAME_SUIT(GET_TOP_CARD(dest_pile), GET_CARD(PileNum, CardNum)))
								&& (
									((RANK(GET_TOP_CARD(dest_pile)))+1) == 
									(RANK(GET_CARD(PileNum, CardNum)))
								)
							)
							{
								found_a_relative_position = true;
								break; // in other words, DOUBLE CLICK move here
							}
						}
					}

					if (found_a_relative_position)
					{
						INFO_DIALOG_CONTROL__DOUBLE_CLICK_USED_TO_MOVE_HOME();
						SLIDE_CARDS(PileNum, dest_pile, 1, 33,
							(int) ((applet.dph_screen_h__use_macro_instead << 14) / 1000 * 19660L >> 14), 0);
						// if card sent home, check to flip the next card in the waste pile
						if (!PILE_EMPTY(5))
						{
							TURN_FACE_UP(GET_TOP_CARD(5));
						}
						if (!PILE_EMPTY(PileNum))
						{
							SLIDE_CARDS(PileNum, PileNum, 1, 1,  16384, 0);
						}
						
						bRetVal = 66;
					}
					else
					{
						bRetVal = 132;
					}
				}
			}
		}

		return bRetVal;
	}

	@Override
	public int getCursorMoveScore(boolean first_move,  int SrcPileNum,  int DestPileNum,  int dir_x,  int dir_y)
	{
		return HELPER__KLONDIKE_LIKE_CURSOR_MOVE_SCORING(5, -1, SrcPileNum, DestPileNum, dir_x, dir_y);
	}

	@Override
	public boolean canCursorBeHere(int PileNum, int first_move_pile, boolean easy_play_mode)
	{
		boolean cursor_can_be_here = true;

		if (PileNum == 6) // the DO NOT DROP pile
		{
			cursor_can_be_here = false;
		}
		else if (first_move_pile < 0) // no card being moved
		{
			// In easy play the cursor only stops on non-empty non-home piles, or on the stock
			// while it can still be recycled.
			if (easy_play_mode)
			{
				if (
					((PileNum == 4) && canFlipUpPileAgain())
					|| !PILE_EMPTY(PileNum)
				)
				{
					if (!((PileNum >= 0) && (PileNum <= 3)))
					{
						// allow the cursor here
					}
					else // home
					{
						cursor_can_be_here = false;
					}
				}
				else
				{
					cursor_can_be_here = false;
				}
			}
		}
		else
		{
			// can't drop back to stock or discard
			if (
				(PileNum == 4)
				/* the discard pile is only allowed when the move started there */
				 || ((PileNum == 5) && (first_move_pile != 5))
			)
				cursor_can_be_here = false;
		}

		return cursor_can_be_here;
	}

	@Override
	public long customGetCardOffset(sPile pile, int pile_num, int card_num)
	{
		long dpos_xy = 0L;

		if ((pile_num == 5) || (pile_num == 6))
		{
			if (FACE_UP(GET_CARD(pile_num, card_num)))
			{
				// face up waste cards fan out horizontally
				dpos_xy = ((long)6553<<32);
			}
		}
		else if ((pile_num >= 7) && (pile_num <= 13) ) // tableau piles
		{
			if (FACE_UP(pile.GET_CARD(card_num)))
			{
				if (compress_piles_irregularly && (card_num != 0) && FACE_UP(pile.GET_CARD(card_num-1)))
				{
					dpos_xy = (long)(card_spacing_y >> 1);
				}
				else
				{
					dpos_xy = (long)(card_spacing_y);
				}
			}
			else
			{
				// Face-down tableau cards always use half spacing.
				dpos_xy = (long)(card_spacing_y >> 1);
			}
		}

		return dpos_xy;
	}

	@Override
	public void checkCustomAchievements()
	{
		if (gamewon)
		{
			applet.incrementAchievement(918);
		}
		
		// SV1 counts stock passes, so this rewards a win with fewer than three recycles.
		if (gamewon && GET_SV(1) < 3)
		{
			applet.incrementAchievement(919);
		}

		// record the win in the win-each-game bitmask
		if (gamewon && ((applet.achievements_mask_win_each_game_once & 1) == 0))
		{
			applet.achievements_mask_win_each_game_once |= 1;
		}

		if (gamewon)
		{
			int game_index = 0
				+ GET_OPT(0)
				;
			// One bit per play mode: option 0-3 gives bits 0-3.
			int mask = 1 << game_index;
			if ((applet.achievements_mask_win_every_game_mode_once & mask) == 0)
			{
				applet.achievements_mask_win_every_game_mode_once |= mask;
			}
		}
	}

	@Override
	public void ChangeLayout()
	{
		if (applet.layout_right_adjustify)
		{			
	    	// With right-adjustify the home piles take columns 0-3, the waste column 4 and the
	    	// stock column 6. Piles 5 and 6 always share a position.
	    	layout_info.GetPileInfo(0).SetPixelXY(0, 0);
	    	layout_info.GetPileInfo(1).SetPixelXY(1000, 0);
	    	layout_info.GetPileInfo(2).SetPixelXY(2000, 0);
	    	layout_info.GetPileInfo(3).SetPixelXY(3000, 0);
	    	layout_info.GetPileInfo(4).SetPixelXY(6000, 0);
	    	layout_info.GetPileInfo(5).SetPixelXY(4000, 0);
	    	layout_info.GetPileInfo(6).SetPixelXY(4000, 0);
		}
		else
		{
	    	layout_info.GetPileInfo(0).SetPixelXY(3000, 0);
	    	layout_info.GetPileInfo(1).SetPixelXY(4000, 0);
	    	layout_info.GetPileInfo(2).SetPixelXY(5000, 0);
	    	layout_info.GetPileInfo(3).SetPixelXY(6000, 0);
	    	layout_info.GetPileInfo(4).SetPixelXY(0, 0);
	    	layout_info.GetPileInfo(5).SetPixelXY(1000, 0);
	    	layout_info.GetPileInfo(6).SetPixelXY(1000, 0);
		}

    	layout_info.GetPileInfo(7).SetPixelXY(0, 1100);
    	layout_info.GetPileInfo(8).SetPixelXY(1000, 1100);
    	layout_info.GetPileInfo(9).SetPixelXY(2000, 1100);
    	layout_info.GetPileInfo(10).SetPixelXY(3000, 1100);
    	layout_info.GetPileInfo(11).SetPixelXY(4000, 1100);
    	layout_info.GetPileInfo(12).SetPixelXY(5000, 1100);
    	layout_info.GetPileInfo(13).SetPixelXY(6000, 1100);
	}

	@Override
	public int ExtraCustomScoring()
	{
		int extra_points = 0;

		int card_count = 0;
		int num_of_stock_click = GET_SV(2);
		
		// Each card scored during pass k costs 5k points.
		for (int ii = 0;  ii < num_of_stock_click;  ii++)
		{
			int cards_this_click = GET_SV(ii+3);
			extra_points += - (5*ii)*cards_this_click;
			card_count += cards_this_click;
		}

		// deduct points for the cards not yet counted by earlier clicks
		extra_points += - (5*num_of_stock_click)*(customScoringCardCount()-card_count);

		return extra_points;
	}
}
