/*
 * Shows a full-screen dialog that previews a set of photo effects on one bitmap and lets the user
 * pick an effect and set its opacity. newInstance stores the bitmap and callback and shows the
 * dialog. onCreateView then wires the views, crops a square thumbnail source and starts
 * PreviewTask, which runs applyFilter on that thumbnail for each index and draws a labelled circle
 * for each filter. A thumbnail click stores selectedIndex and starts FinalizeTask, which runs the
 * same applyFilter on the full bitmap, composites the output with overlay, hands it to imageView
 * and keeps it in result. Positions in thumbnails, config.colors and config.filterCodes are the
 * same numbers applyFilter switches on, so all of them must stay aligned.
 */
package app.effects;

import android.app.Dialog;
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
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.filters.ImgView;

import java.util.ArrayList;

/**
 * Holds the state shared by PreviewTask, FinalizeTask, PreDrawListener and the click listeners;
 * the fields are public and ThumbnailClickListener reads and writes them directly.
 */
public class FilterDialog extends DialogFragment {
    /**
     * One ImageView per entry of config.filterIds, filled in onCreateView; position i is also the
     * filter index passed to applyFilter for that thumbnail.
     */
    public final ImageView[] thumbnails;
    public FilterEngine engine;
    public BitmapEffects blender;
    /**
     * Filter index chosen by the last thumbnail click; it starts at 0, the unfiltered image.
     */
    public int selectedIndex =0;
    public ImgView imageView;
    /**
     * sourceBitmap is the full image given to newInstance; previewSource is its centre square
     * scaled to icon size for the thumbnails; result is the last composite made by FinalizeTask,
     * or null after index 0 was applied.
     */
    public Bitmap sourceBitmap,previewSource,result;
    public ImageView backgroundView;
    /**
     * opacity is an alpha from 0 to 255, derived from the seek bar progress; iconStrokeSize and
     * iconRoundSize are read from resources in onCreateView.
     */
    public int iconStrokeSize,iconRoundSize,opacity=255;
    public ProgressBar progressBar;
    public SeekBarCompat opacitySeek;
    public final EffectPalette config;
    public ResultCallback listener;
    /**
     * The palette is created first because the thumbnail array is sized from its filterIds.
     */
    public FilterDialog() {
        config=new EffectPalette();
        thumbnails=new ImageView[config.filterIds.length];
    }

    /**
     * Sets the bitmap and callback as plain fields before show, so they are in place when
     * onCreateView runs; they are not stored in arguments, so an instance rebuilt through the
     * no-argument constructor has a null sourceBitmap and takes the image-not-found branch.
     */
    public static FilterDialog newInstance(AppCompatActivity activity, ResultCallback listener, Bitmap bitmap){
        FilterDialog filteringFragment = new FilterDialog();
        filteringFragment.sourceBitmap=bitmap;
        filteringFragment.listener=listener;
        filteringFragment.show(activity.getSupportFragmentManager(), FilterDialog.class.getName());
        return filteringFragment;
    }

    /**
     * Returns a labelled copy of imgIcon: a band in colorBackround over the bottom third, with the
     * name in white centred across it and sized so its width reaches a quarter of the icon width.
     * For a 150-pixel-high icon the band spans y 100 to 150 and the text baseline sits at 125. The
     * copy is mutable so the canvas can draw on it, and the finished bitmap is passed through
     * blender.toCircle.
     */
    public Bitmap drawLabel(Bitmap imgIcon,int colorBackround,String name){

        Bitmap targetBitmap=imgIcon.copy(imgIcon.getConfig(),true);
        Canvas canvas = new Canvas(targetBitmap);
        Paint chosenColour = new Paint();
        chosenColour.setColor(colorBackround);
        // setColor also sets alpha from the colour value, so alpha is forced back to 255 to keep
        // the band opaque.
        chosenColour.setAlpha(255);
        canvas.drawRect(0f, imgIcon.getHeight()-(imgIcon.getHeight()/3), imgIcon.getWidth(), imgIcon.getHeight(), chosenColour);
        chosenColour.setColor(Color.WHITE);
        chosenColour.setTextAlign(Paint.Align.CENTER);
        chosenColour.setTextSize(fitTextSize(name,(float)(imgIcon.getWidth() * .25)));
        canvas.drawText(name, imgIcon.getWidth()/2,  imgIcon.getHeight()-(imgIcon.getHeight()/6),chosenColour);
        return  blender.toCircle(targetBitmap);
    }

