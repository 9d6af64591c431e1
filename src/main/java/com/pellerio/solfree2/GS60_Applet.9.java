package com.pellerio.solfree2;
import android.os.SystemClock;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;

class GS60_Applet {
    public GS60_AdMgr ad_mgr;
    public boolean advanced_canvas_transitions__in_progress;
    public int advanced_canvas_transitions__param__transition_type;
    public int advanced_canvas_transitions__param__x;
    public int advanced_canvas_transitions__param__y;
    public GS60_Canvas advanced_canvas_transitions__prev_canvas;
    private GS60_Applet applet;
    public boolean consume_all_user_input__be_careful_with_this;
    public int consume_keypresses_to_avoid_buffering_them_during_loading_and_other_long_operations;
    public GS60_Canvas cur_canvas;
    public GS60_Canvas cur_canvas__secondary;
    public int dph_screen_y_offset_due_to_ad_banners;
    private int external_param__num_tag_values;
    private String[] external_param__tags;
    private String[] external_param__values_filename;
    private String[] external_param__values_string;
    public int last_raw_keycode;
    public int touchscreen__cur_time;
    public int touchscreen__cur_x;
    public int touchscreen__cur_y;
    public boolean touchscreen__held;
    public int touchscreen__hotspot_registry__count;
    public boolean touchscreen__key_was_really_a_hotspot_click;
    public int touchscreen__press_time;
    public int touchscreen__press_x;
    /**
     * Within this code this is set only on press. Gesture distances are measured from here, not
     * from the public press_x/press_y.
     */
    private int touchscreen__press_x__UNMODIFIABLE;
    public int touchscreen__press_y;
    private int touchscreen__press_y__UNMODIFIABLE;
    public int touchscreen__prev_time;
    public int touchscreen__prev_x;
    public int touchscreen__prev_y;
    public boolean touchscreen_gesture__release_in_place;
    public int touchscreen_gesture__significant_delta_x;
    public int touchscreen_gesture__significant_delta_y;
    public int usage_tracking__active_count;
    public int usage_tracking_timeline__file_io__head;
    public int usage_tracking_timeline__file_io__tail;
    public int usage_tracking_timeline__networking_delay;
    public boolean usage_tracking_timeline__networking_in_progress;
    private boolean usage_tracking_timeline__presently_flushing_file;
    /**
     * The hotspot registry holds at most 32 entries, indexed 0 to count - 1.
     */
    public int[] touchscreen__hotspot_registry__x = new int[32];
    public int[] touchscreen__hotspot_registry__y = new int[32];
    public int[] touchscreen__hotspot_registry__w = new int[32];
    public int[] touchscreen__hotspot_registry__h = new int[32];
    public int[] touchscreen__hotspot_registry__keycode = new int[32];
    public int[] touchscreen__hotspot_registry__flags = new int[32];
    /**
     * These are parallel arrays for the usage tracking buffer, capped at 1000 entries.
     */
    public int[] usage_tracking__timestamp = new int[1000];
    public int[] usage_tracking__item = new int[1000];
    public int[] usage_tracking__count = new int[1000];

