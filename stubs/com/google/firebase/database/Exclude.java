// Stand-in for Firebase Realtime Database's @Exclude: marks members left out of (de)serialisation.
package com.google.firebase.database;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Exclude {}
