package com.hp.systinet.dql.model;

/**
 * A class representing a sign applied to an expression.
 */

public class UnaryExpression extends AbstractDqlNode implements Expression {

    /**
     * Unary operators; each prints as its DQL symbol.
     */
    public static enum Operator {
        MINUS("-"), PLUS("+");

        private final String symbol;

        Operator(String symbol) {
            this.symbol = symbol;
        }

        public String toString() {
            return symbol;
        }
    }

    private Operator operator;
    private Expression expression;

    /**
     * Standard constructor.
     *
     * @param operator   operator
     * @param expression operand
     */
    public UnaryExpression(Operator operator, Expression expression) {
        this.operator = operator;
        this.expression = expression;
    }

    /**
     * Retrieves the operand.
     *
     * @return the operand
     */
    public Expression getExpression() {
        return expression;
    }

    /**
     * {@inheritDoc}
     * The DQL of the operation.
     */
    public String toString() {
        StringBuilder message = new StringBuilder();
        message.append(operator);
        message.append(expression);
        return message.toString();
    }
}
