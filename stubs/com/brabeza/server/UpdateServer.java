/*
 * Stand-in for the server that the program sends its filter changes to, which these machines lack.
 * It listens on the loopback address only, reads each serialized UpdateRequest and keeps the latest
 * filter criteria per account id, printing what it received.
 * Start: java -cp target/entry-1.0.jar com.brabeza.server.UpdateServer PORT
 */
package com.brabeza.server;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.brabeza.entry.FilterCriteria;
import com.brabeza.entry.UpdateRequest;

public class UpdateServer implements Runnable {

    private final ServerSocket serverSocket;
    private final Map<Long, FilterCriteria> latest = new ConcurrentHashMap<>();

    public UpdateServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public FilterCriteria getLatest(long id) {
        return latest.get(id);
    }

    public void run() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                new Thread(() -> read(socket)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void read(Socket socket) {
        try (ObjectInputStream in = new ObjectInputStream(socket.getInputStream())) {
            while (true) {
                UpdateRequest request = (UpdateRequest) in.readObject();
                latest.put(request.getId(), request.getCriteria());
                System.out.println(request.getId() + ": " + request.getCriteria().getLabel());
            }
        } catch (IOException | ClassNotFoundException e) {
            // the client went away
        }
    }

    public void close() throws IOException {
        serverSocket.close();
    }

    public static void main(String[] args) throws IOException {
        UpdateServer server = new UpdateServer(Integer.parseInt(args[0]));
        System.out.println("listening on " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getPort());
        server.run();
    }
}
