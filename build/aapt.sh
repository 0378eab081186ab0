#!/bin/sh
# Compiles the app's resources with Debian's aapt against the AARs that Maven copied to
# target/aars: unpacks each AAR, puts its classes where javac and surefire see them, and writes
# an R class for every package into target/generated-sources/r. The test AARs in target/test-aars
# give only their classes, to the tests.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
for aar in $T/test-aars/*.aar; do
    unzip -p "$aar" classes.jar > $T/aar/test.jar
    unzip -qo $T/aar/test.jar -d $T/test-classes
done
RES="" PACKAGES=""
for aar in $T/aars/*.aar; do
    d=$T/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    unzip -qo "$d/classes.jar" -d $T/classes
    if [ -d "$d/res" ]; then
        # Debian's aapt rejects <id name="x"/> in values files
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        RES="$RES -S $d/res"
    fi
    PACKAGES="$PACKAGES:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r --extra-packages "${PACKAGES#:}" -F $T/resources.ap_
# The first-commit R.java files of these two packages are the ones compiled
rm $T/generated-sources/r/com/lanletro/anglicanhymnal/R.java \
    $T/generated-sources/r/androidx/lifecycle/viewmodel/savedstate/R.java
