/*
 * Defines a solitaire game on twelve piles: piles 0 to 3 are foundations built up by suit from the
 * ace, pile 4 holds three undealt cards, and piles 5 to 11 are columns built down in alternating
 * colours, where only a king may start an empty column. CreateLayout deals the cards, and the
 * constructor places the piles and sets their hotkeys. The click handlers then check each move,
 * animate it through SLIDE_CARDS or MOVE_CARDS, and return a status code. Clicking pile 4 deals
 * its three cards onto piles 5 to 7 and adds the number of empty columns to saved value 0;
 * customNewGame clears that value and checkCustomAchievements reads it.
 */
package com.pellerio.solfree2;

class Chinese extends sCustomSolitaireGameBase {

private sLayout CreateLayout(){
	sLayout layout;
	layout = new sLayout( 12/*our id*/, 1/*rows*/, 1/*piles/row*/ );

	sCard c_xx = new sCard( (byte)0, (byte)0, false );
	sCard c_up = new sCard( (byte)0, (byte)0, true );
	final int NUM_COVERED_COLUMN_PILES_IDX = 7;
	final int NUM_BOTTOM_PILES_IDX = 4;

	final int BOTTOM_PILE_START_IDX = 5;
	final int BOTTOM_PILE_STRIPE = 1;

	// Pile 4 gets three face-down cards, which is exactly what the three-pass deal in clickDown
	// takes out.
	layout.AddCards( 4, 3, c_xx );

	int j;

	// Columns 5 to 7 (j from 0 to 2) get seven face-up cards each. Columns 8 to 11 get j face-down
	// cards under 7-j face-up ones, so column 8 has 3 down and 4 up, and column 11 has 6 down and
	// 1 up. With pile 4 that makes 3+21+28 = 52 cards.
	for(j=0; j<NUM_COVERED_COLUMN_PILES_IDX; j++){
		if (j <= (NUM_BOTTOM_PILES_IDX-2) ){
			layout.AddCards( BOTTOM_PILE_START_IDX + BOTTOM_PILE_STRIPE*j, NUM_COVERED_COLUMN_PILES_IDX, c_up );
		}
		else{
			layout.AddCards( BOTTOM_PILE_START_IDX + BOTTOM_PILE_STRIPE*j, j /*down*/, c_xx );
			layout.AddCards( BOTTOM_PILE_START_IDX + BOTTOM_PILE_STRIPE*j, (NUM_COVERED_COLUMN_PILES_IDX-j) /*up*/, c_up );
		}

	}
	return layout;
}

/**
 * Fills the stats entry at index and returns the next free index, so that calls for several games
 * can be chained.
 */
public static int initStatStructure( sStats[] Stats, int index ){
	Stats[index].game_name = 12;
	Stats[index].play_mode_name = -1;
	Stats[index].game_id = 6;
	return ++index;
}


public Chinese( GS60_Applet a ) 
	{
		super(a);
	    int[] top_gap_thresholds = new int[]{66, 131, 150, 999999};
		int[] pile_spacing_thresholds_v = new int[]{0, 140, 999999};
		int[] pile_spacing_thresholds_h = new int[]{0, 99999999};


	final int SCREEN_H = 3500+100+100;

	final int PILE_COUNT = 12;
	final int TOP_PILE_START_X = 3000;
	final int TOP_PILE_START_Y = 0;
	final int MIDDLE_PILE_START_X = 0;
	final int MIDDLE_PILE_START_Y = 1100;
	final int BOTTOM_PILE_SPACE_Y = 0;
	final int PILE_SPACE_X = 1000;

	int top_aces_piles = 4;

	// Foundations 0 to 3 sit in a row at the top from x 3000 to 6000, and pile 4 sits at the top
	// left. Columns 5 to 11 run from x 0 to 6000 at y 1100; BOTTOM_PILE_SPACE_Y is 0, so every
	// column shares one y.
	sLayoutInfo li = new sLayoutInfo(PILE_COUNT);
    li.SetPileInfo(0, new sPileInfo(1, TOP_PILE_START_X + 0*PILE_SPACE_X, TOP_PILE_START_Y) );
    li.SetPileInfo(1, new sPileInfo(1, TOP_PILE_START_X + 1*PILE_SPACE_X, TOP_PILE_START_Y) );
    li.SetPileInfo(2, new sPileInfo(1, TOP_PILE_START_X + 2*PILE_SPACE_X, TOP_PILE_START_Y) );
    li.SetPileInfo(3, new sPileInfo(1, TOP_PILE_START_X + 3*PILE_SPACE_X, TOP_PILE_START_Y) );

    li.SetPileInfo(4, new sPileInfo(65, 0, TOP_PILE_START_Y) );
    li.SetPileInfo(5, new sPileInfo(66, MIDDLE_PILE_START_X + 0*PILE_SPACE_X, MIDDLE_PILE_START_Y + 0*BOTTOM_PILE_SPACE_Y) );    
    li.SetPileInfo( 6, new sPileInfo(66, MIDDLE_PILE_START_X + 1*PILE_SPACE_X, MIDDLE_PILE_START_Y + 1*BOTTOM_PILE_SPACE_Y) );    
    li.SetPileInfo( 7, new sPileInfo(66, MIDDLE_PILE_START_X + 2*PILE_SPACE_X, MIDDLE_PILE_START_Y + 2*BOTTOM_PILE_SPACE_Y) );    
    li.SetPileInfo( 8, new sPileInfo(66, MIDDLE_PILE_START_X + 3*PILE_SPACE_X, MIDDLE_PILE_START_Y + 3*BOTTOM_PILE_SPACE_Y) );    
    li.SetPileInfo( 9, new sPileInfo(66, MIDDLE_PILE_START_X + 4*PILE_SPACE_X, MIDDLE_PILE_START_Y + 4*BOTTOM_PILE_SPACE_Y) );    
    li.SetPileInfo( 10, new sPileInfo(66, MIDDLE_PILE_START_X + 5*PILE_SPACE_X, MIDDLE_PILE_START_Y + 5*BOTTOM_PILE_SPACE_Y) );    
    li.SetPileInfo( 11, new sPileInfo(66, MIDDLE_PILE_START_X + 6*PILE_SPACE_X, MIDDLE_PILE_START_Y + 6*BOTTOM_PILE_SPACE_Y) );    

	sLayout layout = CreateLayout();

		// The flags argument gets 1024 added when the screen height is under 140, and 512
		// otherwise.
		initialize( li, layout, /*hc*/1, 7000, SCREEN_H, 
			0, 1, 6, 12,
			55, 54,
			419, 476, 0, 0, 30,
			(0x8012 | (a.dph_screen_h__use_macro_instead<140 ? 1024 : 512) ), 
			pile_spacing_thresholds_v, pile_spacing_thresholds_h, top_gap_thresholds,
			5, 1000, -200, -5,
			-25, 30,
			0
			);

	// Right adjustment mirrors the top row: the foundations move to x 0 to 3000 and pile 4 moves
	// to 6000.
	if (a.layout_right_adjustify)
	{
		ChangeLayout();
	}

	final int HOME_PILE = 4;
	SET_HOME_PILE( HOME_PILE );

	int i;
	// All four foundations share hotkey '9'; only pile 0 gets true as the second argument.
	for (i=0; i <= (0+top_aces_piles-1); i++){
		SET_PILE_HOTKEY_DATA(i, (i == 0) , 0, 0, '9',
				-1, 0, 0,  0 );
	}

	// Columns map to keys '1' to '7', since i-5+'1' gives '1' for pile 5 and '7' for pile 11.
	for (i=PILE_COUNT-7; i <= (PILE_COUNT-1); i++){
		SET_PILE_HOTKEY_DATA(i, true , 0, 1, i-5+'1',
			0, 0, -1,  0 );
	}

	SET_PILE_HOTKEY_DATA( HOME_PILE, true , 0, 0, '0', 1, 0, 0,  0  );


	SYSOPT_HOTKEY_INTERFACE = true;

	SET_PILE_TEXT(0, '$');
	SET_PILE_TEXT(1, '%');
	SET_PILE_TEXT(2, '^');
	SET_PILE_TEXT(3, '&');

		autodeal__starting_pile = 4/*hand*/;
	}


