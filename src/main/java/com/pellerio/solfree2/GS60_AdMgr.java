/*
 * Shows banner and interstitial ads by walking "waterfalls" of provider and zone entries from a
 * JSON configuration that it downloads and parses here. Init loads the saved interstitial
 * frequency timers and schedules the first download; after that, each Process call checks whether
 * a download is due, whether the banner waterfall should restart, and whether the interstitial
 * watchdog has expired. The download callback parses the file on the UI thread, registers zones
 * with the platform layer and starts the banner waterfall. Platform callbacks for loads, failures,
 * starts and dismissals move each waterfall to its next entry or finish the flow by activating a
 * menu. When no network banner loads, bundled house-ad images are drawn by Banner_PaintHouseAd,
 * which also retries the waterfall partway through each house ad.
 */
package com.pellerio.solfree2;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

class GS60_AdMgr extends GS60_Canvas
{

	/**
	 * Reused buffer for building the download URL; it is cleared with setLength(0) before each
	 * use.
	 */
	StringBuffer sb = new StringBuffer(1023);


	//////////////////////////////////////////////////////////////////////////////////
	// Main Public Interstitial Variables
	//////////////////////////////////////////////////////////////////////////////////

	public boolean gs60_ad__interstitial__is_shown = false;

	/**
	 * Menu ids that the interstitial flow activates when it ends, one for success and one for
	 * failure.
	 */
	public int gs60_ad__interstitial__completion_menu__success = 0;
	public int gs60_ad__interstitial__completion_menu__failure = 0;
	/**
	 * Bitmask of timer slots 0..31 taken from the placement's "timers" value; it is checked before
	 * showing and reset when the ad is dismissed internally.
	 */
	private int gs60_ad__interstitial__cur_placement__timers;
	/**
	 * Uptime of the last internal dismissal, started 5000 ms in the past so
	 * Interstitial_RecentlyDismissed returns false at startup (difference 5000 is not below 2500).
	 */
	private int gs60_ad__interstitial__interstitial_dismiss_time = (int)SystemClock.uptimeMillis() - 5000;

	/**
	 * Set by the started-showing callback and cleared by Interstitial_DismissedBySystem;
	 * MovedToForeground uses it to close out an interstitial that was still open.
	 */
	public boolean gs60_ad__interstitial__actually_started_showing;


	//////////////////////////////////////////////////////////////////////////////////
	// Main Public Banner Variables
	//////////////////////////////////////////////////////////////////////////////////

	private boolean gs60_ad__banner__expanded = false;

	private String gs60_ad__banner__cur_placement;
	/**
	 * Set by Banner_Callback__AdLoaded so house ads stop painting while a network banner is up.
	 */
	public boolean gs60_ad__banner__nonet_ads__hidden;

	public boolean fullscreen_ad_active;


	///////////////////////////////////////////////////////////////////
	// PRIVATE EXPOSURE : Banner Waterfall
	///////////////////////////////////////////////////////////////////

	private int[] gs60_ad__interstitial__waterfall_timer__last_trigger_time = new int[32];
	private int[] gs60_ad__interstitial__waterfall_timer__duration = new int[32];
	private int[] gs60_ad__interstitial__waterfall_timer__reset_flags = new int[32];


	/**
	 * Both levels are indexes into their waterfall arrays; -1 means "before the first entry",
	 * because each advance increments before reading.
	 */
	private int gs60_ad__banner__waterfall__cur_level;
	private int gs60_ad__interstitial__waterfall__cur_level;
	private int gs60_ad__interstitial__currently_active_provider;
	/**
	 * The upper 16 bits name a provider to force; the whole value is also passed to the platform
	 * show call.
	 */
	private int gs60_ad__interstitial__cur_placement__caller_flags;
	private int gs60_ad__interstitial__cur_placement__json_flags;
	private int gs60_ad__interstitial__cur_placement__i3id;
	private int gs60_ad__interstitial__cur_waterfall__i3id;
	/**
	 * Reporting ids; provider_and_zone is provider * 10000 + zone id, so provider 5 with zone 12
	 * gives 50012.
	 */
	private int gs60_ad__interstitial__waterfall__i3__waterfall_and_level;
	private int gs60_ad__interstitial__waterfall__i3__provider_and_zone;

	/**
	 * The interstitial waterfall array chosen by Interstitial_ShowEx;
	 * Interstitial_AdvanceTheWaterfall reads it.
	 */
	private GS60_JSON_Value gs60_ad__interstitial__waterfall__json;


	/**
	 * Parsed root of the downloaded configuration; null means none is loaded, which is what allows
	 * a new download to start.
	 */
	private GS60_JSON_Value waterfall__json;
	private boolean waterfall__download_in_progress;
	/**
	 * Uptime in ms after which a download may start, compared by subtraction so a wrapped clock
	 * still orders correctly.
	 */
	private int waterfall__next_download_retry_time;


	///////////////////////////////////////////////////////////////////
	// PRIVATE EXPOSURE : Banner
	///////////////////////////////////////////////////////////////////

	private int gs60_ad__banner__height = 0;
	/**
	 * True while banner space is reserved; with allocated_but_not_shown also true, the space is
	 * kept but no ad is displayed.
	 */
	private boolean gs60_ad__banner__shown = false;

	private boolean preload_performed_already;

	private int msec_last_paint;

	/**
	 * Guards MovedToBackground and MovedToForeground so each only acts on a real change of focus.
	 */
	private boolean gs60_ad__app_has_focus;
	/**
	 * 0 means no provider banner is active; Banner_Show_LowLevel and Banner_Hide_LowLevel depend
	 * on this.
	 */
	private int gs60_ad__banner__currently_active_provider = 0;
	private String gs60_ad__banner__cur_active_provider_zone;

	private boolean gs60_ad__banner__allocated_but_not_shown = false;
	private int gs60_ad__banner__position = 0;

	private int delayed_ad_activation_countdown;
	private int menu_to_activate_after_fullscreen_ad;


	/**
	 * House-ad state: the current image index, the number of images found by Init, the loaded
	 * image and the ms left before rotating (30000 per image).
	 */
	private int gs60_ad__banner__nonet_ads__cur_index;
	private int gs60_ad__banner__nonet_ads__num_images;
	private GS60_Android_Image gs60_ad__banner__nonet_ads__image;
	private int gs60_ad__banner__nonet_ads__remaining_msec;
	/**
	 * Counts of banner loads; the per-level count drives the jump back to the top, and the
	 * per-trip count decides whether running off the end wraps to level 0.
	 */
	private int gs60_ad__banner__waterfall__ad_successes_this_trip_through_waterfall;
	private int gs60_ad__banner__waterfall__ad_successes_this_level_of_the_waterfall = 0;
	/**
	 * Tiers tried since the last restart, and the per-level load count at which Banner_Process
	 * restarts the waterfall; 0x7FFFFF00 means it is never reached in practice.
	 */
	private int gs60_ad__banner__waterfall__gravitate_to_top__number_of_attempted_tiers_this_time_through;
	private int gs60_ad__banner__waterfall__gravitate_to_top__max_num_banners_to_show_before_restarting_waterfall = 0x7FFFFF00;
	private int gs60_ad__banner__waterfall__msec_last_ad_shown;

	/**
	 * Orientation when the waterfall last started; zone flags depend on orientation, so
	 * Banner_Process restarts when it changes.
	 */
	private boolean gs60_ad__banner__screen_was_portrait_when_waterfall_last_started;

	/**
	 * Cleared when the waterfall falls back to house ads; Banner_PaintHouseAd sets it again when
	 * it retries, which limits retries to one per house-ad cycle.
	 */
	private boolean gs60_ad__banner__waterfall__still_trying_to_bust_out_of_nonet_mode = true;



	/**
	 * Paint timing used to count down the house ad; each frame's step is clamped to 0..200 ms.
	 */
	private int gs60_ad__banner__last_paint_time;
	private int gs60_ad__banner__elapsed_msec_since_last_paint;


	///////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////

	public boolean gs60_ad__interstitial__watchdog_timer__is_set;
	public int gs60_ad__interstitial__watchdog_timer__trigger_time;
	public int gs60_ad__interstitial__watchdog_timer__provider_id;

	///////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////

	private int gs60_ad__banner__waterfall__i3__provider_and_zone;
	private int gs60_ad__banner__waterfall__i3__waterfall_and_level;

	/**
	 * Set when the save file gave version 0; after the first JSON parse it causes a single reset
	 * of timers whose reset flags include bit 4.
	 */
	private boolean gs60_ad__interstitial__need_first_time_timer_reset = false;




	/**
	 * Builds the manager and zeroes all timer slots; Init must still be called before use.
	 */
	public GS60_AdMgr(GS60_Applet applet_in)
	{

		super(applet_in);


		// The 32 slots match the 32 bits of a timer mask.
		for(int loop_var = 0; loop_var < 32; loop_var++)
		{
			gs60_ad__interstitial__waterfall_timer__last_trigger_time[loop_var] = 0;
			gs60_ad__interstitial__waterfall_timer__duration[loop_var] = 0;
			gs60_ad__interstitial__waterfall_timer__reset_flags[loop_var] = 0;

		}

	}



