/*
 * Builds leaderboard requests, sends them to the server, and parses the server's reply, which is a
 * byte buffer of "~~~key=value" blocks. Each InitiateNetTransaction_* wrapper appends its
 * "&cmd=..." to whatever the caller already put in leaderboard_query, then passes that text to
 * InitiateNetTransaction. InitiateNetTransaction prefixes the common parameters and either posts
 * the request on a worker thread or hands it to GS60_Net_Async. The worker thread ends in
 * Leaderboard_InitNetTrans_Callback. The callback copies the reply, sets transaction_status from
 * the "status" and "done" keys, and opens the success or error menu. The ParseResponse_* readers
 * share a cached search position and the sb_small scratch buffer, so later reads of the same reply
 * resume where earlier ones stopped.
 */
package com.pellerio.solfree2;

//------------------------------------------------------------------------------------------------------------------------------
// GS60_LeaderboardMgr -- shell of leaderboard management work.
//
// [REQUIREMENTS]
// You have to connect it up to a web server and modify all the contants within! :)
//------------------------------------------------------------------------------------------------------------------------------
abstract class GS60_LeaderboardMgr
{
	protected GS60_Applet applet;
	/**
	 * Set by ParseResponse_GetIterator: start is the first value byte after '=', end is the index
	 * of the "~~~" that closes the block, exclusive.
	 */
	protected int parsing_string_index_start;
	protected int parsing_string_index_end;
	
	/**
	 * Start of the last matched block's leading "~~~"; the next key search begins here, so reading
	 * keys in reply order scans the buffer only once.
	 */
	public int last_search_itr;
	
	protected String password_tag;
	protected String password_value;
	
	/**
	 * Serves four roles in turn: callers append request parameters to it, InitiateNetTransaction
	 * rebuilds it as the request body and then the URL, and the callback reuses it for the error
	 * text.
	 */
	public StringBuffer leaderboard_query;
	public byte[] server_response;
	/**
	 * Valid length of server_response; parsing never reads at or past it.
	 */
	public int server_response_len;
	/**
	 * Transaction id of the request in flight; the callback checks it for 12 (skip the "status"
	 * read) and 1 (read the new user's credentials).
	 */
	public int last_command;
	public int server_response_result;
	/**
	 * 0 means success and 1 means failure; any other value comes from the reply's "status" key and
	 * takes the error path with its "err_msg".
	 */
	public int transaction_status;
	public String username;
	public String userpassword;
	public int team_id;
	public String team_name;
	public String team_password;
	public String error_msg;
	
	protected int error_menu;
	protected int success_menu;
	/**
	 * When false, the next InitiateNetTransaction builds the body but sends nothing; it is set
	 * back to true afterwards, so it suppresses only one call.
	 */
	public boolean realy_send_the_network_call;
	
	public int num_of_extra_parameters;
	
	
	/**
	 * Shared scratch buffer: ParseResponse_GetInt, Init_SetParams and the callback all overwrite
	 * it, so its contents do not survive any of those calls.
	 */
	public StringBuffer sb_small = new StringBuffer(2048);
	
	
	
	public GS60_LeaderboardMgr()
	{
		
	}
	
	
	
	//-----------------------------------------------------------------------
	// gs60_leaderboard_mgr Destroy
	//-----------------------------------------------------------------------
	public void Destroy()
	{
		// After this the object cannot be used until Init runs again, because leaderboard_query
		// and server_response are gone.
		server_response = null;
		password_tag = null;
		password_value = null;
		username = null;
		userpassword = null;
		team_name = null;
		team_password = null;
		error_msg = null;
		applet.net_post_data = null;
		leaderboard_query = null;
	}

	
	
