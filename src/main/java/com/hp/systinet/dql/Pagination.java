/*
 * Requested result window: the index of the first row, how many rows to return, and whether the
 * total count may be omitted. It is mutable, and equals and hashCode use all three fields, so
 * changing a field after storing an instance in a hash collection makes it unfindable.
 */
package com.hp.systinet.dql;

public class Pagination {
    private int first;
    private int count;
    private boolean totalCountOptional;

    /**
     * This constructor leaves totalCountOptional false.
     */
    public Pagination(int first, int count) {
        this.first = first;
        this.count = count;
    }

    public Pagination(int first, int count, boolean totalCountOptional) {
        this.first = first;
        this.count = count;
        this.totalCountOptional = totalCountOptional;
    }

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isTotalCountOptional() {
        return totalCountOptional;
    }

    public void setTotalCountOptional(boolean totalCountOptional) {
        this.totalCountOptional = totalCountOptional;
    }

    @Override
    public String toString() {
        return "Pagination: first = " + getFirst() + ", count = " + getCount() + ", totalCountOptional = " + isTotalCountOptional();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because the classes are compared with getClass, a subclass instance never equals a plain
        // Pagination.
        if (o == null || getClass() != o.getClass()) return false;

        Pagination that = (Pagination) o;

        if (count != that.count) return false;
        if (first != that.first) return false;
        if (totalCountOptional != that.totalCountOptional) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // For example, first 10, count 20 and optional true give (10*31+20)*31+1 = 10231.
        int result = first;
        result = 31 * result + count;
        result = 31 * result + (totalCountOptional ? 1 : 0);
        return result;
    }

}
