package com.pellerio.solfree2;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Every helper call here goes through the applet field rather than this, so that field must be set
 * before any method below runs.
 */
class GS60_Applet {
    private GS60_Applet applet;

    /**
     * A current state of -1 stops all prompting: ConsiderShowingPrompt returns early and every
     * threshold becomes 99999999. State 3 is set only by button -13 and survives an app-version
     * change in RateGamePrompt_Load.
     */
    private int gs60_rate_game_prompt__cur_state;
    private int gs60_rate_game_prompt__prev_state;
    private int gs60_rate_game_prompt__happy_event_count;
    private int gs60_rate_game_prompt__which_dialog_text_shown__for_i3_purposes;

    private int gs60_rate_game_prompt__app_update_time;
    private int gs60_rate_game_prompt__app_install_time;
    private int gs60_rate_game_prompt__app_foreground_count__cur_update;
    private int gs60_rate_game_prompt__app_foreground_count__all_time;
    private int gs60_rate_game_prompt__last_known_app_version;

    public void RateGamePrompt_ButtonUsed(int button_id) {
        // Any button press restarts the waiting period and both counters, so the next prompt needs
        // a fresh run of foregrounds, happy events and time. This happens even for an unrecognised
        // button_id.
        gs60_rate_game_prompt__app_update_time = (int) (System.currentTimeMillis() / 1000);
        gs60_rate_game_prompt__app_foreground_count__cur_update = 1;
        gs60_rate_game_prompt__happy_event_count = 0;

        switch (button_id) {

            case -11:
                // The dialog index is added to the base id, so each button and dialog pair gets
                // its own counter as long as the index stays below 10.
                applet.UsageTracking_Increment(0, 100210 + gs60_rate_game_prompt__which_dialog_text_shown__for_i3_purposes, 1);
                gs60_rate_game_prompt__prev_state = 2;
                // The prev_state values 2 and 1 set here pick the 10-foreground, 8-event, 3-day
                // thresholds if the state is ever reset to 0 by a version change.
                gs60_rate_game_prompt__cur_state = -1;
                GS60_Android_Main.gs60_android_main.BrowserLaunch("market://details?id=com.pellerio.solfree2");
                break;

            case -12:
                applet.UsageTracking_Increment(0, 100220 + gs60_rate_game_prompt__which_dialog_text_shown__for_i3_purposes, 1);
                gs60_rate_game_prompt__prev_state = 1;
                gs60_rate_game_prompt__cur_state = -1;
                break;

            case -13:
                applet.UsageTracking_Increment(0, 100230 + gs60_rate_game_prompt__which_dialog_text_shown__for_i3_purposes, 1);
                gs60_rate_game_prompt__prev_state = 3;
                gs60_rate_game_prompt__cur_state = 3;
                break;

        }

        // Saved immediately so the choice holds even if the app is killed before the next save.
        RateGamePrompt_Save();
    }

    public void RateGamePrompt_ConsiderShowingPrompt() {
        if (gs60_rate_game_prompt__cur_state != -1) {
            if (RateGamePrompt_CriteriaSatisfied()) {
                // Only prompt when some network is available.
                if (GS60_Net.GetCurrentNetworkType() != 0) {
                    RateGamePrompt_GeneratePrompt();
                }
            }
        }
    }

