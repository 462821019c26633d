/*
 * Holds one attribute as three strings, an id, a key and a title, with plain getters and setters;
 * each is null until set.
 */
package com.fenlalia.vos;

public class AttributeVO {

    private String id;
    private String key;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
