/*
 * Creates the MineApi service lazily, once, and shares that instance.
 */
package com.pribevan.xsb_mine.utils;

import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_mine.api.MineApi;

/**
 * Holds the one MineApi the presenters build their tasks from.
 */
public final class MineApiManager {
    private static MineApi api;

    private MineApiManager() {
    }

    /**
     * synchronized, so two first calls can't create two instances.
     */
    public static synchronized MineApi getApi() {
        if (api == null) {
            api = CreateTaskFactory.createService(MineApi.class);
        }
        return api;
    }
}
