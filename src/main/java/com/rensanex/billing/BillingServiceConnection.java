/*
 * Passes the billing service binder to BillingListener. On connect it stores an interface wrapped
 * around the binder; on disconnect it clears that field, so the listener's requests fall back to
 * failure replies.
 */
package com.rensanex.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

class BillingServiceConnection implements ServiceConnection {
    final BillingListener listener;
    
    BillingServiceConnection(BillingListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onServiceDisconnected(ComponentName name) {
        listener.billingService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        listener.billingService = IInAppBillingService.Stub.asInterface(service);
    }
}
