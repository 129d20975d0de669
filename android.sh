#!/bin/sh
# Run by Maven in generate-sources: unpacks the AARs that Maven copied into target/aar, puts their
# classes where javac and surefire look, and runs aapt once to make R and target/resources.ap_.
set -e
cd "$(dirname "$0")/target"
res=""; pkgs=""
for aar in aar/test/*.aar; do
  name=$(basename "$aar" .aar); dir=aar/unpacked/$name; out=test-classes
  [ -f "aar/main/$name.aar" ] && out=classes
  rm -rf "$dir"; mkdir -p "$dir" $out; unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $out
  done
  [ $out = classes ] || continue
  [ -d "$dir/res" ] && res="$res -S $dir/res"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
  pkgs="$pkgs${pkgs:+:}$pkg"
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res $res -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r --extra-packages "$pkgs" -F resources.ap_
# Robolectric reads the binary resources from here.
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_resource_apk=$PWD/resources.ap_
android_custom_package=elmemex.syrinet
END
