package com.hp.systinet.dql.model;

/**
 * A class representing a selection element. A selection element consists
 * of an expression potentially with an alias.
 */

public class SelectItem extends AbstractDqlNode {
    private Expression expression;
    private boolean asKeyword;
    /**
     * Only the alias is marked optional. The expression is required and asKeyword only affects
     * rendering.
     */
    @OptionalField
    private String alias;

    /**
     * Default constructor.
     */
    public SelectItem() {
    }

    /**
     * Constructor from expression. Alias is set to null.
     *
     * @param expression selection expression
     */
    public SelectItem(Expression expression) {
        this.expression = expression;
    }

    /**
     * Standard constructor.
     *
     * @param expression selection expression
     * @param alias      alias for the expression
     * @param asKeyword  true if the AS caluse is present.
     */
    public SelectItem(Expression expression, String alias, boolean asKeyword) {
        this.expression = expression;
        this.alias = alias;
        this.asKeyword = asKeyword;
    }

    /**
     * Retrieves the expression.
     *
     * @return the selection expression
     */
    public Expression getExpression() {
        return expression;
    }

    /**
     * Sets the expression.
     *
     * @param expression selection expression to be set
     */
    public void setExpression(Expression expression) {
        this.expression = expression;
    }

    /**
     * Retrieves the value of AS clause. This value does nto impact the
     * semantics. It just implies when the DQL string should display
     * AS.
     *
     * @return true when AS should be shown, false otherwise
     */
    public boolean isAsKeyword() {
        return asKeyword;
    }

    /**
     * Sets the value of AS clause.
     *
     * @param asKeyword the value of AS keyword to be set
     */
    public void setAsKeyword(boolean asKeyword) {
        this.asKeyword = asKeyword;
    }

    /**
     * Retrieves the alias.
     *
     * @return the selection alias
     */
    public String getAlias() {
        return alias;
    }

    /**
     * Sets the alias.
     *
     * @param alias selection alias to be set
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * The DQL of this statement.
     *
     * @return DQL statement
     */
    public String toString() {
        StringBuilder message = new StringBuilder();
        // A null expression prints as "null".
        message.append(expression);
        // AS is printed independently of the alias. asKeyword with a null alias gives "expr AS"
        // with nothing after it.
        if (asKeyword) {
            message.append(" AS");
        }
        // The alias is appended verbatim, with no quoting or escaping.
        if (alias != null) {
            message.append(" ");
            message.append(alias);
        }
        return message.toString();
    }
}
