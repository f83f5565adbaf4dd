#!/usr/bin/env python3
"""The resource half of the Android build (called by tools/prepare_android.py).

Usage: android_res.py <framework-res.apk>

1. For each AAR in target/aars with a res/ folder, extracts res/,
   AndroidManifest.xml and R.txt into target/aar-res/<aar>/ and writes a copy of
   the res, rewritten so that Debian's aapt v1 accepts it, into
   target/aar-res/<aar>/res-aapt (cached: redone only when the AAR or this
   script is newer than the copy).  The rewriting is generic:
   - folders qualified above -v29 (the framework's API level) are dropped;
   - <macro> definitions are expanded into the @macro/x references;
   - <id name=x/> becomes <item type="id" name="x"/>;
   - <dimen>30%</dimen> becomes <item type="dimen" format="fraction">;
   - in <declare-styleable>: duplicate <attr>s are dropped, `format` is dropped
     on android: attrs, and android: attrs that framework-res does not make
     public (e.g. android:lStar) become a local attr android_<name> (so that
     R.styleable.<Styleable>_android_<name> still exists);
   - such non-public android: attrs are removed from XML attributes and from
     style <item>s;
   - <overlayable> blocks are dropped.
   Ids referenced as @id/x but not declared in values (<item type="id">) are
   declared in a generated res folder, target/aar-res/_generated/res: aapt v1
   knows an @+id/x only once it compiled that file, so forward references
   and references to ids that are declared nowhere both fail otherwise.
2. Runs one aapt over the app res (first, so it wins) and every rewritten
   library res, producing target/generated-sources/r (app R), target/r-symbols
   and target/resources.ap_.
3. Copies the app R to the extra packages the code imports, and writes, for
   each library package (the AAR manifest's package; AARs sharing one are
   merged), an R class with non-final `public static int` fields for each
   symbol in the library R.txt, valued from the app's R.txt; symbols missing
   there get fresh unused 0x7f ids.
"""
import json, os, re, shutil, subprocess, sys, time, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
AARS = os.path.join(TARGET, "aars")
AAR_RES = os.path.join(TARGET, "aar-res")
GEN_R = os.path.join(TARGET, "generated-sources", "r")
SYMBOLS = os.path.join(TARGET, "r-symbols")
APP_PKG = "dk.tallazo.android.stormgeo"
APP_R_COPIES = ["dk.tallazo.android.stormgeo.feature_frontpage",
                "dk.tallazo.android.stormgeo.feature_onboarding", "app"]
MAX_API = 29  # API level of Debian's framework-res.apk
LOCAL_ATTR_FORMATS = {"lStar": "float"}  # format of android attrs made local
CACHE_VERSION = "2"


def public_android_attrs(framework):
    """{name: id} of the attrs that framework-res.apk makes public."""
    out = subprocess.run(["aapt", "dump", "resources", framework], check=True,
                         stdout=subprocess.PIPE, text=True).stdout
    return {m.group(2): int(m.group(1), 16) for m in
            re.finditer(r"spec resource 0x(\w+) android:attr/(\w+): flags=0x4", out)}


def too_new(folder):
    m = re.search(r"-v(\d+)$", folder)
    return bool(m) and int(m.group(1)) > MAX_API


# ---------------------------------------------------------------- rewriting

ATTR_EL = re.compile(r"<attr\b[^>]*?/>|<attr\b[^>]*>.*?</attr>", re.S)
NAME = re.compile(r'\bname\s*=\s*"([^"]*)"')


