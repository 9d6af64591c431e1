package com.pellerio.solfree2;

class GS60_Applet
{
 //DrawWrappedText can be told to keep text out of an "avoidance box", so that a second text box
 //can overlap the first one. The caller pre-sets the avoidance fields before the call; they are
 //reset when the call is done.
 //After the function is called, the caller will by the normal return value know how far it drew text.
 //The 'end_of_text_' fields will contain the X,Y where the last drawn line ended.
 //The caller can use that information to draw a second block of text adjacent to and at the same height as where the 1st block ended.
 //When this is done, the width of the last character drawn will be in 'last_char_width'.
 //members

 GS60_GraphicalFont cur_font;

 public int dph_screen_w__use_macro_instead;

 public int drawwrappedtext_what_character_first_draws_at_or_below_this_height__input__pix_h;
 public int drawwrappedtext_what_character_first_draws_at_or_below_this_height__output__char;
 public boolean drawwrappedtext_avoidance_box_active;
 public int drawwrappedtext_avoidance_box_x;
 public int drawwrappedtext_avoidance_box_y;
 public int drawwrappedtext_avoidance_box_y2;
 public int drawwrappedtext_avoidance_box_w;
 public boolean drawwrappedtext_dont_draw_straddler_at_bottom; //if set, a line straddling the bottom edge ends the text early
 public int drawwrappedtext_end_of_text_y;
 public int drawwrappedtext_end_of_text_x;
 public int drawwrappedtext_last_char_width;
 public int drawwrappedtext_line_count;
 public int drawwrappedtext_font_height;
 public int drawwrappedtext_bad_wrap_count;

 public GS60_Renderer_OpenGL gs60_renderer = new GS60_Renderer_OpenGL();
 
 private GS60_Applet applet;