    public void UsageTracking_Timeline__Process() {
        InputStream file_handle;
        int num_entries;
        int cur_entry;
        // networking_delay holds the earliest uptime at which a send may start. A failed send sets
        // it 30 s ahead, so a deadline more than 30 s away cannot come from that path and is
        // treated as stale. An expired deadline is pulled forward to now, and in both cases
        // delta_ms becomes 0, which is the "may send now" signal checked below.
        int cur_time_ms = (int) SystemClock.uptimeMillis();
        int delta_ms = cur_time_ms - this.usage_tracking_timeline__networking_delay;
        if (delta_ms > 0 || delta_ms < -30000) {
            this.usage_tracking_timeline__networking_delay = cur_time_ms;
            delta_ms = 0;
        }
        if (!this.usage_tracking_timeline__networking_in_progress && this.applet.network__userid != 0 && this.usage_tracking_timeline__file_io__head != this.usage_tracking_timeline__file_io__tail && GS60_Net.GetCurrentNetworkType() != 0 && delta_ms == 0) {
            // tail is the last block confirmed sent. The next one to send is always tail + 1, and
            // the completion handler deletes that same index.
            int file_index = this.usage_tracking_timeline__file_io__tail + 1;
            // This stays set until UsageTracking_Timeline__NetTransmissionComplete clears it,
            // which blocks overlapping sends.
            this.usage_tracking_timeline__networking_in_progress = true;
            StringBuffer post_string = new StringBuffer(32767);
            post_string.append("userid=");
            post_string.append(this.applet.network__userid);
            post_string.append("&pid=");
            post_string.append(23001);
            post_string.append("&product=");
            post_string.append("S16");
            post_string.append("&build=");
            post_string.append(this.applet.ExternalParam_GetString__DontCallMe_UseMacroInstead("PROJ_DL_Param", "error"));
            post_string.append("&version=");
            post_string.append(34603776);
            post_string.append("&blocknum=");
            post_string.append(file_index);
            post_string.append("&data=");
            String filename_str = "gs60_i3tl_buf_" + file_index + ".sav";
            try {
                file_handle = new BufferedInputStream(GS60_Android_Main.gs60_android_main.openFileInput(filename_str));
                if (file_handle != null) {
                    // buffer files start with a marker byte of 53
                    if (53 != this.applet.LoadSave_ReadU8(file_handle)) {
                        try {
                            file_handle.close();
                        } catch (Exception e) {
                        }
                        file_handle = null;
                    }
                }
            } catch (Exception e2) {
                file_handle = null;
            }
            // The block holds an S32 count, then per entry an S32 timestamp followed by two more
            // S32 values.
            num_entries = this.applet.LoadSave_ReadS32(file_handle);
            int first_timestamp = 0;
            for (cur_entry = 0; cur_entry < num_entries; cur_entry++) {
                int timestamp = this.applet.LoadSave_ReadS32(file_handle);
                if (cur_entry <= 0) {
                    first_timestamp = timestamp;
                } else {
                    post_string.append(';');
                }
                // Timestamps go out relative to the first entry. For example, 1000, 1005, 1012 are
                // sent as 0, 5, 12. Entries are separated by ';' and fields by ','.
                post_string.append(timestamp - first_timestamp);
                post_string.append(',');
                post_string.append(this.applet.LoadSave_ReadS32(file_handle));
                post_string.append(',');
                post_string.append(this.applet.LoadSave_ReadS32(file_handle));
            }
            // This lets the receiver rebuild absolute times. It is 0 when the block has no
            // entries.
            int start_time = first_timestamp;
            if (file_handle != null) {
                try {
                    file_handle.close();
                } catch (Exception e3) {
                }
            }
            post_string.append("&start_time=");
            post_string.append(start_time);
            post_string.append("&cur_time=");
            // Seconds since the epoch, the same unit as the timestamps recorded in
            // UsageTracking_Increment.
            post_string.append((int) (System.currentTimeMillis() / 1000));
            GS60_Android_Main.gs60_android_main.CustomBackgroundNetworking_UsageTrackingTimeline(post_string);
        }
    }

    /**
     * The advanced tail is saved before the file it names is deleted. A failed delete leaves a
     * stray file but never a tail that skips an unsent block.
     */
    public void UsageTracking_Timeline__NetTransmissionComplete(boolean success) {
        if (success) {
            this.usage_tracking_timeline__file_io__tail++;
            UsageTracking_Timeline__SaveState();
            String filename_str = "gs60_i3tl_buf_" + this.usage_tracking_timeline__file_io__tail + ".sav";
            try {
                GS60_Android_Main.gs60_android_main.deleteFile(filename_str);
            } catch (Exception e) {
            }
        } else {
            // On failure the file stays in place and tail is unchanged, so the same block is
            // retried after 30 s.
            this.usage_tracking_timeline__networking_delay = ((int) SystemClock.uptimeMillis()) + 30000;
        }
        this.usage_tracking_timeline__networking_in_progress = false;
    }

