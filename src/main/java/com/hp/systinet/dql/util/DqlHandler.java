/*
 * Walks a parsed DQL statement tree depth-first and calls one overridable hook for each kind of
 * node it reaches. Each dispatching method checks a node's runtime type with an instanceof chain
 * and forwards it to the matching handler, which passes the node's children back into the
 * dispatchers. Leaf handlers do nothing, so a subclass overrides only the hooks it needs and calls
 * super to keep descending into children. The same parameter object reaches every call unchanged,
 * so results must be gathered by mutating it or through subclass fields. Null nodes and null child
 * lists are skipped everywhere.
 */
package com.hp.systinet.dql.util;

import com.hp.systinet.dql.DqlApiL10n;
import com.hp.systinet.dql.DqlInternalException;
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

import java.util.List;

/**
 * DQL model handler. Traverses DQL model structure calling virtual <em>handle</em>-methods so
 * you can use this framework for easy inspection or manipulation of DQL model tree.
 *
 * @param <Param> type of a parameter propagated across handling methods
 */
public abstract class DqlHandler<Param> {

	// main entries

	protected void handleDql(DqlStatement dql, Param parameter) {

		// A null statement is ignored, like every other null node, so callers can pass optional
		// parts without checking them first.
		if (dql != null) {
			// Only select and assert statements are known. Any other subtype raises
			// DqlInternalException under the key dqlHandler.unknownType, with the class name and
			// the node as arguments, so a new statement type needs its own branch here.
			if (dql instanceof SelectStatement) {
				handleSelect((SelectStatement) dql, parameter);
			} else if (dql instanceof AssertStatement) {
				handleAssertQuery((AssertStatement) dql, parameter);
			} else {
				throw new DqlInternalException(
						new DqlApiL10n("dqlHandler.unknownType")
								.arg(dql.getClass().getName())
								.arg(dql));
			}
		}
	}

	protected void handleAssertQuery(AssertStatement assertQuery, Param parameter) {
		
		if (assertQuery != null) {
			
			// Parts are visited in a fixed order: assert condition, then from items, then the
			// where condition. A subclass that tracks scope sees the condition before the aliases
			// it may refer to.
			Condition assertCondition = assertQuery.getAssertCondition();
			handleCondition(assertCondition, parameter);

			List<FromItem> fromItems = assertQuery.getFromItems();
			// A null list is skipped and an empty list visits nothing. The two cases behave the
			// same here.
			if (fromItems != null) {
				for (FromItem item : fromItems) {
					handleFromItem(item, parameter);
				}
			}

			Condition whereCondition = assertQuery.getWhereCondition();
			handleCondition(whereCondition, parameter);
			
		}
		
	}

	// select statement

	protected void handleSelect(SelectStatement select, Param parameter) {

		if (select != null) {

			// The select part is visited first and the order-by items last. For a couple of two
			// subselects, the order-by list belongs to the whole statement and is visited once,
			// after both parts.
			handleSelectPart(select.getSelectPart(), parameter);

			List<OrderByItem> orderByList = select.getOrderByItems();
			if (orderByList != null) {
				for (OrderByItem item : orderByList) {
					handleOrderByItem(item, parameter);
				}
			}

		}

	}

	// select parts

	protected void handleSelectPart(SelectPart selectPart, Param parameter) {

		if (selectPart != null) {
			// The first matching instanceof branch wins. SqlFragment is also dispatched from
			// handleExpression and handleCondition, and all three reach the same handleSqlFragment
			// hook.
			if (selectPart instanceof Subselect) {
				handleSubselect((Subselect) selectPart, parameter);
			} else if (selectPart instanceof SubselectCouple) {
				handleSubselectCouple((SubselectCouple) selectPart, parameter);
			} else if (selectPart instanceof WrappedSelectPart) {
				handleWrappedSelectPart((WrappedSelectPart) selectPart, parameter);
			} else if (selectPart instanceof SqlFragment) {
				handleSqlFragment((SqlFragment) selectPart, parameter);
			} else {
				// Reached only for a SelectPart subtype with no branch above. Null never gets here
				// because of the outer guard.
				throw new DqlInternalException(
						new DqlApiL10n("dqlHandler.unknownType")
								.arg(selectPart.getClass().getName())
								.arg(selectPart));
			}
		}

	}

