package com.pellerio.solfree2;
import android.os.SystemClock;
import android.util.DisplayMetrics;

class GS60_Applet {
    public GS60_Renderer_OpenGL gs60_renderer = new GS60_Renderer_OpenGL();

    private GS60_Applet applet;

    public GS60_AdMgr ad_mgr;
    public PROJ_Menu_Mgr menu_mgr;

    public GS60_Canvas cur_canvas;
    public GS60_Canvas cur_canvas__secondary;
    public GS60_Canvas next_canvas;
    public GS60_Canvas next_canvas__secondary;
    private boolean next_canvas__secondary__needs_swapping;

    public boolean advanced_canvas_transitions__in_progress;
    public int advanced_canvas_transitions__param__transition_type;
    public int advanced_canvas_transitions__start_msec;
    public boolean advanced_canvas_transitions__must_reestablish_start_msec_after_first_render;
    public int advanced_canvas_transitions__param__duration_msec;
    public int advanced_canvas_transitions__param__x;
    public int advanced_canvas_transitions__param__y;
    public int advanced_canvas_transitions__param__revolutions;
    public int advanced_canvas_transitions__param__flags;
    public int advanced_canvas_transitions__param__transition_type__next;
    public GS60_Canvas advanced_canvas_transitions__prev_canvas;
    public boolean advanced_canvas_transitions__drawing_old_canvas;

    public int dynamic_little_boxes__cur_index;
    public int consume_keypresses_to_avoid_buffering_them_during_loading_and_other_long_operations;
    public boolean background_flag;
    public boolean suspend_flag;
    public boolean is_tablet;
    private int timer_trigger_time;

    public int cur_screen_orientation;
    public int dph_screen_w__use_macro_instead;
    public int dph_screen_h__use_macro_instead;
    public int dph_screen_w__without_ad_banners;
    public int dph_screen_h__without_ad_banners;
    public int dph_screen_y_offset_due_to_ad_banners;
    public int dph_screen_w__previous_value_for_detecting_change;
    public int dph_screen_h__previous_value_for_detecting_change;

    boolean gs60_activity_indicator__like_iphones__enable;
    int gs60_activity_indicator__like_iphones__landscape_x;
    int gs60_activity_indicator__like_iphones__landscape_y;
    int gs60_activity_indicator__like_iphones__portrait_x;
    int gs60_activity_indicator__like_iphones__portrait_y;

    public int usage_tracking_timeline__networking_delay;

    public void CalculateWhetherImATabletOrPhone() {
        DisplayMetrics metrics = new DisplayMetrics();
        GS60_Android_Main.gs60_android_main.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // calculate screen diagonal in inches
        double screenInches = Math.hypot((double)metrics.widthPixels/(double)metrics.xdpi,
                                         (double)metrics.heightPixels/(double)metrics.ydpi);

        // a diagonal of about 6 inches or more counts as a tablet
        is_tablet = (screenInches >= 5.95f);
        if (is_tablet) {
        }
    }

    private int AdvancedCanvasTransitions_Process(boolean must_show_new_canvas) {
        if(advanced_canvas_transitions__in_progress) {
            if((advanced_canvas_transitions__param__transition_type == 0) ||
               (advanced_canvas_transitions__prev_canvas == null)) {
                // nothing to transition from, so just end the transition immediately!
                AdvancedCanvasTransitions_Terminate(must_show_new_canvas);
            } else {
                // Both times are cast to int before subtracting, so the difference is still
                // correct when the millisecond counter wraps past the int range.
                int diff_msec = (int)SystemClock.uptimeMillis() - advanced_canvas_transitions__start_msec;
                if(advanced_canvas_transitions__must_reestablish_start_msec_after_first_render) {
                    // Until the first frame has been rendered, the transition is held at its
                    // starting point, so a slow first paint of the new canvas does not eat into
                    // the animation. The start time is taken again once that frame is done.
                    diff_msec = 0;
                }
                if(diff_msec < 0 ||
                   diff_msec >= advanced_canvas_transitions__param__duration_msec) {
                    // elapsed time is out of range, so end the transition
                    AdvancedCanvasTransitions_Terminate(must_show_new_canvas);
                } else {
                    // Fixed point with 14 fractional bits, so 0x4000 is 1.0 and the result runs
                    // from 0 up to just below 0x4000. For example, 250 ms into a 500 ms transition
                    // gives (250 << 14) / 500 = 0x2000, which is one half. The shift stays within
                    // an int only while the duration is under 131072 ms.
                    int percent_scaled = (diff_msec << 14)/advanced_canvas_transitions__param__duration_msec;
                    return percent_scaled;
                }
            }
        }
        return 0;
    }
    
