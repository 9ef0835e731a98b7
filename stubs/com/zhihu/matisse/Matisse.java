/*
 * Stand-in for Matisse (README: stubs): the picker hands on to the system image picker and returns the
 * picked picture as Matisse does, its Uri and the path of a copy.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.Set;

public final class Matisse {
    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(activity);
    }

    public static final class SelectionCreator {
        private final Activity activity;
        private int maxSelectable = 1;

        SelectionCreator(Activity activity) {
            this.activity = activity;
        }

        public SelectionCreator countable(boolean countable) {
            return this;
        }

        public SelectionCreator maxSelectable(int maxSelectable) {
            if (maxSelectable < 1) {
                throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
            }
            this.maxSelectable = maxSelectable;
            return this;
        }

        public SelectionCreator restrictOrientation(int orientation) {
            return this;
        }

        public SelectionCreator thumbnailScale(float scale) {
            return this;
        }

        public SelectionCreator imageEngine(GlideEngine engine) {
            return this;
        }

        public SelectionCreator showSingleMediaType(boolean single) {
            return this;
        }

        public void forResult(int requestCode) {
            Intent intent = new Intent(activity, MatisseActivity.class).putExtra(MatisseActivity.EXTRA_MAX, maxSelectable);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
