package com.pellerio.solfree2;

class GS60_Applet
{
   private GS60_Applet applet;
   public int dph_screen_w__use_macro_instead;
   public int dph_screen_h__use_macro_instead;

   public PROJ_Canvas_Solitaire proj_canvas;
   /** Bit n set: the tutorial text prompt applies to the game with game_id n */
   public int tutorial_prompt_to_view_text_bitmask;
   public byte[] per_game_save_data;
   public int per_game_save_data__cur_game_index;
   public boolean was_a_saved_game;
   public sCustomSolitaireGameBase custom_game;

   /** Set when a card back was drawn at least partly on screen */
   public boolean tracking__card_back_drawn;
   public GS60_Renderer_OpenGL gs60_renderer = new GS60_Renderer_OpenGL();
   public GS60_Android_Image menu_big_digits;
   GS60_Android_Image[] menu_button;
   public GS60_Android_Image win_lose_dialog_image;
   public GS60_Android_Image pileNumbersImage, emptySpotImage_Heart, emptySpotImage_Spade, emptySpotImage_Diamond, emptySpotImage_Club, flipAgainImage;
   public GS60_Android_Image cardBackImage;
   public GS60_Android_Image cardShadowImage;
   public GS60_Android_Image[] cardFaceImage;
   public int cardfront_w__unscaled, cardfront_h__unscaled, cardback_w__unscaled, cardback_h__unscaled;
   
   // graphics assets for the wheel
   public GS60_Android_Image wheel_frames;
   public GS60_Android_Image wheel_digits;
   public GS60_Android_Image wheel_squares;
   public GS60_Android_Image wheel_arrows;
   public GS60_Android_Image wheel_icon;
   public GS60_Android_Image wheel_spin;
   public GS60_Android_Image wheel_streak;
   public GS60_Android_Image wheel_streak_lg;
   GS60_Android_Image leaderboard_vip;
   GS60_Android_Image leaderboard_rank_circle;
   
   public GS60_Android_Image post_score_button_bg, post_score_button_bg_hilight;
   public boolean will_move_to_new_day_rollover_message;
   public GS60_Android_Image tableImage;

   public int dph_card_mask;

   public boolean gs60_save_data_loaded;

   public boolean full_redraw_this_frame;
   private int partialRedrawClipRect1_x;
   private int partialRedrawClipRect1_y;
   private int partialRedrawClipRect1_w;
   private int partialRedrawClipRect1_h;
   private int partialRedrawClipRect2_x;
   private int partialRedrawClipRect2_y;
   private int partialRedrawClipRect2_w;
   private int partialRedrawClipRect2_h;

   /** Saves the current game's data and the global data. */
   public void SaveGame_NastySaveForPhonesThatDontCallDestroyApp()
   {  if( custom_game!=null)
      {
         // These state changes run before the game data is written, so the saved data reflects
         // them.
         custom_game.OptVars_Restore();
         custom_game.SlideCards_KeyPressed( true );
         custom_game.TutorialTerminate();
         // Bit game_id of the tutorial mask selects whether autodeal is pressed before this game's
         // data is saved.
         if( (tutorial_prompt_to_view_text_bitmask>>custom_game.game_id&1)!=0 )  custom_game.AutodealKeyPressed( true );
         // The game is saved as still in progress only when it is not over and it was itself
         // loaded from a save.
         custom_game.SaveGame_GameData_DontCallDirectly_Use_PERIODIC_SAVE_GAME_macro_instead( per_game_save_data, per_game_save_data__cur_game_index, custom_game.gameover==false && was_a_saved_game );
      }
      SaveGame_GlobalData_DontCallDirectly_Use_PERIODIC_SAVE_GAME_macro_instead();
   }

   /** Destroys the game and saves the global data if it was loaded.
     * @return result of the global save, or true if no save data was loaded */
   private boolean PROJ_terminationSave()
   {  boolean retval=true;
      DestroyGame();
      if( gs60_save_data_loaded==true )
      {
         retval = SaveGame_GlobalData_DontCallDirectly_Use_PERIODIC_SAVE_GAME_macro_instead();
         // Clearing the flag keeps a second termination from saving the global data again.
         gs60_save_data_loaded=false;
      }
      return retval;
   }

   private void PROJ_resumeApp()
   {
   }

   /** Releases menu assets and the win/lose dialog image. */
   private void PROJ_suspendApp()
   {  UnloadMenuAssets();
      if( win_lose_dialog_image!=null )
          win_lose_dialog_image.ReleaseImage();
      will_move_to_new_day_rollover_message=false;
   }
   
