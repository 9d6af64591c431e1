package com.pellerio.solfree2;

/**
 * Holds the shared image, font and layout state, plus helpers that reset card backs, map pile
 * positions to pixels and reload graphics. The fixed loop counts in these methods assume the
 * arrays here are at least that long.
 */
class GS60_Applet {
    public GS60_FacebookConnectMgr m_GS60_FBConnectMgr = new GS60_FacebookConnectMgr();
    /**
     * Must hold at least 16 entries, because PROJ_ResetCardbackToDefault writes indexes 0 to 15.
     */
    public short each_game__cur_card_back_id[] ;
    
    public int old_applied_cardback;
    public int cur_card_back; 
    public int default_cb_number; 
public sCustomSolitaireGameBase custom_game; 

public GS60_Android_Image sparkle__animation; 
public GS60_Android_Image tutorial_arrowImage;

    public void PROJ_ResetCardbackToDefault()
    {
        // Falls back to the default card back when the last applied one has no image, and records
        // the default as the applied one. Otherwise the last applied card back is kept.
        if(!GS60_Android_Image.ImageExists("/cb28x39_" + old_applied_cardback + ".png"))
        {
            cur_card_back = default_cb_number;
            old_applied_cardback = cur_card_back;
        }
        else
        {
            cur_card_back = old_applied_cardback;
        }
        
        // Every one of the 16 per-game slots gets the same id, offset by 5000. For example, a card
        // back of 3 stores 5003.
        for(int i_cb = 0; i_cb < 16; i_cb++)
        {
            each_game__cur_card_back_id[i_cb] = (short) (5000 + cur_card_back);
        }
        
        // Runs only after the card back ids are set, so it reads the updated values.
        GetRewardsStoreListInfo();
    }
    
    public void PROJ_AsyncNetworking_Callback(int result, byte[] data, int data_len, int network_call_id,
            int cb_param_1, int cb_param_2)
    {
    }

    public void GS60PROJ_Callback__UsageTrackingTimeline__BufferFlush()
    {
    }
    
    
    
