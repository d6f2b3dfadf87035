/*
 * Stand-in for the Firebase Realtime Database client and its server, which can't be had here: one
 * in-memory database for the whole process, with only the members that HomeActivity calls.
 */
package com.google.firebase.database;

/** Subclassed by the caller to name the type that getValue gives. */
public abstract class GenericTypeIndicator<T> {
}
