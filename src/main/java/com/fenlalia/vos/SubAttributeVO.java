/*
 * Holds one selectable attribute value, identified by an id within the attribute named by
 * parentKey, plus flags saying whether it can be chosen and whether it is chosen.
 */
package com.fenlalia.vos;

/**
 * -vo used for product attribute titles
 */



public class SubAttributeVO {
    String id;
    String title;
    String parentKey;
    boolean available;
    boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParent_key() {
        return parentKey;
    }

    public void setParent_key(String parentKey) {
        this.parentKey = parentKey;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setIsAvailable(boolean available) {
        this.available = available;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Two values match when both parentKey and id match, whatever the flags. This object's
     * parentKey must be non-null, and so must its id when the keys match, or the call throws
     * NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof SubAttributeVO)
        {
            SubAttributeVO searchAtribute=(SubAttributeVO)obj;
            boolean comaparedEqual=false;
            if(parentKey.equals(searchAtribute.parentKey))
            {
                if(id.equals(searchAtribute.id))
                    comaparedEqual=true;
                else
                    comaparedEqual=false;

            }
            else
            {
                comaparedEqual=false;
            }
            return comaparedEqual;
        }
        else
        {
            return false;
        }

    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so matching values share a hash; if either field is
        // null this throws NullPointerException.
        return id.hashCode()*parentKey.hashCode();
    }
}
