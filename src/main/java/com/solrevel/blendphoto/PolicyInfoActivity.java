/*
 * Shows one of two static texts under a toolbar with an up arrow, picking the title and body
 * string resources from the intent's "title" extra.
 */
package com.solrevel.blendphoto;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.photoeditor.blendmephotoeditor.R;

import java.util.Objects;

/** Shows the privacy policy (extra title "p") or the terms of service (extra title "t"). */
public class PolicyInfoActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.policy_info);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // Only the exact string "t" selects the terms; "p", any other value and a missing extra
        // all show the privacy policy.
        boolean terms = "t".equals(getIntent().getStringExtra("title"));
        getSupportActionBar().setTitle(terms ? R.string.termsofservice : R.string.privacypolicy);
        TextView text = findViewById(R.id.txt_policy);
        text.setText(terms ? R.string.terms_text : R.string.policy_text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back, and super still runs afterwards with the same item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
