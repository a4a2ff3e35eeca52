/*
 * Checks DqlHandler's tree walk by subclassing it as LeafRecorder, which overrides the leaf
 * handlers to append each leaf's text to a list. The walk over the trees from DqlModelTest must
 * match a fixed leaf order taken clause by clause. A node type the walker does not know, in an
 * expression or a from position, must raise DqlInternalException with the localized message.
 */
package com.hp.systinet.dql.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.hp.systinet.dql.DqlInternalException;
import com.hp.systinet.dql.model.AbstractDqlNode;
import com.hp.systinet.dql.model.ArtifactRef;
import com.hp.systinet.dql.model.DqlModelTest;
import com.hp.systinet.dql.model.DqlStatement;
import com.hp.systinet.dql.model.Expression;
import com.hp.systinet.dql.model.FromItem;
import com.hp.systinet.dql.model.Macro;
import com.hp.systinet.dql.model.NullExpression;
import com.hp.systinet.dql.model.NumberExpression;
import com.hp.systinet.dql.model.PropertyRef;
import com.hp.systinet.dql.model.SelectItem;
import com.hp.systinet.dql.model.SelectStatement;
import com.hp.systinet.dql.model.SqlFragment;
import com.hp.systinet.dql.model.StringExpression;
import com.hp.systinet.dql.model.Subselect;
import com.hp.systinet.dql.model.VariableExpression;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import org.junit.Test;

public class DqlHandlerTest {

    /** Records every leaf it reaches, in visiting order; absent optional leaves arrive as null. */
    static class LeafRecorder extends DqlHandler<List<String>> {
        /**
         * A fresh list per walk; handleDql routes every node down to the overridden leaf handlers,
         * which fill it.
         */
        List<String> walk(DqlStatement statement) {
            List<String> leaves = new ArrayList<String>();
            handleDql(statement, leaves);
            return leaves;
        }

        /**
         * The "artifact " prefix tells artifact names apart from property paths in the expected
         * list, e.g. "artifact b" next to "b.size".
         */
        protected void handleArtifactRef(ArtifactRef ref, List<String> leaves) {
            leaves.add("artifact " + ref);
        }

        /**
         * Null property refs are skipped, so absent optional leaves leave no entry in the list.
         */
        protected void handlePropertyRef(PropertyRef ref, List<String> leaves) {
            if (ref != null) {
                leaves.add(ref.toString());
            }
        }

        protected void handleNumberExpression(NumberExpression number, List<String> leaves) {
            leaves.add(number.toString());
        }

        protected void handleStringExpression(StringExpression string, List<String> leaves) {
            leaves.add(string.toString());
        }

        protected void handleNullExpression(NullExpression nullExpression, List<String> leaves) {
            leaves.add("NULL");
        }

        protected void handleVariableExpression(VariableExpression variable, List<String> leaves) {
            leaves.add(variable.toString());
        }

        protected void handleMacro(Macro macro, List<String> leaves) {
            if (macro != null) {
                leaves.add("macro " + macro);
            }
        }

        /**
         * getValue gives the text without braces: "{id = 1}" records as "native id = 1". The
         * fragment's id list is not recorded.
         */
        protected void handleSqlFragment(SqlFragment fragment, List<String> leaves) {
            leaves.add("native " + fragment.getValue());
        }
    }

    @Test
    public void visitsEveryBranchInQueryOrder() {
        // The order follows FULL_DQL clause by clause: select items, from items, WHERE, GROUP BY,
        // HAVING, the UNION's right part, then ORDER BY. Within a subselect, its select items come
        // before its artifact ("b.size", "artifact b"). A join yields its right item before its
        // condition ("artifact artifactB b", "a.id", "b.ref").
        assertEquals(Arrays.asList(
                "a.name", "a.size", "2", "1.5",
                "a.x", "'none'", "a.x", "N'it''s'", "a.x", "NULL",
                "a.id", "?", "b.size", "artifact b", "native id = 1",
                "artifact artifactA a", "artifact artifactB b", "a.id", "b.ref", "c.id", "artifact c", "id", "a.endpoints",
                "a.favorite", "a.x", ":pattern", "a.id", "b.id", "artifact b", "a.t", "1", "2", "a.t", "macro types",
                "c.id", "artifact c", "a.size", "10", "native a.z > 0",
                "a.name", "a.id", "1",
                "d.name", "artifact d",
                "n", "2"), new LeafRecorder().walk(DqlModelTest.fullStatement()));
        assertEquals(Arrays.asList("a.state", "'ok'", "artifact artifactA a", "artifact artifactB",
                "artifact artifactC c", "id", "a.id", ":id"), new LeafRecorder().walk(DqlModelTest.assertStatement()));
    }

    /** A node type that the walker does not know. */
    static class Unknown extends AbstractDqlNode implements Expression, FromItem {
        /**
         * Its text "unknown" becomes the second argument of the expected message.
         */
        public String toString() {
            return "unknown";
        }
    }

    @Test
    public void unknownNodeRaisesLocalizedInternalError() {
        // The expected message is the bundle's dqlHandler.unknownType pattern, filled with the
        // node's class name and its printed text.
        String expected = MessageFormat.format(
                ResourceBundle.getBundle("com.hp.systinet.dql.DqlApiL10n").getString("dqlHandler.unknownType"),
                Unknown.class.getName(), "unknown");
        Subselect withExpression = new Subselect(Arrays.asList(new SelectItem(new Unknown())),
                Arrays.<FromItem>asList(new ArtifactRef("a")));
        // A NullExpression select item, which the walker knows, leaves the unknown from item as
        // the only failure.
        Subselect withFromItem = new Subselect(Arrays.asList(new SelectItem(new NullExpression())),
                Arrays.<FromItem>asList(new Unknown()));
        for (Subselect subselect : Arrays.asList(withExpression, withFromItem)) {
            try {
                new LeafRecorder().walk(new SelectStatement(subselect));
                fail();
            } catch (DqlInternalException e) {
                assertEquals(expected, e.getMessage());
            }
        }
    }
}
