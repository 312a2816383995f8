/*
 * Logs in with the device udid: fetchUserid reads the udid on a background thread, sends it by
 * HTTP GET to the login URL, and routes the reply to httpSuccess, httpNoNet or httpTimeout. Each
 * of those handlers switches to the UI thread of the Activity passed as context. httpSuccess
 * records a local login in LoginFile, fills in the saved udid in the login file and on the SD card
 * only where it was empty, and hands userid and session to LoginModule.redirectListener. The
 * static SilentLogin.loginFlag decides the style: when it is "login", the progress dialog is
 * dismissed and toasts are shown; otherwise the flow stays quiet and the flag is set to
 * "silentLogin".
 */
package com.qualelio.url;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qualelio.common.CommonErroDo;
import com.qualelio.common.CommonHttpGet;
import com.qualelio.common.CommonJson;
import com.qualelio.common.CommonProgressDialog;
import com.qualelio.common.CommonUtil;
import com.qualelio.data.AccountParams;
import com.qualelio.data.LoginFile;
import com.qualelio.data.SdCart;
import com.qualelio.data.TwContants;
import com.qualelio.outInterface.LoginModule;
import com.qualelio.outInterface.SilentLogin;

//依据udid请求userid
public class LocalUserId {

    /**
     * This must be an Activity, because every handler casts it in order to call runOnUiThread.
     */
    private Context context;
    //登入请求使用的udid
    private String udid;
    private RelativeLayout relativeLayout;
    //登录文件
    private LoginFile loginFile;
    //已保存着的udid
    private String loginFileUdid, sdUdid;

    private static String msgNetworkError = "網路異常，請檢查您的網路";
    private static String msgLoginSuccess = "登入成功";

    /**
     * Both saved udids are read once here, so httpSuccess compares against the values captured at
     * construction, not the values at response time.
     */
    public LocalUserId(Context context, RelativeLayout relativeLayout) {
        this.context = context;
        this.loginFile = new LoginFile(context);
        this.relativeLayout = relativeLayout;

        //获取已保存在文档中的udid
        this.loginFileUdid = loginFile.getUdid();
        //获取SD卡文件中udid
        this.sdUdid = SdCart.getUdid();
    }

    public void fetchUserid() {

        // The HTTP request runs off the main thread, and its outcome reaches the UI only through
        // the three handlers, which post to the UI thread themselves.
        new Thread() {

            public void run() {
                try {
                    //获取udid
                    LocalUserId.this.udid = CommonUtil.getUdid();

                    //udid取不到时按无网络处理
                    if (!("".equals(LocalUserId.this.udid)) && LocalUserId.this.udid != null) {

                        // This records the udid type in shared CommonUtil state, and it is set
                        // only when a non-empty udid was obtained.
                        CommonUtil.udid_type = 3;

                        //组装登入参数
                        String params = AccountParams.getLoginParams(udid);

                        //返回结果
                        String resp;

                        CommonHttpGet httpGet = new CommonHttpGet();

                        // sendGet reports failure through sentinel strings: "exp" means no network
                        // and "timeout" means a timeout. Any other string is treated as the
                        // response body.
                        resp = httpGet.sendGet(AccountParams.loginUrl, params);

                        if ("exp".equals(resp)) {
                            //没网
                            httpNoNet();
                        } else if ("timeout".equals(resp)) {
                            //超时
                            httpTimeout();
                        } else {
                            //成功连接
                            httpSuccess(resp);
                        }
                    } else {
                        // A missing or empty udid takes the same path as having no network, so the
                        // caller sees errocode 2 with "netExp".
                        httpNoNet();
                    }
                } catch (Exception nex) {

                }
            }
        }.start();
    }

