/*
 * Describes the columns of a query result: their count and names, and for each column the source
 * artifact, property kind and name, value class and multiplicity, looked up by column name or
 * index.
 */
package com.hp.systinet.dql;

import com.hp.systinet.repository.sdm.desc.SubPropertyDescriptor;

import java.util.List;

public interface DqlResultMetadata {

    int getColumnCount();
    List<String> enumerateColumnNames();
    ColumnMetadata getColumnMetadata(String columnName);
    ColumnMetadata getColumnMetadata(int columnIndex);

    String getArtifactName(String columnName);
    String getArtifactAlias(String columnName);
    DqlPropertyKind getPropertyKind(String columnName);
    String getPropertyName(String columnName);
    SubPropertyDescriptor getSubPropertyDescriptor(String columnName);
    Class<?> getColumnValueClass(String columnName);
    boolean isMultiple(String columnName);

}
