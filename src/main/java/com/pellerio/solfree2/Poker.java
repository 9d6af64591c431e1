/*
 * Runs a Poker solitaire on a 5×5 grid of single-card field piles, where a pile's index is row × 5
 * + column, fed one card at a time from a processing pile. clickDown accepts a click only on an
 * empty field pile and slides the processing pile's card there. When the row or column through
 * that pile is full, it uses isHandComplete, createTempHand and checkResult to classify the five
 * cards, add to the hand counters and build the result text. Those counters are shared by all
 * these methods and drive customScoringCardCount. The clicked pile and its scoring lines are left
 * in the sparkle fields for autoMoveOpportunity, which plays the effect and ends the game once the
 * processing pile is empty. After loading or undo/redo, checkAllFieldPiles rebuilds the counters
 * from the board.
 */
package com.pellerio.solfree2;

class Poker extends sCustomSolitaireGameBase
{

	/**
	 * Field piles are 0–24, the processing pile comes right after them and the deck is last, so
	 * layouts sized DECK_PILE + 1 hold 27 piles.
	 */
	private final static int NUM_FIELD_PILES = 25;
	private final static int PROCESSING_PILE = 25;
	private final static int DECK_PILE = 26;

	/**
	 * Scratch hand shared by createTempHand, which fills and sorts it, and checkResult, which
	 * reads it; it is overwritten on every evaluation.
	 */
	sCard temp_hand[] = new sCard[5];
	/**
	 * Set by isHandComplete and read right after by its callers: whether the row, and the column,
	 * through the last checked pile have no empty pile.
	 */
	private boolean hand_in_row;
	private boolean hand_in_col;

	/**
	 * Result of the last checkResult: 2 when the hand matched a category, 64 when it matched none;
	 * clickDown also stores its own return value here.
	 */
	private int legal_flag;
	/**
	 * Hand counters are only incremented by checkResult and zeroed in customNewGame;
	 * customScoringCardCount weights them into the score.
	 */
	private int num_of_royal_flush;
	private int num_of_straight_flush;
	private int num_of_four_kind;
	private int num_of_full_house;
	private int num_of_flush;
	private int num_of_straight;
	private int num_of_three_kind;
	private int num_of_two_pairs;
	private int num_of_one_pair;

	/**
	 * Pile clicked by the last clickDown that completed a line, or -1 when no sparkle is pending;
	 * the two flags say whether its row and its column scored. autoMoveOpportunity consumes and
	 * clears them.
	 */
	private int sparkle__pile;
	private boolean sparkle__row;
	private boolean sparkle__col;

	/**
	 * Reused buffers: temp_sb collects one hand's result text, result_sb the full message
	 * assembled in clickDown.
	 */
	private StringBuffer temp_sb = new StringBuffer(255);
	private StringBuffer result_sb = new StringBuffer(255);


