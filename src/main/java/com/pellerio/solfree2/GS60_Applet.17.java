package com.pellerio.solfree2;
import android.os.SystemClock;

/**
 * Menu screen drawing for the game-select page, drawn through the separate applet object that
 * holds the screen size, layout table, fonts and hotspots.
 */
class GS60_Applet
{

    public GS60_Renderer_OpenGL gs60_renderer = new GS60_Renderer_OpenGL();

	/**
	 * Value 16 selects the description page; other values select a product page.
	 */
	public short last_selected_product;

	/**
	 * Indexed by product number, so only products 0 to 15 have an entry.
	 */
	public int[] play_style__last_selected = new int[16];

	//this is required for the new zoom systems
    public PROJ_Menu_Mgr menu_mgr;

	public GS60_Android_Image preview_cards_layout;
	/**
	 * Product number whose preview is held in preview_cards_layout.
	 */
	public int current_preview_image_loaded;
    private GS60_Applet applet;

    GS60_Android_Image menu_frame;
    GS60_Android_Image daily_menu_arrows;

	/**
	 * Product 16 gets a description box and upsell image; any other product gets its title,
	 * payout, reward text and preview image. Both then get the two flip arrows and, in some
	 * layouts, the row of pips. Returns a layout height from the positional table.
	 */
	private int PROJ_DrawButtonAreaTitle__GameSelect(boolean actually_draw, int xorigin, int ytop, int width, int height)
	{
        // When positional_data is null, every layout value below falls back to 1.
        if(last_selected_product != 16)
        {
            applet.graphical_font_header.SetFontAndColor(0xA80000, 0xFFFFFF, 0);
            menu_mgr.sb_small.setLength(0);
            // The text id is the product plus 7, e.g. product 3 uses string 10.
            applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, last_selected_product != 16 ? last_selected_product + 7 : 1234);

            // Landscape places the title from values 94 and 95. Portrait centres it and uses the
            // current box's title y.
            applet.DrawString(menu_mgr.sb_small.toString(),
                    (applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead
                            ? (applet.positional_data != null ? applet.positional_data[0][94] : 1)
                            : (applet.dph_screen_w__use_macro_instead >> 1)),
                    (applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead
                            ? (applet.positional_data != null ? applet.positional_data[0][95] : 1)
                            : applet.dynamic_little_boxes__title_y[applet.dynamic_little_boxes__cur_index]),
                    1);

            //next display if the player has accumulated some R or C from their arcade payouts
            int rewards = menu_mgr.arcade_game_payout[last_selected_product][play_style__last_selected[last_selected_product]];
            // unlock bit 18 doubles the payout
            if((((menu_mgr.unlocked_game_bitmask >> 18) & 0x0001) != 0)) {
                rewards *= 2;
            }

            int reward_end_x = DrawRCWithIconHeader(rewards,
                    applet.positional_data != null ? applet.positional_data[0][90] : 1,
                    applet.positional_data != null ? applet.positional_data[0][91] : 1);
            menu_mgr.sb_small.setLength(0);
            applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 0, 1286);

            // The reward text starts value 92 past where the icon header ended, and value 93 below
            // its y.
            int reward_text_x = reward_end_x + (applet.positional_data != null ? applet.positional_data[0][92] : 1);
            int reward_text_y = (applet.positional_data != null ? applet.positional_data[0][91] : 1)
                    + (applet.positional_data != null ? applet.positional_data[0][93] : 1);

            applet.DrawString(menu_mgr.sb_small.toString(), reward_text_x, reward_text_y, 2);

            // Reloads when the product changed or the image is missing or not loaded, e.g. product
            // 5 reads "/preview_5.png".
            if(current_preview_image_loaded != last_selected_product
                    || preview_cards_layout == null
                    || !preview_cards_layout.isLoaded()) {
                if(preview_cards_layout == null) {
                    preview_cards_layout = new GS60_Android_Image();
                }
                preview_cards_layout.LoadImage("/preview_" + ((int)last_selected_product) + ".png");
                current_preview_image_loaded = last_selected_product;
            }

            // Turns a percentage from the table into a 14-bit fixed-point factor, e.g. 75 gives
            // (75 << 14) / 100 = 12288, which is 0.75 of 16384.
            int fixed_point_scale_factor = ((applet.positional_data != null ? applet.positional_data[0][87] : 1) << 14) / 100;

