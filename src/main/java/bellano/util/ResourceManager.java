package bellano.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ResourceManager {
    private String baseName = null;
    protected ResourceBundle resBundle = null;
    protected Locale locale = null;

    /**
     * Returns null when no bundle is loaded; otherwise a missing key throws
     * MissingResourceException from getString before formatting.
     */
    public String getFormattedString(String key, Object[] params) {
        String pattern = getString(key);
        if (pattern == null)
            return null;
        // Pattern uses MessageFormat syntax, so {0} takes params[0]; a literal apostrophe must be
        // doubled in the stored text.
        return MessageFormat.format(pattern, params);
    }

    /**
     * Uses the JVM default locale, so the loaded strings depend on the machine running it.
     */
    public ResourceManager(String baseName) {
        this(baseName, Locale.getDefault());
    }

    /**
     * @param baseName name of the file with stringtable
     * @param locale locale of the stringtable
     * @throws IllegalArgumentException
     */
    public ResourceManager(String baseName, Locale locale) {
        if (baseName == null) {
            throw new IllegalArgumentException("baseName == null");
        }
        this.baseName = baseName;
        // Loads the bundle immediately, so construction fails if no bundle exists for baseName.
        setLocale(locale);//throws MissingResourceException
    }

    /**
     * A null argument is rejected instead of being formatted as the text "null".
     */
    public String getFormattedString(String key, String arg) {
        if (arg != null)
            return getFormattedString(key, new Object[]{arg});
        throw new IllegalArgumentException("argument == null");
    }

    public String getFormattedString(String key, String arg0, String arg1) {
        if (arg0 == null) {
            throw new IllegalArgumentException("argument0 == null");
        }
        if (arg1 == null) {
            throw new IllegalArgumentException("argument1 == null");
        }
        return getFormattedString(key, new Object[]{arg0, arg1});
    }

    /**
     * @param key identifier of the stringtable record
     * @return the according message, or null if no stringtable is loaded
     * @throws MissingResourceException if the stringtable does not contain the given key
     */
    public String getString(String key) {
        if (resBundle == null) {
            return null;
        }
        // Delegates to ResourceBundle, which falls back through parent locales before throwing for
        // an unknown key.
        return resBundle.getString(key);
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * @param locale if it is not appropriated, then exception is thrown
     */
    public void setLocale(Locale locale) throws MissingResourceException {
        if (locale == null) {
            throw new IllegalArgumentException("locale == null");
        }
        // The locale is stored before loading, so a failed load leaves the new locale paired with
        // the previous bundle.
        this.locale = locale;
        resBundle = ResourceBundle.getBundle(baseName,
                this.locale);//throws MissingResourceException
    }

}
