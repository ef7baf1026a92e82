#!/bin/bash
# Unpacks the AARs on the given class path (classes into target/classes), compiles and links
# their resources and the app's with aapt2, and writes R.java for the app and library packages.
# Arguments: the AAR class path, the framework-res.apk to link against.
set -e
aars=$1
framework=$2
out=target/aar
mkdir -p "$out" target/classes target/aar-classes target/generated-sources/r
packages=com.autonavi.minimap.common:com.blm.videorecorder
links=()
for aar in ${aars//:/ }; do
    dir=$out/$(basename "$aar" .aar)
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd target/aar-classes && unzip -qo "$OLDPWD/$jar")
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$dir/res.zip"
        links+=(-R "$dir/res.zip")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    fi
done
cp -r target/aar-classes/. target/classes/
aapt2 compile --dir src/main/res -o target/app-res.zip
aapt2 link -o target/app.ap_ --manifest src/main/AndroidManifest.xml -I "$framework" \
    --auto-add-overlay --stable-ids src/main/stable-ids.txt --java target/generated-sources/r \
    --extra-packages "$packages" "${links[@]}" -R target/app-res.zip -A src/main/assets
