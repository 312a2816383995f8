package com.qualelio.url;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The Tencent login: SinaUserId's body, with the platform taken from ClassStore.accessToken.
 */
public class TencentUserId extends SinaUserId {

	public TencentUserId(Context context, RelativeLayout relativeLayout, String nick) {
		super(context, relativeLayout, nick);
	}
}
