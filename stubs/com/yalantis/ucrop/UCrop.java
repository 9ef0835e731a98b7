/*
 * Stand-in for uCrop (README: stubs): starts UCropActivity, which crops the source picture to a ratio
 * (or a free rectangle) and writes it to the output file with the format and quality set.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.yalantis.ucrop.model.AspectRatio;

import java.util.ArrayList;
import java.util.Arrays;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    static final String EXTRA_INPUT = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_RATIOS = "com.yalantis.ucrop.AspectRatioOptions";
    static final String EXTRA_SELECTED = "com.yalantis.ucrop.AspectRatioSelectedByDefault";
    static final String EXTRA_FREE_STYLE = "com.yalantis.ucrop.FreeStyleCrop";
    static final String EXTRA_QUALITY = "com.yalantis.ucrop.CompressionQuality";
    static final String EXTRA_FORMAT = "com.yalantis.ucrop.CompressionFormatName";

    private final Intent intent = new Intent();

    private UCrop(Uri source, Uri destination) {
        intent.putExtra(EXTRA_INPUT, source);
        intent.putExtra(EXTRA_OUTPUT, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        intent.putExtras(options.extras);
        return this;
    }

    public void start(Activity activity) {
        intent.setClass(activity, UCropActivity.class);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result == null ? null : result.getParcelableExtra(EXTRA_OUTPUT);
    }

    public static class Options {
        final android.os.Bundle extras = new android.os.Bundle();

        public void setFreeStyleCropEnabled(boolean enabled) {
            extras.putBoolean(EXTRA_FREE_STYLE, enabled);
        }

        public void setAspectRatioOptions(int selectedByDefault, AspectRatio... ratios) {
            extras.putInt(EXTRA_SELECTED, selectedByDefault);
            extras.putSerializable(EXTRA_RATIOS, new ArrayList<>(Arrays.asList(ratios)));
        }

        public void setCompressionQuality(int quality) {
            extras.putInt(EXTRA_QUALITY, quality);
        }

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            extras.putString(EXTRA_FORMAT, format.name());
        }
    }
}