	//-----------------------------------------------------------------------
	// gs60_leaderboard_mgr Init
	//-----------------------------------------------------------------------
	public void Init(GS60_Applet app)
	{
		realy_send_the_network_call = true;
		password_tag = null;
		password_value = null;
		username = null;
		userpassword = null;
		team_name = null;
		team_password = null;
		error_msg = null;
		applet = app;
		// Init must run before any request or parse call, since both applet and leaderboard_query
		// are used without null checks.
		leaderboard_query = new StringBuffer(16383);
		Reset();
	}


	
	//-----------------------------------------------------------------------
	// Init_SetParams
	//-----------------------------------------------------------------------
	public void Init_SetParams(String _password_tag, String _password_value)
	{
		// The text is copied through sb_small; a null argument is stored as the text "null",
		// because StringBuffer.append(String) does that.
		this.sb_small.setLength(0);
		this.sb_small.append(_password_tag);
		password_tag = this.sb_small.toString();
		
		this.sb_small.setLength(0);
		this.sb_small.append(_password_value);
		password_value = this.sb_small.toString();
	}

	
	
	//-----------------------------------------------------------------------
	// Init_SetCallbacks
	//-----------------------------------------------------------------------
	public void Init_SetCallbacks(int _error_menu, int _success_menu)
	{
		// A value of 0 means no menu is opened for that outcome.
		error_menu = _error_menu;
		success_menu = _success_menu;
	}
	
	
	
	//-----------------------------------------------------------------------
	// gs60_leaderboard_mgr Shutdown
	//-----------------------------------------------------------------------
	public void Shutdown()
	{
		
	}

	
	
	//-----------------------------------------------------------------------
	// gs60_leaderboard_mgr Reset
	//-----------------------------------------------------------------------
	public void Reset()
	{
		username = null;
		userpassword = null;
		team_name = null;
		team_password = null;
		// Dropping the reply means parse calls need a new response from the callback first.
		server_response = null;
	}

	

	//-----------------------------------------------------------------------
	// GetTransactionStatus
	//-----------------------------------------------------------------------
	public int GetTransactionStatus()
	{
		// Holds the value left by the most recent callback, 0 for success and 1 for failure.
		return transaction_status;
	}

	

	//-----------------------------------------------------------------------
	// GetIterator - find user item (search through a key/value delim file)
	//-----------------------------------------------------------------------
	public boolean ParseResponse_GetIterator(String tag)
	{
		// Finds the block whose text starts with tag followed by '='. It searches from
		// last_search_itr to the end, then wraps once to cover the part before it. Example with
		// reply "~~~a=5~~~b=7~~~!" and tag "b": block "a=5" fails on 'a'. Block "b=7" matches,
		// giving start 11, end 12 and last_search_itr 6.
		boolean result = false;
		
		int search_itr = last_search_itr;
		// Shrunk only by the wrap-around below, so the second pass stops where the first pass
		// began.
		int parse_end_index = server_response_len;
		
		while(true)
		{
			
			int search_itr_line_end = 0;
			boolean is_valid_entry = false;
			
			// given a starting point, find a key and value pair
			// first, find beginning of the key
			while(search_itr < parse_end_index - 3)
			{
				// A marker counts only if it starts before parse_end_index - 3, so at least one
				// byte must follow the final "~~~".
				if(	server_response[search_itr] == "~~~".charAt(0) &&
					server_response[search_itr + 1] == "~~~".charAt(1) &&
					server_response[search_itr + 2] == "~~~".charAt(2) )
				{
					search_itr += 3;
					is_valid_entry = true;
					break;
				}
				
				search_itr++;
			}
			
			// next, find end of the key (beginning of the next key block)
			search_itr_line_end = search_itr + 1;
			is_valid_entry = false;
			while( search_itr_line_end < parse_end_index - 3 )
			{
				if(	server_response[search_itr_line_end] == "~~~".charAt(0) &&
					server_response[search_itr_line_end + 1] == "~~~".charAt(1) &&
					server_response[search_itr_line_end + 2] == "~~~".charAt(2) )
				{
					is_valid_entry = true;
					break;
				}
				
				search_itr_line_end++;
			}
			
			// if not found, bail!!!
			if( !is_valid_entry )
			{
				// not found anywhere in the remainder of the buffer - reset
				// to top and search through complete buffer ONCE!!!
				if( parse_end_index == server_response_len && last_search_itr != 0 )
				{
					// The second pass runs from 0 and may match marker starts up to the old
					// last_search_itr, which closes the blocks the first pass skipped.
					parse_end_index = last_search_itr + 3 + 1;
					
					if( parse_end_index > server_response_len )
					{
						parse_end_index = server_response_len;
					}
					
					search_itr = 0;
					last_search_itr = 0;
					
					continue;
				}
				
				
				// Either the wrap was already used, or the first pass started at 0; either way the
				// tag is absent.
				break;
			}
		
			
			// now we should have a key/value block found between two "~~~" markers
			if( search_itr_line_end - search_itr >= tag.length() + 1 )
			{
				is_valid_entry = false;
			    int search_idx_tmp = search_itr;
			    
			    // compare our tag with string data in server buffer
			    while( search_idx_tmp < tag.length() + search_itr )
			    {
					// Bytes are compared with the tag's chars one by one, so only single-byte
					// characters can match.
					if( server_response[search_idx_tmp] != tag.charAt(search_idx_tmp - search_itr) )
					{
						break;
					}
					
					search_idx_tmp++;
			    }
			    
			    // Requiring '=' right after the tag stops "uid" from matching a key such as
			    // "uidx"; the post-increment leaves search_idx_tmp on the first value byte.
			    if( search_idx_tmp >= tag.length() + search_itr && server_response[search_idx_tmp++] == '=' )
			    {
			    	is_valid_entry = true;
			    }
				
				// found our key
				if( is_valid_entry )
				{
					// remember where this key block starts so the next search begins here
					
					search_itr -= 3;
					// Caching the marker start rather than the key start lets the next search find
					// this same block again first.
					last_search_itr = search_itr;

					// search_idx_tmp = beginning position of our value data
					parsing_string_index_start = search_idx_tmp;
					parsing_string_index_end = search_itr_line_end;
					
					result = true;
					break;
				}

				// continue from the beginning of the next key block
				search_itr = search_itr_line_end;
			}
		}
		
		return result;
	}

	
	
