package com.hp.systinet.dql.model;

/**
 * A class representing a WHEN clause.
 */
public class WhenClause extends AbstractDqlNode {
    private Condition whenCondition;
    private Expression thenExpression;

    /**
     * Default constructor.
     */
    public WhenClause() {
    }

    /**
     * Standard constructor.
     *
     * @param whenCondition  the condition in the WHEN clause
     * @param thenExpression the THEN expression
     */
    public WhenClause(Condition whenCondition, Expression thenExpression) {
        // The assignment order does not matter, since the fields are independent.
        this.thenExpression = thenExpression;
        this.whenCondition = whenCondition;
    }

    /**
     * Retrieves the WHEN condition
     *
     * @return the WHEN condition / WHEN predicate
     */
    public Condition getWhenCondition() {
        return whenCondition;
    }

    /**
     * Sets the WHEN condition / WHEN predicate.
     *
     * @param whenCondition the WHEN condition to be set
     */
    public void setWhenCondition(Condition whenCondition) {
        this.whenCondition = whenCondition;
    }

    /**
     * Retrieves the THEN expression.
     *
     * @return the THEN expression
     */
    public Expression getThenExpression() {
        return thenExpression;
    }

    /**
     * Sets the THEN expression.
     *
     * @param thenExpression the THEN expression to be set
     */
    public void setThenExpression(Expression thenExpression) {
        this.thenExpression = thenExpression;
    }

    /**
     * {@inheritDoc}
     * The DQL fragment.
     */
    public String toString() {
        // Renders "WHEN cond THEN expr" using each part's own toString, without brackets around
        // either part. Null parts print as "null".
        StringBuilder message = new StringBuilder("WHEN ");
        message.append(whenCondition);
        message.append(" THEN ");
        message.append(thenExpression);
        return message.toString();
    }
}
