package com.hp.systinet.dql.util;

import com.hp.systinet.dql.DqlException;
import com.hp.systinet.dql.model.Condition;
import com.hp.systinet.dql.model.DqlStatement;
import com.hp.systinet.dql.model.Expression;

/**
 * DQL parser service.
 */
public interface DqlParserService {

	/**
	 * Parses dql statement.
	 *
	 * @param dql statement to be parsed
	 * @return parsed dql
	 * @throws DqlException when parse error occurs
	 */
	DqlStatement parse(String dql) throws DqlException;


	/**
	 * Parses expression.
	 *
	 * @param expression expression to be parsed
	 * @return parsed expression
	 * @throws DqlException when parse error occurs
	 */
	Expression parseExpression(String expression) throws DqlException;


	/**
	 * Parses condition.
	 *
	 * @param condition condition to be parsed
	 * @return parsed condition
	 * @throws DqlException when parse error occurs
	 */
	Condition parseCondition(String condition) throws DqlException;

}
