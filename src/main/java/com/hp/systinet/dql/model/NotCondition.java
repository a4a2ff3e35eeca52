package com.hp.systinet.dql.model;

/**
 * A class representing a negated condition.
 */

public class NotCondition extends AbstractDqlNode implements Condition {
    private Condition condition;

    /**
     * Standard constructor.
     *
     * @param condition the negated condition
     */
    public NotCondition(Condition condition) {
        this.condition = condition;
    }

    /**
     * Retrieves the negated condition.
     *
     * @return the negated condition
     */
    public Condition getCondition() {
        return condition;
    }

    /**
     * {@inheritDoc}
     * The DQL of the condition.
     */
    public String toString() {
        StringBuilder message = new StringBuilder("NOT ");
        message.append(condition);
        return message.toString();
    }
}
