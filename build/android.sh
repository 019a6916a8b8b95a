#!/usr/bin/env bash
# Prepares the Android side of the Maven build (run by exec-maven-plugin in generate-sources):
#  1. copies the sources that are in the build (src/main/java less the patterns in build/out.txt,
#     plus the stand-ins in stubs/java) to target/src, and their tests to target/test-src;
#  2. puts the classes of the unpacked AARs (target/aar/*) in target/classes;
#  3. makes R for the app's and the libraries' packages, and the resource package, with aapt;
#  4. writes Robolectric's test_config.properties so that it loads the manifest and resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${BUILD_DIR:-target}
T=${T#$PWD/}
OUT_LIST=${OUT_LIST:-build/out.txt}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf "$T/src" && mkdir -p "$T/src" "$T/aar" "$T/classes/com/android/tools"
sed -e 's/#.*//' -e '/^[[:space:]]*$/d' "$OUT_LIST" > "$T/out-patterns.txt"
tar -C src/main/java -cf - --exclude-from="$T/out-patterns.txt" --exclude='*.[2-9].java' . | tar -C "$T/src" -xf -
[ -d stubs/java ] && cp -r stubs/java/. "$T/src/"
# The tests of what is out stay out too.
rm -rf "$T/test-src" && mkdir -p "$T/test-src"
[ -d src/test/java ] && tar -C src/test/java -cf - --exclude-from="$T/out-patterns.txt" . | tar -C "$T/test-src" -xf -

# AARs (copied to target/aar-files by Maven) are unpacked to target/aar/NAME-VERSION; their classes (and
# libs/*.jar) go to target/classes, once per AAR.
for f in "$T"/aar-files/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  if [ ! -d "$d" ]; then
    unzip -qo "$f" -d "$d"
    # aapt 1 refuses a format on an android: attribute inside a styleable.
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec \
      sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  fi
done
for aar in "$T"/aar/*/; do
  stamp="$aar/.unzipped"
  [ -f "$stamp" ] && continue
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$T/classes"
  for j in "$aar"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  rm -rf "$T/classes/META-INF"; touch "$stamp"
done

# R: the app's packages that import R (all but the four whose R.java the first commit holds),
# and every library's package.
given="com.norrotia.base com.zenvevio.lib.zml com.zenvevio.download com.tordalia.downloadsdk"
pkgs="com.cyvozo.pellemex.mini com.pellemex.exercises com.norrotia.ubase com.norrotia.libpro com.norrotia.pushsdk com.norrotia.libprotocol com.norrotia.channelgraysdk com.dorlario.windvane com.dorlario.engine com.dorlario.whiteboard com.dorlario.lego com.dorlario.zml com.dorlario.sync com.dorlario.container com.dorlario.jsui"
pkgs="$pkgs "$(grep -rhoE '^import ([a-z0-9_]+\.)+R2?(\.[a-z]+)?;' "$T/src" | sed -E 's/^import //; s/\.R2?(\.[a-z]+)?;$//' | sort -u || true)
resargs=(-S src/main/res)
# Each part keeps its resources in src/main/res-PART (overlays of src/main/res).
for d in src/main/res-*/; do [ -d "$d" ] && resargs+=(-S "${d%/}"); done
ASSETS=; [ -d src/main/assets ] && ASSETS=1
for aar in "$T"/aar/*/; do
  if [ -f "$aar/AndroidManifest.xml" ]; then
    p=$(grep -oE 'package="[^"]+"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    pkgs="$pkgs $p"
  fi
  [ -d "$aar/res" ] && resargs+=(-S "$aar/res")
done
extra=$(for p in $pkgs; do case " $given com.norrotia.course " in *" $p "*) ;; *) echo "$p";; esac; done | sort -u | paste -sd: -)
mkdir -p "$T/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${resargs[@]}" ${ASSETS:+-A src/main/assets} \
  -I "$FRAMEWORK" -J "$T/r" -F "$T/resources.ap_" --extra-packages "$extra"
# R2 (ButterKnife) is R under another name.
for r in "$T"/r/com/norrotia/course/R.java; do
  sed -e 's/public final class R /public final class R2 /; s/private R() *{/private R2() {/' "$r" > "${r%R.java}R2.java"
done
cp -r "$T/r/." "$T/src/"

cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=com.norrotia.course
PROPS
