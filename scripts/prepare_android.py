#!/usr/bin/env python3
"""Android build steps that Maven lacks, run by exec-maven-plugin.

generate-sources: unpacks the AARs listed in target/aars.txt (their classes into target/classes),
links the app's and the libraries' resources with Debian's aapt (R.java, R.txt, resources.apk),
writes an R class for each library package and Robolectric's test_config.properties.
process-sources (--drop-regenerated): deletes what the annotation processors wrote again of the
generated files that the sources hold, so that the sources' copies are compiled.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "io.weltenia.provider"


def drop_regenerated(target):
    generated = os.path.join(target, "generated-sources", "kapt", "compile")
    for folder, _, files in os.walk(generated):
        for name in files:
            path = os.path.join(folder, name)
            if os.path.exists(os.path.join(ROOT, "src", "main", "java", os.path.relpath(path, generated))):
                os.remove(path)


# Libraries built on the old support library (ucrop 2.2.0) are moved onto androidx, as Jetifier does.
JETIFIED = [(b"android/support/v7/app/", b"androidx/appcompat/app/"),
            (b"android/support/v7/widget/", b"androidx/appcompat/widget/"),
            (b"android/support/v4/app/", b"androidx/fragment/app/"),
            (b"android/support/v4/content/", b"androidx/core/content/"),
            (b"android/support/annotation/", b"androidx/annotation/")]


def jetify(data):
    """Rewrites the support-library class names in a class file's constant pool."""
    out, i, n, k = bytearray(data[:10]), 10, int.from_bytes(data[8:10], "big"), 1
    while k < n:
        tag = data[i]
        if tag == 1:
            length = int.from_bytes(data[i + 1:i + 3], "big")
            text = data[i + 3:i + 3 + length]
            for old, new in JETIFIED:
                text = text.replace(old, new)
            out += bytes([1]) + len(text).to_bytes(2, "big") + text
            i += 3 + length
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 16: 3, 19: 3, 20: 3, 15: 4}.get(tag, 5)
            out += data[i:i + size]
            i += size
            k += 1 if tag in (5, 6) else 0
        k += 1
    return bytes(out + data[i:])


def unpack(aar, into, classes):
    """Unzips an AAR once; its jars' classes go into the class output folder."""
    support = os.path.basename(aar).startswith("ucrop-")
    done = os.path.join(into, ".done")
    if os.path.exists(done):
        return
    shutil.rmtree(into, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(into)
    jars = [os.path.join(into, "classes.jar")]
    libs = os.path.join(into, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.endswith(".kotlin_module"):
                        # Kotlin 1.5 reads module files (top-level functions) of metadata 1.x only.
                        if z.read(entry)[4:8] == b"\0\0\0\1":
                            z.extract(entry, classes)
                    elif support and entry.endswith(".class"):
                        target = os.path.join(classes, entry)
                        os.makedirs(os.path.dirname(target), exist_ok=True)
                        with open(target, "wb") as f:
                            f.write(jetify(z.read(entry)))
                    elif not entry.startswith("META-INF/") or entry.startswith("META-INF/services/"):
                        z.extract(entry, classes)
    open(done, "w").close()


def fix_res(res, fixed):
    """Copies a library's res folder with the changes aapt v1 needs to read it."""
    if os.path.isdir(fixed):
        return
    shutil.copytree(res, fixed)
    for folder, _, files in os.walk(fixed):
        for name in files:
            if not name.endswith(".xml"):
                continue
            path = os.path.join(folder, name)
            with open(path, encoding="utf-8") as f:
                text = f.read()
            new = re.sub(r'<attr (?=[^>]*name="android:)([^>]*?)\s*format="[^"]*"', r"<attr \1", text)
            new = new.replace("android.support.v7.widget.", "androidx.appcompat.widget.")
            if os.path.basename(folder).startswith("layout"):
                new = new.replace('"@id/', '"@+id/')
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)

            def unformatted(m):
                tag, body = m.group(1), m.group(2)
                if len(re.findall(r"%[sd]", body)) > 1 and "formatted=" not in tag:
                    tag = tag[:-1] + ' formatted="false">'
                return tag + body

            new = re.sub(r'(<string [^>]*>)(.*?)(?=</string>)', unformatted, new, flags=re.S)
            if new != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(new)


def read_symbols(path):
    symbols = {}
    with open(path) as f:
        for line in f:
            parts = line.split(" ", 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_r(package, names, symbols, out):
    """An R class of the given names with the ids that the app's link gave them."""
    classes = {}
    for kind, name in names:
        if (kind, name) in symbols:
            classes.setdefault(kind, []).append((name,) + symbols[(kind, name)])
    folder = os.path.join(out, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as f:
        f.write("package %s;\n\npublic final class R {\n" % package)
        for kind in sorted(classes):
            f.write("  public static final class %s {\n" % kind)
            for name, java_type, value in classes[kind]:
                f.write("    public static %s %s = %s;\n" % (java_type, name, value))
            f.write("  }\n")
        f.write("}\n")


def main(target):
    classes = os.path.join(target, "classes")
    aar_dir = os.path.join(target, "aar")
    os.makedirs(classes, exist_ok=True)
    with open(os.path.join(target, "aars.txt")) as f:
        aars = [a for a in f.read().strip().split(os.pathsep) if a]
    with open(os.path.join(target, "test-aars.txt")) as f:
        for aar in f.read().strip().split(os.pathsep):
            if aar and aar not in aars:
                unpack(aar, os.path.join(aar_dir, os.path.basename(aar)[:-4]), os.path.join(target, "test-classes"))
    libraries = []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        into = os.path.join(aar_dir, name)
        unpack(aar, into, classes)
        manifest = os.path.join(into, "AndroidManifest.xml")
        package = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
        res = os.path.join(into, "res")
        fixed = None
        if os.path.isdir(res) and os.listdir(res):
            fixed = os.path.join(into, "res-aapt")
            fix_res(res, fixed)
        libraries.append((package, fixed, os.path.join(into, "R.txt")))

    gen = os.path.join(target, "generated-sources", "r")
    symbols_dir = os.path.join(target, "r-txt")
    for folder in (gen, symbols_dir):
        shutil.rmtree(folder, ignore_errors=True)
        os.makedirs(folder)
    apk = os.path.join(target, "resources.apk")
    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", manifest, "-I", FRAMEWORK, "-S", os.path.join(ROOT, "src", "main", "res")]
    for _, fixed, _ in libraries:
        if fixed:
            command += ["-S", fixed]
    command += ["-A", os.path.join(ROOT, "src", "main", "assets"), "-J", gen,
                "--custom-package", PACKAGE, "--output-text-symbols", symbols_dir, "-F", apk]
    subprocess.run(command, check=True)

    symbols = read_symbols(os.path.join(symbols_dir, "R.txt"))
    library_r = os.path.join(target, "generated-sources", "library-r")
    shutil.rmtree(library_r, ignore_errors=True)
    packages = {}
    for package, _, r_txt in libraries:
        if package != PACKAGE and os.path.exists(r_txt):
            names = packages.setdefault(package, set())
            with open(r_txt) as f:
                for line in f:
                    parts = line.split(" ")
                    if len(parts) >= 3:
                        names.add((parts[1], parts[2]))
    for package, names in packages.items():
        write_r(package, sorted(names), symbols, library_r)

    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (manifest, apk, PACKAGE))


if __name__ == "__main__":
    if "--drop-regenerated" in sys.argv:
        drop_regenerated(sys.argv[1])
    else:
        main(sys.argv[1])
