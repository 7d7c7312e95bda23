#!/usr/bin/env bash
# Build step (run by Maven in generate-sources). Each AAR that Maven copied to target/aar gives its
# classes to target/classes, where both compilers and the tests find them; Debian's aapt makes
# in.fono.R, the R class of each library package, and the resource APK that Robolectric reads, from
# src/main/res and the AARs' resources.
set -euo pipefail
cd "$(dirname "$0")"
t=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf $t/aar-res $t/generated-sources/r && mkdir -p $t/aar-res $t/generated-sources/r

# aapt v1 knows the framework of API 29: framework attrs that newer libraries name get a small
# include package of their own, under their real ids.
aapt package -f -x -M src/main/framework/AndroidManifest.xml -S src/main/framework/res -F $t/framework-extra.apk

args=() packages=()
for file in $t/aar/*.aar; do
  name=$(basename "$file" .aar) aar=$t/aar/$(basename "$file" .aar)
  rm -rf "$aar" && unzip -q -o "$file" classes.jar 'libs/*' 'res/*' AndroidManifest.xml -d "$aar" 2>/dev/null || true
  for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d $t/classes >/dev/null
    # Kotlin finds an AAR's top-level functions (viewModelScope, lifecycleScope ...) by its module file.
    [ -f "$jar" ] && { unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d $t/classes >/dev/null 2>&1 || true; }
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$aar/res" ] || continue
  # aapt v1 reads ids declared as <item type="id">, not as <id>.
  cp -r "$aar/res" "$t/aar-res/$name"
  find "$t/aar-res/$name" -path '*/values*/*.xml' -exec sed -i 's#<id name=\("[^"]*"\)\s*/>#<item type="id" name=\1/>#g' {} +
  args+=(-S "$t/aar-res/$name")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx in.fono | paste -sd:)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I $framework -I $t/framework-extra.apk \
  --custom-package in.fono --extra-packages "$extra" \
  -J $t/generated-sources/r -F $t/resources.ap_ 2> >(grep -v '^ResourceType W' >&2)

mkdir -p $t/classes/com/android/tools
cat > $t/classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=in.fono
EOF
