#!/usr/bin/env bash
# Android build steps that Maven lacks, run by the pom before compiling: unpacks each AAR that
# maven-dependency-plugin copied to target/aar, puts its classes on the class path, runs aapt to
# make every R class and the resource apk, and writes the test_config.properties that Robolectric reads.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aar=$target/aar
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res=()
packages=()
for file in "$aar"/*.aar; do
    dir=${file%.aar}
    [ "$dir" -nt "$file" ] || { rm -rf "$dir"; unzip -qo "$file" -d "$dir"; }
    name=$(basename "$dir")
    # androidx.test's classes serve the tests alone
    case $name in androidx.test.*) classes=$target/test-classes ;; *) classes=$target/classes ;; esac
    unzip -qo "$dir/classes.jar" -d "$classes"
    # androidx appcompat's resources clash with appcompat-v7's; the support ones serve both
    case $name in com.android.support.*|com.blankj.*) [ -d "$dir/res" ] && res+=(-S "$dir/res") ;; esac
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
rm -rf "$target/classes/META-INF" "$target/test-classes/META-INF"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.calbedor.rmga
PROPERTIES