    /**
     * Only category 0 is recorded. Entries beyond 1000 are dropped. From 950 entries on, every
     * call attempts a flush.
     */
    public void UsageTracking_Increment(int category, int item_index, int magnitude) {
        if (category == 0) {
            if (this.usage_tracking__active_count < 1000) {
                this.usage_tracking__item[this.usage_tracking__active_count] = item_index;
                this.usage_tracking__count[this.usage_tracking__active_count] = magnitude;
                this.usage_tracking__timestamp[this.usage_tracking__active_count] = (int) (System.currentTimeMillis() / 1000);
                this.usage_tracking__active_count++;
            }
            if (this.usage_tracking__active_count < 950 || this.usage_tracking_timeline__presently_flushing_file) {
                return;
            }
            // The flag stops a nested call during the flush from starting a second flush.
            this.usage_tracking_timeline__presently_flushing_file = true;
            UsageTracking_Timeline__FlushBufferToFile();
            this.usage_tracking_timeline__presently_flushing_file = false;
        }
    }

    /**
     * This always returns 0.
     */
    public int UsageTracking_GetVal(int category, int item) {
        return 0;
    }

    /**
     * This writes a count of 0, which UsageTracking_Load reads as an empty list.
     */
    public void UsageTracking_Save(OutputStream file_handle) throws Exception {
        this.applet.LoadSave_Write32(file_handle, 0);
    }

    /**
     * Saved entries are read and discarded to keep the stream position. Each is one S8 and two S32
     * values. UsageTracking_Save writes a count of 0, so its own output skips this loop.
     */
    public void UsageTracking_Load(InputStream file_handle) throws Exception {
        int num = this.applet.LoadSave_ReadS32(file_handle);
        for (int cur_cat = 0; cur_cat < num; cur_cat++) {
            this.applet.LoadSave_ReadS8(file_handle);
            this.applet.LoadSave_ReadS32(file_handle);
            this.applet.LoadSave_ReadS32(file_handle);
        }
    }

    /**
     * The text comes from the filename table. It accepts "0x" (lowercase x) followed by hex
     * digits, or plain decimal digits. There is no sign, and any other character returns
     * default_val. An empty string gives 0, while "0x" alone gives default_val. Values past int
     * range wrap. For example, "0x1F" gives 31 and "118" gives 118.
     */
    public int ExternalParam_GetInt__DontCallMe_UseMacroInstead(String tag, int default_val) {
        String s = ExternalParam_GetFilename__DontCallMe_UseMacroInstead(tag, null);
        if (s != null) {
            int slen = s.length();
            int value = 0;
            if (slen >= 3 && s.charAt(0) == '0' && s.charAt(1) == 'x') {
                for (int pos = 2; pos < slen; pos++) {
                    char c = s.charAt(pos);
                    int digit;
                    if (c >= 'a' && c <= 'f') {
                        // '\n' is 10, so this is c - 'a' + 10. For example, 'c' gives 12. The
                        // uppercase branch works the same way.
                        digit = (c + '\n') - 97;
                    } else if (c >= 'A' && c <= 'F') {
                        digit = (c + '\n') - 65;
                    } else if (c >= '0' && c <= '9') {
                        digit = c - '0';
                    } else {
                        return default_val;
                    }
                    value = (value * 16) + digit;
                }
                default_val = value;
            } else {
                for (int pos = 0; pos < slen; pos++) {
                    char c2 = s.charAt(pos);
                    if (c2 < '0' || c2 > '9') {
                        return default_val;
                    }
                    value = (value * 10) + (c2 - '0');
                }
                default_val = value;
            }
        }
        return default_val;
    }

