package com.solrevel.blendphoto.editor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.MainActivity;

/**
 * Editor entry for a photo picked in the in-app gallery ("Edit" or "Effect"): hands the photo on to the effects
 * editor, which opens on the cached "BlendFinal" picture.
 */
public class BlendEditorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap photo = BitmapFactory.decodeFile(getIntent().getStringExtra("KEY_SELECTED_PHOTOS"));
        if (photo != null) {
            BlendMeApplication.bitmapCache.put("BlendFinal", photo);
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }
        finish();
    }
}
