/*
 * Holds the shared state and game engine for a solitaire variant: subclasses supply the rules
 * through the abstract click, cursor, scoring and layout methods, while this class routes key,
 * touch and mouse input to them, animates dealing, card slides and sparkles, keeps score, and
 * saves and loads games. A game starts with initialize, then newGame, which builds cur_layout with
 * the whole shuffled deck on one pile and creates a hist_buf that AutodealConstructResetLayout
 * replaces once dealing ends. Input handlers call clickDown, clickUp or clickDouble, and each
 * result goes through ProcessRetval, which commits moves to hist_buf and detects wins and losses.
 * draw must be called every frame, because it advances the deal, the slide queue, the tutorial
 * script and the particles by elapsed time. Positions use 14-bit fixed point, and card locations
 * travel as a long with x in the high 32 bits and y in the low 32 bits.
 */
package com.pellerio.solfree2;

import android.os.SystemClock;

abstract class sCustomSolitaireGameBase {

	/**
	 * Pool of particles reused by SparkleConstructParticles; a slot is free while its
	 * remaining_time is zero or less.
	 */
	public Sparkle sparkle[] = new Sparkle[260];
	
	public byte game_id;
	public int numdecks;
	public int card_pix_width;
	public int card_pix_height;
	public int card_spacing_x;
	public int card_spacing_y;
	public int card_x_pixel_spacing;
	public int card_y_pixel_spacing;
	public int game_menu_name;
	public int help_string;
	public int help_intro_string;
	public int tutorial_first;
	public int tutorial_last;
	public int num_opt_vars;
	public int num_opt_vars_that_require_shuffle;
	public int opt_menu_screen_id;
	public byte opt_vars[];   // the version which is saved
	/**
	 * Copy of opt_vars used by OptVars_Restore to roll back option edits and by
	 * OptVars_ChangeRequiresShuffle to detect changes that need a new deal.
	 */
	public byte opt_vars_backup[];
	
	public int card_base_shadow_offset_x;
	public int card_base_shadow_offset_y;

	public int custom_game_flags;
	public sLayoutInfo layout_info;
	public sLayout template_layout;
	/**
	 * Live layout being played, rebuilt on each deal, while template_layout gives the card count
	 * and face-up state each pile must reach when dealing.
	 */
	public sLayout cur_layout;
	/**
	 * History of layouts, recreated by newGame and after each deal; its undo also reverses preview
	 * moves.
	 */
	public sHistory hist_buf;
	public boolean gameover;
	public boolean gamewon;
	public boolean first_time_for_ad;
	public int mousex;
	public int mousey;
	/**
	 * Board size in cards as 14-bit fixed point, so 16384 is one card width or height.
	 */
	public int gamewidth;
	public int gameheight;
	public int home_pile;
	public int starting_pile;
	public int saved_rand_seed;
	/**
	 * Pile and card of the last click; it stays the move source between clickDown and clickUp.
	 */
	public sPileAndCard click_pnc;
	public sPileAndCard temp_pnc;
	public sPileAndCard touchscreen_pnc;
	public boolean tutorial_mode;
	public boolean key_control_src_selected;
	public int key_control_dest_pile;
	/**
	 * Card index under the cursor within the current pile, -1 for an empty pile; SetCursorPos
	 * resets it to the top card.
	 */
	public int cursor_position_within_pile;
	/**
	 * Index at which the first moved card lands on the destination during a preview, used to place
	 * the glow in drawHighlight.
	 */
	int move_preview__grab_cursor_cardnum;
	boolean move_preview__previewing;
	/**
	 * While true, SLIDE_CARDS, sparkles and tip dialogs are skipped, because the trial move made
	 * under it is undone right away.
	 */
	boolean move_preview__slide_cards_inhibit;
	int move_preview__saved_cursor_position_within_pile;
	public boolean done_showing_intro;
	public int card_x_pixel_spacing__starting_value_for_rotation_purposes;
	public int card_y_pixel_spacing__starting_value_for_rotation_purposes;
	public int gamewidth_extra_for_hotkeys;
	public int gameheight_extra_for_hotkeys;
	public boolean info_dialog_control__double_click_used_to_move_home;
	/**
	 * One marker letter per pile for TutorialDrawMarker; 'E' means no marker.
	 */
	public char tutorial_marker[];
	/**
	 * Read position in dl_parse_string for ParseIntFromString.
	 */
	private int dl_parse_index;
	private String dl_parse_string;
	public GS60_Applet applet;
	/**
	 * Time of the current key event in milliseconds, compared with last_click_time for the 600 ms
	 * double-click window.
	 */
	public int cur_time;
	public int last_click_time;
	public int last_click_pile;
	public int gameover_last_fade_time;
	public int gameover_fade_time_remaining;
	public boolean ts_dragging;
	public int ts_last_x;
	public int ts_last_y;
	public int ts_start_x;
	public int ts_start_y;
	public boolean SYSOPT_HOTKEY_INTERFACE;
	public boolean autodeal__active;
	
	public boolean is_daily_deal;
	public int scoring__number_of_moves;
	public int scoring__number_of_undos;
	public int scoring__cumulative_consecutive_scoring_move_score;	
	public int scoring_helper__elapsed_msec;
	public long scoring_helper__last_overall_score_without_time;
	public int custom_scoring__base_score;
	public int custom_scoring__multiplier__per_1000_seconds;
	public int custom_scoring__multiplier__per_move;
	public int custom_scoring__multiplier__per_undo;
	public int custom_scoring__multiplier__per_scoring_move;
	public int custom_scoring__multiplier__per_consecutive_scoring_move;
	public boolean tutorial_keep_parsing;
	public char tutorial_cur_command;
	public int tutorial_cur_pc;
	public int tutorial_last_pc;
	public char tutorial_cursor_type;
	public int tutorial_delay_until_time;
	/**
	 * Current tutorial script line, fetched by tutorial_cur_pc.
	 */
	public StringBuffer tutorial_command_script;
	public StringBuffer tutorial_sbf;
	public int tutorial_parse_index;

	public int ts_touch_time;
	
	/**
	 * Launch time given to the next slid card; it grows by 200 ms per card so cards leave one
	 * after another.
	 */
	public int autodeal__card_sliding__next_launch_time;
	public boolean autodeal__really_a_card_slide;
	public int autodeal__delayed_init;
	public boolean autodeal__done_dealing_out_cards;
	public boolean autodeal__done;
	public int autodeal__prev_time;

	public int autodeal__starting_pile;
	public int autodeal__cur_dealing_pile;
	public int autodeal__cur_time;
	public boolean autodeal__delayed_due_to_ad_being_showed;
	
	public boolean sparkle__active;
	public int sparkle__last_time;
	public int slide_cards__num_to_flip_or_move_this_iteration;
	/**
	 * Tail and head index a ring of 21 slide entries; the queue is empty when they are equal, and
	 * head advances modulo 21 as each entry finishes.
	 */
	private int slide_cards__tail;
	private int slide_cards__head;
	private int slide_cards__movement_group;
	public int slide_cards__from_pile;
	public int slide_cards__to_pile;
	private int slide_cards__num_cards_to_move;
	private int slide_cards__flags;
	/**
	 * Frames left in the current slide; 0 snaps the card to its destination, below 0 ends the
	 * slide.
	 */
	private int slide_cards__remaining_frames;
	private int slide_cards__cur_x, slide_cards__cur_y;
	private int slide_cards__dest_x, slide_cards__dest_y;
	private int slide_cards__dx, slide_cards__dy;
	private int slide_cards__velocity_x, slide_cards__velocity_y;
	private int slide_cards__last_time;
	private int slide_cards__cur_time;
	private int slide_cards__frame_time;
	private int slide_cards__movement_rate;
	
	private boolean slide_cards__flipped_card;
	private int slide_cards_queue__movement_rate[];
	private int slide_cards_queue__rotation_time[];
	/**
	 * Each entry packs source pile, destination pile, card count, flag bits and movement group
	 * into one int, decoded in SlideCards_Initiate.
	 */
	private int slide_cards_queue__packed_data[];
	
	
	/**
	 * Allocates the particle pool, pile-and-card holders and tutorial buffers, then closes every
	 * open dialog so none carries over into this game.
	 */
	sCustomSolitaireGameBase(GS60_Applet app)
	{
		for (int jj=0; jj<260; jj++){
			sparkle[jj] = new Sparkle();
		}
		
		click_pnc = new sPileAndCard();
		temp_pnc = new sPileAndCard();
		touchscreen_pnc = new sPileAndCard();

		tutorial_marker = new char[50];
		tutorial_command_script = new StringBuffer(1023);
		tutorial_sbf = new StringBuffer(1023);
		
		slide_cards_queue__movement_rate = new int[21];
		slide_cards_queue__rotation_time = new int[21];
		slide_cards_queue__packed_data = new int[21];
		
		applet = app;
		
		SYSOPT_HOTKEY_INTERFACE = false;
		gameover = false;
		hist_buf = null;
		cur_layout = null;
		layout_info = null;
		template_layout = null;
		opt_vars = null;
		opt_vars_backup = null;
		info_dialog_control__double_click_used_to_move_home = false;
		autodeal__active = false;
		autodeal__delayed_init = -1;
		autodeal__done_dealing_out_cards = true;
		
		// discard any dialogs that are still open
		while (applet.dialogs.size() != 0)
	 	{
			applet.dialog_needs_repaint = true;
			// Each dialog releases its assets before it is removed from the list.
			applet.dialogs.firstElement().UnloadAssets();
	 		applet.dialogs.removeElementAt(0);
	 	}
	}
	
	/**
	 * Stores the per-game constants passed by the subclass and derives pixel spacing from the
	 * screen size; call it before newGame, since newGame and the layout code read these fields.
	 */
	public void initialize(sLayoutInfo _layout_info, sLayout _template_layout, int NumDecks, int GameWidth,
			int GameHeight, int GameWidth_ExtraForHotkeys, int GameHeight_ExtraForHotkeys, int GameID, int GameMenuName,
			int helpString, int helpIntroString, int tutorialFirst, int tutorialLast, int NumOptVars,
			int NumOptVarsThatRequireShuffle, int OptMenuScreenID, int CustomGameFlags, int[] pile_spacing_thresholds_v,
			int[] pile_spacing_thresholds_h, int[] top_gap_thresholds, int _starting_pile, int scoring__base_score,
			int scoring__multiplier__per_1000_seconds, int scoring__multiplier__per_move,
			int scoring__multiplier__per_undo, int scoring__multiplier__per_scoring_move,
			int scoring__multiplier__per_consecutive_scoring_move)
	{
		starting_pile = _starting_pile;
		layout_info = _layout_info;
		template_layout = _template_layout;
		numdecks = NumDecks;
		// game dimensions are given in thousandths of a card and kept in 14-bit fixed point
		gamewidth = (GameWidth << 14) / 1000;
		gameheight = (GameHeight << 14) / 1000;
		gamewidth_extra_for_hotkeys = GameWidth_ExtraForHotkeys;
		gameheight_extra_for_hotkeys = GameHeight_ExtraForHotkeys;
		first_time_for_ad = true;
		gamewidth_extra_for_hotkeys = 0;
		gameheight_extra_for_hotkeys = 0;
		last_click_pile = -1;
		slide_cards__tail = 0;
		slide_cards__head = 0;
		game_id = (byte)GameID;
		game_menu_name = GameMenuName;
		help_string = helpString;
		help_intro_string = helpIntroString;
		tutorial_first = tutorialFirst;
		tutorial_last = tutorialLast;
		num_opt_vars = NumOptVars;
		num_opt_vars_that_require_shuffle = NumOptVarsThatRequireShuffle;
		opt_menu_screen_id = OptMenuScreenID;
		// Option arrays exist only when the game has options; with zero they stay null, and every
		// loop over them is bounded by num_opt_vars.
		if (num_opt_vars != 0)
		{
			opt_vars = new byte[NumOptVars];
			opt_vars_backup = new byte[NumOptVars];
		}
		custom_game_flags = CustomGameFlags;
		custom_scoring__base_score = scoring__base_score;
		custom_scoring__multiplier__per_1000_seconds = scoring__multiplier__per_1000_seconds;
		custom_scoring__multiplier__per_move = scoring__multiplier__per_move;
		custom_scoring__multiplier__per_undo = scoring__multiplier__per_undo;
		custom_scoring__multiplier__per_scoring_move = scoring__multiplier__per_scoring_move;
		custom_scoring__multiplier__per_consecutive_scoring_move = scoring__multiplier__per_consecutive_scoring_move;
		
		// each spacing value is the number of thresholds the screen size reaches
		int j;
		if (pile_spacing_thresholds_h != null)
		{
			// The array needs an entry above the screen width, since the loop checks no length;
			// with thresholds {320, 480, 800} and a width of 600 the loop stops at 800 and spacing
			// becomes 2.
			for (j=0; applet.dph_screen_w__use_macro_instead >= pile_spacing_thresholds_h[j]; j++) {}
			card_x_pixel_spacing = j;
		}
		if (pile_spacing_thresholds_v != null)
		{
			for (j=0; applet.dph_screen_h__use_macro_instead >= pile_spacing_thresholds_v[j]; j++) {}
			card_y_pixel_spacing = j;
		}
		// Top gap defaults to 1 when the game gives no thresholds.
		applet.proj_canvas.yoff = 1;
		if (top_gap_thresholds != null)
		{
			for (j=0; applet.dph_screen_h__use_macro_instead >= top_gap_thresholds[j]; j++) {}
			applet.proj_canvas.yoff = j;
		}
		card_x_pixel_spacing__starting_value_for_rotation_purposes = card_x_pixel_spacing;
		card_y_pixel_spacing__starting_value_for_rotation_purposes = card_y_pixel_spacing;
		move_preview__slide_cards_inhibit = false;
		move_preview__previewing = false;
	}

	/**
	 * Fills pnc with the pile and card at (x, y); pnc.pile below 0 means nothing was hit.
	 */
	public void getClickLoc( sPileAndCard pnc, int x, int y, boolean sample_nearby_x_y_too)
	{
		// Custom flag bit 0x40000 is passed to the layout as ignore_empty_piles.
		boolean ignore_empty_piles = ((custom_game_flags & 0x40000) != 0);
		
		cur_layout.getClickLoc(this, pnc, x, y, layout_info, ignore_empty_piles);
		
		// nothing was hit, so try a few points around the touch
		if (sample_nearby_x_y_too && (pnc.pile < 0))
		{
			// Each retry reuses pnc, so the first hit wins; with an 80 by 120 card and a touch at
			// (100, 200) the points tried are (100, 140), (80, 170), (120, 170) and (60, 140).
			cur_layout.getClickLoc(this, pnc, x, y - (card_pix_height >> 1), layout_info, ignore_empty_piles);
			if (pnc.pile < 0)
			{
				cur_layout.getClickLoc(this, pnc, x - (card_pix_width >> 2), y - (card_pix_height >> 2), layout_info, ignore_empty_piles);
				if (pnc.pile < 0)
				{
					cur_layout.getClickLoc(this, pnc, x + (card_pix_width >> 2), y - (card_pix_height >> 2), layout_info, ignore_empty_piles);
					if (pnc.pile < 0)
					cur_layout.getClickLoc(this, pnc, x - (card_pix_width >> 1), y - (card_pix_height >> 1), layout_info, ignore_empty_piles);
				}
				
			}
		}
		
	}
	
