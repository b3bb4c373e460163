/*
 * Starts the stand-in for the app's IM server: Debian's prosody (installed by .ci/run) with the config
 * and modules in stubs/xmpp, its accounts read from the backend stand-in's store (its data dir), its
 * domain the one that store's im_config names. Stopped when the JVM ends.
 */
package backend;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class Xmpp {
    private static Process process;

    private Xmpp() {
    }

    /** Starts prosody once for the JVM, serving the accounts of store's data dir, and waits until it takes connections. */
    public static synchronized void start(Store store, Path workDir) throws Exception {
        if (process != null && process.isAlive()) {
            return;
        }
        Path root = Paths.get("").toAbsolutePath();
        Files.createDirectories(workDir);
        ProcessBuilder pb = new ProcessBuilder("prosody", "--config", root.resolve("stubs/xmpp/prosody.cfg.lua").toString());
        pb.environment().put("IM_XMPP_DIR", workDir.toAbsolutePath().toString());
        pb.environment().put("IM_XMPP_MODULES", root.resolve("stubs/xmpp").toString());
        pb.environment().put("IM_STORE_DIR", store.dir().toAbsolutePath().toString());
        pb.environment().put("IM_XMPP_DOMAIN", ImRoutes.domain(store));
        pb.redirectErrorStream(true).redirectOutput(workDir.resolve("prosody.out").toFile());
        process = pb.start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        int port = store.obj("im_config").get("port").getAsInt();
        for (int i = 0; i < 100 && process.isAlive(); i++) {
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress("127.0.0.1", port), 200);
                return;
            } catch (java.io.IOException notYet) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("prosody did not start: see " + workDir.resolve("prosody.out"));
    }
}
