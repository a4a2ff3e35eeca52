/*
 * Runs queries through JdbcQueryService on a connection from QueryExample, opened before each test
 * and closed after it. The tests check positional and named argument binding and the pagination
 * figures. They check that compileQuery reads column metadata before anything runs, and that the
 * compiled request can then be queried. Execution failures must come back as DqlExecutionException
 * with the SQLException as cause, and bad text as DqlParseException.
 */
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
import com.hp.systinet.dql.example.QueryExample;
import com.hp.systinet.dql.model.ArtifactRef;
import com.hp.systinet.dql.model.FromItem;
import com.hp.systinet.dql.model.PropertyRef;
import com.hp.systinet.dql.model.SelectItem;
import com.hp.systinet.dql.model.SelectStatement;
import com.hp.systinet.dql.model.Subselect;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class JdbcQueryServiceTest {
    private Connection connection;
    private JdbcQueryService service;

    @Before
    public void createServices() throws SQLException {
        connection = QueryExample.openDatabase("test");
        service = new JdbcQueryService(connection);
    }

    @After
    public void dropDatabase() throws SQLException {
        connection.close();
    }

    @Test
    public void queryBindsPositionalAndNamedArgumentsAndPages() {
        SelectStatement statement = QueryExample.ownerQuery();

        // Pagination(1, 5) keeps rows 1 to 5 of the whole result, counting from 0. With 3 matching
        // rows, rows 1 and 2 are kept, so the include count is 2, the total 3, the requested count
        // 5 and the list head 1.
        DqlResult result = service.query(new DqlRequest(statement).addArg(2).addNamedArg("owner", "alice")
                .setPagination(new Pagination(1, 5)));

        assertEquals(Arrays.asList("orders", "payments"), result.getFirstColumn(String.class));
        assertEquals(Arrays.asList("payments", 5), result.getData().get(1).getAllValues());
        assertEquals(3, result.getPaginationMetadata().getTotalCount());
        assertEquals(2, result.getPaginationMetadata().getIncludeCount());
        assertEquals(5, result.getPaginationMetadata().getRequestedCount());
        assertEquals(1, result.getPaginationMetadata().getListHead());
        // The statement is printed with "?" for every variable to build the SQL, and the names are
        // restored afterwards. So the tree still prints "?" and ":owner".
        assertTrue(statement.toString().contains("s.priority >= ? AND s.owner = :owner"));
    }

    @Test
    public void compiledQueryHasMetadataBeforeItRuns() {
        // compileQuery prepares the SQL and reads its metadata from the prepared statement,
        // without executing it.
        DqlRequest compiled = service.compileQuery(
                new DqlRequest("SELECT s.id, s.name FROM service s WHERE s.owner = :owner ORDER BY s.id")
                        .addNamedArg("owner", "alice"));

        DqlResultMetadata metadata = compiled.getCompiledDql().getQueryMetadata();
        assertEquals(Arrays.asList("id", "name"), metadata.enumerateColumnNames());
        // The artifact name is the column's table. The kind is ModelProperty because that name is
        // not empty.
        ColumnMetadata id = metadata.getColumnMetadata(0);
        assertEquals("service", id.getArtifactName());
        assertEquals("id", id.getPropertyName());
        assertEquals(Integer.class, id.getColumnValueClass());
        assertEquals(DqlPropertyKind.ModelProperty, id.getPropertyKind());

        // The compiled SQL and variable order are reused as they are. With no pagination set, the
        // pagination metadata is null.
        DqlResult result = service.query(compiled);
        assertEquals(Arrays.asList(1, 3, 4), result.getFirstColumn());
        assertNull(result.getPaginationMetadata());
    }

    @Test
    public void missingTableRaisesExecutionException() {
        // The tree is built directly, so parsing succeeds. Preparing the SQL fails on the missing
        // table, and that SQLException becomes the cause.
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
        // The text is incomplete, so parsing fails before any SQL is prepared, and the
        // DqlParseException passes through unwrapped.
        service.query(new DqlRequest("SELECT s.name FROM"));
    }
}