	//-----------------------------------------------------------------------
	// GetString
	//-----------------------------------------------------------------------
	public boolean ParseResponse_GetString(String tag, StringBuffer result_string)
	{
		boolean result = false;

		// Cleared first, so on failure the caller gets an empty buffer.
		result_string.setLength(0);
		
		if( ParseResponse_GetIterator(tag) )
		{
			// grab the value text up to the next boundary marker
			
			for(int itr = parsing_string_index_start; itr < parsing_string_index_end; itr++)
			{
				// Each byte is widened straight to a char with no charset decoding.
				result_string.append( (char) server_response[itr] );
			}
			
			result = true;
		}
		
		return result;
	}
	
	
	
	//-----------------------------------------------------------------------
	// GetStringIndexed
	//-----------------------------------------------------------------------
	public boolean ParseResponse_GetString_Indexed(String tag, int index, StringBuffer result_string)
	{
		// Treats the value as a "%%"-separated list; index 0 is the text between the first and
		// second "%%". For the value "%%10%%20%%", index 1 yields "20". Unlike
		// ParseResponse_GetString, this method appends to result_string without clearing it.
		boolean result = false;
		
		if( ParseResponse_GetIterator(tag) )
		{
			int search_idx_itr = parsing_string_index_start;
			int end_index = parsing_string_index_end;
			// Starts at -1 so that the first "%%" only opens item 0 and is not counted as an item
			// end.
			int indexed_search_itr = -1;
			int index_delimiter_itr = parsing_string_index_start;
			
			
			
			while(true)
			{
				boolean is_valid_entry = false;
				
				// given a starting point, find a %%
				while(search_idx_itr < end_index)
				{
					if(	server_response[search_idx_itr] == "%%".charAt(0) &&
							server_response[search_idx_itr + 1] == "%%".charAt(1) )
					{
						is_valid_entry = true;
						break;
					}
					
					search_idx_itr++;
				}
				
				// Running out of separators before reaching index leaves result false and
				// result_string untouched.
				if( !is_valid_entry || search_idx_itr >= end_index )
				{
					break;
				}

				if( indexed_search_itr == index )
				{
					// copy the value between the previous %% and this one
					int itr = index_delimiter_itr + 2;
					
					while( itr < search_idx_itr )
					{
						result_string.append( (char) server_response[itr] );
						itr++;
					}

					result = true;
					
					break;
				}

				indexed_search_itr++;
				// Remembers this separator so the item that follows begins two bytes after it.
				index_delimiter_itr = search_idx_itr;
				search_idx_itr += 2;
				
			} // while(true)
		}
		
		return result;
	}
	
	

