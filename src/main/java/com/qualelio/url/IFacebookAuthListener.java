/*
 * Callback that receives the result bundle of a Facebook authentication.
 */
package com.qualelio.url;

import android.os.Bundle;

public interface IFacebookAuthListener {
	public void onComplete(Bundle responseBundle);
}
