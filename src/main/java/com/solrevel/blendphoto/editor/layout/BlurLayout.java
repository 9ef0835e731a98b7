/*
 * Runs a screen where the user brushes blur onto the photo held in BitmapHolder. onCreate inflates
 * the layout, checks that each needed view exists, and stores the views and bitmaps in fields,
 * several of them static. It then makes a blurred copy of the photo and wires the seek bars and
 * button listeners. Both seek bars report to onProgressChanged, which updates the brush preview
 * and either the blur radius or the brush radius ratio of the drawing view, then asks it to
 * recompute. Releasing the strength bar opens a warning dialog, and onDestroy clears the static
 * references.
 */
package com.solrevel.blendphoto.editor.layout;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import blur.BlurClickListener;
import blur.CloseClickListener;
import blur.ZoomClickListener;
import blur.EraserClickListener;
import blur.FitClickListener;
import blur.ResetClickListener;
import blur.SaveBlurClickListener;
import blur.WarningDialogClickListener;

import com.balysv.materialripple.MaterialRippleLayout;
import com.photoeditor.blendmephotoeditor.databinding.LayoutBlurBinding;
import com.google.android.renderscript.Toolkit;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.editor.draw.BlurBrushView;
import com.solrevel.blendphoto.editor.polish.PolishBlurView;

import common.BitmapHolder;

import utils.BackCallback;

import common.EditorBaseActivity;

public class BlurLayout extends EditorBaseActivity implements SeekBar.OnSeekBarChangeListener {

    public ImageView colorImageView,resetImageView,zoomImageView;
    public boolean isEdited;
    public static SeekBar brushSizeSeekBar,blurStrengthSeekBar;
    public static BlurBrushView brushView;
    public static Bitmap originalBitmap, blurredBitmap;
    public PolishBlurView drawingView;
    public BackCallback backPressedCallback;
    public int previousBlurStrength;
    public LayoutBlurBinding viewBindings;
    public static int screenWidth;
    public TextView textViewColor,textViewGray;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflated with no parent and not attached, so the root is handed to setContentView later
        // and also passed twice into the binding, once as root and once as the layout itself.
        View inflated = getLayoutInflater().inflate(R.layout.layout_blur, null, false);
        BlurBrushView brush = requireView(inflated, R.id.brushView);
        ConstraintLayout confirmLayout = requireView(inflated, R.id.constraint_layout_confirm);
        ConstraintLayout confirmBlurLayout = requireView(inflated, R.id.constraint_layout_confirm_blur);
        PolishBlurView drawing = requireView(inflated, R.id.drawingImageView);
        ImageView closeBlurView = requireView(inflated, R.id.imageViewCloseBlur);
        ImageView colorView = requireView(inflated, R.id.imageViewColor);
        ImageView fitView = requireView(inflated, R.id.imageViewFit);
        ImageView grayView = requireView(inflated, R.id.imageViewGray);
        ImageView resetView = requireView(inflated, R.id.imageViewReset);
        ImageView saveBlurView = requireView(inflated, R.id.imageViewSaveBlur);
        ImageView zoomView = requireView(inflated, R.id.imageViewZoom);
        ConstraintLayout dripLayout = requireView(inflated, R.id.linearLayoutDrip);
        LinearLayout optionLayout = requireView(inflated, R.id.linearLayoutOption);
        LinearLayout seekBarLayout = requireView(inflated, R.id.linearLayoutSeekBar);
        ConstraintLayout view = (ConstraintLayout) inflated;
        RelativeLayout blurLayout = requireView(inflated, R.id.relativeLayoutBlur);
        RelativeLayout containerLayout = requireView(inflated, R.id.relativeLayoutContainer);
        RelativeLayout effectLayout = requireView(inflated, R.id.relativeLayoutEffect);
        RelativeLayout eraserLayout = requireView(inflated, R.id.relativeLayoutEraser);
        MaterialRippleLayout rippleBackground = requireView(inflated, R.id.rippleBackground);
        MaterialRippleLayout rippleStyle = requireView(inflated, R.id.rippleStyle);
        SeekBar blurSeekBar = requireView(inflated, R.id.seekBarBlur);
        SeekBar sizeSeekBar = requireView(inflated, R.id.seekBarSize);
        TextView colorTextView = requireView(inflated, R.id.textViewColor);
        TextView grayTextView = requireView(inflated, R.id.textViewGray);

        viewBindings = new LayoutBlurBinding(view, brush, confirmLayout, confirmBlurLayout,
                drawing, closeBlurView, colorView, fitView, grayView,
                resetView, saveBlurView, zoomView, dripLayout, optionLayout,
                seekBarLayout, view, blurLayout, containerLayout,
                effectLayout, eraserLayout, rippleBackground, rippleStyle,
                blurSeekBar, sizeSeekBar, colorTextView, grayTextView);
        setContentView(view);
        // The display width goes into a public static field, so any class can read it after this
        // activity has been created.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        colorImageView = (ImageView) viewBindings.color;
        zoomImageView = (ImageView) viewBindings.zoom;
        resetImageView = (ImageView) viewBindings.gray;
        textViewColor = (TextView) viewBindings.colorText;
        textViewGray = (TextView) viewBindings.grayText;
        brushSizeSeekBar = (SeekBar) viewBindings.sizeSeekBar;
        blurStrengthSeekBar = (SeekBar) viewBindings.blurSeekBar;
        brushView = (BlurBrushView) viewBindings.brush;
        drawingView = (PolishBlurView) viewBindings.drawing;
        // Everything from the bitmaps to the click listeners is set up only when a bitmap was
        // handed over; with none, the views show but the seek bars and buttons do nothing, and
        // only the back callback is registered.
        Bitmap bitmap = BitmapHolder.bitmap;