    /**
     * Matches by reference (==), not equals(), so only the exact object held in cur_game_stats is
     * found. If nothing matches, the result is 0, the same as a match in slot 0.
     */
    public int GetCurStatIndex()
    {
        for(int i = 0; i < 23; i++)
        {
            if(applet.stats[i] == applet.cur_game_stats)
            {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns a y pixel value built from three parts: an optional fixed or screen-relative pixel
     * offset, the y position of the pile's first card, and a distance in thousandths of a card
     * step.
     */
    public int SET_LIGHTMAP_HELPER__PILE_AND_OFFSET_TO_PIXEL(int pile, int game_unit_offset, int pixel_offset)
    {
        
        int retval = 0;
        
        switch(pixel_offset)
        {
            case -1001: break; // no pixel offset
            case -1002: retval += applet.dph_screen_h__use_macro_instead - applet.proj_canvas.sb_bar_h; break; // screen bottom above the soft button bar
            case -1003: retval += applet.dph_screen_h__use_macro_instead; break; // screen bottom
            default: retval += pixel_offset;
        }
        
        // A negative pile adds no pile position, so the result uses only the two offsets.
        if(pile >= 0)
        {
            sPile p = custom_game.cur_layout.GetPile(pile);
            // The returned long packs x in the high 32 bits and y in the low 32 bits. Only y is
            // added to the result.
            long two_fix = p.getCardLoc(custom_game, pile, custom_game.layout_info.GetPileInfo(pile), 0);
            int x = (int) (two_fix >> 32);
            int y = (int) two_fix;
            retval += proj_canvas.yoff + y;
        }
        
        // Multiplies before dividing so fractions of a step are kept until the end. For example, a
        // card height of 60, spacing of 10 and offset of 500 give 500 * 70 / 1000 = 35 pixels.
        // Integer division truncates toward zero, including for negative offsets.
        return retval + (game_unit_offset) * (applet.custom_game.card_pix_height + applet.custom_game.card_y_pixel_spacing) / 1000;
    }
    
    /**
     * Every image is released first, because its texture no longer exists after the context loss.
     * The fonts are then initialised and tinted again. The arrays feed_icons,
     * rewards_store_dl_thumbnails and menu_button are not allocated here, so they must already
     * exist with at least 10, 32 and 6 entries.
     */
    public void PROJ_ReloadImagesDueToLossOfOpenGLContext()
    {
        
        graphical_font.Release();
        graphical_font_header.Release();
        graphical_font_text.Release();
        graphical_font_text_small.Release();
        graphical_font_menu_reg.Release();
        graphical_font_title.Release();
        game_font.Release();
        if(applet.tableImage != null) applet.tableImage.ReleaseImage();
        for(int i=0; i < 13; i++) if(menu_button_bg[i] != null) menu_button_bg[i].ReleaseImage();
        if(menu_title_logo != null) menu_title_logo.ReleaseImage();
        if(menu_title_logo_sm != null) menu_title_logo_sm.ReleaseImage();
        for(int i=0; i < 6; i++) if(menu_credit_bar_bg[i] != null) menu_credit_bar_bg[i].ReleaseImage();
        if(menu_play_button_portrait != null) menu_play_button_portrait.ReleaseImage();
        if(menu_play_button_landscape != null) menu_play_button_landscape.ReleaseImage();
        if(menu_bg != null) menu_bg.ReleaseImage();
        if(menu_bg_top != null) menu_bg_top.ReleaseImage();
        if(menu_icon_lit != null) menu_icon_lit.ReleaseImage();
        if(menu_icon_big != null) menu_icon_big.ReleaseImage();
        if(menu_frame != null) menu_frame.ReleaseImage();
        if(menu_credit_bar_bg_overlay != null) menu_credit_bar_bg_overlay.ReleaseImage();
        if(menu_credit_bar_bg_free != null) menu_credit_bar_bg_free.ReleaseImage();
        if(menu_bar_icon != null) menu_bar_icon.ReleaseImage();
        if(menu_credit_bar_digits != null) menu_credit_bar_digits.ReleaseImage();
        if(sale_tag != null) sale_tag.ReleaseImage();
        if(menu_label_sync_score != null) menu_label_sync_score.ReleaseImage();
        if(daily_menu_arrows != null) daily_menu_arrows.ReleaseImage();
        if(daily_menu_credit_icon != null) daily_menu_credit_icon.ReleaseImage();
        if(preview_store_icon_frame != null) preview_store_icon_frame.ReleaseImage();
        if(win_lose_dialog_image != null) win_lose_dialog_image.ReleaseImage();
        if(preview_store_large_icon != null) preview_store_large_icon.ReleaseImage();
        if(wheel_frames != null) wheel_frames.ReleaseImage();
        if(wheel_digits != null) wheel_digits.ReleaseImage();
        if(wheel_squares != null) wheel_squares.ReleaseImage();
        if(wheel_arrows != null) wheel_arrows.ReleaseImage();
        if(wheel_spin != null) wheel_spin.ReleaseImage();
        if(wheel_streak != null) wheel_streak.ReleaseImage();
        if(wheel_icon != null) wheel_icon.ReleaseImage();
        if(wheel_streak_lg != null) wheel_streak_lg.ReleaseImage();
        if(rewards_store_builtin_thumbnails != null) rewards_store_builtin_thumbnails.ReleaseImage();
        for(int i=0; i < 32; i++) if(rewards_store_dl_thumbnails[i] != null) rewards_store_dl_thumbnails[i].ReleaseImage();
        if(menu_big_digits != null) menu_big_digits.ReleaseImage();
        
        if(post_score_button_bg != null) post_score_button_bg.ReleaseImage();
        if(post_score_button_bg_hilight != null) post_score_button_bg_hilight.ReleaseImage();
        if(feed_icon_glow != null) feed_icon_glow.ReleaseImage();
        for(int i=0; i < 10; i++) if(feed_icons[i] != null) feed_icons[i].ReleaseImage();
        
        m_GS60_FBConnectMgr.UnloadImagesDueToLossOfOpenGLContext();
        
        // Read before UnloadCardImages so the earlier loaded state is still known afterwards.
        boolean cards_were_loaded = applet.cards_loaded;
        UnloadCardImages(true);
        if(cardShadowImage != null) cardShadowImage.ReleaseImage();
        // Card sizes are recalculated only if cards were loaded before. The calculation runs with
        // cards_loaded false, and the flag is then set back to true.
        if(cards_were_loaded && proj_canvas != null)
        {
            applet.cards_loaded = false;
            proj_canvas.recalcCardSizesAndOffsets();
            applet.cards_loaded = true;
        }
        if(menu_credit_bar_digits != null) menu_credit_bar_digits.ReleaseImage();
        if(shareBoxImg != null) shareBoxImg.ReleaseImage();
        if(flipAgainImage != null) flipAgainImage.ReleaseImage();
        if(facebook_small_icon != null) facebook_small_icon.ReleaseImage();
        if(facebook_connect_btn != null) facebook_connect_btn.ReleaseImage();
        if(facebook_logout_btn != null) facebook_logout_btn.ReleaseImage();
        if(menu_mgr.game_splash_bg != null) menu_mgr.game_splash_bg.ReleaseImage();
        if(menu_mgr.game_title_1 != null) menu_mgr.game_title_1.ReleaseImage();
        if(menu_mgr.game_title_2 != null) menu_mgr.game_title_2.ReleaseImage();
        if(menu_mgr.arcade_select_dots != null) menu_mgr.arcade_select_dots.ReleaseImage();
        if(menu_mgr.arcade_16_upsell != null) menu_mgr.arcade_16_upsell.ReleaseImage();
        if(menu_mgr.menuBackgroundImage != null) menu_mgr.menuBackgroundImage.ReleaseImage();
        if(menu_mgr.menuGraphicalSoftbuttons != null) menu_mgr.menuGraphicalSoftbuttons.ReleaseImage();
        if(menu_mgr.menuVScrollArrowImage != null) menu_mgr.menuVScrollArrowImage.ReleaseImage();
        
        for(int i=0; i < 6; i++) if(menu_button[i] != null) menu_button[i].ReleaseImage();
        for(int i=0; i < 4; i++) if(menu_mgr.menu_bg_obj[i] != null) menu_mgr.menu_bg_obj[i].ReleaseImage();
        if(sparkle__animation != null) sparkle__animation.ReleaseImage();
        if(tutorial_arrowImage != null) tutorial_arrowImage.ReleaseImage();
        if(sbIconImage != null) sbIconImage.ReleaseImage();
        if(sbOkImage != null) sbOkImage.ReleaseImage();
        if(daily_deal_menu_icons != null) daily_deal_menu_icons.ReleaseImage();
        if(daily_deal_menu_numbers != null) daily_deal_menu_numbers.ReleaseImage();
        if(leaderboard_rank_circle != null) leaderboard_rank_circle.ReleaseImage();
        if(leaderboard_vip != null) leaderboard_vip.ReleaseImage();
        if(menu_text_label != null) menu_text_label.ReleaseImage();
        if(daily_menu_game_titles != null) daily_menu_game_titles.ReleaseImage();
        if(daily_menu_game_previews != null) daily_menu_game_previews.ReleaseImage();
        if(firework_sparkle != null) firework_sparkle.ReleaseImage();
        if(achievements_trophy != null) achievements_trophy.ReleaseImage();
        if(menu_score_bar_bg != null) menu_score_bar_bg.ReleaseImage();
        if(preview_cards_layout != null) preview_cards_layout.ReleaseImage();
        
        
        // Each font gets Init followed by Tint with the same two colours. A font that is
        // initialised again must also be tinted again.
        applet.graphical_font_title.Init(applet, "/g_font_title.fnt", 0, 1, 0);
        applet.graphical_font_title.Tint(0x060606, 0xffffff, 0);
        applet.graphical_font.Init(applet, "/g_font_menu.fnt", 0, 1, 0);
        applet.graphical_font.Tint(0x060606, 0xffffff, 0);
        applet.graphical_font_header.Init(applet, "/g_font_header.fnt", 0, 1, 0);
        applet.graphical_font_header.Tint(0x060606, 0xffffff, 0);
        applet.graphical_font_text.Init(applet, "/g_font_text.fnt", 0, 1, 0);
        applet.graphical_font_text.Tint(0x060606, 0xffffff, 0);
        applet.graphical_font_text_small.Init(applet, "/g_font_small.fnt", 0, 1, 0);
        applet.graphical_font_text_small.Tint(0x060606, 0xffffff, 0);
        applet.graphical_font_menu_reg.Init(applet, "/g_font_reg_menu.fnt", 0, 1, 0);
        applet.graphical_font_menu_reg.Tint(0x060606, 0xffffff, 0);
        
        // only a text frame that was loaded before gets loaded again
        if(text_frame != null && text_frame.isLoaded()) 
        {
            if(text_frame != null) text_frame.ReleaseImage();
            if(text_frame == null) text_frame = new GS60_Android_Image();
            text_frame.LoadImage("/text_frame.png");
        }

        // Dialog boxes only unload their assets here and are left to load them again themselves.
        int num_elements = applet.dialogs.size();
        for (int j_db = 0; j_db < num_elements; j_db++) 
        {
            GS60_DialogBox pdb = (GS60_DialogBox)applet.dialogs.elementAt(j_db);
            pdb.UnloadAssets();
        }
    }

    /**
     * Uses strict comparisons, so rectangles that only share an edge do not intersect. For
     * example, a clip rect at x=0 with w=10 does not meet a rect starting at x=10. A width or
     * height of zero never intersects.
     */
    private boolean intersectClipRect(int x, int y, int dx, int dy) 
    {
        return    (x < partialRedrawClipRect1_x + partialRedrawClipRect1_w)
                && (y < partialRedrawClipRect1_y + partialRedrawClipRect1_h)
                && (partialRedrawClipRect1_x < x + dx)
                && (partialRedrawClipRect1_y < y + dy);
    }
   
    public void DeselectSelectedPile()
    {
        // Copies the second clip rect over the first, so later intersectClipRect tests use the
        // second rect's bounds.
        partialRedrawClipRect1_x = partialRedrawClipRect2_x;
        partialRedrawClipRect1_y = partialRedrawClipRect2_y;
        partialRedrawClipRect1_w = partialRedrawClipRect2_w;
        partialRedrawClipRect1_h = partialRedrawClipRect2_h;
    }
    
    /**
     * Clip rect 1 is the one tested by intersectClipRect. Clip rect 2 is only copied into it.
     */
    private int partialRedrawClipRect1_x, partialRedrawClipRect1_y, partialRedrawClipRect1_w, partialRedrawClipRect1_h;
    private int partialRedrawClipRect2_x, partialRedrawClipRect2_y, partialRedrawClipRect2_w, partialRedrawClipRect2_h;
    public PROJ_Canvas_Solitaire proj_canvas;


    public GS60_Android_Image cardShadowImage;

    
    /**
     * Name and link are set before the caption is built, and the caption is stored before the icon
     * is chosen.
     */
    public void FacebookFeedPosting_PublishFeedSetCaption(final int id)
    {
        applet.m_GS60_FBConnectMgr.fb_attachment_layout__name = "Solitaire Deluxe";
        applet.m_GS60_FBConnectMgr.fb_attachment_layout__link = "http://www.game-links.example/post/game.php";
        
        // The capacity of 1024 is only a starting size; the buffer grows if the caption is longer.
        StringBuffer sb_large = new StringBuffer(1024);
        FacebookFeedPosting_PublishFeedGetCaption(sb_large, id);
        String mesage = sb_large.toString();
                
        applet.m_GS60_FBConnectMgr.fb_attachment_layout__caption = mesage;
        // feed icon chosen by post id
        switch(id)
        {
            case 1:
            case 4:
                applet.m_GS60_FBConnectMgr.fb_attachment_layout__iconSrc = "http://www.game-assets.example/feed/fb_feed_icon_7.png";    break;
            case 2:
            case 5: 
                applet.m_GS60_FBConnectMgr.fb_attachment_layout__iconSrc = "http://www.game-assets.example/feed/fb_feed_icon_8.png";    break;
            case 3:
            case 6:
                applet.m_GS60_FBConnectMgr.fb_attachment_layout__iconSrc = "http://www.game-assets.example/feed/fb_feed_icon_9.png";    break;
            case 9:
                applet.m_GS60_FBConnectMgr.fb_attachment_layout__iconSrc = "http://www.game-assets.example/feed/fb_feed_icon_3.png"; break;
            case 8:
                applet.m_GS60_FBConnectMgr.fb_attachment_layout__iconSrc = "http://www.game-assets.example/feed/fb_feed_icon_5.png"; break;
            case 7:
                applet.m_GS60_FBConnectMgr.fb_attachment_layout__iconSrc = "http://www.game-assets.example/feed/fb_feed_icon_4.png"; break;
            case 10:
            case 11:
                applet.m_GS60_FBConnectMgr.fb_attachment_layout__iconSrc = "http://www.game-assets.example/feed/fb_feed_icon_6.png"; break;
            case 12:
                applet.m_GS60_FBConnectMgr.fb_attachment_layout__iconSrc = "http://www.game-assets.example/feed/fb_feed_icon_2.png"; break;
            case 13:
                applet.m_GS60_FBConnectMgr.fb_attachment_layout__iconSrc = "http://www.game-assets.example/feed/fb_feed_icon_10.png"; break;
            case 14:
                applet.m_GS60_FBConnectMgr.fb_attachment_layout__iconSrc = "http://www.game-assets.example/feed/fb_feed_icon_1.png"; break;    
            case 0:
                applet.m_GS60_FBConnectMgr.fb_attachment_layout__iconSrc = "http://www.game-assets.example/feed/fb_feed_icon_11.png"; break;    
        }
        
         applet.m_GS60_FBConnectMgr.fb_attachment_layout__iconLink =  "http://www.game-links.example/post/game.php";
        
    }


public GS60_Android_Image post_score_button_bg; 
public GS60_Android_Image post_score_button_bg_hilight; 
public GS60_Android_Image feed_icon_glow; 
public GS60_Android_Image[] feed_icons; 
private GS60_Applet applet;
GS60_Android_Image daily_deal_menu_icons; 
GS60_Android_Image daily_deal_menu_numbers; 

GS60_Android_Image leaderboard_rank_circle; 
GS60_Android_Image leaderboard_vip; 

GS60_Android_Image sale_tag; 
GS60_Android_Image menu_label_sync_score; 
GS60_Android_Image menu_text_label; 

GS60_Android_Image daily_menu_arrows; 
GS60_Android_Image daily_menu_credit_icon; 
GS60_Android_Image daily_menu_game_titles; 
GS60_Android_Image daily_menu_game_previews; 
GS60_Android_Image preview_store_icon_frame; 
GS60_Android_Image preview_store_large_icon; 
public PROJ_Menu_Mgr menu_mgr; 

public GS60_Android_Image wheel_frames; 
public GS60_Android_Image wheel_digits; 
public GS60_Android_Image wheel_squares; 
public GS60_Android_Image wheel_arrows; 
public GS60_Android_Image wheel_spin; 
public GS60_Android_Image wheel_streak; 
public GS60_Android_Image wheel_streak_lg; 
public GS60_Android_Image wheel_icon; 


public GS60_Android_Image rewards_store_builtin_thumbnails; 
GS60_Android_Image[] rewards_store_dl_thumbnails;
public GS60_Android_Image menu_big_digits; 


public GS60_Android_Image flipAgainImage;

GS60_Android_Image shareBoxImg; 


GS60_Android_Image menu_icon_lit; 
GS60_Android_Image menu_icon_big; 
GS60_Android_Image menu_frame; 
GS60_Android_Image text_frame; 
GS60_Android_Image menu_credit_bar_bg_overlay; 
GS60_Android_Image menu_credit_bar_bg_free; 

GS60_Android_Image menu_bar_icon; 
public GS60_Android_Image win_lose_dialog_image;
GS60_Android_Image menu_credit_bar_digits; 


GS60_Android_Image menu_score_bar_bg; 
public GS60_Android_Image preview_cards_layout; 



public GS60_Android_Image menu_bg; 
GS60_Android_Image menu_bg_top; 
GS60_Android_Image menu_play_button_portrait; 
GS60_Android_Image menu_play_button_landscape;
public GS60_Android_Image firework_sparkle; 
public GS60_Android_Image achievements_trophy; 

GS60_Android_Image menu_title_logo; 
GS60_Android_Image menu_title_logo_sm; 
GS60_Android_Image[] menu_credit_bar_bg = new GS60_Android_Image[6];
GS60_Android_Image[] menu_button_bg = new GS60_Android_Image[13];
GS60_Android_Image[] menu_button; 

public GS60_Android_Image facebook_connect_btn; 
public GS60_Android_Image facebook_logout_btn; 
public GS60_Android_Image facebook_small_icon; 

public GS60_Android_Image sbIconImage; 
public GS60_Android_Image sbOkImage; 

public GS60_GraphicalFont graphical_font;
public GS60_GraphicalFont graphical_font_text;
public GS60_GraphicalFont graphical_font_header;
public GS60_GraphicalFont graphical_font_text_small;
public GS60_GraphicalFont graphical_font_menu_reg;

public GS60_GraphicalFont graphical_font_title;
public GS60_GraphicalFont game_font;

}
