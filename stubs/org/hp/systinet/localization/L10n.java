// Small replacement for the outside localization library's L10n: only the members this project
// calls, written for this build.
package org.hp.systinet.localization;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * A localizable message: a bundle key and its arguments. Subclasses name the bundle.
 */
public abstract class L10n {
    private final String key;
    private final List<Object> arguments = new ArrayList<Object>();

    public L10n(String key) {
        this.key = key;
    }

    public L10n(String key, Object[] arguments) {
        this(key);
        if (arguments != null) {
            this.arguments.addAll(Arrays.asList(arguments));
        }
    }

    /**
     * Appends one argument and returns this message, so calls can be chained.
     */
    public L10n arg(Object argument) {
        arguments.add(argument);
        return this;
    }

    protected abstract ResourceBundle getBundle(Locale locale);

    protected abstract ResourceBundle getDefaultBundle();

    /**
     * The message in the default bundle.
     */
    public String getMessage() {
        return format(getDefaultBundle(), Locale.getDefault());
    }

    /**
     * The message in the bundle for the given locale.
     */
    public String getMessage(Locale locale) {
        return format(getBundle(locale), locale);
    }

    private String format(ResourceBundle bundle, Locale locale) {
        return new MessageFormat(bundle.getString(key), locale).format(arguments.toArray());
    }
}
