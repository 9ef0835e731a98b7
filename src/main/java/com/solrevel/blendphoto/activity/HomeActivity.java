/*
 * Hosts the app's home screen: a three-page pager driven by a custom bottom bar, plus the start-up
 * prompts that run when the screen opens. onCreate binds every view by hand and throws a
 * NullPointerException naming the first missing one. Once binding succeeds it sets up the pager,
 * result launchers, the rating prompt, the update check, the hidden exit sheet and back handling.
 * It then may start the ad SDK and ends with either a notification-permission prompt or a consent
 * request. Storage access runs from requestStoragePermission to onRequestPermissionsResult,
 * sharing the stored permissionCallback and code 152. Most cross-screen state lives in static
 * BlendMeApplication fields.
 */
package com.solrevel.blendphoto.activity;

import com.solrevel.blendphoto.PreferenceHelper;
import android.app.Activity;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BaseActivity;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.inapppurchase.AppPurchaseActivity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import hotchemi.android.rate.AppRate;

import java.util.Date;
import java.util.HashMap;

import home.BackPressCallback;
import home.DialogCancelListener;
import home.HomeCallback;
import home.HomePagerAdapter;
import home.HomeRunnable;
import home.NotificationDialogListener;
import home.PageChangeCallback;
import gallerylisteners.PermissionDialogListener;
import home.RateAnimationListener;
import home.RatingChangeListener;
import home.SnackbarActionListener;

import home.UpdateResultCallback;

import databinding.ExitDialogBinding;
import databinding.HomeActivityBinding;

import callbacks.CallbackAdapter;

import utils.AppUtils;
import utils.BackCallback;

import results.ActivityResultDispatcher;

import permission.PermissionCallback;

