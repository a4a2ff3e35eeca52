package com.hp.systinet.dql.model;

/**
 * A class representing a boolean property used as a condition.
 */

public class BindCondition extends AbstractDqlNode implements Condition {
    private PropertyRef propertyRef;

    /**
     * Standard constructor.
     *
     * @param propertyRef the boolean property
     */
    public BindCondition(PropertyRef propertyRef) {
        this.propertyRef = propertyRef;
    }

    /**
     * Retrieves the boolean property.
     *
     * @return the boolean property
     */
    public PropertyRef getPropertyRef() {
        return propertyRef;
    }

    /**
     * {@inheritDoc}
     * The property path itself.
     */
    public String toString() {
        StringBuilder message = new StringBuilder();
        message.append(propertyRef);
        return message.toString();
    }
}
