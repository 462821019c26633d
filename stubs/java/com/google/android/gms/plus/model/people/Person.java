package com.google.android.gms.plus.model.people;

/**
 * Stand-in for Google Play services' com.google.android.gms.plus.model.people.Person: a Google+
 * person's name and image.
 */
public interface Person {

    String getDisplayName();

    Image getImage();

    interface Image {
        String getUrl();
    }
}
