// Stand-in for Facebook sign-in (stubs/): Facebook's service is not rebuilt. The run signs a user
// in with signIn(id, name); with nobody signed in a login counts as cancelled. Feed posts are kept
// in memory.
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

public class Session {
	private static GraphUser activeUser;
	private static final List<Bundle> feed = new ArrayList<Bundle>();

	public static synchronized void signIn(final String id, final String name) {
		activeUser = new GraphUser() {
			public String getId() {
				return id;
			}

			public String getName() {
				return name;
			}
		};
	}

	public static synchronized void signOut() {
		activeUser = null;
	}

	/** The signed-in user, or null. */
	public static synchronized GraphUser getActiveUser() {
		return activeUser;
	}

	/** Posts to the signed-in user's feed; false when nobody is signed in. */
	public static synchronized boolean publishFeed(Bundle post) {
		if (activeUser == null) {
			return false;
		}
		feed.add(post);
		return true;
	}

	public static synchronized List<Bundle> getFeed() {
		return new ArrayList<Bundle>(feed);
	}
}
