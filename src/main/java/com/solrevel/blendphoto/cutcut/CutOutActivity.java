/*
 * Lets the user cut a subject out of a photo and hands the result back to the calling screen. The
 * image comes from a bitmap cache or from Glide. LoadImageTask scales it into sourceBitmap and
 * builds two more bitmaps from it: cutBitmap, the base layer, and maskBitmap, the layer that is
 * shown and edited through drawCanvas. TouchListener turns single-finger gestures into erase or
 * restore strokes or a tap-to-fill, and passes multi-finger gestures to the image view for zoom.
 * Each committed action goes into four parallel history lists, which redrawAll replays on top of
 * cutBitmap. An optional automatic segmentation pass, limited by a count kept in SQLite, can
 * replace cutBitmap. SaveImageTask writes backupBitmap to a private PNG file and returns its name
 * in the result intent.
 */
package com.solrevel.blendphoto.cutcut;

import androidx.appcompat.app.AppCompatActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import com.bumptech.glide.Glide;
import com.solrevel.blendphoto.PreferenceHelper;
import app.blend.ui.AppUtils;
import app.blend.ui.RewardedAdManager;
import app.ui.cutout.ActivityResultHandler;
import app.ui.cutout.AddMoreClickListener;
import app.ui.cutout.ApplyClickListener;
import app.ui.cutout.AutoRemoveClickListener;
import app.ui.cutout.BackClickListener;
import app.ui.cutout.CollapseSheetClickListener;
import app.ui.cutout.EraseClickListener;
import app.ui.cutout.GlideImageListener;
import app.ui.cutout.HideSheetClickListener;
import app.ui.cutout.ProCutClickListener;
import app.ui.cutout.PurchaseClickListener;
import app.ui.cutout.RedoClickListener;
import app.ui.cutout.RestoreClickListener;
import app.ui.cutout.RewardClickListener;
import app.ui.cutout.TargetAreaClickListener;
import app.ui.cutout.UndoClickListener;
import app.blend.ui.database.KeyRecord;
import app.blend.ui.transform.ResizeTransformation;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.backgroundblend.BlendActivity;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Nearly all state is held in public fields, so the listener classes built in onCreate can read
 * and change it. The bitmaps must keep their roles: sourceBitmap is never drawn into, cutBitmap is
 * the base that older actions are baked into, and maskBitmap is what the user sees.
 */
public class CutOutActivity extends AppCompatActivity {

    /**
     * Gesture states: NONE between gestures, DOWN while a single finger may draw, ZOOM once a
     * second finger has turned the gesture into a pan or zoom. MOVE events are drawn only in state
     * DOWN.
     */
    private static final int TOUCH_MODE_NONE = 0;
    private static final int TOUCH_MODE_DOWN = 1;
    private static final int TOUCH_MODE_ZOOM = 5;

    /**
     * DRAWING_MODE_1 is replayed as a transparent SRC stroke and DRAWING_MODE_2 as a stroke
     * painted from sourceBitmap. DRAWING_MODE_4 is the tap-to-fill tool.
     */
    private static final int DRAWING_MODE_1 = 1;
    private static final int DRAWING_MODE_2 = 2;
    private static final int DRAWING_MODE_4 = 4;
    /**
     * DRAWING_MODE_FILL and DRAWING_MODE_MASK_CUT appear only as recorded action types.
     * applyStroke records a fill done in mode 4 as DRAWING_MODE_FILL.
     */
    private static final int DRAWING_MODE_FILL = 6;
    private static final int DRAWING_MODE_MASK_CUT = 7;

    /**
     * Static, so it can be read after backupMask copies maskBitmap into it. SaveImageTask
     * compresses this bitmap, and a null value ends as a failed save.
     */
    public static Bitmap backupBitmap;

    /**
     * Set by addLinePoint once a stroke point lands strictly inside the bitmap. ACTION_UP commits
     * a stroke only when this is true.
     */
    public boolean touchOnBitmap;
    public int screenWidth;
    public LinearLayout eraseButton;
    public ActivityResultLauncher<Intent> cropLauncher;
    public LinearLayout restoreButton;
    public LinearLayout targetAreaButton;
    public Point screenSize;
    /**
     * Pixels cleared by the fill in progress. applyStroke moves this vector into pointHistory and
     * starts a new one.
     */
    public Vector<Point> currentPoints;
    public ProgressBar progressBar;
    /**
     * Seed of the last accepted fill, in bitmap coordinates. A threshold change reruns the fill
     * from here.
     */
    public int fillX;
    public int fillY;
    public LinearLayout thresholdContainer;
    /**
     * Counts MOVE events in the current stroke, up to moveLimit. When the limit is reached,
     * moveLimitReached is set and a second finger no longer cancels the stroke.
     */
    public int moveCount;
    public LinearLayout proCutLayout;
    public boolean moveLimitReached;
    public LinearLayout widthContainer;
    public LinearLayout addMoreLayout;
    public ImageView ivErase;
    public ImageView ivTargetArea;
    /**
     * 66 dp converted to pixels in onCreate. fillAreaStart subtracts it from the tap's y, while
     * strokes subtract offsetY instead.
     */
    public float yOffset;
    public ImageView ivRestore;
    public ImageView aiSwitchImage;
    public ImageView backButton;
    /**
     * Stroke width in bitmap pixels, set to brushRadius divided by zoom when a stroke starts, so
     * the drawn width matches the cursor on screen.
     */
    public int brushSize;
    /**
     * The bitmap shown in imageView, with drawCanvas drawing into it. It is cleared and rebuilt
     * whenever redrawAll runs.
     */
    public Bitmap maskBitmap;
    public ImageView redoButton;
    public ImageView shareButton;
    /**
     * Base layer that redrawAll copies first. Segmentation replaces it, and applyStroke bakes the
     * oldest history entry into it once the history is full.
     */
    public Bitmap cutBitmap;
    public ImageView undoButton;
    public Bitmap originalBitmap;
    public TextView timesLeftText;
    /**
     * Scaled copy of originalBitmap that no action draws into. Restore strokes and the undoing of
     * a fill take their pixels from it.
     */
    public Bitmap sourceBitmap;
    public String savedFileName;
    public BrushView brushView;
    public Canvas drawCanvas;
    public SeekBar offsetSeekBar;
    public TouchImageView imageView;
    public SeekBar widthSeekBar;
    public Path currentPath;
    public Boolean isActive;
    public int displayHeight;
    public int displayWidth;
    /**
     * fillPending is true while the last accepted tap has a fill to commit. floodFill clears it
     * when the seed is transparent. fillRequested marks a rerun that must first undo the previous
     * fill.
     */
    public boolean fillRequested;
    public BottomSheetBehavior<LinearLayout> bottomSheetBehavior;
    public boolean fillPending;
    public LinearLayout adsDialogLayout;
    /**
     * Brush diameter on screen. The width seek bar sets it to progress + 20, giving 20 to 170, and
     * the default of 60 matches progress 40.
     */
    public float brushRadius = 60.0f;
    public int mode = DRAWING_MODE_1;
    public int moveLimit = 20;
    public int touchState = TOUCH_MODE_NONE;
    public int remainingTimes = 0;
    /**
     * Vertical distance between the finger and the point drawn. Stroke points are mapped from
     * touch y minus this value. onPostExecute resets it to 200.
     */
    public int offsetY = 250;
    /**
     * Largest difference allowed in each RGB channel when colorMatches compares against the fill
     * seed. It is reset to 25 on each fill tap.
     */
    public int threshold = 50;
    /**
     * Maximum number of undoable actions. applyStroke bakes and drops the oldest one when a new
     * action would go past this count.
     */
    public int undoLimit = 10;
    /**
     * strokeWidths, actionTypes, strokePaths and pointHistory are parallel: index i in each
     * describes the same action. They must be added to and removed from together, and a stroke
     * still gets an empty point vector.
     */
    public Vector<Integer> strokeWidths = new Vector<>();
    public Vector<Integer> actionTypes = new Vector<>();
    public ArrayList<Path> strokePaths = new ArrayList<>();
    /**
     * Redo lists. clearPending empties them whenever a new action makes redo meaningless.
     */
    public Vector<Integer> redoStrokeWidths = new Vector<>();
    public Vector<Integer> redoActionTypes = new Vector<>();
    public ArrayList<Path> pendingPaths = new ArrayList<>();
    public ArrayList<Vector<Point>> pendingPointLists = new ArrayList<>();
    public ArrayList<Vector<Point>> pointHistory = new ArrayList<>();
    public SeekBar thresholdSeekBar = null;
    public boolean isFromEdit = false;
    public boolean isCutCutImage = false;
    /**
     * Set only when segmentation returns a foreground. SaveImageTask then uses up one of the
     * remaining auto-cut uses.
     */
    public Boolean segmentationSucceeded = false;
    public Boolean autoCutApplied = false;
    public Boolean imageReady = false;
    /** True once the automatic cut has been undone, so that it can be redone. */
    public Boolean autoCutUndone = false;

