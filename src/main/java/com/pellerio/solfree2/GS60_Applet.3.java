package com.pellerio.solfree2;

class GS60_Applet
{
	/**
	 * This must be non-null before initialization runs, because every layout value is read through
	 * it.
	 */
	private GS60_Applet applet;

	//~~~~~~~~~~~~~~~~
	//dynamic_little_boxes stuff
	public int 		dph_screen_w__previous_value_for_detecting_change;
	/**
	 * This is 0 when softbuttons are not drawn. Otherwise it is derived from the softbutton image
	 * height.
	 */
	public int 		dph_softbutton_bar_height;

	public boolean 	dph_draw_softbuttons;

	public PROJ_Menu_Mgr menu_mgr;

	/**
	 * Each array has one slot per box kind, indexed 0 to 10 in the initialization method. Adding a
	 * kind means growing all eight arrays together.
	 */
	int[]		dynamic_little_boxes__title_x = new int[11];
	int[]		dynamic_little_boxes__title_y = new int[11];
	int[] 		dynamic_little_boxes__title_w = new int[11];
	int[]		dynamic_little_boxes__title_h = new int[11];
	int[]		dynamic_little_boxes__button_x = new int[11];
	int[]		dynamic_little_boxes__button_y = new int[11];
	int[]		dynamic_little_boxes__button_w = new int[11];
	int[]		dynamic_little_boxes__button_h = new int[11];
	/**
	 * This is the index of the box currently in use. Initialization resets it to 0.
	 */
	public int			dynamic_little_boxes__cur_index;

