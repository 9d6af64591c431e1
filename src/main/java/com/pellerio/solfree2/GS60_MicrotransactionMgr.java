/*
 * Runs in-app purchases on top of a billing service wrapper and keeps a per-item price list and a
 * queue of pending purchases. Init must run first: it stores the applet, creates the service,
 * looks up the activity's startIntentSender by reflection and loads the saved queue. Each
 * process() call drives a countdown that starts a background thread to download item ids and
 * prices. purchase() sends a request and appends the item id with its caller value to the queue,
 * which is saved to a private file. Later lookups return that value and can remove the entry.
 */
package com.pellerio.solfree2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.SystemClock;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.HashSet;

/**
 * Price tables and the queue belong to each instance, but the billing flag, the service, the
 * reflection data and the nonce set are static and shared.
 */
class GS60_MicrotransactionMgr
{		
	private GS60_Applet applet;
	
	//Turn microtransactions on/off
	public static boolean gs60_billing_supported;
	public static GS60_Android_MicrotransactionMgr_BillingService gs60_billing_service;
	public static boolean purchase_attempted;
	
	//Polling
	private Thread price_polling__thread;
	/**
	 * Milliseconds left until the next price poll; it starts at 0, so the first process() call
	 * whose elapsed time is above zero reaches the polling branch.
	 */
	private int price_polling__msec_til_next_poll;
	private int price_polling__last_known_msec;
	
	//Item Information
	private StringBuffer item_ids[];
	private StringBuffer item_prices[];
	private int item_total_num;
	
	//Queued Purchases
	private StringBuffer queued_purchase_item_id[];
	/**
	 * Queue slots are filled from index 0 with no gaps: Append takes the first null slot, removal
	 * shifts later entries down, and Save and Lookup stop at the first null.
	 */
	private int         queued_purchase_user_int[];
	private static final int MAX_NUM_QUEUED_PURCHASES = 128;

	//Purchase Item Lookup
	public int temp_purchase_user_int;
	
	//Network Result
	public static int network_result_code;
	
	//Internal Helpers
	static private Method mStartIntentSender;
	/**
	 * One argument array is reused for every reflective startIntentSender call.
	 */
	static private Object[] mStartIntentSenderArgs = new Object[5];
	static private final Class[] START_INTENT_SENDER_SIG = new Class[] {
		IntentSender.class, Intent.class, int.class, int.class, int.class
	};
	
	public GS60_MicrotransactionMgr()
	{
		queued_purchase_item_id  = new StringBuffer[MAX_NUM_QUEUED_PURCHASES];
		queued_purchase_user_int = new int[MAX_NUM_QUEUED_PURCHASES];
		
		item_total_num = 0;
		
		price_polling__thread = null;
		price_polling__msec_til_next_poll = 0;
		price_polling__last_known_msec = 0;
	}
	
	public void Init(GS60_Applet _applet)
	{
		applet = _applet;
		
		purchase_attempted = false;
		gs60_billing_supported = false;
		
		gs60_billing_service = new GS60_Android_MicrotransactionMgr_BillingService(_applet);
		gs60_billing_service.setContext(GS60_Android_Main.mContext);
		
		try {
	            // If the lookup fails, mStartIntentSender stays null and activeItemPurchasePage
	            // falls back to PendingIntent.send.
	            mStartIntentSender = GS60_Android_Main.gs60_android_main.getClass().getMethod("startIntentSender",
	                    START_INTENT_SENDER_SIG);
	        } catch (SecurityException e) {
	            mStartIntentSender = null;
	        } catch (NoSuchMethodException e) {
	            mStartIntentSender = null;
	        }
		
		
		gs60_billing_supported = gs60_billing_service.checkBillingSupported();
		
		Load();
	}
	
	public void Release()
	{
		gs60_billing_service.unbindService();
		Save();
	}
	
	//Global Billing Enable/Disable Check
	public boolean disabledByUser()
	{
		return false;
	}
	
	//Supported in General
	public boolean supported()
	{
		return (gs60_billing_supported);
	}
	
	//Trigger Billing for Items
	public void restoreTransactions()
	{
		if(gs60_billing_supported)
		{
			// Clears the flag before the restore, so it only reflects purchases started after this
			// call.
			purchase_attempted = false;
			gs60_billing_service.restoreTransactions();		
		}
	}
	
	//Result of Status Query
	public boolean statusQueryResult_Complete()
	{
		return gs60_billing_supported;
	}
	
	//Item Information
	public boolean statusQueryResult_IsItemValid(String item_id)
	{
		if(item_id == null)
			return false;
		
		// Case-insensitive linear search over the last fetched list; it returns false until a poll
		// has parsed at least one item.
		for(int i = 0; i < item_total_num; i++)
		{
			if(item_id.equalsIgnoreCase(item_ids[i].toString()))
				return true;
		}
		
		return false;
	}
	
