package app.blend.ui2;

import android.content.DialogInterface;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;

import java.util.Objects;

public final class ResetBlendListener implements DialogInterface.OnClickListener {
    public final BlendActivity activity;

    public ResetBlendListener(BlendActivity blendActivity) {
        this.activity = blendActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        BlendActivity blendActivity = this.activity;
        Objects.requireNonNull(blendActivity);
        dialogInterface.dismiss();
        blendActivity.resetSelection();
        BlendActivity.selectedBackgroundCount = 0;
        BlendActivity.selectedBackgrounds.clear();
        blendActivity.notifyPagersChanged();
        blendActivity.hideView(blendActivity.backgroundOptionLayout);
    }
}