	/**
	 * Starts the head entry of the slide queue: with new_move it decodes the packed entry,
	 * otherwise it continues with the next card of the same entry. It turns the moving cards as
	 * the flags ask, moves the top card to the destination at once, then sets the velocity and
	 * frame time that SlideCards_Process steps through.
	 */
	private void SlideCards_Initiate(boolean new_move)
	{

		int j;
		
		if ( new_move == true )
		{
			// Bits 24-31 are the source pile, 16-23 the destination, 8-15 the card count, 6-7 the
			// flag bits and the low 7 bits the movement group.
			slide_cards__from_pile = (slide_cards_queue__packed_data[slide_cards__head] >> 24) & 0xff;
			slide_cards__to_pile = (slide_cards_queue__packed_data[slide_cards__head] >> 16) & 0xff;
			slide_cards__num_cards_to_move = (slide_cards_queue__packed_data[slide_cards__head] >> 8) & 0xff;
			slide_cards__flags = (slide_cards_queue__packed_data[slide_cards__head] >> 6) & 0x3;
			slide_cards__movement_group = (slide_cards_queue__packed_data[slide_cards__head]) & 0x7f;
			slide_cards__movement_rate = slide_cards_queue__movement_rate[slide_cards__head];
			slide_cards__num_to_flip_or_move_this_iteration = 1;
			
			// move all the cards in a single iteration
			if ( (slide_cards__flags & 4) != 0 )
			{
				slide_cards__num_to_flip_or_move_this_iteration = slide_cards__num_cards_to_move;
				slide_cards__num_cards_to_move = 1;
			}
		}
		
		sPile from_p = cur_layout.GetPile(slide_cards__from_pile);	
		// The start point is the source's top card, read before it moves.
		long two_fix = from_p.getCardLoc( this, slide_cards__from_pile, layout_info.GetPileInfo(slide_cards__from_pile), from_p.NUM_CARDS()-1 );
		slide_cards__cur_x = (int)( two_fix >> 32 );
		slide_cards__cur_y = (int)( two_fix );
		
		// Start coordinates are clamped to 16 pixels beyond the screen edges, which bounds the
		// travel distance for off-screen piles.
		if (slide_cards__cur_x > applet.dph_screen_w__use_macro_instead + 16 + applet.proj_canvas.xoff)
			slide_cards__cur_x = applet.dph_screen_w__use_macro_instead + 16 + applet.proj_canvas.xoff;
		if (slide_cards__cur_x < -card_pix_width - 16 - applet.proj_canvas.xoff)
			slide_cards__cur_x = -card_pix_width - 16 - applet.proj_canvas.xoff;
		if (slide_cards__cur_y > applet.dph_screen_h__use_macro_instead + 16 + applet.proj_canvas.yoff)
			slide_cards__cur_y = applet.dph_screen_h__use_macro_instead + 16 + applet.proj_canvas.yoff;
		if (slide_cards__cur_y < -card_pix_height - 16 - applet.proj_canvas.yoff)
			slide_cards__cur_y = -card_pix_height - 16 - applet.proj_canvas.yoff;
		
		slide_cards__cur_x <<= 14;
		slide_cards__cur_y <<= 14;
		
		sCard card = GET_TOP_CARD( slide_cards__from_pile );
		
		// Flag bit 1 asks for the card to end face up; when the card's side must change it is
		// turned now and slide_cards__flipped_card makes the slide play as a flip.
		if (card.FACE_UP()){
			if ((slide_cards__flags & 1) == 0){
				slide_cards__flipped_card = true;
				
				for (j=NUM_CARDS(slide_cards__from_pile) - slide_cards__num_to_flip_or_move_this_iteration;
						j<NUM_CARDS(slide_cards__from_pile); j++)
					TURN_FACE_DOWN(GET_CARD(slide_cards__from_pile, j));
				
			}
			else
				slide_cards__flipped_card = false;
		}
		else if ((slide_cards__flags & 1) != 0){
			slide_cards__flipped_card = true;
	
			for (j=NUM_CARDS(slide_cards__from_pile) - slide_cards__num_to_flip_or_move_this_iteration;
					j<NUM_CARDS(slide_cards__from_pile); j++)
				TURN_FACE_UP(GET_CARD(slide_cards__from_pile, j));
			
		}
		else
			slide_cards__flipped_card = false;
		
		// moving a card around?
		if ( slide_cards__from_pile != slide_cards__to_pile ) {

			// Moving the card in the layout first makes the destination location below refer to it
			// as the new top card.
			MOVE_TOP_CARD( slide_cards__from_pile, slide_cards__to_pile );

		}
	
		sPile to_p = cur_layout.GetPile(slide_cards__to_pile);
		two_fix = to_p.getCardLoc( this, slide_cards__to_pile, layout_info.GetPileInfo(slide_cards__to_pile), to_p.NUM_CARDS()-1 );
		int dest_x = (int)( two_fix >> 32 );
		int dest_y = (int)( two_fix );
		
		if (dest_x > applet.dph_screen_w__use_macro_instead + 16 + applet.proj_canvas.xoff)
			dest_x = applet.dph_screen_w__use_macro_instead + 16 + applet.proj_canvas.xoff;
		if (dest_x < -card_pix_width - 16 - applet.proj_canvas.xoff)
			dest_x = -card_pix_width - 16 - applet.proj_canvas.xoff;
		if (dest_y > applet.dph_screen_h__use_macro_instead + 16 + applet.proj_canvas.yoff)
			dest_y = applet.dph_screen_h__use_macro_instead + 16 + applet.proj_canvas.yoff;
		if (dest_y < -card_pix_height - 16 - applet.proj_canvas.yoff)
			dest_y = -card_pix_height - 16 - applet.proj_canvas.yoff;
		
		// The destination is also shifted into 14-bit fixed point so dx and dy match cur_x and
		// cur_y.
		slide_cards__dest_x = (dest_x<<14);
		slide_cards__dest_y = (dest_y<<14);
		slide_cards__dx = slide_cards__dest_x - slide_cards__cur_x;
		slide_cards__dy = slide_cards__dest_y - slide_cards__cur_y;
		// approximate distance without a square root
		int dist;
		// Computes larger - larger/32 - larger/128 + smaller*1.5/4 + smaller*1.5/64; for dx 300
		// and dy 400 this gives 400 - 12 - 3 + 112 + 7 = 504, close to the true 500.
		if ((slide_cards__dx<0?-slide_cards__dx:slide_cards__dx) > (slide_cards__dy<0?-slide_cards__dy:slide_cards__dy))
			dist = (slide_cards__dx<0?-slide_cards__dx:slide_cards__dx)
				- ((slide_cards__dx<0?-slide_cards__dx:slide_cards__dx)>>5)
				- ((slide_cards__dx<0?-slide_cards__dx:slide_cards__dx)>>7)
				+(((slide_cards__dy<0?-slide_cards__dy:slide_cards__dy)+((slide_cards__dy<0?-slide_cards__dy:slide_cards__dy)>>1))>>2)
				+(((slide_cards__dy<0?-slide_cards__dy:slide_cards__dy)+((slide_cards__dy<0?-slide_cards__dy:slide_cards__dy)>>1))>>6)
			;
		else
			dist = (slide_cards__dy<0?-slide_cards__dy:slide_cards__dy)
				- ((slide_cards__dy<0?-slide_cards__dy:slide_cards__dy)>>5)
				- ((slide_cards__dy<0?-slide_cards__dy:slide_cards__dy)>>7)
				+(((slide_cards__dx<0?-slide_cards__dx:slide_cards__dx)+((slide_cards__dx<0?-slide_cards__dx:slide_cards__dx)>>1))>>2)
				+(((slide_cards__dx<0?-slide_cards__dx:slide_cards__dx)+((slide_cards__dx<0?-slide_cards__dx:slide_cards__dx)>>1))>>6)
			;
		
		// Velocity is the unit direction (d / dist in 14-bit) times movement_rate, per
		// millisecond; a zero component stays zero, and both zero means dist is never divided by.
		slide_cards__velocity_x = (slide_cards__dx==0)?0:
			((int)((((long)(int)(((long)slide_cards__dx<<14)/(long)dist))*(long)slide_cards__movement_rate)>>14));
		slide_cards__velocity_y = (slide_cards__dy==0)?0:
			((int)((((long)(int)(((long)slide_cards__dy<<14)/(long)dist))*(long)slide_cards__movement_rate)>>14));

		// One frame for any real movement or a flip; zero distance without a flip gives 0 frames,
		// so the first step with elapsed time ends the slide.
		slide_cards__remaining_frames=(dist==0)?0:1;
		if (slide_cards__flipped_card)
			slide_cards__remaining_frames=1;
		// Frame time is the queued flip duration for a flip, otherwise dist / movement_rate
		// milliseconds.
		slide_cards__frame_time = slide_cards__flipped_card?
				slide_cards_queue__rotation_time[slide_cards__head]
				:(((int)(((long)dist<<14) / (long)slide_cards__movement_rate))>>14) ;

		// The clock is read here so the first SlideCards_Process step measures from the start of
		// this slide.
		slide_cards__last_time = (int)SystemClock.uptimeMillis();
		slide_cards__cur_time = 0;
		
	}

	/**
	 * Advances the active slide by elapsed time and, when it ends, starts the next card, the next
	 * queue entry, or the end-of-queue automatic moves; draw calls it every frame.
	 */
	public void SlideCards_Process()
	{
		if (slide_cards__tail==slide_cards__head)
			return;
		// Any touch hold is cancelled while cards slide.
		applet.touchscreen__held=false;

		int slide_cards__now = (int)SystemClock.uptimeMillis();
		int slide_cards__delta_time = slide_cards__now - slide_cards__last_time;
		slide_cards__last_time = slide_cards__now;
		// Elapsed time is clamped to 0-250 ms, so a stall or clock jump advances the card by at
		// most 250 ms worth.
		if (slide_cards__delta_time<0)
			slide_cards__delta_time = 0;
		if (slide_cards__delta_time>250)
			slide_cards__delta_time = 250;
		
		slide_cards__cur_time += slide_cards__delta_time;
		
		slide_cards__dx = (int)(((long)(slide_cards__delta_time<<14)*(long)slide_cards__velocity_x)>>14);
		slide_cards__dy = (int)(((long)(slide_cards__delta_time<<14)*(long)slide_cards__velocity_y)>>14);
		slide_cards__cur_x += slide_cards__dx;
		slide_cards__cur_y += slide_cards__dy;

		
		// When the frame time passes, remaining_frames drops: at 0 the card snaps to its
		// destination and stays drawn there one more frame; below 0 the next card or entry starts.
		if (slide_cards__cur_time>slide_cards__frame_time){
			slide_cards__remaining_frames--;
			if (slide_cards__remaining_frames>0)
				slide_cards__cur_time = 0;
			if (slide_cards__remaining_frames<=0){
				if (slide_cards__remaining_frames==0){
					slide_cards__cur_x = slide_cards__dest_x;
					slide_cards__cur_y = slide_cards__dest_y;	
				}
				
				else{

					// Cards of one entry slide one at a time; SlideCards_Initiate(false) reuses
					// the decoded entry for the next top card.
					if ( --slide_cards__num_cards_to_move > 0x0 ) {
						
						SlideCards_Initiate( false );   // new_move

					} else {

						// The entry is finished, so head advances around the 21-slot ring.
						slide_cards__head = (slide_cards__head + 1)%21;

						if ( slide_cards__tail == slide_cards__head ) {

							// all done?
							if (AutodealDone()){
								// With the queue empty, automatic moves are tried; only if they
								// queued no new slide is the result processed and the move
								// committed, otherwise this runs again when those slides end.
								int retval = autoMoveOpportunity();
								if ( slide_cards__tail == slide_cards__head){
									ProcessRetval(retval);
									CommitMoveToHistoryBuffer();
								}
							}
							else if (AutodealDone()) {
								AutodealConstructResetLayout();
							}

						} else {

							// more moves are waiting in the queue
							SlideCards_Initiate( true );  // new_move

						}
					}
				}
			}
		}
	}

	/**
	 * Hurries slides on a key press: each pass moves the last time 10000 ms back, so
	 * SlideCards_Process takes a full 250 ms step; it repeats until the queue empties or, unless
	 * terminating, until the movement group changes.
	 */
	public void SlideCards_KeyPressed(boolean terminating)
	{
		int starting_movement_group = slide_cards__movement_group;
		while (
				slide_cards__tail!=slide_cards__head
				&& (
						(starting_movement_group == slide_cards__movement_group)
						||
						terminating
						)
		)
		{
			slide_cards__last_time -= 10000;
			SlideCards_Process();
		}
	}

	/**
	 * Draws the sliding card or cards over the layout; the flip amount runs from 0 to 8192 and
	 * reaches 8192 when cur_time equals frame_time.
	 */
	private void SlideCards_Draw()
	{
		int how_face_up_is_the_card;
		if ( slide_cards__flipped_card ){
			// For example frame_time 300 and cur_time 150 give (150 << 14) / 600 = 4096, halfway
			// through the flip.
			how_face_up_is_the_card = ((slide_cards__cur_time<<14)/(slide_cards__frame_time*2)) ;
			// Flag bit 2 runs the flip the other way, and on the last frame the value is held at
			// its end (0 with the bit, 8192 without).
			if ((slide_cards__flags&2)!=0){
				how_face_up_is_the_card = 8192-how_face_up_is_the_card;
				if (slide_cards__remaining_frames==0)
					how_face_up_is_the_card = 0;
			}
			else
				if (slide_cards__remaining_frames==0)
					how_face_up_is_the_card = 8192;
			if (how_face_up_is_the_card<0)
				how_face_up_is_the_card = 0;
			if (how_face_up_is_the_card>8192)
				how_face_up_is_the_card = 8192;
		} else
		if ( (slide_cards__flags & 1) != 0)
			how_face_up_is_the_card = 8192;
		else
			how_face_up_is_the_card = 0;

		// With flag bit 4 the whole group already sits on the destination and each card is drawn
		// at its layout place; otherwise only the top card is drawn at the interpolated position.
		if ( ((slide_cards__flags & 4)!= 0) ) {
			int ncards = NUM_CARDS(slide_cards__to_pile);
			for (int j = ncards - slide_cards__num_to_flip_or_move_this_iteration;
					j<ncards; j++){
				long two_fix = cur_layout.GetPile(slide_cards__to_pile).getCardLoc( this, slide_cards__to_pile, layout_info.GetPileInfo(slide_cards__to_pile), j );
				int x = (int)( two_fix >> 32 );
				int y = (int)( two_fix );
				applet.drawSlidingCard(GET_CARD(slide_cards__to_pile, j),
						x, y,
						how_face_up_is_the_card, true);
			}
		}
		else{
			applet.drawSlidingCard(GET_TOP_CARD(slide_cards__to_pile),
					slide_cards__cur_x+8192>>14, slide_cards__cur_y+8192>>14,
					how_face_up_is_the_card, true);
		}
	}
	
	
	public void SLIDE_CARDS( int from_pile, int to_pile, int num_cards_to_move, int flags, int movement_rate__vertical_screen_heights_per_second, int movement_group)
	{
		// Shorthand that uses a 300 ms flip time.
		SLIDE_CARDS__WITH_ROTATIONAL_VELOCITY( from_pile, to_pile, num_cards_to_move, flags, movement_rate__vertical_screen_heights_per_second, 300, movement_group );
	}

