package app.blend.category;

import a.h.a.a_2;
import a.h.a.l_2;
import app.blend.ui.AppUtils;

import android.widget.Toast;

import com.photoeditor.blendmephotoeditor.R;

public class FontDownloadListener extends l_2 {
    public final OnlineTextFragment fragment;

    public FontDownloadListener(OnlineTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(a_2 baseDownloadTask) {
        AppUtils.dismissProgress();
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        Toast.makeText(fragment.requireActivity(), fragment.getResources().getString(R.string.fontsave), 1).show();
    }

    @Override
    public void d(a_2 baseDownloadTask, Throwable throwable) {
        Toast.makeText(fragment.requireActivity(), throwable.getMessage(), 1).show();
        AppUtils.dismissProgress();
    }

    @Override
    public void i(a_2 baseDownloadTask) {
        AppUtils.dismissProgress();
    }

    @Override
    public void c(a_2 baseDownloadTask, String s, boolean b, int i, int i1) {

    }

    @Override
    public void e(a_2 baseDownloadTask, int i, int i1) {

    }

    @Override
    public void f(a_2 baseDownloadTask, int i, int i1) {

    }

    @Override
    public void g(a_2 baseDownloadTask, int i, int i1) {

    }
}
