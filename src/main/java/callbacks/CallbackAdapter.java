/*
 * One object serves two SDK callbacks. When AppLovin finishes initializing, it sets the
 * application-wide isAppLovinInitialized flag. A failed consent update is only logged as a warning
 * with the error's message, and nothing here retries it.
 */
package callbacks;

import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.solrevel.blendphoto.BlendMeApplication;

/** The home screen's SDK callbacks: 16 AppLovin is ready, 17 the consent update failed. */
public class CallbackAdapter implements AppLovinSdk.SdkInitializationListener, ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final int code;

    public CallbackAdapter(int code) {
        this.code = code;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        BlendMeApplication.isAppLovinInitialized = true;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        Log.w("CallbackAdapter", "consent update failed: " + error.getMessage());
    }
}
