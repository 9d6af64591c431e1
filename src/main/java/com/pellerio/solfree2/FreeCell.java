package com.pellerio.solfree2;

/**
 * Pile numbers: 0-3 home piles, 4-7 free cells, 8-15 playing piles, 16 the autodeal starting pile.
 * The click handlers branch on these ranges.
 */
class FreeCell extends sCustomSolitaireGameBase {

	public FreeCell(GS60_Applet applet) {

		super(applet);

		int[] pile_spacing_thresholds_v = { 0, 140, 999999 };
		int[] pile_spacing_thresholds_h = { 0, 999999 };

		int[] top_gap_thresholds = { 131, 150, 999999 };

		sLayoutInfo layout_info = new sLayoutInfo(17);

		layout_info.SetPileInfo(0, new sPileInfo(65, 4100, 0));
		layout_info.SetPileInfo(1, new sPileInfo(65, 5100, 0));
		layout_info.SetPileInfo(2, new sPileInfo(65, 6100, 0));
		layout_info.SetPileInfo(3, new sPileInfo(65, 7100, 0));

		layout_info.SetPileInfo(4, new sPileInfo(65, 0, 0));
		layout_info.SetPileInfo(5, new sPileInfo(65, 1000, 0));
		layout_info.SetPileInfo(6, new sPileInfo(65, 2000, 0));
		layout_info.SetPileInfo(7, new sPileInfo(65, 3000, 0));

		layout_info.SetPileInfo(8, new sPileInfo(66, 0, 1100));
		layout_info.SetPileInfo(9, new sPileInfo(66, 1000, 1100));
		layout_info.SetPileInfo(10, new sPileInfo(66, 2000, 1100));
		layout_info.SetPileInfo(11, new sPileInfo(66, 3000, 1100));

		layout_info.SetPileInfo(12, new sPileInfo(66, 4100, 1100));
		layout_info.SetPileInfo(13, new sPileInfo(66, 5100, 1100));
		layout_info.SetPileInfo(14, new sPileInfo(66, 6100, 1100));
		layout_info.SetPileInfo(15, new sPileInfo(66, 7100, 1100));

		layout_info.SetPileInfo(16, new sPileInfo(76, 4050, 732805821));  // autodeal starting pile

		sLayout layout = CreateLayout();

		initialize(layout_info, layout, 1, 8100, 4000, 0, 0, 3, 9, 31, 30, 283, 343, 0, 0, 26, 163986, pile_spacing_thresholds_v, pile_spacing_thresholds_h, top_gap_thresholds, 8, 1000, -200, -5, -25, 30, 0);

		SET_HOME_PILE(-1);

		SET_PILE_TEXT(0, '$');
		SET_PILE_TEXT(1, '%');
		SET_PILE_TEXT(2, '^');
		SET_PILE_TEXT(3, '&');

		autodeal__starting_pile = 16;

	} // FreeCell()


	private sLayout CreateLayout() {

		sLayout layout = new sLayout(17, 1, 1);

		// 7 cards in each of the first four columns, 6 in each of the rest
		sCard upCard = new sCard((byte) 0, (byte) 0, true);

		// 4 × 7 + 4 × 6 = 52 cards, all face up on the playing piles.
		layout.AddCards(8, 7, upCard);
		layout.AddCards(9, 7, upCard);
		layout.AddCards(10, 7, upCard);
		layout.AddCards(11, 7, upCard);

		layout.AddCards(12, 6, upCard);
		layout.AddCards(13, 6, upCard);
		layout.AddCards(14, 6, upCard);
		layout.AddCards(15, 6, upCard);

		return layout;

	} // CreateLayout()


	public static int initStatStructure(sStats [] stats, int i) {

		// Fills slot i and returns i + 1, the next slot for the caller to fill.
		stats[i].game_name = 9;
		stats[i].play_mode_name = -1;
		stats[i].game_id = 3;
		return (i + 1);

	} // initStatStructure()