	/**
	 * Prepares the manager for use: loads the save file, counts the bundled house-ad images, picks
	 * a random starting image and schedules the first download.
	 */
	public void Init()
	{

		// Prepare some variables
		{

			int loop_var_0;

			preload_performed_already = false;

			fullscreen_ad_active = false;

			gs60_ad__app_has_focus = true;

			// Loaded before anything reads the interstitial timers.
			SaveFile_Load();

			gs60_ad__banner__nonet_ads__num_images = 0;

			// Count the consecutively numbered no-net banner images
			for(loop_var_0 = 0; GS60_Android_Image.ImageExists("/ad_mgr__banner__no_net_" + (loop_var_0 + 1) + ".png") == true; loop_var_0++)
			{
				// Images are numbered from 1 and counting stops at the first missing number; with
				// _1, _2 and _3 present but no _4, the count is 3.
				gs60_ad__banner__nonet_ads__num_images++;
			}

			gs60_ad__banner__nonet_ads__cur_index = 0;

			if(gs60_ad__banner__nonet_ads__num_images > 0)
			{
				// The unsigned shift also makes the value non-negative, so the modulo is a valid
				// index; uptime 123456 >>> 8 is 482, and 482 % 3 is 2, which selects image _3.
				int randomish_int = (int)SystemClock.uptimeMillis();

				gs60_ad__banner__nonet_ads__cur_index = (randomish_int >>> 8) % gs60_ad__banner__nonet_ads__num_images;

			}

			// Each house ad stays up for 30 seconds before rotating.
			gs60_ad__banner__nonet_ads__remaining_msec = 30000;

			gs60_ad__banner__nonet_ads__hidden = false;

			gs60_ad__banner__cur_placement = null;

			gs60_ad__banner__currently_active_provider = 0;

			gs60_ad__banner__position = 0;

			waterfall__json = null;
			waterfall__download_in_progress = false;

			// Clears any configuration and schedules a download for one second from now.
			AdMgr_Waterfall__InitForReDownloading();

		}


	}



	/**
	 * Writes a start byte, version 1, current wall-clock seconds, the 32 trigger times and the
	 * banner height; SaveFile_Load reads the same fields in the same order.
	 */
	public void SaveFile_Save()
	{

		OutputStream os;
		String filename = "gs60_ad_mgr2.sav";

		try {

			// The file lives in the app's private storage.
			os = new BufferedOutputStream(GS60_Android_Main.gs60_android_main.openFileOutput(filename, Context.MODE_PRIVATE));

			// File start code
			applet.LoadSave_Write8(os, 0x35);


		} catch (Exception e) {

			os = null;

		}

		try {


			// A nonzero version tells SaveFile_Load that this is not a first run.
			applet.LoadSave_Write32(os, 1);

			{
				// Seconds since the epoch, cut to int to match the timer slots.
				int absolute_time = (int)(System.currentTimeMillis() / (long)1000);

				applet.LoadSave_Write32(os, absolute_time);

			}

			{
				int loop_var_0;

				for(loop_var_0 = 0; loop_var_0 < 32; loop_var_0++)
				{
					applet.LoadSave_Write32(os, gs60_ad__interstitial__waterfall_timer__last_trigger_time[loop_var_0]);
				}
			}

			{
				applet.LoadSave_Write32(os, gs60_ad__banner__height);
			}

		} catch (Exception e) {

			// Nothing to do

		}


		// Closing also flushes the buffered stream.
		if(os != null)
		{
			try {

				os.close();
			} catch (Exception e) {

			}
		}


	}

	/**
	 * Restores the trigger times and banner height. Read errors are swallowed, so fields read
	 * before an error keep their new values and the rest keep their old ones; version stays 0 if
	 * it was never read.
	 */
	public void SaveFile_Load()
	{

		InputStream is;
		int version = 0;
		int absolute_time = 0;
		String filename = "gs60_ad_mgr2.sav";

		try {

			is = new BufferedInputStream(GS60_Android_Main.gs60_android_main.openFileInput(filename));

			{
				if(is != null)
				{
					int file_start_code = applet.LoadSave_ReadU8(is);

					// A wrong start byte means the file is not accepted: the stream is closed and
					// dropped.
					if(file_start_code != 0x35)
					{
						if(is != null)
						{
							try {

								is.close();
							} catch (Exception e2) {

							}
						}

						is = null;
					}

				}
			}

		} catch (Exception e) {

			is = null;

		}

		try {


			{
				version = applet.LoadSave_ReadS32(is);

			}

			{
				absolute_time = applet.LoadSave_ReadS32(is);
			}

			{
				int loop_var_0;

				for(loop_var_0 = 0; loop_var_0 < 32; loop_var_0++)
				{
					gs60_ad__interstitial__waterfall_timer__last_trigger_time[loop_var_0] = applet.LoadSave_ReadS32(is);
				}
			}


			{

				gs60_ad__banner__height = applet.LoadSave_ReadS32(is);
			}


		} catch (Exception e1) {  }


		if(is != null)
		{
			try {

				is.close();
			} catch (Exception e2) {

			}
		}

		// The clock went backwards since the save, so the stored timers can't be trusted
		{
			// If the clock is now earlier than the saved time, for example saved 1000 and now 900,
			// all trigger times are zeroed so every timer counts as expired.
			int absolute_time_now = (int)(System.currentTimeMillis() / (long)1000);

			if(absolute_time_now < absolute_time)
			{
				for(int loop_var_0 = 0; loop_var_0 < 32; loop_var_0++)
				{
					gs60_ad__interstitial__waterfall_timer__last_trigger_time[loop_var_0] = 0;
				}

			}
		}

		// Version 0 means no usable save, so the first-run timer reset will happen after parsing.
		if(version == 0)
		{
			gs60_ad__interstitial__need_first_time_timer_reset = true;
		}


	}


	/**
	 * Saves the timers and frees the house-ad image.
	 */
	public void Shutdown()
	{

		SaveFile_Save();

		if(gs60_ad__banner__nonet_ads__image != null)
		{
			gs60_ad__banner__nonet_ads__image.ReleaseImage();
		}

	}


	/**
	 * Saves before losing focus and takes down any provider banner; repeated calls do nothing
	 * until the app is in the foreground again.
	 */
	public void MovedToBackground()
	{

		if(gs60_ad__app_has_focus == true)
		{

			SaveFile_Save();

			gs60_ad__app_has_focus = false;

			Banner_Hide_LowLevel();

		}

	}


	/**
	 * On return to the foreground an offline device gets a fresh 30-second house ad, an
	 * interstitial that had started showing is closed as an internal dismissal (success menu and
	 * timer reset), and the configuration is discarded for re-download unless a download is in
	 * progress.
	 */
	public void MovedToForeground()
	{

		if(gs60_ad__app_has_focus == false)
		{

			gs60_ad__app_has_focus = true;



			if(GS60_Net.GetCurrentNetworkType() == 0)
			{
				gs60_ad__banner__nonet_ads__remaining_msec = 30000;
				gs60_ad__banner__nonet_ads__hidden = false;
			}



			if(gs60_ad__interstitial__actually_started_showing == true)
			{
				Interstitial_DismissedBySystem(gs60_ad__interstitial__currently_active_provider, true);
			}




			AdMgr_Waterfall__InitForReDownloading();

		}

	}


	/**
	 * Each call, in this order: maybe start a config download, check for banner waterfall
	 * restarts, and check the interstitial watchdog.
	 */
	public void Process()
	{

		{

			AdMgr_Waterfall__ConsiderTriggeringJsonDownload();

			Banner_Process();

			Interstitial_WatchdogTimer_Process();

		}

	}



	/**
	 * Any touch collapses an expanded banner; event_type is not used.
	 */
	public void AdMgr_touchEvent(int event_type)
	{


		if(gs60_ad__banner__expanded == true)
		{

			gs60_ad__banner__expanded = false;
		}


	}

	/**
	 * Frees the house-ad image; Banner_PaintHouseAd reloads it whenever the image is null or
	 * isLoaded returns false.
	 */
	public void Reload()
	{

		if(gs60_ad__banner__nonet_ads__image != null)
		{

			gs60_ad__banner__nonet_ads__image.ReleaseImage();

		}



	}



	/**
	 * Does nothing while a download is in progress, so its result is not thrown away. Otherwise it
	 * drops the configuration, resets both waterfall levels and allows a new download one second
	 * later.
	 */
	private void AdMgr_Waterfall__InitForReDownloading()
	{

		// Leave everything alone while a download is in progress
		if(waterfall__download_in_progress == false)
		{

			if(waterfall__json != null)
			{

				waterfall__json = null;
			}

			{

				gs60_ad__interstitial__waterfall__cur_level = 0;
				gs60_ad__banner__waterfall__cur_level = 0;

				int temp_time_hack = (int)SystemClock.uptimeMillis();

				waterfall__next_download_retry_time = temp_time_hack + 1000;

			}

		}

	}