   private void PROJ_CalculateCustomSettings()
   {
      // All bits set, so every card passes the mask.
      dph_card_mask = -1;
   }

   private int PROJ_DrawMenuTitle( GS60_MenuButton title, boolean draw )
   {  return 0;
   }

   public void PROJ_UnloadCustomMenuAssets()
   {
      if( wheel_frames != null )
    	  wheel_frames.ReleaseImage();
      if( wheel_digits != null )
    	  wheel_digits.ReleaseImage();
      if( wheel_squares != null )
    	  wheel_squares.ReleaseImage();
      if( wheel_arrows != null )
    	  wheel_arrows.ReleaseImage();
      if( wheel_spin != null )
    	  wheel_spin.ReleaseImage();
      if( wheel_streak != null )
    	  wheel_streak.ReleaseImage();
      if( wheel_icon != null )
    	  wheel_icon.ReleaseImage();
      if( wheel_streak_lg != null )
    	  wheel_streak_lg.ReleaseImage();
      if( menu_big_digits != null )
    	  menu_big_digits.ReleaseImage();
      // menu_button must be non-null and hold at least six entries.
      for( int i=0; i<6; i++ ) if( menu_button[i]!=null ) menu_button[i].ReleaseImage();
      if( post_score_button_bg != null )
          post_score_button_bg.ReleaseImage();
      if( post_score_button_bg_hilight != null )
          post_score_button_bg_hilight.ReleaseImage();
      
      if( leaderboard_rank_circle != null )
          leaderboard_rank_circle.ReleaseImage();
      if( leaderboard_vip != null )
          leaderboard_vip.ReleaseImage();
   }

   /** Fills the background and draws the table image stretched over a square covering the screen. */
   public void drawGameBackground()
   {
      applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead(true);
      SetColor( applet.bg_fill_color );
      FillRect(0,0,dph_screen_w__use_macro_instead,dph_screen_h__use_macro_instead);
      if( tableImage!=null && tableImage.isLoaded() )
      {
         int table_x = (applet.dph_screen_w__use_macro_instead-applet.tableImage.getWidth())*applet.tableImage_x/8;
         int table_y = (applet.dph_screen_h__use_macro_instead-applet.tableImage.getHeight())*applet.tableImage_y/8;
         // The square side is the larger screen dimension, e.g. 800 for a 480x800 screen.
         int side = applet.dph_screen_w__use_macro_instead>applet.dph_screen_h__use_macro_instead ? applet.dph_screen_w__use_macro_instead:applet.dph_screen_h__use_macro_instead;
         // Subtraction binds before the shift, so this centres the square: (480-800)>>1 = -160,
         // cropping equally off both sides.
         int draw_x = applet.dph_screen_w__use_macro_instead-side>>1;
         int draw_y = applet.dph_screen_h__use_macro_instead-side>>1;
         // Coordinates are fixed point with 14 fractional bits, given as top-left, top-right,
         // bottom-left and bottom-right corners, then the source rectangle.
         applet.gs60_renderer.DrawScaledSubImage( tableImage, draw_x<<14, draw_y<<14, (draw_x+side)<<14, draw_y<<14, 
         draw_x<<14,( draw_y+side)<<14, (draw_x+side)<<14, (draw_y+side)<<14,
             0,0, tableImage.getWidth()<<14, tableImage.getHeight()<<14, 0xffffff, 0 );
      }
      applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead( false );
   }

   /** Draw the card shadow, offset from the given position. */
   public void drawCardShadow( int sh_x, int sh_y, int w, int h )
   {
      sh_x += applet.custom_game.card_base_shadow_offset_x;
      sh_y += applet.custom_game.card_base_shadow_offset_y;
      if( cardShadowImage!=null && cardShadowImage.isLoaded())
        applet.gs60_renderer.DrawScaledSubImage( cardShadowImage, sh_x<<14, sh_y<<14, (sh_x+w)<<14, sh_y<<14, sh_x<<14, (sh_y+h)<<14, (sh_x+w)<<14, (sh_y+h)<<14, 0, 0, cardfront_w__unscaled<<14, cardfront_h__unscaled<<14, 0xffffff, 0 );
   }

