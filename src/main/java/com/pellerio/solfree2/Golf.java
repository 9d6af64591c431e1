/*
 * Sets up and runs a Golf-style solitaire on nine piles: seven tableau piles of five face-up cards
 * (0 to 6), a stock of 16 face-down cards (7) and a waste pile (8) that starts with one face-up
 * card. Every move goes onto the waste pile. A stock click slides its top card there, and a
 * tableau top card may follow if its rank is one above or below the waste card. Option 0 decides
 * whether king and ace wrap around. autoMoveOpportunity reports when no move is left, and the
 * autodeal fills the tableau before the waste, never dealing the stock.
 */
package com.pellerio.solfree2;

class Golf extends sCustomSolitaireGameBase {


	public Golf(GS60_Applet applet) {

		super(applet);

		int pile_spacing_thresholds_v[];		// the graphical x/y distance allowed between cards based on total card stack size
		int pile_spacing_thresholds_h[];

		pile_spacing_thresholds_v = new int[3];
		// (1-1)*199+0 is 0, so the vertical thresholds rise as 0, 140 and 999999.
		pile_spacing_thresholds_v[0] = (1-1)*199+0;
		pile_spacing_thresholds_v[1] = 1*200-60;
		pile_spacing_thresholds_v[2] = 999999;

		pile_spacing_thresholds_h = new int[2];
		// This evaluates to 0, giving horizontal thresholds of 0 and 99999999.
		pile_spacing_thresholds_h[0] = (1-1)*999999+0;
		pile_spacing_thresholds_h[1] = 99999999;

		sLayoutInfo li = new sLayoutInfo(9);		// 7 tableau piles, stock and waste
		for (int j=0; j<=6; j++)
		{
			// The second argument steps by 1000 per pile, so pile 3 gets 3000.
			li.SetPileInfo(j, new sPileInfo(64, (j+0)*1000, 0));
		}
		li.SetPileInfo(7, new sPileInfo(64, 1*1000, 3250));
		li.SetPileInfo(8, new sPileInfo(0, 5*1000, 3250));		// waste pile has no flags

		sLayout layout;
		layout = CreateLayout();

		// The flag word uses 1024 instead of 512 when the screen height is below 131.
		initialize(li, layout,
		1,
		7*1000,
		(4*1000+250),
		0,
		1,
		10,
		16,
		72,
		71,
		426+175,
		600+29,
		1,
		1,
		34,
		(0x40000 |
			((applet.dph_screen_h__use_macro_instead < 131*1) ? 1024 : 512) |
			0x6830 |
			0x20000),
		pile_spacing_thresholds_v,
		pile_spacing_thresholds_h,
		null,
		7,
		1*1000,
		-200,
		0,
		-25,
		30,
		10
		);

		SET_HOME_PILE(7);
		

		for (int j=0; j<=6; j++)
		{
			// j+'1' yields character codes 49 to 55, so pile 0 answers to key '1'.
			SET_PILE_HOTKEY_DATA(j, true, 0, 1, j+0+(int)'1', 0, 0, -1, 0);				// keys 1 to 7
		}
		SET_PILE_HOTKEY_DATA(7, true, 0, 1, 0+48, -1, 0, 0, 0);				// key 0 (used for clicking stock)
		SET_PILE_HOTKEY_DATA(8, false, 0, 1, 0, 0, 0, -1, 0);			// waste pile

		SYSOPT_HOTKEY_INTERFACE = true;

		// AutodealGetCurrentCardIndex skips this pile, so the stock is never dealt card by card.
		autodeal__starting_pile = 7;

	}


	private sLayout CreateLayout() {
		sLayout layout = new sLayout(9, 0, 1);		// layout for 9 piles

		final sCard downCard = new sCard((byte) 0, (byte) 0, false);
		final sCard upCard = new sCard((byte) 0, (byte) 0, true);

		// 16 stock cards, 1 waste card and 7*5 tableau cards make 52.
		layout.AddCards(7, 16, downCard);
		layout.AddCards(8, 1+0, upCard);		// one face-up card starts the waste pile

		for (int j=0; j<=6; j++)
		{
			layout.AddCards(j, 5, upCard);
		}

		return layout;
	}