	/**
	 * Parentheses add no visit of their own: the wrapper is unwrapped and its inner part is
	 * dispatched again.
	 */
	protected void handleWrappedSelectPart(WrappedSelectPart wrappedSelectPart, Param parameter) {

		if (wrappedSelectPart != null) {
			handleSelectPart(wrappedSelectPart.getSelectPart(), parameter);
		}
	}

	/**
	 * Raw SQL fragments are leaves with no children to visit. Override this to inspect them
	 * wherever they appear.
	 */
	protected void handleSqlFragment(SqlFragment sqlFragment, Param parameter) {

		// do nothing
	}

	// couple

	protected void handleSubselectCouple(SubselectCouple subselectCouple, Param parameter) {

		if (subselectCouple != null) {

			// The first part is visited before the second, so traversal follows the order in which
			// the parts were written.
			SelectPart selectPart1 = subselectCouple.getSelectPart1();
			handleSelectPart(selectPart1, parameter);

			SelectPart selectPart2 = subselectCouple.getSelectPart2();
			handleSelectPart(selectPart2, parameter);

		}

	}

	// select part

	protected void handleSubselect(Subselect subselect, Param parameter) {

		if (subselect != null) {

			// Clause order is select items, from items, where, group by, having. Order-by items
			// are not part of a subselect and are visited by handleSelect instead.
			List<SelectItem> selectItems = subselect.getSelectItems();
			if (selectItems != null) {
				for (SelectItem item : selectItems) {
					handleSelectItem(item, parameter);
				}
			}

			List<FromItem> fromItems = subselect.getFromItems();
			if (fromItems != null) {
				for (FromItem item : fromItems) {
					handleFromItem(item, parameter);
				}
			}

			Condition whereCondition = subselect.getWhereCondition();
			handleCondition(whereCondition, parameter);

			// Group-by entries are plain expressions, so each goes straight to handleExpression
			// without a wrapping item type.
			List<Expression> groupByItems = subselect.getGroupByItems();
			if (groupByItems != null) {
				for (Expression item : groupByItems) {
					handleExpression(item, parameter);
				}
			}

			Condition havingCondition = subselect.getHavingCondition();
			handleCondition(havingCondition, parameter);

		}
	}

	// select item

	protected void handleSelectItem(SelectItem selectItem, Param parameter) {

		if (selectItem != null) {

			// Only the expression of a select item is visited.
			Expression expression = selectItem.getExpression();
			handleExpression(expression, parameter);

		}
	}

	// from item

	protected void handleFromItem(FromItem fromItem, Param parameter) {

		if (fromItem != null) {
			// A join can appear only as a from item. The join's own reference goes through
			// handleAliasedRef, which accepts just artifact and subquery references.
			if (fromItem instanceof ArtifactRef) {
				handleArtifactRef((ArtifactRef) fromItem, parameter);
			} else if (fromItem instanceof SubqueryRef) {
				handleSubqueryRef((SubqueryRef) fromItem, parameter);
			} else if (fromItem instanceof FixedProperty) {
				handleFixedProperty((FixedProperty) fromItem, parameter);
			} else if (fromItem instanceof Join) {
				handleJoin((Join) fromItem, parameter);
			} else {
				throw new DqlInternalException(
						new DqlApiL10n("dqlHandler.unknownType")
								.arg(fromItem.getClass().getName())
								.arg(fromItem));
			}
		}
	}

	protected void handleJoin(Join join, Param parameter) {

		if (join != null) {

			// The joined reference comes first, then the on condition, then the using property.
			// Whichever of the last two is null is skipped by its handler's null check.
			AliasedRef aref = join.getRef();
			handleAliasedRef(aref, parameter);

			Condition onCondition = join.getOnCondition();
			handleCondition(onCondition, parameter);

			PropertyRef usingPropertyRef = join.getUsingPropertyRef();
			handlePropertyRef(usingPropertyRef, parameter);

		}

	}

