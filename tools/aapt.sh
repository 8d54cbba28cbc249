#!/usr/bin/env bash
# Puts the AARs that maven-dependency-plugin copied to target/aars on the class path (their
# classes.jar and libs/*.jar unzipped into target/classes, test-scoped ones into
# target/test-classes), then runs aapt over the app's resources and theirs: R for the app and
# each library package, and target/resources.ap_ that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/generated-sources/r" "$out/classes" "$out/test-classes"
res=(-S src/main/res)
packages=()
for aar in "$out"/aars/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  name=$(basename "$aar" .aar)
  dir="$out/aar/$name"
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  classes="$out/classes"
  [ "$scope" = test ] && classes="$out/test-classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  [ "$scope" = test ] && continue
  packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  # support-compat's resources all stand again in androidx.core, and aapt 1 refuses the enum
  # attributes that both define; its R is still made through --extra-packages.
  if [ -d "$dir/res" ] && [ "$name" != com.android.support.support-compat ]; then
    # aapt 1 wants <item type="id" name="x"/> where aapt 2 takes <id name="x"/>.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$dir/res")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
