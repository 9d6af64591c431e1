package com.pellerio.solfree2;

import java.io.BufferedInputStream;
import java.io.InputStream;

class GS60_Applet {
    public int achievements_available_reward_points;
    public int[] achievements_last_complete_count;
    public int achievements_last_reward_points;
    public int achievements_mask_win_each_game_once;
    public int achievements_mask_win_every_game_mode_once;
    public int[] achievements_total_complete_count;
    public byte[] achievements_tracker;
    private GS60_Applet applet;
    public int bit_array__option_touch_control_tap_tap_mode;
    public int cur_bg_number;
    public int cur_card_back;
    public int current_daily_deal_version;
    public int default_bg_number;
    public int default_cb_number;
    public boolean entered_get_more_credits;
    public String facebook__userid;
    public String fb_username_on_db;
    private boolean free_credit_given;
    public int free_rewards_credit_given_with_game_purchase;
    public boolean gs60_save_data_loaded;
    public boolean info_dialog_control__have_introduced_avatar;
    public short last_played_game_button_index;
    public short last_selected_game_button_index;
    public short last_selected_product;
    public boolean layout_right_adjustify;
    public GS60_SoundMgr m_GS60_SoundMgr;
    public PROJ_Menu_Mgr menu_mgr;
    public boolean need_to_piggy_back_unlimited_play;
    public int network__userid;
    public boolean network_updates__auto_check;
    public int network_updates__cmshop_id__gmg;
    public int network_updates__cmshop_id__gmg_2;
    public int network_updates__cur_mktg_version_downloaded;
    public int network_updates__last_mktg_version_downloaded;
    public int network_updates__next_check_time;
    public int next_auto_post_score_prompt_time;
    public boolean no_bg_color_shift;
    public boolean not_first_launch_ever;
    public String notification_text__14day;
    public String notification_text__30day;
    public String notification_text__3day;
    public String notification_text__7day;
    public String notification_text__x2_multiplier;
    public String notification_text__x3_multiplier;
    public String notification_text__x4_keep_multiplier;
    public String notification_text__x4_multiplier;
    public int num_of_current_bgs;
    public int num_of_current_cardbacks;
    public int num_of_get_more_credits;
    public int old_applied_background;
    public int old_applied_background_row_num;
    public int old_applied_cardback;
    public int old_applied_cardback_row_num;
    public int on_sale_bitmask;
    public boolean option_auto_win;
    public boolean option_easy_play;
    public boolean push_notification_is_off;
    public int rc_cost_to_play_arcade_game;
    public int second_until_mid_night;
    public boolean shown_first_time_arcade_game_text;
    public boolean shown_first_time_rewards_store_text;
    boolean sound_enabled;
    public int spin_date;
    public sStats[] stats;
    public byte text_screen_after_first_win_shown;
    public int time_when_second_until_mid_night_is_set;
    public int total_wheel_spin_bonus;
    public int tutorial_prompt_to_view_text_bitmask;
    public boolean user_acknowledged_fb_session_lost;
    public int version_number_for_the_loaded_save_file;
    public int wheel_last_spin_time__calendar_time;
    boolean[] game_really_start__done_intro_and_tutorial = new boolean[17];
    public int[] play_style__last_selected = new int[16];
    byte[] num_of_game_opt_var;
    int[][] rewards_store_purchased_list;
    short[] rewards_slots_row_num_card_back;
    short[] rewards_slots_row_num_background;
    short[] rewards_slots_id_card_back;
    short[] rewards_slots_id_background;
    int[] rewards_store_num;
    public byte[] per_game_save_data;
    public short[] each_game__cur_card_back_row_num;
    public short[] each_game__cur_background_row_num;
    public short[] each_game__cur_card_back_id;
    public short[] each_game__cur_background_id;

