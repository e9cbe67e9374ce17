#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by maven-antrun-plugin from the project root.
#   main: unpack the AARs that maven-dependency-plugin copied to target/aar, put their classes into
#         target/classes, and let aapt make R.java and target/resources.ap_ from src/main/res and theirs.
#   test: put the test AARs' classes into target/test-classes, write Robolectric's test_config.properties,
#         the hosts file and the TLS certificate of the server stand-ins (stubs/server).
set -euo pipefail
T=$PWD/target

unpack() { # $1 = folder of .aar files, $2 = classes folder
  local aar d j
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    d=${aar%.aar}
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      # exit 11: nothing but META-INF in the jar (an umbrella AAR)
      [ -f "$j" ] && { unzip -qo "$j" -d "$2" -x 'META-INF/*' || [ $? = 11 ]; }
    done
  done
  return 0
}

if [ "$1" = main ]; then
  unpack "$T/aar" "$T/classes"
  res=(-S src/main/res) pkgs=()
  for d in "$T"/aar/*/; do
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  done
  mkdir -p "$T/generated-sources/r"
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$T/generated-sources/r" -F "$T/resources.ap_"
else
  unpack "$T/test-aar" "$T/test-classes"
  mkdir -p "$T/test-classes/com/android/tools" "$T/tmp"
  cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.brivetec.emusicplayer
EOF
  echo "127.0.0.1 localhost downloads.example www.googleapis.com videos.example img.youtube.com" > "$T/hosts"
  if [ ! -f "$T/stub-trust.p12" ]; then
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=downloads.example \
      -ext SAN=dns:downloads.example,dns:www.googleapis.com -storetype PKCS12 \
      -keystore "$T/stub-tls.p12" -storepass changeit -keypass changeit
    keytool -exportcert -alias stub -keystore "$T/stub-tls.p12" -storepass changeit -file "$T/stub.cer"
    keytool -importcert -noprompt -alias stub -file "$T/stub.cer" -storetype PKCS12 \
      -keystore "$T/stub-trust.p12" -storepass changeit
  fi
fi
