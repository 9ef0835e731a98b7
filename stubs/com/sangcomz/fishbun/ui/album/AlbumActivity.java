/*
 * Stand-in for FishBun (README: stubs): opens the system's image picker and hands the picked image back
 * as the Uri list "intent_path" (the app picks one).
 */
package com.sangcomz.fishbun.ui.album;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

public class AlbumActivity extends Activity {
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            ArrayList<Uri> picked = new ArrayList<>();
            picked.add(data.getData());
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", picked));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
