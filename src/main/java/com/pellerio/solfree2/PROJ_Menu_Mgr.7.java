package com.pellerio.solfree2;

class PROJ_Menu_Mgr extends GS60_Menu_Mgr
{
    private int entered_seed;
    private int exit_confirm_return_menu;
    private boolean from_pause_menu;		// if we're called from the pause menu.. (going back to the last page)
    private boolean from_pause_menu_to_save;
    private boolean high_score_menu_is_passthrough;
    private int last_top_button_index;
    /**
     * -1 means no daily deal is selected; any other value indexes daily_deal_game_type and
     * daily_deal_cost.
     */
    public int leaderboard_selected_deal;
    private int menu_id__cancel_from_resignation;
    private int menu_id__help__return_menu;
    private int menu_id__return_from_rewards_store;
    private int menu_id__return_from_stats;
    private int menu_id__select_from_resignation;
    private int no_internet_warning_flag;
    private boolean options_from_my_settings;
    private boolean pre_game_from_game_select;
    private int selected_global_text;
    public boolean show_menu_header;
    public int view_stats_index;
    /**
     * Cases 8, 24, 56 and 401 only append to this buffer and never empty it, so each relies on it
     * being empty when it starts.
     */
    public StringBuffer sb_large = new StringBuffer(16383);

