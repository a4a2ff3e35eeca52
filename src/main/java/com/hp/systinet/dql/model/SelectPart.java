package com.hp.systinet.dql.model;

/**
 * This interface is implemented by all nodes representing select items.
 */

public interface SelectPart extends DqlNode {
}