	// slides a list of cards, one at a time, from the top of one pile to another
	public void SLIDE_CARDS__WITH_ROTATIONAL_VELOCITY( int from_pile, int to_pile, int num_cards_to_move, int flags, int movement_rate__vertical_screen_heights_per_second, int rotation_rate__flip_msec, int movement_group)
	{
		int j;
		sCard pFromCard;
		sCard pCard;
		int from_card_num;
		int stagger;
		boolean desire_face_up;

		
		// During a preview trial the call returns at once, so neither the cards nor the animation
		// change.
		if (move_preview__slide_cards_inhibit) return;
		
		// Marks the autodeal machinery as a card slide and starts its clock if idle, so
		// AutodealSlidingProcess animates these cards and AutodealConstructResetLayout takes the
		// slide path when they land.
		autodeal__really_a_card_slide = true;
		if (!autodeal__active){
			autodeal__card_sliding__next_launch_time = 1;
			autodeal__active = true;
			autodeal__done = false;
			autodeal__delayed_init = -1;
			autodeal__cur_time = 0;
			autodeal__prev_time = (int)SystemClock.uptimeMillis();
		}
		// Each card launches 200 ms after the one before; the first starts at 1 ms.
		stagger = 200;
		for (j=0; j<num_cards_to_move; j++)
		{
			from_card_num = cur_layout.GetPile(from_pile).NUM_CARDS() - 1;
			pFromCard = cur_layout.GetPile(from_pile).GET_PTR_CARD(from_card_num);
			// The card's drawn pixel position is captured before the move so its animation starts
			// where it was last seen.
			pFromCard.autodeal__last_draw_x = GET_CARD_PIXEL_X(from_pile, from_card_num);
			pFromCard.autodeal__last_draw_y = GET_CARD_PIXEL_Y(from_pile, from_card_num);
			
			if (from_pile != to_pile)
				MOVE_TOP_CARD( from_pile, to_pile );
			
			pCard = cur_layout.GetPile(to_pile).GET_PTR_CARD(cur_layout.GetPile(to_pile).NUM_CARDS()-1);
			// Flag bit 8 starts sparkles at the card's old position.
			if ((flags & 8) != 0)
			{
				SparkleConstructParticles(pCard.autodeal__last_draw_x + applet.proj_canvas.xoff, pCard.autodeal__last_draw_y + applet.proj_canvas.yoff);
			}
			
			pCard.autodeal__start_face_up = FACE_UP(pCard);


			// Flag bits 1 or 4 ask for the card face up, otherwise face down.
			if ((flags & 5) != 0)
				desire_face_up = true;
			else
				desire_face_up = false;

			// Only a card that changes pile or side gets a launch time; one staying put with the
			// same side is left alone.
			if ((from_pile != to_pile) || (desire_face_up != pCard.autodeal__start_face_up)){

				if (desire_face_up)
					TURN_FACE_UP(pCard);
				else
					TURN_FACE_DOWN(pCard);
				pCard.autodeal__starting_x = pCard.autodeal__last_draw_x;
				pCard.autodeal__starting_y = pCard.autodeal__last_draw_y;
				
				pCard.autodeal__start_time = autodeal__card_sliding__next_launch_time;
				pCard.autodeal__slide_duration = 1073741823;
				autodeal__card_sliding__next_launch_time += stagger;
				// Only flag bits 0x10 and 0x20 are kept on the card as its sparkle flags.
				pCard.autodeal__sparkle_flags = flags & 0x30;
				
			}			
		}
		applet.touchscreen_gesture__release_in_place = false;
	}

	
	public int GET_CARD_PIXEL_X(int pile, int card)
	{
		// The x coordinate is the high half of the packed location; GET_CARD_PIXEL_Y takes the low
		// half.
		long twofix = cur_layout.GetPile(pile).getCardLoc( this, pile, layout_info.GetPileInfo(pile), card );
		return (int)( twofix >> 32 );
	}
	
	public int GET_CARD_PIXEL_Y(int pile, int card)
	{
		long twofix = cur_layout.GetPile(pile).getCardLoc( this, pile, layout_info.GetPileInfo(pile), card );
		return (int)( twofix );
	}

	public int getPixWidth(int text_width )
	{
		// Cards times (card width plus spacing), rounded, minus one trailing spacing, plus room
		// for hotkey text; 7.5 cards of width 40 with spacing 4 give 330 - 4 = 326 before the
		// extra.
		return ( (((gamewidth*(card_pix_width+card_x_pixel_spacing))+8192)>>14)-card_x_pixel_spacing ) + gamewidth_extra_for_hotkeys*text_width;
	}
	
	public int getPixHeight(int text_height )
	{
		return ( (((gameheight*(card_pix_height+card_y_pixel_spacing))+8192)>>14)-card_y_pixel_spacing ) + gameheight_extra_for_hotkeys*text_height;
	}

	/**
	 * Drops the current selection; a preview move is undone first so the layout is back in its
	 * real state before the applet clears its own selection.
	 */
	public void DeselectSelectedPile()
	{
		MovePreview_ConditionallyUndo();
		key_control_src_selected = false;
		ts_dragging = false;
		applet.DeselectSelectedPile();
	}
	
	/**
	 * Called each frame: runs the tutorial script or the gameplay timers, draws the layout, then
	 * the sliding card and sparkles on top of it.
	 */
	public void draw(  )
	{
		int l;

		if (tutorial_mode)
		{
			// A dialog command ('C') resumes the script once all dialogs are closed, a delay ('D')
			// once its time has passed.
			if (tutorial_cur_command == 'C')
			{
				if (applet.dialogs.size() == 0)
					tutorial_keep_parsing = true;
			}
			else
				if (tutorial_cur_command == 'D')
				{
					if ( ((int)SystemClock.uptimeMillis() - tutorial_delay_until_time)>0 )
						tutorial_keep_parsing = true;
				}

			TutorialParseCommand();
			cur_layout.draw(applet, layout_info);
			TutorialDrawMarker();
		} else {
			// Without a selected source every pile's legal-move highlight is cleared.
			if (!key_control_src_selected)
			{
				for (l=cur_layout.num_piles-1; l>=0; l--)
					cur_layout.pile[l].LegalMove(0);
			}
			// The deal waits while a dialog is open or a tutorial runs, unless the animation is a
			// card slide; while waiting its time is held at 0.
			if (!AutodealDone() && (autodeal__really_a_card_slide || ((applet.dialogs.size() == 0) && !tutorial_mode)))
			{
				AutodealSlidingProcess(false);
			}
			else
			{
				autodeal__cur_time = 0;
			}
			SlideCards_Process();

			cur_layout.draw(applet, layout_info);
		}
		if ( (slide_cards__tail) != (slide_cards__head) )
			SlideCards_Draw();
		SparkleDraw();		
		
	}

	/**
	 * Deals a new game from rand_seed, or from a fresh seed when it is 0, and resets the cursor,
	 * the history and, when reset_score is true, the score.
	 */
	public void newGame(int rand_seed, boolean reset_score, boolean resign_old_game)
	{
		first_time_for_ad = true;
		
		// A zero seed is replaced by the uptime run through 20 linear congruential steps and
		// reduced to 0-999999; the loop repeats if the result is 0, because a seed of 0 marks "no
		// game in progress" in the save data.
		while (rand_seed==0){
			rand_seed = (int)SystemClock.uptimeMillis();
			int rng = rand_seed & 0x7FFFFFFF;
			for (int j=0; j<20; j++){
				rng = (rng*1664525 + 1013904223)&0x7FFFFFFF;
				rand_seed = rng>>8;
				
			}
			rand_seed = rand_seed%1000000;
		}
		// Kept so startOver can replay the same deal and the save data can store it.
		saved_rand_seed=rand_seed;
		AutodealCreateInitLayout( rand_seed );
		DeselectSelectedPile();
		SetCursorPos( starting_pile );
		gameover = false;
		// customNewGame returns the offset that selects this game's statistics.
		int stat_offset=customNewGame(false);
		applet.AssignCurGameStats(game_id, stat_offset);
		hist_buf = null;
		// Fresh history of the layout as it stands now; AutodealConstructResetLayout replaces it
		// once dealing ends.
		hist_buf = new sHistory(cur_layout, 50);
		Scoring_ResetForNewGame(reset_score);
		applet.proj_canvas.played_win_sound_already = false;
	}

	public void startOver() {
		// Replays the same seed with the score reset.
		newGame(saved_rand_seed, true, false);
	}
		
	public void Scoring_ResetForNewGame(boolean reset)
    {
        // Counters are cleared only on reset, so a loaded game keeps the counts restored before
        // newGame.
        if ( reset )
        {
            scoring__number_of_moves=0;
            scoring__number_of_undos = 0x0;
            scoring__cumulative_consecutive_scoring_move_score = 0x0;
            scoring_helper__elapsed_msec = 0;
        }
    }
	
	public int Scoring_GetElapsedMsec() {
		return scoring_helper__elapsed_msec;
	}
    
    /**
     * Adds base score, move, undo, consecutive and card-count terms, the game's extra score and a
     * time term, floored at 0. Before the intro and tutorial are done, or while the deal still
     * runs, only the base, extra and time terms count.
     */
    public int Scoring_DetermineOverallScore()
    {
    	long retval = 0;
    	if (applet.game_really_start__done_intro_and_tutorial[game_id] && (autodeal__done_dealing_out_cards || autodeal__really_a_card_slide) )
    	{
	        if (move_preview__previewing)
	        {
	        	// reuse the score from before the preview move
	        	retval = scoring_helper__last_overall_score_without_time; 
	        	retval += (long)ExtraCustomScoring();
	        }
	        else
	        {
		    	retval += (long)custom_scoring__base_score;
	    		retval += (long)(scoring__number_of_moves*custom_scoring__multiplier__per_move);
	    		retval += (long)(scoring__number_of_undos*custom_scoring__multiplier__per_undo);
	    		retval += (long)(scoring__cumulative_consecutive_scoring_move_score);
	    		retval += (long)(customScoringCardCount()*custom_scoring__multiplier__per_scoring_move);
	        	retval += (long)ExtraCustomScoring();
	        	// The time-free part is cached so a preview shows the score as it was before the
	        	// trial move.
	        	scoring_helper__last_overall_score_without_time = retval; 
	        }
    	}
    	else
    	{
	    	retval += (long)custom_scoring__base_score;
        	retval += (long)ExtraCustomScoring();
    	}
    	
		// Elapsed time counts in whole 10-second steps; 25000 ms with a multiplier of -1000 per
		// 1000 seconds gives 2 steps and 2 * -1000 * 10000 / 1000 / 1000 = -20.
		retval += (long)(Scoring_GetElapsedMsec()/10000)*custom_scoring__multiplier__per_1000_seconds*10000/1000/1000; 
    	
    	// A negative total shows as 0.
    	if (retval < 0)
    		retval = 0;
        return (int)retval;
    }
	
	/**
	 * Draws the hand cursor, or a glow around the cards being moved; nothing is drawn in
	 * touch-and-key control without tap-tap, or outside the tutorial once the game is over or
	 * while dealing.
	 */
	public void drawHighlight()
	{
		if ((applet.TouchAndKeycontrol() && !TapTapMode()) || ((gameover || !AutodealDone()) && !tutorial_mode))
			return;

		sPile p = cur_layout.GetPile(GetCursorPos());
		sPileInfo pi = layout_info.GetPileInfo(GetCursorPos());
		int card_num;
		// With a source selected the cursor uses the source's top card, then moves to the
		// destination's top card below.
		if ( key_control_src_selected )
			card_num = p.NUM_CARDS() - 1;
		else
			card_num = cursor_position_within_pile;
		long twofix = p.getCardLoc( this, GetCursorPos(), pi, card_num );
		int x, y;
		x = (int)( twofix >> 32 );
		y = (int)( twofix );
		
		if (key_control_src_selected)
		{
			p = cur_layout.GetPile(key_control_dest_pile);
			pi = layout_info.GetPileInfo(key_control_dest_pile);
			twofix = p.getCardLoc( this, key_control_dest_pile, pi, p.NUM_CARDS() - 1 );
			x = (int)( twofix >> 32 );
			y = (int)( twofix );
		}
		else if (cursor_position_within_pile != p.NUM_CARDS() - 1)
	  	{
			// A cursor inside a pile is clamped to the top card, and with touch-and-key control
			// the card under it is drawn again.
			if (cursor_position_within_pile >= p.NUM_CARDS())
				cursor_position_within_pile = p.NUM_CARDS() - 1;
			if (cursor_position_within_pile >= 0 && applet.TouchAndKeycontrol())
				applet.drawCard( p.GET_PTR_CARD(cursor_position_within_pile), x, y, null, x+1000, y, false, 2);
	  	}
		
		if (tutorial_mode)
		{
			if (tutorial_cursor_type == 'B')
			{
				applet.drawHandCursor(2,x,y);
			}
			else
				if (tutorial_cursor_type == 'C')
					applet.drawHandCursor(1,x,y);
		}
		else if (!key_control_src_selected)
			applet.drawHandCursor(2,x,y);
		else if (!move_preview__previewing && (key_control_dest_pile != click_pnc.pile))
			applet.drawHandCursor(0,x,y);
		else
		{
			// glow around the cards being moved
			int w, h;
			// During a preview the moved cards sit on the destination from
			// move_preview__grab_cursor_cardnum up to the top, so their drawn positions bound the
			// glow box.
			sCard pCard = p.GET_PTR_CARD(move_preview__grab_cursor_cardnum); 
			x = pCard.autodeal__last_draw_x;
			y = pCard.autodeal__last_draw_y;
			pCard = p.GET_PTR_CARD(p.NUM_CARDS()-1); 
			w = pCard.autodeal__last_draw_x + card_pix_width - x;
			h = pCard.autodeal__last_draw_y + card_pix_height - y;
			
			int glow_w = applet.cardGlowImage.getWidth();
			int glow_h = applet.cardGlowImage.getHeight();
			// The glow image is larger than a card, and half the excess is added on each side of
			// the box.
			int x_pad = (glow_w - applet.cardfront_w__unscaled) >> 1;
			int y_pad = (glow_h - applet.cardfront_h__unscaled) >> 1;
			applet.DrawExpandingBoxEx( applet.cardGlowImage, x - x_pad + applet.proj_canvas.xoff, y - y_pad + applet.proj_canvas.yoff, w + x_pad*2, h + y_pad*2,
					glow_w, glow_h, glow_w / 3, glow_h / 3, 3 );
			
		}
	}

	
	/**
	 * Marks each pile as a legal (1) or illegal (2) destination for the selected source by trying
	 * the move onto it and undoing it; the source pile keeps type 1.
	 */
	private void LegalMoveHighlighting_CalculateLegalMoves()
	{
		int retval;
		int l;
		
		move_preview__saved_cursor_position_within_pile = cursor_position_within_pile;
		for (l=cur_layout.num_piles-1; l>=0; l--)
		{
			int move_legality_type = 1;
			if (l != click_pnc.pile)
			{
				temp_pnc.pile = l;
				temp_pnc.card = cur_layout.GetPile(l).NUM_CARDS() - 1;
				move_preview__slide_cards_inhibit = true; // because later on, we're just gonna undo() this stuff
				retval = IteratePileTryingToMove( 1, temp_pnc );
				move_preview__slide_cards_inhibit = false;
				// Bit 0x40 means the trial move was made, so it is undone at once through the
				// preview undo path.
				if ( (retval & 0x00000040) != 0x00000000 )
				{
					move_preview__previewing = true;
					MovePreview_ConditionallyUndo();
				}
				else
					move_legality_type = 2;
			}
			
			cur_layout.pile[l].LegalMove(move_legality_type);
		}
		// Cursor pile and within-pile position are restored, since each trial move changes both.
		move_preview__previewing = false;
		
		SetCursorPos(click_pnc.pile);
		cursor_position_within_pile = move_preview__saved_cursor_position_within_pile;
		
	}

