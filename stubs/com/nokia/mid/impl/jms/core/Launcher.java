// Stand-in for the Nokia Series 40 content launcher, which opens a URL or file in the phone's own
// application. The emulator has none: the request is written to the console.
package com.nokia.mid.impl.jms.core;

public class Launcher {
    public static void handleContent(String url) {
        if (url == null || url.length() == 0) {
            throw new IllegalArgumentException("no content");
        }
        System.out.println("Launcher: open " + url);
    }
}
