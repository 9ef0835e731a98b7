/*
 * Dialog button on the splash screen that closes the dialog and opens this app's store listing,
 * built from the running package name.
 */
package app.blend.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.solrevel.blendphoto.SplashScreen;

public final class MarketRateClickListener implements DialogInterface.OnClickListener {
    public final SplashScreen splashScreen;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SplashScreen screen = splashScreen;
        dialog.dismiss();
        try {
            screen.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + screen.getPackageName())));
        } catch (ActivityNotFoundException e) {
            screen.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + screen.getPackageName())));
        }
    }

    public MarketRateClickListener(SplashScreen screen) {
        this.splashScreen = screen;
    }
}
