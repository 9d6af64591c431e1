package com.pellerio.solfree2;

class PROJ_Menu_Mgr extends GS60_Menu_Mgr {
    private boolean already_registered_a_gs60account;
    public int facebook__activation_menu;
    public int facebook__connect_back_menu;
    public int facebook__connect_next_menu;
    public int facebook__connect_offline_access_request_next_menu;
    public int facebook__feed_post_back_menu;
    private int facebook__feed_post_next_menu;
    private boolean in_a_network_transaction;
    private int last_top_button_index;
    private int menu_id__return_from_my_username;
    public int menu_id__select_user__return_menu;
    public int next_menu_from_spin_wheel;
    private int no_internet_warning_flag;
    public int proj_menu_id_next_from_register_success;
    public boolean score_posted;
    public boolean show_menu_header;
    public StringBuffer sb_large = new StringBuffer(16383);
    public StringBuffer sb_small = new StringBuffer(255);
    /**
     * The first index is one of the 6 leaderboards walked in case 525. The second runs up to
     * leaderboard_num_entries for that board.
     */
    private int[][] leaderboard_fbindex;
    private String[][] leaderboard_fbid;
    private int[] leaderboard_num_entries;

    // Builds the canvas for a given menu id, covering the options, Facebook connect,
    // feed posting and leaderboard screens.
    protected GS60_Canvas PROJ_ActivateMenu4(int menu_id) {
        // Cases that move on with ActivateMenu, and unknown ids, return null. Only cases that
        // build a screen return it.
        GS60_Canvas result;
        int i;
        switch (menu_id) {
            case 341:
                applet.daily_deals_played_bitmask &= Short.MAX_VALUE;
                // Copies the low 15 bits into bits 15 to 29 after the first line drops everything
                // above bit 14. For example, 0b101 becomes 0b101 | (0b101 << 15).
                applet.daily_deals_played_bitmask |= applet.daily_deals_played_bitmask << 15;
                score_posted = true;
                int[] score_rank = new int[6];
                this.sb_large.append("World Rank :\\\\");
                int rank_to_show = -1;
                // Six values come in pairs: an even k is the rank and the following odd k is its
                // "of" total. Pairs 0, 2 and 4 are labelled Daily, Weekly and Monthly.
                for (int k = 0; k < 6; k++) {
                    score_rank[k] = applet.m_GS60_Leaderboard.ParseResponse_GetInt_Indexed("worldrank", k, 1);
                    if (k == 0) {
                        this.sb_large.append("Daily ");
                        applet.leaderboard_current_daily_rank = score_rank[k];
                    } else if (k == 2) {
                        this.sb_large.append("Weekly ");
                    } else if (k == 4) {
                        this.sb_large.append("Monthly ");
                    }
                    if (k % 2 == 0) {
                        this.sb_large.append(": ").append(score_rank[k]);
                        if (score_rank[k] == 1) {
                            // Gives 0, 1 or 2 for a first place. If several periods rank 1, the
                            // latest pair wins, so Monthly beats Daily.
                            rank_to_show = k / 2;
                        }
                    } else {
                        this.sb_large.append(" of ").append(score_rank[k]).append("\\");
                    }
                }
                applet.m_GS60_Leaderboard.PROJ_ParseSynchronousData(true);
                // Index rank_to_show + 1 (1 to 3) must match facebook__publish_feed_condition set
                // below, because cases 533 and 535 mark that same slot as prompted. No prompt is
                // shown without a first place, after an earlier prompt for that period, or with
                // network type 0.
                if (rank_to_show == -1 || applet.facebook__feed_post_question_prompted[rank_to_show + 1] || GS60_Net.GetCurrentNetworkType() == 0) {
                    ActivateMenu(55);
                    result = null;
                    break;
                }
                // Every follow-up path after the feed prompt returns to menu 55.
                this.facebook__feed_post_next_menu = 55;
                this.facebook__feed_post_back_menu = 55;
                this.facebook__connect_back_menu = 55;
                this.facebook__connect_next_menu = 55;
                applet.facebook__publish_feed_condition = rank_to_show + 1;
                ActivateMenu(535);
                result = null;
                break;
            case 312:
                // When the transaction cannot be cancelled, no screen is built and null is
                // returned.
                if (!applet.m_GS60_Net.transaction_is_cancelable) {
                    result = null;
                    break;
                }
                result = new GS60_MenuScreen_Text(applet, applet.menu_mgr, null, applet.external_text_mgr.GetString(0, 1175), 0, -1, 0, -1, 32);
                this.show_menu_header = false;
                break;
            case 20:
                this.last_top_button_index = 0;
                GS60_MenuScreen_Standard msm = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1035), 6, 0, 8);
                result = msm;
                msm.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1325), null, 372, 0, 0, 4));
                msm.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1045), null, 22, 0, 0, 4));
                msm.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1047), null, 24, 0, 0, 4));
                // Without a username, the register option is offered, and registering or selecting
                // a user returns here to menu 20.
                if (applet.m_GS60_Leaderboard.username == null) {
                    this.menu_id__select_user__return_menu = menu_id;
                    this.proj_menu_id_next_from_register_success = menu_id;
                    msm.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1135), null, 438, 0, 0, 4));
                }
                msm.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 111), null, 52, 0, 0, 4));
                // The username button appears only for a set name that does not start with '-'.
                if (!(applet.m_GS60_Leaderboard.username == null || applet.m_GS60_Leaderboard.username.charAt(0) == '-')) {
                    this.menu_id__return_from_my_username = menu_id;
                    msm.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 986), null, 355, 0, 0, 4));
                }
                msm.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 989), null, 86, 0, 0, 4));
                break;
            case 369:
                // The wheel bonus raises both available and last reward points before the
                // synchronous data is parsed.
                applet.achievements_available_reward_points += applet.total_wheel_spin_bonus;
                applet.achievements_last_reward_points += applet.total_wheel_spin_bonus;
                applet.m_GS60_Leaderboard.PROJ_ParseSynchronousData(true);
                ActivateMenu(this.next_menu_from_spin_wheel);
                result = null;
                break;
            case 500:
                if (applet.facebook__userid == null || applet.m_GS60_FBConnectMgr.statusCheckResultType() != 2) {
                    // 501 and 502 are the menus handled below for the two connect outcomes. The
                    // back menu is activated right away without waiting for them.
                    applet.m_GS60_FBConnectMgr.Connect(501, 502, 1, 1);
                }
                ActivateMenu(this.facebook__connect_back_menu);
                result = null;
                break;
            case 501:
                // Compares the connected Facebook user id with the one stored before
                this.sb_small.append(applet.m_GS60_FBConnectMgr.getUserUid(0, 0));
                boolean bad_account = false;
                if (applet.facebook__userid == null) {
                    applet.facebook__userid = null;
                    // The first successful connect stores the id and saves at once, so later
                    // connects are compared against it.
                    applet.facebook__userid = this.sb_small.toString();
                    applet.SaveGame_NastySaveForPhonesThatDontCallDestroyApp();
                } else if (this.sb_small.length() > 1 && this.sb_small.length() == applet.facebook__userid.length()) {
                    for (i = 0; i < this.sb_small.length(); i++) {
                        if (applet.facebook__userid.charAt(i) != this.sb_small.charAt(i)) {
                            bad_account = true;
                            break;
                        }
                    }
                } else {
                    bad_account = true;
                }
                if (bad_account) {
                    applet.m_GS60_FBConnectMgr.Connect(539, 539, 2, 1);
                    result = null;
                    break;
                }
                applet.user_acknowledged_fb_session_lost = false;
                ActivateMenu(507);
                result = null;
                break;
            case 502:
            case 523:
            case 526:
            case 534:
                // 502 523 526 534
                if (menu_id == 502) {
                    applet.m_GS60_FBConnectMgr.Connect(0, 0, 2, 1);
                }
                // Adding menu_id minus the current value leaves counter 7006 equal to menu_id. For
                // example, a stored 502 and menu 526 adds 24.
                applet.UsageTracking_Increment(0, 7006, menu_id - applet.UsageTracking_GetVal(0, 7006));
                if (applet.m_GS60_FBConnectMgr.statusCheckResultType() == 1) {
                    applet.UsageTracking_Increment(0, 7012, 1);
                    applet.external_text_mgr.AppendStringBuffer(this.sb_large, 0, 1316);
                } else if (applet.m_GS60_FBConnectMgr.connectionResultCode() == 1) {
                    this.sb_large.append("Canceled!");
                } else {
                    applet.UsageTracking_Increment(0, 7013, 1);
                    applet.external_text_mgr.AppendStringBuffer(this.sb_large, 0, 1315);
                }
                // Only 534, the feed-post path, returns to the feed-post back menu. The other
                // failures return to the connect back menu.
                result = new GS60_MenuScreen_Text(applet, applet.menu_mgr, "", this.sb_large.toString(), menu_id == 534 ? this.facebook__feed_post_back_menu : this.facebook__connect_back_menu, 0, 0, -1, 160);
                break;
            case 503:
                // 503
                applet.m_GS60_FBConnectMgr.Connect(this.facebook__connect_offline_access_request_next_menu, this.facebook__connect_offline_access_request_next_menu, 8, 8);
                result = null;
                break;
            case 504:
            case 507:
            case 510:
            case 513:
            case 543:
            case 544:
                // 504 507 510 513 543 544
                switch (menu_id) {
                    case 543:
                    // Cases 543 and 544 use text 1280, and all other ids in this group use 1172.
                    case 544:
                        i = 1280;
                        break;
                    default:
                        i = 1172;
                        break;
                }
                result = new GS60_MenuScreen_Text(applet, applet.menu_mgr, null, applet.external_text_mgr.GetString(0, i), 0, -1, 0, -1, 32800);
                break;
            case 508:
                // 508
                int type_of_account = applet.m_GS60_Leaderboard.ParseResponse_GetInt("account_type", 0);
                int goto_menu;
                if (type_of_account == 3) {
                    ActivateMenu(509);
                    result = null;
                    break;
                }
                if (type_of_account == 0) {
                    applet.UsageTracking_Increment(0, 7000, 1);
                } else {
                    applet.UsageTracking_Increment(0, 7002, 1);
                }
                goto_menu = this.facebook__connect_next_menu;
                int new_id = applet.m_GS60_Leaderboard.ParseResponse_GetInt("new_uid", -999);
                int bonus_amount = applet.m_GS60_Leaderboard.ParseResponse_GetInt("bonus", 0);
                // With an existing account, type 0 goes to 513 and pays the bonus, 1 goes to 510
                // and 2 goes to 543. Any other type keeps facebook__connect_next_menu. Type 3
                // never gets here because of the early return above.
                if (this.already_registered_a_gs60account) {
                    if (type_of_account == 0) {
                        goto_menu = 513;
                        applet.achievements_last_reward_points += bonus_amount;
                        applet.achievements_available_reward_points += bonus_amount;
                    } else if (type_of_account == 1) {
                        goto_menu = 510;
                    } else if (type_of_account == 2) {
                        goto_menu = 543;
                    }
                } else {
                    if (type_of_account == 0) {
                        goto_menu = 504;
                        applet.achievements_last_reward_points += bonus_amount;
                        applet.achievements_available_reward_points += bonus_amount;
                    } else {
                        // -999 is the default passed to ParseResponse_GetInt, so network__userid
                        // is kept when the response has no new_uid.
                        if (new_id != -999) {
                            applet.network__userid = new_id;
                        }
                        if (applet.m_GS60_Leaderboard.username == null) {
                            // This runs before username is overwritten a few lines down, so it
                            // only fires when no username existed before this response.
                            applet.achievements_last_reward_points = applet.achievements_available_reward_points;
                        }
                        this.sb_small.setLength(0);
                        applet.m_GS60_Leaderboard.ParseResponse_GetString("new_uname", this.sb_small);
                        if (applet.m_GS60_Leaderboard.username != null) {
                            applet.m_GS60_Leaderboard.username = null;
                        }
                        applet.m_GS60_Leaderboard.username = this.sb_small.toString();
                        this.sb_small.setLength(0);
                        applet.m_GS60_Leaderboard.ParseResponse_GetString("new_pass", this.sb_small);
                        if (applet.m_GS60_Leaderboard.userpassword != null) {
                            applet.m_GS60_Leaderboard.userpassword = null;
                        }
                        applet.m_GS60_Leaderboard.userpassword = this.sb_small.toString();
                        goto_menu = 544;
                    }
                    // Set for every account type in the new-account branch, including type 0.
                    applet.auto_score_posting = true;
                }
                ActivateMenu(goto_menu);
                result = null;
                break;
            case 511:
            case 514:
                // 511 514
                ActivateMenu(543);
                result = null;
                break;
            case 521:
            case 524:
            case 532:
                // 521 524 532
                this.in_a_network_transaction = true;
                if (GS60_Net.GetCurrentNetworkType() == 0) {
                    this.no_internet_warning_flag = 4;
                    ActivateMenu(419);
                    result = null;
                    break;
                }
                result = new GS60_MenuScreen_Text(applet, applet.menu_mgr, null, applet.external_text_mgr.GetString(0, 1279), 0, -1, 0, -1, 32800);
                break;
            case 522:
                // 522
                ActivateMenu(344);
                result = null;
                break;
            case 525:
                for (i = 0; i < 6; i++) {
                    for (int j = 0; j < this.leaderboard_num_entries[i]; j++) {
                        if (this.leaderboard_fbid[i][j] != null && this.leaderboard_fbid[i][j].length() > 1) {
                            this.sb_small.setLength(0);
                            this.sb_small.append(this.leaderboard_fbid[i][j]);
                            this.leaderboard_fbindex[i][j] = applet.m_GS60_FBConnectMgr.convertFacebookIDtoIndex(2, this.sb_small);
                            // A negative index clears the id, so the next pass skips that entry.
                            // Ids of length 0 or 1 are never converted.
                            if (this.leaderboard_fbindex[i][j] < 0) {
                                this.leaderboard_fbid[i][j] = null;
                            }
                        }
                    }
                }
                ActivateMenu(307);
                result = null;
                break;
            case 533:
                // Marks the current feed condition as prompted so that case 341 will not ask again
                // for that period.
                applet.facebook__feed_post_question_prompted[applet.facebook__publish_feed_condition] = true;
                ActivateMenu(this.facebook__feed_post_next_menu);
                result = null;
                break;
            case 535:
                // 535
                applet.m_GS60_SoundMgr.Music_LoadAndPlay("/menu_music");
                applet.facebook__feed_post_question_prompted[applet.facebook__publish_feed_condition] = true;
                // A later activation of the Facebook flow starts from 532.
                this.facebook__activation_menu = 532;
                ActivateMenu(this.facebook__feed_post_back_menu);
                result = null;
                break;
            case 537:
                applet.m_GS60_FBConnectMgr.Connect(538, 538, 2, 1);
                result = null;
                break;
            case 538:
                if (applet.facebook__userid != null) {
                    applet.facebook__userid = null;
                }
                ActivateMenu(this.facebook__connect_back_menu);
                result = null;
                break;
            case 539:
                result = new GS60_MenuScreen_Text(applet, applet.menu_mgr, "", applet.external_text_mgr.GetString(0, 1319), this.facebook__connect_back_menu, 0, 0, -1, 160);
                break;
            case 540:
                applet.UsageTracking_Increment(0, 7009, 1);
                if (GS60_Net.GetCurrentNetworkType() == 0) {
                    this.no_internet_warning_flag = 4;
                    ActivateMenu(419);
                    result = null;
                    break;
                }
                GS60_MenuScreen_Standard standard = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, null, 541, 0, 0);
                result = standard;
                // 500 starts a Facebook connect and 541 records that the lost session was
                // acknowledged. 541 is also this screen's back target.
                standard.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1305), null, 500, 0, 0, 4));
                standard.AddButton(new GS60_MenuButton(applet.external_text_mgr.GetString(0, 1304), null, 541, 0, 0, 4));
                break;
            case 541:
                applet.user_acknowledged_fb_session_lost = true;
                applet.UsageTracking_Increment(0, 7011, 1);
                ActivateMenu(this.facebook__connect_back_menu);
                result = null;
                break;
            case 545:
                applet.m_GS60_Leaderboard.PROJ_ParseSynchronousData(true);
                ActivateMenu(this.facebook__connect_next_menu);
                result = null;
                break;
            case 550:
                i = 69;
                applet.FacebookFeedPosting_PostGameCriteriaCheck();
                // Both the next and back targets for the feed-post flow are 69, whatever the
                // criteria check decides.
                this.facebook__feed_post_next_menu = i;
                this.facebook__feed_post_back_menu = i;
                // 9999 means the post-game check left no feed condition, so the menu goes straight
                // to 69 without a feed prompt.
                if (applet.facebook__publish_feed_condition != 9999) {
                    i = 535;
                }
                ActivateMenu(i);
                result = null;
                break;
            default:
                result = null;
                break;
        }
        return result;
    }
}
