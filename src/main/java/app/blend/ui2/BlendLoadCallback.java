package app.blend.ui2;

import android.widget.Toast;

import app.blend.ui.AppUtils;

import com.solrevel.blendphoto.backgroundblend.BlendActivity;

import a.h.a.a_2;
import a.h.a.c_2;
import a.h.a.l_2;

public class BlendLoadCallback extends l_2 {
    public final BlendActivity activity;

    public BlendLoadCallback(BlendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(a_2 task, String url, boolean isFromBreakpoint, int statusCode, int statusSubCode) {

    }

    @Override
    public void e(a_2 task, int progress, int totalProgress) {

    }

    @Override
    public void b(a_2 task) {
        activity.loadFileBitmap(((c_2) task).e);
    }

    @Override
    public void d(a_2 task, Throwable e) {
        Toast.makeText(activity.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        AppUtils.dismissProgress();
    }

    @Override
    public void f(a_2 task, int statusCode, int statusSubCode) {

    }

    @Override
    public void g(a_2 task, int statusCode, int statusSubCode) {

    }

    @Override
    public void i(a_2 task) {
        AppUtils.dismissProgress();
    }
}
