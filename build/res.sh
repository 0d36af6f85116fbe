#!/usr/bin/env bash
# Unpacks the support AARs (classes onto the class path, res/ for aapt), makes R with aapt and the resource apk
# that Robolectric reads, and builds the native library stand-ins in stubs/native.
set -euo pipefail
T=$1; B=$(cd "$T/.." && pwd)
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aar-res" "$T/generated-sources/r" "$T/native"
RES=(); PKGS=(io.rong.imkit res com.cmcm.adsdk)
for a in "$T"/aar/*.aar; do
  n=$(basename "$a" .aar); d="$T/aar-res/$n"
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -q -o "$a" 'res/*' AndroidManifest.xml classes.jar -d "$d" 2>/dev/null || true
    if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$T/classes" -x "META-INF/*" || [ $? = 11 ]; fi
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res"); PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
  fi
done
for a in "$T"/test-aar/*.aar; do
  [ -e "$a" ] || continue; unzip -p "$a" classes.jar > "$T/tmp.jar" && { unzip -q -o "$T/tmp.jar" -d "$T/test-classes" -x "META-INF/*" || [ $? = 11 ]; }
done
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
extra=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${RES[@]}" "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=com.evdatra.peonlinebox.mcmultiplayer
P
J=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
for c in "$B"/stubs/native/*.c; do
  [ -e "$c" ] || continue
  gcc -shared -fPIC -O1 -I"$J/include" -I"$J/include/linux" -o "$T/native/lib$(basename "$c" .c).so" "$c"
done
