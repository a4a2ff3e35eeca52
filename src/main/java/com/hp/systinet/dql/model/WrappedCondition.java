package com.hp.systinet.dql.model;

/**
 * Wrapped condition. Corresponds to:
 * <p/>
 * <code>"(" Condition ")"</code>
 */
public class WrappedCondition extends AbstractDqlNode implements Condition {
    private Condition condition;

    /**
     * Standard constructor.
     *
     * @param condition the wrapped condition
     */
    public WrappedCondition(Condition condition) {
        this.condition = condition;
    }

    /**
     * Gets wrapped condition.
     *
     * @return wrapped condition
     */
    public Condition getCondition() {
        return condition;
    }

    public String toString() {
        StringBuilder message = new StringBuilder("(");
        message.append(condition);
        message.append(")");
        return message.toString();
    }
}
