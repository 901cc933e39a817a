/*
 * Gives the whole program one session, made when the class loads.
 */
package com.brabeza.entry;

import java.util.Date;

import com.brabeza.Account;

/**
 * The session of the user running the program, and its account.
 */
public class Session {

    private static final Session instance = new Session();
    /**
     * The account has id 1 and the OS user name, stamped with the time the session was made.
     */
    private final Account current = new Account(1, System.getProperty("user.name"), new Date());

    public static Session getInstance() {
        return instance;
    }

    public Account getCurrent() {
        return current;
    }
}