 /**
  * Nine-slice drawing. orig_w and orig_h are the frame's size in the image, center_w and center_h
  * the corner size, and xoff and yoff the frame's position in the image. The last position pair of
  * each DrawSubImage call is where the image origin lands, so destination minus that pair is the
  * source pixel. Branches that tile need orig_w > 2*center_w and orig_h > 2*center_h, or their
  * loops never advance.
  */
 public void DrawExpandingBoxEx( GS60_Android_Image expander_img, int x, int y, int w, int h, int orig_w, int orig_h, int center_w, int center_h, int xoff, int yoff, int flags, int color)
 {
   int bar_begin,bar_step,bar_max;

   if(center_w==0&&center_h==0) //no corners case
   {
     applet.gs60_renderer.DrawSubImage(expander_img,x,y,w,h,x-xoff,y-yoff,color,0);
     applet.NoClip(); //just to be sure
     return;
   }

   if(center_w==0) //vertical-only stretch case
   {
    applet.gs60_renderer.DrawSubImage(expander_img,x,y,orig_w,center_h,x,y-yoff,color,0);
    applet.NoClip();

    int middle_bar_h      =h-center_h*2;
    int middle_bar_orig_h =orig_h-center_h*2;
    int bar_left=middle_bar_h;
    int i=0;
    while(bar_left>0)
    {
     int temp_h=bar_left<middle_bar_orig_h?bar_left:middle_bar_orig_h;
     applet.gs60_renderer.DrawSubImage(expander_img,x,y+center_h+i*middle_bar_orig_h,orig_w,temp_h,x,y + i*middle_bar_orig_h - yoff,color,0);
     applet.NoClip();
     bar_left-=middle_bar_orig_h;
     i++;
    }
    applet.gs60_renderer.DrawSubImage(expander_img,x,y+h-center_h,orig_w,center_h,x,y+h-orig_h-yoff,color,0);
    applet.NoClip();
    return;
   }


   if(center_h==0) //horizontal-only stretch case
   {
    applet.gs60_renderer.DrawSubImage(expander_img,x,y,center_w,orig_h,x-xoff,y,color,0);
    applet.NoClip();

    int middle_bar_w      =w-center_w*2;
    int middle_bar_orig_w =orig_w-center_w*2;
    int bar_left=middle_bar_w;
    int i=0;
    while(bar_left>0)
    {
     int temp_w=bar_left<middle_bar_orig_w?bar_left:middle_bar_orig_w;
     applet.gs60_renderer.DrawSubImage(expander_img,x+center_w+i*middle_bar_orig_w,y,temp_w,orig_h,x + i*middle_bar_orig_w- xoff,y,color,0);
     applet.NoClip();
     bar_left-=middle_bar_orig_w;
     i++;
    }
    applet.gs60_renderer.DrawSubImage(expander_img,x+w-center_w,y,center_w,orig_h,x+w-orig_w-xoff,y,color,0);
    applet.NoClip();
    return;
   }



   //normal case: corners, edges and middle
   if((flags&1)!=0) //let the renderer expand it
    gs60_renderer.DrawExpandingBoxEx(expander_img,x,y,w,h,orig_w,orig_h,center_w,center_h,xoff,yoff,flags,color);
   else
   {          
     int filler_w=orig_w-center_w*2;
     int filler_h=orig_h-center_h*2;

     applet.gs60_renderer.DrawSubImage(expander_img,x,y,center_w,center_h,x-xoff,y-yoff,color,0);
     applet.NoClip();

     applet.gs60_renderer.DrawSubImage(expander_img,x+w-center_w,y,center_w,center_h,x+w-orig_w-xoff,y-yoff,color,0);
     applet.NoClip();

     applet.gs60_renderer.DrawSubImage(expander_img,x,y+h-center_h,center_w,center_h,x-xoff,y+h-orig_h-yoff,color,0);
     applet.NoClip();

     applet.gs60_renderer.DrawSubImage(expander_img,x+w-center_w,y+h-center_h,center_w,center_h,x+w-orig_w-xoff,y+h-orig_h-yoff,color,0);
     applet.NoClip();
     
     // Edges are tiled with the filler strip, and the last tile is cut short. Example: w=95,
     // center_w=10, orig_w=40 gives filler 20 and tiles of 20, 20, 20, 15. The origin moves with
     // bar_begin, so every tile reads the same source columns.
     bar_begin=x+center_w;
     bar_step=filler_w;
     bar_max=w-center_w*2;
     while(bar_max>0)
     {
      int temp_w=bar_max<filler_w?bar_max:filler_w;
      
      applet.gs60_renderer.DrawSubImage(expander_img,bar_begin,y,temp_w,center_h,bar_begin-center_w-xoff,y-yoff,color,0);
      applet.NoClip();

      applet.gs60_renderer.DrawSubImage(expander_img,bar_begin,y+h-center_h,temp_w,center_h,bar_begin-center_w-xoff,y+h-orig_h-yoff,color,0);
      applet.NoClip();
      
      bar_begin+=bar_step;
      bar_max-=bar_step;
     }//top and bottom edges

     bar_begin=y+center_h;
     bar_step=filler_h;
     bar_max=h-center_h*2;
     while(bar_max>0)
     {
      int temp_h=bar_max<filler_h?bar_max:filler_h;
      
      applet.gs60_renderer.DrawSubImage(expander_img,x,bar_begin,center_w,temp_h,x-xoff,bar_begin-center_h-yoff,color,0);
      applet.NoClip();

      applet.gs60_renderer.DrawSubImage(expander_img,x+w-center_w,bar_begin,center_w,temp_h,x+w-orig_w-xoff,bar_begin-center_h-yoff,color,0);
      applet.NoClip();
      bar_begin+=bar_step;
      bar_max-=bar_step;
     }//left and right edges

     // Bit 1 lets the renderer expand, bit 2 skips the middle, and bit 4 fills it with FillRect
     // instead of tiling.
     if((flags&2)==0) //not all expanders have inner middles, some are just used as edges / frames
     {
      if((flags&4)!=0) //single color middle
      {
       FillRect(x+center_w,y+center_h,w-center_w*2,h-center_h*2);
      }
      else
      {          
       int temp_w,temp_h;

       int draw_count=0;
       int middle_begin_y=y+center_h;
       int middle_max_y=h-center_h*2;
       while(middle_max_y>0)
       {
        bar_begin=x+center_w;
        bar_max=w-center_w*2;
        while(bar_max>0)
        {
         temp_w=bar_max<filler_w?bar_max:filler_w;
         temp_h=middle_max_y<filler_h?middle_max_y:filler_h;
         
         applet.gs60_renderer.DrawSubImage(expander_img,bar_begin,middle_begin_y,temp_w,temp_h,
                   bar_begin-center_w-xoff,middle_begin_y-center_h-yoff,color,0);
         applet.NoClip();
         
         draw_count++;
         bar_begin+=filler_w;
         bar_max-=filler_w;
        }
        middle_begin_y+=filler_h;
        middle_max_y-=filler_h;
       }
      }//tiled
     }//inner middle drawn
   }//expand in place?...
}

