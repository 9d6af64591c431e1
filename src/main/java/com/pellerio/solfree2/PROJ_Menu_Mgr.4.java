package com.pellerio.solfree2;

class PROJ_Menu_Mgr extends GS60_Menu_Mgr
{
	public boolean is_there_a_saved_game;

	public StringBuffer sb_large = new StringBuffer( 0x3FFF );
	public StringBuffer sb_small = new StringBuffer( 0xFF );

	private int return_menu_id_from_sync_with_facebook;

	private boolean return_user;
	private boolean skip_demographic;

    private int return_menu_from_get_more_credits;
    public int next_menu_from_spin_wheel;
    private int menu_id__next_from_flag_user;

    private int menu_id__select_from_resignation;
    private int menu_id__cancel_from_resignation;
    private int menu_id__network_connect_retry_menu;
    public int leaderboard_return_menu;

	private int entered_seed;

	public int facebook__connect_back_menu;

	private boolean in_a_network_transaction;

	public boolean show_menu_header;
	
	private String leaderboard_fbid[][];
	private String leaderboard_user_names[][];
	private int    leaderboard_user_scores[][];
	private int    leaderboard_user_id   [][];
	private boolean leaderboard_user_vip[][];
	private boolean leaderboard_more_entry[];
	private int     leaderboard_num_entries[];
	private int     leaderboard_first_entry[];
	private int     leaderboard_own_rank[];
    public  int     leaderboard_selected_deal_in_menu;
    public  int     saved_leaderboard_selected_deal;
    public  int     current_leaderboard_period;
    public  int     current_leaderboard_filter;
	

