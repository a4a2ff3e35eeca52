package com.hp.systinet.dql.model;

import java.util.List;

/**
 * A class representing a CASE expression.
 */

public class CaseExpression extends AbstractDqlNode implements Expression {
    private List<WhenClause> whenClauses;
    @OptionalField
    private Expression elseExpression;

    /**
     * Standard constructor.
     *
     * @param whenClauses    the WHEN clauses
     * @param elseExpression the ELSE expression, or null
     */
    public CaseExpression(List<WhenClause> whenClauses, Expression elseExpression) {
        this.whenClauses = whenClauses;
        this.elseExpression = elseExpression;
    }

    /**
     * Retrieves the WHEN clauses.
     *
     * @return the WHEN clauses
     */
    public List<WhenClause> getWhenClauses() {
        return whenClauses;
    }

    /**
     * Retrieves the ELSE expression.
     *
     * @return the ELSE expression, or null
     */
    public Expression getElseExpression() {
        return elseExpression;
    }

    /**
     * {@inheritDoc}
     * The DQL of the CASE expression.
     */
    public String toString() {
        StringBuilder message = new StringBuilder("CASE");
        if (whenClauses != null) {
            for (WhenClause whenClause : whenClauses) {
                message.append(" ");
                message.append(whenClause);
            }
        }
        if (elseExpression != null) {
            message.append(" ELSE ");
            message.append(elseExpression);
        }
        message.append(" END");
        return message.toString();
    }
}