	/**
	 * Makes the selected move onto key_control_dest_pile so the player sees its result;
	 * MovePreview_ConditionallyUndo reverses it. With flag bit 0x800, or with the source as
	 * destination, no move is tried.
	 */
	private void MovePreview_Show()
	{
		int retval;
		if ( (custom_game_flags & 0x800) != 0 || (key_control_dest_pile == click_pnc.pile))
		{
			move_preview__grab_cursor_cardnum = cursor_position_within_pile;
		}
		else {
			temp_pnc.pile = key_control_dest_pile;
			temp_pnc.card = cur_layout.GetPile(key_control_dest_pile).NUM_CARDS() - 1;
			
			// The moved cards will start just above the destination's current top card.
			move_preview__grab_cursor_cardnum = temp_pnc.card + 1;
			move_preview__slide_cards_inhibit = true; // because later on, we're gonna undo() this stuff
			retval = IteratePileTryingToMove( 1, temp_pnc );
			move_preview__slide_cards_inhibit = false;
			if ((retval & 0x00000040) != 0) {
				// Anticipated move is legal
				move_preview__previewing = true;
			}
		}
	}
	
	/**
	 * Undoes the preview move through hist_buf, if one is showing, and restores the within-pile
	 * cursor.
	 */
	private void MovePreview_ConditionallyUndo()
	{
		if (move_preview__previewing)
		{
			move_preview__previewing = false;
			hist_buf.undo(); // undo the preview move
			cursor_position_within_pile = move_preview__saved_cursor_position_within_pile;
		}
	}
	
	public boolean EasyPlayMode()
	{
		// Easy play needs the user option and a game without flag bit 0x4000.
		if (applet.option_easy_play) {
			if ((custom_game_flags & 0x4000) != 0)
                return false;
			else
                return true;
		}
		return false;
	}

	public boolean TapTapMode(){
		// Tap-tap mode is stored per game as the bit at position game_id.
		return (applet.bit_array__option_touch_control_tap_tap_mode & (1<<game_id)) != 0;
	}

	/**
	 * Moves the cursor, or the destination while a source is selected, to the best pile in the
	 * given direction; without flag bit 0x800 the preview is undone and shown again for the new
	 * destination.
	 */
	private void cursorMove_Shared(int CurPileNum, int dir_x, int dir_y)
	{
		if ((custom_game_flags&0x800)!=0){
			int cursorMove_Shared_IterateHelper = cursorMove_Shared_IterateHelper(CurPileNum, dir_x, dir_y);
			if (key_control_src_selected){
				key_control_dest_pile = cursorMove_Shared_IterateHelper;
			}
			else {
				SetCursorPos(cursorMove_Shared_IterateHelper);
			}
		}else{
			
			int cursorMove_Shared_IterateHelper = cursorMove_Shared_IterateHelper(CurPileNum, dir_x, dir_y);
			if (key_control_src_selected){
				MovePreview_ConditionallyUndo();
				key_control_dest_pile = cursorMove_Shared_IterateHelper;
				MovePreview_Show();
			}
			else {
				SetCursorPos(cursorMove_Shared_IterateHelper);
			}
		}
	
	}
	
	/**
	 * Returns the pile with the lowest nonzero getCursorMoveScore, or CurPileNum when none
	 * qualifies; piles marked illegal (type 2) are skipped while a source is selected.
	 */
	private int cursorMove_Shared_IterateHelper(int CurPileNum, int dir_x, int dir_y)
	{
		int i, pilenum;
		
		int retval = CurPileNum;
		int best_score = Integer.MAX_VALUE; // the lower the better
	
		for(pilenum = 0; pilenum < cur_layout.num_piles; pilenum++){
			if (pilenum != CurPileNum &&
					!(key_control_src_selected &&
							cur_layout.GetPile(pilenum).move_legality_type == 2)
					&&
							(canCursorBeHere(
									pilenum,
									key_control_src_selected?click_pnc.pile:-1,
									EasyPlayMode()))
			){
				
				// For game_id 15 the next non-empty pile stepping by dir_x wins at once when it is
				// this candidate; with 8 piles, pile 7 and dir_x 1 the first step is (7 + 1 + 8) %
				// 8 = 0.
				if (game_id == 15){
					// go straight to the next non-empty pile in the given direction
					int cur_pile = CurPileNum;
					for (i = 0; i < cur_layout.num_piles - 1; i++){
						cur_pile = (cur_pile+dir_x+cur_layout.num_piles)%cur_layout.num_piles;
						if (!PILE_EMPTY(cur_pile)) break;
					}
					if (cur_pile == pilenum) return pilenum;
				}			
				int score = getCursorMoveScore(
						!key_control_src_selected,
						CurPileNum,
						pilenum,
						dir_x,
						dir_y);
				
				// A score of 0 means the pile can't be reached in that direction.
				if (score!=0 && score<best_score){
					retval = pilenum;
					best_score = score;
				}
					
			}
		}
		
		return retval;
		
	}
	
	/**
	 * Handles key types 0 and 1 (horizontal moves), 2 and 3 (vertical moves), 4 (activate) and 5
	 * (cancel), returning the move bits; 128 means nothing happened.
	 */
	public int ConsolidatedKeyHandler(int key_type)
	{
		int retval = 128;
		cur_time = (int)SystemClock.uptimeMillis();
		// In touch-and-key control without tap-tap, moves and activation are ignored unless the
		// touch screen is held.
		if (applet.TouchAndKeycontrol() && !TapTapMode() && !applet.touchscreen__held
				&& (key_type == 2 || key_type == 3 || key_type == 0 || key_type == 1 || key_type == 4))
			return retval;
		
		// In the tutorial, activate resumes a wait or delay and cancel ends the tutorial; other
		// keys do nothing.
		if (tutorial_mode)
		{
			switch (key_type)
			{
				case 4:
					if (tutorial_cur_command == 'W' || tutorial_cur_command == 'D')
						tutorial_keep_parsing = true;
					break;
				case 5:
					TutorialTerminate();
					break;
				default:
					break;
			}
			return retval;
		}
		
		int pile;
		if (key_control_src_selected)
			pile = key_control_dest_pile;
		else
			pile = GetCursorPos();
		
		if (key_type == 0)
			cursorMove_Shared(pile, -1, 0);
		else if (key_type == 1)
			cursorMove_Shared(pile, 1, 0);
		else if (key_type == 2)
		{
			// Up walks the cursor to the face-up card below it in the same pile when the pile
			// allows it; otherwise the cursor moves to another pile.
			if (!key_control_src_selected && layout_info.GetPileInfo(pile).can_be_cursored_up
					&& cursor_position_within_pile > 0
					&& GET_CARD(pile, cursor_position_within_pile - 1).FACE_UP())
				cursor_position_within_pile--;
			else
				cursorMove_Shared(pile, 0, -1);
		}
		else if (key_type == 3)
		{
			if (!key_control_src_selected && layout_info.GetPileInfo(pile).can_be_cursored_up
					&& cursor_position_within_pile < cur_layout.GetPile(pile).NUM_CARDS() - 1)
				cursor_position_within_pile++;
			else
				cursorMove_Shared(pile, 0, 1);
		}
		else if (key_type == 4)
		{
			MovePreview_ConditionallyUndo();
			temp_pnc.pile = pile;
			temp_pnc.card = cur_layout.GetPile(pile).NUM_CARDS() - 1;
			// The scoring card count before the action is kept to score consecutive scoring moves
			// afterwards.
			int temp_score = customScoringCardCount();
			// A second activation on the same pile within 600 ms counts as a double click.
			if (cur_time - last_click_time < 600 && pile == last_click_pile)
			{
				// double click
				DeselectSelectedPile();
				SetCursorPos(pile);
				retval = IteratePileTryingToMove(2, temp_pnc);
				last_click_pile = -1;
			}
			else if (!key_control_src_selected)
			{
				retval = ConsolidatedMouseOrKeyHandler(0, temp_pnc);
				// Bit 0x20 means a source was picked up, which starts the selection and the
				// preview.
				if ((retval & 0x20) != 0)
				{
					key_control_src_selected = true;
					move_preview__saved_cursor_position_within_pile = cursor_position_within_pile;
					key_control_dest_pile = GetCursorPos();
					MovePreview_Show();
					if (EasyPlayMode())
						LegalMoveHighlighting_CalculateLegalMoves();
				}
				// A completed move pushes last_click_time back so the next press can't become a
				// double click.
				if ((retval & 0x40) != 0)
					last_click_time = cur_time - 601;
			}
			else
			{
				// A press with a source selected clears the selection and tries the move onto this
				// pile; pressing the source pile again returns bit 1.
				DeselectSelectedPile();
				last_click_time = cur_time;
				last_click_pile = GetCursorPos();
				if (temp_pnc.pile != click_pnc.pile)
					retval = IteratePileTryingToMove(1, temp_pnc);
				else
					retval |= 1;
				SetCursorPos(GetCursorPos());
			}
			int card_count = customScoringCardCount();
			if (card_count > temp_score)
			{
				// Each card gained adds the multiplier times the current streak, then grows the
				// streak; with multiplier 10, streak 2 and two cards gained the score rises by 20
				// + 30.
				for (int i=0; i<card_count-temp_score; i++)
				{
					scoring__cumulative_consecutive_scoring_move_score += custom_scoring__multiplier__per_consecutive_scoring_move
							* cur_layout.GetConsecutiveScoringMoves();
					cur_layout.IncrementConsecutiveScoringMoves();
				}
			}
			else if (game_id == 5)
				cur_layout.ClearConsecutiveScoringMoves();
		}
		else if (key_type == 5)
		{
			if (key_control_src_selected)
			{
				MovePreview_ConditionallyUndo();
				ConsolidatedMouseOrKeyHandler(1, null);
			}
			retval = 128;
		}
		return retval;
	}
	
	/**
	 * Handles touch events: type 1 only records the latest coordinates, while the others hit-test
	 * the touch and turn it into cursor moves and simulated activate keys, starting a drag when
	 * the selected card is touched.
	 */
	public void ConsolidatedTouchEventHandler(int type)
	{
		boolean clear_possible_double_click = false;
		// On type 0 ts_touch_time is set 250 ms ahead.
		if (type == 0)
			ts_touch_time = (int)SystemClock.uptimeMillis() + 250;
		
		// In tap-tap mode any non-zero event that isn't a release in place drops the selection.
		if (TapTapMode() && type != 0 && !applet.touchscreen_gesture__release_in_place)
			DeselectSelectedPile();
		else if (type == 1)
		{
			ts_last_x = applet.touchscreen__cur_x;
			ts_last_y = applet.touchscreen__cur_y;
		}
		else
		{
			if (ts_dragging)
			{
				// locate the pile under the center of the dragged card
				sCard pCard = cur_layout.GetPile(GetCursorPos()).GET_PTR_CARD(cursor_position_within_pile);
				int x, y;
				// When the card's last_draw_x equals 99999 the raw touch point is used instead of
				// the card center.
				if (pCard.autodeal__last_draw_x == 99999)
				{
					x = applet.touchscreen__cur_x;
					y = applet.touchscreen__cur_y;
				}
				else
				{
					x = pCard.autodeal__last_draw_x + applet.proj_canvas.xoff + (card_pix_width >> 1);
					y = pCard.autodeal__last_draw_y + applet.proj_canvas.yoff + (card_pix_height >> 1);
				}
				// Probing around the dragged card's center lets a drop count when the center
				// misses a pile slightly.
				getClickLoc(touchscreen_pnc, x, y, true);
			}
			else
				getClickLoc(touchscreen_pnc, applet.touchscreen__cur_x, applet.touchscreen__cur_y, false);
			
			if (type == 2)
			{
				if (TapTapMode())
				{
					ts_dragging = false;
					return;
				}
				// Releasing on the card that was clicked leaves nothing to move, so the selection
				// is dropped outside tap-tap mode.
				if (touchscreen_pnc.pile == click_pnc.pile && touchscreen_pnc.card == click_pnc.card)
				{
					if (!TapTapMode())
						DeselectSelectedPile();
					ts_dragging = false;
					return;
				}
				// A type 2 event ends by pushing last_click_time back, so it is never taken as
				// half of a double click.
				clear_possible_double_click = true;
			}
			
			if (touchscreen_pnc.pile >= 0 && canCursorBeHere(touchscreen_pnc.pile,
					key_control_src_selected ? click_pnc.pile : -1, EasyPlayMode()))
			{
				int cursor_pos_backup = GetCursorPos();
				if (key_control_src_selected)
				{
					// In easy play a drop on a pile not marked legal cancels the selection and
					// restores the cursor.
					if (EasyPlayMode() && cur_layout.GetPile(touchscreen_pnc.pile).move_legality_type != 1)
					{
						DeselectSelectedPile();
						SetCursorPos(cursor_pos_backup);
					}
					else
					{
						// The drop becomes a simulated activate key on the chosen destination
						// through keyPressed and keyReleased.
						key_control_dest_pile = touchscreen_pnc.pile;
						key_control_src_selected = true;
						MovePreview_ConditionallyUndo();
						applet.proj_canvas.keyPressed(1);
						applet.proj_canvas.keyReleased(1);
					}
				}
				else if (TapTapMode() || type != 2)
				{
					SetCursorPos(touchscreen_pnc.pile);
					// Touching a face-up card inside a pile puts the cursor on that card.
					if (layout_info.GetPileInfo(touchscreen_pnc.pile).can_be_cursored_up
							&& cursor_position_within_pile > 0
							&& GET_CARD(touchscreen_pnc.pile, touchscreen_pnc.card).FACE_UP())
						cursor_position_within_pile = touchscreen_pnc.card;
					applet.proj_canvas.keyPressed(1);
					applet.proj_canvas.keyReleased(1);
					// A pile that can't take focus gives the cursor back after the click.
					if (!layout_info.GetPileInfo(touchscreen_pnc.pile).can_be_focused)
						SetCursorPos(cursor_pos_backup);
					if (key_control_src_selected && !TapTapMode())
					{
						// Dragging starts only when the selection is the touched card; otherwise
						// the selection is dropped.
						if (cursor_position_within_pile == touchscreen_pnc.card)
						{
							ts_dragging = true;
							ts_last_x = ts_start_x = applet.touchscreen__cur_x;
							ts_last_y = ts_start_y = applet.touchscreen__cur_y;
						}
						else
							DeselectSelectedPile();
					}
				}
			}
			else
				DeselectSelectedPile();
		}
		if (clear_possible_double_click)
			last_click_time -= 10000;
	}
	
