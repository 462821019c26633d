package com.google.android.gms.plus;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.PersonBuffer;

/**
 * Stand-in for Google Play services' com.google.android.gms.plus.People: the result type of a
 * Google+ people request. Google+ can't be reached here; nothing makes such requests.
 */
public interface People {

    interface LoadPeopleResult {
        Status getStatus();

        PersonBuffer getPersonBuffer();
    }
}
