package com.pellerio.solfree2;

/**
 * Holds the image, sound and per-game state of the solitaire app, and loads and releases them in
 * groups: permanent assets, menu assets and card images. Each load creates its image holder only
 * when it is null, so a load after an unload reuses the same object.
 */
class GS60_Applet
{
    public int dph_canvas_h;
    public boolean dph_slide_out_softbuttons;

    public GS60_Android_Image facebook_connect_btn;
    public GS60_Android_Image facebook_logout_btn;
    public GS60_Android_Image facebook_small_icon;

    public GS60_Android_Image menu_bg;
    public GS60_Android_Image[] feed_icons;

    public PROJ_Canvas_Solitaire proj_canvas;
    
    GS60_Android_Image menu_play_button_landscape;

    public GS60_Android_Image tableImage;
    public GS60_Android_Image flipAgainImage;
    public sStats[] stats;
    public int per_game_save_data__cur_game_index;
    public boolean was_a_saved_game;

    GS60_Android_Image menu_frame;
    GS60_Android_Image text_frame;
    public GS60_Android_Image pileNumbersImage;

    public GS60_Android_Image win_lose_dialog_image;

    public GS60_Sound Sound_CardSelect;
    public GS60_Sound Sound_MoveBad;
    public GS60_Sound Sound_MoveGood;
    public GS60_Sound Sound_MoveUndo;
    public GS60_Sound Sound_MoveHome;
    public GS60_Sound Sound_WinMusic;
    public GS60_Sound Sound_MenuBack;
    public GS60_Sound Sound_MenuSelect;

    public int cardfront_w__unscaled;
    public int cardfront_h__unscaled;
    public int cardback_w__unscaled;
    public int cardback_h__unscaled;
    public GS60_Android_Image cardGlowImage;
    public GS60_Android_Image cardShadowImage;
    public GS60_Android_Image[] cardFaceImage;
    public byte[] per_game_save_data;
    public GS60_Android_Image handImage;
    public boolean cards_loaded;

    GS60_Android_Image[] menu_button;
    GS60_Android_Image menu_title_logo;
    GS60_Android_Image menu_title_logo_sm;
    GS60_Android_Image menu_bg_top;
    GS60_Android_Image menu_label_report_user;
    public GS60_Android_Image emptySpotImage_Spade;
    public GS60_Android_Image emptySpotImage_Heart;
    public GS60_Android_Image emptySpotImage_Club;
    public GS60_Android_Image emptySpotImage_Diamond;

    public int tutorial_prompt_to_view_text_bitmask;

    public GS60_Android_Image firework_sparkle;
    GS60_Android_Image menu_label_sync_score;

    // Daily deal menu art
    GS60_Android_Image sale_tag;
    GS60_Android_Image daily_menu_game_titles;
    GS60_Android_Image daily_menu_game_previews;
    GS60_Android_Image daily_menu_game_hand_1;
    GS60_Android_Image daily_menu_game_hand_2;
    GS60_Android_Image daily_menu_game_hand_3;
    GS60_Android_Image daily_menu_game_hand_4;
    GS60_Android_Image daily_menu_arrows;
    GS60_Android_Image daily_menu_hand_circle;
    GS60_Android_Image daily_menu_hand_circle_hilight;
    GS60_Android_Image daily_menu_credit_icon;
    GS60_Android_Image daily_deal_menu_icons;
    GS60_Android_Image daily_deal_menu_numbers;
    public GS60_Android_Image sbOkImage;
    public GS60_Android_Image sbIconImage;
    public byte[] tableImage_RLE;
    
    public int cur_card_back;
    public int old_applied_cardback;

    public void drawHotkeyText( int label, int y, int category )
    {
       
    }

    /**
     * Marks the softbuttons as slid out and gives the canvas the full screen height.
     */
    public void SlideOutSoftbuttons()
    {
        dph_slide_out_softbuttons = true;
        dph_canvas_h = applet.dph_screen_h__use_macro_instead;
    }


