/*
 * Shows the about screen: a toolbar whose up arrow goes back, the installed app's version name
 * read from the package manager, and two rows that each open PolicyInfoActivity with a "title"
 * extra of "t" for terms or "p" for privacy policy.
 */
package com.solrevel.blendphoto;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;


import com.photoeditor.blendmephotoeditor.R;

import java.util.Objects;

public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        // requireNonNull throws at once if the line above installed no action bar, and the two
        // calls after it rely on that check.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.aboutus);

        RelativeLayout llprivacypolicy = findViewById(R.id.llprivacypolicy);
        RelativeLayout llterms = findViewById(R.id.ll_termscondition);
        TextView txtvvarsion = findViewById(R.id.txtappvarsionname);

        llprivacypolicy.setOnClickListener(this);
        llterms.setOnClickListener(this);

        // Looks up this app's own package with no flags; if the lookup fails, the trace is printed
        // and the version text keeps whatever the layout gave it.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            txtvvarsion.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home id is the up arrow enabled in onCreate; the event is still handed on to the
        // superclass afterward.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        Intent intent;
        // Views other than the two rows registered in onCreate match no case and do nothing.
        switch (v.getId()) {
            case R.id.ll_termscondition:
                intent = new Intent(getApplicationContext(), PolicyInfoActivity.class);
                intent.putExtra("title", "t");
                startActivity(intent);
                break;
            case R.id.llprivacypolicy:
                intent = new Intent(getApplicationContext(), PolicyInfoActivity.class);
                intent.putExtra("title", "p");
                startActivity(intent);
                break;
        }
    }
}
