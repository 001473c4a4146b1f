#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that copy-dependencies collected,
# puts their classes on the class path (target/classes) and runs aapt over the app's res and theirs,
# writing one R into every module package and every library package.
# Usage: prepare-android.sh <target dir> <app module packages, colon separated>
set -euo pipefail
target=$1; modules=$2
aars=$target/aars; out=$target/aar; classes=$target/classes
mkdir -p "$out" "$classes" "$target/generated-sources/r"
res_args=(); packages=$modules
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar); dir=$out/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes" -x "META-INF/*" 2>/dev/null || true
  for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes" -x "META-INF/*" 2>/dev/null || true; done
  # the old support library only serves ARouter's ActivityCompat calls; its attrs clash with androidx.core's
  case "$name" in support-compat-*) continue;; esac
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages=$packages:$pkg
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  --extra-packages "$packages" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
