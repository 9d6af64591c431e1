package com.pellerio.solfree2;

class PROJ_AnchorPointMgr extends GS60_AnchorPointMgr
{
	/** Provide an opportunity for the project to return a mask of commands that should not be functional. 
	 * Commands should be |= into an int's bits, 0x01 for 1, 0x02 for two, 0x04 for 3, and so on.
	 * Return 0 if no commands are to be inhibited.
	 */
	@Override
	public int PROJ_GetInhibitedCommandMask()
	{
		int retval = 0;
		// Command two is disabled while there is no game canvas or a menu is showing.
		if ((applet.proj_canvas == null)
		 || applet.cur_canvas.is_menu)
		{
			retval |= 2;
		}
		return retval;
	}
	
	@Override
	public void PROJ_GotoMenu(int default_anchor_point)
	{
		// Must be set before ActivateMenu so activation sees it.
		applet.menu_mgr.called_anchor_point_menu = 18;
		applet.menu_mgr.ActivateMenu(default_anchor_point);
	}
}