	public int customScoringCardCount() {

		return HELPER__KLONDIKE_LIKE_SCORING(0, 3);

	} // customScoringCardCount()


	public int customNewGame(boolean really_loading_saved_game) {

		// Only a fresh deal clears the jam flag, so a loaded game keeps any jam recorded before it
		// was saved.
		if (!really_loading_saved_game) {
			SET_SV(0, 0);  // used to test for early jam
		}

		return 0;

	} // customNewGame()


	public int autoMoveOpportunity() {

		return HELPER__KLONDIKE_LIKE_WIN_DETECTION(0, 3, 1);

	} // autoMoveOpportunity()


	public int clickDown(int PileNum, int CardNum) {

		// Home piles and empty piles return 132 whatever the card.
		if (PileNum > 3 && !PILE_EMPTY(PileNum)) {
			return 32;
		}

		return 132;

	} // clickDown()


	public int clickUp(int DownPileNum, int DownCardNum, int UpPileNum) {

		// Dropping on the autodeal pile, or picking up from a home pile, returns 132 without
		// moving anything.
		if (UpPileNum == 16) {
			return 132;
		} else if (DownPileNum <= 3) {
			return 132;
		} else if (UpPileNum > 3) {
			// Were we trying to place the card in a free cell?
			if (UpPileNum >= 4 && UpPileNum <= 7) {
				if (!PILE_EMPTY(UpPileNum)) {
					return 128;
				}
				// Only a single top card can go to a free cell.
				if (!IS_TOP_OF_PILE(DownPileNum, DownCardNum)) {
					return 132;
				}
				if (EasyPlayMode()) {
					// In easy play a free-cell card can't go to another free cell.
					if (DownPileNum >= 4 && DownPileNum <= 7) {
						return 132;
					}
					// In easy play, the leftmost empty free cell has to be filled first.
					for (int i = 4; i < UpPileNum; i++) {
						if (PILE_EMPTY(i)) {
							return 132;
						}
					}
				}
			}
			if (!PILE_EMPTY(UpPileNum)) {  // place on top of other card
				// The destination's top card must be the opposite color and exactly one rank
				// higher.
				if (SAME_COLOR(GET_CARD(DownPileNum, DownCardNum), GET_TOP_CARD(UpPileNum))) {
					return 128;
				} else if (RANK(GET_CARD(DownPileNum, DownCardNum)) + 1 != RANK(GET_TOP_CARD(UpPileNum))) {
					return 128;
				}
			}
			// If this point is reached, we're trying to place a card (or run of cards) on a free cell
			// or playing pile.
			int i;
			// The dragged run must alternate colors and descend one rank per card, e.g. red 9,
			// black 8, red 7.
			for (i = DownCardNum + 1; i < NUM_CARDS(DownPileNum); i++) {
				if (SAME_COLOR(GET_CARD(DownPileNum, i - 1), GET_CARD(DownPileNum, i))) {
					return 128;
				} else if (RANK(GET_CARD(DownPileNum, i - 1)) != RANK(GET_CARD(DownPileNum, i)) + 1) {
					return 128;
				}
			}
			// check to see if there are enough free cells
			int num_free_cells = 0;
			int num_empty_field_spots = 0;
			for (i = 4; i <= 7; i++) {
				if (PILE_EMPTY(i)) {
					num_free_cells++;
				}
			}
			if (num_free_cells == 0) {
				// Set whenever a move is tried with all four free cells full. Only a new deal
				// clears it here, and while set it withholds achievement 923.
				SET_SV(0, 1);  // record evidence of a very early jam
			}
			for (i = 8; i <= 15; i++) {
				// The destination pile is left out because the run will fill it.
				if (PILE_EMPTY(i) && i != UpPileNum) {
					num_empty_field_spots++;
				}
			}
			// Empty playing piles count as extra parking spaces. A run of n cards needs n - 1
			// spaces, so 3 spaces let a run of 4 move at once.
			num_free_cells += num_empty_field_spots;
			int cards_to_move = CARDS_IN_SUBPILE(DownPileNum, DownCardNum);
			int top_card = NUM_CARDS(DownPileNum) - 1;
			int free_cells_used = 0;
			while (true) {
				boolean could_move_cards = false;
				// have we freed enough cards yet?
				if (num_free_cells - free_cells_used >= cards_to_move - 1) {
					break;
				}
				// Can the run's current bottom card be parked on another playing pile's top card?
				for (i = 8; i <= 15; i++) {
					if (!PILE_EMPTY(i) && !SAME_COLOR(GET_TOP_CARD(i), GET_CARD(DownPileNum, top_card))) {
						if (RANK(GET_TOP_CARD(i)) == RANK(GET_CARD(DownPileNum, top_card)) + 1) {
							could_move_cards = true;
						}
					}
				}
				if (could_move_cards) {
					free_cells_used = 0;
				} else if (++free_cells_used > num_free_cells) {
					// Do we have an empty pile that's effectively part of the free cells?
					if (num_empty_field_spots != 0) {
						free_cells_used = 1;  // Replenish spot
						num_free_cells--;  // Use new free cell
						num_empty_field_spots--;  // Use up empty field spot
					}
					if (free_cells_used > num_free_cells) {
						return 128;
					}
				}
				// Peel one card off the bottom of the run and test the rest.
				--top_card;
				--cards_to_move;
			}

			// If we're moving the card to a free cell, inform the player.
			if (UpPileNum >= 4 && UpPileNum <= 7) {
				INFO_DIALOG_CONTROL__SINGLE_CLICK_USED_TO_MOVE_HOME();
			}
			MOVE_CARDS(DownPileNum, DownCardNum, UpPileNum, 0);
			return 64;
		} else if (!IS_TOP_OF_PILE(DownPileNum, DownCardNum)) {
			return 128;
		}

		// "Regular" loner card being sent to home pile
		boolean can_move = false;
		if (PILE_EMPTY(UpPileNum)) {
			// An ace may start only the home pile assigned to its suit.
			if (RANK(GET_CARD(DownPileNum, DownCardNum)) == 1 && GET_FOUNDATION_POS(SUIT(GET_CARD(DownPileNum, DownCardNum))) == UpPileNum + 0) {
				can_move = true;
			}
		} else if (SAME_SUIT(GET_CARD(DownPileNum, DownCardNum), GET_CARD(UpPileNum, 0))) {
			if (RANK(GET_CARD(DownPileNum, DownCardNum)) == RANK(GET_TOP_CARD(UpPileNum)) + 1) {
				can_move = true;
			}
		}
		if (can_move) {
			INFO_DIALOG_CONTROL__SINGLE_CLICK_USED_TO_MOVE_HOME();
			MOVE_CARDS(DownPileNum, DownCardNum, UpPileNum, 8);
			return 66;
		}

		return 128;

	} // clickUp()


