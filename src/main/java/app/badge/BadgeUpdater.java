/*
 * Contract for setting a launcher badge count on a component; failures are reported as
 * BadgeException.
 */
package app.badge;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface BadgeUpdater {

    void updateBadgeCount(Context context, ComponentName componentName, int badgeCount) throws BadgeException;

    List<String> getPackageNames();
}
