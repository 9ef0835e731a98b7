package blur;

import android.content.DialogInterface;

import com.solrevel.blendphoto.editor.layout.BlurLayout;

/**
 * The warning after a new blur strength: 1 continues (the picture is blurred again with it, and what the brush did is
 * lost), 0 cancels (the strength goes back).
 */
public class WarningDialogClickListener implements DialogInterface.OnClickListener {

    public final BlurLayout activity;
    public final int code;

    public WarningDialogClickListener(BlurLayout activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (code == 1) {
            activity.drawingView.reset();
        } else {
            BlurLayout.blurStrengthSeekBar.setProgress(activity.previousBlurStrength);
        }
        dialog.dismiss();
    }
}
