package com.facebook;

/**
 * Stand-in for the Facebook SDK's RequestAsyncTask (obfuscated name ay): runs the request on a
 * later turn of the main loop, where the SDK delivers its callback.
 */
public class ay {
    private final ao request;

    public ay(ao request) {
        this.request = request;
    }

    public ay execute() {
        // Runs on the main thread, where the SDK's task runs the request in the background.
        bf.post(new Runnable() {
            public void run() {
                request.run();
            }
        });
        return this;
    }
}
