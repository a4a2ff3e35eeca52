package com.hp.systinet.dql.model;

/**
 * A class representing an IS NULL or IS NOT NULL condition.
 */

public class NullCondition extends AbstractDqlNode implements Condition {
    private Expression expression;
    private boolean not;

    /**
     * Standard constructor.
     *
     * @param expression the tested expression
     * @param not        true for IS NOT NULL
     */
    public NullCondition(Expression expression, boolean not) {
        this.expression = expression;
        this.not = not;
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
     * {@inheritDoc}
     * The DQL of the condition.
     */
    public String toString() {
        StringBuilder message = new StringBuilder();
        message.append(expression);
        message.append(not ? " IS NOT NULL" : " IS NULL");
        return message.toString();
    }
}
