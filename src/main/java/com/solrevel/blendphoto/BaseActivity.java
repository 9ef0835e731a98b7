package com.solrevel.blendphoto;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the app's editor and home screens. */
public class BaseActivity extends AppCompatActivity {
}
