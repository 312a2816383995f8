/*
 * Fetches the Sina Weibo profile for the account held in ClassStore.accessToken and, on success,
 * passes its screen_name to SinaUserId to obtain the app userid. UserInfo sends the request and
 * the result comes back through one of the three RequestListener methods, each of which switches
 * to the Activity's UI thread. A response carrying an error_code, an IOException or a
 * WeiboException all restart Sina authorization with a new SinaAuthDialogListener.
 */
package com.qualelio.url;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.qualelio.common.CommonJson;
import com.qualelio.loginListener.SinaAuthDialogListener;
import com.qualelio.outInterface.LoginModule;
import com.qualelio.outInterface.LoginParams;
import com.weibo.android.Weibo;
import com.weibo.android.WeiboException;
import com.weibo.sdk.taomee.android.net.RequestListener;

import java.io.IOException;

//依据sinaUserid请求用户nick
public class SinaNick implements RequestListener {

    private Context context;

    private RelativeLayout relativeLayout;

    public SinaNick(Context context, RelativeLayout relativeLayout) {
        this.context = context;
        this.relativeLayout = relativeLayout;
    }

    public void fetchNick() {

        //组装参数
        UserInfo userInfo = new UserInfo(this, context);
        // UserInfo chooses the endpoint from the stored token's platform rather than from this
        // class, so this listener receives whatever that request returns.
        userInfo.getUserInfo();
    }

    public void onComplete(final String responseMain) {

        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                CommonJson commonJson = new CommonJson();
                String error_code = commonJson.doJson(responseMain, "error_code");

                // Any non-empty error_code counts as a failure, and the user is sent back through
                // authorization instead of moving on to the userid request.
                if (!"".equals(error_code) && error_code != null) {
                    Weibo mWeibo = Weibo.getInstance(LoginParams.sinaAppKey, LoginParams.sinaRedirectUrl);
                    mWeibo.authorize(context, new SinaAuthDialogListener(context, relativeLayout, LoginModule.loginFile));
                } else {
                    //获取用户昵称
                    String nick = commonJson.doJson(responseMain, "screen_name");

                    //获取当前用户的sinauserid
                    SinaUserId sinaUserId = new SinaUserId(context, relativeLayout, nick);
                    // The nickname is passed on as read, even if screen_name is absent from the
                    // response.
                    sinaUserId.fetchUserid();
                }
            }
        });
    }

    public void onIOException(IOException e) {
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                Weibo mWeibo = Weibo.getInstance(LoginParams.sinaAppKey, LoginParams.sinaRedirectUrl);
                mWeibo.authorize(context, new SinaAuthDialogListener(context, relativeLayout, LoginModule.loginFile));
            }
        });
    }

    public void onError(WeiboException e) {
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                Weibo mWeibo = Weibo.getInstance(LoginParams.sinaAppKey, LoginParams.sinaRedirectUrl);
                mWeibo.authorize(context, new SinaAuthDialogListener(context, relativeLayout, LoginModule.loginFile));
            }
        });
    }
}
