/*
 * Wraps two untyped fields, primary and secondary, that each method casts to the types its own
 * role needs. The instance is used for several unrelated jobs: wrapping a messenger binder, lazily
 * resolving transport backend factories from manifest meta-data, continuing a task, reporting a
 * billing result to the web page, applying window insets as padding for a bottom sheet, and
 * parsing a constraint-set XML block. Which methods can be called depends on what the constructor
 * stored. A call meant for one role on an instance built for another fails with ClassCastException
 * or NullPointerException.
 */
package app.billing;

import D0.J_2;

import G.N_2;
import G.k0_2;
import G.p_2;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;
import android.view.View;

import app.adapter.MultiAdapter;

import com.android.billingclient.api.Purchase;
import com.common.BaseActivity;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.internal.play_billing.E_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ixvevio.whisper.MainActivity;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import logging.DebugLogger;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class MultiFunctionHandler implements h2.a_2, p_2, Z0.a_2 {
    public Object primary;
    public Object secondary;

    public MultiFunctionHandler(Object obj, Object obj1) {
        primary = obj;
        secondary = obj1;
    }

    /**
     * Only two interface descriptors are accepted. For a platform Messenger, primary holds the
     * Messenger and secondary is null. For the compat messenger, secondary holds the wrapper and
     * primary is null. Callers can therefore tell the channels apart by which field is non-null.
     * Any other descriptor, including null, is logged and raises RemoteException.
     */
    public MultiFunctionHandler(IBinder binder) throws RemoteException {
        boolean known = true;
        String descriptor = binder.getInterfaceDescriptor();
        boolean isMessenger;
        // The == test catches the same interned string object, and equals catches an equal but
        // distinct string. The null check keeps equals from being called on null.
        if (descriptor == "android.os.IMessenger")
            isMessenger = known;
        else
        if (descriptor != null && descriptor.equals("android.os.IMessenger"))
            isMessenger = known;
        else
            isMessenger = false;
        if (isMessenger) {
            primary = new Messenger(binder);
            secondary = null;
            return;
        }
        // known is reused here: it stays true only if the descriptor matches the compat name by
        // identity or by equals.
        if (descriptor == "com.google.android.gms.iid.IMessengerCompat" || descriptor != null && descriptor.equals("com.google.android.gms.iid.IMessengerCompat")) {
        } else {
            known = false;
        }
        if (known) {
            secondary = new z0.f(binder);
            primary = null;
            return;
        } else {
            Log.w("MessengerIpcClient", (new StringBuilder("Invalid interface descriptor: ")).append(String.valueOf(descriptor)).toString());
            throw new RemoteException();
        }
    }

    /**
     * Lazily builds a map from backend name to factory class name on the first call, when
     * secondary is still null; primary must be a Context at that point. The map is cached in
     * secondary, so later calls only look up and instantiate. Returns null when the name is
     * unmapped or the class cannot be created.
     */
    public final CctBackendFactory createBackend(String str) {
        if (secondary == null) {
            Context context = (Context) primary;
            Object emptyMap = Collections.emptyMap();
            Bundle metaData = null;

            PackageManager packageManager;
            try {
                packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                } else {
                    // 128 is PackageManager.GET_META_DATA; without it serviceInfo.metaData would
                    // not be filled in.
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, TransportBackendDiscovery.class), 128);
                    if (serviceInfo == null) {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                    } else {
                        metaData = serviceInfo.metaData;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("BackendRegistry", "Application info not found.");
            }

            Map backends;
            // Every failure path above leaves metaData null. An empty map is then cached, so the
            // meta-data is not read again on later calls.
            if (metaData == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                backends = (Map) emptyMap;
            } else {
                backends = new HashMap();
                Iterator<String> keys = metaData.keySet().iterator();

                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = metaData.get(key);
                    // Only String entries whose key starts with "backend:" count. The key after
                    // those 8 characters is the class name, and the value is a comma-separated
                    // list of names. For example, key "backend:a.B" with value "x, y" maps both x
                    // and y to "a.B". split with -1 keeps trailing empty pieces, which the isEmpty
                    // check below skips.
                    if (value instanceof String && key.startsWith("backend:")) {
                        String[] names = ((String) value).split(",", -1);
                        int index = 0;
                        int count = names.length;

                        while (index < count) {
                            String name = names[index].trim();
                            if (!name.isEmpty()) {
                                // When two keys list the same name, the one iterated later
                                // replaces the earlier mapping.
                                backends.put(name, key.substring(8));
                            }

                            ++index;
                        }
                    }
                }
            }

            this.secondary = backends;
        }

        String className = (String) ((Map) this.secondary).get(str);
        if (className == null) {
            return null;
        } else {
            try {
                // The class needs a no-argument constructor. A class that is not a
                // CctBackendFactory makes asSubclass throw ClassCastException, which is not among
                // the caught exceptions.
                CctBackendFactory factory = Class.forName(className).asSubclass(CctBackendFactory.class).getDeclaredConstructor((Class[]) null).newInstance((Object[]) null);
                return factory;
            } catch (ClassNotFoundException e) {
                Log.w("BackendRegistry", (new StringBuilder("Class ")).append(className).append(" is not found.").toString(), e);
                return null;
            } catch (IllegalAccessException e) {
                Log.w("BackendRegistry", (new StringBuilder("Could not instantiate ")).append(className).append(".").toString(), e);
                return null;
            } catch (InstantiationException e) {
                Log.w("BackendRegistry", (new StringBuilder("Could not instantiate ")).append(className).append(".").toString(), e);
                return null;
            } catch (NoSuchMethodException e) {
                Log.w("BackendRegistry", (new StringBuilder("Could not instantiate ")).append(className).toString(), e);
                return null;
            } catch (InvocationTargetException e) {
                Log.w("BackendRegistry", (new StringBuilder("Could not instantiate ")).append(className).toString(), e);
                return null;
            }
        }
    }

    /**
     * Returns the task unchanged unless task.j() is true and task.g() yields a Bundle containing
     * "google.messenger". Only then is primary's a method called with the Bundle held in
     * secondary, and the chained k result is returned.
     */
    @Override
    public final Object b(Z0.p_2 task) {
        Object result;
        Object client = (z0.a_2) primary;
        if (!task.j())
            return task;
        // The cast throws if g() returns anything other than a Bundle or null.
        result = (Bundle) task.g();
        if (result == null || !((Bundle) (result)).containsKey("google.messenger")) {
            return task;
        }
        return ((z0.a_2) (client)).a((Bundle) secondary).k(z0.m_2.d, z0.b_2.e);
    }

    // billing
    public void handlePurchase(f0.d_2 result) {
        if (result.b == 0) {
            Purchase purchase = (Purchase) primary;
            BaseActivity mainActivity = (MainActivity) ((MultiAdapter) ((GoogleBillingManager) secondary).listener).target;

            String orderUid = null;
            // A missing purchase posts a failure event, then an alert, and logs the failure.
            // Nothing is returned early, so control runs to the end of the method.
            if (purchase == null) {
                int defaultVal = MainActivity.DEFAULT_VALUE;
                mainActivity.postToWeb("{method:'onIapPurchaseFail'}");
                String msg = "Purchase fail no purchase";
                mainActivity.postToWeb("{method:'onAlert',params:{msg:'" + msg + "'}}");
                MainActivity.logIapEvent("onIapPurchaseFail", "no purchase");
            } else {
                JSONObject jSONObject = purchase.c;
                String optString = jSONObject.optString("orderId");
                // optString yields an empty string for a missing key, so orderUid stays null
                // unless a non-empty orderId exists.
                if (!TextUtils.isEmpty(optString)) {
                    orderUid = optString;
                }
                String uuid = null;

                String accId = jSONObject.optString("obfuscatedAccountId");
                String profId = jSONObject.optString("obfuscatedProfileId");
                if (accId != null || profId != null) {
                    uuid = (String) new U1.c(14, accId).e;
                }

                String jws = purchase.a;
                // When purchase.a is null, the product id falls back to the first element of
                // purchase.a(), which must then be non-empty.
                String productId = jws != null
                        ? E_2.C("productId", E_2.F(jws))
                        : (String) purchase.a().get(0);
                // Prefers "token" and falls back to "purchaseToken"; if both are absent the result
                // is an empty string.
                String purchaseToken2 = jSONObject.optString("token", jSONObject.optString("purchaseToken"));


                // The variable is reused for the outgoing payload, built from the fields extracted
                // above.
                jSONObject = new JSONObject();
                E_2.a(jSONObject, "order_sn", uuid);
                E_2.a(jSONObject, "order_id", orderUid);
                E_2.a(jSONObject, "receipt_data", jws);
                E_2.a(jSONObject, "order_token", purchaseToken2);
                E_2.a(jSONObject, "product", productId);
                E_2.a(jSONObject, "platform", "2");
                DebugLogger.log(jSONObject.toString());
                AppPrefs.getInstance().getClass();
                // The stored "jsRequest" id is added so the page can match this reply to its
                // request. It is removed after posting so a later purchase does not carry the same
                // id.
                E_2.a(jSONObject, "requestId", AppPrefs.get("jsRequest"));
                String msg = "{method:'onIapPurchaseDone',params:" + jSONObject.toString() + "}";
                int defaultValue = MainActivity.DEFAULT_VALUE;
                mainActivity.postToWeb(msg);
                MainActivity.logIapEvent("onIapPurchaseDone", jSONObject.toString());
                AppPrefs.getInstance().getClass();
                AppPrefs.remove("jsRequest");
                return;
            }
        } else {
            // A nonzero result.b reports an error through the adapter. primary must still be a
            // non-null Purchase here.
            MultiAdapter adapter = (MultiAdapter) ((GoogleBillingManager) secondary).listener;
            StringBuilder msg = new StringBuilder("consumePurchase error:");
            Purchase purchase = (Purchase) primary;
            String optString = ((Purchase) (purchase)).c.optString("orderId");
            // The ternary has type String, so an empty orderId appends the text "null", giving
            // "consumePurchase error:null".
            msg.append(!TextUtils.isEmpty(optString) ? optString : null);
            adapter.onIapPurchaseError(msg.toString());
            return;
        }
    }

    // layout
    @Override
    public k0_2 d(View view, k0_2 insets) {
        // secondary holds the view's initial padding: a is used as start, b as end and c as
        // bottom. Padding is always recomputed from these, so repeated inset dispatches do not add
        // up.
        m1.m_2 initialPadding = (m1.m_2) secondary;
        int start = initialPadding.a;
        J_2 holder = (J_2) primary;
        int topInset = insets.d();
        BottomSheetBehavior behavior = (BottomSheetBehavior) holder.f;
        behavior.r = topInset;
        // Reading the field initializes N_2.
        WeakHashMap viewMap = N_2.a;
        // 1 is View.LAYOUT_DIRECTION_RTL.
        boolean isRtl = view.getLayoutDirection() == 1;
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        boolean bottomInsets = behavior.m;
        if (bottomInsets) {
            // With behavior.m set, the bottom inset is stored in behavior.q and added to the
            // initial bottom padding. For example, an inset of 48 with initial padding 16 gives
            // 64.
            paddingBottom = (behavior.q = insets.a()) + initialPadding.c;
        }
        int end = initialPadding.b;
        if (behavior.n) {
            // In RTL the left edge takes the initial end padding. For example, b = 8 with a left
            // inset of 24 gives paddingLeft 32.
            paddingLeft = (isRtl ? end : start) + insets.b();
        }
        if (behavior.o) {
            int side = isRtl ? start : end;
            paddingRight = insets.c() + side;
        }
        // Top padding is left as the view already has it.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        boolean gestureInsets = holder.e;
        if (gestureInsets) {
            behavior.k = insets.a.g().d;
        }
        if (bottomInsets || gestureInsets)
            behavior.H();
        return insets;
    }

    /**
     * Reads the id attribute of the current tag, then walks the following events until the closing
     * ConstraintSet tag. Each Constraint, Guideline or Barrier is collected into an r.l_2 set, and
     * the set is stored in the SparseArray held in secondary under that id.
     */
    public final void parseConstraintSet(Context context, XmlResourceParser xmlPullParser) {
        r.l_2 set = new r.l_2();
        int id = -1;
        boolean hasId = false;
        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
            String attributeName = xmlPullParser.getAttributeName(i);
            String attributeValue = xmlPullParser.getAttributeValue(i);
            if ("id".equals(attributeName)) {
                hasId = true;
                // For a value containing a slash, the part after the first slash is looked up as
                // an id resource in the app's package.
                if (attributeValue.contains("/"))
                    id = context.getResources().getIdentifier(attributeValue.substring(attributeValue.indexOf('/') + 1), "id", context.getPackageName());
                if (id == -1) {
                    // With no resolved id, everything after the first character is parsed as an
                    // integer, so "@12" becomes 12. A non-numeric remainder throws
                    // NumberFormatException, which is not caught.
                    if (attributeValue.length() > 1)
                        id = Integer.parseInt(attributeValue.substring(1));
                    else
                        Log.e("ConstraintLayoutStates", "error in parsing id");
                }
                // Only the first id attribute is considered.
                break;
            }
        }
        // Nothing is parsed without an id attribute.
        if (!hasId) {
            return;
        }
        int i;
        r.g_2 constraint = null;
        int n;
        String name;
        try {
            // The walk starts at the parser's current event, which is the ConstraintSet start tag
            // whose attributes were read above.
            i = xmlPullParser.getEventType();
            while (i != XmlPullParser.END_DOCUMENT) {
                if (i != XmlPullParser.START_TAG) {
                    if (i != XmlPullParser.END_TAG) {
                        if (i != XmlPullParser.START_DOCUMENT) {
                            i = xmlPullParser.next();
                            continue;
                        }
                        xmlPullParser.getName();
                        i = xmlPullParser.next();
                        continue;
                    }
                    name = xmlPullParser.getName();
                    if ("ConstraintSet".equals(name)) {
                        // The closing ConstraintSet tag ends the walk, leaving the parser on that
                        // tag.
                        break;
                    }
                    if (name.equalsIgnoreCase("Constraint") || name.equalsIgnoreCase("Guideline") || name.equalsIgnoreCase("Barrier")) {
                        // Closing a Constraint, Guideline or Barrier files the current entry in
                        // set.c under constraint.a and clears it, so later child tags need a new
                        // enclosing entry.
                        set.c.put(constraint.a, constraint);
                        constraint = null;
                    }
                    i = xmlPullParser.next();
                    continue;
                }
                String tagName = xmlPullParser.getName();
                // Tag names map to codes 0 to 7; any other tag gets -1 and is skipped.
                switch (tagName) {
                    case "Guideline":
                        n = 1;
                        break;
                    case "Barrier":
                        n = 2;
                        break;
                    case "PropertySet":
                        n = 3;
                        break;
                    case "Transform":
                        n = 4;
                        break;
                    case "Layout":
                        n = 5;
                        break;
                    case "Motion":
                        n = 6;
                        break;
                    case "CustomAttribute":
                        n = 7;
                        break;
                    case "Constraint":
                        n = 0;
                        break;
                    default:
                        n = -1;
                        break;
                }

                switch (n) {
                    case 0:
                        constraint = r.l_2.d(context, Xml.asAttributeSet(xmlPullParser));
                        break;
                    case 1:
                        constraint = r.l_2.d(context, Xml.asAttributeSet(xmlPullParser));
                        constraint.d.a = true;
                        break;
                    case 2:
                        constraint = r.l_2.d(context, Xml.asAttributeSet(xmlPullParser));
                        constraint.d.c0 = 1;
                        break;
                    case 3:
                        // Child tags outside an open Constraint throw RuntimeException with the
                        // line number. It is not caught here, since only XmlPullParserException
                        // and IOException are handled.
                        if (constraint == null)
                            throw new RuntimeException("XML parser error must be within a Constraint " + xmlPullParser.getLineNumber());
                        constraint.b.a(context, Xml.asAttributeSet(xmlPullParser));
                        break;
                    case 4:
                        if (constraint == null)
                            throw new RuntimeException("XML parser error must be within a Constraint " + xmlPullParser.getLineNumber());
                        constraint.e.a(context, Xml.asAttributeSet(xmlPullParser));
                        break;
                    case 5:
                        if (constraint == null)
                            throw new RuntimeException("XML parser error must be within a Constraint " + xmlPullParser.getLineNumber());
                        constraint.d.a(context, Xml.asAttributeSet(xmlPullParser));
                        break;
                    case 6:
                        if (constraint == null)
                            throw new RuntimeException("XML parser error must be within a Constraint " + xmlPullParser.getLineNumber());
                        constraint.c.a(context, Xml.asAttributeSet(xmlPullParser));
                        break;
                    case 7:
                        if (constraint == null)
                            throw new RuntimeException("XML parser error must be within a Constraint " + xmlPullParser.getLineNumber());
                        r.a_2.a(context, xmlPullParser, constraint.f);
                        break;
                    default:
                        break;
                }

                i = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ((SparseArray) secondary).put(id, set);
    }

    @Override
    public final Object get() {
        return new m0.f((Context) ((h2.a_2) primary).get(),
                (m0.d_2) ((h2.a_2) this.secondary).get());
    }


    /**
     * Leaves both fields null; createBackend, for one, then needs primary to be assigned before
     * use.
     */
    public MultiFunctionHandler() {

    }

}
