package com.hp.systinet.dql.model;

/**
 * Base class of the DQL model nodes.
 */

public abstract class AbstractDqlNode implements DqlNode {
}