   /** Draws a card for the given pass, animating it while it is being auto-dealt.
     * @param dimmed   draw the card with a darker vertex color */
   public void drawCard( sCard c, int pix_x, int pix_y, sCard nextCard, int next_card_x, int next_card_y, boolean dimmed, int pass )
   {
      if( !custom_game.autodeal__active )  c.autodeal__start_time=0;
      boolean face_up = c.FACE_UP();
      if( custom_game.autodeal__active && c.Autodeal_Sliding(custom_game))
      {
         custom_game.autodeal__done=false;
         // (1<<30)-1 marks a duration not yet computed, so it is worked out once, on the first
         // sliding frame.
         if( c.autodeal__slide_duration==(1<<30)-1 )
         {  int d_x = (pix_x-c.autodeal__starting_x<0 ? -(pix_x-c.autodeal__starting_x) : pix_x-c.autodeal__starting_x)<<14;
            int d_y = (pix_y-c.autodeal__starting_y<0 ? -(pix_y-c.autodeal__starting_y) : pix_y-c.autodeal__starting_y)<<14;
            // The squares are taken in long because a distance of a few hundred pixels shifted
            // left 14 overflows an int when squared.
            int x2y2= applet.ComputeSqrt((int)((long)d_x*d_x>>24) + (int)((long)d_y*d_y>>24))<<5;
            int dist_whole = x2y2>>14;
            // Treating x2y2 as the distance with 14 fractional bits, this is distance*1000/screen
            // height in ms, e.g. 400 px on an 800 px screen gives 500 ms.
            c.autodeal__slide_duration = (int)(((long)(x2y2/ applet.dph_screen_h__use_macro_instead*1000)<<14)/16384L)>>14;
            int min_duration = face_up==c.autodeal__start_face_up ? 150:200;  // longer animation when flipping
            // The duration is clamped to 150 ms (200 ms when flipping) up to 500 ms.
            if( c.autodeal__slide_duration<min_duration )  c.autodeal__slide_duration=min_duration;
            if( c.autodeal__slide_duration>500 )  c.autodeal__slide_duration=500;
         }
         // Only passes 3 (shadow) and 4 (card) draw a sliding card.
         if( pass!=3 && pass!=4 && pass!=5 || pass==5 )  return;
         // Progress has 14 fractional bits, 1<<14 at the end; 100 ms of a 200 ms slide gives 8192.
         int percent_slide = (custom_game.autodeal__cur_time-c.autodeal__start_time<<14)/c.autodeal__slide_duration;
         // Linear interpolation from the start point, rounded by adding 1<<13 before the shift.
         pix_x = c.autodeal__starting_x+( (pix_x-c.autodeal__starting_x)*percent_slide+(1<<13)>>14);
         pix_y = c.autodeal__starting_y+( (pix_y-c.autodeal__starting_y)*percent_slide+(1<<13)>>14);
         // Flag 0x10 fires the start sparkle once, then is cleared.
         if( (c.autodeal__sparkle_flags&0x10)!=0 )
         {
        applet.custom_game.SparkleConstructParticles( c.autodeal__starting_x+proj_canvas.xoff, c.autodeal__starting_y+proj_canvas.yoff );
            applet.custom_game.SparkleCommit();
            c.autodeal__sparkle_flags &= ~0x10;
         }
         // height of the arc the card is lifted along while sliding
         int draw_shadow = (custom_game.card_pix_height>>(applet.custom_game.autodeal__really_a_card_slide ? 1:0))*applet.Sin( percent_slide>>1 )+(1<<13)>>14;
         if( pass==3 )
         {
            // The shadow moves down-right and the card (below) up-left by the same lift, so they
            // part as the card rises.
            pix_y += draw_shadow;
            pix_x += draw_shadow>>1;
            int shadow_w = custom_game.card_pix_width;
            if( face_up!=c.autodeal__start_face_up )
            {
               // Sin shifted by a quarter turn is the cosine, so the shadow narrows to nothing
               // mid-flip.
               int shadowfactor = applet.Sin((percent_slide>>1)+(1<<12));
               shadow_w = custom_game.card_pix_width*( shadowfactor<0 ? -shadowfactor : shadowfactor)>>14;
               // Keeps the narrowed shadow centred under the card.
               pix_x += custom_game.card_pix_width-shadow_w>>1;
            }
            drawCardShadow( proj_canvas.xoff+pix_x, proj_canvas.yoff+pix_y, shadow_w, custom_game.card_pix_height );
            return;
         }
         pix_y -= draw_shadow;
         pix_x -= draw_shadow>>1;
         if( face_up!=c.autodeal__start_face_up )
         {
            // Runs 0 to 1<<13; reversed when the card ends face down so the flip goes the other
            // way.
            int how_face_up=(percent_slide>>1);
            if( !face_up )  how_face_up = (1<<13)-how_face_up;
            drawSlidingCard( c, pix_x, pix_y, how_face_up, false );
            return;
         }
      }
      else if( custom_game.autodeal__active && c.Autodeal_AwaitingLaunch(custom_game))
		{  if( pass!=3 && pass!=4 && pass!=5 || pass==4 )  return;
         // Any card still sliding or waiting keeps the autodeal from being reported done.
         custom_game.autodeal__done=false;
         pix_x = c.autodeal__last_draw_x;
         pix_y = c.autodeal__last_draw_y;
         face_up = c.autodeal__start_face_up;
 		}
      else
      {  if( (c.autodeal__sparkle_flags&0x20)!=0 )
         {
           // Flag 0x20 fires the sparkle once on a settled card.
           applet.custom_game.SparkleConstructParticles( proj_canvas.xoff+pix_x, proj_canvas.yoff+pix_y );
            applet.custom_game.SparkleCommit();
            c.autodeal__sparkle_flags &= ~0x20;
         }
         // Settled cards are drawn only in passes 1 and 2.
         if( pass!=1 && pass!=2 )  return;
         // The settled position is kept as the launch point for a later autodeal.
         c.autodeal__last_draw_x = pix_x;  c.autodeal__last_draw_y=pix_y; c.autodeal__start_time=0;
      }
      int dx=next_card_x-pix_x,  dy=next_card_y-pix_y, w=custom_game.card_pix_width, h=custom_game.card_pix_height;
      // A card exactly covered by a non-sliding next card is skipped; a null next card always
      // draws.
      if( nextCard==null || nextCard.Autodeal_Sliding(custom_game) || dx!=0 || dy!=0 )
      {
        pix_x += proj_canvas.xoff;  pix_y += proj_canvas.yoff;
        int vertex_color = dimmed ? 0x707070 : 0xffffff;
        if( face_up )
        {
           // Each suit image is a grid seven ranks wide; rank 8 is column 0, row 1. Suits index
           // from 1.
           int src_y=cardfront_h__unscaled*((c.RANK()-1)/7), src_x=cardfront_w__unscaled*((c.RANK()-1)%7);
           applet.gs60_renderer.DrawScaledSubImage( cardFaceImage[c.SUIT()-1], pix_x<<14, pix_y<<14, (pix_x+w)<<14, pix_y<<14, pix_x<<14, (pix_y+h)<<14, (pix_x+w)<<14, (pix_y+h)<<14, src_x<<14, src_y<<14, cardfront_w__unscaled<<14, cardfront_h__unscaled<<14, vertex_color, 0 );
        }
        else
        {
           applet.gs60_renderer.DrawScaledSubImage( cardBackImage, pix_x<<14, pix_y<<14, (pix_x+w)<<14, pix_y<<14, pix_x<<14, (pix_y+h)<<14, (pix_x+w)<<14, (pix_y+h)<<14, 0, 0, cardback_w__unscaled<<14, cardback_h__unscaled<<14, vertex_color, 0 );
           // The back counts as drawn when its top-left lies within half a card of the screen.
           if( pix_x>-(custom_game.card_pix_width>>1) && pix_y>-(custom_game.card_pix_height>>1) && pix_x<dph_screen_w__use_macro_instead+(custom_game.card_pix_width>>1) && pix_y<dph_screen_h__use_macro_instead+(custom_game.card_pix_height>>1) )
              tracking__card_back_drawn=true;
        }
      }
   }

