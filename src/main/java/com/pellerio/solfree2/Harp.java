/*
 * Sets up and runs a solitaire game with 19 piles: foundations 0–7, stock 8, waste 9 and tableau
 * 10–18. The constructor places the piles, deals the stock and tableau through CreateLayout, and
 * registers hotkeys and pile labels. clickDown handles presses, clickUp checks drops, and
 * clickDouble sends a top card to a foundation; each returns a result code to the base class.
 * After every successful move out of a pile, the waste's new top card is turned face up. The stock
 * can be refilled from the waste only while the waste holds more than one card.
 */
package com.pellerio.solfree2;

class Harp extends sCustomSolitaireGameBase {

	/**
	 * Set once in the constructor; customGetCardOffset reads it to halve the gap between
	 * consecutive face-up tableau cards.
	 */
	private boolean compress_piles_irregularly;
	
	public Harp(GS60_Applet a) {
		super(a);
		
		int[] top_gap_thresholds = {66, 131, 150, 999999};
		
		final int pile_spacing_thresholds_v[] = {0, 140, 999999};
		final int pile_spacing_thresholds_h[] = {0, 99999999};
		compress_piles_irregularly = applet.dph_screen_h__use_macro_instead < 81 ;
		
		
		sLayoutInfo li = new sLayoutInfo(19);
		
		// upper 8
		int col, row;
		// Foundations sit in two rows of four, and piles i and i+4 share a column; for example,
		// pile 5 gets col 1, row 1000, x = 5*1250+200 = 6450.
		for (int i = 0; i <= 7; i++) {
			if (i < 4) {
				row = 0;
				col = i;
			} else {
				row = 1000;
				col = i - 4;
			}
			li.SetPileInfo(i, new sPileInfo(1, (col + 4) * 1250 + 200, row));

		}
		li.SetPileInfo(8, new sPileInfo(65, 200, 0));
		li.SetPileInfo(9, new sPileInfo(144, 1450, 0));

		// lower 9
		for (int i = 0; i < 9; i++) {
			// Tableau pile 10+i sits at x = i*1100+100, so pile 18 lands at 8900.
			li.SetPileInfo(i + 10, new sPileInfo(66, i * 1100 + 100, 2250));
		}

		sLayout l = CreateLayout();

		int dealAnimDuration = 38; 
		// Only the 1024 or 512 bit differs, chosen by whether the screen value is below 140.
		int AnimSpeedOpts = 0x8112
				| (applet.dph_screen_h__use_macro_instead < 140 ? 1024
						: 512);
		
		

		initialize(li, l, 2,
		10020, 3700, 0, 2,
		14, 20,
		83, 82, 780, 834, 0, 0,
		dealAnimDuration, AnimSpeedOpts, pile_spacing_thresholds_v, pile_spacing_thresholds_h, top_gap_thresholds,
		8, 1000, -200, -5, -25, 30, 0
		);

		// Overwrites the positions set above, so it must run after initialize has stored the
		// layout.
		if(applet.layout_right_adjustify) {
			ChangeLayout();
		}
		
		SET_HOME_PILE(8);	

		// HOTKEYS
		for (int p = 0; p <= 7; p++) {
			SET_PILE_HOTKEY_DATA(p, p == 0, 0, 1, '#', 0, 3500,
					-1, 0);
		}
		
		for (int p = 10; p <= 18; p++) {
			SET_PILE_HOTKEY_DATA(p, true, 0, 2, '1' + (p - 10), 0, 0,
					-1, 0);
		}

		SET_PILE_HOTKEY_DATA(8, true, 0, 1, '0', 0, 0, -1, 0);
		SET_PILE_HOTKEY_DATA(9, true, 0, 1, '*', 0, 0, -1, 0);

		SYSOPT_HOTKEY_INTERFACE = true;

		// Piles i and i+4 share a column and get the same label character.
		SET_PILE_TEXT(0, '$');
		SET_PILE_TEXT(1, '%');
		SET_PILE_TEXT(2, '^');
		SET_PILE_TEXT(3, '&');

		SET_PILE_TEXT(4, '$');
		SET_PILE_TEXT(5, '%');
		SET_PILE_TEXT(6, '^');
		SET_PILE_TEXT(7, '&');

		SET_PILE_TEXT(8, '~');

		autodeal__starting_pile = 8;
	}