	protected void handleAliasedRef(AliasedRef aliasedRef, Param parameter) {

		// ArtifactRef and SubqueryRef are reached both as top-level from items and as join
		// targets. Both routes end in the same hooks, so one override sees both.
		if (aliasedRef != null) {
			if (aliasedRef instanceof ArtifactRef) {
				handleArtifactRef((ArtifactRef) aliasedRef, parameter);
			} else if (aliasedRef instanceof SubqueryRef) {
				handleSubqueryRef((SubqueryRef) aliasedRef, parameter);
			} else {
				// Only the two reference kinds above are accepted for an aliased reference.
				// Anything else raises the unknown-type exception.
				throw new DqlInternalException(
						new DqlApiL10n("dqlHandler.unknownType")
								.arg(aliasedRef.getClass().getName())
								.arg(aliasedRef));
			}
		}

	}

	protected void handleSubqueryRef(SubqueryRef subqueryRef, Param parameter) {

		if (subqueryRef != null) {

			// A subquery reference holds a SelectPart rather than a SelectStatement, so no
			// order-by items are visited for it.
			SelectPart selectPart = subqueryRef.getSelectPart();
			handleSelectPart(selectPart, parameter);

		}

	}

	protected void handleFixedProperty(FixedProperty fixedProperty, Param parameter) {

		if (fixedProperty != null) {

			// Only the property reference of a fixed property is visited, and that goes to the
			// handlePropertyRef leaf.
			PropertyRef ref = fixedProperty.getPropertyRef();
			handlePropertyRef(ref, parameter);

		}
	}

	/**
	 * Artifact references are leaves.
	 */
	protected void handleArtifactRef(ArtifactRef artifactRef, Param parameter) {

		// do nothing
	}

	// order item

	protected void handleOrderByItem(OrderByItem item, Param parameter) {

		if (item != null) {

			// Only the sort expression of an order-by item is visited.
			Expression expression = item.getExpression();
			handleExpression(expression, parameter);

		}
	}

	// expressions

	protected void handleExpression(Expression expression, Param parameter) {

		// Eleven expression kinds are dispatched by instanceof, and the first match wins. A new
		// Expression subtype must be added here, or handling it raises DqlInternalException.
		if (expression != null) {
			if (expression instanceof BinaryExpression) {
				handleBinaryExpression((BinaryExpression) expression, parameter);
			} else if (expression instanceof CaseExpression) {
				handleCaseExpression((CaseExpression) expression, parameter);
			} else if (expression instanceof FunctionExpression) {
				handleFunctionExpression((FunctionExpression) expression, parameter);
			} else if (expression instanceof NullExpression) {
				handleNullExpression((NullExpression) expression, parameter);
			} else if (expression instanceof NumberExpression) {
				handleNumberExpression((NumberExpression) expression, parameter);
			} else if (expression instanceof PropertyRef) {
				handlePropertyRef((PropertyRef) expression, parameter);
			} else if (expression instanceof SqlFragment) {
				handleSqlFragment((SqlFragment) expression, parameter);
			} else if (expression instanceof StringExpression) {
				handleStringExpression((StringExpression) expression, parameter);
			} else if (expression instanceof UnaryExpression) {
				handleUnaryExpression((UnaryExpression) expression, parameter);
			} else if (expression instanceof VariableExpression) {
				handleVariableExpression((VariableExpression) expression, parameter);
			} else if (expression instanceof WrappedExpression) {
				handleWrappedExpression((WrappedExpression) expression, parameter);
			} else {
				throw new DqlInternalException(
						new DqlApiL10n("dqlHandler.unknownType")
								.arg(expression.getClass().getName())
								.arg(expression));
			}
		}
	}

	// couple

	protected void handleBinaryExpression(BinaryExpression binaryExpression, Param parameter) {

		if (binaryExpression != null) {

			// The left operand is visited before the right.
			Expression expression1 = binaryExpression.getExpression1();
			handleExpression(expression1, parameter);

			Expression expression2 = binaryExpression.getExpression2();
			handleExpression(expression2, parameter);

		}

	}

	// case expression