	/**
	 * A download starts only when there is no configuration, none is in progress and the retry
	 * time has passed. When offline the retry time is set 1000 ms into the past, so the next call
	 * checks the network again right away.
	 */
	private void AdMgr_Waterfall__ConsiderTriggeringJsonDownload()
	{

		boolean activate_download = false;


		if(
				(waterfall__json == null)
				&&
				(waterfall__download_in_progress == false)
		)
		{
			int cur_time = (int)SystemClock.uptimeMillis();

			if((cur_time - waterfall__next_download_retry_time) >= 0)
			{

				if(GS60_Net.GetCurrentNetworkType() != 0)
				{

					activate_download = true;

				}
				else
				{
					waterfall__next_download_retry_time = cur_time - 1000;
				}

			}

		}


		if(activate_download == true)
		{

			String filename;

			// Set before the request so later calls cannot start a second download; the callback
			// clears it.
			waterfall__download_in_progress = true;

			// The URL is the control script named by an external parameter plus query fields for
			// the app and manager versions, platform, size category, tablet or phone, real screen
			// pixels and density.
			sb.setLength(0);

			sb.append("https://updates.example/cgi-bin/ad_controllers/");

			sb.append(applet.ExternalParam_GetString__DontCallMe_UseMacroInstead("AD_MGR_CONTROL_SCRIPT", ""));

			sb.append("?debug=0");

			sb.append("&app_ver=");

			sb.append(34603776);

			sb.append("&admgr_ver=");

			sb.append(1);

			sb.append("&os=");
			sb.append("android");

			sb.append("&market=");
			sb.append("google");


			sb.append("&size=");
			sb.append(GS60_Android_Main.gs60_android_main.GetAndroidSizeCategory_Name());

			if(applet.is_tablet == true)
			{
				sb.append("&is_tablet=1");
			}
			else
			{
				sb.append("&is_phone=1");
			}


			DisplayMetrics dm = new DisplayMetrics();

			// From API 17 getRealMetrics includes system decoration areas; older devices use
			// getMetrics.
			if (android.os.Build.VERSION.SDK_INT >= 17) {
				GS60_Android_Main.gs60_android_main.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
			}
			else {
				GS60_Android_Main.gs60_android_main.getWindowManager().getDefaultDisplay().getMetrics(dm);
			}

			sb.append("&screen_w=" + dm.widthPixels);
			sb.append("&screen_h=" + dm.heightPixels);
			sb.append("&dip_factor=" + dm.density);



			{

			    // The file is fetched in the background and stored under the name the callback
			    // later loads.
			    GS60_Net_Async net_obj = new GS60_Net_Async();

			    net_obj.GetFileInit(sb.toString(), 0x1);

			    filename = "gs60_ad_mgr_json.bin";

			    net_obj.GetFileExecute(filename, -201, 0);
			}

		}


	}


	/**
	 * Handles the end of a download. On success (result 0) the asset cache is cleared so the new
	 * file is seen. If there is no configuration yet, the stored file is loaded whatever the
	 * result, so an earlier saved copy can still be used.
	 */
	public void AdMgr_Waterfall__AsyncNetworking_Callback(int result, byte[] retrieved_data, int retrieved_data_len, int caller_context, int cbp1, int cbp2)
	{

		if(result == 0)
		{

			GS60_AssetMgr.Clear();

			if(applet != null)
			{

				applet.PositionalData_ReloadPossiblyNewFile__EngineUseOnly();
			}

		}


		if(waterfall__json == null)
		{

			byte[] data = GS60_AssetMgr.LoadBinaryDataIntoNewByteBuffer_DontCallMe_UseMacroInstead("gs60_ad_mgr_json.bin");


			if(data != null)
			{

				// The load helper reports the byte count through this applet field rather than
				// through the returned array.
				int data_len = applet.gs60_load_binary_data__last_load_length__dont_use_directly__use_macro_instead;


				// Too short to be usable, so throw the file away
				if(data_len < 5)
				{

					try {

						GS60_Android_Main.gs60_android_main.deleteFile("gs60_ad_mgr_json.bin");


					} catch (Exception e) {

					}

					GS60_AssetMgr.Clear();

					if(applet != null)
					{

						applet.PositionalData_ReloadPossiblyNewFile__EngineUseOnly();
					}


				}
				else
				{

					GS60_JSON_Reader json_reader = new GS60_JSON_Reader();

					waterfall__json = json_reader.ParseFile(data, 0, data_len);

				}


			}

		}



		if(waterfall__json != null)
		{

			// Parsing and registration run on the UI thread; download_in_progress stays true until
			// the runnable ends, so Process cannot start another download in the meantime.
			GS60_Android_Main.gs60_android_main.runOnUiThread(new Runnable() {
				public void run() 
				{

					boolean parsing_went_ok = false;

					try {

						Interstitial_ParseJsonFirstTime();
						Banner_ParseJsonFirstTime();

						parsing_went_ok = true;


					} catch (Exception e) {

						parsing_went_ok = false;

					}

					if(parsing_went_ok == true)
					{

						// A good parse starts the banner waterfall for whatever placement was set
						// earlier.
						Banner_ConditionallyStartTheWaterfall(gs60_ad__banner__cur_placement);
					}
					else
					{
						// Cleared first because AdMgr_Waterfall__InitForReDownloading does nothing
						// while a download is marked in progress; this discards the configuration
						// and retries in one second.
						waterfall__download_in_progress = false;
						AdMgr_Waterfall__InitForReDownloading();

					}

					waterfall__download_in_progress = false;
				}
			});




		}
		else
		{

			// With no usable configuration, wait 30 seconds before the next try.
			waterfall__next_download_retry_time = (int)SystemClock.uptimeMillis() + 30000;

			waterfall__download_in_progress = false;

		}



	}

	// Bit 1 disables the zone; bit 2 allows it in portrait, bit 4 in landscape
	private boolean AdMgr_Shared_ZoneFlagsAllowZoneUse(int zone_flags__in)
	{

		// For example, flags 2 allows the zone only in portrait, 6 allows it in both orientations,
		// and 0 or any odd value allows it in neither.
		boolean condition_is_met = false;


		if(((zone_flags__in & 1) == 0))
		{

			condition_is_met = true;


			// Width greater than height counts as landscape, so a square screen uses the portrait
			// bit.
			if(applet.dph_screen_w__use_macro_instead > applet.dph_screen_h__use_macro_instead)
			{

				condition_is_met = (((zone_flags__in & 4) != 0));
			}
			else
			{

				condition_is_met = (((zone_flags__in & 2) != 0));

			}

		}


		return condition_is_met;

	}



	///////////////////////////////////////////////////////////////////////////
	// INTERSTITIAL CALLS
	///////////////////////////////////////////////////////////////////////////

	public void Interstitial_Preload()
	{


	}




	/**
	 * Skips the waterfall and asks one provider directly, passing the placement name as the zone.
	 * The provider id goes into the upper 16 bits of the stored flags and the reporting zone id is
	 * 0. If the platform refuses, the refusal is handled as an external dismissal, which with
	 * override bits set ends with the failure menu.
	 */
	public void Interstitial_ForciblyShowProvider(int specific_provider_index, String placement_name, int caller_flags)
	{


		// Keeps the caller's low 16 bits and replaces the provider bits.
		gs60_ad__interstitial__cur_placement__caller_flags &= 0x0000FFFF;
		gs60_ad__interstitial__cur_placement__caller_flags |= (specific_provider_index << 16);
		gs60_ad__interstitial__currently_active_provider = specific_provider_index;
		gs60_ad__interstitial__waterfall__i3__waterfall_and_level = 0;
		gs60_ad__interstitial__waterfall__i3__provider_and_zone = gs60_ad__interstitial__currently_active_provider * 10000;
		gs60_ad__interstitial__is_shown = true;

		boolean was_interstitial_shown = GS60_Android_Main.gs60_android_main.GS60_AdMgr_Generic_InterstitialShow(gs60_ad__interstitial__currently_active_provider, placement_name, gs60_ad__interstitial__cur_placement__caller_flags);



		if(was_interstitial_shown == false)
		{

			Interstitial_DismissedBySystem(gs60_ad__interstitial__currently_active_provider, false);

		}


	}



