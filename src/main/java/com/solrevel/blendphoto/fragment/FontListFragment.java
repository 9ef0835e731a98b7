/*
 * An activity that shows downloadable fonts as category tabs over a ViewPager2 and downloads the
 * font the user picks. onCreate binds the layout's views, hides the ad bottom sheet and wires the
 * retry, close and back handlers. It then loads the category list from a cached preference string,
 * or from a network request when that cache is expired or empty. parseCategories decrypts the
 * response's "data" field into categoryList and builds the pager and tabs from it. downloadFont
 * records the chosen font and streams its file into the app's fonts directory. refreshCurrentPage
 * asks the visible page to reload.
 */
package com.solrevel.blendphoto.fragment;

import com.solrevel.blendphoto.PreferenceHelper;
import listeners.FontSelectListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import fontlist.LoadingDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.model.FontDataModel;
import com.solrevel.blendphoto.reqmodel.ImageCategoryRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

import layouts.FontFragmentBinding;

import download.DownloadRequest;

import fontlist.FontDownloadCallback;
import fontlist.FontListClickListener;
import fontlist.FontPageFragment;
import fontlist.PageRefreshRunnable;
import fontlist.TabConfigurator;
import fontlist.TabSelectedListener;

import utils.AppUtils;
import utils.BackCallback;
import utils.TemplateResponseCallback;

import selection.SelectedFontItem;

import errorview.ErrorViewBinding;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import results.OtherResultDispatcher;

import files.FilePathUtils;

import adapters.FontPagerAdapter;

import callbacks.ActivityResultCallback;

import adsdialog.CustomVideoAdsBinding;

