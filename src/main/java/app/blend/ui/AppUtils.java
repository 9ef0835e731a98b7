/*
 * Static helpers shared across screens: purchase flags read from preferences, app-private paths
 * and file URIs, bitmap loading, scaling and PNG saving, a day-change check, a device id, media
 * pickers and one modal progress dialog. Several results live in static fields and so are shared
 * by the whole app. The media chooser and the unique id are built once and then reused. The
 * progress dialog and its animation view are set together by showProgress and cleared by
 * dismissProgress, which relies on that pairing.
 */
package app.blend.ui;

import com.solrevel.blendphoto.PreferenceHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.ldoublem.loadingviewlib.view.LVCircularSmile;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.model.CategoryBackground;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import pl.aprilapps.easyphotopicker.ChooserType;
import pl.aprilapps.easyphotopicker.EasyImage;

import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class AppUtils {
    public static ArrayList<PorterDuffXfermode> xferModes;
    public static EasyImage mediaChooser;
    /**
     * Mirrors the preference value or ANDROID_ID chosen in getUniqueId; unlike uniqueId it is not
     * given the generated UUID.
     */
    public static String uniqueIdCache = "";
    public static String pendingValue = "";
    /**
     * Assigned only by showProgress, together with progressDialog; dismissProgress stops its
     * animation, so it must be set whenever progressDialog is showing.
     */
    public static LVCircularSmile loadingView;
    public static Dialog progressDialog;
    /**
     * Resolved once by getUniqueId; null means it has not been resolved in this process yet.
     */
    public static String uniqueId;
    public static boolean busy;
    public static boolean paused;

    /**
     * Flags are only set to true here, never cleared, so the grants add up. The all-features and
     * old-upgrade keys grant everything, all-premium grants backgrounds and ad removal, and each
     * of the other two keys grants one right.
     */
    public static void unlockPurchases(Context context) {
        if (PreferenceHelper.getBoolean(context, "com.photoeditor.blendmephotoeditor.all_features")
                || PreferenceHelper.getBoolean(context, "com.photoeditor.blendmephotoeditor.old_upgrade")) {
            BlendMeApplication.allFeaturesUnlocked = true;
            BlendMeApplication.isBackgroundUnlocked = true;
            BlendMeApplication.isAdsRemoved = true;
        }
        if (PreferenceHelper.getBoolean(context, "com.photoeditor.blendmephotoeditor.remove_ads")) {
            BlendMeApplication.isAdsRemoved = true;
        }
        if (PreferenceHelper.getBoolean(context, "com.photoeditor.blendmephotoeditor.unlock_background")) {
            BlendMeApplication.isBackgroundUnlocked = true;
        }
        if (PreferenceHelper.getBoolean(context, "com.photoeditor.blendmephotoeditor.all_premium")) {
            BlendMeApplication.isBackgroundUnlocked = true;
            BlendMeApplication.isAdsRemoved = true;
        }
    }

    /**
     * The path is a sibling of the cache directory, under its parent, and the directory tree is
     * created when absent; the same path string is returned in both branches.
     */
    public static String ensureCacheDir(Context context, String string) {
        if (fileExists(context.getCacheDir().getParent() + "/" + string)) {
            return context.getCacheDir().getParent() + "/" + string;
        } else {
            new File(context.getCacheDir().getParent() + "/" + string).mkdirs();
            return context.getCacheDir().getParent() + "/" + string;
        }
    }

    /**
     * Can be called repeatedly: after the first dismissal the dialog reference is null, so later
     * calls do nothing.
     */
    public static void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            loadingView.stopAnim();
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Uses the system display density and truncates toward zero; at density 2.75, 10 dp gives 27.5
     * and returns 27.
     */
    public static int dpToPx(int n) {
        return (int) (n * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Returns null when the asset cannot be opened; try-with-resources closes the stream whether
     * or not decoding succeeds.
     */
    public static Bitmap loadAssetBitmap(Context context, String string) {
        Bitmap bitmap;
        try (InputStream stream = context.getAssets().open(string)) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            bitmap = null;
            Log.e("", "");
        }
        return bitmap;
    }

    /**
     * Day, month and four-digit year separated by spaces, in the default time zone; isDayPassed
     * parses today's value with the same pattern, so the two patterns must change together.
     */
    public static String todayDate() {
        return new SimpleDateFormat("dd MM yyyy").format(Calendar.getInstance().getTime());
    }

    /**
     * Built with the first activity passed in; every later call returns that same instance,
     * whatever activity it passes.
     */
    public static EasyImage getMediaChooser(Activity activity) {
        if (mediaChooser != null) {
            return mediaChooser;
        }
        mediaChooser = new EasyImage.Builder(activity)
                .setChooserTitle("Pick media")
                .setCopyImagesToPublicGalleryFolder(false)
                .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                .setFolderName("BlendImageSelect")
                .allowMultiple(false)
                .build();
        return mediaChooser;
    }

    /**
     * Cuts everything from the last '?' and returns the text from the last '.' including the dot,
     * so "img/photo.png?size=2" gives ".png" and a name with no dot gives an empty string.
     */
    public static String getFileExtension(String url) {
        String path = url.contains("?") ? url.substring(0, url.lastIndexOf("?")) : url;
        return path.contains(".") ? path.substring(path.lastIndexOf(".")) : "";
    }

    /** Returns the background's name in the given language, falling back to English when it is empty. */
    public static String getLocalizedName(String language, CategoryBackground background) {
        String localized;
        switch (language) {
            case "ar":
                localized = background.getAr();
                break;
            case "da":
                localized = background.getDa();
                break;
            case "de":
                localized = background.getDe();
                break;
            case "el":
                localized = background.getEl();
                break;
            case "en":
                localized = background.getEn();
                break;
            case "es":
                localized = background.getEs();
                break;
            case "fa":
                localized = background.getFa();
                break;
            case "fr":
                localized = background.getFr();
                break;
            case "hi":
                localized = background.getHi();
                break;
            case "in":
                localized = background.getIn();
                break;
            case "it":
                localized = background.getIt();
                break;
            case "iw":
                localized = background.getIw();
                break;
            case "ja":
                localized = background.getJa();
                break;
            case "ko":
                localized = background.getKo();
                break;
            case "ms":
                localized = background.getMs();
                break;
            case "nl":
                localized = background.getNl();
                break;
            case "pl":
                localized = background.getPl();
                break;
            case "pt":
                localized = background.getPt();
                break;
            case "ro":
                localized = background.getRo();
                break;
            case "ru":
                localized = background.getRu();
                break;
            case "sk":
                localized = background.getSk();
                break;
            case "sv":
                localized = background.getSv();
                break;
            case "th":
                localized = background.getTh();
                break;
            case "tr":
                localized = background.getTr();
                break;
            case "zh":
                localized = background.getZh();
                break;
            // Unlisted languages get an empty string, which the check below turns into the English
            // name.
            default:
                localized = "";
                break;
        }
        if (localized.equals("")) {
            return background.getEn();
        }
        return localized;
    }

    /** Returns true when the date stored under the key is at least one day before today. */
    public static boolean isDayPassed(Context context, String key) {
        String today = todayDate();
        String savedDate = PreferenceHelper.getString(context, key);
        // A missing saved date counts as not passed.
        if (savedDate.equals("")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("dd MM yyyy");
        long days;
        try {
            Date current = format.parse(today);
            Date saved = format.parse(savedDate);
            // Both strings parse to local midnight, and TimeUnit.convert truncates the millisecond
            // gap to whole days.
            long diff = current.getTime() - saved.getTime();
            days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return days >= 1L;
    }

    /**
     * Before Android N a plain file URI is returned. From N on a content URI is built through a
     * FileProvider whose authority is the package name plus ".provider", which has to match the
     * provider declared for the app.
     */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        }
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    /**
     * Synchronized, so concurrent first calls resolve and store a single id. Order of preference:
     * the value saved under PREF_UNIQUE_ID, then the device ANDROID_ID, then a random UUID. The
     * chosen value is written back, so later launches read it from preferences.
     */
    public static synchronized String getUniqueId(Context context) {
        if (uniqueId == null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE);
            String stored = sharedPreferences.getString("PREF_UNIQUE_ID", null);
            uniqueId = stored;
            uniqueIdCache = stored;
            if (stored == null || stored.equals("")) {
                String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                uniqueId = androidId;
                uniqueIdCache = androidId;
                if (androidId == null || androidId.equals("")) {
                    uniqueId = UUID.randomUUID().toString();
                }
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("PREF_UNIQUE_ID", uniqueId);
                editor.apply();
            }
        }
        return uniqueId;
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * Writes its bitmap as PNG to the path passed as the first execute argument, off the main
     * thread. Quality 100 has no effect on PNG, which is lossless. Errors are only printed and the
     * result is always 0, so callers cannot tell success from failure.
     */
    public static class SaveBitmapTask extends AsyncTask<String, Void, Integer> {
        public Bitmap bitmap;

        public SaveBitmapTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public Integer doInBackground(String... strings) {
            try {
                OutputStream fOut = new FileOutputStream(strings[0]);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        public void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * requireNonNull throws if the connectivity service is unavailable; otherwise only an active
     * network that reports connected counts.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = Objects.requireNonNull(connectivityManager).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Opens the Matisse picker for JPEG, PNG, BMP and WEBP images only, with numbered selection of
     * up to maxNums items and Glide thumbnails; the selection comes back to the activity's result
     * handling under requestCode.
     */
    public static void openMatisse(Activity activity, int maxNums, int requestCode) {
        Matisse.from(activity)
                .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP, MimeType.WEBP))
                .countable(true)
                .maxSelectable(maxNums)
                .restrictOrientation(1)
                .thumbnailScale(0.85F)
                .imageEngine(new GlideEngine())
                .showSingleMediaType(true)
                .forResult(requestCode);
    }

    /**
     * Scales uniformly by the smaller of the two ratios, so the result fits inside the wanted box
     * and keeps its aspect ratio. For example, 400x200 into 100x100 gives ratios 0.25 and 0.5,
     * takes 0.25, and yields 100x50. Bitmap filtering smooths the resize, and a null bitmap
     * returns null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float wantedWidth, float wantedHeight) {
        if (bitmap != null) {
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            float scalefactor = Math.min(wantedWidth / width, wantedHeight / height);
            Bitmap output = Bitmap.createBitmap(Math.round(width * scalefactor), Math.round(height * scalefactor), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Matrix transformation = new Matrix();
            transformation.postScale(scalefactor, scalefactor);
            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            canvas.drawBitmap(bitmap, transformation, paint);
            return output;
        }
        return null;
    }

    /**
     * The context is cast to Activity, so it must be one; a null or finishing activity gets no
     * dialog. The user cannot cancel the dialog, so dismissProgress is needed to close it. The
     * text under the spinner shows only when from is 3; otherwise it is invisible but still takes
     * its space.
     */
    public static void showProgress(Context context, int from) {
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        progressDialog = new Dialog(context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(com.photoeditor.blendmephotoeditor.R.layout.chasingdotsprogress);
        progressDialog.setCancelable(false);

        loadingView = progressDialog.findViewById(R.id.lv_circularSmile);
        TextView textView = progressDialog.findViewById(R.id.txt_loading_ads);
        if (from == 3) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
        loadingView.setViewColor(context.getResources().getColor(com.photoeditor.blendmephotoeditor.R.color.yellow));

        // Restart the loading animation
        loadingView.startAnim();

        // A transparent window background means only the layout's own content draws over the
        // screen.
        if (progressDialog.getWindow() != null)
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
    }

}