	//-----------------------------------------------------------------------
	// ConvertStringBufferToInt
	//-----------------------------------------------------------------------
	public int ConvertStringBufferToInt(StringBuffer sb, int default_value)
	{
		// Reads optional '-' and decimal digits, for example "-42" gives -42. A '-' anywhere flips
		// the sign, so "4-2" gives -42. Any other character, including '+' or a space, returns
		// default_value. Large values wrap by int arithmetic.
		int sign = 1;
		int retval = 0;
		
		for(int itr = 0; itr < sb.length(); itr++)
		{
			char data = sb.charAt(itr);

			if( data == '-' )
			{
				sign = -1;
				continue;
			}
			else if( data >= '0' && data <= '9' )
			{
				retval *= 10;
				retval += (data - '0');
			}
			else
			{
				// error, return default_value
				return default_value;
			}
		}
		
		// An empty buffer reaches here and returns 0; the GetInt callers catch the empty case
		// before calling.
		retval *= sign;
		
		return retval;
	}
	
	
	
	//-----------------------------------------------------------------------
	// GetInt
	//-----------------------------------------------------------------------
	public int ParseResponse_GetInt(String tag, int default_value)
	{
		int result = 0;
		
		this.sb_small.setLength(0);
		
		// A missing key or an empty value both give default_value; an empty value would otherwise
		// convert to 0.
		if( !ParseResponse_GetString(tag, this.sb_small) || this.sb_small.length() == 0 )
		{
			// error, return default_value;
			result = default_value;
		}
		else
		{
			result = ConvertStringBufferToInt(this.sb_small, default_value);
		}
		
		return result;
	}
	