    //请求成功处理
    public void httpSuccess(final String responseMain) {
        //运行在Activity中
        ((Activity) context).runOnUiThread(new Runnable() {

            public void run() {
                // This is built before the branch because both error paths below report through
                // it.
                CommonErroDo commonErroDo = new CommonErroDo(context, relativeLayout);

                //用户手动登入
                if ("login".equals(SilentLogin.loginFlag)) {
                    //关闭动画
                    CommonProgressDialog.progressDialog.dismiss();
                }

                //处理json，获取返回结果中的userid
                String userid = CommonJson.doJson(responseMain, "user_id");

                //返回特定userid时清空已保存的udid与昵称
                if ("815759846".equals(userid)) {
                    // The stored udid and nicknames are cleared in both the login file and the SD
                    // card copy. The fresh instance created below rereads these now-empty values
                    // in its constructor, so the success path of its retry writes the new udid to
                    // both stores.
                    loginFile.addUdid("");
                    loginFile.addLocalNick("");
                    loginFile.addBindedNick("");
                    SdCart.addLocalNick("");
                    SdCart.addUdid("");
                    SdCart.addNick("");

                    //重新請求userid
                    LocalUserId localUserId = new LocalUserId(context, relativeLayout);
                    // This starts a new request on the new instance's own background thread, while
                    // this handler simply returns.
                    localUserId.fetchUserid();
                } else if ("".equals(userid)) {
                    //userid为空 可能也连不上服务器
                    if ("login".equals(SilentLogin.loginFlag)) {
                        //提示网络异常
                        CommonUtil.myToast(context, msgNetworkError, Toast.LENGTH_LONG);
                        // errocode 2 pairs with the reason "netExp", the same pair that httpNoNet
                        // uses for a missing network.
                        CommonErroDo.errocode = 2;
                        commonErroDo.doErro("netExp");
                    } else {
                        // Outside a manual login, the flag is set to "silentLogin" and no toast is
                        // shown; only the error handling runs.
                        SilentLogin.loginFlag = "silentLogin";
                        CommonErroDo.errocode = 2;
                        commonErroDo.doErro("netExp");
                    }
                } else {
                    //登入成功

                    //获取session
                    String session = CommonJson.doJson(responseMain, "session");

                    //获取文件本地.xml中的昵称；
                    String localNick = loginFile.getLocalNick();

                    // With no saved nickname, the login record uses TwContants.LOCAL_LOGIN
                    // instead. A real nickname is also copied to the SD card store.
                    if ("".equals(localNick)) {
                        localNick = TwContants.LOCAL_LOGIN;
                    } else {
                        SdCart.addLocalNick(localNick);
                    }
                    //记录为local登入
                    loginFile.addLoginRecord("local", localNick, userid, "", "", 0L);
                    // After the record is written, the local-login and logout markers in the login
                    // file are updated.
                    loginFile.updataIsLocalLogined();
                    loginFile.updataIsLogout();

                    //若文档无udid
                    if ("".equals(loginFileUdid)) {
                        // An existing saved udid is never overwritten here; only an empty one is
                        // filled with the udid that was just used to log in.
                        loginFile.addUdid(udid);
                    }

                    //若sd卡文档无udid
                    if ("".equals(sdUdid) || sdUdid == null) {
                        // sdUdid is checked for both empty and null, while the login file copy is
                        // checked for empty only.
                        SdCart.addUdid(udid);
                    }

                    //用户登入时
                    if ("login".equals(SilentLogin.loginFlag)) {
                        CommonUtil.myToast(context, msgLoginSuccess, Toast.LENGTH_SHORT); //提示登入成功
                        // Both branches report userid and session to the same listener; the manual
                        // branch also shows a success toast first.
                        LoginModule.redirectListener.onComplete(userid, session); //登入成功
                    } else {
                        SilentLogin.loginFlag = "silentLogin";
                        //返回结果
                        LoginModule.redirectListener.onComplete(userid, session);
                    }
                }
            }
        });
    }

    //无网络异常处理
    public void httpNoNet() {
        //运行在Activity中
        ((Activity) context).runOnUiThread(new Runnable() {

            public void run() {
                CommonErroDo commonErroDo = new CommonErroDo(context, relativeLayout);

                // In a manual login, the dialog is dismissed, a toast is shown and errocode 2
                // "netExp" is reported. A silent login reports the same code without dismissing
                // anything or showing a toast.
                if ("login".equals(SilentLogin.loginFlag)) {
                    //关闭动画
                    CommonProgressDialog.progressDialog.dismiss();
                    CommonUtil.myToast(context, msgNetworkError, Toast.LENGTH_LONG);
                    CommonErroDo.errocode = 2;
                    commonErroDo.doErro("netExp");
                } else {
                    SilentLogin.loginFlag = "silentLogin";
                    CommonErroDo.errocode = 2;
                    commonErroDo.doErro("netExp");
                }
            }
        });
    }

    //请求超时处理
    public void httpTimeout() {
        //运行在Activity中
        ((Activity) context).runOnUiThread(new Runnable() {

            public void run() {
                CommonErroDo commonErroDo = new CommonErroDo(context, relativeLayout);

                // This has the same shape as httpNoNet, but it uses errocode 3 with
                // "connectTimeout" and a timeout toast.
                if ("login".equals(SilentLogin.loginFlag)) {
                    //关闭动画
                    CommonProgressDialog.progressDialog.dismiss();
                    CommonUtil.myToast(context, "连接服务器超时，请稍后重试", Toast.LENGTH_LONG);
                    CommonErroDo.errocode = 3;
                    commonErroDo.doErro("connectTimeout");
                } else {
                    SilentLogin.loginFlag = "silentLogin";
                    CommonErroDo.errocode = 3;
                    commonErroDo.doErro("connectTimeout");
                }
            }
        });
    }
}
