/*
 * Stand-in for the Firebase Realtime Database client, which no registry serves here
 * (see FirebaseDatabase). The local tree never cancels a listener, so no error is ever made.
 */
package com.google.firebase.database;

/**
 * Unlike Firebase's, this carries no code or message.
 */
public class DatabaseError {
}