    // Falls back to the source when a filter fails; unknown indexes give null.
    public Bitmap applyFilter(Bitmap source,int index ){
        // Each case chains engine calls from the innermost outwards: the innermost call sees the
        // untouched source and each wrapping call works on the result inside it. Any exception in
        // a chain sets the result back to the argument.
        Bitmap targetBitmap=null;
        // Case labels are filter indexes and are not listed in order; the thumbnail at position i
        // runs case i.
        switch (index){
            case 0:
                try {
                    // Index 0 returns the dialog's full-size sourceBitmap field, not the argument;
                    // PreviewTask never calls this for 0, and FinalizeTask passes sourceBitmap
                    // itself, so both paths get the unfiltered image.
                    targetBitmap = sourceBitmap;
                }catch (Exception e){ targetBitmap = source; }
                break;
            case 23:
                try {
                    // Desaturates and shades the source, overlays that back onto the source
                    // through engine.effects, then applies two colorize passes, the inner one
                    // first.
                    targetBitmap = engine.colorize(
                            engine.colorize(
                                    engine.effects.overlay(source,
                                            engine.shade(
                                                    engine.desaturate(source),90
                                            )),
                                 "#3f0f40",7),
                            "#81ae80",6);
                }catch (Exception e){ targetBitmap = source; }
                break;
            case 27:
                try {
                    // Same chain shape as case 23, but it starts from engine.glow instead of
                    // engine.desaturate and uses other tints.
                    targetBitmap = engine.colorize(
                            engine.colorize(
                                    engine.effects.overlay(source,
                                            engine.shade(
                                                    engine.glow(source,1,80),90
                                            )),
                                    "#724549",5),
                            "#834d69",6);
                }catch (Exception e){ targetBitmap = source; }
                break;
            case 28:
                try {
                    // Same chain as case 23; only the outer tint differs.
                    targetBitmap = engine.colorize(
                            engine.colorize(
                                    engine.effects.overlay(source,
                                            engine.shade(
                                                    engine.desaturate(source),90
                                            )),
                                    "#3f0f40",7),
                            "#80aeab",6);
                }catch (Exception e){ targetBitmap = source; }
                break;
            case 25:
                try {
                    // Adjusts, enhances and shades the source, then overlays that result onto the
                    // untouched source.
                    targetBitmap = engine.effects.overlay(source,
                            engine.shade(
                                    engine.enhance(
                                            engine.adjust(source,-37,1.83f,71,.74f,.9f,1.35f,.85f)
                                    ),128)
                    );
                }catch (Exception e){ targetBitmap = source; }
                break;
            case 14:
                try {
                    // Warms the source, tints it twice and shades it, then mixes that with the
                    // untouched source.
                    targetBitmap = engine.mix(
                            source,
                            engine.shade(
                                    engine.colorize(
                                            engine.colorize(
                                                    engine.warm(source),
                                                    "#725546",6
                                            ),
                                            "#054e61",5),
                                    148
                            )
                    );
                }catch (Exception e){ targetBitmap = source; }
                break;

            case 7:
                try {
                    // Many cases share this adjust-then-enhance shape and differ only in the seven
                    // adjust arguments, whose meaning is set by FilterEngine.adjust.
                    targetBitmap = engine.enhance(
                            engine.adjust(source,7,1,0,1.1f, 1.06f,1.13f,1.09f)
                    );
                }catch (Exception e){ targetBitmap = source; }
                break;

            case 30:
                try {
                    targetBitmap = engine.fade(source);
                }catch (Exception e){ targetBitmap = source; }
                break;
            case 22:
                try {
                    // Texture cases decode an entry of engine.textures and stretch it to the
                    // source's exact size with unfiltered scaling, so blendWithMode gets two
                    // bitmaps of the same dimensions, then blend them with a numeric mode.
                    targetBitmap = engine.effects.blendWithMode(source,
                            Bitmap.createScaledBitmap(BitmapFactory.decodeResource(engine.context.getResources(),engine.textures[1]),
                                    source.getWidth(),source.getHeight(),false),6);
                }catch (Exception e){ targetBitmap = source; }
                break;
            case 8:
                try {
                    targetBitmap = engine.enhance(
                            engine.adjust(source,-125,2.02f,0,1.1f, 1.06f,1.13f,.83f)
                    );
                }catch (Exception e){ targetBitmap = source; }
                break;
            case 13:
                try {
                    targetBitmap = engine.colorize(
                            engine.cool(source),
                            "#ffffeb",2
                    );
                }catch (Exception e){ targetBitmap = source; }
                break;
            case 9:
                try {
                    targetBitmap = engine.enhance(
                            engine.adjust(source,-34,1.9f,0,1.1f, 1.06f,1.13f,.83f)
                    );
                }catch (Exception e){ targetBitmap = source; }
                break;
            case 21:
                try {
                    // The texture is decoded once and blended twice with the same mode, the second
                    // pass working on the output of the first.
                    Bitmap photoeffect=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(engine.context.getResources(),engine.textures[2]),
                            source.getWidth(),source.getHeight(),false);
                    targetBitmap = engine.effects.blendWithMode(engine.effects.blendWithMode(source,photoeffect,6),photoeffect,6);
                }catch (Exception e){ targetBitmap = source; }
                break;
            case 3:
                try {
                    targetBitmap = engine.desaturate(source);
                }catch (Exception e){ targetBitmap = source; }
                break;
            case 24:
                try {
                    targetBitmap = engine.effects.blendWithMode(source,
                            Bitmap.createScaledBitmap(BitmapFactory.decodeResource(engine.context.getResources(),engine.textures[0]),
                                    source.getWidth(),source.getHeight(),false),6);
                }catch (Exception e){ targetBitmap = source; }
                break;
            case 11:
                try {
                    targetBitmap = engine.enhance(
                          engine.adjust(source,-3,1,108,1.49f,1.26f,1.13f,.83f)
                    );
                }catch (Exception e){ targetBitmap = source; }
                break;
            case 31:
                try {
                    // Uses the fixed old_paper drawable instead of engine.textures and blends it
                    // with a grayscale copy of the source using mode 2.
                    Bitmap filter_Background = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(engine.context.getResources(),
                            R.drawable.old_paper),source.getWidth(),source.getHeight(),false);
                    targetBitmap =engine.effects.blendWithMode(
                            engine.effects.toGrayscale(source),
                            filter_Background,2);
                }catch (Exception e){ targetBitmap = source; }
                break;
            case 5:
                try {
                    targetBitmap =
                            engine.warm(source);
                }catch (Exception e){ targetBitmap = source; }
                break;
            case 18:
                try {
                    // Builds a solid colour layer the size of the source to blend with; ARGB_4444
                    // stores two bytes per pixel, half of ARGB_8888, which is enough for a flat
                    // fill.
                    Bitmap filter_Background = Bitmap.createBitmap(source.getWidth(),source.getHeight(), Bitmap.Config.ARGB_4444);
                    filter_Background.eraseColor(Color.parseColor("#6c2133"));
                    targetBitmap = engine.effects.blendWithMode(
                            source,
                            filter_Background,5);
                }catch (Exception e){ targetBitmap = source; }
                break;
            case 29:
                try {
                    targetBitmap = engine.colorize(source,"#205a85",6);
                }catch (Exception e){ targetBitmap = source; }
                break;
            case 20:
                try {
                    targetBitmap = engine.effects.blendWithMode(source,
                            Bitmap.createScaledBitmap(BitmapFactory.decodeResource(engine.context.getResources(),engine.textures[3]),
                                    source.getWidth(),source.getHeight(),false),6);
                }catch (Exception e){ targetBitmap = source; }
                break;


