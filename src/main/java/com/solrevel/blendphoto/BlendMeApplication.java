/*
 * Sets up, once per process, the services that screens reach through static fields: analytics, the
 * realtime database reference, the local database helper, remote config, the file downloader, the
 * open-ad manager and a Retrofit client for the backend. Screens read and write the static flags
 * directly, so these fields are state shared across the app. Remote config must exist before
 * AdUnitIds or startRewardTimer read it, and onCreate sets it up before any activity starts.
 * startRewardTimer ties the reward offer to BlendActivity, pushing the countdown to that screen's
 * live instance each second.
 */
package com.solrevel.blendphoto;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.LruCache;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.blend.ui.AppUtils;
import app.blend.ui.database.DatabaseHelper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.solrevel.blendphoto.ads.AppOpenManager;
import com.solrevel.blendphoto.backgroundblend.BlendActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The app's shared state: remote config, database, caches, paths and the purchase and ad flags. */
public class BlendMeApplication extends Application implements LifecycleObserver {
    /**
     * Set first in onCreate so that code running later in the process can reach the instance
     * fields, such as deviceWidth and rewardTimer.
     */
    public static BlendMeApplication instance;

    public static FirebaseRemoteConfig remoteConfig;
    public static DatabaseReference firebaseDatabase;
    public static DatabaseHelper databaseHelper;
    public static FirebaseAnalytics analytics;
    public static FirebaseAuth firebaseAuth;
    /**
     * Built in a static initialiser, so the cache exists before onCreate runs; its capacity comes
     * from the heap limit, not from the screen size.
     */
    public static final BitmapCache bitmapCache = new BitmapCache();
    public static final AppPaths appPaths = new AppPaths();
    public static final AssetPaths assetPaths = new AssetPaths();
    public static final AdUnitIds adUnitIds = new AdUnitIds();
    public static AppOpenManager appOpenManager;
    public static ApiService apiService;
    /** The pictures in the app's picture folder, newest first. */
    public static ArrayList<File> creationFiles = new ArrayList<>();

    /**
     * Reset to false at start and set to true when the first fetch-and-activate completes, whether
     * it succeeded or failed, so true means the wait is over, not that the values are fresh.
     */
    public static boolean isConfigReady;
    public static boolean isStoragePermissionGranted;
    public static boolean isAdsRemoved;
    public static boolean isBackgroundUnlocked;
    public static boolean allFeaturesUnlocked;
    public static boolean openAdAllowed;
    public static boolean openAdEnabled = true;
    /**
     * Starts true, so a reward offer is available until startRewardTimer first clears it.
     */
    public static boolean isRewardAvailable = true;
    public static boolean rewardClaimed;
    public static boolean isPickerOpen;
    /** Whether the device is online, kept current by a network callback. */
    public static boolean isInternetAvailable;
    public static boolean isWebpLoaded;
    public static boolean isP7zipLoaded;
    public static boolean isCgeLoaded;
    public static boolean isConsentRequested;
    public static boolean isAppLovinInitialized;
    public static boolean isSplashDisabled;
    public static boolean isHomeDestroyed;
    /** Set when the in-app gallery is used because the system one could not be opened. */
    public static boolean useInAppGallery;

    public int deviceWidth;
    public int screenWidth;
    public int frameWidth;
    public int frameHeight;
    /**
     * Only one countdown runs at a time, because startRewardTimer cancels the previous one before
     * it creates the next.
     */
    public CountDownTimer rewardTimer;

    /** Bitmaps handed from one screen to the next. */
    public static class BitmapCache extends LruCache<String, Bitmap> {
        public BitmapCache() {
            // Capacity in bytes is one eighth of the heap limit, for example 32 MB of a 256 MB
            // heap. The min keeps the value within int range before the cast.
            super((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE));
        }

        /**
         * Measured in bytes to match the capacity: a 1080 x 1920 ARGB_8888 bitmap counts
         * 8,294,400, so about four fit in 32 MB before the least recently used one is evicted.
         */
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }

