package com.hp.systinet.dql.model;

/**
 * A class representing a property path used as a FROM item.
 */

public class FixedProperty extends AbstractDqlNode implements FromItem {
    private PropertyRef propertyRef;

    /**
     * Standard constructor.
     *
     * @param propertyRef the property path
     */
    public FixedProperty(PropertyRef propertyRef) {
        this.propertyRef = propertyRef;
    }

    /**
     * Retrieves the property path.
     *
     * @return the property path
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
