package com.hp.systinet.dql.model;

/**
 * This interface is implemented by all nodes representing conditions.
 */

public interface Condition extends DqlNode {
}