    private void RateGamePrompt_Load() {
        InputStream file = null;
        try {
            file = new BufferedInputStream(GS60_Android_Main.gs60_android_main.openFileInput("gs60_rate_game.sav"));
            if (file != null) {
                int head = applet.LoadSave_ReadU8(file);
                if (head != 53) {
                    try {
                        file.close();
                    } catch (Exception e) {
                        // just eat the exception
                    }
                    file = null;
                }
            }
        } catch (Exception e) {
            // file not found, just leave defaults
            file = null;
        }

        try {
            // The version is read but not checked. Fields must be read in the same order
            // RateGamePrompt_Save writes them.
            int save_file_format_version = applet.LoadSave_ReadS32(file);
            gs60_rate_game_prompt__last_known_app_version = applet.LoadSave_ReadS32(file);
            gs60_rate_game_prompt__app_update_time = applet.LoadSave_ReadS32(file);
            gs60_rate_game_prompt__cur_state = applet.LoadSave_ReadS32(file);
            gs60_rate_game_prompt__prev_state = applet.LoadSave_ReadS32(file);
            gs60_rate_game_prompt__app_foreground_count__cur_update = applet.LoadSave_ReadS32(file);
            gs60_rate_game_prompt__happy_event_count = applet.LoadSave_ReadS32(file);
            gs60_rate_game_prompt__app_foreground_count__all_time = applet.LoadSave_ReadS32(file);
            gs60_rate_game_prompt__app_install_time = applet.LoadSave_ReadS32(file);
            // An install time of 0 means none was stored, so the first load stamps the current
            // time.
            if (gs60_rate_game_prompt__app_install_time == 0) gs60_rate_game_prompt__app_install_time = (int) (System.currentTimeMillis() / 1000);
        } catch (Exception e) {
            // just leave defaults
        }

        if (file != null) {
            try {
                file.close();
            } catch (Exception e) {
                // just eat the exception
            }
        }

        // A different stored version counts as an app update. The timer and counters restart, and
        // a -1 (never again) state becomes 0, so the user can be asked again after an update.
        // State 3 is kept.
        if (gs60_rate_game_prompt__last_known_app_version != 34603776) {
            gs60_rate_game_prompt__app_update_time = (int) (System.currentTimeMillis() / 1000);
            if (gs60_rate_game_prompt__cur_state != 3) {
                gs60_rate_game_prompt__cur_state = 0;
            }
            gs60_rate_game_prompt__last_known_app_version = 34603776;
            gs60_rate_game_prompt__app_foreground_count__cur_update = 1;
            gs60_rate_game_prompt__happy_event_count = 0;
        } else {
            // Each call to this method counts as one foreground of the app.
            gs60_rate_game_prompt__app_foreground_count__cur_update++;
        }

        gs60_rate_game_prompt__app_foreground_count__all_time++;

        // Saved straight away so the foreground counts persist between launches.
        RateGamePrompt_Save();
    }

    private void RateGamePrompt_Save() {
        OutputStream file = null;

        try {
            file = new BufferedOutputStream(GS60_Android_Main.gs60_android_main.openFileOutput("gs60_rate_game.sav", Context.MODE_PRIVATE));
            // The leading byte 53 is the marker RateGamePrompt_Load checks before trusting the
            // rest of the file.
            applet.LoadSave_Write8(file, 53);
        } catch (Exception e) {
            file = null;
        }

        try {
            // The byte 53, then nine 32-bit values in this order. Changing the order or count
            // requires the same change in RateGamePrompt_Load.
            applet.LoadSave_Write32(file, 1); // save file format version
            applet.LoadSave_Write32(file, gs60_rate_game_prompt__last_known_app_version);
            applet.LoadSave_Write32(file, gs60_rate_game_prompt__app_update_time);
            applet.LoadSave_Write32(file, gs60_rate_game_prompt__cur_state);
            applet.LoadSave_Write32(file, gs60_rate_game_prompt__prev_state);
            applet.LoadSave_Write32(file, gs60_rate_game_prompt__app_foreground_count__cur_update);
            applet.LoadSave_Write32(file, gs60_rate_game_prompt__happy_event_count);
            applet.LoadSave_Write32(file, gs60_rate_game_prompt__app_foreground_count__all_time);
            applet.LoadSave_Write32(file, gs60_rate_game_prompt__app_install_time);
        } catch (Exception e) {
            // just eat the exception
        }

        if (file != null) {
            try {
                file.close();
            } catch (Exception e) {
                // just eat the exception
            }
        }
    }

