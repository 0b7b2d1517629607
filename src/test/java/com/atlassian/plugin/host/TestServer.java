package com.atlassian.plugin.host;

import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.ServerMain;
import com.evbevex.fisheye.config.RootConfig;
import com.evbevex.fisheye.user.FEUser;
import com.evbevex.fisheye.user.FEUserEAV;
import com.evbevex.fisheye.util.MD5;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server started as ServerMain starts it (plug-ins joined by FisheyeSalServices.startPlugins), over a new
 * instance dir, with users admin/secret (sysadmin) and bob/pw seeded in the store as the user tests do.
 */
public class TestServer
{
    public static ServerMain server;
    /** The address the started server is reached at, as its plug-ins give it (no site URL set). */
    public static String baseUrl;

    /** A new instance dir: config.xml with these elements after the web server (on a free port) and security. */
    public static File instance(String config) throws Exception
    {
        File inst = Files.createTempDirectory("inst").toFile();
        Files.write(new File(inst, "config.xml").toPath(), ("<config control-bind=\"127.0.0.1:0\">\n"
            + "  <web-server><http bind=\"127.0.0.1:0\"/></web-server>\n"
            + "  <security><built-in><signup enabled=\"false\"/></built-in></security>\n" + config + "</config>\n")
            .getBytes(StandardCharsets.UTF_8));
        Files.write(new File(inst, RootConfig.ADMINS_FILE).toPath(), "users=admin\n".getBytes(StandardCharsets.UTF_8));
        return inst;
    }

    /** Seeds the users and starts the server of the instance dir in this process; the app home is the working dir. */
    public static void start(File inst) throws Exception
    {
        seedUsers(inst);
        server = ServerMain.start();
        baseUrl = "http://localhost:" + server.getPort();
    }

    private static void seedUsers(File inst) throws Exception
    {
        System.setProperty("fisheye.home", new File(".").getAbsolutePath());
        System.setProperty("fisheye.inst", inst.getPath());
        RootConfig rc = AppConfig.getsConfig();
        synchronized (rc.getDbLock())
        {
            FEUserEAV users = new FEUserEAV(rc.getGlobalDb().get());
            for (String[] user : new String[][] { { "admin", "secret" }, { "bob", "pw" } })
            {
                FEUser u = new FEUser(user[0]);
                u.setPasswordHash(MD5.hash(user[1]));
                users.update(u);
            }
        }
    }

    /** A second server, in its own process: seeds the users of the instance dir args[0] and runs ServerMain start. */
    public static void main(String[] args) throws Exception
    {
        seedUsers(new File(args[0]));
        ServerMain.main(new String[] { "start" });
    }

    /** Starts main in a new process; returns it once it serves, its base URL in baseUrlOf. */
    public static Process startProcess(File inst, String[] baseUrlOf) throws Exception
    {
        File out = new File(inst, "out.txt");
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "--add-opens", "java.base/java.util=ALL-UNNAMED", "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
            TestServer.class.getName(), inst.getPath()).redirectErrorStream(true).redirectOutput(out).start();
        for (int i = 0; i < 600 && process.isAlive(); i++)
        {
            Matcher started = Pattern.compile("Server started on port (\\d+)").matcher(new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
            if (started.find())
            {
                baseUrlOf[0] = "http://localhost:" + started.group(1);
                return process;
            }
            Thread.sleep(100);
        }
        process.destroyForcibly();
        throw new IllegalStateException("server did not start: " + new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
    }

    /** Sends a request to the server started here; returns "status body". */
    public static String call(String method, String path, String user, String password, String body) throws Exception
    {
        return callUrl(method, baseUrl + path, user, password, body);
    }

    /** Sends a request, with the user in the application-links headers; returns "status body". */
    public static String callUrl(String method, String url, String user, String password, String body) throws Exception
    {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (user != null)
        {
            c.setRequestProperty("x-applink-user", user);
            c.setRequestProperty("x-applink-pass", password);
        }
        if (body != null)
        {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "text/xml;charset=UTF-8");
            OutputStream out = c.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
        }
        int status = c.getResponseCode();
        InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null)
        {
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer))
            {
                bytes.write(buffer, 0, n);
            }
            in.close();
        }
        return status + " " + new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
