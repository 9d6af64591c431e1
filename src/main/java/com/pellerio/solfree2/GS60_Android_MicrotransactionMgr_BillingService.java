/*
 * Binds to the Market in-app billing service, sends it billing requests, and handles the intents
 * it broadcasts back. Each public entry point wraps its call in a BillingRequest subclass. That
 * request runs at once when mService is connected; otherwise it is queued in mPendingRequests
 * until onServiceConnected drains the queue. Accepted requests are kept in mSentRequests under
 * their request ID, so a later RESPONSE_CODE intent can be matched in checkResponseCode.
 * PURCHASE_STATE_CHANGED intents are validated against a server on a worker thread, and each order
 * is then reported to the applet under the shared sync lock. The service binder, both request
 * collections and the applet are static, so every instance of this service shares them.
 */
package com.pellerio.solfree2;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IMarketBillingService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* Service that talks to the Market in-app billing service and validates purchases.
*/
public class GS60_Android_MicrotransactionMgr_BillingService extends Service implements ServiceConnection
{
	  /**
	   * Android creates a declared Service through a no-argument constructor; such instances still
	   * see the static applet stored by the other constructor.
	   */
	  public GS60_Android_MicrotransactionMgr_BillingService()
     {
         super();
     }
     /**
      * Stores the applet in the static field, so instances the system creates later through the
      * no-argument constructor can reach it too.
      */
     public GS60_Android_MicrotransactionMgr_BillingService(GS60_Applet _applet)
     {
     	applet = _applet;
     }
     /**
      * Gives an instance created with new a base context, so bindService, getPackageName and the
      * other Context calls work; call it before running any request.
      */
     public void setContext(Context context) {
         attachBaseContext(context);
     }

    /**
     * Returning null means nothing can bind to this service; it is driven only by start intents
     * and its own direct calls.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Dispatches on the intent's action, and does nothing until
     * GS60_MicrotransactionMgr.gs60_billing_service is set; a null intent is skipped.
     */
    @Override
    public void onStart(Intent intent, int startId) {
    		
    		if( GS60_MicrotransactionMgr.gs60_billing_service == null )	return;
    	
    		if( intent != null)
    		{
	        String action = intent.getAction();
	        // The startId travels with the request, so runPendingRequests can later stop the
	        // service up to this start.
	        if ( action.equals( "com.pellerio.GET_PURCHASE_INFORMATION" ) ) {
	            String notifyId = intent.getStringExtra("notification_id");
	            getPurchaseInformation(startId, new String[] { notifyId });
	        } else if (action.equals( "com.android.vending.billing.PURCHASE_STATE_CHANGED" )) {
	            purchaseStateChanged(intent, startId);
	        } else if (action.equals( "com.android.vending.billing.RESPONSE_CODE" )) {
	            checkResponseCode(intent);
	        }
    		}
    		
    }

    /**
     * Requests waiting for the bind to finish, run in first-in first-out order by
     * runPendingRequests.
     */
    private static LinkedList<BillingRequest> mPendingRequests = 
    		new LinkedList<BillingRequest>();
  /**
   * Requests the Market service accepted, keyed by the request ID it returned; checkResponseCode
   * looks them up and removes them.
   */
  private static HashMap<Long, BillingRequest> mSentRequests = 
  		new HashMap<Long, BillingRequest>();
  
		/**
		 * Binder proxy to the Market service. It is null before onServiceConnected, and again
		 * after a disconnect or any RemoteException, which makes runIfConnected fall back to
		 * binding.
		 */
		private static IMarketBillingService mService;

  
  
  /**
   * Each entry point builds a request and runs or queues it; false means the service was not
   * connected and binding also failed.
   */
  public boolean checkBillingSupported() {
      return new CheckBillingSupported().runRequest();
  }

 public boolean restoreTransactions() {
     return new RestoreTransactions().runRequest();
 }
 
 public boolean requestPurchase(String productId) {
     return new RequestPurchase(productId).runRequest();
 }

 public boolean getPurchaseInformation(int startId, String[] notifyIds) {
     return new GetPurchaseInformation(startId, notifyIds).runRequest();
 }

 private boolean confirmNotifications(int startId, String[] notifyIds) {
     return new ConfirmNotifications(startId, notifyIds).runRequest();
 }
 
