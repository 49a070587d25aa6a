/*
 * Handles parsed email-address results: it passes the activity and result straight to
 * ResultHandler and supplies only its own title string resource.
 */
package com.example.zxing;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;
import com.obvitor.zwa.R;

public final class EmailAddressResultHandler extends ResultHandler {

  public EmailAddressResultHandler(Activity activity, ParsedResult result) {
    super(activity, result);
  }

  @Override
  public int getDisplayTitle() {
    return R.string.result_email_address;
  }

}
