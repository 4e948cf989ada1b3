#!/bin/bash
# Puts the AARs' classes on the class paths, links all resources with aapt into R and an .ap_,
# builds the empty native library and writes Robolectric's test config.
set -e
T=target
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/android
RES="-S src/main/res"
PKGS=""
for kind in main test; do
    out=$T/classes
    [ $kind = test ] && out=$T/test-classes
    for aar in $T/aars/$kind/*.aar; do
        [ -e "$aar" ] || continue
        dir=$T/aar/$(basename "$aar" .aar)
        if [ ! -d "$dir" ]; then
            unzip -q -o "$aar" -d "$dir"
            for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
                [ -e "$jar" ] && unzip -q -o "$jar" -d $out -x 'META-INF/*'
            done
        fi
        [ $kind = test ] && continue
        [ -d "$dir/res" ] && RES="$RES -S $dir/res"
        if [ -s "$dir/R.txt" ]; then
            PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
        fi
    done
done
AP=$T/android/resources.ap_
if [ ! -f $AP ] || [ -n "$(find src/main/res src/main/assets src/main/AndroidManifest.xml -newer $AP | head -1)" ]; then
    rm -rf $T/generated-sources/r/*
    aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
        -I /usr/share/android-framework-res/framework-res.apk $RES -A src/main/assets \
        --extra-packages "${PKGS#:}" -J $T/generated-sources/r -F $AP
fi
[ -f $T/libNativeImageProcessor.so ] || gcc -shared -fPIC -o $T/libNativeImageProcessor.so stubs/NativeImageProcessor.c
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$AP
android_custom_package=com.telmelix.photo.effects.art
PROPS
