package com.beldavio.mycommon.entity;

/**
 * The data of a successful login: the session token sent in the Authorization header afterwards.
 */
public class LoginEntity {
    /**
     * There is no setter, so only parsing fills it. It is null when the login reply carries no
     * token.
     */
    private String token;

    public String getToken() {
        return token;
    }
}