    /**
     * Sends the finger position and offsetY to the cursor overlay. The radius is half of
     * brushRadius because brushRadius is the diameter.
     */
    public void updateBrushCursor(float x, float y) {
        brushView.offset = this.offsetY;
        brushView.touchX = x;
        brushView.touchY = y;
        brushView.radius = brushRadius / 2.0f;
        brushView.invalidate();
    }

    /**
     * Rebuilds maskBitmap from scratch: it clears the bitmap, draws cutBitmap, then replays every
     * recorded action in order. With clean false it also redraws the view and, in restore mode,
     * the red overlay.
     */
    public void redrawAll(boolean clean) {
        this.drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        this.drawCanvas.drawBitmap(this.cutBitmap, 0.0f, 0.0f, null);
        int x;
        for (int i = 0; i < this.strokePaths.size(); i++) {
            int strokedistance = this.strokeWidths.get(i);
            int actiontype = this.actionTypes.get(i);
            Paint strokePaint = new Paint();
            if (actiontype == DRAWING_MODE_1) {
                strokePaint.setColor(Color.TRANSPARENT);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setAntiAlias(true);
                strokePaint.setStrokeJoin(Paint.Join.ROUND);
                strokePaint.setStrokeCap(Paint.Cap.ROUND);
                // SRC with a transparent colour writes alpha 0 into every pixel under the stroke
                // instead of blending, so those pixels are erased.
                strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                strokePaint.setStrokeWidth((float) strokedistance);
                this.drawCanvas.drawPath(this.strokePaths.get(i), strokePaint);
            } else if (actiontype == DRAWING_MODE_2) {
                strokePaint.setStrokeWidth((float) strokedistance);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setAntiAlias(true);
                strokePaint.setStrokeJoin(Paint.Join.ROUND);
                strokePaint.setStrokeCap(Paint.Cap.ROUND);
                // The shader is unscaled and sourceBitmap is the same size as maskBitmap, so each
                // stroke pixel takes the source pixel at the same coordinates, which restores the
                // original image there.
                BitmapShader bitmapShader = new BitmapShader(this.sourceBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                strokePaint.setColor(Color.WHITE);
                strokePaint.setShader(bitmapShader);
                this.drawCanvas.drawPath(this.strokePaths.get(i), strokePaint);
            } else if (actiontype == DRAWING_MODE_MASK_CUT) {
                // MASK_CUT keeps only what lies inside the path. The layer is copied and cleared,
                // the path is filled with an opaque default paint, and the copy is drawn back with
                // SRC_IN, so only pixels inside the filled path survive.
                Bitmap layersourcebitmap = this.maskBitmap.copy(this.maskBitmap.getConfig(), true);
                new Canvas(layersourcebitmap).drawBitmap(this.maskBitmap, 0.0f, 0.0f, null);
                Canvas maskCanvas = new Canvas(this.maskBitmap);
                maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                Paint fillPaint = new Paint();
                maskCanvas.drawPath(this.strokePaths.get(i), fillPaint);
                fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                maskCanvas.drawBitmap(layersourcebitmap, 0.0f, 0.0f, fillPaint);
            } else if (actiontype == DRAWING_MODE_FILL) {
                // A fill is replayed pixel by pixel from the coordinates floodFill recorded,
                // instead of running the colour comparison again.
                Vector<Point> xyPoints = this.pointHistory.get(i);
                for (x = 0; x < xyPoints.size(); x++) {
                    Point xy = xyPoints.get(x);
                    this.maskBitmap.setPixel(xy.x, xy.y, Color.TRANSPARENT);
                }
            }
        }

        if (!clean) {
            // Restore mode overlay: the full source image is drawn, tinted with translucent red
            // (alpha 91 of 255), and the current mask is drawn over it. Removed areas therefore
            // show as red-tinted original.
            if (this.mode == DRAWING_MODE_2) {
                Bitmap maskBitmap = this.maskBitmap.copy(this.maskBitmap.getConfig(), false);
                this.drawCanvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, null);
                this.drawCanvas.drawColor(Color.argb(91, 253, 2, 2));
                this.drawCanvas.drawBitmap(maskBitmap, 0.0f, 0.0f, null);
            }
            this.imageView.invalidate();
        }
    }

    public PointF getTouchTranslation() {
        return this.imageView.getTransForm();
    }

    public float getZoom() {
        return this.imageView.getCurrentZoom();
    }

