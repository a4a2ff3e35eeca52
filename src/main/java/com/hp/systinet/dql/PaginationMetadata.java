package com.hp.systinet.dql;

/**
 * Paging data returned with a result. Note that the constructor takes requestedCount first, unlike
 * the field order.
 */
public final class PaginationMetadata {
    private int includeCount;
    private int totalCount;
    private int listHead;
    private int requestedCount;

    public PaginationMetadata(int requestedCount, int includeCount, int totalCount, int listHead) {
        this.requestedCount = requestedCount;
        this.includeCount = includeCount;
        this.totalCount = totalCount;
        this.listHead = listHead;
    }

    /**
     * @return How many items in result list
     */
    public int getIncludeCount()
    {
        return includeCount;
    }

    /**
     * @return Total number of possible items for the query
     */
    public int getTotalCount()
    {
        return totalCount;
    }

    /**
     * @return  Position of retrieved items in list of all possible items for the query
     */
    public int getListHead() {
        return listHead;
    }
    
    /**
     * @return The amount of items by which the result has been restricted (included items + missing items)
     */
    public int getRequestedCount() {
        // Example: if 10 items were requested and only 7 came back, includeCount is 7 and this is
        // 10, so 3 are missing.
        return requestedCount;
    }
}