   /** Draws a card part way through a flip; 0 is face down, 1<<13 is face up. */
   public void drawSlidingCard( sCard c, int p_x, int p_y, int how_face_up_is_the_card, boolean translate_flipping_card )
   {
      p_x += proj_canvas.xoff;  p_y += proj_canvas.yoff;
      int w=custom_game.card_pix_width,  h = custom_game.card_pix_height;
      // The two end states draw without narrowing.
      if( how_face_up_is_the_card==0 )
         applet.gs60_renderer.DrawScaledSubImage( cardBackImage, p_x<<14, p_y<<14, (p_x+w)<<14, p_y<<14, p_x<<14, (p_y+h)<<14, (p_x+w)<<14, (p_y+h)<<14, 0, 0, cardback_w__unscaled<<14, cardback_h__unscaled<<14, 0xffffff, 0 );
      else if( how_face_up_is_the_card==(1<<13) )
         applet.gs60_renderer.DrawScaledSubImage( cardFaceImage[c.SUIT()-1], p_x<<14, p_y<<14, (p_x+w)<<14, p_y<<14, p_x<<14, (p_y+h)<<14, (p_x+w)<<14, (p_y+h)<<14, cardfront_w__unscaled*((c.RANK()-1)%7)<<14, cardfront_h__unscaled*((c.RANK()-1)/7)<<14, cardfront_w__unscaled<<14, cardfront_h__unscaled<<14, 0xffffff, 0 );
      else
      {
         // Past a quarter turn the cosine is negative and the face shows.
         int cosine = applet.Sin( how_face_up_is_the_card+(1<<12) );
         if( translate_flipping_card )
         {
            int sine=applet.Sin( how_face_up_is_the_card );
            p_x -=  custom_game.card_pix_width*sine/7>>14;  // translate while rotating
            p_y -=  custom_game.card_pix_width*sine/5>>14;
         }
         int offx=0, offy=0, src_w=cardback_w__unscaled, src_h=cardback_h__unscaled;
        GS60_Android_Image img;
         if( cosine<0 )
         {
            img=cardFaceImage[c.SUIT()-1];
            src_w=cardfront_w__unscaled;
            src_h=cardfront_h__unscaled;
            // Offsets are in card pixels here and converted back to source pixels in the draw
            // call.
            offx=custom_game.card_pix_width*((c.RANK()-1)%7);
            offy=custom_game.card_pix_height*((c.RANK()-1)/7);
         }
         else
            img=cardBackImage;
         // Drawn width is the card width times |cos|, rounded.
         int CUR_CARD_FLIP_ANIM_W = custom_game.card_pix_width*(cosine<0 ? -cosine : cosine)+(1<<13)>>14;
         // Centres the narrowed card over its normal position.
         p_x += custom_game.card_pix_width-CUR_CARD_FLIP_ANIM_W>>1;
         applet.gs60_renderer.DrawScaledSubImage( img, p_x<<14, p_y<<14, (p_x+CUR_CARD_FLIP_ANIM_W)<<14, p_y<<14, p_x<<14, (p_y+h)<<14, (p_x+CUR_CARD_FLIP_ANIM_W)<<14, (p_y+h)<<14, (src_w*offx/custom_game.card_pix_width)<<14, (src_h*offy/custom_game.card_pix_height)<<14, src_w<<14, src_h<<14, 0xffffff, 0 );
      }
   }

