// Stands in for the repository server's result row: one JDBC row as a map from column label to
// value; only the members of DqlResultRow.
package com.hp.systinet.repository.query;

import com.hp.systinet.dql.DqlResultRow;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Keeps the columns in result order.
 */
class JdbcResultRow extends LinkedHashMap<String, Object> implements DqlResultRow {
    private static final long serialVersionUID = 1L;

    public List<String> getAllColumns() {
        return new ArrayList<String>(keySet());
    }

    public List<Object> getAllValues() {
        return new ArrayList<Object>(values());
    }

    public Object getValue(int i) {
        return getAllValues().get(i);
    }
}