    private void AdvancedCanvasTransitions_DrawOldCanvas() {
        // clear out the hotspots registered by the previous paint
        Touchscreen_HotspotRegistry_Clear();

        // Temporarily makes the old canvas look current, with its own little-box config and menu
        // id, so that its paint() draws what it showed before. Everything is restored afterwards.
        // advanced_canvas_transitions__prev_canvas must not be null here.
        GS60_Canvas save_cur_canvas = cur_canvas;
        int save_menu_id = menu_mgr.cur_menu_id;
        int save_little_box_config = dynamic_little_boxes__cur_index;
        cur_canvas = advanced_canvas_transitions__prev_canvas;
        dynamic_little_boxes__cur_index = advanced_canvas_transitions__prev_canvas.little_box_config;
        menu_mgr.cur_menu_id = advanced_canvas_transitions__prev_canvas.canvas_menu_id;
        // Flag 0x10 makes the old canvas draw without ads, and flag 8 does the same for the new
        // canvas.
        if((advanced_canvas_transitions__param__flags & 0x10) != 0) {
            applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead(true);
        }
        advanced_canvas_transitions__drawing_old_canvas = true;
        advanced_canvas_transitions__prev_canvas.paint();
        advanced_canvas_transitions__drawing_old_canvas = false;
        if((advanced_canvas_transitions__param__flags & 0x10) != 0) {
            applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead(false);
        }
        // Any menu change the old canvas makes while painting is kept in its own record, not in
        // the live menu manager.
        advanced_canvas_transitions__prev_canvas.canvas_menu_id = menu_mgr.cur_menu_id;
        dynamic_little_boxes__cur_index = save_little_box_config;
        menu_mgr.cur_menu_id = save_menu_id;
        cur_canvas = save_cur_canvas;
    }
    private void AdvancedCanvasTransitions_DrawNewCanvas() {
        // clear out the hotspots registered by the previous paint
        Touchscreen_HotspotRegistry_Clear();

        if((advanced_canvas_transitions__param__flags & 8) != 0) {
            applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead(true);
        }

        cur_canvas.paint();

        // copy the menu_id into the canvas record
        cur_canvas.canvas_menu_id = menu_mgr.cur_menu_id;

        if((advanced_canvas_transitions__param__flags & 8) != 0) {
            applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead(false);
        }
    }
    private void AdvancedCanvasTransitions_Paint() {
        int percent_scaled = AdvancedCanvasTransitions_Process(false);
        if(advanced_canvas_transitions__in_progress) {
            switch(advanced_canvas_transitions__param__transition_type) {
                case 1: {
                    // echo out the old canvas
                    AdvancedCanvasTransitions_DrawOldCanvas();
                    
                    // Ads are ignored while the matrices are set up, so the screen centre is taken
                    // from the full screen, not the ad-reduced area.
                    applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead(true);

                    // setup rotation
                    int rotation = advanced_canvas_transitions__param__revolutions*percent_scaled;
                    // - rotation center
                    {
                        int x = advanced_canvas_transitions__param__x << 14;
                        int y = advanced_canvas_transitions__param__y << 14;
                        // The new canvas grows from nothing at (x, y) to full size. The two pushes
                        // here must be matched by the two pops after the draw.
                        applet.gs60_renderer.modelviewMatrix_Push_SetScaleTranslationRotation(percent_scaled, percent_scaled, x, y, 0);
                    }
                    // - rotation about the center of the screen
                    {
                        int x = (applet.dph_screen_w__use_macro_instead/2) << 14;
                        int y = (applet.dph_screen_h__use_macro_instead/2) << 14;
                        applet.gs60_renderer.modelviewMatrix_Push_SetScaleTranslationRotation(0x04000, 0x04000, x, y, rotation);
                    }

                    applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead(false);

                    // now echo out the new canvas
                    AdvancedCanvasTransitions_DrawNewCanvas();

                    applet.gs60_renderer.modelviewMatrix_Pop();
                    applet.gs60_renderer.modelviewMatrix_Pop();
                }
                break;
                case 2: {
                    // echo out the new canvas in place first prior to redrawing old (it needs to go underneath)
                    AdvancedCanvasTransitions_DrawNewCanvas();

                    // Progress is reversed, so the old canvas shrinks away over a new canvas that
                    // is already fully drawn.
                    percent_scaled = 0x04000 - percent_scaled;
                    
                    // rotation variables
                    int rotation = advanced_canvas_transitions__param__revolutions*percent_scaled;
                    
                    applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead(true);

                    // - rotation center
                    {
                        int x = advanced_canvas_transitions__param__x << 14;
                        int y = advanced_canvas_transitions__param__y << 14;
                        applet.gs60_renderer.modelviewMatrix_Push_SetScaleTranslationRotation(percent_scaled, percent_scaled, x, y, 0);
                    }
                    // - rotation about the center of the screen
                    {
                        int x = (applet.dph_screen_w__use_macro_instead/2) << 14;
                        int y = (applet.dph_screen_h__use_macro_instead/2) << 14;
                        applet.gs60_renderer.modelviewMatrix_Push_SetScaleTranslationRotation(0x04000, 0x04000, x, y, rotation);
                    }

                    applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead(false);

                    // draw the old canvas over the new
                    AdvancedCanvasTransitions_DrawOldCanvas();

                    applet.gs60_renderer.modelviewMatrix_Pop();
                    applet.gs60_renderer.modelviewMatrix_Pop();
                }
                break;

                case 3:
                case 4:
                case 5: {
                    // ok let's break down the new and old regions...
                    // remarkably easy using the scissor operations!
                    int new_scissor_x, new_scissor_y, new_scissor_w, new_scissor_h;
                    int old_scissor_x, old_scissor_y, old_scissor_w, old_scissor_h;
                    int pos_old_viewport_x = 0;
                    int pos_new_viewport_x = 0;
                    int pos_old_viewport_y = 0;
                    int pos_new_viewport_y = 0;

                    // The low two bits of the flags select the slide direction. Offsets are in
                    // 14-bit fixed point. For example, with a width of 480 and half progress, the
                    // old x is -0x2000 * 480, which is -240 pixels after the >> 14.
                    int direction = advanced_canvas_transitions__param__flags & 3;

                    // retrieve the screen dimensions as they are without the ad banners
                    applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead(true);

                    switch(direction) {
                        case 0: // left
                            pos_old_viewport_x = -percent_scaled*applet.dph_screen_w__use_macro_instead;
                            pos_new_viewport_x = (0x04000 - percent_scaled)*applet.dph_screen_w__use_macro_instead;
                            break;
                        case 1: // right
                            pos_old_viewport_x = percent_scaled*applet.dph_screen_w__use_macro_instead;
                            pos_new_viewport_x = -(0x04000 - percent_scaled)*applet.dph_screen_w__use_macro_instead;
                            break;
                        case 2: // up
                            pos_old_viewport_y = -percent_scaled*applet.dph_screen_h__use_macro_instead;
                            pos_new_viewport_y = (0x04000 - percent_scaled)*applet.dph_screen_h__use_macro_instead;
                            break;
                        case 3: // down
                            pos_old_viewport_y = percent_scaled*applet.dph_screen_h__use_macro_instead;
                            pos_new_viewport_y = -(0x04000 - percent_scaled)*applet.dph_screen_h__use_macro_instead;
                            break;
                    }

                    // The height is read while ads are ignored, so the scissor rectangles cover
                    // the full screen height. Width needs no such care, because banners only
                    // reduce the height.
                    int true_screen_h = applet.dph_screen_h__use_macro_instead;

                    // restore to our ad position adjusted region
                    applet.IgnoreAdsWhenDrawing__dont_call_directly_use_macro_instead(false);

                    // type 5 keeps the new canvas in place underneath, type 4 keeps the old one
                    if(advanced_canvas_transitions__param__transition_type == 5) {
                        AdvancedCanvasTransitions_DrawNewCanvas();
                    }
                    if(advanced_canvas_transitions__param__transition_type == 4) {
                        AdvancedCanvasTransitions_DrawOldCanvas();
                    }
                    if(advanced_canvas_transitions__param__transition_type != 4) {
                        // Each Push/SetTranslation must be paired with a Pop, and each scissor Set
                        // with a Clr, or later frames inherit the offset and the clipping.
                        applet.gs60_renderer.modelviewMatrix_Push();
                        applet.gs60_renderer.modelviewMatrix_SetTranslation(pos_old_viewport_x, pos_old_viewport_y);

                        old_scissor_x = pos_old_viewport_x >> 14;
                        old_scissor_y = pos_old_viewport_y >> 14;
                        old_scissor_w = applet.dph_screen_w__use_macro_instead;
                        old_scissor_h = true_screen_h;
                        applet.gs60_renderer.openglScissor_Set(old_scissor_x, old_scissor_y, old_scissor_w, old_scissor_h);

                        // Draw the old canvas at distance
                        AdvancedCanvasTransitions_DrawOldCanvas();

                        applet.gs60_renderer.openglScissor_Clr();
                        applet.gs60_renderer.modelviewMatrix_Pop();
                    }

                    if(advanced_canvas_transitions__param__transition_type != 5) {
                        applet.gs60_renderer.modelviewMatrix_Push();
                        applet.gs60_renderer.modelviewMatrix_SetTranslation(pos_new_viewport_x, pos_new_viewport_y);

                        new_scissor_x = pos_new_viewport_x >> 14;
                        new_scissor_y = pos_new_viewport_y >> 14;
                        new_scissor_w = applet.dph_screen_w__use_macro_instead;
                        new_scissor_h = true_screen_h;
                        applet.gs60_renderer.openglScissor_Set(new_scissor_x, new_scissor_y, new_scissor_w, new_scissor_h);

                        // Draw the new one covering this
                        AdvancedCanvasTransitions_DrawNewCanvas();

                        applet.gs60_renderer.openglScissor_Clr();
                        applet.gs60_renderer.modelviewMatrix_Pop();
                    }
                }
                break;
            }

            // clear the hotspots registered while drawing the transition
            Touchscreen_HotspotRegistry_Clear();

            // reset the flag indicating that we must latch the transition start to after the first render
            if(advanced_canvas_transitions__must_reestablish_start_msec_after_first_render) {
                // The clock starts here, after the first transition frame, rather than at the
                // moment of the swap.
                advanced_canvas_transitions__start_msec = (int)SystemClock.uptimeMillis();
                advanced_canvas_transitions__must_reestablish_start_msec_after_first_render = false;
            }
        } else {
            // redraw the topmost canvas
            if(cur_canvas != null) {
                if(cur_canvas.canvas_menu_id != menu_mgr.cur_menu_id) {
                }
                // Hotspots are cleared before each paint. When a secondary canvas is present, only
                // its hotspots survive this frame.
                Touchscreen_HotspotRegistry_Clear();
                cur_canvas.paint();
            }
            // draw the secondary canvas after the main canvas...
            if(cur_canvas__secondary != null) {
                Touchscreen_HotspotRegistry_Clear();
                cur_canvas__secondary.paint();
            }
        }
    }
    public void AdvancedCanvasTransitions_SetParams(int type, int msec,
                                                    int x, int y,
                                                    int revolutions,
                                                    int flags) {
        // The type is only queued here and takes effect at the next canvas swap. Duration,
        // position, revolutions and flags are read on every frame, so changing them also affects a
        // transition that is already running.
        advanced_canvas_transitions__param__transition_type__next = type;
        advanced_canvas_transitions__param__duration_msec = msec;
        advanced_canvas_transitions__param__x = x;
        advanced_canvas_transitions__param__y = y;
        advanced_canvas_transitions__param__revolutions = revolutions;
        advanced_canvas_transitions__param__flags = flags;
    }

