package neonkit;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/** The neon frame's image; the editor tints it with a colour filter. */
public class ColorFilterImageView extends AppCompatImageView {

    public ColorFilterImageView(Context context) {
        super(context);
    }
}
