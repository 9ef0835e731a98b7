package purchase;

import android.app.Activity;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.solrevel.blendphoto.PolicyInfoActivity;

/** The terms of service link of the purchase text: opens it in the policy screen. */
public class TermsLinkSpan extends ClickableSpan {

    public final Activity activity;

    public TermsLinkSpan(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, PolicyInfoActivity.class).putExtra("title", "t"));
    }
}
