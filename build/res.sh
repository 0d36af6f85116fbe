#!/usr/bin/env bash
# Unpacks the support AARs (classes onto the class path, res/ for aapt), makes R with aapt and the resource apk
# that Robolectric reads, builds the native library stand-ins in stubs/native, and makes the server stand-in's TLS
# key pair and the trust store the tests are given (target/tls).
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
# TLS for the server stand-in's https listener: a key pair whose certificate names every host in stubs/host/hosts
# (tls/server.p12) and a trust store holding that certificate (tls/trust.p12), which surefire's argLine gives the tests.
kt() { local o; o=$("$J/bin/keytool" "$@" 2>&1) || { echo "$o" >&2; return 1; }; }
if [ ! -f "$T/tls/trust.p12" ] || [ "$B/stubs/host/hosts" -nt "$T/tls/trust.p12" ]; then
  rm -rf "$T/tls"; mkdir -p "$T/tls"
  san=$(sed 's/#.*//' "$B/stubs/host/hosts" | tr -s ' \t' '\n' | grep -v -e '^$' -e '^127\.0\.0\.1$' | sed 's/^/dns:/' | paste -sd,)
  kt -genkeypair -keystore "$T/tls/server.p12" -storetype PKCS12 -storepass standin -alias server \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=server-stand-in -ext "SAN=$san"
  kt -exportcert -keystore "$T/tls/server.p12" -storepass standin -alias server -file "$T/tls/server.crt"
  kt -importcert -noprompt -keystore "$T/tls/trust.p12" -storetype PKCS12 -storepass standin -alias server \
    -file "$T/tls/server.crt"
fi
