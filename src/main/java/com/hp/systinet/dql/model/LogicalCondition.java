package com.hp.systinet.dql.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A class representing a logical condition between conditions.
 */

public class LogicalCondition extends AbstractDqlNode implements Condition {

    /**
     * Logical operators (AND and OR).
     */
    public static enum Operator {
        AND, OR;

        /**
         * Retrieves the relative priority of the logical operator. Higher
         * priority means higher precedence during evaluation.
         *
         * @return a priority of this logical operator
         */
        public int getPriority() {
            // AND ranks above OR (2 vs 1), so an AND node puts brackets around an OR child. The
            // default branch gives 0 and is only reached if a constant is added without a case
            // here.
            int result;
            switch (this) {
                case AND:
                    result = 2;
                    break;
                case OR:
                    result = 1;
                    break;
                default:
                    result = 0;
                    break;
            }
            return result;
        }
    }

    private Operator operator;
    private List<Condition> conditions;


    /**
     * Default constructor.
     */
    public LogicalCondition() {
    }

    /**
     * Standard constructor.
     *
     * @param operator   a logical operator
     * @param conditions the logical conditions themselves
     */
    public LogicalCondition(Operator operator, Condition... conditions) {
        // The varargs are copied into a new list, so later changes to the caller's array do not
        // reach this node. A null array leaves the list null, and toString then yields an empty
        // string.
        if (conditions != null) {
            this.conditions = new ArrayList<Condition>();
            this.conditions.addAll(Arrays.asList(conditions));
        }
        this.operator = operator;
    }

    /**
     * Retrieves the operator.
     *
     * @return the logical operator
     */
    public Operator getOperator() {
        return operator;
    }

    /**
     * Sets the logical operator.
     *
     * @param operator the operator to be set
     */
    public void setOperator(Operator operator) {
        this.operator = operator;
    }

    /**
     * Get the list of the logical conditions.
     *
     * @return the logical conditions
     */
    public List<Condition> getConditions() {
        return conditions;
    }

    /**
     * Set the list of the logical conditions.
     *
     * @param conditions logical conditions
     */
    public void setConditions(List<Condition> conditions) {
        this.conditions = conditions;
    }

    /**
     * Add one logical conditions to the existing list. If the list does not
     * exist, it is created.
     *
     * @param condition the condition to be added
     */
    public void addCondition(Condition condition) {
        if (conditions == null) {
            conditions = new ArrayList<Condition>();
        }
        conditions.add(condition);
    }

    /**
     * The DQL query string of this logical condition.
     *
     * @return the DQL query string corresponding to this logical condition
     */
    public String toString() {
        StringBuilder message = new StringBuilder();
        if (conditions != null) {
            // The operator appears only between items, so a single condition prints bare. A null
            // operator joins items with one space and no keyword.
            for (int i = 0; i < conditions.size(); i++) {
                if (i != 0) {
                    message.append(" ");
                    if (operator != null) {
                        switch (operator) {
                            case AND:
                                message.append("AND");
                                break;
                            case OR:
                                message.append("OR");
                                break;
                            default:
                                break;
                        }
                        message.append(" ");
                    }
                }
                Condition condition = conditions.get(i);
                // Only a logical child whose operator binds weaker is bracketed. AND over (a OR b)
                // prints "x AND (a OR b)", while OR over (a AND b) prints "x OR a AND b".
                boolean quote = impliciteBrackets(condition);
                if (quote) {
                    message.append("(");
                }
                message.append(condition);
                if (quote) {
                    message.append(")");
                }
            }
        }
        return message.toString();
    }

    /**
     * Checks whether a sub-condition needs brackets, i.e. whether it is a
     * logical condition whose operator binds weaker than this one.
     *
     * @param subCondition the nested condition
     * @return true if the sub-condition must be enclosed in brackets
     */
    private boolean impliciteBrackets(Condition subCondition) {
        boolean result = false;
        if (subCondition instanceof LogicalCondition) {
            LogicalCondition logicalCondition = (LogicalCondition) subCondition;
            Operator subOperator = logicalCondition.getOperator();
            if (this.operator != null && subOperator != null) {
                // The comparison is strict, so a child with the same operator prints without
                // brackets. If either operator is null, no brackets are added.
                result = this.operator.getPriority() > subOperator.getPriority();
            }
        }
        return result;
    }
}
