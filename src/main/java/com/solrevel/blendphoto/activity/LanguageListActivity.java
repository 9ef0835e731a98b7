/*
 * Lists selectable display languages and preselects the one saved under the "local" preference.
 * The layout is bound by hand, and inflation fails with a NullPointerException naming the first
 * required view it cannot find. The language list is built in a fixed order whose positions are
 * the indices LanguageAdapter uses. The done icon hands the adapter to DoneClickListener. The back
 * icon and the system back press go to BackClickListener and BackCallback. An interstitial ad is
 * shown only on arrival from the splash screen while ads are not removed.
 */
package com.solrevel.blendphoto.activity;

import com.solrevel.blendphoto.PreferenceHelper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.model.LanguageItem;


import language.LanguageListHelper;

import java.util.ArrayList;

import language.AdShowListener;

import utils.BackCallback;
import utils.AppUtils;

import binding.ErrorViewBinding;

import language.DoneClickListener;
import language.BackClickListener;
import language.LanguageAdapter;

import app.blend.ui.InterstitialAdManager;

public class LanguageListActivity extends AppCompatActivity {

    /**
     * Built in onCreate. leadingView holds the top bar's own binding, and recyclerView and
     * contentView hold the list and the ad container.
     */
    public ErrorViewBinding binding;



    public BackCallback backPressCallback;


    /**
     * Set from the "isFromSplash" extra; false when the extra is absent.
     */
    public boolean isFromSplash = false;
    public boolean isReady = true;
    /**
     * Holds LanguageItem objects. The position of each item is the index passed to
     * LanguageAdapter, so reordering the additions changes which row a saved code selects.
     */
    public ArrayList languageList;

    /**
     * The row selected when the saved code matches no item, including when no code has been saved.
     */
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the "selected_local" key, while the row preselected further down comes from the
        // separate "local" key.
        if (!PreferenceHelper.getString(getApplicationContext(), "selected_local").equals("")) {
            AppUtils.setLocale(this, PreferenceHelper.getString(getApplicationContext(), "selected_local"));
        }

