package com.google.firebase.database;

// Stand-in for Firebase Realtime Database: the error handed to onCancelled (the stand-in never cancels).

public class DatabaseError {
    private final String message;
    private final String details;

    public DatabaseError(String message, String details) {
        this.message = message;
        this.details = details;
    }

    public String getMessage() {
        return message;
    }

    public String getDetails() {
        return details;
    }
}
