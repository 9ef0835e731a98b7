/*
 * Chooses the language source once, at construction. A stored PREFS_OS_LANGUAGE value selects
 * PrefsLanguageProvider; otherwise DefaultLanguageProvider is used. getLanguage delegates to
 * whichever was chosen.
 */
package app.settings.language;

import app.settings.PrefsUtil;
import app.settings.SettingsStore;

public class LanguageManager {

    /**
     * Set by every constructor call, so it always points to the most recently built manager.
     */
    public static LanguageManager instance;

    public LanguageProvider languageProvider;

    public LanguageManager(SettingsStore settings){
        instance = this;

        // A stored language wins over the default provider
        if (PrefsUtil.getString(PrefsUtil.PREFS_NAME, "PREFS_OS_LANGUAGE", null) != null){
            languageProvider = new PrefsLanguageProvider(settings);
        } else{
            languageProvider = new DefaultLanguageProvider();
        }
    }

    public String getLanguage(){
        return languageProvider.getLanguage();
    }

}
