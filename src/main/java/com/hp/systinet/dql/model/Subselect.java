package com.hp.systinet.dql.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A class representing a subselect equivalent to SQL SELECT.
 */

public class Subselect extends AbstractDqlNode implements SelectPart {

    /**
     * The enumeration of select modifiers.
     */
    public static enum SelectListModifier {
        DISTINCT
    };

    @OptionalField
    private SelectListModifier selectListModifier;
    /**
     * Lists start empty, but both constructors store the caller's lists by reference and may set
     * them to null. The add methods recreate a null list.
     */
    private List<SelectItem> selectItems = new ArrayList<SelectItem>();
    private List<FromItem> fromItems = new ArrayList<FromItem>();
    @OptionalField
    private Condition whereCondition;
    @OptionalField
    private List<Expression> groupByItems = new ArrayList<Expression>();
    /**
     * HAVING is annotated as needing groupByItems. toString does not check this.
     */
    @OptionalField(required = "groupByItems")
    private Condition havingCondition;

    /**
     * Default constructor.
     */
    public Subselect() {
    }

    /**
     * Standard constructor.
     *
     * @param selectItems a select item list
     * @param fromItems   from items
     */
    public Subselect(List<SelectItem> selectItems, List<FromItem> fromItems) {
        // The other optional fields keep their defaults: no modifier, no WHERE or HAVING, and an
        // empty GROUP BY list.
        this.selectItems = selectItems;
        this.fromItems = fromItems;
    }

    /**
     * Standard constructor.
     *
     * @param selectListModifier select list modifier
     * @param selectItems        a select item list
     * @param fromItems          from items
     * @param whereCondition     where condition
     * @param groupByItems       group by items
     * @param havingCondition    having condition
     */
    public Subselect(SelectListModifier selectListModifier, List<SelectItem> selectItems, List<FromItem> fromItems, Condition whereCondition, List<Expression> groupByItems, Condition havingCondition) {
        this.selectListModifier = selectListModifier;
        this.selectItems = selectItems;
        this.fromItems = fromItems;
        this.whereCondition = whereCondition;
        this.groupByItems = groupByItems;
        this.havingCondition = havingCondition;
    }

    /**
     * Retrieves the select list modifier.
     *
     * @return select list modifier.
     */
    public SelectListModifier getSelectListModifier() {
        return selectListModifier;
    }

    /**
     * Sets the select list modifier.
     *
     * @param selectListModifier select list modifier.
     */
    public void setSelectListModifier(SelectListModifier selectListModifier) {
        this.selectListModifier = selectListModifier;
    }

    /**
     * List of select items.
     *
     * @return a select item list
     */
    public List<SelectItem> getSelectItems() {
        return selectItems;
    }

    /**
     * Sets select items.
     *
     * @param selectItems the list of select items to be set
     */
    public void setSelectItems(List<SelectItem> selectItems) {
        this.selectItems = selectItems;
    }

    /**
     * Adds a select item to the list.
     *
     * @param selectItem select item to be added
     */
    public void addSelectItem(SelectItem selectItem) {
        if (selectItems == null) {
            selectItems = new ArrayList<SelectItem>();
        }
        selectItems.add(selectItem);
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
     * Sets from items.
     *
     * @param fromItems from items to be set
     */
    public void setFromItems(List<FromItem> fromItems) {
        this.fromItems = fromItems;
    }

    /**
     * Adds one from item to the list of items.
     *
     * @param fromItem from item to add
     */
    public void addFromItem(FromItem fromItem) {
        if (fromItems == null) {
            fromItems = new ArrayList<FromItem>();
        }
        fromItems.add(fromItem);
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
     * Sets the where condition.
     *
     * @param whereCondition where condition to be set
     */
    public void setWhereCondition(Condition whereCondition) {
        this.whereCondition = whereCondition;
    }

    /**
     * Retrieves the group by items list.
     *
     * @return group by items list
     */
    public List<Expression> getGroupByItems() {
        return groupByItems;
    }

    /**
     * Sets the group by items list.
     *
     * @param groupByItems group by items list to be set
     */
    public void setGroupByItems(List<Expression> groupByItems) {
        this.groupByItems = groupByItems;
    }

    /**
     * Adds a group by item.
     *
     * @param expression to be added to the list of group by items
     */
    public void addGroupByItem(Expression expression) {
        if (groupByItems == null) {
            groupByItems = new ArrayList<Expression>();
        }
        groupByItems.add(expression);
    }

    /**
     * Retrieves the having condition.
     *
     * @return condition from HAVING
     */
    public Condition getHavingCondition() {
        return havingCondition;
    }

    /**
     * Sets the having condition.
     *
     * @param havingCondition having condition to be set
     */
    public void setHavingCondition(Condition havingCondition) {
        this.havingCondition = havingCondition;
    }

    /**
     * The DQL of this subselect.
     *
     * @return DQL statement
     */
    public String toString() {
        // Clause order is fixed: SELECT, FROM, WHERE, GROUP BY, HAVING. Each optional clause adds
        // its own leading space.
        StringBuilder message = new StringBuilder("SELECT ");
        toStringSelect(message);
        toStringFrom(message, fromItems);
        if (whereCondition != null) {
            message.append(" WHERE ");
            message.append(whereCondition);
        }
        if (groupByItems != null && !groupByItems.isEmpty()) {
            message.append(" GROUP BY ");
            for (int i = 0; i < groupByItems.size(); i++) {
                if (i != 0) {
                    message.append(", ");
                }
                message.append(groupByItems.get(i));
            }
        }
        // HAVING is printed whenever it is set, even if there are no GROUP BY items.
        if (havingCondition != null) {
            message.append(" HAVING ");
            message.append(havingCondition);
        }
        return message.toString();
    }

    /**
     * Make the SELECT part of this subselect.
     *
     * @param message string builder
     */
    private void toStringSelect(StringBuilder message) {
        if (this.selectListModifier != null) {
            // DISTINCT is the only modifier. A null modifier prints nothing.
            if (this.selectListModifier == SelectListModifier.DISTINCT) {
                message.append("DISTINCT ");
            }
        }
        // An empty or null select list still prints, giving "SELECT  FROM ...".
        if (selectItems != null) {
            for (int i = 0; i < selectItems.size(); i++) {
                if (i != 0) {
                    message.append(", ");
                }
                message.append(selectItems.get(i));
            }
        }
    }

    /**
     * Make the FROM part of this subselect.
     *
     * @param message string builder
     * @param fromItems from items
     */
    static void toStringFrom(StringBuilder message, List<FromItem> fromItems) {
        // FROM is always emitted, even when there are no from items.
        message.append(" FROM ");
        if (fromItems != null) {
            for (int i = 0; i < fromItems.size(); i++) {
                FromItem fromItem = fromItems.get(i);
                if (i != 0) {
                    // A Join continues the preceding item after a single space instead of starting
                    // a new comma-separated item. The first item never gets a separator, even if
                    // it is a Join.
                    if (fromItem instanceof Join) {
                        message.append(" ");
                    } else {
                        message.append(", ");
                    }
                }
                message.append(fromItem);
            }
        }
    }
}
