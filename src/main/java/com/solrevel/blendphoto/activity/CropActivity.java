/*
 * Lets the user crop one image, with a choice of aspect ratio, rotation and flips. onCreate binds
 * every required view by hand and fails with a NullPointerException naming the first view it
 * cannot find. It then loads the image from the shared bitmap cache or through Glide, depending on
 * the launch extras. Ratio picks arrive through onRatioSelected and tool taps through onClick.
 * Saving starts an asynchronous crop whose result goes to CropCompleteListener. showLoading blocks
 * input around the Glide load and must be paired with showLoading(false), or the window stays
 * untouchable.
 */
package com.solrevel.blendphoto.activity;

import com.solrevel.blendphoto.PreferenceHelper;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.photoeditor.blendmephotoeditor.databinding.CropActivityBinding;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.editor.model.RatioModel;
import com.theartofdev.edmodo.cropper.CropImageView;


import utils.AppUtils;

import binding.ErrorViewBinding;

import com.bumptech.glide.request.RequestOptions;

import crop.ImageLoadListener;

import crop.CropCompleteListener;

import crop.RatioAdapter;
import crop.RatioSelectListener;

public class CropActivity extends AppCompatActivity implements RatioSelectListener, View.OnClickListener {

    /**
     * Built in onCreate from views found one by one, so it is null before onCreate finishes. Every
     * handler in this class reads views through it.
     */
    public CropActivityBinding binding;

    /**
     * Taken from the "type" extra in onCreate and defaults to 0 when the extra is absent.
     */
    public int cropType = 0;

