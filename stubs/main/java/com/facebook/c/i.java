package com.facebook.c;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's GraphUser (obfuscated name com.facebook.c.i), with the stand-in
 * user who logs in and that user's friends.
 */
public class i {
    /**
     * Fixed users held in a class; in the SDK, GraphUser is an interface over Graph API data.
     */
    public static final i ME = new i("100001", "Alex Sample", "Alex");
    public static final List<i> FRIENDS = Collections.unmodifiableList(Arrays.asList(
            new i("100002", "Bea Sample", "Bea"),
            new i("100003", "Cem Sample", "Cem"),
            new i("100004", "Dana Sample", "Dana")));

    private final String id;
    private final String name;
    private final String firstName;

    public i(String id, String name, String firstName) {
        this.id = id;
        this.name = name;
        this.firstName = firstName;
    }

    /** getId */
    public String a() {
        return id;
    }

    /** getName */
    public String b() {
        return name;
    }

    /** getFirstName */
    public String e() {
        return firstName;
    }
}
