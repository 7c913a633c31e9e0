/*
 * Unpacks the AARs, edits their resource XML, runs aapt once over every resource directory, and
 * then exchanges the app package's resource type ids 1 and 2. The exchange must land in two places
 * that agree: swapApk rewrites resources.arsc and the binary XML entries inside resources.ap_, and
 * main rewrites the hex literals in the generated R sources. The table and XML walkers share two
 * helpers, swapRef for raw ids and swapValue for typed values. They edit a little-endian
 * ByteBuffer over each entry's bytes in place, so swapApk writes the changed array back.
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Build step run by Maven (exec-maven-plugin) before compiling: unpacks the AARs that
 * maven-dependency-plugin copied to target/aars (their classes into target/classes), rewrites
 * their aapt2-style res for Debian's aapt v1, runs aapt over src/main/res and all AAR res into
 * target/resources.ap_ and target/generated-sources/r, then swaps resource type ids 0x01 and 0x02
 * so that anim gets 0x7f01 as in the committed R.java (aapt v1 insists on attr being type 0x01).
 *
 * Usage: java build/AndroidResources.java BASEDIR FRAMEWORK_RES_APK
 */
public class AndroidResources {
    /**
     * Passed to aapt as --custom-package, and removed from the extra packages so it is not listed
     * a second time.
     */
    static final String CUSTOM_PACKAGE = "androidx.appcompat";

