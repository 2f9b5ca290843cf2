#!/usr/bin/env bash
# Called by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied, puts
# their classes into target/classes, and links src/main/res with their resources through Debian's
# aapt into target/resources.ap_. The library R classes go to target/generated-sources/r; the
# app's own R stays src/main/java/com/eldania/dcrrishlen/R.java.
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target/aar target/generated-sources/r
mkdir -p target/aar target/classes target/generated-sources/r
res=() pkgs=()
for f in target/aar-files/*.aar; do
    d=target/aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d target/classes -x 'META-INF/*' 2>/dev/null || true
    done
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ "$pkg" != androidx.appcompat ] && pkgs+=("$pkg")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_ \
    -J target/generated-sources/r --custom-package androidx.appcompat \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
