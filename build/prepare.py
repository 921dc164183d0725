#!/usr/bin/env python3
"""Build step run by Maven before javac (generate-sources).

1. Jetifies the AARs compiled against the old support library (build/Jetify.java).
2. Unpacks every AAR: its classes.jar and libs/*.jar into target/classes (androidx.test ones into
   target/test-classes), its res into target/aar-res rewritten so that Debian's aapt (framework
   API 29) links it.
3. Runs aapt: R.java for the app, the menu module and every AAR package, and target/resources.ap_.
4. Writes Robolectric's com/android/tools/test_config.properties.
"""
import glob
import os
import re
import shutil
import subprocess
import zipfile

T = "target"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.dallevio.apps.utilities.brawlmate"
MENU_PACKAGE = "com.dallevio.mainmenu"
OLD_SUPPORT = ("com.github.orangegangsters.swipy-", "com.squareup.picasso.picasso-", "com.facebook.stetho.stetho-")
MODERN_FOLDER = re.compile(r"-v(\d+)(?:-|$)")


def run(cmd):
    subprocess.run(cmd, check=True)


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True, check=True).stdout
    return set(re.findall(r"spec resource 0x\w+ android:attr/(\w+):", out))


def jetify(aars):
    old = [a for a in aars if os.path.basename(a).startswith(OLD_SUPPORT)]
    os.makedirs(f"{T}/jetified", exist_ok=True)
    args = []
    for a in old:
        out = f"{T}/jetified/{os.path.basename(a)}"
        if not os.path.exists(out):
            args += [a, out]
    if args:
        run(["java", "-cp", f"{T}/jetifier/*", "build/Jetify.java"] + args)
    return [f"{T}/jetified/{os.path.basename(a)}" if a in old else a for a in aars]


def unpack_classes(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith(".class") and not n.startswith("META-INF/") and not n.endswith("module-info.class"):
                z.extract(n, dest)


class ResRewriter:
    """Rewrites one AAR's res folder for aapt 1 and framework-res of API 29."""

    def __init__(self, known):
        self.known = known
        self.extra_attrs = set()
        self.macros = {}

    def attr_name(self, name):
        if name.startswith("android:") and name[8:] not in self.known:
            self.extra_attrs.add("android_" + name[8:])
            return "android_" + name[8:]
        return name

    def styleable(self, m):
        seen, out = set(), []
        for a in re.finditer(r"<attr\b[^>]*?/>|<attr\b[^>]*?>.*?</attr>", m.group(2), re.S):
            text = a.group(0)
            name = re.search(r'name="([^"]+)"', text).group(1)
            if name in seen:
                continue
            seen.add(name)
            new = self.attr_name(name)
            if name.startswith("android:"):
                text = '<attr name="%s"/>' % new
            out.append(text)
        return m.group(1) + "\n".join(out) + "</declare-styleable>"

    def unknown_ref(self, text):
        return any(r not in self.known for r in re.findall(r"\?android:(?:attr/)?(\w+)", text))

    def values(self, text):
        text = re.sub(r"<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)
        text = re.sub(r"<id(\s+name=)", r'<item type="id"\1', text).replace("</id>", "</item>")
        text = re.sub(r'<dimen (name="[^"]+")>([^<]*%)</dimen>', r'<item type="dimen" format="fraction" \1>\2</item>', text)
        text = re.sub(r"(<declare-styleable\b[^>]*[^/]>)(.*?)</declare-styleable>", self.styleable, text, flags=re.S)

        def item(m):
            name = m.group(1)
            if name.startswith("android:") and name[8:] not in self.known:
                return ""
            if self.unknown_ref(m.group(0)) or "@android:color/system_" in m.group(0):
                return ""
            return m.group(0)
        text = re.sub(r'<item\s+name="([^"]+)"[^>]*?(?:/>|>.*?</item>)', item, text, flags=re.S)
        return text

    def xml(self, text):
        def attribute(m):
            return "" if m.group(1) not in self.known else m.group(0)
        text = re.sub(r'\s+android:(\w+)="[^"]*"', attribute, text)
        text = re.sub(r'\s+[\w]+="\?android:(?:attr/)?(\w+)"', attribute, text)
        return text.replace('"@id/', '"@+id/')

    def rewrite(self, src, dest):
        for path in glob.glob(f"{src}/values*/*.xml"):
            for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(path, encoding="utf-8").read()):
                self.macros[name] = value.strip()
        for folder in sorted(os.listdir(src)):
            m = MODERN_FOLDER.search(folder)
            if m and int(m.group(1)) >= 30:
                continue
            os.makedirs(f"{dest}/{folder}", exist_ok=True)
            for f in os.listdir(f"{src}/{folder}"):
                s, d = f"{src}/{folder}/{f}", f"{dest}/{folder}/{f}"
                if not f.endswith(".xml"):
                    shutil.copy(s, d)
                    continue
                text = re.sub(r"@macro/(\w+)", lambda m: self.macros[m.group(1)], open(s, encoding="utf-8").read())
                text = self.values(text) if folder.startswith("values") else self.xml(text)
                open(d, "w", encoding="utf-8").write(text)


def main():
    aars = jetify(sorted(glob.glob(f"{T}/aars/*.aar")))
    rewriter = ResRewriter(framework_attrs())
    packages, res_dirs = [], []
    shutil.rmtree(f"{T}/aar-res", ignore_errors=True)
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        dest = f"{T}/aar/{name}"
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        classes = f"{T}/test-classes" if name.startswith("androidx.test") else f"{T}/classes"
        for jar in [f"{dest}/classes.jar"] + glob.glob(f"{dest}/libs/*.jar"):
            if os.path.exists(jar):
                unpack_classes(jar, classes)
        manifest = open(f"{dest}/AndroidManifest.xml", encoding="utf-8").read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
        if os.path.isdir(f"{dest}/res") and os.listdir(f"{dest}/res"):
            rewriter.rewrite(f"{dest}/res", f"{T}/aar-res/{name}")
            res_dirs.append(f"{T}/aar-res/{name}")

    extra = f"{T}/aar-res/_android_attrs/values"
    os.makedirs(extra, exist_ok=True)
    with open(f"{extra}/attrs.xml", "w") as f:
        f.write("<resources>\n")
        for a in sorted(rewriter.extra_attrs):
            f.write(f'  <attr name="{a}" format="reference|string|color|float|dimension|integer|boolean"/>\n')
        f.write("</resources>\n")

    os.makedirs(f"{T}/generated-sources/r", exist_ok=True)
    os.makedirs(f"{T}/assets", exist_ok=True)
    extra_packages = ":".join(sorted(set(p for p in packages if p != APP_PACKAGE)) + [MENU_PACKAGE])
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-S", "src/main/res",
           "-S", os.path.dirname(extra)]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["-J", f"{T}/generated-sources/r", "--extra-packages", extra_packages, "-F", f"{T}/resources.ap_"]
    run(cmd)

    top = os.getcwd()
    os.makedirs(f"{T}/test-classes/com/android/tools", exist_ok=True)
    with open(f"{T}/test-classes/com/android/tools/test_config.properties", "w") as f:
        f.write(f"android_merged_manifest={top}/src/main/AndroidManifest.xml\n")
        f.write(f"android_resource_apk={top}/{T}/resources.ap_\n")
        f.write(f"android_merged_assets={top}/{T}/assets\n")
        f.write(f"android_custom_package={APP_PACKAGE}\n")


if __name__ == "__main__":
    main()
