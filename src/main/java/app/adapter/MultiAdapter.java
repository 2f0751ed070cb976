/*
 * Implements many unrelated callback interfaces in one class, with the kind field and the runtime
 * type of target deciding what each call does. Most methods cast target to the one type they serve
 * (an action menu view, a coordinator layout, a profile install receiver, a popup helper, a layout
 * manager, a fragment manager, a billing proxy activity, the main activity, a recycler view) and
 * forward to it, so an instance only works for methods matching how it was built; any other call
 * fails with ClassCastException. k and executeRequest branch on kind, and executeRequest sends
 * binder transactions to a location client, either one current-location call or a listener
 * registration whose task leads to the caller's completion object. The IAP methods turn billing
 * results into script commands passed to the activity's postToWeb.
 */
package app.adapter;

import A2.u_2;


import C0.i_2;
import C0.j_2;

import D0.d_2;
import D0.y_2;

import G.N_2;
import G.k0_2;
import G.p_2;

import S0.c;
import S0.g_2;
import S0.t_2;
import S0.v_2;

import X.e_2;

import Z.J_2;
import Z.K_2;
import Z.i0_2;

import Z0.l_2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.os.WorkSource;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.emoji2.text.h_2;
import androidx.fragment.app.B_2;
import androidx.fragment.app.E_2;
import androidx.fragment.app.q_2;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.RecyclerView;

import b.b_2;

import billing.SkuItem;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.common.BaseActivity;
import com.common.tool.JsonUtil;
import com.google.android.gms.location.LocationRequest;
import com.ixvevio.whisper.MainActivity;

import widget.popup.f;
import widget.popup.k_2;
import widget.popup.m_2;
import widget.popup.o_2;

import i.B0_2;

import app.billing.AppPrefs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Shared callback implementation; kind selects the role an instance plays.
@SuppressWarnings({"ALL", "AndroidJdkLibsChecker"})
public final class MultiAdapter implements i_2, e_2, i0_2, h_2, b_2, B0_2, k_2, p_2
{
	// Created lazily by getInstance with double-checked locking; volatile so a thread that reads
	// it sees the fully built object.
	public static volatile MultiAdapter instance;
	// Set once per constructor: 4 for the InputContentInfo form, 11 for the Context form,
	// otherwise the value passed in (0 from getInstance).
	public final int kind;

	// The object every method casts and delegates to; the type it must have depends on which
	// method is called.
	public Object target;

	public MultiAdapter(int i, Object obj)
	{
		this.kind = i;
		this.target = obj;
	}

	// Only kind 3 gets a target, an empty CopyOnWriteArrayList; every other kind leaves target
	// null until someone assigns it.
	public MultiAdapter(int i)
	{
		this.kind = i;
		switch (i)
		{
			case 3:
				this.target = new CopyOnWriteArrayList();
				new HashMap();
				return;
			default:
				return;
		}
	}

	public MultiAdapter(Object obj)
	{
		this.kind = 4;
		// The cast makes a wrong argument type fail here rather than later in requestPermission2.
		this.target = (InputContentInfo) obj;
	}

	public MultiAdapter(Context context)
	{
		this.kind = 11;
		// Keeps the application context instead of the caller's, so the instance does not hold on
		// to an activity or other short-lived context.
		this.target = context.getApplicationContext();
	}

	// The second null check inside the lock stops two threads that both saw null from each
	// creating an instance; target is set before the volatile write, so no reader sees it null.
	public static MultiAdapter getInstance()
	{
		if (instance == null) {
			synchronized (MultiAdapter.class) {
				if (instance == null) {
					MultiAdapter created = new MultiAdapter(0);
					created.target = new d_2();
					instance = created;
				}
			}
		}
		return instance;
	}

	@Override
	public void a(Object message) {
		// Casting message to c fails for any other type; the call after it passes null to c on the
		// Z0.i_2 reached through target's b.f_2.
		c session = (c) message;
		((Z0.i_2) ((g_2) this.target).b.f_2).c(null);
	}

