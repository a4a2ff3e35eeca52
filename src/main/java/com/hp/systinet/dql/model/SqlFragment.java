package com.hp.systinet.dql.model;

import com.hp.systinet.lang.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * A class representing a lower level query language statement.
 */

public class SqlFragment extends AbstractDqlNode implements Expression, Condition, FromItem, SelectPart
        {
    /**
     * Stored without the enclosing braces. toString always adds them back.
     */
    private String value;
    @OptionalField
    private List<Pair<String, String>> idList = new ArrayList<Pair<String,String>>();

    /**
     * Default constructor.
     */
    public SqlFragment() {
    }

    /**
     * Constructor from an SQL string.
     *
     * @param value SQL string
     */
    public SqlFragment(String value) {
        doSetValue(value);
    }

    /**
     * Retrieves the SQL string.
     *
     * @return SQL string
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the fragment.
     *
     * @param value SQL string
     */
    public void setValue(String value) {
        doSetValue(value);
    }

    public List<Pair<String, String>> getIdList() {
        return idList;
    }

    public void setIdList(List<Pair<String, String>> idList) {
        this.idList = idList;
    }

    // Trims the value and strips the enclosing curly braces, if present.
    private void doSetValue(String value) {
        if (value != null) {
            // Trimming happens only before the braces are stripped, so "{ a }" keeps " a ". At
            // most one brace is removed from each end, each independently: "{{a}}" becomes "{a}"
            // and "{a" becomes "a".
            value = value.trim();
            if (value.startsWith("{")) {
                value = value.substring(1);
            }
            if (value.endsWith("}")) {
                value = value.substring(0, value.length() - 1);
            }
        }
        this.value = value;
    }

    private static String concatenate(List<Pair<String, String>> colNameAndTypeList, String delimiter) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Pair<String, String> colnameAndType : colNameAndTypeList) {
            if(first) {
                first = false;
            } else {
                sb.append(
                        delimiter);
            }
            sb.append(colnameAndType.getFirst());
            if (colnameAndType.getSecond() != null) {
                sb.append(' ');
                sb.append(colnameAndType.getSecond());
            }
        }
        return sb.toString();
    }

    /**
     * @return DQL fragment.
     */
    public String toString() {
        // idList must not be null here. Pairs print as "first second", or just "first" when second
        // is null, joined by "," without spaces. For example, [(id,VARCHAR),(n,null)] gives
        // "NATIVE(id VARCHAR,n) {v}".
        final String idListStr = idList.isEmpty() ? "" : "(" + concatenate(idList, ",") +
                ")";
        // A null value prints as "{null}".
        return "NATIVE" + idListStr + " {" + value + "}";
    }
}
