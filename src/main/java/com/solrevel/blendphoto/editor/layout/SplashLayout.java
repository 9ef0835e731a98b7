/*
 * Runs a full-screen splash editor on the bitmap from BitmapHolder, keeping that original and a
 * desaturated copy that PolishSplashView draws from. Two seek bars are mapped to the view's brush
 * radius and opacity, and filter events from SplashAdapter rebuild the copy tinted with the chosen
 * color. The bitmaps, the brush preview and the size bar are static, so other classes reach them
 * through the class, and onDestroy clears them. The setup order matters: seek bar progress is set
 * before its listener is attached, and both bitmaps are assigned before drawingView.initialize()
 * is called.
 */
package com.solrevel.blendphoto.editor.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import splash.SaveClickListener;
import splash.CloseClickListener;
import splash.ManualClickListener;
import splash.ColorClickListener;
import splash.GrayClickListener;
import splash.FitClickListener;
import splash.ZoomClickListener;

import com.photoeditor.blendmephotoeditor.R;
import com.photoeditor.blendmephotoeditor.databinding.LayoutSplashBinding;
import com.solrevel.blendphoto.editor.draw.SplashBrushView;
import com.solrevel.blendphoto.editor.polish.PolishSplashView;


import java.util.Vector;

import common.BitmapHolder;

import utils.BackCallback;

import common.EditorBaseActivity;

import splash.FilterListener;
import splash.FilterEvent;
import splash.SplashAdapter;

/**
 * Serves as the change listener for both seek bars, telling them apart by view id, and as the
 * FilterListener that SplashAdapter is built with.
 */