public class FontListFragment extends AppCompatActivity implements FontSelectListener {
    public FontFragmentBinding binding;
    public BottomSheetBehavior bottomSheet;
    public boolean dataLoaded = false;
    public FontDataModel currentFont;
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public ConstraintLayout messageLayout;
    public TextView messageText;
    /**
     * Replaced with a new list on each parseCategories call before the list is handed to a fresh
     * FontPagerAdapter.
     */
    public ArrayList categoryList = new ArrayList<>();
    /**
     * Set by downloadFont to the id and name of the font being fetched.
     */
    public SelectedFontItem selectedFontItem;
    public LoadingDialog loadingDialog;
    public ActivityResultLauncher activityLauncher;
    public BackCallback backPressedCallback;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty "selected_local" means no language override. The locale is applied before
        // inflating so that resources resolve in the chosen language.
        if (!PreferenceHelper.getString(getApplicationContext(), "selected_local").equals("")) {
            AppUtils.setLocale(this, PreferenceHelper.getString(getApplicationContext(), "selected_local"));

        }
        // Inflated with no parent, so the root's own layout params are not resolved against a
        // container.
        View rootView = getLayoutInflater().inflate(R.layout.font_fragment, null, false);
        // missingId always holds the id currently being looked up, so the exception below names
        // the first view that was not found. For example, if close_icon exists but fontViewpager
        // does not, the message names fontViewpager.
        int missingId = R.id.close_icon;
        ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.close_icon);
        if (closeIcon != null) {
            missingId = R.id.fontViewpager;
            ViewPager2 fontViewpager = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.fontViewpager);
            if (fontViewpager != null) {
                missingId = R.id.ic_customvideoadsdialog;
                View adsDialogView = ViewBindings.findChildViewById(rootView, R.id.ic_customvideoadsdialog);
                if (adsDialogView != null) {
                    CustomVideoAdsBinding customVideoAds = CustomVideoAdsBinding.bind(adsDialogView);
                    missingId = R.id.ic_error_view;
                    View errorLayoutView = ViewBindings.findChildViewById(rootView, R.id.ic_error_view);
                    if (errorLayoutView != null) {
                        ErrorViewBinding errorView = ErrorViewBinding.bind(errorLayoutView);
                        missingId = R.id.lltopbar;
                        RelativeLayout topBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.lltopbar);
                        if (topBar != null) {
                            missingId = R.id.pb_portrait;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.pb_portrait);
                            if (progressBar != null) {
                                missingId = R.id.rl_backgroundViewpager;
                                RelativeLayout backgroundLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rl_backgroundViewpager);
                                if (backgroundLayout != null) {
                                    missingId = R.id.tab_layout;
                                    TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.tab_layout);
                                    if (tabs != null) {
                                        missingId = R.id.txt_title;
                                        TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_title);
                                        if (title != null) {
                                            // The layout's root must be a CoordinatorLayout; the
                                            // bottom sheet lookup below depends on that parent.
                                            CoordinatorLayout root = (CoordinatorLayout) rootView;
                                            binding = new FontFragmentBinding(root, closeIcon, fontViewpager,
                                                    customVideoAds, errorView, topBar, progressBar, backgroundLayout,
                                                    tabs, title);
                                            setContentView(root);

                                            viewPager = (ViewPager2) binding.fontViewpager;
                                            tabLayout = (TabLayout) binding.tabLayout;
                                            ErrorViewBinding errorBinding = (ErrorViewBinding) binding.errorView;
                                            messageLayout = (ConstraintLayout) errorBinding.root;
                                            messageText = (TextView) errorBinding.messageText;
                                            // BottomSheetBehavior.from throws
                                            // IllegalArgumentException unless the sheet's parent
                                            // is a CoordinatorLayout with that behavior set. The
                                            // sheet starts hidden.
                                            bottomSheet = BottomSheetBehavior.from(
                                                    (LinearLayout) ((CustomVideoAdsBinding) binding.customVideoAds).bottomSheetLayout);
                                            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                                            // The retry and close buttons share
                                            // FontListClickListener; codes 0 and 1 tell the two
                                            // actions apart.
                                            loadingDialog = new LoadingDialog(getApplicationContext(), 2);
                                            ((TextView) ((ErrorViewBinding) binding.errorView).retryButton)
                                                    .setOnClickListener(new FontListClickListener(this, INITIAL_STATE));
                                            ((ImageView) binding.closeIcon).setOnClickListener(new FontListClickListener(this, 1));
                                            loadCategories();
                                            // registerForActivityResult is called in onCreate
                                            // because the Activity Result API requires
                                            // registration before the activity is started.
                                            activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback(this, 3));
                                            backPressedCallback = new BackCallback(this, 21);
                                            // Bound to this activity's lifecycle, so the
                                            // dispatcher drops the callback when the activity is
                                            // destroyed.
                                            getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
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
        String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Records the selection and logs an event before the download begins. When the fonts directory
     * path is null, it shows the internet message and hides the loading indicator instead.
     */
    public final void downloadFont(FontDataModel data) {
        selectedFontItem = new SelectedFontItem();
        selectedFontItem.id = data.getId();
        selectedFontItem.name = data.getName();
        AppUtils.trackEvent(1, this);
        if (BlendMeApplication.appPaths.fontsDir != null) {
            String url = data.getUrl();
            String cacheDir = BlendMeApplication.appPaths.fontsDir;
            // The local name is the model's _id joined with the extension AppUtils derives from
            // the URL, so a given font always maps to the same file.
            String fileName = data.get_id() + AppUtils.getFileExtension(data.getUrl());
            if (cacheDir != null) {
                String filePath = FilePathUtils.buildFilePath(cacheDir, fileName);
                DownloadRequest request = new DownloadRequest(url);
                request.setDestination(filePath);
                request.timeout = 300;
                request.options.apply();
                // The callback gets the destination path so it can find the finished file.
                request.listener = new FontDownloadCallback(this, filePath);
                request.start();
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.please_try_again));
            }
            return;
        }
        // The toast is skipped while the activity is finishing, but hideLoading still runs in
        // every case.
        if (!isFinishing())
            AppUtils.showToast(this, getResources().getString(R.string.internetmesage));
        AppUtils.hideLoading();

    }

    /**
     * Sends the stored country code as Gson JSON, encrypted before sending. The call is enqueued,
     * so its result arrives later through TemplateResponseCallback with code 10.
     */
    public final void fetchCategories() {

        ImageCategoryRequest request = new ImageCategoryRequest();
        request.setCountry(PreferenceHelper.getString(this, "CountryCode"));
        BlendMeApplication.apiService.fetchFontCategories(AppUtils.encryptBody(AppUtils.getGson().toJson(request))).enqueue(new TemplateResponseCallback(this, 10));
    }

    /**
     * An expired date or an empty cache triggers a network fetch. Otherwise the cached JSON is
     * parsed without a request.
     */
    public final void loadCategories() {
        if (AppUtils.isDataExpired(getApplicationContext(), "CATEGORYDATAFONTDATE")) {
            fetchCategories();
        } else if (PreferenceHelper.getString(getApplicationContext(), "CATEGORYDATAFONT").equals("")) {
            fetchCategories();
        } else {
            try {
                // A malformed cache is only logged, which leaves the pager unbuilt and no message
                // shown.
                parseCategories(new JSONObject(PreferenceHelper.getString(this, "CATEGORYDATAFONT")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reuses the error view as a general message panel; parseCategories hides it again.
     */
    public final void showMessage(String message) {
        messageText.setText(message);
        messageLayout.setVisibility(View.VISIBLE);
    }

    public final void setupViewPager() {
        FontPagerAdapter adapter = new FontPagerAdapter(this, categoryList, this, 3);
        viewPager.setAdapter(adapter);
        // With saving disabled, ViewPager2 does not restore its page state on recreation.
        viewPager.setSaveEnabled(false);
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));

        // Passing true for both flags rebuilds the tabs when the adapter's data changes and
        // animates the page switch when a tab is tapped.
        new TabLayoutMediator(tabLayout, viewPager, true, true, new TabConfigurator(this)).attach();
    }

    public final void refreshCurrentPage() {
        int currentItem = viewPager.getCurrentItem();
        // ViewPager2 tags its page fragments as "f" + position
        Fragment currentFragment = this.getSupportFragmentManager().findFragmentByTag("f" + currentItem);
        // Does nothing when the current page has not been created yet or is another fragment type.
        if (currentFragment != null && currentFragment instanceof FontPageFragment) {
            FontPageFragment pageFragment = (FontPageFragment) currentFragment;
            // Posted to the RecyclerView, so the refresh runs after any pending layout pass on
            // that view.
            pageFragment.binding.recyclerView.post(new PageRefreshRunnable(pageFragment, INITIAL_STATE));
        }
    }

    /**
     * Expects "data" to hold an encrypted string that decrypts to a JSON array of categories, and
     * uses "message" when that array is empty.
     */
    public final void parseCategories(JSONObject responseObject) {
        // Clears earlier categories first; if parsing then fails, the list stays empty and the
        // pager is not rebuilt.
        categoryList = new ArrayList<>();
        messageLayout.setVisibility(View.GONE);
        try {

            // Despite its name, the variable holds the encrypted payload and then its decrypted
            // JSON text.
            String status = responseObject.getString("data");
            status = AppUtils.decrypt(status);
            JSONArray templateArray = new JSONArray(status);
            if (templateArray.length() > 0) {
                // Gives Gson the full generic list type, which a plain class literal cannot carry
                // because of type erasure.
                Type listType = new FontCategoryTypeToken().getType();
                categoryList.addAll((Collection) AppUtils.getGson().fromJson(templateArray.toString(), listType));
                setupViewPager();
            } else {
                showMessage(responseObject.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2025 is forwarded to OtherResultDispatcher; every other result reaches
        // only the superclass.
        if (requestCode == 2025) OtherResultDispatcher.getInstance().dispatch(requestCode);
    }

    /**
     * Passed as the action code to the retry listener and to PageRefreshRunnable.
     */
    public static final int INITIAL_STATE = 0;

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