	/**
	 * Places each field pile at (1050 × (column + 1), 1050 × row), so pile 13 sits at column 3,
	 * row 2, with the processing pile at the origin; ChangeLayout gives the same positions when
	 * right adjustment is off.
	 */
	public Poker(GS60_Applet applet)
	{
		super(applet);

		int [] pile_spacing_thresholds_v = {
				0, 
				0, 
				999999						
		};
		int [] pile_spacing_thresholds_h = {
				0, 
				0, 
				999999
		};
		
		// pile layout info
		sLayoutInfo li = new sLayoutInfo(DECK_PILE + 1);
		// Main piles
		li.SetPileInfo( 0 + 0,	new sPileInfo( 1, 1050 * 1, 1050 * 0 ));		// 000, 0
		li.SetPileInfo( 0 + 1,	new sPileInfo( 1, 1050 * 2, 1050 * 0 ));		// 001, 1
		li.SetPileInfo( 0 + 2,	new sPileInfo( 1, 1050 * 3, 1050 * 0 ));		// 002, 2
		li.SetPileInfo( 0 + 3,	new sPileInfo( 1, 1050 * 4, 1050 * 0 ));		// 003, 3
		li.SetPileInfo( 0 + 4,	new sPileInfo( 1, 1050 * 5, 1050 * 0 ));		// 004, 4
		li.SetPileInfo( 5 + 0,	new sPileInfo( 1, 1050 * 1, 1050 * 1 ));		// 005, 5
		li.SetPileInfo( 5 + 1,	new sPileInfo( 1, 1050 * 2, 1050 * 1 ));		// 006, 6
		li.SetPileInfo( 5 + 2,	new sPileInfo( 1, 1050 * 3, 1050 * 1 ));		// 007, 7
		li.SetPileInfo( 5 + 3,	new sPileInfo( 1, 1050 * 4, 1050 * 1 ));		// 008, 8
		li.SetPileInfo( 5 + 4,	new sPileInfo( 1, 1050 * 5, 1050 * 1 ));		// 009, 9
		li.SetPileInfo(10 + 0,	new sPileInfo( 1, 1050 * 1, 1050 * 2 ));		// 010, 10
		li.SetPileInfo(10 + 1,	new sPileInfo( 1, 1050 * 2, 1050 * 2 ));		// 011, 11
		li.SetPileInfo(10 + 2,	new sPileInfo( 1, 1050 * 3, 1050 * 2 ));		// 012, 12
		li.SetPileInfo(10 + 3,	new sPileInfo( 1, 1050 * 4, 1050 * 2 ));		// 013, 13
		li.SetPileInfo(10 + 4,	new sPileInfo( 1, 1050 * 5, 1050 * 2 ));		// 014, 14
		li.SetPileInfo(15 + 0,	new sPileInfo( 1, 1050 * 1, 1050 * 3 ));		// 015, 15
		li.SetPileInfo(15 + 1,	new sPileInfo( 1, 1050 * 2, 1050 * 3 ));		// 016, 16
		li.SetPileInfo(15 + 2,	new sPileInfo( 1, 1050 * 3, 1050 * 3 ));		// 017, 17
		li.SetPileInfo(15 + 3,	new sPileInfo( 1, 1050 * 4, 1050 * 3 ));		// 018, 18
		li.SetPileInfo(15 + 4,	new sPileInfo( 1, 1050 * 5, 1050 * 3 ));		// 019, 19
		li.SetPileInfo(20 + 0,	new sPileInfo( 1, 1050 * 1, 1050 * 4 ));		// 020, 20
		li.SetPileInfo(20 + 1,	new sPileInfo( 1, 1050 * 2, 1050 * 4 ));		// 021, 21
		li.SetPileInfo(20 + 2,	new sPileInfo( 1, 1050 * 3, 1050 * 4 ));		// 022, 22
		li.SetPileInfo(20 + 3,	new sPileInfo( 1, 1050 * 4, 1050 * 4 ));		// 023, 23
		li.SetPileInfo(20 + 4,	new sPileInfo( 1, 1050 * 5, 1050 * 4 ));		// 024, 24
		// Processing pile
		li.SetPileInfo(PROCESSING_PILE,			new sPileInfo( 64, 0, 0 ));			// 025
		// Deck pile
		li.SetPileInfo(DECK_PILE,		new sPileInfo( 76, 3125, 732805821 ));		// 026
		
		// CreateLayout supplies the starting cards for the piles described by li.
		sLayout layout = CreateLayout();
		initialize(
			li,
			layout,
			1,
			6250, 5200, 				// max_ dimensions based on the deal size
			0, 0,
			16, 22,
			90, 89, 				// card dimensions
			873, 916, 				// card dimensions in pixels
			0, 0, 					// padding
			40, 						// increment_slide_z_by
			272448,
			pile_spacing_thresholds_v,
			pile_spacing_thresholds_h,
			null,
			0,
			1000,
			-200,
			0,
			-25,
			10,
			0
		);

		// adjust pile layout if user requested align screen to the right here (must be done after initialize)
		if(applet.layout_right_adjustify)
		{
			ChangeLayout();
		}
		autodeal__starting_pile = DECK_PILE;		// must be the last sPile
	}

