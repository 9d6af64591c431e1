package com.pellerio.solfree2;

import android.util.Log;

/**
 * Holds the app-wide state and managers. startApp wires them up in a fixed order, and several
 * later steps depend on fields that earlier steps set.
 */
class GS60_Applet {
    public int cur_screen_orientation;
    boolean gs60_activity_indicator__like_iphones__enable;
    public int dynamic_little_boxes__cur_index;
    public GS60_Net m_GS60_Net;
    public boolean need_to_restart_timer;
    public boolean termination_save_performed;
    public GS60_MicrotransactionMgr m_GS60_MicrotransactionMgr;
    public GS60_SoundMgr m_GS60_SoundMgr;
    public boolean gs60_save_data_loaded;
    public boolean suspend_flag;
    public boolean background_flag;
    public GS60_AdMgr ad_mgr;
    PROJ_AnchorPointMgr anchor_point_mgr;
    public PROJ_Menu_Mgr menu_mgr;
    static GS60_Applet static_applet;
    public boolean drawwrappedtext_avoidance_box_active;
    public boolean consume_all_user_input__be_careful_with_this;
    int gs60_activity_indicator__like_iphones__portrait_x;
    int gs60_activity_indicator__like_iphones__portrait_y;
    int gs60_activity_indicator__like_iphones__landscape_x;
    int gs60_activity_indicator__like_iphones__landscape_y;
    private int NetworkingSWID_word0;
    private int NetworkingSWID_word1;
    private boolean next_canvas__secondary__needs_swapping;
    /**
     * 129 entries, so indices 0 through 128 hold the quarter wave including both ends. The largest
     * value, 16384, fits easily in a short.
     */
    public short[] sin_table = new short[129];
    private GS60_Applet applet;
    public GS60_FacebookConnectMgr m_GS60_FBConnectMgr = new GS60_FacebookConnectMgr();
    public GS60_ExternalText external_text_mgr = new GS60_ExternalText();
    public PROJ_LeaderboardMgr m_GS60_Leaderboard = new PROJ_LeaderboardMgr();
    public GS60_Renderer_OpenGL gs60_renderer = new GS60_Renderer_OpenGL();
    int[] dynamic_little_boxes__title_x = new int[11];
    int[] dynamic_little_boxes__title_y = new int[11];
    int[] dynamic_little_boxes__title_w = new int[11];
    int[] dynamic_little_boxes__title_h = new int[11];
    int[] dynamic_little_boxes__button_x = new int[11];
    int[] dynamic_little_boxes__button_y = new int[11];
    int[] dynamic_little_boxes__button_w = new int[11];
    int[] dynamic_little_boxes__button_h = new int[11];

