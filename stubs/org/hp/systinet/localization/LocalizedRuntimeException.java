// Small replacement for the outside localization library's LocalizedRuntimeException: only the
// members this project calls, written for this build.
package org.hp.systinet.localization;

/**
 * A runtime exception whose message is a localizable L10n.
 */
public class LocalizedRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private final transient L10n message;

    public LocalizedRuntimeException() {
        this.message = null;
    }

    public LocalizedRuntimeException(L10n message) {
        this.message = message;
    }

    public LocalizedRuntimeException(L10n message, Throwable cause) {
        super(cause);
        this.message = message;
    }

    /**
     * The L10n's text in the default bundle; without an L10n, what RuntimeException gives.
     */
    public String getMessage() {
        return message == null ? super.getMessage() : message.getMessage();
    }
}
