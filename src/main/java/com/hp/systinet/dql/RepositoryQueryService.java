package com.hp.systinet.dql;

import com.hp.systinet.dql.model.DqlStatement;

public interface RepositoryQueryService {
    /**
     * Parse DQL source using standard DQL grammar and return the statement.
     *
     * @param source DQL source text
     * @return parsed query model
     * @throws DqlException if parsing failed
     */
    DqlStatement parse(String source) throws DqlException;
    
    /**
     * Evaluates a DQL statement.
     *
     * The request contains the DQL statement as a text or a model, together with
     * positional and named arguments and optional pagination.
     *
     * @param request request
     * @return result object which you can use to query or display results
     * @throws DqlException if the query cannot be evaluated
     */
    DqlResult query(DqlRequest request) throws DqlException;
    
    /**
     * Prepares the query without running it and returns it as a request, which can then be passed
     * to query().
     */
    DqlRequest compileQuery(DqlRequest request) throws DqlException;
}
