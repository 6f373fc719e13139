#!/usr/bin/env bash
# Android part of the Maven build (called by maven-antrun, see pom.xml).
#   main: puts every library AAR's classes on the class path (unzipped into the classes folder),
#         runs aapt over the app's res and the libraries' res: R.java (final ids) for the app
#         package and each library package, and app.ap_ (the resource package Robolectric reads).
#   test: puts the test-only AARs' classes into the test classes folder and writes
#         com/android/tools/test_config.properties, which tells Robolectric the manifest and app.ap_.
# Usage: android.sh main|test BUILD_DIR MANIFEST RES_DIR FRAMEWORK_APK APP_PACKAGE
set -euo pipefail; shopt -s inherit_errexit
mode=$1; build=$(realpath -m "$2"); manifest=$(realpath -m "$3"); res=$(realpath -m "$4")
framework=$5; pkg=$6
aars=$build/aar

# open_aar FILE: unzips the AAR (copied by maven-dependency-plugin) once; prints its folder.
open_aar() {
  local dir=$aars/open/$(basename "$1" .aar)
  if [ ! -d "$dir" ]; then
    rm -rf "$dir.tmp"; mkdir -p "$dir.tmp"; unzip -qo "$1" -d "$dir.tmp"; mv "$dir.tmp" "$dir"
  fi
  echo "$dir"
}

# unzip_aar DIR DEST: the AAR's classes.jar and libs/*.jar into DEST, once per build folder.
unzip_aar() {
  local dir=$1 dest=$2 name stamp jar
  name=$(basename "$dir"); stamp=$dest/META-INF/aar-unpacked/$name
  [ -e "$stamp" ] && return 0
  mkdir -p "$dest"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  mkdir -p "$(dirname "$stamp")"; touch "$stamp"
}

case "$mode" in
main)
  [ -f "$manifest" ] || { echo "android.sh: no manifest at $manifest" >&2; exit 1; }
  command -v aapt >/dev/null || { echo "android.sh: aapt missing (apt-get install aapt android-framework-res)" >&2; exit 1; }
  resargs=(); [ -d "$res" ] && resargs+=(-S "$res")
  packages=()
  for aar in "$aars"/main/*.aar; do
    dir=$(open_aar "$aar"); name=$(basename "$dir")
    unzip_aar "$dir" "$build/classes"
    lp=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    [ -n "$lp" ] && [ "$lp" != "$pkg" ] && packages+=("$lp")
    if [ -d "$dir/res" ]; then
      lres=$aars/res/$name
      if [ ! -d "$lres" ]; then
        # aapt (v1) cannot read two newer forms in the libraries' values: rewrite them.
        mkdir -p "$aars/res"; cp -r "$dir/res" "$lres.tmp"
        find "$lres.tmp" -path '*/values*/*.xml' -exec sed -i \
          -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
        mv "$lres.tmp" "$lres"
      fi
      resargs+=(-S "$lres")
    fi
  done
  extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
  gen=$build/generated-sources/r; tmp=$build/aapt-gen.tmp
  rm -rf "$tmp"; mkdir -p "$tmp" "$gen"
  aapt package -f -m --auto-add-overlay -M "$manifest" "${resargs[@]}" -I "$framework" \
    -J "$tmp" -F "$build/app.ap_" ${extra:+--extra-packages "$extra"}
  # Copy only changed R files so an unchanged R does not force a full recompile.
  (cd "$tmp" && find . -name '*.java') | while read -r f; do
    cmp -s "$tmp/$f" "$gen/$f" || { mkdir -p "$(dirname "$gen/$f")"; cp "$tmp/$f" "$gen/$f"; }
  done
  (cd "$gen" && find . -name '*.java') | while read -r f; do
    [ -f "$tmp/$f" ] || rm -f "$gen/$f"
  done
  rm -rf "$tmp"
  ;;
test)
  for aar in "$aars"/test/*.aar; do
    [ -f "$aars/main/$(basename "$aar")" ] || unzip_aar "$(open_aar "$aar")" "$build/test-classes"
  done
  cfg=$build/test-classes/com/android/tools/test_config.properties
  mkdir -p "$(dirname "$cfg")"
  printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
    "$manifest" "$build/app.ap_" "$pkg" > "$cfg"
  ;;
*) echo "usage: android.sh main|test BUILD_DIR MANIFEST RES_DIR FRAMEWORK_APK APP_PACKAGE" >&2; exit 2 ;;
esac
