/* Stand-in for Firebase's DatabaseError, handed to ValueEventListener.onCancelled. */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
