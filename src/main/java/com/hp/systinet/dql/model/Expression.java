package com.hp.systinet.dql.model;

/**
 * This interface is implemented by all nodes representing expressions.
 */

public interface Expression extends DqlNode {
}
