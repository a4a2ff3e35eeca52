package com.hp.systinet.dql.util;

import com.hp.systinet.dql.DqlParseException;
import org.hp.systinet.localization.L10n;

/**
 * A DQL text that cannot be read: a character that starts no token or an unterminated token
 * ({@link Type#LEXER}), or an unexpected or missing token ({@link Type#PARSER}).
 */
public class DqlSyntaxException extends DqlParseException {
    private static final long serialVersionUID = 1L;

    private final Type type;
    private final int line;
    private final int column;

    /**
     * Standard constructor.
     *
     * @param type    the stage that rejected the text
     * @param message the localized message
     * @param line    1-based line of the offending spot
     * @param column  1-based column of the offending spot
     */
    public DqlSyntaxException(Type type, L10n message, int line, int column) {
        super(message);
        this.type = type;
        this.line = line;
        this.column = column;
    }

    /**
     * {@inheritDoc}
     */
    public Type getType() {
        return type;
    }

    /**
     * {@inheritDoc}
     */
    public int getLine() {
        return line;
    }

    /**
     * {@inheritDoc}
     */
    public int getColumn() {
        return column;
    }
}
