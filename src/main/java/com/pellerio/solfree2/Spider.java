package com.pellerio.solfree2;

class Spider extends sCustomSolitaireGameBase
{
	
boolean completed_a_trick;




public Spider(GS60_Applet applet)
{
	super(applet);

	// layout breakpoints for changing layout sizes
	int top_gap_thresholds[] = { 66,131,150,999999 };
	int pile_spacing_thresholds_v[] = { 0,140,999999 };
	int pile_spacing_thresholds_h[] = { 102,99999999  };
	
	sLayoutInfo li = new sLayoutInfo(12);
	li.SetPileInfo(0, new sPileInfo((34+38), 732805820,0));
	li.SetPileInfo(1, new sPileInfo((34+30), 1000*1,0));
	for (int i=2; i<=11; i++)
		li.SetPileInfo(i, new sPileInfo((34+32), 1000*(i-2), 1000*1));

	sLayout layout = CreateLayout();
	initialize(li,layout,2, 10000, 4500, 0, 1, 2, 8, 45,44,
	211,282, 1,1,
	27+2,0x20000|((applet.dph_screen_h__use_macro_instead<140?1024:512)|0x2012),
	pile_spacing_thresholds_v,pile_spacing_thresholds_h,top_gap_thresholds, 2,1000, -200,-5,-25,15,0);

	// keys '1'-'9' select the first nine spread piles, '0' the last one, '*' the stock
	for (int i=2; i<=11; i++)
	{
		// Pile 2 gets '1' (49) up to pile 10 with '9'. Pile 11 gets '0' (48) and the stock gets
		// '*' (42).
		int key = i-2+49;
		if (i == 11)
			key = 48;
		SET_PILE_HOTKEY_DATA(i, true, 0, 1, key, 0, 0, -1, 0);
	}
	SET_PILE_HOTKEY_DATA(1, true, 0, 0, 42, -1, 0, 0, 0);	

	SYSOPT_HOTKEY_INTERFACE = true;

	autodeal__starting_pile = 1;
} // end Spider()







private sLayout CreateLayout()
{
	sLayout layout = new sLayout(12,0,2);

	sCard dealer_card = new sCard((byte)0, (byte)0,false);
	sCard up_card = new sCard((byte)0, (byte)0,true);

	// Two decks: 50 cards in the stock and 54 on the spread (4 piles of 6, 6 piles of 5). That
	// gives five deals of ten.
	layout.AddCards(1,50,dealer_card);
	
	layout.AddCards(2,5,dealer_card);
	layout.AddCards(2,1,up_card);
	layout.AddCards(3,5,dealer_card);
	layout.AddCards(3,1,up_card);
	layout.AddCards(4,5,dealer_card);
	layout.AddCards(4,1,up_card);
	layout.AddCards(5,5,dealer_card);
	layout.AddCards(5,1,up_card);
	
	layout.AddCards(6,4,dealer_card);
	layout.AddCards(6,1,up_card);
	layout.AddCards(7,4,dealer_card);
	layout.AddCards(7,1,up_card);
	layout.AddCards(8,4,dealer_card);
	layout.AddCards(8,1,up_card);
	layout.AddCards(9,4,dealer_card);
	layout.AddCards(9,1,up_card);
	layout.AddCards(10,4,dealer_card);
	layout.AddCards(10,1,up_card);
	layout.AddCards(11,4,dealer_card);
	layout.AddCards(11,1,up_card);

	return(layout);
}






/**
 * Adds three entries, one per play mode, so stats needs room from index to index+2. Returns the
 * next free index.
 */
public static int initStatStructure(sStats stats[], int index)
{
	stats[index].game_name = 8;
	stats[index].play_mode_name = 48;
	stats[index].game_id = 2;
	index++;
	stats[index].game_name = 8;
	stats[index].play_mode_name = 49;
	stats[index].game_id = 2;
	index++;
	stats[index].game_name = 8;
	stats[index].play_mode_name = 50;
	stats[index].game_id = 2;
	index++;

	return(index);

} // end initStatStructure()






public int customNewGame(boolean really_loading_saved_game)
{
	completed_a_trick = false;

	for (int pile_num=0; pile_num<12; pile_num++)
	{
		for (int card_num=0; card_num<NUM_CARDS(pile_num); card_num++)
		{
			sCard c = GET_CARD(pile_num, card_num);
			
			// Option 0 folds the colours into two suits and option 1 makes every card one suit.
			// Suits are rewritten on every call, including when a game is loaded.
			switch (GET_OPT(0))
			{
				case 0:
				{
					// two suits: red cards become one suit, black cards the other
					if (c.RED())
					{
						c.suit = 3;
					}
					else
					{
						c.suit = 4;
					}
					break;
				}
				case 1:
				{
					c.suit = 3;
					break;
				}
				default:
				{
					// keep the dealt suits
					break;
				}
			}
		}

	}

	return(GET_OPT(0));
} // end spider:customNewGame()




public int customScoringCardCount()
{
	return(HELPER__KLONDIKE_LIKE_SCORING(0,0));
} // end spider:customScoringCardCount()







public int autoMoveOpportunity()
{
	int ret = 0;


	if (NUM_CARDS(0) == 104)
	{
		// the game has been completely played through
		
		ret = 16;
	}
	else
	{
		// check for complete runs

		for (int from_pile_index=2; from_pile_index<=11; from_pile_index++)
		{
			if (NUM_CARDS(from_pile_index) >= 13)
			{
				// check that the top 13 cards are face up, of the same suit and each 1 rank down
				boolean is_run = true;
				// Compares each neighbouring pair among the top 13 cards. With 15 cards,
				// card_index runs from 13 down to 2. Thirteen ranks that each fall by one can only
				// run from king to ace.
				for (int card_index=NUM_CARDS(from_pile_index)-2; card_index>=NUM_CARDS(from_pile_index)-13; card_index--)
				{
					if ((RANK(GET_CARD(from_pile_index, card_index+1)) != RANK(GET_CARD(from_pile_index, card_index))-1)
						|| (SUIT(GET_CARD(from_pile_index, card_index+1)) != SUIT(GET_CARD(from_pile_index, card_index)))
						|| (FACE_DOWN(GET_CARD(from_pile_index, card_index))))
					{
						is_run = false;
						break;
					}
				}

				if (is_run)
				{
					// if there is a card below the K-A run, check if it is facedown.  if it is, we need to turn it over after moving the cards
					boolean card_below_king_is_down = false;
					// This is read before the slide, while the card below the king is still at
					// index n-14.
					if ((NUM_CARDS(from_pile_index) > 13) &&
						(FACE_DOWN(GET_CARD(from_pile_index, NUM_CARDS(from_pile_index)-14))) )
					{
						card_below_king_is_down = true;
					}

					// move the run to the home pile
					SLIDE_CARDS(from_pile_index, 0, 13, 17, (int)((int)((applet.dph_screen_h__use_macro_instead << 14) / 1000 * 19660L >> 14) * 27306L >> 14), 0);

					if (card_below_king_is_down)
					{
						SLIDE_CARDS(from_pile_index, from_pile_index, 1, 1, 16384, 0);
					}

					completed_a_trick = true;

					// Only one run is moved per call. The trick dialog waits for a later call that
					// finds no run left.
					return(0);
				}
			}
		} // end for pile exists

		if (completed_a_trick == true)
		{
			completed_a_trick = false;

			// Each trick adds 13 cards to the home pile, so 39 cards means 3 tricks.
			int completed_tricks = NUM_CARDS(0) /13;
			
			
			StringBuffer sb = new StringBuffer(127);
			applet.external_text_mgr.AppendStringBuffer(sb, 0, 52);
			sb.append(completed_tricks);
			applet.external_text_mgr.AppendStringBuffer(sb, 0, 53);
			
			CREATE_SOLITAIRE_DIALOG(sb.toString(),true,true);
		}

		ret = 0;
	}

	
	return(ret);
} // end spider:autoMoveOpportunity()




public int clickDown(int PileNum, int CardNum)
{
	int ret = 132;


	if (CardNum<0 || PileNum == 0)
	{
		// home pile or anything else

		// no effect
	}
	else if (PileNum == 1)
	{
		if (PILE_EMPTY(1) == true)
		{
			ret = 132;
		}
		else
		{
			// make sure that no piles are empty

			for (int i=2; i<12; i++)
			{
				// A deal needs a card on every spread pile. The first empty one stops the deal
				// before any card moves.
				if (PILE_EMPTY(i) == true)
				{
					CREATE_SOLITAIRE_DIALOG(applet.external_text_mgr.GetString(0, 47), true, false);
					return(128);
				}
			}

			// move cards to spread and flip over

			for (int i=2; i<12; i++)
			{
				// The deal speed is the Scorpion speed times 27306/16384 (about 1.67). For
				// example, 9436 becomes 15726.
				SLIDE_CARDS(1, i, 1, 1, (int)((int)((applet.dph_screen_h__use_macro_instead << 14) / 1000 * 19660L >> 14) * 27306L >> 14), 0);
			}

			ret = 68;
		}
	}
	else 
	{
		if (PILE_EMPTY(PileNum) == true)
		{
			// cannot move from empty pile
			ret = 132;
		}
		else
		{
			ret = 32;
		}
	}

		
	return(ret);
} // end spider:clickDown()




public int clickUp(int DownPileNum, int DownCardNum, int UpPileNum)
{
	int ret = 132;

	if (DownPileNum <= 1) 
	{
		ret = 132;
	}
	else if (FACE_DOWN(GET_CARD(DownPileNum, DownCardNum)))
	{
		ret = 132;
	}
	else if (UpPileNum == 1)
	{
		ret = 128;
	}
	else if (UpPileNum == 0)
	{
		ret = 128;
	}
	else
	{
		// check that the suits descend

for (int i=DownCardNum+1; i<NUM_CARDS(DownPileNum); i++)
{
// Every card above the chosen one must share its suit and be one rank below the card under it, or
// the drag is refused.
if (RANK(GET_CARD(DownPileNum, i-1)) == RANK(GET_CARD(DownPileNum, i))+1
	&& SUIT(GET_CARD(DownPileNum, i-1)) == SUIT(GET_CARD(DownPileNum, i)))
{
	// fine
}
else
{
	return(132);
}
}

		// An empty pile takes any card, not only a king.
		if (PILE_EMPTY(UpPileNum)
			|| (RANK(GET_CARD(DownPileNum, DownCardNum)) == RANK(GET_TOP_CARD(UpPileNum))-1))
		{
			// the card being dropped is one less than the card dropped onto it, or the target is empty
			MOVE_CARDS(DownPileNum, DownCardNum, UpPileNum, 0);
			
			// turn over the down card if there is one
			if (!PILE_EMPTY(DownPileNum) && FACE_DOWN(GET_TOP_CARD(DownPileNum)))
			{
				SLIDE_CARDS(DownPileNum, DownPileNum, 1, 1, 16384, 0);
			}
		
			
			ret = 68;
		}
		else
		{
			// the card is not one rank below the target card
	
			ret = 128;
		}
		
	}
		
	return(ret);
} // end spider:clickUp()




public int clickDouble(int PileNum, int CardNum)
{
	return(128);
} // end spider:clickDouble()




public int getCursorMoveScore(boolean first_move, int SrcPileNum, int DestPileNum, int dir_x, int dir_y)
{
	// call the helper
	int return_score = HELPER__KLONDIKE_LIKE_CURSOR_MOVE_SCORING(1, -1, SrcPileNum, DestPileNum, dir_x, dir_y);
	return(return_score);
} // end spider:getCursorMoveScore()

	



public boolean canCursorBeHere(int PileNum, int first_move_pile, boolean easy_play_mode)
{
	// The home pile is never a cursor target, and neither is the stock once it is empty.
	if (PileNum == 0)
	{
		return(false);
	}
	else if ((PileNum == 1)
		&& (PILE_EMPTY(1) == true))
	{
		return(false);
	}
	else if ((PILE_EMPTY(PileNum) == true)
		&& (first_move_pile<0)
		&& (easy_play_mode == true))
	{
		return(false);
	}
	else
	{
		return(true);
	}
	
} // end spider:canCursorBeHere()





public long customGetCardOffset(sPile pile, int pilenum, int c)
{
	int x_offset = 0;
	int y_offset = 0;
	// Every tenth stock card (10, 20, 30, 40) shifts right by one spacing, which splits the 50
	// cards into five stacks.
	if (pilenum == 1)
	{
		// the stock is shown in stacks of ten cards
		if (c != 0)
		{
			if ((c%10)==0)
			{
				x_offset = card_spacing_x;
			}
		}
	}
	else if (pilenum != 0)
	{
		if (FACE_UP(pile.GET_CARD(c)))
		{
			y_offset = card_spacing_y;
		}
		else
		{
			// Face-down cards overlap at half the spacing of face-up ones.
			y_offset = card_spacing_y>>1;
		}
	}

	long ret = x_offset;
	ret <<= 32;
	ret += y_offset;
	return(ret);
} // end spider:customGetCardOffset()



public void AutodealCustomInitLayout()
{
	int pile_num=autodeal__starting_pile;

	// Every card in the stock is turned face down before an autodeal.
	for(int i=0; i<NUM_CARDS(pile_num); i++)
	{
		TURN_FACE_DOWN(GET_CARD(pile_num, i));
	}
} // end AutodealCustomInitLayout()



public void checkCustomAchievements()
{
	if (gamewon)
		applet.incrementAchievement(920);

	if ((gamewon)
		&& (GET_OPT(0) == 2))
	{
		applet.incrementAchievement(921);
	}

	
	if ((gamewon) && (applet.achievements_mask_win_each_game_once&2)==0)
		applet.achievements_mask_win_each_game_once |= 2;


	if (gamewon)
	{
		// Options 0, 1 and 2 map to bits 1, 2 and 3 of the mode mask.
		int achievements_mask_win_every_game_mode_bit = (1+GET_OPT(0));
		if ((applet.achievements_mask_win_every_game_mode_once&(1<<achievements_mask_win_every_game_mode_bit))==0)
		{
			applet.achievements_mask_win_every_game_mode_once |= (1<<achievements_mask_win_every_game_mode_bit);
		}
	}
} // end spider:checkCustomAchievements()


public void ChangeLayout()
{
	// does nothing
}

} // end class Spider
