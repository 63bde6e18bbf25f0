#!/bin/bash
# Unpacks the AARs' classes into target/classes and compiles all resources with aapt into R.java and a resource APK.
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/generated-sources/r $T/classes/com/android/tools
RES="-S src/main/res"
PKGS=""
for a in $T/aars/*.aar; do
  d=$T/aars/$(basename $a .aar); rm -rf $d; mkdir -p $d; unzip -q -o $a -d $d
  [ -f "$d/classes.jar" ] && (cd $T/classes && unzip -o -q "../../$d/classes.jar" -x 'META-INF/*' || true)

  case $(basename $d) in androidx.core.*)   # its resources repeat support-compat's: only its R is made
    PKGS="$PKGS:androidx.core"; continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A $d/res)" ]; then
    RES="$RES -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    PKGS="$PKGS:$p"
  fi
done
ASSETS=""; [ -d src/main/assets ] && ASSETS="-A src/main/assets"   # fonts the code loads by path
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml $RES $ASSETS \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  -F $T/resources.ap_ --extra-packages "${PKGS#:}"
cat > $T/classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.cydarel.ajancy.driver
P
