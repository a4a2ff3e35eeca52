package com.hp.systinet.dql.model;

/**
 * A class representing a variable expression.
 */

public class VariableExpression extends AbstractDqlNode implements Expression {
    private String name;

    /**
     * Default constructor.
     */
    public VariableExpression() {
    }

    /**
     * Standard constructor.
     *
     * @param name the variable name
     */
    public VariableExpression(String name) {
        this.name = name;
    }

    /**
     * Retrieves the variable name.
     *
     * @return variable name
     */
    public String getName() {
        return name;
    }

    /**
     * Returns ONLY the name of the NAMED query variable.
     *
     * @return the name of the named query variable
     */
    public String getNamedName() {
        // Requires a name starting with ':'; ":id" gives "id". An empty name fails in charAt with
        // StringIndexOutOfBoundsException instead.
        if (name == null || name.charAt(0) != ':') {
            throw new IllegalStateException();
        }
        return name.substring(1);
    }

    /**
     * Sets the variable name.
     *
     * @param name the variable name to be set
     */
    public void setName(String name) {
        this.name = name;
    }


    /**
     * Checks whether the variable is a positional variable.
     *
     * @return true if this variable is a positional variable (i.e. name is
     *         question mark indicating a variable at a given position).
     */
    public boolean isPositional() {
        // Only a name that is exactly "?" is positional.
        return "?".equals(name);
    }

    /**
     * Checks whether the variable is a named variable.
     *
     * @return true if this variable is not a positional variable.
     */
    public boolean isNamed() {
        // This is true for every other name, including null and names without ':'. So isNamed does
        // not guarantee that getNamedName succeeds.
        return !isPositional();
    }

    /**
     * {@inheritDoc}
     * The name of the variable.
     */
    public String toString() {
        // The name is returned as stored, and may be null.
        return name;
    }
}
