package com.pellerio.solfree2;

class KingsInTheCorners extends sCustomSolitaireGameBase
{
	//*** pile numbers
	//*** 0 - 3     left and right edge spots, reserved for jacks
	//*** 4 - 7     top and bottom edge spots, reserved for queens
	//*** 8 - 11    corner spots, reserved for kings
	//*** 12-15     center spots
	//*** 16        stock
	//*** 17        off-screen pile for removed cards
	//*** 18        off-screen pile for autodeal

	//*** state variables
	//*** 0  1 while the board is full and cards are being removed, 0 while dealing from the stock

	private byte last_displayed_mode_dialog = 0;

	public KingsInTheCorners(GS60_Applet applet)
	{
		super(applet);

	    //*** lowest criteria are last
 		int[] pile_spacing_thresholds_v = new int[3];
 		int[] pile_spacing_thresholds_h = new int[3];

		pile_spacing_thresholds_v[0] = 0;
		pile_spacing_thresholds_v[1] = 0;
		pile_spacing_thresholds_v[2] = 999999;


		pile_spacing_thresholds_h[0] = 0;
		pile_spacing_thresholds_h[1] = 0;
		pile_spacing_thresholds_h[2] = 999999;

		sLayoutInfo li = new sLayoutInfo(19);

		//*** left and right edges
	    li.SetPileInfo(0,new sPileInfo(1,1000,1000)); 			//*** jacks
	    li.SetPileInfo(1,new sPileInfo(1,4000,1000)); 			//*** jacks
	    li.SetPileInfo(2,new sPileInfo(1,1000,2000)); 			//*** jacks
		li.SetPileInfo(3,new sPileInfo(1,4000,2000)); 			//*** jacks

		li.SetPileInfo(4,new sPileInfo(1,2000,0)); 			//*** queens
	    li.SetPileInfo(5,new sPileInfo(1,3000,0)); 			//*** queens
	    li.SetPileInfo(6,new sPileInfo(1,2000,3000)); 			//*** queens
	    li.SetPileInfo(7,new sPileInfo(1,3000,3000)); 			//*** queens

	    li.SetPileInfo(8,new sPileInfo(1,1000,0)); 			//*** kings
	    li.SetPileInfo(9,new sPileInfo(1,4000,0)); 			//*** kings
	    li.SetPileInfo(10,new sPileInfo(1,1000,3000)); 			//*** kings
	    li.SetPileInfo(11,new sPileInfo(1,4000,3000)); 			//*** kings

	    //*** Center
		li.SetPileInfo(12, new sPileInfo(1,2000, 1000)); 		//*** center 0
		li.SetPileInfo(13, new sPileInfo(1,3000, 1000)); 		//*** center 1
		li.SetPileInfo(14, new sPileInfo(1,2000, 2000)); 		//*** center 2
		li.SetPileInfo(15, new sPileInfo(1,3000, 2000)); 		//*** center 3

	    //*** Draw Pile
		li.SetPileInfo(16, new sPileInfo(64,0,0));

		//*** off-screen piles
	    li.SetPileInfo(17,new sPileInfo(0,0+732805820,0)); 		//*** offscreen pile for removed cards
	    li.SetPileInfo(18,new sPileInfo(76, 2500, 0+732805821)); 		//*** offscreen pile for autodeal


		sLayout layout = CreateLayout();

	    initialize(li, layout, 1, 5000, 4000, 0,0,7,13,34,33,477,503,0,0,28,10304,pile_spacing_thresholds_v,pile_spacing_thresholds_h,null,0,1000,-200,0, -25, 130, 0);

		// ChangeLayout overwrites positions in layout_info, so it has to run after initialize.
		if (applet.layout_right_adjustify)
		ChangeLayout(); 														 						//**** right justified for screen wider than design
		autodeal__starting_pile = 18;




	}


