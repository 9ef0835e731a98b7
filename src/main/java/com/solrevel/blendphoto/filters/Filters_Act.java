package com.solrevel.blendphoto.filters;

import photo.editor.filter.tools.BackClickListener;
import photo.editor.filter.tools.BlendHelper;
import photo.editor.filter.tools.CancelListener;
import photo.editor.filter.tools.ConfirmClickListener;
import photo.editor.filter.tools.DiscardListener;
import photo.editor.filter.tools.FilterClickListener;
import photo.editor.filter.tools.FilterInfo;
import photo.editor.filter.tools.FilterProcessor;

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

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.MainActivity;

import java.util.ArrayList;

public class Filters_Act extends Activity {

    public int filterIndex = ZERO, opacity = 255;
    public static final int ZERO = 0;
    public SeekBarCompat opacitySeek;
    public ImgView effectView;
    public ImageView backgroundView;

    public FilterInfo filterInfo = new FilterInfo();
    public ImageView[] filterViews = new ImageView[filterInfo.viewIds.length];
    public ArrayList<Bitmap> previews = new ArrayList<Bitmap>();

    public Bitmap originalBitmap, effectBitmap, iconBitmap;
    public ProgressBar progressBar;
    public int roundSize, strokeSize;
    public boolean modified = false;
    public FilterProcessor filterProcessor;
    public BlendHelper blendHelper;

