/*
 * Reacts to loss of the cast connection for one activity by offering to reconnect. On suspension
 * or disconnection it hides any dialog still showing. When the manager says the session can be
 * recovered, it opens a two-button dialog: positive attempts a reconnection, negative finishes the
 * activity. The other callbacks only log under the inherited tag.
 */
package com.privenex.googleservice.chromecast;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.igaworks.ssp.R;
import com.privenex.office.uxcontrol.uicontrol.UiMessageDialog;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;

public class UiDataCastConsumer extends PoDataCastConsumer {

    Activity m_oAct;
    private PoChromeCastManager m_oPoChromeCastManager;
    /**
     * Last dialog shown; a visible one is hidden before a new one replaces it, so two never stack.
     */
    private UiMessageDialog m_oMsgDialog;


    public UiDataCastConsumer(Activity oAct, PoChromeCastManager oPoChromeCastManager) {
        m_oAct = oAct;
        m_oPoChromeCastManager = oPoChromeCastManager;
    }

    @Override
    public void onConnected() {
        Log.i(TAG, "onConnected()");
    }

    @Override
    public void onConnectionSuspended(int arg0) {
        showDisconnectDialog();
        Log.i(TAG, "onConnectionSuspended()");
    }

    @Override
    public void onDisconnected() {
        Log.i(TAG, "onDisconnected()");
        showDisconnectDialog();
    }

    @Override
    public boolean onConnectionFailed(ConnectionResult result) {
        Log.i(TAG, "onConnectionFailed()");
        return false;
    }

    @Override
    public void onFailed(int i, int i1) {
        Log.i(TAG, "onFailed()");
    }

    @Override
    public void onMessageReceived(CastDevice castDevice, String s, String s1) {
        Log.i(TAG, "onMessageReceived() - " + s1);
    }

    @Override
    public void onMessageSendFailed(Status status) {
        Log.i(TAG, "onMessageSendFailed()");
    }

    /**
     * When canConsiderSessionRecovery returns false, an old dialog is still hidden but no new one
     * is shown.
     */
    protected void showDisconnectDialog() {

        if(m_oMsgDialog != null) {
            if(m_oMsgDialog.isVisiable()) {
                m_oMsgDialog.show(false);
            }
        }

        boolean needReconnection = m_oPoChromeCastManager.canConsiderSessionRecovery(m_oAct);
        if (needReconnection) {
            String appName = m_oAct.getResources().getString(R.string.app_name);
            String contectMsg = m_oAct.getResources()
                    .getString(com.privenex.office.link.R.string.string_chrome_cast_reconnection, m_oPoChromeCastManager.getDeviceName());
            m_oMsgDialog = new UiMessageDialog(m_oAct, appName, contectMsg, UiEnum.EUnitStyle.eUS_Dialog2Button);
            m_oMsgDialog.createView();
            m_oMsgDialog.registerCommandListener(new UiUnitView.OnCommandListener() {
                @Override
                public void onCommand(UiUnitView oview, UiEnum.EUnitCommand eCommand, Object... value) {
                    if(eCommand == UiEnum.EUnitCommand.eUC_DialogPositiveDismiss) {
                        // Reconnection is tried only if the manager is not connected when the
                        // button is clicked, so a session that came back in the meantime is left
                        // alone.
                        if(!m_oPoChromeCastManager.isConnected()) {
                            m_oPoChromeCastManager.reconnectSessionIfPossible(m_oAct, true, 10);
                        }
                    } else if(eCommand == UiEnum.EUnitCommand.eUC_DialogNegativeDismiss) {
                        // Declining ends the activity this consumer was built with.
                        m_oAct.finish();
                    }
                }
            });
            m_oMsgDialog.show(true);


        }
    }
}
