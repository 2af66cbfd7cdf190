/*
 * Stand-in for the app store's in-app billing service (the interface that the store's billing app
 * serves to bound apps). No store runs here: Stub.asInterface hands out a local store that knows no
 * items, holds no purchases and never opens a buy screen, so every user stays unpaid.
 */
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IInAppBillingService {

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    abstract class Stub implements IInAppBillingService {

        /** The binder of a bound store is not read: the local unpaid store answers. */
        public static IInAppBillingService asInterface(IBinder binder) {
            return new UnpaidStore();
        }
    }

    /** Billing is supported, its catalogue is empty, a purchase cannot be made, no one owns anything. */
    class UnpaidStore extends Stub {
        private static final int OK = 0;
        private static final int BILLING_UNAVAILABLE = 3;
        private static final int DEVELOPER_ERROR = 5;

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return apiVersion >= 3 && ("inapp".equals(type) || "subs".equals(type)) ? OK : DEVELOPER_ERROR;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            Bundle b = new Bundle();
            if (skusBundle == null || !skusBundle.containsKey("ITEM_ID_LIST")) {
                b.putInt("RESPONSE_CODE", DEVELOPER_ERROR);
                return b;
            }
            b.putInt("RESPONSE_CODE", OK);
            b.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
            return b;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle b = new Bundle();
            b.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
            return b;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle b = new Bundle();
            b.putInt("RESPONSE_CODE", OK);
            b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
            b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
            b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
            return b;
        }
    }
}