 /**
  * True only means bindService accepted the bind; the connection itself arrives later in
  * onServiceConnected. The package is set so the intent resolves only inside that app. A
  * SecurityException from binding counts as failure.
  */
 private boolean bindToMarketBillingService() {
 	boolean bindResult;
     try {
        bindResult = bindService(
            new Intent("com.android.vending.billing.MarketBillingService.BIND").setPackage("com.android.vending"),
            this, // ServiceConnection.
            Context.BIND_AUTO_CREATE);
        if (bindResult) {
            return true;
        }
     } catch (SecurityException e) {
     }
     
     return false;
 }

 /**
  * Reads the nonce and orders from the signed JSON and drops notifications whose nonce is not
  * known. It then validates on a worker thread, reports every order and, if the server gave a
  * final answer, confirms the notifications.
  */
 private void purchaseStateChanged(Intent intent, int startId) {
 String signedData = intent.getStringExtra("inapp_signed_data");
 String signature = intent.getStringExtra("inapp_signature");

 // Without signed data there is nothing to validate; a null signature still continues and
 // String.valueOf sends it as the text null.
 if(signedData == null)	return;
 	
 long temp_nonce;
 int temp_numTransactions = 0;
 JSONArray temp_jArray;
 
 try
 {
    JSONObject jObject = new JSONObject(signedData);
    
    // optLong gives 0 when the nonce is missing; missing orders leave numTransactions at 0, so the
    // reporting loop does nothing.
    temp_nonce = jObject.optLong("nonce");
    
    temp_jArray = jObject.optJSONArray("orders");
    if(temp_jArray != null)
    {
    		temp_numTransactions = temp_jArray.length();
    }
 }catch (JSONException e) {
 			// Malformed JSON is dropped before any nonce check or server call.
 			return;
}

// The anonymous Thread can only capture final locals, and the temp_ variables are assigned on more
// than one path, so they are copied here.
final long nonce = temp_nonce;
final int numTransactions = temp_numTransactions;
final JSONArray final_jArray = temp_jArray;
final int final_startId = startId;

// ignore notifications for requests we no longer know about
if( !GS60_MicrotransactionMgr.isNonceKnown(nonce) )
{
	return;
}

// validate the purchase with the server on a separate thread
Thread t = new Thread() {
	 @Override
	 public void run()
	 {
		 boolean validation_success = false;
		 boolean validation_retry = true;
		 
		 HttpURLConnection conn = null;
	
		 // This block runs once; the break on a null connection jumps straight to reporting, with
		 // validation_success still false.
		 do
		 {
			 try
			{
				conn = (HttpURLConnection) (new URL( GS60_Net.ServerURL( "https://iap.example/cgi-bin/shared/iap_validate.php" ) )).openConnection();
		
				if( conn == null )	break;
				
				// The body is form-encoded, with both the signature and the signed data
				// URL-encoded as UTF-8.
				String requestString = "app_ver=2.10.3";
				requestString += "&signature=" + URLEncoder.encode( String.valueOf( signature ), "UTF-8" );
				requestString += "&signed_data=" + URLEncoder.encode( signedData, "UTF-8" );
				
				byte[] post_data = requestString.getBytes();
		
				//adds in request properties from platform specific implementation
				Hashtable hash = new Hashtable();
		
				// Whatever header entries GS60_Net puts into the table are copied onto the
				// connection as request properties.
				GS60_Net.AppendHwidAndWhatnotToRequestHashtable( hash );
		
				Enumeration keys = hash.keys();
				while( keys.hasMoreElements() ) {
					String key = (String) keys.nextElement();
					conn.setRequestProperty(key, (String) hash.get(key));
				}
				hash.clear();
		
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
	 			 conn.setRequestProperty("Iap-Provider", "google");
		
				conn.setUseCaches(false);
				conn.setDoOutput(true);
				conn.setDoInput(true);
				// Fixed-length streaming sends the body unbuffered and requires exactly
				// post_data.length bytes to be written.
				conn.setFixedLengthStreamingMode(post_data.length);
				conn.setRequestProperty("Content-Length", "" + post_data.length );
				
				//**    After setting up all the configuration stuff, connect by sending stuff

				conn.connect();
				
				//*   Send the request.
		
				OutputStream os = conn.getOutputStream();
				
				os.write(post_data);
				os.close();
		
				//*    Read in the response returned by the server
		
				InputStream is = conn.getInputStream();
	
				ByteArrayOutputStream bStrm = new ByteArrayOutputStream();
		
				int count;
				byte buf[] = new byte[1024];
				// Reads the whole response into memory in 1024-byte chunks until read returns -1
				// at end of stream.
				while ((count = is.read(buf)) != -1) {
					bStrm.write(buf, 0, count);
					Thread.yield();
				}
				buf = bStrm.toByteArray();
				
				// Decoded with the platform default charset; only two marker substrings are looked
				// for.
				String returned_string = new String( buf );
				
				if( returned_string != null )
				{
					// A response containing success=1~~~ sets success and ends retry. One
					// containing retry=0~~~ leaves success false but ends retry. Any other
					// response, or any exception above, leaves success false and retry true.
					if( returned_string.indexOf( "success=1~~~" ) >= 0 )
					{
						validation_success = true;
						validation_retry = false;
					}
					else
					if( returned_string.indexOf( "retry=0~~~" ) >= 0 )
					{
						validation_retry = false;
					}
				}
		
			}
		    catch(Exception ex)
		    {
		    }
	
		    
		 	// Disconnect is attempted every time; a null connection throws there, and the
		 	// exception is swallowed.
		 	try{conn.disconnect();}catch(Exception ex2){}
		 	
		 }while( false );
		 
		 // Reporting holds the same sync lock the view takes for input, so applet callbacks never
		 // interleave with touch or key handling.
		 synchronized (GS60_Android_Main.gs60_android_main.sync) 
    	{
		 ArrayList<String> notifyList = new ArrayList<String>();
		  
		  do
		  {
			  try
			  {
			      // The discarded getString and getLong calls still throw JSONException when a
			      // field is missing; that ends the loop early, while the nonce is still removed
			      // below.
			      for (int i = 0; i < numTransactions; i++) {
			          JSONObject jElement = final_jArray.getJSONObject(i);
			          int response = jElement.getInt("purchaseState");
			          // An out-of-range purchaseState maps to CANCELED, so it lands in the failure
			          // branch.
			          PurchaseState purchaseState = PurchaseState.valueOf(response);
			          String productId = jElement.getString("productId");
			          jElement.getString("packageName");
			          jElement.getLong("purchaseTime");
			          jElement.optString("orderId", "");
			          String notifyId = null;
			          if (jElement.has("notificationId")) {
			              notifyId = jElement.getString("notificationId");
			              notifyList.add(notifyId);
			          }
			          jElement.optString("developerPayload", null);
	
			          // If the applet or its managers are gone, run returns here, with no further
			          // orders reported and no nonce removal or confirmation.
			          if(applet == null )	return; 
			          if(applet.m_GS60_MicrotransactionMgr == null )	return; 
			          if(applet.menu_mgr == null )	return; 
			          int status;
			          applet.m_GS60_MicrotransactionMgr.temp_purchase_user_int = Integer.MIN_VALUE;
			          
				
			          // Status codes: 1 means validated and PURCHASED with a notification ID, 2
			          // means validated and PURCHASED without one, 4 means REFUNDED, and 3 covers
			          // everything else. For example, a PURCHASED order whose server check failed
			          // gets 3.
			          if(validation_success == true && purchaseState == PurchaseState.PURCHASED)
			          {
			        	  if( notifyId != null )
			        	  {
			        		  status = 1;
			        		  applet.m_GS60_MicrotransactionMgr.HELPER_UserIntQueue_Lookup(productId, true);
			        		  
								GS60_Android_Main.gs60_android_main.reportMicrotransactionSuccessToPartners(productId, 1);	
			        	  }
			        	  else
			        	  {
			        		  status = 2;
			        	  }
			          }
			          else
			        if( purchaseState == PurchaseState.REFUNDED )
			        {
			        	status = 4;
			        }
			          else
			          {
			        	  status = 3;
			        	  applet.m_GS60_MicrotransactionMgr.HELPER_UserIntQueue_Lookup(productId, true);
			        	  
			        	  // A failure is reported to partners only when the server's answer was
			        	  // final; an inconclusive check reports status 3 without it.
			        	  if( validation_retry == false )
     				{
     					GS60_Android_Main.gs60_android_main.reportMicrotransactionFailureToPartners(productId, 1);
     				}
			          }
			          
			         // Each order triggers one callback carrying its status, its product ID, the
			         // constant 1 and GS60_MicrotransactionMgr.purchase_attempted.
			         applet.menu_mgr.GS60_Microtransaction_Callback(status, productId, 1, GS60_MicrotransactionMgr.purchase_attempted);
	
			      }
			  }catch (JSONException e) {
			 	}
			 	
			 	// The nonce is removed once the orders are processed, even when a JSONException
			 	// cut the loop short.
			 	GS60_MicrotransactionMgr.removeNonce(nonce );
	
			 	if( notifyList.isEmpty() == false )
			 	{
			 		// Notifications are confirmed only after a final server answer (success, or
			 		// retry=0); after an inconclusive check they stay unconfirmed.
			 		if( validation_retry == false )
			 		{
				     String[] notifyIds = notifyList.toArray(new String[notifyList.size()]);
				     confirmNotifications(final_startId, notifyIds);
			 		}
			 	}

			 }while( false );
	 }
}};
t.start();

}

  
  /**
   * Matches a RESPONSE_CODE intent to its sent request through request_id; a missing ID reads as
   * -1 and matches nothing. An unknown code index maps to RESULT_ERROR.
   */
  private void checkResponseCode(Intent intent) {
	  
	// These early returns happen before the remove below, so a matching entry stays in
	// mSentRequests.
	if( applet == null )	return;
	if( applet.menu_mgr == null )	return;

      long requestId = intent.getLongExtra("request_id", -1);
      BillingRequest request = mSentRequests.get(requestId);
      
      int responseCodeIndex = intent.getIntExtra("response_code", 
      		ResponseCode.RESULT_ERROR.ordinal());
      ResponseCode responseCode = ResponseCode.valueOf(responseCodeIndex);

      if (request != null) {
          request.responseCodeReceived(responseCode);
          if( responseCode != ResponseCode.RESULT_OK )
          {
          	// For example, RESULT_USER_CANCELED sets network_result_code to 1, and
          	// RESULT_SERVICE_UNAVAILABLE sets it to 0.
          	GS60_MicrotransactionMgr.network_result_code = ( (responseCode == ResponseCode.RESULT_USER_CANCELED)?( 1 ) : ( 0 ) );
          	
         		String notifyId = intent.getStringExtra("notification_id");
         		if( notifyId != null )
         		{
         	       // Failure callbacks use status 3. They pass the notification ID, or the text
         	       // ERROR when there is none, in the product position.
         	       applet.menu_mgr.GS60_Microtransaction_Callback(3, notifyId, 1, GS60_MicrotransactionMgr.purchase_attempted);
         	       				GS60_Android_Main.gs60_android_main.reportMicrotransactionFailureToPartners(notifyId, 1);	
         		}
         		else
         		{
 			       applet.menu_mgr.GS60_Microtransaction_Callback(3, "ERROR", 1, GS60_MicrotransactionMgr.purchase_attempted);

         		}
          }
      }

      // Removed whether or not a request matched, so each request ID is handled at most once.
      mSentRequests.remove(requestId);
  }

/**
 * unbindService throws IllegalArgumentException when not bound; it is swallowed, so calling this
 * twice is harmless.
 */
public void unbindService() {
      try {
          unbindService(this);
      } catch (IllegalArgumentException e) {
      }
  }