 public void DrawExpandingBox(GS60_Android_Image expander_img, int x, int y, int w, int h, int orig_w, int orig_h,
     int center_w, int center_h)
 {
    // Flag 1 hands the corner-and-edge case to the renderer. Zero offsets mean the frame starts at
    // the image's top-left.
    DrawExpandingBoxEx(expander_img, x, y, w, h, orig_w, orig_h, center_w, center_h, 0, 0, 1,
        (int)0xFFFFFF); //white
 }

 //scale values are fixed point with 14 fraction bits
 public int DrawSubimageScaledToScreenRect(GS60_Android_Image bitmap, int x, int y, int w, int h, int orig_x, int orig_y, int orig_w, int orig_h, int color, int flags)
 {
  int center_x = x + w / 2;  
  int center_y = y + h / 2;  

  // 1<<14 is 1.0, so w=200 with orig_w=100 gives 32768 (2.0). An orig_w or orig_h of 0 throws
  // ArithmeticException.
  int scale_x = (w << 14) / orig_w;
  int scale_y = (h << 14) / orig_h;  

  int scale = 0;
  // Flag 1 picks the larger scale so the image covers the whole rect; otherwise the smaller one,
  // so it fits inside.
  if(( flags&1)!=0)   
   scale=(scale_x>scale_y?scale_x:scale_y);  
  else   
   scale=((scale_x<scale_y)?scale_x:scale_y);
  
  int orig_center_x = orig_w/2;  
  int orig_center_y = orig_h/2;  
  
  // The image is placed unscaled and centered on the rect center, and the pushed matrix scales it
  // about that center. Push and Pop must stay paired.
  int dst_x = center_x - orig_center_x;  
  int dst_y = center_y - orig_center_y;
  
  applet.gs60_renderer.modelviewMatrix_Push_SetScaleTranslationRotation( scale,  
    scale, (center_x << 14), (center_y << 14),0);
  
  applet.gs60_renderer.DrawSubImage(bitmap, dst_x, dst_y, orig_w, orig_h, dst_x - orig_x, dst_y - orig_y, color, flags);  

  applet.NoClip();
  
  applet.gs60_renderer.modelviewMatrix_Pop();  

  //return the rendered object's width and height

  int render_w=w;
  int render_h=h;

  if((dst_x - orig_x)==x)
   render_h=(w*orig_h)/orig_w;
  else
   render_w=(h*orig_w)/orig_h;

  // Width goes in the high 16 bits and height in the low 16; unpack with >>16 and &0xFFFF.
  return (render_w<<16)+ render_h;
 }

