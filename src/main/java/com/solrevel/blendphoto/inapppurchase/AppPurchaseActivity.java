/*
 * Shows prices for the app's in-app products, starts Play Billing purchases and restores earlier
 * ones, recording each purchase in the Firebase Realtime Database. onCreate builds the billing
 * client and connects; onBillingSetupFinished then asks for product details, and
 * onSkuDetailsResponse fills skuDetailsMap and the price labels that launchPurchaseFlow relies on.
 * A finished purchase arrives in onPurchasesUpdated and goes to handlePurchase, which sets
 * purchaseCode and makes sure an anonymous Firebase user exists before savePurchaseToDatabase
 * writes under that code. queryPurchases restores from Play and falls back to restorePurchases,
 * which reads the database record and restarts the app at the splash screen.
 */
package com.solrevel.blendphoto.inapppurchase;

import androidx.appcompat.app.AppCompatActivity;
import com.solrevel.blendphoto.PreferenceHelper;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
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
import android.content.Intent;
import android.os.Bundle;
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
import com.google.firebase.auth.FirebaseAuth;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.SplashScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AppPurchaseActivity extends AppCompatActivity
		implements PurchasesUpdatedListener, BillingClientStateListener, SkuDetailsResponseListener

{
	public ScrollView priceScrollView;
	public TextView proPriceText, backAdsPriceText, removeBackPriceText;
	public BillingClient billingClient;
	public ImageView unlockIconImage, removeBackImage, unlockAllImage;
	/**
	 * Keyed by product id; stays null until a successful details response, so launchPurchaseFlow
	 * does nothing before then.
	 */
	public Map<String, SkuDetails> skuDetailsMap;
	public ProgressBar progressBar;
	/**
	 * Set to true by handlePurchase; while true, onBackPressed refuses to leave so an in-flight
	 * save is not abandoned.
	 */
	public boolean isProcessing = false;
	/**
	 * True only between a successful billing setup and a service disconnect.
	 */
	public boolean isBillingReady = false;
	/**
	 * Set when queryPurchases finds an acknowledged purchase; onBackPressed turns it into
	 * RESULT_OK instead of RESULT_CANCELED.
	 */
	public boolean hasRestoredPurchase = false;
	/**
	 * Database child key chosen by handlePurchase ("1" to "5") and read by savePurchaseToDatabase,
	 * so it must be set before each save.
	 */
	public String purchaseCode = "0";
	public static final int DEFAULT_CODE = 0;

	public final void restorePurchases() {
		// The spinner shown here is dismissed in every branch of the listener below, including the
		// cancelled case.
		AppUtils.showProgress(this, 2);

		String userId = AppUtils.uniqueIdCache;
		/* Only the entry under the user id */
		BlendMeApplication.firebaseDatabase.child("BlendMePurchase")
				.child(PreferenceHelper.getString(this.getApplicationContext(), AppUtils.uniqueIdCache))
				.orderByKey().startAt(userId).endAt(userId)
				.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				// An empty result means no stored purchase, which takes the else branch and only
				// shows a message.
				if (dataSnapshot.getChildrenCount() > 0) {
					for (DataSnapshot purchaseSnapshot : dataSnapshot.getChildren()) {
						Object value = purchaseSnapshot.getValue();
						// A child with a null value throws here and stops the loop before any
						// later flags are written.
						Objects.requireNonNull(value);
						String subscriptionId = value.toString();

						// Each check is a substring match on the stored "productId.orderId" text,
						// so a value such as
						// "com.photoeditor.blendmephotoeditor.unlock_background.<orderId>" sets
						// only the unlock_background flag.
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
					// Dismissing after the activity is destroyed is skipped because the listener
					// can fire after the screen is gone.
					if (!AppPurchaseActivity.this.isDestroyed()) {
						AppUtils.dismissProgress();
					}
					AppUtils.unlockPurchases(AppPurchaseActivity.this);
					Toast.makeText(
							getApplicationContext(),
							AppPurchaseActivity.this.getString(R.string.restoresuccess),
							Toast.LENGTH_SHORT)
							.show();
					// Restarting at the splash screen with a cleared task makes the whole app
					// start again and load the flags just written.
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
				AppUtils.dismissProgress();
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.message_error) + databaseError.getMessage(),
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
			// The purchases query returns only one-time (INAPP) products, matching the products
			// this screen sells.
			billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (purchasesResult, purchases) -> {
			if (purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
				if (purchases != null && purchases.size() > 0) {
					for (Purchase purchase : purchases) {
						// Acknowledged purchases are finished ones and are applied locally right
						// away; unacknowledged ones go through handlePurchase so they are saved
						// and acknowledged first.
						boolean isAckwoledged = purchase.isAcknowledged();
						if (isAckwoledged) {
							// The preference key is the first product id, the same key text that
							// restorePurchases writes.
							PreferenceHelper.putBoolean(
									getApplicationContext(),
									purchase.getProducts().get(0),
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
					// Both an empty list and a failed query fall back to the database record, so a
					// user on a new install can still recover a purchase.
					restorePurchases();
				}
			} else {
				restorePurchases();
			}
			});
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

		// The activity is the purchases listener, so every purchase result comes back through
		// onPurchasesUpdated.
		billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();

		startBillingConnection();
	}

	public final void startBillingConnection() {
		// Connecting only when not ready avoids a second connection on a client that is already
		// connected.
		if (!billingClient.isReady()) {
			billingClient.startConnection(this);
		}
	}

	@Override
	public void onBillingServiceDisconnected() {
		isBillingReady = false;
	}

	@Override
	public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
		if (result == null) {
			
			Log.wtf("Blend ME Purchase", "onPurchasesUpdated: null BillingResult");
			return;
		}

		int responseCode = result.getResponseCode();
		
		switch (responseCode) {
			// 0 is BillingResponseCode.OK; each returned purchase is processed and saved.
			case 0 :
				if (purchases == null) {
					Log.d("Blend ME Purchase", "onPurchasesUpdated: null purchase list");
				} else {
					for (Purchase purchase : purchases) {
						handlePurchase(purchase);
					}
				}
				
				break;
			// 7 is ITEM_ALREADY_OWNED; instead of buying again, the owned items are queried and
			// applied.
			case 7 :
				queryPurchases();
				Toast.makeText(this.getApplicationContext(), R.string.alreadybuyitems, Toast.LENGTH_LONG)
						.show();
				
				break;
			// 5 is DEVELOPER_ERROR and 1 is USER_CANCELED; both only show the library's debug
			// message. Other codes are ignored here.
			case 5:
			case 1:
				Toast.makeText(this.getApplicationContext(), result.getDebugMessage(), Toast.LENGTH_LONG)
						.show();
				
				break;
		}
	}

	public final void handlePurchase(Purchase purchase) {
		isProcessing = true;
		AppUtils.showProgress(this, 2);

		// A product id outside these five cases leaves purchaseCode at its previous value, so the
		// save would reuse the last code or the initial "0".
		switch (purchase.getProducts().get(0)) {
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
		// The shared auth instance is created lazily here because the next lines need it.
		if (BlendMeApplication.firebaseAuth == null)
			BlendMeApplication.firebaseAuth = FirebaseAuth.getInstance();
		FirebaseUser currentUser = BlendMeApplication.firebaseAuth.getCurrentUser();

		// An existing anonymous user lets the save go ahead at once; anyone else is first signed
		// in anonymously and VerifyUserListener receives the purchase to continue.
		if ((currentUser != null) && currentUser.isAnonymous()) {
			PreferenceHelper.putString(
					this.getApplicationContext(),
					"UserID", currentUser.getUid());

			// The cache is seeded with the uid only when empty, so an id that already exists keeps
			// its database path.
			if (AppUtils.uniqueIdCache.equals(""))
				AppUtils.uniqueIdCache = currentUser.getUid();

			savePurchaseToDatabase(purchase);
		} else {
			/* Signs the user in before the purchase is saved */
			FirebaseAuth auth = BlendMeApplication.firebaseAuth;
			auth.signInAnonymously().addOnCompleteListener(this, new VerifyUserListener(this, purchase));
		}
	}

	@Override
	public void onBillingSetupFinished(BillingResult result) {
		/* 1. Adds the IDs of the in-app purchases to the ArrayList
		*  2. Queries their details
		*/

		if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
			this.isBillingReady = true;
			// Only these four products are queried, so skuDetailsMap never holds a remove_ads
			// entry.
			ArrayList<String> skuList = new ArrayList<>();
			skuList.add("com.photoeditor.blendmephotoeditor.all_features");
			skuList.add("com.photoeditor.blendmephotoeditor.old_upgrade");
			skuList.add("com.photoeditor.blendmephotoeditor.all_premium");
			skuList.add("com.photoeditor.blendmephotoeditor.unlock_background");

			SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build();
			billingClient.querySkuDetailsAsync(params, this);
		} else {
			// On a failed setup only the spinner is hidden; the price list stays invisible.
			progressBar.setVisibility(View.INVISIBLE);
		}
	}

	/*
	* 7. Goes back unless a purchase is being processed
	*/
	@Override
	public void onBackPressed() {

		// Leaving is blocked while a purchase is being processed; otherwise the result tells the
		// caller whether anything was restored.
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
		// The progress dialog is dismissed before teardown so it is not left attached to a
		// destroyed activity.
		AppUtils.dismissProgress();
		if (billingClient != null) {
			billingClient.endConnection();
		}

		// Destroy the activity's UI
		super.onDestroy();
	}

	/* 9. Sets the skuDetails to the map
	* 10. Gets the in-app purchase item prices and sets them to the textViews
	*/
	@Override
	public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details) {
		int responseCode = result.getResponseCode();
		String debugMessage = result.getDebugMessage();
		switch (responseCode) {
			// 0 is OK; with an empty or null list nothing is shown and the spinner keeps running.
			case 0:
				if (details != null && details.size() > 0) {
					skuDetailsMap = new HashMap<>();
					for (SkuDetails skuDetails : details) {
						skuDetailsMap.put(skuDetails.getSku(), skuDetails);
					}

					progressBar.setVisibility(View.INVISIBLE);
					priceScrollView.setVisibility(View.VISIBLE);

					/* 11. Sets the price of the products to in-app purchase items */
					if (BlendMeApplication.isBackgroundUnlocked && BlendMeApplication.isAdsRemoved) {
						proPriceText.setText(skuDetailsMap.get("com.photoeditor.blendmephotoeditor.old_upgrade").getPrice());
					} else {
						proPriceText.setText(skuDetailsMap.get("com.photoeditor.blendmephotoeditor.all_features").getPrice());
					}
					backAdsPriceText.setText(skuDetailsMap.get("com.photoeditor.blendmephotoeditor.all_premium").getPrice());
					removeBackPriceText.setText(skuDetailsMap.get("com.photoeditor.blendmephotoeditor.unlock_background").getPrice());
				}
				break;
			// These codes are SERVICE_DISCONNECTED, SERVICE_UNAVAILABLE, BILLING_UNAVAILABLE,
			// ITEM_UNAVAILABLE, DEVELOPER_ERROR and ERROR; each is logged and shown to the user.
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
			// 1 is USER_CANCELED, which is only logged.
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
		// The argument is used as a product id to look up in skuDetailsMap; any exception while
		// building or launching the flow is printed and the click does nothing.
		try {
			if ((skuDetailsMap != null) && (skuDetailsMap.size() > 0)) {
				SkuDetails skuDetails = skuDetailsMap.get(buttonText);
				BillingFlowParams purchaseParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
				billingClient.launchBillingFlow(this, purchaseParams);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showMessage(final String msg) {
		// No dialog is built while the activity is finishing, because showing one then would fail;
		// its OK button closes the screen through FinishWithResultListener.
		if (!this.isFinishing()) {
			AppUtils.dismissProgress();
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setMessage(msg);
			alert.setNeutralButton(getString(R.string.ok), new FinishWithResultListener(this));
			alert.create().show();
		}
	}

	/**
	 * Marks the icons for a restored purchase; all_features and old_upgrade unlock all three, and
	 * remove_ads changes no icon.
	 */
	public void updateUnlockIcons(Purchase purchase) {
		switch (purchase.getProducts().get(0)) {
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

	/**
	 * Drops the cached interstitial for every product that removes ads; unlock_background is the
	 * only known product that leaves it alone.
	 */
	public void resetPurchaseCache(Purchase purchase) {
		switch (purchase.getProducts().get(0)) {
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

	/**
	 * Uses the same product-to-icon mapping as updateUnlockIcons but takes a product id string, so
	 * onCreate can use it without a Purchase.
	 */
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
		// The path is BlendMePurchase/<cached user id>/<purchaseCode>, so a second purchase of the
		// same product by the same user overwrites the first record.
		DatabaseReference purchaseRef =
				BlendMeApplication.firebaseDatabase.child("BlendMePurchase")
						.child(AppUtils.uniqueIdCache)
						.child(purchaseCode);
		// The stored value joins the product id and order id with a dot; restorePurchases later
		// finds products by substring in this text.
		String purchaseKey = purchase.getProducts().get(0) + "." + purchase.getOrderId();
		// A successful write hands the purchase to AcknowledgePurchaseListener, and a failed one
		// goes to PurchaseFailureListener.
		purchaseRef.setValue(purchaseKey)
				.addOnSuccessListener(new AcknowledgePurchaseListener(this, purchase))
				.addOnFailureListener(new PurchaseFailureListener(this));
	}
}
