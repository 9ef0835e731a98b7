/*
 * Ties an in-app billing client to an activity's lifecycle. ON_CREATE builds the client and binds
 * the billing service, and ON_DESTROY unbinds it and sets the closed value. A successful setup
 * starts a purchase refresh: subscriptions are queried first, then one-time products. Both batches
 * are gathered in subscriptionPurchases and handed together to processPurchases once both done
 * flags are set. processPurchases mirrors each purchase into local preferences, uploads new or
 * changed ones to the server, acknowledges unacknowledged ones, and then updates or closes the
 * purchase screen held in view. Product detail responses fill skuDetails and drive that screen's
 * product list.
 */
package com.solrevel.blendphoto.inapppurchase;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.a_2;
import com.applovin.exoplayer2.m.r;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendMeApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

import billingsupport.AcknowledgePurchaseParams;
import billingsupport.AcknowledgePurchaseTask;
import billingsupport.AcknowledgeTimeoutTask;
import billingsupport.BillingClientStateListener;
import billingsupport.BillingServiceConnection;
import billingsupport.BroadcastManager;
import billingsupport.ProductDetailsResponseListener;
import billingsupport.PurchasesBroadcastReceiver;
import billingsupport.PurchasesResponseListener;
import billingsupport.PurchasesUpdatedListener;
import billingsupport.QueryPurchasesParams;

import callbacks.AcknowledgeCallback;

import events.BillingEvents;

import logging.BillingLogger;

import network.Call;
import network.Callback;
import network.Response;

import purchase.InAppPurchasesListener;
import purchase.ProductComparator;
import purchase.PurchasePrefs;
import purchase.PurchaseView;

import utils.AppUtils;

public class BillingClientLifeCycle implements LifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener, ProductDetailsResponseListener {

    public static volatile BillingClientLifeCycle INSTANCE;
    public final Activity activity;
    /**
     * Set by create(). Every query, acknowledgement and teardown in this class goes through this
     * field.
     */
    public a_2 billingClient;
    /**
     * Replaced with a new empty list by each queryPurchases call, so one refresh never sees an
     * earlier refresh's purchases. collectPurchases appends the subscription and in-app batches
     * here before processing.
     */
    public ArrayList subscriptionPurchases;
    /**
     * Grows with addAll across responses and is never cleared here. It is sorted and given to the
     * screen's adapter the first time, and after that only notifyDataSetChanged is called.
     */
    public ArrayList<ProductDetails> skuDetails;
    public PurchaseView view;
    /**
     * skuQueryPending lets the follow-up lifetime product query run once. The two done flags hold
     * back collectPurchases until both purchase queries have reported.
     */
    public boolean skuQueryPending = true, subsQueryDone = false, inappQueryDone = false;
    /**
     * Set by the caller of queryPurchases and also read when onPurchasesUpdated calls
     * processPurchases directly. true shows a restore result on the screen; false refreshes
     * premium status and finishes the screen with RESULT_OK.
     */
    public boolean finishOnPurchase;

    public BillingClientLifeCycle(Activity activity) {
        this.activity = activity;
    }

    /**
     * Adds a non-empty batch, then processes the whole list only when both flags are set. For
     * example, the subscription callback sets subsQueryDone and calls here before it starts the
     * in-app query, so inappQueryDone is still false from the reset in queryPurchases and this
     * first call only stores its batch. A null or empty batch adds nothing but can still trigger
     * processing.
     */
    public static void collectPurchases(BillingClientLifeCycle cycle, List list) {
        if (list != null && list.size() > 0) cycle.subscriptionPurchases.addAll(list);
        if (cycle.inappQueryDone && cycle.subsQueryDone) {
            cycle.processPurchases(cycle.subscriptionPurchases);
        }
    }

    /**
     * Starts the one-time ("inapp") purchase query. Its result goes to an InAppPurchasesListener
     * built around this instance.
     */
    public static void queryInAppPurchases(BillingClientLifeCycle cycle) {
        a_2 client = cycle.billingClient;
        QueryPurchasesParams.Builder builder = new QueryPurchasesParams.Builder();
        builder.productType = "inapp";
        client.e(new QueryPurchasesParams(builder), new InAppPurchasesListener(cycle));
    }

