#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to <target>/aars,
# puts their classes on the classpath (<target>/classes), makes the R classes of the app and of
# each AAR with Debian's aapt, packs the resource file Robolectric reads, writes Robolectric's
# test_config.properties and builds the tiny NativeImageProcessor library (stubs/native).
set -euo pipefail
target=$1 framework=$2
cd "$(dirname "$0")"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" \
    "$target/generated-sources/r" "$target/native"
res=(-S src/main/res) packages=()
for aar in "$target"/aars/*.aar; do
    dir=$target/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
    [ -d "$dir/res" ] || continue
    # aapt v1 rejects <id name="x"/> in values: write it as an id item
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$dir/res")
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/app.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.dalladex.photosuiteditor
PROPS
gcc -shared -fPIC -o "$target/native/libNativeImageProcessor.so" stubs/native/NativeImageProcessor.c
