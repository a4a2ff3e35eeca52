package com.hp.systinet.dql.model;

/**
 * This interface is implemented by all nodes of the DQL model.
 */

public interface DqlNode {
}
