/*
 * Static helpers shared by the GUI tests; each call stands alone and keeps no state beyond the
 * checkip.url property it sets.
 */
package support;

import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * What the tests share: finding windows and their parts, writing the files the windows read
 * (relative to the tests' own working folder), and a loopback public-IP lookup.
 */
public class Swing {

    public static Frame frame(String title) {
        for (Frame f : Frame.getFrames()) {
            // isShowing skips disposed and hidden frames, which getFrames can still return, so a
            // null result means no such window is open.
            if (f.isShowing() && f.getTitle().equals(title)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Walks the tree depth-first, taking each parent before its children, so get(0) is the first
     * match in layout order, including matches inside scroll panes.
     */
    public static <T> List<T> find(Container in, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : in.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }

    public static void closeAll() {
        for (Frame f : Frame.getFrames()) {
            f.dispose();
        }
    }

    public static void write(String path, String text) throws IOException {
        // A bare name such as "date.fl" has no parent until it is made absolute, so toAbsolutePath
        // is needed to find the working folder.
        Files.createDirectories(Path.of(path).toAbsolutePath().getParent());
        Files.writeString(Path.of(path), text);
    }

    /**
     * Answers every request with the given address and points settingsTab at it.
     */
    public static HttpServer checkIp(String address) throws IOException {
        // Port 0 lets the system pick a free port, which is read back below for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = (address + "\n").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("checkip.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }
}
