package com.hp.systinet.dql.model;

/**
 * This interface is implemented by the FROM items that can carry an alias and can be joined.
 */

public interface AliasedRef extends FromItem {
}