    /**
     * Throws if no activity was given, because the client is built on it. The connection attempt
     * ends in one of three ways: an immediate onBillingSetupFinished with a preset result; a
     * successful bind that returns early, leaving later results to the BillingServiceConnection
     * given this object; or a failure reported through onBillingSetupFinished.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // A new client is made on every create, and this object is passed in as its listener.
        billingClient = new a_2(activity, this);

        if (!billingClient.c()) {
            Log.d("BillingLifecycle", "BillingClient: Start connection...");
            // Starts the connection to the billing service
            a_2 client = billingClient;
            if (client.c()) {
                BillingLogger.debug("BillingClient", "Service connection is valid. No need to re-initialize.");
                client.f_3.logApiCall(BillingEvents.apiCall(6));
                onBillingSetupFinished(com.android.billingclient.api.f.i);
            } else {
                // The value of a picks the branch: 1 and 3 each log a warning and report a preset
                // result, and any other value goes on to bind.
                int clientState = client.a;
                // Stays 1 when the first resolved service has no ServiceInfo. Otherwise the
                // branches below change it to 39, 40 or 41, and it is logged with the failure.
                int failureCode = 1;
                if (clientState == 1) {
                    BillingLogger.warn("BillingClient", "Client is already in the process of connecting to billing service.");
                    BillingResult result = com.android.billingclient.api.f.d;
                    client.f_3.logFailure(BillingEvents.failure(37, 6, result));
                    onBillingSetupFinished(result);
                } else if (client.a == 3) {
                    BillingLogger.warn("BillingClient",
                            "Client was already closed and can't be reused. Please create another instance.");
                    BillingResult result = com.android.billingclient.api.f.j;
                    client.f_3.logFailure(BillingEvents.failure(38, 6, result));
                    onBillingSetupFinished(result);
                } else {
                    // Set to 1 before binding. Every failure path below falls through to the reset
                    // to 0, while a successful bind returns with it still at 1.
                    client.a = 1;
                    BroadcastManager broadcastManager = client.d;
                    // Registers for purchase-updated and alternative-billing broadcasts before
                    // binding; destroy() undoes this through unregister().
                    IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
                    ((PurchasesBroadcastReceiver) broadcastManager.receiver).register((Context) broadcastManager.context, filter);
                    BillingLogger.debug("BillingClient", "Starting in-app billing setup.");
                    // The connection gets this object as its listener. destroy() later clears that
                    // listener under the connection's lock.
                    client.h = new BillingServiceConnection(client, this);
                    Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    intent.setPackage("com.android.vending");
                    // Resolves the bind intent limited to the com.android.vending package and
                    // looks only at the first match.
                    List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
                    if (services != null && !services.isEmpty()) {
                        ServiceInfo serviceInfo = services.get(0).serviceInfo;
                        if (serviceInfo != null) {
                            String packageName = serviceInfo.packageName;
                            String className = serviceInfo.name;
                            // The match must come from that package and have a class name;
                            // otherwise the code-40 path runs.
                            if ("com.android.vending".equals(packageName) && className != null) {
                                ComponentName component = new ComponentName(packageName, className);
                                Intent bindIntent = new Intent(intent);
                                bindIntent.setComponent(component);
                                // client.b is sent with the bind intent as the
                                // playBillingLibraryVersion extra.
                                bindIntent.putExtra("playBillingLibraryVersion", client.b);
                                // Flag 1 is Context.BIND_AUTO_CREATE. If the bind succeeds, the
                                // method returns here and skips the failure exit.
                                if (client.e.bindService(bindIntent, client.h, 1)) {
                                    BillingLogger.debug("BillingClient", "Service was bonded successfully.");
                                    return;
                                }
                                BillingLogger.warn("BillingClient", "Connection to Billing service is blocked.");
                                failureCode = 39;
                            } else {
                                BillingLogger.warn("BillingClient", "The device doesn't have valid Play Store.");
                                failureCode = 40;
                            }
                        }
                    } else {
                        failureCode = 41;
                    }
                    // Shared failure exit: a goes back to 0, failureCode is logged with preset
                    // result f.c, and that result goes to onBillingSetupFinished, which acts only
                    // on code 0.
                    client.a = 0;
                    BillingLogger.debug("BillingClient", "Billing service unavailable on device.");
                    BillingResult result = com.android.billingclient.api.f.c;
                    client.f_3.logFailure(BillingEvents.failure(failureCode, 6, result));
                    onBillingSetupFinished(result);
                }
            }
        }

    }

    /**
     * Tears down only when c() is true. The steps unregister the broadcast receiver, detach the
     * service connection, unbind when both h and g are set, drop g, and stop the executor at once
     * with shutdownNow. Any exception is logged. The finally block always sets a to 3, the value
     * whose branch in create() warns that the client was closed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        Log.d("BillingLifecycle", "ON_DESTROY");
        if (billingClient.c()) {
            Log.d("BillingLifecycle", "BillingClient can only be used once -- closing connection");
            // BillingClient can only be used once.
            // After ending the connection, we must create a new BillingClient.
            a_2 client = billingClient;
            client.f_3.logApiCall(BillingEvents.apiCall(12));
            try {
                client.d.unregister();
                if (client.h != null) {
                    BillingServiceConnection connection = client.h;
                    // The listener and disconnected flag are changed together under the
                    // connection's own lock, so code that syncs on that lock sees both at once.
                    synchronized (connection.lock) {
                        connection.listener = null;
                        connection.disconnected = true;
                    }
                }
                // Unbinding needs g as well, and h is nulled only on this path, while g is nulled
                // whether or not unbinding ran.
                if (client.h != null && client.g != null) {
                    BillingLogger.debug("BillingClient", "Unbinding from service.");
                    client.e.unbindService(client.h);
                    client.h = null;
                }
                client.g = null;
                ExecutorService executor = client.t;
                if (executor != null) {
                    executor.shutdownNow();
                    client.t = null;
                }
            } catch (Exception e) {
                BillingLogger.error("BillingClient", "There was an exception while ending connection!", e);
            } finally {
                client.a = 3;
            }

        }
    }

    /**
     * Only code 0 starts a refresh. It calls queryPurchases(false), so purchases found at startup
     * close an attached purchase screen instead of showing a restore result. Other codes are
     * dropped without logging.
     */
    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        int response_code = billingResult.a;
        String debugMessage = billingResult.b;