    private int RateGamePrompt_GetRequiredNumAppForegrounds() {
        // Thresholds depend on cur_state first, then prev_state. A state pair matching none of the
        // branches keeps 99999999, which in practice is never reached.
        int retval = 99999999;
        if (gs60_rate_game_prompt__cur_state != -1) {
            if (gs60_rate_game_prompt__cur_state == 3) {
                retval = 10;
            } else {
                if (gs60_rate_game_prompt__prev_state == 1) {
                    retval = 10;
                } else {
                    if (gs60_rate_game_prompt__prev_state == 2) {
                        retval = 10;
                    } else {
                        if (gs60_rate_game_prompt__prev_state == 0) {
                            // The first prompt (prev_state still 0) needs 14 foregrounds, against
                            // 10 for a repeat.
                            retval = 14;
                        }
                    }
                }
            }
        }
        return retval;
    }

    private int RateGamePrompt_GetRequiredNumHappyEvents() {
        int retval = 99999999;
        if (gs60_rate_game_prompt__cur_state != -1) {
            if (gs60_rate_game_prompt__cur_state == 3) {
                retval = 8;
            } else {
                if (gs60_rate_game_prompt__prev_state == 1) {
                    retval = 8;
                } else {
                    if (gs60_rate_game_prompt__prev_state == 2) {
                        retval = 8;
                    } else {
                        if (gs60_rate_game_prompt__prev_state == 0) {
                            retval = 10;
                        }
                    }
                }
            }
        }
        return retval;
    }

    private int RateGamePrompt_GetRequiredSecondsSinceAppUpdate() {
        int retval = 99999999;
        if (gs60_rate_game_prompt__cur_state != -1) {
            if (gs60_rate_game_prompt__cur_state == 3) {
                // 10 days = 864000 seconds. The other branches use 3 days = 259200 seconds.
                retval = 10*24*60*60;
            } else {
                if (gs60_rate_game_prompt__prev_state == 1) {
                    retval = 3*24*60*60;
                } else {
                    if (gs60_rate_game_prompt__prev_state == 2) {
                        retval = 3*24*60*60;
                    } else {
                        if (gs60_rate_game_prompt__prev_state == 0) {
                            retval = 3*24*60*60;
                        }
                    }
                }
            }
        }
        return retval;
    }

    private boolean RateGamePrompt_CriteriaSatisfied() {
        boolean retval = false;

        boolean satisfied__appFrm = false;
        boolean satisfied__appUpdTm = false;
        boolean satisfied__happyEvnt = false;

        if (gs60_rate_game_prompt__app_foreground_count__cur_update >= RateGamePrompt_GetRequiredNumAppForegrounds()) satisfied__appFrm = true;

        int tmp_AppPageUrl = 0;
        String uri = "market://details?id=com.pellerio.solfree2";
        if (uri != null) tmp_AppPageUrl = 1;
        if (tmp_AppPageUrl != 0) {
            if (gs60_rate_game_prompt__happy_event_count >= RateGamePrompt_GetRequiredNumHappyEvents()) satisfied__happyEvnt = true;

            // Written as update time + required - now <= 0, in whole seconds since the epoch
            // truncated to int. Example: updated at T, required 259200, so this passes once now >=
            // T + 259200.
            if (gs60_rate_game_prompt__app_update_time + RateGamePrompt_GetRequiredSecondsSinceAppUpdate() - (int) (System.currentTimeMillis() / 1000) <= 0) satisfied__appUpdTm = true;
        }

        if (satisfied__appFrm &&
                satisfied__appUpdTm &&
                satisfied__happyEvnt &&
                (tmp_AppPageUrl != 0)
        ) {
            retval = true;
        }

        return retval;
    }

    public void SendEmail(int email_enc_type_bitmap,
                          String to,
                          String cc,
                          String bcc,
                          String subject,
                          String text_body) {
    }