	public int customScoringCardCount(){
		return HELPER__KLONDIKE_LIKE_SCORING( 0, 3 );
	}


	public int customNewGame( boolean really_loading_saved_game ){
		// A loaded game keeps its stored count of empty columns; only a fresh deal resets it.
		if (!really_loading_saved_game)
			SET_SV( 0, 0 );
		return 0;
	}


	public int clickDown( int PileNum, int CardNum ){
		if ((PileNum > 3) ){
			if (PileNum == 4){
				if (!PILE_EMPTY( 4 )){
					int i, slide_time, slide_time_delay;
					// Each pass deals one card from pile 4 to column i+5, so the three cards land
					// on piles 5, 6 and 7. The slide of pile 4 onto itself gets a longer delay
					// than the deal.
					for (i=0; i<3; i++){
						slide_time = 1;
						// animation delays in 14-bit fixed point, scaled by the screen height
						slide_time_delay = (int)(((applet.dph_screen_h__use_macro_instead<<14) / 1000 * 19660L) >> 14);
						// With a screen height of 1000, the delay is 16384*19660>>14 = 19660,
						// about 1.2 in 14-bit fixed point. Scaling by 27306 and shifting right by
						// 14 gives 32765, about 2.0.
						SLIDE_CARDS( 4, 4, 1, slide_time, (int)((slide_time_delay * 27306L) >> 14), 0 );
						SLIDE_CARDS( 4, i+5/*src*/, 1/*one card*/, slide_time, slide_time_delay, 0 );
					}

					// Counts the columns among 5 to 11 that are empty when this runs; once the
					// total reaches 3, checkCustomAchievements grants achievement 929.
					int temp = GET_SV( 0 );
					for (i=5; i<=11; i++){
						if(PILE_EMPTY(i))
							temp++;
					}
					SET_SV( 0, temp );

					return 68;
				}
			}
			else{
				// A click on a column returns 32 if it holds cards and 132 if it is empty; a click
				// on an empty pile 4 falls through to 132.
				if (PILE_EMPTY( PileNum ))
					return 132;
				else
					return 32;
			}

		}
		return 132;
	}