    /**
     * Builds the screen for a menu id. It returns null when the case hands off through
     * ActivateMenu, shows in-game dialogs instead, or the id has no case here.
     */
    protected GS60_Canvas PROJ_ActivateMenu6(int id)
    {
        GS60_Canvas menu = null;
        switch (id)
        {
            case 8:
            {
                // Banner ads show only outside a daily deal.
                applet.PROJ_ToggleBannerAds(leaderboard_selected_deal == -1);
                applet.need_to_check_for_day_rollover = false;
                menu_id__cancel_from_resignation = 8;
                entered_seed = 0;
                from_pause_menu = true;
                from_pause_menu_to_save = true;
                options_from_my_settings = false;
                pre_game_from_game_select = false;
                if (leaderboard_selected_deal != -1)
                {
                    // The title is the game-type text (type + 7), a space, text 1086 and the deal
                    // number. Custom games use game_id + 6 instead.
                    applet.external_text_mgr.AppendStringBuffer(sb_large, 0, (applet.daily_deal_game_type[leaderboard_selected_deal] + 7));
                    sb_large.append(' ');
                    applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1086);
                    // The deal number shown is 1-based within groups of five: deal 7 gives (7 % 5)
                    // + 1 = 3, and deals 0 to 4 give 1 to 5.
                    sb_large.append(((leaderboard_selected_deal % 5) + 1));
                }
                else
                {
                    applet.external_text_mgr.AppendStringBuffer(sb_large, 0, (applet.custom_game.game_id + 6));
                }
                GS60_MenuScreen_Standard pause_screen = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, sb_large.toString(), 18, 0, 8);
                menu = pause_screen;
                applet.game_really_start__done_intro_and_tutorial[applet.custom_game.game_id] = true;
                if (!applet.proj_canvas.minimal_pause_menu_due_to_loss)
                    pause_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1031), null, 244, 0, 0, 4));
                // The button leading to case 73 is left out during a daily deal.
                if (leaderboard_selected_deal == -1)
                    pause_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1032), null, 73, 0, 0, 4));
                pause_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1033), null, 402, 0, 0, 4));
                pause_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1035), null, 240, 0, 0, 4));
                // Set just before the button to 173, so the rewards store returns to this pause
                // menu.
                this.menu_id__return_from_rewards_store = id;
                pause_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 992), null, 173, 73, 0, 4));
                // Leaving the pause menu goes to 6 normally and to 300 during a daily deal.
                int back_menu_from_game_pause = 6;
                if (leaderboard_selected_deal != -1)
                    back_menu_from_game_pause = 300;
                pause_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1048), null, back_menu_from_game_pause, 0, 0, 4));
                break;
            }
            // Options that need a reshuffle on a saved game get a confirm screen: back (16)
            // restores the old options and advance (17) deals anew. On an unsaved game it goes
            // straight to 17.
            case 15:
                if (applet.custom_game.OptVars_ChangeRequiresShuffle())
                {
                    if (applet.was_a_saved_game)
                    {
                        GS60_MenuScreen_Text opt_message_screen =
                        new GS60_MenuScreen_Text(applet, applet.menu_mgr,
                                applet.external_text_mgr.GetString(0, 1080),
                                applet.external_text_mgr.GetString(0, 1082),
                                16, 0, 17, 2, 232);
                        menu = opt_message_screen;
                    }
                    else
                    {
                        ActivateMenu(17);
                    }
                }
                else
                {
                    // With no reshuffle needed, the current options are backed up so 16 can
                    // restore them later.
                    applet.custom_game.OptVars_Backup();
                    ActivateMenu(applet.custom_game.opt_menu_screen_id);
                }
                break;
            case 16:
                applet.custom_game.OptVars_Restore();
                ActivateMenu(applet.custom_game.opt_menu_screen_id);
                break;
            case 17:
                // The backup is taken before the new deal, so a later restore returns to the
                // options just applied rather than older ones.
                applet.custom_game.OptVars_Backup();
                // The usage key is game_id * 10 + variant + 2000, so game 3 variant 1 gives 2031.
                // Keys stay distinct per game only while the variant is below 10.
                applet.UsageTracking_Increment(0, (applet.cur_game_stats.game_id * 10) + applet.cur_game_stats.game_variant + 2000, 1);
                applet.custom_game.newGame(0, true, applet.was_a_saved_game);
                // This must come after newGame, which still receives the old value of this flag.
                applet.was_a_saved_game = false;		// we've started a new game, so turn off that flag
                // A new deal started from the pause menu returns to the pause menu; otherwise it
                // returns to the options screen.
                ActivateMenu(from_pause_menu ? 18 : applet.custom_game.opt_menu_screen_id);
                break;
            case 21:
            {
                // The buffer is sized for the title and body strings joined.
                int len = (applet.external_text_mgr.GetStringLen(0, applet.custom_game.help_string) +
                        applet.external_text_mgr.GetStringLen(0, applet.custom_game.help_string + 1));
                StringBuffer temp_sb = new StringBuffer(len);
                applet.external_text_mgr.AppendStringBuffer(temp_sb, 0, (applet.custom_game.help_string));
                applet.external_text_mgr.AppendStringBuffer(temp_sb, 0, (applet.custom_game.help_string + 1));
                // From the pause menu, help is shown as two in-game dialogs (text 107, then the
                // rules) before returning to 18, so no screen is built.
                if (from_pause_menu)
                {
                    // shown in game as dialogs, then back to the pause menu
                    applet.custom_game.CREATE_SOLITAIRE_DIALOG(applet.external_text_mgr.GetString(0, 107), true, true);
                    applet.custom_game.CREATE_SOLITAIRE_DIALOG(temp_sb.toString(), true, true);
                    ActivateMenu(18);
                    menu = null;
                }
                else
                {
                    menu = new GS60_MenuScreen_Text(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1046), temp_sb.toString(), 19, 0, 19, 2, 168);
                }
                break;
            }
            case 22:
            {
                // The topic shown by case 23 uses this text as its title and the next id as its
                // body.
                selected_global_text = 116;
                menu_id__help__return_menu = id;
                GS60_MenuScreen_Standard help_menu_screen = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1045), 20, 0, 8);
                menu = help_menu_screen;
                // help topics come in title/body pairs
                for (int i = 116; i <= 142; i += 2)
                    help_menu_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, i), null, 23, 28, i, 4));
                help_menu_screen.ForceTopButton(last_top_button_index);
                // The index of a title/body pair is (text id - 116) >> 1, e.g. 120 gives 2. Since
                // the id was just set to 116, focus always starts on the first topic.
                help_menu_screen.ForceFocus((selected_global_text - 116) >> 1);
                break;
            }
            case 23:
                applet.UsageTracking_Increment(0, 1005, 1);
                menu = new GS60_MenuScreen_Text(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, selected_global_text), applet.external_text_mgr.GetString(0, selected_global_text + 1), menu_id__help__return_menu, 0, menu_id__help__return_menu, 2, 8360);
                break;
            case 24:
            {
                applet.UsageTracking_Increment(0, 1004, 1);
                applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1014);
                applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1015);
                sb_large.append("2.10.3");
                applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1016);
                // A nonzero DEBUG parameter adds a build timestamp after the version.
                if (applet.ExternalParam_GetInt__DontCallMe_UseMacroInstead("DEBUG", 0) != 0)
                {
                    sb_large.append("\\\\\\(");
                    String ftemp = "Dec 17 2014";
                    sb_large.append(ftemp);
                    sb_large.append(" ");
                    ftemp = "12:56:10";
                    sb_large.append(ftemp);
                    sb_large.append(")");
                }
                menu = new GS60_MenuScreen_Text(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1047), sb_large.toString(), 20, 0, 0, -1, 168);
                break;
            }
            // Ids 25 to 40 share one settings screen. Only 25, 29, 31 and 34 add a game option
            // button, each to its own screen 41 to 44, and only outside a daily deal.
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            {
                applet.custom_game.OptVars_Backup();
                // Back goes to the pause options (240) when opened from the pause menu, otherwise
                // to 19.
                GS60_MenuScreen_Standard settings_screen = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1036), from_pause_menu ? 240 : 19, 0, 8);
                menu = settings_screen;
                if (leaderboard_selected_deal == -1)
                {
                    if (id == 25)
                        settings_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1023), null, 41, 0, 0, 4));
                    if (id == 29)
                        settings_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1023), null, 42, 0, 0, 4));
                    if (id == 31)
                        settings_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1023), null, 43, 0, 0, 4));
                    if (id == 34)
                        settings_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1023), null, 44, 0, 0, 4));
                }
                // Each set bit in custom_game_flags hides one entry.
                if ((applet.custom_game.custom_game_flags & 0x40000) == 0)
                    settings_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1067), null, 420, 0, 0, 4));
                if ((applet.custom_game.custom_game_flags & 0x20000) == 0)
                    settings_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1040), null, 417, 0, 0, 4));
                if ((applet.custom_game.custom_game_flags & 0x4000) == 0)
                    settings_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1066), null, 50, 0, 0, 4));
                settings_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1037), null, 46, 0, 0, 4));
                if ((applet.custom_game.custom_game_flags & 0x2000) == 0)
                    settings_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1065), null, 51, 0, 0, 4));
                break;
            }
            case 41:
            {
                // Each button returns to 15 and carries the value it sets in opt_vars[0] as its
                // parameter, so the order on screen need not match the value order.
                GS60_MenuScreen_Standard opt_screen = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1023), applet.custom_game.opt_menu_screen_id, 1, 8);
                menu = opt_screen;
                // low 12 bits hold the icon of the next button added
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.custom_game.opt_vars[0] == 0 ? 1 : 0);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 26), null, 15, 9, 0, 4));
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.custom_game.opt_vars[0] == 1 ? 1 : 0);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 27), null, 15, 9, 1, 4));
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.custom_game.opt_vars[0] == 2 ? 1 : 0);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 28), null, 15, 9, 2, 4));
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.custom_game.opt_vars[0] == 3 ? 1 : 0);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 29), null, 15, 9, 3, 4));
                opt_screen.SetSelectedEnum(applet.custom_game.opt_vars[0]);
                break;
            }
            case 42:
            {
                GS60_MenuScreen_Standard opt_screen = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1023), applet.custom_game.opt_menu_screen_id, 1, 8);
                menu = opt_screen;
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.custom_game.opt_vars[0] == 0 ? 1 : 0);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 48), null, 15, 9, 0, 4));
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.custom_game.opt_vars[0] == 1 ? 1 : 0);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 49), null, 15, 9, 1, 4));
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.custom_game.opt_vars[0] == 2 ? 1 : 0);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 50), null, 15, 9, 2, 4));
                opt_screen.SetSelectedEnum(applet.custom_game.opt_vars[0]);
                break;
            }
            case 43:
            {
                GS60_MenuScreen_Standard opt_screen = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1023), applet.custom_game.opt_menu_screen_id, 1, 8);
                menu = opt_screen;
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.custom_game.opt_vars[0] == 1 ? 1 : 0);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 61), null, 15, 9, 1, 4));
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.custom_game.opt_vars[0] == 0 ? 1 : 0);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 60), null, 15, 9, 0, 4));
                opt_screen.SetSelectedEnum(applet.custom_game.opt_vars[0]);
                break;
            }
            case 44:
            {
                GS60_MenuScreen_Standard opt_screen = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1023), applet.custom_game.opt_menu_screen_id, 1, 8);
                menu = opt_screen;
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.custom_game.opt_vars[0] == 0 ? 1 : 0);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 74), null, 15, 9, 0, 4));
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.custom_game.opt_vars[0] == 1 ? 1 : 0);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 75), null, 15, 9, 1, 4));
                opt_screen.SetSelectedEnum(applet.custom_game.opt_vars[0]);
                break;
            }
            case 45:
            case 46:
            case 47:
            case 48:
            {
                // 45 advances to 6 and backs to 0, 47 uses 6 for both, 48 uses 86 for both, and 46
                // returns to the game options screen.
                int advance_menu_id;
                int back_menu_id;
                switch (id)
                {
                case 45:
                    advance_menu_id = 6;
                    // Only the first-launch sound prompt records itself as the exit-confirm return
                    // menu.
                    exit_confirm_return_menu = id;
                    back_menu_id = 0;
                    // the sound prompt is only shown on the very first launch
                    if (applet.not_first_launch_ever)
                    {
                        ActivateMenu(advance_menu_id);
                        return null;
                    }
                    break;
                case 47:
                    advance_menu_id = 6;
                    back_menu_id = 6;
                    break;
                case 48:
                    advance_menu_id = 86;
                    back_menu_id = 86;
                    break;
                default:
                    advance_menu_id = applet.custom_game.opt_menu_screen_id;
                    back_menu_id = applet.custom_game.opt_menu_screen_id;
                    break;
                }
                GS60_MenuScreen_Standard opt_screen = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1038), back_menu_id, 1, 8);
                menu = opt_screen;
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.m_GS60_SoundMgr.IsSoundEnabled() ? 1 : 0);
                // On (parameter 1) comes before Off (parameter 0), so ForceFocus(1 - enum_index)
                // puts focus on On when sound is enabled and on Off when it is not.
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1043), null, advance_menu_id, 4, 1, 4));
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.m_GS60_SoundMgr.IsSoundEnabled() ? 0 : 1);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1044), null, advance_menu_id, 4, 0, 4));
                int enum_index = applet.m_GS60_SoundMgr.IsSoundEnabled() ? 1 : 0;
                // On first launch the selection follows applet.sound_enabled rather than the sound
                // manager.
                if (id == 45)
                    enum_index = applet.sound_enabled ? 1 : 0;
                opt_screen.SetSelectedEnum(enum_index);
                opt_screen.ForceFocus(1 - enum_index);
                break;
            }
            case 50:
            {
                // Back and both buttons go to 86 when opened from settings, otherwise to the game
                // options screen. Case 8 clears this flag.
                GS60_MenuScreen_Standard opt_screen = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1066), options_from_my_settings ? 86 : applet.custom_game.opt_menu_screen_id, 1, 8);
                menu = opt_screen;
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.option_easy_play ? 1 : 0);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1043), null, options_from_my_settings ? 86 : applet.custom_game.opt_menu_screen_id, 7, 1, 4));
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.option_easy_play ? 0 : 1);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1044), null, options_from_my_settings ? 86 : applet.custom_game.opt_menu_screen_id, 7, 0, 4));
                opt_screen.SetSelectedEnum(applet.option_easy_play ? 1 : 0);
                break;
            }
            case 51:
            {
                GS60_MenuScreen_Standard opt_screen = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1065), options_from_my_settings ? 86 : applet.custom_game.opt_menu_screen_id, 1, 8);
                menu = opt_screen;
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.option_auto_win ? 1 : 0);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1043), null, options_from_my_settings ? 86 : applet.custom_game.opt_menu_screen_id, 8, 1, 4));
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.option_auto_win ? 0 : 1);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1044), null, options_from_my_settings ? 86 : applet.custom_game.opt_menu_screen_id, 8, 0, 4));
                opt_screen.SetSelectedEnum(applet.option_auto_win ? 1 : 0);
                break;
            }
            // Return targets are 20 for 52, 240 for 53 and 19 for 54. 55 never builds this screen.
            case 52:
            case 53:
            case 54:
            case 55:
            {
                high_score_menu_is_passthrough = false;
                menu_id__return_from_stats = id;
                int high_score_menu_return = 0;
                int high_score_menu_title = 111;
                switch (id)
                {
                case 52:
                    high_score_menu_return = 20;
                    break;
                case 53:
                    high_score_menu_return = 240;
                    break;
                case 54:
                    high_score_menu_return = 19;
                    break;
                default:
                    break;
                }

                // Figure out which stat we're looking at
                view_stats_index = applet.GetCurStatIndex();

                // 55 goes straight to the leaderboard, and the stats detail screen will then
                // return to 300.
                if (id == 55)
                {
                    menu_id__return_from_stats = 300;
                    ActivateMenu(64);
                    menu = null;
                    break;
                }
                GS60_MenuScreen_Standard high_score_menu_screen = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, high_score_menu_title), high_score_menu_return, 0, 8);
                menu = high_score_menu_screen;
                high_score_menu_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 112), null, 61, 0, 0, 4));
                high_score_menu_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1073), null, 58, 0, 0, 4));
                if (id != 55)
                    high_score_menu_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1074), null, 56, 0, 0, 4));
                break;
            }
            // The text depends on which stats menu opened this screen. 55 is handled like 53, and
            // the play mode name is added only when the game has more than one play style.
            case 56:
                switch (menu_id__return_from_stats)
                {
                case 52:
                    applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1077);
                    break;
                case 53:
                case 55:
                    applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1078);
                    applet.external_text_mgr.AppendStringBuffer(sb_large, 0, applet.stats[view_stats_index].game_name);
                    if (applet.stats[view_stats_index].num_playstyles > 1)
                    {
                        sb_large.append(" - ");
                        applet.external_text_mgr.AppendStringBuffer(sb_large, 0, applet.stats[view_stats_index].play_mode_name);
                    }
                    break;
                case 54:
                    applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1078);
                    applet.external_text_mgr.AppendStringBuffer(sb_large, 0, applet.stats[view_stats_index].game_name);
                    break;
                default:
                    break;
                }
                // Back returns to the stats menu that opened this screen; advance goes to 57.
                menu = new GS60_MenuScreen_Text(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1074), sb_large.toString(), menu_id__return_from_stats, 0, 57, 2, 232);
                break;
            case 64:
            // The leaderboard index is reset to -1 and box index 9 is set before the blank text
            // screen appears. Banner ads are turned on only outside a daily deal.
            case 242:
                if (leaderboard_selected_deal == -1)
                    applet.PROJ_ToggleBannerAds(true);
                applet.leaderboard_button_pressed = -1;
                applet.dynamic_little_boxes__cur_index = 9;
                menu = new GS60_MenuScreen_Text(applet, applet.menu_mgr, null, " ", 0, -1, 0, -1, 0);
                break;
            // Once the game is over a new deal starts at once; otherwise the resign confirmation
            // (71) runs, cancelling back to 8 or confirming to 10.
            case 73:
                if (applet.custom_game.gameover)
                {
                    applet.was_a_saved_game = false;
                    entered_seed = 0;
                    ActivateMenu(10);
                }
                else
                {
                    menu_id__cancel_from_resignation = 8;
                    menu_id__select_from_resignation = 10;
                    ActivateMenu(71);
                }
                menu = null;
                break;
            case 240:
            {
                GS60_MenuScreen_Standard pause_options_screen = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1035), 8, 0, 8);
                menu = pause_options_screen;
                if (!applet.proj_canvas.minimal_pause_menu_due_to_loss)
                    pause_options_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1036), null, applet.custom_game.opt_menu_screen_id, 0, 0, 4));
                pause_options_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 111), null, 53, 0, 0, 4));
                pause_options_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1045), null, 424, 0, 0, 4));
                break;
            }
            case 372:
                // Network type 0 is treated as no connection, and the warning screen 419 is shown
                // with flag 5 instead of opening the browser.
                if (GS60_Net.GetCurrentNetworkType() == 0)
                {
                    no_internet_warning_flag = 5;
                    ActivateMenu(419);
                    menu = null;
                    break;
                }
                GS60_Android_Main.gs60_android_main.BrowserLaunch("http://support.example/");
                menu = null;
                break;
            case 401:
                if (leaderboard_selected_deal != -1)
                {
                    // The cost text shows only once the current time in seconds is past
                    // vip_expired_time; until then text 1011 shows, as it does with no deal
                    // selected.
                    if (leaderboard_selected_deal == -1 || (((int)(System.currentTimeMillis() / 1000L)) - applet.vip_expired_time) > 0)
                    {
                        applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1012);
                        sb_large.append(applet.daily_deal_cost[leaderboard_selected_deal]);
                        applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1013);
                    }
                    else
                        applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1011);
                }
                else
                    applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1011);
                menu = new GS60_MenuScreen_Text(applet, applet.menu_mgr, null, sb_large.toString(), 8, 0, 402, 2, 160);
                // This text screen is shown without the menu header.
                show_menu_header = false;
                break;
            case 420:
            {
                // Back and both buttons all go to 421, which decides whether a warning is needed.
                // The button parameter is the new mode: 0 or 1.
                GS60_MenuScreen_Standard opt_screen = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1067), 421, 1, 8);
                menu = opt_screen;
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.custom_game.TapTapMode() ? 0 : 1);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1068), null, 421, 75, 0, 4));
                default_icon_index &= ~0xfff;
                default_icon_index |= (applet.custom_game.TapTapMode() ? 1 : 0);
                opt_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1069), null, 421, 75, 1, 4));
                break;
            }
            case 421:
                // The warning appears only when touch and key control are both in use and tap mode
                // is off.
                if (applet.TouchAndKeycontrol() && !applet.custom_game.TapTapMode())
                {
                    menu = new GS60_MenuScreen_Text(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1080), applet.external_text_mgr.GetString(0, 1070), 0, -1, options_from_my_settings ? 86 : applet.custom_game.opt_menu_screen_id, 2, 104);
                    break;
                }
                ActivateMenu(options_from_my_settings ? 86 : applet.custom_game.opt_menu_screen_id);
                menu = null;
                break;
            case 424:
            {
                GS60_MenuScreen_Standard help_screen = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1045), 240, 1, 8);
                menu = help_screen;
                help_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1046), null, 21, 0, 0, 4));
                // The button to 161 is offered only while the game is still running.
                if (!applet.custom_game.gameover)
                    help_screen.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1064), null, 161, 0, 0, 4));
                break;
            }
            default:
                menu = null;
                break;
        }

        return menu;
    }

}
