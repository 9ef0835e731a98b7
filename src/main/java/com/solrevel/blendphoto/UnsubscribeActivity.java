/*
 * Shows a help page in an embedded WebView with JavaScript on, after applying any saved locale.
 * The close icon finishes the activity directly, while system back presses go to the BackCallback
 * registered with the back dispatcher.
 */
package com.solrevel.blendphoto;

import com.solrevel.blendphoto.PreferenceHelper;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;



import utils.AppUtils;
import utils.BackCallback;

import binding.ErrorViewBinding;

public class UnsubscribeActivity extends AppCompatActivity {

    public ErrorViewBinding binding;
    public BackCallback backPressCallback;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skipped when the saved "selected_local" value is empty. This runs before inflation so
        // any locale change is in place when the views resolve their text.
        if (!PreferenceHelper.getString(getApplicationContext(), "selected_local").equals("")) {
            AppUtils.setLocale(this, PreferenceHelper.getString(getApplicationContext(), "selected_local"));
        }

        binding = ErrorViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The binding's contentView must be the WebView in this layout, or the cast fails.
        WebView webView = (WebView) binding.contentView;
        webView.getSettings().setJavaScriptEnabled(true);  // Enable JavaScript
        // Page loads are routed through InAppWebViewClient rather than handed to another app.
        webView.setWebViewClient(new InAppWebViewClient(this, 3));
        webView.loadUrl("https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en");
        ((ImageView) binding.leadingView).setOnClickListener(view -> {
            finish();
        });
        // Added with this activity as lifecycle owner, so the dispatcher drops the callback when
        // the activity is destroyed.
        backPressCallback = new BackCallback(this, 9);
        getOnBackPressedDispatcher().addCallback(this, backPressCallback);

    }
    @Override
    public final void onDestroy() {
        super.onDestroy();

    }
}
