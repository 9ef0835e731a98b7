/*
 * Splash dialog button handler that closes the dialog and then finishes SplashScreen.
 */
package app.blend.ui;

import android.content.DialogInterface;

import com.solrevel.blendphoto.SplashScreen;

public final class SplashExitListener implements DialogInterface.OnClickListener {

    public final SplashScreen splashScreen;

    public SplashExitListener(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        splashScreen.finish();
    }
}
