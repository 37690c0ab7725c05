#!/usr/bin/env python3
"""Copies the build's sources (src/main/java and stubs/) into target/src, leaving out what sources-excluded.txt lists."""
import fnmatch, os, shutil, sys

root, out = sys.argv[1], sys.argv[2]
patterns = [l.strip() for l in open(os.path.join(root, 'app', 'sources-excluded.txt'))
            if l.strip() and not l.startswith('#')]
shutil.rmtree(out, ignore_errors=True)
kept = 0
for base in ('src/main/java', 'stubs'):
    top = os.path.join(root, base)
    for d, _, names in os.walk(top):
        for n in names:
            rel = os.path.relpath(os.path.join(d, n), top)
            if not n.endswith(('.kt', '.java')) or any(fnmatch.fnmatch(rel, p) for p in patterns):
                continue
            dst = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(os.path.join(d, n), dst)
            kept += 1
print(f'sources: {kept} files in the build')
