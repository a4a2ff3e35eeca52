/*
 * DQL error type for data compatibility problems; all three constructors pass their arguments
 * unchanged to DqlException.
 */
package com.hp.systinet.dql;

import org.hp.systinet.localization.L10n;

public class DataCompatibilityException extends DqlException {

    public DataCompatibilityException(Exception e) {
        super(e);
    }

    public DataCompatibilityException(L10n message) {
        super(message);
    }

    public DataCompatibilityException(L10n message, Exception e) {
        super(message, e);
    }
}