    public void LoadGame_GlobalData() {
        InputStream t_handle = null;
        StringBuffer tmpString = new StringBuffer(1024);
        this.version_number_for_the_loaded_save_file = -1;
        try {
            t_handle = new BufferedInputStream(GS60_Android_Main.gs60_android_main.openFileInput("global.sav"));
            if (t_handle != null) {
                // the save file must start with the marker byte 53
                int t_magic = this.applet.LoadSave_ReadU8(t_handle);
                if (t_magic != 53) {
                    if (t_handle != null) {
                        try {
                            t_handle.close();
                        } catch (Exception e) {
                        }
                    }
                    t_handle = null;
                }
            }
        } catch (Exception e) {
            t_handle = null;
        }
        try {
            this.version_number_for_the_loaded_save_file = this.applet.LoadSave_ReadS32(t_handle);
            this.sound_enabled = this.applet.LoadSave_ReadBool(t_handle);
            this.m_GS60_SoundMgr.EnableSound(this.sound_enabled);
            this.m_GS60_SoundMgr.EnableMusic(this.sound_enabled);
            this.option_easy_play = !this.applet.LoadSave_ReadBool(t_handle);
            this.shown_first_time_arcade_game_text = this.applet.LoadSave_ReadBool(t_handle);
            this.shown_first_time_rewards_store_text = this.applet.LoadSave_ReadBool(t_handle);
            this.time_when_second_until_mid_night_is_set = this.applet.LoadSave_ReadS32(t_handle);
            this.second_until_mid_night = this.applet.LoadSave_ReadS32(t_handle);
            this.bit_array__option_touch_control_tap_tap_mode = this.applet.LoadSave_ReadS32(t_handle);
            if (this.applet.TouchAndKeycontrol() && t_handle == null) {
                this.bit_array__option_touch_control_tap_tap_mode = -1;
            }
            this.option_auto_win = !this.applet.LoadSave_ReadBool(t_handle);
            short copy = this.applet.LoadSave_ReadS16(t_handle);
            this.last_selected_game_button_index = copy;
            this.last_selected_product = copy;
            this.last_played_game_button_index = this.applet.LoadSave_ReadS16(t_handle);
            this.info_dialog_control__have_introduced_avatar = this.applet.LoadSave_ReadBool(t_handle);
            for (int i = 0; i < 16; i++) {
                this.play_style__last_selected[i] = this.applet.LoadSave_ReadS32(t_handle);
            }
            for (int i = 0; i < 23; i++) {
                this.stats[i].longest_winning_streak = (short) this.applet.LoadSave_ReadS16(t_handle);
                this.stats[i].current_winning_streak = (short) this.applet.LoadSave_ReadS16(t_handle);
                this.stats[i].total_wins = (short) this.applet.LoadSave_ReadS16(t_handle);
                this.stats[i].total_games = (short) this.applet.LoadSave_ReadS16(t_handle);
                this.stats[i].fastest_time = this.applet.LoadSave_ReadS32(t_handle);
                for (int j = 0; j < 5; j++) {
                    this.stats[i].high_scores[j] = this.applet.LoadSave_ReadS32(t_handle);
                }
                if (this.stats[i].high_scores[0] == 0) {
                    this.stats[i].ClearStats();
                }
            }
            this.network__userid = this.applet.LoadSave_ReadS32(t_handle);
            this.network_updates__next_check_time = this.applet.LoadSave_ReadS32(t_handle);
            if (this.network_updates__next_check_time == 0) {
                this.network_updates__next_check_time = 0 + ((int) (System.currentTimeMillis() / 1000));
            }
            this.network_updates__last_mktg_version_downloaded = this.applet.LoadSave_ReadS32(t_handle);
            this.network_updates__cur_mktg_version_downloaded = this.applet.LoadSave_ReadS32(t_handle);
            if (t_handle == null) {
                this.network_updates__last_mktg_version_downloaded = 0;
                this.network_updates__cur_mktg_version_downloaded = 0;
            }
            this.network_updates__cmshop_id__gmg = this.applet.LoadSave_ReadS32(t_handle);
            this.network_updates__cmshop_id__gmg_2 = this.applet.LoadSave_ReadS32(t_handle);
            this.rc_cost_to_play_arcade_game = this.applet.LoadSave_ReadS32(t_handle);
            this.need_to_piggy_back_unlimited_play = this.applet.LoadSave_ReadBool(t_handle);
            if (this.rc_cost_to_play_arcade_game == 0) {
                this.rc_cost_to_play_arcade_game = 100;
            }
            this.free_rewards_credit_given_with_game_purchase = this.applet.LoadSave_ReadS32(t_handle);
            this.entered_get_more_credits = this.applet.LoadSave_ReadBool(t_handle);
            this.num_of_get_more_credits = this.applet.LoadSave_ReadS32(t_handle);
            if (this.num_of_get_more_credits != 0) {
                for (int i = 0; i < this.num_of_get_more_credits; i++) {
                    this.menu_mgr.get_more_credits_amount[i] = this.applet.LoadSave_ReadS32(t_handle);
                    int charIndex;
                    int len;
                    char ch;

                    tmpString.setLength(0);
                    len = this.applet.LoadSave_ReadS32(t_handle);
                    tmpString.setLength(0);
                    for (charIndex = 0; charIndex < len; charIndex++) {
                        ch = (char) this.applet.LoadSave_ReadU16(t_handle);
                        if (ch != '\u0000') {
                            tmpString.append(ch);
                        }
                    }
                    this.menu_mgr.get_more_credits_price_id[i] = null;
                    this.menu_mgr.get_more_credits_price_id[i] = tmpString.toString();
                }
                int charIndex;
                int len;
                char ch;

                tmpString.setLength(0);
                len = this.applet.LoadSave_ReadS32(t_handle);
                tmpString.setLength(0);
                for (charIndex = 0; charIndex < len; charIndex++) {
                    ch = (char) this.applet.LoadSave_ReadU16(t_handle);
                    if (ch != '\u0000') {
                        tmpString.append(ch);
                    }
                }
                this.menu_mgr.double_payout_price_id = null;
                this.menu_mgr.double_payout_price_id = tmpString.toString();
                tmpString.setLength(0);
                len = this.applet.LoadSave_ReadS32(t_handle);
                tmpString.setLength(0);
                for (charIndex = 0; charIndex < len; charIndex++) {
                    ch = (char) this.applet.LoadSave_ReadU16(t_handle);
                    if (ch != '\u0000') {
                        tmpString.append(ch);
                    }
                }
                this.menu_mgr.remove_ads_price_id = null;
                this.menu_mgr.remove_ads_price_id = tmpString.toString();
                for (int i = 0; i < 16; i++) {
                    for (int j = 0; j < this.num_of_game_opt_var[i]; j++) {
                        this.menu_mgr.arcade_game_payout[i][j] = this.applet.LoadSave_ReadS32(t_handle);
                    }
                }
            } else {
                this.free_rewards_credit_given_with_game_purchase = 5000;
                this.num_of_get_more_credits = 7;
                this.applet.menu_mgr.get_more_credits_price_id[0] = "com.pellerio.solfree.rc_2000";
                this.applet.menu_mgr.get_more_credits_price_id[1] = "com.pellerio.solfree.rc_7000";
                this.applet.menu_mgr.get_more_credits_price_id[2] = "com.pellerio.solfree.rc_20000";
                this.applet.menu_mgr.get_more_credits_price_id[3] = "com.pellerio.solfree.rc_45000";
                this.applet.menu_mgr.get_more_credits_price_id[4] = "com.pellerio.solfree.rc_100000";
                this.applet.menu_mgr.get_more_credits_price_id[5] = "com.pellerio.solfree.rc_275000";
                this.applet.menu_mgr.get_more_credits_price_id[6] = "com.pellerio.solfree.rc_1000000";
                this.applet.menu_mgr.get_more_credits_amount[0] = 2000;
                this.applet.menu_mgr.get_more_credits_amount[1] = 7000;
                this.applet.menu_mgr.get_more_credits_amount[2] = 20000;
                this.applet.menu_mgr.get_more_credits_amount[3] = 45000;
                this.applet.menu_mgr.get_more_credits_amount[4] = 100000;
                this.applet.menu_mgr.get_more_credits_amount[5] = 275000;
                this.applet.menu_mgr.get_more_credits_amount[6] = 1000000;
                this.applet.menu_mgr.double_payout_price_id = "com.pellerio.solfree.2X_arcade";
                this.applet.menu_mgr.remove_ads_price_id = "com.pellerio.solfree.removeads";
            }
            this.menu_mgr.unlocked_game_bitmask = this.applet.LoadSave_ReadS32(t_handle);
            this.applet.menu_mgr.arcade_game_payout[0][0] = 125;
            this.applet.menu_mgr.arcade_game_payout[0][1] = 125;
            this.applet.menu_mgr.arcade_game_payout[0][2] = 125;
            this.applet.menu_mgr.arcade_game_payout[0][3] = 125;

            this.applet.menu_mgr.arcade_game_payout[1][0] = 125;
            this.applet.menu_mgr.arcade_game_payout[1][1] = 125;
            this.applet.menu_mgr.arcade_game_payout[1][2] = 125;

            this.applet.menu_mgr.arcade_game_payout[2][0] = 100;

            this.applet.menu_mgr.arcade_game_payout[3][0] = 100;

            this.applet.menu_mgr.arcade_game_payout[4][0] = 25;
            this.applet.menu_mgr.arcade_game_payout[4][1] = 20;

            this.applet.menu_mgr.arcade_game_payout[5][0] = 75;

            this.applet.menu_mgr.arcade_game_payout[6][0] = 100;

            this.applet.menu_mgr.arcade_game_payout[7][0] = 150;

            this.applet.menu_mgr.arcade_game_payout[8][0] = 150;

            this.applet.menu_mgr.arcade_game_payout[9][0] = 75;
            this.applet.menu_mgr.arcade_game_payout[9][1] = 75;

            this.applet.menu_mgr.arcade_game_payout[10][0] = 100;

            this.applet.menu_mgr.arcade_game_payout[11][0] = 100;

            this.applet.menu_mgr.arcade_game_payout[12][0] = 150;

            this.applet.menu_mgr.arcade_game_payout[13][0] = 50;

            this.applet.menu_mgr.arcade_game_payout[14][0] = 150;

            this.applet.menu_mgr.arcade_game_payout[15][0] = 25;
            this.total_wheel_spin_bonus = this.applet.LoadSave_ReadS32(t_handle);
            this.spin_date = this.applet.LoadSave_ReadS32(t_handle);
            int today = (int) (System.currentTimeMillis() / 1000);
            today /= 86400;
            if (today != this.spin_date) {
                this.total_wheel_spin_bonus = 0;
            }
            for (int i = 0; i < 16; i++) {
                this.each_game__cur_card_back_row_num[i] = (short) this.applet.LoadSave_ReadU16(t_handle);
                if (t_handle == null) {
                    this.each_game__cur_card_back_row_num[i] = (short) getDefaultItemRowNum(0);
                }
                this.each_game__cur_background_row_num[i] = (short) this.applet.LoadSave_ReadU16(t_handle);
                if (t_handle == null) {
                    this.each_game__cur_background_row_num[i] = (short) getDefaultItemRowNum(1);
                }
                this.each_game__cur_card_back_id[i] = (short) this.applet.LoadSave_ReadU16(t_handle);
                if (t_handle == null) {
                    this.each_game__cur_card_back_id[i] = (short) 5001;
                }
                this.each_game__cur_background_id[i] = (short) this.applet.LoadSave_ReadU16(t_handle);
                if (t_handle == null) {
                    this.each_game__cur_background_id[i] = (short) 4255;
                }
            }
            this.menu_mgr.is_there_a_saved_game = this.applet.LoadSave_ReadBool(t_handle);
            this.menu_mgr.saved_leaderboard_selected_deal = this.applet.LoadSave_ReadS32(t_handle);
            this.menu_mgr.saved_game_index = this.applet.LoadSave_ReadS32(t_handle);
            this.menu_mgr.saved_game_playstyle = (byte) this.applet.LoadSave_ReadU8(t_handle);
            int saved_daily_deal_version = this.applet.LoadSave_ReadS32(t_handle);
            if (saved_daily_deal_version != this.current_daily_deal_version && this.current_daily_deal_version != 0) {
                this.menu_mgr.is_there_a_saved_game = false;
            }
            if (this.version_number_for_the_loaded_save_file <= 33685760 && this.menu_mgr.saved_leaderboard_selected_deal == -1) {
                this.menu_mgr.is_there_a_saved_game = false;
            }
            this.applet.LoadSave_ReadArray8(t_handle, this.per_game_save_data, 439);
            this.applet.LoadSave_ReadArray8(t_handle, this.achievements_tracker, 32);
            for (int j = 0; j < 32; j++) {
                this.achievements_total_complete_count[j] = this.applet.LoadSave_ReadS32(t_handle);
                this.achievements_last_complete_count[j] = this.applet.LoadSave_ReadS32(t_handle);
            }
            this.free_credit_given = this.applet.LoadSave_ReadBool(t_handle);
            this.achievements_available_reward_points = this.applet.LoadSave_ReadS32(t_handle);
            this.achievements_last_reward_points = this.applet.LoadSave_ReadS32(t_handle);
            if (!this.free_credit_given) {
                this.achievements_available_reward_points = 2000;
                this.achievements_last_reward_points = 2000;
                this.free_credit_given = true;
            }
            this.achievements_mask_win_each_game_once = this.applet.LoadSave_ReadS32(t_handle);
            this.achievements_mask_win_every_game_mode_once = this.applet.LoadSave_ReadS32(t_handle);
            for (int i = 0; i < 1; i++) {
                this.rewards_slots_row_num_card_back[i] = (short) this.applet.LoadSave_ReadU16(t_handle);
                this.rewards_slots_id_card_back[i] = (short) this.applet.LoadSave_ReadU16(t_handle);
            }
            for (int i = 0; i < 1; i++) {
                this.rewards_slots_row_num_background[i] = (short) this.applet.LoadSave_ReadU16(t_handle);
                this.rewards_slots_id_background[i] = (short) this.applet.LoadSave_ReadU16(t_handle);
            }
            for (int i = 0; i < 2; i++) {
                for (int j = 0; j < 8; j++) {
                    this.rewards_store_purchased_list[i][j] = this.applet.LoadSave_ReadS32(t_handle);
                }
            }
            this.num_of_current_bgs = this.applet.LoadSave_ReadS32(t_handle);
            this.num_of_current_cardbacks = this.applet.LoadSave_ReadS32(t_handle);
            if (this.num_of_current_bgs == 0) {
                GetRewardsStoreListInfo();
                this.num_of_current_cardbacks = this.rewards_store_num[0];
                this.num_of_current_bgs = this.rewards_store_num[1];
            }
            this.tutorial_prompt_to_view_text_bitmask = this.applet.LoadSave_ReadS32(t_handle);
            for (int i = 0; i < 17; i++) {
                this.game_really_start__done_intro_and_tutorial[i] = this.applet.LoadSave_ReadBool(t_handle);
            }
            PROJ_Leaderboard_Load(t_handle);
            this.text_screen_after_first_win_shown = (byte) this.applet.LoadSave_ReadU8(t_handle);

            this.no_bg_color_shift = this.applet.LoadSave_ReadBool(t_handle);
            this.layout_right_adjustify = !this.applet.LoadSave_ReadBool(t_handle);

            this.not_first_launch_ever = this.applet.LoadSave_ReadBool(t_handle);
            UsageTracking_Load(t_handle);
            this.network_updates__auto_check = this.applet.LoadSave_ReadBool(t_handle);
            this.applet.LoadSave_ReadBool(t_handle);
            for (int i = 0; i < 16; i++) {
                this.applet.facebook__feed_post_question_prompted[i] = this.applet.LoadSave_ReadBool(t_handle);
            }
            tmpString.setLength(0);
            int strLen = this.applet.LoadSave_ReadS32(t_handle);
            if (strLen > 0) {
                int charIndex;
                char ch;

                for (charIndex = 0; charIndex < strLen; charIndex++) {
                    ch = (char) this.applet.LoadSave_ReadU16(t_handle);
                    tmpString.append(ch);
                }
                this.facebook__userid = tmpString.toString();
            }
            this.next_auto_post_score_prompt_time = this.applet.LoadSave_ReadS32(t_handle);
            if (this.next_auto_post_score_prompt_time == 0) {
                this.next_auto_post_score_prompt_time = (int) (System.currentTimeMillis() / 1000);
            }
            this.user_acknowledged_fb_session_lost = this.applet.LoadSave_ReadBool(t_handle);
            this.on_sale_bitmask = this.applet.LoadSave_ReadS32(t_handle);
            for (int i = 0; i < 8; i++) {
                this.rewards_store_purchased_list[2][i] = this.applet.LoadSave_ReadS32(t_handle);
            }
            this.cur_bg_number = this.applet.LoadSave_ReadS32(t_handle);
            this.cur_card_back = this.applet.LoadSave_ReadS32(t_handle);
            this.old_applied_cardback = this.applet.LoadSave_ReadS32(t_handle);
            this.old_applied_background = this.applet.LoadSave_ReadS32(t_handle);
            this.old_applied_cardback_row_num = this.applet.LoadSave_ReadS32(t_handle);
            this.old_applied_background_row_num = this.applet.LoadSave_ReadS32(t_handle);

            // nothing applied yet: fall back to the default themes
            if (this.old_applied_cardback == 0) {
                this.old_applied_cardback = this.default_cb_number;
            }
            if (this.old_applied_background == 0) {
                this.old_applied_background = this.default_bg_number;
                this.old_applied_background_row_num = 1276;
            }

            this.applet.LoadSave_ReadBool(t_handle);
            char readChar;

            tmpString.setLength(0);
            tmpString.setLength(0);
            while (true) {
                readChar = (char) this.applet.LoadSave_ReadU16(t_handle);
                if (readChar == '\u0000') {
                    break;
                }
                tmpString.append(readChar);
            }
            this.applet.i3_downloaded_gmg_url = tmpString.toString();
            this.push_notification_is_off = this.applet.LoadSave_ReadBool(t_handle);
            this.notification_text__x2_multiplier = null;
            if (this.applet.LoadSave_ReadBool(t_handle)) {
                tmpString.setLength(0);
                tmpString.setLength(0);
                while (true) {
                    readChar = (char) this.applet.LoadSave_ReadU16(t_handle);
                    if (readChar == '\u0000') {
                        break;
                    }
                    tmpString.append(readChar);
                }
                this.notification_text__x2_multiplier = tmpString.toString();
            }
            this.notification_text__x3_multiplier = null;
            if (this.applet.LoadSave_ReadBool(t_handle)) {
                tmpString.setLength(0);
                tmpString.setLength(0);
                while (true) {
                    readChar = (char) this.applet.LoadSave_ReadU16(t_handle);
                    if (readChar == '\u0000') {
                        break;
                    }
                    tmpString.append(readChar);
                }
                this.notification_text__x3_multiplier = tmpString.toString();
            }
            this.notification_text__x4_multiplier = null;
            if (this.applet.LoadSave_ReadBool(t_handle)) {
                tmpString.setLength(0);
                tmpString.setLength(0);
                while (true) {
                    readChar = (char) this.applet.LoadSave_ReadU16(t_handle);
                    if (readChar == '\u0000') {
                        break;
                    }
                    tmpString.append(readChar);
                }
                this.notification_text__x4_multiplier = tmpString.toString();
            }
            this.notification_text__x4_keep_multiplier = null;
            if (this.applet.LoadSave_ReadBool(t_handle)) {
                tmpString.setLength(0);
                tmpString.setLength(0);
                while (true) {
                    readChar = (char) this.applet.LoadSave_ReadU16(t_handle);
                    if (readChar == '\u0000') {
                        break;
                    }
                    tmpString.append(readChar);
                }
                this.notification_text__x4_keep_multiplier = tmpString.toString();
            }
            this.notification_text__3day = null;
            if (this.applet.LoadSave_ReadBool(t_handle)) {
                tmpString.setLength(0);
                tmpString.setLength(0);
                while (true) {
                    readChar = (char) this.applet.LoadSave_ReadU16(t_handle);
                    if (readChar == '\u0000') {
                        break;
                    }
                    tmpString.append(readChar);
                }
                this.notification_text__3day = tmpString.toString();
            }
            this.notification_text__7day = null;
            if (this.applet.LoadSave_ReadBool(t_handle)) {
                tmpString.setLength(0);
                tmpString.setLength(0);
                while (true) {
                    readChar = (char) this.applet.LoadSave_ReadU16(t_handle);
                    if (readChar == '\u0000') {
                        break;
                    }
                    tmpString.append(readChar);
                }
                this.notification_text__7day = tmpString.toString();
            }
            this.notification_text__14day = null;
            if (this.applet.LoadSave_ReadBool(t_handle)) {
                tmpString.setLength(0);
                tmpString.setLength(0);
                while (true) {
                    readChar = (char) this.applet.LoadSave_ReadU16(t_handle);
                    if (readChar == '\u0000') {
                        break;
                    }
                    tmpString.append(readChar);
                }
                this.notification_text__14day = tmpString.toString();
            }
            this.notification_text__30day = null;
            if (this.applet.LoadSave_ReadBool(t_handle)) {
                tmpString.setLength(0);
                tmpString.setLength(0);
                while (true) {
                    readChar = (char) this.applet.LoadSave_ReadU16(t_handle);
                    if (readChar == '\u0000') {
                        break;
                    }
                    tmpString.append(readChar);
                }
                this.notification_text__30day = tmpString.toString();
            }
            this.wheel_last_spin_time__calendar_time = this.applet.LoadSave_ReadS32(t_handle);
            if (this.version_number_for_the_loaded_save_file > 34080000) {
                tmpString.setLength(0);
                strLen = this.applet.LoadSave_ReadS32(t_handle);
                if (strLen > 0) {
                    int charIndex;
                    char ch;

                    for (charIndex = 0; charIndex < strLen; charIndex++) {
                        ch = (char) this.applet.LoadSave_ReadU16(t_handle);
                        tmpString.append(ch);
                    }
                    this.fb_username_on_db = null;
                    this.fb_username_on_db = tmpString.toString();
                }
            }
        } catch (Exception ex) {
        }
        if (t_handle != null) {
            try {
                t_handle.close();
            } catch (Exception e) {
            }
        }
        this.gs60_save_data_loaded = true;
        if (this.version_number_for_the_loaded_save_file != 34603776) {
            FileDownload_RemoveUpdates();
        }
    }

}
