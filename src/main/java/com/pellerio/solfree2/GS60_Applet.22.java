package com.pellerio.solfree2;
import android.os.SystemClock;

class GS60_Applet {
    public byte[] achievements_tracker;
    public byte[] achievements_maximum;
    public int[] achievements_reward_points;
    public int achievements_text_index;
    public byte[] achievements_cur_completion;
    public int[] achievements_total_complete_count;
    public int[] achievements_last_complete_count;
    public byte[] achievements_type;
    public int achievements_mask_win_each_game_once;
    public int achievements_mask_win_every_game_mode_once;
    private GS60_Applet applet;
    public PROJ_Menu_Mgr menu_mgr;
    public String[] achievements_names = new String[32];
    public int current_rewards_store_dl_thumbnails_strip;
    GS60_Android_Image[] rewards_store_dl_thumbnails;
    public GS60_Android_Image rewards_store_builtin_thumbnails;
    public short[] each_game__cur_background_row_num;
    public short[] each_game__cur_card_back_id;
    public short[] each_game__cur_background_id;
    int[] rewards_store_num;
    public int cur_bg_data_row_num;
    public int old_applied_background_row_num;
    int[][] rewards_store_purchased_list;
    public boolean rewards_store_item_auto_apply;
    public int[][] card_info;
    public sCustomSolitaireGameBase custom_game;
    public int wheel_spin_speed;
    public int wheel_spin_state;
    public int wheel_last_spin_time;
    public int wheel_last_spin_time__calendar_time;
    int rng;
    GS60_Android_Image preview_store_icon_frame;
    GS60_Android_Image preview_store_large_icon;
    int current_preview_store_icon_index;
    public GS60_Android_Image win_lose_dialog_image;

    public void PROJ_DrawCustomDialogBox(GS60_DialogBox dlg) {
        if (applet.text_frame != null && !applet.text_frame.isLoaded()) {
        }
        if (win_lose_dialog_image == null || !win_lose_dialog_image.isLoaded()) {
            if (win_lose_dialog_image == null) {
                win_lose_dialog_image = new GS60_Android_Image();
            }
            win_lose_dialog_image.LoadImage(custom_game.gamewon ? "/win.png" : "/lose.png");
        }
        int w = win_lose_dialog_image.getWidth();
        int h = win_lose_dialog_image.getHeight();
        // Center the image on the screen.
        int x = (applet.dph_screen_w__use_macro_instead - w) >> 1;
        int y = (applet.dph_screen_h__use_macro_instead - h) >> 1;
        applet.text_frame.getWidth();
        applet.text_frame.getHeight();
        // fade the dialog in as the game-over timer runs down
        int alpha = ((500 - custom_game.gameover_fade_time_remaining) * 100) / 500;
        applet.gs60_renderer.cur_alpha = (alpha * 255) / 100;
        applet.gs60_renderer.DrawSubImage(win_lose_dialog_image, x, y, w, h, x, y, 16777215, 0);
        applet.NoClip();
        // Restore full opacity so later drawing is not faded.
        applet.gs60_renderer.cur_alpha = 255;
    }

    /**
     * Item ids carry their category in the thousands: 4000-4999, 5000-5999 and 6000 upward each
     * index from zero, so 5012 gives 12. Ids below 4000 give -1, and callers skip those.
     */
    public int getRewardsStoreItemIndex(int item_id) {
        if (item_id >= 4000 && item_id < 5000) {
            return item_id - 4000;
        }
        if (item_id >= 5000 && item_id < 6000) {
            return item_id - 5000;
        }
        return item_id >= 6000 ? item_id - 6000 : -1;
    }

