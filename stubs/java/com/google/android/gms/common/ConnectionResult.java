/*
 * Stand-in for Google Play services' ConnectionResult: the outcome of a failed connection, which
 * the app receives only as a parameter type.
 */
package com.google.android.gms.common;

/**
 * Empty here, with no error code as in Play services.
 */
public class ConnectionResult {
}