            case 12:
                try {
                    // Blends the source with a blurred copy of itself, then tints that blend.
                    targetBitmap =engine.colorize(
                                engine.effects.blendWithMode(
                                        source, engine.effects.blur(source,10,engine.context),6),
                                "#493c28",7);
                }catch (Exception e){ targetBitmap = source; }
                break;

            case 26:
                try {
                    targetBitmap =
                                engine.colorize(source,
                                        "#3d107b",7);
                }catch (Exception e){ targetBitmap = source; }
                break;


            case 6:
                try {
                    targetBitmap =
                              engine.cool(source);
                }catch (Exception e){ targetBitmap = source; }
                break;


            case 2:
                try {
                    targetBitmap = engine.enhance(
                            engine.adjust(source,-64,1.74f,114,1.1f, 1.06f,1.06f,.75f)
                            );
                }catch (Exception e){ targetBitmap = source; }
                break;
            case 1:
                try {
                    targetBitmap = engine.enhance(
                         engine.adjust(source,-43,1.34f,114,1.06f, 1.01f,1.04f,.82f)
                    );
                }catch (Exception e){ targetBitmap = source; }
                break;
            case 4:
                try {
                    targetBitmap =  engine.enhance(
                            engine.adjust(source,-57,1.12f,114,1.1f, 1.06f,1.11f,.76f)
                    );
                }catch (Exception e){ targetBitmap = source; }
                break;
            case 15:
                try {
                    targetBitmap = engine.enhance(
                      engine.adjust(source,7,1,140,1.57f, 1.16f,.84f,.77f)
                    );
                }catch (Exception e){ targetBitmap = source; }
                break;
            case 16:
                try {
                    targetBitmap = engine.enhance(
                            engine.adjust(source,-80,1.6f,46,1.49f, 1.16f,.84f,.77f));
                }catch (Exception e){ targetBitmap = source; }
                break;
            case 17:
                try {
                    targetBitmap = engine.enhance(engine.adjust(source,-74,1,46,1.48f,1.16f,.84f,.77f));
                }catch (Exception e){ targetBitmap = source; }
                break;

