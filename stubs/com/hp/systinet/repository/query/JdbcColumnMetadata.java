// Stands in for the repository server's column metadata: built from JDBC result set metadata by
// JdbcQueryService; only the members of ColumnMetadata.
package com.hp.systinet.repository.query;

import com.hp.systinet.dql.ColumnMetadata;
import com.hp.systinet.dql.DqlPropertyKind;

/**
 * One result column: its table is the artifact, its column the property.
 */
class JdbcColumnMetadata implements ColumnMetadata {
    private final String artifactName;
    private final String propertyName;
    private final Class<?> valueClass;
    private final boolean classKnown;

    /**
     * An empty or null artifact name means the column is computed.
     */
    JdbcColumnMetadata(String artifactName, String propertyName, Class<?> valueClass, boolean classKnown) {
        this.artifactName = artifactName == null || artifactName.isEmpty() ? null : artifactName;
        this.propertyName = propertyName;
        this.valueClass = valueClass;
        this.classKnown = classKnown;
    }

    public boolean isSdmMetadataKnown() {
        return false;
    }

    public String getArtifactName() {
        return artifactName;
    }

    public String getArtifactAlias() {
        return null;
    }

    public DqlPropertyKind getPropertyKind() {
        return artifactName != null ? DqlPropertyKind.ModelProperty : DqlPropertyKind.ComputedProperty;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String[] getSubPropertyName() {
        return null;
    }

    public Class<?> getColumnValueClass() {
        return valueClass;
    }

    public boolean isClassKnown() {
        return classKnown;
    }

    public boolean isMultiple() {
        return false;
    }
}