    public boolean isCorrectScreenOrientation() {
        boolean is_correct = true;
        switch(cur_screen_orientation) {
            case 1: // portrait only
                // A square screen counts as correct for both portrait and landscape. Values other
                // than 1 and 2 accept any shape.
                if(dph_screen_w__use_macro_instead > dph_screen_h__use_macro_instead) {
                    is_correct = false;
                }
                break;
            case 2: // landscape only
                if(dph_screen_w__use_macro_instead < dph_screen_h__use_macro_instead) {
                    is_correct = false;
                }
                break;
            default:
                break;
        }
        return is_correct;
    }
    /* mgmt */
    // call this after something interesting happens (a menu selection is made, etc) to determine if
    //     a transition is now in effect
    boolean ConsiderSwappingTheCanvas(boolean issue_repaint) {
        boolean canvas_has_swapped = false;

        // only swap once the screen is in the expected orientation
        if(!isCorrectScreenOrientation()) {
            return false;
        }

        // This is a loop because the swap itself, through showNotify, can queue yet another
        // canvas. Chained swaps are handled in a single call.
        while(next_canvas != null) {
            if(cur_canvas != next_canvas) {
                // ignore the next keypresses while the new canvas starts up
                consume_keypresses_to_avoid_buffering_them_during_loading_and_other_long_operations = 2;
            
                canvas_has_swapped = true;

                // terminate the current transition immediately and take the result of it.
                AdvancedCanvasTransitions_Terminate(false);

                // set up the advanced transition before the swap...
                if(cur_canvas != null) {
                    cur_canvas.startedTransitioningOut();
                }
                advanced_canvas_transitions__prev_canvas = cur_canvas;
                advanced_canvas_transitions__in_progress = true;
                // The queued type is used once and then reset to 0, so a later swap without new
                // parameters gets no transition.
                advanced_canvas_transitions__param__transition_type = advanced_canvas_transitions__param__transition_type__next;
                advanced_canvas_transitions__param__transition_type__next = 0;
                advanced_canvas_transitions__must_reestablish_start_msec_after_first_render = true;
                advanced_canvas_transitions__start_msec = (int)SystemClock.uptimeMillis();

                // calculate initial parameters based on screen size
                AdvancedCanvasTransitions_CalcInitialParams();

                cur_canvas = next_canvas;
                next_canvas = null;
                // The little-box config is recorded on the new canvas so it can be restored when
                // this canvas later becomes the old one in a transition.
                cur_canvas.little_box_config = dynamic_little_boxes__cur_index;
                
                // reprocess the transition
                AdvancedCanvasTransitions_Process(true);

                cur_canvas.canvas_menu_id = menu_mgr.cur_menu_id;
                // This runs only if the Process call above left the transition running. It does
                // not when the type is 0 or there is no previous canvas.
                if(advanced_canvas_transitions__in_progress) {
                    cur_canvas.showNotify(1);  // special value to indicate beginning of canvas at a transition
                }
                
                // No repaint is issued while another swap is still pending, because the loop
                // handles it next.
                if(next_canvas != null) {
                    // drop the transition immediately if yet another canvas is waiting
                    AdvancedCanvasTransitions_AbandonTransitionBeforeItEvenBegins();
                } else {
                    if(issue_repaint) {
                        CancelTimer();
                        timer_trigger_time = (int)SystemClock.uptimeMillis();
                        ForceRepaint();
                    }
                }
            } else {
                // eliminate the bogus attempt to swap the current canvas...
                next_canvas = null;
            }
        }
        
        // A separate flag is needed because a null next_canvas__secondary is a valid request that
        // removes the secondary canvas.
        while(next_canvas__secondary__needs_swapping) {
            if(cur_canvas__secondary != next_canvas__secondary) {
                canvas_has_swapped = true;
                // ignore the next keypresses while the new canvas starts up
                consume_keypresses_to_avoid_buffering_them_during_loading_and_other_long_operations = 2;
            
                if(cur_canvas__secondary != null) {
                    cur_canvas__secondary.hideNotify(1);
                }

                cur_canvas__secondary = next_canvas__secondary;
                next_canvas__secondary = null;
                next_canvas__secondary__needs_swapping = false;

                if(cur_canvas__secondary != null) {
                    cur_canvas__secondary.showNotify(1);
                }

                // repaint only if no further secondary canvas is waiting
                if(!next_canvas__secondary__needs_swapping && issue_repaint) {
                    CancelTimer();
                    timer_trigger_time = (int)SystemClock.uptimeMillis();
                    ForceRepaint();
                }
            } else {
                // eliminate the bogus attempt to swap the current canvas...
                next_canvas__secondary = null;
                next_canvas__secondary__needs_swapping = false;
            }
        }
        return canvas_has_swapped;
    }

