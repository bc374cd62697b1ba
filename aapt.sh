#!/bin/bash
# Generates R.java and the resource apk from src/main/res and the AARs' res, and unpacks the AARs'
# classes into target/classes (Maven puts no AAR on a class path).
set -e
T="$1"
cd "$(dirname "$0")"
mkdir -p "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
RES=(-S src/main/res)
for a in "$T"/aar/*.aar; do
  d="${a%.aar}"; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -qo "$a" 'classes.jar' 'res/*' 'libs/*' 2>/dev/null || true)
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$T/classes" && unzip -qo "$j" -x 'META-INF/*')
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:android.support.constraint:android.support.compat:android.support.coreui:android.support.fragment:com.facebook.shimmer:ly.img.android:com.my.photosdk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=asdwfeger.gh.dsasa\n' "$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > "$T/test-classes/com/android/tools/test_config.properties"
