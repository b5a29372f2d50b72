#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied (args: their folder, the resource APK to
# write), puts their classes on the class path, and compiles the app's resources with theirs into
# R sources and the resource APK that Robolectric reads.
set -e
aars=$1
apk=$2
target=$(dirname "$apk")
res=(-S src/main/res)
packages=()
for scope in main test; do
    out=$target/classes
    [ $scope = test ] && out=$target/test-classes
    mkdir -p "$out"
    for aar in "$aars/$scope"/*.aar; do
        name=$(basename "$aar" .aar)
        [ $scope = test ] && [ -f "$aars/main/$name.aar" ] && continue
        dir=$aars/unpacked/$name
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
        done
        if [ $scope = main ] && [ -d "$dir/res" ]; then
            # Debian's aapt rejects <id name="x"/> in values.
            find "$dir/res" -path '*values*' -name '*.xml' \
                -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
            res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$apk"