	//-----------------------------------------------------------------------
	// GetIntIndexed
	//-----------------------------------------------------------------------
	public int ParseResponse_GetInt_Indexed(String tag, int index, int default_value)
	{
		int result = 0;
		
		this.sb_small.setLength(0);
		
		// sb_small is cleared here because the indexed reader appends without clearing.
		if( !ParseResponse_GetString_Indexed(tag, index, this.sb_small) || this.sb_small.length() == 0 )
		{
			// error, return default_value;
			result = default_value;
		}
		else
		{
			result = ConvertStringBufferToInt(this.sb_small, default_value);
		}
		
		return result;
	}
	

	
	//-----------------------------------------------------------------------
	// LeaderboardInitNetTransCallback
	//-----------------------------------------------------------------------
	public void Leaderboard_InitNetTrans_Callback(int result, byte[] file_data, int file_data_len)
	{
		// Turns off the busy indicator on every outcome, including the failure paths that call
		// this method directly.
		applet.gs60_activity_indicator__like_iphones__enable = false;
				
		server_response_result = result;
		leaderboard_query.setLength(0);
		// The new reply invalidates the cached search position, so parsing restarts at byte 0.
		last_search_itr = 0;
		transaction_status = 0;
		
		if( result != 0 )
		{
			transaction_status = 1;
		}
		else
		{
			// make a local copy of the server response
			server_response = null;
			// The reply is copied because the worker thread nulls the network object's file_data
			// right after this method returns.
			server_response = new byte[file_data_len];
			server_response_len = file_data_len;
			
			for(int itr = 0; itr < file_data_len; itr++)
			{
				server_response[itr] = file_data[itr];
			}
			
			if( last_command != 12 /*GS60_LEADERBOARD_TRANS_FLAGUSER*/ )
			{
				// A missing "status" defaults to 1, which counts as failure.
				transaction_status = ParseResponse_GetInt("status", 1);
			}

			// check the server response to see if everything was okay
			if( ParseResponse_GetInt("done", 0) != 1 )
			{
				// Even a successful status fails unless the reply also carries "done=1".
				transaction_status = 1;
				
				applet.UsageTracking_Increment(0, 100104, 1);
			}
		}
		
		if( transaction_status != 1 )
		{
			// For a status other than 0 or 1, the server's "err_msg" becomes the error text; if
			// that key is missing, the status falls back to 1.
			if( transaction_status != 0 )
			{
				// adding error msg to leaderboard_query
				if( !ParseResponse_GetString("err_msg", leaderboard_query) )
				{
					transaction_status = 1;
				}
			}
			else
			{
				// parse some returned data
				if( last_command == 1 /*_GS60_LEADERBOARD_TRANS_INITIALIZE_NEW_USER*/ )
				{
					// -999 serves as a sentinel so that an absent uid can be told apart from a
					// real one; the uid is then read a second time to store it.
					int temp_userid = ParseResponse_GetInt("uid", -999);
					if( temp_userid != -999 )
					{
						applet.network__userid = ParseResponse_GetInt("uid", 0);
						
						sb_small.setLength(0);
						if( ParseResponse_GetString("uname", sb_small) )
						{
							username = null;
							username = sb_small.toString();
							
							sb_small.setLength(0);
							if( ParseResponse_GetString("pwd", sb_small) )
							{
								userpassword = null;
								userpassword = sb_small.toString();
							}
						}
						else
						{
							// A reply with a uid but no "uname" counts as a failed registration; a
							// missing "pwd" is tolerated.
							transaction_status = 1;
						}
					}
					else
					{
						transaction_status = 1;
					}
				}
			}
		}
		
		if( transaction_status == 1 )
		{
			// Result 9 appends external text 1174 and every other failure appends 1176, after any
			// server message already in leaderboard_query.
			if( result == 9 )
			{
				applet.external_text_mgr.AppendStringBuffer(leaderboard_query, 0, 1174 );
			}
			else
			{
				applet.external_text_mgr.AppendStringBuffer(leaderboard_query, 0, 1176 );
			}
		}
	
		if( transaction_status == 0 )
		{
			if( success_menu != 0 )
			{
				applet.menu_mgr.ActivateMenu(success_menu);
			}
		}
		else
		{
			// error_msg is set on every non-success path, so the error menu can show the server
			// message, the external text, or both.
			error_msg = null;
			error_msg = leaderboard_query.toString();
			
			if( error_menu != 0 )
			{
				applet.menu_mgr.ActivateMenu(error_menu);
			}
		}
	}
	
	

