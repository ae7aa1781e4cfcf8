#!/usr/bin/env bash
# Runs in generate-sources, after maven-dependency-plugin has copied the AARs (copy-dependencies).
#  1. unzips every AAR's classes.jar (+ libs/*.jar) into target/classes (main AARs)
#     or target/test-classes (test-scope AARs such as androidx.test:monitor)
#  2. links app + AAR resources with Debian's aapt -> target/resources.ap_ and R.java
#     for the app package and every AAR package (--extra-packages)
#  3. writes com/android/tools/test_config.properties for Robolectric's binary resources mode
set -euo pipefail
BASE=$(cd "${1:-.}" && pwd)
APP_PACKAGE=${2:-graph.dev.ipath}
T=$BASE/target
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r
CFG_DIR=$T/generated-test-resources/robolectric/com/android/tools
MANIFEST=$BASE/src/main/AndroidManifest.xml
APK=$T/resources.ap_

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing" >&2; exit 1; }

# maven-dependency-plugin cannot unpack .aar (plexus-archiver: "No such archiver: 'aar'"),
# so it only copies them to target/aar-files/{main,test}; explode them here.
explode_aars() { # $1 = dir with *.aar files, $2 = dir to explode into (one subdir per AAR)
  rm -rf "$2"; mkdir -p "$2"
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    n=$(basename "$a" .aar); mkdir -p "$2/$n"; unzip -qo "$a" -d "$2/$n"
  done
  return 0
}
explode_aars "$T/aar-files/main" "$T/aars/main"
explode_aars "$T/aar-files/test" "$T/aars/test"

unpack_classes() { # $1 = dir of unpacked AARs, $2 = destination class dir
  mkdir -p "$2"
  for d in "$1"/*/; do
    [ -d "$d" ] || continue
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
    for j in "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
  done
  return 0
}
unpack_classes "$T/aars/main" "$T/classes"
unpack_classes "$T/aars/test" "$T/test-classes"

res_args=(-S "$BASE/src/main/res")
pkgs=()
for d in "$T"/aars/main/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "${d%/}/res"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$APP_PACKAGE" | paste -sd: -)

rm -rf "$GEN"; mkdir -p "$GEN" "$CFG_DIR"
asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" -J "$GEN" --extra-packages "$extra" -F "$APK"

cat > "$CFG_DIR/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
PROPS
echo "prepare-android: $(ls "$T"/aars/main | wc -l) main AARs, R packages: $APP_PACKAGE:$extra"
