package com.pellerio.solfree2;

/**
 * Touch handling for the menu screens. Hit boxes come from row 0 of positional_data, and every
 * lookup falls back to 1 when that table is null.
 */
class GS60_Applet {
    private GS60_Applet applet;
    public PROJ_Menu_Mgr menu_mgr;

    public int dph_screen_w__use_macro_instead;
    GS60_Android_Image[] menu_button;
    public int touchscreen__cur_x, touchscreen__cur_y;
    public int touchscreen__press_x,touchscreen__press_y;
    public int wheel_spin_state;
    GS60_Android_Image menu_icon_big;
    int share_box_fb_x,share_box_fb_y;
    public sCustomSolitaireGameBase custom_game;
    public int leaderboard_button_pressed;
    public String facebook__userid;
    int menu_play_selected_button;
    GS60_Android_Image menu_play_button_landscape;
    GS60_Android_Image menu_play_button_portrait;

    /**
     * Returns true when the touch was consumed. A type 0 touch marks a button, and a type 2 touch
     * acts only if the same button was marked first. Returns false when menu_mgr is null or
     * nothing took the touch.
     */
    private boolean PROJ_touchEvent(int type)
    {
	if(menu_mgr == null)
	    return false;

		int share_icon_h;
		int share_icon_w;

		// tap on the facebook share icon
		if((applet.menu_mgr.cur_menu_id == 64 ||
			applet.menu_mgr.cur_menu_id == 239) &&
			type == 2
			&& menu_icon_big != null
			&& menu_icon_big.isLoaded()
		)
		{
			share_icon_h  = menu_icon_big.getHeight();
			// the big icon image holds 27 icons side by side
			share_icon_w  = menu_icon_big.getWidth()/27;

			// A tap must start below the share box's top edge and also lie inside the icon-sized
			// box.
			if(touchscreen__cur_y > share_box_fb_y)
			{
				if( touchscreen__cur_x > share_box_fb_x &&
					touchscreen__cur_y < share_box_fb_y + share_icon_h &&
					touchscreen__cur_x < share_box_fb_x + share_icon_w
				  )
				{
					menu_mgr.ActivateMenu(menu_mgr.facebook__activation_menu);
				}
			}
		}

		// play menu: saved game button (0) and the two play buttons (1, 2)
		if(applet.menu_mgr.cur_menu_id == 201
			&&
			(type == 0 || type == 2)
			)
		{
			int button_w,button_h,button_x,button_y;
			// Stays 0 when a saved game exists. Otherwise both play buttons move up by
			// positional_data[0][233], into the space the saved game button would take.
			int button_y_margin_cur = 0;

			if(applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead) // landscape
			{
				if(menu_mgr.is_there_a_saved_game)
				{
					button_x = (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null?applet.positional_data[0][229]:1)) / 2;
					button_y = (applet.positional_data!=null?applet.positional_data[0][228]:1);
					button_w = (applet.positional_data!=null?applet.positional_data[0][229]:1);
					button_h = (applet.positional_data!=null?applet.positional_data[0][138]:1);

					if( touchscreen__cur_x >= button_x &&
						touchscreen__cur_x <= button_x + button_w &&
						touchscreen__cur_y >= button_y &&
						touchscreen__cur_y <= button_y + button_h
					)
					{
						if(type == 0)
							menu_play_selected_button	= 0;
						else
						{
							if(menu_play_selected_button == 0)
								applet.menu_mgr.PROJ_HijackKeyPress(applet.menu_mgr.cur_menu_id, 1);
						}

						// A type 0 touch on a button also returns true, so the blocks below never
						// see that touch.
						return true;
					}
				}
				else
					button_y_margin_cur = (applet.positional_data!=null?applet.positional_data[0][233]:1);

				button_w = menu_play_button_landscape.getWidth() / 2;
				button_h = menu_play_button_landscape.getHeight() / 2;
				// The left button's right edge sits at (screen width - [232]) / 2. For example,
				// with width 800, [232] = 100 and button_w = 150, x = 200 and the button spans
				// 200..350.
				button_x = (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null?applet.positional_data[0][232]:1)) / 2 - button_w;
				button_y = (applet.positional_data!=null?applet.positional_data[0][230]:1) - button_y_margin_cur;
				if( touchscreen__cur_x >= button_x && touchscreen__cur_x <= button_x + button_w &&
					 touchscreen__cur_y >= button_y && touchscreen__cur_y <= button_y + button_h
				)
				{
					if (type == 0)
						menu_play_selected_button = 1;
					else
					{
						if(menu_play_selected_button == 1)
							applet.menu_mgr.PROJ_HijackKeyPress(applet.menu_mgr.cur_menu_id, 1);
					}

					return true;
				}
				// Mirrors the left button about the screen centre. In the example above, x = 800 -
				// 200 - 150 = 450, which leaves a gap of exactly [232] between the two buttons.
				button_x = (applet.dph_screen_w__use_macro_instead - button_x - button_w);
				button_y = (applet.positional_data!=null?applet.positional_data[0][231]:1) - button_y_margin_cur;

				if( touchscreen__cur_x >= button_x && touchscreen__cur_x <= button_x + button_w &&
					 touchscreen__cur_y >= button_y && touchscreen__cur_y <= button_y + button_h
				)
				{
					if (type == 0)
						menu_play_selected_button = 2;
					else
					{
						if(menu_play_selected_button == 2)
							applet.menu_mgr.PROJ_HijackKeyPress(applet.menu_mgr.cur_menu_id, 1);
					}

					return true;
				}

			}
			else // portrait other wise
			{
				button_w = menu_play_button_portrait.getWidth() / 2;
				button_x = (applet.dph_screen_w__use_macro_instead - button_w) / 2;

				if(menu_mgr.is_there_a_saved_game)
				{
					button_h = (applet.positional_data!=null?applet.positional_data[0][138]:1);
					button_y = (applet.positional_data!=null?applet.positional_data[0][225]:1);

					if( touchscreen__cur_x >= button_x &&
						touchscreen__cur_x <= button_x + button_w &&
						touchscreen__cur_y >= button_y &&
						touchscreen__cur_y <= button_y + button_h
					)
					{
						if(type == 0)
							menu_play_selected_button	= 0;
						else
						{
							if(menu_play_selected_button == 0)
								applet.menu_mgr.PROJ_HijackKeyPress(applet.menu_mgr.cur_menu_id, 1);
						}

						return true;
					}
				}
				else
				{
					button_y_margin_cur = (applet.positional_data!=null?applet.positional_data[0][233]:1);
				}

				button_h = menu_play_button_portrait.getHeight() / 2;
				button_y = (applet.positional_data!=null?applet.positional_data[0][226]:1) - button_y_margin_cur;

				if( touchscreen__cur_x >= button_x && touchscreen__cur_x <= button_x + button_w &&
					 touchscreen__cur_y >= button_y && touchscreen__cur_y <= button_y + button_h
				)
				{
					if (type == 0)
						menu_play_selected_button = 1;
					else
					{
						if(menu_play_selected_button == 1)
							applet.menu_mgr.PROJ_HijackKeyPress(applet.menu_mgr.cur_menu_id, 1);
					}

					return true;
				}

				button_y = (applet.positional_data!=null?applet.positional_data[0][227]:1) - button_y_margin_cur;

				if( touchscreen__cur_x >= button_x && touchscreen__cur_x <= button_x + button_w &&
					 touchscreen__cur_y >= button_y && touchscreen__cur_y <= button_y + button_h
				)
				{
					if (type == 0)
						menu_play_selected_button = 2;
					else
					{
						if(menu_play_selected_button == 2)
							applet.menu_mgr.PROJ_HijackKeyPress(applet.menu_mgr.cur_menu_id, 1);
					}

					return true;
				}
			}