  private static GS60_Applet applet;
  /**
   * Runs queued requests in order. At the first one that cannot run, it rebinds and returns,
   * leaving that request and the rest queued.
   */
  private void runPendingRequests() {
      int maxStartId = -1;
      for (;;) {
          BillingRequest request = mPendingRequests.peek();
          if (request == null) {
              break;
          }
          if (request.runIfConnected()) {
              // Remove the request
              mPendingRequests.remove();
              if (maxStartId < request.getStartId()) {
                  maxStartId = request.getStartId();
              }
          } else {
              // Not connected; bind again and stop running requests for now.
              bindToMarketBillingService();
              return;
          }
      }
      // stopSelf(int) stops the service only if no start came after maxStartId. Requests with
      // start ID -1 never raise maxStartId, so a queue holding only those never stops the service.
      if (maxStartId >= 0) {
          // Stop the service, but only based on the most recent request.
          stopSelf(maxStartId);
      }
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
      // Once the binder is wrapped, every request queued while binding runs at once.
      mService = IMarketBillingService.Stub.asInterface(service);
      runPendingRequests();
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
      // Called when the process crashes.
      mService = null;
  }

  /**
   * The base class for all requests sent to the MarketBillingService.
   * The service returns a request ID, which is remembered so that the
   * response code received later can be matched to the request.
   */
  public abstract class BillingRequest {
      /**
       * The ID the Market service returned from run; negative means it is not tracked for a
       * response.
       */
      protected long mRequestId;
      /**
       * Start ID of the onStart call that caused this request, or -1 when it is not tied to one.
       */
      private final int mStartId;
       
