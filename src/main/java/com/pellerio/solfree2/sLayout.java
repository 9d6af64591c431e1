/*
 * Holds one game position: the piles, a small array of byte state variables, the cursor pile and a
 * count of consecutive scoring moves. compress and decompress turn the whole position into a
 * fixed-length byte array and back, which the history uses for undo and saving. newGame treats
 * this layout as a template and deals a shuffled deck into the same shape. draw and getClickLoc
 * map between piles and screen through a matching sLayoutInfo.
 */
package com.pellerio.solfree2;

import android.os.SystemClock;

class sLayout
{
	public sPile[] pile;
	public int num_piles;
	public int num_decks;
	public byte[] state_var;
	public int num_state_vars;
	
	public int cursor_pos;
	public int num_consecutive_scoring_moves;
	
	public void draw(GS60_Applet applet, sLayoutInfo li)
	{
		int j;
		
		boolean prevent_easyplay_highlighting_due_to_possible_double_click = false;
		// A click less than 250 ms ago may be the first half of a double click, so easyplay
		// highlighting is held back for this frame.
		if (((int)SystemClock.uptimeMillis() - applet.custom_game.last_click_time) < 250)
		{
			prevent_easyplay_highlighting_due_to_possible_double_click = true;
		}
		
		// draw layers 0 to 3 across all piles
		for (j=0; j < num_piles; j++)
		{
			// Each layer is drawn for every pile before the next layer starts, so a higher layer
			// of any pile covers the lower layers of all piles.
			pile[j].draw(applet, j, li.pile[j], li.GetPilePixelX(j), li.GetPilePixelY(j), 0, false, prevent_easyplay_highlighting_due_to_possible_double_click);
		}
		
		for (j=0; j < num_piles; j++)
		{
			pile[j].draw(applet, j, li.pile[j], li.GetPilePixelX(j), li.GetPilePixelY(j), 1, false, prevent_easyplay_highlighting_due_to_possible_double_click);
		}

		for (j=0; j < num_piles; j++)
		{
			pile[j].draw(applet, j, li.pile[j], li.GetPilePixelX(j), li.GetPilePixelY(j), 2, false, prevent_easyplay_highlighting_due_to_possible_double_click);
		}

		for (j=0; j < num_piles; j++)
		{
			pile[j].draw(applet, j, li.pile[j], li.GetPilePixelX(j), li.GetPilePixelY(j), 3, false, prevent_easyplay_highlighting_due_to_possible_double_click);
		}
		
		if (applet.custom_game.ts_dragging)
		{
			// The drag lift grows with the time since the touch, clamped to 0..100 ms, up to a
			// quarter of the card height. With card height 96 and 50 ms, yoff is 24*50/100 = 12
			// and xoff is 6.
			int delta_time =  ((int)SystemClock.uptimeMillis()) - applet.custom_game.ts_touch_time;
			if (delta_time < 0)
			{
				delta_time = 0;
			}
			if (delta_time > 100)
			{
				delta_time = 100;
			}
			applet.ts_shadow_and_pile_yoff = ((applet.custom_game.card_pix_height>>2) * delta_time) / 100;
			applet.ts_shadow_and_pile_xoff = applet.ts_shadow_and_pile_yoff >> 1;
			// getCardLoc packs x into the high 32 bits and y into the low 32. The shadow spans
			// from the grabbed card to the last card of the pile.
			long loc1 = pile[GetCursorPos()].getCardLoc(applet.custom_game, GetCursorPos(), li.pile[GetCursorPos()], applet.custom_game.cursor_position_within_pile);
			long loc2 = pile[GetCursorPos()].getCardLoc(applet.custom_game, GetCursorPos(), li.pile[GetCursorPos()], pile[GetCursorPos()].NUM_CARDS()-1);
			int x1 = (int)(loc1 >> 32);
			int y1 = (int)loc1;
			int x2 = (int)(loc2 >> 32);
			int y2 = (int)loc2;
			applet.drawCardShadow(x1 + applet.proj_canvas.xoff + applet.custom_game.ts_last_x - applet.custom_game.ts_start_x + applet.ts_shadow_and_pile_xoff,
					              y1 + applet.proj_canvas.yoff + applet.custom_game.ts_last_y - applet.custom_game.ts_start_y,
					              x2 + applet.custom_game.card_pix_width-x1, y2+applet.custom_game.card_pix_height-y1);
		}
		
		// layers 5 and 4, last pile first
		for (j=num_piles-1; j >= 0; j--)
		{
			// These passes come after the drag shadow, so they are painted on top of it. Layer 5
			// is the only pass given true.
			pile[j].draw(applet, j, li.pile[j], li.GetPilePixelX(j), li.GetPilePixelY(j), 5, true, prevent_easyplay_highlighting_due_to_possible_double_click);
		}
		
		for (j=num_piles-1; j >= 0; j--)
		{
			pile[j].draw(applet, j, li.pile[j], li.GetPilePixelX(j), li.GetPilePixelY(j), 4, false, prevent_easyplay_highlighting_due_to_possible_double_click);
		}
	}

	public void getClickLoc(sCustomSolitaireGameBase custom_game, sPileAndCard pnc, int x, int y, sLayoutInfo li, boolean ignore_empty_piles)
	{
		int card;
		
		// Piles are tested from last to first, so where piles overlap the later one wins. A pile
		// result of -1 or more counts as a hit. If no pile hits, the result is (-1, -1).
		for (int p = num_piles-1; p >= 0; p--)
		{
			card = pile[p].getClickLoc(custom_game, p, x, y, li.pile[p]);
			if (card >= -1)
			{
				pnc.Set(p, card);
				return;
			}
		}
			
		pnc.Set(-1, -1);
		return;
	}