    /**
     * A fixed table of 15 tags in arrays of 40 slots. The filename and string values are identical
     * for every tag. It is built on the first lookup.
     */
    private void ExternalParam_LoadFiles() {
        this.external_param__tags = new String[40];
        this.external_param__values_filename = new String[40];
        this.external_param__values_string = new String[40];
        this.external_param__num_tag_values = 0;
        this.external_param__tags[this.external_param__num_tag_values] = "GS60PROJ_BIDL_Check_URL";
        this.external_param__values_filename[this.external_param__num_tag_values] = "http://www.dl-server.example/cgi-bin/bidl_mgr/bidl_mgr_check.php";
        this.external_param__values_string[this.external_param__num_tag_values] = "http://www.dl-server.example/cgi-bin/bidl_mgr/bidl_mgr_check.php";
        this.external_param__num_tag_values++;
        this.external_param__tags[this.external_param__num_tag_values] = "GS60PROJ_BIDL_Download_URL";
        this.external_param__values_filename[this.external_param__num_tag_values] = "http://www.dl-server.example/cgi-bin/bidl_mgr/bidl_dl_passthru.php";
        this.external_param__values_string[this.external_param__num_tag_values] = "http://www.dl-server.example/cgi-bin/bidl_mgr/bidl_dl_passthru.php";
        this.external_param__num_tag_values++;
        this.external_param__tags[this.external_param__num_tag_values] = "GS60PROJ_BIDL_APP_NAME";
        this.external_param__values_filename[this.external_param__num_tag_values] = "sol_free";
        this.external_param__values_string[this.external_param__num_tag_values] = "sol_free";
        this.external_param__num_tag_values++;
        this.external_param__tags[this.external_param__num_tag_values] = "PROJ_DL_URL";
        this.external_param__values_filename[this.external_param__num_tag_values] = "sol4_dl_check.php";
        this.external_param__values_string[this.external_param__num_tag_values] = "sol4_dl_check.php";
        this.external_param__num_tag_values++;
        this.external_param__tags[this.external_param__num_tag_values] = "PROJ_ITEM_URL";
        this.external_param__values_filename[this.external_param__num_tag_values] = "sol4_item_dl.php";
        this.external_param__values_string[this.external_param__num_tag_values] = "sol4_item_dl.php";
        this.external_param__num_tag_values++;
        this.external_param__tags[this.external_param__num_tag_values] = "LEADERBOARD_DL_URL";
        this.external_param__values_filename[this.external_param__num_tag_values] = "gs60_leaderboard.php";
        this.external_param__values_string[this.external_param__num_tag_values] = "gs60_leaderboard.php";
        this.external_param__num_tag_values++;
        this.external_param__tags[this.external_param__num_tag_values] = "PROJ_DL_Server";
        this.external_param__values_filename[this.external_param__num_tag_values] = "www.dl-server.example";
        this.external_param__values_string[this.external_param__num_tag_values] = "www.dl-server.example";
        this.external_param__num_tag_values++;
        this.external_param__tags[this.external_param__num_tag_values] = "PROJ_DL_Path";
        this.external_param__values_filename[this.external_param__num_tag_values] = "/cgi-bin/sol4/";
        this.external_param__values_string[this.external_param__num_tag_values] = "/cgi-bin/sol4/";
        this.external_param__num_tag_values++;
        this.external_param__tags[this.external_param__num_tag_values] = "LEADERBOARD_DL_Server";
        this.external_param__values_filename[this.external_param__num_tag_values] = "www.dl-server.example";
        this.external_param__values_string[this.external_param__num_tag_values] = "www.dl-server.example";
        this.external_param__num_tag_values++;
        this.external_param__tags[this.external_param__num_tag_values] = "LEADERBOARD_DL_Path";
        this.external_param__values_filename[this.external_param__num_tag_values] = "/cgi-bin/leaderboard/";
        this.external_param__values_string[this.external_param__num_tag_values] = "/cgi-bin/leaderboard/";
        this.external_param__num_tag_values++;
        this.external_param__tags[this.external_param__num_tag_values] = "PROJ_DL_Param";
        this.external_param__values_filename[this.external_param__num_tag_values] = "android_androidmarket_normal";
        this.external_param__values_string[this.external_param__num_tag_values] = "android_androidmarket_normal";
        this.external_param__num_tag_values++;
        this.external_param__tags[this.external_param__num_tag_values] = "PROJ_Heap";
        this.external_param__values_filename[this.external_param__num_tag_values] = "100000000";
        this.external_param__values_string[this.external_param__num_tag_values] = "100000000";
        this.external_param__num_tag_values++;
        this.external_param__tags[this.external_param__num_tag_values] = "Version";
        this.external_param__values_filename[this.external_param__num_tag_values] = "118";
        this.external_param__values_string[this.external_param__num_tag_values] = "118";
        this.external_param__num_tag_values++;
        this.external_param__tags[this.external_param__num_tag_values] = "MT_APP_ID";
        this.external_param__values_filename[this.external_param__num_tag_values] = "solfree";
        this.external_param__values_string[this.external_param__num_tag_values] = "solfree";
        this.external_param__num_tag_values++;
        this.external_param__tags[this.external_param__num_tag_values] = "AD_MGR_CONTROL_SCRIPT";
        this.external_param__values_filename[this.external_param__num_tag_values] = "ad_controller__sol4.php";
        this.external_param__values_string[this.external_param__num_tag_values] = "ad_controller__sol4.php";
        this.external_param__num_tag_values++;
    }

