#!/usr/bin/env python3
"""Writes pom.xml from tools/pom-template.xml and the flattened closure in tools/deps-flat.txt."""
import os

here = os.path.dirname(os.path.abspath(__file__))
entries = []
for line in open(os.path.join(here, "deps-flat.txt")):
    line = line.strip()
    if not line:
        continue
    g, a, v, t = line.split(":")
    type_line = "\n      <type>aar</type>" if t == "aar" else ""
    entries.append("""    <dependency>
      <groupId>%s</groupId>
      <artifactId>%s</artifactId>
      <version>%s</version>%s
      <exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>
    </dependency>""" % (g, a, v, type_line))
template = open(os.path.join(here, "pom-template.xml")).read()
with open(os.path.join(here, "..", "pom.xml"), "w") as f:
    f.write(template.replace("<!--FLAT-->", "\n".join(entries)))
