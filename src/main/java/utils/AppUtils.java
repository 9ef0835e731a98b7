package utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solrevel.blendphoto.AnalyticsHelper;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;

/** Helpers of the newer screens: the language they are shown in. */
public class AppUtils {

    /** Set when the user picks another language; the home screen recreates itself on its next resume. */
    public static boolean isLocaleChanged = false;

    /** Typefaces already loaded; the home screen empties it. */
    public static HashMap fontCache = new HashMap();

    /** A folder in the app's data folder, made when missing. */
    public static String getDirPath(Context context, String name) {
        return app.blend.ui.AppUtils.ensureCacheDir(context, name);
    }

    public static void setLocale(Activity activity, String code) {
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        configuration.setLocale(locale);
        activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void trackEvent(int event, Activity activity) {
        AnalyticsHelper.logEvent("event_" + event, activity.getClass().getSimpleName());
    }

    public static String getFileExtension(String url) {
        return app.blend.ui.AppUtils.getFileExtension(url);
    }

    /** Where the picture being edited came from; the double exposure screen clears it. */
    public static String currentSource = "";

    /** The picture scaled to fit in the given size, keeping its proportions; null stays null. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return app.blend.ui.AppUtils.scaleBitmap(bitmap, width, height);
    }

    public static Bitmap loadAssetBitmap(Context context, String path) {
        return app.blend.ui.AppUtils.loadAssetBitmap(context, path);
    }

    /** The bar that offers to remove the watermark. */
    public static void showAdView(Context context, android.widget.RelativeLayout container) {
        container.setVisibility(android.view.View.VISIBLE);
    }

    public static void hideAdView(Context context, android.widget.RelativeLayout container) {
        container.setVisibility(android.view.View.GONE);
    }

    public static void logAdEvent(int screen, boolean shown) {
        AnalyticsHelper.logEvent(shown ? "watermark_shown" : "watermark_hidden", "screen_" + screen);
    }

    /** Lets go of the loading dialog a screen may still hold. */
    public static void releaseResources() {
        hideLoading();
    }

    public static void showLoading(int from, Activity activity) {
        app.blend.ui.AppUtils.showProgress(activity, from);
    }

    public static boolean pathExists(String path) {
        return app.blend.ui.AppUtils.fileExists(path);
    }

    public static void createDirectory(String path) {
        new java.io.File(path).mkdirs();
    }

    /** A size in bytes as people read it, such as "1.5 MB". */
    public static String formatFileSize(long bytes) {
        return android.text.format.Formatter.formatShortFileSize(com.solrevel.blendphoto.BlendMeApplication.instance, bytes);
    }

    /** The gallery picker, handing back the picked photo. */
    public static pl.aprilapps.easyphotopicker.EasyImage getGalleryHelper(Activity activity) {
        return app.blend.ui.AppUtils.getMediaChooser(activity);
    }

    /** The in-app gallery, answering the request code with the picked photo. */
    public static void openCustomGallery(Activity activity, int requestCode) {
        app.blend.ui.AppUtils.openMatisse(activity, 1, requestCode);
    }

    public static void hideLoading() {
        app.blend.ui.AppUtils.dismissProgress();
    }

    /** True when the date saved under the key is a day old or more. */
    public static boolean isDataExpired(Context context, String key) {
        return app.blend.ui.AppUtils.isDayPassed(context, key);
    }

    public static Gson getGson() {
        return new Gson();
    }

    /** The backend's encoding of a request body: Base64 of its UTF-8 text. */
    public static String encryptBody(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The backend's encoding of a reply's data, undone. */
    public static String decrypt(String data) {
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
