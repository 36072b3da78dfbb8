#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aars, makes R.java and the resource apk with Debian's aapt, builds native-lib with gcc
# and makes the quotes API stand-in's key pair and trust store.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/generated-sources/r $t/native $t/stub-keys

res_args=() packages=()
for aar in $t/aars/*.aar; do
    dir=${aar%.aar}
    [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $t/classes
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r --extra-packages "$extra" -F $t/quotes.ap_

gcc -shared -fPIC -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o $t/native/libnative-lib.so src/main/cpp/native-lib.c

keys=$t/stub-keys
if [ ! -f $keys/trust.p12 ]; then
    keytool -genkeypair -alias quotes-api -keyalg RSA -keysize 2048 -validity 3650 \
        -dname CN=quotes-api.example -ext SAN=dns:quotes-api.example,dns:api.example \
        -keystore $keys/server.p12 -storetype PKCS12 -storepass changeit -keypass changeit
    keytool -exportcert -alias quotes-api -keystore $keys/server.p12 -storepass changeit \
        -file $keys/server.cer
    keytool -importcert -noprompt -alias quotes-api -file $keys/server.cer \
        -keystore $keys/trust.p12 -storetype PKCS12 -storepass changeit
fi