	//-----------------------------------------------------------------------
	// InitiateNetTransaction
	//-----------------------------------------------------------------------
	public void InitiateNetTransaction(String query_string, int transaction_id, int async_transaction_id_1, int async_transaction_id_2)
	{
		// make sure our result string is cleared before anything else
		
		
		leaderboard_query.setLength(0);
		
		
		// Builds the common parameters in this fixed order; the caller's query_string is appended
		// after them.
		leaderboard_query.append("aFcL4a1d");
		leaderboard_query.append("=");
		leaderboard_query.append("YOUR_LEADERBOARD_PASSWORD");
		leaderboard_query.append("&lang=");
		leaderboard_query.append("eng");
		leaderboard_query.append("&prod=");
		leaderboard_query.append("S16");
		leaderboard_query.append("&uid=");
		leaderboard_query.append(applet.network__userid);
		leaderboard_query.append("&pid=");
		leaderboard_query.append(23001);
		leaderboard_query.append("&app_version=");
		leaderboard_query.append(34603776);

		// add facebook userid if present
		if( applet.facebook__userid == null )
		{
			// The user id from m_GS60_FBConnectMgr is fetched once and cached on the applet; later
			// calls reuse it.
			if( applet.m_GS60_FBConnectMgr.isLoggedIn() == true )
			{
				applet.facebook__userid = new String(applet.m_GS60_FBConnectMgr.getUserUid(0, 0));
			}
		}
		
		// An id of length 0 or 1 is treated as absent, and neither of the two extra parameters is
		// sent.
		if( applet.facebook__userid != null && applet.facebook__userid.length() > 1 )
		{
			leaderboard_query.append("&facebook_id=");
			leaderboard_query.append(applet.facebook__userid);
			
			leaderboard_query.append("&facebook_sdk=");
			leaderboard_query.append(50331904);
		}
		
		leaderboard_query.append("&");
		leaderboard_query.append("o4jkts");
		leaderboard_query.append("=");
		leaderboard_query.append("YOUR_RECOVERY_STRING");
		
		// query_string must begin with "&" to join the preceding value; the wrappers build it by
		// appending to leaderboard_query, which was turned into a String before it was cleared
		// above.
		leaderboard_query.append( query_string );
		

		if( realy_send_the_network_call )
		{
			applet.net_post_data = null;
			// The body is kept on the applet because the next steps reuse leaderboard_query to
			// build the URL.
			applet.net_post_data = leaderboard_query.toString();
		
			// Both async ids at 0 select the threaded path with a callback; any non-zero id sends
			// through GS60_Net_Async, and this method does not call back.
			if( async_transaction_id_1 == 0 && async_transaction_id_2 == 0 )
			{
				leaderboard_query.setLength(0);
				leaderboard_query.append(applet.ExternalParam_GetString__DontCallMe_UseMacroInstead("LEADERBOARD_DL_Path", ""));
				leaderboard_query.append(applet.ExternalParam_GetString__DontCallMe_UseMacroInstead("LEADERBOARD_DL_URL", ""));
				
				String f = leaderboard_query.toString();
				
				// The network object is created once and reused; if Init returns non-zero, the
				// reference is dropped so the next call tries again.
				if( applet.m_GS60_Net == null )
				{
					applet.m_GS60_Net = new GS60_Net();
					
					if( applet.m_GS60_Net != null )
					{
						if( applet.m_GS60_Net.Init(
								applet,
								applet.ExternalParam_GetFilename__DontCallMe_UseMacroInstead("LEADERBOARD_DL_Server", "")
								) != 0 )
						{
							applet.m_GS60_Net = null;
						}
					}
				}
				
				if( applet.m_GS60_Net == null )
				{
					// Failure code 2 goes through the same callback path, so the error menu still
					// opens.
					Leaderboard_InitNetTrans_Callback(2, null, 0);
					return;
				}
				
				applet.m_GS60_Net.GetFileInit(f, 80, 2);
				
				applet.m_GS60_Net.GetFile_SetHeaderData("Content-Type", "application/x-www-form-urlencoded");
				applet.m_GS60_Net.GetFile_SetHeaderData("Content-Language", "en-US");
				applet.m_GS60_Net.GetFile_SetHeaderData("User-Agent", "Profile/MIDP-1.0 Configuration/CLDC-1.0");
				applet.m_GS60_Net.GetFile_SetHeaderData("Connection", "close");
				
				applet.m_GS60_Net.GetFile_SetPostData_Text(applet.net_post_data);
				
				
				// Set before the thread starts, so that the callback sees the matching transaction
				// id.
				last_command = transaction_id;
				
				// A request still in progress rejects this one with code 2 rather than queuing it.
				if( applet.m_GS60_Net.Idle() )
				{
					
					// launch this in a separate thread...
					Thread t = new Thread(new Runnable()
					{
					    public void run()
					    {
					    	int retval;
							try
							{
								retval = applet.m_GS60_Net.GetFileExecute(null);
							}
							catch(Exception e)
							{
								try
								{
									// Any exception from the request becomes result -8 with no
									// data, which the callback treats as failure.
									retval = -8;
									applet.m_GS60_Net.file_data = null;
									applet.m_GS60_Net.file_data_len = 0;
								}
								catch(Exception e2)
								{
									return;
								}
							}
							
							try
							{
								// The callback runs under the main sync lock because it changes
								// menu and applet state shared with the main thread.
								synchronized(GS60_Android_Main.gs60_android_main.sync)
								{
									Leaderboard_InitNetTrans_Callback(retval, applet.m_GS60_Net.file_data, applet.m_GS60_Net.file_data_len);
									applet.m_GS60_Net.file_data = null;
								}
							}
							catch(Exception e)
							{
								
							}
					    }
					});
					// This gives MIN_PRIORITY + 2, that is 1 + 2 = 3, below the default of 5.
					t.setPriority(Thread.MIN_PRIORITY + 2);
					t.start();
				}
				else
				{
					Leaderboard_InitNetTrans_Callback(2, null, 0);
				}
			}
			else
			{
				// launch as a background task with a custom calling address
				GS60_Net_Async net_obj = new GS60_Net_Async();
				String f;
				
				net_obj.GetFile_SetHeaderData("Content-Type", "application/x-www-form-urlencoded");
				net_obj.GetFile_SetHeaderData("Content-Language", "en-US");
				net_obj.GetFile_SetHeaderData("User-Agent", "Profile/MIDP-1.0 Configuration/CLDC-1.0");
				net_obj.GetFile_SetHeaderData("Connection", "close");

				leaderboard_query.setLength(0);
				// On the async path the parameters travel in the URL after "?", not as a post
				// body.
				leaderboard_query.append(applet.ExternalParam_GetString__DontCallMe_UseMacroInstead("LEADERBOARD_DL_FULL_URL", ""));
				leaderboard_query.append("?");
				leaderboard_query.append(applet.net_post_data);
				f = leaderboard_query.toString();
				
				net_obj.GetFileInit(f, 2);
				
				net_obj.GetFileExecute(null, async_transaction_id_1, async_transaction_id_2);
			}
		}
		
		// Resets the one-shot suppression whether or not a request was sent.
		realy_send_the_network_call = true;
	}
	
	
	
