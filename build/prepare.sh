#!/usr/bin/env bash
# Unpacks the AARs onto the class paths and makes R (and the resource pack Robolectric reads) with Debian's aapt.
# Called by Maven (exec-maven-plugin, generate-sources) with the build folder as its argument.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$root/target}
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/aar-unpacked"

# (a) each AAR: unzip it, and put its classes.jar and libs/*.jar into the classes folder of its scope
for scope in main test; do
  dest=$target/classes; [ "$scope" = test ] && dest=$target/test-classes
  for aar in "$target/aars/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    dir=$target/aar-unpacked/$scope/$(basename "$aar" .aar)
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -q -o "$jar" -d "$dest" -x 'META-INF/*' || [ $? -eq 11 ]
      done
    fi
  done
done

# (b) aapt: R for the app's package, com.veldalor.staff, and the support libraries; the .ap_ for Robolectric
ap=$target/resources.ap_
newest=$(find "$root/src/main/res" "$root/src/main/assets" "$root/src/main/AndroidManifest.xml" "$0" "$target/aars" -newer "$ap" 2>/dev/null | head -1 || true)
if [ ! -f "$ap" ] || [ -n "$newest" ] || [ ! -d "$target/generated-sources/r/com" ]; then
  args=(-S "$root/src/main/res")
  [ -d "$root/src/main/assets" ] && args+=(-A "$root/src/main/assets")
  pkgs=com.veldalor.staff
  for dir in "$target"/aar-unpacked/main/*; do
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    args+=(-S "$dir/res"); pkgs=$pkgs:$pkg
  done
  rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
  aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
    -J "$target/generated-sources/r" -F "$ap" "${args[@]}" --extra-packages "$pkgs"
fi