    /**
     * Loads menu art and sounds kept for the app's life. Most images are reloaded on every call;
     * only menu_text_label is skipped when it is already loaded. The report art is optional and
     * loaded only if its file exists.
     */
    public void LoadPermanentAssets()
    {
        // If you add sounds, be sure to unload them in UnloadPermanentAssets()

        applet.m_GS60_SoundMgr.Load( Sound_MenuBack,         "/menuback",   false );
        applet.m_GS60_SoundMgr.Load( Sound_MenuSelect,       "/menuselect", false );
        applet.m_GS60_SoundMgr.Load( Sound_CardSelect,       "/cardselect", false );
        applet.m_GS60_SoundMgr.Load( Sound_MoveBad,          "/movebad",    false );
        applet.m_GS60_SoundMgr.Load( Sound_MoveGood,         "/movegood",   false );
        applet.m_GS60_SoundMgr.Load( Sound_MoveUndo,          "/moveundo",  false );
        applet.m_GS60_SoundMgr.Load( Sound_MoveHome,          "/movehome",  false );
        
        if ( tutorial_arrowImage == null )
           tutorial_arrowImage = new GS60_Android_Image();
        tutorial_arrowImage.LoadImage( "/tutorial_arrow.png" );

        if ( sparkle__animation == null )
           sparkle__animation  = new GS60_Android_Image();
        sparkle__animation.LoadImage( "/sparkle_anim.png" );
        
        // Load the report user art only if it exists
        if ( GS60_Android_Image.ImageExists("/menu_report.png") )
        {
            if ( menu_label_report_user == null )
               menu_label_report_user  = new GS60_Android_Image();
            menu_label_report_user.LoadImage( "/menu_report.png" );
        }
        
        if ( sbOkImage == null )
            sbOkImage = new GS60_Android_Image();
         sbOkImage.LoadImage( "/menu_ok.png" );
        
        if ( daily_deal_menu_icons == null )
           daily_deal_menu_icons  = new GS60_Android_Image();
        daily_deal_menu_icons.LoadImage( "/dd_icons.png" );
        
        if ( daily_deal_menu_numbers == null )
            daily_deal_menu_numbers = new GS60_Android_Image();
         daily_deal_menu_numbers.LoadImage( "/dd_numbers.png" );
        
        if ( firework_sparkle == null )
            firework_sparkle = new GS60_Android_Image();
         firework_sparkle.LoadImage( "/fireworks.png" );
         
        if ( achievements_trophy == null )
            achievements_trophy = new GS60_Android_Image();
         achievements_trophy.LoadImage( "/menu_trophy.png" );
         
        // menu_button is not allocated here and must already hold at least six slots; the files
        // read are "/menu_bbutton1.png" to "/menu_bbutton6.png".
        for ( int k = 0; k < 6; k++ )
        {
            if ( menu_button[k] == null )
               menu_button[k] = new GS60_Android_Image();
           menu_button[k].LoadImage( "/menu_bbutton"+( k+1 )+".png" );
        }
        
        if ( menu_text_label == null || !menu_text_label.isLoaded() )
        {
            if ( menu_text_label == null )   
                menu_text_label = new GS60_Android_Image();
            menu_text_label.LoadImage( "/menu_text_labels.png" );
        }
            
        if ( daily_menu_game_previews == null )
           daily_menu_game_previews  = new GS60_Android_Image();
        daily_menu_game_previews.LoadImage( "/menu_dealpreviews.png" );
        
        if ( daily_menu_game_titles == null )
           daily_menu_game_titles  = new GS60_Android_Image();
        daily_menu_game_titles.LoadImage( "/menu_dealgames.png" );
        
        if ( menu_score_bar_bg == null )
           menu_score_bar_bg  = new GS60_Android_Image();
        menu_score_bar_bg.LoadImage( "/menu_scorebar.png" );
        
        if ( applet.sbIconImage == null )
           applet.sbIconImage  = new GS60_Android_Image();
        applet.sbIconImage.LoadImage( "/menu_sb.png" );
    }
    
