// A stand-in for the Play Store's in-app billing service (AIDL interface, API version 3), with the one call the app makes.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * Answers unpaid: no purchases. Stub.asInterface returns this answer for any binder except one whose
 * local interface is another IInAppBillingService (only tests give one).
 */
public interface IInAppBillingService extends IInterface {
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    class Stub extends Binder implements IInAppBillingService {
        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInAppBillingService asInterface(IBinder obj) {
            IInterface local = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IInAppBillingService ? (IInAppBillingService) local : new Stub();
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 0);
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
            return bundle;
        }
    }
}
