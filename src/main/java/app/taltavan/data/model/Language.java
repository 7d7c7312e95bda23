/*
 * One entry of User.getLanguages, filled by Gson; a missing primaryLanguage reads as false.
 */
package app.taltavan.data.model;

/** One of an account's languages. */
public class Language {
    private String language;
    private boolean primaryLanguage;

    public String getLanguage() {
        return language;
    }

    public boolean getPrimaryLanguage() {
        return primaryLanguage;
    }
}
