package com.hp.systinet.dql.model;

/**
 * A class representing a named macro, the value list of an IN condition.
 */

public class Macro extends AbstractDqlNode {
    private String name;

    /**
     * Standard constructor.
     *
     * @param name the macro name
     */
    public Macro(String name) {
        this.name = name;
    }

    /**
     * {@inheritDoc}
     * The name of the macro.
     */
    public String toString() {
        StringBuilder message = new StringBuilder();
        message.append(name);
        return message.toString();
    }
}
