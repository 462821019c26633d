/*
 * Holds one sort choice as an id and a display name; toString returns only the name, so anything
 * that prints the object shows the name, or null if it is unset.
 */
package com.fenlalia.vos;

/**
 * -A sort type vo object
 */



public class SortTypeVO {

    String typeId;
    String typeName;

    public String getType_id() {
        return typeId;
    }

    public void setType_id(String typeId) {
        this.typeId = typeId;
    }

    public String getType_name() {
        return typeName;
    }

    public void setType_name(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public String toString() {
        return this.typeName;
    }

}