	protected GS60_Canvas PROJ_ActivateMenu3( int id )
	{
		GS60_Canvas item;

		switch ( id )
		{
            case 214:
            case 221:
            case 224:
            case 232:
            case 234:
            case 235:
            case 301:
            case 336:
            case 340:
            case 344:
            case 345:
            case 351:
            case 356:
            case 362:
            case 367:
            case 408:
            {
                in_a_network_transaction = true;
                applet.gs60_activity_indicator__like_iphones__enable = true;
                applet.m_GS60_Leaderboard.leaderboard_query.setLength(0);
                menu_id__network_connect_retry_menu = id;

                item = new GS60_MenuScreen_Text(applet,
                    applet.menu_mgr,
                    applet.external_text_mgr.GetString(0, 1171),
                    applet.external_text_mgr.GetString(0, 1172),
                    id != 232 && id != 234 && id != 224 && id != 214 && id != 221 ? 312 : 216,
                    -1,
                    0,
                    -1,
                    40);
                break;
            }

            case 216:
            {
                applet.gs60_activity_indicator__like_iphones__enable = false;

                item = new GS60_MenuScreen_Text(applet,
                    applet.menu_mgr,
                    null,
                    applet.external_text_mgr.GetString(0, 1215),
                    0,
                    -1,
                    0,
                    -1,
                    32);
                break;
            }

            case 306:
            case 337:
            case 342:
            case 346:
            case 348:
            case 352:
            case 357:
            case 363:
            case 368:
            case 411:
            case 506:
            case 509:
            case 512:
            case 515:
            case 546:
            {
                applet.gs60_activity_indicator__like_iphones__enable = false;
                int return_menu = 6;
                int choices = 160;

                int error = 0;
                int error_code = applet.m_GS60_Leaderboard.transaction_status;

                // the server's own result is only meaningful once a response was parsed
                boolean get_actual_error = applet.m_GS60_Leaderboard.server_response_result != 9 && ( error_code == 1 );

                int actual_error_code;

                if ( get_actual_error )
                {
                    actual_error_code = applet.m_GS60_Leaderboard.server_response_result;
                }
                else
                {
                    actual_error_code = error_code;
                }

                int msg = 0;

                switch ( id )
                {
                    case 306:
                    {
                        msg = 1323;
                        break;
                    }

                    case 337:
                    {
                        applet.PROJ_ToggleBannerAds( true );
                        error = applet.m_GS60_Leaderboard.ParseResponse_GetInt("status", 0);

                        if ( error != 2 && error != 3 && error != 10 )
                        {
                            error = 0;
                        }

                        if ( return_user )
                        {
                            return_menu = 319;
                        }
                        else
                        {
                            return_menu = 315;
                        }

                        skip_demographic = true;
                        break;
                    }

                    case 342:
                    {
                        return_menu = 55;
                        msg = 1322;
                        break;
                    }

                    case 346:
                    case 348:
                    {
                        return_menu = leaderboard_return_menu;
                        msg = 1321;
                        break;
                    }

                    case 352:
                    {
                        return_menu = 300;
                        break;
                    }

                    case 357:
                    {
                        return_menu = 174;
                        break;
                    }

                    case 363:
                    {
                        return_menu = menu_id__next_from_flag_user;
                        break;
                    }

                    case 368:
                    {
                        return_menu = next_menu_from_spin_wheel;
                        break;
                    }

                    case 411:
                    {
                        return_menu = return_menu_id_from_sync_with_facebook;
                        msg = 1320;
                        break;
                    }

                    case 509:
                    {
                        if ( applet.facebook__userid != null )
                        {
                            applet.facebook__userid = null;
                        }

                        if ( applet.m_GS60_FBConnectMgr.isLoggedIn() )
                        {
                            applet.m_GS60_FBConnectMgr.Connect( 509, facebook__connect_back_menu, 2, 1 );
                            return null;
                        }

                        error_code        = applet.m_GS60_Leaderboard.ParseResponse_GetInt("actual_status", 0);
                        actual_error_code = error_code;
                        error             = error_code;
                    }
                    // falls through
                    case 506:
                    case 512:
                    case 515:
                    {
                        menu_id__network_connect_retry_menu = 0;

                        if ( error_code == 13 )
                        {
                            applet.m_GS60_FBConnectMgr.Connect( 0, 0, 2, 1 );
                            applet.facebook__userid = null;
                            return_menu = facebook__connect_back_menu;
                        }
                        else
                        {
                            return_menu = facebook__connect_back_menu;
                        }

                        if ( id == 506 )
                        {
                            applet.UsageTracking_Increment( 0, 7001, actual_error_code - applet.UsageTracking_GetVal( 0, 7001 ) );
                        }
                        else
                        {
                            applet.UsageTracking_Increment( 0, 7003, actual_error_code - applet.UsageTracking_GetVal( 0, 7003 ) );
                        }

                        break;
                    }

                    case 546:
                    {
                        return_menu = facebook__connect_back_menu;
                        break;
                    }

                    default:
                        break;
                }

                if ( error == 0 )
                {
                    choices |= 0x40;
                }

                if (msg == 0)
                {
                    if (id == 509)
                    {
                        applet.m_GS60_Leaderboard.ParseResponse_GetString( "err_msg", sb_small );
                        sb_large.append(sb_small.toString());
                    }
                    else if (applet.m_GS60_Leaderboard.error_msg != null)
                    {
                        sb_large.append(applet.m_GS60_Leaderboard.error_msg);
                    }
                }
                else
                {
                    applet.external_text_mgr.AppendStringBuffer( sb_large, 0, msg );
                }

                item = new GS60_MenuScreen_Text(applet,
                    applet.menu_mgr,
                    null,
                    sb_large.toString(),
                    return_menu,
                    0,
                    error==0?menu_id__network_connect_retry_menu:0,
                    error==0&&menu_id__network_connect_retry_menu!=0?2:-1, choices);

                show_menu_header = false;
                break;
            }

            case 307:
            {
                if ( applet.facebook__userid == null || ( applet.m_GS60_FBConnectMgr.statusCheckResultType() != 2 ) )
                {
                    current_leaderboard_filter = 1;
                }

                applet.dynamic_little_boxes__cur_index = 8;
                int leaderboard_index     = current_leaderboard_filter * 3 + current_leaderboard_period;

                int num_of_entries = leaderboard_num_entries[leaderboard_index];
                int first_entry    = leaderboard_first_entry[leaderboard_index];

                applet.leaderboard_button_pressed = -1;

                if ( num_of_entries > 0 )
                {
                    GS60_MenuScreen_Standard menu;
                    item = menu = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, null, leaderboard_return_menu, 0, 0);

                    int space_diff = applet.GetStringWidth("  ") - applet.GetStringWidth(" ");
                    sb_small.setLength(0);

                    if ( first_entry > 0 )
                    {
                        menu.AddButton(new GS60_MenuButton(" ", null, 345, 67, 0, 0));
                    }

                    for ( int jj=0; jj<num_of_entries; ++jj )
                    {
                        if (leaderboard_user_names[leaderboard_index][jj] != null)
                        {
                            menu.AddButton(new GS60_MenuButton(" ", null, 0, 68, jj, 0));
                        }
                    }

                    if ( leaderboard_more_entry[leaderboard_index] )
                    {
                        menu.AddButton(new GS60_MenuButton(" ", null, 345, 66, 0, 0));
                    }

                    if ( leaderboard_own_rank[leaderboard_index] != -1 )
                    {
                        int top_score_rank    = leaderboard_own_rank[leaderboard_index] - (applet.dph_screen_w__use_macro_instead>applet.dph_screen_h__use_macro_instead?1:2 ) - 1;

                        if ( top_score_rank > first_entry )
                        {
                            menu.top_button = top_score_rank - first_entry;
                        }
                    }

                    menu.ForceFocus( applet.selected_opponent + ((first_entry>0)?(first_entry>=25?1:0):0) );
                }
                else
                {
                    item = new GS60_MenuScreen_Text(applet,
                        applet.menu_mgr,
                        null,
                        applet.external_text_mgr.GetString(0, 1201),
                        leaderboard_return_menu,
                        0,
                        0,
                        -1,
                        160);
                }

                break;
            }

            case 310:
            {
                applet.need_to_check_for_day_rollover = false;

                if ( is_there_a_saved_game )
                {
                    if ( saved_leaderboard_selected_deal != leaderboard_selected_deal_in_menu )
                    {
                        menu_id__cancel_from_resignation = 311;
                        menu_id__select_from_resignation = 310;

                        ActivateMenu( 70 );
                    }
                    else
                    {
                        ActivateMenu( 238 );
                    }

                    item=null;
                }
                else
                {
                    if ( ((int)(System.currentTimeMillis()/1000)-applet.vip_expired_time) > 0 && applet.achievements_available_reward_points < applet.daily_deal_cost[leaderboard_selected_deal_in_menu] )
                    {
                        // user doesn't have enough points
                        ActivateMenu( 431 );
                        item=null;
                        break;
                    }

                    applet.new_icon_bitmask                  |= (1 << leaderboard_selected_deal_in_menu);
                    applet.daily_deals_seen_bitmask          |= (1 << leaderboard_selected_deal_in_menu);
                    applet.daily_deals_seen_bitmask_since_last_sync |= (1 << leaderboard_selected_deal_in_menu);

                    entered_seed                             = applet.daily_deal_game_num  [leaderboard_selected_deal_in_menu];

                    applet.UnloadCardImages(false);
                    applet.DestroyGame();

                    applet.last_selected_game_button_index   = (short)applet.daily_deal_game_type[leaderboard_selected_deal_in_menu];
                    applet.last_played_game_button_index     = applet.last_selected_game_button_index;
                    applet.play_style__last_selected[applet.last_selected_game_button_index] = applet.daily_deal_play_type [leaderboard_selected_deal_in_menu];

                    PROJ_ButtonUsed( 7, applet.daily_deal_game_type [leaderboard_selected_deal_in_menu], 1, 0, 10 + applet.daily_deal_game_type[leaderboard_selected_deal_in_menu], 0, true );

                    if ( applet.custom_game.num_opt_vars > 0 )
                    {
                        applet.custom_game.opt_vars       [0] = applet.daily_deal_play_type [leaderboard_selected_deal_in_menu];
                        applet.custom_game.opt_vars_backup[0] = applet.daily_deal_play_type [leaderboard_selected_deal_in_menu];
                    }

                    ActivateMenu( 12 );
                    item=null;
                }
                break;
            }

            case 347:
            case 349:
            {
                if ( id == 347 || current_leaderboard_filter == 1 )
                {
                    for ( int filter=1; filter < 2; ++filter )
                    {
                        for ( int period=0; period < 3; ++period )
                        {
                            int leaderboard_index;

                            if ( id == 347 )
                            {
                                leaderboard_index = filter*3 + period;
                            }
                            else
                            {
                                leaderboard_index = current_leaderboard_filter*3 + current_leaderboard_period;
                            }

                            sb_small.setLength(0);

                            if ( id == 347 )
                            {
                                applet.m_GS60_Leaderboard.PROJ_ParseSynchronousData( true );

                                sb_small.setLength(0);
                                sb_small.append( period==0?'D':(period==1?'W':'M') );
                                sb_small.append( filter==0?'0':'2' );

                                sb_large.setLength(0);
                                sb_large.append("own_rank");
                                sb_large.append( sb_small.toString() );

                                leaderboard_own_rank[leaderboard_index] = applet.m_GS60_Leaderboard.ParseResponse_GetInt(sb_large.toString(), -1);
                            }
                            else
                            {
                                leaderboard_own_rank[leaderboard_index] = -1;
                            }

                            sb_large.setLength(0);
                            sb_large.append("num_entry");
                            sb_large.append( sb_small.toString() );

                            leaderboard_num_entries[leaderboard_index] = applet.m_GS60_Leaderboard.ParseResponse_GetInt(sb_large.toString(), 0);

                            int array_start_search_index = applet.m_GS60_Leaderboard.last_search_itr;
                            StringBuffer sb = new StringBuffer(16);

                            sb_large.setLength(0);
                            sb_large.append("name");
                            sb_large.append( sb_small.toString() );

                            for ( int j=0; j<leaderboard_num_entries[leaderboard_index]; ++j )
                            {
                                applet.m_GS60_Leaderboard.last_search_itr = array_start_search_index;
                                sb.setLength(0);
                                applet.m_GS60_Leaderboard.ParseResponse_GetString_Indexed( sb_large.toString(), j, sb );

                                leaderboard_user_names[leaderboard_index][j] = null;

                                if ( sb.charAt(0) == '-' )
                                {
                                    sb.setLength(0);
                                    applet.external_text_mgr.AppendStringBuffer( sb, 0, 1281 );
                                }

                                leaderboard_user_names[leaderboard_index][j] = sb.toString();
                            }

                            sb_large.setLength(0);
                            sb_large.append("fbid");
                            sb_large.append( sb_small.toString() );

                            for ( int j=0; j<leaderboard_num_entries[leaderboard_index]; ++j )
                            {
                                applet.m_GS60_Leaderboard.last_search_itr = array_start_search_index;
                                sb.setLength(0);
                                applet.m_GS60_Leaderboard.ParseResponse_GetString_Indexed( sb_large.toString(), j, sb );

                                leaderboard_fbid[leaderboard_index][j] = null;
                                leaderboard_fbid[leaderboard_index][j] = sb.toString();
                            }

                            array_start_search_index = applet.m_GS60_Leaderboard.last_search_itr;
                            sb_large.setLength(0);
                            sb_large.append("score");
                            sb_large.append( sb_small.toString() );

                            for ( int j=0; j<leaderboard_num_entries[leaderboard_index]; ++j )
                            {
                                applet.m_GS60_Leaderboard.last_search_itr = array_start_search_index;
                                leaderboard_user_scores[leaderboard_index][j] = applet.m_GS60_Leaderboard.ParseResponse_GetInt_Indexed(sb_large.toString(), j, 0);
                            }

                            array_start_search_index = applet.m_GS60_Leaderboard.last_search_itr;
                            sb_large.setLength(0);
                            sb_large.append("id_list");
                            sb_large.append( sb_small.toString() );

                            for ( int j=0; j<leaderboard_num_entries[leaderboard_index]; ++j )
                            {
                                applet.m_GS60_Leaderboard.last_search_itr = array_start_search_index;
                                leaderboard_user_id[leaderboard_index][j] = applet.m_GS60_Leaderboard.ParseResponse_GetInt_Indexed(sb_large.toString(), j, 0);
                            }

                            array_start_search_index = applet.m_GS60_Leaderboard.last_search_itr;
                            sb_large.setLength(0);
                            sb_large.append("ext_val");
                            sb_large.append( sb_small.toString() );

                            for ( int j=0; j<leaderboard_num_entries[leaderboard_index]; ++j )
                            {
                                applet.m_GS60_Leaderboard.last_search_itr = array_start_search_index;
                                leaderboard_user_vip[leaderboard_index][j] = applet.m_GS60_Leaderboard.ParseResponse_GetInt_Indexed(sb_large.toString(), j, 0) > 0;
                            }

                            sb_large.setLength(0);
                            sb_large.append("first_entry");
                            sb_large.append( sb_small.toString() );

                            leaderboard_first_entry[leaderboard_index] = applet.m_GS60_Leaderboard.ParseResponse_GetInt(sb_large.toString(), 0);

                            sb_large.setLength(0);
                            sb_large.append("more");
                            sb_large.append( sb_small.toString() );

                            leaderboard_more_entry[leaderboard_index] = applet.m_GS60_Leaderboard.ParseResponse_GetInt(sb_large.toString(), 0) != 0;

                            if ( id == 349 )
                            {
                                break;
                            }
                        }

                        if ( id == 349 )
                        {
                            break;
                        }
                    }
                }

                if ( applet.facebook__userid != null && ( applet.m_GS60_FBConnectMgr.statusCheckResultType() == 2 ) && ( id == 347 || current_leaderboard_filter == 0 ) )
                {
                    for ( int search_id=0; search_id < 3; ++search_id )
                    {
                        int leaderboard_index = id == 347?search_id:current_leaderboard_filter*3 + current_leaderboard_period;

                        sb_small.setLength(0);
                        sb_small.append( leaderboard_index==0?'D':(leaderboard_index==1?'W':'M') );

                        sb_large.setLength(0);
                        sb_large.append("friend_rank");
                        sb_large.append( sb_small.toString() );

                        leaderboard_own_rank[leaderboard_index] = applet.m_GS60_Leaderboard.ParseResponse_GetInt(sb_large.toString(), -1);

                        sb_large.setLength(0);
                        sb_large.append("friend_count");
                        sb_large.append( sb_small.toString() );

                        leaderboard_num_entries[leaderboard_index] = applet.m_GS60_Leaderboard.ParseResponse_GetInt(sb_large.toString(), 0);

                        int last_search_itr = applet.m_GS60_Leaderboard.last_search_itr;
                        StringBuffer sb = new StringBuffer(32);

                        sb_large.setLength(0);
                        sb_large.append("rank");
                        sb_large.append( sb_small.toString() );

                        // each friend entry takes four consecutive values: fbid, score, vip flag, user id
                        for ( int i = 0, j=0; j<leaderboard_num_entries[leaderboard_index]; ++j )
                        {
                            leaderboard_user_names[leaderboard_index][j] = null;
                            leaderboard_user_names[leaderboard_index][j] = new String( "Facebook User" );

                            sb.setLength(0);
                            applet.m_GS60_Leaderboard.ParseResponse_GetString_Indexed( sb_large.toString(), i, sb );
                            leaderboard_fbid[leaderboard_index][j] = null;
                            leaderboard_fbid[leaderboard_index][j] = sb.toString();
                            ++i;

                            leaderboard_user_scores[leaderboard_index][j] = applet.m_GS60_Leaderboard.ParseResponse_GetInt_Indexed(sb_large.toString(), i, 0);
                            ++i;

                            leaderboard_user_vip[leaderboard_index][j] = applet.m_GS60_Leaderboard.ParseResponse_GetInt_Indexed(sb_large.toString(), i, 0) > 0;
                            ++i;

                            leaderboard_user_id[leaderboard_index][j] = applet.m_GS60_Leaderboard.ParseResponse_GetInt_Indexed(sb_large.toString(), i, 0);
                            ++i;
                        }

                        sb_large.setLength(0);
                        sb_large.append("friend_first_entry");
                        sb_large.append( sb_small.toString() );

                        leaderboard_first_entry[leaderboard_index] = applet.m_GS60_Leaderboard.ParseResponse_GetInt(sb_large.toString(), 0);

                        sb_large.setLength(0);
                        sb_large.append("more_friend");
                        sb_large.append( sb_small.toString() );

                        leaderboard_more_entry[leaderboard_index] = applet.m_GS60_Leaderboard.ParseResponse_GetInt(sb_large.toString(), 0) != 0;

                        if ( id == 349 )
                        {
                            break;
                        }
                    }
                }

                if ( LeaderboardData_SetupFacebookQuery_OtherUsers() )
                {
                    ActivateMenu( 524 );
                }
                else
                {
                    ActivateMenu( 307 );
                }

                item = null;
                break;
            }

            case 350:
            {
                item = new GS60_MenuScreen_Text(applet,
                    applet.menu_mgr,
                    applet.external_text_mgr.GetString(0, 1157),
                    applet.external_text_mgr.GetString(0, 1201),
                    leaderboard_return_menu,
                    0,
                    leaderboard_return_menu,
                    2,
                    232);
                break;
            }

            case 353:
            {
                for (int ii=74; ii<=77; ++ii)
                {
                    for (int jj=0; jj<3; ++jj)
                    {
                        if (jj!=0&&ii!=77)
                        {
                            continue;
                        }

                        sb_small.setLength(0);
                        sb_small.append("r");
                        sb_small.append( jj==0?'D':(jj==1?'W':'M') );
                        sb_small.append( ii );

                        int rank = applet.m_GS60_Leaderboard.ParseResponse_GetInt(sb_small.toString(), 0);

                        if ( rank > 0 )
                        {
                            if ( ii < 77 )
                            {
                                applet.external_text_mgr.AppendStringBuffer( sb_large, 0, 7 + applet.daily_deal_game_type[ii-74] );
                            }
                            else
                            {
                                applet.external_text_mgr.AppendStringBuffer( sb_large, 0, 1194 + jj );
                            }

                            sb_large.append(":}");
                            sb_large.append(rank);
                            sb_large.append("\\");
                        }
                    }
                }

                if (sb_large.length()==0)
                {
                    applet.external_text_mgr.AppendStringBuffer(sb_large, 0, 1203);
                }

                item = new GS60_MenuScreen_Text(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1156), sb_large.toString(), 300, 0, 0, -1,
                    168);
                break;
            }

            case 431:
            {
                return_menu_from_get_more_credits = 300;

                GS60_MenuScreen_Standard menu;
                item = menu = new GS60_MenuScreen_Standard(applet, applet.menu_mgr, applet.external_text_mgr.GetString(0, 1153), return_menu_from_get_more_credits, 0, 8);

                menu.AddButton(new GS60_MenuButton( applet.external_text_mgr.GetString(0, 1060), null, 7, 0, 0, 4 ));
                menu.AddButton(new GS60_MenuButton( applet.external_text_mgr.GetString(0, 1214), null, 212, 0, 0, 4 ));
                break;
            }

			default:
				{
					item = null;
				}
				break;
		}

		return item;
	}
}
