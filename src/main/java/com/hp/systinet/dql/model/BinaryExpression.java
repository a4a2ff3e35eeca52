package com.hp.systinet.dql.model;

/**
 * A class representing an arithmetic or concatenation operation on two expressions.
 */

public class BinaryExpression extends AbstractDqlNode implements Expression {

    /**
     * Binary operators; each prints as its DQL symbol.
     */
    public static enum Operator {
        PLUS("+"), MINUS("-"), MULTIPLY("*"), DIVIDE("/"), CONCAT("||");

        private final String symbol;

        Operator(String symbol) {
            this.symbol = symbol;
        }

        public String toString() {
            return symbol;
        }
    }

    private Expression expression1;
    private Operator operator;
    private Expression expression2;

    /**
     * Standard constructor.
     *
     * @param expression1 left operand
     * @param operator    operator
     * @param expression2 right operand
     */
    public BinaryExpression(Expression expression1, Operator operator, Expression expression2) {
        this.expression1 = expression1;
        this.operator = operator;
        this.expression2 = expression2;
    }

    /**
     * Retrieves the left operand.
     *
     * @return the left operand
     */
    public Expression getExpression1() {
        return expression1;
    }

    /**
     * Retrieves the right operand.
     *
     * @return the right operand
     */
    public Expression getExpression2() {
        return expression2;
    }

    /**
     * {@inheritDoc}
     * The DQL of the operation.
     */
    public String toString() {
        StringBuilder message = new StringBuilder();
        message.append(expression1);
        message.append(" ");
        message.append(operator);
        message.append(" ");
        message.append(expression2);
        return message.toString();
    }
}
