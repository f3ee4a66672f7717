#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, res/ to aapt2), then compiles and links
# the app's resources with Debian's aapt2 against the API 29 framework-res.apk: the resource package,
# R.java for the app, for every package the code imports R from and for every AAR's own package,
# and Robolectric's test_config.properties.
set -euo pipefail
target=$1 app=$2
root=$(pwd)
framework=/usr/share/android-framework-res/framework-res.apk
# packages whose R the code imports
code_packages="com.beldavio.common com.beldavio.harvest com.beldavio.journey com.beldavio.jpush com.beldavio.login com.beldavio.main com.beldavio.mindfulness com.beldavio.mycommon com.beldavio.pay com.beldavio.punchclock com.beldavio.user com.beldavio.video com.beldavio.web com.example.msc unnamed"
mkdir -p "$target/aar" "$target/classes" "$target/res-flat" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
# a cleaned target/classes gets the AAR classes again
stamp="$target/classes/.aar-classes"
[ -f "$stamp" ] || rm -rf "$target"/aar/*
packages=""
overlays=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
    # Kotlin finds a library's top-level functions (e.g. core-ktx's addTextChangedListener) through its
    # META-INF/*.kotlin_module, so those files come along.
    [ -f "$dir/classes.jar" ] && { unzip -q -o "$dir/classes.jar" 'META-INF/*.kotlin_module' -d "$target/classes" 2>/dev/null || true; }
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*'; done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      aapt2 compile --dir "$dir/res" -o "$target/res-flat/$name.zip"
    fi
  fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages="$packages:$pkg"
  [ -f "$target/res-flat/$name.zip" ] && overlays+=(-R "$target/res-flat/$name.zip")
done
touch "$stamp"
rm -f "$target/res-flat/app.zip"
aapt2 compile --dir "$root/src/main/res" -o "$target/res-flat/app.zip"
extra=$(echo "$code_packages" | tr ' ' ':')$packages
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt2 link -o "$target/resources.ap_" -I "$framework" --manifest "$root/src/main/AndroidManifest.xml" \
  --auto-add-overlay --no-version-vectors --java "$target/generated-sources/r" --extra-packages "$extra" \
  "${assets[@]}" "$target/res-flat/app.zip" "${overlays[@]}"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$app
PROPS
