#!/usr/bin/env python3
"""Flattens the Android dependency closure for the pom (PLAN.md section 2).

Maven cannot follow Gradle-published AAR metadata, so this walks the POMs of
the roots in tools/deps-roots.txt (compile and runtime scopes), keeps the
highest version of each artifact as Gradle would, finds whether each one ships
an .aar, a .jar or nothing, and prints <dependency> entries with every
transitive dependency excluded.  Output goes to tools/deps-flat.txt, which
tools/write_pom.py puts into pom.xml.
"""
import os, re, sys, urllib.request, xml.etree.ElementTree as ET

REPO = "https://repo.maven.apache.org/maven2"
CACHE = os.path.expanduser("~/.cache/resolve-deps")
NS = "{http://maven.apache.org/POM/4.0.0}"
os.makedirs(CACHE, exist_ok=True)


def fetch(path):
    local = os.path.join(CACHE, path.replace("/", "_"))
    if os.path.exists(local):
        with open(local, "rb") as f:
            data = f.read()
        return data if data != b"404" else None
    try:
        data = urllib.request.urlopen(REPO + "/" + path, timeout=60).read()
    except urllib.error.HTTPError as e:
        if e.code != 404:
            raise
        data = b"404"
    with open(local, "wb") as f:
        f.write(data)
    return data if data != b"404" else None


def exists(path):
    local = os.path.join(CACHE, "HEAD_" + path.replace("/", "_"))
    if os.path.exists(local):
        return open(local).read() == "1"
    req = urllib.request.Request(REPO + "/" + path, method="HEAD")
    try:
        urllib.request.urlopen(req, timeout=60)
        ok = True
    except urllib.error.HTTPError:
        ok = False
    open(local, "w").write("1" if ok else "0")
    return ok


def gpath(g, a, v, ext):
    return "%s/%s/%s/%s-%s.%s" % (g.replace(".", "/"), a, v, a, v, ext)


def vkey(v):
    parts = re.split(r"[.\-]", v)
    key = []
    for p in parts:
        if p.isdigit():
            key.append((2, int(p), ""))
        else:
            # final releases sort above alpha/beta/rc
            key.append((1, 0, p))
    key.append((1.5, 0, ""))
    return key


_poms = {}


def pom(g, a, v):
    k = (g, a, v)
    if k in _poms:
        return _poms[k]
    data = fetch(gpath(g, a, v, "pom"))
    if data is None:
        _poms[k] = None
        return None
    root = ET.fromstring(data)
    props = {"project.version": v, "project.groupId": g, "version": v,
             "project.artifactId": a}
    managed = {}
    parent = root.find(NS + "parent")
    if parent is not None:
        pg, pa, pv = (parent.find(NS + x).text.strip() for x in ("groupId", "artifactId", "version"))
        pp = pom(pg, pa, pv)
        if pp:
            props.update({k2: v2 for k2, v2 in pp["props"].items() if not k2.startswith("project.")})
            managed.update(pp["managed"])
        props["project.parent.version"] = pv
    pr = root.find(NS + "properties")
    if pr is not None:
        for e in pr:
            props[e.tag.replace(NS, "")] = (e.text or "").strip()

    def sub(s):
        for _ in range(5):
            s = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
        return s

    def deps(node):
        out = []
        if node is None:
            return out
        for d in node.findall(NS + "dependency"):
            get = lambda t: sub(d.find(NS + t).text.strip()) if d.find(NS + t) is not None and d.find(NS + t).text else None
            out.append(dict(g=get("groupId"), a=get("artifactId"), v=get("version"),
                            scope=get("scope") or "compile", optional=get("optional") == "true",
                            type=get("type") or "jar"))
        return out

    dm = root.find(NS + "dependencyManagement")
    if dm is not None:
        for d in deps(dm.find(NS + "dependencies")):
            if d["scope"] == "import" and d["v"]:
                bp = pom(d["g"], d["a"], d["v"])
                if bp:
                    managed.update(bp["managed"])
            elif d["v"]:
                managed[(d["g"], d["a"])] = d["v"]
    res = dict(props=props, managed=managed, deps=[])
    _poms[k] = res
    for d in deps(root.find(NS + "dependencies")):
        if not d["v"]:
            d["v"] = managed.get((d["g"], d["a"]))
        res["deps"].append(d)
    return res


def clean(v):
    v = v.strip()
    if v[:1] in "[(":
        inner = v.strip("[]()").split(",")
        v = (inner[0] or inner[-1]).strip()
    return v


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    roots, skip = [], set()
    for line in open(os.path.join(here, "deps-roots.txt")):
        line = line.split("#")[0].strip()
        if not line:
            continue
        if line.startswith("!"):
            skip.add(line[1:])
            continue
        g, a, v = line.split(":")
        roots.append((g, a, v))
    best = {}
    pinned = {(g, a): v for g, a, v in roots}
    queue = list(roots)
    seen = set()
    while queue:
        g, a, v = queue.pop()
        if "%s:%s" % (g, a) in skip or g + ":*" in skip:
            continue
        if pom(g, a, v) is None:
            print("not served: %s:%s:%s" % (g, a, v), file=sys.stderr)
            continue
        cur = best.get((g, a))
        if cur is not None and vkey(cur) >= vkey(v):
            if (g, a, cur) in seen:
                continue
            v = cur
        best[(g, a)] = v
        if (g, a, v) in seen:
            continue
        seen.add((g, a, v))
        p = pom(g, a, v)
        for d in p["deps"]:
            if d["scope"] not in ("compile", "runtime") or d["optional"] or not d["v"]:
                continue
            queue.append((d["g"], d["a"], clean(d["v"])))
    out = []
    for (g, a), v in sorted(best.items()):
        if "%s:%s" % (g, a) in skip:
            continue
        if exists(gpath(g, a, v, "aar")):
            t = "aar"
        elif exists(gpath(g, a, v, "jar")):
            t = "jar"
        else:
            continue
        out.append("%s:%s:%s:%s" % (g, a, v, t))
    for k, v in pinned.items():
        if best.get(k) != v:
            print("root %s:%s raised to %s" % (k[0], k[1], best.get(k)), file=sys.stderr)
    with open(os.path.join(here, "deps-flat.txt"), "w") as f:
        f.write("\n".join(out) + "\n")
    print("%d artifacts" % len(out))


if __name__ == "__main__":
    main()
