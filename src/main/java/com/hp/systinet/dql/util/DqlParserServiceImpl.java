package com.hp.systinet.dql.util;

import com.hp.systinet.dql.DqlApiL10n;
import com.hp.systinet.dql.DqlException;
import com.hp.systinet.dql.DqlParseException.Type;
import com.hp.systinet.dql.model.AliasedRef;
import com.hp.systinet.dql.model.ArtifactRef;
import com.hp.systinet.dql.model.AssertStatement;
import com.hp.systinet.dql.model.BinaryExpression;
import com.hp.systinet.dql.model.BindCondition;
import com.hp.systinet.dql.model.CaseExpression;
import com.hp.systinet.dql.model.ComparisonCondition;
import com.hp.systinet.dql.model.Condition;
import com.hp.systinet.dql.model.DqlStatement;
import com.hp.systinet.dql.model.ExistsCondition;
import com.hp.systinet.dql.model.Expression;
import com.hp.systinet.dql.model.FixedProperty;
import com.hp.systinet.dql.model.FromItem;
import com.hp.systinet.dql.model.FunctionExpression;
import com.hp.systinet.dql.model.InCondition;
import com.hp.systinet.dql.model.Join;
import com.hp.systinet.dql.model.LikeCondition;
import com.hp.systinet.dql.model.LogicalCondition;
import com.hp.systinet.dql.model.Macro;
import com.hp.systinet.dql.model.NotCondition;
import com.hp.systinet.dql.model.NullCondition;
import com.hp.systinet.dql.model.NullExpression;
import com.hp.systinet.dql.model.NumberExpression;
import com.hp.systinet.dql.model.OrderByItem;
import com.hp.systinet.dql.model.PropertyRef;
import com.hp.systinet.dql.model.SelectItem;
import com.hp.systinet.dql.model.SelectPart;
import com.hp.systinet.dql.model.SelectStatement;
import com.hp.systinet.dql.model.SqlFragment;
import com.hp.systinet.dql.model.StringExpression;
import com.hp.systinet.dql.model.SubqueryRef;
import com.hp.systinet.dql.model.Subselect;
import com.hp.systinet.dql.model.SubselectCouple;
import com.hp.systinet.dql.model.UnaryExpression;
import com.hp.systinet.dql.model.VariableExpression;
import com.hp.systinet.dql.model.WhenClause;
import com.hp.systinet.dql.model.WrappedCondition;
import com.hp.systinet.dql.model.WrappedExpression;
import com.hp.systinet.dql.model.WrappedSelectPart;
import com.hp.systinet.lang.Pair;
import org.hp.systinet.localization.L10n;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * DQL parser: a small lexer and a recursive-descent parser that build the DQL model. Printing a
 * parsed node gives its text back, up to whitespace and the case of keywords.
 * <p/>
 * Choices made where the text alone is ambiguous:
 * <ul>
 * <li>In a condition, a <code>(</code> wraps an expression when the token after its matching
 * <code>)</code> is an operator (<code>= &lt;&gt; &lt; &lt;= &gt; &gt;= + - * / ||</code>,
 * <code>IS</code>, <code>IN</code>, <code>LIKE</code>), as in <code>(a + 1) = 2</code>; otherwise
 * it wraps a condition.</li>
 * <li>In an expression or after <code>IN</code>, a <code>(</code> opens a select when the first
 * token after the opening parentheses is <code>SELECT</code>.</li>
 * <li>A FROM item with one name part is an artifact with an optional alias; a property path with
 * more parts (joined by <code>.</code> or <code>$</code>) is a fixed property.</li>
 * <li>A sign before a number is a unary expression; <code>NATIVE</code> after <code>IN (</code> is
 * an expression of the list.</li>
 * <li>Keywords are reserved: they are no names, aliases or macros (a quoted name may be used
 * instead).</li>
 * </ul>
 */
public class DqlParserServiceImpl implements DqlParserService {

    /**
     * The kinds of tokens. NAME is one name part, PATH a property path of more parts, BLOCK a
     * native block with its braces, SYMBOL an operator or punctuation.
     */
    private enum Kind { NAME, PATH, NUMBER, STRING, VARIABLE, BLOCK, SYMBOL, END }

    /** Reserved words; each is also a keyword of the grammar. */
    private static final Set<String> RESERVED = new HashSet<String>(Arrays.asList(
            "SELECT", "DISTINCT", "FROM", "WHERE", "GROUP", "BY", "HAVING", "UNION", "ALL",
            "INTERSECT", "EXCEPT", "ORDER", "ASC", "DESC", "ASSERT", "AS", "INNER", "LEFT",
            "RIGHT", "FULL", "JOIN", "ON", "USING", "OR", "AND", "NOT", "IS", "NULL", "IN", "LIKE",
            "EXISTS", "CASE", "WHEN", "THEN", "ELSE", "END", "NATIVE"));

    private static final String[] TWO_CHAR_SYMBOLS = {"<>", "<=", ">=", "||"};
    private static final String ONE_CHAR_SYMBOLS = "(),=<>+-*/";

    private static final BinaryExpression.Operator[] ADDITIVE = {
            BinaryExpression.Operator.PLUS, BinaryExpression.Operator.MINUS,
            BinaryExpression.Operator.CONCAT};
    private static final BinaryExpression.Operator[] MULTIPLICATIVE = {
            BinaryExpression.Operator.MULTIPLY, BinaryExpression.Operator.DIVIDE};

    /**
     * Creates the parser service. It keeps no state between calls, so one instance may be shared.
     */
    public DqlParserServiceImpl() {
    }

    /**
     * {@inheritDoc}
     * The text must hold exactly one SELECT or ASSERT statement.
     *
     * @throws DqlSyntaxException when the text is no statement
     */
    public DqlStatement parse(String dql) throws DqlException {
        Parser parser = new Parser(dql);
        DqlStatement statement = parser.statement();
        parser.expectEnd();
        return statement;
    }

    /**
     * {@inheritDoc}
     * The text must hold exactly one expression.
     *
     * @throws DqlSyntaxException when the text is no expression
     */
    public Expression parseExpression(String expression) throws DqlException {
        Parser parser = new Parser(expression);
        Expression result = parser.expression();
        parser.expectEnd();
        return result;
    }

    /**
     * {@inheritDoc}
     * The text must hold exactly one condition.
     *
     * @throws DqlSyntaxException when the text is no condition
     */
    public Condition parseCondition(String condition) throws DqlException {
        Parser parser = new Parser(condition);
        Condition result = parser.condition();
        parser.expectEnd();
        return result;
    }

    /** A token: its kind, its text as written and the 1-based position of its first character. */
    private static final class Token {
        private final Kind kind;
        private final String text;
        private final int line;
        private final int column;

        Token(Kind kind, String text, int line, int column) {
            this.kind = kind;
            this.text = text;
            this.line = line;
            this.column = column;
        }
    }

    /** Splits a text into tokens, ending with an END token at the end of the text. */
    private static final class Lexer {
        private final String text;
        private int pos;
        private int line = 1;
        private int column = 1;

        Lexer(String text) {
            this.text = text;
        }

        /** Reads all tokens of the text; the last one is of kind END. */
        List<Token> tokenize() {
            List<Token> tokens = new ArrayList<Token>();
            while (true) {
                while (Character.isWhitespace(at(pos))) {
                    advance(pos + 1);
                }
                if (pos >= text.length()) {
                    tokens.add(new Token(Kind.END, "", line, column));
                    return tokens;
                }
                char c = at(pos);
                Kind kind;
                int end;
                if (c == '\'' || (c == 'n' || c == 'N') && at(pos + 1) == '\'') {
                    // A doubled quote inside the string opens it again.
                    kind = Kind.STRING;
                    end = closing(c == '\'' ? pos : pos + 1, '\'');
                    while (at(end) == '\'') {
                        end = closing(end, '\'');
                    }
                } else if (isNameStart(c) || c == '"') {
                    kind = Kind.NAME;
                    end = namePart(pos);
                    while ((at(end) == '.' || at(end) == '$')
                            && (isNameStart(at(end + 1)) || at(end + 1) == '"')) {
                        kind = Kind.PATH;
                        end = namePart(end + 1);
                    }
                } else if (isDigit(c) || c == '.' && isDigit(at(pos + 1))) {
                    kind = Kind.NUMBER;
                    end = digits(pos);
                    if (at(end) == '.' && isDigit(at(end + 1))) {
                        end = digits(end + 1);
                    }
                } else if (c == '?' || c == ':' && isNameStart(at(pos + 1))) {
                    kind = Kind.VARIABLE;
                    end = c == '?' ? pos + 1 : namePart(pos + 1);
                } else if (c == '{') {
                    kind = Kind.BLOCK;
                    end = block();
                } else {
                    kind = Kind.SYMBOL;
                    end = symbol();
                }
                tokens.add(new Token(kind, text.substring(pos, end), line, column));
                advance(end);
            }
        }

        /** The character at an index, or 0 past the end of the text. */
        private char at(int index) {
            return index < text.length() ? text.charAt(index) : 0;
        }

        private static boolean isNameStart(char c) {
            return Character.isLetter(c) || c == '_';
        }

        private static boolean isDigit(char c) {
            return c >= '0' && c <= '9';
        }

        /** Moves to an index, counting lines and columns on the way. */
        private void advance(int index) {
            for (; pos < index; pos++) {
                if (text.charAt(pos) == '\n') {
                    line++;
                    column = 1;
                } else {
                    column++;
                }
            }
        }

        /** The end of the digits starting at an index. */
        private int digits(int index) {
            while (isDigit(at(index))) {
                index++;
            }
            return index;
        }

        /**
         * The end of the name part starting at an index: a quoted name or letters, digits and
         * underscores.
         */
        private int namePart(int index) {
            if (at(index) == '"') {
                return closing(index, '"');
            }
            while (isNameStart(at(index)) || isDigit(at(index))) {
                index++;
            }
            return index;
        }

        /** The end of a text quoted from an index up to the next quote character. */
        private int closing(int open, char quote) {
            int index = text.indexOf(quote, open + 1);
            if (index < 0) {
                throw unterminated();
            }
            return index + 1;
        }

        /** The end of a native block, whose inner braces must pair up. */
        private int block() {
            int depth = 0;
            int index = pos;
            do {
                if (index >= text.length()) {
                    throw unterminated();
                }
                char c = text.charAt(index++);
                if (c == '{') {
                    depth++;
                } else if (c == '}') {
                    depth--;
                }
            } while (depth > 0);
            return index;
        }

        /** The end of the operator or punctuation here. */
        private int symbol() {
            for (String symbol : TWO_CHAR_SYMBOLS) {
                if (text.startsWith(symbol, pos)) {
                    return pos + 2;
                }
            }
            if (ONE_CHAR_SYMBOLS.indexOf(at(pos)) < 0) {
                throw new DqlSyntaxException(Type.LEXER,
                        new DqlApiL10n("dqlParser.unexpectedCharacter").arg(at(pos)).arg(line)
                                .arg(column), line, column);
            }
            return pos + 1;
        }

        /** The error for the unterminated token that starts here. */
        private DqlSyntaxException unterminated() {
            return new DqlSyntaxException(Type.LEXER,
                    new DqlApiL10n("dqlParser.unterminated").arg(at(pos)).arg(line).arg(column),
                    line, column);
        }
    }

    /**
     * Reads the model from the tokens of one text; each method reads one construct from the
     * current token on.
     */
    private static final class Parser {
        private final List<Token> tokens;
        private int pos;

        Parser(String text) {
            tokens = new Lexer(text).tokenize();
        }

        // tokens

        private Token peek() {
            return tokens.get(pos);
        }

        private Token next() {
            Token token = peek();
            if (token.kind != Kind.END) {
                pos++;
            }
            return token;
        }

        /** Whether a token is the given keyword (in any case) or symbol. */
        private static boolean is(Token token, String word) {
            return (token.kind == Kind.NAME || token.kind == Kind.SYMBOL)
                    && token.text.equalsIgnoreCase(word);
        }

        private boolean at(String word) {
            return is(peek(), word);
        }

        private boolean accept(String word) {
            if (at(word)) {
                pos++;
                return true;
            }
            return false;
        }

        private void expect(String word) {
            if (!accept(word)) {
                throw unexpected();
            }
        }

        /** Checks that all tokens are read. */
        void expectEnd() {
            if (peek().kind != Kind.END) {
                throw unexpected();
            }
        }

        /** The error for the current token, which does not fit here. */
        private DqlSyntaxException unexpected() {
            Token token = peek();
            L10n message = token.kind == Kind.END
                    ? new DqlApiL10n("dqlParser.unexpectedEnd").arg(token.line).arg(token.column)
                    : new DqlApiL10n("dqlParser.unexpectedToken").arg(token.text).arg(token.line)
                            .arg(token.column);
            return new DqlSyntaxException(Type.PARSER, message, token.line, token.column);
        }

        /** Whether a token is a name of one part that is not a keyword. */
        private static boolean isName(Token token) {
            return token.kind == Kind.NAME
                    && !RESERVED.contains(token.text.toUpperCase(Locale.ROOT));
        }

        private String name() {
            if (!isName(peek())) {
                throw unexpected();
            }
            return next().text;
        }

        /** An optional alias: a name, or null. */
        private String alias() {
            return isName(peek()) ? next().text : null;
        }

        /** The candidate whose symbol is the current token, consumed; or null. */
        private <E> E symbol(E[] candidates) {
            if (peek().kind == Kind.SYMBOL) {
                for (E candidate : candidates) {
                    if (peek().text.equals(candidate.toString())) {
                        pos++;
                        return candidate;
                    }
                }
            }
            return null;
        }

        /**
         * Whether the parenthesis here is closed right before an operator, so that it wraps an
         * expression rather than a condition.
         */
        private boolean wrapsOperand() {
            int depth = 0;
            for (int i = pos; i < tokens.size(); i++) {
                Token token = tokens.get(i);
                if (is(token, "(")) {
                    depth++;
                } else if (is(token, ")") && --depth == 0) {
                    Token after = tokens.get(i + 1);
                    return after.kind == Kind.SYMBOL && !is(after, "(") && !is(after, ")")
                            && !is(after, ",") || is(after, "IS") || is(after, "IN")
                            || is(after, "LIKE");
                }
            }
            return false;
        }

        /** Whether a select starts here, after any opening parentheses. */
        private boolean startsSelect() {
            int i = pos;
            while (is(tokens.get(i), "(")) {
                i++;
            }
            return is(tokens.get(i), "SELECT");
        }

        // statements

        /** <code>ASSERT c FROM items [WHERE c]</code> or a select statement. */
        DqlStatement statement() {
            if (accept("ASSERT")) {
                Condition assertCondition = condition();
                expect("FROM");
                List<FromItem> fromItems = fromItems();
                Condition where = accept("WHERE") ? condition() : null;
                return new AssertStatement(assertCondition, fromItems, where);
            }
            return selectStatement();
        }

        /** <code>part [ORDER BY e [ASC|DESC], ...]</code> */
        private SelectStatement selectStatement() {
            SelectPart selectPart = selectPart();
            List<OrderByItem> orderByItems = new ArrayList<OrderByItem>();
            if (accept("ORDER")) {
                expect("BY");
                do {
                    Expression expression = expression();
                    OrderByItem.Order order = accept("ASC") ? OrderByItem.Order.ASC
                            : accept("DESC") ? OrderByItem.Order.DESC : null;
                    orderByItems.add(new OrderByItem(expression, order));
                } while (accept(","));
            }
            return new SelectStatement(selectPart, orderByItems);
        }

        /** Select terms joined by UNION [ALL], INTERSECT or EXCEPT, left to right. */
        private SelectPart selectPart() {
            SelectPart selectPart = selectTerm();
            while (true) {
                SubselectCouple.Operator operator;
                if (accept("UNION")) {
                    operator = accept("ALL") ? SubselectCouple.Operator.UNION_ALL
                            : SubselectCouple.Operator.UNION;
                } else if (accept("INTERSECT")) {
                    operator = SubselectCouple.Operator.INTERSECT;
                } else if (accept("EXCEPT")) {
                    operator = SubselectCouple.Operator.EXCEPT;
                } else {
                    return selectPart;
                }
                selectPart = new SubselectCouple(operator, selectPart, selectTerm());
            }
        }

        /** <code>(part)</code>, a native fragment or a subselect. */
        private SelectPart selectTerm() {
            if (accept("(")) {
                SelectPart selectPart = selectPart();
                expect(")");
                return new WrappedSelectPart(selectPart);
            }
            if (at("NATIVE")) {
                return nativeFragment();
            }
            return subselect();
        }

        /** {@code SELECT [DISTINCT] items FROM items [WHERE c] [GROUP BY e, ...] [HAVING c]} */
        private Subselect subselect() {
            expect("SELECT");
            Subselect.SelectListModifier modifier =
                    accept("DISTINCT") ? Subselect.SelectListModifier.DISTINCT : null;
            List<SelectItem> selectItems = new ArrayList<SelectItem>();
            do {
                Expression expression = expression();
                boolean asKeyword = accept("AS");
                selectItems.add(new SelectItem(expression, alias(), asKeyword));
            } while (accept(","));
            expect("FROM");
            List<FromItem> fromItems = fromItems();
            Condition where = accept("WHERE") ? condition() : null;
            List<Expression> groupByItems = new ArrayList<Expression>();
            if (accept("GROUP")) {
                expect("BY");
                groupByItems = expressions();
            }
            Condition having = accept("HAVING") ? condition() : null;
            return new Subselect(modifier, selectItems, fromItems, where, groupByItems, having);
        }

        // FROM items

        /** FROM items separated by commas, each followed by its joins. */
        private List<FromItem> fromItems() {
            List<FromItem> fromItems = new ArrayList<FromItem>();
            do {
                if (peek().kind == Kind.PATH) {
                    fromItems.add(new FixedProperty(PropertyRef.parse(next().text)));
                } else {
                    fromItems.add(aliasedRef());
                }
                while (at("JOIN") || at("INNER") || at("LEFT") || at("RIGHT") || at("FULL")) {
                    fromItems.add(join());
                }
            } while (accept(","));
            return fromItems;
        }

        /** <code>(part) alias</code> or <code>name [alias]</code> */
        private AliasedRef aliasedRef() {
            if (accept("(")) {
                SubqueryRef subqueryRef = new SubqueryRef();
                subqueryRef.setSelectPart(selectPart());
                expect(")");
                subqueryRef.setAlias(name());
                return subqueryRef;
            }
            String name = name();
            return new ArtifactRef(name, alias());
        }

        /** <code>[INNER|LEFT|RIGHT|FULL] JOIN ref (ON c | USING (prop))</code> */
        private Join join() {
            Join.Type type = null;
            if (!at("JOIN")) {
                type = Join.Type.valueOf(next().text.toUpperCase(Locale.ROOT));
            }
            expect("JOIN");
            AliasedRef ref = aliasedRef();
            if (accept("USING")) {
                expect("(");
                PropertyRef propertyRef = propertyRef();
                expect(")");
                return new Join(type, ref, propertyRef);
            }
            expect("ON");
            return new Join(type, ref, condition());
        }

        /** A property path, or a name of one part. */
        private PropertyRef propertyRef() {
            if (peek().kind == Kind.PATH) {
                return PropertyRef.parse(next().text);
            }
            return PropertyRef.parse(name());
        }

        // conditions

        /** Conditions joined by OR, whose operands are conditions joined by AND. */
        Condition condition() {
            return logical(LogicalCondition.Operator.OR);
        }

        /**
         * One operand, or one logical condition holding the whole run of operands joined by the
         * operator.
         */
        private Condition logical(LogicalCondition.Operator operator) {
            Condition first = logicalOperand(operator);
            if (!at(operator.name())) {
                return first;
            }
            LogicalCondition logical = new LogicalCondition(operator, first);
            while (accept(operator.name())) {
                logical.addCondition(logicalOperand(operator));
            }
            return logical;
        }

        private Condition logicalOperand(LogicalCondition.Operator operator) {
            return operator == LogicalCondition.Operator.OR
                    ? logical(LogicalCondition.Operator.AND) : negation();
        }

        /** <code>NOT c</code> or a predicate. */
        private Condition negation() {
            if (accept("NOT")) {
                return new NotCondition(negation());
            }
            return predicate();
        }

        /**
         * EXISTS, a wrapped condition, or an expression with what follows it: a comparison, IS
         * [NOT] NULL, IN, LIKE, or nothing for a property path or a native fragment.
         */
        private Condition predicate() {
            if (accept("EXISTS")) {
                expect("(");
                SelectPart selectPart = selectPart();
                expect(")");
                return new ExistsCondition(selectPart);
            }
            if (at("(") && !wrapsOperand()) {
                next();
                Condition condition = condition();
                expect(")");
                return new WrappedCondition(condition);
            }
            Expression expression = expression();
            ComparisonCondition.Operator operator = symbol(ComparisonCondition.Operator.values());
            if (operator != null) {
                return new ComparisonCondition(expression, operator, expression());
            }
            if (accept("IS")) {
                boolean not = accept("NOT");
                expect("NULL");
                return new NullCondition(expression, not);
            }
            if (accept("LIKE")) {
                return new LikeCondition(expression, expression());
            }
            if (accept("IN")) {
                return in(expression);
            }
            if (expression instanceof PropertyRef) {
                return new BindCondition((PropertyRef) expression);
            }
            if (expression instanceof SqlFragment) {
                return (SqlFragment) expression;
            }
            throw unexpected();
        }

        /** The rest of an IN condition: <code>(part)</code>, <code>(e, ...)</code> or a macro. */
        private InCondition in(Expression expression) {
            if (!accept("(")) {
                return new InCondition(expression, new Macro(name()));
            }
            InCondition in = startsSelect() ? new InCondition(expression, selectPart())
                    : new InCondition(expression, expressions());
            expect(")");
            return in;
        }

        // expressions

        /** Expressions separated by commas. */
        private List<Expression> expressions() {
            List<Expression> expressions = new ArrayList<Expression>();
            do {
                expressions.add(expression());
            } while (accept(","));
            return expressions;
        }

        /** Terms joined by <code>+ - ||</code>, left to right. */
        Expression expression() {
            Expression expression = term();
            BinaryExpression.Operator operator;
            while ((operator = symbol(ADDITIVE)) != null) {
                expression = new BinaryExpression(expression, operator, term());
            }
            return expression;
        }

        /** Unary expressions joined by <code>* /</code>, left to right. */
        private Expression term() {
            Expression expression = unary();
            BinaryExpression.Operator operator;
            while ((operator = symbol(MULTIPLICATIVE)) != null) {
                expression = new BinaryExpression(expression, operator, unary());
            }
            return expression;
        }

        /** A signed expression or a primary one. */
        private Expression unary() {
            UnaryExpression.Operator operator = symbol(UnaryExpression.Operator.values());
            if (operator != null) {
                return new UnaryExpression(operator, unary());
            }
            return primary();
        }

        /**
         * A literal, a variable, NULL, CASE, a native fragment, a wrapped expression or select, a
         * function call or a property path.
         */
        private Expression primary() {
            Token token = peek();
            switch (token.kind) {
                case NUMBER:
                    next();
                    return new NumberExpression(token.text);
                case STRING:
                    next();
                    return new StringExpression(token.text);
                case VARIABLE:
                    next();
                    return new VariableExpression(token.text);
                case PATH:
                    next();
                    return PropertyRef.parse(token.text);
                default:
                    break;
            }
            if (accept("NULL")) {
                return new NullExpression();
            }
            if (accept("CASE")) {
                return caseExpression();
            }
            if (at("NATIVE")) {
                return nativeFragment();
            }
            if (accept("(")) {
                WrappedExpression wrapped = startsSelect()
                        ? new WrappedExpression(selectStatement())
                        : new WrappedExpression(expression());
                expect(")");
                return wrapped;
            }
            String name = name();
            if (!accept("(")) {
                return PropertyRef.parse(name);
            }
            List<Expression> parameters = at(")") ? new ArrayList<Expression>() : expressions();
            expect(")");
            return new FunctionExpression(name, parameters);
        }

        /** The rest of <code>CASE WHEN c THEN e ... [ELSE e] END</code>. */
        private CaseExpression caseExpression() {
            List<WhenClause> whenClauses = new ArrayList<WhenClause>();
            do {
                expect("WHEN");
                Condition when = condition();
                expect("THEN");
                whenClauses.add(new WhenClause(when, expression()));
            } while (at("WHEN"));
            Expression elseExpression = accept("ELSE") ? expression() : null;
            expect("END");
            return new CaseExpression(whenClauses, elseExpression);
        }

        /** <code>NATIVE[(id [type], ...)] {text}</code> */
        private SqlFragment nativeFragment() {
            expect("NATIVE");
            List<Pair<String, String>> idList = new ArrayList<Pair<String, String>>();
            if (accept("(")) {
                do {
                    if (peek().kind != Kind.NAME) {
                        throw unexpected();
                    }
                    String id = next().text;
                    String type = peek().kind == Kind.NAME ? next().text : null;
                    idList.add(new Pair<String, String>(id, type));
                } while (accept(","));
                expect(")");
            }
            if (peek().kind != Kind.BLOCK) {
                throw unexpected();
            }
            // The block keeps its braces, which the fragment strips, so inner spaces stay.
            SqlFragment fragment = new SqlFragment(next().text);
            fragment.setIdList(idList);
            return fragment;
        }
    }
}
