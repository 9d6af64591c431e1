/*
 * Builds num_decks sets of 52 face-down cards, with ranks 1 to 13 in suits 1 to 4, and shuffles
 * them from a seed, so the same seed always gives the same order. Cards are then taken from the
 * front with Get or pulled out by value with Remove.
 */
package com.pellerio.solfree2;

import java.util.Vector;

class sDeck
{
	public Vector cards = new Vector();
	
	public sDeck(int num_decks, int rand_seed)
	{
		byte i, j;
		sCard temp_card;
	
		for (i=0; i < num_decks; i++)
		{
			for (j=1; j <= 13; j++)
			{
				for (byte k=1; k <= 4; k++)
				{
					temp_card = new sCard(j, k, false);
					cards.addElement(temp_card);
				}
			}
		}
	
		Shuffle(rand_seed);
	}



	public void Shuffle(long rand_seed)
	{
		int i, j;
		sCard temp_card;
		int rand = (int)rand_seed;
		
		// Each pass advances a linear congruential generator, whose int overflow simply wraps. It
		// keeps bits 16 to 30 as a value from 0 to 32767 and reduces it below i. The card at i-1
		// goes into slot j, and the picked card is appended at the end.
		for (i=cards.size(); i>0; i--)
		{
			rand = rand*214013 + 2531011;
			j = (rand>>16) & 0x00007FFF;
	
			j %= i;
			temp_card = (sCard)cards.elementAt(j);
			cards.setElementAt(cards.elementAt(i-1), j);
			cards.removeElementAt(i-1);
			cards.addElement(temp_card);
		}
	}

	public sCard Remove(byte rank, byte suit)
	{
		int i;
		sCard first_card, temp_card;
		
		first_card = null;
		for (i=0; i < cards.size(); i++)
		{
			temp_card = (sCard)cards.elementAt(i);
			if ((temp_card.RANK() == rank) && (temp_card.SUIT() == suit))
			{
				cards.removeElementAt(i);
				first_card = temp_card;
				break;
			}
		}
	
		return first_card;
	}



	public sCard Get()
	{
		sCard retval;
		
		retval = (sCard)cards.elementAt(0);
		cards.removeElementAt(0);
		return retval;
	}
	
	public boolean IsEmpty()
	{
		return (cards.size() == 0);
	}
}
