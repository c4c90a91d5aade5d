#!/usr/bin/env bash
# ARouter's routes (run by pom.xml in process-classes, after kotlinc and javac): javac's annotation processors never
# see Kotlin sources, so every class of the build with @Route, Java and Kotlin alike, is handed to one javac run by its
# binary name (one run, since Java and Kotlin routes share groups); it processes their compiled classes and compiles
# the generated ARouter$$Root/Group/Providers classes into target/classes. Interceptors come from the main javac run.
set -euo pipefail

target=$(cd "$1" && pwd)
classpath=$2
processors="$target/processor"
generated="$target/generated-sources/arouter"
args="$target/arouter-routes.args"

names=()
while read -r src; do
    pkg=$(sed -n 's/^package[[:space:]]\+\([A-Za-z0-9_.]*\).*/\1/p' "$src" | head -1)
    cls=$(awk '/^[[:space:]]*@Route/{f=1} f && match($0,/(class|object) [A-Za-z0-9_]+/){s=substr($0,RSTART,RLENGTH); sub(/^(class|object) /,"",s); print s; exit}' "$src")
    [ -n "$cls" ] && names+=("${pkg:+$pkg.}$cls")
done < <(grep -rlE --include='*.java' --include='*.kt' '^[[:space:]]*@Route\b' "$target/filtered-src" || true)
[ ${#names[@]} -eq 0 ] && exit 0

rm -rf "$generated"
mkdir -p "$generated"
{
    echo "-processorpath"
    echo "$processors/arouter-compiler.jar:$processors/arouter-annotation.jar:$processors/javapoet.jar:$processors/commons-lang3.jar:$processors/commons-collections4.jar:$processors/fastjson.jar"
    echo "-processor"
    echo "com.alibaba.android.arouter.compiler.processor.RouteProcessor"
    echo "-AAROUTER_MODULE_NAME=app"
    echo "--release"
    echo "17"
    echo "-nowarn"
    echo "-implicit:none"
    echo "-cp"
    echo "$target/classes:$classpath"
    echo "-s"
    echo "$generated"
    echo "-d"
    echo "$target/classes"
    printf '%s\n' "${names[@]}"
} > "$args"
"${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}/bin/javac" "@$args"
