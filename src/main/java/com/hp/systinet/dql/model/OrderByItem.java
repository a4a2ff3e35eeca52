package com.hp.systinet.dql.model;

/**
 * A class representing an ORDER BY item: an expression with an optional order.
 */

public class OrderByItem extends AbstractDqlNode {

    /**
     * Sort orders.
     */
    public static enum Order {
        ASC, DESC
    };

    private Expression expression;
    @OptionalField
    private Order order;

    /**
     * Standard constructor.
     *
     * @param expression the expression to order by
     * @param order      the order, null when none is given
     */
    public OrderByItem(Expression expression, Order order) {
        this.expression = expression;
        this.order = order;
    }

    /**
     * Retrieves the expression.
     *
     * @return the expression to order by
     */
    public Expression getExpression() {
        return expression;
    }

    /**
     * {@inheritDoc}
     * The DQL of the order by item.
     */
    public String toString() {
        StringBuilder message = new StringBuilder();
        message.append(expression);
        if (order != null) {
            message.append(" ");
            message.append(order);
        }
        return message.toString();
    }
}