    /**
     * Shows or hides a loading overlay and blocks/unblocks touches on the window.
     *
     * @param show true to show the loading overlay and block touches; false to hide it and allow touches again.
     */
    public final void showLoading(boolean show) {
        // setFlags is given the flag as its own mask, so only the touchable bit changes and other
        // window flags are kept.
        if (show) {
            // Block touches
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // Show loading overlay
            binding.loadingLayout.setVisibility(View.VISIBLE);
        } else {
            // Allow touches again
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // Hide loading overlay
            binding.loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onRatioSelected(RatioModel ratio) {
        // A 10 by 10 ratio is the free-crop entry: it unlocks the crop box instead of forcing a
        // square.
        if (ratio.getWidth() == 10 && ratio.getHeight() == 10) {
            ((CropImageView) binding.cropImageView).setFixedAspectRatio(false);
        } else {
            // For any other entry, for example 16 by 9, the box gets that ratio and is then
            // locked. The ratio is set before the lock so the locked box already has the new
            // shape.
            CropImageView cropImageView = (CropImageView) binding.cropImageView;
            int width = ratio.getWidth();
            int height = ratio.getHeight();
            cropImageView.setAspectRatio(width, height);
            cropImageView.setFixedAspectRatio(true);
            ((CropImageView) binding.cropImageView).setFixedAspectRatio(true);
        }
    }

    @Override
    public void onClick(View v) {

        // The ids tested below belong to the views that onCreate registers with this listener, so
        // each branch runs for one tool.
        int id = v.getId();
        // The -90 here and the 90 in the next branch turn the image in opposite directions, each
        // by a quarter turn.
        if (id == R.id.relativeLayoutRotate) {
            ((CropImageView) binding.cropImageView).rotateImage(-90);
        } else if (id == R.id.relativeLayouRotate90) {
            ((CropImageView) binding.cropImageView).rotateImage(90);
        } else if (id == R.id.relativeLayoutVFlip) {
            CropImageView cropImageView = (CropImageView) binding.cropImageView;
            // Each tap toggles the flip, so a second tap on the same control restores the previous
            // orientation.
            cropImageView.flipImageVertically();
        } else if (id == R.id.relativeLayoutHFlip) {
            // Like the vertical flip, a second tap undoes the horizontal flip.
            CropImageView cropImageView = (CropImageView) binding.cropImageView;
            cropImageView.flipImageHorizontally();
        } else if (id == R.id.ll_save) {
            ((CropImageView) binding.cropImageView).setOnCropImageCompleteListener(new CropCompleteListener(this, 25));
            ((CropImageView) binding.cropImageView).getCroppedImageAsync();
        } else if (id == R.id.close_icon) {
            // The caller receives RESULT_CANCELED with no data, so it can tell a dismissed screen
            // from a saved crop.
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!PreferenceHelper.getString(getApplicationContext(), "selected_local").equals("")) {
            AppUtils.setLocale(this, PreferenceHelper.getString(getApplicationContext(), "selected_local"));
        }

        // Inflated without a parent, so the root becomes the content view itself.
        View root = getLayoutInflater().inflate(R.layout.crop_activity, null, false);
        // missingId is updated before each lookup, so on failure it holds the first view that was
        // not found. For example, if the crop view is absent, the message names
        // crop_image_view_activity.
        int missingId = R.id.constraint_layout_confirm_adjust;
        // Each lookup nests inside the previous null check, so the binding is only built once all
        // views in the chain exist.
        ConstraintLayout confirmLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.constraint_layout_confirm_adjust);
        if (confirmLayout != null) {
            missingId = R.id.crop_image_view_activity;
            CropImageView cropImageView = (CropImageView) ViewBindings.findChildViewById(root, R.id.crop_image_view_activity);
            if (cropImageView != null) {
                missingId = R.id.image_view_tool_h;
                ImageView flipHIcon = (ImageView) ViewBindings.findChildViewById(root, R.id.image_view_tool_h);
                if (flipHIcon != null) {
                    missingId = R.id.image_view_tool_icon;
                    ImageView rotateIcon = (ImageView) ViewBindings.findChildViewById(root, R.id.image_view_tool_icon);
                    if (rotateIcon != null) {
                        missingId = R.id.image_view_tool_icon90;
                        ImageView rotate90Icon = (ImageView) ViewBindings.findChildViewById(root, R.id.image_view_tool_icon90);
                        if (rotate90Icon != null) {
                            missingId = R.id.image_view_tool_v;
                            ImageView flipVIcon = (ImageView) ViewBindings.findChildViewById(root, R.id.image_view_tool_v);
                            if (flipVIcon != null) {
                                missingId = R.id.linearLayoutRotate;
                                LinearLayout rotateLinearLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.linearLayoutRotate);
                                if (rotateLinearLayout != null) {
                                    missingId = R.id.recycler_view_ratio_activity;
                                    RecyclerView ratioRecyclerView = (RecyclerView) ViewBindings.findChildViewById(root,
                                            R.id.recycler_view_ratio_activity);
                                    if (ratioRecyclerView != null) {
                                        missingId = R.id.relativeLayouRotate90;
                                        RelativeLayout rotate90Layout = (RelativeLayout) ViewBindings.findChildViewById(root,
                                                R.id.relativeLayouRotate90);
                                        if (rotate90Layout != null) {
                                            missingId = R.id.relativeLayoutHFlip;
                                            RelativeLayout hFlipLayout = (RelativeLayout) ViewBindings.findChildViewById(root,
                                                    R.id.relativeLayoutHFlip);
                                            if (hFlipLayout != null) {
                                                missingId = R.id.relative_layout_loading;
                                                RelativeLayout loadingLayout = (RelativeLayout) ViewBindings.findChildViewById(root,
                                                        R.id.relative_layout_loading);
                                                if (loadingLayout != null) {
                                                    missingId = R.id.relativeLayoutRotate;
                                                    RelativeLayout rotateLayout = (RelativeLayout) ViewBindings.findChildViewById(root,
                                                            R.id.relativeLayoutRotate);
                                                    if (rotateLayout != null) {
                                                        missingId = R.id.relativeLayoutVFlip;
                                                        RelativeLayout vFlipLayout = (RelativeLayout) ViewBindings.findChildViewById(root,
                                                                R.id.relativeLayoutVFlip);
                                                        if (vFlipLayout != null) {
                                                            missingId = R.id.text_view_tool_name;
                                                            TextView toolNameText = (TextView) ViewBindings.findChildViewById(root,
                                                                    R.id.text_view_tool_name);
                                                            if (toolNameText != null) {
                                                                missingId = R.id.text_view_tool_name90;
                                                                TextView toolName90Text = (TextView) ViewBindings.findChildViewById(root,
                                                                        R.id.text_view_tool_name90);
                                                                if (toolName90Text != null) {
                                                                    missingId = R.id.top_bar;
                                                                    View topBarView = ViewBindings.findChildViewById(root, R.id.top_bar);
                                                                    if (topBarView != null) {
                                                                        // The top bar is an included layout, so it gets its
                                                                        // own nested binding, bound from the found view.
                                                                        ErrorViewBinding topBar = ErrorViewBinding.bind(topBarView);
                                                                        ConstraintLayout rootLayout = (ConstraintLayout) root;
                                                                        // The argument order must match the CropActivityBinding constructor,
                                                                        // because the code below reads views back by field.
                                                                        binding = new CropActivityBinding(rootLayout, confirmLayout, cropImageView,
                                                                                flipHIcon, rotateIcon, rotate90Icon, flipVIcon,
                                                                                rotateLinearLayout, ratioRecyclerView, rotate90Layout,
                                                                                hFlipLayout, loadingLayout, rotateLayout, vFlipLayout,
                                                                                toolNameText, toolName90Text, topBar);
                                                                        // The content view is set only after the binding
                                                                        // exists, because everything below reaches views
                                                                        // through binding.
                                                                        setContentView(rootLayout);

                                                                        // The adapter reports picks back to onRatioSelected
                                                                        // through this listener field.
                                                                        RatioAdapter ratioAdapter = new RatioAdapter();
                                                                        ratioAdapter.ratioSelectListener = this;
                                                                        ((RecyclerView) binding.ratioList).setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                                                                        ((RecyclerView) binding.ratioList).setAdapter(ratioAdapter);

                                                                        ((CropImageView) binding.cropImageView).setFixedAspectRatio(false);


                                                                        // Registered before any image is shown, so these
                                                                        // tools respond as soon as the screen appears.
                                                                        binding.rotateLayout2.setOnClickListener(this);
                                                                        binding.rotate90Layout.setOnClickListener(this);
                                                                        binding.flipVLayout.setOnClickListener(this);
                                                                        binding.flipHLayout.setOnClickListener(this);
                                                                        ((ImageView) ((ErrorViewBinding) binding.topBar).doneButton).setOnClickListener(this);
                                                                        // The overlay starts hidden. The Glide branch below
                                                                        // shows it again while the image loads.
                                                                        binding.loadingLayout.setVisibility(View.GONE);
                                                                        ((ImageView) ((ErrorViewBinding) binding.topBar).leadingView).setOnClickListener(this);
                                                                        // Needs the launching Intent to carry extras: the
                                                                        // image source and the crop type are both read from
                                                                        // this bundle.
                                                                        Bundle bundle = getIntent().getExtras();
                                                                        boolean isFromEdit = bundle.getBoolean("isFromEdit", false);
                                                                        // When isFromEdit is true, the caller must already
                                                                        // have stored the bitmap under "cutcrop" in the
                                                                        // application's bitmap cache. The image is then set
                                                                        // at once, with no loading overlay.
                                                                        if (isFromEdit)
                                                                        {
                                                                            Bitmap img = BlendMeApplication.bitmapCache.getBitmap("cutcrop");
                                                                            ((CropImageView) binding.cropImageView).setImageBitmap(img);
                                                                        }
                                                                        else {
                                                                            String imageUri = bundle.getString("imageUri");
                                                                            // Touches stay blocked from here until
                                                                            // showLoading(false) runs after the load, so a user
                                                                            // cannot crop an empty view.
                                                                            showLoading(true);
                                                                            // The application context ties the load to the app
                                                                            // rather than to this activity. submit() loads
                                                                            // outside any view, and the result reaches
                                                                            // ImageLoadListener.
                                                                            Glide.with(getApplicationContext())
                                                                                    .load(imageUri)
                                                                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                                                                                    .listener(new ImageLoadListener(this, 0))
                                                                                    .submit();
                                                                        }
                                                                        // Read after the image load has started, so the
                                                                        // asynchronous load does not depend on it.
                                                                        cropType = bundle.getInt("type",0);
                                                                        // The normal exit. Falling out of the nested checks
                                                                        // means some lookup returned null.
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns missingId into its full resource name for the message. A broken
        // layout then fails at once with the exact view named, rather than later in a handler.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));

    }
    @Override
    public final void onDestroy() {
        super.onDestroy();

    }
}
