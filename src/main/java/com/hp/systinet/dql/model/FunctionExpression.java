package com.hp.systinet.dql.model;

import java.util.List;

/**
 * A class representing a function call.
 */

public class FunctionExpression extends AbstractDqlNode implements Expression {
    private String name;
    private List<Expression> parameters;

    /**
     * Standard constructor.
     *
     * @param name       function name
     * @param parameters function parameters
     */
    public FunctionExpression(String name, List<Expression> parameters) {
        this.name = name;
        this.parameters = parameters;
    }

    /**
     * Retrieves the parameters.
     *
     * @return function parameters
     */
    public List<Expression> getParameters() {
        return parameters;
    }

    /**
     * {@inheritDoc}
     * The DQL of the function call.
     */
    public String toString() {
        StringBuilder message = new StringBuilder(name);
        message.append("(");
        if (parameters != null) {
            for (int i = 0; i < parameters.size(); i++) {
                if (i != 0) {
                    message.append(", ");
                }
                message.append(parameters.get(i));
            }
        }
        message.append(")");
        return message.toString();
    }
}