    public String ExternalParam_GetFilename__DontCallMe_UseMacroInstead(String tag, String default_filename) {
        if (this.external_param__tags == null) {
            ExternalParam_LoadFiles();
        }
        for (int i = 0; i < this.external_param__num_tag_values; i++) {
            // An exact, case-sensitive match, and the first match wins. A null tag throws here.
            if (0 == tag.compareTo(this.external_param__tags[i])) {
                return this.external_param__values_filename[i];
            }
        }
        return default_filename;
    }

    public String ExternalParam_GetString__DontCallMe_UseMacroInstead(String tag, String default_string) {
        if (this.external_param__tags == null) {
            ExternalParam_LoadFiles();
        }
        for (int i = 0; i < this.external_param__num_tag_values; i++) {
            if (0 == tag.compareTo(this.external_param__tags[i])) {
                return this.external_param__values_string[i];
            }
        }
        return default_string;
    }

    /**
     * type is 0 for press, 1 for drag, 2 for release.
     */
    private void propagateTouchEvent(int type) {
        // Suppressed events reach neither the ad manager nor any hotspot or canvas.
        if (this.applet.suspend_flag || this.consume_all_user_input__be_careful_with_this || this.consume_keypresses_to_avoid_buffering_them_during_loading_and_other_long_operations != 0) {
            return;
        }
        if (this.ad_mgr != null) {
            // The ad manager sees every event before hotspots get it, and it cannot stop them.
            this.ad_mgr.AdMgr_touchEvent(type);
        }
        boolean done = false;
        // hotspots are checked in order of the priority stored in the top byte of their flags
        for (int order = 0; order <= 8 && !done; order++) {
            for (int j = 0; j < this.touchscreen__hotspot_registry__count; j++) {
                // Priority is flags >> 24, so only hotspots whose top byte is 0..8 can ever match.
                // Within one priority, registry order decides. The rectangle is half-open: x <=
                // cur_x < x + w, and likewise for y.
                if ((this.touchscreen__hotspot_registry__flags[j] >> 24) == order && this.touchscreen__cur_x >= this.touchscreen__hotspot_registry__x[j] && this.touchscreen__cur_y >= this.touchscreen__hotspot_registry__y[j] && this.touchscreen__cur_x < this.touchscreen__hotspot_registry__x[j] + this.touchscreen__hotspot_registry__w[j] && this.touchscreen__cur_y < this.touchscreen__hotspot_registry__y[j] + this.touchscreen__hotspot_registry__h[j]) {
                    // Flag 32 ends the scan of this priority level only. Later levels are still
                    // checked, and the event can still reach PROJ_touchEvent and the canvas.
                    if ((this.touchscreen__hotspot_registry__flags[j] & 32) != 0) {
                        break;
                    }
                    boolean fire_key = false;
                    if (type == 2) {
                        // Flag 16 fires on release only if the touch never left the in-place
                        // radius. Flag 64 fires on any release.
                        if (this.touchscreen_gesture__release_in_place && (this.touchscreen__hotspot_registry__flags[j] & 16) != 0) {
                            fire_key = true;
                        }
                        if ((this.touchscreen__hotspot_registry__flags[j] & 64) != 0) {
                            fire_key = true;
                        }
                    }
                    // Flag 128 sends a key press on both press and drag events, and a key release
                    // on release. Every drag over such a hotspot therefore repeats
                    // propagateKeyPressed.
                    boolean separate_press_and_release = (this.touchscreen__hotspot_registry__flags[j] & 128) != 0;
                    if (separate_press_and_release) {
                        fire_key = true;
                    }
                    if (fire_key) {
                        this.last_raw_keycode = this.touchscreen__hotspot_registry__keycode[j];
                        // This is true only while the key is being dispatched, so key handlers can
                        // tell a hotspot tap from a real key.
                        this.touchscreen__key_was_really_a_hotspot_click = true;
                        if (separate_press_and_release) {
                            if (type == 2) {
                                propagateKeyReleased(this.touchscreen__hotspot_registry__keycode[j]);
                            } else {
                                propagateKeyPressed(this.touchscreen__hotspot_registry__keycode[j]);
                            }
                        } else {
                            propagateKeyPressedAndReleased(this.touchscreen__hotspot_registry__keycode[j]);
                        }
                        this.touchscreen__key_was_really_a_hotspot_click = false;
                        done = true;
                        break;
                    }
                    // These flags swallow the event without firing a key: 8 while the touch stays
                    // in place, 1 on press, 4 on drag, 2 on release.
                    if (this.touchscreen_gesture__release_in_place && (this.touchscreen__hotspot_registry__flags[j] & 8) != 0) {
                        done = true;
                        break;
                    }
                    if (type == 0 && (this.touchscreen__hotspot_registry__flags[j] & 1) != 0) {
                        done = true;
                        break;
                    }
                    if (type == 1 && (this.touchscreen__hotspot_registry__flags[j] & 4) != 0) {
                        done = true;
                        break;
                    }
                    if (type == 2 && (this.touchscreen__hotspot_registry__flags[j] & 2) != 0) {
                        done = true;
                        break;
                    }
                }
            }
        }
        // If no hotspot consumed the event, PROJ_touchEvent gets it next. A false result passes it
        // on to the secondary canvas, which takes precedence over the primary.
        if (!done && !PROJ_touchEvent(type)) {
            if (this.cur_canvas__secondary != null) {
                this.cur_canvas__secondary.touchEvent(type);
            } else if (this.cur_canvas != null) {
                this.cur_canvas.touchEvent(type);
            }
        }
    }