	protected void handleCaseExpression(CaseExpression caseExpression, Param parameter) {

		if (caseExpression != null) {

			List<WhenClause> whenClauses = caseExpression.getWhenClauses();
			if (whenClauses != null) {
				// Each when clause's condition is visited before its result expression. Unlike the
				// other lists, the clause elements are dereferenced without a null check, so the
				// list must not contain null entries.
				for (WhenClause when : whenClauses) {

					Condition whenCondition = when.getWhenCondition();
					handleCondition(whenCondition, parameter);

					Expression thenExpression = when.getThenExpression();
					handleExpression(thenExpression, parameter);

				}
			}

			// The else branch is visited after all when clauses. A case without an else yields
			// null here, which handleExpression ignores.
			Expression elseExpression = caseExpression.getElseExpression();
			handleExpression(elseExpression, parameter);

		}

	}

	// function expression

	protected void handleFunctionExpression(FunctionExpression functionExpression, Param parameter) {

		if (functionExpression != null) {

			// Function arguments are visited in list order. A function with no arguments may
			// return null or an empty list, and either visits nothing.
			List<Expression> parameters = functionExpression.getParameters();
			if (parameters != null) {
				for (Expression expression : parameters) {
					handleExpression(expression, parameter);
				}
			}

		}

	}

	/**
	 * Null literals have no children.
	 */
	protected void handleNullExpression(NullExpression nullExpression, Param parameter) {

		// do nothing
	}

	/**
	 * Numeric literals have no children.
	 */
	protected void handleNumberExpression(NumberExpression numberExpression, Param parameter) {

		// do nothing
	}

	/**
	 * String literals have no children.
	 */
	protected void handleStringExpression(StringExpression stringExpression, Param parameter) {

		// do nothing
	}

	protected void handleUnaryExpression(UnaryExpression unaryExpression, Param parameter) {

		if (unaryExpression != null) {
			// Unary operators wrap a single operand, which is dispatched as a general expression.
			handleExpression(unaryExpression.getExpression(), parameter);
		}
	}

	/**
	 * Variables are leaves. Override this to collect or replace bound variable names.
	 */
	protected void handleVariableExpression(VariableExpression variableExpression, Param parameter) {

		// do nothing
	}

	protected void handleWrappedExpression(WrappedExpression wrappedExpression, Param parameter) {

		if (wrappedExpression != null) {

			// Both alternatives are tried. WrappedExpression's setters clear one when the other is
			// set to non-null, so normally one of these calls receives null and returns at once.
			Expression expression = wrappedExpression.getExpression();
			handleExpression(expression, parameter);

			SelectStatement select = wrappedExpression.getSelect();
			// A sub-select inside an expression goes through handleSelect, so its order-by items
			// are visited too, unlike subqueries reached through handleSelectPart.
			handleSelect(select, parameter);
		}

	}

	/**
	 * Property references arrive from expressions, join using clauses, fixed properties and bind
	 * conditions. Overriding this one leaf therefore catches every property use in the tree.
	 */
	protected void handlePropertyRef(PropertyRef propertyRef, Param parameter) {

		// do nothing
	}

	// conditions

	protected void handleCondition(Condition condition, Param parameter) {

		// Ten condition kinds are dispatched in order, and the first match wins. SqlFragment
		// shares its hook with the expression and select-part dispatchers.
		if (condition != null) {
			if (condition instanceof ComparisonCondition) {
				handleComparisonCondition(
						(ComparisonCondition) condition, parameter);
			} else if (condition instanceof ExistsCondition) {
				handleExistsCondition(
						(ExistsCondition) condition, parameter);
			} else if (condition instanceof InCondition) {
				handleInCondition(
						(InCondition) condition, parameter);
			} else if (condition instanceof LikeCondition) {
				handleLikeCondition(
						(LikeCondition) condition, parameter);
			} else if (condition instanceof LogicalCondition) {
				handleLogicalCondition(
						(LogicalCondition) condition, parameter);
			} else if (condition instanceof NotCondition) {
				handleNotCondition(
						(NotCondition) condition, parameter);
			} else if (condition instanceof NullCondition) {
				handleNullCondition(
						(NullCondition) condition, parameter);
			} else if (condition instanceof WrappedCondition) {
				handleWrappedCondition(
						(WrappedCondition) condition, parameter);
			} else if (condition instanceof SqlFragment) {
				handleSqlFragment(
						(SqlFragment) condition, parameter);
			} else if (condition instanceof BindCondition) {
				handleBindCondition(
						(BindCondition) condition, parameter);
			} else {
				throw new DqlInternalException(
						new DqlApiL10n("dqlHandler.unknownType")
								.arg(condition.getClass().getName())
								.arg(condition));
			}
		}
	}

