#!/usr/bin/env bash
# 构建前的 Android 准备：解开 AAR（classes.jar 进类路径，res 交给 aapt），
# 用 Debian 的 aapt 生成 R 与 Robolectric 读取的资源包，并写 test_config.properties。
# 用法: android-prep.sh <basedir> <target> <package> <framework-res.apk>
set -euo pipefail
base=$1; target=$2; pkg=$3; framework=$4
manifest=$base/src/main/AndroidManifest.xml
stamp=$target/android-prep.stamp

inputs=$( (find "$base/src/main/res" "$manifest" "$target/aar" -type f -newer "$stamp" 2>/dev/null || true) | head -1)
if [ -f "$stamp" ] && [ -z "$inputs" ] && [ -f "$target/app.ap_" ]; then
    echo "android-prep: up to date"; exit 0
fi

mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/aar-x"
res_args=(); extra=()
for scope in main test; do
    out=$target/classes; [ $scope = test ] && out=$target/test-classes
    for aar in "$target/aar/$scope"/*.aar; do
        [ -f "$aar" ] || continue
        dir=$target/aar-x/$(basename "$aar" .aar)
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && { unzip -q -o "$jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]; }
        done
        if [ $scope = main ] && [ -s "$dir/R.txt" ]; then
            [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
            extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
done

rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
extra_arg=()
if [ ${#extra[@]} -gt 0 ]; then extra_arg=(--extra-packages "$(IFS=:; echo "${extra[*]}")"); fi
aapt package -f -m --auto-add-overlay -M "$manifest" -S "$base/src/main/res" "${res_args[@]}" \
    -I "$framework" --custom-package "$pkg" "${extra_arg[@]}" \
    -J "$target/generated-sources/r" -F "$target/app.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/app.ap_
android_custom_package=$pkg
PROPS
touch "$stamp"
echo "android-prep: done"