public class SplashLayout extends EditorBaseActivity implements SeekBar.OnSeekBarChangeListener, FilterListener {
    /**
     * originalBitmap is the holder's bitmap itself; filteredBitmap is replaced by a new gray copy
     * on every filter event, and both are nulled in onDestroy.
     */
    public static Bitmap originalBitmap, filteredBitmap;
    public static SplashBrushView brushView;
    public static SeekBar sizeSeekBar;
    public RecyclerView effectsList;
    public ImageView grayButton,colorButton,manualButton,zoomButton;
    public RelativeLayout viewContainer;
    public TextView manualLabel,colorLabel,grayLabel;
    public PolishSplashView drawingView;
    /**
     * Width in pixels of the default display, read again on each onCreate.
     */
    public static int screenWidth;
    public SeekBar opacitySeekBar;
    /**
     * All editing setup depends on BitmapHolder.bitmap, but the back callback is registered either
     * way.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        LayoutSplashBinding root =LayoutSplashBinding .inflate(getLayoutInflater(),null,false);
        setContentView(root.getRoot());
        brushView = (SplashBrushView) root.brushView;
        savedStates = new Vector<>();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;

        drawingView = (PolishSplashView) root.drawingImageView;
        colorButton = root.imageViewColor;
        grayButton = root.imageViewGray;
        manualButton = root.imageViewManual;
        colorLabel = root.textViewColor;
        grayLabel = root.textViewGray;
        manualLabel = root.textViewManual;
        zoomButton = root.imageViewZoom;
        viewContainer = root.relativeLayoutView;
        sizeSeekBar = root.seekBarSize;
        opacitySeekBar=root.seekBarOpacity;

        // With no bitmap, the seek bars get no listeners, nothing is drawn and only the back
        // callback works.
        if(BitmapHolder.bitmap!=null) {
            // Size progress 0 to 100 becomes an on-screen radius of 10 to 110, and opacity
            // progress 0 to 240 becomes an opacity of 15 to 255.
            sizeSeekBar.setMax(100);
            opacitySeekBar.setMax(240);

            // Each bar gets the inverse of its change mapping below, truncated to an int, before the
            // change listeners are attached.
            sizeSeekBar.setProgress((int) (drawingView.radius * drawingView.scale) - 10);
            opacitySeekBar.setProgress(drawingView.opacity - 15);

            sizeSeekBar.setOnSeekBarChangeListener(this);
            opacitySeekBar.setOnSeekBarChangeListener(this);

            originalBitmap = BitmapHolder.bitmap;
            filteredBitmap = desaturate(originalBitmap);
            (drawingView).initialize();

            effectsList = (RecyclerView) root.rvSplashFrag;


            effectsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            effectsList.setAdapter(new SplashAdapter(this));
            effectsList.setVisibility(View.VISIBLE);

            // Each click listener is given this activity.
            root.imageViewSaveSplash.setOnClickListener(new SaveClickListener(this));

            root.imageViewCloseSplash.setOnClickListener(new CloseClickListener(this));

            root.relativeLayoutManual.setOnClickListener(new ManualClickListener(this));

            root.relativeLayoutColor.setOnClickListener(new ColorClickListener(this));

            root.relativeLayoutGray.setOnClickListener(new GrayClickListener(this));

            root.imageViewReset.setOnClickListener(new splash.ResetClickListener(this, 27));

            root.imageViewFit.setOnClickListener(new FitClickListener(this));

            root.imageViewZoom.setOnClickListener(new ZoomClickListener(this));
        }
        // Adding it with this activity as lifecycle owner ties the callback to the activity's
        // lifecycle, so the dispatcher drops it on destroy.
        backCallback = new BackCallback(this, 19);
        getOnBackPressedDispatcher().addCallback(this, backCallback);
    }
    /**
     * Both branches rebuild the tint from the original, so repeated picks never stack on an
     * earlier tint.
     */
    private void applyColorFilter(FilterEvent event) {
        int filterColor = event.color;

        // Tint a gray copy of the original with the channels of the chosen color
        if (event.selected) {
            SplashLayout.filteredBitmap = desaturate(SplashLayout.originalBitmap);
            Canvas canvas = new Canvas(SplashLayout.filteredBitmap);

            Paint paint = new Paint();
            // The 4x5 matrix scales each channel by the matching color component over 256. For
            // example, 0xFF8040C0 gives factors 0.5, 0.25, 0.75 and about 0.996 for alpha, so a
            // gray pixel of 200 becomes red 100, green 50 and blue 150.
            paint.setColorFilter(new ColorMatrixColorFilter(new float[] {(filterColor >> 16 & 0xFF) / 256f, 0, 0, 0, 0, 0, (filterColor >> 8 & 0xFF) / 256f, 0, 0, 0, 0, 0, (filterColor & 0xFF) / 256f, 0, 0, 0, 0, 0, (filterColor >> 24 & 0xFF) / 256f, 0}));
            // This draws the bitmap onto itself, which works because desaturate returns a new
            // mutable bitmap.
            canvas.drawBitmap(SplashLayout.filteredBitmap, 0, 0, paint);

            drawingView.splashBitmap = SplashLayout.filteredBitmap;
            // Copies the current transform into matrixValues before the view refreshes with the
            // new bitmap.
            drawingView.transformMatrix.getValues(drawingView.matrixValues);
            drawingView.refreshBitmap();
        } else {
            SplashLayout.filteredBitmap = desaturate(SplashLayout.originalBitmap);
            Canvas canvas = new Canvas(SplashLayout.filteredBitmap);

            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(new float[] { (filterColor >> 16 & 0xFF) / 256f, 0, 0, 0, 0, 0, (filterColor >> 8 & 0xFF) / 256f, 0, 0, 0, 0, 0, (filterColor & 0xFF) / 256f, 0, 0, 0, 0, 0, (filterColor >> 24 & 0xFF) / 256f, 0 }));
            canvas.drawBitmap(SplashLayout.filteredBitmap, 0, 0, paint);

            drawingView.splashBitmap = SplashLayout.filteredBitmap;
            drawingView.transformMatrix.getValues(drawingView.matrixValues);
            drawingView.refreshBitmap();
        }
    }
    @Override
    public void onFilterSelected(FilterEvent filterProperties) {
        applyColorFilter(filterProperties);
    }
    /**
     * A new empty vector is made on each onCreate, and nothing in this class reads it.
     */
    public static Vector<int[]> savedStates;

    /**
     * Draws the source through a zero-saturation matrix, which maps each pixel to its gray
     * luminance, into a new mutable ARGB_4444 bitmap that keeps 4 bits per channel. A null source
     * returns null.
     */
    public static Bitmap desaturate(Bitmap source) {
        if (source != null) {
            Bitmap gray = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(gray);
            Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0f);
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            canvas.drawBitmap(source, 0, 0, paint);
            return gray;
        }
        return source;
    }

    public BackCallback backCallback;


    /**
     * Runs for user drags and for setProgress calls alike, since fromUser is not checked.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.seekBarOpacity) {
            brushView.previewMode = false;
            brushView.setShapeRadiusRatio(drawingView.radius);
            // The preview alpha uses the raw progress, while the view's opacity adds 15. At
            // progress 100 the preview alpha is 100 and the opacity is 115.
            brushView.paintHolder.paint.setAlpha(opacitySeekBar.getProgress());
            brushView.invalidate();

            drawingView.opacity =progress+15;
            drawingView.updateBrush();
        } else if (seekBar.getId() == R.id.seekBarSize) {
            Log.wtf("radious :",""+sizeSeekBar.getProgress());

            // Dividing by scale keeps the on-screen radius at progress plus 10. For example,
            // progress 40 at scale 2 gives a radius of 25, which is 50 on screen.
            drawingView.radius = (float)(sizeSeekBar.getProgress()+10) / drawingView.scale;
            drawingView.updateBrush();
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Bitmap mutableBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GREEN);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        originalBitmap = null;
        filteredBitmap = null;
        brushView = null;
        sizeSeekBar = null;
    }
}
