/*
 * Pairs a pile index with a card index; the default constructor sets both to -1.
 */
package com.pellerio.solfree2;

class sPileAndCard {
	public int card;
	public int pile;
	
	
	public sPileAndCard() {
		card = -1;
		pile = -1;
	}
	
	public sPileAndCard(int _pile, int _card) {
		pile = _pile;
		card = _card;
	}

	public void Set(int _pile, int _card) {
		pile = _pile;
		card = _card;
	}
}
