#!/bin/sh
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied
# every AAR of the dependency tree to target/aars. It
#  1. unzips each AAR and puts its classes.jar (+ libs/*.jar) into target/classes;
#  2. runs Debian's aapt (v1) over the app's res and every AAR's res: R.java for the app and
#     every library package, and the resource apk target/app.ap_ for Robolectric;
#  3. writes Robolectric's com/android/tools/test_config.properties.
set -eu
cd "$(dirname "$0")"
T=target
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
S=""; A=""; PKGS=""
if [ -d src/main/assets ]; then A="-A src/main/assets"; fi
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  if [ -d "$d/res" ]; then
    S="$S -S $d/res"
    # aapt2-only syntax that aapt v1 rejects
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)" */>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#\(<attr name="android:[^"]*"\) format="[^"]*"#\1#g' {} +
  fi
  if [ -d "$d/assets" ]; then A="$A -A $d/assets"; fi
  if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
    PKGS="$PKGS:$(pkg "$d/AndroidManifest.xml")"
  fi
done
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $S $A \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${PKGS#:}" -J $T/generated-sources/r -F $T/app.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=$(pkg src/main/AndroidManifest.xml)
EOT