class Rewriter:
    def __init__(self, public_attrs):
        self.public = public_attrs
        self.local_attrs = set()  # android attrs turned into android_<name>

    def unknown(self, name):  # an android attr framework-res cannot resolve
        return name not in self.public

    def styleable(self, m):
        """One <declare-styleable>: dedupes its attrs (keeping, in the place of the
        first, the first that has a format or enum/flag children), drops `format`
        on android: attrs, and turns android:x unknown to framework-res into
        android_x."""
        def fix(a):
            nm = NAME.search(a).group(1)
            if nm.startswith("android:"):
                if self.unknown(nm[8:]):
                    self.local_attrs.add(nm[8:])
                    return "android_" + nm[8:], '<attr name="android_%s"/>' % nm[8:]
                a = re.sub(r'\s+format\s*=\s*"[^"]*"', "", a)
            return nm, a
        chosen = {}
        for nm, a in map(fix, ATTR_EL.findall(m.group(0))):
            if nm not in chosen or (("format=" in a or "</attr>" in a) and
                                    not ("format=" in chosen[nm] or "</attr>" in chosen[nm])):
                chosen[nm] = a
        def place(match):
            nm = fix(match.group(0))[0]
            return chosen.pop(nm, "")
        return ATTR_EL.sub(place, m.group(0))

    def values(self, text, macros):
        text = re.sub(r"<macro\b[^>]*>.*?</macro>|<macro\b[^>]*/>", "", text, flags=re.S)
        text = re.sub(r"<overlayable\b.*?</overlayable>", "", text, flags=re.S)
        text = re.sub(r"<id\b([^>]*?)\s*/>", r'<item type="id"\1/>', text)
        text = re.sub(r"<id\b([^>]*?)>\s*</id>", r'<item type="id"\1/>', text)
        text = re.sub(r"<dimen\b([^>]*)>(\s*[-\d.]+%p?\s*)</dimen>",
                      r'<item type="dimen" format="fraction"\1>\2</item>', text)
        text = re.sub(r"<declare-styleable\b.*?</declare-styleable>", self.styleable, text, flags=re.S)
        # style items for android attrs framework-res lacks
        text = re.sub(r'<item\s+name="android:(\w+)"[^>]*?(?:/>|>.*?</item>)',
                      lambda m: "" if self.unknown(m.group(1)) else m.group(0), text, flags=re.S)
        return self.common(text, macros)

    def common(self, text, macros):
        if macros:
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
        # XML attributes android:x="..." for attrs framework-res lacks
        return re.sub(r'\s+android:(\w+)\s*=\s*"[^"]*"',
                      lambda m: "" if self.unknown(m.group(1)) else m.group(0), text)


def read_macros(z, entries):
    macros = {}
    for e in entries:
        if e.split("/")[1].startswith("values") and e.endswith(".xml"):
            text = z.read(e).decode("utf-8")
            for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', text, re.S):
                macros[m.group(1)] = m.group(2).strip()
    for _ in range(10):  # macros may refer to macros
        for k, v in macros.items():
            macros[k] = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), v)
    return macros


def extract(aar, out, rw):
    """Extracts one AAR into out/ and writes its rewritten res; returns info."""
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    fixed = os.path.join(out, "res-aapt")
    info = {"package": None, "res": False, "defined_ids": [], "referenced_ids": []}
    defined, referenced = set(), set()
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        for meta in ("AndroidManifest.xml", "R.txt"):
            if meta in names:
                z.extract(meta, out)
        if "AndroidManifest.xml" in names:
            m = re.search(r'\bpackage\s*=\s*"([^"]+)"', z.read("AndroidManifest.xml").decode("utf-8"))
            info["package"] = m and m.group(1)
        res = [e for e in names if e.startswith("res/") and not e.endswith("/") and e.count("/") == 2]
        macros = read_macros(z, res)
        for e in res:
            z.extract(e, out)
            folder, fname = e.split("/")[1:]
            if too_new(folder):
                continue
            dest = os.path.join(fixed, folder, fname)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            if not fname.endswith(".xml"):
                os.link(os.path.join(out, e), dest)
                continue
            text = z.read(e).decode("utf-8")
            if folder.startswith("values"):
                text = rw.values(text, macros)
                defined.update(re.findall(r'<item\b[^>]*\btype="id"[^>]*\bname="([^"]+)"', text))
                defined.update(re.findall(r'<item\b[^>]*\bname="([^"]+)"[^>]*\btype="id"', text))
            else:
                text = rw.common(text, macros)
            referenced.update(re.findall(r"(?<![\w:+])@id/([\w.]+)", text))
            with open(dest, "w", encoding="utf-8") as f:
                f.write(text)
        info["res"] = os.path.isdir(fixed)
    info["defined_ids"], info["referenced_ids"] = sorted(defined), sorted(referenced)
    info["local_attrs"] = sorted(rw.local_attrs)
    return info


def prepare_aars(framework):
    script_time = os.path.getmtime(os.path.abspath(__file__))
    os.makedirs(AAR_RES, exist_ok=True)
    public, infos = None, {}
    for aar in sorted(os.listdir(AARS)):
        if not aar.endswith(".aar"):
            continue
        name, path = aar[:-4], os.path.join(AARS, aar)
        out = os.path.join(AAR_RES, name)
        stamp = os.path.join(out, "info.json")
        if os.path.exists(stamp) and os.path.getmtime(stamp) >= max(os.path.getmtime(path), script_time):
            infos[name] = json.load(open(stamp))
            if infos[name].get("version") == CACHE_VERSION:
                continue
        if public is None:
            public = public_android_attrs(framework)
        info = extract(path, out, Rewriter(public))
        info["version"] = CACHE_VERSION
        json.dump(info, open(stamp, "w"))
        infos[name] = info
    for stale in set(os.listdir(AAR_RES)) - set(infos) - {"_generated"}:
        shutil.rmtree(os.path.join(AAR_RES, stale), ignore_errors=True)
    return infos


