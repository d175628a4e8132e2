#!/bin/bash
# Unpacks each AAR in $1 and extracts its classes.jar (and libs/*.jar) into $2.
set -euo pipefail
src=$1; dest=$2; mkdir -p "$dest"
for a in "$src"/*.aar; do
  [ -f "$a" ] || continue
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$a")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$dest" && jar xf "$j"); fi
  done
done
rm -f "$dest/META-INF/MANIFEST.MF"