    /**
     * Loads the shadow, card back and four face sheets, each only when not already loaded. The
     * size fields are read from the images after loading, so they describe the images held at that
     * point.
     */
    public void LoadCardImages_HelperForDimmedCards( int card_back_base_res_id, int card_front_res_id, int width, int height )
    {
        // The shadow image's size gives the unscaled card front size.
        if ( cardShadowImage == null || !cardShadowImage.isLoaded() )
        {
            if ( cardShadowImage == null )
               cardShadowImage   = new GS60_Android_Image();
            cardShadowImage.LoadImage( "/cs.png" );
        }
        
        cardfront_w__unscaled = cardShadowImage.getWidth();
        cardfront_h__unscaled = cardShadowImage.getHeight();
        
        // Does the art for the selected cardback exist?
        boolean cardback_found = GS60_Android_Image.ImageExists("/cb_"+cur_card_back+".png");
        // When art for cur_card_back is missing, the path below is built after
        // PROJ_ResetCardbackToDefault, so it uses the value cur_card_back holds after the reset.
        // old_applied_cardback is updated only in the other branch.
        if ( !cardback_found )
        {
           // Fall back to the default cardback
           PROJ_ResetCardbackToDefault();
           
            if ( cardBackImage == null || !cardBackImage.isLoaded() )
            {
                if ( cardBackImage == null )
                    cardBackImage = new GS60_Android_Image();
                cardBackImage.LoadImage( "/cb_"+cur_card_back+".png" );
            }
        }
        else
        {
            old_applied_cardback = cur_card_back;
            
            if ( cardBackImage == null || !cardBackImage.isLoaded() )
            {
                if ( cardBackImage == null )
                   cardBackImage = new GS60_Android_Image();
                cardBackImage.LoadImage( "/cb_"+cur_card_back+".png" );
            }
        }
        // cardBackImage is non-null here on both branches, because each creates it when needed.
        cardback_w__unscaled  = cardBackImage.getWidth();
        cardback_h__unscaled  = cardBackImage.getHeight();

        for ( int k = 0; k < 4; k++ )
        {
            if ( cardFaceImage[k] == null || !cardFaceImage[k].isLoaded() )
            {
                if ( cardFaceImage[k] == null )
                   cardFaceImage[k]  = new GS60_Android_Image();
                // For k from 0 to 3 this loads "/cf_1a.png" through "/cf_1d.png". The
                // cardFaceImage array must already have at least four slots.
                cardFaceImage[k].LoadImage( "/cf_1"+( char )( 97+k )+".png" );  // 97 is ascii for 'a'
            }
        }
    }
    
    /**
     * The card back and hand are released first, then loaded again through the helper and below.
     */
    public void LoadCardImages( int card_back_base_res_id, int card_front_res_id, int width, int height )
    {
        // Make sure not to leak images, if this is called when one was loaded before.
        if ( cardBackImage != null )
           cardBackImage.ReleaseImage();

        if ( handImage != null )
           handImage.ReleaseImage();
 
        LoadCardImages_HelperForDimmedCards( card_back_base_res_id, card_front_res_id, width, height );

        // The hand is reloaded on every call, while the glow below is loaded only when it is not
        // already loaded.
        if ( handImage == null )
           handImage  = new GS60_Android_Image();
        handImage.LoadImage( "/hand.png" );

        if ( cardGlowImage == null || !cardGlowImage.isLoaded() )
        {
           if ( cardGlowImage == null )
              cardGlowImage  = new GS60_Android_Image();
           cardGlowImage.LoadImage( "/glow.png" );
        }
    }