	/**
	 * Starts the interstitial flow for a placement; nothing happens while one is already shown.
	 * Offline, or whenever the configuration chain is incomplete, the failure menu is activated at
	 * once. Otherwise the placement's flags, timers and waterfall are looked up and the waterfall
	 * is walked from its first entry.
	 */
	public void Interstitial_ShowEx(String placement_name, int completion_menu_id__success, int completion_menu_id__failure, int caller_flags)
	{


		if(gs60_ad__interstitial__is_shown == false)
		{

			gs60_ad__interstitial__cur_placement__caller_flags = caller_flags;


			int specific_provider_index = 0;



			gs60_ad__interstitial__completion_menu__success = completion_menu_id__success;
			gs60_ad__interstitial__completion_menu__failure = completion_menu_id__failure;


			if(GS60_Net.GetCurrentNetworkType() == 0)
			{
				applet.menu_mgr.ActivateMenu(gs60_ad__interstitial__completion_menu__failure);
			}
			else
			{
				// The upper 16 bits of the flags name a provider to use directly
				if(((caller_flags & 0xFFFF0000) != 0))
				{
					// For example, caller_flags 0x00070001 selects provider 7.
					specific_provider_index = caller_flags >> 16;

					Interstitial_ForciblyShowProvider(specific_provider_index, placement_name, caller_flags);
				}
				else
				{

					// Each missing step of interstitials, waterfalls, placements, the placement,
					// the named waterfall and its "waterfall" array sets its own nonzero level;
					// any nonzero level ends in the failure menu.
					int json_error_level = 0;

					GS60_JSON_Value int_json = null;

					if(waterfall__json != null)
					{
						int_json = waterfall__json.get("interstitials");

						if(int_json == null)
						{
							json_error_level = 1;
						}
						else
						{
							{
								gs60_ad__interstitial__waterfall__json = int_json.get("waterfalls");

								if(gs60_ad__interstitial__waterfall__json == null)
								{
									json_error_level = 2;
								}
								else
								{
									{
										int_json = int_json.get("placements");

										if(int_json == null)
										{
											json_error_level = 3;
										}
										else
										{

											int_json = int_json.get(placement_name);

											if(int_json == null)
											{
												json_error_level = 4;
											}
											else
											{

												{
													gs60_ad__interstitial__cur_placement__json_flags = int_json.get("flags").getInt();
													gs60_ad__interstitial__cur_placement__i3id = int_json.get("i3id").getInt();
													gs60_ad__interstitial__cur_placement__timers = int_json.get("timers").getInt();
												}

												// Placement flag bit 4 disables the waterfall for
												// this placement.
												if((gs60_ad__interstitial__cur_placement__json_flags & 0x00000004) != 0)
												{

													gs60_ad__interstitial__waterfall__json = null;
													json_error_level = 8;
												}
												else
												{
													String string_contents = int_json.get("waterfall").getString();

													gs60_ad__interstitial__waterfall__json = gs60_ad__interstitial__waterfall__json.get(string_contents);

													if(gs60_ad__interstitial__waterfall__json == null)
													{
														json_error_level = 5;
													}
													else
													{
														{
															gs60_ad__interstitial__cur_waterfall__i3id = gs60_ad__interstitial__waterfall__json.get("i3id").getInt();
														}

														gs60_ad__interstitial__waterfall__json = gs60_ad__interstitial__waterfall__json.get("waterfall");

														if(gs60_ad__interstitial__waterfall__json == null)
														{
															json_error_level = 6;
														}


													}
												}
											}
										}
									}
								}
							}
						}
					}
					else
					{

						// No configuration has been downloaded yet.
						json_error_level = 7777;

					}


					if(json_error_level != 0)
					{
						applet.menu_mgr.ActivateMenu(gs60_ad__interstitial__completion_menu__failure);

					}
					else
					{

						boolean condition_is_met = false;

						// Placement flag bit 1 blocks the ad; otherwise every selected timer must
						// have run out.
						if((gs60_ad__interstitial__cur_placement__json_flags & 0x00000001) == 0)
						{

							condition_is_met = true;

							{


								boolean is_okay = Interstitial_CheckTimers_IsOkayToShowAd(gs60_ad__interstitial__cur_placement__timers);

								if(is_okay == false)
								{

									condition_is_met = false;

								}


							}


						}

						if(condition_is_met == false)
						{
							applet.menu_mgr.ActivateMenu(gs60_ad__interstitial__completion_menu__failure);
						}
						else
						{
							gs60_ad__interstitial__is_shown = true;

							{
								// -1 makes the first advance start at entry 0.
								gs60_ad__interstitial__waterfall__cur_level = -1;
								Interstitial_AdvanceTheWaterfall();

							}



						}

					}

				}

			}

		}


	}


	/**
	 * Answers whether an interstitial could show now without showing it. It follows the same
	 * lookup as Interstitial_ShowEx and asks the platform about each allowed zone in order,
	 * stopping at the first yes. Timers and placement bit 4 are not consulted.
	 */
	public boolean Interstitial_WouldShow(String placement_name, int some_flags)
	{

		boolean would_show = false;

		if(GS60_Net.GetCurrentNetworkType() != 0)
		{
			if(((some_flags & 0xFFFF0000) != 0))
			{
				int specific_provider_index = some_flags >> 16;

				would_show = GS60_Android_Main.gs60_android_main.GS60_AdMgr_Generic_InterstitialWouldShow(specific_provider_index, placement_name, some_flags);

			}
			else
			{

				GS60_JSON_Value int_json = null;
				int placement_fl = 0;

				if(waterfall__json != null)
				{
					int_json = waterfall__json.get("interstitials");

					if(int_json != null)
					{
						GS60_JSON_Value wf_json = int_json.get("waterfalls");

						if(wf_json != null)
						{
							int_json = int_json.get("placements");

							if(int_json != null)
							{

								int_json = int_json.get(placement_name);

								if(int_json != null)
								{

									{
										placement_fl = int_json.get("flags").getInt();
									}

									if((placement_fl & 0x00000001) == 0)
									{
										String string_contents = int_json.get("waterfall").getString();

										wf_json = wf_json.get(string_contents);

										if(wf_json != null)
										{

											wf_json = wf_json.get("waterfall");

											if(wf_json != null)
											{

												int num_entries = wf_json.numElements();
												int loop_var = 0;

												for(loop_var = 0; loop_var < num_entries; loop_var++)
												{

													int zone_flags = 0;
													boolean zone_is_okay = true;


													// Entries with no "flags" are allowed and pass 0 as
													// their flags.
													if(wf_json.get(loop_var).exists("flags") == true)
													{

														zone_flags = wf_json.get(loop_var).get("flags").getInt();

														zone_is_okay = AdMgr_Shared_ZoneFlagsAllowZoneUse(zone_flags);

													}

													if(zone_is_okay == true)
													{

														int zone_provider = wf_json.get(loop_var).get("provider").getInt();

														String zone_zone = wf_json.get(loop_var).get("zone").getFilename();



														boolean show_result = GS60_Android_Main.gs60_android_main.GS60_AdMgr_Generic_InterstitialWouldShow(zone_provider, zone_zone, zone_flags);

														if(show_result == true)
														{
															would_show = true;
															break;
														}

													}

												}

											}

										}

									}

								}

							}

						}

					}

				}

			}
		}

		return would_show;
	}



