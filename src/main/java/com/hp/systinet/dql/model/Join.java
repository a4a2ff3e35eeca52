package com.hp.systinet.dql.model;

/**
 * A class representing a join of a reference to the FROM item before it.
 */

public class Join extends AbstractDqlNode implements FromItem {

    /**
     * Join types.
     */
    public static enum Type {
        INNER, LEFT, RIGHT, FULL
    };

    @OptionalField
    private Type type;
    private AliasedRef ref;
    @OptionalField(alternative = "usingPropertyRef")
    private Condition onCondition;
    @OptionalField(alternative = "onCondition")
    private PropertyRef usingPropertyRef;

    /**
     * Constructor of a join with an ON condition.
     *
     * @param type        join type, null for a plain JOIN
     * @param ref         the joined reference
     * @param onCondition the ON condition
     */
    public Join(Type type, AliasedRef ref, Condition onCondition) {
        this.type = type;
        this.ref = ref;
        this.onCondition = onCondition;
    }

    /**
     * Constructor of a join with a USING property.
     *
     * @param type             join type, null for a plain JOIN
     * @param ref              the joined reference
     * @param usingPropertyRef the USING property
     */
    public Join(Type type, AliasedRef ref, PropertyRef usingPropertyRef) {
        this.type = type;
        this.ref = ref;
        this.usingPropertyRef = usingPropertyRef;
    }

    /**
     * Retrieves the joined reference.
     *
     * @return the joined reference
     */
    public AliasedRef getRef() {
        return ref;
    }

    /**
     * Retrieves the ON condition.
     *
     * @return the ON condition, null for a USING join
     */
    public Condition getOnCondition() {
        return onCondition;
    }

    /**
     * Retrieves the USING property.
     *
     * @return the USING property, null for an ON join
     */
    public PropertyRef getUsingPropertyRef() {
        return usingPropertyRef;
    }

    /**
     * {@inheritDoc}
     * The DQL of the join.
     */
    public String toString() {
        StringBuilder message = new StringBuilder();
        if (type != null) {
            message.append(type);
            message.append(" ");
        }
        message.append("JOIN ");
        message.append(ref);
        if (onCondition != null) {
            message.append(" ON ");
            message.append(onCondition);
        }
        if (usingPropertyRef != null) {
            message.append(" USING (");
            message.append(usingPropertyRef);
            message.append(")");
        }
        return message.toString();
    }
}