	//----------------------------------------------------------------------------------------------
	
	static public int initStatStructure(sStats[] s, int stat_struct_index)
	{

		s[stat_struct_index].game_name = 16;
		s[stat_struct_index].play_mode_name = 74;		// 0
		s[stat_struct_index].game_id = 10;
		stat_struct_index++;

		s[stat_struct_index].game_name = 16;
		s[stat_struct_index].play_mode_name = 75;				// 1
		s[stat_struct_index].game_id = 10;
		stat_struct_index++;

		return stat_struct_index;
		
	}

	
	/**
	 * Subtracts the helper's result for piles 0 to 6 from the 35 cards dealt to the tableau.
	 */
	@Override
	public int customScoringCardCount() {
		//number of cards when scoring
		return 7*5-HELPER__KLONDIKE_LIKE_SCORING(0, 6);
	}

	@Override
	public int customNewGame(boolean really_loading_saved_game) {
		return GET_OPT(0);
	}

	@Override
	public int autoMoveOpportunity() {

		// stays true while all tableau piles are empty
		boolean only_stock_remains = true;

		int up_pile_rank = RANK(GET_TOP_CARD(8));		// waste pile

		for (int src_pile=0; src_pile<=6; src_pile++)
		{
			if (PILE_EMPTY(src_pile))
			{
				continue;
			}

			only_stock_remains = false;

			int src_rank = RANK(GET_TOP_CARD(src_pile));

			// On a king, ace or queen is playable only when option 0 is 0; otherwise nothing plays
			// on a king.
			if (up_pile_rank == 13)
			{
				if (GET_OPT(0) == 0)
				{
					if (src_rank == 1 || src_rank == 12)
					{
						return 0;
					}
				}
			}
			else if (up_pile_rank == 1)
			{
				// On an ace, a king needs option 0 to be 0, but a two is always playable.
				if (GET_OPT(0) == 0)
				{
					if (src_rank == 13)
					{
						return 0;
					}
				}

				if (src_rank == 2)
				{
					return 0;
				}
			}
			else if (src_rank == up_pile_rank+1 || src_rank == up_pile_rank-1)
			{
				return 0;
			}
		}

		// Gives 16 once the tableau is cleared, 8 when cards remain but no move fits and the stock
		// is empty, and 0 while a move or a stock card exists.
		if (only_stock_remains)
		{
			return 16;
		}
		else if (PILE_EMPTY(7))
		{
			return 8;
		}

		return 0;
	}

	@Override
	public int clickDown(int PileNum, int CardNum) {
		if (CardNum >= 0 && IS_TOP_OF_PILE(PileNum, CardNum))		// clicked top of pile
		{
			// top of stock?

			if (PileNum == 7)
			{
				// slide distance from the screen height, in 14-bit fixed point
				int dist = (int) ((applet.dph_screen_h__use_macro_instead << 14) / 1000 * 19660L >> 14);

				// Screen height 800 gives (13107200/1000)*19660>>14 = 15727.
				SLIDE_CARDS(7, 8, 1, 1, dist, 0);
				return 64;
			}
			else if (PileNum == 8)
			{
			}
			else		// clicked regular pile
			{
				int up_pile_rank = RANK(GET_TOP_CARD(8));
				int clicked_card_rank = RANK(GET_CARD(PileNum, CardNum));
				boolean move_legal = false;

				if (up_pile_rank == 13)
				{
					if (GET_OPT(0) == 0 && (clicked_card_rank == 1 || clicked_card_rank == 12))
					{
						move_legal = true;
					}
				}
				else if (up_pile_rank == 1)
				{
					// && binds tighter than ||, so a two is legal whatever the option, matching
					// autoMoveOpportunity.
					if (GET_OPT(0) == 0 && clicked_card_rank == 13 || clicked_card_rank == 2)
					{
						move_legal = true;
					}
				}
				else
				{
					if ((clicked_card_rank == up_pile_rank+1) || (clicked_card_rank == up_pile_rank-1))
					{
						move_legal = true;
					}
				}

				if (move_legal)
				{
					// slide distance from the screen height, in 14-bit fixed point
					int dist = (int) ((applet.dph_screen_h__use_macro_instead << 14) / 1000 * 19660L >> 14);

					SLIDE_CARDS(PileNum, 8, 1, 33, dist, 0);
					return 66;
				}
				else	// move was illegal
				{
					return 128;
				}
			}
		}

		// Reached for the waste pile, for a negative CardNum and for cards below the top.
		return 132;
	}

