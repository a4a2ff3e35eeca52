package com.hp.systinet.dql.model;

import java.util.regex.Pattern;

/**
 * Class representing a Unicode-enabled and regular string.
 */

public class StringExpression extends AbstractDqlNode implements Expression {

    @OptionalField
    private String value;
    /**
     * When set, the value is rendered with the N prefix.
     */
    private boolean n;

    /**
     * Default constructor.
     */
    public StringExpression() {
    }

    /**
     * Standard constructor.
     *
     * @param literal quoted string value
     */
    public StringExpression(String literal) {
        setLiteral(literal);
    }

    /**
     * Standard constructor.
     *
     * @param value unquoted string value
     * @param n     UTF-8 enabled string?
     */
    public StringExpression(String value, boolean n) {
        this.value = value;
        this.n = n;
    }

    /**
     * Sets the string value.
     *
     * @param literal quoted string value
     */
    public final void setLiteral(String literal) {
        // A null literal changes nothing. The N prefix sets n, but a literal without it leaves n
        // as it was.
        if (literal != null) {
            if (literal.length() == 0) {
                throw new IllegalArgumentException();
            }
            // The grammar check runs before any field changes, so a rejected literal leaves the
            // node untouched.
            if (!validateLiteral(literal)) {
                throw new IllegalArgumentException();
            }
            if (literal.charAt(0) == 'n' || literal.charAt(0) == 'N') {
                literal = literal.substring(1);
                n = true;
            }
            if (literal.length() < 2) {
                throw new IllegalArgumentException();
            }
            if (literal.charAt(0) == '\'' && literal.endsWith("'")) {
                String s = literal.substring(1, literal.length() - 1);
                if (s.replace("''", "").contains("'")) {
                    throw new IllegalArgumentException();
                }
                // Undoes quote doubling: 'it''s' becomes it's.
                this.value = s.replace("''", "'");
            }
        }
    }


    /**
     * CASE_INSENSITIVE lets both n and N prefixes match. Examples: '', 'abc' and N'a''b' match,
     * while 'a'b' does not.
     */
    private static final Pattern stringPattern = Pattern.compile(
            "n?'[^']*'('[^']*')*",
            Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);

    /**
     * Check a string for conformance with the DQL grammar for a string.
     *
     * @param literal string to be validated
     * @return true if string conforms to DQL grammar for a string
     */
    public static boolean validateLiteral(String literal) {
        return stringPattern.matcher(literal).matches();
    }

    /**
     * Retrieves the string value.
     *
     * @return string value
     */
    public String getValue() {
        return value;
    }

    /**
     * Set the string value.
     *
     * @param value string value
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Indicates whether string is UTF-8 enabled.
     *
     * @return chartype of the string
     */
    public boolean isN() {
        return n;
    }

    /**
     * Set whether string is UTF-8 enabled.
     *
     * @param n chartype of the string
     */
    public void setN(boolean n) {
        this.n = n;
    }

    /**
     * Unparses string value to a DQL grammar form.
     *
     * @param str unescaped string
     * @param n   indicator of UTF8 enabled string
     * @return DQL-grammar-conforming string value
     */
    private static String unparse(String str, boolean n) {
        StringBuilder sb = new StringBuilder();
        if (n) {
            sb.append('N');
        }
        // Doubling inverts setLiteral: it's prints as 'it''s'. The prefix is always written as
        // uppercase N. A null value throws NullPointerException.
        str = str.replace("'", "''");
        sb.append('\'');
        sb.append(str);
        sb.append('\'');
        return sb.toString();
    }

    /**
     * {@inheritDoc}
     * DQL grammar-conforming representation of a string.
     */
    public String toString() {
        return unparse(value, n);
    }
}
