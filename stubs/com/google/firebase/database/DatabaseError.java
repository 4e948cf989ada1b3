// Stand-in for the Realtime Database's DatabaseError: the data file could not be read.
package com.google.firebase.database;

/**
 * Carries no code or message here, unlike Firebase's DatabaseError.
 */
public class DatabaseError {
}