        if (bitmap != null) {
            originalBitmap = bitmap;
            // The blurred copy is made once, at the drawing view's starting radius; changes to the
            // strength bar go through the drawing view's updateBlur rather than this field.
            blurredBitmap = Toolkit.INSTANCE.blur(bitmap, drawingView.blurRadius);

            brushView.setShapeRadiusRatio((float) brushSizeSeekBar.getProgress() / brushSizeSeekBar.getMax());

            brushSizeSeekBar.setMax(100);
            // This inverts the mapping in onProgressChanged, where the ratio is (progress + 10) /
            // radiusScale, so the bar starts at the drawing view's current brush size; the +10
            // keeps the smallest brush above zero.
            brushSizeSeekBar.setProgress((int) (drawingView.shapeRadiusRatio * drawingView.radiusScale) - 10);

            blurStrengthSeekBar.setMax(24);
            // The bar runs 0 to 24 and the radius is progress + 1, so the blur radius stays within
            // 1 to 25, the range Toolkit.blur accepts; for example, radius 10 puts the bar at 9.
            blurStrengthSeekBar.setProgress(drawingView.blurRadius - 1);

            brushSizeSeekBar.setOnSeekBarChangeListener(this);
            blurStrengthSeekBar.setOnSeekBarChangeListener(this);
            drawingView.initBlur();

            viewBindings.save.setOnClickListener(new SaveBlurClickListener(this));
            viewBindings.close.setOnClickListener(new CloseClickListener(this));
            viewBindings.eraser.setOnClickListener(new EraserClickListener(this));
            viewBindings.blurLayout.setOnClickListener(new BlurClickListener(this));
            viewBindings.reset.setOnClickListener(new ResetClickListener(this));
            viewBindings.fit.setOnClickListener(new FitClickListener(this));
            zoomImageView.setOnClickListener(new ZoomClickListener(this));
        }

        backPressedCallback = new BackCallback(this, 16);
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    // Looks up a child view of the inflated layout and fails with its resource name when it is absent.
    @SuppressWarnings("unchecked")
    private static <T extends View> T requireView(View root, int id) {
        View found = ViewBindings.findChildViewById(root, id);
        if (found == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Generic types are erased, so this cast checks nothing here; a view of the wrong type
        // fails with ClassCastException at the caller's assignment instead.
        return (T) found;
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // These fields are static, so without clearing them the views and bitmaps of a finished
        // activity would stay reachable after it is gone.
        brushSizeSeekBar = null;
        blurStrengthSeekBar = null;
        brushView = null;
        originalBitmap = null;
        blurredBitmap = null;
    }


    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The two bars are told apart by view ID because this activity is the listener for both.
        if (seekBar.getId() == R.id.seekBarBlur) {
            // With sizeMode off, the brush preview uses the drawing view's current radius ratio
            // and an alpha equal to the blur progress, from 0 to 24 out of 255, so it tracks blur
            // strength rather than size.
            brushView.sizeMode = false;
            brushView.setShapeRadiusRatio(drawingView.shapeRadiusRatio);
            brushView.paintHolder.paint.setAlpha(blurStrengthSeekBar.getProgress());
            brushView.invalidate();
            // Progress 0 gives radius 1, and progress 24 gives radius 25.
            drawingView.blurRadius = progress + 1;
            drawingView.updateBlur();
        } else if (seekBar.getId() == R.id.seekBarSize) {
            // Size mode draws the preview fully opaque and sets the same ratio on the preview and
            // the drawing view; progress 40, for example, gives 50 / radiusScale.
            brushView.sizeMode = true;
            brushView.paintHolder.paint.setAlpha(255);
            brushView.setShapeRadiusRatio((brushSizeSeekBar.getProgress() + 10) / drawingView.radiusScale);
            brushView.invalidate();
            drawingView.shapeRadiusRatio = (float) (brushSizeSeekBar.getProgress() + 10) / drawingView.radiusScale;
            drawingView.updateBlur();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.seekBarBlur) {
            // The strength from before the drag is saved on this activity, which is passed to the
            // warning dialog's listeners, so that value is still available after the bar has
            // moved.
            previousBlurStrength = blurStrengthSeekBar.getProgress();
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.seekBarBlur) {
            // A dialog opens each time a drag on the strength bar ends, whether or not the value
            // changed; releasing the size bar opens none.
            AlertDialog create = new AlertDialog.Builder(this, R.style.AlertDialogTheme).create();
            create.setTitle(getString(R.string.warning));
            create.setMessage(getString(R.string.warning_msg));
            // Button -1 is the positive button and -2 is the negative one; the listener gets this
            // activity and 1 for continue or 0 for cancel.
            create.setButton(-1, getResources().getString(R.string.continue_),new WarningDialogClickListener(this,1));
            create.setButton(-2, getResources().getString(R.string.cancel),new WarningDialogClickListener(this,0));
            create.show();
        }
    }
}
