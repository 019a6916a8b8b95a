#!/usr/bin/env bash
# Runs the Kotlin compiler (arguments from pom.xml; the last one is the source folder) when that
# folder holds Kotlin sources.
src="${@: -1}"
find "$src" -name '*.kt' -print -quit | grep -q . || exit 0
exec java -Xmx3g "$@"
