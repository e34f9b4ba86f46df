/*
 * Builds the inputs for Robolectric tests from the AAR files the build has copied into
 * target/aars/main and target/aars/test. Each AAR is unpacked, and its classes.jar and libs jars
 * are merged into the class output directory for its scope. Resource folders and manifest package
 * names of the main AARs are gathered on the way, so the one aapt run after the loop can compile
 * app and library resources together. The resulting apk and the app manifest are then named in
 * test_config.properties under test-classes, so they are on the test class path.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build helper run by exec-maven-plugin as a single-file program (JDK only):
 * unpacks the AAR dependencies, puts their classes on the class path, runs Debian's aapt
 * to make the R classes and the resource apk, and writes Robolectric's test_config.properties.
 * Arguments are key=value: base (project dir), target (build dir), aapt, framework.
 */
public class AarPrep {
    /**
     * Captures the first package="..." value of a manifest, with any whitespace around the '=';
     * for package = "a.b" the group is "a.b".
     */
    static final Pattern PACKAGE = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");

    /**
     * Runs in three stages: unpack and merge every AAR per scope, one aapt run over the collected
     * resources, then the properties file; a failure in any stage ends the run with an exception.
     */
    public static void main(String[] args) throws Exception {
        // Each argument must contain '='; otherwise indexOf gives -1 and substring throws. A
        // repeated key keeps its last value.
        Map<String, String> a = new HashMap<>();
        for (String s : args) {
            int i = s.indexOf('=');
            a.put(s.substring(0, i), s.substring(i + 1));
        }
        // base and target must both be given; a missing key reaches Paths.get as null and fails
        // there.
        Path base = Paths.get(a.get("base")).toAbsolutePath();
        Path target = Paths.get(a.get("target")).toAbsolutePath();
        Path unpacked = target.resolve("aars/unpacked");
        List<String> resDirs = new ArrayList<>();
        // A TreeSet drops duplicate package names and keeps them sorted, so the --extra-packages
        // value is the same on every run.
        Set<String> packages = new TreeSet<>();
        for (String scope : new String[]{"main", "test"}) {
            Path dir = target.resolve("aars/" + scope);
            Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            // Created even when the scope has no AARs, so later build steps always find the
            // directory.
            Files.createDirectories(classes);
            if (!Files.isDirectory(dir)) continue;
            List<Path> aars = new ArrayList<>();
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*.aar")) {
                ds.forEach(aars::add);
            }
            // The directory listing comes in no set order; sorting fixes which AAR wins when two
            // write the same class file, since later copies replace earlier ones.
            Collections.sort(aars);
            for (Path aar : aars) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path out = unpacked.resolve(name);
                // A null prefix keeps every entry, including the AAR's own manifest, which the
                // package lookup below reads.
                unzip(aar, out, null);
                Path jar = out.resolve("classes.jar");
                // META-INF and module-info.class are skipped so signatures, manifests and module
                // descriptors from many jars do not land in the merged class directory.
                if (Files.exists(jar)) unzip(jar, classes, "META-INF/");
                Path libs = out.resolve("libs");
                if (Files.isDirectory(libs)) {
                    try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) {
                        for (Path lib : ds) unzip(lib, classes, "META-INF/");
                    }
                }
                Path rtxt = out.resolve("R.txt");
                Path res = out.resolve("res");
                // Only main-scope AARs with a non-empty R.txt add resources and a package; test
                // AARs only add classes.
                if (scope.equals("main") && Files.exists(rtxt) && Files.size(rtxt) > 0) {
                    // Such an AAR must have AndroidManifest.xml, or readString throws and the
                    // build stops.
                    Matcher m = PACKAGE.matcher(Files.readString(out.resolve("AndroidManifest.xml")));
                    if (m.find()) packages.add(m.group(1));
                    if (Files.isDirectory(res)) resDirs.add(res.toString());
                }
            }
        }
        Path gen = target.resolve("generated-sources/aapt");
        Files.createDirectories(gen);
        Path apk = target.resolve("sleep.ap_");
        // -m writes R.java into package folders under the -J directory, -F names the output apk
        // and -I adds the framework jar; "aapt" from the PATH is used when no aapt key is given,
        // but framework is required.
        List<String> cmd = new ArrayList<>(Arrays.asList(a.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
                "--auto-add-overlay", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", a.get("framework"), "-J", gen.toString(), "-F", apk.toString(),
                "-S", base.resolve("src/main/res").toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        // Each library res folder becomes one more -S; --auto-add-overlay lets them add resources
        // the app does not define.
        for (String r : resDirs) {
            cmd.add("-S");
            cmd.add(r);
        }
        // R classes are also made for each library package, joined with ':'; for {a.b, c.d} the
        // value is "a.b:c.d".
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", packages));
        }
        // inheritIO sends aapt's output and errors straight to the build log.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        // Robolectric reads com/android/tools/test_config.properties from the class path, so it
        // goes under test-classes.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=com.gartadex.sleep\n");
    }

    /** Unzips zip into dir; entries under skipPrefix (signatures, manifests) are left out when it is set. */
    static void unzip(Path zip, Path dir, String skipPrefix) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                if (skipPrefix != null && (n.startsWith(skipPrefix) || n.equals("module-info.class"))) continue;
                // Normalizing folds ".." parts away, and any entry that would resolve outside dir
                // is dropped; "../x" is skipped, for example.
                Path out = dir.resolve(n).normalize();
                // dir is compared in the form the caller gives it, so callers pass paths under the
                // absolute target path.
                if (!out.startsWith(dir)) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    // Zip files may hold file entries without matching directory entries, so
                    // parents are created first.
                    Files.createDirectories(out.getParent());
                    // ZipInputStream stops at the end of the current entry, so copy takes only
                    // this entry's bytes.
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