      public BillingRequest(int startId) {
          mStartId = startId;
      }
      
      public int getStartId() {
          return mStartId;
      }

      /**
       * Runs the request now if the service is connected; otherwise binds
       * to the service and queues the request.
       * @return false if binding to the service failed
       */
      public boolean runRequest() {
          // Runs at once when connected; otherwise the request is queued, but only if bindService
          // accepted the bind.
          if (runIfConnected()) {
              return true;
          }
          
          // Remember the request
          if( bindToMarketBillingService() )
          {
              mPendingRequests.add(this);
              return true;
          }
          // When binding fails the request is dropped, not queued.
          return false;
      }
      
      /**
       * Try running the request directly if the service is already connected.
       * @return true if the request ran successfully; false if the service needs to
       * be connected first.
       */
      public boolean runIfConnected() {
          // Returns true even when run gave a negative ID, which just leaves the request out of
          // mSentRequests. A RemoteException clears mService and returns false, which makes
          // runPendingRequests rebind.
          if (mService != null) {
              try {
                  mRequestId = run();
                  
                  // Remember the request by ID for the response
                  if (mRequestId >= 0) {
                      mSentRequests.put(mRequestId, this);
                  }                           
                  
                  return true;
              } catch (RemoteException e) {
                  onRemoteException(e);
              }
          }
          return false;
      }