	/**
	 * Gives the processing pile NUM_FIELD_PILES − 1 = 24 face-down cards and then one face-up
	 * card, 25 in all, one for each field pile.
	 */
	private sLayout CreateLayout() 
	{
		final sLayout layout = new sLayout( DECK_PILE + 1, 1, 1);
		
		final sCard card_face_down = new sCard((byte)0, (byte)0, false);
		final sCard card_face_up = new sCard((byte)0, (byte)0, true);

		layout.AddCards(DECK_PILE, DECK_PILE + 1, card_face_down);
		layout.AddCards(PROCESSING_PILE, NUM_FIELD_PILES - 1, card_face_down);
		layout.AddCards(PROCESSING_PILE, 1, card_face_up);

		return layout;
	}

	/**
	 * Scans the row and the column through pilenum for empty piles and returns true if either is
	 * full, leaving each line's outcome in hand_in_row and hand_in_col. For pile 13 the row scan
	 * covers 10–14 and the column scan 3, 8, 13, 18, 23, stopping before 3 + 21 = 24.
	 */
	private boolean isHandComplete(final int pilenum)
	{
		hand_in_row = true;
		hand_in_col = true;
		int i;

		for(i = getStartPilenumRow(pilenum); i < getStartPilenumRow(pilenum)+5; i++)
		{
			if(PILE_EMPTY(i))
			{
				hand_in_row = false;
				break;
			}
		}
		for(i = getStartPilenumCol(pilenum); i < getStartPilenumCol(pilenum)+21; i+=5)
		{
			if(PILE_EMPTY(i))
			{
				hand_in_col = false;
				break;
			}
		}
		return (hand_in_row||hand_in_col);
	}

	/**
	 * Integer division drops the column: pile 13 gives 10, the first pile of its row.
	 */
	private int getStartPilenumRow(final int pilenum) {
		return (pilenum/5)*5;
	}

	/**
	 * The column index equals the number of the column's top pile: pile 13 gives 3.
	 */
	private int getStartPilenumCol(final int pilenum) {
		return pilenum%5;
	}

	/**
	 * Copies the top card of each pile in the chosen line into temp_hand, stepping by 1 along a
	 * row or by 5 down a column, then sorts by ascending rank; checkResult relies on that order.
	 */
	private void createTempHand(final int pilenum, final boolean is_row)
	{
		int i,j;
		int p;

		if(is_row)
		{
			p = getStartPilenumRow(pilenum);
		}
		else
		{
			p = getStartPilenumCol(pilenum);
		}

		for(i = 0; i < 5; i++)
		{
			temp_hand[i] = GET_TOP_CARD(p);
			if(is_row)
			{
				p++;
			}
			else
			{
				p+=5;
			}
		}
		int min;
		sCard temp_card;
		// Sort 5 Cards
		for(i = 0; i < 4; i++)
		{
			// Selection sort: the lowest remaining rank is swapped into slot i, and four passes
			// leave the highest card last. Cards of equal rank may swap order, which the checks
			// that follow do not depend on.
			min = i;
			for(j = i+1; j < 5; j++)
			{
				if(RANK(temp_hand[j]) < RANK(temp_hand[min]))
				{
					min = j;
				}
			}
			temp_card = temp_hand[i];
			temp_hand[i] = temp_hand[min];
			temp_hand[min] = temp_card;

		}
	}

