// Stand-in for the Weibo SDK's RequestListener (stubs/).
package com.weibo.sdk.taomee.android.net;

import com.weibo.android.WeiboException;

import java.io.IOException;

public interface RequestListener {
	void onComplete(String response);

	void onIOException(IOException e);

	void onError(WeiboException e);
}
