#!/bin/bash
# Unpacks the AARs that Maven copied into target/aars, links their resources with the app's own
# through Debian's aapt (R for the app and every library package), and lists their jars.
set -e
cd "$(dirname "$0")/.."
T=${1:-$PWD/target}
rm -rf $T/aar $T/generated-sources/r && mkdir -p $T/aar $T/generated-sources/r $T/test-config/com/android/tools
RES=() PKGS=() JARS=()
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && JARS+=("$d/classes.jar")
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && JARS+=("$j"); done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # Debian's aapt rejects <id name=".."/>; the same id as an item links.
    grep -rl '<id name=' "$d/res" | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
    RES+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
done
FW=/usr/share/android-framework-res/framework-res.apk
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I $FW -J $T/generated-sources/r -F $T/app-res.apk \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
(IFS=:; echo "${JARS[*]}") > $T/aar-classpath.txt
(IFS=,; echo "${JARS[*]}") > $T/aar-classpath-list.txt
cat > $T/test-config/com/android/tools/test_config.properties <<P
android_resource_apk=$T/app-res.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.dorberia.women.bridal.dress.photo.editor
P
