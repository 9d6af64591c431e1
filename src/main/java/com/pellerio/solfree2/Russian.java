/*
 * Sets up a Yukon variant by passing true to the Yukon constructor and supplying its own 12-pile
 * layout: four home cells across the top, seven tableau piles one row lower, and pile 11 as the
 * recycle pile. After initialize it assigns keyboard hotkeys, puts text on the home cells, clears
 * isStandardYukon and points autodeal at pile 11, leaving play rules to Yukon. The remaining
 * methods register its statistics entry, record wins for achievements, and leave ChangeLayout with
 * an empty body.
 */
package com.pellerio.solfree2;

class Russian extends Yukon {
	
	////////////////////////////////////////////////////////////
	//  +------------------------+
	//  |                        |
	//  | Solitaire Constructor  | 
	//  |                        |  
	//  +------------------------+
	////////////////////////////////////////////////////////////
	public Russian( GS60_Applet applet ){
		super( applet, true );
		
		int top_gap_thresholds  [] = { 66,  131, 150, 999999 };
		int pile_spacing_thresholds_v [] = { 0, 140, 999999 };
		int pile_spacing_thresholds_h [] = { 0, 99999999 };
		
		sLayoutInfo li = new sLayoutInfo( 12 );
		// Home cells 0-3 run from x 1500 to 4500 at the top edge.
		li.SetPileInfo( 0, new sPileInfo( 1, 1500, 0 ) );
		li.SetPileInfo( 1, new sPileInfo( 1, 2500, 0 ) );
		li.SetPileInfo( 2, new sPileInfo( 1, 3500, 0 ) );
		li.SetPileInfo( 3, new sPileInfo( 1, 4500, 0 ) );
		// Tableau piles 4-10 step 1000 apart from x 0 to 6000, at y 1100.
		li.SetPileInfo( 4, new sPileInfo( 66, 0, 600+500 ) );
		li.SetPileInfo( 5, new sPileInfo( 66, 1000, 600+500 ) );
		li.SetPileInfo( 6, new sPileInfo( 66, 2000, 600+500 ) );
		li.SetPileInfo( 7, new sPileInfo( 66, 3000, 600+500 ) );
		li.SetPileInfo( 8, new sPileInfo( 66, 4000, 600+500 ) );
		li.SetPileInfo( 9, new sPileInfo( 66, 5000, 600+500 ) );
		li.SetPileInfo( 10, new sPileInfo( 66, 6000, 600+500 ) );
		li.SetPileInfo( 11, new sPileInfo( 76, 3500, 732805821 ) );  //recycle pile
		sLayout layout = CreateLayout();
		
		int MAX_INITIAL_CARDS = 7000;
		int RUSS__PILE_OFFSET_INTERNAL_COEFF_FAC = 3700;
		
    // A screen height below 140 selects 1024 instead of 512, ORed with 0x8112 and 0x20000 to form
    // the flag word.
    initialize( li, layout, 1, MAX_INITIAL_CARDS, RUSS__PILE_OFFSET_INTERNAL_COEFF_FAC, 0, 1, 13, 19, 80, 79, 731, 779, 0, 0, 37, 0x20000 | ((applet.dph_screen_h__use_macro_instead < 140 ? 1024 : 512) | 0x8112), pile_spacing_thresholds_v, pile_spacing_thresholds_h, top_gap_thresholds, 4, 1000, -200, -5, -25, 30, 0);
    
    for ( int p = 0; p <= 3; p++ ){
    		// All four home cells share code 57, and only pile 0 gets true as the second argument.
    		SET_PILE_HOTKEY_DATA(p, ( p == 0 ) , 0, 0, 57, -1, 0, 0, 0 );
    	}
    	for ( int p = 4; p <= 10; p++ ){
    		// Tableau codes follow pile order, from 49 for pile 4 to 55 for pile 10.
    		SET_PILE_HOTKEY_DATA(p, true, 0, 1, p-4+49, 0,0,-1, 0 );
    	}
    	SYSOPT_HOTKEY_INTERFACE = true;
    	//----------RUSSIAN-----------------------
    	/*
		 * show text on home cells
		 */
    	SET_PILE_TEXT(0, '$');
    	SET_PILE_TEXT(1, '%');
    	SET_PILE_TEXT(2, '^');
    	SET_PILE_TEXT(3, '&');
    	//----------RUSSIAN-----------------------
    	
    	
    	isStandardYukon = false;
    	// Autodeal starts from the recycle pile, 11.
    	autodeal__starting_pile = 11;
    }
	////////////////////////////////////////////////////////////
	//  +--------------------+
	//  |                    |
	//  |  initStatStructure | 
	//  |                    |  
	//  +--------------------+
	////////////////////////////////////////////////////////////
	public static int initStatStructure( sStats [] stats, int p ){
		// Fills entry p and returns p+1 for the next entry.
		stats[p].game_name = 19;
		stats[p].play_mode_name = -1;
		stats[p].game_id   = 13;
		return p+1;
	}  
	////////////////////////////////////////////////////////////
    //  +---------------------------+
    //  |                           |
    //  | checkCustomAchievements   | 
    //  |                           |  
    //  +---------------------------+
    ////////////////////////////////////////////////////////////
	public void checkCustomAchievements(){
		if ( gamewon ){
			// Counted on every win.
			applet.incrementAchievement( 940 );
		}
		if ( gamewon && (applet.achievements_mask_win_each_game_once & 0x1000) == 0 ){			
			// Bit 0x1000 marks this game in both win masks.
			applet.achievements_mask_win_each_game_once |= 0x1000;
		}
		if ( gamewon && (applet.achievements_mask_win_every_game_mode_once & 0x1000) == 0 ){			
			applet.achievements_mask_win_every_game_mode_once |= 0x1000;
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
	}
}
