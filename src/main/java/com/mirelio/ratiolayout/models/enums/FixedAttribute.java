/*
 * Maps each fixed attribute to an integer id and back, with HEIGHT as 0 and WIDTH as 1.
 */
package com.mirelio.ratiolayout.models.enums;

public enum FixedAttribute {
    HEIGHT(0), WIDTH(1);

    public final int id;

    FixedAttribute(int id) {
        this.id = id;
    }

    public static FixedAttribute fromId(int id) {
        for (FixedAttribute attribute: FixedAttribute.values()) {
            if (attribute.id == id)
                return attribute;
        }

        // Any id other than 0 or 1 ends up here.
        throw new IllegalArgumentException();
    }
}
