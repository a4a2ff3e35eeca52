/*
 * Localized message for the DQL API whose texts come from a resource bundle named after this
 * class's fully qualified name.
 */
package com.hp.systinet.dql;

import java.util.Locale;
import java.util.ResourceBundle;

import org.hp.systinet.localization.L10n;

public class DqlApiL10n extends L10n {
    private static final String BUNDLE_NAME = DqlApiL10n.class.getName();

    /**
     * Loaded once in the default locale when the class initializes; if the bundle is missing,
     * class initialization fails.
     */
    private static final ResourceBundle defaultBundle = ResourceBundle.getBundle(BUNDLE_NAME);

    public DqlApiL10n(String key) {
        super(key);
    }

    public DqlApiL10n(String key, Object[] arguments) {
        super(key, arguments);
    }

    protected ResourceBundle getBundle(Locale locale) {
        return ResourceBundle.getBundle(BUNDLE_NAME, locale);
    }

    protected ResourceBundle getDefaultBundle() {
        return defaultBundle;
    }
}