	private sLayout CreateLayout()
	{
		sLayout layout = new sLayout(19, 1, 1);
		sCard dealCard; 															//*** temp card for laying out start pos

		
		dealCard = new sCard ((byte)0,(byte)0, false);
		// 51 face-down cards plus 1 face-up card fill the stock with 52, the top one showing.
		layout.AddCards(16,51,dealCard);

		dealCard = new sCard ((byte)0,(byte)0, true);
		layout.AddCards(16, 1,dealCard);

		layout.SET_SV(0, 0); 														//*** start in dealing mode

		return layout;
	}

	/**
	 * Fills slot b and returns the next free slot index.
	 */
	public static int initStatStructure(sStats arr[], int b)
	{
		arr[b].game_name = 13;
		arr[b].play_mode_name = -1;
		arr[b].game_id = 7;
		b++;

		return b;
	}



		//**********************************************************************************************
		public int customNewGame(boolean really_loading_saved_game)
		{
			//**** empty pile labels
			for (int j = 0; j <= 3; j++)
			SET_PILE_TEXT(j, applet.empty_pile_text.charAt(10));

			for (int j = 4; j <= 7; j++)
			SET_PILE_TEXT(j, applet.empty_pile_text.charAt(11));

			for (int j = 8; j <= 11; j++)
			SET_PILE_TEXT(j, applet.empty_pile_text.charAt(12));


			// -1 matches neither mode, so a loaded game always shows the mode dialog for its saved
			// mode.
			last_displayed_mode_dialog = -1; 						//*** forces the mode dialog to show again

			if (really_loading_saved_game)
				customUndoRedo();
			else
			{
				// A new game starts in dealing mode (0), so no mode dialog is raised. Any dialog
				// left open is unloaded and removed.
				last_displayed_mode_dialog = 0;

				if (applet.dialogs.size() != 0)
				{
					applet.dialog_needs_repaint = true;
					applet.dialogs.firstElement().UnloadAssets();
					applet.dialogs.removeElementAt(0);
				}
			}

			SetHomePile();

			return 0;
		}

		//**********************************************************************************************
		public void customUndoRedo()
		{
			//*** show the mode dialog when the mode changes
			if (GET_SV(0) == 1)
			{
				// The dialog appears only when the mode changed since it was last shown and the
				// tutorial bit for this game_id is set.
				if (last_displayed_mode_dialog != 1 && (applet.tutorial_prompt_to_view_text_bitmask >> game_id & 1) != 0)
					CREATE_SOLITAIRE_DIALOG(applet.external_text_mgr.GetString(0, 40), true, false);

				last_displayed_mode_dialog = 1;
			}
			else
			{
				if (last_displayed_mode_dialog != 0 && (applet.tutorial_prompt_to_view_text_bitmask >> game_id & 1) != 0)
					CREATE_SOLITAIRE_DIALOG(applet.external_text_mgr.GetString(0, 39), true, false);

				last_displayed_mode_dialog = 0;
			}
		}
		
		
		private boolean boardFull()
		{
			for (int j = 0; j<=15; j++)
			if (PILE_EMPTY(j))
				{return false;}

			
			return true;
		}
		
		private void SetHomePile()
		{
			// The home pile is cleared first, so it stays -1 unless the face-up top stock card is
			// a court card and its group has an empty spot.
			SET_HOME_PILE(-1);

			if (PILE_EMPTY(16))return;

			if (!FACE_UP(GET_TOP_CARD(16)))return;

			switch (RANK(GET_TOP_CARD(16)))
			{
				case 11:
				for (int j = 0; j<=3; j++)
				if (PILE_EMPTY(j))
					{SET_HOME_PILE(j); break;}
				;break;

				case 12:
				for (int j = 4; j<=7; j++)
				if (PILE_EMPTY(j))
					{SET_HOME_PILE(j); break;}
				;break;

				case 13:
				for (int j = 8; j<=11; j++)
				if (PILE_EMPTY(j))
					{SET_HOME_PILE(j); break;}
				;break;
			}


		}
		
		
		//**********************************************************************************************
		public int customScoringCardCount()
		{
			int retval = 0;

			// Only reserved spots whose top card has the spot's own rank are counted.
			for (int j = 0; j<=3; j++)
			if (!PILE_EMPTY(j))
				if ( 11 == RANK(GET_TOP_CARD(j)))
					{retval += NUM_CARDS(j);}

			for (int j = 4; j<=7; j++)
			if (!PILE_EMPTY(j))
				if ( 12 == RANK(GET_TOP_CARD(j)))
					{retval += NUM_CARDS(j);}

			for (int j = 8; j<=11; j++)
			if (!PILE_EMPTY(j))
			if ( 13 == RANK(GET_TOP_CARD(j)))
				{retval += NUM_CARDS(j);}

			return retval;
		}

