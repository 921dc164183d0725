/* Stand-in for Firebase's DatabaseReference: a Query on one path with no ordering or limits. */
package com.google.firebase.database;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, false, null, 0, 0);
    }

    public DatabaseReference getRef() {
        return this;
    }
}
