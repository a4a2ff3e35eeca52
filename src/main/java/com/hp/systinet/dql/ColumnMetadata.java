/*
 * Describes one result column: where its value comes from in the model, its Java value class, and
 * whether it holds several values.
 */
package com.hp.systinet.dql;

public interface ColumnMetadata {
    boolean isSdmMetadataKnown();
    
    String getArtifactName();

    String getArtifactAlias();

    DqlPropertyKind getPropertyKind();

    String getPropertyName();

    /**
     * if getPropertyKind() is DqlPropertyKind.ModelSubProperty
     */
    String[] getSubPropertyName();

    Class<?> getColumnValueClass();

    boolean isClassKnown();

    boolean isMultiple();
}