    /**
     * Table 2 row 6 holds three item counts. Items start at row 7 and are 9 rows apart, with the
     * item id at row + 4. The scan stops early once the card back and background of game 0 are
     * both found.
     */
    public void GetRewardsStoreListInfo() {
        int cur_cb_row = -1;
        int cur_bg_row = -1;
        int first_cb_row = -1;
        int first_bg_row = -1;
        applet.menu_mgr.sb_small.setLength(0);
        applet.external_text_mgr.AppendStringBuffer(applet.menu_mgr.sb_small, 2, 6);
        int index = 0;
        int value = 0;
        // header row holds three numbers: the item counts per category
        for (int i = 0; i < 3; i++) {
            while (index < applet.menu_mgr.sb_small.length() && applet.menu_mgr.sb_small.charAt(index) >= '0' && applet.menu_mgr.sb_small.charAt(index) <= '9') {
                value = (value * 10) + (applet.menu_mgr.sb_small.charAt(index) - '0');
                index++;
            }
            rewards_store_num[i] = value;
            index++;
            value = 0;
        }
        int row = 7;
        int count = 0;
        while (true) {
            if (count >= rewards_store_num[0] + rewards_store_num[1] + rewards_store_num[2]) {
                break;
            }
            menu_mgr.sb_small.setLength(0);
            applet.external_text_mgr.AppendStringBuffer(menu_mgr.sb_small, 2, row + 4);
            int item_id = applet.convertStringBufferToInt(menu_mgr.sb_small);
            int item_type = applet.getRewardsStoreItemType(item_id);
            if (item_type != 6000) {
                if (item_type == 0 && first_cb_row == -1) {
                    first_cb_row = row;
                } else if (item_type == 1 && first_bg_row == -1) {
                    first_bg_row = row;
                }
                if (each_game__cur_card_back_id[0] == item_id) {
                    cur_cb_row = row;
                } else if (each_game__cur_background_id[0] == item_id) {
                    cur_bg_row = row;
                }
                if (cur_cb_row != -1 && cur_bg_row != -1) {
                    break;
                }
            }
            row += 9;
            count++;
        }
        // When the stored id is not in the list, fall back to the first row of that category.
        if (cur_cb_row == -1) {
            cur_cb_row = first_cb_row;
        }
        if (cur_bg_row == -1) {
            cur_bg_row = first_bg_row;
        }
        boolean need_to_call_save_file = false;
        // All 16 per-game slots get the same rows. The save only runs if a slot changed.
        for (int i = 0; i < 16; i++) {
            if (applet.each_game__cur_card_back_row_num[i] != (short) cur_cb_row) {
                need_to_call_save_file = true;
            }
            if (applet.each_game__cur_background_row_num[i] != (short) cur_bg_row) {
                need_to_call_save_file = true;
            }
            applet.each_game__cur_card_back_row_num[i] = (short) cur_cb_row;
            applet.each_game__cur_background_row_num[i] = (short) cur_bg_row;
        }
        this.old_applied_background_row_num = this.cur_bg_data_row_num = each_game__cur_background_row_num[0];
        // Mark the chosen rows as owned, so a fallback default is always purchased.
        applet.rewardsStoreBuyAItem(cur_cb_row);
        applet.rewardsStoreBuyAItem(cur_bg_row);
        if (need_to_call_save_file) {
            applet.SaveGame_NastySaveForPhonesThatDontCallDestroyApp();
        }
    }

    /**
     * Categories match the id ranges above: 5000s are card backs (0), 4000s backgrounds (1), 6000
     * upward combos (2), anything lower -1.
     */
    public int getRewardsStoreItemType(int item_id) {
        if (item_id >= 4000 && item_id < 5000) {
            return 1;
        }
        if (item_id >= 5000 && item_id < 6000) {
            return 0;
        }
        return item_id >= 6000 ? 2 : -1;
    }

