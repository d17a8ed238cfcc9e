#!/usr/bin/env bash
# Resource step of the Maven build (pom.xml, phase generate-sources); $1 is the android-all jar.
# Debian's aapt compiles src/main/res and each AAR's res/ into target/app.ap_, giving every resource
# the id that R.java holds; the AARs' classes and the libraries' R go to target/classes.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/public/values $t/gen $t/classes $t/test-classes/com/android/tools
{
    echo '<resources>'
    awk '/ class [a-z]+ \{/ { type = $5 }
         / int [A-Za-z_0-9]+=0x/ { split($5, f, /[=;]/); printf "<public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, f[1], f[2] }' \
        src/main/java/com/privotec/gameleveldata/R.java
    echo '</resources>'
} > $t/public/values/public.xml
res=(-S $t/public -S src/main/res)
for aar in $t/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d $t/classes
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$1" \
    -F $t/app.ap_ -J $t/gen --extra-packages net.danlew.android.joda
rm -r $t/gen/com/privotec
javac -d $t/classes $(find $t/gen -name R.java)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.privotec.gameleveldata\n' \
    "$PWD/$t/app.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
