#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs' classes, links the Android resources with aapt2
# (keeping the numeric ids that com.galvafen.sdk.p.R$* hold) and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")"
pkg=com.priravex.cwct.galvafen
out=target
mkdir -p $out/aapt $out/generated-sources/r $out/test-config/com/android/tools $out/classes

for aar in $out/aar/lib/*.aar; do
    [ -e "$aar" ] || continue
    rm -rf $out/aapt/aar && mkdir -p $out/aapt/aar
    unzip -qo "$aar" classes.jar -d $out/aapt/aar 2>/dev/null || continue
    unzip -qo $out/aapt/aar/classes.jar -d $out/classes -x 'META-INF/*' 2>/dev/null || true
done

for type in anim attr color drawable id layout style; do
    sed -nE 's/.*public static final int ([A-Za-z0-9_]+) = ([0-9]+);.*/\1 \2/p' "src/main/java/com/galvafen/sdk/p/R\$$type.java" |
        while read -r name value; do printf '%s:%s/%s = 0x%08x\n' $pkg $type "$name" "$value"; done
done > $out/aapt/stable-ids.txt

aapt2 compile --dir src/main/res -o $out/aapt/res.zip
aapt2 link -o $out/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml -A src/main/assets --java $out/generated-sources/r \
    --extra-packages android.support.v4 --stable-ids $out/aapt/stable-ids.txt $out/aapt/res.zip

base=$(pwd)
cat > $out/test-config/com/android/tools/test_config.properties <<EOF
android_resource_apk=$base/$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=$pkg
EOF
