/*
 * A queued, paged text dialog that wraps its body text inside a framed box, optionally beside an
 * avatar image. The first paint, or the first paint after a screen size change, lays out the box
 * and splits the text into pages by calling drawPage in measure-only mode, where each page's end
 * offset becomes the next page's start in page_start_char. keyPressed only records up or down
 * requests in up_hit and down_hit, and the next paint applies them, so input and drawing share
 * that state. Dismissal and duration expiry remove element 0 of applet.dialogs, so this object
 * should be the front dialog when it handles keys or paints.
 */
package com.pellerio.solfree2;

import android.os.SystemClock;

class GS60_DialogBox{
  private GS60_Applet applet;
  public GS60_GraphicalFont font;

  public int dialog_id;
  private int x, y, w, h;
  private boolean up_hit;
  private boolean down_hit;
  private String body;
  /**
   * Start offset of each page into body, filled by drawPage; a negative entry marks that the
   * previous page was the last one.
   */
  private int[] page_start_char = new int[128];
  /**
   * Justification code passed to DrawWrappedText. In drawPage, 1 shifts the text origin to the
   * middle of the text area, paint forces 0 when space runs out, and paint resolves 3 to 1 or 0 on
   * first layout.
   */
  private int fj;
  private boolean persist_upon_keypress;
  private int duration;

  private int total_lines;
  private int num_bad_wraps;
  public int cur_page;
  private int total_pages;
  private boolean scroll_bar;
  public GS60_Android_Image avatar;
  public String avatar_specification;

  public int flags;
  private int avatar_x;
  private int avatar_y;
  private int avatar_w;
  private int avatar_h;

  private int scroll_bar_y;
  private int scroll_bar_h;
  private int color_text;

  private int color_border_lit;
  private int color_border_dim;
  private int color_bg;
  private int color_scrollbar_border;
  private int color_scrollbar_fill;
  private int color_scrollbar_arrow_lit;
  private int color_scrollbar_arrow_dim;
  private int color_scrollbar_arrow_lit_modulator;

  public boolean avatar_in_use;

  private int avatar_x_offset;
  private int avatar_y_offset;
  public int graphical_frame__extra_text_voff;


  /**
   * Uptime in milliseconds, truncated to int, of the first layout. 0 means not yet shown, and
   * keyPressed ignores keys in that state.
   */
  public int first_render_time;


  public GS60_DialogBox(GS60_Applet _applet, String _body,  int _justification, boolean _persist_upon_keypress, int duration_msec){
    applet = _applet;
    body = _body;
    dialog_id = 0;
    persist_upon_keypress = _persist_upon_keypress;
    duration = duration_msec;

    first_render_time = 0;
    page_start_char[0] = 0;
    // A negative page means the layout is stale, so the next paint recomputes geometry and
    // pagination.
    cur_page = -1;
    up_hit = false;
    down_hit = false;
    fj = _justification;
    flags = 0;
    avatar_in_use = false;
    avatar_x_offset = 0;
    avatar_y_offset = 0;

    color_text = 0xffffff;
    color_border_lit =   0x81B8E6;
    color_border_dim = 0x19456B;
    color_bg = 0x000000;
    color_scrollbar_border = 0xB4B4B4;
    color_scrollbar_fill = 0xffffff;
    color_scrollbar_arrow_lit = 0xffffff;
    color_scrollbar_arrow_dim = 0xB4B4B4;
    font = applet.graphical_font_text;

    prev_screen_wh = 0 ;
    prev_screen_constraint_x = 0;
    prev_screen_constraint_y = 0;

    avatar_fname = null;
  }


  public String avatar_fname;

  /**
   * Releases the avatar image, if any. It runs before this dialog is taken off applet.dialogs.
   */
  public void UnloadAssets(){
    if (avatar != null) avatar.ReleaseImage();
  }



