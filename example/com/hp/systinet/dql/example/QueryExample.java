/*
 * Runs DQL against an in-memory H2 table of five services in two ways: one query is built as a
 * model by ownerQuery and the other is parsed from text. main opens the database, prints both
 * statements and walks the parsed one with Printer. It then runs the built query with one
 * positional and one named argument under pagination, compiles the parsed query to list its column
 * metadata, and runs that compiled request. The try-with-resources block closes the connection
 * after every step.
 */
package com.hp.systinet.dql.example;

import com.hp.systinet.dql.ColumnMetadata;
import com.hp.systinet.dql.DqlRequest;
import com.hp.systinet.dql.DqlResult;
import com.hp.systinet.dql.DqlResultMetadata;
import com.hp.systinet.dql.Pagination;
import com.hp.systinet.dql.PaginationMetadata;
import com.hp.systinet.dql.model.ArtifactRef;
import com.hp.systinet.dql.model.ComparisonCondition;
import com.hp.systinet.dql.model.DqlStatement;
import com.hp.systinet.dql.model.FromItem;
import com.hp.systinet.dql.model.LogicalCondition;
import com.hp.systinet.dql.model.OrderByItem;
import com.hp.systinet.dql.model.PropertyRef;
import com.hp.systinet.dql.model.SelectItem;
import com.hp.systinet.dql.model.SelectStatement;
import com.hp.systinet.dql.model.Subselect;
import com.hp.systinet.dql.model.VariableExpression;
import com.hp.systinet.dql.util.DqlHandler;
import com.hp.systinet.repository.query.JdbcQueryService;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;

/**
 * Runs DQL on an in-memory H2 table of artifacts through the JDBC stand-in query service.
 */
public class QueryExample {

    /** Prints every property and variable of a statement, in visiting order. */
    static class Printer extends DqlHandler<String> {
        /**
         * The two-space string is the handler context, which each overridden handler below
         * receives as its indent.
         */
        void walk(DqlStatement statement) {
            handleDql(statement, "  ");
        }

        @Override
        protected void handlePropertyRef(PropertyRef ref, String indent) {
            System.out.println(indent + "property " + ref);
        }

        @Override
        protected void handleVariableExpression(VariableExpression variable, String indent) {
            System.out.println(indent + "variable " + variable);
        }
    }

    /**
     * An in-memory H2 database with one artifact type: table service (id, name, owner, priority)
     * and five rows; the tests use it too.
     */
    public static Connection openDatabase(String name) throws SQLException {
        // DATABASE_TO_LOWER makes H2 store unquoted identifiers in lower case. Opening the same
        // name again while an earlier connection is open reaches the same database, and CREATE
        // TABLE then fails because the table already exists.
        Connection connection = DriverManager.getConnection("jdbc:h2:mem:" + name + ";DATABASE_TO_LOWER=TRUE");
        connection.createStatement().execute(
                "CREATE TABLE service (id INT PRIMARY KEY, name VARCHAR(40), owner VARCHAR(40), priority INT)");
        // One prepared insert is reused for every row; each row's values follow the column order
        // id, name, owner, priority.
        PreparedStatement insert = connection.prepareStatement("INSERT INTO service VALUES (?, ?, ?, ?)");
        Object[][] rows = {{1, "billing", "alice", 3}, {2, "catalog", "bob", 1}, {3, "orders", "alice", 2},
                {4, "payments", "alice", 5}, {5, "search", "carol", 4}};
        for (Object[] row : rows) {
            for (int i = 0; i < row.length; i++) {
                // JDBC parameter indexes are 1-based, so array index i binds parameter i + 1.
                insert.setObject(i + 1, row[i]);
            }
            insert.execute();
        }
        return connection;
    }

    /**
     * SELECT s.name, s.priority FROM service s WHERE s.priority >= ? AND s.owner = :owner
     * ORDER BY s.name ASC, built as a model.
     */
    public static SelectStatement ownerQuery() {
        Subselect select = new Subselect(
                Arrays.asList(new SelectItem(new PropertyRef("s", "name")), new SelectItem(new PropertyRef("s", "priority"))),
                Arrays.<FromItem>asList(new ArtifactRef("service", "s")));
        // The AND holds the positional variable ? and the named variable :owner, which the request
        // later binds by position and by name.
        select.setWhereCondition(new LogicalCondition(LogicalCondition.Operator.AND,
                new ComparisonCondition(new PropertyRef("s", "priority"),
                        ComparisonCondition.Operator.GREATER_OR_EQUAL, new VariableExpression("?")),
                new ComparisonCondition(new PropertyRef("s", "owner"),
                        ComparisonCondition.Operator.EQUAL, new VariableExpression(":owner"))));
        return new SelectStatement(select,
                Collections.singletonList(new OrderByItem(new PropertyRef("s", "name"), OrderByItem.Order.ASC)));
    }

    public static void main(String[] args) throws Exception {
        try (Connection connection = openDatabase("example")) {
            JdbcQueryService service = new JdbcQueryService(connection);
            SelectStatement built = ownerQuery();
            System.out.println("Built:  " + built);
            // For :owner = alice the WHERE keeps only catalog (2, bob) and search (5, carol).
            DqlStatement parsed = service.parse("SELECT s.id, s.name FROM service s WHERE s.owner <> :owner ORDER BY s.id");
            System.out.println("Parsed: " + parsed);
            new Printer().walk(parsed);
            // With ? = 2 and owner alice, three rows match: billing (3), orders (2) and payments
            // (5). ORDER BY name lists them in that order before the Pagination(1, 5) window
            // applies.
            DqlResult paged = service.query(new DqlRequest(built).addArg(2).addNamedArg("owner", "alice")
                    .setPagination(new Pagination(1, 5)));
            System.out.println("Paged query (? = 2, :owner = alice, first 1, count 5):");
            print(paged);
            PaginationMetadata page = paged.getPaginationMetadata();
            System.out.println("  requested " + page.getRequestedCount() + ", included " + page.getIncludeCount()
                    + ", total " + page.getTotalCount() + ", list head " + page.getListHead());
            DqlRequest compiled = service.compileQuery(new DqlRequest(parsed).addNamedArg("owner", "alice"));
            System.out.println("Compiled query columns:");
            DqlResultMetadata metadata = compiled.getCompiledDql().getQueryMetadata();
            // Column metadata is looked up by the names that enumerateColumnNames yields, one
            // entry for each selected item.
            for (String name : metadata.enumerateColumnNames()) {
                ColumnMetadata column = metadata.getColumnMetadata(name);
                System.out.println("  " + name + ": " + column.getArtifactName() + "." + column.getPropertyName()
                        + ", " + column.getColumnValueClass().getSimpleName() + ", " + column.getPropertyKind());
            }
            System.out.println("Compiled query run (:owner = alice):");
            print(service.query(compiled));
        }
    }

    /**
     * Prints each row's string form on its own indented line.
     */
    static void print(DqlResult result) {
        result.getData().forEach(row -> System.out.println("  " + row));
    }
}