    public String statusQueryResult_GetItemTitle(String item_id)
    {
    	return "";
    }
    
    public String statusQueryResult_GetItemDescription(String item_id)
    {
    	return "";
    }
    
    public String statusQueryResult_GetItemPrice(String item_id)
    {
    	// Returns "" for ids missing from the last fetched list, for example before any poll has
    	// succeeded.
    	for(int i = 0; i < item_total_num; i++)
		{
			if(item_id.equalsIgnoreCase(item_ids[i].toString()))
				return item_prices[i].toString();
		}
		
		return "";    	
    }
	
	public void purchase(String item_id, int user_int)
	{
		purchase_attempted = true;
		
		try
		{
			// The queue entry is appended only when the request does not throw; the queue keeps
			// item_id's original case.
			gs60_billing_service.requestPurchase(item_id.toLowerCase());
			HELPER_UserIntQueue_Append(item_id, user_int);
		}
		catch (Exception e)
		{
			e.printStackTrace();	
			// On failure the menu manager gets status 3 with quantity 1, and the failure is also
			// reported through the main activity.
			applet.menu_mgr.GS60_Microtransaction_Callback(3, item_id, 1, purchase_attempted);
			GS60_Android_Main.gs60_android_main.reportMicrotransactionFailureToPartners(item_id, 1);
		}		
	}
	
    public int getPurchaseUserInt()
    {
    	return temp_purchase_user_int;
    }
	
	private void ConsiderPollingForPrices()
	{
		// Only one poll thread runs at a time; the thread clears this field itself when it
		// finishes.
		if(price_polling__thread != null)
			return;
		
		int cur_msec = (int) SystemClock.uptimeMillis();
		
		// Elapsed time is capped at four hours, and a negative delta counts as the full four
		// hours. Example: last 1000, now 6000 gives delta 5000, so a countdown of 3000 becomes
		// -2000 and polling starts.
		int delta = cur_msec - price_polling__last_known_msec;
		if(delta < 0)
			delta = 4 * 60 * 60 * 1000;
		if(delta > 4 * 60 * 60 * 1000)
			delta = 4 * 60 * 60 * 1000;
		price_polling__last_known_msec = cur_msec;
		
		price_polling__msec_til_next_poll -= delta;
		if(price_polling__msec_til_next_poll < 0)
		{
			//We must have all info loaded before polling for item prices
			if(!applet.gs60_save_data_loaded)
			{
				// Retries the save-data check after one second of accumulated process() time.
				price_polling__msec_til_next_poll = 1000;
			}
			else
			{
				price_polling__thread = new Thread()
				{
					@Override
					public void run()
					{
						String app_id = applet.ExternalParam_GetString__DontCallMe_UseMacroInstead("MT_APP_ID",null);
						boolean success = false;
						if(app_id == null)
						{
							price_polling__msec_til_next_poll = 1 * 1000;
						}
						else
						{
							HttpURLConnection conn = null;
							try
							{
								URL url = new URL(GS60_Net.ServerURL("https://www.gs60update.com/cgi-bin/shared/get_microtransaction_info.php?app_id=" + app_id + "&os=Android"));
								
								conn = (HttpURLConnection) url.openConnection();
							}
							catch (Exception ex) 
							{
								conn = null;
							}
							
							if(conn != null)
							{
								try
								{
									InputStream is = conn.getInputStream();
									ByteArrayOutputStream bStrm = new ByteArrayOutputStream();
									byte[] buf = new byte[1024];
									int count = 0;
						            while ((count = is.read(buf)) != -1) 
						            {
						            	bStrm.write(buf, 0, count);
						            	Thread.yield();
						            }
						            byte[] file = bStrm.toByteArray();
						            
									// Parsing replaces item_total_num and the item arrays, so it
									// holds the main activity's sync lock to avoid overlapping
									// other code that takes that lock.
									synchronized(GS60_Android_Main.gs60_android_main.sync)
									{	
										if(HELPER_ItemInfoSupport_ParseFromUpdateServer(file, file.length))
											success = true;	
									}
								}
								catch (Exception ex) 
								{				
								}
								
								// Disconnects whether or not reading and parsing succeeded.
								try { conn.disconnect(); } catch (Exception ex) {}
							}
						}
						
						// The field is cleared before scheduling so the next process() can start a
						// new thread. Success waits four hours and triggers a transaction restore;
						// any other outcome retries in two minutes.
						price_polling__thread = null;
						if(success)
						{
							price_polling__msec_til_next_poll = 4 * 60 * 60 * 1000;
							if(applet.m_GS60_MicrotransactionMgr != null)
							{
								applet.m_GS60_MicrotransactionMgr.restoreTransactions();
							}
						}
						else
							price_polling__msec_til_next_poll = 120 * 1000;						
					}
				};
				price_polling__thread.start();		
			}
		}
	}
    
