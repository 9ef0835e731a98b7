/*
 * Language provider backed by the PREFS_OS_LANGUAGE preference in PrefsUtil's shared preferences
 * file.
 */
package app.settings.language;

import app.settings.PrefsUtil;
import app.settings.SettingsStore;

public class PrefsLanguageProvider implements LanguageProvider {

    public final SettingsStore settings;

    public PrefsLanguageProvider(SettingsStore settings) {
        this.settings = settings;
    }

    @Override
    public String getLanguage() {
        // Read on every call, so later preference changes are seen; "en" is returned when the key
        // is unset.
        return PrefsUtil.getString(PrefsUtil.PREFS_NAME, "PREFS_OS_LANGUAGE", "en");
    }

}