	/**
	 * Returns the game's card offset, packed as dx in the high and dy in the low 32 bits, scaled
	 * by the pile's 14-bit compression factor; compression 12288 turns dx 20 into 15.
	 */
	public long getCardOffset(sPile pile, int pilenum, int c)
	{
		long twofix = customGetCardOffset(pile, pilenum, c);
		if (pile.compression != applet.pile_compression_none)
		{
			int dx = (int)(twofix >> 32);
			int dy = (int)(twofix);
			dx = (int)(((long)dx * pile.compression) >> 14);
			dy = (int)(((long)dy * pile.compression) >> 14);
			twofix = ((long)dx << 32) + dy;
		}
		return twofix;
	}
	
	/**
	 * Routes a click (0 down, 1 up, 2 double) to the subclass and processes the result; a null pnc
	 * only cancels double-click tracking and returns 128.
	 */
	public int ConsolidatedMouseOrKeyHandler(int click_type, sPileAndCard pnc)
	{
		int retval;
		if (pnc == null)
		{
			last_click_pile = -1;
			return 128;
		}
		if (click_type == 0)
		{
			// A down on the same pile within 600 ms of the last becomes a double click, and
			// tracking resets so a third click starts over.
			if (cur_time - last_click_time < 600 && last_click_pile == pnc.pile)
			{
				last_click_pile = -1;
				click_type = 2;
			}
			else
			{
				last_click_time = cur_time;
				last_click_pile = pnc.pile;
			}
		}
		// An up keeps click_pnc as the pile picked up on the down, so clickUp gets both the source
		// and the drop pile.
		if (click_type != 1)
		{
			click_pnc.pile = pnc.pile;
			click_pnc.card = pnc.card;
		}
		switch (click_type)
		{
			case 0:
				retval = clickDown(pnc.pile, pnc.card);
				break;
			case 1:
				retval = clickUp(click_pnc.pile, click_pnc.card, pnc.pile);
				break;
			case 2:
				retval = clickDouble(pnc.pile, pnc.card);
				break;
			default:
				retval = 128;
				break;
		}
		// After a move, automatic moves are tried at once only when nothing is sliding or dealing;
		// otherwise the end of the slide or deal handles them.
		if ((retval & 0x40) != 0 && slide_cards__tail == slide_cards__head && !autodeal__active)
			retval |= autoMoveOpportunity();
		ProcessRetval(retval);
		return retval;
	}
	
	/**
	 * Shows the win (dialog_id 3) or loss (dialog_id 4) dialog and updates the statistics; the
	 * loss dialog is delayed 1250 ms the first time.
	 */
	public void DisplayWinOrLoseDialog(boolean first_time_so_delay_the_rendering)
	{
		if (applet.huffman_table == null)
			return;
		if (gamewon)
		{
			CREATE_SOLITAIRE_DIALOG(null, true, false);
			applet.dialogs.lastElement().dialog_id = 3;
		}
		else
		{
			CREATE_SOLITAIRE_DIALOG(null, true, false);
			applet.dialogs.lastElement().dialog_id = 4;
			if (first_time_so_delay_the_rendering)
				applet.dialogs.lastElement().DelayRendering(1250);
		}
		applet.UpdateGameStats();
	}
	
	/**
	 * Records the move in the history, then moves the cursor off a pile it may no longer occupy
	 * when that pile asks for it, and refreshes the within-pile position.
	 */
	private void CommitMoveToHistoryBuffer()
	{
		hist_buf.move(gameover);
		if (!canCursorBeHere(GetCursorPos(), key_control_src_selected ? click_pnc.pile : -1, EasyPlayMode()))
		{
			sPileInfo pi = layout_info.GetPileInfo(GetCursorPos());
			if (pi.kick_cursor_off)
				cursorMove_Shared(GetCursorPos(), pi.kick_cursor_off_x_dir, 0);
		}
		SetCursorPos(GetCursorPos());
	}
	
	/**
	 * Applies result bits: 0x10 wins, 8 loses, 0x40 commits the move once no slide runs. Nothing
	 * happens once the game is over, so a later result can't end it again.
	 */
	public void ProcessRetval(int retval)
	{
		if (gameover)
			return;
		if ((retval & 0x10) != 0)
		{
			// game won
			gamewon = true;
			gameover = true;
			applet.RateGamePrompt_HappyEventOccurred();
			DisplayWinOrLoseDialog(true);
			applet.checkAchievements();
		}
		if ((retval & 8) != 0)
		{
			// game lost
			gamewon = false;
			gameover = true;
			DisplayWinOrLoseDialog(true);
			applet.checkAchievements();
		}
		if ((retval & 0x40) != 0 && slide_cards__tail == slide_cards__head)
			CommitMoveToHistoryBuffer();
		// The end of the game starts a 500 ms fade.
		if (gameover)
			gameover_fade_time_remaining = 500;
	}
	
	/**
	 * Tries to move from the selected source (click_pnc.pile) onto pnc.pile, starting at the
	 * cursor's card; in tap-tap mode it tries each card from there down to the bottom until one
	 * works. Returns the move bits, or 128 when nothing moved.
	 */
	public int IteratePileTryingToMove(int click_type, sPileAndCard pnc)
	{
		sPile src_pile = cur_layout.GetPile(click_pnc.pile);
		layout_info.GetPileInfo(click_pnc.pile);
		int num_cards = src_pile.NUM_CARDS();
		int dir = -1;
		// Starts one above the cursor because the loop decrements before each use.
		click_pnc.card = cursor_position_within_pile + 1;
		boolean keep_iterating = true;
		while (keep_iterating)
		{
			// in tap-tap mode every card in the pile is tried
			if (!TapTapMode())
				keep_iterating = false;
			click_pnc.card += dir;
			if (click_pnc.card < 0 || click_pnc.card >= num_cards)
				break;
			src_pile.GET_CARD(click_pnc.card);
			boolean occluded = true;
			long twofix = getCardOffset(src_pile, click_pnc.pile, click_pnc.card);
			int dx = (int)(twofix >> 32);
			int dy = (int)(twofix);
			// A card is tried only if it is the top card or has a nonzero offset; cards fully
			// covered by the next one are skipped.
			if (click_pnc.card == num_cards - 1)
				occluded = false;
			if (dx != 0 || dy != 0)
				occluded = false;
			if (!occluded)
			{
				int retval;
				if (click_type == 1)
				{
					// A card the game won't let be picked up (no bit 0x20) is skipped.
					if ((clickDown(click_pnc.pile, click_pnc.card) & 0x20) == 0)
						continue;
					retval = clickUp(click_pnc.pile, click_pnc.card, pnc.pile);
				}
				else if (click_type == 2)
					retval = clickDouble(pnc.pile, pnc.card);
				else
					retval = 128;
				if ((retval & 0x40) != 0)
				{
					// Automatic moves are skipped during preview trials so the undo reverses only
					// the tested move.
					if (slide_cards__tail == slide_cards__head && !autodeal__active && !move_preview__slide_cards_inhibit)
						retval |= autoMoveOpportunity();
					ProcessRetval(retval);
					return retval;
				}
			}
		}
		return 128;
	}
	
	/**
	 * Finds piles with the pressed hotkey; with a source selected each becomes the destination of
	 * an activate key, otherwise each is selected through one. Returns 0 when no pile has the
	 * hotkey, else the move bits or 128.
	 */
	public int HotkeyPressed(int key)
	{
		if (applet.TouchAndKeycontrol() && !TapTapMode())
			return 128;
		boolean found = false;
		int cursor_pos_backup = GetCursorPos();
		if (key_control_src_selected)
		{
			for (int j=0; j<cur_layout.num_piles; j++)
			{
				if (layout_info.pile[j].hotkey_id == key)
				{
					found = true;
					SetCursorPos(cursor_pos_backup);
					key_control_dest_pile = j;
					key_control_src_selected = true;
					MovePreview_ConditionallyUndo();
					int retval = ConsolidatedKeyHandler(4);
					if ((retval & 0x40) != 0)
						return retval;
				}
			}
		}
		else
		{
			for (int j=0; j<cur_layout.num_piles; j++)
			{
				if (layout_info.pile[j].hotkey_id == key)
				{
					found = true;
					SetCursorPos(j);
					int retval = ConsolidatedKeyHandler(4);
					if (!layout_info.GetPileInfo(j).can_be_focused)
						SetCursorPos(cursor_pos_backup);
					// A pick-up (0x20) or a move (0x40) ends the search; otherwise the selection
					// is cleared and the next matching pile tried.
					if ((retval & 0x60) != 0)
						return retval;
					DeselectSelectedPile();
				}
			}
			SetCursorPos(cursor_pos_backup);
		}
		if (!found)
			return 0;
		return 128;
	}
	
	// reads a signed integer from dl_parse_string, consuming one separator character
	private int ParseIntFromString()
	{
		int retval = 0;
		int sign = 1;
		while (true)
		{
			// Each number must be followed by a non-digit, since the loop has no end-of-string
			// check; a '-' anywhere before the digits ends sets the sign, so "12,-5," yields 12
			// then -5.
			char ch = dl_parse_string.charAt(dl_parse_index);
			dl_parse_index++;
			if (ch == '-')
			{
				sign = -1;
				continue;
			}
			if (ch < '0' || ch > '9')
				return sign * retval;
			retval = retval * 10 + ch - '0';
		}
	}
	
	/**
	 * Loads the table background and colors from a data row holding the background number, image x
	 * and y, then five colors of three numbers each. Returns true only when the colors were read.
	 */
	public boolean ApplyDataDrivenTableColor(boolean use_default)
	{
		boolean retval = false;
		dl_parse_index = 0;
		if (use_default)
			dl_parse_string = applet.external_text_mgr.GetString(0, 1276);
		else
			dl_parse_string = applet.external_text_mgr.GetString(2, applet.cur_bg_data_row_num);
		if (dl_parse_string == null)
			return retval;
		
		int bg_number_in_use = ParseIntFromString();
		if (!GS60_Android_Image.ImageExists("/table_" + bg_number_in_use + ".jpg")
				&& !GS60_Android_Image.ImageExists("/table_" + bg_number_in_use + ".png"))
		{
			// fall back to the previously applied background, or the default one
			if (!GS60_Android_Image.ImageExists("/table_" + applet.old_applied_background + ".jpg")
					&& !GS60_Android_Image.ImageExists("/table_" + applet.old_applied_background + ".png"))
			{
				bg_number_in_use = applet.default_bg_number;
				applet.old_applied_background = bg_number_in_use;
			}
			else
				bg_number_in_use = applet.old_applied_background;
			applet.cur_bg_number = bg_number_in_use;
			// Each of the 16 per-game background ids is set to the fallback, and the data row is
			// fetched again before parsing goes on.
			for (int j=0; j<16; j++)
				applet.each_game__cur_background_id[j] = (short)(bg_number_in_use + 4000);
			applet.GetRewardsStoreListInfo();
			dl_parse_string = null;
			dl_parse_string = applet.external_text_mgr.GetString(2, applet.cur_bg_data_row_num);
		}
		applet.tableImage_x = ParseIntFromString();
		applet.tableImage_y = ParseIntFromString();
		if (applet.tableImage == null)
			applet.tableImage = new GS60_Android_Image();
		applet.tableImage.LoadImage("/table_" + bg_number_in_use + ".jpg");
		int avg_delta_hue = (applet.tableImage__LowDeltaHue + applet.tableImage__HighDeltaHue) >> 1;
		int img_width = applet.tableImage.getWidth();
		// An image narrower than both screen sides and than 1024 pixels switches to the default
		// background, and the colors are then left unread.
		if (img_width > 0 && img_width < applet.dph_screen_w__use_macro_instead
				&& img_width < applet.dph_screen_h__use_macro_instead && img_width < 1024)
		{
			// image too small for the screen
			bg_number_in_use = applet.default_bg_number;
			applet.cur_bg_number = bg_number_in_use;
			for (int j=0; j<16; j++)
				applet.each_game__cur_background_id[j] = (short)(bg_number_in_use + 4000);
		}
		else
		{
			// colors are stored as separate r, g, b values
			applet.bg_fill_color = (ParseIntFromString() << 16) + (ParseIntFromString() << 8) + ParseIntFromString();
			applet.empty_pile_fill_color = (ParseIntFromString() << 16) + (ParseIntFromString() << 8) + ParseIntFromString();
			applet.empty_pile_fill_highlighted_color = (ParseIntFromString() << 16) + (ParseIntFromString() << 8) + ParseIntFromString();
			applet.empty_pile_line_color = (ParseIntFromString() << 16) + (ParseIntFromString() << 8) + ParseIntFromString();
			applet.empty_pile_line_highlighted_color = (ParseIntFromString() << 16) + (ParseIntFromString() << 8) + ParseIntFromString();
			dl_parse_string = null;
			retval = true;
		}
		return retval;
	}
	
