// Stands in for the repository server's compiled query: the SQL text that JdbcQueryService runs,
// the variables in the order of their '?' marks, and the metadata of the prepared statement.
package com.hp.systinet.repository.query;

import com.hp.systinet.dql.CompiledDql;
import com.hp.systinet.dql.DqlResultMetadata;

import java.util.Collections;
import java.util.List;

import org.hp.systinet.localization.L10n;

/**
 * A prepared query; it has no warnings.
 */
class JdbcCompiledDql implements CompiledDql {
    final String sql;
    /**
     * Variable names as the statement holds them: "?" for positional, ":name" for named.
     */
    final List<String> variables;
    private final DqlResultMetadata metadata;

    JdbcCompiledDql(String sql, List<String> variables, DqlResultMetadata metadata) {
        this.sql = sql;
        this.variables = variables;
        this.metadata = metadata;
    }

    public DqlResultMetadata getQueryMetadata() {
        return metadata;
    }

    public List<L10n> getWarnings() {
        return Collections.emptyList();
    }
}
