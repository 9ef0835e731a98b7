/*
 * Shows one category's templates in a swipeable preview pager and, once the user picks one, makes
 * sure its files are on disk before asking for a photo. Templates come either ready-made in the
 * launching intent or from an encrypted API call whose decoded JSON fills templateModels and then
 * builds the pager. Choosing a template runs selectTemplate, which either opens it at once or
 * creates its folder and downloads a zip into it. With the files in place, openTemplate opens a
 * system gallery, the photo picker or the in-app gallery. The chosen image comes back through
 * onActivityResult or the picker callback and is passed on behind an interstitial ad. Directory
 * paths, native-library flags and gallery mode live in static fields of the application class, so
 * this activity shares that state with the rest of the app.
 */
package com.solrevel.blendphoto.template;

import com.solrevel.blendphoto.PreferenceHelper;
import pickers.ImagePickedCallback;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.photoeditor.blendmephotoeditor.databinding.TemplateselectionActivityBinding;
import com.photoeditor.blendmephotoeditor.R;
import com.rd.PageIndicatorView;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.model.TemplateModel;
import com.solrevel.blendphoto.reqmodel.TemplateRequestMode;
import com.solrevel.blendphoto.util.WrapContentHeightViewPager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

import download.DownloadRequest;

import listeners.AdShowListener;

import utils.BackCallback;
import utils.TemplateResponseCallback;
import utils.AppUtils;

import views.ErrorViewBinding;

import handlers.ActivityResultHandler;
import com.solrevel.blendphoto.activity.DismissListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.InterstitialAdHelper;
import ads.BannerAdManager;

import templates.BackClickListener;
import gallerylisteners.PermissionDialogListener;
import templates.PageChangeListener;
import templates.ReplaceClickListener;
import templates.TemplatePreviewPagerAdapter;

import toolbar.ToolbarBinding;
import pager.PageChangeHelper;

import files.FilePathUtils;

import downloads.DownloadCallback;


public class TemplateSelectionActivity extends AppCompatActivity {
    /**
     * Category whose templates are shown; taken from the intent when templates are fetched, and
     * overwritten by selectTemplate with the category of the chosen template.
     */
    public String categoryId;
    /**
     * Sent as the ids field of every template request; nothing in this class adds to it.
     */
    public final ArrayList<String> templateIds = new ArrayList<>();
    /**
     * Read from the "is_direct_from_save" extra in onCreate; false when the extra is absent.
     */
    public boolean isDirectFromSave = false;
    public BackCallback backPressedCallback;
    public boolean isPremium;
    public String downloadPath;
    /**
     * Id of the template to show first; setupViewPager looks for it to pick the starting page and
     * the size label.
     */
    public String selectedTemplateId;
    public String templateId;
    /**
     * Usable page width in pixels, worked out once in onCreate.
     */
    public int itemWidth;
    public final int initialPosition = -1;
    /**
     * Index of the first entry in a gallery result's selection list.
     */
    public static final int INITIAL_INDEX = 0;
    public TemplateselectionActivityBinding binding;

    /**
     * Registered in a field initializer because AndroidX only allows registerForActivityResult
     * before the activity is started; openTemplate launches it on Android Q and later when remote
     * config turns the photo picker on.
     */
    public final ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher = registerForActivityResult(
            new ActivityResultContracts.PickVisualMedia(),
            new ImagePickedCallback(this, 6));

    /**
     * Category and model stored for use after the storage permission is granted;
     * onRequestPermissionsResult passes them to selectTemplate.
     */
    public String pendingCategory;

    public TemplateModel pendingModel;
    /**
     * Data source for the pager; both loading paths append to it with addAll and never clear it,
     * so a second load adds to the first.
     */
    public final ArrayList<TemplateModel> templateModels = new ArrayList<>();

