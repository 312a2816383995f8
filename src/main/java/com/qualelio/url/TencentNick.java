/*
 * Fetches the Tencent Weibo profile for the stored access token and, on success, passes the
 * nickname to TencentUserId to get the app userid. Responses and failures arrive through the
 * RequestListener callbacks, and each one is posted to the Activity's UI thread. A nonzero
 * errcode, an IOException or a WeiboException all restart Tencent authorization with a new
 * TencentAuthDialogListener.
 */
package com.qualelio.url;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.qualelio.common.CommonJson;
import com.qualelio.loginListener.TencentAuthDialogListener;
import com.qualelio.outInterface.LoginModule;
import com.qualelio.outInterface.LoginParams;
import com.weibo.android.TencentWeibo;
import com.weibo.android.WeiboException;
import com.weibo.sdk.taomee.android.net.RequestListener;

import java.io.IOException;

//依据userId请求昵称
public class TencentNick implements RequestListener {
    private Context context;

    private RelativeLayout relativeLayout;

    public TencentNick(Context context, RelativeLayout relativeLayout) {
        this.context = context;
        this.relativeLayout = relativeLayout;
    }

    public void fetchNick() {

        //组装参数
        UserInfo userInfo = new UserInfo(this, context);
        userInfo.getUserInfo();
    }

    public void onComplete(final String responseMain) {
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                // The whole raw response is logged under the tag "res" before it is parsed.
                Log.i("res", responseMain);
                CommonJson commonJson = new CommonJson();
                // An errcode of 0 is the only value treated as success.
                int errcode = commonJson.doJsonInt(responseMain, "errcode");

                if (errcode != 0) {
                    TencentWeibo mTencent = TencentWeibo.getInstance(LoginParams.tencentAppKey, LoginParams.tencentRedirectUrl);
                    mTencent.authorize(context, new TencentAuthDialogListener(context, relativeLayout, LoginModule.loginFile));
                } else {
                    //分两层获取nick
                    String data = commonJson.doJson(responseMain, "data");

                    //获取用户昵称
                    String nick = commonJson.doJson(data, "nick");

                    //获取当前用户的tencentuserid
                    TencentUserId tencentUserId = new TencentUserId(context, relativeLayout, nick);
                    // The nick is read in two steps: "data" is first extracted as a string, and
                    // then "nick" is parsed from that string. For example, a reply with errcode 0
                    // and a data object holding nick "abc" yields "abc".
                    tencentUserId.fetchUserid();
                }
            }
        });
    }

    /**
     * A network failure is not reported as an error; like onError, it leads straight back to the
     * authorization dialog.
     */
    public void onIOException(IOException e) {
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                TencentWeibo mTencent = TencentWeibo.getInstance(LoginParams.tencentAppKey, LoginParams.tencentRedirectUrl);
                mTencent.authorize(context, new TencentAuthDialogListener(context, relativeLayout, LoginModule.loginFile));
            }
        });
    }

    public void onError(WeiboException e) {
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                TencentWeibo mTencent = TencentWeibo.getInstance(LoginParams.tencentAppKey, LoginParams.tencentRedirectUrl);
                mTencent.authorize(context, new TencentAuthDialogListener(context, relativeLayout, LoginModule.loginFile));
            }
        });
    }
}