	public int clickDouble(int PileNum, int CardNum) {

		// Cards already on home piles never move by double click.
		if (PileNum > 3 && IS_TOP_OF_PILE(PileNum, CardNum)) {
			if (RANK(GET_CARD(PileNum, CardNum)) == 1) {
				int home_pos = GET_FOUNDATION_POS(SUIT(GET_CARD(PileNum, CardNum)));
				INFO_DIALOG_CONTROL__DOUBLE_CLICK_USED_TO_MOVE_HOME();
				// 19660L makes the arithmetic long so it can't overflow int. E.g. dph_screen_h 800
				// gives 13107 × 19660 >> 14 = 15727, about 19.66 per unit.
				SLIDE_CARDS(PileNum, home_pos, 1, 33, (int) ((applet.dph_screen_h__use_macro_instead << 14) / 1000 * 19660L >> 14), 0);
				return 66;
			} else {
				// Not an ace: can the card go onto its home pile?
				for (int i = 0; i <= 3; i++) {
					if (!PILE_EMPTY(i) && SAME_SUIT(GET_TOP_CARD(i), GET_CARD(PileNum, CardNum))) {
						if (RANK(GET_TOP_CARD(i)) + 1 == RANK(GET_CARD(PileNum, CardNum))) {
							INFO_DIALOG_CONTROL__DOUBLE_CLICK_USED_TO_MOVE_HOME();
							SLIDE_CARDS(PileNum, i, 1, 33, (int) ((applet.dph_screen_h__use_macro_instead << 14) / 1000 * 19660L >> 14), 0);
							return 66;
						}
					}
				}
				// Only cards from the playing piles go to a free cell.
				if (PileNum < 8) {
					return 132;
				}
				// find an empty free cell
				for (int i = 4; i <= 7; i++) {
					if (PILE_EMPTY(i)) {
						INFO_DIALOG_CONTROL__DOUBLE_CLICK_USED_TO_MOVE_HOME();
						SLIDE_CARDS(PileNum, i, 1, 1, (int) ((applet.dph_screen_h__use_macro_instead << 14) / 1000 * 19660L >> 14), 0);
						return 64;
					}
				}
			}
		}
		return 132;

	} // clickDouble()


