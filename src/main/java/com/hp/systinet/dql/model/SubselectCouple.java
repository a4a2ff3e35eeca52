package com.hp.systinet.dql.model;

/**
 * A class representing a couple of subselects, connected by a DQL operator.
 */

public class SubselectCouple extends AbstractDqlNode implements SelectPart {

    /**
     * Operators that connect two select parts (subselects or other subselect couples).
     */
    public static enum Operator {
        /**
         * UNION_ALL renders as "UNION ALL". The other constants render as their names.
         */
        UNION, UNION_ALL, INTERSECT, EXCEPT
    };

    private Operator operator;
    private SelectPart selectPart1;
    private SelectPart selectPart2;

    /**
     * Default constructor.
     */
    public SubselectCouple() {
    }

    /**
     * Standard constructor.
     *
     * @param operator    operator
     * @param selectPart1 first select part
     * @param selectPart2 second select part
     */
    public SubselectCouple(Operator operator, SelectPart selectPart1, SelectPart selectPart2) {
        this.operator = operator;
        this.selectPart1 = selectPart1;
        this.selectPart2 = selectPart2;
    }

    /**
     * Retrieves the operator.
     *
     * @return the operator.
     */
    public Operator getOperator() {
        return operator;
    }

    /**
     * Sets the operator.
     *
     * @param operator operator to be set
     */
    public void setOperator(Operator operator) {
        this.operator = operator;
    }

    /**
     * Retrieves the first select part.
     *
     * @return first select part
     */
    public SelectPart getSelectPart1() {
        return selectPart1;
    }

    /**
     * Sets the first select part.
     *
     * @param selectPart1 select part to be set
     */
    public void setSelectPart1(SelectPart selectPart1) {
        this.selectPart1 = selectPart1;
    }

    /**
     * Retrieves the second select part.
     *
     * @return second select part
     */
    public SelectPart getSelectPart2() {
        return selectPart2;
    }

    /**
     * Sets the second select part.
     *
     * @param selectPart2 select part to be set
     */
    public void setSelectPart2(SelectPart selectPart2) {
        this.selectPart2 = selectPart2;
    }

    /**
     * {@inheritDoc}
     * The DQL of this subselect couple.
     */
    public String toString() {
        StringBuilder message = new StringBuilder();
        // Operands are not bracketed, so the tree shape is lost in the output. A UNION couple as
        // the first part of an INTERSECT prints "X UNION Y INTERSECT Z".
        message.append(selectPart1);
        message.append(" ");
        // A null operator leaves two spaces between the parts. Null parts print as "null".
        if (operator != null) {
            switch (operator) {
                case UNION:
                    message.append("UNION");
                    break;
                case UNION_ALL:
                    message.append("UNION ALL");
                    break;
                case INTERSECT:
                    message.append("INTERSECT");
                    break;
                case EXCEPT:
                    message.append("EXCEPT");
                    break;
                default:
                    break;
            }
        }
        message.append(" ");
        message.append(selectPart2);
        return message.toString();
    }
}
