/*
 * Pages through BlendMeApplication.creationFiles in a ViewPager, starting at the index passed as
 * the "position" extra; each page is an ImageView that Glide loads. The adapter reads the shared
 * list on every call instead of copying it, so the pager follows changes to that list once the
 * adapter is notified. Tapping the delete icon asks for confirmation and hands the choice to
 * listener classes that receive this activity.
 */
package com.solrevel.blendphoto;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.blend.ui.DeleteImageListener;
import app.blend.ui.DismissDialogListener;

import com.bumptech.glide.Glide;
import com.photoeditor.blendmephotoeditor.R;

import java.util.Objects;

/** Swipes through the saved pictures from the one tapped; a picture can be deleted. */
public class ImageSliderView extends AppCompatActivity implements View.OnClickListener {
    public ViewPager viewPager;
    public SliderAdapter pagerAdapter;
    public View emptyView;
    public AlertDialog alertDialog;

    public class SliderAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Counted from the shared list each time, so the pager sees a removal as soon as
            // notifyDataSetChanged is called.
            return BlendMeApplication.creationFiles.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        /**
         * POSITION_NONE tells the pager that no existing page keeps its place. After a change
         * every page is destroyed and built again, so a removed picture does not stay on screen.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Pages are plain image views made in code; FIT_CENTER scales the whole picture to fit
            // without cropping.
            ImageView image = new ImageView(ImageSliderView.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(ImageSliderView.this).load(BlendMeApplication.creationFiles.get(position)).into(image);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_slider);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.my_creation);
        viewPager = findViewById(R.id.view_pager);
        emptyView = findViewById(R.id.txtnotavailable);
        findViewById(R.id.ivdelete).setOnClickListener(this);
        pagerAdapter = new SliderAdapter();
        viewPager.setAdapter(pagerAdapter);
        // The pager clamps an out-of-range index to the valid pages; with no extra, the first
        // picture opens.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        // Shown when the list is empty at launch.
        emptyView.setVisibility(BlendMeApplication.creationFiles.isEmpty() ? View.VISIBLE : View.GONE);
        // The grid reloads its list when the slider returns.
        setResult(Activity.RESULT_OK);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // With no pictures there is nothing to delete, so no dialog is built. The dialog is kept
        // in the public alertDialog field.
        if (v.getId() == R.id.ivdelete && !BlendMeApplication.creationFiles.isEmpty()) {
            alertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.warning)
                    .setMessage(R.string.delete_alert)
                    .setPositiveButton(R.string.yes, new DeleteImageListener(this))
                    .setNegativeButton(R.string.no, new DismissDialogListener(this))
                    .create();
            alertDialog.show();
        }
    }
}