    /**
     * Non-negative indices select the built-in sheet. Index -1 is downloaded strip 1, cell 0, and
     * -41 is strip 2, cell 0. Strip files are numbered from 1 and stored at strip - 1.
     */
    public void DrawThumbnails(int icon_index, int item_id, int x, int y, boolean draw_large_preview) {
        GS60_Android_Image rs_img;
        if (icon_index >= 0) {
            if ((this.rewards_store_builtin_thumbnails == null || !this.rewards_store_builtin_thumbnails.isLoaded()) && (this.rewards_store_builtin_thumbnails == null || !this.rewards_store_builtin_thumbnails.isLoaded())) {
                if (this.rewards_store_builtin_thumbnails == null) {
                    this.rewards_store_builtin_thumbnails = new GS60_Android_Image();
                }
                this.rewards_store_builtin_thumbnails.LoadImage("/builtin_thumbnails.jpg");
            }
            rs_img = this.rewards_store_builtin_thumbnails;
        } else {
            // negative indices refer to downloaded thumbnails, 40 per strip
            icon_index = (0 - icon_index) - 1;
            int strip = (icon_index / 40) + 1;
            icon_index %= 40;
            if (this.rewards_store_dl_thumbnails[strip - 1] == null || !this.rewards_store_dl_thumbnails[strip - 1].isLoaded()) {
                this.current_rewards_store_dl_thumbnails_strip = strip;
                if (this.rewards_store_dl_thumbnails[strip - 1] == null || !this.rewards_store_dl_thumbnails[strip - 1].isLoaded()) {
                    if (this.rewards_store_dl_thumbnails[strip - 1] == null) {
                        this.rewards_store_dl_thumbnails[strip - 1] = new GS60_Android_Image();
                    }
                    this.rewards_store_dl_thumbnails[strip - 1].LoadImage("/dl_thumbnails_" + strip + ".jpg");
                }
            }
            rs_img = this.rewards_store_dl_thumbnails[strip - 1];
        }
        if (draw_large_preview) {
            if (this.preview_store_icon_frame == null || !this.preview_store_icon_frame.isLoaded()) {
                if (this.preview_store_icon_frame == null) {
                    this.preview_store_icon_frame = new GS60_Android_Image();
                }
                this.preview_store_icon_frame.LoadImage("/rs_preview_card_frame.png");
            }
            // The large preview is reloaded only when the item changes.
            if (item_id != this.current_preview_store_icon_index) {
                if (this.preview_store_large_icon == null) {
                    this.preview_store_large_icon = new GS60_Android_Image();
                }
                this.preview_store_large_icon.LoadImage("/rs_preview_" + item_id + ".jpg");
                this.current_preview_store_icon_index = item_id;
            }
            int src_cx = this.preview_store_large_icon.getWidth();
            int src_cy = this.preview_store_large_icon.getHeight();
            // The preview height is positional_data[0][25] and the width keeps the source aspect
            // ratio. Non-square sources get one extra pixel for the truncated division.
            int draw_cy = applet.positional_data != null ? applet.positional_data[0][25] : 1;
            int draw_cx = (src_cx * (applet.positional_data != null ? applet.positional_data[0][25] : 1)) / src_cy;
            if (src_cx != src_cy) {
                draw_cx++;
            }
            int frame_cx = this.preview_store_icon_frame.getWidth();
            this.preview_store_icon_frame.getHeight();
            int x2 = x - draw_cx;
            // Only card backs get the frame drawn behind them.
            if (item_id < 6000 && item_id >= 5000) {
                applet.gs60_renderer.DrawImage(this.preview_store_icon_frame, x2 - ((frame_cx - draw_cx) >> 1), y - (applet.positional_data != null ? applet.positional_data[0][17] : 1), 16777215, 0);
            }
            applet.gs60_renderer.DrawScaledSubImage(this.preview_store_large_icon, x2 << 14, y << 14, (x2 + draw_cx) << 14, y << 14, x2 << 14, (y + draw_cy) << 14, (x2 + draw_cx) << 14, (draw_cy + y) << 14, 0, 0, src_cx << 14, src_cy << 14, 16777215, 0);
            return;
        }
        // The sheet is a grid of [15] columns. With 8 columns, cell 19 is column 3, row 2. Both
        // the source and destination are inset by 1 pixel on each side, and coordinates are
        // shifted into 14-bit fixed point.
        int img_x = icon_index % (applet.positional_data != null ? applet.positional_data[0][15] : 1);
        int img_y = icon_index / (applet.positional_data != null ? applet.positional_data[0][15] : 1);
        int img_square_size = rs_img.getWidth() / (applet.positional_data != null ? applet.positional_data[0][15] : 1);
        applet.gs60_renderer.DrawScaledSubImage(rs_img, (x + 1) << 14, (y + 1) << 14, (((applet.positional_data != null ? applet.positional_data[0][13] : 1) + x) - 2) << 14, (y + 1) << 14, (x + 1) << 14, (((applet.positional_data != null ? applet.positional_data[0][13] : 1) + y) - 2) << 14, (((applet.positional_data != null ? applet.positional_data[0][13] : 1) + x) - 2) << 14, (((applet.positional_data != null ? applet.positional_data[0][13] : 1) + y) - 2) << 14, (((img_x * img_square_size) + 1) << 14) + 0, (((img_y * img_square_size) + 1) << 14) + 0, (img_square_size - 2) << 14, (img_square_size - 2) << 14, 16777215, 0);
    }

