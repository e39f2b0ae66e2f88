#!/usr/bin/env bash
# Does the Android build steps that Maven lacks: puts the classes of the AAR dependencies on the class paths,
# makes R.java and the resource package with Debian's aapt, and writes Robolectric's test_config.properties.
# Run by the pom (exec-maven-plugin, generate-sources) after maven-dependency-plugin listed the AARs.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_dirs=()
packages=()
n=0
# unpack LIST CLASSES_DIR [SKIP_LIST]: each AAR of LIST (not in SKIP_LIST) into a numbered folder, its jars into CLASSES_DIR
unpack() {
	local aar dir jar
	for aar in $(tr ':' ' ' < "$1"); do
		if [ -n "${3:-}" ] && tr ':' '\n' < "$3" | grep -qxF "$aar"; then continue; fi
		n=$((n + 1))
		dir=$target/aar/$n
		unzip -q -o "$aar" -d "$dir"
		for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
			[ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
		done
		if [ "$2" = "$target/classes" ] && [ -s "$dir/R.txt" ]; then
			[ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
			packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
		fi
	done
}
unpack "$target/aar-main.txt" "$target/classes"
unpack "$target/aar-test.txt" "$target/test-classes" "$target/aar-main.txt"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" -S src/main/res "${res_dirs[@]}" \
	-J "$target/generated-sources/r" --custom-package com.example.tellazo ${extra:+--extra-packages "$extra"} \
	-F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.example.tellazo
PROPS
