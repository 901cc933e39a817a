/*
 * Hands an address to the platform's browser when Desktop supports browsing, and otherwise starts
 * xdg-open without waiting for it to finish.
 */
package com.brabeza.entry;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Opens an address in the desktop's browser, else with xdg-open.
 */
public class BrowserLauncher {

    public static void openURL(String url) throws IOException {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            try {
                Desktop.getDesktop().browse(new URI(url));
            } catch (URISyntaxException e) {
                // A malformed address surfaces as an IOException, the one checked exception
                // callers handle.
                throw new IOException(e);
            }
        } else {
            new ProcessBuilder("xdg-open", url).start();
        }
    }
}
