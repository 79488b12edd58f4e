import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Android resource step for a plain Maven build (no Gradle, no SDK), run with the JDK's
 * single-file source launcher from exec-maven-plugin in generate-sources:
 *
 *   java build/AarRes.java aars=FILE work=DIR classes=DIR gen=DIR apk=FILE manifest=FILE res=DIR
 *        [assets=DIR] androidAll=ANDROID_ALL_JAR [aapt=aapt] [framework=/usr/share/android-framework-res/framework-res.apk]
 *
 * 1. unzips every AAR listed in FILE (path-separator separated, as written by
 *    dependency:build-classpath -DincludeTypes=aar) into work/NAME,
 * 2. rewrites aapt2-only syntax in the AAR res/ so Debian's aapt (v1) accepts it,
 * 3. copies each AAR's classes.jar (and libs/*.jar) content into the classes dir,
 * 4. builds a tiny "framework extension" apk (package android, id 0x01) declaring the public
 *    framework resources newer than API 29 that the AARs reference (android:lStar,
 *    @android:color/system_*...), with their real ids read from android-all's android.R classes,
 * 5. runs aapt once: app res + all AAR res as overlays (in list order), -I framework-res.apk
 *    -I that extension, writing the resource apk, R.java for the app package and R.txt,
 * 6. writes a compact R.java (same ids, from R.txt) for every library package whose classes use
 *    an R class, and fails if library code uses an R field that was not generated.
 */
public class AarRes {
  static Map<String, String> options = new HashMap<>();

