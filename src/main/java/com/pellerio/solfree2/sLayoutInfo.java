/*
 * Holds one sPileInfo per pile and turns each pile's stored starting coordinates into pixel
 * positions for the current card size and spacing. Every slot starts null and must be filled
 * through SetPileInfo before recalcPilePositions or GetPilePixelX/Y run, since both dereference
 * the entries they read.
 */
package com.pellerio.solfree2;

class sLayoutInfo
{
	public sPileInfo[] pile;
	public int num_piles;
	
	public sLayoutInfo(int _num_piles)
	{
		num_piles = _num_piles;
		
	    pile = new sPileInfo[num_piles];
	    if (pile != null)
	    {
	    	for (int j=0; j < num_piles; j++)
	    	{
	    		pile[j] = null;
	    	}
	    }
	}
	
	public int GetPilePixelX(int j)
	{
		return pile[j].GetPixelX();
	}
	
	public int GetPilePixelY(int j)
	{
		return pile[j].GetPixelY();
	}
	
	public void SetPileInfo(int pile_num, sPileInfo spi) { pile[pile_num] = spi; }
	public sPileInfo GetPileInfo(int pile_num) { return pile[pile_num]; }

	
	public void recalcPilePositions(int screen_h, int xoff, int yoff, int text_width, int text_height, int card_height, int card_width, int card_x_pixel_spacing, int card_y_pixel_spacing, int numbers_subimage_width, int numbers_subimage_height, int hotkey_box_size)
	{
		int j;
		int flush_bottom_y;
		
		// reserve space if any pile draws its hotkey below the pile
		flush_bottom_y = screen_h - card_height - card_y_pixel_spacing;
		// The reservation is taken only once, however many piles place their hotkey below, because
		// the loop stops at the first such pile.
		for (j=0; j < num_piles; j++)
		{
			if ((pile[j].draw_hotkey) && (pile[j].hotkey_y_pos == 1))
			{
				flush_bottom_y -= numbers_subimage_height + 3;
				break;
			}
		}

		for (j=0; j < num_piles; j++)
		{
			// This value places the pile 1.25 card widths left of xoff instead of using the scaled
			// coordinate.
			if (pile[j].starting_private_x == 732805820)
			{
				pile[j].private_x = -(xoff   +   (  (card_width*5)/4   ) + 0);  // hope that moving 1.25 cards to the left takes us _completely_ off screen
			}
			else
			{
			// The ">> 14" fakes Fixed Point Integer Math.
				pile[j].private_x = ((pile[j].starting_private_x * (card_width + card_x_pixel_spacing)+8192) >> 14);
				// A pile can also be shifted by whole hotkey text widths, plus 3 pixels for each.
				pile[j].private_x += pile[j].pile_dx_due_to_hotkey * (text_width + 3);
			}

			// These two values pin the pile to the reserved bottom row or put it a card height
			// below the screen.
			if (pile[j].starting_private_y == 732805819)
			{
				pile[j].private_y = flush_bottom_y;
			}
			else if (pile[j].starting_private_y == 732805821)
			{
				pile[j].private_y = screen_h + yoff   +   card_height + 0;
			}
			else
			{
				// Coordinates are in 1/16384 steps of card size plus spacing, and adding 8192
				// rounds to the nearest pixel. For example, 8192 (half a step) with a 77-pixel
				// step gives (630784 + 8192) >> 14 = 39 for 38.5.
				pile[j].private_y = ((pile[j].starting_private_y * (card_height + card_y_pixel_spacing)+8192) >> 14);
				pile[j].private_y += pile[j].pile_dy_due_to_hotkey * (text_height + 3);
			}
	
			// if this pile has a hotkey, recalculate it's position
			if (pile[j].draw_hotkey)
			{
				pile[j].hotkey_x = pile[j].private_x + ((pile[j].hotkey_x_off*(card_width+card_x_pixel_spacing)+8192)>>14);
				// -1: left of the pile, 1: right of the pile, otherwise centred
				switch (pile[j].hotkey_x_pos)
				{
					case -1:
						pile[j].hotkey_x -= (hotkey_box_size + 1);
						break;
					case 1:
						// Places the hotkey box just right of the card and centres the number
						// image inside the box.
						pile[j].hotkey_x += card_width + 2 + ((hotkey_box_size - numbers_subimage_width)>>1);
						break;
					default:
						pile[j].hotkey_x += (card_width-numbers_subimage_width)>>1;
						break;
				}
				pile[j].hotkey_y = pile[j].private_y + ((pile[j].hotkey_y_off*(card_height + card_y_pixel_spacing)+8192)>>14);

				// -1: above the pile, 1: below the pile, otherwise centred
				switch (pile[j].hotkey_y_pos)
				{
					case -1:
						pile[j].hotkey_y -= (hotkey_box_size + 1);
						break;
					case 1:
						pile[j].hotkey_y += card_height + 1 + ((hotkey_box_size - numbers_subimage_height)>>1);
						break;
					default:
						pile[j].hotkey_y += (card_height - numbers_subimage_height)>>1;
						break;
				}
			}
		}
	}
}