	/**
	 * Classifies the sorted temp_hand, testing categories from highest to lowest and stopping at
	 * the first match. A matched hand adds to exactly one counter and, when show_result is true,
	 * appends its text to temp_sb. A hand that matches nothing leaves every counter unchanged and
	 * sets legal_flag to 64.
	 */
	private void checkResult(final boolean show_result)
	{
		int i;
		boolean is_straight = true;

		// 2 marks a scoring hand and 64 marks no hand. clickDown ORs a row flag with a column flag
		// and the move bit, giving 66 or 64.
		legal_flag = 2; // Assume for True

		for(i = 0; i < 4; i++)
		{
			// Each neighbour must be one rank higher. The only allowed gap is between the first
			// two cards when they are rank 1 and rank 10, so sorted ranks 1, 10, 11, 12, 13 count
			// as a straight.
			if(RANK(temp_hand[i]) != RANK(temp_hand[i+1])-1) // 2nd-5th
			{
				if(!(i == 0 && RANK(temp_hand[0]) == 1 && RANK(temp_hand[1]) == 10)) // Check A-T
				{
					is_straight = false;
					break;
				}
			}
		}
		if(is_straight) // Straight
		{
			// Check Same Suit
			boolean samd_suit = true;
			for(i = 0; i < 4; i++)
			{
				if(SUIT(temp_hand[i]) != SUIT(temp_hand[i+1]))
				{
					samd_suit = false;
					break;
				}
			}
			// A same-suit straight is a royal flush when its sorted ranks start 1, 10, otherwise a
			// straight flush.
			if(samd_suit) // Straight Flush
			{
				// Royal Flush or Straight Flush
				if(RANK(temp_hand[0]) == 1 && RANK(temp_hand[1]) == 10)
				{
					num_of_royal_flush++;
					if(show_result)
						applet.external_text_mgr.AppendStringBuffer(temp_sb, 0, 93);
					return;
				}
				else
				{
					num_of_straight_flush++;
					if(show_result)
						applet.external_text_mgr.AppendStringBuffer(temp_sb, 0, 94);
					return;
				}
			}
			else
			{
				num_of_straight++;
				if(show_result)
					applet.external_text_mgr.AppendStringBuffer(temp_sb, 0, 98);
				return;
			}
		}

		// Check Four OK
		for(i = 0; i < 2; i++)
		{
			// In a sorted hand, four equal ranks must include slot 0 or slot 1, so only those two
			// are compared against all five: 3, 7, 7, 7, 7 finds four at i = 1.
			int num_of_same = 0;
			for(int j = 0; j < 5; j++)
			{
				if(RANK(temp_hand[i]) == RANK(temp_hand[j]))
				{
					num_of_same++;
				}
			}
			if(num_of_same == 4)
			{
				num_of_four_kind++;
				if(show_result)
					applet.external_text_mgr.AppendStringBuffer(temp_sb, 0, 95);
				return;
			}				
		}

		// Check 3 OK + 1 Pair
		int num_of_1diff = 0;
		// Counts rank changes between neighbours. With four of a kind ruled out, a single change
		// means groups of three and two: 4, 4, 9, 9, 9 has one change, at 4 to 9.
		for(i = 0; i < 4; i++)
		{
			if(RANK(temp_hand[i]) != RANK(temp_hand[i+1]))
			{
				num_of_1diff++;
			}
		}
		// 3 OK + 1 Pair only
		if(num_of_1diff == 1)
		{
			num_of_full_house++;
			if(show_result)
				applet.external_text_mgr.AppendStringBuffer(temp_sb, 0, 96);
			return;
		}
		else
		{
			// Check Flush
			boolean is_flush = true;
			// Reached only after straight, four of a kind and full house are ruled out, so a flush
			// ranks below them.
			for(i = 0; i < 4; i++)
			{
				if(SUIT(temp_hand[i]) != SUIT(temp_hand[i+1]))
				{
					is_flush = false;
					break;
				}
			}
			if(is_flush) // Same Suit
			{
				num_of_flush++;
				if(show_result)
					applet.external_text_mgr.AppendStringBuffer(temp_sb, 0, 97);
				return;
			}
			else
			{
				// Check 3 OK
				for(i = 0; i < 3; i++)
				{
					// Three equal neighbours in the sorted hand mark three of a kind; with full
					// house excluded, the other two cards differ.
					if(RANK(temp_hand[i]) == RANK(temp_hand[i+1]) &&
						RANK(temp_hand[i+1]) == RANK(temp_hand[i+2]))
					{
						num_of_three_kind++;
						if(show_result)
							applet.external_text_mgr.AppendStringBuffer(temp_sb, 0, 99);
						return;
					}
				}
				// Check 2 Pair
				int num_of_2same = 0;
				// Counts equal neighbours; with three of a kind excluded, each match is a separate
				// pair, so 2, 2, 5, 8, 8 gives 2 and 2, 2, 5, 8, 9 gives 1.
				for(i = 0; i < 4; i++)
				{
					if(RANK(temp_hand[i]) == RANK(temp_hand[i+1]))
					{
						num_of_2same++;
					}
				}
				if(num_of_2same == 2)
				{
					// 2 Pairs
					num_of_two_pairs++;
					if(show_result)
						applet.external_text_mgr.AppendStringBuffer(temp_sb, 0, 100);
					return;
				}
				else if(num_of_2same == 1)
				{
					// 1 Pair
					num_of_one_pair++;
					if(show_result)
						applet.external_text_mgr.AppendStringBuffer(temp_sb, 0, 101);
					return;
				}
				// Reached only when no category matched, e.g. ranks 2, 5, 7, 9, 12 in mixed suits.
				legal_flag = 64; // No-Hand
			}
		}
	}

