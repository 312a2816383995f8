/*
 * Builds and sends the profile request for the platform named in ClassStore.accessToken, and
 * delivers the response to the given RequestListener. For "sina" it calls users/show with the
 * token and uid. For "tencent" it calls user/info with the app key, the token, the openid, the
 * device IP from CommonUtil and fixed OAuth fields. Any other platform value sends nothing, so the
 * listener is then never called.
 */
package com.qualelio.url;

import android.content.Context;

import com.qualelio.common.CommonUtil;
import com.qualelio.data.ClassStore;
import com.qualelio.outInterface.LoginParams;
import com.weibo.android.WeiboParameters;
import com.weibo.sdk.taomee.android.net.AsyncWeiboRunner;
import com.weibo.sdk.taomee.android.net.RequestListener;

//组装用户昵称请求参数
public class UserInfo {

    private RequestListener requestListener;
    private Context context;

    public UserInfo(RequestListener requestListener, Context context) {
        this.requestListener = requestListener;
        this.context = context;
    }

    public void getUserInfo() {
        WeiboParameters bundle = new WeiboParameters();
        if ("sina".equals(ClassStore.accessToken.getPlat())) {
            bundle.add("access_token", ClassStore.accessToken.getToken());
            bundle.add("uid", ClassStore.accessToken.getUid());
            AsyncWeiboRunner.request("https://api.weibo.com/2/users/show.json", bundle, "GET", requestListener);
        } else if ("tencent".equals(ClassStore.accessToken.getPlat())) {
            bundle.add("oauth_consumer_key", LoginParams.tencentAppKey);
            bundle.add("access_token", ClassStore.accessToken.getToken());
            // The stored uid serves as Tencent's openid here, while for Sina it is sent as uid.
            bundle.add("openid", ClassStore.accessToken.getUid());
            CommonUtil commonUtil = new CommonUtil(context);
            bundle.add("clientip", commonUtil.fetchIP());
            bundle.add("oauth_version", "2.a");
            bundle.add("format", "json");
            bundle.add("scope", "all");
            AsyncWeiboRunner.request("https://open.t.qq.com/api/user/info", bundle, "GET", requestListener);
        }
    }
}