    // notify the game that it should suspend, if it hasn't already done so
    public void mySuspendNotify() {
        // Guarded by suspend_flag, so repeated notifications suspend only once.
        if(!suspend_flag) {
            // suspend the flag!
            suspend_flag = true;

            // stop sound
            applet.m_GS60_SoundMgr.StopAll();

            // stop the timer right away
            CancelTimer();
            
            // let's hide the canvases
            if(cur_canvas != null) {
                // Argument 0 marks a suspend or resume, as opposed to 1, which is used for canvas
                // swaps.
                cur_canvas.hideNotify(0);
            }
            if(cur_canvas__secondary != null) {
                cur_canvas__secondary.hideNotify(0);
            }

            // project specific suspend handling
            PROJ_suspendApp();
        }
    }

    // notify the game that it should resume, if it's suspended
    public void myResumeNotify() {
        if(suspend_flag) {
            suspend_flag = false;

            // let's show with canvas_id 0 for these ones...
            if(cur_canvas != null) {
                cur_canvas.showNotify(0);
            }
            if(cur_canvas__secondary != null) {
                cur_canvas__secondary.showNotify(0);
            }
            
            // project specific resume handling
            PROJ_resumeApp();
            
            // reset the oneshot timer
            ResetOneShotTimer(5, true);

            // Applies any canvas swap that is still queued now that the game is running again.
            ConsiderSwappingTheCanvas(true);
        }

        // temporarily disable the keyboard and mouse to avoid buffering
        applet.consume_keypresses_to_avoid_buffering_them_during_loading_and_other_long_operations = 0x0004;
    }