    /**
     * Reads digits starting at achievements_text_index, then skips one separator character. No
     * digits gives 0. Each number must be followed by a non-digit, or charAt runs past the end and
     * throws.
     */
    public int getIntFromAchievementData(String s) {
        int value = 0;
        while (s.charAt(this.achievements_text_index) >= '0' && s.charAt(this.achievements_text_index) <= '9') {
            value = (value * 10) + (s.charAt(this.achievements_text_index) - '0');
            this.achievements_text_index++;
        }
        this.achievements_text_index++;
        return value;
    }

    /**
     * Achievement i comes from table 0 row 918 + i, laid out as reward points, maximum, type, then
     * the name.
     */
    public void ParseAchievementData() {
        int i = 0;
        while (i < 32) {
            applet.menu_mgr.sb_large.setLength(0);
            applet.external_text_mgr.AppendStringBuffer(applet.menu_mgr.sb_large, 0, i + 918);
            this.achievements_text_index = 0;
            this.achievements_reward_points[i] = getIntFromAchievementData(menu_mgr.sb_large.toString());
            this.achievements_maximum[i] = (byte) getIntFromAchievementData(menu_mgr.sb_large.toString());
            this.achievements_type[i] = (byte) getIntFromAchievementData(menu_mgr.sb_large.toString());
            int j = 0;
            applet.menu_mgr.sb_small.setLength(0);
            // the rest of the line is the achievement name
            while (this.achievements_text_index < applet.menu_mgr.sb_large.length()) {
                applet.menu_mgr.sb_small.append(applet.menu_mgr.sb_large.charAt(this.achievements_text_index));
                this.achievements_text_index++;
                j++;
            }
            this.achievements_names[i] = applet.menu_mgr.sb_small.toString();
            i++;
        }
    }

    /**
     * Takes the text row number, not the index: 918 maps to slot 0. Type 0 stops counting after
     * its first completion. Type 1 resets to zero on completion, so it can complete again.
     * Completion needs the tracker to hit the maximum exactly.
     */
    public void incrementAchievement(int achi_num) {
        int achi_index = achi_num - 918;
        if (this.achievements_total_complete_count[achi_index] <= 0 || this.achievements_type[achi_index] != 0) {
            this.achievements_tracker[achi_index]++;
            if (this.achievements_tracker[achi_index] == this.achievements_maximum[achi_index]) {
                this.achievements_total_complete_count[achi_index]++;
                this.achievements_last_complete_count[achi_index]++;
                if (this.achievements_type[achi_index] == 1) {
                    this.achievements_tracker[achi_index] = 0;
                }
                this.achievements_cur_completion[achi_index] = 1;
                applet.UsageTracking_Increment(0, achi_index + 5006, 1);
            }
        }
    }