    public void process()
    {
    	ConsiderPollingForPrices();
    }
    
    public boolean areItemIDsEqual(String item_id_1, String item_id_2)
    {
    	if( (item_id_1 == null) || (item_id_2 == null) )
    		return false;
    	
    	// Case-insensitive match; a null on either side never matches.
    	return (item_id_1.equalsIgnoreCase(item_id_2));
    }
    
    public boolean areItemIDsAPartialMatch(String item_id_1, String item_id_2)
    {
    	if( (item_id_1 == null) || (item_id_2 == null) )
    		return false;
    	
    	// True when the longer id contains the shorter one, e.g. "gold" and "gold_pack" match.
    	// With equal lengths this is exact, case-sensitive equality.
    	if(item_id_1.length() >= item_id_2.length())
    		return (item_id_1.contains(item_id_2));
    	
    	return (item_id_2.contains(item_id_1));
    }
	
    public void appendPurchaseErrorToSB(StringBuffer sb)
	{
	}
   
	//Result of Network Http Transaction
    public int getNetworkResultCode()
    {
    	return network_result_code;
    }
    
    //Internal Helpers
    private boolean HELPER_ItemInfoSupport_ParseFromUpdateServer(byte[] file, int file_len)
    { 
    	StringBuffer total_num_sb = new StringBuffer();
		// Parameter "n" gives the count. A missing or unparsable value becomes -1, and false is
		// returned.
		applet.ServerResponseParser_ExtractStringParameter("n", file, file_len, total_num_sb);
		item_total_num = applet.ConvertStringBufferToInt(total_num_sb, -1);
		if(item_total_num < 0)
			return false;
		
		// For n=2 this reads i0, p0, i1, p1. For n=0 the old arrays are kept, but the count of 0
		// hides them from every lookup.
		if(item_total_num > 0)
		{
			item_ids = new StringBuffer[item_total_num];
			item_prices = new StringBuffer[item_total_num];
			
			for(int i = 0; i < item_total_num; i++)
			{
				item_ids[i] = new StringBuffer();
				item_prices[i] = new StringBuffer();
				applet.ServerResponseParser_ExtractStringParameter("i"+i, file, file_len, item_ids[i]);
				applet.ServerResponseParser_ExtractStringParameter("p"+i, file, file_len, item_prices[i]);
			}
		}
		
		return true;
    }
    
    public void Load()
    {
    	InputStream handle = null;
		try 
		{ 
			// The file must begin with marker byte 53; otherwise, or if opening fails, the handle
			// is dropped before the queue load.
			handle = new BufferedInputStream(GS60_Android_Main.gs60_android_main.openFileInput("avb_transaction.sav"));
			if (handle != null)
			{
				//Marker
				if(applet.LoadSave_ReadU8(handle) != 53)
				{
					if (handle != null) 
					{
						try { handle.close(); } catch (Exception ex) {}						
					}
					handle = null;
				}						
			}
		} 
		catch (Exception ex) 	
		{ 
			handle = null;
		}
		try
		{
			//Queued Purchases
			HELPER_UserIntQueue_Load(handle);
		}
		catch (Exception ex) {}		
		
		if (handle != null) 
		{
			try { handle.close(); } catch (Exception ex) {}			
		}
    }
    
    public void Save()
    {
    	OutputStream handle = null;
		
		try
		{
			// Overwrites the file with the marker byte, then one record per entry (S32 length, one
			// byte per char, S32 user int), ending with a 0 length. A full queue of 128 entries
			// gets no terminator, and Load stops after 128.
			handle = new BufferedOutputStream(GS60_Android_Main.gs60_android_main.openFileOutput("avb_transaction.sav", Context.MODE_PRIVATE));

			//Marker
			applet.LoadSave_Write8(handle, 53);
		} 
		catch (Exception ex) 
		{ 
			handle = null;
		}
		try
		{
			//Queued Purchases
			HELPER_UserIntQueue_Save(handle);
		}
		catch (Exception ex) {}
		
		if (handle != null) 
		{
			try { handle.close(); } catch (Exception ex) {}			
		}
    }
    
    //Purchase Tracking
    public void HELPER_UserIntQueue_Load(InputStream handle)
	{	
		try
		{
			for(int i = 0; i < MAX_NUM_QUEUED_PURCHASES; i++)
			{
				// A length of 0 is the terminator written by Save; the slots after it stay as they
				// were.
				int len = applet.LoadSave_ReadS32(handle);
				if(len == 0)
					return;
				
				queued_purchase_item_id[i] = new StringBuffer();
				for(int k = 0; k < len; k++)
					queued_purchase_item_id[i].append((char)applet.LoadSave_ReadU8(handle));
				
				queued_purchase_user_int[i] = applet.LoadSave_ReadS32(handle);
			}
		}
		catch (Exception ex) {}
	}
    
