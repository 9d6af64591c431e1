/*
 * An OpenGL surface view that feeds touch and key input to the applet and toggles the soft
 * keyboard; Init must supply the applet first. Every input handler takes the main activity's
 * shared sync lock. While keyboard_shown is false, touches go to the applet's pointer methods;
 * while it is true, only a touch released inside the toggle rectangle does anything, and typed
 * keys are converted and forwarded. The back key is always forwarded as code 2. Size changes go to
 * the main activity unless the applet is suspended.
 */
package com.pellerio.solfree2;

import android.content.Context;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

public class GS60_Android_View extends GLSurfaceView 
	{
	
    /**
     * Focusable in touch mode, so the view keeps receiving key events after the user touches the
     * screen.
     */
    private void sharedContructorProcessing()
    {     
    	setFocusable(true);
    	setFocusableInTouchMode( true );
    }
    

    public GS60_Android_View(Context context) {
        super(context);
        sharedContructorProcessing();
    }

    public GS60_Android_View(Context context, AttributeSet attrs) {
        super(context, attrs);
        sharedContructorProcessing();
    }
    
    public void Init( GS60_Applet _applet )
    {
        applet = _applet;
        is_multi_touch = true; 
    }

    public GS60_Applet applet;
	 public boolean is_multi_touch;
    
	    /**
	     * Identity mappings, applied to every pointer coordinate before it reaches the applet.
	     */
	    int convertTouchX( int x )
	    {
	    	return x;
	    }
	    int convertTouchY( int y )
	    {
	    	return y;
	    }
    
	/************************************************************
	* @param w
	* @param h
	* @param oldw
	* @param oldh
	* 
	* This is called whenever the screen size changes.
	*************************************************************/
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    { 
    	// The superclass call comes first, so the surface sees every size change even when the
    	// early return below skips the update.
    	super.onSizeChanged(w, h, oldw, oldh);
    	
    	// screen dimensions are not updated while the applet is suspended
    	if( applet != null && applet.suspend_flag )
		{
			return;
		}
    	
    	{
        GS60_Android_Main.gs60_android_main.updateScreenDimensions(w, h);
        
        //mark that the screen dimensions need to be recalculated
		  if( applet != null )
		  {
			  // The recalculation flag is raised only when an applet is attached; the dimensions
			  // themselves are forwarded either way.
			  GS60_Android_Main.gs60_android_main.should_send_recalc_screen_dimension_message = true;
		  }
    	}
	  }

    @Override
    protected void onDraw(Canvas canvas) {
    }

    /**
     * Standard override to get trackball events; they are consumed and ignored.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent event) {    	
    	synchronized (GS60_Android_Main.gs60_android_main.sync) 
    	{
    		return true;
    	}
    }

    /**
     * Standard override to get touch screen events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
    	synchronized (GS60_Android_Main.gs60_android_main.sync) 
    	{
    		// In keyboard mode touches never reach the applet; only a released touch can toggle
    		// the keyboard.
    		if( keyboard_shown == true )
    		{
    			if( event.getAction() == MotionEvent.ACTION_UP)
    			{
    				int x = (int)event.getX();
    				int y = (int)event.getY();

    				// The rectangle is half-open; with x=10 and w=20 it covers x from 10 to 29.
    				// After showKeyboard sets w to 0, nothing matches until setKeyboardToggleRect
    				// is called.
    				if( x >= keyboard_rect_x &&
    						y >= keyboard_rect_y &&
    						x < keyboard_rect_x + keyboard_rect_w &&
    						y < keyboard_rect_y + keyboard_rect_h  )
    				{
    					InputMethodManager imm = (InputMethodManager) GS60_Android_Main.gs60_android_main.getSystemService( Context.INPUT_METHOD_SERVICE);
    					imm.toggleSoftInput(0, 0);
    				}
    			}
    		}
    		else
    		{
    			int iX = (int) event.getX();
    			int iY = (int) event.getY();

    			// Action values other than down, up and move are ignored, but the event is still
    			// consumed.
    			switch (event.getAction()) 
    			{
    			case (MotionEvent.ACTION_DOWN) :
    			{
    				if( applet != null )
    				{
    					applet.myPointerPressed(convertTouchX(iX), convertTouchY(iY));
    				}
    				break;
    			}
    			case (MotionEvent.ACTION_UP) :
    			{
    				if( applet != null )
    				{
    					applet.myPointerReleased(convertTouchX(iX), convertTouchY(iY));
    				}
    				break;
    			}
    			case (MotionEvent.ACTION_MOVE) :
    			{
    				if( applet != null )
    				{
    					applet.myPointerDragged(convertTouchX(iX), convertTouchY(iY));
    				}
    				break;
    			}
    			}/* end switch */
    		}

    		return true;
    	}
    }

    /**
     * Maps Enter to 1 and Delete to 5; any other key passes its Unicode character, for example 'a'
     * becomes 97. A key with no character (0) gives -1, which callers skip.
     */
    public int convertKeycode( int keycode, int unicodeChar )
    {
    	if( keycode == KeyEvent.KEYCODE_ENTER )
    	{
    		return 1;
    	}
    	else
    	if( keycode == KeyEvent.KEYCODE_DEL )
    	{
    		return 5;
    	}
        else
        {
    		if( unicodeChar == 0 )
    		{
    			return -1;
    		}
    		return unicodeChar;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg)
    {
    	if( applet != null )
    	{
    		synchronized (GS60_Android_Main.gs60_android_main.sync) 
    		{
    			switch( keyCode )
    			{
    			// Back is sent as one press-and-release with code 2 and consumed, so the
    			// superclass never handles it.
    			case KeyEvent.KEYCODE_BACK:
    			{
    				applet.propagateKeyPressedAndReleased(2);
    				return true;
    			}
    			default:
    			{
    				
    				// Other keys reach the applet only while the keyboard is shown; the event
    				// still goes on to the superclass.
    				if( keyboard_shown == true )
    				{
    		    		int keycode = convertKeycode( keyCode, msg.getUnicodeChar() );
    					
    		    		if( keycode != -1 )
    		    		{
    		    			applet.propagateKeyPressed( keycode );
    		    		}
    				}
    				
    				break;
    			}
    			}
    		}
    	}

        return super.onKeyDown( keyCode, msg);

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent msg)
    {
    	synchronized (GS60_Android_Main.gs60_android_main.sync) 
    	{
			if( keyboard_shown == true )
			{
				int keycode = convertKeycode( keyCode, msg.getUnicodeChar() );
				
	    		if( keycode != -1 )
	    		{
	                applet.propagateKeyReleased( keycode );
	    		}
			}
    	}

        return super.onKeyUp( keyCode, msg);
    }

    boolean keyboard_shown = false;
    boolean hardware_keyboard = false;
	/**
	 * Updates keyboard_shown, which switches how touches and keys are routed, and clears the
	 * toggle rectangle width.
	 */
	public boolean showKeyboard( boolean show )
	{
		if( show )
		{
			InputMethodManager imm = (InputMethodManager) GS60_Android_Main.gs60_android_main.getSystemService( Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, 0);
		}
		else
		{
			//showKeyboard does the case of hiding it too
			privateHideKeyboard();
		}
		
		keyboard_shown = show;
		keyboard_rect_w = 0;
		
		return true;
	}
	
	int keyboard_rect_x;
	int keyboard_rect_y;
	int keyboard_rect_w;
	int keyboard_rect_h;

	public void setKeyboardToggleRect( int kb_rect_x, int kb_rect_y, int kb_rect_w, int kb_rect_h ) 
	{
		keyboard_rect_x = kb_rect_x;
		keyboard_rect_y = kb_rect_y;
		keyboard_rect_w = kb_rect_w;
		keyboard_rect_h = kb_rect_h;
	}
	
	
	private void privateHideKeyboard()
	{
		InputMethodManager imm = (InputMethodManager) GS60_Android_Main.gs60_android_main.getSystemService( Context.INPUT_METHOD_SERVICE);
		// Hides through this view's window token, which is what keyboardOnPause uses when the
		// activity pauses.
		imm.hideSoftInputFromWindow( this.getWindowToken(), 0);
	}
	
	//returns true unless a hardware keyboard is in use
	public boolean softKeyboardIsShown()
	{
		return !hardware_keyboard;
	}
	
	public void keyboardOnPause()
	{
		privateHideKeyboard();
	}
	
	}
