package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' com.google.android.gms.common.api.Api: names an API a
 * GoogleApiClient is built with, together with its options.
 */
public final class Api<O> {
}