    public void HELPER_UserIntQueue_Save(OutputStream handle)
	{	
		try
		{
			for(int i = 0; i < MAX_NUM_QUEUED_PURCHASES; i++)
			{
				if(queued_purchase_item_id[i] == null)
				{
					applet.LoadSave_Write32(handle, 0);
					return;
				}
				
				int len = queued_purchase_item_id[i].length();
				applet.LoadSave_Write32(handle, len);
				for(int k = 0; k < len; k++)
					applet.LoadSave_Write8(handle, (byte)queued_purchase_item_id[i].charAt(k));
				
				applet.LoadSave_Write32(handle, queued_purchase_user_int[i]);
			}
		}
		catch (Exception ex) {}
	}
    
    public void HELPER_UserIntQueue_Append(String item_id, int user_int)
	{
		// When all 128 slots are taken, nothing is appended, but Save still runs.
		for(int i = 0; i < MAX_NUM_QUEUED_PURCHASES; i++)
		{
			if(queued_purchase_item_id[i] != null)
				continue;
			
			queued_purchase_item_id[i] = new StringBuffer();
			for(int k = 0; k < item_id.length(); k++)
				queued_purchase_item_id[i].append(item_id.charAt(k));
			
			queued_purchase_user_int[i] = user_int;
			break;
		}
		Save();
	}
	
	public void HELPER_UserIntQueue_Lookup(String item_id, boolean remove)
	{
		//temp_purchase_user_int stays 0 if the item is not found in the queue
		temp_purchase_user_int = 0;
		
		for(int i = 0; i < MAX_NUM_QUEUED_PURCHASES; i++)
		{
			// A null slot ends the used part of the queue, so the search stops there.
			if(queued_purchase_item_id[i] == null)
				break;
			
			// Exact, case-sensitive comparison; only the first matching entry is used.
			if(!item_id.contentEquals(queued_purchase_item_id[i]))
				continue;
			
			temp_purchase_user_int = queued_purchase_user_int[i];
			
			if(remove)
			{
				// Shifts every later entry down one slot, keeping the queue free of gaps; removing
				// B from [A,B,C] leaves [A,C].
				queued_purchase_item_id[i] = null;
				for(int k = i; k < MAX_NUM_QUEUED_PURCHASES - 1; k++)
				{							
					queued_purchase_user_int[k]   = queued_purchase_user_int[k+1];
					queued_purchase_user_int[k+1] = 0;
					queued_purchase_item_id[k]    = queued_purchase_item_id[k+1];
					queued_purchase_item_id[k+1]  = null;
				}
				Save();
			}
			
			break;
		}
	}
	
	//Opens the purchase page for an item
	static public void activeItemPurchasePage(PendingIntent pendingIntent, Intent intent)
	{
		if(mStartIntentSender != null)
		{
			// Forward the intent through startIntentSender when the activity provides it
			try 
			{
				// The five values match START_INTENT_SENDER_SIG: the sender, the fill-in intent
				// and three zero ints.
				mStartIntentSenderArgs[0] = pendingIntent.getIntentSender();
				mStartIntentSenderArgs[1] = intent;
				mStartIntentSenderArgs[2] = Integer.valueOf(0);
				mStartIntentSenderArgs[3] = Integer.valueOf(0);
				mStartIntentSenderArgs[4] = Integer.valueOf(0);
				mStartIntentSender.invoke(GS60_Android_Main.gs60_android_main, mStartIntentSenderArgs);
			}
			catch (Exception e) 
			{
			}
			
		}
		else
		{
			// Otherwise send the pending intent directly
			try 
			{
				pendingIntent.send(GS60_Android_Main.gs60_android_main, 0, intent);
			} 
			catch (PendingIntent.CanceledException e)
			{

			}
		}
	}
	
	/**
	 * Each nonce from generateNonce stays in this shared set until removeNonce; isNonceKnown
	 * reports whether a value was issued and not yet removed.
	 */
	private static HashSet<Long> sKnownNonces = new HashSet<Long>();
    private static final SecureRandom sRand = new SecureRandom();
	static public long generateNonce() 
	{
	    long nonce = sRand.nextLong();
	    sKnownNonces.add(nonce);
	    return nonce;
	}
		
	static public void removeNonce(long nonce) 
	{
	    sKnownNonces.remove(nonce);
	}
		
	static public boolean isNonceKnown(long nonce) 
	{
	    return sKnownNonces.contains(nonce);
	}
		
}