	//-----------------------------------------------------------------------
	// gs60_leaderboard_mgr InitiateNetTransaction_Registration
	//-----------------------------------------------------------------------
	public void InitiateNetTransaction_Registration(int async_transaction_id_1, int async_transaction_id_2)
	{
		// Any parameters the caller appended to leaderboard_query beforehand are sent ahead of
		// "&cmd=reg".
		leaderboard_query.append("&cmd=reg");
		
		// Id 1 makes the callback read uid, uname and pwd from the reply.
		InitiateNetTransaction(leaderboard_query.toString(), 1 /*GS60_LEADERBOARD_TRANS_INITIALIZE_NEW_USER*/, async_transaction_id_1, async_transaction_id_2);
	}
	


	//-----------------------------------------------------------------------
	// gs60_leaderboard_mgr InitiateNetTransaction_CustomQuery
	//-----------------------------------------------------------------------
	public void InitiateNetTransaction_CustomQuery(String query_data, int async_transaction_id_1, int async_transaction_id_2)
	{
		InitiateNetTransaction(query_data, 3 /*GS60_LEADERBOARD_TRANS_CUSTOM_QUERY*/, async_transaction_id_1, async_transaction_id_2);
	}

	
	
	//-----------------------------------------------------------------------
	// gs60_leaderboard_mgr InitiateNetTransaction_CustomQuery
	//-----------------------------------------------------------------------
	public void InitiateNetTransaction_CustomQuery(String query_data)
	{
		// With both async ids at 0, the query takes the threaded path and ends in the callback.
		InitiateNetTransaction(query_data, 3 /*GS60_LEADERBOARD_TRANS_CUSTOM_QUERY*/, 0, 0);
	}


	
	//-----------------------------------------------------------------------
	// gs60_leaderboard_mgr InitiateNetTransaction_GetLeaderboard
	//-----------------------------------------------------------------------
	public void InitiateNetTransaction_GetLeaderboard(int async_transaction_id_1, int async_transaction_id_2)
	{
		leaderboard_query.append("&cmd=getldb");
		
		InitiateNetTransaction(leaderboard_query.toString(), 10 /*GS60_LEADERBOARD_TRANS_GET_LEADERBOARD*/, async_transaction_id_1, async_transaction_id_2);
	}

	
	
	//-----------------------------------------------------------------------
	// gs60_leaderboard_mgr InitiateNetTransaction_FlagUser
	//-----------------------------------------------------------------------
	public void InitiateNetTransaction_FlagUser()
	{
		leaderboard_query.append("&cmd=flaguser");

		// Id 12 makes the callback skip the "status" key and rely on "done" alone.
		InitiateNetTransaction(leaderboard_query.toString(), 12 /*GS60_LEADERBOARD_TRANS_FLAGUSER*/, 0, 0);
	}

	
	
