/*
 * Loads the image cached under "BlendFinal", lets the user pick one of a fixed set of filters, and
 * shows the filtered result over the original at an adjustable opacity. onCreate builds a small
 * square icon from the image and starts PreviewGenerationTask, which runs applyFilter on that icon
 * once per filter index and labels each result with drawLabel, posting it to the matching
 * thumbnail as it finishes. ApplyFilterTask runs applyFilter on the full-size original for the
 * current filterIndex, composites it with overlayImage and hands it to effectView. SaveFilterTask
 * stores a bitmap under "filterBm" and finishes with RESULT_OK. onDestroy cancels whichever
 * background tasks are held.
 */
package com.solrevel.blendphoto.filters;

import photo.editor.filter.tools.BackClickListener;
import photo.editor.filter.tools.CancelListener;
import photo.editor.filter.tools.ConfirmClickListener;
import photo.editor.filter.tools.DiscardListener;
import photo.editor.filter.tools.FilterClickListener;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.effects.BitmapEffects;
import app.effects.EffectPalette;
import app.effects.FilterEngine;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.MainActivity;

import java.util.ArrayList;

public class Filters_Act extends Activity {

    /**
     * filterIndex selects the case in applyFilter that ApplyFilterTask uses, where 0 means the
     * unfiltered original; opacity is kept in 0 to 255 and is derived from the seek bar's
     * progress.
     */
    public int filterIndex = ZERO, opacity = 255;
    /**
     * Held so that onDestroy can cancel whichever of them is non-null.
     */
    public AsyncTask<?, ?, ?> previewTask, applyTask;
    public static final int ZERO = 0;
    public SeekBarCompat opacitySeek;
    public ImgView effectView;
    public ImageView backgroundView;

    public EffectPalette filterInfo = new EffectPalette();
    /**
     * Sized from filterIds, so position f here, in filterIds, in colors and in filterCodes, and
     * filter index f in applyFilter, all refer to the same filter.
     */
    public ImageView[] filterViews = new ImageView[filterInfo.filterIds.length];
    /**
     * Filled on the background thread, one entry per loop pass, so position i holds filter i's
     * preview when onProgressUpdate reads it.
     */
    public ArrayList<Bitmap> previews = new ArrayList<Bitmap>();

    /**
     * originalBitmap is the full-size image from the cache; effectBitmap holds the latest
     * composited filter result; iconBitmap is the small square copy used for every preview.
     */
    public Bitmap originalBitmap, effectBitmap, iconBitmap;
    public ProgressBar progressBar;
    public int roundSize, strokeSize;
    /**
     * Checked by onBackPressed to decide between a discard confirmation and leaving at once.
     */
    public boolean modified = false;
    public FilterEngine filterProcessor;
    public BitmapEffects blendHelper;

