/*
 * Writes the given text to the Android debug log under the tag "zwfw".
 */
package com.Log;

import android.util.Log;

public class LogOut {


	public void log(String xinxi){
		  
		Log.d("zwfw", xinxi);
		  
	}
}
