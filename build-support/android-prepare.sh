#!/usr/bin/env bash
# The Android steps that plain Maven lacks, run in process-sources (see pom.xml):
#  1. unpack each AAR dependency (target/aar-files/<scope>/*.aar) into target/aars/<scope>/<name>;
#  2. rewrite ARouter's API and processor from the support library to AndroidX (jarjar);
#  3. put the AARs' classes on the class path: compile/runtime ones into target/classes, test ones into target/test-classes;
#  4. link src/main/res with the AARs' res by Debian's aapt: R classes for the app and every R package the code imports,
#     and the resources apk;
#  5. write the test config that tells Robolectric where the manifest and the resources apk are.
set -euo pipefail

target=$(cd "$1" && pwd)
root=$(pwd)
framework=/usr/share/android-framework-res/framework-res.apk
app_package=com.obraren.step_obraren
# R packages that the code imports besides the app's own; aapt makes each of them from the one res/ tree
own_r_packages=com.xm.ark:com.xm.ark.base:com.xm.ark.statistics:com.xm.ark.support:com.xm.ark.baiducore:com.xm.wifi:com.zensaza.traffic:com.quavafen.stepaward:com.quavafen.launch:com.obraren.tool.forceupgrade:com.obraren.tool.statistics:com.obraren.stepaward.business:cn.obraren.company.base

jarjar_cp="$target/jarjar/jarjar.jar:$target/jarjar/asm.jar:$target/jarjar/asm-commons.jar:$target/jarjar/asm-tree.jar:$target/jarjar/asm-analysis.jar"
rules="$target/jarjar/androidx.rules"
cat > "$rules" <<'EOF'
rule android.support.v4.app.Fragment androidx.fragment.app.Fragment
rule android.support.v4.app.ActivityCompat androidx.core.app.ActivityCompat
rule android.support.v4.app.ActivityOptionsCompat androidx.core.app.ActivityOptionsCompat
rule android.support.annotation.** androidx.annotation.@1
EOF

to_androidx() { # jar: rewritten in place, once
    [ -f "$1.androidx" ] && return 0
    java -cp "$jarjar_cp" org.pantsbuild.jarjar.Main process "$rules" "$1" "$1.tmp"
    mv "$1.tmp" "$1"
    touch "$1.androidx"
}

to_androidx "$target/processor/arouter-compiler.jar"

mkdir -p "$target/aars" "$target/classes" "$target/test-classes"
res_args=()
packages=$own_r_packages
for scope_dir in "$target"/aar-files/*/; do
    scope=$(basename "$scope_dir")
    case $scope in test) classes="$target/test-classes" ;; *) classes="$target/classes" ;; esac
    for aar in "$scope_dir"*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir="$target/aars/$scope/$name"
        if [ ! -f "$dir/.unpacked" ]; then
            rm -rf "$dir"; mkdir -p "$dir"
            unzip -q -o "$aar" -d "$dir"
            case $name in com.alibaba.arouter-api-*) to_androidx "$dir/classes.jar" ;; esac
            if [ -d "$dir/res" ]; then
                # aapt1 wants <item type="id"> and no format on attributes of the android namespace
                find "$dir/res" -name '*.xml' -path '*values*' -print0 | xargs -0 -r sed -i -E \
                    -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
                    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g'
            fi
            touch "$dir/.unpacked"
        fi
        if [ ! -f "$classes/.aar-$name" ]; then
            for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
                [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
                # Kotlin finds a library's top-level functions (lifecycleScope, ...) through its module file
                [ -f "$jar" ] && { unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$classes" 2>/dev/null || true; }
            done
            touch "$classes/.aar-$name"
        fi
        if [ "$scope" != test ]; then
            [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
            pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
            [ -n "$pkg" ] && packages="$packages:$pkg"
        fi
    done
done

assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --non-constant-id \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" "${assets[@]}" \
    -I "$framework" --extra-packages "$packages" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$app_package
EOF

