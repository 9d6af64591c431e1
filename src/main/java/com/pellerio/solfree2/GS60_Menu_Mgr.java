package com.pellerio.solfree2;

abstract class GS60_Menu_Mgr
{
	public int cur_menu_id;
	public int cur_focused_button;
	public int default_icon_index;
	public boolean play_cancel_sound;
	
	protected GS60_Applet applet;
	
	public GS60_Android_Image menuBackgroundImage;
	public GS60_Android_Image menuGraphicalSoftbuttons;
	public GS60_Android_Image menuVScrollArrowImage;
	
	public GS60_Menu_Mgr(GS60_Applet app)
	{
		applet = app;
		play_cancel_sound = false;
	}
	
	/**
	 * Handles generic negative ids: -11 to -13 pass the id on to the rate-game prompt, -1 exits,
	 * and any other negative id does nothing.
	 */
	private void GS60_ActivateMenu(int id)
	{
		switch(id)
		{
			//Rate The Game Prompts
			case -13:
			case -12:
			case -11:
				applet.RateGamePrompt_ButtonUsed(id);
				break;
				
			//Exit
			case -1:
				// This is cleared before exiting so the back sound at the end of ActivateMenu does
				// not play on exit.
				play_cancel_sound = false;
				applet.Exit();
				break;
				
		}
	
		return;
	}
	
	public void ActivateMenu(int id)
	{
		// Hotspots are cleared before every activation, including generic and ignored ids, so
		// whatever is shown next must register its touch regions again.
		applet.Touchscreen_HotspotRegistry_Clear();
		
		//Generic Menu IDs are negative
		if(id <= 0)
		{	
			if(id != 0)
				GS60_ActivateMenu(id);
			
		}
		//Custom Menu's && In-Game Menu are positive, and overridden by the project
		else
		{
			//Only activate the menu if the Project does not hijack the call
			if(PROJ_ActivateMenu_PreCallFilter(id) != 0) 
			{
				// This is reached for any nonzero filter result; only a return of 0 skips
				// activation.
				cur_menu_id = id;
				
				GS60_Canvas new_menu = PROJ_ActivateMenu(id);
				if(new_menu != null)
				{
					applet.ActivateCanvas(new_menu);
				}
				else
				{
					// A null canvas while the next canvas is not a menu means the menu system is
					// being left, so its shared images and the project's custom menu assets are
					// released. The null checks cover images that were never loaded.
					if( (applet.next_canvas != null) && (!applet.next_canvas.is_menu) )
					{	
						//Cleanup static assets unique to the menu system
						if(menuBackgroundImage != null)
							menuBackgroundImage.ReleaseImage();
						if(menuGraphicalSoftbuttons != null)
							menuGraphicalSoftbuttons.ReleaseImage();
						if(menuVScrollArrowImage != null)
							menuVScrollArrowImage.ReleaseImage();
						
						applet.PROJ_UnloadCustomMenuAssets();					
					}
				}
			}
		}
		
		// The sound plays at most once per request, because the flag is reset before playing.
		if(play_cancel_sound)
		{
			play_cancel_sound = false;
			applet.m_GS60_SoundMgr.Play(applet.Sound_MenuBack,50,0);
		}
	}
	
	public void GS60_Microtransaction_Callback(int status, String item_id, int quantity, boolean purchased_something_this_app_launch)
	{
		//Account for interstitial ads being viewed right after we return
		if(status == 1)
        {	
			applet.ad_mgr.Interstitial_ResetTimers(-1,8);
        }	
		
		PROJ_Microtransaction_Callback(status, item_id, quantity, purchased_something_this_app_launch);
	}
	
	public void PROJ_Microtransaction_Callback(int status, String item_id, int quantity, boolean purchased_something_this_app_launch) {}
	public void PROJ_Microtransaction_Restore_Callback(boolean success, int num_transactions_restored) {}
	public void PROJ_Microtransaction_StatusQueryComplete_Callback(boolean success) {}
	
	public int PROJ_DrawCustomMenuIcon(int menu_id, boolean draw, int x, int y, int button_index, int recommended_height, int expected_rows_at_this_height) { return 0; }
	public int PROJ_DrawCustomMenuIcon_Right(int menu_id, boolean draw, int x, int y, int button_index, int recommended_height, int expected_rows_at_this_height) { return 0; }
	public abstract void PROJ_ButtonToggled(GS60_MenuButton button, int flags, int cx, int cy, int hs_width, int hs_height, int id, int user_int);
	public abstract void PROJ_ButtonUsed(int button_id, int cx, int cy, int hp_width, int hs_height, int user_int, boolean is_touch);	
	
	public abstract void PROJ_DrawCustomSplashScreen(int step);
	public abstract void PROJ_SplashScreenBackgroundLoad(int step);
	public abstract boolean PROJ_HijackKeyPress(int key, int state);
    public abstract void PROJ_TextEntered(int key, StringBuffer sb);		
	
	protected abstract int PROJ_ActivateMenu_PreCallFilter(int id); //return 0 if you want to override the menu, else return 1 or anything you want
    protected abstract GS60_Canvas PROJ_ActivateMenu(int id);	
    
}
