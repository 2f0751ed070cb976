// Stand-in for Play Billing's ProxyBillingActivity, which starts the store's buy intent. The store stand-in
// never gives one, so nothing starts it.
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}