	/**
	 * Moves to the next waterfall entry and tries to show it. Entries lacking "provider" or
	 * "zone", or not allowed in this orientation, are skipped. The loop stops at the first entry
	 * the platform accepts; when a shown ad later fails, Interstitial_DismissedBySystem calls this
	 * again to go on from the next level. Requires gs60_ad__interstitial__waterfall__json to be
	 * set, as Interstitial_ShowEx does.
	 */
	public void Interstitial_AdvanceTheWaterfall()
	{


		boolean continuing_waterfall = true;

		int num_entries = gs60_ad__interstitial__waterfall__json.numElements();

		while(continuing_waterfall == true)
		{


			gs60_ad__interstitial__waterfall__cur_level++;

			if(gs60_ad__interstitial__waterfall__cur_level >= num_entries)
			{

				continuing_waterfall = false;


			}
			else
			{

				int zone_flags = 0;
				boolean zone_is_okay = true;
				String zone_zone;
				boolean entry_is_valid = true;


				if(gs60_ad__interstitial__waterfall__json.get(gs60_ad__interstitial__waterfall__cur_level).exists("provider") == false)
				{
					entry_is_valid = false;
				}

				if(gs60_ad__interstitial__waterfall__json.get(gs60_ad__interstitial__waterfall__cur_level).exists("zone") == false)
				{
					entry_is_valid = false;
				}

				if(entry_is_valid == true)
				{

					if(gs60_ad__interstitial__waterfall__json.get(gs60_ad__interstitial__waterfall__cur_level).exists("flags") == true)
					{

						zone_flags = gs60_ad__interstitial__waterfall__json.get(gs60_ad__interstitial__waterfall__cur_level).get("flags").getInt();

						zone_is_okay = AdMgr_Shared_ZoneFlagsAllowZoneUse(zone_flags);

					}

					if(zone_is_okay == true)
					{

						gs60_ad__interstitial__currently_active_provider = gs60_ad__interstitial__waterfall__json.get(gs60_ad__interstitial__waterfall__cur_level).get("provider").getInt();

						zone_zone = gs60_ad__interstitial__waterfall__json.get(gs60_ad__interstitial__waterfall__cur_level).get("zone").getFilename();

						{
							gs60_ad__interstitial__waterfall__i3__waterfall_and_level = gs60_ad__interstitial__waterfall__json.get(gs60_ad__interstitial__waterfall__cur_level).get("i3id_wlvl").getInt();
							// For example, provider 4 with i3id_zone 7 gives 40007.
							gs60_ad__interstitial__waterfall__i3__provider_and_zone = gs60_ad__interstitial__currently_active_provider * 10000 + gs60_ad__interstitial__waterfall__json.get(gs60_ad__interstitial__waterfall__cur_level).get("i3id_zone").getInt();

						}

						// Providers 3 and 11 get no watchdog; the others are given up on if they don't start showing in time
						switch(gs60_ad__interstitial__currently_active_provider)
						{

						case 3:
						case 11:
							break;

						default:

							gs60_ad__interstitial__watchdog_timer__is_set = true;
							gs60_ad__interstitial__watchdog_timer__provider_id = gs60_ad__interstitial__currently_active_provider;
							// With uptime 100000 the watchdog fires after 106000 for most
							// providers and after 130000 for provider 6.
							gs60_ad__interstitial__watchdog_timer__trigger_time = (int)SystemClock.uptimeMillis();

							switch(gs60_ad__interstitial__currently_active_provider)
							{
							case 6:
								gs60_ad__interstitial__watchdog_timer__trigger_time += 30000;
								break;
							default:
								gs60_ad__interstitial__watchdog_timer__trigger_time += 6000;
								break;
							}




							break;
						}

						boolean was_interstitial_shown = GS60_Android_Main.gs60_android_main.GS60_AdMgr_Generic_InterstitialShow(gs60_ad__interstitial__currently_active_provider, zone_zone, gs60_ad__interstitial__cur_placement__caller_flags);

						if(was_interstitial_shown == true)
						{
							// Accepted by the platform; any later failure arrives through
							// Interstitial_DismissedBySystem.
							continuing_waterfall = false;

						}




					}
				}


			}




		}

		// Are we all out of advertisers?
		if(gs60_ad__interstitial__waterfall__cur_level >= num_entries)
		{



			// Every entry was skipped or refused.
			gs60_ad__interstitial__is_shown = false;

			applet.menu_mgr.ActivateMenu(gs60_ad__interstitial__completion_menu__failure);




		}



	}

	/**
	 * True for 2500 ms after an internal dismissal; the difference >= 0 test gives false if the
	 * clock value wrapped backwards.
	 */
	public boolean Interstitial_RecentlyDismissed()
	{

		boolean retval = false;

		int cur_msec = (int)SystemClock.uptimeMillis();

		int difference = cur_msec - gs60_ad__interstitial__interstitial_dismiss_time;


		if((difference >= 0) && (difference < 2500))
		{

			retval = true;

		}


		return retval;
	}


	/**
	 * Marks the interstitial as really on screen and disarms the watchdog, but only if the report
	 * comes from the provider it was armed for.
	 */
	public void Interstitial_Callback__StartedShowing(int provider_id)
	{


		gs60_ad__interstitial__actually_started_showing = true;


		if(provider_id == gs60_ad__interstitial__watchdog_timer__provider_id)
		{

			if(gs60_ad__interstitial__watchdog_timer__is_set == true)
			{

			}

			gs60_ad__interstitial__watchdog_timer__is_set = false;

		}



	}


	/**
	 * Once the trigger time has passed, the watchdog is handled like an internal dismissal, which
	 * leads to the success menu and resets the placement's timers.
	 */
	public void Interstitial_WatchdogTimer_Process()
	{


		if(gs60_ad__interstitial__watchdog_timer__is_set == true)
		{

			int cur_time = (int)SystemClock.uptimeMillis();

			if(cur_time - gs60_ad__interstitial__watchdog_timer__trigger_time > 0)
			{

				gs60_ad__interstitial__watchdog_timer__is_set = false;

				Interstitial_DismissedBySystem(gs60_ad__interstitial__currently_active_provider, true);

			}

		}

	}



	/**
	 * Ends or continues the interstitial flow. Reports are ignored unless an interstitial is shown
	 * and the provider matches the active one. Internal dismissals reset the placement's timers
	 * that have reset bit 2, record the time and activate the success menu. Other dismissals end
	 * with the failure menu when a provider was forced, or else move to the next waterfall entry.
	 */
	public void Interstitial_DismissedBySystem(int specific_provider_index, boolean is_internal)
	{

		int new_msec;


		gs60_ad__interstitial__actually_started_showing = false;


		if(gs60_ad__interstitial__is_shown == true)
		{


			int mismatched_provider = (specific_provider_index != gs60_ad__interstitial__currently_active_provider) ? 1 : 0;

			if(mismatched_provider == 0)
			{

				if(is_internal == true)
				{

					{

						{

							Interstitial_ResetTimers(gs60_ad__interstitial__cur_placement__timers, 0x00000002);

						}


					}

					gs60_ad__interstitial__is_shown = false;

					{
						new_msec = (int)SystemClock.uptimeMillis();

						gs60_ad__interstitial__interstitial_dismiss_time = new_msec;

					}

					applet.menu_mgr.ActivateMenu(gs60_ad__interstitial__completion_menu__success);

				}
				else
				{

					int override_requested = (gs60_ad__interstitial__cur_placement__caller_flags & 0xFFFF0000) != 0 ? 1 : 0;

					if(override_requested == 1)
					{

						gs60_ad__interstitial__is_shown = false;

						applet.menu_mgr.ActivateMenu(gs60_ad__interstitial__completion_menu__failure);


					}
					else
					{

						Interstitial_AdvanceTheWaterfall();

					}

				}




			}

		}


	}


	public boolean Interstitial_IsShown()
	{


		return gs60_ad__interstitial__is_shown;

	}






	/**
	 * Each timer in the mask blocks the ad while last trigger + duration - now is positive. With
	 * last 1000, duration 600 and now 1500, 100 seconds remain, so the result is false; at 1700 it
	 * is -100 and the ad is allowed.
	 */
	public boolean Interstitial_CheckTimers_IsOkayToShowAd(int timer_mask)
	{


		boolean return_ok = true;

		int cur_time = (int)(System.currentTimeMillis() / (long)1000);

		for(int loop_var_1 = 0; loop_var_1 < 32; loop_var_1++)
		{

			if((timer_mask & (1 << loop_var_1)) != 0)
			{


				{

					int interval_remaining = gs60_ad__interstitial__waterfall_timer__last_trigger_time[loop_var_1] + gs60_ad__interstitial__waterfall_timer__duration[loop_var_1] - cur_time;

					if(interval_remaining > 0)
					{
						return_ok = false;
						break;
					}
				}


				{
					timer_mask &= ~(1 << loop_var_1);
				}

			}			
		}


		return return_ok;

	}


	/**
	 * Restarts a masked timer at the current time only if its configured reset flags share a bit
	 * with reset_flags; a slot with reset flags 6 restarts for either 2 or 4, while a slot with 2
	 * ignores a call with 4.
	 */
	public void Interstitial_ResetTimers(int timer_mask, int reset_flags)
	{

		int absolute_time = (int)(System.currentTimeMillis() / (long)1000);


		for(int loop_var_1 = 0; loop_var_1 < 32; loop_var_1++)
		{

			if((timer_mask & (1 << loop_var_1)) != 0)
			{


				if((gs60_ad__interstitial__waterfall_timer__reset_flags[loop_var_1] & reset_flags) != 0)
				{

					gs60_ad__interstitial__waterfall_timer__last_trigger_time[loop_var_1] = absolute_time;

					{
						timer_mask &= ~(1 << loop_var_1);
					}

				}


			}			

		}


	}



