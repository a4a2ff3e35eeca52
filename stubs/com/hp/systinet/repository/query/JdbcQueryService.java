// Stands in for the repository server's query service, which is a host and is not rebuilt. It
// runs the DQL text of a statement as SQL on a JDBC connection: artifact types are tables and
// properties are columns. Variables are sent as '?' and their values bound as parameters.
package com.hp.systinet.repository.query;

import com.hp.systinet.dql.DqlExecutionException;
import com.hp.systinet.dql.DqlRequest;
import com.hp.systinet.dql.DqlResult;
import com.hp.systinet.dql.DqlResultRow;
import com.hp.systinet.dql.Pagination;
import com.hp.systinet.dql.PaginationMetadata;
import com.hp.systinet.dql.RepositoryQueryService;
import com.hp.systinet.dql.model.DqlStatement;
import com.hp.systinet.dql.model.VariableExpression;
import com.hp.systinet.dql.util.DqlHandler;
import com.hp.systinet.dql.util.DqlParserServiceImpl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A query service over the tables of one JDBC connection. Pagination keeps rows first to
 * first + count - 1 of the whole result, counting from 0.
 */
public class JdbcQueryService implements RepositoryQueryService {
    private final Connection connection;
    private final DqlParserServiceImpl parser = new DqlParserServiceImpl();

    public JdbcQueryService(Connection connection) {
        this.connection = connection;
    }

    public DqlStatement parse(String source) {
        return parser.parse(source);
    }

    public DqlResult query(DqlRequest request) {
        JdbcCompiledDql compiled = request.getCompiledDql() != null
                ? (JdbcCompiledDql) request.getCompiledDql() : translate(request);
        Pagination page = request.getPagination();
        try (PreparedStatement statement = connection.prepareStatement(compiled.sql)) {
            Object[] args = request.getArgs();
            int next = 0;
            for (int i = 0; i < compiled.variables.size(); i++) {
                String name = compiled.variables.get(i);
                statement.setObject(i + 1, "?".equals(name)
                        ? args[next++] : request.getNamedArgs().get(name.substring(1)));
            }
            try (ResultSet rs = statement.executeQuery()) {
                JdbcResultMetadata metadata = new JdbcResultMetadata(rs.getMetaData());
                List<String> columns = metadata.enumerateColumnNames();
                List<DqlResultRow> rows = new ArrayList<DqlResultRow>();
                int total = 0;
                for (; rs.next(); total++) {
                    if (page == null || total >= page.getFirst() && total < page.getFirst() + page.getCount()) {
                        JdbcResultRow row = new JdbcResultRow();
                        for (int i = 0; i < columns.size(); i++) {
                            row.put(columns.get(i), rs.getObject(i + 1));
                        }
                        rows.add(row);
                    }
                }
                return new JdbcResult(rows, metadata, page == null ? null
                        : new PaginationMetadata(page.getCount(), rows.size(), total, page.getFirst()));
            }
        } catch (SQLException e) {
            throw new DqlExecutionException(e);
        }
    }

    public DqlRequest compileQuery(DqlRequest request) {
        JdbcCompiledDql translated = translate(request);
        try (PreparedStatement statement = connection.prepareStatement(translated.sql)) {
            DqlRequest compiled = new DqlRequest().addArgList(request.getArgList())
                    .addNamedArgs(request.getNamedArgs()).setPagination(request.getPagination());
            compiled.setCompiledDql(new JdbcCompiledDql(translated.sql, translated.variables,
                    new JdbcResultMetadata(statement.getMetaData())));
            return compiled;
        } catch (SQLException e) {
            throw new DqlExecutionException(e);
        }
    }

    /**
     * The request's statement as SQL text with '?' for each variable, and the variables' names in
     * that order; no metadata yet.
     */
    private JdbcCompiledDql translate(DqlRequest request) {
        DqlStatement statement = request.getDqlStatement() != null
                ? request.getDqlStatement() : parse(request.getDql());
        List<VariableExpression> variables = new VariableCollector().collect(statement);
        List<String> names = new ArrayList<String>();
        for (VariableExpression variable : variables) {
            names.add(variable.getName());
        }
        String sql;
        try {
            for (VariableExpression variable : variables) {
                variable.setName("?");
            }
            sql = statement.toString();
        } finally {
            for (int i = 0; i < variables.size(); i++) {
                variables.get(i).setName(names.get(i));
            }
        }
        return new JdbcCompiledDql(sql, names, null);
    }

    /**
     * Collects the statement's variables in visiting order, which is the order they are printed.
     */
    private static class VariableCollector extends DqlHandler<List<VariableExpression>> {
        List<VariableExpression> collect(DqlStatement statement) {
            List<VariableExpression> variables = new ArrayList<VariableExpression>();
            handleDql(statement, variables);
            return variables;
        }

        @Override
        protected void handleVariableExpression(VariableExpression variable, List<VariableExpression> found) {
            found.add(variable);
        }
    }
}