    // Draws a colored band with the filter name over the bottom third, then crops and rounds it as an icon.
    public Bitmap drawLabel(Bitmap src, int color, String text) {
        // Drawing goes onto a mutable copy, so the shared icon passed in is left untouched for the
        // next filter.
        Bitmap bitmap = src.copy(src.getConfig(), true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAlpha(255);
        // The band covers the lower third: for a height of 150 it runs from y = 100 to y = 150.
        canvas.drawRect(0, src.getHeight() - src.getHeight() / 3, src.getWidth(), src.getHeight(), paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text size is the smallest whole size at which the label is at least a quarter of the
        // image width wide.
        paint.setTextSize(measureTextSize(text, (float) (src.getWidth() * 0.25)));
        // The baseline sits at height minus height/6, which is the band's middle (125 for a height
        // of 150), so the centered text rises into the upper half of the band.
        canvas.drawText(text, src.getWidth() / 2, src.getHeight() - src.getHeight() / 6, paint);
        Bitmap b=cropToSquare(bitmap);
        return blendHelper.toCircle(b);
    }


    /**
     * Returns a new filtered bitmap for indices 0 to 32 by chaining FilterEngine and BitmapEffects
     * calls, and returns null for any other index because no case assigns a result. Texture cases
     * decode a drawable resource and stretch it to exactly the source's width and height with
     * filtering off, so that both inputs of a blend match pixel for pixel.
     */
    public Bitmap applyFilter(Bitmap source, int filterIndex) {
        Bitmap mutableBitmap = null;
        try {
            switch (filterIndex) {
                case 0:
                    // Returns the full-size originalBitmap whatever source is passed in, which is
                    // why the preview loop handles index 0 without calling this method.
                    mutableBitmap = originalBitmap;
                    break;
                case 1:
                    // Most cases pass the source through adjust with seven numeric arguments and
                    // then through enhance; only the argument values differ between those cases.
                    mutableBitmap = filterProcessor.enhance(filterProcessor.adjust(
                            source, -43, 1.34f,
                            114, 1.06f, 1.01f, 1.04f, 0.82f));
                    break;
                case 2:
                    mutableBitmap = filterProcessor.enhance(filterProcessor.adjust(source,
                            -64, 1.74f, 114, 1.10f, 1.06f, 1.06f, 0.75f));
                    break;
                case 3:
                    mutableBitmap = filterProcessor.desaturate(source);
                    break;
                case 4:
                    mutableBitmap = filterProcessor.enhance(filterProcessor.adjust(source, -57, 1.12f,
                            114, 1.10f, 1.06f, 1.11f, 0.76f));
                    break;
                case 5:
                    mutableBitmap = filterProcessor.warm(source);
                    break;
                case 6:
                    mutableBitmap = filterProcessor.cool(source);
                    break;
                case 7:
                    mutableBitmap = filterProcessor.enhance(filterProcessor.adjust(source, 7, 1.0f, 0,
                            1.10f, 1.06f, 1.13f, 1.09f));
                    break;
                case 8:
                    mutableBitmap = filterProcessor.enhance(filterProcessor.adjust(source, -125,
                            2.02f, 0, 1.10f, 1.06f, 1.13f, 0.83f));
                    break;
                case 9:
                    mutableBitmap = filterProcessor.enhance(filterProcessor.adjust(source, -34, 1.9f,
                            0, 1.10f, 1.06f, 1.13f, 0.83f));
                    break;
                case 10:
                    // The adjusted and enhanced image is blended with texture 4 after that texture
                    // has been stretched to the source's size.
                    mutableBitmap = filterProcessor.effects.blendWithMode(
                            filterProcessor.enhance(filterProcessor.adjust(source, 30, 1.0f, 0,
                                    1.10f, 1.06f, 1.13f, 0.73f)),
                            Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
                                    filterProcessor.context.getResources(), filterProcessor.textures[4]),
                                    source.getWidth(), source.getHeight(), false), 3);
                    break;
                case 11:
                    mutableBitmap = filterProcessor.enhance(filterProcessor.adjust(source, -3, 1.0f,
                            108, 1.49f, 1.26f, 1.13f, 0.83f));
                    break;
                case 12: {
                    BitmapEffects helper = filterProcessor.effects;
                    // A copy blurred with radius 10 is blended back onto the source, and the mix
                    // is then tinted with a fixed color.
                    mutableBitmap = filterProcessor.colorize(helper.blendWithMode(source,
                            helper.blur(source, 10, filterProcessor.context), 6), "#493c28", 7);
                    break;
                }
                case 13:
                    mutableBitmap = filterProcessor.colorize(filterProcessor.cool(source), "#ffffeb", 2);
                    break;
                case 14:
                    // A warmed copy is tinted twice and shaded, and the result is mixed with the
                    // untouched source.
                    mutableBitmap = filterProcessor.mix(source, filterProcessor.shade(
                            filterProcessor.colorize(filterProcessor.colorize(filterProcessor.warm(source),
                                    "#725546", 6), "#054e61", 5), 148));
                    break;
                case 15:
                    mutableBitmap = filterProcessor.enhance(filterProcessor.adjust(source, 7, 1.0f, 140,
                            1.57f, 1.16f, 0.84f, 0.77f));
                    break;
                case 16:
                    mutableBitmap = filterProcessor.enhance(filterProcessor.adjust(source, -80, 1.6f, 46,
                            1.49f, 1.16f, 0.84f, 0.77f));
                    break;
                case 17:
                    mutableBitmap = filterProcessor.enhance(filterProcessor.adjust(source, -74, 1.0f, 46,
                            1.48f, 1.16f, 0.84f, 0.77f));
                    break;
                case 18: {
                    // A solid layer the size of the source, filled with one color, acts as the
                    // second blend input.
                    Bitmap colorLayer = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                            Bitmap.Config.ARGB_4444);
                    colorLayer.eraseColor(Color.parseColor("#6c2133"));
                    mutableBitmap = filterProcessor.effects.blendWithMode(source, colorLayer, 5);
                    break;
                }
                case 19:
                    mutableBitmap = filterProcessor.enhance(filterProcessor.adjust(source, -16, 1.0f,
                            170, 1.17f, 0.97f, 1.27f, 0.85f));
                    break;
                case 20:
                    mutableBitmap = filterProcessor.effects.blendWithMode(source,
                            Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
                                    filterProcessor.context.getResources(), filterProcessor.textures[3]),
                                    source.getWidth(), source.getHeight(), false), 6);
                    break;
                case 21: {
                    Bitmap texture = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
                            filterProcessor.context.getResources(), filterProcessor.textures[2]),
                            source.getWidth(), source.getHeight(), false);
                    BitmapEffects helper = filterProcessor.effects;
                    // The same stretched texture is blended onto the image twice in a row with the
                    // same mode.
                    mutableBitmap = helper.blendWithMode(helper.blendWithMode(source, texture, 6), texture, 6);
                    break;
                }
                case 22:
                    mutableBitmap = filterProcessor.effects.blendWithMode(source,
                            Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
                                    filterProcessor.context.getResources(), filterProcessor.textures[1]),
                                    source.getWidth(), source.getHeight(), false), 6);
                    break;
                case 23:
                    // The desaturated and shaded copy is overlaid on the source, then two tints
                    // are applied in turn; case 28 follows the same chain with a different second
                    // color.
                    mutableBitmap = filterProcessor.colorize(filterProcessor.colorize(filterProcessor.effects.overlay(
                            source, filterProcessor.shade(filterProcessor.desaturate(source), 90)),
                            "#3f0f40", 7), "#81ae80", 6);
                    break;
                case 24:
                    mutableBitmap = filterProcessor.effects.blendWithMode(source,
                            Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
                                    filterProcessor.context.getResources(), filterProcessor.textures[0]),
                                    source.getWidth(), source.getHeight(), false), 6);
                    break;
                case 25:
                    mutableBitmap = filterProcessor.effects.overlay(source, filterProcessor.shade(
                            filterProcessor.enhance(filterProcessor.adjust(source, -37, 1.83f,
                                    71, .74f, .90f, 1.35f, 0.85f)), 128));
                    break;
                case 26:
                    mutableBitmap = filterProcessor.colorize(source, "#3d107b", 7);
                    break;
                case 27:
                    mutableBitmap = filterProcessor.colorize(filterProcessor.colorize(filterProcessor.effects.overlay(
                            source, filterProcessor.shade(filterProcessor.glow(source, 1, 80), 90)),
                            "#724549", 5), "#834d69", 6);
                    break;
                case 28:
                    mutableBitmap = filterProcessor.colorize(filterProcessor.colorize(filterProcessor.effects.overlay(
                            source, filterProcessor.shade(filterProcessor.desaturate(source), 90)),
                            "#3f0f40", 7), "#80aeab", 6);
                    break;
                case 29:
                    mutableBitmap = filterProcessor.colorize(source, "#205a85", 6);
                    break;
                case 30:
                    mutableBitmap = filterProcessor.fade(source);
                    break;
                case 31: {
                    // This case uses the app's own old_paper drawable rather than an entry of
                    // textures, blended over a grayscale copy.
                    Bitmap paper = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
                            filterProcessor.context.getResources(), R.drawable.old_paper),
                            source.getWidth(), source.getHeight(), false);
                    BitmapEffects helper = filterProcessor.effects;
                    mutableBitmap = helper.blendWithMode(helper.toGrayscale(source), paper, 2);
                    break;
                }
                case 32: {
                    Bitmap colorLayer = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                            Bitmap.Config.ARGB_4444);
                    colorLayer.eraseColor(Color.parseColor("#bd59d4"));
                    // The solid color layer is shaded before the blend, unlike case 18, which
                    // blends it unchanged.
                    mutableBitmap = filterProcessor.effects.blendWithMode(source,
                            filterProcessor.shade(colorLayer, 100), 5);
                    break;
                }
            }
        } catch (Exception e) {
            // Any Exception inside a case returns the input unchanged, so callers get an
            // unfiltered image instead of an error; an Error such as OutOfMemoryError is not an
            // Exception and is not caught here.
            return source;
        }

        return mutableBitmap;
    }

    /**
     * Cuts a piece of foreground the size of background from its center and paints it over a copy
     * of background. For example, with a 1000-wide foreground and an 800-wide background, x = 500
     * - 400 = 100. From ApplyFilterTask both bitmaps are the same size, so x and y are 0 and the
     * whole filtered image is used.
     */
    public Bitmap overlayImage(Bitmap background, Bitmap foreground) {
        Bitmap bitmap = null;
        try {

            int x = (foreground.getWidth() / 2) - background.getWidth() / 2;
            // x is clamped to 0 when the foreground is narrower than the background; y is not
            // clamped, so a crop that falls outside the foreground throws and ends in the catch
            // block.
            if (x <= -1) {
                x = 0;
            }
            int y = (foreground.getHeight() / 2) - background.getHeight() / 2;
            Bitmap bmOverlay = Bitmap.createBitmap(foreground, x, y,
                    background.getWidth(), background.getHeight());

            bitmap = Bitmap.createBitmap(background.getWidth(),
                    background.getHeight(), background.getConfig());
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(background, 0, 0, null);

            Paint paint = new Paint();
            // With CLAMP tiling and a rectangle exactly the size of bmOverlay, which equals the
            // background's size, the shader covers the whole canvas; SRC_OVER lets the overlay's
            // alpha reveal the background beneath it.
            BitmapShader shader = new BitmapShader(bmOverlay,
                    Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setXfermode(new PorterDuffXfermode(
                    PorterDuff.Mode.SRC_OVER));
            canvas.drawRect(0, 0, bmOverlay.getWidth(), bmOverlay.getHeight(),
                    paint);
        } catch (Exception exe) {
            // The toast is posted to the UI thread because this method is called from
            // doInBackground.
            runOnUiThread(() -> Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_try_again), Toast.LENGTH_LONG).show());
            return background;
        }
        return bitmap;
    }

    /**
     * Returns the centered square whose side is the shorter dimension. A 400×300 bitmap is cut
     * from x = 200 - 150 = 50, giving 300×300; a 300×400 bitmap is cut from y = 50. If
     * createBitmap throws, the input is returned uncropped.
     */
    public Bitmap cropToSquare(Bitmap bitmap) {
        Bitmap croppedBitmap = null;
        if (bitmap.getWidth() >= bitmap.getHeight()) {
            try {
                croppedBitmap = Bitmap.createBitmap(bitmap,
                        bitmap.getWidth() / 2 - bitmap.getHeight() / 2, 0,
                        bitmap.getHeight(), bitmap.getHeight());
            } catch (Exception e) {
                return croppedBitmap = bitmap;
            }
        } else {
            try {
                croppedBitmap = Bitmap.createBitmap(bitmap, 0,
                        bitmap.getHeight() / 2 - bitmap.getWidth() / 2,
                        bitmap.getWidth(), bitmap.getWidth());
            } catch (Exception e) {
                return croppedBitmap = bitmap;
            }
        }
        return croppedBitmap;
    }

    /**
     * Searches linearly, raising the size by 1 from 1 until the measured width reaches textWidth,
     * so the result is at least 1 and the number of passes grows with the target width.
     */
    public final int measureTextSize(String text, float textWidth) {
        Paint paint = new Paint();
        int size = 0;
        do {
            size++;
            paint.setTextSize(size);
        } while (paint.measureText(text) < textWidth);
        return size;
    }

    @Override
    public void onBackPressed() {

        // With unsaved changes the user must confirm: the positive button goes to DiscardListener
        // and the negative to CancelListener; otherwise the activity slides out and finishes at
        // once.
        if (modified) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    Filters_Act.this);
            builder.setMessage(R.string.alert_changes_dialog);
            builder.setPositiveButton(R.string.yes,
                    new DiscardListener(this));
            builder.setNegativeButton(R.string.no,
                    CancelListener.INSTANCE);
            builder.setCancelable(true);
            builder.show();
        } else {
            // The transition is set before finish so the exit uses the slide animation.
            overridePendingTransition(R.anim.slide_in_left,
                    R.anim.slide_out_right);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filters);
        effectView = findViewById(R.id.Filters_imageV);
        backgroundView = findViewById(R.id.Filters_BGImgv);
        opacitySeek = findViewById(R.id.Filter_Opacity_Seek);

        ImageView backBtn = findViewById(R.id.Filters_Back_Btn);
        ImageView trueBtn = findViewById(R.id.Filters_True_Btn);
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        roundSize = getResources().getInteger(
                R.integer.Filters_View_Icon_Round_Size);
        strokeSize = getResources().getInteger(
                R.integer.Filters_View_Icon_Stroke_Size);

        filterProcessor = new FilterEngine(this);
        blendHelper = new BitmapEffects();

        for (int f = 0; f < filterInfo.filterIds.length; f++) {
            filterViews[f] = (ImageView) findViewById(filterInfo.filterIds[f]);
        }

        // Everything below depends on this cached bitmap; when it is null, only a toast is shown,
        // and no listener is attached and no preview task starts.
        originalBitmap = BlendMeApplication.bitmapCache.getBitmap("BlendFinal");
        if (originalBitmap != null) {
            // The icon is a center square scaled to the icon-size resource, and every preview is
            // filtered from this small copy rather than the full image.
            iconBitmap = Bitmap.createScaledBitmap(cropToSquare(originalBitmap), getResources().getInteger(R.integer.Filters_View_Icon_Size), getResources().getInteger(R.integer.Filters_View_Icon_Size), false);

            backgroundView
                    .setImageDrawable(new BitmapDrawable(Resources.getSystem(),
                            originalBitmap));
            // effectView can only be sized after backgroundView has been measured, so the sizing
            // waits for the first pre-draw pass.
            backgroundView.getViewTreeObserver().addOnPreDrawListener(
                    new LayoutPreDrawListener());

            for (int q = 0; q < filterViews.length; q++) {
                // Each thumbnail's listener receives its own index q, which matches the filter
                // index used by applyFilter.
                filterViews[q].setOnClickListener(new FilterClickListener(
                        Filters_Act.this, q));
            }

            opacitySeek
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }

                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        public void onProgressChanged(SeekBar seekBar,
                                                      int progress, boolean fromUser) {
                            // Maps progress to alpha by multiplying by 2.55 and truncating:
                            // progress 100 gives 255, progress 50 gives 127.
                            opacity = (int) (progress * 2.55);
                            effectView.setOpacity(opacity);
                        }
                    });

            backBtn.setOnClickListener(new BackClickListener(this));
            trueBtn.setOnClickListener(new ConfirmClickListener(this));
            // Until its preview arrives, every thumbnail shows the same unfiltered circular icon.
            Bitmap src = blendHelper.toCircle(cropToSquare(iconBitmap));
            for (int ff = 0; ff < filterInfo.filterIds.length; ff++) {
                filterViews[ff].setBackground(new BitmapDrawable(getResources(), src));

            }
            // Executed with no arguments, as doInBackground ignores its parameters and reads the
            // activity's fields.
            previewTask = new PreviewGenerationTask().execute();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.image_not_found), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Stores bitmaps[0] in the application cache under "filterBm", then returns RESULT_OK to the
     * caller and closes the activity.
     */
    public class SaveFilterTask extends AsyncTask<Bitmap, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Bitmap... bitmaps) {

            // The cache write runs on the background thread while the progress bar stays visible.
            BlendMeApplication.bitmapCache.put("filterBm", bitmaps[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressBar.setVisibility(View.INVISIBLE);
            Class c;

            c = MainActivity.class;


            // The Intent is only attached as result data through setResult; it does not start
            // MainActivity.
            Intent intent = new Intent(Filters_Act.this, c);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    //------------function class for making the second view image-----------------//

    public class ApplyFilterTask extends AsyncTask<Void, Void, Bitmap> {
        /**
         * Shows the progress bar on the UI thread before the full-size filter runs.
         */
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap result = null;
            try {
                // Filters the full-size original at the current filterIndex; an index with no case
                // returns null, the getWidth call below then throws, and the outer catch falls
                // back to the original.
                Bitmap filtered = applyFilter(originalBitmap, filterIndex);
                Bitmap tempImg = null;
                try {
                    // The filtered image is redrawn onto a fresh bitmap of the same size and
                    // config at full alpha; if that fails, the filtered bitmap itself is used.
                    tempImg = Bitmap.createBitmap(filtered.getWidth(),
                            filtered.getHeight(), filtered.getConfig());
                    Canvas stitchCanvas = new Canvas(tempImg);
                    Paint paint = new Paint();
                    paint.setAlpha(255);
                    stitchCanvas.drawBitmap(filtered, 0, 0, paint);
                } catch (Exception ee) {
                    tempImg = filtered;
                }
                // Using the original as background makes the result exactly the original's size;
                // effectBitmap is written here on the background thread.
                effectBitmap = overlayImage(originalBitmap, tempImg);
                result = effectBitmap;
            } catch (Exception ee) {
                // Any failure in filtering or compositing shows the unfiltered original instead.
                result = originalBitmap;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                effectView.setEffectedImage(bitmap);
                // Index 0 means no filter, so effectBitmap is cleared even though the original is
                // still shown.
                if (filterIndex == 0)
                    effectBitmap = null;
            }
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    public class PreviewGenerationTask extends AsyncTask<Bitmap, Integer, Void> {

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Clearing happens after the progress updates have set each thumbnail, and each
            // BitmapDrawable keeps its own reference to its bitmap.
            previews.clear();
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Bitmap... params) {
            for (int i = 0; i < filterViews.length; i++) {
                // Checked once per filter, so a cancel from onDestroy stops the loop before the
                // next filter, while a filter already running finishes.
                if (isCancelled()) {
                    break;
                }

                // Index 0 labels the icon directly, because applyFilter with 0 would return the
                // full-size original rather than a filtered icon.
                if (i == 0) {
                    previews.add(drawLabel(iconBitmap,
                            filterInfo.colors[i], filterInfo.filterCodes[i]));
                } else {
                    previews.add(drawLabel(applyFilter(iconBitmap, i),
                            filterInfo.colors[i], filterInfo.filterCodes[i]));
                }
                // Published only after the add, so previews.get(i) exists when onProgressUpdate
                // runs on the UI thread.
                publishProgress(i);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... index) {

            filterViews[index[0]].setBackground(new BitmapDrawable(getResources(), previews.get(index[0])));

        }

    }

    public class LayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

        @SuppressWarnings("deprecation")
        @Override
        public boolean onPreDraw() {
            // The listener removes itself first so the sizing runs only on the first pre-draw.
            backgroundView.getViewTreeObserver()
                    .removeOnPreDrawListener(this);
            int finalHeight = backgroundView
                    .getMeasuredHeight();
            int finalWidth = backgroundView.getMeasuredWidth();
            // Dimensions fall back to 0 only when both are negative; a single negative value is
            // passed through unchanged.
            if (finalWidth < 0 && finalHeight < 0) {
                finalWidth = 0;
                finalHeight = 0;
            }

            // effectView takes the same measured size as backgroundView and is centered in its
            // FrameLayout, so the two images line up.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(finalWidth,
                    finalHeight, Gravity.CENTER);
            effectView.setLayoutParams(lp);
            effectView.setImage(originalBitmap);
            effectView.setAvailability(true);
            // Returning true lets the current draw pass go ahead.
            return true;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) also interrupts the worker thread, and PreviewGenerationTask checks
        // isCancelled between filters.
        if (previewTask != null) {
            previewTask.cancel(true);
        }
        if (applyTask != null) {
            applyTask.cancel(true);
        }
    }
}
