/*
 * Holds one solitaire pile as a Vector of sCard, with index 0 at the bottom, and draws it in
 * several passes. Each card's position is the sum of getCardOffset values for the cards below it.
 * getCardOffset packs an x offset in its high 32 bits and a y offset in its low 32 bits, both in
 * 1/16384 units of card size plus spacing, and the sums are rounded to pixels. Pass 0 applies any
 * pending compression change and draws the hotkey text and border, and pass 1 draws the shadow.
 * Later passes draw the cards, and pass 4 also picks the next compression change so a long pile
 * fits the canvas. getClickLoc reuses getCardLoc to hit-test touches.
 */
package com.pellerio.solfree2;

import java.util.Vector;

class sPile {
	/**
	 * Cards from bottom (index 0) to top; MOVE_CARDS appends straight into another pile's Vector.
	 */
	public Vector pile;
	/**
	 * Set through LegalMove: 1 lets an uncovered pile show the move border, 2 makes drawCard
	 * highlight the cards.
	 */
	public int move_legality_type;
	/**
	 * Spread factor in 1/16384 units, where 0x4000 is full visibility; draw clamps it to
	 * applet.pile_compression_none.
	 */
	public int compression;
	/**
	 * Change chosen in pass 4 and added to compression at the next pass 0, so compression only
	 * changes in pass 0.
	 */
	private int compression_delta;
		

	
	/**
	 * Appends count new sCard objects built from card.compress(), not card itself; a count of zero
	 * or less adds nothing.
	 */
	public void AddCards( int count, sCard card ) {
		while (count-- > 0) {

			sCard temp_card = new sCard( card.compress() );
			pile.addElement(temp_card);
		}
	}
	
