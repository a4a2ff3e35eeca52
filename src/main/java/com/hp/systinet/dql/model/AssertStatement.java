package com.hp.systinet.dql.model;

import java.util.List;

/**
 * A class representing an assert statement: a condition checked over FROM items.
 */

public class AssertStatement extends AbstractDqlNode implements DqlStatement {
    private Condition assertCondition;
    private List<FromItem> fromItems;
    @OptionalField
    private Condition whereCondition;

    /**
     * Standard constructor.
     *
     * @param assertCondition the asserted condition
     * @param fromItems       from items
     * @param whereCondition  where condition, or null
     */
    public AssertStatement(Condition assertCondition, List<FromItem> fromItems, Condition whereCondition) {
        this.assertCondition = assertCondition;
        this.fromItems = fromItems;
        this.whereCondition = whereCondition;
    }

    /**
     * Retrieves the asserted condition.
     *
     * @return the asserted condition
     */
    public Condition getAssertCondition() {
        return assertCondition;
    }

    /**
     * Retrieves the from items.
     *
     * @return from items
     */
    public List<FromItem> getFromItems() {
        return fromItems;
    }

    /**
     * Retrieves the where condition.
     *
     * @return condition from WHERE
     */
    public Condition getWhereCondition() {
        return whereCondition;
    }

    /**
     * The DQL of this statement.
     *
     * @return DQL statement
     */
    public String toString() {
        StringBuilder message = new StringBuilder("ASSERT ");
        message.append(assertCondition);
        Subselect.toStringFrom(message, fromItems);
        if (whereCondition != null) {
            message.append(" WHERE ");
            message.append(whereCondition);
        }
        return message.toString();
    }
}
