/*
 * Stand-in for the app's own HTTP API (all its host names, http and https; notes/backend.md).
 * Listens on an http and an https port with a self-signed certificate made at first start
 * (target/backend-tls, reused while the host list is unchanged) whose trust store the app's JVM
 * is told to trust; the JVM's hosts file (stubs/backend/hosts) maps every host name to this
 * machine. Copies the seed data (stubs/backend/data) to a working data dir at each start, then
 * answers every request from the route table (Router) filled by the *Routes classes.
 *
 * Standalone: java -cp target/classes:gson-2.8.9.jar backend.Server [httpPort httpsPort dataDir]
 * In-process: Server s = Server.start(80, 443, Paths.get("target/backend-data")); ... s.stop();
 */
package backend;

import com.google.gson.JsonElement;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Server {
    /** Seed data dir; -Dbackend.seed overrides. */
    public static final String SEED = System.getProperty("backend.seed", "stubs/backend/data");
    /** Hosts file (also the certificate's names); -Dbackend.hosts overrides. */
    public static final String HOSTS = System.getProperty("backend.hosts", "stubs/backend/hosts");
    /** Key store and trust store dir; -Dbackend.tls overrides. */
    public static final String TLS = System.getProperty("backend.tls", "target/backend-tls");
    static final String PASS = "changeit";

    private final Store store;
    private final Router router = new Router();
    private final List<HttpServer> servers = new ArrayList<>();
    private ExecutorService pool;

    private Server(Store store) {
        this.store = store;
        CoreRoutes.add(router, store);
        HomeRoutes.add(router, store);
        ShareRoutes.add(router, store);
        AccountRoutes.add(router, store);
        BrowseRoutes.add(router, store);
        BackgroundRoutes.add(router, store);
        EngagementRoutes.add(router, store);
        TradeRoutes.add(router, store);
        ImRoutes.add(router, store);
        DetailRoutes.add(router, store);
        PageRoutes.add(router, store);
        BrandRoutes.add(router, store);
        LegacyRoutes.add(router, store);
        LegacyTradesRoutes.add(router, store);
        LegacyTopicsRoutes.add(router, store);
        LegacyPromotionRoutes.add(router, store);
        LegacyCategoryRoutes.add(router, store);
        LegacyTopicDealsRoutes.add(router, store);
        LegacyAppsFavouritesPointsRoutes.add(router, store);
        LegacyOrderAndDealListsRoutes.add(router, store);
        LegacyMuyingRoutes.add(router, store);
        LegacyAccountRoutes.add(router, store);
        LegacyShopFavouritesRoutes.add(router, store);
        VerifyAndBannerRoutes.add(router, store);
    }

    public Store store() {
        return store;
    }

    public Router router() {
        return router;
    }

    /** Copies the seed to dataDir and listens on both ports (a port of -1 is left out). */
    public static Server start(int httpPort, int httpsPort, Path dataDir) throws Exception {
        copySeed(Paths.get(SEED), dataDir);
        Server s = new Server(new Store(dataDir));
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-standin");
            t.setDaemon(true);
            return t;
        });
        if (httpPort >= 0) {
            HttpServer http = HttpServer.create(new InetSocketAddress(httpPort), 64);
            s.serve(http);
        }
        if (httpsPort >= 0) {
            HttpsServer https = HttpsServer.create(new InetSocketAddress(httpsPort), 64);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            s.serve(https);
        }
        return s;
    }

    public void stop() {
        for (HttpServer h : servers) {
            h.stop(0);
        }
        servers.clear();
        if (pool != null) {
            pool.shutdownNow();
        }
    }

    public static void main(String[] args) throws Exception {
        int http = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        int https = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        Path data = Paths.get(args.length > 2 ? args[2] : "target/backend-data");
        start(http, https, data);
        System.out.println("backend stand-in on http:" + http + " https:" + https + " data " + data.toAbsolutePath());
    }

    private void serve(HttpServer server) {
        server.createContext("/", this::exchange);
        server.setExecutor(pool);
        server.start();
        servers.add(server);
    }

    private void exchange(HttpExchange ex) throws IOException {
        Router.Resp resp;
        try {
            Router.Req req = new Router.Req();
            req.method = ex.getRequestMethod();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = ex.getRequestURI().getHost() == null ? "" : ex.getRequestURI().getHost();
            }
            req.host = host.replaceFirst(":\\d+$", "").toLowerCase();
            req.role = Router.roleOf(req.host);
            // a path that starts with "//" (a base URL ending in "/" joined to "/j/...") is parsed as an authority: put it back
            URI target = ex.getRequestURI();
            req.path = target.getScheme() == null && target.getRawAuthority() != null
                    ? "//" + target.getRawAuthority() + target.getPath() : target.getPath();
            req.remote = ex.getRemoteAddress().getAddress().getHostAddress();
            ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.get(0)));
            req.query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
            req.parseParams(req.query);
            try (InputStream in = ex.getRequestBody()) {
                req.raw = in.readAllBytes();
                req.body = new String(req.raw, StandardCharsets.UTF_8);
            }
            req.parseBody(ex.getRequestHeaders().getFirst("Content-Type"));
            req.parseCookies(ex.getRequestHeaders().getFirst("Cookie"));
            Router.Handler h = router.find(req);
            // an API that the server has retired (config gone_paths) answers 410 Gone
            JsonElement gone = store.obj("config").get("gone_paths");
            resp = gone != null && gone.toString().contains("\"" + req.path + "\"")
                    ? Router.Resp.json(410, Store.status(410, "gone")) : h == null ? Router.Resp.json(404, Store.status(404, "no route " + req.role + ":" + req.path))
                    : h.handle(req);
            if (Boolean.getBoolean("backend.log")) {
                System.out.println("backend " + req.method + " " + req.host + req.path + " -> " + resp.status);
            }
        } catch (Exception e) {
            e.printStackTrace();
            resp = Router.Resp.json(500, Store.status(500, String.valueOf(e)));
        }
        byte[] body = resp.raw != null ? resp.raw : resp.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", resp.type);
        for (String[] h : resp.headers) {
            ex.getResponseHeaders().add(h[0], h[1]);
        }
        ex.sendResponseHeaders(resp.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void copySeed(Path seed, Path dataDir) throws IOException {
        Files.createDirectories(dataDir);
        try (Stream<Path> files = Files.list(seed)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Files.copy(f, dataDir.resolve(f.getFileName().toString()),
                        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Host names of the hosts file: the names the certificate is made for. */
    static List<String> hostNames() throws IOException {
        List<String> names = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(HOSTS))) {
            String[] parts = line.replaceFirst("#.*", "").trim().split("\\s+");
            for (int i = 1; i < parts.length; i++) {
                names.add(parts[i]);
            }
        }
        return names;
    }

    /**
     * Server key store (made by keytool at first start, again when the host list changed) and the
     * trust store with its certificate: TLS/server.p12, TLS/trust.p12.
     */
    static synchronized SSLContext sslContext() throws Exception {
        Path dir = Paths.get(TLS);
        Files.createDirectories(dir);
        Path keys = dir.resolve("server.p12");
        Path trust = dir.resolve("trust.p12");
        Path namesFile = dir.resolve("names.txt");
        List<String> names = hostNames();
        String san = "ip:127.0.0.1,dns:localhost";
        for (String n : names) {
            san += n.matches("[0-9.]+") ? ",ip:" + n : ",dns:" + n;
        }
        if (!Files.exists(keys) || !Files.exists(trust) || !Files.exists(namesFile)
                || !Files.readString(namesFile).equals(san)) {
            Files.deleteIfExists(keys);
            Files.deleteIfExists(trust);
            Path cert = dir.resolve("server.crt");
            keytool("-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=backend-standin", "-ext", "SAN=" + san,
                    "-keystore", keys.toString(), "-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS);
            keytool("-exportcert", "-rfc", "-alias", "backend", "-file", cert.toString(),
                    "-keystore", keys.toString(), "-storetype", "PKCS12", "-storepass", PASS);
            keytool("-importcert", "-noprompt", "-alias", "backend", "-file", cert.toString(),
                    "-keystore", trust.toString(), "-storetype", "PKCS12", "-storepass", PASS);
            Files.writeString(namesFile, san);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keys)) {
            ks.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        // An engine brings up the JDK's TLS tables (named groups, signature schemes) now, with the
        // JDK's own providers: a provider the host installs later (Robolectric's Conscrypt) can't
        // build the binary-curve groups, which would leave TLS unusable in this JVM.
        ctx.createSSLEngine();
        return ctx;
    }

    private static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString());
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed: " + out);
        }
    }
}