	public int clickUp( int DownPileNum, int DownCardNum, int UpPileNum ){
		// Only face-up cards from columns 5 to 11 can be dragged, and any other source returns
		// 132. A rejected drop of a column card returns 128.
		if ((DownPileNum > 4) ){
			if (!FACE_DOWN( GET_CARD( DownPileNum, DownCardNum ) )){
				if (UpPileNum != 4){
					if ((UpPileNum <= 3) ){
						// A foundation takes one card at a time, so the dragged card must be the
						// top card of its column.
						if (IS_TOP_OF_PILE( DownPileNum, DownCardNum )){
							boolean legal = false;
							if (PILE_EMPTY(UpPileNum)){
								// An ace may go only to the foundation that GET_FOUNDATION_POS
								// gives its suit. Any other card must match the suit of card 0
								// there and be one rank above the top card.
								if ((RANK( GET_CARD( DownPileNum, DownCardNum ) ) == 1) ){
									if ( GET_FOUNDATION_POS( SUIT( GET_CARD( DownPileNum, DownCardNum ) ) ) == (UpPileNum+0) )
										legal = true;
								}
							}
							else{
								if ((SAME_SUIT( GET_CARD( DownPileNum, DownCardNum ), GET_CARD( UpPileNum, 0 ) ) && (RANK( GET_CARD( DownPileNum, DownCardNum ) ) == (RANK( GET_TOP_CARD( UpPileNum ) )+1))) ){
									legal = true;
								}
							}
							if (legal){
								INFO_DIALOG_CONTROL__SINGLE_CLICK_USED_TO_MOVE_HOME();
								MOVE_CARDS( DownPileNum, DownCardNum, UpPileNum, 8 );
								// If the column still holds cards, its new top card slides in
								// place, with the same delay as the slide of pile 4 during the
								// deal.
								if (!PILE_EMPTY( DownPileNum )){
									int slide_time = 1;
									int slide_time_delay = (int)(((applet.dph_screen_h__use_macro_instead<<14) / 1000 * 19660L) >> 14);
									slide_time_delay = (int)((slide_time_delay * 27306L) >> 14);
									SLIDE_CARDS( DownPileNum, DownPileNum, 1, slide_time, slide_time_delay, 0 );
								}
								return 66;
							}
						}

					}
					else{
						// A king goes only onto an empty column, and an empty column takes nothing
						// else; a king never fits a non-empty column, since no rank is 14.
						if ((RANK( GET_CARD( DownPileNum, DownCardNum ) ) == 13) ){
							if ( PILE_EMPTY( UpPileNum ) ){

								MOVE_CARDS( DownPileNum, DownCardNum, UpPileNum, 0 );
								// The delay here is 1<<14, which is 1.0 in 14-bit fixed point.
								if (!PILE_EMPTY( DownPileNum ))
									SLIDE_CARDS( DownPileNum, DownPileNum, 1, 1, (1<<14), 0 );
								return 64;
							}
						}
						else if ( (! PILE_EMPTY(UpPileNum)) ){

							// Other cards go onto a card of the other colour one rank higher, so a
							// 6 goes onto a 7.
							if ((SAME_COLOR( GET_CARD( DownPileNum, DownCardNum ), GET_TOP_CARD( UpPileNum ) ) == false)){
								if ( (RANK( GET_CARD( DownPileNum, DownCardNum ) ) + 1) == RANK( GET_TOP_CARD( UpPileNum ) ) ){

									MOVE_CARDS( DownPileNum, DownCardNum, UpPileNum, 0 );
									if (!PILE_EMPTY( DownPileNum ))
										SLIDE_CARDS( DownPileNum, DownPileNum, 1, 1, (1<<14), 0 );
									return 64;
								}
							}
						}
					}
				}
				return 128;
			}
		}
		return 132;
	}


