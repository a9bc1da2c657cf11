package com.elvovia.rh.sdk.a.hookapp;

/**
 * Where an app adapter registers the Applications its channel needs beside the host's.
 */
public class SCAppConfig {

    public void addApplication(String applicationClassName) {
        SCAppManager.addApplication(applicationClassName);
    }
}
