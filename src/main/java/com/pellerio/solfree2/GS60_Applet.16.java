package com.pellerio.solfree2;

import android.os.SystemClock;
import java.io.File;
import java.io.InputStream;

class GS60_Applet {

    private GS60_Applet applet;

    
    public PROJ_LeaderboardMgr m_GS60_Leaderboard =  new PROJ_LeaderboardMgr();

    public int    winnable_game_numbers[];
    

    public byte   winnable_game_play_style[];
    public int    daily_deal_best_scores[];
    public int    daily_deal_score[];
    public int    daily_deal_piggy_back_score[];
    public int    piggy_back_score_bitmask;
    public int    version_number_for_the_loaded_save_file;

    public int    current_daily_deal_version;
    public int    daily_deals_played_bitmask;
    public int    daily_deals_seen_bitmask;
    public int    daily_deals_seen_bitmask_since_last_sync;
    public int    new_icon_bitmask;

    public boolean auto_score_posting;

    public boolean shown_first_daily_deal_text;

    public boolean is_account_merged;

    public int    network_updates__cmshop_id__gmg;
    public int    network_updates__cmshop_id__gmg_2;
    public int    network_updates__cur_mktg_version_downloaded;

    /**
     * Fields are read in the exact order the save writer emits them, so any change here must be
     * mirrored there. Both length counts come before either string.
     */
    public void PROJ_Leaderboard_Load(InputStream handle) throws Exception {
        int   u_cnt     = applet.LoadSave_ReadS32(handle);
        int   p_cnt     = applet.LoadSave_ReadS32(handle);
        StringBuffer sb = new StringBuffer(16);
        // The password and the is_female flag are stored only when a username exists. With u_cnt
        // of 0 the stream goes straight to the daily deal fields.
        if(u_cnt > 0) {

	    int  h = 0;
	    for(h=0; h<u_cnt; h++) {
		// Each character is one 16-bit unit, so u_cnt counts UTF-16 units, not bytes.
		char c = (char)applet.LoadSave_ReadU16(handle);
		sb.append(c);
	    }
	    m_GS60_Leaderboard.username = null;
	    m_GS60_Leaderboard.username = sb.toString();

	    if(p_cnt > 0) {
		sb.setLength(0);
		for(h=0; h<p_cnt; h++) {
		    char c = (char)applet.LoadSave_ReadU16(handle);
		    sb.append(c);
		}
		m_GS60_Leaderboard.userpassword = null;
		m_GS60_Leaderboard.userpassword = sb.toString();
	    }
	    // u_cnt > 0 guarantees a non-empty username here, so charAt(0) cannot throw. Names already
	    // starting with '-' are left unchanged.
	    if (version_number_for_the_loaded_save_file < 33818624) {
		// Older saves with a plain username and no password are treated as a Facebook login.
		if (m_GS60_Leaderboard.username != null ) {

		    if (m_GS60_Leaderboard.username.charAt(0) != '-') {
			if (m_GS60_Leaderboard.userpassword == null) {
			    m_GS60_Leaderboard.username = null;
			    m_GS60_Leaderboard.username = "--FACEBOOK--";
			}
		    }
		}
	    }
	    // This flag is read only inside the username branch, matching where the writer places it.
	    m_GS60_Leaderboard.is_female = applet.LoadSave_ReadBool(handle);
	    
        }
	

        current_daily_deal_version                 = applet.LoadSave_ReadS32(handle);

        daily_deals_played_bitmask                 = applet.LoadSave_ReadS32(handle);
        daily_deals_seen_bitmask                   = applet.LoadSave_ReadS32(handle);

	daily_deals_seen_bitmask_since_last_sync   = applet.LoadSave_ReadS32(handle); 

        new_icon_bitmask                           = applet.LoadSave_ReadS32(handle);

        
	int f;
        // Counts are fixed (16, 3, 15, 15), and each winnable entry is an S32 followed by a U8.
        // The arrays are not allocated here and must already hold at least these many slots.
        for(f=0; f<16; f++) {
            winnable_game_numbers[f]    = applet.LoadSave_ReadS32(handle);
            winnable_game_play_style[f] = (byte)applet.LoadSave_ReadU8(handle);
            
        }
        for(f=0; f<3; f++) {
            daily_deal_best_scores[f]    = applet.LoadSave_ReadS32(handle);
        }
        for(f=0; f<15; f++) {
            daily_deal_score[f]    = applet.LoadSave_ReadS32(handle);
        }
        for(f=0; f<15; f++) {
            daily_deal_piggy_back_score[f]    = applet.LoadSave_ReadS32(handle);
        }

        piggy_back_score_bitmask = applet.LoadSave_ReadS32(handle);
        auto_score_posting       = applet.LoadSave_ReadBool(handle);


        shown_first_daily_deal_text = applet.LoadSave_ReadBool(handle);
        is_account_merged           = applet.LoadSave_ReadBool(handle); 
        
    }