 public void HELPER_RotatedDrawWrappedText_DrawSubstring( boolean draw, String str, int begin_index, int draw_len, int horiz_origin, int vert_origin, int fj)
 {
  // Only the first substring placed at or below the threshold is recorded. The threshold then
  // becomes Integer.MAX_VALUE so later lines cannot overwrite it. This runs even when draw is
  // false, so a measuring pass finds the character too.
  if(vert_origin>=drawwrappedtext_what_character_first_draws_at_or_below_this_height__input__pix_h)
  {
   drawwrappedtext_what_character_first_draws_at_or_below_this_height__output__char=begin_index;
   drawwrappedtext_what_character_first_draws_at_or_below_this_height__input__pix_h=Integer.MAX_VALUE;
  }
  int rotated_x;
  int rotated_y;
  // Maps the unrotated layout position back to the screen. Each case is the inverse of the
  // normalization at the top of DrawWrappedText.
  switch(cur_font.GetRotation())
  {
   case 1:
    rotated_x=applet.dph_screen_w__use_macro_instead-vert_origin;
    rotated_y=horiz_origin;
    break;
   case 2:
    rotated_x=applet.dph_screen_w__use_macro_instead-horiz_origin;
    rotated_y=applet.dph_screen_h__use_macro_instead-vert_origin;
    break;
   case 3:
    rotated_x=vert_origin;
    rotated_y=applet.dph_screen_h__use_macro_instead-horiz_origin;
    break;
   default:
    rotated_x=horiz_origin;
    rotated_y=vert_origin;
    break;
  }
  if(draw)
   DrawSubstring(str,begin_index,draw_len,rotated_x,rotated_y,fj);
 }



