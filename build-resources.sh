#!/bin/sh
# Links the app's resources with Debian's aapt, unpacks the AARs' classes and builds the assets.
# Usage: build-resources.sh <build dir> <framework-res.apk>
set -e
B="$1"; FRAMEWORK="$2"; ROOT=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$B/aar" "$B/classes" "$B/generated-sources/r" "$B/assets" "$B/test-classes/com/android/tools"
RES="-S $ROOT/src/main/res"; PKGS=""
for f in "$B"/aars/*.aar; do
  n=$(basename "$f" .aar); d="$B/aar/$n"
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$f" -d "$d"; }
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$B/classes" -x 'META-INF/*'
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES="$RES -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    PKGS="$PKGS${PKGS:+:}$p"
  fi
done
cp -r "$ROOT/src/main/assets/." "$B/assets/"
rm -f "$B/assets/dnd35.sandg"
sqlite3 "$B/assets/dnd35.sandg" < "$ROOT/src/main/db/dnd35.sql"
aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" $RES \
  -A "$B/assets" -I "$FRAMEWORK" -J "$B/generated-sources/r" -F "$B/resources.ap_" \
  --extra-packages "$PKGS"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_merged_assets=$B/assets
android_custom_package=com.jalridor.apps.ddfive
P
