package com.hp.systinet.dql.model;

/**
 * A class representing an EXISTS condition over a subselect.
 */

public class ExistsCondition extends AbstractDqlNode implements Condition {
    private SelectPart selectPart;

    /**
     * Standard constructor.
     *
     * @param selectPart the subselect
     */
    public ExistsCondition(SelectPart selectPart) {
        this.selectPart = selectPart;
    }

    /**
     * Retrieves the subselect.
     *
     * @return the subselect
     */
    public SelectPart getSelectPart() {
        return selectPart;
    }

    /**
     * {@inheritDoc}
     * The DQL of the condition.
     */
    public String toString() {
        StringBuilder message = new StringBuilder("EXISTS (");
        message.append(selectPart);
        message.append(")");
        return message.toString();
    }
}
