package com.pribevan.api;

/**
 * Gives the presenters the news API service and builds its requests.
 */
public class ApiManager2 {
    private static final ApiManager2 INSTANCE = new ApiManager2();

    public static ApiManager2 getInstance() {
        return INSTANCE;
    }
}
