/*
 * Builds custom server requests by appending URL-style parameters to the inherited
 * leaderboard_query buffer, then applies the server's reply back onto game state held on applet.
 * PROJ_CustomQuery picks a command by query number and, for several commands, calls
 * PROJ_AddSynchronousData with a bitmask that chooses which local data rides along before starting
 * the network transaction. PROJ_ParseSynchronousData reads named fields from the stored response
 * into applet and then saves the game. PROJ_ReplicateServerResponse loads a raw reply into
 * server_response, resets the search position and empties the query buffer so the next request
 * starts fresh.
 */
package com.pellerio.solfree2;

class PROJ_LeaderboardMgr extends GS60_LeaderboardMgr {

    public boolean is_female;

    /**
     * Appends the parameters for query number querry to whatever leaderboard_query already holds,
     * then starts the transaction with the full string; unknown numbers add nothing but still
     * start a transaction.
     */
    public void PROJ_CustomQuery(int querry, boolean send_data)
    {
        // Startup query: a registered user (username set) sends mask 639 (0x27F), which selects
        // store, points, won games, pending scores, seen deals and the merge flag; an unregistered
        // one sends 12 (0x0C), only points and won games.
        if (querry == 0) {
            leaderboard_query.append("&cmd=cq_startup");
            if (username != null) {
                leaderboard_query.append("&registered=1");

                PROJ_AddSynchronousData(639);

            } else {
                PROJ_AddSynchronousData(12);
            }
        } else if ((querry == 4) || (querry == 12)) {
            // sb_small is a shared scratch buffer on menu_mgr, so it is cleared before and during
            // reuse.
            applet.menu_mgr.sb_small.setLength(0);

            if (querry == 4) {
                leaderboard_query.append("&cmd=cq_get_all_ldb&friend_ldb=1&force_gs60id=1&ForceFBID=1");
                leaderboard_query.append("&x_val_name=s16_facebook__SUBSCRIBE_TIME&x_val_default=0&ForceOwnPos=1");
            } else {
                leaderboard_query.append("&cmd=cq_get_friend_ldb");
            }

            // The friend list is added only with a known Facebook id and a status check result of
            // 2; otherwise the leaderboard command goes out without friend ids.
            if ((applet.facebook__userid != null) && (applet.m_GS60_FBConnectMgr.statusCheckResultType() == 2)) {
                int num_friends = applet.m_GS60_FBConnectMgr.numOfUsersFriends();

                leaderboard_query.append("&friend_list=");
                leaderboard_query.append(applet.facebook__userid);

                // Produces the user's own id followed by one comma-separated id per friend, e.g.
                // own id 5 and friends 7, 9 give "5,7,9".
                for (int i = 0; i < num_friends; i++) {
                    leaderboard_query.append(",");
                    applet.menu_mgr.sb_small.setLength(0);
                    applet.menu_mgr.sb_small.append(applet.m_GS60_FBConnectMgr.getUserUid(1, i));

                    leaderboard_query.append(applet.menu_mgr.sb_small.toString());
                }

                leaderboard_query.append("&fbid=");
                leaderboard_query.append(applet.facebook__userid);
            }

            // Only query 4 piggy-backs data: 244 (0xF4) selects points, scores, seen deals and
            // unlimited play for registered users, 4 selects points alone otherwise; query 12
            // sends just the friend query.
            if (querry == 4) {


                if (username != null) {
                    PROJ_AddSynchronousData(244);
                } else {
                    PROJ_AddSynchronousData(4);
                }
            }
        } else if (querry == 2) {
            applet.menu_mgr.sb_small.setLength(0);

            leaderboard_query.append("&cmd=cq_purchase");
            // Price, item id and combo come from text table 2 at fixed offsets +2, +4 and +5 from
            // the selected rewards row.
            applet.external_text_mgr.AppendStringBuffer(applet.menu_mgr.sb_small, 2, applet.menu_mgr.rewards_cur_item_row_num + 2);
            int price = applet.convertStringBufferToInt(applet.menu_mgr.sb_small);

            applet.menu_mgr.sb_small.setLength(0);
            applet.external_text_mgr.AppendStringBuffer(applet.menu_mgr.sb_small, 2, applet.menu_mgr.rewards_cur_item_row_num + 4);
            int item_id = applet.convertStringBufferToInt(applet.menu_mgr.sb_small);

            int item_index = applet.getRewardsStoreItemIndex(item_id);
            int item_type = applet.getRewardsStoreItemType(item_id);

            // An item index outside 0..255 omits all item parameters, but the purchase command and
            // mask 7 (points and store) are still sent.
            if ((item_index >= 0) && (item_index <= 255)) {
                leaderboard_query.append("&cq_item_slot=");
                leaderboard_query.append(item_type);

                leaderboard_query.append("&cq_item_index=");
                leaderboard_query.append(item_index);

                leaderboard_query.append("&cq_item_price=");
                leaderboard_query.append(price);

                if (item_type == 2) {
                    leaderboard_query.append("&cq_item_combo=");
                    applet.external_text_mgr.AppendStringBuffer(leaderboard_query, 2, applet.menu_mgr.rewards_cur_item_row_num + 5);
                }
            }

            PROJ_AddSynchronousData(7);
        } else if ((querry == 3) || (querry == 11)) {
            applet.menu_mgr.sb_small.setLength(0);

            leaderboard_query.append("&cmd=cq_facebook_sync");

            // Query 11 adds a fixed free_rc of 2000 and, when positive, the wheel spin bonus;
            // query 3 sends only the sync command and data.
            if (querry == 11) {
                leaderboard_query.append("&free_rc=");
                leaderboard_query.append(2000);


                if (applet.total_wheel_spin_bonus > 0) {
                    applet.m_GS60_Leaderboard.leaderboard_query.append("&spin_bonus=");
                    applet.m_GS60_Leaderboard.leaderboard_query.append(applet.total_wheel_spin_bonus);
                }
            }


            if (username != null) {
                if (!applet.is_account_merged) {
                    leaderboard_query.append("&merge_data=1");
                }
                // 639 + 376 = 1015 (0x3F7): compared with 639 this adds force_return_data and
                // unlimited play but drops the won-games list.
                PROJ_AddSynchronousData(639 + 376);
            } else {
                PROJ_AddSynchronousData(4);
            }
        } else if (querry == 5) {
            leaderboard_query.append("&cmd=cq_unlimited");
            leaderboard_query.append("&game=");
            leaderboard_query.append(applet.menu_mgr.item_in_transaction);

        } else if (querry == 9) //First login, send the bonus points
        {
            leaderboard_query.append("&cmd=cq_firstlogin&spin_bonus=");
            leaderboard_query.append(applet.total_wheel_spin_bonus);
            leaderboard_query.append("&cmd=cq_firstlogin");

            PROJ_AddSynchronousData(4);
        } else if (querry == 6) {
            // Queries 6, 7 and 8 never call PROJ_AddSynchronousData, so they carry no "&app=" tag
            // or piggy-back data.
            leaderboard_query.append("&fb_id=");
            leaderboard_query.append(applet.facebook__userid);
            leaderboard_query.append("&cmd=cq_fb_getaccount_status");


            leaderboard_query.append("&gs60_in=");

            if (username != null) {
                leaderboard_query.append("1");
            } else {
                leaderboard_query.append("0");
            }


        } else if (querry == 7) {
            // Merge request: a null userpassword leaves "&pwd=" empty rather than failing.
            leaderboard_query.append("&fbid=");
            leaderboard_query.append(applet.facebook__userid);
            leaderboard_query.append("&uname=");
            leaderboard_query.append(username);
            leaderboard_query.append("&pwd=");
            if (userpassword != null) {
                leaderboard_query.append(userpassword);
            }

            leaderboard_query.append("&account=fb&cmd=cq_merge_acc&free_rc=");
            leaderboard_query.append(2000);


            if (applet.total_wheel_spin_bonus > 0) {
                leaderboard_query.append("&spin_bonus=");
                leaderboard_query.append(applet.total_wheel_spin_bonus);
            }


        } else if (querry == 8) {
            leaderboard_query.append("&fb_id=");
            leaderboard_query.append(applet.facebook__userid);
            leaderboard_query.append("&cmd=merge");
        }

        // The send flag is stored before the transaction is initiated so it is already set when
        // the query string is handed over.
        realy_send_the_network_call = send_data;
        InitiateNetTransaction_CustomQuery(leaderboard_query.toString());
    }