	/**
	 * Recounts every complete row and column without building text. It only adds to the counters,
	 * so they must be zeroed first, as customNewGame does.
	 */
	private void checkAllFieldPiles()
	{
		int i;

		// the diagonal piles cover every row and every column exactly once
		for(i = 0; i <= 20+4; i += 6)
		{
			if(isHandComplete(i)) // Row-Col complete?
			{
				if(hand_in_row)
				{
					createTempHand(i, true);
					checkResult(false);
				}
				if(hand_in_col)
				{
					createTempHand(i, false);
					checkResult(false);
				}
			}
		}
	}

	/**
	 * Fills the stats entry at index i and returns i + 1, the next free index, so callers can
	 * chain entries.
	 */
	public static int initStatStructure(final sStats[] ar_stats, int i)
	{
		ar_stats[i].game_name = 22;
		ar_stats[i].play_mode_name = -1;
		ar_stats[i].game_id = 16; 	//  id  
		i++;
		return i;
	}


	/**
	 * Zeroes the hand counters and clears any pending sparkle. Only when really_loading_saved_game
	 * is true are the counters rebuilt from the cards already on the field. Always returns 0.
	 */
	public int customNewGame(final boolean really_loading_saved_game)
	{
		num_of_royal_flush=0;
		num_of_straight_flush=0;
		num_of_four_kind=0;
		num_of_full_house=0;
		num_of_flush=0;
		num_of_straight=0;
		num_of_three_kind=0;
		num_of_two_pairs=0;
		num_of_one_pair=0;

		sparkle__pile = -1;

		if(really_loading_saved_game)
		{
			checkAllFieldPiles();
		}

		return 0;
	}

	/**
	 * Nothing here decrements the counters, so after undo or redo they are zeroed and recounted
	 * from the field through customNewGame(true).
	 */
	public void customUndoRedo()
	{
		customNewGame(true);
	}

	/**
	 * Weighted sum of the hand counters; e.g. one royal flush and three one-pair hands score 100 +
	 * 3 × 2 = 106.
	 */
	public int customScoringCardCount()
	{
		int retval=0;

		retval += num_of_royal_flush * 100;
		retval += num_of_straight_flush * 75;
		retval += num_of_four_kind * 50;
		retval += num_of_full_house * 25;
		retval += num_of_flush * 20;
		retval += num_of_straight * 15;
		retval += num_of_three_kind * 10;
		retval += num_of_two_pairs * 5;
		retval += num_of_one_pair * 2;

		return retval;
	}

	/**
	 * Starts the particle effect at the pile's pixel position shifted by the canvas offsets.
	 */
	private void sparklePile(final int pilenum)
	{
		int x = layout_info.GetPileInfo(pilenum).GetPixelX() + applet.proj_canvas.xoff;
		int y = layout_info.GetPileInfo(pilenum).GetPixelY() + applet.proj_canvas.yoff;

		SparkleConstructParticles(x,y);
	}

