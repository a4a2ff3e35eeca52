/*
 * DQL error type for result problems; all three constructors pass their arguments unchanged to
 * DqlException.
 */
package com.hp.systinet.dql;

import org.hp.systinet.localization.L10n;

public class DqlResultException extends DqlException {
    public DqlResultException(Exception e) {
        super(e);
    }

    public DqlResultException(L10n message) {
        super(message);
    }

    public DqlResultException(L10n message, Exception e) {
        super(message, e);
    }

}