 public int DrawWrappedText( boolean draw, String str, int x, int y, int clip_w, int clip_h, int first_line_y_offset, int line_y_space, int paragraph_y_space , int indent, int fj, int begin_char)
 {
  int font_rotation=cur_font.GetRotation();
       

  //normalize the paragraph to an unrotated position

  switch(font_rotation)
  {
   case 1:
    {
     int swap=clip_w;
     clip_w=clip_h;
     clip_h=swap;      
     //position
     swap=y;
     y=applet.dph_screen_w__use_macro_instead-x; //remember that y is 0 based for easy comparison in checks below
     x=swap;
    }
    break;
   case 2:
    x=applet.dph_screen_w__use_macro_instead-x;
    y=applet.dph_screen_h__use_macro_instead-y; //so just reverse everything
    break;
   case 3:
    {
     int swap=clip_w;
     clip_w=clip_h;
     clip_h=swap;      
     //position
     swap=y;
     y=x;
     x=applet.dph_screen_h__use_macro_instead-swap;
    }
    break;
   default:
    break;
  }
  int original_y=y; //top of the normalized text box

  drawwrappedtext_bad_wrap_count=0;
  drawwrappedtext_line_count=0;
  int last_space=0;
  int begin_line=0;
  if(begin_char>=0)
  {
   last_space=begin_char;
   begin_line=begin_char;
  }

  // The caller's height threshold is relative to this shifted y and is made absolute below, so it
  // must be set before every call. An output of -1 means no line reached it.
  y += -first_line_y_offset;

  //and try to capture the text that will be drawn at the objectionable height
  drawwrappedtext_what_character_first_draws_at_or_below_this_height__input__pix_h+= y;
  drawwrappedtext_what_character_first_draws_at_or_below_this_height__output__char= -1;

  drawwrappedtext_end_of_text_x=x; //null setting
  drawwrappedtext_end_of_text_y=y;
  drawwrappedtext_last_char_width=0;


  char ch;
  boolean found_space=false;
  boolean new_paragraph=true; //if true, we do indentation
  boolean right_justified=false;
  int len=0;
  if(str!=null)
   len=str.length();

  drawwrappedtext_font_height=GetFontHeight(); //save off
  int font_height=drawwrappedtext_font_height+line_y_space;

  // For empty text, paging mode returns -1 (nothing left); otherwise it returns one line height.
  // For no height, paging mode returns begin_char unchanged; otherwise it returns 0. The avoidance
  // and straddler settings are cleared on every return path.
  if(str==null||len==0||clip_h<=0)
  {//everything's set
   drawwrappedtext_avoidance_box_active=false; //done
   drawwrappedtext_dont_draw_straddler_at_bottom=false;
   if(str==null||len==0)
   {
    if(begin_char>=0)
     return -1;
    else
     return font_height;
   }
   else
   {
    if(begin_char>=0)
     return begin_char;
   else
    return 0;
   }
  }

  // The clip is in unrotated coordinates, so rotated fonts drop it.
  SetClip(0,original_y,dph_screen_w__use_macro_instead,clip_h);
  if(font_rotation!=0)
   NoClip();

  {
   //the following are used for text wrapping
   int normal_x=x;
   int normal_w=clip_w;
   int trapped_x=x;
   int trapped_w=clip_w;

   // Trapped x and w narrow the column to the side of the avoidance box the text starts on.
   // Example: x=0, clip_w=200, box x=150 gives 50 pixels of overlap, so the trapped width is 150.
   // The narrowed column is used only for lines whose height overlaps box y to y2.
   if(drawwrappedtext_avoidance_box_active)
   {
    if(x<drawwrappedtext_avoidance_box_x) //new text is left of objectionable rect
    {
     int wid=x+clip_w-drawwrappedtext_avoidance_box_x;
     if(wid>0)
      trapped_w-=wid;
    }
    else
    {//else trapped-to-the- right of old box?
     int wid=drawwrappedtext_avoidance_box_x+drawwrappedtext_avoidance_box_w-x;
     if(wid>0)
     {
      trapped_w-=wid;
      trapped_x=drawwrappedtext_avoidance_box_x+drawwrappedtext_avoidance_box_w;
     }
    }

    //is the new space item even in the avoided region?
    if(drawwrappedtext_font_height+y>drawwrappedtext_avoidance_box_y&&
       y<drawwrappedtext_avoidance_box_y2)
    {
     x=trapped_x;
     clip_w=trapped_w;
    }
   }//have avoidance box


   // The loop runs to i==len and treats the end as a space, so the last line is always flushed.
   for(int i=begin_char<0?0:begin_char;i<=len;i++) //text wrapping
   {
    if(i==len) ch=' ';
    else ch=str.charAt(i);
    
    // A space ends a word, a backslash ends a paragraph, and '}' ends the left part of a line
    // whose rest is right-justified.
    if(ch==' '||ch=='\\'||ch=='}')
    {
     int wid=GetSubstringWidth(str,begin_line,i-begin_line);

     if(new_paragraph)
      wid+= indent;
     if(wid<=clip_w&&i!=len&&ch!='\\'&&ch!='}')
      found_space=true;
     else
     {//else did we exceed clip w?
      int draw_begin=begin_line;
      int draw_len;
      boolean next_is_new_paragraph=false;
      boolean next_is_right_justified=false;
      if((i==len||ch=='\\'||ch=='}')&&wid<=clip_w)
      { //at end of paragraph case    
       draw_len=(i-begin_line);
       begin_line=i+1;
       if(ch=='\\')
        next_is_new_paragraph=true;
       if(ch=='}')
        next_is_right_justified=true;
      }
      else
      { 
       // No space fit on this line, so the word is cut. Back off until the prefix fits, then
       // prefer to cut just after the last character past the line start that is not a letter or
       // digit. Each such cut counts in drawwrappedtext_bad_wrap_count.
       if(!found_space)
       {
        //this word is too long, so it gets broken
        int last_good_i=i-1;
        while(GetSubstringWidth(str,begin_line,last_good_i-begin_line)>clip_w) last_good_i--;
        for(int k=last_good_i-1;k>begin_line;k--)
        {//go back to the last character that isn't a digit or a letter
         if( (str.charAt(k)<'0'||str.charAt(k)>'9')&&
             (str.charAt(k)<'A'||str.charAt(k)>'Z')&&
             (str.charAt(k)<'a'||str.charAt(k)>'z'))
         {
          last_good_i=k+1;
          break;
         }
        }
        draw_len=(last_good_i-begin_line);
        begin_line=last_good_i;
        drawwrappedtext_bad_wrap_count++;
       }
       else //use last space found
       {
        draw_len=(last_space-begin_line);
        begin_line=last_space+1;
       }
       // Step back so the loop's increment revisits this same break character, measured again from
       // the new line start.
       i--;
      }

      if(draw_len>0)
      {
       if(right_justified)
       {
        HELPER_RotatedDrawWrappedText_DrawSubstring(draw, str, draw_begin, draw_len, x+clip_w-1, y, 2);
       }
       else
       {
        HELPER_RotatedDrawWrappedText_DrawSubstring(draw, str, draw_begin, draw_len, x+(new_paragraph?indent:0), y, fj);
       }
       drawwrappedtext_end_of_text_y=y;
       drawwrappedtext_end_of_text_x=(right_justified?clip_w-1:(new_paragraph?indent:0)+GetSubstringWidth(str,draw_begin,draw_len))+x;
       drawwrappedtext_last_char_width=GetSubstringWidth(str,draw_begin+draw_len-1,1);
      }
      drawwrappedtext_line_count++; //finished a line

      if(next_is_right_justified) //right-justification
      {//look for separator char (which is next)
       int new_pos=i;
       while(new_pos<len)
       {
        if(str.charAt(new_pos)=='\\')
         break;
        new_pos++;
       }//the substring from begin_line to new_pos-1 is the right justified part

       int part_2_width=GetSubstringWidth(str,begin_line,new_pos-begin_line);
       // The right part shares this line only if both parts plus a 3 pixel gap fit. Otherwise
       // right_justified carries it to the next line.
       if(part_2_width+wid+3<clip_w) //part two can fit on the same line
       {
        HELPER_RotatedDrawWrappedText_DrawSubstring(draw, str, begin_line, new_pos-begin_line, x+clip_w-1, y, 2);

        next_is_right_justified=false;
        i=new_pos;
        if(i<len)
         next_is_new_paragraph=true;
        begin_line= new_pos+1;
       }//can fit
      }
      y+= font_height;
      right_justified=next_is_right_justified;
      new_paragraph=false;

      if(next_is_new_paragraph)
      {
       // Each further backslash right after this one adds another paragraph_y_space and moves
       // begin_line past it.
       while(i+1<len&&str.charAt(i+1)=='\\')
       {
        i++; //move to the last \\\\\\ character
        begin_line++; //gotta make sure line points beyond too
        y+= paragraph_y_space;
       }
       new_paragraph=true;
      }//extra spacing

      if(drawwrappedtext_avoidance_box_active)
      {
       //again, is the new space item even in the avoided region?=> select clip
       if(drawwrappedtext_font_height+y>drawwrappedtext_avoidance_box_y&&
          y<drawwrappedtext_avoidance_box_y2)
       {
        x=trapped_x;
        clip_w=trapped_w;
       }
       else
       {
        x=normal_x;
        clip_w=normal_w;
       }
      }//dynamic avoidance

      // Stopping at the bottom happens only in paging mode (begin_char>=0). With begin_char<0
      // every line is laid out and the clip hides what falls below. Returns -1 when all text is
      // done, begin_line to resume on the next page, or draw_begin when the last line went past
      // the bottom, so that line is drawn again.
      if(begin_char>=0&&
         (i==len||y>=original_y+clip_h||
          (drawwrappedtext_font_height+y>original_y+clip_h&&drawwrappedtext_dont_draw_straddler_at_bottom)))
      {
       NoClip();
       drawwrappedtext_avoidance_box_active=false; //done
       drawwrappedtext_dont_draw_straddler_at_bottom=false;
       if(i!=len)
       {
        // Text remains, so the end marker is moved off screen.
        drawwrappedtext_end_of_text_y=-100;
       } //move this just out of sight
       if(y<=original_y+clip_h)
       {
        if(i==len) //just finished at bottom
         return -1;
        return begin_line;
       }
       return draw_begin; //the last line drawn goes past the bottom
      }//clipped

      found_space=false;
     }//too big - MUST be since this is in else block.
     // Set only after the wrap decision, because a wrap must use the space before this one.
     last_space=i; //must be here
    }//space or right justification
   }//text extends to right or bottom

   NoClip();
   drawwrappedtext_avoidance_box_active=false; //done

   // Height used. first_line_y_offset cancels the shift made at the start, and the trailing
   // line_y_space after the last line is removed. Example: 3 lines, font height 10, line_y_space
   // 2, offset 0 advance y by 36, so the result is 34.
   int base_return= y-original_y+first_line_y_offset;
   drawwrappedtext_dont_draw_straddler_at_bottom=false;
   return base_return-line_y_space; //then subtract add'l line-space
  }}


