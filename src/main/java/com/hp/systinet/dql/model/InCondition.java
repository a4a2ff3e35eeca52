package com.hp.systinet.dql.model;

import java.util.List;

/**
 * A class representing an IN condition: an expression tested against a subselect, a list of
 * expressions or a macro.
 */

public class InCondition extends AbstractDqlNode implements Condition {
    private Expression expression;
    @OptionalField(alternative = {"expressionList", "macro"})
    private SelectPart selectPart;
    @OptionalField(alternative = {"selectPart", "macro"})
    private List<Expression> expressionList;
    @OptionalField(alternative = {"selectPart", "expressionList"})
    private Macro macro;

    /**
     * Constructor of an IN condition over a subselect.
     *
     * @param expression the tested expression
     * @param selectPart the subselect
     */
    public InCondition(Expression expression, SelectPart selectPart) {
        this.expression = expression;
        this.selectPart = selectPart;
    }

    /**
     * Constructor of an IN condition over a list of expressions.
     *
     * @param expression     the tested expression
     * @param expressionList the list of expressions
     */
    public InCondition(Expression expression, List<Expression> expressionList) {
        this.expression = expression;
        this.expressionList = expressionList;
    }

    /**
     * Constructor of an IN condition over a macro.
     *
     * @param expression the tested expression
     * @param macro      the macro
     */
    public InCondition(Expression expression, Macro macro) {
        this.expression = expression;
        this.macro = macro;
    }

    /**
     * Retrieves the tested expression.
     *
     * @return the tested expression
     */
    public Expression getExpression() {
        return expression;
    }

    /**
     * Retrieves the subselect.
     *
     * @return the subselect, or null
     */
    public SelectPart getSelectPart() {
        return selectPart;
    }

    /**
     * Retrieves the list of expressions.
     *
     * @return the list of expressions, or null
     */
    public List<Expression> getExpressionList() {
        return expressionList;
    }

    /**
     * Retrieves the macro.
     *
     * @return the macro, or null
     */
    public Macro getMacro() {
        return macro;
    }

    /**
     * {@inheritDoc}
     * The DQL of the condition.
     */
    public String toString() {
        StringBuilder message = new StringBuilder();
        message.append(expression);
        message.append(" IN ");
        if (macro != null) {
            message.append(macro);
        } else {
            message.append("(");
            if (selectPart != null) {
                message.append(selectPart);
            }
            if (expressionList != null) {
                for (int i = 0; i < expressionList.size(); i++) {
                    if (i != 0) {
                        message.append(", ");
                    }
                    message.append(expressionList.get(i));
                }
            }
            message.append(")");
        }
        return message.toString();
    }
}
