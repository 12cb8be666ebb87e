#!/bin/bash
# Copies the sources that are in the build (all of src/main/java but the files named in
# build/excluded.txt), unpacks the AAR dependencies (classes into the class dir, res for aapt),
# then compiles the resources with aapt into R.java and an APK of resources that Robolectric reads.
set -euo pipefail
T=${1:-target}
mkdir -p $T/classes $T/generated-sources/r $T/generated-test-resources/com/android/tools $T/aar-x
rm -rf $T/java-src && mkdir -p $T/java-src
EX=$(grep -v '^\s*#' build/excluded.txt | sed '/^\s*$/d')
(cd src/main/java && find . -type f | sed 's|^\./||') | while read -r f; do
  skip=
  while read -r e; do
    [ -n "$e" ] || continue
    case "$f" in "$e"|"${e%/}"/*) skip=1; break;; esac
  done <<< "$EX"
  [ -n "$skip" ] || { mkdir -p "$T/java-src/$(dirname "$f")"; cp "src/main/java/$f" "$T/java-src/$f"; }
done
S_ARGS=(-S src/main/res)
PKGS=(galbedex.lib)
for aar in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
    # aapt reads <item type="id"> where newer AARs write <id>
    [ -d "$d/res/values" ] && sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' "$d"/res/values/*.xml
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    S_ARGS+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -A src/main/assets "${S_ARGS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$EXTRA" -F $T/resources.ap_

cat > $T/generated-test-resources/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=xyz.talvenor.shakeshare
P
