package com.hp.systinet.dql.model;

/**
 * A class representing a LIKE condition.
 */

public class LikeCondition extends AbstractDqlNode implements Condition {
    private Expression expression;
    private Expression pattern;

    /**
     * Standard constructor.
     *
     * @param expression the tested expression
     * @param pattern    the pattern
     */
    public LikeCondition(Expression expression, Expression pattern) {
        this.expression = expression;
        this.pattern = pattern;
    }

    /**
     * Retrieves the tested expression.
     *
     * @return the tested expression
     */
    public Expression getExpression() {
        return expression;
    }

    /**
     * Retrieves the pattern.
     *
     * @return the pattern
     */
    public Expression getPattern() {
        return pattern;
    }

    /**
     * {@inheritDoc}
     * The DQL of the condition.
     */
    public String toString() {
        StringBuilder message = new StringBuilder();
        message.append(expression);
        message.append(" LIKE ");
        message.append(pattern);
        return message.toString();
    }
}
