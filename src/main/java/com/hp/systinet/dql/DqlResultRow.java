package com.hp.systinet.dql;

import java.util.List;
import java.util.Map;

/**
 * A row is a Map from column name to value, so values can be read by name; getValue reads them by
 * position.
 */
public interface DqlResultRow extends Map<String, Object> {

    /**
     * Return all column names of the result set.
     * 
     * @return All column names
     */
    List<String> getAllColumns();

    /**
     * Return all values of the result set.
     * 
     * @return List of values of the result set
     */
    List<Object> getAllValues();

    /**
     * Returns a value from the row specified by the column number. Column
     * indexing starts at zero. No conversion is applied on the value returned.
     * 
     * @return Result row value
     * @throws IndexOutOfBoundsException
     *             Thrown if column value is outside of the result set row value
     *             collection
     */
    Object getValue(int i);

}