	/**
	 * Registers every interstitial zone for precaching, loads the timer settings and then starts
	 * precaching. Must run after waterfall__json is set, since it reads it without checking for
	 * null.
	 */
	public void Interstitial_ParseJsonFirstTime()
	{

		GS60_JSON_Value json_root = waterfall__json;


		json_root = waterfall__json.get("interstitials");

		if(json_root != null)
		{



			{
				GS60_JSON_Value wf_json = json_root.get("waterfalls");

				if(wf_json != null)
				{


					for(int loop_var_0 = 0; loop_var_0 < wf_json.numElementsOfObjectAsIfItWereAnArray(); loop_var_0++)
					{

						GS60_JSON_Value new_wf_json = wf_json.getObjectAsIfItWereAnArray(loop_var_0).get("waterfall");

						for(int wlvl = 0; wlvl < new_wf_json.numElements(); wlvl++)
						{




							int provider = new_wf_json.get(wlvl).get("provider").getInt();

							String zone = new_wf_json.get(wlvl).get("zone").getFilename();


							boolean no_ship = false;

							// A zone is skipped if it is disabled or allowed in neither orientation
							if(new_wf_json.get(wlvl).exists("flags"))
							{

								int zone_flags = new_wf_json.get(wlvl).get("flags").getInt();

								// Flags 8 is skipped because (8 & 6) is 0; flags 2 is registered.
								no_ship = ((zone_flags & 0x00000001) != 0) || ((zone_flags & 0x00000006) == 0);

							}



							if(no_ship == false)
							{
								GS60_Android_Main.gs60_android_main.GS60_AdMgr_Generic_InterstitialPrecache_RegisterForPrecache(provider, zone);
							}

						}

					}

				}

			}


			{
				GS60_JSON_Value timer_json = json_root.get("timers");

				if(timer_json != null)
				{

					// JSON timer entry i fills slot i, so it is bit i of a placement's "timers"
					// mask.
					for(int loop_var = 0; loop_var < timer_json.numElements(); loop_var++)
					{

						gs60_ad__interstitial__waterfall_timer__duration[loop_var] = timer_json.get(loop_var).get("duration").getInt();
						gs60_ad__interstitial__waterfall_timer__reset_flags[loop_var] = timer_json.get(loop_var).get("reset").getInt();

					}

				}

			}



		}


		GS60_Android_Main.gs60_android_main.GS60_AdMgr_Generic_InterstitialPrecache_PrecacheAllRegisteredZones();


		if(gs60_ad__interstitial__need_first_time_timer_reset == true)
		{
			gs60_ad__interstitial__need_first_time_timer_reset = false;

			// On a first run, every timer with reset bit 4 starts its full interval now.
			Interstitial_ResetTimers(0xFFFFFFFF, 0x00000004);

		}


	}




	/**
	 * Applies the banner section of the configuration: the banner height, the number of loads
	 * before jumping back to the top, and platform registration of each enabled zone in every
	 * placement's waterfall.
	 */
	public void Banner_ParseJsonFirstTime()
	{


		GS60_JSON_Value json_root = waterfall__json;
		GS60_JSON_Value json_cork = waterfall__json;


		json_cork = json_root.get("banners");

		if(json_cork != null)
		{

			{
				GS60_JSON_Value json = json_cork;

				json = json.get("height");

				if(json != null)
				{

					int new_height = json.getInt();

					// A new height while the banner is up changes the layout, so screen dimensions
					// are recomputed.
					if((gs60_ad__banner__shown == true) && (new_height != gs60_ad__banner__height))
					{
						applet.forceRecalcScreenDimensions_DontCallDirectly_UseMacroInstead(false);
					}

					gs60_ad__banner__height = new_height;


				}



				json = json_cork;

				json = json.get("banner_views_before_jump_to_top");

				if(json != null)
				{
					gs60_ad__banner__waterfall__gravitate_to_top__max_num_banners_to_show_before_restarting_waterfall = json.getInt();

					// Zero or a negative value turns the jump back to the top off.
					if(gs60_ad__banner__waterfall__gravitate_to_top__max_num_banners_to_show_before_restarting_waterfall <= 0)
					{
						gs60_ad__banner__waterfall__gravitate_to_top__max_num_banners_to_show_before_restarting_waterfall = 0x7FFFFF00;
					}

				}
				else
				{

					// When the key is missing, the default is 5 loads.
					gs60_ad__banner__waterfall__gravitate_to_top__max_num_banners_to_show_before_restarting_waterfall = 5;

				}





			}


			json_cork = json_cork.get("placements");


			for(int placement = 0; placement < json_cork.numElementsOfObjectAsIfItWereAnArray(); placement++)
			{

				GS60_JSON_Value plcmnt_json = json_cork.getObjectAsIfItWereAnArray(placement);


				if(plcmnt_json != null)
				{
					plcmnt_json = plcmnt_json.get("waterfall");

					if(plcmnt_json != null)
					{


						{
							for(int post_tier = 0; post_tier < plcmnt_json.numElements(); post_tier++)
							{
								GS60_JSON_Value wlevel_preparse_json = plcmnt_json.get(post_tier);

								{
									int pref_provider = wlevel_preparse_json.get("provider").getInt();


									boolean no_ship = false;

									// A zone is skipped if it is disabled or allowed in neither orientation
									if(wlevel_preparse_json.exists("flags"))
									{

										int zone_flags = wlevel_preparse_json.get("flags").getInt();

										no_ship = ((zone_flags & 0x00000001) != 0) || ((zone_flags & 0x00000006) == 0);

									}



									if(no_ship == false)
									{

										String zone_name = wlevel_preparse_json.get("zone").getFilename();

										GS60_Android_Main.gs60_android_main.GS60_AdMgr_Generic_BannerRegister(pref_provider, zone_name);



									}



								}


							}


						}


					}


				}


			}
		}




	}





	///////////////////////////////////////////////////////////////////////////
	// BANNER CALLS
	///////////////////////////////////////////////////////////////////////////



	public void Banner_ChangePlacement(String placement_code__in)
	{

		{

			// Switching placement always restarts the waterfall from the top when the conditions
			// allow.
			Banner_ConditionallyStartTheWaterfall(placement_code__in);
		}

	}



	public void Banner_ConditionallyStartTheWaterfall(String placement_code__in)
	{


		// The placement is stored even if the waterfall cannot start yet, so a later Banner_Show
		// or config parse uses it.
		gs60_ad__banner__cur_placement = placement_code__in;



		Banner_ConditionallyRestartTheWaterfall();



	}



	/**
	 * Records the orientation and clears the tier count, then starts from the top only if online,
	 * configured, shown rather than just allocated, and a placement is set.
	 */
	public void Banner_ConditionallyRestartTheWaterfall()
	{


		gs60_ad__banner__screen_was_portrait_when_waterfall_last_started = (applet.dph_screen_h__use_macro_instead > applet.dph_screen_w__use_macro_instead);


		gs60_ad__banner__waterfall__gravitate_to_top__number_of_attempted_tiers_this_time_through = 0;

		if(
				(GS60_Net.GetCurrentNetworkType() != 0)
				&&	
				(waterfall__json != null)
				&&
				(gs60_ad__banner__shown == true)
				&&
				(gs60_ad__banner__allocated_but_not_shown == false)
				&&
				(gs60_ad__banner__cur_placement != null)
		)
		{

			gs60_ad__banner__waterfall__cur_level = -1;

			// Level -1 lets the advance run even though provider 0 is passed as the failing one.
			Banner_AdvanceTheWaterfall(0);
		}


	}




