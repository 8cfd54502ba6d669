#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class paths and makes R and the resource apk with Debian's aapt.
# Usage: android-resources.sh <project dir> <target dir>
set -euo pipefail
base=$1; target=$2
aar=$target/aar; exploded=$aar/exploded
mkdir -p "$exploded" "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/android/assets"

unpack() { # <aar> <class dir>
  local name dir
  name=$(basename "$1" .aar); dir=$exploded/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; unzip -qo "$1" -d "$dir"
    # constraintlayout 2.x declares android: attributes with a format, which aapt refuses
    [ -d "$dir/res/values" ] && sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' "$dir/res/values/values.xml"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -x "META-INF/*" -d "$2" 2>/dev/null || { rc=$?; [ $rc -eq 1 ] || [ $rc -eq 11 ]; }
  done
}
for f in "$aar"/main/*.aar; do unpack "$f" "$target/classes"; done
for f in "$aar"/test/*.aar; do [ -f "$f" ] && unpack "$f" "$target/test-classes"; done

args=(-S "$base/src/main/res"); pkgs=()
for f in "$aar"/main/*.aar; do
  dir=$exploded/$(basename "$f" .aar)
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-crunch --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  "${args[@]}" -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/android/resources.ap_"

conf=$target/test-classes/com/android/tools
mkdir -p "$conf"
cat > "$conf/test_config.properties" <<CONF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/android/resources.ap_
android_merged_assets=$target/android/assets
android_custom_package=cn.pelrino.spectrum
CONF