    public void StringBuffer_AppendChar_UrlEncoded(StringBuffer sb, char c, int enc_type_bitmap) {
        // Letters, digits and this fixed punctuation set are copied as they are. '@' is copied
        // only when bit 2 of enc_type_bitmap is set. Everything else is percent-encoded.
        if (    ((c >= '0') && (c <= '9')) ||
                ((c >= 'a') && (c <= 'z')) ||
                ((c >= 'A') && (c <= 'Z')) ||
                (c == '$') ||
                (c == '-') ||
                (c == '_') ||
                (c == '.') ||
                (c == '+') ||
                (c == '!') ||
                (c == '*') ||
                (c == '\'') ||
                (c == '(') ||
                (c == ')') ||
                (c == ',') ||
                (
                        (c == '@') &&
                                ( (enc_type_bitmap &  2) != 0)
                )
        ) {
            sb.append(c);
        } else {
            // With bit 1 set, a backslash is written as %0A instead of its own hex code.
            if ((c == '\\') && ((enc_type_bitmap &  1) != 0)) {
                sb.append("%0A");
            } else {
                sb.append('%');
                // Only the low 8 bits of c are written, as two uppercase hex digits. Example: ' '
                // (0x20) gives "%20".
                int part1 = (c >> 4) & 0x0F;
                int part2 = (c) & 0x0F;
                sb.append( (char)((part1 < 10) ? (part1 + '0') : (part1 + 'A' - 10)) );
                sb.append( (char)((part2 < 10) ? (part2 + '0') : (part2 + 'A' - 10)) );
            }
        }
    }

    public void StringBuffer_AppendString_UrlEncoded(StringBuffer sb, String str, int enc_type_bitmap) {
        int len = str.length();
        for (int j = 0; j < len; j++) {
            char c = str.charAt(j);
            applet.StringBuffer_AppendChar_UrlEncoded(sb, c, enc_type_bitmap);
        }
    }

    public void UsageTracking_TrackOsVersionAndWhatnot() {
        // Passing the target minus the current value makes the increment leave the counter at the
        // target, provided UsageTracking_Increment adds its third argument.
        UsageTracking_Increment(0, 100000, 0x04 - UsageTracking_GetVal(0, 100000));
        UsageTracking_Increment(0, 100002, 0x59D9 - UsageTracking_GetVal(0, 100002));
        // Stays -1 if the SDK version cannot be read.
        int os_sdkver = -1;
        try {
            os_sdkver = Build.VERSION.SDK_INT;
        } catch (Exception e) {
            // just eat the error
        }
        UsageTracking_Increment(0, 100010, os_sdkver - UsageTracking_GetVal(0, 100010));
        UsageTracking_Increment(0, 100003, 0x02100000 - UsageTracking_GetVal(0, 100003));
        UsageTracking_Increment(0, 100004, 0x12 - UsageTracking_GetVal(0, 100004));
    }

    public int UsageTracking_AppendStatsToSB(int current_or_saved, int tag_id, StringBuffer sb) {
        return 0;
    }

    /* Flag: has the table been computed? Initially false. */
    private boolean png_checksum__crc_table_computed = false;

    /* Table of CRCs of all 8-bit messages. */
    private int png_checksum__crc_table[] = new int[256];

    private void png_checksum__make_crc_table() {
        int c;
        int n, k;

        for (n = 0; n < 256; n++) {
            c = (int) n;
            for (k = 0; k < 8; k++) {
                if ((c & 1) != 0) {
                    // 0xedb88320 is the reflected CRC-32 polynomial used by PNG and zlib. Masking
                    // after >> gives an unsigned shift, because Java's >> copies the sign bit.
                    c = 0xedb88320 ^ (((c >> 1) & 0x7fffffff));
                } else {
                    c = ((c >> 1) & 0x7fffffff);
                }
            }
            png_checksum__crc_table[n] = c;
        }
        png_checksum__crc_table_computed = true;
    }

