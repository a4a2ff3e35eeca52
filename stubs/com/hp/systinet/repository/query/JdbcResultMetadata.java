// Stands in for the repository server's result metadata: the columns of a JDBC result, read from
// ResultSetMetaData by JdbcQueryService; only the members of DqlResultMetadata.
package com.hp.systinet.repository.query;

import com.hp.systinet.dql.ColumnMetadata;
import com.hp.systinet.dql.DqlPropertyKind;
import com.hp.systinet.dql.DqlResultMetadata;
import com.hp.systinet.repository.sdm.desc.SubPropertyDescriptor;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Columns in result order, named by their labels.
 */
class JdbcResultMetadata implements DqlResultMetadata {
    private final List<String> names = new ArrayList<String>();
    private final List<ColumnMetadata> columns = new ArrayList<ColumnMetadata>();
    private final Map<String, ColumnMetadata> byName = new HashMap<String, ColumnMetadata>();

    JdbcResultMetadata(ResultSetMetaData meta) throws SQLException {
        for (int i = 1; i <= meta.getColumnCount(); i++) {
            Class<?> valueClass = Object.class;
            boolean known = true;
            try {
                valueClass = Class.forName(meta.getColumnClassName(i));
            } catch (ClassNotFoundException e) {
                known = false;
            }
            ColumnMetadata column = new JdbcColumnMetadata(
                    meta.getTableName(i), meta.getColumnName(i), valueClass, known);
            String label = meta.getColumnLabel(i);
            names.add(label);
            columns.add(column);
            byName.put(label, column);
        }
    }

    public int getColumnCount() {
        return columns.size();
    }

    public List<String> enumerateColumnNames() {
        return Collections.unmodifiableList(names);
    }

    public ColumnMetadata getColumnMetadata(String columnName) {
        return byName.get(columnName);
    }

    public ColumnMetadata getColumnMetadata(int columnIndex) {
        return columns.get(columnIndex);
    }

    public String getArtifactName(String columnName) {
        return getColumnMetadata(columnName).getArtifactName();
    }

    public String getArtifactAlias(String columnName) {
        return getColumnMetadata(columnName).getArtifactAlias();
    }

    public DqlPropertyKind getPropertyKind(String columnName) {
        return getColumnMetadata(columnName).getPropertyKind();
    }

    public String getPropertyName(String columnName) {
        return getColumnMetadata(columnName).getPropertyName();
    }

    public SubPropertyDescriptor getSubPropertyDescriptor(String columnName) {
        return null;
    }

    public Class<?> getColumnValueClass(String columnName) {
        return getColumnMetadata(columnName).getColumnValueClass();
    }

    public boolean isMultiple(String columnName) {
        return getColumnMetadata(columnName).isMultiple();
    }
}