def app_ids(app_res):
    defined, referenced = set(), set()
    for d, _, files in os.walk(app_res):
        for f in files:
            if f.endswith(".xml"):
                text = open(os.path.join(d, f), encoding="utf-8").read()
                defined.update(re.findall(r'<item\b[^>]*\btype="id"[^>]*\bname="([^"]+)"', text))
                defined.update(re.findall(r'<item\b[^>]*\bname="([^"]+)"[^>]*\btype="id"', text))
                defined.update(re.findall(r'<id\b[^>]*\bname="([^"]+)"', text))
                referenced.update(re.findall(r"(?<![\w:+])@id/([\w.]+)", text))
    return defined, referenced


def write_generated(infos, app_res):
    """A res folder declaring ids only referenced, and the local android_* attrs."""
    defined, referenced = app_ids(app_res) if os.path.isdir(app_res) else (set(), set())
    local = set()
    for info in infos.values():
        defined.update(info["defined_ids"])
        referenced.update(info["referenced_ids"])
        local.update(info.get("local_attrs", []))
    lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    lines += ['    <item type="id" name="%s"/>' % i for i in sorted(referenced - defined)]
    lines += ['    <attr name="android_%s"%s/>' % (a, ' format="%s"' % LOCAL_ATTR_FORMATS[a]
                                                   if a in LOCAL_ATTR_FORMATS else "")
              for a in sorted(local)]
    lines.append("</resources>\n")
    gen = os.path.join(AAR_RES, "_generated", "res", "values")
    os.makedirs(gen, exist_ok=True)
    path = os.path.join(gen, "generated.xml")
    text = "\n".join(lines)
    if not os.path.exists(path) or open(path).read() != text:
        open(path, "w").write(text)
    return os.path.dirname(gen)


# ---------------------------------------------------------------- aapt

def manifest():
    path = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    if os.path.exists(path):
        return path
    path = os.path.join(TARGET, "AndroidManifest.xml")  # stand-in
    with open(path, "w") as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" '
                'package="%s"><application/></manifest>\n' % APP_PKG)
    return path


def run_aapt(framework, lib_res):
    app_res = os.path.join(ROOT, "src", "main", "res")
    assets = os.path.join(ROOT, "src", "main", "assets")
    shutil.rmtree(GEN_R, ignore_errors=True)
    os.makedirs(GEN_R)
    os.makedirs(SYMBOLS, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest(), "-I", framework]
    for res in ([app_res] if os.path.isdir(app_res) else []) + lib_res:
        cmd += ["-S", res]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-J", GEN_R, "--custom-package", APP_PKG, "--output-text-symbols", SYMBOLS,
            "-F", os.path.join(TARGET, "resources.ap_")]
    p = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if p.returncode:
        sys.stderr.write("".join(l for l in p.stdout.splitlines(True)
                                 if not l.startswith("nothing matches overlay file")))
        sys.exit("android_res.py: aapt failed (exit %d)" % p.returncode)


# ---------------------------------------------------------------- R classes

def read_rtxt(path):
    """Returns ({(type, name): value}, {styleable: [child names]}); a value is an
    int, or a list of ints for an int[]. Children follow their array in R.txt."""
    table, children, last = {}, {}, None
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) < 4:
            continue
        kind, typ, name, value = parts
        if kind == "int[]":
            table[(typ, name)] = [int(v, 0) for v in re.findall(r"0x[0-9a-fA-F]+|\d+", value)]
            last = name
            children[name] = []
        else:
            table[(typ, name)] = int(value.strip(), 0)
            if typ == "styleable" and last and name.startswith(last + "_"):
                children[last].append(name)
    return table, children