	protected void handleBindCondition(BindCondition bindCondition, Param parameter) {

		if (bindCondition != null) {

			// Only the bound property reference is visited.
			PropertyRef propertyRef = bindCondition.getPropertyRef();
			handlePropertyRef(propertyRef, parameter);

		}

	}

	protected void handleWrappedCondition(WrappedCondition wrappedCondition, Param parameter) {

		if (wrappedCondition != null) {

			// Parenthesised conditions are unwrapped and dispatched again without a separate
			// visit.
			Condition condition = wrappedCondition.getCondition();
			handleCondition(condition, parameter);
		}

	}

	protected void handleNullCondition(NullCondition nullCondition, Param parameter) {

		if (nullCondition != null) {

			// Only the expression under test is visited.
			Expression expression = nullCondition.getExpression();
			handleExpression(expression, parameter);

		}

	}

	protected void handleNotCondition(NotCondition notCondition, Param parameter) {

		if (notCondition != null) {

			// The negated condition is dispatched as a general condition.
			Condition condition = notCondition.getCondition();
			handleCondition(condition, parameter);

		}

	}

	protected void handleLogicalCondition(LogicalCondition logicalCondition, Param parameter) {

		if (logicalCondition != null) {

			// All operands of an AND or OR are visited in list order. A null list visits nothing.
			List<Condition> conditions = logicalCondition.getConditions();
			if (conditions != null) {
				for (Condition condition : conditions) {
					handleCondition(condition, parameter);
				}
			}

		}

	}

	protected void handleLikeCondition(LikeCondition likeCondition, Param parameter) {

		if (likeCondition != null) {

			// The tested expression is visited before the pattern.
			Expression expression = likeCondition.getExpression();
			handleExpression(expression, parameter);

			Expression pattern = likeCondition.getPattern();
			handleExpression(pattern, parameter);

		}

	}

	protected void handleInCondition(InCondition inCondition, Param parameter) {

		if (inCondition != null) {

			// The left expression is visited first. Then every possible right-hand source is tried
			// in turn: sub-select, literal list, macro. Absent sources are null and are skipped by
			// the null checks.
			Expression expression = inCondition.getExpression();
			handleExpression(expression, parameter);

			SelectPart selectPart = inCondition.getSelectPart();
			handleSelectPart(selectPart, parameter);

			List<Expression> expressionList = inCondition.getExpressionList();
			if (expressionList != null) {
				for (Expression item : expressionList) {
					handleExpression(item, parameter);
				}
			}

			// Macros reach a leaf hook that does nothing.
			Macro macro = inCondition.getMacro();
			handleMacro(macro, parameter);

		}

	}

	protected void handleMacro(Macro macro, Param parameter) {

		// do nothing
	}

	protected void handleExistsCondition(ExistsCondition existsCondition, Param parameter) {

		if (existsCondition != null) {

			// An exists condition holds only a select part, so no order-by items are visited.
			SelectPart selectPart = existsCondition.getSelectPart();
			handleSelectPart(selectPart, parameter);

		}

	}

	protected void handleComparisonCondition(ComparisonCondition comparisonCondition, Param parameter) {

		if (comparisonCondition != null) {

			// Comparisons visit the left operand, then the right, mirroring
			// handleBinaryExpression.
			Expression expression1 = comparisonCondition.getExpression1();
			handleExpression(expression1, parameter);

			Expression expression2 = comparisonCondition.getExpression2();
			handleExpression(expression2, parameter);

		}

	}

}
