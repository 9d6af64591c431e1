package com.pellerio.solfree2;

import java.util.Hashtable;

//------------------------------------------------------------------------------------------------------------------------------
// GS60_Net_Async -- one HTTP GET on its own thread. Whatever the outcome, it ends in
// GS60_Applet.static_applet.GS60_AsyncNetworking_Callback with GS60_Net's result code, the body,
// a call id and the two callback parameters given to GetFileExecute.
//------------------------------------------------------------------------------------------------------------------------------
class GS60_Net_Async
{
	private static int last_network_call_id;

	private Hashtable header_data = new Hashtable();
	private String url;

	public void GetFile_SetHeaderData(String key, String value)
	{
		header_data.put(key, value);
	}

	public void GetFileInit(String url, int flags)
	{
		this.url = url;
	}

	public void GetFileExecute(final String save_name, final int cb_param_1, final int cb_param_2)
	{
		final int network_call_id;
		synchronized(GS60_Net_Async.class)
		{
			network_call_id = ++last_network_call_id;
		}

		Thread t = new Thread(new Runnable()
		{
			public void run()
			{
				GS60_Net net = new GS60_Net();
				int result = net.Transfer(url, header_data, null, save_name);

				synchronized(GS60_Android_Main.gs60_android_main.sync)
				{
					GS60_Applet.static_applet.GS60_AsyncNetworking_Callback(result, net.file_data, net.file_data_len, network_call_id, cb_param_1, cb_param_2);
				}
			}
		});
		t.setPriority(Thread.NORM_PRIORITY - 2);
		t.start();
	}
}