    public void myAppMovedToBackground() {
        // Guarded by background_flag, so repeated notifications run the background steps only
        // once.
        if(!background_flag) {
            background_flag = true;
            PROJ_appMovedToBackground();
            if(cur_canvas != null) {
                cur_canvas.appMovedToBackground();
            }
            if(cur_canvas__secondary != null) {
                cur_canvas__secondary.appMovedToBackground();
            }
            
            applet.m_GS60_FBConnectMgr.appMovedToBackground();
            // Save runs after the manager has been told it is going to the background.
            applet.m_GS60_FBConnectMgr.Save();
            ad_mgr.MovedToBackground();
            UsageTracking_Increment(0, 100015, 1);
            UsageTracking_Timeline__FlushBufferToFile();
        }
    }

    public void myAppMovedToForeground() {
        if(background_flag) {
            background_flag = false;
            ad_mgr.MovedToForeground();
            applet.m_GS60_FBConnectMgr.appMovedToForeground();
            PROJ_appMovedToForeground();
            if(cur_canvas != null) {
                cur_canvas.appMovedToForeground();
            }
            if(cur_canvas__secondary != null) {
                cur_canvas__secondary.appMovedToForeground();
            }

            RateGamePrompt_AppForegrounded();
            
            UsageTracking_Increment(0, 100016, 1);
            // Records 1 when GetCurrentNetworkType reports any nonzero type.
            UsageTracking_Increment(0, 100017, ((GS60_Net.GetCurrentNetworkType()==0)?0:1));

            // hold off usage tracking networking for 10 seconds
            usage_tracking_timeline__networking_delay = (int)SystemClock.uptimeMillis() + 10000;
        }
    }

