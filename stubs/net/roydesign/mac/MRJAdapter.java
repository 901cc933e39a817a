/*
 * Stand-in for the Mac adapter library that AccessGuard calls on macOS. That library is not served
 * by any package registry, so this small replacement hands on to java.awt.Desktop.
 */
package net.roydesign.mac;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class MRJAdapter {

    public static void openURL(String url) throws IOException {
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (URISyntaxException | UnsupportedOperationException e) {
            throw new IOException(e);
        }
    }
}
