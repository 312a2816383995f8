// Stand-in for the Weibo SDK's auth listener (stubs/): only the members this library calls.
package com.weibo.android;

import android.os.Bundle;

public interface WeiboAuthListener {
	void onComplete(Bundle values);

	void onCancel();

	void onWeiboException(WeiboException e);

	void onError(WeiboDialogError e);
}