            case 19:
               try {
                   targetBitmap = engine.enhance(engine.adjust(source,-16,1,170,1.17f,.97f,1.27f,.85f));
                 }catch (Exception e){ targetBitmap = source; }
                 break;
            case 10:
                try {
                    // The base here is the adjusted and enhanced image, not the raw source, and
                    // texture 4 is blended with it using mode 3.
                    targetBitmap = engine.effects.blendWithMode(
                            engine.enhance(
                            engine.adjust(
                                    source,30,1,0,1.1f, 1.06f,1.13f,.73f)),
                            Bitmap.createScaledBitmap(BitmapFactory.decodeResource(engine.context.getResources(),engine.textures[4]),
                                    source.getWidth(),source.getHeight(),false),3);
                }catch (Exception e){ targetBitmap = source; }

                break;

            case 32:
                try {
                    // Like case 18, except that the colour layer is shaded before blending.
                    Bitmap filter_Background = Bitmap.createBitmap(source.getWidth(),source.getHeight(), Bitmap.Config.ARGB_4444);
                    filter_Background.eraseColor(Color.parseColor("#bd59d4"));
                    targetBitmap =
                            engine.effects.blendWithMode(
                                    source,
                                    engine.shade(filter_Background,100),5);
                }catch (Exception e){ targetBitmap = source; }
                break;

        }
        return targetBitmap;
    }

    // Smallest text size whose rendered width reaches the given width.
    public final int fitTextSize(String str,float width){
        Paint p=new Paint();
        // Counts up from 1 and stops at the first size whose measured width is at least the
        // target. The measuring Paint has default settings, so the size fits only as long as the
        // drawing paint uses the same typeface.
        int  size=0;
        do{
            size++;
            p.setTextSize(size);
        }while (p.measureText(str)<width);
        return  size;
    }

    // Draws the centred part of the overlay over the source, kept inside the source's alpha.
    public Bitmap overlay(Bitmap source, Bitmap sourceOverlay) {
        Bitmap resultOverlay = null;
        try {
            // The offsets centre the overlay on the source. For a 500x300 overlay on a 400x300
            // source, xx is 250-200=50 and the y offset is 0, giving a 400x300 crop at (50,0).
            // Only xx is clamped to zero, so an overlay narrower or shorter than the source makes
            // createBitmap throw and takes the catch path.
            int xx = sourceOverlay.getWidth()/2 - source.getWidth()/2;
            if(xx<=-1)
                xx=0;
            sourceOverlay = Bitmap.createBitmap(sourceOverlay, xx,
                    sourceOverlay.getHeight()/2 - source.getHeight()/2,
                    source.getWidth(), source.getHeight());
            Bitmap alphaBitmap;
            // First pass: draws the source, then paints the cropped overlay across the whole area
            // through a clamped shader with SRC_OVER, so alphaBitmap holds the overlay composited
            // over the source.
            alphaBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
            Canvas c = new Canvas(alphaBitmap);
            c.drawBitmap(source, 0, 0, null);
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            paint.setShader(new BitmapShader(sourceOverlay, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP));
            c.drawRect(0, 0, sourceOverlay.getWidth(), sourceOverlay.getHeight(),paint);
            // Second pass: draws the source into a fresh ARGB_8888 bitmap, then draws alphaBitmap
            // with SRC_IN, so colours come from alphaBitmap and coverage comes from the source's
            // alpha.
            resultOverlay = Bitmap.createBitmap(source.getWidth(),
                    source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas cOverlay = new Canvas(resultOverlay);
            cOverlay.drawColor(Color.TRANSPARENT);
            cOverlay.drawBitmap(source, 0, 0, null);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            cOverlay.drawBitmap(alphaBitmap, 0, 0, paint);
        }catch (Exception e){
            // This runs on FinalizeTask's worker thread, so the toast is posted to the UI thread,
            // and the source is returned unchanged.
            getActivity().runOnUiThread(() -> Toast.makeText(getActivity(),getResources().getString(R.string.please_try_again),Toast.LENGTH_LONG).show());
            resultOverlay=source;
        }
        return resultOverlay;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, so this comes
        // first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view=  inflater.inflate(R.layout.activity_filters,container,false);
        imageView=(ImgView) view.findViewById(R.id.Filters_imageV);
        backgroundView=(ImageView)view.findViewById(R.id.Filters_BGImgv);
        opacitySeek=(SeekBarCompat)view.findViewById(R.id.Filter_Opacity_Seek);
        ImageView btSubim,btexit;
        btexit=(ImageView)view.findViewById(R.id.Filters_Back_Btn);
        btSubim=(ImageView)view.findViewById(R.id.Filters_True_Btn);
        progressBar=(ProgressBar)view.findViewById(R.id.progressbar);
        // Stays hidden until FinalizeTask starts.
        progressBar.setVisibility(View.INVISIBLE);

        iconRoundSize=getResources().getInteger(R.integer.Filters_View_Icon_Round_Size);
        iconStrokeSize =getResources().getInteger(R.integer.Filters_View_Icon_Stroke_Size);
        // engine and blender are created before PreviewTask starts, because applyFilter and
        // drawLabel use them.
        engine = new FilterEngine(getActivity());
        blender=new BitmapEffects();
        // Views are looked up by the ids in config, so thumbnails[i] matches config entry i.
        for (int i=0;i<config.filterIds.length;i++){
            thumbnails[i]=(ImageView)view.findViewById(config.filterIds[i]);
        }
            // Everything below needs sourceBitmap; without it the dialog only shows a toast and
            // sets up no listeners or tasks.
            if (sourceBitmap!=null) {
                backgroundView.setImageDrawable(new
                        BitmapDrawable(Resources.getSystem(),sourceBitmap));
                // Sizing of imageView waits for the first pre-draw, when backgroundView has been
                // measured.
                backgroundView.getViewTreeObserver().
                        addOnPreDrawListener(new PreDrawListener());
                opacitySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Scales progress by 2.55: progress 75 gives (int)191.25 = 191, and
                        // progress 100 gives 255.
                        opacity = (int) (2.55 * progress);
                        imageView.setOpacity(opacity);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {}
                });

               btexit.setOnClickListener(new DismissClickListener(this));
                btSubim.setOnClickListener(new ApplyEffectClickListener(this));
                // Crop the centre square for the thumbnails.
                try {
                    // Takes the centred square whose side is the shorter edge; an 800x600 image
                    // gives an x offset of 400-300=100 and a 600x600 crop. If cropping throws, the
                    // whole bitmap is used and gets squashed by the square scale below.
                    if (sourceBitmap.getWidth() >= sourceBitmap.getHeight()) {
                        previewSource = Bitmap.createBitmap(sourceBitmap,
                                sourceBitmap.getWidth() / 2 - sourceBitmap.getHeight() / 2, 0,
                                sourceBitmap.getHeight(), sourceBitmap.getHeight());

                    } else {
                        previewSource = Bitmap.createBitmap(sourceBitmap, 0,
                                sourceBitmap.getHeight() / 2 - sourceBitmap.getWidth() / 2,
                                sourceBitmap.getWidth(), sourceBitmap.getWidth());
                    }
                } catch (Exception e) {
                    previewSource = sourceBitmap;
                }
                // Both sides become the icon size, so previewSource is always square.
                previewSource = Bitmap.createScaledBitmap(previewSource,
                        getResources().getInteger(R.integer.Filters_View_Icon_Size),
                        getResources().getInteger(R.integer.Filters_View_Icon_Size), false);
                // Builds the labelled thumbnails off the UI thread.
                new PreviewTask().execute();
                for (int i=0;i<thumbnails.length;i++){
                    // Each listener carries its index, which becomes selectedIndex on click.
                    thumbnails[i].setOnClickListener(new ThumbnailClickListener(this,i));
                }
            }else
                Toast.makeText(getActivity(),getResources().getString(R.string.image_not_found),Toast.LENGTH_LONG).show();
        return  view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Window size and background are set here because the dialog window exists by onStart;
        // MATCH_PARENT both ways with a black background makes the dialog cover the screen.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    /**
     * Receives a finished bitmap; newInstance stores the caller's implementation in listener.
     */
    public interface ResultCallback{
        void onResult(Bitmap bitmap);
    }

    /**
     * Builds one labelled preview per thumbnail on a worker thread and applies the previews on the
     * UI thread.
     */
    public class PreviewTask extends AsyncTask<Bitmap,Void,Void> {
        public ArrayList<Bitmap> previews;
        @Override
        public void onPreExecute() {
           // onPreExecute runs on the UI thread before doInBackground, so each run starts with a
           // fresh list.
           previews=new ArrayList<>();
        }

        @Override
        public Void doInBackground(Bitmap ...bitmap) {
            for (int i=0;i<thumbnails.length;i++){
                // Position 0 shows the plain crop; every other position runs applyFilter on the
                // small previewSource, which keeps the thumbnails cheap to compute.
                if (i==0){
                    previews.add(drawLabel(previewSource,config.colors[i],config.filterCodes[i]));
                }else {
                    previews.add(drawLabel(applyFilter(previewSource, i),config.colors[i], config.filterCodes[i]));
                }
            }
            return null;
        }
        @Override
        public void onPostExecute(Void v) {
            super.onPostExecute(v);
            // The fragment may be detached by the time the work ends, and getResources would then
            // throw, so the previews are dropped.
            if (getActivity() == null) {
                return;
            }
            for (int i=0;i<previews.size();i++){
                // Previews go in as backgrounds, which leaves the foreground image free for the
                // selection marker set by ThumbnailClickListener.
                thumbnails[i].setBackground(new BitmapDrawable(getResources(),previews.get(i)));
            }
            // Empties the list; the bitmaps stay referenced by their drawables.
            previews.clear();
        }
    }
    /**
     * Applies the selected filter to the full-size bitmap on a worker thread and shows the
     * composite.
     */
    public class FinalizeTask extends AsyncTask<Void,Void,Bitmap> {
        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }
        @Override
        public Bitmap doInBackground(Void... voids) {
            try {
                // targetBitmap is the filtered image; previewBitmap starts as the same bitmap and
                // is replaced by a redrawn copy if the copy succeeds.
                Bitmap targetBitmap = applyFilter(sourceBitmap, selectedIndex),
                previewBitmap = targetBitmap;
                try{
                    // Redraws into a new bitmap of the same size and config; if that throws, the
                    // filtered bitmap itself goes to overlay.
                    Bitmap copy =Bitmap.createBitmap(targetBitmap.getWidth(), targetBitmap.getHeight(), targetBitmap.getConfig());
                    Canvas canvas= new Canvas(copy);
                    Paint paint = new Paint();
                    paint.setAlpha(255);
                    canvas.drawBitmap(targetBitmap, 0, 0, paint);
                    previewBitmap = copy;
                }catch (Exception e){}
                // Compositing against the source keeps the source's transparency; the output is
                // also stored in result.
                result=overlay(sourceBitmap, previewBitmap);
                return result;
            }catch (Exception e){
                // Any failure in the chain shows the unchanged source.
                return sourceBitmap;
            }
        }

        @Override
        public void onPostExecute(Bitmap v) {
            super.onPostExecute(v);
            if (getActivity() == null) {
                return;
            }
            if (v != null) {
                imageView.setEffectedImage(v);
                // For index 0, result is cleared after the image is shown, so result only holds a
                // filtered composite.
                if (selectedIndex==0)
                    result=null;
            }
            progressBar.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Runs on the first pre-draw to size imageView to the measured background view.
     */
    public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        @Override
        public boolean onPreDraw() {
            // Removed first so the work happens only once.
            backgroundView.getViewTreeObserver().removeOnPreDrawListener(this);
            int w = 0,h=0;
            h=backgroundView.getMeasuredHeight();
            w=backgroundView.getMeasuredWidth();
            if (w<0 && h<0) {
                h=w=0;
            }
            // imageView takes the background view's measured size, centred in its FrameLayout
            // parent.
            imageView.setLayoutParams(new FrameLayout.LayoutParams(w,h, Gravity.CENTER));
            imageView.setImage(sourceBitmap);
            imageView.setAvailability(true);
            // Returning true lets the current draw go ahead.
            return true;
        }
    }
}
