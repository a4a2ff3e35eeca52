package com.hp.systinet.dql.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A class representing a select statement.
 */

public class SelectStatement extends AbstractDqlNode implements DqlStatement {
    private SelectPart selectPart;
    /**
     * Starts as an empty list. The two-argument constructor or the setter may replace it with
     * null, which toString tolerates.
     */
    @OptionalField
    private List<OrderByItem> orderByItems = new ArrayList<OrderByItem>();

    /**
     * Default constructor.
     */
    public SelectStatement() {
    }

    /**
     * Standard constructor.
     *
     * @param selectPart select Part
     */
    public SelectStatement(SelectPart selectPart) {
        this.selectPart = selectPart;
    }

    /**
     * Standard constructor.
     *
     * @param selectPart   select part
     * @param orderByItems list of order by items
     */
    public SelectStatement(SelectPart selectPart, List<OrderByItem> orderByItems) {
        this.selectPart = selectPart;
        // The list is kept by reference, so the caller's later changes show up here.
        this.orderByItems = orderByItems;
    }

    /**
     * Retrieves the select part.
     *
     * @return the select part of the select statement
     */
    public SelectPart getSelectPart() {
        return selectPart;
    }

    /**
     * Sets the select part.
     *
     * @param selectPart select part
     */
    public void setSelectPart(SelectPart selectPart) {
        this.selectPart = selectPart;
    }

    /**
     * Retrieves the order by items.
     *
     * @return order by items
     */
    public List<OrderByItem> getOrderByItems() {
        return orderByItems;
    }

    /**
     * Sets the list of the order by items.
     *
     * @param orderByItems list of order by items
     */
    public void setOrderByItems(List<OrderByItem> orderByItems) {
        this.orderByItems = orderByItems;
    }

    /**
     * The DQL of this statement.
     *
     * @return DQL statement
     */
    public String toString() {
        StringBuilder message = new StringBuilder();
        if (selectPart != null) {
            // The space is always added after the select part. Without ORDER BY items the result
            // therefore ends in a trailing space.
            message.append(selectPart);
            message.append(" ");
        }
        // ORDER BY is emitted only for a non-empty list, with items separated by ", ".
        if (orderByItems != null && !orderByItems.isEmpty()) {
            message.append("ORDER BY ");
            for (int i = 0; i < orderByItems.size(); i++) {
                if (i != 0) {
                    message.append(", ");
                }
                message.append(orderByItems.get(i));
            }
        }
        return message.toString();
    }
}
