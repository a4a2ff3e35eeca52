/*
 * Builds DQL model trees by hand and checks that toString prints each node kind as DQL text, and
 * that string, number, variable and property path literals are validated and decoded. The helpers
 * p, eq and select shorten tree building. fullStatement and assertStatement are public and static
 * so that DqlHandlerTest walks the very same trees. FULL_DQL is the exact printout of
 * fullStatement, so the tree, the printer and that text must change together.
 */
package com.hp.systinet.dql.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.systinet.lang.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DqlModelTest {

    /**
     * Parses a property path; as propertyRefParse shows, "$" also splits parts and prints back as
     * ".".
     */
    private static PropertyRef p(String path) {
        return PropertyRef.parse(path);
    }

    private static ComparisonCondition eq(String path, Expression value) {
        return new ComparisonCondition(p(path), ComparisonCondition.Operator.EQUAL, value);
    }

    /**
     * The lists are copied into ArrayList so that, unlike the fixed-size lists from Arrays.asList,
     * they accept add and remove.
     */
    private static Subselect select(String item, String artifact) {
        return new Subselect(new ArrayList<SelectItem>(Arrays.asList(new SelectItem(p(item)))),
                new ArrayList<FromItem>(Arrays.asList(new ArtifactRef(artifact))));
    }

    /** A statement that holds every node kind of the model. */
    public static SelectStatement fullStatement() {
        // The braces are part of the fragment text; DqlHandlerTest shows that getValue returns it
        // without them ("id = 1").
        SqlFragment fragment = new SqlFragment("{id = 1}");
        fragment.getIdList().add(new Pair<String, String>("id", "VARCHAR"));
        // A pair with a null type prints as the name alone, giving "NATIVE(id VARCHAR,n)" in
        // FULL_DQL.
        fragment.getIdList().add(new Pair<String, String>("n", null));
        // The alias flag chooses the form: true prints "a.name AS n", false prints "... s". Nested
        // BinaryExpressions print without brackets ("-a.size * 2 + ..."); only WrappedExpression
        // adds them ("(+1.5)"). The CASE's extra expression prints as its ELSE branch. The
        // expected text keeps a space before the closing bracket of "(SELECT b.size FROM b )".
        List<SelectItem> items = Arrays.asList(
                new SelectItem(p("a.name"), "n", true),
                new SelectItem(new BinaryExpression(
                        new BinaryExpression(new UnaryExpression(UnaryExpression.Operator.MINUS, p("a.size")),
                                BinaryExpression.Operator.MULTIPLY, new NumberExpression(2)),
                        BinaryExpression.Operator.PLUS, new WrappedExpression(new UnaryExpression(
                                UnaryExpression.Operator.PLUS, new NumberExpression("1.5")))), "s", false),
                new SelectItem(new CaseExpression(Arrays.asList(
                        new WhenClause(new NullCondition(p("a.x"), false), new StringExpression("'none'")),
                        new WhenClause(new NullCondition(p("a.x"), true), new StringExpression("N'it''s'"))),
                        new BinaryExpression(p("a.x"), BinaryExpression.Operator.CONCAT, new NullExpression()))),
                new SelectItem(new FunctionExpression("count", Arrays.<Expression>asList(p("a.id"), new VariableExpression("?")))),
                new SelectItem(new WrappedExpression(new SelectStatement(select("b.size", "b")))),
                new SelectItem(fragment));
        // Built with setters rather than a constructor; it prints as "(SELECT c.id FROM c) s".
        SubqueryRef subquery = new SubqueryRef();
        subquery.setSelectPart(select("c.id", "c"));
        subquery.setAlias("s");
        // A null join type prints as plain "JOIN" and LEFT as "LEFT JOIN". A condition prints
        // after ON, while a bare PropertyRef prints as "USING (id)". Joins follow their left item
        // without a comma; the FixedProperty is the item set off by ", a.endpoints".
        List<FromItem> from = Arrays.asList(new ArtifactRef("artifactA", "a"),
                new Join(null, new ArtifactRef("artifactB", "b"), eq("a.id", p("b.ref"))),
                new Join(Join.Type.LEFT, subquery, p("id")),
                new FixedProperty(p("a.endpoints")));
        // The nested OR is bracketed because it is weaker than the enclosing AND. WrappedCondition
        // brackets an operand that would print without them. A SqlFragment used as a condition
        // prints as "NATIVE {a.z > 0}".
        LogicalCondition where = new LogicalCondition(LogicalCondition.Operator.AND,
                new BindCondition(p("a.favorite")),
                new NotCondition(new LikeCondition(p("a.x"), new VariableExpression(":pattern"))),
                new InCondition(p("a.id"), select("b.id", "b")),
                new LogicalCondition(LogicalCondition.Operator.OR,
                        new InCondition(p("a.t"), Arrays.<Expression>asList(new NumberExpression(1), new NumberExpression(2))),
                        new InCondition(p("a.t"), new Macro("types"))),
                new ExistsCondition(select("c.id", "c")),
                new WrappedCondition(new ComparisonCondition(p("a.size"), ComparisonCondition.Operator.GREATER_OR_EQUAL,
                        new NumberExpression(10))),
                new SqlFragment("a.z > 0"));
        // Arguments in print order: the DISTINCT modifier, select list, from list, where, GROUP BY
        // list and HAVING condition.
        Subselect first = new Subselect(Subselect.SelectListModifier.DISTINCT, items, from, where,
                Arrays.<Expression>asList(p("a.name")),
                new ComparisonCondition(new FunctionExpression("count", Arrays.<Expression>asList(p("a.id"))),
                        ComparisonCondition.Operator.GREATER, new NumberExpression(1)));
        // WrappedSelectPart brackets the right operand: "UNION ALL (SELECT d.name FROM d)".
        SelectPart union = new SubselectCouple(SubselectCouple.Operator.UNION_ALL, first,
                new WrappedSelectPart(select("d.name", "d")));
        // A null order prints the item alone, so the second item is just "2".
        return new SelectStatement(union, Arrays.asList(new OrderByItem(p("n"), OrderByItem.Order.DESC),
                new OrderByItem(new NumberExpression(2), null)));
    }

    public static AssertStatement assertStatement() {
        // An ArtifactRef without an alias prints as its name alone, and INNER prints as "INNER
        // JOIN".
        return new AssertStatement(eq("a.state", new StringExpression("'ok'")),
                Arrays.<FromItem>asList(new ArtifactRef("artifactA", "a"), new ArtifactRef("artifactB"),
                        new Join(Join.Type.INNER, new ArtifactRef("artifactC", "c"), p("id"))),
                eq("a.id", new VariableExpression(":id")));
    }

    static final String FULL_DQL = "SELECT DISTINCT a.name AS n, -a.size * 2 + (+1.5) s,"
            + " CASE WHEN a.x IS NULL THEN 'none' WHEN a.x IS NOT NULL THEN N'it''s' ELSE a.x || NULL END,"
            + " count(a.id, ?), (SELECT b.size FROM b ), NATIVE(id VARCHAR,n) {id = 1}"
            + " FROM artifactA a JOIN artifactB b ON a.id = b.ref LEFT JOIN (SELECT c.id FROM c) s USING (id),"
            + " a.endpoints"
            + " WHERE a.favorite AND NOT a.x LIKE :pattern AND a.id IN (SELECT b.id FROM b)"
            + " AND (a.t IN (1, 2) OR a.t IN types) AND EXISTS (SELECT c.id FROM c) AND (a.size >= 10)"
            + " AND NATIVE {a.z > 0}"
            + " GROUP BY a.name HAVING count(a.id) > 1"
            + " UNION ALL (SELECT d.name FROM d) ORDER BY n DESC, 2";

    @Test
    public void printsEveryNodeAsDql() {
        assertEquals(FULL_DQL, fullStatement().toString());
        assertEquals("ASSERT a.state = 'ok' FROM artifactA a, artifactB INNER JOIN artifactC c USING (id)"
                + " WHERE a.id = :id", assertStatement().toString());
    }

    /**
     * AND binds tighter than OR, so only an OR child of an AND gets brackets. An AND child of an
     * OR or of an AND prints flat.
     */
    @Test
    public void logicalConditionBracketsOnlyWeakerChildren() {
        Condition a = eq("a", new NumberExpression(1));
        Condition b = eq("b", new NumberExpression(2));
        LogicalCondition and = new LogicalCondition(LogicalCondition.Operator.AND, a, b);
        LogicalCondition or = new LogicalCondition(LogicalCondition.Operator.OR, a, b);
        assertEquals("a = 1 AND (a = 1 OR b = 2)",
                new LogicalCondition(LogicalCondition.Operator.AND, a, or).toString());
        assertEquals("a = 1 OR a = 1 AND b = 2",
                new LogicalCondition(LogicalCondition.Operator.OR, a, and).toString());
        assertEquals("a = 1 AND a = 1 AND b = 2",
                new LogicalCondition(LogicalCondition.Operator.AND, a, and).toString());
    }

    @Test
    public void propertyRefParse() {
        // A quoted part keeps its quotes and its inner dot as one part. Each bad path must throw:
        // an unclosed quote, text straight after a closing quote, and a quote inside an unquoted
        // part.
        assertEquals(Arrays.asList("\"a.b\"", "c", "d"), PropertyRef.parse("\"a.b\".c$d").getPropertyParts());
        assertEquals("\"a.b\".c.d", PropertyRef.parse("\"a.b\".c$d").toString());
        for (String bad : new String[] {"\"a.b", "\"a\"b", "a\"b.c"}) {
            try {
                PropertyRef.parse(bad);
                fail(bad);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void stringLiterals() {
        // A lower-case n prefix is accepted and printed as "N". A doubled quote decodes to one
        // quote in getValue but stays doubled in toString.
        StringExpression n = new StringExpression("n'it''s'");
        assertTrue(n.isN());
        assertEquals("it's", n.getValue());
        assertEquals("N'it''s'", n.toString());
        assertEquals("", new StringExpression("''").getValue());
        // Each bad literal must fail both the static check and the constructor.
        for (String bad : new String[] {"", "'a'b'", "abc", "'open", "x'a'"}) {
            assertFalse(bad, StringExpression.validateLiteral(bad));
            try {
                new StringExpression(bad);
                fail(bad);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void numberLiterals() {
        // The accepted forms have an optional sign, optional digits before the point and digits
        // after it. The rejected ones are a trailing point, an exponent, no digits and a doubled
        // sign.
        for (String good : new String[] {"12", "-.5", "+3.14"}) {
            assertTrue(good, NumberExpression.validateNumber(good));
        }
        for (String bad : new String[] {"1.", "1e5", "", "--1"}) {
            assertFalse(bad, NumberExpression.validateNumber(bad));
        }
    }

    @Test
    public void variableNames() {
        // "?" is positional. A named variable's name drops the colon (":id" gives "id"). Asking a
        // positional one for that name throws IllegalStateException.
        assertTrue(new VariableExpression("?").isPositional());
        assertEquals("id", new VariableExpression(":id").getNamedName());
        try {
            new VariableExpression("?").getNamedName();
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