	@Override
	public int clickUp(int DownPileNum, int DownCardNum, int UpPileNum) {
		return 132;
	}

	@Override
	public int clickDouble(int PileNum, int CardNum) {
		return 132;
	}

	@Override
	public int getCursorMoveScore(boolean first_move, int SrcPileNum, int DestPileNum, int dir_x, int dir_y) {
		return HELPER__KLONDIKE_LIKE_CURSOR_MOVE_SCORING(7, -1, SrcPileNum, DestPileNum, dir_x, dir_y);
	}

	@Override
	public boolean canCursorBeHere(int PileNum, int first_move_pile,
			boolean easy_play_mode) {
		
		// The cursor never rests on the waste pile or on an empty pile.
		if (PileNum == 8)
		{
			return false;
		}
		
		return (!PILE_EMPTY(PileNum));
	}

	@Override
	public long customGetCardOffset(sPile pile, int pilenum, int c) {
		if (pilenum == 7)
		{
			if (c < 16)
			{
				// The first 16 stock cards share one fixed offset; any later stock cards get 0, as
				// do all waste cards.
				return 12313671237632L;
			}
			else
			{
				return (long)0;
			}
		}
		else if (pilenum == 8)
		{
			return (long)0;			// default
		}
		else 	
		{
			return 8192L;
		}
	}


	@Override
	public int AutodealGetCurrentCardIndex() {
		int pos;
		int piles_checked = 0;

		do
		{
			// The pile index wraps to 0, and piles_checked stops the loop after num_piles tries.
			if (autodeal__cur_dealing_pile >= template_layout.num_piles)
			{
				autodeal__cur_dealing_pile = 0;
			}

			pos = NUM_CARDS(autodeal__cur_dealing_pile);

			// The waste card is dealt only after pile 6 holds its full template count, so it comes
			// last.
			if ((autodeal__cur_dealing_pile == 8 && NUM_CARDS(6) == template_layout.GetPile(6).NUM_CARDS() && pos < template_layout.GetPile(autodeal__cur_dealing_pile).NUM_CARDS())		// waste pile is dealt once pile 6 is complete
			|| (pos < template_layout.GetPile(autodeal__cur_dealing_pile).NUM_CARDS()										// check for dealing normally
					&& autodeal__cur_dealing_pile != autodeal__starting_pile		// skip the stock
					&& autodeal__cur_dealing_pile != 8)		// skip the waste pile
			)
			{
				return pos;
			}
			autodeal__cur_dealing_pile++;
			piles_checked++;
		} while (piles_checked < template_layout.num_piles);

		return -1;	// positive numbers mean we're building, -1 means we're done building
	}

	@Override
	public void ChangeLayout() {
	}
	
	@Override
	public void checkCustomAchievements() {
		if (gamewon)
			applet.incrementAchievement(935);

		// Needs at least five cards still in the stock at the win.
		if (gamewon && NUM_CARDS(7) >= 5)
			applet.incrementAchievement(936);

		// Win every game type at least once
		if (gamewon && (applet.achievements_mask_win_each_game_once & 0x200) == 0)
		{
			// Bit 0x200 is set on the first win and stays set.
			applet.achievements_mask_win_each_game_once |= 0x200;
		}

		// Win all game modes of this game at least once
		if (gamewon)
		{
			// Option 0 is offset by 9, so option 1 sets bit 10.
			int game_index = GET_OPT(0) + 9;
			if ((applet.achievements_mask_win_every_game_mode_once & (1 << game_index)) == 0)
			{
				applet.achievements_mask_win_every_game_mode_once |= 1 << game_index;
			}
		}
	
	}


}
