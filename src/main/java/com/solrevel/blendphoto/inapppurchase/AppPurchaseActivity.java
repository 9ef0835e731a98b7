package com.solrevel.blendphoto.inapppurchase;

import androidx.appcompat.app.AppCompatActivity;
import com.solrevel.blendphoto.PreferenceHelper;
import a.b.a.a.h_2;
import a.b.a.a.i_2;
import a.b.a.a.k_2;
import a.b.a.a.r;
import a.b.a.a.t;
import a.b.a.a.v;
import a.b.a.a.w;
import a.e.b.b.d.r.f_2;
import a.e.b.b.g.g.fh;
import a.e.b.b.g.g.jg;
import a.e.b.b.g.g.vi;
import a.e.b.b.k.f0;
import a.e.b.b.k.u;
import a.e.d.q.e0.e0;
import a.e.d.q.e0.j0;
import a.e.d.q.u0;
import com.google.firebase.database.DataSnapshot;
import a.e.d.t.p;
import com.google.firebase.database.ValueEventListener;
import a.e.d.t.u.a1.j_2;
import a.e.d.t.u.r0;
import a.e.d.t.u.z0.m;
import a.e.d.t.w.g_2;
import a.e.d.t.w.n;
import a.e.d.t.w.s;
import app.blend.ui.AppUtils;
import app.blend.ui.InterstitialAdManager;
import app.purchase.listener.AcknowledgePurchaseListener;
import app.purchase.listener.BackPressListener;
import app.purchase.listener.FinishWithResultListener;
import app.purchase.listener.PurchaseFailureListener;
import app.purchase.listener.RemoveAdsClickListener;
import app.purchase.listener.ReloadClickListener;
import app.purchase.listener.UnlockBackgroundClickListener;
import app.purchase.listener.UpgradeClickListener;
import app.purchase.listener.VerifyUserListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;


import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.firebase.auth.FirebaseAuth;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.SplashScreen;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

public class AppPurchaseActivity extends AppCompatActivity
		implements h_2, a.b.a.a.e_2, i_2

