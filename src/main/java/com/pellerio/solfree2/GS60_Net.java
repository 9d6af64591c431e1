package com.pellerio.solfree2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

//------------------------------------------------------------------------------------------------------------------------------
// GS60_Net -- one HTTP transfer at a time, run blocking on the caller's worker thread.
//
// GetFileInit / GetFile_SetHeaderData / GetFile_SetPostData_Text set up the request, GetFileExecute
// runs it (a POST when post data was set, else a GET) and leaves the body in file_data.
// GetFileExecute results: 0 done, 2 busy with another transfer, 3 no connection or broken
// transfer, 4 the server answered with a status other than 200, 6 the file could not be saved,
// 9 cancelled through terminate_transaction.
//
// The system property "gs60.server" (host:port) points the hosts in SERVER_HOSTS at another
// server, e.g. the stand-in on this machine; unset, the URLs go where the code names them.
//------------------------------------------------------------------------------------------------------------------------------
class GS60_Net
{
	static final String[] SERVER_HOSTS = { "www.dl-server.example", "updates.example", "iap.example", "www.gs60update.com" };

	public byte[] file_data;
	public int file_data_len;

	// bytes received so far / expected (0 while unknown), for the progress display
	public int cur_download__cur;
	public int cur_download__len;

	// Flag 4 of GetFileInit makes the transfer cancelable; the menus then offer to cancel it by
	// setting terminate_transaction.
	public boolean transaction_is_cancelable;
	public boolean terminate_transaction;

	private String host;
	private String path;
	private int port;
	private Hashtable header_data = new Hashtable();
	private byte[] post_data;
	private boolean busy;

	public int Init(GS60_Applet applet, String host)
	{
		this.host = host;
		return 0;
	}

	public void Release()
	{
		terminate_transaction = true;
		file_data = null;
		file_data_len = 0;
	}

	public void GetFileInit(String path, int port, int flags)
	{
		this.path = path;
		this.port = port;
		header_data.clear();
		post_data = null;
		// A running transfer keeps its own cancel state.
		if( !busy )
		{
			transaction_is_cancelable = (flags & 4) != 0;
			terminate_transaction = false;
		}
	}

	public void GetFile_SetHeaderData(String key, String value)
	{
		header_data.put(key, value);
	}

	public void GetFile_SetPostData_Text(String text)
	{
		post_data = text.getBytes();
	}

	public boolean Idle()
	{
		return !busy;
	}

	public int GetFileExecute(String save_name)
	{
		synchronized(this)
		{
			if( busy )
			{
				return 2;
			}
			busy = true;
		}

		try
		{
			return Transfer("http://" + host + ((port == 80) ? "" : ":" + port) + path, header_data, post_data, save_name);
		}
		finally
		{
			busy = false;
		}
	}

	// Runs one request and fills file_data; when save_name is given the body is also written to the
	// app's files under that name.
	int Transfer(String url, Hashtable headers, byte[] post, String save_name)
	{
		file_data = null;
		file_data_len = 0;
		cur_download__cur = 0;
		cur_download__len = 0;

		byte[] data;
		try
		{
			HttpURLConnection conn = (HttpURLConnection) new URL(ServerURL(url)).openConnection();
			try
			{
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(30000);
				conn.setUseCaches(false);

				Hashtable all_headers = new Hashtable(headers);
				AppendHwidAndWhatnotToRequestHashtable(all_headers);
				for( Enumeration keys = all_headers.keys(); keys.hasMoreElements(); )
				{
					String key = (String) keys.nextElement();
					conn.setRequestProperty(key, (String) all_headers.get(key));
				}

				if( post != null )
				{
					conn.setDoOutput(true);
					conn.setFixedLengthStreamingMode(post.length);
					OutputStream os = conn.getOutputStream();
					os.write(post);
					os.close();
				}

				if( conn.getResponseCode() != HttpURLConnection.HTTP_OK )
				{
					return 4;
				}

				cur_download__len = Math.max(conn.getContentLength(), 0);

				InputStream is = conn.getInputStream();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int count;
				while( (count = is.read(buf)) != -1 )
				{
					if( terminate_transaction )
					{
						return 9;
					}
					bytes.write(buf, 0, count);
					cur_download__cur += count;
				}
				is.close();
				data = bytes.toByteArray();
			}
			finally
			{
				conn.disconnect();
			}
		}
		catch(Exception e)
		{
			return terminate_transaction ? 9 : 3;
		}

		if( terminate_transaction )
		{
			return 9;
		}

		if( save_name != null )
		{
			try
			{
				OutputStream os = GS60_Android_Main.gs60_android_main.openFileOutput(save_name, 0);
				try
				{
					os.write(data);
				}
				finally
				{
					os.close();
				}
			}
			catch(Exception e)
			{
				try { GS60_Android_Main.gs60_android_main.deleteFile(save_name); } catch(Exception e2) { }
				return 6;
			}
		}

		file_data = data;
		file_data_len = data.length;
		return 0;
	}

	// With "gs60.server" set, a URL on one of SERVER_HOSTS goes to that host:port over plain http.
	static String ServerURL(String url)
	{
		String server = System.getProperty("gs60.server");
		int host_start = url.indexOf("://");
		if( server == null || server.length() == 0 || host_start < 0 )
		{
			return url;
		}
		host_start += 3;

		int host_end = host_start;
		while( host_end < url.length() && "/:?".indexOf(url.charAt(host_end)) < 0 )
		{
			host_end++;
		}
		int rest = host_end;
		if( rest < url.length() && url.charAt(rest) == ':' )
		{
			rest = url.indexOf('/', rest);
			if( rest < 0 )
			{
				rest = url.length();
			}
		}

		String host = url.substring(host_start, host_end);
		for( int i = 0; i < SERVER_HOSTS.length; i++ )
		{
			if( SERVER_HOSTS[i].equals(host) )
			{
				return "http://" + server + url.substring(rest);
			}
		}
		return url;
	}

	// 0 when there is no connected network, 1 for mobile data, 2 for wifi and the like.
	static int GetCurrentNetworkType()
	{
		try
		{
			ConnectivityManager cm = (ConnectivityManager) GS60_Android_Main.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if( info == null || !info.isConnected() )
			{
				return 0;
			}
			return (info.getType() == ConnectivityManager.TYPE_MOBILE) ? 1 : 2;
		}
		catch(Exception e)
		{
			return 0;
		}
	}

	// Request headers that tell the servers which device and system a request comes from.
	static void AppendHwidAndWhatnotToRequestHashtable(Hashtable hash)
	{
		try
		{
			String hwid = Settings.Secure.getString(GS60_Android_Main.mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
			if( hwid != null )
			{
				hash.put("X-GS60-HWID", hwid);
			}
		}
		catch(Exception e)
		{
		}
		hash.put("X-GS60-OS", "Android " + Build.VERSION.RELEASE);
		hash.put("X-GS60-Model", String.valueOf(Build.MODEL));
	}
}