	public int getCursorMoveScore(boolean first_move, int SrcPileNum, int DestPileNum, int dir_x, int dir_y) {

		return HELPER__KLONDIKE_LIKE_CURSOR_MOVE_SCORING(-1, -1, SrcPileNum, DestPileNum, dir_x, dir_y);

	} // getCursorMoveScore()


	public boolean canCursorBeHere(int PileNum, int first_move_pile, boolean easy_play_mode) {

		if (PileNum == 16) {
			return false;  // autodeal pile
		} else if (first_move_pile >= 0 || !easy_play_mode) {
			return true;  // anywhere is okay
		} else if (!PILE_EMPTY(PileNum) && (PileNum < 0 || PileNum > 3)) {
			return true;  // non-empty piles outside the home piles
		}

		return false;

	} // canCursorBeHere()


	public long customGetCardOffset(sPile pile, int pilenum, int card_index) {

		long offset = 0;

		// Every card on a playing pile is shifted by card_spacing_y; other piles add nothing.
		if (pilenum >= 8 && pilenum <= 15) {
			offset += card_spacing_y;
		}

		return offset;

	} // customGetCardOffset()


	public void AutodealCustomInitLayout() {

		// Empties the starting pile into temp_pile, then adds its cards back from the last index
		// to the first.
		int starting_pile_cards_num = NUM_CARDS(autodeal__starting_pile);
		sPile temp_pile = new sPile();
		for (int i = 0; i < starting_pile_cards_num; i++) {
			cur_layout.pile[autodeal__starting_pile].MOVE_CARDS(0, temp_pile);
		}

		for (int i = starting_pile_cards_num - 1; i >= 0; i--) {
			cur_layout.AddCards(autodeal__starting_pile, 1, temp_pile.GET_CARD(i));
		}

	} // AutodealCustomInitLayout()


	public void checkCustomAchievements() {

		if (gamewon) {
			applet.incrementAchievement(922);
		}

		// Awarded only if the jam flag stayed 0 for the whole game.
		if (gamewon && GET_SV(0) == 0) {
			applet.incrementAchievement(923);
		}

		// Bit 4 marks this game in both masks; setting it again changes nothing.
		if (gamewon && (applet.achievements_mask_win_each_game_once & 4) == 0) {
			applet.achievements_mask_win_each_game_once |= 4;
		}

		if (gamewon && (applet.achievements_mask_win_every_game_mode_once & 4) == 0) {
			applet.achievements_mask_win_every_game_mode_once |= 4;
		}

	} // checkCustomAchievements()


	public void ChangeLayout() {

	} // ChangeLayout()


} // class FreeCell
