package stub;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.net.ssl.SSLException;

/**
 * The stand-in for the school's servers. It is an HTTP(S) proxy: the JVM's proxy setting
 * (http.proxyHost/https.proxyHost = 127.0.0.1, port = this server's) sends every host the app
 * calls here, with no URL in the app changed. Plain http comes in absolute form; https comes as
 * CONNECT host:443, and TLS ends here with a certificate for that host signed by the server's CA,
 * which the JVM is made to trust. Requests under /socket.io go on to a socket.io server
 * (netty-socketio); all others go to the handlers in package stub.handlers, by path.
 */
public final class StubServer {
    private static final java.nio.charset.Charset ISO = StandardCharsets.ISO_8859_1;
    private static StubServer running;

    /** The proxy port. */
    public final int port;
    public final JsonStore store = new JsonStore();
    private final List<Exchange> received = new CopyOnWriteArrayList<>();
    private final List<Handler> handlers;
    private final Tls tls;
    private final int ioPort;
    private final ServerSocket server;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-connection");
        t.setDaemon(true);
        return t;
    });

    /**
     * Starts the server once (port: -Dstub.port, else any free one) and points the JVM's proxy and
     * trust at it. Call it before the app makes its HTTP clients (a test's @BeforeClass).
     */
    public static synchronized StubServer start() {
        try {
            if (running == null) {
                running = new StubServer(Integer.getInteger("stub.port", 0));
            }
            running.useAsProxy();
            return running;
        } catch (Exception e) {
            throw new IllegalStateException("the stand-in server did not start", e);
        }
    }

    private StubServer(int port) throws Exception {
        tls = new Tls(new File(System.getProperty("stub.ca", "target/stub-ca.jks")));
        handlers = discover();
        try (ServerSocket free = new ServerSocket(0)) {
            ioPort = free.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(ioPort);
        SocketIOServer io = new SocketIOServer(config);
        for (Handler handler : handlers) {
            handler.socket(io, store);
        }
        io.start();
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.port = server.getLocalPort();
        Thread accept = new Thread(this::accept, "stub-server");
        accept.setDaemon(true);
        accept.start();
        System.out.println("[stub] stand-in server: proxy 127.0.0.1:" + this.port + ", trust store " + tls.file
                + ", handlers " + handlers.stream().map(h -> h.getClass().getSimpleName()).collect(Collectors.toList()));
    }

    /** The one setting: the JVM's proxy points at this server, and the JVM trusts its CA. */
    public void useAsProxy() throws Exception {
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port));
        }
        tls.trustInJvm();
    }

    /** The requests received so far whose path contains pathPart, oldest first. */
    public List<Exchange> received(String pathPart) {
        return received.stream().filter(ex -> ex.path.contains(pathPart)).collect(Collectors.toList());
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            System.setProperty("stub.port", args[0]);
        }
        StubServer stub = start();
        System.out.println("[stub] run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + stub.port
                + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + stub.port + " -Djavax.net.ssl.trustStore=" + stub.tls.file
                + " -Djavax.net.ssl.trustStorePassword=" + Tls.PASSWORD + " -Djavax.net.ssl.trustStoreType=JKS");
        Thread.currentThread().join();
    }

    private static List<Handler> discover() throws Exception {
        ClassLoader loader = StubServer.class.getClassLoader();
        Set<String> names = new TreeSet<>();
        for (URL url : Collections.list(loader.getResources("stub/handlers"))) {
            String[] files = "file".equals(url.getProtocol()) ? new File(url.toURI()).list() : null;
            for (String file : files == null ? new String[0] : files) {
                if (file.endsWith(".class") && !file.contains("$")) {
                    names.add("stub.handlers." + file.substring(0, file.length() - 6));
                }
            }
        }
        List<Handler> found = new ArrayList<>();
        for (String name : names) {
            Class<?> c = Class.forName(name, true, loader);
            if (Handler.class.isAssignableFrom(c) && !c.isInterface() && !Modifier.isAbstract(c.getModifiers())) {
                found.add((Handler) c.getConstructor().newInstance());
            }
        }
        return found;
    }

    private void accept() {
        while (true) {
            try {
                Socket socket = server.accept();
                pool.execute(() -> serve(socket, null));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Serves one connection: proxy requests, or (tunnelHost set) the requests inside a CONNECT tunnel. */
    private void serve(Socket socket, String tunnelHost) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            String line;
            while ((line = readLine(in)) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                String[] request = line.split(" ");
                String method = request[0];
                String target = request[1];
                List<String> head = new ArrayList<>();
                Map<String, String> headers = new LinkedHashMap<>();
                for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                    head.add(h);
                    int colon = h.indexOf(':');
                    headers.putIfAbsent(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
                }
                if (method.equals("CONNECT")) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(ISO));
                    out.flush();
                    String host = target.substring(0, target.lastIndexOf(':'));
                    serve(tls.accept(s, host), host);
                    return;
                }
                String host = tunnelHost != null ? tunnelHost : headers.getOrDefault("host", "");
                int scheme = target.indexOf("://");
                if (scheme > 0) {
                    int slash = target.indexOf('/', scheme + 3);
                    host = target.substring(scheme + 3, slash < 0 ? target.length() : slash);
                    target = slash < 0 ? "/" : target.substring(slash);
                }
                host = host.replaceFirst(":\\d+$", "");
                if (target.startsWith("/socket.io")) {
                    pipeToSocketIo(in, out, method, target, head);
                    return;
                }
                int q = target.indexOf('?');
                Exchange ex = new Exchange(method, host, q < 0 ? target : target.substring(0, q),
                        q < 0 ? "" : target.substring(q + 1), headers, readBody(in, headers), store);
                dispatch(ex);
                // A handler's "Transfer-Encoding: chunked" sends the body as one chunk, with no length.
                boolean chunked = "chunked".equals(ex.answerHeaders.get("Transfer-Encoding"));
                StringBuilder answer = new StringBuilder("HTTP/1.1 ").append(ex.status).append(ex.status < 400 ? " OK" : " Error")
                        .append("\r\nContent-Type: ").append(ex.contentType);
                if (!chunked) {
                    answer.append("\r\nContent-Length: ").append(ex.answer.length);
                }
                ex.answerHeaders.forEach((name, value) -> answer.append("\r\n").append(name).append(": ").append(value));
                out.write(answer.append("\r\n\r\n").toString().getBytes(ISO));
                if (!method.equals("HEAD")) {
                    out.write(chunked && ex.answer.length > 0 ? (Integer.toHexString(ex.answer.length) + "\r\n").getBytes(ISO) : new byte[0]);
                    out.write(ex.answer);
                    out.write(!chunked ? new byte[0] : (ex.answer.length > 0 ? "\r\n0\r\n\r\n" : "0\r\n\r\n").getBytes(ISO));
                }
                out.flush();
                if ("close".equalsIgnoreCase(headers.get("connection"))) {
                    return;
                }
            }
        } catch (SSLException e) {
            System.out.println("[stub] TLS with the app failed for " + tunnelHost + ": " + e);
        } catch (Exception e) {
            if (!(e instanceof IOException)) {
                e.printStackTrace();
            }
        }
    }

    private void dispatch(Exchange ex) {
        received.add(ex);
        try {
            for (Handler handler : handlers) {
                if (handler.handle(ex)) {
                    if (ex.answer == null) {
                        ex.ok(null);
                    }
                    return;
                }
            }
            System.out.println("[stub] no handler: " + ex);
            ex.json(404, Exchange.envelope("404", "the stand-in server has no handler for " + ex.path, null));
        } catch (Exception e) {
            e.printStackTrace();
            ex.json(500, Exchange.envelope("500", String.valueOf(e), null));
        }
    }

    /**
     * Hands the connection to netty-socketio. It answers a handshake at /socket.io/ only, so the
     * app's path (e.g. /socket.io/<lesson>/) goes along as the query parameter stubPath.
     */
    private void pipeToSocketIo(InputStream in, OutputStream out, String method, String target, List<String> head) throws IOException {
        int q = target.indexOf('?');
        String query = q < 0 ? "" : target.substring(q + 1) + "&";
        StringBuilder request = new StringBuilder(method).append(" /socket.io/?").append(query).append("stubPath=")
                .append(URLEncoder.encode(q < 0 ? target : target.substring(0, q), "UTF-8")).append(" HTTP/1.1\r\n");
        for (String h : head) {
            request.append(h).append("\r\n");
        }
        try (Socket io = new Socket("127.0.0.1", ioPort)) {
            OutputStream toIo = io.getOutputStream();
            toIo.write(request.append("\r\n").toString().getBytes(ISO));
            pool.execute(() -> copy(in, toIo));
            copy(io.getInputStream(), out);
        }
    }

    private static void copy(InputStream in, OutputStream out) {
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // the other side closed
        }
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                body.write(readExactly(in, size));
            }
            while (!readLine(in).isEmpty()) {
                // trailers
            }
            return body.toByteArray();
        }
        return readExactly(in, Integer.parseInt(headers.getOrDefault("content-length", "0")));
    }

    private static byte[] readExactly(InputStream in, int size) throws IOException {
        byte[] bytes = new byte[size];
        for (int read = 0, n; read < size; read += n) {
            if ((n = in.read(bytes, read, size - read)) < 0) {
                throw new IOException("body cut short");
            }
        }
        return bytes;
    }

    /** A line without its CR LF, or null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != '\n'; ) {
            if (b < 0) {
                return line.size() == 0 ? null : line.toString("ISO-8859-1");
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString("ISO-8859-1");
    }
}
