/*
 * Stand-in for BubbleShowCase (README: stubs): a first-run help bubble, shown once per id, here as a Toast
 * that names the title and the description; the bubble closes at once, which its listener is told.
 */
package com.elconfidencial.bubbleshowcase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

public class BubbleShowCaseBuilder {
    private final Activity activity;
    private String title = "";
    private String description = "";
    private String showOnceId;
    private BubbleShowCaseListener listener;

    public BubbleShowCaseBuilder(Activity activity) {
        this.activity = activity;
    }

    public BubbleShowCaseBuilder title(String title) {
        this.title = title;
        return this;
    }

    public BubbleShowCaseBuilder description(String description) {
        this.description = description;
        return this;
    }

    /**
     * The view is ignored in this stub, unlike BubbleShowCase, which points its bubble at it.
     */
    public BubbleShowCaseBuilder targetView(View view) {
        return this;
    }

    public BubbleShowCaseBuilder backgroundColorResourceId(int colorId) {
        return this;
    }

    public BubbleShowCaseBuilder listener(BubbleShowCaseListener listener) {
        this.listener = listener;
        return this;
    }

    public BubbleShowCaseBuilder showOnce(String id) {
        this.showOnceId = id;
        return this;
    }

    /**
     * Shows a Toast and tells the listener at once in this stub; the library waits until the user
     * closes the bubble.
     */
    public void show() {
        SharedPreferences shown = activity.getSharedPreferences("BubbleShowCasePrefs", Context.MODE_PRIVATE);
        if (showOnceId != null && shown.getBoolean(showOnceId, false)) {
            return;
        }
        if (showOnceId != null) {
            shown.edit().putBoolean(showOnceId, true).apply();
        }
        Toast.makeText(activity, title + "\n" + description, Toast.LENGTH_LONG).show();
        if (listener != null) {
            listener.onCloseActionImageClick();
        }
    }
}
