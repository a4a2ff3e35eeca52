package com.hp.systinet.dql;

import java.util.List;

import org.hp.systinet.localization.L10n;

/**
 * Result of running one DQL query: its rows, column metadata, optional paging data and warnings.
 */
public interface DqlResult {
    /**
     * Get result data.
     * 
     * @return Rows with query results. Return result collection is immutable.
     */
    List<DqlResultRow> getData();

    /**
     * Get first column value returned by the query from the individual result
     * rows as a list of base classes (string, boolean, int8/16/32/64, float16/32, date, dateTime)
     * Since DQL does return the result rows as the map of the column names to its values, this is 
     * utility method which just simplifies access to the values by its index. 
     * 
     * @return list of the values of the first column
     */
    <T> List<T> getFirstColumn(Class<T> columnClass);

    /**
     * Get first column value returned by the query from the individual result
     * rows as a list of {@link Object}s. Since DQL does return the result rows as the map of
     * the column names to its values, this is utility method which just simplifies access to
     * the values by its index. 
     * 
     * @return list of the values of the first column
     */
    List<Object> getFirstColumn();

    /**
     * Get the first row only <br> <br>
     * More precisely, it returns: <br>
     * <li> result 0 if there's only 1 result row
     * <li> mapping aligned to result array 0 in case of multiquery 
     * <li> mapping with all columns and values null if there are no result rows 
     * <li> null if result mapping has more then 1 row or nothing at all
     */
    DqlResultRow getFirstRow();

    /**
     * Get the data of the first row and first column returned <br>
     * More precisely, applies getFirstRow().getFirstColumn() unless 
     * <li> data of first result is empty (not 1 row or no columns) it returns null
     * <li> value of the first column of first result row is null
     */
    Object getFirstRowAndColumn();

    /**
     * Get metadata containing fields like names of columns, their types in matching sequence.
     * Metadata collection is immutable.
     *
     * @return all metadata information for the query result
     */
    DqlResultMetadata getDqlResultMetadata();

    /**
     * Get metadata related to pagination. Returned object will be null if pagination is not used for query.
     *
     * @return pagination metadata
     */
    PaginationMetadata getPaginationMetadata();

    /**
     * Get list of warnings encountered during source analysis and evaluation.
     *
     * @return warnings
     */
    List<L10n> getWarnings();
}
