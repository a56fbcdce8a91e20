#!/usr/bin/env bash
# Links the app's and the AARs' resources with Debian's aapt (v1): R classes into $OUT/generated-sources/r,
# a resource APK for Robolectric, and the AARs' classes into $OUT/classes. Run by the pom (generate-sources).
set -euo pipefail
BASE=$1; OUT=$2
AARS=$OUT/aars; UNPACK=$OUT/aar-unpacked; GEN=$OUT/generated-sources/r
rm -rf "$UNPACK" "$GEN"; mkdir -p "$UNPACK" "$GEN" "$OUT/classes" "$OUT/test-classes/com/android/tools"
RES=(); PKGS=()
for aar in "$AARS"/*.aar; do
  [ -e "$aar" ] || continue
  d=$UNPACK/$(basename "$aar" .aar); mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$OUT/classes" -x 'META-INF/*' >/dev/null
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    grep -rl '<id name=' "$d/res" 2>/dev/null | xargs -r sed -i 's/<id name=/<item type="id" name=/g' || true
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]:-}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES[@]}" $([ -d "$BASE/src/main/assets" ] && echo -A "$BASE/src/main/assets") \
  -I /usr/share/android-framework-res/framework-res.apk -J "$GEN" ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$OUT/resources.ap_"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
PROPS
