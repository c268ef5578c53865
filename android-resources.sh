#!/usr/bin/env bash
# Run by the Maven build (generate-sources). Puts each AAR's classes on the class path
# and links the app's and the AARs' resources with Debian's aapt, against the framework-res.apk
# given as $1: one R class per package into target/generated-sources/r and a resource apk that
# Robolectric loads through com/android/tools/test_config.properties. Copies src/main/java to
# target/sources less the files that pom.xml's build.excluded names ($2).
set -euo pipefail
cd "$(dirname "$0")"
framework=$1
t=target
rm -rf $t/sources && cp -r src/main/java $t/sources
for file in ${2:-}; do rm "$t/sources/$file"; done
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/res
for aar in $t/aar/*.aar $t/aar-test/*.aar; do
  rm -rf "${aar%.aar}" && unzip -qo "$aar" classes.jar 'res/*' AndroidManifest.xml -d "${aar%.aar}" 2>/dev/null || true
done
for jar in $t/aar/*/classes.jar; do unzip -qo "$jar" -d $t/classes -x 'META-INF/*' 2>/dev/null || true; done
for jar in $t/aar-test/*/classes.jar; do unzip -qo "$jar" -d $t/test-classes -x 'META-INF/*' 2>/dev/null || true; done

res=(-S src/main/res)
packages=bike.x.hello
for dir in $t/aar/*/; do
  name=$(basename "$dir")
  if [ -d "$dir/res" ]; then
    rm -rf "$t/res/$name"
    cp -r "$dir/res" "$t/res/$name"
    # aapt 1 rejects <id name="..."/> in values; it takes the older <item type="id" .../>.
    find "$t/res/$name" -path '*/values*/*.xml' -exec \
      sed -i 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' {} +
    res+=(-S "$t/res/$name")
  fi
  package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  packages="$packages:$package"
done

aapt package -f -m --auto-add-overlay --extra-packages "$packages" \
  -M src/main/AndroidManifest.xml -I "$framework" "${res[@]}" \
  -J $t/generated-sources/r -F $t/resources.ap_

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=bike.x
PROPS