	public int autoMoveOpportunity()
	{
		int i;

		// A sparkle left pending by clickDown is played once and then cleared.
		if(sparkle__pile >= 0)
		{
			if(sparkle__col)
			{
				int base;
				base = getStartPilenumCol(sparkle__pile);
				for(i = 0; i < 5; i++)
				{
					sparklePile((i*5)+base);
				}
			}
			if(sparkle__row)
			{
				int base;
				base = getStartPilenumRow(sparkle__pile);
				for(i = 0; i < 5; i++)
				{
					// When the column also scored, the clicked pile was already sparkled in the
					// column pass, so it is skipped here and the shared pile sparkles once.
					if(!(sparkle__col&&sparkle__pile==base+i))
					{
						sparklePile(base+i);
					}
				}
			}
			sparkle__pile = -1;
		}

		// the game ends once the processing pile is empty and no dialog is open
		if(PILE_EMPTY(PROCESSING_PILE) && (applet.dialogs.size() == 0 ))
		{
			// The end result is 16 when the overall score is at least 2000 and 8 otherwise.
			if(Scoring_DetermineOverallScore() >= 2000)
			{
				return 16;
			}
			else
			{
				return 8;
			}

		}

		// 0 while cards remain in the processing pile or a dialog is still open.
		return 0;
	}

	/**
	 * Places the processing pile's card on an empty field pile and scores any line it completes.
	 * Clicks on the deck, the processing pile or an occupied field pile get 132; otherwise the
	 * result is 64 or 66.
	 */
	public int clickDown(final int PileNum, final int CardNum)
	{

		if((PileNum==DECK_PILE)||(PileNum==PROCESSING_PILE))
		{
			return 132;
		}
		if( PILE_EMPTY( PileNum ) == false )
		{
			return 132;
		}
		
		long dx;
		
		// Fixed-point scaling in units of 1/16384: for a dph_screen_h__use_macro_instead of 1000,
		// (1000 << 14) / 1000 = 16384, × 19660 >> 14 = 19660, × 27306 >> 14 = 32765, passed to
		// SLIDE_CARDS.
		dx = (((int) ((((applet.dph_screen_h__use_macro_instead << 14)/1000)*19660L ) >> 14))*27306L) >> 14;

		final int AnimFrame 	= 1;
		final int AnimOffset 	= 1;

		SLIDE_CARDS(PROCESSING_PILE, PileNum, AnimFrame, AnimOffset, (int)dx, 0);

		if(PILE_EMPTY(PROCESSING_PILE) == false)
		{
			SLIDE_CARDS(PROCESSING_PILE, PROCESSING_PILE, AnimFrame, AnimOffset, (int)dx, 0);
		}

		// Result when no line is complete: the card was still placed.
		legal_flag = 64;

		if(isHandComplete( PileNum ))
		{
			// A line that is not full keeps 64, so it never counts as scoring.
			int legal_flag_row = 64;
			int legal_flag_col = 64;

			// The message is text 92, the row's hand text, text 102 only when both lines score,
			// the column's hand text, then text 103; temp_sb is cleared between lines so each
			// hand's text is added once.
			result_sb.setLength(0);
			applet.external_text_mgr.AppendStringBuffer(result_sb, 0, 92);
			temp_sb.setLength(0);

			if(hand_in_row)
			{
				createTempHand(PileNum, true);
				checkResult(true);
				legal_flag_row = legal_flag;
			}
			result_sb.append(temp_sb.toString());
			temp_sb.setLength(0);
			if(hand_in_col)
			{
				createTempHand(PileNum, false);
				checkResult(true);
				legal_flag_col = legal_flag;
			}
			if(legal_flag_col == 2 && legal_flag_row == 2)
			{
				applet.external_text_mgr.AppendStringBuffer(result_sb, 0, 102);
			}
			result_sb.append(temp_sb.toString());
			applet.external_text_mgr.AppendStringBuffer(result_sb, 0, 103);

			// Saved for autoMoveOpportunity, which sparkles only the lines that scored.
			sparkle__pile = PileNum;
			sparkle__row = (legal_flag_row == 2);
			sparkle__col = (legal_flag_col == 2);

			// The card was placed either way, so the move bit 64 stays set; 2 is added when a line
			// scores. With no scoring line it stays 64 and no dialog opens.
			legal_flag = legal_flag_row | legal_flag_col | 64;
			if(sparkle__row || sparkle__col)
			{
				CREATE_SOLITAIRE_DIALOG(result_sb.toString(),true,true);

				// When the processing pile has just emptied, the first dialog in applet.dialogs is
				// given id 5.
				if(PILE_EMPTY(PROCESSING_PILE) == true)
				{
					applet.dialogs.firstElement().dialog_id=5;
				}
			}
		}
		return legal_flag;
	}

