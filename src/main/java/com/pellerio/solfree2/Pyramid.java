/*
 * Lays out and plays a pyramid-style solitaire on top of sCustomSolitaireGameBase. Piles 0 to 27
 * each hold one card and form a seven-row triangle, pile 28 holds the 24 face-down stock cards,
 * piles 29 to 31 take one card each per deal, and pile 32 sits off-screen and receives removed
 * cards. The constructor fits row spacing to the screen, builds pile positions and the starting
 * deal, hands them to initialize, and ChangeLayout later rewrites the same positions in place.
 * pileExposed is the shared rule that a pyramid card is usable only when both cards below it are
 * gone, and the click, cursor and auto-move methods all consult it. Cards leave play alone when
 * their rank is 13, or in pairs whose ranks add to 13.
 */
package com.pellerio.solfree2;

class Pyramid extends sCustomSolitaireGameBase {
	/**
	 * Visiting order over the 28 pyramid piles, filled in the constructor: the first seven entries
	 * are the leftmost pile of each row from the bottom row up (21, 15, 10, 6, 3, 1, 0), the next
	 * six are the second pile of rows 6 to 1, and so on until the single entry 27.
	 */
	private int [] traverser = new int[28];
	
	////////////////////////////////////////////////////////////
	//  +------------------------+
	//  |                        |
	//  | Solitaire Constructor  | 
	//  |                        |  
	//  +------------------------+
	////////////////////////////////////////////////////////////
	public Pyramid( GS60_Applet applet ){
		super( applet );
		
		// VSPACE is the vertical step between pyramid rows and DOWN_PILE_EXTRA_SPACE the extra gap
		// above the stock and discard row, both in layout units.
		int VSPACE = 500;
		int DOWN_PILE_EXTRA_SPACE = 300;
		
		// shrink the vertical spacing until the layout fits on the screen
		for (;;) {
			// Height needed is eight row steps plus the gap plus 1000 for the bottom row, scaled
			// by 12/1000 for comparison with the usable screen height; with the defaults 5300
			// scales to 63, so any usable height above 63 keeps them unchanged.
			int canvas_bottom = VSPACE * 8 + 0 + DOWN_PILE_EXTRA_SPACE + 1000 + 0; 
			int canvas_bottom_safe = canvas_bottom * 12 / 1000;
			if ( canvas_bottom_safe < (applet.dph_screen_h__use_macro_instead - applet.proj_canvas.sb_bar_h) )
				break;
			// Each failed pass trims the gap by 50 until it reaches 50 (300 to 50 takes five
			// passes) but VSPACE only by 1, so the gap gives way first.
			if ( DOWN_PILE_EXTRA_SPACE > 50 )
				DOWN_PILE_EXTRA_SPACE -= 50;
			VSPACE -= 1;
		}		
		
		int pile_spacing_thresholds_v [] = { 0, 131, 99999999 };
		int pile_spacing_thresholds_h [] = { 0, 99999999 };
		
		// 33 piles: 0-27 pyramid, 28 stock, 29-31 discards, 32 off-screen removal pile.
		sLayoutInfo li = new sLayoutInfo( 33 );
		
		int p = 0;
		for ( int j=0; j<7; j++ ){
			for ( int k=0; k<=j; k++ ){
				// Row j, position k gets index j(j+1)/2+k; x = (2k+6-j)*500 centres every row on
				// 3000 with cards 1000 apart, so row 1 sits at 2500 and 3500 and row 6 spans 0 to
				// 6000.
				li.SetPileInfo( p++, new sPileInfo( 576, (0 + (k*2 + 6 - j) * 1000 / 2), 0 + j * VSPACE ) );
				
			}
		}
		
		// The bottom row sits two row steps below the last pyramid row (8*VSPACE against 6*VSPACE)
		// plus the gap.
		li.SetPileInfo( 28, new sPileInfo( 65, 1450, 0+VSPACE*8+DOWN_PILE_EXTRA_SPACE ) );  //draw down pile
		li.SetPileInfo( 29, new sPileInfo( 129, 2450, 0+VSPACE*8+DOWN_PILE_EXTRA_SPACE ) );  //discard up pile
		li.SetPileInfo( 30, new sPileInfo( 129, 3450, 0+VSPACE*8+DOWN_PILE_EXTRA_SPACE ) );  //discard up pile
		li.SetPileInfo( 31, new sPileInfo( 129, 4450, 0+VSPACE*8+DOWN_PILE_EXTRA_SPACE ) );  //discard up pile
		li.SetPileInfo( 32, new sPileInfo(  0, 732805820,  0 ) );  //invisible foundation pile

		sLayout layout = CreateLayout();
    // The height argument is the same sum the fitting loop tested; a screen height below 131
    // selects 1024 instead of 512 in the flag word.
    initialize( li, layout, 1, 7000, 0+VSPACE*8+DOWN_PILE_EXTRA_SPACE+1000+0, 0, 0, 4, 10, 42, 41, 344, 375, 0, 0, 27, (applet.dph_screen_h__use_macro_instead < 131 ? 1024 : 512) | 0x2830, pile_spacing_thresholds_v, pile_spacing_thresholds_h, null, 28, 1000, -200,  0, -25, 55, 10);    
		// Runs after initialize and rewrites the pile positions in place when right-adjustment is
		// on.
		if ( applet.layout_right_adjustify ) ChangeLayout();	
		SET_HOME_PILE(28);
		SET_PILE_HOTKEY_DATA(28, true, 0, 0, 48, -1, 0, 0, 0);
		traverser[0] = 21;
		traverser[1] = 15;
		traverser[2] = 10;
		traverser[3] = 6;
		traverser[4] = 3;
		traverser[5] = 1;
		traverser[6] = 0;
		traverser[7] = 22;
		traverser[8] = 16;
		traverser[9] = 11;
		traverser[10] = 7;
		traverser[11] = 4;
		traverser[12] = 2;
		traverser[13] = 23;
		traverser[14] = 17;
		traverser[15] = 12;
		traverser[16] = 8;
		traverser[17] = 5;
		traverser[18] = 24;
		traverser[19] = 18;
		traverser[20] = 13;
		traverser[21] = 9;
		traverser[22] = 25;
		traverser[23] = 19;
		traverser[24] = 14;
		traverser[25] = 26;
		traverser[26] = 20;
		traverser[27] = 27;
		autodeal__starting_pile = 28;
    }
	