		//**********************************************************************************************
		public int autoMoveOpportunity()
		{
			// 16 is returned only when all twelve edge and corner spots hold cards of rank 11 or
			// higher. Otherwise the result is 0.
			for (int j = 0; j<=11; j++)
			{
				if (PILE_EMPTY(j))
					return 0;
				
				if (RANK(GET_TOP_CARD(j)) < 11)
					return 0;
			}
			
			return 16;

		}



	//**********************************************************************************************
	public int clickDown(int PileNum, int CardNum)
	{
		//*** removing cards
		if (GET_SV(0) == 1)
		{
			if (CardNum < 0) 															//*** no card clicked
				return 132;

			//*** click on a card
			if (PileNum <= 15)														//*** board piles
			{
				if (PILE_EMPTY(PileNum))											//*** empty pile
					return 132;

				// Court cards are never removed.
				if (RANK(GET_CARD(PileNum, CardNum))	>=	11)					//*** court card
					return 132;


				if (RANK(GET_CARD(PileNum, CardNum)) == 10) 										//*** a ten is removed on its own
				{
					// The long literal keeps the multiply in 64 bits so it cannot overflow int.
					// The result is about 19.66 times the screen height, truncated; for a height
					// of 480 it is (7864320 / 1000) * 19660 >> 14 = 9436.
					int duration = (int) ((applet.dph_screen_h__use_macro_instead << 14) / 1000 * 19660L >> 14);
					SLIDE_CARDS(PileNum, 17,1,1,duration , 0);
					return 64;
				}

				//*** all other cards get moved
					return 32;


			}

			// Dealing is refused while the board is full. Otherwise the mode returns to dealing
			// and the next stock card is flipped.
			if (PileNum == 16)														//*** deal from the stock
			{
				//*** can't go if you have a full board
				if (boardFull())
					return 132;

				SET_SV(0, 0);														//*** back to dealing mode

				//*** show the mode dialog
				customUndoRedo();

				//*** now move
				int duration = (int) ((applet.dph_screen_h__use_macro_instead << 14) / 1000 * 19660L >> 14);
				SLIDE_CARDS(PileNum,PileNum, 1,1,duration , 0);

				SetHomePile();

				//*** court card: check for a free spot for it
				if (RANK(GET_TOP_CARD(PileNum)) > 10 )
				{
					int start = -1;
					if (13 == RANK(GET_TOP_CARD(PileNum)))
						start = 8;
					else if (12 == RANK(GET_TOP_CARD(PileNum)))
						start = 4;
					else if (11 == RANK(GET_TOP_CARD(PileNum)))
						start = 0;

					for (int k = start; k < start + 4; k++)
						if (PILE_EMPTY(k))
							return 64;

					return 64 | 8;
				}

				return 64;
			}


			return 132;
		}


			//*** dealing
		int score_bitmask = 0;
			// In dealing mode only an empty pile accepts the stock card.
			if (PILE_EMPTY(PileNum))
				;
			else
				return 132;


		// A court card may only go to an empty spot of its own group. Any other card may go to any
		// empty pile.
		if (13 == RANK(GET_TOP_CARD(16)))
		{
			//*** make sure the move will be valid
			if (	(PileNum >= 8 && PileNum<= 11)	)
			{score_bitmask = 2;}
			else
			{
				CREATE_SOLITAIRE_DIALOG(applet.external_text_mgr.GetString(0, 37), true, true);
				return 128;
			}
		}
		else if (12 == RANK(GET_TOP_CARD(16)))
		{
			//*** make sure the move will be valid
			if (	PileNum >= 4 && PileNum<= 7	)
			{score_bitmask = 2;}
			else
			{
				CREATE_SOLITAIRE_DIALOG(applet.external_text_mgr.GetString(0, 38), true, true);
				return 128;
			}
		}
			else if (11 == RANK(GET_TOP_CARD(16)))
			{
				//*** make sure the move will be valid
				if (	PileNum >= 0 && PileNum<= 3	)
				{score_bitmask = 2;}
				else
				{
					CREATE_SOLITAIRE_DIALOG(applet.external_text_mgr.GetString(0, 36), true, true);
					return 128;
				}
			}

			

			
			int duration = (int) ((applet.dph_screen_h__use_macro_instead << 14) / 1000 * 19660L >> 14);
			SLIDE_CARDS(16,PileNum, 1,1 | (score_bitmask != 0 ? 32 : 0),duration , 0);



			//*** check for win
			boolean gamewon = true;
			// The game is won once the stock holds no court card. This runs after the deal, so the
			// card just placed is not counted.
			for (int j = 0; j < NUM_CARDS(16); j++)
			{
				//*** seeing if the card is a court card
				if (RANK(GET_CARD(16,j)) >=	11)
					{gamewon = false; break;}
			}

			if (gamewon)
			return 66;

			// Removal mode starts only when all sixteen board spots are filled. The loop below
			// drops back to dealing as soon as it finds a gap.
			SET_SV(0, 1);															//*** suspend from being able to stock

			//*** verify that each pile has a card in it
			for (int j = 0; j <= 15; j++)
			{
				if (PILE_EMPTY(j))
				{
					SET_SV(0, 0);													//*** we have to let them pull from the pile
					break;
				}
			}

			// This must run after the mode is set, so that it compares the new mode with the last
			// dialog shown.
			customUndoRedo();
			boolean can_stock = GET_SV(0) == 1;
			if (can_stock)
			{
				//*** board is full, so look for a removable card or pair
				for (int j = 0; j <=15; j++)
				{
					// The board is full here, so every top card exists. A court card ranks 11 or
					// more, so it can never be part of a pair summing to ten.
					if (RANK(GET_TOP_CARD(j))== 10)								//*** a ten can be removed on its own
						return score_bitmask | 64;

					for (int k = 0; k <=15; k++)
					{
						if (j == k)	continue;
						if (RANK(GET_TOP_CARD(j))+RANK(GET_TOP_CARD(k))== 10)	//*** two cards adding up to ten
							return score_bitmask | 64;
					}
				}
				// No ten and no pair summing to ten is on the board, so 8 is added to the result.
				return score_bitmask | 64 | 8;
			}

			//*** flip the next stock card
			int duration2 = (int) ((applet.dph_screen_h__use_macro_instead << 14) / 1000 * 19660L >> 14);
			// This is reached only in dealing mode. It flips the next stock card, and SetHomePile
			// must follow so the highlight matches the new top card.
			SLIDE_CARDS(16,16,1,1, duration2 , 0);
			SetHomePile();


			
			if (RANK(GET_TOP_CARD(16)) <=	10) 								//*** not a court card
				return score_bitmask | 64;

			int start = -1;
			if (13 == RANK(GET_TOP_CARD(16)))
				start = 8;
			else if (12 == RANK(GET_TOP_CARD(16)))
				start = 4;
			else if (11 == RANK(GET_TOP_CARD(16)))
				start = 0;


			// 8 is added only when all four spots reserved for this court rank are already filled.
			for (int k = start; k < start + 4; k++)
				if (PILE_EMPTY(k))
					return score_bitmask | 64;

			return score_bitmask | 64 | 8;

	}