	/**
	 * Draws the pile at pixel origin _px,_py for one pass; p is this pile's index, compared with
	 * the game's slide, drag and key-control pile numbers.
	 */
	public void draw( GS60_Applet applet, int p, sPileInfo pi, int _px, int _py, int pass, boolean reverse_draw_order, boolean prevent_easyplay_highlighting_due_to_possible_double_click ) {
		// Hidden piles are skipped unless an autodeal is running.
		if (pi.is_rendered == false && applet.custom_game.autodeal__active == false) {
			return;
		}
		
		//apply compression delta.  this can only be done in "pass 0"
		if ( pass == 0 && compression_delta != 0 ) {
			compression += compression_delta;
			compression_delta = 0;
		}
		
		// Clamping after the delta keeps growth from passing the uncompressed spread.
		if ( compression > applet.pile_compression_none) {
			compression = applet.pile_compression_none;
		}
		int fx = 0;
		int fy = 0;
		// With fx and fy at zero this is (0+8192)>>14 = 0; the same rounding formula turns every
		// summed offset into pixels.
		int old_px = (((applet.custom_game.card_pix_width+applet.custom_game.card_x_pixel_spacing)*fx + 8192) >> 14);
		int old_py = (((applet.custom_game.card_pix_height+applet.custom_game.card_y_pixel_spacing)*fy + 8192) >> 14);
		
		boolean top_card_is_still_sliding_into_position;
		// True while the slide animation is landing cards on this pile.
		if (applet.custom_game.SlideCards_InProgress() && applet.custom_game.slide_cards__to_pile == p) {
			top_card_is_still_sliding_into_position = true;
		}
		else {
			top_card_is_still_sliding_into_position = false;
		}
		
		
		//draw hotkey text
		if (pi.draw_hotkey && pass == 0) {
			applet.drawHotkeyText(pi.hotkey_x, pi.hotkey_y, pi.hotkey_id);
		}	
		
		
		// While several cards slide in at once, only the hotkey text is drawn.
		if (top_card_is_still_sliding_into_position && applet.custom_game.slide_cards__num_to_flip_or_move_this_iteration > 1) {
			return;
		}
		
		
		//pile border
		if ((PILE_EMPTY() || (top_card_is_still_sliding_into_position && pile.size() == 1) || (applet.custom_game.autodeal__active && ( GET_CARD(0).Autodeal_Sliding(applet.custom_game) || GET_CARD(0).Autodeal_AwaitingLaunch(applet.custom_game) )) || (applet.custom_game.key_control_src_selected && applet.custom_game.touchscreen_pnc.pile == p))
				//and draw border
			&&	(  pi.draw_border || (( move_legality_type == 1 ) && (prevent_easyplay_highlighting_due_to_possible_double_click == false) && (applet.custom_game.key_control_src_selected == false?true: applet.custom_game.touchscreen_pnc.pile != p))	) )				
		{
			if (pass == 0) {
				// The final drawBorder flag is false only for the unsuppressed type 1 highlight.
				if (prevent_easyplay_highlighting_due_to_possible_double_click || (move_legality_type != 1)) {
	 				applet.drawBorder(	_px + old_px,
	 						_py + old_py,
	 						pi.text, 
	 						true
	 					);
		 		}
				else {
	 				applet.drawBorder(	_px + old_px,
	 						_py + old_py,
	 						pi.text, 
	 						false
	 					);
				}
			}
		}	

		if (PILE_EMPTY() == false && pass != 0) {
			
			int iterate_to = pile.size();
			int card_to_not_draw = -1;
			// Cards arriving from another pile are cut from the loop; a card moving within this
			// pile stays in the loop but is not drawn.
			if (top_card_is_still_sliding_into_position) {
				if (applet.custom_game.slide_cards__from_pile != applet.custom_game.slide_cards__to_pile) {
					iterate_to -= applet.custom_game.slide_cards__num_to_flip_or_move_this_iteration;
				}
				else {
					card_to_not_draw = iterate_to - 1;
				}
			}
			if (pass == 1) {
				int shadow_w = 0;
				int shadow_h = 0;
				//pass 1 (if necessary), draw shadow
				if (card_to_not_draw<0) {card_to_not_draw = iterate_to;}
				int last_card = card_to_not_draw - 1;
				// While dragging from this pile, the shadow covers only the cards below
				// cursor_position_within_pile.
				if (applet.custom_game.ts_dragging && p == applet.custom_game.touchscreen_pnc.pile) {
					last_card = applet.custom_game.cursor_position_within_pile - 1;
				}
				if ((last_card >= 0) && (applet.custom_game.autodeal__active == false || GET_PTR_CARD(0).autodeal__start_time == 0)) {
					// Sums the offsets between consecutive cards, so last_card offsets span
					// last_card+1 cards; an offset is left out while the card above it is still in
					// autodeal flight.
					for (int j=0; j<last_card; ++j) {
						//complicated check to see if card is still sliding into position for an autodeal
						boolean skip = false;
						if (applet.custom_game.autodeal__active && (GET_PTR_CARD(j+1).Autodeal_AwaitingLaunch(applet.custom_game) || GET_PTR_CARD(j+1).Autodeal_Sliding(applet.custom_game))) {
							skip = true;
						}
						if (skip == false) {
							shadow_w += applet.custom_game.getCardOffset(this, p, j) >> 32;
							shadow_h += applet.custom_game.getCardOffset(this, p, j);
						}
					}
					// Example: card height 80, no spacing and two offsets of 4096 give shadow_h
					// 8192, and (80*8192+8192)>>14 = 40, so the shadow is 120 pixels tall.
					shadow_w = (((applet.custom_game.card_pix_width+applet.custom_game.card_x_pixel_spacing)*shadow_w + 8192) >> 14);
					shadow_h = (((applet.custom_game.card_pix_height+applet.custom_game.card_y_pixel_spacing)*shadow_h + 8192) >> 14);
					applet.drawCardShadow(applet.proj_canvas.xoff+_px, applet.proj_canvas.yoff+_py, applet.custom_game.card_pix_width + shadow_w, applet.custom_game.card_pix_height + shadow_h);
				}
			}
			else
			{
				int loop_start = 0;
				int loop_end = iterate_to;
				// Reverse order walks from the top card down to index 0.
				if (reverse_draw_order) {
					loop_start = iterate_to-1;
					loop_end = -1;
				}
				for (int j=loop_start; j!=loop_end;	) {
					sCard c = GET_PTR_CARD(j);
					sCard pNextCard = null;
					 
					int new_px;
					int new_py;
					// Every card but the last is given the next card's position, which drawCard
					// receives together with pNextCard.
					if (j != iterate_to - 1) {
						pNextCard = GET_PTR_CARD(j+1);
						long twofix = applet.custom_game.getCardOffset(this, p, j);
						fx += (int)(twofix >> 32);
						fy += (int)twofix;
						new_px = (((applet.custom_game.card_pix_width+applet.custom_game.card_x_pixel_spacing)*fx + 8192) >> 14);
						new_py = (((applet.custom_game.card_pix_height+applet.custom_game.card_y_pixel_spacing)*fy + 8192) >> 14);
					}
					else {
						//super-special processing for final card on pile.  it gets dealt off screen.
						new_px = old_px + 1000;
						new_py = old_py;
						
						// max_y is the lowest top edge at which a card still fits on the canvas;
						// if the last card passes it, the softbutton bar slides out once and max_y
						// is recomputed.
						int max_y = (applet.dph_canvas_h + 0 - applet.custom_game.card_pix_height);
						int y_last_card_top = _py+applet.proj_canvas.yoff+(((applet.custom_game.card_pix_height+applet.custom_game.card_y_pixel_spacing)*fy + 8192) >> 14);
						
						if (y_last_card_top > max_y && applet.dph_slide_out_softbuttons == false && applet.dph_sb_bar_willing_to_slide_out) {
							applet.SlideOutSoftbuttons();
							max_y = applet.dph_canvas_h - applet.custom_game.card_pix_height;
						}
						
						if (pass == 4) {
							// Compression is adjusted only when the last card misses max_y; the
							// check against _py also keeps the divisor below from being zero.
							if (y_last_card_top != max_y && y_last_card_top != _py) {
								if (y_last_card_top > max_y) {
									// Too low: shrink by pile_compression_rate, but not below the
									// compression that would put the last card exactly at max_y.
									compression_delta = -applet.pile_compression_rate;
									// desired = compression*(max_y-_py)/(y_last_card_top-_py) in
									// 14-bit fixed point. Example: _py 100, y_last_card_top 500,
									// max_y 300, compression 16384: (200<<28)/(400<<14) = 8192,
									// then 8192*16384>>14 = 8192, half the spread.
									int desired_compression = (int)(
											(long)(int)((((long)(max_y - _py<<14))<<14)
											/(y_last_card_top-_py<<14))
										 	* compression
										>> 14);
									if (compression + compression_delta < desired_compression) {
										compression_delta = desired_compression - compression;
									}	
								}
								else if (compression != applet.pile_compression_none) {
									// Room to spare and not yet at full spread: grow by the rate,
									// capped at the value that reaches max_y.
									compression_delta = applet.pile_compression_rate;
									int desired_compression = (int)(
											(long)(int)((((long)(max_y - _py<<14))<<14)
											/(y_last_card_top-_py<<14))
										 	* compression
										>> 14);
									if (compression + compression_delta > desired_compression) {
										compression_delta = desired_compression - compression;
									}	
								}
							}
						}
					}

					
					//Init stuff for ts_dragging that needs to be done up here.
					boolean dragger_draw_inhibit = false;
					int dragger_offset_x_old = 0;
					int dragger_offset_y_old = 0;
					int dragger_offset_x_new = 0;
					int dragger_offset_y_new = 0;
					int dragger_pass = pass;
					// Cards from cursor_position_within_pile up follow the touch delta (y minus
					// ts_shadow_and_pile_yoff), skip pass 2 and send pass 4 to drawCard as pass 2;
					// the cards below them skip passes 3 to 5.
					if (applet.custom_game.ts_dragging && p == applet.custom_game.touchscreen_pnc.pile) {
						if (j >= applet.custom_game.cursor_position_within_pile) {
							dragger_offset_x_new = (applet.custom_game.ts_last_x - applet.custom_game.ts_start_x);
							dragger_offset_x_old = dragger_offset_x_new;
							dragger_offset_y_new = applet.custom_game.ts_last_y - applet.custom_game.ts_start_y - applet.ts_shadow_and_pile_yoff;
							dragger_offset_y_old = dragger_offset_y_new;
							if (pass == 1 || pass == 2) {
								dragger_draw_inhibit = true;
							}
							if (pass == 4) {
								dragger_pass = 2;
							}
						}
						else {
							if (pass == 3 || pass == 4 || pass == 5) {
								dragger_draw_inhibit = true;
							}
							// The card just under the dragged ones has its next-card y moved 1000
							// pixels down.
							if (j == applet.custom_game.cursor_position_within_pile - 1) {
								dragger_offset_y_new += 1000;
							}
						}
					}
	
					
					if (fx > -1000) {
						if (j == card_to_not_draw - 1) {
							//side offset for the top card (the interruptor)
							new_px = old_px + 1000;
						}
						
						int autodeal_card_xoff = 0;
						// When the next card's autodeal start time is still ahead, the next-card x
						// passed for this card is moved 1000 pixels right.
						if (applet.custom_game.autodeal__active && j < iterate_to - 1 && GET_PTR_CARD(j+1).autodeal__start_time > 0 && GET_PTR_CARD(j+1).autodeal__start_time > applet.custom_game.autodeal__cur_time) {
							autodeal_card_xoff = 1000;
						}
						
						boolean temp_flip_up = false;
						// Piles that show down cards face up flip each such card only for this
						// draw call and flip it back afterwards, so the card's state is unchanged.
						if (c.FACE_DOWN() && pi.down_cards_drawn_up) {
							temp_flip_up = true;
							c.TURN_FACE_UP();
						}
						
						if ((pi.draw_down_cards || c.FACE_UP()) && j != card_to_not_draw && dragger_draw_inhibit == false) {
							applet.drawCard(c, _px + old_px + dragger_offset_x_old, 
								_py + old_py + dragger_offset_y_old, 
								pNextCard, _px + new_px + dragger_offset_x_new + autodeal_card_xoff, 
								_py + new_py + dragger_offset_y_new,
								(prevent_easyplay_highlighting_due_to_possible_double_click == false 
									&& move_legality_type == 2)
								, dragger_pass
							);
						}
						if (temp_flip_up) {
							c. TURN_FACE_DOWN();
						}
						
					}
	
					//increment j
					if (reverse_draw_order) {
						--j;
					}
					else {
						++j;
					}
					
					// The next card's position becomes the position of the card drawn in the
					// following iteration.
					old_px = new_px;
					old_py = new_py;
				}
			}	
		}		
	}
	