    /**
     * Releases the menu art. rewards_store_dl_thumbnails needs at least 32 slots and feed_icons at
     * least 10, since both loops index them without a length check.
     */
    public void UnloadMenuAssets()
    {
        if ( menu_bg != null )
           menu_bg.ReleaseImage();
        
        if ( menu_bg_top != null )
           menu_bg_top.ReleaseImage();       
        
        if ( menu_icon_lit != null )
           menu_icon_lit.ReleaseImage();
 
        if ( preview_arrow != null )
           preview_arrow.ReleaseImage();
        
        if ( rewards_store_builtin_thumbnails != null )
           rewards_store_builtin_thumbnails.ReleaseImage();
 
        for ( int k = 0; k < 32; k++ )
        {
            if ( rewards_store_dl_thumbnails[k] != null )
                rewards_store_dl_thumbnails[k].ReleaseImage();
        }
 
        if ( feed_icon_glow != null )
            feed_icon_glow.ReleaseImage();
            
        for ( int k = 0; k < 10; k++ )
        {
            if ( feed_icons[k] != null )
                feed_icons[k].ReleaseImage();
        }
        
        if ( preview_store_icon_frame != null )
           preview_store_icon_frame.ReleaseImage();
        
        if ( preview_store_large_icon != null )
           preview_store_large_icon.ReleaseImage();
        
        // Reset together with the release of preview_store_large_icon, so the index and the large
        // icon image stay in step.
        current_preview_store_icon_index = -1;
    }
    
    /**
     * Releases the long-lived art and sounds. Each image is checked for null since it may never
     * have been created.
     */
    public void UnloadPermanentAssets()
    {
        if ( menu_icon_big != null )
           menu_icon_big.ReleaseImage();
 
        if ( menu_play_button_portrait != null )
           menu_play_button_portrait.ReleaseImage();
        
        if ( menu_play_button_landscape != null )
           menu_play_button_landscape.ReleaseImage();
 
        if ( facebook_connect_btn != null )
           facebook_connect_btn.ReleaseImage();
 
        if ( facebook_logout_btn != null )
           facebook_logout_btn.ReleaseImage();
 
        if ( facebook_small_icon != null )
           facebook_small_icon.ReleaseImage();
 
         // If you add sounds in LoadPermanentAssets(), be sure to unload them here
        tableImage_RLE = null;
        if ( tableImage != null )
           tableImage.ReleaseImage();
 
        if ( flipAgainImage != null )
           flipAgainImage.ReleaseImage();
 
        if ( menu_frame != null )
           menu_frame.ReleaseImage();
 
        if ( text_frame != null )
           text_frame.ReleaseImage();
 
        if ( win_lose_dialog_image != null )
           win_lose_dialog_image.ReleaseImage();
 
        applet.m_GS60_SoundMgr.Unload( Sound_CardSelect );
        applet.m_GS60_SoundMgr.Unload( Sound_MenuBack );
        applet.m_GS60_SoundMgr.Unload( Sound_MenuSelect );
        applet.m_GS60_SoundMgr.Unload( Sound_MoveBad );
        applet.m_GS60_SoundMgr.Unload( Sound_MoveGood );
        applet.m_GS60_SoundMgr.Unload( Sound_MoveUndo );
        applet.m_GS60_SoundMgr.Unload( Sound_WinMusic );
        applet.m_GS60_SoundMgr.Unload( Sound_MoveHome );
        
        if ( tutorial_arrowImage != null )
            tutorial_arrowImage.ReleaseImage();
 
        if ( sparkle__animation != null )
            sparkle__animation.ReleaseImage();
 
        if ( menu_label_sync_score != null )
            menu_label_sync_score.ReleaseImage();
 
        if ( menu_label_report_user != null )
            menu_label_report_user.ReleaseImage();
 
        if ( sbOkImage != null )
            sbOkImage.ReleaseImage();
 
        if ( daily_deal_menu_icons != null )
            daily_deal_menu_icons.ReleaseImage();
 
        if ( daily_deal_menu_numbers != null )
            daily_deal_menu_numbers.ReleaseImage();
        
        if ( menu_title_logo != null )
           menu_title_logo.ReleaseImage();
        
        if ( menu_title_logo_sm != null )
           menu_title_logo_sm.ReleaseImage();
        
        // menu_credit_bar_bg is allocated with six slots, matching this loop.
        for ( int k = 0; k < 6; k++ )
        {
            if ( menu_credit_bar_bg[k] != null )
               menu_credit_bar_bg[k].ReleaseImage();
        }
        
        if ( menu_credit_bar_bg_overlay != null )
           menu_credit_bar_bg_overlay.ReleaseImage();
        
        if ( menu_credit_bar_bg_free != null )
            menu_credit_bar_bg_free.ReleaseImage();
        
        if ( menu_bar_icon != null )
            menu_bar_icon.ReleaseImage();
        
        if ( menu_text_label != null )
            menu_text_label.ReleaseImage();
        
        if ( menu_credit_bar_digits != null )
            menu_credit_bar_digits.ReleaseImage();
        
        if ( menu_score_bar_bg != null )
            menu_score_bar_bg.ReleaseImage();
        
        if ( menu_score_bar_icon != null )
            menu_score_bar_icon.ReleaseImage();
        
        if ( sale_tag != null )
           sale_tag.ReleaseImage();
        
        if ( daily_menu_game_titles != null )
            daily_menu_game_titles.ReleaseImage();
        
        if ( daily_menu_game_previews != null )
            daily_menu_game_previews.ReleaseImage();
        
        if ( daily_menu_game_hand_1 != null )
            daily_menu_game_hand_1.ReleaseImage();
        
        if ( daily_menu_game_hand_2 != null )
            daily_menu_game_hand_2.ReleaseImage();
        
        if ( daily_menu_game_hand_3 != null )
            daily_menu_game_hand_3.ReleaseImage();
        
        if ( daily_menu_game_hand_4 != null )
            daily_menu_game_hand_4.ReleaseImage();
        
        if ( daily_menu_arrows != null )
            daily_menu_arrows.ReleaseImage();
        
        if ( daily_menu_hand_circle != null )
            daily_menu_hand_circle.ReleaseImage();
        
        if ( daily_menu_hand_circle_hilight != null )
            daily_menu_hand_circle_hilight.ReleaseImage();
        
        if ( daily_menu_credit_icon != null )
            daily_menu_credit_icon.ReleaseImage();
        
        // menu_button_bg is allocated with 13 slots, matching this loop.
        for ( int k = 0; k < 13; k++ )
        {
            if ( menu_button_bg[k] != null )
               menu_button_bg[k].ReleaseImage();
        }
        
        if ( menu_toggle_button_background != null )
           menu_toggle_button_background.ReleaseImage();
        
        if ( firework_sparkle != null )
            firework_sparkle.ReleaseImage();
        
        if ( achievements_trophy != null )
            achievements_trophy.ReleaseImage();
        
        if ( sbIconImage != null )
            sbIconImage.ReleaseImage();
    }
    
