package com.pellerio.solfree2;

import android.os.SystemClock;

class PROJ_Menu_Mgr extends GS60_Menu_Mgr {
    private int entered_seed ;
    private boolean options_from_my_settings ;
    private int menu_id__cancel_from_resignation ;
    private int menu_id__select_from_resignation ;
    private boolean from_pause_menu ;
    public int saved_game_index ;
    public boolean is_there_a_saved_game ;
    private boolean pre_game_from_game_select ;
    private int return_menu_from_get_more_credits ;
    private boolean removed_ads_called_from_get_more_credits ;
    private boolean play_style_just_toggled ;
    public int leaderboard_selected_deal ;
    public int leaderboard_selected_deal_in_menu ;
    public int unlocked_game_bitmask ;
    private int exit_confirm_return_menu ;
    public int saved_leaderboard_selected_deal ;
    public boolean show_menu_header ;
    public StringBuffer sb_small = new StringBuffer( 255 ) ;

    /**
     * Builds the screen for a menu id. A null return means no screen is built here, often because
     * ActivateMenu was already called for another id.
     */
    protected GS60_Canvas PROJ_ActivateMenu5( int id ) {
        GS60_Canvas menu = null ;
        GS60_MenuScreen_Standard menu_standard ;

        switch( id ) {
            case 13:
                menu = new GS60_MenuScreen_TextEntry( applet, applet.menu_mgr, applet.external_text_mgr.GetString( 0, 1021 ), "", 19, 0, 14, 2, 6, "0;1;2;3;4;5;6;7;8;9;;;", ';', 216 ) ;
                break ;
            case 14:
                // A seed of 0 gets the message screen; any other seed goes straight to 11 to start
                // a game with it, leaving menu null.
                if( entered_seed == 0 )
                    menu = new GS60_MenuScreen_Text( applet, applet.menu_mgr, applet.external_text_mgr.GetString( 0, 1021 ), applet.external_text_mgr.GetString( 0, 1022 ), 13, -1, 13, 2, 168 ) ;
                else {
                    ActivateMenu( 11 ) ;
                }
                break ;
            // Falls through on purpose: a daily deal copies the deal picked in the menu, then
            // shares the new-game path of 9 to 11.
            case 12://daily deal
                this.leaderboard_selected_deal = this.leaderboard_selected_deal_in_menu ;
            case 9:
            case 10:
            case 11:
                // Ids 10 and 11 are not daily deals, so both deal fields become -1, which the
                // tracking and cost checks below read as no deal.
                if( id == 10 || id == 11 ) {//not a daily deal
                    this.leaderboard_selected_deal_in_menu =
                    this.leaderboard_selected_deal = -1 ;
                }

                // Id 10 starts with seed 0, while id 11 keeps the seed typed on screen 13.
                if( id == 10 )
                    entered_seed = 0 ;

                // Id 9 resumes the current game without dealing a new one.
                if( id == 9 ) {
                    ActivateMenu( 18 ) ;
                } else {
                    if( 12 == id )
                        applet.custom_game.is_daily_deal = true ;
                    else
                        applet.custom_game.is_daily_deal = false ;

                    applet.custom_game.newGame( entered_seed, true, applet.was_a_saved_game ) ;
                                        
                    // The auto-deal is held back only when an interstitial is shown, which never
                    // happens for a daily deal.
                    if( ! applet.custom_game.is_daily_deal ) {
                    	applet.custom_game.autodeal__delayed_due_to_ad_being_showed = true ;
                        applet.showInterstitial_GameStart( applet.custom_game.is_daily_deal ) ;
                    } else {
                    	applet.custom_game.autodeal__delayed_due_to_ad_being_showed = false ;
                    }
                    
                    // The seed is used once; the next entry starts from 0 again.
                    entered_seed = 0 ;

                    int index ;
                    for( index = 0; index < 32; ++index ) {
                        applet.achievements_cur_completion[ index ] = 0 ;
                        applet.achievements_cur_reward_points = 0 ;
                    }

                    // Example id: game_id 3, variant 1 gives 2031.
                    this.applet.UsageTracking_Increment( 0, 2000 + applet.cur_game_stats.game_id * 10 + applet.cur_game_stats.game_variant, 1 ) ;
                    
                    // index is the zero-based game id. 6300 counts daily deal starts; 6100 counts
                    // locked games outside a deal, and 6200 everything else.
                    index = applet.cur_game_stats.game_id - 1 ;
                    if( this.leaderboard_selected_deal != -1 )
                        this.applet.UsageTracking_Increment( 0, 6300 + index, 1 ) ;
                    
                    if( ((unlocked_game_bitmask >> index) & 1) == 0 && this.leaderboard_selected_deal == -1 )
                        this.applet.UsageTracking_Increment( 0,  6100 + index, 1 ) ;
                    else
                        this.applet.UsageTracking_Increment( 0,  6200 + index, 1 ) ;
                    
                    // The deal cost is charged only when VIP has expired (current epoch seconds
                    // past vip_expired_time) and a deal is selected. leaderboard_selected_deal
                    // must then be a valid index into daily_deal_cost.
                    if( ( (int)(System.currentTimeMillis()/1000) - applet.vip_expired_time > 0 && // vip expired?
                          this.leaderboard_selected_deal != -1 ) ) {//doing a daily deal?
                        applet.achievements_last_reward_points -= applet.daily_deal_cost[ this.leaderboard_selected_deal ] ;
                        applet.achievements_available_reward_points -= applet.daily_deal_cost[ this.leaderboard_selected_deal ] ;
                        applet.rc_box_flash_time = (int)SystemClock.uptimeMillis() ;
                    }
                    ActivateMenu( 18 ) ;
                }
                break ;
            case 7:
                // Always true, since only case 7 reaches here.
                if( id == 7 ) {
                    applet.need_to_check_for_day_rollover = true ;
                    this.pre_game_from_game_select = true ;
                    applet.UnloadCardImages( false ) ;
                    applet.DestroyGame() ;
                    applet.last_selected_game_button_index = applet.last_selected_product ;
                    menu = menu_standard = new GS60_MenuScreen_Standard( applet, applet.menu_mgr, null, 201, 0, 0 ) ;
                    this.return_menu_from_get_more_credits = id ;

                    // Product 16 is the ad-free item; once bit 17 is set, it is skipped and
                    // selection resets to product 0. menu is nulled because ActivateMenu(7) has
                    // already built the screen.
                    if( applet.last_selected_product != 16 ) {//not adfree
                        if( applet.num_of_game_opt_var[applet.last_selected_product] > 1 ) {
                            int res_id = -1 ;
                            if( applet.last_selected_product == 0 )
                                res_id = 26 ;
                            else if( applet.last_selected_product == 1 )
                                res_id = 48 ;
                            else if( applet.last_selected_product == 4 )
                                res_id = 60 ;
                            else if( applet.last_selected_product == 9 )
                                res_id = 74 ;

                            // The label id is the product's base string id plus its last selected
                            // play style.
                            menu_standard.AddButton( new GS60_MenuButton( applet.external_text_mgr.GetString( 0, res_id + (byte)applet.play_style__last_selected[applet.last_selected_product] ), null, 7, 88, 0, 0x0400004 ) ) ;
                        }
                        // Keeps only the low 12 bits of default_icon_index before adding buttons;
                        // 279 does the opposite and clears them.
                        this.default_icon_index = this.default_icon_index & 0xfff ;
                        this.default_icon_index |= 0 ;
                        menu_standard.AddButton( new GS60_MenuButton( applet.external_text_mgr.GetString( 0, 1233 ), null, 164, 83, 0, 0x0400004 ) ) ;

                        // After a play-style toggle, focus stays on the toggle button; otherwise
                        // it goes to the last button. The flag is always cleared here.
                        if( ! this.play_style_just_toggled )
                            menu_standard.ForceFocus( menu_standard.button.size() - 1 ) ;
                        this.play_style_just_toggled = false ;                        
                    } else if( ( ( this.unlocked_game_bitmask >> 17 ) & 1 ) != 0 ) {
                        applet.last_selected_product = 0 ;
                        ActivateMenu( 7 ) ;
                        menu = null ;
                        break ;
                    } else {
                        this.removed_ads_called_from_get_more_credits = false ;
                        this.default_icon_index = this.default_icon_index & 0xfff ;
                        this.default_icon_index |= 0x2000 ;
                        menu_standard.AddButton( new GS60_MenuButton( applet.external_text_mgr.GetString( 0, 1238 ), null, 231, 81, 0, 0x0400004 ) ) ;
                    }

                    menu_standard.SetLeftRightNavigation( 162, 163 ) ;
                }
        			break;
            case 162:
                {
                    int game_count ;
                    // With bit 17 clear, the ad-free product 16 is included in the cycle; with it
                    // set, only products 0 to 15 are.
                    if( ( ( this.unlocked_game_bitmask >> 17 ) & 1 ) == 0 )
                        game_count = 17 ;
                    else
                        game_count = 16 ;
                    // Adding game_count - 1 instead of subtracting 1 keeps the operand
                    // non-negative, so index 0 wraps to the last game; with 17 games, (0 + 16) %
                    // 17 = 16.
                    applet.last_selected_game_button_index = (short)((applet.last_selected_game_button_index + game_count - 1) % game_count) ;
                    applet.last_selected_product = applet.last_selected_game_button_index ;
                    ActivateMenu( 7 ) ;
               }
	            break ;
            case 163:
                {
                    int game_count ;
                    if( ( ( this.unlocked_game_bitmask >> 17 ) & 1 ) == 0 )
                        game_count = 17 ;
                    else
                        game_count = 16 ;
                    // Wraps forward, so with 17 games index 16 goes back to 0.
                    applet.last_selected_game_button_index = (short)((applet.last_selected_game_button_index + 1) % game_count) ;
                    applet.last_selected_product = applet.last_selected_game_button_index ;
                    ActivateMenu( 7 ) ;
                }
                break ;
            case 164:
                // With a saved game present, confirmation 70 comes first. Cancel returns to 7 and
                // a completed resignation comes back to 164 to start the game.
                applet.need_to_check_for_day_rollover = false ;
                if( this.is_there_a_saved_game ) {
                    this.menu_id__cancel_from_resignation = 7 ;
                    this.menu_id__select_from_resignation = 164 ;
                    ActivateMenu( 70 ) ;
                    return null ;
                }
                PROJ_ButtonUsed( 7, applet.last_selected_game_button_index, 1, 0, applet.last_selected_game_button_index + 10, 0, true ) ;
                if( applet.custom_game.num_opt_vars > 0 )
                    applet.custom_game.opt_vars[0] = applet.custom_game.opt_vars_backup[0] = (byte)applet.play_style__last_selected[applet.last_selected_game_button_index];
                ActivateMenu( 19 ) ;
                return null ;
            // Start over records a loss and, for a daily deal without VIP, charges the deal cost
            // again. If points are short, it goes to 431 without restarting. Otherwise it saves at
            // once and falls through to resume the game.
            case 402:
                applet.cur_game_stats.UpdateLoss( applet ) ;
                if( (int)(System.currentTimeMillis()/1000) - applet.vip_expired_time > 0 &&
                        this.leaderboard_selected_deal >= 0 ) {
                    if( applet.achievements_available_reward_points < applet.daily_deal_cost[ this.leaderboard_selected_deal ] ) {//not enough points for the deal
                        ActivateMenu( 431 ) ;
                        return null ;
                    }
                    this.applet.UsageTracking_Increment( 0, applet.cur_game_stats.game_id + 6700 - 1, 1 ) ;
                    applet.achievements_last_reward_points -= applet.daily_deal_cost[ this.leaderboard_selected_deal ] ;
                    applet.achievements_available_reward_points -= applet.daily_deal_cost[ this.leaderboard_selected_deal ] ;
                    applet.rc_box_flash_time = (int)SystemClock.uptimeMillis() ;
                    applet.SaveGame_NastySaveForPhonesThatDontCallDestroyApp() ;
                }
                applet.custom_game.startOver() ;
            case 18://returning to main game...
            case 244:
                applet.m_GS60_SoundMgr.Music_StopAndUnload() ;//kill the tutorial music if it was playing
                applet.custom_game.tutorial_mode = false ;
                applet.proj_canvas.assignSoftButton( false ) ;
                // Bit 16 clear means ads are not removed. During a daily deal, the banner is
                // hidden.
                if( ( ( this.unlocked_game_bitmask >> 16 ) & 1 ) == 0 ) {//if not ad free, show the ads
                    if( this.leaderboard_selected_deal != -1 )//if in middle of daily deal, killll banner asaps
                      applet.PROJ_ToggleBannerAds( false ) ;
                    else
                      applet.PROJ_ToggleBannerAds( true ) ;
                }
                applet.ActivateCanvas( applet.proj_canvas );//activate game
                return null ;
            case 19:
                this.menu_id__cancel_from_resignation = 19 ;
                this.from_pause_menu = false ;
                ActivateMenu( 10 ) ;
                return null ;
            case 70:
            case 71:
                // 70 leads to resigning the saved game (72); 71 leads to 241, which only records a
                // loss for the current game.
                ActivateMenu( id == 70 ? 72 : 241 ) ;
                return null ;
            // The saved game's deal and product are swapped in only so that PROJ_ButtonUsed and
            // UpdateLoss record the loss against the saved game; the current selections are put
            // back right after.
            case 72://resign the saved game
                //change available params
                    int save_leaderboard_selected_deal = this.leaderboard_selected_deal ;
                    int save_last_selected_product = applet.last_selected_product ;
                    int save_last_selected_game_button_index = applet.last_selected_game_button_index ;
                    this.leaderboard_selected_deal = this.saved_leaderboard_selected_deal ;
                    applet.last_selected_product = (short)this.saved_game_index ;
                    applet.last_selected_game_button_index = (short)this.saved_game_index ;
                    PROJ_ButtonUsed( 7, (short)this.saved_game_index, 1, 0, (short)this.saved_game_index + 10, 0, true ) ;
                //increment loss count
                applet.cur_game_stats.UpdateLoss( applet ) ;
                //reset available params back to orginal
                    this.leaderboard_selected_deal = save_leaderboard_selected_deal ;
                    applet.last_selected_product = (short)save_last_selected_product ;
                    applet.last_selected_game_button_index = (short)save_last_selected_game_button_index ;
                // Both saved-game flags are cleared before going on, so a return to 164 does not
                // ask again.
                this.is_there_a_saved_game = false ;
                applet.was_a_saved_game = false ;
                ActivateMenu( this.menu_id__select_from_resignation ) ;
                return null ;
            case 241:
                applet.cur_game_stats.UpdateLoss( applet ) ;
                ActivateMenu( this.menu_id__select_from_resignation ) ;
                return null ;
            case 85://exit confirm
                menu = new GS60_MenuScreen_Text( applet, applet.menu_mgr, null, applet.external_text_mgr.GetString( 0, 1017 ), this.exit_confirm_return_menu, 0, -1, 2, 224 ) ;
                this.show_menu_header = false ;
                break ;
            case 405://confirm resetting prompts
                menu = new GS60_MenuScreen_Text( applet, applet.menu_mgr, applet.external_text_mgr.GetString( 0, 1076 ), applet.external_text_mgr.GetString( 0, 1075 ), 86, 0, 406, 2, 232 ) ;
                break ;
            case 406://reset all prompts
                applet.tutorial_prompt_to_view_text_bitmask = 0 ;
                applet.shown_first_time_arcade_game_text = false ;
                applet.shown_first_time_rewards_store_text = false ;
                applet.shown_first_daily_deal_text = false ;
                applet.not_first_launch_ever = false ;
                applet.entered_get_more_credits = false ;
                // Setting the next prompt time to now makes that prompt due right away.
                applet.next_auto_post_score_prompt_time = (int)(System.currentTimeMillis()/1000) ;
                ActivateMenu( 86 ) ;
                return null ;
            case 86:
                // Tells 417 to return to this settings screen rather than the game's option
                // screen.
                options_from_my_settings = true ;
                menu = menu_standard = new GS60_MenuScreen_Standard( applet, applet.menu_mgr, applet.external_text_mgr.GetString( 0, 989 ), 20, 0, 8 ) ;
                menu_standard.AddButton( new GS60_MenuButton( applet.external_text_mgr.GetString( 0, 1040 ), null, 417, 0, 0, 0x0000004 ) ) ;
                menu_standard.AddButton( new GS60_MenuButton( applet.external_text_mgr.GetString( 0, 1066 ), null, 50,  0, 0, 0x0000004 ) ) ;
                menu_standard.AddButton( new GS60_MenuButton( applet.external_text_mgr.GetString( 0, 1187 ), null, 426, 0, 0, 0x0000004 ) ) ;
                menu_standard.AddButton( new GS60_MenuButton( applet.external_text_mgr.GetString( 0, 1037 ), null, 48, 0, 0, 0x0000004 ) ) ;
                if( GS60_Android_Main.notificationAvailable() ) {
                	// sb_small is reused for each notification label; toString copies the text
                	// into the button.
                	this.sb_small.setLength(0) ;
	                if( !applet.push_notification_is_off )
	                	this.sb_small.append("Turn off Notifications") ;
	                else
	                	this.sb_small.append("Turn on Notifications") ;
	                menu_standard.AddButton( new GS60_MenuButton( this.sb_small.toString(), null, 86, 99, 0, 0x0000004 ) ) ;
	            }	
                menu_standard.AddButton( new GS60_MenuButton( applet.external_text_mgr.GetString( 0, 1076 ), null, 405, 0, 0, 0x0000004 ) ) ;
                menu_standard.AddButton( new GS60_MenuButton( applet.external_text_mgr.GetString( 0, 1065 ), null, 51, 0, 0, 0x0000004 ) ) ;
                break ;
            case 417:
                menu = menu_standard = new GS60_MenuScreen_Standard( applet, applet.menu_mgr, applet.external_text_mgr.GetString( 0, 1040 ), options_from_my_settings ? 86 : applet.custom_game.opt_menu_screen_id, 1, 8 ) ;
                this.default_icon_index = this.default_icon_index & ~0xfff ;
                // Icon 1 marks the active layout. Button 1041 carries value 1 (right-justified)
                // and 1042 value 0.
                this.default_icon_index |= applet.layout_right_adjustify ? 1 : 0 ;
                menu_standard.AddButton( new GS60_MenuButton( applet.external_text_mgr.GetString( 0, 1041 ), null, options_from_my_settings ? 86 : applet.custom_game.opt_menu_screen_id, 74, 1, 0x0000004 ) ) ;
                this.default_icon_index = this.default_icon_index & ~0xfff ;
                this.default_icon_index |= applet.layout_right_adjustify ? 0 : 1 ;
                menu_standard.AddButton( new GS60_MenuButton( applet.external_text_mgr.GetString( 0, 1042 ), null, options_from_my_settings ? 86 : applet.custom_game.opt_menu_screen_id, 74, 0, 0x0000004 ) ) ;
                menu_standard.SetSelectedEnum( applet.layout_right_adjustify ? 1 : 0 ) ;
                menu_standard.ForceFocus( applet.layout_right_adjustify ? 1 : 0 ) ;
                break ;
        }

        return menu ;
    }
}
