/*
 * Abstract base for DQL parse errors; subclasses report which stage failed (lexer, parser or tree
 * parser) and the line and column of the error.
 */
package com.hp.systinet.dql;

import org.hp.systinet.localization.L10n;

public abstract class DqlParseException extends DqlException {
    public enum Type { LEXER, PARSER, TREE_PARSER };

    protected DqlParseException(Exception e) {
        super(e);
    }

    protected DqlParseException(L10n message, Exception e) {
        super(message, e);
    }

    protected DqlParseException(L10n message) {
        super(message);
    }

    public abstract Type getType();

    public abstract int getLine();

    public abstract int getColumn();
}