 public void DrawString_Ellipsis( String str, int x, int y, int w, int fj)
 {
  int tab_ch;

  int len=0;
  if(str!=null)
   len=str.length();
  int s_wid=GetStringWidth(str);

  for(tab_ch=0; tab_ch< len; tab_ch++)
  {
   if(str.charAt(tab_ch)=='}')
    break;
  }

  // '}' splits a left part from a right-justified part. The width counts both parts plus the same
  // 3 pixel gap DrawWrappedText uses.
  if(tab_ch!=len)
   s_wid=GetSubstringWidth(str,0,tab_ch)+GetSubstringWidth(str,tab_ch+1,len-tab_ch-1)+3; //compressed tab case

  if(s_wid<w)//don't need to ellipsize
  {
   // One line of height and begin_char -1, so DrawWrappedText lays out without paging.
   DrawWrappedText(true, str, x, y, w, GetFontHeight(), 0, 0, 0, 0, fj, -1);
  }
  else
  {
   int ellipsis_wid=GetStringWidth("...");
   int ellipsis_here=0;
   while(GetStringWidth(str,0,ellipsis_here)<w-ellipsis_wid)
    ellipsis_here++;

   // The loop stops at the first prefix whose width reaches w minus the ellipsis width; one less
   // is the longest that stays under.
   ellipsis_here--;

   if(ellipsis_here>0)
   {
    int str_wid=GetStringWidth(str,0,ellipsis_here);
    // Only centered text is shifted; other justifications draw from x.
    if(fj==1) //center justification case, shift left by 1/2 the width
     x-= (str_wid+ellipsis_wid)>>1;
    DrawSubstring(str,0,ellipsis_here,x,y,0);
    x+=str_wid;
    DrawString("...",x,y,0);
   }

  }//add ellipses
 }