	////////////////////////////////////////////////////////////
	//  +---------------+
	//  |               |
	//  | CreateLayout  | 
	//  |               |  
	//  +---------------+
	////////////////////////////////////////////////////////////
	private sLayout CreateLayout(){
    	// The stock gets 24 face-down cards and each pyramid pile one face-up card, 52 in all;
    	// every pyramid card is face up, so exposure rather than facing decides what can be
    	// played.
    	sLayout layout = new sLayout( 33, 1, 1 );
    	sCard down_card = new sCard((byte)0,(byte) 0, false);
		sCard up_card   = new sCard((byte)0,(byte) 0, true);
		layout.AddCards(28, 24, down_card);
		for (int j=0; j<=27; j++)       layout.AddCards(j,  1, up_card);
		return layout;
	}
	
	////////////////////////////////////////////////////////////
	//  +--------------------+
	//  |                    |
	//  |  initStatStructure | 
	//  |                    |  
	//  +--------------------+
	////////////////////////////////////////////////////////////
	public static int initStatStructure( sStats [] stats, int p ){
		// Fills entry p and returns p+1 so the caller can fill the next game's entry.
		stats[p].game_name = 10;
		stats[p].play_mode_name = -1;
		stats[p].game_id   = 4;
		return p+1;
	}  
	 ////////////////////////////////////////////////////////////
    //  +-------------+
    //  |             |
    //  | pileExposed | 
    //  |             |  
    //  +-------------+
    ////////////////////////////////////////////////////////////
    private boolean pileExposed(int PileNum){
    	
    	// p walks pyramid piles in row order and is compared before it is incremented, so on a
    	// match p is PileNum+1; the two covering piles in row r+1 are PileNum+r+1 and PileNum+r+2,
    	// which is p+r and p+r+1. Example: pile 4 in row 2 gives p=5 and checks piles 7 and 8.
    	int p = 0;
    	for (int r=0; r<6; r++){
    		for (int c=0; c<=r; c++){
    			if (p++==PileNum){
					// both piles covering this one in the next row must be empty
					if (!PILE_EMPTY(p+r) || !PILE_EMPTY(p+r+1)) return false;
    			}
    		}
	    }
    	// Only rows 0 to 5 are scanned, so bottom-row piles 21-27 and every pile from 28 up fall
    	// through to true.
    	return true;
    }  
    ////////////////////////////////////////////////////////////
    //  +--------+
    //  |        |
    //  | getRow | 
    //  |        |  
    //  +--------+
    ////////////////////////////////////////////////////////////
    private int getRow(int p){
    	int r;
    	int count = 0;
    	// After each pass, count holds the last index of row r (0, 2, 5, 9, 14, 20, 27), and the
    	// loop stops at the first row whose last index is at least p. Example: p=7 fails against
    	// 0, 2 and 5 and stops at 9, giving row 3; p of 28 or more runs out and gives -1, and a
    	// negative p gives 0.
    	for (r=0; r<7; r++){
	    	if (p<=count) break;
	    	count = count + r+2;
	    }
    	return (r<7)? r:-1;
    }	
    ////////////////////////////////////////////////////////////
    //  +---------------------------+
    //  |                           |
    //  | customNewGame             | 
    //  |                           |  
    //  +---------------------------+
    ////////////////////////////////////////////////////////////
     public int customNewGame( boolean really_loading_saved_game ){
      // Does no work and returns 0 for both a new and a loaded game.
      return 0;
    }  
    
