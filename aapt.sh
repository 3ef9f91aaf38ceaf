#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the unpacked AARs' classes on the class
# path and runs Debian's aapt to make R (the app's and each library's) and the resource package
# that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
t=target
gen=$t/generated-sources/r
mkdir -p "$gen" $t/classes $t/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=()
for a in $t/aars/*.aar; do
    d=${a%.aar}/
    if [ ! -d "$d" ]; then
        unzip -qo "$a" -d "$d"
        # aapt v1 reads ids only in the long form
        [ -d "$d"res ] && find "$d"res -name '*.xml' -path '*/values*' \
            -exec sed -i 's/<id name=/<item type="id" name=/' {} +
    fi
    for j in "$d"classes.jar "$d"libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d $t/classes -x 'META-INF/*' 2>/dev/null
    done
    [ -d "$d"res ] && res+=(-S "$d"res)
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -n 1)
    # androidx.cardview's R is kept in src/main/java, with its ids pinned by res/values/public.xml
    if [ -s "$d"R.txt ] && [ "$p" != androidx.cardview ]; then pkgs+=("$p"); fi
done
aapt package -f -m -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F $t/resources.ap_ \
    --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.tt.peoplespace
PROPS