   public void drawHandCursor( int tile, int draw_x, int draw_y ) {}

   /** Draws an empty pile spot with a symbol on it.
     * @param ch   '~' flip again, '$' heart, '%' spade, '^' diamond, '&' club, otherwise a rank from the pile numbers image */
   public void drawBorder( int pix_x, int pix_y, char ch, boolean already_up )
   {
      int top_left_x = pix_x+proj_canvas.xoff;
      int top_left_y = pix_y+proj_canvas.yoff;
      // Without a full redraw, spots outside the partial-redraw clip are skipped.
      if( full_redraw_this_frame==false && intersectClipRect( top_left_x, top_left_y, custom_game.card_pix_width,custom_game.card_pix_height )==false )  return;
     int center_x, center_y;

      // The back is drawn black at alpha 0xb2 as a dim base; alpha must be restored to 0xff below,
      // since later draws use the same renderer setting.
      gs60_renderer.cur_alpha=0xb2;
      int w=custom_game.card_pix_width, h = custom_game.card_pix_height;
      applet.gs60_renderer.DrawScaledSubImage( cardBackImage, top_left_x<<14, top_left_y<<14, (top_left_x+w)<<14, top_left_y<<14, top_left_x<<14, (top_left_y+h)<<14, (top_left_x+w)<<14, (top_left_y+h)<<14, 0, 0, cardback_w__unscaled<<14, cardback_h__unscaled<<14, 0, 0 );
      
      gs60_renderer.cur_alpha=0xff;
      // Missing symbol images are loaded on demand at each call.
      if( pileNumbersImage==null || pileNumbersImage.isLoaded()==false )
      {  if( pileNumbersImage==null )  pileNumbersImage=new GS60_Android_Image();
         pileNumbersImage.LoadImage("/pile_numbers.png");
      }
      if( emptySpotImage_Heart == null || !emptySpotImage_Heart.isLoaded() ) {
          if( emptySpotImage_Heart == null ) emptySpotImage_Heart = new GS60_Android_Image();
          emptySpotImage_Heart.LoadImage( "/suit_small_heart.png" );
      }
      if( emptySpotImage_Spade == null || !emptySpotImage_Spade.isLoaded() ) {
          if( emptySpotImage_Spade == null ) emptySpotImage_Spade = new GS60_Android_Image();
          emptySpotImage_Spade.LoadImage( "/suit_small_spade.png" );
      }
      if( emptySpotImage_Diamond == null || !emptySpotImage_Diamond.isLoaded() ) {
        if( emptySpotImage_Diamond == null ) emptySpotImage_Diamond = new GS60_Android_Image();
        emptySpotImage_Diamond.LoadImage( "/suit_small_diamond.png" );
      }
      if( emptySpotImage_Club == null || !emptySpotImage_Club.isLoaded() ) {
          if( emptySpotImage_Club == null ) emptySpotImage_Club = new GS60_Android_Image();
          emptySpotImage_Club.LoadImage( "/suit_small_club.png" );
      }

      center_x = top_left_x + (custom_game.card_pix_width-1 >>1);
      center_y = top_left_y + (custom_game.card_pix_height >>1);
      GS60_Android_Image use_image=null;
      int img_offx=0, img_offy=0, img_w=0, img_h=0;
	    // flipAgainImage is not loaded here; when null, no symbol is drawn.
	    if( ch=='~' )
			   use_image = flipAgainImage;
		 else if( ch=='$' )
			   use_image = emptySpotImage_Heart;
		 else if( ch=='%' )
			   use_image = emptySpotImage_Spade;
		 else if( ch=='^' )
			   use_image = emptySpotImage_Diamond;
		 else if( ch=='&' )
				use_image = emptySpotImage_Club;
		 else
		{  // the pile numbers image is a 4x4 grid of ranks
			   // Digits map to their value and T, J, Q, K, A to 10 to 14 in the 4x4 grid; 'Q' is
			   // 12, column 0 row 3.
			   int index = ch=='T'?10:ch=='J'?11:ch=='Q'?12:ch=='K'?13:ch=='A'?14:ch-'0';
			   img_w = pileNumbersImage.getWidth()/4;
			   img_h = pileNumbersImage.getHeight()/4;
			   img_offx = index%4*img_w;
			   img_offy=index/4*img_h;
			   use_image = pileNumbersImage;
		}
      if( use_image!=null )
      {  if( img_w==0 )  img_w = use_image.getWidth();
         if( img_h==0 )  img_h = use_image.getHeight();
		   // The symbol is scaled by the same ratio as the card face.
		   int half_w = custom_game.card_pix_width*img_w/cardfront_w__unscaled/2;
		   int half_h = custom_game.card_pix_height*img_h/cardfront_h__unscaled/2;
         applet.gs60_renderer.DrawScaledSubImage( use_image, (center_x-half_w)<<14, (center_y-half_h)<<14, (center_x+half_w)<<14, (center_y-half_h)<<14, (center_x-half_w)<<14, (center_y+half_h)<<14, (center_x+half_w)<<14, (center_y+half_h)<<14, img_offx<<14, img_offy<<14, img_w<<14, img_h<<14, 0xffffff, 0 );
      }
   }

   /** Draws a two-pixel outline around a card and remembers its area for partial redraws. */
   public void drawHighlight( int hl_x, int hl_y, int color, boolean outer ) 
   {
      hl_x += proj_canvas.xoff;
      hl_y += proj_canvas.yoff;
      SetColor( color );
      DrawRect( hl_x, hl_y, custom_game.card_pix_width, custom_game.card_pix_height );
      // The second rectangle, one pixel outside, makes the outline two pixels wide.
      DrawRect( hl_x-1,hl_y-1,custom_game.card_pix_width+2, custom_game.card_pix_height+2 );
      // outer picks which of the two stored rectangles records this area, including the extra
      // pixel.
      if( outer==false )  {  partialRedrawClipRect1_x=hl_x-1;   partialRedrawClipRect1_y=hl_y-1;   partialRedrawClipRect1_w=custom_game.card_pix_width+2;   partialRedrawClipRect1_h=custom_game.card_pix_height+2;  }
      else                      {  partialRedrawClipRect2_x=hl_x-1;   partialRedrawClipRect2_y=hl_y-1;   partialRedrawClipRect2_w=custom_game.card_pix_width+2;   partialRedrawClipRect2_h=custom_game.card_pix_height+2;  }
   }
}
