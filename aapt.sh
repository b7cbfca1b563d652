#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes in
# target/classes, and links the app's and the AARs' resources with aapt into R and resources.ap_.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes generated-sources/r test-classes/com/android/tools
res=() packages=com.obravik.share.contact
for aar in aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
done
aapt package -f -m --auto-add-overlay --rename-manifest-package com.obravik.share.contact \
    -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" \
    -J generated-sources/r -F resources.ap_
echo "android_resource_apk=$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
