#!/usr/bin/env bash
# Compiles every file of src/main/java and stubs/java at once, going on past errors, and lists the
# errors per file. It writes only below a private folder, so several runs may go side by side.
#   tools/all-errors.sh            counts per file, then every error
#   tools/all-errors.sh REGEX      only the files whose path matches REGEX
# Resources that the code names and src/main/res lacks are listed first; for the compile they get
# placeholder ids, so that they do not hide the other errors. Needs one `mvn -q compile` beforehand.
set -euo pipefail
cd "$(dirname "$0")/.."
filter=${1:-.}
[ -d target/aar ] || mvn -q compile -Dmaven.main.skip=true
if [ ! -f target/cp.txt ] || [ pom.xml -nt target/cp.txt ]; then
    mvn -q dependency:build-classpath -DincludeScope=compile -Dmdep.outputFile=target/cp.txt
fi
out=$(mktemp -d /tmp/all-errors.XXXXXX)
trap 'rm -rf "$out"' EXIT
res_args=(); packages=()
for dir in target/aar/*/; do
    [ -f "$dir/AndroidManifest.xml" ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
mkdir -p "$out/r" "$out/classes"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" > "$out/aapt.txt" 2>&1 \
    || { echo "aapt failed:"; cat "$out/aapt.txt"; exit 1; }
python3 - "$out/r/com/child1st/citizen/teacher/R.java" "$filter" <<'PY'
import os, re, sys, collections
rfile, flt = sys.argv[1], re.compile(sys.argv[2])
src = open(rfile).read()
have = collections.defaultdict(set)
for cls, body in re.findall(r'public static final class (\w+) \{(.*?)\n    \}', src, re.S):
    have[cls].update(re.findall(r'public static final int(?:\[\])? (\w+)', body))
missing = collections.defaultdict(lambda: collections.defaultdict(set))
for root in ('src/main/java', 'stubs/java'):
    for d, _, fs in os.walk(root):
        for f in fs:
            if not f.endswith('.java'): continue
            p = os.path.join(d, f)
            for cls, name in re.findall(r'(?<![\w.])R\.(\w+)\.(\w+)', open(p, encoding='utf-8', errors='replace').read()):
                if name not in have[cls]:
                    missing[cls][name].add(p)
count = sum(len(v) for v in missing.values())
print(f"== resources named in the code and missing from src/main/res: {count}")
for cls in sorted(missing):
    for name in sorted(missing[cls]):
        users = sorted(u for u in missing[cls][name] if flt.search(u))
        if users:
            print(f"R.{cls}.{name}\t" + " ".join(os.path.basename(u) for u in users[:6]) + (" ..." if len(users) > 6 else ""))
extra = collections.defaultdict(list)
for cls in missing:
    for i, name in enumerate(sorted(missing[cls])):
        extra[cls].append(f"        public static final int {name} = 0x7e{abs(hash(cls)) % 256:02x}{i:04x};\n")
for cls, lines in extra.items():
    m = re.search(r'(public static final class %s \{\n)' % cls, src)
    if m:
        src = src[:m.end()] + "".join(lines) + src[m.end():]
    else:
        src = src.replace("public final class R {\n", "public final class R {\n    public static final class %s {\n%s    }\n" % (cls, "".join(lines)), 1)
open(rfile, 'w').write(src)
PY
find src/main/java $([ -d stubs/java ] && echo stubs/java) "$out/r" -name "*.java" > "$out/sources.txt"
shopt -s nullglob
jars=(target/aar/*/classes.jar target/aar/*/libs/*.jar)
cp="$(cat target/cp.txt):$(IFS=:; echo "${jars[*]}")"
javac -J-Xmx4g -proc:none -nowarn -encoding UTF-8 -source 1.8 -target 1.8 -Xlint:-options \
    -Xmaxerrs 1000000 -XDshould-stop.ifError=FLOW -implicit:none -d "$out/classes" -cp "$cp" \
    @"$out/sources.txt" > "$out/javac.txt" 2>&1 || true
python3 - "$out/javac.txt" "$filter" "$(pwd)/" <<'PY'
import re, sys, collections
text, flt, base = open(sys.argv[1], encoding='utf-8', errors='replace').read(), re.compile(sys.argv[2]), sys.argv[3]
blocks = re.split(r'\n(?=\S+\.java:\d+: error:)', "\n" + text)
per = collections.OrderedDict()
for b in blocks:
    m = re.match(r'\s*(\S+\.java):(\d+): error:', b)
    if not m: continue
    f = m.group(1).replace(base, '')
    if flt.search(f):
        per.setdefault(f, []).append(b.strip().replace(base, ''))
total = sum(len(v) for v in per.values())
print(f"== javac errors: {total} in {len(per)} files")
for f, es in sorted(per.items(), key=lambda kv: -len(kv[1])):
    print(f"{len(es):6d} {f}")
print()
for f, es in per.items():
    for e in es:
        print(e)
PY
