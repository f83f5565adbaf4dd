#!/usr/bin/env python3
"""Writes the README's list of files not yet in the build from excluded-sources.txt."""
import os, re

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
lines = []
for line in open(os.path.join(root, "excluded-sources.txt")):
    line = line.rstrip("\n")
    if line.startswith("# "):
        group, _, reason = line[2:].partition(": ")
        lines.append("\n- **%s**: %s" % (group, reason))
    elif line.strip():
        lines.append("  - `%s`" % line.strip())
readme = os.path.join(root, "README.md")
text = open(readme).read()
text = re.sub(r"(<!-- excluded:start -->\n).*?(<!-- excluded:end -->)",
              lambda m: m.group(1) + "\n".join(lines).lstrip("\n") + "\n" + m.group(2), text, flags=re.S)
open(readme, "w").write(text)
