/*
 * DQL error type for translation failures; all three constructors pass their arguments unchanged
 * to DqlException.
 */
package com.hp.systinet.dql;

import org.hp.systinet.localization.L10n;

public class DqlTranslateException extends DqlException {

    public DqlTranslateException(Exception e) {
        super(e);
    }

    public DqlTranslateException(L10n message) {
        super(message);
    }

    public DqlTranslateException(L10n message, Exception e) {
        super(message, e);
    }
    
}
