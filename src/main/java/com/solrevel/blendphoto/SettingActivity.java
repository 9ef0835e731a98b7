package com.solrevel.blendphoto;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.photoeditor.blendmephotoeditor.R;

import java.util.Objects;

/** The settings screen: it opens About us and keeps the save quality. */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.settings);
        findViewById(R.id.ll_aboutus).setOnClickListener(this);
        // Saving in high quality: the save screen writes PNG, the editors quality 100.
        SwitchCompat resolution = findViewById(R.id.switch_resolution);
        resolution.setChecked(PreferenceHelper.getBoolean(this, "IsResolution"));
        resolution.setOnCheckedChangeListener((button, checked) -> PreferenceHelper.putBoolean(getApplicationContext(), "IsResolution", checked));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_aboutus) {
            startActivity(new Intent(getApplicationContext(), AboutUsActivity.class));
        }
    }
}
