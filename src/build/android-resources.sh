#!/bin/bash
# Run by Maven in generate-sources (pom.xml): unpacks the AARs that maven-dependency-plugin copied
# to target/aars and target/test-aars, builds the bundled vocabulary database into target/assets,
# and runs Debian's aapt over the app's and the AARs' resources. It writes target/resources.ap_ (read by Robolectric
# through src/test/resources/com/android/tools/test_config.properties) and the androidx R classes;
# the app's own R.java stays as committed.
set -euo pipefail
T=target
rm -rf $T/aar $T/assets $T/generated-sources/aapt
mkdir -p $T/aar $T/assets $T/generated-sources/aapt $T/classes $T/test-classes

sqlite3 $T/assets/Preguntas.sqlite < src/main/sql/Preguntas.sql

res=()
pkgs=()
for aar in $T/aars/*.aar; do
    d=$T/aar/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then
        unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*'
    fi
    if [ -s "$d/R.txt" ]; then
        pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
    if [ -d "$d/res" ]; then
        # aapt 1 rejects <id name="x"/> in values files.
        find "$d/res" -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
        res+=(-S "$d/res")
    fi
done

# The AARs that only the tests use (Robolectric's androidx.test) go to the test classes.
for aar in $T/test-aars/*.aar; do
    if [ ! -f "$T/aars/$(basename "$aar")" ]; then
        unzip -q -o -d $T/test-classes "$aar" classes.jar
        unzip -q -o $T/test-classes/classes.jar -d $T/test-classes
        rm $T/test-classes/classes.jar
    fi
done

extra=$(IFS=:; echo "${pkgs[*]:1}")
aapt package -f -m --auto-add-overlay --non-constant-id \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A $T/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/aapt --custom-package "${pkgs[0]}" --extra-packages "$extra" \
    -F $T/resources.ap_
