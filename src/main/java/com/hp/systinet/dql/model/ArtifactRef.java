package com.hp.systinet.dql.model;

/**
 * A class representing a reference to an artifact type, potentially with an alias.
 */

public class ArtifactRef extends AbstractDqlNode implements AliasedRef {
    private String name;
    @OptionalField
    private String alias;

    /**
     * Constructor from the artifact name. Alias is set to null.
     *
     * @param name artifact name
     */
    public ArtifactRef(String name) {
        this.name = name;
    }

    /**
     * Standard constructor.
     *
     * @param name  artifact name
     * @param alias alias of the artifact
     */
    public ArtifactRef(String name, String alias) {
        this.name = name;
        this.alias = alias;
    }

    /**
     * {@inheritDoc}
     * The DQL of the artifact reference.
     */
    public String toString() {
        StringBuilder message = new StringBuilder();
        message.append(name);
        if (alias != null) {
            message.append(" ");
            message.append(alias);
        }
        return message.toString();
    }
}
