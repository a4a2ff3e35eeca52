package com.hp.systinet.dql.model;

import java.util.regex.Pattern;

/**
 * Class representing a number expression.
 */

public class NumberExpression extends AbstractDqlNode implements Expression {
    private String value;

    /**
     * Default constructor.
     */
    public NumberExpression() {
    }

    /**
     * Standard constructor.
     *
     * @param value is a string representation of a number following the DQL
     *              grammar
     * @see #validateNumber(String)
     */
    public NumberExpression(String value) {
        // The string is stored unchecked. Callers that need grammar conformance must call
        // validateNumber themselves.
        this.value = value;
    }


    /**
     * Standard constructor.
     *
     * @param value is a long representation of a number
     */
    public NumberExpression(long value) {
        this.value = Long.toString(value);
    }

    /**
     * Retrieves the number.
     *
     * @return string representation of a number
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the number.
     *
     * @param value string representation of a number
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * {@inheritDoc}
     * String representation of a number following the DQL grammar.
     */
    public String toString() {
        // The value must be set before printing. StringBuilder rejects a null String with a
        // NullPointerException, so a default-constructed instance cannot be printed.
        StringBuilder message = new StringBuilder(value);
        return message.toString();
    }

    /**
     * Optional sign, optional integer part and dot, then required digits. "12", "-.5" and "+3.14"
     * match, while "1." and "1e5" do not.
     */
    static final Pattern numberPattern = Pattern.compile("[-+]?(([0-9]+)?\\.)?([0-9]+)");

    /**
     * Check a string for conformance with the DQL grammar for a number.
     *
     * @param literal string to be validated
     * @return true if string conforms to DQL grammar for a number
     * @see #toString()
     */
    public static boolean validateNumber(String literal) {
        // matches() requires the whole string to conform. A null literal throws
        // NullPointerException.
        return numberPattern.matcher(literal).matches();
    }
}
