// Stand-in for mediarouter-v7's MediaRouter (the registry refuses mediarouter-v7): the type of a
// media route that a cast consumer hears of. No route is ever found here.
package android.support.v7.media;

public final class MediaRouter {

	private MediaRouter() {
	}

	public static class RouteInfo {
		private final String mId;
		private final String mName;

		public RouteInfo(String id, String name) {
			mId = id;
			mName = name;
		}

		public String getId() {
			return mId;
		}

		public String getName() {
			return mName;
		}
	}
}
