// Stand-in for the Firebase Realtime Database client: the error a listener gets; this stand-in never fails.
package com.google.firebase.database;

public class DatabaseError {
}