/**
 * Implements View.OnClickListener so the three bottom-bar containers can share one handler,
 * onClick, which maps each to a page index. Fields are public and mostly filled in during onCreate
 * or by later requests, so most are null before onCreate runs.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Null until checkForAppUpdate runs. Each call to that method replaces it with a newly created
     * manager.
     */
    public AppUpdateManager appUpdateManager;
    /**
     * Zero is the page index that onClick selects for the ll_home container.
     */
    public static final int DEFAULT_TAB = 0;
    /**
     * Set by requestStoragePermission and read later in onRequestPermissionsResult, after the
     * system dialog returns. It can still be null there, so that path checks it.
     */
    public PermissionCallback permissionCallback;
    /**
     * Attached to the exit dialog's root in onCreate and put in the hidden state there.
     */
    public BottomSheetBehavior bottomSheetBehavior;
    /**
     * Both launchers are registered inside onCreate. notificationPermissionLauncher uses the
     * RequestPermission contract with POST_NOTIFICATIONS. updateLauncher uses
     * StartIntentSenderForResult.
     */
    public ActivityResultLauncher notificationPermissionLauncher, updateLauncher;
    public boolean isFirstRun = true;
    /**
     * Set true only when onResume calls recreate() for a locale change. onPause and a normal
     * onResume set it back to false. onCreate reads it as one of the conditions for opening the
     * purchase screen automatically.
     */
    public boolean isRecreating = false;
    /**
     * Assigned only in requestConsentInfo, just before the consent update request goes out.
     */
    public ConsentInformation consentInformation;
    public ConsentForm consentForm;
    /**
     * Built in onCreate only after every required view is found. onClick, selectBottomTab and
     * showUpdateSnackbar dereference it, so they must not run before onCreate completes.
     */
    public HomeActivityBinding binding;
    public boolean isExitEnabled = true;

    /**
     * Rate Dialog.
     */
    public static void showRateDialog(final HomeActivity homeActivity) {
        // Builds the custom rating dialog. The activity is passed in explicitly because the method
        // is static.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(homeActivity);
        // Inflated with a null parent; the view is then handed to the builder as the dialog's
        // content.
        View view = homeActivity.getLayoutInflater().inflate(R.layout.rate_dialog, null);
        builder.setView(view);
        // The dialog is created before the listeners are built, because the rating and "maybe
        // later" listeners both receive this instance.
        final androidx.appcompat.app.AlertDialog create = builder.create();
        RatingBar ratingBar = view.findViewById(R.id.rate_bar);
        TextView noThanksText = view.findViewById(R.id.no_thanks);
        LottieAnimationView lottieAnimationView = view.findViewById(R.id.rate_animation);
        // One listener receives both the animation view and the rating bar, so it can act on the
        // bar based on animation events.
        RateAnimationListener rateAnimationListener = new RateAnimationListener(lottieAnimationView, ratingBar);
        lottieAnimationView.addAnimatorListener(rateAnimationListener);
        // Lottie loads this name as a JSON animation from the app's assets before playback starts.
        lottieAnimationView.setAnimation("ratedialog.json");
        lottieAnimationView.playAnimation();
        // The span runs from 0 to the full string length, so the whole "maybe later" label is
        // underlined.
        SpannableString spannableString = new SpannableString(homeActivity.getResources().getString(R.string.Maybe_later));
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        noThanksText.setText(spannableString);
        // getWindow() is non-null here because create() has already run. A transparent background
        // leaves only the inflated layout's own drawing visible.
        create.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Rating changes go to a listener that holds both the activity and the dialog.
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(homeActivity, create));
        // The underlined text is wired to a cancel listener holding the same dialog.
        noThanksText.setOnClickListener(new DialogCancelListener(create));

        create.show();
    }

    /**
     * Register the launcher and result handler for purchase activity.
     */
    public final ActivityResultLauncher purchaseLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new HomeCallback(this, 1));

    /**
     * Requests in-app update info; the result is passed to a HomeCallback.
     */
    public final void checkForAppUpdate() {
        // Uses the application context so the manager does not hold onto this activity.
        this.appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        // The update info arrives asynchronously through the returned Task.
        Task<AppUpdateInfo> task = this.appUpdateManager.getAppUpdateInfo();
        HomeCallback callback = new HomeCallback(this, 2);
        // Only a success listener is attached, so a failed lookup produces no call into
        // HomeCallback.
        task.addOnSuccessListener(callback);
    }

    /**
     * Created in the field initializer, which runs when the activity is constructed, before
     * onCreate.
     */
    public final BackPressCallback backPressCallback = new BackPressCallback(this);

    /**
     * This method is called when the activity is created.
     * It is responsible for initializing the activity's UI, setting up the bottom navigation,
     * and handling intent extras.
     *
     * @param savedInstanceState A Bundle containing the activity's previously saved state, if any
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Calls the base class first so its setup is done before this layout is inflated.
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent and not attached. The root is passed to setContentView only
        // after every required child is found.
        View inflate = inflater.inflate(R.layout.home_activity, null, false);
        // Starts as the pager id, so if the pager lookup fails, the exception at the end of the
        // method names the pager.
        int rootViewId = R.id.home_activity_viewpager;
        // findChildViewById searches the inflated tree for the given id and returns null when the
        // id is absent.
        ViewPager2 viewPager2 = ViewBindings.findChildViewById(inflate, R.id.home_activity_viewpager);
        if (viewPager2 != null) {
            // Each id variable is set before its lookup, so a thrown exception names the first
            // missing view. rootViewId covers the root layout, dialogViewId the exit-dialog children and
            // bottomBarViewId the remaining root views.
            rootViewId = R.id.ic_exit_app_dialog;
            View homeExitDialog = ViewBindings.findChildViewById(inflate, R.id.ic_exit_app_dialog);
            if (homeExitDialog != null) {
                int dialogViewId = R.id.iv_close_exit_dialog;
                ImageView ivCloseExitDialog = ViewBindings.findChildViewById(homeExitDialog, R.id.iv_close_exit_dialog);
                if (ivCloseExitDialog != null) {
                    dialogViewId = R.id.ll_adview_native;
                    LinearLayout llAdviewNative = ViewBindings.findChildViewById(homeExitDialog, R.id.ll_adview_native);
                    if (llAdviewNative != null) {
                        dialogViewId = R.id.ll_cancel;
                        LinearLayout llCancel = ViewBindings.findChildViewById(homeExitDialog, R.id.ll_cancel);
                        if (llCancel != null) {
                            dialogViewId = R.id.ll_exit;
                            LinearLayout llExit = ViewBindings.findChildViewById(homeExitDialog, R.id.ll_exit);
                            if (llExit != null) {
                                // The exit dialog's root must be a LinearLayout; any other type
                                // would make this cast throw ClassCastException.
                                LinearLayout exitDialogRoot = (LinearLayout) homeExitDialog;
                                // Groups the five exit-dialog views into one binding, which
                                // becomes a field of the activity binding.
                                ExitDialogBinding homeActivityExitDialogBinding = new ExitDialogBinding(ivCloseExitDialog, llAdviewNative, llCancel, llExit, exitDialogRoot);
                                int bottomBarViewId = R.id.img_edit;
                                ImageView imgEdit = ViewBindings.findChildViewById(inflate, R.id.img_edit);
                                if (imgEdit != null) {
                                    bottomBarViewId = R.id.img_home;
                                    ImageView imgHome = ViewBindings.findChildViewById(inflate, R.id.img_home);
                                    if (imgHome != null) {
                                        bottomBarViewId = R.id.img_pro;
                                        ImageView imgPro = ViewBindings.findChildViewById(inflate, R.id.img_pro);
                                        if (imgPro != null) {
                                            bottomBarViewId = R.id.ll_bottom;
                                            LinearLayout llBottom = ViewBindings.findChildViewById(inflate, R.id.ll_bottom);
                                            if (llBottom != null) {
                                                bottomBarViewId = R.id.ll_edit;
                                                LinearLayout llEdit = ViewBindings.findChildViewById(inflate, R.id.ll_edit);
                                                if (llEdit != null) {
                                                    bottomBarViewId = R.id.ll_edit_back;
                                                    LinearLayout llEditBack = ViewBindings.findChildViewById(inflate, R.id.ll_edit_back);
                                                    if (llEditBack != null) {
                                                        bottomBarViewId = R.id.ll_home;
                                                        LinearLayout llHome = ViewBindings.findChildViewById(inflate, R.id.ll_home);
                                                        if (llHome != null) {
                                                            bottomBarViewId = R.id.ll_home_back;
                                                            LinearLayout llHomeBack = ViewBindings.findChildViewById(inflate, R.id.ll_home_back);
                                                            if (llHomeBack != null) {
                                                                bottomBarViewId = R.id.ll_pro;
                                                                LinearLayout llPro = ViewBindings.findChildViewById(inflate, R.id.ll_pro);
                                                                if (llPro != null) {
                                                                    bottomBarViewId = R.id.ll_pro_back;
                                                                    LinearLayout llProBack = ViewBindings.findChildViewById(inflate, R.id.ll_pro_back);
                                                                    if (llProBack != null) {
                                                                        bottomBarViewId = R.id.txt_edit;
                                                                        TextView txtEdit = ViewBindings.findChildViewById(inflate, R.id.txt_edit);
                                                                        if (txtEdit != null) {
                                                                            bottomBarViewId = R.id.txt_home;
                                                                            TextView txtHome = ViewBindings.findChildViewById(inflate, R.id.txt_home);
                                                                            if (txtHome != null) {
                                                                                bottomBarViewId = R.id.txt_pro;
                                                                                TextView txtPro = ViewBindings.findChildViewById(inflate, R.id.txt_pro);
                                                                                if (txtPro != null) {
                                                                                    // The inflated root must be a CoordinatorLayout for
                                                                                    // this cast to succeed. The exit sheet behavior set
                                                                                    // up later depends on the same parent type.
                                                                                    this.binding = new HomeActivityBinding((CoordinatorLayout) inflate, viewPager2, homeActivityExitDialogBinding, imgEdit, imgHome, imgPro, llBottom, llEdit, llEditBack, llHome, llHomeBack, llPro, llProBack, txtEdit, txtHome, txtPro);
                                                                                    // Reached only when all sixteen lookups succeed, so
                                                                                    // a missing view throws before anything is shown.
                                                                                    setContentView(inflate);

                                                                                    // The three bottom containers share this activity as
                                                                                    // their listener; onClick tells them apart by view
                                                                                    // id.
                                                                                    binding.llHome.setOnClickListener(this);
                                                                                    binding.llEdit.setOnClickListener(this);
                                                                                    binding.llPro.setOnClickListener(this);
                                                                                    // Starts false so a failed load leaves the global
                                                                                    // flag false rather than stale.
                                                                                    boolean isWebPEnabledNow = false;
                                                                                    try {
                                                                                        // UnsatisfiedLinkError is an Error, not an
                                                                                        // Exception, so it has to be named in the catch to
                                                                                        // keep a missing native library from crashing
                                                                                        // onCreate.
                                                                                        System.loadLibrary("static-webp");
                                                                                        isWebPEnabledNow = true;
                                                                                    } catch (UnsatisfiedLinkError | Exception e) {
                                                                                        // library not available on this device
                                                                                    }
                                                                                    // Publishes whether the WebP library loaded, for
                                                                                    // code elsewhere that reads the global flag.
                                                                                    BlendMeApplication.isWebpLoaded = isWebPEnabledNow;

                                                                                    HomePagerAdapter adapter = new HomePagerAdapter(this, 0);

                                                                                    binding.homeActivityViewpager.setAdapter(adapter);
                                                                                    // Swiping is disabled. In this class, pages change
                                                                                    // only through setCurrentItem in onClick.
                                                                                    binding.homeActivityViewpager.setUserInputEnabled(false);
                                                                                    // With the three indices onClick uses (0 to 2), a
                                                                                    // limit of 3 keeps every other page within range, so
                                                                                    // all pages stay attached once they are created.
                                                                                    binding.homeActivityViewpager.setOffscreenPageLimit(3);
                                                                                    // Page changes are also reported to a callback that
                                                                                    // holds this activity.
                                                                                    binding.homeActivityViewpager.registerOnPageChangeCallback(new PageChangeCallback(this));

                                                                                    // registerForActivityResult has to be called before
                                                                                    // the activity reaches STARTED. Doing it here in
                                                                                    // onCreate meets that; calling it later would throw
                                                                                    // IllegalStateException.
                                                                                    this.updateLauncher = registerForActivityResult(
                                                                                            new ActivityResultContracts.StartIntentSenderForResult(),
                                                                                            new UpdateResultCallback(this, 26));

                                                                                    // A remote config flag chooses between the custom
                                                                                    // rating dialog and the rating library's own prompt.
                                                                                    boolean isRateDialogCustom = BlendMeApplication.remoteConfig.getBoolean("rate_dialog_custom");
                                                                                    if (isRateDialogCustom) {
                                                                                        Handler handler = new Handler();
                                                                                        // The no-argument Handler uses the current thread's
                                                                                        // looper, which is the main thread here, so the
                                                                                        // runnable fires on the UI thread 700 ms later.
                                                                                        handler.postDelayed(new HomeRunnable(this, 0), 700);
                                                                                    } else {
                                                                                        // Record install date and launch count for the rating prompt
                                                                                        final AppRate rater = AppRate.with(this);
                                                                                        // With 0 install days and 3 launches, only the
                                                                                        // launch count limits when the library's prompt can
                                                                                        // appear.
                                                                                        rater.setInstallDays(0);
                                                                                        rater.setLaunchTimes(3);
                                                                                        rater.setDebug(false);
                                                                                        Context raterContext = this;
                                                                                        // A stored install date of 0 means none was written
                                                                                        // yet, because 0 is the default passed to getLong.
                                                                                        // Only on that first run is the current time in
                                                                                        // milliseconds saved.
                                                                                        if (raterContext.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                                                                                                .getLong("android_rate_install_date", 0L) == 0L) {
                                                                                            SharedPreferences.Editor editor = raterContext.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit();
                                                                                            editor.putLong("android_rate_install_date", new Date().getTime());
                                                                                            editor.apply();
                                                                                        }
                                                                                        // Reads the stored count and adds one: first launch
                                                                                        // 0+1=1, second 2, third 3, which reaches the
                                                                                        // setLaunchTimes(3) threshold.
                                                                                        int launchTimes = raterContext.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                                                                                                .getInt("android_rate_launch_times", 0) + 1;
                                                                                        // A new editor writes the incremented count. apply()
                                                                                        // saves asynchronously, and the in-memory
                                                                                        // preferences already show the new value when the
                                                                                        // check below reads it.
                                                                                        SharedPreferences.Editor editor = raterContext.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit();
                                                                                        editor.putInt("android_rate_launch_times", launchTimes);
                                                                                        editor.apply();
                                                                                        // The rating library decides from the configured
                                                                                        // thresholds whether to show its dialog now.
                                                                                        AppRate.showRateDialogIfMeetsConditions(this);
                                                                                    }

                                                                                    // Runs on every creation of the activity, whichever
                                                                                    // rating branch was taken.
                                                                                    checkForAppUpdate();

                                                                                    // Resets this stored flag to false every time the
                                                                                    // home screen is created.
                                                                                    PreferenceHelper.putBoolean(getApplicationContext(), "is_video_show", false);
                                                                                    // BottomSheetBehavior.from throws
                                                                                    // IllegalArgumentException unless the view is a
                                                                                    // direct CoordinatorLayout child whose behavior is a
                                                                                    // BottomSheetBehavior.
                                                                                    bottomSheetBehavior = BottomSheetBehavior.from(binding.icExitAppDialog.rootLayout);
                                                                                    // The exit sheet starts hidden and stays off screen
                                                                                    // until something changes its state.
                                                                                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

                                                                                    // The shared font cache is emptied only if it has
                                                                                    // been created.
                                                                                    final HashMap fontMap = AppUtils.fontCache;
                                                                                    if (fontMap != null) {
                                                                                        fontMap.clear();
                                                                                    }

                                                                                    // Initialize the notification permission launcher
                                                                                    notificationPermissionLauncher =
                                                                                            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                                                                                                    new HomeCallback(this, 0));

                                                                                    //  Automatically open Purchase Screen, when opening app from Splash
                                                                                    Intent intent = getIntent();
                                                                                    // Defaults to false, so launches that don't come
                                                                                    // from the splash screen never open the purchase
                                                                                    // screen automatically.
                                                                                    boolean isFromSplash = intent.getBooleanExtra("isFromSplash", false);
                                                                                    // All conditions must hold: this is not a
                                                                                    // locale-driven recreate, ads are not removed, the
                                                                                    // launcher exists, and the launch came from the
                                                                                    // splash screen.
                                                                                    if (!this.isRecreating && !BlendMeApplication.isAdsRemoved && purchaseLauncher != null && isFromSplash) {
                                                                                        boolean isOpenPurchase = BlendMeApplication.remoteConfig.getBoolean("isOpenPurchase");
                                                                                        if (isOpenPurchase) {
                                                                                            // The remote flag isOpenPurchase finally decides
                                                                                            // whether the purchase screen opens, after a 700 ms
                                                                                            // delay on the main thread.
                                                                                            new Handler().postDelayed(new HomeRunnable(this, 1), 700);
                                                                                        }
                                                                                    }
                                                                                    // post() runs the runnable on the UI thread after
                                                                                    // pending work, once the pager is attached.
                                                                                    binding.homeActivityViewpager.post(new HomeRunnable(this, 2));
                                                                                    OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
                                                                                    BackCallback backCallback = new BackCallback(this, 10);
                                                                                    // Registered with this activity as lifecycle owner,
                                                                                    // so the dispatcher drops the callback when the
                                                                                    // activity is destroyed.
                                                                                    dispatcher.addCallback(this, backCallback);

                                                                                    // Any exception from the ad SDK setup is only
                                                                                    // printed, so onCreate still reaches the
                                                                                    // notification and consent steps below.
                                                                                    try {
                                                                                        // Skipped when the global flag says initialization
                                                                                        // already happened. That flag is not set in this
                                                                                        // method.
                                                                                        if (!BlendMeApplication.isAppLovinInitialized) {
                                                                                            boolean isApplovinStart = BlendMeApplication.remoteConfig.getBoolean("IsApplovinStart");
                                                                                            if (isApplovinStart) {
                                                                                                // The SDK key comes from a string resource and is
                                                                                                // used to build the initialization configuration.
                                                                                                String stringExtra = getResources().getString(R.string.sdkKey);
                                                                                                AppLovinSdkInitializationConfiguration.Builder builder = AppLovinSdkInitializationConfiguration.builder(stringExtra, this);
                                                                                                // Sets the mediation provider name to "max" before
                                                                                                // the configuration is built.
                                                                                                AppLovinSdkInitializationConfiguration.Builder configuration = builder.setMediationProvider("max");
                                                                                                AppLovinSdkInitializationConfiguration build = configuration.build();
                                                                                                AppLovinSdk instance = AppLovinSdk.getInstance(this);
                                                                                                CallbackAdapter listener = new CallbackAdapter(16);
                                                                                                // Initialization is asynchronous; its completion
                                                                                                // goes to a CallbackAdapter constructed with 16.
                                                                                                instance.initialize(build, listener);
                                                                                            }
                                                                                        }
                                                                                    } catch (Exception e) {
                                                                                        e.printStackTrace();
                                                                                    }

                                                                                    // POST_NOTIFICATIONS exists only from API 33. On
                                                                                    // older versions this branch instead calls
                                                                                    // requestConsentInfo, which onCreate calls only
                                                                                    // below API 33.
                                                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                                                                        // Check if the notification permission has already been granted
                                                                                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                                                                                                != PackageManager.PERMISSION_GRANTED) {
                                                                                            // If not, show the custom permission dialog or launch the system request
                                                                                            boolean isInternetAvailable = app.blend.ui.AppUtils.isNetworkAvailable(this);
                                                                                            // With a network connection, a custom bottom sheet
                                                                                            // explains the request first. Without one, the
                                                                                            // system permission request is launched directly.
                                                                                            if (isInternetAvailable) {
                                                                                                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
                                                                                                bottomSheetDialog.setContentView(R.layout.notification_permi_dialog);
                                                                                                // These lookups run after setContentView and return
                                                                                                // null if the layout lacks the ids.
                                                                                                LinearLayout no = bottomSheetDialog.findViewById(R.id.ll_no);
                                                                                                LinearLayout allowButton = bottomSheetDialog.findViewById(R.id.ll_okay);
                                                                                                // One listener class handles both buttons. They are
                                                                                                // told apart by the last argument: 0 on ll_okay and
                                                                                                // 1 on ll_no.
                                                                                                allowButton.setOnClickListener(new NotificationDialogListener(this, bottomSheetDialog, 0));
                                                                                                no.setOnClickListener(new NotificationDialogListener(this, bottomSheetDialog, 1));
                                                                                                bottomSheetDialog.show();
                                                                                            } else {
                                                                                                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                                                                                            }
                                                                                        }
                                                                                    } else {
                                                                                        requestConsentInfo();
                                                                                    }
                                                                                    // This return is the only normal exit. Leaving any
                                                                                    // of the nested checks falls through to one of the
                                                                                    // throws below.
                                                                                    return;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // bottomBarViewId holds the first root-level view after the exit
                                // dialog that was not found. getResourceName returns its full
                                // "package:type/name" form for the message.
                                String resourceName = inflate.getResources().getResourceName(bottomBarViewId);
                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                            }
                        }
                    }
                }
                // dialogViewId names the first missing child of the exit dialog, resolved through
                // the dialog view's resources.
                String resourceName = homeExitDialog.getResources().getResourceName(dialogViewId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        // rootViewId is still the pager id if the pager was missing, or the exit dialog id if that
        // include was missing.
        String resourceName = inflate.getResources().getResourceName(rootViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Shows an indefinite Snackbar that stays until its action is used or it is dismissed. Its
     * restart action goes to a listener built with this activity and 4.
     */
    public final void showUpdateSnackbar() {
        // Requires onCreate to have completed, because the Snackbar is anchored to the binding's
        // root.
        CoordinatorLayout coordinatorLayout = binding.coordinatorLayout;
        Snackbar snackbar = Snackbar.make(coordinatorLayout, R.string.an_update_msg, Snackbar.LENGTH_INDEFINITE);
        SnackbarActionListener listener = new SnackbarActionListener(this, 4);
        String stringExtra = getResources().getString(R.string.restart);
        // The action label comes from the restart string, and the action text is tinted with
        // mainColor.
        snackbar.setAction(stringExtra, listener).setActionTextColor(getResources().getColor(R.color.mainColor));
        snackbar.show();
    }

    /**
     * Requests consent status only if no request is recorded globally and the remote flag does not
     * assign this request to the splash screen.
     */
    public final void requestConsentInfo() {
        if (!BlendMeApplication.isConsentRequested) {
            boolean isStartConsentinfoSplash = BlendMeApplication.remoteConfig.getBoolean("is_start_consentinfo_splash");
            if (!isStartConsentinfoSplash) {
                ConsentRequestParameters.Builder builder = new ConsentRequestParameters.Builder();
                // Marks the request as not under the age of consent before building the
                // parameters.
                ConsentRequestParameters requestParameters = builder.setTagForUnderAgeOfConsent(false).build();
                ConsentInformation instance = UserMessagingPlatform.getConsentInformation(this);
                // The consent instance is kept in a field so later consent steps can use it.
                this.consentInformation = instance;
                // Success is delivered to HomeCallback with 3, failure to CallbackAdapter with 17.
                // The global requested flag is not set here.
                instance.requestConsentInfoUpdate(this, requestParameters, new HomeCallback(this, 3), new CallbackAdapter(17));
            }
        }
    }

    @Override
    public final void onResume() {
        // Consumes the global locale-changed flag once. It is cleared before recreate() so the
        // next resume does not recreate again.
        super.onResume();
        boolean newLocalString = AppUtils.isLocaleChanged;
        if (newLocalString) {
            AppUtils.isLocaleChanged = false;
            String localString = PreferenceHelper.getString(getApplicationContext(), "local");
            // An empty stored locale skips the recreate. This assumes getString does not return
            // null, since equals is called on its result.
            if (!localString.equals("")) {
                AppUtils.setLocale(this, PreferenceHelper.getString(getApplicationContext(), "local"));
                this.isRecreating = true;
                // recreate() rebuilds the activity in the new locale. The early return keeps
                // isRecreating true until the next onPause or onResume.
                recreate();
                return;
            }
        }
        // Every normal resume clears the flag, so only a locale-driven resume leaves it set.
        this.isRecreating = false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clears the recreate marker whenever the activity leaves the foreground.
        this.isRecreating = false;
    }

    @Override
    public final void onDestroy() {
        // The global splash flag is set to the opposite of the remote StartSplash value when this
        // screen is torn down. Example: StartSplash true gives isSplashDisabled false.
        BlendMeApplication.isSplashDisabled = !BlendMeApplication.remoteConfig.getBoolean("StartSplash");
        // Records that the home screen was destroyed. Both global writes happen before
        // super.onDestroy().
        BlendMeApplication.isHomeDestroyed = true;
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2024 is forwarded to the shared dispatcher. Code 5 shows update_success
        // only for RESULT_OK (-1), and update_failed for any other value.
        if (requestCode == 2024) {
            // Only the request code is forwarded; the result code and data are not passed to the
            // dispatcher.
            ActivityResultDispatcher.getInstance().dispatch(requestCode);
        } else if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                AppUtils.showToast(this, getString(R.string.update_success));
            } else {
                AppUtils.showToast(this, getString(R.string.update_failed));
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only code 152, the code requestStoragePermission uses. An empty results array,
        // which the system returns when a request is interrupted, is ignored.
        if (requestCode == 152 && grantResults != null && grantResults.length > 0) {
            // 0 is PackageManager.PERMISSION_GRANTED. Only the first result decides, so when two
            // storage permissions were requested, the write permission's result decides.
            if (grantResults[0] == 0) {
                BlendMeApplication.isStoragePermissionGranted = true;
                // Asset paths and native libraries are loaded before the stored callback is told
                // access was granted.
                loadPathsAndLibraries();
                // Null-checked because the callback is stored only when requestStoragePermission
                // has run.
                if (permissionCallback != null) {
                    permissionCallback.onPermissionGranted();
                }
            } else {
                BlendMeApplication.isStoragePermissionGranted = false;
                // On denial the global flag is cleared and a themed dialog explains why all
                // permissions are needed.
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogTheme);
                builder.setTitle(R.string.permission_rationale_title);
                builder.setMessage(R.string.all_permissions);
                // One listener class backs both buttons: 1 for cancel, 0 for the settings button.
                builder.setNegativeButton(android.R.string.cancel, new PermissionDialogListener(this, 1));
                builder.setPositiveButton(R.string.permission_rationale_settings_button_text, new PermissionDialogListener(this, 0));
                // Dismissal is handled separately by a DismissListener built with 0.
                builder.setOnDismissListener(new DismissListener(0));
                builder.show();
            }
        }
    }

    public final void requestStoragePermission(final PermissionCallback permissionCallback) {
        // Stored first so the asynchronous permission result can reach the same callback later.
        this.permissionCallback = permissionCallback;
        // Below API 23 there are no runtime permissions, so the final else branch treats access as
        // granted at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // When this remote flag is on, API 33+ devices are treated as granted without
                // requesting READ_MEDIA_IMAGES.
                boolean isStartPhotoPicker = BlendMeApplication.remoteConfig.getBoolean("BM_StartPhotoPicker");
                if (isStartPhotoPicker) {
                    BlendMeApplication.isStoragePermissionGranted = true;
                    loadPathsAndLibraries();
                    // The direct-grant paths call the parameter without a null check, so callers
                    // must pass a non-null callback.
                    permissionCallback.onPermissionGranted();
                } else {
                    int photoPickerPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);
                    if (photoPickerPermission == PackageManager.PERMISSION_GRANTED) {
                        BlendMeApplication.isStoragePermissionGranted = true;
                        loadPathsAndLibraries();
                        permissionCallback.onPermissionGranted();
                    } else {
                        // Granting or denying arrives later in onRequestPermissionsResult under
                        // code 152.
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                                152);
                    }
                }
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        152);
            } else {
                BlendMeApplication.isStoragePermissionGranted = true;
                loadPathsAndLibraries();
                permissionCallback.onPermissionGranted();
            }
        } else {
            BlendMeApplication.isStoragePermissionGranted = true;
            loadPathsAndLibraries();
            permissionCallback.onPermissionGranted();
        }
    }

    @Override
    public void onClick(final View view) {
        // Maps each container to a page index and its icon. Example: tapping ll_edit shows page 1
        // and highlights imgEdit.
        if (view.getId() == R.id.ll_home) {
            binding.homeActivityViewpager.setCurrentItem(0);
            final ImageView imgHome = binding.imgHome;
            selectBottomTab(imgHome);
        } else if (view.getId() == R.id.ll_edit) {
            binding.homeActivityViewpager.setCurrentItem(1);
            final ImageView imgHome = binding.imgEdit;
            selectBottomTab(imgHome);
        } else if (view.getId() == R.id.ll_pro) {
            binding.homeActivityViewpager.setCurrentItem(2);
            final ImageView imgHome = binding.imgPro;
            selectBottomTab(imgHome);
        }
    }

    public final void selectBottomTab(final ImageView imgHome) {
        // All three tabs are first reset to unselected, so exactly one ends up highlighted
        // whenever a known icon is passed.
        binding.txtPro.setVisibility(View.GONE);
        binding.txtEdit.setVisibility(View.GONE);
        binding.txtHome.setVisibility(View.GONE);
        binding.imgPro.setImageResource(R.drawable.ic_pro_un);
        binding.imgHome.setImageResource(R.drawable.ic_home_un);
        binding.imgEdit.setImageResource(R.drawable.ic_edit_un);
        // A background resource of 0 removes any background from the container.
        binding.llHomeBack.setBackgroundResource(0);
        binding.llEditBack.setBackgroundResource(0);
        binding.llProBack.setBackgroundResource(0);
        // The choice is made by the view's id. An ImageView with any other id leaves all three
        // tabs unselected.
        if (imgHome.getId() == R.id.img_home) {
            binding.imgHome.setImageResource(R.drawable.ic_home_se);
            binding.llHomeBack.setBackgroundResource(R.drawable.home_selected_drawable);
            binding.txtHome.setVisibility(View.VISIBLE);
        } else if (imgHome.getId() == R.id.img_edit) {
            binding.imgEdit.setImageResource(R.drawable.ic_edit_se);
            binding.llEditBack.setBackgroundResource(R.drawable.home_selected_drawable);
            binding.txtEdit.setVisibility(View.VISIBLE);
        } else if (imgHome.getId() == R.id.img_pro) {
            binding.imgPro.setImageResource(R.drawable.ic_pro_se);
            binding.llProBack.setBackgroundResource(R.drawable.home_selected_drawable);
            binding.txtPro.setVisibility(View.VISIBLE);
        }
    }

    public final void loadPathsAndLibraries() {
        // Resolves ten asset directories under "backgrounds/" and stores each in the shared
        // assetPaths object.
        BlendMeApplication.assetPaths.portraitPath = AppUtils.getDirPath(getApplicationContext(), "backgrounds/portrait");
        BlendMeApplication.assetPaths.landscapePath = AppUtils.getDirPath(getApplicationContext(), "backgrounds/landscape");
        BlendMeApplication.assetPaths.effectPath = AppUtils.getDirPath(getApplicationContext(), "backgrounds/effectPath");
        BlendMeApplication.assetPaths.overlayPath = AppUtils.getDirPath(getApplicationContext(), "backgrounds/overlayPath");
        BlendMeApplication.assetPaths.filterPath = AppUtils.getDirPath(getApplicationContext(), "backgrounds/filter");
        BlendMeApplication.assetPaths.fontsPath = AppUtils.getDirPath(getApplicationContext(), "backgrounds/fonts");
        BlendMeApplication.assetPaths.templatePath = AppUtils.getDirPath(getApplicationContext(), "backgrounds/template");
        BlendMeApplication.assetPaths.stickerPath = AppUtils.getDirPath(getApplicationContext(), "backgrounds/stickerDirectory");
        BlendMeApplication.assetPaths.exposurePath = AppUtils.getDirPath(getApplicationContext(), "backgrounds/exposureDirectory");
        BlendMeApplication.assetPaths.lottiePath = AppUtils.getDirPath(getApplicationContext(), "backgrounds/lottieData");
        try {
            // Each library's global flag shows whether its own load succeeded. A repeated
            // successful load of the same name in this process is ignored, so calling this method
            // again is harmless for the libraries.
            System.loadLibrary("p7zip");
            BlendMeApplication.isP7zipLoaded = true;
        } catch (UnsatisfiedLinkError | Exception e) {
            BlendMeApplication.isP7zipLoaded = false;
        }
        try {
            System.loadLibrary("CGE");
            BlendMeApplication.isCgeLoaded = true;
        } catch (UnsatisfiedLinkError | Exception e) {
            BlendMeApplication.isCgeLoaded = false;
        }
    }

    /**
     * Start the PurchaseActivity.
     */
    public final void openPurchaseScreen() {
        // Does nothing once ads are removed. Otherwise it also requires the launcher to exist and
        // the activity not to be finishing.
        if (!BlendMeApplication.isAdsRemoved) {
            // Check if the purchaseLauncher and activity state are ready
            if (purchaseLauncher != null && !isFinishing()) {
                Intent intent = new Intent(this, AppPurchaseActivity.class);
                // The purchase result goes to the HomeCallback registered with the launcher.
                purchaseLauncher.launch(intent);
                // Sets the slide-up animation for the transition that launch just started.
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        }
    }
}