            if(applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead) {
                boolean remove_all_ads = (((menu_mgr.unlocked_game_bitmask >> 17) & 0x0001) != 0);
                // In landscape, products 0, 9 and 4 use the scale from value 88 unless bit 17 is
                // set.
                if(!remove_all_ads && (last_selected_product == 0
                        || last_selected_product == 9
                        || last_selected_product == 4)) {
                    fixed_point_scale_factor = ((applet.positional_data != null ? applet.positional_data[0][88] : 1) << 14) / 100;
                }
            }

            // Widths and heights are kept in Q14, so image sides must stay under 131072 px to fit
            // an int.
            int orig_w_fixed = preview_cards_layout.getWidth() << 14;
            int orig_h_fixed = preview_cards_layout.getHeight() << 14;
            // The product is taken in long because two Q14 values multiplied need about 28 more
            // bits. A 200 px wide image at 12288 gives 3276800 * 12288 >> 14 = 2457600, which is
            // 150 px in Q14.
            int dw_fixed = (int)(((long)orig_w_fixed * fixed_point_scale_factor) >> 14);
            int dh_fixed = (int)(((long)orig_h_fixed * fixed_point_scale_factor) >> 14);

            int dx0_frac = 0;
            int dy0_frac = 0;
            // Landscape offsets the anchor from screen centre by value 85. Portrait uses the
            // centre itself. Both take y from value 86.
            if(applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead) {
                dx0_frac = ((applet.dph_screen_w__use_macro_instead >> 1) + (applet.positional_data != null ? applet.positional_data[0][85] : 1)) << 14;
                dy0_frac = (applet.positional_data != null ? applet.positional_data[0][86] : 1) << 14;
            } else {
                dx0_frac = (applet.dph_screen_w__use_macro_instead >> 1) << 14;
                dy0_frac = (applet.positional_data != null ? applet.positional_data[0][86] : 1) << 14;
            }
            // center the preview horizontally on the anchor
            dx0_frac -= (int)(( (long)dw_fixed << 14 ) / 32768L);

