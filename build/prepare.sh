#!/usr/bin/env bash
# Android half of the build, run by Maven (exec-maven-plugin) at generate-sources:
#  - puts the classes of the AARs that Maven copied to target/aars on the class paths
#    (main ones into target/classes, test-only ones into target/test-aar-classes);
#  - links src/main/res with every AAR's res/ through Debian's aapt into target/resources.ap_,
#    and writes R.java for com.mimerex and for each AAR's package;
#  - writes com/android/tools/test_config.properties, from which Robolectric reads the app.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/aar" "$t/classes" "$t/test-aar-classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

unpack() { # aar file, dir for its classes
  local name; name=$(basename "$1" .aar)
  local dir=$t/aar/$name
  if [[ ! -d $dir ]]; then
    mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
  fi
  [[ -f $dir/classes.jar ]] && unzip -q -o "$dir/classes.jar" -d "$2"
  rm -rf "$2/META-INF"; return 0
}

res_args=() packages=()
for aar in "$t"/aars/main/*.aar; do
  [[ -e $aar ]] || continue
  unpack "$aar" "$t/classes"
  dir=$t/aar/$(basename "$aar" .aar)
  if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then res_args+=(-S "$dir/res"); fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [[ -n $pkg ]] && packages+=("$pkg")
done
for aar in "$t"/aars/test/*.aar; do
  [[ -e $aar && ! -e $t/aars/main/$(basename "$aar") ]] || continue
  unpack "$aar" "$t/test-aar-classes"
done

bash "$base/build/public-xml.sh"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  -I "$framework" \
  -J "$t/generated-sources/r" \
  ${extra:+--extra-packages "$extra"} \
  -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.mimerex
PROPS
