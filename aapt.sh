#!/bin/sh
# Run by Maven before compiling: unpacks the aars that Maven copied to target/aars into the class
# folders, then has aapt make R (the app's, com.tb.zkmob's and each aar's) and target/resources.ap_.
set -e
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
RES="-S src/main/res"
PKGS=com.tb.zkmob
for aar in $T/aars/*/*.aar; do
    d=$T/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    out=$T/classes
    case "$aar" in $T/aars/test/*) out=$T/test-classes ;; esac
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $out
    done
    [ "$out" = $T/classes ] && [ -d "$d/res" ] || continue
    # aapt 1 knows no <id name="x"/>, which aapt2 allows
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
    RES="$RES -S $d/res"
    [ -s "$d/R.txt" ] && PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk $RES \
    --extra-packages $PKGS -J $T/generated-sources/r -F $T/resources.ap_
