package com.pellerio.solfree2;

class sCard
{
	public byte suit;
	public byte rank;
	public boolean face_up;
	
	// show card as sliding into position
	public int autodeal__starting_x;
	public int autodeal__starting_y;
	public int autodeal__last_draw_x;
	public int autodeal__last_draw_y;
	public int autodeal__slide_duration;	// how long it takes the card to slide across the screen
	public int autodeal__start_time;	// what time should the card start sliding (not when should it arrive)
	public boolean autodeal__start_face_up;	// whether the card is shown face up before it begins sliding
	public int autodeal__sparkle_flags;
	
	public boolean Autodeal_Sliding(sCustomSolitaireGameBase custom_game)
	{
		// A start_time of 0 means no slide is scheduled; both ends of the window are exclusive, so
		// the card is not sliding at start_time itself.
		return (autodeal__start_time != 0 && custom_game.autodeal__cur_time > autodeal__start_time && custom_game.autodeal__cur_time < autodeal__start_time + autodeal__slide_duration);
	}
	public boolean Autodeal_AwaitingLaunch(sCustomSolitaireGameBase custom_game)
	{
		return (autodeal__start_time != 0 && autodeal__start_time >= custom_game.autodeal__cur_time);
	}
	
	private void Init()
	{
		autodeal__start_time = 0;
		autodeal__sparkle_flags = 0;
		autodeal__last_draw_x = 99999;
		autodeal__last_draw_y = 99999;
		
		face_up = false;
		suit = 0;
		rank = 0;
	}


	public sCard()
	{
		Init();
	}
	
	public sCard(byte _rank, byte _suit, boolean _face_up)
    {
		Init();
		face_up = _face_up;
		suit = _suit;
		rank = _rank;
	}
	
	
	/**
	 * Inverse of compress(): bit 7 is face-up, bits 4-6 the suit (0-7), bits 0-3 the rank (0-15).
	 * Example: face-up, suit 3, rank 12 packs to 128+48+12 = 188.
	 */
	public sCard(byte compressed_data)
    {
		Init();
		
		face_up = ((compressed_data & 128) != 0);
		suit = (byte) ((compressed_data>>4) & 7);
		rank = (byte) (compressed_data & 0x000F);
	}
	
	
	public byte compress()
	{
		return (byte) ((face_up ? 128 : 0) | (suit<<4) | rank);
	}


	public boolean FACE_UP() { return face_up; }
	public boolean FACE_DOWN() { return !face_up; }
	public byte RANK() { return rank; }
	public byte SUIT() { return suit; }

	// suits 1 and 4 are black, suits 2 and 3 are red
	public boolean BLACK() { return ((suit == 1) || (suit == 4)); }
	public boolean RED() { return ((suit == 2) || (suit == 3)); }
	
	public boolean SAME_SUIT(sCard other) { return suit == other.suit; }
	/**
	 * Suit 0 is not black, so it counts as the same colour as red suits.
	 */
	public boolean SAME_COLOR(sCard other) { return BLACK() == other.BLACK(); }
	
	public void TURN_FACE_UP() { face_up = true; }
	public void TURN_FACE_DOWN() { face_up = false; }
};