        LayoutInflater layoutInflater = getLayoutInflater();
        View root = layoutInflater.inflate(R.layout.languge_list, null, false);
        // missingId always names the view about to be looked up, so a failed lookup reports that
        // view.
        int missingId = R.id.ic_topbar;
        View topBarView = ViewBindings.findChildViewById(root, R.id.ic_topbar);
        if (topBarView != null) {
            // The top bar is an included layout, so it is bound with its own ErrorViewBinding and
            // nested in the screen's binding.
            ErrorViewBinding topBar = ErrorViewBinding.bind(topBarView);
            missingId = R.id.language_list_fragment_swipe_RefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(root,
                    R.id.language_list_fragment_swipe_RefreshLayout);
            if (swipeRefreshLayout != null) {
                missingId = R.id.language_list_rv_template_feed;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.language_list_rv_template_feed);
                if (recyclerView != null) {
                    missingId = R.id.ll_adview_native;
                    LinearLayout adLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_adview_native);
                    if (adLayout != null) {
                        ConstraintLayout rootLayout = (ConstraintLayout) root;
                        binding = new ErrorViewBinding(rootLayout, topBar, swipeRefreshLayout, recyclerView, adLayout, 13);
                        // The content view is set after the binding exists, because the code below
                        // reads views through it.
                        setContentView(rootLayout);

                        ((TextView) ((ErrorViewBinding) binding.leadingView).contentView).setText(R.string.select_language);
                        ((TextView) ((ErrorViewBinding) binding.leadingView).contentView).setVisibility(View.VISIBLE);

                        // Only this flag, together with the ads-removed setting, decides whether
                        // the interstitial below is shown.
                        isFromSplash = getIntent().getBooleanExtra("isFromSplash", false);

                        languageList = new ArrayList<>();

                        // Each helper call adds the filled item to the list and returns the next item to fill
                        LanguageItem english = new LanguageItem();
                        english.name = "English";
                        english.code = "en";
                        english.icon = R.drawable.ic_display_language;
                        // Each item is filled before the next call. Fields set after an item is
                        // passed in would still change that same object, but would not affect the
                        // next one returned.
                        LanguageItem arabic = LanguageListHelper.addItem(languageList, english);
                        arabic.name = "\u0639\u0631\u0628\u064a";
                        arabic.code = "ar";
                        arabic.icon = R.drawable.ic_display_language;
                        LanguageItem danish = LanguageListHelper.addItem(languageList, arabic);
                        danish.name = "dansk";
                        danish.code = "da";
                        danish.icon = R.drawable.ic_display_language;
                        LanguageItem german = LanguageListHelper.addItem(languageList, danish);
                        german.name = "Deutsch";
                        german.code = "de";
                        german.icon = R.drawable.ic_display_language;
                        LanguageItem greek = LanguageListHelper.addItem(languageList, german);
                        greek.name = "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac";
                        greek.code = "el";
                        greek.icon = R.drawable.ic_display_language;
                        LanguageItem spanish = LanguageListHelper.addItem(languageList, greek);
                        spanish.name = "Espa\u00f1ol";
                        spanish.code = "es";
                        spanish.icon = R.drawable.ic_display_language;
                        LanguageItem persian = LanguageListHelper.addItem(languageList, spanish);
                        persian.name = "\u0641\u0627\u0631\u0633\u06cc";
                        persian.code = "fa";
                        persian.icon = R.drawable.ic_display_language;
                        LanguageItem french = LanguageListHelper.addItem(languageList, persian);
                        french.name = "Fran\u00e7ais";
                        french.code = "fr";
                        french.icon = R.drawable.ic_display_language;
                        LanguageItem hindi = LanguageListHelper.addItem(languageList, french);
                        hindi.name = "Hindi";
                        hindi.code = "hi";
                        hindi.icon = R.drawable.ic_display_language;
                        LanguageItem indonesian = LanguageListHelper.addItem(languageList, hindi);
                        indonesian.name = "Indonesia";
                        // "in" and "iw" are the older Java codes for these languages, so a saved
                        // value must use these same codes to match in the lookup loop below.
                        indonesian.code = "in";
                        indonesian.icon = R.drawable.ic_display_language;
                        LanguageItem italian = LanguageListHelper.addItem(languageList, indonesian);
                        italian.name = "Italian";
                        italian.code = "it";
                        italian.icon = R.drawable.ic_display_language;
                        LanguageItem hebrew = LanguageListHelper.addItem(languageList, italian);
                        hebrew.name = "\u05e2\u05b4\u05d1\u05e8\u05b4\u05d9\u05ea";
                        hebrew.code = "iw";
                        hebrew.icon = R.drawable.ic_display_language;
                        LanguageItem japanese = LanguageListHelper.addItem(languageList, hebrew);
                        japanese.name = "\u65e5\u672c";
                        japanese.code = "ja";
                        japanese.icon = R.drawable.ic_display_language;
                        LanguageItem korean = LanguageListHelper.addItem(languageList, japanese);
                        korean.name = "\ud55c\uad6d\uc778";
                        korean.code = "ko";
                        korean.icon = R.drawable.ic_display_language;
                        LanguageItem malay = LanguageListHelper.addItem(languageList, korean);
                        malay.name = "melayu";
                        malay.code = "ms";
                        malay.icon = R.drawable.ic_display_language;
                        LanguageItem dutch = LanguageListHelper.addItem(languageList, malay);
                        dutch.name = "Nederlands";
                        dutch.code = "nl";
                        dutch.icon = R.drawable.ic_display_language;
                        LanguageItem polish = LanguageListHelper.addItem(languageList, dutch);
                        polish.name = "Polski";
                        polish.code = "pl";
                        polish.icon = R.drawable.ic_display_language;
                        LanguageItem portuguese = LanguageListHelper.addItem(languageList, polish);
                        portuguese.name = "portugu\u00eas";
                        portuguese.code = "pt";
                        portuguese.icon = R.drawable.ic_display_language;
                        LanguageItem romanian = LanguageListHelper.addItem(languageList, portuguese);
                        romanian.name = "Rom\u00e2n\u0103";
                        romanian.code = "ro";
                        romanian.icon = R.drawable.ic_display_language;
                        LanguageItem russian = LanguageListHelper.addItem(languageList, romanian);
                        russian.name = "\u0440\u0443\u0441\u0441\u043a\u0438\u0439";
                        russian.code = "ru";
                        russian.icon = R.drawable.ic_display_language;
                        LanguageItem swedish = LanguageListHelper.addItem(languageList, russian);
                        swedish.name = "svenska";
                        swedish.code = "sv";
                        swedish.icon = R.drawable.ic_display_language;
                        LanguageItem thai = LanguageListHelper.addItem(languageList, swedish);
                        thai.name = "\u0e41\u0e1a\u0e1a\u0e44\u0e17\u0e22";
                        thai.code = "th";
                        thai.icon = R.drawable.ic_display_language;
                        LanguageItem turkish = LanguageListHelper.addItem(languageList, thai);
                        turkish.name = "T\u00fcrk\u00e7e";
                        turkish.code = "tr";
                        turkish.icon = R.drawable.ic_display_language;
                        LanguageItem chinese = LanguageListHelper.addItem(languageList, turkish);
                        chinese.name = "\u4e2d\u56fd\u4eba";
                        chinese.code = "zh";
                        chinese.icon = R.drawable.ic_display_language;
                        // The last item is appended directly, since no further blank item is
                        // needed.
                        languageList.add(chinese);


                        // The ad is shown before the list is set up. The native ad layout from the
                        // binding's contentView is passed to the listener as its container.
                        if (!BlendMeApplication.isAdsRemoved && isFromSplash) {
                            LinearLayout adContainer = (LinearLayout) binding.contentView;
                            InterstitialAdManager.getInstance().show(this, new AdShowListener(5, this, adContainer), true);
                        }
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                        ((RecyclerView) binding.recyclerView).setLayoutManager(layoutManager);
                        // The lookup below uses exact string equality, so "fr" selects the item
                        // with code "fr". An empty or unknown value, such as "id", finds no item.
                        String language = PreferenceHelper.getString(getApplicationContext(), "local");
                        int index = DEFAULT_INDEX;
                        // The first match wins and ends the loop. With no match, index stays
                        // DEFAULT_INDEX.
                        for (int i = 0; i < languageList.size(); i++) {
                            if (language.equals(((LanguageItem) languageList.get(i)).code)) {
                                index = i;
                                break;
                            }
                        }
                        // The adapter gets the same list instance and the chosen starting index,
                        // so the preselected row matches the saved code.
                        LanguageAdapter adapter = new LanguageAdapter(this, languageList, index);
                        ((RecyclerView) binding.recyclerView).setAdapter(adapter);
                        ((ImageView) ((ErrorViewBinding) binding.leadingView).doneButton).setOnClickListener(new DoneClickListener(this, adapter));

                        ((ImageView) ((ErrorViewBinding) binding.leadingView).leadingView).setOnClickListener(new BackClickListener(this));

                        // Added with this activity as lifecycle owner. The system back press is
                        // handled by BackCallback, while the on-screen back icon uses
                        // BackClickListener.
                        backPressCallback = new BackCallback(this, 11);
                        getOnBackPressedDispatcher().addCallback(this, backPressCallback);
                        return;
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null. The resource name of
        // missingId identifies the absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));


    }

}