	/**
	 * Runs on the UI thread. It only acts for a failure from the active provider or a fresh start
	 * (level below 0), so stale failure reports are ignored. It then tries entries in order until
	 * a provider accepts, and falls back to house ads when the list is used up.
	 */
	public void Banner_AdvanceTheWaterfall(final int failing_provider__in)
	{

		GS60_Android_Main.gs60_android_main.runOnUiThread(new Runnable() {
			public void run()
			{

				if(
						(failing_provider__in == gs60_ad__banner__currently_active_provider)
						||
						(gs60_ad__banner__waterfall__cur_level < 0)
				)
				{

					if(
							(waterfall__json != null)
							&&
							(gs60_ad__banner__shown == true)
							&&
							(gs60_ad__banner__allocated_but_not_shown == false)
					)
					{
						GS60_JSON_Value json_root = waterfall__json;
						GS60_JSON_Value json_cork = waterfall__json;
						String string_contents;


						json_cork = json_root.get("banners");

						if(json_cork != null)
						{
							json_cork = json_cork.get("placements");

							if(json_cork != null)
							{
								json_cork = json_cork.get(gs60_ad__banner__cur_placement);

								if(json_cork == null)
								{

									String blah = new String(gs60_ad__banner__cur_placement);

								}
								else
								{

									{

										{
											json_cork = json_cork.get("waterfall");
										}

										if(json_cork != null)
										{

											int num_entries = json_cork.numElements();

											// The loop is capped at 3n + 1 attempts so wrapping
											// cannot run forever; with 4 entries that is 13 tries.
											for(int loop_var_1 = 0; loop_var_1 < num_entries * 3 + 1; loop_var_1++)
											{

												{


													// After a success below the top level, go back to the top of the waterfall
													if(gs60_ad__banner__waterfall__ad_successes_this_level_of_the_waterfall != 0)
													{

														if(gs60_ad__banner__waterfall__cur_level > 0)
														{
															gs60_ad__banner__waterfall__cur_level = -1;

															gs60_ad__banner__waterfall__gravitate_to_top__number_of_attempted_tiers_this_time_through = 0;
														}
														else
														{
															// At level 0 a success does not move the level; only
															// the trip count is cleared.
															gs60_ad__banner__waterfall__ad_successes_this_trip_through_waterfall = 0;

														}


														gs60_ad__banner__waterfall__ad_successes_this_level_of_the_waterfall = 0;

													}


													int new_level = gs60_ad__banner__waterfall__cur_level + 1;

													if((new_level >= num_entries) || (num_entries == 0))
													{
														// Past the end, the waterfall gives up when nothing
														// loaded this trip, more than n entries have been
														// tried, or the list is empty; otherwise it wraps to
														// level 0.
														if((gs60_ad__banner__waterfall__ad_successes_this_trip_through_waterfall == 0) || (loop_var_1 > num_entries) || (num_entries == 0))
														{

															// Nothing worked, so fall back to the house ads
															{

																{
																	Banner_Hide_LowLevel();

																	if(gs60_ad__banner__nonet_ads__hidden == true)
																	{
																		gs60_ad__banner__nonet_ads__remaining_msec = 30000;
																		gs60_ad__banner__nonet_ads__hidden = false;
																	}
																}
															}

															// Lets Banner_PaintHouseAd retry the waterfall once
															// partway through the house ad.
															gs60_ad__banner__waterfall__still_trying_to_bust_out_of_nonet_mode = false;


															break;

														}
														else
														{
															new_level = 0;

														}
													}

													if(new_level == 0)
													{
														gs60_ad__banner__waterfall__ad_successes_this_trip_through_waterfall = 0;
													}
													gs60_ad__banner__waterfall__cur_level = new_level;

													{


														boolean new_zone_is_okay = true;
														int new_zone_flags = 0;


														{

															if(json_cork.get(gs60_ad__banner__waterfall__cur_level).exists("provider") == false)
															{

																// An entry missing "provider" or "zone" ends the
																// whole attempt here, without the house-ad fallback.
																return;
															}
															else
															{

																if(json_cork.get(gs60_ad__banner__waterfall__cur_level).exists("zone") == false)
																{

																	return;
																}

															}

														}




														if(json_cork.get(gs60_ad__banner__waterfall__cur_level).exists("flags") == true)
														{

															new_zone_flags = json_cork.get(gs60_ad__banner__waterfall__cur_level).get("flags").getInt();

															new_zone_is_okay = AdMgr_Shared_ZoneFlagsAllowZoneUse(new_zone_flags);

														}

														if(new_zone_is_okay == true)
														{

															int new_provider = json_cork.get(gs60_ad__banner__waterfall__cur_level).get("provider").getInt();

															String new_zone = json_cork.get(gs60_ad__banner__waterfall__cur_level).get("zone").getFilename();

															{

																gs60_ad__banner__waterfall__i3__waterfall_and_level = json_cork.get(gs60_ad__banner__waterfall__cur_level).get("i3id_wlvl").getInt();
																gs60_ad__banner__waterfall__i3__provider_and_zone = new_provider * 10000 + json_cork.get(gs60_ad__banner__waterfall__cur_level).get("i3id_zone").getInt();

															}

															// Banner_Process only restarts after more than one
															// tier has been tried.
															gs60_ad__banner__waterfall__gravitate_to_top__number_of_attempted_tiers_this_time_through++;


															if(Banner_Show_LowLevel(new_provider, new_zone) == true)
															{
																break;


															}

														}
													}






												}


											}

										}
										else
										{

											string_contents = new String(gs60_ad__banner__cur_placement);

										}
									}



								}

							}



						}





					}

				}


			}
		});






	}



	/**
	 * Returns true only when the provider or zone differs from the current one and the platform
	 * accepts it. The same provider and zone already active gives false, so the caller goes on to
	 * the next entry. Any previous provider is hidden first.
	 */
	public boolean Banner_Show_LowLevel(int new_provider, String new_zone)
	{

		boolean was_banner_shown = true;


		if(

				(gs60_ad__banner__currently_active_provider != new_provider)
				||
				((gs60_ad__banner__cur_active_provider_zone == null) || (new_zone.compareTo(gs60_ad__banner__cur_active_provider_zone) != 0))

		)
		{

			if(gs60_ad__banner__currently_active_provider != 0)
			{

				Banner_Hide_LowLevel();

			}


			gs60_ad__banner__currently_active_provider = new_provider;

			gs60_ad__banner__cur_active_provider_zone = new_zone;


			{
				{

					was_banner_shown = GS60_Android_Main.gs60_android_main.GS60_AdMgr_Generic_BannerShow(new_provider, new_zone);


				}

			}


			if(was_banner_shown == true)
			{

				return true;


			}
		}


		return false;

	}



	/**
	 * Does nothing when no provider is active; otherwise hides it, forgets its zone and clears the
	 * per-level load count.
	 */
	public void Banner_Hide_LowLevel()
	{


		if(gs60_ad__banner__currently_active_provider != 0)
		{
			GS60_Android_Main.gs60_android_main.GS60_AdMgr_Generic_BannerHide(gs60_ad__banner__currently_active_provider);



			gs60_ad__banner__currently_active_provider = 0;

			gs60_ad__banner__cur_active_provider_zone = null;

			gs60_ad__banner__waterfall__ad_successes_this_level_of_the_waterfall = 0;
		}


	}


	/**
	 * Coming from the allocated-only state, the banner is treated as not shown so the full path
	 * runs: layout recalculation and a waterfall start.
	 */
	public void Banner_Show()
	{


		if(gs60_ad__banner__allocated_but_not_shown == true)
		{
			gs60_ad__banner__allocated_but_not_shown = false;
			gs60_ad__banner__shown = false;
		}



		if(gs60_ad__banner__shown == false)
		{

			gs60_ad__banner__shown = true;


			applet.forceRecalcScreenDimensions_DontCallDirectly_UseMacroInstead(false);

			Banner_ConditionallyStartTheWaterfall(gs60_ad__banner__cur_placement);

		}




	}



	/**
	 * Clears the shown and expanded state and recalculates the layout; a provider is hidden only
	 * if one could be showing, which is not the case when the space was only allocated.
	 */
	public void Banner_Hide()
	{

		if(gs60_ad__banner__shown == true)
		{


			gs60_ad__banner__shown = false;
			gs60_ad__banner__expanded = false;

			applet.forceRecalcScreenDimensions_DontCallDirectly_UseMacroInstead(false);



			if(gs60_ad__banner__allocated_but_not_shown == false)
			{
				Banner_Hide_LowLevel();
			}

			gs60_ad__banner__allocated_but_not_shown = false;

		}

	}


	/**
	 * Reserves banner space without an ad: Banner_IsAllocated and Banner_GetHeight report the
	 * space while Banner_IsShown returns false.
	 */
	public void Banner_AllocateSpaceButHide()
	{


		if(gs60_ad__banner__shown == true)
		{

			if(gs60_ad__banner__allocated_but_not_shown == false)
			{
				Banner_Hide_LowLevel();

			}


		}



		gs60_ad__banner__allocated_but_not_shown = true;

		gs60_ad__banner__shown = true;



		applet.forceRecalcScreenDimensions_DontCallDirectly_UseMacroInstead(false);

	}



	/**
	 * Only an actual change recalculates the layout and updates the platform view.
	 */
	public void Banner_SetPosition(int new_position)
	{

		if(gs60_ad__banner__position != new_position)
		{

			gs60_ad__banner__position = new_position;



			applet.forceRecalcScreenDimensions_DontCallDirectly_UseMacroInstead(false);


			GS60_Android_Main.gs60_android_main.GS60_AdMgr_Generic_BannerUpdateView();

		}


	}