    /**
     * A pixel matches when every RGB channel is within threshold of the seed colour. Alpha is not
     * compared. With threshold 25, (100,150,200) against (120,140,210) differs by 20, 10 and 10
     * and matches, while (130,150,200) differs by 30 in red and does not. A transparent pixel
     * never matches, so pixels the fill has already cleared stop the scan.
     */
    public boolean colorMatches(int sourceColor, int replaceColor) {
        if (sourceColor == Color.TRANSPARENT || replaceColor == Color.TRANSPARENT) {
            return false;
        } else if (sourceColor == replaceColor) {
            return true;
        } else if (Math.abs(Color.red(sourceColor) - Color.red(replaceColor)) <= this.threshold && Math.abs(Color.green(sourceColor) - Color.green(replaceColor)) <= this.threshold && Math.abs(Color.blue(sourceColor) - Color.blue(replaceColor)) <= this.threshold) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Queue-based scanline fill. Each point taken from the queue is widened left and right along
     * its row while pixels match the seed colour. Each filled pixel is set to newColor and
     * recorded in currentPoints, and matching pixels above and below are queued. Every pixel is
     * compared with the seed colour, not with its neighbour.
     */
    public static void floodFill(CutOutActivity activity, Bitmap bitmap, Point in, int previousColor, int newColor) {
        // A transparent seed means there is nothing to remove. Clearing fillPending here is what
        // stops scheduleFill from recording an empty action.
        if (previousColor == 0) {
            activity.fillPending = false;
            return;
        }
        LinkedList<Point> queue = new LinkedList<>();
        queue.add(in);
        while (queue.size() > 0) {
            Point point = queue.poll();
            if (point != null && activity.colorMatches(bitmap.getPixel(point.x, point.y), previousColor)) {
                // The start of the rightward scan is taken before the leftward loop decrements
                // point.x, so both scans start from the original column.
                Point point2 = new Point(point.x + 1, point.y);
                // scan left from the start point, then right from the pixel after it
                while (point.x > 0 && activity.colorMatches(bitmap.getPixel(point.x, point.y), previousColor)) {
                    try {
                        bitmap.setPixel(point.x, point.y, newColor);
                        activity.currentPoints.add(new Point(point.x, point.y));
                        if (point.y > 0 && activity.colorMatches(bitmap.getPixel(point.x, point.y - 1), previousColor)) {
                            queue.add(new Point(point.x, point.y - 1));
                        }
                        if (point.y < bitmap.getHeight() - 1 && activity.colorMatches(bitmap.getPixel(point.x, point.y + 1), previousColor)) {
                            queue.add(new Point(point.x, point.y + 1));
                        }
                        point.x--;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                while (point2.x < bitmap.getWidth() - 1 && activity.colorMatches(bitmap.getPixel(point2.x, point2.y), previousColor)) {
                    try {
                        bitmap.setPixel(point2.x, point2.y, newColor);
                        activity.currentPoints.add(new Point(point2.x, point2.y));
                        if (point2.y > 0 && activity.colorMatches(bitmap.getPixel(point2.x, point2.y - 1), previousColor)) {
                            queue.add(new Point(point2.x, point2.y - 1));
                        }
                        if (point2.y < bitmap.getHeight() - 1 && activity.colorMatches(bitmap.getPixel(point2.x, point2.y + 1), previousColor)) {
                            queue.add(new Point(point2.x, point2.y + 1));
                        }
                        point2.x++;
                    } catch (Exception exception2) {
                        exception2.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Switches to the erase tool. When leaving restore mode, the mode is changed before redrawAll
     * so the red overlay is not drawn again. If there is no history, cutBitmap alone is redrawn.
     */
    public void resetMode() {
        this.widthContainer.setVisibility(View.VISIBLE);
        this.thresholdContainer.setVisibility(View.INVISIBLE);
        if (this.mode == DRAWING_MODE_2) {
            this.mode = DRAWING_MODE_1;
            if (this.strokePaths.size() > 0) {
                redrawAll(false);
            } else {
                this.drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                this.drawCanvas.drawBitmap(this.cutBitmap, 0.0f, 0.0f, null);
            }
        }
        this.mode = DRAWING_MODE_1;
        updateToolButtons(this.eraseButton);
        this.brushView.setMode(DRAWING_MODE_1);
        this.brushView.invalidate();
    }

    /**
     * Drops all redo state and disables the redo button. It is called when a new stroke starts
     * after an undo, and after each committed fill.
     */
    public void clearPending() {
        this.redoButton.setEnabled(false);
        this.pendingPointLists.clear();
        this.pendingPaths.clear();

        this.redoStrokeWidths.clear();
        this.redoActionTypes.clear();
    }

    /**
     * Maps width seek bar progress 0 to 150 onto brushRadius 20 to 170. Progress 40 gives a radius
     * of 60 and a cursor radius of 30. The stroke width is only recomputed at the next
     * startStroke.
     */
    public class BrushSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            CutOutActivity.this.brushRadius = (float) (progress + 20);
            BrushView brushView = CutOutActivity.this.brushView;
            brushView.radius = CutOutActivity.this.brushRadius / 2.0f;
            brushView.invalidate();
        }
    }

    /**
     * The cursor's touchY moves by the same amount as the offset, so the cursor follows the new
     * offset without a touch. Moving from 200 to 250 shifts touchY down by 50.
     */
    public class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            CutOutActivity.this.offsetY = progress;
            float newOffset = progress;
            BrushView brushView = CutOutActivity.this.brushView;
            float delta = newOffset - brushView.offset;
            brushView.touchY = brushView.touchY + delta;
            brushView.offset = newOffset;
            brushView.invalidate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Reacts only when the thumb is released and only in fill mode. If the last tap left a fill
     * pending, the fill is rerun with the new threshold in place of the old one.
     */
    public class ThresholdSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (CutOutActivity.this.mode == DRAWING_MODE_4) {
                CutOutActivity.this.threshold = seekBar.getProgress();
                if (CutOutActivity.this.fillPending && CutOutActivity.this.mode == DRAWING_MODE_4) {
                    CutOutActivity.this.fillRequested = true;
                    CutOutActivity.this.scheduleFill();
                }
            }
        }
    }

    /**
     * Builds the three working bitmaps off the main thread, then resets history, tools and seek
     * bars on the main thread. It may start automatic segmentation at the end.
     */
    public final class LoadImageTask extends AsyncTask<Void, Void, String> {

        public LoadImageTask(GlideImageListener glideImageListener) {
        }

        @Override
        public String doInBackground(Void... voids) {
            // drawCanvas is null while the bitmaps are rebuilt. The MOVE handler checks for this
            // before drawing.
            CutOutActivity.this.drawCanvas = null;
            CutOutActivity.this.sourceBitmap = CutOutActivity.this.createPreview();
            CutOutActivity.this.cutBitmap = CutOutActivity.this.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            // The new maskBitmap is blank and the same size as cutBitmap. Touch mapping and the
            // restore shader depend on all three bitmaps sharing these dimensions.
            CutOutActivity.this.maskBitmap = Bitmap.createBitmap(CutOutActivity.this.cutBitmap.getWidth(), CutOutActivity.this.cutBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            CutOutActivity.this.drawCanvas = new Canvas(CutOutActivity.this.maskBitmap);
            CutOutActivity.this.drawCanvas.drawBitmap(CutOutActivity.this.cutBitmap, 0.0f, 0.0f, null);
            return "Executed";
        }

        @Override
        public void onPostExecute(String str) {
            CutOutActivity.this.progressBar.setVisibility(View.INVISIBLE);
            CutOutActivity.this.imageView.setImageBitmap(CutOutActivity.this.maskBitmap);
            CutOutActivity.this.undoButton.setEnabled(false);
            CutOutActivity.this.redoButton.setEnabled(false);
            // A new image starts with empty undo and redo history. Old paths and point lists would
            // refer to pixels of the previous image.
            CutOutActivity.this.pointHistory.clear();
            CutOutActivity.this.pendingPointLists.clear();
            CutOutActivity.this.strokePaths.clear();
            CutOutActivity.this.strokeWidths.clear();
            CutOutActivity.this.actionTypes.clear();
            CutOutActivity.this.pendingPaths.clear();
            CutOutActivity.this.redoStrokeWidths.clear();
            CutOutActivity.this.redoActionTypes.clear();
            CutOutActivity.this.resetMode();
            // Places the cursor at the screen centre until the first touch.
            CutOutActivity.this.updateBrushCursor((float) (CutOutActivity.this.screenSize.x / 2), (float) (CutOutActivity.this.screenSize.y / 2));
            CutOutActivity.this.imageView.setOnTouchListener(new TouchListener());
            CutOutActivity.this.widthSeekBar.setMax(150);
            CutOutActivity.this.widthSeekBar.setProgress((int) (CutOutActivity.this.brushRadius - 20.0f));
            CutOutActivity.this.widthSeekBar.setOnSeekBarChangeListener(new BrushSizeSeekListener());
            CutOutActivity.this.offsetSeekBar.setMax(350);
            CutOutActivity.this.offsetSeekBar.setProgress(CutOutActivity.this.offsetY);
            // The offset ends at 200. The assignment that follows reads it back, so offsetY
            // matches the bar before the listener is attached.
            CutOutActivity.this.offsetSeekBar.setProgress(200);
            CutOutActivity.this.offsetY = CutOutActivity.this.offsetSeekBar.getProgress();
            CutOutActivity.this.offsetSeekBar.setOnSeekBarChangeListener(new OffsetSeekListener());
            CutOutActivity.this.thresholdSeekBar.setMax(50);
            CutOutActivity.this.thresholdSeekBar.setProgress(25);
            CutOutActivity.this.thresholdSeekBar.setOnSeekBarChangeListener(new ThresholdSeekListener());

            // Segmentation runs only when checkAutoRemove allows it, and never for an image
            // flagged with isCutCutImage.
            if (checkAutoRemove() && sourceBitmap != null && !isCutCutImage) {

                segmentImage(sourceBitmap);

            }

        }

    }

    /**
     * Consumes every event it receives. The image view only sees the events passed on from here:
     * ACTION_DOWN and multi-finger events.
     */
    public class TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int actionMotion = motionEvent.getAction();
            int pointerCount = motionEvent.getPointerCount();
            // With a second finger before moveLimit move events, the gesture becomes a zoom. After
            // the limit, extra fingers fall through to the single-finger branches, so a long
            // stroke is not lost.
            if (pointerCount != 1 && !CutOutActivity.this.moveLimitReached) {
                // a second finger turns the gesture into zoom/pan and drops the short stroke
                if (CutOutActivity.this.moveCount > 0) {
                    if (CutOutActivity.this.mode == CutOutActivity.DRAWING_MODE_1 || CutOutActivity.this.mode == CutOutActivity.DRAWING_MODE_2) {
                        // redrawAll rebuilds the mask without the partial stroke, which was drawn
                        // directly into maskBitmap. The path is then reset so it is not committed
                        // later.
                        CutOutActivity.this.redrawAll(false);
                        CutOutActivity.this.currentPath.reset();
                    }
                    CutOutActivity.this.moveCount = 0;
                }
                CutOutActivity.this.imageView.onTouchEvent(motionEvent);
                CutOutActivity.this.touchState = CutOutActivity.TOUCH_MODE_ZOOM;
            } else if (actionMotion == MotionEvent.ACTION_DOWN) {
                Log.v("CutOutActivity", "MotionEvent.ACTION_DOWN=" + actionMotion);
                CutOutActivity.this.touchOnBitmap = false;
                CutOutActivity.this.imageView.onTouchEvent(motionEvent);
                CutOutActivity.this.touchState = CutOutActivity.TOUCH_MODE_DOWN;
                CutOutActivity.this.moveCount = 0;
                CutOutActivity.this.moveLimitReached = false;
                if (CutOutActivity.this.mode == CutOutActivity.DRAWING_MODE_1 || CutOutActivity.this.mode == CutOutActivity.DRAWING_MODE_2) {
                    Log.v("CutOutActivity", "DRAWING_MODE 1,2");
                    CutOutActivity.this.startStroke(motionEvent.getX(), motionEvent.getY());
                }

                CutOutActivity.this.updateBrushCursor(motionEvent.getX(), motionEvent.getY());
            } else if (actionMotion == MotionEvent.ACTION_MOVE) {
                if (CutOutActivity.this.touchState == CutOutActivity.TOUCH_MODE_DOWN) {
                    Log.v("CutOutActivity", " MotionEvent.ACTION_MOVE " + actionMotion);
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    CutOutActivity.this.updateBrushCursor(x, y);
                    if (CutOutActivity.this.mode == CutOutActivity.DRAWING_MODE_1 || CutOutActivity.this.mode == CutOutActivity.DRAWING_MODE_2) {
                        // The new point is appended to currentPath, and the whole path is drawn
                        // again on each move. Earlier segments are simply overdrawn.
                        CutOutActivity.this.addLinePoint(CutOutActivity.this.maskBitmap, x, y);

                        Paint strokePaint = new Paint();
                        if (CutOutActivity.this.mode == CutOutActivity.DRAWING_MODE_1) {
                            strokePaint.setStrokeWidth((float) CutOutActivity.this.brushSize);
                            strokePaint.setColor(Color.TRANSPARENT);
                            strokePaint.setStyle(Paint.Style.STROKE);
                            strokePaint.setAntiAlias(true);
                            strokePaint.setStrokeJoin(Paint.Join.ROUND);
                            strokePaint.setStrokeCap(Paint.Cap.ROUND);
                            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                        } else if (CutOutActivity.this.mode == CutOutActivity.DRAWING_MODE_2) {
                            strokePaint.setStrokeWidth((float) CutOutActivity.this.brushSize);
                            strokePaint.setStyle(Paint.Style.STROKE);
                            strokePaint.setAntiAlias(true);
                            strokePaint.setStrokeJoin(Paint.Join.ROUND);
                            strokePaint.setStrokeCap(Paint.Cap.ROUND);
                            BitmapShader bitmapShader = new BitmapShader(CutOutActivity.this.sourceBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                            strokePaint.setColor(Color.WHITE);
                            strokePaint.setShader(bitmapShader);
                        }
                        if (CutOutActivity.this.drawCanvas != null) {
                            CutOutActivity.this.drawCanvas.drawPath(CutOutActivity.this.currentPath, strokePaint);
                            CutOutActivity.this.imageView.invalidate();
                        }
                    }
                }
            } else if (actionMotion == MotionEvent.ACTION_UP || actionMotion == MotionEvent.ACTION_POINTER_UP) {

                Log.v("CutOutActivity", "MotionEvent.ACTION_POINTER_UP " + actionMotion);
                if (CutOutActivity.this.touchState == CutOutActivity.TOUCH_MODE_DOWN) {
                    // A fill acts on finger lift, not on touch down, and each tap restarts from
                    // the default threshold of 25.
                    if (CutOutActivity.this.mode == CutOutActivity.DRAWING_MODE_4) {
                        CutOutActivity.this.threshold = 25;
                        CutOutActivity.this.thresholdSeekBar.setProgress(25);
                        CutOutActivity.this.fillAreaStart(CutOutActivity.this.maskBitmap, motionEvent.getX(), motionEvent.getY());
                    } else if ((CutOutActivity.this.mode == CutOutActivity.DRAWING_MODE_1 || CutOutActivity.this.mode == CutOutActivity.DRAWING_MODE_2) && CutOutActivity.this.moveCount > 0 && CutOutActivity.this.touchOnBitmap) {
                        Log.v("CutOutActivity", "isTouchOnBitmap " + CutOutActivity.this.touchOnBitmap);
                        CutOutActivity.applyStroke(CutOutActivity.this);
                    }
                }
                CutOutActivity.this.moveLimitReached = false;
                CutOutActivity.this.moveCount = 0;
                CutOutActivity.this.touchState = CutOutActivity.TOUCH_MODE_NONE;
            }
            // Any lift returns the state to NONE, also after a zoom, so the next MOVE draws only
            // after a fresh ACTION_DOWN.
            if (actionMotion == MotionEvent.ACTION_UP || actionMotion == MotionEvent.ACTION_POINTER_UP) {
                CutOutActivity.this.touchState = CutOutActivity.TOUCH_MODE_NONE;
            }
            return true;
        }
    }

    /**
     * Fits the image to the display. A landscape image takes the display width, any other image
     * takes the display height, and the other side keeps the aspect ratio. If that size would be
     * larger than the image in either direction, the original bitmap itself is returned without a
     * copy.
     */
    public Bitmap createPreview() {

        float imageWidth = (float) this.originalBitmap.getWidth();
        float imageHeight = (float) this.originalBitmap.getHeight();
        float viewWidth;
        float viewHeight;
        if (imageWidth > imageHeight) {
            viewWidth = (float) this.displayWidth;
            viewHeight = (viewWidth * imageHeight) / imageWidth;
        } else {
            viewHeight = (float) this.displayHeight;
            viewWidth = (imageWidth * viewHeight) / imageHeight;
        }

        if (viewWidth > imageWidth || viewHeight > imageHeight) {
            return this.originalBitmap;
        }
        // Example: a 4000x3000 image on a display 1080 wide becomes 1080x810 with scale 0.27.
        Bitmap returningCanvasBitmap = Bitmap.createBitmap((int) viewWidth, (int) viewHeight, Bitmap.Config.ARGB_8888);
        Canvas returningCanvas = new Canvas(returningCanvasBitmap);

        float diff = viewWidth / imageWidth;
        Matrix transformMatrix = new Matrix();
        // preScale runs before postTranslate, so the offset is applied after scaling. Here it is
        // (viewHeight - imageHeight * scale) / 2. In the example that is (810 - 3000 * 0.27) / 2,
        // which is 0.
        transformMatrix.postTranslate(0.0f, (viewHeight - (imageHeight * diff)) / 2.0f);
        transformMatrix.preScale(diff, diff);
        Paint returningPaint = new Paint();
        returningPaint.setFilterBitmap(true);
        returningCanvas.drawBitmap(this.originalBitmap, transformMatrix, returningPaint);
        return returningCanvasBitmap;
    }

    /**
     * Converts a tap to bitmap coordinates: ((x - translation.x) / zoom, (y - yOffset -
     * translation.y) / zoom). With a tap at (540, 900), translation (0, 100), zoom 2 and yOffset
     * 198, the seed is (270, 301). Only a seed inside the bitmap is kept and scheduled.
     */
    private void fillAreaStart(Bitmap bitmap, float touchX, float touchY) {

        // Cleared first, so a tap outside the image leaves no fill pending for a later threshold
        // change.
        this.fillPending = false;
        float currentZoom = getZoom();
        float newy = touchY - this.yOffset;
        PointF touchTranslation = getTouchTranslation();
        int touchImgLayoutX = (int) (float) ((double) (touchX - touchTranslation.x) / (double) currentZoom);
        int touchImgLayoutY = (int) (float) ((double) (newy - touchTranslation.y) / (double) currentZoom);
        if (bitmap != null && touchImgLayoutX >= 0 && touchImgLayoutX < bitmap.getWidth() && touchImgLayoutY >= 0 && touchImgLayoutY < bitmap.getHeight()) {

            this.fillPending = true;
            this.fillX = touchImgLayoutX;
            this.fillY = touchImgLayoutY;
            // false marks this as a new fill, so scheduleFill does not undo the previous fill
            // before running.
            this.fillRequested = false;
            scheduleFill();
        }
    }

    /**
     * Resets all three tool icons, then highlights the one whose id matches view. A view with any
     * other id leaves all three unselected.
     */
    public final void updateToolButtons(View view) {
        this.ivErase.setImageResource(R.drawable.erase_btn);
        this.ivTargetArea.setImageResource(R.drawable.target_area_btn);
        this.ivRestore.setImageResource(R.drawable.restore_button);
        int id = view.getId();
        if (id == R.id.eraseBtn) {
            this.ivErase.setImageResource(R.drawable.erase_selected);
        } else if (id == R.id.restoreBtn) {
            this.ivRestore.setImageResource(R.drawable.restore_selected);
        } else if (id == R.id.targetAreaBtn) {
            this.ivTargetArea.setImageResource(R.drawable.target_area_selected);
        }
    }

    /**
     * Switches to the restore tool. The red overlay is drawn into maskBitmap only when the
     * previous mode was not restore, so repeated taps do not stack the tint. The cursor keeps its
     * DRAWING_MODE_1 look.
     */
    public void enableRestoreMode() {
        if (this.maskBitmap != null) {

            if (!(this.mode == DRAWING_MODE_2 || this.sourceBitmap == null)) {
                Bitmap orginalBitmap = this.maskBitmap.copy(this.maskBitmap.getConfig(), false);
                this.drawCanvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, null);
                this.drawCanvas.drawColor(Color.argb(91, 253, 2, 2));
                this.drawCanvas.drawBitmap(orginalBitmap, 0.0f, 0.0f, null);
            }
        }
        this.widthContainer.setVisibility(View.VISIBLE);
        this.thresholdContainer.setVisibility(View.INVISIBLE);
        this.mode = DRAWING_MODE_2;
        updateToolButtons(this.restoreButton);
        this.brushView.setMode(DRAWING_MODE_1);
        this.brushView.invalidate();
    }

    /**
     * Reads the remaining auto-cut count from the CutMePro row with key leftTime, taking columns 1
     * and 2 by position. If several rows match, the last one wins, and no row means 0. It then
     * updates the switch icon and the text according to isAdsRemoved and the count.
     */
    public final void loadRemainingTimes() {
        SQLiteDatabase db = BlendMeApplication.databaseHelper.getReadableDatabase();
        KeyRecord todo = null;
        Cursor c = db.rawQuery("SELECT * FROM CutMePro WHERE  keyLeft='leftTime'", null);
        if (c.moveToFirst()) {
            do {
                todo = new KeyRecord();
                // the id column is read but not kept
                c.getInt(0);
                todo.keyLeft = c.getString(1);
                todo.count = c.getInt(2);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        int n = todo == null ? 0 : todo.count;
        remainingTimes = n;

        if (BlendMeApplication.isAdsRemoved) {
            addMoreLayout.setEnabled(false);
            addMoreLayout.setVisibility(View.INVISIBLE);
            // Both here and in checkAutoRemove, the ISREMOVE_AUTO preference counts as on when it
            // has never been set.
            if (PreferenceHelper.getBoolean(getApplicationContext(), "ISREMOVE_AUTO", true)) {
                aiSwitchImage.setImageResource(R.drawable.switchon);
            }
        } else {

            if (n == 0) {
                timesLeftText.setText(getString(R.string.acquire_more_times));
                aiSwitchImage.setImageResource(R.drawable.switchoff);
            } else {
                String times = remainingTimes + " " + getString(R.string.times_left);
                timesLeftText.setText(times);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shared failure path for a failed save and for every segmentation failure. It hides the
     * progress dialog and shows a toast.
     */
    public final void showFailure() {

        AppUtils.dismissProgress();
        Toast.makeText(getApplicationContext(), R.string.failedtocreating, Toast.LENGTH_SHORT).show();

    }

    /**
     * Saves backupBitmap as a PNG in app-private storage, then hands the file name back through
     * setResult and finishes. Each save overwrites the same file.
     */
    public class SaveImageTask extends AsyncTask<String, Void, Boolean> {

        @Override
        public void onPreExecute() {
            AppUtils.showProgress(CutOutActivity.this, 1);
        }

        public SaveImageTask(GlideImageListener glideImageListener) {
        }

        @Override
        public Boolean doInBackground(String... strings) {
            boolean isSaved;
            // try-with-resources closes the stream on both paths. Any exception, including a null
            // backupBitmap, turns into a false result.
            try (FileOutputStream fileOutputStream = openFileOutput("cutcutimage.png", MODE_PRIVATE)) {
                savedFileName = "cutcutimage.png";

                // The IsResolution preference picks quality 100 or 80.
                if (PreferenceHelper.getBoolean(getApplicationContext(), "IsResolution")) {
                    backupBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

                } else {
                    backupBitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream);
                }
                isSaved = true;
            } catch (Exception e) {
                isSaved = false;
            }
            return isSaved;
        }

        @Override
        public void onPostExecute(Boolean isCut) {
            if (!isCut) {
                showFailure();
                return;
            }
            // An auto-cut use is charged only after a successful save, only if segmentation really
            // produced a foreground, and never for a cut-cut image.
            if (!isCutCutImage && segmentationSucceeded) {
                reduceTime();
            }
            AppUtils.dismissProgress();

            // The intent is delivered with setResult, so the calling activity receives the file
            // name together with the isFromEdit and isFromCutCut flags.
            Intent resultIntent = new Intent(CutOutActivity.this, BlendActivity.class);

            resultIntent.putExtra("imageUri", savedFileName);
            resultIntent.putExtra("isFromEdit", isFromEdit);
            resultIntent.putExtra("isFromCutCut", true);
            setResult(RESULT_OK, resultIntent);
            finish();

        }

    }

    @Override
    public void onPause() {
        isActive = false;
        super.onPause();

    }

    /**
     * Views are looked up before loadRemainingTimes, which writes to addMoreLayout, timesLeftText
     * and aiSwitchImage. The display size is read before any image load, because createPreview
     * reads displayWidth and displayHeight.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cutcut_activity);

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        this.screenWidth = displaymetrics.widthPixels;
        this.progressBar = findViewById(R.id.progressBar);
        this.progressBar.setVisibility(View.INVISIBLE);
        this.currentPath = new Path();
        this.currentPoints = new Vector<>();
        this.widthContainer = findViewById(R.id.widthcontainer);
        this.addMoreLayout = findViewById(R.id.ll_add_more);
        this.thresholdContainer = findViewById(R.id.thresholdcontainer);
        this.thresholdContainer.setVisibility(View.INVISIBLE);

        this.imageView = findViewById(R.id.drawingImageView);
        this.brushView = findViewById(R.id.brushContainingView);

        this.shareButton = findViewById(R.id.shareBtn);
        this.undoButton = findViewById(R.id.undoBtn);
        this.redoButton = findViewById(R.id.redoBtn);
        this.backButton = findViewById(R.id.backBtn);
        this.eraseButton = findViewById(R.id.eraseBtn);
        this.restoreButton = findViewById(R.id.restoreBtn);
        this.targetAreaButton = findViewById(R.id.targetAreaBtn);
        this.ivErase = findViewById(R.id.iveraseBtn);
        this.ivTargetArea = findViewById(R.id.ivtarget_area_btn);
        this.ivRestore = findViewById(R.id.ivrestoreBtn);
        timesLeftText = findViewById(R.id.txt_showmanytimes);
        aiSwitchImage = findViewById(R.id.img_aiimage);
        proCutLayout = findViewById(R.id.llcutpro);

        this.offsetSeekBar = (SeekBarCompat) findViewById(R.id.offsetSeekBar);
        this.widthSeekBar = (SeekBarCompat) findViewById(R.id.widthSeekBar);
        this.thresholdSeekBar = (SeekBarCompat) findViewById(R.id.thresholdSeekBar);

        adsDialogLayout = findViewById(R.id.llcutcutdialogAds);
        bottomSheetBehavior = BottomSheetBehavior.from(adsDialogLayout);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        loadRemainingTimes();

        this.screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(this.screenSize);
        // For example, at density 3 this gives 198 pixels.
        this.yOffset = (int) (getResources().getDisplayMetrics().density * 66);
        this.displayWidth = this.screenSize.x;
        this.displayHeight = this.screenSize.y;

        aiSwitchImage.setOnClickListener(new AutoRemoveClickListener(this));

        proCutLayout.setOnClickListener(new ProCutClickListener(this));
        addMoreLayout.setOnClickListener(new AddMoreClickListener(this));

        undoButton.setOnClickListener(new UndoClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        redoButton.setOnClickListener(new RedoClickListener(this));
        shareButton.setOnClickListener(new ApplyClickListener(this));
        this.eraseButton.setOnClickListener(new EraseClickListener(this));
        this.restoreButton.setOnClickListener(new RestoreClickListener(this));
        this.targetAreaButton.setOnClickListener(new TargetAreaClickListener(this));
        // extras is used without a null check, so the launching intent must carry extras.
        Bundle extras = getIntent().getExtras();
        this.isFromEdit = extras.getBoolean("isFromEdit", false);

        this.isCutCutImage = extras.getBoolean("isCutCutImage", false);

        String imageURI = extras.getString("imageUri");
        // From the editor, the bitmap comes from the cache under "cutout" and is processed at
        // once. If nothing is cached, no load starts.
        if (this.isFromEdit) {
            this.originalBitmap = BlendMeApplication.bitmapCache.getBitmap("cutout");
            if (this.originalBitmap != null) {
                new LoadImageTask(null).execute();
            }
        } else {

            this.progressBar.setVisibility(View.VISIBLE);
            // Glide skips both the disk and the memory cache for this request, and
            // GlideImageListener receives the result.
            Glide.with(getApplicationContext()).asDrawable().load(imageURI).transform(new ResizeTransformation(screenWidth, screenWidth))
                    .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true)).listener(new GlideImageListener(this)).submit();

        }
        if (BlendMeApplication.isAdsRemoved) {
            addMoreLayout.setEnabled(false);
            addMoreLayout.setVisibility(View.INVISIBLE);
        }

        if (!BlendMeApplication.isAdsRemoved) {
            RewardedAdManager.getInstance().loadRewardedAd(this);
        }

        // registerForActivityResult has to be called before the activity reaches STARTED, which is
        // why it is registered here in onCreate.
        cropLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultHandler(this)
        );
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        isActive = false;
        AppUtils.dismissProgress();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        isActive = false;
        finish();

    }

    /**
     * Appends one touch point, in bitmap coordinates, to currentPath. The move counter rises only
     * until it reaches moveLimit, and moveLimitReached is set on the move that makes it equal.
     * With limit 20, the 20th move sets it.
     */
    public final void addLinePoint(Bitmap bitmap, float touchX, float touchY) {
        int count = this.moveCount;
        if (count < this.moveLimit && (this.moveCount = count + 1) == this.moveLimit) {
            this.moveLimitReached = true;
        }

        // Bitmap point = ((x - translation.x) / zoom, (y - offsetY - translation.y) / zoom). A
        // touch at (500, 1000) with offsetY 200, translation (20, 50) and zoom 2 maps to (240,
        // 375).
        float currentZoom = getZoom();
        float newY = touchY - ((float) this.offsetY);
        PointF touchTranslation = getTouchTranslation();
        int touchImgLayoutX = (int) (float) ((double) (touchX - touchTranslation.x) / (double) currentZoom);
        int touchImgLayoutY = (int) (float) ((double) (newY - touchTranslation.y) / (double) currentZoom);

        if (bitmap == null) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_try_again), Toast.LENGTH_LONG).show();
        } else {
            try {
                // The bounds are strict, so a point in row 0 or column 0 does not count as on the
                // bitmap. Once true, the flag stays set for the rest of the stroke.
                if (!this.touchOnBitmap && touchImgLayoutX > 0 && touchImgLayoutX < bitmap.getWidth() && touchImgLayoutY > 0 && touchImgLayoutY < bitmap.getHeight()) {
                    this.touchOnBitmap = true;
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_try_again), Toast.LENGTH_LONG).show();
            }
        }
        // The point is added even when it lies outside the bitmap or the bitmap is null. Drawing
        // clips it, and the commit test relies on touchOnBitmap.
        this.currentPath.lineTo(touchImgLayoutX, touchImgLayoutY);
    }

    /**
     * Takes a mutable copy of maskBitmap, including any overlay currently drawn into it, into the
     * static backupBitmap that SaveImageTask writes.
     */
    public final void backupMask() {
        if (this.maskBitmap != null) {
            backupBitmap = null;
            backupBitmap = this.maskBitmap.copy(this.maskBitmap.getConfig(), true);
        }
    }

    /**
     * Commits the current gesture as one history entry. If the history already holds undoLimit
     * entries, the oldest one is first made permanent in cutBitmap and removed, so redrawAll still
     * shows its effect but it can no longer be undone.
     */
    public static void applyStroke(CutOutActivity activity) {
        int undoIndex;
        if (activity.strokePaths.size() >= activity.undoLimit) {
            // history is full: bake the oldest action into cutBitmap before dropping it
            for (undoIndex = 0; undoIndex < 1; undoIndex++) {
                int strokeWidth = activity.strokeWidths.get(undoIndex);
                int actionType = activity.actionTypes.get(undoIndex);
                Paint strokePaint = new Paint();
                if (activity.cutBitmap != null) {
                    if (actionType == DRAWING_MODE_1) {
                        Canvas tempCanvas = new Canvas(activity.cutBitmap);
                        strokePaint.setColor(Color.TRANSPARENT);
                        strokePaint.setStyle(Paint.Style.STROKE);
                        strokePaint.setAntiAlias(true);
                        strokePaint.setStrokeJoin(Paint.Join.ROUND);
                        strokePaint.setStrokeCap(Paint.Cap.ROUND);
                        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                        strokePaint.setStrokeWidth((float) strokeWidth);
                        tempCanvas.drawPath(activity.strokePaths.get(undoIndex), strokePaint);
                    } else if (actionType == DRAWING_MODE_2) {
                        Canvas tempCanvas = new Canvas(activity.cutBitmap);
                        strokePaint.setStrokeWidth((float) strokeWidth);
                        strokePaint.setStyle(Paint.Style.STROKE);
                        strokePaint.setAntiAlias(true);
                        strokePaint.setStrokeJoin(Paint.Join.ROUND);
                        strokePaint.setStrokeCap(Paint.Cap.ROUND);
                        BitmapShader bitmapShader = new BitmapShader(activity.sourceBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        strokePaint.setColor(Color.WHITE);
                        strokePaint.setShader(bitmapShader);
                        tempCanvas.drawPath(activity.strokePaths.get(undoIndex), strokePaint);
                    } else if (actionType == DRAWING_MODE_FILL) {
                        Vector<Point> xyPoints = activity.pointHistory.get(undoIndex);
                        for (int pointIndex = 0; pointIndex < xyPoints.size(); pointIndex++) {
                            Point xy = xyPoints.get(pointIndex);
                            activity.cutBitmap.setPixel(xy.x, xy.y, Color.TRANSPARENT);
                        }
                    }
                }
            }
            // All four parallel lists drop their first entry together so their indices stay
            // aligned.
            activity.pointHistory.remove(0);
            activity.strokePaths.remove(0);
            activity.actionTypes.remove(0);
            activity.strokeWidths.remove(0);

        }
        // The undo button is enabled when the first entry of the history is added.
        if (activity.strokePaths.size() == 0) {
            activity.undoButton.setEnabled(true);
            activity.redoButton.setEnabled(false);
        }
        if (activity.mode == DRAWING_MODE_1) {
            activity.actionTypes.add(DRAWING_MODE_1);
        } else if (activity.mode == DRAWING_MODE_2) {
            activity.actionTypes.add(DRAWING_MODE_2);
        } else if (activity.mode == DRAWING_MODE_4) {
            activity.actionTypes.add(DRAWING_MODE_FILL);
        }
        // A fill entry also gets a width and a path, and a stroke gets a point vector, so all four
        // lists grow by one.
        activity.strokeWidths.add(activity.brushSize);
        activity.strokePaths.add(activity.currentPath);
        // New objects are created so the next gesture does not add to the path and points now
        // owned by the history.
        activity.currentPath = new Path();
        activity.pointHistory.add(activity.currentPoints);
        activity.currentPoints = new Vector<>();
    }

    /**
     * Starts a stroke at the mapped touch point. Starting a new stroke after an undo discards the
     * redo entries. The width is fixed for the whole stroke: radius 60 at zoom 2 gives 30 bitmap
     * pixels.
     */
    public final void startStroke(float touchX, float touchY) {
        float currentZoom = getZoom();
        float newY = touchY - ((float) this.offsetY);
        if (this.pendingPaths.size() > 0) {
            clearPending();
        }
        PointF touchTranslation = getTouchTranslation();

        this.currentPath.moveTo((int) (float) ((double) (touchX - touchTranslation.x) / (double) currentZoom), (int) (float) ((double) (newY - touchTranslation.y) / (double) currentZoom));
        this.brushSize = (int) (this.brushRadius / currentZoom);
    }

    /**
     * Takes one from the remaining count and writes it to the leftTime row. The row is updated if
     * hasKey finds it and inserted otherwise. Nothing happens when ads are removed.
     */
    public void reduceTime() {
        if (!BlendMeApplication.isAdsRemoved) {
            this.remainingTimes = --this.remainingTimes;
            SQLiteDatabase db = BlendMeApplication.databaseHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("keyLeft", "leftTime");
            values.put("count", this.remainingTimes);
            if (BlendMeApplication.databaseHelper.hasKey("leftTime")) {
                db.update("CutMePro", values, "keyLeft = ?", new String[]{"leftTime"});
            } else {
                db.insert("CutMePro", null, values);
            }
            db.close();
        }
    }

    /**
     * Replaces the visible mask with bitmap, drawn unscaled at the origin. The undo button follows
     * applied.
     */
    public final void showForeground(Bitmap bitmap, boolean applied) {
        this.drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        this.drawCanvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        this.imageView.setImageBitmap(this.maskBitmap);
        this.autoCutApplied = applied;
        this.undoButton.setEnabled(applied);
    }

    /**
     * Runs the imported image-segmentation analyzer on the bitmap asynchronously, with a progress
     * dialog shown. Only a non-null result with a non-null foreground, while originalBitmap is
     * still set, counts as success. Every other outcome goes to showFailure.
     */
    public final void segmentImage(Bitmap sourceBitmap2) {
        if (sourceBitmap2 != null) {

            AppUtils.showProgress(this, 1);

            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setExact(true)
                    .setAnalyzerType(0)
                    .setScene(2).create();
            Task<MLImageSegmentation> task = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting)
                    .asyncAnalyseFrame(new MLFrame.Creator().setBitmap(sourceBitmap2).create());

            OnSuccessListener<MLImageSegmentation> successListener = new OnSuccessListener<MLImageSegmentation>() {
                @Override
                public void onSuccess(MLImageSegmentation imageSegmentation) {

                    if (imageSegmentation != null) {
                        if (originalBitmap == null) {
                            showFailure();
                        } else {
                            Bitmap foreground = imageSegmentation.getForeground();

                            if (foreground != null) {

                                segmentationSucceeded = true;

                                // The foreground becomes the new base layer, so later redraws and
                                // undos start from the cut-out instead of the full image.
                                cutBitmap = foreground;
                                showForeground(foreground, true);
                                AppUtils.dismissProgress();
                            } else {
                                showFailure();
                            }

                        }
                    } else {
                        showFailure();
                    }
                }
            };
            task.addOnSuccessListener(successListener);
            OnFailureListener failureListener = new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    showFailure();
                }
            };
            task.addOnFailureListener(failureListener);
        } else {
            Toast.makeText(getApplicationContext(), R.string.image_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the threshold controls, shows progress and disables the threshold bar. The fill is
     * then posted 100 ms later on the handler, which returns control to the UI thread so these
     * changes can be drawn before the fill runs there.
     */
    public final void scheduleFill() {
        this.thresholdContainer.setVisibility(View.INVISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);
        this.thresholdSeekBar.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // a repeated fill (threshold change) first restores the pixels of the previous fill
                if (CutOutActivity.this.fillRequested) {
                    // The topmost history entry is taken as the fill to replace. Its pixels are
                    // copied back from sourceBitmap, and its row is removed from all four lists.
                    int topIndex = CutOutActivity.this.strokePaths.size() - 1;
                    if (CutOutActivity.this.actionTypes.get(topIndex) == DRAWING_MODE_FILL) {
                        Vector<Point> xyPoints = CutOutActivity.this.pointHistory.get(topIndex);
                        for (int pointIndex = 0; pointIndex < xyPoints.size(); pointIndex++) {
                            Point xy = xyPoints.get(pointIndex);
                            CutOutActivity.this.maskBitmap.setPixel(xy.x, xy.y, CutOutActivity.this.sourceBitmap.getPixel(xy.x, xy.y));
                        }
                        CutOutActivity.this.pointHistory.remove(topIndex);
                        CutOutActivity.this.strokePaths.remove(topIndex);
                        CutOutActivity.this.actionTypes.remove(topIndex);
                        CutOutActivity.this.strokeWidths.remove(topIndex);
                    }
                }
                try {
                    // The seed colour is read from the current mask, and cleared pixels are set to
                    // 0, which is transparent.
                    floodFill(CutOutActivity.this, CutOutActivity.this.maskBitmap, new Point(CutOutActivity.this.fillX, CutOutActivity.this.fillY), CutOutActivity.this.maskBitmap.getPixel(CutOutActivity.this.fillX, CutOutActivity.this.fillY), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // fillPending is still true only if floodFill found a non-transparent seed. In
                // that case the cleared pixels become a new history entry and redo is cleared.
                if (CutOutActivity.this.fillPending) {
                    CutOutActivity.applyStroke(CutOutActivity.this);
                    CutOutActivity.this.clearPending();
                    CutOutActivity.this.undoButton.setEnabled(true);
                    CutOutActivity.this.redoButton.setEnabled(false);
                }
                new Handler().postDelayed(new ScheduleFillTask(), 100);
            }

            // Restores the controls after another 100 ms. The threshold bar is shown again only if
            // the user is still in fill mode.
            public class ScheduleFillTask implements Runnable {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    if (mode == DRAWING_MODE_4) {
                        thresholdContainer.setVisibility(View.VISIBLE);
                    }
                    thresholdSeekBar.setEnabled(true);
                }
            }
        }, 100);
    }

    /**
     * Fills and expands the bottom sheet. The description takes the RemoveBackgroundReward value
     * from remote config, and the watch-video, buy, sheet and close views each get their listener.
     */
    public final void showAdsDialog() {
        ImageView closeView = adsDialogLayout.findViewById(R.id.iv_closedialog);
        TextView descriptionText = adsDialogLayout.findViewById(R.id.txtdescription);
        LinearLayout buyNowLayout = adsDialogLayout.findViewById(R.id.llbuynow);
        LinearLayout watchVideoLayout = adsDialogLayout.findViewById(R.id.llwatchvideo);
        descriptionText.setText(String.format(getResources().getString(R.string.watch_a_video_to_unlock_ai_cutout), BlendMeApplication.remoteConfig.getLong("RemoveBackgroundReward")));
        watchVideoLayout.setOnClickListener(new RewardClickListener(CutOutActivity.this));
        buyNowLayout.setOnClickListener(new PurchaseClickListener(CutOutActivity.this));
        adsDialogLayout.setOnClickListener(new HideSheetClickListener(this));
        closeView.setOnClickListener(new CollapseSheetClickListener(this));
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Decides whether automatic segmentation may run. With ads removed, only the ISREMOVE_AUTO
     * preference counts and the icon is left unchanged. Otherwise a count of 0 or the preference
     * switched off returns false and shows the switch off, and any other case shows it on and
     * returns true.
     */
    public final boolean checkAutoRemove() {
        if (BlendMeApplication.isAdsRemoved) {
            if (PreferenceHelper.getBoolean(getApplicationContext(), "ISREMOVE_AUTO", true)) {
                return true;
            }
            return false;
        } else if (remainingTimes == 0 || !PreferenceHelper.getBoolean(getApplicationContext(), "ISREMOVE_AUTO", true)) {
            aiSwitchImage.setImageResource(R.drawable.switchoff);
            return false;
        } else {
            aiSwitchImage.setImageResource(R.drawable.switchon);
            return true;
        }

    }

}
