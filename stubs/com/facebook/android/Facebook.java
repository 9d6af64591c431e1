/*
 * Stand-in for the old Facebook Android SDK's com.facebook.android.Facebook: only its dialog
 * listener type, which the code still implements.
 */
package com.facebook.android;

import android.os.Bundle;

public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
