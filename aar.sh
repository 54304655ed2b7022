#!/bin/bash
# Run by Maven before compiling. Unpacks the AARs that it copied to target/aar: their classes go to
# target/classes, so they are on the class path; Debian's aapt links their res/ with the app's own,
# writes R for fr.taltetro.dds and for each library package, and the resource apk that Robolectric
# reads (src/test/resources/com/android/tools/test_config.properties).
set -e
cd target/aar
res=() packages=()
for aar in *.aar; do
    dir=${aar%.aar}
    mkdir -p "$dir" ../classes
    (cd "$dir" && jar xf "../$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd ../classes && jar xf "../aar/$jar")
    done
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "target/aar/$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
cd ../..
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    --custom-package fr.taltetro.dds --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F target/resources.ap_
