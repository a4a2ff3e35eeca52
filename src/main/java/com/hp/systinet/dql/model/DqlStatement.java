package com.hp.systinet.dql.model;

/**
 * This interface is implemented by all nodes representing DQL statements.
 */

public interface DqlStatement extends DqlNode {
}
