package com.privenex.office.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** A banner at the bottom of the editor (the app's own or an ad) and the editor events it follows. */
public interface BannerInterface {
	void build(Context context, ViewGroup parent);

	void show();

	void hide();

	void close();

	void restartTimer();

	boolean isShowing();

	int getBannerHeight();

	void onResume();

	void onPause();

	void onChangeOrientation(boolean isPortrait);

	void onFullMode();

	void onNormalMode(boolean isDocMode);

	void onViewMode();

	void onEditMode();

	void onWidthChanged();

	void onAccountUpgraded();

	View getBannerView();
}
