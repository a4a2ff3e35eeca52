/*
 * DQL error type for internal failures; all three constructors pass their arguments unchanged to
 * DqlException.
 */
package com.hp.systinet.dql;

import org.hp.systinet.localization.L10n;

public class DqlInternalException extends DqlException {
    public DqlInternalException(Exception e) {
        super(e);
    }

    public DqlInternalException(L10n message) {
        super(message);
    }

    public DqlInternalException(L10n message, Exception e) {
        super(message, e);
    }

}