    ///////////////////////////////////////////////////////////
	//
	public int customScoringCardCount(){
		// 28 minus the helper's result over the pyramid piles 0 to 27.
		return 28 - HELPER__KLONDIKE_LIKE_SCORING( 0, 27 );
	}
	
	////////////////////////////////////////////////////////////
    //  +-------------------+
    //  |                   |
    //  | autoMoveOpportunity             | 
    //  |                   |  
    //  +-------------------+
    ////////////////////////////////////////////////////////////
	public int autoMoveOpportunity(){
		// Returns 16 once the apex pile 0 is empty, and 8 when the stock is empty and no exposed
		// pyramid card or discard top is a king or part of a 13-sum pair; otherwise 0, which
		// includes every case where the stock still has cards.
		int move_type = 0;
		if ( PILE_EMPTY( 0 ) ){
			move_type = 16;
		}
		else if ( PILE_EMPTY( 28 ) ){
			// The bound excludes pile 32, and pile 28 is skipped because this branch only runs
			// when it is empty.
			for ( int p1 = 0; p1 <= 31; p1++ ){
				if ( p1 == 28 || PILE_EMPTY( p1 ) ) continue;
				int val1 = RANK( GET_TOP_CARD( p1 ) );
				if ( p1 <= 27 ){
					if ( !pileExposed( p1 ) )  continue;
				}
				if ( val1 == 13 ) return move_type;
				// p2 also reaches p1 itself, which never forms a false pair because twice any rank
				// is even; an exposed 6 with a discard-top 7 returns 0 here.
				for ( int p2 = 0; p2 <= 31; p2++ ){
					if ( p2 == 28 || PILE_EMPTY( p2 ) ) continue;
					int val2 = RANK( GET_TOP_CARD( p2 ) );
					if ( p2 <= 27 ){
						if ( !pileExposed( p2 ) )  continue;
					}
					if ( val2 == 13 || val1 + val2 == 13 ) return move_type;
				}
			}
			
			move_type = 8;
			
		}
	
		return move_type;
	}

