/*
 * Runnable for a BillingServiceConnection that refreshes the activity's purchases and then applies
 * them. A RemoteException, a JSONException or any other exception is logged under the "purchase"
 * tag and printed, and none is rethrown.
 */
package com.jalridor.apps.ddfive;

import android.os.RemoteException;
import android.util.Log;

import org.json.JSONException;

class PurchaseRunnable implements Runnable{
    final BillingServiceConnection helper;
    PurchaseRunnable(BillingServiceConnection helper){
        this.helper = helper;
    }
    @Override
    public void run() {
        try {
            helper.activity.refreshPurchases();
            // Runs only if refreshPurchases returned without throwing.
            helper.activity.applyPurchases();
        } catch (RemoteException ex) {
            Log.v("purchase", "RemoteException error in purchase");
            ex.printStackTrace();
        } catch (JSONException ex) {
            Log.v("purchase", "JSONException error in purchase");
            ex.printStackTrace();
        } catch (Exception ex) {
            Log.v("purchase", "general error in purchase");
            ex.printStackTrace();
        }
    }
}
