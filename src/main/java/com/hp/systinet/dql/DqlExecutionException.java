/*
 * DQL error type for query execution failures; all three constructors pass their arguments
 * unchanged to DqlException.
 */
package com.hp.systinet.dql;

import org.hp.systinet.localization.L10n;

public class DqlExecutionException extends DqlException {
    public DqlExecutionException(Exception e) {
        super(e);
    }

    public DqlExecutionException(L10n message) {
        super(message);
    }

    public DqlExecutionException(L10n message, Exception e) {
        super(message, e);
    }

}
