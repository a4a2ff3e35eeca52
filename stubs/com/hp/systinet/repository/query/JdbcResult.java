// Stands in for the repository server's query result: the rows JdbcQueryService read over JDBC,
// their metadata and paging figures; only the members of DqlResult.
package com.hp.systinet.repository.query;

import com.hp.systinet.dql.DqlResult;
import com.hp.systinet.dql.DqlResultMetadata;
import com.hp.systinet.dql.DqlResultRow;
import com.hp.systinet.dql.PaginationMetadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.hp.systinet.localization.L10n;

/**
 * Rows, metadata and paging figures of one query; it has no warnings.
 */
class JdbcResult implements DqlResult {
    private final List<DqlResultRow> data;
    private final DqlResultMetadata metadata;
    private final PaginationMetadata pagination;

    JdbcResult(List<DqlResultRow> data, DqlResultMetadata metadata, PaginationMetadata pagination) {
        this.data = Collections.unmodifiableList(data);
        this.metadata = metadata;
        this.pagination = pagination;
    }

    public List<DqlResultRow> getData() {
        return data;
    }

    public <T> List<T> getFirstColumn(Class<T> columnClass) {
        List<T> values = new ArrayList<T>();
        for (DqlResultRow row : data) {
            values.add(columnClass.cast(row.getValue(0)));
        }
        return values;
    }

    public List<Object> getFirstColumn() {
        return getFirstColumn(Object.class);
    }

    /**
     * The only row; a row of nulls under every column when there is none; null when there are more.
     */
    public DqlResultRow getFirstRow() {
        if (data.size() == 1) {
            return data.get(0);
        }
        if (!data.isEmpty()) {
            return null;
        }
        JdbcResultRow empty = new JdbcResultRow();
        for (String column : metadata.enumerateColumnNames()) {
            empty.put(column, null);
        }
        return empty;
    }

    public Object getFirstRowAndColumn() {
        DqlResultRow row = getFirstRow();
        return row == null || row.isEmpty() ? null : row.getValue(0);
    }

    public DqlResultMetadata getDqlResultMetadata() {
        return metadata;
    }

    public PaginationMetadata getPaginationMetadata() {
        return pagination;
    }

    public List<L10n> getWarnings() {
        return Collections.emptyList();
    }
}