    /**
     * CRC-32 of dat from dat_idx_start_point inclusive to dat_end_idx exclusive. The table is
     * built once on first use. An empty range returns 0.
     */
    public int png_checksum__compute_crc(byte[] dat, int dat_end_idx, int dat_idx_start_point) {
        int c;
        int n, u;

        if (!png_checksum__crc_table_computed)
            png_checksum__make_crc_table();

        int num_loops = dat_end_idx - dat_idx_start_point;
        int big_loop_ctr = num_loops >> 4;
        // The leftover bytes are handled first, then whole 16-byte blocks. Example: 37 bytes gives
        // big_loop_ctr 2 and small_loop_ctr 4, so 5 single bytes, then 32.
        int small_loop_ctr = num_loops - (big_loop_ctr << 4) - 1;

        c = (int) 0xffffffff;
        int[] CRC_TABLE_PTR = png_checksum__crc_table;
        for (n = small_loop_ctr; n >= 0; n--) {
            u = (int) (dat[dat_idx_start_point]);
            c = (CRC_TABLE_PTR[(c ^ u) & 0xff]) ^ ((c >> 8) & 0x00ffffff);
            dat_idx_start_point++;
        }

        for (n = big_loop_ctr-1; n >= 0; n--) {
            for (int i = 0; i < 16; i++) {
                u = (int) (dat[dat_idx_start_point]);
                c = (CRC_TABLE_PTR[(c ^ u) & 0xff]) ^ ((c >> 8) & 0x00ffffff);
                dat_idx_start_point++;
            }
        }

        // The final XOR with all ones matches the starting value in c, as standard CRC-32
        // requires.
        return (c ^ 0xffffffff);
    }

    /* Compute the Adler-32 checksum of num_chars_remaining bytes of dat,
       starting at dat_idx. The checksum starts out at 1.

       Avoid excessive modulo operations by performing the modulo only
       when necessary to prevent overflow.
     */

    /* ########### Adler-32 Algorithm ########### */
    final int png_checksum__adler32_BASE = 65521;        /* largest prime smaller than 65536 */
    /**
     * 5552 is the standard zlib bound on bytes summed between modulo steps. 5552 >> 4 = 347 blocks
     * of 16 bytes cover it exactly.
     */
    final int png_checksum__adler32_NMAX = 5552;
    final int png_checksum__adler32_BIG_LOOP_MAX = png_checksum__adler32_NMAX >> 4;

    /**
     * Returns s2 << 16 | s1 in the low 32 bits. Zero bytes give 1.
     */
    public long png_checksum__adler32(byte[] dat, int dat_idx, int num_chars_remaining) {
        int u;

        long adl_s1 = 1;
        long adl_s2 = 0;

        int bigloop_ct;
        int smallloop_ct;

        while (num_chars_remaining > 0) {
            if (num_chars_remaining >= png_checksum__adler32_NMAX) {
                bigloop_ct = png_checksum__adler32_BIG_LOOP_MAX;
                smallloop_ct = 0;
                num_chars_remaining -= png_checksum__adler32_NMAX;
            } else {
                // Example: 100 bytes left gives 6 blocks of 16 plus 4 single bytes.
                smallloop_ct = num_chars_remaining;
                bigloop_ct = smallloop_ct >> 4;
                smallloop_ct = smallloop_ct - (bigloop_ct << 4);
                num_chars_remaining = 0;
            }

            while (smallloop_ct > 0) {
                smallloop_ct--;
                u = (int) (dat[dat_idx]);
                // Masking makes the byte unsigned, because Java bytes are signed.
                u = u & 0xFF;
                adl_s1 += u;
                adl_s2 += adl_s1;
                dat_idx++;
            }

            while (bigloop_ct > 0) {
                bigloop_ct--;
                for (int i = 0; i < 16; i++) {
                    u = (int) (dat[dat_idx]);
                    u = u & 0xFF;
                    adl_s1 += u;
                    adl_s2 += adl_s1;
                    dat_idx++;
                }
            }
            adl_s1 %= png_checksum__adler32_BASE;
            adl_s2 %= png_checksum__adler32_BASE;
        }

        return ((adl_s2 << 16) | adl_s1);
    }

    public int usage_tracking__active_count;
    /**
     * These parallel arrays hold at most 1000 entries, with usage_tracking__active_count of them
     * in use.
     */
    public int[] usage_tracking__timestamp = new int[1000];
    public int[] usage_tracking__item = new int[1000];
    public int[] usage_tracking__count = new int[1000];