        /**
         * Returns null when the key was never put or the bitmap has been evicted, so callers must
         * handle a missing image.
         */
        public Bitmap getBitmap(String key) {
            return get(key);
        }
    }

    /** The cache folders that the splash creates. */
    public static class AppPaths {
        public String portraitDir;
        public String landscapeDir;
        public String homePageDir;
        public String effectDir;
        public String fontsDir;
    }

    /** The download folders of the newer screens, set once storage may be used. */
    public static class AssetPaths {
        public String portraitPath;
        public String landscapePath;
        public String effectPath;
        public String overlayPath;
        public String filterPath;
        public String fontsPath;
        public String templatePath;
        public String stickerPath;
        public String exposurePath;
        public String lottiePath;
    }

    public static class AdUnitIds {
        /**
         * Read from remote config on every call, so it gives the fetched value once one is
         * activated and the configDefaults value before that; remoteConfig must already be set.
         */
        public String getBannerId() {
            return remoteConfig.getString("banner");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        isConfigReady = false;
        deviceWidth = getResources().getDisplayMetrics().widthPixels;
        screenWidth = deviceWidth;
        analytics = FirebaseAnalytics.getInstance(this);
        firebaseDatabase = FirebaseDatabase.getInstance().getReference();
        databaseHelper = new DatabaseHelper(this);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Defaults go in before the fetch, so any read made before isConfigReady turns true still
        // gets a value for the keys listed in configDefaults.
        remoteConfig.setDefaultsAsync(configDefaults());
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> isConfigReady = true);
        AppUtils.unlockPurchases(this);
        com.liulishuo.filedownloader.FileDownloader.setup(this);
        appOpenManager = new AppOpenManager(this);
        // Seeds the flag with the current state, so it has a value before the callback's first
        // report arrives.
        isInternetAvailable = AppUtils.isNetworkAvailable(this);
        ((android.net.ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).registerNetworkCallback(new android.net.NetworkRequest.Builder()
                .addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), new android.net.ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(android.net.Network network) {
                isInternetAvailable = true;
            }

            @Override
            public void onLost(android.net.Network network) {
                // Losing one network does not mean the device is offline, since another may still
                // carry traffic, so the state is checked again instead of being set to false.
                isInternetAvailable = AppUtils.isNetworkAvailable(BlendMeApplication.this);
            }
        });
        // The scalars converter sends and receives bodies as plain Strings, matching ApiService's
        // Call<String> methods. The main executor delivers every callback on the UI thread, so
        // handlers can touch views.
        apiService = new retrofit2.Retrofit.Builder().baseUrl(getString(com.photoeditor.blendmephotoeditor.R.string.backend_url))
                .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                .callbackExecutor(androidx.core.content.ContextCompat.getMainExecutor(this))
                .build().create(ApiService.class);
        // Registers this application with the process lifecycle, which reports when the app as a
        // whole moves between foreground and background.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Values that remote config falls back on until a fetch activates newer ones. Keys absent
     * here, such as reward_offer_time, read as 0, false or an empty string.
     */
    private static Map<String, Object> configDefaults() {
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("Interstitial", "ca-app-pub-3940256099942544/1033173712");
        defaults.put("Intertial_interval", 30000L);
        defaults.put("Native", "ca-app-pub-3940256099942544/2247696110");
        defaults.put("banner", "ca-app-pub-3940256099942544/6300978111");
        defaults.put("RewardVideo", "ca-app-pub-3940256099942544/5224354917");
        defaults.put("RewardVideoFailedAdx", "ca-app-pub-3940256099942544/5224354917");
        defaults.put("openAds", "ca-app-pub-3940256099942544/9257395921");
        defaults.put("GG_BM_openAds", "ca-app-pub-3940256099942544/9257395921");
        defaults.put("RewardRMBackgroundDefault", 3L);
        defaults.put("RemoveBackgroundReward", 2L);
        defaults.put("RewardBackground", 3L);
        defaults.put("isClearData", false);
        defaults.put("isOpenPurchase", false);
        defaults.put("ShortLink", "https://play.google.com/store/apps/details?id=com.photoeditor.blendmephotoeditor");
        defaults.put("banner1", "");
        defaults.put("banner2", "");
        defaults.put("more_apps", "");
        defaults.put("reward_offer_image", "");
        defaults.put("reward_offer_gif", "");
        return defaults;
    }

    /** Called by the lifecycle adapter when the app comes to the foreground. */
    public void onMoveToForeground() {
        Log.d("BlendMeApplication", "moved to the foreground");
    }

    /** Starts the wait until the next reward offer; the blend screen shows the time left. */
    public void startRewardTimer() {
        // Cancelling first stops an earlier countdown from finishing later and marking the reward
        // available again too soon.
        if (rewardTimer != null) {
            rewardTimer.cancel();
        }
        isRewardAvailable = false;
        // Duration is reward_offer_time in seconds when it is positive, so 300 gives 300000 ms.
        // Zero, a negative value or a missing key falls back to 600000 ms, ten minutes. Ticks come
        // every 1000 ms.
        rewardTimer = new CountDownTimer(remoteConfig.getLong("reward_offer_time") > 0
                ? remoteConfig.getLong("reward_offer_time") * 1000L : 600000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division turns the remaining milliseconds into whole seconds, so 59999
                // becomes 59. Nothing is shown when the blend screen has no live instance.
                if (BlendActivity.instance != null) {
                    BlendActivity.instance.updateRewardTimer(millisUntilFinished / 1000L);
                }
            }

            @Override
            public void onFinish() {
                // The flag is set even when no blend screen is open, so a screen opened later
                // finds the offer available.
                isRewardAvailable = true;
                if (BlendActivity.instance != null) {
                    BlendActivity.instance.loadRewardOffer();
                }
            }
        }.start();
    }

    /** Solid colours, one colour each. */
    public HashMap<Integer, int[]> getColors() {
        // Twelve colours become keys 0 to 11. Each maps to a one-element array, so solid colours
        // share the int[] shape of the gradient table.
        int[] colors = {Color.WHITE, Color.BLACK, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN,
                Color.MAGENTA, Color.GRAY, 0xFFFF9800, 0xFF9C27B0, 0xFF795548};
        HashMap<Integer, int[]> table = new HashMap<>();
        for (int i = 0; i < colors.length; i++) {
            table.put(i, new int[]{colors[i]});
        }
        return table;
    }

    /** Two-colour gradients. */
    public HashMap<Integer, int[]> getGradientColors() {
        // Six start-and-end pairs keyed 0 to 5. The arrays go into the map as they are, but each
        // call builds new ones, so a caller that changes them affects no other call.
        int[][] gradients = {{0xFFFF5F6D, 0xFFFFC371}, {0xFF2193B0, 0xFF6DD5ED}, {0xFFCC2B5E, 0xFF753A88},
                {0xFF42275A, 0xFF734B6D}, {0xFF11998E, 0xFF38EF7D}, {0xFFFC466B, 0xFF3F5EFB}};
        HashMap<Integer, int[]> table = new HashMap<>();
        for (int i = 0; i < gradients.length; i++) {
            table.put(i, gradients[i]);
        }
        return table;
    }
}
