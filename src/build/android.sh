#!/usr/bin/env bash
# Does for Maven what the Android build does: unpacks each AAR (its classes into target/classes,
# the test AARs' into target/test-classes), builds R and the resource package with Debian's aapt
# from the app's, the stubs' and the AARs' resources, and tells Robolectric where they are.
set -e
cd "$(dirname "$0")/../.."
top=$PWD
res=() packages=()
for scope in main test; do
    classes=target/classes
    [ $scope = test ] && classes=target/test-classes
    mkdir -p $classes
    for aar in $(cd target/aar/$scope && find . -name '*.aar' | sort); do
        dir=target/aar-unpacked/${aar%.aar}
        # A main AAR also stands among the test ones: it is unpacked once, for main.
        if [ $scope = test ] && [ -f target/aar/main/$aar ]; then continue; fi
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo target/aar/$scope/$aar -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d $classes
        done
        [ $scope = main ] || continue
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    done
done
mkdir -p target/generated-sources/r
extra=$(printf "%s\n" "${packages[@]}" ja.burhanrashid52.photoeditor | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res -S stubs/res "${res[@]}" -A src/main/assets -A stubs/assets \
    --extra-packages "$extra" -J target/generated-sources/r -F target/resources.ap_
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_resource_apk=$top/target/resources.ap_
android_custom_package=com.elnora.textgramwriteonwalls
PROPS
