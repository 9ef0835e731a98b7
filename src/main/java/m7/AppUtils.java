package m7;

import android.app.Activity;
import android.content.res.Configuration;

import java.util.Locale;

/** Helpers of the newer screens: the language they are shown in. */
public class AppUtils {

    /** Set when the user picks another language; the home screen recreates itself on its next resume. */
    public static boolean isLocaleChanged = false;

    public static void setLocale(Activity activity, String code) {
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        configuration.setLocale(locale);
        activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
    }
}