	private sLayout CreateLayout() {
		sLayout l = new sLayout(19, 0, 2);

		final sCard cFaceDown = new sCard((byte) 0, (byte) 0, false);
		final sCard cFaceUp = new sCard((byte) 0, (byte) 0, true);

		final int lengthCard = 59;

		final int cardsInPile = 1;

		// Face down cards for the stock
		l.AddCards(8, lengthCard, cFaceDown);

		// Tableau: i face down cards topped by one face up card

		for (int i = 0; i <= 8; i++) {
			l.AddCards(i + 10, i, cFaceDown);
			l.AddCards(i + 10, cardsInPile, cFaceUp);
		}

		return l;
	}

	/**
	 * Fills slot i and returns i+1, so callers can chain registrations.
	 */
	public static int initStatStructure(sStats[] stats, int i) {

		stats[i].game_name = 20;
		stats[i].play_mode_name = -1;
		stats[i].game_id = 14;

		return ++i;
	}

	public void customUndoRedo() {
	}

	public int customNewGame(boolean really_loading_saved_game) {
		return 0;
	}

	/**
	 * With zero or one card in the waste, an empty stock stays empty.
	 */
	private boolean canFlipUpPileAgain() {
		return NUM_CARDS(9) > 1;
	}

	/**
	 * Takes the waste's top card each pass, so the waste's bottom card ends up on top of the
	 * stock, face down.
	 */
	private void flipUpPile() {
		while (!PILE_EMPTY(9)) {
			MOVE_CARDS(9, NUM_CARDS(9) - 1, 8, 0);
			TURN_FACE_DOWN(GET_TOP_CARD(8));
		}
	}

	public int customScoringCardCount() {
		return HELPER__KLONDIKE_LIKE_SCORING(0, 7);
	}

	public int autoMoveOpportunity() {
		// only once the waste pile holds at most one card
		if (NUM_CARDS(9) <= 1) {
			return HELPER__KLONDIKE_LIKE_WIN_DETECTION(0, 7, 1);
		} else {
			return 0;
		}
	}

	public int clickDown(int pile, int index) {
		int result = 132;

		if (pile > 7) {
			if (pile == 8) {
				// stock: deal a card to the waste, or turn the waste over when the stock is empty
				if (PILE_EMPTY(8)) {
					if (canFlipUpPileAgain()) {
						flipUpPile();
						result = 68;
					}
				} else {
					SLIDE_CARDS(8, 9, 1, 1,
							(int) (((applet.dph_screen_h__use_macro_instead << 14) / 1000) * 19660L >> 14), 0);
					result = 68;
				}
			} else if (!PILE_EMPTY(pile) && (pile != 9
					|| IS_TOP_OF_PILE(9, index))) {
				result = 32;
			}
		}

		return result;
	}