	/**
	 * Returns the pixel corner of card int_card, x in the high 32 bits and y in the low 32, by
	 * adding the offsets of the cards below it to the pile's stored position; an int_card of 0 or
	 * less gives the pile position itself.
	 */
	public long getCardLoc(sCustomSolitaireGameBase custom_game, int p, sPileInfo pi, int int_card) {
		int px = 0;
		int py = 0;
		for (int j=0; j<int_card; ++j) {
			long fixx = custom_game.getCardOffset(this, p, j);
			px += fixx >> 32;
			py += fixx;
		}
		//now we multiply.
		px = pi.GetPixelX() + (((custom_game.card_pix_width+custom_game.card_x_pixel_spacing)*px + 8192) >> 14);
		py = pi.GetPixelY() + (((custom_game.card_pix_height+custom_game.card_y_pixel_spacing)*py + 8192) >> 14);
		
		return ((long)px<<32) + py;
	}

	
	/**
	 * Returns the index of the topmost card whose card-sized rectangle holds the canvas-relative
	 * point, or -2 when the pile can't be touched or nothing is hit. -1 means the base of an empty
	 * pile was hit; on a non-empty pile card 0 shares that rectangle and is found first.
	 */
	public int getClickLoc(sCustomSolitaireGameBase custom_game, int p, int x, int y, sPileInfo pi) {
		int int_card = -2;
		
		if (pi.cant_be_ts_clicked == false && (pile.size() != 0 || pi.cant_be_ts_clicked_when_empty == false)) {
			//get offset within canvas
			int local_x = (x - custom_game.applet.proj_canvas.xoff);
			int local_y = (y - custom_game.applet.proj_canvas.yoff);
			
			for (int_card=pile.size()-1; int_card>=-1; --int_card) {
				long loc2 = getCardLoc(custom_game, p, pi, int_card);
				
				int cx = (int)(loc2>>32);
				int cy = (int)loc2;
				
				if ((local_x>=cx) && (local_y>=cy) && ( local_x<cx+custom_game.card_pix_width) && ( local_y<cy+custom_game.card_pix_height))  {
					break;
				}
			}
		}
		return int_card;
	}
	
