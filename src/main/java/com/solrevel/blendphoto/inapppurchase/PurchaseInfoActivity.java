/*
 * A screen showing subscription information, with a bottom line of text holding tappable
 * privacy-policy and terms links. onCreate looks up each required view and throws a
 * NullPointerException that names the first view it cannot find. It then builds the link text,
 * attaches a span to each link word and wires the toolbar back, cancel-subscription and system
 * back handlers.
 */
package com.solrevel.blendphoto.inapppurchase;

import com.solrevel.blendphoto.PreferenceHelper;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.photoeditor.blendmephotoeditor.databinding.PurchaseInfoBinding;
import com.photoeditor.blendmephotoeditor.R;


import utils.BackCallback;
import utils.AppUtils;

import purchase.PrivacyLinkSpan;
import purchase.TermsLinkSpan;
import purchase.CloseClickListener;

import purchase.CancelClickListener;

import toolbar.ToolbarBinding;

public class PurchaseInfoActivity extends AppCompatActivity {
    public BackCallback backPressedCallback;
    public PurchaseInfoBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!PreferenceHelper.getString(getApplicationContext(), "selected_local").equals("")) {
            AppUtils.setLocale(this, PreferenceHelper.getString(getApplicationContext(), "selected_local"));

        }
        View rootView = getLayoutInflater().inflate(R.layout.purchase_info, null, false);
        // missingId tracks the view being looked up, so the exception names the first one that is
        // absent.
        int missingId = R.id.card_view;
        CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, R.id.card_view);
        if (cardView != null) {
            missingId = R.id.fl_fragment;
            FrameLayout fragmentLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fl_fragment);
            if (fragmentLayout != null) {
                missingId = R.id.ll_text;
                LinearLayout textLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_text);
                if (textLayout != null) {
                    missingId = R.id.rl_top;
                    RelativeLayout topLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rl_top);
                    if (topLayout != null) {
                        missingId = R.id.rltopview;
                        View topView = ViewBindings.findChildViewById(rootView, R.id.rltopview);
                        if (topView != null) {
                            ToolbarBinding toolbarBinding = ToolbarBinding.bind(topView);
                            missingId = R.id.txt_cancel_subscription;
                            TextView cancelSubscriptionText = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_cancel_subscription);
                            if (cancelSubscriptionText != null) {
                                missingId = R.id.txt_privacypolicy;
                                TextView privacyPolicyText = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_privacypolicy);
                                if (privacyPolicyText != null) {
                                    setContentView((binding = new PurchaseInfoBinding((RelativeLayout) rootView, cardView, fragmentLayout,
                                            textLayout, topLayout, toolbarBinding, cancelSubscriptionText,
                                            privacyPolicyText, 9)).getRoot());
                                    // The combined text reads "<privacy_bottom> <privacypolicy> &
                                    // <termsofservice>", and the span offsets below are computed
                                    // from these three string lengths.
                                    String messages_Privacy = getResources().getString(R.string.privacy_bottom);
                                    String messages_Privacys = getResources().getString(R.string.privacypolicy);
                                    String strPrivacyTerms = getResources().getString(R.string.termsofservice);
                                    String tmpString = messages_Privacy + " " + messages_Privacys + " & " + strPrivacyTerms;
                                    SpannableString spannableString = new SpannableString(tmpString);
                                    PrivacyLinkSpan privacyLinkSpan = new PrivacyLinkSpan(this);
                                    TermsLinkSpan googleLinkSpan = new TermsLinkSpan(this);
                                    // The privacy span skips the prefix and its space. With
                                    // "Read", "Privacy" and "Terms", the text "Read Privacy &
                                    // Terms" gets this span over 5..12, which covers "Privacy".
                                    spannableString.setSpan(privacyLinkSpan, messages_Privacy.length() + 1, messages_Privacy.length() + 1 + messages_Privacys.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    // The terms span starts three characters further on to skip "
                                    // & ". In the same example that gives 4+1+7+3=15 to
                                    // 4+4+7+5=20, which covers "Terms" at the end of the text.
                                    spannableString.setSpan(googleLinkSpan, messages_Privacy.length() + 1 + messages_Privacys.length() + 3, messages_Privacy.length() + 4 + messages_Privacys.length() + strPrivacyTerms.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    TextView privacyText = (TextView) binding.privacyPolicy;
                                    privacyText.setText(spannableString);
                                    // Without LinkMovementMethod, taps on the clickable spans in
                                    // the text would not reach them. The transparent highlight
                                    // removes the colored flash on tap.
                                    privacyText.setMovementMethod(LinkMovementMethod.getInstance());
                                    privacyText.setHighlightColor(Color.TRANSPARENT);
                                    ((ImageView) ((ToolbarBinding) binding.toolbar).backButton).setOnClickListener(new CloseClickListener(this));
                                    ((TextView) binding.cancelSubscription).setOnClickListener(new CancelClickListener(this));
                                    // Registered with this activity as owner, so the callback is
                                    // removed when the activity is destroyed.
                                    backPressedCallback = new BackCallback(this, 23);
                                    getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

}