	public sLayout newGame(int num_decks, int rand_seed)
	{
		sDeck deck;
		sLayout new_layout;
		int p, v;
		sCard our_card, new_card;
		int index;
		boolean found;
		
		this.num_decks = num_decks;
		
		new_layout = new sLayout(this.num_piles, this.num_state_vars, this.num_decks);
		deck = new sDeck(this.num_decks, rand_seed);
		
		// Deals round-robin: each pass gives one card to every pile still shorter than the
		// template pile at the same index, and stops when a pass adds none. Template piles of 1
		// and 3 cards take three passes, the last two serving only the second pile. Face state is
		// copied from the template card at the same index, and cards left in the deck are not
		// placed.
		found = true;
		while (found)
		{
			found = false;
			for (p=0; p < this.num_piles; p++)
			{
				index = new_layout.GetPile(p).NUM_CARDS();
				if (index < this.pile[p].NUM_CARDS())
				{
					// copy the type of the card
					our_card = this.pile[p].GET_CARD(index);
					new_card = deck.Get();
					if (our_card.FACE_DOWN())
						new_card.TURN_FACE_DOWN();
					else
						new_card.TURN_FACE_UP();
					
					new_layout.AddCard(p, new_card);
					
					found = true;
				}
			}
		}
		
		for (v=0; v < this.num_state_vars; v++)
		{
			new_layout.state_var[v] = this.state_var[v];
		}
		
		return new_layout;
	}
	

	public sLayout(int _num_piles, int _num_state_vars, int _num_decks)
	{
		num_piles = _num_piles;
		num_state_vars = _num_state_vars;
		num_decks = _num_decks;
		
	    pile = new sPile[num_piles];
	    if (pile != null)
	    {
	    	for (int p=0; p < num_piles; p++)
	    	{
	    		pile[p] = new sPile();
	    	}
	    }
	    state_var = new byte[num_state_vars];
	    if (state_var != null)
	    {
	    	for (int j=0; j < num_state_vars; j++)
	    	{
	    		state_var[j] = 0;
	    	}
	    }
	    
	    cursor_pos = -1;
	    num_consecutive_scoring_moves = 0;
	}
	
	public void AddCards(int pile_num, int count, sCard card)
	{
		pile[pile_num].AddCards(count, card);
	}
	public void AddCard(int pile_num, sCard card)
	{
		pile[pile_num].AddCard(card);
	}
	
	public int size()
	{
		// One count byte per pile, one byte per card in num_decks decks, the state variables, then
		// cursor_pos and the scoring count. For example, 13 piles, one deck and 3 state variables
		// give 13 + 52 + 3 + 2 = 70.
		return num_piles + num_decks*52 + num_state_vars + 2;		
	}
	
	
	/**
	 * Writes into a caller array of at least size() bytes. When the piles hold fewer than
	 * num_decks*52 cards in all, the last bytes of data are left untouched.
	 */
	public void compress(byte[] data)
	{
		int p, c, j, var;
	
		j = 0;
		for (p=0; p < num_piles; p++)
		{
			data[j++] = (byte)pile[p].NUM_CARDS();   // overflow unlikely - 256 cards stacked too deep
			for (c = 0; c < pile[p].NUM_CARDS(); c++)
			{
				data[j++] = pile[p].GET_CARD(c).compress();
			}
		}
	
		for (var = 0; var < num_state_vars; var++)
		{
			data[j++] = state_var[var];
		}
	
		data[j++] = (byte)cursor_pos;
		data[j++] = (byte)num_consecutive_scoring_moves;
	}
	
	public byte[] compress()
	{
		byte data[];
		int s;
		s = size();
		
		data = new byte[s];
		compress(data);
		
		return data;
	}
	
	
	public void decompress(byte[] data)
	{
		int p, c, j, num_cards, var;
		sCard card;
	
		j = 0;
		for (p=0; p < num_piles; p++)
		{
			// Each pile is emptied and rebuilt from its count byte, so the bytes must follow
			// compress exactly, pile by pile.
			num_cards = data[j++];
			pile[p].Reinit();
			for (c = 0; c < num_cards; c++)
			{
				card = new sCard(data[j++]);
				pile[p].AddCards(1, card);
			}
		}
	
		for (var = 0; var < num_state_vars; var++)
		{
			state_var[var] = data[j++];
		}
	
		cursor_pos = data[j++];
		num_consecutive_scoring_moves = data[j++];
	}
	
	public int GetConsecutiveScoringMoves() { return num_consecutive_scoring_moves; }
	public void ClearConsecutiveScoringMoves() { num_consecutive_scoring_moves = 0; }
	public void IncrementConsecutiveScoringMoves() { num_consecutive_scoring_moves++; }
	
	// return which Pile the cursor is over
	public void SetCursorPos(int pos) { cursor_pos = pos; }
	public int GetCursorPos() { return cursor_pos; }
	
	public sPile GetPile(int pile_num) { return pile[pile_num]; }
	public void MOVE_CARDS(int from_pile, int card_num, int to_pile)
	{
		pile[from_pile].MOVE_CARDS(card_num, pile[to_pile]);
	}
	
	public void SET_SV(int var, int value) { state_var[var] = (byte)value; }
	public byte GET_SV(int var)	{ return state_var[var]; }
}
