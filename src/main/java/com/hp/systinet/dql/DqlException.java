/*
 * Base unchecked exception for DQL errors, carrying a localized message, a cause, or both.
 */
package com.hp.systinet.dql;

import org.hp.systinet.localization.L10n;
import org.hp.systinet.localization.LocalizedRuntimeException;

public class DqlException extends LocalizedRuntimeException {
	private static final long serialVersionUID = 1L;

	/**
	 * Records only the cause; the superclass receives no localized message.
	 */
	public DqlException(Exception e) {
		initCause(e);
	}

	public DqlException(L10n message) {
		super(message);
	}

	public DqlException(L10n message, Exception e) {
		super(message, e);
	}
}
