package widget;

import com.solrevel.blendphoto.editor.polish.PolishSplashSquareView;

import stickers.Sticker;

/** Fits the sticker once the splash view has its size, centred. */
public class PlaceStickerTask implements Runnable {

    public final PolishSplashSquareView view;
    public final Sticker sticker;
    public final int code;

    public PlaceStickerTask(PolishSplashSquareView view, Sticker sticker, int code) {
        this.view = view;
        this.sticker = sticker;
        this.code = code;
    }

    @Override
    public void run() {
        view.fitSticker(sticker, 1);
    }
}