class Ids:
    """Ids for library R fields: the app's, else fresh unused 0x7f ids (above all
    the app's, so that appended styleable attrs keep arrays sorted)."""
    def __init__(self, app, framework):
        self.app, self.framework, self.fw_attrs = app, framework, None
        used = [v for v in app.values() if isinstance(v, int) and v >> 24 == 0x7f]
        self.next = 0x7f000000 | ((max(used) >> 16 & 0xff) + 1 if used else 1) << 16
        self.fresh_ids = {}

    def get(self, typ, name):
        value = self.app.get((typ, name))
        if value is None:
            if (typ, name) not in self.fresh_ids:
                self.fresh_ids[(typ, name)] = self.next
                self.next += 1
            value = self.fresh_ids[(typ, name)]
        return value

    def attr(self, styleable, child):
        """The attr id of a library styleable child, e.g. View_android_alpha."""
        index = self.app.get(("styleable", child))
        array = self.app.get(("styleable", styleable))
        if index is not None and array is not None and index < len(array):
            return array[index]
        attr = child[len(styleable) + 1:]
        if attr.startswith("android_") and ("attr", attr) not in self.app:
            if self.fw_attrs is None:
                self.fw_attrs = public_android_attrs(self.framework)
            if attr[8:] in self.fw_attrs:
                return self.fw_attrs[attr[8:]]
        return self.get("attr", attr)


def write_library_r(pkg, symbols, children, ids):
    """symbols/children: the merged library R.txt tables (see read_rtxt)."""
    by_type, indexes = {}, {}
    for styleable, kids in children.items():
        attrs = [ids.attr(styleable, c) for c in kids]
        array = sorted(set(ids.app.get(("styleable", styleable), [])) | set(attrs))
        symbols[("styleable", styleable)] = array
        indexes.update((c, array.index(a)) for c, a in zip(kids, attrs))
    for (typ, name), value in sorted(symbols.items()):
        if isinstance(value, list):
            decl = "public static int[] %s = { %s };" % (name, ", ".join("0x%08x" % v for v in value))
        elif typ == "styleable":  # an index, or 0 for a child of no array
            decl = "public static int %s = %d;" % (name, indexes.get(name, 0))
        else:
            decl = "public static int %s = 0x%08x;" % (name, ids.get(typ, name))
        by_type.setdefault(typ, []).append(decl)
    out = ["/* Generated by tools/android_res.py from the library R.txt and the app's ids. */",
           "package %s;" % pkg, "", "public final class R {", "    private R() {}"]
    for typ in sorted(by_type):
        out.append("    public static final class %s {" % typ)
        out.append("        private %s() {}" % typ)
        out += ["        " + d for d in by_type[typ]]
        out.append("    }")
    out.append("}\n")
    path = os.path.join(GEN_R, *pkg.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write("\n".join(out))


def write_r_classes(infos, framework):
    app_r = open(os.path.join(GEN_R, *APP_PKG.split("."), "R.java"), encoding="utf-8").read()
    for pkg in APP_R_COPIES:
        path = os.path.join(GEN_R, *pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w", encoding="utf-8") as f:
            f.write(re.sub(r"(?m)^package [\w.]+;", "package %s;" % pkg, app_r, count=1))
    ids = Ids(read_rtxt(os.path.join(SYMBOLS, "R.txt"))[0], framework)
    packages = {}
    for name, info in sorted(infos.items()):
        rtxt = os.path.join(AAR_RES, name, "R.txt")
        if info["package"] not in (None, APP_PKG, *APP_R_COPIES) and os.path.exists(rtxt):
            table, children = read_rtxt(rtxt)
            if table:
                symbols, kids = packages.setdefault(info["package"], ({}, {}))
                symbols.update(table)
                for styleable, cs in children.items():
                    kids[styleable] = sorted(set(kids.get(styleable, [])) | set(cs))
    for pkg, (symbols, children) in sorted(packages.items()):
        write_library_r(pkg, symbols, children, ids)
    return len(packages), len(ids.fresh_ids)


def main():
    framework = sys.argv[1] if len(sys.argv) > 1 else "/usr/share/android-framework-res/framework-res.apk"
    start = time.time()
    infos = prepare_aars(framework)
    lib_res = [os.path.join(AAR_RES, n, "res-aapt") for n, i in sorted(infos.items()) if i["res"]]
    lib_res.append(write_generated(infos, os.path.join(ROOT, "src", "main", "res")))
    run_aapt(framework, lib_res)
    n, fresh = write_r_classes(infos, framework)
    print("android_res.py: %d library res folders, %d library R classes (%d symbols not in"
          " the app's table given fresh ids), %.1fs" % (len(lib_res) - 1, n, fresh, time.time() - start))


if __name__ == "__main__":
    main()
