/*
 * AsyncQueryHandler whose asynchronous queries run against the content resolver passed to its
 * constructor.
 */
package app.badge.sony;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;

import com.onesignal.shortcutbadger.impl.SonyHomeBadger;

public class SonyBadgeQueryHandler extends AsyncQueryHandler {

    public SonyBadgeQueryHandler(SonyHomeBadger badger, ContentResolver resolver) {
        super(resolver);
    }
}