    // Draws a colored band with the filter name over the bottom third, then crops and rounds it as an icon.
    public Bitmap drawLabel(Bitmap src, int color, String text) {
        Bitmap bitmap = src.copy(src.getConfig(), true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAlpha(255);
        canvas.drawRect(0, src.getHeight() - src.getHeight() / 3, src.getWidth(), src.getHeight(), paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(measureTextSize(text, (float) (src.getWidth() * 0.25)));
        canvas.drawText(text, src.getWidth() / 2, src.getHeight() - src.getHeight() / 6, paint);
        Bitmap b=cropToSquare(bitmap);
        return blendHelper.makeRounded(b);
    }


    public Bitmap applyFilter(Bitmap source, int filterIndex) {
        Bitmap mutableBitmap = null;
        try {
            modified = true;
            switch (filterIndex) {
                case 0:
                    modified = false;
                    mutableBitmap = originalBitmap;
                    break;
                case 1:
                    mutableBitmap = filterProcessor.enhance(filterProcessor.adjustColor(
                            source, -43, 1.34f,
                            114, 1.06f, 1.01f, 1.04f, 0.82f));
                    break;
                case 2:
                    mutableBitmap = filterProcessor.enhance(filterProcessor.adjustColor(source,
                            -64, 1.74f, 114, 1.10f, 1.06f, 1.06f, 0.75f));
                    break;
                case 3:
                    mutableBitmap = filterProcessor.applyMono(source);
                    break;
                case 4:
                    mutableBitmap = filterProcessor.enhance(filterProcessor.adjustColor(source, -57, 1.12f,
                            114, 1.10f, 1.06f, 1.11f, 0.76f));
                    break;
                case 5:
                    mutableBitmap = filterProcessor.applyWarm(source);
                    break;
                case 6:
                    mutableBitmap = filterProcessor.applyFade(source);
                    break;
                case 7:
                    mutableBitmap = filterProcessor.enhance(filterProcessor.adjustColor(source, 7, 1.0f, 0,
                            1.10f, 1.06f, 1.13f, 1.09f));
                    break;
                case 8:
                    mutableBitmap = filterProcessor.enhance(filterProcessor.adjustColor(source, -125,
                            2.02f, 0, 1.10f, 1.06f, 1.13f, 0.83f));
                    break;
                case 9:
                    mutableBitmap = filterProcessor.enhance(filterProcessor.adjustColor(source, -34, 1.9f,
                            0, 1.10f, 1.06f, 1.13f, 0.83f));
                    break;
                case 10:
                    mutableBitmap = filterProcessor.blendHelper.blend(
                            filterProcessor.enhance(filterProcessor.adjustColor(source, 30, 1.0f, 0,
                                    1.10f, 1.06f, 1.13f, 0.73f)),
                            Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
                                    filterProcessor.context.getResources(), filterProcessor.textureIds[4]),
                                    source.getWidth(), source.getHeight(), false), 3);
                    break;
                case 11:
                    mutableBitmap = filterProcessor.enhance(filterProcessor.adjustColor(source, -3f, 1.0f,
                            108, 1.49f, 1.26f, 1.13f, 0.83f));
                    break;
                case 12: {
                    BlendHelper helper = filterProcessor.blendHelper;
                    mutableBitmap = filterProcessor.tint(helper.blend(source,
                            helper.blur(source, 10.0f, filterProcessor.context), 6), "#493c28", 7);
                    break;
                }
                case 13:
                    mutableBitmap = filterProcessor.tint(filterProcessor.applyFade(source), "#ffffeb", 2);
                    break;
                case 14:
                    mutableBitmap = filterProcessor.combine(source, filterProcessor.withAlpha(
                            filterProcessor.tint(filterProcessor.tint(filterProcessor.applyWarm(source),
                                    "#725546", 6), "#054e61", 5), 148));
                    break;
                case 15:
                    mutableBitmap = filterProcessor.enhance(filterProcessor.adjustColor(source, 7f, 1.0f, 140,
                            1.57f, 1.16f, 0.84f, 0.77f));
                    break;
                case 16:
                    mutableBitmap = filterProcessor.enhance(filterProcessor.adjustColor(source, -80f, 1.6f, 46,
                            1.49f, 1.16f, 0.84f, 0.77f));
                    break;
                case 17:
                    mutableBitmap = filterProcessor.enhance(filterProcessor.adjustColor(source, -74, 1.0f, 46,
                            1.48f, 1.16f, 0.84f, 0.77f));
                    break;
                case 18: {
                    Bitmap colorLayer = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                            Bitmap.Config.ARGB_4444);
                    colorLayer.eraseColor(Color.parseColor("#6c2133"));
                    mutableBitmap = filterProcessor.blendHelper.blend(source, colorLayer, 5);
                    break;
                }
                case 19:
                    mutableBitmap = filterProcessor.enhance(filterProcessor.adjustColor(source, -16, 1.0f,
                            170, 1.17f, 0.97f, 1.27f, 0.85f));
                    break;
                case 20:
                    mutableBitmap = filterProcessor.blendHelper.blend(source,
                            Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
                                    filterProcessor.context.getResources(), filterProcessor.textureIds[3]),
                                    source.getWidth(), source.getHeight(), false), 6);
                    break;
                case 21: {
                    Bitmap texture = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
                            filterProcessor.context.getResources(), filterProcessor.textureIds[2]),
                            source.getWidth(), source.getHeight(), false);
                    BlendHelper helper = filterProcessor.blendHelper;
                    mutableBitmap = helper.blend(helper.blend(source, texture, 6), texture, 6);
                    break;
                }
                case 22:
                    mutableBitmap = filterProcessor.blendHelper.blend(source,
                            Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
                                    filterProcessor.context.getResources(), filterProcessor.textureIds[1]),
                                    source.getWidth(), source.getHeight(), false), 6);
                    break;
                case 23:
                    mutableBitmap = filterProcessor.tint(filterProcessor.tint(filterProcessor.blendHelper.overlay(
                            source, filterProcessor.withAlpha(filterProcessor.applyMono(source), 90)),
                            "#3f0f40", 7), "#81ae80", 6);
                    break;
                case 24:
                    mutableBitmap = filterProcessor.blendHelper.blend(source,
                            Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
                                    filterProcessor.context.getResources(), filterProcessor.textureIds[0]),
                                    source.getWidth(), source.getHeight(), false), 6);
                    break;
                case 25:
                    mutableBitmap = filterProcessor.blendHelper.overlay(source, filterProcessor.withAlpha(
                            filterProcessor.enhance(filterProcessor.adjustColor(source, -37f, 1.83f,
                                    71, .74f, .90f, 1.35f, 0.85f)), 128));
                    break;
                case 26:
                    mutableBitmap = filterProcessor.tint(source, "#3d107b", 7);
                    break;
                case 27:
                    mutableBitmap = filterProcessor.tint(filterProcessor.tint(filterProcessor.blendHelper.overlay(
                            source, filterProcessor.withAlpha(filterProcessor.adjustLevels(source, 1.0f, 80.0f), 90)),
                            "#724549", 5), "#834d69", 6);
                    break;
                case 28:
                    mutableBitmap = filterProcessor.tint(filterProcessor.tint(filterProcessor.blendHelper.overlay(
                            source, filterProcessor.withAlpha(filterProcessor.applyMono(source), 90)),
                            "#3f0f40", 7), "#80aeab", 6);
                    break;
                case 29:
                    mutableBitmap = filterProcessor.tint(source, "#205a85", 6);
                    break;
                case 30:
                    mutableBitmap = filterProcessor.applyRetro(source);
                    break;
                case 31: {
                    Bitmap paper = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
                            filterProcessor.context.getResources(), R.drawable.old_paper),
                            source.getWidth(), source.getHeight(), false);
                    BlendHelper helper = filterProcessor.blendHelper;
                    mutableBitmap = helper.blend(helper.desaturate(source), paper, 2);
                    break;
                }
                case 32: {
                    Bitmap colorLayer = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                            Bitmap.Config.ARGB_4444);
                    colorLayer.eraseColor(Color.parseColor("#bd59d4"));
                    mutableBitmap = filterProcessor.blendHelper.blend(source,
                            filterProcessor.withAlpha(colorLayer, 100), 5);
                    break;
                }
            }
        } catch (Exception e) {
            return source;
        }

        return mutableBitmap;
    }

    public Bitmap overlayImage(Bitmap background, Bitmap foreground) {
        Bitmap bitmap = null;
        try {

            int x = (foreground.getWidth() / 2) - background.getWidth() / 2;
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
            BitmapShader shader = new BitmapShader(bmOverlay,
                    Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setXfermode(new PorterDuffXfermode(
                    PorterDuff.Mode.SRC_OVER));
            canvas.drawRect(0, 0, bmOverlay.getWidth(), bmOverlay.getHeight(),
                    paint);
        } catch (Exception exe) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_try_again), Toast.LENGTH_LONG).show();
            return background;
        }
        return bitmap;
    }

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
            overridePendingTransition(R.anim.slide_in_left,
                    R.anim.slide_out_right);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filters);
        effectView = (ImgView) findViewById(R.id.Filters_imageV);
        backgroundView = (ImageView) findViewById(R.id.Filters_BGImgv);
        opacitySeek = (SeekBarCompat) findViewById(R.id.Filter_Opacity_Seek);

        ImageView backBtn = (ImageView) findViewById(R.id.Filters_Back_Btn);
        ImageView trueBtn = (ImageView) findViewById(R.id.Filters_True_Btn);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        roundSize = getResources().getInteger(
                R.integer.Filters_View_Icon_Round_Size);
        strokeSize = getResources().getInteger(
                R.integer.Filters_View_Icon_Stroke_Size);

        filterProcessor = new FilterProcessor(this);
        blendHelper = new BlendHelper();

        for (int f = 0; f < filterInfo.viewIds.length; f++) {
            filterViews[f] = (ImageView) findViewById(filterInfo.viewIds[f]);
        }

        originalBitmap = BlendMeApplication.bitmapCache.getBitmap("BlendFinal");
        if (originalBitmap != null) {
            iconBitmap = Bitmap.createScaledBitmap(cropToSquare(originalBitmap), getResources().getInteger(R.integer.Filters_View_Icon_Size), getResources().getInteger(R.integer.Filters_View_Icon_Size), false);

            backgroundView
                    .setImageDrawable(new BitmapDrawable(Resources.getSystem(),
                            originalBitmap));
            backgroundView.getViewTreeObserver().addOnPreDrawListener(
                    new LayoutPreDrawListener());

            for (int q = 0; q < filterViews.length; q++) {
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
                            opacity = (int) (progress * 2.55);
                            effectView.setOpacity(opacity);
                        }
                    });

            backBtn.setOnClickListener(new BackClickListener(this));
            trueBtn.setOnClickListener(new ConfirmClickListener(this));
            Bitmap src = blendHelper.makeRounded(cropToSquare(iconBitmap));
            for (int ff = 0; ff < filterInfo.viewIds.length; ff++) {
                filterViews[ff].setBackground(new BitmapDrawable(getResources(), src));

            }
            new PreviewGenerationTask().execute();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.image_not_found), Toast.LENGTH_LONG).show();
        }
    }


    public class SaveFilterTask extends AsyncTask<Bitmap, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Bitmap... bitmaps) {

            BlendMeApplication.bitmapCache.put("filterBm", bitmaps[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressBar.setVisibility(View.INVISIBLE);
            Class c;

            c = MainActivity.class;


            Intent intent = new Intent(Filters_Act.this, c);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    //------------function class for making the second view image-----------------//

    public class ApplyFilterTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap result = null;
            try {
                Bitmap filtered = applyFilter(originalBitmap, filterIndex);
                Bitmap tempImg = null;
                try {
                    tempImg = Bitmap.createBitmap(filtered.getWidth(),
                            filtered.getHeight(), filtered.getConfig());
                    Canvas stitchCanvas = new Canvas(tempImg);
                    Paint paint = new Paint();
                    paint.setAlpha(255);
                    stitchCanvas.drawBitmap(filtered, 0, 0, paint);
                } catch (Exception ee) {
                    tempImg = filtered;
                }
                Bitmap result1 = overlayImage(originalBitmap, tempImg);
                effectBitmap = result1;
                result = effectBitmap;
            } catch (Exception ee) {
                result = originalBitmap;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                effectView.setEffectedImage(bitmap);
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
            previews.clear();
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Bitmap... params) {
            for (int i = 0; i < filterViews.length; i++) {


                if (i == 0) {
                    previews.add(drawLabel(iconBitmap,
                            filterInfo.colors[i], filterInfo.names[i]));
                } else {
                    previews.add(drawLabel(applyFilter(iconBitmap, i),
                            filterInfo.colors[i], filterInfo.names[i]));
                }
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
            backgroundView.getViewTreeObserver()
                    .removeOnPreDrawListener(this);
            int finalHeight = backgroundView
                    .getMeasuredHeight();
            int finalWidth = backgroundView.getMeasuredWidth();
            if (finalWidth < 0 && finalHeight < 0) {
                finalWidth = 0;
                finalHeight = 0;
            }

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(finalWidth,
                    finalHeight, Gravity.CENTER);
            effectView.setLayoutParams(lp);
            effectView.setImage(originalBitmap);
            effectView.setAvailability(true);
            return true;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