  public void AssignColors(int bg, int text, int border_lit, int border_dim, int scrollbar_fill, int scrollbar_border, int scrollbar_arrow_dim, int scrollbar_arrow_lit){
    color_text = text;
    color_border_lit =  border_lit;
    color_border_dim = border_dim;
    color_bg = bg;
    color_scrollbar_fill = scrollbar_fill;
    color_scrollbar_border = scrollbar_border;
    color_scrollbar_arrow_dim = scrollbar_arrow_dim;
    color_scrollbar_arrow_lit = scrollbar_arrow_lit;

    // Precomputed once here from the lit arrow color and the background, and handed to
    // DrawScrollBar next to the lit color on every paint.
    color_scrollbar_arrow_lit_modulator = applet.ModulateTwoColors(
      scrollbar_arrow_lit,
      bg, 1, 2);
  }


  /**
   * Returns how many dialogs were removed from the front of applet.dialogs. Keys arriving before
   * the first paint, or within 100 ms of it, are ignored so a key pressed earlier does not dismiss
   * the dialog at once.
   */
  public int keyPressed(int keyCode) {
    int skip_msec = 100;
    int retval=0;

    if (first_render_time == 0 || ((int)SystemClock.uptimeMillis()-first_render_time) < skip_msec ){
      retval = 0;
    }else{
      applet.dialog_needs_repaint = true;

      // map alternate key codes onto the ones handled below
      if (keyCode == 53) keyCode = 1;
      if (keyCode == 56) keyCode = 11;
      if (keyCode == 50) keyCode = 10;
      if (keyCode == 11) keyCode = 1;

      if (keyCode == 10){
        up_hit = true;
      }else if ((cur_page < total_pages-1) && ((keyCode == 1) || (keyCode == 4))) {
        down_hit = true;
      }else if (persist_upon_keypress ==false &&
      	( (keyCode == 1) ||
      	  (keyCode == 2) ||
          (keyCode == 4) ||
          (keyCode == 3) )
      ){
         applet.dialog_needs_repaint = true;
         applet.dialogs.firstElement().UnloadAssets();
         applet.dialogs.removeElementAt(0);
         retval++;
         //-------------------------------------------------------
         // if this is one of the broadcasts, then clear any new
         // ones that may be lurking  behind it
         //-------------------------------------------------------
         if (keyCode == 2 || keyCode == 3){
           while(applet.dialogs.size() != 0){
             GS60_DialogBox pdb = applet.dialogs.firstElement();
             if (pdb == null) break;
             if (pdb.persist_upon_keypress) break;
             if ((pdb.flags & 4) ==0) break;   // not a broadcast dialog
             applet.dialog_needs_repaint = true;
             applet.dialogs.firstElement().UnloadAssets();
             applet.dialogs.removeElementAt(0);
             retval++;
           }
         }  // broadcast dialogs handling
       }
    }
    return retval;
  }


  // Lays out (and optionally draws) the text of requested_page, starting at
  // page_start_char[requested_page], and stores the result of the layout
  // in page_start_char[requested_page+1].
  private void drawPage( int requested_page, boolean really_draw, boolean forced_single_page){
    // The border inset is positional_data[0][26], or 1 when that table is absent, plus 1, taken
    // from both sides. The 6 pixels below leave room for the scroll bar.
    int dp_w = w - ( ((applet.positional_data!=null) ? (applet.positional_data[0][26]) : (1)) + 1)*2;

    if (scroll_bar) dp_w -= 6;

    if (avatar_in_use)
      applet.DrawWrappedText_SetAvoidanceBox(avatar_x+0+0, avatar_y +0 -2, avatar_w + 0, avatar_h+2);

    // In measure mode with forced_single_page, the start offset is replaced by -1, and paint reads
    // the stored result as the text height instead of a character offset.
    applet.drawwrappedtext_dont_draw_straddler_at_bottom = true;
		page_start_char[requested_page+1] =
      applet.DrawWrappedText(really_draw,
				  body, x+0 + ((applet.positional_data!=null) ? (applet.positional_data[0][26]) : (1)) + 1 + ((fj==1) ? (dp_w>>1) : 0),   y +0 +  graphical_frame__extra_text_voff  + ((applet.positional_data!=null) ? (applet.positional_data[0][26]) : (1)) + 1,
				  dp_w,   h - ( ((applet.positional_data!=null) ? (applet.positional_data[0][26]) : (1)) + 1)*2,
				  0,0,
				  applet.GetFontHeight()/2,
				  0, fj, 	(forced_single_page) ? (-1) : page_start_char[requested_page]
				  ) ;
  }