	//**********************************************************************************************
	public int clickUp(int DownPileNum, int DownCardNum, int UpPileNum)
	{
		if (UpPileNum == 18) return 132; 	//*** no plays onto the autodeal pile

		if (GET_SV(0) != 1)
			return 132;



		if (DownPileNum > 15)
			return 132;
	
		
		
		if (UpPileNum > 15)
			return 128;


		if (PILE_EMPTY(DownPileNum))
			return 128;

		if (PILE_EMPTY(UpPileNum))
			return 128;	

		if (DownPileNum == UpPileNum)
			return 128;	

		
		// Both piles were checked above to be distinct, on the board and non-empty. Their top
		// cards must sum to exactly ten.
		if (RANK(GET_TOP_CARD(UpPileNum)) + RANK(GET_TOP_CARD(DownPileNum)) != 10) 	//*** pair must add up to ten
			return 132;

		int duration = (int) ((applet.dph_screen_h__use_macro_instead << 14) / 1000 * 19660L >> 14);
		// Both cards go to the removed-cards pile, the released card first.
		SLIDE_CARDS(UpPileNum, 17,1,1, duration , 0);

		duration = (int) ((applet.dph_screen_h__use_macro_instead << 14) / 1000 * 19660L >> 14);
		SLIDE_CARDS(DownPileNum, 17,1,1, duration , 0);

		return 64;
	}