    /**
     * y is shifted by the ad banner offset. Press, previous and current points and times all start
     * at the press point.
     */
    public void myPointerPressed(int raw_x, int raw_y) {
        int y = raw_y - this.dph_screen_y_offset_due_to_ad_banners;
        this.touchscreen__held = true;
        this.touchscreen_gesture__release_in_place = true;
        this.touchscreen__prev_x = raw_x;
        this.touchscreen__press_x__UNMODIFIABLE = raw_x;
        this.touchscreen__cur_x = raw_x;
        this.touchscreen__press_x = raw_x;
        this.touchscreen__prev_y = y;
        this.touchscreen__press_y__UNMODIFIABLE = y;
        this.touchscreen__cur_y = y;
        this.touchscreen__press_y = y;
        this.touchscreen__cur_time = (int) SystemClock.uptimeMillis();
        this.touchscreen__prev_time = this.touchscreen__cur_time;
        this.touchscreen__press_time = this.touchscreen__cur_time;
        propagateTouchEvent(0);
    }

    /**
     * The caller must pass y already shifted by the banner offset.
     */
    private void myPointerDraggedOrReleased_Helper(int raw_x, int raw_y) {
        this.touchscreen__prev_x = this.touchscreen__cur_x;
        this.touchscreen__prev_y = this.touchscreen__cur_y;
        this.touchscreen__prev_time = this.touchscreen__cur_time;
        this.touchscreen__cur_x = raw_x;
        this.touchscreen__cur_y = raw_y;
        this.touchscreen__cur_time = (int) SystemClock.uptimeMillis();
        int delta_x = this.touchscreen__cur_x - this.touchscreen__press_x__UNMODIFIABLE;
        int delta_y = this.touchscreen__cur_y - this.touchscreen__press_y__UNMODIFIABLE;
        // The threshold is (w + h) / 40 measured from the original press point. For example,
        // 480x800 gives 1280 / 40 = 32 px. Once exceeded, release_in_place stays false until the
        // next press.
        if (delta_x >= (this.applet.dph_screen_w__use_macro_instead + this.applet.dph_screen_h__use_macro_instead) / 40 || delta_y >= (this.applet.dph_screen_w__use_macro_instead + this.applet.dph_screen_h__use_macro_instead) / 40 || delta_x <= (-(this.applet.dph_screen_w__use_macro_instead + this.applet.dph_screen_h__use_macro_instead)) / 40 || delta_y <= (-(this.applet.dph_screen_w__use_macro_instead + this.applet.dph_screen_h__use_macro_instead)) / 40) {
            this.touchscreen_gesture__release_in_place = false;
        }
    }

