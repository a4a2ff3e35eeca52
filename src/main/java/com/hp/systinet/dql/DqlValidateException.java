/*
 * DQL error type for validation failures; all three constructors pass their arguments unchanged to
 * DqlException.
 */
package com.hp.systinet.dql;

import org.hp.systinet.localization.L10n;

public class DqlValidateException extends DqlException {
    public DqlValidateException(Exception e) {
        super(e);
    }

    public DqlValidateException(L10n message) {
        super(message);
    }

    public DqlValidateException(L10n message, Exception e) {
        super(message, e);
    }
}