	//**********************************************************************************************
	public int clickDouble(int PileNum, int CardNum)
	{
		return 132;
	}	
	
	//**********************************************************************************************
	public int getCursorMoveScore(boolean first_move, int SrcPileNum, int DestPileNum, int dir_x, int dir_y)
	{
		//*** use the top card of the stock
		int dest_card = 0;
		if (DestPileNum == 16)
			dest_card = NUM_CARDS(DestPileNum) - 1;

		int src_card = 0;
		if (SrcPileNum == 16)
			src_card = NUM_CARDS(SrcPileNum) - 1;


		int dx = GET_CARD_PIXEL_X(DestPileNum, dest_card) - GET_CARD_PIXEL_X(SrcPileNum, src_card);
		int dy = GET_CARD_PIXEL_Y(DestPileNum, dest_card) - GET_CARD_PIXEL_Y(SrcPileNum, src_card);



		if (dir_x != 0)
		{
			// Offsets are turned to face the pressed direction. A negative result then gets 10000
			// added, which ranks it behind every offset inside the 5000 by 4000 board.
			if (dir_x < 0)
				dx = -dx;

			if (dx < 0)
				dx += 10000;

			if (dy < 0)
			{
				if (SrcPileNum == 16)
					dy = -dy;
				else
					dy += 10000;
			}

			// Any vertical offset is weighted by 10000, so a pile in the same row always scores
			// better. For example dx 1000, dy 0 gives 1001, while dy 1000 gives more than
			// 10,000,000.
			if (dy != 0 && DestPileNum != 16)
			dx += dy * 10000;

			return 1 + dx;
		}
		else
		{																		//*** 0 means the move is not allowed
			if (dir_y < 0)
				dy = -dy;

			// The stock cannot be reached by vertical movement. A return of 0 means the move is
			// not allowed.
			if (DestPileNum == 16)
				return 0;

			if (dx < 0)
				dx = -dx;

			if (dy < 0)
			dy += 10000;

			if (dy != 0 || SrcPileNum == 16)
			return dy * 10000 + dx + 1;

			return 0;
		}
	}


	public boolean canCursorBeHere(int PileNum, int first_move_pile, boolean easy_play_mode)
	{
		if (PileNum == 18 || PileNum == 17)				//*** they can not get there
			return false;

		if (PileNum == 16)
		{
			// The stock is a cursor target only in removal mode while the board has a gap. This
			// matches the stock check in clickDown.
			if (GET_SV(0) == 0 || boardFull())
				return false;
		}

		return true;

	}

	//**********************************************************************************************
	public long customGetCardOffset(sPile pile, int pilenum, int j)
	{
		// Cards on the autodeal pile share one position. Every other pile uses an offset of 992.
		return pilenum == 18 ? 0 : 992;

	}
	
