package com.hp.systinet.dql.model;

/**
 * Wrapped expression or sub select. Corresponds to:
 * <p/>
 * <code>"(" ( Expression | select ) ")"</code>
 */
public class WrappedExpression extends AbstractDqlNode implements Expression {

    /**
     * Only one of expression and select is meant to be set at a time. Each setter clears the other
     * field when it is given a non-null value.
     */
    @OptionalField(alternative = "select")
    private Expression expression;

    @OptionalField(alternative = "expression")
    private SelectStatement select;

    public WrappedExpression() {
    }

    public WrappedExpression(Expression expression) {
        this.expression = expression;
    }

    public WrappedExpression(SelectStatement select) {
        this.select = select;
    }

    /**
     * Gets wrapped expression, {@code null} for sub select forms.
     *
     * @return expression or {@code null}
     */
    public Expression getExpression() {
        return expression;
    }

    /**
     * Sets expression, a non-{@code null} value causes unsetting of select.
     *
     * @param expression expression
     */
    public void setExpression(Expression expression) {
        this.expression = expression;
        // Passing null clears only this field and leaves select as it is, so both fields can end
        // up null. In that case toString yields "()".
        if (expression != null) {
            select = null;
        }
    }

    /**
     * Gets sub select, {@code null} for standard expressions.
     *
     * @return sub select or {@code null}
     */
    public SelectStatement getSelect() {
        return select;
    }

    /**
     * Sets sub select, a non-{@code null} value causes unsetting of expression.
     *
     * @param select sub select
     */
    public void setSelect(SelectStatement select) {
        this.select = select;
        if (select != null) {
            expression = null;
        }
    }

    public String toString() {

        StringBuilder message = new StringBuilder("(");
        if (expression != null) {
            message.append(expression.toString());
        }
        // Both fields are checked independently. Because the setters and constructors set only
        // one, at most one branch appends text.
        if (select != null) {
            message.append(select.toString());
        }
        message.append(")");

        return message.toString();
    }

}
