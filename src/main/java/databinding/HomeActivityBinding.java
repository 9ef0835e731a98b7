/*
 * Plain holder of the home screen's views, all in final fields filled once by the constructor. It
 * nests the exit sheet's own ExitDialogBinding as icExitAppDialog, so code reaches that sheet's
 * views through this object. Next to the ViewPager2, the bottom bar has three matching sets of
 * views for Home, Edit and Pro, each made of an icon, a label, a row and a back layout.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

/** View binding of the home screen (layout home_activity). */
public class HomeActivityBinding {
    public final CoordinatorLayout coordinatorLayout;
    public final ViewPager2 homeActivityViewpager;
    public final ExitDialogBinding icExitAppDialog;
    public final ImageView imgEdit, imgHome, imgPro;
    public final LinearLayout llBottom, llEdit, llEditBack, llHome, llHomeBack, llPro, llProBack;
    public final TextView txtEdit, txtHome, txtPro;

    /**
     * Several arguments share a type, so callers must pass them in exactly this order; a swapped
     * pair still compiles but puts one view in the other's field.
     */
    public HomeActivityBinding(CoordinatorLayout coordinatorLayout, ViewPager2 homeActivityViewpager, ExitDialogBinding icExitAppDialog,
                               ImageView imgEdit, ImageView imgHome, ImageView imgPro, LinearLayout llBottom, LinearLayout llEdit,
                               LinearLayout llEditBack, LinearLayout llHome, LinearLayout llHomeBack, LinearLayout llPro,
                               LinearLayout llProBack, TextView txtEdit, TextView txtHome, TextView txtPro) {
        this.coordinatorLayout = coordinatorLayout;
        this.homeActivityViewpager = homeActivityViewpager;
        this.icExitAppDialog = icExitAppDialog;
        this.imgEdit = imgEdit;
        this.imgHome = imgHome;
        this.imgPro = imgPro;
        this.llBottom = llBottom;
        this.llEdit = llEdit;
        this.llEditBack = llEditBack;
        this.llHome = llHome;
        this.llHomeBack = llHomeBack;
        this.llPro = llPro;
        this.llProBack = llProBack;
        this.txtEdit = txtEdit;
        this.txtHome = txtHome;
        this.txtPro = txtPro;
    }
}