	/**
	 * This loads positional data and fills the eight layout arrays for all eleven box kinds. It
	 * then sizes the softbutton bar and forces the screen dimensions to be recomputed. Running it
	 * again recomputes every box from the current screen size.
	 */
	public void startApp_Helper__DelayedAssetInitialization()
	{
		// The positional data must be loaded before any box is laid out, because every value below
		// reads row 0 of applet.positional_data. When that array is non-null, the row must reach
		// index 337.
		PositionalData_LoadFile__Dont_Call_Directly__Use_Macro("/positional_data__general.bin",0);
		PositionalData_ReloadPossiblyNewFile__EngineUseOnly();

		//~~~~~~~
		//layout of each kind of little box, taken from the positional data (1 wherever no data is loaded)
		final int dynamic_little_boxes__index__info = 0;
		// These indices must stay in the range 0 to 10 to fit the eleven-slot arrays.
		final int dynamic_little_boxes__index__info_tutorial = 1;
		final int dynamic_little_boxes__index__btclient_populate = 2;
		final int dynamic_little_boxes__index__picker_directory_selection = 3;
		final int dynamic_little_boxes__index__picker_file_selection = 4;
		final int dynamic_little_boxes__index__picker_accept = 5;
		final int dynamic_little_boxes__index__yes_no_dialog = 6;
		final int dynamic_little_boxes__index__3_button = 7;
		final int dynamic_little_boxes__index__json_text_box = 8;
		final int dynamic_little_boxes__index__text_entry = 9;
		final int dynamic_little_boxes__index__ok_cancel = 10;

		//~~~~~~~
		dynamic_little_boxes__cur_index = 0;

		// W is subtracted from itself, so this is just p57 >> 1. Together with the width W - p57
		// below, the title is centered with half of p57 on each side. Example: W = 240 and p57 =
		// 20 give x = 10 and width 220. With no data loaded, 1 >> 1 makes x = 0 and the width W -
		// 1.
		dynamic_little_boxes__title_x[dynamic_little_boxes__index__info] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[dynamic_little_boxes__index__info] = applet.positional_data != null ? applet.positional_data[0][42] : 1;
		dynamic_little_boxes__title_w[dynamic_little_boxes__index__info] = applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1);
		dynamic_little_boxes__title_h[dynamic_little_boxes__index__info] = applet.positional_data != null ? applet.positional_data[0][43] : 1;
		// This centers a button of width p58. Example: W = 240 and p58 = 200 give x = 20. The
		// shift rounds down, so an odd leftover pixel goes to the right side. If p58 is wider than
		// the screen, x goes negative.
		dynamic_little_boxes__button_x[dynamic_little_boxes__index__info] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		dynamic_little_boxes__button_y[dynamic_little_boxes__index__info] = (applet.positional_data != null ? applet.positional_data[0][52] : 1) - (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		dynamic_little_boxes__button_w[dynamic_little_boxes__index__info] = applet.positional_data != null ? applet.positional_data[0][58] : 1;
		// The (p43 + p47) term is added and then subtracted again, so this height is H - p49 + 2 *
		// p46. Example: screen height 320, p49 = 60 and p46 = 4 give 268. With no data loaded
		// every term is 1, which gives H + 1.
		dynamic_little_boxes__button_h[dynamic_little_boxes__index__info] = applet.dph_screen_h__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][49] : 1) + ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1)) + (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2 - ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1));

		// The ok_cancel box (index 10) is filled out of index order. Each kind writes only its own
		// slot, so the order among kinds does not matter. Its button uses width p59 where most
		// kinds use p58.
		dynamic_little_boxes__title_x[dynamic_little_boxes__index__ok_cancel] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[dynamic_little_boxes__index__ok_cancel] = applet.positional_data != null ? applet.positional_data[0][42] : 1;
		dynamic_little_boxes__title_w[dynamic_little_boxes__index__ok_cancel] = applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1);
		dynamic_little_boxes__title_h[dynamic_little_boxes__index__ok_cancel] = applet.positional_data != null ? applet.positional_data[0][43] : 1;
		dynamic_little_boxes__button_x[dynamic_little_boxes__index__ok_cancel] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][59] : 1)) >> 1;
		dynamic_little_boxes__button_y[dynamic_little_boxes__index__ok_cancel] = (applet.positional_data != null ? applet.positional_data[0][52] : 1) - (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		dynamic_little_boxes__button_w[dynamic_little_boxes__index__ok_cancel] = applet.positional_data != null ? applet.positional_data[0][59] : 1;
		dynamic_little_boxes__button_h[dynamic_little_boxes__index__ok_cancel] = applet.dph_screen_h__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][49] : 1) + ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1)) + (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2 - ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1));

		dynamic_little_boxes__title_x[dynamic_little_boxes__index__info_tutorial] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[dynamic_little_boxes__index__info_tutorial] = applet.positional_data != null ? applet.positional_data[0][42] : 1;
		dynamic_little_boxes__title_w[dynamic_little_boxes__index__info_tutorial] = applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1);
		dynamic_little_boxes__title_h[dynamic_little_boxes__index__info_tutorial] = applet.positional_data != null ? applet.positional_data[0][43] : 1;
		dynamic_little_boxes__button_x[dynamic_little_boxes__index__info_tutorial] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		// The tutorial and btclient boxes take their button top from p54. Every other kind uses
		// p52.
		dynamic_little_boxes__button_y[dynamic_little_boxes__index__info_tutorial] = (applet.positional_data != null ? applet.positional_data[0][54] : 1) - (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		dynamic_little_boxes__button_w[dynamic_little_boxes__index__info_tutorial] = applet.positional_data != null ? applet.positional_data[0][58] : 1;
		// Unlike the info box, this subtracts p48 instead of the second (p43 + p47). The title
		// band therefore stays in the height: H - p49 + p43 + p47 + 2 * p46 - p48.
		dynamic_little_boxes__button_h[dynamic_little_boxes__index__info_tutorial] = applet.dph_screen_h__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][49] : 1) + ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1)) + (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2 - (applet.positional_data != null ? applet.positional_data[0][48] : 1);

		dynamic_little_boxes__title_x[dynamic_little_boxes__index__btclient_populate] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[dynamic_little_boxes__index__btclient_populate] = applet.positional_data != null ? applet.positional_data[0][42] : 1;
		dynamic_little_boxes__title_w[dynamic_little_boxes__index__btclient_populate] = applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1);
		dynamic_little_boxes__title_h[dynamic_little_boxes__index__btclient_populate] = applet.positional_data != null ? applet.positional_data[0][43] : 1;
		dynamic_little_boxes__button_x[dynamic_little_boxes__index__btclient_populate] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		dynamic_little_boxes__button_y[dynamic_little_boxes__index__btclient_populate] = (applet.positional_data != null ? applet.positional_data[0][54] : 1) - (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		// The width is trimmed by p61, but the x just above still centers the untrimmed p58 width.
		// The button keeps the full-width left edge, and the trimmed amount comes off its right
		// side.
		dynamic_little_boxes__button_w[dynamic_little_boxes__index__btclient_populate] = (applet.positional_data != null ? applet.positional_data[0][58] : 1) - (applet.positional_data != null ? applet.positional_data[0][61] : 1);
		dynamic_little_boxes__button_h[dynamic_little_boxes__index__btclient_populate] = applet.dph_screen_h__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][49] : 1) + ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1)) + (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2 - (applet.positional_data != null ? applet.positional_data[0][48] : 1);

		dynamic_little_boxes__title_x[dynamic_little_boxes__index__picker_directory_selection] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[dynamic_little_boxes__index__picker_directory_selection] = applet.positional_data != null ? applet.positional_data[0][42] : 1;
		dynamic_little_boxes__title_w[dynamic_little_boxes__index__picker_directory_selection] = applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1);
		dynamic_little_boxes__title_h[dynamic_little_boxes__index__picker_directory_selection] = applet.positional_data != null ? applet.positional_data[0][43] : 1;
		// The directory picker is widened by p13. Unlike the trimmed kinds, it is centered on the
		// widened width. Example: W = 240, p58 = 200 and p13 = 20 give x = 10.
		dynamic_little_boxes__button_x[dynamic_little_boxes__index__picker_directory_selection] = (applet.dph_screen_w__use_macro_instead - ((applet.positional_data != null ? applet.positional_data[0][58] : 1) + (applet.positional_data != null ? applet.positional_data[0][13] : 1))) >> 1;
		dynamic_little_boxes__button_y[dynamic_little_boxes__index__picker_directory_selection] = (applet.positional_data != null ? applet.positional_data[0][52] : 1) - (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		dynamic_little_boxes__button_w[dynamic_little_boxes__index__picker_directory_selection] = (applet.positional_data != null ? applet.positional_data[0][58] : 1) + (applet.positional_data != null ? applet.positional_data[0][13] : 1);
		dynamic_little_boxes__button_h[dynamic_little_boxes__index__picker_directory_selection] = applet.dph_screen_h__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][49] : 1) + ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1)) + (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2 - ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1));

		dynamic_little_boxes__title_x[dynamic_little_boxes__index__picker_file_selection] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[dynamic_little_boxes__index__picker_file_selection] = applet.positional_data != null ? applet.positional_data[0][42] : 1;
		dynamic_little_boxes__title_w[dynamic_little_boxes__index__picker_file_selection] = applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1);
		dynamic_little_boxes__title_h[dynamic_little_boxes__index__picker_file_selection] = applet.positional_data != null ? applet.positional_data[0][43] : 1;
		dynamic_little_boxes__button_x[dynamic_little_boxes__index__picker_file_selection] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		dynamic_little_boxes__button_y[dynamic_little_boxes__index__picker_file_selection] = (applet.positional_data != null ? applet.positional_data[0][52] : 1) - (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		dynamic_little_boxes__button_w[dynamic_little_boxes__index__picker_file_selection] = applet.positional_data != null ? applet.positional_data[0][58] : 1;
		dynamic_little_boxes__button_h[dynamic_little_boxes__index__picker_file_selection] = applet.dph_screen_h__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][49] : 1) + ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1)) + (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2 - ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1));
		// This must come after the assignment above, which would otherwise overwrite it. It makes
		// the file picker p112 taller than the directory picker.
		dynamic_little_boxes__button_h[dynamic_little_boxes__index__picker_file_selection] += applet.positional_data != null ? applet.positional_data[0][112] : 1;

		dynamic_little_boxes__title_x[dynamic_little_boxes__index__picker_accept] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[dynamic_little_boxes__index__picker_accept] = applet.positional_data != null ? applet.positional_data[0][42] : 1;
		dynamic_little_boxes__title_w[dynamic_little_boxes__index__picker_accept] = applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1);
		dynamic_little_boxes__title_h[dynamic_little_boxes__index__picker_accept] = applet.positional_data != null ? applet.positional_data[0][43] : 1;
		dynamic_little_boxes__button_x[dynamic_little_boxes__index__picker_accept] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		dynamic_little_boxes__button_y[dynamic_little_boxes__index__picker_accept] = (applet.positional_data != null ? applet.positional_data[0][52] : 1) - (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		// This is trimmed by p61 against an x centered on p58, the same left-edge rule as the
		// btclient box.
		dynamic_little_boxes__button_w[dynamic_little_boxes__index__picker_accept] = (applet.positional_data != null ? applet.positional_data[0][58] : 1) - (applet.positional_data != null ? applet.positional_data[0][61] : 1);
		dynamic_little_boxes__button_h[dynamic_little_boxes__index__picker_accept] = applet.dph_screen_h__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][49] : 1) + ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1)) + (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2 - ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1));

		dynamic_little_boxes__title_x[dynamic_little_boxes__index__yes_no_dialog] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[dynamic_little_boxes__index__yes_no_dialog] = applet.positional_data != null ? applet.positional_data[0][42] : 1;
		dynamic_little_boxes__title_w[dynamic_little_boxes__index__yes_no_dialog] = applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1);
		dynamic_little_boxes__title_h[dynamic_little_boxes__index__yes_no_dialog] = applet.positional_data != null ? applet.positional_data[0][43] : 1;
		dynamic_little_boxes__button_x[dynamic_little_boxes__index__yes_no_dialog] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		dynamic_little_boxes__button_y[dynamic_little_boxes__index__yes_no_dialog] = (applet.positional_data != null ? applet.positional_data[0][52] : 1) - (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		// This is trimmed by p62 against an x centered on p58, so the left edge matches the
		// full-width button.
		dynamic_little_boxes__button_w[dynamic_little_boxes__index__yes_no_dialog] = (applet.positional_data != null ? applet.positional_data[0][58] : 1) - (applet.positional_data != null ? applet.positional_data[0][62] : 1);
		dynamic_little_boxes__button_h[dynamic_little_boxes__index__yes_no_dialog] = applet.dph_screen_h__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][49] : 1) + ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1)) + (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2 - ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1));

		dynamic_little_boxes__title_x[dynamic_little_boxes__index__3_button] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[dynamic_little_boxes__index__3_button] = applet.positional_data != null ? applet.positional_data[0][42] : 1;
		dynamic_little_boxes__title_w[dynamic_little_boxes__index__3_button] = applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1);
		dynamic_little_boxes__title_h[dynamic_little_boxes__index__3_button] = applet.positional_data != null ? applet.positional_data[0][43] : 1;
		dynamic_little_boxes__button_x[dynamic_little_boxes__index__3_button] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		// The three-button box raises its button top by a further p53 compared with the other
		// kinds.
		dynamic_little_boxes__button_y[dynamic_little_boxes__index__3_button] = (applet.positional_data != null ? applet.positional_data[0][52] : 1) - (applet.positional_data != null ? applet.positional_data[0][46] : 1) - (applet.positional_data != null ? applet.positional_data[0][53] : 1);
		dynamic_little_boxes__button_w[dynamic_little_boxes__index__3_button] = applet.positional_data != null ? applet.positional_data[0][58] : 1;
		// Only the landscape branch subtracts p50, and a square screen (W == H) takes the portrait
		// branch. The trailing (p43 + p47) cancels the one inside each branch, so landscape gives
		// H - p49 + 2 * p46 - p50 and portrait gives H - p49 + 2 * p46. Example: 320x240 landscape
		// with p49 = 60, p46 = 4 and p50 = 30 gives 240 - 60 + 8 - 30 = 148.
		dynamic_little_boxes__button_h[dynamic_little_boxes__index__3_button] = (applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead ? applet.dph_screen_h__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][49] : 1) + ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1)) + (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2 - (applet.positional_data != null ? applet.positional_data[0][50] : 1) : applet.dph_screen_h__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][49] : 1) + ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1)) + (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2) - ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1));

		dynamic_little_boxes__title_x[dynamic_little_boxes__index__text_entry] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[dynamic_little_boxes__index__text_entry] = applet.positional_data != null ? applet.positional_data[0][42] : 1;
		dynamic_little_boxes__title_w[dynamic_little_boxes__index__text_entry] = applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1);
		dynamic_little_boxes__title_h[dynamic_little_boxes__index__text_entry] = applet.positional_data != null ? applet.positional_data[0][43] : 1;
		dynamic_little_boxes__button_x[dynamic_little_boxes__index__text_entry] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		dynamic_little_boxes__button_y[dynamic_little_boxes__index__text_entry] = (applet.positional_data != null ? applet.positional_data[0][52] : 1) - (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		dynamic_little_boxes__button_w[dynamic_little_boxes__index__text_entry] = applet.positional_data != null ? applet.positional_data[0][58] : 1;
		// Once the (p43 + p47) terms cancel, this comes to H - p49 + 2 * p46 - p51.
		dynamic_little_boxes__button_h[dynamic_little_boxes__index__text_entry] = applet.dph_screen_h__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][49] : 1) + ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1)) + (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2 - (applet.positional_data != null ? applet.positional_data[0][51] : 1) - ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1));

		dynamic_little_boxes__title_x[dynamic_little_boxes__index__json_text_box] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[dynamic_little_boxes__index__json_text_box] = applet.positional_data != null ? applet.positional_data[0][42] : 1;
		dynamic_little_boxes__title_w[dynamic_little_boxes__index__json_text_box] = applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][57] : 1);
		dynamic_little_boxes__title_h[dynamic_little_boxes__index__json_text_box] = applet.positional_data != null ? applet.positional_data[0][43] : 1;
		dynamic_little_boxes__button_x[dynamic_little_boxes__index__json_text_box] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		dynamic_little_boxes__button_y[dynamic_little_boxes__index__json_text_box] = (applet.positional_data != null ? applet.positional_data[0][52] : 1) - (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		dynamic_little_boxes__button_w[dynamic_little_boxes__index__json_text_box] = applet.positional_data != null ? applet.positional_data[0][58] : 1;
		// This uses the same height rule as the three-button box, but the button top is not raised
		// by p53.
		dynamic_little_boxes__button_h[dynamic_little_boxes__index__json_text_box] = (applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead ? applet.dph_screen_h__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][49] : 1) + ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1)) + (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2 - (applet.positional_data != null ? applet.positional_data[0][50] : 1) : applet.dph_screen_h__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][49] : 1) + ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1)) + (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2) - ((applet.positional_data != null ? applet.positional_data[0][43] : 1) + (applet.positional_data != null ? applet.positional_data[0][47] : 1));


		
		if (dph_draw_softbuttons == false)
		{
			// With no softbuttons drawn, the bar takes no height.
			dph_softbutton_bar_height = 0;
		}
		else
		{
			// The image object is created once and then reused. menu_mgr must be non-null whenever
			// dph_draw_softbuttons is true.
			if (menu_mgr.menuGraphicalSoftbuttons == null)
			{
				menu_mgr.menuGraphicalSoftbuttons = new GS60_Android_Image();
			}
	
			// The image is reloaded on every call, even when the object already existed.
			menu_mgr.menuGraphicalSoftbuttons.LoadImage("/" + "menu_sb.png");
			// The bar height is the image height plus p337 plus a fixed 2. With no data loaded,
			// that adds 3. Example: a 24-pixel image and p337 = 4 give 30.
			dph_softbutton_bar_height = menu_mgr.menuGraphicalSoftbuttons.getHeight() + (applet.positional_data != null ? applet.positional_data[0][337] : 1) + 0  + 2;
		}
		// Every box value above uses the screen size as it stands before this recalculation. After
		// the bump, the stored width differs from its last value, so a comparison against the
		// current width reports a change.
		dph_screen_w__previous_value_for_detecting_change++; //fool the engine into thinking it needs to recompute.
		applet.forceRecalcScreenDimensions_DontCallDirectly_UseMacroInstead(false);
	}
}
