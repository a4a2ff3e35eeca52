package com.hp.systinet.dql.model;

/**
 * The null expression.
 */

public class NullExpression extends AbstractDqlNode implements Expression {

    /**
     * Creates null expression.
     */
    public NullExpression() {
    }

    /**
     * {@inheritDoc}
     * The DQL representation of null.
     */
    public String toString()
    {
        // Always renders the NULL keyword, whatever the state of the node.
        return "NULL";
    }
}
