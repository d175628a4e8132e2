#!/bin/bash
# Compiles the app's res/ (and the AARs' res/ as overlays) with Debian's aapt into
# target/resources.ap_ and writes R.java for the app and for every package whose R the code imports.
# usage: aapt.sh <src/main> <dir of copied AARs> <target dir>
set -euo pipefail
main=$1; aars=$2; target=$3
fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$fw" ]; then
  echo "aapt.sh: needs Debian's aapt and android-framework-res (apt-get install -y aapt android-framework-res)" >&2
  exit 1
fi
gen=$target/generated-sources/aapt
rm -rf "$gen"; mkdir -p "$gen"
res=(-S "$main/res")
pkgs=(cn.feisu1229.erciyuanmanhkong com.sollalix.zhuishushenqi com.peltario.epubreader)
for a in "$aars"/*.aar; do
  [ -f "$a" ] || continue
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$a")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
assets=()
if [ -d "$main/assets" ]; then assets=(-A "$main/assets"); fi
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" -I "$fw" \
  "${res[@]}" "${assets[@]}" -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"
