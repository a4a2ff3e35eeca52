package com.hp.systinet.repository.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.systinet.dql.ColumnMetadata;
import com.hp.systinet.dql.DqlExecutionException;
import com.hp.systinet.dql.DqlParseException;
import com.hp.systinet.dql.DqlRequest;
import com.hp.systinet.dql.DqlResult;
import com.hp.systinet.dql.DqlResultMetadata;
import com.hp.systinet.dql.DqlPropertyKind;
import com.hp.systinet.dql.Pagination;
import com.hp.systinet.dql.model.ArtifactRef;
import com.hp.systinet.dql.model.ComparisonCondition;
import com.hp.systinet.dql.model.FromItem;
import com.hp.systinet.dql.model.LogicalCondition;
import com.hp.systinet.dql.model.OrderByItem;
import com.hp.systinet.dql.model.PropertyRef;
import com.hp.systinet.dql.model.SelectItem;
import com.hp.systinet.dql.model.SelectStatement;
import com.hp.systinet.dql.model.Subselect;
import com.hp.systinet.dql.model.VariableExpression;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class JdbcQueryServiceTest {
    private Connection connection;
    private JdbcQueryService service;

    @Before
    public void createServices() throws SQLException {
        connection = DriverManager.getConnection("jdbc:h2:mem:test;DATABASE_TO_LOWER=TRUE");
        connection.createStatement().execute(
                "CREATE TABLE service (id INT PRIMARY KEY, name VARCHAR(40), owner VARCHAR(40), priority INT)");
        PreparedStatement insert = connection.prepareStatement("INSERT INTO service VALUES (?, ?, ?, ?)");
        Object[][] rows = {{1, "billing", "alice", 3}, {2, "catalog", "bob", 1}, {3, "orders", "alice", 2},
                {4, "payments", "alice", 5}, {5, "search", "carol", 4}};
        for (Object[] row : rows) {
            for (int i = 0; i < row.length; i++) {
                insert.setObject(i + 1, row[i]);
            }
            insert.execute();
        }
        service = new JdbcQueryService(connection);
    }

    @After
    public void dropDatabase() throws SQLException {
        connection.close();
    }

    @Test
    public void queryBindsPositionalAndNamedArgumentsAndPages() {
        // SELECT s.name, s.priority FROM service s WHERE s.priority >= ? AND s.owner = :owner ORDER BY s.name
        Subselect select = new Subselect(
                Arrays.asList(new SelectItem(new PropertyRef("s", "name")), new SelectItem(new PropertyRef("s", "priority"))),
                Arrays.<FromItem>asList(new ArtifactRef("service", "s")));
        select.setWhereCondition(new LogicalCondition(LogicalCondition.Operator.AND,
                new ComparisonCondition(new PropertyRef("s", "priority"),
                        ComparisonCondition.Operator.GREATER_OR_EQUAL, new VariableExpression("?")),
                new ComparisonCondition(new PropertyRef("s", "owner"),
                        ComparisonCondition.Operator.EQUAL, new VariableExpression(":owner"))));
        SelectStatement statement = new SelectStatement(select,
                Collections.singletonList(new OrderByItem(new PropertyRef("s", "name"), null)));

        DqlResult result = service.query(new DqlRequest(statement).addArg(2).addNamedArg("owner", "alice")
                .setPagination(new Pagination(1, 5)));

        assertEquals(Arrays.asList("orders", "payments"), result.getFirstColumn(String.class));
        assertEquals(Arrays.asList("payments", 5), result.getData().get(1).getAllValues());
        assertEquals(3, result.getPaginationMetadata().getTotalCount());
        assertEquals(2, result.getPaginationMetadata().getIncludeCount());
        assertEquals(5, result.getPaginationMetadata().getRequestedCount());
        assertEquals(1, result.getPaginationMetadata().getListHead());
        assertTrue(statement.toString().contains("s.priority >= ? AND s.owner = :owner"));
    }

    @Test
    public void compiledQueryHasMetadataBeforeItRuns() {
        DqlRequest compiled = service.compileQuery(
                new DqlRequest("SELECT s.id, s.name FROM service s WHERE s.owner = :owner ORDER BY s.id")
                        .addNamedArg("owner", "alice"));

        DqlResultMetadata metadata = compiled.getCompiledDql().getQueryMetadata();
        assertEquals(Arrays.asList("id", "name"), metadata.enumerateColumnNames());
        ColumnMetadata id = metadata.getColumnMetadata(0);
        assertEquals("service", id.getArtifactName());
        assertEquals("id", id.getPropertyName());
        assertEquals(Integer.class, id.getColumnValueClass());
        assertEquals(DqlPropertyKind.ModelProperty, id.getPropertyKind());

        DqlResult result = service.query(compiled);
        assertEquals(Arrays.asList(1, 3, 4), result.getFirstColumn());
        assertNull(result.getPaginationMetadata());
    }

    @Test
    public void missingTableRaisesExecutionException() {
        Subselect select = new Subselect(Arrays.asList(new SelectItem(new PropertyRef("x", "name"))),
                Arrays.<FromItem>asList(new ArtifactRef("nosuchtable", "x")));
        try {
            service.query(new DqlRequest(new SelectStatement(select)));
            fail();
        } catch (DqlExecutionException e) {
            assertTrue(e.getCause() instanceof SQLException);
        }
    }

    @Test(expected = DqlParseException.class)
    public void badTextRaisesParseException() {
        service.query(new DqlRequest("SELECT s.name FROM"));
    }
}