	//-----------------------------------------------------------------------
	// gs60_leaderboard_mgr InitiateNetTransaction_GetGhost
	//-----------------------------------------------------------------------
	public void InitiateNetTransaction_GetGhost(int get_ghost_id)
	{
		leaderboard_query.append("&cmd=gghost&ghost_id=");
		leaderboard_query.append(get_ghost_id);

		InitiateNetTransaction(leaderboard_query.toString(), 2/*GS60_LEADERBOARD_TRANS_GET_GHOST*/, 0, 0);
	}

	
	
	//-----------------------------------------------------------------------
	// gs60_leaderboard_mgr InitiateNetTransaction_PostScore
	//-----------------------------------------------------------------------
	public void InitiateNetTransaction_PostScore(int async_transaction_id_1, int async_transaction_id_2)
	{
		{
			leaderboard_query.append("&cmd=pscore");
			
			InitiateNetTransaction(leaderboard_query.toString(), 4 /*GS60_LEADERBOARD_TRANS_POST_SCORE*/, async_transaction_id_1, async_transaction_id_2);
		}
	}

	
	
	//-----------------------------------------------------------------------
	// gs60_leaderboard_mgr InitiateNetTransaction_CreateTeam
	//-----------------------------------------------------------------------
	public void InitiateNetTransaction_CreateTeam()
	{
		leaderboard_query.append("&cmd=cteam");
		
		InitiateNetTransaction(leaderboard_query.toString(), 5 /*GS60_LEADERBOARD_TRANS_CREATE_TEAM*/, 0, 0);
	}

	
	
	//-----------------------------------------------------------------------
	// gs60_leaderboard_mgr InitiateNetTransaction_JoinTeam
	//-----------------------------------------------------------------------
	public void InitiateNetTransaction_JoinTeam()
	{
		leaderboard_query.append("&cmd=jteam");
		
		InitiateNetTransaction(leaderboard_query.toString(), 6 /*GS60_LEADERBOARD_TRANS_JOIN_TEAM*/, 0, 0);
	}
	

	
	//-----------------------------------------------------------------------
	// gs60_leaderboard_mgr InitiateNetTransaction_LeaveTeam
	//-----------------------------------------------------------------------
	public void InitiateNetTransaction_LeaveTeam()
	{
		// team_id must be set before calling, since its current value is sent as "tid".
		leaderboard_query.append("&cmd=lteam");
		
		applet.m_GS60_Leaderboard.leaderboard_query.append("&tid=");
		applet.m_GS60_Leaderboard.leaderboard_query.append(team_id);

		InitiateNetTransaction(leaderboard_query.toString(), 7 /*GS60_LEADERBOARD_TRANS_LEAVE_TEAM*/, 0, 0);
	}
	

	
	//-----------------------------------------------------------------------
	// gs60_leaderboard_mgr InitiateNetTransaction_GetTeamInfo
	//-----------------------------------------------------------------------
	public void InitiateNetTransaction_GetTeamInfo()
	{
		leaderboard_query.append("&cmd=gteam");
		
		applet.m_GS60_Leaderboard.leaderboard_query.append("&tid=");
		applet.m_GS60_Leaderboard.leaderboard_query.append(team_id);

		InitiateNetTransaction(leaderboard_query.toString(), 8 /*GS60_LEADERBOARD_TRANS_GET_TEAM_INFO*/, 0, 0);
	}
	

	
	//-----------------------------------------------------------------------
	// gs60_leaderboard_mgr InitiateNetTransaction_GetTeamRank
	//-----------------------------------------------------------------------
	public void InitiateNetTransaction_GetTeamRank()
	{
		leaderboard_query.append("&cmd=gtrank");
		
		applet.m_GS60_Leaderboard.leaderboard_query.append("&tid=");
		applet.m_GS60_Leaderboard.leaderboard_query.append(team_id);

		InitiateNetTransaction(leaderboard_query.toString(), 9  /*GS60_LEADERBOARD_TRANS_GET_TEAM_RANK*/, 0, 0);
	}
}
