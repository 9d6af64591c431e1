package com.pellerio.solfree2;

import android.os.SystemClock;

/**
 * Reads parameters from an anchor URL's query string, throttles repeat clicks, and runs the
 * microtransaction or menu command the URL names.
 */
class GS60_AnchorPointMgr {
	
	protected GS60_Applet applet;

	/**
	 * Holds the decoded value of the last tag found. Every tag lookup overwrites it.
	 */
	protected StringBuffer value = new StringBuffer(1023);
	protected String url;
	protected int start_of_params;
	protected int int_value;

	protected int last_i3_tracking_id = -1;
	/**
	 * Starts 10 s in the past so the first click is never throttled. Int subtraction keeps the
	 * difference right even after uptime wraps the int.
	 */
	protected int last_anchor_click_time = (int)SystemClock.uptimeMillis() - 10000;

	public GS60_AnchorPointMgr() {
	}

	public void Init(GS60_Applet new_applet) {
		applet = new_applet;
	}

	public void Release() {
	}

	/**
	 * Finds "tag=" among the '&'-separated params after start_of_params and percent-decodes its
	 * value into value, e.g. %41 becomes 'A'. Scanning stops only at a '\0' char. A bad escape
	 * returns false with value partly filled.
	 */
	private boolean HELPER_GetValueForTag(String tag) {

		boolean result = false;
		value.setLength(0);

		int tag_len = tag.length();
		int j = start_of_params;
		while (true) {

			boolean match = true;
			char ch;
			if (j != start_of_params) {
				while (true) {
					ch = url.charAt(j);
					if (ch == '\0') {
						return result;
					}
					if (ch == '&') {
						break;
					}
					++j;
				}
				++j;
			}

			for (int k = 0; k < tag_len; k++) {
				ch = url.charAt(j + k);
				if (ch == '\0') {
					return result;
				}
				if (ch != tag.charAt(k)) {
					match = false;
					break;
				}
			}

			// The name must be followed at once by '=', so "i3id" does not match "i3idx=5".
			if (match && url.charAt(j + tag_len) == '=') {

				// Start of actual tag, so decode the rest of it
				int k = j + tag_len + 1;
				while (true) {
					ch = url.charAt(k);
					if (ch == '&' || ch == '\0') {
						break;
					}
					if (ch == '%') {
						char hex1 = '\0', hex2 = '\0';
						++k;
						hex1 = url.charAt(k);
						if (hex1 != '\0') {
							++k;
							hex2 = url.charAt(k);
						}
						if (hex1 == '\0' || hex2 == '\0') {
							return result;
						}
						if (hex1 >= 'A' && hex1 <= 'F') {
							hex1 += ('a' - 'A');
						}
						if (hex1 >= '0' && hex1 <= '9') {
							hex1 -= '0';
						} else if (hex1 >= 'a' && hex1 <= 'f') {
							hex1 -= ('a' - 10);
						} else {
							hex1 = (char) 255;
						}
						if (hex2 >= 'A' && hex2 <= 'F') {
							hex2 += ('a' - 'A');
						}
						if (hex2 >= '0' && hex2 <= '9') {
							hex2 -= '0';
						} else if (hex2 >= 'a' && hex2 <= 'f') {
							hex2 -= ('a' - 10);
						} else {
							hex2 = (char) 255;
						}
						if (hex1 == (char) 255 || hex2 == (char) 255) {
							return result;
						}
						ch = (char) (((hex1 & 0xFF) << 4) + (hex2 & 0xFF));
					}
					value.append(ch);
					++k;
				}
				result = true;
				break;
			} // matched
			++j;
		}

		return result;
	} // HELPER_GetValueForTag()

	private boolean HELPER_CompareValue(String compare_with) {

		boolean result = false;
		int len = compare_with.length();

		if (len == value.length()) {
			for (int j = 0; j < len; j++) {
				if (value.charAt(j) != compare_with.charAt(j)) {
					return false;
				}
			}
			result = true;
		}

		return result;
	} // HELPER_CompareValue()

	/**
	 * Accepts an optional leading '-' and then digits only, e.g. "-12" gives -12. Any other char
	 * returns default_value. There is no overflow check, so long digit strings wrap.
	 */
	private int HELPER_ConvertValueToInt(int default_value) {
		int retval = 0;
		int sign = 1;
		int i = 0;

		if (value.length() == 0) {
			return default_value; // bad parse
		}
		if (value.charAt(i) == '-') {
			sign = -1;
			++i;
		}

		for (; i < value.length(); i++) {
			int digit = (value.charAt(i) - '0');
			if (digit < 0 || digit > 9) {
				return default_value; // bad parse
			}
			retval = (retval * 10) + digit;
		}

		return (sign * retval);
	} // HELPER_ConvertValueToInt()

	public int HELPER_GetIntValueForTag(String tag, int default_value) {
		if (HELPER_GetValueForTag(tag)) {
			return HELPER_ConvertValueToInt(default_value);
		} else {
			return default_value;
		}

	} // HELPER_GetIntValueForTag()


