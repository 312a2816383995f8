/*
 * Exercises the Sina and Tencent weibo paths against the server from LoginTestBase: fetching a
 * nick and then logging in, reauthorizing after an error reply, the head image URL, follow
 * requests, a Tencent picture upload and login errors. useToken puts the token that each call
 * reads into ClassStore.accessToken, together with its platform. The @Before method signs both
 * weibo SDK singletons out, so a reauthorization succeeds only where a test signs a user in.
 * Results reach the test through the RedirectListener fields, a HeadUrlRedirectListener or a
 * RequestListener, and waitFor polls for them.
 */
package com.qualelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qualelio.common.CommonErroDo;
import com.qualelio.common.CommonHttpGet;
import com.qualelio.data.AccountParams;
import com.qualelio.data.ClassStore;
import com.qualelio.data.LoginFile;
import com.qualelio.outInterface.HeadUrlRedirectListener;
import com.qualelio.outInterface.LoginModule;
import com.qualelio.outInterface.LoginParams;
import com.qualelio.tencent.TencentWeibo;
import com.qualelio.url.AttentMicroBlog;
import com.qualelio.url.HeadUrl;
import com.qualelio.url.SinaNick;
import com.qualelio.url.SinaUserId;
import com.qualelio.url.TencentUserId;
import com.qualelio.url.TencentNick;
import com.weibo.android.Oauth2AccessToken;
import com.weibo.android.Weibo;
import com.weibo.android.WeiboException;
import com.weibo.sdk.taomee.android.net.RequestListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WeiboTest extends LoginTestBase {
	private String headUrl;
	private int headErrors;
	/**
	 * Read by waitFor's polling loop; volatile makes a write from any thread visible to that loop.
	 */
	private volatile String reply;

	@Before
	public void signOutOfWeibo() {
		Weibo.getInstance("", "").signOut();
		com.weibo.android.TencentWeibo.getInstance("", "").signOut();
	}

	private void useToken(String plat, String token, String uid) {
		// The expiry is passed as the string 3600, and the saved expiry time must lie in the
		// future.
		ClassStore.accessToken = new Oauth2AccessToken(token, "3600", uid);
		ClassStore.accessToken.setPlat(plat);
	}

	@Test
	public void nickThenLoginForSinaAndTencent() throws Exception {
		LoginFile loginFile = LoginModule.loginFile;
		useToken("sina", "sina-token", "55");
		new SinaNick(host, layout).fetchNick();
		waitFor(() -> userid != null);
		assertEquals("sina", loginFile.getNowUserPlat());
		// The server's nick is the platform prefix plus the uid, weibo_55 for Sina uid 55. The
		// login saves plat, nick, token and uid as the current user.
		assertEquals("weibo_55", loginFile.getNowUserNick());
		assertEquals("sina-token", loginFile.getNowUserAccess_token());
		assertEquals("55", loginFile.getNowUserUid());
		assertTrue(loginFile.getNowUserExpiresTime() > System.currentTimeMillis());

		userid = null;
		useToken("tencent", "tencent-token", "77");
		new TencentNick(host, layout).fetchNick();
		waitFor(() -> userid != null);
		assertEquals("tencent", loginFile.getNowUserPlat());
		assertEquals("tencent_77", loginFile.getNowUserNick());
		assertEquals("tencent-token", loginFile.getNowUserAccess_token());
	}

	@Test
	public void anErrorReplyReauthorizesAndLogsInWithTheNewToken() throws Exception {
		LoginFile loginFile = LoginModule.loginFile;
		// An empty token gets an error reply, which starts a reauthorization. With nobody signed
		// in, that reauthorization is cancelled, so onErro gets a null message and no login
		// happens.
		useToken("sina", "", "55");
		new SinaNick(host, layout).fetchNick();
		waitFor(() -> errors > 0);
		assertNull("nobody signed in: the authorization is cancelled", erro);
		assertNull(userid);

		// A user signed into the Sina SDK lets the next reauthorization succeed. The login then
		// uses the new token, and its uid 56 replaces the 55 given to useToken.
		Weibo.getInstance(LoginParams.sinaAppKey, LoginParams.sinaRedirectUrl).signIn("new-sina", "3600", "56");
		useToken("sina", "", "55");
		new SinaNick(host, layout).fetchNick();
		waitFor(() -> userid != null);
		assertEquals("weibo_56", loginFile.getNowUserNick());
		assertEquals("new-sina", ClassStore.accessToken.getToken());

		userid = null;
		com.weibo.android.TencentWeibo.getInstance(LoginParams.tencentAppKey, LoginParams.tencentRedirectUrl).signIn("new-tencent", "3600", "78");
		useToken("tencent", "", "77");
		new TencentNick(host, layout).fetchNick();
		waitFor(() -> userid != null);
		assertEquals("tencent", loginFile.getNowUserPlat());
		assertEquals("tencent_78", loginFile.getNowUserNick());
	}

	private void fetchHeadUrl() throws Exception {
		headUrl = null;
		int before = headErrors;
		new HeadUrl(host, new HeadUrlRedirectListener() {
			public void onComplete(String url) {
				headUrl = url;
			}

			public void onErro(int code) {
				// Codes are summed, so the single failing fetch below, which reports code 1,
				// leaves headErrors at 1.
				headErrors += code;
			}
		}).getHeadUrl();
		// Ends on whichever listener method runs first. Resetting headUrl and taking before keeps
		// results from an earlier fetch from ending the wait.
		waitFor(() -> headUrl != null || headErrors > before);
	}

	@Test
	public void headUrlGivesTheAvatarOrAnError() throws Exception {
		useToken("sina", "sina-token", "55");
		fetchHeadUrl();
		// Sina head URLs point at /avatar/ plus the uid and .jpg on the server, and Tencent ones
		// at /head/ plus the uid.
		assertEquals(server.url() + "/avatar/55.jpg", headUrl);
		useToken("tencent", "tencent-token", "77");
		fetchHeadUrl();
		assertEquals(server.url() + "/head/77", headUrl);
		assertEquals(0, headErrors);

		useToken("sina", "", "55");
		fetchHeadUrl();
		assertNull(headUrl);
		assertEquals(1, headErrors);
	}

	@Test
	public void followRequestsReachTheServer() throws Exception {
		LoginParams.sinaMicroBlog = "gameOnSina";
		LoginParams.tencentMicroBlog = "gameOnTencent";
		useToken("sina", "sina-token", "55");
		// The two follows run without a wait between them. The server records each as
		// platform:blog name, and their order is not checked.
		new AttentMicroBlog().doAttent();
		useToken("tencent", "tencent-token", "77");
		new AttentMicroBlog().doAttent();
		waitFor(() -> server.follows().size() == 2);
		assertTrue(server.follows().contains("sina:gameOnSina"));
		assertTrue(server.follows().contains("tencent:gameOnTencent"));
	}

	@Test
	public void tencentUploadPostsTextAndPicture() throws Exception {
		File picture = File.createTempFile("pic", ".png");
		// 1234 zero bytes give a known size, which the server echoes back as pic_size.
		Files.write(picture.toPath(), new byte[1234]);
		useToken("tencent", "tencent-token", "77");
		// The text includes non-ASCII characters and an ampersand, and the content the server
		// echoes must match it exactly.
		TencentWeibo.tencentUpload("hello 世界 & more", picture.getPath(), "", "", new RequestListener() {
			public void onComplete(String response) {
				reply = response;
			}

			public void onIOException(IOException e) {
				reply = "io";
			}

			public void onError(WeiboException e) {
				reply = "error";
			}
		});
		waitFor(() -> reply != null);
		org.json.JSONObject data = new org.json.JSONObject(reply).getJSONObject("data");
		assertEquals("hello 世界 & more", data.getString("content"));
		assertEquals(1234, data.getInt("pic_size"));
	}

	@Test
	public void weiboLoginErrorsAreReported() throws Exception {
		useToken("sina", "sina-token", "55");
		// /bind answers without a user_id, and the Sina login reports that as netExp with code 2,
		// as the device login does.
		AccountParams.loginUrl = server.url() + "/bind";
		new SinaUserId(host, layout, "nick").fetchUserid();
		waitFor(() -> errors == 1);
		assertEquals("netExp", erro);
		assertEquals(2, CommonErroDo.errocode);

		// A socket that never answers, together with a 300 ms timeout, makes the Tencent login end
		// in connectTimeout with code 3. The socket is closed only after that error has arrived.
		try (ServerSocket silent = new ServerSocket(0)) {
			CommonHttpGet.timeout = 300;
			AccountParams.loginUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/login";
			new TencentUserId(host, layout, "nick").fetchUserid();
			waitFor(() -> errors == 2);
		}
		assertEquals("connectTimeout", erro);
		assertEquals(3, CommonErroDo.errocode);
		assertNull(userid);
	}
}