	public sPile() {
		pile = new Vector();
		move_legality_type = 0;
		compression = 0x4000;		//full card visibility
		Reinit();
	}

	/**
	 * Empties the pile and drops any pending compression change; compression itself is kept.
	 */
	public void Reinit() {
		compression_delta = 0;
		pile.removeAllElements();
	}

	public void AddCard(sCard card) {
		pile.addElement(card);
	}
	
	public void LegalMove(int type) {
		move_legality_type = type;
	}
	
	public boolean PILE_EMPTY() {
		return (pile.size()==0)?true:false;
	}

	public int NUM_CARDS() {
		return pile.size();
	}
	
	/**
	 * Vector.lastElement throws NoSuchElementException on an empty pile.
	 */
	public sCard GET_TOP_CARD() {
		return (sCard) pile.lastElement();
	}
	
	public sCard GET_CARD(int index) {
		return (sCard) pile.elementAt(index);
	}
	
	public sCard GET_PTR_CARD(int index) {
		return (sCard) pile.elementAt(index);
	}
	
	/**
	 * Moves the cards from index to the top onto to_pile, keeping their order; it always removes
	 * at index because later cards shift down, and an index at or past the size moves nothing.
	 */
	public void MOVE_CARDS(int index, sPile to_pile) {
		while (pile.size() > index) {
			sCard temp = (sCard) pile.elementAt(index);
			pile.removeElementAt(index);
			to_pile.pile.addElement(temp);
		}
	}
	
}