    public int usage_tracking_timeline__file_io__head;
    public int usage_tracking_timeline__file_io__tail;
    private boolean usage_tracking_timeline__presently_flushing_file;
    public boolean usage_tracking_timeline__networking_in_progress;
    public int usage_tracking_timeline__networking_delay;

    public void UsageTracking_Timeline__LoadState() {
        InputStream file = null;
        try {
            file = new BufferedInputStream(GS60_Android_Main.gs60_android_main.openFileInput("gs60_i3tl_state.sav"));
            if (file != null) {
                int head = applet.LoadSave_ReadU8(file);
                if (head != 53) {
                    try {
                        file.close();
                    } catch (Exception e) {
                        // just eat the exception
                    }
                    file = null;
                }
            }
        } catch (Exception e) {
            // file not found, just leave defaults
            file = null;
        }

        usage_tracking_timeline__file_io__head = applet.LoadSave_ReadS32(file);
        usage_tracking_timeline__file_io__tail = applet.LoadSave_ReadS32(file);

        if (file != null) {
            try {
                file.close();
            } catch (Exception e) {
                // just eat the exception
            }
        }

        UsageTracking_Increment(0, 100013, 1);
        UsageTracking_Increment(0, 100017, ((GS60_Net.GetCurrentNetworkType() != 0x00) ? 0x01 : 0x00));

        UsageTracking_TrackOsVersionAndWhatnot();

        usage_tracking_timeline__presently_flushing_file = false;
        usage_tracking_timeline__networking_in_progress = false;
        // Networking is held off until 10 seconds of uptime after this load.
        usage_tracking_timeline__networking_delay = (int)SystemClock.uptimeMillis() + 10000;

        // Flushing here writes whatever was counted above to a new buffer file and advances the
        // head.
        applet.UsageTracking_Timeline__FlushBufferToFile();
    }

    public void UsageTracking_Timeline__SaveState() {
        OutputStream file = null;

        try {
            file = new BufferedOutputStream(GS60_Android_Main.gs60_android_main.openFileOutput("gs60_i3tl_state.sav", Context.MODE_PRIVATE));
            applet.LoadSave_Write8(file, 53);
        } catch (Exception e) {
            file = null;
        }

        applet.LoadSave_Write32(file, usage_tracking_timeline__file_io__head);
        applet.LoadSave_Write32(file, usage_tracking_timeline__file_io__tail);

        if (file != null) {
            try {
                file.close();
            } catch (Exception e) {
                // just eat the exception
            }
        }
    }

    public void UsageTracking_Timeline__FlushBufferToFile() {
        GS60PROJ_Callback__UsageTrackingTimeline__BufferFlush();

        // Buffer files are numbered from head + 1, so with head 0 the first file is
        // gs60_i3tl_buf_1.sav.
        String fn = "gs60_i3tl_buf_" + (usage_tracking_timeline__file_io__head + 1) + ".sav";

        OutputStream file = null;

        try {
            file = new BufferedOutputStream(GS60_Android_Main.gs60_android_main.openFileOutput(fn, Context.MODE_PRIVATE));
            applet.LoadSave_Write8(file, 53);
        } catch (Exception e) {
            file = null;
        }

        int active_count = usage_tracking__active_count;

        // Layout: byte 53, the entry count, then timestamp, item and count for each entry.
        applet.LoadSave_Write32(file, active_count);

        for (int j = 0; j < active_count; j++) {
            applet.LoadSave_Write32(file, usage_tracking__timestamp[j]);
            applet.LoadSave_Write32(file, usage_tracking__item[j]);
            applet.LoadSave_Write32(file, usage_tracking__count[j]);
        }

        // The buffer is emptied whether or not the file could be opened.
        usage_tracking__active_count = 0;

        if (file != null) {
            try {
                file.close();
            } catch (Exception e) {
                // just eat the exception
            }
        }

        // The head is saved right after advancing, so the next flush never reuses a file number.
        usage_tracking_timeline__file_io__head++;
        UsageTracking_Timeline__SaveState();
    }
}
