/*
 * Keeps a Facebook session for the game and uses it to load the player's own profile, the friend
 * list and a caller-built list of other users through FQL requests, to post feed stories and to
 * draw the profile pictures it loaded. A caller first stores the attachment fields or the
 * other-users query, then calls Connect with two menu ids and an action type. Connect stores the
 * ids in a static slot chosen by the type and posts a message with an FBConnectWrapper to the main
 * handler, which leads to actualFBConnect. actualFBConnect dispatches on the action. The
 * asynchronous callbacks parse the replies, set the shared result fields and activate the success
 * or failure menu of that slot through returnSuccessFocus or returnFailureFocus, which also clear
 * the slot. Init loads saved state from gs60facebook.sav, Release saves it, and Process must be
 * called regularly so the own profile is fetched once the session opens.
 */
package com.pellerio.solfree2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.facebook.FacebookException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.model.GraphObject;
import com.facebook.widget.WebDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GS60_FacebookConnectMgr
{

    
    /**
     * Menu ids to activate on success, one slot per result kind: 0 is shared, 1 own data or login,
     * 2 logout, 3 friends or friend picking, 4 other users, 5 feed post. Connect writes a slot and
     * slot 0 together, and reporting a result clears both. The arrays are static, so every
     * instance shares them.
     */
    private static int[]  menu_id__connect_success  = new int[6];
    private static int[]     menu_id__connect_failure    = new int[6];
	/**
	 * Set when a feed post has to wait for login or for publish permission. onSessionStateChange
	 * reads it, clears it and posts once the session is open.
	 */
	private static boolean post_feed_after_authorization = false;
    public GS60_Applet         applet;
    private Facebook            fb_Facebook;
    private AsyncFacebookRunner fb_AsyncRunner;
    /**
     * Each array is read only up to its count field (fb_request_result__num_friends,
     * fb_request_result__num_other_users), not up to its length, so a count and its array are
     * always replaced together.
     */
    private UserData[]          my_friends              = null;
    private UserData[]          other_users             = null;
    /**
     * Own profile. isLoggedIn needs it to be non-null, so an open session counts as logged in only
     * after parseUserData has filled it.
     */
    private UserData			my_data					= null;
    /**
     * Kept in the save file. Within this class only Load, Save, appendAccessTokenToSB and
     * LogoutRequestListener touch these two strings.
     */
    private String              fb_access_token         = null;
    private String              fb_expires_in           = null;
    private int                 fb_connect__flags                                   = 0;
    /**
     * Written by Connect, read by actualFBConnect when the posted message is handled. Until then a
     * second Connect call replaces the pending action.
     */
    private int                 fb_connect__action                                  = 0;
    /**
     * 0 means a story was posted, 1 means the user cancelled or no post id came back, -1 means
     * Facebook reported an error, -2 means a file, I/O or URL failure.
     */
    private int                 fb_connect__network_result_code                     = 0;
    /**
     * Starts at -1 but is replaced by Load. Failure paths turn 2 into 1 and keep any other value.
     * Code 190 and logout set it to 1, and the login dialog sets it to 2. Save writes it back to
     * the file.
     */
    private int                 fb_connect__status_check_result_type                = -1;
    /**
     * Stays null until some failure path sets a message, so appendConnectResultToSB needs a
     * failure to have happened first.
     */
    private StringBuffer        fb_connect__result                                  = null;
    private int                 fb_request_result__num_friends                      = 0;
    private int                 fb_request_result__num_other_users                  = 0;
    private boolean             fb_request_result__has_offline_access_permissions   = false;
    /**
     * Built by setAttachmentLayout. Both the feed dialog and the Graph post send it as their
     * parameters.
     */
    private Bundle              fb_feedform_params          =  null;
    private StringBuffer        fb_attachment_layout;
    private StringBuffer        fb_userMsgPrompt;
    /**
     * When non-null, case 9 and onSessionStateChange post through the Graph API with publish
     * permission. When null, they open the feed dialog. It goes out as both message and
     * description.
     */
    public  String              fb_attachment_layout__userMsgPrompt = null;
    public  String              fb_attachment_layout__name         = null;
    public  String              fb_attachment_layout__link         = null;
    public  String              fb_attachment_layout__caption      = null;
    public  String              fb_attachment_layout__description  = null;
    public  String              fb_attachment_layout__iconSrc      = null;
    public  String              fb_attachment_layout__iconLink     = null;
    public  String              fb_attachment_layout__properties   = null;
    /**
     * FQL text for action 10. queryStringOtherUsers__init must create it before any uid is
     * appended or action 10 runs.
     */
    private StringBuffer        fql__other_users;
    private String [] fb_permissions = { "offline_access" };
    
    /**
     * Reset to false at the start of each actualFBConnect, and set to true by the reply handlers,
     * so callers can poll whether an answer arrived.
     */
    public boolean              fb_did_get_callback                                 = false;
    /**
     * True from the start of actualFBConnect until returnFocus reports any result.
     */
    public boolean              fb_init_connection                                  = false;
    /**
     * Placeholder image shared by all users without a loaded picture. It is loaded on first draw
     * and released in Release.
     */
    private GS60_Android_Image  fb_empty_profile_pic_square;
    /**
     * Seconds since the epoch. Storing now - 300 makes the 300-second check in Process and
     * requestUserInfo pass at once, which forces a new fetch of the own profile.
     */
    int    					fb_last_self_data_connect_time;
    public int					fb_self_data_load_status; // 0: needs load, 1: loaded
    /**
     * Starts false, so the first Process call that sees a network also resets the refresh timer.
     */
    boolean						last_network_state_available;   
 
    // Facebook Connect Activity request codes
	private final int REAUTHORIZE_ACTIVITY__REQUEST_PERMISSION_BEFORE_FEED_POSTING  = 1000;
	/**
	 * Only the feed-posting code is compared in RequestPermission, where it marks the post as
	 * deferred.
	 */
	private final int REAUTHORIZE_ACTIVITY__REQUEST_PERMISSION_AT_STARTUP = 1001;

	// Facebook Connections New SDK
	private Session fb_session;
	/**
	 * Permissions needed for the Graph post. RequestPermission checks the session with containsAll
	 * and asks for this list when it is not covered.
	 */
	private static final List<String> PERMISSIONS = new ArrayList<String>() {{ add("publish_actions"); }};
	/**
	 * Passed to every session opened by RequestAuthorization, so every login state change ends up
	 * in onSessionStateChange.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback() {
		
		
        public void call(Session session, SessionState state, Exception exception) {
        	callback_counter++;
            onSessionStateChange(session, state, exception);
        }
    };
    
	/**
	 * Reset to 1 or 0 by RequestAuthorization and raised by one on each session callback.
	 */
	static int callback_counter=0;
	
    /**
     * Call once before anything else. applet must be set first because Load reads through its
     * LoadSave helpers. Load runs before Connect so the saved status is in place when the silent
     * login starts.
     */
    public void Init(GS60_Applet _applet)
    {

        applet = _applet;
        
        // Clears every slot, so no menu fires for results of requests from an earlier run.
        for (int i = 0; i < 6; i++) { menu_id__connect_success[i] = menu_id__connect_failure[i] = 0; }

        // Makes the own profile due at once, so Process fetches it as soon as the session is open.
        fb_last_self_data_connect_time = (int)(System.currentTimeMillis()/1000) - 300;   
        fb_self_data_load_status = 0;
        
        pick_friend_params = null;

        fb_AsyncRunner = new AsyncFacebookRunner(fb_Facebook);

        fb_connect__action = 4;
        fb_connect__network_result_code = 0;

        fb_did_get_callback = false;
        Load();

        // Action 4 with menu ids 0 tries a login without showing UI. It maps to slot 1, and with
        // ids 0 no menu is activated whatever the result.
        Connect(0, 0, fb_connect__action, 0);

        

    }
    
    /**
     * Must be called regularly, for example once per frame. It fetches the own profile only when
     * the session is open, 300 seconds have passed since the last attempt and the profile is not
     * loaded yet.
     */
    public void Process()
    {
    	int now = (int) (System.currentTimeMillis() / 1000);
    	
    	// GetCurrentNetworkType returning 0 is read as no network. A change from no network to
    	// some network makes the profile due again.
    	if ((last_network_state_available == false) && (GS60_Net.GetCurrentNetworkType() != 0))
    	{
    		// network came back: force a refresh of the own user data
    		fb_last_self_data_connect_time = now - 300 ;
    	}  	
    	last_network_state_available = (GS60_Net.GetCurrentNetworkType() != 0);

    
        // refresh the own user data once the timeout has passed
        if(  fb_session != null && fb_session.isOpened() && (!(now - fb_last_self_data_connect_time < 300)) 
        		&&  !(fb_self_data_load_status == 1) )
    	{
    		// Uses fb_session.isOpened rather than isLoggedIn, because isLoggedIn stays false
    		// until this fetch has filled my_data. Example: last attempt at 1000 and now 1250
    		// gives 250 < 300, so nothing happens; at 1300 the request is sent.
    		requestUserInfo();    			
    	}
    }
    
    public boolean IsSelfDataLoaded()
    {
    	return (fb_self_data_load_status == 1);
    }
    
    public void appMovedToBackground()
    {
    }
    
    public void appMovedToForeground()
    {
    }
    
    
    private Bundle pick_friend_params;

    /**
     * my_data must already be loaded, since its uid is put into the parameters. The parameters
     * stay in pick_friend_params until actualPickFriends uses them. The result is reported on slot
     * 3, so Connect with type 5, 6, 7 or 11 (or a direct slot setup) decides which menu opens.
     */
    public void CreateFriendPickDialog(String title, String message, String suggest_list)
    {
        

            pick_friend_params = new Bundle();
            pick_friend_params.putString("id", my_data.uid);
            pick_friend_params.putString("title", title);
            pick_friend_params.putString("message", message);
            pick_friend_params.putString("suggestions", suggest_list);
            // the dialog itself is shown from the message handler's thread
        	FBConnectWrapper fb_wrapper = new FBConnectWrapper(this);
            Message msg;
            msg = Message.obtain(GS60_Android_Main.gs60_android_main.GS60_Android_MessageHandler, 9, fb_wrapper);
            msg.sendToTarget();
            
        // Turns off the applet's activity indicator while the dialog is handled.
        applet.gs60_activity_indicator__like_iphones__enable = false; 
    }

    
    /**
     * Holds the manager inside a Message so that the handler receiving messages 2 and 9 can call
     * back into it on its own thread.
     */
    public static class FBConnectWrapper
    {

    	private GS60_FacebookConnectMgr _gs60_FBMgr = null;
    	            

		public FBConnectWrapper (GS60_FacebookConnectMgr fb_mgr) 
    	{
    		_gs60_FBMgr = fb_mgr;
    		
    	}
    	public void actualFBConnect()
    	{
    		_gs60_FBMgr.actualFBConnect();
    	}
       
        public void actualPickFriends()
        {
            _gs60_FBMgr.actualPickFriends();
        }

    }

    	
    
    /**
     * Opens the "apprequests" web dialog on the active session with the parameters stored by
     * CreateFriendPickDialog. Only a reply without error reaches parsePickFriendResponse. On an
     * error no menu is activated and slot 3 stays set.
     */
    public void actualPickFriends()
    {
	    WebDialog inviteDialog = new WebDialog.Builder(GS60_Android_Main.gs60_android_main, Session.getActiveSession(), "apprequests", pick_friend_params)
	    .setOnCompleteListener(new WebDialog.OnCompleteListener() {
	   	 
	        public void onComplete(Bundle values, FacebookException error) {
	            if (error == null) {
	                parsePickFriendResponse(values);
	            } 
	        }

	    }).build();
	    inviteDialog.show();
    
    }
    
	/**
	 * Joins the values of every key containing "to[" into a comma list in keySet order, for
	 * example to[0]=12 and to[1]=34 giving "12,34". Any exception is swallowed, so every completed
	 * dialog reports success on slot 3.
	 */
	private void parsePickFriendResponse(Bundle values) {
		
		 try {
		        Set<String> keys = values.keySet();
		        Iterator <String> it = keys.iterator();
		        String friend_list = null;
		        while (it.hasNext()) 
		        {
		            String key =  it.next();
		            if (key.contains("to[")) 
		            {
		                if(friend_list == null)
		                {
		                    friend_list = values.get(key).toString();
		                }        
		                else {
		                    friend_list += ("," + values.get(key).toString());
		                }
		            }
		        }
		} catch (Exception e) {
		
		}
			
		  returnSuccessFocus(3, 61);
		
		
	}    	
    
    /**
     * Persists the status and token before the placeholder image is released. Call it when the
     * manager is shut down.
     */
    public void Release()
    {
        Save();
        
        if ( fb_empty_profile_pic_square != null)
        {
            fb_empty_profile_pic_square.ReleaseImage();
        }
    }
    
    /**
     * Maps the action type to a result slot: 1, 3, 4 and 8 go to 1, type 2 to 2, types 5, 6, 7 and
     * 11 to 3, type 10 to 4, type 9 to 5, and any other type only to slot 0. Example: Connect(101,
     * 102, 9, 2) stores 101 in success slots 5 and 0, 102 in failure slots 5 and 0, and flag bit 2
     * later selects the full attachment layout.
     */
    public void Connect(int success_menu_id, int failure_menu_id, int type, int flags)
    {
        int return_type = 0;
        if (type == 1 || type == 3 || type == 4 || type == 8 ) return_type = 1;
        else if (type == 2) return_type = 2;
        else if (type == 5 || type == 6 || type == 7 || type == 11) return_type = 3;
        else if (type == 9) return_type = 5;
        else if (type == 10) return_type = 4;
        menu_id__connect_success[return_type] = menu_id__connect_success[0] = success_menu_id;
        menu_id__connect_failure[return_type] = menu_id__connect_failure[0] = failure_menu_id;
        fb_connect__flags = flags;
        fb_connect__action = type;
        
        FBConnectWrapper fb_wrapper = new FBConnectWrapper(this);
        Message msg;
        // Message code 2 runs actualFBConnect on the handler's thread, not on the caller's.
        msg = Message.obtain(GS60_Android_Main.gs60_android_main.GS60_Android_MessageHandler, 2, fb_wrapper);
        msg.sendToTarget();
    };
    
    /**
     * Reads the action and flags once, so a Connect call made while this runs does not change the
     * current action. Most branches only start asynchronous work, and the result menus are
     * activated later by the callbacks.
     */
    public void actualFBConnect()
    {

    	
        int action              = fb_connect__action;
        int action_flags    = fb_connect__flags;
        int return_focus        = 0;
        fb_did_get_callback         = false;
        fb_init_connection          = true;
        
        switch (action)
        {
            // Interactive login. When already logged in, it only marks the own profile as stale so
            // Process fetches it again. Either way the menu of slot 1 fires when parseUserData or
            // onSessionStateChange reports.
            case 1:
 
            	if(isLoggedIn()) 
            	{
                    fb_self_data_load_status = 0;
                    fb_last_self_data_connect_time = (int)(System.currentTimeMillis()/1000) - 300;
                    break;
            	}
            	RequestAuthorization(true);
                break;

            // Silent login: RequestAuthorization(false) opens the session only from cached
            // credentials, without login UI.
            case 3:
            case 4:
                
            	if (!isLoggedIn() )
            		RequestAuthorization(false);
            	
            	if(isLoggedIn())
                {
                }
 
        	break;                
                
            case 2:
                
                // fb_session may be null here. Setting it to null afterwards makes isLoggedIn
                // false until the next authorization.
                if (fb_session != null) fb_session.closeAndClearTokenInformation();

                fb_self_data_load_status = 0;
                fb_last_self_data_connect_time = (int)(System.currentTimeMillis()/1000) - 300;   
                my_data = null;
                fb_session = null;
                break;
                
            // Loads up to 100 friends with picture and app-user flag. The failure branch maps
            // status 2 to 1 and keeps other values, for example 0 stays 0 and -1 stays -1.
            case 5:
                
            	if(isLoggedIn() == false)
                {
                    fb_connect__status_check_result_type = (fb_connect__status_check_result_type != 2) ? fb_connect__status_check_result_type : 1;
                    return_focus = 3;
                    returnFailureFocus(return_focus, 32);
                    break;
                }
                
                // The request is built and started on the UI thread. parseAllFriendData then
                // reports on slot 3.
                GS60_Android_Main.gs60_android_main.runOnUiThread(new Runnable() {
                    public void run() {
                        String fqlQuery = "SELECT uid, name, pic_square, is_app_user FROM user WHERE uid IN (SELECT uid2 FROM friend WHERE uid1 = me()) LIMIT 100";
                        Bundle params = new Bundle();
                        params.putString("q", fqlQuery);
                        Session session = Session.getActiveSession();
                        Request request = new Request(session,
                                "/fql",                       
                                params,                         
                                HttpMethod.GET,
                                new Request.Callback(){
                            public void onCompleted(Response responses) {
                            	parseAllFriendData(responses);
                            }                  
                        });
                        Request.executeBatchAsync(request);
                    }
                });


                break;
            // Same as case 5, except that the FQL query keeps only friends who use the app.
            case 6:
                if(isLoggedIn() == false)
                {
                    fb_connect__status_check_result_type = (fb_connect__status_check_result_type != 2) ? fb_connect__status_check_result_type : 1;
                    return_focus = 3;
                    returnFailureFocus(return_focus, 30);
                    break;
                }
                
                GS60_Android_Main.gs60_android_main.runOnUiThread(new Runnable() {
                    public void run() {
                        String fqlQuery = "SELECT uid, name, pic_square, is_app_user FROM user WHERE uid IN (SELECT uid2 FROM friend WHERE uid1 = me()) AND is_app_user = 1 LIMIT 100";
                        Bundle params = new Bundle();
                        params.putString("q", fqlQuery);
                        Session session = Session.getActiveSession();
                        Request request = new Request(session,
                                "/fql",                       
                                params,                         
                                HttpMethod.GET,
                                new Request.Callback(){
                            public void onCompleted(Response responses) {
                            	parseAllFriendData(responses);
                            }                  
                        });
                        Request.executeBatchAsync(request);
                    }
                });

             
                break;
                
            // Sends the query built with queryStringOtherUsers__init and __setUid.
            // fql__other_users is read only when the runnable runs, so it must still be in place
            // then. Results go to parseOtherUsersData and slot 4.
            case 10:
                if(isLoggedIn())
                {
                    Bundle params = new Bundle();
                    params.putString("method", "fql.query");
                    params.putString("query", fql__other_users.toString());
                    
                	GS60_Android_Main.gs60_android_main.runOnUiThread(new Runnable() {
                        public void run() {
                            String fqlQuery = fql__other_users
                                    .toString();
                            Bundle params = new Bundle();
                            params.putString("q", fqlQuery);
                            Session session = Session.getActiveSession();
                            Request request = new Request(session,
                                    "/fql",
                                    params,
                                    HttpMethod.GET,
                                    new Request.Callback(){
                                public void onCompleted(Response responses) {
                                	parseOtherUsersData(responses);
                                }
                            });
                            Request.executeBatchAsync(request);
                        }
                    });
                    
                }else
                {
                    fb_connect__status_check_result_type = (fb_connect__status_check_result_type != 2) ? fb_connect__status_check_result_type : 1;
                    return_focus = 4;
                    returnFailureFocus(return_focus, 33);
                }
                break;
                
            // Flag bit 2 selects layout 1 with the attachment fields, otherwise an empty bundle.
            // For example flags 3 gives 1 and flags 1 gives 0.
            case 9:
                int temp_action_flags = (((action_flags & 2) != 0) ? 1 : 0);
                setAttachmentLayout(temp_action_flags);
                if(isLoggedIn())
                {
                    if(fb_attachment_layout__userMsgPrompt != null)
                    {
                    	// A true result means a publish permission request was started and the
                    	// post is deferred to onSessionStateChange. A false result means the
                    	// permission is already there, so the post goes out now.
                    	if(!RequestPermission(REAUTHORIZE_ACTIVITY__REQUEST_PERMISSION_BEFORE_FEED_POSTING))
                    		{
                    		
                                displayFeedPostPromptUsingGraph();
                    		}
                    
                       	}
                    else
                    {
                        
                        displayFeedPostPrompt();
                    }
                }else
                {
                	// Not logged in: the post is deferred and an interactive login is started.
                	// onSessionStateChange posts once the session opens.
                	post_feed_after_authorization = true;
            		RequestAuthorization(true);
                }
                break;

            default:
                break;
                
        }
    }
    
    /**
     * Shows the feed dialog with fb_feedform_params and reports on slot 5. A reply without error
     * but also without a post id means the user closed the dialog, so it sets code 1 and fails
     * with 35. An error sets -1.
     */
    private void displayFeedPostPrompt()
    {
		    	WebDialog feedDialog = ( new WebDialog.FeedDialogBuilder(GS60_Android_Main.gs60_android_main,
		    			Session.getActiveSession(),
		    			fb_feedform_params))
		    		.setOnCompleteListener(new WebDialog.OnCompleteListener() {

		    			public void onComplete(Bundle values, FacebookException error) {
		    				fb_did_get_callback = true;
		    				if (error == null) {
		    					// a post id is only returned when the story was posted
		    					final String postId = values.getString("post_id");
		    					if (postId != null) {
		    						fb_connect__network_result_code = 0;
		    						returnSuccessFocus(5, 34);
		    					} else {
		    						fb_connect__network_result_code = 1;
		    						returnFailureFocus(5, 35);
		    					}
		    				} else {
		    					fb_connect__network_result_code = -1;
		    					returnFailureFocus(5, 50);
		    				}
		    			}

		    		})
		    		.build();
		    	        feedDialog.show();
    	    	    
	    	  
	       
    }
    

	/**
	 * Posts fb_feedform_params to me/feed without a dialog. With no active session nothing is sent
	 * and no menu is activated.
	 */
	private void displayFeedPostPromptUsingGraph() {
		Session session = Session.getActiveSession();
		
	    if (session != null){
	
	        
	        Request.Callback callback= new Request.Callback() {
	            public void onCompleted(Response response) {
	                
	            	// An error reply reports failure. Otherwise, if the response, graph object or
	            	// inner JSON is null, no result code is set and no menu is activated.
	            	if (response != null)
	                {
	            		if (response.getError() != null)
	            		{
	            			fb_connect__network_result_code = -1;
	            			returnFailureFocus(5, 50);
	            			return;
	            		}
	            		GraphObject go = response.getGraphObject();
		                if (go != null)
		                {
		                	JSONObject graphResponse = go.getInnerJSONObject();
		                	if (graphResponse != null)
		                	{

		                        String postId = null;
		                        try {
		                            // getString throws when "id" is missing. The catch leaves
		                            // postId null, which leads to the failure branch with code 1.
		                            postId = graphResponse.getString("id");
		                        } catch (JSONException e) {
		                          
		                        }

		    						if (postId != null) {

			                            fb_connect__network_result_code = 0;
			                            returnSuccessFocus(5, 34);

		    						} else {
			                            fb_connect__network_result_code = 1;
			                            returnFailureFocus(5, 35);
		    						}


		                	}
		                }
		            
	                }
	            }
	        };
	        
	        Request request = new Request(session, "me/feed", fb_feedform_params, 
	                HttpMethod.POST, callback);
	        
	        Request.executeBatchAsync(request);
	        
	    }
		
	}
    
    public void appendConnectResultToSB(StringBuffer sb)
    {
        sb.append(fb_connect__result.toString());
    }
    
    /**
     * StringBuffer.append of a null String appends the four characters "null", which is what
     * happens before any token is loaded.
     */
    public void appendAccessTokenToSB(StringBuffer sb)
    {
    	sb.append(fb_access_token);
    }
    
    public int connectionResultCode()
    {
        return fb_connect__network_result_code;
    }
    
    /**
     * Derived from isLoggedIn, not from the stored field: 2 when logged in, otherwise 0. Neither
     * the DEBUG setter nor Load changes what it returns.
     */
    public int statusCheckResultType()
    {
    	if (isLoggedIn())
    		return 2;
    	else 
    		return 0;
    	
    }
    
    // overrides the stored status check result
    public void DEBUG_setStatusCheckResultType(int bogus_result)
    {
        fb_connect__status_check_result_type = bogus_result;
    }
    
    public boolean hasOfflineAccess()
    {
        return fb_request_result__has_offline_access_permissions;
    }
    
    /**
     * File layout: U8 marker 53, S32 status, then for the token and for the expiry an S32 length
     * followed by that many U16 characters. For example the token "ab" is stored as 2, 'a', 'b'. A
     * missing file or a wrong marker leaves handle null.
     */
    private void Load()
    {
        
        InputStream handle = null;
        
        try
        {
            handle  = new BufferedInputStream(GS60_Android_Main.gs60_android_main.openFileInput("gs60facebook.sav"));
            if(handle != null)
            {
                int     save_id = applet.LoadSave_ReadU8(handle);
                if(save_id != 53)
                {
                    if ( handle != null)
                    {
                        try
                        {
                        handle.close();
                        }catch (Exception e)
                        {
                            
                        }
                    }
                    handle = null;
                }
            }
            
        }catch (Exception e)
        {
            // A failed open goes on with a null handle, and the reads below are still made.
            handle = null;
        } 
        
        try
        {
            // With no valid file the status is forced to 0, whatever this read returned.
            fb_connect__status_check_result_type = applet.LoadSave_ReadS32(handle);
            if ( handle == null)
            {
                fb_connect__status_check_result_type = 0;
            }
            
            StringBuffer   sb = new StringBuffer(256);
            sb.setLength(0);
            // A length of 0 or less leaves fb_access_token as it was. For the expiry the same case
            // stores "0" instead.
            int   access_token_len = applet.LoadSave_ReadS32(handle);
            if(access_token_len > 0)
            {
                for(int i = 0; i < access_token_len; ++i)
                {
                    char c        = (char)applet.LoadSave_ReadU16(handle);
                    sb.append(c);
                }
                fb_access_token = sb.toString();
            }
            
            sb.setLength(0);
            int expires_in_len = applet.LoadSave_ReadS32(handle);
            if(expires_in_len > 0)
            {
                for(int i = 0; i < expires_in_len; ++i)
                {
                    char c        = (char)applet.LoadSave_ReadU16(handle);
                    sb.append(c);
                }
                fb_expires_in = sb.toString();
            }else
            {
                // Any exception in these reads is swallowed, so fields read after the failing one
                // keep their earlier values.
                fb_expires_in = new String("0");
            }
        }catch (Exception e)
        {
            
        }
        
        if ( handle != null)
        {
            try
            {
            handle.close();
            }catch (Exception e)
            {
                
            }
        }
        
    }
    /**
     * Writes the layout that Load reads. Each char is cast to short and written as 16 bits, so
     * Load gets the same char back with ReadU16. A null string is written with length 0, so a null
     * expiry comes back as "0".
     */
    public void Save()
    {
        OutputStream handle = null;
        try
        {
            handle = new BufferedOutputStream(GS60_Android_Main.gs60_android_main.openFileOutput("gs60facebook.sav", Context.MODE_PRIVATE));
            applet.LoadSave_Write8(handle, 53);
        }catch (Exception e) {handle = null;}
        
        try
        {
            applet.LoadSave_Write32(handle, fb_connect__status_check_result_type);
            if(fb_access_token != null)
            {
                applet.LoadSave_Write32(handle, fb_access_token.length());
                for(int i = 0; i < fb_access_token.length(); ++i)
                {
                    applet.LoadSave_Write16(handle, (short)fb_access_token.charAt(i));
                }
            }else
            {
                applet.LoadSave_Write32(handle, 0);
            }
            if(fb_expires_in != null)
            {
                applet.LoadSave_Write32(handle, fb_expires_in.length());
                for(int i = 0; i < fb_expires_in.length(); ++i)
                {
                    applet.LoadSave_Write16(handle, (short)fb_expires_in.charAt(i));
                }
            }else
            {
                applet.LoadSave_Write32(handle, 0);
            }
        }catch(Exception e) { }
        
        if ( handle != null)
        {
            try
            {
            handle.close();
            }catch (Exception e)
            {
                
            }
        }
        
    }
    
    /**
     * Reads and stamps the timestamp of applet.m_GS60_FBConnectMgr. It stamps before sending, so a
     * failed or unanswered request is not retried for 300 seconds.
     */
    private void requestUserInfo()
    {
    	
        int now = (int) (System.currentTimeMillis() / 1000);
        if(now - applet.m_GS60_FBConnectMgr.fb_last_self_data_connect_time < 300)
        {
            return;
        }
        applet.m_GS60_FBConnectMgr.fb_last_self_data_connect_time = (int)(System.currentTimeMillis()/1000);
        
      
        
        GS60_Android_Main.gs60_android_main.runOnUiThread(new Runnable() {
            public void run() {
                // Asks only for the current user. parseUserData takes the first row.
                String fqlQuery = "SELECT uid, name, pic_square FROM user WHERE uid = me()";
               Bundle params = new Bundle();
                params.putString("q", fqlQuery);
                Session session = Session.getActiveSession();
                Request request = new Request(session,
                        "/fql",                       
                        params,                         
                        HttpMethod.GET,
                        new Request.Callback(){ 
                            public void onCompleted(Response responses) {
                            	parseUserData(responses);
        
                            }                  
                }); 
                Request.executeBatchAsync(request);
            
	        }
	    });

        
    }
    
    /**
     * Replaces the other-users list and reports on slot 4. Old pictures are released before the
     * array is dropped, so their images are not left loaded. A row's app flag is true only when
     * the string form of is_app_user equals "true".
     */
    private void parseOtherUsersData(Response response)
    {
        fb_did_get_callback = true;
        try
        {
        	GraphObject go = response.getGraphObject();   
        	
        	if (go == null)
        	{
        		fb_connect__result = new StringBuffer("We're sorry, the connection was not successful.");
        		returnFailureFocus(4, 38);
        		return;
        	}
        	JSONObject jso = go.getInnerJSONObject();
        	JSONArray   jarray = jso.getJSONArray("data");
        	// Uses the old count, because other_users still holds the old array here.
        	for (int i = 0; i < fb_request_result__num_other_users; ++i)
        	{
        		if (other_users[i].profile_pic != null)
        		{
        			other_users[i].profile_pic.ReleaseImage();
        		}
        	}
            

            
            fb_request_result__num_other_users = jarray.length();
            other_users = null;
            other_users = new UserData[fb_request_result__num_other_users];
            for (int i = 0; i < fb_request_result__num_other_users; ++i)
            {
                String name         =   jarray.getJSONObject(i).getString("name");
                String uid          =   jarray.getJSONObject(i).getString("uid");
                String pic          =   jarray.getJSONObject(i).getString("pic_square");
                String app_user     =   jarray.getJSONObject(i).getString("is_app_user");
                other_users[i] = new UserData(name, uid, pic, (app_user.equals("true") == true));
            }
            returnSuccessFocus(4, 37);
        }catch (JSONException e)
        {
            fb_connect__result = new StringBuffer("We're sorry, the connection was not successful.");
            // The menu is activated directly here, without returnFailureFocus, so slot 4 and
            // fb_init_connection stay as they were.
            if (menu_id__connect_failure[4] != 0) applet.menu_mgr.ActivateMenu(menu_id__connect_failure[4]);
        }catch (FacebookError e)
        {

            fb_connect__result = new StringBuffer("We're sorry, the connection was not successful.");
            facebookErrorAction(e.getErrorCode());
            returnFailureFocus(4, 38);
        }
    }
    
    /**
     * Replaces the friend list and reports on slot 3. A null response, a null graph object or null
     * JSON fails with 43. A missing key or bad JSON fails with 40, a Facebook error with 41.
     */
    private void parseAllFriendData(Response response)
    {
    	
    	if (response == null){

    	    parseFriendDataError();
    	} else {

    	    fb_did_get_callback = true;
    	    try
    	    {

    	        GraphObject go = response.getGraphObject();
    	        if (go == null){

    	        	parseFriendDataError();
    	            return;
    	        }
    	        JSONObject jso = go.getInnerJSONObject();
    	        if(jso == null){

    	        	parseFriendDataError();
    	            return;

    	        }
    	        JSONArray   jarray = jso.getJSONArray("data");

    	        // Releases the pictures of the previous list, counted with the previous count,
    	        // before the array is replaced.
    	        for (int i = 0; i < fb_request_result__num_friends; ++i)
	        	{
	        		if (my_friends[i].profile_pic != null)
	        		{
	                	my_friends[i].profile_pic.ReleaseImage();
	            	}
	        	}
    	        
    	        fb_request_result__num_friends = jarray.length();
    	        my_friends = null;
    	        my_friends = new UserData[fb_request_result__num_friends];
    	        for (int i = 0; i < fb_request_result__num_friends; ++i)
    	        {
    	            String name         =   jarray.getJSONObject(i).getString("name");
    	            String uid          =   jarray.getJSONObject(i).getString("uid");
    	            String pic          =   jarray.getJSONObject(i).getString("pic_square");
    	            String app_user     =   jarray.getJSONObject(i).getString("is_app_user");
    	            my_friends[i] = new UserData(name, uid, pic, (app_user.equals("true") == true));
    	        }
    	        returnSuccessFocus(3, 39);
    	    }catch (JSONException e)
    	    {
    	        fb_connect__result = new StringBuffer("We're sorry, the connection was not successful.");
    	    		returnFailureFocus(3, 40);
    	    }catch (FacebookError e)
    	    {

    	        fb_connect__result = new StringBuffer("We're sorry, the connection was not successful.");
    	        facebookErrorAction(e.getErrorCode());
    	        returnFailureFocus(3, 41);

    	    }
    	}
    	

    }
    
    private void parseFriendDataError() {

    	returnFailureFocus(3, 43);		
	}
    
    private void parseUserDataError() {

    	returnFailureFocus(1, 44);		
	}   
    
    /**
     * Fills my_data from the first row of "data". An empty array throws JSONException and fails
     * with 46, leaving fb_self_data_load_status at 0, so Process asks again after 300 seconds.
     */
    private void parseUserData(Response response)
    {
    	
    	if (response == null){

    	    parseUserDataError();
    	} else {

    	    fb_did_get_callback = true;
    	    try
    	    {

    	        GraphObject go = response.getGraphObject();
    	        if (go == null){

    	        	parseUserDataError();
    	            return;
    	        }
    	        JSONObject jso = go.getInnerJSONObject();
    	        if(jso == null){

    	        	parseUserDataError();
    	            return;

    	        }
    	        JSONObject user = jso.getJSONArray("data").getJSONObject(0);
                     
    	        if (my_data != null && my_data.profile_pic != null)
        		{
        			my_data.profile_pic.ReleaseImage();
        		}
    	      
                my_data = null;
                my_data = new
                    UserData(user.getString("name"),user.getString("uid"),
                		user.getString("pic_square"), true);
                // Load status 1 stops the refreshes in Process, and together with my_data it makes
                // isLoggedIn true.
                fb_self_data_load_status = 1;

    	        returnSuccessFocus(1, 45);
    	    }catch (JSONException e)
    	    {
    	        fb_connect__result = new StringBuffer("We're sorry, the connection was not successful.");
    	    		returnFailureFocus(1, 46);
    	    }catch (FacebookError e)
    	    {

    	        fb_connect__result = new StringBuffer("We're sorry, the connection was not successful.");
    	        facebookErrorAction(e.getErrorCode());
    	        returnFailureFocus(1, 47);

    	    }
    	}
    	

    }
    
    /**
     * Turns an error reply into a FacebookError. The literal "false" always throws. The literal
     * "true" is rewritten to an object without error keys so it parses and passes. The checks run
     * in order: an "error" object, then error_code together with error_msg, then only error_code,
     * then error_msg, then error_reason. Example: {"error_code":"190","error_msg":"x"} throws with
     * message x and code 190.
     */
    private void responseFacebookErrorCheck(String response) throws FacebookError
    {
        if(response.equals("false")) {
            throw new FacebookError("request failed");
            
        }
        if(response.equals("true")) {
            response = "{value : true}";
        }
        try {
            
            JSONObject json = new JSONObject(response);
            
            if(json.has("error")) {
                JSONObject json_error = json.getJSONObject("error");
                throw new FacebookError(json_error.getString("message"), json_error.getString("type"), 0);
            }
            if(json.has("error_code") && json.has("error_msg")) {
                throw new FacebookError(json.getString("error_msg"), "", Integer.parseInt(json.getString("error_code")));
            }
            if(json.has("error_code")) {
                throw new FacebookError("request failed", "", Integer.parseInt(json.getString("error_code")));
            }
            if(json.has("error_msg")) {
                throw new FacebookError(json.getString("error_msg"));
            }
            if(json.has("error_reason")) {
                throw new FacebookError(json.getString("error_reason"));
            }
        }catch (JSONException e)
        {
            // responses that are not JSON objects are not treated as errors
        }
        
    }
    
    private void facebookErrorAction(int error_code)
    {
        // 190: the session is no longer valid
        if (error_code == 190)
        {
            // Status 1 is the logged-out value that Save writes and statusCheckResultType ignores.
            fb_connect__status_check_result_type = 1;
        }
    }
    
    /**
     * Activates the stored success menu, then clears both the action's slot and slot 0. A later
     * reply for the same action therefore finds 0 and opens nothing. The debug value is not used
     * further.
     */
    private void returnSuccessFocus(int action, int debug_value)
    {
        returnFocus(menu_id__connect_success[action], debug_value);
        menu_id__connect_success[action] = menu_id__connect_success[0] = 0;
    }
    
    private void returnFailureFocus(int action, int debug_value)
    {
        returnFocus(menu_id__connect_failure[action], debug_value);
        menu_id__connect_failure[action] = menu_id__connect_failure[0] = 0;
    }
    
    /**
     * A target of 0 means no menu was registered. The connection is marked as finished in either
     * case.
     */
    private void returnFocus(int target_menu_id, int debug_value)
    {
        fb_init_connection = false;
        if ((target_menu_id != 0)) applet.menu_mgr.ActivateMenu(target_menu_id);
    }
    
    public void ForcedToReturnFocus()
    {
    }
    
    /**
     * Releases every loaded picture but keeps the file names, so the draw methods load a picture
     * again whenever isLoaded reports false.
     */
    public void UnloadImagesDueToLossOfOpenGLContext()
    {
    	if (my_data != null && my_data.profile_pic != null)
		{
    		my_data.profile_pic.ReleaseImage();
		}
        for (int i = 0; i < fb_request_result__num_friends; ++i)
        {
            if (my_friends[i].profile_pic != null)
            {
                my_friends[i].profile_pic.ReleaseImage();
            }
        }
        for (int i = 0; i < fb_request_result__num_other_users; ++i)
        {
            if (other_users[i].profile_pic != null)
            {
                other_users[i].profile_pic.ReleaseImage();
            }
        }
        if(fb_empty_profile_pic_square != null) fb_empty_profile_pic_square.ReleaseImage();
    }
    
    /**
     * type 0 is the own profile, 1 a friend, 2 another user. It returns "" when the type is
     * unknown, the data is missing or the index is not below the count.
     */
    public String getUserName(int type, int index)
    {
        switch (type)
        {
            case 0:
                if(my_data != null) return my_data.name;
                break;
            case 1:
                if(my_friends != null && index < fb_request_result__num_friends) return my_friends[index].name;
                break;
            case 2:
                if(other_users != null && index < fb_request_result__num_other_users) return other_users[index].name;
                break;
        }
        return "";
    }
    
    public String getUserUid(int type, int index)
    {
        switch (type)
        {
            case 0:
                if(my_data != null) return my_data.uid;
                break;
            case 1:
                if(my_friends != null && index < fb_request_result__num_friends) return my_friends[index].uid;
                break;
            case 2:
                if(other_users != null && index < fb_request_result__num_other_users) return other_users[index].uid;
                break;
        }
        return "";
    }
    
    /**
     * Loads a user's picture the first time it is drawn. If loading fails, the file name is
     * cleared, so later frames draw the placeholder without trying again.
     */
    public void drawUserProfilePicture(int x, int y, int type, int index)
    {
        UserData userdata = null;
        switch (type)
        {
            case 0:
                userdata = my_data;
                break;
            case 1:
                if(my_friends != null && index < fb_request_result__num_friends) userdata = my_friends[index];
                break;
            case 2:
                if(other_users != null && index < fb_request_result__num_other_users) userdata = other_users[index];
                break;
        }
        boolean need_to_download_image = ((userdata != null) && (userdata.profile_pic_fname != null) && (userdata.profile_pic_fname.length() > 0));
        if(need_to_download_image == true)
        {
            if((userdata.profile_pic == null) || (userdata.profile_pic.isLoaded() == false))
            {
                if(userdata.profile_pic == null) userdata.profile_pic = new GS60_Android_Image();
                userdata.profile_pic.LoadImage(userdata.profile_pic_fname);
            }
            if((userdata.profile_pic != null) && (userdata.profile_pic.isLoaded() == true))
            {
                applet.gs60_renderer.DrawImage(userdata.profile_pic, x, y, 0x00FFFFFF, 0);
            }else
            {   //user pic must not be available so we'll just take the empty pic
                userdata.profile_pic_fname = null;
                drawEmptyProfilePicture(x, y);
            }
        }else
        {
            drawEmptyProfilePicture(x, y);
        }
    }
    
    /**
     * Same lookup and caching as drawUserProfilePicture, but it stretches the whole image to
     * desire_w by desire_h. With no_frame true, a missing picture draws nothing instead of the
     * placeholder.
     */
    public void drawUserProfilePictureAndScaleTo(int x, int y, int desire_w, int desire_h, int type, int index, boolean no_frame)
    {
        UserData userdata = null;
        switch (type)
        {
            case 0:
                userdata = my_data;
                break;
            case 1:
                if(my_friends != null && index < fb_request_result__num_friends) userdata = my_friends[index];
                break;
            case 2:
                if(other_users != null && index < fb_request_result__num_other_users) userdata = other_users[index];
                break;
        }
        boolean need_to_download_image = ((userdata != null) && (userdata.profile_pic_fname != null) && (userdata.profile_pic_fname.length() > 0));
        if(need_to_download_image == true)
        {
            if((userdata.profile_pic == null) || (userdata.profile_pic.isLoaded() == false))
            {
                if(userdata.profile_pic == null) userdata.profile_pic = new GS60_Android_Image();
                    userdata.profile_pic.LoadImage(userdata.profile_pic_fname);
            }
            if((userdata.profile_pic != null) && (userdata.profile_pic.isLoaded() == true))
            {
                // Coordinates are shifted left by 14, that is multiplied by 16384. For example x =
                // 10 becomes 163840. The four destination corners run top-left, top-right,
                // bottom-left, bottom-right, and the source is the full image.
                applet.gs60_renderer.DrawScaledSubImage(userdata.profile_pic, x << 14, y << 14, (x + desire_w) << 14, y << 14, x << 14, (y + desire_h) << 14, (x + desire_w) << 14, (y + desire_h) << 14, 0, 0, userdata.profile_pic.getWidth() << 14, userdata.profile_pic.getHeight() << 14, 0x00FFFFFF, 0);
            }else
            {   //user pic must not be available so we'll just take the empty pic or not frame if necessary
                userdata.profile_pic_fname = null;
                if (no_frame == false)
                {
                   drawEmptyProfilePictureAndScaleTo(x, y, desire_w, desire_h);
                }
            }
        }else
        {
            if (no_frame == false)
            {
                drawEmptyProfilePictureAndScaleTo(x, y, desire_w, desire_h);
            }
        }
    }

    /**
     * Loads the placeholder from its asset path when it is not loaded yet. A failed load is tried
     * again on the next call and draws nothing meanwhile.
     */
    public void drawEmptyProfilePicture(int x, int y)
    {
        if((fb_empty_profile_pic_square == null) || (fb_empty_profile_pic_square.isLoaded() == false))
        {
            if(fb_empty_profile_pic_square == null) fb_empty_profile_pic_square = new GS60_Android_Image();
                fb_empty_profile_pic_square.LoadImage("/fb_empty_pic_square.png");
        }
        if((fb_empty_profile_pic_square != null) && (fb_empty_profile_pic_square.isLoaded() == true))
        {
            applet.gs60_renderer.DrawImage(fb_empty_profile_pic_square, x, y, 0x00FFFFFF, 0);
        }
    }
    
    public void drawEmptyProfilePictureAndScaleTo(int x, int y, int desire_w, int desire_h)
    {
        if((fb_empty_profile_pic_square == null) || (fb_empty_profile_pic_square.isLoaded() == false))
        {
            if(fb_empty_profile_pic_square == null) fb_empty_profile_pic_square = new GS60_Android_Image();
                fb_empty_profile_pic_square.LoadImage("/fb_empty_pic_square.png");
        }
        if((fb_empty_profile_pic_square != null) && (fb_empty_profile_pic_square.isLoaded() == true))
        {
            applet.gs60_renderer.DrawScaledSubImage(fb_empty_profile_pic_square, x << 14, y << 14, (x + desire_w) << 14, y << 14, x << 14, (y + desire_h) << 14, (x + desire_w) << 14, (y + desire_h) << 14, 0, 0, fb_empty_profile_pic_square.getWidth() << 14, fb_empty_profile_pic_square.getHeight() << 14, 0x00FFFFFF, 0);
        }
    }
    
    public int numOfUsersFriends()
    {
        return fb_request_result__num_friends;
    }
    
    public int convertFacebookIDtoIndex(int type, StringBuffer uid)
    {
        return convertFacebookIDtoIndex(type, uid.toString());
    }
    
    /**
     * type 0 always gives 0, the own profile. Types 1 and 2 search friends or other users by exact
     * uid and give the first match. -1 means not found or an unknown type.
     */
    public int convertFacebookIDtoIndex(int type, String uid)
    {
        int num_entry = 0;
        UserData[]  userarray = null;
        if (type == 0)
        {
            return 0;
        } else
        {
            if (type == 1)
            {
                userarray = my_friends;
                num_entry = fb_request_result__num_friends;
            } else if (type == 2)
            {
                userarray = other_users;
                num_entry = fb_request_result__num_other_users;
            }
            if (userarray != null)
            {
                for (int i = 0; i < num_entry; ++i)
                {
                    // The null check skips entries left empty when a parse stopped partway.
                    if ((userarray[i] != null) && (userarray[i].uid.contentEquals( uid)))
                    {
                        return i;
                    }
                }
            }
        }
        return -1;
    }
    
    /**
     * Type 0 sends an empty bundle. Type 1 adds only the fields that are set. Any other type keeps
     * the previous bundle. The user message fills both "description" and "message", and
     * fb_attachment_layout__description is not sent.
     */
    public void setAttachmentLayout(int type)
    {
        switch(type)
        {
            case 0:
                fb_feedform_params = new Bundle();
                break;
                
            case 1:
                fb_feedform_params = new Bundle();
                if(fb_attachment_layout__link != null) fb_feedform_params.putString("link", fb_attachment_layout__link);
                if(fb_attachment_layout__name != null) fb_feedform_params.putString("name", fb_attachment_layout__name);
                if(fb_attachment_layout__caption != null) fb_feedform_params.putString("caption", fb_attachment_layout__caption);
                if(fb_attachment_layout__userMsgPrompt != null)
                {
                    fb_feedform_params.putString("description", fb_attachment_layout__userMsgPrompt);
                    fb_feedform_params.putString("message", fb_attachment_layout__userMsgPrompt);
                }
                if(fb_attachment_layout__iconSrc != null) fb_feedform_params.putString("picture", fb_attachment_layout__iconSrc);
                break;
        }
    }
    
    /**
     * Call before setting the fields of a new post, so values from an earlier post are not sent
     * again.
     */
    public void prepareFeedPost()
    {
        fb_attachment_layout__userMsgPrompt = null;
        fb_attachment_layout__name	        = null;
        fb_attachment_layout__link      	= null;
        fb_attachment_layout__caption   	= null;
        fb_attachment_layout__description   = null;
        fb_attachment_layout__iconSrc       = null;
        fb_attachment_layout__iconLink      = null;
        fb_attachment_layout__properties    = null;
    }
    
    public void setAttachmentUserMsgPrompt(String userMsgPrompt){ }
    /**
     * new String(null) throws NullPointerException, so these setters need non-null arguments.
     */
    public void setAttachmentName(String name)          { fb_attachment_layout__name = new String(name); }
    public void setAttachmentLink(String link)          { fb_attachment_layout__link = new String(link); }
    public void setAttachmentCaption(String caption)    { fb_attachment_layout__caption = new String(caption); }
    public void setAttachmentDescription(String description)  { fb_attachment_layout__description = new String(description); }
    public void setAttachmentIconSrc(String iconSrc){ fb_attachment_layout__iconSrc = new String(iconSrc); }
    public void setAttachmentIconLink(String iconLink){ }
    public void setAttachmentProperties(String properties) { }

    /**
     * Starts a new query, dropping any uids appended before. queryStringOtherUsers__setUid must
     * follow with index 0 first.
     */
    public void queryStringOtherUsers__init()
    {
        fql__other_users = null;
        fql__other_users = new StringBuffer("SELECT uid, name, pic_square, is_app_user FROM user WHERE ");
    }
    public void queryStringOtherUsers__setUid(StringBuffer uid, int index)
    {
        // Every uid after the first is joined with OR. For example uids 5 and 7 give "... WHERE
        // uid = 5 OR uid = 7".
        if (index != 0) fql__other_users.append(" OR ");
        fql__other_users.append("uid = ");
        fql__other_users.append(uid);
    }
    public void queryStringOtherUsers__complete()
    {
    }

    public void gs60FacebookConnectMgr_onActivityResultCallback(int requestCode,
			int resultCode, Intent data) {

    	

    	// Only this request code is passed to the active session, whose state callback reports a
    	// login. resultCode 0 is Activity.RESULT_CANCELED: a cancelled login reports failure on
    	// slot 0 and clears its menu ids.
    	if (64206 == requestCode)
    	{

    		if (null != Session.getActiveSession())
    		{
    			Session.getActiveSession().onActivityResult(GS60_Android_Main.gs60_android_main, requestCode, resultCode, data);
    		}
    	}

    	if(resultCode == 0)
    	{
    		returnFailureFocus(0, 2);
    	}
    }
    
    
    /**
     * Shared failure handling for AsyncFacebookRunner requests. Facebook errors set code -1, the
     * file, I/O and URL failures set -2, and every case reports on slot 0.
     */
    private abstract class GS60RequestListener implements AsyncFacebookRunner.RequestListener
    {
        public void onFacebookError(FacebookError e, final Object state)
        {
            fb_did_get_callback = true;
            fb_connect__result = new StringBuffer("We're sorry, the connection was not successful.");
            fb_connect__network_result_code = -1;
            /*
             {"error":{"message":"(#200) Requires extended permission: offline_access","type":"OAuthException","code":200}}
             {"error":{"message":"(#601) Parameter id must be an Integer","type":"OAuthException","code":601}}
             */
            facebookErrorAction(e.getErrorCode());
            returnFailureFocus(0, 20);
        }
        public void onFileNotFoundException(FileNotFoundException e, final Object state)
        {
            fb_connect__network_result_code = -2;
            fb_connect__result = new StringBuffer("We're sorry, the connection was not successful.");
            fb_did_get_callback = true;
            returnFailureFocus(0, 21);
        }
        public void onIOException(IOException e, final Object state)
        {
            fb_connect__network_result_code = -2;
            fb_connect__result = new StringBuffer("We're sorry, the connection was not successful.");
            fb_did_get_callback = true;
            returnFailureFocus(0, 22);
        }
        public void onMalformedURLException(MalformedURLException e, final Object state)
        {
            fb_connect__network_result_code = -2;
            fb_connect__result = new StringBuffer("We're sorry, the connection was not successful.");
            fb_did_get_callback = true;
            returnFailureFocus(0, 24);
        }
    }
    
    private abstract class GS60DialogListener implements Facebook.DialogListener
    {
        public void onFacebookError(FacebookError e)
        {
            fb_connect__result = new StringBuffer("We're sorry, the connection was not successful.");
            fb_connect__network_result_code = -1;
            facebookErrorAction(e.getErrorCode());
            returnFailureFocus(0, 17);
        }
        public void onError(DialogError e)
        {
            fb_connect__network_result_code = -2;
            fb_connect__result = new StringBuffer("We're sorry, the connection was not successful.");
            returnFailureFocus(0, 18);
        }
        public void onCancel()
        {
            fb_did_get_callback = true;
            fb_connect__network_result_code = 1;
            returnFailureFocus(0, 19);
        }
    }
    
    /**
     * Expects the reply as a bare JSON array. responseFacebookErrorCheck treats an array as no
     * error, because an array does not parse as a JSONObject.
     */
    private class OtherUsersRequestListener extends GS60RequestListener
    {
        public void onComplete(final String response, final Object state)
        {
            fb_did_get_callback = true;
            try
            {
                responseFacebookErrorCheck(response);
                
                JSONArray   jarray = new JSONArray(response);
                for (int i = 0; i < fb_request_result__num_other_users; ++i)
                {
                    if (other_users[i].profile_pic != null)
                    {
                        other_users[i].profile_pic.ReleaseImage();
                    }
                }

                fb_request_result__num_other_users = jarray.length();
                other_users = null;
                other_users = new UserData[fb_request_result__num_other_users];
                for (int i = 0; i < fb_request_result__num_other_users; ++i)
                {
                    String name         =   jarray.getJSONObject(i).getString("name");
                    String uid          =   jarray.getJSONObject(i).getString("uid");
                    String pic          =   jarray.getJSONObject(i).getString("pic_square");
                    String app_user     =   jarray.getJSONObject(i).getString("is_app_user");
                    other_users[i] = new UserData(name, uid, pic, (app_user.equals("true") == true));
                }
                returnSuccessFocus(4, 15);
            }catch (JSONException e)
            {
                fb_connect__result = new StringBuffer("We're sorry, the connection was not successful.");
                if (menu_id__connect_failure[4] != 0) applet.menu_mgr.ActivateMenu(menu_id__connect_failure[4]);
            }catch (FacebookError e)
            {

                fb_connect__result = new StringBuffer("We're sorry, the connection was not successful.");
                facebookErrorAction(e.getErrorCode());
                returnFailureFocus(4, 16);
            }
        }
    }
    
    /**
     * Reads offline_access from the first row. The value "0" means no permission and any other
     * value means granted. A missing key throws and fails with 10.
     */
    private class PermissionsRequestListener extends GS60RequestListener
    {
        public void onComplete(final String response, final Object state)
        {
            fb_did_get_callback = true;
            try
            {
                responseFacebookErrorCheck(response);
                
                JSONArray   jarray = new JSONArray(response);
                JSONObject	user_permissions = jarray.getJSONObject(0);
                fb_request_result__has_offline_access_permissions = (!user_permissions.getString("offline_access").equals("0")) ? true : false;
                returnSuccessFocus(1, 9);
            }catch (JSONException e)
            {
                fb_connect__result = new StringBuffer("We're sorry, the connection was not successful.");
                    returnFailureFocus(1, 10);
            }catch (FacebookError e)
            {

                fb_connect__result = new StringBuffer("We're sorry, the connection was not successful.");
                facebookErrorAction(e.getErrorCode());
                returnFailureFocus(1, 11);

            }
        }
    }
    
    /**
     * Any completed reply counts as logged out. The token and expiry are reset before Save can
     * persist them, and slot 2 gets the success.
     */
    private class LogoutRequestListener extends GS60RequestListener
    {
        public void onComplete(final String response, final Object state)
        {
            fb_did_get_callback = true;
            fb_access_token = null;
            fb_expires_in = new String("0");
            fb_connect__status_check_result_type = 1;
            returnSuccessFocus(2, 8);
        }
    }
    
    /**
     * Marks the user as logged in and the own profile as stale so Process fetches it. No menu is
     * activated here.
     */
    private final class LoginDialogListener extends GS60DialogListener
    {
        public void onComplete(Bundle values)
        {
            fb_did_get_callback = true;
            fb_connect__status_check_result_type = 2;
            fb_self_data_load_status = 0;
            fb_last_self_data_connect_time = (int)(System.currentTimeMillis()/1000) - 300;   
        }
    }
    
    private final class PermissionsDialogListener extends GS60DialogListener
    {
        public void onComplete(Bundle values)
        {
            fb_did_get_callback = true;
            fb_request_result__has_offline_access_permissions = true;
            returnSuccessFocus(1, 3);
        }
        /**
         * Unlike the base onCancel, this also clears the offline flag.
         */
        public void onCancel()
        {
            fb_did_get_callback = true;
            fb_connect__network_result_code = 1;
            fb_request_result__has_offline_access_permissions = false;
            returnFailureFocus(0, 4);
        }
    }

    /**
     * One user row. Both constructors leave profile_pic null until a draw method loads it from
     * profile_pic_fname.
     */
    static class UserData
    {
        String  name;
        String  uid;
        String  profile_pic_fname;
        GS60_Android_Image profile_pic;
        boolean is_app_user;
        public UserData()
        {
            name            = null;
            uid             = null;
            profile_pic_fname     = null;
            is_app_user     = false;
        }
        /**
         * Copies every string, so none of the arguments may be null.
         */
        public UserData(String  _name, String _uid, String _pic_fname, boolean _is_app_user)
        {
            name            = new String(_name);
            uid             = new String(_uid);
            profile_pic_fname     = new String(_pic_fname);
            is_app_user     = _is_app_user;
        }
    };
    

	private void RequestAuthorization( boolean allowUI) {


		fb_session =  Session.getActiveSession();
		
		// a session exists but is neither open nor closed yet: open it for reading
	    if ((fb_session != null) && !fb_session.isOpened() && !fb_session.isClosed()) {

	        callback_counter = 1;
	        fb_session.openForRead(new Session.OpenRequest(GS60_Android_Main.gs60_android_main)
	                .setCallback(callback));
	    } else {
			// allowUI decides whether the SDK may show its login screen. With false, only cached
			// credentials can open the session.
			callback_counter = 0;
	        fb_session = Session.openActiveSession(GS60_Android_Main.gs60_android_main, allowUI, callback);
	    
	    }		
	}


	/**
	 * Returns true only when publish_actions was missing for an open session and a permission
	 * request was started. The post then happens in onSessionStateChange once the session reopens.
	 * Returns false when the permission is already there or the session is not open. fb_session must
	 * not be null here.
	 */
	public boolean RequestPermission(int requestCode) {
		List<String> permissions = fb_session.getPermissions();
	    if (!permissions.containsAll(PERMISSIONS) && fb_session.isOpened()) {
	        if(requestCode == REAUTHORIZE_ACTIVITY__REQUEST_PERMISSION_BEFORE_FEED_POSTING){
	        	post_feed_after_authorization = true;
	        }
	    	Session.NewPermissionsRequest newPermissionsRequest = new Session
	            .NewPermissionsRequest(GS60_Android_Main.gs60_android_main, PERMISSIONS);
	        fb_session.requestNewPublishPermissions(newPermissionsRequest);
	        return true;
	    }
	 
	    return false;

	}

	/**
	 * Needs an open session and a parsed own profile. Right after a login, actions 5, 6, 9 and 10
	 * therefore take their logged-out branches until parseUserData has run.
	 */
	public boolean isLoggedIn() {
		return fb_session != null && fb_session.isOpened() && my_data != null;
	}
	
	/**
	 * When the state is open, it first runs the post deferred by case 9 or RequestPermission,
	 * asking for publish permission first if it is still missing. It then reports failure whenever
	 * isLoggedIn is false. Because isLoggedIn needs my_data, a session that has just opened,
	 * before its profile arrives, also reaches that branch.
	 */
	private void onSessionStateChange(Session session, SessionState state, Exception exception) {
	    
	    if (state.isOpened()) {

 			if (post_feed_after_authorization) {
	    		post_feed_after_authorization = false;
		    	if(fb_attachment_layout__userMsgPrompt != null)
				{
					if(!RequestPermission(REAUTHORIZE_ACTIVITY__REQUEST_PERMISSION_BEFORE_FEED_POSTING))
					{
				        displayFeedPostPromptUsingGraph();
	
					}
		                
		    	}
		    	else
		    	{
		            displayFeedPostPrompt();
		    	}
			}

		} 
 		else if (state.isClosed()) {
 			
 		}
 		
 		if(!isLoggedIn())
 		{
 			if (exception == null)
 			{
 				returnFailureFocus(2, 27);
 			}
 			else
 			{
 				// With an exception, any post still deferred is dropped and the failure goes to
 				// slot 1 instead of slot 2.
 				post_feed_after_authorization = false;
 				returnFailureFocus(1, 27);
 			}
 		}
    }
    
}