      protected void onRemoteException(RemoteException e) {
          mService = null;
      }
      
      abstract protected long run() throws RemoteException;

      /**
       * This is called when the Market service sends a response back to this
       * request.
       * @param response the response code from the Market application
       */
      protected void responseCodeReceived(ResponseCode response) {
      }

    /**
     * Each request bundle names the method and carries API version 1 and this app's package name.
     */
    protected Bundle makeRequestBundle(String method) {
        Bundle request = new Bundle();
        request.putString("BILLING_REQUEST", method);
        request.putInt("API_VERSION", 1);
        request.putString("PACKAGE_NAME", GS60_Android_MicrotransactionMgr_BillingService.this.getPackageName());
        return request;
    }
    
    protected void logResponseCode(String method, Bundle response) {
        ResponseCode.valueOf(response.getInt("RESPONSE_CODE"));
    }
  }

  /**
   * Stores whether billing is supported in a static flag. It returns -1, so it is never tracked in
   * mSentRequests.
   */
  class CheckBillingSupported extends BillingRequest {
      public CheckBillingSupported() {
          super(-1); // This is a billing request, but doesn't use a start ID
      }

      @Override
      protected long run() throws RemoteException {
          Bundle request = makeRequestBundle("CHECK_BILLING_SUPPORTED");
          Bundle response = mService.sendBillingRequest(request);
          logResponseCode("CheckBillingSupported", response);
          int responseCodeIndex = response.getInt("RESPONSE_CODE");
          // RESULT_OK has ordinal 0, so only a response code of 0 counts as supported.
          boolean billingSupported = (responseCodeIndex == ResponseCode.RESULT_OK.ordinal());
          GS60_MicrotransactionMgr.gs60_billing_supported = billingSupported;
          return -1L;
      }
  }

  /**
   * Asks the Market service for a purchase intent for one item and hands it to
   * GS60_MicrotransactionMgr.activeItemPurchasePage.
   */
  class RequestPurchase extends BillingRequest {
      public final String mProductId;

      public final String mDeveloperPayload;

      public RequestPurchase(String itemId) {
          this(itemId, null);
      }

      public RequestPurchase(String itemId, String developerPayload) {
          super(-1); // This is a purchase request, but doesn't use a start ID
          mProductId = itemId;
          mDeveloperPayload = developerPayload;
      }

      @Override
      protected long run() throws RemoteException {
          long requestId = -1L;
          Bundle request = makeRequestBundle("REQUEST_PURCHASE");
          request.putString("ITEM_ID", mProductId);
          Bundle response = mService.sendBillingRequest(request);
          PendingIntent pendingIntent = (PendingIntent)
                  response.getParcelable("PURCHASE_INTENT");
          // Without a PURCHASE_INTENT the request ID stays -1, so no response code is matched to
          // this purchase.
          if (pendingIntent != null) {
              Intent intent = new Intent();
              
              GS60_MicrotransactionMgr.activeItemPurchasePage( pendingIntent, intent );
              
              requestId = response.getLong("REQUEST_ID", -1L);
          }
          
          return requestId;
      }

      @Override
      protected void responseCodeReceived(ResponseCode response) {
      }
  }