    // A little util to translate "~uXXXX" sequences to actual 16-bit unicode values
    //     directly inside the StringBuffer
    public void UnicodeConvert_DontCallThisDirectly_UseTheMacro(StringBuffer sb) {
        int len = sb.length();
        for(int i = 0; i < len; i++) {
            // A sequence takes six characters, from i to i+5, so there is no point looking for one
            // closer to the end.
            if(i+5 >= len) {
                // not enough room for a sequence to exist
                continue;
            }
            if(sb.charAt(i) == '~' &&
               sb.charAt(i+1) == 'u') {
                // validate that the next 4 characters are 0-9,a-f,A-F
                int value = 0;
                boolean sequence_is_valid = true;
                // Upper- and lower-case hex digits are both accepted. A bad digit still goes into
                // the sum, but the result is then thrown away.
                for(int j = 0; j < 4; j++) {
                    char c = sb.charAt(i+j+2);
                    if(c >= '0' && c <= '9') {
                        c -= 48;
                    } else if(c >= 'a' && c <= 'f') {
                        c += 10;
                        c -= 97;
                    } else if(c >= 'A' && c <= 'F') {
                        c += 10;
                        c -= 65;
                    } else {
                        // bad
                        sequence_is_valid = false;
                    }
                    value *= 16;
                    value += c;
                }
                if(sequence_is_valid) {
                    // do the replacement
                    sb.setCharAt(i, (char)value);
                    sb.delete(i+1, i+1+5);
                    // The length shrinks by the five characters removed, keeping the bounds check
                    // in step with the buffer.
                    len -= 5;
                }
            }
        }
    }

