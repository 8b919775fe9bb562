#!/usr/bin/env bash
# Called by the build (pom.xml, generate-sources): unpacks the AARs copied to $1/aar-files, puts their
# classes into $1/classes and makes R ($1/r) and the resource APK ($1/resources.ap_) with aapt.
set -e
t=$1
rm -rf "$t/aar"; mkdir -p "$t/aar" "$t/r" "$t/classes"
res=(-S src/main/res); pkgs=()
for f in "$t"/aar-files/*.aar; do
    d=$t/aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d "$t/classes" -x 'META-INF/*'; fi
    done
    if [ -d "$d/res" ]; then
        # Debian's aapt takes no <id name="..."/> in values.
        grep -rl '<id name=' "$d/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
        res+=(-S "$d/res")
    fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml "${res[@]}" -J "$t/r" -F "$t/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