	/**
	 * Restores a saved game from buf at index, or starts a new one when new_game is true; returns
	 * true when the saved seed is nonzero. Exceptions are caught and the flag is returned as set
	 * so far.
	 */
	public boolean LoadGame_GameData(byte[] buf, int index, boolean new_game)
	{
		saved_rand_seed = 0;
		boolean game_in_progress = false;
		try
		{
			int cur_bg_row_num = applet.each_game__cur_background_row_num[applet.last_selected_game_button_index];
			int bg_index = applet.getBackgroundImageNumber(cur_bg_row_num);
			if (bg_index == 0)
				bg_index = applet.default_bg_number;
			applet.cur_bg_number = bg_index;
			applet.cur_bg_data_row_num = cur_bg_row_num + 5;
			int cur_cb_row_num = applet.each_game__cur_card_back_row_num[applet.last_selected_game_button_index];
			applet.menu_mgr.sb_small.setLength(0);
			applet.external_text_mgr.AppendStringBuffer(applet.menu_mgr.sb_small, 2, cur_cb_row_num + 4);
			int cb_id = applet.convertStringBufferToInt(applet.menu_mgr.sb_small);
			int cb_index = applet.getRewardsStoreItemIndex(cb_id);
			if (cb_index == 0)
				cb_index = applet.default_cb_number;
			applet.cur_card_back = cb_index;
			
			if (!new_game)
			{
				// little-endian: seed, option bytes, moves, undos, consecutive score, elapsed msec, then history
				saved_rand_seed = buf[index++] & 0xff;
				saved_rand_seed += (buf[index++] & 0xff) << 8;
				saved_rand_seed += (buf[index++] & 0xff) << 16;
				// The top byte is read signed, but the left shift drops its extension, so the
				// 32-bit value comes back exactly.
				saved_rand_seed += buf[index++] << 24;
				game_in_progress = (saved_rand_seed != 0);
				for (int j=0; j<num_opt_vars; j++)
				{
					opt_vars_backup[j] = buf[index++];
					opt_vars[j] = opt_vars_backup[j];
				}
				scoring__number_of_moves = buf[index++] & 0xff;
				scoring__number_of_moves += (buf[index++] & 0xff) << 8;
				scoring__number_of_moves += (buf[index++] & 0xff) << 16;
				scoring__number_of_moves += buf[index++] << 24;
				scoring__number_of_undos = buf[index++] & 0xff;
				scoring__number_of_undos += (buf[index++] & 0xff) << 8;
				scoring__number_of_undos += (buf[index++] & 0xff) << 16;
				scoring__number_of_undos += buf[index++] << 24;
				scoring__cumulative_consecutive_scoring_move_score = buf[index++] & 0xff;
				scoring__cumulative_consecutive_scoring_move_score += (buf[index++] & 0xff) << 8;
				scoring__cumulative_consecutive_scoring_move_score += (buf[index++] & 0xff) << 16;
				scoring__cumulative_consecutive_scoring_move_score += buf[index++] << 24;
				scoring_helper__elapsed_msec = buf[index++] & 0xff;
				scoring_helper__elapsed_msec += (buf[index++] & 0xff) << 8;
				scoring_helper__elapsed_msec += (buf[index++] & 0xff) << 16;
				scoring_helper__elapsed_msec += buf[index++] << 24;
				// newGame rebuilds the layout and history first, so hist_buf.LoadGame reads the
				// rest of the buffer into the fresh history; the autodeal fields are set so no
				// dealing animation plays.
				newGame(saved_rand_seed, false, false);
				autodeal__really_a_card_slide = true;
				autodeal__active = false;
				autodeal__delayed_init = -1;
				autodeal__done_dealing_out_cards = true;
				hist_buf.LoadGame(applet, buf, index, template_layout, cur_layout);
				int stat_offset = customNewGame(true);
				applet.AssignCurGameStats(game_id, stat_offset);
				info_dialog_control__double_click_used_to_move_home = true;
			}
			else
			{
				// A new game clears the options, then takes the first one from the last chosen
				// play style, set again after newGame so it holds whatever newGame left there.
				for (int j=0; j<num_opt_vars; j++)
				{
					opt_vars_backup[j] = 0;
					opt_vars[j] = opt_vars_backup[j];
				}
				if (num_opt_vars > 0)
					opt_vars[0] = opt_vars_backup[0] = (byte)applet.play_style__last_selected[applet.last_played_game_button_index];
				scoring__number_of_moves = 0;
				scoring__number_of_undos = 0;
				scoring__cumulative_consecutive_scoring_move_score = 0;
				scoring_helper__elapsed_msec = 0;
				newGame(0, true, false);
				if (num_opt_vars > 0)
					opt_vars[0] = opt_vars_backup[0] = (byte)applet.play_style__last_selected[applet.last_played_game_button_index];
			}
			SetCursorPos(GetCursorPos());
		}
		catch (Exception e) {}
		return game_in_progress;
	}
	
	/**
	 * Writes the format LoadGame_GameData reads; the seed is written as 0 when no game is in
	 * progress, which the loader treats as no saved game.
	 */
	public void SaveGame_GameData_DontCallDirectly_Use_PERIODIC_SAVE_GAME_macro_instead(byte[] buf, int index,
			boolean game_in_progress)
	{
		try
		{
			applet.menu_mgr.is_there_a_saved_game = game_in_progress;
			applet.menu_mgr.saved_leaderboard_selected_deal = applet.menu_mgr.leaderboard_selected_deal;
			applet.menu_mgr.saved_game_index = applet.last_selected_game_button_index;
			if (opt_vars != null)
				applet.menu_mgr.saved_game_playstyle = opt_vars[0];
			
			// same layout as read by LoadGame_GameData()
			int seed = game_in_progress ? saved_rand_seed : 0;
			buf[index++] = (byte)seed;
			buf[index++] = (byte)(seed >> 8);
			buf[index++] = (byte)(seed >> 16);
			buf[index++] = (byte)(seed >> 24);
			for (int j=0; j<num_opt_vars; j++)
				buf[index++] = opt_vars[j];
			buf[index++] = (byte)scoring__number_of_moves;
			buf[index++] = (byte)(scoring__number_of_moves >> 8);
			buf[index++] = (byte)(scoring__number_of_moves >> 16);
			buf[index++] = (byte)(scoring__number_of_moves >> 24);
			buf[index++] = (byte)scoring__number_of_undos;
			buf[index++] = (byte)(scoring__number_of_undos >> 8);
			buf[index++] = (byte)(scoring__number_of_undos >> 16);
			buf[index++] = (byte)(scoring__number_of_undos >> 24);
			buf[index++] = (byte)scoring__cumulative_consecutive_scoring_move_score;
			buf[index++] = (byte)(scoring__cumulative_consecutive_scoring_move_score >> 8);
			buf[index++] = (byte)(scoring__cumulative_consecutive_scoring_move_score >> 16);
			buf[index++] = (byte)(scoring__cumulative_consecutive_scoring_move_score >> 24);
			buf[index++] = (byte)scoring_helper__elapsed_msec;
			buf[index++] = (byte)(scoring_helper__elapsed_msec >> 8);
			buf[index++] = (byte)(scoring_helper__elapsed_msec >> 16);
			buf[index++] = (byte)(scoring_helper__elapsed_msec >> 24);
			if (game_in_progress)
			{
				// The selection is cleared first so no preview move is in the layout when the
				// history is written.
				if (applet.custom_game.key_control_src_selected)
					applet.custom_game.DeselectSelectedPile();
				hist_buf.SaveGame(buf, index, template_layout, cur_layout);
			}
		}
		catch (Exception e) {}
	}
	
	public void CREATE_SOLITAIRE_DIALOG(String text, boolean dynamic_text, boolean avatar)
	{
		// Appends a dialog to the applet's list; with avatar it shows the help avatar image.
		applet.dialogs.addElement(new GS60_DialogBox(applet, text, 3, false, 0));
		applet.dialog_needs_repaint = true;
		if (avatar)
		{
			GS60_DialogBox pdb = applet.dialogs.lastElement();
			pdb.flags |= 2;
			pdb.avatar_in_use = true;
			pdb.avatar_fname = "/help_avatar.png";
			pdb.avatar_specification = "/help_avatar.png";
		}
	}
	
	public void INFO_DIALOG_CONTROL__SINGLE_CLICK_USED_TO_MOVE_HOME()
	{
		// Shows the tip once, by setting the flag, and never during preview trials.
		if (!info_dialog_control__double_click_used_to_move_home && !move_preview__slide_cards_inhibit)
		{
			info_dialog_control__double_click_used_to_move_home = true;
			CREATE_SOLITAIRE_DIALOG(applet.external_text_mgr.GetString(0, 104), true, true);
		}
	}
	
	/**
	 * True when each card is face up and ranks never rise from bottom to top; ranks below
	 * base_rank count 13 higher, so with base_rank 3 a 2 counts as 15. An empty pile gives true.
	 */
	public boolean PILE_IS_FACE_UP_AND_DESCENDING_RANK(int p, int base_rank)
	{
		int prev_rank = 99;
		for (int c=0; c<NUM_CARDS(p); c++)
		{
			sCard card = GET_CARD(p, c);
			if (FACE_DOWN(card))
				return false;
			int r = RANK(card);
			if (r < base_rank)
				r += 13;
			if (r > prev_rank)
				return false;
			prev_rank = r;
		}
		return true;
	}
	
	public int HELPER__KLONDIKE_LIKE_SCORING(int first_home, int last_home)
	{
		// Sums the card counts of home piles first_home through last_home inclusive.
		int retval = 0;
		for (int j=first_home; j<=last_home; j++)
			retval += NUM_CARDS(j);
		return retval;
	}
	
	/**
	 * Returns 16, the win bit, when each home pile holds 13 cards. Otherwise, with auto-win on and
	 * every other non-empty pile face up and descending, it sends the lowest top cards home; it
	 * returns 0 in all other cases.
	 */
	public int HELPER__KLONDIKE_LIKE_WIN_DETECTION(int first_home, int last_home, int base_rank)
	{
		boolean won = true;
		int p;
		for (p=first_home; p<=last_home; p++)
		{
			if (NUM_CARDS(p) != 13)
			{
				won = false;
				break;
			}
		}
		if (won)
			return 16;
		
		if (applet.option_auto_win)
		{
			// once every remaining pile is face up and in order, send the lowest cards home one by one
			int rank_this_pass = 98;
			while (true)
			{
				int lowest_rank = 99;
				int lowest_rank_pile = -1;
				boolean found = false;
				for (p=0; p<layout_info.num_piles; p++)
				{
					if ((p < first_home || p > last_home) && !PILE_EMPTY(p))
					{
						if (!PILE_IS_FACE_UP_AND_DESCENDING_RANK(p, base_rank))
							return 0;
						int r = RANK(GET_TOP_CARD(p));
						if (r < base_rank)
							r += 13;
						if (r < lowest_rank)
						{
							lowest_rank = r;
							lowest_rank_pile = p;
							found = true;
						}
					}
				}
				// A pass stops once the lowest rank differs from the one just moved, so one call
				// sends home the cards of a single rank; the starting 98 lets the first pass
				// through.
				if (rank_this_pass <= 13 && rank_this_pass != lowest_rank)
					break;
				rank_this_pass = lowest_rank;
				if (!found)
					return 0;
				int suit = SUIT(GET_TOP_CARD(lowest_rank_pile));
				int rank = RANK(GET_TOP_CARD(lowest_rank_pile));
				// Finds the home pile: an empty one takes a base-rank card, a started one needs
				// the suit of its bottom card and, with more than one deck, the next rank.
				for (p=first_home; p<=last_home && (PILE_EMPTY(p) ? rank != base_rank
						: suit != SUIT(GET_CARD(p, 0)) || rank != RANK(GET_TOP_CARD(p)) + 1 && numdecks != 1); p++) {}
				SLIDE_CARDS(lowest_rank_pile, p, 1, 1,
						(int)((int)((applet.dph_screen_h__use_macro_instead << 14) / 1000 * 19660L >> 14) * 27306L >> 14), 1);
				// Each card sent home counts as a move.
				MADE_A_MOVE();
			}
		}
		return 0;
	}
	
	/**
	 * Scores a cursor step from SrcPileNum to DestPileNum; lower is better and 0 means
	 * unreachable. Fanned piles are measured at their top card, other piles at card 0.
	 */
	public int HELPER__KLONDIKE_LIKE_CURSOR_MOVE_SCORING(int fanned_pile_num, int fanned_pile_num2, int SrcPileNum, int DestPileNum, int dir_x, int dir_y)
	{
		int score = 0;
		int src_card, dest_card;
		int dx, dy;
		
		if ((DestPileNum == fanned_pile_num) || (DestPileNum == fanned_pile_num2))
			dest_card = NUM_CARDS(DestPileNum) - 1;
		else
			dest_card = 0;
		if ((SrcPileNum == fanned_pile_num) || (SrcPileNum == fanned_pile_num2))
			src_card = NUM_CARDS(SrcPileNum) - 1;
		else
			src_card = 0;
		
		dx = GET_CARD_PIXEL_X(DestPileNum, dest_card);
		dx -= GET_CARD_PIXEL_X(SrcPileNum, src_card);
		dy = GET_CARD_PIXEL_Y(DestPileNum, dest_card);
		dy -= GET_CARD_PIXEL_Y(SrcPileNum, src_card);
		
		// Horizontal
		if (dir_x != 0){
			
			if (dir_x<0){
				dx = -dx;
			}
			
			// Piles behind the cursor get 10000 added so they rank after every pile ahead, as a
			// wrap-around.
			if (dx<0)
				dx += 10000;
			
			if (dy<0)
				dy = -dy;
			
			// A pile straight above or below gets 0x7FFFFFFE so it ranks after any other.
			if ( (dy != 0) && (dx == 0) )
				return 0x7FFFFFFE;
			
			// Row difference outweighs column distance: stepping right, dx 50 and dy 0 scores 50,
			// while dx 30 and dy 20 scores 200030.
			score = dx + dy*10000;

		}
		// Vertical
		else {
			if (dir_y<0)
				dy = -dy;
			
			// A pile in the same row scores 0 for vertical moves.
			if (dy != 0){
				
				if (dx<0)
					dx = -dx;
				 if (dy<0)
					 dy += 10000;
				 // The +1 keeps any reachable pile from scoring 0.
				 score = dx*10000 + dy + 1;
			}
			
		}
		return score;
	}
	
	public void TURN_FACE_UP(sCard c)
	{
		// A repaint is forced only when the side actually changes.
		if (c.FACE_DOWN())
		{
			c.TURN_FACE_UP();
			applet.ForceRepaint();
		}
	}
	
	public void TURN_FACE_DOWN(sCard c)
	{
		if (c.FACE_UP())
		{
			c.TURN_FACE_DOWN();
			applet.ForceRepaint();
		}
	}
	
	/**
	 * Moves cards from card_num through the layout; flag bits 0x08 and 0x10 sparkle at the card's
	 * old place before the move and bit 0x20 at the destination's top card after it, both skipped
	 * during previews.
	 */
	public void MOVE_CARDS(int from_pile, int card_num, int to_pile, int flags)
	{
		if (!move_preview__slide_cards_inhibit && (flags & 0x18) != 0)
		{
			sCard pCard = cur_layout.GetPile(from_pile).GET_PTR_CARD(card_num);
			SparkleConstructParticles(pCard.autodeal__last_draw_x + applet.proj_canvas.xoff,
					pCard.autodeal__last_draw_y + applet.proj_canvas.yoff);
		}
		cur_layout.MOVE_CARDS(from_pile, card_num, to_pile);
		if (!move_preview__slide_cards_inhibit && (flags & 0x20) != 0)
		{
			long loc = cur_layout.GetPile(to_pile).getCardLoc(this, to_pile, layout_info.GetPileInfo(to_pile),
					cur_layout.GetPile(to_pile).NUM_CARDS() - 1);
			int x = (int)(loc >> 32);
			int y = (int)(loc);
			SparkleConstructParticles(applet.proj_canvas.xoff + x, applet.proj_canvas.yoff + y);
		}
		applet.ForceRepaint();
	}
	
	public void MOVE_TOP_CARD(int from_pile, int to_pile)
	{
		cur_layout.MOVE_CARDS(from_pile, NUM_CARDS(from_pile) - 1, to_pile);
		applet.ForceRepaint();
	}
	
	public int GET_FOUNDATION_POS(int suit)
	{
		// Maps suit 3 to 0, 4 to 1, 1 to 3 and any other value to 2.
		if (suit == 3)
			return 0;
		if (suit == 4)
			return 1;
		return suit == 1 ? 3 : 2;
	}
	
	public boolean TutorialParseIsEoln()
	{
		return tutorial_parse_index >= tutorial_command_script.length();
	}
	