	@Override
	public void b(m_2 menu) {
		// Forwards to the action menu view's callback y and does nothing when none is set.
		k_2 callback = ((ActionMenuView)this.target).y;
		if (callback != null) {
			callback.b(menu);
		}
	}

	@Override
	public boolean c(m_2 menu, MenuItem item) {
		i.m_2 listener = ((ActionMenuView)this.target).D;
		if (listener != null) {
			Iterator iterator = ((Toolbar)((A0.g_2)listener).e).J.e.iterator();
			if (iterator.hasNext()) {
				iterator.next();
				throw null;
			}
		}
		// Returns false when the view has no listener D or the toolbar's collection is empty.
		return false;
	}

	@Override
	public k0_2 d(View view, k0_2 insets)
	{
		CoordinatorLayout layout = (CoordinatorLayout)this.target;
		// Acts only when the insets differ from those stored in layout.q, so repeated dispatch of
		// equal insets causes no relayout.
		if (!Objects.equals(layout.q, insets)) {
			layout.q = insets;
			int inset = insets.d();
			boolean hasInset = false;
			// A positive d() value means there is an inset to draw; zero or negative clears r.
			if (inset > 0) {
				hasInset = true;
			}
			layout.r = hasInset;
			// The layout skips drawing only when it has neither an inset nor a background.
			layout.setWillNotDraw(!hasInset && layout.getBackground() == null);
			G.i0_2 impl = insets.a;
			if (!impl.m()) {
				int childCount = layout.getChildCount();
				for (int index = 0; index < childCount; index++) {
					View childAt = layout.getChildAt(index);
					WeakHashMap viewMap = N_2.a;
					if (childAt.getFitsSystemWindows() && ((t.d_2) childAt.getLayoutParams()).a != null && impl.m()) {
						break;
					}
				}
			}
			layout.requestLayout();
		}
		// Returns the insets unchanged whether or not they were new.
		return insets;
	}

