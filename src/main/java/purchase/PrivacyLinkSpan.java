package purchase;

import android.app.Activity;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.solrevel.blendphoto.PolicyInfoActivity;

/** The privacy policy link of the purchase text: opens it in the policy screen. */
public class PrivacyLinkSpan extends ClickableSpan {

    public final Activity activity;

    public PrivacyLinkSpan(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, PolicyInfoActivity.class).putExtra("title", "p"));
    }
}
