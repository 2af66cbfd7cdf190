/*
 * Connects a poMediaRouteButton, either taken from a menu item or passed in directly, to the
 * shared PoChromeCastManager. It also registers a consumer that enables or disables that button as
 * cast availability changes. The constructor adds the consumer and unregistMediaRouteButton
 * removes it, so each instance needs both calls. When a connection is made, the consumer shows a
 * notice until the user has clicked it once. Users at level 10 get no button wiring.
 */
package com.privenex.googleservice.chromecast;

import android.content.Context;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.privenex.CommonContext;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.polink.pref.POCloudPreferencesUtil;
import com.privenex.office.link.R;

public class PoMediaRouteButtonWrapper {

    /**
     * Created and added in the constructor and never cleared, so unregistMediaRouteButton always
     * removes it.
     */
    MenuDataCastConsumer m_oMenuDataCastConsumer;
    Context m_oContext;
    /**
     * Button last registered; availability callbacks do nothing while it is null.
     */
    poMediaRouteButton mMediaRouteButton;

    PoChromeCastManager moPoChromeCastManager = PoChromeCastManager.getInstance();

    public PoMediaRouteButtonWrapper(Context oContext) {
        // The returned manager is discarded; the call runs before the consumer is added.
        moPoChromeCastManager.getDataCastManager(oContext);
        m_oMenuDataCastConsumer = new MenuDataCastConsumer();
        moPoChromeCastManager.addDataCastConsumer(m_oMenuDataCastConsumer);
        m_oContext = oContext;
    }

    /**
     * Stops for user level 10 or when the menu has no media_route_menu_item. Otherwise it shows
     * the item, takes its action view as the button, routes clicks to the manager's
     * onClickChromeCast, and adds the button to the manager obtained with the application context.
     * The action view must be a poMediaRouteButton, or the cast throws ClassCastException.
     */
    public void registMediaRouteButton(Menu menu, int menuId) {

        PoLinkUserInfo oUserInfo = PoLinkUserInfo.getInstance();
        if(oUserInfo.getUserLevel() == 10)
            return;

        MenuItem oMediaRouteItem = menu.findItem(R.id.media_route_menu_item);
        if(oMediaRouteItem == null) {
            return;
        }
        oMediaRouteItem.setVisible(true);

        mMediaRouteButton = (poMediaRouteButton) MenuItemCompat.getActionView(oMediaRouteItem);

        mMediaRouteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moPoChromeCastManager.getDataCastManager(m_oContext).onClickChromeCast();
            }
        });


        moPoChromeCastManager.getDataCastManager(CommonContext.getApplicationContext()).addMediaRouterButton(mMediaRouteButton);
    }

    /**
     * Same wiring as the menu overload, for a button passed in directly; a null button is ignored
     * after the level check.
     */
    public void registMediaRouteButton(poMediaRouteButton oButton) {

        PoLinkUserInfo oUserInfo = PoLinkUserInfo.getInstance();
        if(oUserInfo.getUserLevel() == 10)
            return;
        if(oButton == null) {
            return;
        }
        mMediaRouteButton = oButton;

        mMediaRouteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moPoChromeCastManager.getDataCastManager(m_oContext).onClickChromeCast();
            }
        });

        moPoChromeCastManager.getDataCastManager(CommonContext.getApplicationContext()).addMediaRouterButton(mMediaRouteButton);
    }

    public void unregistMediaRouteButton() {
        if(m_oMenuDataCastConsumer != null) {
            PoChromeCastManager oManager = PoChromeCastManager.getInstance();
            oManager.removeDataCastConsumer(m_oMenuDataCastConsumer);
        }
    }

    /**
     * Reports the manager's cast-present state, not the enabled state of the registered button.
     */
    public boolean isShowMediaRouteButton() {
        return PoChromeCastManager.getInstance().isCastPresent();
    }


    private class MenuDataCastConsumer extends PoDataCastConsumer {

        @Override
        public void onConnected() {
            showChromeCastNotificaionDialog();
        }

        @Override
        public void onCastAvailabilityChanged(boolean castPresent) {
            // showMediaRouteButton(false) disables the button, and its setVisibility override
            // turns that into GONE.
            if(mMediaRouteButton != null) {
                mMediaRouteButton.showMediaRouteButton(castPresent);
            }
        }

        @Override
        public void onClickChromeCast() {
        }
    }

    private void showChromeCastNotificaionDialog() {

        // 한 번 표시된 후에는 더 이상 표시하지 않는다. 표시 여부는 Preference 에 저장한다.
        boolean bShowDialog = POCloudPreferencesUtil.getAppPreferencesBool(m_oContext, "PO_LINK_CHROMECAST_NOTIFICATION");

        // The flag is written only by the dialog listener below; until the user clicks, every
        // connection shows the notice again.
        if(bShowDialog) {
            return;
        }

        String notification = m_oContext.getString(R.string.string_chrome_cast_notification);
        if(PoLinkUserInfo.getInstance().isOrangeUser()) {
            notification = m_oContext.getString(R.string.orange_string_chrome_cast_notification);
        }

        // Only an OK button is given, and any click stores true, so one click is enough to
        // suppress later notices.
        DlgFactory.createDefaultDialog(
                m_oContext,
                m_oContext.getString(com.igaworks.ssp.R.string.app_name),
                0,
                notification,
                m_oContext.getString(R.string.cm_btn_ok),
                null,
                null,
                true,
                new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean bPositive, boolean isNeutral, boolean isChecked, int nId) {
                        POCloudPreferencesUtil.setAppPreferencesBool(m_oContext, "PO_LINK_CHROMECAST_NOTIFICATION", true);
                    }
                }).show();
    }
}
