package com.evbevex.fisheye.user;

import static org.junit.Assert.assertTrue;

import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.ServerMain;
import com.evbevex.fisheye.config.RootConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A front-end web server passes requests on over AJP13 with the user it authenticated; AJPAuth
 * logs that user in.
 */
public class AjpWebTest {
    private static ServerMain server;
    private static int ajpPort;

    @BeforeClass
    public static void startServer() throws Exception {
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            ajpPort = free.getLocalPort();
        }
        File home = Files.createTempDirectory("ajp-web").toFile();
        Files.write(new File(home, "config.xml").toPath(), ("<config control-bind='127.0.0.1:0'>"
                + "<web-server><http bind='127.0.0.1:0'/><ajp13 bind='127.0.0.1:" + ajpPort + "'/></web-server>"
                + "<security><built-in><signup enabled='false'/></built-in><ajp/></security></config>").getBytes(StandardCharsets.UTF_8));
        System.setProperty("fisheye.home", home.getPath());
        System.setProperty("fisheye.inst", home.getPath());
        RootConfig rc = AppConfig.getsConfig();
        synchronized (rc.getDbLock()) {
            FEUser u = new FEUser("frank");   // known here before, so no license is needed to add him
            u.setAuthType(FEUser.AUTH_AJP);
            new FEUserEAV(rc.getGlobalDb().get()).update(u);
        }
        server = ServerMain.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void string(DataOutputStream out, String s) throws Exception {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        out.writeShort(b.length);
        out.write(b);
        out.write(0);
    }

    /** Sends an AJP13 forward request for GET path with the remote user; returns the response body. */
    private static String ajpGet(String path, String remoteUser) throws Exception {
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        DataOutputStream p = new DataOutputStream(packet);
        p.write(2);                          // forward request
        p.write(2);                          // GET
        string(p, "HTTP/1.1");
        string(p, path);
        string(p, "127.0.0.1");              // remote address and host
        string(p, "localhost");
        string(p, "localhost");              // server name and port
        p.writeShort(80);
        p.write(0);                          // not SSL
        p.writeShort(0);                     // no headers
        p.write(0x03);                       // attribute remote_user
        string(p, remoteUser);
        p.write(0xFF);
        try (Socket s = new Socket("127.0.0.1", ajpPort)) {
            s.setSoTimeout(30000);
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            out.writeShort(0x1234);
            out.writeShort(packet.size());
            packet.writeTo(out);
            out.flush();
            DataInputStream in = new DataInputStream(s.getInputStream());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while (true) {
                in.readShort();                  // "AB"
                byte[] data = new byte[in.readUnsignedShort()];
                in.readFully(data);
                if (data[0] == 5) {              // end of response
                    return body.toString(StandardCharsets.UTF_8);
                }
                if (data[0] == 6) {              // the server asks for the request body: there is none
                    out.writeInt(0x12340000);
                    out.flush();
                }
                if (data[0] == 3) {              // body chunk: length, bytes
                    body.write(data, 3, ((data[1] & 0xFF) << 8) | (data[2] & 0xFF));
                }
            }
        }
    }

    @Test
    public void theFrontEndsUserIsLoggedIn() throws Exception {
        assertTrue(ajpGet("/", "frank").contains("You are logged in as frank"));
    }
}