    public void checkAchievements() {
        if (this.custom_game != null) {
            this.custom_game.checkCustomAchievements();
        }
        // Count wins per game over 16 bits and per mode over 23 bits.
        int score = 0;
        for (int x = 0; x < 16; x++) {
            if ((this.achievements_mask_win_each_game_once & (1 << x)) != 0) {
                score++;
            }
        }
        int score2 = 0;
        for (int x2 = 0; x2 < 23; x2++) {
            if ((this.achievements_mask_win_every_game_mode_once & (1 << x2)) != 0) {
                score2++;
            }
        }
        if (this.custom_game != null && this.custom_game.gamewon) {
            applet.incrementAchievement(945);
        }
        if (score == 16) {
            applet.incrementAchievement(946);
        }
        if (score == 16) {
            applet.incrementAchievement(948);
        }
        if (score == 16) {
            applet.incrementAchievement(949);
        }
        // Clearing the mask means all 16 games must be won again before these achievements
        // advance.
        if (score == 16) {
            this.achievements_mask_win_each_game_once = 0;
        }
        if (score2 == 23) {
            applet.incrementAchievement(947);
        }
        applet.SaveGame_NastySaveForPhonesThatDontCallDestroyApp();
    }

    /**
     * Purchases are a bit set per category: 8 ints of 32 bits hold indices 0..255. Index 37 is
     * word 1, bit 5. Out-of-range or unknown ids report not purchased.
     */
    public boolean rewardsStoreItemIsPurchased(int item_id) {
        boolean result = true;
        int item_index = getRewardsStoreItemIndex(item_id);
        if (item_index < 0 || item_index > 255) {
            result = false;
        } else if ((this.rewards_store_purchased_list[getRewardsStoreItemType(item_id)][item_index / 32] & (1 << (item_index % 32))) == 0) {
            result = false;
        }
        return result;
    }

    public void rewardsStoreBuyAItem(int item_row_num) {
        applet.menu_mgr.sb_small.setLength(0);
        applet.external_text_mgr.AppendStringBuffer(applet.menu_mgr.sb_small, 2, item_row_num + 4);
        int item_id = convertStringBufferToInt(applet.menu_mgr.sb_small);
        int item_index = getRewardsStoreItemIndex(item_id);
        int item_type = getRewardsStoreItemType(item_id);
        if (item_index >= 0 && item_index <= 255) {
            this.rewards_store_purchased_list[item_type][item_index / 32] |= 1 << (item_index % 32);
        }
        // The combo row lists ids separated by any non-digit. A separator pair or leading
        // separator yields id 0, whose index is -1, so it is skipped.
        if (item_type == 2) {
            // a combo item also unlocks every item id listed in its next row
            this.rewards_store_item_auto_apply = false;
            int combo_item_id = 0;
            this.menu_mgr.sb_small.setLength(0);
            applet.external_text_mgr.AppendStringBuffer(this.menu_mgr.sb_small, 2, item_row_num + 5);
            int pos = 0;
            while (pos < this.menu_mgr.sb_small.length()) {
                char c = this.menu_mgr.sb_small.charAt(pos);
                if (c < '0' || c > '9') {
                    int item_index2 = getRewardsStoreItemIndex(combo_item_id);
                    int item_type2 = getRewardsStoreItemType(combo_item_id);
                    if (item_index2 >= 0 && item_index2 <= 255) {
                        this.rewards_store_purchased_list[item_type2][item_index2 / 32] |= 1 << (item_index2 % 32);
                    }
                    combo_item_id = 0;
                } else {
                    combo_item_id = (combo_item_id * 10) + (c - '0');
                }
                pos++;
            }
            // The last id has no trailing separator, so it is marked after the loop.
            int item_index3 = getRewardsStoreItemIndex(combo_item_id);
            int item_type3 = getRewardsStoreItemType(combo_item_id);
            if (item_index3 >= 0 && item_index3 <= 255) {
                this.rewards_store_purchased_list[item_type3][item_index3 / 32] |= 1 << (item_index3 % 32);
            }
            return;
        }
    }

    public void rewardsStoreBuyAItemByID(int item_id) {
        int item_index = getRewardsStoreItemIndex(item_id);
        if (item_index >= 0 && item_index <= 255) {
            this.rewards_store_purchased_list[getRewardsStoreItemType(item_id)][item_index / 32] |= 1 << (item_index % 32);
        }
    }