	public int clickDouble( int PileNum, int CardNum ){
		// Double clicks act only on the top card of a column; foundations and pile 4 return 132.
		if (PileNum <= 4)
			return 132;
		if (!IS_TOP_OF_PILE( PileNum, CardNum ))
			return 132;

		int slide_time_delay = (int)(((applet.dph_screen_h__use_macro_instead<<14) / 1000 * 19660L) >> 14);
		slide_time_delay = (int)((slide_time_delay * 27306L) >> 14);

		if (RANK( GET_CARD( PileNum, CardNum ) ) != 1){
			// look for a foundation holding the next lower card of the same suit
			for (int j=0; j<=3; j++){
				// A foundation qualifies only if it is non-empty and its top card has the same
				// suit and is one rank lower, so a 5 of a suit goes onto that suit's 4.
				if (!PILE_EMPTY( j ) && SAME_SUIT( GET_TOP_CARD( j ), GET_CARD( PileNum, CardNum ) )
						&& (RANK( GET_TOP_CARD( j ) ) + 1) == RANK( GET_CARD( PileNum, CardNum ) )){
					INFO_DIALOG_CONTROL__DOUBLE_CLICK_USED_TO_MOVE_HOME();
					SLIDE_CARDS( PileNum, j, 1, 33, slide_time_delay, 0 );
					if (!PILE_EMPTY( PileNum ))
						SLIDE_CARDS( PileNum, PileNum, 1, 1, slide_time_delay, 0 );
					return 66;
				}
			}
			return 132;
		}

		// An ace goes straight to the foundation position of its suit, without the emptiness check
		// that a drag makes.
		INFO_DIALOG_CONTROL__DOUBLE_CLICK_USED_TO_MOVE_HOME();
		SLIDE_CARDS( PileNum, GET_FOUNDATION_POS( SUIT( GET_CARD( PileNum, CardNum ) ) ), 1, 33, slide_time_delay, 0 );
		if (!PILE_EMPTY( PileNum ))
			SLIDE_CARDS( PileNum, PileNum, 1, 1, slide_time_delay, 0 );
		return 66;
	}


	public int autoMoveOpportunity()
	{
		// Passes foundations 0 to 3 to the shared Klondike-style win helper.
		return HELPER__KLONDIKE_LIKE_WIN_DETECTION( 0, 3, 1 );
	}