	/**
	 * Drag releases are always rejected with 132; placement happens only in clickDown.
	 */
	public int clickUp(final int DownPileNum, final int DownCardNum, final int UpPileNum)
	{
		return 132; 
	}

	/**
	 * Double clicks are always rejected with 132.
	 */
	public int clickDouble(final int PileNum, final int CardNum)
	{
		return 132; 
	}
	
	
	/**
	 * Rates a cursor move from SrcPileNum to DestPileNum in direction (dir_x, dir_y) by pixel
	 * distance, measuring the processing pile at its top card and other piles at card 0. A
	 * vertical offset is multiplied by 10000 so it outweighs horizontal distance, and moves
	 * against the requested direction get 10000 added.
	 */
	public int getCursorMoveScore(final boolean move_started, final int SrcPileNum, final int DestPileNum, final int dir_x, final int dir_y)
	{
		int card_num_of_dest;
		int card_num_of_src;
		
		if( DestPileNum == NUM_FIELD_PILES )	// 0 based array where (NUM_PILES == PROCESSING_PILE)
			card_num_of_dest= NUM_CARDS( DestPileNum ) - 1;
		else 
			card_num_of_dest= 0;
		if( SrcPileNum == NUM_FIELD_PILES )	// 0 based array where (NUM_PILES == PROCESSING_PILE)
			card_num_of_src= NUM_CARDS( SrcPileNum ) - 1;
		else
			card_num_of_src= 0;	

		int dest_x = GET_CARD_PIXEL_X(DestPileNum,card_num_of_dest);
		int dest_y = GET_CARD_PIXEL_Y(DestPileNum,card_num_of_dest);

		int src_x = GET_CARD_PIXEL_X(SrcPileNum,card_num_of_src);
		int src_y = GET_CARD_PIXEL_Y(SrcPileNum,card_num_of_src);

		int score_x = dest_x - src_x;
		int score_y = dest_y - src_y;
		final int initial_y_heavy_scalar = 10000;

		// Horizontal move: with 1050 across and 0 down the score is 1051; with 1050 down as well
		// it becomes 1050 + 1050 × 10000 + 1 = 10501051.
		if(dir_x != 0)
		{
			if(dir_x < 0)
			{
				score_x = -score_x;
			}

			// distances in the wrong direction score worse
			if(score_x < 0) score_x += initial_y_heavy_scalar;

			if(score_y < 0)
			{
				// Leaving the processing pile, an upward offset counts as plain distance, not as a
				// wrong-direction penalty.
				if(SrcPileNum==PROCESSING_PILE)
				{
					score_y = -score_y;
				}
				else
				{
					score_y += initial_y_heavy_scalar;
				}
			}			
			// Moving onto the processing pile, the vertical offset is ignored so only horizontal
			// distance counts.
			if((score_y != 0)&&(DestPileNum != NUM_FIELD_PILES))
			{
				// Score_y is now a "heavier" quantity.
				score_x += score_y * initial_y_heavy_scalar;
			}
			return( score_x + 1);
		}
		else
		{
			if(dir_y<0) score_y= -score_y;	// If moving up, make the distance positive.
			if(DestPileNum == NUM_FIELD_PILES)	// vertical moves never go to the processing pile
			{
				return (0);
			}
			else
			{
				if(score_x<0) score_x= -score_x;
				
				// distances in the wrong direction score worse
				if(score_y<0) score_y += initial_y_heavy_scalar;
				// Vertical move: a target on the same row scores 0 unless the source is the
				// processing pile; otherwise the horizontal offset only breaks ties under the
				// weighted vertical one.
				if((score_y != 0) || (SrcPileNum == NUM_FIELD_PILES))
				{
					// Score_y is now a "heavier" quantity.
					score_x += score_y * initial_y_heavy_scalar;
					return( score_x + 1 );
				}
				return (0);
			}
		}		
	}

