package com.pellerio.solfree2;

class Scorpion extends sCustomSolitaireGameBase
{
public Scorpion(GS60_Applet applet)
{
	super(applet);
	
	// layout breakpoints for changing layout sizes
	int top_gap_thresholds[] = { 66,131,150,999999 };
	int pile_spacing_thresholds_v[] = { 0,140,999999 };
	int pile_spacing_thresholds_h[] = { 0,99999999  };

	sLayoutInfo li = new sLayoutInfo(8);

	li.SetPileInfo(0, new sPileInfo((34+30), 1000*0, 0));
	li.SetPileInfo(1, new sPileInfo((34+32), 1000*1, 0));
	li.SetPileInfo(2, new sPileInfo((34+32), 1000*2, 0));
	li.SetPileInfo(3, new sPileInfo((34+32), 1000*3, 0));
	li.SetPileInfo(4, new sPileInfo((34+32), 1000*4, 0));
	li.SetPileInfo(5, new sPileInfo((34+32), 1000*5, 0));
	li.SetPileInfo(6, new sPileInfo((34+32), 1000*6, 0));
	li.SetPileInfo(7, new sPileInfo((34+32), 1000*7, 0));

	
	sLayout layout = CreateLayout();
	initialize(li,layout,1, 8000, 2500, 0,1, 8, 14, 63,62, 504,551, 0,0,32,
	(applet.dph_screen_h__use_macro_instead<140?1024:512)|0x2012,
	pile_spacing_thresholds_v,pile_spacing_thresholds_h,top_gap_thresholds, 1,1000, -200,-5,-25,30, 0);

	if (applet.layout_right_adjustify)
	{
		ChangeLayout();
	}

	SET_HOME_PILE(0);

	// keys '1'-'7' select the spread piles, '0' the stock
	for (int i = 1; i <= 7; i++)
		SET_PILE_HOTKEY_DATA(i, true, 0, 1, 48+i, 0, 0, -1, 0);
	SET_PILE_HOTKEY_DATA(0, true, 0, 1, 48, 0, 0, -1, 0);

	SYSOPT_HOTKEY_INTERFACE = true;

	autodeal__starting_pile = 0;
} // end Scorpion()



private sLayout CreateLayout()
{
	sLayout layout = new sLayout(8,1,1);
	
	sCard dealer_card = new sCard((byte)0, (byte)0,false);
	sCard up_card = new sCard((byte)0, (byte)0,true);

	// This deals 52 cards: 3 face down in the stock, 3 down plus 4 up on piles 1-4, and 7 up on
	// piles 5-7 (3+28+21).
	layout.AddCards(0,3, dealer_card);
	for (int i=1; i<=7; i++)
	{
		if (i<=4)
		{
			layout.AddCards(i,3,dealer_card);
			layout.AddCards(i,4,up_card);
		}
		else
		{
			layout.AddCards(i,7,up_card);
		}
	}
	
	return(layout);
}


/**
 * Adds one entry, so stats needs room at index. Returns the next free index.
 */
public static int initStatStructure(sStats stats[], int index)
{
	stats[index].game_name = 14;
	stats[index].play_mode_name = -1;
	stats[index].game_id = 8;
	index++;

	return(index);

} // end initStatStructure()





public int customScoringCardCount()
{
	int scoring_cards = 0;

	int cards_in_king_run = 0;
	int last_card_rank = 0;
	int last_card_suit = 0;

	for (int pile_num=1; pile_num<=7; pile_num++)
	{
		// Only a pile of exactly 13 cards starting from a face-up king can score. Four such piles
		// make 52, which autoMoveOpportunity takes as a win.
		if (NUM_CARDS(pile_num) == 13)
		{
			// grab pointer to first card
			sCard c = GET_CARD(pile_num, 0);
				
			// if the first card is a king, accumulate up
			if (RANK(c) == 13)
			{	
				// if face-up
				if (FACE_UP(c))
				{
					cards_in_king_run = 1;
					last_card_rank = RANK(c);
					last_card_suit = 	SUIT(c);

					// check if there's an ace thru queen of suit for the remaining cards
					int check_card_index=1;
					boolean not_a_run = false;
					// Each card must keep the suit and be one rank below the card before it, so a
					// full run goes from king down to ace.
					while (not_a_run == false && check_card_index<13) 
					{
						c = GET_CARD(pile_num, check_card_index);
							
						// if next card isn't the same suit or the same rank-1
						if ((SUIT(c) != last_card_suit)
							|| (RANK(c) != last_card_rank-1))
						{
							// not a run of 13.  exit loop and indicate reason in loop variable
							not_a_run = true;
						}
						else
						{
							last_card_rank = RANK(c);
							last_card_suit = SUIT(c);
							cards_in_king_run++;
						}
						check_card_index++;
					}

					// if we've got an unbroken ace-king run of the same suit, add to scoring cards
					if (cards_in_king_run == 13)
					{
						scoring_cards += 13;
					}
				}
			}
		}
	}

	return(scoring_cards);
} // end customScoringCardCount()





public int customNewGame(boolean really_loading_saved_game)
{
	if (!really_loading_saved_game)
		SET_SV(0,0);

	return(0);
} // end customNewGame()





public int autoMoveOpportunity()
{
	int ret = 0;

	if (customScoringCardCount() == 52)
	{
		// the game has been won

		ret = 16;
	}

	return(ret);
} // end autoMoveOpportunity()




public int clickDown(int PileNum, int CardNum)
{
	int ret = 132;

	if (PileNum == 0)
	{
		if (!PILE_EMPTY(0))
		{
			// deal the stock cards onto the first three spread piles
			for (int i=0; i<3; i++)
			{
				// Speed uses fixed point with 14 fraction bits, about 19.66 per pixel of screen
				// height. For example, height 480 gives 7864*19660>>14 = 9436.
				SLIDE_CARDS(0, i+1, 1, 1, (int)((applet.dph_screen_h__use_macro_instead << 14) / 1000 * 19660L >> 14), 0);
			}

			// add the number of empty spread piles to the running tally
			int sv = GET_SV(0);
			for (int solo_pile_index=1; solo_pile_index<=7; solo_pile_index++)
			if (PILE_EMPTY(solo_pile_index))
			{
				sv += 1;
			}
			SET_SV(0, sv);

			ret = 68;
		}
	}
	else if (!PILE_EMPTY(PileNum))
	{
		ret = 32;
	}
			
	return(ret);
} // end of scorpion:clickDown()

	



public int clickUp(int DownPileNum, int DownCardNum, int UpPileNum)
{
	int ret = 132;

	// nothing can be dragged from the stock or from a facedown card
	if (DownPileNum <= 0
		|| FACE_DOWN(GET_CARD(DownPileNum, DownCardNum)))
	{
		ret = 132;
	}
	else if (UpPileNum == 0)
	{
		ret = 128;
	}
	else if (RANK(GET_CARD(DownPileNum, DownCardNum)) == 13)
	{
		// a king can only be dropped on an empty pile
		if (PILE_EMPTY(UpPileNum))
		{
			// This moves the chosen card and every card above it. Only the chosen card is checked.
			MOVE_CARDS(DownPileNum, DownCardNum, UpPileNum, 0);
	
			// turn over the down card if there is one
			if (!PILE_EMPTY(DownPileNum))
			{
				SLIDE_CARDS(DownPileNum, DownPileNum, 1, 1, 16384, 0);
			}
		
			ret = 64;
		}
		else
		{
			// not allowed because the destination is not empty
			ret = 128;
		}
	}
	else if (PILE_EMPTY(UpPileNum))
	{
		// only a king can be dropped here, if the pile is empty
		ret = 128;
	}
	else if (!SAME_SUIT(GET_CARD(DownPileNum, DownCardNum), GET_TOP_CARD(UpPileNum)))
	{
		// only same suited cards can be dropped here
		ret = 128;
	}
	else if ((RANK(GET_CARD(DownPileNum, DownCardNum))+1) == RANK(GET_TOP_CARD(UpPileNum)))
	{
		// the card being dropped is one less than the card dropped onto it
		MOVE_CARDS(DownPileNum, DownCardNum, UpPileNum, 0);
		
		// turn over the down card if there is one
		if (!PILE_EMPTY(DownPileNum))
		{
			SLIDE_CARDS(DownPileNum, DownPileNum, 1, 1, 16384, 0);
		}
		
		ret = 64;
	}
	else
	{
		// the card is not one rank below the target card

		ret = 128;
	}

	return(ret);
} // end scorpion:clickUp()




public int clickDouble(int PileNum, int CardNum)
{
	return(132);
} // end scorpion:clickDouble()




public int getCursorMoveScore(boolean first_move, int SrcPileNum, int DestPileNum, int dir_x, int dir_y)
{
	// call the helper
	int test_col_number = -1;
	int return_score = HELPER__KLONDIKE_LIKE_CURSOR_MOVE_SCORING(test_col_number, -1, SrcPileNum, DestPileNum, dir_x, dir_y);

	return(return_score);
} // end scorpion:getCursorMoveScore()



public boolean canCursorBeHere(int PileNum, int first_move_pile, boolean easy_play_mode)
{
	// With no move in progress, easy mode skips empty piles. During a move the stock is never a
	// destination.
	if (first_move_pile<0)
	{
		if (easy_play_mode == true)
		{
			if (PILE_EMPTY(PileNum) == true)
			{
				return(false);
			}
		}
		return(true);
	}
	else
	{
		if (PileNum == 0)
		{
			return(false);
		}
		return(true);
	}
	
} // end scorpion:canCursorBeHere()





public long customGetCardOffset(sPile pile, int pilenum, int c)
{
	int x_offset = 0;
	int y_offset = 0;

	if ((pilenum >= 1)
		&& (pilenum <= 7))
	{
		// cards in the spread piles are laid out downwards
		y_offset = card_spacing_y;
	}

	// x goes in the upper 32 bits and y in the lower, so x=0 with y=20 gives 20.
	long ret = x_offset;
	ret <<= 32;
	ret += y_offset;
	return(ret);
} // end scorpion:customGetCardOffset()




public void checkCustomAchievements()
{
	if (gamewon)
		applet.incrementAchievement(932);

	if (GET_SV(0) >= 3)
		applet.incrementAchievement(933);
	
	if ((gamewon) && (applet.achievements_mask_win_each_game_once&0x80)==0)
		applet.achievements_mask_win_each_game_once |= 0x80;
	
	if ((gamewon)
		&& (applet.achievements_mask_win_every_game_mode_once&0x80)==0)
	{
		applet.achievements_mask_win_every_game_mode_once |= 0x80;
	}
}


public void ChangeLayout()
{
	// When right-adjusted, the stock moves to column 7 and the spread piles shift into columns
	// 0-6.
	if (applet.layout_right_adjustify)
	{
		layout_info.GetPileInfo(0).SetPixelXY(1000*7, 0);

		for (int i=1; i<8; i++)
		{
			layout_info.GetPileInfo(i).SetPixelXY(1000*(i-1), 0);
		}
	}
	else
	{
		for (int i=0; i<8; i++)
		{
			layout_info.GetPileInfo(i).SetPixelXY(1000*i, 0);
		}
	}
}

} // end class scorpion
