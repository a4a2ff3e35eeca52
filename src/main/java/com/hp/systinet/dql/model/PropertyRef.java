package com.hp.systinet.dql.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A class representing a property reference. A property reference consists of
 * property part name.
 */
public class PropertyRef extends AbstractDqlNode implements Expression {
    private List<String> propertyParts = new ArrayList<String>();

    /**
     * Default constructor.
     */
    public PropertyRef() {
    }

    /**
     * Parses property reference from a string representation.
     *
     * @param fullyQualifiedName property reference as string
     * @return parsed property reference
     * @throws IllegalArgumentException if there is an error in the format of the
     *                                  fully qualified name
     * @see #toString()
     */
    public static PropertyRef parse(String fullyQualifiedName) throws IllegalArgumentException {
        // A null or empty name yields a reference with no parts.
        PropertyRef ref = new PropertyRef();
        if (fullyQualifiedName != null) {
            while (fullyQualifiedName.length() > 0) {
                if (fullyQualifiedName.startsWith("\"")) {
                    fullyQualifiedName = parseQuotedPart(fullyQualifiedName, ref);
                } else {
                    fullyQualifiedName = parsePart(fullyQualifiedName, ref);
                }
                // After each part the next character must be '.' or '$', so text right after a
                // closing quote is rejected. A trailing separator is dropped, so "a." parses as
                // just ["a"]. A leading separator yields an empty first part.
                if (fullyQualifiedName.length() != 0) {
                    if (fullyQualifiedName.charAt(0) == '.' || fullyQualifiedName.charAt(0) == '$') {
                        fullyQualifiedName = fullyQualifiedName.substring(1);
                    } else {
                        throw new IllegalArgumentException();
                    }
                }
            }
        }
        return ref;
    }

    private static String parsePart(String fullyQualifiedName, PropertyRef ref) {
        int idx1 = fullyQualifiedName.indexOf('.');
        int idx2 = fullyQualifiedName.indexOf('$');
        // Splits at whichever of '.' or '$' comes first.
        if (idx2 != -1 && (idx1 == -1 || idx2 < idx1)) {
            idx1 = idx2;
        }
        String part;
        if (idx1 != -1) {
            part = fullyQualifiedName.substring(0, idx1);
            // A quote is allowed only at the start of a part, where parseQuotedPart handles it.
            if (part.indexOf('"') != -1) {
                throw new IllegalArgumentException();
            }
            fullyQualifiedName = fullyQualifiedName.substring(idx1);
        } else {
            part = fullyQualifiedName;
            fullyQualifiedName = "";
        }
        ref.addPropertyPart(part);
        return fullyQualifiedName;
    }

    private static String parseQuotedPart(String fullyQualifiedName, PropertyRef ref) {
        // The part ends at the next quote, with no escape handling. It keeps its quotes and any
        // separators inside, so "\"a.b\".c" gives ["\"a.b\"", "c"]. A missing closing quote
        // throws.
        int idx = fullyQualifiedName.indexOf('"', 1);
        if (idx > 0) {
            String part = fullyQualifiedName.substring(0, idx + 1);
            fullyQualifiedName = fullyQualifiedName.substring(idx + 1);
            ref.addPropertyPart(part);
        } else {
            throw new IllegalArgumentException();
        }
        return fullyQualifiedName;
    }


    /**
     * Standard constructor.
     *
     * @param propertyParts a list of property parts of this reference
     */
    public PropertyRef(String... propertyParts) {
        this.propertyParts.addAll(Arrays.asList(propertyParts));
    }

    /**
     * Standard constructor.
     *
     * @param propertyParts a list of property parts of this reference
     */
    public PropertyRef(List<String> propertyParts) {
        // The list is kept by reference, so addPropertyPart changes the caller's list.
        this.propertyParts = propertyParts;
    }

    /**
     * Adds property part name to the end of the existing list.
     *
     * @param propertyPart property part name to be added
     */
    public void addPropertyPart(String propertyPart) {
        propertyParts.add(propertyPart);
    }

    /**
     * Retrieves property parts.
     *
     * @return list of property part names
     */
    public List<String> getPropertyParts() {
        return propertyParts;
    }

    /**
     * Sets property parts.
     *
     * @param propertyParts a list of property part names
     */
    public void setPropertyParts(List<String> propertyParts) {
        this.propertyParts = propertyParts;
    }

    /**
     * {@inheritDoc}
     * <p/>
     * The property parts joined with dots.
     *
     * @see #parse(String)
     */
    public String toString() {
        // Parts are always joined with '.', so "a$b" parses and then prints as "a.b".
        StringBuilder message = new StringBuilder();
        if (propertyParts != null) {
            for (int i = 0; i < propertyParts.size(); i++) {
                if (i != 0) {
                    message.append(".");
                }
                message.append(propertyParts.get(i));
            }
        }
        return message.toString();
    }
}