    @Override
    public final void onCreate(Bundle bundle) {
        // Works out the layout by hand: each required child is looked up in order, and the first
        // one missing aborts creation with the exception at the end.
        super.onCreate(bundle);
        // A saved locale is applied before the layout is inflated so the views pick up strings in
        // that language; an empty preference keeps the device locale.
        if (!PreferenceHelper.getString(getApplicationContext(), "selected_local").equals(""))
            AppUtils.setLocale(this, PreferenceHelper.getString(getApplicationContext(), "selected_local"));
        View rootView = getLayoutInflater().inflate(R.layout.templateselection_activity, null, false);
        // id of the view being looked up, reported if it is missing
        int missingId = R.id.ic_error_view;
        View errorView = ViewBindings.findChildViewById(rootView, R.id.ic_error_view);
        if (errorView != null) {
            ErrorViewBinding errorViewBinding = ErrorViewBinding.bind(errorView);
            // Each lookup first sets missingId, so when a lookup fails the exception below names
            // that exact view.
            missingId = R.id.ll_adview;
            LinearLayout adLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_adview);
            if (adLayout != null) {
                missingId = R.id.llreplace_btn;
                LinearLayout replaceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llreplace_btn);
                if (replaceLayout != null) {
                    missingId = R.id.pageIndicatorView;
                    PageIndicatorView pageIndicatorView = (PageIndicatorView) ViewBindings.findChildViewById(rootView, R.id.pageIndicatorView);
                    if (pageIndicatorView != null) {
                        missingId = R.id.pagerSelectionTemplate;
                        WrapContentHeightViewPager viewPager = (WrapContentHeightViewPager) ViewBindings.findChildViewById(rootView, R.id.pagerSelectionTemplate);
                        if (viewPager != null) {
                            missingId = R.id.pb_loadeffect;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.pb_loadeffect);
                            if (progressBar != null) {
                                missingId = R.id.rltopview;
                                View topView = ViewBindings.findChildViewById(rootView, R.id.rltopview);
                                if (topView != null) {
                                    ToolbarBinding toolbarBinding = ToolbarBinding.bind(topView);
                                    missingId = R.id.txtdownload;
                                    TextView downloadText = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtdownload);
                                    if (downloadText != null) {
                                        // Built only once every required view has been found, so
                                        // later code can use binding fields without null checks.
                                        binding = new TemplateselectionActivityBinding((RelativeLayout) rootView, errorViewBinding, adLayout,
                                                replaceLayout, pageIndicatorView, viewPager, progressBar,
                                                toolbarBinding, downloadText, 13);
                                        setContentView(binding.getRoot());
                                        int widthPx = getResources().getDisplayMetrics().widthPixels;
                                        // Space kept for the arrows on both sides of a page. For
                                        // example, a 1080-pixel screen with a dimension that
                                        // rounds to 105 gives 1080 - 2*105 = 870 for itemWidth.
                                        int arrows = 2 * Math.round(getResources().getDimension(R.dimen.fourzero));
                                        itemWidth = widthPx - (arrows);
                                        Intent intent = getIntent();

                                        ((ImageView) ((ToolbarBinding) binding.toolbar).backButton)
                                                .setOnClickListener(new BackClickListener(this)); // back btn

                                        // Two entry paths: a category screen hands over the list
                                        // it already has, so the pager is built at once with no
                                        // network call; otherwise only a category id arrives and
                                        // the list is fetched.
                                        if (intent.getBooleanExtra("isFromCategory", false)) {
                                            templateModels.addAll((ArrayList<TemplateModel>) intent.getSerializableExtra("templateModelList"));
                                            selectedTemplateId = intent.getStringExtra("_id");
                                            setupViewPager();
                                        } else {
                                            categoryId = intent.getStringExtra("categoryId");
                                            selectedTemplateId = intent.getStringExtra("_id");
                                            fetchTemplates(categoryId);
                                        }

                                        // Interstitial and banner ads are loaded only when ads
                                        // have not been removed; their unit ids come from remote
                                        // config.
                                        isDirectFromSave = intent.getBooleanExtra("is_direct_from_save", false);

                                        if (!BlendMeApplication.isAdsRemoved) {
                                            InterstitialAdHelper.getInstance().loadInterstitial(this,
                                                    BlendMeApplication.remoteConfig.getString("Interstitial"));
                                        }
                                        if (!BlendMeApplication.isAdsRemoved) {
                                            BannerAdManager.getInstance().loadBanner(this, (LinearLayout) binding.adLayout,
                                                    BlendMeApplication.remoteConfig.getString("banner"), true);
                                        }
                                        // Registered with this activity as lifecycle owner, so the
                                        // dispatcher drops the callback when the activity is
                                        // destroyed.
                                        backPressedCallback = new BackCallback(this, 25);
                                        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
                                        // Success exits here; only a missing view reaches the
                                        // exception below.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the id of the first missing view into its resource name for the exception message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    void fetchTemplates(String categoryId) {
        // The progress bar stays visible until the response handling hides it on success or error.
        initializeProgressBar();

        // The request asks for up to 50 "normal" templates in the category. It is serialized with
        // the shared Gson instance and encrypted before sending, and the call runs asynchronously
        // with this activity given to the callback.
        TemplateRequestMode reqModel = new TemplateRequestMode();
        reqModel.setCategoryId(categoryId);
        reqModel.setCate_type("normal");
        reqModel.setLimit(50);
        reqModel.setIds(templateIds);
        String json = AppUtils.getGson().toJson(reqModel);
        String encrypted = AppUtils.encryptBody(json);

        BlendMeApplication.apiService.getTemplates(encrypted).enqueue(new TemplateResponseCallback(this, 16));
    }

    private void initializeProgressBar() {
        ((ProgressBar) binding.progressBar).setVisibility(View.VISIBLE);
    }

    /**
     * Static and given the activity explicitly, so code holding only an activity reference can
     * report a load failure; unlike showError it leaves the action text as it is.
     */
    public static void showLoadError(TemplateSelectionActivity activity, String errorStr) {
        ((ProgressBar) activity.binding.progressBar).setVisibility(View.GONE);
        ((TextView) ((ErrorViewBinding) activity.binding.errorView).messageText).setText(errorStr);
        ((ConstraintLayout) ((ErrorViewBinding) activity.binding.errorView).errorLayout).setVisibility(View.VISIBLE);
    }

    /**
     * The response's "data" field is encrypted: it is decrypted, parsed as a JSON array, then
     * mapped to TemplateModel objects with a Gson type token. An empty array shows the server's
     * "message" field instead of building a pager, and any JSON error, including a missing field,
     * shows the generic load-failed text.
     */
    public static void onTemplatesLoaded(TemplateSelectionActivity activity, JSONObject jsonObject) {
        ((ProgressBar) activity.binding.progressBar).setVisibility(View.GONE);
        ((ConstraintLayout) ((ErrorViewBinding) activity.binding.errorView).errorLayout).setVisibility(View.GONE);
        try {
            String decryptedData = AppUtils.decrypt(jsonObject.getString("data"));
            JSONArray jsonArray = new JSONArray(decryptedData);
            if (jsonArray.length() > 0) {
                Type type = new TemplateTypeToken().getType();
                // Appends rather than replaces, then builds the pager from the whole list.
                activity.templateModels.addAll((Collection) AppUtils.getGson().fromJson(jsonArray.toString(), type));
                activity.setupViewPager();
            } else {
                activity.showError(jsonObject.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showError(activity.getString(R.string.dataloadfailed));
        }
    }

    /**
     * Fills the shared asset directory paths, which selectTemplate and openTemplate need for
     * templatePath. It then tries to load two native libraries. A load failure is caught and
     * recorded as false in the shared flags, so the app keeps running and other code can check
     * those flags.
     */
    public final void initBackgroundPaths() {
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
            System.loadLibrary("p7zip");
            BlendMeApplication.isP7zipLoaded = true;
        } catch (UnsatisfiedLinkError | Exception unused) {
            BlendMeApplication.isP7zipLoaded = false;
        }
        try {
            System.loadLibrary("CGE");
            BlendMeApplication.isCgeLoaded = true;
        } catch (UnsatisfiedLinkError | Exception unused) {
            BlendMeApplication.isCgeLoaded = false;
        }
    }


    ///Download Operation
    public final void downloadTemplateZip(String url, String directoryPath, String fileName) {
        // A null directory means there is nowhere to save the file, so the user only sees a
        // try-again toast and no download starts.
        if (directoryPath != null) {
            // For example, directory ".../template/c1/t9" and name "t9.zip" give the zip's full
            // path inside the template's own folder.
            String filePath = FilePathUtils.buildFilePath(directoryPath, fileName);

            DownloadRequest request = new DownloadRequest(url);
            request.setDestination(filePath);
            request.timeout = 300;
            request.options.apply();
            // The callback gets the zip path, its folder and this activity, so it can act on the
            // downloaded file once the transfer ends.
            request.listener = new DownloadCallback(filePath, 5, directoryPath, this);
            request.start();
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.please_try_again));
        }
    }

    /**
     * Like showLoadError, but it also hides the action text with INVISIBLE, which keeps its space
     * in the layout, so the message shows without an action.
     */
    public final void showError(String errorStr) {
        ((ProgressBar) binding.progressBar).setVisibility(View.GONE);
        ((TextView) ((ErrorViewBinding) binding.errorView).actionText).setVisibility(View.INVISIBLE);
        ((TextView) ((ErrorViewBinding) binding.errorView).messageText).setText(errorStr);
        ((ConstraintLayout) ((ErrorViewBinding) binding.errorView).errorLayout).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2024 goes only to the interstitial helper; every other result goes to the
        // gallery helper first.
        if (requestCode == 2024) {
            InterstitialAdHelper.getInstance().handleResult(requestCode);
        } else {
            AppUtils.getGalleryHelper(this).handleActivityResult(requestCode, resultCode, data, this,
                    new ActivityResultHandler(this, 2));
            // Code 20 is the one openCustomGallery is given in openTemplate; with an OK result,
            // only the first selected Uri is used.
            if (requestCode == 20 && resultCode == RESULT_OK
                    && data.getParcelableArrayListExtra("extra_result_selection").get(INITIAL_INDEX) != null) {
                Uri image = (Uri) data.getParcelableArrayListExtra("extra_result_selection").get(INITIAL_INDEX);
                handlePickedImage(image);
            }
        }
    }

    /**
     * The picked image is passed to the ad listener, so it is handled after the interstitial is
     * shown or skipped.
     */
    public final void handlePickedImage(Uri uri) {
        InterstitialAdHelper.getInstance().showInterstitial(this, new AdShowListener(16, this, uri), true, false);
    }

    /**
     * Walks the list once to find the start page and fill a same-size list of null slots for the
     * adapter. For ids [a, b, c] with selectedTemplateId b, startIndex is 1 and the label shows
     * b's size. With no match it stays 0 and the label keeps its text; with duplicate ids the last
     * match wins.
     */
    public final void setupViewPager() {
        ArrayList<TemplateModel> templateModelList = templateModels;
        ArrayList dummyList = new ArrayList();
        int startIndex = 0;

        for (int i = 0; i < templateModelList.size(); i++) {
            TemplateModel model = templateModelList.get(i);
            if (model.get_id().equals(selectedTemplateId)) {
                startIndex = i;
                ((TextView) binding.downloadText).setText(String.format("%s %s", getResources().getString(R.string.download_size), AppUtils.formatFileSize(model.getSize())));
            }
            dummyList.add(null); // one empty slot per template
        }

        TemplatePreviewPagerAdapter pagerAdapter = new TemplatePreviewPagerAdapter(this, templateModelList, dummyList);
        ViewPager viewPager = (WrapContentHeightViewPager) binding.pager;
        // One helper serves as both page-change listener and page transformer, and it needs the
        // adapter reference to do so.
        PageChangeHelper helper = new PageChangeHelper();
        viewPager.addOnPageChangeListener(helper);
        helper.adapter = pagerAdapter;

        ((WrapContentHeightViewPager) binding.pager).setAdapter(pagerAdapter);
        ((WrapContentHeightViewPager) binding.pager).setPageTransformer(false, helper);
        ((WrapContentHeightViewPager) binding.pager).setCurrentItem(startIndex);
        ((WrapContentHeightViewPager) binding.pager).addOnPageChangeListener(new PageChangeListener(this));

        ((LinearLayout) binding.replaceButton).setOnClickListener(new ReplaceClickListener(this));
    }

    /**
     * The folder path is stored in downloadPath for later steps. When the folder exists, the
     * gallery is chosen by OS version: below Q, the system gallery is tried when the device
     * supports it, and the in-app gallery (request 20) is the fallback. On Q and later, remote
     * config chooses between the image-only photo picker and the same system-then-in-app order.
     */
    public final void openTemplate(TemplateModel templateModel, String categoryId) {
        downloadPath = BlendMeApplication.assetPaths.templatePath + "/" + categoryId + "/" + templateModel.get_id();
        if (AppUtils.pathExists(downloadPath)) {
            isPremium = templateModel.isPremium();
            AppUtils.hideLoading();

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (AppUtils.getGalleryHelper(this).canDeviceHandleGallery()) {
                    // useInAppGallery records which gallery ended up open, so later result
                    // handling can tell the two apart; it is set false before the attempt and true
                    // only on fallback.
                    BlendMeApplication.useInAppGallery = false;
                    boolean openedGallery = AppUtils.getGalleryHelper(this).openGallery(this);
                    if (!openedGallery) {
                        BlendMeApplication.useInAppGallery = true;
                        AppUtils.openCustomGallery(this, 20);
                    }

                } else {
                    // This branch opens the in-app gallery without updating useInAppGallery, so
                    // the flag keeps its earlier value.
                    AppUtils.openCustomGallery(this, 20);
                }
            } else {
                if (BlendMeApplication.remoteConfig.getBoolean("BM_StartPhotoPicker")) {
                    PickVisualMediaRequest modelModel = new PickVisualMediaRequest.Builder().setMediaType(
                            ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
                    pickImageLauncher.launch(modelModel);
                } else {
                    BlendMeApplication.useInAppGallery = false;
                    boolean openedGallery = AppUtils.getGalleryHelper(this).openGallery(this);
                    if (!openedGallery) {
                        BlendMeApplication.useInAppGallery = true;
                        AppUtils.openCustomGallery(this, 20);
                    }
                }
            }

        } else {
            // If the folder is missing, it is created and the zip downloaded into it, the same as
            // selectTemplate's download branch.
            String path = BlendMeApplication.assetPaths.templatePath + "/" + categoryId + "/" + templateModel.get_id();
            String zipUrl = templateModel.getZipUrl();
            getApplicationContext();
            AppUtils.createDirectory(path);
            downloadTemplateZip(zipUrl, path, templateModel.get_id() + ".zip");
        }
    }

    /**
     * A null model is ignored, which also covers a permission grant with no pending model. The
     * category and template id are stored, and the loading indicator shown here is hidden in
     * openTemplate once the folder exists, or in onDestroy.
     */
    public final void selectTemplate(TemplateModel templateModel, String categoryId) {
        if (templateModel != null) {
            this.categoryId = categoryId;
            this.templateId = templateModel.get_id();

            AppUtils.showLoading(1, this);

            // For example, templatePath ".../template", category "c1" and id "t9" give
            // ".../template/c1/t9".
            String zatPath = BlendMeApplication.assetPaths.templatePath + "/" + categoryId + "/" + templateModel.get_id();
            if (AppUtils.pathExists(zatPath)) {
                openTemplate(templateModel, categoryId);
            } else {
                String zipUrl = templateModel.getZipUrl();
                getApplicationContext();
                AppUtils.createDirectory(zatPath);
                downloadTemplateZip(zipUrl, zatPath, templateModel.get_id() + ".zip");
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1 is handled, and only the first grant result is checked; an empty
        // result array does nothing.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted. Initialize paths and call selectTemplate.
                    BlendMeApplication.isStoragePermissionGranted = true;
                    // Paths must be set before selectTemplate, because it builds its folder path
                    // from the shared templatePath.
                    initBackgroundPaths();
                    selectTemplate(this.pendingModel, this.pendingCategory);
                } else {
                    // Permission denied.
                    BlendMeApplication.isStoragePermissionGranted = false;

                    AlertDialog.Builder builder = new AlertDialog.Builder(this,
                            R.style.AlertDialogTheme);
                    builder.setTitle(R.string.permission_rationale_title);
                    builder.setMessage(R.string.all_permissions);
                    // The two buttons share one listener class, told apart by the 1 and 0
                    // arguments; dismissing the dialog is handled by a separate listener.
                    builder.setNegativeButton(android.R.string.cancel, new PermissionDialogListener(this, 1));
                    builder.setPositiveButton(R.string.permission_rationale_settings_button_text,
                            new PermissionDialogListener(this, 0));
                    builder.setOnDismissListener(new DismissListener(1));

                    builder.show();
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Hides any loading indicator still shown by selectTemplate before the activity is torn
        // down.
        AppUtils.hideLoading();
        super.onDestroy();
    }

}