	public void startApp() {
		
		Log.d("GS60", "Build Created: %s, %s Dec 17 2014 12:56:07");

        // Cleared when the device has no size category. Init still runs to the end, but delayed
        // asset setup, PROJ_startApp and menu activation are skipped, leaving the error alert as
        // the only interaction.
        boolean size_category_found = true;

        // Must be set first: the unsupported-device message and the layout code below read screen
        // size and positional_data through applet, not this.
        applet = this;
        gs60_save_data_loaded = false;

        // Lookup of a tag that is intentionally missing
        ExternalParam_GetString__DontCallMe_UseMacroInstead("intentionally_not_found", null);
        CalculateWhetherImATabletOrPhone();
        UsageTracking_Timeline__LoadState();

        gs60_activity_indicator__like_iphones__portrait_x = 8192;
        gs60_activity_indicator__like_iphones__portrait_y = 8192;
        gs60_activity_indicator__like_iphones__landscape_x = 8192;
        gs60_activity_indicator__like_iphones__landscape_y = 8192;
        gs60_activity_indicator__like_iphones__enable = false;
        consume_all_user_input__be_careful_with_this = false;
        NetworkingSWID_word1 = 0;
        NetworkingSWID_word0 = 0;
        // Set after the tag lookup, tablet check and timeline load have already run, so those
        // calls run before static_applet points at this instance.
        static_applet = this;
        drawwrappedtext_avoidance_box_active = false;
        next_canvas__secondary__needs_swapping = false;
        need_to_restart_timer = false;
        termination_save_performed = false;
        suspend_flag = false;
        background_flag = false;
        cur_screen_orientation = 0;

        // The ad manager is built and initialised before the custom settings are calculated and
        // before the other managers.
        ad_mgr = new GS60_AdMgr(this);
        ad_mgr.Init();
        // GS60 settings are calculated before PROJ settings; the project-level call comes second.
        GS60_CalculateCustomSettings();
        PROJ_CalculateCustomSettings();

        // No network object is created during startup; m_GS60_Net stays null until something else
        // assigns it.
        m_GS60_Net = null;
        m_GS60_Leaderboard.Init(this);
        m_GS60_FBConnectMgr.Init(this);

        RateGamePrompt_Load();

        // Initialised after the leaderboard, Facebook manager and rate prompt, and before the
        // renderer and menu manager that follow.
        anchor_point_mgr = new PROJ_AnchorPointMgr();
        anchor_point_mgr.Init(this);

        // Quarter-wave sine table: sin(i * pi / 256) * 16384, for i = 0..128
        sin_table[0] = 0;
        sin_table[1] = 201;
        sin_table[2] = 402;
        sin_table[3] = 603;
        sin_table[4] = 804;
        sin_table[5] = 1005;
        sin_table[6] = 1205;
        sin_table[7] = 1406;
        sin_table[8] = 1606;
        sin_table[9] = 1806;
        sin_table[10] = 2006;
        sin_table[11] = 2205;
        sin_table[12] = 2404;
        sin_table[13] = 2603;
        sin_table[14] = 2801;
        sin_table[15] = 2999;
        sin_table[16] = 3196;
        sin_table[17] = 3393;
        sin_table[18] = 3590;
        sin_table[19] = 3786;
        sin_table[20] = 3981;
        sin_table[21] = 4176;
        sin_table[22] = 4370;
        sin_table[23] = 4563;
        sin_table[24] = 4756;
        sin_table[25] = 4948;
        sin_table[26] = 5139;
        sin_table[27] = 5330;
        sin_table[28] = 5520;
        sin_table[29] = 5708;
        sin_table[30] = 5897;
        sin_table[31] = 6084;
        sin_table[32] = 6270;
        sin_table[33] = 6455;
        sin_table[34] = 6639;
        sin_table[35] = 6823;
        sin_table[36] = 7005;
        sin_table[37] = 7186;
        sin_table[38] = 7366;
        sin_table[39] = 7545;
        sin_table[40] = 7723;
        sin_table[41] = 7900;
        sin_table[42] = 8076;
        sin_table[43] = 8250;
        sin_table[44] = 8423;
        sin_table[45] = 8595;
        sin_table[46] = 8765;
        sin_table[47] = 8935;
        sin_table[48] = 9102;
        sin_table[49] = 9269;
        sin_table[50] = 9434;
        sin_table[51] = 9598;
        sin_table[52] = 9760;
        sin_table[53] = 9921;
        sin_table[54] = 10080;
        sin_table[55] = 10238;
        sin_table[56] = 10394;
        sin_table[57] = 10549;
        sin_table[58] = 10702;
        sin_table[59] = 10853;
        sin_table[60] = 11003;
        sin_table[61] = 11151;
        sin_table[62] = 11297;
        sin_table[63] = 11442;
        // Worked check: sin(64 * pi / 256) = sin(pi / 4), about 0.70711, and 0.70711 * 16384 gives
        // 11585.
        sin_table[64] = 11585;
        sin_table[65] = 11727;
        sin_table[66] = 11866;
        sin_table[67] = 12004;
        sin_table[68] = 12140;
        sin_table[69] = 12274;
        sin_table[70] = 12406;
        sin_table[71] = 12537;
        sin_table[72] = 12665;
        sin_table[73] = 12792;
        sin_table[74] = 12916;
        sin_table[75] = 13039;
        sin_table[76] = 13160;
        sin_table[77] = 13279;
        sin_table[78] = 13395;
        sin_table[79] = 13510;
        sin_table[80] = 13623;
        sin_table[81] = 13733;
        sin_table[82] = 13842;
        sin_table[83] = 13949;
        sin_table[84] = 14053;
        sin_table[85] = 14155;
        sin_table[86] = 14256;
        sin_table[87] = 14354;
        sin_table[88] = 14449;
        sin_table[89] = 14543;
        sin_table[90] = 14635;
        sin_table[91] = 14724;
        sin_table[92] = 14811;
        sin_table[93] = 14896;
        sin_table[94] = 14978;
        sin_table[95] = 15059;
        sin_table[96] = 15137;
        sin_table[97] = 15213;
        sin_table[98] = 15286;
        sin_table[99] = 15357;
        sin_table[100] = 15426;
        sin_table[101] = 15493;
        sin_table[102] = 15557;
        sin_table[103] = 15619;
        sin_table[104] = 15679;
        sin_table[105] = 15736;
        sin_table[106] = 15791;
        sin_table[107] = 15843;
        sin_table[108] = 15893;
        sin_table[109] = 15941;
        sin_table[110] = 15986;
        sin_table[111] = 16029;
        sin_table[112] = 16069;
        sin_table[113] = 16107;
        sin_table[114] = 16143;
        sin_table[115] = 16176;
        sin_table[116] = 16207;
        sin_table[117] = 16235;
        sin_table[118] = 16261;
        sin_table[119] = 16284;
        sin_table[120] = 16305;
        sin_table[121] = 16324;
        sin_table[122] = 16340;
        sin_table[123] = 16353;
        sin_table[124] = 16364;
        sin_table[125] = 16373;
        sin_table[126] = 16379;
        sin_table[127] = 16383;
        // The last entry is exactly 16384, the fixed-point value of 1.0, so scaled results are in
        // units of 1/16384.
        sin_table[128] = 16384;
        
        // A null size category name means the device's screen size matched none the app knows. The
        // alert passes -1 and null for its later button slots, so "Exit" is the only labelled
        // button.
        if(GS60_Android_Main.gs60_android_main.GetAndroidSizeCategory_Name() == null) {
            // The screen width and height are added to the message so the user can report their
            // resolution.
            String device_not_supported_message="Sorry, your device is not currently supported by this application. Please contact customercare@company.example and let us know what device you have. ("+applet.dph_screen_w__use_macro_instead+" x "+applet.dph_screen_h__use_macro_instead+")";
        	GS60_Android_Main.gs60_android_main.createAlert(0, "Error", 
        			device_not_supported_message,
        			"Exit", 0, 0, -1,
        			null, 0, 0, 0,
        			null, 0, 0, 0);
        	// Cleared only after the alert is queued, so the alert appears even though later setup
        	// is skipped.
        	size_category_found = false;
        }
        
        // Init comes before SetLanguage, and the language is fixed to "eng" on every start.
        external_text_mgr.Init(this);

        String temp_lang = "eng";

        applet.external_text_mgr.SetLanguage(temp_lang);

        // The background thread starts before the sound manager, renderer and menu manager exist,
        // so it runs while they are still being created.
        LaunchBackgroundThread();
        m_GS60_SoundMgr = new GS60_SoundMgr(this);

        gs60_renderer.Init(this);

        
        menu_mgr = new PROJ_Menu_Mgr(this);

        // Delayed asset setup must come before PROJ_startApp. Both are skipped on unsupported
        // devices.
        if(size_category_found) {
        	startApp_Helper__DelayedAssetInitialization();        	
        }
        
        if(size_category_found) {
            PROJ_startApp();
        }

        // Each dynamic_little_boxes index from 0 to 10 gets a title rectangle and a button
        // rectangle, built from screen size and positional_data[0] entries. Every lookup falls
        // back to 1 when positional_data is null, so the arithmetic never throws but gives
        // near-full-screen sizes. With null data, title_x is 0 (1 >> 1), title_w is width - 1, and
        // the common button_h is height + 1.
        dynamic_little_boxes__cur_index = 0;

        // This reduces to p57 >> 1, with title_w = width - p57, so the title is centred with half
        // of p57 on each side. Example: width 480 and p57 = 40 give x = 20 and w = 440. A negative
        // p57 would make x negative.
        dynamic_little_boxes__title_x[0] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][57] : 1))) >> 1;
        dynamic_little_boxes__title_y[0] = (applet.positional_data!=null ? applet.positional_data[0][42] : 1);
        dynamic_little_boxes__title_w[0] = applet.dph_screen_w__use_macro_instead - ((applet.positional_data!=null ? applet.positional_data[0][57] : 1));
        dynamic_little_boxes__title_h[0] = (applet.positional_data!=null ? applet.positional_data[0][43] : 1);
        // The button is centred horizontally: (width - p58) >> 1. Example: width 480 and p58 = 300
        // give x = 90. If p58 is wider than the screen, x goes negative, because >> rounds toward
        // minus infinity.
        dynamic_little_boxes__button_x[0] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][58] : 1)) >> 1;
        dynamic_little_boxes__button_y[0] = ((applet.positional_data!=null ? applet.positional_data[0][52] : 1)) - (applet.positional_data!=null ? applet.positional_data[0][46] : 1);
        dynamic_little_boxes__button_w[0] = (applet.positional_data!=null ? applet.positional_data[0][58] : 1);
        // The +p43 +p47 and -p43 -p47 terms cancel, so this is height - p49 + 2*p46. Example:
        // height 800, p49 = 200 and p46 = 10 give 620. The same shape recurs for indices 3, 5, 6,
        // 9 and 10 (plus p112 for 4), so keep them in step when editing one.
        dynamic_little_boxes__button_h[0] = (applet.dph_screen_h__use_macro_instead
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][49] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)+(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][46] : 1)+(applet.positional_data!=null ? applet.positional_data[0][46] : 1)
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)-(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
        );

        dynamic_little_boxes__title_x[10] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][57] : 1))) >> 1;
        dynamic_little_boxes__title_y[10] = (applet.positional_data!=null ? applet.positional_data[0][42] : 1);
        dynamic_little_boxes__title_w[10] = applet.dph_screen_w__use_macro_instead - ((applet.positional_data!=null ? applet.positional_data[0][57] : 1));
        dynamic_little_boxes__title_h[10] = (applet.positional_data!=null ? applet.positional_data[0][43] : 1);
        dynamic_little_boxes__button_x[10] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][59] : 1)) >> 1;
        dynamic_little_boxes__button_y[10] = ((applet.positional_data!=null ? applet.positional_data[0][52] : 1)) - (applet.positional_data!=null ? applet.positional_data[0][46] : 1);
        dynamic_little_boxes__button_w[10] = (applet.positional_data!=null ? applet.positional_data[0][59] : 1);
        dynamic_little_boxes__button_h[10] = (applet.dph_screen_h__use_macro_instead
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][49] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)+(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][46] : 1)+(applet.positional_data!=null ? applet.positional_data[0][46] : 1)
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)-(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
        );

        dynamic_little_boxes__title_x[1] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][57] : 1))) >> 1;
        dynamic_little_boxes__title_y[1] = (applet.positional_data!=null ? applet.positional_data[0][42] : 1);
        dynamic_little_boxes__title_w[1] = applet.dph_screen_w__use_macro_instead - ((applet.positional_data!=null ? applet.positional_data[0][57] : 1));
        dynamic_little_boxes__title_h[1] = (applet.positional_data!=null ? applet.positional_data[0][43] : 1);
        dynamic_little_boxes__button_x[1] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][58] : 1)) >> 1;
        dynamic_little_boxes__button_y[1] = ((applet.positional_data!=null ? applet.positional_data[0][54] : 1)) - (applet.positional_data!=null ? applet.positional_data[0][46] : 1);
        dynamic_little_boxes__button_w[1] = (applet.positional_data!=null ? applet.positional_data[0][58] : 1);
        // Unlike index 0, this subtracts p48 instead of p43 + p47, giving height - p49 + p43 + p47
        // + 2*p46 - p48. The button also starts at p54 rather than p52.
        dynamic_little_boxes__button_h[1] =
                (applet.dph_screen_h__use_macro_instead
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][49] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)+(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][46] : 1)+(applet.positional_data!=null ? applet.positional_data[0][46] : 1)
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][48] : 1)
        );
        
        dynamic_little_boxes__title_x[2] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][57] : 1))) >> 1;
        dynamic_little_boxes__title_y[2] = (applet.positional_data!=null ? applet.positional_data[0][42] : 1);
        dynamic_little_boxes__title_w[2] = applet.dph_screen_w__use_macro_instead - ((applet.positional_data!=null ? applet.positional_data[0][57] : 1));
        dynamic_little_boxes__title_h[2] = (applet.positional_data!=null ? applet.positional_data[0][43] : 1);
        dynamic_little_boxes__button_x[2] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][58] : 1)) >> 1;
        dynamic_little_boxes__button_y[2] = ((applet.positional_data!=null ? applet.positional_data[0][54] : 1)) - (applet.positional_data!=null ? applet.positional_data[0][46] : 1);
        // The width shrinks by p61, but x is still centred on the full p58 width, so the left edge
        // lines up with index 1 and the right edge is pulled in by p61. Index 5 does the same with
        // p61, and index 6 with p62.
        dynamic_little_boxes__button_w[2] = ((applet.positional_data!=null ? applet.positional_data[0][58] : 1))-(applet.positional_data!=null ? applet.positional_data[0][61] : 1);
        dynamic_little_boxes__button_h[2] =
                (applet.dph_screen_h__use_macro_instead
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][49] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)+(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][46] : 1)+(applet.positional_data!=null ? applet.positional_data[0][46] : 1)
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][48] : 1)
        );

        dynamic_little_boxes__title_x[3] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][57] : 1))) >> 1;
        dynamic_little_boxes__title_y[3] = (applet.positional_data!=null ? applet.positional_data[0][42] : 1);
        dynamic_little_boxes__title_w[3] = applet.dph_screen_w__use_macro_instead - ((applet.positional_data!=null ? applet.positional_data[0][57] : 1));
        dynamic_little_boxes__title_h[3] = (applet.positional_data!=null ? applet.positional_data[0][43] : 1);
        // The button is widened by p13, and the combined width p58 + p13 is centred, so x moves
        // left by about p13 / 2 compared with index 0.
        dynamic_little_boxes__button_x[3] = (applet.dph_screen_w__use_macro_instead -((applet.positional_data!=null ? applet.positional_data[0][58] : 1)+(applet.positional_data!=null ? applet.positional_data[0][13] : 1))) >> 1;
        dynamic_little_boxes__button_y[3] = ((applet.positional_data!=null ? applet.positional_data[0][52] : 1)) - (applet.positional_data!=null ? applet.positional_data[0][46] : 1);
        dynamic_little_boxes__button_w[3] = ((applet.positional_data!=null ? applet.positional_data[0][58] : 1)+(applet.positional_data!=null ? applet.positional_data[0][13] : 1));
        dynamic_little_boxes__button_h[3] =
                (applet.dph_screen_h__use_macro_instead
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][49] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)+(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][46] : 1)+(applet.positional_data!=null ? applet.positional_data[0][46] : 1)
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)-(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
        );

        dynamic_little_boxes__title_x[4] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][57] : 1))) >> 1;
        dynamic_little_boxes__title_y[4] = (applet.positional_data!=null ? applet.positional_data[0][42] : 1);
        dynamic_little_boxes__title_w[4] = applet.dph_screen_w__use_macro_instead - ((applet.positional_data!=null ? applet.positional_data[0][57] : 1));
        dynamic_little_boxes__title_h[4] = (applet.positional_data!=null ? applet.positional_data[0][43] : 1);
        dynamic_little_boxes__button_x[4] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][58] : 1)) >> 1;
        dynamic_little_boxes__button_y[4] = ((applet.positional_data!=null ? applet.positional_data[0][52] : 1)) - (applet.positional_data!=null ? applet.positional_data[0][46] : 1);
        dynamic_little_boxes__button_w[4] = (applet.positional_data!=null ? applet.positional_data[0][58] : 1);
        // Same as index 0, plus p112 added to the height.
        dynamic_little_boxes__button_h[4] = (applet.positional_data!=null ? applet.positional_data[0][112] : 1)+(applet.dph_screen_h__use_macro_instead
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][49] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)+(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][46] : 1)+(applet.positional_data!=null ? applet.positional_data[0][46] : 1)
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)-(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
        );

        dynamic_little_boxes__title_x[5] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][57] : 1))) >> 1;
        dynamic_little_boxes__title_y[5] = (applet.positional_data!=null ? applet.positional_data[0][42] : 1);
        dynamic_little_boxes__title_w[5] = applet.dph_screen_w__use_macro_instead - ((applet.positional_data!=null ? applet.positional_data[0][57] : 1));
        dynamic_little_boxes__title_h[5] = (applet.positional_data!=null ? applet.positional_data[0][43] : 1);
        dynamic_little_boxes__button_x[5] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][58] : 1)) >> 1;
        dynamic_little_boxes__button_y[5] = ((applet.positional_data!=null ? applet.positional_data[0][52] : 1)) - (applet.positional_data!=null ? applet.positional_data[0][46] : 1);
        dynamic_little_boxes__button_w[5] = (applet.positional_data!=null ? applet.positional_data[0][58] : 1)-(applet.positional_data!=null ? applet.positional_data[0][61] : 1);
        dynamic_little_boxes__button_h[5] =
                (applet.dph_screen_h__use_macro_instead
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][49] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)+(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][46] : 1)+(applet.positional_data!=null ? applet.positional_data[0][46] : 1)
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)-(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
        );

        dynamic_little_boxes__title_x[6] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][57] : 1))) >> 1;
        dynamic_little_boxes__title_y[6] = (applet.positional_data!=null ? applet.positional_data[0][42] : 1);
        dynamic_little_boxes__title_w[6] = applet.dph_screen_w__use_macro_instead - ((applet.positional_data!=null ? applet.positional_data[0][57] : 1));
        dynamic_little_boxes__title_h[6] = (applet.positional_data!=null ? applet.positional_data[0][43] : 1);
        dynamic_little_boxes__button_x[6] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][58] : 1)) >> 1;
        dynamic_little_boxes__button_y[6] = ((applet.positional_data!=null ? applet.positional_data[0][52] : 1)) - (applet.positional_data!=null ? applet.positional_data[0][46] : 1);
        dynamic_little_boxes__button_w[6] = ((applet.positional_data!=null ? applet.positional_data[0][58] : 1))-(applet.positional_data!=null ? applet.positional_data[0][62] : 1);
        dynamic_little_boxes__button_h[6] =
                (applet.dph_screen_h__use_macro_instead
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][49] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)+(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][46] : 1)+(applet.positional_data!=null ? applet.positional_data[0][46] : 1)
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)-(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
        );

        dynamic_little_boxes__title_x[7] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][57] : 1))) >> 1;
        dynamic_little_boxes__title_y[7] = (applet.positional_data!=null ? applet.positional_data[0][42] : 1);
        dynamic_little_boxes__title_w[7] = applet.dph_screen_w__use_macro_instead - ((applet.positional_data!=null ? applet.positional_data[0][57] : 1));
        dynamic_little_boxes__title_h[7] = (applet.positional_data!=null ? applet.positional_data[0][43] : 1);
        dynamic_little_boxes__button_x[7] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][58] : 1)) >> 1;
        // This button sits p53 higher than the others, which start at p52 - p46.
        dynamic_little_boxes__button_y[7] = ((applet.positional_data!=null ? applet.positional_data[0][52] : 1)) - (applet.positional_data!=null ? applet.positional_data[0][46] : 1) - (applet.positional_data!=null ? applet.positional_data[0][53] : 1);
        dynamic_little_boxes__button_w[7] = (applet.positional_data!=null ? applet.positional_data[0][58] : 1);
        // In landscape (width strictly greater than height) p50 is also subtracted; a square
        // screen takes the portrait branch. The p43 + p47 reduction that the other indices fold in
        // is applied afterwards, once, to whichever branch was chosen.
        dynamic_little_boxes__button_h[7] = (applet.dph_screen_w__use_macro_instead>applet.dph_screen_h__use_macro_instead)
                ?
                (applet.dph_screen_h__use_macro_instead
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][49] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)+(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][46] : 1)+(applet.positional_data!=null ? applet.positional_data[0][46] : 1)
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][50] : 1)
        )
                :
                (applet.dph_screen_h__use_macro_instead
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][49] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)+(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][46] : 1)+(applet.positional_data!=null ? applet.positional_data[0][46] : 1)
                );
        // This runs after the ternary, so both orientations lose p43 + p47. Moving it inside one
        // branch would change only that orientation.
        dynamic_little_boxes__button_h[7] -= ((applet.positional_data!=null ? applet.positional_data[0][43] : 1)+(applet.positional_data!=null ? applet.positional_data[0][47] : 1));

        dynamic_little_boxes__title_x[9] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][57] : 1))) >> 1;
        dynamic_little_boxes__title_y[9] = (applet.positional_data!=null ? applet.positional_data[0][42] : 1);
        dynamic_little_boxes__title_w[9] = applet.dph_screen_w__use_macro_instead - ((applet.positional_data!=null ? applet.positional_data[0][57] : 1));
        dynamic_little_boxes__title_h[9] = (applet.positional_data!=null ? applet.positional_data[0][43] : 1);
        dynamic_little_boxes__button_x[9] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][58] : 1)) >> 1;
        dynamic_little_boxes__button_y[9] = ((applet.positional_data!=null ? applet.positional_data[0][52] : 1)) - (applet.positional_data!=null ? applet.positional_data[0][46] : 1);
        dynamic_little_boxes__button_w[9] = (applet.positional_data!=null ? applet.positional_data[0][58] : 1);
        // Index 0's height with p51 also removed: height - p49 + 2*p46 - p51.
        dynamic_little_boxes__button_h[9] = (applet.dph_screen_h__use_macro_instead
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][49] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)+(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][46] : 1)+(applet.positional_data!=null ? applet.positional_data[0][46] : 1)
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][51] : 1)-(applet.positional_data!=null ? applet.positional_data[0][43] : 1)-(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
        );

        // Index 8 is filled after 9. Each index depends only on screen size and positional_data,
        // so the order among them has no effect.
        dynamic_little_boxes__title_x[8] = (applet.dph_screen_w__use_macro_instead - (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][57] : 1))) >> 1;
        dynamic_little_boxes__title_y[8] = (applet.positional_data!=null ? applet.positional_data[0][42] : 1);
        dynamic_little_boxes__title_w[8] = applet.dph_screen_w__use_macro_instead - ((applet.positional_data!=null ? applet.positional_data[0][57] : 1));
        dynamic_little_boxes__title_h[8] = (applet.positional_data!=null ? applet.positional_data[0][43] : 1);
        dynamic_little_boxes__button_x[8] = (applet.dph_screen_w__use_macro_instead - (applet.positional_data!=null ? applet.positional_data[0][58] : 1)) >> 1;
        dynamic_little_boxes__button_y[8] = ((applet.positional_data!=null ? applet.positional_data[0][52] : 1)) - (applet.positional_data!=null ? applet.positional_data[0][46] : 1);
        dynamic_little_boxes__button_w[8] = (applet.positional_data!=null ? applet.positional_data[0][58] : 1);
        // The same landscape/portrait split and later p43 + p47 subtraction as index 7, but the
        // button keeps the ordinary p52 - p46 top.
        dynamic_little_boxes__button_h[8] =  (applet.dph_screen_w__use_macro_instead>applet.dph_screen_h__use_macro_instead)
                ?
                (applet.dph_screen_h__use_macro_instead
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][49] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)+(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][46] : 1)+(applet.positional_data!=null ? applet.positional_data[0][46] : 1)
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][50] : 1)
        )
                :
                (applet.dph_screen_h__use_macro_instead
                        -
                        (applet.positional_data!=null ? applet.positional_data[0][49] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][43] : 1)+(applet.positional_data!=null ? applet.positional_data[0][47] : 1)
                        +
                        (applet.positional_data!=null ? applet.positional_data[0][46] : 1)+(applet.positional_data!=null ? applet.positional_data[0][46] : 1)
                );

        dynamic_little_boxes__button_h[8] -= ((applet.positional_data!=null ? applet.positional_data[0][43] : 1)+(applet.positional_data!=null ? applet.positional_data[0][47] : 1));

        // Menu 1 is activated only when the size category was found; otherwise no menu is
        // activated.
        if(size_category_found) {

            menu_mgr.ActivateMenu(1);
        }

        // Called after the menu has been activated and the layout boxes are filled.
        ConsiderSwappingTheCanvas(true);
        // The microtransaction manager is built last, after the canvas call, and Init receives
        // this applet.
        m_GS60_MicrotransactionMgr = null;

        applet.m_GS60_MicrotransactionMgr = new GS60_MicrotransactionMgr();

        if(applet.m_GS60_MicrotransactionMgr!=null)
        {
            applet.m_GS60_MicrotransactionMgr.Init(applet);
        }
    }
}