	public long customGetCardOffset( sPile pile, int pilenum, int c )
	{
		int x = 0;
		int y = 0;
		// Only columns 5 to 11 fan downward by card_spacing_y; foundations and pile 4 stack every
		// card in one place.
		if ((pilenum >= 5) && (pilenum <= 11))
			y = card_spacing_y;
		// Packs x into the high 32 bits and y into the low 32 bits, so x 0 and y 30 give 30.
		return ((long)x << 32) + y;
	}


	public void checkCustomAchievements(){
		int score1 = 3;
		if (gamewon){
			applet.incrementAchievement(928);
		}

		if (GET_SV( 0 )>= score1){
			applet.incrementAchievement(929);
		}

		// Bit 0x20 marks this game in both win masks; it is set on the first win and stays set
		// after that.
		if (gamewon && (applet.achievements_mask_win_each_game_once & 0x20) == 0)
			applet.achievements_mask_win_each_game_once |= 0x20;

		
		if (gamewon && (applet.achievements_mask_win_every_game_mode_once & 0x20) == 0)
			applet.achievements_mask_win_every_game_mode_once |= 0x20;
	}


public int getCursorMoveScore( boolean seek_put_card_move, int SrcPileNum, int DestPileNum, int dir_x, int dir_y ){
	return HELPER__KLONDIKE_LIKE_CURSOR_MOVE_SCORING( -1, -1, SrcPileNum, DestPileNum, dir_x, dir_y );
}

public boolean canCursorBeHere( int PileNum, int first_move_pile, boolean easy_play_mode ){
	// With no move started, easy play mode lets the cursor rest only on non-empty piles outside 0
	// to 3. Once a move has started, every pile but 4 is a valid target, which matches clickUp
	// refusing drops on pile 4.
	if (first_move_pile < 0)
		return (!easy_play_mode || (!PILE_EMPTY(PileNum) && ((PileNum<0) || (PileNum>3))));
	else
		return( PileNum != 4 );
}


/**
 * Both branches rewrite piles 0 to 4 in order through pnum. The right-adjusted branch puts the
 * foundations at x 0 to 3000 and pile 4 at 6000, while the other restores the constructor's
 * positions. Columns 5 to 11 get the same positions either way.
 */
public void ChangeLayout()
{
    int pnum = 0;
    if (applet.layout_right_adjustify)
    {
        layout_info.GetPileInfo(pnum++).SetPixelXY(0*1000, 0*1000);
        layout_info.GetPileInfo(pnum++).SetPixelXY(1*1000, 0*1000);
        layout_info.GetPileInfo(pnum++).SetPixelXY(2*1000, 0*1000);
        layout_info.GetPileInfo(pnum++).SetPixelXY(3*1000, 0*1000);

        layout_info.GetPileInfo(pnum++).SetPixelXY(3*2*1000, 0*1000);
    }
    else
    {
        layout_info.GetPileInfo(pnum++).SetPixelXY(3*1000, 0*1000);
        layout_info.GetPileInfo(pnum++).SetPixelXY(4*1000, 0*1000);
        layout_info.GetPileInfo(pnum++).SetPixelXY(5*1000, 0*1000);
        layout_info.GetPileInfo(pnum++).SetPixelXY(6*1000, 0*1000);

        layout_info.GetPileInfo(pnum++).SetPixelXY(0*2*1000, 0*1000);
    }
    layout_info.GetPileInfo(pnum++).SetPixelXY(0*1000, 1100);
    layout_info.GetPileInfo(pnum++).SetPixelXY(1*1000, 1100);
    layout_info.GetPileInfo(pnum++).SetPixelXY(2*1000, 1100);
    layout_info.GetPileInfo(pnum++).SetPixelXY(3*1000, 1100);
    layout_info.GetPileInfo(pnum++).SetPixelXY(4*1000, 1100);
    layout_info.GetPileInfo(pnum++).SetPixelXY(5*1000, 1100);
    layout_info.GetPileInfo(pnum++).SetPixelXY(6*1000, 1100);
}
}