	private boolean IsSubsystemReady_MT() {

		if (applet.m_GS60_MicrotransactionMgr.statusQueryResult_Complete()) {
			return true;
		}

		return false;

	} // IsSubsystemReady_MT()

	/**
	 * With execute false, this only reports whether an mt_cmd tag exists.
	 */
	private boolean TestOrExecute_MT(boolean execute) {

		boolean retval = false;

		if (!HELPER_GetValueForTag("mt_cmd")) {
			return false;
		}

		// THIS IS A MT COMMAND. It was determined to be our business.
		if (!execute) {
			return true;
		}

		if (!applet.m_GS60_MicrotransactionMgr.statusQueryResult_Complete()) {
			return false;
		}

		// Copied before the mt_user lookup overwrites value.
		String id = value.toString();
		if (!applet.m_GS60_MicrotransactionMgr.statusQueryResult_IsItemValid(id)) {
			return false;
		}

		int user = 0;
		if (HELPER_GetValueForTag("mt_user")) {
			user = HELPER_ConvertValueToInt(0);
		}

		applet.m_GS60_MicrotransactionMgr.purchase(id, user);
		retval = true;

		return retval;
	} // TestOrExecute_MT()


	private boolean TestOrExecute_GotoMenu(boolean execute) {

		boolean retval = false;

		if (!HELPER_GetValueForTag("goto_menu_cmd")) {
			return false;
		}

		// THIS IS A GOTO MENU COMMAND. It was determined to be our business.
		if (!execute) {
			return true;
		}

		int menu = HELPER_ConvertValueToInt(0);
		PROJ_GotoMenu(menu);
		retval = true;

		return retval;
	} // TestOrExecute_GotoMenu()


	private boolean TestOrExecute_Dialog(boolean execute) {

		// Dialog commands are not supported.
		return false;
	} // TestOrExecute_Dialog()


	// ================================================================================
	// ================================================================================
	// ================================================================================

	public void ExecuteAnchorURL(int button_index) {
		TestOrExecute_MT(true);
		TestOrExecute_GotoMenu(true);
		TestOrExecute_Dialog(true);
	} // ExecuteAnchorURL()

	// ================================================================================
	// ================================================================================
	// ================================================================================

	public void HandleAnchorURL(String new_url) {

		if (new_url == null) {
			return;
		}

		url = new_url;

		// Scan forward to first question mark, then remember that position too.
		start_of_params = 0;
		// If no '?' comes before the '\0', there are no parameters and nothing happens.
		int j = 0;
		while (true) {
			char ch = url.charAt(j);
			if (ch == '\0') {
				return;
			} else if (ch == '?') {
				start_of_params = j + 1;
				break;
			}
			++j;
		}

		// Grab i3id tag.
		int i3id = 0;
		if (HELPER_GetValueForTag("i3id")) {
			i3id = HELPER_ConvertValueToInt(0);
		}
		// Keeps the usage ids 130000 + i3id and 140000 + i3id inside their own ranges.
		if (i3id < 0 || i3id > 9999) {
			i3id = 0;
		}

		// Log click.
		applet.UsageTracking_Increment(0, 120000, 1);

		// Test for same i3id as last time, and if it's too soon.
		int now = (int) SystemClock.uptimeMillis();
		// A different i3id passes at once; the same one is ignored for 10 s.
		if (now - last_anchor_click_time < 10000 && i3id == last_i3_tracking_id) {
			return;
		}
		last_i3_tracking_id = i3id;
		last_anchor_click_time = now;

		// Log accepted click.
		applet.UsageTracking_Increment(0, 130000 + i3id, 1);

		// Ok, now we know we want to process this.
		// Build the mask of allowed commands.
		int allowed_command_mask = ~PROJ_GetInhibitedCommandMask();

		// Do we have a mt_cmd, and test it if so. If we have one but nothing is ready, abort.
		if (TestOrExecute_MT(false) && ((allowed_command_mask & 1) == 0 || !IsSubsystemReady_MT())) {
			return;
		}
		// Do we have a goto_menu_cmd, and test it if so.
		if (TestOrExecute_GotoMenu(false) && ((allowed_command_mask & 2) == 0)) {
			return;
		}
		// Do we have a dialog_cmd, and test it if so.
		if (TestOrExecute_Dialog(false) && ((allowed_command_mask & 4) == 0)) {
			return;
		}


		// Log.
		applet.UsageTracking_Increment(0, 140000 + i3id, 1);

		// Each executor re-reads its own tag, so one URL may run both commands.
		ExecuteAnchorURL(-1);

	} // HandleAnchorURL()


	public int PROJ_GetInhibitedCommandMask() {
		return 0;
	} // PROJ_GetInhibitedCommandMask()

	public void PROJ_GotoMenu(int menu_id) {
		applet.menu_mgr.ActivateMenu(menu_id);
	}

} // class GS60_AnchorPointMgr