            // Shifting dw_fixed up 14 bits and dividing by 32768 halves it, so a 150 px preview
            // starts 75 px left of the anchor. The four corner points form an upright rectangle,
            // and the source is the whole image.
            applet.gs60_renderer.DrawScaledSubImage(preview_cards_layout,
                                                   dx0_frac,
                                                   dy0_frac,
                                                   dx0_frac + dw_fixed,
                                                   dy0_frac,
                                                   dx0_frac,
                                                   dy0_frac + dh_fixed,
                                                   dx0_frac + dw_fixed,
                                                   dy0_frac + dh_fixed,
                                                   0,
                                                   0,
                                                   orig_w_fixed,
                                                   orig_h_fixed, 0xFFFFFF, 0);
        }
        else
        {
            menu_mgr.sb_large.setLength(0);
            applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_large, 0, 1237);

            // Landscape swaps in values 101 and 99 below for the paragraph gap and the box top.
            int description_text_baseline_gap = (GetFontHeight() >> 1) - (applet.positional_data != null ? applet.positional_data[0][98] : 1);
            int description_box_y = ytop + (applet.positional_data != null ? applet.positional_data[0][96] : 1);
            if(applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead) {
                description_text_baseline_gap = (GetFontHeight() >> 1) - (applet.positional_data != null ? applet.positional_data[0][101] : 1);
                description_box_y = ytop + (applet.positional_data != null ? applet.positional_data[0][99] : 1);
            }

            // first pass measures the text height for the background box
            int best_yspace = DrawWrappedText(actually_draw,
                                             menu_mgr.sb_large.toString(),
                                             xorigin, //start X
                                             description_box_y, //start Y
                                             applet.dph_screen_w__use_macro_instead - (xorigin * 2), //box W
                                             applet.dynamic_little_boxes__button_h[applet.dynamic_little_boxes__cur_index], //box H
						    			0, //yoff
                                             0, //line y space
                    description_text_baseline_gap, //paragraph y space
						    			0, //paragraph indent
						    			0, //fj
                                             0xFFFFFFFF); //char offset


            if(menu_frame == null
                    || !menu_frame.isLoaded()) {
                // Reuses the image object and only reloads when it is not loaded.
                if(menu_frame == null) {
                    menu_frame = new GS60_Android_Image();
                }
                menu_frame.LoadImage("/menu_text_bg.png");
            }
            int expanding_w = menu_frame.getWidth();
            // The box grows past the text by positional value 31 on each side and value 32 above
            // and below the measured text height. Slices are one third of the frame image width.
            DrawExpandingBoxEx(menu_frame,
                               xorigin - (applet.positional_data != null ? applet.positional_data[0][31] : 1), //_x,
                               description_box_y - (applet.positional_data != null ? applet.positional_data[0][32] : 1), //_y,
                               applet.dph_screen_w__use_macro_instead - ((xorigin - (applet.positional_data != null ? applet.positional_data[0][31] : 1)) * 2), //_w,
                               best_yspace + ((applet.positional_data != null ? applet.positional_data[0][32] : 1) * 2), //_h,
                               expanding_w, //slice_w,
                               expanding_w, //slice_h,
                               expanding_w / 3, //slice_x1,
                               expanding_w / 3, //slice_y1,
                               1
            );


            // Drawn again after the expanding box so the text ends up above it.
            DrawWrappedText(actually_draw,
                                             menu_mgr.sb_large.toString(),
                                             xorigin, //start X
                                             description_box_y, //start Y
                                             applet.dph_screen_w__use_macro_instead - (xorigin * 2), //box W
                                             applet.dynamic_little_boxes__button_h[applet.dynamic_little_boxes__cur_index], //box H
						    			0, //yoff
                                             0, //line y space
                    description_text_baseline_gap, //paragraph y space
						    			0, //paragraph indent
						    			0, //fj
                                             0xFFFFFFFF); //char offset

            if(menu_mgr.arcade_16_upsell == null
                    || !menu_mgr.arcade_16_upsell.isLoaded()) {
                if(menu_mgr.arcade_16_upsell == null) {
                    menu_mgr.arcade_16_upsell = new GS60_Android_Image();
                }
                menu_mgr.arcade_16_upsell.LoadImage("/16upsell.png");
            }
            // The upsell image is drawn only in portrait, centred on half the screen width and on
            // y value 97.
            if(applet.dph_screen_w__use_macro_instead <= applet.dph_screen_h__use_macro_instead) {
                applet.gs60_renderer.DrawImage(menu_mgr.arcade_16_upsell,
                        applet.dph_screen_w__use_macro_instead / 2 - (menu_mgr.arcade_16_upsell.getWidth() >> 1),
                        (applet.positional_data != null ? applet.positional_data[0][97] : 1) - (menu_mgr.arcade_16_upsell.getHeight() >> 1),
                        0xFFFFFF, 0);
            }
        }


        // Arrow sheet is loaded lazily and holds two columns by two rows of equal cells.
        if(daily_menu_arrows == null
				|| !daily_menu_arrows.isLoaded())
		{
			if(daily_menu_arrows == null)
			{
				daily_menu_arrows = new GS60_Android_Image();
			}
			daily_menu_arrows.LoadImage("/menu_h_arrows.png");
		}

        // the arrows switch frames every 400 ms
        boolean icon_pop_up = (((int)SystemClock.uptimeMillis() / 400) % 2) == 0;
        int arrow_w = daily_menu_arrows.getWidth() / 2;
		int arrow_h = daily_menu_arrows.getHeight() / 2;
		// The source cell is the gap between the destination and the origin arguments. Here that
		// is zero horizontally and arrow_h vertically while icon_pop_up holds, so the two frames
		// come from the two rows of the sheet.
		applet.gs60_renderer.DrawSubImage(daily_menu_arrows,
									 applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] - (applet.positional_data != null ? applet.positional_data[0][103] : 1),
									 applet.positional_data != null ? applet.positional_data[0][102] : 1,
									 arrow_w,
									 arrow_h,
									 applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] - (applet.positional_data != null ? applet.positional_data[0][103] : 1),
									 (applet.positional_data != null ? applet.positional_data[0][102] : 1) - (icon_pop_up ? arrow_h : 0),
									 0xFFFFFF,
									 0);
        applet.NoClip();

        // Hotspot rectangle matches the left arrow cell and raises event 12. The right one below
        // raises event 13.
        applet.Touchscreen_HotspotRegistry_AddHotspot(applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] - (applet.positional_data != null ? applet.positional_data[0][103] : 1),
                            applet.positional_data != null ? applet.positional_data[0][102] : 1,
												arrow_w,
												arrow_h,
												12,//trigger event
												24);

        // Mirrors the left arrow, e.g. screen 480, left x 20, arrow 40 gives x 420. The origin
        // sits one more arrow width left, so this arrow uses the right column.
        applet.gs60_renderer.DrawSubImage(daily_menu_arrows,
									applet.dph_screen_w__use_macro_instead
                                                    - (applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] - (applet.positional_data != null ? applet.positional_data[0][103] : 1))
                                                    - arrow_w,
									applet.positional_data != null ? applet.positional_data[0][102] : 1,
									arrow_w,
									arrow_h,
									applet.dph_screen_w__use_macro_instead - (applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] - (applet.positional_data != null ? applet.positional_data[0][103] : 1)) - (arrow_w<<1),
									(applet.positional_data != null ? applet.positional_data[0][102] : 1) - (icon_pop_up ? arrow_h : 0),
									0xFFFFFF,
									0);
        applet.NoClip();
        applet.Touchscreen_HotspotRegistry_AddHotspot(applet.dph_screen_w__use_macro_instead - (applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] - (applet.positional_data != null ? applet.positional_data[0][103] : 1))
                                                    - arrow_w,
                                     applet.positional_data != null ? applet.positional_data[0][102] : 1,
												arrow_w,
												arrow_h,
												13,//trigger event
												24);

        final boolean REMOVE_ALL_ADS = (((menu_mgr.unlocked_game_bitmask >> 17) & 0x0001) != 0);

        //draw at the bottom using an indicator
        if(applet.dph_screen_w__use_macro_instead < applet.dph_screen_h__use_macro_instead
                || REMOVE_ALL_ADS) {
            if(menu_mgr.arcade_select_dots == null
                    || !menu_mgr.arcade_select_dots.isLoaded()) {
                if(menu_mgr.arcade_select_dots == null) {
                    menu_mgr.arcade_select_dots = new GS60_Android_Image();
                }
                menu_mgr.arcade_select_dots.LoadImage("/location_pips.png");

            }
            int full_w = menu_mgr.arcade_select_dots.getWidth() / 2;
            int full_h = menu_mgr.arcade_select_dots.getHeight();
            final int KNOT_SCREEN_PADDING = applet.positional_data != null ? applet.positional_data[0][109] : 1;
            // Pip count follows bit 17 but the spacing divisor follows bit 16. Division happens
            // before multiplying by ii, so with 480 px width and padding 20, the step is 440 / 17
            // = 25 and pip 16 lands at x = 420.
            final int DOT_COUNT = ((menu_mgr.unlocked_game_bitmask >> 17) & 0x0001) == 0 ? 17 : 16;
            for(int ii = 0; ii < DOT_COUNT; ii++) {
                int dot_x = KNOT_SCREEN_PADDING
                        + (applet.dph_screen_w__use_macro_instead - (KNOT_SCREEN_PADDING * 2))
                        / (((menu_mgr.unlocked_game_bitmask >> 16) & 0x0001) == 0 ? 17 : 16) * ii;
                // the selected product uses the left half of the pip image, the others the right half
                applet.gs60_renderer.DrawSubImage(menu_mgr.arcade_select_dots,
                        dot_x,
                        applet.dynamic_little_boxes__button_y[applet.dynamic_little_boxes__cur_index] + applet.dynamic_little_boxes__button_h[applet.dynamic_little_boxes__cur_index] - (applet.positional_data != null ? applet.positional_data[0][110] : 1),
                        full_w,
                        full_h,
                        dot_x - ((ii != last_selected_product) ? full_w : 0),
                        applet.dynamic_little_boxes__button_y[applet.dynamic_little_boxes__cur_index] + applet.dynamic_little_boxes__button_h[applet.dynamic_little_boxes__cur_index] - (applet.positional_data != null ? applet.positional_data[0][110] : 1),
                        0xFFFFFF,
                        0);
                applet.NoClip();
            }
        }

		// Reads the applet's last_selected_product, not this object's field. The `< 16` test comes
		// first so num_of_game_opt_var is never indexed at 16 or above.
		return ((applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead)
				? ((applet.last_selected_product < 16) && (applet.num_of_game_opt_var[applet.last_selected_product] > 1)
						? (applet.positional_data != null ? applet.positional_data[0][82] : 1)
						: (applet.positional_data != null ? applet.positional_data[0][83] : 1))
				: ((applet.last_selected_product < 16) && (applet.num_of_game_opt_var[applet.last_selected_product] > 1)
						? (applet.positional_data != null ? applet.positional_data[0][80] : 1)
						: (applet.positional_data != null ? applet.positional_data[0][81] : 1)));
	}
}