  /**
   * Measures page after page until drawPage stores a negative start. It also totals the bad-wrap
   * and line counts that DrawWrappedText leaves on applet after each call. A null body counts as
   * one page and one line.
   */
  private void RecalcNumPages(){
    if (body == null){
      total_pages=1;
      total_lines=1;
    }else{
      num_bad_wraps =0;
      total_pages=0;
      total_lines=0;
      do{
        drawPage( total_pages++, false, false);
        num_bad_wraps += applet.drawwrappedtext_bad_wrap_count;
        total_lines += applet.drawwrappedtext_line_count;
      }while (page_start_char[total_pages]>=0);
    }
  }


  private int prev_screen_wh;
  private int prev_screen_constraint_x;
  private int prev_screen_constraint_y;



  public void paint(){
    applet.dialog_needs_repaint = false;

		// Width and height are packed as width<<16 plus height, so any change in either triggers a
		// fresh layout.
		int wh = (( ((applet.dph_screen_w__use_macro_instead))   << 16) + (((applet.dph_screen_h__use_macro_instead))));	// if they change the screen dimension then  we need to recalc
		int constraint_hash_x = ( (applet.dph_screen_w__use_macro_instead) + ((0))) ;
		int constraint_hash_y = ( (applet.dph_screen_h__use_macro_instead) + ((0))) ;

		if ( wh != prev_screen_wh

        || constraint_hash_x != prev_screen_constraint_x
		    || constraint_hash_y != prev_screen_constraint_y){
			prev_screen_wh = wh;
			prev_screen_constraint_x = constraint_hash_x;
			prev_screen_constraint_y = constraint_hash_y;
			//------------------------------------------------------
			// invalidate the page layouts if the screen size changes
			//-----------------------------------------------------
			cur_page = -1;
			page_start_char[0] = 0;
		}



    if (applet.text_frame!=null && applet.text_frame.isLoaded() == false) {
      //------------------------------
      //  frame image no longer there?
      //-------------------------------
    }
    int gr_w = applet.text_frame.getWidth();
    int gr_h = applet.text_frame.getHeight();

    font.SetFontAndColor( color_bg, color_text, 0);

    //-------------------------------------------------------------
    // do all the setup on the first pass through this this method
    //-------------------------------------------------------------
    if (cur_page < 0){

      // Taking the timestamp here restarts the 100 ms key-ignore window and the duration countdown
      // each time the layout is rebuilt.
      first_render_time = (int) SystemClock.uptimeMillis();
 			//---------------------------------------------------------
			// set up variables that are set new, whenever we recalc layout
			//---------------------------------------------------------
		  graphical_frame__extra_text_voff = 0;

      if (avatar_in_use){
       if (avatar == null) avatar = new GS60_Android_Image();
         avatar.LoadImage(avatar_specification);

        if ( (avatar == null)  || (avatar.isLoaded() == false)){
          avatar_in_use = false;
        }else{
		      avatar_h = avatar.getHeight();
		      avatar_w = avatar.getWidth();
		      avatar_y = 0 ;
		      avatar_x = 0 ;
		      avatar_x += avatar_x_offset;
		      avatar_y += avatar_y_offset;
		      // Flag bit 1 pins the avatar to the bottom edge and bit 2 to the right edge. Either
		      // one replaces that axis's offset.
		      if ( (flags & 1) !=0) avatar_y = (applet.dph_screen_h__use_macro_instead) - avatar_h;   // avatar on bottom
		      if ( (flags & 2) !=0) avatar_x = (applet.dph_screen_w__use_macro_instead) - avatar_w;   // avatar on right
        }
      }

  		// consume certain type of keypresses, those which would
  		// be left over and prematurely granted
  		// because of a load,  long calculation (adding a structure)
  		// or other long operation such as fading a scroll
  		//
  		applet.consume_keypresses_to_avoid_buffering_them_during_loading_and_other_long_operations = 4;

  		cur_page = 0;
  		scroll_bar = false;


  		// Default box with margins of 1/30 of the width and 1/16 of the height. For example,
  		// 480x320 gives x=16, y=20, w=448, h=280.
  		x = ( (applet.dph_screen_w__use_macro_instead))/30;
   		y = ( (applet.dph_screen_h__use_macro_instead))/16;
  		w = ( ((applet.dph_screen_w__use_macro_instead))) -  ( (applet.dph_screen_w__use_macro_instead))/30*2;
  		h = ( ((applet.dph_screen_h__use_macro_instead))) - ( (applet.dph_screen_h__use_macro_instead))/16*2;

      RecalcNumPages();

      // If some words failed to wrap, the side margins shrink to 3 pixels and pagination is redone
      // with the wider box.
      if (num_bad_wraps > 0){
        x = 3;
        w = ( (applet.dph_screen_w__use_macro_instead)) - 6;
        RecalcNumPages();
      }


      // Turning on the scroll bar narrows the text area by 6 in drawPage, so the page count must
      // be measured again.
      if (total_pages > 1){
        scroll_bar = true;

        scroll_bar_y = y+((applet.positional_data!=null) ? (applet.positional_data[0][26]) : (1));
        scroll_bar_h = h -   ((applet.positional_data!=null) ? (applet.positional_data[0][26]) : (1)) *2;
        RecalcNumPages();
      }else{
        drawPage(0 ,false,true);
        // A single page shrinks the box to the measured text height plus the top and bottom
        // insets.
        h =  page_start_char[1] + ( ((applet.positional_data!=null) ? (applet.positional_data[0][26]) : (1)) + 1)*2 ;
        //-----------------------------------
        // Ensure the height is at least 2/3 of the frame image height
        //----------------------------------
        if ( h < gr_h*2/3){
          // The text is centered inside the enlarged box. For example, gr_h=90 and h=40 give a
          // minimum of 60 and an extra offset of 10.
          graphical_frame__extra_text_voff = ((gr_h*2/3 - h)>>1);
          h = gr_h *2/3;
        }

        if (avatar_in_use){
		      if ( (flags & 1) == 0){
		        // The box starts just below the avatar. Each pass re-measures at the current
		        // height and, if the text does not fit above the bottom margin, moves up one pixel
		        // and forces left justification.
		        y = avatar_h+2;
            // y should be set to the lowest y that woud allow
            // it to fit
            h = (applet.dph_screen_h__use_macro_instead) - (applet.dph_screen_h__use_macro_instead)/16*2 - avatar_h;
            while(true){
              drawPage(0 ,false,true);
              h =  page_start_char[1]  +  ( ((applet.positional_data!=null) ? (applet.positional_data[0][26]) : (1)) + 1)*2 ;
              if (h <  (applet.dph_screen_h__use_macro_instead) - (applet.dph_screen_h__use_macro_instead)/16  - y) break;
              y--;
              fj = 0;
            }
		      }else{
		        // With the avatar at the bottom, the box sits 2 pixels above it when there is
		        // room, and otherwise keeps its place.
		        if (y+h+2 < (applet.dph_screen_h__use_macro_instead) - avatar_h) {
		          y = (applet.dph_screen_h__use_macro_instead) - avatar_h - 2 - h;
		        }else{
		          fj = 0;     //  Force left justification because we are out of room
		        }
		      }
		    }else{
		    // if we don't have a character then we place ourself in the center of the screen

		      y = ( ((applet.dph_screen_h__use_macro_instead)) - h)>>1;
          // Flag bit 8 moves the box from the vertical center to the bottom edge.
          if ( (flags & 8) !=0) y = ( ((applet.dph_screen_h__use_macro_instead)) - h);   // dialog at bottom

       }
		  }

      if (fj ==3){
        // Justification 3 means automatic: centered for at most three lines with no avatar,
        // otherwise left.
        if (total_lines <=3 && (!avatar_in_use)) fj = 1;
        else fj = 0;
      }
      // End of first-time-through setup code
    }else{

      //---------------------------------------------
      // check for scroll of text for multi-page text
      //----------------------------------------------
      if (up_hit){
        // Page requests are clamped to the valid range and cleared, so several presses between
        // paints count once.
        if (cur_page > 0) cur_page--;
        up_hit = false;
      }
      if (down_hit){
        if (cur_page < total_pages-1) cur_page++;
        down_hit = false;
      }
    }



    // DelayRendering can push first_render_time into the future, and until then nothing is drawn,
    // though the hotspot is still registered.
    if (((int)SystemClock.uptimeMillis() - first_render_time) >= 0){

  	  if (body == null){
  	    // A dialog without body text is drawn entirely by the project-specific hook.
  	    applet.PROJ_DrawCustomDialogBox(this);
      }else{
  	    //-------------------------------
  	    // draw the border for the dialog
  	    //-------------------------------
        applet.DrawExpandingBoxEx(
          applet.text_frame,
          x+0,  y+0,
          w,h,
          gr_w,gr_h,
          gr_w / 3 ,gr_h / 3,
          0);

        //-------------------------------
        // draw dialog text
        //-------------------------------
    		font.SetFontAndColor(  color_bg,color_text,0);

        drawPage(cur_page , true, false);

        // The scroll bar is anchored at half the screen width. Its vertical span comes from the
        // values set when the layout became multi-page.
        applet.DrawScrollBar(total_pages,
          cur_page, 1, cur_page,
          (applet.dph_screen_w__use_macro_instead)>>1 + 0, scroll_bar_y + 0, scroll_bar_h,
          color_scrollbar_border,
          color_scrollbar_fill,
          color_scrollbar_arrow_lit,
          color_scrollbar_arrow_lit_modulator,
          color_scrollbar_arrow_dim);


        // An image named by avatar_fname is loaded lazily here on each paint until it succeeds.
        // This path is separate from the avatar_specification load done during layout.
        if (avatar_fname != null && (avatar == null || avatar.isLoaded() == false) ){
    	    if (avatar == null) avatar = new GS60_Android_Image();
          avatar.LoadImage(avatar_fname);
        }


        if (avatar != null && avatar.isLoaded()){
          applet.gs60_renderer.DrawImage( avatar,
              avatar_x+0,
              avatar_y+0,
    					0xFFFFFF, 0);
        }

      }


      if (duration != 0){
        // Once the elapsed time since first render exceeds duration, the front dialog removes
        // itself. Zero means it never expires.
        if ((int)SystemClock.uptimeMillis() - first_render_time  > duration){
          applet.dialog_needs_repaint = true;
          applet.dialogs.firstElement().UnloadAssets();
          applet.dialogs.removeElementAt(0);
        }

      }
    }


    //----------------------------------
    // build hotspot for the dialog
    //----------------------------------
    int hs_type;
    // The whole screen becomes one touch hotspot, re-registered each paint. Its type depends on
    // whether a keypress dismisses the dialog.
    if (persist_upon_keypress){
      hs_type = 7;
    }else{
      hs_type = 24;
    }

		int hs_x = 0;
		int hs_y = 0;
		int hs_w = ( (applet.dph_screen_w__use_macro_instead));
		int hs_h = ((applet.dph_screen_h__use_macro_instead));
		applet.Touchscreen_HotspotRegistry_AddHotspot(hs_x, hs_y, hs_w, hs_h,1, hs_type);
  }



  /**
   * Adds msec to the render start, which delays both drawing and key acceptance. After the first
   * paint it also extends any timed duration.
   */
  public void DelayRendering(int msec){
    first_render_time +=msec;
  }



};
