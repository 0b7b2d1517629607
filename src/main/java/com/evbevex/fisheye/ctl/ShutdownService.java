package com.evbevex.fisheye.ctl;

import com.evbevex.fisheye.logging.Logs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Stops the server once: on the command {@link #STOP_COMMAND} sent to a control port on
 * 127.0.0.1, or when the JVM shuts down (signal, Ctrl-C).
 */
public class ShutdownService {
    public static final String STOP_COMMAND = "stop";

    private final Runnable stopAction;
    private final ServerSocket socket;
    private final Thread hook;
    private boolean stopped;

    /**
     * @param port       the control port on 127.0.0.1, 0 for any free port
     * @param stopAction stops the server; run at most once
     */
    public ShutdownService(int port, Runnable stopAction) throws IOException {
        this.stopAction = stopAction;
        this.socket = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
        this.hook = new Thread("ShutdownHook") {
            public void run() {
                shutdown();
            }
        };
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public void start() {
        Runtime.getRuntime().addShutdownHook(hook);
        Thread listener = new Thread("ShutdownListener") {
            public void run() {
                listen();
            }
        };
        listener.setDaemon(true);
        listener.start();
    }

    private void listen() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                    String command = in.readLine();
                    Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
                    if (STOP_COMMAND.equals(command)) {
                        out.write("stopping\n");
                        out.flush();
                        shutdown();
                    } else {
                        out.write("unknown command\n");
                        out.flush();
                    }
                } finally {
                    s.close();
                }
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    Logs.APP_LOG.warn("Control port problem", e);
                }
            }
        }
    }

    /** Runs the stop action if it has not run yet. */
    public void shutdown() {
        synchronized (this) {
            if (stopped) {
                return;
            }
            stopped = true;
        }
        try {
            socket.close();
        } catch (IOException e) {
            // closing only ends the listener
        }
        if (Thread.currentThread() != hook) {
            try {
                Runtime.getRuntime().removeShutdownHook(hook);
            } catch (IllegalStateException e) {
                // the JVM is already shutting down
            }
        }
        stopAction.run();
    }

    /**
     * Sends the stop command to a server on this machine.
     *
     * @return the server's answer
     */
    public static String sendStop(int port) throws IOException {
        Socket s = new Socket(InetAddress.getByName("127.0.0.1"), port);
        try {
            Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            out.write(STOP_COMMAND + "\n");
            out.flush();
            return new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
        } finally {
            s.close();
        }
    }
}
