/*
 * Starts Debian's prosody as the app's XMPP server (stubs/prosody/prosody.cfg.lua) for the backend
 * stand-in: its accounts are the ones the IM login answer names (im_accounts.json) and the sellers'
 * and service agents' (im_servers.json), written as prosody's plain-text account files.
 */
package backend;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class Xmpp {
    private static Process prosody;
    private static Path data;

    private Xmpp() {
    }

    /** Starts prosody once for the JVM with the store's accounts; false when it can't be had here. */
    public static synchronized boolean start(Store s, Path dataDir) throws Exception {
        if (prosody != null && prosody.isAlive()) {
            return true;
        }
        data = dataDir.toAbsolutePath();
        Files.createDirectories(data);
        for (JsonElement e : s.arr("im_accounts")) {
            account(s, Store.s(e.getAsJsonObject(), "userjid"), Store.s(e.getAsJsonObject(), "userpass"));
        }
        for (JsonElement e : s.arr("im_servers")) {
            account(s, Store.s(e.getAsJsonObject(), "jid"), Store.s(e.getAsJsonObject(), "password"));
        }
        Path cfg = Paths.get("stubs/prosody/prosody.cfg.lua").toAbsolutePath();
        ProcessBuilder pb = new ProcessBuilder("prosody", "-F", "--config", cfg.toString()).redirectErrorStream(true)
                .redirectOutput(data.resolve("prosody.log").toFile());
        pb.environment().put("PROSODY_DATA", data.toString());
        pb.environment().put("PROSODY_MODULES", cfg.getParent().toString());
        try {
            prosody = pb.start();
        } catch (IOException notInstalled) {
            return false;
        }
        Runtime.getRuntime().addShutdownHook(new Thread(prosody::destroy));
        int port = s.obj("im_config").get("port").getAsInt();
        for (int i = 0; i < 50; i++) {
            try (Socket ignored = new Socket(Store.s(s.obj("im_config"), "host"), port)) {
                return true;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
        return false;
    }

    /** Writes (or rewrites) the account of jid ("name@domain" or "name") with its password. */
    static void account(Store s, String jid, String password) throws IOException {
        if (data == null || jid.isEmpty()) {
            return;
        }
        String domain = ImRoutes.domain(s);
        Path dir = data.resolve(domain.replace(".", "%2e")).resolve("accounts");
        Files.createDirectories(dir);
        String text = "return {\n\t[\"password\"] = \"" + password.replace("\\", "\\\\").replace("\"", "\\\"") + "\";\n};\n";
        Files.write(dir.resolve(ImRoutes.local(jid).toLowerCase() + ".dat"), text.getBytes(StandardCharsets.UTF_8));
    }
}