    /**
     * With from_destroyApp false only cards_loaded is cleared and every card image stays in
     * memory; the images are released only on the destroy path.
     */
    public void UnloadCardImages( boolean from_destroyApp )
    {
        if ( !from_destroyApp )
        {
            cards_loaded = false;
        }
        else
        {
            if ( cardBackImage != null )
               cardBackImage.ReleaseImage();
 
            if ( cardShadowImage != null )
               cardShadowImage.ReleaseImage();
 
            for ( int k = 0; k < 4; k++ )
            {
                if ( cardFaceImage[k] != null )
                   cardFaceImage[k].ReleaseImage();
            }
 
            if ( cardGlowImage != null )
               cardGlowImage.ReleaseImage();
 
            if ( handImage != null )
               handImage.ReleaseImage();
 
            if ( numbersImage != null )
               numbersImage.ReleaseImage();
 
            if ( hudImage != null )
               hudImage.ReleaseImage();
 
            if ( pileNumbersImage != null )
               pileNumbersImage.ReleaseImage();
 
            if ( emptySpotImage_Heart != null )
               emptySpotImage_Heart.ReleaseImage();
 
            if ( emptySpotImage_Spade != null )
               emptySpotImage_Spade.ReleaseImage();
 
            if ( emptySpotImage_Diamond != null )
               emptySpotImage_Diamond.ReleaseImage();
 
            if ( emptySpotImage_Club != null )
               emptySpotImage_Club.ReleaseImage();
 
            cards_loaded = false;
        }
    }
    
