/*
 * Runs the home screen. It lists saved creations in a horizontal strip, lets the user pick or
 * shoot one image for blending, and offers rate, share, more-apps and my-gallery actions. A picked
 * image reaches BlendActivity through imagePath, either at once or after an interstitial ad. The
 * flags blendPending and galleryPending record which screen to open when that ad closes or fails
 * to load. Saved creations are read by a background task only when Splash recorded a storage
 * grant; they are then sorted newest first and published to BlendMeApplication.creationFiles. Back
 * presses go through a first-press step that may show a rate dialog, and the answer is stored in
 * this activity's preferences.
 */
package com.solrevel.blendphoto;

import com.solrevel.blendphoto.PreferenceHelper;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.elconfidencial.bubbleshowcase.BubbleShowCaseBuilder;
import com.photoeditor.blendmephotoeditor.R;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;
import app.blend.ui.AppUtils;
import app.blend.ui.SpacingItemDecoration;
import com.solrevel.blendphoto.backgroundblend.BlendActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;
import pl.aprilapps.easyphotopicker.EasyImage;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView galleryRecycler;
    private File galleryDir;
    private InterstitialAd interstitialAd;
    private TextView notAvailableText;
    /**
     * Location of the image last picked or shot. It is set in onActivityResult and read by
     * openBlendActivity, possibly later, after an ad closes.
     */
    private String imagePath;
    /**
     * Set when an interstitial was shown before BlendActivity could open. The ad listener clears
     * it and opens the screen, checking it before galleryPending.
     */
    private boolean blendPending = false;
    private boolean galleryPending = false;
    /**
     * True until the first back press is handled; after that, the next press finishes the
     * activity.
     */
    private boolean firstBackPress = true;
    private ImageView galleryButton;

    /**
     * This method is used to show gallery tip.
     *
     */
    private void showGalleryTip() {
        // showOnce is keyed by the local class name, in addition to the IsBubbleOnce check in
        // onCreate.
        BubbleShowCaseBuilder tooltip = new BubbleShowCaseBuilder(StartActivity.this)
                .title(getResources().getString(R.string.instract_gallery_title))
                .description(getResources().getString(R.string.instract_gallery_select)).targetView(galleryButton)
                .showOnce(getLocalClassName());
        tooltip.show();
    }

    /**
     * This method is used to load gallery images.
     *
     */
    private void loadGalleryImages() {
        LoadImagesTask loadImages = new LoadImagesTask();
        loadImages.execute();
    }

    /**
     * This BackgroundTask class is load gallery images.
     *
     */
    private class LoadImagesTask extends AsyncTask<Void, String, String> {

        ArrayList imageFiles = new ArrayList();

        @Override
        protected String doInBackground(Void... params) {
            // listFiles returns null when the folder is missing or unreadable. The list then stays
            // empty, and showFiles shows the not-available text.
            File[] files = galleryDir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    imageFiles.add(file);
                }
            }
            // The return value is unused; the files are handed over through imageFiles.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the UI thread after doInBackground, so the sorting and view updates below
            // happen there.
            showFiles(s);
        }

        protected void showFiles(String s) {

            // Newest files first.
            Collections.sort(imageFiles, new Comparator() {
                public int compare(Object o1, Object o2) {
                    Long modified1 = ((File) o1).lastModified();
                    Long modified2 = ((File) o2).lastModified();
                    // Descending by modification time: files stamped 100 and 200 compare with 200
                    // first.
                    return modified2.compareTo(modified1);
                }
            });
            // Shares the sorted list app-wide; the same list object also backs the adapter below.
            BlendMeApplication.creationFiles = imageFiles;

            if (imageFiles.size() > 0) {
                ImageAdapter adapter = new ImageAdapter(imageFiles);
                galleryRecycler.setAdapter(adapter);
            } else {
                notAvailableText.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * This ImageAdapter class is set adapter.
     *
     */
    public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<File> files = new ArrayList<>();

        private ImageAdapter(ArrayList<File> files) {
            // Keeps the caller's list reference, so the adapter shows the list in the order it was
            // sorted.
            this.files = files;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_image, parent,
                    false);
            return new ImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ImageViewHolder) {
                ImageViewHolder imgholder = (ImageViewHolder) holder;
                // Glide loads each File asynchronously into the recycled view, using the
                // application context rather than the activity.
                Glide.with(getApplicationContext()).load(files.get(position)).into(imgholder.imageView);
            }
        }

        @Override
        public int getItemCount() {
            return files.size();
        }

        /**
         * This ImageViewHolder class.
         *
         */
        private class ImageViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            private ImageViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imggallery);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(StartActivity.this, SaveActivity.class);
                        // getAdapterPosition is read at click time, so the path belongs to the
                        // item currently bound to this holder.
                        intent.putExtra("filepath123", files.get(getAdapterPosition()).getAbsolutePath());
                        intent.putExtra("isfrom_gallery", "Yes");
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * This method is used to show dialog for rate app.
     *
     */
    private void showRateDialog() {
        // Uses this activity's own preferences; onBackPressed reads isRate from the same file.
        final SharedPreferences.Editor editor = getPreferences(Context.MODE_PRIVATE).edit();
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(getResources().getString(R.string.rate_this_app));
        alertDialog.setMessage(getResources().getString(R.string.rate_message_dialog));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.rate_dialog_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Y means rated. The activity stays open after the store opens, and later first
                // back presses show only the exit toast.
                editor.putString("isRate", "Y");
                editor.apply();
                openPlayStore();
            }
        });

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.rate_dialog_no_thanks), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // N means declined. It is stored so the dialog is not offered again, and then the
                // activity closes.
                editor.putString("isRate", "N");
                editor.apply();
                finish();
            }
        });

        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getResources().getString(R.string.rate_dialog_remind_later), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Remind later stores nothing, so isRate stays empty and the dialog appears again
                // on a later first back press.
                finish();
            }
        });
        alertDialog.show();

    }

    /**
     * This method is used to open play store.
     *
     */
    private void openPlayStore() {
        try {
            // The store listing URL is built from this app's package name; a missing handler is
            // reported with a toast.
            String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.actvity_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This method is used to open image picker.
     *
     */
    private void openImagePicker() {
        // Below Android 4.1 the media chooser is not used, and the FishBun album picker opens
        // directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // Min and max counts of 1 limit the picker to exactly one image, with the camera and
            // detail view turned off.
            FishBun.with(this).setImageAdapter(new GlideAdapter()).setIsUseDetailView(false).setMaxCount(1).setMinCount(1)
                    .setPickerSpanCount(4)
                    .setActionBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), false)
                    .setActionBarTitleColor(Color.parseColor("#ffffff"))
                    .setAlbumSpanCount(2, 4)
                    .setButtonInAlbumActivity(false).setCamera(false).exceptGif(false)
                    .setAllViewTitle(getResources().getString(R.string.all))
                    .setActionBarTitle(getResources().getString(R.string.image_library))
                    .textOnImagesSelectionLimitReached(getResources().getString(R.string.more_than_one))
                    .textOnNothingSelected(getResources().getString(R.string.nothing_selected))
                    .startAlbum();
        } else {

            if (hasCameraPermission()) {

                // When the media chooser opens a gallery, the pick arrives through
                // onActivityResult. A false return falls back to the FishBun album picker below.
                if (AppUtils.getMediaChooser(this).openGallery(this)) {
                    return;
                } else {

                    FishBun.with(this).setImageAdapter(new GlideAdapter()).setIsUseDetailView(false).setMaxCount(1).setMinCount(1)
                            .setPickerSpanCount(4)
                            .setActionBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), false)
                            .setActionBarTitleColor(Color.parseColor("#ffffff"))
                            .setAlbumSpanCount(2, 4)
                            .setButtonInAlbumActivity(false).setCamera(false).exceptGif(false).exceptGif(false)
                            .setAllViewTitle(getResources().getString(R.string.all))
                            .setActionBarTitle(getResources().getString(R.string.image_library))
                            .textOnImagesSelectionLimitReached(getResources().getString(R.string.more_than_one))
                            .textOnNothingSelected(getResources().getString(R.string.nothing_selected))
                            .startAlbum();
                }
            } else {

                // Without camera permission, the FishBun album picker is used instead of the media
                // chooser.
                FishBun.with(this).setImageAdapter(new GlideAdapter()).setIsUseDetailView(false).setMaxCount(1).setMinCount(1)
                        .setPickerSpanCount(4)
                        .setActionBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), false)
                        .setActionBarTitleColor(Color.parseColor("#ffffff"))
                        .setAlbumSpanCount(2, 4)
                        .setButtonInAlbumActivity(false).setCamera(false).exceptGif(false).exceptGif(false)
                        .setAllViewTitle(getResources().getString(R.string.all))
                        .setActionBarTitle(getResources().getString(R.string.image_library))
                        .textOnImagesSelectionLimitReached(getResources().getString(R.string.more_than_one))
                        .textOnNothingSelected(getResources().getString(R.string.nothing_selected))
                        .startAlbum();

            }

        }
    }

    /**
     * This method is used to load full screen ad.
     *
     */
    private void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        // Called once from onCreate; showInterstitialIfLoaded shows the ad only after this load
        // has finished.
        interstitialAd.loadAd(adRequest);
    }

    /**
     * This method is used to show ad.
     *
     */
    private boolean showInterstitialIfLoaded() {
        // Returns true only when an ad was actually shown, which tells callers to leave opening
        // their screen to the ad listener. False means they should open it now.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        }
        return false;
    }

    /**
     * This method is used to open blend screen.
     *
     */
    private void openBlendActivity() {
        Intent intent = new Intent(getApplicationContext(), BlendActivity.class);
        // imagePath holds either a file path or a Uri string, depending on which picker produced
        // it.
        intent.putExtra("imageUri", imagePath);
        startActivity(intent);
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /**
     * This method is used to open my gallery activity.
     *
     */
    public void openMyGallery() {
        Intent intent = new Intent(this, GalleryActivity.class);
        startActivity(intent);
    }


    /**
     * This method is used to open phone camera.
     *
     */
    public void openCamera() {
        // Camera capture through the media chooser is offered only from Android 4.1 on; older
        // versions get a toast instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.camera_error_message), Toast.LENGTH_SHORT).show();
        } else AppUtils.getMediaChooser(this).openCameraForImage(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the media chooser's handler, and the picks it recognizes
        // arrive through these callbacks.
        AppUtils.getMediaChooser(this).handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(Throwable e, MediaSource source) {
                e.printStackTrace();
                Toast.makeText(StartActivity.this, R.string.please_try_again, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onMediaFilesPicked(MediaFile[] imgFiles, MediaSource source) {
                // Only the first picked file is used.
                if (imgFiles.length > 0) {
                    imagePath = imgFiles[0].getFile().toString();
                    // If an interstitial is shown, BlendActivity opens later from onAdClosed or
                    // onAdFailedToLoad; otherwise it opens at once.
                    boolean isLoaded = showInterstitialIfLoaded();
                    if (isLoaded) {
                        blendPending = true;
                    } else {
                        openBlendActivity();
                    }
                }
            }

            @Override
            public void onCanceled(MediaSource source) {
            }
        });
        // A result with request code 27 and RESULT_OK carries a list of picked Uris under
        // intent_path. The first Uri is used the same way as a media-chooser pick.
        if (requestCode == 27 && resultCode == RESULT_OK) {
            ArrayList<Uri> path = data.getParcelableArrayListExtra("intent_path");
            if (path.size() > 0) {
                imagePath = path.get(0).toString();
                boolean isLoaded = showInterstitialIfLoaded();
                if (isLoaded) {
                    blendPending = true;
                } else {
                    openBlendActivity();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (firstBackPress) {
            // An empty string is the default when isRate was never stored.
            String isRate = getPreferences(Context.MODE_PRIVATE).getString("isRate", "");
            // Worked cases: an empty value shows the rate dialog, while N or Y shows the exit
            // toast. In every case the next back press finishes.
            switch (isRate) {
                case "N":
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.press_exit), Toast.LENGTH_SHORT).show();
                    break;
                case "":
                    showRateDialog();
                    break;
                default:
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.press_exit), Toast.LENGTH_SHORT).show();
                    break;

            }

            // Cleared even when the dialog is shown, so a back press after the dialog is gone
            // exits directly.
            firstBackPress = false;
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches the six buttons registered in onCreate.
        switch (view.getId()) {
            case R.id.ivgallery:
                openImagePicker();
                break;
            case R.id.ivcamera:
                openCamera();
                break;
            case R.id.ivrate:
                openPlayStore();
                break;
            case R.id.ivmygallery:
                // Same ad gate as a picked image: when an ad is shown, the gallery opens later
                // from the ad listener through galleryPending.
                boolean isLoaded = showInterstitialIfLoaded();
                if (isLoaded) {
                    galleryPending = true;
                } else {
                    openMyGallery();
                }
                break;
            case R.id.ivmore:
                try {
                    Intent moreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:Sample+Developer&c=apps"));
                    startActivity(moreIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.actvity_not_found), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ivshare:
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // Shares plain text: the share message followed by this app's store link.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.shaemessage) + "==>  https://play.google.com/store/apps/details?id=" + getPackageName());
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.actvity_not_found), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_old);
        ImageView appName = findViewById(R.id.appname);
        ImageView ivCamera = findViewById(R.id.ivcamera);
        galleryButton = findViewById(R.id.ivgallery);
        ImageView ivMyGallery = findViewById(R.id.ivmygallery);
        ImageView ivRate = findViewById(R.id.ivrate);
        ImageView ivshare = findViewById(R.id.ivshare);
        ImageView ivmore = findViewById(R.id.ivmore);
        notAvailableText = findViewById(R.id.txtnotavailable);
        galleryButton.setOnClickListener(this);
        ivCamera.setOnClickListener(this);
        ivMyGallery.setOnClickListener(this);
        ivRate.setOnClickListener(this);
        ivshare.setOnClickListener(this);
        ivmore.setOnClickListener(this);

        // Plays the title GIF. Both listener methods return false, so Glide still handles success
        // and failure itself.
        Glide.with(this).asGif().load(R.drawable.nameapp).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {

                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {

                return false;
            }
        }).into(appName);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.intertial_id));
        // The listener is attached before loadInterstitialAd runs below, so it is in place for the
        // load's callbacks.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Opens whichever screen was waiting on the ad, checking blend first, and clears
                // that flag so the screen opens only once.
                if (blendPending) {
                    blendPending = false;
                    openBlendActivity();
                } else if (galleryPending) {
                    galleryPending = false;
                    openMyGallery();
                }
            }

            // Continues with the action that was waiting behind the ad.
            @Override
            public void onAdClosed() {
                // The user has dismissed the ad, so the screen held back in onActivityResult or
                // onClick opens now.
                if (blendPending) {
                    blendPending = false;
                    openBlendActivity();
                } else if (galleryPending) {
                    galleryPending = false;
                    openMyGallery();
                }
            }
        });
        loadInterstitialAd();
        galleryRecycler = findViewById(R.id.rv_gallery);
        // A horizontal, non-reversed strip; SpacingItemDecoration adds space pixels around the
        // items.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        galleryRecycler.setLayoutManager(linearLayoutManager);
        int space = getResources().getDimensionPixelSize(R.dimen.one);
        galleryRecycler.addItemDecoration(new SpacingItemDecoration(space, 0, space));
        // This flag is written by Splash. Without the grant no folder is read, and the strip is
        // replaced by a message.
        if (BlendMeApplication.isStoragePermissionGranted) {
            // Saved creations are read from the Constants.FOLDER_NAME folder at the root of
            // external storage.
            galleryDir = new File(Environment.getExternalStorageDirectory()
                    + File.separator + Constants.FOLDER_NAME);
            loadGalleryImages();
        } else {
            notAvailableText.setVisibility(View.VISIBLE);
            notAvailableText.setText(R.string.youhavenotgivepermission);
        }
        // Shows the gallery tip unless the IsBubbleOnce preference reads true.
        boolean isTooltip = PreferenceHelper.getBoolean(getApplicationContext(), "IsBubbleOnce");
        if (!isTooltip) {
            showGalleryTip();
        }
    }
}
