/*
 * Mutable holder for one query source, its arguments and its pagination. The text, statement model
 * and compiled form exclude one another: each setter for one of them clears the other two, but the
 * constructors set only their own field. Getters return a copy or a read-only view of the argument
 * collections.
 */
package com.hp.systinet.dql;

import com.hp.systinet.dql.model.DqlStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Encapsulates a DQL query as string or model. It can be passed to query executor so its executed. 
 * Additionally, it can contain arguments for query parameters and named arguments. Finally, it can
 * use pagination for executing the query.
 */
public class DqlRequest {
    
	private String dql;
	private DqlStatement dqlStatement;
	private CompiledDql compiledDql;
	private Pagination pagination;
	private List<Object> args;
	private Map<String, Object> namedArgs;
	
	/**
	 * Both argument collections start empty, so the add methods and getters never meet null
	 * fields.
	 */
	public DqlRequest() {
	    args = new ArrayList<Object>();
	    namedArgs = new HashMap<String, Object>();
    }
	
	public DqlRequest(String dql) {
	    this();
	    this.dql = dql;
	}

	public DqlRequest(DqlStatement dqlStatement) {
	    this();
        this.dqlStatement = dqlStatement;
	}
		
	public DqlRequest setPagination(Pagination p) {
	    this.pagination = p;
	    return this;
	}

    /**
     * Setting the text discards any statement model and compiled query, leaving the text as the
     * only source.
     */
    public DqlRequest setDql(String dql) {
        this.dql = dql;
        this.dqlStatement = null;
        this.compiledDql = null;
        return this;
    }

    public DqlRequest setDqlStatement(DqlStatement dqlStatement) {
        this.dqlStatement = dqlStatement;
        this.dql = null;
        this.compiledDql = null;
        return this;
    }
    
    /**
     * Unlike the other setters this returns void, so it cannot be chained.
     */
    public void setCompiledDql(CompiledDql compiledDql) {
        this.compiledDql = compiledDql;
        this.dql = null;
        this.dqlStatement = null;
        
    }

    /**
     * For example, addArg(1, "x") appends two positional arguments in order, after any already
     * present.
     */
    public DqlRequest addArg(Object... args) {
        for (Object arg : args) {
            this.args.add(arg);
        }
        return this;
    }

    public DqlRequest addArgList(List<?> args) {
        this.args.addAll(args);
        return this;
    }

    /**
     * Replaces rather than appends: the list is cleared before the new arguments are added.
     */
    public DqlRequest setArgList(List<?> args) {
        this.args.clear();
        return addArgList(args);
    }

    /**
     * A repeated name overwrites the earlier value.
     */
    public DqlRequest addNamedArg(String name, Object arg) {
        this.namedArgs.put(name, arg);
        return this;
    }

    public DqlRequest addNamedArgs(Map<String, Object> namedArgs) {
        this.namedArgs.putAll(namedArgs);
        return this;
    }

    public DqlRequest setNamedArgs(Map<String, Object> namedArgs) {
        this.namedArgs.clear();
        return addNamedArgs(namedArgs);
    }

    public CompiledDql getCompiledDql() {
        return compiledDql;
    }

    public String getDql() {
        return dql;
    }

    public DqlStatement getDqlStatement() {
        return dqlStatement;
    }

    /**
     * Returns a new array, so changing it does not affect the request.
     */
    public Object[] getArgs() {
        return args.toArray();
    }

    /**
     * This is a read-only view, not a copy: later addArg calls show through it.
     */
    public List<Object> getArgList() {
        return Collections.unmodifiableList(args);
    }

    public Map<String, Object> getNamedArgs() {
        return Collections.unmodifiableMap(namedArgs);
    }
    
	public Pagination getPagination() {
		return pagination;
	}

    /**
     * The compiled query is left out of this text.
     */
    @Override
    public String toString() {
        return "DqlRequest{" +
                "dql='" + dql + '\'' +
                ", dqlStatement=" + dqlStatement +
                ", pagination=" + pagination +
                ", args=" + args +
                ", namedArgs=" + namedArgs +
                '}';
    }
}