	// reads a signed integer from the tutorial script, skipping a trailing ':'
	public int TutorialParseInt()
	{
		int sign = 1;
		// The first character is read without an end check, so callers must not call it at the end
		// of the line; "12:5" yields 12 then 5.
		if (tutorial_command_script.charAt(tutorial_parse_index) == '-')
		{
			sign = -1;
			tutorial_parse_index++;
		}
		int value = 0;
		while (!TutorialParseIsEoln() && tutorial_command_script.charAt(tutorial_parse_index) >= '0'
				&& tutorial_command_script.charAt(tutorial_parse_index) <= '9')
		{
			value = value * 10 + (tutorial_command_script.charAt(tutorial_parse_index) - '0');
			tutorial_parse_index++;
		}
		if (!TutorialParseIsEoln() && tutorial_command_script.charAt(tutorial_parse_index) == ':')
			tutorial_parse_index++;
		return sign * value;
	}
	
	public void TutorialStartup()
	{
		// Starts the script at tutorial_first with banner ads hidden, markers cleared and no card
		// under the cursor.
		tutorial_cur_pc = tutorial_first;
		tutorial_keep_parsing = true;
		tutorial_mode = true;
		applet.PROJ_ToggleBannerAds(false);
		tutorial_cursor_type = 'A';
		for (int i=0; i<50; i++)
			tutorial_marker[i] = 'E';
		cursor_position_within_pile = -1;
	}
	
	/**
	 * Runs script lines from tutorial_cur_pc until a command that waits ('C', 'D', 'W') clears
	 * tutorial_keep_parsing; draw and ConsolidatedKeyHandler set it again to resume. Past
	 * tutorial_last the tutorial is marked done and ended.
	 */
	public void TutorialParseCommand()
	{
		if (tutorial_cur_pc == tutorial_last + 1 && tutorial_keep_parsing)
		{
			applet.game_really_start__done_intro_and_tutorial[game_id] = true;
			TutorialTerminate();
		}
		while (tutorial_keep_parsing)
		{
			tutorial_command_script.setLength(0);
			applet.external_text_mgr.AppendStringBuffer(tutorial_command_script, 0, tutorial_cur_pc);
			// The first character is the command, and its arguments start at index 1.
			tutorial_parse_index = 1;
			tutorial_cur_command = tutorial_command_script.charAt(0);
			switch (tutorial_cur_command)
			{
				case 'C':
				{
					// show a dialog with the rest of the line
					TutorialParseInt();
					tutorial_sbf.setLength(0);
					while (!TutorialParseIsEoln())
						tutorial_sbf.append(tutorial_command_script.charAt(tutorial_parse_index++));
					CREATE_SOLITAIRE_DIALOG(tutorial_sbf.toString(), true, true);
					tutorial_keep_parsing = false;
					break;
				}
				case 'D':
					// delay
					tutorial_delay_until_time = (int)SystemClock.uptimeMillis() + TutorialParseInt() * 40;
					tutorial_keep_parsing = false;
					break;
				case 'H':
					// highlight the listed piles
					for (int i=0; i<cur_layout.num_piles; i++)
						cur_layout.pile[i].LegalMove(2);
					// Every pile is marked illegal, then the listed ones legal; one extra
					// character after each pile number is skipped.
					while (!TutorialParseIsEoln())
					{
						int pilenum = TutorialParseInt();
						tutorial_parse_index++;
						cur_layout.pile[pilenum].LegalMove(1);
					}
					tutorial_keep_parsing = true;
					break;
				case 'L':
					// set up the layout
					for (int i=0; i<cur_layout.num_piles; i++)
						cur_layout.pile[i].pile.removeAllElements();
					// Each entry is pile, face-down count, then card letters up to ';'; "2:1:aN;"
					// gives pile 2 one face-down card, then face-up 'a' (rank 1, suit 1) and 'N'
					// (rank 1, suit 4).
					while (!TutorialParseIsEoln())
					{
						int pilenum = TutorialParseInt();
						int face_down_num = TutorialParseInt();
						tutorial_sbf.setLength(0);
						while (!TutorialParseIsEoln() && tutorial_command_script.charAt(tutorial_parse_index) != ';')
							tutorial_sbf.append(tutorial_command_script.charAt(tutorial_parse_index++));
						tutorial_parse_index++;
						TutorialSetLayout(pilenum, face_down_num, tutorial_sbf.toString());
					}
					tutorial_keep_parsing = true;
					break;
				case 'M':
					// place markers
					if (TutorialParseIsEoln())
					{
						for (int i=0; i<50; i++)
							tutorial_marker[i] = 'E';
					}
					else
					{
						while (!TutorialParseIsEoln())
						{
							int pilenum = TutorialParseInt();
							// A pile number followed by a letter sets that marker; a pile number
							// at the end of the line clears it to 'E'.
							if (!TutorialParseIsEoln())
							{
								tutorial_marker[pilenum] = tutorial_command_script.charAt(tutorial_parse_index++);
								continue;
							}
							tutorial_marker[pilenum] = 'E';
						}
					}
					tutorial_keep_parsing = true;
					break;
				case 'P':
				{
					// position the cursor
					int pilenum = TutorialParseInt();
					tutorial_cursor_type = tutorial_command_script.charAt(tutorial_parse_index++);
					SetCursorPos(pilenum);
					if (!TutorialParseIsEoln())
						cursor_position_within_pile = TutorialParseInt() - 1;
					tutorial_keep_parsing = true;
					break;
				}
				case 'T':
					// set pile texts
					while (!TutorialParseIsEoln())
					{
						int pilenum = TutorialParseInt();
						int rank = TutorialParseInt();
						tutorial_parse_index++;
						// The pile text is the character of empty_pile_text at rank - 1.
						char ch = applet.empty_pile_text.charAt(rank - 1);
						SET_PILE_TEXT(pilenum, ch);
					}
					tutorial_keep_parsing = true;
					break;
				case 'U':
					// remove highlights
					for (int i=0; i<cur_layout.num_piles; i++)
						cur_layout.pile[i].LegalMove(0);
					tutorial_keep_parsing = true;
					break;
				case 'W':
					// wait for a key
					tutorial_keep_parsing = false;
					break;
				default:
					break;
			}
			// The line counter also advances after a waiting command, so resuming reads the next
			// line.
			tutorial_cur_pc++;
		}
	}
	
	public void TutorialSetLayout(int pilenum, int face_down_num, String face_up_cards)
	{
		// Adds face_down_num copies of a face-down card with rank and suit 0, then one face-up
		// card per letter.
		sCard downCard = new sCard((byte)0, (byte)0, false);
		cur_layout.AddCards(pilenum, face_down_num, downCard);
		for (int i=0; i<face_up_cards.length(); i++)
		{
			sCard upCard = new sCard(TutorialGetRank(face_up_cards.charAt(i)), TutorialGetSuit(face_up_cards.charAt(i)), true);
			cur_layout.AddCards(pilenum, 1, upCard);
		}
	}
	
	// each suit is one half of the lower or upper case alphabet
	public byte TutorialGetSuit(char suit)
	{
		if ('a' <= suit && suit <= 'm')
			return (byte)1;
		if ('n' <= suit && suit <= 'z')
			return (byte)2;
		if ('A' <= suit && suit <= 'M')
			return (byte)3;
		if ('N' <= suit && suit <= 'Z')
			return (byte)4;
		return (byte)0;
	}
	
	public byte TutorialGetRank(char rank)
	{
		// Each half alphabet runs ranks 1 to 13, so 'c' and 'P' are both rank 3; other characters
		// give 0.
		if ('a' <= rank && rank <= 'm')
			return (byte)(rank - 'a' + 1);
		if ('n' <= rank && rank <= 'z')
			return (byte)(rank - 'n' + 1);
		if ('A' <= rank && rank <= 'M')
			return (byte)(rank - 'A' + 1);
		if ('N' <= rank && rank <= 'Z')
			return (byte)(rank - 'N' + 1);
		return (byte)0;
	}
	
	private void drawTutorialArrow(int index, int x, int y)
	{
		// Draws frame index of the four-frame arrow image at (x, y), scaled by the card size
		// relative to the unscaled card image; the image is loaded on first use.
		if (applet.tutorial_arrowImage == null || !applet.tutorial_arrowImage.isLoaded())
		{
			if (applet.tutorial_arrowImage == null)
				applet.tutorial_arrowImage = new GS60_Android_Image();
			applet.tutorial_arrowImage.LoadImage("/tutorial_arrow.png");
		}
		// the image holds four arrow frames side by side
		int arrow_w = applet.tutorial_arrowImage.getWidth() / 4;
		int arrow_h = applet.tutorial_arrowImage.getHeight();
		int dest_w = card_pix_width * arrow_w / applet.cardfront_w__unscaled;
		int dest_h = card_pix_height * arrow_h / applet.cardfront_h__unscaled;
		applet.gs60_renderer.DrawScaledSubImage(applet.tutorial_arrowImage, x << 14, y << 14, (x + dest_w) << 14, y << 14,
				x << 14, (y + dest_h) << 14, (x + dest_w) << 14, (y + dest_h) << 14, (index * arrow_w) << 14, 0, arrow_w << 14,
				arrow_h << 14, 16777215, 0);
		applet.SetColor(16711935);
		applet.FillRect(x, y, 3, 3);
	}
	
	/**
	 * Draws markers: 'A' above the pile's first card, 'B' to its right, 'C' below its last card
	 * and 'D' to its left, with 'B' and 'D' centered on the pile's full length; each arrow
	 * overlaps the pile by a quarter card.
	 */
	public void TutorialDrawMarker()
	{
		for (int i=0; i<cur_layout.num_piles; i++)
		{
			if (tutorial_marker[i] == 'E')
				continue;
			long twofix = cur_layout.GetPile(i).getCardLoc(this, i, layout_info.GetPileInfo(i), 0);
			int x = (int)(twofix >> 32);
			int y = (int)(twofix);
			x += applet.proj_canvas.xoff;
			y += applet.proj_canvas.yoff;
			long last_twofix = cur_layout.GetPile(i).getCardLoc(this, i, layout_info.GetPileInfo(i),
					cur_layout.GetPile(i).NUM_CARDS() - 1);
			int last_x = (int)(last_twofix >> 32);
			int last_y = (int)(last_twofix);
			last_x += applet.proj_canvas.xoff;
			last_y += applet.proj_canvas.yoff;
			// Pile length runs from the first card's top to the bottom of the last card.
			int pilelen = applet.custom_game.card_pix_height + last_y - y;
			int arrow_w = applet.tutorial_arrowImage.getWidth() / 4;
			int arrow_h = applet.tutorial_arrowImage.getHeight();
			arrow_w = card_pix_width * arrow_w / applet.cardfront_w__unscaled;
			arrow_h = card_pix_height * arrow_h / applet.cardfront_h__unscaled;
			int y_inset = card_pix_height / 4;
			int x_inset = card_pix_width / 4;
			if (tutorial_marker[i] == 'A')
				drawTutorialArrow(0, ((card_pix_width - arrow_w) >> 1) + x, y - arrow_h + y_inset);
			else if (tutorial_marker[i] == 'B')
				drawTutorialArrow(1, card_pix_width + x - x_inset, ((pilelen - arrow_h) >> 1) + y);
			else if (tutorial_marker[i] == 'C')
				drawTutorialArrow(2, ((card_pix_width - arrow_w) >> 1) + x, y + pilelen - y_inset);
			else if (tutorial_marker[i] == 'D')
				drawTutorialArrow(3, x - arrow_w + x_inset, ((pilelen - arrow_h) >> 1) + y);
		}
	}
	
	/**
	 * Ends the tutorial: the last layout is restored from history because the script replaced the
	 * piles, the cursor goes to the top card, and banner ads return only when no leaderboard deal
	 * is selected.
	 */
	public void TutorialTerminate()
	{
		if (!tutorial_mode)
			return;
		tutorial_mode = false;
		applet.proj_canvas.assignSoftButton(false);
		tutorial_keep_parsing = false;
		for (int i=0; i<50; i++)
			tutorial_marker[i] = 'E';
		hist_buf.resetToTheLastLayout();
		cursor_position_within_pile = cur_layout.GetPile(GetCursorPos()).NUM_CARDS() - 1;
		TutorialCustomTerminate();
		if (applet.menu_mgr.leaderboard_selected_deal == -1)
			applet.PROJ_ToggleBannerAds(true);
	}
	
	// puts the whole shuffled deck on the starting pile, ready to be dealt out
	public void AutodealCreateInitLayout(int rand_seed)
	{
		autodeal__active = true;
		autodeal__really_a_card_slide = false;
		cur_layout = null;
		cur_layout = new sLayout(template_layout.num_piles, template_layout.num_state_vars, numdecks);
		sDeck autodeal_deck = new sDeck(numdecks, rand_seed);
		while (!autodeal_deck.IsEmpty())
			cur_layout.AddCard(autodeal__starting_pile, autodeal_deck.Get());
		for (int var=0; var<template_layout.num_state_vars; var++)
			cur_layout.state_var[var] = template_layout.state_var[var];
		autodeal__done = false;
		// Dealing starts on the third AutodealSlidingProcess call, after two calls count
		// delayed_init down.
		autodeal__delayed_init = 2;
		autodeal__cur_dealing_pile = 0;
		autodeal__cur_time = 0;
		AutodealCustomInitLayout();
		autodeal__prev_time = (int)SystemClock.uptimeMillis();
	}
	
	// finds the next pile still short of cards, returns the index of its next card or -1 when all are dealt
	public int AutodealGetCurrentCardIndex()
	{
		int c = 0;
		int index;
		do
		{
			if (autodeal__cur_dealing_pile >= template_layout.num_piles)
				autodeal__cur_dealing_pile = 0;
			index = NUM_CARDS(autodeal__cur_dealing_pile);
			// A pile needs a card while it holds fewer than its template pile; the starting pile
			// is skipped since it holds the deck. Advancing the pile after each deal gives one
			// card per pile per round.
			if (index < template_layout.GetPile(autodeal__cur_dealing_pile).NUM_CARDS()
					&& autodeal__cur_dealing_pile != autodeal__starting_pile)
				return index;
			autodeal__cur_dealing_pile++;
			c++;
		} while (c < template_layout.num_piles);
		return -1;
	}
	