    /**
     * Each bit of synchronize_bitmask enables one block of parameters; the blocks are tested in a
     * fixed order, and the app tag plus any Facebook name are appended regardless of the mask.
     */
    public void PROJ_AddSynchronousData(int synchronize_bitmask) {
        if ((synchronize_bitmask & 0x02) != 0) {
            leaderboard_query.append("&store=");
            // Sends all 24 entries of the 3x8 purchase table row by row, each followed by a comma,
            // matching the i*8+j indexing used when parsing "store".
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 8; j++) {
                    leaderboard_query.append(applet.rewards_store_purchased_list[i][j]);
                    leaderboard_query.append(",");
                }
            }
        }

        if ((synchronize_bitmask & 0x04) != 0) {
            leaderboard_query.append("&point=");
            leaderboard_query.append(applet.achievements_last_reward_points);
        }

        if ((synchronize_bitmask & 0x08) != 0) {
            int f;
            // The first loop only checks whether any entry is nonzero; with all 16 zero the
            // "&wingame=" parameter is left out entirely.
            for (f = 0; f < 16; f++) {
                if (applet.winnable_game_numbers[f] != 0) {
                    break;
                }
            }
            if (f < 16) {
                leaderboard_query.append("&wingame=");
                // Each nonzero slot becomes an "index,number,style," triple, e.g. slot 3 holding
                // 12 with style 1 gives "3,12,1,".
                for (f = 0; f < 16; f++) {
                    if (applet.winnable_game_numbers[f] != 0) {
                        leaderboard_query.append(f);
                        leaderboard_query.append(",");
                        leaderboard_query.append(applet.winnable_game_numbers[f]);
                        leaderboard_query.append(",");
                        leaderboard_query.append(applet.winnable_game_play_style[f]);
                        leaderboard_query.append(",");
                    }
                }
            }
        }

        // Set by any of the three piggy-back blocks so that the shared version and flag parameters
        // are appended once after them.
        boolean there_is_piggy_back_data = false;

        // Sent only when something was seen since the last sync, but the whole seen bitmask is
        // sent, not just the new bits.
        if (((synchronize_bitmask & 0x40) != 0) && (applet.daily_deals_seen_bitmask_since_last_sync != 0)) {
            there_is_piggy_back_data = true;
            leaderboard_query.append("&pb_seen=");
            leaderboard_query.append(applet.daily_deals_seen_bitmask);
        }

        if ((synchronize_bitmask & 0x200) != 0) {
            if (!applet.is_account_merged) {
                leaderboard_query.append("&merge_data=1");
            }
        }


        if (((synchronize_bitmask & 0x10) != 0) && (applet.piggy_back_score_bitmask != 0)) {
            there_is_piggy_back_data = true;
            leaderboard_query.append("&pb_score=");

            // Only bits 0 to 14 are examined; a bitmask of 0b101 yields "0,s0,2,s2," using the
            // stored scores at those indexes.
            for (int i = 0; i < 15; i++) {
                if (((applet.piggy_back_score_bitmask >> i) & 0x01) != 0) {
                    leaderboard_query.append(i);
                    leaderboard_query.append(",");
                    leaderboard_query.append(applet.daily_deal_piggy_back_score[i]);
                    leaderboard_query.append(",");
                }
            }
        }

        if (((synchronize_bitmask & 0x80) != 0) && (applet.need_to_piggy_back_unlimited_play)) {
            there_is_piggy_back_data = true;

            leaderboard_query.append("&pb_unlimited=");
            leaderboard_query.append(applet.menu_mgr.unlocked_game_bitmask);
        }


        if (there_is_piggy_back_data) {
            leaderboard_query.append("&pb_ver=");
            leaderboard_query.append(applet.current_daily_deal_version);
            leaderboard_query.append("&piggy_data=1");
        }


        // Bit 0x100 asks the server to return data.
        if ((synchronize_bitmask & 0x100) != 0) {
            leaderboard_query.append("&force_return_data=1");
        }


        leaderboard_query.append("&app=free_sol");

        // The Facebook name is sent when none is recorded on the server side or when the current
        // name differs from the recorded one.
        if (applet.m_GS60_FBConnectMgr.isLoggedIn()) {
            String current_fb_username = new String(applet.m_GS60_FBConnectMgr.getUserName(0, 0));
            if (applet.fb_username_on_db == null || (current_fb_username != null && current_fb_username.compareTo(applet.fb_username_on_db) != 0)) {
                leaderboard_query.append("&fb_username=");
                leaderboard_query.append(current_fb_username);
            }
        }
    }


    /**
     * Reads the last stored response; fields missing from it fall back to defaults (-1 or -999)
     * and leave the matching state unchanged.
     */
    public void PROJ_ParseSynchronousData(boolean with_leaderboard_info) {
        int current_point = applet.m_GS60_Leaderboard.ParseResponse_GetInt("point", -1); //use -1 as checker to see if the string is missing in server response.
        if (applet.m_GS60_Leaderboard.ParseResponse_GetInt("need_acc_update", 0) == 1) {
            int temp_userid = applet.m_GS60_Leaderboard.ParseResponse_GetInt("uid", -999);

            // Username and password are replaced only if the response actually contains the new
            // strings, since ParseResponse_GetString reports whether the field was found.
            if (temp_userid != -999) {
                applet.network__userid = temp_userid;
                applet.menu_mgr.sb_small.setLength(0);
                if (applet.m_GS60_Leaderboard.ParseResponse_GetString("new_username", applet.menu_mgr.sb_small)) {
                    username = null;
                    username = applet.menu_mgr.sb_small.toString();
                }

                applet.menu_mgr.sb_small.setLength(0);
                if (applet.m_GS60_Leaderboard.ParseResponse_GetString("new_password", applet.menu_mgr.sb_small)) {
                    userpassword = null;
                    userpassword = applet.menu_mgr.sb_small.toString();
                }
            }

        }

        // Taking the server's point total and zeroing the last reward points means the next
        // "&point=" sync sends 0 instead of resending the same points.
        if (current_point != -1) {
            applet.achievements_available_reward_points = current_point;
            applet.achievements_last_reward_points = 0;
        }

        // Account-bound data is applied only for a registered user, checked after any username
        // update above.
        if (username != null) {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 8; j++) {
                    int value = applet.m_GS60_Leaderboard.ParseResponse_GetInt_Indexed("store", (i * 8) + j, -1);
                    // A missing entry ends only the current row; the next row is still read, e.g.
                    // i=1, j=3 reads store index 11.
                    if (value == -1) {
                        break;
                    }
                    applet.rewards_store_purchased_list[i][j] = value;
                }
            }

            if (with_leaderboard_info) {
                applet.menu_mgr.sb_large.setLength(0);
                applet.m_GS60_Leaderboard.ParseResponse_GetString("played", applet.menu_mgr.sb_large);
                if (applet.menu_mgr.sb_large.length() > 0) {
                    // Reads at most 15 characters; each '1' at position j sets bits j and j+15, so
                    // "011" sets bits 1, 2, 16 and 17. Bits are only added, never cleared.
                    for (int j = 0; j < 15; j++) {
                        if (j >= applet.menu_mgr.sb_large.length()) {
                            break;
                        }
                        if (applet.menu_mgr.sb_large.charAt(j) == '1') {
                            applet.daily_deals_played_bitmask = applet.daily_deals_played_bitmask | (1 << j);
                            applet.daily_deals_played_bitmask = applet.daily_deals_played_bitmask | (1 << (j + 15));
                        }
                    }
                }

                applet.menu_mgr.sb_large.setLength(0);
                applet.m_GS60_Leaderboard.ParseResponse_GetString("seen_deals", applet.menu_mgr.sb_large);
                if (applet.menu_mgr.sb_large.length() > 0) {
                    for (int j = 0; j < 15; j++) {
                        if (j >= applet.menu_mgr.sb_large.length()) {
                            break;
                        }
                        if (applet.menu_mgr.sb_large.charAt(j) == '1') {
                            applet.daily_deals_seen_bitmask |= (1 << j);
                        }
                    }
                }

                // Scores absent from the response keep their previous values.
                for (int j = 0; j < 15; j++) {
                    int score = applet.m_GS60_Leaderboard.ParseResponse_GetInt_Indexed("deal_score", j, -1);
                    if (score != -1) {
                        applet.daily_deal_score[j] = score;
                    }
                }

                for (int j = 0; j < 3; j++) {
                    int score = applet.m_GS60_Leaderboard.ParseResponse_GetInt_Indexed("best_score", j, -1);
                    if (score != -1) {
                        applet.daily_deal_best_scores[j] = score;
                    }
                }

                // Once the server has answered, pending piggy-back scores and the seen-since-sync
                // mask are cleared so they are not sent again; this happens only when leaderboard
                // info was requested.
                applet.piggy_back_score_bitmask = 0;
                for (int j = 0; j < 15; j++) {
                    applet.daily_deal_piggy_back_score[j] = 0;
                }
                applet.menu_mgr.sb_large.setLength(0);

                applet.daily_deals_seen_bitmask_since_last_sync = 0;
            }

            int unlocked_games = applet.m_GS60_Leaderboard.ParseResponse_GetInt("unlocked", -1); //use -1 as checker to see if the string is missing in server response.
            if (unlocked_games != -1) {
                applet.menu_mgr.unlocked_game_bitmask = unlocked_games;
                applet.need_to_piggy_back_unlimited_play = false;

                // Either bit 16 or bit 17 of the unlocked mask switches banner ads off.
                if ((((applet.menu_mgr.unlocked_game_bitmask >> 16) & 0x01) != 0) || (((applet.menu_mgr.unlocked_game_bitmask >> 17) & 0x01) != 0)) {
                    applet.PROJ_ToggleBannerAds(false);
                }
            }

            int merged_data = applet.m_GS60_Leaderboard.ParseResponse_GetInt("acc_type", -1);
            if (merged_data != -1) {
                // Any acc_type other than 2 marks the account as not merged.
                applet.is_account_merged = (merged_data == 2);
            }

            int expire_time = applet.m_GS60_Leaderboard.ParseResponse_GetInt("subscribe_time", -1);
            if (expire_time != -1) {
                // subscribe_time is taken as minutes remaining and turned into an absolute time in
                // epoch seconds; e.g. 30 becomes now + 1800.
                applet.vip_expired_time = (expire_time * 60);
                applet.vip_expired_time += (int) (System.currentTimeMillis() / 1000);
            }
        }

        StringBuffer sb = new StringBuffer(255);
        // The Facebook name is read whether or not a user is registered, and only a non-empty
        // value replaces the stored one.
        applet.m_GS60_Leaderboard.ParseResponse_GetString("fb_username", sb);
        if (sb != null && sb.length() > 0) {
            applet.fb_username_on_db = null;
            applet.fb_username_on_db = sb.toString();
        }

        // State is saved after every parse, without waiting for the app to be destroyed.
        applet.SaveGame_NastySaveForPhonesThatDontCallDestroyApp();
    }

    /**
     * file must hold at least file_len bytes, or the copy throws ArrayIndexOutOfBoundsException;
     * the copy is fresh, so later changes to file do not affect the stored response.
     */
    public void PROJ_ReplicateServerResponse(byte[] file, int file_len) {
        this.server_response = null;

        server_response = new byte[file_len];
        for (int i = 0; i < file_len; i++) {
            server_response[i] = file[i];
        }
        server_response_len = file_len;
        // Resetting the search position and the query buffer prepares both the parser and the next
        // request to start from the beginning.
        last_search_itr = 0;
        leaderboard_query.setLength(0);
    }

    public PROJ_LeaderboardMgr() {}
}
