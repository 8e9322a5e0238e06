#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars and target/test-aars: their classes go onto the
# main and test class paths, their res/ and manifest packages go to aapt, which makes R and the
# resources.ap_ that Robolectric reads.  Usage: android-resources.sh <target dir>
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
unpacked=$target/aars-unpacked
rm -rf "$unpacked"
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack() { # <aar> <class output dir>
  local dir=$unpacked/$(basename "$1" .aar)
  unzip -q -o "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
  done
  echo "$dir"
}

packages=(); res=()
for aar in "$target"/aars/*/*.aar; do
  dir=$(unpack "$aar" "$target/classes")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  if [ -d "$dir/res" ]; then
    # aapt v1 doesn't know the <id name="x"/> tag.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$dir/res")
  fi
done
for aar in "$target"/test-aars/*/*.aar; do
  unpack "$aar" "$target/test-classes" >/dev/null
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