{
	public ScrollView priceScrollView;
	public TextView proPriceText, backAdsPriceText, removeBackPriceText;
	public a.b.a.a.c_2 billingClient;
	public ImageView unlockIconImage, removeBackImage, unlockAllImage;
	public Map<String, SkuDetails> skuDetailsMap;
	public ProgressBar progressBar;
	public boolean isProcessing = false;
	public boolean isBillingReady = false;
	public boolean hasRestoredPurchase = false;
	public String purchaseCode = "0";
	public static final int DEFAULT_CODE = 0;

	public final void restorePurchases() {
		AppUtils.showProgress(this, 2);

		a.e.d.t.l_2 essentialFeatureQuery = BlendMeApplication
				.databaseRef.e("BlendMePurchase")
				.e(PreferenceHelper.getString(
						this.getApplicationContext(), AppUtils.uniqueIdCache))
				.b();
		String userId = AppUtils.uniqueIdCache;
		if (essentialFeatureQuery.c.i()) {
			throw new IllegalArgumentException("Cannot combine equalTo() with startAt() or startAfter()");
		}
		if (essentialFeatureQuery.c.g()) {
			throw new IllegalArgumentException("Cannot combine equalTo() with endAt() or endBefore()");
		}

		/* Restricts the query to entries starting at the user id */
		n startNode;
		if (userId != null) {
			startNode = new s(userId, g_2.e);
		} else {
			startNode = g_2.e;
		}
		a.e.d.t.u.z0.n.a(null);
		if (!startNode.I() && !startNode.isEmpty()) {
			throw new IllegalArgumentException("Can only use simple values for startAt() and startAfter()");
		}
		if (essentialFeatureQuery.c.i()) {
			throw new IllegalArgumentException("Can't call startAt(), startAfte(), or equalTo() multiple times");
		}
		j_2 startParams = essentialFeatureQuery.c;
		m.b(startNode.I() || startNode.isEmpty(), "");
		m.b(!(startNode instanceof a.e.d.t.w.l_2), "");
		j_2 startCopy = startParams.a();
		startCopy.c = startNode;
		startCopy.d = null;
		essentialFeatureQuery.c(startCopy);
		essentialFeatureQuery.d(startCopy);
		m.b(startCopy.j(), "");
		a.e.d.t.l_2 startQuery = new a.e.d.t.l_2(
				essentialFeatureQuery.a_5, essentialFeatureQuery.b, startCopy, essentialFeatureQuery.d);

		/* Restricts the query to entries ending at the user id */
		n endNode;
		if (userId != null) {
			endNode = new s(userId, g_2.e);
		} else {
			endNode = g_2.e;
		}
		a.e.d.t.u.z0.n.a(null);
		if (!endNode.I() && !endNode.isEmpty()) {
			throw new IllegalArgumentException("Can only use simple values for endAt()");
		}
		if (startQuery.c.g()) {
			throw new IllegalArgumentException("Can't call endAt() or equalTo() multiple times");
		}
		j_2 endParams = startQuery.c;
		m.b(endNode.I() || endNode.isEmpty(), "");
		m.b(!(endNode instanceof a.e.d.t.w.l_2), "");
		j_2 endCopy = endParams.a();
		endCopy.e = endNode;
		endCopy.f = null;
		startQuery.c(endCopy);
		startQuery.d(endCopy);
		m.b(endCopy.j(), "");

		new a.e.d.t.l_2(startQuery.a_5, startQuery.b, endCopy, startQuery.d).a(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				if (!dataSnapshot.a_5.a_5.isEmpty()) {
					for (DataSnapshot purchaseSnapshot : dataSnapshot.getChildren()) {
						Object value = purchaseSnapshot.a_5.a_5.getValue();
						Objects.requireNonNull(value);
						String subscriptionId = value.toString();

						if (subscriptionId.contains("remove_ads")) {
							PreferenceHelper.putBoolean(
									getApplicationContext(),
									"com.photoeditor.blendmephotoeditor.remove_ads",
									true);
						}

						if (subscriptionId.contains("unlock_background")) {
							PreferenceHelper.putBoolean(
									getApplicationContext(),
									"com.photoeditor.blendmephotoeditor.unlock_background",
									true);
						}

						if (subscriptionId.contains("all_premium")) {
							PreferenceHelper.putBoolean(
									getApplicationContext(),
									"com.photoeditor.blendmephotoeditor.all_premium",
									true);
						}

						if (subscriptionId.contains("all_features")) {
							PreferenceHelper.putBoolean(
									getApplicationContext(),
									"com.photoeditor.blendmephotoeditor.all_features",
									true);
						}

						if (subscriptionId.contains("old_upgrade")) {
							PreferenceHelper.putBoolean(
									getApplicationContext(),
									"com.photoeditor.blendmephotoeditor.old_upgrade",
									true);
						}
					}
					if (!AppPurchaseActivity.this.isDestroyed()) {
						AppUtils.dismissProgress();
					}
					AppUtils.unlockPurchases(AppPurchaseActivity.this);
					Toast.makeText(
							getApplicationContext(),
							AppPurchaseActivity.this.getString(R.string.restoresuccess),
							Toast.LENGTH_SHORT)
							.show();
					Intent i =
							new Intent(
									getApplicationContext(),
									SplashScreen.class);
					i.putExtra("isClear", true);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(i);
				} else {
					if (!isDestroyed()) {
						AppUtils.dismissProgress();
					}
					Toast.makeText(
							getApplicationContext(),
							getString(R.string.not_purchase),
							Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.message_error) + databaseError.b,
						Toast.LENGTH_LONG)
						.show();
			}
		});
	}

	/*
	 * 6. Restores owned in-app purchases, falling back to the database when none are found
	 */
	public final void queryPurchases() {
		if (billingClient != null) {
			a.b.a.a.d_2 client = (a.b.a.a.d_2) billingClient;
			Purchase.a_2 purchasesResult;
			if (!client.a()) {
				purchasesResult = new Purchase.a_2(r.l, null);
			} else if (TextUtils.isEmpty("inapp")) {
				a.e.b.b.g.j.a_2.b("BillingClient", "Please provide a valid SKU type.");
				purchasesResult = new Purchase.a_2(r.f, null);
			} else {
				Future future = client.f(new k_2(client, "inapp"), 5000L, null);
				try {
					purchasesResult = (Purchase.a_2) future.get(5000L, TimeUnit.MILLISECONDS);
				} catch (TimeoutException | CancellationException e) {
					purchasesResult = new Purchase.a_2(r.m, null);
				} catch (Exception e) {
					purchasesResult = new Purchase.a_2(r.j, null);
				}
			}
			if (purchasesResult.b.a == 0) {
				List<Purchase> purchases = purchasesResult.a;
				if (purchases != null && purchases.size() > 0) {
					for (Purchase purchase : purchases) {
						boolean isAckwoledged = purchase.c.optBoolean("acknowledged", true);
						if (isAckwoledged) {
							PreferenceHelper.putBoolean(
									getApplicationContext(),
									purchase.a(),
									true);

							resetPurchaseCache(purchase);
							updateUnlockIcons(purchase);
							AppUtils.unlockPurchases(this);

							hasRestoredPurchase = true;
						} else {
							handlePurchase(purchase);
						}
					}
				} else {
					restorePurchases();
				}
			} else {
				restorePurchases();
			}
		}
	}

	/*
	 * 1. Declares the cancel and restore buttons
	 * 2. Tells the buttons what to do
	 * 3. Establishes a new billing client
	 * 4. Establishes the connection to the billing client
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.in_apppurchaseactivity);
		RelativeLayout removeBack = findViewById(R.id.rl_remove_back);
		RelativeLayout allFeatureLayout = findViewById(R.id.rl_allfeatures);
		unlockAllImage = findViewById(R.id.img_unlockall);
		unlockIconImage = findViewById(R.id.img_unlockicon);
		removeBackImage = findViewById(R.id.img_removeback);
		priceScrollView = findViewById(R.id.scroll_price);
		proPriceText = findViewById(R.id.txt_pro_price);
		backAdsPriceText = findViewById(R.id.txt_back_ads_price);
		removeBackPriceText = findViewById(R.id.txt_rm_back_price);
		progressBar = findViewById(R.id.progressbar);

		RelativeLayout removeAds = findViewById(R.id.rl_removeads_back);
		TextView restore = findViewById(R.id.txt_restore);

		findViewById(R.id.imgclodenewframe).setOnClickListener(new BackPressListener(this));
		allFeatureLayout.setOnClickListener(new UpgradeClickListener(this));
		removeBack.setOnClickListener(new UnlockBackgroundClickListener(this));
		removeAds.setOnClickListener(new RemoveAdsClickListener(this));
		restore.setOnClickListener(new ReloadClickListener(this));

		/* Set unlock buttons for owned products */
		if (BlendMeApplication.allFeaturesUnlocked) {
			updateIconsForSku("com.photoeditor.blendmephotoeditor.all_features");
		} else {
			if (BlendMeApplication.isBackgroundUnlocked && BlendMeApplication.isAdsRemoved) {
				updateIconsForSku("com.photoeditor.blendmephotoeditor.all_premium");
			} else if (BlendMeApplication.isBackgroundUnlocked) {
				updateIconsForSku("com.photoeditor.blendmephotoeditor.unlock_background");
			}
		}

		billingClient = new a.b.a.a.d_2(null, this, this);

		startBillingConnection();
	}

	public final void startBillingConnection() {
		if (!billingClient.a()) {
			a.b.a.a.d_2 client = (a.b.a.a.d_2) billingClient;
			if (client.a()) {
				a.e.b.b.g.j.a_2.a("BillingClient", "Service connection is valid. No need to re-initialize.");
				onBillingSetupFinished(r.k);
			} else {
				int connectionState = client.a_5;
				if (connectionState == 1) {
					a.e.b.b.g.j.a_2.b("BillingClient",
							"Client is already in the process of connecting to billing service.");
					onBillingSetupFinished(r.d);
				} else if (connectionState == 3) {
					a.e.b.b.g.j.a_2.b("BillingClient",
							"Client was already closed and can't be reused. Please create another instance.");
					onBillingSetupFinished(r.l);
				} else {
					client.a_5 = 1;
					v broadcastManager = client.d;
					a.b.a.a.u receiver = broadcastManager.b;
					Context context = broadcastManager.a_5;
					IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
					if (!receiver.b) {
						context.registerReceiver(receiver.c.b, filter);
						receiver.b = true;
					}
					a.e.b.b.g.j.a_2.a("BillingClient", "Starting in-app billing setup.");
					client.g = new a.b.a.a.q(client, this);
					Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
					intent.setPackage("com.android.vending");
					List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
					if (services != null && !services.isEmpty()) {
						ServiceInfo serviceInfo = services.get(0).serviceInfo;
						if (serviceInfo != null) {
							String packageName = serviceInfo.packageName;
							String className = serviceInfo.name;
							if ("com.android.vending".equals(packageName) && className != null) {
								ComponentName component = new ComponentName(packageName, className);
								Intent bindIntent = new Intent(intent);
								bindIntent.setComponent(component);
								bindIntent.putExtra("playBillingLibraryVersion", client.b);
								if (client.e.bindService(bindIntent, client.g, 1)) {
									a.e.b.b.g.j.a_2.a("BillingClient", "Service was bonded successfully.");
									return;
								}
								a.e.b.b.g.j.a_2.b("BillingClient", "Connection to Billing service is blocked.");
							} else {
								a.e.b.b.g.j.a_2.b("BillingClient", "The device doesn't have valid Play Store.");
							}
						}
					}
					client.a_5 = 0;
					a.e.b.b.g.j.a_2.a("BillingClient", "Billing service unavailable on device.");
					onBillingSetupFinished(r.c);
				}
			}
		}
	}

	@Override
	public void onPurchasesUpdated(a.b.a.a.g_2 result, List<Purchase> purchases) {
		if (result == null) {
			
			Log.wtf("Blend ME Purchase", "onPurchasesUpdated: null BillingResult");
			return;
		}

		int responseCode = result.a;
		
		switch (responseCode) {
			case 0 :
				if (purchases == null) {
					Log.d("Blend ME Purchase", "onPurchasesUpdated: null purchase list");
				} else {
					for (Purchase purchase : purchases) {
						handlePurchase(purchase);
					}
				}
				
				break;
			case 7 :
				queryPurchases();
				Toast.makeText(this.getApplicationContext(), R.string.alreadybuyitems, Toast.LENGTH_LONG)
						.show();
				
				break;
			case 5:
			case 1:
				Toast.makeText(this.getApplicationContext(), result.b, Toast.LENGTH_LONG)
						.show();
				
				break;
		}
	}

	public final void handlePurchase(Purchase purchase) {
		AppUtils.showProgress(this, 2);

		switch (purchase.a()) {
			case "com.photoeditor.blendmephotoeditor.remove_ads":
				purchaseCode = "1";
				break;
			case "com.photoeditor.blendmephotoeditor.unlock_background":
				purchaseCode = "2";
				break;
			case "com.photoeditor.blendmephotoeditor.all_premium":
				purchaseCode = "3";
				break;
			case "com.photoeditor.blendmephotoeditor.all_features":
				purchaseCode = "4";
				break;
			case "com.photoeditor.blendmephotoeditor.old_upgrade":
				purchaseCode = "5";
				break;
		}
		AppUtils.unlockPurchases(this);
		if (BlendMeApplication.firebaseAuth == null)
			BlendMeApplication.firebaseAuth = FirebaseAuth.getInstance();
		a.e.d.q.p currentUser = BlendMeApplication.firebaseAuth.f;

		if ((currentUser != null) && currentUser.p()) {
			PreferenceHelper.putString(
					this.getApplicationContext(),
					"UserID", currentUser.m());

			if (AppUtils.uniqueIdCache.equals(""))
				AppUtils.uniqueIdCache = currentUser.m();

			savePurchaseToDatabase(purchase);
		} else {
			/* Signs the user in before the purchase is saved */
			FirebaseAuth auth = BlendMeApplication.firebaseAuth;
			a.e.d.q.p signedInUser = auth.f;
			a.e.b.b.k.i_2 signInTask;
			if (signedInUser != null && signedInUser.p()) {
				j0 existingUser = (j0) auth.f;
				existingUser.j = false;
				signInTask = f_2.p(new e0(existingUser));
			} else {
				jg apiClient = auth.e;
				a.e.d.h_2 firebaseApp = auth.a_5;
				u0 resultCallback = new u0(auth);
				String tenantId = auth.i;
				vi signInRequest = new fh(tenantId);
				signInRequest.d(firebaseApp);
				signInRequest.b(resultCallback);
				signInTask = apiClient.a(signInRequest);
			}
			VerifyUserListener verifyListener = new VerifyUserListener(this, purchase);
			f0 task = (f0) signInTask;
			Executor executor = a.e.b.b.k.k_2.a;
			u successListener = new u<>(executor, verifyListener);
			task.b.b(successListener);
			a.e.b.b.d.m.k.h_2 lifecycleFragment = LifecycleCallback.b(new a.e.b.b.d.m.k.g_2(this));
			f0.a_2 stopCallback = lifecycleFragment.c("TaskOnStopCallback", f0.a_2.class);
			if (stopCallback == null) {
				stopCallback = new f0.a_2(lifecycleFragment);
			}
			synchronized (stopCallback.b) {
				stopCallback.b.add(new WeakReference(successListener));
			}
			task.v();
		}
	}

	@Override
	public void onBillingSetupFinished(a.b.a.a.g_2 result) {
		/* 1. Adds the IDs of the in-app purchases to the ArrayList
		*  2. Queries their details
		*/

		if (result.a == 0) {
			this.isBillingReady = true;
			ArrayList<String> skuList = new ArrayList<>();
			skuList.add("com.photoeditor.blendmephotoeditor.all_features");
			skuList.add("com.photoeditor.blendmephotoeditor.old_upgrade");
			skuList.add("com.photoeditor.blendmephotoeditor.all_premium");
			skuList.add("com.photoeditor.blendmephotoeditor.unlock_background");

			ArrayList<String> skuListCopy = new ArrayList<>(skuList);
			a.b.a.a.d_2 client = (a.b.a.a.d_2) billingClient;
			if (!client.a()) {
				onSkuDetailsResponse(r.l, null);
			} else if (TextUtils.isEmpty("inapp")) {
				a.e.b.b.g.j.a_2.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
				onSkuDetailsResponse(r.f, null);
			} else {
				ArrayList<t> skuParams = new ArrayList<>();
				for (String sku : skuListCopy) {
					if (TextUtils.isEmpty(sku)) {
						throw new IllegalArgumentException("SKU must be set.");
					}
					skuParams.add(new t(sku));
				}
				if (client.f(new a.b.a.a.m(client, "inapp", skuParams, this), 30000L, new w(this)) == null) {
					onSkuDetailsResponse(client.c(), null);
				}
			}
		} else {
			progressBar.setVisibility(View.INVISIBLE);
		}
	}

	/*
	* 7. Goes back unless a purchase is being processed
	*/
	@Override
	public void onBackPressed() {

		if (this.isProcessing) {
			Toast.makeText(getApplicationContext(), R.string.processing, Toast.LENGTH_LONG)
					.show();
		} else {
			if (hasRestoredPurchase) {
				this.setResult(Activity.RESULT_OK);
			} else {
				this.setResult(Activity.RESULT_CANCELED);
			}

			this.finish();
		}
	}

	/*
	* 8. Ends the billing connection
	*/
	@Override
	public void onDestroy() {
		AppUtils.dismissProgress();
		if (billingClient != null) {
			a.b.a.a.d_2 client = (a.b.a.a.d_2) billingClient;
			try {
				client.d.a();
				a.b.a.a.q serviceConnection = client.g;
				if (serviceConnection != null) {
					synchronized (serviceConnection.a_5) {
						serviceConnection.c = null;
						serviceConnection.b = true;
					}
				}
				if (client.g != null && client.f != null) {
					a.e.b.b.g.j.a_2.a("BillingClient", "Unbinding from service.");
					client.e.unbindService(client.g);
					client.g = null;
				}
				client.f = null;
				ExecutorService executorService = client.r_2;
				if (executorService != null) {
					executorService.shutdownNow();
					client.r_2 = null;
				}
			} catch (Exception e) {
				String error = String.valueOf(e);
				int capacity = error.length() + 48;
				a.e.b.b.g.j.a_2.b("BillingClient",
						new StringBuilder(capacity).append("There was an exception while ending connection: ")
								.append(error).toString());
			} finally {
				client.a_5 = 3;
			}
		}

		// Destroy the activity's UI
		super.onDestroy();
	}

	/* 9. Sets the skuDetails to the map
	* 10. Gets the in-app purchase item prices and sets them to the textViews
	*/
	public void onSkuDetailsResponse(a.b.a.a.g_2 result, List<SkuDetails> details) {
		int responseCode = result.a;
		String debugMessage = result.b;
		switch (responseCode) {
			case 0:
				if (details != null && details.size() > 0) {
					skuDetailsMap = new HashMap<>();
					for (SkuDetails skuDetails : details) {
						skuDetailsMap.put(skuDetails.b(), skuDetails);
					}

					progressBar.setVisibility(View.INVISIBLE);
					priceScrollView.setVisibility(View.VISIBLE);

					/* 11. Sets the price of the products to in-app purchase items */
					if (BlendMeApplication.isBackgroundUnlocked && BlendMeApplication.isAdsRemoved) {
						proPriceText.setText(skuDetailsMap.get("com.photoeditor.blendmephotoeditor.old_upgrade").a());
					} else {
						proPriceText.setText(skuDetailsMap.get("com.photoeditor.blendmephotoeditor.all_features").a());
					}
					backAdsPriceText.setText(skuDetailsMap.get("com.photoeditor.blendmephotoeditor.all_premium").a());
					removeBackPriceText.setText(skuDetailsMap.get("com.photoeditor.blendmephotoeditor.unlock_background").a());
				}
				break;
			case -1 :
			case 2 :
			case 3 :
			case 4 :
			case 5 :
			case 6 : {
				Log.e("Blend ME Purchase", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
				Toast
						.makeText(this.getApplicationContext(), debugMessage, Toast.LENGTH_SHORT)
						.show();
			}
				break;
			case 1 :
				Log.i("Blend ME Purchase", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
				break;
			default :
				Log.wtf("Blend ME Purchase", "onSkuDetailsResponse: "
						+ responseCode
						+ " "
						+ debugMessage);
		}
	}

	/*
	 * 12. Calls on the launchBillingFlow upon click
	 */
	public final void launchPurchaseFlow(String buttonText) {
		try {
			if ((skuDetailsMap != null) && (skuDetailsMap.size() > 0)) {
				SkuDetails skuDetails = skuDetailsMap.get(buttonText);
				a.b.a.a.f_2.a_2 paramsBuilder = new a.b.a.a.f_2.a_2();
				ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
				skuDetailsList.add(skuDetails);
				paramsBuilder.a = skuDetailsList;
				a.b.a.a.f_2 purchaseParams = paramsBuilder.a();
				billingClient.b(this, purchaseParams);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showMessage(final String msg) {
		if (!this.isFinishing()) {
			AppUtils.dismissProgress();
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setMessage(msg);
			alert.setNeutralButton(getString(R.string.ok), new FinishWithResultListener(this));
			alert.create().show();
		}
	}

	public void updateUnlockIcons(Purchase purchase) {
		switch (purchase.a()) {
			case "com.photoeditor.blendmephotoeditor.unlock_background":
				removeBackImage.setImageResource(R.drawable.unlockpurchase);
				break;
			case "com.photoeditor.blendmephotoeditor.all_premium":
				unlockIconImage.setImageResource(R.drawable.unlockpurchase);
				break;
			case "com.photoeditor.blendmephotoeditor.all_features":
				unlockAllImage.setImageResource(R.drawable.unlockpurchase);
				removeBackImage.setImageResource(R.drawable.unlockpurchase);
				unlockIconImage.setImageResource(R.drawable.unlockpurchase);
				break;
			case "com.photoeditor.blendmephotoeditor.old_upgrade":
				unlockAllImage.setImageResource(R.drawable.unlockpurchase);
				removeBackImage.setImageResource(R.drawable.unlockpurchase);
				unlockIconImage.setImageResource(R.drawable.unlockpurchase);
				break;
		}
	}

	public void resetPurchaseCache(Purchase purchase) {
		switch (purchase.a()) {
			case "com.photoeditor.blendmephotoeditor.remove_ads":
				InterstitialAdManager.getInstance().interstitialAd = null;
				break;
			case "com.photoeditor.blendmephotoeditor.all_premium":
				InterstitialAdManager.getInstance().interstitialAd = null;
				break;
			case "com.photoeditor.blendmephotoeditor.all_features":
				InterstitialAdManager.getInstance().interstitialAd = null;
				break;
			case "com.photoeditor.blendmephotoeditor.old_upgrade":
				InterstitialAdManager.getInstance().interstitialAd = null;
				break;
		}
	}

	public void updateIconsForSku(String sku) {
		switch (sku) {
			case "com.photoeditor.blendmephotoeditor.all_features":
				unlockAllImage.setImageResource(R.drawable.unlockpurchase);
				removeBackImage.setImageResource(R.drawable.unlockpurchase);
				unlockIconImage.setImageResource(R.drawable.unlockpurchase);
				break;
			case "com.photoeditor.blendmephotoeditor.all_premium":
				unlockIconImage.setImageResource(R.drawable.unlockpurchase);
				break;
			case "com.photoeditor.blendmephotoeditor.unlock_background":
				removeBackImage.setImageResource(R.drawable.unlockpurchase);
				break;
			case "com.photoeditor.blendmephotoeditor.old_upgrade":
				unlockAllImage.setImageResource(R.drawable.unlockpurchase);
				removeBackImage.setImageResource(R.drawable.unlockpurchase);
				unlockIconImage.setImageResource(R.drawable.unlockpurchase);
				break;
		}
	}

	public final void savePurchaseToDatabase(Purchase purchase) {
		a.e.d.t.f_2 purchaseRef =
				BlendMeApplication.firebaseDatabase.child("BlendMePurchase")
						.e(AppUtils.uniqueIdCache)
						.e(purchaseCode);
		String purchaseKey = purchase.a() + "." + purchase.c.optString("orderId");
		n newChild = a.e.d.t.w.q.b(purchaseRef.b, null);
		a.e.d.t.u.k_2 path = purchaseRef.b;
		Pattern pattern = a.e.d.t.u.z0.n.a_5;
		a.e.d.t.w.b_2 last = path.A();
		if (last != null && last.a_5.startsWith(".")
				? false
				: true) {
			new r0(purchaseRef.b).e(purchaseKey);
			Object value = a.e.d.t.u.z0.o.a_2.f(purchaseKey);
			a.e.d.t.u.z0.n.d(value);
			n newChildUpdated =
					p.b(value, newChild);
			char[] chArray = m.a_5;
			a.e.b.b.k.j_2 source = new a.e.b.b.k.j_2 < > ();
			a.e.d.t.u.z0.l_2 completionListener =
					new a.e.d.t.u.z0.l_2(source);
			a.e.d.t.u.z0.f_2 taskWithListener =
					new a.e.d.t.u.z0.f_2<>(source.a_5, completionListener);

			purchaseRef.a_5.o(
					new a.e.d.t.e_2(
							purchaseRef, newChildUpdated, taskWithListener));

			((a.e.b.b.k.i_2) taskWithListener.a_5)
					.d(new AcknowledgePurchaseListener(this, purchase))
					.b(new PurchaseFailureListener(this));
		} else {
			throw new a.e.d.t.d_2(a.b.b.a.a_2.z("Invalid write location: ")
					.append(
							purchaseRef.b.toString()).toString());
		}
	}
}