  /**
   * Acknowledges the given notification IDs to the Market service; purchaseStateChanged runs it
   * only after a final validation answer.
   */
  class ConfirmNotifications extends BillingRequest {
      final String[] mNotifyIds;

      public ConfirmNotifications(int startId, String[] notifyIds)
      {
          super(startId);
          mNotifyIds = notifyIds;
      }

      @Override
      protected long run() throws RemoteException {
          Bundle request = makeRequestBundle("CONFIRM_NOTIFICATIONS");
          request.putStringArray("NOTIFY_IDS", mNotifyIds);
          Bundle response = mService.sendBillingRequest(request);
          logResponseCode("confirmNotifications", response);
          return response.getLong("REQUEST_ID", -1L);
      }
  }

  /**
   * Asks for the purchase details behind the notification IDs. Each run generates a fresh nonce,
   * and that nonce arrives with the signed data in purchaseStateChanged.
   */
  class GetPurchaseInformation extends BillingRequest {
      long mNonce;
      final String[] mNotifyIds;

      public GetPurchaseInformation(int startId, String[] notifyIds)
      {
          super(startId);
          mNotifyIds = notifyIds;
      }

      @Override
      protected long run() throws RemoteException {
          Bundle request = makeRequestBundle("GET_PURCHASE_INFORMATION");
          mNonce = GS60_MicrotransactionMgr.generateNonce();
          request.putLong("NONCE", mNonce);
          request.putStringArray("NOTIFY_IDS", mNotifyIds);
          Bundle response = mService.sendBillingRequest(request);
          logResponseCode("GetPurchaseInformation", response);
          
          return response.getLong("REQUEST_ID", -1L);
      }

      @Override
      protected void onRemoteException(RemoteException e) {
          super.onRemoteException(e);
          GS60_MicrotransactionMgr.removeNonce(mNonce);
      }
  }

  /**
   * Requests all past transactions with its own nonce, removed again if the binder call throws.
   */
  class RestoreTransactions extends BillingRequest {

      long mNonce;
      
      public RestoreTransactions() {
          super(-1); // This is a refund request, but doesn't need a start ID
      }

      @Override
      protected long run() throws RemoteException {
          Bundle request = makeRequestBundle("RESTORE_TRANSACTIONS");
          mNonce = GS60_MicrotransactionMgr.generateNonce();
          request.putLong("NONCE", mNonce);
          Bundle response = mService.sendBillingRequest(request);
          logResponseCode("restoreTransactions", response);
          return response.getLong("REQUEST_ID", -1L);
      }

      @Override
      protected void onRemoteException(RemoteException e) {
          super.onRemoteException(e);
          GS60_MicrotransactionMgr.removeNonce(mNonce);
      }

      @Override
      protected void responseCodeReceived(ResponseCode response) {
      }
  }
  /**
   * Ordinals 0, 1 and 2 match the integer purchaseState in the order JSON, so the constant order
   * must not change; any other index, such as 7, becomes CANCELED.
   */
  public enum PurchaseState 
  {
	      // Responses to requestPurchase or restoreTransactions.
      PURCHASED , // User was charged for the order.
      CANCELED,   // The charge failed on the server.
      REFUNDED ;   // User received a refund for the order.

      // Converts from an ordinal value to the PurchaseState
      public static PurchaseState valueOf(int index) {
          PurchaseState[] values = PurchaseState.values();
          if (index < 0 || index >= values.length) {
              return CANCELED;
          }
          return values[index];
      }
  }
  /**
   * Ordinals 0 through 6 match the integer response codes from the Market service, so the order
   * must not change; an out-of-range index, such as -1, becomes RESULT_ERROR.
   */
  public enum ResponseCode 
  {
      RESULT_OK, //successful
      RESULT_USER_CANCELED, //user pressed back or canceled a dialog.
      RESULT_SERVICE_UNAVAILABLE, //network connection is down
      RESULT_BILLING_UNAVAILABLE, //billing API version is not supported for the type requested
      RESULT_ITEM_UNAVAILABLE, //requested item is not available for purchase
      RESULT_DEVELOPER_ERROR, //the application is misconfigured.
      RESULT_ERROR ;//an unknown or unexpected error has occurred.

      // Converts from an ordinal value to the ResponseCode
      public static ResponseCode valueOf(int index) {
          ResponseCode[] values = ResponseCode.values();
          if (index < 0 || index >= values.length) {
              return RESULT_ERROR;
          }
          return values[index];
      }
  }

}