	public boolean canCursorBeHere(final int PileNum, final int first_move_pile, final boolean easy_play_mode)
	{
		if((PileNum == DECK_PILE) || (PileNum == PROCESSING_PILE))
		{	// the deck and the processing pile can't be selected
			return(false);
		}
		else
		{	// any field pile is OK
			return(true);
		}
	}

	/**
	 * Returns 0 for the deck pile and 2785 − 328 = 2457 for every other pile, whatever the card
	 * index c.
	 */
	public long customGetCardOffset(final sPile pile, final int pilenum, final int c)
	{
		if(pilenum == DECK_PILE)
		{
			return 0;
		}
		else
		{
			return (2785 - 328);
		}
	}

	/**
	 * On a win, increments achievement 943 and sets bit 0x8000 in both win masks; it also
	 * increments 944 if at least one royal flush was counted.
	 */
	public void checkCustomAchievements()
	{
		if(gamewon)
		{
			applet.incrementAchievement(943);
		}
		if((gamewon) && ((applet.achievements_mask_win_each_game_once & 0x8000) == 0))
		{
			applet.achievements_mask_win_each_game_once |= 0x8000;
		}
		if((gamewon) && ((applet.achievements_mask_win_every_game_mode_once & 0x8000) == 0))
		{
			applet.achievements_mask_win_every_game_mode_once |= 0x8000;
		}
		if(gamewon && (num_of_royal_flush > 0))
		{
			applet.incrementAchievement(944);
		}
		
	}

	
	/**
	 * Repositions the piles by applet.layout_right_adjustify, with field row r at y = 1050 × r.
	 * When set, columns sit at x = 0 to 4 × 1050 and the processing pile at 5 × 1050. Otherwise
	 * columns sit at 1050 to 5 × 1050 with the processing pile at the origin, matching the
	 * constructor. The deck pile gets the same coordinates both ways.
	 */
	public void ChangeLayout()
	{
		int i;

		if(applet.layout_right_adjustify)
		{
			// field on the left, processing pile on the right
			for(i = 0; i < 5; i++)
			{
				layout_info.GetPileInfo(i * 5 + 0).SetPixelXY(0, i * 1050 + 0);
				layout_info.GetPileInfo(i * 5 + 1).SetPixelXY(1050 * 1, i * 1050 + 0);
				layout_info.GetPileInfo(i * 5 + 2).SetPixelXY(1050 * 2, i * 1050 + 0);
				layout_info.GetPileInfo(i * 5 + 3).SetPixelXY(1050 * 3, i * 1050 + 0);
				layout_info.GetPileInfo(i * 5 + 4).SetPixelXY(1050 * 4, i * 1050 + 0);
			}
			layout_info.GetPileInfo(PROCESSING_PILE).SetPixelXY(1050 * 5, 0); 
			layout_info.GetPileInfo(DECK_PILE).SetPixelXY(3125, 732805821); 
		}
		else
		{
			// processing pile on the left, field on the right
			for(i = 0; i < 5; i++)
			{
				layout_info.GetPileInfo(i * 5 + 0).SetPixelXY(1050 * 1, i * 1050 + 0);
				layout_info.GetPileInfo(i * 5 + 1).SetPixelXY(1050 * 2, i * 1050 + 0);
				layout_info.GetPileInfo(i * 5 + 2).SetPixelXY(1050 * 3, i * 1050 + 0);
				layout_info.GetPileInfo(i * 5 + 3).SetPixelXY(1050 * 4, i * 1050 + 0);
				layout_info.GetPileInfo(i * 5 + 4).SetPixelXY(1050 * 5, i * 1050 + 0);
			}
			layout_info.GetPileInfo(PROCESSING_PILE).SetPixelXY(0, 0); 
			layout_info.GetPileInfo(DECK_PILE).SetPixelXY(3125, 732805821); 
		}
	}
}