        if (response_code == 0) {
            queryPurchases(false);
            Log.d("BillingLifecycle", "onBillingSetupFinished: " + response_code + " " + debugMessage);
        }
    }

    /**
     * Code 0 does its work on the UI thread because it touches views. Codes -1 and 2 to 6 log an
     * error, hide loading and show the debug message on the purchase screen. Code 1 is only
     * logged, and any other code goes to Log.wtf.
     */
    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List<ProductDetails> skuDetailsList) {
        int responseCode = billingResult.a;
        String debugMessage = billingResult.b;
        switch (responseCode) {
            case 0:
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null list changes nothing. The size check looks at the accumulated
                        // skuDetails, not the new batch, so an empty batch after earlier results
                        // still refreshes the screen.
                        if (skuDetailsList != null) {
                            skuDetails.addAll(skuDetailsList);

                            if (skuDetails.size() > 0) {
                                // Only on the first non-empty response, a second query for the
                                // single "lifetime_bmp" one-time product is sent back to this
                                // listener, and its details are appended on a later call. Clearing
                                // skuQueryPending first stops that later call from sending it
                                // again.
                                if (skuQueryPending) {
                                    skuQueryPending = false;
                                    ArrayList<QueryProductDetailsParams.Product> skuList = new ArrayList<>();
                                    QueryProductDetailsParams.Product.Builder productBuilder = new QueryProductDetailsParams.Product.Builder();
                                    productBuilder.a = "lifetime_bmp";
                                    productBuilder.b = "inapp";
                                    skuList.add(productBuilder.a());

                                    QueryProductDetailsParams.Builder paramsBuilder = new QueryProductDetailsParams.Builder();
                                    paramsBuilder.a(skuList);
                                    QueryProductDetailsParams skuDetailsParams = new QueryProductDetailsParams(paramsBuilder);

                                    Log.i("BillingLifecycle", "querySkuDetailsAsync");

                                    // Without a client, create() builds one instead, and the
                                    // lifetime query is not sent.
                                    if (billingClient != null) {
                                        billingClient.d(skuDetailsParams, BillingClientLifeCycle.this);
                                    } else {
                                        create();
                                    }
                                }
                                // view is cast to AppPurchaseActivity. Visibility 4 is
                                // View.INVISIBLE and 0 is View.VISIBLE.
                                AppPurchaseActivity purchaseActivity = (AppPurchaseActivity) view;
                                ((ProgressBar) purchaseActivity.binding.progressBar).setVisibility(4);
                                RecyclerView.Adapter adapter = purchaseActivity.productAdapter;
                                // The first non-empty response sorts skuDetails with
                                // ProductComparator, builds the adapter with it, and reveals the
                                // plans and actions layouts. Later responses only append to
                                // skuDetails and call notifyDataSetChanged, without sorting again.
                                if (adapter == null) {
                                    Collections.sort(skuDetails, new ProductComparator());
                                    AppPurchaseActivity.ProductAdapter productAdapter = purchaseActivity.productAdapter =
                                            purchaseActivity.new ProductAdapter(skuDetails, null);
                                    ((RecyclerView) purchaseActivity.binding.recyclerView).setAdapter(productAdapter);
                                    ((LinearLayout) purchaseActivity.binding.plansLayout).setVisibility(0);
                                    ((LinearLayout) purchaseActivity.binding.actionsLayout).setVisibility(0);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                String message = activity.getResources().getString(R.string.auth_message);
                                AppPurchaseActivity purchaseActivity = (AppPurchaseActivity) view;
                                AppUtils.hideLoading();
                                ((ProgressBar) purchaseActivity.binding.progressBar).setVisibility(4);
                                AppUtils.showMessage(purchaseActivity, message);
                            }
                        }
                    }
                });
                break;
            case 1:
                Log.i("BillingLifecycle", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case -1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                Log.e("BillingLifecycle", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                AppPurchaseActivity purchaseActivity = (AppPurchaseActivity) view;
                AppUtils.hideLoading();
                ((ProgressBar) purchaseActivity.binding.progressBar).setVisibility(4);
                AppUtils.showMessage(purchaseActivity, debugMessage);
                break;
            default:
                Log.wtf("BillingLifecycle", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        }
    }

    /**
     * Code 0 with a list goes straight to processPurchases and bypasses the done flags. Codes 1
     * and 5 show the debug message, 7 shows the alreadybuyitems string, and other codes do
     * nothing.
     */
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult == null) {
            Log.wtf("BillingLifecycle", "onPurchasesUpdated: null BillingResult");
            return;
        }

        int responseCode = billingResult.a;
        String debugMessage = billingResult.b;

        switch (responseCode) {
            case 0:
                if (purchases == null) {
                    Log.d("BillingLifecycle", "onPurchasesUpdated: null purchase list");
                } else {
                    processPurchases(purchases);
                }
                break;
            case 1:
            case 5:
                AppUtils.showMessage(activity, debugMessage);
                break;
            case 7:
                AppUtils.showMessage(activity, activity.getResources().getString(R.string.alreadybuyitems));
                break;
            default:
                break;
        }
    }

    /**
     * Each purchase becomes a SubscriptionStatus keyed by its first product id, a().get(0). It is
     * compared with the JSON stored in PurchasePrefs under that id, then acknowledged if needed.
     * Once the whole list is done, the screen gets one outcome. For example, a purchase whose
     * stored copy has the same state is neither saved nor uploaded, but can still be acknowledged
     * below.
     */
    public final void processPurchases(List<Purchase> purchases) {
        if (purchases != null && purchases.size() > 0) {
            for (Purchase purchase : purchases) {

                SubscriptionStatus status = new SubscriptionStatus();
                status.setSku(purchase.a().get(0));
                status.setPurchaseTime(purchase.c.optLong("purchaseTime"));
                status.setPurchaseToken(purchase.c());
                status.setPurchaseState(purchase.b());
                status.setAutoRenewing(purchase.c.optBoolean("autoRenewing"));
                // A missing acknowledged field counts as true, so that purchase is recorded as
                // acknowledged and skipped by the acknowledgement step.
                status.setAcknowledged(purchase.c.optBoolean("acknowledged", true));
                String orderId = purchase.c.optString("orderId");
                if (TextUtils.isEmpty(orderId)) {
                    orderId = null;
                }
                status.setOrderId(orderId);
                // An empty stored value means no record for this id yet. The status is saved,
                // uploaded and premium status refreshed, without an analytics event.
                if (PurchasePrefs.get(activity, purchase.a().get(0)).equals("")) {

                    //Save Locally
                    PurchasePrefs.save(activity, purchase.a().get(0), AppUtils.gson().toJson(status));

                    //server call
                    uploadSubscriptionStatus(status);

                    AppUtils.refreshPremiumStatus(activity);
                } else {
                    Type typet = new SubscriptionStatusTypeToken().getType();
                    SubscriptionStatus json = AppUtils.gson().fromJson(
                            PurchasePrefs.get(activity, purchase.a().get(0)),
                            typet);

                    // With a stored record, only a change in purchase state leads to saving,
                    // uploading and the Subscription analytics event. Other differences, such as a
                    // new token, are ignored.
                    if (purchase.b() != json.getPurchaseState()) {

                        //Save Locally
                        PurchasePrefs.save(activity, purchase.a().get(0), AppUtils.gson().toJson(status));

                        //server call
                        uploadSubscriptionStatus(status);

                        Bundle bundle = new Bundle();
                        bundle.putString("sku_name", purchase.a().get(0));
                        BlendMeApplication.analytics.logEvent("Subscription", bundle);

                        AppUtils.refreshPremiumStatus(activity);
                    }
                }
                // Acknowledges only when the JSON says acknowledged is false and the stored state
                // value is 1.
                if (!purchase.c.optBoolean("acknowledged", true)
                        && purchase.b() == 1) {

                    Log.d("BillingLifecycle", "acknowledgePurchase");

                    // Acknowledge the purchase
                    String purchaseToken = purchase.c();
                    // A null token throws out of the loop, so later purchases in the list are left
                    // unprocessed.
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }

                    AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();
                    params.purchaseToken = purchaseToken;

                    a_2 client = billingClient;
                    AcknowledgeCallback completer = new AcknowledgeCallback();
                    // Each early branch gives the AcknowledgeCallback a preset result at once: c()
                    // false (logged as 2), empty token (26), l false (27), or j() returning null
                    // when scheduling the task with a 30000 ms timeout task (25).
                    if (!client.c()) {
                        BillingResult result = com.android.billingclient.api.f.j;
                        client.f_3.logFailure(BillingEvents.failure(2, 3, result));
                        completer.onAcknowledgeResult(result);
                    } else if (TextUtils.isEmpty(params.purchaseToken)) {
                        BillingLogger.warn("BillingClient", "Please provide a valid purchase token.");
                        BillingResult result = com.android.billingclient.api.f.g;
                        client.f_3.logFailure(BillingEvents.failure(26, 3, result));
                        completer.onAcknowledgeResult(result);
                    } else if (!client.l) {
                        BillingResult result = com.android.billingclient.api.f.b;
                        client.f_3.logFailure(BillingEvents.failure(27, 3, result));
                        completer.onAcknowledgeResult(result);
                    } else if (client.j(new AcknowledgePurchaseTask(client, params, completer), 30000L,
                            new AcknowledgeTimeoutTask(client, completer), client.f()) == null) {
                        BillingResult result = client.h();
                        client.f_3.logFailure(BillingEvents.failure(25, 3, result));
                        completer.onAcknowledgeResult(result);
                    }
                }
            }

            // Both checks need a view and exclude each other. true reports a successful restore;
            // false refreshes premium status and closes the screen with RESULT_OK.
            if (view != null && finishOnPurchase)
                ((AppPurchaseActivity) view).showRestoreResult(true);
            if (view != null && !finishOnPurchase) {
                AppPurchaseActivity purchaseActivity = (AppPurchaseActivity) view;
                AppUtils.refreshPremiumStatus(purchaseActivity.getApplicationContext());
                purchaseActivity.setResult(Activity.RESULT_OK);
                purchaseActivity.finish();
            }

        } else {
            // A null or empty list reports a failed restore, but only when finishOnPurchase is
            // set.
            if (view != null && finishOnPurchase)
                ((AppPurchaseActivity) view).showRestoreResult(false);

            Log.d("BillingLifecycle", "processPurchases: with no purchases");
        }

    }

    /**
     * Resets both done flags and starts a new subscriptionPurchases so each refresh gathers only
     * its own results. The in-app query is started from the subscription callback, so the two
     * queries run one after the other.
     */
    public final void queryPurchases(boolean finishOnPurchase) {
        subsQueryDone = false;
        inappQueryDone = false;

        subscriptionPurchases = new ArrayList<>();
        this.finishOnPurchase = finishOnPurchase;

        // A false c() only logs; the subscription query is still sent.
        if (!billingClient.c()) {
            Log.e("BillingLifecycle", "queryPurchases: BillingClient is not ready");
        }

        if (billingClient != null) {
            QueryPurchasesParams.Builder builder = new QueryPurchasesParams.Builder();
            builder.productType = "subs";
            billingClient.e(new QueryPurchasesParams(builder), new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                    // On code 0, the flag update, collection and in-app query run on the UI
                    // thread. On any other code they run directly in the callback, and
                    // collectPurchases accepts a null list.
                    if (billingResult.a == 0) {
                        Log.e("BillingLifecycle", "queryPurchases: BillingClient is not Subscription" + purchases.size());
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                subsQueryDone = true;
                                // With no subscriptions, the monthly_bmp and yearly_bmp records
                                // are set to empty, which processPurchases treats as not stored.
                                // Premium status is then refreshed before the in-app results
                                // arrive.
                                if (purchases.size() == 0) {
                                    if (activity != null) {
                                        PurchasePrefs.save(activity, "monthly_bmp", "");
                                        PurchasePrefs.save(activity, "yearly_bmp", "");
                                    }
                                    AppUtils.refreshPremiumStatus(activity);
                                }
                                collectPurchases(BillingClientLifeCycle.this, purchases);
                                queryInAppPurchases(BillingClientLifeCycle.this);
                            }
                        });
                    } else {
                        subsQueryDone = true;
                        collectPurchases(BillingClientLifeCycle.this, purchases);
                        queryInAppPurchases(BillingClientLifeCycle.this);
                    }
                }
            });
        }

    }

    /**
     * Adds AppUtils.userId to the status and sends it as JSON through
     * apiService.updateSubscription without blocking. A successful response is posted to the UI
     * thread wrapped in r with this callback and 10. An unsuccessful one shows its message, and a
     * network failure cancels the call and shows the internetmesage string. Nothing here retries,
     * and the copy already saved in preferences stays.
     */
    public final void uploadSubscriptionStatus(SubscriptionStatus subscriptionStatus) {

        subscriptionStatus.setUserId(AppUtils.userId);

        BlendMeApplication.apiService.updateSubscription(AppUtils.prepareRequest(AppUtils.gson().toJson(subscriptionStatus)))
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            activity.runOnUiThread(new r(this, response, 10));
                        } else {
                            AppUtils.showMessage(activity, response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (activity != null) {
                            call.cancel();
                            AppUtils.showMessage(activity, activity.getResources().getString(R.string.internetmesage));
                        }
                    }
                });
    }
}
