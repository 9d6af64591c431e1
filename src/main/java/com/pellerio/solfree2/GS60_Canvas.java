/*
 * Holds an applet reference, a menu flag and two menu-related ints. Every event and lifecycle
 * method is empty, and getCanvasType returns 0.
 */
package com.pellerio.solfree2;

class GS60_Canvas {

    public GS60_Applet applet;

    public boolean is_menu;

    public int getCanvasType()
    {
        return 0;
    }

    /**
     * Private, so callers must supply an applet.
     */
    private GS60_Canvas()
    {
    }

    public GS60_Canvas(GS60_Applet _applet)
    {
        applet = _applet;
        is_menu = false;
    }

    public void DynamicRotation_NotifyAspectRatioChange() {
    }

    public void showNotify(int transition_mode)
    {
    }

    public void hideNotify(int transition_mode)
    {
    }

    public void appMovedToBackground() {
    }

    public void appMovedToForeground() {
    }

    public void finishedTransitioningIn()
    {
    }

    public void startedTransitioningOut()
    {
    }

    public void paint()
    {
    }

    public void keyPressed(int key_code)
    {
    }

    public void keyReleased(int key_code)
    {
    }
    
    public void touchEvent(int touch_event_type)
    {
    }

    public int canvas_menu_id;

    public int little_box_config;
}
