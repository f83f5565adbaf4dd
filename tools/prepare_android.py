#!/usr/bin/env python3
"""The Android part of the Maven build, run in generate-sources (PLAN.md section 2).

1. Copies src/main/java into target/app-src, leaving out the files named in
   excluded-sources.txt (the files not yet in the build), and beside it stubs/
   (the replacements and stand-ins for outside code and servers).
2. Unpacks each AAR's classes.jar and libs/*.jar (copied to target/aars in
   initialize) into target/classes, so that they are on every class path.
3. Runs tools/android_res.py: aapt, the R classes and the resources apk.
"""
import os, shutil, subprocess, sys, zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(root, "target")
src = os.path.join(root, "src", "main", "java")


def excluded():
    out = set()
    for line in open(os.path.join(root, "excluded-sources.txt")):
        line = line.split("#")[0].strip()
        if line:
            out.add(line)
    return out


def copy_sources():
    skip = excluded()
    dest = os.path.join(target, "app-src")
    shutil.rmtree(dest, ignore_errors=True)
    for base in (src, os.path.join(root, "stubs")):
        copy_tree(base, dest, skip)


def copy_tree(base, dest, skip):
    for d, _, files in os.walk(base):
        for name in files:
            path = os.path.join(d, name)
            rel = os.path.relpath(path, base)
            if rel in skip or not name.endswith((".kt", ".java")):
                continue
            out = os.path.join(dest, rel)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            try:
                os.link(path, out)
            except OSError:
                shutil.copy(path, out)


def unpack_classes():
    aars = os.path.join(target, "aars")
    classes = os.path.join(target, "classes")
    stamp = os.path.join(classes, ".aars-unpacked")
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= max(
            os.path.getmtime(os.path.join(aars, a)) for a in os.listdir(aars)):
        return
    os.makedirs(classes, exist_ok=True)
    for name in sorted(os.listdir(aars)):
        with zipfile.ZipFile(os.path.join(aars, name)) as aar:
            for entry in aar.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    with aar.open(entry) as f, zipfile.ZipFile(f) as jar:
                        for member in jar.namelist():
                            if (member.endswith(".class") and not member.startswith("META-INF/versions/")) \
                                    or member.endswith(".kotlin_module"):
                                jar.extract(member, classes)
    open(stamp, "w").close()


copy_sources()
unpack_classes()
subprocess.check_call([sys.executable, os.path.join(root, "tools", "android_res.py")] + sys.argv[1:])