    ////////////////////////////////////////////////////////////
    //  +---------+
    //  |         |
    //  | clickDown | 
    //  |         |  
    //  +---------+
    ////////////////////////////////////////////////////////////
    public int clickDown( int PileNum, int CardNum ){
		// 132 is the refusal code, used for empty areas, non-top cards, covered pyramid cards and
		// pile 32.
		int anim_performed = 132;
		if ( CardNum < 0 ){
			anim_performed = 132;
		}
		else if ( !IS_TOP_OF_PILE( PileNum, CardNum ) ){
			anim_performed = 132;
		}
		else if ( PileNum == 28 ){
			cur_layout.ClearConsecutiveScoringMoves();
			// One deal slides a card onto each of 29, 30 and 31, so the 24 stock cards last
			// exactly eight deals.
			for ( int j = 29; j <= 31; j++ ){
				// (h<<14)/1000 is an int, and multiplying by 19660L widens to long before the
				// shift, giving about h*19.66; a height of 480 gives 7864*19660>>14 = 9436.
				SLIDE_CARDS( 28, j, 1, 1, (int)(((applet.dph_screen_h__use_macro_instead<<14) / 1000 * 19660L)>>14) , 0 );
			}
			anim_performed = 64;	
		}	
		else if ( PileNum <= 27 ){      //pyramid pile
			if ( !pileExposed( PileNum ) ){
				anim_performed = 132;                             //can't click on Pyramid card if its hidden by 2 other cards.
			}
			else {
				sCard root_card = GET_CARD( PileNum, CardNum );
				int root_card_val = RANK( root_card );
				// A king is removed on its own with one click.
				if ( root_card_val == 13 ){
					// The same value is then scaled by 27306>>14, about 5/3; a height of 480 gives
					// 9436*27306>>14 = 15726.
					SLIDE_CARDS( PileNum, 32, 1, 17,  (int)((((int)(((applet.dph_screen_h__use_macro_instead<<14) / 1000 * 19660L)>>14))*27306L)>>14), 0 );   //move one card to web
					anim_performed = 66;
				}
				else {
					anim_performed = 32;     //no animation performed, but add click to cursor move score
				}
			}
		}
		else if ( PileNum >= 29 && PileNum <= 31 ){    //discard pile
			// IS_TOP_OF_PILE has already passed, so this top card is the clicked card.
			sCard top_card = GET_TOP_CARD( PileNum );
			int root_card_val = RANK( top_card );
			if ( root_card_val == 13 ){
				SLIDE_CARDS( PileNum, 32, 1, 9,  (int)((((int)(((applet.dph_screen_h__use_macro_instead<<14) / 1000 * 19660L)>>14))*27306L)>>14), 0 );   //move one card to web
				anim_performed = 66;
			}
			else {
				anim_performed = 32;
			}
		} else {
			anim_performed = 132;
		}
		return anim_performed;
	}    
	////////////////////////////////////////////////////////////
    //  +-------------------+
    //  |                   |
    //  | clickUp           | 
    //  |                   |  
    //  +-------------------+
    ////////////////////////////////////////////////////////////
	 public int clickUp( int DownPileNum, int DownCardNum, int UpPileNum ){
		// DownPileNum and DownCardNum name the card being moved and UpPileNum the pile it is
		// released on.
		int anim_performed = 132;
		// The stock can never receive a card.
		if (UpPileNum == 28) {
			anim_performed = 132;
		} else if (PILE_EMPTY(UpPileNum)){
			anim_performed = 128;
		} else if (UpPileNum == 32){
			anim_performed = 132;
		} else {
			if (UpPileNum <= 27) {
				// A covered pyramid target returns 128, the same code as an empty target.
				if (!pileExposed(UpPileNum)) return 128;
			}    
			int down_card_val = RANK( GET_CARD( DownPileNum, DownCardNum ) );
			int up_card_val   = RANK( GET_TOP_CARD( UpPileNum ) );
			// Dropping a card back on its own pile never matches, because a doubled rank is even.
			if (up_card_val + down_card_val==13){      //If both cards add up to 13
				if ( !TapTapMode() ){
					// Without tap-tap mode, the dragged card is first stacked on the target so
					// that one two-card slide removes the pair; in tap-tap mode each card slides
					// from its own pile.
					MOVE_TOP_CARD( DownPileNum, UpPileNum );    //move first of 2 cards to web
					SLIDE_CARDS  ( UpPileNum, 32, 2, 17,  (int)((((int)(((applet.dph_screen_h__use_macro_instead<<14) / 1000 * 19660L)>>14))*27306L)>>14), 0 );    //move second card to web    
				}
				else {
					SLIDE_CARDS( DownPileNum, 32, 1, 17,  (int)((((int)(((applet.dph_screen_h__use_macro_instead<<14) / 1000 * 19660L)>>14))*27306L)>>14), 0 );   //move first of 2 cards to web
					SLIDE_CARDS  ( UpPileNum, 32, 1, 17,  (int)((((int)(((applet.dph_screen_h__use_macro_instead<<14) / 1000 * 19660L)>>14))*27306L)>>14), 0 );    //move second card to web
				}
				anim_performed = 66;
			}else{
				anim_performed = 132;
			}
		}
		return anim_performed;
	}		
	////////////////////////////////////////////////////////////
    //  +-------------+
    //  |             |
    //  | clickDouble | 
    //  |             |  
    //  +-------------+
    ////////////////////////////////////////////////////////////
	 
