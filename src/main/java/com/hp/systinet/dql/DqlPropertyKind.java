package com.hp.systinet.dql;

/**
 * Tells how a column's value is obtained, which decides which ColumnMetadata getters are
 * meaningful.
 */
public enum DqlPropertyKind {
	/**
	 * property is a SDM property
	 */
	ModelProperty,
	/**
	 * property is a SDM subproperty
	 */
	ModelSubProperty, 
	/**
	 * property is only virtual - prepared for artifacts, which have no value for the property specified.
	 * Applies for properties, which has no corresponding SDM model.
	 */
	VirtualProperty, 
	/**
	 * this property is being computed, for example:
	 * expressions, 
	 * or values, which cannot be obtained directly by extraction from underlying storage. 
	 */
	ComputedProperty,
}
