// Stand-in for Firebase Storage (not served here): objects are files under a local folder.
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();
    private FirebaseStorage() {}
    public static FirebaseStorage getInstance() { return INSTANCE; }
    public StorageReference getReference() { return new StorageReference(""); }
    public StorageReference getReference(String path) { return getReference().child(path); }
}