    public void    ConditionallyCleanupExtraDownloadedAssets_Cleanup(String fname) {
    }

    public void ConditionallyCleanupExtraDownloadedAssets() {
	File myFilesDir = GS60_Android_Main.gs60_android_main.getFilesDir();
	String[] fileList = myFilesDir.list();
	// File.list() returns null on an I/O error or when the path is not a directory.
	if (fileList != null) {
	    int len = fileList.length;
	    int j;
	    for (j=0;j<len;j++) {
		ConditionallyCleanupExtraDownloadedAssets_Cleanup( fileList[j]);
	    

	    }
	}
    }

    public void DeleteAllDownloadedCardBacks() {

        // Covers ids 5000 to 5999, e.g. "dl_item_5000.bin". Missing files and exceptions are
        // ignored, so one failure doesn't stop the sweep.
        for(int i=5000; i<6000; i++) {

            String f = "dl_item_" + i + ".bin";
            try {
		GS60_Android_Main.gs60_android_main.deleteFile(f);
            }
            catch(Exception e) {
            }
        }
    }

    
    public void FileDownload_DeleteUpdateFile() {

        try {
	    GS60_Android_Main.gs60_android_main.deleteFile("dl_general.sav");
        }
        catch(Exception e) {
        }
        // Clearing the asset cache after the delete, then reloading positional data, keeps the old
        // downloaded data from staying in use.
        GS60_AssetMgr.Clear();

        if(applet != null) {
            applet.PositionalData_ReloadPossiblyNewFile__EngineUseOnly();
        }
    }

    public void FileDownload_RemoveUpdates() {
        FileDownload_DeleteUpdateFile();
            
        // These resets happen after the file delete and are persisted by the save at the end.
        network_updates__cur_mktg_version_downloaded       = 0;
        applet.ReloadText_Mktg(1);
        applet.GetRewardsStoreListInfo();

        network_updates__cmshop_id__gmg = 0;
        network_updates__cmshop_id__gmg_2 = 0;

        applet.SaveGame_NastySaveForPhonesThatDontCallDestroyApp();
    }

    public void ReloadText_Mktg(int flags) {
        // Falls back to the built-in text when the marketing decompressor can't be loaded.

        if(applet.external_text_mgr.LoadDecompressor(1, "/huffman_data_mktg_")) {
            applet.external_text_mgr.LoadFile(1, 1, "/text_mktg_update_");
	    
        } else {
            applet.external_text_mgr.LoadDecompressor(1, "/huffman_data_");
            applet.external_text_mgr.LoadFile(1, 1, "/text_builtin_mktg_update_");
        }

        if(applet.external_text_mgr.LoadDecompressor(2, "/huffman_data_mktg_")) {
            applet.external_text_mgr.LoadFile(2, 2, "/text_store_");
	    
        } else {
            applet.external_text_mgr.LoadDecompressor(2, "/huffman_data_");
            applet.external_text_mgr.LoadFile(2, 2, "/text_builtin_store_");
        }
        

    }

    // -- Begin daily deals ---------------
    GS60_Android_Image daily_menu_arrows;