    /* operation */
    public void forceRecalcScreenDimensions_DontCallDirectly_UseMacroInstead(boolean startup) {
        // delegate retrieving of the screen dims to Android specific function
        //     from GS60_Android_Main.java...
        GS60_Android_Main.gs60_android_main.setScreenDimensions();
        
        // setup our simplified variables (use_macro_instead suitable)
        dph_screen_w__without_ad_banners = dph_screen_w__use_macro_instead;
        // This assumes setScreenDimensions has just stored the full screen size in the
        // use_macro_instead fields.
        dph_screen_h__without_ad_banners = dph_screen_h__use_macro_instead;
        dph_screen_y_offset_due_to_ad_banners = 0;

        int ad_banner_height = ad_mgr.Banner_GetHeight();
        int ad_banner_position = ad_mgr.Banner_GetPosition();

        // apply our ad banner constraints
        dph_screen_h__use_macro_instead -= ad_banner_height;
        switch(ad_banner_position) {
            case 0: {
                // a banner at the top pushes the drawing area down
                dph_screen_y_offset_due_to_ad_banners = ad_banner_height;
            }
            break;

            default:
            break;
        }
        
        // update the ad banner view
        GS60_Android_Main.gs60_android_main.GS60_AdMgr_Generic_BannerUpdateView();
        
        // make our projection matrix again!
        GS60_Android_Main.gs60_android_main.gs60_android_renderer.SetProjectionMatrix();
        
        // recompute the positional data for the new screen size
        PositionalData_SetDataSetDueToOrientationChangeOrWhatever__EngineUseOnly();

        // let canvases know if the aspect ratio changes!
        if(!startup && ((applet.dph_screen_w__use_macro_instead != dph_screen_w__previous_value_for_detecting_change)
                     || (applet.dph_screen_h__use_macro_instead != dph_screen_h__previous_value_for_detecting_change))) {
            applet.DynamicRotation_propagateNotifyAspectRatioChange();
        }
        dph_screen_w__previous_value_for_detecting_change = applet.dph_screen_w__use_macro_instead;
        dph_screen_h__previous_value_for_detecting_change = applet.dph_screen_h__use_macro_instead;
    }