 /**
  * Scales each channel by first/second and clamps at 255, dropping the top byte. Example: 0x808080
  * with 3/2 gives 0xC0C0C0; with 2/1 each channel clamps to 0xFF. A second value of 0 throws.
  */
 public int ModulateColor(int c, int indicator_first_value, int indicator_second_value)
 {
  int source_r=c>>16&0xFF;
  int source_g=c>>8&0xFF;
  int source_b=c&0xFF;

  int output_r=(source_r* indicator_first_value)/ indicator_second_value;
  int output_g=(source_g* indicator_first_value)/ indicator_second_value;
  int output_b=(source_b* indicator_first_value)/ indicator_second_value;

  if(output_r>255) output_r=255;
  if(output_g>255) output_g=255;
  if(output_b>255) output_b=255;

  return (output_r<<16)+(output_g<<8)+output_b;
 }

 /**
  * Linear blend: first/second is color_one's weight and the rest goes to color_two, so 1/4 gives
  * 25% color_one and 75% color_two. There is no clamp, so first must stay within 0..second to keep
  * channels in 0..255. The top byte is dropped.
  */
 public int ModulateTwoColors(int color_one, int color_two, int indicator_first_value, int indicator_second_value)
 {
  int first_r=(color_one>>16)&0xFF;
  int first_g=(color_one>>8)&0xFF;
  int first_b=(color_one&0xFF);

  int second_r=(color_two>>16)&0xFF;
  int second_g=(color_two>>8)&0xFF;
  int second_b=(color_two&0xFF);    
  int output_r=((first_r*indicator_first_value)+(second_r*(indicator_second_value-indicator_first_value)))/indicator_second_value;
  int output_g=((first_g*indicator_first_value)+(second_g*(indicator_second_value-indicator_first_value)))/indicator_second_value;
  int output_b=((first_b*indicator_first_value)+(second_b*(indicator_second_value-indicator_first_value)))/indicator_second_value;

  return (output_r<<16)+(output_g<<8)+output_b;    
 }
}