	public void checkCustomAchievements()
	{
		if (gamewon)
			applet.incrementAchievement(930);

		if (gamewon)
		{
			boolean four_corners_in_same_suit = true;
			
			for (int i  = 0; i <4; i++)
			{
				// For each index i, this compares the top cards of jack spot i, queen spot i+4 and
				// king spot i+8.
				if (!SAME_SUIT( GET_TOP_CARD(0 + i),  GET_TOP_CARD(0 + i + 4)) || !SAME_SUIT( GET_TOP_CARD(0 + i + 4),  GET_TOP_CARD(0 + i + 8)))
				{
					four_corners_in_same_suit = false;
					break;
				}
			}
			 
			if (four_corners_in_same_suit)
				applet.incrementAchievement(931);
			
		}
		
		if (gamewon && (applet.achievements_mask_win_each_game_once & 0x40) == 0)
			applet.achievements_mask_win_each_game_once |=  0x40;

		if (gamewon && (applet.achievements_mask_win_every_game_mode_once & 0x40) == 0)
			applet.achievements_mask_win_every_game_mode_once |=  0x40;
	}

	public void ChangeLayout()
	{
		if (!applet.layout_right_adjustify)
		{
			//*** left adjustify layout
			layout_info.GetPileInfo(0).SetPixelXY(1000,1000);
			layout_info.GetPileInfo(1).SetPixelXY(4000,1000);
			layout_info.GetPileInfo(2).SetPixelXY(1000,2000);
			layout_info.GetPileInfo(3).SetPixelXY(4000,2000);

			layout_info.GetPileInfo(4).SetPixelXY(2000,0);
			layout_info.GetPileInfo(5).SetPixelXY(3000,0);
			layout_info.GetPileInfo(6).SetPixelXY(2000,3000);
			layout_info.GetPileInfo(7).SetPixelXY(3000,3000);

			layout_info.GetPileInfo(8).SetPixelXY(1000,0);
			layout_info.GetPileInfo(9).SetPixelXY(4000,0);
			layout_info.GetPileInfo(10).SetPixelXY(1000,3000);
			layout_info.GetPileInfo(11).SetPixelXY(4000,3000);

			layout_info.GetPileInfo(12).SetPixelXY(2000,1000);
			layout_info.GetPileInfo(13).SetPixelXY(3000,1000);
			layout_info.GetPileInfo(14).SetPixelXY(2000,2000);
			layout_info.GetPileInfo(15).SetPixelXY(3000,2000);

			layout_info.GetPileInfo(16).SetPixelXY(0,0);
			layout_info.GetPileInfo(17).SetPixelXY(0+732805820,0);
			layout_info.GetPileInfo(18).SetPixelXY(2500, 0+732805821);
			return;
		}
		
		//*** right justified layout
		layout_info.GetPileInfo(0).SetPixelXY(0,1000);
		layout_info.GetPileInfo(1).SetPixelXY(3000,1000);
		layout_info.GetPileInfo(2).SetPixelXY(0,2000);
		layout_info.GetPileInfo(3).SetPixelXY(3000,2000);

		layout_info.GetPileInfo(4).SetPixelXY(1000,0);
		layout_info.GetPileInfo(5).SetPixelXY(2000,0);
		layout_info.GetPileInfo(6).SetPixelXY(1000,3000);
		layout_info.GetPileInfo(7).SetPixelXY(2000,3000);

		layout_info.GetPileInfo(8).SetPixelXY(0,0);
		layout_info.GetPileInfo(9).SetPixelXY(3000,0);
		layout_info.GetPileInfo(10).SetPixelXY(0,3000);
		layout_info.GetPileInfo(11).SetPixelXY(3000,3000);

		layout_info.GetPileInfo(12).SetPixelXY(1000,1000);
		layout_info.GetPileInfo(13).SetPixelXY(2000,1000);
		layout_info.GetPileInfo(14).SetPixelXY(1000,2000);
		layout_info.GetPileInfo(15).SetPixelXY(2000,2000);

		layout_info.GetPileInfo(16).SetPixelXY(4000,0);
		layout_info.GetPileInfo(17).SetPixelXY(0+732805820,0);
		layout_info.GetPileInfo(18).SetPixelXY(2500, 0+732805821);


	}





}