	/**
	 * Draws the rotating house ad while the banner is visible and no network banner has loaded. It
	 * counts down the current image, retries the waterfall once at the 15-second point, rotates
	 * images every 30 seconds and scales or crops the image to the banner height.
	 */
	public void Banner_PaintHouseAd()
	{

		int new_msec;


		if(
				(gs60_ad__banner__shown == true)
				&&
				(gs60_ad__banner__allocated_but_not_shown == false)
				&&
				(gs60_ad__banner__nonet_ads__hidden == false)
		)
		{

			{
				new_msec = (int)SystemClock.uptimeMillis();

				gs60_ad__banner__elapsed_msec_since_last_paint = new_msec - gs60_ad__banner__last_paint_time;

				gs60_ad__banner__last_paint_time = new_msec;

				if(gs60_ad__banner__elapsed_msec_since_last_paint < 0)
				{
					gs60_ad__banner__elapsed_msec_since_last_paint = 0;

				}

				// A long pause counts as 200 ms; after a 5-second stall the countdown only drops
				// by 200.
				if(gs60_ad__banner__elapsed_msec_since_last_paint > 200)
				{
					gs60_ad__banner__elapsed_msec_since_last_paint = 200;

				}


			}

			boolean was_first_ad_over_five_seconds_in_length;
			// Taken before the subtraction so the 15000 ms crossing is seen on exactly one frame.
			was_first_ad_over_five_seconds_in_length = (gs60_ad__banner__nonet_ads__remaining_msec > 15000);




			gs60_ad__banner__nonet_ads__remaining_msec -= gs60_ad__banner__elapsed_msec_since_last_paint;


			// Halfway through a house ad, try the real waterfall again
			if(
					(was_first_ad_over_five_seconds_in_length == true)
					&&
					(gs60_ad__banner__nonet_ads__remaining_msec <= 15000)
					&&
					(gs60_ad__banner__waterfall__still_trying_to_bust_out_of_nonet_mode == false)
			)
			{
				gs60_ad__banner__waterfall__still_trying_to_bust_out_of_nonet_mode = true;
				Banner_ConditionallyRestartTheWaterfall();

			}

			// When an image's time runs out, the next one gets 30 seconds; with more than one
			// image the index moves on and the old image is freed so the next one loads.
			if(gs60_ad__banner__nonet_ads__remaining_msec < 0)
			{
				gs60_ad__banner__nonet_ads__remaining_msec = 30000;

				if(gs60_ad__banner__nonet_ads__num_images > 1)
				{
					gs60_ad__banner__nonet_ads__cur_index = (gs60_ad__banner__nonet_ads__cur_index + 1) % gs60_ad__banner__nonet_ads__num_images;

					if(gs60_ad__banner__nonet_ads__image != null)
					{

						gs60_ad__banner__nonet_ads__image.ReleaseImage();
					}

				}

			}


			if(gs60_ad__banner__nonet_ads__num_images > 0)
			{
				int lvl_y;



				{
					// Position 0 draws at y = -height, just above the origin; any other position
					// draws from y = screen height.
					if(gs60_ad__banner__position == 0)
					{
						lvl_y = -gs60_ad__banner__height;
					}
					else
					{
						lvl_y = applet.dph_screen_h__use_macro_instead;
					}

				}


				{

					if((gs60_ad__banner__nonet_ads__image == null) || (gs60_ad__banner__nonet_ads__image.isLoaded() == false))
					{

						if(gs60_ad__banner__nonet_ads__image == null)
						{

							gs60_ad__banner__nonet_ads__image = new GS60_Android_Image();

						}

						gs60_ad__banner__nonet_ads__image.LoadImage("/ad_mgr__banner__no_net_" + (gs60_ad__banner__nonet_ads__cur_index + 1) + ".png");

					}

				}



				int w = gs60_ad__banner__nonet_ads__image.getWidth();
				int h = gs60_ad__banner__nonet_ads__image.getHeight();


				if(h > gs60_ad__banner__height)
				{

					// Taller than the banner: draw the centred middle slice
					applet.gs60_renderer.DrawSubImage(gs60_ad__banner__nonet_ads__image, (applet.dph_screen_w__use_macro_instead - w) >> 1, lvl_y, w, gs60_ad__banner__height, (applet.dph_screen_w__use_macro_instead - w) >> 1, lvl_y - ((h - gs60_ad__banner__height) >> 1), 0x00FFFFFF, 0);
					applet.NoClip();



				}
				else
				{

					if(h != 0)
					{

						// Scale up to the banner height, in 18.14 fixed point
						int age;
						int dupending;
						int cur_x_val_to_lock_under_zero;
						int left_x;
						int right_x;
						int top_y;
						int bottom_y;

						// age is banner height / image height in 14-bit fixed point; height 50
						// with h 25 gives 2 << 14 = 32768, and dupending is then the scaled width,
						// so w 160 becomes 320 << 14.
						age = (int)(((long)(gs60_ad__banner__height << 14) << 14) / (h << 14));

						dupending = (int)(((long)(w << 14) * (long)age) >> 14);

						cur_x_val_to_lock_under_zero = ((applet.dph_screen_w__use_macro_instead << 14) - dupending);

						// Dividing by 0x8000 after a 14-bit shift halves the spare width to centre
						// the image: screen 480 with scaled width 320 gives left_x = 80 << 14.
						left_x = (int)(((long)((cur_x_val_to_lock_under_zero)) << 14) / 0x8000);

						// An image wider than the screen after scaling is squeezed to the full
						// screen width instead.
						if(left_x < 0)
						{

							left_x = (int)(((long)((applet.dph_screen_w__use_macro_instead << 14)) << 14) / (w << 14));

							left_x = 0;

						}

						right_x = (applet.dph_screen_w__use_macro_instead << 14) - left_x;


						top_y = (lvl_y << 14);
						bottom_y = top_y + (gs60_ad__banner__height << 14);


						int src_sub_x = 0;
						int src_sub_y = 0;
						int src_sub_w = (w << 14);
						int src_sub_h = (h << 14);



						applet.gs60_renderer.DrawScaledSubImage(gs60_ad__banner__nonet_ads__image, 
								left_x, top_y,
								right_x, top_y,
								left_x, bottom_y,
								right_x, bottom_y,
								src_sub_x, src_sub_y, src_sub_w, src_sub_h, 0x00FFFFFF, 0);


					}

				}

			}


		}


	}


	/**
	 * Restarts the banner waterfall when the orientation changes. It also goes back to the top
	 * once more than one tier has been tried and the current level has reached the configured load
	 * count, but only 18 seconds after the last load.
	 */
	public void Banner_Process()
	{

		boolean cur_screen_orientation = applet.dph_screen_h__use_macro_instead > applet.dph_screen_w__use_macro_instead;

		if(gs60_ad__banner__screen_was_portrait_when_waterfall_last_started != cur_screen_orientation)
		{
			Banner_ConditionallyRestartTheWaterfall();
		}


		if(
				(gs60_ad__banner__cur_placement != null)
				&&
				(gs60_ad__banner__waterfall__gravitate_to_top__number_of_attempted_tiers_this_time_through > 1)
				&&
				(gs60_ad__banner__waterfall__ad_successes_this_level_of_the_waterfall >= gs60_ad__banner__waterfall__gravitate_to_top__max_num_banners_to_show_before_restarting_waterfall)
		)
		{
			// Restart only once 18 seconds have passed since the last ad was shown
			int cur_msec = (int)SystemClock.uptimeMillis();

			if(cur_msec - gs60_ad__banner__waterfall__msec_last_ad_shown > 18000)
			{

				Banner_ConditionallyRestartTheWaterfall();
			}



		}

	}



	/////////////////////////////////////////////////////////////////////////////////
	// INFORMATION CALLS
	/////////////////////////////////////////////////////////////////////////////////

	public boolean Banner_IsShown()
	{


		// True only when space is reserved and an ad may be displayed.
		return (gs60_ad__banner__shown && !gs60_ad__banner__allocated_but_not_shown);



	}



	public boolean Banner_IsAllocated()
	{




		return gs60_ad__banner__shown;




	}



	public boolean Banner_IsExpanded()
	{



		return gs60_ad__banner__expanded;



	}




	public int Banner_GetPosition()
	{



		return gs60_ad__banner__position;



	}



	public int Banner_GetHeight()
	{

		// An allocated-only banner still reports its height, since it still takes up space.
		return gs60_ad__banner__shown ? gs60_ad__banner__height: 0;

	}




	///////////////////////////////////////////////////////////////////////////
	// CALLBACK ENTRY POINTS
	///////////////////////////////////////////////////////////////////////////



	public void Banner_Callback__AdRequested(int provider_id)
	{



	}



	/**
	 * Any provider's load hides the house ads, counts toward the trip and level totals, and stamps
	 * the time used by Banner_Process.
	 */
	public void Banner_Callback__AdLoaded(int provider_id)
	{


		applet.ad_mgr.gs60_ad__banner__nonet_ads__hidden = true;

		gs60_ad__banner__waterfall__ad_successes_this_trip_through_waterfall++;
		gs60_ad__banner__waterfall__ad_successes_this_level_of_the_waterfall++;

		{
			gs60_ad__banner__waterfall__msec_last_ad_shown = (int)SystemClock.uptimeMillis();
		}


	}



	/**
	 * Failures count only while the banner is displayed and only from the active provider; the
	 * advance rechecks this on the UI thread.
	 */
	public void Banner_Callback__AdFailed(int failing_provider__in)
	{


		if(
				gs60_ad__banner__shown == true
				&&
				gs60_ad__banner__allocated_but_not_shown == false
		)
		{


			if(failing_provider__in == gs60_ad__banner__currently_active_provider)
			{

				Banner_AdvanceTheWaterfall(failing_provider__in);

			}



		}

	}



	/**
	 * Expansion is recorded only for the active provider while the banner is shown.
	 */
	public void Banner_Callback__AdExpanded(int provider_id)
	{


		if(gs60_ad__banner__shown == true)
		{
			if(provider_id == gs60_ad__banner__currently_active_provider)
			{
				gs60_ad__banner__expanded = true;
			}
		}


	}



	/**
	 * Only the active provider can mark the banner as contracted.
	 */
	public void Banner_Callback__AdContracted(int provider_id)
	{



		if(gs60_ad__banner__shown == true)
		{


			if(provider_id == gs60_ad__banner__currently_active_provider)
			{
				gs60_ad__banner__expanded = false;
			}

		}


	}





}