			// A release that hits no button clears the selection, so a later release cannot fire a
			// press that started elsewhere.
			if(type == 2)
				menu_play_selected_button = -1;
		}

		// leaderboard period buttons
		if (applet.menu_mgr.cur_menu_id == 307 &&
		type == 2)
		{
			// This menu changes the period on release alone and never checks
			// leaderboard_button_pressed, so the value is only reset here.
			leaderboard_button_pressed = -1;
		}

		if (applet.menu_mgr.cur_menu_id == 307)
		{
			if (type==0 || type == 2)
			{
				// The image is loaded only to read its height, which sets the touch band's height.
				if (menu_button[0] == null || !menu_button[0].isLoaded())
				{
					if (menu_button[0] == null)
						menu_button[0] = new GS60_Android_Image();
					menu_button[0].LoadImage("/menu_bbutton1.png");
				}
				int button_h = menu_button[0].getHeight();
				// The button row's top is measured up from the screen bottom by
				// positional_data[0][308].
				if (touchscreen__cur_y >= applet.dph_screen_h__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][308] : 1) &&
				touchscreen__cur_y <= applet.dph_screen_h__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][308] : 1) + button_h)
				{
					int old_leaderboard_period=menu_mgr.current_leaderboard_period;

					int left_button_x = applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] + (applet.positional_data != null ? applet.positional_data[0][303] : 1);
					// In landscape the middle button is centred. In portrait the buttons are
					// chained left to right: left x, plus left width [304], plus gap [305].
					int middle_button_x = (applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead)
						? (applet.dph_screen_w__use_macro_instead - (applet.positional_data != null ? applet.positional_data[0][306] : 1)) / 2
						: left_button_x + (applet.positional_data != null ? applet.positional_data[0][304] : 1) + (applet.positional_data != null ? applet.positional_data[0][305] : 1);
					// In landscape the right button mirrors the left one. In portrait it follows
					// the middle button's width [306] and the gap [307].
					int right_button_x = (applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead)
						? applet.dph_screen_w__use_macro_instead - left_button_x - (applet.positional_data != null ? applet.positional_data[0][304] : 1)
						: middle_button_x + (applet.positional_data != null ? applet.positional_data[0][306] : 1) + (applet.positional_data != null ? applet.positional_data[0][307] : 1);

					if (touchscreen__cur_x >= left_button_x &&
					touchscreen__cur_x <= left_button_x + (applet.positional_data != null ? applet.positional_data[0][304] : 1))
					{
						if (type == 0)
						{
							leaderboard_button_pressed =0;
						}
						else
						{
							menu_mgr.current_leaderboard_period=0;
						}
					}
					else if (touchscreen__cur_x >= middle_button_x &&
				    touchscreen__cur_x <= middle_button_x + (applet.positional_data != null ? applet.positional_data[0][306] : 1))
					{
						if (type == 0)
						{
							leaderboard_button_pressed =1;
						}
						else
						{
							menu_mgr.current_leaderboard_period=1;
						}
					}
					else if (touchscreen__cur_x >= right_button_x &&
					touchscreen__cur_x <= right_button_x + (applet.positional_data != null ? applet.positional_data[0][304] : 1))
					{
						if (type == 0)
						{
							leaderboard_button_pressed =2;
						}
						else
						{
							menu_mgr.current_leaderboard_period=2;
						}
					}

					// The touch is consumed only when the period actually changed. A press, or a
					// release on the period already shown, falls through to the later checks.
					if (old_leaderboard_period != menu_mgr.current_leaderboard_period)
					{
						menu_mgr.ActivateMenu(307);
						return true;
					}
				}
			}
		}

		// single centered back button
		if (applet.menu_mgr.cur_menu_id == 551
			|| applet.menu_mgr.cur_menu_id == 222
			|| applet.menu_mgr.cur_menu_id == 225
			|| applet.menu_mgr.cur_menu_id == 359
			|| applet.menu_mgr.cur_menu_id == 313
			|| applet.menu_mgr.cur_menu_id == 438
			)
		{
			if (type == 2)
			{
				leaderboard_button_pressed = -1;
			}
			if (type == 0 || type == 2)
			{
				if (menu_button[4] == null || !menu_button[4].isLoaded())
				{
					if (menu_button[4] == null)
						menu_button[4] = new GS60_Android_Image();
					menu_button[4].LoadImage("/menu_bbutton5.png");
				}
				int button_h = menu_button[4].getHeight();
				// The band is [322] up from the bottom, and the button is horizontally centred
				// with width [323].
				if ((touchscreen__cur_y >= applet.dph_screen_h__use_macro_instead - (applet.positional_data!=null?applet.positional_data[0][322]:1)) &&
					(touchscreen__cur_y <= applet.dph_screen_h__use_macro_instead - (applet.positional_data!=null?applet.positional_data[0][322]:1) + button_h) &&
					(touchscreen__cur_x  >= ((applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null?applet.positional_data[0][323]:1)) >> 1))
					&&
					(touchscreen__cur_x <= (((applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null?applet.positional_data[0][323]:1)) >> 1)+(applet.positional_data!=null?applet.positional_data[0][323]:1)))
					)
				{
					if (type == 0)
					{
						leaderboard_button_pressed =0;
					}
					else
					{
						menu_mgr.ActivateMenu(menu_mgr.menu_id__select_user__return_menu);
						return true;
					}
				}
			}
		}

		// leaderboard menus: post score box and three bottom buttons
		if (applet.menu_mgr.cur_menu_id == 65 ||
			applet.menu_mgr.cur_menu_id == 64 ||
			applet.menu_mgr.cur_menu_id == 242)
				{
					if (type == 0 || type == 2)
					{
						if (menu_button[0] == null || !menu_button[0].isLoaded())
						{
							if (menu_button[0] == null)
								menu_button[0] = new GS60_Android_Image();
							menu_button[0].LoadImage("/menu_bbutton1.png");
						}
						int button_h = menu_button[0].getHeight();
						// The post score box exists only on menu 64 with a deal selected. It is
						// tested before the bottom row, so it wins where the two overlap.
						if (applet.menu_mgr.cur_menu_id == 64 &&
						menu_mgr.leaderboard_selected_deal != -1 &&
						(touchscreen__cur_x >= (applet.positional_data!=null?applet.positional_data[0][210]:1)) &&
						(touchscreen__cur_x <= ((applet.positional_data!=null?applet.positional_data[0][210]:1) + (applet.positional_data!=null?applet.positional_data[0][212]:1))) &&
						(touchscreen__cur_y >= (applet.positional_data!=null?applet.positional_data[0][211]:1)) &&
						(touchscreen__cur_y <= ((applet.positional_data!=null?applet.positional_data[0][211]:1) + (applet.positional_data!=null?applet.positional_data[0][213]:1))))
						{
							if (type == 0)
							{
								leaderboard_button_pressed = 4;
								return true;
							}
							else if (leaderboard_button_pressed == 4)
							{
								// 340 is the destination when the score is unposted and a username
								// exists.
								int next_menu=340;
								if (!menu_mgr.score_posted)
								{
									// With no username, the touch first goes to 438. The menu
									// manager is told to continue to 340 after registration and to
									// return to 64 from user select.
									if (applet.m_GS60_Leaderboard.username == null)
									{
										menu_mgr.proj_menu_id_next_from_register_success = 340;
										menu_mgr.menu_id__select_user__return_menu=64;
										next_menu=438;
									}
								}
								else
								{
									menu_mgr.leaderboard_return_menu=64;

									// An already posted score opens 521 when the Facebook status
									// check gives 2, and 344 otherwise.
									next_menu = (facebook__userid!=null && applet.m_GS60_FBConnectMgr.statusCheckResultType() == 2) ? 521 : 344;
									if
									(
										facebook__userid!=null &&
										applet.m_GS60_FBConnectMgr.statusCheckResultType() == 1
									)
									{
										menu_mgr.facebook__connect_back_menu = 344;
										menu_mgr.menu_id__select_user__return_menu=344;
										menu_mgr.facebook__connect_next_menu = 521;

										next_menu = 540;

										// A null username, or one starting with '-', makes the
										// connect screen go back to 64 instead of 344.
										if (
											applet.m_GS60_Leaderboard.username == null || applet.m_GS60_Leaderboard.username.charAt(0)=='-'
										)
										{
											menu_mgr.facebook__connect_back_menu = 64;
										}
									}
								}
								menu_mgr.ActivateMenu(next_menu);
								return true;
							}
						}
						else if (touchscreen__cur_y >= applet.dph_screen_h__use_macro_instead - (applet.positional_data!=null?applet.positional_data[0][200]:1) &&
						touchscreen__cur_y <= applet.dph_screen_h__use_macro_instead - (applet.positional_data!=null?applet.positional_data[0][200]:1) + button_h )
						{
							if (
							touchscreen__cur_x >= applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] - (applet.positional_data!=null?applet.positional_data[0][203]:1) &&
							touchscreen__cur_x <= applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] - (applet.positional_data!=null?applet.positional_data[0][203]:1) + (applet.positional_data!=null?applet.positional_data[0][204]:1)
							)
							{
								if (type == 0)
								{
									leaderboard_button_pressed = 0;
									return true;
								}
								else if (leaderboard_button_pressed == 0)
								{
									// On menu 64 with no deal selected this opens 19. With a deal
									// selected, nothing happens here and the release falls
									// through.
									if (applet.menu_mgr.cur_menu_id == 64 &&
									menu_mgr.leaderboard_selected_deal == -1)
									{
										applet.menu_mgr.ActivateMenu(19);
										return true;
									}
									if (menu_mgr.cur_menu_id != 64)
									{
										if (menu_mgr.leaderboard_selected_deal == -1)
										{
											applet.menu_mgr.ActivateMenu(19);
										}
										else
										{
											menu_mgr.ActivateMenu(402);
										}
										return true;
									}
								}
							}
							else if (
						    (touchscreen__cur_x >= ((applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null?applet.positional_data[0][205]:1)) / 2)) &&
							(touchscreen__cur_x <= (((applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null?applet.positional_data[0][205]:1)) / 2)+(applet.positional_data!=null?applet.positional_data[0][205]:1)))
							)
							{
								if (type == 0)
								{
									leaderboard_button_pressed = 1;
									return true;
								}
								else if (leaderboard_button_pressed == 1)
								{
									if (menu_mgr.cur_menu_id == 64 &&
									menu_mgr.leaderboard_selected_deal != -1)
									{
										menu_mgr.ActivateMenu(300);
										return true;
									}
									// On menu 64 with no deal, the middle button does nothing on
									// release.
									if (applet.menu_mgr.cur_menu_id != 64 &&
									menu_mgr.leaderboard_selected_deal == -1)
									{
										menu_mgr.ActivateMenu(custom_game.gameover ? 402 : 401);
										return true;
									}
								}
							}
							else if (
							touchscreen__cur_x >= (applet.dph_screen_w__use_macro_instead - (applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] - (applet.positional_data!=null?applet.positional_data[0][203]:1)) - (applet.positional_data!=null?applet.positional_data[0][204]:1)) &&
							touchscreen__cur_x <= (applet.dph_screen_w__use_macro_instead - (applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] - (applet.positional_data!=null?applet.positional_data[0][203]:1)) - (applet.positional_data!=null?applet.positional_data[0][204]:1)) + (applet.positional_data!=null?applet.positional_data[0][204]:1)
							)
							{
								if (type == 0)
								{
									leaderboard_button_pressed = 2;
									return true;
								}
								else if (leaderboard_button_pressed == 2)
								{
									// Menus 64 and 242 go to 7 with no deal selected, or to 300
									// with one. Menu 65 goes back to 64.
									if (menu_mgr.cur_menu_id != 65)
									{
										menu_mgr.ActivateMenu(menu_mgr.leaderboard_selected_deal == -1 ? 7 : 300);
										return true;
									}
									menu_mgr.ActivateMenu(64);
									return true;
								}
							}
						}
					}
				// Reached only when no button acted, so a release anywhere else clears the marked
				// button.
				if (type == 2)
				{
					leaderboard_button_pressed = -1;
				}
			}

	//spin wheel
	if(applet.menu_mgr.cur_menu_id == 239 && wheel_spin_state == 0)
	{
		if (type==2)
		{
			// The knob is hit-tested at the press point, not the release point, and the finger
			// must have moved down more than [158] pixels.
			if (touchscreen__press_y >= (applet.positional_data!=null?applet.positional_data[0][144]:1) && touchscreen__press_y <= (applet.positional_data!=null?applet.positional_data[0][144]:1) + (applet.positional_data!=null?applet.positional_data[0][146]:1)
					&& touchscreen__press_x >= (applet.positional_data!=null?applet.positional_data[0][143]:1) && touchscreen__press_x <= (applet.positional_data!=null?applet.positional_data[0][143]:1) + (applet.positional_data!=null?applet.positional_data[0][145]:1)
					&& touchscreen__press_y< touchscreen__cur_y - (applet.positional_data!=null?applet.positional_data[0][158]:1)
				) // touch knob swipe down to spin
			{

				int distance_dragged = touchscreen__cur_y - touchscreen__press_y;

				// Caps the drag at [159]. For example, a press at y 300 and a release at y 500
				// with [159] = 150 spins with 150.
				if (distance_dragged > (applet.positional_data!=null?applet.positional_data[0][159]:1))
					distance_dragged = (applet.positional_data!=null?applet.positional_data[0][159]:1);

				PROJ_SpinWheel(distance_dragged);
			}
		}
	}

   // A spin also ends here, so the swipe is not reported as consumed.
   return false;
} // end of PROJ_touchEvent()
} // end GS60_Applet