	public int clickUp(int srcPile, int index, int destPile) {
		int result = 132;

		// Only face-up cards from the waste or tableau move, and dropping onto the stock or waste
		// is refused.
		if (srcPile > 8 && !FACE_DOWN(GET_CARD(srcPile, index))) {
			if (destPile == 8 || destPile == 9) {
				result = 128;
			} else if (srcPile != 9 || IS_TOP_OF_PILE(srcPile, index)) {
				if (destPile <= 7) { // foundation piles
					if (!IS_TOP_OF_PILE(srcPile, index)) {
						result = 128;
					} else {
						boolean valid_move = false;

						if (PILE_EMPTY(destPile)) {
							// An empty foundation takes only an ace, and only in either of its
							// suit's two slots (position or position+4).
							if (RANK(GET_CARD(srcPile, index)) == 1
									&& (GET_FOUNDATION_POS(SUIT(GET_CARD(srcPile, index))) == destPile + 0 || GET_FOUNDATION_POS(SUIT(GET_CARD(srcPile, index))) == destPile - 4)) {
								valid_move = true;
							}
						} else if (SAME_SUIT(GET_CARD(srcPile, index), GET_CARD(destPile, 0))
								&& RANK(GET_CARD(srcPile, index)) == RANK(GET_TOP_CARD(destPile))
										+ 1) {
							valid_move = true;
						}

						if (!valid_move) {
							result = 128;
						} else {
							INFO_DIALOG_CONTROL__SINGLE_CLICK_USED_TO_MOVE_HOME();

							MOVE_CARDS(srcPile, index, destPile, 32);

							if (!PILE_EMPTY(9)) {
								TURN_FACE_UP(GET_TOP_CARD(9));
							}

							if (!PILE_EMPTY(srcPile)) {
								SLIDE_CARDS(srcPile, srcPile, 1, 1,
										16384, 0);
							}

							result = 66;
						}
					}
				}

				else // tableau piles
				{

					// A run from index moves as a whole: a non-king needs a non-empty destination
					// of the other color one rank higher, and a king needs an empty pile.
					if (RANK(GET_CARD(srcPile, index)) != 13) {
						if (PILE_EMPTY(destPile)) {
							result = 128;
						}

						else if (SAME_COLOR(GET_CARD(srcPile, index), GET_TOP_CARD(destPile))) {
							result = 128;
						} else if (RANK(GET_CARD(srcPile, index)) + 1 == RANK(GET_TOP_CARD(destPile))) {
							MOVE_CARDS(srcPile, index, destPile, 0);

							if (!PILE_EMPTY(9)) {
								TURN_FACE_UP(GET_TOP_CARD(9));
							}

							if (!PILE_EMPTY(srcPile)) {
								SLIDE_CARDS(srcPile, srcPile, 1, 1,
										16384, 0);
							}

							result = 64;
						} else {
							result = 128;
						}
					} else {
						if (PILE_EMPTY(destPile)) {
							MOVE_CARDS(srcPile, index, destPile, 0);

							if (!PILE_EMPTY(9)) {
								TURN_FACE_UP(GET_TOP_CARD(9));
							}

							if (!PILE_EMPTY(srcPile)) {
								SLIDE_CARDS(srcPile, srcPile, 1, 1,
										16384, 0);
							}

							result = 64;
						} else {
							result = 128;
						}
					}
				}
			}
		}

		return result;
	}

	public int clickDouble(int pile, int index) {
		if (pile <= 8) {
			return 132;
		} else if (!IS_TOP_OF_PILE(pile, index)) {
			return 132;
		} else {

			if (RANK(GET_CARD(pile, index)) != 1) {

				// build on a foundation of the same suit
				for (int foundation_num = 0; foundation_num <= 7; foundation_num++) {
					if (!PILE_EMPTY(foundation_num)
							&& SAME_SUIT(GET_TOP_CARD(foundation_num), GET_CARD(pile, index))
							&& RANK(GET_TOP_CARD(foundation_num)) + 1 == RANK(GET_CARD(pile, index))) {

						INFO_DIALOG_CONTROL__DOUBLE_CLICK_USED_TO_MOVE_HOME();

						SLIDE_CARDS(pile, foundation_num, 1, 33,
								(int) (((applet.dph_screen_h__use_macro_instead << 14) / 1000) * 19660L >> 14), 0);

						if (!PILE_EMPTY(9)) {
							TURN_FACE_UP(GET_TOP_CARD(9));
						}

						if (!PILE_EMPTY(pile)) {
							SLIDE_CARDS(pile, pile, 1, 1, 16384, 0);
						}

						return 66;
					}
				}

				return 132;
			} else {

				// aces go to the suit's upper foundation, or the lower one if that is taken
				INFO_DIALOG_CONTROL__DOUBLE_CLICK_USED_TO_MOVE_HOME();

				// An ace goes to its suit's first foundation if that is empty, otherwise to the
				// one four higher; the duration is further scaled by 27306/16384, about 1.67.
				SLIDE_CARDS(pile, PILE_EMPTY(GET_FOUNDATION_POS(SUIT(GET_CARD(pile,
						index)))) ? GET_FOUNDATION_POS(SUIT(GET_CARD(pile, index)))
						: GET_FOUNDATION_POS(SUIT(GET_CARD(pile, index))) + 4, 1,
						33, (int) ((int) (((applet.dph_screen_h__use_macro_instead << 14) / 1000) * 19660L >> 14) * 27306L >> 14),
						0);


				if (!PILE_EMPTY(9)) {
					TURN_FACE_UP(GET_TOP_CARD(9));
				}

				if (!PILE_EMPTY(pile)) {
					SLIDE_CARDS(pile, pile, 1, 1, 16384, 0);
				}

				return 66;
			}

		}
	}

