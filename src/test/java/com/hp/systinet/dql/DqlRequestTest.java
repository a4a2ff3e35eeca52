/*
 * Tests for DqlRequest check that the query text, the parsed statement and the compiled form each
 * displace the other two. They also check that positional and named arguments build up through
 * chained calls, and that pagination compares by value.
 */
package com.hp.systinet.dql;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hp.systinet.dql.model.SelectStatement;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.hp.systinet.localization.L10n;
import org.junit.Test;

public class DqlRequestTest {

    @Test
    public void eachFormSetterClearsTheOtherTwo() {
        // A minimal compiled form with no metadata and no warnings; the test only checks that the
        // same instance comes back.
        CompiledDql compiled = new CompiledDql() {
            public DqlResultMetadata getQueryMetadata() {
                return null;
            }

            public List<L10n> getWarnings() {
                return Collections.emptyList();
            }
        };
        SelectStatement statement = new SelectStatement();
        DqlRequest request = new DqlRequest("SELECT a FROM b");
        request.setCompiledDql(compiled);
        assertSame(compiled, request.getCompiledDql());
        assertNull(request.getDql());
        request.setDqlStatement(statement);
        assertSame(statement, request.getDqlStatement());
        assertNull(request.getCompiledDql());
        request.setDql("SELECT c FROM d");
        assertEquals("SELECT c FROM d", request.getDql());
        assertNull(request.getDqlStatement());
    }

    @Test
    public void argumentsAndPagination() {
        Pagination page = new Pagination(10, 5);
        DqlRequest request = new DqlRequest().addArg(1, "two").addArgList(Arrays.asList(3))
                .addNamedArg("id", 1).addNamedArg("id", 2).setPagination(page);
        Object[] args = request.getArgs();
        // Overwriting the returned array must not reach the request, so the next getArgs still
        // yields {1, "two", 3}.
        args[0] = "changed";
        assertArrayEquals(new Object[] {1, "two", 3}, request.getArgs());
        // A repeated name keeps its last value, so "id" maps to 2, not 1.
        assertEquals(Integer.valueOf(2), request.getNamedArgs().get("id"));
        assertEquals(page, request.getPagination());
        // A separate but equal Pagination(10, 5) is found in a HashSet only if equals and hashCode
        // agree.
        assertTrue(new HashSet<>(Arrays.asList(new Pagination(10, 5))).contains(request.getPagination()));
        // Both setters replace the earlier arguments instead of adding to them.
        request.setArgList(Arrays.asList("only"));
        request.setNamedArgs(Collections.<String, Object>singletonMap("name", "x"));
        assertEquals(Arrays.asList("only"), request.getArgList());
        assertEquals(Collections.singletonMap("name", "x"), request.getNamedArgs());
    }
}
