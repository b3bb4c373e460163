// Build step (run by exec-maven-plugin in generate-sources): puts each AAR's classes.jar and libs/*.jar onto the class
// path (target/classes), unpacks the AARs' res/, and compiles src/main/res with Debian's aapt into R classes
// (target/generated-sources/r) and the resource package that Robolectric loads (target/resources.ap_).
import java.io.*;
import java.nio.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

public class Resources {
    // the AARs whose res/ are compiled with the app's (androidx family; aapt v1 reads these)
    static final Set<String> RES_AARS = Set.of("appcompat", "appcompat-resources", "core", "constraintlayout", "cardview",
            "coordinatorlayout", "recyclerview", "fragment", "material", "drawee", "react-native", "viewpager2",
            "transition", "ultra-ptr");
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        Path classes = target.resolve("classes"), unpacked = target.resolve("aar-unpacked");
        Files.createDirectories(classes);
        Set<String> packages = new TreeSet<>();
        List<String> resDirs = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (String dir : new String[] {"aar-res", "aar"}) {
            File[] aars = target.resolve(dir).toFile().listFiles((d, n) -> n.endsWith(".aar"));
            if (aars == null) continue;
            // React Native's AAR carries its own older SoLoader: the library AARs' classes are put first and win
            Arrays.sort(aars, Comparator.comparing((File f) -> f.getName().startsWith("react-native")).thenComparing(File::getName));
            for (File aar : aars) {
                String name = aar.getName().replaceAll("\\.aar$", "");
                Path out = unpacked.resolve(name);
                try (ZipFile zip = new ZipFile(aar)) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String n = e.getName();
                        if (dir.equals("aar") && (n.equals("classes.jar") || n.startsWith("libs/") && n.endsWith(".jar"))) {
                            copyJar(zip.getInputStream(e), classes);
                        } else if (n.startsWith("res/") && !e.isDirectory() || n.equals("AndroidManifest.xml")) {
                            Path f = out.resolve(n);
                            Files.createDirectories(f.getParent());
                            try (InputStream in = zip.getInputStream(e)) {
                                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
                            }
                        }
                    }
                }
                Path manifest = out.resolve("AndroidManifest.xml");
                if (!Files.exists(manifest)) continue;
                String m = Files.readString(manifest);
                java.util.regex.Matcher pm = java.util.regex.Pattern.compile("package=\"([^\"]+)\"").matcher(m);
                if (pm.find()) packages.add(pm.group(1));
                String artifact = name.replaceAll("-[0-9][^-]*$", "");
                // one family of resources (androidx); the resource-only AARs of aar-res come first and win
                if (!RES_AARS.contains(artifact) || !seen.add(artifact)) continue;
                if (Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res").toString());
            }
        }
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-J", gen.toString(), "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        packages.addAll(List.of("unnamed", "com.fenlezo.zhe800", "com.fenlezo.zhe800.reactnative", "com.fenlezo.zhe800.limitedbuy"));
        packages.remove("com.fenlezo.tao800");
        cmd.addAll(List.of("--extra-packages", String.join(":", packages), "-I", FRAMEWORK,
                "-F", target.resolve("resources.ap_").toString()));
        long started = System.currentTimeMillis() / 1000 * 1000;
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        if (swapAnimAttr(target.resolve("resources.ap_"))) swapAnimAttrInR(gen, started);
        // the tree has its own Manifest class
        Files.deleteIfExists(gen.resolve("com/fenlezo/tao800/Manifest.java"));
    }

    static void copyJar(InputStream jarStream, Path classes) throws IOException {
        try (ZipInputStream jar = new ZipInputStream(jarStream)) {
            for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path f = classes.resolve(e.getName());
                if (Files.exists(f)) continue; // the first one wins
                Files.createDirectories(f.getParent());
                Files.copy(jar, f);
            }
        }
    }

    // Debian's aapt wants attr at type id 0x01, the app's anims are 0x7f01xxxx: res/values/public.xml pins attr at 0x01
    // and anim at 0x04, and this swaps the two type ids back in resources.arsc and the compiled XML of the .ap_, and
    // swapAnimAttrInR in the R classes aapt just wrote. Every patch is in place: type names, chunk ids, references.
    static boolean swapAnimAttr(Path ap) throws IOException {
        Path tmp = ap.resolveSibling("resources.ap_.tmp");
        boolean swapped = false;
        try (ZipFile in = new ZipFile(ap.toFile()); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (ZipEntry e : Collections.list(in.entries())) {
                byte[] bytes = in.getInputStream(e).readAllBytes();
                ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) swapped = swapTable(b);
                else if (bytes.length > 8 && b.getShort(0) == 0x0003 && b.getShort(2) == 8) swapXml(b); // RES_XML_TYPE
                ZipEntry o = new ZipEntry(e.getName());
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(bytes);
                    o.setMethod(ZipEntry.STORED);
                    o.setSize(bytes.length);
                    o.setCrc(crc.getValue());
                }
                out.putNextEntry(o);
                out.write(bytes);
                out.closeEntry();
            }
        }
        if (!swapped) { // public.xml does not pin attr and anim yet: leave the .ap_ as aapt wrote it
            Files.delete(tmp);
            return false;
        }
        Files.move(tmp, ap, StandardCopyOption.REPLACE_EXISTING);
        return true;
    }

    static void swapAnimAttrInR(Path gen, long since) throws IOException {
        java.util.regex.Pattern id = java.util.regex.Pattern.compile("0x7f0([14])(?=[0-9a-f]{4}\\b)");
        try (var files = Files.walk(gen)) {
            for (Path r : (Iterable<Path>) files.filter(f -> f.endsWith("R.java") && f.toFile().lastModified() >= since)::iterator) {
                Files.writeString(r, id.matcher(Files.readString(r)).replaceAll(m -> m.group(1).equals("1") ? "0x7f04" : "0x7f01"));
            }
        }
    }

    static int swapId(int id) {
        int type = id >>> 16;
        return type == 0x7f01 ? 0x7f040000 | id & 0xffff : type == 0x7f04 ? 0x7f010000 | id & 0xffff : id;
    }

    // Res_value {u16 size; u8 res0; u8 dataType; u32 data}: references and attribute references (also dynamic ones)
    static void swapValue(ByteBuffer b, int value) {
        int type = b.get(value + 3);
        if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) b.putInt(value + 4, swapId(b.getInt(value + 4)));
    }

    static boolean swapTable(ByteBuffer b) {
        for (int pkg = b.getShort(2); pkg < b.limit(); pkg += b.getInt(pkg + 4)) {
            if (b.getShort(pkg) != 0x0200 || b.getInt(pkg + 8) != 0x7f) continue; // the app's ResTable_package
            int types = pkg + b.getInt(pkg + 268), names = types + b.getShort(types + 2); // typeStrings: name of type id i+1
            if (!typeName(b, types, 0).equals("attr") || !typeName(b, types, 3).equals("anim")) return false;
            int attr = b.getInt(names);
            b.putInt(names, b.getInt(names + 12));
            b.putInt(names + 12, attr);
            for (int c = pkg + b.getShort(pkg + 2); c < pkg + b.getInt(pkg + 4); c += b.getInt(c + 4)) {
                int chunk = b.getShort(c);
                if (chunk != 0x0201 && chunk != 0x0202) continue; // ResTable_type, ResTable_typeSpec: u8 id at 8
                int id = b.get(c + 8);
                if (id == 0x01 || id == 0x04) b.put(c + 8, (byte) (id ^ 0x05));
                if (chunk == 0x0202) continue;
                boolean sparse = (b.get(c + 9) & 0x01) != 0;
                int count = b.getInt(c + 12), entries = c + b.getInt(c + 16), offsets = c + b.getShort(c + 2);
                for (int i = 0; i < count; i++) {
                    int off = b.getInt(offsets + 4 * i);
                    if (sparse) off = (off >>> 16) * 4;
                    else if (off == -1) continue;
                    int e = entries + off, size = b.getShort(e);
                    if ((b.getShort(e + 2) & 0x0001) == 0) { // ResTable_entry, then one Res_value
                        swapValue(b, e + size);
                        continue;
                    }
                    b.putInt(e + 8, swapId(b.getInt(e + 8))); // ResTable_map_entry: parent, count, then ResTable_map {name; value}
                    for (int m = e + size, end = m + 12 * b.getInt(e + 12); m < end; m += 12) {
                        b.putInt(m, swapId(b.getInt(m)));
                        swapValue(b, m + 4);
                    }
                }
            }
            return true;
        }
        return false;
    }

    static String typeName(ByteBuffer b, int pool, int i) {
        int s = pool + b.getInt(pool + 20) + b.getInt(pool + b.getShort(pool + 2) + 4 * i);
        if ((b.getInt(pool + 16) & 0x100) != 0) return new String(b.array(), s + 2, b.get(s + 1), StandardCharsets.UTF_8);
        char[] name = new char[b.getShort(s)]; // UTF-16; type names are short, so one length unit each
        for (int k = 0; k < name.length; k++) name[k] = b.getChar(s + 2 + 2 * k);
        return new String(name);
    }

    static void swapXml(ByteBuffer b) {
        for (int c = b.getShort(2); c < b.limit(); c += b.getInt(c + 4)) {
            int chunk = b.getShort(c), body = c + b.getShort(c + 2);
            if (chunk == 0x0180) { // resource map: the attribute ids of the first strings
                for (int i = body; i < c + b.getInt(c + 4); i += 4) b.putInt(i, swapId(b.getInt(i)));
            } else if (chunk == 0x0102) { // start element: ResXMLTree_attrExt, then ResXMLTree_attribute {ns; name; rawValue; typedValue}
                int start = body + b.getShort(body + 8), size = b.getShort(body + 10), count = b.getShort(body + 12);
                for (int i = 0; i < count; i++) swapValue(b, start + i * size + 12);
            } else if (chunk == 0x0104) { // CDATA: data, typedValue
                swapValue(b, body + 4);
            }
        }
    }
}
