#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar (classes into target/classes, test-scoped
# ones into target/test-aar-classes), links the app's and the libraries' resources with Debian's aapt
# into R and target/resources.ap_, tells Robolectric where they are, and makes the stand-in
# server's self-signed certificate. Run by Maven at generate-sources: build/resources.sh KEYSTORE PASSWORD
set -euo pipefail
keystore=$1 password=$2
t=target
mkdir -p $t/classes $t/test-aar-classes $t/test-classes/com/android/tools $t/generated-sources/r
res=() pkgs=()
unpack() { # unpack AAR INTO
    local aar=$1 into=$2 dir=${1%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$OLDPWD/$aar")
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$j" ] && (cd "$into" && jar xf "$OLDPWD/$j")
    done
    rm -rf "$into/META-INF"
    case $(basename "$aar") in
        com.android.support.*|android.arch.*) return ;;  # only their classes, for Glide 3
    esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
}
for aar in $t/aar/*.aar; do unpack "$aar" $t/classes; done
for aar in $t/aar-test/*.aar; do [ -f "$aar" ] && unpack "$aar" $t/test-aar-classes; done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -F $t/resources.ap_
# The app's own Manifest.java stays; aapt's copy of it would clash.
rm -f $t/generated-sources/r/com/ixronix/mpemr/complain/Manifest.java
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ixronix.mpemr.complain
PROPS
if [ ! -f "$keystore" ]; then
    hosts=$(awk '!/^#/ && NF > 1 { for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i }' stubs/hosts)
    keytool -genkeypair -keystore "$keystore" -storepass "$password" -keypass "$password" \
        -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
        -ext "SAN=$hosts,ip:127.0.0.1" >/dev/null 2>&1
fi
