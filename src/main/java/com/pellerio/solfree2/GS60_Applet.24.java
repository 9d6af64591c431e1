package com.pellerio.solfree2;

/**
 * Holds eleven title and button rectangles, one per layout index 0 to 10, kept as parallel x, y, w
 * and h arrays so that entry i of each array describes the same box.
 */
class GS60_Applet {

	private GS60_Applet applet;
	/**
	 * Every array has length 11 and the recompute writes indexes 0 to 10, so adding a layout means
	 * growing all eight arrays together.
	 */
	int[] dynamic_little_boxes__title_x = new int[11];
	int[] dynamic_little_boxes__title_y = new int[11];
	int[] dynamic_little_boxes__title_w = new int[11];
	int[] dynamic_little_boxes__title_h = new int[11];
	int[] dynamic_little_boxes__button_x = new int[11];
	int[] dynamic_little_boxes__button_y = new int[11];
	int[] dynamic_little_boxes__button_w = new int[11];
	int[] dynamic_little_boxes__button_h = new int[11];

	// Recomputes the title and button rectangles of every little box layout from the
	// screen size; each positional value falls back to 1 while no positional data is loaded.
	private void PROJ_DynamicRotation_NotifyAspectRatioChange() {
		// Every value here comes from row 0 of positional_data, and indexes up to 112 are read, so
		// that row must hold at least 113 entries or the recompute throws
		// ArrayIndexOutOfBoundsException. This line reduces to [57] >> 1, which is half the margin
		// that title_w removes, so the title sits centred. With W=240 and [57]=20, (240 - 220) >>
		// 1 = 10. With no positional data it is 1 >> 1 = 0. The same form recurs for every layout.
		dynamic_little_boxes__title_x[0] = (applet.dph_screen_w__use_macro_instead
				- (applet.dph_screen_w__use_macro_instead
						- (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[0] = (applet.positional_data != null ? applet.positional_data[0][42] : 1);
		// The title width is W - [57], the margin that title_x splits evenly on each side. With no
		// positional data it is W - 1.
		dynamic_little_boxes__title_w[0] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][57] : 1));
		dynamic_little_boxes__title_h[0] = (applet.positional_data != null ? applet.positional_data[0][43] : 1);

		// This centres a button of width [58]. With W=240 and [58]=200, x = 20. The shift floors,
		// so if [58] exceeds the screen width the result goes negative, e.g. -5 >> 1 = -3.
		dynamic_little_boxes__button_x[0] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		// The button top is [52] - [46]. With no positional data it is 0.
		dynamic_little_boxes__button_y[0] = (applet.positional_data != null ? applet.positional_data[0][52] : 1)
				- (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		dynamic_little_boxes__button_w[0] = (applet.positional_data != null ? applet.positional_data[0][58] : 1);
		// The (43 + 47) pair is added and then subtracted again, so this equals H - [49] + 2 *
		// [46]. With H=320, [49]=60 and [46]=8 that is 276. With no positional data every term is
		// 1 and the height becomes H + 1.
		this.dynamic_little_boxes__button_h[0] = applet.dph_screen_h__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][49] : 1)
				+ ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1))
				+ (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2
				- ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1));

		dynamic_little_boxes__title_x[10] = (applet.dph_screen_w__use_macro_instead
				- (applet.dph_screen_w__use_macro_instead
						- (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[10] = (applet.positional_data != null ? applet.positional_data[0][42] : 1);
		dynamic_little_boxes__title_w[10] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][57] : 1));
		dynamic_little_boxes__title_h[10] = (applet.positional_data != null ? applet.positional_data[0][43] : 1);

		// Layout 10 differs from layout 0 only in using [59] instead of [58] for the button width
		// and its centring.
		dynamic_little_boxes__button_x[10] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][59] : 1)) >> 1;
		dynamic_little_boxes__button_y[10] = (applet.positional_data != null ? applet.positional_data[0][52] : 1)
				- (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		dynamic_little_boxes__button_w[10] = (applet.positional_data != null ? applet.positional_data[0][59] : 1);
		this.dynamic_little_boxes__button_h[10] = applet.dph_screen_h__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][49] : 1)
				+ ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1))
				+ (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2
				- ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1));

		dynamic_little_boxes__title_x[1] = (applet.dph_screen_w__use_macro_instead
				- (applet.dph_screen_w__use_macro_instead
						- (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[1] = (applet.positional_data != null ? applet.positional_data[0][42] : 1);
		dynamic_little_boxes__title_w[1] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][57] : 1));
		dynamic_little_boxes__title_h[1] = (applet.positional_data != null ? applet.positional_data[0][43] : 1);

		dynamic_little_boxes__button_x[1] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		// Layouts 1 and 2 take the button top from [54] instead of [52].
		dynamic_little_boxes__button_y[1] = (applet.positional_data != null ? applet.positional_data[0][54] : 1)
				- (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		dynamic_little_boxes__button_w[1] = (applet.positional_data != null ? applet.positional_data[0][58] : 1);
		// Unlike layout 0, only [48] is taken off at the end, so [43] + [47] stay in: H - [49] +
		// [43] + [47] + 2 * [46] - [48]. Layout 2 uses the same sum.
		this.dynamic_little_boxes__button_h[1] = applet.dph_screen_h__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][49] : 1)
				+ ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1))
				+ (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2
				- (applet.positional_data != null ? applet.positional_data[0][48] : 1);

		dynamic_little_boxes__title_x[2] = (applet.dph_screen_w__use_macro_instead
				- (applet.dph_screen_w__use_macro_instead
						- (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[2] = (applet.positional_data != null ? applet.positional_data[0][42] : 1);
		dynamic_little_boxes__title_w[2] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][57] : 1));
		dynamic_little_boxes__title_h[2] = (applet.positional_data != null ? applet.positional_data[0][43] : 1);

		// button width is the full width with a margin subtracted
		dynamic_little_boxes__button_x[2] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		dynamic_little_boxes__button_y[2] = (applet.positional_data != null ? applet.positional_data[0][54] : 1)
				- (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		// Here x is still centred on [58] while the width is [58] - [61]. The button therefore
		// keeps the left edge of layout 0 and loses width on the right. With no positional data
		// the width is 1 - 1 = 0.
		dynamic_little_boxes__button_w[2] = (applet.positional_data != null ? applet.positional_data[0][58] : 1)
				- (applet.positional_data != null ? applet.positional_data[0][61] : 1);
		this.dynamic_little_boxes__button_h[2] = applet.dph_screen_h__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][49] : 1)
				+ ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1))
				+ (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2
				- (applet.positional_data != null ? applet.positional_data[0][48] : 1);

		dynamic_little_boxes__title_x[3] = (applet.dph_screen_w__use_macro_instead
				- (applet.dph_screen_w__use_macro_instead
						- (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[3] = (applet.positional_data != null ? applet.positional_data[0][42] : 1);
		dynamic_little_boxes__title_w[3] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][57] : 1));
		dynamic_little_boxes__title_h[3] = (applet.positional_data != null ? applet.positional_data[0][43] : 1);

		// Width and centring both use [58] + [13], so this wider button stays centred. With no
		// positional data the width is 2 and x is (W - 2) >> 1.
		dynamic_little_boxes__button_x[3] = (applet.dph_screen_w__use_macro_instead
				- ((applet.positional_data != null ? applet.positional_data[0][58] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][13] : 1))) >> 1;
		dynamic_little_boxes__button_y[3] = (applet.positional_data != null ? applet.positional_data[0][52] : 1)
				- (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		dynamic_little_boxes__button_w[3] = (applet.positional_data != null ? applet.positional_data[0][58] : 1)
				+ (applet.positional_data != null ? applet.positional_data[0][13] : 1);
		this.dynamic_little_boxes__button_h[3] = applet.dph_screen_h__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][49] : 1)
				+ ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1))
				+ (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2
				- ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1));

		dynamic_little_boxes__title_x[4] = (applet.dph_screen_w__use_macro_instead
				- (applet.dph_screen_w__use_macro_instead
						- (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[4] = (applet.positional_data != null ? applet.positional_data[0][42] : 1);
		dynamic_little_boxes__title_w[4] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][57] : 1));
		dynamic_little_boxes__title_h[4] = (applet.positional_data != null ? applet.positional_data[0][43] : 1);

		dynamic_little_boxes__button_x[4] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		dynamic_little_boxes__button_y[4] = (applet.positional_data != null ? applet.positional_data[0][52] : 1)
				- (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		dynamic_little_boxes__button_w[4] = (applet.positional_data != null ? applet.positional_data[0][58] : 1);
		// the standard height plus an extra height adjustment
		this.dynamic_little_boxes__button_h[4] = applet.dph_screen_h__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][49] : 1)
				+ ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1))
				+ (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2
				- ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1))
				+ (applet.positional_data != null ? applet.positional_data[0][112] : 1);

		dynamic_little_boxes__title_x[5] = (applet.dph_screen_w__use_macro_instead
				- (applet.dph_screen_w__use_macro_instead
						- (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[5] = (applet.positional_data != null ? applet.positional_data[0][42] : 1);
		dynamic_little_boxes__title_w[5] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][57] : 1));
		dynamic_little_boxes__title_h[5] = (applet.positional_data != null ? applet.positional_data[0][43] : 1);

		// button width is the full width with a margin subtracted
		dynamic_little_boxes__button_x[5] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		dynamic_little_boxes__button_y[5] = (applet.positional_data != null ? applet.positional_data[0][52] : 1)
				- (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		dynamic_little_boxes__button_w[5] = (applet.positional_data != null ? applet.positional_data[0][58] : 1)
				- (applet.positional_data != null ? applet.positional_data[0][61] : 1);
		this.dynamic_little_boxes__button_h[5] = applet.dph_screen_h__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][49] : 1)
				+ ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1))
				+ (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2
				- ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1));

		dynamic_little_boxes__title_x[6] = (applet.dph_screen_w__use_macro_instead
				- (applet.dph_screen_w__use_macro_instead
						- (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[6] = (applet.positional_data != null ? applet.positional_data[0][42] : 1);
		dynamic_little_boxes__title_w[6] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][57] : 1));
		dynamic_little_boxes__title_h[6] = (applet.positional_data != null ? applet.positional_data[0][43] : 1);

		// button width is the full width with a margin subtracted
		dynamic_little_boxes__button_x[6] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		dynamic_little_boxes__button_y[6] = (applet.positional_data != null ? applet.positional_data[0][52] : 1)
				- (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		// Layout 6 subtracts [62] rather than [61], with x still centred on the full [58].
		dynamic_little_boxes__button_w[6] = (applet.positional_data != null ? applet.positional_data[0][58] : 1)
				- (applet.positional_data != null ? applet.positional_data[0][62] : 1);
		this.dynamic_little_boxes__button_h[6] = applet.dph_screen_h__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][49] : 1)
				+ ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1))
				+ (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2
				- ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1));

		dynamic_little_boxes__title_x[7] = (applet.dph_screen_w__use_macro_instead
				- (applet.dph_screen_w__use_macro_instead
						- (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[7] = (applet.positional_data != null ? applet.positional_data[0][42] : 1);
		dynamic_little_boxes__title_w[7] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][57] : 1));
		dynamic_little_boxes__title_h[7] = (applet.positional_data != null ? applet.positional_data[0][43] : 1);

		// doing this one with an offset in the y
		dynamic_little_boxes__button_x[7] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		// [53] moves layout 7's button up from the common top of [52] - [46].
		dynamic_little_boxes__button_y[7] = (applet.positional_data != null ? applet.positional_data[0][52] : 1)
				- (applet.positional_data != null ? applet.positional_data[0][46] : 1)
				- (applet.positional_data != null ? applet.positional_data[0][53] : 1);
		dynamic_little_boxes__button_w[7] = (applet.positional_data != null ? applet.positional_data[0][58] : 1);

		int button_h_7 = applet.dph_screen_h__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][49] : 1)
				+ ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1))
				+ (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2;
		// in landscape the height is reduced further
		if (applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead) {
			button_h_7 -= (applet.positional_data != null ? applet.positional_data[0][50] : 1);
		}
		this.dynamic_little_boxes__button_h[7] = button_h_7
				- ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1));

		dynamic_little_boxes__title_x[9] = (applet.dph_screen_w__use_macro_instead
				- (applet.dph_screen_w__use_macro_instead
						- (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[9] = (applet.positional_data != null ? applet.positional_data[0][42] : 1);
		dynamic_little_boxes__title_w[9] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][57] : 1));
		dynamic_little_boxes__title_h[9] = (applet.positional_data != null ? applet.positional_data[0][43] : 1);

		dynamic_little_boxes__button_x[9] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		dynamic_little_boxes__button_y[9] = (applet.positional_data != null ? applet.positional_data[0][52] : 1)
				- (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		dynamic_little_boxes__button_w[9] = (applet.positional_data != null ? applet.positional_data[0][58] : 1);
		// Layout 9 takes [51] off the standard height H - [49] + 2 * [46].
		this.dynamic_little_boxes__button_h[9] = applet.dph_screen_h__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][49] : 1)
				+ ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1))
				+ (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2
				- (applet.positional_data != null ? applet.positional_data[0][51] : 1)
				- ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1));

		dynamic_little_boxes__title_x[8] = (applet.dph_screen_w__use_macro_instead
				- (applet.dph_screen_w__use_macro_instead
						- (applet.positional_data != null ? applet.positional_data[0][57] : 1))) >> 1;
		dynamic_little_boxes__title_y[8] = (applet.positional_data != null ? applet.positional_data[0][42] : 1);
		dynamic_little_boxes__title_w[8] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][57] : 1));
		dynamic_little_boxes__title_h[8] = (applet.positional_data != null ? applet.positional_data[0][43] : 1);

		dynamic_little_boxes__button_x[8] = (applet.dph_screen_w__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][58] : 1)) >> 1;
		dynamic_little_boxes__button_y[8] = (applet.positional_data != null ? applet.positional_data[0][52] : 1)
				- (applet.positional_data != null ? applet.positional_data[0][46] : 1);
		dynamic_little_boxes__button_w[8] = (applet.positional_data != null ? applet.positional_data[0][58] : 1);

		int button_h_8 = applet.dph_screen_h__use_macro_instead
				- (applet.positional_data != null ? applet.positional_data[0][49] : 1)
				+ ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1))
				+ (applet.positional_data != null ? applet.positional_data[0][46] : 1) * 2;
		// in landscape the height is reduced further
		if (applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead) {
			button_h_8 -= (applet.positional_data != null ? applet.positional_data[0][50] : 1);
		}
		this.dynamic_little_boxes__button_h[8] = button_h_8
				- ((applet.positional_data != null ? applet.positional_data[0][43] : 1)
						+ (applet.positional_data != null ? applet.positional_data[0][47] : 1));

		// This runs only after all eleven layouts are written. When no canvas exists yet, the
		// boxes are still updated and only the card recalculation is skipped.
		if (applet.proj_canvas != null) {
			applet.proj_canvas.dynamicallyRecalcCardSizesAndOffsets();
		}
	}

	/**
	 * This recomputes unconditionally and does not compare against a previous size, so every call
	 * redoes all layouts and the canvas recalculation.
	 */
	public void PROJ_Force_NotifyAspectRatioChange() {
		PROJ_DynamicRotation_NotifyAspectRatioChange();
	}

	public boolean TouchAndKeycontrol() {
		return (false);
	}

}
