#!/usr/bin/env bash
# kapt (ARouter's route and interceptor processors) through the embeddable Kotlin compiler, so that
# the kotlin-android-extensions plugin resolves kotlinx.android.synthetic imports there too.
# usage: kapt.sh APT_DIR kotlinc-arguments...; APT_DIR holds arouter-compiler and its dependencies.
# As Android's build does (jetifier), the processor's support-library Fragment name becomes
# androidx's, so that @Route on an androidx Fragment is accepted.
apt="$1"; shift
python3 - "$apt/arouter-compiler.jar" <<'PY'
import sys, zipfile, shutil, struct
path = sys.argv[1]
old, new = b"android.support.v4.app.Fragment", b"androidx.fragment.app.Fragment"
src = zipfile.ZipFile(path)
if not any(old in src.read(n) for n in src.namelist() if n.endswith(".class")):
    sys.exit(0)
out = zipfile.ZipFile(path + ".tmp", "w", zipfile.ZIP_DEFLATED)
for n in src.namelist():
    data = src.read(n)
    if n.endswith(".class"):
        # a CONSTANT_Utf8 entry: tag 1, u2 length, bytes
        data = data.replace(b"\x01" + struct.pack(">H", len(old)) + old, b"\x01" + struct.pack(">H", len(new)) + new)
    out.writestr(n, data)
out.close()
shutil.move(path + ".tmp", path)
PY
cp=()
for jar in "$apt"/*.jar; do cp+=(-P "plugin:org.jetbrains.kotlin.kapt3:apclasspath=$jar"); done
exec bash "$(dirname "$0")/kotlinc.sh" "${@:1:$#-1}" "${cp[@]}" "${@: -1}"
