/*
 * Tracks the in-app billing service binding for the start screen by writing the activity's
 * billingService field. Once connected, it starts the purchase work on a background thread.
 */
package com.jalridor.apps.ddfive;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

class BillingServiceConnection implements ServiceConnection {

    final StartScreenActivity activity;

    BillingServiceConnection(StartScreenActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared so that later code sees the service as unavailable until it reconnects.
        activity.billingService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.v("purchase", "Connected!");
        activity.billingService = IInAppBillingService.Stub.asInterface(service);
        // A null ThreadGroup puts the new thread in the current thread's group. The field is set
        // on the line above first, so PurchaseRunnable sees a bound service.
        new Thread(null, new PurchaseRunnable(this)).start();
    }
}
