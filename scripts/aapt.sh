#!/bin/bash
# Unpacks the AARs that Maven copied into target/aars and runs Debian's aapt over the app's and the
# libraries' resources: it writes the R classes and the resource apk that Robolectric loads.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $FRAMEWORK ]; then
    SUDO=$(command -v sudo || true)
    $SUDO apt-get install -y aapt android-framework-res || { $SUDO apt-get update && $SUDO apt-get install -y aapt android-framework-res; }
fi
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aapt $T/aars/x
RES=()
PKGS=()
unpack() { # aar, classes dir
    local dir=$T/aars/x/$(basename "$1" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null
    done
    UNPACKED=$dir
}
for aar in $T/aars/full/*.aar; do
    unpack "$aar" $T/classes
    if [ -d "$UNPACKED/res" ]; then
        find "$UNPACKED/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
        RES+=(-S "$UNPACKED/res")
    fi
    if [ -s "$UNPACKED/R.txt" ]; then
        PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$UNPACKED/AndroidManifest.xml" | head -1))
    fi
done
for aar in $T/aars/classes-only/*.aar; do
    unpack "$aar" $T/classes
    if [ -s "$UNPACKED/R.txt" ]; then
        PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$UNPACKED/AndroidManifest.xml" | head -1))
    fi
done
for aar in $T/aars/test/*.aar; do
    [ -f "$aar" ] && unpack "$aar" $T/test-classes
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
    -S src/main/res "${RES[@]}" --extra-packages "$EXTRA" \
    -J $T/generated-sources/r -F $T/aapt/resources.ap_