	/**
	 * Advances the deal clock, counts delayed_init down, deals every card in a single call when it
	 * reaches 0 with staggered launch times, and on the next call ends through
	 * AutodealConstructResetLayout.
	 */
	public void AutodealSlidingProcess(boolean forced__ignore_ad)
	{
		// Waits while an ad is shown unless forced.
		if ((autodeal__delayed_due_to_ad_being_showed && !forced__ignore_ad) || !autodeal__active)
			return;
		autodeal__done_dealing_out_cards = false;
		int now = (int)SystemClock.uptimeMillis();
		int delta = now - autodeal__prev_time;
		autodeal__prev_time = now;
		if (delta < 0)
			delta = 0;
		// Clock steps are clamped to 0-100 ms.
		if (delta > 100)
			delta = 100;
		autodeal__cur_time += delta;
		if (autodeal__done)
		{
			AutodealConstructResetLayout();
			return;
		}
		// done is set in the same call that deals, so the following call finishes the deal.
		if (autodeal__delayed_init <= 0)
			autodeal__done = true;
		if (autodeal__delayed_init-- == 0)
		{
			int old__autodeal__cur_dealing_pile = -1;
			int cur_launch_time = 200;
			while (true)
			{
				int index = AutodealGetCurrentCardIndex();
				if (index < 0)
					return;
				MOVE_TOP_CARD(autodeal__starting_pile, autodeal__cur_dealing_pile);
				sCard template_card = template_layout.GetPile(autodeal__cur_dealing_pile).GET_PTR_CARD(index);
				sCard cur_card = cur_layout.GetPile(autodeal__cur_dealing_pile).GET_PTR_CARD(index);
				if (template_card.FACE_UP())
					TURN_FACE_UP(cur_card);
				else
					TURN_FACE_DOWN(cur_card);
				// Launch times grow by 50 ms per card and by 100 ms when dealing wraps back to a
				// lower pile; dealing piles 0, 1, 2 then 0 gives 250, 300, 350 and 450.
				if (autodeal__cur_dealing_pile == old__autodeal__cur_dealing_pile)
					cur_launch_time += 50;
				else if (autodeal__cur_dealing_pile < old__autodeal__cur_dealing_pile)
					cur_launch_time += 100;
				else
					cur_launch_time += 50;
				cur_card.autodeal__starting_x = cur_card.autodeal__last_draw_x;
				cur_card.autodeal__starting_y = cur_card.autodeal__last_draw_y;
				cur_card.autodeal__start_time = cur_launch_time;
				cur_card.autodeal__slide_duration = 400;
				cur_card.autodeal__sparkle_flags = 0;
				cur_card.autodeal__start_face_up = false;
				old__autodeal__cur_dealing_pile = autodeal__cur_dealing_pile;
				autodeal__cur_dealing_pile++;
			}
		}
	}
	
	/**
	 * Ends autodeal. After card slides it clears launch times and tries automatic moves,
	 * processing the result only if they started no new slide. After a deal it puts the cursor on
	 * the starting pile's top card, builds a fresh history from the dealt layout and saves.
	 */
	public void AutodealConstructResetLayout()
	{
		autodeal__active = false;
		if (autodeal__really_a_card_slide)
		{
			for (int j=cur_layout.num_piles-1; j>=0; j--)
			{
				for (int k=cur_layout.pile[j].NUM_CARDS()-1; k>=0; k--)
				{
					sCard pCard = cur_layout.GetPile(j).GET_PTR_CARD(k);
					pCard.autodeal__start_time = 0;
				}
			}
			int retval = autoMoveOpportunity();
			if (!autodeal__active)
			{
				ProcessRetval(retval);
				SetCursorPos(GetCursorPos());
			}
		}
		else
		{
			cursor_position_within_pile = cur_layout.GetPile(starting_pile).NUM_CARDS() - 1;
			customNewGame(false);
			hist_buf = null;
			autodeal__done_dealing_out_cards = true;
			hist_buf = new sHistory(cur_layout, 50);
			applet.SaveGame_NastySaveForPhonesThatDontCallDestroyApp();
		}
	}
	
	public void AutodealKeyPressed(boolean terminating)
	{
		// Finishes the deal at once ignoring ad delays, and ends autodeal repeatedly because
		// automatic moves may start it again.
		while (autodeal__delayed_init >= 0)
			AutodealSlidingProcess(true);
		while (autodeal__active)
			AutodealConstructResetLayout();
	}
	
	public boolean AutodealDone()
	{
		return !autodeal__active;
	}
	
	/**
	 * Starts up to 20 particles in free pool slots around the center of a card drawn at (x, y);
	 * each lives 1000 ms.
	 */
	public void SparkleConstructParticles(int x, int y)
	{
		if (move_preview__slide_cards_inhibit)
			return;
		int target_x = x + (card_pix_width >> 1);
		int target_y = y + (card_pix_height >> 1);
		int angle = 819;
		int rng = (int)SystemClock.uptimeMillis() & 0x7fffffff;
		int count = 0;
		// up to 20 particles in free slots, spread around the card center
		for (int i=0; i<260 && count<20; i++)
		{
			if (sparkle[i].remaining_time <= 0)
			{
				rng = (rng*1664525 + 1013904223) & 0x7fffffff;
				int random_number = rng >> 8;
				// Offsets fall in a half-card range around the center: with card width 80, rng %
				// 40 - 20 gives -20 to 19.
				random_number = random_number % (card_pix_width >> 1) - (card_pix_width >> 1 >> 1);
				sparkle[i].x = (target_x + random_number) << 14;
				rng = (rng*1664525 + 1013904223) & 0x7fffffff;
				random_number = rng >> 8;
				random_number = random_number % (card_pix_width >> 1) - (card_pix_width >> 1 >> 1);
				sparkle[i].y = (target_y + random_number) << 14;
				// Speed is card width / 300 per millisecond in 14-bit; the direction comes from
				// Sin of count * 819 and of that angle plus 4096, so each particle heads a
				// different way.
				sparkle[i].vx = (int)(((long)((card_pix_width << 14) / 300)
						* applet.Sin((int)(((long)(count << 14) * angle) >> 14))) >> 14);
				sparkle[i].vy = (int)(((long)((card_pix_width << 14) / 300)
						* applet.Sin((int)(((long)(count << 14) * angle) >> 14) + 4096)) >> 14);
				sparkle[i].remaining_time = 1000;
				count++;
			}
		}
	}
	
	/**
	 * Draws and ages every live particle, setting sparkle__active while any is alive.
	 */
	public void SparkleDraw()
	{
		sparkle__active = false;
		int sparkle__now = (int)SystemClock.uptimeMillis();
		int sparkle__delta_time = sparkle__now - sparkle__last_time;
		sparkle__last_time = sparkle__now;
		if (sparkle__delta_time < 0)
			sparkle__delta_time = 0;
		if (sparkle__delta_time > 250)
			sparkle__delta_time = 250;
		for (int i=0; i<260; i++)
		{
			if (sparkle[i].remaining_time > 0)
			{
				sparkle__active = true;
				// Five frames over a particle's life: frame (1000 - remaining) * 5 / 1000, with
				// alpha remaining * 255 / 1000.
				int sparkle__asset_index = (1000 - sparkle[i].remaining_time) * 5 / 1000;
				applet.gs60_renderer.cur_alpha = sparkle[i].remaining_time * 255 / 1000;
				if (applet.sparkle__animation == null || !applet.sparkle__animation.isLoaded())
				{
					if (applet.sparkle__animation == null)
						applet.sparkle__animation = new GS60_Android_Image();
					applet.sparkle__animation.LoadImage("/sparkle_anim.png");
				}
				int size = applet.sparkle__animation.getHeight();
				int x = (sparkle[i].x >> 14) - (size >> 1);
				int y = (sparkle[i].y >> 14) - (size >> 1);
				applet.gs60_renderer.DrawSubImage(applet.sparkle__animation, x, y, size, size,
						x - sparkle__asset_index * size, y, 16777215, 0);
				applet.NoClip();
				// particles slow down as they fade
				int slowdown_factor = (sparkle[i].remaining_time << 14) / 1000;
				// Speed scales by the square of the remaining fraction: at 500 ms left, 8192
				// becomes 4096, a quarter of full speed.
				slowdown_factor = (int)(((long)slowdown_factor * slowdown_factor) >> 14);
				sparkle[i].x += (int)(((long)slowdown_factor
						* (int)(((long)sparkle[i].vx * (sparkle__delta_time << 14)) >> 14)) >> 14);
				sparkle[i].y += (int)(((long)slowdown_factor
						* (int)(((long)sparkle[i].vy * (sparkle__delta_time << 14)) >> 14)) >> 14);
				sparkle[i].remaining_time -= sparkle__delta_time;
			}
		}
		// Alpha is restored so later drawing is opaque.
		applet.gs60_renderer.cur_alpha = 255;
	}
	
	public void SparkleCommit()
	{
		for (int i=0; i<260; i++)
			sparkle[i].uncommitted = false;
	}
	
	public void SparkleCancel()
	{
		// Ends particles still marked uncommitted; SparkleCommit clears the marks to keep them.
		for (int i=0; i<260; i++)
		{
			if (sparkle[i].uncommitted)
			{
				sparkle[i].remaining_time = 0;
				sparkle[i].uncommitted = false;
			}
		}
	}
	
	public boolean GameOverAndWon()
	{
		return gameover && gamewon;
	}
	
	public void MADE_A_MOVE()
	{
		scoring__number_of_moves++;
	}
	
	public boolean SlideCards_InProgress()
	{
		return slide_cards__head != slide_cards__tail;
	}
	
	public void OptVars_Backup()
	{
		for (int j=0; j<num_opt_vars; j++)
			opt_vars_backup[j] = opt_vars[j];
	}
	
	public void OptVars_Restore()
	{
		for (int j=0; j<num_opt_vars; j++)
			opt_vars[j] = opt_vars_backup[j];
	}
	
	public boolean OptVars_ChangeRequiresShuffle()
	{
		// Only the first num_opt_vars_that_require_shuffle options are compared, so those must
		// come first in opt_vars.
		for (int j=0; j<num_opt_vars_that_require_shuffle; j++)
		{
			if (opt_vars_backup[j] != opt_vars[j])
				return true;
		}
		return false;
	}
	
	public boolean topJustified()
	{
		return (custom_game_flags & 2) != 0;
	}
	
	public boolean positionGameLow()
	{
		return (custom_game_flags & 0x1000) != 0;
	}
	
	public void HomeKeyPressed()
	{
		if (home_pile >= 0)
		{
			DeselectSelectedPile();
			SetCursorPos(home_pile);
		}
	}
	
	/**
	 * Moves the cursor to the pile's top card (-1 when empty) and records the position in history
	 * only when no slide, deal or tutorial runs.
	 */
	public void SetCursorPos(int pile)
	{
		cursor_position_within_pile = cur_layout.GetPile(pile).NUM_CARDS() - 1;
		cur_layout.SetCursorPos(pile);
		if (!SlideCards_InProgress() && AutodealDone() && !tutorial_mode && hist_buf != null)
			hist_buf.SetCursorPos(cur_layout);
	}
	
	public int GetCursorPos()
	{
		return cur_layout.GetCursorPos();
	}
	
	public void SET_PILE_TEXT(int p, char txt)
	{
		layout_info.GetPileInfo(p).SetText(txt);
	}
	
	public void SET_PILE_HOTKEY_DATA(int p, boolean draw, int pile_xoff, int pile_yoff, int key_id, int x_pos,
			int x_off, int y_pos, int y_off)
	{
		layout_info.GetPileInfo(p).SetHotkeyData(draw, pile_xoff, pile_yoff, key_id, x_pos, x_off, y_pos, y_off);
	}
	
	public boolean FACE_UP(sCard c)
	{
		return c.FACE_UP();
	}
	
	public boolean FACE_DOWN(sCard c)
	{
		return c.FACE_DOWN();
	}
	
	public byte RANK(sCard c)
	{
		return c.RANK();
	}
	
	public byte SUIT(sCard c)
	{
		return c.SUIT();
	}
	
	public boolean BLACK(sCard c)
	{
		return c.BLACK();
	}
	
	public boolean RED(sCard c)
	{
		return c.RED();
	}
	
	public boolean SAME_SUIT(sCard c1, sCard c2)
	{
		return c1.SAME_SUIT(c2);
	}
	
	public boolean SAME_COLOR(sCard c1, sCard c2)
	{
		return c1.SAME_COLOR(c2);
	}
	
	public boolean IS_TOP_OF_PILE(int p, int c)
	{
		// True when c is the index of the top card.
		return cur_layout.GetPile(p).NUM_CARDS() == c + 1;
	}
	
	public int CARDS_IN_SUBPILE(int p, int c)
	{
		// Cards from c to the top; with 5 cards and c = 2 it returns 3.
		return cur_layout.GetPile(p).NUM_CARDS() - c;
	}
	
	public boolean PILE_EMPTY(int p)
	{
		return cur_layout.GetPile(p).PILE_EMPTY();
	}
	
	public int NUM_CARDS(int p)
	{
		return cur_layout.GetPile(p).NUM_CARDS();
	}
	
	public sCard GET_TOP_CARD(int p)
	{
		return cur_layout.GetPile(p).GET_TOP_CARD();
	}
	
	public sCard GET_CARD(int p, int c)
	{
		return cur_layout.GetPile(p).GET_CARD(c);
	}
	
	public void SET_SV(int var, int value)
	{
		// The value is stored as a byte, so only -128 to 127 come back unchanged.
		cur_layout.SET_SV(var, (byte)value);
	}
	
	public int GET_SV(int var)
	{
		return cur_layout.GET_SV(var);
	}
	
	public int GET_OPT(int var)
	{
		return opt_vars[var];
	}
	
	public void SET_HOME_PILE(int p)
	{
		home_pile = p;
	}
	
	public void INFO_DIALOG_CONTROL__DOUBLE_CLICK_USED_TO_MOVE_HOME()
	{
		info_dialog_control__double_click_used_to_move_home = true;
	}
	
	/**
	 * Hooks that subclasses may override; by default they do nothing, return type unchanged or add
	 * no score.
	 */
	public void customUndoRedo() {}
	
	public void AutodealCustomInitLayout() {}
	
	public int AutodealCustomCardType(int p_num, int type)
	{
		return type;
	}
	
	public void TutorialCustomTerminate() {}
	
	public int ExtraCustomScoring()
	{
		return 0;
	}
	
	public abstract void ChangeLayout();
	
	/**
	 * The returned bits are merged into the move result and passed to ProcessRetval.
	 */
	public abstract int autoMoveOpportunity();
	
	/**
	 * src_pile is the selected source pile, or -1 when nothing is selected.
	 */
	public abstract boolean canCursorBeHere(int pile, int src_pile, boolean easy_play_mode);
	
	public abstract void checkCustomAchievements();
	
	public abstract int clickDouble(int pile, int card);
	
	/**
	 * Bit 0x20 in the result means the card was picked up as a move source.
	 */
	public abstract int clickDown(int pile, int card);
	
	public abstract int clickUp(int pile, int card, int dest_pile);
	
	/**
	 * Returns a packed dx (high 32 bits) and dy (low 32 bits) that getCardOffset scales by pile
	 * compression.
	 */
	public abstract long customGetCardOffset(sPile pile, int pilenum, int card);
	
	/**
	 * Returns the offset passed to AssignCurGameStats; loading_saved_game is true when restoring a
	 * save.
	 */
	public abstract int customNewGame(boolean loading_saved_game);
	
	/**
	 * A rise in this count between before and after an action is scored as consecutive scoring
	 * moves.
	 */
	public abstract int customScoringCardCount();
	
	/**
	 * Must return 0 for an unreachable pile; among the rest the lowest score is chosen.
	 */
	public abstract int getCursorMoveScore(boolean update_cursor_position_within_pile,
			int CurPileNum, int pilenum, int dir_x, int dir_y);
	
	/**
	 * One particle: x and y in 14-bit fixed-point pixels, vx and vy per millisecond,
	 * remaining_time in milliseconds.
	 */
	public class Sparkle
	{
		public int remaining_time;
		public boolean uncommitted;
		public int vx;
		public int vy;
		public int x;
		public int y;
	}
}
