/*
 * Source of the language string that LanguageManager returns.
 */
package app.settings.language;

public interface LanguageProvider {

    String getLanguage();
}
