/*
 * Checks HomeActivity started with an isFromSplash extra. It covers the three-page bottom bar, the
 * exit sheet behind back, the notification sheet and purchase screen after a splash start, the
 * rate prompt, the storage permission result and the in-app update flow. Each test builds the
 * activity through Robolectric and runs one second of main looper time, so posted work settles
 * before the assertions.
 */
package com.solrevel.blendphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RatingBar;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.activity.HomeActivity;
import com.solrevel.blendphoto.inapppurchase.AppPurchaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The newer version's home screen, started as its splash would start it. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The flag is passed in the intent, so each caller picks whether the screen acts as if the
     * splash started it; only the notification test passes true.
     */
    private static HomeActivity open(boolean fromSplash) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("isFromSplash", fromSplash)).setup().get();
        HomeScreenTest.idle();
        return home;
    }

    @Test
    public void theBottomBarTurnsThePagesAndBackOpensTheExitSheet() {
        HomeActivity home = open(false);
        // The bottom bar keeps one label visible at a time. Before any tap the Home label shows;
        // after tapping ll_edit the pager is on page 1 and only the Edit label shows.
        assertEquals(3, home.binding.homeActivityViewpager.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.binding.txtHome.getVisibility());
        home.findViewById(R.id.ll_edit).performClick();
        assertEquals(1, home.binding.homeActivityViewpager.getCurrentItem());
        assertEquals(View.VISIBLE, home.binding.txtEdit.getVisibility());
        assertEquals(View.GONE, home.binding.txtHome.getVisibility());
        home.findViewById(R.id.ll_pro).performClick();
        assertEquals(2, home.binding.homeActivityViewpager.getCurrentItem());

        // The first back press expands the exit sheet instead of leaving. Cancel hides it, and a
        // second back followed by exit finishes the activity.
        home.getOnBackPressedDispatcher().onBackPressed();
        HomeScreenTest.idle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, home.bottomSheetBehavior.getState());
        home.findViewById(R.id.ll_cancel).performClick();
        HomeScreenTest.idle();
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, home.bottomSheetBehavior.getState());
        home.getOnBackPressedDispatcher().onBackPressed();
        HomeScreenTest.idle();
        home.findViewById(R.id.ll_exit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void notificationSheetThenConsentAndThePurchaseScreenWhenTheConfigSays() {
        java.util.Map<String, Object> config = new java.util.HashMap<>();
        config.put("isOpenPurchase", true);
        // The defaults are set before the screen is built, so the purchase check reads true
        // whenever the screen makes it.
        BlendMeApplication.remoteConfig.setDefaultsAsync(config);
        HomeActivity home = open(true);
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Declining the notification sheet is expected both to mark consent as requested and to
        // start the purchase screen.
        sheet.findViewById(R.id.ll_no).performClick();
        assertTrue(BlendMeApplication.isConsentRequested);
        Intent purchase = shadowOf(home).getNextStartedActivity();
        assertEquals(AppPurchaseActivity.class.getName(), purchase.getComponent().getClassName());
    }

    @Test
    public void theRatePromptSendsHighRatingsToTheStore() {
        HomeActivity home = open(false);
        HomeActivity.showRateDialog(home);
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        RatingBar stars = prompt.findViewById(R.id.rate_bar);
        // The listener is called directly with five stars and fromUser true, as a user tap would
        // call it. A high rating closes the prompt and opens a market link to the store.
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 5, true);
        assertTrue(!prompt.isShowing());
        assertTrue(shadowOf(home).getNextStartedActivity().getData().toString().startsWith("market://details?id="));
    }

    @Test
    public void storagePermissionGrantedSetsThePathsAndDeniedExplains() {
        HomeActivity home = open(false);
        boolean[] granted = {false};
        home.requestStoragePermission(() -> granted[0] = true);
        // The request code 152 has to match the one requestStoragePermission asks with, because
        // the granted result is what runs the callback and sets the template path under
        // backgrounds/template.
        home.onRequestPermissionsResult(152, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(granted[0]);
        assertTrue(BlendMeApplication.assetPaths.templatePath.endsWith("backgrounds/template"));
        // A denial clears the granted flag and shows a dialog explaining the permission.
        home.onRequestPermissionsResult(152, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(!BlendMeApplication.isStoragePermissionGranted);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDownloadedUpdateOffersTheRestart() {
        HomeActivity home = open(false);
        FakeAppUpdateManager updates = new FakeAppUpdateManager(home);
        // The manager reports a flexible update, and the screen's callback given its info is
        // expected to show the confirmation dialog.
        updates.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        home.appUpdateManager = updates;
        updates.getAppUpdateInfo().addOnSuccessListener(new home.HomeCallback(home, 2));
        HomeScreenTest.idle();
        assertTrue(updates.isConfirmationDialogVisible());
        // Accepting, starting and completing the download walk the manager through its states. The
        // screen then shows a snackbar in coordinatorLayout whose action starts the install.
        updates.userAcceptsUpdate();
        updates.downloadStarts();
        updates.downloadCompletes();
        HomeScreenTest.idle();
        View bar = home.binding.coordinatorLayout.findViewById(com.google.android.material.R.id.snackbar_action);
        assertNotNull(bar);
        bar.performClick();
        assertTrue(updates.isInstallSplashScreenVisible());
    }
}