	 public int clickDouble( int PileNum, int CardNum ){
		 // Every double click is refused with 132.
		 return 132;
	 }	  
	////////////////////////////////////////////////////////////
    //  +-------------------+
    //  |                   |
    //  | getCursorMoveScore| 
    //  |                   |  
    //  +-------------------+
    ////////////////////////////////////////////////////////////
	 public int getCursorMoveScore( boolean first_move, int SrcPileNum, int DestPileNum, int dir_x, int dir_y ){
		int retval = 0;
		// Stock distances are measured from its top card's position; every other pile uses card 0.
		int srcOffset  = SrcPileNum  == 28 ? (NUM_CARDS(SrcPileNum)-1) : 0;
		int destOffset = DestPileNum == 28 ? (NUM_CARDS(DestPileNum)-1) : 0;
		int x1 = GET_CARD_PIXEL_X( SrcPileNum, srcOffset );
		int x2 = GET_CARD_PIXEL_X( DestPileNum, destOffset );
		int distance = x2 - x1;
		boolean cross_the_divide = false;
		// The divide separates the pyramid (0-27) from the bottom row (28 and up).
		if ( DestPileNum >= 28 && SrcPileNum <= 27 || DestPileNum <= 27 && SrcPileNum >= 28 )
			cross_the_divide = true;
		if ( dir_x == 0 ){
			// For a purely vertical move, only targets across the divide get a score, and that
			// score is the absolute horizontal gap.
			if ( !cross_the_divide )   return 0;
			if ( distance < 0 )  distance = -distance;
		}
		else {
			if ( dir_x < 0 ){
				distance = -distance;
			}
			// Sign is normalised so targets in the direction of travel are positive, and targets
			// behind get 10000 added; moving right from x 3000 to x 2500 gives -500+10000+1 =
			// 9501, while moving left gives 501.
			if ( distance < 0 )   distance += 10000;
			if ( cross_the_divide )
				distance += 100000000;
		}
		// 0 is reserved for rejected vertical moves; the +1 keeps every other result above 0.
		retval = distance + 1;  //don't want to return 0
		return retval;
    }
    ////////////////////////////////////////////////////////////
    //  +-----------------+
    //  |                 |
    //  | canCursorBeHere | 
    //  |                 |  
    //  +-----------------+
    ////////////////////////////////////////////////////////////
    public boolean canCursorBeHere( int PileNum, int first_move_pile, boolean easy_play_mode ){
		// The off-screen removal pile never takes the cursor.
		if ( PileNum == 32 )                                  return false;
		if ( easy_play_mode && PILE_EMPTY( PileNum ) )        return false;
		// Pyramid piles must be non-empty and exposed, while piles 28-31 accept the cursor even
		// when empty outside easy play mode.
		if ( PileNum <= 27 ){
			if ( PILE_EMPTY( PileNum ) )   return false;
		    return pileExposed( PileNum );
		}
		else return true;
	}
    ////////////////////////////////////////////////////////////
    //  +---------------------+
    //  |                     |
    //  | customGetCardOffset | 
    //  |                     |  
    //  +---------------------+
    ////////////////////////////////////////////////////////////
	public long customGetCardOffset( sPile pile, int pilenum, int c ){
		// Returns 0 for every pile and card.
		return 0;
	}
	////////////////////////////////////////////////////////////
    //  +-----------------------+
    //  |                       |
    //  | checkCustomAchievements | 
    //  |                       |  
    //  +-----------------------+
    ////////////////////////////////////////////////////////////
	 public void checkCustomAchievements(){
		if ( gamewon ){
			// Counted on every win.
			applet.incrementAchievement( 924 );
		}
		// Counted only for a win with cards still left in the stock.
		if ( gamewon && !PILE_EMPTY( 28 ) ){
			applet.incrementAchievement( 925 );
		}
		// Bit 8 marks this game in both win masks.
		if ( gamewon && (applet.achievements_mask_win_each_game_once & 8) == 0 ){			
			applet.achievements_mask_win_each_game_once |= 8;
		}
		if ( gamewon && (applet.achievements_mask_win_every_game_mode_once & 8) == 0 ){			
			applet.achievements_mask_win_every_game_mode_once |= 8;
		}
	}
	////////////////////////////////////////////////////////////
    //  +------------------+
    //  |                  |
    //  | ChangeLayout     | 
    //  |                  |  
    //  +------------------+
    ////////////////////////////////////////////////////////////
	public void ChangeLayout(){
		// Same fitting loop as the constructor, but it compares against screen height minus 4
		// rather than minus the status bar height, so the resulting spacing can differ.
		int VSPACE = 500;
		int DOWN_PILE_EXTRA_SPACE = 300;
		
		for (;;) {
			int canvas_bottom = VSPACE * 8 + 0 + DOWN_PILE_EXTRA_SPACE + 1000 + 0; 
			int canvas_bottom_safe = canvas_bottom * 12 / 1000;
			if ( canvas_bottom_safe < (applet.dph_screen_h__use_macro_instead - 4) )
				break;
			if ( DOWN_PILE_EXTRA_SPACE > 50 )
				DOWN_PILE_EXTRA_SPACE -= 50;
			VSPACE -= 1;
		}	
		

		int p = 0;
		
		for ( int j=0; j<7; j++ ){
			for ( int k=0; k<=j; k++ ){
				// Moves the existing pile entries of this.layout_info with SetPixelXY instead of
				// building a new layout.
				sLayoutInfo layout_info = this.layout_info;
				layout_info.GetPileInfo(p++).SetPixelXY( (0 + (k*2 + 6 - j) * 1000 / 2), 0 + j * VSPACE );
				
			}
		}
		
		if ( applet.layout_right_adjustify ){
			// Right-adjustment puts the stock at the right end, 4450, and shifts the discards left
			// to 1450-3450; the else branch restores the constructor's positions.
			this.layout_info.GetPileInfo(28).SetPixelXY( 4450, 0+VSPACE*8+DOWN_PILE_EXTRA_SPACE );
			this.layout_info.GetPileInfo(29).SetPixelXY( 1450, 0+VSPACE*8+DOWN_PILE_EXTRA_SPACE );
			this.layout_info.GetPileInfo(30).SetPixelXY( 2450, 0+VSPACE*8+DOWN_PILE_EXTRA_SPACE );
			this.layout_info.GetPileInfo(31).SetPixelXY( 3450, 0+VSPACE*8+DOWN_PILE_EXTRA_SPACE );
			this.layout_info.GetPileInfo(32).SetPixelXY( 732805820,  0 ); 
		}
		else {
			this.layout_info.GetPileInfo(28).SetPixelXY( 1450, 0+VSPACE*8+DOWN_PILE_EXTRA_SPACE );
			this.layout_info.GetPileInfo(29).SetPixelXY( 2450, 0+VSPACE*8+DOWN_PILE_EXTRA_SPACE );
			this.layout_info.GetPileInfo(30).SetPixelXY( 3450, 0+VSPACE*8+DOWN_PILE_EXTRA_SPACE );
			this.layout_info.GetPileInfo(31).SetPixelXY( 4450, 0+VSPACE*8+DOWN_PILE_EXTRA_SPACE );
			this.layout_info.GetPileInfo(32).SetPixelXY( 732805820, 0 );
		}
		
    }	
}
