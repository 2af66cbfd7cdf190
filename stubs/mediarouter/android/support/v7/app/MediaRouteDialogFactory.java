// Stand-in for mediarouter-v7's MediaRouteDialogFactory (the registry refuses mediarouter-v7):
// what a media route button uses to make its route chooser.
package android.support.v7.app;

public class MediaRouteDialogFactory {

	private static final MediaRouteDialogFactory sDefault = new MediaRouteDialogFactory();

	public MediaRouteDialogFactory() {
	}

	public static MediaRouteDialogFactory getDefault() {
		return sDefault;
	}
}