    public void myPointerDragged(int raw_x, int raw_y) {
        // Drags and releases without a preceding press are ignored.
        if (this.touchscreen__held) {
            myPointerDraggedOrReleased_Helper(raw_x, raw_y - this.dph_screen_y_offset_due_to_ad_banners);
            propagateTouchEvent(1);
        }
    }

    public void myPointerReleased(int raw_x, int raw_y) {
        if (this.touchscreen__held) {
            int y = raw_y - this.dph_screen_y_offset_due_to_ad_banners;
            myPointerDraggedOrReleased_Helper(raw_x, y);
            int delta_x = raw_x - this.touchscreen__press_x__UNMODIFIABLE;
            int delta_y = y - this.touchscreen__press_y__UNMODIFIABLE;
            int mag_x = delta_x < 0 ? -delta_x : delta_x;
            int mag_y = delta_y < 0 ? -delta_y : delta_y;
            this.touchscreen_gesture__significant_delta_x = 0;
            this.touchscreen_gesture__significant_delta_y = 0;
            // Each axis reports -1, 0 or 1. The larger axis is set once either magnitude reaches
            // the threshold. The smaller axis is also set if it exceeds half the larger one. With
            // threshold 32, dx 40 and dy -25 give x 1 and y -1 (2500 > 2000), while dy -15 gives y
            // 0. On a tie the y axis counts as the larger, and x is then set as well.
            if (mag_x >= (this.applet.dph_screen_w__use_macro_instead + this.applet.dph_screen_h__use_macro_instead) / 40 || mag_y >= (this.applet.dph_screen_w__use_macro_instead + this.applet.dph_screen_h__use_macro_instead) / 40) {
                if (mag_x > mag_y) {
                    this.touchscreen_gesture__significant_delta_x = delta_x > 0 ? 1 : -1;
                    if (100 * mag_y > 50 * mag_x) {
                        this.touchscreen_gesture__significant_delta_y = delta_y > 0 ? 1 : -1;
                    }
                } else {
                    this.touchscreen_gesture__significant_delta_y = delta_y > 0 ? 1 : -1;
                    if (100 * mag_x > 50 * mag_y) {
                        this.touchscreen_gesture__significant_delta_x = delta_x > 0 ? 1 : -1;
                    }
                }
            }
            // held is cleared only after dispatch, so release handlers still see the touch as
            // held.
            propagateTouchEvent(2);
            this.touchscreen__held = false;
        }
    }

    /**
     * Types 1 and 2 start from the last touch point. Other types leave the parameters untouched.
     */
    private void AdvancedCanvasTransitions_CalcInitialParams() {
        switch (this.advanced_canvas_transitions__param__transition_type) {
            case 1:
            case 2:
                this.advanced_canvas_transitions__param__x = this.touchscreen__cur_x;
                this.advanced_canvas_transitions__param__y = this.touchscreen__cur_y;
                return;
            default:
                return;
        }
    }

    /**
     * This does nothing when no transition is running. It hides the previous canvas, optionally
     * shows the new one, then signals finishedTransitioningIn. cur_canvas must be non-null.
     */
    private void AdvancedCanvasTransitions_Terminate(boolean must_show_new_canvas) {
        if (this.advanced_canvas_transitions__in_progress) {
            if (this.advanced_canvas_transitions__prev_canvas != null) {
                this.advanced_canvas_transitions__prev_canvas.hideNotify(1);
                this.advanced_canvas_transitions__prev_canvas = null;
            }
            if (must_show_new_canvas) {
                this.cur_canvas.showNotify(1);
            }
            this.cur_canvas.finishedTransitioningIn();
            this.advanced_canvas_transitions__in_progress = false;
        }
    }

    /**
     * This puts the previous canvas back as current without calling any show or hide notification.
     */
    private void AdvancedCanvasTransitions_AbandonTransitionBeforeItEvenBegins() {
        if (this.advanced_canvas_transitions__in_progress) {
            this.advanced_canvas_transitions__in_progress = false;
            this.cur_canvas = this.advanced_canvas_transitions__prev_canvas;
            this.advanced_canvas_transitions__prev_canvas = null;
        }
    }
}