	public int getCursorMoveScore(boolean first_move, int SrcPileNum, int DestPileNum,
			int dir_x, int dir_y) {
		// Passes 9 as the waste pile to the shared Klondike-style scoring.
		int potScore = HELPER__KLONDIKE_LIKE_CURSOR_MOVE_SCORING(
				9, -1, SrcPileNum, DestPileNum, dir_x,
				dir_y);
		return potScore;
	}

	public boolean canCursorBeHere(int PileNum, int first_move_pile, boolean easy_play_mode) {
		// first_move_pile < 0 when no move has been started

		if (first_move_pile < 0) {
			if (!easy_play_mode) {
				return true;
			}

			// In easy mode, before a move, the cursor may rest on any non-empty pile outside the
			// foundations, or on the empty stock while a refill is possible.
			return (PileNum == 8 && canFlipUpPileAgain() || !PILE_EMPTY(PileNum)) && (PileNum < 0 || PileNum > 7);
		}

		// During a move, the stock is never a target, and the waste only when the move started
		// there.
		return PileNum != 8 && (PileNum != 9 || first_move_pile == 9);
	}

	public long customGetCardOffset(sPile pile, int pile_num, int card_num) {
		int xloc = 0;
		int yloc = 0;


		// Only tableau cards get an offset; face-down cards use half the spacing.
		if (pile_num >= 10 && pile_num <= 18) {


			if (FACE_UP(pile.GET_CARD(card_num))) {
				
				if (compress_piles_irregularly) {
					if (card_num != 0 && FACE_UP(pile.GET_CARD(card_num - 1))) {
						yloc = card_spacing_y >> 1;
					}
					else 
					{
						yloc = card_spacing_y;
					}
				} else {
					yloc = card_spacing_y;
				}


			} else {
				yloc = card_spacing_y >> 1;
			}
		}


		// Packs x into the high 32 bits and y into the low bits.
		return ((long) xloc << 32) + yloc;

	}

	@Override
	public void checkCustomAchievements() {	
		if (gamewon) {
			// Achievement 941 is incremented on every win.
			applet.incrementAchievement(941);
		}
		final int achievement = 0x2000;


		/* win each game once */
		if (gamewon && (applet.achievements_mask_win_each_game_once & achievement) == 0) {
			applet.achievements_mask_win_each_game_once |= achievement;
		}
		/* win every game mode once */
		if (gamewon) {
			if ((applet.achievements_mask_win_every_game_mode_once & achievement) == 0) {
				applet.achievements_mask_win_every_game_mode_once |= achievement;
			}
		}
		
	}

	 
	public void ChangeLayout()
	{
		int numCascadePiles=8;
		int numTableauPiles=9;
		// With right adjustment, foundations move to x 200–3950, and the stock (8950) and waste
		// (7700) go to the right; otherwise the positions match the constructor's. The tableau
		// stays the same in both branches.
		if (applet.layout_right_adjustify) {
			// upper 8
			for (int i = 0; i <= numCascadePiles - 1; i++) {
				int row, col;
				if (i < 4) {
					row = 0;
					col = i;
				} else {
					row = 1000;
					col = i - 4;
				}
				layout_info.GetPileInfo(i).SetPixelXY(col * 1250 + 200, row);

			}
			layout_info.GetPileInfo(8).SetPixelXY(8950, 0);
			layout_info.GetPileInfo(9).SetPixelXY(7700, 0);

			// Lower 9
			for (int i = 0; i < numTableauPiles; i++) {
				layout_info.GetPileInfo(i + 10).SetPixelXY(i * 1100 + 100, 2250);
			}

		} else {

			// upper 8
			for (int i = 0; i <= numCascadePiles - 1; i++) {
				int row, col;
				if (i < 4) {
					row = 0;
					col = i;
				} else {
					row = 1000;
					col = i - 4;
				}
				layout_info.GetPileInfo(i).SetPixelXY((col + 4) * 1250 + 200, row);

			}
			layout_info.GetPileInfo(8).SetPixelXY(200, 0);
			layout_info.GetPileInfo(9).SetPixelXY(1450, 0);

			// Lower 9
			for (int i = 0; i < numTableauPiles; i++) {
				layout_info.GetPileInfo(i + 10).SetPixelXY(i * 1100 + 100, 2250);
			}
		}

	}
}