  public static void main(String[] args) throws Exception {
    // Splits at the first '=' only, so a value may itself contain '='. An argument without '='
    // makes substring throw.
    for (String s : args) { int i = s.indexOf('='); options.put(s.substring(0, i), s.substring(i + 1)); }
    Path work = Paths.get(options.get("work")), classes = Paths.get(options.get("classes")), gen = Paths.get(options.get("gen"));
    Path apk = Paths.get(options.get("apk"));
    String aapt = options.getOrDefault("aapt", "aapt");
    String framework = options.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk");
    // optional fallback: drop res dirs -vN with N > maxResSdk instead of compiling them (not needed so far)
    int maxSdk = Integer.parseInt(options.getOrDefault("maxResSdk", "1000"));
    List<Path> aars = new ArrayList<>();
    // Order is kept: it sets the order in which classes are copied and the AAR res dirs are passed
    // to aapt. Blank entries, such as a trailing separator, are skipped.
    for (String p : Files.readString(Paths.get(options.get("aars"))).trim().split(File.pathSeparator))
      if (!p.isBlank()) aars.add(Paths.get(p.trim()));

    Files.createDirectories(classes);
    // the app's own res goes through the same aapt2 -> aapt rewrites, on a copy
    Path appRes = work.resolve("app-res");
    // copyTree uses Files.copy without REPLACE_EXISTING, so a copy left by an earlier run must be
    // removed first.
    deleteTree(appRes);
    if (Files.isDirectory(Paths.get(options.get("res")))) { copyTree(Paths.get(options.get("res")), appRes); normalize(appRes, maxSdk); }
    List<Path> libDirs = new ArrayList<>();
    for (Path aar : aars) {
      Path dir = work.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
      // Cleared first so that files a newer AAR no longer ships do not stay behind.
      deleteTree(dir);
      unzip(aar, dir);
      normalize(dir.resolve("res"), maxSdk);
      libDirs.add(dir);
      List<Path> jars = new ArrayList<>(List.of(dir.resolve("classes.jar")));
      if (Files.isDirectory(dir.resolve("libs")))
        try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
      // unzipClasses also fills USED_R, which the pkgs loop below reads, so every jar must be
      // unpacked before that loop. A missing classes.jar is skipped.
      for (Path j : jars) if (Files.exists(j)) unzipClasses(j, classes);
    }
    // Runs only after every res tree was normalized, because MACROS is one global map: a macro
    // defined in one AAR or in the app can be used in any other.
    expandMacros(libDirs);
    expandMacrosIn(appRes);
    // Must run after the app and AAR res are rewritten, since it scans the rewritten XML.
    Path ext = frameworkExtension(aapt, framework, work.resolve("framework-ext"), libDirs);

    // --auto-add-overlay lets an overlay add resources that the earlier dirs lack. Without it,
    // aapt rejects them.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "-M", options.get("manifest"), "-I", framework, "-J", gen.toString(), "-F", apk.toString(),
        "--output-text-symbols", apk.getParent().toString()));
    if (ext != null) { cmd.add("-I"); cmd.add(ext.toString()); }
    // The app res comes before the AAR dirs, so -S order is app first, then the AARs in list
    // order.
    if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
    if (options.containsKey("assets") && Files.isDirectory(Paths.get(options.get("assets")))) { cmd.add("-A"); cmd.add(options.get("assets")); }
    LinkedHashSet<String> pkgs = new LinkedHashSet<>();
    for (Path d : libDirs) {
      Path res = d.resolve("res");
      // A res dir holding only empty subdirectories is not passed.
      boolean hasRes = Files.isDirectory(res) && hasFiles(res);
      if (hasRes) { cmd.add("-S"); cmd.add(res.toString()); }
      String pkg = manifestPackage(d.resolve("AndroidManifest.xml"));
      // USED_R keys use '/', as in class names.
      if (pkg != null && USED_R.containsKey(pkg.replace('.', '/'))) pkgs.add(pkg);
    }
    // If the app manifest has no package, this removes null, which changes nothing.
    pkgs.remove(manifestPackage(Paths.get(options.get("manifest"))));  // its R is written anyway
    // checkSymbols reads pkgsWithR, so it must be filled before that call.
    for (String pk : pkgs) pkgsWithR.add(pk.replace('.', '/'));
    // gen is emptied before aapt writes into it, so R.java files of packages no longer in use do
    // not stay.
    deleteTree(gen);
    Files.createDirectories(gen);
    Files.createDirectories(apk.getParent());
    Files.writeString(apk.getParent().resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    if (run(cmd) != 0) { System.err.println("aapt failed: " + String.join(" ", cmd)); System.exit(1); }
    // Runs before any library R.java is written, so a missing field stops the build first.
    checkSymbols(apk.getParent().resolve("R.txt"));
    // aapt --extra-packages would write the full, javadoc-heavy R.java once per library (3 MB each,
    // most of aapt's and javac's time); the same ids written compactly from R.txt are enough.
    for (String pk : pkgs) writeR(apk.getParent().resolve("R.txt"), pk, gen);
  }

  // ---- aapt2 -> aapt (v1) source rewrites -------------------------------------------------
  static final Map<String, String> MACROS = new HashMap<>();

  static void normalize(Path res, int maxSdk) throws IOException {
    if (!Files.isDirectory(res)) return;
    try (Stream<Path> dirs = Files.list(res)) {
      for (Path d : dirs.collect(Collectors.toList())) {
        // qualifiers newer than the framework aapt compiles against (e.g. values-v31 using
        // @android:color/system_* or android:lStar) cannot be compiled by aapt v1: drop them.
        Matcher m = Pattern.compile("-v(\\d+)$").matcher(d.getFileName().toString());
        // maxSdk defaults to 1000, so no dir is dropped unless maxResSdk is given.
        if (m.find() && Integer.parseInt(m.group(1)) > maxSdk) { deleteTree(d); continue; }
        // This matches qualified dirs too, such as values-v21.
        boolean values = d.getFileName().toString().startsWith("values");
        try (Stream<Path> files = Files.list(d)) {
          for (Path f : files.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
            String s = Files.readString(f), o = s;
            if (values) {
              // <id name="x"/>  ->  <item type="id" name="x"/>
              s = s.replaceAll("<id name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)", "<item type=\"id\" name=\"$1\"/>");
              // a format on a framework attr inside declare-styleable is a redefinition for aapt v1
              s = s.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
              s = s.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
              // <dimen>30%</dimen> (fraction) is aapt2-only
              s = s.replaceAll("<dimen name=\"([^\"]+)\">(-?[0-9.]+%p?)</dimen>",
                  "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
              // <macro> is aapt2-only: remember, drop, expand references later
              Matcher mm = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(s);
              while (mm.find()) MACROS.put(mm.group(1), mm.group(2).trim());
              // Matcher.replaceAll resets the matcher, so it removes every macro that the find
              // loop saw.
              s = mm.replaceAll("");
            } else if (d.getFileName().toString().startsWith("layout")) {
              // aapt v1 does not accept forward references to ids declared later in the file
              s = s.replaceAll("\"@id/", "\"@+id/");
            }
            // A file is written only when it changed.
            if (!s.equals(o)) Files.writeString(f, s);
          }
        }
      }
    }
  }

  static void expandMacros(List<Path> libDirs) throws IOException {
    for (Path d : libDirs) expandMacrosIn(d.resolve("res"));
  }

  static void expandMacrosIn(Path res) throws IOException {
    if (MACROS.isEmpty() || !Files.isDirectory(res)) return;
    Pattern ref = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    try (Stream<Path> s = Files.walk(res)) {
      for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
        String t = Files.readString(f), o = t;
        // At most 5 passes, so macros that refer to macros expand up to 5 levels deep. An unknown
        // name is left as written, which keeps "@macro/" in the text until the pass limit.
        for (int i = 0; i < 5 && t.contains("@macro/"); i++)
          t = ref.matcher(t).replaceAll(m -> Matcher.quoteReplacement(MACROS.getOrDefault(m.group(1), m.group())));
        if (!t.equals(o)) Files.writeString(f, t);
      }
    }
  }

  /** Fails on R fields that library code uses but the generated R lacks (NoSuchFieldError at run time). */
  static void checkSymbols(Path rTxt) throws IOException {
    Set<String> have = new HashSet<>();
    // Both sides use "type.name". Short lines give "", which matches no used field.
    for (String l : Files.readAllLines(rTxt)) have.add(sym(l));
    if (options.containsKey("verbose"))
      USED_R.forEach((pkg, f) -> System.err.println("R fields used by library code in " + pkg + ": " + f.size()
          + (pkgsWithR.contains(pkg) ? "" : " (no such library package: not generated)")));
    List<String> missing = new ArrayList<>();
    USED_R.forEach((pkg, fields) -> {
      // Only packages that get a compact R are checked. References into the app package, or into a
      // package no AAR manifest names, are not checked.
      if (pkgsWithR.contains(pkg)) for (String f : fields) if (!have.contains(f)) missing.add(pkg.replace('/', '.') + ".R." + f);
    });
    if (!missing.isEmpty()) {
      System.err.println("Library code uses R fields that aapt did not generate: " + missing);
      System.exit(1);
    }
  }

  /** R.java for a library package from aapt's R.txt ("int attr lStar 0x7f0101f2", "int[] styleable X { ... }"). */
  static void writeR(Path rTxt, String pkg, Path gen) throws IOException {
    // TreeMap sorts the nested classes by type name. Fields keep their R.txt order.
    Map<String, StringBuilder> types = new TreeMap<>();
    for (String l : Files.readAllLines(rTxt)) {
      // At most 4 parts, so an array initializer stays whole. Example: "int[] styleable X {
      // 0x7f01, 0x7f02 }" gives p[3] = "{ 0x7f01, 0x7f02 }".
      String[] p = l.trim().split("\\s+", 4);
      if (p.length < 4) continue;
      types.computeIfAbsent(p[1], k -> new StringBuilder())
          .append("    public static final ").append(p[0]).append(' ').append(p[2]).append(" = ").append(p[3]).append(";\n");
    }
    StringBuilder j = new StringBuilder("/* Generated by build/AarRes.java from aapt's R.txt. */\npackage " + pkg + ";\n\npublic final class R {\n");
    types.forEach((t, body) -> j.append("  public static final class ").append(t).append(" {\n").append(body).append("  }\n"));
    Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(f.getParent());
    Files.writeString(f, j.append("}\n").toString());
  }

  static String sym(String l) { String[] p = l.trim().split("\\s+"); return p.length >= 3 ? p[1] + "." + p[2] : ""; }

  // ---- helpers ---------------------------------------------------------------------------
  /** Runs a command, hiding the benign noise caused by the second 0x01 package (framework-ext). */
  static int run(List<String> cmd) throws Exception {
    // stderr is merged into stdout so that one reader drains all output before waitFor.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // Only printing is filtered. The exit code is returned unchanged.
    Pattern noise = Pattern.compile("ResourceType W .*(is beyond type entryCount|is larger than entry count|entry count inconsistent)"
        + "|warning: Package not found for resource #01|has no default translation");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
      for (String l; (l = r.readLine()) != null; ) if (!noise.matcher(l).find()) System.err.println(l);
    }
    return p.waitFor();
  }

  static String manifestPackage(Path manifest) throws IOException {
    if (!Files.exists(manifest)) return null;
    // This takes the first package="..." attribute in the file. It returns null when the file or
    // the attribute is absent.
    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  static boolean hasFiles(Path dir) throws IOException {
    try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
  }

  static void unzip(Path zip, Path dest) throws IOException {
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        Path out = dest.resolve(e.getName()).normalize();
        // Entries whose normalized path leaves dest, such as "../x", are skipped.
        if (!out.startsWith(dest)) continue;
        if (e.isDirectory()) { Files.createDirectories(out); continue; }
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void unzipClasses(Path jar, Path dest) throws IOException {
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        // Each jar's manifest would overwrite the previous one, so it is skipped. Any other
        // duplicate is overwritten by the later jar.
        if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
        Path out = dest.resolve(e.getName()).normalize();
        if (!out.startsWith(dest)) continue;
        Files.createDirectories(out.getParent());
        byte[] b = in.readAllBytes();
        Files.write(out, b);
        if (e.getName().endsWith(".class")) rFieldRefs(b);
      }
    }
  }

  /** R fields used by library code, e.g. "androidx/core" -> {"styleable.ColorStateListItem_android_lStar", ...}. */
  static final Map<String, Set<String>> USED_R = new TreeMap<>();
  static final Set<String> pkgsWithR = new HashSet<>();
  /**
   * Example: "androidx/core/R$styleable" gives "androidx/core" and "styleable".
   */
  static final Pattern R_CLASS = Pattern.compile("(.+)/R\\$([a-z]+)");

  /** Collects the R$type.field references (getstatic) from a class file's constant pool. */
  static void rFieldRefs(byte[] b) {
    java.nio.ByteBuffer in = java.nio.ByteBuffer.wrap(b);
    if (in.getInt() != 0xCAFEBABE) return;
    // This skips the minor and major version.
    in.getInt();
    // Constant pool indices run from 1 to count - 1.
    int n = in.getShort() & 0xffff;
    String[] utf = new String[n];
    int[] a1 = new int[n], a2 = new int[n], tag = new int[n];
    for (int i = 1; i < n; i++) {
      // The tag sets the entry size. 1 is Utf8 (u2 length and bytes). 7, 8, 16, 19 and 20 take one
      // u2. 15 takes u1 and u2. 3 and 4 take u4. 5 and 6 take 8 bytes and use two slots. 9 to 12,
      // 17 and 18 take two u2. An unknown tag stops the scan, and nothing from that class is
      // recorded.
      tag[i] = in.get();
      switch (tag[i]) {
        case 1: { byte[] u = new byte[in.getShort() & 0xffff]; in.get(u); utf[i] = new String(u, java.nio.charset.StandardCharsets.UTF_8); break; }
        case 7: case 8: case 16: case 19: case 20: a1[i] = in.getShort() & 0xffff; break;
        case 15: in.get(); in.getShort(); break;
        case 3: case 4: in.getInt(); break;
        case 5: case 6: in.getLong(); i++; break;
        case 9: case 10: case 11: case 12: case 17: case 18: a1[i] = in.getShort() & 0xffff; a2[i] = in.getShort() & 0xffff; break;
        default: return;
      }
    }
    for (int i = 1; i < n; i++) {
      if (tag[i] != 9) continue;
      // A Fieldref (tag 9) holds a class index and a NameAndType index. Both point on to Utf8
      // entries through a1. Every Fieldref counts, whatever instruction uses it.
      String owner = utf[a1[a1[i]]];
      Matcher m = R_CLASS.matcher(owner);
      if (m.matches()) USED_R.computeIfAbsent(m.group(1), k -> new TreeSet<>()).add(m.group(2) + "." + utf[a1[a2[i]]]);
    }
  }

  /**
   * aapt here only knows the API 29 framework (framework-res.apk). Newer public framework resources
   * referenced by the AARs (android:lStar, @android:color/system_accent1_100, ...) are declared in a
   * small extension package "android" (id 0x01, aapt -x) with their real ids taken from android-all's
   * android.R$type classes; it is passed as a second -I. Nothing of it is packaged into the app.
   */
  static Path frameworkExtension(String aapt, String framework, Path dir, List<Path> libDirs) throws Exception {
    Set<String> refs = new TreeSet<>();
    // An android:x used as a declared attr, as a style item, or as an XML attribute is always
    // recorded as attr/x.
    Pattern[] ps = {
        Pattern.compile("<attr name=\"android:([A-Za-z0-9_]+)\""), Pattern.compile("<item name=\"android:([A-Za-z0-9_]+)\""),
        Pattern.compile("[\\s<]android:([A-Za-z0-9_]+)=\"")};
    // Examples: "@android:color/system_accent1_100" gives "color/system_accent1_100", and
    // "?android:colorAccent" gives "attr/colorAccent", since a missing type means attr.
    Pattern ref = Pattern.compile("[@?]android:(?:([a-z]+)/)?([A-Za-z0-9_.]+)");
    // app-res is looked up as a sibling of dir, so dir must sit directly in work.
    List<Path> resDirs = new ArrayList<>(List.of(dir.getParent().resolve("app-res")));
    for (Path d : libDirs) resDirs.add(d.resolve("res"));
    for (Path res : resDirs) {
      if (!Files.isDirectory(res)) continue;
      try (Stream<Path> s = Files.walk(res)) {
        for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
          String t = Files.readString(f);
          for (Pattern p : ps) { Matcher m = p.matcher(t); while (m.find()) refs.add("attr/" + m.group(1)); }
          Matcher m = ref.matcher(t);
          while (m.find()) refs.add((m.group(1) == null ? "attr" : m.group(1)) + "/" + m.group(2));
        }
      }
    }
    Process p = new ProcessBuilder(aapt, "dump", "resources", framework).redirectErrorStream(true).start();
    String dump = new String(p.getInputStream().readAllBytes());
    p.waitFor();
    Set<String> known = new HashSet<>();
    Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+/[A-Za-z0-9_.]+): flags=0x4").matcher(dump);
    while (m.find()) known.add(m.group(1));
    // Names that framework-res already has are removed, so only the newer ones are declared. If
    // the dump yields no matches, every collected name is kept.
    refs.removeAll(known);
    // Deleted even when nothing is declared, so that no old extension apk is left behind.
    deleteTree(dir);
    if (refs.isEmpty()) return null;
    StringBuilder xml = new StringBuilder("<resources>\n");
    int n = 0;
    // The null parent makes android.R load only from the androidAll jar.
    try (java.net.URLClassLoader cl = new java.net.URLClassLoader(new java.net.URL[] {Paths.get(options.get("androidAll")).toUri().toURL()}, null)) {
      for (String r : refs) {
        String type = r.substring(0, r.indexOf('/')), name = r.substring(r.indexOf('/') + 1);
        int id;
        // Dotted names map to field names with underscores. Example: style/Theme.DeviceDefault
        // gives Theme_DeviceDefault.
        try { id = cl.loadClass("android.R$" + type).getField(name.replace('.', '_')).getInt(null); }
        catch (ReflectiveOperationException e) { continue; } // not public in SDK 35 either: aapt will report it if really used
        String def;
        switch (type) {
          // Only the declaration and its id matter. The values are placeholders, because this apk
          // is used only with -I.
          case "attr": def = "<attr name=\"" + name + "\"" + ("lStar".equals(name) ? " format=\"float\"" : "") + "/>"; break;
          case "color": case "drawable": def = "<" + type + " name=\"" + name + "\">#00000000</" + type + ">"; break;
          case "dimen": def = "<dimen name=\"" + name + "\">0dp</dimen>"; break;
          case "string": def = "<string name=\"" + name + "\"></string>"; break;
          case "style": def = "<style name=\"" + name + "\"/>"; break;
          case "id": def = "<item type=\"id\" name=\"" + name + "\"/>"; break;
          case "bool": def = "<bool name=\"" + name + "\">false</bool>"; break;
          case "integer": def = "<integer name=\"" + name + "\">0</integer>"; break;
          default: System.err.println("WARNING: cannot declare framework " + r); continue;
        }
        n++;
        // The id is written in hex without leading zeros. Example: 16842752 gives "0x1010000".
        xml.append("  ").append(def).append("\n  <public type=\"").append(type).append("\" name=\"").append(name)
            .append("\" id=\"0x").append(Integer.toHexString(id)).append("\"/>\n");
      }
    }
    // If no name could be declared, no apk is built and aapt gets no second -I.
    if (n == 0) return null;
    Files.createDirectories(dir.resolve("res/values"));
    Files.writeString(dir.resolve("res/values/public.xml"), xml.append("</resources>\n").toString());
    // Package "android" with -x gives the extension the package id 0x01.
    Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest package=\"android\"/>\n");
    Path apk = dir.resolve("framework-ext.apk");
    if (run(List.of(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
        "-S", dir.resolve("res").toString(), "-F", apk.toString())) != 0) throw new IllegalStateException("aapt failed on " + dir);
    return apk;
  }

  static void copyTree(Path from, Path to) throws IOException {
    try (Stream<Path> s = Files.walk(from)) {
      for (Path x : s.collect(Collectors.toList())) {
        Path t = to.resolve(from.relativize(x).toString());
        // Files.walk lists parents before children, so each directory exists before the files
        // inside it are copied.
        if (Files.isDirectory(x)) Files.createDirectories(t); else Files.copy(x, t);
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // In reverse order, a path's children sort before it, so each directory is empty when it is
      // deleted.
      for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
    }
  }
}