	@Override
	public void e(K0.a_2 callback) {
		// Zero core threads and at most one thread that exits after 15 idle seconds; the deque is
		// unbounded, so extra tasks wait for that single thread instead of being rejected.
		ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), new androidx.emoji2.text.a_2("EmojiCompatInitializer"));
		threadPoolExecutor.allowCoreThreadTimeOut(true);
		// The task receives both the callback and the pool.
		threadPoolExecutor.execute(new S1.h_2(this, callback, threadPoolExecutor, 1));
	}

	@Override
	public void f(int i, Serializable serializable) {
		// Maps the result code to its name; codes not listed, such as 9, log an empty message.
		String str;
		switch (i) {
			case 1:
				str = "RESULT_INSTALL_SUCCESS";
				break;
			case 2:
				str = "RESULT_ALREADY_INSTALLED";
				break;
			case 3:
				str = "RESULT_UNSUPPORTED_ART_VERSION";
				break;
			case 4:
				str = "RESULT_NOT_WRITABLE";
				break;
			case 5:
				str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
				break;
			case 6:
				str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
				break;
			case 7:
				str = "RESULT_IO_EXCEPTION";
				break;
			case 8:
				str = "RESULT_PARSE_EXCEPTION";
				break;
			case 10:
				str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
				break;
			case 11:
				str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
				break;
			default:
				str = "";
				break;
		}
		// Codes 6, 7 and 8 are error results whose serializable must be a Throwable, logged at
		// error level; every other code logs at debug level and ignores serializable.
		if (i == 6 || i == 7 || i == 8) {
			Log.e("ProfileInstaller", str, (Throwable) serializable);
		}
		else {
			Log.d("ProfileInstaller", str);
		}
		((ProfileInstallReceiver)this.target).setResultCode(i);
	}

	@Override
	public void g() {
		Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
	}

	@Override
	public void h(m_2 menu, o_2 item) {
		// Finds menu's position in popup.l, then schedules a runnable for the menu after it, or
		// null when menu is the last one, 200 ms from now.
		h.g_2 popup = (h.g_2)this.target;
		Handler handler = popup.j;
		// Clears every pending callback on the handler, not just those for this menu, before
		// scheduling a new one.
		handler.removeCallbacksAndMessages(null);
		ArrayList showingMenus = popup.l;
		int size = showingMenus.size();
		int index = 0;
		for (;;) {
			if (index < size) {
				if (menu == ((f) showingMenus.get(index)).b) {
					break;
				}
				index++;
			} else {
				index = -1;
				break;
			}
		}
		// A menu that is not among the showing menus schedules nothing.
		if (index == -1) {
			return;
		}
		index++;
		f next = index < showingMenus.size() ? (f) showingMenus.get(index) : null;
		h.e_2 runnable = new h.e_2(this, next, item, menu);
		long uptime = SystemClock.uptimeMillis() + 200;
		// The menu is the token, so j can cancel this runnable with
		// removeCallbacksAndMessages(menu).
		popup.j.postAtTime(runnable, menu, uptime);
	}

	@Override
	public View i(int index)
	{
		return ((J_2)this.target).u(index);
	}

	// Drops only callbacks posted with this menu as token, such as the one h schedules, leaving
	// others on the handler.
	@Override
	public void j(m_2 menu, o_2 item) {
		((h.g_2)this.target).j.removeCallbacksAndMessages(menu);
	}

	@Override
	public void k(Object obj)
	{
		// Kind 13 delivers an activity result to a fragment; every other kind treats target as a
		// billing proxy activity.
		switch (this.kind)
		{
			case 13:
			{
				b.a_2 result = (b.a_2) obj;
				E_2 manager = (E_2) this.target;
				// Results are matched to launches oldest first via pollFirst; an empty queue logs
				// a warning and drops the result.
				B_2 info = (B_2) manager.w.pollFirst();
				if (info == null) {
					Log.w("FragmentManager", "No Activities were started for result for " + this);
				} else {
					u_2 store = manager.c;
					String who = info.d;
					// Looks up the fragment by the who string saved at launch; if it is gone the
					// result is logged and dropped.
					androidx.fragment.app.o_2 fragment = store.m(who);
					if (fragment == null) {
						Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
					} else {
						int resultCode = result.d;
						fragment.o(info.e, resultCode, result.e);
					}
				}
				return;
			}
			default:
			{
				b.a_2 result = (b.a_2) obj;
				ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) this.target;
				activity.getClass();
				Intent data = result.e;
				// Derives the billing response code from the result intent through the billing
				// library helper.
				int responseCode = com.google.android.gms.internal.play_billing.o_2.b(data, "ProxyBillingActivityV2").b;
				ResultReceiver receiver = activity.y;
				// The receiver gets the response code and the intent's extras, or null extras when
				// there is no intent.
				if (receiver != null) {
					receiver.send(responseCode, data == null ? null : data.getExtras());
				}
				int resultCode = result.d;
				// Logs unless the activity returned RESULT_OK (-1) and the billing code is 0; the
				// activity finishes in both cases.
				if (resultCode != -1 || responseCode != 0) {
					com.google.android.gms.internal.play_billing.o_2.e("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
				}
				activity.finish();
				return;
			}
		}
	}

	@Override
	public int l()
	{
		J_2 manager = (J_2)this.target;
		return manager.n - manager.B();
	}

	@Override
	public int m()
	{
		return ((J_2)this.target).A();
	}

	@Override
	public int n(View view)
	{
		// Right edge plus decoration inset and right margin: right 100, inset 4, margin 8 gives
		// 112.
		ViewGroup.MarginLayoutParams layoutParams = (K_2)view.getLayoutParams();
		((J_2)this.target).getClass();
		return view.getRight() + ((K_2)view.getLayoutParams()).b.right + layoutParams.rightMargin;
	}

	@Override
	public int o(View view)
	{
		// Left edge minus decoration inset and left margin: left 20, inset 4, margin 8 gives 8.
		ViewGroup.MarginLayoutParams layoutParams = (K_2)view.getLayoutParams();
		((J_2)this.target).getClass();
		return view.getLeft() - ((K_2)view.getLayoutParams()).b.left - layoutParams.leftMargin;
	}

	// Kind 2 sends target as a one-way request to the service in obj; any other kind treats target
	// as a current-location request and obj as the location client.
	public void executeRequest(Object obj, Object obj2) {
		try {
			switch (this.kind) {
				case 2:
				{
					com.google.android.gms.common.internal.a_2 serviceClient = (F0.d_2) obj;
					Z0.i_2 completion = (Z0.i_2) obj2;
					O0.a_2 service = (F0.a_2) serviceClient.q();
					Parcel parcel = Parcel.obtain();
					parcel.writeInterfaceToken(service.c);
					int descriptorInit = P0.a_2.a;
					D0.m_2 request = (D0.m_2) this.target;
					// A leading int flags whether a parcelable follows: 0 for null, 1 before the
					// written request.
					if (request == null) {
						parcel.writeInt(0);
					} else {
						parcel.writeInt(1);
						request.writeToParcel(parcel, 0);
					}
					try {
						// Flag 1 makes the call one-way, so no reply parcel is passed and
						// completion is called as soon as the transaction is sent.
						service.b.transact(1, parcel, null, 1);
					} finally {
						parcel.recycle();
					}
					completion.a(null);
					return;
				}
				default:
				{
					V0.a_2 currentRequest = (V0.a_2) this.target;
					S0.i_2 locationClient = (S0.i_2) obj;
					Z0.i_2 completion = (Z0.i_2) obj2;
					// Scans the feature list for the named feature; feature stays null when none
					// matches.
					A0.c[] features = locationClient.b();
					if (features != null) {
						int length = features.length;
						int index = 0;
						A0.c feature;
						while (true) {
							if (index >= length) {
								feature = null;
								break;
							}
							feature = features[index];
							if ("get_current_location".equals(feature.d)) {
								break;
							}
							index++;
						}
						// Newer services answer the current location directly.
						if (feature != null && feature.b() >= 2L) {
							// Sends the request with a callback binder built from completion; the
							// reply is checked for a remote exception before use.
							O0.a_2 service = (v_2) locationClient.q();
							S0.e_2 callback = new S0.e_2(completion);
							Parcel parcel = Parcel.obtain();
							parcel.writeInterfaceToken(service.c);
							int descriptorInit = S0.b_2.a;
							parcel.writeInt(1);
							currentRequest.writeToParcel(parcel, 0);
							parcel.writeStrongBinder(callback);
							Parcel reply = Parcel.obtain();
							try {
								try {
									service.b.transact(87, parcel, reply, 0);
									reply.readException();
								} catch (RuntimeException ex) {
									reply.recycle();
									throw ex;
								}
							} finally {
								parcel.recycle();
							}
							IBinder binder = reply.readStrongBinder();
							int tokenInit = D0.h_2.b;
							if (binder != null) {
								boolean isCancelToken = binder.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken") instanceof D0.i_2;
							}
							reply.recycle();
							return;
						}
					}
					// Otherwise request location updates and complete on the first result.
					c session = new c(locationClient, completion);
					j_2 holder = new j_2(session);
					holder.c.getClass();
					y0.i_2 listener = new y0.i_2(holder, 14, completion);
					Z0.i_2 registration = new Z0.i_2();
					// Starts from defaults, then copies priority, duration, granularity, max
					// update age and further settings from the current request.
					int priority = currentRequest.f;
					V0.b_2 builder = new V0.b_2();
					V0.e_2.a(priority);
					builder.a = priority;
					builder.b = 0L;
					builder.d = 0L;
					builder.e = Long.MAX_VALUE;
					builder.f = Integer.MAX_VALUE;
					builder.g = 0.0F;
					builder.h = true;
					builder.i = -1L;
					builder.j = 0;
					builder.k = 0;
					builder.l = null;
					builder.m = false;
					builder.n = null;
					builder.o = null;
					builder.c = 0L;
					long duration = currentRequest.g;
					// Zero or negative duration fails here, before anything is sent.
					y_2.a("durationMillis must be greater than 0", duration > 0L);
					builder.e = duration;
					int granularity = currentRequest.e;
					// Only granularity 0, 1 or 2 is accepted; any other value throws with the
					// value in the message.
					boolean knownGranularity = granularity == 0 || granularity == 1 || granularity == 2;
					Object[] args = {granularity};
					if (!knownGranularity) {
						throw new IllegalArgumentException(String.format("granularity %d must be a Granularity.GRANULARITY_* constant", args));
					}
					builder.j = granularity;
					long maxUpdateAge = currentRequest.d;
					// -1 is the only negative age accepted; any other negative value fails.
					y_2.a("maxUpdateAgeMillis must be greater than or equal to 0, or IMPLICIT_MAX_UPDATE_AGE", maxUpdateAge == -1L || maxUpdateAge >= 0L);
					builder.i = maxUpdateAge;
					builder.m = currentRequest.h;
					builder.b(currentRequest.i);
					builder.h = true;
					String moduleId = currentRequest.j;
					// The module id goes into the builder only below API 30.
					if (Build.VERSION.SDK_INT < 30) {
						builder.l = moduleId;
					}
					builder.n = currentRequest.k;
					LocationRequest request = builder.a();
					C0.h_2 listenerKey = holder.c;
					listenerKey.getClass();
					A0.c[] currentFeatures = locationClient.b();
					boolean supportsCallbacks;
					if (currentFeatures != null) {
						int length = currentFeatures.length;
						int index = 0;
						A0.c feature;
						while (true) {
							if (index >= length) {
								feature = null;
								break;
							}
							feature = currentFeatures[index];
							if ("location_updates_with_callback".equals(feature.d)) {
								break;
							}
							index++;
						}
						// Callback support needs location_updates_with_callback at version 1 or
						// higher; a null feature list means no support.
						supportsCallbacks = feature != null && feature.b() >= 1L;
					} else {
						supportsCallbacks = false;
					}
					l.k_2 listeners = locationClient.A;
					Z0.i_2 resultSource;
					// The map stays locked across lookup, replacement and send, so two
					// registrations for the same key cannot interleave.
					synchronized (listeners) {
						g_2 existing = (g_2) locationClient.A.getOrDefault(listenerKey, null);
						// Re-registering a key that already has a transport throws when the
						// service lacks callback support.
						if (existing != null && !supportsCallbacks) {
							existing.b.getClass();
							throw new IllegalStateException();
						}
						g_2 transport = new g_2(listener);
						// The new transport replaces any earlier one for the key before the
						// service is called.
						locationClient.A.put(listenerKey, transport);
						int identityHashCode = System.identityHashCode(listenerKey.a);
						// The key's b string joined to the identity hash of its a: b "loc" and
						// hash 1234 give "loc@1234".
						String tag = listenerKey.b + "@" + identityHashCode;
						if (supportsCallbacks) {
							O0.a_2 service = (v_2) locationClient.q();
							// The previous transport and the new one are both written, and
							// registration goes into the callback binder.
							g_2 previous = existing == null ? null : existing;
							S0.d_2 callback = new S0.d_2(null, registration);
							Parcel parcel = Parcel.obtain();
							parcel.writeInterfaceToken(service.c);
							int descriptorInit = S0.b_2.a;
							parcel.writeInt(1);
							int start = K0.a_2.e0(parcel, 20293);
							K0.a_2.m0(parcel, 1, 4);
							parcel.writeInt(2);
							K0.a_2.Z(parcel, 2, previous);
							K0.a_2.Z(parcel, 3, transport);
							K0.a_2.b0(parcel, 6, tag);
							K0.a_2.j0(parcel, start);
							parcel.writeInt(1);
							request.writeToParcel(parcel, 0);
							parcel.writeStrongBinder(callback);
							service.f(parcel, 88);
							resultSource = registration;
						} else {
							O0.a_2 service = (v_2) locationClient.q();
							int requestPriority = request.d;
							long interval = request.e;
							long minInterval = request.f;
							long maxDelay = request.g;
							long expireAt = request.h;
							int maxUpdates = request.i;
							float minDistance = request.j;
							boolean waitForAccurate = request.k;
							long maxAge = request.l;
							int granularityMode = request.m;
							int throttle = request.n;
							String requestModule = request.o;
							boolean bypass = request.p;
							WorkSource workSource = request.q;
							S0.h_2 impersonation = request.r;
							// Below API 30 the module string becomes null in the adjusted request.
							String moduleTag = Build.VERSION.SDK_INT < 30 ? null : requestModule;
							// Fills implicit values from the interval: min interval -1 becomes the
							// interval, otherwise it is capped at the interval unless priority is
							// 105; max delay is raised to at least the interval; max age -1
							// becomes the interval. Interval 1000, min -1, delay 500 give min 1000
							// and delay 1000.
							LocationRequest adjusted = new LocationRequest(requestPriority, interval,
									minInterval == -1L ? interval : requestPriority == 105 ? minInterval : Math.min(minInterval, interval), Math.max(maxDelay, interval),
									Long.MAX_VALUE, expireAt, maxUpdates, minDistance, waitForAccurate, maxAge == -1L ? interval : maxAge, granularityMode, throttle, moduleTag, bypass,
									new WorkSource(workSource), impersonation);
							S0.j_2 wrapped = new S0.j_2(adjusted, null, false, false, null, false, false, null, Long.MAX_VALUE);
							resultSource = registration;
							// One binder carries both registration and transport and is written as
							// the provider callback.
							IBinder binder = new S0.f(registration, transport);
							int transportInit = g_2.c;
							IInterface localCallback = transport.queryLocalInterface("com.google.android.gms.location.ILocationCallback");
							IInterface locationCallback;
							// Uses the local interface when the transport lives in this process,
							// otherwise wraps its binder in a proxy; the provider callback below
							// follows the same rule.
							if (localCallback instanceof V0.g_2) {
								locationCallback = (V0.g_2) localCallback;
							} else {
								locationCallback = new V0.f(transport, "com.google.android.gms.location.ILocationCallback", 2);
							}
							IInterface localProvider = binder.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
							IInterface providerCallback;
							if (localProvider instanceof S0.u_2) {
								providerCallback = (S0.u_2) localProvider;
							} else {
								providerCallback = new t_2(binder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback", 2);
							}
							Parcel parcel = Parcel.obtain();
							parcel.writeInterfaceToken(service.c);
							int descriptorInit = S0.b_2.a;
							parcel.writeInt(1);
							int start = K0.a_2.e0(parcel, 20293);
							K0.a_2.m0(parcel, 1, 4);
							parcel.writeInt(1);
							K0.a_2.a0(parcel, 2, wrapped, 0);
							K0.a_2.Z(parcel, 5, locationCallback == null ? null : locationCallback.asBinder());
							K0.a_2.Z(parcel, 6, providerCallback == null ? null : providerCallback.asBinder());
							K0.a_2.b0(parcel, 8, tag);
							K0.a_2.j0(parcel, start);
							service.f(parcel, 59);
						}
					}
					// Whichever path ran, a listener built from completion is attached to the
					// registration task, so completion is reached through that task.
					Z0.p_2 task = resultSource.a;
					A0.g_2 continuation = new A0.g_2(7, completion);
					task.getClass();
					C0.p_2 executor = Z0.j_2.a;
					l_2 listenerEntry = new l_2(executor, continuation);
					task.b.d(listenerEntry);
					task.p();
					return;
				}
			}
		} catch (Throwable th) {
			// rethrowUnchecked never returns, so this throw is never reached; it only gives the
			// catch block a throw statement.
			throw rethrowUnchecked(th);
		}
	}

	public void refresh() {
		q_2 host = (q_2)this.target;
		host.j.H();
	}

	public void onIapClientError(String message) {
		// Posts a failure to the page only while a restore request is pending, then clears it, so
		// a later error with no restore sends nothing.
		BaseActivity activity = (MainActivity)this.target;
		activity.getClass();
		MainActivity.logIapEvent("onIapClientError", message);
		AppPrefs.getInstance().getClass();
		if(AppPrefs.get("restoreRequest") != null) {
			AppPrefs.getInstance().getClass();
			// Message and request id are escaped because they sit inside single-quoted literals of
			// the command.
			activity.postToWeb("{method:'onIapRestoreFail',params:{msg:'" + escapeScript(message) + "',requestId:'" + escapeScript(AppPrefs.get("restoreRequest")) + "'}}");
			AppPrefs.getInstance().getClass();
			AppPrefs.remove("restoreRequest");
		}
	}

	public void onGetSkuDetails(ArrayList arrayList, Boolean bool) {
		BaseActivity activity = (MainActivity)this.target;
		// Each SKU becomes an object with item, name, formatted price and intro; a null or empty
		// list only logs a failure.
		if(arrayList != null && !arrayList.isEmpty()) {
			JSONArray dataArray = new JSONArray();

			for(Object o : arrayList) {
				SkuItem sku = (SkuItem)o;
				JSONObject itemObj = new JSONObject();
				JsonUtil.addObject(itemObj, "item", sku.sku);
				JsonUtil.addObject(itemObj, "item_name", sku.name);
				JsonUtil.addObject(itemObj, "item_price", sku.getPrice().formatted);
				JsonUtil.addObject(itemObj, "item_intro", sku.intro);
				dataArray.put(itemObj);
			}

			AppPrefs.getInstance().getClass();
			String reqObj = AppPrefs.get("iap_item_request");
			JSONObject reqData = new JSONObject();

			try {
				reqData.put("items", dataArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The stored request id is sent even when missing, but only cleared when it existed;
			// bool is logged as the cache flag.
			JsonUtil.addObject(reqData, "requestId", reqObj);
			String jsonData = reqData.toString();
			String command = "{method:'onIapItemsDone',params:" + jsonData + "}";
			activity.postToWeb(command);
			if(reqObj != null) {
				MainActivity.logIapEvent("onGetSkuDetailsDone", "{method:'onIapItemsDone',cache:" + bool + ",params:" + jsonData + "}");
				AppPrefs.getInstance().getClass();
				AppPrefs.remove("iap_item_request");
			}

		} else {
			activity.getClass();
			MainActivity.logIapEvent("onGetSkuDetailsFail", "no sku list");
		}
	}

	public void onIapPurchaseError(String message) {
		BaseActivity activity = (MainActivity)this.target;
		// Sends the purchase-failure event first, then an alert with the escaped message; the log
		// keeps the raw message.
		activity.postToWeb("{method:'onIapPurchaseFail'}");
		activity.postToWeb("{method:'onAlert',params:{msg:\'" + escapeScript(message) + "\'}}");
		MainActivity.logIapEvent("onIapPurchaseFail", "purchase error:" + message);
	}

	public void removeChild(int index) {
		// A child found at index gets RecyclerView.I and loses its animation first; removeViewAt
		// runs even when no child was found.
		RecyclerView view = (RecyclerView)this.target;
		View childAt = view.getChildAt(index);
		if (childAt != null) {
			RecyclerView.I(childAt);
			childAt.clearAnimation();
		}
		view.removeViewAt(index);
	}

	public void requestPermission2() {
		((InputContentInfo)this.target).requestPermission();
	}

	public void setException(Exception exception) {
		B1.i_2 future = (B1.i_2)this.target;
		future.getClass();
		m.c failure = new m.c(exception);
		// The failure is stored only if g accepts replacing null with it, so a future that already
		// has a result keeps it and c runs at most once per call.
		if (m.h_2.i.g(future, null, failure)) {
			m.h_2.c(future);
		}
	}

	// Escapes text placed inside a single-quoted script literal.
	private static String escapeScript(String text) {
		// String.valueOf turns null into "null". Backslashes are doubled first so those added
		// before quotes are not doubled again: a'b becomes a\'b.
		return String.valueOf(text).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// T is inferred as RuntimeException at call sites and the erased cast checks nothing, so a
		// checked exception leaves unchanged.
		throw (T) thrown;
	}

}
