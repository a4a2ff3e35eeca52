package com.hp.systinet.dql.model;

/**
 * A class representing a subquery reference.
 */

public class SubqueryRef implements AliasedRef {
    String alias;
    SelectPart selectPart;

    /**
     * The alias.
     *
     * @return the subquery alias.
     */
    public String getAlias() {
        return alias;
    }

    /**
     * Sets the alias.
     *
     * @param alias the subquery alias to be set
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Retrieves the select part.
     *
     * @return the subquery select part.
     */
    public SelectPart getSelectPart() {
        return selectPart;
    }

    /**
     * Sets the select part.
     *
     * @param selectPart the subquery select part
     */
    public void setSelectPart(SelectPart selectPart) {
        this.selectPart = selectPart;
    }

    /**
     * {@inheritDoc}
     * The DQL of the subquery reference.
     */
    public String toString() {
        // Renders "(select) alias", with no AS. A null alias or select part prints as "null".
        StringBuilder message = new StringBuilder();
        message.append("(");
        message.append(selectPart);
        message.append(") ");
        message.append(alias);
        return message.toString();
    }
}