    public void PROJ_DrawLeftRightArrows() {
        // Loading is retried on every call until the image reports loaded.
        if(daily_menu_arrows == null || daily_menu_arrows.isLoaded() == false) {
	    
            if(daily_menu_arrows == null) {
                daily_menu_arrows = new  GS60_Android_Image();
            }
            daily_menu_arrows.LoadImage("/menu_h_arrows.png");
        }
        // Alternates every 400 ms: at 1000 ms, 1000/400 = 2, which is even, so flashed; at 1300 ms
        // it is 3, so not. After the int cast wraps negative, % 2 gives -1 or 0, so it still
        // toggles.
        boolean flashed = ((int)SystemClock.uptimeMillis() / 400 % 2 == 0);

        // The image is a 2x2 sheet. Columns are the left and right arrows, rows are the two flash
        // frames. Shifting the draw position up by arrow_h shows the lower row through the clip.
        int arrow_w = (daily_menu_arrows.getWidth() / 2);
        int arrow_h = (daily_menu_arrows.getHeight() / 2);
        
        applet.gs60_renderer.DrawSubImage(daily_menu_arrows,
                                          applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] -  (applet.positional_data == null ? (1) : applet.positional_data[0][103]),
                                          (applet.positional_data == null ? (1) : applet.positional_data[0][104]),
                                          arrow_w,
                                          arrow_h,
                                          applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] -  (applet.positional_data == null ? (1) : applet.positional_data[0][103]),
                                          (applet.positional_data == null ? (1) : applet.positional_data[0][104]) - (flashed ? arrow_h : 0),
                                          0xffffff,
                                          0);
        applet.NoClip();
        applet.Touchscreen_HotspotRegistry_AddHotspot(applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] -  (applet.positional_data == null ? (1) : applet.positional_data[0][103]),
                                                      (applet.positional_data == null ? (1) : applet.positional_data[0][104]),
                                                      arrow_w,
                                                      arrow_h,                      
                                                      12,
                                                      24);
        
        
        // Mirrors the left arrow about the screen width. The extra arrow_w in the draw x brings
        // the right-hand column into the clip.
        applet.gs60_renderer.DrawSubImage(daily_menu_arrows,
                                          applet.dph_screen_w__use_macro_instead - (applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] -  (applet.positional_data == null ? (1) : applet.positional_data[0][103])) - arrow_w,
                                          (applet.positional_data == null ? (1) : applet.positional_data[0][104]),
                                          arrow_w,
                                          arrow_h,
                                          applet.dph_screen_w__use_macro_instead - (applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] -  (applet.positional_data == null ? (1) : applet.positional_data[0][103])) - (arrow_w*2),
                                          (applet.positional_data == null ? (1) : applet.positional_data[0][104]) - (flashed ? arrow_h : 0),
                                          0xffffff,
                                          0);
        applet.NoClip();
        applet.Touchscreen_HotspotRegistry_AddHotspot(applet.dph_screen_w__use_macro_instead - (applet.dynamic_little_boxes__button_x[applet.dynamic_little_boxes__cur_index] -  (applet.positional_data == null ? (1) : applet.positional_data[0][103])) - arrow_w,
                                                      (applet.positional_data == null ? (1) : applet.positional_data[0][104]),
                                                      arrow_w,
                                                      arrow_h,                      
                                                      13,
                                                      24);

    }

    public GS60_Android_Image menu_big_digits;
    public int DrawRCWithIconHeader(int reward_count, int x, int y) {

        if(menu_big_digits == null || menu_big_digits.isLoaded() == false) {
	    
            if(menu_big_digits == null) {
                menu_big_digits = new  GS60_Android_Image();
            }
            menu_big_digits.LoadImage("/menu_bigdigits.png");
        }
                                        
        // The strip has 11 equal cells: digits 0 to 9 at cells 0 to 9 and the icon at cell 10.
        int digit_w = (menu_big_digits.getWidth() / 11);
        int digit_h = menu_big_digits.getHeight();

        int digit_x = x;
        // Three or more digits push the icon one full cell plus half the spacing from
        // positional_data[0][181].
        if(reward_count < 100) {
            digit_x += digit_w / 2; // half a digit to the right for two digits or fewer
        } else {
            digit_x += digit_w + (applet.positional_data == null ? (1) : applet.positional_data[0][181]) / 2;
        }
        
        // Draw the icon (eleventh cell of the strip) first
        applet.gs60_renderer.DrawSubImage(menu_big_digits,
                                          digit_x,
                                          y,
                                          digit_w,
                                          digit_h,
                                          digit_x - (10 * digit_w),
                                          y,
                                          0xffffff,
                                          0);

        applet.NoClip();
       
        

        // Then the digits of the reward count, right to left
        digit_x -=  (applet.positional_data == null ? (1) : applet.positional_data[0][182]);
       
        int rc = reward_count;
    
        // Each step moves left by one cell plus spacing and draws rc % 10. For 125 the order is 5,
        // 2, 1. Zero or negative counts draw only the icon.
        while(rc > 0) {

            digit_x -= digit_w + (applet.positional_data == null ? (1) : applet.positional_data[0][181]);
            
            applet.gs60_renderer.DrawSubImage(menu_big_digits,
                                              digit_x,
                                              y,
                                              digit_w,
                                              digit_h,
                                              digit_x - ((rc % 10) * digit_w),
                                              y,
                                              0xffffff,
                                              0);

            applet.NoClip();
            rc = rc / 10;
        }

        // Returns the left edge of the last digit drawn. With no digits, it is the icon x minus
        // the gap from positional_data[0][182].
        return digit_x;
    }
    
}
