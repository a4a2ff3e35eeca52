/*
 * Parses DQL text with DqlParserServiceImpl and compares the printed tree with the input, so the
 * test text must already be in the printer's exact form. Further tests check how spacing and
 * keyword case are normalized, operator precedence in the tree shape, and the type, line and
 * column of lexer and parser errors. assertError holds the shared error checks and returns the
 * exception for message checks.
 */
package com.hp.systinet.dql.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.systinet.dql.DqlParseException;
import com.hp.systinet.dql.model.BinaryExpression;
import com.hp.systinet.dql.model.LogicalCondition;
import org.junit.Test;

public class DqlParserServiceImplTest {
    private final DqlParserService parser = new DqlParserServiceImpl();

    @Test
    public void statementsPrintBackTheirText() {
        // The text covers every clause and operator, including "( ... )" with a space before a
        // closing bracket, "{ 1 }" with inner spaces, and a quoted path part. A DqlParseException
        // fails the test.
        String select = "SELECT DISTINCT a.name AS n, count(b.id) c, -x.size * (2 + 3) - 1.5 / .5"
                + " || N'it''s', CASE WHEN a.x IS NOT NULL THEN ? WHEN a.y IS NULL THEN +1"
                + " ELSE :p END, NULL, (SELECT max(y) FROM z ), NATIVE(id VARCHAR,n) { 1 },"
                + " \"Quoted\".x FROM artifact a, s.endpoints, (SELECT e.id FROM e) sq"
                + " JOIN b ON b.id = a.id AND b.f LEFT JOIN c USING (c.id)"
                + " WHERE NOT a.x = 1 AND (b.y > 2 OR b.y < -1) AND c.z IN (SELECT w FROM v)"
                + " OR d IN (1, 2) OR e IN myMacro OR f LIKE 'a%' OR EXISTS (SELECT 1 FROM u)"
                + " OR (g + 1) >= 2 OR h <= 3 OR i <> 4 OR a.flag OR NATIVE {x = 1}"
                + " GROUP BY a.name, c HAVING count(b.id) > 1"
                + " UNION ALL SELECT k FROM l INTERSECT (SELECT m FROM o EXCEPT NATIVE {select 1})"
                + " UNION SELECT p FROM q ORDER BY 1 DESC, n ASC, c";
        assertEquals(select, parser.parse(select).toString());
        String assertion = "ASSERT count(a.x) > 0 FROM artifact a WHERE a.y = :v";
        assertEquals(assertion, parser.parse(assertion).toString());
    }

    @Test
    public void parsesOneExpression() {
        // The input has no spaces around "||" or after the comma; the printer adds them.
        assertEquals("f(a, 'x') || :v", parser.parseExpression("f(a, 'x')||:v").toString());
    }

    @Test
    public void parsesOneConditionWithKeywordsInAnyCase() {
        // Lower-case keywords print in upper case, "$" prints as ".", and the brackets around x
        // are kept.
        assertEquals("a.b IS NOT NULL AND (x) = 1",
                parser.parseCondition("a$b is not null and (x) = 1").toString());
    }

    @Test
    public void andBindsTighterThanOrAndTimesTighterThanPlus() {
        // OR is the root and its second child is the AND, so AND bound tighter. For "1 + 2 * 3"
        // the plus is the root and "2 * 3" its right operand.
        LogicalCondition or = (LogicalCondition) parser.parseCondition("a = 1 OR b = 2 AND c = 3");
        assertEquals(LogicalCondition.Operator.OR, or.getOperator());
        LogicalCondition and = (LogicalCondition) or.getConditions().get(1);
        assertEquals(LogicalCondition.Operator.AND, and.getOperator());
        BinaryExpression plus = (BinaryExpression) parser.parseExpression("1 + 2 * 3");
        assertEquals("2 * 3", plus.getExpression2().toString());
        assertTrue(plus.getExpression2() instanceof BinaryExpression);
    }

    @Test
    public void unterminatedStringIsALexerError() {
        assertError("SELECT a\nFROM b WHERE c = 'x", DqlParseException.Type.LEXER, 18);
    }

    @Test
    public void unexpectedTokenIsAParserError() {
        DqlParseException e = assertError("SELECT a\nFROM b WHERE = 1",
                DqlParseException.Type.PARSER, 14);
        assertEquals("Unexpected '=' at line 2, column 14", e.getMessage());
    }

    private DqlParseException assertError(String dql, DqlParseException.Type type, int column) {
        try {
            parser.parse(dql);
        } catch (DqlParseException e) {
            assertEquals(type, e.getType());
            assertEquals(2, e.getLine());
            assertEquals(column, e.getColumn());
            return e;
        }
        // fail throws, so the return below it only meets Java's rule that the method return a
        // value.
        fail("no error for " + dql);
        return null;
    }
}