    public void ConditionallyDrawIphoneLikeActivityIndicator() {
        if(gs60_activity_indicator__like_iphones__enable) {
            final int activity_indicator_quadrants = 8;
            final int quadrants_on_at_once = activity_indicator_quadrants;
            final int min_intensity = 0x20;
            final int intensity_range = 192;
            final int visible_msec = 200;
            final int erase_alpha = 80;
            int x, y, r, dist, intensity, c, temp_x, temp_y;
            // The bright dot moves on one place every 200 ms and wraps around after 8 places.
            int quadrant_anim_index = (int)SystemClock.uptimeMillis()/visible_msec%activity_indicator_quadrants;

            if(applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead) {
                // The anchor is a 14-bit fraction of the screen, so 0x2000 places it at the
                // centre. The dot radius is 1% of the longer side and the ring radius is 3%.
                x = (applet.dph_screen_w__use_macro_instead*gs60_activity_indicator__like_iphones__landscape_x) >> 14;
                y = (applet.dph_screen_h__use_macro_instead*gs60_activity_indicator__like_iphones__landscape_y) >> 14;
                r = (applet.dph_screen_w__use_macro_instead/100);
                dist = (applet.dph_screen_w__use_macro_instead/100)*3;
            } else {
                x = (applet.dph_screen_w__use_macro_instead*gs60_activity_indicator__like_iphones__portrait_x) >> 14;
                y = (applet.dph_screen_h__use_macro_instead*gs60_activity_indicator__like_iphones__portrait_y) >> 14;
                r = (applet.dph_screen_h__use_macro_instead/100);
                dist = (applet.dph_screen_h__use_macro_instead/100)*3;
            }
            
            // draw the dots semi-transparent
            gs60_renderer.cur_alpha = erase_alpha;
            
            // draw the dots around the circle, brightest at the current animation index
            for(int i = 0; i < quadrants_on_at_once; i++) {
                // The dot at the animation index gets 7 and the dots behind it fade out. After
                // scaling, the levels run from 0x20 + 192 = 224 down to 0x20. For example, level 6
                // gives 6 * 192 / 7 + 32 = 196.
                intensity = (activity_indicator_quadrants - 1) - ((activity_indicator_quadrants + i - quadrant_anim_index) % activity_indicator_quadrants);
                intensity *= intensity_range;
                intensity /= (activity_indicator_quadrants - 1);
                intensity += min_intensity;
                // The same level goes into all three colour channels, which gives a grey.
                c = (intensity << 16) + (intensity << 8) + intensity;
                // The dots sit 0x4000 / 8 apart in Sin units. The second Sin is shifted by a
                // quarter of 0x4000 to give the other axis. The long cast keeps the product from
                // overflowing before the shift.
                temp_x = x - (int)(((long)dist*applet.Sin(i*0x4000/activity_indicator_quadrants)) >> 14);
                temp_y = y + (int)(((long)dist*applet.Sin(i*0x4000/activity_indicator_quadrants + 0x1000)) >> 14);
                DrawCircle(temp_x, temp_y, r, c, c, true);
            }

            // undo drawing alpha mod...
            gs60_renderer.cur_alpha = 255;
        }
    }

    public void GS60_AsyncNetworking_Callback(int result, byte[] data, int data_len, int network_call_id,
                                          int cb_param_1, int cb_param_2) {
        // Non-negative values belong to the project. Negative values are reserved for engine
        // routing, and unknown negative ids are dropped without any callback.
        if(cb_param_1 >= 0)
        {
            // assume it's a standard callback
            PROJ_AsyncNetworking_Callback(result, data, data_len, network_call_id,
                                          cb_param_1, cb_param_2);
        } else
        {
            switch(cb_param_1)
            {
                case -201:
                {
                    // forward the networking callback to the ad manager's waterfall
                    applet.ad_mgr.AdMgr_Waterfall__AsyncNetworking_Callback(result, data, data_len, network_call_id,
                                                                             cb_param_1, cb_param_2);
                }
                break;
                default:
                {
                    // not understood
                }
            }
        }
    }
}
