#!/bin/sh
# Links the app's resources with Debian's aapt, unpacks the AARs' classes and builds the assets.
# Usage: build-resources.sh <build dir> <framework-res.apk>
set -e
B="$1"; FRAMEWORK="$2"; ROOT=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$B/aar" "$B/classes" "$B/generated-sources/r" "$B/assets" "$B/test-classes/com/android/tools"
RES="-S $ROOT/src/main/res"; PKGS=""
for f in "$B"/aars/*.aar; do
  n=$(basename "$f" .aar); d="$B/aar/$n"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"; fi
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$B/classes" -x 'META-INF/*'
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES="$RES -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    PKGS="$PKGS${PKGS:+:}$p"
  fi
done
for f in "$B"/test-aars/*.aar; do   # test-only AARs (Robolectric's): classes for the tests
  if [ ! -f "$B/aars/$(basename "$f")" ]; then
    unzip -p "$f" classes.jar > "$B/t.jar" && unzip -qo "$B/t.jar" -d "$B/test-classes" -x 'META-INF/*'
  fi
done
cp -r "$ROOT/src/main/assets/." "$B/assets/"
rm -f "$B/assets/dnd35.sandg"
cat "$ROOT"/src/main/db/*.sql | sqlite3 "$B/assets/dnd35.sandg"
aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" $RES \
  -A "$B/assets" -I "$FRAMEWORK" -J "$B/generated-sources/r" -F "$B/resources.ap_" \
  --extra-packages "$PKGS"
# com.jalridor.apps.ddfive.Manifest is the app's own class, holding the same permission name
rm -f "$B/generated-sources/r/com/jalridor/apps/ddfive/Manifest.java"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_merged_assets=$B/assets
android_custom_package=com.jalridor.apps.ddfive
P
