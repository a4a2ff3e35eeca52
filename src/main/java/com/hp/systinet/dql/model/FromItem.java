package com.hp.systinet.dql.model;

/**
 * This interface is implemented by all nodes representing items of the FROM clause.
 */

public interface FromItem extends DqlNode {
}