    public static void main(String[] args) throws Exception {
        // args[0] is the project directory; args[1] goes to aapt after -I.
        Path base = Path.of(args[0]);
        Path target = base.resolve("target");
        Path classes = target.resolve("classes");
        Path unpacked = target.resolve("aar");
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(classes);
        // Clearing gen first stops R sources of packages from an earlier run from surviving into
        // this one.
        deleteTree(gen);
        Files.createDirectories(gen);

        List<String> resDirs = new ArrayList<>();
        resDirs.add(base.resolve("src/main/res").toString());
        TreeSet<String> packages = new TreeSet<>();
        // listFiles needs target/aars to exist. Sorting keeps the unpack order and the order of
        // the -S directories the same on every run.
        File[] aars = target.resolve("aars").toFile().listFiles((d, n) -> n.endsWith(".aar"));
        java.util.Arrays.sort(aars);
        for (File aar : aars) {
            String name = aar.getName().replace(".aar", "");
            Path dir = unpacked.resolve(name);
            // Each AAR is unpacked into a fresh directory, so files left from an older copy with
            // the same name are gone.
            deleteTree(dir);
            unzip(aar.toPath(), dir);
            Path jar = dir.resolve("classes.jar");
            // Classes of all AARs and their bundled jars land in one tree; a later jar overwrites
            // a same-named class file written by an earlier one.
            if (Files.exists(jar)) unzip(jar, classes);
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (Stream<Path> s = Files.list(libs)) {
                    for (Path l : (Iterable<Path>) s::iterator) if (l.toString().endsWith(".jar")) unzip(l, classes);
                }
            }
            Path res = dir.resolve("res");
            // An AAR whose res holds no regular file at any depth is left out of the -S list.
            if (Files.isDirectory(res) && hasFiles(res)) {
                rewriteRes(res);
                resDirs.add(res.toString());
            }
            Path rtxt = dir.resolve("R.txt");
            // Only AARs with a non-empty R.txt add their manifest package. The first package="..."
            // match is taken, and the TreeSet sorts the packages and drops duplicates.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                String manifest = Files.readString(dir.resolve("AndroidManifest.xml"));
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                if (m.find()) packages.add(m.group(1));
            }
        }
        packages.remove(CUSTOM_PACKAGE);

        Path apk = target.resolve("resources.ap_");
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", args[1], "-A", base.resolve("src/main/assets").toString(), "-J", gen.toString(),
                "-F", apk.toString(), "--custom-package", CUSTOM_PACKAGE,
                "--extra-packages", String.join(":", packages)));
        for (String r : resDirs) {
            cmd.add("-S");
            cmd.add(r);
        }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit from aapt stops the build before any swap runs.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // The table and the R sources have to be swapped together, or the ids compiled into code
        // would name other types in the table.
        swapApk(apk);
        try (Stream<Path> s = Files.walk(gen)) {
            for (Path f : (Iterable<Path>) s::iterator) {
                if (!f.toString().endsWith(".java")) continue;
                String src = Files.readString(f);
                // A placeholder makes this a three-step exchange; replacing 0x7f01 with 0x7f02
                // directly would leave both types on 0x7f01 after the second replace. Example:
                // 0x7f010003 becomes 0x7fXX0003 and then 0x7f020003, while 0x7f020005 becomes
                // 0x7f010005.
                src = src.replace("0x7f01", "0x7fXX").replace("0x7f02", "0x7f01").replace("0x7fXX", "0x7f02");
                Files.writeString(f, src);
            }
        }
    }

    // ---- AAR res for aapt v1 ----

    static void rewriteRes(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : (Iterable<Path>) s::iterator) {
                if (!f.toString().endsWith(".xml")) continue;
                String text = Files.readString(f);
                String out;
                // The name of the file's own directory decides: values, values-v21 and the like
                // get the declaration rewrites, and every other directory gets the reference
                // rewrite.
                if (f.getParent().getFileName().toString().startsWith("values")) {
                    // Turns <id name="x"/> into an <item type="id"> declaration. It also drops the
                    // format attribute from any <attr> named android:..., whether format comes
                    // before or after the name.
                    out = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                            .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                            .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
                } else {
                    // Each "@id/ reference becomes "@+id/, which lets aapt create the id when no
                    // values file declares it.
                    out = text.replace("\"@id/", "\"@+id/");
                }
                // Files whose text did not change are not rewritten.
                if (!out.equals(text)) Files.writeString(f, out);
            }
        }
    }

    // ---- type id swap in the compiled resources ----

    static int swapRef(int v) {
        // The code reads an id as package byte, type byte, then 16-bit entry. Only ids in package
        // 0x7f with type 1 or 2 change, and 3 - type flips 1 and 2. Example: 0x7f010004 masks to
        // 0x7f000004 and gains 2 << 16, giving 0x7f020004; 0x01010000 is returned as is.
        int type = (v >>> 16) & 0xff;
        if ((v >>> 24) == 0x7f && (type == 1 || type == 2)) return (v & 0xff00ffff) | ((3 - type) << 16);
        return v;
    }

    static void swapValue(ByteBuffer b, int at) {
        // at is the start of an 8-byte typed value: its fourth byte is the data type and the
        // 4-byte data follows. Values of the other types are left as they are.
        int dataType = b.get(at + 3) & 0xff;
        // reference, attribute, dynamic reference, dynamic attribute
        if (dataType == 1 || dataType == 2 || dataType == 7 || dataType == 8) {
            b.putInt(at + 4, swapRef(b.getInt(at + 4)));
        }
    }

    static void swapApk(Path apk) throws IOException {
        // Entries are copied to a sibling file, which replaces the original only after every entry
        // has been written.
        Path tmp = apk.resolveSibling("resources.ap_.tmp");
        try (ZipFile in = new ZipFile(apk.toFile());
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            Enumeration<? extends ZipEntry> entries = in.entries();
            while (entries.hasMoreElements()) {
                ZipEntry e = entries.nextElement();
                byte[] data;
                try (InputStream is = in.getInputStream(e)) {
                    data = is.readAllBytes();
                }
                // wrap shares the array, so the swap methods edit data itself and out.write(data)
                // sends the edited bytes.
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                // An .xml entry is treated as binary XML only when its first little-endian short
                // is 0x0003. The length check keeps the header reads at offsets 2 and 4 in range.
                if (e.getName().equals("resources.arsc")) swapTable(b);
                else if (e.getName().endsWith(".xml") && data.length > 8 && b.getShort(0) == 0x0003) swapXml(b);
                // A fresh entry leaves size, compressed size and CRC unset, so the stream does not
                // check the edited bytes against the original's values.
                ZipEntry o = new ZipEntry(e.getName());
                o.setMethod(e.getMethod());
                // ZipOutputStream needs size, compressed size and CRC before a STORED entry is
                // put, so they are computed here from the edited bytes.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    o.setSize(data.length);
                    o.setCompressedSize(data.length);
                    o.setCrc(crc.getValue());
                }
                out.putNextEntry(o);
                out.write(data);
                out.closeEntry();
            }
        }
        // REPLACE_EXISTING is needed because resources.ap_ still exists at this point.
        Files.move(tmp, apk, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    static void swapXml(ByteBuffer b) {
        // The walk starts after the file header, whose size is the short at offset 2, and stops at
        // the total size stored at offset 4. Every chunk begins with type, header size and full
        // size, and pos advances by the full size.
        int pos = b.getShort(2) & 0xffff;
        int end = b.getInt(4);
        while (pos < end) {
            int type = b.getShort(pos) & 0xffff;
            int headerSize = b.getShort(pos + 2) & 0xffff;
            int size = b.getInt(pos + 4);
            // Every 4-byte word after this chunk's header is an id, and each one goes through
            // swapRef.
            if (type == 0x0180) {
                for (int i = pos + headerSize; i < pos + size; i += 4) b.putInt(i, swapRef(b.getInt(i)));
            } else if (type == 0x0102) {
                // From the body start, the shorts at 8, 10 and 12 give where the attribute records
                // begin, their size and their count; each record's typed value starts 12 bytes in.
                // Example: start 20 and size 20 put the second record's value at ext + 20 + 20 +
                // 12 = ext + 52.
                int ext = pos + headerSize;
                int attrStart = b.getShort(ext + 8) & 0xffff;
                int attrSize = b.getShort(ext + 10) & 0xffff;
                int count = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < count; i++) swapValue(b, ext + attrStart + i * attrSize + 12);
            } else if (type == 0x0104) {
                // This chunk holds one typed value, 4 bytes past its header.
                swapValue(b, pos + headerSize + 4);
            }
            pos += size;
        }
    }

    static void swapTable(ByteBuffer b) {
        // Only package chunks are edited; any other top-level chunk is stepped over by its size.
        int pos = b.getShort(2) & 0xffff;
        int end = b.getInt(4);
        while (pos < end) {
            int type = b.getShort(pos) & 0xffff;
            int size = b.getInt(pos + 4);
            if (type == 0x0200) swapPackage(b, pos);
            pos += size;
        }
    }

    static void swapPackage(ByteBuffer b, int pkg) {
        int headerSize = b.getShort(pkg + 2) & 0xffff;
        int size = b.getInt(pkg + 4);
        // The type-name pool's offset is the int after the 8-byte chunk header, a 4-byte field and
        // a 256-byte field. Its strings 0 and 1 are swapped so that each type chunk keeps its name
        // once its id changes.
        int typeStrings = pkg + b.getInt(pkg + 8 + 4 + 256);
        swapPoolStrings(b, typeStrings, 0, 1);
        int pos = pkg + headerSize;
        while (pos < pkg + size) {
            int type = b.getShort(pos) & 0xffff;
            int hs = b.getShort(pos + 2) & 0xffff;
            int cs = b.getInt(pos + 4);
            // Both chunk kinds hold their type id in the byte at offset 8, where 1 and 2 are
            // exchanged.
            if (type == 0x0202 || type == 0x0201) {
                int id = b.get(pos + 8) & 0xff;
                if (id == 1 || id == 2) b.put(pos + 8, (byte) (3 - id));
            }
            if (type == 0x0201) {
                // The int at 12 counts the entry offsets, which follow this chunk's header. The
                // int at 16 is where entry data begins, relative to the chunk.
                int count = b.getInt(pos + 12);
                int entriesStart = pos + b.getInt(pos + 16);
                for (int i = 0; i < count; i++) {
                    int off = b.getInt(pos + hs + i * 4);
                    // An offset of -1 marks an index with no entry in this chunk.
                    if (off == -1) continue;
                    int entry = entriesStart + off;
                    int entrySize = b.getShort(entry) & 0xffff;
                    int flags = b.getShort(entry + 2) & 0xffff;
                    // With flag bit 0 set, the entry is a map. The id at +8 is swapped and the
                    // count sits at +12, followed by n records of 12 bytes: a 4-byte name id, then
                    // an 8-byte typed value. Example: entrySize 16 and j = 2 put the record at
                    // entry + 40.
                    if ((flags & 1) != 0) {
                        b.putInt(entry + 8, swapRef(b.getInt(entry + 8)));
                        int n = b.getInt(entry + 12);
                        for (int j = 0; j < n; j++) {
                            int map = entry + entrySize + j * 12;
                            b.putInt(map, swapRef(b.getInt(map)));
                            swapValue(b, map + 4);
                        }
                    } else {
                        // Otherwise one typed value follows the entry header.
                        swapValue(b, entry + entrySize);
                    }
                }
            }
            // Chunks of any other type are stepped over untouched by their full size.
            pos += cs;
        }
    }

    /** Swaps two strings of the same encoded length in a string pool ("attr" and "anim"). */
    static void swapPoolStrings(ByteBuffer b, int pool, int i, int j) {
        // The array of string offsets follows the pool header; the int at 20 is where string data
        // begins.
        int hs = b.getShort(pool + 2) & 0xffff;
        int stringsStart = pool + b.getInt(pool + 20);
        int a = stringsStart + b.getInt(pool + hs + i * 4);
        int c = stringsStart + b.getInt(pool + hs + j * 4);
        // len is the distance between the two strings, which equals one string's encoded length
        // only when j's string directly follows i's, as with 0 and 1. Example: in a UTF-8 pool, a
        // 4-character string takes a 2-byte length prefix, 4 bytes and a terminator, so two 7-byte
        // blocks trade places. The offsets stay valid because both lengths are equal.
        int len = Math.abs(c - a);
        byte[] x = new byte[len];
        byte[] y = new byte[len];
        b.get(a, x);
        b.get(c, y);
        b.put(a, y);
        b.put(c, x);
    }

    // ---- files ----

    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            // Files.walk includes dir itself, so this asks whether a regular file exists at any
            // depth.
            return s.anyMatch(Files::isRegularFile);
        }
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipFile z = new ZipFile(zip.toFile())) {
            Enumeration<? extends ZipEntry> entries = z.entries();
            while (entries.hasMoreElements()) {
                ZipEntry e = entries.nextElement();
                // Directory entries are skipped because each file's parents are created below.
                // META-INF entries, such as jar manifests, are not copied.
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path out = to.resolve(e.getName()).normalize();
                // An entry whose normalized path lands outside to, such as ../x, is skipped.
                if (!out.startsWith(to)) continue;
                Files.createDirectories(out.getParent());
                // Files.newOutputStream truncates an existing file, so the last zip that writes a
                // name wins.
                try (InputStream is = z.getInputStream(e); OutputStream os = Files.newOutputStream(out)) {
                    is.transferTo(os);
                }
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        // A missing directory is left alone.
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts each child before its parent, so every directory is already empty
            // when it is deleted.
            for (Path f : (Iterable<Path>) s.sorted(java.util.Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }
}
