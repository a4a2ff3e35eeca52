/*
 * Choice between returning result values as Java primitives or as property values.
 */
package com.hp.systinet.dql;

public enum PreferredResultTypes {
    JavaPrimitives,
    PropertyValues
}