    /**
     * A leading '-' negates. Every other character is taken as a digit without checking. The
     * buffer must not be empty, or charAt throws.
     */
    public int convertStringBufferToInt(StringBuffer sb) {
        int index = 0;
        int value = 0;
        int multiplier = 1;
        if (sb.charAt(index) == '-') {
            multiplier = -1;
            index++;
        }
        for (int i = index; i < sb.length(); i++) {
            value = (value * 10) + (sb.charAt(index) - '0');
            index++;
        }
        return multiplier * value;
    }

    /**
     * True only when /cb_<index>.png exists and some card_info entry has a nonzero column 3.
     */
    public boolean cardBackExist(int index) {
        boolean result = true;
        for (int i = 0; i < 23; i++) {
            int h = this.card_info[i][1];
            int w = this.card_info[i][0];
            int src_a = this.card_info[i][2] + 5000;
            int other_res_id = this.card_info[i][3];
            int half_h = h >> 1;
            int half_w = w >> 1;
            if (other_res_id != 0 && GS60_Android_Image.ImageExists("/cb_" + index + ".png")) {
                return result;
            }
        }
        result = false;
        return result;
    }

    /**
     * Combos and unknown ids always report missing.
     */
    public boolean itemExist(int item_id, int item_row_num) {
        boolean result = true;
        int item_index = getRewardsStoreItemIndex(item_id);
        int type = getRewardsStoreItemType(item_id);
        if (type == 0) {
            if (!cardBackExist(item_index)) {
                result = false;
            }
        } else if (type == 1) {
            int bg_num = getBackgroundImageNumber(item_row_num);
            boolean bg_exists = GS60_Android_Image.ImageExists("/table_" + bg_num + ".png");
            result = bg_exists;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Reads the leading digits of row + 5. A row starting with a non-digit gives 0. The digits
     * must be followed by a non-digit, or charAt throws.
     */
    public int getBackgroundImageNumber(int item_row_num) {
        applet.menu_mgr.sb_small.setLength(0);
        applet.external_text_mgr.AppendStringBuffer(applet.menu_mgr.sb_small, 2, item_row_num + 5);
        int bg_num = 0;
        for (int index = 0; applet.menu_mgr.sb_small.charAt(index) >= '0' && applet.menu_mgr.sb_small.charAt(index) <= '9'; index++) {
            bg_num = (bg_num * 10) + (applet.menu_mgr.sb_small.charAt(index) - '0');
        }
        return bg_num;
    }

    /**
     * Row 7 is the first item, and 16 the second, at 7 + 9.
     */
    public int getDefaultItemRowNum(int item_type) {
        return item_type == 0 ? 7 : 16;
    }

    public void PROJ_SpinWheel(int distance_dragged) {
        // linear congruential step, kept non-negative
        this.rng = (this.rng * 1664525) + 1013904223 & 0x7fffffff;
        // Drop the low bits of the generator state, which cycle with short periods.
        int tmp = this.rng >> 8;
        // Random start offset in fixed point, from 0 up to 49/5 = 9.8 units.
        int start_speed_off = ((tmp % 50) << 14) / 5;
        this.wheel_last_spin_time = (int) SystemClock.uptimeMillis();
        this.wheel_last_spin_time__calendar_time = (int) (System.currentTimeMillis() / 1000L);
        this.wheel_spin_state = 1;
        // spin speed scales with how far the wheel was dragged (fixed point, 14 fractional bits)
        this.wheel_spin_speed = (int) (((long) (int) (((distance_dragged
                - (applet.positional_data != null ? applet.positional_data[0][158] : 1)) << 14) * 131072L >> 14) << 14)
                / (((applet.positional_data != null ? applet.positional_data[0][159] : 1)
                - (applet.positional_data != null ? applet.positional_data[0][158] : 1)) << 14)) + 65536
                + start_speed_off;
    }
}
