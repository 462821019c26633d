package com.google.android.gms.plus.model.people;

/**
 * Stand-in for Google Play services' com.google.android.gms.plus.model.people.PersonBuffer: the
 * people a Google+ request found.
 */
public interface PersonBuffer {

    int getCount();

    Person get(int position);

    void release();
}