    public sCustomSolitaireGameBase custom_game;

    public void initialize( sCustomSolitaireGameBase _custom_game )
    {
        custom_game = _custom_game;
    }

    private GS60_Applet applet;

    /**
     * Tears down the current game and saves it. Options are restored and slid cards and the
     * tutorial are finished before the save, so the saved data reflects that final state.
     * custom_game is cleared afterwards, so a second call skips the game part; proj_canvas is
     * cleared either way.
     */
    public void DestroyGame()
    {
        if ( custom_game != null )
        {
            custom_game.OptVars_Restore();
            custom_game.SlideCards_KeyPressed( true );
            custom_game.TutorialTerminate();

            // Tests bit game_id of the tutorial mask; for game_id 3 this is the bit with value 8.
            if ( ( tutorial_prompt_to_view_text_bitmask >> custom_game.game_id & 1 ) != 0 )
            {
                custom_game.AutodealKeyPressed( true );
            }

            // The last argument is true only when the game is not over and was_a_saved_game is
            // set.
            custom_game.SaveGame_GameData_DontCallDirectly_Use_PERIODIC_SAVE_GAME_macro_instead( per_game_save_data, per_game_save_data__cur_game_index,
                    custom_game.gameover || !was_a_saved_game ? false : true );

            custom_game = null;
        }

        proj_canvas = null;
    }

    /**
     * Points cur_game_stats at the stats entry for one game and variant. The entries of a game
     * must be consecutive, starting at the first entry whose game_id matches, and that first entry
     * must lie within indexes 0 to 22. For example, if game_id first appears at index 5, variant 2
     * selects stats[7].
     */
    public void AssignCurGameStats( int game_id, int game_variant )
    {
        int sI;

        // Find the first stats entry for this game; the variant is an offset from it
        for ( sI = 0; sI < 23; sI++ )
        {
            if ( stats[sI].game_id == game_id )
                break;
        }

        cur_game_stats = stats[sI + game_variant];
        // The variant is narrowed to a byte when it is stored in the entry.
        stats[sI + game_variant].game_variant = ( byte )game_variant;
    }
    
    GS60_Android_Image[] rewards_store_dl_thumbnails;
    public GS60_Android_Image tutorial_arrowImage;
    public GS60_Android_Image sparkle__animation;
    
    GS60_Android_Image[] menu_credit_bar_bg = new GS60_Android_Image[6];
    GS60_Android_Image menu_credit_bar_bg_overlay;
    GS60_Android_Image menu_credit_bar_bg_free;
    GS60_Android_Image menu_bar_icon;
    GS60_Android_Image menu_text_label;
    GS60_Android_Image menu_credit_bar_digits;
    GS60_Android_Image menu_score_bar_bg;
    GS60_Android_Image menu_score_bar_icon;
    public GS60_Android_Image achievements_trophy;

    GS60_Android_Image menu_icon_lit;
    GS60_Android_Image menu_icon_big;
    GS60_Android_Image menu_play_button_portrait;
    GS60_Android_Image[] menu_button_bg = new GS60_Android_Image[13];
    GS60_Android_Image menu_toggle_button_background;
    
    public GS60_Android_Image feed_icon_glow;
    public GS60_Android_Image preview_arrow;
    GS60_Android_Image preview_store_icon_frame;
    int current_preview_store_icon_index;
    GS60_Android_Image preview_store_large_icon;
    public GS60_Android_Image numbersImage;
    public GS60_Android_Image hudImage;
    public GS60_Android_Image cardBackImage;
    
    public sStats cur_game_stats;
    
    public GS60_Android_Image rewards_store_builtin_thumbnails;
}
